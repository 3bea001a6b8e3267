/*
 * Starts StubServer on a free port once for the class and logs in through CaipiaoService.doLogin,
 * pumping the main looper until the listener sets reply. A wrong password must give success false
 * and leave the application cookie empty. The right one returns the user's info and leaves user id
 * 10001 on the application.
 */
package com.telsaren.newlottery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.http.TransactionListener;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Login through CaipiaoService against the stand-in server, as LoginActivity calls it. */
@RunWith(RobolectricTestRunner.class)
public class StubServerLoginTest {
    private static StubServer server;
    /**
     * Volatile because the listener may set it from another thread while the test thread polls it.
     */
    private volatile Object reply;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
        System.setProperty("lottery.server", server.url());
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.clearProperty("lottery.server");
    }

    private JSONObject login(String user, String pwd) throws Exception {
        // Cleared first, so the wait loop only ends on this call's reply.
        reply = null;
        new CaipiaoService(RuntimeEnvironment.getApplication()).doLogin(new TransactionListener() {
            public void onTransactionMessage(int type, int service, int msg, Object obj) { reply = obj; }
            public void onTransactionError(int type, int service, int what, Object obj) { reply = "error " + what; }
        }, user, pwd);
        for (int i = 0; i < 500 && reply == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout leaves reply null, so the text "null" is parsed, and the JSONObject
        // constructor throws on it, as it also does on an "error <n>" string.
        return new JSONObject(String.valueOf(reply));
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneKeepsTheSession() throws Exception {
        assertEquals(false, login("13800000001", "wrong").getBoolean("success"));
        assertEquals("", LotteryApplication.getInstace().getCookie());

        JSONObject ok = login("13800000001", "123456");
        assertTrue(ok.getBoolean("success"));
        assertEquals("13800000001", ok.getJSONObject("info").getString("userName"));
        assertEquals("10001", LotteryApplication.getInstace().getUserId_2());
    }
}
