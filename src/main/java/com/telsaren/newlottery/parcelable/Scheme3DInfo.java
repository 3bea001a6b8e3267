/*
 * Formats a draw result and a scheme's bet entries as red HTML. resultParse colours the drawn
 * numbers. betResultParse reads each entry's playType and builds a BetInfoItem with a label and
 * content, appending one item per entry to contentItems.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scheme3DInfo extends SchemeInfo implements Parcelable {

	@Override
	public void resultParse(String response) throws JSONException {
		JSONArray jArray = new JSONArray(response);
		String tempContent = getContentStr(jArray);
		resultStr = getHtmlStrByColor(tempContent, "red");
	}

	@Override
	public void betResultParse(String response) throws JSONException {
		JSONArray schemeArray = new JSONArray(response);
		for (int i = 0; i < schemeArray.length(); i++) {
			BetInfoItem contentItem = new BetInfoItem();
			JSONObject scheme = schemeArray.getJSONObject(i);
			String playTypeCode = scheme.getString("playType");

			// Direct reads three positional lists and joins them with fengeStr, which this class
			// uses but does not declare. Group3 and Group6 each read a single list.
			if ("Direct".equals(playTypeCode)) {
				JSONArray arrayBai = scheme.getJSONArray("area1List");
				JSONArray arrayShi = scheme.getJSONArray("area2List");
				JSONArray arrayGe = scheme.getJSONArray("area3List");
				contentItem.playType = "直选" + "-" + multiple + "倍";
				String contentBai = getContentStr(arrayBai);
				String contentShi = getContentStr(arrayShi);
				String contentGe = getContentStr(arrayGe);
				contentItem.content = getHtmlStrByColor(contentBai, "red")
						+ fengeStr + getHtmlStrByColor(contentShi, "red")
						+ fengeStr + getHtmlStrByColor(contentGe, "red");
			} else if ("Group3".equals(playTypeCode)) {
				JSONArray jArray = scheme.getJSONArray("group3List");
				String tempContent = getContentStr(jArray);
				contentItem.playType = "组三" + "-" + multiple + "倍";
				contentItem.content = getHtmlStrByColor(tempContent, "red");
			} else if ("Group6".equals(playTypeCode)) {
				JSONArray jArray = scheme.getJSONArray("group6List");
				String tempContent = getContentStr(jArray);
				contentItem.playType = "组六" + "-" + multiple + "倍";
				contentItem.content = getHtmlStrByColor(tempContent, "red");
			}
			// An entry with any other playType is still added, with its playType and content left
			// unset by this method.
			contentItems.add(contentItem);
		}
	}
}
