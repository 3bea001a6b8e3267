/*
 * Holds one user's profile and balances: name, avatar, star and level values, a token, bean
 * counts, cards, jewels, rank text, and an attention flag. Each accessor reads or writes one field
 * without checks. The class is Serializable, with no serialVersionUID of its own.
 */
package com.valsalix.sports.activity.score.bean;

import java.io.Serializable;

public class JkUserInfo implements Serializable {
    private String userName;
    /**
     * bean is a long, while betBean, winBean and costBean are ints, so copying bean into one of
     * them can overflow past Integer.MAX_VALUE.
     */
    private long bean;
    private String avatar;
    private int star;
    private int maxstar;
    private int level;
    private String levelName;
    /**
     * userToken is stored and returned as given, with no checks or encoding here.
     */
    private String userToken;
    protected int betBean;
    protected int winBean;
    protected int cards;
    protected int jewel;

    /**
     * costBean, first and hasAttention start at 0 explicitly, which matches the int default.
     */
    private int costBean = 0;

    private int first = 0;
    /**
     * rankNo and rankValue start as empty strings, so their getters return non-null values until a
     * setter stores null.
     */
    private String rankNo = "";
    private String rankValue = "";

    protected int hasAttention = 0;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getBean() {
        return bean;
    }

    public void setBean(long bean) {
        this.bean = bean;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    /**
     * maxstar is a separate field from star, and nothing here keeps star at or below it.
     */
    public int getMaxstar() {
        return maxstar;
    }

    public void setMaxstar(int maxstar) {
        this.maxstar = maxstar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public String getRankNo() {
        return rankNo;
    }

    public void setRankNo(String rankNo) {
        this.rankNo = rankNo;
    }

    public String getRankValue() {
        return rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    public int getCostBean() {
        return costBean;
    }

    public void setCostBean(int costBean) {
        this.costBean = costBean;
    }

    public int getHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(int hasAttention) {
        this.hasAttention = hasAttention;
    }

    public int getBetBean() {
        return betBean;
    }

    public void setBetBean(int betBean) {
        this.betBean = betBean;
    }

    public int getWinBean() {
        return winBean;
    }

    public void setWinBean(int winBean) {
        this.winBean = winBean;
    }

    public int getJewel() {
        return jewel;
    }

    public void setJewel(int jewel) {
        this.jewel = jewel;
    }

    public int getCards() {
        return cards;
    }

    public void setCards(int cards) {
        this.cards = cards;
    }
}
