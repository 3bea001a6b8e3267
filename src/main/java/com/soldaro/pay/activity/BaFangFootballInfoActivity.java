/*
 * Shows one football match: a header with team names, logos, score or kick-off time and three odds
 * values, above eight tabbed pages keyed by the tab-title constants. onCreate reads the match
 * identifiers from the launching Intent, builds the views, one fragment per tab and the listeners,
 * then opens the tab named by the DEFAULT_SELECT_TAB_KEY extra. Header data is fetched only while
 * the activity is resumed: startRefresh runs a background thread that sends message 1 to
 * MyHandler, which calls refreshHeader on the main thread, and the reply is parsed into the header
 * views by setHeaderData. Collapsing the app bar replaces the title with the two team names and
 * disables pull-to-refresh, which otherwise forwards to the current page if it implements
 * RefreshInterface.
 */
package com.soldaro.pay.activity;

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

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.BaFangInfoHeaderBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.FragPagerAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.football.AnalysisFragment;
import com.soldaro.pay.fragment.football.BaoliaoFragment;
import com.soldaro.pay.fragment.football.BetfairFragment;
import com.soldaro.pay.fragment.football.EuropeanOddsFragment;
import com.soldaro.pay.fragment.football.PlateFragment;
import com.soldaro.pay.fragment.football.RankFragment;
import com.soldaro.pay.fragment.football.ScoreEventFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaFangFootballInfoActivity extends AppCompatActivity{


    /**
     * 事件
     */
    public static final String SHIJIAN_TAB = "事件";
    /**
     * 分析
     */
    public static final String FENXI_TAB = "分析";
    /**
     * 爆料
     */
    public static final String BAOLIAO_TAB = "爆料";
    /**
     * 欧赔
     */
    public static final String OUPEI_TAB = "欧赔";
    /**
     * 亚盘
     */
    public static final String YAPAN_TAB = "亚盘";
    /**
     * 大小
     */
    public static final String DAXIAO_TAB = "大小";
    /**
     * 必发
     */
    public static final String BIFA_TAB = "必发";
    /**
     * 排名
     */
    public static final String PAIMING_TAB = "排名";

    /**
     * Intent extra naming the tab to open first; its value is matched against the tab-title
     * constants, and a null or empty value falls back to SHIJIAN_TAB.
     */
    public static final String DEFAULT_SELECT_TAB_KEY = "default_select_tab";

    private static final String TAG = BaFangFootballInfoActivity.class.getSimpleName();

    private SwipeRefreshLayout mRefreshLayout;

    private AppBarLayout mAppBarLayout;

    private Toolbar mToolbar;

    private TextView mTitleTextView;

    private TextView mTitleLeftTextView;

    private TextView mTitleRightTextView;

    private ViewPager mViewPager;

    private TabLayout mTabLayout;

    private ImageView mHostHeaderImage;

    private ImageView mGuestHeaderImage;

    /**
     * Raw Intent extras, kept as strings and never changed after onCreate; all six go unchanged
     * into every header request, and mid goes to each tab page. Any of them is null if the
     * launching Intent omitted it.
     */
    private String mid;
    private String xid;
    private String score;
    private String expect;
    private String lottid;
    private String matchKey;

    /**
     * Set only by a successful header load; until then they are null, so a collapsed toolbar shows
     * empty side titles.
     */
    private String mHostName;

    private String mGuestName;

    private TextView tv_matchHost;
    private TextView tv_matchGuest;
    private TextView tv_des;
    private TextView tv_time;

    /**
     * 主队比分 : 客队比分
     */
    private TextView tv_host_guest_score;
    private TextView tv_other;
    private TextView tv_win;
    private TextView tv_flat;
    private TextView tv_lose;

    //动画直播url
    private String animateUrl;
    /**
     * Opens animateUrl when tapped; setHeaderData shows it only for match states 1 and 2.
     */
    private ImageView iv_animation_live;

    /**
     * The order of this list fixes the page order: mFragments is filled in the same order, and tab
     * lookups by title use indexOf on it. Arrays.asList gives a fixed-size list, so entries cannot
     * be added or removed through it.
     */
    private List<String> mTabTitles = Arrays.asList(
            SHIJIAN_TAB,
            FENXI_TAB,
            BAOLIAO_TAB,
            OUPEI_TAB,
            YAPAN_TAB,
            DAXIAO_TAB,
            BIFA_TAB,
            PAIMING_TAB
    );

    /**
     * Parallel to mTabTitles: index i holds the page for title i, which the refresh listener
     * relies on when it indexes by mViewPager.getCurrentItem().
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private FragPagerAdapter mPagerAdapter;

    /**
     * Created lazily by showProgressDialog and set back to null after a dismiss, so the next show
     * builds a new dialog.
     */
    private CustomLoadingProgressDialog mProgressDialog;
    //是否可刷新。。。
    private volatile boolean refreshable=true;
    /**
     * Identity of the current refresh thread; each running loop compares itself with this field,
     * so a thread replaced by a later startRefresh exits at its next check even though refreshable
     * is true again.
     */
    private volatile Thread mRefreshThread;
    /**
     * Pause in milliseconds between two header requests.
     */
    private static final int REFRESH_DELAY=6000;
    /**
     * Built in onCreate on the main thread, so the no-argument Handler constructor binds it to the
     * main looper and its messages are handled there.
     */
    private MyHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ba_fang_football_info);
        // Has to exist before onResume starts the refresh thread, which sends to it.
        mHandler=new MyHandler(this);
        Intent intent = getIntent();
        mid = intent.getStringExtra("mid");
        xid = intent.getStringExtra("xid");
        score = intent.getStringExtra("score");
        expect = intent.getStringExtra("expect");

        lottid = intent.getStringExtra("lottid");
        matchKey = intent.getStringExtra("matchKey");

        // Order matters: initFragment uses mViewPager and mTabLayout found by initView, and
        // initListener reads mFragments built by initFragment.
        initView();
        initFragment();
        initListener();

        String selectTabTitle = intent.getStringExtra(DEFAULT_SELECT_TAB_KEY);
        if (null == selectTabTitle || "".equals(selectTabTitle)) {
            selectTabTitle = SHIJIAN_TAB;
        }

        // Example: an extra equal to OUPEI_TAB gives indexOf 3 and opens the fourth page; an
        // unknown title gives -1, which ViewPager clamps to the first page.
        mViewPager.setCurrentItem(mTabTitles.indexOf(selectTabTitle));
    }

    /**
     * All IDs here come from com.telsaren.lottery.R, while the layout itself is set from
     * com.soldaro.pay.R in onCreate.
     */
    private void initView() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(com.telsaren.lottery.R.id.swipe_refresh_layout);
        mAppBarLayout = (AppBarLayout) findViewById(com.telsaren.lottery.R.id.app_bar_layout);
        mToolbar = (Toolbar) findViewById(com.telsaren.lottery.R.id.toolBar);
        mTitleTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_title);
        mTitleLeftTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_title_left);
        mTitleRightTextView = (TextView) findViewById(com.telsaren.lottery.R.id.tv_title_right);
        mTabLayout = (TabLayout) findViewById(com.telsaren.lottery.R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(com.telsaren.lottery.R.id.view_pager);
        mHostHeaderImage = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_host);
        mGuestHeaderImage = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_guest);
        tv_matchHost = (TextView) findViewById(com.telsaren.lottery.R.id.tv_matchHost);
        tv_matchGuest = (TextView) findViewById(com.telsaren.lottery.R.id.tv_matchGuest);
        tv_des = (TextView) findViewById(com.telsaren.lottery.R.id.tv_des);
        tv_host_guest_score = (TextView) findViewById(com.telsaren.lottery.R.id.tv_host_guest_score);
        tv_other = (TextView) findViewById(com.telsaren.lottery.R.id.tv_other);
        tv_win = (TextView) findViewById(com.telsaren.lottery.R.id.tv_win);
        tv_flat = (TextView) findViewById(com.telsaren.lottery.R.id.tv_flat);
        tv_lose = (TextView) findViewById(com.telsaren.lottery.R.id.tv_lose);
        iv_animation_live = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_animation_live);
        tv_time = (TextView) findViewById(com.telsaren.lottery.R.id.tv_time);
    }

    /**
     * Switches on each title string to build its page; the default branch only runs for a title
     * that has no case, which none in the current list lacks. The adapter then gets the same title
     * and fragment lists, and setupWithViewPager builds the tab row from that adapter.
     */
    private void initFragment() {
        for (int i = 0; i < mTabTitles.size(); i++) {
            switch (mTabTitles.get(i)) {
                case SHIJIAN_TAB:
                    mFragments.add(ScoreEventFragment.newInstance(mid, lottid, expect, xid, matchKey));
                    break;
                case FENXI_TAB:
                    mFragments.add(AnalysisFragment.newInstance(mTabTitles.get(i), mid));
                    break;
                case BAOLIAO_TAB:
                    mFragments.add(BaoliaoFragment.newInstance(mid));
                    break;
                case OUPEI_TAB:
                    // EuropeanOddsFragment serves two tabs, told apart by the first argument: 0
                    // here for OUPEI_TAB and 1 below for DAXIAO_TAB.
                    mFragments.add(EuropeanOddsFragment.newInstance(0, mid));
                    break;
                case YAPAN_TAB:
                    mFragments.add(PlateFragment.newInstance(mid));
                    break;
                case DAXIAO_TAB:
                    mFragments.add(EuropeanOddsFragment.newInstance(1, mid));
                    break;
                case BIFA_TAB:
                    mFragments.add(BetfairFragment.newInstance(mid));
                    break;
                case PAIMING_TAB:
                    mFragments.add(RankFragment.newInstance(mid));
                    break;
                default:
                    mFragments.add(TestFragment.newInstance(mTabTitles.get(i)));
                    break;
            }

        }
        mPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(),
                this,
                mTabTitles,
                mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses,
                // down to minus getTotalScrollRange; with a range of 300 px, -300 counts as
                // collapsed and -150 as the middle state. Pull-to-refresh stays enabled only in
                // the fully expanded state.
                if (verticalOffset == 0) {
                    // 当 verticalOffset 为 0，AppBarLayout处于展开状态
                    mTitleTextView.setText("八方情报站");
                    mRefreshLayout.setEnabled(true);

                    mTitleLeftTextView.setVisibility(View.GONE);
                    mTitleRightTextView.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // 当 verticalOffset 等于 AppBarLayout的 totalScrollRange，处于折叠状态
                    mTitleTextView.setText("VS");
                    mTitleLeftTextView.setText(mHostName);
                    mTitleRightTextView.setText(mGuestName);

                    mTitleLeftTextView.setVisibility(View.VISIBLE);
                    mTitleRightTextView.setVisibility(View.VISIBLE);

                    mRefreshLayout.setEnabled(false);

                } else {
                    // 中间状态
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
                // Finds the visible page through the pager's current index into mFragments; pages
                // that do not implement RefreshInterface ignore the pull, and the spinner is only
                // cleared through setRefreshing.
                if (mFragments.get(mViewPager.getCurrentItem()) instanceof RefreshInterface) {
                    ((RefreshInterface) mFragments.get(mViewPager.getCurrentItem())).onRefresh();
                }
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //动画直播点击事件
        iv_animation_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the animation page only for a non-empty URL beginning with "http" (which
                // also covers https); a null URL before the first header load, or any other
                // scheme, makes the tap do nothing.
                if (animateUrl != null && !"".equals(animateUrl) && animateUrl.startsWith("http")) {
                    Intent animationIntent = WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(BaFangFootballInfoActivity.this, animateUrl);
                    startActivity(animationIntent);
                }
            }
        });
    }


    /**
     * Sends the identifiers stored from the Intent, so every periodic refresh asks for the same
     * match.
     */
    private void getHeaderData() {
        getHeaderData(mid, xid, score, expect, lottid, matchKey);
    }

    /**
     * 获取头部球队的数据
     */
    private void getHeaderData(String mid, String xid, String score, String expect,String lottid,String matchKey) {
        // The reply object is turned into a string and parsed as JSON into BaFangInfoHeaderBean;
        // only an errCode equal to "10000" updates the header, and any other code shows the
        // reply's errString as a toast. Parse failures, a null reply or exceptions while filling
        // the views are caught and only printed, so the header keeps its previous content.
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoHeader(new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    //解析header数据
                    BaFangInfoHeaderBean simpleBaFangInfoHeaderBean =
                            (new Gson()).fromJson(obj.toString(), BaFangInfoHeaderBean.class);
                    boolean isSuccessfulRead = "10000".equals(simpleBaFangInfoHeaderBean.getErrCode());
                    if (isSuccessfulRead) {
                        BaFangInfoHeaderBean.DataBean dataBean = simpleBaFangInfoHeaderBean.getData();
                        setHeaderData(dataBean);
                    } else {
                        String errString = simpleBaFangInfoHeaderBean.getErrString();
                        showToast(errString);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {

            }
        }, mid, xid, score, expect,lottid,matchKey);
    }

    /**
     * Fills every header view from one reply and stores the team names and animation URL that the
     * collapsed toolbar and the live button read later.
     */
    private void setHeaderData(BaFangInfoHeaderBean.DataBean dataBean) {
        mHostName = dataBean.getH();
        mGuestName = dataBean.getG();
        PicassoUtil.load(this, dataBean.getHlogo(), mHostHeaderImage);
        PicassoUtil.load(this, dataBean.getAlogo(), mGuestHeaderImage);

        tv_matchHost.setText(dataBean.getH());
        tv_matchGuest.setText(dataBean.getG());
        tv_des.setText(dataBean.getD());

        tv_time.setText(dataBean.getT());

        //如果状态为1、2，显示 主队比分 和客队比分 +动画直播，否则：只有时间和VS
        String matchId = dataBean.getM();
        // The state string is mapped to 0, 1 or 2, and any other string leaves -1, which takes the
        // default branch and looks the same as state 0. Example: "2" shows "hs : gs", reveals the
        // live button and hides the time; "0" or "5" shows VS and the time.
        int matchIdInt = -1;
        switch (matchId) {
            case "0":
                matchIdInt = 0;
                break;
            case "1":
                matchIdInt = 1;
                break;
            case "2":
                matchIdInt = 2;
                break;
        }
        //隐藏或者显示主队和客队比分
        switch (matchIdInt) {
            case 0:
                tv_host_guest_score.setText("VS");

                // INVISIBLE keeps the button's space in the layout, while the time uses GONE and
                // gives its space up when hidden.
                iv_animation_live.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                tv_host_guest_score.setText(dataBean.getHs() + " : " + dataBean.getGs());
                iv_animation_live.setVisibility(View.VISIBLE);
                tv_time.setVisibility(View.GONE);
                break;
            default:
                tv_host_guest_score.setText("VS");

                iv_animation_live.setVisibility(View.INVISIBLE);
                tv_time.setVisibility(View.VISIBLE);
                break;
        }

        // Only a non-empty Ha rewrites tv_other; an empty one leaves the text from an earlier
        // reply in place.
        if (!"".equals(dataBean.getHa())) {
            tv_other.setText("(" + dataBean.getHa() + ")");
        }

        // Each odds value is shown after its label exactly as the reply gives it, without
        // formatting.
        tv_win.setText("胜 " + dataBean.getSsp());
        tv_flat.setText("平 "+dataBean.getPsp());
        tv_lose.setText("负 "+dataBean.getFsp());

        //动画直播url
        animateUrl = dataBean.getAnimate();
    }


    /**
     * Paired with onPause, so the refresh loop, and with it all header loading, runs only while
     * the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only clears the flag; a sleeping refresh thread ends when it wakes and rechecks the loop
        // condition, though a message it already queued is still handled.
        this.stopRefresh();

    }

    /**
     * 显示吐司
     * @param info
     */
    private void showToast(String info) {
        ToastManager.showShortToast(this, info);
    }

    /**
     * 开始定时刷新头部数据
     */
    private void startRefresh(){
        // Each call starts a new thread that posts a refresh at once and then every REFRESH_DELAY
        // ms (6000 ms, so about 10 header requests a minute) until stopRefresh clears the flag
        // or a later call replaces it.
        // The first header load therefore happens on resume, not in onCreate.
        refreshable=true;

        // Assigned before start(), so the new thread's first identity check finds itself in the
        // field and passes.
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (refreshable && mRefreshThread == Thread.currentThread()){
                        //发送刷新消息
                        mHandler.sendEmptyMessage(1);
                        // Sending comes before sleeping, so the first refresh happens at once on
                        // resume; an InterruptedException would leave the loop through the catch
                        // below.
                        Thread.sleep(REFRESH_DELAY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRefreshThread.start();

    }

    /**
     * 停止定时刷新
     */
    private void stopRefresh() {
        refreshable=false;
    }

    /**
     * Reached only from MyHandler, so the request always starts on the main thread.
     */
    private void refreshHeader(){
        getHeaderData();
    }
    /**
     * Lets pages holding this activity start or stop the pull-to-refresh spinner.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Reuses the existing dialog and shows it only when hidden, so repeated calls do not open a
     * second dialog; exceptions while creating or showing it are caught and printed.
     */
    public void showProgressDialog() {
        try {
            if (mProgressDialog != null) {
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            } else {
                mProgressDialog = CustomLoadingProgressDialog.createDialog(this);
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no dialog is showing; after a dismiss the reference is dropped so the next
     * show creates a new one.
     */
    public void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    /**
     * 此处仅用作测试
     */
    public static class TestFragment extends Fragment {
        private static final String KEY_TITLE = "title_key";

        private String mTitle;

        /**
         * Passes the title through fragment arguments, which Android keeps when it re-creates the
         * fragment.
         */
        public static TestFragment newInstance(String title) {
            TestFragment fragment = new TestFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_TITLE, title);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A null or empty title becomes an empty string; without any arguments mTitle stays
            // null, which setText shows as empty text.
            Bundle bundle = getArguments();
            if (bundle != null) {
                String title = bundle.getString(KEY_TITLE);

                if (null == title || title.equals("")) {
                    title = "";
                }
                mTitle = title;
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Builds the whole page in code: a scroll container that fills the viewport and holds
            // one centred label with the title.
            NestedScrollView nestedScrollView = new NestedScrollView(getActivity());
            nestedScrollView.setFillViewport(true);
            nestedScrollView.setLayoutParams(new ViewPager.LayoutParams());
            TextView textView = new TextView(getActivity());
            textView.setText(mTitle);
            textView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            nestedScrollView.addView(textView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return nestedScrollView;
        }
    }


    /**
     * Holds the activity only through a WeakReference, so queued refresh messages do not keep it
     * reachable; a message arriving after the activity is gone or finishing is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaFangFootballInfoActivity> mReference;
        /**
         * Same value the refresh thread sends with sendEmptyMessage(1).
         */
        public static final int REFRESH_TAG = 1;//刷新标签

        public MyHandler(BaFangFootballInfoActivity activity) {
            super();
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaFangFootballInfoActivity activity = mReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Only REFRESH_TAG triggers work; any other message code is ignored.
            switch (msg.what) {
                case REFRESH_TAG:
                    activity.refreshHeader();
                default:
                    break;
            }
        }
    }

}
