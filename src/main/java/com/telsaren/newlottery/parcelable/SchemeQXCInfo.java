/*
 * Parses seven-position bet JSON into display items. For each bet object it reads area1List to
 * area7List and labels the bet 单式 when every area holds exactly one number, 复式 otherwise. It then
 * joins the seven red-rendered areas with the inherited fengeStr separator. resultParse renders
 * the whole draw array as one red string into resultStr.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 七星彩方案信息解析类
 */
public class SchemeQXCInfo extends SchemeInfo implements Parcelable {

	public void betResultParse(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) {
			BetInfoItem item = new BetInfoItem();
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			// All seven keys are required. A missing key throws JSONException and ends the loop,
			// and the items already appended stay in contentItems.
			JSONArray area1List = jsonObject.getJSONArray("area1List");
			JSONArray area2List = jsonObject.getJSONArray("area2List");
			JSONArray area3List = jsonObject.getJSONArray("area3List");
			JSONArray area4List = jsonObject.getJSONArray("area4List");
			JSONArray area5List = jsonObject.getJSONArray("area5List");
			JSONArray area6List = jsonObject.getJSONArray("area6List");
			JSONArray area7List = jsonObject.getJSONArray("area7List");

			// Any area with zero entries or more than one makes the bet 复式. For example, lengths
			// 1,1,1,1,1,1,2 give 复式, while seven lengths of 1 give 单式.
			if (area1List.length() == 1 && area2List.length() == 1
					&& area3List.length() == 1 && area4List.length() == 1
					&& area5List.length() == 1 && area6List.length() == 1
					&& area7List.length() == 1) {
				item.playType = "单式" + multiple + "倍";
			} else {
				item.playType = "复式" + multiple + "倍";
			}

			// The areas are formatted in position order 1 to 7, and that order is kept in the
			// joined string.
			String sArea1Number = getContentStr(area1List);
			String sArea2Number = getContentStr(area2List);
			String sArea3Number = getContentStr(area3List);
			String sArea4Number = getContentStr(area4List);
			String sArea5Number = getContentStr(area5List);
			String sArea6Number = getContentStr(area6List);
			String sArea7Number = getContentStr(area7List);
			String red = "red";
			// 处理后的号码字符串
			String sNumber = getHtmlStrByColor(sArea1Number, red) + fengeStr
					+ getHtmlStrByColor(sArea2Number, red) + fengeStr
					+ getHtmlStrByColor(sArea3Number, red) + fengeStr
					+ getHtmlStrByColor(sArea4Number, red) + fengeStr
					+ getHtmlStrByColor(sArea5Number, red) + fengeStr
					+ getHtmlStrByColor(sArea6Number, red) + fengeStr
					+ getHtmlStrByColor(sArea7Number, red);

			item.content = sNumber;
			contentItems.add(item);
		}
	}

	/**
	 * Unlike betResultParse, the draw numbers are not split by position; the whole array goes
	 * through getContentStr once.
	 */
	public void resultParse(String json) throws JSONException {
		JSONArray bonusBallJsonArray = new JSONArray(json);
		String str = getContentStr(bonusBallJsonArray);
		String red = "red";
		resultStr = getHtmlStrByColor(str, red);
	}
}
