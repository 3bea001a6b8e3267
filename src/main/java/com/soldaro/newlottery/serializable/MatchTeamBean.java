/*
 * Holds one response of a football match listing as a serializable bean: top-level current time,
 * mode, refresh flag and sf14, plus a list of day tabs (TimeBean) and a list of match rows
 * (ItemBean). Field names mirror the keys in the sample JSON in the class comment, and every value
 * is kept as a String, even odds and counts. The classes carry only getters, setters and toString,
 * with no validation or defaults, so any field or list stays null until it is set. The nested
 * beans are static and Serializable, so the whole tree can be serialized together.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * 获取足球赛事对象
 */
public class MatchTeamBean implements Serializable {

    /**
     * curTime : 20160115
     * curMode : raspf2015
     * time : [{"key":"20160115","dis":"今天"},{"key":"20160116","dis":"周六1-16"},{"key":"20160117","dis":"周日1-17"},{"key":"20160118","dis":"周一1-18"},{"key":"20160119","dis":"周二1-19"},{"key":"20160120","dis":"周三1-20"},{"key":"20160121","dis":"周四1-21"}]
     * item : [{"k":"001","h":"皇家亚眠","g":"冠恒尔","d":"3.90","m":"S","c":1,"ha":"27","o":"21:45"}]
     */

    private String curTime;//当前时间
    private String curMode;//当前玩法
    /**
     * Kept as text rather than a boolean, so callers must compare its string value.
     */
    private String isfresh;//是否循环刷新
    /**
     * Carried as an uninterpreted string with no logic attached, and left out of toString.
     */
    private String sf14;
    /**
     * Day tabs. In the sample, each key has the same digit form as curTime, the first entry's key
     * equals curTime, and dis is the display label.
     */
    private List<TimeBean> time;
    /**
     * Match rows. No empty list is created, so this is null until setItem is called, and callers
     * that iterate it should check for null.
     */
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

    @Override
    public String toString() {
        // Leaves out isfresh and sf14. The lists print through their elements, so time shows only
        // each day label, for example [今天, ...] for the sample.
        return "MatchTeamBean{" + "curTime='" + curTime + '\'' + ", curMode='" + curMode + '\'' + ", time=" + time + ", item=" + item + '}';
    }

    /**
     * Pairs a day key with its display label.
     */
    public static class TimeBean implements Serializable {
        /**
         * key : 20160115
         * dis : 今天
         */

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
            // Returns the label alone, so the first sample entry prints as 今天. If dis is unset,
            // this returns null rather than a string.
            return dis;
        }
    }

    /**
     * One match row. Numeric-looking values stay Strings: in the sample, d arrives as "3.90" and c
     * as the JSON number 1, yet both are stored as text, so arithmetic or sorting needs explicit
     * parsing.
     */
    public static class ItemBean implements Serializable {
        /**
         * k : 001
         * h : 皇家亚眠
         * g : 冠恒尔
         * d : 3.90
         * m : S
         * c : 1
         * ha : 27
         * o : 21:45
         */
        private String k;
        private String mid;//用来判断是否赛事是否末盘
        private String xid;

        private String cl; //联赛名称
        private String h; //主队名字
        private String g; //客对名字
        private String l; //联赛颜色
        private String t; //比赛时间
        private String rq;  //让球盘
        private String hs; //上半场主队得分
        private String gs; //上半场客队得分

        private String d;//平的赔率
        private String m;
        private String c;
        private String ha;
        private String o;
        private String nbah;
        private String nbag;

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
            // Prints every field in declaration order, each in quotes. An unset field appears as
            // 'null' inside the quotes, for example mid='null'.
            return "ItemBean{" + "k='" + k + '\'' +
                    ", mid='" + mid + '\'' + ", xid='" + xid + '\'' + ", cl='" + cl + '\'' +
                    ", h='" + h + '\'' + ", g='" + g + '\'' + ", l='" + l + '\'' +
                    ", t='" + t + '\'' + ", rq='" + rq + '\'' + ", hs='" + hs + '\'' +
                    ", gs='" + gs + '\'' + ", d='" + d + '\'' + ", m='" +
                    m + '\'' + ", c='" + c + '\'' + ", ha='" + ha +
                    '\'' + ", o='" + o + '\'' + ", nbah='" + nbah +
                    '\'' + ", nbag='" + nbag + '\'' + '}';
        }
    }
}
