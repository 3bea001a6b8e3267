/*
 * Turns the home-page period response into a LotteryRefreshInfo that holds the response date and
 * one LotteryInfo per lottery type. The three static methods read three JSON layouts: info as an
 * object keyed by type, info as an array whose elements carry lottery_key, and info as an array
 * whose elements each wrap one object named by type. The first two return null when the response
 * date is not newer than lastRefreshTime. All three return null on a JSONException and skip
 * tc22to5 entries. The methods share only the key constants.
 */
package com.soldaro.newlottery.data;

import android.content.Context;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.PeriodInfo;
import com.soldaro.newlottery.util.ComTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 首页 彩期 信息
 * 
 */
public class LotteryItemParser {

	private static final String DATE = "date";
	private static final String HOT = "hot";
	private static final String PERIOD_ID = "periodId";
	private static final String LOTTERY_NAME = "lotteryName";
	private static final String REMARK = "remark";
	private static final String NOW_GAME = "nowGame";
	private static final String INFO = "info";
	/**
	 * parseLotteryItem3 reads "periodNumber" instead, so the two layouts differ on this key.
	 */
	private static final String PERIOD_NUMBER = "periodNumbe";// 注意没有r
	private static final String PERIOD_TIME = "prizeTime";
	private static final String LOTTERY_INDEX = "orderIndex";

	private static final String TAG = "LotteryItemParser";

	/**
	 * Type keys compared against each entry's lottery type; in this class only TYPE_SDEL11TO5 and
	 * TYPE_22XUAN5 are checked.
	 */
	public static final String TYPE_SDEL11TO5 = "sdel11to5";
	public static final String TYPE_22XUAN5 = "tc22to5";
	public static final String TYPE_JCGJ = "jcgj";
	public static final String TYPE_DCZC = "dczc";
	public static final String TYPE_DCSF = "dcsf";

