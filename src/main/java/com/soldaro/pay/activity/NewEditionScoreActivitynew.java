/*
 * Drives a live-score screen with football, basketball and data pager tabs, a swipe-to-refresh
 * list of match scores, a header of matches chosen through search, and a small goal-toast list.
 * Requests start in requestScoreLiveList and go to mPresenter, and the presenter answers through
 * the view callbacks resultFollowList, returnScoreList, returnScoreNoList and
 * setMySpecialMatchList. While resumed, a Timer asks for a reload every eight seconds and a
 * countdown thread ticks the on-screen timers each second, and both hand their work to MyHandler
 * on the main thread. Sticky EventBus events and the filter bar change scoreType or
 * scoreSelectItem and then start a reload. setListener, processLogic and onResume use the views,
 * adapter and preferences that findViewById creates, so findViewById has to run first.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.pay.EventPhone;
import com.soldaro.pay.NewEditionScorePresenternew;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyFragmentAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.fragment.DataFragment;
import com.soldaro.pay.fragment.LqFragment;
import com.soldaro.pay.fragment.MyFragment;
import com.soldaro.pay.util.TablayoutUtil;
import com.soldaro.pay.view.HomeCustomerServiceView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh listener, click listener, presenter view and MyFragment.MyListener, so
 * every callback lands on the fields shared below.
 */
public class NewEditionScoreActivitynew extends com.valsalix.sports.score.BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NewEditionScoreContract.NewEditionScoreView ,View.OnClickListener, MyFragment.MyListener {


    private TextView tv_basketball;
    private TextView tvFootBall;

    //足球界面
    private MyFragment footBallFragment;
    //篮球界面
    private LqFragment basketBallFragment;
    private LqFragment dataFragment;
    private ImageView iv_back;
    private NewEditionScoreAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private boolean isRefresh;
    private FrameLayout frameLayouts;
    private ToastAdapter toastAdapter;
    List<String> titles = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Filled only from the screen activity's result extra "isShowTab", defaulting to 0 when the
     * extra is missing.
     */
    private int isShowTab = 0;
    NewEditionScoreContract.NewScorePresenter mPresenter;
    private ScoreLiveHeadView scoreLiveHeadView;
    private TextView tv_empty_view;
    List<JkValueItem> gameList = new ArrayList<>();//设置2里面玩法类型
    List<JkValueItem> daxiaoList = new ArrayList<>();//设置2里面大小球
    List<JkValueItem> jiaoqiuList = new ArrayList<>();//设置2里面交球
    List<JkValueItem> rangqiuList = new ArrayList<>();//设置2里面让球
    List<JkLiveScore> showNextScoreList = new ArrayList<>();//设置2里面下一场是否复选
    private SectionDecoration decoration;
    /**
     * Match ids read from the shared preferences key "search_score_select_mids" and reread on
     * every request; when non-empty they keep the header shown, mark the section decoration with
     * setHasMid and suppress the empty-list text.
     */
    private String saishiMids;
    SharedPreferences sp = null;
    private TextView tvBjdc;
    private TextView tvData;
    private ImageView iv_setting;
    private ScoreTabLayoutView stv_tablyout;
    private ImageView img_seach;
    private LinearLayout ll_search;
    /**
     * Current filter chosen in the tab bar or sent as a sticky event; its key is sent with each
     * request unless scoreType is 4.
     */
    private JkValueItem scoreSelectItem;
    private ImageView iv_screen;
    private String backMid;
    private JkLiveScorePageV2 localObj;
    public static final String KEY_TIME = "key_time";
    public static final String KEY_MODE = "key_mode";
    private HomeCustomerServiceView cus_server;

    public void select(int position) {

    }

    private void setTabAttr(int index) {

    }

