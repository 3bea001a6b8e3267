package com.telsaren.newlottery.tools;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the app; an int text is a string resource id. */
public class ToastManager {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showLongToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	/** A request failed with errorCode (an HTTP status or a transport error code). */
	public static void showErrorToast(Context context, int errorCode) {
		showShortToast(context, "网络请求失败，请稍后再试(" + errorCode + ")");
	}
}
