/*
 * Robolectric tests of following on the community pages, run against a stub server that serves the
 * shared `data` object, which is also where the server keeps the follow records it is sent. The
 * first test follows back a fan from the fan's page and checks the newest follow record. The
 * second unfollows a followed user, visits his posts, comes back and returns the result to the
 * list, which must then drop him. The second test restores `follows` itself at its end.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The user's fans, from the account tab's 我的说说, and following one of them back from their page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class BbsPersonInfoActivityTest {
    // The JSON the server answers from; the tests read the server's changes back from it, such as
    // appended follow records.
    static JsonObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        AppRun.serve(data);
    }

    @Test
    public void theFansListShowsTheFollowerWhoIsFollowedBackFromTheirPage() throws Exception {
        // Logs in as 13800000002 through the account tab and opens his own page.
        BbsPersonInfoActivity me = CommunityJobsTest.myPage("13800000002", "abcdef");
        me.findViewById(R.id.ll_myfans).performClick();
        BBSGuanZhuContentActivity fans = AppRun.next(me);
        AppRun.settle(fans, "13800000001");
        AppRun.tap(fans, "13800000001");
        BbsPersonInfoActivity page = AppRun.next(fans);
        Button follow = page.findViewById(R.id.btn_bbs_guanzhu);
        // The button's label comes from the server, so this waits until it reads 关注 before the
        // click.
        AppRun.await(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        AppRun.await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", follow.getText().toString());
        // The newest record in `follows` is the one this click added. For example, from
        // 13800000002 to 13800000001 joins to "13800000002>13800000001".
        JsonObject last = data.getAsJsonArray("follows").get(data.getAsJsonArray("follows").size() - 1).getAsJsonObject();
        assertEquals("13800000002>13800000001", last.get("from").getAsString() + ">" + last.get("to").getAsString());
    }

    /** Unfollowing someone from the followed list, with a look at their posts between, takes them off that list. */
    @Test
    public void anUnfollowAfterALookAtTheirPostsTakesThemOffTheFollowedList() throws Exception {
        JsonArray follows = data.getAsJsonArray("follows").deepCopy(); // put back after: the other case's fan
        BbsPersonInfoActivity me = CommunityJobsTest.myPage("13800000001", "123456");
        me.findViewById(R.id.ll_myGuanZhu).performClick();
        BBSGuanZhuContentActivity followed = AppRun.next(me);
        AppRun.settle(followed, "13800000002");
        AppRun.tap(followed, "13800000002");
        Intent toPage = AppRun.nextIntent(followed);
        // Built from the captured intent with a controller so that the page's lifecycle can be
        // stepped by hand further on.
        ActivityController<BbsPersonInfoActivity> c = Robolectric.buildActivity(BbsPersonInfoActivity.class, toPage).setup();
        BbsPersonInfoActivity page = c.get();
        Button follow = page.findViewById(R.id.btn_bbs_guanzhu);
        AppRun.await(() -> "已关注".contentEquals(follow.getText()));
        follow.performClick();
        AppRun.await(() -> "关注".contentEquals(follow.getText()));
        page.findViewById(R.id.ll_hisShuoShuo).performClick();
        AppRun.nextIntent(page);
        // Stepping through stop and restart has the page load its follow state again, as a return
        // from another screen would.
        c.pause().stop().restart().start().resume(); // back from their posts: the page loads again
        AppRun.settle(page, null);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Passes the page's result code and intent on to the list's result handling, which
        // Robolectric does not do by itself after the back key.
        shadowOf(followed).receiveResult(toPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Fails if the list still shows 13800000002 once it settles, with the texts it shows as
        // the message.
        assertNull(String.valueOf(AppRun.settle(followed, null)), AppRun.find(followed.getWindow().getDecorView(), "13800000002"));
        // Puts the copy taken at the start back in place of the array in `data`.
        data.add("follows", follows);
    }
}
