package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.MatchBetTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.AppStartTest;
import com.telsaren.lottery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Buying shares of a group buy (合买) through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.RealTabHost.class, AppStartTest.RealTabSpec.class, AppStartTest.NoSdkSandbox.class,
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

    @Test
    public void sharesBoughtFromTheListAreSoldAndPaid() throws Exception {
        ((android.app.ActivityThread) org.robolectric.RuntimeEnvironment.getActivityThread()).getSystemContext(); // read when a page starts
        MatchBetTest.login();
        HMHallActivity hall = Robolectric.buildActivity(HMHallActivity.class).setup().get();
        final GroupBuyListActivity page = (GroupBuyListActivity) hall.getLocalActivityManager().getActivity("progress_page");
        System.out.println("PAGE " + page + " " + hall.getLocalActivityManager().getCurrentId());
        final ListView list = page.findViewById(R.id.group_buy_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        System.out.println("COUNT " + list.getAdapter().getCount() + " " + list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(hall).getNextStartedActivity();
        System.out.println("OPEN " + open + " " + open.getExtras());
        BetSchemeDetailActivity detail = Robolectric.buildActivity(BetSchemeDetailActivity.class, open).setup().get();
        final EditText shares = detail.findViewById(R.id.bottom_panel).findViewById(R.id.number_to_buy);
        await(() -> shares != null && shares.isShown());
        shares.setText("3");
        detail.findViewById(R.id.bottom_panel).findViewById(R.id.pay).performClick();
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent page2 = shadowOf(detail).getNextStartedActivity();
        System.out.println("WEB " + page2 + " " + page2.getExtras());
    }
}
