package com.telsaren.newlottery.http;

import android.content.Context;
import android.util.Log;

/**
 * The app's log: static d/i/v/e write to android.util.Log under the given tag. The one instance
 * holds the application context it is given.
 */
public class PalLog {
	private static PalLog sInstance;
	private Context mContext;

	public static synchronized PalLog getInstance() {
		if (sInstance == null) {
			sInstance = new PalLog();
		}
		return sInstance;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
