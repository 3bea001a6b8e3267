/*
 * Drives a live-score screen made of a swipe-to-refresh match list, a tab bar that picks the score
 * type, a header view of the user's selected matches and a short-lived goal popup list. Loading
 * starts in onResume, which asks the presenter for the follow list; resultFollowList then calls
 * requestScoreLiveList, whose two presenter queries answer through returnScoreList and
 * setMySpecialMatchList. A Handler brings work from a background count-down thread, and from a
 * Timer started by processLogic, back onto the main thread, and the lifecycle methods start and
 * stop that work. The static scoreType is state shared across instances; each list request reads
 * it, and answers for any other type are dropped.
 */
package com.soldaro.pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.score.activity.LiveScoreDetailActivity;
import com.valsalix.sports.score.activity.LiveScoreSettingActivity;
import com.valsalix.sports.score.activity.NewEditionScoreBundle;
import com.valsalix.sports.score.activity.ScoreScreenActivity;
import com.valsalix.sports.score.activity.ScoreSearchActivity;
import com.valsalix.sports.score.adapter.NewEditionScoreAdapter;
import com.valsalix.sports.score.adapter.ToastAdapter;
import com.valsalix.sports.score.manager.CustomLinearLayoutManager;
import com.valsalix.sports.score.mvp.NewEditionScoreContract;
import com.valsalix.sports.score.mvp.SoreLiveHeadViewListener;
import com.valsalix.sports.score.utils.PowerGroupListener;
import com.valsalix.sports.score.utils.SectionDecoration;
import com.valsalix.sports.score.view.ScoreLiveHeadView;
import com.valsalix.sports.score.view.ScoreTabLayoutView;
import com.valsalix.sports.util.CommonUtils;
import com.valsalix.sports.util.DensityUtil;
import com.valsalix.sports.util.PlayMediaUtils;
import com.valsalix.sports.util.ToastManager;
import com.soldaro.pay.EventPhone;
import com.soldaro.pay.NewEditionScorePresenternew;
import com.soldaro.pay.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view: it takes the refresh callback and the NewEditionScoreView
 * callbacks, and it receives its presenter through setPresenter.
 */
public class MyFragment extends com.valsalix.sports.score.fragment.BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewEditionScoreContract.NewEditionScoreView {

    /**
     * Preferences that hold the selected mids under search_score_select_mids; they are opened in
     * findViewById and reopened in onResume if still null.
     */
    SharedPreferences sp = null;

    private static final String ARG_PARAM1 = "param1";
    private View mView;//view
    private SwipeRefreshLayout swipeRefreshLayout;//刷新view
    private RecyclerView recyclerView;//数据展示view
    private NewEditionScoreAdapter adapter;
    public final static String KEY_MODE = "key_mode";
    public final static String KEY_TIME = "key_time";
    private LinearLayout ll_search;//搜索
    private ImageView iv_setting;//设置
    private ImageView iv_back;//返回
    private ImageView iv_screen;//筛选
    private TextView tv_basketball;
    private TextView tv_empty_view;
    /**
     * Every message (REQUEST_DATA, REQUEST_FOLLOW_LIST_DATA, REFRESH_TIME) goes through this
     * handler, so the three codes must stay distinct; onDestroy sets it to null.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Time of the last back press that showed the exit toast; exit compares against it.
     */
    private long mExitTime;
    private static final int REQUEST_DATA = 0;//查询比赛列表
    private static final int REQUEST_FOLLOW_LIST_DATA = 1;//查询关注的比赛
    /**
     * Activity request codes, checked in onActivityResult: 3 for the screen page and 4 for the
     * search page.
     */
    private static final int SCORE_SCREEN_REQUEST = 3;
    private static final int SCORE_SHAISHI_REQUEST = 4;

