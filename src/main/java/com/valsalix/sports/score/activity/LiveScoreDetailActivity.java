/*
 * Shows one match's live detail screen: a header with teams, score and live-stream buttons sits
 * above a tab bar of five fragments, all keyed by the match key from the launching intent. The
 * header is fetched once while the views are set up, then every 5 seconds: a Timer task posts
 * message 0 to a handler, and the handler calls getHeaderData. The first applied response also
 * starts the IM login and picks the starting tab. The header switches between a score view, an
 * inline video player and a web-view animation, and back or finish leaves those modes before the
 * screen closes. Follow state is toggled through StoreMatchUtil, whose result callbacks flip
 * hasStored.
 */
package com.valsalix.sports.score.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.JkLiveScoreDetail;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.activity.score.bean.YingpanLiveSource;
import com.valsalix.sports.network.bean.TResultSet;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.BaseActivity;
import com.valsalix.sports.score.fragment.AnalysisFragment1;
import com.valsalix.sports.score.fragment.BaoliaoFragment;
import com.valsalix.sports.score.fragment.BaseFragment;
import com.valsalix.sports.score.fragment.OddsFragment;
import com.valsalix.sports.score.fragment.RollingBallFragment;
import com.valsalix.sports.score.fragment.ScoreEventFragment;
import com.valsalix.sports.score.manager.JkLiveScoreManagerTest;
import com.valsalix.sports.score.utils.StoreMatchUtil;
import com.valsalix.sports.score.view.SelectChannelPopup;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.PicassoUtils;
import com.valsalix.sports.util.PixelUtil;
import com.valsalix.sports.util.ToastManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcould.imsdk.AnswerPlayIMCenter;
import com.tencent.rtmp.liteavsdk.TencentPlayerHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnStoreMatchListener so that follow and unfollow results come back to onSuccess and
 * onFailed below.
 */
public class LiveScoreDetailActivity extends BaseActivity implements StoreMatchUtil.OnStoreMatchListener {
    private static final String TAG = "LiveScoreDetailActivity";
    /**
     * Intent extra keys written by actionStart; matchKey is read back in loadViewLayout and goes
     * into every fragment and every header request.
     */
    public static final String KEY_MATCH_KEY = "matchKey";
    public static final String KEY_MID = "mid";

    /**
     * Type codes passed to updateAnsweredNumTip; any other nonzero type shows the tip box but
     * leaves its text as it was.
     */
    public static final int NORMAL_ANSWER_TYPE = 999;
    public static final int GUN_QIU_ANSWER_TYPE = 1000;
    private DisplayMetrics displayMetrics;

    /**
     * IM credentials and group ids are copied from each header response; initIM and loginIM read
     * them.
     */
    private Integer mAppId;
    private String mAccountType;
    private String mUser;
    private String mSign;
    private String mIssueGroup;
    private String mChatGroup;

    private JkLiveScoreDetail mLiveScoreDetail;
    private List<String> mTabTitles;
    private List<BaseFragment> mFragments;
    private SegmentTabLayout mTabLayout;
    private String mMatchKey;
    private FrameLayout header_layout;
    private TXCloudVideoView mVideoView;
    private TencentPlayerHelper mPlayerHelper;
    private TextView tv_match_name;
    private TextView tv_match_time;
    private ImageView iv_host;
    private ImageView iv_guest;
    private TextView tv_matchHost;
    private TextView tv_matchGuest;
    private TextView tv_time;
    private TextView tv_score;
    /**
     * Captured in findViewById before any refresh recolours the score, so setHeaderData can
     * restore the layout's own colours once the match leaves state 1.
     */
    private ColorStateList mScoreDefaultColors;
    private WebView web_view;
    private View progress_bar;
    private View rl_score;
    private View fl_live_btn_tab;
    private View fl_answer_num_tip;
    private RelativeLayout rl_title;
    private ImageView iv_back_btn;
    private ImageView iv_share_btn;
    private ImageView iv_collection_btn;
    private View fl_live_tab_bg;
    private View v_live_tab_space;
    private TextView tv_shi_pin_zhi_bo;
    private TextView tv_dong_hua_zhi_bo;
    private TextView tv_answered_num_tip;
    private TextView tv_answer_red_packet_tip;
    private ImageView iv_full_screen;
    private ImageView iv_full_screen2;
    private LinearLayout ll_below;

