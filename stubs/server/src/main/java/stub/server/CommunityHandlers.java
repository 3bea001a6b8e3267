package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.StubServer.d;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the community's board and post pages
 * that the app fetches through createDataAutoNewsV3 (action named in "content").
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
        s.api.put("createDataAutoNewsV3", r -> {
            String action = r.p("content").replaceAll(".*action=", "");
            boolean more = !r.p("typetag").isEmpty();
            JsonArray list = new JsonArray();
            if (action.equals("getBBSReply")) {
                JsonObject p = s.find("posts", "tid", r.p("tid"));
                if (p == null) return obj("errorCode", -1, "errorString", "帖子不存在", "list", list, "typetag", "");
                JsonArray cs = Handlers.comments(s, s(p, "tid"));
                if (!more) {
                    list.add(obj("pid", "0", "tid", s(p, "tid"), "author", s(p, "author"), "authorid", String.valueOf(uid(s, s(p, "author"))),
                            "subject", "", "message", s(p, "message"), "datelineStr", s(p, "time"), "position", "1"));
                    for (int i = cs.size() - 1; i >= 0; i--) list.add(cs.get(i));
                }
                return obj("errorCode", 29000, "errorString", "", "typetag", "end", "list", list, "msg", s(p, "message"),
                        "favid", "0", "hbId", "", "views", (int) d(p, "views"), "replies", cs.size(), "withHB", "0");
            }
            // getBBSNewThread, getBBSSearch, myFavorite: posts, newest first, in the short-keyed rows
            JsonArray posts = s.arr("posts");
            for (int i = posts.size() - 1; i >= 0 && !more; i--) {
                JsonObject p = posts.get(i).getAsJsonObject();
                if (action.equals("getBBSNewThread") && !s(p, "forum").equals(r.p("typeid"))) continue;
                if (action.equals("getBBSSearch") && !s(p, "message").contains(r.p("kw"))) continue;
                String n = String.valueOf(Handlers.comments(s, s(p, "tid")).size());
                list.add(obj("a1", s(p, "tid"), "a2", s(p, "author"), "a3", String.valueOf(uid(s, s(p, "author"))), "a4", s(p, "message"),
                        "a5", s(p, "time"), "a6", s(p, "time"), "a7", String.valueOf((int) d(p, "views")), "a8", n, "a9", "0",
                        "a10", "0", "a11", String.valueOf(p.getAsJsonArray("favs").size()), "a12", "0", "a13", "0",
                        "a14", s(s.user(s(p, "author")), "rank"), "a16", s(p, "message"), "a19", ""));
            }
            return obj("errorCode", 29000, "errorString", "", "list", list, "typetag", "end");
        });
    }

    /** A user's number (the app keeps author ids as ints): place in the data file's users, from 1. */
    static int uid(StubServer s, String userName) {
        JsonArray users = s.arr("users");
        for (int i = 0; i < users.size(); i++) if (s(users.get(i).getAsJsonObject(), "userName").equals(userName)) return i + 1;
        return 0;
    }
}
