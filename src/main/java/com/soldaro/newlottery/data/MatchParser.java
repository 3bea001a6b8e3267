/*
 * Turns JSON text returned for match pages into the app's model objects: period lists, live match
 * items, match lists with shouCang flags, team member lists, bet lists, recent and past match
 * records, team statistics and basketball boards. The string constants at the top are JSON keys
 * that the parsers look up. Several public parsers catch JSON errors themselves and return
 * whatever was built so far, while parseShouCangInfo, parseBFZBInfo and parseLQBFZBInfo throw
 * JSONException to their caller. Single-match fields are read through parseMatchItem, and score
 * strings become result marks through getMatchResult and setMatchResult.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BfzbItemInfo;
import com.soldaro.newlottery.serializable.LiveMatchInfo;
import com.soldaro.pay.json.CpbJsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchParser {

    /**
     * Log tag passed to PalLog in parserMatchTeamInfo.
     */
    public static final String TAG = "MatchParser";

    /**
     * Private keys: PERIODS is read only by parseLivePeriods and RQ only by parseMatchItem.
     */
    private static final String PERIODS = "periods";
    private static final String RQ = "rq";

    /**
     * A Java constant name can differ from the key it holds, for example HWIN holds "hw" and
     * ALLLOSS holds "loss", so match server fields by the string value and not by the constant
     * name.
     */
    public static final String STATE = "state";
    public static final String SCORE = "score";
    public static final String TIME = "time";
    public static final String HD = "hd";
    public static final String AL = "al";
    public static final String BE = "be";
    public static final String HL = "hl";
    public static final String AB = "ab";

    public static final String ASIA = "asia";

    public static final String ALLLOSS = "loss";
    public static final String ALLGOAL = "goal";
    public static final String ALLL = "l";
    public static final String ALLD = "d";
    public static final String ALLWIN = "w";
    public static final String HENUM = "henum";
    public static final String GUEST = "guest";
    public static final String HOST = "host";
    public static final String HLOSS = "hloss";
    public static final String HGOAL = "hgoal";
    public static final String AENUM = "aenum";
    public static final String AD = "ad";
    public static final String ALOSS = "aloss";
    public static final String AGOAL = "agoal";
    public static final String NAME = "name";
    public static final String POINT = "point";
    public static final String PNUMBER = "pnumber";
    public static final String PID = "pid";
    public static final String SQ = "sq";
    public static final String HS = "hs";
    public static final String LN = "ln";
    public static final String AS = "as";
    public static final String XID = "xid";
    public static final String MTIME = "mtime";
    public static final String KTIME = "ktime";
    public static final String MID = "mid";
    public static final String EXFLAG = "exflag";
    public static final String HWIN = "hw";
    public static final String AWIN = "aw";
    public static final String HSCORE = "hscore";
    public static final String ASCORE = "ascore";
    public static final String HTEAM = "hteam";
    public static final String ATEAM = "ateam";
    public static final String BET = "bet";
    public static final String CNAME = "cname";
    public static final String CID = "cid";
    public static final String ENUM = "enum";
    public static final String PSTATUS = "pstatus";
    public static final String PNAME = "pname";
    public static final String GUESTTEAM = "guestTeam";
    public static final String HOSTTEAM = "hostTeam";
    public static final String BC = "bc";

    // 解析直播页面数据
    public static ArrayList<String> parseLivePeriods(String str) {

        // A null input returns null, but malformed JSON returns an empty or partly filled list, so
        // callers must handle both outcomes.
        if (str == null) return null;

        JSONObject jsonObject;
        ArrayList<String> result = new ArrayList<String>();
        try {
            jsonObject = new JSONObject(str);
            JSONArray array = jsonObject.getJSONArray(PERIODS);
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Periods read before the failing element stay in the returned list.
            e.printStackTrace();
        }
        return result;
    }

    public static ArrayList<String> parseGuoGuanPeriods(String str) {
        // Expects a JSON array of objects, each with a periodNumber field; the same null and
        // partial-list rules apply as in parseLivePeriods.
        if(str == null) return null;

        JSONArray array;
        ArrayList<String> result = new ArrayList<String>();
        try {
            array = new JSONArray(str);
            for(int i = 0;i<array.length();i++){
                JSONObject json = array.getJSONObject(i);
                result.add("" + json.getString("periodNumber"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 解析直播界面比赛数据
    public static ArrayList<LiveMatchInfo> parseMatchLivePeriods(String str) {
        // A null input returns null; a JSON error stops the loop and returns the items built so
        // far.
        if (str == null) return null;

        JSONArray array;
        ArrayList<LiveMatchInfo> result = new ArrayList<LiveMatchInfo>();
        try {
            array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                LiveMatchInfo item = new LiveMatchInfo();
                JSONObject json = array.getJSONObject(i);
                item.setAs(json.getString(AS));
                item.setHs(json.getString(HS));
                item.setaScore(json.getString(ASCORE));
                item.sethScore(json.getString(HSCORE));
                item.setHostTeam(json.getString(HTEAM));
                item.setGuestTeam(json.getString(ATEAM));
                item.setLsname(json.getString(LN));
                item.setSq(json.getString(SQ));
                item.setState(json.getString(STATE));
                item.setKsTime(json.getString(MTIME));
                item.setXid(json.getString(XID));
                // Must run after the scores and MTIME have been set, because setMatchResult reads
                // them and then rewrites ksTime.
                setMatchResult(item);
                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * JSON errors are thrown rather than caught, so one bad element aborts the whole list.
     */
    public static ShouCangMatchsInfo parseShouCangInfo(String lotteryType, String json) throws JSONException {
        if (json == null) return null;

        ShouCangMatchsInfo shouCangMatchsInfo = new ShouCangMatchsInfo();
        JSONObject jsonObject = new JSONObject(json);
        shouCangMatchsInfo.currentTimeSeconds = jsonObject.getString("nowTime1"); // 单位秒
        // nowTime1 is in seconds and is scaled to milliseconds; a non-numeric value throws
        // NumberFormatException out of this method.
        Long serverTime = Long.valueOf(shouCangMatchsInfo.currentTimeSeconds) * 1000;
        if(serverTime == null){
            serverTime = System.currentTimeMillis();
        }
        Long GMTTime = System.currentTimeMillis(); //实际时间
        // Server time minus local time: with nowTime1 = "1000" and a local clock of 999500 ms the
        // offset is 1000000 - 999500 = 500 ms.
        Long seconds = serverTime - GMTTime;   //单位毫秒
        String result = jsonObject.getString("result");
        JSONArray array = new JSONArray(result);
        ArrayList<BfzbItemInfo> items = new ArrayList<BfzbItemInfo>();
        for (int i = 0; i < array.length(); i++) {
            jsonObject = array.getJSONObject(i);
            String periodNumber = jsonObject.getString("periodNumber");
            // Each element carries its own periodNumber beside the match object stored under
            // liveGameMap.
            JSONObject match = jsonObject.getJSONObject("liveGameMap");
            BfzbItemInfo item = parseMatchItem(match);
            item.setLotteryType(lotteryType);
            item.setTimeDiffFromServerValue(seconds); // 服务器时间与本地时间之差（单位是毫秒）
            item.setPeriodNumber(periodNumber);
            // Every item in this list is flagged shouCang without any further check.
            item.setShouCang(true);
            items.add(item);
        }

        shouCangMatchsInfo.shouchangMatchs = items;
        return shouCangMatchsInfo;
    }

    /**
     * The periodNumber argument, not a value from the JSON, is stamped on every item in both
     * lists.
     */
    public static BfzbInfo parseBFZBInfo(String lotteryType, String periodNumber, String json) throws JSONException {
        if (json == null) return null;

        BfzbInfo bfzbInfo = new BfzbInfo();
        JSONObject jsonObject = new JSONObject(json);
        bfzbInfo.currentTimeSeconds = jsonObject.getString("nowTime1"); // 单位秒
        Long serverTime = Long.valueOf(bfzbInfo.currentTimeSeconds) * 1000;
        if(serverTime == null){
            serverTime = System.currentTimeMillis();
        }
        Long GMTTime = System.currentTimeMillis(); //实际时间
        Long seconds = serverTime - GMTTime;   //单位毫秒
        // mcList is parsed first because the loop over result below looks up each match in this
        // list.
        String result = jsonObject.getString("mcList");
        JSONArray array = new JSONArray(result);
        ArrayList<BfzbItemInfo> items = new ArrayList<BfzbItemInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject match = array.getJSONObject(i);
            BfzbItemInfo item = parseMatchItem(match);
            item.setPeriodNumber(periodNumber);
            item.setLotteryType(lotteryType);
            item.setTimeDiffFromServerValue(seconds); // 服务器时间与本地时间之差（单位是毫秒）
            item.setShouCang(true);
            items.add(item);
        }

        result = jsonObject.getString("result");
        array = new JSONArray(result);
        ArrayList<BfzbItemInfo> matchs = new ArrayList<BfzbItemInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject match = array.getJSONObject(i);
            BfzbItemInfo item = parseMatchItem(match);
            item.setLotteryType(lotteryType);
            item.setTimeDiffFromServerValue(seconds); // 服务器时间与本地时间之差（单位是毫秒）
            item.setPeriodNumber(periodNumber);
            // Linear scan by mid, so the cost is the result count times the mcList count; a match
            // not found keeps the default flag of BfzbItemInfo.
            for (BfzbItemInfo sc : items) {
                // 在收藏列表中的比赛标记为已收藏
                if (sc.getMid().equals(item.getMid())) {
                    item.setShouCang(true);
                    break;
                }
            }
            matchs.add(item);
        }

        bfzbInfo.matchs = matchs;
        bfzbInfo.shouchangMatchs = items;
        return bfzbInfo;
    }

    /**
     * 解析单场比赛数据
     *
     * @throws JSONException
     */
    private static BfzbItemInfo parseMatchItem(JSONObject match) throws JSONException {
        // Every field is read through the CpbJsonObject wrapper's getString instead of JSONObject
        // directly.
        CpbJsonObject cpbJsonObject = new CpbJsonObject(match);
        BfzbItemInfo item = new BfzbItemInfo();
        item.setAs(cpbJsonObject.getString(AS));
        item.setHs(cpbJsonObject.getString(HS));
        item.setaScore(cpbJsonObject.getString(ASCORE));
        item.sethScore(cpbJsonObject.getString(HSCORE));
        item.setHostTeam(cpbJsonObject.getString(HTEAM));
        item.setGuestTeam(cpbJsonObject.getString(ATEAM));
        item.setLsname(cpbJsonObject.getString(LN));
        item.setSq(cpbJsonObject.getString(SQ));
        item.setRq(cpbJsonObject.getString(RQ));
        item.setState(cpbJsonObject.getString(STATE));
        item.setKsTime(cpbJsonObject.getString(MTIME));
        // The same MTIME value is stored both through setKsTime and in the public mtime field.
        item.mtime = cpbJsonObject.getString(MTIME);
        item.setKtime(cpbJsonObject.getString(KTIME));
        item.setExflag(cpbJsonObject.getString(EXFLAG));

        item.setXid(cpbJsonObject.getString(XID));
        item.setMid(cpbJsonObject.getString(MID));
        item.setWin(cpbJsonObject.getString("win"));//胜平负
        item.setSame(cpbJsonObject.getString("same"));//胜平负
        item.setLost(cpbJsonObject.getString("lost"));//胜平负

        return item;
    }

    /**
     * Builds a mark from the host's point of view: hs "2" and as "1" gives 胜, "1" and "1" gives 平,
     * "0" and "1" keeps the default 负, and an empty score on either side gives "-".
     */
    private static String getMatchResult(String hs, String as) {
        String result = "负";
        if (as.equals("") || hs.equals("")) {
            result = "-";
        } else {
            // A non-empty, non-numeric score throws NumberFormatException, which callers that
            // catch only JSONException do not handle.
            int ascore = Integer.parseInt(as);
            int hscore = Integer.parseInt(hs);
            if (hscore > ascore)
                result = "胜";
            else if (hscore == ascore)
                result = "平";
        }
        return result;
    }

    private static void setMatchResult(LiveMatchInfo item) {
        // A new formatter is built on each call and parses in the default time zone; ksTime must
        // use the comma-separated pattern, or parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
        try {
            Date matchDate = sdf.parse(item.getKsTime());
            Date current = new Date(System.currentTimeMillis());
            // "-" is set before branching so both upcoming matches and finished matches with an
            // empty score end up showing "-".
            item.setResult("-");
            if (matchDate.after(current)) {
                // getMonth is zero-based, hence the +1; values are not zero-padded, so a kickoff
                // at minute 5 shows as ":5", and \r\n splits date and time onto two lines.
                item.setKsTime((matchDate.getMonth() + 1) + "-"
                        + (matchDate.getDate()) + "\r\n"
                        + (matchDate.getHours()) + ":"
                        + (matchDate.getMinutes()));
            } else {
                // Any kickoff that is not after the current time counts as finished here,
                // including a match that is still being played.
                item.setKsTime("完");
                // Result marks are "3" for a host win, "1" for a draw and "0" for a host loss.
                if (!item.getaScore().equals("") && !item.gethScore().equals("")) {
                    int ascore = Integer.parseInt(item.getaScore());
                    int hscore = Integer.parseInt(item.gethScore());
                    if (hscore > ascore)
                        item.setResult("3");
                    else if (hscore == ascore)
                        item.setResult("1");
                    else
                        item.setResult("0");
                }
            }
        } catch (ParseException e) {
            // On a parse failure ksTime keeps its raw value and no result is set; on a number
            // failure ksTime is already "完" and the result stays "-".
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first array element; any failure is caught, so the returned object may be
     * partly filled.
     */
    public static MatchMemberInfo parseMatchMember(String str) {
        MatchMemberInfo info = new MatchMemberInfo();
        try {
            JSONArray arr = new JSONArray(str);
            JSONObject jo = (JSONObject) arr.get(0);

            JSONArray hostTeam = jo.getJSONArray(HOSTTEAM);
            JSONArray guestTeam = jo.getJSONArray(GUESTTEAM);

            // The lists are created only after both team arrays are found, so a missing array
            // leaves all four lists null.
            info.hostFirstTeam = new ArrayList<MatchMember>();
            info.hostSecondTeam = new ArrayList<MatchMember>();
            for (int i = 0; i < hostTeam.length(); i++) {
                JSONObject item = hostTeam.getJSONObject(i);
                MatchMember mu = new MatchMember();
                mu.setName(item.getString(PNAME));
                mu.setPid(item.getString(PID));
                mu.setNumber(item.getString(PNUMBER));
                mu.setPoint(item.getString(POINT));
                String status = item.getString(PSTATUS);
                mu.setStatus(status);
                // Exact text match: any other status, including an empty one, puts the member in
                // the second list.
                if (status.equals("先发")) {
                    info.hostFirstTeam.add(mu);
                } else {
                    info.hostSecondTeam.add(mu);
                }
            }

            info.guestFirstTeam = new ArrayList<MatchMember>();
            info.guestSecondTeam = new ArrayList<MatchMember>();
            for (int i = 0; i < guestTeam.length(); i++) {
                JSONObject item = guestTeam.getJSONObject(i);
                MatchMember mu = new MatchMember();
                mu.setName(item.getString(PNAME));
                mu.setPid(item.getString(PID));
                mu.setNumber(item.getString(PNUMBER));
                mu.setPoint(item.getString(POINT));
                mu.setStatus(item.getString(PSTATUS));
                String status = item.getString(PSTATUS);
                mu.setStatus(status);
                // Same split as for the host side, applied to guest members.
                if (status.equals("先发")) {
                    info.guestFirstTeam.add(mu);
                } else {
                    info.guestSecondTeam.add(mu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public static ArrayList<MatchBet> parseMatchBet(String jsonString) {

        // Each element becomes one MatchBet whose detail rows come from its nested ASIA array; the
        // AB key goes to asw and the BE key goes to bsw.
        ArrayList<MatchBet> result = new ArrayList<MatchBet>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject item = jsonArray.getJSONObject(i);
                MatchBet bet = new MatchBet();
                bet.id = item.getString(CID);
                bet.name = item.getString(CNAME);
                bet.list = new ArrayList<MatchBetDetail>();

                JSONArray innerArray = item.getJSONArray(ASIA);
                for (int j = 0; j < innerArray.length(); j++) {
                    MatchBetDetail detail = new MatchBetDetail();
                    JSONObject jobj = innerArray.getJSONObject(j);
                    detail.time = jobj.getString(TIME);
                    detail.bet = jobj.getString(BET);
                    detail.asw = jobj.getString(AB);
                    detail.bsw = jobj.getString(BE);
                    bet.list.add(detail);
                }
                result.add(bet);
            }

        } catch (Exception e) {
            // Any exception ends parsing and returns the bets completed so far.
            e.printStackTrace();
        }

        return result;
    }

    public static MatchRecentInfo parserMatchRecent(String jsonString) {

        MatchRecentInfo info = new MatchRecentInfo();
        // Both lists are created before parsing, so they are never null even when the JSON is bad.
        info.hostList = new ArrayList<MatchHistory>();
        info.guestList = new ArrayList<MatchHistory>();
        try {
            JSONArray array = new JSONArray(jsonString);
            // Only the first array element is used; its HOST array fills hostList before its GUEST
            // array fills guestList.
            JSONObject jo = array.getJSONObject(0);

            // 主队
            JSONArray arr = jo.getJSONArray(HOST);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.getJSONObject(i);
                MatchHistory item = new MatchHistory();
                item.hteam = json.getString(HTEAM);
                item.ateam = json.getString(ATEAM);
                item.time = json.getString(MTIME);
                item.hscore = json.getString(HSCORE);
                item.ascore = json.getString(ASCORE);
                item.lsname = json.getString(LN);
                item.pscore = json.getString(BC);
                // Derives the mark from the two score strings; see getMatchResult for the cases.
                item.result = getMatchResult(item.hscore, item.ascore);

                info.hostList.add(item);
            }

            // 客队
            arr = jo.getJSONArray(GUEST);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject json = arr.getJSONObject(i);
                MatchHistory item = new MatchHistory();
                item.hteam = json.getString(HTEAM);
                item.ateam = json.getString(ATEAM);
                item.time = json.getString(MTIME);
                item.hscore = json.getString(HSCORE);
                item.ascore = json.getString(ASCORE);
                item.lsname = json.getString(LN);
                item.pscore = json.getString(BC);
                item.result = getMatchResult(item.hscore, item.ascore);

                info.guestList.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public static ArrayList<MatchHistory> parserMatchHistroy(String jsonString) {

        // Flat array with the same per-record fields as parserMatchRecent; a JSON error returns
        // the records parsed so far.
        ArrayList<MatchHistory> result = new ArrayList<MatchHistory>();
        try {
            JSONArray array = new JSONArray(jsonString);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                MatchHistory item = new MatchHistory();
                item.hteam = json.getString(HTEAM);
                item.ateam = json.getString(ATEAM);
                item.time = json.getString(MTIME);
                item.hscore = json.getString(HSCORE);
                item.ascore = json.getString(ASCORE);
                item.lsname = json.getString(LN);
                item.pscore = json.getString(BC);
                item.result = getMatchResult(item.hscore, item.ascore);
                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ArrayList<MatchTeamDetail> parserMatchTeamInfo(String jsonString) {

        ArrayList<MatchTeamDetail> result = new ArrayList<MatchTeamDetail>();

        try {
            JSONArray array = new JSONArray(jsonString);
            PalLog.d(TAG, "oaj length:" + array.length());
            for (int i = 0; i < array.length(); i++) {

                MatchTeamDetail item = new MatchTeamDetail();
                JSONObject json = array.getJSONObject(i);

                // Each element fills three statistic sets from separately prefixed keys: host,
                // guest and overall.
                item.name = json.getString(NAME);

                // host, guest and all already exist because the MatchTeamDetail constructor
                // creates them.
                item.host.aenum = json.getString(HENUM);
                item.host.win = json.getString(HWIN);
                item.host.draw = json.getString(HD);
                item.host.lose = json.getString(HL);
                item.host.goal = json.getString(HGOAL);
                item.host.lossgoal = json.getString(HLOSS);

                item.guest.aenum = json.getString(AENUM);
                item.guest.win = json.getString(AWIN);
                item.guest.draw = json.getString(AD);
                item.guest.lose = json.getString(AL);
                item.guest.goal = json.getString(AGOAL);
                item.guest.lossgoal = json.getString(ALOSS);

                item.all.aenum = json.getString(ENUM);
                item.all.win = json.getString(ALLWIN);
                item.all.draw = json.getString(ALLD);
                item.all.lose = json.getString(ALLL);
                item.all.goal = json.getString(ALLGOAL);
                item.all.lossgoal = json.getString(ALLLOSS);
                // Only the overall set receives score; host.score and guest.score stay null.
                item.all.score = json.getString(SCORE);

                result.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static LQBfzbInfo parseLQBFZBInfo(String content) throws JSONException {
        // Returns null for null content and throws JSONException for malformed content.
        if (content == null) return null;
        LQBfzbInfo locallqbfzbInfo = new LQBfzbInfo();
        JSONObject jsonObject = new JSONObject(content);
        // ts and ms are read as strings and then parsed again as JSON arrays.
        String periods = jsonObject.getString("ts");
        String CurrentDate = jsonObject.getString("da");
        String isRefresh = jsonObject.getString("refresh");
        locallqbfzbInfo.CurrentDate = CurrentDate;
        locallqbfzbInfo.IsRefresh = isRefresh;
        JSONArray periodsarray = new JSONArray(periods);
        ArrayList<String> periodlist = new ArrayList<String>();
        for (int i = 0; i < periodsarray.length(); i++) {
            // toString keeps numeric period entries as their text form.
            String period = periodsarray.get(i).toString();
            periodlist.add(period);
        }
        locallqbfzbInfo.PeriodList = periodlist;
        String matchinfo = jsonObject.getString("ms");
        JSONArray matchinfoarray = new JSONArray(matchinfo);
        ArrayList<LQBfzbItemInfo> matchlist = new ArrayList<LQBfzbItemInfo>();
        for (int i = 0; i < matchinfoarray.length(); i++) {
            JSONObject matchitem = matchinfoarray.getJSONObject(i);
            LQBfzbItemInfo lqbfzbItemInfo = parseLQMatchItem(matchitem);
            matchlist.add(lqbfzbItemInfo);
        }
        locallqbfzbInfo.matchinfo = matchlist;
        return locallqbfzbInfo;
    }

    // 篮球 解析单场比赛
    private static LQBfzbItemInfo parseLQMatchItem(JSONObject match) throws JSONException {
        // Each one- or two-letter key is copied into the setter written beside it, with no
        // conversion.
        CpbJsonObject cpbJsonObject = new CpbJsonObject(match);
        LQBfzbItemInfo lqbfzbItemInfo = new LQBfzbItemInfo();
        lqbfzbItemInfo.setJcLongId(cpbJsonObject.getString("x"));
        lqbfzbItemInfo.setJcShortId(cpbJsonObject.getString("p"));
        lqbfzbItemInfo.setJcId(cpbJsonObject.getString("m"));
        lqbfzbItemInfo.setMatchState(cpbJsonObject.getString("s"));
        lqbfzbItemInfo.setMatchStateStr(cpbJsonObject.getString("y"));
        lqbfzbItemInfo.setMatchTime(cpbJsonObject.getString("t"));
        lqbfzbItemInfo.setHostTeam(cpbJsonObject.getString("h"));
        lqbfzbItemInfo.setGuestTeam(cpbJsonObject.getString("a"));
        lqbfzbItemInfo.setHqScore(cpbJsonObject.getString("hq"));
        lqbfzbItemInfo.setAqScore(cpbJsonObject.getString("aq"));
        lqbfzbItemInfo.setLsname(cpbJsonObject.getString("l"));
        lqbfzbItemInfo.setIsShouCang(cpbJsonObject.getString("c"));
        lqbfzbItemInfo.setColor(cpbJsonObject.getString("cl"));


        return lqbfzbItemInfo;
    }

}
