/*
 * Holds one row of an 11-choose-5 lottery list: the period, the end time in seconds, a key, a
 * display name, flag strings and a list of winners. getRemianTimeStr2 turns the end time into a
 * short countdown string. getWonPeopleList turns the winner maps into coloured HTML lines for
 * display.
 */
package com.telsaren.newlottery.serializable;

import android.text.Html;

import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.CountDownTimeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 11选5时时彩列表对象
 * 
 */
public class YLC11To5ListInfo implements Serializable {

    private String zxNumber;
    private String periodNumber;// 期号
    private String endTime;// 截止时间
    private String key;
    private String showName;

    /**
     * endTime is a string of seconds and is multiplied by 1000 before being passed to
     * getRemainHMS. Only the second and third elements of the returned array are kept, joined by a
     * colon, so an array {a, b, c} gives "b:c". A null or non-numeric endTime makes Long.parseLong
     * throw NumberFormatException.
     */
    public String getRemianTimeStr2(){
        String[] remainTimeStr = CountDownTimeManager.getRemainHMS(Long.parseLong(endTime) * 1000);
        String leftTimeStr = "";
        leftTimeStr = leftTimeStr + remainTimeStr[1] + ":";
        leftTimeStr = leftTimeStr + remainTimeStr[2] ;
        return leftTimeStr;
    }

    /**
     * 中奖用户 与 中奖金额
     */
    private ArrayList<HashMap<String, String>> wonList;

    public String getFlagMsg() {
        return flagMsg;
    }

    public void setFlagMsg(String flagMsg) {
        this.flagMsg = flagMsg;
    }

    /**
     * flagMsg and flag both start as empty strings rather than null.
     */
    private String flagMsg="";


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    private String flag = "";


    public ArrayList<HashMap<String, String>> getWonList() {
        return wonList;
    }

    public void setWonList(ArrayList<HashMap<String, String>> wonList) {
        this.wonList = wonList;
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

    /**
     * Each entry of every map yields one line, so a map holding several entries gives several
     * lines, in HashMap iteration order. For example {"张三":"100"} yields "张三  喜中   100元", all in
     * the same colour. A null wonList gives an empty list.
     */
    public ArrayList<CharSequence> getWonPeopleList() {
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
                    // value + "" turns a null amount into the text "null" rather than throwing.
                    list.add(Html.fromHtml(CPBCharSequenceTool.getHtmlStrByColor("#ffc600", key) + CPBCharSequenceTool.getHtmlStrByColor("#ffc600", "  喜中   ") + CPBCharSequenceTool.getHtmlStrByColor("#ffc600", value + "") + CPBCharSequenceTool.getHtmlStrByColor("#ffc600", "元")));
                }
            }
        }
        return list;
    }

}
