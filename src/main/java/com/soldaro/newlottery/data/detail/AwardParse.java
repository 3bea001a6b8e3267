/*
 * Turns lottery draw JSON from the server into AwardItem and AwardNumberItemDetail objects.
 * parseAwardItems walks the latest draw of each game in the order given by a "sort" list, and
 * parses each game with parseAwardItem. parseAwardNumberItemDetails picks one of three per-period
 * list layouts by type; only the common layout also builds prize tables through parsePrizeTable.
 * Those tables are driven by the static key arrays: for each game, a PRIZE, a WINUNITS and a
 * TABLE_ROW_NAME array are read together by index. parseAwardItems, parseSFCItemDetails and
 * parseAwardNumberItemDetails catch parse failures and return null rather than a partial list.
 */
package com.soldaro.newlottery.data.detail;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardItem;
import com.soldaro.newlottery.serializable.AwardNumberItemDetail;
import com.soldaro.newlottery.serializable.AwardPrizeItem;
import com.soldaro.newlottery.util.ComTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardParse {
     
	private static final String TAG = "AwardParse";
	/**
	 * Each game's PRIZE, WINUNITS and TABLE_ROW_NAME arrays are parallel. parsePrizeTable builds
	 * row i from PRIZE[i], WINUNITS[i] and ROW_NAME[i], and it loops over the row-name length. The
	 * three arrays must therefore keep the same length and order, or a row gets the wrong key or
	 * the loop runs past the end of a key array.
	 */
	public static final String[] AWARD_SSQ_PRIZE = new String[] { "firstPrize", "secondPrize", "thirdPrize",
		"fourthPrize", "fifthPrize","sixthPrize"
	};//双色球奖项，对应的key

    public static final String[] AWARD_SSQ_WINUNITS = new String[]{"firstWinUnits", "secondWinUnits","thirdWinUnits",
    	"fourthWinUnits", "fifthWinUnits", "sixthWinUnits"
    };
    

	public static final String[] AWARD_SSQ_TABLE_ROW_NAME = new String[] { "一等奖", "二等奖",
		"三等奖", "四等奖", "五等奖", "六等奖" }; //双色球奖项的选项名称

	public static final String[] AWARD_3D_PRIZE = new String[] { "unitPrize",
		"g3UnitPrize", "g6UnitPrize" }; //3D的奖项对应的key

	public static final String[] AWARD_3D_WINUNITS = new String[] { "winUnits",
		"g3WinUnits", "g6WinUnits" };

	public static final String[] AWARD_3D_TABLE_ROW_NAME = new String[] {
		"直选", "组选3", "组选6" };//3D的选项名称

	public static final String[] AWARD_QLC_PRIZE = new String[] { "firstPrize", "secondPrize", "thirdPrize",
		"fourthPrize", "fifthPrize","sixthPrize","sevenPrize"
	};//七乐彩的奖项key

    public static final String[] AWARD_QLC_WINUNITS = new String[]{"firstWinUnits", "secondWinUnits","thirdWinUnits",
    	"fourthWinUnits", "fifthWinUnits", "sixthWinUnits", "sevenWinUnits"
    };
    

	public static final String[] AWARD_QLC_TABLE_ROW_NAME = new String[] { "一等奖", "二等奖",
		"三等奖", "四等奖", "五等奖", "六等奖", "七等奖" };//七乐彩的奖项名称

	public static final String[] AWARD_QXC_PRIZE = new String[] { "firstPrize", "secondPrize", "thirdPrize",
		"fourthPrize", "fifthPrize","sixthPrize"
	};//七星彩的奖项key

    public static final String[] AWARD_QXC_WINUNITS = new String[]{"firstWinUnits", "secondWinUnits","thirdWinUnits",
    	"fourthWinUnits", "fifthWinUnits", "sixthWinUnits"
    };
    

	public static final String[] AWARD_QXC_TABLE_ROW_NAME = new String[] { "一等奖", "二等奖",
		"三等奖", "四等奖", "五等奖", "六等奖" };//七星彩的奖项名称

	public static final String[] AWARD_DLT_PRIZE = new String[] { "firstPrize", "secondPrize", "thirdPrize",
		"fourthPrize", "fifthPrize","sixthPrize","seventhPrize","eighthPrize","select12to2Prize"
	};//大乐透的奖项key

	 public static final String[] AWARD_DLT_WINUNITS = new String[]{"firstWinUnits", "secondWinUnits","thirdWinUnits",
	    	"fourthWinUnits", "fifthWinUnits", "sixthWinUnits","seventhWinUnits","eighthWinUnits","select12to2WinUnits"
	 };
	    

	public static final String[] AWARD_DLT_TABLE_ROW_NAME = new String[] { "一等奖", "二等奖",
		"三等奖", "四等奖", "五等奖", "六等奖", "七等奖", "八等奖", "12选2"};//大乐透的奖项名称


	/**
	 * Used only when parsePrizeTable is called for type 1 with add true; it yields nine rows, like
	 * the regular table.
	 */
	public static final String[] AWARD_DLT_ADD_PRIZE = new String[] { "firstAddPrize", "secondAddPrize", "thirdAddPrize",
		"fourthAddPrize", "fifthAddPrize","sixthAddPrize","seventhAddPrize","eighthAddPrize","select12to2AddPrize"
	};//大乐透的追加奖项key

	 public static final String[] AWARD_DLT_ADD_WINUNITS = new String[]{"firstAddWinUnits", "secondAddWinUnits","thirdAddWinUnits",
	    	"fourthAddWinUnits", "fifthAddWinUnits", "sixthAddWinUnits","seventhAddWinUnits","eighthAddWinUnits","select12to2AddWinUnits"
	 };

	public static final String[] AWARD_DLT_ADD_TABLE_ROW_NAME = new String[] { "一等奖", "二等奖",
		"三等奖", "四等奖", "五等奖", "六等奖", "七等奖", "八等奖", "12选2"};//大乐透的追加奖项名称

	public static final String[] AWARD_PL3_PRIZE = new String[] { "p3UnitPrize",
		"p3G3UnitPrize", "p3G6UnitPrize" };//排列三的奖项key

	public static final String[] AWARD_PL3_WINUNITS = new String[] { "p3WinUnits",
		"p3G3WinUnits", "p3G6WinUnits" };

	public static final String[] AWARD_PL3_TABLE_ROW_NAME = new String[] {
		"直选", "组选3", "组选6" };//排列三的奖项名称

	/**
	 * A single entry, so type 3 tables always have exactly one row.
	 */
	public static final String[] AWARD_PL5_PRIZE = new String[] { "p5UnitPrize" };//排列五的奖项key

	public static final String[] AWARD_PL5_WINUNITS = new String[] { "p5WinUnits" };

	public static final String[] AWARD_PL5_TABLE_ROW_NAME = new String[] {
		"直选" };//排列五的奖项名称

	/**
	 * 得到所有的彩种币种中奖结果的list
	 */
	public static ArrayList<AwardItem> parseAwardItems(String jsonData) {
		// Any JSONException abandons the whole list and returns null, including a missing "sort"
		// entry or a sorted key with no matching object.
		try {
			ArrayList<AwardItem> list = new ArrayList<AwardItem>();

			JSONObject jsonObject = new JSONObject(jsonData);
			// The "sort" value is a string holding JSON array text, so parseSortValue parses it a
			// second time; its entries name the game objects in display order.
			JSONArray jArr = parseSortValue(jsonObject);
			jsonObject.keys();
			// 按 "sort" 给出的顺序遍历各彩种
			for(int i = 0 ; i < jArr.length() ; i++) {
				String key = jArr.getString(i).toString();
				
				// This lookup runs before the LotteryNameMap check, so a sorted key that is absent
				// from jsonObject throws even if the map would have skipped it.
				JSONObject gameObject = jsonObject.getJSONObject(key);
				PalLog.d(TAG, " key:" + key);
				// Keys not found in LotteryNameMap are dropped from the result without any error.
				if(ComTools.LotteryNameMap.containsKey(key)) {
					boolean isjc = false;
					int localType = ComTools.LotteryNameMap.get(key);
					// 这几个彩种的开奖结果是比赛比分
					if(localType == 13 || localType == 50 || localType == 12) {
						isjc = true;
					}
					
					AwardItem awardItem = parseAwardItem(gameObject,isjc);
					if (key.equals("排列3")) {
						awardItem.lotteryName = "排列3";
						awardItem.localType = 2;
						list.add(awardItem);
					} else if (key.equals("排列5")) {
						// The fresh item copies only result, periodNumber, prizeTime and a shallow
						// clone of rsultArr; id, prizePool, totalSales and the other parsed fields
						// are not carried over.
						AwardItem item = new AwardItem();
						item.result = awardItem.result;
						item.periodNumber = awardItem.periodNumber;
						item.prizeTime = awardItem.prizeTime;
						item.rsultArr = (ArrayList<String>) awardItem.rsultArr
								.clone();

						item.lotteryName = "排列5";
						item.localType = 3;
						list.add(item);
					} else if (key.equals("排列3/5")) {
						awardItem.lotteryName = "排列3";
						awardItem.localType = 2;
						list.add(awardItem);

						// A separate object with a cloned rsultArr list, so later changes to the
						// 排列5 entry's fields or list do not alter the 排列3 entry; the strings in
						// the list are still shared.
						AwardItem item = new AwardItem();
						item.result = awardItem.result;
						item.periodNumber = awardItem.periodNumber;
						item.prizeTime = awardItem.prizeTime;
						item.rsultArr = (ArrayList<String>) awardItem.rsultArr
								.clone();

						item.lotteryName = "排列5";
						item.localType = 3;
						list.add(item);
					} else {
						// Other games keep their JSON key as the display name and take localType
						// from the map.
						awardItem.lotteryName = key;
						awardItem.localType = localType;
						list.add(awardItem);
					}
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static JSONArray parseSortValue(JSONObject jsonObject)
			throws JSONException {
		String v = jsonObject.getString("sort");
		JSONArray jArr = new JSONArray(v);
		return jArr;
	}

	/**
	 * 分析一个彩种的信息
	 */
	public static AwardItem parseAwardItem(JSONObject gameObject,boolean isjc)
			throws JSONException {
		AwardItem awardItem = new AwardItem();

		// Every field read here except testResult is required. A missing key throws, and in
		// parseAwardItems that discards the whole list.
		awardItem.id = gameObject.getInt("id");
		awardItem.lotteryType = gameObject.getString("lotteryType");
		awardItem.periodNumber = gameObject.getString("periodNumber");
		awardItem.prizePool = gameObject.getLong("prizePool");
		awardItem.prizeTime = gameObject.getString("prizeTime");
		
		// For score-type games, "result" is an object holding team names and scores, and the
		// result field stays unset; otherwise "result" is a plain string.
		if(isjc) {
			JSONObject results = gameObject.getJSONObject("result");
			awardItem.guestScore = results.getString("guestScore");
			awardItem.homeScore = results.getString("homeScore");
			awardItem.homeTeamName = results.getString("homeTeamName");
			awardItem.guestTeamName = results.getString("guestTeamName");
		}else {
			awardItem.result = gameObject.getString("result");
		}
		if (awardItem.lotteryType.equalsIgnoreCase("WELFARE3D")) {
			// testResult is optional for WELFARE3D: the catch leaves it unset instead of failing
			// the item.
			try {
				awardItem.testResult = gameObject.getString("testResult");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JSONArray jsonArray = gameObject.getJSONArray("rsultArr");
		awardItem.rsultArr = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			awardItem.rsultArr.add(jsonArray.getString(i));
		}
		
		// Read as int, while prizePool above is read as long.
		awardItem.totalSales = gameObject.getInt("totalSales");
		
		return awardItem;
	}
	
	/**
	 * Here "pagination" lists key names rather than records. Each name is looked up as a top-level
	 * object holding periodNumber, prizeTime and result. Any exception, not just JSONException,
	 * makes the method return null.
	 */
	public static ArrayList<AwardNumberItemDetail> parseSFCItemDetails(String jsonData) {
		try {
			ArrayList<AwardNumberItemDetail> detailsList = new ArrayList<AwardNumberItemDetail>();
			JSONObject jsonObject = new JSONObject(jsonData);
			JSONArray namesArray = jsonObject.getJSONArray("pagination");
			PalLog.d(TAG, "namesArray length:"+namesArray.length());
			for (int i = 0; i < namesArray.length(); i++) {
				AwardNumberItemDetail detailItem = new AwardNumberItemDetail();
				JSONObject jitem = jsonObject.getJSONObject(namesArray.getString(i));
				PalLog.d(TAG, "jitem:"+jitem);
				detailItem.periodNumber = jitem.getString("periodNumber");
				// The record has a single time, so it fills both startTime and prizeTime.
				detailItem.startTime = jitem.getString("prizeTime");
				detailItem.prizeTime = detailItem.startTime;
				PalLog.d(TAG, "prizeTime:"+detailItem.startTime);
				detailItem.result = jitem.getString("result");
				PalLog.d(TAG, "periodNumber:"+detailItem.periodNumber);
				detailsList.add(detailItem);
			}
			
			return detailsList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解析彩种开奖结果列表的详细信息
	 * jsonData为某期开奖情况
	 */
	public static ArrayList<AwardNumberItemDetail> parseAwardNumberItemDetails(
			int type,String jsonData) {
		try {
			// Types for which BetItem.isGaoPinEl11to5 is true, and type 9, use the flat record
			// layout. Type 15 uses the period/periodData layout without prize tables, and every
			// other type uses that layout with prize tables. For example, type 1 goes to
			// parseCommonNumberLottery and gets both a regular and an add table.
			if (BetItem.isGaoPinEl11to5(type)
					|| type == 9) {
				return parseGpNumberLottery(jsonData);
			} else if(type == 15) {
				return parseSFZCLottery(jsonData);

			} else {
				return parseCommonNumberLottery(type,jsonData);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers must handle null.
		return null;
	}

	/**
	 * Each pagination entry is a flat record whose result string comes from "results" (plural),
	 * unlike the other layouts; no prize tables, sales or pool are read.
	 */
	private static ArrayList<AwardNumberItemDetail> parseGpNumberLottery(
			String jsonData) throws JSONException {
		JSONObject jsonObjectAll = new JSONObject(jsonData);
		JSONArray itemArr = jsonObjectAll.getJSONArray("pagination");
		ArrayList<AwardNumberItemDetail> items = new ArrayList<AwardNumberItemDetail>();
		for (int i = 0; i < itemArr.length(); i++) {
			JSONObject item = itemArr.getJSONObject(i);
			AwardNumberItemDetail detail = new AwardNumberItemDetail();
			detail.lotteryType = item.getString("lotteryType");
			detail.periodNumber = item.getString("periodNumber");
			detail.prizeTime = item.getString("prizeTime");
			detail.startTime = item.getString("startTime");
			detail.endedTime = item.getString("endedTime");

			detail.result = item.getString("results");
			JSONArray jsonResultArray = item.getJSONArray("rsultArr");
			detail.rsultArr = new ArrayList<String>();
			for (int j = 0; j < jsonResultArray.length(); j++) {
				detail.rsultArr.add(jsonResultArray.getString(j));
			}
			items.add(detail);
		}
		return items;
	}

	private static ArrayList<AwardNumberItemDetail> parseCommonNumberLottery(
			int type,String jsonData) throws JSONException {
		JSONObject jsonObjectAll = new JSONObject(jsonData);
		JSONArray itemArr = jsonObjectAll.getJSONArray("pagination");
		ArrayList<AwardNumberItemDetail> items = new ArrayList<AwardNumberItemDetail>();
		for (int i = 0; i < itemArr.length(); i++) {
			JSONObject itemObject = itemArr.getJSONObject(i);
			AwardNumberItemDetail detail = new AwardNumberItemDetail();
			// Each entry is split into "period" for the timing fields and "periodData" for the
			// draw and prize figures; both objects are required.
			JSONObject period = itemObject.getJSONObject("period");
			JSONObject periodData = itemObject.getJSONObject("periodData");
			detail.lotteryType = period.getString("lotteryType");
			detail.periodNumber = period.getString("periodNumber");
			detail.prizeTime = period.getString("prizeTime");
			detail.startTime = period.getString("startTime");
			detail.endedTime = period.getString("endedTime");
			detail.periodId = periodData.getInt("periodId");
			detail.result = periodData.getString("result");
			JSONArray jsonResultArray = periodData.getJSONArray("rsultArr");
			detail.rsultArr = new ArrayList<String>();
			for (int j = 0; j < jsonResultArray.length(); j++) {
				detail.rsultArr.add(jsonResultArray.getString(j));
			}
			// 3D 带试机号
			if (type == 6) {
				// Required for type 6: a missing testResult throws, and the caller then returns
				// null for the whole list.
				detail.testResult = periodData.getString("testResult");
			}
			// Optional keys: when absent, totalSales and prizePool keep the detail's default
			// values.
			if(periodData.has("totalSales")){
				detail.totalSales = periodData.getLong("totalSales");
			}
			if(periodData.has("prizePool")){
				detail.prizePool = periodData.getLong("prizePool");
			}
			
			// addTableList is null for every type except 1, because parsePrizeTable returns null
			// for add requests on other types; tableList is null for types outside 0 to 6.
			detail.tableList = parsePrizeTable(type, false, periodData);
			detail.addTableList = parsePrizeTable(type, true, periodData);
			items.add(detail);
		}
		return items;
	}
	
	/**
	 * Same layout as parseCommonNumberLottery, but with no testResult and no prize tables, and
	 * totalSales is read as int.
	 */
	private static ArrayList<AwardNumberItemDetail> parseSFZCLottery(String jsonData) throws JSONException {
		JSONObject jsonObjectAll = new JSONObject(jsonData);
		JSONArray itemArr = jsonObjectAll.getJSONArray("pagination");
		ArrayList<AwardNumberItemDetail> items = new ArrayList<AwardNumberItemDetail>();
		for (int i = 0; i < itemArr.length(); i++) {
			JSONObject itemObject = itemArr.getJSONObject(i);
			AwardNumberItemDetail detail = new AwardNumberItemDetail();
			JSONObject period = itemObject.getJSONObject("period");
			JSONObject periodData = itemObject.getJSONObject("periodData");
			detail.lotteryType = period.getString("lotteryType");
			detail.periodNumber = period.getString("periodNumber");
			detail.prizeTime = period.getString("prizeTime");
			detail.startTime = period.getString("startTime");
			detail.endedTime = period.getString("endedTime");
			detail.periodId = periodData.getInt("periodId");
			detail.result = periodData.getString("result");
			JSONArray jsonResultArray = periodData.getJSONArray("rsultArr");
			detail.rsultArr = new ArrayList<String>();
			for (int j = 0; j < jsonResultArray.length(); j++) {
				detail.rsultArr.add(jsonResultArray.getString(j));
			}
			
			// When either key is absent the field is left as initialised by AwardNumberItemDetail.
			if(periodData.has("totalSales")){
				detail.totalSales = periodData.getInt("totalSales");
			}
			if(periodData.has("prizePool")){
				detail.prizePool = periodData.getLong("prizePool");
			}
			
			
			items.add(detail);
		}
		return items;
	}

	/**
	 * Builds one row per row name for the given type, with add selecting the additional-prize key
	 * set. It returns null for an add request on any type other than 1 or for an unsupported type.
	 * For a regular table it returns an empty list when "prize" or "winUnit" is missing. Otherwise
	 * it throws if any row's key is absent.
	 */
	public static ArrayList<AwardPrizeItem> parsePrizeTable(int type,
			boolean add, JSONObject jsonObject) throws JSONException {
		ArrayList<AwardPrizeItem> awardPrizeItems = new ArrayList<AwardPrizeItem>();
		JSONObject prize = null;
		if (jsonObject.has("prize")) {
			prize = jsonObject.getJSONObject("prize");
		}

		JSONObject winUnit = null;
		if (jsonObject.has("winUnit")) {
			winUnit = jsonObject.getJSONObject("winUnit");
		}

		String[] prizeKey = null;
		String[] winUnitKey = null;
		String[] rowNameKey = null;

		// 只有大乐透有追加奖项
		if (add && type != 1) {
			return null;
		}

		switch (type) {
		case 0: // 双色球
			prizeKey = AWARD_SSQ_PRIZE;
			winUnitKey = AWARD_SSQ_WINUNITS;
			rowNameKey = AWARD_SSQ_TABLE_ROW_NAME;
			break;
		case 1: // 大乐透
			if (add) {
				prizeKey = AWARD_DLT_ADD_PRIZE;
				winUnitKey = AWARD_DLT_ADD_WINUNITS;
				rowNameKey = AWARD_DLT_ADD_TABLE_ROW_NAME;
			} else {
				prizeKey = AWARD_DLT_PRIZE;
				winUnitKey = AWARD_DLT_WINUNITS;
				rowNameKey = AWARD_DLT_TABLE_ROW_NAME;
			}
			break;
		case 2: // 排列三
			prizeKey = AWARD_PL3_PRIZE;
			winUnitKey = AWARD_PL3_WINUNITS;
			rowNameKey = AWARD_PL3_TABLE_ROW_NAME;
			break;
		case 3: // 排列五
			prizeKey = AWARD_PL5_PRIZE;
			winUnitKey = AWARD_PL5_WINUNITS;
			rowNameKey = AWARD_PL5_TABLE_ROW_NAME;
			break;
		case 4: // 七乐彩
			prizeKey = AWARD_QLC_PRIZE;
			winUnitKey = AWARD_QLC_WINUNITS;
			rowNameKey = AWARD_QLC_TABLE_ROW_NAME;
			break;
		case 5: // 七星彩
			prizeKey = AWARD_QXC_PRIZE;
			winUnitKey = AWARD_QXC_WINUNITS;
			rowNameKey = AWARD_QXC_TABLE_ROW_NAME;
			break;
		case 6: // 3D
			prizeKey = AWARD_3D_PRIZE;
			winUnitKey = AWARD_3D_WINUNITS;
			rowNameKey = AWARD_3D_TABLE_ROW_NAME;
			break;
		default:
			break;
		}
		
		if(rowNameKey == null) {
			return null;
		}

		// Only the regular table depends on the nested objects; add rows skip this check.
		if (!add && (prize == null || winUnit == null)) {
			return awardPrizeItems;
		}

		// For example, type 1 with add false gives nine rows. Row 0 is named 一等奖, with units from
		// winUnit.firstWinUnits and prize from prize.firstPrize; row 8 is 12选2, read from
		// select12to2WinUnits and select12to2Prize.
		for (int i = 0; i < rowNameKey.length; i++) {
			AwardPrizeItem awardPrizeItem = new AwardPrizeItem();
			awardPrizeItem.itemName = rowNameKey[i];
			// Add rows read their keys from the top level of jsonObject. Regular rows read from
			// the nested "prize" and "winUnit" objects; without them the table stays empty.
			if (add) {
				awardPrizeItem.units = jsonObject.getInt(winUnitKey[i]);
				awardPrizeItem.prize = jsonObject.getInt(prizeKey[i]);
			} else {
				awardPrizeItem.units = winUnit.getInt(winUnitKey[i]);
				awardPrizeItem.prize = prize.getInt(prizeKey[i]);
			}
			awardPrizeItems.add(awardPrizeItem);
		}
		return awardPrizeItems;

	}
	

}
