package com.valsalix.sports.util;

public class CommonUtils {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /** True when called again within a second of the last accepted click (which it then ignores). */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
