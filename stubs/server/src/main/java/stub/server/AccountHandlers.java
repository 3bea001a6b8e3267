package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
 * (login, register, account, recharge, bank cards) where the common table lacks them.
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
                        "nickName", r.p("phone"), "balance", 0, "score", "0", "rank", "1", "phoneNumber", r.p("phone"),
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
                j.addProperty("activityMsg", "");
            }
            return o;
        });

        // ---- recharge: ways, pay info, SMS code; the payment itself stays unpaid (Handlers) ----
        a.put("getPrestore", r -> obj("success", true, "data", obj(
                "pay", new Object[]{payWay("smsPay", "快捷支付", "sms"), payWay("verPay", "银行卡认证支付", "bank"), payWay("qrPay", "微信支付", "way=wxpay")},
                "pop", obj("isPop", "0", "alipay", obj("isShow", "1", "url", "alipay"), "wxpay", obj("isShow", "1", "url", "wxpay")))));
        // One answer for the pay info of a way (banks, default card) and the pay page of the dialogs.
        a.put("getWXPAY", r -> {
            if (r.user == null) return fail("请先登录");
            JsonArray banks = new JsonArray();
            for (JsonElement e : r.user.getAsJsonArray("bankCards")) {
                JsonObject c = e.getAsJsonObject();
                banks.add(obj("name", s(c, "bankname"), "card", s(c, "cardno"), "logo", "", "usable", "1", "used", "1",
                        "min", "10", "max", "5000", "bankId", Integer.parseInt(s(c, "id")), "verify", "0"));
            }
            return obj("success", true, "data", obj("payUrl", s.url() + "pay/unpaid?" + r.p("amount"), "banks", banks,
                    "default", banks.size() > 0 ? banks.get(0) : new JsonObject()));
        });
        StubServer.Handler code = r -> {
            if (r.user == null) return fail("请先登录");
            String order = "CZ" + System.currentTimeMillis() % 100000000L + s.arr("recharges").size();
            s.arr("recharges").add(obj("userName", s(r.user, "userName"), "order", order, "time", now(), "state", "未支付"));
            return obj("success", true, "msg", "验证码已发送", "data", obj("ipsorderId", order, "other", "", "isPwd", "0"));
        };
        a.put("sendTopUpCodeRequest", code);
        a.put("sendFirstCodeRequest", code);
        a.put("senConfirmverify", r -> r.user == null ? fail("请先登录") : ok("银行卡验证成功"));

        // ---- the "mine" sub-screens: points log, activity zone, push switches ("1" = on) ----
        a.put("createMyLottery365JiFenDataRequest", r -> new JsonArray());
        a.put("createHuodongDataRequest", r -> new JsonArray());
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
        // builder one place over: name = real name, city = ID card, birth = phone, mobile = SMS code.
        a.put("createEditUserInfoRequest", r -> {
            if (r.user == null) return fail("请先登录");
            if (!r.p("birth").isEmpty() && !r.p("mobile").equals(s(home(s), "smsCode"))) return fail("验证码错误");
            if (!r.p("name").isEmpty()) r.user.addProperty("realName", r.p("name"));
            if (!r.p("city").isEmpty()) r.user.addProperty("idCard", r.p("city"));
            if (!r.p("birth").isEmpty()) r.user.addProperty("phoneNumber", r.p("birth"));
            return ok("提交成功");
        });

        // NewAddBankActivity passes (bank name, card number) into the builder's (cardno, bankname).
        a.put("getAddBankCard", r -> {
            if (r.user == null) return fail("请先登录");
            String no = r.p("bankname").replace(" ", "");
            if (!no.matches("\\d{12,19}")) return fail("银行卡号有误");
            r.user.getAsJsonArray("bankCards").add(obj("id", String.valueOf(System.currentTimeMillis() % 100000),
                    "cardno", no, "bankname", r.p("cardno")));
            return ok("添加成功");
        });
    }

    static JsonObject payWay(String payway, String title, String url) {
        return obj("payway", payway, "t", title, "tx", "", "url", url, "info", "0", "logo", StartHandlers.IMG, "android", "1",
                "money", new int[]{10, 50, 100, 500});
    }
}
