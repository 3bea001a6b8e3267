/*
 * Converts dp and sp to rounded pixels; sp uses scaledDensity, which follows the user's font size
 * setting.
 */
package com.valsalix.sports.util;

import android.content.Context;

public class PixelUtil {
    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to pixels, rounded. */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
