/*
 * Holds a refresh of a live match's changing values: the key, both scores, the two description
 * strings and the start flag. These use the same names and String types as the matching fields of
 * the detail page beans, so a caller can copy them over one by one.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

/**
 * 比赛直播详情bean
 */

public class MatchLiveRefresh extends TResultSet {
    /**
     * The only field that identifies which match the refreshed values belong to.
     */
    protected String matchKey;
    protected String matchHostScore;
    protected String matchGuestScore;
    protected String des1;
    protected String des2;
    protected String hasStart;

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getMatchHostScore() {
        return matchHostScore;
    }

    public void setMatchHostScore(String matchHostScore) {
        this.matchHostScore = matchHostScore;
    }

    public String getMatchGuestScore() {
        return matchGuestScore;
    }

    public void setMatchGuestScore(String matchGuestScore) {
        this.matchGuestScore = matchGuestScore;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public String getHasStart() {
        return hasStart;
    }

    public void setHasStart(String hasStart) {
        this.hasStart = hasStart;
    }
}
