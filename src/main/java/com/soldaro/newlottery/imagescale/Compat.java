/*
 * Posts a runnable on a view after about one 60 fps frame (16 ms).
 */
package com.soldaro.newlottery.imagescale;

import android.view.View;

public class Compat {
	/**
	 * Integer division gives 1000 / 60 = 16 ms, close to one frame at 60 fps.
	 */
	private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
	}
}
