/*
 * RecyclerView subclass that reports it can never scroll vertically, so any caller that asks
 * canScrollVertically treats it as fixed in height.
 */
package com.telsaren.lottery.fragment.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecycleView, 并且禁止滚动
 */
public class HomePageRecyclerView extends RecyclerView {
    public HomePageRecyclerView(Context context) {
        super(context);
    }

    public HomePageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Direction is ignored: both up (negative) and down (positive) return false.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

}
