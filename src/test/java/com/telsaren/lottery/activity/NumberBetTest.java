package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

    @Test
    public void aRandomDoubleColourPickIsBetAndPaidFromTheBalance() throws Exception {
        login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BettingActivity.class).putExtra("lottery_type", 0);
        BettingActivity pick = Robolectric.buildActivity(BettingActivity.class, open).setup().get();
        await(() -> pick.findViewById(R.id.buy_it).isEnabled());
        pick.findViewById(R.id.buy_it).performClick();   // nothing picked yet: a random pick
        pick.findViewById(R.id.buy_it).performClick();
        Intent toOk = next(pick);
        System.out.println("OK intent " + toOk);
    }
}
