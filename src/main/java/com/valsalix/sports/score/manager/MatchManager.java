/*
 * Declares match-data calls keyed by a user token: index lists by type_id and date with an
 * optional keyword, follow and unfollow with a page argument, detail pages, refresh data,
 * reporting a floor comment, a match-selection page and uploading a bet object.
 */
package com.valsalix.sports.score.manager;

import com.valsalix.sports.activity.score.bean.MatchLiveDetailsPage;
import com.valsalix.sports.activity.score.bean.MatchLiveDetailsPageV2;
import com.valsalix.sports.activity.score.bean.MatchLiveIndexPage;
import com.valsalix.sports.activity.score.bean.MatchLiveRefresh;
import com.valsalix.sports.activity.score.bean.SelectMatchPage;
import com.valsalix.sports.activity.score.bean.UploadMatchBet;
import com.valsalix.sports.network.bean.TResultSet;

public interface MatchManager {
    //获取比赛数据列表
    MatchLiveIndexPage getLiveDataList(String userToken, int type_id, String date);

    //取消关注比赛
    TResultSet cancelStoreLiveMatch(String userToken, String matchKey, Integer page);

    //关注比赛
    TResultSet storeLiveMatch(String userToken, String matchKey, Integer page);

    //模糊搜索
    MatchLiveIndexPage getLiveDataListV2(String userToken, int type_id, String date, String keyWord);

    //获取比赛详情
    MatchLiveDetailsPage getMatchLiveDetailsPage(String userToken, String matchKey, int type_id);

    //获取所有详情数据
    MatchLiveDetailsPageV2 getALLMatchLiveDetailsPageV2(String userToken, String matchKey);

    /**
     * Takes the same arguments and returns the same page type as the ALL variant above.
     */
    MatchLiveDetailsPageV2 getMatchLiveDetailsPageV2(String userToken, String matchKey);

    MatchLiveRefresh getMatchLiveRefresh(String userToken);

    MatchLiveRefresh getALLMatchLiveRefresh(String userToken);

    /**
     * All four identifiers, including typeid, are passed as strings.
     */
    TResultSet impeachFloorComment(String userToken, String floorId, String matchKey, String typeid);

    SelectMatchPage getSelectMatchPage(String userToken);

    /**
     * Unlike the other calls it takes no separate user token; only the UploadMatchBet object is
     * passed.
     */
    TResultSet _yp_android_saveUploadMatchBet(UploadMatchBet uploadMatchBet);
}
