/*
 * A LinearLayout that drags its content vertically with the finger and, on release, snaps to one
 * of three offsets: 0, minus half the panel height, or minus the full height. The panel height is
 * that of award_linearListView when set, otherwise this view's own. Every scroll goes through a
 * Scroller: smoothScrollBy starts an animation and computeScroll applies it frame by frame.
 * Negative scroll values move the content down.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.soldaro.newlottery.http.PalLog;

public class K3BetPanelContainerLinearLayout extends LinearLayout {
    private static final String TAG = "Scroller";
    private Scroller mScroller;
    /**
     * Finger Y of the last processed event. dy holds the Y change of the last move, and its sign
     * chooses the snap rules on release.
     */
    float startY = 0;
    float dy = 0;

    private LinearLayoutForListView award_linearListView;

    public LinearLayoutForListView getAward_linearListView() {
        return award_linearListView;
    }

    public void setAward_linearListView(LinearLayoutForListView award_linearListView) {
        this.award_linearListView = award_linearListView;
    }

    public K3BetPanelContainerLinearLayout(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public K3BetPanelContainerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    public K3BetPanelContainerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before children get the event, so drags are tracked even when a child consumes the
        // gesture.
        handleTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void handleTouchEvent(MotionEvent ev) {
        // Distance from the rest position that the Scroller is heading to, taken from its end
        // point.
        int top = Math.abs(this.mScroller.getFinalY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PalLog.d("top", top + "");
                startY = ev.getY();
                dy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dy = ev.getY() - startY;
                // The content follows the finger: moving down 20px gives dy = 20 and a scroll by
                // -20, which shifts the content down.
                smoothScrollBy(0, -(int) (dy));

                startY = ev.getY();

                break;
            case MotionEvent.ACTION_UP:
                // After a downward last move with height 600, top below 60 snaps to 0, up to 300
                // snaps to -300, and beyond that to -600. After an upward last move, top below 300
                // snaps to 0 and below 500 snaps to -300. With dy 0, nothing snaps.
                if (dy > 0) {

                    if (top < getAwardPanelHeight() / 10) {
                        smoothScrollTo(0, 0);

                    } else if (top >= getAwardPanelHeight() / 10 && top <= getAwardPanelHeight() / 2) {
                        smoothScrollTo(0, -getAwardPanelHeight() / 2);

                    } else {
                        smoothScrollTo(0, -getAwardPanelHeight());

                    }
                } else if (dy < 0) {
                    if (top < getAwardPanelHeight() / 2) {
                        smoothScrollTo(0, 0);

                    } else if (top >= getAwardPanelHeight() / 2 && top < getAwardPanelHeight() * 5 / 6) {
                        smoothScrollTo(0, -getAwardPanelHeight() / 2);

                    } else {
                        smoothScrollTo(0, -getAwardPanelHeight());
                    }
                }
                break;
            default:
                break;

        }

    }

    /**
     * Uses the list's height once it is set through setAward_linearListView, falling back to this
     * layout's own height.
     */
    public int getAwardPanelHeight() {
        return award_linearListView != null ? award_linearListView.getHeight() :
                getHeight();
    }

    /**
     * The delta is measured from the Scroller's end point rather than getScrollY, so the
     * destination is absolute even while an animation is still running.
     */
    public void smoothScrollTo(int destX, int destY) {
        int scrollX = mScroller.getFinalX();
        int dx = destX - scrollX;
        int scrollY = mScroller.getFinalY();
        int dy = destY - scrollY;
        smoothScrollBy(dx, dy);
    }

    public void smoothScrollBy(int dx, int dy) {

        // Each new animation starts from the previous end point, so a running animation is cut
        // short and the next frame jumps to where it would have ended.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx,
                dy);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing. It returns false once the animation has finished, which ends the
        // redraw loop.
        if (mScroller.computeScrollOffset()) {

            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());

            // 通知View重绘-invalidate()->onDraw()->computeScroll()
            postInvalidate();

        }

        super.computeScroll();
    }

}
