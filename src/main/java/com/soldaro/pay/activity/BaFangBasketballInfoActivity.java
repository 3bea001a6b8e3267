/*
 * Shows one basketball match with a collapsing header and six swipeable tabs, each backed by a
 * fragment built from match ids read out of the launching Intent. While the screen is resumed, a
 * background thread posts a message every six seconds to a main-thread handler. The handler asks
 * the lottery service for header data and, on success code "10000", writes teams, logos, score,
 * odds and time into the header views. Pull-to-refresh is passed to the visible tab's fragment
 * when it implements RefreshInterface. The app bar's scroll offset decides whether that gesture is
 * enabled and what the toolbar title shows.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.soldaro.newlottery.serializable.BaFangInfoLQHeaderBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.FragPagerAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.basketball.BasketballEuropeanOddsFragment;
import com.soldaro.pay.fragment.basketball.BasketballOddsFragment;
import com.soldaro.pay.fragment.basketball.BasketballRankFragment;
import com.soldaro.pay.fragment.basketball.BasketballScoreEventFragment;
import com.soldaro.pay.fragment.basketball.BasktetBallAnalysisFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaFangBasketballInfoActivity extends AppCompatActivity {
    /**
     * Intent extra whose value, one of the tab title constants below, picks the page opened first;
     * a missing or empty value falls back to SHIJIAN_TAB.
     */
    public static final String DEFAULT_SELECT_TAB_KEY = "default_select_tab";
    /**
     * The tab titles are also the switch keys in initFragment and the lookup values for the
     * default tab, so renaming one changes both its label and which fragment it maps to.
     */
    public static final String SHIJIAN_TAB = "事件";
    public static final String FENXI_TAB = "分析";
    public static final String OUPEI_TAB = "欧赔";
    public static final String RANGFEN_TAB = "让分";
    public static final String DAXIAO_TAB = "大小";
    public static final String PAIMING_TAB = "排名";

    private static final String TAG = BaFangBasketballInfoActivity.class.getSimpleName();
    /**
     * Milliseconds the polling thread sleeps between header refresh requests.
     */
    private static final int REFRESH_DELAY = 6000;

    /**
     * Match identifiers copied from the launching Intent in onCreate; a missing extra stays null
     * and is passed on as null to the fragments and to the header request.
     */
    private String mid;
    private String xid;
    private String expect;
    private String lottid;
    private String score;
    private String matchKey;

    /**
     * Team names set by setHeaderData and shown in the collapsed toolbar; they stay null until the
     * first successful header response.
     */
    private String mHostName;
    private String mGuestName;
    /**
     * Order here fixes page order: mFragments is filled index by index from this list, so pager
     * position i holds the fragment for title i.
     */
    private List<String> mTabTitles = Arrays.asList(SHIJIAN_TAB, FENXI_TAB, OUPEI_TAB, RANGFEN_TAB, DAXIAO_TAB, PAIMING_TAB);
    private List<Fragment> mFragments = new ArrayList<>();
    private FragPagerAdapter mPagerAdapter;

    /**
     * Loop condition for the polling thread; set true in startRefresh and false in stopRefresh.
     */
    private boolean refreshable = true;
    private Thread mRefreshThread;
    private CustomLoadingProgressDialog mProgressDialog;

    /**
     * Created in onCreate on the main thread, so refresh messages posted from the polling thread
     * are handled there.
     */
    private MyHandler mHandler = null;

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
    private TextView tv_host_guest_score;
    private TextView tv_win;
    private TextView tv_flat;
    private TextView tv_lose;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ba_fang_basketball_info);
        // The handler must exist before onResume starts the polling thread, which calls
        // sendEmptyMessage on it.
        mHandler = new MyHandler(this);
        Intent mIntent = getIntent();

        mid = mIntent.getStringExtra("mid");
        xid = mIntent.getStringExtra("xid");
        score = mIntent.getStringExtra("score");
        expect = mIntent.getStringExtra("expect");
        lottid = mIntent.getStringExtra("lottid");
        matchKey = mIntent.getStringExtra("matchKey");

        // initFragment needs mViewPager and mTabLayout from initView, and initListener reads
        // mFragments, so these three calls must keep this order.
        initView();
        initFragment();
        initListener();

        String defaultSelectTab = mIntent.getStringExtra(DEFAULT_SELECT_TAB_KEY);
        if (defaultSelectTab == null || "".equals(defaultSelectTab)) {
            defaultSelectTab = SHIJIAN_TAB;
        }
        // Runs after the adapter is attached so the page exists; a title not found in mTabTitles
        // makes indexOf return -1.
        mViewPager.setCurrentItem(mTabTitles.indexOf(defaultSelectTab));
    }

    private void initView() {
        mRefreshLayout = findViewById(com.telsaren.lottery.R.id.swipe_refresh_layout);
        mAppBarLayout = findViewById(com.telsaren.lottery.R.id.app_bar_layout);
        mToolbar = findViewById(com.telsaren.lottery.R.id.toolBar);
        mTitleTextView = findViewById(com.telsaren.lottery.R.id.tv_title);
        mTitleLeftTextView = findViewById(com.telsaren.lottery.R.id.tv_title_left);
        mTitleRightTextView = findViewById(com.telsaren.lottery.R.id.tv_title_right);
        mTabLayout = findViewById(com.telsaren.lottery.R.id.tab_layout);
        mViewPager = findViewById(com.telsaren.lottery.R.id.view_pager);
        mHostHeaderImage = findViewById(com.telsaren.lottery.R.id.iv_host);
        mGuestHeaderImage = findViewById(com.telsaren.lottery.R.id.iv_guest);

        tv_matchHost = findViewById(com.telsaren.lottery.R.id.tv_matchHost);
        tv_matchGuest = findViewById(com.telsaren.lottery.R.id.tv_matchGuest);
        tv_des = findViewById(com.telsaren.lottery.R.id.tv_des);
        tv_host_guest_score = findViewById(com.telsaren.lottery.R.id.tv_host_guest_score);
        tv_win = findViewById(com.telsaren.lottery.R.id.tv_win);
        tv_flat = findViewById(com.telsaren.lottery.R.id.tv_flat);
        tv_lose = findViewById(com.telsaren.lottery.R.id.tv_lose);
        tv_time = findViewById(com.telsaren.lottery.R.id.tv_time);
    }

    private void initFragment() {
        // Builds one fragment per title in list order, so mFragments stays aligned with mTabTitles
        // for the adapter.
        for (int i = 0; i < mTabTitles.size(); i++) {
            switch (mTabTitles.get(i)) {
                case SHIJIAN_TAB: 
                    mFragments.add(BasketballScoreEventFragment.newInstance(mid, lottid, expect, xid));
                    break;
                case FENXI_TAB:
                    mFragments.add(BasktetBallAnalysisFragment.newInstance(mTabTitles.get(i),mid));
                    break;
                case OUPEI_TAB:
                    mFragments.add(BasketballEuropeanOddsFragment.newInstance(mid));
                    break;
                case RANGFEN_TAB:
                    // The same class serves RANGFEN_TAB and DAXIAO_TAB, told apart by the first
                    // argument: 0 here, 1 for DAXIAO_TAB.
                    mFragments.add(BasketballOddsFragment.newInstance(0,mid));
                    break;
                case DAXIAO_TAB:
                    mFragments.add(BasketballOddsFragment.newInstance(1,mid));
                    break;
                case PAIMING_TAB: 
                    mFragments.add(BasketballRankFragment.newInstance(mid));
                    break;
                // Every current title has its own case, so this branch runs only for a title added
                // to mTabTitles without a matching case, and then shows a placeholder page.
                default:
                    mFragments.add(TestFragment.newInstance(mTabTitles.get(i)));
                    break;
            }

        }
        mPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), this, mTabTitles, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so it has to come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initListener() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Offset is 0 when the app bar is fully expanded and turns negative as it
                // collapses; swipe refresh is enabled only in this fully expanded state.
                if (offset == 0) {
                    mTitleTextView.setText("八方情报站");
                    mRefreshLayout.setEnabled(true);
                    mTitleLeftTextView.setVisibility(View.GONE);
                    mTitleRightTextView.setVisibility(View.GONE);
                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    mTitleTextView.setText("VS");
                    // The guest name goes on the left and the host name on the right of the VS
                    // title.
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
                // The current page index picks the fragment from mFragments, which matches pager
                // order; a fragment without RefreshInterface ignores the gesture, and nothing here
                // stops the spinner, which only setRefreshing does.
                if (mFragments.get(mViewPager.getCurrentItem()) instanceof RefreshInterface) {
                    RefreshInterface refreshInterface = (RefreshInterface) mFragments.get(mViewPager.getCurrentItem());
                    refreshInterface.onRefresh();
                }
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses the fields set in onCreate; called by refreshHeader on each poll tick.
     */
    private void getHeaderData() {
        getHeaderData(mid, xid, score, expect, lottid, matchKey);
    }

    private void getHeaderData(String mid, String xid, String score, String expect, String lottid, String matchKey) {
        // The service answers through TransactionHandler; the JSON is parsed from bean.toString(),
        // and any exception while parsing or updating views, such as from a null bean, is caught
        // and printed.
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoLQHeader(new TransactionHandler() {
            @Override
            public void handleMessage(int type, int action, int what, Object bean) {
                try {
                    String beanString = bean.toString();

                    Gson mGson = new Gson();
                    BaFangInfoLQHeaderBean baFangInfoLQHeaderBean = mGson.fromJson(beanString, BaFangInfoLQHeaderBean.class);
                    // Only errCode "10000" counts as success; any other code shows errString as a
                    // toast, which recurs on each six-second poll while the error lasts.
                    if ("10000".equals(baFangInfoLQHeaderBean.getErrCode())) {
                        BaFangInfoLQHeaderBean.DataBean dataBean = baFangInfoLQHeaderBean.getData();
                        setHeaderData(dataBean);
                    } else {
                        showToast(baFangInfoLQHeaderBean.getErrString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void handleError(int type, int action, int what, Object bean) {

            }
        }, mid, xid, matchKey);
    }

    private void setHeaderData(BaFangInfoLQHeaderBean.DataBean data) {
        // Names are stored for the collapsed toolbar as well as shown in the header views.
        mHostName = data.getH();
        mGuestName = data.getG();
        PicassoUtil.load(this, data.getAlogo(), mHostHeaderImage);
        PicassoUtil.load(this, data.getHlogo(), mGuestHeaderImage);

        tv_matchHost.setText(data.getG());
        tv_matchGuest.setText(data.getH());
        tv_des.setText(data.getD());

        // Score is shown only for states "1" and "2"
        String m = data.getM();
        // State "0" and any unlisted state both show VS; a null m throws here, and that exception
        // is caught in handleMessage.
        switch (m) {
            case "0":
                tv_host_guest_score.setText("VS");
                break;
            case "1":
            case "2":
                tv_host_guest_score.setText(data.getGs() + " : " + data.getHs());
                break;
            default:
                tv_host_guest_score.setText("VS");
                break;
        }

        tv_win.setText("客胜 " + data.getAsp());
        tv_lose.setText("主胜 " + data.getHsp());
        tv_time.setText(data.getT());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new polling thread, and onPause stops it; the first header request
        // goes out at once because the loop sends before it sleeps.
        startRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag and interrupting the polling thread ends the loop at its current
        // sleep.
        stopRefresh();
    }

    private void showToast(String msg) {
        ToastManager.showShortToast(this, msg);
    }

    private void startRefresh() {
        refreshable = true;
        // The loop sends message 1, which equals MyHandler.REFRESH_TAG, then sleeps, so requests
        // go out right after resume and then every REFRESH_DELAY ms.
        mRefreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (refreshable) {
                        mHandler.sendEmptyMessage(1);
                        Thread.sleep(REFRESH_DELAY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRefreshThread.start();
    }

    private void stopRefresh() {
        refreshable = false;
        if (mRefreshThread != null) {
            // Nulling the field after the interrupt lets startRefresh create a fresh thread on the
            // next resume.
            mRefreshThread.interrupt();
            mRefreshThread = null;
        }
    }

    private void refreshHeader() {
        getHeaderData();
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * The dialog is created lazily on first use and reused while the field holds it; one that is
     * already showing is left alone, and exceptions from creating or showing it are caught and
     * printed.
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

    public void dissmissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // The reference is dropped after dismissing, so the next showProgressDialog builds a
            // new dialog.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Placeholder page that only shows its title centered in a scroll view; it is created by the
     * default branch of initFragment.
     */
    public static class TestFragment extends Fragment {
        private static final String KEY_TITLE = "title_key";
        private String mTitle;

        /**
         * The title travels in the arguments Bundle, which the framework keeps when it recreates
         * the fragment.
         */
        public static TestFragment newInstance(String title) {
            TestFragment fragment = new TestFragment();
            Bundle components = new Bundle();
            components.putString(KEY_TITLE, title);
            fragment.setArguments(components);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle components = getArguments();
            if (components != null) {
                String title = components.getString(KEY_TITLE);
                // A null or empty title becomes the empty string, while a fragment with no
                // arguments at all keeps mTitle null.
                if (title == null || title.equals("")) {
                    mTitle = "";
                } else {
                    mTitle = title;
                }
            }
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // setFillViewport lets the MATCH_PARENT TextView stretch to the viewport height, so
            // Gravity.CENTER centers the text on the whole page.
            NestedScrollView scrollView = new NestedScrollView(getActivity());
            scrollView.setFillViewport(true);
            scrollView.setLayoutParams(new ViewPager.LayoutParams());
            TextView textView = new TextView(getActivity());
            textView.setText(mTitle);
            textView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setGravity(Gravity.CENTER);
            scrollView.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return scrollView;
        }

    }

    /**
     * Static and holding only a weak reference, so messages still queued do not keep the activity
     * reachable.
     */
    private static class MyHandler extends Handler {
        public static final int REFRESH_TAG = 1;
        private WeakReference<BaFangBasketballInfoActivity> mReference = null;

        public MyHandler(BaFangBasketballInfoActivity activity) {
            mReference = new WeakReference<BaFangBasketballInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaFangBasketballInfoActivity activity = mReference.get();
            // Ticks that arrive after finish() or after the activity has been collected are
            // dropped.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case REFRESH_TAG:
                    activity.refreshHeader();
                    break;
            }
        }
    }
}
