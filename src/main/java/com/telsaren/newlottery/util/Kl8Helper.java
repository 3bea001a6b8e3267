/*
 * Computes a [min, max] bonus pair for a Kl8 selection from the size of group 0 and a per-play
 * table. getMinMaxBonus sets two pick counts and two multipliers. createStr turns them into
 * combination counts scaled by those multipliers, with getLeastMaxSize bounding how many selected
 * numbers can be hit.
 */
package com.telsaren.newlottery.util;

import java.util.HashMap;
import java.util.Vector;

public class Kl8Helper {

	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> selMap, int play, int type) {
		
		int min_hit = 0;
		int max_hit = 0;
		int ratio_base;
		int ratio_max;
		
		int[] ret = null;

		Vector<String> selNums1 = selMap.get(0);

		int s_s = selNums1.size();

		// Plays 11 to 20 set the pick count (min_hit), the count passed as hit (max_hit), and the
		// multipliers for the low and high bound. Any other play keeps zero multipliers, so both
		// results are zero.
		switch (play) {
		case 11:
			min_hit = 1;
			max_hit = 1;
			
			ratio_base = 4;
			ratio_max = 4;
			break;
		case 12:
			min_hit = 2;
			max_hit = 2;
			
			ratio_base = 16;
			ratio_max = 16;
			break;
		case 13:
			min_hit = 3;
			max_hit = 2;
			
			ratio_base = 4;
			ratio_max = 30;
			break;
		case 14:
			min_hit = 4;
			max_hit = 2;
			
			ratio_base = 2;
			ratio_max = 40;
			break;
		case 15:
			min_hit = 5;
			max_hit = 3;
			
			ratio_base = 4;
			ratio_max = 250;
			break;
		case 16:
			min_hit = 6;
			max_hit = 3;
			
			ratio_base = 4;
			ratio_max = 600;
			break;
		case 17:
			min_hit = 7;
			max_hit = 0;
			
			ratio_base = 2;
			ratio_max = 8000;
			break;
		case 18:
			min_hit = 8;
			max_hit = 0;
			
			ratio_base = 2;
			ratio_max = 20000;
			break;
		case 19:
			min_hit = 9;
			max_hit = 0;
			
			ratio_base = 2;
			ratio_max = 50000;
			break;
		case 20:
			min_hit = 10;
			max_hit = 0;
			
			ratio_base = 10;
			ratio_max = 5000000;
			break;
		default:
			ratio_base = 0;
			ratio_max = 0;
			break;
		}
		
		ret = createStr(s_s, min_hit, max_hit, ratio_base, ratio_max);

		return ret;
	}
	
	/**
	 * When select equals hit, the low bound is ALG.combination(min_hit, hit), with a zero lower
	 * limit replaced by hit; otherwise it is ALG.combination(selnum - hit, select - hit). The high
	 * bound is ALG.combination(max_hit, select). For example, play 14 with 8 numbers gives
	 * combination(6, 2) × 2 and combination(8, 4) × 40.
	 */
	private static int[] createStr(int selnum, int select, int hit, int ratio_base, int ratio_max) {
		int[] min__maxhit = getLeastMaxSize(selnum);
		int min_hit = min__maxhit[0];
		int max_hit = min__maxhit[1];
		
		int base = ALG.combination(selnum, select);
		
		int finalMinNum = 0;
		if (select == hit) {
			if (min_hit == 0 ) {
				min_hit += hit;
			}
			finalMinNum = ALG.combination(min_hit, hit);
		} else {
			finalMinNum = ALG.combination(selnum - hit, select - hit);
		}
		
		int finalMaxNum = ALG.combination(max_hit, select);		
		
		finalMinNum *= ratio_base;
		// The product is taken in long and capped at Integer.MAX_VALUE, so large multipliers such
		// as 5000000 cannot wrap to a negative int.
		finalMaxNum = (int) Math.min((long) finalMaxNum * ratio_max, Integer.MAX_VALUE);

		return new int[] { finalMinNum, finalMaxNum };
	}
	
	/**
	 * Returns [lower, upper] for hits. Up to 20 numbers give [0, size], 21 to 60 give [0, 20], and
	 * anything above 60 gives [size - 60, 20], so 65 gives [5, 20].
	 */
	private static int[] getLeastMaxSize(int size) {
		int[] min_maxhit = new int[2];
		
		if (size <= 20) {
			min_maxhit[0] = 0;
			min_maxhit[1] = size;
		} else if (size <= 60) {
			min_maxhit[0] = 0;
			min_maxhit[1] = 20;
		} else {
			min_maxhit[0] = size - 60;
			min_maxhit[1] = 20;
		}

		return min_maxhit;
	}
}
