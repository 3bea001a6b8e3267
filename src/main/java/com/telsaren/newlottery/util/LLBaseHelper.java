package com.telsaren.newlottery.util;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

/** Helpers for the LianLian pay results. */
public class LLBaseHelper {

	/** The result string as JSON; null or unreadable text gives an empty object. */
	public static JSONObject string2JSON(String str) {
		try {
			return new JSONObject(str);
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	public static void showDialog(Activity context, String title, String message, int iconId) {
		new AlertDialog.Builder(context).setIcon(iconId).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}
}
