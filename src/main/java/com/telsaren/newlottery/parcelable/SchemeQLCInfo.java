/*
 * Converts a scheme's bet-array and draw-result JSON strings into red display strings.
 * betResultParse appends one BetInfoItem per bet object to the inherited contentItems list,
 * labelled with the inherited multiple. resultParse stores the whole draw in resultStr.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeQLCInfo extends SchemeInfo implements Parcelable {

	private static final String TAG = "HeMaiSSQInfo";

	/**
	 * Returns the base parse result cast to this type; the cast throws ClassCastException if
	 * super.parse returns an object of another class.
	 */
	public SchemeQLCInfo parse(String json) throws JSONException {
		return (SchemeQLCInfo) super.parse(json);
	}

	@Override
	public void betResultParse(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) {
			BetInfoItem item = new BetInfoItem();
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			JSONArray danList = jsonObject.getJSONArray("danList");
			JSONArray ballList = jsonObject.getJSONArray("ballList");
			// A non-empty danList selects the banker layout: the banker numbers sit in
			// parentheses, then two spaces, then ballList, all red. An empty danList shows only
			// ballList. Both keys must exist even when empty, because getJSONArray throws
			// JSONException on a missing key.
			if (danList.length() > 0) {
				String dan = "(" + getContentStr(danList) + ")";
				String content = getContentStr(ballList);

				String redDan = dan;
				String redBall = content;

				// 处理后的号码字符串
				String sNumber = getHtmlStrByColor(redDan, "red") + "  "
						+ getHtmlStrByColor(redBall, "red");

				item.content = sNumber;
				// With multiple 3 the label reads 胆拖投注3倍; this class adds no dash before the
				// count.
				item.playType = "胆拖投注" + multiple + "倍";
			} else {
				String content = getContentStr(ballList);

				String redBall = content;

				// 处理后的号码字符串
				String sNumber = getHtmlStrByColor(redBall, "red");

				item.content = sNumber;
				item.playType = "普通投注" + multiple + "倍";
			}

			contentItems.add(item);
		}
	}

	@Override
	public void resultParse(String json) throws JSONException {
		// The whole draw array becomes one red string, with no split into zones.
		JSONArray bonusBallJsonArray = new JSONArray(json);
		String str = getContentStr(bonusBallJsonArray);
		String red = "red";
		resultStr = getHtmlStrByColor(str, red);

	}
}
