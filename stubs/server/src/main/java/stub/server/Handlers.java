package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.GSON;
import static stub.server.StubServer.d;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the table of answers, one per
 * CaipiaoProtocal builder name (and per live-score proxy method), each shaped as the app's parser
 * for that request reads it and filled from the data file and what was posted before.
 */
final class Handlers {

    private Handlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;

        // ---- start ----
        a.put("createLotteryControlRequest", r -> obj("gcFlag", "2"));
        a.put("createCheckIsShowSplashAboveLogoRequest", r -> "0");
        a.put("createCheckLoginRequest", r -> r.user == null ? fail("未登录") : loginReply(s, r.user, "登录成功"));
        a.put("creatPhoneThirdLogin", r -> fail("第三方登录不可用"));
        a.put("createDoGetHomeChooseLotteryShopInfo", r -> obj("caidian", s.arr("shops")));
        a.put("createDoGetHomePageInfoRequest", r -> homePage(s, r));
        a.put("createSmallProgramRequest", r -> obj("tominipro", ""));
        a.put("createGetUrlRequest", r -> fail("无"));
        a.put("getAwardList", r -> awardList(s));
        a.put("createAboutOusRequest", r -> obj("success", true, "phone", s(home(s), "phone"),
                "wechat", s(home(s), "wechat"), "shopImgs", new String[0]));

        // ---- account ----
        a.put("createLoginRequest", r -> {
            JsonObject u = s.user(r.p("username", "userName", "user_name", "arg0"));
            if (u == null || !s(u, "password").equals(r.p("pwd", "password", "pass_word", "arg1")))
                return fail("用户名或密码错误");
            s.login(r, u);
            return loginReply(s, u, "登录成功");
        });
        a.put("submitVerificationCodeLoginRequest", r -> {
            JsonObject u = s.user(r.p("phone", "tel", "arg0"));
            if (u == null || !r.p("code", "captcha", "arg1").equals(s(home(s), "smsCode")))
                return fail("验证码错误");
            s.login(r, u);
            return loginReply(s, u, "登录成功");
        });
        StubServer.Handler register = r -> {
            String name = r.p("username", "mUserAcount", "arg0");
            String pwd = r.p("password", "mPwd", "arg1");
            if (name.isEmpty() || pwd.isEmpty()) return fail("用户名和密码不能为空");
            if (s.user(name) != null) return fail("该用户名已被注册");
            JsonObject u = obj("userName", name, "password", pwd, "nickName", name, "balance", 0, "score", "0",
                    "rank", "1", "phoneNumber", r.p("mobile", "phone", "arg2"), "realName", r.p("cardname"),
                    "idCard", r.p("idcard"), "caidian", "1", "bankCards", new JsonArray(), "signDays", 0);
            s.arr("users").add(u);
            s.login(r, u);
            return loginReply(s, u, "注册成功");
        };
        a.put("createRegisterRequest", register);
        a.put("createRegisterRequest2", register);
        a.put("createGetLoginTextRequest", r -> obj("success", true, "content", s(home(s), "loginText")));
        StubServer.Handler sendCode = r -> {
            JsonObject o = ok("验证码已发送");
            o.addProperty("isReg", s.user(r.p("phone", "arg0")) == null ? "1" : "0");
            return o;
        };
        a.put("sendVerificationCodeRequest", sendCode);
        a.put("sendVerificationCodeRegisterRequest", sendCode);
        a.put("createExitRequest", r -> {
            s.sessions.remove(r.cookie);
            return obj("success", true);
        });
        a.put("createSignInfoRequest", r -> {
            if (r.user == null) return fail("请先登录");
            int day = (int) d(r.user, "signDays");
            if (!"true".equals(r.p("goon", "flag", "arg0"))) return obj("success", true, "day", day);
            if (today().equals(s(r.user, "signDate"))) return fail("今天已经签到过了");
            r.user.addProperty("signDays", day % 7 + 1);
            r.user.addProperty("signDate", today());
            r.user.addProperty("score", String.valueOf((int) d(r.user, "score") + 10));
            return obj("success", true, "message", "签到成功", "day", day % 7 + 1, "top", "10|积分",
                    "word1", "连续签到" + (day % 7 + 1) + "天", "word2", "获得10积分", "link", "");
        });

