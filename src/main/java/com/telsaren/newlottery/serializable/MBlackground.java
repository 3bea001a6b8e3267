/*
 * Process-wide holder for one RelativeLayout, kept through a SoftReference so the view can still
 * be garbage-collected when memory runs low.
 */
package com.telsaren.newlottery.serializable;

import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;

public class MBlackground {

    private static MBlackground mBlackground = new MBlackground();
    private SoftReference<RelativeLayout> iv_shadow;

    public static synchronized MBlackground getInstance() {
        return mBlackground;
    }

    /**
     * Throws NullPointerException if setIv_shadow was never called, and returns null once the
     * reference has been cleared.
     */
    public RelativeLayout getIv_shadow() {
        return iv_shadow.get();
    }

    public void setIv_shadow(RelativeLayout iv_shadow) {
        this.iv_shadow = new SoftReference<RelativeLayout>(iv_shadow);
    }
}
