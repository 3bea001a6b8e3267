/*
 * Runs a home screen built around a pull-to-zoom list whose header is an auto-advancing image
 * carousel, both filled from an IndexInfo payload. On start, the cached payload is read from
 * storage and drawn, and then a timer-driven refresher fetches from the service every minute until
 * the first successful server response stops it. Pull-to-refresh triggers the same fetch. Each
 * successful fetch rewrites the cache, rebuilds the list adapter and carousel, publishes the
 * financial and leitaisai objects to GlobalContainer, and saves gcFlag and skin preferences. List
 * scrolling fades in the title bar images, and onDestroy removes the carousel callback, the
 * refresh timer and the skin listener.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.Financial;
import com.soldaro.newlottery.serializable.HomePagePopDialog;
import com.soldaro.newlottery.serializable.IndexInfo;
import com.soldaro.newlottery.serializable.Leitaisai;
import com.soldaro.newlottery.serializable.LunBoItemInfo;
import com.soldaro.newlottery.tools.GlobleAlertDialogTool;
import com.soldaro.newlottery.util.FileUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SkinInterface;
import com.soldaro.newlottery.util.SkinManager;
import com.soldaro.newlottery.util.SkinTools;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.TabHomeAdapter;
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.HasListViewPager;
import com.soldaro.pay.view.pulltozoomlistview.ImagePagerAdapter;
import com.soldaro.pay.view.pulltozoomlistview.PullZoomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class HomePageActivityNew extends SubBaseActivity implements
		AbsListView.OnScrollListener, SkinInterface {
	/**
	 * Set only by pull-to-refresh, so fetch callbacks know to hide the progress bar; timer-driven
	 * fetches leave it false.
	 */
	private boolean isRefresh = false;
	private IndexInfo info;
	private PullZoomListView mListView;
	private TabHomeAdapter mAdapter;
	private ProgressBar pb_refresh;
	private PullZoomListView.OnRefreshListener mRefreshListener;
	private HasListViewPager mViewPager;
	private LinearLayout lldots;
	private List<LunBoItemInfo> lunBoItemInfos = new ArrayList<LunBoItemInfo>();
	private ImagePagerAdapter imgPageAdpter;
	private List<String> list;
	private boolean isFirstAskServer = true;
	public static final String LEITAISAI = "leitaisai";
	public static final String FINANCIAL = "financial";
	public static final String WORLDCLUB = "worldclub";
	private RefreshManage refreshManager;
	private Handler handler = new Handler();
	private RunnableTask runnableTask;
	private ImageView iv_bg_home_title;
	private ImageView iv_service;
	private ImageView iv_home_title;

	@Override
	protected void loadViewLayout() {
		this.setTitleViewVisibility(false);
		this.setContentView(R.layout.home_page_activity_new);

	}

	@Override
	protected void findView() {
		mListView = (PullZoomListView) findViewById(com.telsaren.lottery.R.id.id_list_view);
		// The carousel pager is the list's header view, and its dot indicator row also comes from
		// the list.
		mViewPager = (HasListViewPager) mListView.getHeaderImageView();
		lldots = mListView.getLinerLayout();
		pb_refresh = (ProgressBar) findViewById(com.telsaren.lottery.R.id.pb_refresh);
		iv_bg_home_title = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_bg_home_title);
		iv_home_title = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_home_title);

		mListView.setOnScrollListener(this);
		iv_service = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_service);
		// The first carousel step fires 3 seconds after the view is found.
		runnableTask = new RunnableTask();
		runnableTask.start();
		iv_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomePageActivityNew.this,
						KeFuWebView.class);
				// The user name is passed only when logged in and user info is present; otherwise
				// the intent carries no extra.
				if (getApp().getHasLogin() && getApp().getUserInfo() != null) {
					intent.putExtra("userName",
							getApp().getUserInfo().getUserName());
				}
				startActivity(intent);
			}
		});
		iv_bg_home_title.setBackgroundResource(SkinTools
				.getTitleDrawableId("title_bar_bg"));
	}

	/**
	 * Advances the carousel one page every 3000 ms by reposting itself on the activity handler.
	 * removeCallbacks before each post keeps at most one pending copy, so a repeated start does
	 * not speed it up.
	 */
	class RunnableTask implements Runnable {
		public void start() {
			handler.removeCallbacks(this);
			handler.postDelayed(this, 3000);
		}

		public void run() {
			int currentItem = mViewPager.getCurrentItem();
			mViewPager.setCurrentItem(currentItem + 1);
			handler.removeCallbacks(this);
			handler.postDelayed(this, 3000);
		}
	}

	@Override
	protected void initData() {
		MyLottery365MoreActivity.checkVersion(this, false);
		readCacheData();
		GlobleAlertDialogTool.getInstance().showFangChenMiAlertDialog();
		SkinManager.getInstance().addSkinChangeListener(this);

	}

	/**
	 * The refresh manager is created before the cache read because both callbacks call
	 * startRefresh on it, so polling starts whether the cache loads, fails to parse, or errors.
	 */
	private void readCacheData() {
		refreshManager = new RefreshManage();
		FileUtil.readHpCacheDataFromSdCard(new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2,
					Object result) {

				try {
					IndexInfo info = new IndexInfo().parse(result.toString());
					setView(info, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				refreshManager.startRefresh();
			}

			@Override
			public void handleError(int what, int arg1, int arg2,
					Object result) {
				refreshManager.startRefresh();
			}
		});
	}

	private void getData() {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2,
					Object result) {
				// Only arg2 == 0 counts as success. The progress bar is hidden before parsing, so
				// it goes away even if parsing throws.
				if (arg2 == 0) {
					if (isRefresh) {
						pb_refresh.setVisibility(View.GONE);
						isRefresh = false;
					}
					try {
						IndexInfo info = new IndexInfo().parse(result.toString());
						// Polling stops after the first successful parse, so later updates come
						// only from pull-to-refresh.
						refreshManager.stopRefresh();
						// The raw payload is cached so that readCacheData can draw it on the next
						// start before any network response arrives.
						FileUtil.writeHpCacheDataToSdCard(result.toString());
						setView(info, true);
						String gcFlag = info.getGcFlag();
						PreferencesSaver.setStringAttr(HomePageActivityNew.this, "gcFlag", gcFlag);
						PreferencesSaver.setStringAttr(HomePageActivityNew.this, "skin", info.getController().getSkin());
						// The skin value is saved before skin listeners are notified.
						SkinManager.getInstance().notifyLocalModelChange();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2,
					Object result) {
				if (isRefresh) {
					pb_refresh.setVisibility(View.GONE);
					isRefresh = false;
				}
			}

		};
		getService().doGetHomePageInfo(handler, "", "", "0");
	}

	/**
	 * 设置数据到控件上
	 */
	protected void setView(IndexInfo info, boolean isGetDataInternet) {
		// Only network data publishes global params and may show the pop dialog; cached data only
		// redraws.
		if (isGetDataInternet) {
			newDataToShow(info);
			newDataToShowPopDialog();
		}
		// Each call builds a new adapter, so the unread flag is reapplied to it straight after.
		mAdapter = new TabHomeAdapter(this, info);
		mListView.setAdapter(mAdapter);
		setShuohuoBackground();

		ArrayList<LunBoItemInfo> infos = info.getLunBoItemInfoList();
		lunBoItemInfos.clear();
		lunBoItemInfos.addAll(infos);
		mViewPager.setAdapter(new ImagePagerAdapter(this, lunBoItemInfos, lldots));
		// Starting at size × 1000 (4 images gives item 4000, a multiple of the image count) leaves
		// room to page in both directions; with no images it starts at 0.
		mViewPager.setCurrentItem(infos.size() * 1000);
	}

	public void setShuohuoBackground() {
		// Sums the unread counts for five message-center ids; any positive total sets the
		// adapter's new flag. This does nothing until setView has created an adapter.
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		// 未读消息数之和
		int weiduShow = mgr.getMsgIconNum(102)
				+ mgr.getMsgIconNum(105)
				+ mgr.getMsgIconNum(106)
				+ mgr.getMsgIconNum(103)
				+ mgr.getMsgIconNum(101);
		if (mAdapter != null) {
			if (weiduShow > 0) {
				mAdapter.setShuoShuoNew(true);
			} else {
				mAdapter.setShuoShuoNew(false);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	HomePagePopDialog popDialog;
	private int headerHeight;

	private boolean hasShowPopDialog;

	private boolean isStop;

	/**
	 * The dialog shows only when tab 0 is selected, isStop is false, the dialog flag is "1", and
	 * its task id differs from the one saved under KEY_HOMEPAGE_POPDIALOG_ID. A null popDialog
	 * shows nothing.
	 */
	private void newDataToShowPopDialog() {
		if (MainActivity.oldSelectedTab == 0
				&& !isStop) {
			if (popDialog != null && popDialog.getFlag() != null
					&& popDialog.getFlag().equals("1")) {
				String taskId = PreferencesSaver.getStringAttr(this,
						"KEY_HOMEPAGE_POPDIALOG_ID");
				if (taskId != null && taskId.equals(popDialog.getTaskId())) {
					return;
				} else {
					hasShowPopDialog = true;
					GlobleAlertDialogTool.getInstance()
							.homePageActivityPopDialog(this, popDialog);
				}
			}
		} else {
			hasShowPopDialog = false;
		}
	}

	/**
	 * The Timer ticks on a background thread, so each tick posts a message to a Handler bound to
	 * the constructing thread, and getData runs there.
	 */
	class RefreshManage {
		Timer timer;
		TimerTask task;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				doRefresh();
			}
		};
		boolean isCancle;

		private void doRefresh() {
			getData();
		}

		public void startRefresh() {
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					if (!isCancle) {
						handler.sendEmptyMessage(0);
					}
				}
			};
			// The first fetch fires immediately, then repeats every 60000 ms.
			timer.schedule(task, 0, 1 * 60 * 1000);
		}

		/**
		 * Safe to call more than once. Nulling both fields makes isStop report true afterwards.
		 */
		public void stopRefresh() {
			if (timer != null) {
				timer.cancel();
				timer = null;

			}
			if (task != null) {
				task.cancel();
				task = null;
			}
		}

		public boolean isStop() {
			return task == null;
		}

	}

	/**
	 * The financial object is stored every time, but the change broadcast is sent only when
	 * needDisplay is true.
	 */
	private void newDataToShow(IndexInfo info) {
		Financial financial = info.getFinancial();
		GlobalContainer.getInstance().putParam(FINANCIAL, financial);
		if (financial.needDisplay()) {
			Intent indexIntent = new Intent(
					"IVYINGJING_CHANGE_BROADCAST");
			sendBroadcast(indexIntent);
		}
		Leitaisai leitaisai = info.getLeitaisai();
		GlobalContainer.getInstance().putParam(LEITAISAI, leitaisai);
	}

	@Override
	protected void setListener() {
		mRefreshListener = new PullZoomListView.OnRefreshListener() {
			public void onRefresh() {
				// Marks this fetch as a pull so that either callback hides the progress bar.
				isRefresh = true;
				pb_refresh.setVisibility(View.VISIBLE);
				getData();
			}
		};
		mListView.setOnRefreshListener(mRefreshListener);
		mListView.setOnScrollListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
	}

	/**
	 * Estimates scroll as the pixels hidden above the first visible row plus the rows above it
	 * times that row's height. For example, first position 0 with top -120 gives 120.
	 */
	public int getScrollY() {
		View c = mListView.getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = mListView.getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// While the header row is first, alpha is scroll / headerHeight; for example, 150 / 500
		// gives 0.3. Values of 0.8 or more are not applied, so alpha stays at its last value below
		// 0.8 until the header scrolls off. Then the title is set to 1.0 and the background to
		// 0.9.
		if (firstVisibleItem == 0) {
			View c = mListView.getChildAt(0);
			if (c != null) {
				int scroll = getScrollY(); // 这是滚动的距离
				headerHeight = c.getHeight(); // 获取的头部的高度
				if (scroll <= headerHeight && scroll >= 0) {
					// 这里有一个 渐变，滚动的距离越大 顶部的图片就越不透明，这里获取这个 渐变值
					float alpha = (float) scroll / (float) headerHeight;
					// 这里一般是 你绘制标题栏 背景底色的透明度，这样就能实现图片渐变
					if (alpha < 0.8f) {
						iv_bg_home_title.setAlpha(alpha);
						iv_bg_home_title.invalidate();
						iv_home_title.setAlpha(alpha);
						iv_home_title.invalidate();
					}
				}
			}
		} else {
			// 标题栏背景可见度
			iv_home_title.setAlpha(1.0f);
			iv_bg_home_title.setAlpha(0.9f);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void refreshSkin() {
		iv_bg_home_title.setBackgroundResource(SkinTools
				.getTitleDrawableId("title_bar_bg"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the carousel callback stops it reposting itself after destroy. Stopping the
		// timer ends polling, and the skin listener added in initData is unregistered.
		handler.removeCallbacks(runnableTask);
		if (refreshManager != null) {
			refreshManager.stopRefresh();
		}
		SkinManager.getInstance().removeSkinChangeListener(this);
	}
}