    /**
     * 1：普通模式
     * 2：直播播放模式
     * 3：动画播放
     */
    private int mPageMode = PAGE_MODE_NORMAL;
    /**
     * Only setHeaderPageMode assigns mPageMode; a tap on the header or web view toggles the title
     * bar only in the two play modes.
     */
    public static final int PAGE_MODE_NORMAL = 1;
    public static final int PAGE_MODE_LIVE_PLAY = 2;
    public static final int PAGE_MODE_CARTOON_PLAY = 3;

    /**
     * Reset from the server's hasStored field on each refresh and flipped locally by onSuccess
     * after a follow request succeeds.
     */
    private boolean hasStored = false;
    private String hostTeam;
    private String guestTeam;

    private StoreMatchUtil mStoreMatchUtils = new StoreMatchUtil();

    /**
     * Fragments set or increment these; updateAnsweredNumTip reads them and also clamps the normal
     * count in place.
     */
    public int mNormalAnswerNum;
    public int mGunQiuAnswerNum;

    /**
     * Cleared in onDestroy so that both the timer task and the handler ignore ticks that arrive
     * after teardown.
     */
    private boolean mTimerFlag = true;
    private Timer mTimer = new Timer();
    /**
     * Runs on the Timer's own thread, so it only posts message 0; the request and all view updates
     * start from the handler's thread. Copying mHandler to a local first means onDestroy nulling
     * the field cannot cause a null call between the check and the send.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            MyHandler handler = mHandler;
            if (mTimerFlag && null != handler) {
                handler.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Built in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Holds the activity weakly so queued messages don't keep a destroyed screen reachable;
     * message 0 means "refresh the header".
     */
    private static class MyHandler extends Handler {
        private WeakReference<LiveScoreDetailActivity> weakReference;

