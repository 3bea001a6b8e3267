package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** Match betting (竞彩足球 mixed pass) through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class})
public class MatchBetTest {
    static JsonObject DATA;
    static StubServer SERVER;

    /** Before the first test's application is created, so that it already talks to this class's server. */
    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        SERVER = new StubServer(DATA);
        SERVER.listen(0);
        System.setProperty("lottery.server", SERVER.url());
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void forgetPicks() { // the picks' table outlives the test
        CaipiaoDao.getInstance().deleteAllBettingMatch(RuntimeEnvironment.getApplication());
    }

    static double balance() {
        return DATA.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    /** Logs the data file's first user in on this class's server (other test classes start their own). */
    static void login() throws Exception {
        System.setProperty("lottery.server", SERVER.url());
        CaipiaoProtocal.setServer();
        final LotteryApplication app = LotteryApplication.getInstace();
        app.getCaipiaoService().doLogin(new TransactionHandler() {
            @Override
            public void handleMessage(int id, int com, int nw, Object data) {
                app.checkLoginFromServer(new LotteryApplication.CheckLoginCallBack() {
                    @Override public void onStart() { }
                    @Override public void onBack(UserInfo info) { }
                });
            }

            @Override
            public void handleError(int id, int com, int nw, Object data) {
            }
        }, "13800000001", "123456");
        await(app::getHasLogin);
    }

    /**
     * 胜 on two matches, 2串1, paid: the pay step opens the bet page with the scheme, which the
     * confirmation screen submits; the balance goes down by the 2 yuan the pass costs.
     */
    @Test
    public void twoMatchesPassedTwoToOneArePaidFromTheBalance() throws Exception {
        login();
        double balance = balance();
        BetMatchActivity pick = Robolectric.buildActivity(BetMatchActivity.class,
                new Intent().putExtra("lottery_type", 50)).setup().get();
        final ExpandableListView list = pick.findViewById(R.id.award_match_list);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter matches = list.getExpandableListAdapter();
        for (int c = 0; c < 2; c++) {
            // the row's buttons carry their option index as id: 4 is 胜 of the plain result
            ((ToggleButton) matches.getChildView(0, c, false, null, list).findViewById(4)).performClick();
        }
        pick.findViewById(R.id.buy_it).performClick();

        ZCBetOkActivityNew ok = Robolectric.buildActivity(ZCBetOkActivityNew.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        ToggleButton pass = ok.findViewById(R.id.tb_bet_confirm_bottom_guoguanfangshi_0);
        assertEquals("2串1", pass.getText().toString());
        assertTrue(pass.isChecked());
        await(() -> ((TextView) ok.findViewById(R.id.total_price)).getText().toString().equals("1注1倍2元"));
        ok.findViewById(R.id.pay).performClick();
        Intent page = shadowOf(ok).getNextStartedActivity();
        assertTrue(page.getStringExtra("BET_POSTSTR").contains("\"passTypes\":[\"P2_1\"]"));

        BetConfirmActivity confirm = Robolectric.buildActivity(BetConfirmActivity.class,
                new Intent().putExtras(page.getExtras())).setup().get();
        final TextView remain = confirm.findViewById(R.id.userRemain_money_tv);
        await(() -> remain.getText().toString().endsWith("0元"));
        confirm.findViewById(R.id.submit).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(BetSuccessActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(balance - 2, balance(), 0.001);
    }
}
