package com.valsalix.sports.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valsalix.sports.CommonModule;
import com.valsalix.sports.SportsApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Following an expert: the module's request reaches the server address setting and its reply is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SportsApplication.class)
public class UserExpertMannagerTest {
    private HttpServer server;
    private volatile String path, body;
    private volatile int status = 200;
    private volatile String reply;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            body = read(exchange.getRequestBody());
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("lottery.server", "http://localhost:" + server.getAddress().getPort() + "/");
        CommonModule.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("lottery.server");
    }

    @Test
    public void followingAnExpertPostsTheCallAndShowsSuccess() throws Exception {
        reply = "{\"errCode\":0,\"errString\":\"\"}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserExpertMannager(activity).attentionExpert(activity, "expert7", "user3");
        awaitToast();
        assertEquals("/bifen/liveScore.jsp", path);
        assertTrue(body, body.contains("\"proxy\":\"ExpertManager\"") && body.contains("\"methodName\":\"attentionExpert\"")
                && body.contains("\"args\":[\"expert7\",\"user3\"]"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedRequestShowsTheServerError() throws Exception {
        status = 500;
        reply = "refused";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserExpertMannager(activity).attentionExpert(activity, "expert7", "user3");
        awaitToast();
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    private static void awaitToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