        public MyHandler(LiveScoreDetailActivity activity) {
            weakReference = new WeakReference<LiveScoreDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveScoreDetailActivity activity = weakReference.get();
            if (null == activity || !activity.mTimerFlag) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.getHeaderData();
                    break;
            }
        }
    }

    /**
     * Starts this screen for one match; callers pass the match key that every fragment and request
     * uses.
     */
    public static void actionStart(Context context, String matchKey, String mid) {
        Intent intent = new Intent(context, LiveScoreDetailActivity.class);
        intent.putExtra(KEY_MATCH_KEY, matchKey);
        intent.putExtra(KEY_MID, mid);
        context.startActivity(intent);
    }

    /**
     * mMatchKey must already be set when findViewById runs generateFragments, because it is handed
     * to each fragment and to the first request there.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_live_score_detail);
        // Title order must match the fragment order in generateFragments, since tabs are matched
        // to fragments by position.
        mTabTitles = Arrays.asList(getResources().getStringArray(R.array.score_live_detail_tabs));
        mMatchKey = getIntent().getStringExtra(KEY_MATCH_KEY);
    }

    @Override
    protected void findViewById() {
        header_layout = (FrameLayout) findViewById(R.id.header_layout);
        mVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.sliding_tab_layout);
        tv_match_name = (TextView) findViewById(R.id.tv_match_name);
        tv_match_time = (TextView) findViewById(R.id.tv_match_time);
        iv_host = (ImageView) findViewById(R.id.iv_host);
        iv_guest = (ImageView) findViewById(R.id.iv_guest);
        tv_matchHost = (TextView) findViewById(R.id.tv_matchHost);
        tv_matchGuest = (TextView) findViewById(R.id.tv_matchGuest);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_score = (TextView) findViewById(R.id.tv_score);
        mScoreDefaultColors = tv_score.getTextColors();
        web_view = (WebView) findViewById(R.id.web_view);
        progress_bar = findViewById(R.id.progress_bar);
        rl_score = findViewById(R.id.rl_score);
        fl_live_btn_tab = findViewById(R.id.fl_live_btn_tab);
        fl_answer_num_tip = findViewById(R.id.fl_answer_num_tip);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
        iv_share_btn = (ImageView) findViewById(R.id.iv_share_btn);
        iv_collection_btn = (ImageView) findViewById(R.id.iv_collection_btn);
        fl_live_tab_bg = findViewById(R.id.fl_live_tab_bg);
        v_live_tab_space = findViewById(R.id.v_live_tab_space);
        tv_shi_pin_zhi_bo = (TextView) findViewById(R.id.tv_shi_pin_zhi_bo);
        tv_dong_hua_zhi_bo = (TextView) findViewById(R.id.tv_dong_hua_zhi_bo);
        tv_answered_num_tip = (TextView) findViewById(R.id.tv_answered_num_tip);
        tv_answer_red_packet_tip = (TextView) findViewById(R.id.tv_answer_red_packet_tip);
        iv_full_screen = (ImageView) findViewById(R.id.iv_full_screen);
        iv_full_screen2 = (ImageView) findViewById(R.id.iv_full_screen2);
        ll_below = (LinearLayout) findViewById(R.id.ll_below);

        // Display metrics are needed before sizing the video box here and again when switching to
        // landscape.
        displayMetrics = getResources().getDisplayMetrics();
        adjustVideoLayoutSize();

        // Must come after every view lookup, because generateFragments fires the first request and
        // setHeaderData writes into these views.
        generateFragments();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        header_layout.setOnClickListener(this);
        iv_back_btn.setOnClickListener(this);
        iv_share_btn.setOnClickListener(this);
        iv_collection_btn.setOnClickListener(this);
        tv_shi_pin_zhi_bo.setOnClickListener(this);
        tv_dong_hua_zhi_bo.setOnClickListener(this);
        iv_full_screen.setOnClickListener(this);
        iv_full_screen2.setOnClickListener(this);
        // Returns false so the web view still receives touches for the animation page; each
        // ACTION_DOWN only toggles the title bar while playing.
        web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(mPageMode == PAGE_MODE_LIVE_PLAY || mPageMode == PAGE_MODE_CARTOON_PLAY){
                        rl_title.setVisibility(rl_title.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        // Gives the title bar a translucent dark backing so it stays readable over
                        // video or animation.
                        rl_title.setBackgroundColor(Color.parseColor("#66313131"));
                    }
                }
                return false;
            }
        });

        // Without this registration, follow results would never reach onSuccess or onFailed.
        mStoreMatchUtils.setOnStoreMatchListener(this);
    }

    @Override
    protected void getDataAgain() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_layout:
                // Header taps behave the same as web-view touches: they show or hide the title bar
                // only in play modes.
                if(mPageMode == PAGE_MODE_LIVE_PLAY || mPageMode == PAGE_MODE_CARTOON_PLAY){
                    rl_title.setVisibility(rl_title.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    rl_title.setBackgroundColor(Color.parseColor("#66313131"));
                }
                break;
            case R.id.iv_back_btn:
                // Back first returns a play mode to the score view and closes the screen only from
                // normal mode.
                if(mPageMode != PAGE_MODE_NORMAL){
                    setHeaderPageMode(PAGE_MODE_NORMAL);
                }else{
                    finish();
                }
                break;
            case R.id.iv_collection_btn:
                // Picks the request from the current hasStored; the flag itself changes only when
                // onSuccess arrives.
                if(hasStored){
                    mStoreMatchUtils.cancelStoreLiveMatch(this, getToken(), mMatchKey);
                }else{
                    mStoreMatchUtils.storeLiveMatch(this, getToken(), mMatchKey);
                }
                break;
            case R.id.tv_shi_pin_zhi_bo:
                // steamState is a two-character code. From setHeaderData, the first character 1 or
                // 2 means a video stream is offered and the second character 1 means an animation
                // is offered. A leading 2 opens a channel picker, a leading 1 plays inline. For
                // example, "21" builds one YingpanLiveSource per streamList entry, with value2
                // parsed as an int.
                String steamState = mLiveScoreDetail.getSteamState();
                if(steamState.equals("20") || steamState.equals("21")){
                    Intent intent = new Intent(this, SelectChannelPopup.class);
                    Bundle bundle = new Bundle();
                    List<YingpanLiveSource> sourceList = new ArrayList<YingpanLiveSource>();
                    for(JkValueItem item : mLiveScoreDetail.getStreamList()){
                        YingpanLiveSource source = new YingpanLiveSource(item.getKey(), item.getValue(), Integer.valueOf(item.getValue2()));
                        sourceList.add(source);
                    }
                    // The cast holds because sourceList was created as an ArrayList just above.
                    bundle.putParcelableArrayList("sourceList", (ArrayList<YingpanLiveSource>) sourceList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(steamState.equals("10") || steamState.equals("11")){
                    // Codes "10" and "11" play getVideoStream directly in the header.
                    setHeaderPageMode(PAGE_MODE_LIVE_PLAY);
                }
                break;
            case R.id.tv_dong_hua_zhi_bo:
                setHeaderPageMode(PAGE_MODE_CARTOON_PLAY);
                break;
            case R.id.iv_share_btn:
                break;
            case R.id.iv_full_screen:
                // iv_full_screen enters landscape and iv_full_screen2 returns to portrait; each
                // method swaps which of the two buttons is visible.
                landscape();
                break;
            case R.id.iv_full_screen2:
                portrait();
                break;
            default:
                break;
        }
    }

    private void portrait() {
        // The player is switched back before the box is resized to the 16:9 portrait size, and
        // then the header and lower tabs reappear.
        mPlayerHelper.changePortrait();
        adjustVideoLayoutSize();
        header_layout.setVisibility(View.VISIBLE);
        ll_below.setVisibility(View.VISIBLE);
        iv_full_screen.setVisibility(View.VISIBLE);
        iv_full_screen2.setVisibility(View.GONE);
    }

    private void landscape() {
        // The video view is stretched to the full display pixel size and everything else is
        // hidden; finish detects this state by ll_below being GONE.
        mPlayerHelper.changeLandscape();
        mVideoView.getLayoutParams().width = displayMetrics.widthPixels;
        mVideoView.getLayoutParams().height = displayMetrics.heightPixels;
        header_layout.setVisibility(View.GONE);
        ll_below.setVisibility(View.GONE);
        iv_full_screen.setVisibility(View.GONE);
        iv_full_screen2.setVisibility(View.VISIBLE);
    }

    private void adjustVideoLayoutSize(){
        // Sizes video and header to a 960:540 box that spans the screen width. For example, 1080
        // px wide gives scale 1.125, so the box is 1080 by 607, since 540 × 1.125 = 607.5 is
        // truncated. The header gets the same size so the score view and the video fill the same
        // area.
        float width = (float) displayMetrics.widthPixels;
        float scale = width / 960;
        int videoWidth = (int) (960 * scale);
        int videoHeight = (int) (540 * scale);
        mVideoView.getLayoutParams().width = videoWidth;
        mVideoView.getLayoutParams().height = videoHeight;
        header_layout.getLayoutParams().width = videoWidth;
        header_layout.getLayoutParams().height = videoHeight;
    }

    /**
     * Overridden so that finish() also steps out of a play mode before the activity closes.
     * Leaving a play mode this way also leaves full screen and stops the player.
     */
    @Override
    public void finish() {
        if(mPageMode != PAGE_MODE_NORMAL){
            // landscape hides ll_below, so full screen is undone before the page mode is reset.
            if(ll_below.getVisibility() == View.GONE){
                portrait();
            }
            setHeaderPageMode(PAGE_MODE_NORMAL);
        }else{
            super.finish();
        }
    }

    private void generateFragments() {
        // Positions are fixed: tab 0 events, 1 BaoliaoFragment, 4 analysis. setHeaderData selects
        // tabs by these indexes and showAlarmIcon decorates tab 1.
        mFragments = new ArrayList<BaseFragment>();
        mFragments.add(ScoreEventFragment.getInstance(mMatchKey));
        mFragments.add(BaoliaoFragment.newInstance(mMatchKey));
        mFragments.add(RollingBallFragment.getInstance(mMatchKey));
        mFragments.add(OddsFragment.getInstance(mMatchKey));
        mFragments.add(AnalysisFragment1.newInstance("分析", mMatchKey));
        mTabLayout.setTabData(mTabTitles.toArray(new String[0]), this, R.id.content, (ArrayList) mFragments);
        // The first fetch happens immediately; the timer below repeats it after a 5000 ms delay,
        // every 5000 ms.
        getHeaderData();

        // 5秒后每五秒刷新一次
        mTimer.schedule(mTimerTask, 5000, 5000);
    }

    /**
     * Counts header responses that were applied; zero marks the first one, and only that one
     * starts IM and chooses the starting tab.
     */
    private int mRefreshCount = 0;

    private void getHeaderData() {
        // Sends only the match key. On errCode 0 the response goes to setHeaderData; otherwise the
        // server message or a fixed error text is toasted and the header keeps its previous
        // values.
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put("matchKey", mMatchKey);
        Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<JkLiveScoreDetail>(){
            @Override
            public void handlerError(int code) {
                ToastManager.showErrorToast(mContext, code);
            }

            @Override
            public void handlerSuccess(JkLiveScoreDetail liveScoreDetail) {
                if (null != liveScoreDetail) {
                    if (0 == liveScoreDetail.getErrCode()) {
                        setHeaderData(liveScoreDetail);
                    } else {
                        ToastManager.showLongToast(mContext, liveScoreDetail.getErrString());
                    }
                } else {
                    ToastManager.showLongToast(mContext, "网络返回数据错误");
                }
            }
        }).getLiveScoreDetail(paras);
    }

    private void setHeaderData(JkLiveScoreDetail data) {
        // When the launching intent carries matchBL "4", the match state is forced to 4 on every
        // refresh, which on the first refresh selects tab 1.
        String matchBL = getIntent().getStringExtra("matchBL");
        if(matchBL != null && matchBL.equals("4")){
            data.setMatchState(4);
        }
        mAppId = Integer.valueOf(data.getAppId());
        mAccountType = data.getAccountType();
        mUser = String.valueOf(data.getUserId());
        mSign = data.getUserSig();
        mIssueGroup = data.getAssueGroup();
        mChatGroup = data.getChatGroup();
        // Kept so that the click handlers and play modes use the latest stream codes, stream lists
        // and URLs.
        mLiveScoreDetail = data;

        tv_match_name.setText(data.getGameName());
        tv_match_time.setText(data.getMatchTime());
        // Only the exact string "1" counts as followed; equals is called on the literal, so a null
        // field reads as not followed.
        hasStored = "1".equals(data.getHasStored());
        if(hasStored){
            setCollectionIcon(R.drawable.ic_live_store_star);
        }else{
            setCollectionIcon(R.drawable.ic_live_un_store_star);
        }
        PicassoUtils.setIcon(mContext, data.getHostImg(), R.drawable.ic_launcher, iv_host);
        PicassoUtils.setIcon(mContext, data.getGuestImg(), R.drawable.ic_launcher, iv_guest);
        hostTeam = data.getHost();
        guestTeam = data.getGuest();
        tv_matchHost.setText(data.getHost());
        tv_matchGuest.setText(data.getGuest());
        // Cleared on each refresh so that only the "11"/"21" case shows the spacer between the two
        // buttons.
        v_live_tab_space.setVisibility(View.GONE);
        // "00" hides the live buttons entirely, "01" shows animation only in a 90 dp bar,
        // "10"/"20" show video only at 90 dp, and "11"/"21" show both at 180 dp. Any other code
        // leaves the bar as the last refresh left it.
        switch (data.getSteamState()) {
            case "00":
                fl_live_tab_bg.setVisibility(View.GONE);
                fl_live_btn_tab.setVisibility(View.GONE);
                tv_shi_pin_zhi_bo.setVisibility(View.GONE);
                tv_dong_hua_zhi_bo.setVisibility(View.GONE);
                break;
            case "01":
                fl_live_tab_bg.getLayoutParams().width = PixelUtil.dip2px(this, 90);
                tv_shi_pin_zhi_bo.setVisibility(View.GONE);
                tv_dong_hua_zhi_bo.setVisibility(View.VISIBLE);
                break;
            case "10":
            case "20":
                fl_live_tab_bg.getLayoutParams().width = PixelUtil.dip2px(this, 90);
                tv_shi_pin_zhi_bo.setVisibility(View.VISIBLE);
                tv_dong_hua_zhi_bo.setVisibility(View.GONE);
                break;
            case "11":
            case "21":
                v_live_tab_space.setVisibility(View.VISIBLE);
                fl_live_tab_bg.getLayoutParams().width = PixelUtil.dip2px(this, 180);
                tv_shi_pin_zhi_bo.setVisibility(View.VISIBLE);
                tv_dong_hua_zhi_bo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        tv_time.setText(data.getTime());
        tv_score.setText(data.getScore());
        // Match state 1 draws the score in yellow; any other state restores the captured default
        // colours.
        if(1 == data.getMatchState()){
            tv_score.setTextColor(Color.parseColor("#ffe748"));
        }else{
            tv_score.setTextColor(mScoreDefaultColors);
        }
        if(mRefreshCount == 0){
            // IM starts only when the user id is not "0" and the signature is non-empty.
            if (!"0".equals(mUser) && !mSign.isEmpty()) {
                initIM();
            }
            // States 0 and 3 open tab 4, state 4 opens tab 1, and state 1 opens tab 0 only for
            // video mode 1 or 2; any other state keeps the tab layout's default.
            switch (data.getMatchState()){
                case 0:
                    mTabLayout.setCurrentTab(4);
                    break;
                case 1:
                    if(1 == data.getVideoMode() || 2 == data.getVideoMode()){
                        mTabLayout.setCurrentTab(0);
                    }
                    break;
                case 3:
                    mTabLayout.setCurrentTab(4);
                    break;
                case 4:
                    mTabLayout.setCurrentTab(1);
                    break;
            }
        }

        mRefreshCount++;
    }

    private void startPlayer(String url) {
        // Creates the player lazily, bound to mVideoView. The call toggles: if something is
        // already playing it stops instead of starting url.
        if (null == mPlayerHelper) {
            mPlayerHelper = new TencentPlayerHelper(this, mVideoView);
        }
        LogUtil.d(TAG, "click playbtn isplay:" + mPlayerHelper.isPlaying() + " playtype:" + mPlayerHelper.getPlayType());
        if (mPlayerHelper.isPlaying()) {
            mPlayerHelper.stopPlay();
        } else {
            mPlayerHelper.startPlay(url);
        }
    }

    private void stopPlayer() {
        // Does nothing if no player was ever created; normal mode calls this on every entry.
        if (null != mPlayerHelper) {
            mPlayerHelper.stopPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is created on demand, so lifecycle calls are forwarded only when it exists.
        if (null != mPlayerHelper) {
            mPlayerHelper.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mPlayerHelper) {
            mPlayerHelper.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released first. Then the flag is cleared so an in-flight tick is ignored,
        // the timer is cancelled, queued messages are dropped, and the fields are nulled so the
        // timer task finds no handler.
        if (null != mPlayerHelper) {
            mPlayerHelper.destroy();
        }

        mTimerFlag = false;
        if(null != mTimer){
            mTimer.cancel();
        }
        if(null != mHandler){
            mHandler.removeCallbacksAndMessages(null);
        }
        mTimer = null;
        mTimerTask = null;
        mHandler = null;
    }

    private void initIM() {
        // Initialisation is asynchronous; login waits for its success callback. setUserConfig runs
        // straight after the call rather than waiting for that callback.
        AnswerPlayIMCenter.getInstance().initIM(this, mAppId, mAccountType, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "初始化IMSDK失败" + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "初始化IMSDK Success");
                loginIM();
            }
        });
        AnswerPlayIMCenter.getInstance().setUserConfig();
    }

    private void loginIM() {
        // On success it joins the issue group as ISSUE_GROUP_TYPE. On failure the user is offered
        // a retry, except while the activity is finishing, so no dialog appears over a closing
        // screen.
        AnswerPlayIMCenter.getInstance().loginIMUser(mUser, mSign, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "登录失败," + desc);
                if(!LiveScoreDetailActivity.this.isFinishing()){
                    showLoginFailedDialog("提示：登录失败 " + desc + "\n是否重新登录？");
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.d(TAG, "登录success");
                AnswerPlayIMCenter.getInstance().joinIMGroup(mIssueGroup, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.d(TAG, "进群失败 ," + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG, "进群success ");
                    }
                }, AnswerPlayIMCenter.ISSUE_GROUP_TYPE);
            }
        });
    }

    /**
     * 设置头部页面模式
     *
     * @param mode
     */
    private void setHeaderPageMode(int mode) {
        // The mode is stored before any view changes, and each case sets the whole group of header
        // views so that any mode can follow any other. Normal mode stops the player. Live mode
        // calls startPlayer with the current video stream. Animation mode loads the web page only
        // when an animation URL is present; otherwise the web view shows whatever it last held.
        mPageMode = mode;
        switch (mode) {
            case PAGE_MODE_NORMAL:
                stopPlayer();
                mVideoView.setVisibility(View.GONE);
                fl_answer_num_tip.setVisibility(View.GONE);
                web_view.setVisibility(View.GONE);
                rl_score.setVisibility(View.VISIBLE);
                fl_live_btn_tab.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
                iv_full_screen.setVisibility(View.GONE);
                break;
            case PAGE_MODE_LIVE_PLAY:
                startPlayer(mLiveScoreDetail.getVideoStream());
                mVideoView.setVisibility(View.VISIBLE);
                fl_answer_num_tip.setVisibility(View.GONE);
                rl_score.setVisibility(View.GONE);
                fl_live_btn_tab.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                web_view.setVisibility(View.GONE);
                iv_full_screen.setVisibility(View.VISIBLE);
                break;
            case PAGE_MODE_CARTOON_PLAY:
                web_view.setVisibility(View.VISIBLE);
                fl_answer_num_tip.setVisibility(View.GONE);
                rl_score.setVisibility(View.GONE);
                fl_live_btn_tab.setVisibility(View.GONE);
                rl_title.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                iv_full_screen.setVisibility(View.GONE);
                if(mLiveScoreDetail != null && !TextUtils.isEmpty(mLiveScoreDetail.getAnimationStream())){
                    loadWeb(mLiveScoreDetail.getAnimationStream());
                }
                break;
        }
    }

    private void loadWeb(String url){
        // Settings and the client are reapplied on every call. The spinner shows at once, shows
        // again on onPageStarted and hides on onPageFinished.
        progress_bar.setVisibility(View.VISIBLE);
        WebSettings settings = web_view.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //不显示横向滚动条
        web_view.setHorizontalScrollBarEnabled(false);
        //显示纵向滚动条
        web_view.setVerticalScrollBarEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this web view instead of handing it
        // to an external browser.
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress_bar.setVisibility(View.GONE);
            }
        });
        web_view.loadUrl(url);
    }

    /**
     * 是否显示答题提醒图标
     * @param isOpen
     */
    public void showAlarmIcon(boolean isOpen){
        // Decorates the second tab's title. True puts the reminder drawable on its right with 4 px
        // of padding; false removes every compound drawable.
        if(isOpen){
            mTabLayout.getTitleView(1).setCompoundDrawablePadding(4);
            mTabLayout.getTitleView(1).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_da_ti_ti_xing, 0);
        }else{
            mTabLayout.getTitleView(1).setCompoundDrawablePadding(4);
            mTabLayout.getTitleView(1).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * 显示答题数量提示
     * @param type
     */
    public void updateAnsweredNumTip(int type){
        // Type 0 hides the tip and any other value shows it. The normal count is capped at 20 and
        // then reduced by 10 if above 10, and the result is written back to the field: 15 becomes
        // 5, 25 becomes 10, 8 stays 8. The rolling-ball count is shown as it is.
        fl_answer_num_tip.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        if(mNormalAnswerNum > 20){
            mNormalAnswerNum = 20;
        }
        if(mNormalAnswerNum > 10){
            mNormalAnswerNum -= 10;
        }
        if(NORMAL_ANSWER_TYPE == type){
            Spanned s = Html.fromHtml("答题中，共10题已出<font color='#DDC664'>" + mNormalAnswerNum + "</font>题");
            tv_answered_num_tip.setText(s);
        }else if(GUN_QIU_ANSWER_TYPE == type){
            Spanned s = Html.fromHtml("竞猜中，已出<font color='#DDC664'>" + mGunQiuAnswerNum + "</font>题");
            tv_answered_num_tip.setText(s);
        }
    }

    /**
     * 设置竞猜红包的tip
     * @param amount
     */
    public void setAnswerRedPacketTip(String amount){
        // amount is inserted into the HTML as given and rendered by Html.fromHtml.
        Spanned s = Html.fromHtml("瓜分<font color='#DDC664'>" + amount + "</font>元现金红包");
        tv_answer_red_packet_tip.setText(s);
    }

    @Override
    public void onSuccess(TResultSet data) {
        // Any success inverts the local flag, assuming the request sent matched hasStored at click
        // time; toast and icon follow the new state.
        if(hasStored){
            hasStored = false;
            ToastManager.showShortToast(mContext, "取消关注成功");
            setCollectionIcon(R.drawable.ic_live_un_store_star);
        }else{
            hasStored = true;
            ToastManager.showShortToast(mContext, "关注成功");
            setCollectionIcon(R.drawable.ic_live_store_star);
        }
    }

    @Override
    public void onFailed(TResultSet data) {
        // Shows the server's error text; hasStored and the icon stay unchanged.
        ToastManager.showShortToast(mContext, data.getErrString());
    }

    private void setCollectionIcon(int resourceId){
        LogUtil.d(TAG, "设置收藏按钮icon");
        try{
            // Any exception from setting the image is printed and ignored, leaving the previous
            // icon.
            iv_collection_btn.setImageResource(resourceId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void showLoginFailedDialog(String msg) {
        // The dialog cannot be cancelled, so the user must choose. Confirm calls loginIM again,
        // which can show this dialog again if the retry also fails.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loginIM();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        builder.create().show();
    }

    public void setmNormalAnswerNum(int mNormalAnswerNum) {
        // Fragments set the normal answer count directly; updateAnsweredNumTip may later clamp it.
        this.mNormalAnswerNum = mNormalAnswerNum;
    }

    public void setmGunQiuAnswerNum(int mGunQiuAnswerNum) {
        // Fragments set the rolling-ball answer count directly; it is never clamped.
        this.mGunQiuAnswerNum = mGunQiuAnswerNum;
    }

    public void addNormalAnswerNum(){
        // Adds one each call; the display cap is applied only when updateAnsweredNumTip runs.
        mNormalAnswerNum++;
    }

    public void addGunQiuAnswerNum(){
        // Adds one each call; there is no upper limit.
        mGunQiuAnswerNum++;
    }
}
