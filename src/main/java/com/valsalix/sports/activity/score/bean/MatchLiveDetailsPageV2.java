/*
 * Holds the live match detail data with the same string fields as MatchLiveDetailsPage, but
 * without the comment list, plus a list of YingpanLiveSource entries and an int liveType. It is a
 * separate class that extends TResultSet, not MatchLiveDetailsPage, so moving data between the two
 * has to go field by field. Every accessor only reads or writes its own field.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

/**
 * 比赛直播详情bean
 */

public class MatchLiveDetailsPageV2 extends TResultSet {

    /**
     * These string fields match MatchLiveDetailsPage one for one; a change to one set is not
     * reflected in the other class.
     */
    protected String matchKey;
    protected String hasStored;
    protected String matchHost;
    protected String matchGuest;
    protected String imgUrlHost;
    protected String imgUrlGuest;
    protected String rankingHost;
    protected String rankingGuest;
    /**
     * Scores stay strings here as in the first version; no numeric handling is added.
     */
    protected String matchHostScore;
    protected String matchGuestScore;
    protected String des1;
    protected String des2;
    protected String hasStart;
    protected String reply;
    /**
     * Null until setSourceList is called; the list is stored by reference, so later changes to the
     * passed list show through the getter.
     */
    protected List<YingpanLiveSource> sourceList;
    /**
     * Defaults to 0 when never set, so 0 cannot be told apart from missing.
     */
    protected int liveType;

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getHasStored() {
        return hasStored;
    }

    public void setHasStored(String hasStored) {
        this.hasStored = hasStored;
    }

    public String getMatchHost() {
        return matchHost;
    }

    public void setMatchHost(String matchHost) {
        this.matchHost = matchHost;
    }

    public String getMatchGuest() {
        return matchGuest;
    }

    public void setMatchGuest(String matchGuest) {
        this.matchGuest = matchGuest;
    }

    public String getImgUrlHost() {
        return imgUrlHost;
    }

    public void setImgUrlHost(String imgUrlHost) {
        this.imgUrlHost = imgUrlHost;
    }

    public String getImgUrlGuest() {
        return imgUrlGuest;
    }

    public void setImgUrlGuest(String imgUrlGuest) {
        this.imgUrlGuest = imgUrlGuest;
    }

    public String getRankingHost() {
        return rankingHost;
    }

    public void setRankingHost(String rankingHost) {
        this.rankingHost = rankingHost;
    }

    public String getRankingGuest() {
        return rankingGuest;
    }

    public void setRankingGuest(String rankingGuest) {
        this.rankingGuest = rankingGuest;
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public List<YingpanLiveSource> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<YingpanLiveSource> sourceList) {
        this.sourceList = sourceList;
    }
}
