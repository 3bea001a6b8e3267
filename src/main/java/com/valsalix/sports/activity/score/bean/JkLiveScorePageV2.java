/*
 * Holds a page of the score list with four separate date lists, the score rows, and four filter
 * lists, on top of TResultSet's fields. Unlike JkLiveScorePage, it does not implement Parcelable,
 * and each accessor simply stores or returns a list reference.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.ArrayList;
import java.util.List;

public class JkLiveScorePageV2 extends TResultSet {
    /**
     * The four date lists and scoreList all stay null until set.
     */
    protected List<JkValueItem> dateAllList;
    protected List<JkValueItem> dateJCList;
    protected List<JkValueItem> dateDCList;
    protected List<JkValueItem> dateZCList;
    protected List<JkLiveScoreList> scoreList;
    //筛选
    protected List<JkValueItem> handicaprList = new ArrayList<>();
    /**
     * The filter lists start as empty ArrayLists, so reading them before the setters run gives an
     * empty list, not null.
     */
    protected List<JkValueItem> handicapdList = new ArrayList<>();
    protected List<JkValueItem> handicapjList = new ArrayList<>();
    protected List<JkValueItem> gameList = new ArrayList<>();

    public List<JkValueItem> getDateAllList() {
        return dateAllList;
    }

    public void setDateAllList(List<JkValueItem> dateAllList) {
        this.dateAllList = dateAllList;
    }

    public List<JkValueItem> getDateJCList() {
        return dateJCList;
    }

    public void setDateJCList(List<JkValueItem> dateJCList) {
        this.dateJCList = dateJCList;
    }

    public List<JkValueItem> getDateDCList() {
        return dateDCList;
    }

    public void setDateDCList(List<JkValueItem> dateDCList) {
        this.dateDCList = dateDCList;
    }

    public List<JkValueItem> getDateZCList() {
        return dateZCList;
    }

    public void setDateZCList(List<JkValueItem> dateZCList) {
        this.dateZCList = dateZCList;
    }

    public List<JkLiveScoreList> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<JkLiveScoreList> scoreList) {
        this.scoreList = scoreList;
    }

    public List<JkValueItem> getHandicaprList() {
        return handicaprList;
    }

    public void setHandicaprList(List<JkValueItem> handicaprList) {
        this.handicaprList = handicaprList;
    }

    public List<JkValueItem> getHandicapdList() {
        return handicapdList;
    }

    public void setHandicapdList(List<JkValueItem> handicapdList) {
        this.handicapdList = handicapdList;
    }

    public List<JkValueItem> getHandicapjList() {
        return handicapjList;
    }

    public void setHandicapjList(List<JkValueItem> handicapjList) {
        this.handicapjList = handicapjList;
    }

    public List<JkValueItem> getGameList() {
        return gameList;
    }

    public void setGameList(List<JkValueItem> gameList) {
        this.gameList = gameList;
    }

}
