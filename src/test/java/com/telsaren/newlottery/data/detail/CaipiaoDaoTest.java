/*
 * Exercises the lottery DAO on Robolectric's application context. One test stores number bets per
 * game type, then reads, edits and deletes them by id or by type. The other stores
 * competitive-match selections and reads them back onto parsed match objects. Because the DAO
 * comes from a field initializer, its static singleton is reset by reflection before each test
 * method's instance gets it from getInstance.
 */
package com.telsaren.newlottery.data.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class CaipiaoDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so this initializer, and the reset inside
     * freshDao, runs once before every test.
     */
    private final CaipiaoDao dao = freshDao();

    /** The app keeps one DAO for the process; each test starts on a new one over its own empty database. */
    private static CaipiaoDao freshDao() {
        try {
            // Clearing the private static field named instance makes the following getInstance
            // build a new DAO; if that field were renamed, the lookup would fail with an
            // AssertionError.
            Field instance = CaipiaoDao.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return CaipiaoDao.getInstance();
    }

    @Test
    public void betsAreKeptPerGameAndEditedById() {
        // a game with nothing stored: the bet screens go to the picking screen
        assertNull(dao.getBettingNum(dao.queryCursorByType(context, 1)));

        // Two bets go in for type 1 and one for type 2; the type-2 row later shows that deleting
        // by type leaves other types alone.
        dao.insertBettingNum(context, 0, "普通-复式", 1, "双色球", "01 02|03", "01,02|03", 1);
        dao.insertBettingNum(context, 0, "普通-复式", 1, "双色球", "04 05|06", "04,05|06", 2);
        dao.insertBettingNum(context, 0, "直选", 2, "3D", "1 2 3", "1,2,3", 1);

        // getBettingNum reads the first row of the type-1 cursor, which is the first insert here,
        // so its saved number is "01,02|03".
        LotteryInfo first = dao.getBettingNum(dao.queryCursorByType(context, 1));
        assertEquals("01,02|03", first.getSaveNo());
        assertEquals(2, dao.getBettingNumList(context, 1).size());

        // The update rewrites the row with the first bet's id; the list read next still has that
        // row first and the untouched "04,05|06" second.
        dao.updateBettingNum(context, 1, "普通-单式", 1, "双色球", "07 08|09", "07,08|09", 3, first.getId());
        List<LotteryInfo> list = dao.getBettingNumList(context, 1);
        assertEquals("07,08|09", list.get(0).getSaveNo());
        assertEquals(3, list.get(0).getBetCount());
        assertEquals("04,05|06", list.get(1).getSaveNo());

        // Deleting by id drops one of the two type-1 rows; deleting by type then clears the rest
        // while type 2 keeps its single row.
        dao.deleteSingleBettingNum(context, list.get(1).getId());
        assertEquals(1, dao.getBettingNumList(context, 1).size());
        dao.deleteBettingNumByType(context, 1);
        assertEquals(0, dao.getBettingNumList(context, 1).size());
        assertEquals(1, dao.getBettingNumList(context, 2).size());
    }

    @Test
    public void storedMatchSelectionComesBackOntoTheParsedMatch() {
        dao.insertBettingMatch(context, 51, "胜平负", "SPF", 50, "竞彩足球", "英超", "A", "B", 1,
                "3|0", "0|2", "-1", "1.50|3.20|5.00", "001", "false", 0, 0);
        dao.insertBettingMatch(context, 52, "比分", "BF", 50, "竞彩足球", "英超", "C", "D", 1,
                "1:0", "0", "0", "7.00", "002", "false", 0, 1);

        // odds have moved since the pick was stored: the selection's odds follow the new ones
        JinCaiInfo parsed = new JinCaiInfo();
        parsed.setSpVec(new Vector<String>(Arrays.asList("1.45", "3.30", "5.40")));
        // The stored indices 0 and 2 select entries of the parsed odds, so the selection's odds
        // become 1.45 and 5.40 rather than the stored 1.50 and 5.00.
        dao.getJinCaiInfoFromDB(context, parsed, 50, 51, "001");
        assertEquals(Arrays.asList("3", "0"), parsed.getSaveMatchVec());
        assertEquals(Arrays.asList(0, 2), parsed.getCalMatchVec());
        assertEquals(Arrays.asList("1.45", "5.40"), parsed.getSaveSpVec());

        List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
        dao.getBettingMatchList(context, list, 50, 51);
        assertEquals(1, list.size());
        // With index "1" against the stored odds 1.50|3.20|5.00, reading the list again gives 3.20
        // as the only odds, and the dan flag becomes "true".
        dao.updateBettingMatch(context, "1", "1", list.get(0).getId(), "true");
        dao.getBettingMatchList(context, list, 50, 51);
        assertEquals(Arrays.asList("3.20"), list.get(0).getSaveSpVec());
        assertEquals("true", list.get(0).getDan());

        // getBettingMatchList refills the list passed to it: the size drops to 1 after deleting
        // 50/51 and to 0 after deleting all rows.
        dao.deleteBettingMatchByType(context, 50, 51);
        dao.getBettingMatchList(context, list, 50, 52);
        assertEquals(1, list.size());
        dao.deleteAllBettingMatch(context);
        dao.getBettingMatchList(context, list, 50, 52);
        assertEquals(0, list.size());
    }
}
