package stub.server;

import static stub.server.StubServer.GSON;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Part of the stand-in lottery backend (see StubServer): answers the app's start asks for. */
final class StartHandlers {
    /**
     * The placeholder picture for users' heads, shops and banners that have none: its path on this server, which
     * StubServer.images puts after the server's address in each answer.
     */
    static final String IMG = "api/placeholder.png";

    private StartHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;
        // version check (UpdateUtil, MyLottery365MoreActivity): "A" is "1" only when the data's
        // appVersion is newer than the version the app sends; C is its news, D where to get it.
        a.put("createCheckVersion", r -> {
            JsonObject v = s.data.getAsJsonObject("appVersion");
            if (!r.p("version").matches("\\d+(\\.\\d+)*")) return StubServer.fail("版本号有误");
            return newer(s(v, "version"), r.p("version")) ? obj("A", "1", "C", s(v, "info"), "D", s.url() + s(v, "url")) : obj("A", "0");
        });
        // The update that appVersion's url names: the stand-in's own small package (lottery.apk, of the app's
        // name, signed with the stand-in's key), which the app holds against the installed app's signature.
        a.put("lottery.apk", r -> {
            if (!r.path.endsWith("/" + s(s.data.getAsJsonObject("appVersion"), "url"))) return new StubServer.Text(404, "文件不存在");
            return resource("lottery.apk");
        });
        // IMG: a plain solid square (the app's default_user_head), served as a png.
        a.put("placeholder.png", r -> resource("placeholder.png"));
        // AppDownloadActivity: the data's apps, a header picture ("pic": {pic, url}) and the list
        // ("app"), their links on this server.
        a.put("createDownloadGetRequest", r -> {
            JsonObject apps = s.data.getAsJsonObject("apps").deepCopy();
            apps.getAsJsonObject("pic").addProperty("url", s.url() + s(apps.getAsJsonObject("pic"), "url"));
            for (JsonElement e : apps.getAsJsonArray("app")) e.getAsJsonObject().addProperty("url", s.url() + s(e.getAsJsonObject(), "url"));
            return apps;
        });
    }

    /** The bytes of a file shipped beside the stand-in's classes. */
    static byte[] resource(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Whether dotted version a is after b (1.10 after 1.9). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /**
     * UrlService's ask for the server's address: {"data": {"t", "need": "1", "dns": this server}
     * triple-DES encrypted as the app's AndroidDes3Util does, "value": 20 characters of its MD5
     * from the offset that t's last digit gives}.
     */
    static JsonObject hostUrl(StubServer s) throws Exception {
        String t = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        String json = GSON.toJson(obj("t", t, "need", "1", "dns", s.url().substring(0, s.url().length() - 1)));
        int from = t.charAt(t.length() - 1) - '0';
        return obj("data", StubServer.des3(json), "value", StubServer.md5(json).substring(from, from + 20));
    }
}
