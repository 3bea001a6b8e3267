/*
 * Pages horizontally between its children by scrolling its own content: children sit side by side,
 * and the current screen index times the width gives the scroll position. Interception decides per
 * gesture whether a sideways drag belongs to the layout. After that, onTouchEvent scrolls with the
 * finger and, on release, snaps by fling velocity or to the nearest screen. Snaps run through a
 * Scroller that computeScroll steps each frame, and subclasses hear each screen change through
 * onScreenChanged.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Side-by-side screens, each as wide as the layout, paged by a sideways swipe or by snapToScreen.
 * Touches starting above Y_UN_SCROLL (pixels) never page; setIsStop(true) turns swiping off.
 */
public class ScrollLayout extends ViewGroup {
    /**
     * Static and writable, so one value applies to every instance; a touch-down with a y less than
     * this opts the whole gesture out of paging.
     */
    public static int Y_UN_SCROLL = 0;
    /**
     * Pixels per second, matching the units from computeCurrentVelocity(1000).
     */
    private static final int SNAP_VELOCITY = 600;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private VelocityTracker mVelocityTracker;
    private int mCurScreen;
    private float mLastMotionX;
    private float mDownX;
    private boolean mDragging;
    private boolean mIsStop;
    private boolean mUnScrollTouch;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Keeps the scroll position on the current screen when the width changes.
        scrollTo(mCurScreen * getMeasuredWidth(), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }

    public void setIsStop(boolean isStop) {
        mIsStop = isStop;
    }

    public int getCurScreen() {
        return mCurScreen;
    }

    /** Shows the screen at once, without scrolling. */
    public void setCurScreen(int whichScreen) {
        // Clamped to valid screens; with no children the min gives -1 and the max turns it into 0.
        mCurScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(mCurScreen * getWidth(), 0);
        onScreenChanged(mCurScreen);
    }

    /** Scrolls to the screen. */
    public void snapToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration equals the distance in pixels, so a correction of 540 pixels takes 540 ms.
        mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        // The index changes at once, before the scroll has finished.
        mCurScreen = whichScreen;
        invalidate();
        onScreenChanged(mCurScreen);
    }

    /** Called with the screen shown after a swipe or a snap. */
    protected void onScreenChanged(int whichScreen) {
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided only at touch-down and kept for the rest of the gesture, so a drag that
            // later moves lower still does not page.
            mUnScrollTouch = ev.getY() < Y_UN_SCROLL;
        }
        if (mIsStop || mUnScrollTouch) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastMotionX = ev.getX();
                // A touch during a running snap is taken at once so the moving page can be caught.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                mDragging = false;
        }
        // True hands the rest of the gesture to onTouchEvent; only sideways movement beyond the
        // touch slop counts, and vertical movement is ignored.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsStop) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping the snap leaves the page where it is, so the finger drags it on from
                // there.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left (x decreasing) scrolls right, toward later screens.
                scrollBy((int) (mLastMotionX - x), 0);
                mLastMotionX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // A positive velocity is a fling to the right, which shows the previous screen,
                // and a negative one shows the next; slower releases fall through to the nearest
                // screen.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                    snapToScreen(mCurScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
                    snapToScreen(mCurScreen + 1);
                } else {
                    // Adding half a width before dividing rounds to the nearest screen: width 1080
                    // and scrollX 1700 give 2240 / 1080 = 2. The max avoids dividing by a zero
                    // width.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(getWidth(), 1));
                }
                // A new tracker is obtained on the next touch, so one is held only during a
                // gesture.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }
}
