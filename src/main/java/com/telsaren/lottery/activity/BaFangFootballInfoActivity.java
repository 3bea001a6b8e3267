/*
 * Shows a football match screen: a collapsing header with the two teams, score or kick-off time
 * and three odds values, above eight tabbed fragments that all receive the match identifiers from
 * the launching Intent. onCreate reads the extras, binds views, builds the fragments and
 * listeners, then selects a starting tab. While the activity is resumed, a background thread posts
 * REFRESH_TAG to MyHandler every six seconds; the handler, running on the main looper, calls
 * getHeaderData. getHeaderData asks the lottery service for the header, parses the reply with Gson
 * and fills the views through setHeaderData. A swipe-to-refresh gesture is forwarded only to the
 * visible fragment, and only if it implements RefreshInterface.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.FragPagerAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.football.AnalysisFragment;
import com.telsaren.lottery.fragment.football.BaoliaoFragment;
import com.telsaren.lottery.fragment.football.BetfairFragment;
import com.telsaren.lottery.fragment.football.EuropeanOddsFragment;
import com.telsaren.lottery.fragment.football.PlateFragment;
import com.telsaren.lottery.fragment.football.RankFragment;
import com.telsaren.lottery.fragment.football.ScoreEventFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.serializable.BaFangInfoHeaderBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PicassoUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaFangFootballInfoActivity extends AppCompatActivity {
    private static final String TAG = BaFangFootballInfoActivity.class.getSimpleName();

    /**
     * Created in onCreate on the main thread, so its messages are handled on the main looper even
     * though the refresh thread sends them.
     */
    private MyHandler mHandler;

    /**
     * Intent extra naming the tab to open first; its value must equal one of the tab title
     * constants below, or the first page is used.
     */
    public final static String DEFAULT_SELECT_TAB_KEY = "default_select_tab";

    public static final String SHIJIAN_TAB = "事件";
    public static final String FENXI_TAB = "分析";
    public static final String BAOLIAO_TAB = "爆料";
    public static final String OUPEI_TAB = "欧赔";
    public static final String YAPAN_TAB = "亚盘";
    public static final String DAXIAO_TAB = "大小";
    public static final String BIFA_TAB = "必发";
    public static final String PAIMING_TAB = "排名";

    /**
     * Pause in milliseconds between header refreshes, so one request goes out every 6 seconds.
     */
    private static final int REFRESH_DELAY = 6000;

    private SwipeRefreshLayout mRefreshLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mTitleTextView;
    private TextView mTitleLeftTextView;
    private TextView mTitleRightTextView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView mHostHeaderImage;
    private ImageView mGuestHeaderImage;


    private TextView tv_matchHost;
    private TextView tv_matchGuest;
    private TextView tv_des;
    private ImageView iv_animation_live;
    private TextView tv_time;
    private TextView tv_host_guest_score;//主客队比分，或者vs
    private TextView tv_other;

    private TextView tv_win;//胜
    private TextView tv_flat;//平
    private TextView tv_lose;//负

    private FragPagerAdapter mPagerAdapter;
    /**
     * Fixes the page order: position i in the ViewPager shows mFragments.get(i) under
     * mTabTitles.get(i), and onCreate finds the starting page by indexOf on this list.
     */
    private List<String> mTabTitles = Arrays.asList(SHIJIAN_TAB, FENXI_TAB, BAOLIAO_TAB, OUPEI_TAB, YAPAN_TAB, DAXIAO_TAB, BIFA_TAB, PAIMING_TAB);
    private List<Fragment> mFragments = new ArrayList<>();


    private String mHostName;
    private String mGuestName;
    private String animateUrl;
    /**
     * Copied from Intent extras in onCreate and reused unchanged for every header request and for
     * the fragment factories.
     */
    private String mid,xid,score,expect,lottid,matchKey;
    private CustomLoadingProgressDialog mProgressDialog;

    /**
     * Written on the main thread by startRefresh and stopRefresh and read by the refresh thread,
     * hence volatile.
     */
    private volatile boolean refreshable = true;
    /**
     * Always holds the newest refresh thread; older threads compare themselves with it and leave
     * their loop once replaced.
     */
    private volatile Thread mRefreshThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ba_fang_football_info);

        mHandler = new MyHandler(this);
        Intent intent = getIntent();
        mid = intent.getStringExtra("mid");
        xid =intent.getStringExtra("xid");
        score = intent.getStringExtra("score");
        expect = intent.getStringExtra("expect");
        lottid = intent.getStringExtra("lottid");
        matchKey = intent.getStringExtra("matchKey");

        initView();
        initFragment();
        initListener();

        String tab = intent.getStringExtra(DEFAULT_SELECT_TAB_KEY);
        if (tab == null || "".equals(tab)) tab = SHIJIAN_TAB;
        // A missing or unknown tab name gives -1, which ViewPager clamps to page 0, the same page
        // as the "事件" default.
        int index = mTabTitles.indexOf(tab);
        mViewPager.setCurrentItem(index);
    }

    private void initView() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolBar);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mTitleLeftTextView = (TextView) findViewById(R.id.tv_title_left);
        mTitleRightTextView = (TextView) findViewById(R.id.tv_title_right);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mHostHeaderImage = (ImageView) findViewById(R.id.iv_host);
        mGuestHeaderImage = (ImageView) findViewById(R.id.iv_guest);

        tv_matchHost = (TextView) findViewById(R.id.tv_matchHost);
        tv_matchGuest = (TextView) findViewById(R.id.tv_matchGuest);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_host_guest_score = (TextView) findViewById(R.id.tv_host_guest_score);
        tv_other = (TextView) findViewById(R.id.tv_other);

        tv_win = (TextView) findViewById(R.id.tv_win);
        tv_flat = (TextView) findViewById(R.id.tv_flat);
        tv_lose = (TextView) findViewById(R.id.tv_lose);

        iv_animation_live = (ImageView) findViewById(R.id.iv_animation_live);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * Builds one fragment per title in list order, so fragment indexes match tab indexes; the same
     * factory serves "欧赔" and "大小", told apart by its first argument, 0 or 1.
     */
    private void initFragment() {
        for (int i = 0; i < mTabTitles.size(); i++) {
            switch (mTabTitles.get(i)){
                case SHIJIAN_TAB://事件
                    mFragments.add(ScoreEventFragment.newInstance(mid,lottid,expect,xid,matchKey));
                    break;
                case BAOLIAO_TAB://爆料
                    mFragments.add(BaoliaoFragment.newInstance(mid));
                    break;
                case PAIMING_TAB://排名
                    mFragments.add(RankFragment.newInstance(mid));
                    break;
                case FENXI_TAB://分析
                    mFragments.add(AnalysisFragment.newInstance(mTabTitles.get(i),mid));
                    break;
                case OUPEI_TAB://欧赔
                    mFragments.add(EuropeanOddsFragment.newInstance(0,mid));
                    break;
                case YAPAN_TAB://亚盘
                    mFragments.add(PlateFragment.newInstance(mid));
                    break;
                case DAXIAO_TAB://大小
                    mFragments.add(EuropeanOddsFragment.newInstance(1,mid));
                    break;
                case BIFA_TAB://必发
                    mFragments.add(BetfairFragment.newInstance(mid));
                    break;
                default:
                    mFragments.add(TestFragment.newInstance(mTabTitles.get(i)));
                    break;
            }
        }
        // setupWithViewPager must follow setAdapter so the TabLayout can take its tab labels from
        // the adapter.
        mPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), this, mTabTitles, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

    }

    private void initListener() {
        // Switches the title bar by collapse state: 0 means fully expanded, and an offset whose
        // absolute value reaches the total scroll range, e.g. -300 against a range of 300, means
        // fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    mTitleTextView.setText("八方情报站");
                    // Pull-to-refresh is enabled only in this fully expanded state; both other
                    // branches disable it.
                    mRefreshLayout.setEnabled(true);
                    mTitleLeftTextView.setVisibility(View.GONE);
                    mTitleRightTextView.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mTitleTextView.setText("VS");
                    // These names come from the last header reply; before the first one arrives
                    // they are still null.
                    mTitleLeftTextView.setText(mHostName);
                    mTitleRightTextView.setText(mGuestName);
                    mTitleLeftTextView.setVisibility(View.VISIBLE);
                    mTitleRightTextView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setEnabled(false);
                } else {
                    mTitleTextView.setText("八方情报站");
                    mTitleLeftTextView.setVisibility(View.GONE);
                    mTitleRightTextView.setVisibility(View.GONE);
                    mRefreshLayout.setEnabled(false);
                }

            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refreshes only the page currently on screen; fragments that do not implement
                // RefreshInterface ignore the gesture.
                int index = mViewPager.getCurrentItem();
                if (mFragments.get(index) instanceof RefreshInterface) {
                    RefreshInterface tf = (RefreshInterface) mFragments.get(index);
                    tf.onRefresh();
                }

            }
        });


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_animation_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the animation page only for a non-empty URL starting with "http", which
                // also lets "https" links through.
                if(animateUrl != null && !"".equals(animateUrl) && animateUrl.startsWith("http")){
                    Intent goToLiveImage = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(BaFangFootballInfoActivity.this, animateUrl);
                    startActivity(goToLiveImage);
                }
            }
        });
    }

    private void getHeaderData() {
        getHeaderData(mid,xid,score,expect,lottid,matchKey);
    }

    /**
     * Sends the header request with the given identifiers; the service reports back through either
     * handleMessage or handleError of the TransactionHandler.
     */
    private void getHeaderData(String mid, String xid, String score, String expect, String lottid, String matchKey) {
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoHeader(new TransactionHandler() {
            @Override
            public void handleMessage(int messageReason, int method, int responseCode, Object data) {
                try{
                    // Any exception here, such as a null reply, malformed JSON or a null field
                    // read inside setHeaderData, is printed and swallowed, so the header keeps its
                    // previous content.
                    BaFangInfoHeaderBean baFangInfoHeaderBean = new Gson().fromJson(data.toString(), BaFangInfoHeaderBean.class);
                    // Only the exact string "10000" as error code applies the data; any other code
                    // shows the reply's error string as a short toast.
                    if("10000".equals(baFangInfoHeaderBean.getErrCode())) {
                        BaFangInfoHeaderBean.DataBean dataBean = baFangInfoHeaderBean.getData();
                        setHeaderData(dataBean);
                    }else{
                        showToast(baFangInfoHeaderBean.getErrString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(int messageReason, int method, int responseCode, Object data) {
                //request error
            }
        },mid,xid,score,expect,lottid,matchKey);
    }

    /**
     * Copies one header reply into the views and fields; the values of getH and getG become
     * mHostName and mGuestName, which the collapsed title bar shows.
     */
    private void setHeaderData(BaFangInfoHeaderBean.DataBean dataBean) {
        mHostName = dataBean.getH();
        mGuestName = dataBean.getG();
        PicassoUtil.load(this, dataBean.getHlogo(), mHostHeaderImage);
        PicassoUtil.load(this, dataBean.getAlogo(), mGuestHeaderImage);

        tv_matchHost.setText(dataBean.getH());//主队
        tv_matchGuest.setText(dataBean.getG());//客队
        tv_des.setText(dataBean.getD());
        tv_time.setText(dataBean.getT());

        // match state: "1" and "2" show the score and the live button, anything else shows VS and the time
        switch (dataBean.getM()){
            case "0":
                tv_host_guest_score.setText("VS");
                iv_animation_live.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "2":
                // With values "2" and "1" for getHs and getGs this shows "2 : 1".
                tv_host_guest_score.setText(dataBean.getHs()+" : "+dataBean.getGs());
                iv_animation_live.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                break;
            default:
                tv_host_guest_score.setText("VS");
                iv_animation_live.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                break;
        }
        // When getHa is empty, tv_other keeps whatever text it already had.
        if(!"".equals(dataBean.getHa())){
            tv_other.setText("("+dataBean.getHa()+")");
        }
        tv_win.setText("胜 "+dataBean.getSsp());
        tv_flat.setText("平 "+dataBean.getPsp());
        tv_lose.setText("负 "+dataBean.getFsp());

        // Stored for the click listener on iv_animation_live, which opens it only when it starts
        // with "http".
        animateUrl = dataBean.getAnimate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPause, so header polling runs only while the screen is in the foreground.
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopRefresh();
    }

    private void showToast(String s) {
        ToastManager.showShortToast(this,s);
    }


    /**
     * Sends a refresh message at once, then one every REFRESH_DELAY ms until refreshable is false
     * or a later call replaces it; the thread leaves the loop only after its current sleep, and any
     * exception, including an interrupt, also ends it.
     */
    private void startRefresh() {
        // Must be set before the new thread starts, since a stopRefresh from an earlier pause may
        // have left it false.
        refreshable = true;

        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The identity check matters because refreshable is reset to true on each
                    // resume: a thread from before a pause that wakes after the next resume sees a
                    // newer mRefreshThread and exits instead of polling twice.
                    while(refreshable && mRefreshThread == Thread.currentThread()){
                        mHandler.sendEmptyMessage(MyHandler.REFRESH_TAG);

                        Thread.sleep(REFRESH_DELAY);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mRefreshThread.start();

    }

    private void stopRefresh() {
        // Only clears the flag; the running thread notices it after its current sleep, so up to
        // six seconds can pass before it ends.
        refreshable = false;
    }

    /**
     * Static and holding only a WeakReference, so pending messages do not keep a destroyed
     * activity alive.
     */
    private static class MyHandler extends Handler{
        public static final int REFRESH_TAG = 1;

        private WeakReference<BaFangFootballInfoActivity> mReference;

        public MyHandler(BaFangFootballInfoActivity activity){
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaFangFootballInfoActivity mActivity = mReference.get();
            // Drops the message once the activity is collected or finishing, so no request is
            // started for a closing screen.
            if(mActivity == null || mActivity.isFinishing()) return;

            switch (msg.what){
                case REFRESH_TAG:
                    mActivity.refreshHeader();
                    break;
                default:
                    break;
            }
        }
    }

    private void refreshHeader() {
        getHeaderData();
    }

    /**
     * Public so other code can show or hide the swipe indicator; onRefresh in this class does not
     * change it.
     */
    public void setRefreshing(boolean state) {
        mRefreshLayout.setRefreshing(state);
    }


    /**
     * Placeholder page that just shows its title centered; initFragment uses it only for a title
     * that none of its cases matches.
     */
    public static class TestFragment extends Fragment {
        private static final String KEY_TITLE = "title_key";

        private String mTitle;

        public static TestFragment newInstance(String title) {
            TestFragment fragment = new TestFragment();
            Bundle data = new Bundle();
            data.putString(KEY_TITLE, title);
            fragment.setArguments(data);

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle data = getArguments();
            if (data != null) {
                String str = data.getString(KEY_TITLE);
                // A null or empty title is stored as ""; with no arguments at all mTitle stays
                // null.
                mTitle = ((str == null || str.equals("")) ? "" : str);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            NestedScrollView scrollView = new NestedScrollView(getActivity());
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(new ViewPager.LayoutParams());

            TextView tv = new TextView(getActivity());
            tv.setText(mTitle);
            tv.setHeight(-1);
            tv.setWidth(-1);
            tv.setGravity(Gravity.CENTER);

            // The TextView fills the scroll view and fillViewport is on, so the centered title
            // sits in the middle of the page.
            scrollView.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            return scrollView;
        }
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {

        try {
            // Reuses the existing dialog if there is one, showing it only when it is hidden, so
            // repeated calls never stack dialogs.
            if (mProgressDialog != null){
                if (!mProgressDialog.isShowing())
                    mProgressDialog.show();
                return;
            }
            mProgressDialog = CustomLoadingProgressDialog.createDialog(this);
            mProgressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 关闭进度条
     */
    public void dissmissProgressDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog create a fresh dialog
            // instead of reusing this one.
            mProgressDialog = null;
        }
    }

}
