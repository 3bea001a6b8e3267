/*
 * A RecyclerView that reports it cannot scroll vertically. Its three constructors only forward to
 * RecyclerView.
 */
package com.soldaro.pay.fragment.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * <pre>
 *     desc   : 首页 RecyclerView
 * </pre>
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
     * Returns false for every direction, so any code that asks this view whether it can scroll up
     * or down is told no.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return false;
    }

}
