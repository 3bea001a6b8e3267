package stub.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Login against the stand-in server over HTTP, in the request format CaipiaoProtocal uses. */
public class StubServerLoginTest {

    private StubServer server;
    private String cookie;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String builder, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/" + builder).openConnection();
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) cookie = set.split(";")[0];
        try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(sc.next()).getAsJsonObject();
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndRightOneStartsASession() throws Exception {
        JsonObject refused = post("createLoginRequest", "username=13800000001&pwd=wrong&sid=0&version=1");
        assertEquals(false, refused.get("success").getAsBoolean());
        assertEquals(null, cookie);

        JsonObject accepted = post("createLoginRequest", "username=13800000001&pwd=123456&sid=0&version=1");
        assertTrue(accepted.get("success").getAsBoolean());
        assertNotNull(cookie);
        assertTrue(post("createCheckLoginRequest", "sid=0&version=1").get("success").getAsBoolean());
    }
}
