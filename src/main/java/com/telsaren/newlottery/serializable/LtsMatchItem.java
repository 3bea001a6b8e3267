/*
 * Holds one match row: ranking, time, colour, league and rq text, sale flags and purchase
 * selections for the spf and fspf plays, SP parameter strings, recent form, history, the selected
 * key list and an expand flag. Every value except listKeys and isExpend is a String, so flags such
 * as hasSPF are text like "0" or "1" rather than numbers. Callers fill an instance through the
 * setters and read it back through the getters, and no method here parses or validates the encoded
 * key strings, so each value comes back exactly as it was set.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * layout, and adding or removing a field makes older serialized copies unreadable.
 */
public class LtsMatchItem implements Serializable {
    private String rank;//排名
    private String time;// 时间
    private String color;// 颜色
    private String league;
    private String rq;
    private String hasSPF;// 是否开售胜平负 0:未开售；1:开售
    private String buySPF;//胜平负让球的三种选择，主胜14，平25，客负36
    private String buyFSPF;//胜平负的三种SP字段encode(3:0;3:1;3:2;4:0;4:1;4:2;5:0;5:1;5:2;其他胜;0:0;1:1;2:2;3:3;平其他;0:3;1:4;2:5;0:5;1:5;2:4;0:4;1:3;2:3;负其他)
    private String spfKeysStr;//spf的sp，序号，编号，哪些是已购买的，哪些是未购买的，哪些是已赛的，哪些是未赛的
    private String fspfKeysStr;//fspf的sp,序号，编号，哪些是已购买的，哪些是未购买的，哪些是已赛的，哪些是未赛的
    private String hasFSPF;// 是否开售胜平负 0:未开售；1:开售
    private String mid;
    private String g;
    private String matchKey;// 用于同玩法位置不同 组关系 例如约
    private String spfSP;// 让球胜平负函数传参
    private String fspfSP;// 让球半全场函数传参
    private String recent;//近期战绩
    private String avgSp;//平均欧指
    private String hasBought;//对于SP值，是否已经购买
    private String history;//历史交锋
    private String h;
    /**
     * Declared only as List, so serializing this item succeeds only if the list instance actually
     * passed to setListKeys is itself serializable, as an ArrayList is.
     */
    private List<Integer> listKeys;//存放被选中的keys，一旦改变或者单关或者非单关，需要刷新sp等
    /**
     * Starts false, so isExpend() reports false for a new item until setExpend(true) is called.
     */
    private boolean isExpend = false;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing keys through the
     * result changes this item's selection directly.
     */
    public List<Integer> getListKeys() {
        return listKeys;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that list show up here, and
     * passing null makes getListKeys return null.
     */
    public void setListKeys(List<Integer> listKeys) {
        this.listKeys = listKeys;
    }

    public String getFspfKeysStr() {
        return fspfKeysStr;
    }

    public void setFspfKeysStr(String fspfKeysStr) {
        this.fspfKeysStr = fspfKeysStr;
    }

    public String getSpfKeysStr() {
        return spfKeysStr;
    }

    public void setSpfKeysStr(String spfKeysStr) {
        this.spfKeysStr = spfKeysStr;
    }

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getHasFSPF() {
        return hasFSPF;
    }

    public void setHasFSPF(String hasFSPF) {
        this.hasFSPF = hasFSPF;
    }

    public String getBuySPF() {
        return buySPF;
    }

    public void setBuySPF(String buySPF) {
        this.buySPF = buySPF;
    }

    public String getFspfSP() {
        return fspfSP;
    }

    public void setFspfSP(String fspfSP) {
        this.fspfSP = fspfSP;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getAvgSp() {
        return avgSp;
    }

    public void setAvgSp(String avgSp) {
        this.avgSp = avgSp;
    }

    public String getHasBought() {
        return hasBought;
    }

    public void setHasBought(String hasBought) {
        this.hasBought = hasBought;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getHasSPF() {
        return hasSPF;
    }

    public void setHasSPF(String hasSPF) {
        this.hasSPF = hasSPF;
    }

    public String getBuyFSPF() {
        return buyFSPF;
    }

    public void setBuyFSPF(String buyFSPF) {
        this.buyFSPF = buyFSPF;
    }

    public String getSpfSP() {
        return spfSP;
    }

    public void setSpfSP(String spfSP) {
        this.spfSP = spfSP;
    }
}
