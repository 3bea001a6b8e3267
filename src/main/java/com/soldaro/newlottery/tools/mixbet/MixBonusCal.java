/*
 * Computes the lowest and highest bonus for a mixed multi-match bet from each match's chosen odds.
 * cal first builds two views of the matches: createRecObj narrows each match to its best-paying
 * consistent options in new CPMixBonus objects, while createMin trims the caller's own objects to
 * their single lowest odds. getChuanguanTye maps each play type to combination sizes; for each
 * size, eachA_dan uses exchange to list match combinations, adds every dan match to each, and
 * multiplies odds along them, with C12 expanding every option pick for the maximum. cal returns
 * the sums in a CPMixBetData.
 */
package com.soldaro.newlottery.tools.mixbet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/** 混投过关 */

public class MixBonusCal {

	public static CPMixBetData cal(ArrayList<CPMixBonus> danArray, ArrayList<CPMixBonus> array,
			Vector<String> playTypes, int lotteryId) {

		CPMixBetData data = new CPMixBetData();
		ArrayList<String[]> tyesMulti = new ArrayList<String[]>();
		// createRecObj must run before createMin: createMin clears and refills the spArr of the
		// passed-in objects, so the other order would leave createRecObj only the lowest option of
		// each match.
		ArrayList<CPMixBonus> danRec = createRecObj(danArray, true, lotteryId);
		ArrayList<CPMixBonus> rec = createRecObj(array, false, lotteryId);
		ArrayList<CPMixBonus> min = createMin(array);
		ArrayList<CPMixBonus> danMin = createMin(danArray);
		for (int i = 0; i < playTypes.size(); i++) {
			String[] factory = getChuanguanTye(playTypes.elementAt(i));
			tyesMulti.add(factory); // 数组中放数组
		}
		float maxBonus = 0.0f; // 最大奖金

		HashMap<String, Float> minAll = new HashMap<String, Float>(); // 缓存中间结果（最小）
		for (int i = 0; i < tyesMulti.size(); i++) {

			String[] strTyes = (String[]) tyesMulti.get(i);
			for (int k = 0; k < strTyes.length; k++) {

				int reType = Integer.parseInt(strTyes[k]);
				// Type 1 gives the smallest product for this size; minAll sums it per size across
				// play types, so "2*1" and "3*4" both add to the key "2".
				float sp = eachA_dan(danMin, min, reType, 1); // 多个or单个相加(针对每一串)
				String keyStr = "" + reType;
				if (!minAll.containsKey(keyStr))
					minAll.put(keyStr, sp); // 多个数组存放相加结果
				else
					minAll.put(keyStr, minAll.get(keyStr) + sp);

				// Type 0 gives the sum over every combination and option pick, and every size of
				// every play type adds to maxBonus.
				float maxSp = eachA_dan(danRec, rec, reType, 0);
				maxBonus += maxSp;
			}
		} // 优化过的最小和最大

		// 不能取minAll 全部数据，只能取最小的那个
		String[] chuanguanType = { "1", "2", "3", "4", "5", "6", "7", "8" };
		float minB = 0.f; // 最小奖金
		for (int index = 0; index < chuanguanType.length; index++) {
			String keyCu = "" + chuanguanType[index];
			// Takes the smallest size present: keys 2 and 3 give minB from key 2 and the loop
			// stops there; no key from 1 to 8 leaves 0.
			if (minAll.containsKey(keyCu)) {
				float minContentF = minAll.get(keyCu);
				minB = minContentF;
				break;
			}
		}
		data.mixBonus = minB;
		data.maxBonus = maxBonus;
		return data;
	}