        // ---- live-score module (proxy calls; TList / TResultSet / JkLiveScorePageV2 shapes) ----
        Map<String, StubServer.Handler> l = s.live;
        l.put("getLiveScoreV3", r -> {
            JsonArray dates = new JsonArray(), lists = new JsonArray();
            for (JsonElement e : s.arr("matches")) {
                JsonObject m = e.getAsJsonObject();
                String day = s(m, "matchDate");
                JsonObject list = null;
                for (JsonElement x : lists) if (s(x.getAsJsonObject(), "matchDate").equals(day)) list = x.getAsJsonObject();
                if (list == null) {
                    list = obj("matchDate", day, "text", day, "dataList", new JsonArray());
                    lists.add(list);
                    dates.add(obj("key", day, "value", day, "value2", day));
                }
                list.getAsJsonArray("dataList").add(liveScore(m, follows(s, r).contains(s(m, "id"))));
            }
            return obj("errCode", 0, "errString", "", "dateAllList", dates, "dateJCList", dates, "dateDCList", dates,
                    "dateZCList", dates, "scoreList", lists, "handicaprList", new JsonArray(),
                    "handicapdList", new JsonArray(), "handicapjList", new JsonArray(), "gameList", new JsonArray());
        });
        l.put("getFollowList", r -> tlist(GSON.toJsonTree(follows(s, r)).getAsJsonArray()));
        l.put("getMySpecialMatchListV2", r -> {
            JsonArray out = new JsonArray();
            List<String> f = follows(s, r);
            for (JsonElement e : s.arr("matches"))
                if (f.contains(s(e.getAsJsonObject(), "id"))) out.add(liveScore(e.getAsJsonObject(), true));
            return tlist(out);
        });
        l.put("storeLiveMatch", r -> {
            List<String> f = follows(s, r);
            if (!f.contains(r.p("matchKey"))) s.arr("liveFollows").add(obj("userToken", r.p("userToken"), "matchKey", r.p("matchKey")));
            return obj("errCode", 0, "errString", "");
        });
        l.put("cancelStoreLiveMatch", r -> {
            JsonArray f = s.arr("liveFollows");
            for (int i = f.size() - 1; i >= 0; i--)
                if (s(f.get(i).getAsJsonObject(), "userToken").equals(r.p("userToken"))
                        && s(f.get(i).getAsJsonObject(), "matchKey").equals(r.p("matchKey"))) f.remove(i);
            return obj("errCode", 0, "errString", "");
        });
        l.put("cancelUserMatchJoin", r -> obj("errCode", 0, "errString", ""));
        l.put("cancelUserMatchJoinAll", r -> obj("errCode", 0, "errString", ""));
        l.put("getKeywordList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("matches")) out.add(s(e.getAsJsonObject(), "league"));
            return tlist(out);
        });
    }

    // ---- shapes ----------------------------------------------------------------------------

    static JsonObject home(StubServer s) { return s.data.getAsJsonObject("home"); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    /** The app's UserInfo bean as Gson reads it. */
    static JsonObject userInfo(StubServer s, JsonObject u) {
        return obj("userName", s(u, "userName"), "nickName", s(u, "nickName"), "phoneNumber", s(u, "phoneNumber"),
                "defaultAccountRemainMoney", money(d(u, "balance")), "score", s(u, "score"), "rank", s(u, "rank"),
                "redBag", s(u, "redBag"), "realName", s(u, "realName"), "idCard", s(u, "idCard"), "email", s(u, "email"),
                "address", s(u, "address"), "postcode", s(u, "postcode"), "qq", s(u, "qq"), "wx", s(u, "wx"),
                "zflag", s(u, "zflag"), "isLockName", s(u, "isLockName"), "photoPath", "", "txPath", "", "from", "",
                "activityMsg", "", "caidian", shop(s, s(u, "caidian")));
    }

    static JsonObject shop(StubServer s, String id) {
        JsonObject shop = s.find("shops", "id", id);
        return shop != null ? shop : s.arr("shops").get(0).getAsJsonObject();
    }

    static JsonObject loginReply(StubServer s, JsonObject u, String msg) {
        JsonObject o = ok(msg);
        o.add("info", userInfo(s, u));
        o.add("data", obj("pop", obj("isPop", "0")));
        return o;
    }

    static long secondsUntil(String time) {
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            return Math.max(0, (t - System.currentTimeMillis()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /** One lottery's sale entry, as the home page and the hall read it. */
    static JsonObject saleInfo(JsonObject l) {
        long left = secondsUntil(s(l, "endTime"));
        return obj("lotteryName", s(l, "name"), "category", s(l, "category"), "des", s(l, "des"), "hot", s(l, "hot"),
                "playType", s(l, "playType"), "periodNumber", s(l, "period"), "endTimeSecond", String.valueOf(left),
                "nextPeriodNumber", "", "nextEndTimeSecond", "0", "flag", left > 0 ? "1" : "0",
                "flagMsg", left > 0 ? "" : "暂停销售", "kj", "0");
    }

    static Object homePage(StubServer s, StubServer.Req r) {
        JsonObject o = home(s).deepCopy();
        JsonArray info = new JsonArray();
        for (JsonElement e : s.arr("lotteries")) {
            JsonObject l = e.getAsJsonObject();
            info.add(obj(s(l, "key"), saleInfo(l)));
        }
        o.add("info", info);
        o.addProperty("date", now());
        o.add("caidian", shop(s, r.user != null ? s(r.user, "caidian") : "1"));
        JsonArray prize = new JsonArray(), schemes = new JsonArray();
        for (JsonElement e : s.arr("groupBuys")) {
            JsonObject g = e.getAsJsonObject();
            prize.add(obj("sponsorName", s(g, "nickName"), "lotteryName", lotteryName(s, s(g, "lotteryType")),
                    "prize_sum", s(g, "totalMoney")));
            schemes.add(obj("schemeID", s(g, "id"), "nick", s(g, "nickName"), "nickName", s(g, "nickName"),
                    "playName", lotteryName(s, s(g, "lotteryType")), "time", s(g, "createTime"), "img", "",
                    "sumMoney", s(g, "totalMoney"), "singleMoney", money(d(g, "totalMoney") / d(g, "totalShares")),
                    "copPeople", String.valueOf(g.getAsJsonArray("joins").size()), "commission", s(g, "commission"),
                    "profit", "0", "copyCost", s(g, "totalMoney"), "winning", "0", "grade", s(g, "record")));
        }
        o.add("prize", prize);
        for (String k : new String[]{"winning", "profit", "cost", "copySum"}) o.add(k, schemes);
        return o;
    }

    static String lotteryName(StubServer s, String type) {
        JsonObject l = lottery(s, type);
        return l == null ? type : s(l, "name");
    }

    /** A lottery by key ("ssq"), type ("SSQ") or the app's int id ("0"). */
    static JsonObject lottery(StubServer s, String any) {
        JsonObject l = s.find("lotteries", "key", any);
        if (l == null) l = s.find("lotteries", "type", any);
        if (l == null) l = s.find("lotteries", "id", any);
        return l;
    }

    static String[] split(String result) { return result.split("[,|]"); }

    static Object awardList(StubServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("lotteries")) {
            JsonObject l = e.getAsJsonObject();
            JsonArray draws = l.getAsJsonArray("draws");
            String type = s(l, "type");
            if (draws.size() > 0) {
                JsonObject dr = draws.get(0).getAsJsonObject();
                String[] parts = "SFZC".equals(type) ? new String[]{s(dr, "result")} : s(dr, "result").split("\\|", 2);
                list.add(obj("lotteryName", s(l, "name"), "lotteryType", type, "periodNumber", s(dr, "periodNumber"),
                        "prizeTime", s(dr, "prizeTime"), "result_1", parts[0].replace(',', '|'),
                        "result_2", parts.length > 1 ? parts[1].replace(',', '|') : ""));
            } else {
                JsonObject m = lastFinished(s, "JCLQ".equals(type) ? "basketball" : "football");
                if (m != null) list.add(obj("lotteryName", s(l, "name"), "lotteryType", type,
                        "periodNumber", s(m, "num"), "prizeTime", s(m, "time"),
                        "result_1", s(m, "home") + "|" + s(m, "homeFull") + "|" + s(m, "awayFull") + "|" + s(m, "away"),
                        "result_2", ""));
            }
        }
        return obj("errorCode", 10000, "errorString", "", "lottery", list);
    }

    static JsonObject tlist(JsonArray value) { return obj("errCode", 0, "errString", "", "value", value); }

    static List<String> follows(StubServer s, StubServer.Req r) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.arr("liveFollows"))
            if (s(e.getAsJsonObject(), "userToken").equals(r.p("userToken"))) out.add(s(e.getAsJsonObject(), "matchKey"));
        return out;
    }

    /** A match as the live-score list's JkLiveScore reads it. */
    static JsonObject liveScore(JsonObject m, boolean follow) {
        boolean done = "finished".equals(s(m, "status"));
        String t = s(m, "time");
        return obj("matchKey", s(m, "id"), "mid", s(m, "id"), "lineid", s(m, "num"), "jcLineId", s(m, "num"),
                "dcLineId", "", "zcLineId", "", "gameBelong", "12", "gameName", s(m, "league"), "gameColor", s(m, "color"),
                "matchDate", s(m, "matchDate"), "matchTime", t.length() > 15 ? t.substring(11, 16) : t, "time", t,
                "score", done ? s(m, "homeFull") + ":" + s(m, "awayFull") : "VS", "matchState", done ? 2 : 0,
                "matchStateText", done ? "完" : "未开", "hostName", s(m, "home"), "guestName", s(m, "away"),
                "hostScoreFull", s(m, "homeFull"), "guestScoreFull", s(m, "awayFull"), "hostScoreHalf", s(m, "homeHalf"),
                "guestScoreHalf", s(m, "awayHalf"), "hostCardR", "0", "hostCardY", "0", "guestCardR", "0", "guestCardY", "0",
                "hostConer", "0", "guestConer", "0", "handicapR", s(m, "rq"), "handicapD", "", "handicapJ", "",
                "handicapShow", s(m, "rq"), "topTitle", "", "isFollow", follow);
    }

    static JsonObject lastFinished(StubServer s, String sport) {
        JsonObject last = null;
        for (JsonElement e : s.arr("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (sport.equals(s(m, "sport")) && "finished".equals(s(m, "status"))) last = m;
        }
        return last;
    }

    static List<JsonObject> matches(StubServer s, String sport, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("matches")) {
            JsonObject m = e.getAsJsonObject();
            if ((sport == null || sport.equals(s(m, "sport"))) && (status == null || status.equals(s(m, "status")))) out.add(m);
        }
        return out;
    }
}
