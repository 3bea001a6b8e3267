/*
 * Shows a basketball match detail screen: a collapsible header with team names, logos, score, odds
 * and start time, above six tabbed fragment pages built from ids passed in the starting Intent.
 * onCreate reads the extras, binds the views, builds the pages and listeners, then selects the
 * starting tab. While the screen is resumed, a background thread posts a message every few seconds
 * to a main-thread handler. The handler requests the header from the lottery service and fills the
 * header views from the parsed JSON reply. The app bar's scroll offset sets the toolbar title and
 * whether pull-to-refresh is allowed, and a pull refresh goes to the current page only if it
 * implements RefreshInterface.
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
import com.telsaren.lottery.fragment.basketball.BasketballEuropeanOddsFragment;
import com.telsaren.lottery.fragment.basketball.BasketballOddsFragment;
import com.telsaren.lottery.fragment.basketball.BasketballRankFragment;
import com.telsaren.lottery.fragment.basketball.BasketballScoreEventFragment;
import com.telsaren.lottery.fragment.basketball.BasktetBallAnalysisFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.serializable.BaFangInfoLQHeaderBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PicassoUtil;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaFangBasketballInfoActivity extends AppCompatActivity {

    private static final String TAG = BaFangBasketballInfoActivity.class.getSimpleName();

    /**
     * Created in initData on the main thread, so the header requests it triggers, and the view
     * updates they lead to, start on the UI thread even though the timer runs elsewhere.
     */
    private MyHandler mHandler;
    //刷新延时6秒
    private static final int REFRESH_DELAY =  6*1000;

    /**
     * Intent extra naming the page to open first; its value should equal one of the tab title
     * constants below, because changeSelectTab looks it up by text.
     */
    public static final String DEFAULT_SELECT_TAB_KEY = "default_select_tab";

    public static final String SHIJIAN_TAB = "事件";
    public static final String FENXI_TAB = "分析";
    public static final String OUPEI_TAB = "欧赔";
    public static final String RANGFEN_TAB = "让分";
    public static final String DAXIAO_TAB = "大小";
    public static final String PAIMING_TAB = "排名";
    private TextView tv_win;
    private TextView tv_flat;
    private TextView tv_lose;
    private TextView tv_time;
    private TextView tv_host_guest_score;
    private TextView tv_matchHost;
    private TextView tv_matchGuest;
    private TextView tv_des;
    private ImageView mHostHeaderImage;
    private ImageView mGuestHeaderImage;
    /**
     * Filled from each header reply and read by the app bar listener for the collapsed title; both
     * stay null until the first successful reply.
     */
    private String mHostName;
    private String mGuestName;

    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mTitleTextView;
    private TextView mTitleLeftTextView;
    private TextView mTitleRightTextView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * The order here fixes each page's position: index 0 is the event page and index 5 the ranking
     * page. changeSelectTab and the refresh listener both rely on these positions matching
     * mFragments.
     */
    private List<String> mTabTitles = Arrays.asList(SHIJIAN_TAB, FENXI_TAB, OUPEI_TAB, RANGFEN_TAB, DAXIAO_TAB, PAIMING_TAB);
    private FragPagerAdapter mPagerAdapter;
    /**
     * Filled by initFragment in the same order as mTabTitles, so mFragments.get(i) is the page
     * under tab i.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private CustomLoadingProgressDialog mProgressDialog;
    private String mid;
    private String xid;
    private String score;
    private String expect;
    private String lottid;
    private String matchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ba_fang_basketball_info);
        initData();
        initView();
        initFragment();
        initListener();
        changeSelectTab();
    }

    /**
     * Every extra is read as a String and may be null if the caller did not supply it. The nulls
     * are passed on unchanged to the fragments and to the header request.
     */
    private void initData() {
        mHandler = new MyHandler(this);
        Intent intent = getIntent();
        mid = intent.getStringExtra("mid");
        xid = intent.getStringExtra("xid");
        score = intent.getStringExtra("score");
        expect = intent.getStringExtra("expect");
        lottid = intent.getStringExtra("lottid");
        matchKey = intent.getStringExtra("matchKey");
    }

    private void changeSelectTab() {
        //选择默认选中的Tab
        String defaultTab = getIntent().getStringExtra(DEFAULT_SELECT_TAB_KEY);
        // A missing or empty extra falls back to the event tab. A title not in the list gives
        // indexOf -1, and ViewPager clamps a negative index to the first page.
        if (defaultTab == null || "".equals(defaultTab)) {
            defaultTab = SHIJIAN_TAB;
        }
        mViewPager.setCurrentItem(mTabTitles.indexOf(defaultTab));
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
        tv_matchHost = (TextView) findViewById(R.id.tv_matchHost);//客队队名
        tv_matchGuest = (TextView) findViewById(R.id.tv_matchGuest);//主队队名
        tv_des = (TextView) findViewById(R.id.tv_des);//赛事描述
        tv_host_guest_score = (TextView) findViewById(R.id.tv_host_guest_score);//比分
        tv_win = (TextView) findViewById(R.id.tv_win);//客胜赔率
        tv_flat = (TextView)findViewById(R.id.tv_flat);
        tv_lose = (TextView) findViewById(R.id.tv_lose);//主胜赔率
        tv_time = (TextView) findViewById(R.id.tv_time);//赛事时间
    }

    private void initFragment() {
        // Builds one fragment per title by matching its text. The rebound and over-under pages
        // share BasketballOddsFragment, told apart by type 0 and type 1.
        for (int i = 0; i < mTabTitles.size(); i++) {
            switch (mTabTitles.get(i)) {
                case SHIJIAN_TAB:
                    mFragments.add(BasketballScoreEventFragment.newInstance(mid,lottid,expect,xid));
                    break;
                case FENXI_TAB:
                    mFragments.add(BasktetBallAnalysisFragment.newInstance(mTabTitles.get(i),mid));
                    break;
                case OUPEI_TAB:
                    mFragments.add(BasketballEuropeanOddsFragment.newInstance(mid));
                    break;
                case RANGFEN_TAB:
                    mFragments.add(BasketballOddsFragment.newInstance(0,mid));
                    break;
                case DAXIAO_TAB:
                    mFragments.add(BasketballOddsFragment.newInstance(1,mid));
                    break;
                case PAIMING_TAB:
                    mFragments.add(BasketballRankFragment.newInstance(mid));
                    break;
                default:
                    mFragments.add(TestFragment.newInstance(mTabTitles.get(i)));
                    break;
            }
        }

        mPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), this, mTabTitles, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Binding the tabs to the pager takes the tab labels from the adapter, which receives
        // mTabTitles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {
        //APP BAR变化时更新标题栏，并只在完全展开时允许下拉刷新
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. For example, with a total scroll range of 300, an offset of -300
                // counts as collapsed and anything from -1 to -299 as partly open.
                if (verticalOffset == 0) {
                    mTitleTextView.setText("八方情报站");
                    // Pull-to-refresh is enabled only at full expansion, so a downward drag on a
                    // collapsed header scrolls the bar instead of starting a refresh.
                    mRefreshLayout.setEnabled(true);
                    mTitleLeftTextView.setVisibility(View.GONE);
                    mTitleRightTextView.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mTitleTextView.setText("VS");
                    // When collapsed, the title reads guest name, "VS", host name from left to
                    // right. The names come from the last header reply.
                    mTitleLeftTextView.setText(mGuestName);
                    mTitleRightTextView.setText(mHostName);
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
                //只有实现RefreshInterface的当前Fragment才会刷新
                if (mFragments.get(mViewPager.getCurrentItem()) instanceof RefreshInterface) {
                    ((RefreshInterface) mFragments.get(mViewPager.getCurrentItem())).onRefresh();
                }
            }
        });

        //Toolbar后退
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 请求HEADER
     */
    private void getHeaderData() {
        // Passes the fields stored by initData, so each timed refresh requests the same match.
        getHeaderData(mid, xid, score, expect, lottid, matchKey);
    }

    private void getHeaderData(String mid, String xid, String score, String expect, String lottid, String matchKey) {
        // The reply arrives through TransactionHandler callbacks. handleError does nothing, so a
        // failed request leaves the header showing its last values.
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoLQHeader(
                new TransactionHandler() {
                    @Override
                    public void handleError(int taskid, int callbackid, int tag, Object result) {}

                    @Override
                    public void handleMessage(int taskid, int callbackid, int tag, Object result) {
                        try {
                            // A null result or JSON that cannot be parsed throws here, and the
                            // catch below only logs it, so the header stays unchanged.
                            BaFangInfoLQHeaderBean baFangInfoLQHeaderBean = new Gson().fromJson(result.toString(), BaFangInfoLQHeaderBean.class);
                            // Only the code "10000" counts as success; any other code shows the
                            // server's error text as a short toast.
                            if ("10000".equals(baFangInfoLQHeaderBean.getErrCode())) {
                                BaFangInfoLQHeaderBean.DataBean data = baFangInfoLQHeaderBean.getData();
                                setHeaderData(data);
                            } else {
                                showToast(baFangInfoLQHeaderBean.getErrString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mid, xid, matchKey);
    }
    /**
     * Called inside the try block in handleMessage, so an exception here, such as a null status m
     * reaching the switch, is logged there and leaves the remaining views unset.
     */
    private void setHeaderData(BaFangInfoLQHeaderBean.DataBean data) {
        mHostName = data.getH();
        mGuestName = data.getG();

        PicassoUtil.load(this, data.getAlogo(), mHostHeaderImage);
        PicassoUtil.load(this, data.getHlogo(), mGuestHeaderImage);

        tv_matchHost.setText(data.getG());//客队队名
        tv_matchGuest.setText(data.getH());//主队队名
        tv_des.setText(data.getD());//赛事描述
        String m = data.getM();
        // Status "0" and any unknown status show "VS". Statuses "1" and "2" show the guest score
        // before the host score. For example, gs "98" and hs "102" give "98 : 102".
        switch (m){
            case "0":
                tv_host_guest_score.setText("VS");
                break;
            case "1":
                tv_host_guest_score.setText(data.getGs() + " : " + data.getHs());
                break;
            case "2":
                tv_host_guest_score.setText(data.getGs() + " : " + data.getHs());
                break;
            default:
                tv_host_guest_score.setText("VS");
                break;
        }

        // The label text is joined with the odds value, so a null value shows as "客胜 null".
        tv_win.setText("客胜 "+data.getAsp());//客胜赔率
        tv_lose.setText("主胜 "+data.getHsp());//主胜赔率
        tv_time.setText(data.getT());//赛事时间
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPause, so the timed header refresh only runs while the screen is in the
        // foreground. A new thread is made on every resume.
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the timer thread; a request already in flight may still reply after this point.
        stopRefresh();
    }

    /**
     * 显示Toast
     * @param info
     */
    private void showToast(String info) {
        ToastManager.showShortToast(this, info);
    }

    /**
     * 定时刷新开关
     */
    private boolean refreshable = true;
    private Thread mRefreshThread;

    /**
     * Starts a new background loop on every resume. It posts a refresh at once, so the header is
     * requested immediately, then again every REFRESH_DELAY ms while refreshable stays true.
     * stopRefresh interrupts the loop's sleep, so it exits at once.
     */
    private void startRefresh() {
        refreshable = true;
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first message is sent before the first sleep, and a send on every later
                    // pass keeps the refresh going. Interrupting the sleep throws
                    // InterruptedException, which the catch below logs, ending the thread.
                    while (refreshable) {
                        //发送刷新信息
                        mHandler.sendEmptyMessage(MyHandler.REFRESH_TAG);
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
     * 停止计时器
     */
    private void stopRefresh() {
        // Clearing the flag alone would only stop the loop after the current sleep ends; the
        // interrupt below wakes it at once. Dropping the reference lets the next startRefresh
        // replace it.
        refreshable = false;
        if (mRefreshThread != null) {
            mRefreshThread.interrupt();
            mRefreshThread = null;
        }
    }

    /**
     * 定时刷新HEADER
     */
    private void refreshHeader() {
        getHeaderData();
    }

    /**
     * 设置下拉刷新状态
     * @param refreshing
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * 显示请求数据进度条
     */
    public void showProgressDialog() {
        try {
            if(mProgressDialog == null) {
                mProgressDialog = CustomLoadingProgressDialog.createDialog(this);
                mProgressDialog.show();
            } else if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消失请求数据进度条
     */
    public void dissmissProgressDialog() {
        // The reference is cleared only when a visible dialog is dismissed; a dialog that exists
        // but is hidden is kept for reuse.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Static so it holds no implicit reference to the activity. It reaches the activity only
     * through a WeakReference, so queued timer messages do not keep a closed screen alive.
     */
    private static class MyHandler extends Handler {

        public static final int REFRESH_TAG = 1;
        private WeakReference<BaFangBasketballInfoActivity> mReference;

        public MyHandler(BaFangBasketballInfoActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaFangBasketballInfoActivity activity = mReference.get();
            // Messages that arrive after the activity is collected or finishing are dropped, so no
            // request starts for a closed screen.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case REFRESH_TAG: {
                        activity.refreshHeader();
                    }
                    break;
                    default: {

                    }
                }
            }
        }
    }

    /**
     * A placeholder page that shows its title centered. initFragment uses it only for a tab title
     * that matches none of its cases.
     */
    public static class TestFragment extends Fragment {
        private static final String KEY_TITLE = "title_key";
        private String mTitle;

        /**
         * The empty public constructor lets the framework recreate the fragment, which then gets
         * its title back from the arguments Bundle.
         */
        public TestFragment() {}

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
            Bundle arguments = getArguments();

            if (arguments != null) {
                String title = arguments.getString(KEY_TITLE);
                // A missing or empty title becomes "". If the arguments Bundle itself is null,
                // mTitle stays null and the text view shows nothing.
                if (title == null || title.equals("")) {
                    title = "";
                }
                mTitle = title;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            NestedScrollView nestedScrollView = new NestedScrollView(getActivity());
            // Fill-viewport stretches the single child to the visible height, so centered gravity
            // places the title in the middle of the page rather than at the top.
            nestedScrollView.setFillViewport(true);
            nestedScrollView.setLayoutParams(new ViewPager.LayoutParams());

            TextView textView = new TextView(getActivity());

            textView.setText(mTitle);
            textView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);

            nestedScrollView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return nestedScrollView;

        }
    }
}
