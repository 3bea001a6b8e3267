/*
 * Holds draw state for an 11-choose-5 game: the current and previous period numbers, the latest
 * result, the server time in seconds, the winner list and past results keyed by period.
 * checkIsLastPeriodAwarded tests whether the previous period already heads resultList.
 * isNeedToGetPrizeData combines that test with lastPrizeSecond and newMinute to decide whether
 * prize data must still be fetched. getWinPeopleList formats the winners for display.
 */
package com.telsaren.newlottery.serializable;

import android.text.Html;

import com.telsaren.newlottery.tools.CPBCharSequenceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class YLC11to5PeriodInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String periodNumber;//期号
    private String lastPeriodNumber;//上一期的期号
    private String random;//开奖结果
    private String nowPeriod;//最新期号
    private String nowNumber;//最新开奖结果

    /**
     * Despite the name, its comment gives it in seconds; isNeedToGetPrizeData scales it by 1000.
     */
    private long newMinute;//服务器时间 秒数

    private ArrayList<HashMap<String, String>> wonList;//获奖名单
    private String lastPrizeResult;//上一期开奖结果
    /**
     * Only the first entry of the first map is ever examined, by checkIsLastPeriodAwarded.
     */
    private ArrayList<HashMap<String, String>> resultList;//开奖结果 以期号为键
    /**
     * A value of 0 means no draw yet, and isNeedToGetPrizeData then always returns false.
     */
    private long lastPrizeSecond;//最新开奖 显示时间秒数,如果没开奖 返回0


    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    private String most;

    public String getMost() {
        return most;
    }

    public void setMost(String most) {
        this.most = most;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public String getLastPeriodNumber() {
        return lastPeriodNumber;
    }

    public void setLastPeriodNumber(String lastPeriodNumber) {
        this.lastPeriodNumber = lastPeriodNumber;
    }

    public String getNowPeriod() {
        return nowPeriod;
    }

    public void setNowPeriod(String nowPeriod) {
        this.nowPeriod = nowPeriod;
    }

    public String getNowNumber() {
        return nowNumber;
    }

    public void setNowNumber(String nowNumber) {
        this.nowNumber = nowNumber;
    }

    public long getNewMinute() {
        return newMinute;
    }

    public void setNewMinute(long newMinute) {
        this.newMinute = newMinute;
    }

    public ArrayList<HashMap<String, String>> getWonList() {
        return wonList;
    }

    public void setWonList(ArrayList<HashMap<String, String>> wonList) {
        this.wonList = wonList;
    }

    public String getLastPrizeResult() {
        return lastPrizeResult;
    }

    public void setLastPrizeResult(String lastPrizeResult) {
        this.lastPrizeResult = lastPrizeResult;
    }


    public ArrayList<HashMap<String, String>> getResultList() {
        return resultList;
    }

    public void setResultList(ArrayList<HashMap<String, String>> resultList) {
        this.resultList = resultList;
    }

    public long getLastPrizeSecond() {
        return lastPrizeSecond;
    }

    public void setLastPrizeSecond(long lastPrizeSecond) {
        this.lastPrizeSecond = lastPrizeSecond;
    }
    /**
     * Takes the key of the first entry in the first map of resultList. A null list, an empty list
     * or an empty map throws inside the try and leaves periodMap null, so the result is false.
     * When an entry exists, its key must equal lastPeriodNumber; for example "45" against a first
     * key of "45" gives true. lastPeriodNumber must be non-null whenever a result is present.
     */
    public boolean checkIsLastPeriodAwarded() {//上一期是否 已经开奖
        boolean result = false;
        Map.Entry<String, String> periodMap = null;
        try {
            periodMap = resultList.get(0).entrySet()
                    .iterator()
                    .next();
        } catch (Exception e) {

        }

        if (periodMap != null && lastPeriodNumber.equals(periodMap
                .getKey())) {
            result = true;
        }
        return result;
    }

    /**
     * Builds the same one-line-per-entry list as the list-row class, but uses separate colours for
     * the name, the label, the amount and the unit. A null wonList gives an empty list.
     */
    public ArrayList<CharSequence> getWinPeopleList() {
        ArrayList<CharSequence> list = new ArrayList<CharSequence>();
        if (wonList != null) {
            for (int i = 0; i < wonList.size(); i++) {
                HashMap<String, String> itemMap = wonList.get(i);
                Set<Map.Entry<String, String>> set = itemMap.entrySet();
                Iterator<Map.Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> en = it.next();
                    String key = en.getKey();
                    String value = en.getValue();
                    list.add(Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffc600", key)
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffffff",
                            "  喜中   ")
                            + CPBCharSequenceTool.getHtmlStrByColor("#fc7f00",
                            value + "")
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "元")));
                }
            }
        }
        return list;
    }

    /**
     * Returns true only if a draw display time exists, currTime has not passed (newMinute −
     * lastPrizeSecond) × 1000, and the previous period is missing from resultList. For example,
     * newMinute 1000 and lastPrizeSecond 30 give 970000, so currTime 960000 returns true unless
     * that period is already listed.
     */
    public boolean isNeedToGetPrizeData(long currTime) {
        if (lastPrizeSecond > 0
                && currTime <= (newMinute - lastPrizeSecond) * 1000
                && !checkIsLastPeriodAwarded()) {
            return true;
        }
        return false;

    }

}
