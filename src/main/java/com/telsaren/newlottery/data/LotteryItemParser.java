/*
 * Parses lottery list responses into LotteryRefreshInfo, which holds a response time plus a list
 * of LotteryInfo. Three static parsers handle three response shapes: an info object keyed by
 * lottery type, an info array whose entries carry lottery_key, and an info array whose entries
 * each wrap one lottery under its key. The first two also read remark into play-way names, and
 * they can reject a response that is no newer than a given time. Any JSONException drops the whole
 * result and yields null.
 */
package com.telsaren.newlottery.data;

import android.content.Context;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.PeriodInfo;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryItemParser {

	private static final String TAG = "LotteryItemParser";
	private static final String REMARK = "remark";
	private static final String INFO = "info";
	private static final String DATE = "date";
	private static final String LOTTERY_NAME = "lotteryName";
	private static final String HOT = "hot";
	private static final String NOW_GAME = "nowGame";
	private static final String PERIOD_TIME = "prizeTime";
	/**
	 * The key text is used exactly as written. parseLotteryItem3 reads periodNumber instead.
	 */
	private static final String PERIOD_NUMBER = "periodNumbe";
	private static final String PERIOD_ID = "periodId";
	private static final String LOTTERY_INDEX = "orderIndex";
	public static final String TYPE_JCGJ = "jcgj";
	public static final String TYPE_22XUAN5 = "tc22to5";
	public static final String TYPE_DCSF = "dcsf";
	public static final String TYPE_DCZC = "dczc";
	public static final String TYPE_SDEL11TO5 = "sdel11to5";

	/**
	 * Returns null when lasttime is given and the response date is not later than it, and on a
	 * JSONException.
	 */
	public static LotteryRefreshInfo parseLotteryItem(String json, String lasttime) {
		LotteryRefreshInfo lotteryRefreshInfo = new LotteryRefreshInfo();
		lotteryRefreshInfo.infoList = new ArrayList<LotteryInfo>();
		JSONObject root;
		try {
			root = new JSONObject(json);
			JSONObject remark = root.getJSONObject(REMARK);
			JSONObject info = root.getJSONObject(INFO);
			lotteryRefreshInfo.infoTime = root.getString(DATE);
			// A null lasttime skips the check. Otherwise a compare_date result at or below zero
			// ends the parse before any entry is read.
			if(lasttime != null){
			int dif=ComTools.compare_date(lotteryRefreshInfo.infoTime,lasttime);
			if(dif<=0){
				PalLog.d(TAG,"now:"+lotteryRefreshInfo.infoTime+" 早于  lasttime:" + lasttime);
				return null;
			}
			}
			Iterator<String> iterator_remark;
			Iterator<String> iterator_info;
			// Remarks are collected first so that each info entry can look up its play-way name by
			// type. A type without a remark gets no play-way name set.
			Map<String, String> remarkHashMap = new HashMap<String, String>();
			iterator_remark = remark.keys();
			iterator_info = info.keys();

			while (iterator_remark.hasNext()) {
				String remark_key_lotteryType = iterator_remark.next();
				String remark_value_playWayName = remark
						.getString(remark_key_lotteryType);
				remarkHashMap.put(remark_key_lotteryType,
						remark_value_playWayName);
			}

			while (iterator_info.hasNext()) {
				LotteryInfo lotteryInfo = new LotteryInfo();
				String info_key_lotteryType = iterator_info.next();
				// tc22to5 entries are skipped and never reach the list.
				if(info_key_lotteryType.equals(TYPE_22XUAN5))continue;
				lotteryInfo.setType(info_key_lotteryType);

				JSONObject info_value = info
						.getJSONObject(info_key_lotteryType);

				if (remarkHashMap.get(info_key_lotteryType) != null) {
					lotteryInfo.setPlayWayName(remarkHashMap
							.get(info_key_lotteryType));
				}
				lotteryInfo.setLotteryName(info_value.getString(LOTTERY_NAME));
				lotteryInfo.setHot(info_value.getString(HOT));
				// jczq and jclq need only nowGame. Every other type must have periodNumbe,
				// prizeTime and periodId, or the whole parse fails.
				if (info_key_lotteryType.equals("jczq")
						|| info_key_lotteryType.equals("jclq")) {
					lotteryInfo.setNowName(info_value.getString(NOW_GAME));
				} else {
					lotteryInfo
							.setPeriodNumber(info_value.getString(PERIOD_NUMBER));
					lotteryInfo.setPrizeTime(info_value.getString(PERIOD_TIME));
					// For these types, periodId is stored as beforetime. The period number read
					// above is then overwritten by one computed from beforetime and the current
					// time.
					if(info_key_lotteryType.equals(TYPE_SDEL11TO5) || info_key_lotteryType.equals("ssc")){
						lotteryInfo.setBeforetime(info_value.getInt(PERIOD_ID));
						lotteryInfo.setPeriodNumber( PeriodInfo.getPeriodNumber(lotteryInfo.getlotteryType(),lotteryInfo.getBeforetime(),(new Date(System.currentTimeMillis()))));
					}else{
						lotteryInfo.setPeriodId(info_value.getInt(PERIOD_ID));	
					}
				}
				
				lotteryRefreshInfo.infoList.add(lotteryInfo);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return lotteryRefreshInfo;

	}

	public static LotteryRefreshInfo parseLotteryItem2(String json,
			String dataTime) {
		LotteryRefreshInfo lotteryRefreshInfo = new LotteryRefreshInfo();
		lotteryRefreshInfo.infoList = new ArrayList<LotteryInfo>();
		JSONObject root;
		try {
			root = new JSONObject(json);
				// remark must be present, because get throws when it is missing. Only an object
				// value is read, and any other value leaves the map empty.
				Object remark = root.get(REMARK);
			Map<String, String> remarkMap = new HashMap<String, String>();
			JSONArray infoArr = root.getJSONArray(INFO);
			lotteryRefreshInfo.infoTime = root.getString(DATE);
			if(dataTime != null){
				int dif=ComTools.compare_date(lotteryRefreshInfo.infoTime,dataTime);
				if(dif<=0){
					PalLog.d(TAG,"now:"+lotteryRefreshInfo.infoTime+" 早于  lasttime:" + dataTime);
					return null;
				}
				}
			if(remark != null && remark instanceof JSONObject){
				JSONObject remarkObj = (JSONObject) remark;
				Iterator<String> iterator_remark = remarkObj.keys();
				while (iterator_remark.hasNext()) {
					String key = iterator_remark.next();
					String value = remarkObj.getString(key);
					remarkMap.put(key, value);
				}
			}

			for(int i = 0 ; i < infoArr.length(); i++){
				LotteryInfo lotteryInfo = new LotteryInfo();
				// Each array entry must hold lottery_key and lottery_support, as well as the
				// fields the first parser reads.
				String lotteryKey = infoArr.getJSONObject(i).getString("lottery_key");
				if(lotteryKey.equals(TYPE_22XUAN5))continue;
				lotteryInfo.setType(lotteryKey);
				JSONObject info_value = infoArr.getJSONObject(i);
				if(remarkMap.get(lotteryKey) != null){
					lotteryInfo.setPlayWayName(remarkMap.get(lotteryKey));
				}
				lotteryInfo.setLotteryName(info_value.getString(LOTTERY_NAME));
				lotteryInfo.setLottery_support(info_value.getString("lottery_support"));
				lotteryInfo.setHot(info_value.getString(HOT));
				if (lotteryKey.equals("jczq") || lotteryKey.equals("jclq")) {
					lotteryInfo.setNowName(info_value.getString(NOW_GAME));
				} else {
					lotteryInfo.setPeriodNumber(info_value.getString(PERIOD_NUMBER));
					lotteryInfo.setPrizeTime(info_value.getString(PERIOD_TIME));
					// Adds ahk3 to the computed types, and uses the date from getNowDate rather
					// than the current time.
					if(lotteryKey.equals(TYPE_SDEL11TO5) || lotteryKey.equals("ssc") || lotteryKey.equals("ahk3")){
						lotteryInfo.setBeforetime(info_value.getInt(PERIOD_ID));
						lotteryInfo.setPeriodNumber( PeriodInfo.getPeriodNumber(lotteryInfo.getlotteryType(),lotteryInfo.getBeforetime(),lotteryRefreshInfo.getNowDate()));
					}else{
						lotteryInfo.setPeriodId(info_value.getInt(PERIOD_ID));	
					}
				}
				lotteryRefreshInfo.infoList.add(lotteryInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return lotteryRefreshInfo;

	}

	public static LotteryRefreshInfo parseLotteryItem3(String json,Context mContext) {
		LotteryRefreshInfo lotteryRefreshInfo = new LotteryRefreshInfo();
		lotteryRefreshInfo.infoList = new ArrayList<LotteryInfo>();
		JSONObject root;
		try {
			root = new JSONObject(json);
			JSONArray infoArr = root.getJSONArray(INFO);
			lotteryRefreshInfo.infoTime = root.getString(DATE);
			// There is no staleness check here. infoTime is stored but never compared.
			for(int i = 0 ; i < infoArr.length(); i++){
				LotteryInfo lotteryInfo = new LotteryInfo();
				JSONObject lotteryObj = infoArr.getJSONObject(i);
				// Only the first name of each entry is taken as the type. An entry with no names
				// makes names() return null, which leads to a NullPointerException that is not
				// caught here.
				String gaopinLotteryKey = lotteryObj.names().get(0).toString();
				if(gaopinLotteryKey.equals(TYPE_22XUAN5))continue;
				lotteryInfo.setType(gaopinLotteryKey);
				JSONObject type_value = lotteryObj.getJSONObject(gaopinLotteryKey);
				// des is required here; a missing des throws and fails the whole parse.
				lotteryInfo.setDes(type_value.getString("des"));
				// Apart from des, every field is optional and is set only when present.
				if(type_value.has(LOTTERY_NAME)){
					lotteryInfo.setLotteryName(type_value.getString(LOTTERY_NAME));
				}
				if(type_value.has("des")){
					lotteryInfo.setDes(type_value.getString("des"));
				}
				if(type_value.has("periodNumber")){
					lotteryInfo.setPeriodNumber(type_value.getString("periodNumber"));
				}
				if(type_value.has("hot")){
					lotteryInfo.setHot(type_value.getString("hot"));
				}
				
				if(type_value.has("endTimeSecond")){
					lotteryInfo.setEndTimeSecond(type_value.getString("endTimeSecond"));
				}
				if(type_value.has("nextEndTimeSecond")){
					lotteryInfo.setNextEndTimeSecond(type_value.getString("nextEndTimeSecond"));
				}
				if(type_value.has("nextPeriodNumber")){
					lotteryInfo.setNextPeriodNumber(type_value.getString("nextPeriodNumber"));
				}
				if(type_value.has("category")){
					lotteryInfo.setCategory(type_value.getString("category"));
				}
				if(type_value.has("playType")){
					lotteryInfo.setPlayType(type_value.getString("playType"));
				}
				if(type_value.has("flag")){
					lotteryInfo.setFlag(type_value.getString("flag"));
				}
				if(type_value.has("flagMsg")){
					lotteryInfo.setFlagMsg(type_value.getString("flagMsg"));
				}
				if(type_value.has("kj")){
					// kj arrives as text. Non-numeric text throws NumberFormatException, which
					// escapes this method.
					lotteryInfo.setKj(Integer.parseInt(type_value.getString("kj")));
				}
				
				lotteryRefreshInfo.infoList.add(lotteryInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return lotteryRefreshInfo;

	}

}
