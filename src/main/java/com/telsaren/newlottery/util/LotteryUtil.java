/*
 * Counts how many bets a selection string stands for, across many lottery types and play states,
 * and rewrites stored selections for display. getSSCbets is the entry point for counting. It
 * branches on lotType and then on state, splits the string with StringUtil.SplitString on the
 * separators each branch expects, and turns piece counts or string lengths into a total through
 * combination, permutation, getTotal1, the dantuo helpers, count2/count3 or getPK10FushiBets.
 * getPK10FushiBets enumerates ordered picks position by position, using deleteRepeatElements to
 * drop numbers already chosen, and getShowNumberList rewrites each stored string with
 * StringUtil.replace, StringUtil.getSplitString or getDantuoSNumber. All members are static and
 * the only fields are int constants, so calls share no state, though some helpers reorder or
 * shrink the array or Vector they are given.
 */
package com.telsaren.newlottery.util;

import android.util.Log;

import java.util.Vector;

public class LotteryUtil {
    /**
     * State codes compared with the state argument. Values repeat across groups (Qilecaidanshi,
     * Array3zhixuandanshi and PK10putongxuanfushi are all 0), so the surrounding lotType check
     * decides which group a state belongs to. getSSCbets tests Qilecaidanshi and Qilecaifushi in
     * its lotType 3 branch.
     */
    public static final int Qilecaifushi = 244;
    public static final int Qilecaidanshi = 0;
    public static final int Qilecaidantuo = 245;
    public static final int Qilecaifushidantuo = 44;
    /**
     * The lotType 5 branch of getSSCbets compares state with the literals 7, 5, 4, 503 and 504,
     * which equal Array3zhixuanzuhe, Array3zusanfushi, Array3zuliufushi, Array3zusandanshi and
     * Array3zuliudanshi. The three dantuo codes 8, 9 and 10 are compared by name there and by
     * literal in getShowNumberList.
     */
    public static final int Array3zhixuandanshi = 0;
    public static final int Array3zhixuanfushi = 1;
    public static final int Array3zuxuandanshi = 3;
    public static final int Array3zuliufushi = 4;
    public static final int Array3zusanfushi = 5;
    public static final int Array3zhixuanzuhe = 7;
    public static final int Array3zuhedantuo = 8;
    public static final int Array3zusandantuo = 9;
    public static final int Array3zuliudantuo = 10;
    public static final int Array3zusandanshi = 503;
    public static final int Array3zuliudanshi = 504;

    /**
     * The lotType 2 branch of getSSCbets compares state with the literals 1, 3, 5, 98 and 99,
     * which equal ThreeDzhixuandanshi, ThreeDzusandanshi, ThreeDzuliudanshi, ThreeDzusanfushi and
     * ThreeDzuliufushi. ThreeDzhixuandantuo is compared by name there and in getShowNumberList.
     */
    public static final int ThreeDzhixuandanshi = 1;
    public static final int ThreeDzhixuanfushi = 12;
    public static final int ThreeDzusanfushi = 98;
    public static final int ThreeDzusandanshi = 3;
    public static final int ThreeDzuliufushi = 99;
    public static final int ThreeDzuliudanshi = 5;
    public static final int ThreeDzhixuandantuo = 94;

    public static final int PK10putongxuanfushi = 0;
    public static final int PK10putongxuandanshi = 1;
    public static final int PK10jingquexuanfushi = 200;
    public static final int PK10jingquexuandanshi = 2;

    /**
     * Multiplies 1 through n in an int, so factorial(5) = 120, and any n of 0 or below gives 1.
     * The result is exact only up to n = 12; 13! exceeds the int range and the product wraps,
     * which also bounds what permutation can compute.
     */
    public static int factorial(int n) {
        int i;
        int rlt = 1;
        for (i = 1; i <= n; i++) {
            rlt *= i;
        }
        return rlt;
    }

    /**
     * Multiplies the consecutive integers n through m inclusive, for example factorial(5, 7) = 5 *
     * 6 * 7 = 210. When n is greater than m the loop does not run and the result is 1. Large
     * products wrap in int just as in the one-argument form.
     */
    public static int factorial(int n, int m) {
        int i;
        int rlt = 1;
        for (i = n; i <= m; i++) {
            rlt *= i;
        }
        return rlt;
    }

    /**
     * Ordered picks of m out of n, computed as n! / (n - m)!. For example, permutation(4, 3) = 24
     * / 1 = 24 and permutation(3, 2) = 6 / 1 = 6. It returns 0 when n < m. Both factorials use
     * int, so an n above 12 wraps before the division.
     */
    public static int permutation(int n, int m) {
        int p = 0;
        if (n >= m) {
            p = factorial(n) / factorial(n - m);
        }
        return p;
    }

    /**
     * Unordered picks of m out of n, or 0 when n < m. The top m factors of n! are multiplied one
     * at a time, dividing by 1 through m as it goes, so each step stays exact and larger n fit:
     * combination(33, 6) = 1107568. m = 0 gives 1, and a negative m also gives 1.
     */
    public static int combination(int n, int m) {
        int c = 0;
        if (n >= m) {
            long x = 1;
            for (int i = 1; i <= m; i++) {
                // After step i, x holds C(n - m + i, i), and the previous value times (n - m + i)
                // equals i * C(n - m + i, i), so the division is exact. For combination(5, 2): i =
                // 1 gives 1 * 4 / 1 = 4, and i = 2 gives 4 * 5 / 2 = 10.
                x = x * (n - m + i) / i;
            }
            // The long is narrowed to int here, so a count above Integer.MAX_VALUE keeps only its
            // low 32 bits.
            c = (int) x;
        }
        return c;
    }

    /**
     * number1 is the first part's count (1 or 2) and number2 the second part's count. The
     * remaining 3 - number1 places are filled from number2 in C(number2, 3 - number1) ways, then
     * multiplied by 6, which is 3!. Counts outside those ranges, or a total below 4, give 0.
     * Example: (1, 3) gives C(3, 2) * 6 = 18 and (2, 2) gives C(2, 1) * 6 = 12, while (1, 2) fails
     * the total check and gives 0.
     */
    public static int getZhixuanZuheDantuo(int number1, int number2) {
        int count = 0;
        if (number1 >= 1 && number1 <= 2 && number2 >= 1 && number1 + number2 >= 4) {
            count = combination(number2, 3 - number1) * 6;
        }
        return count;
    }

    /**
     * Only number1 == 1 with number2 of at least 2 counts. The result is C(number2, 1) * 2, that
     * is number2 * 2, so (1, 3) gives 6. Any other number1, including 2, gives 0.
     */
    public static int getZuxuanZu3Dantuo(int number1, int number2) {
        int count = 0;
        if (number1 == 1 && number2 >= 2) {
            count = combination(number2, 1) * 2;
        }
        return count;
    }

    /**
     * Uses the same ranges as getZhixuanZuheDantuo but without the factor 6: (2, 3) gives C(3, 1)
     * = 3 and (1, 3) gives C(3, 2) = 3, while (1, 2) gives 0 because the total is below 4. The
     * check on number2 is only != 0, so a negative number2 passes it and then reaches combination
     * with n < m, which returns 0.
     */
    public static int getZuxuanZu6Dantuo(int number1, int number2) {
        int count = 0;
        if (number1 >= 1 && number1 <= 2 && number2 != 0 && number1 + number2 >= 4) {
            count = combination(number2, 3 - number1);
        }
        return count;
    }

    /**
     * Works like getZhixuanZuheDantuo, but the total only has to reach 3. So (1, 2) gives C(2, 2)
     * * 6 = 6 and (2, 1) gives C(1, 1) * 6 = 6. A number1 outside 1 to 2, or a number2 below 1,
     * gives 0.
     */
    public static int getZhixuanDantuo(int number1, int number2) {
        int count = 0;
        if (number1 >= 1 && number1 <= 2 && number2 >= 1 && number1 + number2 >= 3) {
            count = combination(number2, 3 - number1) * 6;
        }
        return count;
    }

