/*
 * Feeds AwardParse.parseAwardNumberItemDetails a hand-built page with one pagination entry and
 * checks the parsed AwardNumberItemDetail. It checks the drawn numbers from rsultArr, the total
 * sales, the prize table built from the prize and winUnit objects, and, for DLT, the additional
 * table. The first argument is 0 in the SSQ test and 1 in the DLT test.
 */
package com.telsaren.newlottery.data.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsaren.newlottery.serializable.AwardNumberItemDetail;
import com.telsaren.newlottery.serializable.AwardPrizeItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Draw history pages: numbers, prize tables and the 大乐透 additional table. */
@RunWith(RobolectricTestRunner.class)
public class AwardParseTest {

    /**
     * data is appended inside periodData right after totalSales, so it must begin with a comma;
     * the key rsultArr matches the model's field spelling.
     */
    private static String page(String type, String result, String balls, String data) {
        return "{\"pagination\":[{\"period\":{\"lotteryType\":\"" + type + "\",\"periodNumber\":\"2026145\",\"prizeTime\":\"2026-12-15 21:15:00\","
                + "\"startTime\":\"\",\"endedTime\":\"\"},\"periodData\":{\"periodId\":145,\"result\":\"" + result + "\",\"rsultArr\":["
                + balls + "],\"totalSales\":382216540" + data + "}}]}";
    }

    /**
     * Renders each row as "name unitsxprize;" so that a whole table compares as one string, for
     * example "一等奖 7x6120356;".
     */
    private static String rows(List<AwardPrizeItem> table) {
        StringBuilder sb = new StringBuilder();
        for (AwardPrizeItem p : table) sb.append(p.itemName).append(' ').append(p.units).append('x').append(p.prize).append(';');
        return sb.toString();
    }

    @Test
    public void doubleColourDrawKeepsItsSevenNumbersAndSixTierTable() {
        ArrayList<AwardNumberItemDetail> items = AwardParse.parseAwardNumberItemDetails(0, page("SSQ", "03,09,12,18,25,31|07",
                "\"03\",\"09\",\"12\",\"18\",\"25\",\"31\",\"07\"",
                ",\"prize\":{\"firstPrize\":6120356,\"secondPrize\":168431,\"thirdPrize\":3000,\"fourthPrize\":200,\"fifthPrize\":10,\"sixthPrize\":5},"
                + "\"winUnit\":{\"firstWinUnits\":7,\"secondWinUnits\":120,\"thirdWinUnits\":1562,\"fourthWinUnits\":80315,\"fifthWinUnits\":1520340,\"sixthWinUnits\":9807120}"));
        AwardNumberItemDetail d = items.get(0);
        assertEquals("[03, 09, 12, 18, 25, 31, 07]", d.rsultArr.toString());
        assertEquals(382216540L, d.totalSales);
        // Tiers pair their Prize and WinUnits keys by position, first with first through sixth
        // with sixth, so the first tier reads 7 units at 6120356.
        assertEquals("一等奖 7x6120356;二等奖 120x168431;三等奖 1562x3000;四等奖 80315x200;五等奖 1520340x10;六等奖 9807120x5;", rows(d.tableList));
        // SSQ has no additional table, and the parser leaves that field null, not empty.
        assertNull(d.addTableList);
    }

    @Test
    public void superLottoAlsoReadsItsAdditionalTableFromFlatKeys() {
        // add gets no enclosing braces, because the additional-table keys sit flat in periodData
        // beside the prize and winUnit objects.
        StringBuilder prize = new StringBuilder(",\"prize\":{"), units = new StringBuilder(",\"winUnit\":{"), add = new StringBuilder();
        // Keys come from AwardParse's own name arrays, and the loop assumes the four arrays share
        // one length. Tier i gets prize 1000-i and units i in the main table, and prize 800-i and
        // units 10+i in the additional one.
        for (int i = 0; i < AwardParse.AWARD_DLT_PRIZE.length; i++) {
            prize.append(i == 0 ? "" : ",").append('"').append(AwardParse.AWARD_DLT_PRIZE[i]).append("\":").append(1000 - i);
            units.append(i == 0 ? "" : ",").append('"').append(AwardParse.AWARD_DLT_WINUNITS[i]).append("\":").append(i);
            add.append(",\"").append(AwardParse.AWARD_DLT_ADD_PRIZE[i]).append("\":").append(800 - i)
                    .append(",\"").append(AwardParse.AWARD_DLT_ADD_WINUNITS[i]).append("\":").append(10 + i);
        }
        AwardNumberItemDetail d = AwardParse.parseAwardNumberItemDetails(1, page("DLT", "04,11,19,26,32|03,10",
                "\"04\",\"11\",\"19\",\"26\",\"32\",\"03\",\"10\"", prize + "}" + units + "}" + add)).get(0);
        assertEquals(9, d.tableList.size());
        // Tier 0 of the main table: units 0, prize 1000-0=1000.
        assertEquals("一等奖 0x1000;", rows(d.tableList.subList(0, 1)));
        assertEquals("一等奖 10x800;二等奖 11x799;", rows(d.addTableList.subList(0, 2)));
        // The last tier, i=8: prize 800-8=792 and units 10+8=18; its name 12选2 comes from the
        // parser, not from the JSON.
        assertEquals("12选2 18x792;", rows(d.addTableList.subList(8, 9)));
    }
}