    private Timer mTimer;
    /**
     * Gates the timer task so it posts nothing while the fragment is paused; onResume sets it and
     * onPause clears it.
     */
    private boolean mTimerFlag = true;
    /**
     * Loop condition of the count-down thread; stopCountDown clears it.
     */
    private boolean mCountDownTag = true;
    private Thread mCountDownThread;
    /**
     * Runs on the Timer's own thread, so it only posts REQUEST_DATA and leaves the refresh to the
     * main-thread handler.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mTimerFlag) {
                mHandler.sendEmptyMessage(REQUEST_DATA);
            }
        }
    };
    private SectionDecoration decoration;
    private static final int REFRESH_TIME = 2;
    /**
     * 8000 ms, the period between timer-driven refreshes once processLogic has scheduled the task.
     */
    private static final int REFRESH_DELAY_TIME = 1000 * 8;
    /**
     * Last flag handed over by resultFollowList; it is passed on unchanged to
     * getFollowListLiveScore.
     */
    private boolean isRefresh;
    private ArrayList followList;
    /**
     * An empty value means no logged-in user was found; it is re-read in onResume and before
     * follow actions.
     */
    String userToken = "";
    private String mParam1;
    private int isShowTab;
    private String backMid;
    private JkValueItem scoreSelectItem;
    private ScoreTabLayoutView stv_tablyout;
    private ScoreLiveHeadView scoreLiveHeadView;
    /**
     * Set while a header-removal request is in flight, so setMySpecialMatchList ignores answers
     * until cancelUserMatchJoinSuccess or onResume clears it.
     */
    private boolean isClickDelectedJoinFlag = false;
    /**
     * Comma-free copy of the stored mids string; it is re-read from preferences on each list
     * request.
     */
    private String saishiMids;
    /**
     * Filter lists cached from the last accepted returnScoreList and handed to the screen page; a
     * null gameList means no result has arrived yet.
     */
    List<JkValueItem> gameList;
    List<JkValueItem> daxiaoList;
    List<JkValueItem> jiaoqiuList;
    List<JkValueItem> rangqiuList;
    List<JkLiveScore> showNextScoreList;
    private JkLiveScorePageV2 localObj;
    /**
     * Current tab index, static and so shared by every instance; 4 hides the screen icon, asks for
     * login when there is no token, skips the selection key and picks the follow empty text.
     */
    public static int scoreType = 1;
    private ToastAdapter toastAdapter;

