/*
 * Holds the live score index page: a list of time entries, the current time, a list of match items
 * and the current lottery mode, with plain accessors.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class MatchLiveIndexPage extends TResultSet {
    /**
     * Null until set; stored by reference, like item.
     */
    protected List<DataAnalysIndexTime> time;
    /**
     * Kept as a string; nothing here matches it against the entries in time.
     */
    protected String curTime;
    protected List<MatchLiveItem> item;
    protected String curLotteryMode;

    public List<DataAnalysIndexTime> getTime() {
        return time;
    }
    public void setTime(List<DataAnalysIndexTime> time) {
        this.time = time;
    }

    public String getCurTime() {
        return curTime;
    }
    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public List<MatchLiveItem> getItem() {
        return item;
    }
    public void setItem(List<MatchLiveItem> item) {
        this.item = item;
    }

    public String getCurLotteryMode() {
        return curLotteryMode;
    }
    public void setCurLotteryMode(String curLotteryMode) {
        this.curLotteryMode = curLotteryMode;
    }
}
