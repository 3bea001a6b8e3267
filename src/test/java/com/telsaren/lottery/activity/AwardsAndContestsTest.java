package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.dialog.RankingTipsDialog;
import com.telsaren.lottery.view.YingJingSettingItemView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The award results, the ring race, the profit warning and the slot machine, reached by taps from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class AwardsAndContestsTest {
    static JsonObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        AppRun.serve(data);
    }

    /** The main screen stays in the app's list of open screens (a static) otherwise, where the next test classes find it. */
    @After
    public void closeScreens() {
        LocalActivityMgr.getInstance().clearActivity();
    }

    static JsonObject user() { return data.getAsJsonArray("users").get(0).getAsJsonObject(); }

    /** Taps the view and returns the screen that it starts. */
    static <T extends Activity> T open(Activity from, View tapped) throws Exception {
        tapped.performClick();
        return AppRun.next(from);
    }

    /** The award hall (开奖 tab) scrolled down to the row that shows the text, which is tapped. */
    static Activity hallRow(String text) throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 3);
        ListView rows = hall.findViewById(R.id.listview);
        KJHallActivityTest.await(() -> rows.getAdapter().getCount() > 3);
        for (int at = 0; at < rows.getAdapter().getCount() && AppRun.find(rows, text) == null; at++) {
            rows.setSelection(at);
            AppRun.settle(hall, null);
        }
        AppRun.tap(hall, text);
        return hall;
    }

    @Test
    public void aFootballResultRowOpensItsResults() throws Exception {
        MatchAwardActivity results = AppRun.next(hallRow("皇家马德里   1:1   塞维利亚"));
        List<String> shown = AppRun.settle(results, "阿森纳");
        int at = shown.indexOf("阿森纳");
        assertEquals(shown.toString(), "[阿森纳, 2:1, (1:0), 切尔西, 胜, 1.85, 平, 3.45]", shown.subList(at, at + 8).toString());
    }

    @Test
    public void aSfcDrawShowsItsFourteenMatches() throws Exception {
        AwardHistoryActivity history = AppRun.next(hallRow("胜负彩"));
        ListView periods = history.findViewById(R.id.listview);
        KJHallActivityTest.await(() -> periods.getAdapter().getCount() > 1);
        periods.performItemClick(null, 1, 0);
        SFCR9KjDetailActivity detail = AppRun.next(history);
        ViewGroup matches = detail.findViewById(R.id.award_content_ll);
        AppRun.settle(detail, "14");
        assertEquals(14, matches.getChildCount());
        assertEquals("[1, 切\n尔\n西, 3, 布\n莱\n顿]", AppRun.texts(matches.getChildAt(0)).toString());
        assertEquals("[14, 塞\n尔\n提\n克, 3, 流\n浪\n者]", AppRun.texts(matches.getChildAt(13)).toString());
    }

    @Test
    public void aRingRaceBetShowsInMyChallenges() throws Exception {
        LtsMatchListActivity matches = ringRacePicks("13800000001");
        Dialog stake = ShadowDialog.getLatestDialog();
        ((EditText) stake.findViewById(R.id.edtBetDou)).setText("50");
        stake.findViewById(R.id.tvBet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LtsBetSuccessActivity done = AppRun.next(matches);
        SomeonesDaLeiActivity mine = open(done, done.findViewById(R.id.btnLooK));
        List<String> shown = AppRun.settle(mine, "拜仁慕尼黑");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("测试用户", "950", "拜仁慕尼黑", "国际米兰", "50")));
        JsonObject kept = data.getAsJsonArray("ringBets").get(3).getAsJsonObject();
        assertEquals("13800000001", kept.get("userName").getAsString());
        assertEquals("[{\"matchKey\":\"202612170001\",\"FSPF\":\"1\",\"SPF\":\"0\"},{\"matchKey\":\"202612170002\",\"FSPF\":\"0\",\"SPF\":\"2\"}]",
                kept.get("items").toString());
        assertEquals("20", user().get("score").getAsString()); // 100 points to join
    }

    /** A pushed link to a scheme of a lottery that the app doesn't carry opens the start screen, as a link it can't read does. */
    @Test
    public void aLinkToASchemeOfAnUnknownLotteryOpensTheStart() throws Exception {
        AppRun.app();
        Uri link = Uri.parse("m://telsaren.com/{\"mode\":\"schemeDetail\",\"data\":{\"scheme\":\"12\",\"key\":\"cqssc\",\"isTogether\":\"0\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertEquals(SplashActivity.class.getName(), AppRun.nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void aProfitWarningSettingIsKept() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity account = AppRun.tab(AppRun.main(), 4);
        YingJingSettingActivity2 setting = monthBudget(account, "500");
        setting.findViewById(R.id.btn_save).performClick();
        AppRun.await(() -> user().has("yingJing"));
        assertEquals("{\"isWaring\":\"1\",\"waringStyle\":\"0\",\"circle\":\"1\",\"budgetMoney\":\"500\",\"percent\":\"0\"}",
                user().get("yingJing").toString());
        YingJingActivity again = open(account, account.findViewById(R.id.ll_yingjing_item));
        YingJingSettingActivity2 shown = (YingJingSettingActivity2) again.getLocalActivityManager().getActivity(YingJingActivity.SETTING);
        EditText kept = ((YingJingSettingItemView) shown.findViewById(R.id.month_item)).getEditText();
        AppRun.await(() -> "500".equals(kept.getText().toString()));
    }

    @Test
    public void aSlotMachinePlayChangesTheBalance() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity account = AppRun.tab(AppRun.main(), 4);
        MyLottery365GameZoneActivity zone = open(account, account.findViewById(R.id.ll_item_gamezone));
        AppRun.settle(zone, "幸运转盘");
        ListView games = zone.findViewById(R.id.lv_webgame);
        SlotMachineAct slot = open(zone, games.getChildAt(0).findViewById(R.id.btn_ht1));
        double balance = user().get("balance").getAsDouble();
        slot.findViewById(R.id.btn_mix).performClick();
        SlotResultAct result = AppRun.next(slot);
        assertEquals("5", ((TextView) result.findViewById(R.id.alert_message_caijin_tv)).getText().toString());
        assertEquals(balance - 2 + 5, user().get("balance").getAsDouble(), 0.001);
    }

    /** 冠军之家 on its 我的奖状 tab, then the phone turns: the screen comes back with that one tab shown and selected. */
    @Test
    public void theChampionsHomeKeepsItsTabWhenThePhoneTurns() throws Exception {
        ActivityController<SomeonesDaLeiActivity> home = championsHome("13800000001", "123456");
        AppRun.settle(home.get(), null);
        AppRun.tap(home.get(), "我的奖状");
        AppRun.settle(home.get(), null);
        home.recreate();
        SomeonesDaLeiActivity turned = home.get();
        AppRun.settle(turned, null);
        ViewGroup content = turned.findViewById(R.id.content_layout);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i).isShown()) shown++;
        assertEquals(1, shown);
        assertTrue(AppRun.find(turned.getWindow().getDecorView(), "我的奖状").isSelected());
    }

    /** Logs in and opens the main screen for a pushed link to the ring race, which the main screen starts. */
    private static MainActivity ringRaceLink(String user, String password) throws Exception {
        AppRun.login(user, password);
        AppRun.app(); // the current home hall has no 擂台赛 entry: the main screen opens it for a pushed link
        Uri link = Uri.parse("m://telsaren.com/{\"mode\":\"jump2challenge\",\"data\":{}}");
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    /** The ring race of the pushed link, then its 冠军之家. */
    private static ActivityController<SomeonesDaLeiActivity> championsHome(String user, String password) throws Exception {
        LTSRingRaceActivity race = AppRun.next(ringRaceLink(user, password));
        AppRun.settle(race, "第150期  擂台赛");
        race.findViewById(R.id.fl_challenger_home).performClick();
        return Robolectric.buildActivity(SomeonesDaLeiActivity.class, AppRun.nextIntent(race)).setup();
    }

    /** Logs in, opens the ring race from a pushed link, picks 拜仁慕尼黑 to win and 国际米兰 to draw with the handicap, and asks for the stake. */
    private static LtsMatchListActivity ringRacePicks(String user) throws Exception {
        LTSRingRaceActivity race = AppRun.next(ringRaceLink(user, "123456"));
        AppRun.settle(race, "第150期  擂台赛");
        race.findViewById(R.id.iv_my_challenge).performClick();
        LtsMatchListActivity matches = open(race,
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_continue));
        AppRun.settle(matches, "国际米兰");
        ListView list = matches.findViewById(R.id.listview);
        list.getChildAt(1).findViewById(R.id.ball_0).performClick(); // 拜仁慕尼黑 wins
        list.getChildAt(2).findViewById(R.id.ball_4).performClick(); // 国际米兰 draws with the handicap
        matches.findViewById(R.id.tvSelectOK).performClick();
        return matches;
    }

    /** 盈亏提醒 from the account tab, switched on, with a month budget typed. */
    private static YingJingSettingActivity2 monthBudget(Activity account, String amount) throws Exception {
        YingJingActivity warning = open(account, account.findViewById(R.id.ll_yingjing_item));
        YingJingSettingActivity2 setting = (YingJingSettingActivity2) warning.getLocalActivityManager().getActivity(YingJingActivity.SETTING);
        setting.findViewById(R.id.iv_switch).performClick();
        setting.findViewById(R.id.month_item).performClick();
        EditText month = ((YingJingSettingItemView) setting.findViewById(R.id.month_item)).getEditText();
        AppRun.await(month::isFocused);
        month.setText(amount);
        return setting;
    }

    /** A month budget of 0, which the server refuses: the setting screen tells why, and nothing is kept. */
    @Test
    public void aRefusedProfitWarningTellsTheServersReason() throws Exception {
        String kept = String.valueOf(user().get("yingJing"));
        AppRun.login("13800000001", "123456");
        Activity account = AppRun.tab(AppRun.main(), 4);
        YingJingSettingActivity2 setting = monthBudget(account, "0");
        setting.findViewById(R.id.btn_save).performClick();
        AppRun.await(() -> "预算金额须大于0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kept, String.valueOf(user().get("yingJing")));
    }

    /** A ring race stake with more digits than a number holds: the stake box previews 0, and 投注 refuses it as more than the beans. */
    @Test
    public void aRingRaceStakeTooLongForANumberIsRefused() throws Exception {
        JsonObject newcomer = user().deepCopy(); // not in the race yet, whatever ran before
        newcomer.addProperty("uid", 10099);
        newcomer.addProperty("userName", "13800000099");
        newcomer.addProperty("score", "120");
        data.getAsJsonArray("users").add(newcomer);
        ringRacePicks("13800000099");
        Dialog stake = ShadowDialog.getLatestDialog();
        ((EditText) stake.findViewById(R.id.edtBetDou)).setText("99999999999");
        assertEquals("0", ((TextView) stake.findViewById(R.id.tvDouPre)).getText().toString());
        stake.findViewById(R.id.tvBet).performClick();
        assertEquals("您的彩豆不足本次支付", ShadowToast.getTextOfLatestToast());
        assertTrue(stake.isShowing());
    }

    /** 13800000002, first in the race, opens it and closes it at once with its back arrow: no rank tip opens over the closed screen. */
    @Test
    public void aRingRaceClosedAtOnceOpensNoRankTip() throws Exception {
        MainActivity main = ringRaceLink("13800000002", "abcdef");
        ActivityController<LTSRingRaceActivity> race = Robolectric.buildActivity(LTSRingRaceActivity.class, AppRun.nextIntent(main)).setup();
        AppRun.settle(race.get(), "第150期  擂台赛");
        race.get().findViewById(R.id.iv_lts_back).performClick();
        race.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof RankingTipsDialog);
    }

    /** 优化详情 of a scheme of nine combinations, and the phone turns before its rows arrive: the turned screen's details show the nine rows. */
    @Test
    public void optimizationDetailsShowTheirRowsWhenThePhoneTurnsWhileTheyLoad() throws Exception {
        JsonArray bets = data.getAsJsonArray("ringBets");
        JsonObject wide = bets.get(2).getAsJsonObject().deepCopy(); // LT1500001, of the current period
        wide.addProperty("tid", "LT1500098");
        wide.addProperty("userName", "13800000001");
        for (JsonElement item : wide.getAsJsonArray("items")) item.getAsJsonObject().addProperty("FSPF", "7"); // win, draw and loss
        bets.add(wide);
        try {
            ActivityController<SomeonesDaLeiActivity> home = championsHome("13800000001", "123456");
            AppRun.settle(home.get(), "优化详情");
            AppRun.find(home.get().getWindow().getDecorView(), "优化详情").performClick();
            home.get().getSupportFragmentManager().executePendingTransactions(); // the details open and ask for their rows
            home.recreate();
            SomeonesDaLeiActivity turned = home.get();
            AppRun.settle(turned, null);
            DialogFragment details = (DialogFragment) turned.getSupportFragmentManager().findFragmentByTag("OptimizationInfoDialogFragment");
            ListView rows = details.getDialog().findViewById(R.id.list_view);
            AppRun.await(() -> rows.getAdapter() != null);
            assertEquals(9, rows.getAdapter().getCount());
        } finally {
            bets.remove(wide);
        }
    }
}
