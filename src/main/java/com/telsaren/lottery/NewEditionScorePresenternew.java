/*
 * Fetches live-score pages, follow lists and match details through proxies made by Requester for
 * JkLiveScoreManagerTest, and hands each result or error code to the contract view. Each request
 * method builds a fresh proxy whose listener forwards success to a matching view callback and
 * failure to showError. Score pages go through changeLocalSocreList, which filters the first score
 * list by follow keys and labels, stamps a shared title and posts the result to the UI thread
 * through the context. That context must therefore be a NewEditionScoreActivitynew.
 * selectLocalSocreList reruns the same filtering on a background thread for a page already loaded.
 */
package com.telsaren.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.telsaren.lottery.activity.NewEditionScoreActivitynew;
import com.google.gson.Gson;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScoreList;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.manager.JkLiveScoreManagerTest;
import com.valsalix.sports.score.mvp.NewEditionScoreContract;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewEditionScorePresenternew implements NewEditionScoreContract.NewScorePresenter {
    /**
     * Receives every result and error; set in the constructor and read from the request callbacks
     * and the UI-thread runnables.
     */
    NewEditionScoreContract.NewEditionScoreView view;
    /**
     * Cast to NewEditionScoreActivitynew before results are posted, so any other Context type
     * fails with ClassCastException once a non-empty score page arrives; also used for the
     * network-error toast.
     */
    private Context context;
    /**
     * Guards selectSeq and is held for the whole filtering run, so two runs never change the
     * shared score objects at the same time.
     */
    private final Object selectLock = new Object();
    /**
     * Number given to the latest selectLocalSocreList call; only the thread holding the matching
     * number does the filtering.
     */
    private int selectSeq;

    public NewEditionScorePresenternew(NewEditionScoreContract.NewEditionScoreView view, Context context) {
        this.view = view;
        this.context = context;
        // Registers this presenter with the view before any request can be made, so the view can
        // call back into it.
        this.view.setPresenter(this);
    }

    @Override
    public void getFollowListLiveScore(String userToken, String typeKey, int type, boolean isRefresh, List<String> followList,
                                       ArrayList<String> selectKey, int tabIndex, int isShowTab) {
        // A plain network refresh: the follow list and labels are carried through unchanged to the
        // filtering step.
        getData(userToken, typeKey, type, isRefresh, followList, selectKey, tabIndex, isShowTab);
    }

    @Override
    public void storeLiveMatch(String userToken, String matchKey, JkLiveScore item) {
        // The listener captures item so the view learns which row to update once the server
        // confirms the follow.
        JkLiveScoreManagerTest manager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
            @Override
            public void handlerError(int code) {
                view.showError(code);
            }

            @Override
            public void handlerSuccess(TResultSet dataObject) {
                view.storeLiveMatchSuccess("关注成功", item);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        map.put("matchKey", matchKey);
        manager.storeLiveMatch(map);
    }

    @Override
    public void cancelStoreLiveMatch(String userToken, String matchKey, JkLiveScore item) {
        JkLiveScoreManagerTest manager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
            @Override
            public void handlerSuccess(TResultSet classData) {
                view.cancelStoreLiveMatchSuccess("取消关注成功", item);
            }

            @Override
            public void handlerError(int code) {
                view.showError(code);
            }
        });
        // Follow and unfollow send the same two fields; only the manager method called differs.
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        map.put("matchKey", matchKey);
        manager.cancelStoreLiveMatch(map);
    }

    @Override
    public void getMySpecialMatchList(String userToken, String matchKey, List<String> list) {
        // Requests the matches for the keys passed in matchKey, which is sent as the mids
        // parameter.
        JkLiveScoreManagerTest manager = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TList<JkLiveScore>>() {
            @Override
            public void handlerError(int code) {
                view.showError(code);
            }

            @Override
            public void handlerSuccess(TList<JkLiveScore> jkLiveScoreTList) {
                if (jkLiveScoreTList != null) {
                    List<JkLiveScore> markedList = new ArrayList<>();
                    // A failure while marking stops the loop but still delivers the scores marked
                    // before it.
                    try {
                        List<JkLiveScore> scoreList = jkLiveScoreTList.getValue();
                        // With a null follow list every match is marked unfollowed.
                        if (scoreList != null) {
                            for (JkLiveScore score : scoreList) {
                                String matchKey = score.getMatchKey();
                                if (list != null && list.contains(matchKey)) {
                                    score.setFollow(true);
                                } else {
                                    score.setFollow(false);
                                }
                                markedList.add(score);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // matchKey here is the method parameter, not the loop variable, so the view
                    // gets back the key string it asked for.
                    view.setMySpecialMatchList(matchKey, markedList);
                } else {
                    // A null response reaches the view as a null list rather than an empty one.
                    view.setMySpecialMatchList(matchKey, null);
                }
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        map.put("mids", matchKey);
        manager.getMySpecialMatchListV2(map);
    }

    @Override
    public void getFollowList(String userToken, boolean isRefresh) {
        JkLiveScoreManagerTest requester = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TList<String>>() {
                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }

                    @Override
                    public void handlerSuccess(TList<String> dataObject) {
                        ArrayList<String> bList = null;
                        if (dataObject != null) {
                            bList = dataObject.getValue();
                        }
                        // bList stays null when the response is null, so the view receives a null
                        // follow list; isRefresh is passed back unchanged.
                        view.resultFollowList(bList, isRefresh);
                    }
                });
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        requester.getFollowList(map);
    }

    private void getData(final String userToken, final String typeKey, final int type, final boolean isRefresh,
                         final List<String> list, final ArrayList<String> labelList, final int tabIndex, final int isShowTab) {
        RequestListener requestListener = new RequestListener<JkLiveScorePageV2>() {
            @Override
            public void handlerError(int code) {
                view.showError(code);
            }

            @Override
            public void handlerSuccess(JkLiveScorePageV2 data) {
                // Filtering runs on whichever thread delivers this callback; the view is still
                // updated on the UI thread because changeLocalSocreList posts its result there.
                changeLocalSocreList(userToken, typeKey, type, isRefresh, list, labelList, tabIndex, isShowTab, data);
            }
        };

        JkLiveScoreManagerTest scorePresent = Requester.createProxyRequester(JkLiveScoreManagerTest.class, requestListener);
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        map.put("typeKey", typeKey);
        // The type number is sent as decimal text, for example 2 becomes "2".
        map.put("type", type + "");
        scorePresent.getLiveScoreV3(map);
    }

    @Override
    public void selectLocalSocreList(final String userToken, final String typeKey, final int type, final boolean isRefresh,
                                     final List<String> followList, final ArrayList<String> labelList, final int tabPosition,
                                     final int isShowTab, final JkLiveScorePageV2 data) {
        // Filtering runs off the caller's thread; changeLocalSocreList posts its result back to
        // the UI thread itself. Runs are serialized, and a run already superseded by a newer call
        // is skipped.
        final int seq;
        synchronized (selectLock) {
            // Example: calls A and B arrive back to back and get 1 and 2; if A's thread takes the
            // lock after B's increment, it sees 2 and returns, and only B's filtering runs.
            seq = ++selectSeq;
        }
        new Thread() {
            @Override
            public void run() {
                synchronized (selectLock) {
                    if (seq != selectSeq) {
                        return;
                    }
                    // Runs with selectLock held, so a newer call's thread waits until this
                    // finishes and then rechecks its own number before filtering.
                    changeLocalSocreList(userToken, typeKey, type, isRefresh, followList, labelList, tabPosition, isShowTab, data);
                }
            }
        }.start();
    }

    @Override
    public void cancelUserMatchJoin(String userToken, int joinId) {
        JkLiveScoreManagerTest manager = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TResultSet>() {
                    @Override
                    public void handlerSuccess(TResultSet resultSet) {
                        // false marks a single cancellation, and joinId tells the view which entry
                        // went.
                        view.cancelUserMatchJoinSuccess(false, joinId);
                    }

                    @Override
                    public void handlerError(int errorCode) {
                        view.showError(errorCode);
                    }
                });
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        map.put("joinId", joinId + "");
        manager.cancelUserMatchJoin(map);
    }

    @Override
    public void cancelUserMatchJoinAll(String userToken) {
        JkLiveScoreManagerTest manager = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TResultSet>() {
                    @Override
                    public void handlerSuccess(TResultSet resultSet) {
                        // true with joinId 0 tells the view that all joins were cancelled.
                        view.cancelUserMatchJoinSuccess(true, 0);
                    }

                    @Override
                    public void handlerError(int errorCode) {
                        view.showError(errorCode);
                    }
                });
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        manager.cancelUserMatchJoinAll(map);
    }


    /**
     * 筛选结果
     */
    private void changeLocalSocreList(final String token, String key, int type, final boolean isRefresh,
                                      List<String> list, ArrayList<String> labelList, final int tagtable, int isShowTab,
                                      final JkLiveScorePageV2 data) {
        // A null page only shows a toast and returns with no view callback, so the view keeps
        // whatever it showed before.
        if (data == null) {
            ToastManager.showShortToast(context, "网络异常");
            return;
        }
        final List<JkValueItem> dateAllList = data.getDateAllList();
        final List<JkValueItem> dateDCList = data.getDateDCList();
        final List<JkValueItem> dateJCList = data.getDateJCList();
        final List<JkValueItem> dateZCList = data.getDateZCList();
        // An empty score list posts an empty list to returnScoreNoList and skips the filtering and
        // the date and handicap lists.
        if (data.getScoreList().size() == 0) {
            ((NewEditionScoreActivitynew) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.returnScoreNoList(new ArrayList<JkLiveScore>());
                }
            });
            return;
        }
        // Only the first JkLiveScoreList is used; its date and text also form the title built
        // below.
        final JkLiveScoreList scoreList = data.getScoreList().get(0);
        final List gameList = data.getGameList();
        final List<JkValueItem> dxList = data.getHandicapdList();
        final List<JkValueItem> rangqiuList = data.getHandicaprList();
        final List<JkValueItem> jiaoqiuList = data.getHandicapjList();// 角球
        StringBuffer buffer = new StringBuffer();
        final List<JkLiveScore> newScoreList = new ArrayList<>();
        List<JkLiveScore> dataList = scoreList.getDataList();
        // A null data list returns silently: neither returnScoreList nor returnScoreNoList is
        // called.
        if (dataList == null)
            return;
        // Four cases: without labels every match is kept; with labels, isShowTab 0 keeps matches
        // whose game name is in labelList, and isShowTab 1 keeps those whose handicap picked by
        // tagtable (0 R, 1 D, 2 J) is in labelList. Any other isShowTab or tagtable keeps nothing.
        // The follow flag is true only when list holds the match key.
        if (list == null) {
            if (labelList == null) {
                for (JkLiveScore score : dataList) {
                    // Flags are set on the objects inside data itself, so a later run on the same
                    // page overwrites them.
                    score.setFollow(false);
                    newScoreList.add(score);
                }
            } else {
                for (JkLiveScore score : dataList) {
                    String matchKey = score.getMatchKey();
                    String statusDesc = score.getGameName();
                    String hrnum = score.getHandicapR();
                    String hdnum = score.getHandicapD();
                    String hjnum = score.getHandicapJ();

                    if (isShowTab == 0) {
                        if (labelList.contains(statusDesc)) {
                            score.setFollow(false);
                            newScoreList.add(score);
                        }
                    } else if (isShowTab == 1) {
                        // Example: tagtable 1 with labelList ["0.5"] keeps a match whose
                        // getHandicapD() is "0.5" and drops one with "1"; matching is exact string
                        // equality.
                        switch (tagtable) {
                            case 0:
                                if (labelList.contains(hrnum)) {
                                    score.setFollow(false);
                                    newScoreList.add(score);
                                }
                                break;
                            case 1:
                                if (labelList.contains(hdnum)) {
                                    score.setFollow(false);
                                    newScoreList.add(score);
                                }
                                break;
                            case 2:
                                if (labelList.contains(hjnum)) {
                                    score.setFollow(false);
                                    newScoreList.add(score);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } else {
            if (labelList == null) {
                for (JkLiveScore score : dataList) {
                    String matchKey = score.getMatchKey();
                    if (list.contains(matchKey)) {
                        score.setFollow(true);
                    } else {
                        score.setFollow(false);
                    }
                    newScoreList.add(score);
                }
            } else {
                for (JkLiveScore score : dataList) {
                    String matchKey = score.getMatchKey();
                    String statusDesc = score.getGameName();
                    String hrnum = score.getHandicapR();
                    String hdnum = score.getHandicapD();
                    String hjnum = score.getHandicapJ();
                    if (isShowTab == 0) {
                        if (labelList.contains(statusDesc)) {
                            if (list.contains(matchKey)) {
                                score.setFollow(true);
                            } else {
                                score.setFollow(false);
                            }
                            newScoreList.add(score);
                        }
                    } else if (isShowTab == 1) {
                        switch (tagtable) {
                            case 0:
                                if (labelList.contains(hrnum)) {
                                    if (list.contains(matchKey)) {
                                        score.setFollow(true);
                                    } else {
                                        score.setFollow(false);
                                    }
                                    newScoreList.add(score);
                                }
                                break;
                            case 1:
                                if (labelList.contains(hdnum)) {
                                    if (list.contains(matchKey)) {
                                        score.setFollow(true);
                                    } else {
                                        score.setFollow(false);
                                    }
                                    newScoreList.add(score);
                                }
                                break;
                            case 2:
                                if (labelList.contains(hjnum)) {
                                    if (list.contains(matchKey)) {
                                        score.setFollow(true);
                                    } else {
                                        score.setFollow(false);
                                    }
                                    newScoreList.add(score);
                                }
                                break;
                            default:
                                break;

                        }
                    }
                }
            }
        }
        buffer.delete(0, buffer.length());
        // The title reads " date text (n场比赛)": with matchDate d, text t and three kept matches it
        // is " d t (3场比赛)", so n counts the filtered matches, not all of them.
        String matchDate = scoreList.getMatchDate();
        String text = scoreList.getText();
        buffer.append(" ");
        buffer.append(matchDate);
        buffer.append(" ");
        buffer.append(text);
        buffer.append(" ");
        buffer.append("(");
        int newScoreListsize = newScoreList.size();
        buffer.append(newScoreListsize);
        buffer.append("场比赛");
        buffer.append(")");

        // Every kept match gets the same title string.
        for (JkLiveScore score : newScoreList) {
            score.setTopTitle(buffer.toString());
        }


        NewEditionScoreActivitynew activity = (NewEditionScoreActivitynew) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs the game list as JSON under this tag on each delivery.
                Log.i("====数据哈===",new Gson().toJson(gameList));
                // The date, game and handicap lists go through as received; only the score list is
                // filtered.
                view.returnScoreList(type, dateAllList, dateDCList, dateJCList, dateZCList, gameList, dxList, jiaoqiuList, rangqiuList, newScoreList, isRefresh, data);
            }
        });

    }


    /**
     * Adds chileData to updataList when its gameBelong bit mask fits the tab at position, setting
     * lineid from the matching line id. Bit 1 pairs with position 4 (zc id), 2 with 3 (dc id), 4
     * with 2 (jc id), 8 with 1 (empty id), and position 0 accepts any value with an empty id.
     * Example: gameBelong "6" is added at position 3 with the dc id and at 2 with the jc id, but
     * not at 4. Empty gameBelong adds nothing; non-numeric text throws NumberFormatException.
     */
    private void getSaishiSaiXuan(int position, JkLiveScore chileData, List<JkLiveScore> updataList) {
        String gameBelong = chileData.getGameBelong();
        if (!TextUtils.isEmpty(gameBelong)) {
            int gameBelong1 = Integer.parseInt(gameBelong);
            if ((gameBelong1 & 0x0001) == 1 && position == 4) {
                chileData.setLineid(chileData.getZcLineId());
                updataList.add(chileData);
            } else if ((gameBelong1 & 0x0002) == 2 && position == 3) {
                chileData.setLineid(chileData.getDcLineId());
                updataList.add(chileData);
            } else if ((gameBelong1 & 0x0004) == 4 && position == 2) {
                chileData.setLineid(chileData.getJcLineId());
                updataList.add(chileData);
            } else if ((gameBelong1 & 0x0008) == 8 && position == 1) {
                chileData.setLineid("");
                updataList.add(chileData);
            } else if (position == 0) {
                chileData.setLineid("");
                updataList.add(chileData);
            }
        }

    }

    /**
     * Nothing is started or stopped here; requests are made only by the explicit methods above.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * The preferences passed in are ignored by this presenter.
     */
    @Override
    public void setSharedPreState(SharedPreferences sharedPreferences) {

    }

}
