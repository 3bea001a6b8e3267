/*
 * Carries one football match as a serializable record: teams, competition, kickoff text, scores,
 * handicap, numeric state code, three odds and several display flags. Some getters compute their
 * result instead of returning the field. getResult recomputes result from the scores, the handicap
 * and lotteryType. getPeiLvType, getCaiGuoType and getResultIconRes all build on getResult.
 * getProgressState maps the numeric state through a lookup table, getKsTime reformats the stored
 * kickoff text, and getJiuQiuEventRequestUrl joins several fields into a query URL under
 * SysTools.HOST_NEWS_URL. Scores, handicap, state and odds must hold numeric text before these
 * derived getters are called.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.system.SysTools;
import com.soldaro.pay.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BfzbItemInfo implements Serializable {

    /**
     * These are the codes returned by getCaiGuoType, and they use the same numbers as the result
     * strings 3, 1 and 0.
     */
    public final static int RESULT_TYPE_FU = 0;    //负
    public final static int RESULT_TYPE_PING = 1;  //平
    public final static int RESULT_TYPE_SHENG = 3; //胜

    // 赔率在三项中从低到高的位置
    public final static int PL_TYPE_SHOU = 0;
    public final static int PL_TYPE_CI = 1;
    public final static int PL_TYPE_MO = 2;

    private String guestTeam;// 客队
    private String hostTeam;// 主队

    private String lsname;// 赛事


    private String mid;

    /**
     * getKsTime expects this field in the form yyyy,MM,dd,HH,mm,ss, and reading the public field
     * directly skips that reformatting.
     */
    public String ksTime;// 开赛时间

    private String hScore;// 主队--半场得分 ,动态是全场得分
    private String aScore;// 客队--半场得分 ,动态是全场得分

    /**
     * getResult overwrites this whenever both scores are non-empty, so a value passed to setResult
     * lasts only while a score is empty.
     */
    private String result;// 比赛结果 3:胜 1:平 0:负

    /**
     * The handicap is kept as text. setMatchResult treats non-numeric text as 0, and isHasRq
     * parses it as an integer.
     */
    private String rq;

    private String state;

    private String hs; //主队进球信息
    private String as; //客队进球信息


    private String sq;//是否5 死球

    private String xid;

    private String win;
    private String lost;
    private String same;
    public String ktime;
    public String exflag;// j金色，h红色，l蓝色

    private boolean justGoal = false;
    private String goalTeamType = "";
    private boolean isHasRq = false; //让球为0表示没有
    /**
     * Only the value dczc changes behaviour: setMatchResult then adds the handicap to the host
     * score.
     */
    private String lotteryType = "";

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
        DateFormat df = new SimpleDateFormat("yyyy,MM,dd,HH,mm,ss");
        try {
            Date date = df.parse(this.ksTime);
            String month = "" + (date.getMonth() + 1);
            String date2 = "" + date.getDate();
            String hours = "" + date.getHours();
            String minutes = "" + date.getMinutes();

            month = month.length() < 2 ? "0" + month : month;
            date2 = date2.length() < 2 ? "0" + date2 : date2;
            hours = hours.length() < 2 ? "0" + hours : hours;
            minutes = minutes.length() < 2 ? "0" + minutes : minutes;

            // A new formatter is built on each call. Single-digit parts get a leading zero, so
            // hour 9 and minute 5 become 09:05. Month-day and hour:minute are split by two CRLF
            // pairs, and the year and seconds are dropped.
            return month + "-" + date2 + "\r\n\r\n" + hours + ":" + minutes;
        } catch (ParseException e) {
            e.printStackTrace();
            // On unparsable text the raw stored value comes back unchanged, after the stack trace
            // is printed.
            return this.ksTime;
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
        // Recomputing before each return keeps result in step with the current scores, handicap
        // and lotteryType.
        setMatchResult();
        return result;
    }

    private void setMatchResult() {
        // A missing or non-numeric handicap counts as 0, and the catch covers null as well as bad
        // text.
        int rq = 0;
        try {
            rq = Integer.valueOf(this.rq);
        } catch (Exception e) {
            rq = 0;
        }
        // An empty score leaves result as it was. Past this check, both scores must be integer
        // text.
        if (getaScore().equals("") || gethScore().equals("")) {
            return;
        }
        int aScore = Integer.parseInt(getaScore());
        int hScore = Integer.parseInt(gethScore());
        // The handicap applies only for dczc. Host 1 and guest 2 with rq 1 become 2 to 2, so
        // result is 1. Under any other lottery type the same scores give 0.
        if ("dczc".equals(this.lotteryType)) {
            hScore += rq;
        }
        if (hScore > aScore) {// 主队进球大于客队
            setResult("3");
        } else if (hScore == aScore) {
            setResult("1");
        } else {
            setResult("0");
        }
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

    public void setSq(String st) {
        this.sq = st;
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
        return this.exflag;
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

    public boolean isHasRq() {
        // A null or empty rq means no handicap. Otherwise any non-zero integer counts, negative
        // included: -1 gives true and 0 gives false.
        if (null != this.rq && this.rq.length() > 0) {
            isHasRq = Integer.valueOf(this.rq) != 0;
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
        // Here state must be integer text from 1 to 17, since it indexes a 17-entry table; state 4
        // maps to 完 and so to 完赛. Codes that map to 取, 全, 斩, 待 or 金 match no branch, so the
        // previous progressState is returned, which is null on a first call.
        String temp = getStateStr(state);
        if (temp.equals("完") || temp.equals("加") || temp.equals("点"))
            progressState = "完赛";
        else if (temp.equals("未"))
            progressState = "待赛";
        else if (temp.equals("上") || temp.equals("中") || temp.equals("下") || temp.equals("断"))
            progressState = "赛中";
        else if (temp.equals("延"))
            progressState = "延";
        return progressState;
    }

    private String getStateStr(String state) {
        String[] stateStr = new String[]{"上", "中", "下", "完", "断", "取", "加", "加",
                "加", "完", "点", "全", "延", "斩", "待", "金", "未"};
        // Codes start at 1: state 1 gives 上 and state 17 gives 未.
        return stateStr[Integer.valueOf(state) - 1];
    }

    public int getResultIconRes() {
        // The lowest odds give the shou drawable and the middle odds the ci drawable; anything
        // else gets the mo drawable.
        int type = getPeiLvType();
        if (type == PL_TYPE_SHOU) {
            return R.drawable.match_state_shou;
        } else if (type == PL_TYPE_CI) {
            return R.drawable.match_state_ci;
        } else {
            return R.drawable.match_state_mo;
        }
    }

    /**
     * Ranks the odds of the actual outcome among the three, lowest first, and win, same and lost
     * must all parse as doubles. Matching compares the values: win 1.5, same 3.20 and lost 5.0
     * with result 1 sort to [1.5, 3.2, 5.0] and give 1. No match returns 0.
     */
    public int getPeiLvType() {
        // Refreshing result first makes the chosen odds string follow the current scores.
        result = getResult();
        String peiLvStr = null;
        if ("3".equals(result)) {
            peiLvStr = win;
        } else if ("1".equals(result)) {
            peiLvStr = same;
        } else if ("0".equals(result)) {
            peiLvStr = lost;
        }
        List<Double> list = new ArrayList<Double>();
        list.add(Double.valueOf(win));
        list.add(Double.valueOf(same));
        list.add(Double.valueOf(lost));
        // After sorting, the index of the match is its rank. When two odds are equal the first
        // equal slot wins, so win 2.0 and same 2.0 both rank 0.
        Collections.sort(list);
        int pl = 0;
        for (int i = 0; i < 3; i++) {
            Double d = list.get(i);
            if (peiLvStr != null && d.equals(Double.valueOf(peiLvStr))) {
                pl = i;
                break;
            }
        }
        return pl;
    }


    /**
     * A result other than 3, 1 or 0, null included, leaves type at 0, the same value as
     * RESULT_TYPE_FU.
     */
    public int getCaiGuoType() {
        int type = 0;
        result = getResult();
        if ("3".equals(result)) {
            type = RESULT_TYPE_SHENG;
        } else if ("1".equals(result)) {
            type = RESULT_TYPE_PING;
        } else if ("0".equals(result)) {
            type = RESULT_TYPE_FU;
        }
        return type;
    }


    private String periodNumber;// 期号:BJ01 ,LC31
    private String lotteryLiveId; //足球彩票id
    private long timeDiffFromServerValue = 0;
    private boolean isShouCang = false;
    public String mtime;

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
        String liveMid = mid;
        String liveScore = "" + hScore + ":" + aScore;
        String livePeriod = periodNumber;
        String livexid = xid;
        String liveExflag = exflag;
        String liveLotteId = lotteryLiveId;
        String liveState = state;
        // Values are joined as they are, so a null field appears as the text null. The score is
        // host then guest, for example 2:1.
        String url = SysTools.HOST_NEWS_URL + "/jsp/goalInfo.jsp?mid=" + liveMid
                + "&score=" + liveScore + "&expect=" + livePeriod + "&xid=" + livexid
                + "&exflag=" + liveExflag + "&lottid=" + liveLotteId + "&state=" + liveState;
        return url;
    }

    public long getTimeDiffFromServerValue() {
        return timeDiffFromServerValue;
    }

    public void setTimeDiffFromServerValue(long timeDiffFromServerValue) {
        this.timeDiffFromServerValue = timeDiffFromServerValue;
    }

    public boolean isShouCang() {
        return isShouCang;
    }

    public void setShouCang(boolean shouCang) {
        this.isShouCang = shouCang;
    }
}
