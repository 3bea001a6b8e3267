/*
 * Serializable snapshot of the current and previous draw periods, recent results and winners.
 * checkIsLastPeriodAwarded compares lastPeriodNumber with the key of the first entry in
 * resultList, and isNeedToGetPrizeData combines that answer with newMinute and lastPrizeSecond to
 * decide whether the latest result should be fetched. getWinPeopleList turns wonList into styled
 * display lines.
 */
package com.soldaro.newlottery.serializable;

import android.text.Html;

import com.soldaro.newlottery.tools.CPBCharSequenceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YLC11to5PeriodInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String periodNumber;// 期数
    private String lastPeriodNumber;// 上期期数
    private String nowPeriod;// 当前期数
    private String nowNumber;// 当前期号
    private String most;// 福彩3D号码
    private String random;// 最新开奖号
    private long newMinute;// 最新开奖时间
    private long lastPrizeSecond;// 距离上次开奖时间(秒)
    private ArrayList<HashMap<String, String>> wonList;// 用户中奖信息
    private String lastPrizeResult;// 上次开奖号码
    private ArrayList<HashMap<String, String>> resultList;// 最近几期开奖结果

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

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

    // 判断 当前最新的期号是否已经开奖
    public boolean checkIsLastPeriodAwarded() {
        // Any failure reading the first entry (null or empty resultList, or an empty first map) is
        // swallowed and leaves entry null, which counts as not awarded. Only the first key of the
        // first map is compared; if that map holds several entries, which one comes first follows
        // HashMap iteration order.
        boolean isAwarded = false;
        Map.Entry<String, String> entry = null;
        try {
            entry = resultList.get(0).entrySet().iterator().next();
        } catch (Exception e) {

        }
        if (entry != null && lastPeriodNumber.equals(entry.getKey())) {
            isAwarded = true;
        }
        return isAwarded;
    }

    /**
     * Same conversion as YLC11To5ListInfo.getWonPeopleList but with mixed colours: name #ffc600,
     * the fixed words #ffffff, the amount #fc7f00. One item per map entry, and an empty list when
     * wonList is null.
     */
    public ArrayList<CharSequence> getWinPeopleList() {
        ArrayList<CharSequence> retArray = new ArrayList<CharSequence>();
        if (wonList != null) {
            for (int i = 0; i < wonList.size(); i++) {
                HashMap<String, String> tempMap = wonList.get(i);

                for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                    String userName = entry.getKey();
                    String userZhongjiang = entry.getValue();
                    String userInfo = CPBCharSequenceTool.getHtmlStrByColor("#ffc600", userName)
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffffff","  喜中   ")
                            + CPBCharSequenceTool.getHtmlStrByColor("#fc7f00","" + userZhongjiang)
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffffff","元");
                    retArray.add(Html.fromHtml(userInfo));
                }
            }
        }
        return retArray;
    }

    // 是否需要去获取 最近一期的 开奖结果
    public boolean isNeedToGetPrizeData(long currTime) {
        // True only when all three hold: lastPrizeSecond is positive, currTime is at or before
        // (newMinute - lastPrizeSecond) * 1000, and the latest period isn't yet in resultList.
        // E.g. newMinute 1000 and lastPrizeSecond 60 give 940000, so currTime 900000 returns true
        // unless already awarded, while 950000 returns false. Because of short-circuiting,
        // checkIsLastPeriodAwarded runs only when the first two conditions pass.
        boolean canRet = lastPrizeSecond > 0 && (currTime <= (newMinute - lastPrizeSecond) * 1000) && !checkIsLastPeriodAwarded();
        return canRet;
    }
}
