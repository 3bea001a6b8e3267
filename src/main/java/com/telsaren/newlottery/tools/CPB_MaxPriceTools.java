/*
 * Computes price bounds for a match from a map of string arrays under the keys "SPF", "FSPF" and
 * "handicap". byStringArray parses each "mode_sp" entry into an HTMatchData. getMAxPrice pairs
 * every FSPF entry with every SPF entry, filters the pairs by zero sp and by mode and handicap
 * rules, and returns the largest sum of the two sp values. If either list is missing, it adds the
 * largest positive sp of each list instead. getMinPrice does no pairing and returns the smallest
 * single sp.
 */
package com.telsaren.newlottery.tools;

import com.telsaren.newlottery.data.HTMatchData;
import com.telsaren.newlottery.http.PalLog;

import java.util.HashMap;
import java.util.Vector;

/**
 * 解析最高价
 *
 */
public class CPB_MaxPriceTools {

	private CPB_MaxPriceTools() {}

	/**
	 * SPF {"1_2.10","4_3.05"} with FSPF {"2_1.80"} gives 1.80. Zero sp values take part in the
	 * comparison, and the result is 0 when both lists are missing.
	 */
	public static double getMinPrice(HashMap<String, String[]> sps) {
		String[] zxf = sps.get("SPF");
		String[] sxf = sps.get("FSPF");
		Vector<HTMatchData> matchsByZxf = byStringArray(zxf);
		Vector<HTMatchData> matchsBySxf = byStringArray(sxf);

		double minMooney = 0;
		boolean isFirst = false;
		if (matchsByZxf != null) {
			for (int i = 0; i < matchsByZxf.size(); i++) {
				HTMatchData m = matchsByZxf.elementAt(i);
				// An sp that is not numeric throws NumberFormatException, and it is not caught
				// here.
				double sp = Double.parseDouble(m.sp);
				if (!isFirst) {
					minMooney = sp;
					isFirst = true;
				}else {
					if (minMooney > sp) {
						minMooney = sp;
					}
				}
			}
		}

		if (matchsBySxf != null) {
			for (int i = 0; i < matchsBySxf.size(); i++) {
				HTMatchData m = matchsBySxf.elementAt(i);
				double sp = Double.parseDouble(m.sp);
				if (!isFirst) {
					minMooney = sp;
					isFirst = true;
				}else {
					if (minMooney > sp) {
						minMooney = sp;
					}
				}
			}
		}
		return minMooney;
	}

	public static double getMAxPrice(HashMap<String, String[]> match) {
		String[] m1 = match.get("SPF");
		String[] m2 = match.get("FSPF");

		Vector<HTMatchData> matchsByZxf = byStringArray(m1);
		Vector<HTMatchData> matchsBySxf = byStringArray(m2);

		double mMax = 0;// 最高价

		String[] sHandicap = match.get("handicap"); // 让球

		int handicap = 0;
		if (sHandicap != null && sHandicap.length > 0) {
			// Only the first element is used, parsed as an int, for example "-1".
			handicap = Integer.parseInt(sHandicap[0]);
		}

		// 1.获取所有的组合，数组形式，长度为2
		Vector<HTMatchData[]> result = getMathAl(matchsByZxf, matchsBySxf);
		// result is null only when SPF or FSPF is missing or empty.
		if (!(result == null)) {
			// 2.过滤不显示的赛事
			Vector<HTMatchData[]> finalArr = getGrep(result, handicap);

			// 3. 取出最大值赋值给mMax
			if (finalArr != null) {
				for (int i = 0; i < finalArr.size(); i++) {
					HTMatchData[] somt = finalArr.elementAt(i);
					if (somt.length == 2) { // 2条pl
						HTMatchData a1 = somt[0];
						HTMatchData a2 = somt[1];
						double pl = Double.parseDouble(a1.sp) + Double.parseDouble(a2.sp);
						// mMax starts at 0, so if every pair is filtered out the result is 0.
						if (pl >= mMax) {
							mMax = pl;
						}
					}
				}
			}
		}else {
			// For example, an SPF maximum of 2.5 with FSPF missing gives 2.5+0=2.5.
			double ma = getMaxSp(matchsByZxf);
			double mb = getMaxSp(matchsBySxf);
			mMax = ma+mb;
			PalLog.i("LHF", "CPB_MaxPriceTools.getMAxPrice:res-----11111111----"+mMax);
		}

		return mMax;
	}

