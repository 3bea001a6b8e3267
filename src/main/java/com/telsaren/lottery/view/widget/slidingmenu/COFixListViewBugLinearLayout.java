package com.telsaren.lottery.view.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Parent of a list inside a COSlidingMenu: a list that starts scrolling forbids its parents to take
 * the gesture, so a sideways swipe over it would never open the menu. This layout gives the menu
 * the gesture back once the finger moves more sideways than up or down.
 */
public class COFixListViewBugLinearLayout extends LinearLayout {
    private final int touchSlop;
    private float downX;
    private float downY;

    public COFixListViewBugLinearLayout(Context context) {
        this(context, null);
    }

    public COFixListViewBugLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY) && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return handled;
    }
}
