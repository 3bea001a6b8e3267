/*
 * Variant for the P3 and P5 games. Both hooks choose their parser by lotteryPlayType, "0" for P3
 * and "1" for P5, and do nothing for any other value, including null. Draw results become
 * space-separated numbers in resultStr. Each bet becomes a contentItems row with the chosen
 * numbers and a play label that includes the multiple.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemePLInfo extends SchemeInfo implements Parcelable {
	@Override
	public void resultParse(String resultJsonStr) throws JSONException {
		if ("0".equals(lotteryPlayType)) {
			parseP3Result(resultJsonStr);
		} else if ("1".equals(lotteryPlayType)) {
			parseP5Result(resultJsonStr);
		}
	}

	/**
	 * The P3 and P5 result parsers join numbers the same way: ["1","2","3"] gives "1 2 3 ".
	 */
	private void parseP5Result(String resultJsonStr) throws JSONException {
		JSONArray resultArr = new JSONArray(resultJsonStr);
		resultStr = getContentStr(resultArr);
	}

	private void parseP3Result(String resultJsonStr) throws JSONException {
        JSONArray resultArr = new JSONArray(resultJsonStr);
        resultStr = getContentStr(resultArr);
	}

	@Override
	public void betResultParse(String userResultJsonStr) throws JSONException {
		JSONArray rootJsonArray = new JSONArray(userResultJsonStr);
		if ("0".equals(lotteryPlayType)) {
			parseP3BetResult(rootJsonArray);
		} else if ("1".equals(lotteryPlayType)) {
			parseP5BetResult(rootJsonArray);
		}
	}

	/**
	 * All five area lists are required. Each position's numbers keep their trailing space, and two
	 * more spaces separate positions, so ["1"] then ["2","3"] starts "1   2 3 ". The label is
	 * always 直选 plus the multiple, for example "直选2倍".
	 */
	private void parseP5BetResult(JSONArray rootJsonArray)
			throws JSONException {
		for (int i = 0; i < rootJsonArray.length(); i++) {
			JSONObject jsonObject = rootJsonArray.getJSONObject(i);
			JSONArray wnArray = jsonObject.getJSONArray("area1List");
			JSONArray qnArray = jsonObject.getJSONArray("area2List");
			JSONArray bnArray = jsonObject.getJSONArray("area3List");
			JSONArray snArray = jsonObject.getJSONArray("area4List");
			JSONArray gnArray = jsonObject.getJSONArray("area5List");
			String wnStr = getContentStr(wnArray);
			String qnStr = getContentStr(qnArray);
			String bnStr = getContentStr(bnArray);
			String snStr = getContentStr(snArray);
			String gnStr = getContentStr(gnArray);
			String rootStr = wnStr + "  " + qnStr + "  " + bnStr + "  " + snStr
					+ "  " + gnStr;
			BetInfoItem schInfo = new BetInfoItem();
			schInfo.content = rootStr;
			schInfo.playType = "直选" + multiple + "倍";
			contentItems.add(schInfo);
		}
	}

	/**
	 * Each row's playType is written into the inherited playType field, so after the loop that
	 * field holds the last row's value. P3Direct uses three area lists, while Group3 and Group6
	 * each use one list. Any other play type gives empty content and a label of just the multiple,
	 * such as "2倍".
	 */
	private void parseP3BetResult(JSONArray rootJsonArray)
			throws JSONException {
		for (int i = 0; i < rootJsonArray.length(); i++) {
			JSONObject jsonObject = rootJsonArray.getJSONObject(i);
			String playTypeName, rootStr;
			playType = jsonObject.getString("playType");
			if ("P3Direct".equals(playType)) {
				JSONArray bnArray = jsonObject.getJSONArray("area1List");
				JSONArray snArray = jsonObject.getJSONArray("area2List");
				JSONArray gnArray = jsonObject.getJSONArray("area3List");
				String bnStr = getContentStr(bnArray);
				String snStr = getContentStr(snArray);
				String gnStr = getContentStr(gnArray);
				rootStr = bnStr + "  " + snStr + "  " + gnStr;
				playTypeName = "直选";
			} else if ("Group3".equals(playType)) {
				JSONArray gnArray = jsonObject.getJSONArray("group3List");
				rootStr = getContentStr(gnArray);
				playTypeName = "组三";
			} else if ("Group6".equals(playType)) {
				JSONArray gnArray = jsonObject.getJSONArray("group6List");
				rootStr = getContentStr(gnArray);
				playTypeName = "组六";
			} else {
				rootStr = "";
				playTypeName = "";
			}
			BetInfoItem schInfo = new BetInfoItem();
			schInfo.content = rootStr;
			schInfo.playType = playTypeName + multiple + "倍";
			contentItems.add(schInfo);
		}
	}

	public class PLitem {
		public String playType;
		public String content;
	}
}
