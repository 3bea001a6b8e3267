/*
 * Parses lottery result JSON text into AwardItem and AwardNumberItemDetail lists. parseAwardItems
 * walks the "sort" name list to read one lottery object per name and passes each to
 * parseAwardItem, splitting a combined 排列3/5 entry into two items. parseAwardNumberItemDetails
 * picks one of three period-list parsers by lottery type, and parseCommonNumberLottery also builds
 * prize tables through parsePrizeTable from the parallel key arrays declared at the top. The three
 * list-level entry points print any parse failure and return null rather than a partial list.
 */
package com.telsaren.newlottery.data.detail;

import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.AwardItem;
import com.telsaren.newlottery.serializable.AwardNumberItemDetail;
import com.telsaren.newlottery.serializable.AwardPrizeItem;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardParse {
	private static final String TAG = "AwardParse";

	// 双色球
	public static final String[] AWARD_SSQ_PRIZE = { "firstPrize", "secondPrize",
			"thirdPrize", "fourthPrize", "fifthPrize", "sixthPrize" };
	/**
	 * Index j of a lottery's _PRIZE, _WINUNITS and _TABLE_ROW_NAME arrays describes one prize row.
	 * parsePrizeTable loops over the row-name length and reads prize key j and win-units key j, so
	 * the three arrays of each lottery must keep the same length and order.
	 */
	public static final String[] AWARD_SSQ_WINUNITS = { "firstWinUnits",
			"secondWinUnits", "thirdWinUnits", "fourthWinUnits",
			"fifthWinUnits", "sixthWinUnits" };
	public static final String[] AWARD_SSQ_TABLE_ROW_NAME = { "一等奖", "二等奖", "三等奖",
			"四等奖", "五等奖", "六等奖" };
	// 3D
	public static final String[] AWARD_3D_PRIZE = { "unitPrize", "g3UnitPrize",
			"g6UnitPrize" };
	public static final String[] AWARD_3D_WINUNITS = { "winUnits",
			"g3WinUnits", "g6WinUnits" };
	public static final String[] AWARD_3D_TABLE_ROW_NAME = { "直选", "组选3", "组选6" };

	// 七乐彩
	public static final String[] AWARD_QLC_PRIZE = { "firstPrize",
			"secondPrize", "thirdPrize", "fourthPrize", "fifthPrize",
			"sixthPrize", "sevenPrize" };
	public static final String[] AWARD_QLC_WINUNITS = { "firstWinUnits",
			"secondWinUnits", "thirdWinUnits", "fourthWinUnits",
			"fifthWinUnits", "sixthWinUnits", "sevenWinUnits" };
	public static final String[] AWARD_QLC_TABLE_ROW_NAME = { "一等奖", "二等奖",
			"三等奖", "四等奖", "五等奖", "六等奖", "七等奖" };

	// 七星彩
	public static final String[] AWARD_QXC_PRIZE = { "firstPrize",
			"secondPrize", "thirdPrize", "fourthPrize", "fifthPrize",
			"sixthPrize" };
	public static final String[] AWARD_QXC_WINUNITS = { "firstWinUnits",
			"secondWinUnits", "thirdWinUnits", "fourthWinUnits",
			"fifthWinUnits", "sixthWinUnits" };
	public static final String[] AWARD_QXC_TABLE_ROW_NAME = { "一等奖", "二等奖",
			"三等奖", "四等奖", "五等奖", "六等奖" };
	// 大乐透 直接
	public static final String[] AWARD_DLT_PRIZE = { "firstPrize",
			"secondPrize", "thirdPrize", "fourthPrize", "fifthPrize",
			"sixthPrize", "seventhPrize", "eighthPrize", "select12to2Prize" };
	public static final String[] AWARD_DLT_WINUNITS = { "firstWinUnits",
			"secondWinUnits", "thirdWinUnits", "fourthWinUnits",
			"fifthWinUnits", "sixthWinUnits", "seventhWinUnits",
			"eighthWinUnits", "select12to2WinUnits" };
	public static final String[] AWARD_DLT_TABLE_ROW_NAME = { "一等奖", "二等奖", "三等奖",
			"四等奖", "五等奖", "六等奖", "七等奖", "八等奖", "12选2" };
	// 大乐透 追加
	public static final String[] AWARD_DLT_ADD_PRIZE = { "firstAddPrize",
			"secondAddPrize", "thirdAddPrize", "fourthAddPrize",
			"fifthAddPrize", "sixthAddPrize", "seventhAddPrize",
			"eighthAddPrize", "select12to2AddPrize" };
	/**
	 * Unlike the other win-unit keys, these 追加 keys are read straight from the periodData object
	 * rather than from its nested "winUnit" and "prize" objects.
	 */
	public static final String[] AWARD_DLT_ADD_WINUNITS = { "firstAddWinUnits",
			"secondAddWinUnits", "thirdAddWinUnits", "fourthAddWinUnits",
			"fifthAddWinUnits", "sixthAddWinUnits", "seventhAddWinUnits",
			"eighthAddWinUnits", "select12to2AddWinUnits" };
	public static final String[] AWARD_DLT_ADD_TABLE_ROW_NAME = { "一等奖", "二等奖",
			"三等奖", "四等奖", "五等奖", "六等奖", "七等奖", "八等奖", "12选2" };
	// 排列三
	public static final String[] AWARD_PL3_PRIZE = { "p3UnitPrize",
			"p3G3UnitPrize", "p3G6UnitPrize" };
	public static final String[] AWARD_PL3_WINUNITS = { "p3WinUnits",
			"p3G3WinUnits", "p3G6WinUnits" };
	public static final String[] AWARD_PL3_TABLE_ROW_NAME = { "直选", "组选3", "组选6" };

	// 排列五
	public static final String[] AWARD_PL5_PRIZE = { "p5UnitPrize" };
	/**
	 * Only one row for 排列五, so its prize table always has a single 直选 line.
	 */
	public static final String[] AWARD_PL5_WINUNITS = { "p5WinUnits" };
	public static final String[] AWARD_PL5_TABLE_ROW_NAME = { "直选" };

	/**
	 * Returns null if any JSONException is thrown, so one malformed lottery entry discards the
	 * whole list. Output order follows the "sort" array with unknown names dropped, and a "排列3/5"
	 * entry adds two items.
	 */
	public static ArrayList<AwardItem> parseAwardItems(String strResult) {
		try {
			ArrayList<AwardItem> awardItemList = new ArrayList<AwardItem>();
			JSONObject json = new JSONObject(strResult);
			// "sort" lists the top-level keys to read, in display order; keys not in it are never
			// visited.
			JSONArray namesArray = parseSortValue(json);

			json.keys();
			for (int i = 0; i < namesArray.length(); i++) {
				String name = namesArray.getString(i).toString();
				JSONObject jitem = json.getJSONObject(name);
				PalLog.d(TAG, " key:" + name);

				AwardItem item;
				// Names missing from ComTools.LotteryNameMap are skipped silently, and their JSON
				// objects are still parsed only if known.
				if (ComTools.LotteryNameMap.containsKey(name)) {
					int lotteryType = ComTools.LotteryNameMap.get(name);

					// these types carry a match score object as result
					if (lotteryType == 13
							|| lotteryType == 50
							|| lotteryType == 12) {
						item = parseAwardItem(jitem, true);
					} else {
						item = parseAwardItem(jitem, false);
					}

					// Example: a "排列3/5" entry yields 排列3 with localType 2, then a copy named 排列5
					// with localType 3, both with the same result, period number and prize time.
					if (name.equals("排列3")) {
						// 处理排列3
						item.lotteryName = "排列3";
						item.localType = 2;
						awardItemList.add(item);

					} else if (name.equals("排列5")) {// 排列5

						// Only result, periodNumber, prizeTime and rsultArr are copied into the
						// new item; id, prizePool, totalSales and the other fields read by
						// parseAwardItem are not carried over.
						AwardItem itemTemp = new AwardItem();
						itemTemp.result = item.result;
						itemTemp.periodNumber = item.periodNumber;
						itemTemp.prizeTime = item.prizeTime;
						// clone gives the copy its own list, so adding to or removing from one
						// item's rsultArr does not change the other's.
						itemTemp.rsultArr = (ArrayList<String>) item.rsultArr
								.clone();
						itemTemp.lotteryName = "排列5";
						itemTemp.localType = 3;
						awardItemList.add(itemTemp);

					} else if (name.equals("排列3/5")) {
						item.lotteryName = "排列3";
						item.localType = 2;
						awardItemList.add(item);

						AwardItem itemTemp = new AwardItem();
						itemTemp.result = item.result;
						itemTemp.periodNumber = item.periodNumber;
						itemTemp.prizeTime = item.prizeTime;
						itemTemp.rsultArr = (ArrayList<String>) item.rsultArr
								.clone();
						itemTemp.lotteryName = "排列5";
						itemTemp.localType = 3;
						awardItemList.add(itemTemp);

					} else {
						// Any other known name keeps its JSON name and takes its local type
						// straight from the map.
						item.lotteryName = name;
						item.localType = lotteryType;
						awardItemList.add(item);
					}

				}

			}

			return awardItemList;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * The "sort" value is read as text and parsed again as a JSON array of key names; a missing
	 * key or text that is not an array throws JSONException.
	 */
	private static JSONArray parseSortValue(JSONObject json)
			throws JSONException {
		String strName = json.getString("sort");
		return new JSONArray(strName);

	}

	/**
	 * id, lotteryType, periodNumber, prizePool, prizeTime, result, rsultArr and totalSales are all
	 * required, and any missing one throws. With isBarPlayType, "result" must be an object holding
	 * scores and team names; otherwise it is a plain string stored in result.
	 */
	public static AwardItem parseAwardItem(JSONObject jItem,
			boolean isBarPlayType) throws JSONException {
		AwardItem awardItem = new AwardItem();
		awardItem.id = jItem.getInt("id");
		awardItem.lotteryType = jItem.getString("lotteryType");
		awardItem.periodNumber = jItem.getString("periodNumber");
		awardItem.prizePool = jItem.getLong("prizePool");

		awardItem.prizeTime = jItem.getString("prizeTime");

		if (isBarPlayType) {
			JSONObject jsonResult = jItem.getJSONObject("result");
			awardItem.guestScore = jsonResult.getString("guestScore");
			awardItem.homeScore = jsonResult.getString("homeScore");
			awardItem.homeTeamName = jsonResult.getString("homeTeamName");
			awardItem.guestTeamName = jsonResult.getString("guestTeamName");
		} else {
			awardItem.result = jItem.getString("result");
		}

		// Match is case-insensitive, and only this lottery type reads a testResult.
		if (awardItem.lotteryType.equalsIgnoreCase("WELFARE3D")) {
			// A missing testResult is printed and ignored, so the item is still built without it.
			try {
				awardItem.testResult = jItem.getString("testResult");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		JSONArray jsonArray = jItem.getJSONArray("rsultArr");
		awardItem.rsultArr = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			String result = jsonArray.getString(i);
			awardItem.rsultArr.add(result);
		}

		// totalSales is read as int here, while prizePool above is read as long.
		awardItem.totalSales = jItem.getInt("totalSales");
		return awardItem;
	}

	/**
	 * Here "pagination" holds key names, and each name points to an object at the top level of the
	 * same JSON, unlike the other parsers whose "pagination" holds the entry objects. startTime
	 * and prizeTime both take the "prizeTime" value. Any exception, not only JSONException, gives
	 * null.
	 */
	public static ArrayList<AwardNumberItemDetail> parseSFCItemDetails(
			String strResult) {
		try {
			ArrayList<AwardNumberItemDetail> sfcItemList = new ArrayList<AwardNumberItemDetail>();
			JSONObject json = new JSONObject(strResult);
			JSONArray namesArray = json.getJSONArray("pagination");

			PalLog.d(TAG, "namesArray length:" + namesArray.length());

			for (int i = 0; i < namesArray.length(); i++) {
				AwardNumberItemDetail item = new AwardNumberItemDetail();
				JSONObject jitem = json.getJSONObject(namesArray.getString(i));
				PalLog.d(TAG, "jitem:" + jitem);

				item.periodNumber = jitem.getString("periodNumber");
				item.startTime = jitem.getString("prizeTime");
				item.prizeTime = item.startTime;
				PalLog.d(TAG, "prizeTime:" + item.startTime);
				item.result = jitem.getString("result");
				PalLog.d(TAG, "periodNumber:" + item.periodNumber);
				sfcItemList.add(item);
			}

			return sfcItemList;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Chooses a parser by lotteryType: the types accepted by BetItem.isGaoPinEl11to5 and type 9
	 * use the flat layout, type 15 uses parseSFZCLottery, and every other type uses
	 * parseCommonNumberLottery. A JSONException from any of them gives null.
	 */
	public static ArrayList<AwardNumberItemDetail> parseAwardNumberItemDetails(
			int lotteryType, String strResult) {
		try {
			if (BetItem.isGaoPinEl11to5(lotteryType) || lotteryType == 9)
				return parseGpNumberLottery(strResult);
			else if (lotteryType == 15)
				return parseSFZCLottery(strResult);
			else
				return parseCommonNumberLottery(lotteryType, strResult);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Each pagination entry is flat, with timing fields and results side by side; note the result
	 * text comes from the plural "results" key.
	 */
	private static ArrayList<AwardNumberItemDetail> parseGpNumberLottery(
			String strResult) throws JSONException {

		JSONObject json = new JSONObject(strResult);
		JSONArray namesArray = json.getJSONArray("pagination");

		ArrayList<AwardNumberItemDetail> numberItemList = new ArrayList<AwardNumberItemDetail>();
		for (int i = 0; i < namesArray.length(); i++) {
			JSONObject item = namesArray.getJSONObject(i);

			AwardNumberItemDetail numberItem = new AwardNumberItemDetail();
			numberItem.lotteryType = item.getString("lotteryType");
			numberItem.periodNumber = item.getString("periodNumber");
			numberItem.prizeTime = item.getString("prizeTime");
			numberItem.startTime = item.getString("startTime");
			numberItem.endedTime = item.getString("endedTime");
			numberItem.result = item.getString("results");

			JSONArray rsultArr = item.getJSONArray("rsultArr");
			numberItem.rsultArr = new ArrayList<String>();
			for (int j = 0; j < rsultArr.length(); j++) {
				String result = rsultArr.getString(j);
				numberItem.rsultArr.add(result);
			}

			numberItemList.add(numberItem);
		}

		return numberItemList;
	}

	// eg, 双色球
	private static ArrayList<AwardNumberItemDetail> parseCommonNumberLottery(
			int lotteryType, String strResult) throws JSONException {

		// Each pagination entry splits into "period" for timing fields and "periodData" for
		// results, sales and prize data.
		JSONObject json = new JSONObject(strResult);
		JSONArray namesArray = json.getJSONArray("pagination");

		ArrayList<AwardNumberItemDetail> numberItemList = new ArrayList<AwardNumberItemDetail>();
		for (int i = 0; i < namesArray.length(); i++) {
			JSONObject item = namesArray.getJSONObject(i);

			AwardNumberItemDetail numberItem = new AwardNumberItemDetail();
			JSONObject jPeriod = item.getJSONObject("period");
			JSONObject jPeriodData = item.getJSONObject("periodData");

			numberItem.lotteryType = jPeriod.getString("lotteryType");
			numberItem.periodNumber = jPeriod.getString("periodNumber");
			numberItem.prizeTime = jPeriod.getString("prizeTime");
			numberItem.startTime = jPeriod.getString("startTime");
			numberItem.endedTime = jPeriod.getString("endedTime");

			numberItem.periodId = jPeriodData.getInt("periodId");

			numberItem.result = jPeriodData.getString("result");

			JSONArray rsultArr = jPeriodData.getJSONArray("rsultArr");
			numberItem.rsultArr = new ArrayList<String>();
			for (int j = 0; j < rsultArr.length(); j++) {
				String result = rsultArr.getString(j);
				numberItem.rsultArr.add(result);
			}

			// 3D期数结果
			if (lotteryType == 6) {// 3D
				// For type 6, testResult is required; if it is missing the JSONException fails the
				// whole list.
				numberItem.testResult = jPeriodData.getString("testResult");
			}

			// totalSales and prizePool are optional and keep their prior values when absent.
			if (jPeriodData.has("totalSales")) {
				numberItem.totalSales = jPeriodData.getLong("totalSales");
			}

			if (jPeriodData.has("prizePool")) {
				numberItem.prizePool = jPeriodData.getLong("prizePool");
			}

			// tableList is the normal prize table; addTableList is null for every type but 1,
			// whose 追加 table is read from periodData.
			numberItem.tableList = parsePrizeTable(lotteryType, false,
					jPeriodData);
			numberItem.addTableList = parsePrizeTable(lotteryType, true,
					jPeriodData);

			numberItemList.add(numberItem);
		}

		return numberItemList;
	}

	// eg, 胜负彩
	private static ArrayList<AwardNumberItemDetail> parseSFZCLottery(
			String strResult) throws JSONException {

		// Same entry shape as parseCommonNumberLottery, but with no testResult and no prize
		// tables, and totalSales is read as int.
		JSONObject json = new JSONObject(strResult);
		JSONArray namesArray = json.getJSONArray("pagination");

		ArrayList<AwardNumberItemDetail> numberItemList = new ArrayList<AwardNumberItemDetail>();
		for (int i = 0; i < namesArray.length(); i++) {
			JSONObject item = namesArray.getJSONObject(i);

			AwardNumberItemDetail numberItem = new AwardNumberItemDetail();
			JSONObject jPeriod = item.getJSONObject("period");
			JSONObject jPeriodData = item.getJSONObject("periodData");

			numberItem.lotteryType = jPeriod.getString("lotteryType");
			numberItem.periodNumber = jPeriod.getString("periodNumber");
			numberItem.prizeTime = jPeriod.getString("prizeTime");
			numberItem.startTime = jPeriod.getString("startTime");
			numberItem.endedTime = jPeriod.getString("endedTime");

			numberItem.periodId = jPeriodData.getInt("periodId");

			numberItem.result = jPeriodData.getString("result");

			JSONArray rsultArr = jPeriodData.getJSONArray("rsultArr");
			numberItem.rsultArr = new ArrayList<String>();
			for (int j = 0; j < rsultArr.length(); j++) {
				String result = rsultArr.getString(j);
				numberItem.rsultArr.add(result);
			}

			if (jPeriodData.has("totalSales")) {
				numberItem.totalSales = jPeriodData.getInt("totalSales");
			}

			if (jPeriodData.has("prizePool")) {
				numberItem.prizePool = jPeriodData.getLong("prizePool");
			}

			numberItemList.add(numberItem);
		}

		return numberItemList;
	}

	/**
	 * Example: type 0 with isSuperLottery false and both "prize" and "winUnit" present gives six
	 * rows 一等奖 to 六等奖, row 1 taking units from winUnit.firstWinUnits and prize from
	 * prize.firstPrize. Type 1 with isSuperLottery true gives nine rows read from periodData keys
	 * such as firstAddWinUnits. Any listed key that is missing throws JSONException.
	 */
	public static ArrayList<AwardPrizeItem> parsePrizeTable(int lotteryType,
			boolean isSuperLottery, JSONObject jsonPeriodData)
			throws JSONException {
		ArrayList<AwardPrizeItem> prizeList = new ArrayList<AwardPrizeItem>();

		JSONObject jPrize = jsonPeriodData.has("prize") ? jsonPeriodData
				.getJSONObject("prize") : null;
		JSONObject jWinUnit = jsonPeriodData.has("winUnit") ? jsonPeriodData
				.getJSONObject("winUnit") : null;

		String table_prize[] = null;
		String table_winunits[] = null;
		String table_row_names[] = null;

		// only 大乐透 has an additional (追加) prize table
		if (isSuperLottery && lotteryType != 1)
			return null;

		// An empty list is returned when the normal table's objects are absent. The 追加 path skips
		// this check because its keys sit directly on periodData.
		if (!isSuperLottery && (jPrize == null || jWinUnit == null))
			return prizeList;

		switch (lotteryType) {
		case 0:// 双色球
			table_prize = AWARD_SSQ_PRIZE;
			table_winunits = AWARD_SSQ_WINUNITS;
			table_row_names = AWARD_SSQ_TABLE_ROW_NAME;
			break;
		case 6:// 福彩3D
			table_prize = AWARD_3D_PRIZE;
			table_winunits = AWARD_3D_WINUNITS;
			table_row_names = AWARD_3D_TABLE_ROW_NAME;
			break;
		case 4:// 七乐彩
			table_prize = AWARD_QLC_PRIZE;
			table_winunits = AWARD_QLC_WINUNITS;
			table_row_names = AWARD_QLC_TABLE_ROW_NAME;
			break;
		case 5:// 七星彩
			table_prize = AWARD_QXC_PRIZE;
			table_winunits = AWARD_QXC_WINUNITS;
			table_row_names = AWARD_QXC_TABLE_ROW_NAME;
			break;
		case 1:// 大乐透
			if (isSuperLottery) {
				table_prize = AWARD_DLT_ADD_PRIZE;
				table_winunits = AWARD_DLT_ADD_WINUNITS;
				table_row_names = AWARD_DLT_ADD_TABLE_ROW_NAME;
			} else {
				table_prize = AWARD_DLT_PRIZE;
				table_winunits = AWARD_DLT_WINUNITS;
				table_row_names = AWARD_DLT_TABLE_ROW_NAME;
			}
			break;
		case 2:// 排列三
			table_prize = AWARD_PL3_PRIZE;
			table_winunits = AWARD_PL3_WINUNITS;
			table_row_names = AWARD_PL3_TABLE_ROW_NAME;
			break;
		case 3:// 排列五
			table_prize = AWARD_PL5_PRIZE;
			table_winunits = AWARD_PL5_WINUNITS;
			table_row_names = AWARD_PL5_TABLE_ROW_NAME;
			break;
		default:
			break;
		}

		for (int j = 0; j < table_row_names.length; j++) {
			AwardPrizeItem prize = new AwardPrizeItem();
			prize.itemName = table_row_names[j];
			if (isSuperLottery) {
				prize.units = jsonPeriodData.getInt(table_winunits[j]);
				prize.prize = jsonPeriodData.getInt(table_prize[j]);
			} else {
				prize.units = jWinUnit.getInt(table_winunits[j]);
				prize.prize = jPrize.getInt(table_prize[j]);
			}
			prizeList.add(prize);
		}

		return prizeList;
	}

}
