/*
 * Holds the data for one match analysis: team names and images, several odds-related strings,
 * availability flags, vote support figures, vote permissions, an end flag, a comment count field
 * and a list of BBSComment entries. It extends TResultSet, so the reply's result fields travel
 * with this data. Every field is a string except the comment list, and none has a default, so each
 * reads as null until set. The accessors store and return values unchanged without parsing or
 * validating them, so any numeric or flag interpretation is left to the code that reads them.
 */
package com.valsalix.sports.network.bean;

import java.util.List;

public class DataAnalysMatch extends TResultSet {
    protected String matchHost;
    protected String matchGuest;

    protected String imgUrlHost;
    protected String imgUrlGuest;

    protected String rq;

    protected String recommendTime;


    /**
     * spfSp and fspfSp are kept as strings, and no numeric format is enforced here.
     */
    protected String spfSp;

    protected String fspfSp;

    /**
     * hasSPF and hasFSPF are string flags rather than booleans, so callers must compare against
     * the exact values the server sends.
     */
    protected String hasSPF;

    protected String hasFSPF;
    protected String matchKey;
    /**
     * The three support fields are strings. Computing shares or percentages from them requires
     * parsing all three first, and a null one must be handled.
     */
    protected String supportWin;

    protected String supportFlat;

    protected String supportLose;

    /**
     * hasVoteAuth and myVoteAuth are separate string fields, and nothing here keeps them
     * consistent with each other.
     */
    protected String hasVoteAuth;

    protected String myVoteAuth;

    /**
     * A string flag, null until set, so checks against it should compare with a literal to avoid a
     * null dereference.
     */
    protected String hasEnd;
    protected String commentSun;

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

    public String getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getSpfSp() {
        return spfSp;
    }

    public void setSpfSp(String spfSp) {
        this.spfSp = spfSp;
    }

    public String getFspfSp() {
        return fspfSp;
    }

    public void setFspfSp(String fspfSp) {
        this.fspfSp = fspfSp;
    }

    public String getHasSPF() {
        return hasSPF;
    }

    public void setHasSPF(String hasSPF) {
        this.hasSPF = hasSPF;
    }

    public String getHasFSPF() {
        return hasFSPF;
    }

    public void setHasFSPF(String hasFSPF) {
        this.hasFSPF = hasFSPF;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getSupportWin() {
        return supportWin;
    }

    public void setSupportWin(String supportWin) {
        this.supportWin = supportWin;
    }

    public String getSupportFlat() {
        return supportFlat;
    }

    public void setSupportFlat(String supportFlat) {
        this.supportFlat = supportFlat;
    }

    public String getSupportLose() {
        return supportLose;
    }

    public void setSupportLose(String supportLose) {
        this.supportLose = supportLose;
    }

    public String getHasVoteAuth() {
        return hasVoteAuth;
    }

    public void setHasVoteAuth(String hasVoteAuth) {
        this.hasVoteAuth = hasVoteAuth;
    }

    public String getMyVoteAuth() {
        return myVoteAuth;
    }

    public void setMyVoteAuth(String myVoteAuth) {
        this.myVoteAuth = myVoteAuth;
    }

    public String getCommentSun() {
        return commentSun;
    }

    public void setCommentSun(String commentSun) {
        this.commentSun = commentSun;
    }

    public String getHasEnd() {
        return hasEnd;
    }

    public void setHasEnd(String hasEnd) {
        this.hasEnd = hasEnd;
    }

    /**
     * Uses the fully qualified java.util.List, which is the same type as the imported List used by
     * the setter.
     */
    public java.util.List<BBSComment> getiBBSComment() {
        return iBBSComment;
    }

    public void setiBBSComment(List<BBSComment> iBBSComment) {
        this.iBBSComment = iBBSComment;
    }

    /**
     * Declared after its accessors. It is private and null until setiBBSComment is called, and the
     * getter returns the stored reference itself.
     */
    private List<BBSComment> iBBSComment;
}
