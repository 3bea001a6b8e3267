/*
 * Rejects clicks within one second of the last accepted click, using one static time shared by all
 * callers.
 */
package com.soldaro.newlottery.util;

public class FastClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        // Only accepted clicks move the time.
        lastClickTime = time;
        return false;
    }
}
