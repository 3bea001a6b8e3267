/*
 * Turns a saved K3 bet string into a map of number groups and gives a {min, max} prize pair for a
 * play type. transformSaveNumberToMap cuts out the number type and the number text and hands them
 * to ALG.getMapFromSelNumberStr, with separators chosen by play type. getMinMaxBonus picks one
 * private calculator for play types 17 to 28. Each calculator reads group 0 of the map and
 * sometimes group 1. The dan-tuo calculators merge both groups into group 0 and reuse a plain
 * calculator.
 */
package com.soldaro.newlottery.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 该类主要用于快三彩种的"保存的投注号码"转化成相应的code.</br>
 * {@link #transformSaveNumberToMap(int, String)}方法是将"保存的投注号码"转化成相应的code，
 * 方便于生单和奖金计算.
 */
public class K3Helper {

	/**
	 * 这里是县将"保存的投注号码"的字符串拆成2或3部分，翻译出
	 * @param playType
	 * @param saveNumber
	 * @return
	 */
	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(
			int playType, String saveNumber) {
		HashMap<Integer, Vector<String>> infoMap = null;

		// The number type is the integer between the first "]" and the first ":", and the number
		// text is everything after ":". A non-numeric number type makes parseInt throw
		// NumberFormatException.
		int index1 = saveNumber.indexOf("]");
		int index2 = saveNumber.indexOf(":");
		int numberType = Integer.parseInt(saveNumber.substring(index1 + 1,
				index2));
		String numberStr = saveNumber.substring(index2 + 1);

		// Play types 23 and 24, the dan-tuo types in getMinMaxBonus, pass ";" as the second
		// separator instead of ",".
		if (playType == 24
				|| playType == 23) {
			infoMap = ALG.getMapFromSelNumberStr(numberStr, ",", ";");
		} else if (playType == 19) {
			// For number type 1, group 0 keeps only its last element, and its first element
			// written twice is put in front. For example ["3","5","6"] becomes ["33","6"], and
			// ["3"] becomes ["33","3"].
			if (numberType == 1) {
				infoMap = ALG.getMapFromSelNumberStr(numberStr, ",",",");
				Vector<String> fatherOList = infoMap.get(0);
				if (fatherOList != null) {
					String element = fatherOList.get(0);
					while (fatherOList.size() > 1)
						fatherOList.remove(0);
					fatherOList.add(0, element + element);
				}
			} else if (numberType > 1)
				infoMap = ALG.getMapFromSelNumberStr(numberStr, ",", "-");
		} else {
			// A play type 19 number type below 1 matches no branch, so null is returned.
			infoMap = ALG.getMapFromSelNumberStr(numberStr, ",", ",");
		}
		return infoMap;
	}

	/**
	 * 这里是 获取保存投注号码规则的最大最小奖金
	 * @param numberMap
	 * @param playType
	 * @param numberType
	 * @return
	 */
	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> numberMap, int playType, int numberType) {
		int[] numArray = null;
		// A play type outside 17 to 28 leaves numArray null.
		switch (playType) {
		case 17:
			numArray = getK3HzInfo(numberMap, numberType);
			break;
		case 18:
			numArray = getK33ThInfo(numberMap, numberType);
			break;
		case 19:
			numArray = getK32ThDxInfo(numberMap, numberType);
			break;
		case 20:
			numArray = getK32ThFxInfo(numberMap, numberType);
			break;
		case 21:
			numArray = getK33BthInfo(numberMap, numberType);
			break;
		case 22:
			numArray = getK32BthInfo(numberMap, numberType);
			break;
		case 23:
			numArray = getK33BthDanInfo(numberMap, numberType);
			break;
		case 24:
			numArray = getK32BthDanInfo(numberMap, numberType);
			break;
		case 25:
			numArray = getK33ThDxInfo(numberMap, numberType);
			break;
		case 26:
			numArray = getK33ThTxInfo(numberMap, numberType);
			break;
		case 27:
			numArray = getK33BthDxInfo(numberMap, numberType);
			break;
		case 28:
			numArray = getK33Bth3LhInfo(numberMap, numberType);
			break;
		}
		return numArray;
	}

	/**
	 * 和值
	 */
	private static int[] getK3HzInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		// The two arrays pair each sum from 3 to 18 with its prize, by index.
		String[] infoStrAry = { "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18" };
		Integer[] infoIntAry = { 240, 80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16, 25, 40, 80, 240 };
		Map<String, Integer> infoMap = new HashMap<String, Integer>();
		for (int i=0; i<16; i++) {
			infoMap.put(infoStrAry[i], infoIntAry[i]);
		}
		List<Integer> sortList = new ArrayList<Integer>();
		Vector<String> selectVector = (Vector<String>)numberMap.get(0);
		for (String str : selectVector) {
			sortList.add(infoMap.get(str));
		}
		// After sorting, the first and last entries are the lowest and highest prizes among the
		// chosen sums. For example {"3","10"} gives [9,240] and returns {9,240}. An empty group 0
		// makes get(0) throw IndexOutOfBoundsException.
		Collections.sort(sortList);
		return new int[] { sortList.get(0), sortList.get(sortList.size()-1) };
	}

	/**
	 * 三同号单选
	 */
	private static int[] getK33ThDxInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int minNum = 0;
		int maxNum = 0;
		Vector<String> danVect = (Vector<String>)numberMap.get(0);
		int BONUS_MAX_THREE_SAME	=	240;	//定义奖金区间

		// If any number is chosen the pair is {240,240}, and otherwise {0,0}.
		if (danVect.size() > 0) {
			minNum = BONUS_MAX_THREE_SAME;
			maxNum = BONUS_MAX_THREE_SAME;
		}
		return new int[] { minNum, maxNum };
	}

	/**
	 * 二不同号复选
	 */
	private static int[] getK32BthInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int INT_EIGHT = 8;
		int minNum = 0;
		int maxNum = 0;
		Vector<String> selectVect = (Vector<String>)numberMap.get(0);
		int numSize = selectVect.size();
		// Two numbers give {8,8}. Three to six numbers give a max of ALG.combination(3, 2) times
		// 8. Any other count stays {0,0}.
		switch (numSize) {
		case 2:
			minNum = 1 * INT_EIGHT;
			maxNum = 1 * INT_EIGHT;
			break;
		case 3:
			minNum = 1 * INT_EIGHT;
			maxNum = ALG.combination(3, 2) * INT_EIGHT;
			break;
		case 4:
			minNum = 1 * INT_EIGHT;
			maxNum = ALG.combination(3, 2) * INT_EIGHT;
			break;
		case 5:
			minNum = 1 * INT_EIGHT;
			maxNum = ALG.combination(3, 2) * INT_EIGHT;
			break;
		case 6:
			minNum = 1 * INT_EIGHT;
			maxNum = ALG.combination(3, 2) * INT_EIGHT;
			break;
		}
		return new int[] { minNum, maxNum };
	}

	/**
	 * 二不同号胆拖合并后的奖金区间
	 */
	private static int[] getK32BthInfo2(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int INT_EIGHT = 8;
		int minNum = 8;
		int maxNum = 0;
		Vector<String> selectVect = (Vector<String>)numberMap.get(0);
		int numSize = selectVect.size();
		// Exactly two merged numbers give {8,8}. Any other count, even fewer than two, gives
		// {8,16}, because minNum starts at 8.
		if (numSize == 2) {
			minNum = 1 * INT_EIGHT;
			maxNum = 1 * INT_EIGHT;
		} else {
			maxNum = 2 * INT_EIGHT;
		}
		return new int[] { minNum, maxNum };
	}

	/**
	 * 二不同号胆拖
	 */
	private static int[] getK32BthDanInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		Vector<String> danVect = (Vector<String>)numberMap.get(0);
		Vector<String> tuoVect = (Vector<String>)numberMap.get(1);
		Vector<String> selectVect = new Vector<String>();
		selectVect.addAll(danVect);
		selectVect.addAll(tuoVect);
		HashMap<Integer, Vector<String>> newNumberMap = new HashMap<Integer, Vector<String>>();
		newNumberMap.put(0, selectVect);
		// The merged map has only key 0, so the plain calculator sees the dan and tuo numbers as
		// one selection.
		return getK32BthInfo2(newNumberMap, numberType);
	}

	/**
	 * 三不同号复选
	 */
	private static int[] getK33BthInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int minNum = 0;
		int maxNum = 0;
		Vector<String> danVect = (Vector<String>)numberMap.get(0);
		Vector<String> tuoVect = (Vector<String>)numberMap.get(1);
		int BONUS_MIN_THREE_DIFF	=	10;
		int BONUS_MAX_THREE_DIFF	=	40;	//定义奖金区间
		int BONUS_THREE_LH_DIFF		=	50;	//三连号通选奖金;

		int danSize = danVect.size();
		// The cases are: three or more in group 0 and no group 1 gives {40,40}; three or more with
		// group 1 gives {10,50} if group 0 holds a three-number run, and otherwise {10,40}; fewer
		// than three with group 1 gives {10,10}; anything else gives {0,0}. When called from
		// getK33BthDanInfo, group 1 is absent, so only {40,40} or {0,0} can result.
		if (danSize >= 3) {
			if (tuoVect == null || tuoVect.size() <= 0) {
				minNum = BONUS_MAX_THREE_DIFF;
				maxNum = BONUS_MAX_THREE_DIFF;
			} else {
				Vector<String> selectVect = new Vector<String>();
				// Working on a copy matters because checkIsSelect3Lh sorts its argument in place,
				// which would reorder the caller's vector.
				selectVect.addAll(danVect);
				if (checkIsSelect3Lh(selectVect)) {
					minNum = BONUS_MIN_THREE_DIFF;
					maxNum = BONUS_THREE_LH_DIFF;
				} else {
					minNum = BONUS_MIN_THREE_DIFF;
					maxNum = BONUS_MAX_THREE_DIFF;
				}
			}
		} else {
			if (tuoVect != null && tuoVect.size() > 0) {
				minNum = BONUS_MIN_THREE_DIFF;
				maxNum = BONUS_MIN_THREE_DIFF;
			}
		}
		return new int[] { minNum, maxNum };
	}

	/**
	 * 三不同号胆拖
	 */
	private static int[] getK33BthDanInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		Vector<String> danVect = (Vector<String>)numberMap.get(0);
		Vector<String> tuoVect = (Vector<String>)numberMap.get(1);
		Vector<String> selectVect = new Vector<String>();
		selectVect.addAll(danVect);
		selectVect.addAll(tuoVect);
		HashMap<Integer, Vector<String>> newNumberMap = new HashMap<Integer, Vector<String>>();
		newNumberMap.put(0, selectVect);
		// The rebuilt map has no key 1, so getK33BthInfo takes its no-group-1 branch.
		return getK33BthInfo(newNumberMap, numberType);
	}

	/**
	 * 三不同号单选
	 */
	private static int[] getK33BthDxInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int minNum = 0;
		int maxNum = 0;
		Vector<String> selectVect = (Vector<String>)numberMap.get(0);
		int BONUS_THREE_LH_DX = 40;

		// Three or more chosen numbers give {40,40}, and fewer give {0,0}.
		if (selectVect.size() >= 3) {
			minNum = BONUS_THREE_LH_DX;
			maxNum = BONUS_THREE_LH_DX;
		}
		return new int[] {minNum, maxNum};
	}

	/**
	 * 三不同号三连号单选
	 */
	private static int[] getK33Bth3LhInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int minNum = 0;
		int maxNum = 0;
		Vector<String> selectVect = (Vector<String>)numberMap.get(0);

		int BONUS_THREE_LH_DIFF = 10;
		// Any chosen number gives {10,10}, and none gives {0,0}.
		if(selectVect.size() >= 1) {
			minNum = BONUS_THREE_LH_DIFF;
			maxNum = BONUS_THREE_LH_DIFF;
		}
		return new int[] { minNum, maxNum };
	}

	/**
	 * 三同号通选
	 */
	private static int[] getK33ThTxInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int minNum = 0;
		int maxNum = 0;
		// Group 0 must be present, or size() throws NullPointerException. Any selection gives
		// {40,40}.
		int selectNum = numberMap.get(0).size();
		if (selectNum > 0) {
			minNum = 40;
			maxNum = 40;
		}
		return new int[] { minNum, maxNum };
	}

	private static boolean checkIsSelect3Lh(Vector<String> selectVect) {
		// The strings are sorted, joined and searched for a consecutive triple, which suits
		// single-digit values. For example ["4","2","3"] becomes "234", which returns true, while
		// "1245" returns false.
		Collections.sort(selectVect);
		StringBuilder sb = new StringBuilder();
		for (String str : selectVect) {
			sb.append(str);
		}
		String numberStr = sb.toString();
		if (numberStr.contains("123"))
			return true;
		if (numberStr.contains("234"))
			return true;
		if (numberStr.contains("345"))
			return true;
		if (numberStr.contains("456"))
			return true;
		return false;
	}

	private static int[] getK32ThFxInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		// Returns a fixed {15,15} whatever the map holds.
		return new int[] { 15, 15 };
	}

	private static int[] getK32ThDxInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		// Returns a fixed {80,80} whatever the map holds.
		return new int[] { 80, 80 };
	}

	/**
	 * 三同号
	 */
	private static int[] getK33ThInfo(HashMap<Integer, Vector<String>> numberMap, int numberType) {
		int minNum = 0;
		int maxNum = 0;
		Vector<String> danVect = (Vector<String>)numberMap.get(0);
		Vector<String> tuoVect = (Vector<String>)numberMap.get(1);
		final int BONUS_MIN_THREE_DIFF	=	40;
		final int BONUS_MIN_THREE_SAME	=	240;
		final int BONUS_MAX_THREE_SAME	=	280;	//定义奖金区间
		// Group 0 alone gives {240,240}. Both groups give a max of 280, with a min of 40 when
		// group 0 has fewer than 6 entries and 280 otherwise. Group 1 alone gives {40,40}, and
		// neither gives {0,0}.
		if (danVect.size() > 0) {
			if (tuoVect == null || tuoVect.size() <= 0) {
				minNum = BONUS_MIN_THREE_SAME;
				maxNum = BONUS_MIN_THREE_SAME;
			} else {
				minNum = danVect.size()<6?BONUS_MIN_THREE_DIFF:BONUS_MAX_THREE_SAME;
				maxNum = BONUS_MAX_THREE_SAME;
			}
		} else {
			if (tuoVect != null && tuoVect.size() > 0) {
				minNum = BONUS_MIN_THREE_DIFF;
				maxNum = BONUS_MIN_THREE_DIFF;
			}
		}
		return new int[] {minNum, maxNum};
	}
}
