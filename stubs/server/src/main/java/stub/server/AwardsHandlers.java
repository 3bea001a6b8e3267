package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.server.Handlers.lottery;
import static stub.server.Handlers.pay;
import static stub.server.StubServer.d;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.money;
import static stub.server.StubServer.now;
import static stub.server.StubServer.obj;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.s;

/**
 * Part of the stand-in lottery backend (see StubServer): the answers of the award, record and
 * contest screens: cancelling a scheme, the ring race (擂台赛: periods in ringRaces, the first the
 * current one; bets in ringBets, settled by their matches' results; follows in ringFollows), the
 * posts that name a user (@我的), the slot machine, the awards wall (wins), the profit warning
 * (盈警) and the game zone.
 */
final class AwardsHandlers {
    static final String[] PLAYS = {"FSPF", "SPF"}, ODDS = {"spf", "rqspf"};
    static final String[] OUTCOMES = {"胜", "平", "负"};

    private AwardsHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;

        // 撤单 (BetSchemeDetailActivity): (lottery key, scheme id) come as (lotteryId, schemeId). The
        // sponsor's scheme not drawn yet is cancelled; what each buyer paid goes back to the balance.
        a.put("createCancelUserSchemeRequest", r -> {
            if (r.user == null) return fail("请先登录");
            JsonObject g = Handlers.groupBuy(s, r.p("schemeId")), b = null; // the own bet (a group buy is paid back by its joins)
            if (g == null) for (JsonElement e : s.arr("bets"))
                if (s(Handlers.scheme(s, s(e.getAsJsonObject(), "id")), "id").equals(r.p("schemeId"))) b = e.getAsJsonObject();
            JsonObject kept = g != null ? g : b, lot = kept == null ? null : lottery(s, s(kept, "lotteryType"));
            if (kept == null || !s(r.user, "userName").equals(s(kept, g != null ? "sponsor" : "userName"))) return fail("方案不存在");
            if (!s(lot, "key").startsWith(r.p("lotteryId").toLowerCase())) return fail("彩种不符");
            if (!s(kept, "state").isEmpty() && !"待开奖".equals(s(kept, "state"))) return fail("方案" + s(kept, "state") + "，不能撤单");
            if (g != null) for (JsonElement e : g.getAsJsonArray("joins")) // each buyer's shares, the sponsor's own among them
                credit(s.user(s(e.getAsJsonObject(), "userName")), d(e.getAsJsonObject(), "cost"), "撤单返款", s(g, "schemeNumber"), "其它");
            if (g != null && d(g, "baodiCost") > 0) credit(r.user, d(g, "baodiCost"), "撤单返款", s(g, "schemeNumber"), "其它"); // his guarantee
            if (b != null) credit(r.user, d(b, "paid"), "撤单返款", s(b, "id"), "其它");
            if (g != null) g.addProperty("state", "已撤单");
            for (JsonElement e : s.arr("bets")) // the records of the scheme: the sponsor's and the buyers'
                if (s(e.getAsJsonObject(), "id").equals(s(kept, g != null ? "schemeNumber" : "id"))) e.getAsJsonObject().addProperty("state", "已撤单");
            return ok("撤单成功");
        });

