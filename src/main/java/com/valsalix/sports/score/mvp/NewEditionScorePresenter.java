/*
 * Presenter for the score screen. Its network calls build a JkLiveScoreManagerTest proxy through
 * Requester with a RequestListener, send their arguments as a string map, and route errors to
 * view.showError and results to the matching view callback. Score pages take a longer path:
 * getData fetches the page and hands it to changeLocalSocreList. That method filters the first
 * day's matches by the selected names or handicaps, marks followed ones and gives them a shared
 * title, then posts returnScoreList to the UI thread. selectLocalSocreList runs the same filtering
 * on a new thread for a page the caller already holds.
 */
package com.valsalix.sports.score.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScoreList;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.manager.JkLiveScoreManagerTest;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewEditionScorePresenter implements NewEditionScoreContract.NewScorePresenter {
	/**
	 * Set once in the constructor; every listener callback reports through it.
	 */
	NewEditionScoreContract.NewEditionScoreView view;
	/**
	 * Cast to Activity in changeLocalSocreList to reach runOnUiThread, so it must be an Activity.
	 */
	private Context context;

	public NewEditionScorePresenter(NewEditionScoreContract.NewEditionScoreView view, Context context) {
		this.view = view;
		this.context = context;

		// The view holds this presenter as soon as the constructor returns.
		view.setPresenter(this);
	}

	/**
	 * Both lifecycle hooks are empty; the presenter holds no subscriptions to start or release.
	 */
	@Override
	public void subscribe() {

	}

	@Override
	public void unsubscribe() {

	}

	/**
	 * Pure delegation to getData; the interface's last argument, idR, arrives here as isShowTab.
	 */
	@Override
	public void getFollowListLiveScore(final String userToken, final String typeKey, final int mType, final boolean refresh, final List<String> mFollowList, final ArrayList<String> mSelected, final int TABINDEX, final int isShowTab) {
			getData(userToken, typeKey, mType, refresh, mFollowList, mSelected, TABINDEX, isShowTab);
	}

	/**
	 * 关注比赛
     */
	@Override
	public void storeLiveMatch(String userToken, String matchKey, final JkLiveScore jkLiveScore) {
		// A new proxy and listener are built for each call; the captured jkLiveScore is handed
		// back unchanged on success, so the view receives the item that was followed.
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
			@Override
			public void handlerError(int errorCode) {
				//失败
				view.showError(errorCode);
			}

			@Override
			public void handlerSuccess(TResultSet resultSet) {
				//成功
				view.storeLiveMatchSuccess("关注成功", jkLiveScore);
			}
		});

		// Only userToken and matchKey are sent; the JkLiveScore itself is not part of the request.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", userToken);
		params.put("matchKey", matchKey);

		jkLiveScoreManager.storeLiveMatch(params);
	}

	/**
	 * 取消关注比赛
     */
	@Override
	public void cancelStoreLiveMatch(String userToken, String matchKey, final JkLiveScore jkLiveScore) {
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
			// Failures are reported to the view, as in storeLiveMatch.
			@Override
			public void handlerError(int errorCode) {
				view.showError(errorCode);
			}

			// Mirrors storeLiveMatch: the captured item comes back with the cancel message.
			@Override
			public void handlerSuccess(TResultSet resultSet) {
				//成功
				view.cancelStoreLiveMatchSuccess("取消关注成功", jkLiveScore);
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", userToken);
		params.put("matchKey", matchKey);

		jkLiveScoreManager.cancelStoreLiveMatch(params);
	}

	@Override
	public void getMySpecialMatchList(String userToken, String mids, final List<String> mFollowList) {
		// Each returned match's follow flag is overwritten from mFollowList: true only when that
		// list contains the match key.
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TList<JkLiveScore>>() {
			@Override
			public void handlerError(int errorCode) {
				view.showError(errorCode);
			}

			@Override
			public void handlerSuccess(TList<JkLiveScore> jkLiveScoreTList) {
				List<JkLiveScore> mLiveScoreResult = new ArrayList<>();
				// A null response gives the view null, a null value list gives an empty list, and
				// otherwise every returned match is passed on with its flag set.
				if (jkLiveScoreTList != null) {
					// If the loop throws, the stack trace is printed and the matches handled so
					// far are still sent to the view.
					try {
						List<JkLiveScore> value = jkLiveScoreTList.getValue();
						// With a null follow list every match is kept and marked unfollowed.
						if (value != null){
							for (JkLiveScore mLiveScore : value) {
								String matchKey = mLiveScore.getMatchKey();
								// Example: with mFollowList [a, b], a match keyed b is marked
								// followed and one keyed c is not; both are kept.
								if (mFollowList != null && mFollowList.contains(matchKey)){
									mLiveScore.setFollow(true);
								}else {
									mLiveScore.setFollow(false);
								}
								mLiveScoreResult.add(mLiveScore);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					view.setMySpecialMatchList(mids, mLiveScoreResult);
				}else {
					view.setMySpecialMatchList(mids, null);
				}
			}
		});
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", userToken);
		params.put("mids", mids);

		jkLiveScoreManager.getMySpecialMatchListV2(params);
	}

	/**
	 * 获取收藏赛事列表
     */
	@Override
	public void getFollowList(String userToken, final boolean refresh) {
		// No filtering happens here: the follow keys go to the view as a raw ArrayList together
		// with the caller's refresh flag.
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TList<String>>() {

			@Override
			public void handlerError(int errorCode) {
				view.showError(errorCode);
			}

			@Override
			public void handlerSuccess(TList<String> stringTList) {
				ArrayList mFollowList = null;
				// A null response leaves the list null, and the view is still called.
				if (stringTList != null) {
					mFollowList = stringTList.getValue();
				}
				view.resultFollowList(mFollowList, refresh);
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", userToken);
		jkLiveScoreManager.getFollowList(params);
	}

	/**
	 * The preferences argument is ignored.
	 */
	@Override
	public void setSharedPreState(SharedPreferences mSharedPreferences) {

	}

	/**
	 * 获取所有比分数据
	 */
	private void getData(final String userToken, final String typeKey, final int mType, final boolean refresh, final List<String> mFollowList, final ArrayList<String> mSelected, final int TABINDEX, final int isShowTab) {
		// On success the page is filtered on the thread that calls handlerSuccess;
		// changeLocalSocreList posts the final view update to the UI thread itself.
		RequestListener<JkLiveScorePageV2> jkLiveScorePageV2RequestListener = new RequestListener<JkLiveScorePageV2>() {
			@Override
			public void handlerError(int errorCode) {
				view.showError(errorCode);
			}

			@Override
			public void handlerSuccess(final JkLiveScorePageV2 obj) {
				changeLocalSocreList(userToken, typeKey, mType, refresh, mFollowList, mSelected, TABINDEX, isShowTab, obj);
			}
		};
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, jkLiveScorePageV2RequestListener);

		HashMap<String, String> params = new HashMap<>();
		params.put("userToken", userToken);
		params.put("typeKey", typeKey);
		// The int type is sent as its decimal string, so 2 becomes "2".
		params.put("type", mType + "");
		jkLiveScoreManager.getLiveScoreV3(params);
	}

	/**
	 * 本地划分所有数据
     */
	public void selectLocalSocreList(final String userToken, final String typeKey, final int mType, final boolean refresh, final List<String> mFollowList, final ArrayList<String> mSelected, final int TABINDEX, final int isShowTab, final JkLiveScorePageV2 obj) {
		// Filtering runs on a new thread for each call, using the obj supplied by the caller
		// instead of fetching a page.
		new Thread() {
			@Override
			public void run() {
				changeLocalSocreList(userToken, typeKey, mType, refresh, mFollowList, mSelected, TABINDEX, isShowTab, obj);
			}
		}.start();
	}

	@Override
	public void cancelUserMatchJoin(String userToken, final int joinID) {
		// Success reports status false with the cancelled joinID; cancelUserMatchJoinAll reports
		// true with 0, so the boolean shows which request finished.
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
			@Override
			public void handlerError(int errorCode) {
				view.showError(errorCode);
			}

			@Override
			public void handlerSuccess(TResultSet resultSet) {
				//成功
				view.cancelUserMatchJoinSuccess(false, joinID);
			}
		});

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", userToken);
		// joinID goes out as a decimal string under the key joinId.
		params.put("joinId", joinID + "");

		jkLiveScoreManager.cancelUserMatchJoin(params);
	}

	@Override
	public void cancelUserMatchJoinAll(String userToken) {
		// As with a single cancellation, failures are reported to the view.
		JkLiveScoreManagerTest jkLiveScoreManager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
			@Override
			public void handlerError(int errorCode) {
				view.showError(errorCode);
			}

			@Override
			public void handlerSuccess(TResultSet resultSet) {
				//成功
				view.cancelUserMatchJoinSuccess(true, 0);
			}
		});

		// Only the token is sent; no id narrows the cancellation.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", userToken);

		jkLiveScoreManager.cancelUserMatchJoinAll(params);

	}


	/**
	 * 分层次,按角标取数据
     */
	private void changeLocalSocreList(String userToken, String typeKey, int mType, boolean refresh, List<String> mFollowList, ArrayList<String> mSelected, final int TABINDEX, final int isShowTab, final JkLiveScorePageV2 obj) {
		// A null page shows a short toast and returns without calling the view.
		if (obj == null) {
			ToastManager.showShortToast(context, "网络异常");
			return;
		}
		final List<JkValueItem> dateAllList = obj.getDateAllList();
		final List<JkValueItem> dateDCList = obj.getDateDCList();
		final List<JkValueItem> dateJCList = obj.getDateJCList();
		final List<JkValueItem> dateZCList = obj.getDateZCList();
		// An empty score list ends here with returnScoreNoList and a new empty list, so the menu
		// lists read above are not delivered.
		if (obj.getScoreList().size() == 0) {
			view.returnScoreNoList(new ArrayList<JkLiveScore>());
			return;
		}
		// Only the first day of the score list is used; later entries are ignored.
		final JkLiveScoreList jkLiveScoreList = obj.getScoreList().get(0);
		final List<JkValueItem> gameList = obj.getGameList();
		final List<JkValueItem> handicapdList = obj.getHandicapdList();
		final List<JkValueItem> handicapjList = obj.getHandicapjList();
		final List<JkValueItem> handicaprList = obj.getHandicaprList();
		// Final copies so that the Runnable posted at the end can capture them.
		final int scoreType = mType;
		final boolean dataRefresh = refresh;
		StringBuffer sb = new StringBuffer();
		final List<JkLiveScore> newScoreList = new ArrayList<>();
		final List<JkLiveScore> dataList = jkLiveScoreList.getDataList();
		// A null data list returns with no view call at all, unlike the empty-list case above.
		if (dataList == null) {
			return;
		}
		String matchDate = jkLiveScoreList.getMatchDate();
		String text = jkLiveScoreList.getText();

		// Four branches cover a present or absent follow list and a present or absent selection.
		// With a selection, isShowTab 0 keeps matches whose game name is in mSelected, and
		// isShowTab 1 picks the handicap by TABINDEX: 0 uses R, 1 uses D and 2 uses J. Any other
		// isShowTab or TABINDEX keeps nothing.
		if (mFollowList != null) {
			if (mSelected != null) {
				// Example: with mSelected [X], isShowTab 1 and TABINDEX 2, a match whose handicapJ
				// is X is kept and flagged from mFollowList, while one with only handicapR equal
				// to X is dropped.
				for (int i = 0; i < dataList.size(); i++) {
					JkLiveScore mMatch = dataList.get(i);
					String matchKey = mMatch.getMatchKey();
					String gameName = mMatch.getGameName();
					String handicapR = mMatch.getHandicapR();
					String handicapD = mMatch.getHandicapD();
					String handicapJ = mMatch.getHandicapJ();
					if (isShowTab == 0) {
						//显示简称时
						//设置筛选菜单所有赛事名字
						if (mSelected.contains(gameName)) {
							if (mFollowList.contains(matchKey)) {
								mMatch.setFollow(true);
							} else {
								mMatch.setFollow(false);
							}
							newScoreList.add(mMatch);
						}
					} else if (isShowTab == 1) {
						//显示赛制时
						switch (TABINDEX) {
							case 0:
								if (mSelected.contains(handicapR)) {
									if (mFollowList.contains(matchKey)) {
										mMatch.setFollow(true);
									} else {
										mMatch.setFollow(false);
									}
									newScoreList.add(mMatch);
								}
								break;
							case 1:
								if (mSelected.contains(handicapD)) {
									if (mFollowList.contains(matchKey)) {
										mMatch.setFollow(true);
									} else {
										mMatch.setFollow(false);
									}
									newScoreList.add(mMatch);
								}
								break;
							case 2:
								if (mSelected.contains(handicapJ)) {
									if (mFollowList.contains(matchKey)) {
										mMatch.setFollow(true);
									} else {
										mMatch.setFollow(false);
									}
									newScoreList.add(mMatch);
								}
								break;
						}
					}
				}
			} else {
				// With no selection, every match is kept and only its follow flag is set.
				for (int i = 0; i < dataList.size(); i++) {
					JkLiveScore mMatch = dataList.get(i);
					String matchKey = mMatch.getMatchKey();
					if (mFollowList.contains(matchKey)) {
						mMatch.setFollow(true);
					} else {
						mMatch.setFollow(false);
					}
					newScoreList.add(mMatch);
				}
			}
		} else {
			// Same filters as above, but with no follow list every kept match is marked
			// unfollowed.
			if (mSelected != null) {
				for (int i = 0; i < dataList.size(); i++) {
					JkLiveScore mMatch = dataList.get(i);
					String matchKey = mMatch.getMatchKey();
					String gameName = mMatch.getGameName();
					String handicapR = mMatch.getHandicapR();
					String handicapD = mMatch.getHandicapD();
					String handicapJ = mMatch.getHandicapJ();
					if (isShowTab == 0) {
						//显示简称时
						//设置筛选菜单所有赛事名字
						if (mSelected.contains(gameName)) {
							mMatch.setFollow(false);
							newScoreList.add(mMatch);
						}
					} else if (isShowTab == 1) {
						//显示赛制时
						switch (TABINDEX) {
							case 0:
								if (mSelected.contains(handicapR)) {
									mMatch.setFollow(false);
									newScoreList.add(mMatch);
								}
								break;
							case 1:
								if (mSelected.contains(handicapD)) {
									mMatch.setFollow(false);
									newScoreList.add(mMatch);
								}
								break;
							case 2:
								if (mSelected.contains(handicapJ)) {
									mMatch.setFollow(false);
									newScoreList.add(mMatch);
								}
								break;
						}
					}
				}
			} else {
				for (int i = 0; i < dataList.size(); i++) {
					JkLiveScore mMatch = dataList.get(i);
					mMatch.setFollow(false);
					newScoreList.add(mMatch);
				}
			}
		}
		sb.delete(0, sb.length());
		// The count covers only kept matches: with matchDate D, text T and 3 kept matches the
		// title reads " D T (3" followed by the literal suffix and ")".
		sb.append(" ").append(matchDate).append(" ").append(text).append(" ").append("(").append(newScoreList.size()).append("场比赛").append(")");
		// Every kept match gets the same title; these are the same objects held by obj, so the
		// flags and titles set here are visible through obj too.
		for (JkLiveScore mScoreBean :  newScoreList) {
			mScoreBean.setTopTitle(sb.toString());
		}
		((Activity)context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The menu lists come straight from obj; only the score list is filtered.
				view.returnScoreList(scoreType, dateAllList, dateDCList, dateJCList, dateZCList, gameList, handicapdList, handicapjList, handicaprList, newScoreList, dataRefresh, obj);
			}
		});
	}

	/**
	 * 获取赛事筛选可显示赛事信息
	 * gameBelong 按二进制位标记赛事所属类别
     */
	private void getSaishiSaiXuan(int TABINDEX, JkLiveScore mValueItem, List<JkLiveScore> allArray) {
		// The checks run in order and the first match wins: TABINDEX 4 needs bit 1 and takes the
		// zc line id, 3 needs bit 2 for dc, 2 needs bit 4 for jc, and 1 needs bit 8 with an empty
		// line id. TABINDEX 0 adds any item with an empty line id. Example: gameBelong "6" (binary
		// 110) with TABINDEX 3 sets the dc line id, but with TABINDEX 4 the item is not added.
		String gameBelong = mValueItem.getGameBelong();
		// An empty or null gameBelong adds nothing.
		if (TextUtils.isEmpty(gameBelong)) {
			return;
		}
		// A non-numeric gameBelong makes parseInt throw NumberFormatException, which is not caught
		// here.
		int belong = Integer.parseInt(gameBelong);
		//取最后一位1处理
		if ((belong & 1) == 1 && TABINDEX == 4) {
			mValueItem.setLineid(mValueItem.getZcLineId());
			allArray.add(mValueItem);
		} else if ((belong & 2) == 2 && TABINDEX == 3) {
			//取倒数第二位2处理
			mValueItem.setLineid(mValueItem.getDcLineId());
			allArray.add(mValueItem);
		} else if ((belong & 4) == 4 && TABINDEX == 2) {
			//取倒数第三位4处理
			mValueItem.setLineid(mValueItem.getJcLineId());
			allArray.add(mValueItem);
		} else if ((belong & 8) == 8 && TABINDEX == 1) {
			//取倒数第四位8处理
			mValueItem.setLineid("");
			allArray.add(mValueItem);
		} else {
			if (TABINDEX == 0) {
				//全部处理
				mValueItem.setLineid("");
				allArray.add(mValueItem);
			}
		}
	}
}
