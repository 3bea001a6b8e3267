/*
 * Checks the random pickers. genNotRepeatNum gives distinct numbers in 1..n and throws
 * TargetMinException when asked for more than n. genNotRepeatNumVec labels a ten-ball call with
 * last argument 2 from 0 and a 33-ball call with last argument 1 from 1. orderNum sorts labels
 * numerically with zero padding, and getZuCaiNumMap marks nine of fourteen matches.
 */
package com.telsaren.newlottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class GenRandomTest {

    @Test
    public void picksAreDistinctAndInRange() throws Exception {
        // Two hundred rounds, because one draw could pass by chance; a set of size 6 proves that
        // no number repeated.
        for (int round = 0; round < 200; round++) {
            int[] picks = GenRandom.genNotRepeatNum(6, 33);
            Set<Integer> seen = new HashSet<Integer>();
            for (int n : picks) {
                assertTrue(n + " out of 1..33", n >= 1 && n <= 33);
                seen.add(n);
            }
            assertEquals(6, seen.size());
        }
        // all balls when count equals the ball count
        assertEquals(11, new HashSet<Integer>(box(GenRandom.genNotRepeatNum(11, 11))).size());
        try {
            GenRandom.genNotRepeatNum(12, 11);
            fail("more picks than balls");
        } catch (GenRandom.TargetMinException expected) {
        }
    }

    @Test
    public void labelsFollowTheBallNumberingAndPicksSortWithZeros() throws Exception {
        // 3D-style panel of 10 balls is numbered from 0, the 33-ball panel from 1
        for (int round = 0; round < 100; round++) {
            for (String s : GenRandom.genNotRepeatNumVec(10, 10, false, 2)) {
                assertTrue(s, Integer.parseInt(s) >= 0 && Integer.parseInt(s) <= 9);
            }
            for (String s : GenRandom.genNotRepeatNumVec(33, 33, false, 1)) {
                assertTrue(s, Integer.parseInt(s) >= 1 && Integer.parseInt(s) <= 33);
            }
        }
        HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
        // Sorting is numeric (3 < 7 < 12), not by text, and with true single digits are padded, so
        // "3" comes back as "03".
        map.put(0, new Vector<String>(java.util.Arrays.asList("12", "3", "07")));
        GenRandom.orderNum(map, true);
        assertEquals(java.util.Arrays.asList("03", "07", "12"), map.get(0));
    }

    @Test
    public void pickNineMarksNineDistinctMatchesOnce() throws Exception {
        HashMap<Integer, Vector<String>> map = new HashMap<Integer, Vector<String>>();
        for (int i = 0; i < 14; i++) {
            map.put(i, new Vector<String>());
        }
        // Each of the fourteen empty vectors is one match; the helper fills nine of them with one
        // result each.
        GenRandom.getZuCaiNumMap(map, 14);
        int marked = 0;
        for (Vector<String> v : map.values()) {
            assertTrue(v.size() <= 1);
            if (v.size() == 1) {
                marked++;
                // The mark must be one of the results 3, 1 or 0.
                assertTrue(v.get(0), "310".contains(v.get(0)));
            }
        }
        assertEquals(9, marked);
    }

    private static java.util.List<Integer> box(int[] a) {
        java.util.List<Integer> l = new java.util.ArrayList<Integer>();
        for (int n : a) {
            l.add(n);
        }
        return l;
    }
}
