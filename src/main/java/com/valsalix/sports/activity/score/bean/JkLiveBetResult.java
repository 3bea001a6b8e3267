/*
 * Carries a bet type and a list of JkValueItem entries in spList; the list stays null until
 * setSpList is called and is returned by reference.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class JkLiveBetResult extends TResultSet {
    protected int betType;
    protected List<JkValueItem> spList;

    public int getBetType() {
        return betType;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public List<JkValueItem> getSpList() {
        return spList;
    }

    public void setSpList(List<JkValueItem> spList) {
        this.spList = spList;
    }
}
