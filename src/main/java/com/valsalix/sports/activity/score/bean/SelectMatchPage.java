/*
 * Holds the match selection page: a list of SelectMatchList groups and a list of
 * DataAnalysIndexLeague entries, each with a getter and setter.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

/**
 * 选赛中心页bean
 */

public class SelectMatchPage extends TResultSet {

    /**
     * Each element is one described group holding its own MatchItem list.
     */
    protected List<SelectMatchList> list;

    public List<DataAnalysIndexLeague> getLeague() {
        return league;
    }

    public void setLeague(List<DataAnalysIndexLeague> league) {
        this.league = league;
    }

    /**
     * Declared after its accessors; field order has no effect on how they work.
     */
    protected List<DataAnalysIndexLeague> league;

    public List<SelectMatchList> getList() {
        return list;
    }

    public void setList(List<SelectMatchList> list) {
        this.list = list;
    }
}
