package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.fragment.MyFragment;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.BfzbItemInfo;
import com.valsalix.sports.util.PlayMediaUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * Live scores as a user runs them from the scores tab (its 足球 page): the league filter, a starred
 * match on the 已关注 tab, the match detail's star, the rows' corners and cards, picking a searched team's matches, a goal notice on the page's own refresh, and the app's own live-score
 * hall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class LiveScoreJobsTest {

    private static JsonObject data;
    private static StubServer server;
    private MainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        server = AppRun.serve(data);
    }

    @After
    public void leaveTheApp() {
        if (main != null) leave(main);
    }

    /** The user leaves the app: the main screen and its tab pause (the score pages stop polling). */
    public static void leave(Activity main) {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(main);
    }

    @Test
    public void theLeagueFilterLeavesOnlyTheChosenLeaguesMatches() throws Exception {
        main = AppRun.main();
        Activity scores = AppRun.tab(main, 1);
        View page = footballPage(scores);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("利物浦"));
        page.findViewById(R.id.iv_screen).performClick();
        Intent asked = AppRun.nextIntent(scores);
        Activity filter = start(asked);
        RecyclerView leagues = filter.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("德甲 (1)", "意甲 (1)", "英超 (1)", "法甲 (1)"), rows(leagues));
        AppRun.tap(filter, "意甲 (1)"); // all are ticked: 意甲 is left out
        assertTrue(AppRun.texts(filter.getWindow().getDecorView()).contains("(隐藏1场)"));
        filter.findViewById(R.id.btn_submit).performClick();
        back(main, scores, asked, filter);
        AppRun.await(() -> !rows(list).contains("国际米兰"));
        assertTrue(rows(list).containsAll(Arrays.asList("拜仁慕尼黑", "利物浦")));
    }

    @Test
    public void theFollowedTabListsTheMatchStarredOnThePage() throws Exception {
        View page = loggedInFootballPage();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("利物浦"));
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRun.texts(list.getChildAt(i)).contains("利物浦")) list.getChildAt(i).findViewById(R.id.iv_star).performClick();
        AppRun.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server) {
            assertTrue(data.getAsJsonArray("liveFollows").toString().contains("\"matchKey\":\"202612170003\""));
        }
        page.findViewById(R.id.stv_five).performClick(); // 已关注
        try {
            AppRun.await(() -> !rows(list).contains("拜仁慕尼黑"));
            List<String> shown = rows(list);
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("利物浦", "阿森纳")));
            assertFalse(shown.contains("国际米兰") || shown.contains("巴黎圣日耳曼"));
        } finally {
            page.findViewById(R.id.stv_two).performClick(); // back to 竞彩: the page keeps its tab across screens
        }
    }

    @Test
    public void theDetailsStarFollowsThenUnfollowsForTheLoggedInUser() throws Exception {
        AppRun.app();
        AppRun.login("13800000002", "abcdef");
        main = AppRun.main();
        Activity scores = AppRun.tab(main, 1);
        View page = footballPage(scores);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("国际米兰"));
        AppRun.tap(scores, "国际米兰");
        Activity detail = AppRun.next(scores);
        View star = detail.findViewById(R.id.iv_collection_btn);
        star.performClick();
        AppRun.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(followed("10002", "202612170002"));
        for (int i = 0; i < 70; i++) { // the header refreshes every 5 s: the star stays on for the user
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        star.performClick();
        AppRun.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followed("10002", "202612170002"));
        star.performClick();
        AppRun.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        close(detail);
        page.findViewById(R.id.stv_five).performClick(); // 已关注
        try {
            AppRun.await(() -> rows(list).contains("国际米兰") && !rows(list).contains("拜仁慕尼黑"));
        } finally {
            page.findViewById(R.id.stv_two).performClick();
        }
    }

    @Test
    public void theListShowsEachMatchsCornersAndCards() throws Exception {
        main = AppRun.main();
        View page = footballPage(AppRun.tab(main, 1));
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("利物浦"));
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRun.texts(list.getChildAt(i)).contains("利物浦")) row = list.getChildAt(i);
        // the detail's 统计 of this match: corners 6:3, yellow cards 0:1, red 0:0
        assertEquals("6", ((TextView) row.findViewById(R.id.tv_home_jaoqiu_number)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_guest_jaoqiu_number)).getText().toString());
        TextView yellow = row.findViewById(R.id.tv_guest_huangbai);
        assertTrue(yellow.isShown() && "1".contentEquals(yellow.getText()));
        assertFalse(row.findViewById(R.id.tv_home_huangbai).isShown() || row.findViewById(R.id.tv_guest_hongbai).isShown());
    }

    @Test
    public void aSearchedTeamsMatchesCanBePicked() throws Exception {
        main = AppRun.main();
        Activity scores = AppRun.tab(main, 1);
        View page = footballPage(scores);
        page.findViewById(R.id.ll_search).performClick();
        Intent toSearch = AppRun.nextIntent(scores);
        Activity search = start(toSearch);
        ((EditText) search.findViewById(R.id.edittext)).setText("阿森");
        RecyclerView teams = search.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(teams).contains("阿森纳"));
        AppRun.tap(search, "阿森纳");
        Intent toPick = AppRun.nextIntent(search);
        Activity picked = start(toPick);
        RecyclerView versus = picked.findViewById(R.id.recyclerView_score);
        AppRun.await(() -> rows(versus).containsAll(Arrays.asList("阿森纳", "切尔西", "利物浦", "2026-12-16 03:45", "2026-12-17 01:00")));
        AppRun.tap(picked, "2026-12-16 03:45");
        rows(versus);
        AppRun.tap(picked, "2026-12-17 01:00");
        AppRun.tap(picked, "确定");
        assertEquals("612160001,612170003", shadowOf(picked).getResultIntent().getStringExtra("backMid"));
        shadowOf(search).receiveResult(toPick, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
        back(main, scores, toSearch, search);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("切尔西")); // the picked matches head the list
        AppRun.tap(scores, "切尔西"); // the finished pick's 分析 lists the two teams' meeting from the data
        Activity detail = AppRun.next(scores);
        AppRun.tap(detail, "分析");
        try {
            assertTrue(AppRun.settle(detail, "最近1场交锋").containsAll(Arrays.asList("12-16", "英超", "阿森纳", "2:1", "切尔西")));
        } finally {
            close(detail);
        }
    }

    /** Leaves a match detail as its back does: its 5 s header timer stops only when it is destroyed, else it asks later tests' servers. */
    private static void close(Activity detail) {
        Instrumentation in = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        in.callActivityOnPause(detail);
        in.callActivityOnDestroy(detail);
    }

    @Test
    public void aGoalInTheDataShowsAsANoticeOnThePagesNextRefresh() throws Exception {
        // Robolectric's media player plays what it is told the length of: the goal sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName()
                + "/" + com.valsalix.sports.R.raw.sound_score), new ShadowMediaPlayer.MediaInfo(600000, 0));
        main = AppRun.main();
        View page = footballPage(AppRun.tab(main, 1));
        RecyclerView list = page.findViewById(R.id.recyclerView), notices = page.findViewById(R.id.goal_toast);
        AppRun.await(() -> rows(list).contains("1-1"));
        synchronized (server) {
            match("202612170003").addProperty("homeFull", "2");
        }
        List<String> notice = rows(notices);
        for (int i = 0; i < 400 && !notice.contains("利物浦"); i++) { // the page refreshes every 8 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            notice = rows(notices);
        }
        assertTrue(notice.toString(), notice.containsAll(Arrays.asList("利物浦", "阿森纳", "2", "1")));
        assertTrue(rows(list).contains("2-1"));
        assertTrue(((MediaPlayer) ReflectionHelpers.getStaticField(PlayMediaUtils.class, "mMediaPlayer")).isPlaying());
    }

    @Test
    public void theLiveScoreHallListsTheDaysMatchesAndKeepsAFavourite() throws Exception {
        AppRun.app();
        AppRun.login("13800000001", "123456");
        Activity hall = hall();
        ListView list = hall.findViewById(R.id.listview);
        AppRun.await(() -> rows(list).containsAll(Arrays.asList("周三001", "拜仁慕", "多特蒙", "国际米", "利物浦", "阿森纳", "1:1")));
        assertEquals("2026-12-16", ((TextView) hall.findViewById(R.id.period_tv)).getText().toString());
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if (AppRun.texts(list.getChildAt(i)).contains("国际米")) row = list.getChildAt(i);
        assertEquals("国际米", ((TextView) row.findViewById(R.id.team_name_zhu_tv)).getText().toString());
        row.findViewById(R.id.left_part_rl).performClick();
        AppRun.await(() -> {
            synchronized (server) {
                return data.getAsJsonArray("matchFavourites").size() == 1;
            }
        });
        assertEquals("202612170002", data.getAsJsonArray("matchFavourites").get(0).getAsJsonObject().get("mid").getAsString());
        ((FlsdListView) list).downRefresh();
        AppRun.await(() -> list.getCount() > 2 && ((BfzbItemInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).isShouCang());
        hall.finish(); // leaving the hall stops its pollers
    }

    private static boolean followed(String user, String match) {
        synchronized (server) {
            for (JsonElement f : data.getAsJsonArray("liveFollows"))
                if (f.getAsJsonObject().get("userToken").getAsString().equals(user) && f.getAsJsonObject().get("matchKey").getAsString().equals(match)) return true;
            return false;
        }
    }

    /** A match event of neither side: the half-time note. */
    private static JsonObject halfTimeNote() {
        JsonObject note = new JsonObject();
        note.addProperty("minute", "45");
        note.addProperty("team", "");
        note.addProperty("kind", "");
        note.addProperty("text", "上半场结束");
        return note;
    }

    /** The scores tab's football page, for a logged-in user. */
    private View loggedInFootballPage() throws Exception {
        AppRun.app();
        AppRun.login("13800000001", "123456");
        main = AppRun.main();
        return footballPage(AppRun.tab(main, 1));
    }

    /** Opens 利物浦's detail from the scores tab's football list. */
    private Activity liverpoolDetail() throws Exception {
        main = AppRun.main();
        Activity scores = AppRun.tab(main, 1);
        RecyclerView list = footballPage(scores).findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("利物浦"));
        AppRun.tap(scores, "利物浦");
        return AppRun.next(scores);
    }

    private static JsonObject match(String id) {
        for (JsonElement m : data.getAsJsonArray("matches"))
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) return m.getAsJsonObject();
        throw new AssertionError(id);
    }

    private static View footballPage(Activity scores) {
        for (Fragment f : ((FragmentActivity) scores).getSupportFragmentManager().getFragments())
            if (f instanceof MyFragment) return f.getView();
        throw new AssertionError("no football page");
    }

    /** The texts of a list's rows once it has room (the placeholder layouts leave lists no height). */
    private static List<String> rows(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return AppRun.texts(list);
    }

    private static Activity start(Intent i) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        AppRun.settle(screen, null);
        return screen;
    }

    /** Back from a screen the tab started for a result: the tab pauses, takes the result and resumes. */
    private static void back(MainActivity main, Activity tab, Intent asked, Activity done) throws Exception {
        Instrumentation in = ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
        in.callActivityOnPause(main);
        ShadowActivity from = shadowOf(done);
        shadowOf(tab).receiveResult(asked, from.getResultCode(), from.getResultIntent());
        in.callActivityOnResume(main);
        AppRun.settle(tab, null);
    }

    /** Back on 关注的足球 after 胜负彩's followed list and a trip to 竞彩足球, the marked 竞彩 shows its own followed match. */
    @Test
    public void theFollowedPanelLoadsTheLotteryItMarks() throws Exception {
        AppRun.app();
        AppRun.login("13800000001", "123456");
        JsonObject followed = new JsonObject();
        followed.addProperty("userName", "13800000001");
        followed.addProperty("mid", "202612170002");
        followed.addProperty("lkey", "jczq");
        followed.addProperty("periodNumber", "2026-12-16");
        synchronized (server) {
            data.getAsJsonArray("matchFavourites").add(followed);
        }
        Activity hall = hall();
        try {
            ListView list = hall.findViewById(R.id.listview);
            pick(hall, "关注的足球");
            AppRun.await(() -> rows(list).contains("国际米"));
            AppRun.find(hall.getWindow().getDecorView(), "胜负彩").performClick(); // the panel's toggle
            AppRun.await(() -> !rows(list).contains("国际米"));
            pick(hall, "竞彩足球");
            AppRun.await(() -> rows(list).contains("拜仁慕"));
            pick(hall, "关注的足球");
            AppRun.await(() -> rows(list).contains("国际米") && !rows(list).contains("拜仁慕"));
        } finally {
            hall.finish(); // leaving the hall stops its pollers
            synchronized (server) {
                data.getAsJsonArray("matchFavourites").remove(followed);
            }
        }
    }

    /** The app's own live-score hall, from the home screen that no screen opens. */
    private static Activity hall() throws Exception {
        Activity home = start(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        home.findViewById(R.id.bt_bfzb).performClick();
        return AppRun.next(home);
    }

    /** Picks a play way in the hall's title menu. */
    private static void pick(Activity hall, String way) throws Exception {
        hall.findViewById(R.id.center_layout).performClick(); // a click: the CJK title measures ~0 px under Robolectric
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.find(menu.getContentView(), way).performClick();
        AppRun.settle(hall, null);
    }

    /** A match event of neither side (a half-time note) in the data: the detail's 事件 page still lists the match's events. */
    @Test
    public void theEventsPageListsTheEventsBesideOneOfNeitherSide() throws Exception {
        JsonObject note = halfTimeNote();
        synchronized (server) {
            match("202612170003").getAsJsonArray("events").add(note);
        }
        Activity detail = liverpoolDetail();
        try {
            View events = detail.findViewById(R.id.lv_event_record); // the first page
            AppRun.await(() -> rows(events).contains("7号 禁区内推射"));
            assertTrue(rows(events).containsAll(Arrays.asList("23'", "9号 头球破门", "38'", "5号 黄牌", "45'", "61'")));
        } finally {
            close(detail);
            synchronized (server) {
                match("202612170003").getAsJsonArray("events").remove(note);
            }
        }
    }

    /** The same from the 竞彩足球 pick screen: a row's link opens the match's 八方 page, whose 事件 lists an event of neither side. */
    @Test
    public void thePickScreensMatchPageListsAnEventOfNeitherSide() throws Exception {
        JsonObject note = halfTimeNote();
        com.google.gson.JsonArray events = new com.google.gson.JsonArray();
        events.add(note);
        synchronized (server) {
            match("202612170001").add("events", events);
        }
        main = AppRun.main();
        Activity pick = MatchPlayTest.open(AppRun.tab(main, 0), "竞彩足球", null, 0);
        Activity detail = null;
        try {
            View row = MatchPlayTest.row(pick, 0);
            row.findViewById(R.id.match_name_time_layout).performClick(); // opens the row's facts, with the match's id
            AppRun.settle(pick, null);
            row.findViewById(R.id.ll_goto_livescore).performClick();
            detail = AppRun.next(pick);
            ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tab_layout)).getChildAt(0);
            tabs.getChildAt(0).performClick(); // 事件
            View list = detail.findViewById(R.id.lvScoreEvent);
            AppRun.await(() -> rows(list).contains("45'"));
        } finally {
            if (detail != null) close(detail);
            pick.finish();
            synchronized (server) {
                match("202612170001").remove("events");
            }
        }
    }

    /** The open detail of a live match that ends: the header's next refresh shows 完 and the score leaves the live yellow. */
    @Test
    public void theDetailsScoreLeavesTheLiveYellowWhenTheMatchEnds() throws Exception {
        Activity detail = liverpoolDetail();
        TextView score = detail.findViewById(R.id.tv_score), time = detail.findViewById(R.id.tv_time);
        int yellow = Color.parseColor("#ffe748");
        try {
            AppRun.await(() -> score.getCurrentTextColor() == yellow);
            synchronized (server) {
                match("202612170003").addProperty("status", "finished");
            }
            for (int i = 0; i < 70 && !"完".contentEquals(time.getText()); i++) { // the header refreshes every 5 s
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertEquals("完", time.getText().toString());
            assertNotEquals(yellow, score.getCurrentTextColor());
        } finally {
            close(detail);
            synchronized (server) {
                match("202612170003").addProperty("status", "live");
            }
        }
    }

    /** A match without 大小球 odds: after the 走地 page's 胜平负 rows, its 大小球 tab shows 暂无数据 and none of those rows. */
    @Test
    public void theRollingBallsTabWithoutOddsDropsTheOtherTabsRows() throws Exception {
        JsonElement total = match("202612170003").get("total");
        Activity detail = liverpoolDetail();
        try {
            AppRun.tap(detail, "走地");
            View page = null;
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments())
                if (f instanceof com.valsalix.sports.score.fragment.RollingBallFragment) page = f.getView();
            View odds = page.findViewById(R.id.yPanListView), nothing = page.findViewById(R.id.tv_nothing);
            AppRun.await(() -> rows(odds).contains("12-17 01:00"));
            synchronized (server) {
                match("202612170003").remove("total");
            }
            AppRun.tap(detail, "大小球");
            AppRun.await(nothing::isShown);
            assertFalse(rows(odds).contains("12-17 01:00"));
        } finally {
            close(detail);
            synchronized (server) {
                match("202612170003").add("total", total);
            }
        }
    }

    /** On 已关注 a new day's matches reach the server: 已关注 stays the chosen tab, and a tap on 竞彩 loads 竞彩's list again. */
    @Test
    public void theFollowedTabStaysChosenWhenTheServerGainsADay() throws Exception {
        View page = loggedInFootballPage();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppRun.await(() -> rows(list).contains("拜仁慕尼黑"));
        JsonObject earlier = match("202612160001").deepCopy();
        earlier.addProperty("id", "202612140001");
        earlier.addProperty("matchDate", "2026-12-13");
        synchronized (server) {
            data.getAsJsonArray("matches").add(earlier);
        }
        try {
            page.findViewById(R.id.stv_five).performClick(); // 已关注
            AppRun.await(() -> !rows(list).contains("拜仁慕尼黑"));
            assertTrue(page.findViewById(R.id.stv_five).findViewById(R.id.ll_parent).isSelected());
            assertFalse(page.findViewById(R.id.stv_two).findViewById(R.id.ll_parent).isSelected());
        } finally {
            page.findViewById(R.id.stv_two).performClick(); // back to 竞彩
            synchronized (server) {
                data.getAsJsonArray("matches").remove(earlier);
            }
        }
        AppRun.await(() -> rows(list).contains("拜仁慕尼黑"));
    }

    /** 竞彩 tapped while the server is out of reach, before any scores came: the page stays, and its next refresh shows 竞彩's matches. */
    @Test
    public void aTabTappedBeforeTheFirstScoresLeavesThePageToLoadThem() throws Exception {
        main = AppRun.main();
        int port = server.port();
        server.stop();
        View page;
        try {
            page = footballPage(AppRun.tab(main, 1));
            page.findViewById(R.id.stv_two).performClick(); // 竞彩
        } finally {
            server.listen(port);
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < 400 && !rows(list).contains("拜仁慕尼黑"); i++) { // the page refreshes every 8 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(rows(list).contains("拜仁慕尼黑"));
        assertTrue(page.findViewById(R.id.stv_two).findViewById(R.id.ll_parent).isSelected());
    }
}
