package com.telsaren.newlottery.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telsaren.newlottery.serializable.JinCaiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bets and bonus range of 竞彩足球 mixed-pass (混合过关) schemes, as the bet confirmation counts them. */
@RunWith(RobolectricTestRunner.class)
public class ZcHelperTest {
    static final String[] P2_1 = {"2", "2串1", "2", "true", "P2_1"};
    static final String[] P3_4 = {"3", "3串4", "2|3", "true", "P3_4"};

    /** A match with picks given as button index (0-2 胜平负, 3-5 让球胜平负) and odds. */
    static JinCaiInfo match(Object... picks) {
        JinCaiInfo j = new JinCaiInfo();
        Vector<Integer> index = new Vector<Integer>();
        Vector<String> odds = new Vector<String>();
        StringBuilder[] item = {new StringBuilder(), new StringBuilder()};
        for (int i = 0; i < picks.length; i += 2) {
            int b = (Integer) picks[i];
            index.add(b);
            odds.add((String) picks[i + 1]);
            item[b / 3].append("," + (b % 3 == 2 ? 4 : b % 3 + 1) + "_" + picks[i + 1]);
        }
        j.setCalMatchVec(index);
        j.setSaveSpVec(odds);
        j.setHandicap("-1");
        j.setDan("false");
        j.getItemMap().put("FSPF", item[0].length() == 0 ? null : item[0].toString());
        j.getItemMap().put("SPF", item[1].length() == 0 ? null : item[1].toString());
        return j;
    }

    /** "bets min max" as the helper reports them (bonus per unit stake). */
    static String count(String[] pass, JinCaiInfo... matches) {
        final String[] out = new String[1];
        ZcHelper h = new ZcHelper();
        h.setCalculateCountListener((n, min, max) -> out[0] = n + String.format(" %.4f %.4f", min, max));
        h.calculateCountAndBouns(Arrays.asList(matches), new Vector<String[]>(Collections.singletonList(pass)), 50, 51, "HT");
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void twoToOneOverTwoMatchesCountsEachPickOfTheFirstMatchOnce() {
        // 胜 1.62 and 让球(-1)胜 2.95 on the first match can both come in (a win by two or more)
        assertEquals("2 3.3210 9.3685", count(P2_1, match(0, "1.62", 3, "2.95"), match(0, "2.05")));
        // 胜 and 负 exclude each other: the larger one is the most it can pay
        assertEquals("2 3.3210 9.1225", count(P2_1, match(0, "1.62", 2, "4.45"), match(0, "2.05")));
    }

    @Test
    public void threeToFourWithTwoPlaysOnOneMatchIsSevenBets() {
        // pairs AB 2, AC 2, BC 1 and the triple 2: the pair without the two-play match is one bet
        assertEquals("7 3.3210 57.3340", count(P3_4, match(0, "1.62", 3, "2.95"), match(0, "2.05"), match(0, "3.00")));
    }
}
