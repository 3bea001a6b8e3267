/*
 * A test with the server's home data set to gcFlag "1". It starts the app from the launcher intent
 * and expects the splash to open CJCPBaoHomePageActivity with its five entries. 个人中心 then asks for
 * a login. After logging in as the data's first user, a second tap opens the account screen
 * showing that user's name and formatted balance.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.server.StubServer;

/** A server whose lottery control answers gcFlag "1": the start opens the second home, whose 个人中心 asks for a login and then shows the user's account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class CJCPBaoHomePageActivityTest {
    static JsonObject user;

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject data = StubServer.loadData(null);
        // Set before `serve` so the home control the server answers already carries the flag.
        data.getAsJsonObject("home").addProperty("gcFlag", "1");
        // Its userName, password and balance drive both the login and the checks.
        user = data.getAsJsonArray("users").get(0).getAsJsonObject();
        AppRun.serve(data);
    }

    @Test
    public void theStartOpensTheSecondHomeAndItsPersonalCentreAfterALogin() throws Exception {
        AppRun.app();
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Activity home = AppRun.next(splash);
        assertTrue(home.getClass().getName(), home instanceof CJCPBaoHomePageActivity);
        assertTrue(AppRun.texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("个人中心", "在线客服", "足球资讯", "即时比分", "开奖信息")));

        AppRun.tap(home, "个人中心");
        // While logged out, 个人中心 only leads to the login screen.
        assertEquals(LoginActivity.class.getName(), AppRun.nextIntent(home).getComponent().getClassName());
        AppRun.login(user.get("userName").getAsString(), user.get("password").getAsString());
        AppRun.tap(home, "个人中心");
        Activity centre = AppRun.next(home);
        assertTrue(centre.getClass().getName(), centre instanceof MyLottery365ActivitySuper);
        // Matches the screen's two-decimal balance. For example, 100.5 gives "100.50", and
        // `settle` waits for that text before returning what is shown.
        String balance = String.format("%.2f", user.get("balance").getAsDouble());
        List<String> shown = AppRun.settle(centre, balance);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(user.get("userName").getAsString(), balance, "充值", "提现", "退出登录")));
    }
}