	/**
	 * Builds the combinations of reType matches, each holding all dan matches, then folds their
	 * odds: type 1 returns the smallest product of per-match odds, any other type the sum over
	 * every option pick of every combination.
	 */
	private static float eachA_dan(ArrayList<CPMixBonus> danArray, ArrayList<CPMixBonus> array, int reType, int type) {

		// 组成一个列表，关键是组串的类型
		ArrayList<Object> result = new ArrayList<Object>();
		if (danArray.size() == 0)
			result = exchange(array, reType);
		else {
			ArrayList<Object> _temlist = new ArrayList<Object>();
			ArrayList<Object> arrays = new ArrayList<Object>();
			// Dan matches fill part of each combination, so only reType minus their count come
			// from array; when that is zero or less no combination is built and 0 is returned.
			int num2 = reType - danArray.size();
			if (num2 > 0) {
				arrays = exchange(array, num2); // 非胆的排列组合
			}

			for (int cc = 0; cc < arrays.size(); cc++) {
				Object listObj = arrays.get(cc);
				if (listObj instanceof ArrayList) {
					ArrayList<Object> ar_c = new ArrayList<Object>();
					ArrayList<?> ar_tmp = (ArrayList<?>) listObj;
					ar_c.addAll(ar_tmp);
					for (int dc = 0; dc < danArray.size(); dc++) { // one by one
																	// get,then
																	// mix them
																	// together
						CPMixBonus obj = (CPMixBonus) danArray.get(dc);
						ar_c.add(obj);
					}

					_temlist.add(ar_c);
				} // end inner if
			} // end outter for
			result = _temlist;
		} // end

		/** 再做赔率的加和 */
		float ret = 0.0f;
		for (int jj = 0; jj < result.size(); jj++) {
			ArrayList<Object> mixObjArr = (ArrayList<Object>) result.get(jj); // 其中一条每个对阵，乘起来得了
			float contentFl = 1.0f;

			if (type == 1) { // max-min

				for (int t = 0; t < mixObjArr.size(); t++) {
					CPMixBonus obj = (CPMixBonus) mixObjArr.get(t);
					// In the min path each bonus was trimmed by callMixSp to one option, so minSp
					// yields that option's odds, raised to 1 if lower.
					float sp = obj.minSp();
					contentFl = contentFl * sp;
				}

				// ret near zero means nothing is stored yet, so the first product is taken; after
				// that only a smaller positive one replaces it, e.g. products 3.0, 2.4, 5.1 leave
				// 2.4.
				if ((ret <= 0.00001 && ret >= -0.00001) || (contentFl > 0 && (contentFl < ret)))
					ret = contentFl;
			} else { // all

				// C12 lists each pick of one option per match; one match with options 2.0 and 1.5
				// and another with 3.0 add 2.0*3.0 + 1.5*3.0 = 10.5.
				C12 generator = new C12();
				generator.cl2Now(mixObjArr);
				ArrayList<Object> _new = generator.array;

				for (int c = 0; c < _new.size(); c++) {
					ArrayList<?> list = (ArrayList<?>) _new.get(c);
					float contentFloatAll = 1.0f;
					for (int t = 0; t < list.size(); t++) {
						CPMixMatch matchSt = (CPMixMatch) list.get(t);
						contentFloatAll *= matchSt.sp;
					}
					ret += contentFloatAll;
				}
			}
		}

		return ret;
	}

	/**
	 * Returns every combination of num2 matches from array, keeping array order: [A,B,C] with 2
	 * gives [A,B], [A,C], [B,C]. temparr holds all partial combinations shorter than num2,
	 * starting from an empty one; each match extends every partial present so far, and full-length
	 * ones go to results instead. num2 above array.size() gives none, num2 of 1 or less gives
	 * single matches.
	 */
	private static ArrayList<Object> exchange(ArrayList<CPMixBonus> array, int num2) {

		ArrayList<Object> results = new ArrayList<Object>();
		ArrayList<Object> temparr = new ArrayList<Object>();
		String dodo = new String("");
		temparr.add(dodo); // 占位，非列表类型

		int col = array.size();
		for (int i = 0; i < col; i++) {
			// Reading the size before the inner loop keeps partials added in this pass from being
			// extended by the same match again.
			int clo_j = temparr.size(); // i增加一次，j遍历一次，加数据（但是不能
										// clear）
			for (int j = 0; j < clo_j; j++) { // 注意这里j的边界每次都不相同
				ArrayList<Object> each_list = new ArrayList<Object>(); // 每次内部都生成一次
				Object obj = temparr.get(j);
				if (!(obj instanceof String)) {
					each_list.addAll((ArrayList<?>) obj);
				} // 处理第一个占位问题

				CPMixBonus mix_inner = (CPMixBonus) array.get(i);

				each_list.add(mix_inner);
				if (each_list.size() < num2) {
					temparr.add(each_list);
				} else
					results.add(each_list);
			}
		} // outter for

		return results;
	}

	private static ArrayList<CPMixBonus> createMin(ArrayList<CPMixBonus> array) // 直接修改传入的对象
	{
		// arr_out holds the same objects as array, so the trimming below is seen by the caller
		// too.
		ArrayList<CPMixBonus> arr_out = new ArrayList<CPMixBonus>();
		for (int i = 0; i < array.size(); i++) {
			CPMixBonus bonus = array.get(i); // 原来的
			bonus.callMixSp(); // 取最小赔率
			arr_out.add(bonus);
		}
		return arr_out;
	}// end method

