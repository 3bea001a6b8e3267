/*
 * Converts dp to pixels using the display density of the given context's resources.
 */
package com.valsalix.sports.util;

import android.content.Context;

public class DensityUtil {
    /** dp to pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
