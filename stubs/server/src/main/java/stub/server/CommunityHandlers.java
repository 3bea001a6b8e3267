package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stub.server.StubServer.d;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the community search screen's hot words,
 * the message centre's poll and detail, the pictures of posts, the news board's items, the push
 * poll, sharing and the server's pages (news, customer service, help).
 */
final class CommunityHandlers {
    /** The news board's rows carry tid NEWS_TID + the news id, apart from the posts' tids. */
    static final int NEWS_TID = 900000;
    static final String NEWS_AUTHOR = "彩票资讯"; // as the news board's rows (Handlers) name it
    /** The system board's (87) rows carry tid SYSTEM_TID + the system message's id. */
    static final int SYSTEM_TID = 800000;
    static final String SYSTEM_AUTHOR = "系统消息";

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
        // newest message time the app has seen (curpage, kept as the user's msgTime), and whether
        // a win of the user (wins), a system message (systemMessages) or a promotion (newRank, set
        // by the sign-in) is still untold. The detail lists those comments as replies (102), keyed
        // by their post's id (as 我的说说 marks and clears them), the untold system messages (101),
        // the untold wins (100, each with its 奖状 in share) when its send_uid is the prize flag "1",
        // and new_rank when its msgType2 is the rank flag "1"; each is told once.
        s.api.put("createCheckRequest", r -> {
            if (r.user != null) r.user.addProperty("msgTime", r.p("curpage"));
            return obj("cleanAll", "0", "hasPrize", untold(s, r.user, "wins", "prizeTold").isEmpty() ? "0" : "1",
                    "hasSystem", untold(s, r.user, "systemMessages", "systemTold").isEmpty() ? "0" : "1", "hasReply", "0",
                    "hasAttSch", "0", "hasUserReply", replies(s, r.user, r.p("curpage")).size() > 0 ? "1" : "0", "hasDaigou", "0", "hasAttArt", "0",
                    "hasRank", r.user != null && r.user.has("newRank") ? "1" : "0");
        });
        s.api.put("createMsgDetailRequest", r -> {
            if (r.user == null) return obj("msgs", new JsonArray());
            JsonArray msgs = replies(s, r.user, s(r.user, "msgTime")), share = new JsonArray();
            for (JsonObject m : tell(r.user, untold(s, r.user, "systemMessages", "systemTold"), "systemTold"))
                msgs.add(obj("type", 101, "key", s(m, "id"), "time", s(m, "time")));
            if ("1".equals(r.p("send_uid"))) for (JsonObject w : tell(r.user, untold(s, r.user, "wins", "prizeTold"), "prizeTold")) {
                JsonObject lot = Handlers.lottery(s, s(w, "lotteryType")); // as the awards wall's 奖状 (kind 1)
                msgs.add(obj("type", 100, "key", s(w, "schemeNumber"), "time", s(w, "time")));
                share.add(obj("id", s(w, "schemeNumber") + "-1", "sid", s(w, "schemeNumber"), "n", s(r.user, "nickName"),
                        "m", money(d(w, "prize")), "p", String.valueOf(Math.round(d(w, "prize") * 100 / d(w, "cost"))),
                        "d", s(w, "time").substring(0, 10), "l", s(lot, "name"), "key", s(lot, "key"), "t", 1, "st", s(w, "shareType")));
            }
            JsonObject out = obj("msgs", msgs, "share", share);
            if ("1".equals(r.p("msgType2")) && r.user.has("newRank")) out.add("new_rank", r.user.remove("newRank"));
            return out;
        });

        // A picture of a post (ImageUtil.bbsImagesUpload), kept with the others (AccountHandlers):
        // its fileName is its address here, which the post names in picName; fileSize its bytes.
        s.api.put("bbsImagesUpload", r -> {
            JsonObject u = AccountHandlers.poster(s, r);
            if (u == null) return fail("请先登录");
            String pic = AccountHandlers.picture(s, u, r.p("bitmap"));
            if (pic == null) return fail("图片有误");
            return obj("fileName", s.url() + pic.substring(1), "fileSize", String.valueOf(Base64.getDecoder().decode(r.p("bitmap")).length));
        });

