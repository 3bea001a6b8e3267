/*
 * Posts a runnable to a view after 16 ms, the integer result of 1000/60, roughly one frame at
 * sixty frames per second.
 */
package com.telsaren.newlottery.imagescale;

import android.view.View;

public class Compat {
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
    }
}
