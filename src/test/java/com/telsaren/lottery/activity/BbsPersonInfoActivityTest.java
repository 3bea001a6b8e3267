package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The user's fans, from the account tab's 我的说说, and following one of them back from their page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class BbsPersonInfoActivityTest {
    static JsonObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        AppRun.serve(data);
    }

    @Test
    public void theFansListShowsTheFollowerWhoIsFollowedBackFromTheirPage() throws Exception {
        BbsPersonInfoActivity me = CommunityJobsTest.myPage("13800000002", "abcdef");
        me.findViewById(R.id.ll_myfans).performClick();
        BBSGuanZhuContentActivity fans = AppRun.next(me);
        AppRun.settle(fans, "13800000001");
        AppRun.tap(fans, "13800000001");
        BbsPersonInfoActivity page = AppRun.next(fans);
        Button follow = page.findViewById(R.id.btn_bbs_guanzhu);
        AppRun.await(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        AppRun.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", follow.getText().toString());
        JsonObject last = data.getAsJsonArray("follows").get(data.getAsJsonArray("follows").size() - 1).getAsJsonObject();
        assertEquals("13800000002>13800000001", last.get("from").getAsString() + ">" + last.get("to").getAsString());
    }
}