        // The push poll (PushConnectService: GET <server>push?name=<user>&tag=<the last tag it showed>):
        // the data's push messages in order, each once, the one after the tag sent (the first when
        // the tag is none of them); when none is newer, the last again with needpush "0". nexttime
        // is the wait before the next poll, in ms.
        s.api.put("push", r -> {
            JsonObject push = s.data.getAsJsonObject("push");
            JsonArray items = push.getAsJsonArray("items");
            int next = 0;
            for (int i = 0; i < items.size(); i++) if (s(items.get(i).getAsJsonObject(), "tag").equals(r.p("tag"))) next = i + 1;
            JsonObject item = items.size() == 0 ? new JsonObject() : items.get(Math.min(next, items.size() - 1)).getAsJsonObject();
            String url = s(item, "url");
            return obj("tag", s(item, "tag"), "title", s(item, "title"), "des", s(item, "des"),
                    "url", url.isEmpty() || url.startsWith("http") ? url : s.url() + url,
                    "needpush", next < items.size() ? "1" : "0", "nexttime", s(push, "nexttime"));
        });

        // ---- sharing: the app's invitation (ShareAppDialog), a scheme's link (type "1": a copy-hall
        // scheme by copSchemeId, else a bet or group buy by sn), a shared offer ----
        s.api.put("createShareAppRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject share = s.data.getAsJsonObject("share");
            return obj("success", true, "link", s(share, "text") + s.url() + "invite.jsp?uid=" + s(r.user, "uid"),
                    "word", s(share, "word"), "top1", s(share, "top1"), "top2", s(share, "top2"), "qrCodePhoto", s(share, "qrCodePhoto"));
        });
        s.api.put("createShareDataRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject g = "1".equals(r.p("type")) ? Handlers.groupBuy(s, r.p("copSchemeId")) : Handlers.scheme(s, r.p("sn"));
            if (g == null) return fail("方案不存在");
            return obj("success", true, "link", s(g, "sponsorName") + "的" + Handlers.lotteryName(s, s(g, "lotteryType"))
                    + "方案，快来跟单：" + s.url() + "scheme.jsp?sn=" + s(g, "schemeNumber"));
        });
        // CaipiaoService.shareFinancialCallBack passes (token, offer, user id) into (json, type, openid).
        s.api.put("shareFinancialCallBack", r -> {
            if (r.user == null || !s(r.user, "uid").equals(r.p("openid"))) return fail("请先登录");
            if (r.p("type").isEmpty()) return fail("分享内容有误");
            s.arr("shares").add(obj("userName", s(r.user, "userName"), "offer", r.p("type"), "time", now()));
            return ok("分享成功");
        });

        // ---- the server's pages the app's web views open ----
        s.api.put("newsDetail.jsp", r -> {
            JsonObject n = s.find("news", "id", r.p("newsId"));
            return n == null ? new StubServer.Text(404, "资讯不存在")
                    : page(s(n, "title"), "<p>" + s(n, "time") + "</p><p>" + s(n, "summary") + "</p>");
        });
        // Customer service: the shop's contacts, to the user the client field names.
        s.api.put("cptq.jsp", r -> {
            JsonObject u = s.user(r.p("client")), home = Handlers.home(s);
            return page("在线客服", (u == null ? "" : "<p>" + s(u, "nickName") + "，您好！</p>")
                    + "<p>客服电话：" + s(home, "phone") + "</p><p>客服微信：" + s(home, "wechat") + "</p>");
        });
        // 体育商城 (webView/emall/index.jsp) and the user's goods there (e-items.jsp): the data sells no goods,
        // so both show the session user's points to spend and that there is nothing yet.
        StubServer.Handler emall = r -> {
            JsonObject u = MoneyHandlers.pageUser(s, r);
            String title = r.path.endsWith("e-items.jsp") ? "我的物品" : "体育商城";
            return page(title, u == null ? "<p>请先登录</p>" : "<p>" + s(u, "nickName") + "，您的积分：" + s(u, "score")
                    + "</p><p>" + (title.equals("体育商城") ? "商城暂无商品" : "暂无物品") + "</p>");
        };
        s.api.put("index.jsp", emall);
        s.api.put("e-items.jsp", emall);
        // Help pages: one per item of the data's helpPages, under its page name.
        for (JsonElement e : s.arr("helpPages")) {
            String name = s(e.getAsJsonObject(), "page");
            s.api.put(name, r -> {
                JsonObject h = s.find("helpPages", "page", name);
                return page(s(h, "title"), "<p>" + s(h, "text") + "</p>");
            });
        }
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body
                + "</body></html>";
    }

    /**
     * The pictures a post names (picName: a JSON array of the fileNames its uploads got, or empty),
     * or null when one of them is not a picture that the user uploaded here.
     */
    static JsonArray pics(StubServer s, JsonObject user, String picName) {
        JsonArray out = new JsonArray();
        String prefix = s.url() + "api/picture?id=";
        if (!picName.isEmpty()) for (JsonElement e : new JsonParser().parse(picName).getAsJsonArray()) {
            String url = e.isJsonNull() ? "" : e.getAsString();
            JsonObject pic = url.startsWith(prefix) ? s.find("pictures", "id", url.substring(prefix.length())) : null;
            if (pic == null || !s(pic, "userName").equals(s(user, "userName"))) return null;
            out.add(url);
        }
        return out;
    }

    /** The rows from offset on (the lists send how many rows they hold), size of them (0 or less: all). */
    static JsonArray from(JsonArray all, int offset, int size) {
        JsonArray out = new JsonArray();
        for (int i = offset; i < all.size() && (size <= 0 || i < offset + size); i++) out.add(all.get(i));
        return out;
    }

    /** A news item shown as a post of the news board (BBSItemInfoDetailActivity, data_type 0), or a system message of board 87. */
    static JsonObject newsDetail(StubServer s, JsonObject user, String tid, boolean first) throws Exception {
        JsonObject n = s.find("news", "id", String.valueOf(Integer.parseInt(tid) - NEWS_TID));
        String author = n != null ? NEWS_AUTHOR : SYSTEM_AUTHOR;
        for (JsonElement e : n == null ? notices(s, user) : new JsonArray()) // a system message
            if (s(e.getAsJsonObject(), "tid").equals(tid)) n = obj("title", s(e.getAsJsonObject(), "subject"),
                    "summary", s(e.getAsJsonObject(), "message"), "time", s(e.getAsJsonObject(), "datelineStr"));
        if (n == null) return obj("errorCode", -1, "errorString", "资讯不存在", "list", new JsonArray(), "typetag", "");
        JsonObject head = obj("tid", tid, "author", author, "authorid", "0", "subject", s(n, "title"), "message", s(n, "summary"),
                "datelineStr", s(n, "time"), "dateline", s(n, "time"), "views", 0, "replies", 0, "position", "0",
                "rank", "1", "avatarphoto", "", "redKey", "");
        JsonArray list = new JsonArray();
        if (first) list.add(head);
        JsonObject info = head.deepCopy(); // as ForumPostInfo reads it
        info.addProperty("dateline", Handlers.epoch(s(n, "time")));
        return obj("errorCode", 29000, "errorString", "", "typetag", "1", "headInfo", info, "list", list,
                "msg", Handlers.sealed(s(n, "summary"), author, tid), "favid", "0", "hbId", "", "views", 0, "replies", 0,
                "withHB", "0");
    }

    /** The system board's rows: the system messages for the user (its userName, or none: everyone's). */
    static JsonArray notices(StubServer s, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("systemMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "userName").isEmpty() || user != null && s(m, "userName").equals(s(user, "userName")))
                out.add(obj("tid", SYSTEM_TID + Integer.parseInt(s(m, "id")), "author", SYSTEM_AUTHOR, "authorid", 0, "subject", s(m, "text"),
                        "message", s(m, "text"), "typeid", 87, "datelineStr", s(m, "time"), "dateline", Handlers.epoch(s(m, "time")),
                        "lastpostStr", s(m, "time"), "views", 0, "replies", 0, "digest", 0, "attachment", 0, "attachmentJson", new JsonArray(),
                        "favtimes", 0, "icon", 0, "displayorder", 0, "rank", "1", "avatarphoto", "", "redKey", ""));
        }
        return out;
    }

    /** The items of the data's list for the user (its userName, or none: everyone's) newer than the user's mark. */
    static List<JsonObject> untold(StubServer s, JsonObject user, String list, String mark) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(list)) {
            JsonObject o = e.getAsJsonObject();
            if (user != null && (s(o, "userName").isEmpty() || s(o, "userName").equals(s(user, "userName")))
                    && s(o, "time").compareTo(s(user, mark)) > 0) out.add(o);
        }
        return out;
    }

    /** Moves the user's mark past the items, which are told now. */
    static List<JsonObject> tell(JsonObject user, List<JsonObject> items, String mark) {
        for (JsonObject o : items) if (s(o, "time").compareTo(s(user, mark)) > 0) user.addProperty(mark, s(o, "time"));
        return items;
    }

    static JsonArray replies(StubServer s, JsonObject user, String after) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("comments")) {
            JsonObject c = e.getAsJsonObject(), p = s.find("posts", "tid", s(c, "tid"));
            if (user != null && p != null && s(p, "author").equals(s(user, "userName")) && !s(c, "author").equals(s(p, "author"))
                    && s(c, "time").compareTo(after) > 0) out.add(obj("type", 102, "key", s(c, "tid"), "time", s(c, "time")));
        }
        return out;
    }
}
