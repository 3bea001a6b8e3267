/*
 * Counts how many single bets a lottery bet string stands for, and rewrites stored bet strings for
 * display. getSSCbets is the entry point for counting. It switches on a game id and then a play
 * id, and splits the string with StringUtil.SplitString on the separators each game uses. It then
 * derives the count from combination, permutation, getTotal1, count2, count3 or the dantuo
 * helpers, or by multiplying part lengths. Game ids 61 through 74 go to getPK10FushiBets, which
 * enumerates picks across positions with no repeated number and stops once its count passes 10000.
 * getShowNumberList turns bet strings into display text, calling getDantuoSNumber for some plays;
 * all members are static and share no state, but maoPao, order and deleteRepeatElements change the
 * array or vector passed in.
 */
package com.soldaro.newlottery.util;

import android.util.Log;

import java.util.Vector;

public class LotteryUtil {
	/**
	 * Play ids. Array3zhixuanzuhe, Array3zusanfushi, Array3zuliufushi, Array3zusandanshi and
	 * Array3zuliudanshi are matched against pid in the game 5 branch of getSSCbets. That branch
	 * also tests 8, 9 and 10 as literals, which are the values of Array3zuhedantuo,
	 * Array3zusandantuo and Array3zuliudantuo.
	 */
	public static final int Array3zhixuandanshi = 0;
	public static final int Array3zhixuanfushi = 1;
	public static final int Array3zuxuandanshi = 3;
	public static final int Array3zuliufushi = 4;
	public static final int Array3zusanfushi = 5;
	public static final int Array3zhixuanzuhe = 7;
	public static final int Array3zusandantuo = 9;
	public static final int Array3zuliudantuo = 10;
	public static final int Array3zuhedantuo = 8;
	public static final int Array3zusandanshi = 503;
	public static final int Array3zuliudanshi =504;

	/**
	 * These hold the same values as the literals that the game 2 branch of getSSCbets tests: 94
	 * for the dantuo count, 98 and 99 for the length-based counts, and 1, 3 and 5 for the
	 * exactly-three-digits check.
	 */
	public static final int ThreeDzhixuandanshi = 1;
	public static final int ThreeDzhixuanfushi = 12;
	public static final int ThreeDzusandanshi = 3;
	public static final int ThreeDzusanfushi = 98;
	public static final int ThreeDzuliudanshi = 5;
	public static final int ThreeDzuliufushi = 99;
	public static final int ThreeDzhixuandantuo = 94;

	/**
	 * The game 3 branch of getSSCbets takes the plain combination path when pid is 0 or 244, the
	 * values of Qilecaidanshi and Qilecaifushi, and the dantuo path for any other pid.
	 */
	public static final int Qilecaidanshi = 0;
	public static final int Qilecaifushi = 244;
	public static final int Qilecaidantuo = 245;
	public static final int Qilecaifushidantuo = 44;

	public static final int PK10putongxuandanshi = 1;
	public static final int PK10putongxuanfushi = 0;
	public static final int PK10jingquexuandanshi = 2;
	public static final int PK10jingquexuanfushi = 200;
	/**
	 * A(m,n) = m!/(m-n)!
	 *
	 * @param m
	 * @param n
	 * @return 0 when m < n
	 */
	public static int permutation(int m, int n) {
		// The result is factorial(m) / factorial(m - n), so factorial(m) must fit in an int, which
		// holds for m up to 12. Example: A(5, 2) = 120 / 6 = 20.
		if (m < n)
			return 0;
		int x = factorial(m);
		int y = m - n;
		int z = factorial(y);
		return x / z;
	}

	/**
	 * C(m,n)
	 *
	 * @param m
	 * @param n
	 * @return 0 when m < n
	 */
	public static int combination(int m, int n) {
		if (m < n)
			return 0;
		// Multiplies the top n factors, m - n + 1 through m, one at a time and divides by 1
		// through n as it goes, so each step stays exact and m! is avoided.
		// Example: C(5, 2) = (4 / 1) * 5 / 2 = 10. n of 0 gives 1.
		long x = 1;
		for (int i = 1; i <= n; i++) {
			x = x * (m - n + i) / i;
		}
		// The long keeps the running product from wrapping before each division; only the final
		// value is narrowed back to int.
		return (int) x;
	}

	// 三星直选组合胆拖: 胆码1-2个，胆码+拖码>=4个
	public static int getZhixuanZuheDantuo(int n, int n1) {
		// The count is 6 times the ways to fill the 3 - n remaining places from the n1 tuo
		// numbers; 6 is 3!, the orderings of three distinct numbers. Out-of-range input returns 0.
		// Example: n = 1, n1 = 3 gives 6 * C(3, 2) = 18.
		int result = 0;
		if (n < 1 || n > 2 || n1 < 1 || (n + n1) < 4)
			return 0;
		result = 6 * combination(n1, 3 - n);
		return result;
	}

	// 三星组三胆拖: 胆码1个，拖码>=2个
	public static int getZuxuanZu3Dantuo(int n, int n1) {
		int result = 0;
		// Only exactly one dan number with at least two tuo numbers counts, and then the result is
		// 2 * n1, since combination(n1, 1) is n1. Example: n = 1, n1 = 3 gives 6. Any other input
		// gives 0.
		if (n == 1 && n1 >= 2)
			result = combination(n1, 1) * 2;
		return result;
	}

	// 三星组六胆拖: 胆码1-2个，胆码+拖码>=4个
	public static int getZuxuanZu6Dantuo(int n, int n1) {
		int result = 0;
		// Takes C(n1, 3 - n) with no factor of 6, so order does not count. Example: n = 2, n1 = 3
		// gives C(3, 1) = 3; n = 1, n1 = 3 gives C(3, 2) = 3.
		if (n < 1 || n > 2 || n1 == 0 || (n + n1) < 4)
			return 0;
		result = combination(n1, 3 - n);
		return result;
	}

	// 直选胆拖: 胆码1-2个，胆码+拖码>=3个
	public static int getZhixuanDantuo(int n, int n1) {
		int result = 0;
		// Unlike getZhixuanZuheDantuo, this allows a total of exactly three numbers. Example: n =
		// 2, n1 = 1 gives 6 * C(1, 1) = 6; n = 1, n1 = 2 gives 6 * C(2, 2) = 6.
		if (n < 1 || n > 2 || n1 < 1 || (n + n1) < 3)
			return 0;
		result = 6 * combination(n1, 3 - n);
		return result;
	}

