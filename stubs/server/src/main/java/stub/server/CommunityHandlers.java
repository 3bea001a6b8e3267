package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the community search screen's hot words.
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
    }
}
