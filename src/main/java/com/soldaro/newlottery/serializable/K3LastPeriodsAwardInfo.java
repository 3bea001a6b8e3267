/*
 * Parses a JSON array of single-key objects, each mapping a date to an array of draw strings, into
 * a list of dates and a date-keyed map of K3PrizeResultBean lists. The static isPoker flag decides
 * whether each draw is stored whole or split into characters. isPoker() sets the flag, and parse
 * clears it after every run, so isPoker() must be called again before each parse that needs it.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class K3LastPeriodsAwardInfo implements Serializable{
	
	public String[] dates;
	
	public HashMap<String, ArrayList<K3PrizeResultBean>> result;
	
	static boolean isPoker = false;
	
	public static K3LastPeriodsAwardInfo parse(String json) {
		try {
			K3LastPeriodsAwardInfo item = new K3LastPeriodsAwardInfo();
			JSONArray array = new JSONArray(json);
			String[] resultDates = new String[array.length()];
			HashMap<String, ArrayList<K3PrizeResultBean>> hashMap = new HashMap<String, ArrayList<K3PrizeResultBean>>();
			for (int i = 0; i < array.length(); i++) {
				// Reads the outer array from last to first, so dates[0] holds the last element's
				// date.
				JSONObject jsonItem = array.getJSONObject(array.length() - i - 1);
				Iterator<String> iterator = jsonItem.keys();
			
				// Only the first key of each object is used as the date; any further keys are
				// ignored.
				String date = iterator.next();
				resultDates[i] = date;
				JSONArray resultArray = jsonItem.getJSONArray(date);
				ArrayList<K3PrizeResultBean> prizes = parseResultArray(resultArray);
				// A repeated date overwrites the earlier map entry but still appears twice in
				// dates.
				hashMap.put(date, prizes);
			}

			item.dates = resultDates;
			item.result = hashMap;
			isPoker = false;
			return item;
		} catch (JSONException e) {
			isPoker = false;
			e.printStackTrace();
		}
		return null;
	}
	
	
	private static  ArrayList<K3PrizeResultBean> parseResultArray(JSONArray array) {
		try {
			ArrayList<K3PrizeResultBean> prizes = new ArrayList<K3PrizeResultBean>();
			for (int i = 0; i < array.length(); i++) {
				String numberString = array.getString(array.length() - i - 1);
				K3PrizeResultBean item = new K3PrizeResultBean();
				// 倒序读取，期号对应原数组中的位置
				int numberInt = array.length() - i;
				String number = "";
				if (numberInt < 10) 
					number = "00"+numberInt;
				else if (numberInt >= 10 && numberInt < 100){
					number = "0"+numberInt;
				}else {
					number = ""+numberInt;
				}
				
				item.setPeriodNumber(number);
				if (isPoker) {
					item.setResult(numberString);
					prizes.add(item);
				}else {
					ArrayList<String> numberList = parseStrToList(numberString);
					item.setRsultArr(numberList);
					prizes.add(item);
				}
			}
			return prizes;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSON error this returns null, and parse then stores null as that date's list.
		return null;
	}
	
	/**
	 * Splits the string into one entry per character, so "123" gives ["1","2","3"] and "" gives an
	 * empty list.
	 */
	private static ArrayList<String> parseStrToList(String numberStr) {

		ArrayList<String> resultList = new ArrayList<String>();

		int len = numberStr.length();
		for (int i = 0; i < len; i++) {
			resultList.add(numberStr.substring(i, i + 1));

		}

		return resultList;
	} 
	
	public static void isPoker() {
		isPoker = true;
	}
	
	
}