	/**
	 * @param assign
	 *            : number of fixed (dan) numbers
	 * @param total
	 *            : number of dragged (tuo) numbers
	 * @param win
	 *            : numbers to pick in total
	 * @return
	 */
	public static int getDantuo(int assign, int total, int win) {
		// The dan numbers fill assign of the win places, so only the rest are chosen from the tuo
		// numbers. Example: assign 1, total 4, win 3 gives C(4, 2) = 6; assign 2, total 5, win 2
		// gives C(5, 0) = 1.
		return combination(total, win - assign);
	}

	/**
	 * Counts the entries of the shorter vector that equal some entry of the other, using
	 * Vector.contains and so equals. A duplicate in the shorter vector is counted each time it
	 * appears. Example: [1, 2, 3] and [2, 3, 4] give 2. getSSCbets subtracts this from the product
	 * of the two sizes to drop pairs that repeat a number.
	 */
	public static int count2(Vector v1, Vector v2) {
		int tmp = 0;

		if (v1 == null || v2 == null)
			return 0;

		// The outer loop runs over the shorter vector; when neither vector has duplicates the
		// count is the same either way.
		if (v1.size() > v2.size()) {
			Vector v3 = v1;
			v1 = v2;
			v2 = v3;
		}
		for (int i = 0; i < v1.size(); i++) {
			if (v2.contains(v1.elementAt(i))) {

				tmp++;
			}

		}

		return tmp;
	}

	/**
	 * Counts the triples, one entry from each vector, in which at least two entries are equal;
	 * entries must be Strings or the cast throws ClassCastException. Example: [1, 2], [1] and [3]
	 * give 1, from (1, 1, 3). getSSCbets subtracts this from the product of the three sizes,
	 * leaving triples of three different numbers.
	 */
	public static int count3(Vector v1, Vector v2, Vector v3) {
		int tmp = 0;
		String a = "";
		String b = "";
		String c = "";

		if (v1 == null || v2 == null || v3 == null)
			return 0;

		for (int i = 0; i < v1.size(); i++) {
			a = (String) v1.elementAt(i);
			// An empty entry of v1 becomes "*" and one of v2 becomes "$", so two empty entries
			// never count as equal.
			if (a.equals(""))
				a = "*";
			for (int j = 0; j < v2.size(); j++) {
				b = (String) v2.elementAt(j);
				if (b.equals(""))
					b = "$";
				for (int k = 0; k < v3.size(); k++) {
					c = (String) v3.elementAt(k);

					if (a.equals(b) || b.equals(c) || a.equals(c)) {
						tmp++;

					}
				}
			}
		}
		return tmp;
	}

	/**
	 * Multiplies start through n1, then divides in turn by 2 through n1 - n2; n1 below n2 gives 0.
	 * With start = n2 + 1 this is C(n1, n2): getTotal1(5, 3, 4) = 4 * 5 = 20, then / 2 = 10. With
	 * start = 2 it is A(n1, n2): getTotal1(4, 2, 2) = 24, then / 2 = 12. getSSCbets uses both
	 * forms.
	 */
	public static int getTotal1(int n1, int n2, int start) {
		int total = 1;
		if (n1 >= n2) {
			for (int startNum = start; startNum <= n1; startNum++) {
				total = total * startNum;
			}
			for (int n3 = 2; n3 <= n1 - n2; n3++) {
				total = total / n3;
			}
		} else {
			return 0;
		}
		return total;
	}

	/**
	 * Numbers are stored as their decimal strings so that they match the String values that
	 * pk10Fushi2Danshi compares and appends.
	 */
	public static Vector array2Vector(int[] array) {
		Vector v = new Vector();
		for (int i = 0; i < array.length; i++) {
			v.addElement(String.valueOf(array[i]));
		}
		return v;
	}

	/**
	 * Shallow copy: a new Vector holding the same element references in the same order. A null v
	 * throws.
	 */
	public static Vector copyVector(Vector v) {
		Vector result = new Vector();
		for (int i = 0; i < v.size(); i++) {
			result.addElement(v.elementAt(i));
		}

		return result;
	}

	/**
	 * PK10复式转单式: 每位的号码依次组合，号码之间用下划线分隔，
	 * 已出现在组合中的号码不再重复。
	 *
	 * @param betNumber
	 * @param base
	 * @return
	 */
	public static Vector pk10Fushi2Danshi(int[][] betNumber, int base) {
		// Builds every single bet from one list of numbers per position. The first position starts
		// one string per number, and each later position extends every earlier string by each of
		// its numbers not already in it. Presence is tested by searching for the number wrapped in
		// "_", so 1 does not match inside 10. Example: {{1, 2}, {2, 3}} gives "_1_2_", "_1_3_" and
		// "_2_3_", skipping "_2_2_". Fewer positions than base give an empty vector.
		Vector actualBet = new Vector();
		Vector v1 = new Vector();
		if (betNumber.length < base)
			return actualBet;
		for (int i = 0; i < betNumber.length; i++) {
			Vector v2 = new Vector();
			if (i == 0) {
				for (int j = 0; j < betNumber[0].length; j++) {
					v2.addElement(StringUtil.concat("_", betNumber[0][j], "_"));
				}
			} else {
				Vector v = array2Vector(betNumber[i]);
				for (int j = 0; j < betNumber[i].length; j++) {
					Vector v3 = copyVector(v1);
					for (int k = 0; k < v3.size(); k++) {
						String current = (String) v3.elementAt(k);
						String num = (String) v.elementAt(j);

						if (current.indexOf(StringUtil.concat("_", num, "_")) < 0) {
							v2.addElement(StringUtil.concat(current, num, "_"));
						}
					}
				}
			}
			// The strings of this position replace the earlier ones, so after the last position v1
			// holds only complete bets. A position that extends nothing leaves every later step
			// empty.
			v1 = v2;
		}
		actualBet = v1;
		return actualBet;
	}

