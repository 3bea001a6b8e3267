/*
 * Carries a detail result that pairs a detailType code with a list of JkUserPkRoomSimple entries
 * and one JkLiveScoreGunqiu match, on top of the fields TResultSet supplies.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class JkLiveScoreDetailJing extends TResultSet {
    /**
     * detailType is 0 until set and is not checked against any set of allowed values here.
     */
    protected int detailType;
    /**
     * pkRoomList and gunqiuMatch both stay null until their setters run.
     */
    protected List<JkUserPkRoomSimple> pkRoomList;
    protected JkLiveScoreGunqiu gunqiuMatch;

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public List<JkUserPkRoomSimple> getPkRoomList() {
        return pkRoomList;
    }

    public void setPkRoomList(List<JkUserPkRoomSimple> pkRoomList) {
        this.pkRoomList = pkRoomList;
    }

    public JkLiveScoreGunqiu getGunqiuMatch() {
        return gunqiuMatch;
    }

    public void setGunqiuMatch(JkLiveScoreGunqiu gunqiuMatch) {
        this.gunqiuMatch = gunqiuMatch;
    }
}
