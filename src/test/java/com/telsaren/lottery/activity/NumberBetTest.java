package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.CaipiaoService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Number-game betting through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NumberBetTest {
    static final JsonObject DATA;

    static {
        try {
            DATA = StubServer.loadData(null);
            StubServer s = new StubServer(DATA);
            s.listen(0);
            System.setProperty("lottery.server", s.url());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static double balance() {
        return DATA.getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    /** Logs in (session cookie), then the app loads the user as on its start. */
    private static void login() throws Exception {
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        new CaipiaoService(app).doLogin(new TransactionHandler() {
            @Override public void handleMessage(int what, int arg1, int arg2, Object obj) {
                app.checkLoginFromServer(new LotteryApplication.CheckLoginCallBack() {
                    @Override public void onStart() { }
                    @Override public void onBack(UserInfo info) { }
                });
            }
            @Override public void handleError(int what, int arg1, int arg2, Object obj) { }
        }, "13800000001", "123456");
        await(app::getHasLogin);
    }

    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    /** Opens the pick screen, takes a random pick and goes on to the list of picks. */
    private static BetOkActivity randomPickToList(int lottery) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class).putExtra("lottery_type", lottery);
        BettingActivity pick = Robolectric.buildActivity(BettingActivity.class, open).setup().get();
        TextView period = pick.findViewById(R.id.tv_this);
        await(() -> period.getText().toString().startsWith("当前 20"));
        pick.findViewById(R.id.buy_it).performClick();   // nothing picked yet: a random pick
        assertEquals("1注", ((TextView) pick.findViewById(R.id.total_count)).getText().toString());
        pick.findViewById(R.id.buy_it).performClick();
        return Robolectric.buildActivity(BetOkActivity.class, next(pick)).setup().get();
    }

    @Test
    public void aRandomDoubleColourPickIsBetAndPaidFromTheBalance() throws Exception {
        login();
        BetOkActivity ok = randomPickToList(0);
        ok.findViewById(R.id.pay).performClick();
        Intent toPay = next(ok);
        assertTrue(toPay.getStringExtra("BET_POSTSTR").contains("\"schemeCost\":2"));
        // The pay page is a web page; the app's own confirm screen reads the same extras and posts the bet.
        toPay.setClass(ok, BetConfirmActivity.class);
        BetConfirmActivity confirm = Robolectric.buildActivity(BetConfirmActivity.class, toPay).setup().get();
        confirm.findViewById(R.id.submit).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(BetSuccessActivity.class.getName(), next(confirm).getComponent().getClassName());
        assertEquals(998, balance(), 0.001);
    }

    @Test
    public void superLottoAdditionalBetIsSentAsAdditionalNotAsStopOnWin() throws Exception {
        login();
        BetOkActivity ok = randomPickToList(1);
        ((CheckBox) ok.findViewById(R.id.append_bet)).setChecked(true);
        ok.findViewById(R.id.pay).performClick();
        String post = next(ok).getStringExtra("BET_POSTSTR");
        assertTrue(post, post.contains("\"schemeCost\":3") && post.contains("\"dltAdditional\":true"));
    }

    @Test
    public void aDanTuoPickWithNoBallsIsRefused() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class)
                .putExtra("lottery_type", 0).putExtra("playway_type", 2);
        BettingActivity pick = Robolectric.buildActivity(BettingActivity.class, open).setup().get();
        TextView period = pick.findViewById(R.id.tv_this);
        await(() -> period.getText().toString().startsWith("当前 20"));
        pick.findViewById(R.id.buy_it).performClick();
        assertEquals("请至少选择一注", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pick).getNextStartedActivity());
    }
}
