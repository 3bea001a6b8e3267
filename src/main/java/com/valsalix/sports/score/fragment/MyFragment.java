/*
 * Shows a live-score list: a RecyclerView of matches with grouped section headers, a header view
 * of the user's chosen matches, a filter tab bar and a goal-toast strip, all filled through the
 * NewEditionScoreView callbacks of a presenter. Refreshes mostly follow one chain: getFollowList
 * asks for the follow list, resultFollowList stores it and calls requestScoreLiveList, which sends
 * the live-score and special-match requests, and returnScoreList and setMySpecialMatchList fill
 * the list and header. A TimerTask posts a refresh every eight seconds while mTimerFlag is set,
 * and a background thread posts a one-second countdown tick between onResume and onPause. Follow
 * and unfollow need a user token, and on success they re-run the chain through MyHandler.
 * setPresenter must be called before onResume, which uses mPresenter.
 */
package com.valsalix.sports.score.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.score.activity.LiveScoreDetailActivity;
import com.valsalix.sports.score.activity.LiveScoreSettingActivity;
import com.valsalix.sports.score.activity.NewEditionScoreBundle;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewEditionScoreContract.NewEditionScoreView {

    /**
     * Message codes handled by MyHandler: REFRESH_TIME is the one-second countdown tick,
     * REQUEST_DATA a data refresh, and REQUEST_FOLLOW_LIST_DATA a follow-list reload followed by a
     * refresh.
     */
    private static final int REFRESH_TIME = 2;
    private static final int REQUEST_DATA = 0;
    private static final int REQUEST_FOLLOW_LIST_DATA = 1;
    /**
     * Request codes matched in onActivityResult; only SCORE_SHAISHI_REQUEST is started from this
     * class.
     */
    private static final int SCORE_SCREEN_REQUEST = 3;
    private static final int SCORE_SHAISHI_REQUEST = 4;
    /**
     * Period in milliseconds between timer-driven REQUEST_DATA messages.
     */
    private static final int REFRESH_DELAY_TIME = 8000;

    public static final String KEY_TIME = "key_time";

    public static final String KEY_MODE = "key_mode";

    private ImageView iv_back;
    private LinearLayout ll_search;
    private ImageView iv_setting;
    private ImageView iv_screen;
    NewEditionScoreContract.NewScorePresenter mPresenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tv_empty_view;
    private TextView tv_basketball;
    private ScoreTabLayoutView stv_tablyout;

    private Timer mTimer;
    private View mView;
    private long mExitTime;
    /**
     * Refresh flag last received in resultFollowList, passed on to getFollowListLiveScore by each
     * request.
     */
    private boolean isRefresh;
    /**
     * Selection read from preferences under search_score_select_mids; setMySpecialMatchList
     * compares it with the mids of its reply to drop replies to older requests.
     */
    private String saishiMids;
    private String backMid;
    private ToastAdapter toastAdapter;

    SharedPreferences sp = null;

    /**
     * Gates the timer task: onResume sets it and onPause clears it, so the timer keeps running but
     * posts nothing while paused.
     */
    private boolean mTimerFlag = true;
    private NewEditionScoreAdapter adapter;
    /**
     * Loop condition of the countdown thread; stopCountDown clears it.
     */
    private boolean mCountDownTag = true;
    private Thread mCountDownThread;
    private int isShowTab;
    private SectionDecoration decoration;

    String userToken = "";
    /**
     * Selected tab position, also sent to the presenter as the score type; 4 is the
     * followed-matches tab.
     */
    private int scoreType = 1;
    /**
     * Set while a removal of chosen matches is in flight so setMySpecialMatchList ignores replies;
     * cancelUserMatchJoinSuccess and onResume clear it.
     */
    private boolean isClickDelectedJoinFlag = false;

    private ScoreLiveHeadView scoreLiveHeadView;
    private JkValueItem scoreSelectItem;
    private ArrayList followList;
    private JkLiveScorePageV2 localObj;

    /**
     * Holds the fragment only weakly; onDestroy sets this field to null.
     */
    private MyHandler mHandler = new MyHandler(this);


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_new_edition_scores, null);
        // Must run before setListener, which uses the views and the adapter created here.
        findViewById(mView);
        setListener();
        return mView;
    }

    public void findViewById(View view) {
        RecyclerView goalToastView = (RecyclerView) view.findViewById(R.id.goal_toast);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(mContext);
        // The goal-toast list cannot scroll, so it only shows the rows ToastAdapter currently
        // holds.
        customLinearLayoutManager.setmCanVerticalScroll(false);
        goalToastView.setLayoutManager(customLinearLayoutManager);
        goalToastView.setNestedScrollingEnabled(false);
        ArrayList<JkLiveScore> toaskList = new ArrayList<>();
        toastAdapter = new ToastAdapter(mContext, toaskList);
        goalToastView.setAdapter(toastAdapter);
        // The same preferences file is opened again in onResume if sp is null.
        sp = getActivity().getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        saishiMids = sp.getString("search_score_select_mids", "");
        scoreLiveHeadView = new ScoreLiveHeadView(getActivity());

        stv_tablyout = (ScoreTabLayoutView) view.findViewById(R.id.stv_tablyout);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        // Hidden here; its onClick case would finish the activity.
        iv_back.setVisibility(View.GONE);
        iv_screen = (ImageView) view.findViewById(R.id.iv_screen);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.jk_red_e94444, R.color.color_fd9b27, R.color.jk_blue_29a4ea);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tv_empty_view = (TextView) view.findViewById(R.id.tv_empty_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewEditionScoreAdapter(getActivity(), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.setPadding(0, 0, 0, 0);

        scoreLiveHeadView.setSoreLiveHeadViewListener(new SoreLiveHeadViewListener() {
            @Override
            public void scoreLiveHeadFollowListener(JkLiveScore followItem, boolean isFollow) {
                // isFollow true means the match is already followed, so the tap unfollows it.
                if (isFollow) {
                    //取消关注
                    mPresenter.cancelStoreLiveMatch(userToken, followItem.getMatchKey(), followItem);
                } else {
                    //关注
                    mPresenter.storeLiveMatch(userToken, followItem.getMatchKey(), followItem);
                }
            }

            @Override
            public void delectOverOnRefresh() {
                onRefresh();
            }

            @Override
            public void delectOverOnRefresh(int joinId) {
                // Set before the request so a special-match reply arriving in between cannot put
                // the removed entries back.
                isClickDelectedJoinFlag = true;
                mPresenter.cancelUserMatchJoin(userToken, joinId);
            }

            @Override
            public void removeHeadPosition() {
                isClickDelectedJoinFlag = true;
                // The header is dropped at once rather than waiting for the server to confirm the
                // removal.
                adapter.addHeaderView(null);
                mPresenter.cancelUserMatchJoinAll(userToken);
            }

        });

        // Posted to the view's queue so the spinner is switched on after the layout is attached
        // rather than during inflation.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        stv_tablyout.setOnclickScoreTabLayoutListener(new ScoreTabLayoutView.OnclickScoreTabLayoutListener() {
            @Override
            public void selectPosition(int position) {
                scoreType = position;
                // Tab 4 needs a login; without a token the login flow starts, and the filter
                // button is hidden on this tab.
                if (position == 4) {
                    //我的关注 未登录时去登录
                    if (TextUtils.isEmpty(userToken)) {
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(getActivity());
                    }
                    iv_screen.setVisibility(View.INVISIBLE);
                } else {
                    if (iv_screen.getVisibility() == View.INVISIBLE) {
                        iv_screen.setVisibility(View.VISIBLE);
                    }
                }
                // Clears the shared bundle's saved filter selection for the new type before the
                // next request reads it; choosing a tab alone sends no request.
                NewEditionScoreBundle.instance.clearMapValue(scoreType);
            }

            @Override
            public void selectPositionItem(JkValueItem jkValueItem) {
                // The chosen item's key is sent with every later request except on tab 4.
                scoreSelectItem = jkValueItem;
                recyclerView.scrollToPosition(0);
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        tv_basketball = (TextView) view.findViewById(R.id.tv_basketball);
    }

    protected void processLogic() {
        // Zero initial delay, so the first refresh is posted at once and then every
        // REFRESH_DELAY_TIME ms.
        mTimer = new Timer();
        mTimer.schedule(mTimerTask, 0, REFRESH_DELAY_TIME);
    }

    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts to mHandler and onRefresh runs on the
            // handler's looper.
            if (mTimerFlag) {
                mHandler.sendEmptyMessage(REQUEST_DATA);
            }
        }
    };

    protected void setListener() {
        iv_setting.setOnClickListener(this);
        iv_screen.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        ll_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_basketball.setOnClickListener(this);
        adapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
            @Override
            public void onClickFollowListener(JkLiveScore scoreItem) {
                // Read before the token check so the branch below acts on the state the user
                // tapped.
                boolean followFlag = scoreItem.isFollow();
                // A lookup that throws is taken as not logged in and starts the login flow instead
                // of following.
                if (TextUtils.isEmpty(userToken)) {
                    try {
                        userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SportsApplication.getInstance().getLoginUserDoLoginForResult(getActivity());
                        return;
                    }
                }
                if (!TextUtils.isEmpty(userToken)) {
                    if (followFlag) {
                        //取消关注
                        mPresenter.cancelStoreLiveMatch(userToken, scoreItem.getMatchKey(), scoreItem);
                    } else {
                        //关注
                        mPresenter.storeLiveMatch(userToken, scoreItem.getMatchKey(), scoreItem);
                    }
                } else {
                    SportsApplication.getInstance().getLoginUserDoLoginForResult(getActivity());
                    return;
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
            public void showGoalToast(final List<JkLiveScore> tiqiuList) {
                // The adapter is given this list instance, so clearing it 4000 ms later empties
                // the toast strip.
                toastAdapter.setList(tiqiuList);
                toastAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tiqiuList.clear();
                        toastAdapter.notifyDataSetChanged();
                    }
                }, 4000);
            }

            @Override
            public void delectLocalMids(String mid, int joinId, int size) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the timer task that onPause paused.
        mTimerFlag = true;
        try {
            // The token is re-read on each resume; if the lookup throws, the previous value stays.
            userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts a new countdown thread on each resume; onPause stops it.
        startCountDownTimer();
        //获取用户关注列表
        getFollowList(true);
        if (null == sp) {
            sp = getActivity().getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences", Context.MODE_PRIVATE);
        }
        // Hands the preferences to the adapter, the header view and the presenter on each resume,
        // so they read the current settings.
        adapter.setToastType(sp);
        scoreLiveHeadView.setToastSpType();
        mPresenter.setSharedPreState(sp);
        stv_tablyout.dismiss();
        isClickDelectedJoinFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mTimerFlag = false;
        // Drops any refresh already queued so none runs while paused.
        mHandler.removeMessages(REQUEST_DATA);
        adapter.setStopVoiceAndToast();
        stopCountDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mTimer) {
            mTimer.cancel();
        }
        // The timer is cancelled above; the task and handler are also released.
        mTimer = null;
        mTimerTask = null;
        mHandler = null;
        PlayMediaUtils.destory();
        NewEditionScoreBundle.getInstance().clearMap();
    }

    @Override
    public void onClick(View view) {
        // isFastClick returning true means the click came too soon after the previous one and is
        // ignored.
        if (!CommonUtils.isFastClick()) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.ll_search:
                    intent = new Intent(getActivity(), ScoreSearchActivity.class);
                    // The search screen's result comes back in onActivityResult under
                    // SCORE_SHAISHI_REQUEST.
                    startActivityForResult(intent, SCORE_SHAISHI_REQUEST);
                    break;
                case R.id.iv_setting:
                    intent = new Intent(mContext, LiveScoreSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_back:
                    getActivity().finish();
                    break;
                case R.id.iv_screen:
                    // Only a toast is shown when filter data has not arrived yet; otherwise the
                    // click does nothing.
                    if (gameList == null) {
                        ToastManager.showShortToast(getActivity(), "网速有点慢~");
                    }
                    break;
                case R.id.tv_basketball:
                    intent = new Intent(Intent.ACTION_VIEW);
                    // Implicit intent for the deep link; startActivity throws
                    // ActivityNotFoundException when no activity handles it.
                    intent.setData(Uri.parse("scheme://mainHost/mainDetail"));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reuses the follow list and refresh flag from the last resultFollowList rather than
        // reloading them.
        requestScoreLiveList();
    }

    private void getFollowList(boolean refreshScore) {
        // Retries the token lookup; if it fails the request goes out with an empty token.
        if (TextUtils.isEmpty(userToken)) {
            try {
                userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The reply comes back through resultFollowList, which then requests the score data.
        mPresenter.getFollowList(userToken, refreshScore);
    }

    @Override
    public void resultFollowList(ArrayList followList, boolean refreshScore) {
        this.followList = followList;
        this.isRefresh = refreshScore;
        requestScoreLiveList();
    }

    private void requestScoreLiveList() {
        // Re-read on every request so a selection saved by the search screen is picked up.
        saishiMids = sp.getString("search_score_select_mids", "");
        String selectItem = "";
        // Tab 4 ignores the selected filter item and sends an empty key.
        if (scoreSelectItem != null && scoreType != 4) {
            selectItem = scoreSelectItem.getKey();
        }
        // With no saved selection for this type, the request goes out with tabIndex 0, showState 0
        // and a null key list.
        NewEditionScoreBundle.SelectKeyBean selectKeyBean = NewEditionScoreBundle.getInstance().getSelectMap(scoreType);
        int tabIndex = 0;
        int showState = 0;
        ArrayList<String> selectKey = null;
        if (null != selectKeyBean) {
            selectKey = selectKeyBean.getSelectKey();
            showState = selectKeyBean.getIsShowTab();
            tabIndex = selectKeyBean.getTabIndex();
        }
        // Both requests share the follow list; their replies arrive separately in returnScoreList
        // and setMySpecialMatchList.
        mPresenter.getFollowListLiveScore(userToken, selectItem, scoreType, isRefresh, followList, selectKey, tabIndex, showState);
        mPresenter.getMySpecialMatchList(userToken, saishiMids, followList);
    }

    List<JkLiveScore> showNextScoreList;

    List<JkValueItem> gameList;
    List<JkValueItem> daxiaoList;
    List<JkValueItem> jiaoqiuList;
    List<JkValueItem> rangqiuList;

    @Override
    public void returnScoreList(int type, List<JkValueItem> dateAllList, List<JkValueItem> dateDCList, List<JkValueItem> dateJCList, List<JkValueItem> dateZCList, List<JkValueItem> gameList, List<JkValueItem> daxiaoList, List<JkValueItem> jiaoqiuList, List<JkValueItem> rangqiuList, List<JkLiveScore> showNextScoreList, boolean isNeedScroll, JkLiveScorePageV2 jkLiveScorePage) {
        // Drops a reply for a tab no longer shown, for example a type-1 reply that arrives after
        // the user switched to tab 4.
        if (scoreType != type) {
            return;
        }
        // The previous decoration is removed before a new one is built so section headers do not
        // stack.
        recyclerView.removeItemDecoration(decoration);

        this.gameList = gameList;
        this.daxiaoList = daxiaoList;
        this.jiaoqiuList = jiaoqiuList;
        this.rangqiuList = rangqiuList;
        this.showNextScoreList = showNextScoreList;
        this.localObj = jkLiveScorePage;

        // The JC list is passed before the DC list.
        stv_tablyout.setData(dateAllList, dateJCList, dateDCList, dateZCList);
        // The decoration reads group titles from this same list, so it must be rebuilt whenever
        // the list changes.
        initDecoration(showNextScoreList);
        returnScoreNoList(showNextScoreList);
    }

    @Override
    public void returnScoreNoList(List<JkLiveScore> jkLiveScorePage) {
        swipeRefreshLayout.setRefreshing(false);
        showEmptyView(jkLiveScorePage);
        adapter.setNewData(jkLiveScorePage, scoreType);
    }

    private void showEmptyView(List<JkLiveScore> returnList) {
        // A non-empty list always hides the empty message.
        if (returnList.size() > 0) {
            if (tv_empty_view.getVisibility() == View.VISIBLE) {
                tv_empty_view.setVisibility(View.GONE);
            }
        } else {
            // With chosen matches or header entries present, the header fills the screen, so the
            // empty message stays hidden.
            if ((!TextUtils.isEmpty(saishiMids)) || scoreLiveHeadView.getLocalList().size() != 0) {
                if (tv_empty_view.getVisibility() == View.VISIBLE) {
                    tv_empty_view.setVisibility(View.GONE);
                }
            } else {
                if (scoreType == 4) {
                    tv_empty_view.setText(getResources().getString(R.string.score_follow_no_match));
                } else {
                    tv_empty_view.setText(getResources().getString(R.string.score_live_no_match));
                }
                if (tv_empty_view.getVisibility() == View.GONE) {
                    tv_empty_view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initDecoration(final List<JkLiveScore> liveList) {
        // Section headers are told whether a chosen-match selection exists.
        boolean showRefresh = TextUtils.isEmpty(saishiMids) ? false : true;
        decoration = SectionDecoration.Builder.init(new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                //获取组名，用于判断是否是同一组
                if (position >= 0 && liveList.size() > position) {
                    // Rows with equal top titles form one section; positions outside the list have
                    // no group.
                    return liveList.get(position).getTopTitle();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                //获取自定定义的组View
                if (position >= 0 && liveList.size() > position) {
                    View view = getLayoutInflater().inflate(R.layout.item_score_group, null, false);
                    ((TextView) view.findViewById(R.id.tv)).setText(liveList.get(position).getTopTitle());
                    ((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.score_data);
                    return view;
                } else {
                    return null;
                }
            }
        })
                .setGroupHeight(DensityUtil.dip2px(getActivity(), 30))
                .setHasMid(showRefresh)
                .build();

        // Added after the removal in returnScoreList, so only one decoration is attached at a
        // time.
        recyclerView.addItemDecoration(decoration);
    }


    @Override
    public void refreshSuccess() {

    }

    @Override
    public void storeLiveMatchSuccess(String msg, JkLiveScore followItem) {
        ToastManager.showShortToast(getActivity(), msg);
        // Reloads the follow list, then MyHandler falls through to a full refresh.
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    @Override
    public void cancelStoreLiveMatchSuccess(String msg, JkLiveScore followItem) {
        ToastManager.showShortToast(getActivity(), msg);
        mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
    }

    @Override
    public void setMySpecialMatchList(String mids, List<JkLiveScore> localList) {
        //判断是否本次请求
        if (!saishiMids.equals(mids)) {
            return;
        }
        //判断是否删除 删除操作不需要再刷新
        if (isClickDelectedJoinFlag) {
            return;
        }
        //获取数据后刷新界面
        scoreLiveHeadView.setMySpecialMatchList(localList, scoreType, View.VISIBLE);
        // The header is added when a selection exists or the reply has matches; otherwise the
        // adapter's header is left as it was.
        if (TextUtils.isEmpty(saishiMids) && localList.size() <= 0) {
            return;
        } else {
            adapter.addHeaderView(scoreLiveHeadView);
        }
    }

    @Override
    public void showRefreshAnim() {

    }

    @Override
    public void showError(int errorCode) {
        ToastManager.showErrorToast(getActivity(), errorCode);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void cancelUserMatchJoinSuccess(boolean status, int joinId) {
        // Lets later special-match replies through again, then refreshes to show the state after
        // the removal.
        isClickDelectedJoinFlag = false;
        onRefresh();
    }

    @Override
    public void setPresenter(NewEditionScoreContract.NewScorePresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Posts REFRESH_TIME once per second until stopCountDown clears mCountDownTag and interrupts
     * the thread, which ends its sleep at once.
     */
    private void startCountDownTimer() {
        // Set before the thread starts so the loop runs at least one sleep.
        mCountDownTag = true;
        mCountDownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (mCountDownTag) {
                        // An interrupt from stopCountDown ends this sleep with
                        // InterruptedException, caught below, so the thread exits.
                        Thread.sleep(1 * 1000);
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
        // Clearing the flag alone would wait out the current sleep; the interrupt ends it at once.
        mCountDownTag = false;
        if (mCountDownThread != null) {
            mCountDownThread.interrupt();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored entirely, with no header change and no spinner.
        if (data == null) {
            return;
        }
        if (requestCode == SCORE_SCREEN_REQUEST) {
            isShowTab = data.getIntExtra("isShowTab", 0);
        } else if (requestCode == SCORE_SHAISHI_REQUEST) {
            backMid = data.getStringExtra("backMid");
            // An empty backMid removes the chosen-match header; any other value shows it.
            if (TextUtils.isEmpty(backMid)) {
                adapter.addHeaderView(null);
            } else {
                adapter.addHeaderView(scoreLiveHeadView);
            }
        }
        // Only the spinner and scroll are set here; the data reloads through onResume, which runs
        // after the result is delivered.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.scrollToPosition(0);
    }

    /**
     * 双击退出
     */
    public void exit() {
        //当前时间和初始时间的间隔大于2000ms 则提示
        if (System.currentTimeMillis() - mExitTime > 2000) {
            // First press, or one more than 2000 ms after the last: for example, a press 1500 ms
            // after the first finishes the activity instead.
            ToastManager.showShortToast(getActivity(), "再按一次退出即刻猜球");
            mExitTime = System.currentTimeMillis();
        } else {
            getActivity().finish();
            super.getActivity().finish();
        }
    }


    private class MyHandler extends Handler {
        private WeakReference<MyFragment> weakReference;

        public MyHandler(MyFragment myFragment) {
            weakReference = new WeakReference<>(myFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment may already be collected; the message is then dropped.
            MyFragment myFragment = weakReference.get();
            if (null == myFragment) {
                return;
            }
            switch (msg.what) {
                case REQUEST_FOLLOW_LIST_DATA:
                    //获取用户关注列表，然后继续刷新接口数据
                    getFollowList(true);

                case REQUEST_DATA:
                    //获取接口数据
                    onRefresh();
                    break;
                case REFRESH_TIME:
                    //刷新界面开赛倒计时
                    adapter.countDown();
                    scoreLiveHeadView.countDown();
                    break;
            }
        }

    }
}
