/*
 * Computes the bonus range for a K3 selection. transformSaveNumberToMap parses a saved selection
 * string into a map of numbered groups. getMinMaxBonus then uses the play code to pick one helper,
 * which turns those groups into a two-element int array. Most helpers read group 0, and some also
 * read group 1; they return fixed amounts or amounts driven by group sizes. The dan helpers merge
 * both groups into a single group 0 before delegating, so the delegate sees no group 1.
 */
package com.telsaren.newlottery.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

public class K3Helper {

	public static HashMap<Integer, Vector<String>> transformSaveNumberToMap(int play, String saveNumber) {
		// The type code sits between the first "]" and the first ":", and the selection text
		// follows the ":"; parseInt throws if that slice is not an integer.
		int index1 = saveNumber.indexOf("]");
		int index2 = saveNumber.indexOf(":");
		int type = Integer.parseInt(saveNumber.substring(index1 + 1, index2));
		
		String targetSelNumber = saveNumber.substring(index2 + 1);
		
		HashMap<Integer, Vector<String>> selMap = null;
		// Plays 23 and 24 pass ";" as the second separator, play 19 chooses by type, and every
		// other play passes "," twice.
		if (play == 24 || play == 23) {
			selMap = ALG.getMapFromSelNumberStr(targetSelNumber, ",", ";");
		} else if (play == 19) {
			if (type == 1) {
				selMap = ALG.getMapFromSelNumberStr(targetSelNumber, ",", ",");
				// Group 0 becomes its first entry doubled, followed by its last entry. For
				// example, ["2","5","6"] keeps "6" after the loop and gets "22" put in front,
				// giving ["22","6"]; a single ["3"] becomes ["33","3"].
				Vector<String> vec = selMap.get(0);
				if (vec != null) {
					String head = vec.get(0);
					while (vec.size() > 1) {
						vec.remove(0);
					}
					vec.add(0, head + head);
				}
			} else if (type > 1) {
				selMap = ALG.getMapFromSelNumberStr(targetSelNumber, ",", "-");
			}
			
		} else {
			selMap = ALG.getMapFromSelNumberStr(targetSelNumber, ",", ",");
		}
		return selMap;
	}
	
	/**
	 * Play codes 17 to 28 each map to one helper, and any other play returns null; the type
	 * argument is passed on unchanged.
	 */
	public static int[] getMinMaxBonus(HashMap<Integer, Vector<String>> selMap, int play, int type) {
		
		int[] ret = null;
		
		switch (play) {
		case 17:
			ret = getK3HzInfo(selMap, type);
			break;
		case 18:
			ret = getK33ThInfo(selMap, type);
			break;
		case 19:
			ret = getK32ThDxInfo(selMap, type);
			break;
		case 20:
			ret = getK32ThFxInfo(selMap, type);
			break;
		case 21:
			ret = getK33BthInfo(selMap, type);
			break;
		case 22:
			ret = getK32BthInfo(selMap, type);
			break;
		case 23:
			ret = getK33BthDanInfo(selMap, type);
			break;
		case 24:
			ret = getK32BthDanInfo(selMap, type);
			break;
		case 25:
			ret = getK33ThDxInfo(selMap, type);
			break;
		case 26:
			ret = getK33ThTxInfo(selMap, type);
			break;
		case 27:
			ret = getK33BthDxInfo(selMap, type);
			break;
		case 28:
			ret = getK33Bth3LhInfo(selMap, type);
			break;
		default:
			break;
		}
		return ret;
	}
	
	/**
	 * Any non-empty group 0 yields 40 for both bounds, and an empty one yields 0; both slots hold
	 * the same value, so their order does not matter.
	 */
	private static int[] getK33ThTxInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		int[] r = new int[2];
		
		Vector<String> selNums = selMap.get(0);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums.size();
		if (s_s > 0) {
			min = 40;
			max = 40;
		}
		
		r[0] = max;
		r[1] = min;
		
