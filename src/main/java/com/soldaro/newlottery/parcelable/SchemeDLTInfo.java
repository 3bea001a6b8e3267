/*
 * Builds display text for Super Lotto scheme results and bets, split into red front and blue back
 * numbers. resultParse splits the draw array by position and passes both parts to the inherited
 * getRedBlueHtmlStr. betResultParse turns each bet entry into a BetInfoItem, labelled as dan-tuo
 * or normal and carrying the multiple.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description     方案大乐透信息
 */
public class SchemeDLTInfo extends SchemeInfo implements Parcelable {
	private static final String TAG = "HeMaiSSQInfo";

	@Override
	public SchemeDLTInfo parse(String jsonStr) throws JSONException {
		// This only narrows the return type; the cast succeeds only if SchemeInfo.parse returns an
		// instance of this class.
		return (SchemeDLTInfo)super.parse(jsonStr);
	}
	
	@Override
	public void resultParse(String number) throws JSONException {
		JSONArray results = new JSONArray(number);
		String redStr = "";
		String blueStr = "";
		for (int i = 0;i < results.length();i++) {
			// The first five numbers go to the red part and all later ones to the blue part, each
			// followed by a space. For example, seven values 01 to 07 give red "01 02 03 04 05 "
			// and blue "06 07 ".
			if (i < 5) {
				redStr = redStr + results.getString(i) + " ";
			} else {
				blueStr = blueStr + results.getString(i) + " ";
			}
		}
		resultStr = getRedBlueHtmlStr(redStr, blueStr);
	}
	
	@Override
	public void betResultParse(String betResults) throws JSONException {
		JSONArray betResultArray = new JSONArray(betResults);
		for(int i=0;i<betResultArray.length();i++) {
			BetInfoItem info = new BetInfoItem();
			JSONObject betResultObj = betResultArray.getJSONObject(i);
			// All four lists must be present in every entry, even when empty, or getJSONArray
			// throws.
			JSONArray betResultRedDanList = betResultObj.getJSONArray("redDanList");
			JSONArray betResultRedList = betResultObj.getJSONArray("redList");
			JSONArray betResultBlueDanList = betResultObj.getJSONArray("blueDanList");
			JSONArray betResultBlueList = betResultObj.getJSONArray("blueList");
			
			// A dan list on either side makes the whole bet dan-tuo.
			if (betResultRedDanList.length()>0 || betResultBlueDanList.length()>0) {
				// Dan numbers are wrapped in parentheses and placed before the rest of that
				// colour, and an empty dan list adds nothing.
				String betResultRedDanListStr = betResultRedDanList.length()>0 ? "("+getContentStr(betResultRedDanList)+")" : "";
				String betResultRedListStr = getContentStr(betResultRedList);
				String betResultBlueDanListStr = betResultBlueDanList.length()>0 ? "("+getContentStr(betResultBlueDanList)+")" : "";
				String betResultBlueListStr = getContentStr(betResultBlueList);
				String content = getRedBlueHtmlStr(betResultRedDanListStr+betResultRedListStr,betResultBlueDanListStr+betResultBlueListStr);
				info.content = content;
				info.playType = "胆拖投注"+multiple+"倍";
			} else {
				String betResultRedListStr = getContentStr(betResultRedList);
				String betResultBlueListStr = getContentStr(betResultBlueList);
				String content = getRedBlueHtmlStr(betResultRedListStr,betResultBlueListStr);
				info.content = content;
				info.playType = "普通投注"+multiple+"倍";
			}
			contentItems.add(info);
		}
	}
}
