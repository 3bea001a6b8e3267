package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in lottery backend (see StubServer): the match lists whose createJCZQ data
 * path names 北单 (/dczc/), 单场胜负过关 (/dcsf/) or 2选1 (editNew2X1), shaped as their JinCaiInfo
 * parsers read them, from the football list createJCZQ gives.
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
        // 任九 (type 14) is bet on the 胜负彩 period and matches
        StubServer.Handler bet = s.api.get("createBet");
        s.api.put("createBet", r -> {
            if ("14".equals(r.p("caizhong"))) r.f.put("caizhong", "15");
            return bet.handle(r);
        });
        // A copy-hall scheme's detail (GenDanDetailBean), asked for by scheme number or id: the hall
        // row (its lottery's key as lot) plus its lottery and whole-yuan share price.
        s.api.put("createGenDanDetailRequest", r -> {
            JsonObject scheme = Handlers.groupBuy(s, r.p("schemeNumber", "schemeID"));
            for (JsonElement e : Handlers.schemes(s, null)) {
                JsonObject g = e.getAsJsonObject(), lot = Handlers.lottery(s, g.get("lot").getAsString());
                if (!g.get("schemeID").getAsString().equals(StubServer.s(scheme, "id"))) continue;
                g.addProperty("singleMoney", String.valueOf((int) Double.parseDouble(g.get("singleMoney").getAsString())));
                g.addProperty("lotteryKey", lot == null ? "" : StubServer.s(lot, "key"));
                g.addProperty("shareSchemeID", g.get("schemeID").getAsString());
                g.addProperty("isAttention", "0");
                return g;
            }
            return StubServer.fail("方案不存在");
        });
    }
}
