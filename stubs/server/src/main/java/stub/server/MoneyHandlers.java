package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stub.server.StubServer.GSON;
import static stub.server.StubServer.d;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the money screens. Every recharge way
 * keeps its order as unpaid and answers with what its payment stand-in needs (no recharge ever adds
 * money); the web pages of the money screens; coupons; red envelopes, sent from the sender's balance
 * and grabbed by other users into theirs.
 */
final class MoneyHandlers {

    private MoneyHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;

        // ---- recharge ways: each keeps its order unpaid and hands the app what its payment needs ----
        a.put("createGetYinLianPayDataRequest", r -> {
            String order = order(s, r, r.p("rechargeMoney"), "银联");
            return order == null ? fail(r.user == null ? "请先登录" : "充值金额有误") : obj("success", true, "tn", order);
        });
        a.put("createGetVisaPayDataRequest", r -> {
            String order = order(s, r, r.p("rechargeMoney"), "信用卡");
            return order == null ? fail(r.user == null ? "请先登录" : "充值金额有误") : obj("success", true, "trade_no", order);
        });
        a.put("createGetAliPayDataRequest", r -> {
            String order = order(s, r, r.p("rechargeMoney"), "支付宝");
            return order == null ? fail(r.user == null ? "请先登录" : "充值金额有误")
                    : obj("success", true, "urlStr", s.url() + "pay/unpaid?order=" + order);
        });
        // WXEntryRechargeManager passes (money, "1"/"0") into the builder's (rechargeType, rechargeMoney).
        a.put("createWXEntryPayRequest", r -> {
            String order = order(s, r, r.p("rechargeType"), "微信");
            return order == null ? obj("retcode", "-1", "retmsg", r.user == null ? "请先登录" : "充值金额有误")
                    : obj("retcode", "0", "appid", "wxstandin", "partnerid", "standin", "prepayid", order,
                    "noncestr", order, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", order);
        });
        // WFTRechargeManager passes (money, "1"/"0", way) into (rechargeType, wftNo, mWftTime); total_fee in fen.
        a.put("createWFTPayRequest", r -> {
            String order = order(s, r, r.p("rechargeType"), "微信 " + r.p("mWftTime"));
            return order == null ? obj("state", r.user == null ? "请先登录" : "充值金额有误")
                    : obj("state", "success", "service", "unified.trade.pay", "out_trade_no", order, "body", "账户充值",
                    "total_fee", String.valueOf(Math.round(r.num("rechargeType") * 100)), "nonce_str", order);
        });
        // PhoneCardRechargeManager passes (type, money, join, card, password) into
        // (couponType, phone, password, amount, aesKey): the card is taken for the card company to
        // settle, which never happens here.
        a.put("createPhoneCardPayRequest", r -> {
            if (r.p("amount").length() < 10 || r.p("aesKey").length() < 8) return obj("state", "卡号或密码有误");
            String order = order(s, r, r.p("phone"), "手机充值卡 " + r.p("couponType") + " " + r.p("amount"));
            return obj("state", order == null ? (r.user == null ? "请先登录" : "充值金额有误") : "success", "order", order);
        });
        // A prize card's code is kept with an unpaid order: no card is ever paid out.
        a.put("createCaiJinCardPayRequest", r -> {
            if (r.user == null) return obj("state", "请先登录");
            if (r.p("cardNum").trim().isEmpty()) return obj("state", "彩金卡激活码不能为空");
            s.arr("recharges").add(obj("userName", s(r.user, "userName"), "order", orderNo(s), "amount", "",
                    "way", "彩金卡 " + r.p("cardNum"), "time", now(), "state", "未支付"));
            return obj("state", "彩金卡未兑付，订单未支付");
        });
        // The older way list (1003), LianLian's pay string (1000), Unicom's order id (1002); inputParams flattened.
        a.put("createCommonGetRequest", r -> {
            String task = r.p("taskType");
            if (task.equals("1003")) return s.arr("rechargeWays");
            if (!task.equals("1000") && !task.equals("1002")) return fail("暂不支持该操作");
            String order = order(s, r, r.p("amount"), task.equals("1000") ? "连连支付" : "联通");
            if (order == null) return obj("state", r.user == null ? "请先登录" : "充值金额有误");
            return task.equals("1002") ? obj("state", "success", "orderId", order) : obj("state", "success", "json",
                    GSON.toJson(obj("no_order", order, "money_order", r.p("amount"), "user_id", s(r.user, "userName"), "name_goods", "账户充值")));
        });

        // ---- the money screens' web pages (html), the user by session or by the cookie the url carries ----
        // A link handed to the phone's browser carries the order it was made for (link): the page is its user's.
        a.put("unpaid", r -> {
            JsonObject kept = s.find("recharges", "order", r.p("order"));
            JsonObject u = r.user = kept != null ? s.user(s(kept, "userName")) : pageUser(s, r);
            if (kept == null && !r.p("order").isEmpty()) return html("支付", "订单不存在");
            // an order kept without an amount (the browser's recharge way, the pay dialog's rows): the page asks for one
            if (u != null && (kept == null ? "" : s(kept, "amount")).isEmpty() && r.p("amount").isEmpty())
                return html("支付", "<form action=\"unpaid\">充值金额 <input name=\"amount\"> 元<input type=\"hidden\" name=\"way\" value=\""
                        + r.p("way") + "\"><input type=\"hidden\" name=\"order\" value=\"" + r.p("order")
                        + "\"><input type=\"hidden\" name=\"cookie\" value=\"" + r.p("cookie") + "\"><input type=\"submit\" value=\"充值\"></form>");
            if (kept != null && s(kept, "amount").isEmpty() && r.num("amount") > 0) kept.addProperty("amount", money(r.num("amount")));
            String order = kept == null ? order(s, r, r.p("amount"), r.p("way")) : s(kept, "amount").isEmpty() ? null : s(kept, "order");
            return html("支付", u == null ? "请先登录" : order == null ? "充值金额有误"
                    : "订单 " + order + " 支付未完成，订单未支付");
        });
        a.put("baidurecharge.jsp", r -> {
            JsonObject u = r.user = pageUser(s, r);
            String order = order(s, r, r.p("amount"), "百度钱包");
            return html("百度钱包充值", u == null ? "请先登录" : order == null ? "充值金额有误"
                    : "订单 " + order + " 充值 " + money(r.num("amount")) + " 元：支付未完成，订单未支付");
        });
        a.put("tk-plan.jsp", r -> {
            JsonObject u = pageUser(s, r);
            if (u == null) return html("提款", "请先登录");
            StringBuilder b = new StringBuilder("<p>可提款 " + money(d(u, "balance")) + " 元</p><ul>");
            for (JsonElement e : s.arr("withdraws")) {
                JsonObject w = e.getAsJsonObject();
                if (s(w, "userName").equals(s(u, "userName")))
                    b.append("<li>").append(s(w, "time")).append(" ").append(s(w, "bank")).append(" ").append(s(w, "amount"))
                            .append(" 元 ").append(s(w, "state")).append("</li>");
            }
            return html("提款进度", b.append("</ul>").toString());
        });
        // A withdraw record's 提款明细 (mobile/draw-detail.jsp?id=, the id getWithdrawList sends): the session user's own.
        a.put("draw-detail.jsp", r -> {
            JsonObject u = pageUser(s, r), w = s.find("withdraws", "id", r.p("id"));
            if (u == null) return html("提款明细", "请先登录");
            if (w == null) return html("提款明细", "提款记录不存在");
            if (!s(w, "userName").equals(s(u, "userName"))) return html("提款明细", "该提款记录不属于您");
            return html("提款明细", "<p>" + s(w, "bank") + " " + s(w, "cardno") + "</p><p>" + s(w, "amount") + " 元</p><p>"
                    + s(w, "time") + "</p><p>" + s(w, "state") + "</p>");
        });
        // A scheme's tickets: the entries of its content (a list, an object's "items", or text lines), each with the scheme's multiple.
        a.put("schemeTicket.jsp", r -> {
            JsonObject u = pageUser(s, r), g = Handlers.scheme(s, r.p("schemeID"));
            if (u == null) return html("方案明细", "请先登录");
            if (g == null) return html("方案明细", "方案不存在");
            JsonElement c = g.get("content");
            if (c.isJsonPrimitive()) try { c = new JsonParser().parse(c.getAsString()); } catch (RuntimeException e) { c = g.get("content"); }
            if (c.isJsonObject() && c.getAsJsonObject().has("items")) c = c.getAsJsonObject().get("items");
            JsonArray tickets = c.isJsonArray() ? c.getAsJsonArray() : new JsonArray();
            if (c.isJsonPrimitive()) for (String t : c.getAsString().split("[;\n]")) if (!t.trim().isEmpty()) tickets.add(t.trim());
            StringBuilder b = new StringBuilder("<p>" + Handlers.lotteryName(s, s(g, "lotteryType")) + " 第" + s(g, "periodNumber")
                    + "期 方案" + s(g, "schemeNumber") + " " + money(d(g, "schemeCost")) + "元</p><ol>");
            for (JsonElement t : tickets) b.append("<li>").append(ticket(t)).append(" ×").append((int) d(g, "multiple")).append("</li>");
            return html("方案明细", b.append("</ol>").toString());
        });
        a.put("coupon.jsp", r -> {
            JsonObject u = pageUser(s, r);
            if (u == null) return html("优惠券", "请先登录");
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonObject c : coupons(s, u))
                b.append("<li>").append(s(c, "name")).append(" ").append(s(c, "money")).append("元 有效期至").append(s(c, "expire"))
                        .append(" ").append(s(c, "state")).append("</li>");
            return html("我的优惠券", b.append("</ul>").toString());
        });

