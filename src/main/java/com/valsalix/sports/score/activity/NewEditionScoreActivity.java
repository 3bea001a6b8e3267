/*
 * Shows a live score list with a goal broadcast strip, tab and league filters, and a header of
 * matches the user has picked in search. A Timer posts a refresh message every 8000 ms and a
 * worker thread posts a countdown tick every second, and MyHandler runs both on the main thread. A
 * refresh goes through requestScoreLiveList to the presenter, which answers through the view
 * callbacks returnScoreList, returnScoreNoList and setMySpecialMatchList. Follow and cancel
 * actions go to the presenter, and their success callbacks reload the follow list and then the
 * scores. The callbacks read shared fields such as scoreType, userToken, followList and
 * saishiMids, so a reply for a tab that is no longer selected is dropped.
 */
package com.valsalix.sports.score.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.score.BaseActivity;
import com.valsalix.sports.score.adapter.NewEditionScoreAdapter;
import com.valsalix.sports.score.adapter.ToastAdapter;
import com.valsalix.sports.score.manager.CustomLinearLayoutManager;
import com.valsalix.sports.score.mvp.NewEditionScoreContract;
import com.valsalix.sports.score.mvp.NewEditionScorePresenter;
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

public class NewEditionScoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NewEditionScoreContract.NewEditionScoreView, View.OnClickListener {

    public static final String KEY_TIME = "key_time";
    public static final String KEY_MODE = "key_mode";

    /**
     * App-private preferences; requestScoreLiveList reads the selected match ids from them on
     * every request, and onResume recreates the handle if it is null.
     */
    SharedPreferences sp = null;

    private RecyclerView recyclerView;
    private TextView tv_empty_view; //空布局
    private NewEditionScoreAdapter adapter;//赛事

    private LinearLayout ll_search;//搜索按钮
    private ImageView iv_setting;//设置按钮
    private ImageView iv_back;//返回按钮
    private ImageView iv_screen;//筛选按钮
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_basketball;

    /**
     * Filled from each accepted returnScoreList; the filter button checks gameList for null to
     * tell whether any data has arrived yet.
     */
    List<JkValueItem> gameList;
    List<JkValueItem> daxiaoList;
    List<JkValueItem> jiaoqiuList;
    List<JkValueItem> rangqiuList;
    List<JkLiveScore> showNextScoreList;


    /**
     * Set before each cancel request so setMySpecialMatchList ignores header results that arrive
     * in between; cancelUserMatchJoinSuccess and onResume clear it.
     */
    private boolean isClickDelectedJoinFlag = false;//点击取消参与的标记,取消参与后禁止matchjoin

    /**
     * Assigned only through setPresenter, which the presenter calls while it is built in
     * findViewById; every listener that uses it depends on that having happened.
     */
    NewEditionScoreContract.NewScorePresenter mPresenter;


    /**
     * Message codes for MyHandler.what: 0 refreshes scores, 1 reloads follows and then scores, 2
     * is the one-second countdown tick.
     */
    private static final int REQUEST_DATA = 0;

    private static final int REFRESH_TIME = 2;

    private static final int REQUEST_FOLLOW_LIST_DATA = 1;
    /**
     * Period of the score refresh timer in milliseconds.
     */
    private static final int REFRESH_DELAY_TIME = 8000;

    /**
     * Request codes that onActivityResult tells apart; the search screen is started with 4.
     */
    private static final int SCORE_SCREEN_REQUEST = 3;
    private static final int SCORE_SHAISHI_REQUEST = 4;


    /**
     * An empty token means no logged-in user; onResume, getFollowList and the follow click handler
     * all fill it from the login user.
     */
    String userToken = "";


    private Timer mTimer;

    private JkLiveScorePageV2 localObj;


    //4:关注
    private int scoreType = 1;


    /**
     * Raw follow list from the last resultFollowList, passed to the presenter with every score
     * request.
     */
    private ArrayList followList;

    /**
     * Refresh flag from the last resultFollowList, passed on to getFollowListLiveScore.
     */
    private boolean isRefresh;

    private ToastAdapter toastAdapter;

