package com.garlatia.util;

import android.os.Build;

public class Utils {
    /** True from Android 3.0 (API 11) on, where the ActionBar and system UI visibility exist. */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
