/*
 * Checks that CaipiaoService sends award requests as form bodies to the configured server and
 * routes each outcome to a TransactionHandler. A 200 reply reaches handleMessage, and an HTTP
 * error reaches handleError with code 604. startServer runs a local HttpServer, points
 * CaipiaoProtocal at it through the lottery.server property, fixes sid and version, and clears
 * cookies. The handler appends to got, and awaitReplies pumps the main looper until enough entries
 * arrive. The second request also shows that the session cookie from the first reply is sent back.
 */
package com.telsaren.newlottery.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.tools.CookieManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaipiaoServiceTest {
    private HttpServer server;
    private final List<String> seen = new ArrayList<>();
    private final List<String> got = new ArrayList<>();

    /** Answers the first request with the reply JSON and a session cookie, later ones with HTTP 500; a late
     *  request left by an earlier test (another path) gets a 404 and is not counted. */
    private CaipiaoService startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so both /api/getAwardHistoryList and
        // /api/getAwardList reach this handler.
        server.createContext("/api/getAward", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            boolean first;
            // The handler runs on the server's thread, so seen is locked while the first request
            // is recognised and recorded.
            synchronized (seen) {
                first = seen.isEmpty();
                seen.add(ex.getRequestURI().getPath() + "?" + body.toString("UTF-8")
                        + " cookie=" + ex.getRequestHeaders().getFirst("Cookie"));
            }
            byte[] reply = (first ? "{\"errorCode\":10000}" : "服务器忙").getBytes(StandardCharsets.UTF_8);
            if (first) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
            ex.sendResponseHeaders(first ? 200 : 500, reply.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(reply); }
        });
        server.start();
        // Port 0 made the server pick a free port; the property is set before setServer so that
        // requests go to that port.
        System.setProperty("lottery.server", "http://localhost:" + server.getAddress().getPort() + "/");
        CaipiaoProtocal.setServer();
        CaipiaoProtocal.initSID("S");
        CaipiaoProtocal.VERSIONNAME = "2.0";
        // With cookies cleared, the first request carries no Cookie header, which the expected
        // "cookie=null" checks.
        CookieManager.getCookieManager().clean();
        return new CaipiaoService(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("lottery.server");
    }

    private final TransactionHandler handler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            got.add("message " + what + " " + obj);
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            got.add("error " + what + " " + arg1 + " " + obj);
        }
    };

    /**
     * Polls up to 1000 times at 10 ms, idling the main looper each time so replies posted to it
     * reach the handler; on timeout it returns without failing, and the following get then reports
     * the missing entry.
     */
    private void awaitReplies(int n) throws InterruptedException {
        for (int i = 0; i < 1000 && got.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void replyReachesHandlerAndHttpErrorReachesErrorPath() throws Exception {
        CaipiaoService service = startServer();

        service.createGetAwardHistoryListTask(handler, 10, 2);
        awaitReplies(1);
        assertEquals("message 0 {\"errorCode\":10000}", got.get(0));
        // "lotType=10&pageIndex=2" comes from the task's arguments 10 and 2; sid and version come
        // from startServer.
        assertEquals("/api/getAwardHistoryList?lotType=10&pageIndex=2&sid=S&version=2.0 cookie=null", seen.get(0));

        service.createGetAwardListTask(handler);
        awaitReplies(2);
        // The 500 reply becomes error 604, with the task id as arg1 and the reply text as obj.
        assertEquals("error 604 " + CaipiaoService.TASK_GET_AWARD_LIST + " 服务器忙", got.get(1));
        // The JSESSIONID set on the first reply comes back on the second request.
        assertEquals("/api/getAwardList?sid=S&version=2.0 cookie=JSESSIONID=s1", seen.get(1));
    }
}