        // ---- ring race (擂台赛): each period's players bet its beans on two matches (2串1) ----
        // The period's page: (period, "" the current one) in period.
        a.put("createRingRaceRequest", r -> {
            JsonObject race = race(s, r.p("period"));
            if (race == null) return obj("code", "10001", "desc", "无此期擂台赛");
            String period = s(race, "period"), me = s(r.user, "userName");
            boolean open = isCurrent(s, race) && Handlers.secondsUntil(s(race, "endTime")) > 0;
            List<Map.Entry<String, Long>> ranking = ranking(s, period);
            JsonArray list = new JsonArray(), banner = new JsonArray();
            for (int i = 0; i < ranking.size(); i++) {
                JsonObject p = player(s, ranking.get(i));
                if (i > 0) list.add(p);
                if (ranking.get(i).getValue() > 0) banner.add(obj("str", s(p, "nick") + "|" + s(p, "profit") + "|" + (i + 1)));
            }
            int rank = rank(ranking, me);
            JsonObject data = obj("hasJoined", bets(s, s(current(s), "period"), me).isEmpty() ? "0" : "1", "winner", open || ranking.isEmpty()
                    ? obj("nick", "******", "userID", "", "profit", "******", "imgUrl", StartHandlers.IMG) : player(s, ranking.get(0)),
                    "point", String.valueOf((int) d(race, "point")), "beans", String.valueOf((int) d(race, "beans")),
                    "count", String.valueOf((int) d(race, "count")), "consumeScore", String.valueOf((int) d(r.user, "score")),
                    "isCur", open ? "1" : "0", "q", period, "join", String.valueOf(ranking.size()), "banner", banner,
                    "remainTime", String.valueOf(Handlers.secondsUntil(s(race, "endTime")) * 1000), "list", list,
                    "myRank", rank > 0 ? String.valueOf(rank) : "", "turn", String.valueOf(bets(s, period, me).size()));
            String code = r.user == null ? "10001" : s(r.user, "realName").isEmpty() ? "10002" : "10000";
            return obj("code", code, "desc", "10001".equals(code) ? "请先登录" : "", "data", data);
        });
        // 擂台规则 (the page at /wrap/acts/baby/rule.jsp): the current period's terms, as the ring race's start popup words them.
        a.put("rule.jsp", r -> {
            JsonObject race = current(s);
            return CommunityHandlers.page("擂台规则", "<p>第" + s(race, "period") + "期：" + s(race, "startTime") + " 至 " + s(race, "endTime")
                    + "</p><p>参与擂台赛将扣除你" + (int) d(race, "point") + "积分，并同时获得" + (int) d(race, "beans")
                    + "彩豆做为初始额进行投注比拼，彩豆下期自动清零。每期至少参与" + (int) d(race, "count")
                    + "个方案，每期盈利最多的即为擂主获得相应奖品（" + s(race, "prize") + "元）</p>");
        });
        // The finished periods' winners, and the user's place in each.
        a.put("createPastChallengerRequest", r -> {
            JsonArray arena = new JsonArray();
            for (JsonElement e : s.arr("ringRaces")) {
                if (isCurrent(s, e.getAsJsonObject())) continue;
                String period = s(e.getAsJsonObject(), "period");
                List<Map.Entry<String, Long>> ranking = ranking(s, period);
                JsonObject top = ranking.isEmpty() ? obj("nick", "******", "profit", "0", "userName", "") : player(s, ranking.get(0));
                int mine = rank(ranking, s(r.user, "userName"));
                arena.add(obj("qid", period, "q", period, "lzname", s(top, "nick"), "yl", s(top, "profit"),
                        "lznum", String.valueOf(titles(s, s(top, "userName"))), "rw", String.valueOf(ranking.size()),
                        "mypm", mine > 0 ? String.valueOf(mine) : "-", "myjl", mine == 1 ? s(e.getAsJsonObject(), "prize") + "元" : "0",
                        "lzlogo", StartHandlers.IMG));
            }
            return obj("code", "10000", "desc", "", "data", obj("mylogo", StartHandlers.IMG, "arena", arena));
        });
        // One player's page of a period: (user id, period) in (userId, period).
        a.put("createSomeonesDaLeiRequest", r -> {
            JsonObject u = s.user(r.p("userId")), race = race(s, r.p("period"));
            if (u == null || race == null) return obj("code", "10001", "desc", u == null ? "用户不存在" : "无此期擂台赛");
            String name = s(u, "userName"), period = s(race, "period");
            int rank = rank(ranking(s, period), name), joined = 0;
            JsonArray issue = new JsonArray(), list = new JsonArray();
            for (JsonElement e : s.arr("ringRaces")) {
                issue.add(s(e.getAsJsonObject(), "period"));
                if (!bets(s, s(e.getAsJsonObject(), "period"), name).isEmpty()) joined++;
            }
            List<JsonObject> bets = bets(s, period, name);
            long profit = 0;
            for (int i = bets.size() - 1; i >= 0; i--) { // newest first
                JsonObject b = bets.get(i);
                JsonArray items = b.getAsJsonArray("items");
                long won = payout(s, b), least = Long.MAX_VALUE;
                List<double[][]> combos = combos(s, b);
                for (double[][] c : combos) least = Math.min(least, (long) (c[2][0] * c[0][2] * c[1][2]));
                profit += won < 0 ? 0 : won - (long) d(b, "units");
                list.add(obj("d", String.valueOf(list.size() + 1), "m1", match(s, items.get(0).getAsJsonObject()),
                        "m2", match(s, items.get(1).getAsJsonObject()), "b", String.valueOf((long) d(b, "units")),
                        "r", won < 0 ? "9" : won > 0 ? "1" : "0", "w", String.valueOf(won < 0 ? least : won),
                        "hasOp", combos.size() > 1 ? "1" : "0", "tid", s(b, "tid"), "can", won < 0 ? "1" : "0"));
            }
            return obj("code", "10000", "desc", "", "data", obj("winFirst", String.valueOf(titles(s, name)),
                    "join", String.valueOf(joined), "beans", String.valueOf(beans(s, race, name)), "profit", String.valueOf(profit),
                    "hasAtt", follows(s, s(r.user, "userName"), name) ? "1" : "0", "imgUrl", StartHandlers.IMG,
                    "nick", s(u, "nickName"), "rank", period + "|" + (rank > 0 ? String.valueOf(rank) : "-"), "issue", issue, "list", list));
        });
        // The players the user follows, with their profit and place in the current period.
        a.put("createMyFollowRequest", r -> {
            if (r.user == null) return obj("code", "10001", "desc", "请先登录");
            List<Map.Entry<String, Long>> ranking = ranking(s, s(current(s), "period"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("ringFollows")) {
                if (!s(e.getAsJsonObject(), "from").equals(s(r.user, "userName"))) continue;
                JsonObject u = s.user(s(e.getAsJsonObject(), "to"));
                int rank = rank(ranking, s(u, "userName"));
                out.add(obj("imgUrl", StartHandlers.IMG, "nick", s(u, "nickName"), "userID", s(u, "uid"),
                        "win", rank > 0 ? String.valueOf(ranking.get(rank - 1).getValue()) : "0", "rank", rank > 0 ? String.valueOf(rank) : "-"));
            }
            return obj("code", "10000", "desc", "", "data", out);
        });
        // Follow ("1") or unfollow ("0") a player: (user id, action) in (userId, action).
        a.put("createLeiTaiSaiFollowRequest", r -> {
            JsonObject u = s.user(r.p("userId"));
            if (r.user == null) return obj("code", "10001", "desc", "请先登录");
            if (u == null || u == r.user) return obj("code", "10003", "desc", "无法关注");
            String me = s(r.user, "userName"), who = s(u, "userName");
            JsonArray f = s.arr("ringFollows");
            for (int i = f.size() - 1; i >= 0; i--)
                if (s(f.get(i).getAsJsonObject(), "from").equals(me) && s(f.get(i).getAsJsonObject(), "to").equals(who)) f.remove(i);
            if ("1".equals(r.p("action"))) f.add(obj("from", me, "to", who));
            return obj("code", "10000", "desc", "1".equals(r.p("action")) ? "关注成功" : "已取消关注");
        });
        // The user's certificates: one for each finished period that the user won.
        a.put("createMyCertificateRequest", r -> {
            if (r.user == null) return obj("code", "10001", "desc", "请先登录");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("ringRaces")) {
                JsonObject race = e.getAsJsonObject();
                if (!isCurrent(s, race) && rank(ranking(s, s(race, "period")), s(r.user, "userName")) == 1)
                    out.add(obj("name", s(r.user, "nickName"), "issue", s(race, "period"), "rank", "1", "money", s(race, "prize") + "元",
                            "time", s(race, "endTime").substring(0, 10), "bonusID", s(race, "period") + s(r.user, "uid")));
            }
            return obj("code", "10000", "desc", "", "data", out);
        });
        // A bet's combinations and the beans each one holds: (bet) in tid.
        a.put("createOptimizationInfoRequest", r -> {
            JsonObject b = s.find("ringBets", "tid", r.p("tid"));
            if (b == null) return obj("code", "10001", "desc", "方案不存在");
            JsonArray items = b.getAsJsonArray("items"), out = new JsonArray();
            JsonObject m1 = s.find("matches", "id", s(items.get(0).getAsJsonObject(), "matchKey"));
            JsonObject m2 = s.find("matches", "id", s(items.get(1).getAsJsonObject(), "matchKey"));
            for (double[][] c : combos(s, b))
                out.add(obj("h", s(m1, "home"), "hr", pickName(c[0]), "hsp", String.valueOf(c[0][2]), "g", s(m2, "home"),
                        "gr", pickName(c[1]), "gsp", String.valueOf(c[1][2]), "mul", String.valueOf((long) c[2][0]),
                        "profit", String.valueOf((long) (c[2][0] * c[0][2] * c[1][2]))));
            return obj("code", "10000", "desc", "", "data", out);
        });
        // 超单: a bet whose matches are still open, as the match bet screen's suggestion (picks as bits).
        a.put("createLeiTaiSaiChaoDanRequest", r -> {
            JsonObject b = s.find("ringBets", "tid", r.p("tid"));
            if (b == null || payout(s, b) >= 0) return obj("code", "10001", "desc", b == null ? "方案不存在" : "比赛已结束，不能超单");
            JsonArray list = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject(), game = obj("matchKey", s(item, "matchKey"));
                for (int play = 0; play < 2; play++) {
                    List<String> bits = new ArrayList<>();
                    for (int k = 0; k < 3; k++) if (((int) d(item, PLAYS[play]) & 1 << k) != 0) bits.add(String.valueOf(1 << k));
                    game.addProperty(PLAYS[play].toLowerCase(), String.join(",", bits));
                }
                list.add(game);
            }
            return obj("code", "10000", "desc", "", "m", "0", "key", s(b, "tid"), "playType", "spfq", "list", list);
        });
        // Pages by path: the match list (/wrap/acts/baby/match.jsp) and the bet (/jczq/scheme!optimize.action),
        // its fields (createForm.*) in inputParams.
        a.put("createDataAuto", r -> {
            if (r.user == null) return obj("code", "10001", "desc", "请先登录");
            JsonObject race = current(s);
            String period = s(race, "period"), me = s(r.user, "userName");
            if (r.p("content").contains("match.jsp")) {
                JsonArray out = new JsonArray();
                for (JsonObject m : Handlers.matches(s, "football", "open")) {
                    int[] bought = bought(s, period, me, s(m, "id"));
                    JsonObject odds = m.getAsJsonObject("odds");
                    out.add(obj("matchKey", s(m, "id"), "mid", s(m, "id"), "h", s(m, "home"), "g", s(m, "away"), "league", s(m, "league"),
                            "color", s(m, "color"), "time", s(m, "time").substring(5, 16), "rq", s(m, "rq"), "hasFSPF", "1", "hasSPF", "1",
                            "fspfSP", join(odds.getAsJsonArray("spf")), "spfSP", join(odds.getAsJsonArray("rqspf")),
                            "avgSp", join(odds.getAsJsonArray("spf")), "hasBought", bought == null ? "0" : "1",
                            "buyFSPF", flags(bought == null ? 0 : bought[0]), "buySPF", flags(bought == null ? 0 : bought[1]),
                            "fspfKeysStr", "", "spfKeysStr", "", "rank", "-|-", "recent", "", "history", ""));
                }
                return obj("code", "10000", "desc", "", "beans", String.valueOf(beans(s, race, me)), "data", out);
            }
            if (!r.p("content").contains("scheme!optimize")) return obj("code", "10001", "desc", "暂不支持该操作");
            JsonArray items = new JsonArray(), sent = new JsonParser().parse(r.p("createForm.itemsContent").isEmpty() ? "[]" : r.p("createForm.itemsContent")).getAsJsonArray();
            int combos = 1;
            for (JsonElement e : sent) {
                JsonObject it = e.getAsJsonObject(), map = it.getAsJsonObject("itemMap");
                JsonObject m = s.find("matches", "id", s(it, "matchKey"));
                int f = (int) d(map, "FSPF") & 7, p = (int) d(map, "SPF") & 7;
                if (m == null || !"open".equals(s(m, "status")) || f + p == 0) return obj("code", "10001", "desc", "比赛已截止或未选择");
                if (bought(s, period, me, s(m, "id")) != null) return obj("code", "10001", "desc", s(m, "home") + "已投注");
                combos *= Integer.bitCount(f) + Integer.bitCount(p);
                items.add(obj("matchKey", s(m, "id"), "FSPF", String.valueOf(f), "SPF", String.valueOf(p)));
            }
            int units = r.i("0", "createForm.units");
            if (items.size() != 2 || s(items.get(0).getAsJsonObject(), "matchKey").equals(s(items.get(1).getAsJsonObject(), "matchKey")))
                return obj("code", "10001", "desc", "请选择2场比赛");
            if (units < combos) return obj("code", "10001", "desc", "此次投注最少" + combos + "彩豆");
            boolean first = bets(s, period, me).isEmpty();
            if (first && d(r.user, "score") < d(race, "point")) return obj("code", "10001", "desc", "积分不足，无法参与打擂！");
            if (units > beans(s, race, me)) return obj("code", "10001", "desc", "您的彩豆不足本次支付");
            if (first) r.user.addProperty("score", String.valueOf((int) (d(r.user, "score") - d(race, "point"))));
            s.arr("ringBets").add(obj("tid", "LT" + period + String.format("%04d", s.arr("ringBets").size() + 1), "userName", me,
                    "period", period, "units", units, "time", now(), "items", items));
            return obj("code", "10000", "desc", "投注成功");
        });

        // @我的: the posts that name the user (@nickname in the text, or @'d on posting), less those the user cleared; (user, first,
        // count) come as (sUserID, iLotteryID, iPatTime).
        a.put("createGetAtWoInfoRequest", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : mentions(s, s.user(r.p("sUserID")))) {
                JsonObject c = Handlers.postInfo(s, p);
                c.addProperty("pid", "0");
                c.addProperty("position", "0");
                c.addProperty("replyMsg", "");
                c.addProperty("replyLc", "");
                out.add(c);
            }
            return slice(out, r.i("0", "iLotteryID"), r.i("20", "iPatTime"));
        });
        a.put("createDeleteAtWoInfoRequest", r -> {
            if (r.user == null || !s(r.user, "userName").equals(r.p("sUserID"))) return new StubServer.Text(403, "请先登录");
            if (!r.user.has("atWoCleared")) r.user.add("atWoCleared", new JsonArray());
            for (JsonObject p : mentions(s, r.user)) r.user.getAsJsonArray("atWoCleared").add(s(p, "tid"));
            return ok("已清空");
        });

        // Slot machine: slotMachine.perDay plays a day, each costing slotMachine.cost yuan; the n-th play
        // kept gets result n of slotMachine.results (level 2 or 3 wins slotMachine.prizes' amount of it).
        a.put("createGetSlotMachineDataRequest", r -> {
            JsonArray news = new JsonArray();
            for (JsonElement e : s.arr("slotPlays")) {
                JsonObject p = e.getAsJsonObject();
                if (d(p, "prize") > 0) news.add("恭喜<font color='#ff4141'>" + s(p, "nickName") + "</font>获得<font color='#ff4141'>"
                        + money(d(p, "prize")) + "元</font>彩金");
            }
            return obj("cishu", String.valueOf(r.user == null ? 0 : playsLeft(s, r.user)), "isPlay", r.user == null ? "0" : "1",
                    "prizeMap", news, "tigerNumber", String.valueOf(s.sessions.size()));
        });
        a.put("createGetSlotMachinePlayResultRequest", r -> {
            JsonObject m = s.data.getAsJsonObject("slotMachine");
            if (r.user == null) return new StubServer.Text(403, "请先登录");
            if (playsLeft(s, r.user) <= 0) return new StubServer.Text(403, "您今天的次数已用完！");
            if (d(m, "cost") > d(r.user, "balance")) return new StubServer.Text(403, "账户余额不足");
            JsonArray results = m.getAsJsonArray("results");
            int level = results.get(s.arr("slotPlays").size() % results.size()).getAsInt();
            double prize = d(m.getAsJsonObject("prizes"), String.valueOf(level));
            String id = "LHJ" + System.currentTimeMillis() % 100000000L + s.arr("slotPlays").size();
            pay(r.user, d(m, "cost"), "老虎机抽奖", id);
            if (prize > 0) credit(r.user, prize, "老虎机中奖", id, "派奖");
            s.arr("slotPlays").add(obj("id", id, "userName", s(r.user, "userName"), "nickName", s(r.user, "nickName"),
                    "level", level, "prize", prize, "time", now()));
            return obj("success", true, "isPrize", prize > 0, "winLevel", String.valueOf(level), "prizeLevel", String.valueOf((int) prize),
                    "msg", prize > 0 ? "恭喜中奖" : "谢谢参与", "cishu", String.valueOf(playsLeft(s, r.user)));
        });

        // Awards wall: uid is the kind (1 every win, 2 best return, 3 biggest prize, 4 most wins), then
        // "&userName=<user>" for one user's; curPage is the first row, turningPages the count.
        a.put("createGetWodejiangzhuangPostInfoRequest", r -> {
            String[] ask = r.p("uid").split("&userName=");
            int kind = ask[0].matches("[1-4]") ? Integer.parseInt(ask[0]) : 0;
            if (kind == 0) return fail("奖状类型有误");
            Map<String, List<JsonObject>> byUser = new LinkedHashMap<>();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.arr("wins")) {
                JsonObject w = e.getAsJsonObject();
                if (ask.length > 1 && !ask[1].equals(s(w, "userName"))) continue;
                byUser.computeIfAbsent(s(w, "userName"), k -> new ArrayList<>()).add(w);
                if (kind < 4) rows.add(w);
            }
            if (kind == 4) for (List<JsonObject> ws : byUser.values()) if (ws.size() > 1) rows.add(ws.get(ws.size() - 1));
            rows.sort((x, y) -> kind == 1 ? s(y, "time").compareTo(s(x, "time")) : kind == 2
                    ? Double.compare(d(y, "prize") / d(y, "cost"), d(x, "prize") / d(x, "cost")) : kind == 3
                    ? Double.compare(d(y, "prize"), d(x, "prize")) : byUser.get(s(y, "userName")).size() - byUser.get(s(x, "userName")).size());
            JsonArray out = new JsonArray();
            for (JsonObject w : rows) {
                JsonObject lot = lottery(s, s(w, "lotteryType"));
                out.add(obj("id", s(w, "schemeNumber") + "-" + kind, "sid", s(w, "schemeNumber"), "n", s(s.user(s(w, "userName")), "nickName"),
                        "m", money(d(w, "prize")), "p", kind == 4 ? String.valueOf(byUser.get(s(w, "userName")).size())
                                : String.valueOf(Math.round(d(w, "prize") * 100 / d(w, "cost"))),
                        "d", s(w, "time").substring(0, 10), "l", s(lot, "name"), "key", s(lot, "key"), "t", kind, "st", s(w, "shareType")));
            }
            return obj("result", slice(out, r.i("0", "curPage"), r.i("20", "turningPages")), "totalCount", out.size());
        });
        // Sharing a certificate posts it to 彩民说说 (78). The wall sends (phone, text, kind, name, prize, rate,
        // date, 自购/合买, lottery, key, scheme) as (uid, password, title, postType, date, issueNum, xsj, xjs, jss,
        // jsAward, appendMessage); the red packet screens (phone, certificate, link) as (password, info, appendMessage).
        a.put("createShareWodejiangzhuangRequest", r -> {
            if (r.user == null) return new StubServer.Text(403, "请先登录");
            String text = r.f.containsKey("title") ? r.p("password") + "【" + r.p("jss") + r.p("xjs") + "喜中" + r.p("date") + "元】"
                    : "【" + r.p("caizhong") + r.p("stStr") + "喜中" + r.p("zhongjiangjine") + "元】" + r.p("appendMessage");
            s.arr("posts").add(obj("tid", String.valueOf(1 + s.arr("posts").size()), "author", s(r.user, "userName"),
                    "nickName", s(r.user, "nickName"), "forum", "78", "message", text, "pics", "", "time", now(),
                    "views", 0, "favs", new JsonArray()));
            return ok("分享成功");
        });

        // 盈警: the user's setting (as YingJingInfo), off until set. A budget (style 0, per week or month:
        // circle 0/1) is above 0; a share of the balance per bet (style 1) is above 0 and at most 100.
        a.put("createGetYingJingInfoRequest", r -> r.user == null ? fail("请先登录") : r.user.has("yingJing") ? r.user.get("yingJing")
                : obj("isWaring", "0", "waringStyle", "0", "circle", "0", "budgetMoney", "0", "percent", "0"));
        a.put("createSetYingJingRequest", r -> {
            if (r.user == null) return obj("success", false, "msg", "请先登录");
            boolean on = "1".equals(r.p("isWaring")), budget = !"1".equals(r.p("waringStyle"));
            double v = r.num(budget ? "budgetMoney" : "percent");
            if (on && (v <= 0 || !budget && v > 100)) return obj("success", false, "msg", budget ? "预算金额须大于0" : "请输入0-100之间的数");
            r.user.add("yingJing", obj("isWaring", on ? "1" : "0", "waringStyle", budget ? "0" : "1", "circle", "1".equals(r.p("circle")) ? "1" : "0",
                    "budgetMoney", budget ? r.p("budgetMoney") : "0", "percent", budget ? "0" : r.p("percent")));
            return obj("success", true, "msg", on ? "盈警设置成功" : "盈警已关闭");
        });

        // Game zone: its banner and web games (gameZone); a game opens at html5.url + its id.
        a.put("createGet365GameZoneRequest", r -> {
            JsonObject z = s.data.getAsJsonObject("gameZone").deepCopy();
            for (JsonElement g : z.getAsJsonArray("games"))
                if (s(g.getAsJsonObject(), "icon").isEmpty()) g.getAsJsonObject().addProperty("icon", StartHandlers.IMG);
            z.add("html5", obj("url", s.url() + "webgame/play.jsp?id=", "date", z.remove("games")));
            z.addProperty("andUrl", s.url() + s(z, "andUrl")); // 夺宝's 去下载 opens it: its download page on this server
            return z;
        });
        a.put("gameDownload.jsp", r -> CommunityHandlers.page("夺宝", "<p>夺宝游戏</p>"));
        // A web game's page (webgame/play.jsp?id=): the game zone's game of that id.
        a.put("play.jsp", r -> {
            for (JsonElement g : s.data.getAsJsonObject("gameZone").getAsJsonArray("games"))
                if (s(g.getAsJsonObject(), "id").equals(r.p("id")))
                    return CommunityHandlers.page(s(g.getAsJsonObject(), "name"), "<p>" + s(g.getAsJsonObject(), "des") + "</p>");
            return new StubServer.Text(404, "游戏不存在");
        });
    }

    /** Gives the amount to the user's balance and writes it to the ledger as income. */
    static void credit(JsonObject u, double amount, String des, String order, String mode) {
        u.addProperty("balance", d(u, "balance") + amount);
        JsonArray ledger = new JsonArray();
        ledger.add(obj("time", now(), "money", money(amount), "des", des, "mode", mode, "order", order, "mark", "收入",
                "balance", money(d(u, "balance"))));
        ledger.addAll(u.getAsJsonArray("ledger"));
        u.add("ledger", ledger);
    }

    static JsonArray slice(JsonArray all, int from, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + count); i++) out.add(all.get(i));
        return out;
    }

    static List<JsonObject> mentions(StubServer s, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray cleared = u != null && u.has("atWoCleared") ? u.getAsJsonArray("atWoCleared") : new JsonArray();
        for (JsonElement e : s.arr("posts")) {
            JsonObject p = e.getAsJsonObject();
            boolean named = u != null && (s(p, "message").contains("@" + s(u, "nickName"))
                    || p.has("at") && p.getAsJsonArray("at").contains(u.get("userName")));
            if (named && !cleared.contains(p.get("tid"))) out.add(p);
        }
        return out;
    }

    static int playsLeft(StubServer s, JsonObject u) {
        int left = (int) d(s.data.getAsJsonObject("slotMachine"), "perDay");
        for (JsonElement e : s.arr("slotPlays"))
            if (s(e.getAsJsonObject(), "userName").equals(s(u, "userName")) && s(e.getAsJsonObject(), "time").startsWith(Handlers.today())) left--;
        return left;
    }

    // ---- ring race ----

    static JsonObject current(StubServer s) { return s.arr("ringRaces").get(0).getAsJsonObject(); }

    static boolean isCurrent(StubServer s, JsonObject race) { return s(race, "period").equals(s(current(s), "period")); }

    /** The period's race ("" the current one), or null. */
    static JsonObject race(StubServer s, String period) { return period.isEmpty() ? current(s) : s.find("ringRaces", "period", period); }

    /** The period's bets (of the user, unless null), oldest first. */
    static List<JsonObject> bets(StubServer s, String period, String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("ringBets")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "period").equals(period) && (user == null || s(b, "userName").equals(user))) out.add(b);
        }
        return out;
    }

    /** What the user bought of the match in the period ({plain, handicap} picks as bits), or null. */
    static int[] bought(StubServer s, String period, String user, String matchKey) {
        for (JsonObject b : bets(s, period, user))
            for (JsonElement e : b.getAsJsonArray("items"))
                if (s(e.getAsJsonObject(), "matchKey").equals(matchKey))
                    return new int[]{(int) d(e.getAsJsonObject(), "FSPF"), (int) d(e.getAsJsonObject(), "SPF")};
        return null;
    }

    /** The user's beans in the period: the race's start beans less the bets, plus what the settled ones paid. */
    static long beans(StubServer s, JsonObject race, String user) {
        long left = (long) d(race, "beans");
        for (JsonObject b : bets(s, s(race, "period"), user)) left += Math.max(0, payout(s, b)) - (long) d(b, "units");
        return left;
    }

    /** The period's players, best profit (of the settled bets) first: user name to profit. */
    static List<Map.Entry<String, Long>> ranking(StubServer s, String period) {
        Map<String, Long> profit = new LinkedHashMap<>();
        for (JsonObject b : bets(s, period, null)) {
            long won = payout(s, b);
            profit.merge(s(b, "userName"), won < 0 ? 0 : won - (long) d(b, "units"), Long::sum);
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(profit.entrySet());
        rows.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        return rows;
    }

    /** The user's place (from 1), 0 when not playing. */
    static int rank(List<Map.Entry<String, Long>> ranking, String user) {
        for (int i = 0; i < ranking.size(); i++) if (ranking.get(i).getKey().equals(user)) return i + 1;
        return 0;
    }

    /** How many finished periods the user won. */
    static int titles(StubServer s, String user) {
        int n = 0;
        for (JsonElement e : s.arr("ringRaces"))
            if (!isCurrent(s, e.getAsJsonObject()) && rank(ranking(s, s(e.getAsJsonObject(), "period")), user) == 1) n++;
        return n;
    }

    static JsonObject player(StubServer s, Map.Entry<String, Long> row) {
        JsonObject u = s.user(row.getKey());
        return obj("nick", s(u, "nickName"), "userID", s(u, "uid"), "userName", row.getKey(), "profit", String.valueOf(row.getValue()),
                "imgUrl", StartHandlers.IMG);
    }

    static boolean follows(StubServer s, String from, String to) {
        for (JsonElement e : s.arr("ringFollows"))
            if (s(e.getAsJsonObject(), "from").equals(from) && s(e.getAsJsonObject(), "to").equals(to)) return true;
        return false;
    }

    /** A finished match's outcome bit (1 home win, 2 draw, 4 home loss), plain or with its handicap; 0 while open. */
    static int outcome(JsonObject m, boolean handicap) {
        if (!"finished".equals(s(m, "status"))) return 0;
        double diff = d(m, "homeFull") - d(m, "awayFull") + (handicap ? d(m, "rq") : 0);
        return diff > 0 ? 1 : diff == 0 ? 2 : 4;
    }

    /** One bet item's picks: {play (0 plain, 1 handicap), outcome bit, odds}. */
    static List<double[]> picks(StubServer s, JsonObject item) {
        JsonObject m = s.find("matches", "id", s(item, "matchKey"));
        List<double[]> out = new ArrayList<>();
        for (int play = 0; play < 2; play++)
            for (int k = 0; k < 3; k++)
                if (((int) d(item, PLAYS[play]) & 1 << k) != 0)
                    out.add(new double[]{play, 1 << k, m.getAsJsonObject("odds").getAsJsonArray(ODDS[play]).get(k).getAsDouble()});
        return out;
    }

    /**
     * The bet's combinations {pick 1, pick 2, {beans}}: the beans split by the inverse of their odds, as
     * the bet dialog splits them (at least 1 each, the last one taking the rest).
     */
    static List<double[][]> combos(StubServer s, JsonObject bet) {
        JsonArray items = bet.getAsJsonArray("items");
        List<double[][]> out = new ArrayList<>();
        double inverse = 0;
        for (double[] p1 : picks(s, items.get(0).getAsJsonObject()))
            for (double[] p2 : picks(s, items.get(1).getAsJsonObject())) {
                out.add(new double[][]{p1, p2, {0}});
                inverse += 1 / (p1[2] * p2[2]);
            }
        long units = (long) d(bet, "units"), left = units;
        for (int i = 0; i < out.size(); i++) {
            double[][] c = out.get(i);
            long beans = i < out.size() - 1 ? Math.max(1, (long) (units / (c[0][2] * c[1][2] * inverse))) : left;
            left -= beans;
            c[2][0] = beans;
        }
        return out;
    }

    /** What the bet paid in beans, -1 while one of its matches is open. */
    static long payout(StubServer s, JsonObject bet) {
        JsonArray items = bet.getAsJsonArray("items");
        JsonObject m1 = s.find("matches", "id", s(items.get(0).getAsJsonObject(), "matchKey"));
        JsonObject m2 = s.find("matches", "id", s(items.get(1).getAsJsonObject(), "matchKey"));
        if (outcome(m1, false) == 0 || outcome(m2, false) == 0) return -1;
        long won = 0;
        for (double[][] c : combos(s, bet))
            if (outcome(m1, c[0][0] == 1) == c[0][1] && outcome(m2, c[1][0] == 1) == c[1][1]) won += (long) (c[2][0] * c[0][2] * c[1][2]);
        return won;
    }

    static String pickName(double[] pick) { return (pick[0] == 1 ? "让" : "") + OUTCOMES[Integer.numberOfTrailingZeros((int) pick[1])]; }

    /** Bits 1, 2, 4 as "1|0|0" flags (win, draw, loss). */
    static String flags(int bits) { return (bits & 1) + "|" + (bits >> 1 & 1) + "|" + (bits >> 2 & 1); }

    static String join(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return String.join("|", out);
    }

    /** One bet item as the player page's match view reads it: picks, results, odds, teams and score. */
    static JsonObject match(StubServer s, JsonObject item) {
        JsonObject m = s.find("matches", "id", s(item, "matchKey")), odds = m.getAsJsonObject("odds");
        boolean done = "finished".equals(s(m, "status"));
        return obj("SFSPF", flags((int) d(item, "FSPF")), "SSPF", flags((int) d(item, "SPF")), "RFSPF", flags(outcome(m, false)),
                "RSPF", flags(outcome(m, true)), "HFSPF", "1", "HSPF", "1", "spFSPF", join(odds.getAsJsonArray("spf")),
                "spSPF", join(odds.getAsJsonArray("rqspf")), "rq", s(m, "rq"), "l", s(m, "league"), "t", s(m, "time").substring(5, 16),
                "m", "1", "s", "", "h", s(m, "home"), "f", done ? s(m, "homeFull") + ":" + s(m, "awayFull") : "VS", "g", s(m, "away"));
    }
}
