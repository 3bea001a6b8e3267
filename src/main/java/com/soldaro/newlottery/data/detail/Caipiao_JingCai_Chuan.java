/*
 * Builds the list of pass-combination options (串) a bet screen can offer, given the lottery, the
 * play and the chosen matches. Five option tables of String[] rows are built lazily in initValue
 * and kept per instance. Each row holds the match count, a label, the sub-combination sizes joined
 * by "|", a "true"/"false" selection flag and a code. getChuanData and getJczqDhtChuanData both
 * clear the caller's vector and pick a table by whether any banker (胆) is set. Both then compute a
 * match-count cap and copy in the rows whose count lies above the banker count and at or below the
 * cap. Rows are added by reference, so flags written through the caller's vector also change the
 * tables.
 */
package com.soldaro.newlottery.data.detail;

import com.soldaro.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class Caipiao_JingCai_Chuan {
	/**
	 * Log tag passed to PalLog in getJczqDhtChuanData.
	 */
	private static final String TAG = "Caipiao_JingCai_Chuan";
	/*竞彩的方法和投注串处理*/
	public Caipiao_JingCai_Chuan() {
		// Builds the option tables up front, so the public table fields are non-null right after
		// construction.
		initChuan();
	}
	/*初始化*/
	public void initChuan(){
		initValue();
	}

	/**
	 * Table name and column layout for a pass-type record: fieldName and fieldValue are parallel
	 * by index, pairing each column name with its SQLite type, and guoguan_name lists the two data
	 * columns without the auto-increment key.
	 */
	public static String guoguan_table="jc_GUO_GUAN";
	public static String[] fieldName = {"_id", "场数", "串数" };
	public static String[] fieldValue = {"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER", "text"};
	public static String[] guoguan_name={"场数","串数"};
	/**
	 * @param lotteryId 彩种id
	 * @param playId  玩法id
	 * @param chuanArray  串的数据
	 * @param getPlayDanState 玩法胆的状态
	 * @param js 选中的场数
	 * @param hashmap 设胆的场次
	 * @return 可选的最大场数
	 */
	public int getChuanData(int lotteryId, int playId,
			Vector<String[]> chuanArray, Vector<String> getPlayDanState, int js,
			Map<Integer, Vector<Double>> hashmap) {
		// size starts at 1 so the single-match plays that skip the cap below keep a cap of 1,
		// which lets the one count-1 单关 row through the filter.
		int danSize = 0, size = 1;
		ArrayList<String[]> value = null;
		// Rebuilds only tables that are still null; existing rows, including their flags, are
		// kept.
		initValue();
		Vector<String[]> chuan;
		// With a null argument the rows go into a local vector the caller never sees, so only the
		// returned cap is observable.
		if (null == chuanArray) {
			chuan = new Vector<String[]>();
		} else {
			chuan = chuanArray;
			chuan.clear();
		}
		//胆的管数
		danSize = (hashmap.size() > 0 ? hashmap.size() : 0);
		// Each lottery branch sets the cap to the number of chosen matches js, limited by a
		// per-play maximum; a play not listed gets a cap of 0, which leaves the result empty. For
		// example, lottery 12 play 14 with js = 9 gives min(9, 6) = 6.
		if (lotteryId == 12) {
			switch (playId) {
			case 13:
				if (js <= 15) {
					size = js;
				} else {
					size = 15;
				}
				break;
			case 14:
			case 15:
			case 16:
				if (js <= 6) {
					size = js;
				} else {
					size = 6;
				}
				break;
			case 17:
				if (js <= 3) {
					size = js;
				} else {
					size = 3;
				}
				break;
			default:
				size = 0;
				break;
			}
			// Any "true" entry in the banker state switches to dan_value, which holds only the N串1
			// rows from 2 to 15 matches.
			if (getPlayDanState.contains("true")) {
				value = dan_value;
			} else {
				value = beiDan_value;
			}
		}
		else if (lotteryId == 13) {
			// maxSize is computed first and applied only in the default branch of the next switch,
			// so single-match plays 19 to 22 keep size at 1.
			int maxSize;
			switch (playId) {
			case 14:
			case 15:
			case 17:
				if (js <= 8) {
					maxSize = js;
				} else {
					maxSize = 8;
				}
				break;
			case 16:
			case 18:
				if (js <= 4) {
					maxSize = js;
				} else {
					maxSize = 4;
				}
				break;
			default:
				maxSize = 0;
				break;
			}
			switch (playId) {
			// 单关玩法只有一个串，场数保持为1
			case 19:
			case 20:
			case 21:
			case 22:
				value = jczqlqDg_value;
				break;
			default:
				if (getPlayDanState.contains("true")) {
					value = dan_value;
				} else {
					value = jingCai_value;
				}
				size = maxSize;
				break;
			}
		}
		else if (lotteryId == 29) {
			// Cap of 15; both tables for this lottery start at 3 matches, so fewer than 3 chosen
			// matches yields no rows.
			if (js <= 15) {
				size = js;
			} else {
				size = 15;
			}
			if (getPlayDanState.contains("true")) {
				value = dan_value_sf;
			} else {
				value = beiDanSF_value;
			}
		}
		else if (lotteryId == 39) {
			if (js <= 8) {
				size = js;
			} else {
				size = 8;
			}
			if (getPlayDanState.contains("true")) {
				value = dan_value;
			} else {
				value = jingCai_value;
			}
		}
		else if (lotteryId == 50) {
			int maxSize;
			switch (playId) {
			case 51:
			case 52:
			case 53:
				if (js <= 8) {
					maxSize = js;
				} else {
					maxSize = 8;
				}
				break;
			case 54:
			case 57:
				if (js <= 6) {
					maxSize = js;
				} else {
					maxSize = 6;
				}
				break;
			case 55:
			case 56:
				if (js <= 4) {
					maxSize = js;
				} else {
					maxSize = 4;
				}
				break;
			default:
				maxSize = 0;
				break;
			}
			if (getPlayDanState.contains("true")) {
				value = dan_value;
			} else {
				value = jingCai_value;
			}
			// Runs after the banker choice, so the single-match plays 58 to 63 override it with
			// the one-row table and keep size at 1.
			switch (playId) {
			// 单关玩法只有一个串，场数保持为1
			case 58:
			case 59:
			case 60:
			case 61:
			case 62:
			case 63:
				value = jczqlqDg_value;
				break;
			default:
				size = maxSize;
				break;
			}
		}
		else
		{
			// Unknown lottery: an empty table and a zero cap give an empty option list.
			size = 0;
			value = new ArrayList<String[]>();
		}
		
		// 如果串列表中没有当前值，则取默认值
		if (chuan.size() == 0) {
			// The vector was cleared above, so this fill runs on every call. A row is kept when
			// its count is at or below the cap and above the number of banker matches; e.g. cap 5
			// with 2 bankers keeps the rows for 3, 4 and 5 matches. Rows left out have their flag
			// reset to "false" in the shared table, while kept rows retain whatever flag they had.
			for (int i = 0; i < value.size(); i++) {
				String[] da = value.get(i);
				if (Integer.parseInt(da[0]) <= size
						&& Integer.parseInt(da[0]) > danSize) {
					chuan.add(da);
				} else {
					value.get(i)[3] = "false";
				}
			}
		}
		// For single-match plays the first kept row is marked selected, which relies on at least
		// one row having passed the filter, i.e. a banker count of 0.
		if(JinCaiInfo.isDanGuan(lotteryId, playId)){
			chuan.get(0)[3] = "true";
		}
		// Returns the cap, not the number of rows added.
		return size;
	}
	
	/**
	 * @param data 选中的比赛
	 * @param chuanArray  串的数据
	 * @param getPlayDanState 玩法胆的状态
	 * @param lotteryId 彩种id
	 * @return 可选的最大场数
	 */
	public int getJczqDhtChuanData(List<JinCaiInfo> data, Vector<String[]> chuanArray,
			Vector<String> getPlayDanState, int lotteryId) {
		// maxNum starts at 8 and only decreases as each match's plays are checked; minMatchnums
		// becomes the banker count.
		int minMatchnums, matchnums, maxNum = 8;
		initValue();
		Vector<String[]> chuan;
		if (null == chuanArray) {
			chuan = new Vector<String[]>();
		} else {
			chuan = chuanArray;
			chuan.clear();
		}
		matchnums = data.size();
		if(getPlayDanState.size()>0){
			String[] stringArray;
			stringArray = (String[]) getPlayDanState.toArray(new String[0]);
			minMatchnums =0;
			for (String str : stringArray) {
				// Boolean.valueOf counts each entry equal to "true" ignoring case; any other
				// string counts as false.
				if(Boolean.valueOf(str)) minMatchnums++;
			}
		}
		else{
			minMatchnums = 0;
		}
		
		// Each match lowers the cap to the smallest limit among the plays it has bets in; matches
		// with no bet map or an empty one are skipped.
		for (int i = 0; i < data.size(); i++) {
			JinCaiInfo samMatchInfo = data.get(i);
			PalLog.d(TAG,":size:"+data.get(i).getCalMatchVec());
			HashMap<String,Vector<BetBtnInfo>> betDataInfo = samMatchInfo.getDhtBetDataMap();
			if(betDataInfo != null && betDataInfo.size() > 0){
				int num = 0;
				// Only lotteries 13 and 50 have limit tables; for any other id num stays 0 and the
				// cap drops to 0.
				switch(lotteryId){
				case 13:
					num = getMinNumJclq(betDataInfo);
					break;
				case 50:
					num = getMinNum(betDataInfo);
					break;
				}
				if(maxNum > num){
					maxNum = num;
				}
			}
		}
		// The result is the number of matches clipped to that cap, e.g. 5 matches where one
		// includes a play limited to 4 gives 4.
		if(matchnums > maxNum){
			matchnums = maxNum;
		}
		ArrayList<String[]> value;
		// Same table choice and filter as getChuanData, with the banker count as the lower bound.
		if (getPlayDanState.contains("true")) {
			value = dan_value;
		} else {
			value = jingCai_value;
		}
		
		// 如果串列表中没有当前值，则取默认值
		PalLog.d(TAG, "----minMatchnums:"+minMatchnums);
		PalLog.d(TAG, "----matchnums:"+matchnums);
		if (chuan.size() == 0) {
			PalLog.d(TAG, "matchnums:"+matchnums);
			for (int i = 0; i < value.size(); i++) {
				String[] da = value.get(i);
				// E.g. cap 4 with 1 banker keeps the rows for 2, 3 and 4 matches and resets the
				// rest to "false".
				if (Integer.parseInt(da[0]) <= matchnums
						&& Integer.parseInt(da[0]) > minMatchnums) {
					chuan.add(da);
				} else {
					value.get(i)[3] = "false";
				}
			}
		}
		// Returns the clipped match count.
		return matchnums;
	}
	
	//获得最少可选场数
	private int getMinNum(HashMap<String,Vector<BetBtnInfo>> hashMap){
		// Per-play match limits for lottery 50. The result is the smallest limit among the play
		// keys present, found by sorting and taking the first. Every key must be one of these
		// five, and the map must be non-empty, which the caller checks.
		HashMap<String,Integer> map = new HashMap<String,Integer>();
		map.put(PlayWayBetItemInfo.SPF, 8);
		map.put(PlayWayBetItemInfo.FSPF, 8);
		map.put(PlayWayBetItemInfo.BF, 4);
		map.put(PlayWayBetItemInfo.BQQ,4);
		map.put(PlayWayBetItemInfo.JQS,6);
		
		ArrayList<Integer> numList = new ArrayList<Integer>();
		for(String str : hashMap.keySet()){
			numList.add(map.get(str));
		}
		Collections.sort(numList);
		return numList.get(0);
	}
	

	private int getMinNumJclq(HashMap<String,Vector<BetBtnInfo>> hashMap){
		// Same lookup for lottery 13 with its four plays; only SFC limits to 4, the others to 8.
		HashMap<String,Integer> map = new HashMap<String,Integer>();
		map.put(JclqPlayWayBetItemInfo.SF, 8);
		map.put(JclqPlayWayBetItemInfo.RFSF, 8);
		map.put(JclqPlayWayBetItemInfo.SFC, 4);
		map.put(JclqPlayWayBetItemInfo.DXF, 8);
		
		ArrayList<Integer> numList = new ArrayList<Integer>();
		for(String str : hashMap.keySet()){
			numList.add(map.get(str));
		}
		Collections.sort(numList);
		return numList.get(0);
	}
	
	/*竞彩网的所有数据*/
	public ArrayList<String[]> jingCai_value;
	/*获得彩种信息*/
	private void initValue() {
		// Each table is built only while its field is null, so repeated calls reuse the same row
		// arrays and keep their flags.
		if(null == jingCai_value){
			jingCai_value = new ArrayList<String[]>();
			jingCai_value
					.add(new String[] { "2", "2串1", "2", "false", "P2_1" });
			jingCai_value
					.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			jingCai_value
					.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			jingCai_value
					.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			jingCai_value
					.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			jingCai_value
					.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			jingCai_value
					.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
	
			// Multi-combination rows follow the N串1 rows. The number after 串 equals the count of
			// sub-combinations of the listed sizes, e.g. 3串4 with sizes 2|3 gives C(3,2) + C(3,3)
			// = 3 + 1 = 4, and 4串6 with size 2 gives C(4,2) = 6.
			jingCai_value
					.add(new String[] { "3", "3串3", "2", "false", "P3_3" });
			jingCai_value.add(new String[] { "3", "3串4", "2|3", "false",
					"P3_4" });
	
			jingCai_value
					.add(new String[] { "4", "4串4", "3", "false", "P4_4" });
			jingCai_value.add(new String[] { "4", "4串5", "3|4", "false",
					"P4_5" });
			jingCai_value
					.add(new String[] { "4", "4串6", "2", "false", "P4_6" });
			jingCai_value.add(new String[] { "4", "4串11", "2|3|4", "false",
					"P4_11" });
	
			jingCai_value
					.add(new String[] { "5", "5串5", "4", "false", "P5_5" });
			jingCai_value.add(new String[] { "5", "5串6", "4|5", "false",
					"P5_6" });
	
			jingCai_value.add(new String[] { "5", "5串10", "2", "false",
					"P5_10" });
			jingCai_value.add(new String[] { "5", "5串16", "3|4|5", "false",
					"P5_16" });
			jingCai_value.add(new String[] { "5", "5串20", "2|3", "false",
					"P5_20" });
	
			jingCai_value.add(new String[] { "5", "5串26", "2|3|4|5", "false",
					"P5_26" });
	
			jingCai_value
					.add(new String[] { "6", "6串6", "5", "false", "P6_6" });
			jingCai_value.add(new String[] { "6", "6串7", "5|6", "false",
					"P6_7" });
	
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
	
			jingCai_value
					.add(new String[] { "7", "7串7", "6", "false", "P7_7" });
			jingCai_value.add(new String[] { "7", "7串8", "6|7", "false",
					"P7_8" });
	
			jingCai_value.add(new String[] { "7", "7串21", "5", "false",
					"P7_21" });
			jingCai_value
					.add(new String[] { "7", "7串35", "4", "false", "P7_35" });
			jingCai_value.add(new String[] { "7", "7串120", "2|3|4|5|6|7",
					"false", "P7_120" });
	
			jingCai_value
					.add(new String[] { "8", "8串8", "7", "false", "P8_8" });
			jingCai_value.add(new String[] { "8", "8串9", "7|8", "false",
					"P8_9" });
	
			jingCai_value
					.add(new String[] { "8", "8串28", "6", "false", "P8_28" });
			jingCai_value
					.add(new String[] { "8", "8串56", "5", "false", "P8_56" });
			jingCai_value
					.add(new String[] { "8", "8串70", "4", "false", "P8_70" });
	
			jingCai_value.add(new String[] { "8", "8串247", "2|3|4|5|6|7|8",
					"false", "P8_247" });
		}
		// This table adds a count-1 单关 row and rows whose sizes include 1; its N串1 rows run up to
		// 15 matches and its other rows up to 6.
		if (null == beiDan_value) {
			beiDan_value = new ArrayList<String[]>();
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
			beiDan_value
					.add(new String[] { "11", "11串1", "11", "false", "P11_1" });
			beiDan_value
					.add(new String[] { "12", "12串1", "12", "false", "P12_1" });
			beiDan_value
					.add(new String[] { "13", "13串1", "13", "false", "P13_1" });
			beiDan_value
					.add(new String[] { "14", "14串1", "14", "false", "P14_1" });
			beiDan_value
					.add(new String[] { "15", "15串1", "15", "false", "P15_1" });
	
			beiDan_value
					.add(new String[] { "2", "2串3", "1|2", "false", "P2_3" });
	
			beiDan_value.add(new String[] { "3", "3串4", "2|3", "false",
					"P3_4" });
			beiDan_value.add(new String[] { "3", "3串7", "1|2|3", "false",
					"P3_7" });
	
			beiDan_value
					.add(new String[] { "4", "4串5", "3|4", "false", "P4_5" });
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
		// Both SF tables start at 3 matches; dan_value_sf holds only their N串1 rows.
		if (null == beiDanSF_value) {
			beiDanSF_value = new ArrayList<String[]>();
			beiDanSF_value
					.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			beiDanSF_value
					.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			beiDanSF_value
					.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			beiDanSF_value
					.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			beiDanSF_value
					.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			beiDanSF_value
					.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			beiDanSF_value
					.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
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
	
			beiDanSF_value.add(new String[] { "6", "6串7", "5|6", "false",
					"P6_7" });
			beiDanSF_value.add(new String[] { "6", "6串22", "4|5|6", "false",
					"P6_22" });
			beiDanSF_value.add(new String[] { "6", "6串42", "3|4|5|6", "false",
					"P6_42" });

		
		}
		if (null == dan_value_sf) {
			dan_value_sf = new ArrayList<String[]>();
			dan_value_sf
					.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			dan_value_sf
					.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			dan_value_sf
					.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			dan_value_sf
					.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			dan_value_sf
					.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			dan_value_sf
					.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			dan_value_sf
					.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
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
		// Only N串1 rows from 2 to 15 matches, so a banker selection never offers multi-combination
		// rows.
		if (null == dan_value) {
			dan_value = new ArrayList<String[]>();
			dan_value
					.add(new String[] { "2", "2串1", "2", "false", "P2_1" });
			dan_value
					.add(new String[] { "3", "3串1", "3", "false", "P3_1" });
			dan_value
					.add(new String[] { "4", "4串1", "4", "false", "P4_1" });
			dan_value
					.add(new String[] { "5", "5串1", "5", "false", "P5_1" });
			dan_value
					.add(new String[] { "6", "6串1", "6", "false", "P6_1" });
			dan_value
					.add(new String[] { "7", "7串1", "7", "false", "P7_1" });
			dan_value
					.add(new String[] { "8", "8串1", "8", "false", "P8_1" });
			dan_value
					.add(new String[] { "9", "9串1", "9", "false", "P9_1" });
			dan_value.add(new String[] { "10", "10串1", "10", "false",
					"P10_1" });
			dan_value.add(new String[] { "11", "11串1", "11", "false",
					"P11_1" });
			dan_value.add(new String[] { "12", "12串1", "12", "false",
					"P12_1" });
			dan_value.add(new String[] { "13", "13串1", "13", "false",
					"P13_1" });
			dan_value.add(new String[] { "14", "14串1", "14", "false",
					"P14_1" });
			dan_value.add(new String[] { "15", "15串1", "15", "false",
					"P15_1" });
		}
		// One-row table used for single-match plays.
		if(null == jczqlqDg_value){
			jczqlqDg_value = new ArrayList<String[]>();
			jczqlqDg_value.add(new String[] { "1", "单关", "1", "false", "P1" });
		}
	}
	/**
	 * Public so callers can read rows or set their flags directly; these are null only before
	 * initValue runs, which the constructor does.
	 */
	public ArrayList<String[]> beiDan_value, beiDanSF_value, dan_value, dan_value_sf,jczqlqDg_value;

}