	private static ArrayList<CPMixBonus> createRecObj(ArrayList<CPMixBonus> arr, boolean isDan, int lotteryType) {

		// lotteryType 13 selects the JCLQ grouping; any other value uses the JCZQ grouping.
		if (lotteryType == 13) {
			return createRecObjJCLQ(arr, isDan);
		} else
			return createRecObjJCZQ(arr, isDan);
	}

	/**
	 * For each match, files the options into CreateRecObj buckets by playMode, ignoring case and
	 * unknown modes, narrows them, and returns new CPMixBonus objects in input order.
	 */
	private static ArrayList<CPMixBonus> createRecObjJCZQ(ArrayList<CPMixBonus> arr, boolean isDan) {

		ArrayList<CPMixBonus> mixBonus = new ArrayList<CPMixBonus>();
		// rangqiu lives outside the match loop and holds the rangQiu of the last spf option seen;
		// the pair check below only runs when the current match has spf options, so it is then set
		// from that match.
		int rangqiu = 0;
		for (int i = 0; i < arr.size(); i++) {
			CPMixBonus bonus = arr.get(i);
			CreateRecObj obj = new CreateRecObj();
			obj.isDan = isDan;

			for (int j = 0; j < bonus.spArr.size(); j++) {
				CPMixMatch item = (CPMixMatch) bonus.spArr.get(j);
				if (item.playMode.equalsIgnoreCase("spf")) { // playIndex:0胜,1平,2负;rangqiu:让球数
					obj.zqRQorLqDXF.add(item);
					rangqiu = item.rangQiu;
				} else if (item.playMode.equalsIgnoreCase("fspf"))
				{
					obj.zqNRQ.add(item);
				} else if (item.playMode.equalsIgnoreCase("jqs")) // 进球数
					obj.zqJQSOrLqSFC.add(item);
				else if (item.playMode.equalsIgnoreCase("bf")) // 比分
					obj.zqBFOrLqSF.add(item);
				else if (item.playMode.equalsIgnoreCase("bqq")) // 半全场
					obj.zqBQQOrLqRFSF.add(item);

			}

			obj.sortMax();
			// NRQ and RQ are narrowed here rather than in sortMax: when only one kind is present
			// its highest option is kept, and when both are present the pair check decides.
			if (obj.zqNRQ.size() == 0) {
				if (obj.zqRQorLqDXF.size() > 0) {
					CreateRecObjSortByDown sortDown = new CreateRecObjSortByDown();
					Collections.sort(obj.zqRQorLqDXF, sortDown); // 降序排序
					CPMixMatch item_obj = (CPMixMatch) obj.zqRQorLqDXF.get(0);
					obj.zqRQorLqDXF.clear();
					obj.zqRQorLqDXF.add(item_obj);
				}
			} else if (obj.zqRQorLqDXF.size() == 0) {
				if (obj.zqNRQ.size() > 0) {

					CreateRecObjSortByDown sortDown = new CreateRecObjSortByDown();
					Collections.sort(obj.zqNRQ, sortDown); // 降序排序
					CPMixMatch item_obj = (CPMixMatch) obj.zqNRQ.get(0);
					obj.zqNRQ.clear();
					obj.zqNRQ.add(item_obj);
				}
			} else { // 让球和非让球同时有值
				// MathAl pairs every NRQ option with every RQ option; the loop below walks
				// backward so remove(i1) never shifts pairs not yet checked.
				ArrayList<CPMixMatch[]> lists = MathAl(obj);
				// 删除非一致的数据
				for (int i1 = lists.size() - 1; i1 >= 0; i1--) {
					CPMixMatch[] matchs = (CPMixMatch[]) lists.get(i1);
					int m1 = matchs[0].playIndex;
					int m2 = matchs[1].playIndex;
					boolean isAdd = false;
					if (matchs[0].sp <= 0.00001 && matchs[0].sp >= -0.00001)
						isAdd = false; // 赔率为0
					else if (matchs[1].sp <= 0.00001 && matchs[1].sp >= -0.00001)
						isAdd = false;
					else
						isAdd = true;
					// Captured before the playIndex rules overwrite isAdd, so a pair with zero
					// odds is dropped even if those rules would keep it.
					boolean zeroSp = !isAdd;
					// Worked case, rangqiu -1, NRQ win 1.5 and draw 3.2, RQ win 2.6 and lose 1.9:
					// win/win stays, win/lose goes, draw/win goes because a draw needs RQ index 2
					// unless rangqiu is positive, and draw/lose stays; sums 4.1 and 5.1 make
					// draw/lose the pick.
					if (m1 == 0) { // 胜
						if (rangqiu > 0) {
							if (m2 != 0)
								isAdd = false;
							else
								isAdd = true;
						} else if ((rangqiu == -1) && (m2 == 2))
							isAdd = false;
						else
							isAdd = true;
					} else if (m1 == 2) { // 负
						if (rangqiu < 0) {
							if (m2 != 2)
								isAdd = false;
							else
								isAdd = true;
						} else if ((rangqiu == 1) && (m2 == 0))
							isAdd = false;
						else
							isAdd = true;
					} else if (m1 == 1) { // 平
						if (rangqiu > 0) {
							if (m2 != 0)
								isAdd = false;
							else
								isAdd = true;
						} else {
							if (m2 != 2)
								isAdd = false;
							else
								isAdd = true;
						}
					}
					if (isAdd == false || zeroSp)
						lists.remove(i1); // 删除
				}
				// lists.get(0) is then the pair with the highest summed odds; index 0 is the NRQ
				// option and index 1 the RQ option, as MathAl builds them.
				Collections.sort(lists, new SortByIDownGood()); // 按赔率和降序排列
				if (lists.size() == 0) { // 没有一致的组合就各取最高赔率
					// sortRQ then keeps a single option, whichever of the best NRQ and best RQ has
					// higher odds.
					obj.sortRQ();
				} else {
					obj.zqRQorLqDXF.clear();
					obj.zqNRQ.clear();
					CPMixMatch srcN = lists.get(0)[0];
					CPMixMatch srcR = lists.get(0)[1];
					obj.zqNRQ.add(srcN);
					obj.zqRQorLqDXF.add(srcR);
				}
			}

			CPMixBonus newBonus = obj.reCreateWith(bonus);
			mixBonus.add(newBonus);

		}
		return mixBonus;
	}