    /**
     * Ways to complete m picks from number2 candidates once number1 are set: C(number2, m -
     * number1), so getDantuo(1, 4, 2) = C(4, 1) = 4. There is no range check. A number1 equal to m
     * gives 1, and a number1 above m makes the second argument negative, which combination also
     * turns into 1. A number2 below m - number1 gives 0.
     */
    public static int getDantuo(int number1, int number2, int m) {
        return combination(number2, m - number1);
    }

    /**
     * Multiplies cout through tatle, then divides by 2 through tatle - m one factor at a time,
     * giving tatle! / ((cout - 1)! * (tatle - m)!); a tatle below m gives 0. With cout = m + 1
     * that is C(tatle, m): getTotal1(5, 2, 3) = 3 * 4 * 5 = 60, then 60 / 2 / 3 = 10. With cout =
     * 2 it is tatle! / (tatle - m)!: getTotal1(4, 2, 2) = 24 / 2 = 12. For the arguments
     * getSSCbets passes, each partial division is exact, but the product is an int and wraps over
     * long ranges.
     */
    public static int getTotal1(int tatle, int m, int cout) {
        int zhushu = 0;
        if (tatle >= m) {
            int i;
            zhushu = 1;
            for (i = cout; i <= tatle; i++) {
                zhushu *= i;
            }
            for (i = 2; i <= (tatle - m); i++) {
                zhushu /= i;
            }
        }
        return zhushu;
    }

    /**
     * Turns each int into its decimal string with String.valueOf, keeping order, so {3, 10}
     * becomes "3", "10". pk10Fushi2Danshi uses these strings when it tests and appends numbers.
     */
    public static Vector array2Vector(int[] array) {
        Vector v = new Vector();
        for (int i = 0; i < array.length; i++) {
            v.addElement(String.valueOf(array[i]));
        }
        return v;
    }

    /**
     * Builds a new Vector holding the same element references in the same order. Adding to or
     * removing from the copy leaves v unchanged, but the elements themselves are shared.
     */
    public static Vector copyVector(Vector v) {
        Vector v2 = new Vector();
        for (int j = 0; j < v.size(); j++) {
            v2.addElement(v.elementAt(j));
        }
        return v2;
    }

    /**
     * Expands one row of numbers per position into every ordered choice that takes one number from
     * each row without reusing a number, each written as "_a_b_..._". Example: rows {1, 2} and {2,
     * 3} give "_1_2_", "_1_3_" and "_2_3_", while 2 followed by 2 is dropped. An empty row makes
     * every later result empty. When array has fewer rows than position, an empty Vector is
     * returned.
     */
    public static Vector pk10Fushi2Danshi(int array[][], int position) {
        Vector v0 = new Vector();
        Vector vi = new Vector();
        if (array.length < position) {
            return v0;
        }

        for (int i = 0; i < array.length; i++) {
            vi = new Vector();
            // Row 0 has no earlier numbers to clash with, so each of its entries is wrapped as
            // "_n_" directly.
            if (i == 0) {
                for (int j = 0; j < array[0].length; j++) {
                    vi.addElement(StringUtil.concat("_", array[0][j], "_"));
                }
            } else {
                Vector vt2 = array2Vector(array[i]);
                for (int j = 0; j < array[i].length; j++) {
                    // Each number of the current row walks the list built from the earlier rows,
                    // so the new list is grouped by the current row's number first.
                    Vector vt1 = copyVector(v0);

                    for (int n = 0; n < vt1.size(); ++n) {
                        String s1 = (String) vt1.elementAt(n);
                        String s2 = (String) vt2.elementAt(j);
                        // Searching for the number with an underscore on both sides matches whole
                        // numbers only, so 1 is not found inside "_11_".
                        if (s1.indexOf(StringUtil.concat("_", s2, "_")) < 0) {
                            vi.addElement(StringUtil.concat(s1, s2, "_"));
                        }
                    }
                }
            }
            // vi becomes the list the next row extends, and a fresh vi is made at the top of each
            // pass so the rows do not mix.
            v0 = vi;

        }

        return v0;
    }// pk10Fushi2Danshi

