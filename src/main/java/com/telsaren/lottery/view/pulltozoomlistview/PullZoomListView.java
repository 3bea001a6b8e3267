/*
 * Builds a header from a frame that holds a pager, with a centred row aligned to its bottom, and
 * adds it as the list's header view at half the screen width in height. While the finger moves at
 * the top of the list, onTouchEvent changes that header's layout height: a downward pull grows it
 * by half the finger travel, and an upward move shrinks it, never below the rest height. On
 * release or cancel the header snaps back to the rest height, after first calling the listener if
 * the pull went far enough. lastY carries the previous finger position between events and is -1
 * when no gesture is being tracked.
 */
package com.telsaren.lottery.view.pulltozoomlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsaren.lottery.view.HasListViewPager;

/**
 * A list whose header is a picture pager with a row of dots. Pulling the list down at its top
 * stretches the header; letting go past a third of its height asks for a refresh.
 */
public class PullZoomListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final FrameLayout headerContainer;
    private final HasListViewPager headerImageView;
    private final LinearLayout linearLayout;
    private int headerHeight;
    private float lastY = -1;
    private OnRefreshListener onRefreshListener;

    public PullZoomListView(Context context) {
        this(context, null);
    }

    public PullZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer = new FrameLayout(context);
        headerImageView = new HasListViewPager(context);
        headerContainer.addView(headerImageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        headerContainer.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Rest height is half the screen width, e.g. 1080 px wide gives a 540 px header. All pull
        // and threshold math measures from this value.
        headerHeight = context.getResources().getDisplayMetrics().widthPixels / 2;
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, headerHeight));
        addHeaderView(headerContainer);
    }

    public View getHeaderImageView() {
        return headerImageView;
    }

    /** The row of page dots over the header. */
    public LinearLayout getLinerLayout() {
        return linearLayout;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no down was recorded since the last release, the first move only sets the
                // reference point and gives dy 0.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Growth starts only at the top of the list on a downward move. Upward moves are
                // also taken while the header is still stretched, so it shrinks back before the
                // list scrolls.
                if (getFirstVisiblePosition() == 0 && (dy > 0 || lp.height > headerHeight)) {
                    // Only half the finger travel is applied: from 540 px, a 100 px pull gives 590
                    // px. Math.max stops upward moves at the rest height, and returning true keeps
                    // the list from scrolling meanwhile.
                    lp.height = Math.max(headerHeight, (int) (lp.height + dy / 2));
                    headerContainer.setLayoutParams(lp);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (lp.height > headerHeight) {
                    // The threshold uses integer math: 540 * 4 / 3 = 720, so the header must be
                    // stretched by more than 180 px, about 360 px of finger travel at half rate.
                    if (lp.height > headerHeight * 4 / 3 && onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    // Snaps straight back with no animation, whether or not a refresh was
                    // requested.
                    lp.height = headerHeight;
                    headerContainer.setLayoutParams(lp);
                }
                break;
        }
        // Downs, ups and moves that were not consumed still reach the list, so taps and normal
        // scrolling keep working.
        return super.onTouchEvent(ev);
    }
}
