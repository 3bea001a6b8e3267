/*
 * Holds a header response: an envelope with errCode and errString around a DataBean of fifteen
 * string fields. Each field has a plain getter and setter, and a toString prints all fifteen.
 * Nothing is parsed or checked, so unset fields read back as null and every value must be
 * interpreted by the caller.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class BaFangInfoHeaderBean implements Serializable{

    /**
     * The error pair is kept verbatim; this class does not decide from it whether data can be
     * used.
     */
    private String errCode;
    private String errString;
    /**
     * Remains null until setData is called; getData never builds an empty DataBean.
     */
    private DataBean data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrString() {
        return errString;
    }

    public void setErrString(String errString) {
        this.errString = errString;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized independently of the
     * outer bean.
     */
    public static class DataBean implements Serializable{

        private String h;
        private String g;
        private String t;
        private String l;
        private String ha;
        private String m;
        private String hs;
        private String gs;
        private String d;
        private String ssp;
        private String psp;
        private String fsp;
        /**
         * hlogo and alogo are plain strings with no format check, so an empty or malformed value
         * passes through unchanged.
         */
        private String hlogo;
        private String alogo;
        /**
         * animate is stored as a String rather than a boolean or number, so callers compare or
         * parse its text themselves.
         */
        private String animate;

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

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }

        public String getHa() {
            return ha;
        }

        public void setHa(String ha) {
            this.ha = ha;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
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

        public String getSsp() {
            return ssp;
        }

        public void setSsp(String ssp) {
            this.ssp = ssp;
        }

        public String getPsp() {
            return psp;
        }

        public void setPsp(String psp) {
            this.psp = psp;
        }

        public String getFsp() {
            return fsp;
        }

        public void setFsp(String fsp) {
            this.fsp = fsp;
        }

        public String getHlogo() {
            return hlogo;
        }

        public void setHlogo(String hlogo) {
            this.hlogo = hlogo;
        }

        public String getAlogo() {
            return alogo;
        }

        public void setAlogo(String alogo) {
            this.alogo = alogo;
        }

        public String getAnimate() {
            return animate;
        }

        public void setAnimate(String animate) {
            this.animate = animate;
        }

        @Override
        public String toString() {
            // Builds the text by concatenating every field in declaration order and wrapping each
            // one in single quotes. A null field prints as 'null', so with h set to A and the rest
            // unset the output starts DataBean{h='A', g='null' and continues through animate
            // before the closing brace.
            return "DataBean{" +
                    "h='" + h + '\'' +
                    ", g='" + g + '\'' +
                    ", t='" + t + '\'' +
                    ", l='" + l + '\'' +
                    ", ha='" + ha + '\'' +
                    ", m='" + m + '\'' +
                    ", hs='" + hs + '\'' +
                    ", gs='" + gs + '\'' +
                    ", d='" + d + '\'' +
                    ", ssp='" + ssp + '\'' +
                    ", psp='" + psp + '\'' +
                    ", fsp='" + fsp + '\'' +
                    ", hlogo='" + hlogo + '\'' +
                    ", alogo='" + alogo + '\'' +
                    ", animate='" + animate + '\'' +
                    '}';
        }
    }
}
