/*
 * Builds display text for 3D scheme results and bets. resultParse turns the draw array into red
 * HTML in resultStr. betResultParse adds one BetInfoItem per bet entry and picks which list keys
 * to read by playType. Direct reads three position areas, while Group3 or Group6 reads one group
 * list.
 */
package com.soldaro.newlottery.parcelable;

import android.os.Parcelable;

import com.soldaro.newlottery.data.BetInfoItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description     方案3D信息
 */
public class Scheme3DInfo extends SchemeInfo implements Parcelable {

	@Override
	public void resultParse(String number) throws JSONException {
		JSONArray result = new JSONArray(number);
		
		resultStr = getContentStr(result);
		resultStr = getHtmlStrByColor(resultStr, "red");
	}

	@Override
	public void betResultParse(String betResults) throws JSONException {
		JSONArray betResultArray = new JSONArray(betResults);
		for(int i=0;i<betResultArray.length();i++) {
			BetInfoItem info = new BetInfoItem();
			JSONObject betResultObj = betResultArray.getJSONObject(i);
			String betResultTmp = betResultObj.getString("playType");
			// Direct needs area1List to area3List, each coloured red and joined with the inherited
			// fengeStr separator.
			if("Direct".equals(betResultTmp)) {//直选
				JSONArray bet1List = betResultObj.getJSONArray("area1List");
				JSONArray bet2List = betResultObj.getJSONArray("area2List");
				JSONArray bet3List = betResultObj.getJSONArray("area3List");
				info.playType = "直选-"+multiple+"倍";
				String bet1Str = getContentStr(bet1List);
				String bet2Str = getContentStr(bet2List);
				String bet3Str = getContentStr(bet3List);
				info.content = getHtmlStrByColor(bet1Str, "red")+fengeStr+getHtmlStrByColor(bet2Str, "red")+fengeStr+getHtmlStrByColor(bet3Str, "red");
			} else if ("Group3".equals(betResultTmp)) {//组三
				JSONArray bet1List = betResultObj.getJSONArray("group3List");
				String bet1Str = getContentStr(bet1List);
				info.playType = "组三-"+multiple+"倍";
				info.content = getHtmlStrByColor(bet1Str, "red");
			} else if ("Group6".equals(betResultTmp)) {//组六
				JSONArray bet1List = betResultObj.getJSONArray("group6List");
				String bet1Str = getContentStr(bet1List);
				info.playType = "组六-"+multiple+"倍";
				 
				info.content = getHtmlStrByColor(bet1Str, "red");
			}
			// Any other playType still adds a BetInfoItem, with neither playType nor content set
			// by this method.
			contentItems.add(info);
		}
	}
}
