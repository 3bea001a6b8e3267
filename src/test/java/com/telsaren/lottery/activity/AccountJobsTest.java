/*
 * Drives the account jobs (signing up, a new avatar, the daily sign-in and logging out) by taps
 * from the main screen, with AppRun building the screens and waiting for the server. The server is
 * started once for the class over DATA, which the tests read again after a request to check what
 * the server kept. user looks a record up in it by name, click taps a view by id and runs the main
 * looper, and account logs in before opening the account tab.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.dialog.RedPacketDialog;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The account jobs, each reached by taps from the main screen, against this class's server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class AccountJobsTest {
    // Loaded once in startServer and read by user and by the sign-up test for the first activity's
    // title.
    static JsonObject DATA;

    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        AppRun.serve(DATA);
    }

    static JsonObject user(String name) {
        // A linear scan of the users array by userName; with no match it returns null, and a later
        // get on that result fails.
        for (JsonElement e : DATA.getAsJsonArray("users"))
            if (name.equals(e.getAsJsonObject().get("userName").getAsString())) return e.getAsJsonObject();
        return null;
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the tasks the click posted, so a toast or a started screen can be checked right
        // after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account tab of the main screen, with the user logged in. */
    static MyLottery365Activity3 account(MainActivity main) throws Exception {
        // Logged in first, so tab 4 shows the account screen rather than starting the login
        // screen.
        AppRun.login("13800000001", "123456");
        return (MyLottery365Activity3) AppRun.tab(main, 4);
    }

    /** The side menu's 我的 (a touch, as its listener reads): logged out, it opens the sign-up screen. */
    @Test
    public void signingUpLogsTheNewUserInAndShowsTheSuccessScreen() throws Exception {
        MainActivity main = AppRun.main();
        View wode = main.findViewById(R.id.iv_wode);
        long t = SystemClock.uptimeMillis();
        // A down then an up 50 ms later at (1, 1) in the view's own coordinates; a plain
        // performClick would not reach a touch listener.
        wode.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        wode.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        RegisterActivity form = AppRun.next(main);
        ((EditText) form.findViewById(R.id.user_account)).setText("caiyou88");
        ((EditText) form.findViewById(R.id.user_password)).setText("abc123");
        ((EditText) form.findViewById(R.id.user_password_again)).setText("abc123");
        click(form, R.id.register);
        // Submitting before the agreement box is ticked is refused with a toast and opens no
        // screen.
        assertEquals("请先勾选服务协议", ShadowToast.getTextOfLatestToast());
        click(form, R.id.cbAgree);
        click(form, R.id.register);
        RegisterSuccessActivity done = AppRun.next(form);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("caiyou88", ((TextView) done.findViewById(R.id.userName_tv)).getText().toString());
        // The success screen shows the title of the data's first activity.
        String activity = DATA.getAsJsonArray("activities").get(0).getAsJsonObject().get("title").getAsString();
        assertEquals(activity, ((TextView) done.findViewById(R.id.tvDetail)).getText().toString());
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getHasLogin());
        assertEquals("caiyou88", app.getUserInfo().getUserName());
        // The server kept the password as typed.
        assertEquals("abc123", user("caiyou88").get("password").getAsString());
        // the sign-up's own login took the typed password; the preferences keep none
        assertEquals("", PreferencesSaver.getStringAttr(app, "last_login_pswd"));
    }

    /** The head picked in the picker is uploaded, kept by the server and shown again from it on a later visit. */
    @Test
    public void aNewAvatarIsKeptAndShownOnTheNextVisit() throws Exception {
        MyLottery365Activity3 account = account(AppRun.main());
        click(account, R.id.user_photo_iv);
        // Kept so the popup's result can be delivered back to the account screen as the answer to
        // this request.
        Intent askPick = AppRun.nextIntent(account);
        SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class, askPick).setup().get();
        click(popup, R.id.btn_pick_photo);
        Intent picker = AppRun.nextIntent(popup);
        // the photo library: one picture on the phone, picked
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        // A 60 by 60 picture filled with blue and saved as a JPEG in the cache directory stands
        // for the phone's only photo.
        Bitmap head = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        head.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(jpeg)) { head.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        ArrayList<String> picks = new ArrayList<>(Collections.singletonList(jpeg.getPath()));
        // The picker's reply carries the chosen path as a one-item list under select_result.
        shadowOf(popup).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picks));
        assertTrue(popup.isFinishing());
        // The popup's own result code and intent are handed to the account screen, because
        // Robolectric does not send a finished activity's result to its caller.
        shadowOf(account).receiveResult(askPick, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        AppRun.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String path = user("13800000001").get("photoPath").getAsString();
        // The kept path starts with the server's address, so a later visit loads the picture from
        // the server.
        assertTrue(path, path.startsWith(System.getProperty("lottery.server")));

        MyLottery365Activity3 again = (MyLottery365Activity3) AppRun.tab(AppRun.main(), 4);
        ImageView shown = again.findViewById(R.id.user_photo_iv);
        // Waits until the view's tag is the kept path and a bitmap is shown, so the image came
        // from that address.
        AppRun.await(() -> path.equals(shown.getTag()) && shown.getDrawable() instanceof BitmapDrawable);
        // The centre pixel; JPEG shifts colours a little, so the check allows a range (blue above
        // 200, red below 50) instead of exact blue.
        int pixel = ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(30, 30);
        assertTrue(Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 50);
    }

    /** The shown sign-in dialog, or null. */
    static Dialog signDialog() {
        // The sign-in dialog is told apart from other dialogs by its tv_collect view.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_collect) != null) return d;
        return null;
    }

    /** A sign-in adds 10 points and a row of the points log, which opens its detail; a second one the same day is refused. */
    @Test
    public void aSignInAddsAPointsRow() throws Exception {
        MyLottery365Activity3 account = account(AppRun.main());
        // Two rounds: the first sign-in is expected to be accepted, the second refused.
        for (int i = 0; i < 2; i++) {
            click(account, R.id.rl_sign);
            AppRun.await(() -> signDialog() != null);
            signDialog().findViewById(R.id.tv_collect).performClick();
            // Waits for either outcome, then closes the topmost dialog so the next round opens a
            // fresh one.
            AppRun.await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog || ShadowToast.getTextOfLatestToast() != null);
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // The refused second sign-in adds nothing, so the stored score reflects a single sign-in.
        assertEquals("130", user("13800000001").get("score").getAsString());
        click(account, R.id.ll__jifen);
        MyLottery365JiFenActivity log = AppRun.next(account);
        List<String> rows = AppRun.settle(log, "130");
        // Exactly one row of the points log shows 130.
        assertEquals(1, Collections.frequency(rows, "130"));
        // AppRun.tap uses the list's item click when the row has no click listener of its own.
        AppRun.tap(log, "130");
        MyLottery365JiFenDetailsActivity detail = AppRun.next(log);
        assertEquals("签到", ((TextView) detail.findViewById(R.id.tv_jifen_detail)).getText().toString());
        assertEquals("10", ((TextView) detail.findViewById(R.id.tv_jifen_score)).getText().toString());
    }

    /** 更多's logout ends the session: the requests after it carry no session cookie. */
    @Test
    public void afterLoggingOutFromMoreTheNextRequestCarriesNoSession() throws Exception {
        // Synchronized because the app's requests run on threads other than the test's.
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        // the JDK shows a response cache the headers that the app set on each request
        ResponseCache.setDefault(new ResponseCache() {
            @Override public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Records the path and the Cookie header list, e.g. "/api/x [ZCLOGIN=...]", or
                // "/api/x null" when the request carries no cookie.
                sent.add(uri.getPath() + " " + headers.get("Cookie"));
                // A miss, so each request still goes to the server.
                return null;
            }
            @Override public CacheRequest put(URI uri, URLConnection conn) { return null; }
        });
        try {
            MainActivity main = AppRun.main();
            MyLottery365Activity3 account = account(main);
            click(account, R.id.ll_item_more);
            MyLottery365MoreActivity more = AppRun.next(account);
            click(more, R.id.ll_item_close);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
            AppRun.await(() -> !app.getHasLogin());
            int exit = 0;
            while (!sent.get(exit).startsWith("/api/createExitRequest ")) exit++;
            // The logout request itself still carries the session cookie.
            assertTrue(sent.get(exit), sent.get(exit).contains("[ZCLOGIN="));
            // Requests recorded from here on come after the logout.
            int loggedOut = sent.size();
            AppRun.settle(AppRun.next(main), null); // logged out, the account tab asks for a login
            List<String> after = new ArrayList<>(sent.subList(loggedOut, sent.size()));
            // At least one request after the logout, so the loop below checks something.
            assertFalse(after.isEmpty());
            for (String request : after) assertTrue(request, request.endsWith(" null"));
        } finally {
            // Unset again, so later tests neither record nor pass through this cache.
            ResponseCache.setDefault(null);
        }
    }
}
