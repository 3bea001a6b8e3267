/*
 * Declares the live-score service calls, each taking a user token first: score pages selected by
 * typeKey and type, match details, guessing and comment data, follow and unfollow, keyword search,
 * a push setting, chat, bets and cancelling user-added matches. Each call returns a specific bean,
 * a TList of values or a TResultSet status. The presenter in this document does not use this
 * interface; it uses the map-based JkLiveScoreManagerTest instead.
 */
package com.valsalix.sports.score.manager;

import com.valsalix.sports.activity.score.bean.JkLiveBetDisplay;
import com.valsalix.sports.activity.score.bean.JkLiveBetRecord;
import com.valsalix.sports.activity.score.bean.JkLiveBetResult;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetail;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetailJing;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetailRoom;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetailSuggest;
import com.valsalix.sports.activity.score.bean.JkLiveScorePage;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkMatchVersus;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;

public interface JkLiveScoreManager {
    //获取收藏列表
    TList getFollowList(String userToken);

    //获取指定日期比分
    JkLiveScorePage getLiveScore(String userToken, String typeKey, int type);

    //最新比分数据
	JkLiveScorePageV2 getLiveScoreV3(String userToken, String typeKey, int type);

    //刷新指定日期比分
    JkLiveScorePage refreshLiveScore(String userToken, String typeKey, int type);

    //获取赛事
    TList<JkLiveScore> getMySpecialMatchListV2(String userToken, String lids);

    //获取指定比分详情的比赛基本信息
    JkLiveScoreDetail getLiveScoreDetail(String userToken, String matchKey);

    //获取指定比分详情的竞猜信息
    JkLiveScoreDetailJing getLiveScoreDetailJing(String userToken, String matchKey, int page, int pageItems);

    //获取指定比分详情的评论信息
    JkLiveScoreDetailSuggest getLiveScoreDetailSuggest(String userToken, String matchKey);

    //取消关注比赛
    TResultSet cancelStoreLiveMatch(String userToken, String matchKey);

    //关注比赛
    TResultSet storeLiveMatch(String userToken, String matchKey);

    //模糊搜索
    TList<String> getKeywordList(String userToken, String keyword);

    //查询关键字
    TList<JkMatchVersus> getSearchResult(String userToken, String keyword);

    //保存推送收藏设置状态
    TResultSet savePushFavortieSetting(String userToken, int enable);

    //获取比分聊天
    JkLiveScoreDetailRoom getLiveScoreDetailChat(String userToken, String matchKey);

    /**
     * Takes a match key and the option, line type, bet amount and line info as separate arguments,
     * and returns the outcome as a JkLiveBetResult.
     */
    JkLiveBetResult betLiveScoreJingcai(String userToken, String matchKey, int optionId, int lineType, int bet, String lineInfo);

    /**
     * Returns one page of bet records, chosen by the week string and the page number.
     */
    JkLiveBetRecord getLiveBetRecord(String userToken, String week, int page);

    /**
     * Returns bet displays for the user given by userID, with size passed through as a plain int.
     */
    TList<JkLiveBetDisplay> getUserLiveBetList(String userToken, int userID, int size);

    /**
     * 取消该用户添加的比赛
     */
    public TResultSet cancelUserMatchJoin(String userToken, int joinID);
    /**
     * 取消该用户添加的所有比赛
     */
    public TResultSet cancelUserMatchJoinAll(String userToken);
}
