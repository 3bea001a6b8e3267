/*
 * Serializable bean holding a mylogo string and a list of ArenaBean rows, whose String fields
 * mirror the keys in the sample comments. There is no logic beyond accessors and toString, and
 * nothing is defaulted, so both mylogo and arena are null until set.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class PastChallengerBean implements Serializable {

    /**
     * arena : list of ArenaBean
     * mylogo : logo(14).png
     */

    private String mylogo;
    /**
     * Null until setArena is called, since no empty list is created.
     */
    private List<ArenaBean> arena;

    public List<ArenaBean> getArena() {
        return arena;
    }

    public void setArena(List<ArenaBean> arena) {
        this.arena = arena;
    }

    public String getMylogo() {
        return mylogo;
    }

    public void setMylogo(String mylogo) {
        this.mylogo = mylogo;
    }

    @Override
    public String toString() {
        // ArenaBean defines no toString, so each arena element prints as its class name and hash
        // code, not its field values.
        return "PastChallengerBean [arena=" + arena + ", mylogo=" + mylogo + "]";
    }

    /**
     * One row of the arena list. Every value is a String, so numbers such as yl "0.09" or lznum
     * "2100" in the sample must be parsed before arithmetic.
     */
    public static class ArenaBean implements Serializable {
        /**
         * qid : 7766
         * yl : 0.09
         * lznum : 2100
         * rw : 10.5
         * mypm : 1-2
         * myjl : 排名未上升
         * lzlogo : logo(15).png
         */

        private String qid;
        /**
         * q and lzname have no entry in the sample comment above, so the sample gives no format
         * for them.
         */
        private String q;
        private String lzname;
        private String yl;
        private String lznum;
        private String rw;
        private String mypm;
        private String myjl;
        private String lzlogo;

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getQ() {
            return q;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public String getLzname() {
            return lzname;
        }

        public void setLzname(String lzname) {
            this.lzname = lzname;
        }

        public String getYl() {
            return yl;
        }

        public void setYl(String yl) {
            this.yl = yl;
        }

        public String getLznum() {
            return lznum;
        }

        public void setLznum(String lznum) {
            this.lznum = lznum;
        }

        public String getRw() {
            return rw;
        }

        public void setRw(String rw) {
            this.rw = rw;
        }

        public String getMypm() {
            return mypm;
        }

        public void setMypm(String mypm) {
            this.mypm = mypm;
        }

        public String getMyjl() {
            return myjl;
        }

        public void setMyjl(String myjl) {
            this.myjl = myjl;
        }

        public String getLzlogo() {
            return lzlogo;
        }

        public void setLzlogo(String lzlogo) {
            this.lzlogo = lzlogo;
        }
    }
}
