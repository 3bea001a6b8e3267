package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.garlatia.provider.Images;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.push.PushConnectService;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The community jobs, each reached from the main screen, against this class's server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class CommunityJobsTest {
    static JsonObject DATA;
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        server = AppRun.serve(DATA);
    }

    /** The account tab asks a logged-out user to log in: the login screen's password form, then the tab. */
    static MyLottery365Activity3 account(MainActivity main, String user, String pwd) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(4).performClick();
        LoginActivity login = AppRun.next(main);
        ((CommonTabLayout) login.findViewById(R.id.sliding_tab_layout)).setCurrentTab(1);
        View form = login.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) form.findViewById(R.id.et_username)).setText(user);
        ((EditText) form.findViewById(R.id.et_password)).setText(pwd);
        form.findViewById(R.id.login).performClick();
        AppRun.await(login::isFinishing);
        return (MyLottery365Activity3) AppRun.tab(main, 4);
    }

    /** The account tab's 我的说说: the user's own community page. */
    static BbsPersonInfoActivity myPage(String user, String pwd) throws Exception {
        MyLottery365Activity3 account = account(AppRun.main(), user, pwd);
        account.findViewById(R.id.ll_item_myshuoshuo).performClick();
        return AppRun.next(account);
    }

    /** Another user logs in (the number the login screen keeps names the user's own page); his page from the account tab. */
    static BbsPersonInfoActivity pageAfterLogin(SubBaseActivity open, String user, String pwd) throws Exception {
        AppRun.login(user, pwd);
        AppRun.await(() -> user.equals(open.getApp().getUserInfo().getUserName()));
        PreferencesSaver.setStringAttr(open, "last_login_mblno", user);
        MyLottery365Activity3 account = (MyLottery365Activity3) AppRun.tab(AppRun.main(), 4);
        account.findViewById(R.id.ll_item_myshuoshuo).performClick();
        return AppRun.next(account);
    }

    /** From the user's page (its top right button) to the community, then the named board. */
    static ShuoShuoItemActivity2 board(BbsPersonInfoActivity me, String name) throws Exception {
        me.getRightImageBtn().performClick();
        BBSActivityNew community = AppRun.next(me);
        AppRun.settle(community, name);
        AppRun.tap(community, name);
        return AppRun.next(community);
    }

    /**
     * The posting screen as a finger reaches it: from the user's page to the community's 彩民说说 board, the post
     * of 13800000002 there, its author's page (the post's avatar) and that page's @TA.
     */
    static PostBbsMessageActivity write(BbsPersonInfoActivity me) throws Exception {
        ShuoShuoItemActivity2 board = board(me, "彩民说说");
        String his = StubServer.loadData(null).getAsJsonArray("posts").get(0).getAsJsonObject().get("message").getAsString(); // the data file's first post (any test class's server)
        AppRun.settle(board, his);
        AppRun.tap(board, his);
        BBSItemInfoDetailActivity post = AppRun.next(board);
        BbsPersonInfoActivity author = authorPage(post);
        AppRun.settle(author, "@TA");
        TextView at = AppRun.find(author.getWindow().getDecorView(), "@TA");
        assertTrue("@TA is shown with a size", at != null && at.getWidth() > 0 && at.getHeight() > 0);
        AppRun.tap(author, "@TA");
        return AppRun.next(author);
    }

    /** The post's author's page, from a finger's touch at the centre of the post's avatar, which is shown with a size. */
    static BbsPersonInfoActivity authorPage(BBSItemInfoDetailActivity post) throws Exception {
        View avatar = post.findViewById(R.id.user_photo_iv);
        assertTrue("the avatar is shown with a size", avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
        AppRun.touch(post, avatar);
        return AppRun.next(post);
    }

    /** The row of the list that shows the text, or null. */
    static View row(Activity screen, String text) {
        View v = AppRun.find(screen.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void aPostWithAPictureShowsThePictureOnItsBoard() throws Exception {
        BbsPersonInfoActivity me = myPage("13800000001", "123456");
        PostBbsMessageActivity post = write(me);
        ((EditText) post.findViewById(R.id.et_content)).setText("今晚守号，附走势图");
        post.findViewById(R.id.iv_image).performClick();
        Intent picker = AppRun.nextIntent(post);
        // the photo library: one green picture on the phone, picked in the picker
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chart.jpg");
        Bitmap chart = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        chart.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(jpeg)) { chart.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Images.finalSelectImgs.clear();
        Images.finalSelectImgs.add("file://" + jpeg.getPath());
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent());
        // a tap on the picked picture shows it alone in the viewer
        ((GridView) post.findViewById(R.id.gv_imagesContent)).performItemClick(null, 0, 0);
        ImagesActivity viewer = AppRun.next(post);
        assertTrue(AppRun.texts(viewer.getWindow().getDecorView()).contains("1/1"));
        post.getRightTextView().performClick();
        AppRun.await(post::isFinishing);

        JsonArray posts = DATA.getAsJsonArray("posts");
        JsonArray pics = posts.get(posts.size() - 1).getAsJsonObject().getAsJsonArray("pics");
        assertEquals(1, pics.size());
        assertTrue(pics.toString(), pics.get(0).getAsString().startsWith(System.getProperty("lottery.server") + "api/picture?id="));
        ShuoShuoItemActivity2 board = board(me, "极速高频"); // the posting screen's section when no board opened it (81)
        AppRun.await(() -> {
            View row = row(board, "今晚守号，附走势图");
            ImageView shown = row == null ? null : row.findViewById(R.id.imageView1);
            return shown != null && shown.getDrawable() instanceof BitmapDrawable;
        });
        ImageView shown = row(board, "今晚守号，附走势图").findViewById(R.id.imageView1);
        Bitmap got = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        int pixel = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
    }

    /** A post written from 彩友二号's @TA @'s him: it is in his @我的. */
    @Test
    public void aPostThatAtsAUserIsInTheirAtMine() throws Exception {
        PostBbsMessageActivity post = write(myPage("13800000001", "123456"));
        assertEquals("@13800000002 ", ((TextView) post.findViewById(R.id.tv_store_at)).getText().toString());
        ((EditText) post.findViewById(R.id.et_content)).setText("周三二串一我也跟了");
        post.getRightTextView().performClick();
        AppRun.await(post::isFinishing);
        JsonArray posts = DATA.getAsJsonArray("posts");
        assertEquals("[\"13800000002\"]", posts.get(posts.size() - 1).getAsJsonObject().get("at").toString());

        // 13800000002 logs in: his @我的
        BbsPersonInfoActivity his = pageAfterLogin(post, "13800000002", "abcdef");
        his.findViewById(R.id.ll_atwo).performClick();
        AtWoActivity at = AppRun.next(his);
        AppRun.settle(at, "周三二串一我也跟了");
        assertNotNull(row(at, "周三二串一我也跟了"));
    }

    /** 我的说说 of the user's page lists the user's posts (each row with its comment count icon). */
    @Test
    public void ownPostsAreListed() throws Exception {
        BbsPersonInfoActivity me = myPage("13800000002", "abcdef");
        me.findViewById(R.id.ll_myShuoShuo).performClick();
        MyShuoShuoActivity mine = AppRun.next(me);
        String text = DATA.getAsJsonArray("posts").get(0).getAsJsonObject().get("message").getAsString();
        AppRun.settle(mine, text);
        assertNotNull(row(mine, text));
    }

    /**
     * A post's avatar in its board's list and in the post, his comment's and his page's show its author's kept head (as
     * 上传头像 keeps it); the post's opens his page; 关注 there is kept and the author's 我的粉丝 lists the follower.
     */
    @Test
    public void followingFromAPostShowsInTheAuthorsFans() throws Exception {
        JsonObject mine = DATA.getAsJsonArray("posts").get(0).getAsJsonObject().deepCopy();
        mine.addProperty("tid", "31");
        mine.addProperty("author", "13800000001");
        mine.addProperty("message", "双色球红球杀号参考");
        DATA.getAsJsonArray("posts").add(mine);
        JsonObject comment = DATA.getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy(); // 13800000001's
        comment.addProperty("pid", "31");
        comment.addProperty("tid", "31");
        DATA.getAsJsonArray("comments").add(comment);
        Bitmap blue = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        if (!DATA.has("pictures")) DATA.add("pictures", new JsonArray());
        JsonObject pic = new JsonObject();
        pic.addProperty("id", DATA.getAsJsonArray("pictures").size() + 1);
        pic.addProperty("jpeg", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        DATA.getAsJsonArray("pictures").add(pic);
        String head = System.getProperty("lottery.server") + "api/picture?id=" + pic.get("id").getAsString();
        DATA.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("photoPath", head);
        ShuoShuoItemActivity2 board = board(myPage("13800000002", "abcdef"), "彩民说说");
        AppRun.settle(board, "双色球红球杀号参考");
        ImageView listHead = row(board, "双色球红球杀号参考").findViewById(R.id.user_photo_iv);
        AppRun.tap(board, "双色球红球杀号参考");
        BBSItemInfoDetailActivity post = AppRun.next(board);
        AppRun.settle(post, comment.get("message").getAsString());
        ImageView postHead = post.findViewById(R.id.user_photo_iv);
        ImageView commentHead = row(post, comment.get("message").getAsString()).findViewById(R.id.user_photo_iv);
        assertTrue(postHead != commentHead);
        BbsPersonInfoActivity author = authorPage(post);
        for (ImageView shown : new ImageView[] {listHead, postHead, commentHead, author.findViewById(R.id.user_photo_iv)}) {
            AppRun.await(() -> { // his blue picture, not the placeholder
                if (!(shown.getDrawable() instanceof BitmapDrawable)) return false;
                Bitmap got = ((BitmapDrawable) shown.getDrawable()).getBitmap();
                int pixel = got.getPixel(got.getWidth() / 2, got.getHeight() / 2);
                return Color.blue(pixel) > 200 && Color.red(pixel) < 50;
            });
            assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() > 0 && shown.getWidth() == shown.getHeight());
        }
        AppRun.tap(author, "关注");
        AppRun.settle(author, "已关注");
        assertTrue(DATA.getAsJsonArray("follows").toString().contains("\"from\":\"13800000002\",\"to\":\"13800000001\""));

        // the author logs in
        BbsPersonInfoActivity me = pageAfterLogin(author, "13800000001", "123456");
        me.findViewById(R.id.ll_myfans).performClick();
        BBSGuanZhuContentActivity fans = AppRun.next(me);
        assertTrue(AppRun.settle(fans, "13800000002").contains("13800000002"));
    }

    /** A new comment on the user's post marks 我的说说; once the post is read there, the next poll leaves the mark cleared. */
    @Test
    public void aReadCommentsMarkStaysClearedAfterTheNextPoll() throws Exception {
        JsonObject post = DATA.getAsJsonArray("posts").get(0).getAsJsonObject(); // 13800000002's
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject comment = DATA.getAsJsonArray("comments").get(0).getAsJsonObject().deepCopy();
        comment.addProperty("message", "这单我也跟了");
        comment.addProperty("time", time);
        DATA.getAsJsonArray("comments").add(comment);
        BbsPersonInfoActivity me = myPage("13800000002", "abcdef");
        View mark = me.findViewById(R.id.ll_myShuoShuo).findViewById(R.id.new_icon);
        Method poll = MsgCenterMgr.class.getDeclaredMethod("connectServer"); // what the centre's timer runs every 30 s
        poll.setAccessible(true);
        poll.invoke(MsgCenterMgr.getMsgCenterMgr());
        AppRun.await(() -> mark.getVisibility() == View.VISIBLE);

        me.findViewById(R.id.ll_myShuoShuo).performClick();
        MyShuoShuoActivity mine = AppRun.next(me);
        AppRun.settle(mine, post.get("message").getAsString());
        AppRun.tap(mine, post.get("message").getAsString());
        assertEquals(BBSItemInfoDetailActivity.class.getName(), AppRun.nextIntent(mine).getComponent().getClassName());
        assertEquals(View.GONE, mark.getVisibility());

        JsonObject user = DATA.getAsJsonArray("users").get(1).getAsJsonObject();
        user.remove("msgTime");
        poll.invoke(MsgCenterMgr.getMsgCenterMgr());
        AppRun.await(() -> user.has("msgTime")); // the poll sent the newest time seen, the comment's or later
        assertTrue(user.get("msgTime").getAsString().compareTo(time) >= 0);
        AppRun.settle(me, null);
        assertEquals(View.GONE, mark.getVisibility());
    }

    /** The community's 系统消息 board lists the data's system message, a row of the system's. */
    @Test
    public void theSystemBoardListsTheSystemMessage() throws Exception {
        ShuoShuoItemActivity2 board = board(myPage("13800000001", "123456"), "系统消息");
        String text = DATA.getAsJsonArray("systemMessages").get(0).getAsJsonObject().get("text").getAsString();
        AppRun.settle(board, text);
        View row = row(board, text);
        assertNotNull(row);
        assertTrue(AppRun.texts(row).toString(), AppRun.texts(row).contains("系统消息"));
    }

    /** A row of the news board opens that news item: its title, and its text in the page. */
    @Test
    public void aNewsRowOpensItsNews() throws Exception {
        JsonObject news = DATA.getAsJsonArray("news").get(1).getAsJsonObject();
        NewsItemActivity board = newsBoard();
        AppRun.settle(board, news.get("summary").getAsString());
        AppRun.tap(board, news.get("summary").getAsString());
        BBSItemInfoDetailActivity detail = AppRun.next(board);
        assertNotNull(AppRun.find(detail.getWindow().getDecorView(), news.get("title").getAsString()));
        WebView page = detail.findViewById(R.id.webview);
        assertEquals(news.get("summary").getAsString(), shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    /** After a boot the push service polls the server; the first poll shows the data's first message. */
    @Test
    public void thePushPollBringsANotification() throws Exception {
        Context app = AppRun.app();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushConnectService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(PushConnectService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.await(() -> shadowOf(nm).size() > 0);
        JsonObject first = DATA.getAsJsonObject("push").getAsJsonArray("items").get(0).getAsJsonObject();
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals(first.get("title").getAsString(), shown.tickerText.toString());
        // a tap opens the news page of the message: the server's page of that news item
        String url = shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("url");
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains(DATA.getAsJsonArray("news").get(0).getAsJsonObject().get("title").getAsString()));
        }
    }

    /** The home hall's banner that opens its link in the phone's browser: an outside site's link gets no session cookie; the hall's 客服 page (the server's own) still gets it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onlyTheAppsOwnSiteGetsTheSessionCookieInTheBrowser() throws Exception {
        JsonArray banners = DATA.getAsJsonObject("home").getAsJsonArray("lunboPic");
        JsonObject kept = banners.get(0).getAsJsonObject(), outside = kept.deepCopy();
        outside.addProperty("flag", "2");
        outside.addProperty("url", "https://partner.example/act.jsp?id=7");
        banners.set(0, outside);
        try {
            AppRun.login("13800000001", "123456");
            MainActivity main = AppRun.main();
            AppRun.browser();
            Activity hall = AppRun.tab(main, 0);
            AppRun.touch(main, hall.findViewById(R.id.banner));
            assertEquals("https://partner.example/act.jsp?id=7&pt=android&v=" + CaipiaoProtocal.VERS, AppRun.nextIntent(hall).getDataString());
            hall.findViewById(R.id.cus_news).performClick();
            String own = AppRun.nextIntent(hall).getDataString();
            assertTrue(own, own.startsWith(System.getProperty("lottery.server") + "touch/cptq.jsp?client=13800000001&cookie="
                    + LotteryApplication.getInstace().getCookieSecondTime() + "&pt=android"));
        } finally {
            banners.set(0, kept);
        }
    }

    /** A logged-in finger on the home hall's banner opens its page in the app's web view: the server's page of the data's activity. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomeBannerOpensItsActivityPage() throws Exception {
        AppRun.login("13800000001", "123456");
        MainActivity main = AppRun.main();
        Activity hall = AppRun.tab(main, 0);
        AppRun.touch(main, hall.findViewById(R.id.banner));
        WorldClubWebView web = AppRun.next(hall);
        String url = web.getIntent().getStringExtra("url");
        assertEquals(System.getProperty("lottery.server") + "m/huodong.jsp?id=2", url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains(DATA.getAsJsonArray("activities").get(1).getAsJsonObject().get("title").getAsString()));
        }
    }

    @Test
    public void aNewerVersionInTheDataBringsTheUpdateDialog() throws Exception {
        JsonObject version = DATA.getAsJsonObject("appVersion");
        version.addProperty("version", "1.1");
        try {
            AppRun.main();
            AppRun.await(() -> update() != null);
            assertEquals(version.get("info").getAsString(), shadowOf(update()).getMessage().toString());
        } finally {
            version.addProperty("version", "1.0");
        }
    }

    /** 版本更新's 确定, taken again after the first download ended (from 更多's 检查新版本), downloads once more. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theUpdateCanBeDownloadedASecondTime() throws Exception {
        JsonObject version = DATA.getAsJsonObject("appVersion");
        version.addProperty("version", "1.1");
        try {
            MainActivity main = AppRun.main();
            AppRun.await(() -> update() != null);
            download(update());
            MyLottery365Activity3 account = account(main, "13800000001", "123456");
            account.findViewById(R.id.ll_item_more).performClick();
            MyLottery365MoreActivity more = AppRun.next(account);
            AppRun.touch(more, more.findViewById(R.id.ll_item_newversion));
            AppRun.await(() -> update() != null);
            download(update());
        } finally {
            version.addProperty("version", "1.0");
        }
    }

    /** Takes the update dialog's 确定 and waits until the download's progress dialog has closed. */
    static void download(AlertDialog update) throws Exception {
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(progress), progress instanceof ProgressDialog);
        AppRun.await(() -> !progress.isShowing());
    }

    /** The shown 版本更新 dialog, or null. */
    static AlertDialog update() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing() && "版本更新".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                return (AlertDialog) d;
        return null;
    }

    /** The community's 头条彩讯 board, reached from the user's own page. */
    private static NewsItemActivity newsBoard() throws Exception {
        BbsPersonInfoActivity me = myPage("13800000001", "123456");
        me.getRightImageBtn().performClick();
        BBSActivityNew community = AppRun.next(me);
        AppRun.settle(community, "头条彩讯");
        AppRun.tap(community, "头条彩讯");
        return AppRun.next(community);
    }

    /** The news board's next page that fails to load (the server can't be reached) comes when the end is reached again. */
    @Test
    public void aNewsPageThatFailedToLoadComesOnTheNextTry() throws Exception {
        JsonArray news = DATA.getAsJsonArray("news");
        int had = news.size();
        synchronized (server) {
            for (int i = 0; i < 20; i++) {
                JsonObject n = news.get(0).getAsJsonObject().deepCopy();
                n.addProperty("id", String.valueOf(100 + i));
                news.add(n);
            }
        }
        try {
            NewsItemActivity board = newsBoard();
            FlsdListView list = board.findViewById(R.id.listview);
            int around = list.getHeaderViewsCount() + list.getFooterViewsCount();
            AppRun.await(() -> list.getCount() - around == 20);
            int port = server.port();
            server.stop();
            try {
                list.upLoadData(); // the list's end is reached
                AppRun.await(() -> ShadowToast.showedToast("加载数据失败，稍后再试！"));
            } finally {
                server.listen(port);
            }
            list.upLoadData();
            AppRun.await(() -> list.getCount() - around == had + 20);
        } finally {
            synchronized (server) {
                while (news.size() > had) news.remove(had);
            }
        }
    }

    /** A comment's 顶 in its popup, then the popup again and 顶 again before the first reply: the like is sent and kept once. */
    @Test
    public void aSecondLikeBeforeTheFirstReplyIsNotSentAgain() throws Exception {
        ShuoShuoItemActivity2 board = board(myPage("13800000001", "123456"), "彩民说说");
        String his = DATA.getAsJsonArray("posts").get(0).getAsJsonObject().get("message").getAsString();
        AppRun.settle(board, his);
        AppRun.tap(board, his);
        BBSItemInfoDetailActivity post = AppRun.next(board);
        JsonObject comment = DATA.getAsJsonArray("comments").get(0).getAsJsonObject(); // on that post
        int before = comment.has("support") ? comment.get("support").getAsInt() : 0;
        AppRun.settle(post, comment.get("message").getAsString());
        View row = row(post, comment.get("message").getAsString());
        for (int i = 0; i < 2; i++) { // the reply reaches the screen only when its looper runs
            row.findViewById(R.id.btn_more).performClick();
            row.findViewById(R.id.btn_bbs_ding).performClick();
        }
        AppRun.settle(post, String.valueOf(before + 1));
        assertEquals(before + 1, comment.get("support").getAsInt());
        assertEquals(String.valueOf(before + 1), ((TextView) row.findViewById(R.id.tv_zan)).getText().toString());
    }
}
