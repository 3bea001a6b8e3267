package stub.server;

import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in lottery backend (see StubServer): the match lists whose createJCZQ data
 * path names 北单 (/dczc/), 单场胜负过关 (/dcsf/) or 2选1 (editNew2X1), shaped as their JinCaiInfo
 * parsers read them, from the football list createJCZQ gives; the match rows' base facts (竞彩篮球's by
 * their page), forecast and 必发 (exchange) pages; the 胜负彩 / 任九 过关统计 (periods, this site's schemes, the sites' wins).
 */
final class MatchbetHandlers {

    private MatchbetHandlers() {
    }

    static void register(StubServer s) {
        StubServer.Handler football = s.api.get("createJCZQ");
        s.api.put("createJCZQ", r -> {
            String path = r.p("data", "arg0");
            boolean dczc = path.contains("/dczc/"), dcsf = path.contains("/dcsf/"), x2 = path.contains("2X1");
            JsonObject out = (JsonObject) football.handle(r);
            if (!dczc && !dcsf && !x2) return out;
            JsonObject rate = out.getAsJsonObject("rateData"), odds = rate.has("SPF") ? rate.getAsJsonObject("SPF") : rate;
            JsonObject shaped = new JsonObject(), fspf = new JsonObject(), spf = new JsonObject();
            for (Map.Entry<String, JsonElement> day : out.getAsJsonObject("matchMap").entrySet())
                for (JsonElement row : day.getValue().getAsJsonArray()) {
                    JsonObject m = row.getAsJsonObject(), o = odds.getAsJsonObject(m.get("matchKey").getAsString());
                    m.addProperty("guestTeamGuangdongName", "");
                    if (dczc) { // 北单 (infoMap): keyed by line, plain numbers under content
                        JsonObject content = new JsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet())
                            content.add(e.getKey(), e.getValue().getAsJsonObject().get("value"));
                        shaped.add(m.get("lineId").getAsString(), StubServer.obj("content", content));
                    } else if (dcsf) {
                        shaped.add(m.get("matchKey").getAsString(), StubServer.obj("SF_WIN", o.get("FWIN"), "SF_LOSE", o.get("FLOSE")));
                    } else {
                        fspf.add(m.get("matchKey").getAsString(), o);
                        spf.add(m.get("matchKey").getAsString(), o);
                    }
                }
            out.add(dczc ? "infoMap" : "rateData", x2 ? StubServer.obj("FSPF", fspf, "SPF", spf) : shaped);
            return out;
        });
        // A copy-hall scheme's detail (GenDanDetailBean), asked for by scheme number or id: the hall
        // row (its lottery's key as lot, rates in the tab's lot) plus its lottery, whole-yuan share price and page (html, other);
        // a cancelled scheme, out of the hall, still shows (its follow is refused: PayHandlers.follow).
        s.api.put("createGenDanDetailRequest", r -> {
            JsonObject scheme = Handlers.groupBuy(s, r.p("schemeNumber", "schemeID"));
            if (scheme != null) {
                JsonObject g = Handlers.schemeRow(s, scheme, Handlers.lottery(s, r.p("lot"))), lot = Handlers.lottery(s, g.get("lot").getAsString());
                g.addProperty("singleMoney", String.valueOf((int) Double.parseDouble(g.get("singleMoney").getAsString())));
                g.addProperty("lotteryKey", lot == null ? "" : StubServer.s(lot, "key"));
                g.addProperty("shareSchemeID", g.get("schemeID").getAsString());
                boolean followed = false; // whether the session's user follows its sponsor
                for (JsonElement f : s.arr("follows"))
                    followed |= r.user != null && s(f.getAsJsonObject(), "from").equals(s(r.user, "userName"))
                            && s(f.getAsJsonObject(), "to").equals(s(scheme, "sponsor"));
                g.addProperty("isAttention", followed ? "1" : "0");
                return GroupbuyHandlers.followPage(s, scheme, r.user, g);
            }
            return StubServer.fail("方案不存在");
        });
        // A match row's base facts (BaseMatchInfo; its mid opens the forecasts): 竞彩 (dataType 6) names the match
        // key in data, 北单 (5) the day's period in data and the row number (lineId + 1) in leagueIds.
        s.api.put("createGetBaseMatchInfo", r -> {
            JsonObject m = null;
            for (JsonObject x : Handlers.matches(s, "football", "open"))
                if ("6".equals(r.p("dataType")) ? s(x, "id").equals(r.p("data")) : s(x, "matchDate").replace("-", "").equals(r.p("data"))
                        && String.valueOf(Integer.parseInt(s(x, "num").replaceAll("\\D", "")) + 1).equals(r.p("leagueIds"))) m = x;
            if (m == null) return StubServer.fail("暂无比赛信息");
            JsonArray spf = m.getAsJsonObject("odds").getAsJsonArray("spf"), rq = m.getAsJsonObject("odds").getAsJsonArray("rqspf");
            int[] war = Handlers.record(s, m, s(m, "home"), s(m, "away"), 0);
            JsonArray out = new JsonArray();
            out.add(obj("baseinfo", obj("hpm", rank(s, m, "home"), "apm", rank(s, m, "away"), "mid", s(m, "id")),
                    "euroAvg", obj("s", spf.get(0).getAsString(), "c", spf.get(1).getAsString(), "m", spf.get(2).getAsString()),
                    "asia", obj("bet", s(m, "rq"), "ab", water(rq.get(0)), "be", water(rq.get(2))),
                    "war", obj("3", war[0], "1", war[1], "0", war[2])));
            return out;
        });
        // A 竞彩篮球 row's facts (the page /info/jclq/jclq.jsp by matchKey; its mid opens the analysis), the
        // visiting team first: table places, their finished meetings, each team's record, the 胜负 odds.
        StubServer.Handler pages = s.api.get("createScoreEventRequest");
        s.api.put("createScoreEventRequest", r -> {
            if (!r.p("content").contains("/jclq/jclq.jsp")) return pages.handle(r);
            JsonObject m = s.find("matches", "id", r.p("matchKey"));
            if (m == null || !"basketball".equals(s(m, "sport"))) return StubServer.fail("暂无比赛信息");
            String h = s(m, "home"), a = s(m, "away");
            int[] war = Handlers.record(s, m, a, h, 0), ra = Handlers.record(s, m, a, null, 0), rh = Handlers.record(s, m, h, null, 0);
            JsonArray sf = m.getAsJsonObject("odds").getAsJsonArray("sf");
            return obj("rank", rank(s, m, "away") + "|" + rank(s, m, "home"), "history", "交锋" + a + war[0] + "胜" + war[2] + "负",
                    "recent", "近期" + ra[0] + "胜" + ra[2] + "负|近期" + rh[0] + "胜" + rh[2] + "负",
                    "euro", "客胜" + sf.get(1).getAsString() + "|主胜" + sf.get(0).getAsString(), "mid", s(m, "id"));
        });
        // 八方预测's header: the match time (the data has no team logos).
        s.api.put("createBafangyuce", r -> {
            JsonObject m = s.find("matches", "id", r.p("icod"));
            return m == null ? StubServer.fail("暂无比赛信息") : obj("hostLogo", "", "guestLogo", "", "matchTime", s(m, "time"));
        });
        // 必发: per result the exchange's buy and sell volumes (data) at the 胜平负 odds: its share of the turnover,
        // the book's profit if it comes in, the market index (share against the odds' implied chance) and the trend.
        s.api.put("createBetfairRequest", r -> {
            JsonObject m = s.find("matches", "id", r.p("mid"));
            if (m == null || !m.has("betfair")) return obj("errCode", "1", "errString", "暂无必发数据");
            JsonArray spf = m.getAsJsonObject("odds").getAsJsonArray("spf"), bf = m.getAsJsonArray("betfair");
            double total = 0, book = 0;
            for (int i = 0; i < 3; i++) {
                total += bf.get(i).getAsJsonArray().get(0).getAsDouble() + bf.get(i).getAsJsonArray().get(1).getAsDouble();
                book += 1 / spf.get(i).getAsDouble();
            }
            String[] results = {"Win", "Plat", "Lose"};
            JsonObject data = obj("turnover", String.valueOf((long) total));
            for (int i = 0; i < 3; i++) {
                long buy = bf.get(i).getAsJsonArray().get(0).getAsLong(), sell = bf.get(i).getAsJsonArray().get(1).getAsLong();
                double price = spf.get(i).getAsDouble(), share = (buy + sell) / total;
                long profit = Math.round(total - (buy + sell) * price);
                int index = (int) Math.round(100 * share / (1 / price / book));
                data.addProperty("price" + results[i], price + "|" + (buy + sell) + "|" + Math.round(share * 100) + "%|" + profit + "|" + (profit < 0 ? "r" : "g"));
                data.addProperty("index" + results[i], index + "|" + (index - 100) + "|" + (index > 100 ? "r" : "g"));
                data.addProperty("trend" + results[i], buy + "|" + sell);
            }
            return obj("errCode", "10000", "errString", "", "data", data);
        });
        // 过关统计 of 胜负彩 (type sfzc) and 任九 (ren9): the drawn periods, newest first.
        s.api.put("createGetGuoGuanPeriodsRequest", r -> {
            if (!r.p("type").matches("sfzc|ren9")) return StubServer.fail("暂无过关统计");
            JsonArray out = new JsonArray();
            for (JsonElement d : Handlers.lottery(s, "SFZC").getAsJsonArray("draws")) out.add(obj("periodNumber", s(d.getAsJsonObject(), "periodNumber")));
            return out;
        });
        // This site's schemes of the period (uid), of the user named in home if any, page away: hits and the
        // tickets with no error and with one.
        s.api.put("createGetBenZhanGuoGuanInfoRequest", r -> {
            JsonObject d = draw(s, r.p("type"), r.p("uid"));
            if (d == null) return StubServer.fail("暂无过关统计");
            JsonArray list = new JsonArray();
            int[] won = new int[2];
            for (JsonObject g : schemes(s, d, r.p("type"))) {
                int[] v = hits(g, d);
                won[0] += v[1];
                won[1] += v[2];
                if (!r.p("home").isEmpty() && !s(g, "sponsor").equals(r.p("home"))) continue;
                JsonObject u = s.user(s(g, "sponsor"));
                JsonArray zhanji = new JsonArray(); // the sponsor's record grade (passes), none for the other record
                zhanji.add(Integer.parseInt(s(u, "rank")));
                zhanji.add(0);
                list.add(obj("sponsorName", s(u, "nickName"), "zhanji", zhanji, "passcount", String.valueOf(v[0]), "lost0", String.valueOf(v[1]),
                        "lost1", String.valueOf(v[2]), "schemeNumber", s(g, "schemeNumber"), "lotteryType", r.p("type")));
            }
            JsonObject o = guoGuan(d);
            o.add("otherSiteTotalWinCount", obj("totalFirstWinCount_14", won[0], "totalSecondWinCount_14", won[1], "totalFirstWinCount_9", won[0]));
            o.add("list", Handlers.page(list, r.i("1", "away"), 20));
            return o;
        });
        // The sites (shops) ranked by the tickets their users' schemes won in the period (uid).
        s.api.put("createGetOtherGuoGuanInfoRequest", r -> {
            JsonObject d = draw(s, r.p("type"), r.p("uid"));
            if (d == null) return StubServer.fail("暂无过关统计");
            List<JsonObject> sites = new ArrayList<>();
            for (JsonElement e : s.arr("shops")) {
                int[] won = new int[2];
                for (JsonObject g : schemes(s, d, r.p("type")))
                    if (s(s.user(s(g, "sponsor")), "caidian").equals(s(e.getAsJsonObject(), "id"))) {
                        won[0] += hits(g, d)[1];
                        won[1] += hits(g, d)[2];
                    }
                sites.add(obj("siteName", s(e.getAsJsonObject(), "name"), "siteId", s(e.getAsJsonObject(), "id"), "lotteryId", r.p("type"),
                        "firstWinUnits", String.valueOf(won[0]), "secondWinUnits", String.valueOf(won[1]), "siteLogoUrl", "", "prizeTime", s(d, "prizeTime")));
            }
            sites.sort((x, y) -> Integer.parseInt(s(y, "firstWinUnits")) * 1000 + Integer.parseInt(s(y, "secondWinUnits"))
                    - Integer.parseInt(s(x, "firstWinUnits")) * 1000 - Integer.parseInt(s(x, "secondWinUnits")));
            JsonArray rows = new JsonArray();
            for (JsonObject site : sites) {
                site.addProperty("ranking", String.valueOf(rows.size() + 1));
                rows.add(site);
            }
            JsonObject o = guoGuan(d);
            o.add("resultData", rows);
            return o;
        });
    }

    /** The team's place in its league's table of finished matches, e.g. "[德甲2]". */
    private static String rank(StubServer s, JsonObject m, String side) {
        List<Map.Entry<String, int[]>> table = Handlers.standings(s, s(m, "sport"), s(m, "league"));
        for (int i = 0; i < table.size(); i++) if (table.get(i).getKey().equals(s(m, side))) return "[" + s(m, "league") + (i + 1) + "]";
        return "[" + s(m, "league") + "]";
    }

    /** Asian handicap water from the handicap result's odds. */
    private static String water(JsonElement odds) {
        return String.format("%.2f", odds.getAsDouble() - 1);
    }

    /** The 胜负彩 draw of the period for 过关统计 of sfzc or ren9, or null. */
    private static JsonObject draw(StubServer s, String type, String period) {
        if (!type.matches("sfzc|ren9")) return null;
        for (JsonElement d : Handlers.lottery(s, "SFZC").getAsJsonArray("draws"))
            if (s(d.getAsJsonObject(), "periodNumber").equals(period)) return d.getAsJsonObject();
        return null;
    }

    /** The draw's schemes of the game: 14 picks for sfzc, 9 (the others empty) for ren9. */
    private static List<JsonObject> schemes(StubServer s, JsonObject d, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("schemes")) {
            int picked = 0;
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("picks")) if (!p.getAsString().isEmpty()) picked++;
            if (picked == ("sfzc".equals(type) ? 14 : 9)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** A scheme against the draw's result: {matches hit, tickets with no error, tickets with one error}. */
    private static int[] hits(JsonObject g, JsonObject d) {
        String[] result = s(d, "result").split("\\|");
        JsonArray picks = g.getAsJsonArray("picks");
        int hit = 0, all = 1, missed = 0, missOptions = 0;
        for (int i = 0; i < result.length; i++) {
            String p = picks.get(i).getAsString();
            if (p.isEmpty()) continue;
            boolean in = p.contains(result[i]);
            hit += in ? 1 : 0;
            missed += in ? 0 : 1;
            missOptions = in ? missOptions : p.length();
            all *= in ? 1 : 0;
        }
        int oneError = 0;
        if (missed == 1) oneError = missOptions;
        else if (missed == 0) for (int i = 0; i < result.length; i++) oneError += Math.max(0, picks.get(i).getAsString().length() - 1);
        return new int[]{hit, all, oneError};
    }

    /** The period's prizes and results as 过关统计's header reads them (_14 for 胜负彩, _9 for 任九). */
    private static JsonObject guoGuan(JsonObject d) {
        JsonObject sfc = d.getAsJsonObject("sfc"), data = sfc.deepCopy();
        data.add("firstPrize_9", sfc.get("firstPrize"));
        data.add("firstWinUnits_9", sfc.get("firstWinUnits"));
        data.add("totalSales_9", sfc.get("totalSales"));
        data.add("prizePool_9", d.get("prizePool"));
        JsonArray matches = new JsonArray();
        for (String x : s(d, "result").split("\\|")) matches.add(obj("result", x));
        data.add("zcMatchs", matches);
        return obj("success", true, "data", data);
    }
}
