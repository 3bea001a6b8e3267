/*
 * Stacks the right view below the centre view in one frame layout, and opens the menu by moving
 * the centre view's translationX from 0 down to minus the right view's width.
 * onInterceptTouchEvent records the down point and claims a move once it goes sideways past the
 * touch slop. onTouchEvent then drags the centre view within that range and, on release, snaps it
 * through showViewState to whichever end is nearer. showViewState sets both state and isOpen. Both
 * views must be set before touches are handled; until then touches pass through.
 */
package com.telsaren.lottery.view.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A centre view over a right view: swiping the centre view to the left uncovers the right view
 * (four fifths of the width less the given offset), swiping it back covers it again.
 */
public class COSlidingMenu extends FrameLayout {
    /**
     * Mirrors state == SHOWRIGHT and is set in showViewState.
     */
    public boolean isOpen;
    private View centerView;
    private View rightView;
    private COFixListViewBugLinearLayout cofixlist;
    private COSlidingState state = COSlidingState.SHOWCENTER;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Centre translation at the down event, so a drag continues from an open or a closed menu
     * alike.
     */
    private float startTranslation;

    public COSlidingMenu(Context context) {
        this(context, null);
    }

    public COSlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCenterView(View view) {
        centerView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRightView(View view, int offset) {
        rightView = view;
        // Four fifths of the screen less offset, e.g. 1080 * 4 / 5 - 100 = 764 px. The drag range
        // and the snap point both use this width.
        int width = getResources().getDisplayMetrics().widthPixels * 4 / 5 - offset;
        // Index 0 draws it beneath every child already added, such as the centre view. Right
        // gravity places it in the strip that the centre view uncovers.
        addView(view, 0, new LayoutParams(width, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
    }

    /** The layout around the centre view's list (see COFixListViewBugLinearLayout). */
    public void setCofixlist(COFixListViewBugLinearLayout cofixlist) {
        this.cofixlist = cofixlist;
    }

    public COSlidingState getCurrentUIState() {
        return state;
    }

    public void showViewState(COSlidingState state) {
        this.state = state;
        isOpen = state == COSlidingState.SHOWRIGHT;
        if (centerView != null) {
            // Animates instead of jumping; a translation of -rightWidth is fully open and 0 is
            // closed.
            centerView.animate().translationX(isOpen ? -rightWidth() : 0).setDuration(250).start();
        }
    }

    /** Shows the right view for a moment and closes it again, to show the user that it is there. */
    public void asynMoveFirst() {
        showViewState(COSlidingState.SHOWRIGHT);
        // Closes one second after opening, and the opening animation takes 250 ms, so the menu
        // rests open for about 750 ms.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showViewState(COSlidingState.SHOWCENTER);
            }
        }, 1000);
    }

    private int rightWidth() {
        // Reads the width fixed in setRightView, or 0 without a right view.
        return rightView == null ? 0 : rightView.getLayoutParams().width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (centerView == null || rightView == null) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            startTranslation = centerView.getTranslationX();
            // The down is never intercepted, so children still get taps; only a later move can be
            // taken over.
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        // Taken only if sideways and past the slop. With a 16 px slop, 20 px right and 10 px down
        // is taken; 20 px right and 30 px down is left to the child.
        return ev.getAction() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (centerView == null || rightView == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float translation = startTranslation + ev.getX() - downX;
                // Clamped to [-rightWidth, 0]. With a width of 764 and the menu closed at the
                // start, a 900 px swipe left stops at -764, and any swipe right stays at 0.
                centerView.setTranslationX(Math.max(-rightWidth(), Math.min(0, translation)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opens if more than half is uncovered: with a width of 764, -400 opens (400 >
                // 382) and -300 closes.
                showViewState(-centerView.getTranslationX() > rightWidth() / 2f
                        ? COSlidingState.SHOWRIGHT : COSlidingState.SHOWCENTER);
                break;
        }
        // Consumes every event once it owns the gesture, so the drag lasts until release.
        return true;
    }
}