		return r;
	}
	
	/**
	 * Same shape as getK33ThTxInfo, but with 240 for a non-empty group 0.
	 */
	private static int[] getK33ThDxInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		int[] r = new int[2];
		
		Vector<String> selNums = selMap.get(0);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums.size();
		if (s_s > 0) {
			min = 240;
			max = 240;
		}
		
		r[0] = max;
		r[1] = min;
		
		return r;
	}
	
	/**
	 * Returns 10 for both bounds once group 0 has at least one entry.
	 */
	private static int[] getK33Bth3LhInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		int[] r = new int[2];
		
		Vector<String> selNums = selMap.get(0);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums.size();
		if (s_s >= 1) {
			min = 10;
			max = 10;
		}
		
		r[0] = max;
		r[1] = min;
		
		return r;
	}
	
	/**
	 * Needs at least three entries in group 0 for 40 on both bounds; fewer gives 0.
	 */
	private static int[] getK33BthDxInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		int[] r = new int[2];
		
		Vector<String> selNums = selMap.get(0);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums.size();
		if (s_s >= 3) {
			min = 40;
			max = 40;
		}
		
		r[0] = max;
		r[1] = min;
		
		return r;
	}
	
	/**
	 * Both groups 0 and 1 must be present. Their entries are concatenated into group 0 of a new
	 * map, so getK33BthInfo takes its no-group-1 path: 40 for three or more entries in total, else
	 * 0.
	 */
	private static int[] getK33BthDanInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		Vector<String> selNums1 = selMap.get(0);
		Vector<String> selNums2 = selMap.get(1);
		
		Vector<String> input = new Vector<String>();
		input.addAll(selNums1);
		input.addAll(selNums2);
		
		HashMap<Integer, Vector<String>> tmpSelMap = new HashMap<Integer, Vector<String>>();
		tmpSelMap.put(0, input);
		
		return getK33BthInfo(tmpSelMap, type);
	}
	
	/**
	 * Merges groups 0 and 1 the same way and delegates to getK32BthInfo2; for example, one dan
	 * plus two tuo entries gives three in total and so [8, 16].
	 */
	private static int[] getK32BthDanInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		Vector<String> selNums1 = selMap.get(0);
		Vector<String> selNums2 = selMap.get(1);
		
		Vector<String> input = new Vector<String>();
		input.addAll(selNums1);
		input.addAll(selNums2);
		
		HashMap<Integer, Vector<String>> tmpSelMap = new HashMap<Integer, Vector<String>>();
		tmpSelMap.put(0, input);
		
		return getK32BthInfo2(tmpSelMap, type);
	}
	
	/**
	 * Returns [min, max] in units of 8. Two entries give [8, 8], and three to six entries all give
	 * min 8 and max 8 times ALG.combination(3, 2). Any other size, including zero, leaves both at
	 * 0.
	 */
	private static int[] getK32BthInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		Vector<String> selNums = selMap.get(0);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums.size();
		if (s_s == 2) {
			min = 1;
			max = 1;
		} else if (s_s == 3) {
			min = 1;
			max = ALG.combination(3, 2);
		} else if (s_s == 4) {
			min = 1;
			max = ALG.combination(3, 2);
		} else if (s_s == 5) {
			min = 1;
			max = ALG.combination(3, 2);
		} else if (s_s == 6) {
			min = 1;
			max = ALG.combination(3, 2);
		}
		
		int[] r = new int[2];
		max *= 8;
		min *= 8;
		
		r[0] = min;
		r[1] = max;
		
		return r;
	}
	
	/**
	 * Exactly two entries give [8, 8]; every other size, even zero, gives [8, 16].
	 */
	private static int[] getK32BthInfo2(HashMap<Integer, Vector<String>> selMap, int type) {
		Vector<String> selNums = selMap.get(0);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums.size();
		if (s_s == 2) {
			min = 1;
			max = 1;
		} else {
			min = 1;
			max = 2;
		}
		
		int[] r = new int[2];
		max *= 8;
		min *= 8;
		
		r[0] = min;
		r[1] = max;
		
		return r;
	}
	
	/**
	 * With three or more entries in group 0, the result is 40/40 when group 1 is empty. When group
	 * 1 is non-empty it is 10 to 40, raised to 50 if group 0 holds three consecutive numbers. With
	 * fewer than three entries, the result is 10/10 for a non-empty group 1 and 0/0 otherwise.
	 */
	private static int[] getK33BthInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		
		Vector<String> selNums1 = selMap.get(0);
		Vector<String> selNums2 = selMap.get(1);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums1.size();
		if (s_s >= 3) {
			if (selNums2 == null || selNums2.size() <= 0) {
				min = 40;
				max = 40;
			} else {
				min = 10;
				max = 40;
				
				// checkIsSelect3Lh sorts its argument in place, so passing a copy keeps the
				// caller's group 0 in its original order.
				Vector<String> tmp = new Vector<String>();
				tmp.addAll(selNums1);
				if (checkIsSelect3Lh(tmp)) {
					max = 50;
				}
				
			}
		} else {
			if (selNums2 == null || selNums2.size() <= 0) {
				
			} else {
				min = 10;
				max = 10;
			}
		}
		
		int[] r = new int[2];
		
		r[0] = min;
		r[1] = max;
		
		return r;
	}
	
	/**
	 * Sorts the strings, concatenates them and looks for one of the runs 123, 234, 345 or 456. For
	 * example, ["4","2","3","6"] sorts to "2346", which contains "234", so it returns true;
	 * ["1","3","5"] gives "135" and false.
	 */
	private static boolean checkIsSelect3Lh(Vector<String> selNums1) {
		
		Collections.sort(selNums1);
		StringBuilder builder = new StringBuilder();
		for (String anS : selNums1) {
			builder.append(anS);
		}
		String str = builder.toString();
		
		if (str.contains("123"))
			return true;
		if (str.contains("234"))
			return true;
		if (str.contains("345"))
			return true;
		if (str.contains("456"))
			return true;
		return false;
	}
	
	/**
	 * Fixed 15 for both bounds regardless of the selection.
	 */
	private static int[] getK32ThFxInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		
		int[] r = new int[2];
		
		r[0] = 15;
		r[1] = 15;
		
		return r;
	}
	
	/**
	 * Fixed 80 for both bounds regardless of the selection.
	 */
	private static int[] getK32ThDxInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		int[] r = new int[2];
		
		r[0] = 80;
		r[1] = 80;
		
		return r;
	}
	
	/**
	 * A non-empty group 0 gives 240/240 when group 1 is empty. With a non-empty group 1 it gives
	 * 40 to 280 while group 0 has under six entries, and 280/280 at six or more. An empty group 0
	 * gives 40/40 with a non-empty group 1 and 0/0 without.
	 */
	private static int[] getK33ThInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		Vector<String> selNums1 = selMap.get(0);
		Vector<String> selNums2 = selMap.get(1);
		
		int min = 0;
		int max = 0;
		
		int s_s = selNums1.size();
		if (s_s > 0) {
			if (selNums2 == null || selNums2.size() <= 0) {
				min = 240;
				max = 240;
			} else {
				if (selNums1.size() < 6) {
					max = 280;
					min = 40;
				} else {
					min = 280;
					max = 280;
				}
			}
		} else {
			if (selNums2 == null || selNums2.size() <= 0) {
				
			} else {
				min = 40;
				max = 40;
			}
		}
		
		int[] r = new int[2];
		
		r[0] = min;
		r[1] = max;
		
		return r;
	}
	
	/**
	 * Each sum from 3 to 18 maps to the amount at the same index, so the table is symmetric around
	 * 10 and 11.
	 */
	private static int[] getK3HzInfo(HashMap<Integer, Vector<String>> selMap, int type) {
		String[] hz_num = { "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18" };
		Integer[] hz_worth = { 240, 80, 40, 25, 16, 12, 10, 9, 9, 10,
				12, 16, 25, 40, 80, 240 };
		
		HashMap<String, Integer> hzSelMap = new HashMap<String, Integer>();
		for (int i = 0; i < hz_num.length; i++) {
			hzSelMap.put(hz_num[i], hz_worth[i]);
		}
		
		Vector<String> selNums = selMap.get(0);
		ArrayList<Integer> selValueList = new ArrayList<Integer>();
		
		// For example, selecting "3" and "10" collects 240 and 9, and after the ascending sort the
		// result is [9, 240]. An empty group 0 makes the get(0) below throw
		// IndexOutOfBoundsException.
		for (String aNum : selNums) {
			selValueList.add(hzSelMap.get(aNum));
		}
		// 从小到大
		Collections.sort(selValueList);
		
		Integer min = selValueList.get(0);
		Integer max = selValueList.get(selValueList.size() - 1);
		
		int[] r = new int[2];
		
		r[0] = min;
		r[1] = max;
		
		return r;
	}
	
}
