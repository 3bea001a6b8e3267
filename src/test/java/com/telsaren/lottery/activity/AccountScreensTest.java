/*
 * Robolectric tests that drive the account screens by their views against a stub server fed from
 * the shared DATA object. The class hook loads the data and hands it to the server before any test
 * runs, and helpers then reach the login screen or the logged-in account tab. Each test clicks
 * views, polls with await for the asynchronous replies, and checks toasts, dialogs, view text and
 * DATA itself, which also holds what the server kept. Screens started for a result are built by
 * hand from the captured intent, and their result is handed back with receiveResult. Tests change
 * DATA in place: some restore it in a finally block, others leave their additions for later tests
 * of the class.
 */
package com.telsaren.lottery.activity;

import static com.telsaren.lottery.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.dialog.CertificateDialog;
import com.telsaren.lottery.view.ShowMyPayDialog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.BetRecordItemNew;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The account jobs through their screens, reached from the main screen's account tab, against this class's server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class AccountScreensTest {
    // Loaded once for the whole class and shared by every test; assertions on it such as balance()
    // and the kept bank card only work because it is the same object passed to AppRun.serve.
    static JsonObject DATA;

    /** Before the first test's application is created, so that it already talks to this class's server. */
    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        AppRun.serve(DATA);
    }

    /** The login screen that the account tab opens for a logged-out user, its login text loaded. */
    static LoginActivity loginScreen() throws Exception {
        MainActivity main = AppRun.main();
        // Tab index 4 is the account tab; while no one is logged in it starts LoginActivity, which
        // AppRun.next returns.
        AppRun.tab(main, 4);
        LoginActivity a = AppRun.next(main);
        // the login text request goes first: the screen's requests share one slot, one at a time
        TextView desc = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_desc);
        await(() -> desc.getText().length() > 0);
        return a;
    }

    // Fills the password tab and presses login but returns without waiting, so callers must await
    // the login or the refusal themselves.
    static LoginActivity login(String user, String pwd) throws Exception {
        LoginActivity a = loginScreen();
        ((CommonTabLayout) a.findViewById(R.id.sliding_tab_layout)).setCurrentTab(1);
        // Fragment 1 is the tab selected just above, the user-name and password form.
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) tab.findViewById(R.id.et_username)).setText(user);
        ((EditText) tab.findViewById(R.id.et_password)).setText(pwd);
        tab.findViewById(R.id.login).performClick();
        return a;
    }

    /** The account tab with the user logged in. */
    static MyLottery365Activity3 account(String user, String pwd) throws Exception {
        // Logs in outside the screens, then reopens tab 4, which now gives the account screen
        // instead of the login screen, hence the cast.
        AppRun.login(user, pwd);
        return (MyLottery365Activity3) AppRun.tab(AppRun.main(), 4);
    }

    // Clicks the view with the given id on the given screen and returns the screen that the click
    // starts, typed by the variable it is assigned to.
    static <T extends android.app.Activity> T open(android.app.Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppRun.next(from);
    }

    static double balance() {
        // Reads the first user of the data, so it reflects any balance change the server writes
        // into DATA.
        return DATA.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        LoginActivity a = login("13800000001", "123456");
        LotteryApplication app = (LotteryApplication) a.getApplication();
        // Login replies arrive asynchronously, so the flag is polled before the user info is read.
        await(app::getHasLogin);
        assertEquals("13800000001", app.getUserInfo().getUserName());
        // A successful login closes the login screen.
        assertTrue(a.isFinishing());
        // the user name is kept for the next visit, the password is not
        assertEquals("13800000001", PreferencesSaver.getStringAttr(a, "last_login_mblno"));
        assertEquals("", PreferencesSaver.getStringAttr(a, "last_login_pswd"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity a = login("13800000001", "wrong");
        // The refusal shows only as a toast, so the test polls for that text and then checks that
        // no session was started.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((LotteryApplication) a.getApplication()).getHasLogin());
    }

    @Test
    public void aNewPhoneNumberRegistersWithTheSmsCode() throws Exception {
        // The login screen's right button opens registration; it shares the one-request-at-a-time
        // rule, so its description text is awaited first.
        RegisterActivityNew a = open(loginScreen(), R.id.right_button);
        View form = a.getSupportFragmentManager().getFragments().get(0).getView();
        TextView desc = form.findViewById(R.id.tv_desc);
        await(() -> desc.getText().length() > 0);
        ((EditText) form.findViewById(R.id.et_tel)).setText("13900000009");
        form.findViewById(R.id.tv_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_code)).setText("1234");
        form.findViewById(R.id.tv_login).performClick();
        LotteryApplication app = (LotteryApplication) a.getApplication();
        await(app::getHasLogin);
        assertEquals("13900000009", app.getUserInfo().getUserName());
    }

    @Test
    public void theAccountScreenShowsTheBalanceFromTheServer() throws Exception {
        TextView caijin = account("13800000001", "123456").findViewById(R.id.caijin);
        // The balance of 1000 in the data is shown with two decimals, as 1000.00.
        await(() -> "1000.00".equals(caijin.getText().toString()));
    }

    @Test
    public void aCardRechargeStaysUnpaidAndTheBalanceStays() throws Exception {
        CardRechargeActivity a = cardRecharge();
        ((EditText) a.findViewById(R.id.edt_money)).setText("5000.01");
        a.findViewById(R.id.btn_getcode).performClick();
        assertEquals("您输入的金额不能大于最大金额", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_money)).setText("100");
        a.findViewById(R.id.btn_getcode).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) a.findViewById(R.id.edt_code)).setText("1234");
        a.findViewById(R.id.btn_submit).performClick();
        // The latest dialog is null until the submit reply comes back, so it is checked first;
        // getMessage gives a CharSequence, hence String.valueOf.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "支付未完成，订单未支付".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // An unpaid order must leave the first user's balance of 1000 as it was, within 0.001.
        assertEquals(1000, balance(), 0.001);
    }

    @Test
    public void logoutFromTheAccountScreenEndsTheSession() throws Exception {
        MyLottery365Activity3 a = account("13800000001", "123456");
        a.findViewById(R.id.btn_quit).performClick();
        // Logout asks for confirmation first; only the positive button ends the session.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !((LotteryApplication) a.getApplication()).getHasLogin());
    }

    @Test
    public void aWithdrawToTheChosenCardIsTakenAndOneAboveTheBalanceRefused() throws Exception {
        SquareAccountActivity a = open(account("13800000001", "123456"), R.id.ll_tixian_item);
        TextView balance = a.findViewById(R.id.tv_balance);
        await(() -> "当前账户余额1000.00元".equals(balance.getText().toString()));
        // The card picker is started for a result but not run, so it is built by hand from the
        // captured intent, its first card is tapped, and its result is fed back to the withdraw
        // screen.
        a.findViewById(R.id.rl_bankcardselecter).performClick();
        Intent pick = AppRun.nextIntent(a);
        AddBankCardActivity cards = Robolectric.buildActivity(AddBankCardActivity.class, pick).setup().get();
        RecyclerView list = cards.findViewById(R.id.rv_bankcard);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        shadowOf(a).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        EditText money = a.findViewById(R.id.edt_money);
        // 1000.01 is one cent above the balance of 1000.00, refused at once by a toast; 100 below
        // passes and asks for confirmation.
        money.setText("1000.01");
        a.findViewById(R.id.btn_config).performClick();
        assertEquals("当前账户余额不足", ShadowToast.getTextOfLatestToast());
        money.setText("100");
        a.findViewById(R.id.btn_config).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "提现申请已提交，等待处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Built by hand: no screen of the app opens the forgotten-password screen. */
    @Test
    public void forgottenPasswordChecksThePhoneNumberBeforeAskingTheServer() throws Exception {
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_account)).setText("13800000001");
        ((EditText) a.findViewById(R.id.tv_user_tel)).setText("12345678901");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tv_user_tel)).setText("13800000001");
        a.findViewById(R.id.btn_ok).performClick();
        // Only the intent is checked; the step-2 screen itself is never started.
        assertEquals(ForgetPwdStep2Activity.class.getName(), AppRun.nextIntent(a).getComponent().getClassName());
    }

    @Test
    public void smsCodeLogsInAKnownPhone() throws Exception {
        LoginActivity a = loginScreen();
        View tab = a.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) tab.findViewById(R.id.et_tel)).setText("13800000002");
        tab.findViewById(R.id.tv_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) tab.findViewById(R.id.et_code)).setText("1234");
        tab.findViewById(R.id.tv_login).performClick();
        LotteryApplication app = (LotteryApplication) a.getApplication();
        await(app::getHasLogin);
        assertEquals("13800000002", app.getUserInfo().getUserName());
    }

    @Test
    public void withdrawWaitsForACompletedProfile() throws Exception {
        // This user's profile is not complete, so tapping withdraw shows an alert whose positive
        // button leads to the profile screen instead of the withdraw screen.
        MyLottery365Activity3 a = account("13800000002", "abcdef");
        a.findViewById(R.id.ll_tixian_item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserInfoActivity info = AppRun.next(a);
        View head = info.findViewById(R.id.user_photo_iv);
        // no head picture of his: the head's placeholder, a square of a size as the post detail's (not a strip the screen wide)
        assertTrue("the head is shown with a size", head.isShown() && head.getWidth() > 0 && head.getWidth() == head.getHeight());
    }

    /** On a phone: each bank of 选择银行 is a row with its logo, and a bank below the first, touched, is the added card's. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBankCardIsAddedWithABankFromTheList() throws Exception {
        MyLottery365Activity3 account = account("13800000001", "123456");
        AddBankCardActivity cards = open(account, R.id.rl_addbankcard);
        NewAddBankActivity add = open(cards, R.id.rl_add);
        add.findViewById(R.id.rl_selebank).performClick();
        Intent choose = AppRun.nextIntent(add);
        CardselectionActivity banks = Robolectric.buildActivity(CardselectionActivity.class, choose).setup().get();
        RecyclerView bankList = banks.findViewById(R.id.recyclerView);
        // At least two banks must be loaded, since the row at index 1 is the one tested below.
        await(() -> bankList.getAdapter().getItemCount() > 1);
        AppRun.settle(banks, null); // the list lays out the banks' rows
        View first = bankList.getChildAt(0);
        // Each row must be taller than zero but less than half the list, so one row cannot fill
        // the list.
        assertTrue("a bank's row is a row, not the list", first.getHeight() > 0 && first.getHeight() < bankList.getHeight() / 2);
        View row = bankList.getChildAt(1);
        ImageView logo = row.findViewById(R.id.ivJifenTitle);
        // the bank's logo, loaded from the server, not the error picture that a failed load shows
        await(() -> logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.error);
        assertTrue("its logo is a shown square", logo.isShown() && logo.getWidth() > 0 && logo.getWidth() == logo.getHeight());
        String bank = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        AppRun.touch(banks, row);
        // The bank list was built by hand from the captured intent, so its result is delivered to
        // the add-card screen manually.
        shadowOf(add).receiveResult(choose, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals(bank, ((TextView) add.findViewById(R.id.tv_banknames)).getText().toString());
        ((EditText) add.findViewById(R.id.edt_card)).setText("6227000011112222");
        add.findViewById(R.id.btn_confirm).performClick();
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray kept = DATA.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("bankCards");
        // The test takes the last card of the first user as the one just added, and compares bank
        // and number joined by a space.
        JsonObject card = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals(bank + " 6227000011112222", card.get("bankname").getAsString() + " " + card.get("cardno").getAsString());
    }

    @Test
    public void betRecordsListTheUsersBetsUnderTheTabsTheyBelongTo() throws Exception {
        MyLottery365Activity3 account = account("13800000001", "123456");
        // Cleared before the bet records open so that they start on their first tab, as the
        // assertion below needs.
        MsgCenterMgr.getMsgCenterMgr().clearPrizeMsg(); // a prize notice of the centre's poll opens 已中奖 instead
        BetRecordActivity a = open(account, R.id.ll_bet_record_item);
        ListView list = a.findViewById(R.id.listview);
        // Data rows start after the header views, so positions are shifted by the header count.
        int first = list.getHeaderViewsCount();
        // Done once the list holds more than its headers and footers, meaning at least one bet
        // arrived.
        await(() -> list.getCount() > first + list.getFooterViewsCount());
        assertEquals("TZ20261215001", ((BetRecordItemNew) list.getItemAtPosition(first)).getCid());
        TabLayout tabs = a.findViewById(R.id.tab);
        tabs.getTabAt(3).select();  // 追号: the bet is not a chase
        await(() -> a.findViewById(R.id.no_data_alert).getVisibility() == View.VISIBLE);
    }

    /** 已中奖 lists the user's win in the data (双色球 2026144, 3000 yuan); its detail shows the prize and the draw's numbers. */
    @Test
    public void theWonTabListsTheUsersWinAndItsDetailShowsThePrize() throws Exception {
        BetRecordActivity a = open(account("13800000001", "123456"), R.id.ll_bet_record_item);
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(4).select();
        // Waits until the won row's prize text is shown before the list is counted.
        AppRun.settle(a, "中奖3000.00元");
        ListView list = a.findViewById(R.id.listview);
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()); // the pending bet is not listed
        assertEquals("TZ20261213007", ((BetRecordItemNew) list.getItemAtPosition(list.getHeaderViewsCount())).getCid());
        AppRun.tap(a, "中奖3000.00元");
        List<String> shown = AppRun.settle(AppRun.next(a), "3000.00元");
        // The draw numbers are matched as one string, each followed by a space, including the
        // last.
        assertTrue(shown.toString(), shown.contains("3000.00元") && shown.contains("01 05 14 22 27 33 12 "));
    }

    /** The won bet's detail pops the prize certificate with the QR code picture that the server gives, not the placeholder. */
    @Test
    public void theWonBetsCertificateShowsTheServersQrCode() throws Exception {
        File png = File.createTempFile("qrcode", ".png");
        // A 40 by 40 bitmap of solid green, written as PNG to a temp file, is what the certificate
        // should load through its file URL.
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) { green.compress(Bitmap.CompressFormat.PNG, 100, out); }
        DATA.getAsJsonObject("share").addProperty("qrCodePhoto", "file://" + png.getPath());
        BetRecordActivity a = open(account("13800000001", "123456"), R.id.ll_bet_record_item);
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(4).select();
        AppRun.settle(a, "中奖3000.00元");
        AppRun.tap(a, "中奖3000.00元");
        AppRun.next(a);
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CertificateDialog));
        Dialog certificate = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CertificateDialog).findFirst().get();
        ImageView qr = certificate.findViewById(R.id.iv_qr_code);
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The centre pixel is used so any scaling of the picture does not matter; comparing hex
        // strings makes a failure show both colours, such as ff00ff00 for green.
        assertEquals(Integer.toHexString(Color.GREEN), Integer.toHexString(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
    }

    /** 快捷支付 from the account tab, its default card (工商银行) shown. */
    static CardRechargeActivity cardRecharge() throws Exception {
        SelectRechargeWayActivity2 ways = open(account("13800000001", "123456"), R.id.ll_recharge_item);
        ListView list = ways.findViewById(R.id.listview);
        // At least two payment ways must have loaded; position 0, the first, is then clicked.
        await(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        CardRechargeActivity a = AppRun.next(ways);
        TextView bank = a.findViewById(R.id.tv_bankname);
        await(() -> "工商银行".equals(bank.getText().toString()));
        return a;
    }

    /** 快捷支付: a code asked for the default card, then the user's second card picked: 提交 asks for a code for that card. */
    @Test
    public void aCodeOfOneCardIsNotSubmittedForAnotherCard() throws Exception {
        JsonObject second = new JsonObject();
        second.addProperty("id", "7");
        second.addProperty("cardno", "6217000012345678");
        second.addProperty("bankname", "建设银行");
        // The second card is added to the first user's cards and not removed, so later tests of
        // this class also see it.
        DATA.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("bankCards").add(second);
        CardRechargeActivity a = cardRecharge();
        ((EditText) a.findViewById(R.id.edt_money)).setText("100");
        a.findViewById(R.id.btn_getcode).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.rl_bankcardselecter).performClick();
        Intent pick = AppRun.nextIntent(a);
        SmsBankCardActivity cards = Robolectric.buildActivity(SmsBankCardActivity.class, pick).setup().get();
        // The picker is built by hand from the captured intent, and the 建设银行 row is tapped once
        // shown.
        AppRun.settle(cards, "建设银行");
        AppRun.tap(cards, "建设银行");
        shadowOf(a).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("建设银行", ((TextView) a.findViewById(R.id.tv_bankname)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_code)).setText("1234");
        a.findViewById(R.id.btn_submit).performClick();
        // Checked straight after the click without waiting: the code asked for the 工商银行 card does
        // not count once 建设银行 is chosen.
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
    }

    /** A phone number starting with 19 is a valid mobile number: the forgotten-password check goes on to step 2. */
    @Test
    public void forgottenPasswordTakesAPhoneNumberStartingWith19() throws Exception {
        JsonObject u = new JsonObject();
        u.addProperty("userName", "caiyou19");
        u.addProperty("password", "abc123");
        u.addProperty("phoneNumber", "19912345678");
        // The added user stays in the data for later tests of this class.
        DATA.getAsJsonArray("users").add(u);
        ForgetPwdActivity a = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_account)).setText("caiyou19");
        ((EditText) a.findViewById(R.id.tv_user_tel)).setText("19912345678");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals(ForgetPwdStep2Activity.class.getName(), AppRun.nextIntent(a).getComponent().getClassName());
    }

    // A URL outside the stub server, used to check that the session cookie is not sent there.
    static final String OUTSIDE = "https://shop.example/act?id=1";

    /**
     * The account tab's two activity pictures and the pay dialog's 查看详情 (the second) become two "wap"
     * activities (the phone's browser opens them), the first on this server, the second on an outside
     * site; a browser is on the phone. Returns the data's activities, to put back.
     */
    static JsonArray activityPictures() throws Exception {
        JsonArray kept = DATA.getAsJsonArray("activities");
        JsonArray ads = new JsonArray();
        // The server property is joined directly with "m/...", so it must end with a slash for the
        // URL to be valid.
        for (String url : new String[] {System.getProperty("lottery.server") + "m/huodong.jsp?id=3", OUTSIDE}) {
            // Each new activity copies the first one of the data, so it needs at least one
            // activity, and changes only its type and URL.
            JsonObject ad = kept.get(0).getAsJsonObject().deepCopy();
            ad.addProperty("type", "wap");
            ad.addProperty("url", url);
            ads.add(ad);
        }
        // Replaces the whole array; the old one is returned so callers can put it back in a
        // finally block.
        DATA.add("activities", ads);
        AppRun.browser();
        return kept;
    }

    /** The account tab's activity pictures: the outside site's opens without the session cookie, this server's with it. */
    @Test
    public void anActivityPictureOfAnOutsideSiteOpensWithoutTheSessionCookie() throws Exception {
        JsonArray kept = activityPictures();
        try {
            MyLottery365Activity3 a = account("13800000001", "123456");
            // Read after login, since the expected URL of the server's own page carries this
            // cookie.
            String cookie = LotteryApplication.getInstace().getCookieSecondTime();
            a.findViewById(R.id.iv_activity_left).performClick();
            // Both URLs already hold a query, so the parameters are joined with &; the server's
            // page gets cookie, pt and v, while the outside one gets only pt and v, for example
            // OUTSIDE followed by "&pt=android&v=" and VERS.
            assertEquals(System.getProperty("lottery.server") + "m/huodong.jsp?id=3&cookie=" + cookie + "&pt=android&v=" + CaipiaoProtocal.VERS,
                    AppRun.nextIntent(a).getDataString());
            a.findViewById(R.id.iv_activity_right).performClick();
            assertEquals(OUTSIDE + "&pt=android&v=" + CaipiaoProtocal.VERS, AppRun.nextIntent(a).getDataString());
        } finally {
            DATA.add("activities", kept);
        }
    }

    /** A login whose reply asks for the pay dialog: on the account tab its 查看详情 (the outside site) opens without the session cookie. */
    @Test
    public void thePayDialogsDetailOfAnOutsideSiteOpensWithoutTheSessionCookie() throws Exception {
        JsonArray kept = activityPictures();
        JsonObject pop = DATA.getAsJsonObject("prestore").getAsJsonObject("pop");
        // Makes the login reply ask for the pay dialog; it is set back to "0" in finally whatever
        // it held before.
        pop.addProperty("isPop", "1");
        try {
            // The login goes through the login screen, so that its reply, with the pop flag, is
            // what the app acts on.
            LoginActivity login = login("13800000001", "123456");
            await(((LotteryApplication) login.getApplication())::getHasLogin);
            MyLottery365Activity3 a = (MyLottery365Activity3) AppRun.tab(AppRun.main(), 4);
            // The dialog is polled until it is both created and showing, since it comes after the
            // account tab opens.
            await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ShowMyPayDialog && d.isShowing()));
            Dialog pay = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShowMyPayDialog).findFirst().get();
            pay.findViewById(R.id.tv_lookdetail).performClick();
            // 查看详情 opens the second activity, the outside site, so no cookie may appear in its
            // URL.
            assertEquals(OUTSIDE + "&pt=android&v=" + CaipiaoProtocal.VERS, AppRun.nextIntent(a).getDataString());
        } finally {
            pop.addProperty("isPop", "0");
            DATA.add("activities", kept);
        }
    }
}
