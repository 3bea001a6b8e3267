/*
 * A LinearLayout that claims every touch. onInterceptTouchEvent always returns true, so each
 * event, starting with ACTION_DOWN, goes to this layout's own onTouchEvent and its children never
 * receive touches.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HomePageLinearLayout extends LinearLayout {
    public HomePageLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomePageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
