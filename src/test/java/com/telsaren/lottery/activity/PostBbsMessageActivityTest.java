/*
 * Drives the posting screen end to end against a stub server that is loaded once for the whole
 * class. A valid message is sent, then found on a board, opened and commented on. A one-character
 * message is refused with a toast and leaves the count of the "posts" array in data unchanged.
 * Both tests reach the posting screen through CommunityJobsTest helpers logged in with the same
 * account, and both share the static data object that is handed to the server.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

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

/** A message written from a user's @TA (reached from the account tab's 我的说说) shows on its board and, with a comment, in the post's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class PostBbsMessageActivityTest {

    // Loaded once and passed to AppRun.serve; the refusal test reads its "posts" array size before
    // and after sending for its no-send check.
    static JsonObject data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = StubServer.loadData(null);
        AppRun.serve(data);
    }

    @Test
    public void postedMessageIsListedAndCommentedInItsDetail() throws Exception {
        BbsPersonInfoActivity me = CommunityJobsTest.myPage("13800000001", "123456");
        PostBbsMessageActivity post = CommunityJobsTest.write(me);
        ((EditText) post.findViewById(R.id.et_content)).setText("今晚双色球守号07");
        post.getRightTextView().performClick();
        // The screen finishing is the sign of a successful post here, so the test waits for it
        // before reading the toast.
        AppRun.await(post::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        ShuoShuoItemActivity2 board = CommunityJobsTest.board(me, "极速高频"); // the posting screen's section when no board opened it (81)
        AppRun.settle(board, "今晚双色球守号07");
        AppRun.tap(board, "今晚双色球守号07");
        BBSItemInfoDetailActivity detail = AppRun.next(board);
        ((EditText) detail.findViewById(R.id.et_content)).setText("跟一注");
        detail.findViewById(R.id.bt_comment).performClick();
        // The comment result arrives later than the click, so the test waits for the success toast
        // instead of asserting at once.
        AppRun.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.settle(detail, "跟一注");
        assertNotNull(AppRun.find(detail.getWindow().getDecorView(), "跟一注"));
    }

    @Test
    public void aOneCharacterMessageIsRefusedAndNotSent() throws Exception {
        // The baseline is taken before the screen opens, so the last assert catches any post that
        // reached the stub data.
        int posts = data.getAsJsonArray("posts").size();
        PostBbsMessageActivity post = CommunityJobsTest.write(CommunityJobsTest.myPage("13800000001", "123456"));
        ((EditText) post.findViewById(R.id.et_content)).setText("好");
        post.getRightTextView().performClick();
        // The refusal toast is the only signal of the check, so the test waits for any toast and
        // then asserts that the screen is still open.
        AppRun.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内容不能少于2个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(posts, data.getAsJsonArray("posts").size());
    }
}
