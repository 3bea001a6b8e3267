/*
 * Carries the suggestion lists for one match: a matchKey plus two lists of HotRecommendV3 entries,
 * matchYP and matchSingle, on top of TResultSet's fields.
 */
package com.valsalix.sports.activity.score.bean;

import com.valsalix.sports.network.bean.TResultSet;

import java.util.List;

public class JkLiveScoreDetailSuggest extends TResultSet {
    protected String matchKey;
    /**
     * Both lists stay null until set, and the getters return the stored reference rather than a
     * copy.
     */
    protected List<HotRecommendV3> matchYP;
    protected List<HotRecommendV3> matchSingle;

    public String getMatchKey() {
        return matchKey;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public List<HotRecommendV3> getMatchYP() {
        return matchYP;
    }

    public void setMatchYP(List<HotRecommendV3> matchYP) {
        this.matchYP = matchYP;
    }

    public List<HotRecommendV3> getMatchSingle() {
        return matchSingle;
    }

    public void setMatchSingle(List<HotRecommendV3> matchSingle) {
        this.matchSingle = matchSingle;
    }
}
