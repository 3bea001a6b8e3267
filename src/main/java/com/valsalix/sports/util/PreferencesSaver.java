/*
 * Each setter writes one key to a private SharedPreferences file and applies it asynchronously. A
 * read right after sees the new value in memory, though the disk write may still be pending. The
 * application context is used, so any context of the app reaches the same file.
 */
package com.valsalix.sports.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The module's settings, in the preferences file its screens also read directly. */
public class PreferencesSaver {
    private static final String FILE = "com.handicapwin.f.preferences";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void setStringAttr(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setIntAttr(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void setBooleanAttr(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanAttr(Context context, String key) {
        // A key that was never written reads as false.
        return sp(context).getBoolean(key, false);
    }
}
