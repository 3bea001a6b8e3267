/*
 * Groups a list of MatchItem entries under one description string.
 */
package com.valsalix.sports.activity.score.bean;

import java.util.List;

/**
 * 选赛数据单个bean
 */

public class SelectMatchList {
    protected String des;
    public String getDes() {
        return des;
    }
    public void setDes(String des) {
        this.des = des;
    }

    /**
     * Null until set; stored by reference.
     */
    protected List<MatchItem> item;
    public List<MatchItem> getItem() {
        return item;
    }
    public void setItem(List<MatchItem> item) {
        this.item = item;
    }
}