        // ---- red envelopes: sent with a post (RedPacketShareFragment's bean flattened in), grabbed
        // from the red zone (getRedHongBao, Redenvelopes) or from the post (createCheckHBRequest) ----
        StubServer.Handler post = a.get("createPostMessageRequest");
        a.put("createPostMessageRequest", r -> {
            if (!"1".equals(r.p("withHB"))) return post.handle(r);
            double total = r.num("money");
            int count = r.i("0", "count");
            if (r.user == null) return obj("errorCode", -1, "errorString", "请先登录");
            if (!r.p("verifyCode").equals(s(s.data, "hbSmsCode"))) return obj("errorCode", -1, "errorString", "验证码错误");
            if (total < 2 || total > 200 || count < 1 || count > 100 || total < count * 0.01)
                return obj("errorCode", -1, "errorString", "红包金额或个数有误");
            if (total > d(r.user, "balance")) return obj("errorCode", -1, "errorString", "现金账户余额不足");
            JsonObject o = (JsonObject) post.handle(r);
            if (o.get("errorCode").getAsInt() != 0) return o;
            JsonArray posts = s.arr("posts");
            JsonObject p = posts.get(posts.size() - 1).getAsJsonObject();
            String id = "HB" + (1001 + s.arr("redEnvelopes").size());
            p.addProperty("hbId", id);
            s.arr("redEnvelopes").add(obj("id", id, "sender", s(r.user, "userName"), "senderNick", s(r.user, "nickName"),
                    "money", total, "count", count, "people", r.p("people"), "content", r.p("content"), "tid", s(p, "tid"),
                    "time", now(), "grabs", new JsonArray()));
            ledger(r.user, -total, "发红包 " + id, "减款", "支出", id);
            return o;
        });
        a.put("getRedHongBao", r -> {
            JsonArray list = new JsonArray();
            int all = 0;
            String mine = "";
            for (JsonElement e : s.arr("redEnvelopes")) {
                JsonObject h = e.getAsJsonObject();
                all += (int) d(h, "count");
                for (JsonElement g : h.getAsJsonArray("grabs")) {
                    JsonObject x = g.getAsJsonObject();
                    list.add(obj("user", s(x, "nickName"), "time", s(x, "time"), "money", s(x, "money"), "headPic", StartHandlers.IMG));
                    if (r.user != null && s(x, "userName").equals(s(r.user, "userName"))) mine = s(x, "money");
                }
            }
            int flag = open(s, r.user) != null ? 1 : !mine.isEmpty() ? 12 : all > 0 ? 11 : 10;
            return obj("data", obj("list", list, "explain", "红包由彩友在社区发出|每个红包每人限抢一次|抢到的金额计入账户余额",
                    "regInfo", obj("redAllCount", String.valueOf(all), "userCount", String.valueOf(list.size()), "myRedMoney", mine),
                    "flag", flag));
        });
        a.put("Redenvelopes", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject h = open(s, r.user);
            return obj("data", h == null ? obj("flag", 11, "regInfo", obj("myRedMoney", ""))
                    : obj("flag", 0, "regInfo", obj("myRedMoney", grab(r.user, h))));
        });
        // The post's detail checks (HBID, "able") and grabs (HBID, "get", user, post) in (HBID, BBSUserId, Username, IsPush).
        a.put("createCheckHBRequest", r -> {
            JsonObject h = s.find("redEnvelopes", "id", r.p("HBID"));
            boolean get = "get".equals(r.p("BBSUserId"));
            if (r.user == null) return obj("errorCode", 19002, "errorString", "请先登录");
            if (h == null) return obj("errorCode", 12007, "errorString", "红包不存在");
            if (s(h, "sender").equals(s(r.user, "userName"))) return obj("errorCode", 12005, "errorString", "不能领取自己发的红包");
            if (grabbed(h, r.user) != null) return obj("errorCode", 12006, "errorString", "您已领取过该红包");
            if (left(h) <= 0) return obj("errorCode", get ? 12001 : 12004, "errorString", "手慢了，红包派完了");
            return get ? obj("errorCode", 12000, "errorString", "抢到" + grab(r.user, h) + "元")
                    : obj("errorCode", 12010, "errorString", "恭喜发财，大吉大利");
        });
        // The wallet's lists: (user, offset, size) in (uid, curPage, turning_pages).
        a.put("createRedEnvelopeSentRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("redEnvelopes")) {
                JsonObject h = e.getAsJsonObject();
                if (s(h, "sender").equals(s(r.user, "userName")))
                    out.add(obj("date", s(h, "time"), "money", money(d(h, "money")), "status", left(h) > 0 ? "领取中" : "已领完", "hbId", s(h, "id")));
            }
            return obj("errorCode", "10000", "errorString", "", "hlist", from(out, r));
        });
        a.put("createRedEnvelopeReceivedRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("redEnvelopes")) {
                JsonObject h = e.getAsJsonObject(), x = grabbed(h, r.user);
                if (x != null) out.add(obj("headurl", "", "from", s(h, "senderNick"), "date", s(x, "time"), "money", s(x, "money"), "hbId", s(h, "id")));
            }
            return obj("errorCode", "10000", "errorString", "", "hlist", from(out, r));
        });
        // (user, envelope) in (uid, red_id).
        a.put("createRedEnvelopeDetailRequest", r -> {
            JsonObject h = s.find("redEnvelopes", "id", r.p("red_id")), me = r.user != null ? r.user : s.user(r.p("uid"));
            if (h == null) return obj("errorCode", "12007", "errorString", "红包不存在");
            JsonArray list = new JsonArray();
            double best = 0;
            for (JsonElement g : h.getAsJsonArray("grabs")) best = Math.max(best, d(g.getAsJsonObject(), "money"));
            for (JsonElement g : h.getAsJsonArray("grabs")) {
                JsonObject x = g.getAsJsonObject();
                list.add(obj("max", d(x, "money") == best ? "1" : "0", "headurl", "", "name", s(x, "nickName"), "date", s(x, "time"), "money", s(x, "money")));
            }
            JsonObject mine = me == null ? null : grabbed(h, me);
            return obj("errorCode", "10000", "errorString", "", "fromHead", StartHandlers.IMG, "from", s(h, "senderNick"),
                    "receive", mine == null ? "0.00" : s(mine, "money"), "size", String.valueOf(list.size()), "maxSize", s(h, "count"),
                    "total", money(d(h, "money")), "amount", money(left(h)), "list", list);
        });
    }

    /** Keeps an unpaid recharge order of the user for a positive amount (null: asked later); null when nobody is logged in or the amount is wrong. */
    static String order(StubServer s, StubServer.Req r, String amount, String way) {
        double v;
        try { v = Double.parseDouble(amount); } catch (NumberFormatException | NullPointerException e) { v = 0; }
        if (r.user == null || v <= 0 && amount != null) return null;
        String order = orderNo(s);
        s.arr("recharges").add(obj("userName", s(r.user, "userName"), "order", order, "amount", amount == null ? "" : money(v), "way", way,
                "time", now(), "state", "未支付"));
        return order;
    }

    /**
     * A pay link for the phone's browser: the unpaid page of an order kept for the user, from the link's way and amount
     * ("way=<w>&amount=<n>", or a bare way; no amount: the page asks for it); null when nobody is logged in or the amount is wrong.
     */
    static String link(StubServer s, StubServer.Req r, String query) {
        String way = query.replaceAll(".*way=([^&]*).*", "$1"), amount = query.matches(".*amount=.*") ? query.replaceAll(".*amount=([^&]*).*", "$1") : "";
        String order = order(s, r, amount.isEmpty() ? null : amount, way);
        return order == null ? null : s.url() + "pay/unpaid?order=" + order;
    }

    static String orderNo(StubServer s) {
        return "CZ" + System.currentTimeMillis() % 100000000L + s.arr("recharges").size();
    }

    /** The page's user: the session's, else the one whose session the url's cookie ("uid|token") names. */
    static JsonObject pageUser(StubServer s, StubServer.Req r) {
        String c = r.p("cookie");
        return r.user != null ? r.user : s.user(s.sessions.get(c.substring(c.indexOf('|') + 1)));
    }

    /** A ticket as text: a list's numbers joined by ",", an object's values by " | ". */
    static String ticket(JsonElement t) {
        if (t.isJsonPrimitive()) return t.getAsString();
        StringBuilder b = new StringBuilder();
        if (t.isJsonArray()) for (JsonElement e : t.getAsJsonArray()) b.append(b.length() == 0 ? "" : ",").append(ticket(e));
        if (t.isJsonObject()) for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet())
            b.append(b.length() == 0 ? "" : " | ").append(ticket(e.getValue()));
        return b.toString();
    }

    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
                + body + "</body></html>";
    }

    /** The user's coupons (data "coupons"), as the account's couponMap counts them and links their page. */
    static List<JsonObject> coupons(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("coupons"))
            if (s(e.getAsJsonObject(), "userName").equals(s(u, "userName"))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject couponMap(StubServer s, JsonObject u) {
        int n = 0;
        for (JsonObject c : coupons(s, u)) if ("未使用".equals(s(c, "state"))) n++;
        return obj("flag", n > 0 ? "1" : "0", "count", String.valueOf(n), "url", s.url() + "m/coupon.jsp", "count2", String.valueOf(n));
    }

    /** Adds the signed amount to the balance and writes it to the ledger (mark 收入 / 支出). */
    static void ledger(JsonObject u, double amount, String des, String mode, String mark, String order) {
        u.addProperty("balance", d(u, "balance") + amount);
        JsonArray ledger = new JsonArray();
        ledger.add(obj("time", now(), "money", money(amount), "des", des, "mode", mode, "order", order, "mark", mark,
                "balance", money(d(u, "balance"))));
        ledger.addAll(u.getAsJsonArray("ledger"));
        u.add("ledger", ledger);
    }

    static double left(JsonObject h) {
        double left = d(h, "money");
        for (JsonElement g : h.getAsJsonArray("grabs")) left -= d(g.getAsJsonObject(), "money");
        return h.getAsJsonArray("grabs").size() >= d(h, "count") ? 0 : Math.round(left * 100) / 100.0;
    }

    static JsonObject grabbed(JsonObject h, JsonObject u) {
        for (JsonElement g : h.getAsJsonArray("grabs"))
            if (s(g.getAsJsonObject(), "userName").equals(s(u, "userName"))) return g.getAsJsonObject();
        return null;
    }

    /** The first envelope with shares left that the user neither sent nor grabbed. */
    static JsonObject open(StubServer s, JsonObject u) {
        for (JsonElement e : s.arr("redEnvelopes")) {
            JsonObject h = e.getAsJsonObject();
            if (u != null && left(h) > 0 && !s(h, "sender").equals(s(u, "userName")) && grabbed(h, u) == null) return h;
        }
        return null;
    }

    /** Takes the user's share (what is left over the shares left; the last takes the rest) into the balance. */
    static String grab(JsonObject u, JsonObject h) {
        int shares = (int) d(h, "count") - h.getAsJsonArray("grabs").size();
        double v = shares == 1 ? left(h) : Math.round(left(h) / shares * 100) / 100.0;
        h.getAsJsonArray("grabs").add(obj("userName", s(u, "userName"), "nickName", s(u, "nickName"), "money", money(v), "time", now()));
        ledger(u, v, "领取红包 " + s(h, "id"), "红包", "收入", s(h, "id"));
        if (!u.has("redBags")) u.add("redBags", new JsonArray());
        u.getAsJsonArray("redBags").add(obj("user", s(h, "senderNick"), "time", now(), "money", money(v)));
        return money(v);
    }

    /** A page of the list by offset (curPage) and size (turning_pages). */
    static JsonArray from(JsonArray all, StubServer.Req r) {
        JsonArray out = new JsonArray();
        int at = r.i("0", "curPage"), size = r.i("20", "turning_pages");
        for (int i = Math.max(0, at); i < Math.min(all.size(), at + size); i++) out.add(all.get(i));
        return out;
    }
}
