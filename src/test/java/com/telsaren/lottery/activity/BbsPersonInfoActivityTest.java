package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.KJHallActivityTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.telsaren.lottery.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Following a user from the user's community page. */
@RunWith(RobolectricTestRunner.class)
public class BbsPersonInfoActivityTest {
    static JsonObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        StubServer server = new StubServer(data);
        server.listen(0);
        System.setProperty("lottery.server", server.url());
    }

    @Test
    public void followingAUserIsKeptByTheServer() throws Exception {
        PostBbsMessageActivityTest.login("13800000002", "abcdef");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), BbsPersonInfoActivity.class).putExtra("userName", "13800000001");
        BbsPersonInfoActivity page = Robolectric.buildActivity(BbsPersonInfoActivity.class, it).setup().get();
        Button follow = page.findViewById(R.id.btn_bbs_guanzhu);
        await(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        await(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", follow.getText().toString());
        JsonObject last = data.getAsJsonArray("follows").get(data.getAsJsonArray("follows").size() - 1).getAsJsonObject();
        assertEquals("13800000002>13800000001", last.get("from").getAsString() + ">" + last.get("to").getAsString());
    }
}
