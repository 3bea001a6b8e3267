/*
 * Serializable holder for a user's rank display data: a level starting at 1, a rank name starting
 * empty, two integer ids starting at 0 and a CharSequence description starting null. Each getter
 * returns the stored value and each setter replaces it without checks, so any field can be set to
 * null.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class UserRankInfo implements Serializable {
    private Integer lv = 1;
    private String rankName = "";
    private Integer rankNameImageId = 0;
    private Integer rankLogoId = 0;
    private CharSequence des = null;

    public Integer getLv() {
        return lv;
    }

    public void setLv(Integer lv) {
        this.lv = lv;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public Integer getRankNameImageId() {
        return rankNameImageId;
    }

    public void setRankNameImageId(Integer rankNameImageId) {
        this.rankNameImageId = rankNameImageId;
    }

    public Integer getRankLogoId() {
        return rankLogoId;
    }

    public void setRankLogoId(Integer rankLogoId) {
        this.rankLogoId = rankLogoId;
    }

    public CharSequence getDes() {
        return des;
    }

    public void setDes(CharSequence des) {
        this.des = des;
    }
}
