/*
 * Starts the app from the launcher intent, follows it through the splash, guide and shop screens
 * to the main screen, and checks a logged-out start and the shop and permission steps, all against
 * a server this class starts and names to the app through the lottery.server property. Robolectric
 * only records the screens an activity starts, so each test reads the queued intent through
 * waitFor and builds the next activity itself. settle runs the main looper until a screen's shown
 * texts stop changing, and print writes each screen's class and texts to the output.
 */
package com.telsaren.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.telsaren.lottery.activity.BetMatchActivity;
import com.telsaren.lottery.activity.BettingActivity;
import com.telsaren.lottery.activity.Eleven5BettingActivity;
import com.telsaren.lottery.activity.GuiderActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.MainActivity;
import com.telsaren.lottery.activity.SelectLotteryShopActivity;
import com.telsaren.lottery.activity.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

/**
 * The app's start under Robolectric: the stand-in server, then SplashActivity launched as the launcher
 * does, followed screen by screen (a user's tap where a screen waits for one) to MainActivity and
 * through its tabs. Each screen is printed: its class and the texts it shows. The phone is a tall
 * one, so that lists still get room below the views the placeholder layouts stack up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class AppStartTest {

    // Set before any test of the class runs and stopped after the last one, so all three tests
    // share it.
    private static StubServer server;
    // The property's value before this class set it, or null; System.setProperty returns the
    // previous value, which stopServer puts back.
    private static String otherServer;

    @BeforeClass // before the application object reads the server setting
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0);
        otherServer = System.setProperty("lottery.server", server.url());
    }

    @AfterClass // the setting goes back to what the test classes run before had set
    public static void stopServer() {
        server.stop();
        // A property that was unset before is cleared rather than set to null, which
        // System.setProperty would reject.
        if (otherServer == null) System.clearProperty("lottery.server");
        else System.setProperty("lottery.server", otherServer);
    }

    @Test
    public void theAppStartsOnTheMainScreenWithTheServersLotteries() throws Exception {
        // Without the activity check and permissions from AppRun.app the splash would ask for
        // permissions and wait.
        AppRun.app(); // permissions granted, activity check on
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // At most five hops; if the main screen is not reached by then, the assertion below fails.
        for (int i = 0; i < 5 && !(screen instanceof MainActivity); i++) {
            print(screen, settle(screen, null));
            // A guide or shop screen moves on only after its button is tapped, so the tap comes
            // before the next intent is read.
            if (screen instanceof GuiderActivity) screen.findViewById(R.id.btn_last_page).performClick();
            if (screen instanceof SelectLotteryShopActivity) screen.findViewById(R.id.tv_bottom).performClick();
            // Arguments are evaluated left to right, so startedFrom waits for the queued intent
            // first; peek then finds the same intent, since peeking leaves it queued.
            screen = Robolectric.buildActivity(startedFrom(screen), shadowOf(screen).peekNextStartedActivity()).setup().get();
        }
        assertTrue(screen instanceof MainActivity);
        // The tabs' screens are child activities held by the group's LocalActivityManager, which
        // supplies the screen printed for each tab.
        ActivityGroup main = (ActivityGroup) screen;
        ViewGroup tabs = main.findViewById(R.id.bottom_menu);
        List<String> home = null;
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            tabs.getChildAt(tab).performClick(); // as a user taps the bottom menu
            // Takes the intent off the queue, so each tab sees only what its own tap started, such
            // as a login request.
            Intent asked = shadowOf(main).getNextStartedActivity();
            // A tab that starts the login screen instead of showing its content is tapped again
            // once the user is logged in.
            if (asked != null && asked.getComponent().getClassName().equals(LoginActivity.class.getName())) {
                logIn(asked, "13800000001", "123456"); // "my account" asks a logged-out user to log in first
                tabs.getChildAt(tab).performClick();
            }
            // The home tab's list comes from the server after layout, so its settle also waits for
            // a lottery name to appear.
            List<String> texts = settle(main, tab == 0 ? "双色球" : null);
            print(main.getLocalActivityManager().getCurrentActivity(), texts);
            // The first tab's texts, the home hall's, are kept for the assertion below.
            if (home == null) home = texts;
        }
        assertTrue(String.valueOf(home), home.containsAll(Arrays.asList("双色球", "大乐透", "竞彩足球")));
        // a number game, a fast game and a match game, each tapped in the home hall, open their pick screens
        Activity hall = AppRun.tab((MainActivity) main, 0);
        // Each pair holds the name shown in the hall and the activity class its tap must open.
        String[][] games = {{"双色球", BettingActivity.class.getName()}, {"山东11选5", Eleven5BettingActivity.class.getName()},
                {"竞彩足球", BetMatchActivity.class.getName()}};
        for (String[] game : games) {
            AppRun.tap(hall, game[0]);
            // AppRun.next waits for the hall, or its main screen, to start a screen, and builds it
            // from that intent.
            Activity pick = AppRun.next(hall);
            print(pick, settle(pick, null));
            assertEquals(game[1], pick.getClass().getName());
        }
    }

    @Test
    public void aShopTappedOnTheShopScreenIsTheOneRowMarkedSelected() throws Exception {
        AppRun.app();
        Activity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // At most three hops; this test stops at the shop screen without tapping it.
        for (int i = 0; i < 3 && !(screen instanceof SelectLotteryShopActivity); i++) {
            settle(screen, null);
            if (screen instanceof GuiderActivity) screen.findViewById(R.id.btn_last_page).performClick();
            screen = Robolectric.buildActivity(startedFrom(screen), shadowOf(screen).peekNextStartedActivity()).setup().get();
        }
        assertTrue(screen instanceof SelectLotteryShopActivity);
        // The shop rows load from the server, so the tap waits until the shop it taps is shown.
        settle(screen, "海淀区第0208号投注站");
        AppRun.tap(screen, "海淀区第0208号投注站"); // the second of the server's two shops
        settle(screen, null); // the rows rebind
        List<String> rows = new ArrayList<>(), marked = new ArrayList<>();
        ListView list = screen.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name == null) continue; // the pull-down header
            rows.add(name.getText().toString());
            ImageView mark = list.getChildAt(i).findViewById(R.id.iv_select);
            // A row counts as marked only if its mark was created from the at_select drawable; an
            // empty mark or another image does not count.
            if (mark.getDrawable() != null && shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.at_select)
                marked.add(name.getText().toString());
        }
        assertEquals(Arrays.asList("东城区第0101号投注站", "海淀区第0208号投注站"), rows);
        assertEquals(Arrays.asList("海淀区第0208号投注站"), marked);
    }

    @Test
    public void aPermissionDeniedForGoodOpensTheSettingsOnceAndTheStartGoesOnWhenItIsAllowedThere() throws Exception {
        // no permission is granted yet
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The request the splash made in its first looper pass; no permission was granted
        // beforehand.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // the user allows the camera and the storage and denies the phone state for good
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One answer per requested permission at the same index: only the phone state is denied,
        // every other permission granted.
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++)
            answers[i] = Manifest.permission.READ_PHONE_STATE.equals(asked.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        // Delivered straight to the splash, as Android does after the user answers the system
        // dialog.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("asked again, which Android answers at once with the same denial", asked, shadowOf(splash).getLastRequestedPermission());
        Intent settings = null;
        int opened = 0;
        // Drains every queued intent, counting only the ones that open the app's details page in
        // the settings.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) // the permission requests show up here too
            if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(i.getAction())) {
                settings = i;
                opened++;
            }
        // Exactly one: the permanent denial must open the settings page once, not once per check.
        assertEquals(1, opened);
        // allowed on the settings page; back from it, the start goes on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The settings page is left with RESULT_CANCELED, so the start must go on from the
        // permission granted just above.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The splash's next screen, once it starts it, is the shop screen.
        assertEquals(SelectLotteryShopActivity.class.getName(), waitFor(splash).getComponent().getClassName());
    }

    // Builds the login screen from the intent the tab started, fills in the password form and
    // submits it; the login is taken as accepted once the screen finishes.
    private static void logIn(Intent intent, String user, String pwd) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        print(login, settle(login, null));
        ((CommonTabLayout) login.findViewById(R.id.sliding_tab_layout)).setCurrentTab(1); // password login
        // Fragment 1 holds the password form that tab 1 shows.
        View form = login.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) form.findViewById(R.id.et_username)).setText(user);
        ((EditText) form.findViewById(R.id.et_password)).setText(pwd);
        form.findViewById(R.id.login).performClick();
        // Polls for up to 200 rounds of 50 ms, running the main looper so the server's reply
        // reaches the screen.
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("login refused", login.isFinishing());
    }

    // Waits for the screen's next intent and resolves its target class by name; asSubclass fails
    // at once if that class is not an Activity.
    private static Class<? extends Activity> startedFrom(Activity screen) throws Exception {
        Intent next = waitFor(screen);
        return Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static Intent waitFor(Activity screen) throws InterruptedException {
        // Up to 200 rounds of a 50 ms sleep and a looper run, about 10 seconds.
        for (int i = 0; i < 200 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Peeked, not taken, so the caller can still read or build the same intent.
        Intent next = shadowOf(screen).peekNextStartedActivity();
        assertTrue(screen.getClass().getSimpleName() + " started no screen", next != null);
        return next;
    }

    /**
     * Lets the server's replies reach the screen until its texts stop changing and show the awaited
     * text, if any (10 s at most).
     */
    private static List<String> settle(Activity screen, String awaited) throws InterruptedException {
        // Hidden views are left out, so a tab that hides its content does not hold the loop.
        List<String> texts = texts(screen.getWindow().getDecorView(), new ArrayList<String>());
        for (int i = 0, same = 0; i < 100 && (same < 4 || awaited != null && !texts.contains(awaited)); i++) {
            // The real sleep lets the server's threads answer, and idleFor advances the looper's
            // clock so posted and delayed tasks run.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> now = texts(screen.getWindow().getDecorView(), new ArrayList<String>());
            // Four equal reads in a row end the loop: with texts A, A, A, A, A the count goes 1,
            // 2, 3, 4 and stops, unless the awaited text is still missing.
            same = now.equals(texts) ? same + 1 : 0;
            texts = now;
        }
        return texts;
    }

    // Walks depth first, a parent's text before its children's, skipping hidden views with their
    // whole subtrees and empty texts.
    private static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static void print(Activity screen, List<String> texts) {
        System.out.println("== " + (screen == null ? "(none)" : screen.getClass().getName()));
        System.out.println("   " + String.join(" | ", texts));
    }
}
