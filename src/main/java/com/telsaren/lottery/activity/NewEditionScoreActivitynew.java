/*
 * Shows a live-score screen: a three-tab pager, a pull-to-refresh list of matches with sticky
 * group headers, a header view of the user's selected leagues and a short-lived goal alert strip.
 * mPresenter is assigned only through setPresenter, and findViewById constructs
 * NewEditionScorePresenternew with this view. requestScoreLiveList sends the current scoreType,
 * filter key and follow list to the presenter, whose answers come back through returnScoreList,
 * setMySpecialMatchList and the follow callbacks. A Timer (every 8 s while resumed) and a
 * per-second countdown thread both post messages to MyHandler, which does the UI work on the main
 * thread. findViewById must run before setListener and processLogic, because both use the views,
 * the adapter, sp and the handler set up there.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.telsaren.lottery.EventPhone;
import com.telsaren.lottery.NewEditionScorePresenternew;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyFragmentAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.fragment.DataFragment;
import com.telsaren.lottery.fragment.LqFragment;
import com.telsaren.lottery.fragment.MyFragment;
import com.telsaren.lottery.util.TablayoutUtil;
import com.telsaren.lottery.view.HomeCustomerServiceView;
import com.telsaren.newlottery.serializable.UserInfo;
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

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewEditionScoreActivitynew extends com.valsalix.sports.score.BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, NewEditionScoreContract.NewEditionScoreView,
		View.OnClickListener, MyFragment.MyListener {


    /**
     * MyFragment.MyListener callback; it only stores the mode, which the next request picks up,
     * and does not itself trigger a refresh.
     */
    @Override
    public void sendValue(int value){
        this.scoreType=value;
    }

	public static final String KEY_MODE = "key_mode";
	public static final String KEY_TIME = "key_time";

	/**
	 * Message codes handled by MyHandler; they are separate from the activity request codes 3 and
	 * 4 below, which are matched only in onActivityResult.
	 */
	private static final int REQUEST_DATA = 0;
	private static final int REQUEST_FOLLOW_LIST_DATA = 1;
	private static final int REFRESH_TIME = 2;
    /**
     * Period in milliseconds of the automatic refresh Timer started in processLogic.
     */
    private static final int REFRESH_DELAY_TIME = 8000;
	private static final int SCORE_SCREEN_REQUEST = 3;
	private static final int SCORE_SHAISHI_REQUEST = 4;
    private MyFragment footBallFragment;
    private LqFragment basketBallFragment, dataFragment;
    /**
     * Sticky group header for the current list; returnScoreList removes it before building a new
     * one, so headers do not stack on each result.
     */
    private SectionDecoration decoration;
    private ImageView iv_screen, iv_setting;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView img_seach ;
	private NewEditionScoreAdapter adapter;
	private ScoreLiveHeadView scoreLiveHeadView;
	private LinearLayout ll_search;
	private TextView tv_empty_view;
	private ScoreTabLayoutView stv_tablyout;
	private ImageView iv_back;
	private TextView  tv_basketball;
	private HomeCustomerServiceView cus_server;
	private FrameLayout frameLayouts;
	private TextView tvFootBall,tvBjdc,tvData;
	private TabLayout tabLayout;
	List<String> titles = new ArrayList<>();
	/**
	 * Filter option lists from the latest returnScoreList, handed to ScoreScreenActivity through
	 * the NewEditionScoreBundle singleton rather than the intent.
	 */
	List<JkValueItem> gameList = new ArrayList<>();
	List<JkValueItem> daxiaoList = new ArrayList<>();
	List<JkValueItem> jiaoqiuList = new ArrayList<>();
	List<JkValueItem> rangqiuList = new ArrayList<>();
	List<JkLiveScore> showNextScoreList =new ArrayList<>();
	/**
	 * Preferences whose "search_score_select_mids" key holds the selected league mids; created in
	 * findViewById and re-created in onResume if still null.
	 */
	SharedPreferences sp = null ;
	private ToastAdapter toastAdapter;

	/**
	 * Selected league mids, re-read from preferences on every request; setMySpecialMatchList
	 * compares it with the mids echoed by the presenter to discard answers for an older selection.
	 */
	private String saishiMids;
	private String backMid ;
	/**
	 * Time of the last back-press prompt in exit(); starts at 0, so the first press always shows
	 * the prompt.
	 */
	private long mExitTime;
	private Timer mTimer;
	/**
	 * Gates the Timer task: true from onResume, false from onPause. The Timer keeps running while
	 * paused but posts nothing.
	 */
	private boolean mTimerFlag = true;
	/**
	 * Set from the screen activity result; requestScoreLiveList declares its own local isShowTab,
	 * read from the bundle, instead of using this field.
	 */
	private int isShowTab;
	/**
	 * List mode sent to the presenter, starting at 1. Mode 4 is treated as the follow list: no
	 * filter key is sent, and the empty view uses the follow-specific text.
	 */
	private int scoreType = 1;
	private boolean mCountDownTag = true;
	/**
	 * Volatile so a running countdown thread sees when a newer thread has replaced it.
	 */
	private volatile Thread mCountDownThread;
	/**
	 * Current filter choice from the tab layout view or from EventBus; its key is sent with each
	 * request except in mode 4.
	 */
	private JkValueItem scoreSelectItem;
	private JkLiveScorePageV2 localObj;

	/**
	 * Followed match ids delivered by resultFollowList and forwarded unchanged to both presenter
	 * requests.
	 */
	private ArrayList followList;

	/**
	 * An empty value means no logged-in user; it is refreshed in onResume and filled lazily before
	 * follow actions.
	 */
	String userToken = "";
    private final int selectColor;
    /**
     * White with alpha 0xB3 (179 of 255, about 70% opacity).
     */
    private final  int defaultColor = 0xB3FFFFFF;
	private boolean isRefresh;
	/**
	 * Set while the user is removing league joins from the header; while it is true,
	 * setMySpecialMatchList ignores results so the header is not put back. Cleared by
	 * cancelUserMatchJoinSuccess and onResume.
	 */
	private boolean isClickDelectedJoinFlag = false;

	NewEditionScoreContract.NewScorePresenter mPresenter;

	/**
	 * Created during construction, on the main thread, so its messages are handled there;
	 * onDestroy sets it to null.
	 */
	private  MyHandler mHandler = new MyHandler(this);
	{
		// The final selectColor gets its value in this instance initializer, which runs together
		// with the field initializers during construction.
		selectColor = Color.WHITE;
	}
	/**
	 * 隐藏所有碎片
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

	/**
	 * Sticky, so an EventPhone posted before registration is still delivered when register runs.
	 * The refresh is queued through the handler, so it runs after this callback returns.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	// 执行在主线程
	public void onCallEvent(EventPhone entity) {
		/**
		 * 我是回调数据
		 */
			scoreType = entity.getCallState();
            mHandler.sendEmptyMessage(REQUEST_DATA);
		Log.i("=========", scoreType + "");
	}
	/**
	 * Sticky filter event: it shows the spinner and refreshes at once, then queues another refresh
	 * through REQUEST_DATA.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	// 执行在主线程
	public void onCallsEvent(JkValueItem entity) {
		/**
		 * 我是 数据筛选的回调数据
		 */
		scoreSelectItem = entity;

		Log.i("===我是JkValueItem====",new Gson().toJson(scoreSelectItem));
		swipeRefreshLayout.setRefreshing(true);
		onRefresh();
		mHandler.sendEmptyMessage(REQUEST_DATA);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_newscore);

	}


	@Override
	protected void findViewById() {

        // The goal alert list cannot scroll vertically or take part in nested scrolling; it starts
        // with an empty list that showGoalToast fills.
        RecyclerView goalToast = (RecyclerView) findViewById(R.id.goal_toast);
        CustomLinearLayoutManager layoutManger = new CustomLinearLayoutManager(mContext);
        layoutManger.setmCanVerticalScroll(false);//精彩提醒不能上下滑动
        goalToast.setLayoutManager(layoutManger);
        goalToast.setNestedScrollingEnabled(false);

        ArrayList<JkLiveScore> scores = new ArrayList<>();

        toastAdapter = new ToastAdapter(mContext, scores);
        goalToast.setAdapter(toastAdapter);

		setSwipeBackEnable(false);
		// Tab titles, in the same order as the three fragments given to the pager below.
		titles.add("足球");
		titles.add("篮球");
		titles.add("数据");

		cus_server = (HomeCustomerServiceView) findViewById(R.id.cus_server);
		// Customer service needs a login; checkToLogin opens LoginActivity and returns false when
		// no user is logged in.
		cus_server.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!checkToLogin()) {
					return;
				}

				UserInfo us = ((LotteryApplication) getApplication()).getUserInfo();
				Intent intent = new Intent(NewEditionScoreActivitynew.this, KeFuWebView.class);
				intent.putExtra("userName", us.getUserName());
				startActivity(intent);
			}
		});




        sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences",
                Context.MODE_PRIVATE);
        saishiMids = sp.getString("search_score_select_mids", "");
        // The presenter receives this activity as its view; mPresenter becomes usable once
        // setPresenter has been called.
        new NewEditionScorePresenternew(this, this);


		// Created before its listener is installed and before the adapter can show it as a header.
		scoreLiveHeadView = new ScoreLiveHeadView(this);

		tvFootBall = (TextView) findViewById(R.id.tv_football);
		tvBjdc = (TextView) findViewById(R.id.tv_lq);
		tvData= (TextView) findViewById(R.id.tv_data);
		tvFootBall.setOnClickListener(this);
		tvBjdc.setOnClickListener(this);
		tvData.setOnClickListener(this);

		stv_tablyout = (ScoreTabLayoutView) findViewById(R.id.stv_tablyout);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		img_seach=(ImageView)findViewById(R.id.img_seach);

		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_back.setVisibility(View.GONE);
		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(new MyFragment());
		fragments.add(new LqFragment());
		fragments.add(new DataFragment());

		viewPager.setAdapter(new MyFragmentAdapter(fragments, titles,
                getSupportFragmentManager(), this));
		tabLayout = (TabLayout) findViewById(R.id.tab_layout_navi);
		// Posted, so setIndicator runs after this method finishes, by which time
		// setupWithViewPager has created the tab views whose margins it changes.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				setIndicator(tabLayout, 10, 10);
			}
		});
		tabLayout.setupWithViewPager(viewPager);
		// The selected tab gets a bold custom label; an unselected tab drops its custom view and
		// falls back to the default label.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				TextView tv = (TextView) LayoutInflater.from(NewEditionScoreActivitynew.this).inflate(R.layout.tab_item_text, null);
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


		iv_screen = (ImageView) findViewById(R.id.iv_screen);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.jk_red_e94444, R.color.color_fd9b27,
				R.color.jk_blue_29a4ea);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new NewEditionScoreAdapter(this, false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		recyclerView.setPadding(0, 0, 0, 0);
		TablayoutUtil.build(tabLayout);

		// The follow toggle cancels when the match is already followed and stores it otherwise.
		// Both removal paths set isClickDelectedJoinFlag before calling the presenter, so late
		// special-list answers cannot bring the header back.
		scoreLiveHeadView.setSoreLiveHeadViewListener(new SoreLiveHeadViewListener() {
			@Override
			public void scoreLiveHeadFollowListener(JkLiveScore liveScore, boolean isFollow) {
				if (isFollow) {
					mPresenter.cancelStoreLiveMatch(userToken, liveScore.getMatchKey(),liveScore);
				} else {
					mPresenter.storeLiveMatch(userToken, liveScore.getMatchKey(),liveScore);
				}
			}
			@Override
			public void delectOverOnRefresh() {
				onRefresh();
			}

			@Override
			public void delectOverOnRefresh(int joinId) {
				isClickDelectedJoinFlag = true;
				mPresenter.cancelUserMatchJoin(userToken,joinId);
			}

			@Override
			public void removeHeadPosition() {
				isClickDelectedJoinFlag = true;
				adapter.addHeaderView(null);
				mPresenter.cancelUserMatchJoinAll(userToken);
			}
		});

		// The first load is posted so it runs after setup has finished; the spinner is turned on
		// as it starts.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				onRefresh();
				swipeRefreshLayout.setRefreshing(true);
			}
		});

		stv_tablyout.setOnclickScoreTabLayoutListener(new ScoreTabLayoutView.OnclickScoreTabLayoutListener() {
			@Override
			public void selectPosition(int position) {
				// Position 4 is the follow tab: it asks for a login when there is no token and
				// hides the filter button, which other positions show again.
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
			public void selectPositionItem(JkValueItem scoreSelectItem) {
				Log.i("===哈哈哈===",new Gson().toJson(scoreSelectItem));
				NewEditionScoreActivitynew.this.scoreSelectItem = scoreSelectItem;
				recyclerView.scrollToPosition(0);
				swipeRefreshLayout.setRefreshing(true);
				onRefresh();
			}
		});

		tv_basketball  = (TextView)findViewById(R.id.tv_basketball);

		// Only the first tab shows the filter and search buttons; every other tab hides them.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if ((tab.getPosition()) == 0) {
					iv_screen.setVisibility(View.VISIBLE);
					img_seach.setVisibility(View.VISIBLE);

				} else {
					iv_screen.setVisibility(View.GONE);
					img_seach.setVisibility(View.GONE);
				}

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});
		// Kept last because sticky events are delivered during register, and their handlers use
		// swipeRefreshLayout and mHandler, which must already be set.
		EventBus.getDefault().register(this);






	}

	/**
	 * Returns true when the application reports a login; otherwise it starts LoginActivity and
	 * returns false, so callers just return.
	 */
	public boolean checkToLogin() {

		LotteryApplication app = (LotteryApplication) getApplication();
		if (!app.getHasLogin()) {


			Intent in = new Intent();
			in.setClass(NewEditionScoreActivitynew.this, LoginActivity.class);
			startActivity(in);
			return false;
		}

		return true;
	}

	@Override
	protected void getDataAgain() {

	}

	@Override
	protected void processLogic() {

		// The first tick fires immediately, then one every 8000 ms. mTimerTask is a field
		// initialized during construction, so it already exists here.
		mTimer = new Timer();
		mTimer.schedule(mTimerTask, 0, REFRESH_DELAY_TIME);
	}

	/**
	 * Reaches TabLayout's private "slidingTabIndicator" field by reflection and gives every tab weight 1
	 * with equal left and right margins. Example: 10 dp on a density 3.0 screen gives 30 px on
	 * each side.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		Class<?> tabLayout = tabs.getClass();
		Field tabStrip = null;
		try {
			tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		assert tabStrip != null;
		tabStrip.setAccessible(true);
		LinearLayout llTab = null;
		try {
			llTab = (LinearLayout) tabStrip.get(tabs);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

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
	 * Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15.0 + 0.5 = 15.5, cast to 15;
	 * 30 dp at density 2.75 gives 82.5 + 0.5 = 83.
	 */
	public int dip2px(int dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) ((double) (dpValue * scale) + 0.5);
	}

	/**
	 * Depends on the views and adapter created in findViewById.
	 */
	@Override
	protected void setListener() {
		iv_setting.setOnClickListener(this);
		iv_screen.setOnClickListener(this);
		swipeRefreshLayout.setOnRefreshListener(this);
		ll_search.setOnClickListener(this);
		img_seach.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_basketball.setOnClickListener(this);
		adapter.setListerner(new NewEditionScoreAdapter.onClickListerner() {
			@Override
			public void onClickFollowListener(JkLiveScore liveScore) {
				boolean isFollow = liveScore.isFollow();
				// getLoginUser may throw when nobody is logged in; that case, or an empty token,
				// sends the user to log in instead of calling the presenter.
				if (TextUtils.isEmpty(userToken)) {
					try {
						userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
					} catch (Exception e) {
						e.printStackTrace();
						SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivitynew.this);
						return;
					}
				}
				if (TextUtils.isEmpty(userToken)) {
					SportsApplication.getInstance().getLoginUserDoLoginForResult(NewEditionScoreActivitynew.this);
					return;
				}
				if (isFollow) {
					mPresenter.cancelStoreLiveMatch(userToken, liveScore.getMatchKey(),liveScore);
				} else {
					mPresenter.storeLiveMatch(userToken, liveScore.getMatchKey(),liveScore);
				}

			}

			@Override
			public void onClickNextPageListener(JkLiveScore score) {
					// The detail screen is opened with both the match key and the mid of the
					// tapped row.
					LiveScoreDetailActivity.actionStart(mContext, score.getMatchKey(), score.getMid());
			}

			@Override
			public void playVoice() {
				PlayMediaUtils.playAudio(NewEditionScoreActivitynew.this);
			}

			@Override
			public void delectLocalMids(String mid, int joinId, int size) {

			}

			@Override
			public void showGoalToast(final List<JkLiveScore> nowScoreList) {
				toastAdapter.setList(nowScoreList);
					toastAdapter.notifyDataSetChanged();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						nowScoreList.clear();
						toastAdapter.notifyDataSetChanged();
					}
				},4000);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: the timer flag is re-enabled, the token refreshed and a new countdown
		// thread started before getFollowList kicks off the follow-list → score-list request
		// chain.
		mTimerFlag = true;
		try {
			userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
		} catch (Exception e) {
			e.printStackTrace();
		}
		startCountDownTimer();
		getFollowList(true);
		if (sp == null) {
			sp = getApplicationContext().getSharedPreferences("com.handicapwin.f.preferences",
					Context.MODE_PRIVATE);
		}
		adapter.setToastType(sp);
		scoreLiveHeadView.setToastSpType();
		mPresenter.setSharedPreState(sp);

		// Closes any open drop-down of the tab layout view and clears a pending join removal left
		// over from before the pause.
		stv_tablyout.dismiss();
		isClickDelectedJoinFlag = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops timer posts and sound and toast playback; the countdown thread exits after its
		// current one-second sleep.
		mTimerFlag = false;
		adapter.setStopVoiceAndToast();
		stopCountDown();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call at the end of findViewById.
		EventBus.getDefault().unregister(this);
		// Cancels the Timer so no more tasks run, and unregisters from EventBus to match the
		// register call.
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
	    Intent url;
		// Debounces repeated taps; a fast second tap is ignored.
		if (CommonUtils.isFastClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.ll_search) {
				Intent intent = new Intent(this, ScoreSearchActivity.class);
				startActivityForResult(intent, SCORE_SHAISHI_REQUEST);
		} else if (id == R.id.iv_setting) {
				startActivity(new Intent(mContext, LiveScoreSettingActivity.class));
		} else if (id == R.id.iv_back) {  //返回
                finish();
		} else if (id == R.id.iv_screen) {//筛选
				// The filter lists, the shown matches and the mode are placed in the
				// NewEditionScoreBundle singleton, where ScoreScreenActivity reads them.
				if (gameList != null) {
					Intent intent2 = new Intent(this, ScoreScreenActivity.class);
					NewEditionScoreBundle.getInstance().setGameList(gameList);
					NewEditionScoreBundle.getInstance().setDaxiaoList(daxiaoList);
					NewEditionScoreBundle.getInstance().setJiaoqiuList(jiaoqiuList);
					NewEditionScoreBundle.getInstance().setRangqiuList(rangqiuList);
					NewEditionScoreBundle.getInstance().setShowNextScoreList(showNextScoreList);

					Log.i("====我是数据===",new Gson().toJson(gameList));
					NewEditionScoreBundle.getInstance().setScoreType(scoreType);
					startActivityForResult(intent2, SCORE_SCREEN_REQUEST);
				} else {
					ToastManager.showShortToast(this, "网速有点慢~");
				}
		} else if (id == R.id.tv_basketball) { //篮球
               // Implicit intent; whichever activity declares this scheme and host handles it.
               url = new  Intent(Intent.ACTION_VIEW,Uri.parse("scheme://mainHost/mainDetail"));
               startActivity(url);
		} else if (id == R.id.tv_football) {
				select(0);
		} else if (id == R.id.tv_lq) {
               select(1);
		} else if (id == R.id.tv_data) {
               select(2);
		} else if (id == R.id.img_seach) {
				Intent intentSearch = new Intent(this, ScoreSearchActivity.class);
				startActivityForResult(intentSearch, SCORE_SHAISHI_REQUEST);
		}
	}

	public void select(int i){

	}

	@Override
	public void onRefresh() {
		requestScoreLiveList();
	}

	/**
	 * If the token cannot be read it stays empty and the presenter is still called; its answer
	 * arrives in resultFollowList.
	 */
	private void getFollowList(boolean needLogRefresh) {
		if (TextUtils.isEmpty(userToken)) {
			try {
				userToken = SportsApplication.getInstance().getLoginUser().getUserToken();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mPresenter.getFollowList(userToken,needLogRefresh);
	}

	/**
	 * Second step of the chain started by getFollowList: it stores the followed ids and refresh
	 * flag, then requests the score list with them.
	 */
	@Override
	public void resultFollowList(ArrayList mids, boolean needLogRefresh) {
		followList = mids;
		isRefresh  = needLogRefresh;
		requestScoreLiveList();
	}

	/**
	 * Example: in mode 4 with a filter item set, scoreKey stays "". Without a bundle entry for the
	 * mode, the selected keys are null and the tab index and isShowTab are 0. The live list answer
	 * comes back in returnScoreList and the league header answer in setMySpecialMatchList.
	 */
	private void requestScoreLiveList() {
		saishiMids = sp.getString("search_score_select_mids", "");
		String scoreKey = "";
		if (scoreSelectItem != null) {
			if (scoreType != 4) {
				scoreKey = scoreSelectItem.getKey();
			}
		}
		NewEditionScoreBundle.SelectKeyBean scoreBean = NewEditionScoreBundle.getInstance().getSelectMap(scoreType);
		ArrayList<String> mapkey = null;
		int isShowTab = 0;
		int tabPosition = 0;
		if (scoreBean != null) {
			mapkey = scoreBean.getSelectKey();
			isShowTab = scoreBean.getIsShowTab();
			tabPosition = scoreBean.getTabIndex();
		}
		swipeRefreshLayout.setRefreshing(true);
		Log.i("====数据====",scoreType+ "");
		mPresenter.getFollowListLiveScore(userToken,scoreKey, scoreType, isRefresh ,followList,mapkey,tabPosition,isShowTab);
		mPresenter.getMySpecialMatchList(userToken, saishiMids,followList);
	}

	@Override
	public void returnScoreList(int scoreLiveType, List<JkValueItem> itemNum, List<JkValueItem> itemNext,
								List<JkValueItem> itemPer, List<JkValueItem> itemScore, List<JkValueItem> gamescoreList,
								List<JkValueItem> gamedxScoreList, List<JkValueItem> gamejqScoreList,
								List<JkValueItem> gamerqScoreList, List<JkLiveScore> showNextScoreList, boolean now,
								JkLiveScorePageV2 localScoreList) {
		// Drops an answer for a mode the user has since left, so a slow response cannot overwrite
		// the current list.
		if (scoreType != scoreLiveType) {
			return;
		}
		recyclerView.removeItemDecoration(decoration); //移除旧的吸顶title, 保证获取筛选数据的时候不会重复
		gameList = gamescoreList;
		Log.i("===我是数据1111===",new Gson().toJson(gamescoreList));
		daxiaoList = gamedxScoreList;
		jiaoqiuList = gamejqScoreList;
		rangqiuList = gamerqScoreList;
		this.showNextScoreList = showNextScoreList;
		this.localObj = localScoreList;
		stv_tablyout.setData(itemNum, itemPer, itemNext, itemScore);

		// The decoration is built over the new list before the adapter receives it, so group
		// headers match the rows.
		initDecoration(showNextScoreList);
		returnScoreNoList(showNextScoreList);
	}

	@Override
	public void returnScoreNoList(List<JkLiveScore> mShowNextScoreList) {
		swipeRefreshLayout.setRefreshing(false);
		showEmptyView(mShowNextScoreList);
		adapter.setNewData(mShowNextScoreList,scoreType);
	}

	private void showEmptyView(List<JkLiveScore> mShowNextScoreList) {
		// The empty text is shown only when there are no matches, no league mids are selected and
		// the header has no local list; in any other case it is hidden.
		if (mShowNextScoreList.size() <= 0) {
			if (TextUtils.isEmpty(saishiMids) && scoreLiveHeadView.getLocalList().size() ==0) {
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

	private void initDecoration(final List<JkLiveScore> mlist) {
		boolean mhasMid = !TextUtils.isEmpty(saishiMids);
		// Rows next to each other with the same topTitle share one sticky header; positions
		// outside the captured list return null. Each result builds a new decoration over its own
		// list.
		decoration = SectionDecoration.Builder.init(new PowerGroupListener() {
			@Override
			public String getGroupName(int position) {//获取组名，用于判断是否是同一组
				if (position >= 0) {
					if (mlist.size() > position) {
						return mlist.get(position).getTopTitle();
					}
				}
				return null;
			}

			@Override
			public View getGroupView(int position) {//获取自定定义的组View
				if (position >= 0) {
					if (mlist.size() > position) {
						View view = getLayoutInflater().inflate(R.layout.item_score_group, null, false);
						TextView tv = ((TextView) view.findViewById(R.id.tv));
						tv.setText(mlist.get(position).getTopTitle());
						((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.score_data);
						return view;
					}
				}
				return null;
			}

		}).setGroupHeight(DensityUtil.dip2px(this, 30))
				.setHasMid(mhasMid)
				.build();
		recyclerView.addItemDecoration(decoration);
	}
	@Override
	public void storeLiveMatchSuccess(String msg, JkLiveScore liveScore) {
		ToastManager.showShortToast(this, msg);
		// Queues a follow-list refetch plus a refresh, so the follow state and the list update
		// together.
		mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
	}

	@Override
	public void refreshSuccess() {

	}

	@Override
	public void cancelStoreLiveMatchSuccess(String msg, JkLiveScore liveScore) {
		ToastManager.showShortToast(this, msg);
		mHandler.sendEmptyMessage(REQUEST_FOLLOW_LIST_DATA);
	}

	@Override
	public void setMySpecialMatchList(String mids, List<JkLiveScore> mList) {

		// Accepted only when the answer is for the current mids selection and no join removal is
		// pending; the header is added when mids exist or the list is non-empty.
		if (saishiMids.equals(mids) && !isClickDelectedJoinFlag) {
			scoreLiveHeadView.setMySpecialMatchList(mList, scoreType, View.VISIBLE);
			if (!TextUtils.isEmpty(saishiMids) || mList.size() > 0) {
				adapter.addHeaderView(scoreLiveHeadView);
			}
		}
	}

	@Override
	public void showError(int error) {
		// Stops the spinner as well, since no list callback follows an error.
		ToastManager.showErrorToast(this, error);
		swipeRefreshLayout.setRefreshing(false);

	}

	@Override
	public void showRefreshAnim() {

	}

	/**
	 * 取消单个联赛成功刷新
	 */
	@Override
	public void cancelUserMatchJoinSuccess(boolean status, int joinId) {
		// Clears the flag first, so the special-list answer from this refresh is accepted again.
		isClickDelectedJoinFlag = false;
		onRefresh();
	}

	@Override
	public void setPresenter(NewEditionScoreContract.NewScorePresenter scorePresenter) {
		mPresenter = scorePresenter;
	}

	/**
	 * Static and holding only a weak reference, so queued messages do not keep a destroyed
	 * activity alive; messages that arrive after it is collected are dropped.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<NewEditionScoreActivitynew> weakReference;

		public MyHandler(NewEditionScoreActivitynew view) {
			super();
			this.weakReference = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			NewEditionScoreActivitynew newEditionScoreActivity = weakReference.get();
			if (newEditionScoreActivity == null) {
				return;
			}
			switch (msg.what) {
				case REQUEST_DATA:
					newEditionScoreActivity.onRefresh();
					break;
				case REQUEST_FOLLOW_LIST_DATA:
					newEditionScoreActivity.getFollowList(true);
					newEditionScoreActivity.onRefresh();
					break;
				case REFRESH_TIME:
					// Once-a-second tick for the countdowns in both the list rows and the header.
					newEditionScoreActivity.adapter.countDown();
					newEditionScoreActivity.scoreLiveHeadView.countDown();
					break;

			}
		}
	}

	/**
	 * Runs on the Timer's thread, so it only posts; the UI work happens in MyHandler on the main
	 * thread.
	 */
	private TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mTimerFlag) {
                mHandler.sendEmptyMessage(REQUEST_DATA);
			}
		}
	};


	private void startCountDownTimer() {
		mCountDownTag = true;
		// Background ticker that posts REFRESH_TIME about once a second until stopCountDown clears
		// mCountDownTag or a newer thread replaces it. Each onResume starts a fresh thread.
		Thread countDown = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the newest thread keeps looping. For example, after a pause and resume
					// within one second, the old thread sees the flag true again, but it is no
					// longer mCountDownThread, so it exits.
					while (mCountDownTag && mCountDownThread == Thread.currentThread()) {
						Thread.sleep(1000);
                        mHandler.sendEmptyMessage(REFRESH_TIME);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mCountDownThread = countDown;
		countDown.start();
	}

	private void stopCountDown() {
		// The thread notices this only after its current sleep, so up to one more REFRESH_TIME
		// tick can arrive.
		mCountDownTag = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child activity with no data leaves the spinner and header untouched.
		if (data == null) {
			return;
		}
		if (requestCode == SCORE_SCREEN_REQUEST) {
			isShowTab = data.getIntExtra("isShowTab", 0);
		} else if (requestCode == SCORE_SHAISHI_REQUEST) {
			backMid = data.getStringExtra("backMid");
			// An empty backMid from the search screen removes the league header; otherwise the
			// head view is shown again.
			if (TextUtils.isEmpty(backMid)) {
				adapter.addHeaderView(null);

			} else {
				adapter.addHeaderView(scoreLiveHeadView);
			}
		}
		// No request is sent here; onResume runs after this method, and its getFollowList chain
		// issues the request that stops the spinner.
		swipeRefreshLayout.setRefreshing(true);
		recyclerView.scrollToPosition(0);
	}

	private void setTabAttr(int position) {

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void exit() {
		// Double-press to leave: a press at 10000 ms shows the prompt and records the time;
		// another press at 11500 ms is only 1500 ms later, which is not over 2000, so the activity
		// finishes.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastManager.showShortToast(this, "再按一次退出即刻猜球");
			mExitTime = System.currentTimeMillis();
		} else {
			finish();
			super.finish();
		}
	}

	public void initTab(){

	}
}
