/*
 * Throttles clicks with one static timestamp shared by all callers; a call within 1000 ms of the
 * last accepted call returns true.
 */
package com.valsalix.sports.util;

/**
 * 防止快速点击工具类
 */
public class FastClickUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        // Only accepted calls move the timestamp. Accepted at 0 ms, a call at 600 ms is rejected
        // and one at 1200 ms accepted.
        lastClickTime = time;
        return false;
    }
}
