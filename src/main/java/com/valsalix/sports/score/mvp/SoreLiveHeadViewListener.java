package com.valsalix.sports.score.mvp;

import com.valsalix.sports.activity.score.bean.JkLiveScore;

public interface SoreLiveHeadViewListener {
    void scoreLiveHeadFollowListener(JkLiveScore mJkLiveScore, boolean isLamp);

    void delectOverOnRefresh();
    /**
     * Overload that also passes a join id; implementers must handle both forms.
     */
    void delectOverOnRefresh(int joinId);

    void removeHeadPosition();
}