    // Counts the bets in the selection string s for the given lottery type and play state.
    public static int getSSCbets(String s, int lotType, int state) {
        // The branches read s in different shapes: some count characters, and others split on "*",
        // ",", "_", "+", "@", ":" or "|" and count pieces. In the branches that test for it, an s
        // that is null or equal to "e" returns 0, and an "e" piece inside a split also leaves 0. A
        // lotType matched by no branch gives 1.
        int sum = 0;
        String[] array;
        Vector v;
        if (lotType == 5) {
            if (s == null || s.equals("e")) {
                return 0;
            }
            //直选组合
            if (state == 7) {
                // The length of s is taken as the count of numbers, so a 4-character s gives
                // permutation(4, 3) = 24.
                sum = LotteryUtil
                        .permutation(s.length(), 3);
            } else
                //组三复式
                if (state == 5) {
                    // (s.length() + 1) / 2 counts single-character numbers with one separator
                    // between neighbours, so a 5-character s (three digits and two separators)
                    // counts 3 and gives permutation(3, 2) = 6.
                    sum = LotteryUtil
                            .permutation((s.length() + 1) / 2, 2);
                } else
                    //组六复式
                    if (state == 4) {
                        // Uses the same count taken three at a time without order: 4 numbers in 7
                        // characters give combination(4, 3) = 4, and fewer than 3 numbers give 0.
                        sum = combination((s.length() + 1) / 2,
                                3);
                    } else
                        //组三、组六单式
                        if (state == 503 || state == 504) {
                            // getZuxuanDanshi returns 1 only for exactly 3 numbers, so a
                            // 5-character s yields 1 and any other derived count yields 0.
                            sum = getZuxuanDanshi((s.length() + 1) / 2);
                        } else {

                            // The Vector form serves only the "e" test and the String[] form the
                            // part lengths; both come from the same split on "*".
                            v = StringUtil.SplitString(s, "*");
                            array = StringUtil.SplitString(s, '*');

                            // A part equal to "e" keeps sum at 0.
                            if (!v.contains("e")) {

                                sum = 1;
                                // For the three dantuo states, every pass overwrites sum with the
                                // same value from parts 0 and 1, so the loop count does not
                                // matter, but s needs at least two parts or array[1] throws
                                // ArrayIndexOutOfBoundsException. Other states multiply the part
                                // lengths: "12*3*45" gives 2 * 1 * 2 = 4.
                                for (int i = 0; i < array.length; i++) {
                                    if (state == Array3zuhedantuo) {
                                        sum = LotteryUtil
                                                .getZhixuanZuheDantuo(
                                                        array[0].length(),
                                                        array[1].length());
                                    } else if (state == Array3zusandantuo) {
                                        sum = LotteryUtil
                                                .getZuxuanZu3Dantuo(
                                                        array[0].length(),
                                                        array[1].length());
                                    } else if (state == Array3zuliudantuo) {
                                        sum = LotteryUtil
                                                .getZuxuanZu6Dantuo(
                                                        array[0].length(),
                                                        array[1].length());
                                    } else {
                                        sum *= array[i].length();
                                    }
                                }
                            }
                        }

        } else
        if (lotType == 3) {

            if (s == null || s.equals("e")) {
                return 0;
            }
            //qilecai
            if (state == Qilecaidanshi
                    || state == Qilecaifushi) {
                // Counts the "_"-separated numbers and takes 7 of them, so 8 numbers give
                // combination(8, 7) = 8 and fewer than 7 give 0.
                v = StringUtil.SplitString(s, "_");
                Log.d("s.size", "" + v.size());
                sum = combination(v.size(), 7);
            } else {
                //胆拖
                v = StringUtil.SplitString(s, ",");
                // Part 0 of the ","-split holds the first-part numbers and part 1 the second-part
                // numbers, each separated by "_". v.elementAt(1) throws
                // ArrayIndexOutOfBoundsException when the split yields fewer than two parts.
                Vector va1;
                if (!v.contains("e")) {
                    va1 = StringUtil.SplitString(
                            (String) v.elementAt(0), "_");
                    Vector vb1 = StringUtil
                            .SplitString(
                                    (String) v.elementAt(1),
                                    "_");
                    // One piece of the second part is subtracted before choosing 7 minus the
                    // first-part count from it. For example, 2 first-part pieces and 9 second-part
                    // pieces give combination(8, 5) = 56.
                    sum = combination(
                            vb1.size() - 1, 7
                                    - va1.size());
                }
            }
        } else
        if (lotType == 8) {
            if (s == null || s.equals("e")) {
                return 0;
            }
            // Counts "*"-separated pieces and picks 5 of them, so 6 pieces give combination(6, 5)
            // = 6.
            Vector v0 = StringUtil.SplitString(s, "*");
            Log.d("s.size", "" + v0.size());
            sum = combination(v0.size(), 5);
        } else
        if (lotType == 2) {

            if (s == null || s.equals("e")) {
                return 0;
            }
            //单式
            if (state == 1 || state == 3
                    || state == 5) {
                // Here the raw length of s is passed, not (length + 1) / 2 as in lotType 5, so
                // only a 3-character s counts as 1 bet.
                sum = getZuxuanDanshi(s
                        .length());
            } else if (state == 98) {
                // A 3-character s gives permutation(3, 2) = 6.
                sum = LotteryUtil
                        .permutation(s.length(), 2);
            } else if (state == 99) {
                // combination(3, 3) would give 1, so lengths below 4 are set to 0 before the call;
                // "1234" gives combination(4, 3) = 4.
                if (s.length() < 4) {
                    sum = 0;
                } else {
                    sum = LotteryUtil.combination(
                            s.length(), 3);
                }
            } else {
                // Parts are split on "," here rather than "*". The product rule and the overwrite
                // for ThreeDzhixuandantuo work as in the lotType 5 fallback, so "12,3,45" gives 2
                // * 1 * 2 = 4, and a dantuo s needs two parts.
                v = StringUtil.SplitString(s, ",");
                array = StringUtil.SplitString(s, ',');
                if (!v.contains("e")) {
                    sum = 1;
                    for (int i = 0; i < array.length; i++) {
                        if (state == ThreeDzhixuandantuo) {
                            int dan = array[0].length();
                            int tuo = array[1].length();

                            sum = LotteryUtil
                                    .getZhixuanDantuo(dan, tuo);
                        } else {
                            sum *= array[i].length();
                        }
                    }
                }
            }
        } else
        if (lotType == 21) {
            if (s == null || s.equals("e")) {
                return 0;
            }
            // Takes the plain product of the lengths of the ","-separated parts, or 0 if any part
            // is "e": "12,345" gives 2 * 3 = 6.
            v = StringUtil.SplitString(s, ",");
            array = StringUtil.SplitString(s, ',');
            if (!v.contains("e")) {
                sum = 1;
                for (int i = 0; i < array.length; i++) {
                    sum *= array[i].length();
                }
            }
        } else
        if (lotType == 1) {
            // s.length() is called without a null test, so s must be non-null here; an empty s
            // gives 0.
            if (s.length() <= 0) {
                return 0;
            }
            // s has a "+" between a front list and a back list, both ","-separated. The count is
            // combination(front, 6) * back, so 7 front and 2 back numbers give 7 * 2 = 14.
            if (state == 0 || state == 43) {
                Vector v1 = StringUtil.SplitString(s, "+");
                Vector va1 = StringUtil.SplitString(
                        (String) v1.elementAt(0), ",");
                Vector vb1 = StringUtil.SplitString(
                        (String) v1.elementAt(1), ",");
                sum = combination(va1.size(), 6)
                        * vb1.size();
            } else {
                Log.d("SSCbetnumber..................................", s);
                // The front half is split further on "@" into a first list and a second list.
                // getfushiMoney(6, b) reduces to 720 / (1 * 720) * b * 2 = 2b, so after the / 2
                // the result is back count * combination(second, 6 - first). Example: 2 first, 5
                // second and 2 back give 4 * combination(5, 4) / 2 = 4 * 5 / 2 = 10.
                Vector v1 = StringUtil.SplitString(s, "+");
                Vector va1 = StringUtil.SplitString(
                        (String) v1.elementAt(0), "@");
                Vector vb1 = StringUtil.SplitString(
                        (String) v1.elementAt(1), ",");
                Vector va2 = StringUtil.SplitString(
                        (String) va1.elementAt(0), ",");
                Vector vb2 = StringUtil.SplitString(
                        (String) va1.elementAt(1), ",");
                sum = getfushiMoney(6, vb1.size())
                        * combination(vb2.size(), 6 - va2.size()) / 2;
                Log.d("SSCbets.....................................", "" + sum);
            }
        } else
        if (lotType == 11) {
            // s must be non-null. An empty s gives 0, and any state other than 0, 1 or 2 gives 1.
            if (s.length() > 0) {
                if (state == 0 || state == 1) {
                    // Picks 2 of the "_"-separated numbers: "1_2_3" gives combination(3, 2) = 3.
                    sum = combination(
                            StringUtil.SplitString(s, "_")
                                    .size(), 2);
                } else if (state == 2) {
                    // Takes the second ","-separated part, which must exist, and counts its "_"
                    // pieces less one, so a second part that splits into 4 pieces gives 3.
                    String v11 = StringUtil
                            .SplitString(s, ",")
                            .elementAt(1);
                    Vector v12 = StringUtil.SplitString(
                            v11, "_");
                    sum = v12.size() - 1;
                } else {
                    sum = 1;
                }
            } else {
                sum = 0;
            }
        } else
        if (lotType == 4) {
            if (s.length() > 0) {
                if (state == 0) {
                    // States 0 and 1 run the same steps. The part before ":" gives the first
                    // count, the part after gives the second count less one, and the total is
                    // combination(first, 5) * combination(second, 2). With 6 and 4 pieces:
                    // combination(6, 5) * combination(3, 2) = 6 * 3 = 18.
                    Vector v1 = StringUtil.SplitString(s,
                            ":");
                    Vector va1 = StringUtil.SplitString(
                            (String) v1.elementAt(0), "_");
                    Vector vb1 = StringUtil.SplitString(
                            (String) v1.elementAt(1), "_");
                    int dan = va1.size();
                    int tuo = vb1.size() - 1;
                    sum = combination(dan, 5)
                            * combination(tuo, 2);
                } else if (state == 1) {
                    Vector v1 = StringUtil.SplitString(s,
                            ":");
                    Vector va1 = StringUtil.SplitString(
                            (String) v1.elementAt(0), "_");
                    Vector vb1 = StringUtil.SplitString(
                            (String) v1.elementAt(1), "_");
                    int dan = va1.size();
                    int tuo = vb1.size() - 1;
                    sum = combination(dan, 5)
                            * combination(tuo, 2);
                } else if (state == 2) {
                    // The part before ":" holds a first and a second "_" list separated by ",";
                    // the part after is split on "," and only its second element is used. Total =
                    // combination(second - 1, 5 - first) * (third - 1). With pieces 2, 5 and 3
                    // that is combination(4, 3) * 2 = 8.
                    Vector v1 = StringUtil.SplitString(s,
                            ":");
                    Vector va1 = StringUtil.SplitString(
                            (String) v1.elementAt(0), ",");
                    Vector vb1 = StringUtil.SplitString(
                            (String) v1.elementAt(1), ",");
                    Vector va2 = StringUtil.SplitString(
                            (String) va1.elementAt(0), "_");
                    Vector vb2 = StringUtil.SplitString(
                            (String) va1.elementAt(1), "_");
                    Vector vc2 = StringUtil.SplitString(
                            (String) vb1.elementAt(1), "_");
                    int dan = va2.size();
                    int tuoa = vb2.size() - 1;
                    int tuob = vc2.size() - 1;
                    sum = combination(tuoa,
                            5 - dan)
                            * tuob;
                } else if (state == 3) {
                    // Reads the part before ":" as in state 2, but the part after is split on "_",
                    // counted whole and taken two at a time. Pieces 2, 5 and 4 give combination(4,
                    // 3) * combination(4, 2) = 4 * 6 = 24.
                    Vector v1 = StringUtil.SplitString(s,
                            ":");
                    Vector va1 = StringUtil.SplitString(
                            (String) v1.elementAt(0), ",");
                    Vector vb1 = StringUtil.SplitString(
                            (String) v1.elementAt(1), "_");
                    Vector va2 = StringUtil.SplitString(
                            (String) va1.elementAt(0), "_");
                    Vector vb2 = StringUtil.SplitString(
                            (String) va1.elementAt(1), "_");
                    int dan = va2.size();
                    int tuoa = vb2.size() - 1;
                    int zuheing = vb1.size();
                    sum = combination(tuoa,
                            5 - dan)
                            * combination(zuheing, 2);
                } else if (state == 4) {
                    // The part before ":" is a "_" list of first numbers; from the part after, the
                    // second ","-separated element is counted less one. Total = combination(first,
                    // 5) * that count, so 6 first numbers and 4 pieces give 6 * 3 = 18.
                    Vector v1 = StringUtil.SplitString(s,
                            ":");
                    Vector va1 = StringUtil.SplitString(
                            (String) v1.elementAt(0), "_");
                    Vector vc1 = StringUtil.SplitString(
                            (String) v1.elementAt(1), ",");
                    Vector vb1 = StringUtil.SplitString(
                            (String) vc1.elementAt(1), "_");
                    int dan = va1.size();
                    int tuo = vb1.size() - 1;
                    sum = combination(dan, 5)
                            * tuo;
                } else {
                    sum = 1;
                }
            } else {
                sum = 0;
            }
        } else if (lotType == 6 || lotType == 7) {
            if (s == null || s.equals("e")) {
                return 0;
            }
            // Takes the product of the "*"-part lengths, or 0 if any part is "e": "1*23*456" gives
            // 1 * 2 * 3 = 6.
            String[] betnumber = StringUtil.SplitString(s, '*');
            Vector vbet = StringUtil.SplitString(s, "*");
            if (!vbet.contains("e")) {
                sum = 1;
                for (int i = 0; i < betnumber.length; i++) {
                    sum *= betnumber[i].length();
                }
            }

        } else if (lotType == 51 || lotType == 52 || lotType == 53 || lotType == 54 || lotType == 55 || lotType == 56 || lotType == 57 || lotType == 58 || lotType == 59 || lotType == 60) {
            // lotType - 50 is the pick size k, from 1 to 10. s must be non-null, and an empty s
            // leaves 0.
            if (!s.equals("")) {
                Vector v1 = StringUtil.SplitString(s, "|");
                // State 1 counts as one bet when s has exactly k "|" pieces and 0 otherwise. Other
                // states choose k of the pieces, so lotType 53 with 5 pieces gives combination(5,
                // 3) = 10.
                if (state == 1) {
                    if (v1.size() == lotType - 50) {
                        sum = 1;
                    } else {
                        sum = 0;
                    }
                } else {
                    Log.d("v.size()", "" + v1.size());
                    sum = LotteryUtil.combination(v1.size(), lotType - 50);
                }
            }
        } else if (lotType >= 61 && lotType <= 74) {
            // getPK10FushiBets does the "e" check itself, and its count stops just past 10000.
            sum = getPK10FushiBets(lotType, s);
        } else if (lotType >= 31 && lotType <= 42) {
            if (s == null || s.equals("")) {
                return 0;
            } else if (lotType == 31 || lotType == 38) {
                if (lotType == 31 || StringUtil.SplitString(s, ",").size() == 8) {
                    sum = 1;
                } else {
                    sum = 0;
                }

            } else if (lotType >= 32 && lotType <= 37) {
                Vector v1;
                // guss_num is the pick size, 2 to 7 for lotType 32 to 37.
                int guss_num = lotType - 30;
                // In state 2, s is two "|" parts holding "," lists, and the remaining picks come
                // from the second list. For example, 2 first and 5 second numbers with guss_num 4
                // give combination(5, 2) = 10. Fewer than two "|" parts give 0.
                if (state == 2) {
                    v1 = StringUtil.SplitString(s, "|");
                    if (v1.size() >= 2) {
                        Vector v1a = StringUtil.SplitString(
                                (String) v1.elementAt(0), ",");
                        Vector v1b = StringUtil.SplitString(
                                (String) v1.elementAt(1), ",");
                        int dan = v1a.size();
                        sum = LotteryUtil
                                .combination(v1b.size(),
                                        guss_num - dan);
                    } else {
                        sum = 0;
                    }
                } else {
                    // getTotal1 with cout = guss_num + 1 equals combination(count, guss_num):
                    // lotType 34 with 6 numbers gives 5 * 6 = 30, then 30 / 2 = 15.
                    v1 = StringUtil.SplitString(s, ",");
                    sum = getTotal1(v1.size(), guss_num,
                            guss_num + 1);
                }
            } else if (lotType == 39) {
                Vector v1;
                // State 1 uses getTotal1(n, 2, 2) = n * (n - 1), the ordered pairs from one list,
                // so 4 numbers give 12.
                if (state == 1) {
                    v1 = StringUtil.SplitString(s, ",");
                    sum = getTotal1(v1.size(), 2, 2);
                } else {
                    v1 = StringUtil.SplitString(s, "|");
                    if (v1.size() >= 2) {
                        Vector v1a = StringUtil.SplitString((String) v1
                                .elementAt(0), ",");
                        Vector v1b = StringUtil.SplitString((String) v1
                                .elementAt(1), ",");
                        // Pairs take one number from each "|" list, and count2 subtracts the pairs
                        // whose two numbers are equal: {1, 2} and {2, 3} give 2 * 2 - 1 = 3.
                        sum = v1a.size() * v1b.size() - count2(v1a, v1b);
                    } else {
                        sum = 0;
                    }
                }
            } else if (lotType == 40) {
                Vector v1;
                if (state == 1) {
                    v1 = StringUtil.SplitString(s, ",");
                    // getTotal1(n, 3, 2) = n! / (n - 3)!, so 4 numbers give 2 * 3 * 4 = 24 with no
                    // division step.
                    sum = getTotal1(v1.size(), 3, 2);
                } else {
                    v1 = StringUtil.SplitString(s, "|");
                    if (v1.size() >= 3) {
                        Vector v1a = StringUtil.SplitString((String) v1
                                .elementAt(0), ",");
                        Vector v1b = StringUtil.SplitString((String) v1
                                .elementAt(1), ",");
                        Vector v1c = StringUtil.SplitString((String) v1
                                .elementAt(2), ",");
                        // Triples take one number from each of three "|" lists, and count3 removes
                        // those with any two numbers equal. Lists {1, 2}, {2} and {1, 3} give 4 -
                        // 3 = 1, leaving only 1, 2, 3.
                        sum = v1a.size() * v1b.size() * v1c.size()
                                - count3(v1a, v1b, v1c);
                    } else {
                        sum = 0;
                    }
                }
            } else if (lotType == 41) {
                Vector v1;
                if (state == 2) {
                    v1 = StringUtil.SplitString(s, "|");
                    if (v1.size() >= 2) {
                        Vector v1a = StringUtil.SplitString((String) v1
                                .elementAt(0), ",");
                        Vector v1b = StringUtil.SplitString((String) v1
                                .elementAt(1), ",");
                        // getDantuo with m = 2 gives combination(second, 2 - first), so 1 first
                        // and 4 second numbers give 4.
                        sum = getDantuo(v1a.size(), v1b.size(), 2);
                    } else {
                        sum = 0;
                    }
                } else {
                    v1 = StringUtil.SplitString(s, ",");
                    // getTotal1(n, 2, 3) equals combination(n, 2): 5 numbers give 3 * 4 * 5 = 60,
                    // then 60 / 2 / 3 = 10.
                    sum = getTotal1(v1.size(), 2, 3);
                }
            } else if (lotType == 42) {
                Vector v1;
                if (state == 2) {
                    v1 = StringUtil.SplitString(s, "|");
                    if (v1.size() >= 2) {
                        Vector v1a = StringUtil.SplitString((String) v1
                                .elementAt(0), ",");
                        Vector v1b = StringUtil.SplitString((String) v1
                                .elementAt(1), ",");
                        // Works like lotType 41 with picks of 3: combination(second, 3 - first).
                        sum = getDantuo(v1a.size(), v1b.size(), 3);
                    } else {
                        sum = 0;
                    }
                } else {
                    v1 = StringUtil.SplitString(s, ",");
                    // getTotal1(n, 3, 4) equals combination(n, 3): 5 numbers give 4 * 5 = 20, then
                    // 20 / 2 = 10.
                    sum = getTotal1(v1.size(), 3, 4);
                }
            }
        } else {
            // Any lotType not listed above counts as a single bet.
            sum = 1;
        }
        return sum;
    }// jisuanzhushu

