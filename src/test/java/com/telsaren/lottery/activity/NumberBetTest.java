/*
 * Robolectric tests of number-game betting, from the home hall's pick screens through to the list
 * of picks and the pay request. A StubServer built on the loaded data is started once, and its url
 * is published as the "lottery.server" property. Helpers log in through CaipiaoService, open a
 * lottery's pick screen and wait for its period, and tap balls with real touch events sent to the
 * window. Because Robolectric does not launch started activities, each next screen is built by
 * hand from the intent that next returns. The tests then check bet counts, prices, the post body
 * and dialogs. Saved picks of lottery types 0 and 1 are deleted after each test.
 */
package com.telsaren.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.BallView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.CaipiaoService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Number-game betting through its screens, reached from the home hall, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class NumberBetTest {
    // The JSON the server was built on; the first test reads its lottery list to know which
    // screens to open and what each should show.
    static JsonObject DATA;

    /** Before the first test's application is created, so that it already talks to this class's server. */
    @BeforeClass
    public static void startServer() throws Exception {
        DATA = StubServer.loadData(null);
        StubServer s = new StubServer(DATA);
        s.listen(0);
        System.setProperty("lottery.server", s.url());
    }

    /** The saved picks live in one database for the whole run (CaipiaoDao keeps its first helper). */
    @After
    public void dropSavedPicks() {
        // Types 0 and 1 are the only lotteries these tests carry through to the list of picks,
        // where picks get saved.
        for (int lottery : new int[]{0, 1}) CaipiaoDao.getInstance().deleteBettingNumByType(RuntimeEnvironment.getApplication(), lottery);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds: each runs the main looper's pending work, then sleeps 10 ms so
        // background threads (the server calls) can progress in real time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Logs in (session cookie), then the app loads the user as on its start. */
    private static void login() throws Exception {
        LotteryApplication app = (LotteryApplication) RuntimeEnvironment.getApplication();
        new CaipiaoService(app).doLogin(new TransactionHandler() {
            @Override public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // Only a successful login reaches this handler, which loads the user; handleError
                // does nothing, so a failed login shows up as the await below timing out.
                app.checkLoginFromServer(new LotteryApplication.CheckLoginCallBack() {
                    @Override public void onStart() { }
                    @Override public void onBack(UserInfo info) { }
                });
            }
            @Override public void handleError(int what, int arg1, int arg2, Object obj) { }
        }, "13800000001", "123456");
        await(app::getHasLogin);
    }

    private static Intent next(Activity a) {
        // Takes the oldest started intent off the shadow's queue, so each call consumes one screen
        // start; none started fails the test.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    /** Opens the lottery from the home hall, in the play way of that name if one is given, and waits for its period. */
    private static BettingActivity pickScreen(int lottery, String playWay) throws Exception {
        Activity hall = AppRun.tab(AppRun.main(), 0);
        AppRun.tap(hall, BetItem.getLotteryNameByType(lottery));
        BettingActivity pick = AppRun.next(hall);
        if (playWay != null) {
            // The centre title opens the play-way popup, and the entry with the given text is
            // clicked in the latest popup.
            pick.findViewById(R.id.center_textview).performClick();
            AppRun.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), playWay).performClick();
        }
        TextView period = pick.findViewById(R.id.tv_this);
        // The pick screen is ready once its period text has come back from the server.
        await(() -> period.getText().toString().startsWith("当前 20"));
        return pick;
    }

    private static String shown(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /** Opens the pick screen, takes a random pick and goes on to the list of picks. */
    private static BetOkActivity randomPickToList(int lottery) throws Exception {
        BettingActivity pick = pickScreen(lottery, null);
        // Two clicks on buy_it: the first fills in a random pick (counted as 1注), and the second
        // goes on with it.
        pick.findViewById(R.id.buy_it).performClick();   // nothing picked yet: a random pick
        assertEquals("1注", shown(pick, R.id.total_count));
        pick.findViewById(R.id.buy_it).performClick();
        return Robolectric.buildActivity(BetOkActivity.class, next(pick)).setup().get();
    }

    @Test
    public void everyNumberAndFastGameOfTheHomeHallOpensWithItsPeriod() throws Exception {
        ShadowChoreographer.setPaused(true); // frames run when the test moves the clock (快乐扑克's countdown animates)
        Activity hall = AppRun.tab(AppRun.main(), 0);
        for (JsonElement e : DATA.getAsJsonArray("lotteries")) {
            JsonObject lottery = e.getAsJsonObject();
            String category = lottery.get("category").getAsString(), period = lottery.get("period").getAsString();
            if (category.equals("J") || lottery.get("key").getAsString().equals("casino")) continue;
            AppRun.tap(hall, lottery.get("name").getAsString());
            Activity pick = AppRun.next(hall);
            // Number games (category S) show the whole period. Others show its last two
            // characters, or three when the id is 9; a period ending in "045" gives "距045期截止" for
            // id 9 and "距45期截止" otherwise.
            String expected = category.equals("S") ? "当前 " + period + " 期"
                    : "距" + period.substring(period.length() - (lottery.get("id").getAsInt() == 9 ? 3 : 2)) + "期截止";
            // The settled texts go into the failure message, so a wrong period shows what the
            // screen held.
            assertTrue(lottery.get("name") + ": " + AppRun.settle(pick, expected), AppRun.texts(pick.getWindow().getDecorView()).contains(expected));
        }
        AppRun.tap(hall, "更多彩种"); // grouped by the server's category: S number, G fast, J match games
        Activity sections = AppRun.next(hall);
        // 足篮彩 heads the first section; the list is then scrolled to position 1 so that the number
        // section's rows are laid out and their texts can be collected as well.
        List<String> more = new ArrayList<>(AppRun.settle(sections, "足篮彩"));
        ((ListView) sections.findViewById(R.id.listview)).setSelection(1);
        more.addAll(AppRun.settle(sections, "数字彩"));
        assertTrue(more.toString(), more.containsAll(Arrays.asList("足篮彩", "竞彩足球", "数字彩", "排列五")));
    }

    @Test
    public void superLottoAdditionalBetIsSentAsAdditionalNotAsStopOnWin() throws Exception {
        login();
        BetOkActivity ok = randomPickToList(1);
        ((CheckBox) ok.findViewById(R.id.append_bet)).setChecked(true);
        ok.findViewById(R.id.pay).performClick();
        String post = next(ok).getStringExtra("BET_POSTSTR");
        assertTrue(post, post.contains("\"schemeCost\":3") && post.contains("\"dltAdditional\":true"));
    }

    /** Taps balls of one panel of the pick screen as a finger does: scrolled into view, a touch at the ball's centre sent to the window. */
    private static void tap(Activity pick, int panel, String... balls) {
        // The panel index selects a child of bet_panel; its choose_panel holds the balls.
        BallView view = ((ViewGroup) pick.findViewById(R.id.bet_panel)).getChildAt(panel).findViewById(R.id.choose_panel);
        View window = pick.getWindow().getDecorView();
        // Moving the clock 100 ms lets a frame run, so the balls have sizes and positions before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // a frame: the panel is laid out and drawn
        for (String ball : balls) {
            TextView b = find(view, ball);
            assertTrue("ball " + ball + " has no size", b.getWidth() > 0 && b.getHeight() > 0);
            // Scrolls the ball fully on screen; the touch below lands at the ball's window
            // position, so an off-screen ball would not be hit.
            b.requestRectangleOnScreen(new Rect(0, 0, b.getWidth(), b.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
            int[] at = new int[2];
            b.getLocationInWindow(at);
            float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
            // Sent to the decor view, the touch goes through the same hierarchy a finger's does,
            // so whatever view is on top at that point receives it.
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static TextView find(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            // Only text views tagged with a Boolean match, so other views in the panel with the
            // same label are passed over.
            if (c instanceof TextView && c.getTag() instanceof Boolean && text.equals(((TextView) c).getText().toString())) return (TextView) c;
            // Depth-first search; on a hit in a child group, the subtree is searched again to
            // return the match. With no match anywhere the result is null.
            if (c instanceof ViewGroup && find((ViewGroup) c, text) != null) return find((ViewGroup) c, text);
        }
        return null;
    }

    @Test
    public void aMultiNumberPickCostsEveryBetItMakes() throws Exception {
        login();
        BettingActivity pick = pickScreen(0, null);
        tap(pick, 0, "03", "08", "11", "19", "24", "27", "30");
        tap(pick, 1, "05");
        // Seven reds give C(7,6) = 7 six-red bets, each with the one blue; at 2 per bet that is
        // 14.
        assertEquals("7注", shown(pick, R.id.total_count));   // C(7,6) x 1 blue
        assertEquals("14", shown(pick, R.id.total_price));
        tap(pick, 1, "12");
        // A second blue doubles the bets: 7 x 2 = 14 bets, 28 in all.
        assertEquals("14注", shown(pick, R.id.total_count));   // C(7,6) x 2 blues
        assertEquals("28", shown(pick, R.id.total_price));
        pick.findViewById(R.id.buy_it).performClick();
        BetOkActivity ok = Robolectric.buildActivity(BetOkActivity.class, next(pick)).setup().get();
        ok.findViewById(R.id.pay).performClick();
        String post = next(ok).getStringExtra("BET_POSTSTR");
        assertTrue(post, post.contains("\"units\":14") && post.contains("\"schemeCost\":28"));
    }

    @Test
    public void happyEightCountsTheBetsOfItsPlayWay() throws Exception {
        // Lottery 10 opens in its default play way, where each ball is one bet, so three balls
        // make 3注.
        BettingActivity pick = pickScreen(10, null);   // 选一
        tap(pick, 0, "03", "08", "11");
        assertEquals("3注", shown(pick, R.id.total_count));
        pick.findViewById(R.id.center_textview).performClick();
        AppRun.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "选二").performClick();
        tap(pick, 0, "03", "08", "11", "15");
        assertEquals("6注", shown(pick, R.id.total_count));   // C(4,2)
    }

    @Test
    public void aDanTuoPickWithTooFewRedsIsRefused() throws Exception {
        BettingActivity pick = pickScreen(0, "胆拖投注");
        tap(pick, 0, "01");
        tap(pick, 1, "02", "03", "04");
        tap(pick, 2, "09");
        // One dan and three tuo give 4 reds, fewer than the 6 a bet needs, so no bet can be
        // formed.
        assertEquals("0注", shown(pick, R.id.total_count));   // 1 dan + 3 tuo: 4 reds of 6
        pick.findViewById(R.id.buy_it).performClick();
        assertEquals("请至少选择一注", ShadowToast.getTextOfLatestToast());
        // The refusal starts no screen.
        assertNull(shadowOf(pick).getNextStartedActivity());
        tap(pick, 1, "05", "06", "07");
        // Now 1 dan and 6 tuo: the dan is in every bet, and 5 of the 6 tuo fill each one, so
        // C(6,5) = 6 bets with the one blue.
        assertEquals("6注", shown(pick, R.id.total_count));   // C(6,5)
    }

    /** Back on the list of picks asks whether to keep them; the list stays until the user answers. */
    @Test
    public void backOnTheListOfPicksAsksBeforeLeaving() throws Exception {
        BetOkActivity ok = randomPickToList(0);
        // A full key press, down then up, is sent as the hardware back key would send it.
        ok.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ok.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs the posted work, so that the dialog is shown before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ok.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("是否保存当前选号？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A dan-tuo pick shows its dan in brackets, then its tuo, on the list of picks. */
    @Test
    public void aDanTuoPickShowsItsDanInBracketsOnTheListOfPicks() throws Exception {
        BettingActivity pick = pickScreen(0, "胆拖投注");
        tap(pick, 0, "01");
        tap(pick, 1, "02", "03", "04", "05", "06", "07");
        tap(pick, 2, "09");
        pick.findViewById(R.id.buy_it).performClick();
        BetOkActivity ok = Robolectric.buildActivity(BetOkActivity.class, next(pick)).setup().get();
        List<String> shown = AppRun.settle(ok, null);
        // The expected row is the dan in brackets, then the six tuo and the blue, space-separated.
        assertTrue(shown.toString(), shown.contains("(01)02 03 04 05 06 07 09"));
    }
}
