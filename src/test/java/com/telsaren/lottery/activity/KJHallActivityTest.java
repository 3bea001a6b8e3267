/*
 * Robolectric tests for the award list on the main screen's fourth tab (index 3), run against a
 * stub server that is started once per class from loaded JSON data. Each test waits until the
 * list's adapter has filled, opens rows or draws, and compares the shown text with what the data
 * holds. The data object and the server are static and shared by every test. Tests that change the
 * data or stop the server put it back in a finally block, and the screen registry is cleared after
 * each test.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.AwardLotteryBean;
import com.telsaren.newlottery.serializable.AwardNumberItemDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The award hall (the main screen's 开奖 tab) lists each lottery's latest draw from the server; a draw's detail shows its numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class KJHallActivityTest {
    // The stub server serves this same object, so a change made here during a test is what the app
    // reads on its next request.
    static JsonObject DATA;
    // Kept so a test can stop it and then listen again on the same port.
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        server = AppRun.serve(DATA);
    }

    /** The main screen stays in the app's list of open screens (a static) otherwise, where the next test classes find it. */
    @After
    public void closeScreens() {
        // Without this, the registry would hand this class's main screen to later classes, since
        // it is static.
        LocalActivityMgr.getInstance().clearActivity();
    }

    // Polls up to 100 times, each a 50 ms sleep followed by an idle of the main looper, so the
    // wait is about 5 s in all. The final assertTrue makes a timeout fail the test instead of
    // returning quietly. The condition is evaluated on every pass, so it should only read state.
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    // Walks the views depth-first in child order and emits each non-empty TextView's text followed
    // by one space. Empty text views add nothing, so a row of number views reads like "03 09 ...
    // 07 ", trailing space included.
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).length() > 0 ? ((TextView) v).getText() + " " : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    // Asserting the target class first gives a clear failure when a click starts the wrong screen,
    // before setup() creates and resumes it.
    static <T extends Activity> T open(Intent next, Class<T> c) {
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    /** From the hall, 双色球's draws, then the newest draw's detail. */
    private static AwardDetailActivity newestSsqDetail(Activity hall) throws Exception {
        AppRun.tap(hall, "双色球");
        AwardHistoryActivity history = open(AppRun.nextIntent(hall), AwardHistoryActivity.class);
        ListView periods = history.findViewById(R.id.listview);
        // More than two items ensures position 1 exists; the loops below also start at position 1,
        // skipping position 0.
        await(() -> periods.getAdapter().getCount() > 2);
        periods.performItemClick(null, 1, 0);
        return open(shadowOf(history).getNextStartedActivity(), AwardDetailActivity.class);
    }

    @Test
    public void hallShowsLatestDrawsAndTheDetailShowsTheNumbers() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 3);
        ListView list = hall.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 3);
        View ssq = list.getAdapter().getView(1, null, list);
        assertEquals("双色球 第2026145期 2026-12-15 21:15:00 03 09 12 18 25 31 07 ", text(ssq));
        assertTrue(text(list.getAdapter().getView(2, null, list)).startsWith("大乐透 第2026144期 2026-12-15 21:25:00 04 11 19 26 32 03 10"));

        AwardDetailActivity detail = newestSsqDetail(hall);
        String shown = text(detail.findViewById(R.id.award_content));
        assertTrue(shown, shown.startsWith("03 09 12 18 25 31 07 "));
        assertEquals("第2026145期", ((TextView) detail.findViewById(R.id.period)).getText().toString());
    }

    /**
     * Each row of the hall opens its draws: a number game's history (快3's and 排列五's too) lists the data's draws and
     * the latest opens its detail; 快乐8's and the match games' screens show the row's period or match.
     */
    @Test
    public void everyRowOfTheHallOpensItsDraws() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 3);
        ListView list = hall.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 3);
        for (int row = 1; row < list.getAdapter().getCount(); row++) {
            AwardLotteryBean item = (AwardLotteryBean) list.getAdapter().getItem(row);
            // The click goes to a freshly built row view, so the row's own click handler opens the
            // screen, not the list's item listener.
            list.getAdapter().getView(row, null, list).performClick();
            Activity screen = AppRun.next(hall);
            String type = item.getLotteryType(), latest = "第" + item.getPeriodNumber() + "期";
            List<String> shown = AppRun.settle(screen, null);
            if (!(screen instanceof AwardHistoryActivity)) {
                // Screens other than a history pass if they show the row's period, or the part of
                // result_1 before its first "|".
                assertTrue(type + " " + shown, shown.contains(latest) || shown.contains(item.getResult_1().split("\\|")[0]));
                continue;
            }
            List<String> drawn = new ArrayList<>(), listed = new ArrayList<>();
            // The expected periods are every draw of each data lottery with the row's type, in
            // data order. The shown list must match that order exactly, with position 0 and null
            // items left out.
            for (JsonElement e : DATA.getAsJsonArray("lotteries"))
                if (type.equals(e.getAsJsonObject().get("type").getAsString())) for (JsonElement d : e.getAsJsonObject().getAsJsonArray("draws"))
                    drawn.add(d.getAsJsonObject().get("periodNumber").getAsString());
            ListView draws = screen.findViewById(R.id.listview);
            for (int i = 1; i < draws.getAdapter().getCount(); i++)
                if (draws.getAdapter().getItem(i) != null) listed.add(((AwardNumberItemDetail) draws.getAdapter().getItem(i)).periodNumber);
            assertEquals(type + " " + shown, drawn, listed);
            draws.performItemClick(null, 1, 0);
            // Position 1 is the newest draw, so its detail must name the same period as the hall
            // row.
            assertTrue(type, AppRun.texts(AppRun.next(screen).getWindow().getDecorView()).contains(latest));
        }
    }

    /** A pull-down while the server can't be reached ends: the error is shown and the header no longer says it refreshes. */
    @Test
    public void aRefreshThatFailsEnds() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 3);
        FlsdListView list = hall.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 3);
        // The port is saved so the finally block reopens the server where DATA's clients already
        // point, even if the wait fails.
        int port = server.port();
        server.stop();
        try {
            list.downRefresh();
            AppRun.await(() -> ShadowToast.showedToast("加载数据失败，稍后再试！"));
        } finally {
            server.listen(port);
        }
        List<String> shown = AppRun.settle(hall, null);
        // Once the failure is shown, the header must have gone back to its idle text rather than
        // stay on the refreshing one.
        assertTrue(shown.toString(), shown.contains("下拉刷新") && !shown.contains("正在刷新..."));
    }

    /** A 双色球 draw whose prize table isn't out yet (no prize, no winUnit) is still listed with the others, and its detail opens. */
    @Test
    public void aDrawWithoutItsPrizeTableIsStillListed() throws Exception {
        JsonObject newest = null;
        // If several lotteries have type SSQ, the last one's first draw is used.
        for (JsonElement e : DATA.getAsJsonArray("lotteries"))
            if ("SSQ".equals(e.getAsJsonObject().get("type").getAsString())) newest = e.getAsJsonObject().getAsJsonArray("draws").get(0).getAsJsonObject();
        // The removed elements are kept so the finally block can restore them for the tests that
        // follow, which share DATA.
        JsonElement prize = newest.remove("prize"), units = newest.remove("winUnit");
        try {
            Activity hall = AppRun.tab(AppRun.main(), 3);
            ListView list = hall.findViewById(R.id.listview);
            await(() -> list.getAdapter().getCount() > 3);
            AwardDetailActivity detail = newestSsqDetail(hall);
            assertEquals("第2026145期", ((TextView) detail.findViewById(R.id.period)).getText().toString());
        } finally {
            newest.add("prize", prize);
            newest.add("winUnit", units);
        }
    }
}
