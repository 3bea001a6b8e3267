package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
/** The account jobs through their screens, against the stand-in server. */
public class AccountScreensTest {
    static {
        try {
            System.setProperty("lottery.server", StubServer.start(0).url());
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

    static LoginActivity login(String user, String pwd) throws InterruptedException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the login text request goes first: the screen's requests share one slot, one at a time
        TextView desc = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_desc);
        await(() -> desc.getText().length() > 0);
        ((CommonTabLayout) a.findViewById(R.id.sliding_tab_layout)).setCurrentTab(1);
        View tab = a.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) tab.findViewById(R.id.et_username)).setText(user);
        ((EditText) tab.findViewById(R.id.et_password)).setText(pwd);
        tab.findViewById(R.id.login).performClick();
        return a;
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        LoginActivity a = login("13800000001", "123456");
        LotteryApplication app = (LotteryApplication) a.getApplication();
        await(app::getHasLogin);
        assertEquals("13800000001", app.getUserInfo().getUserName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity a = login("13800000001", "wrong");
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((LotteryApplication) a.getApplication()).getHasLogin());
    }

    @Test
    public void aNewPhoneNumberRegistersWithTheSmsCode() throws Exception {
        RegisterActivityNew a = Robolectric.buildActivity(RegisterActivityNew.class).setup().get();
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
        LotteryApplication app = (LotteryApplication) login("13800000001", "123456").getApplication();
        await(app::getHasLogin);
        MyLottery365Activity3 a = Robolectric.buildActivity(MyLottery365Activity3.class).setup().get();
        TextView caijin = a.findViewById(R.id.caijin);
        await(() -> "1000.00".equals(caijin.getText().toString()));
    }
}
