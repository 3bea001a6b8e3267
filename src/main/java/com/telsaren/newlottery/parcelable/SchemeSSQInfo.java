/*
 * Parses two-color bets and draw results. betResultParse reads redDanList, redList and blueList
 * for each bet. Banker bets show the parenthesised red bankers, then the red balls, then the blue
 * balls; ordinary bets go through getRedBlueHtmlStr. resultParse treats the last draw number as
 * blue and the rest as red, formats each group with ComTools.combineToItemString and colors the
 * first entry of each.
 */
package com.telsaren.newlottery.parcelable;

import android.os.Parcelable;

import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeSSQInfo extends SchemeInfo implements Parcelable {

	private static final String TAG = "HeMaiSSQInfo";

	/**
	 * Returns the base parse result cast to this type; the cast throws ClassCastException if
	 * super.parse returns another class.
	 */
	public SchemeSSQInfo parse(String json) throws JSONException {
		return (SchemeSSQInfo) super.parse(json);
	}

	@Override
	public void betResultParse(String json) throws JSONException {
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) {
			BetInfoItem item = new BetInfoItem();
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			JSONArray redDanList = jsonObject.getJSONArray("redDanList");
			JSONArray blueList = jsonObject.getJSONArray("blueList");
			JSONArray redList = jsonObject.getJSONArray("redList");
			String sNumber;
			// A non-empty redDanList selects the banker layout. Its three colored pieces are
			// joined with no separator, while the ordinary branch hands red and blue to
			// getRedBlueHtmlStr.
			if (redDanList.length() > 0) {
				item.playType = "胆拖投注-" + multiple + "倍";

				String dan = "(" + getContentStr(redDanList) + ")";
				String red = getContentStr(redList);
				String blue = getContentStr(blueList);

				String redDan = dan;
				String redStr = red;
				String blueStr = blue;

				// 处理后的号码字符串
				sNumber = getHtmlStrByColor(redDan, "red")
						+ getHtmlStrByColor(redStr, "red")
						+ getHtmlStrByColor(blueStr, "blue");
			} else {
				item.playType = "普通投注-" + multiple + "倍";

				String red = getContentStr(redList);
				String blue = getContentStr(blueList);

				// 处理后的号码字符串
				sNumber = getRedBlueHtmlStr(red, blue);
			}

			item.content = sNumber;
			contentItems.add(item);
		}
	}

	/**
	 * 双色球中奖号码解析
	 */
	public void resultParse(String json) throws JSONException {
		JSONArray bonusBallJsonArray = new JSONArray(json);
		ArrayList<String> numRedList = new ArrayList<String>();
		ArrayList<String> numBlueList = new ArrayList<String>();
		// An empty draw array leaves resultStr unchanged.
		if (bonusBallJsonArray.length() > 0) {
			for (int i = 0; i < bonusBallJsonArray.length(); i++) {
				String number = bonusBallJsonArray.get(i).toString();
				// Only the last element goes to blue. For example, seven numbers give six red and
				// one blue, and a one-element array gives no red numbers.
				if (i == bonusBallJsonArray.length() - 1) {
					numBlueList.add(number);
				} else {
					numRedList.add(number);
				}
			}
			// The sizes 6 and 1 go to combineToItemString, and only the first entry of each
			// returned list is shown.
			ArrayList<String> numRedListS = ComTools.combineToItemString(
					numRedList, 6);
			ArrayList<String> numBlueListS = ComTools.combineToItemString(
					numBlueList, 1);

			// resultStr is set only when the red list came back non-null; the blue list is read
			// without that check.
			if (numRedListS != null) {
				String red = "red";
				String blue = "blue";
				resultStr = getHtmlStrByColor(numRedListS.get(0), red)
						+ getHtmlStrByColor(numBlueListS.get(0), blue);
			}
		}
	}

}
