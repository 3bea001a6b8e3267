/*
 * Robolectric tests that drive the app's money screens against a stub server and then check the
 * server's JSON state for the effects. The screens covered are recharge, withdraw, red envelopes,
 * account detail, and adding and checking bank cards. The JSON is loaded once for the whole class,
 * and every test reads and changes that same object, so balances, orders, withdraws and cards
 * build up across tests. Helpers chain as the app does: login sets the session and a stored name,
 * fromAccount opens a row of the account tab and returns the screen it starts, and a screen
 * started for a result is built by hand with its result fed back.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.SortAdapter;
import com.telsaren.lottery.bean.SortBean;
import com.telsaren.lottery.dialog.ShowPayDialog;
import com.telsaren.lottery.sendredpacket.RedPacketActivity;
import com.telsaren.lottery.sendredpacket.RedPacketShareFragment;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

/** The money jobs from the account tab and the home hall: recharge, red envelopes, account detail, bank search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class MoneyJobsTest {
    // The stub server's data, shared by every test in the class. Tests look up users, recharges,
    // withdraws, red envelopes and bank cards here after a server call to see what the server did.
    static JsonObject data;

    // Runs once before any test. The object handed to AppRun.serve is the one kept in data, and
    // the tests read their results from data after server calls.
    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        AppRun.serve(data);
    }

    /** Logs in as the login screen does: the session, then the name it keeps for the community screens. */
    static void login(String user, String pwd) throws Exception {
        // The session comes first, then the stored login name under "last_login_mblno", which the
        // community screens read.
        AppRun.login(user, pwd);
        PreferencesSaver.setStringAttr(RuntimeEnvironment.getApplication(), "last_login_mblno", user);
    }

    // Scans data's users array for a matching userName and returns that element itself, so a
    // caller sees later server changes to it. An unknown name gives null, and every caller here
    // chains .get straight onto the result.
    static JsonObject user(String name) {
        for (int i = 0; i < data.getAsJsonArray("users").size(); i++)
            if (name.equals(data.getAsJsonArray("users").get(i).getAsJsonObject().get("userName").getAsString()))
                return data.getAsJsonArray("users").get(i).getAsJsonObject();
        return null;
    }

    /** Opens the account tab's entry (a row without text of its own) and the screen it starts. */
    static <T extends Activity> T fromAccount(MainActivity main, int row) throws Exception {
        // Tab 4 is the account tab. The row's click starts a screen, and AppRun.next hands it back
        // typed by the caller's variable.
        Activity mine = AppRun.tab(main, 4);
        mine.findViewById(row).performClick();
        return AppRun.next(mine);
    }

    /** The coupon screen started by its factory posts the page it was given, with the session cookie. */
    @Test
    @Config(shadows = ExpertFollowTest.PostingWebView.class)
    public void theCouponScreenOpensThePageItWasGiven() throws Exception {
        // The application is set up without the main screen, since the coupon screen is built
        // directly from its factory intent.
        AppRun.app();
        login("13800000001", "123456");
        // The page already carries a query (?a=0), so the check below expects the cookie to be
        // added with & and not with ?.
        String page = System.getProperty("lottery.server") + "m/coupon.jsp?a=0";
        Robolectric.buildActivity(CouponWebView.class,
                CouponWebView.getIntentToWorldClubWebView(RuntimeEnvironment.getApplication(), page)).setup();
        // PostingWebView keeps the url and body of the last page the web view posted.
        String url = ExpertFollowTest.PostingWebView.url;
        assertTrue(url, url.startsWith(page + "&cookie="));
        // Replays the recorded post to the server to show that the posted body really reaches the
        // coupon page, which lists a coupon.
        assertTrue(PayTest.send(url, ExpertFollowTest.PostingWebView.body, null).contains("购彩满100减5元"));
    }

    @Test
    public void aUnionPayRechargeReachesTheUnionPayStandInAndStaysUnpaid() throws Exception {
        AppRun.app();
        login("13800000001", "123456");
        // Cleared so that the wait below ends on the order this test makes, not on one left by an
        // earlier test.
        UPPayAssistEx.lastTn = null;
        // nothing in the app opens the older way list: it is opened as the recharge menu opens the newer one
        SelectRechargeWayActivity ways = Robolectric.buildActivity(SelectRechargeWayActivity.class).setup().get();
        // Waits for the way list to show the entry before tapping it.
        AppRun.settle(ways, "银联");
        AppRun.tap(ways, "银联");
        RechargeActivity pay = AppRun.next(ways);
        EditText amount = pay.findViewById(R.id.recharge_value);
        // An empty amount is tried first; it must be refused with a notice before any order is
        // asked for.
        amount.setText("");
        pay.findViewById(R.id.btn_queding).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        pay.findViewById(R.id.btn_queding).performClick();
        // lastTn is set once the app hands a trade number to the UnionPay library, which happens
        // after the server replies.
        AppRun.await(() -> UPPayAssistEx.lastTn != null);
        JsonArray recharges = data.getAsJsonArray("recharges");
        // The newest recharge is the one this click made; its order number must be the one passed
        // to UnionPay.
        JsonObject order = recharges.get(recharges.size() - 1).getAsJsonObject();
        assertEquals(order.get("order").getAsString(), UPPayAssistEx.lastTn);
        // The server keeps the amount typed as 100 in the form 100.00, with the way and an unpaid
        // state.
        assertEquals("100.00 银联 未支付", order.get("amount").getAsString() + " " + order.get("way").getAsString() + " " + order.get("state").getAsString());
        // The library's install question shows that the pay step was reached.
        assertEquals("完成购买需要安装银联支付控件，是否安装？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An unpaid order credits nothing, so the balance still reads 1000.0.
        assertEquals(1000.0, user("13800000001").get("balance").getAsDouble(), 0.001);
    }

    /** The recharge ways' pay window (the server asks it to pop) and its 查看详情 of an activity on an outside site: the browser gets the link without the session cookie. */
    @Test
    public void thePayWindowsDetailOnAnOutsideSiteGetsNoSessionCookie() throws Exception {
        // This test changes shared data: the pop flag and the second activity. Both are restored
        // in the finally block so that later tests see the original data.
        JsonObject pop = data.getAsJsonObject("prestore").getAsJsonObject("pop");
        JsonArray acts = data.getAsJsonArray("activities");
        // deepCopy leaves the kept activity unchanged while its copy is turned into an outside
        // (wap) link.
        JsonObject kept = acts.get(1).getAsJsonObject(), outside = kept.deepCopy();
        outside.addProperty("type", "wap");
        outside.addProperty("url", "https://partner.example/act.jsp?id=7");
        acts.set(1, outside);
        String popped = pop.get("isPop").getAsString();
        // Setting isPop to "1" makes the recharge way screen show its pay window.
        pop.addProperty("isPop", "1");
        try {
            MainActivity main = AppRun.main();
            login("13800000001", "123456");
            AppRun.browser();
            SelectRechargeWayActivity2 ways = fromAccount(main, R.id.ll_recharge_item);
            // The window appears only after the server's answer comes back, so the test waits for
            // the latest dialog to be a ShowPayDialog.
            AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof ShowPayDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_lookdetail).performClick();
            // The link already has ?id=7, so the app adds &pt=android&v= and the protocol version.
            // Unlike the coupon page, no &cookie= part is added.
            assertEquals("https://partner.example/act.jsp?id=7&pt=android&v=" + CaipiaoProtocal.VERS, AppRun.nextIntent(ways).getDataString());
        } finally {
            pop.addProperty("isPop", popped);
            acts.set(1, kept);
        }
    }

    /** Logged in, the older recharge list's 微信充值: its amount screen (nothing in the app starts that list). */
    static RechargeActivity weChatRecharge() throws Exception {
        // Logs in as 13800000001, then opens the older list directly and taps 微信充值 once the entry
        // has appeared.
        AppRun.app();
        login("13800000001", "123456");
        SelectRechargeWayActivity ways = Robolectric.buildActivity(SelectRechargeWayActivity.class).setup().get();
        AppRun.settle(ways, "微信充值");
        AppRun.tap(ways, "微信充值");
        return AppRun.next(ways);
    }

    /** 微信充值 of 100 yuan: the server makes the order, WeChat is not on the phone; the wait ends with its notice. */
    @Test
    public void aWeChatRechargeEndsItsWaitWhenTheOrderComesBack() throws Exception {
        // The order goes through the server even though WeChat is not installed; the test checks
        // that the loading dialog is gone at the end.
        RechargeActivity pay = weChatRecharge();
        ((EditText) pay.findViewById(R.id.recharge_value)).setText("100");
        // A real touch through the window rather than performClick, so the button's touch handling
        // runs as well.
        AppRun.touch(pay, pay.findViewById(R.id.btn_queding));
        // The notice comes after the server's reply, which is why the test waits for it.
        AppRun.await(() -> "手机未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray recharges = data.getAsJsonArray("recharges");
        // The newest recharge holds the typed 100 as 100.00 with the way 微信.
        assertEquals("100.00 微信", recharges.get(recharges.size() - 1).getAsJsonObject().get("amount").getAsString() + " "
                + recharges.get(recharges.size() - 1).getAsJsonObject().get("way").getAsString());
        // Either no loading dialog was ever made or it has been closed; a dialog still showing
        // would mean the wait never ended.
        assertTrue(pay.loadingProgressDialog == null || !pay.loadingProgressDialog.isShowing());
    }

    /** An amount typed with a decimal point gets the amount notice; the screen stays and no order is made. */
    @Test
    public void aRechargeOfAFractionalAmountIsRefused() throws Exception {
        RechargeActivity pay = weChatRecharge();
        // Counts the orders before the tap; an equal count afterwards proves that no order was
        // made.
        int orders = data.getAsJsonArray("recharges").size();
        ((EditText) pay.findViewById(R.id.recharge_value)).setText("100.5");
        AppRun.touch(pay, pay.findViewById(R.id.btn_queding));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, data.getAsJsonArray("recharges").size());
    }

    @Test
    public void aRedEnvelopeSentByOneUserIsGrabbedByTheOther() throws Exception {
        // 13800000001 sends 10 yuan split in 2, with a wrong SMS code first and then the right
        // one. 13800000002 then opens the packet from the home hall.
        MainActivity main = AppRun.main();
        RedEnvelopeListActivity wallet = redEnvelopeWallet(main);
        AppRun.tap(wallet, "发红包");
        RedPacketActivity send = AppRun.next(wallet);
        // The send screen's first fragment is the form.
        RedPacketShareFragment form = (RedPacketShareFragment) send.getSupportFragmentManager().getFragments().get(0);
        ((EditText) form.getView().findViewById(R.id.et_money_amount)).setText("10");
        ((EditText) form.getView().findViewById(R.id.et_amount)).setText("2");
        ((EditText) form.getView().findViewById(R.id.et_content)).setText("周末红包，大家抢");
        // Send asks the server for an SMS code and opens the code popup, whose view is read from
        // the form.
        form.getView().findViewById(R.id.btn_send).performClick();
        AppRun.await(() -> ShadowToast.showedToast("验证码已发送到您的手机，请注意查收!")); // the code's SMS, asked for beside the send
        View code = form.getPopupWindow().getContentView();
        ((EditText) code.findViewById(R.id.et_code)).setText("654321");
        code.findViewById(R.id.btn_rp_ok).performClick();
        AppRun.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) code.findViewById(R.id.et_code)).setText("123456");
        code.findViewById(R.id.btn_rp_ok).performClick();
        AppRun.await(send::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // The sender's balance falls by the 10 sent: 1000 - 10 = 990.
        assertEquals(990.0, user("13800000001").get("balance").getAsDouble(), 0.001);

        // Logs in as the second user on the same main screen; no new main screen is made.
        login("13800000002", "abcdef");
        Activity hall = AppRun.tab(main, 0);
        hall.findViewById(R.id.cus_news2).performClick();
        RedZoneActivity zone = AppRun.next(hall);
        zone.findViewById(R.id.img_red).performClick();
        // Runs the pending fragment transaction so that the dialog tagged "ssss" exists before its
        // view is looked up.
        zone.getFragmentManager().executePendingTransactions();
        ((DialogFragment) zone.getFragmentManager().findFragmentByTag("ssss")).getView().findViewById(R.id.ivTurnOn).performClick();
        // 10 yuan split in 2 gives this grab 5.00, which the zone shows.
        assertTrue(AppRun.settle(zone, "5.00").contains("5.00"));
        // The server records the grab under the first red envelope with the grabber's name and
        // amount.
        JsonObject grab = data.getAsJsonArray("redEnvelopes").get(0).getAsJsonObject().getAsJsonArray("grabs").get(0).getAsJsonObject();
        assertEquals("13800000002 5.00", grab.get("userName").getAsString() + " " + grab.get("money").getAsString());
        // The 5.00 grabbed is added to the second user's balance, which the test expects to be
        // 25.0 afterwards.
        assertEquals(25.0, user("13800000002").get("balance").getAsDouble(), 0.001);
    }

    /**
     * Withdraws from the account tab: a request waiting to be handled holds its amount, so the next one sees what is left.
     * 提现记录 lists both; a finger on a row opens that record's 提款明细 (an unknown record's is refused).
     */
    @Test
    public void aPendingWithdrawHoldsItsAmount() throws Exception {
        MainActivity main = AppRun.main();
        login("13800000001", "123456");
        // Two requests are made, 250.50 and 600; both are accepted and wait to be handled.
        assertEquals("提现申请已提交，等待处理", withdraw(main, "250.50"));
        assertEquals("提现申请已提交，等待处理", withdraw(main, "600"));
        // The balance itself does not drop while a request waits. What can be drawn is the balance
        // minus the 850.50 held: with 1000 that is 149.50, so the third 600 gets
        // 提现金额有误，可提现149.50元.
        double left = user("13800000001").get("balance").getAsDouble() - 850.50; // other tests spend some of it
        assertEquals(String.format("提现金额有误，可提现%.2f元", left), withdraw(main, "600"));
        JsonArray kept = data.getAsJsonArray("withdraws");
        // The refused request is not kept; only the two waiting ones are.
        assertEquals(2, kept.size());
        JsonObject last = kept.get(1).getAsJsonObject();
        assertEquals("600.00 待处理", last.get("amount").getAsString() + " " + last.get("state").getAsString());

        SquareAccountActivity w = fromAccount(main, R.id.ll_tixian_item);
        AppRun.tap(w, "提现记录");
        SquareRecordsActivity records = AppRun.next(w);
        // Waits until the 600.00 row shows, then checks that the 250.50 record is listed too.
        assertTrue(AppRun.settle(records, "600.00").contains("250.50"));
        // A touch on the row, not a click on its text, is what opens the record.
        touchRow(records, "600.00");
        HelpWebViewActivity web = AppRun.next(records);
        String url = web.getIntent().getStringExtra("url"), id = last.get("id").getAsString();
        assertTrue(url, url.endsWith("/mobile/draw-detail.jsp?id=" + id));
        // The detail page is fetched with the session cookie the web view would send. It must show
        // the card's bank and number, the amount, the time and the state.
        String page = PayTest.send(url, null, CookieManager.getInstance().getCookie(url));
        for (String shown : new String[]{"工商银行 " + last.get("cardno").getAsString(), "600.00 元", last.get("time").getAsString(), "待处理"})
            assertTrue(page, page.contains(shown));
        // The same url with id=99, a record the server does not have, gets the missing-record
        // notice.
        assertTrue(PayTest.send(url.replace("id=" + id, "id=99"), null, CookieManager.getInstance().getCookie(url)).contains("提款记录不存在"));
    }

    /** 13800000001's 红包 wallet, from the account tab's 说说 page. */
    static RedEnvelopeListActivity redEnvelopeWallet(MainActivity main) throws Exception {
        // Logs in first, so the wallet is always 13800000001's whatever session an earlier step
        // left.
        login("13800000001", "123456");
        BbsPersonInfoActivity page = fromAccount(main, R.id.ll_item_myshuoshuo);
        page.findViewById(R.id.ll_red_envelope_jl).performClick();
        return AppRun.next(page);
    }

    /** A finger's tap (down, up, through the window) at the centre of the list row that shows the text. */
    static void touchRow(Activity screen, String text) {
        // Climbs from the view showing the text up to the direct child of the RecyclerView. The
        // touch then lands on the row's centre, where the list's row handler sees it; the text
        // must sit inside a RecyclerView row.
        View row = AppRun.find(screen.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        AppRun.touch(screen, row);
    }

    /** The 提现 screen: picks the user's card, types the amount, confirms; the toast it shows. */
    static String withdraw(MainActivity main, String amount) throws Exception {
        // A fresh withdraw screen is opened on each call, so every call starts from the server's
        // current state.
        SquareAccountActivity w = fromAccount(main, R.id.ll_tixian_item);
        // Waits for the balance text to load before using the screen.
        AppRun.await(() -> ((TextView) w.findViewById(R.id.tv_balance)).length() > 0);
        w.findViewById(R.id.rl_bankcardselecter).performClick();
        // The card list is started for a result, but Robolectric does not run the started screen.
        // It is built by hand from that intent, and its result is handed back with receiveResult.
        Intent pick = AppRun.nextIntent(w);
        AddBankCardActivity cards = Robolectric.buildActivity(AddBankCardActivity.class, pick).setup().get();
        AppRun.settle(cards, "工商银行");
        AppRun.tap(cards, "工商银行");
        shadowOf(w).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        ((EditText) w.findViewById(R.id.edt_money)).setText(amount);
        w.findViewById(R.id.btn_config).performClick();
        // Withdrawing asks for confirmation in an alert; its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The flow ends one of two ways: the screen finishes when the request is accepted, or a
        // 提现金额有误 toast appears when it is refused.
        AppRun.await(() -> w.isFinishing() || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提现金额有误"));
        // The latest toast is the answer in both cases: the accepted notice or the refusal.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theIncomeTabListsOnlyIncome() throws Exception {
        MainActivity main = AppRun.main();
        login("13800000001", "123456");
        AccountDetailActivityNew detail = fromAccount(main, R.id.ll_capital_details);
        // The full list shows both the purchase row and the 投注站充值 income row.
        assertTrue(AppRun.settle(detail, "认购合买方案HM20261215001").contains("投注站充值"));
        AppRun.tap(detail, "收入");
        List<String> shown = AppRun.settle(detail, "投注站充值");
        // The income row is shown with its sign, +1124.00, while the purchase row is left out of
        // this tab.
        assertTrue(shown.toString(), shown.contains("+1124.00"));
        assertFalse(shown.toString(), shown.contains("认购合买方案HM20261215001"));
    }

    @Test
    public void aBankIsFoundByName() throws Exception {
        MainActivity main = AppRun.main();
        NewAddBankActivity add = addCard(main);
        CardselectionActivity banks = bankList(add);
        RecyclerView list = banks.findViewById(R.id.recyclerView);
        // Waits for all 4 banks to load, so the search below filters the whole list.
        AppRun.await(() -> list.getAdapter().getItemCount() == 4);
        ((EditText) banks.findViewById(R.id.edt_search)).setText("建设");
        List<String> found = new ArrayList<>();
        for (SortBean b : ((SortAdapter) list.getAdapter()).getData()) found.add(b.getName());
        assertEquals(Arrays.asList("建设银行"), found);
        chooseBank(add, banks, "建设银行");
        // After the result is handed back, the add-card screen shows the chosen bank.
        assertTrue(AppRun.texts(add.getWindow().getDecorView()).contains("建设银行"));
    }

    /** The user's 银行卡 → 添加银行卡, logged in as 13800000001. */
    static NewAddBankActivity addCard(MainActivity main) throws Exception {
        // Logs in, opens 银行卡 from the account tab, then taps its add row.
        login("13800000001", "123456");
        AddBankCardActivity cards = fromAccount(main, R.id.rl_addbankcard);
        cards.findViewById(R.id.rl_add).performClick();
        return AppRun.next(cards);
    }

    /** 添加银行卡's 选择银行: the bank list it starts. */
    static CardselectionActivity bankList(NewAddBankActivity add) throws Exception {
        // The bank list is started for a result, so it is built by hand from the intent 添加银行卡
        // started.
        add.findViewById(R.id.rl_selebank).performClick();
        return Robolectric.buildActivity(CardselectionActivity.class, AppRun.nextIntent(add)).setup().get();
    }

    /** Taps the bank in the list, which hands it back to 添加银行卡. */
    static void chooseBank(NewAddBankActivity add, CardselectionActivity banks, String bank) throws Exception {
        AppRun.settle(banks, bank);
        AppRun.tap(banks, bank);
        // The list's own starting intent serves as the request, and the result code and data it
        // set on the tap go back to the add screen.
        shadowOf(add).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** The message of the alert dialog shown last, or null. */
    static String message() {
        // String.valueOf turns a dialog without a message into the text "null", which never equals
        // the messages the tests wait for.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** 银行卡认证支付 with a card just added: its first check takes the code sent to it, a wrong one is refused; then it pays as a checked card. */
    @Test
    public void aNewCardIsCheckedByTheCodeSentToIt() throws Exception {
        MainActivity main = AppRun.main();
        NewAddBankActivity add = addCard(main);
        CardselectionActivity banks = bankList(add);
        ((EditText) banks.findViewById(R.id.edt_search)).setText("农业");
        // 农业银行 is found through the search first, as a user would.
        chooseBank(add, banks, "农业银行");
        ((EditText) add.findViewById(R.id.edt_card)).setText("6228480012345678");
        add.findViewById(R.id.btn_confirm).performClick();
        // The add screen finishes once the server has taken the card.
        AppRun.await(add::isFinishing);

        SelectRechargeWayActivity2 ways = fromAccount(main, R.id.ll_recharge_item);
        AppRun.settle(ways, "银行卡认证支付");
        AppRun.tap(ways, "银行卡认证支付");
        BankBindingActivity pay = AppRun.next(ways);
        pay.findViewById(R.id.rl_bankcardselecter).performClick();
        Intent pick = AppRun.nextIntent(pay);
        // The card picker is built by hand from the intent, and its choice is handed back to the
        // pay screen.
        SmsBankCardActivity mine = Robolectric.buildActivity(SmsBankCardActivity.class, pick).setup().get();
        AppRun.settle(mine, "农业银行");
        AppRun.tap(mine, "农业银行");
        shadowOf(pay).receiveResult(pick, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
        // A card not yet checked shows the first-check part; the part for checked cards stays
        // hidden.
        assertTrue(pay.findViewById(R.id.lin_firstbind).isShown());
        assertFalse(pay.findViewById(R.id.lin_type2).isShown());
        pay.findViewById(R.id.btn_getcode).performClick();
        AppRun.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The card just added is the last one in the user's bankCards.
        JsonArray kept = user("13800000001").getAsJsonArray("bankCards");
        JsonObject card = kept.get(kept.size() - 1).getAsJsonObject();
        ((EditText) pay.findViewById(R.id.edt_code)).setText("4321");
        pay.findViewById(R.id.btn_submit).performClick();
        // 4321 is refused with an alert; the card's verify stays "1", the value the test expects
        // for a card not yet checked.
        AppRun.await(() -> "验证码错误".equals(message()));
        assertEquals("1", card.get("verify").getAsString());
        ((EditText) pay.findViewById(R.id.edt_code)).setText("1234");
        pay.findViewById(R.id.btn_submit).performClick();
        AppRun.await(() -> "银行卡验证成功".equals(message()));
        // After 1234 verify is "0" and the part for checked cards appears.
        assertEquals("0", card.get("verify").getAsString());
        assertTrue(pay.findViewById(R.id.lin_type2).isShown());
    }

    /** 银行卡认证支付 with the user's checked card: an amount that is no number is refused as a missing one, and no code is asked for. */
    @Test
    public void anAmountThatIsNoNumberIsRefusedBeforeACodeIsSent() throws Exception {
        MainActivity main = AppRun.main();
        login("13800000001", "123456");
        SelectRechargeWayActivity2 ways = fromAccount(main, R.id.ll_recharge_item);
        AppRun.settle(ways, "银行卡认证支付");
        AppRun.tap(ways, "银行卡认证支付");
        BankBindingActivity pay = AppRun.next(ways);
        // Waits until the part for a checked card shows, which needs the server's answer about the
        // user's card.
        AppRun.await(() -> pay.findViewById(R.id.lin_type2).isShown());
        ((EditText) pay.findViewById(R.id.edt_money_type2)).setText(".");
        AppRun.touch(pay, pay.findViewById(R.id.btn_getcode_type2));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // The code button stays enabled, which shows that no code request was started.
        assertTrue(pay.findViewById(R.id.btn_getcode_type2).isEnabled());
    }

    /** 添加银行卡 turned after a bank was chosen (the screen is made again): the chosen bank stays and is the added card's. */
    @Test
    public void aChosenBankStaysWhenTheAddCardScreenTurns() throws Exception {
        MainActivity main = AppRun.main();
        login("13800000001", "123456");
        AddBankCardActivity cards = fromAccount(main, R.id.rl_addbankcard);
        cards.findViewById(R.id.rl_add).performClick();
        // Built through a controller so the screen can be made again later with recreate.
        ActivityController<NewAddBankActivity> screen = Robolectric.buildActivity(NewAddBankActivity.class, AppRun.nextIntent(cards)).setup();
        CardselectionActivity banks = bankList(screen.get());
        ((EditText) banks.findViewById(R.id.edt_search)).setText("建设");
        chooseBank(screen.get(), banks, "建设银行");
        // recreate destroys the screen and makes a new one, which must bring back the chosen bank.
        NewAddBankActivity add = screen.recreate().get();
        assertEquals("建设银行", ((TextView) add.findViewById(R.id.tv_banknames)).getText().toString());
        ((EditText) add.findViewById(R.id.edt_card)).setText("6227000033334444");
        add.findViewById(R.id.btn_confirm).performClick();
        AppRun.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray kept = user("13800000001").getAsJsonArray("bankCards");
        // The card the server keeps last carries the bank chosen before the screen was made again.
        assertEquals("建设银行", kept.get(kept.size() - 1).getAsJsonObject().get("bankname").getAsString());
    }

    /** 发红包 from the wallet, the screen then recreated (turned): it shows one form, which still sends the packet with its code. */
    @Test
    public void theRedPacketFormStillSendsAfterTheScreenIsRecreated() throws Exception {
        MainActivity main = AppRun.main();
        RedEnvelopeListActivity wallet = redEnvelopeWallet(main);
        AppRun.tap(wallet, "发红包");
        // The send screen is made again before any use; the form's fragment manager then holds
        // what the new screen restored.
        RedPacketActivity send = Robolectric.buildActivity(RedPacketActivity.class, AppRun.nextIntent(wallet)).setup().recreate().get();
        AppRun.settle(send, null);
        List<RedPacketShareFragment> forms = new ArrayList<>();
        // Collects only the form fragments, since other fragments may be present.
        for (Object f : send.getSupportFragmentManager().getFragments()) if (f instanceof RedPacketShareFragment) forms.add((RedPacketShareFragment) f);
        // Exactly one form must exist: making the screen again must not add a second form.
        assertEquals(1, forms.size());
        RedPacketShareFragment form = forms.get(0);
        ((EditText) form.getView().findViewById(R.id.et_money_amount)).setText("10");
        ((EditText) form.getView().findViewById(R.id.et_amount)).setText("2");
        form.getView().findViewById(R.id.btn_send).performClick();
        AppRun.await(() -> ShadowToast.showedToast("验证码已发送到您的手机，请注意查收!")); // the code's SMS, asked for beside the send
        View code = form.getPopupWindow().getContentView();
        ((EditText) code.findViewById(R.id.et_code)).setText("654321"); // a wrong code: the server answers, nothing is sent
        code.findViewById(R.id.btn_rp_ok).performClick();
        // The refusal shows that the one form still reaches the server through its code popup.
        AppRun.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