	/**
	 * a1 is the FSPF entry and a2 the SPF entry. With handicap -1, the pair (1,4) is dropped and
	 * (1,2) is kept. With handicap 2, a1 mode 2 needs a2 mode 1. A mode other than 1, 2 or 4 is
	 * checked only for zero sp.
	 */
	private static Vector<HTMatchData[]> getGrep(
			Vector<HTMatchData[]> result, int handicap) {
		Vector<HTMatchData[]> finalArr = new Vector<HTMatchData[]>();
		for (int i = 0; i < result.size(); i++) {
			boolean isOK = true;
			HTMatchData[] datas = result.elementAt(i);
			if (datas.length != 2) {
				continue;
			}
			HTMatchData a1 = datas[0];
			HTMatchData a2 = datas[1];

			// Only sp text exactly equal to "0" marks a pair as unavailable.
			if (a1.sp.equalsIgnoreCase("0")
					|| a2.sp.equalsIgnoreCase("0")) {
				isOK = false;
			}
			if (a1.matchMode == 1) {
				if (handicap > 0) {
					if (a2.matchMode != 1) {
						isOK = false;
					}
				} else if (handicap == -1) {
					if (a2.matchMode == 4) {
						isOK = false;
					}
				}
			} else if (a1.matchMode == 4) {
				if (handicap < 0) {
					if (a2.matchMode != 4) {
						isOK = false;
					}
				} else if (handicap == 1) {
					if (a2.matchMode == 1) {
						isOK = false;
					}
				}
			} else if (a1.matchMode == 2) {
				if (handicap > 0) {
					if (a2.matchMode != 1) {
						isOK = false;
					}
				} else if (handicap < 0) {
					if (a2.matchMode != 4) {
						isOK = false;
					}
				}
			}

			if (isOK) {
				finalArr.addElement(datas);
			}
		}
		return finalArr;
	}

	/**
	 * Ignores non-positive sp values and returns 0 for a null or empty list.
	 */
	private static double getMaxSp(Vector<HTMatchData> macths) {
		double d = 0;
		if (macths != null) {
			for (int i = 0; i < macths.size(); i++) {
				HTMatchData m = macths.elementAt(i);
				double sp = Double.parseDouble(m.sp);
				if (sp > 0) {
					if (sp > d) {
						d = sp;
					}
				}
			}
		}
		return d;
	}

	/**
	 * 把 "2_5" 转换成对象
	 * @param mathchs 形如 "模式_sp" 的字符串数组
	 * @return   解析结果，输入为空时返回 null
	 */
	private static Vector<HTMatchData> byStringArray(String[] mathchs) {
		Vector<HTMatchData> result = new Vector<HTMatchData>();
		// If every entry is malformed, the result is an empty vector rather than null, so
		// getMAxPrice takes the pairing path and returns 0.
		if ((mathchs==null)||(mathchs.length==0)) {
			return null;
		}
		for (int i = 0; i < mathchs.length; i++) {
			String item = mathchs[i];
			// Entries that do not split into exactly two parts, such as "3" or "1_2_3", are
			// skipped.
			String[] items = item.split("_");
			if (items.length!=2) {
				continue;
			}
			HTMatchData match = new HTMatchData();
			match.sp = items[1];
			match.matchMode = Integer.parseInt(items[0]);
			result.addElement(match);
		}
		return result;
	}

	/**
	 * Builds the full cross product, with the FSPF entry first in each pair: 3 SPF × 2 FSPF
	 * entries give 6 pairs. Returns null when either list is null.
	 */
	private static Vector<HTMatchData[]> getMathAl(Vector<HTMatchData> m1,
			Vector<HTMatchData> m2) {

		Vector<HTMatchData[]> result = new Vector<HTMatchData[]>();
		if (!((m1==null)||(m2==null))) {
			for (int i = 0; i < m2.size(); i++) {
				HTMatchData x2 = m2.elementAt(i);
				for (int j = 0; j < m1.size(); j++) {
					HTMatchData[] itmes = new HTMatchData[2];
					HTMatchData x1 = m1.elementAt(j);
					itmes[0] = x2;
					itmes[1] = x1;
					result.addElement(itmes);
				}
			}
		}else {
			return null;
		}
		return result;
	}

}
