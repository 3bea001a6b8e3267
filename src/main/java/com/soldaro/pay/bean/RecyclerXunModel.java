/*
 * Plain data holder for one list row: a date, a money text, a flag for showing the title and the
 * day's matches. The matches list uses AgainstBean.DataBean.ScduleBean, not the nested ScduleBean
 * declared here, which is a separate class with similar fields. No method holds logic beyond
 * getting and setting.
 */
package com.soldaro.pay.bean;

import java.io.Serializable;
import java.util.List;

public class RecyclerXunModel {

    /**
     * Boxed Boolean: getVisibleTitle returns null until the setter runs, and unboxing that null
     * into a boolean throws NullPointerException.
     */
    private Boolean isVisibleTitle;
    private String mDate;


    public String getmDate() {
        return mDate;
    }
    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    /**
     * Public and also reachable through the accessors; the setter stores the list as given, so
     * later changes to the caller's list show here.
     */
    public List<AgainstBean.DataBean.ScduleBean> scdule;
    /**
     * 这一天中，es的比赛
     */
    public List<AgainstBean.DataBean.ScduleBean> getScdule() {
        return scdule;
    }
    public void setScdule(List<AgainstBean.DataBean.ScduleBean> scdule) {
        this.scdule = scdule;
    }

    private String mMoney;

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
     * Serializable with only primitive and String fields, so every field goes along when an
     * instance is serialized.
     */
    public static class ScduleBean implements Serializable {

        public int mid;//赛事id的唯一标示
        public String time;//赛事的时间
        public String host;//主队名称
        public String away;//客队名称
        /**
         * An int that reads 0 until set, the same value as a real score of zero; hs behaves the
         * same way.
         */
        public int as;//客队分数
        public String state;//比赛状态
        public int hs;//主队分数

        public String aLogo;//客队图标
        public String hLogo;//主队图标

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
