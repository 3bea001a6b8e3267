/*
 * Serializable holder pairing a mylogo string with a list of ArenaBean records, each a set of nine
 * strings with getters and setters and no logic.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class PastChallengerBean implements Serializable {


    private String mylogo;

    /**
     * setArena stores the given list reference as-is, so the caller and this object share one
     * list.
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

    /**
     * ArenaBean does not override toString, so each list element prints as its class name and hash
     * code rather than its field values.
     */
    @Override
    public String toString() {
        return "PastChallengerBean [arena=" + arena + ", mylogo=" + mylogo + "]";
    }

    /**
     * Static nested and Serializable, so entries are serialized with the enclosing object; all
     * fields start null until set.
     */
    public static class ArenaBean implements Serializable {
        private String qid;
        private String q;
        private String lzname;
        private String yl;
        private String lznum;
        private String rw;
        private String mypm;
        private String myjl;
        private String lzlogo;

        /**
         * Accessors below only copy strings in and out; nothing here ties qid, q or the other
         * fields to one another.
         */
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
