/*
 * Declares the live-score calls in two forms: map-based methods that take their arguments as
 * string key/value pairs, and double-underscore methods of the same names that take typed
 * arguments. NewEditionScorePresenter calls only the map forms, with keys such as userToken,
 * matchKey, mids, typeKey, type and joinId, and converts numbers to strings first.
 */
package com.valsalix.sports.score.manager;

import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetail;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkMatchVersus;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;

import java.util.HashMap;

/**
 * In the presenter, instances come from Requester.createProxyRequester paired with a
 * RequestListener whose type matches the method's return type.
 */
public interface JkLiveScoreManagerTest {
	//获取收藏列表
	public TList getFollowList(HashMap<String, String> params);

	//获取关键字列表
	public TList<String> getKeywordList(HashMap<String, String> params);

	//获取比分详情数据
	public JkLiveScoreDetail getLiveScoreDetail(HashMap<String, String> params);

	//最新比分数据
	public JkLiveScorePageV2 getLiveScoreV3(HashMap<String, String> params);

	//获取赛事
	public TList<JkLiveScore> getMySpecialMatchListV2(HashMap<String, String> params);

	//搜索赛事
	public TList<JkMatchVersus> getSearchResult(HashMap<String, String> params);

	//取消关注比赛
	public TResultSet cancelStoreLiveMatch(HashMap<String, String> params);

	/**
	 * 取消该用户添加的比赛
	 */
	public TResultSet cancelUserMatchJoin(HashMap<String, String> params);

	/**
	 * 取消该用户添加的所有比赛
	 */
	public TResultSet cancelUserMatchJoinAll(HashMap<String, String> params);

	//关注比赛
	public TResultSet storeLiveMatch(HashMap<String, String> params);


	//获取关键字列表
	public TList<String> __getKeywordList(String userToken, String keyword);


	//获取比分详情数据
	public JkLiveScoreDetail __getLiveScoreDetail(String userToken, String matchKey);




	//最新比分数据
	public JkLiveScorePageV2 __getLiveScoreV3(String userToken, String typeKey, int type);




	//获取赛事
	public TList<JkLiveScore> __getMySpecialMatchListV2(String userToken, String lids);




	//搜索赛事
	public TList<JkMatchVersus> __getSearchResult(String userToken, String keyword);



	//取消关注比赛
	public TResultSet __cancelStoreLiveMatch(String userToken, String matchKey);

	/**
	 * 取消该用户添加的比赛
	 */
	public TResultSet __cancelUserMatchJoin(String userToken, int joinID);


	/**
	 * 取消该用户添加的所有比赛
	 */
	public TResultSet __cancelUserMatchJoinAll(String userToken);






	//关注比赛
	public TResultSet __storeLiveMatch(String userToken, String matchKey);



}
