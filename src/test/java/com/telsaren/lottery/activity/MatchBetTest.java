package com.telsaren.lottery.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MatchBetTest.RealTabHost.class, MatchBetTest.RealTabSpec.class})
public class MatchBetTest {
    /** Robolectric's TabHost shadow keeps tabs out of the TabWidget; the screens' filter dialogs need the real one. */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    static StubServer server;
    static {
        try {
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("lottery.server", server.url());
    }

    static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(c.getAsBoolean());
    }

    static void login() throws Exception {
        final LotteryApplication app = LotteryApplication.getInstace();
        app.getCaipiaoService().doLogin(new TransactionHandler() {
            @Override
            public void handleMessage(int id, int com, int nw, Object data) {
                try {
                    app.setUserInfo(BaseJsonParser.parseUserInfo(new JSONObject(data.toString()).getString("info")));
                    app.setHasLogin(true);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void handleError(int id, int com, int nw, Object data) {
            }
        }, "13800000001", "123456");
        await(app::getHasLogin);
    }

    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " " + v.getId() + (v instanceof android.widget.TextView ? " " + ((android.widget.TextView) v).getText() : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void matchBet() throws Exception {
        login();
        Intent i = new Intent().putExtra("lottery_type", 50);
        BetMatchActivity a = Robolectric.buildActivity(BetMatchActivity.class, i).setup().get();
        final android.widget.ExpandableListView list = a.findViewById(com.telsaren.lottery.R.id.award_match_list);
        await(() -> list.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter ad = list.getExpandableListAdapter();
        System.out.println("GROUPS " + ad.getGroupCount() + " " + ad.getChildrenCount(0));
        for (int c = 0; c < 2; c++) {
            android.view.View row = ad.getChildView(0, c, false, null, list);
            dump(row, "");
            row.findViewById(4).performClick();
        }
        a.findViewById(com.telsaren.lottery.R.id.buy_it).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next);
        ZCBetOkActivityNew ok = Robolectric.buildActivity(ZCBetOkActivityNew.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
