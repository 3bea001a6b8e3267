/*
 * Converts a JSON array of single-key objects into an array of keys and a map from each key to its
 * list of parsed results. parse walks the array from its last element to its first, and
 * parseResultArray does the same for each key's strings. The static isPoker flag, set by isPoker()
 * before parse, decides whether each string is kept whole or split into one-character items. parse
 * resets the flag to false afterwards, whether it succeeds or not.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *	该类用于保存k3最近若干期开奖信息
 */
public class K3LastPeriodsAwardInfo implements Serializable{

	public String[] dates;
	public HashMap<String,ArrayList<K3PrizeResultBean>> result;
	
	static boolean isPoker;
	
	/**
	 * 无法解析时返回null;
	 */
	public static K3LastPeriodsAwardInfo parse(String k3LastPrizeResult){
		try {
			K3LastPeriodsAwardInfo k3LastPeriodsAwardInfo = new K3LastPeriodsAwardInfo();
			JSONArray jsonArray = new JSONArray(k3LastPrizeResult);
			String[] dates = new String[jsonArray.length()];
			HashMap<String,ArrayList<K3PrizeResultBean>> result = new HashMap<String,ArrayList<K3PrizeResultBean>>();
			
			for(int i=0;i<dates.length;i++){
				// Reading from the end makes dates[0] the last element of the array. Only the
				// first key of each object is used.
				JSONObject object = jsonArray.getJSONObject(jsonArray.length()-i-1);
				String keyName = object.keys().next();
				dates[i] = keyName;
				JSONArray arrays = object.getJSONArray(keyName);
				result.put(keyName, parseResultArray(arrays));
			}
			
			k3LastPeriodsAwardInfo.dates = dates;
			k3LastPeriodsAwardInfo.result = result;
			isPoker = false;
			return k3LastPeriodsAwardInfo;
		} catch (JSONException e) {
			isPoker = false;
			e.printStackTrace();
			return null;
		}
	}

	private static ArrayList<K3PrizeResultBean> parseResultArray(
			JSONArray arrays) {
		try {
			ArrayList<K3PrizeResultBean> result = new ArrayList<K3PrizeResultBean>();
			for(int i=0;i<arrays.length();i++){
				String result_ex = arrays.getString(arrays.length()-i-1);
				K3PrizeResultBean k3PrizeResultBean = new K3PrizeResultBean();
				// The period number is the string's original one-based position, padded to three
				// digits. In an array of 12, i = 0 reads index 11 and yields "012", and position 5
				// yields "005".
				int temp = arrays.length()-i-1+1;
				String periodsNumber = temp<10?("00"+temp):(temp>=10&&temp<100?("0"+temp):("" + temp));
				k3PrizeResultBean.setPeriodNumber(periodsNumber);
				if(isPoker){
					k3PrizeResultBean.setResult(result_ex);
				}else{
					k3PrizeResultBean.setRsultArr(parseStrToList(result_ex));
				}
				result.add(k3PrizeResultBean);
			}
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static ArrayList<String> parseStrToList(String k3result_ex) {
		ArrayList<String> dices = new ArrayList<String>();
		int seg = 1;
		// Each character becomes one entry, so "345" gives ["3", "4", "5"].
		for(int i=0;i<k3result_ex.length();i+=seg){
			dices.add(k3result_ex.substring(i, i+1));
		}
		return dices;
	}
	
	public static void isPoker(){
		isPoker = true;
	}
}
