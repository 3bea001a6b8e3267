package com.soldaro.pay.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows or hides a frame animation that is supplied as this image view's background drawable.
 */
public class BfzcTimeCountDownAnimView extends ImageView {

    private AnimationDrawable animationDrawable;

    public BfzcTimeCountDownAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BfzcTimeCountDownAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BfzcTimeCountDownAnimView(Context context) {
        super(context);
    }

    /**
     * Caches the background on the first call. The background must be an AnimationDrawable, or the
     * cast throws ClassCastException.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) getBackground();
        }
        animationDrawable.start();
    }

    /**
     * The null check lets dismiss run before any show.
     */
    public void dismiss() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        setVisibility(GONE);
    }

}
