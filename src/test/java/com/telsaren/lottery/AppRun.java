package com.telsaren.lottery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsaren.lottery.activity.MainActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.CookieManager;
import com.telsaren.newlottery.util.CaipiaoService;
import com.tencent.qcould.imsdk.AnswerPlayIMCenter;
import com.valsalix.sports.SportsApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import stub.server.StubServer;

/**
 * Runs the app as a user does, for the job tests: a stand-in server of the test class's own, the main
 * screen with Robolectric's activity check on, taps, and the screens that the taps start. A test class
 * that opens MainActivity takes {@code @Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class,
 * AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})}.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Android's own TabHost (Robolectric's stand-in keeps tabs in a list and starts no tab activity). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority")
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    /**
     * The application of every test (src/test/resources/robolectric.properties): the app's own, which at the test's end
     * (Robolectric terminates it) does what a user leaving the app does: the screens still resumed pause (their polls
     * stop), the replies already asked for reach them while the test's server is up; then, as when the app's process
     * ends, the chat centre and the live-score module log out and the network's cookie jar is emptied. So nothing a test
     * opened asks the next test's server or shows over its screens, and the next test starts without a session.
     */
    public static class App extends LotteryApplication {
        private final List<Activity> resumed = new ArrayList<>();

        @Override
        public void onCreate() {
            super.onCreate();
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle state) { }
                @Override public void onActivityStarted(Activity a) { }
                @Override public void onActivityResumed(Activity a) { resumed.add(a); }
                @Override public void onActivityPaused(Activity a) { resumed.remove(a); }
                @Override public void onActivityStopped(Activity a) { }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
                @Override public void onActivityDestroyed(Activity a) { }
            });
        }

        @Override
        public void onTerminate() {
            for (Activity a : new ArrayList<>(resumed)) // a tab's screen pauses with its main screen
                if (!a.isChild() && resumed.contains(a))
                    ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnPause(a);
            for (int i = 0, idle = 0; i < 40 && idle < 4; i++) {
                idle = shadowOf(Looper.getMainLooper()).isIdle() ? idle + 1 : 0;
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            AnswerPlayIMCenter.getInstance().unInitIMCenter();
            SportsApplication.getInstance().clearLoginUserReserveUserNamePSWD();
            CookieManager.getCookieManager().clean();
            super.onTerminate();
        }
    }

    /** A server on a free port over the data; call it from {@code @BeforeClass}, before the application reads the setting. */
    public static StubServer serve(JsonObject data) throws Exception {
        StubServer s = new StubServer(data);
        s.listen(0);
        System.setProperty("lottery.server", s.url());
        return s;
    }

    /** Turns the activity check on: a screen that the app starts and the manifest lacks fails. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext(); // read when a tab starts its activity
        return app;
    }

    /** Puts a web browser on the phone: the links that the app opens outside itself (an http(s) ACTION_VIEW) reach it. */
    public static void browser() throws Exception {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.BrowserActivity");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("http");
        links.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, links);
    }

    /** The main screen, as the start leaves it, with the activity check on. */
    public static MainActivity main() throws Exception {
        app();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(main, null);
        return main;
    }

    /**
     * Taps the bottom menu's tab (0 home hall, 1 scores, 2 group buys, 3 award results, 4 my account) and
     * returns the screen that it shows.
     */
    public static Activity tab(MainActivity main, int tab) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_menu)).getChildAt(tab).performClick();
        Activity shown = main.getLocalActivityManager().getCurrentActivity();
        settle(shown, null);
        return shown;
    }

    /** Logs the user in (session cookie), then the app loads the user as on its start. */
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
    }

    /** Lets the main looper and the server's replies run until done (10 s at most). */
    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the replies reach the screen until its texts stop changing and show the awaited text, if any. */
    public static List<String> settle(Activity screen, String awaited) throws Exception {
        List<String> texts = texts(screen.getWindow().getDecorView());
        for (int i = 0, same = 0; i < 100 && (same < 4 || awaited != null && !texts.contains(awaited)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> now = texts(screen.getWindow().getDecorView());
            same = now.equals(texts) ? same + 1 : 0;
            texts = now;
        }
        return texts;
    }

    /** The texts that the view shows, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The shown TextView whose text is the given one, or null. */
    public static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the shown text as a finger does: the nearest view that takes the click (or its list row). */
    public static void tap(Activity screen, String text) throws Exception {
        TextView t = find(screen.getWindow().getDecorView(), text);
        assertNotNull(screen.getClass().getSimpleName() + " shows no " + text, t);
        for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                break;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap: a touch (down, up) at the view's centre through the screen's window. */
    public static void touch(Activity screen, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen to start the next one, and starts it as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = nextIntent(from);
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        T screen = (T) Robolectric.buildActivity(c, i).setup().get();
        settle(screen, null);
        return screen;
    }

    /** The intent of the next screen that the screen (or its main screen, for a tab) starts. */
    public static Intent nextIntent(Activity from) throws Exception {
        Activity starter = from.getParent() != null ? from.getParent() : from;
        await(() -> shadowOf(from).peekNextStartedActivity() != null || shadowOf(starter).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(starter).getNextStartedActivity();
    }
}
