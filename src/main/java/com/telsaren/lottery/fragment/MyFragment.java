/*
 * Shows live match scores in a swipe-to-refresh RecyclerView and keeps them current by sending
 * requests to a presenter and rendering what it calls back with. A refresh runs onRefresh, then
 * requestScoreLiveList, then two presenter requests; results come back in returnScoreList,
 * returnScoreNoList and setMySpecialMatchList. MyHandler runs the repeating work in one queue:
 * once processLogic runs, a Timer posts a full refresh every 8 seconds, a background thread posts
 * a countdown tick each second while the fragment is resumed, and a successful follow or unfollow
 * posts a follow-list reload. The static scoreType holds the selected tab, and results for any
 * other tab are dropped.
 */
package com.telsaren.lottery.fragment;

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

import com.telsaren.lottery.EventPhone;
import com.telsaren.lottery.NewEditionScorePresenternew;
import com.telsaren.lottery.R;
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
import com.valsalix.sports.score.fragment.BaseFragment;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Use the {@link MyFragment#newInstance} factory method to create an instance
 * of this fragment.
 */
public class MyFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, NewEditionScoreContract.NewEditionScoreView {
    /**
     * Bundle key under which newInstance stores its argument; onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Selected tab index, static so every instance and outside callers share one value. Tab 4 is
     * the followed-matches tab: it asks for login, hides the screen button, sends no league key
     * and uses its own empty-list text.
     */
    public static int scoreType = 1;//比分类型
    // 延时刷新时间
    private static final int REFRESH_DELAY_TIME = 8000;

    // 更新比分逻辑
    private static final int REQUEST_DATA = 0;
    // 更新关注数据
    private static final int REQUEST_FOLLOW_LIST_DATA = 1;
    // 更新时间
    private static final int REFRESH_TIME = 2;
    // 比分筛选
    private static final int SCORE_SCREEN_REQUEST = 3;
    // 赛事搜索
    private static final int SCORE_SHAISHI_REQUEST = 4;
    /**
     * Main score list adapter; scoreLiveHeadView is attached to it as a header when there are
     * special matches or an active match filter.
     */
    private NewEditionScoreAdapter adapter;
    // 筛选项
    List<JkValueItem> gameList;
    // 大小项
    List<JkValueItem> daxiaoList;
    // 角球项
    List<JkValueItem> jiaoqiuList;
    // 让球项
    List<JkValueItem> rangqiuList;
    // 显示接下来的赛事
    List<JkLiveScore> showNextScoreList;
    private JkLiveScorePageV2 localObj;

    private RecyclerView recyclerView;

    private ImageView iv_setting;
    private ImageView iv_screen;

    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout ll_search;

    /**
     * Last follow list delivered by resultFollowList; both presenter requests in
     * requestScoreLiveList receive it.
     */
    private ArrayList followList;
    /**
     * Current section-header decoration; returnScoreList removes it before initDecoration builds a
     * new one, so headers are not drawn twice.
     */
    private SectionDecoration decoration;
    private View mView;
    private TextView tv_empty_view;
    public static final String KEY_TIME = "key_time";
    public static final String KEY_MODE = "key_mode";
    // 是否开启倒计时
    private boolean mCountDownTag = true;
    /**
     * Thread started by startCountDownTimer in onResume and interrupted by stopCountDown in
     * onPause.
     */
    private Thread mCountDownThread;
    /**
     * An empty value means no logged-in user. It is reread in onResume and fetched lazily before
     * follow actions and follow-list requests.
     */
    String userToken = "";
    /**
     * Refresh flag from the latest resultFollowList, forwarded to getFollowListLiveScore.
     */
    private boolean isRefresh;
    private ImageView iv_back;
    private TextView tv_basketball;
    private ScoreLiveHeadView scoreLiveHeadView;
    /**
     * Set before a delete of joined matches is sent, so a special-match result arriving meanwhile
     * does not put the header back. It is cleared by cancelUserMatchJoinSuccess and onResume.
     */
    private boolean isClickDelectedJoinFlag = false;//是否点击清除已加入的清除了。
    private String backMid;
    /**
     * Saved selected match ids, reread from preferences on every requestScoreLiveList. A non-empty
     * value keeps the header and hides the empty view, and it switches on the decoration's mid
     * mode.
     */
    private String saishiMids;
    private Timer mTimer;
    /**
     * Gates the Timer task: while paused the ticks still fire but post nothing.
     */
    private boolean mTimerFlag = true;
    /**
     * Created with the no-argument Handler constructor, so it delivers on the looper of the thread
     * that constructs the fragment; Timer and countdown work reach the views through it.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Time of the last back press seen by exit().
     */
    private long mExitTime;
    private ScoreTabLayoutView stv_tablyout;
    /**
     * Last item picked in the tab layout; its key becomes the league key except on tab 4.
     */
    private JkValueItem scoreSelectItem;
    /**
     * Assigned only through setPresenter. Every presenter call here dereferences it unchecked, so
     * setPresenter must have run before any refresh or onResume.
     */
    NewEditionScoreContract.NewScorePresenter mPresenter;

    /**
     * Stores the argument in the fragment's arguments Bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public MyFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment was created without newInstance.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the root view's layout_ attributes from XML are not applied.
        mView = inflater.inflate(R.layout.activity_new_edition_scores, null);
        // Views must be bound first, because setListener attaches listeners to them.
        findViewById(mView);
        setListener();
        return mView;

    }

    private ToastAdapter toastAdapter;
    /**
     * Preferences holding the selected match ids and toast settings; onResume creates it again if
     * it is still null.
     */
    SharedPreferences sp = null;

    /**
     * Wires every view, both adapters and both listeners, and creates the presenter, which is not
     * stored here.
     */
    public void findViewById(View view) {
        RecyclerView goalToast = view.findViewById(R.id.goal_toast);
        CustomLinearLayoutManager goalLayoutManager = new CustomLinearLayoutManager(mContext);
        // The goal popup list cannot scroll vertically, so it shows only the rows that fit.
        goalLayoutManager.setmCanVerticalScroll(false);
        goalToast.setLayoutManager(goalLayoutManager);
        goalToast.setNestedScrollingEnabled(false);

        ArrayList<JkLiveScore> data = new ArrayList<>();
        toastAdapter = new ToastAdapter(mContext, data);
        goalToast.setAdapter(toastAdapter);

        sp = getActivity().getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        saishiMids = sp.getString("search_score_select_mids", "");
        // The new presenter is not kept in a field here; mPresenter is filled only when
        // setPresenter is called.
        new NewEditionScorePresenternew(this, getActivity());
        scoreLiveHeadView = new ScoreLiveHeadView(getActivity());
        stv_tablyout = view.findViewById(R.id.stv_tablyout);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        iv_screen = (ImageView) view.findViewById(R.id.iv_screen);
        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.jk_red_e94444,
                R.color.color_fd9b27,
                R.color.jk_blue_29a4ea);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_empty_view = (TextView) view.findViewById(R.id.tv_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewEditionScoreAdapter(getActivity(), false);
        // 设置固定大小
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, 0, 0, 0);

        // Header callbacks: an isFlow of true means the match is already followed, so it is
        // unfollowed; otherwise it is followed.
        scoreLiveHeadView.setSoreLiveHeadViewListener(new SoreLiveHeadViewListener() {
            @Override
            public void scoreLiveHeadFollowListener(JkLiveScore jkLiveScore, boolean isFlow) {
                if (isFlow) {
                    mPresenter.cancelStoreLiveMatch(userToken, jkLiveScore.getMatchKey(), jkLiveScore);
                } else {
                    mPresenter.storeLiveMatch(userToken, jkLiveScore.getMatchKey(), jkLiveScore);
                }
            }

            @Override
            public void delectOverOnRefresh() {
                onRefresh();
            }

            @Override
            public void delectOverOnRefresh(int joinId) {
                // The flag goes up before the cancel request so the header is not re-added until
                // cancelUserMatchJoinSuccess.
                isClickDelectedJoinFlag = true;
                mPresenter.cancelUserMatchJoin(userToken, joinId);
            }

            @Override
            public void removeHeadPosition() {
                isClickDelectedJoinFlag = true;
                // Drops the header at once, before the server confirms that every joined match was
                // removed.
                adapter.addHeaderView(null);
                mPresenter.cancelUserMatchJoinAll(userToken);
            }
        });

        // Posted so the spinner is switched on after the view has been attached and laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        stv_tablyout.setOnclickScoreTabLayoutListener(new ScoreTabLayoutView.OnclickScoreTabLayoutListener() {
            @Override
            public void selectPosition(int position) {
                Log.i("====位置====", "" + position);
                // The static tab is updated before the host, the event bus and the bundle are
                // told, so they all see the new value.
                scoreType = position;
                myListener.sendValue(position);
                EventBus.getDefault().post(new EventPhone(position));

                // Tab 4 lists followed matches, so without a token it opens login. Filtering is
                // not offered there.
                if (position == 4) {
                    if (TextUtils.isEmpty(userToken)) {
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(MyFragment.this.getActivity());
                    }
                    iv_screen.setVisibility(View.INVISIBLE);
                } else {
                    if (iv_screen.getVisibility() == View.INVISIBLE) {
                        iv_screen.setVisibility(View.VISIBLE);
                    }
                }
                NewEditionScoreBundle.instance.clearMapValue(scoreType);
            }

            @Override
            public void selectPositionItem(JkValueItem jkValueItem) {
                // Picking an item jumps to the top, shows the spinner and refreshes straight away
                // with the new league key.
                scoreSelectItem = jkValueItem;
                recyclerView.scrollToPosition(0);
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
                EventBus.getDefault().post(jkValueItem);
            }
        });
        tv_basketball = view.findViewById(R.id.tv_basketball);
    }

    /**
     * Schedules mTimerTask with no delay and an 8000 ms period; the task only posts messages, so
     * the refresh itself runs on mHandler's thread.
     */
    protected void processLogic() {
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, REFRESH_DELAY_TIME);
    }

    private MyListener myListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MyListener, or this cast throws ClassCastException.
        myListener = ((MyListener) getActivity());

    }

    /**
     * Told the tab position each time a tab is selected.
     */
    public interface MyListener {
        void sendValue(int postion);
    }

    /**
     * Clicks on the views go to onClick; swipes go to onRefresh.
     */
    protected void setListener() {
        iv_setting.setOnClickListener(this);
        iv_screen.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        ll_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_basketball.setOnClickListener(this);
        adapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
            @Override
            public void onClickFollowListener(JkLiveScore jkLiveScore) {
                boolean isFollow = jkLiveScore.isFollow();
                // Fetches the token lazily. If that throws, login is opened and the tap is
                // dropped.
                if (TextUtils.isEmpty(userToken)) {
                    try {
                        userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(MyFragment.this.getActivity());
                        return;
                    }
                }
                if (!TextUtils.isEmpty(userToken)) {
                    if (isFollow) {
                        mPresenter.cancelStoreLiveMatch(userToken, jkLiveScore.getMatchKey(), jkLiveScore);
                    } else {
                        mPresenter.storeLiveMatch(userToken, jkLiveScore.getMatchKey(), jkLiveScore);
                    }
                } else {
                    // Reached when the fetch succeeds but returns an empty token.
                    SportsApplication.getInstance().getLoginUserDoLoginForResult(MyFragment.this.getActivity());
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

            /**
             * 比赛进球弹窗显示
             */
            @Override
            public void showGoalToast(final List<JkLiveScore> data) {
                // Shows the goal rows, then 4 seconds later empties the same list and notifies the
                // adapter again.
                toastAdapter.setList(data);
                toastAdapter.notifyDataSetChanged();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        toastAdapter.notifyDataSetChanged();
                    }
                }, 4000);

            }

            @Override
            public void delectLocalMids(String mid, int joinId, int size) {

            }
        });
    }

    /**
     * Runs on the Timer's thread; it only posts REQUEST_DATA, and only while mTimerFlag is true.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mTimerFlag) {
                mHandler.sendEmptyMessage(REQUEST_DATA);
            }
        }
    };

    /**
     * Resumes ticks, rereads the token and restarts the countdown thread. Loading the follow list
     * triggers a score-list request through resultFollowList.
     */
    @Override
    public void onResume() {
        super.onResume();
        mTimerFlag = true;
        try {
            userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startCountDownTimer();
        getFollowList(true);
        if (sp == null) {
            sp = getActivity().getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        }
        adapter.setToastType(sp);
        scoreLiveHeadView.setToastSpType();
        mPresenter.setSharedPreState(sp);
        stv_tablyout.dismiss();
        isClickDelectedJoinFlag = false;

    }

    /**
     * Stops periodic refreshes by clearing the flag and dropping any queued REQUEST_DATA, then
     * ends the countdown thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        mTimerFlag = false;
        mHandler.removeMessages(REQUEST_DATA);
        adapter.setStopVoiceAndToast();
        stopCountDown();
    }

    /**
     * Cancels the Timer and drops the task and the handler, then releases the audio player and
     * clears the shared bundle's map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mTimer)
            mTimer.cancel();
        mTimer = null;
        mTimerTask = null;
        mHandler = null;
        PlayMediaUtils.destory();
        NewEditionScoreBundle.getInstance().clearMap();
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the previous one are ignored.
        if (CommonUtils.isFastClick()) {// 防止重复按钮
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_search) {
            startActivityForResult(new Intent(getActivity(), ScoreSearchActivity.class), SCORE_SHAISHI_REQUEST);
        } else if (id == R.id.iv_setting) {
            startActivity(new Intent(mContext, LiveScoreSettingActivity.class));
        } else if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.iv_screen) {
            // gameList is null until the first returnScoreList. The filter lists go to the screen
            // activity through the shared bundle singleton rather than the Intent.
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
        } else if (id == R.id.tv_basketball) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://mainHost/mainDetail")));
        }
    }

    /**
     * Called by the swipe gesture, by the handler and by listeners; the spinner state is left to
     * the callers and to the result callbacks.
     */
    @Override
    public void onRefresh() {

        requestScoreLiveList();
    }

    /**
     * If the token still cannot be read, the request is sent with an empty token.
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

    @Override
    public void resultFollowList(ArrayList followList, boolean isRefresh) {
        this.followList = followList;
        this.isRefresh = isRefresh;
        requestScoreLiveList();
    }

    public static int getScoreType() {
        return scoreType;
    }

    public static void setScoreType(int type) {
        scoreType = type;
    }

    private String mParam1;

    /**
     * Gathers the request parameters. Example: on tab 4 with an item picked, the league key stays
     * "". If the bundle holds no selection for this tab, selectKey is null and both tab values are
     * 0.
     */
    private void requestScoreLiveList() {
        saishiMids = sp.getString("search_score_select_mids", "");
        String leagueKey = "";
        if (scoreSelectItem != null) {
            if (scoreType != 4) {
                leagueKey = scoreSelectItem.getKey();
            }
        }
        ArrayList<String> selectKey = null;
        int isShowTab = 0;
        int tabIndex = 0;
        NewEditionScoreBundle.SelectKeyBean selectMap = NewEditionScoreBundle.getInstance().getSelectMap(scoreType);
        if (selectMap != null) {
            selectKey = selectMap.getSelectKey();
            isShowTab = selectMap.getIsShowTab();
            tabIndex = selectMap.getTabIndex();
        }
        mPresenter.getFollowListLiveScore(userToken, leagueKey, scoreType, isRefresh, followList, selectKey, tabIndex, isShowTab);
        // A second request for the header's special matches; setMySpecialMatchList checks the ids
        // it echoes back against saishiMids.
        mPresenter.getMySpecialMatchList(userToken, saishiMids, followList);


    }

    @Override
    public void returnScoreList(int scoreType, List<JkValueItem> spList, List<JkValueItem> daxiaoSpList,
                                List<JkValueItem> jiaoqiuSpList, List<JkValueItem> rangqiuSpList,
                                List<JkValueItem> gameList, List<JkValueItem> daxiaoList,
                                List<JkValueItem> jiaoqiuList, List<JkValueItem> rangqiuList,
                                List<JkLiveScore> showNextScoreList, boolean outOfTime, JkLiveScorePageV2 localObj) {
        // Example: a request sent on tab 1 is answered after the user has switched to tab 2; the
        // reply carries 1 and is ignored.
        if (MyFragment.scoreType != scoreType) {
            return;
        }
        recyclerView.removeItemDecoration(decoration);
        this.gameList = gameList;
        this.daxiaoList = daxiaoList;
        this.jiaoqiuList = jiaoqiuList;
        this.rangqiuList = rangqiuList;
        this.showNextScoreList = showNextScoreList;
        this.localObj = localObj;
        stv_tablyout.setData(spList, jiaoqiuSpList, daxiaoSpList, rangqiuSpList);
        initDecoration(showNextScoreList);
        returnScoreNoList(showNextScoreList);
    }

    @Override
    public void returnScoreNoList(List<JkLiveScore> showNextScoreList) {
        swipeRefreshLayout.setRefreshing(false);
        showEmptyView(showNextScoreList);
        adapter.setNewData(showNextScoreList, scoreType);
    }

    /**
     * The empty text shows only when the list is empty, no match filter is saved and the header
     * has no local matches. Example: an empty list with saved ids keeps the text hidden, because
     * the header still has content.
     */
    private void showEmptyView(List<JkLiveScore> showNextScoreList) {
        if (showNextScoreList.size() <= 0) {
            if (TextUtils.isEmpty(saishiMids) && scoreLiveHeadView.getLocalList().size() == 0) {
                //没有筛选赛事 并且没有我的赛事
                if (scoreType == 4) {
                    tv_empty_view.setText(getResources().getString(R.string.score_follow_no_match));
                } else {
                    tv_empty_view.setText(getResources().getString(R.string.score_live_no_match));
                }
                if (tv_empty_view.getVisibility() == View.GONE)
                    tv_empty_view.setVisibility(View.VISIBLE);
            } else {
                //有筛选赛事 或者 有我的内容
                if (tv_empty_view.getVisibility() == View.VISIBLE)
                    tv_empty_view.setVisibility(View.GONE);
            }
        } else {
            //有数据
            if (tv_empty_view.getVisibility() == View.VISIBLE)
                tv_empty_view.setVisibility(View.GONE);
        }
    }

    private void initDecoration(final List<JkLiveScore> liveList) {
        // Adjacent rows with the same top title share one 30 dp group header. Positions outside
        // the list return null, so no header is drawn for them.
        boolean isScreen = !TextUtils.isEmpty(saishiMids);
        decoration = SectionDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // 获取组名，用于判断是否是同一组
                if (position < 0 || liveList.size() <= position) {
                    return null;
                }
                return liveList.get(position).getTopTitle();
            }

            @Override
            public View getGroupView(int position) {
                // 获取自定定义的组View
                if (position < 0 || liveList.size() <= position) {
                    return null;
                }
                // A new header view is inflated on every call.
                View view = getLayoutInflater().inflate(R.layout.item_score_group, null, false);
                ((TextView) view.findViewById(R.id.tv)).setText(liveList.get(position).getTopTitle());
                ((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.score_data);
                return view;
            }
        }).setGroupHeight(DensityUtil.dip2px(getActivity(), 30)).setHasMid(isScreen).build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void storeLiveMatchSuccess(String msg, JkLiveScore liveScore) {
        ToastManager.showShortToast(getActivity(), msg);
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    @Override
    public void cancelStoreLiveMatchSuccess(String msg, JkLiveScore liveScore) {
        ToastManager.showShortToast(getActivity(), msg);
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    @Override
    public void refreshSuccess() {
    }

    @Override
    public void showRefreshAnim() {
    }

    @Override
    public void setMySpecialMatchList(String saishiMid, List<JkLiveScore> backScoreList) {
        if (saishiMids.equals(saishiMid)) {
            if (!isClickDelectedJoinFlag) {
                scoreLiveHeadView.setMySpecialMatchList(backScoreList, scoreType, View.VISIBLE);
                // The header is attached when a filter is saved or matches came back, even if the
                // list is empty.
                if (!TextUtils.isEmpty(saishiMids) || backScoreList.size() > 0) {
                    adapter.addHeaderView(scoreLiveHeadView);
                }
            }
        }
    }

    @Override
    public void showError(int errorCode) {
        ToastManager.showErrorToast(getActivity(), errorCode);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void cancelUserMatchJoinSuccess(boolean isSuccess, int joinId) {

        isClickDelectedJoinFlag = false;
        onRefresh();
    }

    @Override
    public void setPresenter(NewEditionScoreContract.NewScorePresenter presenter) {
        mPresenter = presenter;
    }


    // 刷新与倒计时handler逻辑
    private class MyHandler extends Handler {
        /**
         * Holds the fragment weakly; handleMessage does nothing once the fragment has been
         * collected.
         */
        private WeakReference<MyFragment> weakReference;

        public MyHandler(MyFragment fragment) {
            weakReference = new WeakReference<MyFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MyFragment fragment = weakReference.get();
            if (null == fragment) {
                return;
            }
            switch (msg.what) {
                case REQUEST_DATA:
                    onRefresh();
                    break;
                case REQUEST_FOLLOW_LIST_DATA:
                    getFollowList(true);
                    onRefresh();
                    break;
                case REFRESH_TIME:
                    // One tick per second advances the match clocks in both the list and the
                    // header.
                    adapter.countDown();
                    scoreLiveHeadView.countDown();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts a background thread that posts REFRESH_TIME every 1000 ms until stopCountDown clears
     * the flag and interrupts the thread, which ends its sleep at once.
     */
    private void startCountDownTimer() {
        mCountDownTag = true;
        mCountDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mCountDownTag) {
                        Thread.sleep(1000);
                        // Each tick is posted after the sleep, so the first arrives about 1 s
                        // after the start. An interrupt breaks the sleep and the catch ends the
                        // thread.
                        mHandler.sendEmptyMessage(REFRESH_TIME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mCountDownThread.start();
    }

    private void stopCountDown() {
        mCountDownTag = false;
        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
        }
    }


    /**
     * Set from the screen activity's result.
     */
    private int isShowTab;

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

    public void exit() {
        // Back presses more than 2000 ms apart only show the toast and restart the window.
        // Example: presses at t and t+1500 finish the activity; a press at t+2500 shows the toast
        // again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastManager.showShortToast(getActivity(), "再按一次退出即刻猜球");
            mExitTime = System.currentTimeMillis();
        } else {
            getActivity().finish();
            super.getActivity().finish();
        }
    }
}
