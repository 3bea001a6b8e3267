/*
 * Tests the live-score module's HTTP calls against a local HttpServer that records each request's
 * path and body and answers with the status and reply the test has set. Before each test, a server
 * starts on a free port, CaipiaoProtocal is pointed at it through the lottery.server property, and
 * CommonModule is initialized; afterwards the server stops and the property is cleared. Requests
 * are found by searching the recorded bodies. Outcomes are read from the latest toast after
 * pumping the main looper.
 */
package com.valsalix.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telsaren.lottery.AppRun;
import com.telsaren.lottery.activity.LiveScoreJobsTest;
import com.telsaren.lottery.activity.MainActivity;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.valsalix.sports.manager.UserExpertMannager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live-score module's requests go to the server address setting and their replies are shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = {AppRun.RealTabHost.class, AppRun.RealTabSpec.class, AppRun.NoSdkSandbox.class})
public class SportsModuleTest {
    private HttpServer server;
    // Copy-on-write lists, because the server thread appends while the test thread reads; with no
    // executor set, handlers run one at a time, so paths and bodies stay aligned by index.
    private final List<String> paths = new CopyOnWriteArrayList<String>();
    private final List<String> bodies = new CopyOnWriteArrayList<String>();
    // Volatile so a value a test sets is seen by the server thread; the defaults answer 200 with
    // errCode 0.
    private volatile int status = 200;
    private volatile String reply = "{\"errCode\":0,\"errString\":\"\"}";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The root context takes every path, so any module request is recorded.
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            bodies.add(read(exchange.getRequestBody()));
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("lottery.server", "http://localhost:" + server.getAddress().getPort() + "/");
        CaipiaoProtocal.setServer();
        CommonModule.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("lottery.server");
    }

    @Test
    public void theScoresTabAsksTheServerForTheFollowedMatches() throws Exception {
        // A 500 is enough here, since the test only checks that the follow-list request is sent
        // and to which path.
        status = 500;
        MainActivity main = AppRun.main();
        AppRun.tab(main, 1);
        AppRun.await(() -> call("\"methodName\":\"getFollowList\"") >= 0);
        assertEquals("/bifen/liveScore.jsp", paths.get(call("\"methodName\":\"getFollowList\"")));
        LiveScoreJobsTest.leave(main);
    }

    @Test
    public void followingAnExpertPostsTheCallAndShowsSuccess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The body of the call names the ExpertManager proxy, the attentionExpert method and the
        // args expert7 and user3, which the checks below look for.
        new UserExpertMannager(activity).attentionExpert(activity, "expert7", "user3");
        awaitToast();
        int at = call("\"proxy\":\"ExpertManager\"");
        assertEquals("/bifen/liveScore.jsp", paths.get(at));
        assertTrue(bodies.get(at), bodies.get(at).contains("\"methodName\":\"attentionExpert\"")
                && bodies.get(at).contains("\"args\":[\"expert7\",\"user3\"]"));
        // The default reply, errCode 0, leads to the success toast.
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestShowsTheServerError() throws Exception {
        // A 500 with a body that is not JSON leads to the generic server-error toast.
        status = 500;
        reply = "refused";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserExpertMannager(activity).attentionExpert(activity, "expert7", "user3");
        awaitToast();
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** The first request whose body holds the text (other screens' polls may come in between), or -1. */
    private int call(String text) {
        // The lowest matching index wins, so a later repeat of the same call does not change the
        // result.
        for (int i = 0; i < bodies.size(); i++) if (bodies.get(i).contains(text)) return i;
        return -1;
    }

    private static void awaitToast() throws InterruptedException {
        // Waits up to 100 times 50 ms for any toast, idling the main looper each round; on timeout
        // it returns quietly, leaving the assertion to fail.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads in 1 KB chunks until the end of the stream, then decodes the whole body as UTF-8.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
