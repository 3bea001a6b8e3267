/*
 * A ScrollLayout that overrides onScreenChanged to pass the screen index on to the listener set
 * with SetOnViewChangeListener. It does nothing while no listener is set.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telsaren.newlottery.client.OnViewChangeListener;

/**
 * Paged screens (guide pages, pictures) that report the screen shown to a listener.
 */
public class MyScrollLayout extends ScrollLayout {
    private OnViewChangeListener mOnViewChangeListener;

    public MyScrollLayout(Context context) {
        super(context);
    }

    public MyScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void SetOnViewChangeListener(OnViewChangeListener listener) {
        mOnViewChangeListener = listener;
    }

    @Override
    protected void onScreenChanged(int whichScreen) {
        // A later SetOnViewChangeListener call replaces the earlier listener.
        if (mOnViewChangeListener != null) {
            mOnViewChangeListener.OnViewChange(whichScreen);
        }
    }
}