    /**
     * Counts the entries of the shorter Vector (va when the sizes match) that Vector.contains
     * finds in the other, comparing with equals. A repeated entry in the looped Vector is counted
     * each time, and a null argument gives 0.
     */
    public static int count2(Vector va, Vector vb) {
        int count = 0;
        if (va != null && vb != null) {
            Vector vc;

            // Only the local references are swapped, so the caller's arguments keep their order.
            if (va.size() > vb.size()) {
                vc = va;
                va = vb;
                vb = vc;
            }


            for (int i = 0; i < va.size(); i++) {
                if (vb.contains(va.elementAt(i))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the triples, one String from each Vector, in which any two entries are equal. Empty
     * entries of va and vb become "*" and "$", so an empty entry never equals an empty entry from
     * another list. Example {1, 2}, {2}, {1, 3}: (1,2,1) matches a and c, and (2,2,1) and (2,2,3)
     * match a and b, so the count is 3. A null Vector gives 0.
     */
    public static int count3(Vector va, Vector vb, Vector vc) {
        int count = 0;
        String a;
        String b;
        String c = "";

        if (va != null && vb != null && vc != null) {

            for (int i = 0; i < va.size(); i++) {
                a = (String) va.elementAt(i);
                if (a.equals("")) {
                    a = "*";
                }
                for (int j = 0; j < vb.size(); j++) {
                    b = (String) vb.elementAt(j);
                    if (b.equals("")) {
                        b = "$";
                    }
                    for (int k = 0; k < vc.size(); k++) {
                        c.equals("");
                        c = (String) vc.elementAt(k);
                        if (a.equals(b) || b.equals(c) || a.equals(c)) {
                            count++;
                        }
                    }
                }
            }
        }
        return count;
    }

    /**
     * Removes from v the first occurrence of each string in str, found with indexOf and equals,
     * and returns the same Vector, now changed. A value that appears twice in v loses one copy per
     * listing in str.
     */
    public static Vector deleteRepeatElements(Vector v, String[] str) {
        int index = 0;
        for (int i = 0; i < str.length; ++i) {
            index = v.indexOf(str[i]);
            if (index >= 0) {
                v.removeElementAt(index);
            }
        }
        return v;
    }

    // Counts ordered picks with a distinct number per position; counting stops once the total passes 10000.
    public static int getPK10FushiBets(int lotType, String s) {
        // big caps the work. Each loop checks total > big before counting, so total stops at
        // 10001, and every enclosing loop breaks at its next check too, because break leaves only
        // the innermost loop.
        int total = 0;
        int big = 10000;
        // s is split on "|" into one ","-list per position, and an "e" position returns 0. Each
        // branch reads as many positions as its depth, so an s with fewer parts throws
        // ArrayIndexOutOfBoundsException. A lotType with no branch below, such as 71, returns 0.
        Vector v = StringUtil.SplitString(s, "|");
        Log.d("v.size()=", "" + v.size());
        if (v.contains("e")) {
            return 0;
        }
        Vector v0;
        if (lotType == 61) {
            //冠军复式
            v0 = StringUtil.SplitString((String) v.elementAt(0), ",");
            Log.d("v0.size()", "" + v0.size());
            for (int i = 0; i < v0.size(); i++) {
                if (total > big) {
                    break;
                }
                total++;
            }
        }

        if (lotType == 62 || lotType == 72) {
            //冠亚复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1)};
            // For each first number, the second position's list has that number removed before its
            // entries are counted. "1,2|2,3" gives 2 (1 with 2 or 3) + 1 (2 with 3) = 3.
            Vector gyNumberGroup1 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            Vector valNumber2;
            for (int i = 0; i < gyNumberGroup1.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup1.elementAt(i)};
                // deleteRepeatElements removes from the Vector it is given, so the position is
                // split again on every pass rather than once outside the loop.
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    total++;
                }
            }
        }
        if (lotType == 63 || lotType == 73) {
            //前三复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2)};
            // With three positions, the third list is split afresh for each pair and loses both
            // numbers already chosen. "1,2|2,3|1,3" counts 1-2-3 and 2-3-1, while 1-3 leaves
            // nothing in the third list, for a total of 2.
            Vector gyNumberGroup2 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            Vector valNumber2;
            Vector valNumber3;
            for (int i = 0; i < gyNumberGroup2.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup2.elementAt(i)};
                // valNumber2 is rebuilt for every first number and valNumber3 for every pair, each
                // from a fresh split of its position.
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup2.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        total++;
                    }
                }
            }
        }
        if (lotType == 64 || lotType == 74) {
            //前四复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3)};
            // Four positions are built the same way: each deeper list is split afresh and stripped
            // of every number chosen above it before it is counted.
            Vector gyNumberGroup3 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            for (int i = 0; i < gyNumberGroup3.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup3.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup3.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup3.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            total++;
                        }
                    }
                }
            }
        }
        if (lotType == 65) {
            //前五复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3), (String) v.elementAt(4)};
            // With five positions, Numbers5 lists the four numbers already chosen, and only the
            // fifth list's remaining entries add to total.
            Vector gyNumberGroup4 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            String[] Numbers5;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            Vector valNumber5;
            for (int i = 0; i < gyNumberGroup4.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup4.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup4.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup4.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            Numbers5 = new String[]{
                                    (String) gyNumberGroup4.elementAt(i),
                                    (String) valNumber2.elementAt(j),
                                    (String) valNumber3.elementAt(k),
                                    (String) valNumber4.elementAt(m)};
                            valNumber5 = deleteRepeatElements(
                                    StringUtil.SplitString(bets[4], ","),
                                    Numbers5);
                            for (int kk = 0; kk < valNumber5.size(); ++kk) {
                                if (total > big) {
                                    break;
                                }
                                total++;
                            }
                        }
                    }
                }
            }
        }
        if (lotType == 66) {
            //前六复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3), (String) v.elementAt(4),
                    (String) v.elementAt(5)};
            // Six positions use the same per-level split and removal, with Numbers6 carrying the
            // five chosen numbers into the last list.
            Vector gyNumberGroup5 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            String[] Numbers5;
            String[] Numbers6;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            Vector valNumber5;
            Vector valNumber6;
            for (int i = 0; i < gyNumberGroup5.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup5.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup5.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup5.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            Numbers5 = new String[]{
                                    (String) gyNumberGroup5.elementAt(i),
                                    (String) valNumber2.elementAt(j),
                                    (String) valNumber3.elementAt(k),
                                    (String) valNumber4.elementAt(m)};
                            valNumber5 = deleteRepeatElements(
                                    StringUtil.SplitString(bets[4], ","),
                                    Numbers5);
                            for (int kk = 0; kk < valNumber5.size(); ++kk) {
                                if (total > big) {
                                    break;
                                }
                                Numbers6 = new String[]{
                                        (String) gyNumberGroup5
                                                .elementAt(i),
                                        (String) valNumber2.elementAt(j),
                                        (String) valNumber3.elementAt(k),
                                        (String) valNumber4.elementAt(m),
                                        (String) valNumber5.elementAt(kk)};
                                valNumber6 = deleteRepeatElements(
                                        StringUtil.SplitString(bets[5],
                                                ","), Numbers6);
                                for (int n = 0; n < valNumber6.size(); ++n) {
                                    if (total > big) {
                                        break;
                                    }
                                    total++;
                                }
                            }
                        }
                    }
                }
            }
        }
        if (lotType == 67) {
            //前七复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3), (String) v.elementAt(4),
                    (String) v.elementAt(5), (String) v.elementAt(6)};
            // Seven positions use the same per-level split and removal; the cap check before every
            // step keeps the work bounded as the depth grows.
            Vector gyNumberGroup6 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            String[] Numbers5;
            String[] Numbers6;
            String[] Numbers7;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            Vector valNumber5;
            Vector valNumber6;
            Vector valNumber7;
            for (int i = 0; i < gyNumberGroup6.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup6.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup6.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup6.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            Numbers5 = new String[]{
                                    (String) gyNumberGroup6.elementAt(i),
                                    (String) valNumber2.elementAt(j),
                                    (String) valNumber3.elementAt(k),
                                    (String) valNumber4.elementAt(m)};
                            valNumber5 = deleteRepeatElements(
                                    StringUtil.SplitString(bets[4], ","),
                                    Numbers5);
                            for (int kk = 0; kk < valNumber5.size(); ++kk) {
                                if (total > big) {
                                    break;
                                }
                                Numbers6 = new String[]{
                                        (String) gyNumberGroup6
                                                .elementAt(i),
                                        (String) valNumber2.elementAt(j),
                                        (String) valNumber3.elementAt(k),
                                        (String) valNumber4.elementAt(m),
                                        (String) valNumber5.elementAt(kk)};
                                valNumber6 = deleteRepeatElements(
                                        StringUtil.SplitString(bets[5],
                                                ","), Numbers6);
                                for (int n = 0; n < valNumber6.size(); ++n) {
                                    if (total > big) {
                                        break;
                                    }
                                    Numbers7 = new String[]{
                                            (String) gyNumberGroup6
                                                    .elementAt(i),
                                            (String) valNumber2
                                                    .elementAt(j),
                                            (String) valNumber3
                                                    .elementAt(k),
                                            (String) valNumber4
                                                    .elementAt(m),
                                            (String) valNumber5
                                                    .elementAt(kk),
                                            (String) valNumber6
                                                    .elementAt(n)};
                                    valNumber7 = deleteRepeatElements(
                                            StringUtil.SplitString(bets[6],
                                                    ","), Numbers7);
                                    for (int nn = 0; nn < valNumber7
                                            .size(); ++nn) {
                                        if (total > big) {
                                            break;
                                        }
                                        total++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (lotType == 68) {
            //前八复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3), (String) v.elementAt(4),
                    (String) v.elementAt(5), (String) v.elementAt(6),
                    (String) v.elementAt(7)};
            // With eight positions, Numbers8 carries the seven numbers chosen so far into
            // deleteRepeatElements for the last list.
            Vector gyNumberGroup7 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            String[] Numbers5;
            String[] Numbers6;
            String[] Numbers7;
            String[] Numbers8;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            Vector valNumber5;
            Vector valNumber6;
            Vector valNumber7;
            Vector valNumber8;
            for (int i = 0; i < gyNumberGroup7.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup7.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup7.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup7.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            Numbers5 = new String[]{
                                    (String) gyNumberGroup7.elementAt(i),
                                    (String) valNumber2.elementAt(j),
                                    (String) valNumber3.elementAt(k),
                                    (String) valNumber4.elementAt(m)};
                            valNumber5 = deleteRepeatElements(
                                    StringUtil.SplitString(bets[4], ","),
                                    Numbers5);
                            for (int kk = 0; kk < valNumber5.size(); ++kk) {
                                if (total > big) {
                                    break;
                                }
                                Numbers6 = new String[]{
                                        (String) gyNumberGroup7
                                                .elementAt(i),
                                        (String) valNumber2.elementAt(j),
                                        (String) valNumber3.elementAt(k),
                                        (String) valNumber4.elementAt(m),
                                        (String) valNumber5.elementAt(kk)};
                                valNumber6 = deleteRepeatElements(
                                        StringUtil.SplitString(bets[5],
                                                ","), Numbers6);
                                for (int n = 0; n < valNumber6.size(); ++n) {
                                    if (total > big) {
                                        break;
                                    }
                                    Numbers7 = new String[]{
                                            (String) gyNumberGroup7
                                                    .elementAt(i),
                                            (String) valNumber2
                                                    .elementAt(j),
                                            (String) valNumber3
                                                    .elementAt(k),
                                            (String) valNumber4
                                                    .elementAt(m),
                                            (String) valNumber5
                                                    .elementAt(kk),
                                            (String) valNumber6
                                                    .elementAt(n)};
                                    valNumber7 = deleteRepeatElements(
                                            StringUtil.SplitString(bets[6],
                                                    ","), Numbers7);
                                    for (int nn = 0; nn < valNumber7
                                            .size(); ++nn) {
                                        if (total > big) {
                                            break;
                                        }
                                        Numbers8 = new String[]{
                                                (String) gyNumberGroup7
                                                        .elementAt(i),
                                                (String) valNumber2
                                                        .elementAt(j),
                                                (String) valNumber3
                                                        .elementAt(k),
                                                (String) valNumber4
                                                        .elementAt(m),
                                                (String) valNumber5
                                                        .elementAt(kk),
                                                (String) valNumber6
                                                        .elementAt(n),
                                                (String) valNumber7
                                                        .elementAt(nn)};
                                        valNumber8 = deleteRepeatElements(
                                                StringUtil.SplitString(
                                                        bets[7], ","),
                                                Numbers8);
                                        for (int nnn = 0; nnn < valNumber8
                                                .size(); ++nnn) {
                                            if (total > big) {
                                                break;
                                            }
                                            total++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (lotType == 69) {
            //前九复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3), (String) v.elementAt(4),
                    (String) v.elementAt(5), (String) v.elementAt(6),
                    (String) v.elementAt(7), (String) v.elementAt(8)};
            // With nine positions, the first list is held in a local named gyNumberGroup7, and
            // Numbers9 carries the eight chosen numbers.
            Vector gyNumberGroup7 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            String[] Numbers5;
            String[] Numbers6;
            String[] Numbers7;
            String[] Numbers8;
            String[] Numbers9;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            Vector valNumber5;
            Vector valNumber6;
            Vector valNumber7;
            Vector valNumber8;
            Vector valNumber9;
            for (int i = 0; i < gyNumberGroup7.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup7.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup7.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup7.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            Numbers5 = new String[]{
                                    (String) gyNumberGroup7.elementAt(i),
                                    (String) valNumber2.elementAt(j),
                                    (String) valNumber3.elementAt(k),
                                    (String) valNumber4.elementAt(m)};
                            valNumber5 = deleteRepeatElements(
                                    StringUtil.SplitString(bets[4], ","),
                                    Numbers5);
                            for (int kk = 0; kk < valNumber5.size(); ++kk) {
                                if (total > big) {
                                    break;
                                }
                                Numbers6 = new String[]{
                                        (String) gyNumberGroup7
                                                .elementAt(i),
                                        (String) valNumber2.elementAt(j),
                                        (String) valNumber3.elementAt(k),
                                        (String) valNumber4.elementAt(m),
                                        (String) valNumber5.elementAt(kk)};
                                valNumber6 = deleteRepeatElements(
                                        StringUtil.SplitString(bets[5],
                                                ","), Numbers6);
                                for (int n = 0; n < valNumber6.size(); ++n) {
                                    if (total > big) {
                                        break;
                                    }
                                    Numbers7 = new String[]{
                                            (String) gyNumberGroup7
                                                    .elementAt(i),
                                            (String) valNumber2
                                                    .elementAt(j),
                                            (String) valNumber3
                                                    .elementAt(k),
                                            (String) valNumber4
                                                    .elementAt(m),
                                            (String) valNumber5
                                                    .elementAt(kk),
                                            (String) valNumber6
                                                    .elementAt(n)};
                                    valNumber7 = deleteRepeatElements(
                                            StringUtil.SplitString(bets[6],
                                                    ","), Numbers7);
                                    for (int nn = 0; nn < valNumber7
                                            .size(); ++nn) {
                                        if (total > big) {
                                            break;
                                        }
                                        Numbers8 = new String[]{
                                                (String) gyNumberGroup7
                                                        .elementAt(i),
                                                (String) valNumber2
                                                        .elementAt(j),
                                                (String) valNumber3
                                                        .elementAt(k),
                                                (String) valNumber4
                                                        .elementAt(m),
                                                (String) valNumber5
                                                        .elementAt(kk),
                                                (String) valNumber6
                                                        .elementAt(n),
                                                (String) valNumber7
                                                        .elementAt(nn)};
                                        valNumber8 = deleteRepeatElements(
                                                StringUtil.SplitString(
                                                        bets[7], ","),
                                                Numbers8);
                                        for (int nnn = 0; nnn < valNumber8
                                                .size(); ++nnn) {
                                            if (total > big) {
                                                break;
                                            }
                                            Numbers9 = new String[]{
                                                    (String) gyNumberGroup7
                                                            .elementAt(i),
                                                    (String) valNumber2
                                                            .elementAt(j),
                                                    (String) valNumber3
                                                            .elementAt(k),
                                                    (String) valNumber4
                                                            .elementAt(m),
                                                    (String) valNumber5
                                                            .elementAt(kk),
                                                    (String) valNumber6
                                                            .elementAt(n),
                                                    (String) valNumber7
                                                            .elementAt(nn),
                                                    (String) valNumber8
                                                            .elementAt(nnn)};
                                            valNumber9 = deleteRepeatElements(
                                                    StringUtil.SplitString(
                                                            bets[8],
                                                            ","),
                                                    Numbers9);
                                            for (int mm = 0; mm < valNumber9
                                                    .size(); ++mm) {
                                                if (total > big) {
                                                    break;
                                                }
                                                total++;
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
        if (lotType == 70) {
            //前十复式
            String[] bets = new String[]{(String) v.elementAt(0),
                    (String) v.elementAt(1), (String) v.elementAt(2),
                    (String) v.elementAt(3), (String) v.elementAt(4),
                    (String) v.elementAt(5), (String) v.elementAt(6),
                    (String) v.elementAt(7), (String) v.elementAt(8),
                    (String) v.elementAt(9)};
            // Ten positions form the deepest branch. If every list held the same ten numbers, the
            // full count would be 10! = 3628800, so the 10000 cap ends the enumeration long before
            // that.
            Vector gyNumberGroup7 = StringUtil.SplitString(bets[0], ",");
            String[] Numbers2;
            String[] Numbers3;
            String[] Numbers4;
            String[] Numbers5;
            String[] Numbers6;
            String[] Numbers7;
            String[] Numbers8;
            String[] Numbers9;
            String[] Numbers10;
            Vector valNumber2;
            Vector valNumber3;
            Vector valNumber4;
            Vector valNumber5;
            Vector valNumber6;
            Vector valNumber7;
            Vector valNumber8;
            Vector valNumber9;
            Vector valNumber10;
            for (int i = 0; i < gyNumberGroup7.size(); ++i) {
                if (total > big) {
                    break;
                }
                Numbers2 = new String[]{(String) gyNumberGroup7.elementAt(i)};
                valNumber2 = deleteRepeatElements(
                        StringUtil.SplitString(bets[1], ","), Numbers2);
                for (int j = 0; j < valNumber2.size(); ++j) {
                    if (total > big) {
                        break;
                    }
                    Numbers3 = new String[]{
                            (String) gyNumberGroup7.elementAt(i),
                            (String) valNumber2.elementAt(j)};
                    valNumber3 = deleteRepeatElements(
                            StringUtil.SplitString(bets[2], ","), Numbers3);
                    for (int k = 0; k < valNumber3.size(); ++k) {
                        if (total > big) {
                            break;
                        }
                        Numbers4 = new String[]{
                                (String) gyNumberGroup7.elementAt(i),
                                (String) valNumber2.elementAt(j),
                                (String) valNumber3.elementAt(k)};
                        valNumber4 = deleteRepeatElements(
                                StringUtil.SplitString(bets[3], ","),
                                Numbers4);
                        for (int m = 0; m < valNumber4.size(); ++m) {
                            if (total > big) {
                                break;
                            }
                            Numbers5 = new String[]{
                                    (String) gyNumberGroup7.elementAt(i),
                                    (String) valNumber2.elementAt(j),
                                    (String) valNumber3.elementAt(k),
                                    (String) valNumber4.elementAt(m)};
                            valNumber5 = deleteRepeatElements(
                                    StringUtil.SplitString(bets[4], ","),
                                    Numbers5);
                            for (int kk = 0; kk < valNumber5.size(); ++kk) {
                                if (total > big) {
                                    break;
                                }
                                Numbers6 = new String[]{
                                        (String) gyNumberGroup7
                                                .elementAt(i),
                                        (String) valNumber2.elementAt(j),
                                        (String) valNumber3.elementAt(k),
                                        (String) valNumber4.elementAt(m),
                                        (String) valNumber5.elementAt(kk)};
                                valNumber6 = deleteRepeatElements(
                                        StringUtil.SplitString(bets[5],
                                                ","), Numbers6);
                                for (int n = 0; n < valNumber6.size(); ++n) {
                                    if (total > big) {
                                        break;
                                    }
                                    Numbers7 = new String[]{
                                            (String) gyNumberGroup7
                                                    .elementAt(i),
                                            (String) valNumber2
                                                    .elementAt(j),
                                            (String) valNumber3
                                                    .elementAt(k),
                                            (String) valNumber4
                                                    .elementAt(m),
                                            (String) valNumber5
                                                    .elementAt(kk),
                                            (String) valNumber6
                                                    .elementAt(n)};
                                    valNumber7 = deleteRepeatElements(
                                            StringUtil.SplitString(bets[6],
                                                    ","), Numbers7);
                                    for (int nn = 0; nn < valNumber7
                                            .size(); ++nn) {
                                        if (total > big) {
                                            break;
                                        }
                                        Numbers8 = new String[]{
                                                (String) gyNumberGroup7
                                                        .elementAt(i),
                                                (String) valNumber2
                                                        .elementAt(j),
                                                (String) valNumber3
                                                        .elementAt(k),
                                                (String) valNumber4
                                                        .elementAt(m),
                                                (String) valNumber5
                                                        .elementAt(kk),
                                                (String) valNumber6
                                                        .elementAt(n),
                                                (String) valNumber7
                                                        .elementAt(nn)};
                                        valNumber8 = deleteRepeatElements(
                                                StringUtil.SplitString(
                                                        bets[7], ","),
                                                Numbers8);
                                        for (int nnn = 0; nnn < valNumber8
                                                .size(); ++nnn) {
                                            if (total > big) {
                                                break;
                                            }
                                            Numbers9 = new String[]{
                                                    (String) gyNumberGroup7
                                                            .elementAt(i),
                                                    (String) valNumber2
                                                            .elementAt(j),
                                                    (String) valNumber3
                                                            .elementAt(k),
                                                    (String) valNumber4
                                                            .elementAt(m),
                                                    (String) valNumber5
                                                            .elementAt(kk),
                                                    (String) valNumber6
                                                            .elementAt(n),
                                                    (String) valNumber7
                                                            .elementAt(nn),
                                                    (String) valNumber8
                                                            .elementAt(nnn)};
                                            valNumber9 = deleteRepeatElements(
                                                    StringUtil.SplitString(
                                                            bets[8],
                                                            ","),
                                                    Numbers9);
                                            for (int mm = 0; mm < valNumber9
                                                    .size(); ++mm) {
                                                if (total > big) {
                                                    break;
                                                }
                                                Numbers10 = new String[]{
                                                        (String) gyNumberGroup7
                                                                .elementAt(i),
                                                        (String) valNumber2
                                                                .elementAt(j),
                                                        (String) valNumber3
                                                                .elementAt(k),
                                                        (String) valNumber4
                                                                .elementAt(m),
                                                        (String) valNumber5
                                                                .elementAt(kk),
                                                        (String) valNumber6
                                                                .elementAt(n),
                                                        (String) valNumber7
                                                                .elementAt(nn),
                                                        (String) valNumber8
                                                                .elementAt(nnn),
                                                        (String) valNumber9
                                                                .elementAt(mm)};
                                                valNumber10 = deleteRepeatElements(
                                                        StringUtil.SplitString(
                                                                bets[9],
                                                                ","),
                                                        Numbers10);
                                                for (int kkk = 0; kkk < valNumber10
                                                        .size(); ++kkk) {
                                                    if (total > big) {
                                                        break;
                                                    }
                                                    total++;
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
        // The result is exact up to 10000 and otherwise 10001, so a caller can only tell that the
        // count passed the cap.
        return total;
    }

    /**
     * Rewrites each part of s1 with StringUtil.getSplitString and joins the results with "|",
     * leaving no trailing "|". Parts are split on "," when lotval is 2, on "*" when it is 5 and on
     * "|" otherwise.
     */
    public static String getDantuoSNumber(String s1, int lotval) {

        StringBuffer sb = new StringBuffer();
        Vector v = null;
        if (lotval == 2) {
            v = StringUtil.SplitString(s1, ",");
        } else if (lotval == 5) {
            v = StringUtil.SplitString(s1, "*");
        } else {
            v = StringUtil.SplitString(s1, "|");
        }
        for (int i = 0; i < v.size(); i++) {
            sb.append(StringUtil.getSplitString((String) v.elementAt(i), ","));
            if (i != v.size() - 1)
                sb.append("|");
        }
        return sb.toString();
    }

    /**
     * Returns a new Vector with one display string per entry and leaves showNumberList itself
     * unchanged; a null list gives an empty Vector. Entries are cast to String and rewritten by
     * lottype and, for lottypes 5 and 2, by state. Entries of other lottypes are added as they
     * are.
     */
    public static Vector getShowNumberList(int lottype, int state, Vector showNumberList) {
        Vector showNumberListTmp = new Vector();
        if (showNumberList != null) {
            String sc = "";
            for (int i = 0; i < showNumberList.size(); i++) {
                sc = (String) showNumberList.elementAt(i);

                // The joined markers "_:_" and "_,_" are replaced before the lone "_", so the last
                // step cannot break them up first.
                if (lottype == 4) {
                    sc = StringUtil.replace(sc, "_:_", "+");
                    sc = StringUtil.replace(sc, "_,_", "|");
                    sc = StringUtil.replace(sc, "_", ",");
                } else if (lottype == 11 || lottype == 3) {
                    // Follows the same order as for lottype 4, without a "_:_" step.
                    sc = StringUtil.replace(sc, "_,_", "|");
                    sc = StringUtil.replace(sc, "_", ",");
                } else if (lottype == 5) {
                    // State 7 goes through getSplitString. States 8, 9 and 10, the Array3 dantuo
                    // codes, go through getDantuoSNumber, which splits on "*" because lottype is
                    // 5. Other states have each "*" turned into ",".
                    if (state == 7) {
                        sc = StringUtil.getSplitString(sc, ",");
                    } else if (state == 8 || state == 9 || state == 10) {
                        sc = getDantuoSNumber(sc, lottype);
                    } else {
                        sc = StringUtil.replace(sc, "*", ",");
                    }
                } else if (lottype == 2) {
                    // ThreeDzhixuandantuo goes through getDantuoSNumber, which splits on "," for
                    // lottype 2, and the four listed states go through getSplitString. Any other
                    // state, such as ThreeDzhixuandanshi, passes through unchanged.
                    if (state == ThreeDzhixuandantuo) {
                        sc = getDantuoSNumber(sc, lottype);
                    } else if (state == ThreeDzuliudanshi || state == ThreeDzusanfushi
                            || state == ThreeDzuliufushi || state == ThreeDzusandanshi) {
                        sc = StringUtil.getSplitString(sc, ",");
                    }
                }
                Log.d("号码显示::::::", sc);
                showNumberListTmp.addElement(sc);
            }
        }
        return showNumberListTmp;
    }

    /**
     * Sorts ascending by comparing each position with every later one and swapping when the
     * earlier value is larger. Example {3, 1, 2}: i = 0 swaps 3 and 1 to give {1, 3, 2}, then i =
     * 1 swaps 3 and 2 to give {1, 2, 3}. Equal values are not swapped.
     */
    public static int[] maoPao(int arr[]) {

        // a is the same array object as arr, so the caller's array is reordered and also returned.
        int a[] = arr;

        int temp;

        for (int i = 0; i < a.length; i++) {

            for (int j = i + 1; j < a.length; j++) {

                if (a[i] > a[j]) {

                    temp = a[i];

                    a[i] = a[j];

                    a[j] = temp;

                }

            }

        }
        return a;

    }

    /**
     * Sorts value in place into descending numeric order with the same pairwise exchange as
     * maoPao, parsing both strings at every comparison. Numeric comparison puts "10" before "3"
     * and "2", unlike a string sort. An entry that Integer.parseInt cannot read throws
     * NumberFormatException.
     */
    public static void order(Vector value, int a) {
        for (int i = 0; i < value.size(); i++) {
            for (int j = i + 1; j < value.size(); j++) {
                String sc = (String) value.elementAt(i);
                String st = (String) value.elementAt(j);
                if (Integer.parseInt(sc) < Integer.parseInt(st)) {
                    value.setElementAt(st, i);
                    value.setElementAt(sc, j);
                }
            }
        }
    }

    /**
     * Computes C(danma, 6) * bei * 2 from factorials: s1 = danma!, s2 = (danma - 6)! because its
     * loop stops below danma - 5, and s3 = 6! = 720. danma = 7 with bei = 1 gives 5040 / (1 * 720)
     * * 1 * 2 = 14, and danma = 6 leaves s2 at 1 and gives 2 * bei. A danma below 6 gives 0, since
     * danma! < 720. s1 is an int, so a danma above 12 wraps.
     */
    public static int getfushiMoney(int danma, int bei) {
        int s1 = 1;
        int s2 = 1;
        int s3 = 1;
        // （6）阶乘
        for (int i = 1; i < danma + 1; i++) {
            s1 *= i;
        }
        Log.d("s1", s1 + "");
        for (int i = 1; i < danma - 5; i++) {
            s2 *= i;
        }
        Log.d("s2", s2 + "");
        for (int i = 1; i < 7; i++) {
            s3 *= i;
        }
        Log.d("s3", s3 + "");
        return s1 / (s2 * s3) * bei * 2;
    }

    /**
     * Returns 1 only for a count of exactly 3 and 0 for any other count. getSSCbets passes either
     * a derived number count or the raw string length.
     */
    public static int getZuxuanDanshi(int s) {

        if (s == 3) {
            return 1;
        } else
            return 0;
    }
}