    /**
     * Stores param1 in the arguments bundle, so onCreate can read it back after the system
     * recreates the fragment.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        mView = inflater.inflate(R.layout.activity_new_edition_scores, null);
        findViewById(mView);
        setListener();
        return mView;
    }

    /**
     * Runs the timer task at once and then every REFRESH_DELAY_TIME ms.
     */
    protected void processLogic() {
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, REFRESH_DELAY_TIME);
    }

    /**
     * Builds the views and the adapters, loads the stored mids and creates the presenter with this
     * fragment as its view. onCreateView calls it before setListener, which needs adapter and the
     * views to be set.
     */
    public void findViewById(View view) {
        // Goal popup list; its layout manager has vertical scrolling turned off, and nested
        // scrolling is off as well.
        final RecyclerView goal_toast = (RecyclerView) view.findViewById(com.telsaren.lottery.R.id.goal_toast);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        layoutManager.setmCanVerticalScroll(false);
        goal_toast.setLayoutManager(layoutManager);
        goal_toast.setNestedScrollingEnabled(false);
        ArrayList<JkLiveScore> list = new ArrayList<>();
        toastAdapter = new ToastAdapter(mContext, list);
        goal_toast.setAdapter(toastAdapter);
        sp = getActivity().getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        saishiMids = sp.getString("search_score_select_mids", "");
        // mPresenter is only assigned in setPresenter; later calls such as onResume use it.
        new NewEditionScorePresenternew(this, getActivity());
        scoreLiveHeadView = new ScoreLiveHeadView(getActivity());
        stv_tablyout = (ScoreTabLayoutView) view.findViewById(com.telsaren.lottery.R.id.stv_tablyout);
        ll_search = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.ll_search);
        iv_setting = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_setting);
        iv_back = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        iv_screen = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_screen);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.telsaren.lottery.R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.jk_red_e94444, R.color.color_fd9b27, R.color.jk_blue_29a4ea);

        recyclerView = (RecyclerView) view.findViewById(com.telsaren.lottery.R.id.recyclerView);
        tv_empty_view = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_empty_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewEditionScoreAdapter(getActivity(), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, 0, 0, 0);
        // Header follow taps take the same store or cancel path as list taps, but this path does
        // no login check.
        scoreLiveHeadView.setSoreLiveHeadViewListener(new SoreLiveHeadViewListener() {
            @Override public void scoreLiveHeadFollowListener(JkLiveScore jkLiveScoreAdd, boolean isCancel) {
                if (isCancel) {
                    mPresenter.cancelStoreLiveMatch(userToken, jkLiveScoreAdd.getMatchKey(), jkLiveScoreAdd);
                } else {
                    mPresenter.storeLiveMatch(userToken, jkLiveScoreAdd.getMatchKey(), jkLiveScoreAdd);
                }
            }

            @Override
            public void delectOverOnRefresh() {
                MyFragment.this.onRefresh();
            }

            @Override
            public void delectOverOnRefresh(int position) {
                // Marks the removal as pending before the request, so a list answer arriving in
                // the meantime cannot rebuild the header.
                isClickDelectedJoinFlag = true;
                mPresenter.cancelUserMatchJoin(userToken, position);
            }

            @Override
            public void removeHeadPosition() {
                isClickDelectedJoinFlag = true;
                adapter.addHeaderView(null);
                mPresenter.cancelUserMatchJoinAll(userToken);
            }
        });

        // Posted so the spinner is set after the layout has been attached.
        swipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        stv_tablyout.setOnclickScoreTabLayoutListener(new ScoreTabLayoutView.OnclickScoreTabLayoutListener() {
            @Override
            public void selectPosition(int position) {
                Log.i("====位置====", "" + position);
                // Set before sendValue and the event, so any listener that reads getScoreType sees
                // the new tab.
                scoreType = position;
                // 在当前activity中，调用回调更新fragment显示内容..
                myListener.sendValue(position);
                EventBus.getDefault().post(new EventPhone(position));
                // Tab 4 needs a login: with no token the login flow starts, and the screen icon is
                // hidden only on this tab.
                if (position == 4) {
                    if (TextUtils.isEmpty(userToken)) {
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(getActivity());
                    }
                    iv_screen.setVisibility(View.INVISIBLE);
                } else {
                    if (iv_screen.getVisibility() == View.INVISIBLE) {
                        iv_screen.setVisibility(View.VISIBLE);
                    }
                }
                // Clears the stored selection for the new tab, so requestScoreLiveList finds no
                // old keys for it.
                NewEditionScoreBundle.getInstance().clearMapValue(scoreType);
            }

            @Override
            public void selectPositionItem(JkValueItem scoreSelectItem) {
                // Saved so requestScoreLiveList can send its key; the list scrolls to the top and
                // reloads right away.
                MyFragment.this.scoreSelectItem = scoreSelectItem;
                recyclerView.scrollToPosition(0);
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                EventBus.getDefault().post(scoreSelectItem);
            }

        });
        tv_basketball = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_basketball);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MyListener, or this cast throws ClassCastException.
        myListener = (MyListener) getActivity();
    }

    ///设置监听
    protected void setListener() {
        // The fragment itself is given as the click listener, so these taps land in onClick.
        iv_setting.setOnClickListener(this);
        iv_screen.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        ll_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_basketball.setOnClickListener(this);
        adapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
            @Override
            public void onClickFollowListener(JkLiveScore jkLiveScore) {
                // The current follow state decides the action: a followed match is unfollowed and
                // the rest are followed.
                boolean isCancel = jkLiveScore.isFollow();
                // If the token is empty it is looked up once more, and a failed lookup or a still
                // empty token opens login instead.
                if (TextUtils.isEmpty(userToken)) {
                    try {
                        userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(getActivity());
                        return;
                    }
                }
                if (TextUtils.isEmpty(userToken)) {
                    SportsApplication.getInstance().getLoginUserDoLoginForResult(getActivity());
                    return;
                }
                if (isCancel) {
                    //取消关注
                    mPresenter.cancelStoreLiveMatch(userToken, jkLiveScore.getMatchKey(), jkLiveScore);
                } else {
                    //关注
                    mPresenter.storeLiveMatch(userToken, jkLiveScore.getMatchKey(), jkLiveScore);
                }
            }

            @Override
            public void onClickNextPageListener(JkLiveScore jkLiveScore) {
                LiveScoreDetailActivity.actionStart(mContext, jkLiveScore.getMatchKey(), jkLiveScore.getMid());
            }

            @Override
            public void playVoice() {
                PlayMediaUtils.playAudio(getActivity());
            }

            @Override
            public void showGoalToast(final List<JkLiveScore> data) {
                toastAdapter.setList(data);
                toastAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        data.clear();
                        toastAdapter.notifyDataSetChanged();
                    }
                }, 1000 * 4);
            }

            @Override
            public void delectLocalMids(String mid, int tagType, int position) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-enables the timer task before the first refresh of this resume.
        mTimerFlag = true;
        try {
            userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new count-down thread starts on each resume; onPause stops it.
        startCountDownTimer();
        // Starts the load chain: the follow list first, then the score and header queries from
        // resultFollowList.
        getFollowList(true);
        if(sp == null) {
            sp = getActivity().getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        }
        adapter.setToastType(sp);
        scoreLiveHeadView.setToastSpType();
        mPresenter.setSharedPreState(sp);
        stv_tablyout.dismiss();
        // Clears any removal left pending from before the pause, so header answers are accepted
        // again.
        isClickDelectedJoinFlag = false;//更新飘黄标志位

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer from posting and drops any REQUEST_DATA already queued.
        mTimerFlag = false;
        mHandler.removeMessages(REQUEST_DATA);
        adapter.setStopVoiceAndToast();
        stopCountDown();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the Timer and drops references to the task and handler; the shared bundle map is
        // cleared as well.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        mTimerTask = null;
        mHandler = null;
        PlayMediaUtils.destory();
        NewEditionScoreBundle.getInstance().clearMap();
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that CommonUtils treats as too fast are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == com.telsaren.lottery.R.id.ll_search) {
            //搜索
            Intent intent = new Intent(getActivity(), ScoreSearchActivity.class);
            // Opened for a result so that onActivityResult can set or remove the header from the
            // returned backMid.
            startActivityForResult(intent, SCORE_SHAISHI_REQUEST);

        } else if (id == com.telsaren.lottery.R.id.iv_setting) {
            //设置
            Intent intent = new Intent(mContext, LiveScoreSettingActivity.class);
            startActivity(intent);

        } else if (id == com.telsaren.lottery.R.id.iv_back) {
            //返回
            getActivity().finish();

        } else if (id == com.telsaren.lottery.R.id.iv_screen) {
            //筛选
            if (gameList != null) {
                Intent intent = new Intent(getActivity(), ScoreScreenActivity.class);
                NewEditionScoreBundle.getInstance().setGameList(gameList);
                NewEditionScoreBundle.getInstance().setDaxiaoList(daxiaoList);
                NewEditionScoreBundle.getInstance().setJiaoqiuList(jiaoqiuList);
                NewEditionScoreBundle.getInstance().setRangqiuList(rangqiuList);
                NewEditionScoreBundle.getInstance().setShowNextScoreList(showNextScoreList);
                NewEditionScoreBundle.getInstance().setScoreType(scoreType);
                startActivityForResult(intent, SCORE_SCREEN_REQUEST);
            } else {
                ToastManager.showShortToast(getActivity(), "网速有点慢~");
            }
        } else if (id == com.telsaren.lottery.R.id.tv_basketball) {
            // Opens an app deep link by URI through the system's ACTION_VIEW resolution.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://mainHost/mainDetail")));
        }
    }

    @Override
    public void refreshSuccess() {
    }

    @Override
    public void showRefreshAnim() {
    }

    /**
     * Swipe, timer and handler refreshes all reach the same request method.
     */
    @Override
    public void onRefresh() {
        requestScoreLiveList();
    }

    /**
     * The token may still be empty here; it is passed to the presenter anyway.
     */
    private void getFollowList(boolean isRefresh) {
        if (TextUtils.isEmpty(userToken)) {
            try {
                userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPresenter.getFollowList(userToken, isRefresh);
    }

    /**
     * Stores the follow list for later requests and starts the score and header queries.
     */
    @Override
    public void resultFollowList(ArrayList followList, boolean isRefresh) {
        this.followList = followList;
        this.isRefresh = isRefresh;
        requestScoreLiveList();
    }

    public static int getScoreType() {
        return scoreType;
    }

    public static void setScoreType(int scoreType) {
        MyFragment.scoreType = scoreType;
    }


    /**
     * Mids are re-read from preferences because the search page can change them. The selection key
     * is sent only outside tab 4, and tabIndex, showTab and the selected keys come from the stored
     * map for scoreType, with 0, 0 and null when none is stored.
     */
    private void requestScoreLiveList() {
        saishiMids = sp.getString("search_score_select_mids", "");
        String key = "";
        if (scoreSelectItem != null && scoreType != 4) {
            key = scoreSelectItem.getKey();
        }
        NewEditionScoreBundle.SelectKeyBean map = NewEditionScoreBundle.getInstance().getSelectMap(scoreType);
        ArrayList<String> selectKeyBean = null;
        int tabIndex = 0;
        int showTab = 0;
        if (map != null) {
            selectKeyBean = map.getSelectKey();
            showTab = map.getIsShowTab();
            tabIndex = map.getTabIndex();
        }
        //查询关注比赛
        mPresenter.getFollowListLiveScore(userToken, key, scoreType, isRefresh, followList, selectKeyBean, tabIndex, showTab);
        //查询我的专属列表
        mPresenter.getMySpecialMatchList(userToken, saishiMids, followList);
    }

    @Override
    public void returnScoreList(int returnType, List<JkValueItem> tabSaveList, List<JkValueItem> tabbisketballList, List<JkValueItem> tabFootballList, List<JkValueItem> tabEsportList, List<JkValueItem> gameList, List<JkValueItem> daxiaoList,
                                List<JkValueItem> jiaoqiuList, List<JkValueItem> rangqiuList, List<JkLiveScore> showNextScoreList, boolean isShowMain, JkLiveScorePageV2 localObj) {
        // Drops answers for a tab that is no longer shown: a tab-1 answer that arrives after a
        // switch to tab 4 is ignored.
        if (scoreType != returnType) {
            return;
        }
        // Removes the previous decoration before initDecoration adds a new one, so group headers
        // do not stack.
        recyclerView.removeItemDecoration(decoration);
        this.gameList = gameList;
        this.daxiaoList = daxiaoList;
        this.jiaoqiuList = jiaoqiuList;
        this.rangqiuList = rangqiuList;
        this.showNextScoreList = showNextScoreList;
        this.localObj = localObj;
        // The tab data are passed on in football, then basketball order, which differs from the
        // order of the parameters.
        stv_tablyout.setData(tabSaveList, tabFootballList, tabbisketballList, tabEsportList);
        initDecoration(showNextScoreList);
        returnScoreNoList(showNextScoreList);
    }

    @Override
    public void returnScoreNoList(List<JkLiveScore> returnList) {
        // Stops the spinner and feeds the list to the adapter under the current scoreType.
        swipeRefreshLayout.setRefreshing(false);
        showEmptyView(returnList);
        adapter.setNewData(returnList, scoreType);
    }

    /**
     * The empty text shows only when the list, the stored mids and the header's local list are all
     * empty. If the list is empty but mids are set, the text stays hidden because the header may
     * still have content.
     */
    private void showEmptyView(List<JkLiveScore> returnList) {
        if (returnList.size() <= 0) {
            if (TextUtils.isEmpty(saishiMids) && scoreLiveHeadView.getLocalList().size() == 0) {
                if (scoreType == 4) {
                    tv_empty_view.setText(getResources().getString(R.string.score_follow_no_match));
                } else {
                    tv_empty_view.setText(getResources().getString(R.string.score_live_no_match));
                }
                if (tv_empty_view.getVisibility() == View.GONE) {
                    tv_empty_view.setVisibility(View.VISIBLE);
                }
            } else {
                if (tv_empty_view.getVisibility() == View.VISIBLE) {
                    tv_empty_view.setVisibility(View.GONE);
                }
            }
        } else {
            if (tv_empty_view.getVisibility() == View.VISIBLE) {
                tv_empty_view.setVisibility(View.GONE);
            }
        }
    }

    private void initDecoration(final List<JkLiveScore> liveList) {
        // True when any mids are stored; the decoration is told there is a header.
        boolean isMid = TextUtils.isEmpty(saishiMids) == true ? false : true;
        decoration = SectionDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (position >= 0 && liveList.size() > position) {
                    return liveList.get(position).getTopTitle();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (position >= 0 && liveList.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.item_score_group, null, false);
                    ((TextView) view.findViewById(com.telsaren.lottery.R.id.tv)).setText(liveList.get(position).getTopTitle());
                    ((ImageView) view.findViewById(com.telsaren.lottery.R.id.iv)).setImageResource(R.drawable.score_data);
                    return view;
                } else {
                    return null;
                }
            }
        }).setGroupHeight(DensityUtil.dip2px(getActivity(), 30)).setHasMid(isMid).build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void storeLiveMatchSuccess(String msg, JkLiveScore jkLiveScore) {
        ToastManager.showShortToast(getActivity(), msg);
        // Sends REQUEST_FOLLOW_LIST_DATA, which reloads the follow list and also refreshes the
        // list.
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    @Override
    public void cancelStoreLiveMatchSuccess(String msg, JkLiveScore jkLiveScore) {
        ToastManager.showShortToast(getActivity(), msg);
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    @Override
    public void setMySpecialMatchList(String curreBackSpecial, List<JkLiveScore> curreMySpecialMatch) {
        // Ignores answers made for a mids string other than the current one, and any that arrive
        // while a removal is pending.
        if (!saishiMids.equals(curreBackSpecial) || isClickDelectedJoinFlag) {
            return;
        }
        scoreLiveHeadView.setMySpecialMatchList(curreMySpecialMatch, scoreType, 0);
        // Adds the header when mids are stored or the returned list is not empty; otherwise the
        // header is left as it is.
        if (!TextUtils.isEmpty(saishiMids) || curreMySpecialMatch.size() > 0) {
            adapter.addHeaderView(scoreLiveHeadView);
        }
    }

    @Override
    public void showError(int errorCode) {
        ToastManager.showErrorToast(getActivity(), errorCode);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void cancelUserMatchJoinSuccess(boolean success, int position) {
        isClickDelectedJoinFlag = false;
        onRefresh();
    }

    /**
     * Checks the weak reference to the fragment before it acts on any message.
     */
    private class MyHandler extends Handler {
        private WeakReference<MyFragment> weakReference;

        public MyHandler(MyFragment json) {
            weakReference = new WeakReference<MyFragment>(json);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }

            switch (msg.what) {
                case REQUEST_DATA:
                    onRefresh();
                    break;
                // Reloads the follow list, whose answer leads to a second list request on top of
                // this onRefresh.
                case REQUEST_FOLLOW_LIST_DATA:
                    getFollowList(true);
                    onRefresh();
                    break;
                case REFRESH_TIME:
                    // Moves the list and header timers on by one step, once for each second the
                    // thread sleeps.
                    adapter.countDown();
                    scoreLiveHeadView.countDown();
                    break;
            }
        }
    }

    @Override
    public void setPresenter(NewEditionScoreContract.NewScorePresenter presenter) {
        this.mPresenter = presenter;
    }
    ///////////////////////////////////////////倒计时///////////////////////////////////////////////////////
    NewEditionScoreContract.NewScorePresenter mPresenter;

    /**
     * This sends REFRESH_TIME about once a second until stopCountDown clears mCountDownTag and
     * interrupts the thread, which ends its sleep at once. Each call starts a new thread.
     */
    private void startCountDownTimer() {
        mCountDownTag = true;
        mCountDownThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The flag is checked before each sleep; an interrupt throws from sleep and
                    // ends the loop through the catch.
                    while (mCountDownTag) {
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(REFRESH_TIME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCountDownThread.start();
    }

    /**
     * The interrupt wakes a sleeping thread at once, so no further tick is sent after the current
     * one.
     */
    private void stopCountDown() {
        mCountDownTag = false;
        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
        }
    }


    ///////////////////////////////////////////倒计时///////////////////////////////////////////////////////

    /**
     * 用于fragment向activity伟指传递值
     */
    public interface MyListener {
        /**
         * Gets the newly selected tab index from the tab listener.
         */
        void sendValue(int scoreType);
    }

    private MyListener myListener;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == SCORE_SCREEN_REQUEST) {
            isShowTab = data.getIntExtra("isShowTab", 0);
        } else if (requestCode == SCORE_SHAISHI_REQUEST) {
            backMid = data.getStringExtra("backMid");
            if (TextUtils.isEmpty(backMid)) {
                adapter.addHeaderView(null);
            } else {
                adapter.addHeaderView(scoreLiveHeadView);
            }

        }
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.scrollToPosition(0);
    }

    //连续两次点击退出应用
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastManager.showShortToast(getActivity(), "再按一次退出即刻猜球");
            mExitTime = System.currentTimeMillis();
        } else {
            getActivity().finish();
            getActivity().finish();
        }
    }
}
