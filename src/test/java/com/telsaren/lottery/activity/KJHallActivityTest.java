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

import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** The award hall (the main screen's 开奖 tab) lists each lottery's latest draw from the server; a draw's detail shows its numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class KJHallActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.serve(StubServer.loadData(null));
    }

    /** The main screen stays in the app's list of open screens (a static) otherwise, where the next test classes find it. */
    @After
    public void closeScreens() {
        LocalActivityMgr.getInstance().clearActivity();
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).length() > 0 ? ((TextView) v).getText() + " " : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    static <T extends Activity> T open(Intent next, Class<T> c) {
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    @Test
    public void hallShowsLatestDrawsAndTheDetailShowsTheNumbers() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 3);
        ListView list = hall.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 3);
        View ssq = list.getAdapter().getView(1, null, list);
        assertEquals("双色球 第2026145期 2026-12-15 21:15:00 03 09 12 18 25 31 07 ", text(ssq));
        assertTrue(text(list.getAdapter().getView(2, null, list)).startsWith("大乐透 第2026144期 2026-12-15 21:25:00 04 11 19 26 32 03 10"));

        AppRun.tap(hall, "双色球");
        AwardHistoryActivity history = open(AppRun.nextIntent(hall), AwardHistoryActivity.class);
        ListView periods = history.findViewById(R.id.listview);
        await(() -> periods.getAdapter().getCount() > 2);
        periods.performItemClick(null, 1, 0);
        AwardDetailActivity detail = open(shadowOf(history).getNextStartedActivity(), AwardDetailActivity.class);
        String shown = text(detail.findViewById(R.id.award_content));
        assertTrue(shown, shown.startsWith("03 09 12 18 25 31 07 "));
        assertEquals("第2026145期", ((TextView) detail.findViewById(R.id.period)).getText().toString());
    }
}
