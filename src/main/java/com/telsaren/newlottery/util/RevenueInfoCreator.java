/*
 * Turns a bet's bonus range into a Chinese summary of bonus and profit or loss. getInfo and
 * getSchemeMinMaxBonus switch on the lottery or scheme type the same way, asking a per-game helper
 * for a {min, max} bonus array. getInfo then hands that array to getStr, which subtracts the stake
 * and picks the wording. The class keeps no state, and getSchemeMinMaxBonus returns the raw array
 * without formatting it.
 */
package com.telsaren.newlottery.util;

import com.telsaren.newlottery.data.BetItem;

import java.util.HashMap;
import java.util.Vector;

public class RevenueInfoCreator {

	/**
	 * Types 8, 9, 10 and 31 are matched directly, and the 11-choose-5 and K3 families through
	 * BetItem. Any other type returns "".
	 */
	public static String getInfo(HashMap<Integer, Vector<String>> data,
			int lotteryType, int playType, int times) {
		String subInfo = "";
		// The result is discarded, but this needs data to hold key 0; a missing entry throws
		// NullPointerException before any dispatch.
		data.get(0).size();
		switch (lotteryType) {
		case 8:
			subInfo = getXSSCInfo(data, playType, times);
			break;
		case 9:
			subInfo = getJSSCInfo(data, playType, times);
			break;
		case 10:
			subInfo = getKl8Info(data, playType, times);
			break;
		case 31:
			subInfo = getPokerInfo(data, playType, times);
			break;
		default:
			// The 11-choose-5 test runs first, so a type that passes both checks is handled as
			// 11-choose-5.
			if (BetItem.isGaoPinEl11to5(lotteryType)) {
				subInfo = get11XUAN5Info(data, playType, times);
			} else if (BetItem.isGaoPinK3(lotteryType)) {
				subInfo = getK3Info(data, playType, times);
			}
			break;
		}
		return subInfo;

	}

	private static String getJSSCInfo(HashMap<Integer, Vector<String>> data,
			int playType, int times) {
		int[] array = com.telsaren.newlottery.util.SscHelper.getJsscMinMaxBonus(
				data, playType, times);
		// Index 0 is taken as the minimum bonus and index 1 as the maximum.
		return getStr(times, array[0], array[1]);
	}

	private static String getXSSCInfo(HashMap<Integer, Vector<String>> data,
			int playType, int times) {
		int[] array = com.telsaren.newlottery.util.SscHelper.getXsscMinMaxBonus(
				data, playType, times);
		return getStr(times, array[0], array[1]);
	}

	private static String getKl8Info(HashMap<Integer, Vector<String>> data,
			int playType, int times) {
		int[] array = com.telsaren.newlottery.util.Kl8Helper.getMinMaxBonus(
				data, playType, times);
		return getStr(times, array[0], array[1]);
	}

	/**
	 * Returns {min, max}. It returns null when the scheme type matches no branch. Eleven5Helper is
	 * not given times.
	 */
	public static int[] getSchemeMinMaxBonus(
			HashMap<Integer, Vector<String>> data, int schemeType,
			int playType, int times) {
		int[] array = null;
		switch (schemeType) {
		case 8:
			array = com.telsaren.newlottery.util.SscHelper.getXsscMinMaxBonus(
					data, playType, times);
			break;
		case 9:
			array = com.telsaren.newlottery.util.SscHelper.getJsscMinMaxBonus(
					data, playType, times);
			break;
		case 10:
			array = com.telsaren.newlottery.util.Kl8Helper.getMinMaxBonus(data,
					playType, times);
			break;
		case 31:
			array = com.telsaren.newlottery.util.PokerHelper.getMinMaxBonus(data,
					playType, times);
			break;
		default:
			if (BetItem.isGaoPinEl11to5(schemeType)) {
				array = com.telsaren.newlottery.util.Eleven5Helper
						.getMinMaxBonus(data, playType);
			} else if (BetItem.isGaoPinK3(schemeType)) {
				array = com.telsaren.newlottery.util.K3Helper.getMinMaxBonus(
						data, playType, times);
			}
			break;
		}
		return array;
	}

	private static String getK3Info(HashMap<Integer, Vector<String>> data,
			int playType, int times) {
		int[] array = com.telsaren.newlottery.util.K3Helper.getMinMaxBonus(data,
				playType, times);
		return getStr(times, array[0], array[1]);
	}

	private static String getPokerInfo(HashMap<Integer, Vector<String>> data,
			int playType, int times) {
		int[] array = com.telsaren.newlottery.util.PokerHelper.getMinMaxBonus(
				data, playType, times);
		return getStr(times, array[0], array[1]);
	}

	private static String get11XUAN5Info(HashMap<Integer, Vector<String>> data,
			int playType, int times) {
		int[] array = com.telsaren.newlottery.util.Eleven5Helper.getMinMaxBonus(
				data, playType);
		// Here times reaches only getStr's stake, not the bonus range.
		return getStr(times, array[0], array[1]);
	}

	/**
	 * The stake is 2 per times. For example, times 3 with bonus 10..20 gives "奖金10至20元,盈利4至14元".
	 * If maxRevenue is positive but minRevenue is negative, the lower profit is printed as a
	 * negative number.
	 */
	private static String getStr(int times, int minBonus, int maxBonus) {
		int money = times * 2;
		int minRevenue = minBonus - money;
		int maxRevenue = maxBonus - money;
		String info = "";
		// A maximum profit of exactly zero falls into the loss branch and prints as a loss of 0.
		if (maxRevenue > 0) {
			// The two values are equal only when minBonus equals maxBonus, so a single amount is
			// printed.
			if (maxRevenue == minRevenue) {
				info = "奖金" + maxBonus + "元,盈利" + maxRevenue + "元";
			} else {
				info = "奖金" + minBonus + "至" + maxBonus + "元,盈利" + minRevenue
						+ "至" + maxRevenue + "元";
			}

		} else {
			// los comes from the maximum bonus, so it is the smaller loss and is printed first.
			// For example, times 5 gives a stake of 10, and bonus 4..8 gives "奖金4至8元,亏损2至6元".
			int los = -maxRevenue;
			int lossDes = -minRevenue;

			if (lossDes == los) {
				info = "奖金" + maxBonus + "元,亏损" + los + "元";
			} else {
				info = "奖金" + minBonus + "至" + maxBonus + "元,亏损" + los
						+ "至" + lossDes + "元";
			}

		}
		return info;

	}

}
