package com.telsaren.newlottery.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telsaren.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.telsaren.newlottery.tools.KuaiJieFeatureManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Simple settings of the app, in the app's one settings file (the one the score screens also read
 * directly). Unset values read back as "" (strings), false (booleans) and -1 (ints).
 */
public class PreferencesSaver {

	public static final String PREFS_NAME = "com.handicapwin.f.preferences";

	private static SharedPreferences sp(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringAttr(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void setStringAttr(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static void removeStringAttr(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}

	public static boolean getBooleanAttr(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static boolean getBooleanAttrDefaultTrue(Context context, String key) {
		return sp(context).getBoolean(key, true);
	}

	public static void setBooleanAttr(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static int getIntAttr(Context context, String key) {
		return sp(context).getInt(key, -1);
	}

	public static void setIntAttr(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static void setLongAttr(Context context, String key, long value) {
		sp(context).edit().putLong(key, value).commit();
	}

	/** Stores the list as key_size and key_0 .. key_(size-1), replacing what was there. */
	public static void putStrList(Context context, String key, ArrayList<String> list) {
		SharedPreferences.Editor editor = sp(context).edit();
		editor.putInt(key + "_size", list.size());
		for (int i = 0; i < list.size(); i++) {
			editor.putString(key + "_" + i, list.get(i));
		}
		editor.commit();
	}

	public static ArrayList<String> getStrList(Context context, String key) {
		SharedPreferences prefs = sp(context);
		int size = prefs.getInt(key + "_size", 0);
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			list.add(prefs.getString(key + "_" + i, ""));
		}
		return list;
	}

	/**
	 * The saved shortcuts in order, filled up with the "add" entry (TYPE_NONE) to the five slots
	 * that KuaiJieFeatureManager binds.
	 */
	public static ArrayList<KuaiJieCaiZhongInfo> readKuaiJieItemSetting(Context context) {
		ArrayList<KuaiJieCaiZhongInfo> items = new ArrayList<KuaiJieCaiZhongInfo>();
		for (String type : getStrList(context, "kuaijie_feature")) {
			items.add(new KuaiJieCaiZhongInfo(type));
		}
		while (items.size() < 5) {
			items.add(new KuaiJieCaiZhongInfo(KuaiJieFeatureManager.TYPE_NONE));
		}
		return items;
	}

	/** The third-party login record: "thirdform" and "id". */
	public static HashMap<String, String> getThirdPlatFormRecrd(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("thirdform", getStringAttr(context, "key_platform_thridform"));
		map.put("id", getStringAttr(context, "key_platform_id"));
		return map;
	}

	public static void clearThirdPlatFormRecrd(Context context) {
		sp(context).edit().remove("key_platform_thridform").remove("key_platform_id").commit();
	}
}
