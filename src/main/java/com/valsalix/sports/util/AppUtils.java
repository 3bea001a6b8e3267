package com.valsalix.sports.util;

import com.valsalix.sports.SportsApplication;

public class AppUtils {
    /** The app's version name (sent as the x-version header). */
    public static String getVersionName() {
        return EncryptionUtil.getVersionCode(SportsApplication.getInstance());
    }
}
