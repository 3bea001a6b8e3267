package com.telsaren.newlottery.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The statistics channel of this build, read once from the manifest's meta-data
 * "BaiduMobAd_CHANNEL". baiduChannel stays null when the manifest has none.
 */
public class ParseXMLtoBaiduChannel {

	public static String baiduChannel;

	private static ParseXMLtoBaiduChannel instance;

	private ParseXMLtoBaiduChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get("BaiduMobAd_CHANNEL");
			baiduChannel = value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static synchronized ParseXMLtoBaiduChannel getInstance(Context context) {
		if (instance == null) {
			instance = new ParseXMLtoBaiduChannel(context);
		}
		return instance;
	}
}
