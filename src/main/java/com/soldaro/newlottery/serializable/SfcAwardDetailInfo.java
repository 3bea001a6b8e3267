/*
 * Fills this object from a response whose matchArr and periodData values are themselves JSON,
 * decoding them with Gson into a list of MatchItemInfo and a PeriodData.
 */
package com.soldaro.newlottery.serializable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SfcAwardDetailInfo implements Serializable {

	public ArrayList<MatchItemInfo> matchInfos;
	public PeriodData periodData;
	
	public SfcAwardDetailInfo parse(String responseStr){
		Gson gson = new Gson();
		Type t = new TypeToken<ArrayList<MatchItemInfo>>() {}.getType();
		// Null or empty input and a JSONException both return null; on success the method returns
		// this same instance with both fields replaced.
		if (responseStr != null && responseStr.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(responseStr);
				matchInfos = gson.fromJson(jsonObject.getString("matchArr"), t);
				periodData = gson.fromJson(jsonObject.getString("periodData"), PeriodData.class);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return this;
		}
		return null;
	}
}
