/*
 * Models one live football match row: teams, scores, a numeric state code, three win/draw/lose
 * odds and a handicap, with derived views computed on demand. getResult works out the
 * win/draw/loss code from the two score strings on every call, adding the handicap to the home
 * score when lotteryType is "dczc". getPeiLvType and getCaiGuoType both call getResult, and
 * getResultIconRes turns the odds rank from getPeiLvType into a drawable. getProgressState maps
 * the state code through a fixed table to a coarse phase. getKsTime reformats the kick-off string
 * for display, and getJiuQiuEventRequestUrl builds a goal-info query from the current fields.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.pay.R;
import com.soldaro.system.SysTools;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class BfzbItemInfo implements Serializable {
    private String mid;
    private String lsname;
    private String hostTeam;
    private String guestTeam;
    public String ksTime;
    private String hScore;
    private String aScore;
    private String state;
    private String hs;
    private String as;
    private String xid;
    private String sq;
    private String win;
    private String same;
    private String lost;
    public String ktime;
    public String exflag;
    private String result;// 本次比赛结果 胜平负
    /**
     * Handicap as text; setMatchResult and isHasRq both parse it as an int.
     */
    private String rq;
    private String periodNumber;// 期号
    private String lotteryLiveId;

    /**
     * Ranks of the result's odds among the three odds sorted ascending, with 0 for the lowest;
     * getPeiLvType returns these indexes.
     */
    public static final int PL_TYPE_SHOU = 0;// 首赔
    public static final int PL_TYPE_CI = 1;
    public static final int PL_TYPE_MO = 2;

    /**
     * These codes match the result strings "0", "1" and "3" that setMatchResult writes.
     */
    public static final int RESULT_TYPE_FU = 0;
    public static final int RESULT_TYPE_PING = 1;
    public static final int RESULT_TYPE_SHENG = 3;

    public String mtime;

    /**
     * justGoal and goalTeamType are only stored and returned here.
     */
    private boolean justGoal = false;
    private String goalTeamType = "";

    private String lotteryType = ""; // 为 "dczc" 时计算赛果加上让球

    public String getHostTeam() {
        return hostTeam;
    }

    public void setHostTeam(String hostTeam) {
        this.hostTeam = hostTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public String getLsname() {
        return lsname;
    }

    public void setLsname(String lsname) {
        this.lsname = lsname;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getKsTime() {
        // Expects ksTime as comma-separated year, month, day, hour, minute and second. The output
        // is a zero-padded month-day, then two CRLF breaks, then hour:minute; the year and the
        // seconds are dropped.
        DateFormat format = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
        try {
            Date date = format.parse(ksTime);
            // getMonth is zero-based, so 1 is added first; left-to-right evaluation makes the
            // addition happen before the string concatenation.
            String mon = date.getMonth()+1 + "";
            String day = date.getDate() + "";
            String hours = date.getHours() + "";
            String minutes = date.getMinutes() + "";
            if (mon.length() < 2) {
                mon = "0" + mon;
            }
            if (day.length() < 2) {
                day = "0" + day;
            }
            if (hours.length() < 2) {
                hours = "0" + hours;
            }
            if (minutes.length() < 2) {
                minutes = "0" + minutes;
            }
            return mon + "-" + day + "\r\n" + "\r\n" + hours + ":" + minutes;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ksTime;
    }

    private void setMatchResult() {
        // A missing or non-numeric handicap is swallowed and treated as 0.
        int dczcRQ = 0;
        try {
            dczcRQ = Integer.valueOf(rq);
        } catch (Exception e) {

        }
        // Both score strings must be non-null. If either is empty the method returns without
        // writing, so result keeps its previous value.
        if (getaScore().equals("") || gethScore().equals("")) {
            return;
        }
        // These locals shadow the hs and as fields, which this method never reads.
        int as = Integer.parseInt(getaScore());
        int hs = Integer.parseInt(gethScore());
        // The handicap is added only for "dczc". Example: home 1, away 2 and rq "1" give 2 against
        // 2, so result becomes "1"; any other lotteryType gives "0".
        if ("dczc".equals(lotteryType)) {
            hs += dczcRQ; // 加上让球
        }
        if (hs > as) {
            setResult("3");
        } else if (hs == as) {
            setResult("1");
        } else {
            setResult("0");
        }
    }

    public void setKsTime(String ksTime) {
        this.ksTime = ksTime;
    }

    public String gethScore() {
        return hScore;
    }

    public void sethScore(String hScore) {
        this.hScore = hScore;
    }

    public String getaScore() {
        return aScore;
    }

    public void setaScore(String aScore) {
        this.aScore = aScore;
    }

    public String getResult() {
        // Recomputes result from the scores on every call, so a value passed to setResult is
        // overwritten whenever both scores are non-empty.
        setMatchResult();
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHs() {
        return hs;
    }

    public void setHs(String hs) {
        this.hs = hs;
    }

    public String getAs() {
        return as;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public String getSq() {
        return sq;
    }

    public void setSq(String sq) {
        this.sq = sq;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getSame() {
        return same;
    }

    public void setSame(String same) {
        this.same = same;
    }

    public String getKtime() {
        return ktime;
    }

    public void setKtime(String ktime) {
        this.ktime = ktime;
    }

    public String getExflag() {
        return exflag;
    }

    public void setExflag(String exflag) {
        this.exflag = exflag;
    }

    public boolean isJustGoal() {
        return justGoal;
    }

    public void setJustGoal(boolean justGoal) {
        this.justGoal = justGoal;
    }

    public String getGoalTeamType() {
        return goalTeamType;
    }

    public void setGoalTeamType(String goalTeamType) {
        this.goalTeamType = goalTeamType;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    private boolean isHasRq = false;

    public boolean isHasRq() {
        // Recomputes the cached flag on every call. Null, empty and "0" all give false. A
        // non-empty rq that is not an integer throws NumberFormatException here, whereas
        // setMatchResult swallows it.
        if (rq != null && rq.length() > 0) {
            isHasRq = Integer.valueOf(rq) != 0;
        } else {
            isHasRq = false;
        }
        return isHasRq;
    }

    public String getLotteryType() {
        return lotteryType;
    }

    public void setLotteryType(String lotteryType) {
        this.lotteryType = lotteryType;
    }

    private String progressState;

    public String getProgressState() {
        // Codes that map to 取, 全, 斩, 待 or 金 match no branch, so the previously stored
        // progressState is returned; it starts as null.
        String stateName = getStateStr(state);
        if (stateName.equals("完") || stateName.equals("加") || stateName.equals("点")) {
            progressState = "完赛";
        } else if (stateName.equals("未")) {
            progressState = "待赛";
        } else if (stateName.equals("上") || stateName.equals("中") || stateName.equals("下") || stateName.equals("断")) {
            progressState = "赛中";
        } else if (stateName.equals("延")) {
            progressState = "延";
        }
        return progressState;
    }

    private String getStateStr(String state) {
        // state is a 1-based code from "1" to "17", parsed and shifted down by one. For example,
        // "4" selects 完, giving 完赛, and "17" selects 未, giving 待赛. Values outside that range, or
        // values that are not numbers, throw.
        String[] stateList = new String[]{"上", "中", "下", "完", "断", "取", "加", "加", "加", "完", "点", "全", "延", "斩", "待", "金", "未",};
        return stateList[Integer.valueOf(state) - 1];
    }

    public int getResultIconRes() {
        // 按赛果赔率在三项赔率中的排序位置选择图标
        int iconRes;
        // The default branch reuses the 末 icon.
        switch (getPeiLvType()) {
            case PL_TYPE_SHOU:
                iconRes = R.drawable.match_state_shou;
                break;
            case PL_TYPE_CI:
                iconRes = R.drawable.match_state_ci;
                break;
            case PL_TYPE_MO:
                iconRes = R.drawable.match_state_mo;
                break;

            default:
                iconRes = R.drawable.match_state_mo;
                break;
        }
        return iconRes;
    }

    /**
     * @return 0: 首赔 1:次 2:末
     */
    public int getPeiLvType() {
        // win, same and lost must all parse as doubles, or this throws NumberFormatException.
        // Example: win 1.5, same 3.2, lost 5.0 with a draw sorts to 1.5, 3.2, 5.0 and returns 1,
        // which is PL_TYPE_CI. If result is unset, str stays null.
        String str = null;
        result = getResult();
        if ("3".equals(result)) {
            str = win;
        } else if ("1".equals(result)) {
            str = same;
        } else if ("0".equals(result)) {
            str = lost;
        }
        ArrayList<Double> arrlist = new ArrayList<Double>();
        arrlist.add(Double.valueOf(win));
        arrlist.add(Double.valueOf(same));
        arrlist.add(Double.valueOf(lost));
        Collections.sort(arrlist);
        // Matching compares numeric values, so "2.5" matches "2.50", and no match
        // returns 0. When odds are equal, the lower index wins.
        for (int i = 0; i < 3; i++) {
            double d = arrlist.get(i);
            if (str != null && d == Double.valueOf(str)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * @return 3: 胜 1:平 0:负
     */
    public int getCaiGuoType() {
        // Any other result, including null when the scores were never filled, maps to
        // RESULT_TYPE_FU.
        result = getResult();
        if ("3".equals(result)) {
            return RESULT_TYPE_SHENG;
        } else if ("1".equals(result)) {
            return RESULT_TYPE_PING;
        } else if ("0".equals(result)) {
            return RESULT_TYPE_FU;
        }
        return RESULT_TYPE_FU;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public String getLotteryLiveId() {
        return lotteryLiveId;
    }

    public void setLotteryLiveId(String lotteryLiveId) {
        this.lotteryLiveId = lotteryLiveId;
    }

    public String getJiuQiuEventRequestUrl() {
        String url;
        String mid = getMid();
        String score = gethScore() + ":" + getaScore();
        String expect = getPeriodNumber();
        String xid = getXid();
        String exflag = getExflag();
        String lottid = getLotteryLiveId();
        String state = getState();
        // Each value is appended as its string form, so an unset field shows up as the text null.
        // score is the home score, a colon, then the away score.
        url = SysTools.HOST_NEWS_URL + "/jsp/goalInfo.jsp?mid=" + mid + "&score=" + score + "&expect=" + expect
                + "&xid=" + xid + "&exflag=" + exflag + "&lottid=" + lottid + "&state=" + state;
        return url;
    }

    private long timeDiffFromServerValue = 0; // 与服务器的时间差

    public long getTimeDiffFromServerValue() {
        return timeDiffFromServerValue;
    }

    public void setTimeDiffFromServerValue(long timeDiffFromServerValue) {
        this.timeDiffFromServerValue = timeDiffFromServerValue;
    }

    private boolean isShouCang = false;

    public boolean isShouCang() {
        return isShouCang;
    }

    public void setShouCang(boolean isShouCang) {
        this.isShouCang = isShouCang;
    }
}
