package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;

import static stub.server.Handlers.home;
import static stub.server.Handlers.loginReply;
import static stub.server.StubServer.d;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the answers the account screens need
 * (login, register, account, recharge, bank cards, points, activities, pictures, third-party
 * bindings) where the common table lacks them.
 */
final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;

        // SMS-code login also registers: a phone not known yet becomes a new user with no money.
        a.put("submitVerificationCodeLoginRequest", r -> {
            if (!r.p("code").equals(s(home(s), "smsCode"))) return fail("验证码错误");
            JsonObject u = s.user(r.p("phone"));
            boolean fresh = u == null;
            if (fresh) {
                u = obj("uid", 10001 + s.arr("users").size(), "userName", r.p("phone"), "password", "",
                        "nickName", r.p("phone"), "balance", 0, "score", "0", "redBag", "0", "rank", "1", "phoneNumber", r.p("phone"),
                        "caidian", "1", "bankCards", new JsonArray(), "ledger", new JsonArray(), "signDays", 0);
                s.arr("users").add(u);
            }
            s.login(r, u);
            return loginReply(s, u, fresh ? "注册成功" : "登录成功");
        });

        // The session check (LotteryApplication.checkLoginFromServer) reads the shop, coupons and
        // activity text beside the user info.
        StubServer.Handler check = a.get("createCheckLoginRequest");
        a.put("createCheckLoginRequest", r -> {
            Object o = check.handle(r);
            if (r.user != null && o instanceof JsonObject) {
                JsonObject j = (JsonObject) o;
                j.add("caidian", Handlers.shop(s, s(r.user, "caidian")));
                j.add("couponMap", MoneyHandlers.couponMap(s, r.user));
                j.addProperty("activityMsg", Handlers.activityMsg(s));
            }
            return o;
        });

        // ---- recharge: ways, pay info, SMS code; the payment itself stays unpaid (Handlers) ----
        // The data's ways (info "1": only for a complete profile) and pay dialog switch. The browser's way
        // (safari) is a page of this server; the app adds "?" to its address, which falls on the unread pt field.
        a.put("getPrestore", r -> {
            JsonObject p = s.data.getAsJsonObject("prestore");
            JsonArray ways = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("pay")) {
                JsonObject w = e.getAsJsonObject();
                String order = w.has("page") ? MoneyHandlers.order(s, r, null, s(w, "page").replaceAll(".*way=([^&]*).*", "$1")) : null; // the browser's way: its order
                ways.add(payWay(s(w, "payway"), s(w, "t"), w.has("page") ? s.url() + s(w, "page").replace("?", order == null ? "?" : "?order=" + order + "&")
                        : s(w, "url"), s(w, "info")));
            }
            return obj("success", true, "data", obj("pay", ways, "pop", p.get("pop")));
        });
        // One answer for the pay info of a way (banks, default card) and the pay page of the dialogs.
        // A card that getAddBankCard adds needs its first check (verify "1") until senConfirmverify takes the code sent to
        // it; usable is its bank's (the data's banks).
        // The link it hands the phone's browser (payUrl: the h5 ways send "way=<w>&amount=<n>", the pay dialog's rows its
        // pop url) carries the order kept for it; the card ways' (their prestore url) only rides along.
        a.put("getWXPAY", r -> {
            if (r.user == null) return fail("请先登录");
            boolean card = false;
            for (JsonElement e : s.data.getAsJsonObject("prestore").getAsJsonArray("pay"))
                card |= s(e.getAsJsonObject(), "url").equals(r.p("amount")) && s(e.getAsJsonObject(), "payway").matches("smsPay|verPay");
            String link = card ? null : MoneyHandlers.link(s, r, r.p("amount"));
            JsonArray banks = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("bankCards")) {
                JsonObject c = e.getAsJsonObject(), bank = s.find("banks", "name", s(c, "bankname"));
                banks.add(obj("name", s(c, "bankname"), "card", s(c, "cardno"), "logo", s(bank, "logo"), "usable", bank == null ? "0" : s(bank, "usable"), "used", "1",
                        "min", "10", "max", "5000", "bankId", Integer.parseInt(s(c, "id")), "verify", "1".equals(s(c, "verify")) ? "1" : "0"));
            }
            return obj("success", true, "data", obj("payUrl", link != null ? link : s.url() + "pay/unpaid?" + r.p("amount"), "banks", banks,
                    "default", banks.size() > 0 ? banks.get(0) : new JsonObject()));
        });
        // A recharge's code request (the screens pass payUrl, bankId, amount into amount, paytype, bankCardNo) keeps
        // its unpaid order; a card check's (sendFirstCodeRequest: no amount) only gets an order id.
        StubServer.Handler code = r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject card = null;
            for (JsonElement e : r.user.getAsJsonArray("bankCards")) if (s(e.getAsJsonObject(), "id").equals(r.p("paytype"))) card = e.getAsJsonObject();
            if (card == null) return fail("请选择银行卡");
            String order = r.path.endsWith("sendFirstCodeRequest") ? MoneyHandlers.orderNo(s)
                    : MoneyHandlers.order(s, r, r.p("bankCardNo"), s(card, "bankname") + " " + s(card, "cardno"));
            if (order == null) return fail("充值金额有误");
            if (r.path.endsWith("sendFirstCodeRequest")) card.addProperty("codeOrder", order); // the code goes to this card
            return obj("success", true, "msg", "验证码已发送", "data", obj("ipsorderId", order, "other", "", "isPwd", "0"));
        };
        a.put("sendTopUpCodeRequest", code);
        a.put("sendFirstCodeRequest", code);
        // BankBindingActivity passes (payUrl, bankId, order id, SMS code, isPwd) into (cardName, cardNo, idcard, code, mVerify).
        a.put("senConfirmverify", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject card = null;
            for (JsonElement e : r.user.getAsJsonArray("bankCards")) if (s(e.getAsJsonObject(), "id").equals(r.p("cardNo"))) card = e.getAsJsonObject();
            if (card == null) return fail("请选择银行卡");
            if (!card.has("codeOrder") || !s(card, "codeOrder").equals(r.p("idcard"))) return fail("请获取验证码");
            if (!r.p("code").equals(s(home(s), "smsCode"))) return fail("验证码错误");
            card.remove("codeOrder");
            card.addProperty("verify", "0");
            return ok("银行卡验证成功");
        });

        // ---- the "mine" sub-screens: points log, activity zone, push switches ("1" = on) ----
        // The points log, newest first: the screen sends its page (from 1) as "type", 20 rows a page.
        a.put("createMyLottery365JiFenDataRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonArray rows = new JsonArray(), log = scoreLog(r.user);
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject row = log.get(i).getAsJsonObject().deepCopy();
                row.addProperty("createTime", s(row, "detailTime"));
                rows.add(row);
            }
            return Handlers.page(rows, r.i("1", "type"), 20);
        });
        // The data file's activities; an "embed" one is a page of this server.
        a.put("createHuodongDataRequest", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("activities")) {
                JsonObject h = e.getAsJsonObject().deepCopy();
                if ("embed".equals(s(h, "type"))) h.addProperty("url", s.url() + s(h, "url"));
                out.add(h);
            }
            return out;
        });
        // An "embed" activity's page (m/huodong.jsp?id=<n>): its title and text.
        a.put("huodong.jsp", r -> {
            JsonObject h = s.find("activities", "url", "m/huodong.jsp?id=" + r.p("id"));
            return h == null ? new StubServer.Text(404, "活动不存在") : CommunityHandlers.page(s(h, "title"), "<p>" + s(h, "content") + "</p>");
        });
        // CJCPBaoHomePageActivity's banners: one per activity, a tap opens the activity zone.
        a.put("createLotteryLunBoRequest", r -> {
            JsonArray pics = new JsonArray();
            for (JsonElement e : s.arr("activities"))
                pics.add(obj("type", "huodong", "val", s(e.getAsJsonObject(), "url"), "pic", s(e.getAsJsonObject(), "pic")));
            return obj("lun_pic", pics);
        });
        // LevelDescribeActivity shows the answer as its page: the data file's levels, and the
        // user's own when someone is logged in.
        a.put("createGetLevelDescribeRequest", r -> {
            StringBuilder html = new StringBuilder("<html><body><h3>等级说明</h3>");
            if (r.user != null)
                html.append("<p>我的等级：LV").append(s(r.user, "rank")).append("，积分").append(s(r.user, "score")).append("</p>");
            html.append("<table><tr><th>等级</th><th>称号</th><th>所需积分</th></tr>");
            for (JsonElement e : s.arr("levels")) {
                JsonObject l = e.getAsJsonObject();
                html.append("<tr><td>LV").append(s(l, "rank")).append("</td><td>").append(s(l, "name"))
                        .append("</td><td>").append(s(l, "score")).append("</td></tr>");
            }
            return html.append("</table></body></html>").toString();
        });
        a.put("create365PushDataRequest", r -> {
            if (r.user == null) return fail("请先登录");
            if (!r.user.has("push"))
                r.user.add("push", obj("dlt", "1", "ssq", "1", "3d_sjh", "1", "sfzc", "1", "gonggao", "1", "game", "0"));
            return r.user.get("push");
        });
        a.put("createSave365PushDataRequest", r -> {
            if (r.user == null) return obj("success", "false");
            r.user.add("push", new JsonParser().parse(r.p("result")));
            return obj("success", "true");
        });

        // Fund details (TabLayoutFragment): "page" is the tab (0 all; 11.. income, 21.. expense, by
        // the kinds of AccountDetailActivityNew), "pageSize" the page; mode "1" income, "2" expense.
        a.put("createGetFundDetailRequest", r -> {
            String[] in = {"", "充值", "派奖", "红包", "佣金", "其它"}, out = {"", "购彩", "提款", "减款", "保底"};
            int tab = r.i("0", "page");
            JsonArray rows = new JsonArray();
            if (r.user != null) for (JsonElement e : r.user.getAsJsonArray("ledger")) {
                JsonObject l = e.getAsJsonObject();
                boolean income = "收入".equals(s(l, "mark"));
                String[] kinds = income ? in : out;
                int k = tab % 10 - 1;
                if (tab != 0 && (tab / 10 != (income ? 1 : 2) || k > 0 && k < kinds.length && !kinds[k].equals(s(l, "mode"))))
                    continue;
                rows.add(obj("time", s(l, "time"), "des", s(l, "des"), "money", money(Math.abs(d(l, "money"))),
                        "order", s(l, "order"), "mark", s(l, "mark"), "mode", income ? "1" : "2"));
            }
            return obj("success", true, "item", Handlers.page(rows, r.i("1", "pageSize"), 20));
        });

        // ---- forgotten password: ForgetPwdActivity sends (account, phone) as (phone, code), step 2
        // (account, SMS code, phone) as (phone, code, password); the new password goes out by SMS ----
        a.put("createForgetPwdCheckRequest", r -> {
            JsonObject u = s.user(r.p("phone"));
            boolean back = u != null && s(u, "phoneNumber").equals(r.p("code"));
            return obj("back", back, "errMsg", u == null ? "该用户不存在" : back ? "" : "手机号与账户不符");
        });
        a.put("createForgetPwdStep2Request", r -> {
            JsonObject u = s.user(r.p("phone"));
            return obj("isSuccess", String.valueOf(u != null && s(u, "phoneNumber").equals(r.p("password"))
                    && r.p("code").equals(s(home(s), "smsCode"))));
        });

        // UserInfoActivity completes the profile through doEditUserInfo, whose values reach this
        // builder one place over: name = real name, city = ID card, birth = phone, mobile = SMS code;
        // sex = whether the phone is bound (false: 稍后绑定 keeps the name and ID, no code).
        a.put("createEditUserInfoRequest", r -> {
            if (r.user == null) return fail("请先登录");
            boolean bind = !"false".equals(r.p("sex")) && !r.p("birth").isEmpty();
            if (bind && !r.p("mobile").equals(s(home(s), "smsCode"))) return fail("验证码错误");
            if (!r.p("name").isEmpty()) r.user.addProperty("realName", r.p("name"));
            if (!r.p("city").isEmpty()) r.user.addProperty("idCard", r.p("city"));
            if (bind) r.user.addProperty("phoneNumber", r.p("birth"));
            return ok("提交成功");
        });

        // ---- pictures: the avatar and the payment codes, kept in memory and served back ----
        // MyLottery365Activity3 reads "1" (kept) or "0" (refused); the head shows from photoPath.
        a.put("uploadPhoto", r -> {
            JsonObject u = poster(s, r);
            String pic = u == null ? null : picture(s, u, r.p("bitmap"));
            if (pic == null) return "0";
            u.addProperty("photoPath", s.url() + pic.substring(1));
            return "1";
        });
        a.put("picture", r -> {
            JsonObject p = s.find("pictures", "id", r.p("id"));
            return p == null ? new StubServer.Text(404, "图片不存在") : Base64.getDecoder().decode(s(p, "jpeg"));
        });
        // Payment codes: type 1 WeChat, 2 Alipay, 0 the payment proof of a scheme. The screens put
        // their host before the paths they are given.
        a.put("uploadQRCodePhoto", r -> {
            JsonObject u = poster(s, r);
            if (u == null) return fail("请先登录");
            String type = r.p("type");
            JsonObject bet = s.find("bets", "id", r.p("schemeNumber"));
            if (!type.matches("[012]")) return fail("收款码类型有误");
            if (type.equals("0") && bet == null) return fail("方案不存在");
            String pic = picture(s, u, r.p("bitmap"));
            if (pic == null) return fail("图片有误");
            if (!u.has("qrCodes")) u.add("qrCodes", new JsonObject());
            JsonObject codes = u.getAsJsonObject("qrCodes");
            if (type.equals("0")) bet.addProperty("payProof", pic);
            else codes.addProperty(type.equals("1") ? "wechat" : "alipay", pic);
            // a bet paid to the shop by its code goes to the draw once its proof is in
            if (type.equals("0") && "待上传凭证".equals(s(bet, "state"))) bet.addProperty("state", "待开奖");
            JsonObject o = ok(type.equals("0") ? "付款凭证上传成功" : "收款码上传成功");
            o.addProperty("isWechatQrCode", codes.has("wechat"));
            o.addProperty("isAlipayQrCode", codes.has("alipay"));
            return o;
        });
        a.put("createGetUserQRCodeRequest", r -> {
            JsonObject u = poster(s, r);
            if (u == null) return fail("请先登录");
            JsonObject codes = u.getAsJsonObject("qrCodes");
            return obj("success", true, "wechatQrCode", s(codes, "wechat"), "alipayQrCode", s(codes, "alipay"));
        });

        // ---- third-party logins bound to accounts (thirdBinds): errCode 0 unbound, 1 the reason ----
        // MyLottery365MoreActivity passes (the platform's user id, the platform) into (thirdCode, openid).
        a.put("thirdLoginUnBind", r -> r.user == null ? obj("errCode", 1, "errMsg", "请先登录")
                : unbind(s, r.user, r.p("openid"), r.p("thirdCode")));
        // ... and the user id of its session cookie as id: all of that user's bindings.
        a.put("thirdLoginUnBindPhone", r -> r.user == null || !s(r.user, "uid").equals(r.p("id"))
                ? obj("errCode", 1, "errMsg", "请先登录") : unbind(s, r.user, "", ""));

        // NewAddBankActivity passes (bank name, card number) into the builder's (cardno, bankname).
        a.put("getAddBankCard", r -> {
            if (r.user == null) return fail("请先登录");
            String no = r.p("bankname").replace(" ", "");
            if (!no.matches("\\d{12,19}")) return fail("银行卡号有误");
            r.user.getAsJsonArray("bankCards").add(obj("id", String.valueOf(System.currentTimeMillis() % 100000),
                    "cardno", no, "bankname", r.p("cardno"), "verify", "1"));
            return ok("添加成功");
        });
    }

    /** The user's points log, oldest first (made on first use). */
    static JsonArray scoreLog(JsonObject u) {
        if (!u.has("scoreLog")) u.add("scoreLog", new JsonArray());
        return u.getAsJsonArray("scoreLog");
    }

    /**
     * The user's rank follows his points: the highest of the data's levels that they reach. A rise
     * is kept as newRank until the message centre tells it (CommunityHandlers).
     */
    static void rank(StubServer s, JsonObject u) {
        String rank = "1";
        for (JsonElement e : s.arr("levels")) if (d(u, "score") >= d(e.getAsJsonObject(), "score")) rank = s(e.getAsJsonObject(), "rank");
        if (Integer.parseInt(rank) > (int) d(u, "rank")) u.addProperty("newRank", rank);
        u.addProperty("rank", rank);
    }

    /** The uploading user: the session's, else the one its "cookie" field names ("<uid>|<token>"). */
    static JsonObject poster(StubServer s, StubServer.Req r) {
        String c = StubServer.decode(r.p("cookie"));
        return r.user != null ? r.user : s.user(s.sessions.get(c.substring(c.indexOf('|') + 1)));
    }

    /** Keeps a posted JPEG (Base64, as ImageUtil sends it) and gives its path on this server, or null when it is none. */
    static String picture(StubServer s, JsonObject u, String jpeg) {
        byte[] b;
        try { b = Base64.getDecoder().decode(jpeg); } catch (IllegalArgumentException e) { return null; }
        if (b.length < 2 || b[0] != (byte) 0xFF || b[1] != (byte) 0xD8) return null;
        JsonArray pics = s.arr("pictures");
        pics.add(obj("id", pics.size() + 1, "userName", s(u, "userName"), "time", now(), "jpeg", jpeg));
        return "/api/picture?id=" + pics.size();
    }

    /** Drops the user's third-party bindings (those of the platform and its user id, when given). */
    static JsonObject unbind(StubServer s, JsonObject u, String platform, String id) {
        JsonArray binds = s.arr("thirdBinds");
        int before = binds.size();
        for (int i = binds.size() - 1; i >= 0; i--) {
            JsonObject b = binds.get(i).getAsJsonObject();
            if (s(b, "userName").equals(s(u, "userName"))
                    && (platform.isEmpty() || s(b, "platform").equalsIgnoreCase(platform) && s(b, "openid").equals(id)))
                binds.remove(i);
        }
        return binds.size() < before ? obj("errCode", 0, "errMsg", "解绑成功") : obj("errCode", 1, "errMsg", "该账号未绑定第三方登录");
    }

    static JsonObject payWay(String payway, String title, String url, String info) {
        return obj("payway", payway, "t", title, "tx", "", "url", url, "info", info, "logo", StartHandlers.IMG, "android", "1",
                "money", new int[]{10, 50, 100, 500});
    }
}
