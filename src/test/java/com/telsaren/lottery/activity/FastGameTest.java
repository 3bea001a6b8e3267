package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.text.style.ImageSpan;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.jklottery.QRCodeConfirmActivity;
import com.telsaren.lottery.activity.jklottery.UploadQRCodeActivity;
import com.telsaren.newlottery.data.detail.CaipiaoDao;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The fast games (快3, 泳池11选5) from the home hall against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class FastGameTest {
    static JsonObject DATA;

    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        AppRun.serve(DATA);
    }

    /** Frames run when the test moves the clock, not on their own (the fast games' countdown ticks every second). */
    @Before
    public void framesFollowTheClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** The saved picks live in one database for the whole run (CaipiaoDao keeps its first helper). */
    @After
    public void dropSavedPicks() {
        for (int lottery : new int[]{16, 7, 31}) CaipiaoDao.getInstance().deleteBettingNumByType(RuntimeEnvironment.getApplication(), lottery);
    }

    /** The digit that a countdown view shows as its image (k3_count_down_time_number<digit>). */
    static int digit(Activity screen, int view) {
        TextView t = screen.findViewById(R.id.layout_gaopin_top1).findViewById(view);
        ImageSpan[] img = ((Spanned) t.getText()).getSpans(0, t.length(), ImageSpan.class);
        String name = screen.getResources().getResourceEntryName(Integer.parseInt(img[0].getSource()));
        assertTrue(name, name.startsWith("k3_count_down_time_number"));
        return Integer.parseInt(name.substring(name.length() - 1));
    }

    /** Opens the game from the home hall and, once it shows the awaited text, picks the play way from its title's menu. */
    static <T extends Activity> T inPlayWay(String game, String awaited, String way) throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, game);
        T screen = AppRun.next(hall);
        AppRun.settle(screen, awaited);
        screen.findViewById(R.id.center_textview).performClick(); // a click: the CJK title measures ~0 px under Robolectric
        AppRun.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), way).performClick();
        return screen;
    }

    /** Opens 快3 from the home hall and picks the sums 10 and 11. */
    static K3BettingActivity pickTwoSums() throws Exception {
        MainActivity main = AppRun.main();
        Activity hall = AppRun.tab(main, 0);
        AppRun.tap(hall, "快3");
        K3BettingActivity k3 = AppRun.next(hall);
        AppRun.settle(k3, "距42期截止");
        AppRun.tap(k3, "10");
        AppRun.tap(k3, "11");
        return k3;
    }

    @Test
    public void aFastGameShowsItsPeriodAndCountdownAndItsPicksReachTheListAtTheirCost() throws Exception {
        K3BettingActivity k3 = pickTwoSums();
        List<String> shown = AppRun.texts(k3.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("距42期截止") && shown.contains("41期开奖:  1  3  5  和值:  09"));
        long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-31 23:50:00").getTime() // 快3's deadline in the data
                - System.currentTimeMillis()) / 1000 % 3600;
        long mmss = digit(k3, R.id.time_minute_tv1) * 600 + digit(k3, R.id.time_minute_tv2) * 60
                + digit(k3, R.id.time_second_tv1) * 10 + digit(k3, R.id.time_second_tv2);
        assertTrue(mmss + " of " + left, Math.min((mmss - left + 3600) % 3600, (left - mmss + 3600) % 3600) < 30);
        assertEquals("2注", ((TextView) k3.findViewById(R.id.total_count)).getText().toString());
        k3.findViewById(R.id.buy_it).performClick();
        BetOkActivity list = AppRun.next(k3);
        List<String> picks = AppRun.texts(list.getWindow().getDecorView());
        assertTrue(picks.toString(), picks.contains("2注x1倍x1期") && picks.contains("4.0元"));
    }

    /** Logged in, 快3 和值 11 alone to the list, then its chase plan set to three periods. */
    static ZNZHSettingActivity threePeriodChase() throws Exception {
        AppRun.login("13800000001", "123456");
        K3BettingActivity k3 = pickTwoSums();
        AppRun.tap(k3, "11"); // one sum only: the profit plan needs the least prize above the cost
        k3.findViewById(R.id.buy_it).performClick();
        BetOkActivity list = AppRun.next(k3);
        list.findViewById(R.id.bt_zhuihaoshezhi).performClick();
        ZNZHSettingActivity plan = AppRun.next(list);
        Dialog settings = shownWith(R.id.dialog_et_qishu); // the plan's settings come up first (a poll's notice may come up after them)
        ((TextView) settings.findViewById(R.id.dialog_et_qishu)).setText("3");
        settings.findViewById(R.id.ok).performClick();
        AppRun.settle(plan, null);
        return plan;
    }

    @Test
    public void aThreePeriodChaseGoesToTheServerWhichKeepsItWaitingForItsPaymentProof() throws Exception {
        ZNZHSettingActivity plan = threePeriodChase();
        double before = DATA.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
        plan.findViewById(R.id.bt_queding).performClick();
        QRCodeConfirmActivity confirm = AppRun.next(plan);
        assertTrue(AppRun.settle(confirm, "付款金额：6元").contains("付款金额：6元"));
        JsonArray bets = DATA.getAsJsonArray("bets");
        JsonObject chase = bets.get(bets.size() - 1).getAsJsonObject();
        assertEquals("AHK3 2026121642 periods 3 cost 6.0 [和值]1:10", chase.get("lotteryType").getAsString() + " " + chase.get("periodNumber").getAsString()
                + " periods " + chase.get("periods").getAsInt() + " cost " + chase.get("cost").getAsDouble() + " " + chase.get("content").getAsString());
        assertEquals(before, DATA.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }

    /** A chase row's multiple, cleared in its edit dialog, then 减 and 确定: 减 goes no lower, and 确定 leaves that period out. */
    @Test
    public void aClearedMultipleOfAChaseRowLeavesThatPeriodOut() throws Exception {
        ZNZHSettingActivity plan = threePeriodChase();
        ((ListView) plan.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.et_beishu_text).performClick();
        Dialog edit = shownWith(R.id.znzh_edit_beishu_input);
        ((TextView) edit.findViewById(R.id.znzh_edit_beishu_input)).setText("");
        edit.findViewById(R.id.znzh_iv_beishu_jian).performClick();
        edit.findViewById(R.id.znzh_edit_bt_queding).performClick();
        assertTrue(ShadowToast.showedToast("最小值为0"));
        assertEquals("4", ((TextView) plan.findViewById(R.id.tv_totalCost)).getText().toString());
    }

    /** A chase plan's minus takes a period at multiple 1 down to 0: that period costs nothing, and the chase is paid without it. */
    @Test
    public void aPeriodTakenDownToNoMultipleIsLeftOutOfTheChasesCost() throws Exception {
        ZNZHSettingActivity plan = threePeriodChase();
        TextView total = plan.findViewById(R.id.tv_totalCost);
        assertEquals("6", total.getText().toString());
        ListView periods = plan.findViewById(R.id.listview);
        AppRun.touch(plan, periods.getChildAt(1).findViewById(R.id.iv_beishu_jian)); // the second period: 1 to 0
        AppRun.settle(plan, null);
        assertEquals("0", ((TextView) periods.getChildAt(1).findViewById(R.id.et_beishu_text)).getText().toString());
        assertEquals("4", total.getText().toString());
        plan.findViewById(R.id.bt_queding).performClick();
        QRCodeConfirmActivity confirm = AppRun.next(plan);
        assertTrue(AppRun.settle(confirm, "付款金额：4元").contains("付款金额：4元"));
        JsonArray bets = DATA.getAsJsonArray("bets");
        assertEquals(4.0, bets.get(bets.size() - 1).getAsJsonObject().get("cost").getAsDouble(), 0.001);
    }

    /** 快乐扑克 对子 A, then the list's 增加投注: the pick screen opens again in 对子, with 对子's options. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addingABetFromTheListOpensThePickScreenInThePlayWayOfThePick() throws Exception {
        PokerBettingActivity poker = inPlayWay("快乐扑克", null, "对子\n88");
        AppRun.settle(poker, "距42期截止");
        ((ViewGroup) poker.findViewById(R.id.rectangleView1)).getChildAt(0).performClick(); // 对子 A
        assertEquals("1注", ((TextView) poker.findViewById(R.id.total_count)).getText().toString());
        AppRun.touch(poker, poker.findViewById(R.id.buy_it));
        BetOkActivity list = AppRun.next(poker);
        AppRun.touch(list, list.findViewById(R.id.add_bet));
        PokerBettingActivity again = AppRun.next(list);
        List<String> shown = AppRun.settle(again, "距42期截止");
        assertTrue(shown.toString(), shown.contains("所选的对子开出(不分花色)即中奖88元")
                && !shown.contains("包选即将开出三张牌的类型"));
    }

    /**
     * 快3 二不同号 with all six numbers: 15 bets for 30; a draw such as 1 1 2 wins one pair (8), three different numbers
     * win three pairs (24), so the prize ranges from 8 to 24.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void twoDifferentNumbersWithAllSixPicksShowTheOnePairPrizeAsTheLeast() throws Exception {
        K3BettingActivity k3 = inPlayWay("快3", "距42期截止", "二不同号");
        AppRun.settle(k3, "选中2个开奖的不同号码，即中奖8元");
        View play = AppRun.find(k3.getWindow().getDecorView(), "选中2个开奖的不同号码，即中奖8元");
        while (play.findViewById(R.id.rectangleView1) == null) play = (View) play.getParent(); // the play way's own view
        ViewGroup numbers = play.findViewById(R.id.rectangleView1); // a number's box also shows its omission count
        for (int i = 0; i < 6; i++) {
            View number = numbers.getChildAt(i).findViewById(R.id.top_ll);
            assertEquals(String.valueOf(i + 1), AppRun.texts(number).get(0));
            number.requestRectangleOnScreen(new Rect(0, 0, number.getWidth(), number.getHeight()));
            AppRun.settle(k3, null);
            AppRun.touch(k3, number);
            AppRun.settle(k3, null); // the tap's click runs once the press has shown
        }
        assertEquals("15注", ((TextView) k3.findViewById(R.id.total_count)).getText().toString());
        assertEquals("奖金8至24元,亏损6至22元", ((TextView) k3.findViewById(R.id.tv_revenue)).getText().toString());
    }

    /** The shown dialog that holds the view. */
    static Dialog shownWith(int view) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(view) != null) found = d;
        return found;
    }

    /**
     * 山东11选5 任选二 03 07 11 (three pairs for 6, the one winning pair pays 6): 智能追号's settings find no plan that
     * profits, and its 确定 then posts nothing; the settings refuse an empty 期数 with their own toast.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChaseWithoutAPlanOrWithoutPeriodsIsNotPosted() throws Exception {
        AppRun.login("13800000001", "123456");
        Eleven5BettingActivity pick = inPlayWay("山东11选5", null, "任选二");
        AppRun.settle(pick, null);
        for (String ball : new String[]{"03", "07", "11"}) {
            AppRun.settle(pick, null); // a frame lays out what the last pick showed (若中奖's row shrinks the ball list)
            TextView b = AppRun.find(pick.findViewById(R.id.choose_panel), ball);
            b.requestRectangleOnScreen(new Rect(0, 0, b.getWidth(), b.getHeight())); // the user's drag brings the ball into the list's view
            AppRun.touch(pick, b);
        }
        assertEquals("3注", ((TextView) pick.findViewById(R.id.total_count)).getText().toString());
        AppRun.settle(pick, "距42期截止");
        pick.findViewById(R.id.buy_it).performClick();
        BetOkActivity list = AppRun.next(pick);
        list.findViewById(R.id.bt_zhuihaoshezhi).performClick();
        ZNZHSettingActivity plan = AppRun.next(list);
        shownWith(R.id.dialog_et_qishu).findViewById(R.id.ok).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(alert.getWindow().getDecorView()).contains("设置过大，无法计算方案，请重新设置。"));
        AppRun.find(alert.getWindow().getDecorView(), "知道了").performClick();
        int bets = DATA.getAsJsonArray("bets").size();
        plan.findViewById(R.id.bt_queding).performClick();
        AppRun.settle(plan, null);
        assertNull(shadowOf(plan).getNextStartedActivity());
        assertEquals(bets, DATA.getAsJsonArray("bets").size());
        assertEquals(0, ((ListView) plan.findViewById(R.id.listview)).getCount());
        plan.findViewById(R.id.bt_jihuashezhi).performClick();
        Dialog settings = shownWith(R.id.dialog_et_qishu);
        ((TextView) settings.findViewById(R.id.dialog_et_qishu)).setText("");
        settings.findViewById(R.id.ok).performClick();
        assertEquals("追号的总期数不能为空！", ShadowToast.getTextOfLatestToast());
    }

    /** Opens 山东11选5's pool table from the home hall and lays a chip on its zone a. */
    static YLC11to5BetActivity chipOnThePoolTable() throws Exception {
        MainActivity main = AppRun.main();
        Activity hall = AppRun.tab(main, 0);
        AppRun.tap(hall, "泳池11选5");
        YLC11To5ListActivity pools = AppRun.next(hall);
        AppRun.tap(pools, "山东11选5");
        YLC11to5BetActivity table = AppRun.next(pools);
        AppRun.settle(table, "41期开奖");
        double scale = YLC11to5BetActivity.bili; // the table's zones are laid out on a 640 wide design, zone a at (20, 20) - (320, 170)
        table.findViewById(R.id.layout_zone1).findViewById(R.id.gossipview)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) (170 * scale), (float) (95 * scale), 0));
        return table;
    }

    @Test
    public void thePoolTableOfAnElevenFiveOpensWithItsPeriodAndTakesAChip() throws Exception {
        YLC11to5BetActivity table = chipOnThePoolTable();
        List<String> shown = AppRun.texts(table.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("距42期截止", "41期开奖", "02", "小双")));
        String said = ((TextView) table.findViewById(R.id.tv_describ)).getText().toString();
        assertTrue(said, said.startsWith("您投入6元"));
    }

    /** On a screen as wide as the table's 640 design the six chips are the design's 88 x 88. */
    @Test
    @Config(qualifiers = "w640dp-h2000dp")
    public void thePoolTablesChipsHaveTheDesignsSize() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, "泳池11选5");
        YLC11To5ListActivity pools = AppRun.next(hall);
        AppRun.tap(pools, "山东11选5");
        YLC11to5BetActivity table = AppRun.next(pools);
        AppRun.settle(table, "41期开奖");
        for (int chip : new int[]{R.id.iv_ylc11to5_2, R.id.iv_ylc11to5_10, R.id.iv_ylc11to5_50, R.id.iv_ylc11to5_100, R.id.iv_ylc11to5_500, R.id.iv_ylc11to5_clear}) {
            View c = table.findViewById(chip);
            assertEquals(c.getResources().getResourceEntryName(chip), "88 x 88", c.getWidth() + " x " + c.getHeight());
        }
    }

    /** After the day's ninth draw the pool table's draw history names the next period 10期. */
    @Test
    public void afterTheNinthDrawThePoolTablesHistoryNamesPeriodTen() throws Exception {
        JsonObject pool = null;
        for (JsonElement e : DATA.getAsJsonArray("lotteries"))
            if ("sdel11to5".equals(e.getAsJsonObject().get("key").getAsString())) pool = e.getAsJsonObject();
        JsonObject was = pool.deepCopy();
        pool.addProperty("period", "2026121510");
        pool.getAsJsonArray("draws").get(0).getAsJsonObject().addProperty("periodNumber", "2026121509");
        pool.getAsJsonArray("draws").get(1).getAsJsonObject().addProperty("periodNumber", "2026121508");
        try {
            Activity hall = AppRun.tab(AppRun.main(), 0);
            AppRun.tap(hall, "泳池11选5");
            YLC11To5ListActivity pools = AppRun.next(hall);
            AppRun.tap(pools, "山东11选5");
            YLC11to5BetActivity table = AppRun.next(pools);
            AppRun.settle(table, "09期开奖");
            AppRun.touch(table, table.findViewById(R.id.ll_history)); // 历史开奖 opens the history
            AppRun.settle(table, null);
            assertEquals("10期", ((TextView) table.findViewById(R.id.next_issue)).getText().toString());
        } finally {
            for (String key : was.keySet()) pool.add(key, was.get(key));
        }
    }

    /**
     * The table's bet button goes to the shop's payment confirmation (QRCodeConfirmActivity), which posts the bet: it is
     * paid to the shop by its code, so the server keeps it waiting for the proof of that payment, which the user picks
     * and uploads there, and leaves the balance.
     */
    @Test
    public void aPoolBetWaitsForItsPaymentProofWhichTheConfirmationUploads() throws Exception {
        AppRun.login("13800000001", "123456");
        YLC11to5BetActivity table = chipOnThePoolTable();
        Matcher stake = Pattern.compile("您投入(\\d+)元").matcher(((TextView) table.findViewById(R.id.tv_describ)).getText());
        assertTrue(stake.find());
        JsonObject user = DATA.getAsJsonArray("users").get(0).getAsJsonObject();
        double before = user.get("balance").getAsDouble();
        table.findViewById(R.id.btn_bet).performClick();
        QRCodeConfirmActivity confirm = AppRun.next(table);
        String paid = "付款金额：" + stake.group(1) + "元";
        assertTrue(AppRun.settle(confirm, paid).contains(paid));
        JsonArray bets = DATA.getAsJsonArray("bets");
        JsonObject bet = bets.get(bets.size() - 1).getAsJsonObject();
        assertEquals("SDEL11TO5 2026121542 [任选一]3:07,09,11 待上传凭证", bet.get("lotteryType").getAsString() + " "
                + bet.get("periodNumber").getAsString() + " " + bet.get("content").getAsString() + " " + bet.get("state").getAsString());
        assertEquals(before, user.get("balance").getAsDouble(), 0.001);
        confirm.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.iv_upload).performClick();
        Intent askPick = AppRun.nextIntent(confirm);
        SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class, askPick).setup().get();
        popup.findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = AppRun.nextIntent(popup);
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.jpg"); // the transfer's screenshot, picked
        try (FileOutputStream out = new FileOutputStream(jpeg)) { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); }
        shadowOf(popup).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(jpeg.getPath()))));
        shadowOf(confirm).receiveResult(askPick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        AppRun.await(() -> "付款凭证上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待开奖", bet.get("state").getAsString());
        assertTrue(bet.get("payProof").getAsString().startsWith("/api/picture?id="));
        confirm.findViewById(R.id.btn_submit).performClick();
        assertEquals(UploadQRCodeActivity.class.getName(), AppRun.nextIntent(confirm).getComponent().getClassName());
    }

    @Test
    public void theDrawHistoriesOfAFastGameAndOfHappyEightListTheServersDraws() throws Exception {
        // The fast games' 开奖信息 menu is hidden on their screens (BettingBaseActivity), so nothing starts this one.
        Intent k3 = new Intent(RuntimeEnvironment.getApplication(), K3LastPeriodsAwardActivity.class).putExtra("lottery_type", 16);
        List<String> days = AppRun.settle(Robolectric.buildActivity(K3LastPeriodsAwardActivity.class, k3).setup().get(), "和值: 10");
        assertTrue(days.toString(), days.containsAll(Arrays.asList("2026-12-14", "2026-12-15", "2026-12-16", "02期", "和值: 09", "01期", "和值: 10")));
        MainActivity main = AppRun.main();
        Activity awards = AppRun.tab(main, 3);
        ListView list = awards.findViewById(R.id.listview);
        for (int i = 0; i < list.getCount() && AppRun.find(list, "快乐8") == null; i++) {
            list.setSelection(i);
            AppRun.settle(awards, null);
        }
        AppRun.tap(awards, "快乐8");
        HappyEightAwardActivity draws = AppRun.next(awards);
        AppRun.tap(draws, "第2026339期");
        List<String> detail = AppRun.settle(AppRun.next(draws), null);
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList("03", "79", "选十中十", "5000000", "30120440", "150330220")));
    }

    /** The ball of that number in a pick panel (a ball's tag is its picked state; the panel also shows each ball's 遗漏). */
    static View ball(View panel, String number) {
        if (panel instanceof TextView && panel.getTag() instanceof Boolean && number.contentEquals(((TextView) panel).getText())) return panel;
        for (int i = 0; panel instanceof ViewGroup && i < ((ViewGroup) panel).getChildCount(); i++) {
            View b = ball(((ViewGroup) panel).getChildAt(i), number);
            if (b != null) return b;
        }
        return null;
    }

    /** 时时彩 五星直选 with 12000 bets: past the 2W limit the pick is refused at buy, not kept as a bet. */
    @Test
    public void aPickPastTheLimitIsNotBought() throws Exception {
        SscBettingActivity ssc = inPlayWay("时时彩", "距042期截止", "五星直选");
        ListView panels = ssc.findViewById(R.id.list_contain_gaopin);
        String[] places = {"万位", "千位", "百位", "十位", "个位"}, digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        for (int k = 0; k < places.length; k++) {
            String place = places[k];
            panels.setSelection(k);   // the list scrolls the panel into view
            AppRun.settle(ssc, place);
            View row = null;
            for (int i = 0; i < panels.getChildCount(); i++)
                if (AppRun.texts(panels.getChildAt(i)).contains(place)) row = panels.getChildAt(i).findViewById(R.id.choose_panel);
            for (String d : place.equals("万位") ? Arrays.copyOf(digits, 6) : place.equals("个位") ? Arrays.copyOf(digits, 2) : digits)
                AppRun.touch(ssc, ball(row, d));
        }
        assertEquals("12000注", ((TextView) ssc.findViewById(R.id.total_count)).getText().toString());
        ssc.findViewById(R.id.buy_it).performClick();   // as the 快3 case does: the bottom bar takes no window touch here
        assertEquals("投注金额不能超过2W元!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ssc).getNextStartedActivity());
    }

    /** 中奖后停止追号 at 100, set in the plan's settings, is shown again when they reopen; confirmed again, the chase carries it. */
    @Test
    public void aChasesStopOnWinStaysWhenItsSettingsAreConfirmedAgain() throws Exception {
        ZNZHSettingActivity plan = threePeriodChase();
        plan.findViewById(R.id.bt_jihuashezhi).performClick();
        Dialog settings = shownWith(R.id.cb_tingzhui);
        settings.findViewById(R.id.cb_tingzhui).performClick();
        ((TextView) settings.findViewById(R.id.et_tingzhuijiangjin)).setText("100");
        settings.findViewById(R.id.ok).performClick();
        AppRun.settle(plan, null);
        plan.findViewById(R.id.bt_jihuashezhi).performClick();
        settings = shownWith(R.id.cb_tingzhui);
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_tingzhui)).isChecked());
        assertEquals("100", ((TextView) settings.findViewById(R.id.et_tingzhuijiangjin)).getText().toString());
        settings.findViewById(R.id.ok).performClick();
        AppRun.settle(plan, null);
        plan.findViewById(R.id.bt_queding).performClick();
        String post = AppRun.nextIntent(plan).getStringExtra("BET_POSTSTR");
        assertTrue(post, post.contains("\"wonStopOfChase\":true"));
    }

    /** 快乐扑克 包选: 顺子包选, then 同花包选; a straight flush wins both (33 + 22), so the prize ranges from 22 to 55. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStraightThenAFlushPackageShowTheirSumAsTheMostPrize() throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, "快乐扑克");
        PokerBettingActivity poker = AppRun.next(hall);
        AppRun.settle(poker, "距42期截止");
        ViewGroup packages = poker.findViewById(R.id.rectangleView1);
        packages.getChildAt(3).performClick(); // 顺子包选
        packages.getChildAt(2).performClick(); // 同花包选
        assertEquals("2注", ((TextView) poker.findViewById(R.id.total_count)).getText().toString());
        assertEquals("奖金22至55元,盈利18至51元", ((TextView) poker.findViewById(R.id.tv_revenue)).getText().toString());
    }
}
