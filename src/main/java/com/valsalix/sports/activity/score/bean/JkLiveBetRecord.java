/*
 * Holds one bet record response: the bet type, the bet, win and waiting amounts as strings, and
 * the list of JkLiveBetRecordItem rows, each of which carries its own bet and win amounts.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class JkLiveBetRecord extends TResultSet {
    protected int betType;
    protected String betBean;
    protected String winBean;
    protected String waiting;
    /**
     * Null until setRecordList runs; the getter returns the stored reference, so changes made
     * through it affect this object.
     */
    protected List<JkLiveBetRecordItem> recordList;

    public int getBetType() {
        return betType;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public String getBetBean() {
        return betBean;
    }

    public void setBetBean(String betBean) {
        this.betBean = betBean;
    }

    public String getWinBean() {
        return winBean;
    }

    public void setWinBean(String winBean) {
        this.winBean = winBean;
    }

    public String getWaiting() {
        return waiting;
    }

    public void setWaiting(String waiting) {
        this.waiting = waiting;
    }

    public List<JkLiveBetRecordItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<JkLiveBetRecordItem> recordList) {
        this.recordList = recordList;
    }
}
