/*
 * Shows the lottery hall either as a list of every lottery or as a grid filtered by one of four
 * category buttons. The chosen view and filter are saved in preferences and restored at creation.
 * Each resume and each switch to list view shows a progress dialog and calls freshData, whose
 * callback stores the parsed list in mAllShowList, rebuilds mGridShowList for grid mode and pushes
 * data into whichever adapter mAdapter holds. In list mode an mTimerThread posts REFRESH_TIMER
 * every second, and the main-thread handler counts down each item's end time and schedules a new
 * fetch once one expires. isListShow decides which adapter class mAdapter is cast to, so it must
 * change together with the adapter.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GCHallAdapter;
import com.telsaren.lottery.adapter.GCHallNewGridAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.LotteryItemParser;
import com.telsaren.newlottery.data.LotteryRefreshInfo;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大厅页面
 */
public class GCHallActivityNew extends BaseActivity implements
		SegmentControl.OnSegmentControlClickListener {

	private static final String TAG = "GCHallActivity";

	private ListView mListView;
	private GridView mGridView;
	private Button btn_list;// 列表按钮
	private Button btn_grid;// 格子按钮
	private BaseAdapter mAdapter;
	/**
	 * Null until the first successful fetch, then replaced by the parsed list on every successful
	 * response.
	 */
	private List<LotteryInfo> mAllShowList;// 全量数据
	/**
	 * Created once in initView and refilled in place by getShowListData, so the grid adapter is
	 * always handed this same instance.
	 */
	private List<LotteryInfo> mGridShowList;// 格子展示数据
	/**
	 * Identifies the one live timer: a runner leaves its loop when this field no longer refers to
	 * it, so setting it to null or replacing it stops the old one. It is volatile so the
	 * background loop sees the change.
	 */
	private volatile mTimerThread mmTimerThread = null;
	/**
	 * Also selects which adapter class mAdapter is cast to in onDestroy, reloadAdapter and
	 * setSelectBtn.
	 */
	private boolean isListShow;// 是否列表形式
	private SegmentControl segment_control;// 分段控制器
	/** 是否正在刷新数据 */
	private boolean isRefreshIng = false;

	private LinearLayout zx_btns_layout;

	private static final String SHOW_ITEM_BOTTOM = "showItemBottom";
	private static final String SHOW_LISTorGRID = "showListOrGrid";// 是否列表形式
	private List<ImageButton> itemBottomList;
	private ImageButton mLastBtn;
	/**
	 * Index 0 to 3 into itemBottomList. In getShowListData, 0 shows everything in the grid, while
	 * 1, 2 and 3 filter by category G, J and S.
	 */
	private int lastShowBtnIndex;// 上次记录的界面按钮对应的下标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PalLog.d(TAG, "onCreate");
		setContentView(R.layout.gc_activity_new);

		// initView ends in initItemBottom, which restores the saved mode and filter, so onResume
		// already knows which adapter to build.
		initView();
	}

	private void initView() {
		setCenterTitle("购彩大厅");
		TextView centerView = (TextView) findViewById(R.id.center_textview);
		centerView.setText(R.string.hall_shop);
		Button leftButton = (Button) findViewById(R.id.left_button);
		leftButton.setOnClickListener(this);
		btn_list = (Button) findViewById(R.id.btn_list);
		btn_list.setOnClickListener(this);
		btn_grid = (Button) findViewById(R.id.btn_grid);
		btn_grid.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		mGridView = (GridView) findViewById(R.id.gridview);
		zx_btns_layout = (LinearLayout) findViewById(R.id.zx_btns_layout);
		mGridShowList = new ArrayList<LotteryInfo>();
		ImageView im = (ImageView) findViewById(R.id.iv_close);
		im.setOnClickListener(this);

		// 分段控制器
		segment_control = (SegmentControl) findViewById(R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(this);
		initItemBottom();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PalLog.d(TAG, "onPause");
		stopTimerThreadRunnable();
	}

	 @Override
	 protected void onResume() {
	 super.onResume();
	 PalLog.d(TAG, "onResume");
	 getData();
	 // Clearing the flag that onPause set lets a timer started by the next successful fetch keep
	 // running.
	 this.isShouldStop = false;
	 if (isListShow) {
	 initListViewAdapter();
	 } else {
	 initGridViewAdapter();
	 }
	 }

	private void freshData() {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int cmd, int hander, int errorCode,
					Object object) {

				// Cleared before parsing, so a later expiry can trigger a new fetch even if
				// parsing below fails.
				isRefreshIng = false;

				if (errorCode == 0) {
					// The worldclub banner is parsed on its own. A JSONException here only skips
					// the banner, and the hall list is still parsed from the same response text
					// below.
					try {
						JSONObject object1 = new JSONObject(object.toString());
						WorldClub club = BbsContentParser
								.parseWorldClub(object1
										.getString("worldclub"));
						initWorldClub(club);

					} catch (JSONException e) {
						e.printStackTrace();
					}

					LotteryRefreshInfo mLotteryItemInfo = LotteryItemParser
							.parseLotteryItem3(object.toString(),
									GCHallActivityNew.this);// 购彩大厅数据解析
					// On a null parse result the previous list and the adapter contents stay as
					// they were.
					if (mLotteryItemInfo != null) {
						mAllShowList = mLotteryItemInfo.infoList;
						if (!isListShow) {
							getShowListData();
						}
						// The timer starts only in list mode and only when none is registered, so
						// repeated refreshes do not add threads.
						if (isListShow && mmTimerThread == null) {
							mmTimerThread = new mTimerThread();
							new Thread(mmTimerThread).start();
						}
						reloadAdapter();
					}
				}
				// Runs on every success callback, whether or not errorCode is 0.
				dismissProgressDialog();
			}

			@Override
			public void handleError(int cmd, int hander, int errorCode,
					Object object) {
				dismissProgressDialog();
				isRefreshIng = false;
			}
		};
		// Set before the request so that ticks arriving meanwhile do not queue another fetch.
		isRefreshIng = true;
		getService().doGetGcHallData(handler);
	}

	private void getData() {
		showProgressDialog();
		freshData();
	}

	@Override
	protected void onDestroy() {
		// Setting isShouldStop ends the timer loop, and removing all handler messages drops
		// pending ticks and any delayed refresh posted by setRemainTimeSecond.
		isShouldStop = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if (mAdapter != null) {
			// The cast must match the adapter that was built for the current mode.
			if (isListShow) {
				((GCHallAdapter) mAdapter).freeHoldList();
			} else {
				((GCHallNewGridAdapter) mAdapter).freeHoldList();
			}

		}
	}

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and all
	 * countdown and adapter work runs there.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == REFRESH_TIMER) {
				setRemainTimeSecond();
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	};

	private final int REFRESH_TIMER = 1;
	/**
	 * Set by onPause, onDestroy and stopTimerThreadRunnable, and cleared by onResume and
	 * clickListChangeView.
	 */
	private boolean isShouldStop = false;

	/**
	 * Posts REFRESH_TIMER to the UI handler every 1000 ms until isShouldStop is true or it is no
	 * longer mmTimerThread. It notices the flag only after its current sleep, so one more tick can
	 * still arrive after a stop.
	 */
	public class mTimerThread implements Runnable {

		@Override
		public void run() {
			while (!isShouldStop && mmTimerThread == this) {
				try {
					Thread.sleep(1000);
					Message message = new Message();
					message.what = REFRESH_TIMER;
					// The tick only carries a message id; all list and adapter work happens in the
					// main-thread handler.
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Called once per tick. Items of type jclq, jczq and jcgj are skipped. Every other item's end
	 * time string is parsed as seconds and decremented, so "61" becomes "60". At 0 or below, a
	 * refresh is posted after 5000 ms, or after 300000 ms for dczc and dcsf, unless a fetch is
	 * already in progress.
	 */
	public void setRemainTimeSecond() {
		for (int i = 0; i < mAllShowList.size(); i++) {
			LotteryInfo lotteryInfo = mAllShowList.get(i);
			if (!lotteryInfo.getType().equals("jclq")
					&& !lotteryInfo.getType().equals("jczq")
					&& !lotteryInfo.getType().equals("jcgj")) {
				long time = Long.parseLong(lotteryInfo.getEndTimeSecond());
				if (time <= 0) {
					long timeRefresh = 5000;
					if (lotteryInfo.getType().equals("dczc")
							|| lotteryInfo.getType().equals("dcsf")) {
						timeRefresh = 5 * 60 * 1000;
					}
					if (!isRefreshIng) {
						// The Thread is only used as a Runnable: postDelayed runs its run() on the
						// handler's main thread, and no new thread is started.
						handler.postDelayed(new Thread() {

							@Override
							public void run() {
								// Checked again when the delayed task runs, since a fetch may have
								// started during the delay.
								if (!isRefreshIng) {
									freshData();
								}
							}
						}, timeRefresh);
					}
				} else {
					lotteryInfo.setEndTimeSecond((time - 1) + "");
				}
			}
		}
	}

	/**
	 * The null check covers ticks or callbacks that arrive before any adapter has been built.
	 */
	private void notifyDataSetChanged() {
		synchronized (this) {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows the banner row only when the club is non-null and its flag is "1"; otherwise the row
	 * is hidden. The fetcher is sized from the view's current width and height, which are 0 if the
	 * view has not been laid out yet.
	 */
	private void initWorldClub(final WorldClub worldClub) {
		ImageView imageView = (ImageView) findViewById(R.id.imgView);
		if (worldClub != null && worldClub.getFlag().equals("1")) {
			ImageFetcher imageWork = new ImageFetcher(GCHallActivityNew.this,
					imageView.getWidth(), imageView.getHeight());
			imageView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
			imageWork.loadImage(worldClub.getPic(), imageView);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					worldClub.doWhileClickedWorldClub(GCHallActivityNew.this);
				}
			});
			findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
		} else {
			((RelativeLayout) findViewById(R.id.ll_title))
					.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks a betting screen by the item's numeric lottery type and puts lottery_type in the
	 * extras first. Case 38 replaces the intent with a new one, so lottery_type is not carried
	 * there; it opens CustomizationProfesserActivity when logged in and LoginActivity otherwise.
	 */
	public static void jumpToBetPanel(Context context, LotteryInfo item) {
		Intent intent = new Intent();
		final int betType = item.getlotteryType();
		intent.putExtra("lottery_type", betType);
		switch (betType) {
		case 8:
		case 9:
			intent.setClass(context, SscBettingActivity.class);
			intent.putExtra("periodId", item.getPeriodId());
			break;
		case 35:
			intent.setClass(context, YLC11To5ListActivity.class);
			break;
		case 29:
			intent.setClass(context, DcsfBetActivity.class);
			intent.putExtra("from", "GCHallActivity");
			break;
		case 12:
			intent.setClass(context, BetMatchActivity.class);
			break;
		case 13:
		case 50:
			intent.setClass(context, BetMatchActivity.class);
			if (!TextUtils.isEmpty(item.getPlayType())) {
				intent.putExtra("playType", item.getPlayType());
				intent.putExtra("use_to_danguan_type", item.getType());
			}
			break;
		case 31:
			intent.setClass(context, PokerBettingActivity.class);
			intent.putExtra("periodId", item.getPeriodId());
			break;
		case 14:
		case 15:
			intent.setClass(context, BetMatchTwoActivity.class);
			intent.putExtra("periodId", item.getPeriodId());
			break;
		case 24:
			// 世界杯
			intent.setClass(context, ShiJieBeiBetWebView.class);
			break;
		case 38:
			LotteryApplication applications = (LotteryApplication) context
					.getApplicationContext();
			if (applications.getHasLogin()) {
				intent = new Intent(context, CustomizationProfesserActivity.class);
			} else {
				intent = new Intent(context, LoginActivity.class);
				intent.putExtra("fromTag", "mine_item_click");
			}
			break;
		case 39:
			intent.setClass(context, DcsfBetActivity2X1.class);
			intent.putExtra("from", "GCHallActivity");
			break;
		// For any other type, the local store is queried for a saved bet of that type. If one
		// exists, BetOkActivity opens with its play way, with 25 and 26 sent as 18 and 27 and 28
		// sent as 21. Otherwise the isGaoPinEl11to5 and isGaoPinK3 checks pick a dedicated screen
		// before falling back to BettingActivity.
		default:
			LotteryInfo betItem = CaipiaoDao.getInstance().getBettingNum(
					CaipiaoDao.getInstance().queryCursorByType(context,
							item.getlotteryType()));
			if (betItem != null) {
				intent.setClass(context, BetOkActivity.class);
				int wayType = betItem.getPlayWayType();
				if (wayType == 25 || wayType == 26) {
					wayType = 18;
				}
				if (wayType == 27 || wayType == 28) {
					wayType = 21;
				}
				intent.putExtra("playway_type", wayType);
				intent.putExtra("to_bet", true);
			} else if (BetItem.isGaoPinEl11to5(betType)) {
				intent.setClass(context, Eleven5BettingActivity.class);
			}
			/**
			 * 高频快三
			 */
			else if (BetItem.isGaoPinK3(betType)) {
				intent.setClass(context, K3BettingActivity.class);
			} else {
				intent.setClass(context, BettingActivity.class);
			}
			intent.putExtra("periodId", item.getPeriodId());
			break;
		}
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Tapping the button for the mode already shown returns early, so no adapter is rebuilt
		// and no fetch starts. The four filter buttons set lastShowBtnIndex 0 to 3 in layout order
		// and share setSelectBtn.
		switch (v.getId()) {
		case R.id.btn_list:
			if (isListShow) {
				return;
			} else {
				clickListChangeView();
			}
			break;
		case R.id.btn_grid:
			if (!isListShow) {
				return;
			} else {
				clickGridChangeView();
			}
			break;
		case R.id.zx_one_btn:
			lastShowBtnIndex = 0;
			setSelectBtn();
			break;
		case R.id.zx_two_btn:
			lastShowBtnIndex = 1;
			setSelectBtn();
			break;
		case R.id.zx_thr_btn:
			lastShowBtnIndex = 2;
			setSelectBtn();
			break;
		case R.id.zx_four_btn:
			lastShowBtnIndex = 3;
			setSelectBtn();
			break;
		case R.id.iv_close:
			findViewById(R.id.ll_title).setVisibility(View.GONE);
			break;

		case R.id.left_button: {
			MainActivity mainActivity = getMainHostActivity();
			if (mainActivity != null) {
				mainActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
			}
			onLeftButtonClick();
			break;
		}
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Unlike the grid switch, this one refetches, and the timer starts only in that fetch's
	 * success callback.
	 */
	private void clickListChangeView() {
		isListShow = true;
		isShouldStop = false;
		PreferencesSaver.setBooleanAttr(this, SHOW_LISTorGRID, isListShow);
		btn_grid.setBackgroundResource(R.drawable.gc_new_grid_nor);
		btn_list.setBackgroundResource(R.drawable.gc_new_list_pre);
		mListView.setVisibility(View.VISIBLE);
		mGridView.setVisibility(View.GONE);
		zx_btns_layout.setVisibility(View.GONE);
		initListViewAdapter();
		getData();
	}

	/**
	 * Stops the timer, since the countdown runs only in list mode, and rebuilds the grid from the
	 * data already held, without a new fetch.
	 */
	private void clickGridChangeView() {
		isListShow = false;
		stopTimerThreadRunnable();
		PreferencesSaver.setBooleanAttr(this, SHOW_LISTorGRID, isListShow);
		btn_grid.setBackgroundResource(R.drawable.gc_new_grid_pre);
		btn_list.setBackgroundResource(R.drawable.gc_new_list_nor);
		mListView.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		zx_btns_layout.setVisibility(View.VISIBLE);
		initGridViewAdapter();
	}

	/**
	 * Either change ends the loop, and clearing mmTimerThread also lets freshData start a new
	 * timer later.
	 */
	private void stopTimerThreadRunnable() {
		this.isShouldStop = true;
		mmTimerThread = null;
	}

	/**
	 * Items whose flag is "0" only show their flagMsg in a dialog, and any other flag opens the
	 * bet screen. setData receives mAllShowList as it is, which is null until the first successful
	 * fetch.
	 */
	private void initListViewAdapter() {
		mAdapter = new GCHallAdapter(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LotteryInfo item = (LotteryInfo) parent.getAdapter().getItem(
						position);
				String flag = item.getFlag();
				String flagMsg = item.getFlagMsg();
				if (flag.equals("0")) {
					DialogUtil.createOnlyShowMessageDialog(
							GCHallActivityNew.this, "温馨提示", "" + flagMsg,
							"知道了").show();
					return;

				} else {
					jumpToBetPanel(GCHallActivityNew.this, item);
				}
			}
		});
		((GCHallAdapter) mAdapter).setData(mAllShowList);
		mListView.setAdapter(mAdapter);
	}

	private void initGridViewAdapter() {
		mAdapter = new GCHallNewGridAdapter(this);
		getShowListData();
		((GCHallNewGridAdapter) mAdapter).setData(mGridShowList);
		mGridView.setAdapter(mAdapter);

	}

	/**
	 * Gives the current adapter its matching list, so the caller must have refreshed mGridShowList
	 * first when in grid mode.
	 */
	private void reloadAdapter() {
		if (isListShow) {
			((GCHallAdapter) mAdapter).setData(mAllShowList);
		} else {
			((GCHallNewGridAdapter) mAdapter).setData(mGridShowList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds mGridShowList from mAllShowList by lastShowBtnIndex and keeps the source order.
	 * With categories G, J, S, G and index 1, the grid gets the two G items. It returns untouched
	 * before the first fetch, and an index outside 0 to 3 leaves the list unchanged.
	 */
	private void getShowListData() {
		if (mAllShowList == null) {
			return;
		}
		switch (lastShowBtnIndex) {
		case 0:
			mGridShowList.clear();
			mGridShowList.addAll(mAllShowList);
			break;
		case 1:
			mGridShowList.clear();
			for (int i = 0; i < mAllShowList.size(); i++) {
				LotteryInfo info = mAllShowList.get(i);
				if (info.getCategory().equalsIgnoreCase("G")) {
					mGridShowList.add(info);
				}
			}
			break;
		case 2:
			mGridShowList.clear();
			for (int i = 0; i < mAllShowList.size(); i++) {
				LotteryInfo info = mAllShowList.get(i);
				if (info.getCategory().equalsIgnoreCase("J")) {
					mGridShowList.add(info);
				}
			}
			break;
		case 3:
			mGridShowList.clear();
			for (int i = 0; i < mAllShowList.size(); i++) {
				LotteryInfo info = mAllShowList.get(i);
				if (info.getCategory().equalsIgnoreCase("S")) {
					mGridShowList.add(info);
				}
			}
			break;
		}
	}

	/**
	 * The index is saved before the same-button check, so reselecting the current button still
	 * stores it but changes nothing else. Otherwise the old button gets the default colour, the
	 * new one gets the highlight colour, and the current adapter receives fresh data.
	 */
	private void setSelectBtn() {
		PreferencesSaver.setIntAttr(this, SHOW_ITEM_BOTTOM, lastShowBtnIndex);
		View view = itemBottomList.get(lastShowBtnIndex);
		if (view.equals(mLastBtn)) {
			return;
		}
		resetBtns(mLastBtn);
		ImageButton btn = ((ImageButton) view);
		btn.setBackgroundColor(0xFFFF5908);
		mLastBtn = btn;
		if (isListShow) {
			((GCHallAdapter) mAdapter).setData(mAllShowList);
		} else {
			getShowListData();
			((GCHallNewGridAdapter) mAdapter).setData(mGridShowList);
		}
		notifyDataSetChanged();
	}

	private void resetBtns(ImageButton btn) {
		btn.setBackgroundColor(0xCC000000);
	}

	/**
	 * Restores mode and filter from preferences and applies the mode before building the buttons.
	 * A negative stored index is raised to 0. The buttons go into itemBottomList in layout order,
	 * so the index picks the one that is highlighted.
	 */
	private void initItemBottom() {
		lastShowBtnIndex = PreferencesSaver.getIntAttr(this, SHOW_ITEM_BOTTOM);
		isListShow = PreferencesSaver.getBooleanAttr(this, SHOW_LISTorGRID);
		initContentView();
		lastShowBtnIndex = lastShowBtnIndex < 0 ? 0 : lastShowBtnIndex;
		itemBottomList = new ArrayList<ImageButton>();
		initImageButton(R.id.zx_one_btn);
		initImageButton(R.id.zx_two_btn);
		initImageButton(R.id.zx_thr_btn);
		initImageButton(R.id.zx_four_btn);
		mLastBtn = itemBottomList.get(lastShowBtnIndex);
		mLastBtn.setBackgroundColor(0xFFFF5908);
	}

	/**
	 * Every button starts with the default colour, and initItemBottom then highlights the selected
	 * one.
	 */
	private void initImageButton(int id) {
		ImageButton zx_one_btn = (ImageButton) findViewById(id);
		zx_one_btn.setOnClickListener(this);
		itemBottomList.add(zx_one_btn);
		resetBtns(zx_one_btn);
	}

	/**
	 * Only the active mode's button gets its pressed background here; the other keeps its layout
	 * default.
	 */
	private void initContentView() {
		if (isListShow) {
			btn_list.setBackgroundResource(R.drawable.gc_new_list_pre);
			mListView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
			zx_btns_layout.setVisibility(View.GONE);
		} else {
			btn_grid.setBackgroundResource(R.drawable.gc_new_grid_pre);
			mListView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			zx_btns_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Like the left title button, this returns the host's menu selection to the home item.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		MainActivity mainActivity = getMainHostActivity();
		if (mainActivity != null) {
			mainActivity.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
		}
		onLeftButtonClick();
	}

	/**
	 * Uses the segment index as the grid filter but, unlike setSelectBtn, does not save it to
	 * preferences.
	 */
	@Override
	public void onSegmentControlClick(int index) {
		lastShowBtnIndex = index;
		getShowListData();
		((GCHallNewGridAdapter) mAdapter).setData(mGridShowList);
		notifyDataSetChanged();
	}
}
