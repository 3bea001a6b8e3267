package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stub.server.Handlers.groupBuy;
import static stub.server.Handlers.hemaiItem;
import static stub.server.Handlers.lottery;
import static stub.server.Handlers.lotteryName;
import static stub.server.Handlers.page;
import static stub.server.Handlers.pay;
import static stub.server.StubServer.d;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the group-buy side. A scheme's picks as
 * its detail shows them, the group buys of the users one follows, who copied a scheme, a copy
 * expert's page, sharing a scheme to the community; the 定制专家 experts (their list, a plan,
 * customizing one, my customizations, cancelling one) and the 定制跟单 orders (the list, ordering,
 * changing, stopping and restarting one, the sponsor's page and schemes); and the fields the older
 * home screens read beside the hall's.
 */
final class GroupbuyHandlers {

    private GroupbuyHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;

        // The group buys that users whom loginNum (else the session's user) follows have sponsored.
        a.put("getGuanZhuHeMaiList", r -> {
            String me = r.p("loginNum").isEmpty() && r.user != null ? s(r.user, "userName") : r.p("loginNum");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("groupBuys")) {
                boolean followed = false;
                for (JsonElement f : s.arr("follows"))
                    followed |= s(f.getAsJsonObject(), "from").equals(me) && s(f.getAsJsonObject(), "to").equals(s(e.getAsJsonObject(), "sponsor"));
                if (followed) out.add(hemaiItem(e.getAsJsonObject()));
            }
            return page(out, r.i("1", "page"), r.i("20", "rows"));
        });
        // Who joined a scheme beside its sponsor (the scheme detail's 跟单 list).
        a.put("createCopyLotteryListRequest", r -> {
            JsonObject g = groupBuy(s, r.p("schemeNumber"));
            if (g == null) return obj("errCode", "10001", "errString", "方案不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("joins")) {
                JsonObject j = e.getAsJsonObject();
                if (!s(j, "userName").equals(s(g, "sponsor")))
                    out.add(obj("num", String.valueOf(out.size() + 1), "name", s(j, "nickName"), "money", money(d(j, "cost")),
                            "bonus", "0.00", "rebate", money(d(j, "cost") * d(g, "commissionRate")), "color", "0"));
            }
            return out.size() == 0 ? obj("errCode", "10001", "errString", "暂无跟单")
                    : obj("errCode", "10000", "errString", "", "data", page(out, r.i("1", "pageNo"), 20));
        });
        // A copy expert's page (nick in betType, "dczc" in teamId for the 北单 tab): open schemes as
        // today's, drawn ones as history (cancelled ones are out, as from his rates), whether the
        // session's user follows the expert, and his rates in the tab's lottery as the hall's rows
        // give them (teamId as their lot).
        a.put("createUserCopyIndexRequest", r -> {
            JsonObject u = s.user(r.p("betType"));
            if (u == null) return obj("errCode", 1, "errMsg", "用户不存在");
            boolean dczc = "dczc".equals(r.p("teamId")), follows = false;
            for (JsonElement f : s.arr("follows"))
                follows |= r.user != null && s(f.getAsJsonObject(), "from").equals(s(r.user, "userName"))
                        && s(f.getAsJsonObject(), "to").equals(s(u, "userName"));
            JsonArray today = new JsonArray(), history = new JsonArray();
            StringBuilder combat = new StringBuilder();
            for (JsonElement e : s.arr("groupBuys")) {
                JsonObject g = e.getAsJsonObject();
                if (!s(g, "sponsor").equals(s(u, "userName")) || dczc != "DCZC".equals(s(g, "lotteryType")) || "已撤单".equals(s(g, "state"))) continue;
                String state = s(Handlers.scheme(s, s(g, "schemeNumber")), "state");
                double copied = 0;
                for (JsonElement j : g.getAsJsonArray("joins"))
                    if (!s(j.getAsJsonObject(), "userName").equals(s(g, "sponsor"))) copied += d(j.getAsJsonObject(), "cost");
                if (state.isEmpty() || "待开奖".equals(state)) {
                    today.add(obj("schemeID", s(g, "id"), "schemeLottery", lotteryName(s, s(g, "lotteryType")),
                            "schemeTime", s(g, "createTime"), "selfBuy", money(d(g, "schemeCost") * d(g, "soldShares") / d(g, "share") - copied),
                            "brokerage", String.valueOf((int) (d(g, "commissionRate") * 100)), "strCopyBuy", money(copied),
                            "strCopyPeople", String.valueOf(g.getAsJsonArray("joins").size() - 1)));
                    continue;
                }
                combat.append(combat.length() == 0 ? "" : "|").append(state.contains("中奖") ? "1" : "0");
                history.add(obj("schemeID", s(g, "schemeNumber"), "playType", lotteryName(s, s(g, "lotteryType")),
                        "time", s(g, "createTime"), "mode", state.contains("中奖") ? 1 : 2, "arrCopySchemeDetailsList", picks(s, g)));
            }
            int[] rates = Handlers.rates(s, s(u, "userName"), lottery(s, r.p("teamId")));
            return obj("errCode", 10000, "errMsg", "", "hasAttent", follows ? "1" : "0", "nickName", s(u, "nickName"),
                    "combat", combat.toString(), "winRate", String.valueOf(rates[0]), "profitRate", String.valueOf(rates[1]),
                    "avatar", StartHandlers.IMG, "todayCopySchemeList", today, "historyCopySchemeList", history);
        });
        // Who follows the expert (expertUserId), a page at a time.
        a.put("createUserCopyIndexAttent", r -> {
            JsonObject u = s.user(r.p("expertUserId"));
            if (u == null) return obj("errCode", 1, "errMsg", "用户不存在");
            return obj("errCode", 10000, "errMsg", "", "list", page(Handlers.fellows(s, s(u, "userName"), false), r.i("1", "page"), 20));
        });
        // Sharing a scheme (programKey, or the red packet's schemeNumber) to 彩民说说 as a post; a
        // red packet with money (withHB 1) is paid from the balance.
        a.put("getShareHeMaiItemDetail", r -> {
            if (r.user == null) return obj("errorCode", -1, "errorString", "请先登录");
            JsonObject g = Handlers.scheme(s, r.p("programKey", "schemeNumber"));
            if (g == null) return obj("errorCode", -1, "errorString", "方案不存在");
            double hb = "1".equals(r.p("withHB")) ? r.num("money") : 0;
            if (hb > d(r.user, "balance")) return obj("errorCode", -1, "errorString", "账户余额不足");
            if (hb > 0) pay(r.user, hb, "分享方案红包", s(g, "schemeNumber"));
            String text = r.p("content").isEmpty() ? "分享" + lotteryName(s, s(g, "lotteryType")) + "方案" + s(g, "schemeNumber") + " " + s(g, "title") : r.p("content");
            s.arr("posts").add(obj("tid", String.valueOf(1 + s.arr("posts").size()), "author", s(r.user, "userName"),
                    "nickName", s(r.user, "nickName"), "forum", "78", "message", text, "pics", "", "time", now(),
                    "views", 0, "favs", new JsonArray()));
            return obj("errorCode", 0, "errorString", "分享成功");
        });

        // ---- 定制专家 ----
        a.put("createGetCustomizationProfesserDataRequest", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("professers")) out.add(professer(s, e.getAsJsonObject(), r.user));
            return obj("data", out);
        });
        // A plan: profit per period (sPageIndex, at least 6), periods (sUserID, 1 to 10), start
        // condition (sLotID). Each period stakes the least even amount from 8 up whose return at
        // the plan's odds covers all stakes so far plus the profit.
        a.put("createGetCustomizationProfesserSchemeDataRequest", r -> {
            int profit = r.i("0", "sPageIndex"), periods = r.i("0", "sUserID");
            if (profit < 6 || periods < 1 || periods > 10) return fail("定制条件有误");
            JsonArray rows = new JsonArray();
            double pl = planOdds(s);
            if (pl <= 1) return fail("暂无可定制的比赛");
            int sum = 0;
            for (int i = 0; i < periods; i++) {
                int stake = Math.max(8, (int) Math.ceil((profit + sum) / (pl - 1)));
                stake += stake % 2;
                sum += stake;
                rows.add(obj("b1", String.valueOf(stake), "b2", String.valueOf(sum), "b3", money(stake * pl), "pl", String.valueOf(pl)));
            }
            return obj("zjccc", r.p("sLotID"), "ylje", String.valueOf(profit), "zhqc", String.valueOf(periods), "data", rows);
        });
        // Customizing an expert: the bet page (jczhProxy_cdd.jsp, its form the screen's zjId,
        // chaseMultiples, zjccc, BET_COST) or the confirm screen's builder (cost, stakes, expert,
        // condition in sType, sData, sLotNo, sIssue). The stakes' sum is paid from the balance.
        StubServer.Handler customize = r -> {
            if (r.user == null) return obj("success", "false", "msg", "请先登录");
            JsonObject p = s.find("professers", "zid", r.p("zjId", "sLotNo"));
            String[] stakes = r.p("chaseMultiples", "sData").split(",");
            int cost = 0;
            boolean valid = true; // every stake at least 8 yuan, and the cost their sum
            for (String st : stakes) {
                valid &= st.matches("\\d+") && Integer.parseInt(st) >= 8;
                cost += valid ? Integer.parseInt(st) : 0;
            }
            if (p == null || !valid || cost != (int) r.num("BET_COST", "sType")) return obj("success", "false", "msg", "定制内容有误");
            if (cost > d(r.user, "balance")) return obj("success", "false", "msg", "账户余额不足，完成此次交易共需要" + money(cost) + "元");
            String id = "DZZJ" + (1001 + s.arr("customizations").size());
            pay(r.user, cost, "定制专家" + s(s.user(s(p, "userName")), "nickName"), id);
            s.arr("customizations").add(obj("chaseId", id, "userName", s(r.user, "userName"), "zid", s(p, "zid"),
                    "multiples", r.p("chaseMultiples", "sData"), "zjccc", r.p("zjccc", "sIssue"), "cost", cost, "odds", planOdds(s),
                    "state", "start", "time", now()));
            return obj("success", "true", "msg", "定制成功");
        };
        a.put("jczhProxy_cdd.jsp", customize);
        a.put("createADDCustomizationProfesserSchemeRequest", customize);
        // My customizations, running ("start") or cancelled ("stop"), each with its periods.
        a.put("creategetCustomizationProfesserMyInfo", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("customizations")) {
                JsonObject c = e.getAsJsonObject(), p = s.find("professers", "zid", s(c, "zid"));
                if (!s(c, "userName").equals(s(r.user, "userName")) || !s(c, "state").equals(r.p("userId"))) continue;
                boolean running = "start".equals(s(c, "state"));
                JsonArray session = new JsonArray();
                int sum = 0;
                String[] stakes = s(c, "multiples").split(",");
                for (int i = 0; i < stakes.length; i++) {
                    int stake = Integer.parseInt(stakes[i]);
                    sum += stake;
                    session.add(obj("a1", "第" + (i + 1) + "期", "a2", s(c, "time").substring(0, 10), "a3", running ? "进行中" : "已取消",
                            "a4", running ? "#E17D30" : "#A9A9A9", "b1", String.valueOf(stake), "b2", String.valueOf(sum),
                            "b3", money(stake * d(c, "odds")), "b4", "-", "schemeNumber", "", "lotteryType", "jczq"));
                }
                JsonObject info = professer(s, p, r.user);
                out.add(obj("img", "", "name", s(info, "name"), "customize", !running, "chaseId", s(c, "chaseId"),
                        "money", String.valueOf((int) d(c, "cost")), "sum", stakes.length + "期", "completed", "0",
                        "recent", s(p, "recent"), "zid", s(p, "zid"), "session", session));
            }
            return obj("data", out);
        });
        // Cancelling a running customization (its chaseId in userId): none of its periods has been
        // played, so its cost goes back to the balance.
        a.put("creategetCustomizationProfesserMyCancle", r -> {
            JsonObject c = s.find("customizations", "chaseId", r.p("userId"));
            if (r.user == null || c == null || !s(c, "userName").equals(s(r.user, "userName"))) return obj("success", "false", "msg", "定制不存在");
            if (!"start".equals(s(c, "state"))) return obj("success", "false", "msg", "该定制已取消");
            c.addProperty("state", "stop");
            refund(r.user, d(c, "cost"), "取消定制专家", s(c, "chaseId"));
            return obj("success", "true", "msg", "已取消定制，" + money(d(c, "cost")) + "元已返还");
        });

        // ---- 定制跟单: orders that follow a sponsor's schemes in one lottery ----
        // My orders (sUserID myOrder) or those following me (orderMy), of one lottery (sStatusID;
        // "sfzc" with 0/1 in sUserNickName for 14/9) or all, page iLotteryID.
        a.put("createGetDZGDManagerDataRequest", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请重新登录");
            boolean mine = !"orderMy".equals(r.p("sUserID"));
            String lot = r.p("sStatusID");
            if ("sfzc".equals(lot)) lot = "0".equals(r.p("sUserNickName")) ? "sfzc14" : "sfzc9";
            JsonArray rows = new JsonArray();
            List<String> kinds = new ArrayList<>();
            for (JsonElement e : s.arr("dzgdOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (!s(o, mine ? "userName" : "sponsor").equals(s(r.user, "userName"))) continue;
                if (!kinds.contains(s(o, "lottery").toUpperCase())) kinds.add(s(o, "lottery").toUpperCase());
                if (!"all".equals(lot) && !lot.equalsIgnoreCase(s(o, "lottery"))) continue;
                JsonObject other = s.user(s(o, mine ? "sponsor" : "userName"));
                int[] zj = zhanji(s, s(o, "sponsor"));
                rows.add(obj("photoPath", "", "createTime", s(o, "createTime"), "playType", s(o, "playType"),
                        "showName", s(other, "nickName"), "userName", s(other, "userName"), "chenggongZhanji", String.valueOf(zj[0]),
                        "liuiaoZhanji", String.valueOf(zj[1]), "orderId", s(o, "orderId"), "lottery", s(o, "lottery"),
                        "state", s(o, "state"), "share", s(o, "share"), "maxFollowCost", s(o, "maxFollowCost"),
                        "rate", d(o, "followCost") == 0 ? "0%" : (int) (d(o, "sumPrize") * 100 / d(o, "followCost")) + "%",
                        "sumPrize", money(d(o, "sumPrize")), "followCost", money(d(o, "followCost"))));
            }
            return obj("success", "true", "msg", "", "result", page(rows, r.i("1", "iLotteryID"), 20), "sequence", kinds);
        });
        // Ordering: the sponsor's user id, the most per day (coin), shares a scheme (passwd), stop
        // after winning (encryptPasswd), the lottery (isOpenwd) and its play (extra).
        a.put("createAddOrderRequest", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请先登录");
            JsonObject sponsor = s.user(r.p("userId")), lot = lottery(s, r.p("isOpenwd"));
            if (lot == null) lot = lottery(s, r.p("isOpenwd").replaceAll("\\d+$", "")); // sfzc14, sfzc9
            int max = r.i("0", "coin"), share = r.i("0", "passwd");
            if (sponsor == null || lot == null || s(sponsor, "userName").equals(s(r.user, "userName"))) return obj("success", "false", "msg", "无法定制该用户");
            if (share <= 0 || max <= 0 || share > max) return obj("success", "false", "msg", "份数或金额有误");
            for (JsonElement e : s.arr("dzgdOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "userName").equals(s(r.user, "userName")) && s(o, "sponsor").equals(s(sponsor, "userName"))
                        && s(o, "lottery").equals(r.p("isOpenwd")) && "RUNNING".equals(s(o, "state")))
                    return obj("success", "false", "msg", "您已定制该彩种");
            }
            s.arr("dzgdOrders").add(obj("orderId", "DZ" + (1001 + s.arr("dzgdOrders").size()), "userName", s(r.user, "userName"),
                    "sponsor", s(sponsor, "userName"), "lottery", r.p("isOpenwd"), "playType", r.p("extra"),
                    "share", String.valueOf(share), "maxFollowCost", String.valueOf(max), "stopMoney", String.valueOf(r.i("0", "encryptPasswd")),
                    "followCost", 0, "sumPrize", 0, "state", "RUNNING", "createTime", now()));
            return obj("success", "true", "msg", "定制成功");
        });
        // Stopping: one order (sUserID "order", its id in sTopicTitle), all orders following a user
        // (sUserID "userId", the user id in sTopicID), or all (sStatusID "all") / one lottery's
        // (sStatusID "lottery", the lottery in sUserID).
        a.put("createDZGDManagerDeleteRequest", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请先登录");
            JsonObject sponsor = s.user(r.p("sTopicID"));
            int n = 0;
            for (JsonElement e : s.arr("dzgdOrders")) {
                JsonObject o = e.getAsJsonObject();
                boolean hit = "order".equals(r.p("sUserID")) ? s(o, "orderId").equals(r.p("sTopicTitle"))
                        : "userId".equals(r.p("sUserID")) ? sponsor != null && s(o, "sponsor").equals(s(sponsor, "userName"))
                        : "all".equals(r.p("sStatusID")) || s(o, "lottery").equalsIgnoreCase(r.p("sUserID"));
                if (hit && s(o, "userName").equals(s(r.user, "userName")) && "RUNNING".equals(s(o, "state"))) {
                    o.addProperty("state", "STOPED");
                    n++;
                }
            }
            return n == 0 ? obj("success", "false", "msg", "没有进行中的定制") : obj("success", "true", "msg", "已停止" + n + "个定制");
        });
        // Restarting stopped orders (their ids, comma separated, in followUserID).
        a.put("createDZGDManagerStartRequest", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请先登录");
            int n = 0;
            for (String id : r.p("followUserID").split(",")) {
                JsonObject o = s.find("dzgdOrders", "orderId", id);
                if (o != null && s(o, "userName").equals(s(r.user, "userName")) && "STOPED".equals(s(o, "state"))) {
                    o.addProperty("state", "RUNNING");
                    n++;
                }
            }
            return n == 0 ? obj("success", "false", "msg", "没有已停止的定制") : obj("success", "true", "msg", "已开始" + n + "个定制");
        });
        // A sponsor's page (by "id" or "name" in type, the value in sId): the lotteries the user
        // follows the sponsor in (isAuto 1, with the order) and the others the sponsor plays (0);
        // five fields (orderId in desc) change an order instead: most per day, shares, stop.
        a.put("createDzgdUserInfoRequest", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请先登录");
            if (!r.p("desc").isEmpty()) {
                JsonObject o = s.find("dzgdOrders", "orderId", r.p("desc"));
                int max = r.i("0", "userId"), share = r.i("0", "choiceType");
                if (o == null || !s(o, "userName").equals(s(r.user, "userName"))) return obj("success", "false", "msg", "定制不存在");
                if (share <= 0 || max <= 0 || share > max) return obj("success", "false", "msg", "份数或金额有误");
                o.addProperty("maxFollowCost", String.valueOf(max));
                o.addProperty("share", String.valueOf(share));
                o.addProperty("stopMoney", String.valueOf(r.i("0", "betMany")));
                return obj("success", "true", "msg", "修改成功");
            }
            JsonObject sponsor = s.user(r.p("sId"));
            if (sponsor == null) return obj("success", "false", "msg", "用户不存在");
            List<String> lots = new ArrayList<>();
            JsonArray result = new JsonArray();
            int[] zj = zhanji(s, s(sponsor, "userName"));
            boolean following = false;
            for (JsonElement e : s.arr("dzgdOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (!s(o, "userName").equals(s(r.user, "userName")) || !s(o, "sponsor").equals(s(sponsor, "userName"))) continue;
                following |= "RUNNING".equals(s(o, "state"));
                lots.add(s(o, "lottery"));
                result.add(dzgdLottery(s, sponsor, s(o, "lottery"), o, zj));
            }
            for (JsonElement e : s.arr("groupBuys")) {
                String key = s(lottery(s, s(e.getAsJsonObject(), "lotteryType")), "key");
                if (s(e.getAsJsonObject(), "sponsor").equals(s(sponsor, "userName")) && !lots.contains(key)) {
                    lots.add(key);
                    result.add(dzgdLottery(s, sponsor, key, null, zj));
                }
            }
            return obj("success", "true", "msg", "", "result", result, "userInfo", dzgdUser(s, sponsor, following ? "跟单中" : "未跟单", zj));
        });
        // 跟单记录 of the user's order following a sponsor (numeric user id in page) in one lottery
        // (userId), page pageSize: the user's bets that the order made (their dzgdOrder its id).
        a.put("createDzgdUserInfoDetailRequest", r -> {
            if (r.user == null) return obj("success", "false", "msg", "请重新登录");
            JsonObject sponsor = s.user(r.p("page")), order = null;
            if (sponsor == null) return obj("success", "false", "msg", "用户不存在");
            for (JsonElement e : s.arr("dzgdOrders"))
                if (s(e.getAsJsonObject(), "userName").equals(s(r.user, "userName")) && s(e.getAsJsonObject(), "sponsor").equals(s(sponsor, "userName"))
                        && s(e.getAsJsonObject(), "lottery").equalsIgnoreCase(r.p("userId"))) order = e.getAsJsonObject();
            JsonArray out = new JsonArray();
            if (order != null) for (JsonElement e : s.arr("bets")) {
                JsonObject b = e.getAsJsonObject();
                if (s(b, "userName").equals(s(r.user, "userName")) && s(b, "dzgdOrder").equals(s(order, "orderId")))
                    out.add(obj("lotteryType", s(b, "lotteryType"), "schemeNumber", s(b, "id"), "bounusString", s(b, "state") + "_153,153,153",
                            "cost", money(d(b, "cost")), "createTime", s(b, "time")));
            }
            return obj("success", "true", "msg", "", "result", page(out, r.i("1", "pageSize"), 20), "userInfo", dzgdUser(s, sponsor,
                    order == null ? "未跟单" : "RUNNING".equals(s(order, "state")) ? "跟单中" : "已停止", zhanji(s, s(sponsor, "userName"))));
        });

        // The older home screens (IndexInfo) read carousel, corner pictures, group buys and the
        // lottery list beside what the current home screen reads.
        StubServer.Handler home = a.get("createDoGetHomePageInfoRequest");
        a.put("createDoGetHomePageInfoRequest", r -> {
            JsonObject o = (JsonObject) home.handle(r);
            JsonArray lun = new JsonArray(), hemai = new JsonArray(), list = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("lunboPic"))
                lun.add(obj("pic", s(e.getAsJsonObject(), "pic"), "type", s(e.getAsJsonObject(), "flag"), "val", s(e.getAsJsonObject(), "url")));
            for (JsonElement e : s.arr("groupBuys")) {
                JsonObject g = hemaiItem(e.getAsJsonObject());
                g.addProperty("headImg", StartHandlers.IMG);
                hemai.add(g);
            }
            for (JsonElement e : o.getAsJsonArray("info"))
                for (Map.Entry<String, JsonElement> l : e.getAsJsonObject().entrySet()) {
                    JsonObject info = l.getValue().getAsJsonObject();
                    list.add(obj("lot", l.getKey(), "lotteryName", s(info, "lotteryName"), "pic", StartHandlers.IMG,
                            "flag", s(info, "flag"), "flagMsg", s(info, "flagMsg")));
                }
            o.add("lun_pic", lun);
            o.add("right_pic", obj("pic_1", StartHandlers.IMG, "pic_2", StartHandlers.IMG));
            o.add("hemai", hemai);
            o.add("lotterylist", list);
            for (String k : new String[]{"worldclub", "financial", "leitaisai"}) o.add(k, obj("flag", "0"));
            o.add("popDialog", obj("flag", "0"));
            o.add("controller", obj("skin", "", "order", new JsonArray()));
            return o;
        });
    }

    /**
     * Whether the viewer may see a scheme's picks: the sponsor always; joiners where it is open to
     * them; all once drawn where it opens then; all where it is public.
     */
    static boolean canView(JsonObject g, JsonObject viewer) {
        String me = viewer == null ? "" : s(viewer, "userName"), secret = s(g, "secretType");
        boolean joined = me.equals(s(g, "sponsor"));
        for (JsonElement j : g.getAsJsonArray("joins")) joined |= me.equals(s(j.getAsJsonObject(), "userName"));
        return me.equals(s(g, "sponsor")) || "ONLY_PUBLIC".equals(secret) && joined
                || "DRAWN_PUBLIC".equals(secret) && !Handlers.pending(g)
                || !secret.matches("FULL_SECRET|ONLY_PUBLIC|DRAWN_PUBLIC");
    }

    /**
     * What the scheme detail reads beside the scheme: whether the viewer may see the picks, the
     * picks as the detail list decodes them (sealed as posts are), the ticket picture (a QR-code
     * bet's payment proof) where there is one, how many copied it (none once cancelled) and whether
     * the sponsor's scheme can be followed, and the winner's certificate of a won scheme.
     */
    static JsonObject shown(StubServer s, JsonObject g, JsonObject viewer, JsonObject detail) throws Exception {
        JsonObject scheme = detail.getAsJsonObject("scheme");
        boolean view = canView(g, viewer);
        String html = view ? picksHtml(s, g) : "方案内容保密";
        JsonObject sealed = new JsonParser().parse(Handlers.sealed(html, s(g, "sponsorName"), s(scheme, "id"))).getAsJsonObject();
        scheme.addProperty("contentPhoneView", html);
        for (String k : new String[]{"v1", "v2", "v3"}) scheme.add(k, sealed.get(k));
        detail.addProperty("subscriptionList", String.valueOf(g.getAsJsonArray("joins").size()));
        detail.addProperty("canViewDetail", view);
        JsonObject bet = s.find("bets", "id", s(g, "schemeNumber")), sponsor = groupBuy(s, s(bet, "copyOf"));
        detail.addProperty("piaoBtn", s(bet, "payProof").isEmpty() ? "0" : "1");
        JsonArray piao = new JsonArray();
        if (!s(bet, "payProof").isEmpty()) piao.add(obj("img", s.url() + s(bet, "payProof").substring(1)).toString());
        detail.add("piaoImg", piao);
        // a cancelled scheme's copies were paid back; an own bet (no joins) has none, unless it copies a sponsor's scheme
        boolean copy = sponsor != null;
        if (!copy) sponsor = groupBuy(s, s(g, "schemeNumber"));
        detail.addProperty("copFlag", "已撤单".equals(s(g, "state")) || g.getAsJsonArray("joins").size() == 0 && !copy ? "0" : "1");
        // the viewer may follow (跟单) the sponsor's scheme until its draw: from a copy of it, or from the scheme itself
        // once no shares are left (until then its panel buys shares)
        boolean cop = sponsor != null && Handlers.pending(sponsor) && (viewer == null || !s(sponsor, "sponsor").equals(s(viewer, "userName")))
                && (copy || d(sponsor, "soldShares") >= d(sponsor, "share"));
        detail.add("copMap", obj("copPeople", String.valueOf(Math.max(0, g.getAsJsonArray("joins").size() - 1)), "copScheme", copy ? s(sponsor, "schemeNumber") : "",
                "copPayCommission", String.valueOf((int) (d(copy ? sponsor : g, "commissionRate") * 100)), "isCop", cop ? "1" : "0",
                "schemeNumber", s(sponsor, "schemeNumber"), "mode", copy ? "2" : "1"));
        JsonObject won = Handlers.win(s, s(g, "schemeNumber"), viewer == null ? "" : s(viewer, "userName"));
        detail.addProperty("showPop", won == null ? "0" : "1");
        if (won != null) detail.add("prizePop", obj("name", s(viewer, "nickName"), "qrcode", s(s.data.getAsJsonObject("share"), "qrCodePhoto"),
                "prize", money(d(won, "prize")), "lot", lotteryName(s, s(won, "lotteryType")),
                "result", String.valueOf(Math.round(d(won, "prize") * 100 / d(won, "cost")))));
        return detail;
    }

    /**
     * The follow detail's page of a group buy (its description and the picks the viewer may see) as
     * "html" of its row, and as "other" the check the detail shows it by: the MD5 (hex) of html, the
     * row's sumMoney, "*&^!+321" and its schemeID, taken again and again, 10 + the id's last digit times.
     */
    static JsonObject followPage(StubServer s, JsonObject g, JsonObject viewer, JsonObject row) throws Exception {
        String html = "<p>" + s(g, "description") + "</p>" + (canView(g, viewer) ? picksHtml(s, g) : "<p>方案内容保密</p>");
        String check = html + s(row, "sumMoney") + "*&^!+321" + s(row, "schemeID");
        for (long i = 0; i < 10 + Long.parseLong(s(row, "schemeID")) % 10; i++) check = StubServer.md5(check);
        row.addProperty("html", html);
        row.addProperty("other", check);
        return row;
    }

    /** Rows sorted by a number field, descending or ascending. */
    static JsonArray sorted(JsonArray rows, String field, boolean desc) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        Comparator<JsonElement> by = Comparator.comparingDouble(e -> d(e.getAsJsonObject(), field));
        list.sort(desc ? by.reversed() : by);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Group-buy hall rows in the order the app asks (PROCESS_RATE_, SCHEME_COST_, SCHEME_ZHANJI_ with DESC/ASC). */
    static JsonArray hallOrder(JsonArray rows, String sort) {
        String field = sort.startsWith("SCHEME_COST") ? "schemeCost" : sort.startsWith("SCHEME_ZHANJI") ? "chenggongZhanji" : "progressRate";
        return sorted(rows, field, !sort.endsWith("ASC"));
    }

    /** Copy-hall rows by the tab's mode: 4 win rate, 5 profit, 1 amount, 2 followers, 3 record. */
    static JsonArray copyOrder(JsonArray rows, String mode) {
        String field = "5".equals(mode) ? "profit" : "1".equals(mode) ? "sumMoney" : "2".equals(mode) ? "copPeople" : "3".equals(mode) ? "grade" : "winning";
        return sorted(rows, field, true);
    }

    /** Whether a group buy's sponsor answers the hall's name search (nick or user name; an empty search takes all). */
    static boolean sponsoredBy(JsonObject g, String name) {
        return name.isEmpty() || s(g, "sponsorName").contains(name) || s(g, "sponsor").equals(name);
    }

    /**
     * Whether a group buy answers the hall's 筛选, whose choices come as (rows, beginMoney, endMoney), 0 不限 each:
     * 保底 1 全额保底, 2 99%-31%, 3 30%以下 (the guarantee's part of what the sponsor's own shares leave);
     * 保密类型 as GroupBuyListActivity codes it, 1 公开, 2 截至公开, 3 保密, 4 跟单公开; 提成 1 无提成.
     */
    static boolean filtered(JsonObject g, int baodi, int secret, int commission) {
        double own = 0;
        for (JsonElement j : g.getAsJsonArray("joins"))
            if (s(j.getAsJsonObject(), "userName").equals(s(g, "sponsor"))) own += d(j.getAsJsonObject(), "cost");
        double left = d(g, "schemeCost") - own, part = left <= 0 ? 100 : d(g, "baodiCost") * 100 / left;
        String type = s(g, "secretType").matches("DRAWN_PUBLIC|FULL_SECRET|ONLY_PUBLIC") ? s(g, "secretType") : "FULL_PUBLIC";
        List<String> types = Arrays.asList("", "FULL_PUBLIC", "DRAWN_PUBLIC", "FULL_SECRET", "ONLY_PUBLIC");
        return (baodi == 0 || (baodi == 1 ? part >= 100 : baodi == 2 ? part > 30 && part < 100 : part <= 30))
                && (secret == 0 || types.indexOf(type) == secret) && (commission == 0 || d(g, "commissionRate") == 0);
    }

    /** A scheme's picks as the detail's phone page: the matches with the picked results, or the numbers. */
    static String picksHtml(StubServer s, JsonObject g) {
        StringBuilder out = new StringBuilder("<div>");
        for (JsonElement e : picks(s, g))
            out.append("<p>").append(s(e.getAsJsonObject(), "session")).append(" ").append(s(e.getAsJsonObject(), "encounter"))
                    .append(" ").append(s(e.getAsJsonObject(), "bet").replaceAll("^r\\|", "")).append("</p>");
        return out.append("</div>").toString();
    }

    /** A scheme's picks, one row each (CopySchemeDetails): match number, the match, the pick. */
    static JsonArray picks(StubServer s, JsonObject g) {
        JsonElement content = g.get("content");
        if (content.isJsonPrimitive()) {
            try {
                content = new JsonParser().parse(content.getAsString());
            } catch (RuntimeException e) {
                // plain text: shown as it is
            }
        }
        JsonArray out = new JsonArray();
        if (matchItems(content) != null) {
            for (JsonElement e : matchItems(content)) {
                JsonObject it = e.getAsJsonObject(), m = s.find("matches", "id", s(it, "matchKey"));
                String pick = "";
                if (it.has("itemMap")) for (Map.Entry<String, JsonElement> p : it.getAsJsonObject("itemMap").entrySet()) // a play each: FSPF plain, SPF with the handicap
                    pick += ("SPF".equals(p.getKey()) ? "让" : "") + outcomes(p.getValue().getAsInt());
                else pick = outcomes((int) d(it, "value"));
                out.add(obj("session", s(m, "num"), "encounter", s(m, "home") + " VS " + s(m, "away"), "bet", "r|" + pick, "result", ""));
            }
        } else if (content.isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray()) {
                StringBuilder nums = new StringBuilder();
                if (e.isJsonObject()) for (Map.Entry<String, JsonElement> part : e.getAsJsonObject().entrySet()) {
                    nums.append(nums.length() == 0 ? "" : " | ");
                    if (part.getValue().isJsonArray()) for (JsonElement n : part.getValue().getAsJsonArray())
                        nums.append(n.getAsString().matches("\\d") ? "0" : "").append(n.getAsString()).append(" ");
                    else nums.append(part.getValue().getAsString());
                }
                out.add(obj("session", String.valueOf(out.size() + 1), "encounter", lotteryName(s, s(g, "lotteryType")),
                        "bet", "r|" + (e.isJsonObject() ? nums.toString().trim() : e.toString()), "result", ""));
            }
        } else {
            out.add(obj("session", "1", "encounter", lotteryName(s, s(g, "lotteryType")),
                    "bet", "r|" + (content.isJsonPrimitive() ? content.getAsString() : content.toString()), "result", ""));
        }
        return out;
    }

    /** Outcome bits (1 home win, 2 draw, 4 home loss) as 胜平负. */
    static String outcomes(int v) {
        return ((v & 1) != 0 ? "胜" : "") + ((v & 2) != 0 ? "平" : "") + ((v & 4) != 0 ? "负" : "");
    }

    /** A match scheme's items (matchKey with value or itemMap): {"items": [...]} as kept, or the array the app posts; else null. */
    static JsonArray matchItems(JsonElement content) {
        if (content.isJsonPrimitive()) {
            try {
                content = new JsonParser().parse(content.getAsString());
            } catch (RuntimeException e) {
                return null;
            }
        }
        if (content.isJsonObject() && content.getAsJsonObject().has("items")) return content.getAsJsonObject().getAsJsonArray("items");
        JsonArray a = content.isJsonArray() ? content.getAsJsonArray() : null;
        return a != null && a.size() > 0 && a.get(0).isJsonObject() && a.get(0).getAsJsonObject().has("matchKey") ? a : null;
    }

    /** The keys of a match scheme's matches, in its order (none for a number scheme). */
    static JsonArray matchKeys(JsonElement content) {
        JsonArray keys = new JsonArray(), items = matchItems(content);
        if (items != null) for (JsonElement e : items) keys.add(s(e.getAsJsonObject(), "matchKey"));
        return keys;
    }

    /** An expert as the 定制专家 list reads it: record, hit rate and return at the plan's odds, and whether the user runs a customization of it. */
    static JsonObject professer(StubServer s, JsonObject p, JsonObject user) {
        int hits = 0, decided = 0;
        for (String r : s(p, "recent").split("\\|")) {
            hits += "1".equals(r) ? 1 : 0;
            decided += "9".equals(r) ? 0 : 1;
        }
        boolean chased = false;
        for (JsonElement e : s.arr("customizations"))
            chased |= user != null && s(e.getAsJsonObject(), "userName").equals(s(user, "userName"))
                    && s(e.getAsJsonObject(), "zid").equals(s(p, "zid")) && "start".equals(s(e.getAsJsonObject(), "state"));
        return obj("zid", s(p, "zid"), "name", s(s.user(s(p, "userName")), "nickName"), "img", StartHandlers.IMG,
                "total", String.valueOf(decided), "accuracy", (decided == 0 ? 0 : hits * 100 / decided) + "%",
                "earning", (decided == 0 ? 0 : (int) ((hits * planOdds(s) - decided) * 100 / decided)) + "%",
                "recent", s(p, "recent"), "recentV2", s(p, "recent"), "isChase", String.valueOf(chased), "today", s(p, "today"));
    }

    /** The plan's odds: the 2串1 of the favourites of the first two open football matches (their lowest win/draw/lose odds multiplied). */
    static double planOdds(StubServer s) {
        double pl = 1;
        List<JsonObject> open = Handlers.matches(s, "football", "open");
        for (JsonObject m : open.subList(0, Math.min(2, open.size()))) {
            double low = Double.MAX_VALUE;
            for (JsonElement o : m.getAsJsonObject("odds").getAsJsonArray("spf")) low = Math.min(low, o.getAsDouble());
            pl *= low;
        }
        return Math.round(pl * 100) / 100.0;
    }

    /** A sponsor's record: the sum of the group buys' records (success), and 0 failed. */
    static int[] zhanji(StubServer s, String sponsor) {
        int[] out = new int[2];
        for (JsonElement e : s.arr("groupBuys"))
            if (s(e.getAsJsonObject(), "sponsor").equals(sponsor)) out[0] += (int) d(e.getAsJsonObject(), "record");
        return out;
    }

    static int followers(StubServer s, String sponsor, String lot) {
        int n = 0;
        for (JsonElement e : s.arr("dzgdOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "sponsor").equals(sponsor) && (lot == null || s(o, "lottery").equals(lot)) && "RUNNING".equals(s(o, "state"))) n++;
        }
        return n;
    }

    static JsonObject dzgdUser(StubServer s, JsonObject u, String state, int[] zj) {
        return obj("chenggongZhanji", String.valueOf(zj[0]), "liuiaoZhanji", String.valueOf(zj[1]),
                "followedOrderCount", String.valueOf(followers(s, s(u, "userName"), null)), "isAuto", state, "photoPath", "",
                "showName", s(u, "nickName"), "userId", s(u, "uid"), "userName", s(u, "userName"));
    }

    /** One lottery of a sponsor's page: with the user's order in it (isAuto 1) or none (0). */
    static JsonObject dzgdLottery(StubServer s, JsonObject sponsor, String lot, JsonObject order, int[] zj) {
        JsonObject detail = obj("chenggongZhanji", String.valueOf(zj[0]), "liuiaoZhanji", String.valueOf(zj[1]), "lottery", lot,
                "showName", s(sponsor, "nickName"), "userName", s(sponsor, "userName"),
                "followedOrderCount", String.valueOf(followers(s, s(sponsor, "userName"), lot)), "createTime", s(order, "createTime"),
                "maxFollowCost", s(order, "maxFollowCost"), "orderId", s(order, "orderId"), "share", s(order, "share"),
                "state", s(order, "state"), "stopMoney", s(order, "stopMoney"), "playType", s(order, "playType"));
        return obj("isAuto", order == null ? "0" : "1", "key", lot, "chenggongZhanji", String.valueOf(zj[0]),
                "liuiaoZhanji", String.valueOf(zj[1]), "detail", detail);
    }

    /** Gives back money paid for something not delivered, and writes it to the user's ledger. */
    static void refund(JsonObject u, double amount, String des, String order) {
        u.addProperty("balance", d(u, "balance") + amount);
        JsonArray old = u.getAsJsonArray("ledger"), ledger = new JsonArray();
        ledger.add(obj("time", now(), "money", money(amount), "des", des, "mode", "返款",
                "order", order, "mark", "收入", "balance", money(d(u, "balance"))));
        ledger.addAll(old);
        u.add("ledger", ledger);
    }
}
