package com.soldaro.pay.newbanner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.94f;
    /**
     * The default of 1.0 keeps every page fully opaque; a smaller value fades pages as they move
     * off center.
     */
    private float MIN_ALPHA = 1.0f;

    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float minAlpha) {
        this.MIN_ALPHA = minAlpha;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        } else if (position < 1) {
            // [-1,1)
            // Modify the default slide transition to shrink the page as well
            float factor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            // Shifts the page toward the center by factor pixels, which is at most 1.
            if (position > 0) {
                page.setTranslationX(-factor);
            } else if (position < 0) {
                page.setTranslationX(factor);
            }
            page.setScaleY(factor);
            page.setScaleX(factor);

            // Fade the page (between MIN_ALPHA and 1) relative to its distance from the center.
            page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position)));
        } else {
            // [1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(MIN_ALPHA);
        }
    }
}
