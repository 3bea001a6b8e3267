/*
 * Holds one basketball event as plain strings, with a getter and setter for each field and no
 * parsing, validation or derived values.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class BasketballEvent implements Serializable{
    /**
     * 主队
     */
    private String h;
    /**
     * 主队得分
     */
    private String hs;
    /**
     * 客队
     */
    private String g;
    /**
     * 客队得分
     */
    private String gs;
    /**
     * 比赛id
     */
    private String m;
    /**
     * 全场大小球
     */
    private String bc;
    /**
     * 全场大小球赔率
     */
    private String bzf;
    /**
     * 上半场大小球
     */
    private String fbc;
    /**
     * 上半场大小球赔率
     */
    private String fzf;

    /**
     * pos is stored as given with no check; like every field, it reads back null until its setter
     * runs.
     */
    private String pos;

    /**
     * 临时字段
     */
    private String nbah;
    /**
     * 临时字段
     */
    private String nbag;

    /**
     * Scores come back as strings, so comparing them numerically needs parsing, and the caller
     * must handle a null or non-numeric score; as text, "9" sorts after "10".
     */
    public String getGs() {
        return gs;
    }

    public void setGs(String gs) {
        this.gs = gs;
    }

    public String getHs() {
        return hs;
    }

    public void setHs(String hs) {
        this.hs = hs;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    /**
     * Each line and its odds are separate fields, so changing one leaves the other untouched.
     */
    public String getBzf() {
        return bzf;
    }

    public void setBzf(String bzf) {
        this.bzf = bzf;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }

    public String getFzf() {
        return fzf;
    }

    public void setFzf(String fzf) {
        this.fzf = fzf;
    }

    public String getFbc() {
        return fbc;
    }

    public void setFbc(String fbc) {
        this.fbc = fbc;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }


    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    /**
     * nbah and nbag are independent strings with no link to h or g in this class.
     */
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
}
