/*
 * Formats a draw result and a scheme's bet entries as red and blue HTML through getRedBlueHtmlStr.
 * resultParse splits the drawn numbers by position. betResultParse reads four lists per entry,
 * picks a dan-tuo or plain layout, and appends one BetInfoItem per entry to contentItems.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeDLTInfo extends SchemeInfo implements Parcelable {

	private static final String TAG = "HeMaiSSQInfo";

	@Override
	public SchemeDLTInfo parse(String response) throws JSONException {

		// Only narrows the return type; the parsing is done by the superclass.
		return (SchemeDLTInfo) super.parse(response);
	}

	@Override
	public void resultParse(String response) throws JSONException {
		JSONArray resultArray = new JSONArray(response);
		String redStr = "";
		String blueStr = "";
		for (int i = 0; i < resultArray.length(); i++) {
			// The first five entries are red and the rest blue, each followed by a space. Seven
			// numbers give a red string of five and a blue string of two.
			if (i < 5) {
				redStr = redStr + resultArray.getString(i) + " ";
			} else {
				blueStr = blueStr + resultArray.getString(i) + " ";
			}
		}
		resultStr = getRedBlueHtmlStr(redStr, blueStr);
	}

	@Override
	public void betResultParse(String response) throws JSONException {
		JSONArray schemeArray = new JSONArray(response);
		for (int i = 0; i < schemeArray.length(); i++) {
			BetInfoItem contentItem = new BetInfoItem();
			JSONObject scheme = schemeArray.getJSONObject(i);
			// All four lists are required for every entry, since getJSONArray throws JSONException
			// when a key is missing.
			JSONArray redDanArray = scheme.getJSONArray("redDanList");
			JSONArray redTauArray = scheme.getJSONArray("redList");
			JSONArray blueDanArray = scheme.getJSONArray("blueDanList");
			JSONArray blueTauArray = scheme.getJSONArray("blueList");
			// A non-empty redDanList or blueDanList selects dan-tuo. The dan numbers of each colour
			// are then shown in parentheses before its tuo numbers, when there are any.
			if (redDanArray.length() > 0 || blueDanArray.length() > 0) {
				String red1 = redDanArray.length() > 0 ? "(" + getContentStr(redDanArray) + ")" : "";
				String red2 = getContentStr(redTauArray);
				String blue1 = blueDanArray.length() > 0 ? "(" + getContentStr(blueDanArray) + ")" : "";
				String blue2 = getContentStr(blueTauArray);
				contentItem.content = getRedBlueHtmlStr(red1 + red2, blue1
						+ blue2);
				contentItem.playType = "胆拖投注" + multiple + "倍";

			} else {
				// Without dan numbers the tuo lists are shown as they are, labelled as a normal
				// bet with the multiple.
				String content = getRedBlueHtmlStr(getContentStr(redTauArray),
						getContentStr(blueTauArray));
				contentItem.content = content;
				contentItem.playType = "普通投注" + multiple + "倍";
			}
			contentItems.add(contentItem);
		}
	}

}
