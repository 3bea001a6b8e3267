/*
 * Scheme variant that renders the draw numbers and bets that have seven areas each. resultParse
 * turns a JSON array of draw numbers into space-separated text with a line break after the tenth
 * number. betResultParse turns each bet object into one contentItems row: red-font areas joined by
 * the red comma separator, labelled 单式 or 复式 with the multiple.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeKL8Info extends SchemeInfo implements Parcelable {
	@Override
	public void resultParse(String resultHtmlStr) throws JSONException {
		JSONArray jsonArray = new JSONArray(resultHtmlStr);
		String content = getContentStr(jsonArray);
		String[] strArr = content.split(" ");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < strArr.length; i++) {
			sb.append(strArr[i] + " ");
			if (i == 9)
				sb.append("\r\n");
		}
		resultStr = sb.toString();
	}

	@Override
	public void betResultParse(String userResultJsonStr) throws JSONException {
		// All seven area keys are required in every bet object. 单式 applies only when each area
		// holds exactly one entry, so an empty area counts as 复式. With multiple 3, the label is
		// "单式3倍".
		JSONArray jsonArr = new JSONArray(userResultJsonStr);
		for (int i = 0; i < jsonArr.length(); i++) {
			BetInfoItem sch = new BetInfoItem();
			JSONObject jsonObj = jsonArr.getJSONObject(i);
			JSONArray area1ListArray = jsonObj.getJSONArray("area1List");
			JSONArray area2ListArray = jsonObj.getJSONArray("area2List");
			JSONArray area3ListArray = jsonObj.getJSONArray("area3List");
			JSONArray area4ListArray = jsonObj.getJSONArray("area4List");
			JSONArray area5ListArray = jsonObj.getJSONArray("area5List");
			JSONArray area6ListArray = jsonObj.getJSONArray("area6List");
			JSONArray area7ListArray = jsonObj.getJSONArray("area7List");
			if (area1ListArray.length() == 1 && area2ListArray.length() == 1
					&& area3ListArray.length() == 1
					&& area4ListArray.length() == 1
					&& area5ListArray.length() == 1
					&& area6ListArray.length() == 1
					&& area7ListArray.length() == 1)
				sch.playType = "单式" + multiple + "倍";
			else
				sch.playType = "复式" + multiple + "倍";
			String area1Str = getContentStr(area1ListArray);
			String area2Str = getContentStr(area2ListArray);
			String area3Str = getContentStr(area3ListArray);
			String area4Str = getContentStr(area4ListArray);
			String area5Str = getContentStr(area5ListArray);
			String area6Str = getContentStr(area6ListArray);
			String area7Str = getContentStr(area7ListArray);
			String area1HtmlStr = getHtmlStrByColor(area1Str, "red");
			String area2HtmlStr = getHtmlStrByColor(area2Str, "red");
			String area3HtmlStr = getHtmlStrByColor(area3Str, "red");
			String area4HtmlStr = getHtmlStrByColor(area4Str, "red");
			String area5HtmlStr = getHtmlStrByColor(area5Str, "red");
			String area6HtmlStr = getHtmlStrByColor(area6Str, "red");
			String area7HtmlStr = getHtmlStrByColor(area7Str, "red");
			StringBuilder htmlBuilder = new StringBuilder();
			// Areas appear in order from one to seven, with a separator between each pair and none
			// at the ends.
			htmlBuilder.append(area1HtmlStr).append(fengeStr)
					.append(area2HtmlStr).append(fengeStr)
					.append(area3HtmlStr).append(fengeStr)
					.append(area4HtmlStr).append(fengeStr)
					.append(area5HtmlStr).append(fengeStr)
					.append(area6HtmlStr).append(fengeStr)
					.append(area7HtmlStr);
			sch.content = htmlBuilder.toString();
			contentItems.add(sch);
		}
	}

}
