package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.FilterDialog;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.HeMaiListItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/**
 * Paying, from the home hall by taps to the pay button: the app hands the pay page's url and body
 * to WorldClubWebView; the test does the web view's part (sends them with the cookie that the app
 * handed to the web view) and checks the balance, the bet records and what the server kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class,
        AppRun.NoSdkSandbox.class, PayTest.PageInGroup.class},
        instrumentedPackages = "com.telsaren.lottery.activity.GroupBuyListActivity")
public class PayTest {
    static JsonObject DATA;

    /**
     * A page started by an ActivityGroup (the group-buy hall's list) has that group as parent.
     * Robolectric shares one sandbox among test classes that differ only in shadows, and there an
     * activity class that another class used first keeps that class's shadow; the group-buy list
     * instrumented above gives this class a sandbox of its own.
     */
    @Implements(Activity.class)
    public static class PageInGroup extends ShadowActivity {
        @RealObject
        Activity real;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        AppRun.serve(DATA);
    }

    @After
    public void forgetPicks() { // the picks' tables outlive the test
        CaipiaoDao.getInstance().deleteBettingNumByType(RuntimeEnvironment.getApplication(), 0);
        CaipiaoDao.getInstance().deleteAllBettingMatch(RuntimeEnvironment.getApplication());
    }

    static double balance(int user) {
        return DATA.getAsJsonArray("users").get(user).getAsJsonObject().get("balance").getAsDouble();
    }

    /** The last number in the text (the cost a screen shows). */
    static double cost(Activity screen, int id) {
        Matcher m = Pattern.compile("(\\d+(\\.\\d+)?)\\D*$").matcher(((TextView) screen.findViewById(id)).getText());
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).toString(), m.find());
        return Double.parseDouble(m.group(1));
    }

    /**
     * The web view's part: opens the WorldClubWebView that the screen asked for, then sends its
     * url (and body, for a post) with the cookie that it handed to the web view; the page's text.
     */
    static String pay(Activity from) throws Exception {
        WorldClubWebView web = AppRun.next(from);
        Intent i = web.getIntent();
        String url = i.getStringExtra("url"), body = i.getStringExtra("BET_POSTSTR");
        URI page = URI.create(url.replaceAll("\\?.*", ""));
        // as a browser sends it: the characters that a url can't hold (the query's JSON) escaped
        URI u = new URI(page.getScheme(), page.getAuthority(), page.getPath(), url.contains("?") ? url.replaceAll("^[^?]*\\?", "") : null, null);
        return send(u.toASCIIString(), "bet_type_post".equals(i.getStringExtra("BET_TYPE_GET_POST")) ? body : null,
                CookieManager.getInstance().getCookie(url));
    }

    static String send(String url, String body, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) URI.create(url).toURL().openConnection();
        c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            for (int b = in.read(); b >= 0; b = in.read()) bytes.write(b);
        }
        return bytes.toString("UTF-8");
    }

    /** The scheme number that the page reports, after checking that it took what the app showed. */
    static String paid(String page, double shown, double before, double after) {
        assertTrue(page, page.contains("成功") && page.contains("支付金额：" + String.format("%.2f", shown) + "元"));
        assertEquals(before - shown, after, 0.001);
        Matcher m = Pattern.compile("方案编号：(\\w+)").matcher(page);
        assertTrue(m.find());
        return m.group(1);
    }

    /** The server's bet records for the app's session (all bets, first page). */
    static String records() throws Exception {
        return send(System.getProperty("lottery.server") + "api/getBetRecordRequestNew", "page=1&pageSize=1",
                LotteryApplication.getInstace().getCookie());
    }

    static Activity homeHall() throws Exception {
        AppRun.login("13800000001", "123456");
        return AppRun.tab(AppRun.main(), 0);
    }

    /** 胜 on the two open matches of the 竞彩足球 screen, opened from the home hall: the list of picks, 2串1. */
    static ZCBetOkActivityNew twoMatches(Activity hall) throws Exception {
        AppRun.tap(hall, "竞彩足球");
        BetMatchActivity pick = AppRun.next(hall);
        for (int c = 0; c < 2; c++) { // the row's buttons carry their option index as id: 4 is 胜 of the plain result
            MatchPlayTest.press(pick, c, 4);
        }
        AppRun.tap(pick, "确定");
        ZCBetOkActivityNew ok = AppRun.next(pick);
        AppRun.await(() -> ((TextView) ok.findViewById(R.id.total_price)).getText().toString().equals("1注1倍2元"));
        return ok;
    }

    @Test
    public void aDoubleColourBetIsPaidAndRecorded() throws Exception {
        Activity hall = homeHall();
        AppRun.tap(hall, "双色球");
        BettingActivity pick = AppRun.next(hall);
        AppRun.tap(pick, "确定"); // nothing picked: a random pick
        AppRun.tap(pick, "确定");
        BetOkActivity list = AppRun.next(pick);
        AppRun.tap(list, "机选");
        AppRun.settle(list, "2注x1倍x1期");
        double shown = cost(list, R.id.total_price), before = balance(0);
        AppRun.tap(list, "付款");
        String scheme = paid(pay(list), shown, before, balance(0));
        assertEquals(4, shown, 0.001);
        assertTrue(records().contains(scheme));
    }

    @Test
    public void aFootballTwoToOneIsPaidAndRecorded() throws Exception {
        ZCBetOkActivityNew ok = twoMatches(homeHall());
        double shown = cost(ok, R.id.total_price), before = balance(0);
        AppRun.tap(ok, "付款");
        String scheme = paid(pay(ok), shown, before, balance(0));
        JsonObject bet = DATA.getAsJsonArray("bets").get(DATA.getAsJsonArray("bets").size() - 1).getAsJsonObject();
        assertEquals("JCZQ", bet.get("lotteryType").getAsString());
        assertTrue(records().contains(scheme));
    }

    /** The server's reservation mode (预约投注 in place of 付款, with its notice): 继续投注 pays the bet. */
    @Test
    public void aReservedFootballBetIsPaid() throws Exception {
        JsonObject normal = reservationMode("1");
        try {
            ZCBetOkActivityNew ok = twoMatches(homeHall());
            AppRun.settle(ok, "预约投注");
            double shown = cost(ok, R.id.total_price), before = balance(0);
            AppRun.tap(ok, "预约投注");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            paid(pay(ok), shown, before, balance(0));
        } finally {
            DATA.add("yytz", normal);
        }
    }

    /** 北单 胜 on two matches, 2串1, in the reservation mode without its notice: 预约投注 pays the bet at once. */
    @Test
    public void aReservedSingleMatchDayBetIsPaidAtOnce() throws Exception {
        JsonObject normal = reservationMode("0");
        try {
            Activity pick = MatchPlayTest.open(homeHall(), "北京单场", null, 0);
            MatchPlayTest.press(pick, 0, 1);
            MatchPlayTest.press(pick, 1, 1);
            AppRun.tap(pick, "确定");
            ZCBetOkActivity ok = AppRun.next(pick);
            AppRun.find(ok.getWindow().getDecorView(), "2串1").performClick();
            AppRun.settle(ok, "预约投注");
            double shown = cost(ok, R.id.total_price), before = balance(0);
            AppRun.tap(ok, "预约投注");
            paid(pay(ok), shown, before, balance(0));
        } finally {
            DATA.add("yytz", normal);
        }
    }

    /** Has the server answer the reservation mode (notice: "1" shown, "0" not); the normal answer, to put back. */
    static JsonObject reservationMode(String notice) {
        JsonObject normal = DATA.getAsJsonObject("yytz"), reserved = normal.deepCopy();
        reserved.addProperty("betBtnMode", "2");
        reserved.addProperty("needShowAlert", notice);
        reserved.addProperty("alertMoney", "100");
        DATA.add("yytz", reserved);
        return normal;
    }

    /** 北单 让球胜平负: 胜 on the day's first line, 胜 and 平 on its second, as 2串1 (the pass chosen on the list of picks). */
    @Test
    public void aSingleMatchDayTwoToOneIsPaidAndRecorded() throws Exception {
        Activity pick = MatchPlayTest.open(homeHall(), "北京单场", null, 0);
        MatchPlayTest.press(pick, 0, 1);
        MatchPlayTest.press(pick, 1, 1);
        MatchPlayTest.press(pick, 1, 2);
        AppRun.tap(pick, "确定");
        ZCBetOkActivity ok = AppRun.next(pick);
        AppRun.find(ok.getWindow().getDecorView(), "2串1").performClick();
        AppRun.settle(ok, "2注1倍4元");
        double shown = cost(ok, R.id.total_price), before = balance(0);
        AppRun.tap(ok, "付款");
        String scheme = paid(pay(ok), shown, before, balance(0));
        assertEquals(4, shown, 0.001);
        JsonObject bet = DATA.getAsJsonArray("bets").get(DATA.getAsJsonArray("bets").size() - 1).getAsJsonObject();
        assertEquals("DCZC", bet.get("lotteryType").getAsString());
        assertTrue(records().contains(scheme));
    }

    /** 20 yuan of picks as 20 shares: 3 bought by the sponsor, 2 guaranteed, 5% commission. */
    @Test
    public void aNewGroupBuyIsRecordedWithItsSharesAndPaid() throws Exception {
        CreateGroupBuyActivity create = groupBuyOfTwoMatches("10", "1注10倍20元", "5", "3", "2");
        double shown = cost(create, R.id.paidMoney), before = balance(0);
        AppRun.tap(create, "确认发起");
        String scheme = paid(pay(create), shown, before, balance(0));
        assertEquals(5, shown, 0.001);
        JsonArray all = DATA.getAsJsonArray("groupBuys");
        JsonObject g = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(scheme, g.get("schemeNumber").getAsString());
        assertEquals("20 3 2.0 0.05 jczq合单", g.get("share").getAsInt() + " " + g.get("soldShares").getAsInt() + " "
                + g.get("baodiCost").getAsDouble() + " " + g.get("commissionRate").getAsDouble() + " " + g.get("title").getAsString());
        assertEquals(3, g.getAsJsonArray("joins").get(0).getAsJsonObject().get("shares").getAsInt());
        assertTrue(records().contains(scheme));
    }

    /** A 竞彩足球 group buy of 10 yuan (3 shares bought, 2 guaranteed): its record's detail lists both matches; cancelled, the 5 yuan come back. */
    @Test
    public void aFootballGroupBuyShowsItsMatchesAndCancelledRefundsTheSponsor() throws Exception {
        CreateGroupBuyActivity create = groupBuyOfTwoMatches("5", "1注5倍10元", null, "3", "2");
        double before = balance(0);
        AppRun.tap(create, "确认发起");
        paid(pay(create), 5, before, balance(0));
        Activity account = AppRun.tab(AppRun.main(), 4);
        MsgCenterMgr.getMsgCenterMgr().clearPrizeMsg(); // a prize notice of the centre's poll opens 已中奖 instead
        account.findViewById(R.id.ll_bet_record_item).performClick();
        Activity records = AppRun.next(account);
        ListView rows = records.findViewById(R.id.listview);
        AppRun.await(() -> rows.getCount() > 3);
        rows.setSelection(rows.getCount() - 2); // the newest bet comes last, before the list's foot
        AppRun.settle(records, "合买 10.00元");
        AppRun.tap(records, "合买 10.00元");
        BetSchemeDetailActivity detail = AppRun.next(records);
        AppRun.settle(detail, "撤销方案");
        String html = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("周三001 拜仁慕尼黑 VS 多特蒙德 胜") && html.contains("周三002 国际米兰 VS AC米兰 胜"));
        AppRun.tap(detail, "撤销方案");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.settle(detail, "撤单").contains("撤单"));
        assertEquals(before, balance(0), 0.001);
        JsonObject g = DATA.getAsJsonArray("groupBuys").get(DATA.getAsJsonArray("groupBuys").size() - 1).getAsJsonObject();
        assertEquals("已撤单 [\"202612170001\",\"202612170002\"]", g.get("state").getAsString() + " " + g.get("matchKeys"));
    }

    /** The guarantee field cleared before 确认发起: the group buy goes out with none (3 of 10 shares bought). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aGroupBuyWithTheGuaranteeClearedIsRecordedWithoutOne() throws Exception {
        CreateGroupBuyActivity create = groupBuyOfTwoMatches("5", "1注5倍10元", null, "3", "");
        double before = balance(0);
        AppRun.tap(create, "确认发起");
        String scheme = paid(pay(create), 3, before, balance(0));
        JsonArray all = DATA.getAsJsonArray("groupBuys");
        JsonObject g = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(scheme, g.get("schemeNumber").getAsString());
        assertEquals("10 3 0.0", g.get("share").getAsInt() + " " + g.get("soldShares").getAsInt() + " " + g.get("baodiCost").getAsDouble());
    }

    /** The two-match 竞彩 bet at the given multiple, 发起合买, and the form typed: commission (null: as shown), own shares, guarantee. */
    private static CreateGroupBuyActivity groupBuyOfTwoMatches(String times, String total, String... typed) throws Exception {
        ZCBetOkActivityNew ok = twoMatches(homeHall());
        ((EditText) ok.findViewById(R.id.bet_times)).setText(times);
        AppRun.await(() -> ((TextView) ok.findViewById(R.id.total_price)).getText().toString().equals(total));
        AppRun.tap(ok, "发起合买");
        CreateGroupBuyActivity create = AppRun.next(ok);
        int[] fields = {R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4};
        for (int f = 0; f < 3; f++)
            if (typed[f] != null) ((EditText) create.findViewById(fields[f]).findViewById(R.id.editText)).setText(typed[f]);
        return create;
    }

    /** The 双色球 group buy (2 yuan a share) from the home hall's group-buy hall: its detail, the shares, pay. */
    static BetSchemeDetailActivity sharesToBuy(String user, String pwd, String shares) throws Exception {
        AppRun.login(user, pwd);
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, "合买");
        HMHallActivity groupBuys = AppRun.next(hall);
        Activity page = groupBuys.getLocalActivityManager().getActivity("progress_page");
        ListView list = page.findViewById(R.id.group_buy_list);
        AppRun.await(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        BetSchemeDetailActivity detail = AppRun.next(page);
        View panel = detail.findViewById(R.id.bottom_panel);
        AppRun.await(panel::isShown);
        ((EditText) panel.findViewById(R.id.number_to_buy)).setText(shares);
        panel.findViewById(R.id.pay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void fourSharesOfAGroupBuyAreSoldPaidAndRecorded() throws Exception {
        JsonObject g = DATA.getAsJsonArray("groupBuys").get(0).getAsJsonObject();
        int sold = g.get("soldShares").getAsInt();
        double before = balance(0);
        BetSchemeDetailActivity detail = sharesToBuy("13800000001", "123456", "4");
        String scheme = paid(pay(detail), cost(detail, R.id.money_to_pay), before, balance(0));
        assertEquals(8, before - balance(0), 0.001);
        assertEquals(g.get("schemeNumber").getAsString(), scheme);
        assertEquals(sold + 4, g.get("soldShares").getAsInt());
        assertTrue(records().contains(scheme));
    }

    /** 13800000002 has 20 yuan: 11 shares (22 yuan) are refused, nothing is sold or paid. */
    @Test
    public void sharesCostingMoreThanTheBalanceAreRefused() throws Exception {
        JsonObject g = DATA.getAsJsonArray("groupBuys").get(0).getAsJsonObject();
        int sold = g.get("soldShares").getAsInt();
        String page = pay(sharesToBuy("13800000002", "abcdef", "11"));
        assertTrue(page, page.contains("认购失败") && page.contains("余额不足"));
        assertEquals(20, balance(1), 0.001);
        assertEquals(sold, g.get("soldShares").getAsInt());
    }

    /** The sponsor cancels (撤单, as the server keeps it) while a buyer's detail is open: his share is refused, nothing is sold or paid. */
    @Test
    public void sharesOfACancelledGroupBuyAreRefused() throws Exception {
        JsonObject g = DATA.getAsJsonArray("groupBuys").get(0).getAsJsonObject();
        int sold = g.get("soldShares").getAsInt();
        double before = balance(1);
        BetSchemeDetailActivity detail = sharesToBuy("13800000002", "abcdef", "1");
        g.addProperty("state", "已撤单"); // before the pay page loads
        try {
            String page = pay(detail);
            assertTrue(page, page.contains("认购失败") && page.contains("方案已撤单"));
        } finally {
            g.remove("state"); // the other tests buy its shares
        }
        assertEquals(before, balance(1), 0.001);
        assertEquals(sold, g.get("soldShares").getAsInt());
    }

    /** The group-buy hall's 筛选, one choice a row (保密类型, 保底, 提成): the list shows just the data's schemes of that kind. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHallFilterListsJustTheMatchingSchemes() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, "合买");
        HMHallActivity groupBuys = AppRun.next(hall);
        Activity page = groupBuys.getLocalActivityManager().getActivity("progress_page");
        assertEquals("[HM20261215003]", filtered(groupBuys, page, "保 密", "不 限", "不 限"));
        assertEquals("[HM20261215003]", filtered(groupBuys, page, "不 限", "全额保底", "不 限"));
        assertEquals("[HM20261215004]", filtered(groupBuys, page, "不 限", "不 限", "无提成"));
        View none = groupBuys.findViewById(R.id.iv_noinfohint); // the hall's 暂无 state
        assertEquals(View.GONE, none.getVisibility());
        assertEquals("[]", filtered(groupBuys, page, "保 密", "不 限", "无提成"));
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("[HM20261215001, HM20261215002, HM20261215004, HM20261215005, HM20261215003]", filtered(groupBuys, page, "不 限", "不 限", "不 限"));
        assertEquals(View.GONE, none.getVisibility());
    }

    /** Taps 筛选, the given choice of each of its rows and 确定: the schemes that the hall's list shows then. */
    static String filtered(HMHallActivity groupBuys, Activity page, String... choices) throws Exception {
        groupBuys.findViewById(R.id.right_sec_imgbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog lays its rows out
        Dialog filter = null; // (a prize notice of the message poll may come up too)
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof FilterDialog && d.isShowing()) filter = d;
        int[] rows = {R.id.v_includ1, R.id.v_includ2, R.id.v_includ3};
        for (int r = 0; r < 3; r++) {
            TextView choice = AppRun.find(filter.findViewById(rows[r]), choices[r]);
            assertTrue(choices[r], choice.getWidth() > 0 && choice.getHeight() > 0);
            choice.performClick();
        }
        filter.findViewById(R.id.bt_hm_ok).performClick();
        AppRun.settle(page, null);
        ListView list = page.findViewById(R.id.group_buy_list);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof HeMaiListItem) shown.add(((HeMaiListItem) list.getAdapter().getItem(i)).schemeNumber);
        return shown.toString();
    }

    /** The follow hall's 北京单场 tab lists the data's 北京单场 scheme (彩友二号's, 40 yuan). */
    @Test
    public void theFollowHallsSingleMatchTabListsItsScheme() throws Exception {
        Activity follows = AppRun.tab(AppRun.main(), 2);
        AppRun.tap(follows, "北京单场");
        AppRun.settle(follows, "彩友二号");
        View row = AppRun.find(follows.getWindow().getDecorView(), "彩友二号");
        while (row != null && !(row.getParent() instanceof ListView)) row = (View) row.getParent();
        assertTrue(String.valueOf(AppRun.texts(follows.getWindow().getDecorView())), row != null);
        List<String> shown = AppRun.texts(row);
        assertTrue(shown.toString(), shown.contains("北京单场") && shown.contains("40.00元") && shown.contains("2026-12-15 16:20:00"));
    }

    /** The follow hall's scheme of 彩友二号 (竞彩足球, 2 yuan a share), followed 3 times: 3 x 2 = 6. */
    @Test
    public void aFollowedSchemeIsBetPaidAndRecorded() throws Exception {
        GenDanDetailActivity detail = caiyouErhaosScheme();
        TextView equation = detail.findViewById(R.id.tv_equation);
        AppRun.await(() -> equation.getText().toString().equals("1 x 2 = 2"));
        detail.findViewById(R.id.btn_plus).performClick();
        detail.findViewById(R.id.btn_plus).performClick();
        assertEquals("3 x 2 = 6", equation.getText().toString());
        double before = balance(0);
        detail.findViewById(R.id.tv_gen_dan_btn).performClick();
        String scheme = paid(pay(detail), cost(detail, R.id.tv_equation), before, balance(0));
        JsonObject bet = DATA.getAsJsonArray("bets").get(DATA.getAsJsonArray("bets").size() - 1).getAsJsonObject();
        assertEquals("HM20261215002 3", bet.get("copyOf").getAsString() + " " + bet.get("multiple").getAsInt());
        assertTrue(records().contains(scheme));
    }

    /** 彩友二号, whom the user follows, on his scheme: 已关注 tapped stops following, then 关注 tapped follows again. */
    @Test
    public void theSchemesFollowLabelTappedTwiceFollowsAgain() throws Exception {
        GenDanDetailActivity detail = caiyouErhaosScheme();
        AppRun.settle(detail, "已关注");
        AppRun.tap(detail, "已关注");
        AppRun.await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        AppRun.tap(detail, "关注");
        AppRun.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) detail.findViewById(R.id.tv_attention)).getText().toString());
        assertTrue(DATA.getAsJsonArray("follows").toString().contains("\"from\":\"13800000001\",\"to\":\"13800000002\""));
    }

    /** Logged in as user 13800000001, the follow hall's scheme of 彩友二号 opened by a tap on his row. */
    private static GenDanDetailActivity caiyouErhaosScheme() throws Exception {
        AppRun.login("13800000001", "123456");
        Activity follows = AppRun.tab(AppRun.main(), 2);
        ListView experts = follows.findViewById(R.id.listView);
        int[] at = {0};
        AppRun.await(() -> { // the expert's row, scrolled to as a finger does
            if (experts.getAdapter() != null) experts.setSelection(at[0]++ % experts.getAdapter().getCount());
            return AppRun.find(follows.getWindow().getDecorView(), "彩友二号") != null;
        });
        AppRun.tap(follows, "彩友二号");
        return AppRun.next(follows);
    }

    /** 每份金额 cleared, then the commission typed: a share goes back to 1 yuan, so the 10 yuan make 10 shares. */
    @Test
    public void aClearedShareAmountTurnsToOneYuanWhenTheCommissionIsTyped() throws Exception {
        CreateGroupBuyActivity create = groupBuyOfTwoMatches("5", "1注5倍10元", null, null, null);
        perShare(create).setText("");
        ((EditText) create.findViewById(R.id.linearLayout2).findViewById(R.id.editText)).setText("5");
        assertEquals("1 共10份", perShare(create).getText() + " " + ((TextView) create.findViewById(R.id.total_count)).getText());
    }

    /** 每份金额 typed as 5 of 20 yuan (divisors 1 2 4 5 10): its plus steps on to 10 yuan, so 2 shares. */
    @Test
    public void aTypedShareAmountStepsOnToTheNextDivisor() throws Exception {
        CreateGroupBuyActivity create = groupBuyOfTwoMatches("10", "1注10倍20元", null, null, null);
        perShare(create).setText("5");
        create.findViewById(R.id.linearLayout1).findViewById(R.id.imageView_right).performClick();
        assertEquals("10 共2份", perShare(create).getText() + " " + ((TextView) create.findViewById(R.id.total_count)).getText());
    }

    private static EditText perShare(CreateGroupBuyActivity create) {
        return create.findViewById(R.id.linearLayout1).findViewById(R.id.editText);
    }
}
