/*
 * Holds the data for one list row: a date string, a boxed flag for whether a title is visible, a
 * money string, and a list of schedule entries. The list uses the type
 * AgainstBean.DataBean.ScduleBean, not the nested ScduleBean declared here. The nested class is a
 * separate Serializable holder with public fields and matching getters and setters. Each value
 * stays null or 0 until a setter assigns it.
 */
package com.telsaren.lottery.bean;

import java.io.Serializable;
import java.util.List;

public class RecyclerXunModel {
    private String mDate;
    /**
     * The boxed Boolean stays null until it is set, and unboxing a null getVisibleTitle() into a
     * boolean throws NullPointerException.
     */
    private Boolean isVisibleTitle;
    /**
     * The field is public and also has a getter and a setter. The setter stores the caller's list
     * reference directly.
     */
    public List<AgainstBean.DataBean.ScduleBean> scdule;
    private String mMoney;

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public List<AgainstBean.DataBean.ScduleBean> getScdule() {
        return scdule;
    }

    public void setScdule(List<AgainstBean.DataBean.ScduleBean> scdule) {
        this.scdule = scdule;
    }

    public String getmMoney() {
        return mMoney;
    }

    public void setmMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    public Boolean getVisibleTitle() {
        return isVisibleTitle;
    }

    public void setVisibleTitle(Boolean visibleTitle) {
        isVisibleTitle = visibleTitle;
    }

    /**
     * No serialVersionUID is declared, so Java serialization computes a default one from the class
     * shape.
     */
    public static class ScduleBean implements Serializable {

        /**
         * The int fields default to 0 and the String fields to null until they are assigned.
         */
        public int as;
        public String away;
        public String aLogo;
        public String host;
        public int mid;
        public String time;
        public String state;
        public int hs;
        public String hLogo;

        public int getAs() {
            return as;
        }

        public void setAs(int as) {
            this.as = as;
        }

        public String getAway() {
            return away;
        }

        public void setAway(String away) {
            this.away = away;
        }

        public String getaLogo() {
            return aLogo;
        }

        public void setaLogo(String aLogo) {
            this.aLogo = aLogo;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getHs() {
            return hs;
        }

        public void setHs(int hs) {
            this.hs = hs;
        }

        public String gethLogo() {
            return hLogo;
        }

        public void sethLogo(String hLogo) {
            this.hLogo = hLogo;
        }
    }
}
