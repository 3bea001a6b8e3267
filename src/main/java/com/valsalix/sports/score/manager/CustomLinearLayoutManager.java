/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime:
 * canScrollVertically returns false while the flag is cleared and otherwise defers to the parent.
 */
package com.valsalix.sports.score.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * Starts true, so the manager behaves like a plain LinearLayoutManager until the setter clears
     * it.
     */
    private boolean mCanVerticalScroll = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }


    @Override
    public boolean canScrollVertically() {
        if (!mCanVerticalScroll)
            return false;
        else
            return super.canScrollVertically();
    }

    public void setmCanVerticalScroll(boolean canVerticalScroll) {
        this.mCanVerticalScroll = canVerticalScroll;
    }
}
