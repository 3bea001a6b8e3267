/*
 * Describes one match: teams, logos, the rq value with its display colour, times, scores, and a
 * set of int flags. Its state is entirely its own, apart from two derived values. setMatchKey may
 * turn the isjc flag on, and the Double overload of setRqColor picks a colour code from the sign
 * of its argument. Since those setters write other fields, the order in which fields are set can
 * change the result.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

/**
 * It declares no serialVersionUID, so Java serialization derives one from the class shape, and
 * adding or removing fields changes it.
 */
public class JkMatch implements Serializable {
    private String matchKey;
    private String gameName;
    private String matchTime;
    private String host;
    private String hostImg;
    private String hostsp;
    private String guest;
    private String guestImg;
    private String guestsp;
    private String rq;
    private int rqColor;
    private String time;

    /**
     * Here the scores are ints starting at 0, whereas the detail classes keep them as strings.
     */
    private int hostScore = 0;
    private int guestScore = 0;

    private String score;
    /**
     * mid has package access instead of private, so classes in this package can read and write it
     * directly, bypassing the accessors.
     */
    int mid;
    private int needGray;
    private int partiResult;

    protected int state;
    protected int caiguo;
    /**
     * isjc starts at 0, and setMatchKey raises it to 1 when the key contains a hyphen.
     */
    protected int isjc = 0;
    private int userSelect;

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHostImg() {
        return hostImg;
    }

    public void setHostImg(String hostImg) {
        this.hostImg = hostImg;
    }

    public String getHostsp() {
        return hostsp;
    }

    public void setHostsp(String hostsp) {
        this.hostsp = hostsp;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getGuestImg() {
        return guestImg;
    }

    public void setGuestImg(String guestImg) {
        this.guestImg = guestImg;
    }

    public String getGuestsp() {
        return guestsp;
    }

    public void setGuestsp(String guestsp) {
        this.guestsp = guestsp;
    }

    public String getMatchKey() {
        return matchKey;
    }

    /**
     * Stores the key, then sets isjc to 1 if it contains "-". A key without a hyphen leaves isjc
     * unchanged, so an earlier 1 stays. A null key throws NullPointerException from contains.
     */
    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
        // For example, a key like "a-b" gives isjc 1, while "ab" leaves isjc at its current value.
        if(matchKey.contains("-")) {
            isjc = 1;
        }
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }


    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getCaiguo() {
        return caiguo;
    }

    public void setCaiguo(int caiguo) {
        this.caiguo = caiguo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRqColor() {
        return rqColor;
    }

    /**
     * A call with an int argument picks this overload and stores the code as given.
     */
    public void setRqColor(int rqColor) {
        this.rqColor = rqColor;
    }

    /**
     * Derives the colour code from the sign of the value. Positive values give 2, negative values
     * give 1, and zero gives 2. A NaN fails both comparisons and also gives 2. A null argument
     * throws NullPointerException on unboxing.
     */
    public void setRqColor(Double rqVal) {
        // For example, 1.5 gives 2, -0.5 gives 1, and 0.0 falls through to the last branch and
        // gives 2.
        if(rqVal > 0) {
            rqColor = 2;
        }else if(rqVal < 0) {
            rqColor = 1;
        }else {
            rqColor = 2;
        }
    }

    public int getHostScore() {
        return hostScore;
    }

    public void setHostScore(int hostScore) {
        this.hostScore = hostScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getIsjc() {
        return isjc;
    }

    /**
     * Overwrites whatever setMatchKey derived. A later setMatchKey with a hyphenated key sets it
     * back to 1, so the order of calls decides the final value.
     */
    public void setIsjc(int isjc) {
        this.isjc = isjc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNeedGray() {
        return needGray;
    }

    public void setNeedGray(int needGray) {
        this.needGray = needGray;
    }

    public int getPartiResult() {
        return partiResult;
    }

    public void setPartiResult(int partiResult) {
        this.partiResult = partiResult;
    }

    public int getUserSelect() {
        return userSelect;
    }

    public void setUserSelect(int userSelect) {
        this.userSelect = userSelect;
    }

}
