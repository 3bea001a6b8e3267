/*
 * Builds the list of combination options (rows labelled like "3串4") a bet may use, from a lottery
 * code, a play code and the number of picked matches. Five option tables of String[] rows are
 * built once by initValue and then shared by getChuanData and getJczqDhtChuanData. Each call picks
 * one table, caps the match count, adds the qualifying rows to the caller's Vector and writes
 * "false" into column 3 of every other row. The added arrays are the same objects as the cached
 * rows, so a change the caller makes to a row's column 3 is seen by the next call.
 * getJczqDhtChuanData lowers its cap with getMinNum or getMinNumJclq, which look up a fixed limit
 * for each play way.
 */
package com.telsaren.newlottery.data.detail;

import com.telsaren.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JinCaiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class Caipiao_JingCai_Chuan {

	private static final String TAG = "Caipiao_JingCai_Chuan";

	public static String guoguan_table = "jc_GUO_GUAN";
	/**
	 * Parallel to fieldValue: the column name at each index pairs with the type declaration at the
	 * same index, and "INTEGER PRIMARY KEY AUTOINCREMENT" is SQLite syntax for the key column.
	 */
	public static String[] fieldName = { "_id", "场数", "串数" };

	public static String[] fieldValue = { "INTEGER PRIMARY KEY AUTOINCREMENT",
			"INTEGER", "text", };

	/**
	 * The two columns of fieldName after the key column, in the same order.
	 */
	public static String[] guoguan_name = { "场数", "串数" };

	/**
	 * Each table row holds five strings. [0] is the minimum number of matches and is parsed as an
	 * int by the filters. [1] is the display label, [2] the '|'-separated combination sizes, [3] a
	 * "true"/"false" selection flag that the methods overwrite, and [4] a code. The number after 串
	 * equals the sum of C([0], k) over each k in [2]: 4串11 with "2|3|4" gives 6+4+1=11.
	 */
	public ArrayList<String[]> jingCai_value;
	public ArrayList<String[]> dan_value;
	public ArrayList<String[]> dan_value_sf;
	public ArrayList<String[]> beiDan_value;
	public ArrayList<String[]> beiDanSF_value;
	public ArrayList<String[]> jczqlqDg_value;

	/**
	 * Fills every null table up front, so both getters find them ready.
	 */
	public Caipiao_JingCai_Chuan() {

		this.initChuan();

	}

	public void initChuan() {

		this.initValue();

	}

	/**
	 * Returns the capped match count and fills chuanlist with the rows of the chosen table whose
	 * [0] lies in (delnum, submitNum], where delnum is map.size(). An unknown m leaves list empty
	 * and submitNum 0. An unknown n inside a known m leaves submitNum 0, so no row qualifies.
	 * Example: m=13, n=14, selectedNum=3, an empty map and no "true" in defaule give submitNum 3
	 * and the rows 2串1, 3串1, 3串3 and 3串4.
	 */
	public int getChuanData(int m, int n, Vector<String[]> chuanlist,
			Vector<String> defaule, int selectedNum,
			Map<Integer, Vector<Double>> map) {// m 彩种, n 玩法, selectedNum 选中场数

		ArrayList<String[]> list = new ArrayList<String[]>();

		// Builds only the tables that are still null; existing rows, with their [3] flags, are
		// reused.
		initValue();// 初始化数据

		if (null == chuanlist) {
			chuanlist = new Vector<String[]>();
		} else {
			// Clearing removes only the references; the row arrays stay in the cached tables.
			chuanlist.clear();
		}

		int submitNum = 0;
		int delnum = 0;
		// Each map entry raises the lower bound: with two entries, every row whose [0] is 2 or
		// less, such as 2串1, is left out.
		if (map.size() > 0) {
			delnum = map.size();
		}

		switch (m) {
		case 12: {

			switch (n) {
			case 13: {
				// 15 is the largest [0] in both beiDan_value and dan_value, so 20 picked matches
				// give 15.
				submitNum = (selectedNum <= 15) ? selectedNum : 15;
				break;
			}
			case 14:
			case 15:
			case 16: {
				submitNum = (selectedNum <= 6) ? selectedNum : 6;
				break;
			}
			case 17: {
				submitNum = selectedNum > 3 ? 3 : selectedNum;
				break;
			}
			}

			// An exact "true" entry switches to dan_value, which holds only N串1 rows.
			if (defaule.contains("true")) {
				list = dan_value;
			} else {
				list = beiDan_value;
			}

			break;
		}
		case 13: {
			switch (n) {
			case 14:
			case 15:
			case 17: {
				submitNum = (selectedNum <= 8) ? selectedNum : 8;
				break;
			}
			case 16:
			case 18: {
				submitNum = (selectedNum <= 4) ? selectedNum : 4;
				break;
			}
			}

			// This runs after the cap switch, so for n 19–22 it overrides both the table and the
			// count. Only the single jczqlqDg_value row, with [0]=1, is offered, and 1 is returned
			// whatever was picked. A non-empty map makes delnum at least 1 and excludes that row.
			switch (n) {
			case 19:
			case 20:
			case 21:
			case 22: {
				list = jczqlqDg_value;
				submitNum = 1;
				break;
			}

			default: {
				if (defaule.contains("true")) {
					list = dan_value;
				} else {
					list = jingCai_value;
				}
				break;
			}

			}
			break;
		}
		case 39: {
			submitNum = (selectedNum <= 8) ? selectedNum : 8;
			if (defaule.contains("true")) {
				list = dan_value;
			} else {
				list = jingCai_value;
			}
			break;
		}
		// Both tables used here start at three matches, so fewer than three picks yield no rows.
		case 29: {
			submitNum = (selectedNum <= 15) ? selectedNum : 15;
			if (defaule.contains("true")) {
				list = dan_value_sf;
			} else {
				list = beiDanSF_value;
			}
			break;
		}
		case 50: {

			switch (n) {
			case 51:
			case 52:
			case 53: {
				submitNum = (selectedNum <= 8) ? selectedNum : 8;
				break;
			}

			case 54:
			case 57: {
				submitNum = (selectedNum <= 6) ? selectedNum : 6;
				break;
			}

			case 55:
			case 56: {
				submitNum = (selectedNum <= 4) ? selectedNum : 4;
				break;
			}

			}

			if (defaule.contains("true")) {
				list = dan_value;
			} else {
				list = jingCai_value;
			}

			// Same override as lottery 13: for n 58–63 the table chosen just above is replaced by
			// jczqlqDg_value and the count is forced to 1.
			switch (n) {
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:{
				list = jczqlqDg_value;
				submitNum = 1;
				break;
			}
			}

			break;
		}
		}

		// Always true here, since the Vector was just created or cleared.
		if (0 == chuanlist.size()) {
			for (int i = 0; i < list.size(); i++) {
				String[] arr = list.get(i);

				// Qualifying rows keep their current [3] flag. Every other row is reset to "false"
				// in the cached table, so an option that no longer qualifies does not stay
				// selected into the next call.
				if ((Integer.parseInt(arr[0]) <= submitNum)
						&& (Integer.parseInt(arr[0]) > delnum)) {
					chuanlist.add(arr);
				} else {
					list.get(i)[3] = "false";
				}
			}
		}

		// For single-match play the first collected row is flagged "true" in place, which also
		// marks the cached row. This expects at least one collected row, because Vector.get(0) on
		// an empty Vector throws ArrayIndexOutOfBoundsException.
		if (JinCaiInfo.isDanGuan(m, n)) {// 单关时默认选中第一项
			chuanlist.get(0)[3] = "true";
		}

		return submitNum;

	}

	/**
	 * Variant for bets that mix play ways. The cap starts at 8 and drops to the smallest limit
	 * found across all matches, and selectedNum is jcDataList.size() held to that cap. The lower
	 * bound is the number of defaule entries that read as true. Example: five matches, one mixing
	 * BF (4) and SPF (8), give a cap of 4; with two true entries, the rows kept are those whose
	 * [0] is 3 or 4.
	 */
	public int getJczqDhtChuanData(List<JinCaiInfo> jcDataList,
			Vector<String[]> chuanlist, Vector<String> defaule,
			int lotteryType) {

		/* 当前选中场数 */
		int selectedNum = jcDataList.size();
		ArrayList<String[]> list = null;

		initValue();// 初始化数据

		if (null == chuanlist) {
			chuanlist = new Vector<String[]>();
		} else {
			chuanlist.clear();
		}

		/* 最低场数/玩法对应 */
		int minSubNum = 8;

		/* 统计值为true的项数 */
		int defaultNum = 0;
		// Boolean.valueOf counts "true" in any letter case; every other value, null included,
		// counts as false.
		if (defaule.size() > 0) {
			for (String s : defaule) {
				if (Boolean.valueOf(s)) {
					defaultNum++;
				}
			}
		}

		/* 选中场数 有最低场次要求的PK定低场数 */
		/* 1.取每注彩票中的玩法 */

		for (int i = 0; i < jcDataList.size(); i++) {
			// Matches whose map is null or empty are skipped and leave the cap unchanged.
			JinCaiInfo jcData = jcDataList.get(i);
			PalLog.d(TAG, ":size:" + jcDataList.get(i).getCalMatchVec());

			/* 有多注数据 */
			if (jcData.getDhtBetDataMap() != null
					&& jcData.getDhtBetDataMap().size() > 0) {

				/* 取得玩法map */
				HashMap<String, Vector<BetBtnInfo>> map = jcData
						.getDhtBetDataMap();

				/* 最低场数/玩法对应 */
				int tempMin = 0;

				// Only lottery types 50 and 13 have a limit table. For any other type tempMin
				// stays 0, so once a match with bets is seen the cap drops to 0 and no row
				// qualifies.
				switch (lotteryType) {
				case 50:
					tempMin = getMinNum(map);
					break;
				case 13:
					tempMin = getMinNumJclq(map);
					break;
				}

				if (minSubNum > tempMin) {
					minSubNum = tempMin;
				}
			}
		}
		/* 取当前投注场数 */

		if (selectedNum > minSubNum) {
			selectedNum = minSubNum;
		}

		// The cap here never exceeds 8, so the dan_value rows above 8 matches never qualify.
		if (defaule.contains("true")) {
			list = dan_value;
		} else {
			list = jingCai_value;
		}

		PalLog.d(TAG, "----minMatchnums:" + defaultNum);

		PalLog.d(TAG, "----matchnums:" + selectedNum);
		if (0 == chuanlist.size()) {
			PalLog.d(TAG, "matchnums:" + selectedNum);
			for (int i = 0; i < list.size(); i++) {
				String[] arr = list.get(i);

				// Same window test as getChuanData, with defaultNum as the exclusive lower bound.
				if ((Integer.parseInt(arr[0]) <= selectedNum)
						&& (Integer.parseInt(arr[0]) > defaultNum)) {
					chuanlist.add(arr);
				} else {
					list.get(i)[3] = "false";
				}
			}
		}

		// Returns the capped count: at most 8 and at most the number of matches.
		return selectedNum;

	}

	/**
	 * 获取所选玩法中允许串关的最低场数
	 */
	private int getMinNum(HashMap<String, Vector<BetBtnInfo>> map) {
		// Football limits: SPF and FSPF allow 8 matches, BF and BQQ 4, JQS 6. The keys of map are
		// expected to be among these five, and the lowest limit among them is returned; keys BQQ
		// and JQS give 4. The caller passes only a non-empty map, which nums.get(0) needs.
		HashMap<String, Integer> playWayMap = new HashMap<String, Integer>();
		playWayMap.put(PlayWayBetItemInfo.SPF, 8);
		playWayMap.put(PlayWayBetItemInfo.FSPF, 8);
		playWayMap.put(PlayWayBetItemInfo.BF, 4);
		playWayMap.put(PlayWayBetItemInfo.BQQ, 4);
		playWayMap.put(PlayWayBetItemInfo.JQS, 6);

		/* 	用数组存储最小场数 */
		ArrayList<Integer> nums = new ArrayList<Integer>();
		Set<String> keys = map.keySet();

		/* 	循环选取最小场次 */
		for (String key : keys) {
			nums.add(playWayMap.get(key));
		}
		// The ascending sort puts the smallest limit first.
		Collections.sort(nums);
		return nums.get(0);
	}

	/**
	 * 篮球取最低场数
	 */
	private int getMinNumJclq(HashMap<String, Vector<BetBtnInfo>> map) {
		// Basketball limits: SF, RFSF and DXF allow 8 and SFC allows 4, so any match that includes
		// SFC lowers the cap to 4.
		HashMap<String, Integer> playWayMap = new HashMap<String, Integer>();
		playWayMap.put(JclqPlayWayBetItemInfo.SF, 8);
		playWayMap.put(JclqPlayWayBetItemInfo.RFSF, 8);
		playWayMap.put(JclqPlayWayBetItemInfo.SFC, 4);
		playWayMap.put(JclqPlayWayBetItemInfo.DXF, 8);

		/* 	用数组存储最小场数 */
		ArrayList<Integer> nums = new ArrayList<Integer>();
		Set<String> keys = map.keySet();

		/* 	遍历选取最小场次 */
		for (String key : keys) {
			nums.add(playWayMap.get(key));
		}
		Collections.sort(nums);
		return nums.get(0);
	}

	/**
	 * Each table is built only while its field is null, so repeated calls keep the same row arrays
	 * together with their [3] flags.
	 */
	private void initValue() {
		if (null == jingCai_value) {
			jingCai_value = new ArrayList<String[]>();
			jingCai_value.add(new String[] { "2", "2串1", "2", "false", "P2_1" });
			jingCai_value.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			jingCai_value.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			jingCai_value.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			jingCai_value.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			jingCai_value.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			jingCai_value.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			// After the N串1 rows come rows made of several combinations: 3串3 is three 2-match
			// combinations, C(3,2)=3.
			jingCai_value.add(new String[] { "3", "3串3", "2", "false", "P3_3" });
			jingCai_value.add(new String[] { "3", "3串4", "2|3", "false",
					"P3_4" });
			jingCai_value.add(new String[] { "4", "4串4", "3", "false", "P4_4" });
			jingCai_value.add(new String[] { "4", "4串5", "3|4", "false",
					"P4_5" });
			jingCai_value.add(new String[] { "4", "4串6", "2", "false", "P4_6" });
			jingCai_value.add(new String[] { "4", "4串11", "2|3|4", "false",
					"P4_11" });
			jingCai_value.add(new String[] { "5", "5串5", "4", "false", "P5_5" });
			jingCai_value
					.add(new String[] { "5", "5串6", "4|5", "false", "P5_6" });
			jingCai_value.add(new String[] { "5", "5串10", "2", "false",
					"P5_10" });
			jingCai_value.add(new String[] { "5", "5串16", "3|4|5", "false",
					"P5_16" });
			jingCai_value.add(new String[] { "5", "5串20", "2|3", "false",
					"P5_20" });
			jingCai_value.add(new String[] { "5", "5串26", "2|3|4|5", "false",
					"P5_26" });
			jingCai_value.add(new String[] { "6", "6串6", "5", "false", "P6_6" });
			jingCai_value
					.add(new String[] { "6", "6串7", "5|6", "false", "P6_7" });
			jingCai_value.add(new String[] { "6", "6串15", "2", "false",
					"P6_15" });
			jingCai_value.add(new String[] { "6", "6串20", "3", "false",
					"P6_20" });
			jingCai_value.add(new String[] { "6", "6串22", "4|5|6", "false",
					"P6_22" });
			jingCai_value.add(new String[] { "6", "6串35", "2|3", "false",
					"P6_35" });
			jingCai_value.add(new String[] { "6", "6串42", "3|4|5|6", "false",
					"P6_42" });
			jingCai_value.add(new String[] { "6", "6串50", "2|3|4", "false",
					"P6_50" });
			jingCai_value.add(new String[] { "6", "6串57", "2|3|4|5|6", "false",
					"P6_57" });
			jingCai_value.add(new String[] { "7", "7串7", "6", "false", "P7_7" });
			jingCai_value
					.add(new String[] { "7", "7串8", "6|7", "false", "P7_8" });
			jingCai_value.add(new String[] { "7", "7串21", "5", "false",
					"P7_21" });
			jingCai_value.add(new String[] { "7", "7串35", "4", "false",
					"P7_35" });
			jingCai_value.add(new String[] { "7", "7串120", "2|3|4|5|6|7",
					"false", "P7_120" });
			jingCai_value
					.add(new String[] { "8", "8串8", "7", "false", "P8_8" });
			jingCai_value.add(new String[] { "8", "8串9", "7|8", "false",
					"P8_9" });
			jingCai_value.add(new String[] { "8", "8串28", "6", "false",
					"P8_28" });
			jingCai_value.add(new String[] { "8", "8串56", "5", "false",
					"P8_56" });
			jingCai_value.add(new String[] { "8", "8串70", "4", "false",
					"P8_70" });
			// 8串247 sums C(8,k) for k from 2 to 8: 256−1−8 = 247.
			jingCai_value.add(new String[] { "8", "8串247", "2|3|4|5|6|7|8",
					"false", "P8_247" });
		}

		if (null == beiDan_value) {
			beiDan_value = new ArrayList<String[]>();

			// This table adds a single-match row, N串1 rows up to 15 matches, and rows that include
			// size 1, such as 3串7 = 3+3+1.
			beiDan_value.add(new String[] { "1", "单关", "1", "false", "P1" });
			beiDan_value.add(new String[] { "2", "2串1", "2", "false", "P2_1" });
			beiDan_value.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			beiDan_value.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			beiDan_value.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			beiDan_value.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			beiDan_value.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			beiDan_value.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			beiDan_value.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
			beiDan_value.add(new String[] { "10", "10串1", "10", "false",
					"P10_1" });
			beiDan_value.add(new String[] { "11", "11串1", "11", "false",
					"P11_1" });
			beiDan_value.add(new String[] { "12", "12串1", "12", "false",
					"P12_1" });
			beiDan_value.add(new String[] { "13", "13串1", "13", "false",
					"P13_1" });
			beiDan_value.add(new String[] { "14", "14串1", "14", "false",
					"P14_1" });
			beiDan_value.add(new String[] { "15", "15串1", "15", "false",
					"P15_1" });
			beiDan_value
					.add(new String[] { "2", "2串3", "1|2", "false", "P2_3" });
			beiDan_value.add(new String[] { "3", "3串4", "2|3", "false",
					"P3_4" });
			beiDan_value.add(new String[] { "3", "3串7", "1|2|3", "false",
					"P3_7" });
			beiDan_value.add(new String[] { "4", "4串5", "3|4", "false",
					"P4_5" });
			beiDan_value.add(new String[] { "4", "4串11", "2|3|4", "false",
					"P4_11" });
			beiDan_value.add(new String[] { "4", "4串15", "1|2|3|4", "false",
					"P4_15" });
			beiDan_value
					.add(new String[] { "5", "5串6", "4|5", "false", "P5_6" });
			beiDan_value.add(new String[] { "5", "5串16", "3|4|5", "false",
					"P5_16" });
			beiDan_value.add(new String[] { "5", "5串26", "2|3|4|5", "false",
					"P5_26" });
			beiDan_value.add(new String[] { "5", "5串31", "1|2|3|4|5", "false",
					"P5_31" });
			beiDan_value
					.add(new String[] { "6", "6串7", "5|6", "false", "P6_7" });
			beiDan_value.add(new String[] { "6", "6串22", "4|5|6", "false",
					"P6_22" });
			beiDan_value.add(new String[] { "6", "6串42", "3|4|5|6", "false",
					"P6_42" });
			beiDan_value.add(new String[] { "6", "6串57", "2|3|4|5|6", "false",
					"P6_57" });
			beiDan_value.add(new String[] { "6", "6串63", "1|2|3|4|5|6",
					"false", "P6_63" });
		}

		if (null == beiDanSF_value) {
			beiDanSF_value = new ArrayList<String[]>();

			// This table starts at three matches, and none of its rows uses a combination size
			// below 3.
			beiDanSF_value.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			beiDanSF_value.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			beiDanSF_value.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			beiDanSF_value.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			beiDanSF_value.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			beiDanSF_value.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			beiDanSF_value.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
			beiDanSF_value.add(new String[] { "10", "10串1", "10", "false",
					"P10_1" });
			beiDanSF_value.add(new String[] { "11", "11串1", "11", "false",
					"P11_1" });
			beiDanSF_value.add(new String[] { "12", "12串1", "12", "false",
					"P12_1" });
			beiDanSF_value.add(new String[] { "13", "13串1", "13", "false",
					"P13_1" });
			beiDanSF_value.add(new String[] { "14", "14串1", "14", "false",
					"P14_1" });
			beiDanSF_value.add(new String[] { "15", "15串1", "15", "false",
					"P15_1" });
			beiDanSF_value.add(new String[] { "4", "4串5", "3|4", "false",
					"P4_5" });
			beiDanSF_value.add(new String[] { "5", "5串6", "4|5", "false",
					"P5_6" });
			beiDanSF_value.add(new String[] { "5", "5串16", "3|4|5", "false",
					"P5_16" });
			beiDanSF_value
					.add(new String[] { "6", "6串7", "5|6", "false", "P6_7" });
			beiDanSF_value.add(new String[] { "6", "6串22", "4|5|6", "false",
					"P6_22" });
			beiDanSF_value.add(new String[] { "6", "6串42", "3|4|5|6", "false",
					"P6_42" });

		}

		if (null == dan_value_sf) {
			dan_value_sf = new ArrayList<String[]>();

			// Only N串1 rows, for 3 to 15 matches.
			dan_value_sf.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			dan_value_sf.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			dan_value_sf.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			dan_value_sf.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			dan_value_sf.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			dan_value_sf.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			dan_value_sf.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
			dan_value_sf.add(new String[] { "10", "10串1", "10", "false",
					"P10_1" });
			dan_value_sf.add(new String[] { "11", "11串1", "11", "false",
					"P11_1" });
			dan_value_sf.add(new String[] { "12", "12串1", "12", "false",
					"P12_1" });
			dan_value_sf.add(new String[] { "13", "13串1", "13", "false",
					"P13_1" });
			dan_value_sf.add(new String[] { "14", "14串1", "14", "false",
					"P14_1" });
			dan_value_sf.add(new String[] { "15", "15串1", "15", "false",
					"P15_1" });
		}

		if (null == dan_value) {
			dan_value = new ArrayList<String[]>();

			// Only N串1 rows, for 2 to 15 matches.
			dan_value.add(new String[] { "2", "2串1", "2", "false", "P2_1" });
			dan_value.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			dan_value.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			dan_value.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			dan_value.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			dan_value.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			dan_value.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			dan_value.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
			dan_value.add(new String[] { "10", "10串1", "10", "false", "P10_1" });
			dan_value.add(new String[] { "11", "11串1", "11", "false", "P11_1" });
			dan_value.add(new String[] { "12", "12串1", "12", "false", "P12_1" });
			dan_value.add(new String[] { "13", "13串1", "13", "false", "P13_1" });
			dan_value.add(new String[] { "14", "14串1", "14", "false", "P14_1" });
			dan_value.add(new String[] { "15", "15串1", "15", "false", "P15_1" });
		}

		if (null == jczqlqDg_value) {
			jczqlqDg_value = new ArrayList<String[]>();

			// The single row with [0]=1, used where the play code forces a count of 1.
			jczqlqDg_value
					.add(new String[] { "1", "单关", "1", "false", "P1" });

		}

	}
}
