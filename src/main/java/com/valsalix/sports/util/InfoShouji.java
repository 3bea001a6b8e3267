package com.valsalix.sports.util;

import android.os.Build;

/** The phone's facts sent in the module's request headers. */
public class InfoShouji {
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The phone model. */
    public static String getShoujixinghao() {
        return Build.MODEL;
    }
}
