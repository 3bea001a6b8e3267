/*
 * Serializable list entry for one lottery: key, display name, period and number strings, an end
 * time and a list of winner maps. getRemianTimeStr2 turns the end time into a countdown string
 * through CountDownTimeManager, and getWonPeopleList converts wonList into one styled CharSequence
 * per winner for display.
 */
package com.soldaro.newlottery.serializable;

import android.text.Html;

import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.CountDownTimeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class YLC11To5ListInfo implements Serializable {
    private String key;
    private String showName;
    private String periodNumber;
    private String zxNumber;
    private String endTime;
    private ArrayList<HashMap<String, String>> wonList;
    /**
     * Both start as empty strings rather than null.
     */
    private String flagMsg = "";
    private String flag = "";
    
    /**
     * endTime must be a numeric string: it is parsed with Long.parseLong, where null or
     * non-numeric text throws NumberFormatException, and multiplied by 1000 before going to
     * getRemainHMS. The result joins elements 1 and 2 of the returned array with a colon and
     * leaves element 0 out, so the array needs at least three elements.
     */
    public String getRemianTimeStr2() {
        String[] remainTimeHMS = CountDownTimeManager.getRemainHMS(Long.parseLong(this.endTime) * 1000);
        String result = remainTimeHMS[1] + ":";
        result += ("" + remainTimeHMS[2]);
        return result;
    }

    public String getFlagMsg() {
        return flagMsg;
    }

    public void setFlagMsg(String flagMsg) {
        this.flagMsg = flagMsg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPeriodNumber() {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public String getZxNumber() {
        return zxNumber;
    }

    public void setZxNumber(String zxNumber) {
        this.zxNumber = zxNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public ArrayList<HashMap<String, String>> getWonList() {
        return wonList;
    }

    public void setWonList(ArrayList<HashMap<String, String>> wonList) {
        this.wonList = wonList;
    }

    /**
     * Each map in wonList may hold several entries, and every entry (key is the user name, value
     * the amount) becomes one item, so the result's size is the total entry count; order within a
     * map follows HashMap iteration, not insertion. All four pieces use the same colour #ffc600,
     * e.g. {"abc":"20"} becomes abc, 喜中, 20 and 元 on one line. A null wonList gives an empty list.
     */
    public ArrayList<CharSequence> getWonPeopleList() {
        ArrayList<CharSequence> retArray = new ArrayList<CharSequence>();
        if (wonList != null) {
            for (int i = 0; i < wonList.size(); i++) {
                HashMap<String, String> tempMap = wonList.get(i);

                for (Map.Entry<String, String> entry : tempMap.entrySet()) {
                    String userName = entry.getKey();
                    String userZhongjiang = entry.getValue();
                    String userInfo = CPBCharSequenceTool.getHtmlStrByColor("#ffc600", userName)
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffc600","  喜中   ")
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffc600","" + userZhongjiang)
                            + CPBCharSequenceTool.getHtmlStrByColor("#ffc600","元");
                    retArray.add(Html.fromHtml(userInfo));
                }
            }
        }
        return retArray;
    }
}
