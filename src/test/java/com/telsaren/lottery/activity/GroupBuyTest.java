package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.MatchBetTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Buying shares of a group buy (合买) through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class,
        GroupBuyTest.PageInGroup.class})
public class GroupBuyTest {
    /** A page started by an ActivityGroup has that group as parent (Robolectric's own shadow keeps none). */
    @Implements(Activity.class)
    public static class PageInGroup extends ShadowActivity {
        @RealObject
        Activity real;

        @Implementation
        protected Activity getParent() {
            return ReflectionHelpers.getField(real, "mParent");
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        MatchBetTest.startServer();
    }

    /** 3 shares of the 双色球 group buy (2 yuan a share) from the hall's list: sold, and 6 yuan paid. */
    @Test
    public void sharesBoughtFromTheHallAreSoldAndPaid() throws Exception {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext(); // read when a page starts
        MatchBetTest.login();
        JsonObject scheme = MatchBetTest.DATA.getAsJsonArray("groupBuys").get(0).getAsJsonObject();
        int sold = scheme.get("soldShares").getAsInt();
        double balance = MatchBetTest.balance();
        HMHallActivity hall = Robolectric.buildActivity(HMHallActivity.class).setup().get();
        Activity page = hall.getLocalActivityManager().getActivity("progress_page");
        final ListView list = page.findViewById(R.id.group_buy_list);
        await(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);

        BetSchemeDetailActivity detail = Robolectric.buildActivity(BetSchemeDetailActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        final View panel = detail.findViewById(R.id.bottom_panel);
        await(panel::isShown);
        ((EditText) panel.findViewById(R.id.number_to_buy)).setText("3");
        panel.findViewById(R.id.pay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent subscribe = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BetConfirmActivity confirm = Robolectric.buildActivity(BetConfirmActivity.class,
                new Intent().putExtras(subscribe.getExtras())).setup().get();
        final TextView remain = confirm.findViewById(R.id.userRemain_money_tv);
        await(() -> remain.getText().toString().endsWith("0元"));
        confirm.findViewById(R.id.submit).performClick();
        await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(BetSuccessActivity.class.getName(),
                shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(sold + 3, scheme.get("soldShares").getAsInt());
        assertEquals(balance - 6, MatchBetTest.balance(), 0.001);
    }
}
