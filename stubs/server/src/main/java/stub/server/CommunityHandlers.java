package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the community search screen's hot words
 * and the message centre's poll and detail.
 */
final class CommunityHandlers {

    private CommunityHandlers() {
    }

    static void register(StubServer s) {
        s.api.put("getHotWords", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("lotteries"))
                if ("1".equals(s(e.getAsJsonObject(), "hot"))) out.add(obj("key", s(e.getAsJsonObject(), "name")));
            return out;
        });
        // Message centre: the poll says whether others commented on the user's posts after the
        // last message time it sends (curpage); the detail lists those comments as replies (102).
        s.api.put("createCheckRequest", r -> obj("cleanAll", "0", "hasPrize", "0", "hasSystem", "0", "hasReply", "0",
                "hasAttSch", "0", "hasUserReply", replies(s, r.user, r.p("curpage")).size() > 0 ? "1" : "0", "hasDaigou", "0", "hasAttArt", "0"));
        s.api.put("createMsgDetailRequest", r -> obj("msgs", replies(s, r.user, "")));
    }

    static JsonArray replies(StubServer s, JsonObject user, String after) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("comments")) {
            JsonObject c = e.getAsJsonObject(), p = s.find("posts", "tid", s(c, "tid"));
            if (user != null && p != null && s(p, "author").equals(s(user, "userName")) && !s(c, "author").equals(s(p, "author"))
                    && s(c, "time").compareTo(after) > 0) out.add(obj("type", 102, "key", s(c, "pid"), "time", s(c, "time")));
        }
        return out;
    }
}