	/**
	 * Returns the number of single bets in betnumber for game gameid and play pid, or 0 for an
	 * empty string, the marker "e", or an out-of-range count. A string that lacks a part a case
	 * reads with elementAt throws ArrayIndexOutOfBoundsException instead of returning 0.
	 */
	public static int getSSCbets(String betnumber, int gameid, int pid) {
		int bet = 0;
		String[] s;
		Vector v;

		switch (gameid) {
		// ssc
			case 1:
				if (betnumber.length() <= 0) {
					return bet;
				} else {
					// Uses the format numbers+numbers, split on "+": the first part's count
					// chooses 6, and the result is multiplied by the second part's count. Example:
					// 8 numbers and 2 numbers give C(8, 6) * 2 = 56.
					if (pid == 0 || pid == 43) {
						v = StringUtil.SplitString(betnumber, "+");
						Vector M1 = StringUtil.SplitString((String) v.elementAt(0), ",");
						Vector M2 = StringUtil.SplitString((String) v.elementAt(1), ",");

						bet = combination(M1.size(), 6) * M2.size();
					} else {
						Log.d("SSCbetnumber..................................", betnumber);
						// Uses the format dan@tuo+second. getfushiMoney(6, k) is 1 * k * 2 because
						// C(6, 6) = 1, so halving leaves k, and the bet is N.size() * C(A.size(),
						// 6 - B.size()). Example: 2 dan, 5 tuo and 2 second numbers give 4 * C(5,
						// 4) / 2 = 10.
						v = StringUtil.SplitString(betnumber, "+");
						Vector M = StringUtil.SplitString((String) v.elementAt(0), "@");
						Vector N = StringUtil.SplitString((String) v.elementAt(1), ",");

						Vector B = StringUtil.SplitString((String) M.elementAt(0), ",");
						Vector A = StringUtil.SplitString((String) M.elementAt(1), ",");

						bet = getfushiMoney(6, N.size()) * combination(A.size(), 6 - B.size()) / 2;
						Log.d("SSCbets.....................................", bet + "");
					}
					break;

					// ssc end;

				}
			case 4:
				if (betnumber.length() <= 0) {
					return bet;
				} else {
					// The part before ":" holds numbers split on "_" and chooses 5; the part after
					// ":" has one piece left out before choosing 2. Example: 7 and 5 pieces give
					// C(7, 5) * C(4, 2) = 21 * 6 = 126. Any pid not handled here counts as 1.
					if (pid == 0 || pid == 1) {
						v = StringUtil.SplitString(betnumber, ":");
						Vector r1 = StringUtil.SplitString((String) v.elementAt(0), "_");
						Vector r2 = StringUtil.SplitString((String) v.elementAt(1), "_");
						bet = combination(r1.size(), 5) * combination(r2.size() - 1, 2);
					} else if (pid == 2) {
						// Plays 2 and 3 read the front as dan,tuo with "_" inside each part, and
						// the tuo pieces less one choose the 5 - dan places left. Example: 2 dan
						// and 5 tuo pieces give C(4, 3) = 4. Play 2 multiplies this by the "_"
						// pieces of the back's second "," part less one; play 3 multiplies it by
						// C(back pieces, 2).
						v = StringUtil.SplitString(betnumber, ":");
						Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
						Vector r2 = StringUtil.SplitString((String) v.elementAt(1), ",");
						Vector dan = StringUtil.SplitString((String) r1.elementAt(0), "_");
						Vector tuo = StringUtil.SplitString((String) r1.elementAt(1), "_");
						Vector r3 = StringUtil.SplitString((String) r2.elementAt(1), "_");
						bet = combination(tuo.size() - 1, 5 - dan.size()) * (r3.size() - 1);
					} else if (pid == 3) {
						v = StringUtil.SplitString(betnumber, ":");
						Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
						Vector r2 = StringUtil.SplitString((String) v.elementAt(1), "_");
						Vector dan = StringUtil.SplitString((String) r1.elementAt(0), "_");
						Vector tuo = StringUtil.SplitString((String) r1.elementAt(1), "_");
						bet = combination(tuo.size() - 1, 5 - dan.size()) * combination(r2.size(), 2);
					} else if (pid == 4) {
						// Play 4 chooses 5 from the front pieces and multiplies by the "_" pieces
						// of the back's second "," part less one.
						v = StringUtil.SplitString(betnumber, ":");
						Vector r1 = StringUtil.SplitString((String) v.elementAt(0), "_");
						Vector r2 = StringUtil.SplitString(
								(String) StringUtil.SplitString((String) v.elementAt(1), ",").elementAt(1), "_");
						bet = combination(r1.size(), 5) * (r2.size() - 1);
					} else {
						bet = 1;
					}
				}
				break;
			case 11:
				if (betnumber.length() <= 0) {
					return bet;
				} else {

					bet = 1;
					// Single and optional plays choose 2 of the "_" pieces, so 4 pieces give C(4,
					// 2) = 6. The dantuo play counts the "_" pieces of the part after "," less
					// one. The preset 1 is what any other pid returns.
					if (pid == 0 || pid == 1) {// 单式,任选
						v = StringUtil.SplitString(betnumber, "_");
						bet = combination(v.size(), 2);
					} else if (pid == 2) {// 胆拖
						v = StringUtil.SplitString(betnumber, ",");
						Vector r2 = StringUtil.SplitString((String) v.elementAt(1), "_");
						bet = r2.size() - 1;

					} else {
						bet = 1;
					}
				}
				break;
			case 21:
				// The bet is a list of positions separated by ",", with one character per digit.
				// The count is the product of the position lengths, and "e" as the whole string or
				// as any position gives 0. Example: "12,3,45" gives 2 * 1 * 2 = 4. The Vector form
				// serves the "e" test and the array form the lengths.
				if ((betnumber != null) && (!betnumber.equals("e"))) {
					Vector vNumber = StringUtil.SplitString(betnumber, ",");// number
					s = StringUtil.SplitString(betnumber, ',');
					if (vNumber.contains("e")) {
						bet = 0;
					} else {
						bet = 1;
						for (int i = 0; i < s.length; i++) {
							bet = bet * s[i].length();
						}
					}
				} else {
					bet = 0;

				}
				break;
			case 2:
				if (betnumber == null || betnumber.equals("e")) {
					bet = 0;
				} else {
					// Plays 1, 3 and 5 count 1 only for exactly three characters.
					if (pid == 1 || pid == 3 || pid == 5) {
						bet = getZuxuanDanshi(betnumber.length());
					} else if (pid == 94) {

						// The dantuo play reads "dan,tuo" with one character per number, and the
						// value comes only from the lengths of the first two parts. Example:
						// "1,234" gives getZhixuanDantuo(1, 3) = 6 * C(3, 2) = 18.
						v = StringUtil.SplitString(betnumber, ",");
						s = StringUtil.SplitString(betnumber, ',');

						if (v.contains("e")) {
							bet = 0;
						} else {
							bet = 1;
							for (int i = 0; i < s.length; i++) {
								bet = getZhixuanDantuo(s[0].length(), s[1].length());
							}
						}

					} else if (pid == 98) {
						// Counts ordered pairs of distinct characters: "123" gives A(3, 2) = 6.
						bet = LotteryUtil.permutation(betnumber.length(), 2);
					} else if (pid == 99) {

						// Fewer than four characters give 0, even though C(3, 3) would be 1;
						// otherwise the count is C(length, 3), so "1234" gives 4.
						if (betnumber.length() < 4) {

							bet = 0;
						} else {
							bet = LotteryUtil.combination(betnumber.length(), 3);
						}
					} else {
						// Any other pid multiplies the position lengths, as in game 21.
						v = StringUtil.SplitString(betnumber, ",");
						s = StringUtil.SplitString(betnumber, ',');
						if (v.contains("e")) {
							bet = 0;
						} else {
							bet = 1;
							for (int i = 0; i < s.length; i++) {
								bet = bet * s[i].length();
							}
						}
					}

				}
				break;

			case 3:
				if (betnumber == null || betnumber.equals("e")) {
					bet = 0;
				} else {
					// Any pid other than 0 and 244 reads "dan,tuo" with "_" inside each part, and
					// the tuo pieces less one choose the places left of 7 after the dan pieces.
					// Example: 2 dan pieces and 7 tuo pieces give C(6, 5) = 6.
					if (pid != 244 && pid != 0) {
						// 7乐彩胆拖
						v = StringUtil.SplitString(betnumber, ",");
						if (v.contains("e")) {
							bet = 0;

						} else {
							Vector hongSize = StringUtil.SplitString((String) v.elementAt(0), "_");
							Vector lanSize = StringUtil.SplitString((String) v.elementAt(1), "_");

							bet = combination(lanSize.size() - 1, 7 - hongSize.size());

						}

					} else {
						// 7乐彩复式

						v = StringUtil.SplitString(betnumber, "_");
						// In the plain play, 8 "_" pieces give C(8, 7) = 8.
						Log.d("s.size", "" + v.size());
						bet = combination(v.size(), 7);
					}
				}
				break;

			case 8:
				if (betnumber != null && !betnumber.equals("e")) {
					// Numbers separated by "*" choose 5, so 6 numbers give 6. A null or "e" string
					// leaves 0.
					v = StringUtil.SplitString(betnumber, "*");
					Log.d("s.size", "" + v.size());
					bet = combination(v.size(), 5);
				}
				break;

			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
				// Games 31 to 42 treat only null or "" as empty, not "e". Game 31 always counts 1,
				// and game 38 counts 1 only for exactly 8 numbers.
				if (betnumber == null || betnumber.equals("")) {
					bet = 0;
				} else {
					switch (gameid) {
						case 31:
							bet = 1;
							break;
						default:
							if (gameid == 38) {
								v = StringUtil.SplitString(betnumber, ",");
								if (v.size() == 8) {
									bet = 1;
								} else {
									bet = 0;
								}
							} else if ((gameid >= 32 && gameid <= 37)) {
								// For games 32 to 37, s_i runs from 2 through 7 and is how many
								// numbers one bet holds. pid 2 reads dan|tuo and chooses the rest
								// from tuo, giving 0 when "|" is missing; other plays get C(n,
								// s_i) from getTotal1 with start s_i + 1. Example: game 34 with 6
								// numbers gives getTotal1(6, 4, 5) = 30 / 2 = 15.
								int s_i = gameid - 30;
								if (pid == 2) {
									v = StringUtil.SplitString(betnumber, "|");
									if (v.size() >= 2) {

										Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
										Vector r2 = StringUtil.SplitString((String) v.elementAt(1), ",");

										bet = combination(r2.size(), s_i - r1.size());
									} else {// 错误号码
										bet = 0;
									}
								} else {
									v = StringUtil.SplitString(betnumber, ",");
									bet = getTotal1(v.size(), s_i, s_i + 1);
								}
							} else if (gameid == 39) {
								if (pid == 1) {
									v = StringUtil.SplitString(betnumber, ",");
									// getTotal1 with start 2 gives ordered pairs A(n, 2), so 4
									// numbers give 12.
									bet = getTotal1(v.size(), 2, 2);
								} else {// 胆拖
									v = StringUtil.SplitString(betnumber, "|");
									if (v.size() >= 2) {
										Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
										Vector r2 = StringUtil.SplitString((String) v.elementAt(1), ",");
										// Pairs every first-position number with every
										// second-position number, less the pairs where both are
										// the same number. Example: "1,2|2,3" gives 2 * 2 - 1 = 3.
										bet = r1.size() * r2.size() - count2(r1, r2);
									} else {// 错误号码
										bet = 0;
									}

								}
							} else if (gameid == 40) {
								if (pid == 1) {
									v = StringUtil.SplitString(betnumber, ",");
									// Counts ordered triples A(n, 3): 4 numbers give getTotal1(4,
									// 3, 2) = 24.
									bet = getTotal1(v.size(), 3, 2);
								} else {// 胆拖
									v = StringUtil.SplitString(betnumber, "|");
									if (v.size() >= 3) {
										Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
										Vector r2 = StringUtil.SplitString((String) v.elementAt(1), ",");
										Vector r3 = StringUtil.SplitString((String) v.elementAt(2), ",");

										// Takes all triples across three positions minus those
										// with a repeated number. Example: "1,2|1|3" gives 2 * 1 *
										// 1 - 1 = 1.
										bet = r1.size() * r2.size() * r3.size() - count3(r1, r2, r3);

									} else {// 错误号码
										bet = 0;
									}
								}
							} else if (gameid == 41) {
								if (pid == 2) {
									v = StringUtil.SplitString(betnumber, "|");
									if (v.size() >= 2) {
										Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
										Vector r2 = StringUtil.SplitString((String) v.elementAt(1), ",");
										// Reads dan|tuo and chooses the rest of 2 from tuo, so 1
										// dan and 4 tuo give C(4, 1) = 4.
										bet = getDantuo(r1.size(), r2.size(), 2);
									} else {// 错误号码
										bet = 0;
									}
								} else {// 单式
									v = StringUtil.SplitString(betnumber, ",");
									// getTotal1 with start 3 gives C(n, 2), so 4 numbers give 3 *
									// 4 / 2 = 6.
									bet = getTotal1(v.size(), 2, 3);
								}
							} else if (gameid == 42) {
								if (pid == 2) {
									v = StringUtil.SplitString(betnumber, "|");
									if (v.size() >= 2) {
										Vector r1 = StringUtil.SplitString((String) v.elementAt(0), ",");
										Vector r2 = StringUtil.SplitString((String) v.elementAt(1), ",");
										// Works the same way with 3 places: 1 dan and 4 tuo give
										// C(4, 2) = 6.
										bet = getDantuo(r1.size(), r2.size(), 3);

									} else {// 错误号码
										bet = 0;
									}
								} else {// 单式
									v = StringUtil.SplitString(betnumber, ",");
									// Counts C(n, 3): 5 numbers give 4 * 5 / 2 = 10.
									bet = getTotal1(v.size(), 3, 4);
								}
							}
							break;
					}
				}
				break;

			case 5:
				if (betnumber == null || betnumber.equals("e")) {
					bet = 0;
				} else {
					// Zhixuanzuhe takes each character as a number, so "1234" gives A(4, 3) = 24.
					// The other length-based plays count numbers as (length + 1) / 2, which fits
					// one-character numbers with one-character separators: "1,2,3" has length 5
					// and gives 3. Zusanfushi then gives A(3, 2) = 6, and zuliufushi with 4
					// numbers gives C(4, 3) = 4.
					if (pid == Array3zhixuanzuhe) {
						bet = LotteryUtil.permutation(betnumber.length(), 3);
					} else if (pid == Array3zusanfushi) {
						bet = LotteryUtil.permutation((betnumber.length() + 1) / 2, 2);
					} else if (pid == Array3zuliufushi) {
						bet = LotteryUtil.combination((betnumber.length() + 1) / 2, 3);
					} else if (pid == Array3zusandanshi || pid == Array3zuliudanshi) {
						bet = LotteryUtil.getZuxuanDanshi((betnumber.length() + 1) / 2);
					} else {

						// Other plays split on "*". Plays 8, 9 and 10 take the first two part
						// lengths as the dan and tuo counts; for example, pid 9 with "1*23" gives
						// getZuxuanZu3Dantuo(1, 2) = 4. Any other pid multiplies the part lengths.
						v = StringUtil.SplitString(betnumber, "*");
						s = StringUtil.SplitString(betnumber, '*');
						if (v.contains("e")) {
							bet = 0;
						} else {
							bet = 1;
							for (int i = 0; i < s.length; i++) {
								if (pid == 8) {
									bet = LotteryUtil.getZhixuanZuheDantuo(s[0].length(), s[1].length());
								} else if (pid == 9) {
									bet = LotteryUtil.getZuxuanZu3Dantuo(s[0].length(), s[1].length());
								} else if (pid == 10) {
									bet = LotteryUtil.getZuxuanZu6Dantuo(s[0].length(), s[1].length());

								} else {
									bet = bet * s[i].length();
								}
							}
						}
					}
				}
				break;
			case 6:
			case 7:
				if (betnumber == null || betnumber.equals("e")) {
					bet = 0;
				} else {
					// Games 6 and 7 multiply the lengths of the "*"-separated parts: "12*3*456"
					// gives 2 * 1 * 3 = 6.
					v = StringUtil.SplitString(betnumber, "*");
					s = StringUtil.SplitString(betnumber, '*');

					if (v.contains("e")) {
						bet = 0;
					} else {
						bet = 1;
						for (int i = 0; i < s.length; i++) {
							bet = bet * s[i].length();
						}
					}
				}
				break;
			default:
				// Games 51 to 60 read numbers separated by "|" and hold gameid - 50 numbers per
				// bet. Play 1 counts 1 only for exactly that many; other plays take C(n, gameid -
				// 50), so game 53 with 5 numbers gives 10. An empty string leaves 0.
				if (gameid >= 51 && gameid <= 60) {
					if (!betnumber.equals("")) {
						v = StringUtil.SplitString(betnumber, "|");
						if (pid == 1) {
							if (v.size() == gameid - 50) {
								bet = 1;
							} else {
								bet = 0;
							}
						} else {
							Log.d("v.size()", "" + v.size());
							bet = combination(v.size(), gameid - 50);
						}
					}
				} else if (gameid >= 61 && gameid <= 74) {
					bet = getPK10FushiBets(gameid, betnumber);
				} else {
					// Any game id not handled above counts as 1.
					bet = 1;
				}
				break;
		}
		return bet;
	}

