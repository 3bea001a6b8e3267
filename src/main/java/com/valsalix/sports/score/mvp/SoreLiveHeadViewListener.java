package com.valsalix.sports.score.mvp;

import com.valsalix.sports.activity.score.bean.JkLiveScore;

public interface SoreLiveHeadViewListener {
    void scoreLiveHeadFollowListener(JkLiveScore mJkLiveScore, boolean isLamp);

    void delectOverOnRefresh();
    /**
     * Overload that also passes a position; implementers must handle both forms.
     */
    void delectOverOnRefresh(int pos);

    void removeHeadPosition();
}
