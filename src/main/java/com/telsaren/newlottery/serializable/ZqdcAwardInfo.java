/*
 * Parses award information from a JSON string. parseZqdcAwardJson reads each value of the
 * "matchList" object as a JSON array, deserializes it with Gson into match items, and concatenates
 * the results in key order. It then splits the comma-separated "periods" string into a list. The
 * method fills this instance and returns it, or returns null on a JSONException.
 */
package com.telsaren.newlottery.serializable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

//中奖信息
public class ZqdcAwardInfo implements Serializable  {
	public ArrayList<ZqdcAwardMatchItemInfo> matchItems;
	public ArrayList<String> periodNumbers;//期号
	
	/**
	 * A JSONException returns null, but matchItems may already have been replaced by then. Gson's
	 * JsonSyntaxException is a RuntimeException, is not caught here and propagates to the caller.
	 */
	public ZqdcAwardInfo parseZqdcAwardJson(String jsonStr) {
		try{
			JSONObject rootObj = new JSONObject(jsonStr);
			JSONObject matchObj = rootObj.getJSONObject("matchList");
			Iterator keys = matchObj.keys();
			Gson gson = new Gson();
			Type matchType = new TypeToken<ArrayList<ZqdcAwardMatchItemInfo>>() {
				}.getType();//获取每个玩法的场次信息
			// The first key's list replaces any earlier matchItems instead of appending, so
			// calling the method again does not pile up old items.
			boolean first = true;
			while(keys != null && keys.hasNext()){
				String key = (String) keys.next();
				String json = matchObj.getString(key);
				ArrayList<ZqdcAwardMatchItemInfo> items = (ArrayList<ZqdcAwardMatchItemInfo>) gson.fromJson(json, matchType);
				// If the first array deserializes to null, the next non-first list becomes
				// matchItems instead of being appended to null.
				if (first || this.matchItems == null) {
					this.matchItems = items;
				} else if (items != null) {
					this.matchItems.addAll(items);
				}
				first = false;
			}
			// "periods" is required; if it is missing, getString throws and the method returns
			// null.
			this.periodNumbers = parsePeriodNumberStr(rootObj.getString("periods"));
		}catch(JSONException e){
			e.printStackTrace();
			return null;
		}
		return this;
	}
	
	/**
	 * Null or "" gives null rather than an empty list. "a,b" gives ["a","b"], and split drops
	 * trailing empty pieces, so "a,b," also gives two items.
	 */
	private ArrayList<String> parsePeriodNumberStr(String periodNumberJson){
		if(periodNumberJson == null || periodNumberJson.equals("")){
			return null;
		}
		ArrayList<String> periodNumbers = new ArrayList<String>();
		String[] arrStr = periodNumberJson.split(",");
		for(int i = 0; i < arrStr.length; i++){
			periodNumbers.add(arrStr[i]);
		}
		return periodNumbers;
	}
}
