/*
 * Holds a match list as plain serializable data: a few top-level strings, a list of TimeBean
 * entries and a list of ItemBean entries, each carried as raw strings. No method computes or
 * checks anything; setters store what they are given and getters hand it back, so any parsing of
 * times, scores or odds is left to callers. Both nested classes are static and implement
 * Serializable, so the whole object graph can go through Java serialization as long as the list
 * instances themselves are serializable.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's structure, and adding, removing or retyping a field changes it.
 */
public class MatchTeamBean implements Serializable{

    private String curTime;
    private String isfresh;
    private String curMode;
    private String sf14;
    /**
     * Both list setters keep the caller's list reference rather than a copy, so later changes to
     * that list show through getTime and getItem, and a null list stays null.
     */
    private List<TimeBean> time;
    private List<ItemBean> item;

    public String getCurTime() {
        return curTime;
    }

    public void setCurTime(String curTime) {
        this.curTime = curTime;
    }

    public String getIsfresh() {
        return isfresh;
    }

    public void setIsfresh(String isfresh) {
        this.isfresh = isfresh;
    }

    public String getCurMode() {
        return curMode;
    }

    public void setCurMode(String curMode) {
        this.curMode = curMode;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    public String getSf14() {
        return sf14;
    }

    public void setSf14(String sf14) {
        this.sf14 = sf14;
    }

    /**
     * Prints curTime, curMode, time and item only; isfresh and sf14 are left out, so two instances
     * that differ only in those fields print the same.
     */
    @Override
    public String toString() {
        // Each list renders through its elements' own toString, so time shows only the dis values
        // and item shows full ItemBean dumps; a null list prints as null.
        return "MatchTeamBean{" +
                "curTime='" + curTime + '\'' +
                ", curMode='" + curMode + '\'' +
                ", time=" + time +
                ", item=" + item +
                '}';
    }

    /**
     * Entry of the time list holding two strings, key and dis, with no checks on either.
     */
    public static class TimeBean implements Serializable{

        private String key;
        private String dis;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDis() {
            return dis;
        }

        public void setDis(String dis) {
            this.dis = dis;
        }

        @Override
        public String toString() {
            // Returns dis alone, so a list of these prints as its dis values; for example an entry
            // with dis "x" shows as x inside the enclosing time list, and key never appears.
            return dis;
        }
    }

    /**
     * Every field is a String, including scores, odds and the match time, so numeric values arrive
     * and stay as text, and an unset field is null.
     */
    public static class ItemBean implements Serializable{
        // 主客队ID
        private String k;
        // 比赛id
        private String mid;
        // 编号
        private String xid;
        // 颜色
        private String cl;
        // 主队
        private String h;
        //客队
        private String g;
        // 联赛
        private String l;
        // 比赛时间
        private String t;
        // 让球
        private String rq;
        // 主队得分
        private String hs;
        // 客队得分
        private String gs;
        // 比赛状态
        private String d;
        // 篮彩：501-500=1 足彩：周五003
        private String m;
        // 赛事联赛id
        private String c;
        // 足彩和篮彩赔率
        private String ha;
        // 模式
        private String o;
        // 篮彩赔率
        private String nbah;
        private String nbag;

        /**
         * Each accessor below reads or writes one field unchanged, with no trimming, parsing or
         * null check.
         */
        public String getK() {
            return k;
        }

        public void setK(String k) {
            this.k = k;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getXid() {
            return xid;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        public String getCl() {
            return cl;
        }

        public void setCl(String cl) {
            this.cl = cl;
        }

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getG() {
            return g;
        }

        public void setG(String g) {
            this.g = g;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }

        public String getHs() {
            return hs;
        }

        public void setHs(String hs) {
            this.hs = hs;
        }

        public String getGs() {
            return gs;
        }

        public void setGs(String gs) {
            this.gs = gs;
        }

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getHa() {
            return ha;
        }

        public void setHa(String ha) {
            this.ha = ha;
        }

        public String getO() {
            return o;
        }

        public void setO(String o) {
            this.o = o;
        }

        public String getNbah() {
            return nbah;
        }

        public void setNbah(String nbah) {
            this.nbah = nbah;
        }

        public String getNbag() {
            return nbag;
        }

        public void setNbag(String nbag) {
            this.nbag = nbag;
        }

        @Override
        public String toString() {
            // Dumps all 18 fields in declaration order, each wrapped in single quotes, so a null
            // field prints as 'null' and cannot be told apart from the text null.
            return "ItemBean{" +
                    "k='" + k + '\'' +
                    ", mid='" + mid + '\'' +
                    ", xid='" + xid + '\'' +
                    ", cl='" + cl + '\'' +
                    ", h='" + h + '\'' +
                    ", g='" + g + '\'' +
                    ", l='" + l + '\'' +
                    ", t='" + t + '\'' +
                    ", rq='" + rq + '\'' +
                    ", hs='" + hs + '\'' +
                    ", gs='" + gs + '\'' +
                    ", d='" + d + '\'' +
                    ", m='" + m + '\'' +
                    ", c='" + c + '\'' +
                    ", ha='" + ha + '\'' +
                    ", o='" + o + '\'' +
                    ", nbah='" + nbah + '\'' +
                    ", nbag='" + nbag + '\'' +
                    '}';
        }
    }
}
