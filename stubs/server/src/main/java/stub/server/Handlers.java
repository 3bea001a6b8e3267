/*
 * Builds the JSON answers the app's requests get, keyed by request name: register fills the
 * server's api table, and its live table for the live-score proxy calls, with handlers that read
 * the posted fields through the request and answer from the server's data arrays and the logged-in
 * user's object. Handlers that change state, such as bets, group-buy subscriptions, withdrawals,
 * posts, comments and follows, add to or edit those same arrays, so later queries like the bet
 * records, the group-buy hall or a user's page see the change. The static helpers below look
 * lotteries, matches and group buys up by key and shape the rows these answers share, such as user
 * info, scheme details, draw entries, odds and standings. The other part classes' register methods
 * are called last, after this table is filled.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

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
        a.put("createLotteryControlRequest", r -> obj("gcFlag", s(home(s), "gcFlag"))); // "1" opens CJCPBaoHomePageActivity, "2" MainActivity
        a.put("createCheckIsShowSplashAboveLogoRequest", r -> "0");
        a.put("createCheckLoginRequest", r -> r.user == null ? fail("未登录") : loginReply(s, r.user, "登录成功"));
        a.put("creatPhoneThirdLogin", r -> fail("第三方登录不可用"));
        a.put("createDoGetHomeChooseLotteryShopInfo", r -> obj("caidian", s.arr("shops")));
        a.put("createDoGetHomePageInfoRequest", r -> homePage(s, r));
        // the floating 客服 button opens the service page (cptq.jsp) in the browser
        a.put("createSmallProgramRequest", r -> obj("tominipro", s.url() + "touch/cptq.jsp?client=" + (r.user == null ? "" : s(r.user, "userName"))));
        a.put("createGetUrlRequest", r -> StartHandlers.hostUrl(s));
        a.put("getAwardList", r -> awardList(s));
        a.put("createAboutOusRequest", r -> obj("success", true, "phone", s(home(s), "phone"),
                "wechat", s(home(s), "wechat"), "shopImgs", shop(s, r.user != null ? s(r.user, "caidian") : "1").get("licences")));

        // ---- login and registration ----
        a.put("createLoginRequest", r -> {
            JsonObject u = s.user(r.p("username"));
            if (u == null || !s(u, "password").equals(r.p("pwd")))
                return fail("用户名或密码错误");
            s.login(r, u);
            return loginReply(s, u, "登录成功");
        });
        StubServer.Handler register = r -> {
            String name = r.p("username");
            String pwd = r.p("password");
            if (name.isEmpty() || pwd.isEmpty()) return fail("用户名和密码不能为空");
            if (s.user(name) != null) return fail("该用户名已被注册");
            JsonObject u = obj("uid", 10001 + s.arr("users").size(), "userName", name, "password", pwd, "nickName", name, "balance", 0, "score", "0", "redBag", "0",
                    "rank", "1", "phoneNumber", name.matches("1\\d{10}") ? name : "", "realName", "",
                    "idCard", "", "caidian", "1", "bankCards", new JsonArray(), "ledger", new JsonArray(), "signDays", 0);
            s.arr("users").add(u);
            s.login(r, u);
            return loginReply(s, u, "注册成功");
        };
        // RegisterActivity reads a RegisterBean: code "1" when made, errorMsg, isPopup "1" for a
        // sign-up red bag, which the data doesn't give, so it goes on to RegisterSuccessActivity.
        a.put("createRegisterRequest", r -> {
            JsonObject o = (JsonObject) register.handle(r);
            o.addProperty("code", o.get("success").getAsBoolean() ? "1" : "0");
            o.addProperty("errorMsg", s(o, "msg"));
            o.addProperty("isPopup", "0");
            return o;
        });
        // RegisterActivity2 passes (repeated password, phone, SMS code) into (mobile, extCode, idcard).
        a.put("createRegisterRequest2", r -> {
            if (!r.p("idcard").equals(s(home(s), "smsCode"))) return fail("验证码错误");
            JsonObject o = (JsonObject) register.handle(r);
            if (o.get("success").getAsBoolean()) s.user(r.p("username")).addProperty("phoneNumber", r.p("extCode"));
            return o;
        });
        a.put("createGetLoginTextRequest", r -> obj("success", true, "content", s(home(s), "loginText")));
        StubServer.Handler sendCode = r -> {
            JsonObject o = ok("验证码已发送");
            o.addProperty("isReg", s.user(r.p("phone")) == null ? "1" : "0");
            return o;
        };
        a.put("sendVerificationCodeRequest", sendCode);
        a.put("sendVerificationCodeRegisterRequest", sendCode);
        // SMS stand-in: no message goes out; the code to enter is the data file's smsCode, for a red
        // envelope (the request names no phone: the user's own) its hbSmsCode, which sending it accepts.
        // A user without a phone (phoneFlag "2") binds one by texting: "<number>-<text>", the number
        // the data's smsNumber, the text naming the user; the phone's SMS app sends it.
        a.put("createGetRandomCodeRequest", r -> {
            JsonObject o = ok("验证码已发送");
            boolean text = r.user != null && s(r.user, "phoneNumber").isEmpty() && !r.p("phone").isEmpty();
            o.addProperty("msg", text ? s(home(s), "smsNumber") + "-BD" + s(r.user, "userName")
                    : r.p("phone").isEmpty() ? s(s.data, "hbSmsCode") : s(home(s), "smsCode"));
            return o;
        });
        a.put("createExitRequest", r -> {
            s.sessions.remove(r.cookie);
            return obj("success", true);
        });
        a.put("createSignInfoRequest", r -> {
            if (r.user == null) return fail("请先登录");
            int day = (int) d(r.user, "signDays");
            if (!"true".equals(r.p("goon"))) return obj("success", true, "day", day);
            if (today().equals(s(r.user, "signDate"))) return fail("今天已经签到过了");
            r.user.addProperty("signDays", day % 7 + 1);
            r.user.addProperty("signDate", today());
            r.user.addProperty("score", String.valueOf((int) d(r.user, "score") + 10));
            AccountHandlers.rank(s, r.user);
            AccountHandlers.scoreLog(r.user).add(obj("detail", "签到", "detailTime", now(), "score", "10", "mode", "IN", "remainScore", s(r.user, "score")));
            return obj("success", true, "message", "签到成功", "day", day % 7 + 1, "top", "10|积分",
                    "word1", "连续签到" + (day % 7 + 1) + "天", "word2", "获得10积分",
                    "link", s((JsonObject) s.api.get("createShareAppRequest").handle(r), "link"));
        });

        // ---- award results and periods ----
        a.put("getAwardHistoryList", r -> {
            JsonObject lot = lottery(s, r.p("lotType"));
            JsonArray page = new JsonArray();
            if (lot != null) {
                JsonArray draws = lot.getAsJsonArray("draws");
                int from = (r.i("1", "pageIndex") - 1) * 10;
                for (int i = Math.max(0, from); i < Math.min(draws.size(), from + 10); i++)
                    page.add(drawEntry(lot, draws.get(i).getAsJsonObject()));
            }
            return obj("pagination", page);
        });
        a.put("getMatchAwardHistoryListRequest", r -> matchAward(s, r));
        a.put("GetSFCAwardDetailRequest", r -> {
            JsonObject lot = lottery(s, "SFZC"), dr = null;
            for (JsonElement e : lot.getAsJsonArray("draws"))
                if (s(e.getAsJsonObject(), "periodId").equals(r.p("issueNo")) || s(e.getAsJsonObject(), "periodNumber").equals(r.p("issueNo"))) dr = e.getAsJsonObject();
            if (dr == null) return fail("无此期开奖");
            JsonArray ms = new JsonArray();
            String[] res = s(dr, "result").split("\\|");
            JsonArray teams = dr.getAsJsonArray("matches");
            for (int i = 0; i < res.length && i < teams.size(); i++)
                ms.add(obj("homeTeamName", s(teams.get(i).getAsJsonObject(), "home"), "guestTeamName", s(teams.get(i).getAsJsonObject(), "away"), "result", res[i]));
            JsonObject pd = dr.getAsJsonObject("sfc").deepCopy();
            pd.addProperty("periodId", (int) d(dr, "periodId"));
            pd.addProperty("result", s(dr, "result"));
            pd.addProperty("createTime", s(dr, "prizeTime"));
            return obj("matchArr", ms, "periodData", pd);
        });
        a.put("createGetGaoPinLotteryLastPeriodInfoRequest", r -> {
            JsonObject lot = lottery(s, r.p("callWhat"));
            return lot == null ? fail("无此彩种") : obj("periodNumber", s(lot, "period"), "endTimeSecond", secondsUntil(s(lot, "endTime")));
        });
        a.put("createGetSscPeriodInfoRequest", r -> periodInfo(s, lottery(s, r.p("number"))));

        // ---- bets, chases, group buys ----
        StubServer.Handler bet = r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject lot = lottery(s, r.p("caizhong"));
            boolean chase = "true".equals(r.p("chase"));
            double cost = r.num(chase ? "totalCostOfChase" : "schemeCost", "schemeCost");
            if (lot == null || cost <= 0) return fail("投注内容有误");
            String id = "TZ" + System.currentTimeMillis() % 100000000L + s.arr("bets").size();
            boolean together = r.p("shareType").toUpperCase().startsWith("TOGETHER");
            int shares = together ? r.i("1", "share") : 1;
            // a sponsor pays the own shares and the guarantee (baodi) at once
            double own = together ? r.num("subscriptionCost", "schemeCost") : cost, paid = own + (together ? r.num("baodiCost") : 0);
            // a bet of the shop's payment confirmation is paid to the shop by its code: it waits for that proof, the balance stays
            boolean byCode = r.path.endsWith("createGetBetQRCodeRequest");
            if (!byCode && paid > d(r.user, "balance")) return fail("账户余额不足，完成此次交易共需要" + money(paid) + "元");
            if (!byCode) pay(r.user, paid, (chase ? "追号" : together ? "发起合买" : "购彩") + " " + s(lot, "name"), id);
            JsonObject b = obj("id", id, "userName", s(r.user, "userName"), "lotteryType", s(lot, "type"),
                    "periodNumber", r.p("periodNumber").isEmpty() ? s(lot, "period") : r.p("periodNumber"),
                    "cost", cost, "paid", byCode ? 0 : paid, "chase", chase, "periods", r.i("1", "periodSizeOfChase"),
                    "multiple", r.i("1", "multiple"), "content", r.p("content", "items", "data"), "time", now(), "state", byCode ? "待上传凭证" : "待开奖",
                    "way", together ? "合买" : "");
            s.arr("bets").add(b);
            if (together) {
                JsonArray joins = new JsonArray(); // the sponsor's own shares first
                joins.add(obj("userName", s(r.user, "userName"), "nickName", s(r.user, "nickName"),
                        "shares", (int) Math.round(own / cost * shares), "cost", own, "time", now()));
                // the title comes URL-encoded (CreateGroupBuyActivity)
                s.arr("groupBuys").add(obj("id", 1000 + s.arr("groupBuys").size() + 1, "schemeNumber", id,
                    "lotteryType", s(lot, "type"), "periodNumber", s(b, "periodNumber"), "sponsor", s(r.user, "userName"),
                    "sponsorName", s(r.user, "nickName"), "title", StubServer.decode(r.p("title")), "description", r.p("description"),
                    "schemeCost", cost, "share", shares, "soldShares", (int) Math.round(own / cost * shares), "baodiCost", paid - own,
                    "commissionRate", r.num("commissionRate"), "secretType", r.p("secretType"),
                    "mode", r.p("mode"), "multiple", r.i("1", "multiple"), "units", r.i("1", "units"), "playType", r.p("playType"),
                    "passTypeText", r.p("passTypeText"), "record", "0", "createTime", now(), "content", s(b, "content"),
                    "matchKeys", GroupbuyHandlers.matchKeys(b.get("content")), "joins", joins));
            }
            JsonObject o = ok("投注成功");
            o.addProperty("schemeNumber", id);
            return o;
        };
        a.put("createBet", bet);
        a.put("createYLCBetRequest", bet);
        a.put("doHeMaiPay", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject g = groupBuy(s, r.p("id"));
            if (g == null) return fail("方案不存在");
            if ("已撤单".equals(s(g, "state"))) return fail("方案已撤单，不能认购");
            double unit = d(g, "schemeCost") / d(g, "share");
            int shares = (int) Math.round(r.num("subscriptionCost") / unit);
            int left = (int) (d(g, "share") - d(g, "soldShares"));
            if (shares <= 0 || shares > left) return fail("认购份数有误，剩余" + left + "份");
            if (shares * unit > d(r.user, "balance")) return fail("账户余额不足，完成此次交易共需要" + money(shares * unit) + "元");
            pay(r.user, shares * unit, "认购合买方案" + s(g, "schemeNumber"), s(g, "schemeNumber"));
            g.addProperty("soldShares", (int) d(g, "soldShares") + shares);
            g.getAsJsonArray("joins").add(obj("userName", s(r.user, "userName"), "nickName", s(r.user, "nickName"),
                    "shares", shares, "cost", shares * unit, "time", now()));
            s.arr("bets").add(obj("id", s(g, "schemeNumber"), "userName", s(r.user, "userName"), "lotteryType", s(g, "lotteryType"),
                    "periodNumber", s(g, "periodNumber"), "cost", shares * unit, "paid", shares * unit, "chase", false, "periods", 1,
                    "multiple", 1, "content", "", "time", now(), "state", "待开奖", "way", "合买"));
            return ok("认购成功");
        });
        StubServer.Handler hemaiList = r -> {
            JsonArray out = new JsonArray();
            JsonObject lot = lottery(s, r.p("orderWay"));
            for (JsonElement e : s.arr("groupBuys")) {
                JsonObject g = e.getAsJsonObject();
                if ((lot == null || s(lot, "type").equals(s(g, "lotteryType"))) && GroupbuyHandlers.sponsoredBy(g, r.p("orderColumn"))
                        && (!r.path.endsWith("getHeMaiFilterList") || GroupbuyHandlers.filtered(g, r.i("0", "rows"), r.i("0", "beginMoney"), r.i("0", "endMoney")))) out.add(hemaiItem(g));
            }
            // no scheme answers the search or 筛选 at all: an empty pagination, as the hall reads "none" (its 暂无 hint)
            if (out.size() == 0) return obj("pagination", "");
            return obj("pagination", page(GroupbuyHandlers.hallOrder(out, r.p("lotteryType")), r.i("1", "page"), 20));
        };
        a.put("getHeMaiFilterList", hemaiList);
        a.put("getHeMaiList", hemaiList);
        // Detail screens pass (lottery type, scheme number, scheme id) into (programNum, loginNum, programKey).
        a.put("getHeMaiItemDetail", r -> {
            JsonObject g = scheme(s, r.p("loginNum"));
            if (g == null) g = scheme(s, r.p("programKey"));
            if (g == null) return fail("方案不存在");
            JsonObject o = hemaiDetail(s, g); // its sponsor may cancel (撤单) it until the draw
            o.addProperty("canCancelScheme", r.user != null && s(g, "sponsor").equals(s(r.user, "userName")) && pending(g));
            return GroupbuyHandlers.shown(s, g, r.user, o);
        });
        // (play type, scheme number or chase id) into (order, forecastIssue).
        a.put("getDetail", r -> {
            JsonObject g = scheme(s, r.p("forecastIssue"));
            return g == null ? fail("方案不存在") : GroupbuyHandlers.shown(s, g, r.user, hemaiDetail(s, g));
        });

        // Match lists for the match bet screens (JinCaiInfo parsers): path in "data" names the play.
        a.put("createJCZQ", r -> {
            String path = r.p("data");
            boolean basket = path.contains("jclq");
            String play = path.replaceAll(".*playType=([A-Z]+).*", "$1");
            String[] plays = basket ? new String[]{"SF", "RFSF", "SFC", "DXF"} : new String[]{"FSPF", "SPF", "JQS", "BF", "BQQ"};
            boolean nested = basket ? play.equals("HT") : play.equals("HT") || play.equals("SPF");
            JsonObject byDay = new JsonObject(), rate = new JsonObject();
            if (nested) for (String pl : plays) rate.add(pl, new JsonObject());
            for (JsonObject m : matches(s, basket ? "basketball" : "football", "open")) {
                String day = s(m, "matchDate");
                if (!byDay.has(day)) byDay.add(day, new JsonArray());
                String t = s(m, "time");
                byDay.getAsJsonArray(day).add(obj("matchKey", s(m, "id"), "matchKeyText", s(m, "num"),
                        "lineId", Integer.parseInt(s(m, "num").replaceAll("\\D", "")), "homeTeamName", s(m, "home"),
                        "guestTeamName", s(m, "away"), "gameName", s(m, "league"), "periodNumber", day.replace("-", ""),
                        "webOfficialEndTime", t, "openFlag", 4095, "handicap", s(m, "rq"), "singleHandicap", s(m, "rq"),
                        "singleTotalScore", s(m, "total")));
                if (nested) for (String pl : plays) rate.getAsJsonObject(pl).add(s(m, "id"), odds(m, basket, pl));
                else rate.add(s(m, "id"), odds(m, basket, play));
            }
            JsonObject lot = lottery(s, basket ? "JCLQ" : "JCZQ");
            return obj("periodId", Long.parseLong(s(lot, "period")) % 1000000, "matchMap", byDay, "rateData", rate, "infoMap", rate);
        });

        StubServer.Handler sfzc = r -> {
            JsonObject lot = lottery(s, "SFZC");
            JsonArray ms = new JsonArray();
            JsonObject pjop = new JsonObject();
            int i = 0;
            for (JsonElement e : lot.getAsJsonArray("matches")) {
                JsonObject m = e.getAsJsonObject();
                JsonArray o = m.getAsJsonArray("odds");
                ms.add(obj("homeTeamName", s(m, "home"), "guestTeamName", s(m, "away"), "gameName", s(m, "league"),
                        "lineId", String.valueOf(++i), "periodNumber", s(lot, "period"), "matchTime", s(m, "time")));
                pjop.add(String.valueOf(i), obj("win", o.get(0).getAsString(), "draw", o.get(1).getAsString(),
                        "lost", o.get(2).getAsString(), "mid", s(lot, "period") + i));
            }
            return obj("matchs", ms, "periodId", Integer.parseInt(s(lot, "period")), "periodNumber", s(lot, "period"),
                    "compoundPeriodSales", s(lot, "endTime"), "periods", obj(s(lot, "period"), "true"), "pjop", pjop);
        };
        a.put("createSFZC14", sfzc);
        a.put("createSFZC9", sfzc);

        // ---- account details ----
        a.put("createShowUserInfoRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject o = ok("");
            JsonObject info = userInfo(s, r.user);
            info.addProperty("phoneFlag", s(r.user, "phoneNumber").isEmpty() ? "2" : "0");
            o.add("info", info);
            return o;
        });
        a.put("createChangeNameRequest", r -> {
            if (r.user == null) return fail("请先登录");
            r.user.addProperty("nickName", r.p("nick"));
            return ok("修改成功");
        });
        a.put("createModifyPwdRequest", r -> {
            if (r.user == null) return fail("请先登录");
            // The screen passes (new, old) into (oldPwd, newPwd).
            if (!s(r.user, "password").equals(r.p("newPwd"))) {
                JsonObject o = fail("原密码错误");
                o.addProperty("actionErrors", "原密码错误"); // the screen shows this value as it is
                return o;
            }
            r.user.addProperty("password", r.p("oldPwd"));
            return ok("密码修改成功");
        });
        // The record screen passes (record type + 1, page number) into the builders' (page, pageSize):
        // type 0 all, 1 awaiting the draw, 2 own bets, 3 chases, 6 won.
        StubServer.Handler betRecords = r -> {
            JsonArray out = new JsonArray();
            int type = r.i("1", "page") - 1;
            if (r.user != null) for (JsonElement e : s.arr("bets")) {
                JsonObject b = e.getAsJsonObject(), won = win(s, s(b, "id"), s(b, "userName"));
                boolean chase = d(b, "periods") > 1;
                String state = won != null ? "中奖" + money(d(won, "prize")) + "元" : s(b, "state"); // a won bet with its prize (the data's wins)
                if (!s(b, "userName").equals(s(r.user, "userName")) || type == 1 && !"待开奖".equals(state)
                        || type == 2 && chase || type == 3 && !chase || type == 6 && !state.contains("中奖")) continue;
                JsonObject lot = lottery(s, s(b, "lotteryType"));
                out.add(obj("cid", s(b, "id"), "key", s(lot, "key"), "type", s(b, "lotteryType"), "name", s(lot, "name"),
                        "time", s(b, "time"), "des", state, "color", "#999999", "zhuihaoId", d(b, "periods") > 1 ? s(b, "id") : "",
                        "mode", (d(b, "periods") > 1 ? "追号 " : s(b, "way").isEmpty() ? "自购 " : s(b, "way") + " ") + money(d(b, "cost")) + "元", "yyPiao", "0",
                        "periodNumber", s(b, "periodNumber"), "money", money(d(b, "cost"))));
            }
            return obj("success", true, "item", page(out, r.i("1", "pageSize"), 20));
        };
        a.put("getBetRecordRequestNew", betRecords);
        // Another user's records: (user, "together" 合单 / "self" 自购, page) come as (date, endTime, page).
        a.put("createGetBetPeopleRecordRequest", r -> {
            JsonArray out = new JsonArray();
            boolean together = "together".equals(r.p("endTime"));
            for (JsonElement e : s.arr(together ? "groupBuys" : "bets")) {
                JsonObject b = e.getAsJsonObject();
                boolean joined = false;
                if (together) for (JsonElement j : b.getAsJsonArray("joins")) joined |= s(j.getAsJsonObject(), "userName").equals(r.p("date"));
                if (together ? !joined && !s(b, "sponsor").equals(r.p("date"))
                        : !s(b, "userName").equals(r.p("date")) || groupBuy(s, s(b, "id")) != null) continue;
                JsonObject lot = lottery(s, s(b, "lotteryType"));
                String way = together ? "合买" : d(b, "periods") > 1 ? "追号" : "自购", state = s(b, "state").isEmpty() ? "待开奖" : s(b, "state");
                out.add(obj("lotteryType", s(lot, "key"), "playType", "", "periNumber", s(b, "periodNumber"),
                        "wayHelp", way, "way", way, "cost", money(d(b, together ? "schemeCost" : "cost")), "winingStatus", state,
                        "sponsorName", s(s.user(s(b, together ? "sponsor" : "userName")), "nickName"),
                        "schemeId", s(b, "id"), "schemeNumber", s(b, together ? "schemeNumber" : "id"), "shcemeState", state, "bouns", "0",
                        "bounusString", state + "_153,153,153", "createTime", s(b, together ? "createTime" : "time")));
            }
            return page(out, r.i("1", "page"), 20);
        });
        a.put("createGetBetRecordRequestNew", betRecords);
        a.put("createGetBetRecordRequest", betRecords);
        // The screen passes (type tab, page number) into the builder's (page, pageSize).
        a.put("createGetAccountDetailRequest", r -> {
            JsonArray out = new JsonArray();
            if (r.user != null) for (JsonElement e : page(r.user.getAsJsonArray("ledger"), Math.max(1, r.i("1", "pageSize")), 20)) {
                JsonObject x = e.getAsJsonObject();
                out.add(obj("createTimeStr", s(x, "time"), "createTime", s(x, "time"), "money", s(x, "money"), "mode", s(x, "mode"),
                        "type", s(x, "mark"), "remark", s(x, "des"), "remarkString", s(x, "des"), "remarkSchemeNumber", s(x, "order"),
                        "resultMoney", s(x, "balance"), "userName", s(r.user, "userName"), "time", s(x, "time"), "des", s(x, "des"),
                        "order", s(x, "order"), "mark", s(x, "mark")));
            }
            return obj("success", true, "result", out);
        });
        // Message centre: nothing new.
        a.put("MyRedDetail", r -> {
            JsonArray list = r.user == null || !r.user.has("redBags") ? new JsonArray() : r.user.getAsJsonArray("redBags");
            double all = 0;
            for (JsonElement e : list) all += d(e.getAsJsonObject(), "money");
            return obj("data", obj("list", list, "regInfo", obj("myAllMoney", money(all), "myAllCount", String.valueOf(list.size()))));
        });
        a.put("createGetRechargeDataRequest", r -> r.user == null ? fail("请先登录") : obj("success", true,
                "yue", money(d(r.user, "balance")), "yhm", s(r.user, "userName"), "isWanShan", !s(r.user, "realName").isEmpty(),
                "isHuoDong", false, "isCanyu", false, "hdName", "", "msg", "", "selectFailedReason", ""));
        // Card recharge: the code request kept the order (AccountHandlers); the payment stand-in never pays, so no money arrives.
        // The screens pass (payUrl, bankId, order id, SMS code, isPwd, other) into (mVerify, code, cardName, cardNo, amount, extra).
        a.put("senConfirmrecharge", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject order = s.find("recharges", "order", r.p("cardName"));
            if (order == null || !s(order, "userName").equals(s(r.user, "userName"))) return fail("订单不存在");
            return fail("支付未完成，订单未支付");
        });
        a.put("getWithdraw", r -> {
            if (r.user == null) return fail("请先登录");
            // The screen passes (bank card id, money) into the builder's (amount, cardno).
            double amount = r.num("cardno");
            JsonObject card = null;
            for (JsonElement c : r.user.getAsJsonArray("bankCards"))
                if (s(c.getAsJsonObject(), "id").equals(r.p("amount"))) card = c.getAsJsonObject();
            if (card == null) return fail("请选择银行卡");
            // Each request waiting to be handled holds its amount: the next one sees what is left.
            double left = d(r.user, "balance");
            for (JsonElement e : s.arr("withdraws"))
                if (s(e.getAsJsonObject(), "userName").equals(s(r.user, "userName")) && s(e.getAsJsonObject(), "state").equals("待处理"))
                    left -= d(e.getAsJsonObject(), "amount");
            if (amount <= 0 || amount > left + 0.0001) return fail("提现金额有误，可提现" + money(left) + "元");
            // its id (the record's 提款明细 asks by it) stays: withdraws are never removed
            s.arr("withdraws").add(obj("id", String.valueOf(s.arr("withdraws").size() + 1), "userName", s(r.user, "userName"),
                    "amount", money(amount), "cardno", s(card, "cardno"), "bank", s(card, "bankname"), "time", now(), "state", "待处理"));
            return ok("提现申请已提交，等待处理");
        });
        a.put("getWithdrawList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("withdraws")) {
                JsonObject w = e.getAsJsonObject();
                if (r.user != null && s(w, "userName").equals(s(r.user, "userName")))
                    out.add(obj("id", s(w, "id"), "money", s(w, "amount"), "time", s(w, "time"), "state", s(w, "state"), "card", s(w, "cardno"),
                            "bank", s(w, "bank"), "name", s(r.user, "realName"), "way", "银行卡"));
            }
            // a page past the end leaves drawList out: the app ends its loading on a null list only
            JsonArray list = page(out, r.i("1", "page"), 20);
            return obj("success", true, "data", obj("drawList", list.size() == 0 ? null : list));
        });
        a.put("getBankList", r -> {
            JsonArray out = new JsonArray();
            if (r.user != null) for (JsonElement e : r.user.getAsJsonArray("bankCards")) {
                JsonObject c = e.getAsJsonObject();
                out.add(obj("bankId", s(c, "id"), "card", s(c, "cardno"), "name", s(c, "bankname"), "logo", s(s.find("banks", "name", s(c, "bankname")), "logo")));
            }
            return obj("success", true, "data", obj("banks", out));
        });
        a.put("getRelieveBankCard", r -> {
            if (r.user == null) return fail("请先登录");
            JsonArray cards = r.user.getAsJsonArray("bankCards");
            for (int i = cards.size() - 1; i >= 0; i--)
                if (s(cards.get(i).getAsJsonObject(), "id").equals(r.p("id"))) {
                    cards.remove(i);
                    return ok("解绑成功");
                }
            return fail("银行卡不存在");
        });
        a.put("getAllBankList", r -> {
            JsonObject out = new JsonObject();
            for (JsonElement e : s.arr("banks")) {
                JsonObject b = e.getAsJsonObject();
                if (!out.has(s(b, "group"))) out.add(s(b, "group"), new JsonArray());
                out.getAsJsonArray(s(b, "group")).add(b);
            }
            return out;
        });

        // ---- copy hall, experts, lottery hall ----
        a.put("createGenDanHallRequest", r -> obj("array", page(GroupbuyHandlers.copyOrder(schemes(s, lottery(s, r.p("lot"))), r.p("mode")), r.i("1", "pageNo"), 20)));
        // Match bet confirm: the data's switches (betBtnMode 1 plain payment, 2 预约投注; needShowAlert 1 with alertMoney).
        a.put("getYYTZ", r -> s.data.getAsJsonObject("yytz"));
        // 周胜率榜 (mode 1) / 周盈利率榜 (mode 2)
        a.put("createCowManRankListRequest", r -> obj("array", page(GroupbuyHandlers.sorted(experts(s, r, false),
                "2".equals(r.p("mode")) ? "profit" : "winning", true), r.i("1", "pageNo"), 20)));
        a.put("createCowManFollowListRequest", r -> obj("array", page(experts(s, r, true), r.i("1", "pageNo"), 20)));
        a.put("createUserAttentionRequest", r -> {
            if (r.user == null) return fail("请先登录");
            String who = r.p("nick"), me = s(r.user, "userName");
            if (s.user(who) == null || who.equals(me)) return fail("无法关注");
            JsonObject f = null;
            for (JsonElement e : s.arr("follows"))
                if (s(e.getAsJsonObject(), "from").equals(me) && s(e.getAsJsonObject(), "to").equals(who)) f = e.getAsJsonObject();
            boolean follow = !"2".equals(r.p("mode")); // mode 1 follows, 2 stops following
            if (follow && f == null) s.arr("follows").add(obj("from", me, "to", who, "time", now()));
            if (!follow && f != null) s.arr("follows").remove(f);
            JsonObject o = ok(follow ? "关注成功" : "已取消关注");
            o.addProperty("errCode", "10000"); // the copy expert's page reads success as errCode 10000
            return o;
        });

        StubServer.Handler hall = r -> {
            JsonObject o = obj("date", now(), "worldclub", "{}");
            o.add("info", homePage(s, r).get("info"));
            return o;
        };
        a.put("createGetGcHallDataRequest", hall);
        a.put("createGetMoreLotteriesDataRequest", hall);
        a.put("createMainPageRequest", hall);
        a.put("getGroupBuyPersonDetail", r -> {
            JsonObject g = groupBuy(s, r.p("schemeID"));
            JsonArray out = new JsonArray();
            if (g != null) for (JsonElement e : g.getAsJsonArray("joins")) {
                JsonObject j = e.getAsJsonObject();
                if (r.p("nickName").isEmpty() || r.p("nickName").equals(s(j, "userName")))
                    out.add(obj("userName", s(j, "nickName"), "share", s(j, "shares"), "createTime", s(j, "time")));
            }
            return obj("state", g == null ? "0" : "1", "result", out);
        });

        // ---- community: posts, comments, follows, news ----
        // A section's posts (Source; "80" is the news section, its items shown as posts, tid
        // CommunityHandlers.NEWS_TID + id), iPatTime
        // of them from offset iLotteryID.
        StubServer.Handler feed = r -> {
            JsonArray out = new JsonArray(), page = new JsonArray();
            if ("80".equals(r.p("Source"))) for (JsonElement e : s.arr("news")) {
                JsonObject n = e.getAsJsonObject();
                out.add(obj("tid", CommunityHandlers.NEWS_TID + Integer.parseInt(s(n, "id")), "author", CommunityHandlers.NEWS_AUTHOR, "authorid", 0, "subject", s(n, "title"), "message", s(n, "summary"),
                        "datelineStr", s(n, "time"), "dateline", epoch(s(n, "time")), "lastpostStr", s(n, "time"), "views", 0,
                        "replies", 0, "digest", 0, "attachment", 0, "favtimes", 0, "icon", 0, "displayorder", 0, "rank", "1",
                        "avatarphoto", "", "redKey", ""));
            }
            else for (JsonElement e : s.arr("posts"))
                if (r.p("Source").isEmpty() || r.p("Source").equals(s(e.getAsJsonObject(), "forum"))) out.add(postInfo(s, e.getAsJsonObject()));
            for (int i = r.i("0", "iLotteryID"); i < Math.min(out.size(), r.i("0", "iLotteryID") + r.i("20", "iPatTime")); i++) page.add(out.get(i));
            return page;
        };
        a.put("createGetBBSPostInfoRequest", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("forums")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                int today = 0, total = 0;
                for (JsonElement p : s.arr("posts"))
                    if (s(p.getAsJsonObject(), "forum").equals(s(f, "value"))) {
                        total++;
                        if (s(p.getAsJsonObject(), "time").startsWith(today())) today++;
                    }
                f.addProperty("todayCount", String.valueOf(today));
                f.addProperty("totalCount", String.valueOf(total));
                out.add(f);
            }
            return obj("errorCode", 29000, "errorString", "", "bbs", out, "worldclub", obj("flag", "0", "pic", "", "url", ""));
        });
        a.put("createBBSShuoShuoItemNewRequest", feed);
        a.put("createBBSShuoShuoItemNewRequest2", feed);
        // The posting screen passes (user, text, ..., @'d users, section) into (type_id, topic_info, ..., lotteryPlanPoints, user_id).
        a.put("createPostMessageRequest", r -> {
            if (r.user == null) return obj("errorCode", -1, "errorString", "请先登录");
            String text = r.p("topic_info");
            if (text.isEmpty()) return obj("errorCode", -1, "errorString", "内容不能为空");
            JsonArray pics = CommunityHandlers.pics(s, r.user, r.p("picName"));
            if (pics == null) return obj("errorCode", -1, "errorString", "图片未上传");
            JsonArray at = new JsonArray(); // the users the post @'s (lotteryPlanPoints; [""] when none)
            if (!r.p("lotteryPlanPoints").isEmpty()) for (JsonElement e : GSON.fromJson(r.p("lotteryPlanPoints"), JsonArray.class)) {
                if (e.isJsonNull() || e.getAsString().isEmpty()) continue;
                JsonObject u = s.user(e.getAsString());
                if (u == null) return obj("errorCode", -1, "errorString", "@的用户不存在：" + e.getAsString());
                if (!at.contains(u.get("userName"))) at.add(u.get("userName"));
            }
            s.arr("posts").add(obj("tid", String.valueOf(1 + s.arr("posts").size()), "author", s(r.user, "userName"),
                    "nickName", s(r.user, "nickName"), "forum", r.p("user_id"), "message", text, "pics", pics, "time", now(),
                    "views", 0, "favs", new JsonArray(), "at", at));
            return obj("errorCode", 0, "errorString", "发表成功");
        });
        a.put("createDelMyPostRequest", r -> {
            JsonObject p = s.find("posts", "tid", r.p("messgaeID"));
            if (p == null || r.user == null || !s(p, "author").equals(s(r.user, "userName")))
                return obj("errorCode", -1, "errorString", "无法删除");
            s.arr("posts").remove(p);
            return obj("errorCode", 29000, "errorString", "删除成功");
        });
        a.put("createGetPostInfoByIdRequest", r -> postDetail(s, r, r.p("topicId"), true));
        // Community pages asked for by path: content "/bbsapiV3.jsp?action=<action>", the page's
        // fields in inputParams; typetag is the paging cursor (empty: first page, all on one page).
        a.put("createDataAutoNewsV3", r -> {
            String action = r.p("content").replaceAll(".*action=(\\w+).*", "$1");
            boolean first = r.p("typetag").isEmpty();
            if (action.equals("getBBSReply")) return r.i("0", "tid") > CommunityHandlers.SYSTEM_TID
                    ? CommunityHandlers.newsDetail(s, r.user, r.p("tid"), first) : postDetail(s, r, r.p("tid"), first);
            if (action.equals("addReview")) {
                JsonObject c = s.find("comments", "pid", r.p("pid"));
                if (c == null || r.user == null) return obj("errorCode", -1, "errorString", "操作失败");
                String k = "0".equals(r.p("review")) ? "against" : "support";
                c.addProperty(k, (int) d(c, k) + 1);
                return obj("errorCode", 29000, "errorString", "操作成功");
            }
            JsonArray out = new JsonArray();
            boolean system = r.p("typeid").equals("87") && action.matches("getBBSNewThread|getBBSSearch"); // the system board
            for (JsonElement e : !first ? new JsonArray() : system ? CommunityHandlers.notices(s, r.user) : s.arr("posts")) {
                JsonObject p = e.getAsJsonObject(), info = system ? p : postInfo(s, p);
                if (action.equals("getBBSNewThread") && (system || r.p("typeid").equals(s(p, "forum")))) {
                    JsonObject row = new JsonObject();
                    String[] keys = {"tid", "author", "authorid", "subject", "datelineStr", "lastpostStr", "views", "replies", "digest",
                            "attachment", "favtimes", "icon", "displayorder", "rank", "", "message", "", "", "redKey"};
                    for (int i = 0; i < keys.length; i++) if (!keys[i].isEmpty()) row.addProperty("a" + (i + 1), s(info, keys[i]));
                    row.addProperty("a18", s(info, "avatarphoto").isEmpty() ? StartHandlers.IMG : s(info, "avatarphoto")); // the author's kept head, else the placeholder
                    row.addProperty("a17", info.get("attachmentJson").toString());
                    out.add(row);
                }
                if (action.equals("getBBSThreadName") && s(p, "author").equals(r.p("userName"))
                        || action.equals("myFavorite") && p.getAsJsonArray("favs").contains(new JsonPrimitive(r.p("userName")))
                        || action.equals("getBBSSearch") && !r.p("kw").isEmpty() && s(p, "message").contains(r.p("kw"))) out.add(info);
            }
            return obj("errorCode", 29000, "errorString", "", "list", out, "typetag", first ? "1" : r.p("typetag"));
        });
        // A comment comes as (post, user, text) in (topicId, classId, reply); a reply to a comment as
        // (post, user, text, comment id, ...) in (topicId, classId, commentTopicId, commentId, ...).
        StubServer.Handler comment = r -> {
            if (r.user == null) return obj("errorCode", -1, "errorString", "请先登录");
            String tid = r.p("topicId");
            String text = r.p("reply", "commentTopicId");
            if (s.find("posts", "tid", tid) == null || text.isEmpty()) return obj("errorCode", -1, "errorString", "评论失败");
            s.arr("comments").add(obj("pid", String.valueOf(1 + s.arr("comments").size()), "tid", tid,
                    "author", s(r.user, "userName"), "nickName", s(r.user, "nickName"), "message", text,
                    "replyTo", r.p("commentId"), "time", now()));
            return obj("errorCode", 29000, "errorString", "评论成功");
        };
        a.put("createCommentRequest", comment);
        a.put("createReplyCommentRequest", comment);
        a.put("createGetForumPostCommentsInfoRequest", r -> comments(s, r.p("sTopicID")));
        // (user, post, "add"/"del") in (CollectID, Nickname, User_ID).
        a.put("createShouCangRequest", r -> {
            JsonObject p = s.find("posts", "tid", r.p("Nickname"));
            if (p == null || r.user == null) return obj("errorCode", -1, "errorString", "收藏失败");
            JsonArray favs = p.getAsJsonArray("favs");
            boolean add = !"del".equals(r.p("User_ID"));
            favs.remove(r.user.get("userName"));
            if (add) favs.add(r.user.get("userName"));
            return obj("errorCode", 29000, "errorString", add ? "收藏成功" : "已取消收藏", "favId", add ? s(p, "tid") : "0");
        });
        a.put("createGuanZhuRequest", r -> {
            String me = r.user != null ? s(r.user, "userName") : r.p("sourceUserId");
            String who = r.p("betId");
            if (s.user(me) == null || s.user(who) == null || me.equals(who)) return "0";
            JsonObject f = null;
            for (JsonElement e : s.arr("follows"))
                if (s(e.getAsJsonObject(), "from").equals(me) && s(e.getAsJsonObject(), "to").equals(who)) f = e.getAsJsonObject();
            boolean add = !r.p("attentType").toLowerCase().startsWith("del");
            if (add && f == null) s.arr("follows").add(obj("from", me, "to", who, "time", now()));
            if (!add && f != null) s.arr("follows").remove(f);
            return "1";
        });
        // page: the rows the list holds already.
        a.put("getMyGuanZhuList", r -> CommunityHandlers.from(fellows(s, r.p("loginNum"), true), r.i("0", "page"), r.i("20", "rows")));
        a.put("getMyFansList", r -> CommunityHandlers.from(fellows(s, r.p("loginNum"), false), r.i("0", "page"), r.i("20", "rows")));
        // (user asked for, viewer's name): 我的说说 asks for the name saved at the login screen, empty
        // after a login elsewhere; then the viewer's own page, its avatarphoto his kept head (empty: the placeholder)
        a.put("createGetBbsUserInfoRequest", r -> {
            JsonObject u = s.user(r.p("userId", "userNickName"));
            if (u == null) u = s.find("users", "nickName", r.p("userId"));
            if (u == null) return obj("errorCode", 29000, "errorString", "", "error", "用户不存在");
            JsonObject f = null; // the viewer's follow of the user
            for (JsonElement e : s.arr("follows"))
                if (r.user != null && s(e.getAsJsonObject(), "from").equals(s(r.user, "userName"))
                        && s(e.getAsJsonObject(), "to").equals(s(u, "userName"))) f = e.getAsJsonObject();
            // a followed user's posts (isArticle) and the schemes he started (his own bets, his group
            // buys: isNewSch) since the follower last looked at his page, or since the follow
            boolean article = false, scheme = false;
            if (f != null) {
                String since = f.has("seen") ? s(f, "seen") : s(f, "time"), name = s(u, "userName");
                for (JsonElement e : s.arr("posts"))
                    article |= s(e.getAsJsonObject(), "author").equals(name) && s(e.getAsJsonObject(), "time").compareTo(since) > 0;
                for (JsonElement e : s.arr("bets"))
                    scheme |= s(e.getAsJsonObject(), "userName").equals(name) && !"合买".equals(s(e.getAsJsonObject(), "way"))
                            && s(e.getAsJsonObject(), "time").compareTo(since) > 0;
                for (JsonElement e : s.arr("groupBuys"))
                    scheme |= s(e.getAsJsonObject(), "sponsor").equals(name) && s(e.getAsJsonObject(), "createTime").compareTo(since) > 0;
                f.addProperty("seen", now());
            }
            return obj("errorCode", 29000, "errorString", "", "username", s(u, "userName"), "nickName", s(u, "nickName"),
                    "avatarphoto", s(u, "photoPath"), "rank", s(u, "rank"), "score", s(u, "score"), "money", "0", "oltime", "0",
                    "regdateStr", "", "scoreUrl", "", "isFellow", f != null ? "1" : "0", "isArticle", article ? "1" : "0", "isNewSch", scheme ? "1" : "0");
        });
        a.put("createStormNewsRequest", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("news")) {
                JsonObject n = e.getAsJsonObject();
                out.add(obj("newsId", s(n, "id"), "title", s(n, "title"), "pic", s(n, "pic").isEmpty() ? null : s(n, "pic"), "createTime", s(n, "time"),
                        "readNumber", "0", "zhuanti", "0", "summary", s(n, "summary"), "url", s(n, "url")));
            }
            return page(out, r.i("1", "pn"), 20);
        });
        a.put("getInfoTypeList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("news"))
                if (r.p("columnNo").isEmpty() || r.p("columnNo").equals(s(e.getAsJsonObject(), "columnNo"))) out.add(e);
            return obj("success", true, "errorCode", 10000, "list", page(out, r.i("1", "pageIndex"), 20));
        });

        // ---- live-score module: proxy calls to <server>bifen/liveScore.jsp, JSON {proxy, methodName,
        // argsclass, args}; a map argument lends its fields, a plain one is arg<N> ----
        Map<String, StubServer.Handler> l = s.live;
        l.put("getLiveScoreV3", r -> {
            // Football by day (typeKey or else the latest) for type 0 全部, 1 竞彩 and 2 北单 (its list is made of the
            // same matches); 3 足彩: the 胜负彩 period on sale; 4: the user's followed matches. Each tab's date items
            // mark the day (period) shown with value2 "1", the others "0"; the filter counts the matches answered.
            String type = r.p("type"), period = s(lottery(s, "sfzc"), "period");
            TreeSet<String> days = new TreeSet<>(Collections.reverseOrder());
            List<String> f = follows(s, r.p("userToken"));
            List<JsonObject> all = matches(s, "football", null);
            for (JsonObject m : all) days.add(s(m, "matchDate"));
            JsonArray zc = lottery(s, "sfzc").getAsJsonArray("matches");
            for (int i = 0; i < zc.size(); i++) {
                JsonObject x = zc.get(i).getAsJsonObject();
                all.add(obj("id", period + (i + 1), "zcLine", String.valueOf(i + 1), "matchDate", period, "league", s(x, "league"),
                        "home", s(x, "home"), "away", s(x, "away"), "time", s(x, "time"), "rq", "0", "status", "open"));
            }
            String day = "3".equals(type) ? period : days.contains(r.p("typeKey")) ? r.p("typeKey") : days.first();
            JsonArray dates = new JsonArray(), games = new JsonArray(), rq = new JsonArray(), dx = new JsonArray(), jq = new JsonArray(), shown = new JsonArray();
            for (String d : days) dates.add(obj("key", d, "value", d, "value2", d.equals(days.contains(day) ? day : days.first()) ? "1" : "0"));
            for (JsonObject m : all) {
                if ("4".equals(type) ? !f.contains(s(m, "id")) : !s(m, "matchDate").equals(day)) continue;
                shown.add(liveScore(m, f.contains(s(m, "id"))));
                ScoresHandlers.count(games, s(m, "league"));
                ScoresHandlers.count(rq, s(m, "rq"));
                if (m.has("total")) ScoresHandlers.count(dx, s(m, "total")); // 大小球 and corner lines, as the data keeps them
                if (m.has("corner")) ScoresHandlers.count(jq, s(m, "corner"));
            }
            JsonArray list = new JsonArray(), zcDates = new JsonArray();
            list.add(obj("matchDate", "4".equals(type) ? "" : day, "text", "4".equals(type) ? "已关注" : "", "dataList", shown));
            zcDates.add(obj("key", period, "value", period, "value2", "1"));
            return obj("errCode", 0, "errString", "", "dateAllList", dates, "dateJCList", dates, "dateDCList", dates,
                    "dateZCList", zcDates, "scoreList", list, "gameList", games, "handicaprList", rq,
                    "handicapdList", dx, "handicapjList", jq);
        });
        l.put("getFollowList", r -> tlist(GSON.toJsonTree(follows(s, r.p("userToken"))).getAsJsonArray()));
        l.put("getMySpecialMatchListV2", r -> {
            JsonArray out = new JsonArray();
            List<String> f = follows(s, r.p("userToken")), mids = Arrays.asList(r.p("mids", "arg1").split(","));
            for (JsonObject m : matches(s, "football", null))
                if (mids.contains(s(m, "id")) || mids.contains(ScoresHandlers.shortId(m))) out.add(liveScore(m, f.contains(s(m, "id"))));
            return tlist(out);
        });
        l.put("getLiveScoreDetail", r -> {
            JsonObject m = matchOf(s, r.p("matchKey", "arg1"));
            if (m == null) return obj("errCode", 1, "errString", "比赛不存在");
            String who = liveUser(r, r.p("userToken")); // the detail's header sends the match only
            JsonObject o = liveScore(m, !who.isEmpty() && follows(s, who).contains(s(m, "id")));
            return obj("errCode", 0, "errString", "", "matchKey", s(m, "id"), "matchState", o.get("matchState"),
                    "host", s(m, "home"), "guest", s(m, "away"), "hostScore", s(m, "homeFull"), "guestScore", s(m, "awayFull"),
                    "score", o.get("score"), "gameName", s(m, "league"), "matchTime", s(m, "time"), "time", o.get("matchStateText"),
                    "hasStored", o.get("isFollow").getAsBoolean() ? "1" : "0", "steamState", m.has("channels") ? "20" : "00", "videoMode", 0, "appId", "0",
                    "accountType", "0", "userId", ScoresHandlers.imUser(r), "userSig", ScoresHandlers.imSig(r), "chatGroup", "@TGS#chat" + s(m, "id"),
                    "assueGroup", "@TGS#issue" + s(m, "id"), "streamList", ScoresHandlers.streams(s, m));
        });
        StubServer.Handler store = r -> {
            String who = liveUser(r, r.p("userToken", "arg0")), key = r.p("matchKey", "arg1");
            if (who.isEmpty()) return obj("errCode", 1, "errString", "请先登录");
            if (matchOf(s, key) == null) return obj("errCode", 1, "errString", "比赛不存在");
            JsonArray f = s.arr("liveFollows");
            for (int i = f.size() - 1; i >= 0; i--)
                if (s(f.get(i).getAsJsonObject(), "userToken").equals(who) && s(f.get(i).getAsJsonObject(), "matchKey").equals(key)) f.remove(i);
            if (!r.p("methodName").replaceFirst("^_+", "").startsWith("cancel")) f.add(obj("userToken", who, "matchKey", key));
            return obj("errCode", 0, "errString", "");
        };
        l.put("storeLiveMatch", store);
        l.put("cancelStoreLiveMatch", store);
        l.put("cancelUserMatchJoin", r -> obj("errCode", 0, "errString", ""));
        l.put("cancelUserMatchJoinAll", r -> obj("errCode", 0, "errString", ""));
        l.put("getKeywordList", r -> {
            Set<String> out = new LinkedHashSet<>();
            for (JsonObject m : matches(s, null, null))
                for (String t : new String[]{s(m, "home"), s(m, "away")}) if (t.contains(r.p("keyword", "arg1"))) out.add(t);
            return tlist(GSON.toJsonTree(out).getAsJsonArray());
        });
        l.put("getSearchResult", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : matches(s, null, null))
                if (!r.p("keyword").isEmpty() && (s(m, "home") + s(m, "away")).contains(r.p("keyword")))
                    out.add(obj("host", s(m, "home"), "guest", s(m, "away"), "hostImg", "", "guestImg", "", "no", s(m, "num"),
                            "list", ScoresHandlers.searchMatches(m)));
            return tlist(out);
        });

        // ---- the live-score detail's pages: GET <server>info/jczq/<page>.jsp?mid=<match id> ----
        l.put("leisuEvent.jsp", r -> {
            JsonObject m = matchOf(s, r.p("mid"));
            return m == null ? obj("errCode", 1, "errString", "暂无内容") : obj("errCode", 10000, "errString", "",
                    "statis", ScoresHandlers.statis(m), "data", ScoresHandlers.events(m));
        });
        l.put("baoliao.jsp", r -> obj("errCode", "10000", "errString", "", "data", ScoresHandlers.baoliao(matchOf(s, r.p("mid")))));
        StubServer.Handler analysis = r -> {
            JsonObject m = matchOf(s, r.p("mid"));
            if (m == null) return obj("errCode", "1", "errString", "暂无内容");
            boolean basket = "basketball".equals(s(m, "sport"));
            String both = clash(record(s, m, s(m, "home"), s(m, "away"), 0), basket);
            int[] host = record(s, m, s(m, "home"), null, 0), guest = record(s, m, s(m, "away"), null, 0);
            JsonObject data = obj("host", s(m, "home"), "guest", s(m, "away"), "bureau", obj("time", now().substring(0, 16), "bafangUrl", ""),
                    "bothClash", both, "hostClash", clash(host, basket), "hostGoal", host[3] + "|" + host[4],
                    "guestClash", clash(guest, basket), "guestGoal", guest[3] + "|" + guest[4],
                    "hostUrl", "", "guestUrl", "", "like", obj("bothClash", both, "hostBattle", "", "guestBattle", "", "hostTrendline", "", "guestTrendline", "",
                            "recommend", "", "index", "-", "des", ""));
            data.add("bothArr", games(s, m, s(m, "home"), s(m, "away"), "arr"));
            data.add("hostArr", games(s, m, s(m, "home"), null, "arr"));
            data.add("guestArr", games(s, m, s(m, "away"), null, "arr"));
            data.add("hostTrend", games(s, m, s(m, "home"), null, "trend"));
            data.add("guestTrend", games(s, m, s(m, "away"), null, "trend"));
            data.add("hostFuture", games(s, m, s(m, "home"), null, "future"));
            data.add("guestFuture", games(s, m, s(m, "away"), null, "future"));
            data.add("hostIntegral", integral(s, m, s(m, "home")));
            data.add("guestIntegral", integral(s, m, s(m, "away")));
            return obj("errCode", "10000", "errString", "", "data", data);
        };
        l.put("analysis.jsp", analysis);
        a.put("createBaFangInfoAnalysisRequest", analysis);
        a.put("createBaFangInfoBasketballAnalysisRequest", analysis);
        for (String page : new String[]{"euro", "asia", "ball"}) {
            l.put(page + ".jsp", r -> odds(s, r.p("mid"), page));
            l.put(page + "_odd.jsp", r -> {
                JsonObject o = odds(s, r.p("mid"), page);
                return o.has("data") ? obj("success", "true", "errCode", "10000", "data",
                        obj("history", o.getAsJsonArray("data").get(0).getAsJsonObject().get("history"))) : o;
            });
        }
        // The same odds pages through builders (the basketball ones name the page in bufIds).
        a.put("createEuropeanOddsRequest", r -> odds(s, r.p("mid"), "euro"));
        a.put("createPlateOddsRequest", r -> odds(s, r.p("mid"), "asia"));
        a.put("createLargeSmallOddsRequest", r -> odds(s, r.p("mid"), "ball"));
        a.put("createBallOddsRequest", r -> odds(s, r.p("mid"), r.p("bufIds").replaceAll(".*/(\\w+)\\.jsp.*", "$1")));

        // ---- the score tab's basketball / lottery-mode list (LqFragment: MatchTeamBean, MatchScoreBean) ----
        // Each mode its own matches: 1 basketball, 2 竞彩足球 (the football list), 4 北京单场 (the football matches of the
        // days the 北单 list has on sale), 3 胜负彩 (the open period's, by line, the period as their day), 0 所有赛事 (the
        // football list and the 胜负彩 period's). sf14: the period's results, 胜|平|负|首赔|次赔|末赔 (a result's odds rank).
        StubServer.Handler team = r -> {
            String mode = r.p("curMode").isEmpty() ? "1" : r.p("curMode");
            List<String> f = follows(s, r.p("userid")), onSale = new ArrayList<>();
            for (JsonObject m : matches(s, "football", "open")) onSale.add(s(m, "matchDate"));
            List<JsonObject> list = "3".equals(mode) ? new ArrayList<>() : matches(s, "1".equals(mode) ? "basketball" : "football", null);
            if ("4".equals(mode)) list.removeIf(m -> !onSale.contains(s(m, "matchDate")));
            JsonObject zc = lottery(s, "sfzc");
            int[] sf = new int[6];
            for (int i = 1; ("0".equals(mode) || "3".equals(mode)) && i <= zc.getAsJsonArray("matches").size(); i++) {
                JsonObject m = matchOf(s, s(zc, "period") + i);
                m.addProperty("num", String.valueOf(i));
                m.addProperty("matchDate", s(zc, "period"));
                m.addProperty("rq", "0");
                m.addProperty("color", "#333333");
                if ("finished".equals(s(m, "status"))) {
                    sf[pei(m)[0]]++;
                    sf[3 + pei(m)[1]]++;
                }
                list.add(m);
            }
            JsonArray items = new JsonArray(), times = new JsonArray();
            for (JsonObject m : list) {
                JsonObject t = obj("key", s(m, "matchDate"), "dis", s(m, "matchDate"));
                if (!times.contains(t)) times.add(t);
                if (!r.p("key").isEmpty() && !r.p("key").equals(s(m, "matchDate"))) continue;
                boolean done = "finished".equals(s(m, "status")), live = ScoresHandlers.live(m);
                items.add(obj("k", s(m, "id") + "-" + s(m, "num"), "mid", s(m, "id"), "xid", s(m, "id"),
                        "cl", s(m, "color"), "h", s(m, "home"), "g", s(m, "away"), "l", s(m, "league"),
                        "t", s(m, "time").substring(11, 16), "rq", String.valueOf((int) Double.parseDouble(s(m, "rq"))),
                        "hs", done || live ? s(m, "homeFull") : "0", "gs", done || live ? s(m, "awayFull") : "0",
                        "d", done ? "完" : live ? s(m, "minute") + "'" : "未开", "m", done ? "1" : live ? "2" : "0", "c", f.contains(s(m, "id")) ? "1" : "0", "ha", s(m, "homeHalf") + "-" + s(m, "awayHalf"),
                        "o", done && !"1".equals(mode) ? String.valueOf(pei(m)[1]) : "0", "nbah", "", "nbag", ""));
            }
            return obj("curTime", now().substring(0, 16), "isfresh", "0", "curMode", mode,
                    "sf14", sf[0] + "|" + sf[1] + "|" + sf[2] + "|" + sf[3] + "|" + sf[4] + "|" + sf[5],
                    "time", times, "item", items, "s", items);
        };
        a.put("createGetMatchTeamRequest", team);
        a.put("createGetMatchScoreRequest", team);
        // The match screens opened from that list: their header (teams, score, state, odds).
        StubServer.Handler header = r -> {
            JsonObject m = matchOf(s, r.p("mid"));
            if (m == null) return obj("errCode", "1", "errString", "比赛不存在");
            boolean done = "finished".equals(s(m, "status")), basket = "basketball".equals(s(m, "sport"));
            JsonArray o = m.getAsJsonObject("odds").getAsJsonArray(basket ? "sf" : "spf");
            JsonObject data = obj("h", s(m, "home"), "g", s(m, "away"), "l", s(m, "league"), "t", s(m, "time"),
                    "hs", s(m, "homeFull"), "gs", s(m, "awayFull"), "ha", s(m, "homeHalf") + "-" + s(m, "awayHalf"),
                    "d", s(m, "num") + " " + s(m, "league"), "m", done ? "1" : "0", "hlogo", "", "alogo", "", "animate", "");
            if (basket) {
                data.add("hsp", o.get(0));
                data.add("asp", o.get(1));
            } else {
                data.add("ssp", o.get(0));
                data.add("psp", o.get(1));
                data.add("fsp", o.get(2));
            }
            return obj("errCode", "10000", "errString", "", "data", data);
        };
        // The match screens' pages by path: content "/info/<jczq|jclq>/<page>.jsp?", fields in inputParams.
        a.put("createScoreEventRequest", r -> {
            String page = r.p("content").replaceAll(".*/(\\w+)\\.jsp.*", "$1");
            JsonObject m = matchOf(s, r.p("mid"));
            if (page.equals("baoliao")) return obj("errCode", "10000", "errString", "", "data", ScoresHandlers.baoliao(m));
            if (m == null || !page.equals("event") && !page.equals("rank")) return obj("errCode", "1", "errString", "暂无内容");
            if (page.equals("event")) return obj("errCode", "10000", "errString", "", "data", ScoresHandlers.events(m));
            JsonArray rows = new JsonArray();
            JsonObject sides = obj("east", new JsonArray(), "west", new JsonArray()); // basketball: each team in its data's conference
            boolean basket = "basketball".equals(s(m, "sport"));
            for (Map.Entry<String, int[]> e : standings(s, s(m, "sport"), s(m, "league"))) {
                int[] v = e.getValue();
                JsonObject club = basket ? s.find("teams", "name", e.getKey()) : null;
                JsonArray side = club != null && sides.has(s(club, "conference")) ? sides.getAsJsonArray(s(club, "conference")) : rows;
                side.add(basket ? obj("xuhao", String.valueOf(side.size() + 1), "name", e.getKey(), "win", String.valueOf(v[1]),
                        "lose", String.valueOf(v[3]), "wrate", String.format("%.1f%%", v[1] * 100.0 / v[0]), "color", "")
                        : obj("ranking", String.valueOf(rows.size() + 1), "team", e.getKey(), "count", String.valueOf(v[0]),
                        "win", String.valueOf(v[1]), "plat", String.valueOf(v[2]), "lose", String.valueOf(v[3]),
                        "goal", String.valueOf(v[4]), "fumble", String.valueOf(v[5]), "score", String.valueOf(v[1] * 3 + v[2]), "color", ""));
            }
            JsonArray data = new JsonArray();
            data.add(sides);
            boolean any = sides.getAsJsonArray("east").size() + sides.getAsJsonArray("west").size() > 0;
            return obj("errCode", "10000", "errString", "", "data", !basket ? rows : any ? data : new JsonArray());
        });
        a.put("createBaFangInfoHeaderRequest", header);
        a.put("createBaFangInfoLQHeaderRequest", header);
        a.put("createCollectionMatchRequest", r -> {
            JsonObject m = matchOf(s, r.p("k").replaceAll("-.*", ""));
            JsonArray f = s.arr("liveFollows");
            for (int i = f.size() - 1; i >= 0; i--)
                if (s(f.get(i).getAsJsonObject(), "userToken").equals(liveUser(r.p("userid"))) && m != null
                        && s(f.get(i).getAsJsonObject(), "matchKey").equals(s(m, "id"))) f.remove(i);
            if (m != null && "add".equals(r.p("action"))) f.add(obj("userToken", liveUser(r.p("userid")), "matchKey", s(m, "id")));
            JsonObject o = m == null ? fail("比赛不存在") : ok("add".equals(r.p("action")) ? "关注成功" : "取消关注成功");
            o.addProperty("state", m == null ? "1" : "0"); // LqFragment reads state ("0" done) and msg
            return o;
        });

        // ---- the score tab's data pages: leagues, standings and fixtures per league ----
        a.put("getLeagues", r -> {
            Map<String, JsonArray> byArea = new LinkedHashMap<>();
            for (JsonElement e : s.arr("leagues"))
                byArea.computeIfAbsent(s(e.getAsJsonObject(), "area"), k -> new JsonArray()).add(obj("id", e.getAsJsonObject().get("id"), "name", s(e.getAsJsonObject(), "name")));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byArea.entrySet()) out.add(obj("area", e.getKey(), "league", e.getValue()));
            return obj("data", out);
        });
        a.put("getIntegra", r -> {
            JsonObject lg = s.find("leagues", "id", r.p("id"));
            JsonArray out = new JsonArray();
            for (Map.Entry<String, int[]> e : standings(s, "football", lg == null ? "" : s(lg, "name"))) {
                int[] v = e.getValue();
                out.add(obj("teamName", e.getKey(), "position", out.size() + 1, "logo", "", "played", v[0], "won", v[1],
                        "drawn", v[2], "lost", v[3], "goals", v[4], "against", v[5], "pts", v[1] * 3 + v[2]));
            }
            return obj("data", out);
        });
        a.put("getAgainst", r -> {
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonObject m : leagueMatches(s, r.p("id"))) {
                boolean done = "finished".equals(s(m, "status"));
                byDay.computeIfAbsent(s(m, "matchDate"), k -> new JsonArray()).add(obj("mid", Long.parseLong(s(m, "id")) % 1000000000,
                        "host", s(m, "home"), "away", s(m, "away"), "time", s(m, "time"), "state", done ? "完场" : "未开赛",
                        "hs", done ? Integer.parseInt(s(m, "homeFull")) : 0, "as", done ? Integer.parseInt(s(m, "awayFull")) : 0,
                        "hLogo", "", "aLogo", ""));
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) out.add(obj("date", e.getKey(), "scdule", e.getValue()));
            return obj("data", out);
        });

        // Other parts' answers (stub/server/<Part>Handlers.java), one line each below: registered
        // last, they replace an answer above of the same name.
        StartHandlers.register(s);
        AccountHandlers.register(s);
        NumbetHandlers.register(s);
        CommunityHandlers.register(s);
        MatchbetHandlers.register(s);
        MoneyHandlers.register(s);
        PayHandlers.register(s);
        ScoresHandlers.register(s);
        GroupbuyHandlers.register(s);
        AwardsHandlers.register(s);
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
                "zflag", s(u, "zflag"), "isLockName", s(u, "isLockName"), "photoPath", s(u, "photoPath"), "txPath", "", "from", "",
                "activityMsg", activityMsg(s), "caidian", shop(s, s(u, "caidian")));
    }

    static JsonObject shop(StubServer s, String id) {
        JsonObject shop = s.find("shops", "id", id);
        return shop != null ? shop : s.arr("shops").get(0).getAsJsonObject();
    }

    static JsonObject loginReply(StubServer s, JsonObject u, String msg) {
        JsonObject o = ok(msg);
        o.add("info", userInfo(s, u));
        o.add("data", obj("pop", s.data.getAsJsonObject("prestore").get("pop")));
        o.add("caidian", shop(s, s(u, "caidian")));
        o.add("couponMap", MoneyHandlers.couponMap(s, u));
        o.addProperty("activityMsg", activityMsg(s));
        o.addProperty("activityMsgV2", activityMsg(s));
        return o;
    }

    /** The account's notice line: the first activity's title. */
    static String activityMsg(StubServer s) {
        JsonArray acts = s.arr("activities");
        return acts.size() > 0 ? s(acts.get(0).getAsJsonObject(), "title") : "";
    }

    static long secondsUntil(String time) {
        try {
            long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
            return Math.max(0, (t - System.currentTimeMillis()) / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A lottery whose sale has ended opens its next period, as the draw office does: the period number moves on by
     * one and its times by the lottery's cycle (the time between its last two draws' sale ends; a day without two).
     */
    static void roll(JsonObject l) {
        JsonArray draws = l.getAsJsonArray("draws");
        long cycle = draws != null && draws.size() > 1 ? epoch(s(draws.get(0).getAsJsonObject(), "endedTime"))
                - epoch(s(draws.get(1).getAsJsonObject(), "endedTime")) : 86400;
        while (cycle > 0 && secondsUntil(s(l, "endTime")) == 0) {
            l.addProperty("period", String.valueOf(Long.parseLong(s(l, "period")) + 1));
            for (String k : new String[] {"startTime", "endTime", "prizeTime"})
                l.addProperty(k, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((epoch(s(l, k)) + cycle) * 1000)));
        }
    }

    /** One lottery's sale entry, as the home page and the hall read it. */
    static JsonObject saleInfo(JsonObject l) {
        long left = secondsUntil(s(l, "endTime"));
        // 今日开奖 / 明日开奖 marks: the day of the draw (prizeTime)
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        return obj("lotteryName", s(l, "name"), "category", s(l, "category"), "des", s(l, "des"), "hot", s(l, "hot"),
                "playType", s(l, "playType"), "periodNumber", s(l, "period"), "endTimeSecond", String.valueOf(left),
                "nextPeriodNumber", "", "nextEndTimeSecond", "0", "flag", left > 0 ? "1" : "0",
                "flagMsg", left > 0 ? "" : "暂停销售",
                "kj", s(l, "prizeTime").startsWith(today()) ? "1" : s(l, "prizeTime").startsWith(tomorrow) ? "2" : "0");
    }

    static JsonObject homePage(StubServer s, StubServer.Req r) {
        JsonObject o = home(s).deepCopy();
        // The banner's web pages (the flags AppForwardUtil opens a url of) that the data names by their path here get this server's address.
        for (JsonElement e : o.getAsJsonArray("lunboPic")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "flag").matches("(sharePop)?(2|11|12)|111") && !s(b, "url").isEmpty() && !s(b, "url").contains("://"))
                b.addProperty("url", s.url() + s(b, "url"));
        }
        JsonArray info = new JsonArray();
        for (JsonElement e : s.arr("lotteries")) {
            JsonObject l = e.getAsJsonObject();
            info.add(obj(s(l, "key"), saleInfo(l)));
        }
        o.add("info", info);
        o.addProperty("date", now());
        o.add("caidian", shop(s, r.user != null ? s(r.user, "caidian") : "1"));
        // The account's two activity pictures and the login pay dialog's 查看详情 (the second): the data's
        // activities, an "embed" one (a page of this server) in the app's web view (flag 11), a "wap" one in the
        // browser (2); a "bbs" one (a post) is no page, which these don't open.
        JsonArray acts = new JsonArray();
        for (JsonElement e : s.arr("activities")) {
            JsonObject h = e.getAsJsonObject();
            String type = s(h, "type");
            acts.add(obj("flag", "embed".equals(type) ? "11" : "wap".equals(type) ? "2" : "", "pic", s(h, "pic"),
                    "url", "embed".equals(type) ? s.url() + s(h, "url") : s(h, "url")));
        }
        o.add("minePageInfo", obj("activity", acts));
        JsonArray prize = new JsonArray(), schemes = schemes(s, null);
        for (JsonElement e : s.arr("groupBuys")) {
            JsonObject g = e.getAsJsonObject();
            prize.add(obj("sponsorName", s(g, "sponsorName"), "lotteryName", lotteryName(s, s(g, "lotteryType")),
                    "prize_sum", s(g, "schemeCost")));
        }
        o.add("prize", prize);
        // 按胜率, 按盈利率, 按金额, 按人气: as the follow hall's tabs sort them
        String[] keys = {"winning", "profit", "cost", "copySum"}, modes = {"4", "5", "1", "2"};
        for (int i = 0; i < keys.length; i++) o.add(keys[i], GroupbuyHandlers.copyOrder(schemes, modes[i]));
        return o;
    }

    /** Group buys as the copy-hall rows (GenDanBean items, home page bottom lists) read them, rates in lot; cancelled ones are out. */
    static JsonArray schemes(StubServer s, JsonObject lot) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("groupBuys")) {
            JsonObject g = e.getAsJsonObject();
            if ((lot == null || s(lot, "type").equals(s(g, "lotteryType"))) && !"已撤单".equals(s(g, "state"))) out.add(schemeRow(s, g, lot));
        }
        return out;
    }

    /** A copy-hall row of the group buy, its sponsor's rates in the tab's lottery (every lottery where null), as his page's tab gives them. */
    static JsonObject schemeRow(StubServer s, JsonObject g, JsonObject lot) {
        int[] rates = rates(s, s(g, "sponsor"), lot);
        return obj("schemeID", s(g, "id"), "lot", s(lottery(s, s(g, "lotteryType")), "key"), "nick", s(g, "sponsor"), "nickName", s(g, "sponsorName"),
                "playName", lotteryName(s, s(g, "lotteryType")), "time", s(g, "createTime"), "img", StartHandlers.IMG,
                "sumMoney", money(d(g, "schemeCost")), "singleMoney", money(d(g, "schemeCost") / d(g, "share")),
                "copPeople", String.valueOf(g.getAsJsonArray("joins").size()),
                "commission", String.valueOf((int) (d(g, "commissionRate") * 100)), "profit", String.valueOf(rates[1]),
                "copyCost", money(d(g, "schemeCost")), "winning", String.valueOf(rates[0]), "grade", s(g, "record"));
    }

    /** Sponsors of group buys of the lottery asked for (lot; all where none), with their rates there (CowManRankBean / CowManFollowBean items). */
    static JsonArray experts(StubServer s, StubServer.Req r, boolean onlyFollowed) {
        JsonArray out = new JsonArray();
        JsonObject lot = lottery(s, r.p("lot"));
        for (JsonElement e : s.arr("users")) {
            JsonObject u = e.getAsJsonObject();
            String name = s(u, "userName");
            int bets = 0, fans = 0;
            boolean followed = false;
            for (JsonElement g : s.arr("groupBuys"))
                if (s(g.getAsJsonObject(), "sponsor").equals(name) && (lot == null || s(lot, "type").equals(s(g.getAsJsonObject(), "lotteryType")))
                        && !"已撤单".equals(s(g.getAsJsonObject(), "state"))) bets++;
            for (JsonElement f : s.arr("follows")) {
                if (s(f.getAsJsonObject(), "to").equals(name)) fans++;
                followed |= r.user != null && s(f.getAsJsonObject(), "to").equals(name)
                        && s(f.getAsJsonObject(), "from").equals(s(r.user, "userName"));
            }
            if (bets == 0 || onlyFollowed && !followed) continue;
            int[] rates = rates(s, name, lot);
            out.add(obj("nick", name, "nickName", s(u, "nickName"), "img", StartHandlers.IMG, "grade", s(u, "rank"),
                    "betCount", String.valueOf(bets), "fansCount", String.valueOf(fans), "profit", String.valueOf(rates[1]), "winning", String.valueOf(rates[0]),
                    "isSingle", "0", "isAttention", followed ? "1" : "0"));
        }
        return out;
    }

    /**
     * A user's win rate and profit rate (whole %) over his drawn schemes of the lottery (every lottery where null):
     * his wins (the data's), and his group buys of drawn periods that won nothing.
     */
    static int[] rates(StubServer s, String user, JsonObject lot) {
        int n = 0, won = 0;
        double cost = 0, prize = 0;
        for (JsonElement e : s.arr("wins")) {
            JsonObject w = e.getAsJsonObject();
            if (!s(w, "userName").equals(user) || lot != null && !s(lot, "type").equals(s(w, "lotteryType"))) continue;
            n++;
            won++;
            cost += d(w, "cost");
            prize += d(w, "prize");
        }
        for (JsonElement e : s.arr("groupBuys")) {
            JsonObject g = e.getAsJsonObject();
            if (!s(g, "sponsor").equals(user) || lot != null && !s(lot, "type").equals(s(g, "lotteryType")) || "已撤单".equals(s(g, "state"))
                    || win(s, s(g, "schemeNumber"), null) != null || draw(s, g) == null) continue;
            n++;
            cost += d(g, "schemeCost");
        }
        return new int[]{n == 0 ? 0 : won * 100 / n, cost == 0 ? 0 : (int) Math.round((prize - cost) * 100 / cost)};
    }

    /** The data's draw of the scheme's period, or null while it is not drawn. */
    static JsonObject draw(StubServer s, JsonObject g) {
        JsonObject lot = lottery(s, s(g, "lotteryType"));
        if (lot != null) for (JsonElement e : lot.getAsJsonArray("draws"))
            if (s(e.getAsJsonObject(), "periodNumber").equals(s(g, "periodNumber"))) return e.getAsJsonObject();
        return null;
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

    /** The award hall: the data's awardHall lotteries, in its order (those whose results the app's award screens show). */
    static Object awardList(StubServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("awardHall")) {
            JsonObject l = lottery(s, e.getAsString());
            JsonArray draws = l.getAsJsonArray("draws");
            String type = s(l, "type");
            if (draws.size() > 0) {
                JsonObject dr = draws.get(0).getAsJsonObject();
                String[] parts = "SFZC".equals(type) ? new String[]{s(dr, "result")} : s(dr, "result").split("\\|", 2);
                list.add(obj("lotteryName", s(l, "name"), "lotteryType", type, "periodNumber", s(dr, "periodNumber"),
                        "prizeTime", s(dr, "prizeTime"), "result_1", parts[0].replace(',', '|'),
                        "result_2", (parts.length > 1 ? parts[1] : s(dr, "testResult")).replace(',', '|')));
            } else if ("J".equals(s(l, "category"))) {
                JsonObject m = lastFinished(s, "JCLQ".equals(type) ? "basketball" : "football");
                if (m != null) list.add(obj("lotteryName", s(l, "name"), "lotteryType", type,
                        "periodNumber", s(m, "matchDate"), "prizeTime", s(m, "time"),
                        "result_1", s(m, "home") + "|" + s(m, "homeFull") + "|" + s(m, "awayFull") + "|" + s(m, "away"),
                        "result_2", ""));
            }
        }
        return obj("errorCode", 10000, "errorString", "", "lottery", list);
    }

    /** Page number page (from 1) of the given size; a size of 0 or less is one page of all. */
    static JsonArray page(JsonArray all, int page, int size) {
        if (size <= 0) size = Math.max(1, all.size());
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    /** Takes the amount from the balance and writes it to the user's ledger. */
    static void pay(JsonObject u, double amount, String des, String order) {
        u.addProperty("balance", d(u, "balance") - amount);
        JsonArray old = u.getAsJsonArray("ledger"), ledger = new JsonArray();
        ledger.add(obj("time", now(), "money", money(-amount), "des", des, "mode", "购彩",
                "order", order, "mark", "支出", "balance", money(d(u, "balance"))));
        ledger.addAll(old);
        u.add("ledger", ledger);
    }

    static JsonObject groupBuy(StubServer s, String key) {
        JsonObject g = s.find("groupBuys", "schemeNumber", key);
        return g != null ? g : s.find("groupBuys", "id", key);
    }

    /** The data's win of the scheme (the user's, where given), or null. */
    static JsonObject win(StubServer s, String scheme, String user) {
        for (JsonElement e : s.arr("wins"))
            if (s(e.getAsJsonObject(), "schemeNumber").equals(scheme) && (user == null || s(e.getAsJsonObject(), "userName").equals(user)))
                return e.getAsJsonObject();
        return null;
    }

    /** A group buy, or a user's own bet shown in the same scheme shape. */
    static JsonObject scheme(StubServer s, String key) {
        JsonObject g = groupBuy(s, key), b = s.find("bets", "id", key);
        if (g != null || b == null) return g;
        JsonObject u = s.user(s(b, "userName"));
        return obj("id", Math.abs(s(b, "id").hashCode() % 1000000), "schemeNumber", s(b, "id"), "lotteryType", s(b, "lotteryType"),
                "periodNumber", s(b, "periodNumber"), "sponsor", s(b, "userName"), "sponsorName", s(u, "nickName"),
                "title", "", "description", "", "schemeCost", d(b, "cost"), "share", 1, "soldShares", 1, "commissionRate", 0,
                "secretType", "0", "mode", "", "multiple", (int) d(b, "multiple"), "units", 1, "playType", "",
                "passTypeText", "", "record", "0", "createTime", s(b, "time"), "state", s(b, "state"), "content", s(b, "content"),
                "matchKeys", GroupbuyHandlers.matchKeys(b.get("content")), "joins", new JsonArray());
    }

    /** Whether a scheme (group buy or bet) is neither drawn nor cancelled yet. */
    static boolean pending(JsonObject g) {
        return s(g, "state").isEmpty() || "待开奖".equals(s(g, "state"));
    }

    /** A list row (HeMaiListItem). */
    static JsonObject hemaiItem(JsonObject g) {
        double unit = d(g, "schemeCost") / d(g, "share");
        int rate = (int) (d(g, "soldShares") * 100 / d(g, "share"));
        return obj("id", g.get("id"), "schemeNumber", s(g, "schemeNumber"), "lotteryType", s(g, "lotteryType"),
                "periodNumber", s(g, "periodNumber"), "sponsorName", s(g, "sponsorName"), "title", s(g, "title"),
                "schemeCost", money(d(g, "schemeCost")), "minSubscriptionCost", money(unit),
                "remainingCost", money((d(g, "share") - d(g, "soldShares")) * unit), "progressRate", rate,
                "baodiProgressRate", 0, "chenggongZhanji", s(g, "record"), "liuiaoZhanji", "0");
    }

    /** The scheme detail that HeMaiInfo.parseScheme and the per-lottery parsers read. */
    static JsonObject hemaiDetail(StubServer s, JsonObject g) {
        double unit = d(g, "schemeCost") / d(g, "share");
        int rate = (int) (d(g, "soldShares") * 100 / d(g, "share"));
        JsonElement content = g.get("content");
        JsonObject scheme = obj("id", g.get("id"), "schemeNumber", s(g, "schemeNumber"), "lotteryType", s(g, "lotteryType"),
                "periodNumber", s(g, "periodNumber"), "sponsorName", s(g, "sponsorName"), "title", s(g, "title"),
                "description", s(g, "description"), "schemeCost", d(g, "schemeCost"), "share", (int) d(g, "share"),
                "minSubscriptionCost", unit, "remainingCost", (int) ((d(g, "share") - d(g, "soldShares")) * unit),
                "progressRate", rate, "totalProgressRate", rate, "baodiProgressRate", 0, "baodiCost", money(d(g, "baodiCost")),
                "canBaodi", false, "autoFollowCompleted", false, "commissionRate", d(g, "commissionRate"),
                "mode", s(g, "mode"), "secretType", s(g, "secretType"), "multiple", (int) d(g, "multiple"),
                "units", (int) d(g, "units"), "playType", s(g, "playType"), "passTypeText", s(g, "passTypeText"),
                "content", content.isJsonPrimitive() ? content.getAsString() : content.toString(),
                "userBetCost", money(d(g, "schemeCost")), "shareType", d(g, "share") > 1 ? "TOGETHER" : "SELF",
                "state", "已撤单".equals(s(g, "state")) ? "CANCEL" : !pending(g) ? "SUCCESS" : rate < 100 ? "UNFULL" : "FULL",
                "schemePrintState", rate < 100 ? "UNPRINT" : "SUCCESS",
                "createTimeStr", s(g, "createTime"),
                "chenggongZhanji", (int) d(g, "record"), "liuiaoZhanji", 0);
        JsonArray matchs = new JsonArray();
        for (JsonElement k : g.getAsJsonArray("matchKeys")) {
            JsonObject m = s.find("matches", "id", k.getAsString());
            if (m != null) matchs.add(obj("matchKeyText", s(m, "num"), "homeTeamName", s(m, "home"),
                    "guestTeamName", s(m, "away"), "lineId", s(m, "num")));
        }
        JsonObject lot = lottery(s, s(g, "lotteryType"));
        String prize = "", end = lot != null && s(lot, "period").equals(s(g, "periodNumber")) ? s(lot, "endTime") : "";
        JsonObject dr = draw(s, g);
        if (dr != null) {
            prize = s(dr, "result");
            end = s(dr, "endedTime");
        }
        // cancelled; won (the data's wins) with its prize; drawn, with the draw's numbers; else not drawn yet
        JsonObject won = win(s, s(g, "schemeNumber"), null);
        scheme.addProperty("winningUpdateStatus", "已撤单".equals(s(g, "state")) ? "CANCEL" : won != null ? "PRICE_UPDATED" : prize.isEmpty() ? "NONE" : "WINNING_UPDATED");
        scheme.addProperty("won", won != null);
        scheme.addProperty("prize", won == null ? "0" : money(d(won, "prize")));
        scheme.addProperty("prizeAfterTax", won == null ? "0" : money(d(won, "prize")));
        // its sponsor's uid (the id in his cookie: his own detail hides 定制跟单); when buying ends beside the scheme, where SchemeInfo.parse reads it
        JsonObject sponsor = s.user(s(g, "sponsor"));
        scheme.addProperty("sponsorId", sponsor == null ? 0 : (int) d(sponsor, "uid"));
        return obj("success", true, "scheme", scheme, "prizeRsult", prize.isEmpty() ? "[]" : GSON.toJson(split(prize)), "contentMap", new JsonObject(), "matchs", matchs,
                "joins", g.get("joins"), "endSubscribeTime", end);
    }

    /**
     * One past draw as AwardParse reads it ("pagination" entries): flat for the 11选5 games and 时时彩,
     * else period and periodData (快3's without a prize table).
     */
    static JsonObject drawEntry(JsonObject lot, JsonObject dr) {
        JsonArray arr = new JsonArray();
        for (String n : split(s(dr, "result"))) arr.add(n);
        if (s(lot, "key").endsWith("el11to5") || "ssc".equals(s(lot, "key"))) return obj("lotteryType", s(lot, "type"), "periodNumber", s(dr, "periodNumber"),
                "prizeTime", s(dr, "prizeTime"), "startTime", s(dr, "startTime"), "endedTime", s(dr, "endedTime"),
                "results", s(dr, "result"), "rsultArr", arr);
        JsonObject data = dr.deepCopy();
        data.add("rsultArr", arr);
        if ("SFZC".equals(s(lot, "type"))) data.addProperty("result", s(dr, "result").replace("|", "")); // one character a match
        return obj("period", obj("lotteryType", s(lot, "type"), "periodNumber", s(dr, "periodNumber"),
                "prizeTime", s(dr, "prizeTime"), "startTime", s(dr, "startTime"), "endedTime", s(dr, "endedTime")),
                "periodData", data);
    }

    /** The current period as PeriodInfo / GaoPinPeriodInfo read it. */
    static Object periodInfo(StubServer s, JsonObject lot) {
        if (lot == null) return fail("无此彩种");
        JsonArray result = new JsonArray();
        for (JsonElement e : lot.getAsJsonArray("draws")) {
            JsonObject dr = e.getAsJsonObject();
            JsonArray arr = new JsonArray();
            for (String n : split(s(dr, "result"))) arr.add(n);
            result.add(obj("periodNumber", s(dr, "periodNumber"), "result", s(dr, "result"), "rsultArr", arr,
                    "testResult", s(dr, "testResult"), "prizePool", (long) d(dr, "prizePool"), "prizeTime", s(dr, "prizeTime")));
        }
        String last = result.size() > 0 ? s(result.get(0).getAsJsonObject(), "periodNumber") : "";
        // The misses of each pick as the data file gives them (its ylle), as JSON text; none where it has none.
        String yl = lot.has("ylle") ? GSON.toJson(lot.get("ylle")) : "";
        return obj("endedTime", s(lot, "endTime"), "endPrizeTime", s(lot, "prizeTime"), "periodNumber", s(lot, "period"),
                "periodId", Long.parseLong(s(lot, "period").replaceAll("\\D", "")) % 1000000, "nowPeriod", s(lot, "period"),
                "result", result, "resultList", result, "newDate", now(), "beforeTime", String.valueOf(secondsUntil(s(lot, "endTime"))),
                "newMinute", secondsUntil(s(lot, "endTime")) / 60, "lastPeriodNumber", last, "lastPrizeSecond", 0,
                "currentPeriodRealNumber", s(lot, "period"), "zxNumber", "", "ylle", yl, "alarm", "", "wonList", new JsonArray());
    }

    /** Match results by day (JCZQResult / BasketBallResult). */
    static Object matchAward(StubServer s, StubServer.Req r) {
        boolean basket = "13".equals(r.p("lotType"));
        JsonArray days = new JsonArray(), periods = new JsonArray(), list = new JsonArray();
        String want = r.p("issueNo").replace("-", ""); // 北京单场 asks for its day without the hyphens
        for (JsonObject m : matches(s, basket ? "basketball" : "football", "finished")) {
            String day = s(m, "matchDate");
            if (!periods.contains(new JsonPrimitive(day))) {
                periods.add(day);
                days.add(obj("showDate", day.replace("-", ""), "matchDate", day));
            }
            if (!want.isEmpty() && !want.equals(day.replace("-", ""))) continue;
            JsonArray play = new JsonArray(), sp = new JsonArray();
            for (Map.Entry<String, JsonElement> e : m.getAsJsonObject("result").entrySet()) {
                play.add(e.getValue());
                sp.add(m.getAsJsonObject("sp").get(e.getKey()));
            }
            list.add(obj("matchKey", s(m, "id"), "lineId", s(m, "num"), "gameName", s(m, "league"), "gameColor", s(m, "color"),
                    "matchTime", s(m, "time"), "hostTeam", s(m, "home"), "guestTeam", s(m, "away"),
                    "hostFullScore", s(m, "homeFull"), "guestFullScore", s(m, "awayFull"), "hostHalfScore", s(m, "homeHalf"),
                    "guestHalfScore", s(m, "awayHalf"), "play", play, "sp", sp));
        }
        return obj("errorCode", 10000, "errorString", "", "periods", periods, "dateList", days, "matchList", list);
    }

    /** Per play: the data file's odds array of the match, then the keys its odds go under, in that order. */
    static final String[][] FOOTBALL_KEYS = {{"rqspf", "WIN", "DRAW", "LOSE"}, {"spf", "FWIN", "FDRAW", "FLOSE"},
            {"jqs", "S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7"},
            {"bf", "WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32", "WIN40", "WIN41", "WIN42", "WIN50", "WIN51",
                    "WIN52", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22", "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12",
                    "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14", "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER"},
            {"bqq", "WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW", "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE"},
            {"sxds", "UP_ODD", "UP_EVEN", "DOWN_ODD", "DOWN_EVEN"}};
    static final String[][] BASKET_KEYS = {{"sf", "WIN", "LOSE"}, {"rfsf", "SF_WIN", "SF_LOSE"}, {"dxf", "LARGE", "LITTLE"},
            {"sfc", "GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20", "GUEST21_25", "GUEST26", "HOME1_5", "HOME6_10",
                    "HOME11_15", "HOME16_20", "HOME21_25", "HOME26"}};

    /**
     * Every odd the match bet parsers may read, as KEY: {value}, from the match's odds of each play in the data file
     * (FWIN.. the plain result spf, WIN.. the handicap one rqspf); REDUCED_VALUE is the handicap, for DXF the preset total.
     */
    static JsonObject odds(JsonObject m, boolean basket, String play) {
        JsonObject o = m.getAsJsonObject("odds"), out = new JsonObject();
        for (String[] keys : basket ? BASKET_KEYS : FOOTBALL_KEYS)
            for (int k = 1; k < keys.length; k++) out.add(keys[k], obj("value", o.getAsJsonArray(keys[0]).get(k - 1).getAsDouble()));
        if (basket) out.add("REDUCED_VALUE", obj("value", Double.parseDouble(s(m, "DXF".equals(play) ? "total" : "rq"))));
        return out;
    }

    /** A post as the ForumPostInfo list rows read it; avatarphoto is its author's kept head (empty: StubServer.images' placeholder). */
    static JsonObject postInfo(StubServer s, JsonObject p) {
        int replies = comments(s, s(p, "tid")).size();
        JsonObject u = s.user(s(p, "author"));
        return obj("tid", s(p, "tid"), "author", s(p, "author"), "authorid", u.get("uid"), "subject", s(p, "message"), "typeid", s(p, "forum"),
                "message", s(p, "message"), "datelineStr", s(p, "time"), "dateline", epoch(s(p, "time")), "lastpostStr", s(p, "time"),
                "views", (int) d(p, "views"), "replies", replies, "digest", 0, "attachment", p.getAsJsonArray("pics").size() > 0 ? 2 : 0,
                "attachmentJson", p.get("pics"),
                "favtimes", p.getAsJsonArray("favs").size(), "icon", 0, "displayorder", 0, "rank", s(u, "rank"),
                "avatarphoto", s(u, "photoPath"), "redKey", "", "comment_count", replies);
    }

    /** A post with its comments (the first row is the post itself, as the detail screen reads it). */
    static JsonObject postDetail(StubServer s, StubServer.Req r, String tid, boolean first) throws Exception {
        JsonObject p = s.find("posts", "tid", tid);
        if (p == null) return obj("errorCode", -1, "errorString", "帖子不存在", "list", new JsonArray(), "typetag", "");
        JsonArray list = new JsonArray(), cs = comments(s, tid);
        if (first) {
            p.addProperty("views", (int) d(p, "views") + 1);
            JsonObject head = postInfo(s, p);
            head.addProperty("authorid", s(head, "authorid"));
            head.addProperty("dateline", s(p, "time"));
            head.addProperty("position", "0");
            list.add(head);
            list.addAll(cs);
        }
        boolean fav = r.user != null && p.getAsJsonArray("favs").contains(r.user.get("userName"));
        return obj("errorCode", 29000, "errorString", "", "typetag", "1", "headInfo", postInfo(s, p), "list", list,
                "msg", sealed(s(p, "message"), s(p, "author"), tid), "favid", fav ? s(p, "tid") : "0", "hbId", s(p, "hbId"), "views", (int) d(p, "views"),
                "replies", cs.size(), "withHB", p.has("hbId") ? "1" : "0");
    }

    /**
     * A post body as the detail screen reads it: {"message", "v1": the text triple-DES encrypted and
     * Base64'd (the app's AndroidDes3Util scheme and placeholder key), "v2": its length, "v3": MD5 of
     * "v1|author|tid"}.
     */
    static String sealed(String text, String author, String tid) throws Exception {
        String v1 = StubServer.des3(text);
        return GSON.toJson(obj("message", text, "v1", v1, "v2", v1.length(), "v3", StubServer.md5(v1 + "|" + author + "|" + tid)));
    }

    static long epoch(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonArray comments(StubServer s, String tid) {
        JsonArray out = new JsonArray();
        int floor = 0;
        for (JsonElement e : s.arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (!s(c, "tid").equals(tid)) continue;
            JsonObject to = s.find("comments", "pid", s(c, "replyTo"));
            out.add(obj("pid", s(c, "pid"), "tid", tid, "author", s(c, "author"), "authorid", s(s.user(s(c, "author")), "uid"),
                    "message", s(c, "message"), "dateline", s(c, "time"), "datelineStr", s(c, "time"),
                    "position", String.valueOf(++floor), "support", String.valueOf((int) d(c, "support")), "against", String.valueOf((int) d(c, "against")),
                    "avatarphoto", s(s.user(s(c, "author")), "photoPath"),
                    "replyMsg", s(to, "message"), "replyUserName", s(to, "author"), "replyLc", "", "replyAddtime", s(to, "time")));
        }
        return out;
    }

    /** Whom the user follows (or who follows the user), as MyFellowInfo rows. */
    static JsonArray fellows(StubServer s, String user, boolean following) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (!s(f, following ? "from" : "to").equals(user)) continue;
            String other = s(f, following ? "to" : "from");
            boolean mutual = false;
            int fans = 0;
            for (JsonElement x : s.arr("follows")) {
                mutual |= s(x.getAsJsonObject(), "from").equals(s(f, "to")) && s(x.getAsJsonObject(), "to").equals(s(f, "from"));
                if (s(x.getAsJsonObject(), "to").equals(other)) fans++;
            }
            out.add(obj("followUserName", s(f, "to"), "fansUserName", s(f, "from"), "followFenSi", String.valueOf(fans),
                    "mutualFollow", mutual ? "1" : "0", "followUrl", "", "newArticle", "0", "newSch", "0"));
        }
        return out;
    }

    static JsonObject tlist(JsonArray value) { return obj("errCode", 0, "errString", "", "value", value); }

    /** The matches the user (live-score userToken / user id) follows. */
    static List<String> follows(StubServer s, String who) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : s.arr("liveFollows"))
            if (s(e.getAsJsonObject(), "userToken").equals(liveUser(who))) out.add(s(e.getAsJsonObject(), "matchKey"));
        return out;
    }

    /** The user id that a live-score userToken (the session cookie, ZCLOGIN=&lt;uid&gt;|&lt;token&gt;) or a user id names: follows are kept under it. */
    static String liveUser(String who) {
        return who.replaceAll(".*ZCLOGIN=", "").replaceAll("[|;].*", "");
    }

    /** The user a live-score call names by its token, else the session's user ("" without either). */
    static String liveUser(StubServer.Req r, String token) {
        String who = liveUser(token);
        return who.isEmpty() && r.user != null ? s(r.user, "uid") : who;
    }

    /**
     * A team's finished matches of m's sport (against the opponent only, if given; side 1 at home
     * only, 2 away only): {won, drawn, lost, for, against}.
     */
    static int[] record(StubServer s, JsonObject m, String team, String opponent, int side) {
        int[] v = new int[5];
        for (JsonObject x : matches(s, s(m, "sport"), "finished")) {
            boolean home = team.equals(s(x, "home"));
            if (!home && !team.equals(s(x, "away")) || opponent != null && !opponent.equals(s(x, home ? "away" : "home"))
                    || side == 1 && !home || side == 2 && home) continue;
            int my = Integer.parseInt(s(x, home ? "homeFull" : "awayFull")), their = Integer.parseInt(s(x, home ? "awayFull" : "homeFull"));
            v[my > their ? 0 : my == their ? 1 : 2]++;
            v[3] += my;
            v[4] += their;
        }
        return v;
    }

    /**
     * A team's matches of m's sport as the analysis lists read them: kind "arr" its finished ones (against the opponent only,
     * if given), football "day|league|home|score|away|3 won, 1 drawn, 0 lost", basketball with ^colour codes (r the team
     * won, b lost) "day|league|home^c|home score^c|away score^c|away^c|margin/total^c"; "trend" its finished ones as the
     * record chart reads them, "day|3, 1 or 0|h at home, g away"; "future" those after m not yet finished (football: the 胜负彩
     * period's too, as the score pages list them), "day|league|home^c|away^c|time" (o m's home team, b m's away team, bk another).
     */
    static JsonArray games(StubServer s, JsonObject m, String team, String opponent, String kind) {
        JsonArray out = new JsonArray();
        boolean future = kind.equals("future"), basket = "basketball".equals(s(m, "sport"));
        List<JsonObject> all = matches(s, s(m, "sport"), null);
        if (future && !basket) for (JsonElement e : lottery(s, "sfzc").getAsJsonArray("matches")) all.add(e.getAsJsonObject());
        for (JsonObject x : all) {
            boolean home = team.equals(s(x, "home")), done = "finished".equals(s(x, "status"));
            if (!home && !team.equals(s(x, "away")) || opponent != null && !opponent.equals(s(x, home ? "away" : "home"))
                    || (future ? done || s(x, "time").compareTo(s(m, "time")) <= 0 : !done)) continue;
            String day = s(x, "time").substring(5, 10), h = s(x, "home"), a = s(x, "away");
            if (future) {
                String[] tag = new String[2];
                for (int i = 0; i < 2; i++) tag[i] = (i == 0 ? h : a).equals(s(m, "home")) ? "^o" : (i == 0 ? h : a).equals(s(m, "away")) ? "^b" : "^bk";
                out.add(obj("value", day + "|" + s(x, "league") + "|" + h + tag[0] + "|" + a + tag[1] + "|" + s(x, "time").substring(11, 16)));
                continue;
            }
            int hs = Integer.parseInt(s(x, "homeFull")), as = Integer.parseInt(s(x, "awayFull")), my = home ? hs - as : as - hs;
            String code = my > 0 ? "3" : my == 0 ? "1" : "0", c = my > 0 ? "^r" : "^b";
            out.add(obj("value", kind.equals("trend") ? day + "|" + code + "|" + (home ? "h" : "g") : !basket
                    ? day + "|" + s(x, "league") + "|" + h + "|" + hs + ":" + as + "|" + a + "|" + code
                    : day + "|" + s(x, "league") + "|" + h + (home ? c : "^bk") + "|" + hs + (hs > as ? "^r" : "^b") + "|" + as
                    + (as > hs ? "^r" : "^b") + "|" + a + (home ? "^bk" : c) + "|" + Math.abs(hs - as) + "/" + (hs + as) + c));
        }
        return out;
    }

    /** One match's odds page (euro: win/draw/lose odds, asia: handicap, ball: the data's total line) as one row. */
    static JsonObject odds(StubServer s, String mid, String page) {
        JsonObject m = matchOf(s, mid);
        if (m == null || page.equals("ball") && !m.has("total")) return obj("errCode", 1, "errString", "暂无内容");
        boolean basket = "basketball".equals(s(m, "sport"));
        StringBuilder euro = new StringBuilder();
        for (JsonElement e : m.getAsJsonObject("odds").getAsJsonArray(basket ? "sf" : "spf")) euro.append(euro.length() == 0 ? "" : " ").append(e.getAsString());
        String now = page.equals("euro") ? euro.toString() : page.equals("asia") ? s(m, "rq") : s(m, "total");
        JsonArray history = new JsonArray(), data = new JsonArray();
        history.add(obj("time", s(m, "time").substring(5, 16), "handicap", now, "minute", "0", "score", "0:0"));
        data.add(obj("name", s(m, "league"), "original", now, "now", now, "history", history));
        return obj("success", "true", "errCode", "10000", "errString", "", "data", data);
    }

    /** Football "won|drawn|lost"; basketball "average total|average margin|won|lost". */
    static String clash(int[] v, boolean basket) {
        int n = Math.max(1, v[0] + v[1] + v[2]);
        return basket ? (v[3] + v[4]) / n + "|" + (v[3] - v[4]) / n + "|" + v[0] + "|" + v[2] : v[0] + "|" + v[1] + "|" + v[2];
    }

    /** A team's table rows (all, home, away): "type|rank|points|played|won|drawn|lost|for|against|win rate". */
    static JsonArray integral(StubServer s, JsonObject m, String team) {
        List<Map.Entry<String, int[]>> table = standings(s, s(m, "sport"), s(m, "league"));
        String rank = "-";
        for (int i = 0; i < table.size(); i++) if (table.get(i).getKey().equals(team)) rank = String.valueOf(i + 1);
        JsonArray out = new JsonArray();
        String[] types = {"总", "主", "客"};
        for (int k = 0; k < 3; k++) {
            int[] v = record(s, m, team, null, k);
            int n = v[0] + v[1] + v[2];
            out.add(obj("value", types[k] + "|" + rank + "|" + (v[0] * 3 + v[1]) + "|" + n + "|" + v[0] + "|" + v[1] + "|" + v[2]
                    + "|" + v[3] + "|" + v[4] + "|" + (n == 0 ? 0 : v[0] * 100 / n) + "%"));
        }
        return out;
    }

    /**
     * A league's table from its finished matches: team to {played, won, drawn, lost, for, against}, best first: football
     * by points, basketball by win rate (its table's 胜率), then wins.
     */
    static List<Map.Entry<String, int[]>> standings(StubServer s, String sport, String league) {
        Map<String, int[]> t = new LinkedHashMap<>();
        for (JsonObject m : matches(s, sport, "finished")) {
            if (!league.equals(s(m, "league"))) continue;
            int h = Integer.parseInt(s(m, "homeFull")), g = Integer.parseInt(s(m, "awayFull"));
            for (int side = 0; side < 2; side++) {
                int[] v = t.computeIfAbsent(s(m, side == 0 ? "home" : "away"), k -> new int[6]);
                int my = side == 0 ? h : g, their = side == 0 ? g : h;
                v[0]++; v[my > their ? 1 : my == their ? 2 : 3]++; v[4] += my; v[5] += their;
            }
        }
        List<Map.Entry<String, int[]>> rows = new ArrayList<>(t.entrySet());
        if ("basketball".equals(sport)) rows.sort((x, y) -> { // won/played, crosswise: a's rate above b's when a won x b played > b won x a played
            int[] a = x.getValue(), b = y.getValue();
            return a[1] * b[0] != b[1] * a[0] ? b[1] * a[0] - a[1] * b[0] : b[1] - a[1];
        });
        else rows.sort((x, y) -> (y.getValue()[1] * 3 + y.getValue()[2]) - (x.getValue()[1] * 3 + x.getValue()[2]));
        return rows;
    }

    /** The football matches of the league with that id in the data file's leagues. */
    static List<JsonObject> leagueMatches(StubServer s, String id) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject lg = s.find("leagues", "id", id);
        for (JsonObject m : matches(s, "football", null)) if (lg != null && s(lg, "name").equals(s(m, "league"))) out.add(m);
        return out;
    }

    /** A match as the live-score list's JkLiveScore reads it. */
    static JsonObject liveScore(JsonObject m, boolean follow) {
        boolean done = "finished".equals(s(m, "status")), live = "live".equals(s(m, "status"));
        String t = s(m, "time");
        return obj("matchKey", s(m, "id"), "mid", s(m, "id"), "lineid", s(m, "num"), "jcLineId", s(m, "num"),
                "dcLineId", s(m, "num").replaceAll("\\D", "").replaceFirst("^0+", ""), "zcLineId", s(m, "zcLine"), "gameBelong", "12", "gameName", s(m, "league"), "gameColor", s(m, "color"),
                "matchDate", s(m, "matchDate"), "matchTime", t.length() > 15 ? t.substring(11, 16) : t, "time", t,
                "score", done || live ? s(m, "homeFull") + ":" + s(m, "awayFull") : "VS", "matchState", done ? 2 : live ? 1 : 0,
                "matchStateText", done ? "完" : live ? s(m, "minute") + "'" : "未开", "hostName", s(m, "home"), "guestName", s(m, "away"),
                "hostScoreFull", s(m, "homeFull"), "guestScoreFull", s(m, "awayFull"), "hostScoreHalf", s(m, "homeHalf"),
                "guestScoreHalf", s(m, "awayHalf"), "hostCardR", cards(m, "red", "5", 0), "hostCardY", cards(m, "yellow", "4", 0),
                "guestCardR", cards(m, "red", "5", 1), "guestCardY", cards(m, "yellow", "4", 1),
                "hostConer", stat(m, "corner", 0), "guestConer", stat(m, "corner", 1), "handicapR", s(m, "rq"), "handicapD", s(m, "total"), "handicapJ", s(m, "corner"), "handicapDym", s(m, "rq"),
                "handicapShow", s(m, "rq"), "topTitle", "", "isFollow", follow);
    }

    /** One side's (0 home, 1 away) figure of the match's stats ("host:guest", as the detail's 统计 shows them), "" where the data has none. */
    static String stat(JsonObject m, String key, int side) {
        String v = m.has("stats") ? s(m.getAsJsonObject("stats"), key) : "";
        return v.contains(":") ? v.split(":")[side].trim() : "";
    }

    /** One side's cards of a colour: the stats' figure, else its card events (kind 4 yellow, 5 red) counted. */
    static String cards(JsonObject m, String colour, String kind, int side) {
        String v = stat(m, colour, side);
        if (!v.isEmpty()) return v;
        int n = 0;
        if (m.has("events")) for (JsonElement e : m.getAsJsonArray("events"))
            if (kind.equals(s(e.getAsJsonObject(), "kind")) && (side == 0 ? "h" : "g").equals(s(e.getAsJsonObject(), "team"))) n++;
        return String.valueOf(n);
    }

    static JsonObject lastFinished(StubServer s, String sport) {
        JsonObject last = null;
        for (JsonElement e : s.arr("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (sport.equals(s(m, "sport")) && "finished".equals(s(m, "status"))) last = m;
        }
        return last;
    }

    /**
     * The match of that id or of that short id (ScoresHandlers.shortId, the int that 资料's schedule hands on), or the 胜负彩
     * period's match of the mid its list gives (period and line number), as a football match.
     */
    static JsonObject matchOf(StubServer s, String mid) {
        JsonObject m = s.find("matches", "id", mid), lot = s.find("lotteries", "key", "sfzc");
        for (JsonObject x : matches(s, null, null)) if (m == null && ScoresHandlers.shortId(x).equals(mid)) m = x;
        String period = s(lot, "period");
        if (m != null || lot == null || mid == null || !mid.startsWith(period) || mid.length() == period.length()) return m;
        int line = Integer.parseInt(mid.substring(period.length()));
        JsonArray ms = lot.getAsJsonArray("matches");
        if (line < 1 || line > ms.size()) return null;
        JsonObject c = ms.get(line - 1).getAsJsonObject().deepCopy();
        c.add("odds", obj("spf", c.get("odds")));
        c.addProperty("id", mid);
        c.addProperty("sport", "football");
        return c;
    }

    /** A finished football match's result (0 home win, 1 draw, 2 away win) and its odds' rank among the three (0 首赔, 1 次赔, 2 末赔). */
    static int[] pei(JsonObject m) {
        int d = Integer.parseInt(s(m, "homeFull")) - Integer.parseInt(s(m, "awayFull")), result = d > 0 ? 0 : d == 0 ? 1 : 2, rank = 0;
        JsonArray o = m.getAsJsonObject("odds").getAsJsonArray("spf");
        for (JsonElement x : o) if (x.getAsDouble() < o.get(result).getAsDouble()) rank++;
        return new int[]{result, rank};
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