	/**
	 * Files basketball options by playMode (dxf, sfc, sf, rfsf; others ignored) into the shared
	 * buckets, keeps the highest option in each of those four, and returns new CPMixBonus objects;
	 * zqNRQ stays empty here.
	 */
	private static ArrayList<CPMixBonus> createRecObjJCLQ(ArrayList<CPMixBonus> arr, boolean isDan) {
		ArrayList<CPMixBonus> mixBonus = new ArrayList<CPMixBonus>();

		for (int i = 0; i < arr.size(); i++) {
			CPMixBonus bonus = arr.get(i);
			CreateRecObj obj = new CreateRecObj();
			obj.isDan = isDan;

			for (int j = 0; j < bonus.spArr.size(); j++) {
				CPMixMatch item = (CPMixMatch) bonus.spArr.get(j);
				if (item.playMode.equalsIgnoreCase("dxf")) {
					obj.zqRQorLqDXF.add(item); // 大小分
				} else if (item.playMode.equalsIgnoreCase("sfc"))// 胜分差
				{
					obj.zqJQSOrLqSFC.add(item);
				} else if (item.playMode.equalsIgnoreCase("sf")) // 胜负
					obj.zqBFOrLqSF.add(item);
				else if (item.playMode.equalsIgnoreCase("rfsf")) // 让分胜负
					obj.zqBQQOrLqRFSF.add(item);
			}
			obj.sortMaxJCLQ();
			CPMixBonus newBonus = obj.reCreateWith(bonus);
			mixBonus.add(newBonus);
		}
		return mixBonus;
	}

	// 非让球与让球选项两两组合
	private static ArrayList<CPMixMatch[]> MathAl(CreateRecObj obj) {

		// Pairs are ordered by NRQ option, then RQ option; n and m options give n times m pairs.
		ArrayList<CPMixMatch[]> rec = new ArrayList<CPMixMatch[]>();
		ArrayList<CPMixMatch> nrq = obj.zqNRQ; // 非让球
		ArrayList<CPMixMatch> rq = obj.zqRQorLqDXF; // 让球
		if (nrq.size() == 0 || rq.size() == 0)
			return rec;

		for (int i = 0; i < nrq.size(); i++) {
			CPMixMatch mix_outter = (CPMixMatch) nrq.get(i);
			for (int j = 0; j < rq.size(); j++) {
				CPMixMatch mix_inner = (CPMixMatch) rq.get(j);
				CPMixMatch[] item = new CPMixMatch[2];
				item[0] = mix_outter;
				item[1] = mix_inner;
				rec.add(item);
			}
		}

		return rec;
	}

