package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.server.Handlers.home;
import static stub.server.Handlers.loginReply;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.obj;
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
                u = obj("userName", r.p("phone"), "password", "", "nickName", r.p("phone"), "balance", 0, "score", "0",
                        "rank", "1", "phoneNumber", r.p("phone"), "caidian", "1", "bankCards", new JsonArray(),
                        "ledger", new JsonArray(), "signDays", 0);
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
                j.add("couponMap", obj("flag", "0", "count", "0", "url", "", "count2", "0"));
                j.addProperty("activityMsg", "");
            }
            return o;
        });
    }
}