	/**
	 * 解析 首页 彩期 信息 返回的data
	 * 
	 * @param result
	 *            返回的数据
	 * @param lastRefreshTime
	 *            上次刷新 彩信时间
	 * @return 描述更新信息
	 */
	public static LotteryRefreshInfo parseLotteryItem(String result,
			String lastRefreshTime) {
		// The list is created up front, so a non-null result always carries a list, possibly
		// empty.
		LotteryRefreshInfo refreshInfo = new LotteryRefreshInfo();

		refreshInfo.infoList = new ArrayList<LotteryInfo>();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONObject remark = json.getJSONObject(REMARK);
			JSONObject info = json.getJSONObject(INFO);
			// 更新 彩期信息的 时间
			refreshInfo.infoTime = json.getString(DATE);
			// When compare_date returns zero or less, the data counts as unchanged and null is
			// returned. That is the same value a parse failure returns, so callers can't tell the
			// two cases apart. A null lastRefreshTime skips this check.
			if (lastRefreshTime != null
					&& ComTools.compare_date(refreshInfo.infoTime,
							lastRefreshTime) <= 0) {
				// 彩期 信息 没有改变 过
				PalLog.d(TAG, "now:" + refreshInfo.infoTime + " 早于  lasttime:"
						+ lastRefreshTime);
				return null;
			}

			// 获取玩法 说明
			Map<String, String> remarkMap = new HashMap<String, String>();
			// Play-way names are collected into a map first so that each type below can look up
			// its own name.
			Iterator<String> remInterator = remark.keys();
			Iterator<String> infoInterator = info.keys();
			while (remInterator.hasNext()) {
				String key = remInterator.next();
				String value = remark.getString(key);
				remarkMap.put(key, value);
			}

			while (infoInterator.hasNext()) {
				LotteryInfo lotteryInfo = new LotteryInfo();
				String type = infoInterator.next();
				if (type.equals(TYPE_22XUAN5)) {
					// 过滤掉 22选5的 信息
					continue;
				}
				lotteryInfo.setType(type);
				JSONObject typeObj = info.getJSONObject(type);
				if (remarkMap.get(type) != null) {
					lotteryInfo.setPlayWayName(remarkMap.get(type));
				}
				lotteryInfo.setLotteryName(typeObj.getString(LOTTERY_NAME));
				lotteryInfo.setHot(typeObj.getString(HOT));

				// jczq and jclq take only nowGame. Every other type requires periodNumbe,
				// prizeTime and periodId, and a missing one fails the whole parse.
				if (type.equals("jczq")
						|| type.equals("jclq")) {
					lotteryInfo.setNowName(typeObj.getString(NOW_GAME));
				} else {
					lotteryInfo.setPeriodNumber(typeObj
							.getString(PERIOD_NUMBER));
					lotteryInfo.setPrizeTime(typeObj.getString(PERIOD_TIME));
					// 此类彩种的 periodId 作为 beforetime
					if (type.equals(TYPE_SDEL11TO5)||type.equals("ssc")) {

						// For sdel11to5 and ssc, the integer periodId is stored as beforetime, and
						// the period number is recomputed from it with the current clock,
						// overwriting the periodNumbe value set just above.
						lotteryInfo.setBeforetime(typeObj.getInt(PERIOD_ID));

						lotteryInfo.setPeriodNumber(PeriodInfo.getPeriodNumber(
								lotteryInfo.getlotteryType(),
								lotteryInfo.getBeforetime(), new Date(System
										.currentTimeMillis())));

					} else {
						lotteryInfo.setPeriodId(typeObj.getInt(PERIOD_ID));
					}

				}

				refreshInfo.infoList.add(lotteryInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return refreshInfo;
	}

	public static LotteryRefreshInfo parseLotteryItem2(String result,
			String lastRefreshTime) {
		LotteryRefreshInfo refreshInfo = new LotteryRefreshInfo();

		refreshInfo.infoList = new ArrayList<LotteryInfo>();
		JSONObject json;
		try {
			json = new JSONObject(result);
			json.has(REMARK);
			// json.get throws when remark is absent, so the key is still required. Only an object
			// value adds play-way names; an array, a string or a JSON null leaves the map empty.
			Object remark = json.get(REMARK);
			// 获取玩法 说明
			Map<String, String> remarkMap = new HashMap<String, String>();
			// In this layout info is an array, and each element carries its own lottery_key and
			// fields.
			JSONArray info = json.getJSONArray(INFO);
			// 更新 彩期信息的 时间
			refreshInfo.infoTime = json.getString(DATE);
			if (lastRefreshTime != null
					&& ComTools.compare_date(refreshInfo.infoTime,
							lastRefreshTime) <= 0) {
				// 彩期 信息 没有改变 过
				PalLog.d(TAG, "now:" + refreshInfo.infoTime + " 早于  lasttime:"
						+ lastRefreshTime);
				return null;
			}

			if (remark != null) {
				if (remark instanceof JSONObject) {

					JSONObject remarkJO = (JSONObject) remark;
					Iterator<String> remInterator = remarkJO.keys();
					while (remInterator.hasNext()) {
						String key = remInterator.next();
						String value = remarkJO.getString(key);
						remarkMap.put(key, value);
					}
				}
			}

			for (int i = 0; i < info.length(); i++) {
				LotteryInfo lotteryInfo = new LotteryInfo();
				String type = info.getJSONObject(i).getString("lottery_key");
				if (type.equals(TYPE_22XUAN5)) {
					// 过滤掉 22选5的 信息
					continue;
				}
				lotteryInfo.setType(type);
				JSONObject typeObj = info.getJSONObject(i);
				if (remarkMap.get(type) != null) {
					lotteryInfo.setPlayWayName(remarkMap.get(type));
				}
				lotteryInfo.setLotteryName(typeObj.getString(LOTTERY_NAME));
				// lottery_support is required only in this layout.
				lotteryInfo.setLottery_support(typeObj
						.getString("lottery_support"));
				lotteryInfo.setHot(typeObj.getString(HOT));

				if (type.equals("jczq")
						|| type.equals("jclq")) {
					lotteryInfo.setNowName(typeObj.getString(NOW_GAME));
				} else {
					lotteryInfo.setPeriodNumber(typeObj
							.getString(PERIOD_NUMBER));
					lotteryInfo.setPrizeTime(typeObj.getString(PERIOD_TIME));
					// 此类彩种的 periodId 作为 beforetime
					if (type.equals(TYPE_SDEL11TO5) || type.equals("ssc")
							|| type.equals("ahk3")) {

						// ahk3 joins the beforetime group here. The period number is computed from
						// the date given by refreshInfo.getNowDate() rather than from the system
						// clock.
						lotteryInfo.setBeforetime(typeObj.getInt(PERIOD_ID));

						lotteryInfo.setPeriodNumber(PeriodInfo.getPeriodNumber(
								lotteryInfo.getlotteryType(),
								lotteryInfo.getBeforetime(),
								refreshInfo.getNowDate()));

					} else {
						lotteryInfo.setPeriodId(typeObj.getInt(PERIOD_ID));
					}

				}

				refreshInfo.infoList.add(lotteryInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return refreshInfo;
	}

	/**
	 * 解析 首页 彩期 信息 返回的data
	 * 
	 */

	public static LotteryRefreshInfo parseLotteryItem3(String result,
			Context context) {
		// No freshness check in this layout: every successful parse returns a result.
		LotteryRefreshInfo refreshInfo = new LotteryRefreshInfo();

		refreshInfo.infoList = new ArrayList<LotteryInfo>();
		JSONObject json;
		try {
			json = new JSONObject(result);
			JSONArray info = json.getJSONArray(INFO);
			// 更新 彩期信息的 时间
			refreshInfo.infoTime = json.getString(DATE);
			for (int i = 0; i < info.length(); i++) {
				LotteryInfo lotteryInfo = new LotteryInfo();
				JSONObject infoObject = info.getJSONObject(i);
				// The type is the element's first key, so each element is expected to wrap one
				// object under its type name, for example {"ssc":{...}}.
				String type = infoObject.names().get(0)
						.toString();
				if (type.equals(TYPE_22XUAN5)) {
					// 过滤掉 22选5的 信息
					continue;
				}
				lotteryInfo.setType(type);
				JSONObject typeObj = infoObject.getJSONObject(type);
				// des is required here: a missing des throws and fails the whole parse.
				lotteryInfo.setDes(typeObj.getString("des"));

				// Every field below is optional; a missing key leaves that LotteryInfo property at
				// its default.
				if (typeObj.has("lotteryName")) {
					lotteryInfo.setLotteryName(typeObj
							.getString("lotteryName"));
				}
				if (typeObj.has("des")) {
					lotteryInfo.setDes(typeObj.getString("des"));
				}
				if (typeObj.has("periodNumber")) {
					lotteryInfo.setPeriodNumber(typeObj
							.getString("periodNumber"));
				}

				if (typeObj.has("hot")) {
					// 热门
					lotteryInfo.setHot(typeObj.getString("hot"));
				}

				if (typeObj.has("endTimeSecond")) {
					lotteryInfo.setEndTimeSecond(typeObj
							.getString("endTimeSecond"));
				}
				if (typeObj.has("nextEndTimeSecond")) {
					lotteryInfo.setNextEndTimeSecond(typeObj
							.getString("nextEndTimeSecond"));
				}
				if (typeObj.has("nextPeriodNumber")) {
					lotteryInfo.setNextPeriodNumber(typeObj
							.getString("nextPeriodNumber"));
				}
				if (typeObj.has("category")) {
					lotteryInfo.setCategory(typeObj.getString("category"));
				}
				// 玩法信息
				if (typeObj.has("playType")) {
					lotteryInfo.setPlayType(typeObj.getString("playType"));
				}
				if (typeObj.has("flag")) {
					lotteryInfo.setFlag(typeObj.getString("flag"));
				}
				if (typeObj.has("flagMsg")) {
					lotteryInfo.setFlagMsg(typeObj.getString("flagMsg"));
				}
				// 开奖状态
				if (typeObj.has("kj")) {
					// kj arrives as a string and is parsed to an int. Text that is not an integer
					// throws NumberFormatException, which the JSONException handler does not
					// catch, so it reaches the caller.
					lotteryInfo.setKj(Integer.parseInt(typeObj.getString("kj")));
				}
				
				refreshInfo.infoList.add(lotteryInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return refreshInfo;
	}

}
