/*
 * Parses five-position bet JSON for several play types. The playType string of each bet picks
 * which of area1List to area5List are shown and the label used, with fewer-star types taking the
 * trailing positions. Selected areas are rendered red and joined by fengeStr. BigSmallDoubleSingle
 * first maps digit codes to characters through getStrByType. resultParse puts the whole draw array
 * into resultStr as one red string.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeSSCInfo extends SchemeInfo implements Parcelable {

	@Override
	public void betResultParse(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) {
			BetInfoItem item = new BetInfoItem();
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			String playType = jsonObject.getString("playType");
			// All five area keys are read for every bet, even when the branch uses fewer, so each
			// must be present or JSONException is thrown.
			JSONArray area1List = jsonObject.getJSONArray("area1List");
			JSONArray area2List = jsonObject.getJSONArray("area2List");
			JSONArray area3List = jsonObject.getJSONArray("area3List");
			JSONArray area4List = jsonObject.getJSONArray("area4List");
			JSONArray area5List = jsonObject.getJSONArray("area5List");

			String sArea1Number = getContentStr(area1List);
			String sArea2Number = getContentStr(area2List);
			String sArea3Number = getContentStr(area3List);
			String sArea4Number = getContentStr(area4List);
			String sArea5Number = getContentStr(area5List);

			// An unmatched playType assigns neither item.playType nor item.content here, yet the
			// item is still appended to contentItems.
			if ("DirectOne".equals(playType)) {
				item.playType = "一星直选-" + multiple + "倍";
				// One star uses only the last position, area5; two and three star add area4 and
				// then area3 in front.
				item.content = getHtmlStrByColor(sArea5Number, "red");
			} else if ("DirectTwo".equals(playType)) {
				item.playType = "二星直选-" + multiple + "倍";
				item.content = getHtmlStrByColor(sArea4Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea5Number, "red");
			} else if ("DirectThree".equals(playType)) {
				item.playType = "三星直选-" + multiple + "倍";
				item.content = getHtmlStrByColor(sArea3Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea4Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea5Number, "red");
			} else if ("GroupTwo".equals(playType)) {
				item.playType = "二星组选-" + multiple + "倍";
				// GroupTwo takes its numbers from groupTwoList, a key needed only in this branch,
				// instead of from the area lists.
				item.content = getHtmlStrByColor(
						getContentStr(jsonObject.getJSONArray("groupTwoList")), "red");
			} else if ("DirectFive".equals(playType)) {
				item.playType = "五星直选-" + multiple + "倍";
				item.content = getHtmlStrByColor(sArea1Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea2Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea3Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea4Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea5Number, "red");
			} else if ("AllFive".equals(playType)) {
				// AllFive shows the same five areas as DirectFive; only the label differs.
				item.playType = "五星通选-" + multiple + "倍";
				item.content = getHtmlStrByColor(sArea1Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea2Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea3Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea4Number, "red") + fengeStr
						+ getHtmlStrByColor(sArea5Number, "red");
			} else if ("BigSmallDoubleSingle".equals(playType)) {
				item.playType = "大小单双-" + multiple + "倍";
				String sArea4Type = getStrByType(sArea4Number);
				String sArea5Type = getStrByType(sArea5Number);
				item.content = getHtmlStrByColor(sArea4Type, "red") + fengeStr
						+ getHtmlStrByColor(sArea5Type, "red");
			}

			contentItems.add(item);
		}
	}

	/**
	 * Replaces digit characters one at a time: 2 to 大, 1 to 小, 4 to 双, 5 to 单. For example, "21"
	 * becomes "大小". No replacement yields a digit, so the order of the calls does not matter. Any
	 * other character, including separators, passes through unchanged.
	 */
	private String getStrByType(String sDirectTwo) {
		return sDirectTwo.replace("2", "大").replace("1", "小").replace("4", "双")
				.replace("5", "单");

	}

	@Override
	public void resultParse(String json) throws JSONException {
		JSONArray bonusBallJsonArray = new JSONArray(json);
		String str = getContentStr(bonusBallJsonArray);
		String red = "red";
		resultStr = getHtmlStrByColor(str, red);
	}
}
