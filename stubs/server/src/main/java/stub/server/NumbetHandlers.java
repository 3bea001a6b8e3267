package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

import static stub.server.StubServer.GSON;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

/** Answers of the number-game betting screens: the current period in the forms their parsers read. */
class NumbetHandlers {

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;
        // The daily games' screen splits the current period on '#' and shows the third part, the deadline;
        // 快乐8's screen also reads each number's misses and hits (the data file's misshot).
        a.put("getPeriodNumber", r -> {
            JsonObject lot = Handlers.lottery(s, r.p("competitionType", "lotteryType", "arg0"));
            JsonObject j = (JsonObject) Handlers.periodInfo(s, lot);
            if (lot != null) j.addProperty("nowPeriod", StubServer.s(lot, "period") + "#" + StubServer.s(lot, "startTime") + "#" + StubServer.s(lot, "endTime"));
            if (lot != null && lot.has("misshot")) j.add("misshot", lot.get("misshot"));
            return j;
        });
        // GaoPinPeriodInfo reads the current period as "第<number>期", the seconds left in newMinute and
        // the misses of each pick (the data file's ylle, answered by periodInfo) as JSON text.
        a.put("createGetGaoPinPeriodInfoRequest", r -> {
            JsonObject lot = Handlers.lottery(s, r.p("content", "lotteryType", "arg0"));
            JsonObject j = (JsonObject) Handlers.periodInfo(s, lot);
            if (j.has("nowPeriod")) j.addProperty("nowPeriod", "第" + j.get("nowPeriod").getAsString() + "期");
            if (lot != null) j.addProperty("newMinute", Handlers.secondsUntil(s(lot, "endTime")));
            return j;
        });
        // The fast games' draw history (K3LastPeriodsAwardInfo): the three days up to the last draw,
        // latest first, as {day: [results of the day, first draw first]}; a result's numbers run
        // together (快乐扑克's stay "rank,suit,...").
        a.put("createGetGaoPinLotteryLastPeriodsAwardInfoRequest", r -> {
            JsonObject lot = Handlers.lottery(s, r.p("resultNumber"));
            if (lot == null) return fail("无此彩种");
            JsonArray draws = lot.getAsJsonArray("draws"), out = new JsonArray();
            LocalDate last = draws.size() == 0 ? LocalDate.now() : LocalDate.parse(s(draws.get(0).getAsJsonObject(), "prizeTime").substring(0, 10));
            for (int i = 0; i < 3; i++) {
                String day = last.minusDays(i).toString();
                JsonArray results = new JsonArray();
                for (int k = draws.size() - 1; k >= 0; k--) {
                    JsonObject d = draws.get(k).getAsJsonObject();
                    if (s(d, "prizeTime").startsWith(day))
                        results.add("POKER".equals(s(lot, "type")) ? s(d, "result") : s(d, "result").replaceAll("[,|]", ""));
                }
                out.add(obj(day, results));
            }
            return out;
        });
        // The pool game's list: every 11选5 on sale, its period and the seconds left.
        a.put("getYLCList11To5Request", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("lotteries")) {
                JsonObject l = e.getAsJsonObject();
                long left = Handlers.secondsUntil(s(l, "endTime"));
                if (s(l, "key").endsWith("el11to5"))
                    out.add(obj("key", s(l, "key"), "showName", s(l, "name"), "periodNumber", s(l, "period"), "zxNumber", "",
                            "endTime", String.valueOf(left), "flag", left > 0 ? "1" : "0", "flagMsg", left > 0 ? "" : "暂停销售",
                            "wonList", new JsonArray()));
            }
            return obj("lottery", out);
        });
        // The pool game's table (YLC11to5PeriodInfo): periods by their number in the day (the last two
        // digits), each draw's first number, which the game is played on.
        a.put("createGetYLCPeriodInfoRequest", r -> {
            JsonObject lot = Handlers.lottery(s, r.p("content"));
            if (lot == null) return fail("无此彩种");
            JsonArray draws = lot.getAsJsonArray("draws"), results = new JsonArray();
            for (JsonElement e : draws)
                results.add(obj(dayNumber(s(e.getAsJsonObject(), "periodNumber")), Handlers.split(s(e.getAsJsonObject(), "result"))[0]));
            JsonObject last = draws.size() > 0 ? draws.get(0).getAsJsonObject() : null;
            String first = last == null ? "" : Handlers.split(s(last, "result"))[0];
            return obj("periodNumber", s(lot, "period"), "nowPeriod", s(lot, "period"), "nowNumber", dayNumber(s(lot, "period")),
                    "lastPeriodNumber", last == null ? "" : dayNumber(s(last, "periodNumber")), "lastPrizeResult", first,
                    "random", first.isEmpty() ? "" : String.valueOf(Integer.parseInt(first)), "most", "",
                    "newMinute", Handlers.secondsUntil(s(lot, "endTime")), "lastPrizeSecond", 0, "wonList", new JsonArray(),
                    "resultList", results);
        });
        // The bet confirmation (QRCodeConfirmActivity) posts {url, cookie, json: the bet or chase}: the
        // bet is kept as createBet does, but waits for the proof of its payment to the shop and leaves the
        // balance; the reply (QRCodeBean) names the scheme, the money to pay and the user's shop that takes it.
        a.put("createGetBetQRCodeRequest", r -> {
            StubServer.Req bet = new StubServer.Req();
            bet.user = r.user;
            bet.cookie = r.cookie;
            bet.path = r.path;
            StubServer.parseForm(r.p("json"), bet.f);
            bet.f.put("caizhong", bet.p("lotteryType_key", "caizhong"));
            JsonObject o = (JsonObject) s.api.get("createBet").handle(bet);
            if (!o.get("success").getAsBoolean()) return o;
            JsonObject b = s.find("bets", "id", s(o, "schemeNumber")), shop = Handlers.shop(s, s(r.user, "caidian"));
            o.add("money", b.get("cost"));
            o.addProperty("caidianId", s(shop, "id"));
            o.addProperty("caidianUrl", s(shop, "url"));
            o.addProperty("wxName", s(shop, "name"));
            o.addProperty("aliName", s(shop, "name"));
            // The shop's WeChat and Alipay payment code pictures ("none" for one it lacks), sealed for the scheme and shop as the screen checks them.
            String codes = (s(shop, "wechatCode").isEmpty() ? "none" : s(shop, "wechatCode")) + "|" + (s(shop, "alipayCode").isEmpty() ? "none" : s(shop, "alipayCode"));
            JsonObject seal = GSON.fromJson(Handlers.sealed(codes, s(o, "schemeNumber"), s(shop, "id")), JsonObject.class);
            for (String k : new String[]{"v1", "v2", "v3"}) o.add(k, seal.get(k));
            return o;
        });
    }

    /** A fast game's period by its number within the day: "2026121541" gives "41". */
    static String dayNumber(String period) {
        return period.substring(period.length() - 2);
    }
}
