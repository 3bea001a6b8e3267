/*
 * Holds one match of a case detail page as strings, plus a list of integer keys, and builds two
 * pipe-joined flag strings from a six-slot integer list. The flag methods read only the list
 * passed in, not the stored listKeys, so a caller that wants the stored keys must pass
 * getListKeys() itself.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 案例详情页面单场比赛bean
 */

public class MatchItem implements Serializable {
    protected String matchKey;
    protected String leagueKey;
    protected String matchHost;
    protected String matchGuest;
    protected String displayWeek;
    protected String time;
    /**
     * These codes are kept as raw strings; nothing here parses or checks them.
     */
    protected String rq;
    protected String spq;
    protected String hasSPF;
    protected String fspq;
    protected String hasFSPF;
    /**
     * Private, unlike the other fields, and null until setListKeys is called.
     */
    private List<Integer> listKeys;

    public List<Integer> getListKeys() {
        return listKeys;
    }

    public void setListKeys(List<Integer> listKeys) {
        this.listKeys = listKeys;
    }

    public String getMatchKey() {
        return matchKey;
    }
    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getLeagueKey() {
        return leagueKey;
    }
    public void setLeagueKey(String leagueKey) {
        this.leagueKey = leagueKey;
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

    public String getDisplayWeek() {
        return displayWeek;
    }
    public void setDisplayWeek(String displayWeek) {
        this.displayWeek = displayWeek;
    }

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }

    public String getRq() {
        return rq;
    }
    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getSpq() {
        return spq;
    }
    public void setSpq(String spq) {
        this.spq = spq;
    }

    public String getHasSPF() {
        return hasSPF;
    }
    public void setHasSPF(String hasSPF) { this.hasSPF = hasSPF; }

    public String getFspq() {
        return fspq;
    }

    public void setFspq(String fspq) {
        this.fspq = fspq;
    }

    public String getHasFSPF() {
        return hasFSPF;
    }

    public void setHasFSPF(String hasFSPF) { this.hasFSPF = hasFSPF; }

    /**
     * Joins slots 0 to 2 of flag with "|"; for [1,0,1,0,1,1] it returns "1|0|1". Needs at least
     * three elements, otherwise get throws IndexOutOfBoundsException; a null list throws
     * NullPointerException, and a null element prints as "null".
     */
    public String getFspfFlag(List<Integer> flag){
        return String.valueOf(flag.get(0)) + "|" +
                String.valueOf(flag.get(1)) + "|" + String.valueOf(flag.get(2));
    }

    /**
     * Joins slots 3 to 5 of flag with "|", so it needs at least six elements; for [1,0,1,0,1,1] it
     * returns "0|1|1". With fewer elements get throws IndexOutOfBoundsException.
     */
    public String getSpfFlag(List<Integer> flag){
        return String.valueOf(flag.get(3)) + "|" +
                String.valueOf(flag.get(4)) + "|" + String.valueOf(flag.get(5));
    }

}
