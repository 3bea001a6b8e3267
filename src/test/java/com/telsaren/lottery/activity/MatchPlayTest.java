package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.detail.CaipiaoDao;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * The match games' play ways, from the home hall: the play way chosen in the title's chooser, picks on the
 * match rows (their buttons, or the option dialogs they open), then the bet confirmation's count, cost and
 * award range from the picked odds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class MatchPlayTest {
    static StubServer server;

    @BeforeClass
    public static void serve() throws Exception {
        JsonObject data = StubServer.loadData(null);
        JsonArray matches = data.getAsJsonArray("matches");
        // a further result on 湖人-勇士's day, 湖人 lost at 掘金: 湖人 1-1, 掘金 1-0
        JsonObject again = copyOf(matches, "202612160301", "202612160302", "周二302");
        again.addProperty("home", "掘金");
        again.addProperty("away", "湖人");
        again.addProperty("homeFull", "115");
        again.addProperty("awayFull", "109");
        // a fourth open football match on the day: 国际米兰-AC米兰's odds (胜 2.05)
        JsonObject another = copyOf(matches, "202612170002", "202612170005", "周三005");
        another.addProperty("league", "西甲");
        another.addProperty("home", "巴塞罗那");
        another.addProperty("away", "瓦伦西亚");
        another.addProperty("time", "2026-12-17 05:00:00");
        server = AppRun.serve(data);
    }

    /** A copy of the match with the given id, under a new id and number, added to the matches. */
    static JsonObject copyOf(JsonArray matches, String id, String newId, String num) {
        for (JsonElement e : matches)
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject copy = e.getAsJsonObject().deepCopy();
                copy.addProperty("id", newId);
                copy.addProperty("num", num);
                matches.add(copy);
                return copy;
            }
        throw new AssertionError("no match " + id);
    }

    @After
    public void forgetPicks() { // the picks' table outlives the test
        CaipiaoDao.getInstance().deleteAllBettingMatch(RuntimeEnvironment.getApplication());
    }

    /** The game's pick screen, tapped in the home hall, on the play way of that name (the nth of that name). */
    static Activity open(Activity hall, String game, String way, int nth) throws Exception {
        AppRun.tap(hall, game);
        Activity pick = AppRun.next(hall);
        if (way != null) {
            pick.findViewById(R.id.center_textview).performClick();
            List<TextView> ways = new ArrayList<>();
            all(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ways);
            ways.removeIf(t -> !t.getText().toString().equals(way));
            ways.get(nth).performClick();
            AppRun.settle(pick, null);
        }
        return pick;
    }

    static void all(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
    }

    /** The nth match row (first day) that the pick screen's list shows, once its matches are in. */
    static View row(Activity pick, int nth) throws Exception {
        ExpandableListView list = pick.findViewById(R.id.award_match_list);
        long at = ExpandableListView.getPackedPositionForChild(0, nth);
        AppRun.await(() -> list.getExpandableListAdapter() != null && list.getChildAt(list.getFlatListPosition(at) - list.getFirstVisiblePosition()) != null);
        View row = list.getChildAt(list.getFlatListPosition(at) - list.getFirstVisiblePosition());
        assertTrue(row.isShown() && row.getHeight() > 0);
        return row;
    }

    static String texts(View v) {
        List<TextView> out = new ArrayList<>();
        all(v, out);
        StringBuilder b = new StringBuilder();
        for (TextView t : out) if (t.getVisibility() == View.VISIBLE) b.append(t.getText()).append('|');
        return b.toString();
    }

    /** Taps the row's button of that id; where it opens a dialog, the options of those texts, then OK. */
    static void press(Activity pick, int nth, int button, String... options) throws Exception {
        View b = row(pick, nth).findViewById(button);
        assertTrue(b.isShown() && b.getWidth() > 0);
        b.performClick();
        if (options.length > 0) {
            shadowOf(Looper.getMainLooper()).idle(); // the dialog lays out its options
            Dialog d = ShadowDialog.getLatestDialog();
            List<TextView> views = new ArrayList<>();
            all(d.getWindow().getDecorView(), views);
            for (String o : options) for (TextView t : views) if (t.getText().toString().startsWith(o)) t.performClick();
            d.findViewById(R.id.ok).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays its rows out again
    }

    @Test
    public void footballTwoToOneShowsTheAwardRangeOfThePickedOdds() throws Exception {
        MainActivity main = AppRun.main();
        AppRun.login("13800000001", "123456");
        Activity pick = open(AppRun.tab(main, 0), "竞彩足球", "胜平负", 0);
        press(pick, 0, 1); // 胜 1.62
        press(pick, 0, 2); // 平 4.05
        press(pick, 1, 1); // 胜 2.05
        press(pick, 1, 2); // 平 3.20
        press(pick, 1, 3); // 负 3.55
        pick.findViewById(R.id.buy_it).performClick();
        ZCBetOkActivityNew ok = AppRun.next(pick);
        List<String> shown = AppRun.settle(ok, "参考奖金:6.64~28.76"); // 1.62 x 2.05 x 2 up to 4.05 x 3.55 x 2
        assertTrue(String.valueOf(shown), shown.contains("6注1倍12元") && shown.contains("参考奖金:6.64~28.76"));
        ok.findViewById(R.id.pay).performClick();
        String post = AppRun.nextIntent(ok).getStringExtra("BET_POSTSTR");
        assertTrue(post, post.contains("\"playType\":\"FSPF\"") && post.contains("\"units\":6"));
    }

    /** 胜 on the four matches of 竞彩足球 胜平负, to the list of picks. */
    static ZCBetOkActivityNew fourWins() throws Exception {
        Activity pick = open(AppRun.tab(AppRun.main(), 0), "竞彩足球", "胜平负", 0);
        ExpandableListView list = pick.findViewById(R.id.award_match_list);
        AppRun.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getChildrenCount(0) == 4);
        for (int i = 0; i < 4; i++) {
            list.setSelection(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, i))); // scrolled to the row
            shadowOf(Looper.getMainLooper()).idle();
            press(pick, i, 1); // 胜
        }
        AppRun.touch(pick, pick.findViewById(R.id.buy_it));
        return AppRun.next(pick);
    }

    /** The list of picks' 更多: the shown dialog of the pass ways' grid. */
    static Dialog moreWays(ZCBetOkActivityNew ok) throws Exception {
        AppRun.settle(ok, "更多");
        AppRun.touch(ok, AppRun.find(ok.getWindow().getDecorView(), "更多"));
        Dialog ways = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.chuan_gridview) != null) ways = d;
        shadowOf(Looper.getMainLooper()).idle(); // the dialog lays out its grid
        return ways;
    }

    /**
     * 4串4 is four 3串1 bets: with 胜 on four matches (1.62, 2.05, 1.45, 2.05) the award runs from the least 3串1
     * (1.62 x 2.05 x 1.45 x 2 = 9.63) to all four of them (9.63 + 13.62 + 9.63 + 12.19 = 45.065, shown cut to 45.06).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void footballFourByFourShowsTheAwardRangeOfItsThreeMatchBets() throws Exception {
        ZCBetOkActivityNew ok = fourWins();
        Dialog ways = moreWays(ok);
        AppRun.find(ways.getWindow().getDecorView(), "4串4").performClick();
        ways.findViewById(R.id.ok).performClick();
        List<String> shown = AppRun.settle(ok, null);
        assertTrue(String.valueOf(shown), shown.contains("4注1倍8元") && shown.contains("参考奖金:9.63~45.06"));
    }

    /** 北单 胜 on two matches: 单关 and 2串1, then 单关 taken off again, show the award range of 2串1 alone. */
    @Test
    public void aPassTakenOffAgainLeavesTheAwardRangeOfThePassesLeft() throws Exception {
        Activity pick = open(AppRun.tab(AppRun.main(), 0), "北京单场", null, 0);
        press(pick, 0, 1);
        press(pick, 1, 1);
        AppRun.tap(pick, "确定");
        ZCBetOkActivity ok = AppRun.next(pick);
        int single = R.id.tb_bet_confirm_bottom_guoguanfangshi_0, two = R.id.tb_bet_confirm_bottom_guoguanfangshi_1;
        assertEquals("单关 2串1", ((TextView) ok.findViewById(single)).getText() + " " + ((TextView) ok.findViewById(two)).getText());
        String twoToOne = pass(ok, two);
        pass(ok, two);
        pass(ok, single);
        pass(ok, two);
        assertEquals(twoToOne, pass(ok, single));
    }

    /** A finger's tap on the pass's button of the list of picks, then the award range shown (参考奖金:least~most). */
    static String pass(Activity ok, int pass) throws Exception {
        AppRun.touch(ok, ok.findViewById(pass));
        List<String> shown = AppRun.settle(ok, null);
        for (String t : shown) if (t.startsWith("参考奖金")) return t;
        throw new AssertionError(shown.toString());
    }

    @Test
    public void basketballMixedPassReachesItsListOfPicks() throws Exception {
        MainActivity main = AppRun.main();
        Activity pick = open(AppRun.tab(main, 0), "竞彩篮球", null, 0); // 混合过关 first
        press(pick, 0, 14, "主负");  // 胜负 2.60
        press(pick, 1, 15, "主胜");  // 让分胜负 1.75
        press(pick, 1, 17, "大分");  // 大小分 1.85
        pick.findViewById(R.id.buy_it).performClick();
        ZCBetOkActivityNew ok = AppRun.next(pick);
        List<String> shown = AppRun.settle(ok, null);
        // both plays of the second match can come in: 2.60 x (1.75 + 1.85) x 2 at most
        assertTrue(String.valueOf(shown), shown.contains("2注1倍4元") && shown.contains("参考奖金:9.1~18.72"));
        ListView picks = ok.findViewById(R.id.betting_list);
        String first = texts(picks.getChildAt(0)), second = texts(picks.getChildAt(1)); // the rows the list shows
        assertTrue(first, first.contains("热火") && first.contains("胜负:(主负)"));
        assertTrue(second, second.contains("掘金") && second.contains("让分胜负:(主胜)") && second.contains("大小分:(大分)"));
    }

    @Test
    public void basketballMixedPassUnfoldsEveryPlayOfAMatch() throws Exception {
        Activity pick = open(AppRun.tab(AppRun.main(), 0), "竞彩篮球", null, 0); // 混合过关 first
        press(pick, 0, 18, "大分", "主胜6-10"); // 展开全部: 大小分 and 胜分差 in one dialog
        String first = texts(row(pick, 0));
        assertTrue(first, first.contains("胜负|让分胜负|已选|已选|展开全部"));
        assertTrue(((TextView) pick.findViewById(R.id.total_price)).getText().toString().contains("已选择1场"));
    }

    /** A 竞彩篮球 胜负 row's facts, touched open, show the 胜负 odds of 热火 (away, 2.60) and 凯尔特人 (home, 1.40). */
    @Test
    public void basketballMatchFactsShowTheOdds() throws Exception {
        Activity pick = open(AppRun.tab(AppRun.main(), 0), "竞彩篮球", "胜负", 0);
        AppRun.touch(pick, row(pick, 0).findViewById(R.id.match_name_time_layout));
        TextView away = row(pick, 0).findViewById(R.id.tv_visit_peilu), home = row(pick, 0).findViewById(R.id.tv_host_peilu);
        AppRun.await(() -> away.getText().length() > 0);
        assertTrue(away.isShown());
        assertEquals("客胜2.60|主胜1.40", away.getText() + "|" + home.getText());
    }

    @Test
    public void mixedFootballAndUpDownOddEvenListTheirMatches() throws Exception {
        MainActivity main = AppRun.main();
        Activity hall = AppRun.tab(main, 0);
        Activity mixed = open(hall, "竞彩足球", "混投", 0);
        String third = texts(row(mixed, 2));
        assertTrue(third, third.contains("巴黎圣日耳曼") && third.contains("胜  1.45") && third.contains("负  2.40"));
        row(mixed, 2).findViewById(R.id.tvWanFa).performClick(); // 展开全部: every play of the match
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment all = (DialogFragment) mixed.getFragmentManager().findFragmentByTag("AskMatchDialog");
        AppRun.await(() -> AppRun.find(all.getDialog().getWindow().getDecorView(), "1:0") != null);
        for (String cell : new String[]{"1:0", "胜胜"}) ((View) AppRun.find(all.getDialog().getWindow().getDecorView(), cell).getParent()).performClick();
        all.getDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(row(mixed, 2)).contains("已选\n2项"));
        Activity upDown = open(hall, "北京单场", "上下单双", 0);
        String first = texts(row(upDown, 0));
        assertTrue(first, first.contains("拜仁慕尼黑") && first.contains("上单 3.60") && first.contains("下双 3.40"));
    }

    @Test
    public void aPoolMatchsAnalysisShowsBothTeamsTables() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, "胜负彩");
        Activity pick = AppRun.next(hall);
        AppRun.tap(pick, "析"); // the first match of the open period
        Activity info = AppRun.next(pick);
        List<String> shown = AppRun.settle(info, "总");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("曼城", "利物浦", "历史排名", "总", "主", "客")));
    }

    /** A match's analysis that can't load (the server can't be reached) says so, and its 历史排名 header still folds. */
    @Test
    public void aFailedAnalysisSaysSoAndItsRankingStillFolds() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, "胜负彩");
        Activity pick = AppRun.next(hall);
        int port = server.port();
        server.stop();
        Activity info;
        try {
            AppRun.tap(pick, "析"); // the first match of the open period
            info = AppRun.next(pick);
            AppRun.await(() -> ShadowToast.showedToast("加载失败"));
        } finally {
            server.listen(port);
        }
        AppRun.touch(info, info.findViewById(R.id.ll_historical_ranking));
        assertEquals(View.GONE, info.findViewById(R.id.llJiFenRank).getVisibility());
    }

    /**
     * 排名 on a phone: the analysis screen's 排名 tab, touched, lists the league's table from the data's results (a
     * 胜负彩 英超 match; 湖人-勇士 from the scores tab's 篮球 page, whose 东部/西部 switch shows the eastern teams first and,
     * touched on 西部, the western ones, by 胜率: 掘金 at 1-0 above 湖人 at 1-1); an 意甲 match, whose league has no result
     * yet, shows the empty view.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRankTabListsTheLeaguesTable() throws Exception {
        MainActivity main = AppRun.main();
        Activity hall = AppRun.tab(main, 0);
        AppRun.tap(hall, "胜负彩");
        Activity pool = AppRun.next(hall);
        AppRun.touch(pool, AppRun.find(pool.getWindow().getDecorView(), "析")); // 曼城-利物浦
        assertEquals("[1, 阿森纳, 1, 1, 0, 0, 2, 1, 3, 2, 切尔西, 1, 0, 0, 1, 1, 2, 0]", rank(AppRun.next(pool)).toString());

        ListView matches = pool.findViewById(R.id.award_match_list); // 尤文图斯-那不勒斯
        matches.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        View juve = AppRun.find(pool.getWindow().getDecorView(), "尤文图斯");
        while (juve.getParent() != matches) juve = (View) juve.getParent();
        AppRun.touch(pool, AppRun.find(juve, "析"));
        Activity serieA = AppRun.next(pool);
        assertEquals("[]", rank(serieA).toString());
        assertTrue(serieA.findViewById(R.id.nsNoData).isShown());

        Activity scores = AppRun.tab(main, 1);
        AppRun.touch(scores, AppRun.find(scores.findViewById(R.id.tab_layout_navi), "篮球"));
        AppRun.settle(scores, "湖人");
        AppRun.tap(scores, "湖人");
        Activity nba = AppRun.next(scores);
        assertEquals("[1, 热火, 1, 0, 100.0%, 2, 凯尔特人, 0, 1, 0.0%]", rank(nba).toString()); // 东部 first
        View eastWest = nba.findViewById(R.id.segmentControlEastWest);
        assertTrue(eastWest.isShown() && eastWest.getHeight() > 0 && AppRun.find(eastWest, "东部") != null);
        AppRun.touch(nba, AppRun.find(eastWest, "西部"));
        assertEquals("[1, 掘金, 1, 0, 100.0%, 2, 湖人, 1, 1, 50.0%, 3, 勇士, 0, 1, 0.0%]", rows(nba).toString());
        LiveScoreJobsTest.leave(main);
    }

    /**
     * An unstarted NBA match (掘金-太阳 from the scores tab's 篮球 page) opens on 分析; touched on 大小, then on 排名, the
     * 排名 page, made beside 大小 while unseen, lists the league's table.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRankTabBesideTheShownOneListsTheTable() throws Exception {
        MainActivity main = AppRun.main();
        Activity scores = AppRun.tab(main, 1);
        AppRun.touch(scores, AppRun.find(scores.findViewById(R.id.tab_layout_navi), "篮球"));
        AppRun.settle(scores, "湖人");
        View row = AppRun.find(scores.getWindow().getDecorView(), "湖人");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ((ListView) row.getParent()).setSelection(3); // the day's last match
        AppRun.settle(scores, "掘金");
        AppRun.tap(scores, "掘金");
        Activity nba = AppRun.next(scores);
        AppRun.touch(nba, AppRun.find(nba.findViewById(R.id.tab_layout), "大小"));
        assertEquals("[1, 热火, 1, 0, 100.0%, 2, 凯尔特人, 0, 1, 0.0%]", rank(nba).toString());
        LiveScoreJobsTest.leave(main);
    }

    /**
     * Touches the analysis screen's 排名 tab and returns the texts of the table's rows, once the pager shows its page
     * (frames drawn: Robolectric draws none, so the pager's scroll to the page would not run).
     */
    static List<String> rank(Activity info) throws Exception {
        AppRun.settle(info, null);
        AppRun.touch(info, AppRun.find(info.findViewById(R.id.tab_layout), "排名"));
        View decor = info.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        ViewPager pager = info.findViewById(R.id.view_pager);
        View table = pager.findViewById(R.id.lvRank), page = table;
        while (page.getParent() != pager) page = (View) page.getParent();
        int left = page.getLeft();
        AppRun.await(() -> {
            decor.draw(frame);
            return pager.getScrollX() == left;
        });
        return rows(info);
    }

    /** The texts of the shown 排名 table's rows. */
    static List<String> rows(Activity info) throws Exception {
        AppRun.settle(info, null);
        ListView table = ((ViewPager) info.findViewById(R.id.view_pager)).findViewById(R.id.lvRank);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) rows.addAll(AppRun.texts(table.getChildAt(i)));
        return rows;
    }

    /** The pass ways' grid, opened from 更多, closes on its 取消. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePassWayGridClosesOnItsCancel() throws Exception {
        ZCBetOkActivityNew ok = fourWins();
        Dialog ways = moreWays(ok);
        AppRun.find(ways.getWindow().getDecorView(), "取消").performClick();
        assertFalse(ways.isShowing());
    }

    /** 胜负彩: 继续选择 on the list of picks, then back from the match list, finds the list of picks still there. */
    @Test
    public void backFromAddingToAPoolBetKeepsItsListOfPicks() throws Exception {
        Activity pick = open(AppRun.tab(AppRun.main(), 0), "胜负彩", null, 0);
        ListView list = pick.findViewById(R.id.award_match_list);
        AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 14);
        for (int i = 0; i < 14; i++) { // 胜 on every match
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int k = 0; k < list.getChildCount(); k++) {
                TextView no = list.getChildAt(k).findViewById(R.id.match_no);
                if (no != null && no.getText().toString().equals(String.valueOf(i + 1))) list.getChildAt(k).findViewWithTag("3").performClick();
            }
        }
        pick.findViewById(R.id.buy_it).performClick();
        ActivityController<BetOkSfRen9Activity> picks = Robolectric.buildActivity(BetOkSfRen9Activity.class, AppRun.nextIntent(pick)).setup();
        BetOkSfRen9Activity ok = picks.get();
        try {
            ok.findViewById(R.id.add_bet).performClick();
            assertEquals(BetMatchTwoActivity.class.getName(), AppRun.nextIntent(ok).getComponent().getClassName());
            picks.pause().stop().restart().start().resume(); // back from the match list
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ok.isFinishing());
        } finally {
            BetOkSfRen9Activity.instance = null;
            CaipiaoDao.getInstance().deleteBettingNumByType(ok, 15);
        }
    }
}
