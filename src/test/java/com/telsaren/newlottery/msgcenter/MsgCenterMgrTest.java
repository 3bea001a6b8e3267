package com.telsaren.newlottery.msgcenter;

import static com.telsaren.lottery.activity.KJHallActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The message centre's poll brings a comment on the user's post in as one new reply. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterMgrTest {

    static JsonObject DATA;

    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        AppRun.serve(DATA);
    }

    @Test
    public void aCommentOnTheUsersPostCountsAsOneNewReply() throws Exception {
        // newer than any message the centre (one for the whole run) has seen
        JsonObject comment = DATA.getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy();
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        DATA.getAsJsonArray("comments").add(comment);
        AppRun.login("13800000002", "abcdef");
        PreferencesSaver.setStringAttr(RuntimeEnvironment.getApplication(), "last_login_mblno", "13800000002"); // as the login screen keeps it
        MsgCenterMgr centre = MsgCenterMgr.getMsgCenterMgr();
        centre.removeMsg(102, "1");   // the centre is one for the whole run: start without it
        centre.connectServer();
        await(() -> centre.getMsgIconNum(102) == 1);
        centre.connectServer();   // the same comment again: not counted twice
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, centre.getMsgIconNum(102));
    }
}