    public void initTab() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_newscore);
    }

    @Override
    public void showRefreshAnim() {

    }

    @Override
    public void refreshSuccess() {

    }

    @Override
    protected void getDataAgain() {

    }
    /**
     * Sticky, so the last EventPhone posted before registration is delivered as soon as register
     * runs; the call state becomes scoreType and the reload goes through the handler rather than
     * straight to onRefresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCallEvent(EventPhone event) {
        scoreType = event.getCallState();
        mHandler.sendEmptyMessage(REQUSET_DATA);
        Log.i("=========", scoreType + "");
    }

    /**
     * Sets the filter, shows the spinner and refreshes at once, then queues a second refresh
     * through REQUSET_DATA on the handler.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCallsEvent(JkValueItem jkValueItem) {
        scoreSelectItem = jkValueItem;
        Log.i("===我是JkValueItem====", new Gson().toJson(jkValueItem));
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        mHandler.sendEmptyMessage(REQUSET_DATA);
    }

    /**
     * Called back by MyFragment; it only changes scoreType, so the new type takes effect on the
     * next request, such as the next timer tick.
     */
    @Override
    public void sendValue(int position) {
        scoreType = position;
    }

    /**
     * Null checks let this run before any fragment has been created.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (footBallFragment != null) {
            transaction.hide(footBallFragment);
        }
        if (basketBallFragment != null) {
            transaction.hide(basketBallFragment);
        }
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
    }

    @Override
    protected void findViewById() {
        // The goal-toast list starts empty and cannot be scrolled; showGoalToast later fills it
        // for four seconds.
        RecyclerView goal_toast = (RecyclerView) findViewById(com.telsaren.lottery.R.id.goal_toast);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(mContext);
        layoutManager.setmCanVerticalScroll(false);
        goal_toast.setLayoutManager(layoutManager);
        goal_toast.setNestedScrollingEnabled(false);//禁止嵌套滚动
        ArrayList<JkLiveScore> toasts = new ArrayList<>();
        toastAdapter = new ToastAdapter(mContext, toasts);
        goal_toast.setAdapter(toastAdapter);
        setSwipeBackEnable(false);
        //客服
        titles.add("足球");
        titles.add("篮球");
        titles.add("数据");
        cus_server = (HomeCustomerServiceView) findViewById(com.telsaren.lottery.R.id.cus_server);
        cus_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkToLogin()){
                    UserInfo userInfo=((LotteryApplication) getApplication()).getUserInfo();
                    Intent intent = new Intent(NewEditionScoreActivitynew.this, KeFuWebView.class);
                    intent.putExtra("userName", userInfo.getUserName());
                    startActivity(intent);
                }

            }
        });
        //初始化关注列表Mid
        sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        // Read here so the first request already knows about searched matches;
        // requestScoreLiveList reads the same key again each time.
        saishiMids = sp.getString("search_score_select_mids", "");
        // Only the view and context are passed; mPresenter is set later through setPresenter, and
        // later code calls mPresenter without a null check.
        new NewEditionScorePresenternew(this, this);
        scoreLiveHeadView = new ScoreLiveHeadView(this);
        tvFootBall = (TextView) findViewById(com.telsaren.lottery.R.id.tv_football);
        tvBjdc = (TextView) findViewById(com.telsaren.lottery.R.id.tv_lq);
        tvData = (TextView) findViewById(com.telsaren.lottery.R.id.tv_data);
        tvFootBall.setOnClickListener(this);
        tvBjdc.setOnClickListener(this);
        tvData.setOnClickListener(this);
        stv_tablyout = (ScoreTabLayoutView) findViewById(com.telsaren.lottery.R.id.stv_tablyout);
        ll_search = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_search);
        img_seach = (ImageView) findViewById(com.telsaren.lottery.R.id.img_seach);
        iv_setting = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_setting);
        iv_back = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) findViewById(com.telsaren.lottery.R.id.view_pager);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyFragment());
        fragments.add(new LqFragment());
        fragments.add(new DataFragment());

        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(fragments, titles, getSupportFragmentManager(), NewEditionScoreActivitynew.this);
        viewPager.setAdapter(fragmentAdapter);
        tabLayout = (TabLayout) findViewById(com.telsaren.lottery.R.id.tab_layout_navi);
        // Posted so the margins are set after setupWithViewPager below has created the tab views
        // that setIndicator walks.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 10, 10);
            }
        });
        tabLayout.setupWithViewPager(viewPager);


        // Swaps the selected tab for a bold text view carrying the same title; onTabUnselected
        // clears the custom view so the tab falls back to its default look.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = LayoutInflater.from(NewEditionScoreActivitynew.this)
                        .inflate(R.layout.tab_item_text, null);
                TextView tv = (TextView) view;
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setText(tab.getText());
                tab.setCustomView(tv);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        iv_screen = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_screen);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.telsaren.lottery.R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.jk_red_e94444, R.color.color_fd9b27,
                R.color.jk_blue_29a4ea);
        recyclerView = (RecyclerView) findViewById(com.telsaren.lottery.R.id.recyclerView);
        tv_empty_view = (TextView) findViewById(com.telsaren.lottery.R.id.tv_empty_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewEditionScoreAdapter(this, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setPadding(0, 0, 0, 0);
        // Called after the adapter and tab wiring are in place, before the header and filter
        // listeners are attached.
        TablayoutUtil.build(tabLayout);
        scoreLiveHeadView.setSoreLiveHeadViewListener(new SoreLiveHeadViewListener() {
            @Override
            public void scoreLiveHeadFollowListener(JkLiveScore score, boolean addFollow) {
                // addFollow true means the match is already followed, so the presenter is asked to
                // cancel, the same rule the list adapter applies to isFollow.
                if (addFollow) {
                    mPresenter.cancelStoreLiveMatch(userToken, score.getMatchKey(), score);
                } else {
                    mPresenter.storeLiveMatch(userToken, score.getMatchKey(), score);
                }
            }

            @Override
            public void delectOverOnRefresh() {
                onRefresh();
            }

            @Override
            public void delectOverOnRefresh(int userMatchid) {
                // While this flag is true, setMySpecialMatchList ignores incoming header data, so
                // a late response cannot bring back matches just removed;
                // cancelUserMatchJoinSuccess and onResume clear it.
                isClickDelectedJoinFlag = true;
                mPresenter.cancelUserMatchJoin(userToken, userMatchid);
            }

            @Override
            public void removeHeadPosition() {
                isClickDelectedJoinFlag = true;
                // Passing null takes the header out of the list at once, before the server call to
                // cancel every joined match returns.
                adapter.addHeaderView(null);
                mPresenter.cancelUserMatchJoinAll(userToken);
            }
        });
        // The first load is posted so it runs after the layout pass, and the spinner is set after
        // the request starts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                NewEditionScoreActivitynew.this.onRefresh();
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        stv_tablyout.setOnclickScoreTabLayoutListener(new ScoreTabLayoutView.OnclickScoreTabLayoutListener() {
            @Override
            public void selectPosition(int position) {
                // Tab position 4 sends users without a token to the login flow and hides the
                // screen filter icon, and any other position shows the icon again.
                if (position == 4) {
                    if (TextUtils.isEmpty(userToken)) {
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivitynew.this);
                    }
                    iv_screen.setVisibility(View.INVISIBLE);
                } else {
                    if (iv_screen.getVisibility() == View.INVISIBLE) {
                        iv_screen.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void selectPositionItem(JkValueItem jkValueItem) {
                Log.i("===哈哈哈===", new Gson().toJson(jkValueItem));
                scoreSelectItem = jkValueItem;
                recyclerView.scrollToPosition(0);
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        tv_basketball = (TextView) findViewById(com.telsaren.lottery.R.id.tv_basketball);
        // Registered alongside the bold-text listener added earlier; the filter and search icons
        // are shown only on the first pager tab, position 0.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position==0){
                    iv_screen.setVisibility(View.VISIBLE);
                    img_seach.setVisibility(View.VISIBLE);
                }else {
                    iv_screen.setVisibility(View.GONE);
                    img_seach.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Registration comes last because sticky events are delivered during register, and their
        // handlers use swipeRefreshLayout and the handler, which are ready by this point.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns true only when the application reports a logged-in user; otherwise it opens
     * LoginActivity and returns false, and the caller does nothing more.
     */
    public boolean checkToLogin() {
        if (!((LotteryApplication) getApplication()).getHasLogin()) {
            Intent loginIntent = new Intent();
            loginIntent.setClass(NewEditionScoreActivitynew.this, LoginActivity.class);
            startActivity(loginIntent);
            return false;
        }
        return true;
    }

    @Override
    protected void processLogic() {
        // The first run is at delay 0, then every 8000 ms; each run only posts a message, and only
        // while mTimerFlag is true.
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, REFRESH_DELAY_TIME);
    }

    /**
     * Reads TabLayout's private field mTabStrip through reflection and gives each tab child zero
     * width with weight 1, so the tabs share the width equally, plus left and right margins in
     * dip.
     */
    public void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts with the system display metrics. For example 10 dip at density 2.0 gives 20 px,
        // and the cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }


    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example 3 dip at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dip2px(int dip) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5);
    }

    @Override
    protected void setListener() {
        iv_setting.setOnClickListener(this);
        iv_screen.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        ll_search.setOnClickListener(this);
        img_seach.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_basketball.setOnClickListener(this);
        // The adapter reports follow taps, row taps, goal sounds and goal toasts through this
        // listener.
        adapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
            @Override
            public void onClickFollowListener(JkLiveScore score) {
                boolean isFollow = score.isFollow();
                // A missing token is fetched again from the login user; if that lookup throws, or
                // the token is still empty, the login flow starts and no follow request is sent.
                if (TextUtils.isEmpty(userToken)) {
                    try {
                        userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
                    }catch (Exception e){
                        e.printStackTrace();
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivitynew.this);
                        return;
                    }
                }
                if (TextUtils.isEmpty(userToken)) {
                    SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivitynew.this);
                    return;
                }
                if (isFollow) {//取消关注方法
                    mPresenter.cancelStoreLiveMatch(userToken, score.getMatchKey(), score);
                } else { //增加关注
                    mPresenter.storeLiveMatch(userToken, score.getMatchKey(), score);
                }
            }

            @Override
            public void onClickNextPageListener(JkLiveScore score) {
                String matchKey = score.getMatchKey();
                LiveScoreDetailActivity.actionStart(mContext, matchKey, score.getMid());
            }

            @Override
            public void playVoice() {
                PlayMediaUtils.playAudio(NewEditionScoreActivitynew.this);
            }

            @Override
            public void showGoalToast(final List<JkLiveScore> data) {
                toastAdapter.setList(data);
                toastAdapter.notifyDataSetChanged();
                // The handler is created on the main thread, so after 4000 ms the list passed in
                // is emptied there and the toast adapter is told to redraw, which hides the goal
                // toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        toastAdapter.notifyDataSetChanged();
                    }
                }, 4000);
            }

            @Override
            public void delectLocalMids(String s, int LocalPosition, int scoretype) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets the Timer task post reloads again; onPause sets the flag to false, but the Timer
        // itself keeps running.
        mTimerFlag = true;
        try {
            userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
        }catch (Exception e){
            e.printStackTrace();
        }
        startCountDownTimer();
        // Starts the chain getFollowList, then resultFollowList, then requestScoreLiveList, so the
        // score list is fetched with the latest follow list after each resume.
        getFollowList(true);
        if (sp == null) {
            sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        }
        // The adapter, header view and presenter reload their toast and sound settings from
        // preferences on each resume, so changes made on the settings screen apply here.
        adapter.setToastType(sp);
        scoreLiveHeadView.setToastSpType();
        mPresenter.setSharedPreState(sp);
        stv_tablyout.dismiss();
        // Cleared so header data is accepted again after coming back to the screen.
        isClickDelectedJoinFlag = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops timer-driven reloads and the countdown thread while the screen is not visible.
        mTimerFlag = false;
        adapter.setStopVoiceAndToast();
        stopCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and cancels the Timer, then drops the task and handler
        // references and clears the shared NewEditionScoreBundle map.
        EventBus.getDefault().unregister(this);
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
        // isFastClick debounces rapid taps, so a quick second tap on any of these views is
        // ignored.
        if (CommonUtils.isFastClick()) return;
        int i = v.getId();
        if (i == com.telsaren.lottery.R.id.ll_search) {
            Intent searchIntent = new Intent(NewEditionScoreActivitynew.this, ScoreSearchActivity.class);
            startActivityForResult(searchIntent, SCORE_SHAISHI_REQUEST);
        } else if (i == com.telsaren.lottery.R.id.iv_setting) {
            startActivity(new Intent(mContext, LiveScoreSettingActivity.class));
        } else if (i == com.telsaren.lottery.R.id.iv_back) {
            finish();
        } else if (i == com.telsaren.lottery.R.id.iv_screen) {
            // The filter lists go through the NewEditionScoreBundle singleton instead of intent
            // extras, together with the current scoreType, and the result comes back under
            // SCORE_SCREEN_REQUEST.
            if (gameList != null) {
                Intent intent = new Intent(NewEditionScoreActivitynew.this, ScoreScreenActivity.class);
                NewEditionScoreBundle.getInstance().setGameList(gameList);
                NewEditionScoreBundle.getInstance().setDaxiaoList(daxiaoList);
                NewEditionScoreBundle.getInstance().setJiaoqiuList(jiaoqiuList);
                NewEditionScoreBundle.getInstance().setRangqiuList(rangqiuList);
                NewEditionScoreBundle.getInstance().setShowNextScoreList(showNextScoreList);
                Log.i("====我是数据===", new Gson().toJson(gameList));
                NewEditionScoreBundle.getInstance().setScoreType(scoreType);
                startActivityForResult(intent, SCORE_SCREEN_REQUEST);
            } else {
                ToastManager.showShortToast(NewEditionScoreActivitynew.this, "网速有点慢~");
            }
        } else if (i == com.telsaren.lottery.R.id.tv_basketball) {
            // Opens the URI with ACTION_VIEW, so whichever activity handles that scheme and host
            // is started.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("scheme://mainHost/mainDetail")));
        } else if (i == com.telsaren.lottery.R.id.tv_football) {
            select(0);
        } else if (i == com.telsaren.lottery.R.id.tv_lq) {
            select(1);
        } else if (i == com.telsaren.lottery.R.id.tv_data) {
            select(2);
        } else if (i == com.telsaren.lottery.R.id.img_seach) {
            Intent searchIntent = new Intent(NewEditionScoreActivitynew.this, ScoreSearchActivity.class);
            startActivityForResult(searchIntent, SCORE_SHAISHI_REQUEST);
        }

    }


    @Override
    public void onRefresh() {
        requestScoreLiveList();
    }

    /**
     * Tries once more to get a token if none is cached; an empty token is still passed to the
     * presenter when the lookup fails.
     */
    private void getFollowList(boolean isFirstRequest) {
        if (TextUtils.isEmpty(userToken)) {
            try {
                userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        mPresenter.getFollowList(userToken, isFirstRequest);
    }

    @Override
    public void resultFollowList(ArrayList followList, boolean isFirstRequest) {
        this.followList = followList;
        isRefresh = isFirstRequest;
        requestScoreLiveList();
    }

    /**
     * Every refresh path ends here: swipe, timer, filter change, event, and a follow-list result.
     */
    private void requestScoreLiveList() {
        saishiMids = sp.getString("search_score_select_mids", "");
        String selectKey = "";
        // scoreType 4 sends no filter key even when a filter item is set.
        if (scoreSelectItem != null && scoreType != 4) {
            selectKey = scoreSelectItem.getKey();
        }
        int selectTabIndex = 0;
        int isShow = 0;
        ArrayList<String> gameKeyList = null;
        // Per-type choices saved in NewEditionScoreBundle supply the game keys, tab index and show
        // flag; with no saved entry these stay null, 0 and 0.
        NewEditionScoreBundle.SelectKeyBean bean = NewEditionScoreBundle.getInstance().getSelectMap(scoreType);
        if (bean != null) {
            gameKeyList = bean.getSelectKey();
            isShow = bean.getIsShowTab();
            selectTabIndex = bean.getTabIndex();
        }
        swipeRefreshLayout.setRefreshing(true);
        Log.i("====数据====", scoreType + "");
        // Two independent requests go out: the score list for scoreType and the header's
        // special-match list for saishiMids, both using the same follow list.
        mPresenter.getFollowListLiveScore(userToken, selectKey, scoreType, isRefresh,
                followList, gameKeyList, selectTabIndex, isShow);
        mPresenter.getMySpecialMatchList(userToken, saishiMids, followList);
    }


    @Override
    public void returnScoreList(int type, List<JkValueItem> monthSelects,
                                List<JkValueItem> timeSelects, List<JkValueItem> leagueSelects,
                                List<JkValueItem> gameMode, List<JkValueItem> gameList, List<JkValueItem> daxiaoList,
                                List<JkValueItem> jiaoqiuList, List<JkValueItem> rangqiuList, List<JkLiveScore> showNextScoreList,
                                boolean isFirstRequest,JkLiveScorePageV2 obj) {
        // Drops results for a type other than the current one, so a slow reply for a tab the user
        // already left cannot replace the list.
        if(scoreType != type) return;
        // The old decoration is removed before initDecoration adds a new one; without this each
        // response would stack another header decoration on the list.
        recyclerView.removeItemDecoration(decoration);
        this.gameList = gameList;
        Log.i("===我是数据1111===", new Gson().toJson(gameList));
        this.daxiaoList = daxiaoList;
        this.jiaoqiuList = jiaoqiuList;
        this.rangqiuList = rangqiuList;
        this.showNextScoreList = showNextScoreList;
        this.localObj = obj;
        stv_tablyout.setData(monthSelects, timeSelects, leagueSelects, gameMode);
        initDecoration(showNextScoreList);
        returnScoreNoList(showNextScoreList);
    }

    @Override
    public void returnScoreNoList(List<JkLiveScore> showList) {
        swipeRefreshLayout.setRefreshing(false);
        showEmptyView(showList);
        adapter.setNewData(showList, scoreType);
    }

    /**
     * The empty text is shown only when the list is empty, no searched mids are stored and the
     * header has no local matches, with the follow-specific message for scoreType 4; in every
     * other case it is hidden.
     */
    private void showEmptyView(List<JkLiveScore> showList) {
        if (showList.size() <= 0) {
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
     * Builds a sticky group header from each row's getTopTitle, 30 dip high; positions outside the
     * list return null.
     */
    private void initDecoration(final List<JkLiveScore> list) {
        boolean isFollowMid = false;
        if (!TextUtils.isEmpty(saishiMids)) {
            isFollowMid = true;
        }
        decoration = SectionDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于区分沉浸标题
                if (position >= 0 && list.size() > position) {
                    return list.get(position).getTopTitle();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (position >= 0 && list.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.item_score_group, null, false);
                    TextView tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv);
                    tv.setText(list.get(position).getTopTitle());
                    ImageView iv = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv);
                    iv.setImageResource(R.drawable.score_data);
                    return view;
                } else {
                    return null;
                }
            }
        }).setGroupHeight(DensityUtil.dip2px(this, 30)).setHasMid(isFollowMid).build();
        // Always paired with the removal in returnScoreList, so the list holds one decoration at a
        // time.
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void storeLiveMatchSuccess(String msg, JkLiveScore score) {
        ToastManager.showShortToast(NewEditionScoreActivitynew.this, msg);
        // FOLLOW_SUCCESS and REQUSET_FOLLOW_LIST_DATA are both 1, so MyHandler handles this as a
        // follow-list reload followed by a refresh.
        mHandler.sendEmptyMessage(FOLLOW_SUCCESS);
    }

    @Override
    public void cancelStoreLiveMatchSuccess(String msg, JkLiveScore score) {
        ToastManager.showShortToast(NewEditionScoreActivitynew.this, msg);
        mHandler.sendEmptyMessage(FOLLOW_SUCCESS);
    }

    @Override
    public void setMySpecialMatchList(String mids, List<JkLiveScore> list) {

        // Accepts the result only if it was for the mids stored now and no delete is in progress;
        // the header is added when mids are stored or the returned list is non-empty.
        if (saishiMids.equals(mids) && !isClickDelectedJoinFlag) {
            scoreLiveHeadView.setMySpecialMatchList(list, scoreType, 0);
            if (!TextUtils.isEmpty(saishiMids) || list.size() > 0) {
                adapter.addHeaderView(scoreLiveHeadView);
            }
        }

    }

    @Override
    public void showError(int errorMark) {
        ToastManager.showErrorToast(NewEditionScoreActivitynew.this, errorMark);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Ends the delete state set by the header listener and reloads so the header shows what the
     * server now holds.
     */
    @Override
    public void cancelUserMatchJoinSuccess(boolean isSuccess, int loaclPosition) {
        isClickDelectedJoinFlag = false;
        onRefresh();
    }

    @Override
    public void setPresenter(NewEditionScoreContract.NewScorePresenter presenter) {
        this.mPresenter = presenter;
    }

    
    /**
     * Keeps only a weak reference to the activity and skips messages once it is gone; the three
     * message codes map to refresh, follow-list reload plus refresh, and a one-second countdown
     * tick.
     */
    private class MyHandler extends Handler {
        private WeakReference<NewEditionScoreActivitynew> weakReference;

        public MyHandler(NewEditionScoreActivitynew activity) {
            weakReference = new WeakReference<NewEditionScoreActivitynew>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewEditionScoreActivitynew lotteryActivity = weakReference.get();
            if (lotteryActivity == null) {
                return;
            }
            switch (msg.what) {
                case REQUSET_DATA:
                    onRefresh();
                    break;
                case REQUSET_FOLLOW_LIST_DATA:
                    getFollowList(true);
                    onRefresh();
                    break;
                case REFRESH_TIME:
                    // Sent once per second by the countdown thread; the adapter and header view
                    // update their running timers.
                    adapter.countDown();
                    scoreLiveHeadView.countDown();
                    break;
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so every message, including
     * those from the Timer and countdown threads, is handled on the main thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    private Timer mTimer;
    /**
     * Runs on the Timer's own thread, so it only posts REQUSET_DATA and leaves the view work to
     * the handler.
     */
    private TimerTask mTimerTask = new TimerTask() {
        public void run() {
            if (mTimerFlag) {
                mHandler.sendEmptyMessage(REQUSET_DATA);

            }
        }
    };
    private long mExitTime;
    private static final int REQUSET_DATA = 0;
    private static final int REQUSET_FOLLOW_LIST_DATA = 1;
    private boolean mTimerFlag = true;
    private boolean mCountDownTag = true;
    /**
     * Volatile so that each countdown thread sees when a newer thread replaces it and leaves its
     * loop after its current sleep.
     */
    private volatile Thread mCountDownThread;
    String userToken = "";
    private ArrayList followList;
    /**
     * Milliseconds between timer-driven reloads, 8 seconds.
     */
    private static final int REFRESH_DELAY_TIME = 8000;
    private static final int REFRESH_TIME = 2;
    /**
     * Request codes that onActivityResult uses to tell the filter screen (3) apart from the search
     * screen (4).
     */
    private static final int SCORE_SCREEN_REQUEST = 0x3;
    private static final int SCORE_SHAISHI_REQUEST = 0x4;
    private static final int FOLLOW_SUCCESS = 0x1;
    private boolean isClickDelectedJoinFlag = false;
    private final int defaultColor = 0xb3ffffff;
    private final int selectColor = 0xffffffff;
    /**
     * The score category used for requests, bundle lookups and response filtering; it starts at 1
     * and changes through EventPhone events and sendValue.
     */
    private int scoreType = 1;
    /**
     * Every call starts a new thread. It sends REFRESH_TIME after each one-second sleep for as
     * long as mCountDownTag stays true and it is still the latest countdown thread.
     */
    private void startCountDownTimer() {
        mCountDownTag = true;
        Thread countDown = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mCountDownTag && mCountDownThread == Thread.currentThread()) {
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(REFRESH_TIME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The field is set before start, so the new thread passes its own loop check on its first
        // pass.
        mCountDownThread = countDown;
        countDown.start();
    }

    /**
     * Only lowers the flag; the running thread sees it after its current one-second sleep, so at
     * most one more tick can arrive.
     */
    private void stopCountDown() {
        mCountDownTag = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent changes nothing here, and the spinner and scroll below are
        // skipped too.
        if (data == null) return;
        if (requestCode == SCORE_SCREEN_REQUEST) {
            isShowTab = data.getIntExtra("isShowTab", 0);
        } else if (requestCode == SCORE_SHAISHI_REQUEST) {
            backMid = data.getStringExtra("backMid");
            // An empty backMid from search removes the header, and any other value shows it.
            if (TextUtils.isEmpty(backMid)) {
                adapter.addHeaderView(null);
            } else {
                adapter.addHeaderView(scoreLiveHeadView);
            }
        }
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs two presses within 2000 ms. For example, a press at t=0 shows the toast and stores the
     * time, and a second press at t=1500 ms closes the activity, while one at t=2500 ms only shows
     * the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastManager.showShortToast(NewEditionScoreActivitynew.this, "再按一次退出即刻猜球");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            super.finish();
        }
    }
}
