package com.telsaren.lottery.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.telsaren.lottery.app.LotteryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpSmokeTest {
    static { AccountScreensTest.class.getName(); }

    @Test
    public void open() throws Exception {
        new AccountScreensTest();
        LotteryApplication app = (LotteryApplication) AccountScreensTest.login("13800000001", "123456").getApplication();
        AccountScreensTest.await(app::getHasLogin);
        Class<?>[] cs = {ForgetPwdActivity.class, ForgetPwdStep2Activity.class, MyLottery365Activity.class, MyLottery365Activity2.class, MyLottery365Activity3.class,
            MyLottery365MoreActivity.class, MyLottery365JiFenActivity.class, MyLottery365JiFenDetailsActivity.class, MyLottery365ZhuanquActivity.class,
            MyLottery365GameZoneActivity.class, MyLottery365PushActivity.class, UserInfoActivity.class, AccountDetailActivityNew.class, AccountDetailActivity.class,
            BetRecordActivity.class, RechargeActivity.class, SelectRechargeWayActivity2.class, CardRechargeActivity.class, BankBindingActivity.class, BankCardDetailActivity.class,
            SquareAccountActivity.class, ModifyPwdActivity.class, ChangeNameActivity.class, AddBankCardActivity.class, NewAddBankActivity.class, SmsBankCardActivity.class, SquareRecordsActivity.class, RegisterActivityNew.class};
        for (Class<?> c : cs) {
            try {
                Intent i = new Intent(app, c);
                i.putExtra("json", new com.telsaren.lottery.bean.PrestoreBean.DataBean.PayBean());
                Activity a = (Activity) Robolectric.buildActivity((Class) c, i).setup().get();
                for (int k = 0; k < 150; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
                System.out.println("SMOKE OK " + c.getSimpleName());
            } catch (Throwable t) {
                System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
                for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.telsaren")) { System.out.println("   at " + e); }
                Throwable cause = t.getCause(); if (cause != null) { System.out.println("   cause " + cause); for (StackTraceElement e : cause.getStackTrace()) if (e.getClassName().startsWith("com.telsaren")) { System.out.println("   at " + e); break; } }
            }
        }
    }
}
