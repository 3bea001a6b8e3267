/*
 * Computes a {min, max} prize range for a KL8 selection. getMinMaxBonus maps selType 11 to 20 to a
 * pick count to match, a smallest winning match count, and minimum and maximum unit prizes. It
 * counts the numbers in group 0 and passes these values to createStr. createStr multiplies
 * ALG.combination counts by the unit prizes, using limits from getLeastMaxSize.
 */
package com.soldaro.newlottery.util;

import java.util.HashMap;
import java.util.Vector;

public class Kl8Helper {

	/***
	 * 这里是根据投注规则及投注选号个数来计算中16, 15等对应奖钱范围
	 * @param salesDatas
	 * @param selType
	 * @return
	 */
	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> salesDatas, int selType, int selCount) {
		Vector<String> saleDatasVec = salesDatas.get(0);
		int selectNum = 0;
		selectNum = saleDatasVec.size();
		int hitNum = 0;
		int minHitNum = 0;
		int minBonus = 0;
		int maxBonus = 0;
		// An unknown selType leaves every value at zero, so both prizes come out as 0.
		switch (selType) {
		case 11:
			hitNum = 1;
			minHitNum = 1;
			minBonus = 4;
			maxBonus = 4;
			break;
		case 12:
			hitNum = 2;
			minHitNum = 2;
			minBonus = 16;
			maxBonus = 16;
			break;
		case 13:
			hitNum = 3;
			minHitNum = 2;
			minBonus = 4;
			maxBonus = 30;
			break;
		case 14:
			hitNum = 4;
			minHitNum = 2;
			minBonus = 2;
			maxBonus = 40;
			break;
		case 15:
			hitNum = 5;
			minHitNum = 3;
			minBonus = 4;
			maxBonus = 250;
			break;
		case 16:
			hitNum = 6;
			minHitNum = 3;
			minBonus = 4;
			maxBonus = 600;
			break;
		case 17:
			hitNum = 7;
			minHitNum = 0;
			minBonus = 2;
			maxBonus = 8000;
			break;
		case 18:
			hitNum = 8;
			minHitNum = 0;
			minBonus = 2;
			maxBonus = 20000;
			break;
		case 19:
			hitNum = 9;
			minHitNum = 0;
			minBonus = 2;
			maxBonus = 50000;
			break;
		case 20:
			hitNum = 10;
			minHitNum = 0;
			minBonus = 10;
			maxBonus = 5000000;
			break;
		default:
			break;
		}
		return createStr(selectNum, hitNum, minHitNum, minBonus, maxBonus);
	}

	/*
	 * 由于中奖数以及最小值获取最大值
	 */
	private static int[] createStr(int selectNum, int hitNum, int minHitNum, int minBonus, int maxBonus) {
		int min_num = 0;
		int max_num = 0;
		int minSize = 0;
		int maxSize = 0;
		int minCombaNum = 0;
		int combaNum = ALG.combination(selectNum, hitNum);
		int[] maxminArray = getLeastMaxSize(selectNum);
		minSize = maxminArray[0];
		maxSize = maxminArray[1];
		// When the match count equals the least winning count (types 11 and 12), min is
		// combination(minSize, minHitNum), with minSize raised from 0 to minHitNum. Otherwise min
		// is combination(selectNum - minHitNum, hitNum - minHitNum). For type 13 with 5 picks,
		// that is combination(3, 1) × 4.
		if (hitNum == minHitNum) {
			if (minSize == 0)
				minSize += minHitNum;
			minCombaNum = ALG.combination(minSize, minHitNum);
		} else {
			minCombaNum = ALG.combination(selectNum - minHitNum, hitNum - minHitNum);
		}
		min_num = minCombaNum * minBonus;
		// The max counts combinations from at most maxSize numbers, which getLeastMaxSize caps at
		// 20.
		combaNum = ALG.combination(maxSize, hitNum);
		// The product is taken in long and clamped to Integer.MAX_VALUE. For example a count of
		// 1000 × 5000000 = 5,000,000,000 becomes 2147483647.
		max_num = (int) Math.min((long) combaNum * maxBonus, Integer.MAX_VALUE);
		int[] intAry = { min_num, max_num };
		return intAry;
	}

	private static int[] getLeastMaxSize(int intNum) {
		int[] intArray = new int[2];
		int min = 0;
		int max = 0;
		// Up to 20 picks gives {0, n}, 21 to 60 gives {0, 20}, and more than 60 gives {n - 60,
		// 20}. For example 8 gives {0,8}, 30 gives {0,20} and 65 gives {5,20}.
		if (intNum <= 20) {
			min = 0;
			max = intNum;
		} else if (intNum <= 60) {
			min = 0;
			max = 20;
		} else {
			min = intNum - 60;
			max = 20;
		}
		intArray[0] = min;
		intArray[1] = max;
		return intArray;
	}
}
