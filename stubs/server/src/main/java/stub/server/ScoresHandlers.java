package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Part of the stand-in lottery backend (see StubServer): live scores. For the live-score module:
 * the filter's match counts, the search's int match ids, a match in play (data status "live" at
 * its "minute"), its events, 爆料, channels and the chat centre's IM user. For the app's own
 * live-score screens (BFZBActivity, BbsZBItemActivity): periods, the football and basketball lists,
 * goal events, the user's match favourites (data "matchFavourites") and the matches on air.
 */
final class ScoresHandlers {

    private ScoresHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;

        // ---- BFZBActivity: football by 竞彩 / 单场 day or by 胜负彩 period ----
        a.put("createLivePeriodList", r -> {
            Set<String> out = new TreeSet<>(Collections.reverseOrder());
            JsonObject sfc = Handlers.lottery(s, "sfzc");
            if ("sfzc".equals(r.p("type"))) {
                out.add(s(sfc, "period"));
                for (JsonElement e : sfc.getAsJsonArray("draws")) out.add(s(e.getAsJsonObject(), "periodNumber"));
            } else if ("jczq".equals(r.p("type")) || "dczc".equals(r.p("type"))) {
                for (JsonObject m : Handlers.matches(s, "football", null)) out.add(s(m, "matchDate"));
            } else {
                return fail("暂无该彩种");
            }
            return obj("periods", out);
        });
        // The app's task hands the lottery ("6" 竞彩, "1" 胜负彩, "5" 单场) as type, the period as uid
        // and the user name as date; the user is the session's.
        a.put("createMatchZQLivePeriodList", r -> {
            if (!Arrays.asList("1", "5", "6").contains(r.p("type"))) return fail("暂无该彩种");
            List<JsonObject> rows = "1".equals(r.p("type")) ? sfzcRows(s, r.p("uid")) : dayRows(s, r.p("uid"));
            Set<String> fav = favourites(s, r.user, null);
            JsonArray result = new JsonArray(), mine = new JsonArray();
            for (JsonObject row : rows) {
                result.add(row);
                if (fav.contains(s(row, "mid"))) mine.add(row);
            }
            return obj("nowTime1", String.valueOf(System.currentTimeMillis() / 1000), "mcList", mine, "result", result);
        });
        // Goal events: fn names the state of the scores in play; asked with an older fn, the
        // matches in play come back with their scores.
        a.put("createGetLastJqEventInfoRequest", r -> {
            JsonArray out = new JsonArray();
            out.add(obj("fn", fn(s)));
            for (JsonObject m : Handlers.matches(s, "football", "live")) out.add(goal(m));
            return out;
        });
        a.put("createGetLastJqEventInfoByFnRequest", r -> {
            JsonArray info = new JsonArray(), out = new JsonArray();
            if (!fn(s).equals(r.p("fn"))) for (JsonObject m : Handlers.matches(s, "football", "live")) info.add(goal(m));
            out.add(obj("fn", fn(s), "info", info));
            return out;
        });
        // One match's goal state (the task hands the match id as type).
        a.put("createMatchDetailList", r -> {
            JsonObject m = s.find("matches", "id", r.p("type"));
            if (m == null) return fail("比赛不存在");
            JsonArray info = new JsonArray(), out = new JsonArray();
            if (!"open".equals(s(m, "status"))) info.add(goal(m));
            out.add(obj("fn", fn(s), "info", info));
            return out;
        });
        a.put("createDoShouCangMatchRequest", r -> favourite(s, r, r.p("mid"), r.p("lkey"), r.p("periodNumber"), true));
        a.put("createDelShouCangMatchRequest", r -> favourite(s, r, r.p("mcId"), "", "", false));
        a.put("createGetShouCangData", r -> {
            if (r.user == null) return fail("请先登录");
            JsonArray result = new JsonArray();
            for (JsonElement e : s.arr("matchFavourites")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject row = row(s, s(f, "mid"));
                if (s(f, "userName").equals(s(r.user, "userName")) && s(f, "lkey").equals(r.p("lkey")) && row != null)
                    result.add(obj("periodNumber", s(f, "periodNumber"), "liveGameMap", row));
            }
            return obj("nowTime1", String.valueOf(System.currentTimeMillis() / 1000), "result", result);
        });

