/*
 * Estimates the smallest and largest bonus a saved selection could win. transformSaveNumberToMap
 * turns a stored number string into groups of selected numbers. getMinMaxBonus then takes those
 * groups and the type id, picks a per-bet bonus and the pick size n, and counts the fewest and
 * most winning bets. It multiplies both counts by the bonus. getNomalBetLeastMaxSize gives the
 * fewest and most selected numbers that can be among those drawn.
 */
package com.soldaro.newlottery.util;

import java.util.HashMap;
import java.util.Vector;

public class Eleven5Helper {

	/*
		获取可中奖的最小注数和最大注数，和对应在中奖金额
	 */
	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> tempmMap, int typeId) {
		int coneBonus = 0;// 每注的奖金
		int selSize = 0;// 几选n玩法的n
		int[] minMaxSize = new int[2];// 按照选号下标来缓存最大最小的选号下标
		int[] bonus = new int[2];// 按照选号下标来缓存最大最小的奖金
		// A type id not listed here leaves coneBonus at 0, so the method returns {0, 0}.
		switch (typeId) {
			case 8:
				coneBonus = 13;
				selSize = 1;
				break;
			case 9:
			case 20:
				coneBonus = 6;
				selSize = 2;
				break;
			case 10:
			case 21:
				coneBonus = 19;
				selSize = 3;
				break;
			case 11:
			case 22:
				coneBonus = 78;
				selSize = 4;
				break;
			case 12:
			case 23:
				coneBonus = 540;
				selSize = 5;
				break;
			case 13:
			case 24:
				coneBonus = 90;
				selSize = 6;
				break;
			case 14:
			case 25:
				coneBonus = 26;
				selSize = 7;
				break;
			case 15:
				coneBonus = 9;
				selSize = 8;
				break;
			case 16:
				coneBonus = 130;
				selSize = 2;
				break;
			case 17:
			case 26:
				coneBonus = 65;
				selSize = 2;
				break;
			case 18:
				coneBonus = 1170;
				selSize = 3;
				break;
			case 19:
			case 27:
				coneBonus = 195;
				selSize = 3;
				break;
		}
		// Types 8, 16 to 19, 26, 27 and any unlisted id fall to default and count exactly one bet
		// for both bounds.
		switch (typeId) {
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				minMaxSize = doGetNomalBetWinMinMaxSize(tempmMap, selSize);
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				minMaxSize = doGetDanTuoBetWinMinMaxSize(tempmMap, selSize);
				break;

			default:
				minMaxSize[0] = 1;
				minMaxSize[1] = 1;
				break;
		}
		
		// For example, type 9 with bet counts {1, 10} gives bonuses {6, 60}.
		for (int i = 0; i < minMaxSize.length; i++) {
			bonus[i] = minMaxSize[i] * coneBonus;
		}

		return bonus;
	}

	/*
			获取普通投注奖金的最大最小值
	 */
	private static int[] doGetNomalBetWinMinMaxSize(HashMap<Integer, Vector<String>> tempmMap, int selSize) {
		int[] minMaxBetSize = new int[2];
		int bonusBetSize_min = 0;
		int bonusBetSize_max = 0;
		// Only group 0 is read, and the map must hold key 0.
		int mSelNumberSize = tempmMap.get(0).size();
		int[] leastMaxSize = getNomalBetLeastMaxSize(selSize, mSelNumberSize);
		int minSize = leastMaxSize[0];
		int maxSize = leastMaxSize[1];
		// When n is above 5, both bounds use the same ALG.combination(m - 5, n - 5) call. For 8
		// numbers with n = 6, the arguments are (3, 1).
		if (selSize > 5) {
			bonusBetSize_min = ALG.combination(mSelNumberSize - 5, selSize - 5);
			bonusBetSize_max = ALG.combination(mSelNumberSize - 5, selSize - 5);

		} else {
			bonusBetSize_min = ALG.combination(minSize, selSize);
			bonusBetSize_max = ALG.combination(maxSize, selSize);
		}

		// A minimum below one is raised to one; the maximum is left as computed.
		if (bonusBetSize_min < 1) {
			bonusBetSize_min = 1;
		}
		minMaxBetSize[0] = bonusBetSize_min;
		minMaxBetSize[1] = bonusBetSize_max;
		return minMaxBetSize;
	}

	/*
		获取胆拖投注最大最小奖金
	 */
	private static int[] doGetDanTuoBetWinMinMaxSize(HashMap<Integer, Vector<String>> tempmMap, int selSize) {
		int[] minMaxBetSize = new int[2];
		int bonusBetSize_min = 0;
		int bonusBetSize_max = 0;
		// Group 0 holds the dan numbers and group 1 the tuo numbers, so both keys must exist.
		int dan = tempmMap.get(0).size();
		int tuo = tempmMap.get(1).size();
		int mSelNumberSize = dan + tuo;
		int[] leastMaxSize = getNomalBetLeastMaxSize(selSize, mSelNumberSize);
		int minSize = leastMaxSize[0];
		int maxSize = leastMaxSize[1];
		if (selSize > 5) {
			int mint = 5;
			int maxt = 5;

			// Trace with n = 6, dan 2 and tuo 5: c = 4 takes the else branch, giving mint 4 and
			// maxt 3. The minimum call is then (1, 0) and the maximum call (2, 1).
			int c = selSize - dan; // 最多可以选择的拖
			if (c >= 5) { //拖的个数大于5了
				mint = 5;

				maxt = 5 - dan; // 最多可以选择的拖
			} else {
				mint = c;
				maxt = 5 - dan; //最多可以选择的拖
				// With more than five dan, 5 - dan goes negative, so it is held at zero.
				if (maxt < 0) {
					maxt = 0;
				}
			}
			bonusBetSize_min = ALG.combination(tuo - mint, selSize - mint - dan);
			bonusBetSize_max = ALG.combination(tuo - maxt, selSize - maxt - dan);
		} else {
			// The dan numbers are fixed in every bet, so they are removed from both the counts and
			// n.
			bonusBetSize_min = ALG.combination(minSize - dan, selSize - dan);
			bonusBetSize_max = ALG.combination(maxSize - dan, selSize - dan);
		}

		if (bonusBetSize_min < 1) {
			bonusBetSize_min = 1;
		}
		minMaxBetSize[0] = bonusBetSize_min;
		minMaxBetSize[1] = bonusBetSize_max;
		return minMaxBetSize;
	}
	/*
	 * 获取补全号码的有可能最小和最大投注注数
	 */
	private static int[] getNomalBetLeastMaxSize(int selSize, int mSelNumberSize) { 
		// Example traces: 3 numbers give {0, 3}; 6 give {0, 5}; 8 give {5 - 3, 5} = {2, 5}.
		int minSize = 0; // 最小选号注数
		int maxSize = 0; // 最大选号注数
		int[] minMax = new int[2];
		if (mSelNumberSize <= 5) { // 选号个数不超过5个时
			minSize = 0;
			maxSize = mSelNumberSize;
		} else if (mSelNumberSize == 6) { //选了6个号时
			minSize = 0;
			maxSize = 5;
		} else if (mSelNumberSize > 6) { //11个号中开出5个，未选的号不足5个时至少命中 5 - (11 - 选号个数) 个
			minSize = 5 - (11 - mSelNumberSize);
			maxSize = 5;
		}
		minMax[0] = minSize;
		minMax[1] = maxSize;
		return minMax;
	}
	/*
		转化选号为tempMap，以便于后续运行 getMinMaxBonus 方法
	 */
	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(int typeId, String number) {
		// The text between the first "]" and the first ":" must be an integer, or parseInt throws.
		// With no ":", the substring call fails. With no "]", parsing starts at index 0.
		HashMap<Integer, Vector<String>> applyMap = null;
		int sendID = number.indexOf("]");
		int endId = number.indexOf(":");
		int longFlag = Integer.parseInt(number.substring(sendID + 1, endId));
		String mStr = number.substring(endId + 1);
		// Type ids below 20 split groups on "-", and higher ids on ";". Both use "," between
		// numbers.
		if (typeId < 20) {
			applyMap = ALG.getMapFromSelNumberStr(mStr, ",", "-");
		} else {
			applyMap = ALG.getMapFromSelNumberStr(mStr, ",", ";");
		}
		return applyMap;
	}
}
