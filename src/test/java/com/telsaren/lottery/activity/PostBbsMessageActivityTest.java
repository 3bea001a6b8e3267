package com.telsaren.lottery.activity;

import static com.telsaren.lottery.activity.KJHallActivityTest.await;
import static com.telsaren.lottery.activity.KJHallActivityTest.open;
import static com.telsaren.lottery.activity.KJHallActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.PreferencesSaver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** A message posted in the community shows on its board and, with a comment, in the post's detail. */
@RunWith(RobolectricTestRunner.class)
public class PostBbsMessageActivityTest {

    static JsonObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        StubServer server = new StubServer(data);
        server.listen(0);
        System.setProperty("lottery.server", server.url());
    }

    /** Logs in as the login screen does: session cookie, user loaded, name kept. */
    public static void login(String user, String pwd) throws Exception {
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        new CaipiaoService(app).doLogin(new TransactionHandler() {
            @Override public void handleMessage(int what, int arg1, int arg2, Object obj) {
                app.checkLoginFromServer(new LotteryApplication.CheckLoginCallBack() {
                    @Override public void onStart() { }
                    @Override public void onBack(UserInfo info) { }
                });
            }
            @Override public void handleError(int what, int arg1, int arg2, Object obj) { }
        }, user, pwd);
        await(app::getHasLogin);
        PreferencesSaver.setStringAttr(app, "last_login_mblno", user);
    }

    @Test
    public void postedMessageIsListedAndCommentedInItsDetail() throws Exception {
        login("13800000001", "123456");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), PostBbsMessageActivity.class).putExtra("data_index", 81);
        PostBbsMessageActivity post = Robolectric.buildActivity(PostBbsMessageActivity.class, it).setup().get();
        ((EditText) post.findViewById(R.id.et_content)).setText("今晚双色球守号07");
        post.getRightTextView().performClick();
        await(post::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShuoShuoItemActivity2.class)
                .putExtra("data_type", 1).putExtra("data_index", 81).putExtra("data_name", "极速高频");
        ListView list = Robolectric.buildActivity(ShuoShuoItemActivity2.class, open).setup().get().findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 2);
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("今晚双色球守号07"));
        list.performItemClick(null, 1, 0);
        BBSItemInfoDetailActivity detail = open(shadowOf((ShuoShuoItemActivity2) list.getContext()).getNextStartedActivity(),
                BBSItemInfoDetailActivity.class);
        ListView comments = detail.findViewById(R.id.listview);
        await(() -> comments.getAdapter().getCount() > 2);
        ((EditText) detail.findViewById(R.id.et_content)).setText("跟一注");
        detail.findViewById(R.id.bt_comment).performClick();
        await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        BBSItemInfoDetailActivity again = open(detail.getIntent(), BBSItemInfoDetailActivity.class);
        ListView shown = again.findViewById(R.id.listview);
        await(() -> shown.getAdapter().getCount() > 3);
        assertTrue(text(shown.getAdapter().getView(2, null, shown)).contains("跟一注"));
    }

    @Test
    public void aOneCharacterMessageIsRefusedAndNotSent() throws Exception {
        login("13800000001", "123456");
        int posts = data.getAsJsonArray("posts").size();
        PostBbsMessageActivity post = Robolectric.buildActivity(PostBbsMessageActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.et_content)).setText("好");
        post.getRightTextView().performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内容不能少于2个字符", ShadowToast.getTextOfLatestToast());
        assertEquals(false, post.isFinishing());
        assertEquals(posts, data.getAsJsonArray("posts").size());
    }
}
