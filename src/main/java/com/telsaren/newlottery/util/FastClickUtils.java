/*
 * Reports a click as fast when it arrives 1–999 ms after the last accepted click; all callers
 * share one static timestamp, and a fast click does not update it.
 */
package com.telsaren.newlottery.util;

/**
 * 防止快速点击
 */
public class FastClickUtils {
	private static long lastClickTime;

	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
