/*
 * Plain serializable bean with a code, a description and a list of DataBean rows, each row holding
 * eight string fields. No parsing or validation happens here, so every field holds whatever the
 * setters or a deserializer put in, and any of them may be null.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

/**
 * 擂台赛优化信息的实体类
 */

public class LeiTaiSaiOptimizatioinInfoBean implements Serializable {

    private String code;
    private String desc;
    /**
     * Starts null rather than empty, so a caller must make sure the list has been set before
     * iterating it.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so rows can be created and deserialized without an outer instance. It
     * implements Serializable itself because serializing the outer bean writes each row in the
     * list.
     */
    public static class DataBean implements Serializable {

        private String h;
        private String hr;
        private String hsp;
        private String g;
        private String gr;
        private String gsp;
        /**
         * mul and profit are also kept as strings, so any arithmetic on them needs a parse by the
         * caller.
         */
        private String mul;
        private String profit;

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getHr() {
            return hr;
        }

        public void setHr(String hr) {
            this.hr = hr;
        }

        public String getHsp() {
            return hsp;
        }

        public void setHsp(String hsp) {
            this.hsp = hsp;
        }

        public String getG() {
            return g;
        }

        public void setG(String g) {
            this.g = g;
        }

        public String getGr() {
            return gr;
        }

        public void setGr(String gr) {
            this.gr = gr;
        }

        public String getGsp() {
            return gsp;
        }

        public void setGsp(String gsp) {
            this.gsp = gsp;
        }

        public String getMul() {
            return mul;
        }

        public void setMul(String mul) {
            this.mul = mul;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }
    }
}