	/**
	 * Maps a play type string to the combination sizes it counts, e.g. "4*11" gives 2, 3 and 4 and
	 * "2*1" gives 2; a string not listed returns null.
	 */
	private static String[] getChuanguanTye(String inchuan) {

		String[] outchu = null;

		if (inchuan.equals("1*1")) {
			outchu = new String[] { "1" };
			return outchu;
		} else if (inchuan.equals("2*1")) {
			outchu = new String[] { "2" };
			return outchu;
		} else if (inchuan.equals("3*1")) {
			outchu = new String[] { "3" };
			return outchu;
		} else if (inchuan.equals("4*1")) {
			outchu = new String[] { "4" };
			return outchu;
		} else if (inchuan.equals("5*1")) {
			outchu = new String[] { "5" };
			return outchu;
		} else if (inchuan.equals("6*1")) {
			outchu = new String[] { "6" };
			return outchu;
		} else if (inchuan.equals("7*1")) {
			outchu = new String[] { "7" };
			return outchu;
		} else if (inchuan.equals("8*1")) {
			outchu = new String[] { "8" };
			return outchu;
		} else if (inchuan.equals("3*3")) {
			outchu = new String[] { "2" };
			return outchu;
		} else if (inchuan.equals("3*4")) {
			outchu = new String[] { "2", "3" };
			return outchu;
		} else if (inchuan.equals("4*4")) {
			outchu = new String[] { "3" };
			return outchu;
		} else if (inchuan.equals("4*5")) {
			outchu = new String[] { "3", "4" };
			return outchu;
		} else if (inchuan.equals("4*6")) {
			outchu = new String[] { "2" };
			return outchu;
		} else if (inchuan.equals("4*11")) {
			outchu = new String[] { "2", "3", "4" };
			return outchu;
		} else if (inchuan.equals("5*5")) {
			outchu = new String[] { "4" };
			return outchu;
		} else if (inchuan.equals("5*6")) {
			outchu = new String[] { "4", "5" };
			return outchu;
		} else if (inchuan.equals("5*10")) {
			outchu = new String[] { "2" };
			return outchu;
		} else if (inchuan.equals("5*16")) {
			outchu = new String[] { "3", "4", "5" };
			return outchu;
		} else if (inchuan.equals("5*20")) {
			outchu = new String[] { "2", "3" };
			return outchu;
		} else if (inchuan.equals("5*26")) {
			outchu = new String[] { "2", "3", "4", "5" };
			return outchu;
		} else if (inchuan.equals("6*6")) {
			outchu = new String[] { "5" };
			return outchu;
		} else if (inchuan.equals("6*7")) {
			outchu = new String[] { "5", "6" };
			return outchu;
		} else if (inchuan.equals("6*15")) {
			outchu = new String[] { "2" };
			return outchu;
		} else if (inchuan.equals("6*20")) {
			outchu = new String[] { "3" };
			return outchu;
		} else if (inchuan.equals("6*22")) {
			outchu = new String[] { "4", "5", "6" };
			return outchu;
		} else if (inchuan.equals("6*35")) {
			outchu = new String[] { "2", "3" };
			return outchu;
		} else if (inchuan.equals("6*42")) {
			outchu = new String[] { "3", "4", "5", "6" };
			return outchu;
		} else if (inchuan.equals("6*50")) {
			outchu = new String[] { "2", "3", "4" };
			return outchu;
		} else if (inchuan.equals("6*57")) {
			outchu = new String[] { "2", "3", "4", "5", "6" };
			return outchu;
		} else if (inchuan.equals("7*7")) {
			outchu = new String[] { "6" };
			return outchu;
		} else if (inchuan.equals("7*8")) {
			outchu = new String[] { "6", "7" };
			return outchu;
		} else if (inchuan.equals("7*21")) {
			outchu = new String[] { "5" };
			return outchu;
		} else if (inchuan.equals("7*35")) {
			outchu = new String[] { "4" };
			return outchu;
		} else if (inchuan.equals("7*120")) {
			outchu = new String[] { "2", "3", "4", "5", "6", "7" };
			return outchu;
		} else if (inchuan.equals("8*8")) {
			outchu = new String[] { "7" };
			return outchu;
		} else if (inchuan.equals("8*9")) {
			outchu = new String[] { "7", "8" };
			return outchu;
		} else if (inchuan.equals("8*28")) {
			outchu = new String[] { "6" };
			return outchu;
		} else if (inchuan.equals("8*56")) {
			outchu = new String[] { "5" };
			return outchu;
		} else if (inchuan.equals("8*70")) {
			outchu = new String[] { "4" };
			return outchu;
		} else if (inchuan.equals("8*247")) {
			outchu = new String[] { "2", "3", "4", "5", "6", "7", "8" };
			return outchu;
		}

		return outchu;
	}
}
