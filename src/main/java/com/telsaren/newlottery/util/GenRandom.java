package com.telsaren.newlottery.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

/** Random picks ("机选") for the number games and the football pools. */
public class GenRandom {

	private static final Random RANDOM = new Random();

	/** Thrown when more distinct numbers are asked for than there are balls. */
	public static class TargetMinException extends Exception {
		public TargetMinException(String message) {
			super(message);
		}
	}

	/** count distinct numbers from 1 to max, in draw order. */
	public static int[] genNotRepeatNum(int count, int max) throws TargetMinException {
		if (count > max || count < 0) {
			throw new TargetMinException(count + " of " + max);
		}
		Vector<Integer> pool = new Vector<Integer>();
		for (int i = 1; i <= max; i++) {
			pool.add(i);
		}
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = pool.remove(RANDOM.nextInt(pool.size()));
		}
		return result;
	}

	/**
	 * count distinct ball labels out of ballCount, numbered as BallView labels them: from 1 when
	 * there are more than 10 balls and lotteryType is not 5, otherwise from 0.
	 */
	public static Vector<String> genNotRepeatNumVec(int count, int ballCount, boolean isDantuo, int lotteryType)
			throws TargetMinException {
		int offset = (ballCount > 10 && lotteryType != 5) ? 0 : -1;
		Vector<String> vec = new Vector<String>();
		for (int n : genNotRepeatNum(count, ballCount)) {
			vec.add(String.valueOf(n + offset));
		}
		return vec;
	}

	/** Sorts every position's numbers in place, ascending; isAddZero writes 1 to 9 as "01" to "09". */
	public static void orderNum(HashMap<Integer, Vector<String>> map, boolean isAddZero) {
		for (Vector<String> vec : map.values()) {
			Collections.sort(vec, new Comparator<String>() {
				@Override
				public int compare(String a, String b) {
					return Integer.parseInt(a.trim()) - Integer.parseInt(b.trim());
				}
			});
			if (isAddZero) {
				for (int i = 0; i < vec.size(); i++) {
					String s = vec.get(i).trim();
					vec.set(i, s.length() == 1 ? "0" + s : s);
				}
			}
		}
	}

	/** Sorts every position's texts in place in string order (K3 and poker picks). */
	public static void orderStrs(HashMap<Integer, Vector<String>> map) {
		for (Vector<String> vec : map.values()) {
			Collections.sort(vec);
		}
	}

	/**
	 * One random result ("3" win, "1" draw, "0" loss) per match: every match of the 14-match game
	 * (type 15), 9 distinct matches of the pick-9 game (type 14). Map keys are match indexes.
	 */
	public static void getZuCaiNumMap(HashMap<Integer, Vector<String>> map, int lotteryType)
			throws TargetMinException {
		String[] results = { "3", "1", "0" };
		int[] matches;
		if (lotteryType == 15) {
			matches = new int[map.size()];
			for (int i = 0; i < matches.length; i++) {
				matches[i] = i + 1;
			}
		} else if (lotteryType == 14) {
			matches = genNotRepeatNum(9, map.size());
		} else {
			return;
		}
		for (int m : matches) {
			map.get(m - 1).add(results[RANDOM.nextInt(results.length)]);
		}
	}
}
