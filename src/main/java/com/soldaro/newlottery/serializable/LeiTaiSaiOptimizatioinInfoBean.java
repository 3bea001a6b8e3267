/*
 * Response wrapper holding a code, a description and a list of DataBean rows. Each row carries
 * home and away bet, handicap and odds values plus a multiple and a profit. Every value is kept as
 * a String, and nothing here parses or checks them.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LeiTaiSaiOptimizatioinInfoBean implements Serializable {
    /**
     * Status code and message are stored exactly as received; this class applies no success test
     * to them.
     */
    private String code;
    private String desc;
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
     * The eight fields hold no numbers; values such as mul and profit stay text like "20.00", so
     * any arithmetic must convert them first.
     */
    public static class DataBean implements Serializable {
        /**
         * h : 主队下注
         * hr : 主队让球
         * hsp : 主队赔率
         * g : 客队下注
         * gr : 客队让球
         * gsp : 客队赔率
         * mul : 20.00
         * profit : 20.00
         */

        private String h;
        private String hr;
        private String hsp;
        private String g;
        private String gr;
        private String gsp;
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
