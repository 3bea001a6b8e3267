package com.telsaren.lottery.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeNumTest {
    @BeforeClass
    public static void server() throws Exception {
        System.setProperty("lottery.server", StubServer.start(0).url());
    }

    void open(Class<? extends Activity> c, int lottery, int playway) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("lottery_type", lottery);
        open(c, lottery, playway, i);
    }
    void open(Class<? extends Activity> c, int lottery, int playway, Intent i) throws Exception {
        if (playway >= 0) i.putExtra("playway_type", playway);
        try {
            Robolectric.buildActivity(c, i).setup();
            for (int k = 0; k < 30; k++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
            System.out.println("OK " + c.getSimpleName() + " " + lottery);
        } catch (Throwable t) {
            System.out.println("FAIL " + c.getSimpleName() + " " + lottery + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test public void betting0() throws Exception { open(BettingActivity.class, 0, -1); }
    @Test public void betting1() throws Exception { open(BettingActivity.class, 1, -1); }
    @Test public void betting6() throws Exception { open(BettingActivity.class, 6, -1); }
    @Test public void betting2() throws Exception { open(BettingActivity.class, 2, -1); }
    @Test public void betting10() throws Exception { open(BettingActivity.class, 10, -1); }
    @Test public void el11() throws Exception { open(Eleven5BettingActivity.class, 7, -1); }
    @Test public void ssc() throws Exception { open(SscBettingActivity.class, 9, -1); }
    @Test public void k3() throws Exception { open(K3BettingActivity.class, 16, -1); }
    @Test public void poker() throws Exception { open(PokerBettingActivity.class, 31, -1); }
    @Test public void ylc() throws Exception { open(YLC11to5BetActivity.class, 35, -1); }
    @Test public void confirm() throws Exception { open(BetConfirmActivity.class, 0, 1); }
    @Test public void ok() throws Exception { open(BetOkActivity.class, 0, 1); }
    com.telsaren.newlottery.serializable.ZuiHaoSettingInfo zh(int l, int p) {
        com.telsaren.newlottery.serializable.ZuiHaoSettingInfo z = new com.telsaren.newlottery.serializable.ZuiHaoSettingInfo();
        z.lotteryType = l; z.playType = p; z.betCount = 1; z.beforeSetting_betPeriodsCount = 3; z.beforeSetting_Multiple = 1;
        z.currentPeriodNumber = "2026121542"; z.minBouns = 13; z.maxBouns = 13; return z;
    }
    @Test public void zh() throws Exception { open(ZhuihaoshezhiActivity.class, 0, 1, new Intent(RuntimeEnvironment.getApplication(), ZhuihaoshezhiActivity.class).putExtra("zh_setting_info", zh(0, 1))); }
    @Test public void znzh() throws Exception { open(ZNZHSettingActivity.class, 7, 8, new Intent(RuntimeEnvironment.getApplication(), ZNZHSettingActivity.class).putExtra("zh_setting_info", zh(7, 8))); }
    @Test public void ylc2() throws Exception { open(YLC11to5BetActivity.class, 7, -1, new Intent(RuntimeEnvironment.getApplication(), YLC11to5BetActivity.class).putExtra("lottery_type", "sdel11to5").putExtra("lottery_name", "x")); }
}
