package com.telsaren.lottery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager placed inside a list: while it is touched the list does not take the gesture, so
 * sideways swipes turn its pages.
 */
public class HasListViewPager extends ViewPager {
    public HasListViewPager(Context context) {
        super(context);
    }

    public HasListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
