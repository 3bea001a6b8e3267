/*
 * Works out how many bets a set of selected matches produces under one or more chosen pass schemes
 * (chuan), along with the minimum and maximum bonus, and reports the three values to a listener.
 * calculateCountAndBouns posts the work to an Android Handler. The run builds per-match selection
 * data shaped by lotteryType and playWay, counts each chuan array through calculateSingChunCount,
 * and gets the bonuses from calBonus, which hands off to MixBonusCal.cal. Subsets of matches are
 * listed with BitSet masks stepped by moveNext. The instance lists nomalList, danList, nomalHTList
 * and danHTList are shared scratch state that each count call clears and refills, so calculations
 * on one instance must not overlap. The listener must be set before any calculation runs.
 */
package com.soldaro.newlottery.util;

import android.os.Handler;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.mixbet.CPMixBetData;
import com.soldaro.newlottery.tools.mixbet.CPMixBonus;
import com.soldaro.newlottery.tools.mixbet.CPMixMatch;
import com.soldaro.newlottery.tools.mixbet.MixBonusCal;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public class ZcHelper {

	public static double fm;
	/**
	 * Log tag passed to every PalLog call in this class.
	 */
	private static final String tag = "LotteryCalculateUtil";
	/**
	 * Called with no null check, both on empty input and at the end of each run, so
	 * setCalculateCountListener must come before calculateCountAndBouns.
	 */
	private CalculateCallBackListener callBack;
	/**
	 * Compared with JinCaiInfo.getDan(). In calculateSingChunCount a flag other than DAN or NO_DAN
	 * puts a match in neither list, while calBonus treats anything but DAN as a normal match.
	 */
	private final String DAN = "true";
	private final String NO_DAN = "false";

	/**
	 * Built with no Looper argument, so it binds to the Looper of the thread that constructs this
	 * helper, and posted work runs on that thread. Construction on a thread with no Looper throws.
	 */
	Handler handler = new Handler();

	/**
	 * 获得排列总注数
	 * 
	 * @param mList
	 *            所有赛事
	 * @param chuan
	 *            选中的过关方式
	 * @param lotteryType
	 *            彩种
	 * @param playWay
	 *            玩法
	 * @param playWayTypeName
	 *            玩法名称
	 */
	public void calculateCountAndBouns(final List<JinCaiInfo> mList,
			final Vector<String[]> chuan, final int lotteryType,
			final int playWay, final String playWayTypeName) {
		// The Thread object only serves as a Runnable here. Its run() executes on the handler's
		// thread and no new thread is started.
		handler.post(new Thread() {
			@Override
			public void run() {
				// Null or empty matches or pass schemes report zero count and zero bonuses without
				// doing any counting.
				if (mList == null || mList.size() == 0 || chuan == null
						|| chuan.size() == 0) {
					callBack.onCalculateBack(0, 0, 0);
					return;
				}
				/* 包含过关 的 所有 赛事集合 ,[[玩法，胆],[]] */
				List<Object> list = new ArrayList<Object>();
				Vector<String> danList = new Vector<String>();
				int size = 0;
				for (int i = 0; i < mList.size(); i++) {
					JinCaiInfo info = mList.get(i);
					PalLog.d(tag,
							":size:" + mList.get(i).getCalMatchVec());
					// Only matches with calculated selection indexes, or with non-empty per-play
					// button data, take part. The running size counts these matches.
					if (info.getCalMatchVec().size() != 0
							|| (info.getDhtBetDataMap() != null && info
									.getDhtBetDataMap().size() > 0)) {

						// For these combinations the match's own item map is passed on.
						// doGetHtCount later reads the play keys and "handicap" from it.
						if (lotteryType == 50
								&& (playWay == 51 || playWay == 58)) {

							list.add(info.getItemMap());
						} else if (lotteryType == 39
								&& playWay == 40) {
							
							list.add(info.getItemMap());
						} else if ((lotteryType == 50 && playWay == 57)
								|| (lotteryType == 13 && playWay == 18)) {
							// Builds, for each play key, a string of the form ",index_sp" per
							// button. For example, buttons 0 and 2 give ",0_sp,2_sp". doGetHtCount
							// strips the first character and splits on commas, so for counting
							// only the number of entries matters.
							HashMap<String, Vector<BetBtnInfo>> dhtMap = info
									.getDhtBetDataMap();

							HashMap<String, String> newMap = new HashMap<String, String>();

							Set<Entry<String, Vector<BetBtnInfo>>> entrySet = dhtMap
									.entrySet();
							for (Iterator<Entry<String, Vector<BetBtnInfo>>> iterator = entrySet
									.iterator(); iterator.hasNext();) {
								Entry<String, Vector<BetBtnInfo>> entry = iterator.next();
								String key = entry.getKey();
								Vector<BetBtnInfo> tempVec = entry.getValue();

								StringBuffer sb = new StringBuffer();
								for (BetBtnInfo btn : tempVec) {
									int btnIndex = btn.index;
									String sp = btn.sp;

									sb.append(",");
									sb.append(btnIndex);
									sb.append("_");
									sb.append("sp");
								}
								newMap.put(key, sb.toString());
							}
							
							// Carries the handicap along. The count recursion skips this key so it
							// never counts as a play.
							newMap.put("handicap", info.getHandicap());
							list.add(newMap);
						} else {
							// Any other play passes the SP strings. doGetFhtCount takes their
							// number as the option count and parses them as doubles for SP bounds.
							list.add(info.getSaveSpVec());
						}
						// Added in the same order as list, so flag i belongs to data i.
						danList.add(info.getDan());
						size++;
					}

				}
				int count = 0;

				// Each chuan array is counted on its own and the counts are added together.
				for (int j = 0; j < chuan.size(); j++) {
					String[] arr = chuan.get(j);
					int singleCount = calculateSingChunCount(size, list,
							danList, arr, lotteryType, playWay);
					/*
					 * 将所有的串都加起来
					 */
					count += singleCount;
				}

				// Bonuses are computed apart from the count, straight from mList, with the same
				// selected-match filter.
				CPMixBetData cpMixBetData = calBonus(mList, chuan, lotteryType,
						playWay, playWayTypeName);

				double mixBonus = cpMixBetData.mixBonus; // 最小奖金
				double maxBonus = cpMixBetData.maxBonus; // 最大奖金
				callBack.onCalculateBack(count, mixBonus, maxBonus);
			}
		});
	}

	/**
	 * 计算独立奖金
	 * 
	 * @param chuan
	 */
	private CPMixBetData calBonus(final List<JinCaiInfo> mList,
			final Vector<String[]> chuan, int lotteryType, int playWay,
			String playWayTypeName) {
		// Builds one CPMixBonus per selected match, holding one CPMixMatch per selected option.
		// The bonus goes into danList or nomalList according to the match's dan flag.
		ArrayList<CPMixBonus> danList = new ArrayList<CPMixBonus>();
		ArrayList<CPMixBonus> nomalList = new ArrayList<CPMixBonus>();
		for (int i = 0; i < mList.size(); i++) {
			JinCaiInfo info = mList.get(i);
			PalLog.d(tag, ":size:" + mList.get(i).getCalMatchVec());
			if (info.getCalMatchVec().size() != 0
					|| (info.getDhtBetDataMap() != null && info
							.getDhtBetDataMap().size() > 0)) {

				CPMixBonus bonus = new CPMixBonus();
				if (lotteryType == 50
						&& (playWay == 51 || playWay == 58)) {
					// 如果是竞彩 胜平负
					Vector<String> spVec = info.getSaveSpVec();
					Vector<Integer> playIndexVec = info.getCalMatchVec();

					// spVec and playIndexVec are parallel: entry j pairs an SP string with its
					// result index. Float.valueOf throws NumberFormatException on a string that is
					// not a number.
					for (int j = 0; j < spVec.size(); j++) {
						CPMixMatch cpMatch = new CPMixMatch();
						int resultIndex = playIndexVec.get(j);

						cpMatch.sp = Float.valueOf(spVec.get(j));

						// 中选项

						switch (resultIndex) {
						case 0: // 非让球
							cpMatch.playIndex=0;
							cpMatch.playMode="FSPF";
							cpMatch.rangQiu=0;
							break;
						case 1: // 非让球
							cpMatch.playIndex=1;
							cpMatch.playMode="FSPF";
							cpMatch.rangQiu=0;
							break;
						case 2: // 非让球
							cpMatch.playIndex=2;
							cpMatch.playMode="FSPF";
							cpMatch.rangQiu=0;
							break;
						case 3: // 让球
							cpMatch.playIndex=0;
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode="SPF";
							break;
						case 4: // 让球
							cpMatch.playIndex=1;
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode="SPF";
							break;
						case 5: // 让球
							cpMatch.playIndex=2;
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode="SPF";
							break;
						}

						bonus.addCPMatch(cpMatch);
					}

				} else if (lotteryType == 39
						&& playWay == 40) {
					Vector<String> spVec = info.getSaveSpVec();
					Vector<Integer> playIndexVec = info.getCalMatchVec();

					for (int j = 0; j < spVec.size(); j++) {
						CPMixMatch cpMatch = new CPMixMatch();

						int resultIndex = playIndexVec.get(j);

						cpMatch.sp = Float.valueOf(spVec.get(j));

						// 中选项

						switch (resultIndex) {
						case 0: // 非让球
							cpMatch.playIndex=0;
							cpMatch.playMode="FSPF";
							cpMatch.rangQiu=0;
							break;
						case 1: // 非让球
							cpMatch.playIndex=1;
							cpMatch.playMode="FSPF";
							cpMatch.rangQiu=0;
							break;
						case 2: // 非让球
							cpMatch.playIndex=2;
							cpMatch.playMode="FSPF";
							cpMatch.rangQiu=0;
							break;
						case 3: // 让球
							cpMatch.playIndex=0;
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode="SPF";
							break;
						case 4: // 让球
							cpMatch.playIndex=1;
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode="SPF";
							break;
						case 5: // 让球
							cpMatch.playIndex=2;
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode="SPF";
							break;
						}

						bonus.addCPMatch(cpMatch);
					}

				} else if ((lotteryType == 50 && playWay == 57)
						|| (lotteryType == 13 && playWay == 18)) {
					/**
					 * 单号投注 算法
					 */
					HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap = info
							.getDhtBetDataMap();

					Set<Entry<String, Vector<BetBtnInfo>>> entrySet = dhtBetDataMap
							.entrySet();
					for (Iterator<Entry<String, Vector<BetBtnInfo>>> iterator = entrySet
							.iterator(); iterator.hasNext();) {
						Entry<String, Vector<BetBtnInfo>> entry = iterator
								.next();
						String key = entry.getKey();
						Vector<BetBtnInfo> tempVec = entry.getValue();

						StringBuffer sb = new StringBuffer();
						for (BetBtnInfo btn : tempVec) {
							int btnIndex = btn.index;
							String sp = btn.sp;

							CPMixMatch cpMatch = new CPMixMatch();
							cpMatch.playIndex=btnIndex;
							cpMatch.sp = Float.valueOf(sp);
							cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
							cpMatch.playMode=key;

							bonus.addCPMatch(cpMatch);
						}
					}
				} else {
					// Other plays use the calculated index directly and take playWayTypeName as
					// the mode for every option.
					Vector<String> spVec = info.getSaveSpVec();
					Vector<Integer> playIndexVec = info.getCalMatchVec();
					for (int j = 0; j < spVec.size(); j++) {
						CPMixMatch cpMatch = new CPMixMatch();
						cpMatch.playIndex=playIndexVec.get(j);

						cpMatch.sp = Float.valueOf(spVec.get(j));

						cpMatch.rangQiu=(int) info.getHandicapDoubleValue();
						cpMatch.playMode=playWayTypeName;

						bonus.addCPMatch(cpMatch);
					}
				}

				// Throws NullPointerException if the match has no dan flag.
				if (info.getDan().equals(DAN)) {
					danList.add(bonus);
				} else {
					nomalList.add(bonus);
				}
			}
		}

		// Chuan names are passed in the "m*n" form that getChuanArr produces.
		CPMixBetData cpData = MixBonusCal.cal(danList, nomalList, getChuanArr(chuan), lotteryType);
		
		return cpData;
	}
	
	/**
	 * Turns each chuan array into its name, taken from element 4 and rewritten by parseStr,
	 * keeping the order of chuan.
	 */
	private Vector<String> getChuanArr(Vector<String[]> chuan) {
		Vector<String> chuanArr = new Vector<String>();

		for (int j = 0; j < chuan.size(); j++) {
			String[] arr = chuan.get(j);

			String chuanName = parseStr(arr[4]);

			chuanArr.add(chuanName);
		}
		return chuanArr;
	}

	/**
	 * Drops the first character, then rewrites the rest. "1" becomes "1*1", and otherwise
	 * underscores become "*", so a remainder of "3_4" gives "3*4".
	 */
	private String parseStr(String arrayStr) {
		String result = arrayStr.substring(1);

		if (result.equals("1"))
			return "1*1";

		result = result.replace("_", "*");

		return result;
	}

	/**
	 * 计算一组串的注数 例如：for循环过滤好的 3串，12串 算法，每个玩法都有自己的注数算法
	 * 
	 * @param size
	 * @param dahtData
	 * @param danFlagList
	 * @param arr
	 *            ['m', 'n', 'dan', '', 'num','']
	 * @return
	 */

	private int calculateSingChunCount(int size, List<Object> dahtData,
			Vector<String> danFlagList, String[] arr, int lotterType, int playWay) {
		// Clears the shared lists so each chuan array starts fresh. Without this, the HT
		// converters would append the previous chuan's maps to nomalHTList and danHTList.
		nomalList.clear();
		danList.clear();
		nomalHTList.clear();
		danHTList.clear();

		// Splits the match data into normal and dan lists, keeping input order inside each list.
		for (int i = 0; i < dahtData.size(); i++) {
			if (danFlagList.get(i).equals(NO_DAN)) {
				nomalList.add(dahtData.get(i));
			} else if (danFlagList.get(i).equals(DAN)) {
				danList.add(dahtData.get(i));
			}
		}

		// With dan matches the whole arr[2] string is parsed, and without them only its first
		// character is. Integer.parseInt throws on a string that is not a number.
		String dan = danList.size() > 0 ? arr[2] : arr[2]
				.substring(0, 1);
		/* 胆的个数 */
		int danNum = Integer.parseInt(dan);
		int totalCount = 0;
		/*
		 * 不同赛事的算法不同
		 */
		if (lotterType == 13
				&& playWay == 18) {
			
			totalCount = doGetCountJclqHT(size, arr);
		}else if(playWay == 51 || playWay == 58 || playWay == 57){
			totalCount = doGetHtCount(size, arr);
		} else if (playWay == 40) {
			totalCount = doGetHtCount(size, arr);
		}else {
			totalCount = doGetFhtCount(size, arr);
		}

		return totalCount;
	}

	/**
	 * 普通情况下的重复计算
	 * 
	 * @param m
	 *            场次
	 * @param n
	 *            几串
	 * @param dahtData
	 *            调整好数据的nomarlList//m场数据
	 * @param c
	 *            从几串到几串，如2，4。3-4，5-5
	 */
	private int getCalculateCount_repeat(int m, int n,
			List<Vector<String>> dahtData, String c) {

		// c holds pass sizes separated by "|". Each one is applied to every n-match subset.
		String[] chuan = c.split("\\|");

		// m场数据
		/* 真正的m 场比赛的所有组合的集合 */
		ArrayList<ArrayList<Vector<String>>> combList = new ArrayList<ArrayList<Vector<String>>>();
		/* 最终将要 会算串关 的所有组合到一起 */
		ArrayList<ArrayList<Vector<String>>> allCombine = new ArrayList<ArrayList<Vector<String>>>();
		// Choosing more matches than exist is rejected. The first n bits set form the first subset
		// in moveNext order.
		if (m < n) {
			throw new IllegalArgumentException("Error m < n");
		}
		// 全是0的二进制
		BitSet bs = new BitSet(m);
		for (int i = 0; i < n; i++) {
			bs.set(i, true); // 符合真正的集合
		}

		// Gathers all C(m,n) subsets of dahtData into combList.
		do {
			getCombination(m, bs, dahtData, combList);
		} while (moveNext(bs, m));
		/* 循环过关 不过关的m场 的所有组合【m取n】 最终全部的组合到一起 */

		PalLog.d(tag, "getCalculateCount_repeat length:" + chuan.length);

		// For each pass size N, every subset is split again into its C(n,N) sub-subsets. Example:
		// m=3, n=3, c="2|3", two options per match: 3 pairs give 4 bets each and 1 triple gives 8,
		// so the count is 20.
		for (int i = 0; i < chuan.length; i++) {
			// 循环 赛事的数组

			// n串
			int N = Integer.parseInt(chuan[i]);

			/*
			 * 当循环赛事的方法时，要重新赋值 m 了，因为 比赛集合的长度已经改变了
			 */
			for (int k = 0; k < combList.size(); k++) {

				// Only bits below n are read, so cp holds N of the n chosen matches.
				BitSet cp = new BitSet(n);
				for (int ii = 0; ii < N; ii++) {
					cp.set(ii, true);
				}

				do {
					getCombination(n, cp, combList.get(k), allCombine);
				} while (moveNext(cp, n));
			}
		}
		return calculateCount(allCombine);

	}

	/**
	 * 普通情况下的重复计算 奖金最大值
	 * 
	 * @param m
	 *            场次
	 * @param n
	 *            几串
	 * @param dahtData
	 *            调整好数据的nomarlList//m场数据
	 * @param c
	 *            从几串到几串，如2，4。3-4，5-5
	 */
	private CountResult getCalculateCount_value(int m, int n,
			List<Vector<Double>> dahtData, String c) {

		String[] chuan = c.split("\\|");

		// m场数据
		/* 真正的m 场比赛的所有组合的集合 */
		ArrayList<ArrayList<Vector<Double>>> combList = new ArrayList<ArrayList<Vector<Double>>>();
		/* 最终将要 会算串关 的所有组合到一起 */
		ArrayList<ArrayList<Vector<Double>>> allCombine = new ArrayList<ArrayList<Vector<Double>>>();
		if (m < n) {
			throw new IllegalArgumentException("Error m < n");
		}
		// 全是0的二进制
		BitSet bs = new BitSet(m);
		for (int i = 0; i < n; i++) {
			bs.set(i, true); // 符合真正的集合
		}

		do {
			getCombinationDouble(m, bs, dahtData, combList);
		} while (moveNext(bs, m));
		/* 循环过关 不过关的m场 的所有组合【m取n】 最终全部的组合到一起 */

		for (int i = 0; i < chuan.length; i++) {
			// 循环 赛事的数组

			// n串
			int N = Integer.parseInt(chuan[i]);

			/*
			 * 当循环赛事的方法时，要重新赋值 m 了，因为 比赛集合的长度已经改变了
			 */
			for (int k = 0; k < combList.size(); k++) {

				BitSet cp = new BitSet(n);
				for (int ii = 0; ii < N; ii++) {
					cp.set(ii, true);
				}

				do {
					getCombinationDouble(n, cp, combList.get(k), allCombine);
				} while (moveNext(cp, n));
			}

		}

		return calculateMaxValue(allCombine);

	}

	/**
	 * 普通情况下的重复计算 奖金最小值
	 * 
	 * @param m
	 *            场次
	 * @param n
	 *            几串
	 * @param dahtData
	 *            调整好数据的nomarlList//m场数据
	 * @param c
	 *            从几串到几串，如2，4。3-4，5-5
	 */
	private CountResult getCalculateCount_min(int m, int n,
			List<Vector<Double>> dahtData, String c) {

		String[] chuan = c.split("\\|");

		// m场数据
		/* 真正的m 场比赛的所有组合的集合 */
		ArrayList<ArrayList<Vector<Double>>> combList = new ArrayList<ArrayList<Vector<Double>>>();
		/* 最终将要 会算串关 的所有组合到一起 */
		ArrayList<ArrayList<Vector<Double>>> allCombine = new ArrayList<ArrayList<Vector<Double>>>();
		if (m < n) {
			throw new IllegalArgumentException("Error   m   <   n");
		}
		// 全是0的二进制
		BitSet bs = new BitSet(m);
		for (int i = 0; i < n; i++) {
			bs.set(i, true); // 符合真正的集合
		}

		do {
			getCombinationDouble(m, bs, dahtData, combList);
		} while (moveNext(bs, m));

		/* 循环过关 不过关的m场 的所有组合【m取n】 最终全部的组合到一起 */

		for (int i = 0; i < chuan.length; i++) {
			// 循环 赛事的数组

			// n串
			int N = Integer.parseInt(chuan[i]);

			/*
			 * 当循环赛事的方法时，要重新赋值 m 了，因为 比赛集合的长度已经改变了
			 */
			for (int k = 0; k < combList.size(); k++) {

				BitSet cp = new BitSet(n);
				for (int ii = 0; ii < N; ii++) {
					cp.set(ii, true);
				}

				do {
					getCombinationDouble(n, cp, combList.get(k), allCombine);
				} while (moveNext(cp, n));
			}
		}
		return calculateMinValue(allCombine);
	}

	/* 非胆的赛事数据 */
	ArrayList nomalList = new ArrayList();

	/* 胆的赛事数据 */
	ArrayList danList = new ArrayList();

	ArrayList<Vector<Double>> maxList = new ArrayList<Vector<Double>>();

	/**
	 * Set by doGetFhtCount from the normal matches before the SP bound enumerations that use it.
	 */
	MaxMinList mMaxMinList;

	/**
	 * Converted HT maps: play key to its selected option strings, plus "handicap".
	 * initNewJczqMatchItem adds "countPlayValue" to each map.
	 */
	ArrayList<HashMap<String, String[]>> nomalHTList = new ArrayList<HashMap<String, String[]>>();
	ArrayList<HashMap<String, String[]>> danHTList = new ArrayList<HashMap<String, String[]>>();

	/*
	 * htList:[{'spf':['0','1','3'],'bqc':['0','3','4']}]
	 */
	/**
	 * 普通玩法的注数计算
	 * 
	 * @param size
	 *            场次
	 * @param arr
	 *            ['m', 'n', 'dan','','','']
	 */
	private int doGetFhtCount(int size, String[] arr) {
		/** 调用普通玩法的最大值 */
		mMaxMinList = getNormalMaxList(nomalList);

		/** 真正的m的值===出去胆后的值 */
		int mm = size - danList.size();
		int nn = Integer.parseInt(arr[0]) - danList.size();
		String chuan = danList.size() == 0 ? arr[2] : String
				.valueOf(Integer.parseInt(arr[2]) - danList.size());

		int sum = getCalculateCount_repeat(mm, nn, nomalList, chuan);
		CountResult cr_max = getCalculateCount_value(mm, nn,
				mMaxMinList.maxList, chuan);
		CountResult cr_min = getCalculateCount_min(mm, nn,
				mMaxMinList.minList, chuan);

		/* 胆的sp最大值、最小值之积以及胆的选项数之积 */
		double multiMax = 1.0;
		double multiMin = 1.0;
		int danCount = 1;
		// Every normal combination pairs with every option of every dan match. Dans with 2 and 3
		// options multiply the count by 6.
		for (int i = 0; i < danList.size(); i++) {
			Vector<String> vec = (Vector<String>) danList.get(i);
			danCount *= vec.size();
			Vector<Double> vDouble = parseDouble(vec);
			multiMax *= countVecDouble(vDouble, 1);
			multiMin *= countVecDouble(vDouble, 0);
		}

		if (multiMax > 1.0) {
			cr_max.totalvalue *= multiMax;
		}
		if (multiMin > 1.0) {
			cr_min.minvalue *= multiMin;
		}

		return sum * danCount;
	}

	/**
	 * 混合过关计算方式,计算的api 胜平负、总进球
	 * 
	 * @param size
	 *            场次
	 * @param arr
	 *            ['m', 'n', 'dan','','','']
	 */
	private int doGetHtCount(int size, String[] arr) {
		/* 1,联合spf数据转换 */
		for (int i = 0; i < nomalList.size(); i++) {
			HashMap<String, String[]> ht_map = new HashMap<String, String[]>();
			HashMap<String, String> handicapMap = (HashMap<String, String>) nomalList
					.get(i);

			Set<Entry<String, String>> entrySetss = handicapMap.entrySet();
			for (Iterator<Entry<String, String>> iterator = entrySetss
					.iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = (String) entry.getValue();
				PalLog.d("ht_map", "key=" + key + "value=" + value);
			}
			// Only keys listed in BetItem.ARRAY_JCZQ_TYPE_NAME are kept. ",0_sp,2_sp" loses its
			// leading comma and splits into ["0_sp","2_sp"].
			for (String s : BetItem.ARRAY_JCZQ_TYPE_NAME) {

				String s1 = handicapMap.get(s);
				if (s1 != null)
					ht_map.put(s, s1.substring(1).split(","));
			}

			/* 被投注的 ｛ 玩法：[0,1,2],=belongArr } */
			ht_map.put("handicap",
					new String[] { handicapMap.get("handicap") });
			nomalHTList.add(ht_map);
		}

		// Dan matches get the same conversion into danHTList.
		if (danList.size() > 0) {
			/* 2,联合spf数据转换 */
			for (int i = 0; i < danList.size(); i++) {
				HashMap<String, String[]> ht_map_tan = new HashMap<String, String[]>();

				HashMap<String, String> handicapMap = (HashMap<String, String>) danList
						.get(i);
				for (String s : BetItem.ARRAY_JCZQ_TYPE_NAME) {

					String s1 = handicapMap.get(s);
					if (s1 != null)
						ht_map_tan.put(s, s1.substring(1).split(","));
				}

				/* 被投注的 ｛ 玩法：[0,1,2],=belongArr } */
				ht_map_tan.put("handicap",
						new String[] { handicapMap.get("handicap") });
				danHTList.add(ht_map_tan);

			}
		}

		// With no dans, every arr[0]-match subset of normal matches is counted recursively with
		// the pass sizes in arr[2].
		if (danList.size() == 0) {
			int[] count = new int[] { 0 };
			
			int n = Integer.parseInt(arr[0]);
			ArrayList<ArrayList<HashMap<String, String[]>>> clist1 = getCalculateCount_ht_repeat(
					nomalHTList.size(), n, nomalHTList);

			for (ArrayList<HashMap<String, String[]>> clist : clist1) {
				initNewJczqMatchItem(0, clist, count, arr[2]);
			}
			return count[0];
		} else {
			// With dans, the number of normal matches picked is arr[2] minus the dan count, and
			// all dan maps are added to each subset, so every counted combination holds every dan.
			int dd = Integer.parseInt(arr[2]) - danList.size();

			int[] count = new int[] { 0 };

			ArrayList<ArrayList<HashMap<String, String[]>>> clist1 = getCalculateCount_ht_repeat(
					nomalHTList.size(), dd, nomalHTList);

			for (ArrayList<HashMap<String, String[]>> clist : clist1) {
				// Each subset is a fresh list, but the map objects are shared between subsets.
				// initNewJczqMatchItem resets each map's countPlayValue at its own level before
				// the leaf reads it.
				clist.addAll(danHTList);
				initNewJczqMatchItem(0, clist, count, arr[2]);
			}
			return count[0];
		}
	}

	/**
	 * 混合过关计算方式,计算的api 竞彩篮球
	 * 
	 * @param size
	 *            场次
	 * @param arr
	 *            ['m', 'n', 'dan','','','']
	 */
	private int doGetCountJclqHT(int size, String[] arr) {

		/* 1,联合spf数据转换 */
		for (int i = 0; i < nomalList.size(); i++) {
			HashMap<String, String[]> ht_map = new HashMap<String, String[]>();
			HashMap<String, String> handicapMap = (HashMap<String, String>) nomalList
					.get(i);

			Set<Entry<String, String>> entrySetss = handicapMap.entrySet();
			for (Iterator<Entry<String, String>> iterator = entrySetss
					.iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = (String) entry.getValue();
				PalLog.d("ht_map", "key=" + key + "value=" + value);
			}

			for (String s : BetItem.ARRAY_JCLQ_TYPE_NAME) {

				String s1 = handicapMap.get(s);
				if (s1 != null)
					ht_map.put(s, s1.substring(1).split(","));
			}

			ht_map.put("handicap",
					new String[] { handicapMap.get("handicap") });
			nomalHTList.add(ht_map);
		}

		if (danList.size() > 0) {
			/* 2,联合spf数据转换 */
			for (int i = 0; i < danList.size(); i++) {
				HashMap<String, String[]> ht_map_tan = new HashMap<String, String[]>();

				HashMap<String, String> handicapMap = (HashMap<String, String>) danList
						.get(i);
				for (String s : BetItem.ARRAY_JCLQ_TYPE_NAME) {

					String s1 = handicapMap.get(s);
					if (s1 != null)
						ht_map_tan.put(s, s1.substring(1).split(","));
				}

				ht_map_tan.put("handicap",
						new String[] { handicapMap.get("handicap") });
				danHTList.add(ht_map_tan);

			}
		}

		
		if (danList.size() == 0) {
			int[] count = new int[] { 0 };
			int n = Integer.parseInt(arr[0]);
			ArrayList<ArrayList<HashMap<String, String[]>>> clist1 = getCalculateCount_ht_repeat(
					nomalHTList.size(), n, nomalHTList);

			for (ArrayList<HashMap<String, String[]>> clist : clist1) {
				initNewJczqMatchItem(0, clist, count, arr[2]);
			}
			return count[0];
		} else {
			int dd = Integer.parseInt(arr[2]) - danList.size();
			int[] count = new int[] { 0 };

			ArrayList<ArrayList<HashMap<String, String[]>>> clist1 = getCalculateCount_ht_repeat(
					nomalHTList.size(), dd, nomalHTList);

			for (ArrayList<HashMap<String, String[]>> clist : clist1) {
				clist.addAll(danHTList);
				initNewJczqMatchItem(0, clist, count, arr[2]);
			}
			return count[0];
		}
	}

	/* 所有组合的注数之和 */
	private int calculateCount(ArrayList<ArrayList<Vector<String>>> list) {
		int count = 0;
		for (int ii = 0; ii < list.size(); ii++) {
			ArrayList<Vector<String>> vList = list.get(ii);
			int countABC = 1;
			for (int ij = 0; ij < vList.size(); ij++) {
				countABC *= vList.get(ij).size();
			}
			count += countABC;
		}
		return count;
	}

	/**
	 * Returns -1.0 for an empty vector. The vector is sorted in place, so the scan keeps its
	 * first, smallest element.
	 */
	private double getMinValue(Vector<Double> vec) {

		double minV = -1.0;
		Collections.sort(vec);
		for (int i = 0; i < vec.size(); i++) {

			if (minV < 0.0) {
				minV = vec.get(i);
			} else {
				if (minV > vec.get(i))
					minV = vec.get(i);
			}

		}

		return minV;
	}

	/**
	 * Per combination, multiplies every SP in every vector and adds the products. Pairs (2.0, 3.0)
	 * and (1.5, 2.0) give 6.0 + 3.0 = 9.0. count gets the sum of the option-count products.
	 */
	private CountResult calculateMaxValue(
			ArrayList<ArrayList<Vector<Double>>> list) {
		double totalValue = 0.0;
		int count = 0;
		for (int ii = 0; ii < list.size(); ii++) {

			double v = 1.0;
			ArrayList<Vector<Double>> vList = list.get(ii);
			int countABC = 1;
			for (int ij = 0; ij < vList.size(); ij++) {
				v *= countVecDouble(vList.get(ij));
				Vector<Double> value = vList.get(ij);
				countABC *= value.size();
			}
			count += countABC;
			PalLog.d(tag, "count:" + countABC + " allCount:" + count);
			totalValue += v;
		}

		CountResult cr = new CountResult();
		cr.count = count;
		cr.totalvalue = totalValue;
		return cr;
	}

	/**
	 * Collects each combination's SP product and returns the smallest. With no combinations,
	 * minvalue is -1.0.
	 */
	private CountResult calculateMinValue(
			ArrayList<ArrayList<Vector<Double>>> list) {
		Vector<Double> minAwardList = new Vector<Double>();
		PalLog.d(tag, "!!!!!combList:" + list.size());
		
		for (int ii = 0; ii < list.size(); ii++) {

			double value = 1.0;
			ArrayList<Vector<Double>> vList = list.get(ii);

			for (int ij = 0; ij < vList.size(); ij++) {
				value *= countVecDouble(vList.get(ij));
				
				PalLog.d(tag,
						"!!!!!value():"+value);
			}
				minAwardList.add(value);
		}

		CountResult cR = new CountResult();
		cR.minvalue = getMinValue(minAwardList);
		return cR;
	}

	/**
	 * Result holder. count and totalvalue are set only by calculateMaxValue, and minvalue only by
	 * calculateMinValue.
	 */
	class CountResult {
		public double minvalue;
		public double totalvalue;
		public int count;
	}

	/**
	 * An entry that fails to parse is skipped after its stack trace prints, so the result can be
	 * shorter than the input.
	 */
	private Vector<Double> parseDouble(Vector<String> vec) {
		Vector<Double> vecDouble = new Vector<Double>();

		for (int i = 0; i < vec.size(); i++) {
			try {
				vecDouble.add(Double.parseDouble(vec.get(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return vecDouble;
	}

	/**
	 * Product of all values. An empty vector gives 1.0.
	 */
	private static double countVecDouble(Vector<Double> vDouble) {
		double result = 1.0;
		for (int i = 0; i < vDouble.size(); i++) {
			result *= vDouble.get(i);
		}

		return result;
	}

	/**
	 * 
	 * @param vDouble
	 * @param type
	 *            1 : 最大值奖金 0 ： 最小奖金
	 * @return
	 */
	private static double countVecDouble(Vector<Double> vDouble, int type) {
		Collections.sort(vDouble);
		double result = 1.0;
		switch (type) {
		case 1:
			result *= vDouble.get(vDouble.size() - 1);
			break;
		case 0:
			result *= vDouble.get(0);
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * Steps a BitSet to the next subset of the same size. It finds the first set bit i and the
	 * first clear bit j after it, clears i..j-1, sets the lowest j-i-1 bits and sets j. For size 4
	 * this runs {0,1},{0,2},{1,2},{0,3},{1,3},{2,3}, then returns false once the run of bits
	 * reaches size. With no bits set it returns false at once, so n=0 gives one empty subset.
	 */
	private boolean moveNext(BitSet bs, int size) {

		int i = -1; // i 为第一个 true 的位置

		while (i < size) {
			i++;
			if (bs.get(i)) {
				break;
			}
		}

		if (i >= size) {
			return false;
		}

		int j = i; // j 为 i 之后第一个 false 的位置

		while (j < size) {
			j++;
			if (!bs.get(j)) {
				break;
			}
		}

		if (j >= size) {
			return false;
		}

		for (int k = i; k < j; k++) {
			bs.set(k, false);
		}

		for (int k = 0; k < j - i - 1; k++) {
			bs.set(k);
		}
		bs.set(j);
		return true;
	}

	/**
	 * Collects the elements at the set bit positions below m, in order, into a new list appended
	 * to output.
	 */
	private void getCombinationHT(int m, BitSet bs,
			List<HashMap<String, String[]>> dataIn,
			ArrayList<ArrayList<HashMap<String, String[]>>> output) {
		ArrayList<HashMap<String, String[]>> list = new ArrayList<HashMap<String, String[]>>();
		for (int i = 0; i < m; i++) {
			if (bs.get(i)) {
				list.add(dataIn.get(i));
			}
		}
		output.add(list);
	}

	/**
	 * Same selection as getCombinationHT, for String vectors.
	 */
	private void getCombination(int m, BitSet bs, List<Vector<String>> dataIn,
			ArrayList<ArrayList<Vector<String>>> output) {
		ArrayList<Vector<String>> list = new ArrayList<Vector<String>>();
		for (int i = 0; i < m; i++) {
			if (bs.get(i)) {
				list.add(dataIn.get(i));
			}
		}
		output.add(list);
	}

	/**
	 * @param m
	 *            场次
	 * @param bs
	 *            n个真值的二进制
	 * @param dataIn
	 *            真值范围
	 * @param output
	 *            结果
	 */
	private static void getCombinationDouble(int m, BitSet bs,
			List<Vector<Double>> dataIn, ArrayList<ArrayList<Vector<Double>>> output) {
		ArrayList<Vector<Double>> list = new ArrayList<Vector<Double>>();
		for (int i = 0; i < m; i++) {
			if (bs.get(i)) {
				list.add(dataIn.get(i));
			}
		}
		output.add(list);
	}

	/**
	 * Index-aligned one-element vectors with each match's highest and lowest SP.
	 */
	class MaxMinList {
		public ArrayList<Vector<Double>> maxList;
		public ArrayList<Vector<Double>> minList;
	}

	/**
	 * Sorts a parsed copy of each match's SPs. A match with no SP that parses makes vec.get throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public MaxMinList getNormalMaxList(ArrayList<Vector<String>> mode) {
		MaxMinList maxMinList = new MaxMinList();

		maxMinList.maxList = new ArrayList<Vector<Double>>();
		maxMinList.minList = new ArrayList<Vector<Double>>();
		for (int i = 0; i < mode.size(); i++) {
			Vector<String> list = mode.get(i);
			Vector<Double> vec = parseDouble(list);

			if (vec.size() > 1)

				Collections.sort(vec);
			Vector<Double> vecMax = new Vector<Double>();
			vecMax.add(vec.get(vec.size() - 1)); // 最大值
			PalLog.d(tag, "max sp:" + vec.get(vec.size() - 1));
			maxMinList.maxList.add(vecMax);

			Vector<Double> vecMin = new Vector<Double>();
			vecMin.add(vec.get(0)); // 最小值
			PalLog.d(tag, "min sp:" + vec.get(0));
			maxMinList.minList.add(vecMin);
		}
		return maxMinList;
	}

	public double getMaxAward(Map<Integer, Vector<Double>> danMap,
			Map<Integer, Vector<Double>> normalMap, String chuan) {
		// Pass sizes are stored in reverse order. A parse failure stops filling partway and is
		// only printed.
		Vector<Integer> chuanVec = new Vector<Integer>();
		String[] chuanArr = chuan.split("\\|");
		MaxMinList maxMinList = getMaxList(normalMap);
		ArrayList<Vector<Double>> maxSpList = maxMinList.maxList;
		ArrayList<Vector<Double>> minSpList = maxMinList.minList;
		String lastChuan = chuanArr[chuanArr.length - 1];
		try {
			for (int i = chuanArr.length - 1; i >= 0; i--) {
				chuanVec.add(Integer.parseInt(chuanArr[i]));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// award is reassigned on each pass, so the returned value comes from the last pass size
		// processed, the first one in chuan. When that size is larger than the dan count, the
		// product of the dans' highest SPs multiplies the normal-match sum.
		double award = 1.0;
		for (int i = 0; i < chuanVec.size(); i++) {
			int n = chuanVec.get(i);
			if (n > 0) {
				award = n > danMap.size() ? getDanMaxSp(danMap,
						danMap.size()) * 1.0 : 1.0;
				award *= getCalculateCount_value(normalMap.size(), n - danMap.size(),
						maxSpList, chuan).totalvalue;
			}
		}
		return award;
	}

	/**
	 * Lowest SP of each dan, when count exceeds the dan count, multiplied by the lowest SP of the
	 * first count-minus-dans normal matches in key iteration order. Example: one dan at 1.5, count
	 * 3, normal minimums 2.0, 1.2, 1.8 in that order give 1.5 × 2.0 × 1.2 = 3.6. Sorts the
	 * caller's vectors in place.
	 */
	public static double getMinAward(Map<Integer, Vector<Double>> danMap,
			Map<Integer, Vector<Double>> normalMap, int count) {
		Vector<Double> minSpVec = new Vector<Double>();
		PalLog.d(tag, "count:" + count + " dan size:" + danMap.size());

		double danMinSp;
		if (count > danMap.size()) {
			danMinSp = getDanMinSp(danMap, danMap.size());
		} else {
			danMinSp = 1.0;
		}

		/* 每场非胆比赛的最小sp */
		Iterator<Integer> iterator = normalMap.keySet().iterator();
		while (iterator.hasNext()) {
			Vector<Double> vec = normalMap.get(iterator.next());
			if (vec.size() > 1) {
				Collections.sort(vec);
			}
			PalLog.d(tag, "add sp min:" + vec.get(0));
			minSpVec.add(vec.get(0));
		}

		for (int i = 0; i < minSpVec.size() && i < count - danMap.size(); i++) {
			danMinSp *= minSpVec.get(i);
			PalLog.d(tag, "sp min:" + minSpVec.get(i));
		}
		return danMinSp;
	}

	/**
	 * Product of the lowest SP of the first size dans in key iteration order. Sorts their vectors
	 * in place.
	 */
	private static double getDanMinSp(Map<Integer, Vector<Double>> danMap,
			int size) {
		Iterator<Integer> iterator = danMap.keySet().iterator();
		double result = 1.0;
		int i = 0;
		while (iterator.hasNext() && i < size) {
			Vector<Double> vec = danMap.get(iterator.next());
			if (vec.size() > 1) {
				Collections.sort(vec);
			}
			result *= vec.get(0);
			i++;
			PalLog.d(tag, "min dan :" + vec.get(0));
		}
		return result;
	}

	/**
	 * Product of the highest SP of the first size dans in key iteration order. Sorts their vectors
	 * in place.
	 */
	private static double getDanMaxSp(Map<Integer, Vector<Double>> danMap,
			int size) {
		Iterator<Integer> iterator = danMap.keySet().iterator();
		double result = 1.0;
		for (int i = 0; iterator.hasNext() && i < size; i++) {
			Vector<Double> vec = danMap.get(iterator.next());
			if (vec.size() > 1) {
				Collections.sort(vec);
			}
			result *= vec.get(vec.size() - 1);
		}
		return result;
	}

	/**
	 * Like getNormalMaxList, but reads Double vectors from a map in key iteration order and sorts
	 * them in place.
	 */
	private MaxMinList getMaxList(Map<Integer, Vector<Double>> spMap) {
		MaxMinList maxMinList = new MaxMinList();
		maxMinList.maxList = new ArrayList<Vector<Double>>();
		maxMinList.minList = new ArrayList<Vector<Double>>();
		for (Integer key : spMap.keySet()) {
			Vector<Double> vec = spMap.get(key);
			if (vec.size() > 1) {
				Collections.sort(vec);
			}
			Vector<Double> vecMax = new Vector<Double>();
			vecMax.add(vec.get(vec.size() - 1)); // 最大值
			Vector<Double> vecMin = new Vector<Double>();
			vecMin.add(vec.get(0)); // 最小值
			PalLog.d(tag, "min sp:" + vec.get(0));
			maxMinList.maxList.add(vecMax);
			maxMinList.minList.add(vecMin);
		}
		return maxMinList;
	}

	public void setCalculateCountListener(CalculateCallBackListener l) {
		this.callBack = l;
	}

	/**
	 * mixBonus is given the minimum bonus and maxBonus the maximum.
	 */
	public interface CalculateCallBackListener {
		void onCalculateBack(int count, double mixBonus, double maxBonus);
	}

	/**
	 * Multiplies the lengths of each match's current countPlayValue. Lengths 2 and 3 give 6. A map
	 * without that key throws NullPointerException.
	 */
	private int calculateHTCount(ArrayList<HashMap<String, String[]>> arr) {
		int count = 0;
		int countLast = 1;

		for (int i1 = 0; i1 < arr.size(); i1++) {
			int t = arr.get(i1).get("countPlayValue").length;// 第i1个串
			countLast *= t;
		}
		count += countLast;

		return count;
	}

	/**
	 * For the match at index, each play key in turn becomes countPlayValue before the method
	 * recurses to the next match. Each full assignment of one play per match is counted at the
	 * last match. countLast is a one-element array used as a shared accumulator. An empty list
	 * adds nothing.
	 */
	public void initNewJczqMatchItem(int index,
			ArrayList<HashMap<String, String[]>> list,
			int[] countLast, String chuan) {
		if (index >= list.size()) {
			return;
		}

		HashMap<String, String[]> item = list.get(index);
		// Reset before the keys are copied. The copy lets the loop write into item, and
		// countPlayValue and handicap are skipped.
		item.put("countPlayValue", new String[0]);
		String[] keys = item.keySet().toArray(new String[0]);

		for (String k : keys) {
			if (k.equals("countPlayValue")) {
				continue;
			}

			if (k.equals("handicap")) {
				continue;
			}

			item.put("countPlayValue", item.get(k));

			int startMatchIndex = index + 1;

			initNewJczqMatchItem(startMatchIndex, list, countLast, chuan);

			// 达到了递归的出口
			if (index == list.size() - 1) {

				String[] chc = chuan.split("\\|");

				for (int i = 0; i < chc.length; i++) {
					// 循环 赛事的数组

					// n串
					int N = Integer.parseInt(chc[i]);

					
				// Throws IllegalArgumentException if N is larger than the number of matches in
				// list.
				ArrayList<ArrayList<HashMap<String, String[]>>> htClist = getCalculateCount_ht_repeat(
							list.size(), N, list);

					

					for (ArrayList<HashMap<String, String[]>> clist : htClist) {
						int s = calculateHTCount(clist);
						countLast[0] += s;
					}
				}
			}
		}

	}

	 /**
	 * 混合过关 m 场中取 n 场的所有组合
	 * 
	 * @param m
	 *            场次
	 * @param n
	 *            几串
	 * @param dahtData
	 *            m场数据
	 */
	private ArrayList<ArrayList<HashMap<String, String[]>>> 
	getCalculateCount_ht_repeat(         
			int m, int n, List<HashMap<String, String[]>> dahtData) {

		/* 真正的m 场比赛的所有组合的集合 */
		ArrayList<ArrayList<HashMap<String, String[]>>> combList = new ArrayList<ArrayList<HashMap<String, String[]>>>();

		if (m < n) {
			throw new IllegalArgumentException("Error   m   <   n");
		}

		// 全是0的二进制
		BitSet bs = new BitSet(m);
		for (int i = 0; i < n; i++) {
			bs.set(i, true); // 符合真正的集合
		}

		do {
			getCombinationHT(m, bs, dahtData, combList);
		} while (moveNext(bs, m));

		return combList;
	}
	
}
