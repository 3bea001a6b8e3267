/*
 * A LinearLayout whose only change is in onInterceptTouchEvent. The three constructors pass
 * straight to LinearLayout, so layout, measuring and drawing of children are unchanged and only
 * touch routing differs.
 */
package com.soldaro.pay.view;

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

    // intercepts every touch event so children never receive it
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
