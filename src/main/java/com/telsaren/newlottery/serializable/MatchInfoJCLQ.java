/*
 * Serializable holder for one match's analysis text: match id, head-to-head history, recent form,
 * ranking, European odds index and update time, each stored and returned as an unparsed String
 * through plain getters and setters. With no serialVersionUID declared, the runtime derives one
 * from the class layout, so changing the fields breaks reading copies serialized before the
 * change.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class MatchInfoJCLQ implements Serializable {

    private String mid;// 比赛id

    private String history;// 历史交锋

    private String recent;// 近期战绩

    private String rank;// 排名

    private String euro;// 欧赔指数

    private String upt;// 更新时间

    public String getEuro() {
        return euro;
    }

    public void setEuro(String euro) {
        this.euro = euro;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public String getUpt() {
        return upt;
    }

    public void setUpt(String upt) {
        this.upt = upt;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }


}
