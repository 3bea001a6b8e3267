/*
 * Pairs the presenter and view interfaces for the score screen: the view calls presenter methods
 * with a user token and filter state, and the presenter answers through the view's callbacks.
 * Score requests end in returnScoreList or returnScoreNoList. Follow changes end in success
 * callbacks that return the same JkLiveScore. Request failures end in showError.
 */
package com.valsalix.sports.score.mvp;

import android.content.SharedPreferences;

import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;

import java.util.ArrayList;
import java.util.List;

public interface NewEditionScoreContract {
	interface NewScorePresenter extends BasePresenter{
		void setSharedPreState(SharedPreferences mSharedPreferences);

		void getFollowList(String mUserToken, boolean refresh);

		void getMySpecialMatchList(String mUserToken, String mids, List<String> followList);

		void storeLiveMatch(String mUserToken, String key_mid, JkLiveScore jkLiveScore);

		void cancelStoreLiveMatch(String mUserToken, String key_mid, JkLiveScore jkLiveScore);

		/**
		 * The trailing int is named isShowTab in the presenter: 0 filters mSelected by game name,
		 * and 1 filters by a handicap chosen through TABINDEX.
		 */
		void getFollowListLiveScore(String mUserToken, String date, int mType, boolean refresh,
									List<String> mFollowList, ArrayList<String> mSelected, int TABINDEX, int idR);

		void selectLocalSocreList(String mUserToken, String date, int mType, boolean refresh,
								  List<String> mFollowList, ArrayList<String> mSelected, int TABINDEX, int idR, JkLiveScorePageV2 obj);

		void cancelUserMatchJoin(String mUserToken, int joinId);

		void cancelUserMatchJoinAll(String mUserToken);
	}

	interface NewEditionScoreView extends BaseView<NewScorePresenter>{
		/**
		 * 网络异常
		 */
		void showError(int errorCode);

		/**
		 * 返回筛选后的比分列表及各筛选菜单数据
		 */
		void returnScoreList(int mType, List<JkValueItem> dateAllList, List<JkValueItem> dateDCList, List<JkValueItem> dateJCList, List<JkValueItem> dateZCList, List<JkValueItem> mSaishi, List<JkValueItem> mHandicapDList, List<JkValueItem> mHandicapJList, List<JkValueItem> mHandicapRList, List<JkLiveScore> mScoreList, boolean refresh, JkLiveScorePageV2 obj);

		/**
		 * 无比分数据
         */
		void returnScoreNoList(List<JkLiveScore> mScoreList);

		/**
		 * Receives the requested ids with the matching scores; the list is null when the response
		 * itself was null.
		 */
		void setMySpecialMatchList(String mIds, List<JkLiveScore> mLiveScoreResult);

		/**
		 *关注请求成功
		 */
		void storeLiveMatchSuccess(String msg, JkLiveScore jkLiveScore);

		/**
		 *取消关注请求成功
		 */
		void cancelStoreLiveMatchSuccess(String msg, JkLiveScore jkLiveScore);

		/**
		 * Raw list of followed match keys, null when the response was null; refresh echoes the
		 * caller's flag.
		 */
		void resultFollowList(ArrayList mFollowList, boolean refresh);

		/**
		 * 刷新动画
		 */
		void showRefreshAnim();

		/**
		 * 刷新请求成功
		 */
		void refreshSuccess();

		/**
		 *取消用户添加的比赛请求成功
		 */
		void cancelUserMatchJoinSuccess(boolean status, int joinId);
	}
}