        // ---- BFZBActivity: basketball by day (the task hands the day as uid, the user id as type) ----
        a.put("createJCLQMatchDetailList", r -> basketball(s, r, r.p("uid"), false));
        a.put("createJCLQMatchShouCangList", r -> basketball(s, r, "", true));
        a.put("createAddLQMatchShouCangList", r -> favourite(s, r, r.p("id"), "jclq", "", true));
        a.put("createDelLQMatchShouCangList", r -> favourite(s, r, r.p("id"), "jclq", "", false));

        // ---- BbsZBItemActivity: matches on air (in play, with channels), then those to come ----
        a.put("createGetOnLineDataRequest", r -> {
            JsonArray live = new JsonArray(), program = new JsonArray();
            for (JsonObject m : Handlers.matches(s, "football", null)) {
                String title = s(m, "home") + " VS " + s(m, "away");
                JsonArray ch = streams(s, m);
                if (live(m) && ch.size() > 0) {
                    String url = s(ch.get(0).getAsJsonObject(), "value");
                    live.add(obj("title", title, "content", s(m, "league") + " " + s(m, "minute") + "'", "description", s(m, "league"),
                            "time", s(m, "minute") + "'", "url", url, "and_url", url, "pic", ""));
                } else if ("open".equals(s(m, "status"))) {
                    program.add(obj("title", title, "content", s(m, "league"), "description", s(m, "league"),
                            "time", s(m, "time").substring(5, 16), "url", "", "and_url", "", "pic", ""));
                }
            }
            return obj("liveTime", now().substring(0, 16), "live", live, "program", program);
        });
        // A channel's page (GET live/<match id>/<hd|sd>, the url its stream item gives): a plain page naming the match
        // and the channel; the player itself is the host's.
        StubServer.Handler channel = r -> {
            for (JsonObject m : Handlers.matches(s, null, null))
                for (JsonElement e : m.has("channels") ? m.getAsJsonArray("channels") : new JsonArray())
                    if (r.path.equals("/" + s(e.getAsJsonObject(), "url"))) {
                        String title = s(m, "home") + " VS " + s(m, "away") + " " + s(e.getAsJsonObject(), "name");
                        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                                + "</h3><p>" + s(m, "league") + " " + s(m, "time").substring(0, 16) + "</p></body></html>";
                    }
            return fail("没有这个直播频道");
        };
        s.live.put("hd", channel);
        s.live.put("sd", channel);
    }

    static boolean live(JsonObject m) {
        return "live".equals(s(m, "status"));
    }

    /** One more match under the key of a filter list (JkValueItem: value2 is its match count). */
    static void count(JsonArray items, String key) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (s(item, "key").equals(key)) {
                item.addProperty("value2", String.valueOf(Integer.parseInt(s(item, "value2")) + 1));
                return;
            }
        }
        items.add(obj("key", key, "value", key, "value2", "1"));
    }

    /** The int id that the search answers for a match (JkMatchSearch.mid is an int): its id's last nine digits. */
    static String shortId(JsonObject m) {
        return String.valueOf(Long.parseLong(s(m, "id")) % 1000000000);
    }

    /** A match as the search's JkMatchSearch reads it: state 0 to come, 1 in play, 2 over. */
    static JsonArray searchMatches(JsonObject m) {
        boolean done = "finished".equals(s(m, "status"));
        JsonArray out = new JsonArray();
        out.add(obj("mid", Long.parseLong(shortId(m)), "matchTime", s(m, "time").substring(0, 16), "state", done ? 2 : live(m) ? 1 : 0,
                "time", done ? "完" : live(m) ? s(m, "minute") + "'" : "", "score", s(m, "homeFull") + "-" + s(m, "awayFull")));
        return out;
    }

    /** The chat centre's IM user: the session user's uid, 0 for nobody. */
    static int imUser(StubServer.Req r) {
        return r.user == null ? 0 : r.user.get("uid").getAsInt();
    }

    /** The IM signature of the session's user, made from the uid and the session; "" for nobody. */
    static String imSig(StubServer.Req r) throws Exception {
        if (r.user == null) return "";
        return StubServer.md5("im|" + imUser(r) + "|" + r.cookie);
    }

    /** A match's channels as the detail's stream list: name, the server's page for it, 0 in-app / 1 outside player. */
    static JsonArray streams(StubServer s, JsonObject m) {
        JsonArray out = new JsonArray();
        if (m.has("channels")) for (JsonElement e : m.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("key", s(c, "name"), "value", s.url() + s(c, "url"), "value2", s(c, "type")));
        }
        return out;
    }

    /** The event tab's statistics: "host:guest" per figure. */
    static JsonObject statis(JsonObject m) {
        JsonObject o = obj("teamName", s(m, "home") + ":" + s(m, "away"));
        if (m.has("stats")) for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("stats").entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** A match's events (ScoreEventItem: minute, text, side h/g, img 1 goal / 4 yellow / 5 red card). */
    static JsonArray events(JsonObject m) {
        JsonArray out = new JsonArray();
        if (m != null && m.has("events")) for (JsonElement e : m.getAsJsonArray("events")) {
            JsonObject v = e.getAsJsonObject();
            out.add(obj("time", s(v, "minute") + "'", "s", s(v, "text"), "team", s(v, "team"), "img", s(v, "kind")));
        }
        return out;
    }

    /** A match's 爆料 (BaoliaoBean), or "" where the data has none. */
    static Object baoliao(JsonObject m) {
        if (m == null || !m.has("baoliao")) return "";
        JsonObject b = m.getAsJsonObject("baoliao").deepCopy();
        b.addProperty("host", s(m, "home"));
        b.addProperty("guest", s(m, "away"));
        b.addProperty("hostUrl", StartHandlers.IMG);
        b.addProperty("guestUrl", StartHandlers.IMG);
        return b;
    }

    // ---- BFZBActivity's rows ----------------------------------------------------------------

    static String clock(long ms) {
        return new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss").format(new Date(ms));
    }

    /**
     * A football match as the BFZB list reads it (hscore/ascore the score, hs/as the half time;
     * state 1 first half, 3 second half, 4 over, 17 to come; ktime when the half in play began).
     */
    static JsonObject bfzbRow(JsonObject m, String xid) {
        boolean done = "finished".equals(s(m, "status"));
        int minute = live(m) ? Integer.parseInt(s(m, "minute")) : 0;
        long kick = Handlers.epoch(s(m, "time")) * 1000;
        long half = live(m) ? System.currentTimeMillis() - (minute > 45 ? minute - 45 : minute) * 60000L : kick;
        JsonArray odds = m.getAsJsonObject("odds").getAsJsonArray("spf");
        return obj("mid", s(m, "id"), "xid", xid, "ln", s(m, "league"), "sq", "", "hteam", s(m, "home"), "ateam", s(m, "away"),
                "rq", String.valueOf((int) Double.parseDouble(s(m, "rq"))), "hscore", s(m, "homeFull"), "ascore", s(m, "awayFull"),
                "hs", s(m, "homeHalf"), "as", s(m, "awayHalf"), "state", done ? "4" : !live(m) ? "17" : minute > 45 ? "3" : "1",
                "mtime", clock(kick), "ktime", clock(half), "exflag", "0",
                "win", odds.get(0).getAsString(), "same", odds.get(1).getAsString(), "lost", odds.get(2).getAsString());
    }

    /** The football matches of a day ("20261216"; "" for every day). */
    static List<JsonObject> dayRows(StubServer s, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Handlers.matches(s, "football", null)) {
            String date = s(m, "matchDate").replace("-", "");
            if (day.isEmpty() || day.equals(date)) out.add(bfzbRow(m, date.substring(2) + s(m, "num").replaceAll("\\D", "")));
        }
        return out;
    }

    /** The 胜负彩 period's matches, numbered 1 to 14 (only the period on sale keeps its matches). */
    static List<JsonObject> sfzcRows(StubServer s, String period) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject sfc = Handlers.lottery(s, "sfzc");
        if (!s(sfc, "period").equals(period)) return out;
        JsonArray ms = sfc.getAsJsonArray("matches");
        for (int i = 0; i < ms.size(); i++) {
            JsonObject x = ms.get(i).getAsJsonObject();
            out.add(bfzbRow(obj("id", period + String.format("%02d", i + 1), "league", s(x, "league"), "home", s(x, "home"),
                    "away", s(x, "away"), "rq", "0", "time", s(x, "time"), "status", "open", "odds", obj("spf", x.get("odds"))), String.valueOf(i + 1)));
        }
        return out;
    }

    /** A BFZB row by its match id, or null. */
    static JsonObject row(StubServer s, String mid) {
        List<JsonObject> all = dayRows(s, "");
        all.addAll(sfzcRows(s, s(Handlers.lottery(s, "sfzc"), "period")));
        for (JsonObject row : all) if (s(row, "mid").equals(mid)) return row;
        return null;
    }

    /** The state of the scores in play, as a name. */
    static String fn(StubServer s) {
        StringBuilder b = new StringBuilder();
        for (JsonObject m : Handlers.matches(s, "football", "live"))
            b.append(s(m, "id")).append(':').append(s(m, "homeFull")).append(':').append(s(m, "awayFull")).append(';');
        return Integer.toHexString(b.toString().hashCode());
    }

    /** A match's score as a goal event (BFMatchEventInfo: bh the match, hf/af the score, hr/ar red cards). */
    static JsonObject goal(JsonObject m) {
        JsonObject row = bfzbRow(m, "");
        String[] red = (m.has("stats") ? s(m.getAsJsonObject("stats"), "red") : "0:0").split(":");
        return obj("bh", s(m, "id"), "hf", s(m, "homeFull"), "af", s(m, "awayFull"), "hr", red[0], "ar", red[1], "bc", "",
                "state", s(row, "state"), "stime", s(row, "ktime"), "tstime", clock(System.currentTimeMillis()));
    }

    /** The user's favourite match ids (of one list: jczq, sfzc, dczc or jclq; null for the football ones). */
    static Set<String> favourites(StubServer s, JsonObject user, String lkey) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : s.arr("matchFavourites")) {
            JsonObject f = e.getAsJsonObject();
            if (user != null && s(f, "userName").equals(s(user, "userName"))
                    && (lkey == null ? !"jclq".equals(s(f, "lkey")) : lkey.equals(s(f, "lkey")))) out.add(s(f, "mid"));
        }
        return out;
    }

    /** Keeps or drops the session user's favourite. */
    static Object favourite(StubServer s, StubServer.Req r, String mid, String lkey, String period, boolean add) {
        if (r.user == null) return fail("请先登录");
        JsonObject m = s.find("matches", "id", mid);
        if ("jclq".equals(lkey) ? m == null || !"basketball".equals(s(m, "sport")) : row(s, mid) == null) return fail("比赛不存在");
        JsonArray f = s.arr("matchFavourites");
        int had = f.size();
        for (int i = f.size() - 1; i >= 0; i--)
            if (s(f.get(i).getAsJsonObject(), "userName").equals(s(r.user, "userName")) && s(f.get(i).getAsJsonObject(), "mid").equals(mid)) f.remove(i);
        if (!add && had == f.size()) return fail("没有关注这场比赛");
        if (add) f.add(obj("userName", s(r.user, "userName"), "mid", mid, "lkey", lkey, "periodNumber", period));
        return ok(add ? "关注成功" : "取消成功");
    }

    /** The basketball list of a day (the latest when not given) or the user's favourites (LQBfzbInfo). */
    static Object basketball(StubServer s, StubServer.Req r, String day, boolean favouritesOnly) {
        if (favouritesOnly && r.user == null) return fail("请先登录");
        Set<String> fav = favourites(s, r.user, "jclq");
        TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
        for (JsonObject m : Handlers.matches(s, "basketball", null)) days.add(s(m, "matchDate"));
        String da = days.contains(day) || days.isEmpty() ? day : days.first();
        JsonArray ms = new JsonArray();
        boolean refresh = false;
        for (JsonObject m : Handlers.matches(s, "basketball", null)) {
            if (favouritesOnly ? !fav.contains(s(m, "id")) : !s(m, "matchDate").equals(da)) continue;
            boolean done = "finished".equals(s(m, "status"));
            refresh |= live(m);
            ms.add(obj("x", s(m, "id"), "p", s(m, "num"), "m", s(m, "id"), "s", done ? "2" : live(m) ? "1" : "0",
                    "y", done ? "完场" : live(m) ? s(m, "minute") + "'" : "未开赛", "t", s(m, "time").substring(5, 16),
                    "h", s(m, "home"), "a", s(m, "away"), "hq", done || live(m) ? s(m, "homeFull") : "0",
                    "aq", done || live(m) ? s(m, "awayFull") : "0", "l", s(m, "league"), "c", fav.contains(s(m, "id")) ? "1" : "0",
                    "cl", done ? "3" : live(m) ? "1" : "4"));
        }
        return obj("ts", days, "da", da, "refresh", refresh ? "1" : "0", "ms", ms);
    }
}
