/*
 * Lets its content follow a vertical drag and, on release after a move, animates it to one of
 * three offsets: 0, minus half the panel height, or minus the full height. Touch events pass
 * through handleTouchEvent, which turns each move into a Scroller animation through
 * smoothScrollBy. computeScroll then applies the Scroller position frame by frame. The panel
 * height comes from award_linearListView once it is set, otherwise from this view.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.telsaren.newlottery.http.PalLog;

public class K3BetPanelContainerLinearLayout extends LinearLayout {

    private static final String TAG = "Scroller";

    /**
     * Optional. When set, its height replaces this layout's height as the reference for the snap
     * positions.
     */
    private LinearLayoutForListView award_linearListView;

    public LinearLayoutForListView getAward_linearListView() {
        return award_linearListView;
    }

    public void setAward_linearListView(LinearLayoutForListView award_linearListView) {
        this.award_linearListView = award_linearListView;
    }

    /**
     * 弹性滑动对象
     */
    private Scroller mScroller;

    public K3BetPanelContainerLinearLayout(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public K3BetPanelContainerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }

    public K3BetPanelContainerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }


    /**
     * This runs before any child sees the event, so drags are tracked even when a child consumes
     * them. onTouchEvent calls the same handler when this view receives the event itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * startY is the y of the previous event and dy is the last per-event delta. Both persist
     * across the events of one gesture.
     */
    float startY = 0;
    float dy = 0;

    private void handleTouchEvent(MotionEvent event) {
        // The Scroller's final target is used rather than the current scroll, so an unfinished
        // animation is judged by where it will end. Targets are zero or negative, hence the
        // absolute value.
        int absFinalY = Math.abs(mScroller.getFinalY());

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                PalLog.d("top", absFinalY + "");
                startY = event.getY();
                // Reset so that a tap with no moves leaves dy at 0, and ACTION_UP then snaps
                // nowhere.
                dy = 0;
                break;
            case MotionEvent.ACTION_UP:
                // dy is the last move's delta; positive means the finger went down. With h = 600,
                // a downward release snaps at 60 and 300, an upward one at 300 and 500. A value
                // exactly on the 1/10 or 1/2 threshold snaps to half.
                if (dy > 0) {
                    if (absFinalY < getAwardPanelHeight() / 10) {
                        smoothScrollTo(0, 0);
                    } else if (absFinalY >= getAwardPanelHeight() / 10 && absFinalY <= getAwardPanelHeight() / 2) {
                        smoothScrollTo(0, -getAwardPanelHeight() / 2);
                    } else {
                        smoothScrollTo(0, -getAwardPanelHeight());
                    }

                } else if (dy < 0) {
                    if (absFinalY < getAwardPanelHeight() / 2) {
                        smoothScrollTo(0, 0);
                    } else if (absFinalY >= getAwardPanelHeight() / 2 && absFinalY < getAwardPanelHeight() * 5 / 6) {
                        smoothScrollTo(0, -getAwardPanelHeight() / 2);
                    } else {
                        smoothScrollTo(0, -getAwardPanelHeight());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // If the previous y is 400 and the current y is 420, dy = 20, and
                // smoothScrollBy(0, -20) lowers the scroll target by 20, so the content moves down
                // with the finger.
                dy = (event.getY() - startY);
                smoothScrollBy(0, -(int) dy);
                // Rebasing startY makes each dy the change since the last event, not since
                // ACTION_DOWN.
                startY = event.getY();
                break;
            default:
                break;
        }
    }

    /**
     * The height is 0 before layout, which makes every snap target 0.
     */
    public int getAwardPanelHeight() {
        if (award_linearListView != null)
            return award_linearListView.getHeight();
        return getHeight();
    }

    public void smoothScrollTo(int destX, int destY) {
        // Differences are taken from the final target: a target of -250 and a destination of -300
        // give a further scroll of -50.
        int destXdiff = destX - mScroller.getFinalX();
        int destYdiff = destY - mScroller.getFinalY();
        smoothScrollBy(destXdiff, destYdiff);
    }

    public void smoothScrollBy(int dx, int dy) {
        // Each scroll starts from the previous final position, so rapid successive calls add up to
        // a cumulative target.
        mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);
        // invalidate leads to a redraw, and the redraw calls computeScroll to advance the
        // animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll has finished, which ends the
        // postInvalidate loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

}
