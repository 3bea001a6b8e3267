/*
 * Shows a paged list of pass statistics for the selected lottery type and issue period. Setup
 * builds the lottery-type popup and the adapter, then requests the period list. Once periods
 * arrive, setPeriod picks the period to show and, when mPeriodClickLoad is set, the list is
 * refreshed from page 1. Pull-down resets mCurrentPage to 1 and pull-up advances it. Both fetch
 * through getBenZhanGuoGuanInfo, whose handler reports completion to the list view and hands the
 * rows to setView. Choosing a period on the wheel or a lottery in the popup starts this cycle
 * again.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.GuoGuanListAdapterNew;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.wheelview.WheelView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.client.ListWheelAdapter;
import com.telsaren.newlottery.data.MatchParser;
import com.telsaren.newlottery.serializable.GuoGuanInfo;
import com.telsaren.newlottery.serializable.GuoGuanItemInfo;
import com.telsaren.newlottery.serializable.GuoGuanUserInfo;

import java.util.ArrayList;

public class GuoGuanActivityNew extends SubBaseActivity {

	private LinearLayout ll_lottery_name;
	private TextView lottery_name_tv;
	private TextView period_tv;
	private GuoGuanInfo info = null;
	private FlsdListView listView;
	private GuoGuanListAdapterNew mAdapter;
	/**
	 * Backing list shared with mAdapter; setView clears it for page 1 and appends to it for later
	 * pages.
	 */
	private ArrayList mList = null;
	private RelativeLayout wheelLayout;
	private WheelView wheelview;
	private TextView mConfirmBtn, mCancelBtn;
	/**
	 * Starts empty, so the first non-empty period response in setPeriod replaces it with the first
	 * listed period.
	 */
	private String mCurrentPeriod = "";
	private boolean isWheelViewShowing = false;
	private ArrayList<String> mPeriodsList;
	/**
	 * True when a period response should also reload the list (at startup and after a lottery
	 * change); false after a tap on the period text, where the list waits for the wheel's confirm.
	 */
	private boolean mPeriodClickLoad;
	private String lottery = "sfzc";

	/**
	 * A page with fewer rows than this is reported to the list view as the last one, e.g. 13 rows
	 * on page 3 gives onComplete(true).
	 */
	private final int pageSize = 20;
	/**
	 * Indexed by popup position minus one, in step with names in getLotteryTypesPop.
	 */
	private final String[] lotterys = new String[] { "sfzc", "ren9" };
	public static final int TAG_BENZHAN = 0;
	public static final int TAG_OTHER = 1;
	private final int[] TAGS = { TAG_BENZHAN, TAG_OTHER };
	private int mCurrentTag = TAGS[0];
	private String userName = "";
	/**
	 * Page number of the most recently requested page, starting at 1.
	 */
	private int mCurrentPage = 1;
	private PopupWindow mLotteryTypesPop;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guoguan_activity_new);
	}

	@Override
	protected void findView() {
		setCenterTitle("过关统计");

		ll_lottery_name = (LinearLayout) findViewById(R.id.ll_lottery_name);
		lottery_name_tv = (TextView) findViewById(R.id.lottery_name_tv);
		period_tv = (TextView) findViewById(R.id.period_tv);
		listView = (FlsdListView) findViewById(R.id.listview);

		mConfirmBtn = (TextView) findViewById(R.id.match_confirm);
		mCancelBtn = (TextView) findViewById(R.id.match_cancel);
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		wheelLayout = (RelativeLayout) findViewById(R.id.wheelview_layout);
		wheelview = (WheelView) findViewById(R.id.wheelview_view);
	}

	@Override
	protected void setListener() {
		ll_lottery_name.setOnClickListener(this);
		period_tv.setOnClickListener(this);

		listView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// A pull-down starts over from page 1, which also makes setView replace the rows
				// rather than append to them.
				mCurrentPage = 1;
				if (mList != null && mAdapter != null) {
					mList.clear();
					mAdapter.setData(mList, info);
					mAdapter.notifyDataSetChanged();
				}
				if (mCurrentTag == TAG_BENZHAN) {
					showProgressDialog();
					getBenZhanGuoGuanInfo(lottery, mCurrentPeriod, userName,
							mCurrentPage, this);
				}
			}
		});
		listView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				if (mCurrentTag == TAG_BENZHAN) {
					showProgressDialog();
					// Advanced before the request; the handler in getBenZhanGuoGuanInfo rolls it
					// back if this page fails.
					mCurrentPage += 1;
					getBenZhanGuoGuanInfo(lottery, mCurrentPeriod, userName,
							mCurrentPage, this);
				}
			}
		});
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(false);
		mLotteryTypesPop = getLotteryTypesPop();
		mList = new ArrayList<GuoGuanUserInfo>();
		mAdapter = new GuoGuanListAdapterNew(this, mList);
		listView.setAdapter(mAdapter);
		// Lets the first period response trigger the initial list load.
		mPeriodClickLoad = true;
		sendRequest(lottery);
	}

	private PopupWindow getLotteryTypesPop() {
		final String[] names = new String[] { "胜负彩", "任九" };
		PlayWayView.IPlayWayChangeCallBack callBack = new PlayWayView.IPlayWayChangeCallBack() {

			@Override
			public void playWayChange(boolean isCancel, int position,
					String wayName) {
				mLotteryTypesPop.dismiss();
				if (isCancel) {
					return;
				}
				mPeriodClickLoad = true;
				// The callback subtracts one from position, so position 2 selects "ren9" and its
				// label.
				lottery = lotterys[position - 1];
				lottery_name_tv.setText(names[position - 1]);
				if (lottery != null) {
					// Fetches the new lottery's periods; the list is then refreshed because
					// mPeriodClickLoad was set above.
					sendRequest(lottery);
				}
			}
		};
		View view = getLayoutInflater().inflate(R.layout.switch_rule_layout,
				null);
		PlayWayView playWayView = (PlayWayView) view
				.findViewById(R.id.playway_view);
		playWayView.initView(0, 2, names, new int[] { 1, 2 });
		playWayView.setOnPlayWayChangeListener(callBack);

		final PopupWindow window = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.guoguan_lottery_name_pop_bg));
		window.setFocusable(true);
		playWayView.setSelect(0);
		return window;
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.caiguo_fl:
			Intent intent = new Intent(GuoGuanActivityNew.this,
					BFZBActivity.class);
			intent.putExtra(BFZBActivity.DEFAULT_SELECT_POSITION, 1);
			startActivity(intent);
			break;
		case R.id.ll_lottery_name:
			if (mLotteryTypesPop.isShowing()) {
				mLotteryTypesPop.dismiss();
			} else {
				mLotteryTypesPop.showAsDropDown(view);
			}
			break;
		case R.id.period_tv:
			// The wheel opens with the periods already held, if any, while sendRequest fetches a
			// fresh list. Because this flag is false, that response only updates the period text
			// and does not reload the list.
			mPeriodClickLoad = false;
			if (!isWheelViewShowing) {
				showWheelView();
			}
			sendRequest(lottery);
			break;
		case R.id.match_confirm:
			dismissWheelView();
			// 滑轮从0开始
			int index = wheelview.getCurrentItem();
			if (mPeriodsList != null) {
				// getCurrentItem is 0-based, so it indexes mPeriodsList directly; the pull-down
				// refresh then reloads page 1 for the new period.
				mCurrentPeriod = mPeriodsList.get(index);
				period_tv.setText(mCurrentPeriod);
				listView.downRefresh();
			}
			break;
		case R.id.match_cancel:
			dismissWheelView();
			break;
		}
	}

	/**
	 * Keeps the current period if the new list still contains it, and otherwise falls back to the
	 * first entry; with a null or empty list the text keeps the old value.
	 */
	protected void setPeriod(ArrayList<String> periodsList) {
		if (periodsList != null && !periodsList.isEmpty()) {
			if (!periodsList.contains(mCurrentPeriod)) {
				mCurrentPeriod = periodsList.get(0);
			}
		}
		period_tv.setText(mCurrentPeriod + "");
	}

	private void sendRequest(String lotteryType) {
		showProgressDialog();
		getService().doGetGuoGuanPeriods(mHandler, lotteryType);
	}

	/**
	 * Handles the period-list response for sendRequest; a nonzero what carries a message that is
	 * shown as a toast.
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		@Override
		public void handleError(int method, int state, int what, Object object) {
			dismissProgressDialog();
			showToast("资讯获取出错，请重试...");
		}

		@Override
		public void handleMessage(int method, int state, int what, Object object) {
			dismissProgressDialog();
			if (what == 0) {
				mPeriodsList = MatchParser.parseGuoGuanPeriods(object
						.toString());
				if (mPeriodsList != null) {

					setPeriod(mPeriodsList);

					// Skipped after a tap on the period text, where the user picks a period from
					// the wheel first.
					if (mPeriodClickLoad) {
						listView.downRefresh();
					}
				}
			} else {
				showToast(object.toString());
			}
		}
	};

	/**
	 * Requests one page of rows for lotteryType and period. Its own handler reports success or
	 * failure to the list view's load listener, so the pull or load indicator can finish.
	 */
	private void getBenZhanGuoGuanInfo(final String lotteryType, String period,
			String userName, int page,
			final FlsdListView.OnLoadDataListener onDownRefreshListener) {

		TransactionHandler mHandler = new TransactionHandler() {

			@Override
			public void handleError(int method, int state, int what,
					Object object) {
				dismissProgressDialog();
				// Undoes the page increment of a failed up-load. For example, page 3 failing sets
				// mCurrentPage back to 2, so the next pull-up asks for page 3 again. The equality
				// check skips this when a pull-down has already reset the page to 1.
				if (page > 1 && mCurrentPage == page) {
					--mCurrentPage;
				}
				onDownRefreshListener.onError(method);
				showToast("资讯获取出错，请重试...");
			}

			@Override
			public void handleMessage(int method, int state, int what,
					Object object) {
				dismissProgressDialog();
				if (what == 0) {

					info = GuoGuanInfo.ParseInfo(object.toString(), TAG_BENZHAN,
							lotteryType);
					ArrayList<GuoGuanUserInfo> items = null;
					boolean isComplete = false;
					if (info != null) {
						items = info.getGuoGuanUserItems();
						if (items != null) {
							// A null items list leaves isComplete false.
							if (items.size() < pageSize) {
								isComplete = true;
							}
						}
					}
					onDownRefreshListener.onComplete(isComplete);

					// Passes the lottery field, not lotteryType, to the adapter's type setting.
					setView(info, items, TAG_BENZHAN, lottery);

				} else {
					if (page > 1 && mCurrentPage == page) {
						--mCurrentPage;
					}
					onDownRefreshListener.onError(method);
					showToast(object.toString());
				}

			}
		};
		getService().doGetBenZhanGuoGuanInfo(mHandler, lotteryType, period,
				userName, page + "");
	}

	private void getOtherGuoGuanInfo(final String lotteryType, String period,
			int page, final FlsdListView.OnLoadDataListener onDownRefreshListener) {

		TransactionHandler mHandler = new TransactionHandler() {

			@Override
			public void handleError(int method, int state, int what,
					Object object) {
				onDownRefreshListener.onError(method);
				showToast("资讯获取出错，请重试...");
			}

			@Override
			public void handleMessage(int method, int state, int what,
					Object object) {
				dismissProgressDialog();
				if (what == 0) {

					boolean isComplete = false;
					info = GuoGuanInfo.ParseInfo(object.toString(), TAG_OTHER,
							lotteryType);
					if (info != null) {
						ArrayList<GuoGuanItemInfo> items = info.getItems();
						if (items != null) {
							if (items.size() < pageSize) {
								isComplete = true;
							}
						}
						setView(info, items, TAG_OTHER, lottery);
					}
					onDownRefreshListener.onComplete(isComplete);
				} else {
					showToast(object.toString());
				}
			}
		};

		getService().doGetOtherGuoGuanInfo(mHandler, lotteryType, period);
	}

	protected void setView(GuoGuanInfo info, ArrayList items, int type,
			String lottery) {
		// Page 1 replaces the rows; any later page appends to them.
		if (mCurrentPage == 1) {
			if (mList != null) {
				mList.clear();
			} else {
				mList = new ArrayList<GuoGuanUserInfo>();
			}
		}
		if (items != null) {
			mList.addAll(items);
		}
		mAdapter.setData(mList, info);
		mAdapter.setCurrentType(type, lottery);
		mAdapter.notifyDataSetChanged();
		// Scrolls back to the top only after a fresh first page.
		if (mCurrentPage == 1) {
			listView.setSelection(0);
		}

	}

	/**
	 * Does nothing until a period list has been received, though period_tv's click still sends a
	 * new request.
	 */
	private void showWheelView() {
		if (mPeriodsList != null) {
			getMainHostActivity().dismissBottomMenu();
			isWheelViewShowing = true;
			wheelLayout.setVisibility(View.VISIBLE);
			ListWheelAdapter<String> adapter = new ListWheelAdapter<String>(
					mPeriodsList);
			wheelview.setAdapter(adapter);
		}
	}

	/**
	 * Restores the host's bottom menu that showWheelView hid.
	 */
	private void dismissWheelView() {
		getMainHostActivity().showBottomMenu();
		wheelLayout.setVisibility(View.GONE);
		isWheelViewShowing = false;
	}

}