	/**
	 * Removes from v itself the first occurrence of each listed value, found with indexOf and so
	 * equals, and returns that same vector. A later duplicate of a removed value stays.
	 * getPK10FushiBets relies on this to drop numbers already taken by earlier positions.
	 */
	public static Vector deleteRepeatElements(Vector v, String[] notAllowElements) {
		for (int i = 0; i < notAllowElements.length; i++) {
			int tmpIndex = v.indexOf(notAllowElements[i]);
			if (tmpIndex >= 0) {
				v.removeElementAt(tmpIndex);
			}

		}

		return v;
	}

	/**
	 * Returns 0 when any "|" part is "e" and for any play id not handled below. The string needs
	 * at least as many "|" parts as the play has positions, or elementAt throws.
	 */
	public static int getPK10FushiBets(int playid, String SelectNumbers) {
		int bet = 0;// 非法号
		/**
		 * PK10 复式: 61:前1, 62/72:前2直选, 63/73:前3直选, 64/74:前4直选, 65:前5直选,
		 * 66:前6直选, 67:前7直选, 68:前8直选, 69:前9直选, 70:前10直选。
		 * 各位号码以"|"分隔，同一位的号码以","分隔，不同位不能选同一号码，最多计到10001注。
		 */
		int number = 0;
		Vector v = StringUtil.SplitString(SelectNumbers, "|");
		Log.d("v.size()=", v.size() + "");
		// Nested loops walk one position per level. Each level splits its position again and
		// removes the numbers picked at the outer levels, so each innermost step is one ordered
		// pick with no repeated number. The split is redone inside the loop because
		// deleteRepeatElements changes the vector it gets. Every loop stops once number exceeds
		// 10000, so the count never goes above 10001.
		if (!v.contains("e")) {

			// 前1
			if (playid == 61) {
				// Play 61 counts the numbers of the first position, with the same cap.
				Vector v0 = StringUtil.SplitString((String) v.elementAt(0), ",");
				Log.d("v0.size()", v0.size() + "");
				for (int i = 0; i < v0.size() && number <= 10000; i++) {
					number++;
				}
			}
			// 前2直选
			if (playid == 62 || playid == 72) {

				// Example: "1,2|1,3" counts 1 for first number 1, since only 3 is left, and 2 for
				// first number 2, so 3 in all.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				Vector reddan = StringUtil.SplitString(data, ",");
				Vector blueDan = null;
				for (int i = 0; i < reddan.size() && number <= 10000; i++) {
					String dan = (String) reddan.elementAt(i);
					String[] dans = {dan};
					blueDan = StringUtil.SplitString(data1, ",");
					blueDan = deleteRepeatElements(blueDan, dans);

					for (int j = 0; j < blueDan.size() && number <= 10000; j++) {
						number++;
					}
				}

			}
			// 前3直选
			if (playid == 63 || playid == 73) {

				// Example: "1|1,2|1,2,3" picks 1, then 2 once 1 is removed, then 3 once 1 and 2
				// are removed, so 1 in all.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				Vector reddan = StringUtil.SplitString(data, ",");
				Vector blueDan = null;
				Vector yellow = null;
				for (int i = 0; i < reddan.size() && number <= 10000; i++) {

					String rdan = (String) reddan.elementAt(i);
					String[] dan = {rdan};
					blueDan = StringUtil.SplitString(data1, ",");
					blueDan = deleteRepeatElements(blueDan, dan);

					for (int j = 0; j < blueDan.size() && number <= 10000; j++) {

						String dan1 = (String) blueDan.elementAt(j);
						String[] d = {rdan, dan1};
						yellow = StringUtil.SplitString(data2, ",");
						yellow = deleteRepeatElements(yellow, d);
						for (int k = 0; k < yellow.size() && number <= 10000; k++) {

							number++;
						}
					}
				}

			}
			// 前4直选
			if (playid == 64 || playid == 74) {
				// The same walk over four positions; each level passes every number chosen so far
				// to deleteRepeatElements.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);
					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {

						String gieleDan = (String) dan2step.elementAt(j);
						String[] gieleDans = {dan, gieleDan};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, gieleDans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String trside = (String) dan3step.elementAt(k);
							String[] trsides = {dan, gieleDan, trside};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, trsides);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								number++;
							}
						}
					}
				}
			}
			// 前5直选
			if (playid == 65) {
				// The same walk with one loop per position for five positions.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);
				String data4 = (String) v.elementAt(4);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);

					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {
						String secondNumber = (String) dan2step.elementAt(j);
						String[] dans = {dan, secondNumber};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, dans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String third = (String) dan3step.elementAt(k);
							String[] thirdNumbers = {dan, secondNumber, third};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, thirdNumbers);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								String fourth = (String) dan4step.elementAt(l);
								String[] fourthNumbers = {dan, secondNumber, third, fourth};

								Vector dan5step = StringUtil.SplitString(data4, ",");
								dan5step = deleteRepeatElements(dan5step, fourthNumbers);

								for (int m = 0; m < dan5step.size() && number <= 10000; m++) {
									number++;
								}
							}
						}
					}
				}
			}
			// 前6直选
			if (playid == 66) {
				// The same walk for six positions.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);
				String data4 = (String) v.elementAt(4);
				String data5 = (String) v.elementAt(5);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);

					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {
						String secondNumber = (String) dan2step.elementAt(j);
						String[] dans = {dan, secondNumber};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, dans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String third = (String) dan3step.elementAt(k);
							String[] thirdNumbers = {dan, secondNumber, third};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, thirdNumbers);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								String fourth = (String) dan4step.elementAt(l);
								String[] fourthNumbers = {dan, secondNumber, third, fourth};

								Vector dan5step = StringUtil.SplitString(data4, ",");
								dan5step = deleteRepeatElements(dan5step, fourthNumbers);

								for (int m = 0; m < dan5step.size() && number <= 10000; m++) {
									String fen5 = (String) dan5step.elementAt(m);
									String[] yw = {dan, secondNumber, third, fourth, fen5};

									Vector dan6step = StringUtil.SplitString(data5, ",");
									dan6step = deleteRepeatElements(dan6step, yw);

									for (int n = 0; n < dan6step.size() && number <= 10000; n++) {
										number++;
									}
								}
							}
						}
					}
				}
			}
			// 前7直选
			if (playid == 67) {
				// The same walk for seven positions.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);
				String data4 = (String) v.elementAt(4);
				String data5 = (String) v.elementAt(5);
				String data6 = (String) v.elementAt(6);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);

					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {
						String secondNumber = (String) dan2step.elementAt(j);
						String[] dans = {dan, secondNumber};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, dans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String third = (String) dan3step.elementAt(k);
							String[] thirdNumbers = {dan, secondNumber, third};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, thirdNumbers);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								String fourth = (String) dan4step.elementAt(l);
								String[] fourthNumbers = {dan, secondNumber, third, fourth};

								Vector dan5step = StringUtil.SplitString(data4, ",");
								dan5step = deleteRepeatElements(dan5step, fourthNumbers);

								for (int m = 0; m < dan5step.size() && number <= 10000; m++) {
									String fen5 = (String) dan5step.elementAt(m);
									String[] yw = {dan, secondNumber, third, fourth, fen5};

									Vector dan6step = StringUtil.SplitString(data5, ",");
									dan6step = deleteRepeatElements(dan6step, yw);

									for (int l0 = 0; l0 < dan6step.size() && number <= 10000; l0++) {
										String fw = (String) dan6step.elementAt(l0);
										String[] wrws = {dan, secondNumber, third, fourth, fen5, fw};

										Vector drsw = StringUtil.SplitString(data6, ",");
										drsw = deleteRepeatElements(drsw, wrws);

										for (int ky = 0; ky < drsw.size() && number <= 10000; ky++) {
											number++;
										}
									}
								}
							}
						}
					}
				}
			}
			// 前8直选
			if (playid == 68) {
				// The same walk for eight positions.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);
				String data4 = (String) v.elementAt(4);
				String data5 = (String) v.elementAt(5);
				String data6 = (String) v.elementAt(6);
				String data7 = (String) v.elementAt(7);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);

					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {
						String secondNumber = (String) dan2step.elementAt(j);
						String[] dans = {dan, secondNumber};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, dans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String third = (String) dan3step.elementAt(k);
							String[] thirdNumbers = {dan, secondNumber, third};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, thirdNumbers);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								String fourth = (String) dan4step.elementAt(l);
								String[] fourthNumbers = {dan, secondNumber, third, fourth};

								Vector dan5step = StringUtil.SplitString(data4, ",");
								dan5step = deleteRepeatElements(dan5step, fourthNumbers);

								for (int m = 0; m < dan5step.size() && number <= 10000; m++) {
									String fen5 = (String) dan5step.elementAt(m);
									String[] yw = {dan, secondNumber, third, fourth, fen5};

									Vector dan6step = StringUtil.SplitString(data5, ",");
									dan6step = deleteRepeatElements(dan6step, yw);

									for (int l0 = 0; l0 < dan6step.size() && number <= 10000; l0++) {
										String fw = (String) dan6step.elementAt(l0);
										String[] wrws = {dan, secondNumber, third, fourth, fen5, fw};

										Vector drsw = StringUtil.SplitString(data6, ",");
										drsw = deleteRepeatElements(drsw, wrws);

										for (int ky = 0; ky < drsw.size() && number <= 10000; ky++) {
											String bv = (String) drsw.elementAt(ky);
											String[] bvs = {dan, secondNumber, third, fourth, fen5, fw, bv};

											Vector ssa = StringUtil.SplitString(data7, ",");
											ssa = deleteRepeatElements(ssa, bvs);

											for (int sm = 0; sm < ssa.size() && number <= 10000; sm++) {
												number++;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// 前9直选
			if (playid == 69) {
				// The same walk for nine positions.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);
				String data4 = (String) v.elementAt(4);
				String data5 = (String) v.elementAt(5);
				String data6 = (String) v.elementAt(6);
				String data7 = (String) v.elementAt(7);
				String data8 = (String) v.elementAt(8);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);

					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {
						String secondNumber = (String) dan2step.elementAt(j);
						String[] dans = {dan, secondNumber};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, dans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String third = (String) dan3step.elementAt(k);
							String[] thirdNumbers = {dan, secondNumber, third};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, thirdNumbers);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								String fourth = (String) dan4step.elementAt(l);
								String[] fourthNumbers = {dan, secondNumber, third, fourth};

								Vector dan5step = StringUtil.SplitString(data4, ",");
								dan5step = deleteRepeatElements(dan5step, fourthNumbers);

								for (int m = 0; m < dan5step.size() && number <= 10000; m++) {
									String fen5 = (String) dan5step.elementAt(m);
									String[] yw = {dan, secondNumber, third, fourth, fen5};

									Vector dan6step = StringUtil.SplitString(data5, ",");
									dan6step = deleteRepeatElements(dan6step, yw);

									for (int l0 = 0; l0 < dan6step.size() && number <= 10000; l0++) {
										String fw = (String) dan6step.elementAt(l0);
										String[] wrws = {dan, secondNumber, third, fourth, fen5, fw};

										Vector drsw = StringUtil.SplitString(data6, ",");
										drsw = deleteRepeatElements(drsw, wrws);

										for (int ky = 0; ky < drsw.size() && number <= 10000; ky++) {
											String bv = (String) drsw.elementAt(ky);
											String[] bvs = {dan, secondNumber, third, fourth, fen5, fw, bv};

											Vector ssa = StringUtil.SplitString(data7, ",");
											ssa = deleteRepeatElements(ssa, bvs);

											for (int sm = 0; sm < ssa.size() && number <= 10000; sm++) {
												String e = (String) ssa.elementAt(sm);
												String[] ea = {dan, secondNumber, third, fourth, fen5, fw, bv, e};

												Vector d = StringUtil.SplitString(data8, ",");
												d = deleteRepeatElements(d, ea);

												for (int df = 0; df < d.size() && number <= 10000; df++) {
													number++;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// 前10直选
			if (playid == 70) {
				// The same walk for ten positions, the deepest nesting here.
				String data = (String) v.elementAt(0);
				String data1 = (String) v.elementAt(1);
				String data2 = (String) v.elementAt(2);
				String data3 = (String) v.elementAt(3);
				String data4 = (String) v.elementAt(4);
				String data5 = (String) v.elementAt(5);
				String data6 = (String) v.elementAt(6);
				String data7 = (String) v.elementAt(7);
				String data8 = (String) v.elementAt(8);
				String data9 = (String) v.elementAt(9);

				Vector dan1step = StringUtil.SplitString(data, ",");
				for (int i = 0; i < dan1step.size() && number <= 10000; i++) {

					String dan = (String) dan1step.elementAt(i);
					String[] singleDan = {dan};

					Vector dan2step = StringUtil.SplitString(data1, ",");
					dan2step = deleteRepeatElements(dan2step, singleDan);

					for (int j = 0; j < dan2step.size() && number <= 10000; j++) {
						String secondNumber = (String) dan2step.elementAt(j);
						String[] dans = {dan, secondNumber};

						Vector dan3step = StringUtil.SplitString(data2, ",");
						dan3step = deleteRepeatElements(dan3step, dans);

						for (int k = 0; k < dan3step.size() && number <= 10000; k++) {
							String third = (String) dan3step.elementAt(k);
							String[] thirdNumbers = {dan, secondNumber, third};

							Vector dan4step = StringUtil.SplitString(data3, ",");
							dan4step = deleteRepeatElements(dan4step, thirdNumbers);

							for (int l = 0; l < dan4step.size() && number <= 10000; l++) {
								String fourth = (String) dan4step.elementAt(l);
								String[] fourthNumbers = {dan, secondNumber, third, fourth};

								Vector dan5step = StringUtil.SplitString(data4, ",");
								dan5step = deleteRepeatElements(dan5step, fourthNumbers);

								for (int m = 0; m < dan5step.size() && number <= 10000; m++) {
									String fen5 = (String) dan5step.elementAt(m);
									String[] yw = {dan, secondNumber, third, fourth, fen5};

									Vector dan6step = StringUtil.SplitString(data5, ",");
									dan6step = deleteRepeatElements(dan6step, yw);

									for (int l0 = 0; l0 < dan6step.size() && number <= 10000; l0++) {
										String fw = (String) dan6step.elementAt(l0);
										String[] wrws = {dan, secondNumber, third, fourth, fen5, fw};

										Vector drsw = StringUtil.SplitString(data6, ",");
										drsw = deleteRepeatElements(drsw, wrws);

										for (int ky = 0; ky < drsw.size() && number <= 10000; ky++) {
											String bv = (String) drsw.elementAt(ky);
											String[] bvs = {dan, secondNumber, third, fourth, fen5, fw, bv};

											Vector ssa = StringUtil.SplitString(data7, ",");
											ssa = deleteRepeatElements(ssa, bvs);

											for (int sm = 0; sm < ssa.size() && number <= 10000; sm++) {
												String e = (String) ssa.elementAt(sm);
												String[] ea = {dan, secondNumber, third, fourth, fen5, fw, bv, e};

												Vector d = StringUtil.SplitString(data8, ",");
												d = deleteRepeatElements(d, ea);

												for (int df = 0; df < d.size() && number <= 10000; df++) {
													String tf = (String) d.elementAt(df);
													String[] ds = {dan, secondNumber, third, fourth, fen5, fw, bv, e, tf};
													Vector rf = StringUtil.SplitString(data9, ",");
													rf = deleteRepeatElements(rf, ds);

													for (int vc = 0; vc < rf.size() && number <= 10000; vc++) {
														number++;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// number holds the capped count, or 0 when no play matched or a position was "e".
		bet = number;
		return bet;
	}

	// 胆拖号码: 各部分拆分显示后以"|"连接
	public static String getDantuoSNumber(String number, int gameid) {
		String result = "";
		StringBuffer s = new StringBuffer();
		// Game 2 separates the parts with ","; game 5 uses "*" and other games "|". Parts are
		// always rejoined with "|".
		Vector list = StringUtil.SplitString(number, gameid == 2 ? "," : (gameid == 5 ? "*" : "|"));

		// Each part is passed through StringUtil.getSplitString with ",", and "|" goes only
		// between parts, so n parts give n - 1 separators.
		for (int i = 0; i < list.size(); i++) {
			s.append(StringUtil.getSplitString((String) list.elementAt(i), ","));
			if (i != list.size() - 1) {
				s.append("|");
			}
		}
		result = s.toString();
		return result;
	}

	/**
	 * Builds a new vector of display strings, one per entry of bet_Number, without changing
	 * bet_Number; null input gives an empty vector. Games not handled below keep their string as
	 * it is.
	 */
	public static Vector getShowNumberList(int gameId, int play_id, Vector bet_Number) {
		Vector showList = new Vector();
		if (bet_Number != null) {
			for (int i = 0; i < bet_Number.size(); i++) {
				String number = (String) bet_Number.elementAt(i);
				if (gameId == 4) {
					// "_:_" and "_,_" are replaced before the bare "_", which would otherwise
					// break them up first. Example: "1_2_:_3" becomes "1_2+3", then "1,2+3".
					number = StringUtil.replace(number, "_:_", "+");
					number = StringUtil.replace(number, "_,_", "|");
					number = StringUtil.replace(number, "_", ",");
				} else if (gameId == 11 || gameId == 3) {
					number = StringUtil.replace(number, "_,_", "|");
					number = StringUtil.replace(number, "_", ",");
				} else if (gameId == 5) {
					// Plays 8, 9 and 10 go through getDantuoSNumber, which splits game 5 strings
					// on "*". Play 7 uses getSplitString, and other plays swap "*" for ",".
					if (play_id == 10) {
						number = getDantuoSNumber(number, gameId);
					} else if (play_id == 7) {
						number = StringUtil.getSplitString(number, ",");
					} else if (play_id == 8 || play_id == 9 || play_id == 10) {
						number = getDantuoSNumber(number, gameId);
					} else {
						number = StringUtil.replace(number, "*", ",");

					}
				} else if (gameId == 2) {
					// Game 2 dantuo goes through getDantuoSNumber, which splits on ",". Plays 3,
					// 98, 5 and 99 go through getSplitString, and other plays keep their string.
					if (play_id == 94) {
						number = getDantuoSNumber(number, gameId);
					} else if ((play_id == 3) || (play_id == 98) || (play_id == 5) || (play_id == 99)) {
						number = StringUtil.getSplitString(number, ",");
					}

				}
				Log.d("号码显示::::::", number);
				showList.addElement(number);

			}
		}
		return showList;
	}

	/**
	 * Sorts date in place in ascending order and returns the same array; each pass i swaps any
	 * later smaller value into place i. Example: {3, 1, 2} becomes {1, 3, 2} at i = 0 and {1, 2,
	 * 3} at i = 1.
	 */
	public static int[] maoPao(int[] date) // 冒泡排序法
	{
		for (int i = 0; i < date.length; i++)
			for (int j = i + 1; j < date.length; j++) {
				if (date[i] > date[j]) {
					int tem = date[i];
					date[i] = date[j];
					date[j] = tem;
				}

			}
		return date;
	}

	// 按数值从大到小排序
	public static void order(Vector vData, int flg) {
		for (int i = 0; i < vData.size(); i++) {
			for (int j = i + 1; j < vData.size(); j++) {
				String first = (String) vData.elementAt(i);
				String next = (String) vData.elementAt(j);
				if (Integer.parseInt(first) < Integer.parseInt(next)) {
					vData.setElementAt(next, i);
					vData.setElementAt(first, j);
				}
			}
		}
	}

	/**
	 * s1 is red_max!, s2 is (red_max - 6)! because its loop stops before red_max - 5, and s3 is 6!
	 * = 720, so the result is C(red_max, 6) * count * 2. Example: red_max 8 and count 1 give 40320
	 * / (2 * 720) = 28, then 56. red_max 6 gives count * 2.
	 */
	public static int getfushiMoney(int red_max, int count) {
		int s1 = 1;
		for (int i = 1; i < red_max + 1; i++) {
			s1 = s1 * i;
		}
		Log.d("s1", "" + s1);
		int s2 = 1;
		for (int i = 1; i < red_max - 5; i++) {
			s2 = s2 * i;
		}
		Log.d("s2", "" + s2);
		int s3 = 1;
		for (int i = 1; i < 7; i++) {
			s3 = s3 * i;
		}
		Log.d("s3", "" + s3);
		return (s1 / (s2 * s3)) * count * 2;
	}

	// n的阶乘
	public static int factorial(int n) {
		// n of 0 or less gives 1.
		int result = 1;
		for (int i = 1; i <= n; i++) {
			result = result * i;
		}
		return result;

	}

	// a到b的所有乘积
	public static int factorial(int a, int b) {
		// Multiplies a through b inclusive; a greater than b gives 1. Example: factorial(3, 5) =
		// 60.
		int result = 1;
		for (int i = a; i <= b; i++) {
			result = result * i;
		}
		return result;

	}

	// 组选单式有效验证
	public static int getZuxuanDanshi(int i) {
		// Counts as valid only when exactly three numbers are given.
		if (i == 3) {
			return 1;
		} else {
			return 0;
		}
	}
}
