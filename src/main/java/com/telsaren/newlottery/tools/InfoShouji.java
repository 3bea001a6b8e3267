/*
 * Reads phone ids through TelephonyManager, with every failure turned into an empty string. It
 * also reports the Android release, the model and this app's PackageInfo.
 */
package com.telsaren.newlottery.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Facts about this phone and this app; phone ids the app may not read come back as "". */
public class InfoShouji {

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getImei(Context context) {
		// Any exception gives "", such as a SecurityException when the app lacks the phone-state
		// permission, and so does a null id.
		try {
			String id = telephony(context).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getImsi(Context context) {
		try {
			String id = telephony(context).getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getPhoneNumber(Context context) {
		try {
			String number = telephony(context).getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * getSystemService may return null, and the callers' catch then turns the NullPointerException
	 * into "".
	 */
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** Android release, e.g. "9". */
	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/** Phone model. */
	public static String getShoujixinghao() {
		return Build.MODEL;
	}

	public static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 asks only for the basic package fields.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The running app's own package name is expected to resolve, so the checked exception
			// is rethrown unchecked instead of returning null.
			throw new IllegalStateException(e);
		}
	}
}