    /**
     * Time of the last back press that showed the exit toast, used by exit to detect a second
     * press within 2000 ms.
     */
    private long mExitTime;
    /**
     * Group header decoration built by initDecoration; returnScoreList removes the old one before
     * adding a new one, so headers do not stack up.
     */
    private SectionDecoration decoration;
    private FrameLayout frameLayouts;
    private TextView tvBjdc;
    private TextView tvFootBall;
    private TextView tvData;
    private ScoreTabLayoutView stv_tablyout;
    private ScoreLiveHeadView scoreLiveHeadView;
    /**
     * League picked in the tab view; its key becomes leagueId for every tab except 4.
     */
    private JkValueItem scoreSelectItem;
    private String backMid;
    private int isShowTab;

    /**
     * Selected match ids kept in preferences; when not empty they keep the empty view hidden, set
     * hasMid on the decoration and allow the header view.
     */
    private String saishiMids;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_edition_score);
    }

    @Override
    protected void findViewById() {

        //进球播报
        RecyclerView toastList = (RecyclerView) findViewById(R.id.goal_toast);
        // The goal broadcast list cannot be scrolled vertically and does not take part in nested
        // scrolling, so it only shows what the adapter holds.
        CustomLinearLayoutManager toastLayoutManager = new CustomLinearLayoutManager(mContext);
        toastLayoutManager.setmCanVerticalScroll(false);
        toastList.setLayoutManager(toastLayoutManager);
        toastList.setNestedScrollingEnabled(false);
        List<JkLiveScore> toastDatas = new ArrayList<JkLiveScore>();
        toastAdapter = new ToastAdapter(mContext, toastDatas);
        toastList.setAdapter(toastAdapter);


        setSwipeBackEnable(false);

        // Same preference file that onResume falls back to; both places must use the same name so
        // the stored ids match.
        sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);

        saishiMids = sp.getString("search_score_select_mids","");
        // The presenter hands itself over through setPresenter.
        new NewEditionScorePresenter(this, this);




        // Built in code rather than from the layout; it is attached to the list only as the
        // adapter header.
        scoreLiveHeadView = new ScoreLiveHeadView(this);


        tvFootBall = (TextView) findViewById(R.id.tv_football);
        tvBjdc = (TextView) findViewById(R.id.tv_lq);
        tvData = (TextView) findViewById(R.id.tv_data);
        tvFootBall.setOnClickListener(this);
        tvBjdc.setOnClickListener(this);
        tvData.setOnClickListener(this);



        stv_tablyout = (ScoreTabLayoutView) findViewById(R.id.stv_tablyout);

        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        iv_screen = (ImageView) findViewById(R.id.iv_screen);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.jk_red_e94444, R.color.color_fd9b27, R.color.jk_blue_29a4ea);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewEditionScoreAdapter(this, false);
        // Item changes are told not to resize the RecyclerView, which saves relayout on each
        // refresh.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, 0, 0, 0);


        // Header view actions: follow toggles like a list item, and the delete actions set
        // isClickDelectedJoinFlag before asking the presenter to cancel.
        scoreLiveHeadView.setSoreLiveHeadViewListener(new SoreLiveHeadViewListener() {
            @Override
            public void scoreLiveHeadFollowListener(JkLiveScore item, boolean isFollow) {
                // isFollow true means the match is already followed, so the click cancels it;
                // false stores it.
                if (isFollow){
                    mPresenter.cancelStoreLiveMatch(userToken, item.getMatchKey(), item);
                }else {
                    mPresenter.storeLiveMatch(userToken, item.getMatchKey(), item);
                }
            }

            @Override
            public void delectOverOnRefresh() {
                onRefresh();
            }

            @Override
            public void delectOverOnRefresh(int joinId) {
                isClickDelectedJoinFlag = true;
                mPresenter.cancelUserMatchJoin(userToken, joinId);

            }

            // The header is removed at once with addHeaderView(null), before the cancel-all reply
            // arrives.
            @Override
            public void removeHeadPosition() {
                isClickDelectedJoinFlag = true;
                adapter.addHeaderView(null);
                mPresenter.cancelUserMatchJoinAll(userToken);

            }
        });

        // Posted so the spinner is turned on after the layout is attached and measured.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });


        stv_tablyout.setOnclickScoreTabLayoutListener(new ScoreTabLayoutView.OnclickScoreTabLayoutListener() {


            @Override
            public void selectPosition(int position) {

                // Tab 4 is the follow tab: it asks for a login when there is no token and hides
                // the filter icon; other tabs show the icon again. Picking a tab does not refresh
                // by itself.
                scoreType = position;
                if (position == 4) {

                    if (TextUtils.isEmpty(userToken)){
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivity.this);
                    }

                    iv_screen.setVisibility(View.INVISIBLE);
                } else {
                    if (iv_screen.getVisibility() == View.INVISIBLE){
                        iv_screen.setVisibility(View.VISIBLE);
                    }
                }

                // Clears the stored tab selection for the newly picked type, so the next request
                // for it starts from defaults.
                NewEditionScoreBundle.instance.clearMapValue(scoreType);
            }

            // A new league filter scrolls to the top, shows the spinner and refreshes at once.
            @Override
            public void selectPositionItem(JkValueItem valueItem) {
                scoreSelectItem = valueItem;
                recyclerView.scrollToPosition(0);
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

        tv_basketball = (TextView) findViewById(R.id.tv_basketball);

    }

    /**
     * ARGB colors: plain white for the selected tab, and white with alpha 0xb3 (179 of 255, about
     * 70 percent) for the others.
     */
    private final int selectColor = 0xffffffff;  //选中的字体白色
    private final int defaultColor = 0xb3ffffff;
    /**
     * Positions 0, 1 and 2 bold one of the three text tabs, color it white and put the arrow under
     * it; the other two get normal style, dimmed color and the spacer drawable in the same bottom
     * slot. Any other position changes nothing. Bounds are set first because setCompoundDrawables
     * draws with the drawable's own bounds.
     */
    private void setTabAttr(int position) {
        Drawable jiantou = ContextCompat.getDrawable(this, R.drawable.icon_white_triangle);
        Drawable space = ContextCompat.getDrawable(this, R.drawable.icon_space);
        jiantou.setBounds(0, 0, jiantou.getMinimumWidth(), jiantou.getMinimumHeight());
        space.setBounds(0, 0, space.getMinimumWidth(), space.getMinimumHeight());
        if (position == 0) {
            tvFootBall.setCompoundDrawables(null, null, null, jiantou);
            tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvFootBall.setTextColor(selectColor);

            tvBjdc.setCompoundDrawables(null, null, null, space);
            tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvBjdc.setTextColor(defaultColor);

            tvData.setCompoundDrawables(null, null, null, space);
            tvData.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvData.setTextColor(defaultColor);
        } else if (position == 1) {
            tvBjdc.setCompoundDrawables(null, null, null, jiantou);
            tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvBjdc.setTextColor(selectColor);

            tvFootBall.setCompoundDrawables(null, null, null, space);
            tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvFootBall.setTextColor(defaultColor);

            tvData.setCompoundDrawables(null, null, null, space);
            tvData.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvData.setTextColor(defaultColor);
        } else if (position == 2) {
            tvData.setCompoundDrawables(null, null, null, jiantou);
            tvData.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvData.setTextColor(selectColor);

            tvFootBall.setCompoundDrawables(null, null, null, space);
            tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvFootBall.setTextColor(defaultColor);

            tvBjdc.setCompoundDrawables(null, null, null, space);
            tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvBjdc.setTextColor(defaultColor);
        }
    }


    /**
     * Created in a field initializer while the activity is built on the main thread, so messages
     * are handled on the main looper.
     */
    private MyHandler mHandler = new MyHandler(NewEditionScoreActivity.this);


    /**
     * The timer task posts REQUEST_DATA only while this is true; onResume sets it and onPause
     * clears it.
     */
    private boolean mTimerFlag = true;

    /**
     * Holds the activity only weakly and returns at once if it has been collected.
     */
    private class MyHandler extends Handler {
        private WeakReference<NewEditionScoreActivity> weakReference;

        public MyHandler(NewEditionScoreActivity activity) {
            this.weakReference = new WeakReference<NewEditionScoreActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {


            final NewEditionScoreActivity newEditionScoreActivity = weakReference.get();
            if (newEditionScoreActivity == null) {
                return;
            }

            switch (msg.what) {
                case REQUEST_DATA:

                    onRefresh();

                    break;

                // After a follow change the follow list is fetched again; its reply,
                // resultFollowList, requests the scores as well, and onRefresh here asks once more
                // directly.
                case REQUEST_FOLLOW_LIST_DATA:

                    getFollowList(true);

                    onRefresh();

                    break;
                // One-second tick that moves the time shown in the list rows and in the header
                // view.
                case REFRESH_TIME:


                    adapter.countDown();
                    scoreLiveHeadView.countDown();

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void processLogic() {
        mTimer = new Timer();
        // Delay 0 makes the first refresh run at once, then every 8000 ms. The task runs on the
        // Timer thread, so it only posts to the handler and never touches views.
        mTimer.schedule(mTimerTask, 0, REFRESH_DELAY_TIME);
    }

    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mTimerFlag) {
                mHandler.sendEmptyMessage(REQUEST_DATA);
            }
        }
    };

    @Override
    protected void setListener() {


        iv_setting.setOnClickListener(this);
        iv_screen.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        ll_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_basketball.setOnClickListener(this);
        // List row callbacks for follow clicks, opening a match, sound and the goal broadcast.
        adapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
            @Override
            public void onClickFollowListener(JkLiveScore item) {

                // The follow state is read before the login check so the toggle uses the state the
                // row showed when clicked.
                final boolean isFollow = item.isFollow();
                // If reading the login user throws, a login screen is started and the click ends;
                // the second check below also covers an empty token returned without an exception.
                if (TextUtils.isEmpty(userToken)) {
                    try {
                        userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivity.this);
                        return;
                    }
                }


                if (TextUtils.isEmpty(userToken)){
                    SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivity.this);
                    return;
                }


                if (isFollow){
                    mPresenter.cancelStoreLiveMatch(userToken, item.getMatchKey(), item);
                }else {
                    mPresenter.storeLiveMatch(userToken, item.getMatchKey(), item);
                }
            }

            @Override
            public void onClickNextPageListener(JkLiveScore item) {

                // Opens the detail screen for the row by match key and mid.
                LiveScoreDetailActivity.actionStart(mContext, item.getMatchKey(), item.getMid());

            }

            @Override
            public void playVoice() {
                PlayMediaUtils.playAudio(NewEditionScoreActivity.this);
            }

            @Override
            public void delectLocalMids(String mid, int joinId,int size) {

            }

            // Shows the goal list and, 4000 ms later, clears that same list object and notifies
            // the adapter, so the broadcast disappears after four seconds.
            @Override
            public void showGoalToast(final List<JkLiveScore> data) {
                toastAdapter.setList(data);//显示进球播报

                toastAdapter.notifyDataSetChanged();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        toastAdapter.notifyDataSetChanged();
                    }
                }, 4000);   //4000为4秒

            }
        });
    }

    @Override
    protected void onResume() {
        // Resume restarts the timer posts and the countdown thread, reloads the token and follow
        // list, and passes the preferences to the adapter, the header view and the presenter.
        super.onResume();


        mTimerFlag = true;
        try {
            userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }


        startCountDownTimer();
        // The follow list reply calls resultFollowList, which in turn requests the score list.
        getFollowList(true);
        if (sp == null) {
            sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        }

        adapter.setToastType(sp);
        scoreLiveHeadView.setToastSpType();
        mPresenter.setSharedPreState(sp);

        stv_tablyout.dismiss();
        // Clears any cancel still pending so header results are accepted again after resume.
        isClickDelectedJoinFlag = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops new timer posts and drops a queued REQUEST_DATA; other queued codes are left in
        // the queue.
        mTimerFlag = false;
        mHandler.removeMessages(REQUEST_DATA);
        adapter.setStopVoiceAndToast();
        stopCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and drops the task and handler, then frees media playback and clears
        // the stored tab selections.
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
    protected void getDataAgain() {

    }


    public void initTab() {
    }


    @Override
    public void onClick(View view) {

        // Clicks that come too quickly after the previous one are ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_search) {//搜索
            Intent intent = new Intent(this, ScoreSearchActivity.class);
            // Started for result with code 4; onActivityResult reads backMid from the reply.
            startActivityForResult(intent, SCORE_SHAISHI_REQUEST);
        } else if (id == R.id.iv_setting) {//设置
            startActivity(new Intent(mContext, LiveScoreSettingActivity.class));
        } else if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.iv_screen) {//筛选
            // Before any score data has arrived, the filter button only shows a slow-network
            // toast.
            if (gameList == null) {
                ToastManager.showShortToast(this, "网速有点慢~");
            }
        } else if (id == R.id.tv_basketball) {
            // Opens the basketball screen through an implicit VIEW intent with a custom URI.
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://mainHost/mainDetail")));
        } else if (id == R.id.tv_football) {
            select(0);
        } else if (id == R.id.tv_lq) {
            select(1);
        } else if (id == R.id.tv_data) {
            select(2);
        }
    }

    public void select(int position) {

    }

    /**
     * Swipe-to-refresh, the timer, the handler and the header callbacks all end up here.
     */
    @Override
    public void onRefresh() {
        requestScoreLiveList();
    }

    /**
     * Fills the token from the login user if it is empty; when that fails the presenter is called
     * with an empty token.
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

    /**
     * Re-reads the selected ids on each call so a change made on the search screen is used.
     * leagueId is sent only when a league is chosen and the tab is not 4. Tab keys, index and show
     * flag come from the stored selection for scoreType and default to null, 0 and 0. Two requests
     * go out: the score list and the header match list.
     */
    private void requestScoreLiveList() {

        saishiMids = sp.getString("search_score_select_mids","");

        String leagueId = "";
        if (scoreSelectItem != null && scoreType != 4) {
            leagueId = scoreSelectItem.getKey();
        }

        ArrayList<String> tabs = null;

        int tabIndex = 0;
        int isShowTab = 0;

        NewEditionScoreBundle.SelectKeyBean selectKeyBean = NewEditionScoreBundle.getInstance().getSelectMap(scoreType);
        if (selectKeyBean != null) {
            tabs = selectKeyBean.getSelectKey();
            isShowTab = selectKeyBean.getIsShowTab();
            tabIndex = selectKeyBean.getTabIndex();
        }

        mPresenter.getFollowListLiveScore(userToken, leagueId,scoreType,isRefresh,followList,tabs,tabIndex,isShowTab);
        mPresenter.getMySpecialMatchList(userToken,saishiMids ,followList );
    }

    @Override
    public void returnScoreList(int scoreType, List<JkValueItem> dateAllList
            , List<JkValueItem> dateDCList, List<JkValueItem> dateJCList, List<JkValueItem> dateZCList
            , List<JkValueItem> gameList, List<JkValueItem> daxiaoList, List<JkValueItem> jiaoqiuList
            , List<JkValueItem> rangqiuList, List<JkLiveScore> showNextScoreList, boolean isRefresh, JkLiveScorePageV2 localObj) {


        // Replies for a tab that is no longer selected are dropped. For example, a request made on
        // tab 1 that returns after the user moved to tab 4 is ignored.
        if (this.scoreType != scoreType) {

            return;
        }

        // The old decoration still refers to the previous list, so it is removed before
        // initDecoration adds one for the new list.
        recyclerView.removeItemDecoration(decoration);




        this.gameList = gameList;
        this.daxiaoList = daxiaoList;
        this.jiaoqiuList = jiaoqiuList;
        this.rangqiuList = rangqiuList;
        this.showNextScoreList = showNextScoreList;
        this.localObj = localObj;


        stv_tablyout.setData(dateAllList, dateDCList, dateJCList, dateZCList);

        initDecoration(showNextScoreList);
        returnScoreNoList(showNextScoreList);

    }

    @Override
    public void returnScoreNoList(List<JkLiveScore> scoreList) {

        // Stops the spinner first, then updates the empty view and gives the list to the adapter
        // with the current type.
        swipeRefreshLayout.setRefreshing(false);

        showEmptyView(scoreList);
        adapter.setNewData(scoreList, scoreType);


    }

    /**
     * The empty text is shown only when the list is empty, no ids are selected and the header view
     * holds no matches; tab 4 gets the follow wording. A header with content keeps the empty view
     * hidden.
     */
    private void showEmptyView(List<JkLiveScore> scoreList) {
        if (scoreList.size() <= 0) {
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

    /**
     * Group names and group views come from each row's top title; negative or out-of-range
     * positions return null. The header height is 30 dp converted to pixels.
     */
    private void initDecoration(final List<JkLiveScore> scoreList) {
        boolean hasMid = TextUtils.isEmpty(saishiMids) ? false : true;
        decoration = SectionDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                if (position < 0) {
                    return null;
                }
                if (scoreList.size() > position) {
                    return scoreList.get(position).getTopTitle();
                }
                return null;
            }


            @Override
            public View getGroupView(int position) {
                if (position >= 0) {
                    if (scoreList.size() > position) {
                        // Inflated with no parent, since the decoration only draws the view.
                        View view = getLayoutInflater().inflate(R.layout.item_score_group, null, false);
                        ((TextView) view.findViewById(R.id.tv)).setText(scoreList.get(position).getTopTitle());
                        ((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.score_data);
                        return view;
                    }
                }
                return null;
            }

        }).setGroupHeight(DensityUtil.dip2px(this, 30)).setHasMid(hasMid).build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void storeLiveMatchSuccess(String storeMessage, JkLiveScore data) {

        ToastManager.showShortToast(this, storeMessage);


        // A successful follow reloads the follow list and then the scores through the handler.
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);

    }

    @Override
    public void cancelStoreLiveMatchSuccess(String cancelStoreMessage, JkLiveScore data) {

        ToastManager.showShortToast(this, cancelStoreMessage);
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    /**
     * 赛事头部显示
     */
    @Override
    public void setMySpecialMatchList(String specialMids,List<JkLiveScore> scoreList) {
        // The header is updated only when the reply's ids still match the current selection and no
        // cancel is pending; it is attached when ids are selected or the reply has matches.
        if (saishiMids.equals(specialMids) && !isClickDelectedJoinFlag){
            scoreLiveHeadView.setMySpecialMatchList(scoreList,scoreType,View.VISIBLE);
            if (!TextUtils.isEmpty(saishiMids) || scoreList.size()>0)adapter.addHeaderView(scoreLiveHeadView);
        }
    }

    @Override
    public void cancelUserMatchJoinSuccess(boolean status,int joinId) {
        // Clears the pending cancel flag before refreshing, so the new header result is accepted.
        isClickDelectedJoinFlag = false;
        onRefresh();

    }

    @Override
    public void showError(int errorCode) {
        ToastManager.showErrorToast(this, errorCode);
        // Stops the spinner so a failed request does not leave it running.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(NewEditionScoreContract.NewScorePresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Loop condition of the countdown thread; stopCountDown clears it.
     */
    private boolean mCountDownTag = true;
    private Thread mCountDownThread;

    /**
     * Each call starts a new thread that sleeps 1000 ms and then posts REFRESH_TIME, so the first
     * tick comes about one second after resume. The loop ends once stopCountDown clears
     * mCountDownTag and interrupts the thread.
     */
    private void startCountDownTimer() {
        mCountDownTag = true;
        mCountDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mCountDownTag) {
                        // stopCountDown's interrupt wakes the sleep with an InterruptedException,
                        // which the catch below takes, ending the thread.
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(REFRESH_TIME);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, for example when the screen is left with back, changes nothing.
        if (data == null) {
            return;
        }

        if (requestCode == SCORE_SCREEN_REQUEST) {
            isShowTab = data.getIntExtra("isShowTab", 0);
        }else if (requestCode == SCORE_SHAISHI_REQUEST){

            backMid = data.getStringExtra("backMid");

            // An empty backMid removes the header; otherwise the header view is attached again.
            if (TextUtils.isEmpty(backMid)){
                adapter.addHeaderView(null);
            }else {
                adapter.addHeaderView(scoreLiveHeadView);
            }

        }

        // Turning on the spinner in code does not call onRefresh; the list is reloaded by the next
        // refresh from the timer or another path.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    public void exit() {
        // A second press within 2000 ms of the toast finishes the screen. For example, presses at
        // 0 ms and 1500 ms finish it; presses at 0 ms and 2500 ms show the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastManager.showShortToast(this, "再按一次退出即刻猜球");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            super.finish();
        }
    }

    private void hideFragments(FragmentTransaction ft) {

    }

    @Override
    public void refreshSuccess() {
    }

    @Override
    public void showRefreshAnim() {

    }

}
