package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.server.StubServer.d;
import static stub.server.StubServer.money;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the pay pages that the app's web view
 * (WorldClubWebView) opens with the session cookie. Each reads the form as the app sends it, does
 * the work of the API answer for the session's user (createBet, createYLCBetRequest, doHeMaiPay)
 * and answers a small HTML page: what was done (scheme number, cost, balance left) or why not.
 */
final class PayHandlers {

    private PayHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;
        // Own bets, chases and new group buys (createForm.shareType TOGETHER): the bet's JSON as the body.
        a.put("proxy_cdd.jsp", r -> {
            r.f.put("caizhong", lotteryOf(s, r));
            return page(s, r, s.api.get("createBet"), "投注");
        });
        a.put("yldtProxy_cdd.jsp", r -> {
            r.f.put("caizhong", lotteryOf(s, r));
            return page(s, r, s.api.get("createYLCBetRequest"), "投注");
        });
        // Shares of a group buy: {"subscribeForm": {"subscriptionCost", "baodiCost"}, "id": scheme id}.
        a.put("subscribe_new.jsp", r -> page(s, r, s.api.get("doHeMaiPay"), "认购"));
        // Following a scheme, a GET: json={"createForm": {"multiple", "schemeId", ...}}, url=/<lot>/scheme!clone.action.
        a.put("proxy4copy.jsp", r -> page(s, r, x -> follow(s, x), "跟单"));
    }

    /**
     * The posted bet's lottery type: its lotteryType_key (number games), else its play (任九 posts its
     * key sfzc9, 胜负彩 sfzc14), else 北单 when its picks name the day's lines, else by its first
     * match: 竞彩篮球 for a basketball match; for a football one 胜负过关 (play SF), 2选1 (buying
     * TWOXONE) or 竞彩足球.
     */
    static String lotteryOf(StubServer s, StubServer.Req r) {
        JsonObject lot = Handlers.lottery(s, r.p("lotteryType_key"));
        if (lot == null) lot = s.find("lotteries", "key", r.p("playType"));
        if (lot == null) lot = Handlers.lottery(s, r.p("playType").replaceAll("\\d+$", ""));
        if (lot == null && !r.p("lineId").isEmpty()) lot = Handlers.lottery(s, "DCZC");
        JsonObject m = s.find("matches", "id", r.p("matchKey"));
        if (lot == null && m != null) lot = Handlers.lottery(s, "basketball".equals(s(m, "sport")) ? "JCLQ"
                : "SF".equals(r.p("playType")) ? "DCSF" : "TWOXONE".equals(r.p("buyPlayType")) ? "JCZQ_X1" : "JCZQ");
        return s(lot, "type");
    }

    /**
     * A follow: the scheme's picks bet again as the user's own, at the multiple asked for, costing
     * that multiple of the whole-yuan share price that the follow detail shows.
     */
    static Object follow(StubServer s, StubServer.Req r) throws Exception {
        JsonObject g = Handlers.groupBuy(s, r.p("schemeId"));
        int multiple = r.i("0", "multiple");
        if (g == null || multiple <= 0) return StubServer.fail("跟单方案或倍数有误");
        if ("已撤单".equals(s(g, "state"))) return StubServer.fail("方案已撤单，不能跟单");
        JsonElement content = g.get("content");
        r.f.put("caizhong", s(g, "lotteryType"));
        r.f.put("schemeCost", String.valueOf(multiple * (int) (d(g, "schemeCost") / d(g, "share"))));
        r.f.put("periodNumber", s(g, "periodNumber"));
        r.f.put("content", content.isJsonPrimitive() ? content.getAsString() : content.toString());
        JsonObject o = (JsonObject) s.api.get("createBet").handle(r);
        JsonObject bet = s.find("bets", "id", s(o, "schemeNumber"));
        if (bet != null) {
            bet.addProperty("way", "跟单");
            bet.addProperty("copyOf", s(g, "schemeNumber"));
        }
        return o;
    }

    /** The page: the answer's reason, or the scheme number, what the balance lost and what is left. */
    static String page(StubServer s, StubServer.Req r, StubServer.Handler work, String what) throws Exception {
        double before = d(r.user, "balance");
        JsonObject o = (JsonObject) work.handle(r);
        if (!o.get("success").getAsBoolean()) return html(what + "失败", s(o, "message"));
        String scheme = o.has("schemeNumber") ? s(o, "schemeNumber") : s(Handlers.groupBuy(s, r.p("id")), "schemeNumber");
        return html(what + "成功", "方案编号：" + scheme, "支付金额：" + money(before - d(r.user, "balance")) + "元",
                "账户余额：" + money(d(r.user, "balance")) + "元");
    }

    static String html(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (String line : lines) b.append("<p>").append(line).append("</p>");
        return b.append("</body></html>").toString();
    }
}
