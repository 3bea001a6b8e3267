/*
 * Static pass-throughs to android.util.Log that take tags built from a class name.
 */
package com.telsaren.newlottery.client;

import android.util.Log;

/** Log lines of the app. */
public class LogUtil {

	/**
	 * Uses the simple name only, so same-named classes in different packages share a tag.
	 */
	public static String makeLogTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
