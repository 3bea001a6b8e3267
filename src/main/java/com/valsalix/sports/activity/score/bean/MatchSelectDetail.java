/*
 * Holds one match's selection details as six private strings: the match key and five strings
 * stored exactly as given.
 */
package com.valsalix.sports.activity.score.bean;

/**
 *选赛数据详情
 */
    public class MatchSelectDetail{
    /**
     * All fields are private with no parsing or checks, so a null or empty value passes straight
     * through the getters.
     */
    private String matchKey;
    private String fspf;
    private String spf;
    private String bf;
    private String jqs;
    private String bqc;

    public String getMatchKey() {
        return matchKey;
    }
    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getFspf() {
        return fspf;
    }
    public void setFspf(String fspf) {
        this.fspf = fspf;
    }

    public String getSpf() {
        return spf;
    }
    public void setSpf(String spf) {
        this.spf = spf;
    }

    public String getBf() {
        return bf;
    }
    public void setBf(String bf) {
        this.bf = bf;
    }

    public String getJqs() {
        return jqs;
    }
    public void setJqs(String jqs) {
        this.jqs = jqs;
    }

    public String getBqc() {
        return bqc;
    }
    public void setBqc(String bqc) {
        this.bqc = bqc;
    }
}
