/*
 * Shows a paged list of follow-order entries from the service, with two toggle tabs choosing the
 * order type, a title dropdown choosing a lottery filter, and swipe-to-stop per row plus a
 * stop-all button. Pull-down resets pageNo to 1 and load-more keeps it, both calling getData,
 * whose handler rebuilds the filter choices, replaces or appends rows in infos, derives the next
 * pageNo and notifies the adapter. infos is shared with the adapter, so handlers change it in
 * place and then call notifyDataSetChanged. The deleteItem flag and mLastSlideViewWithStatusOn
 * link the adapter's swipe callbacks to list scrolling and the stop requests.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.DZGDManagerMyOrderAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.lottery.view.widget.SlideView;
import com.telsaren.newlottery.serializable.DZGDManagerInfo;
import com.telsaren.newlottery.serializable.DZGDManagerInfoItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as listener for row clicks (open detail), tab toggles, the adapter's slide and delete
 * callbacks, list scrolling (closes an open row) and the dropdown's filter choice.
 */
public class DZGDManagerActivity extends SubBaseActivity implements AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener, DZGDManagerMyOrderAdapter.SlideShowCallBack,
		FlsdListView.ListViewScrollCallBack, PlayWayView.IPlayWayChangeCallBack {

	private FlsdListView mListView;
	private List<DZGDManagerInfoItem> infos;
	private DZGDManagerMyOrderAdapter adapter;

	/**
	 * persize is the page size used both to detect the last page and to derive the next pageNo;
	 * pageNo 1 means the response replaces the list instead of appending to it.
	 */
	private int persize = 20, pageNo = 1;

	private ToggleButton leftToggleButton;
	private ToggleButton rightToggleButton;
	private Button rightBtn;
	/**
	 * Either "all" or a code taken from playWays; sent to the list request and to stop-all.
	 */
	String lotteryType = "all";

	// 当前处于展开状态的滑动项
	private SlideView mLastSlideViewWithStatusOn;

	// 顶部玩法选择
	public int[] playWayIds; // 玩法ID
	/**
	 * Index 0 is the all entry; these arrays run parallel to playWays.
	 */
	private String[] playWayNames; // 玩法名称
	/**
	 * Selected index into playWays, playWayNames and playWayIds; reapplied to the view each time
	 * initPlayWayView rebuilds it.
	 */
	public int playWayIndex;
	public PlayWayView mPlayWayView;

	/**
	 * Dropdown holding mPlayWayView; shown or hidden by clicks on the title.
	 */
	public PopupWindow mPop;
	// 正在删除单项时为true
	private boolean deleteItem;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.dzgd_activity);

	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.listview);
		leftToggleButton = (ToggleButton) findViewById(R.id.left);
		leftToggleButton.setOnCheckedChangeListener(this);
		rightToggleButton = (ToggleButton) findViewById(R.id.right);
		// Listeners are attached here, so the setChecked call in initData already runs through
		// onCheckedChanged.
		rightToggleButton.setOnCheckedChangeListener(this);

		// Also builds the popup, so mPlayWayView exists before any response reaches
		// initPlayWayView.
		initTitleTop();
	}

	@Override
	protected void setListener() {
		FlsdListView.OnDownRefreshListener onDownRefreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// Resetting to page 1 makes the response handler clear infos before adding rows.
				pageNo = 1;
				// Here this is the refresh listener, so getData reports completion back to the
				// list.
				getData(this);
			}
		};

		FlsdListView.OnUpLoadDataListener onUpLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				// Keeps the pageNo derived by the last response, so the next page is appended.
				getData(this);
			}
		};
		mListView.setOnDownRefreshListener(onDownRefreshListener);
		mListView.setOnUpLoadDataListener(onUpLoadDataListener);
		mListView.setOnItemClickListener(this);
		mListView.setListViewScrollCallBack(this);
	}

	@Override
	protected void initData() {
		// Guarded so the list shared with the adapter is not replaced if initData runs again.
		if (infos == null) {
			infos = new ArrayList<DZGDManagerInfoItem>();
		}

		if (adapter == null) {
			initAdapter();
			mListView.setAdapter(adapter);
		}

		// When the tab was unchecked this fires onCheckedChanged, which sets order type 0, builds
		// the adapter and starts a refresh.
		leftToggleButton.setChecked(true);
	}

	// title
	private void initTitleTop() {
		setTitleViewVisibility(true);
		setTitleLeftButtonVisibility(true);

		TextView title = getCenterTextView();
		// Clicks are routed to onClickEvent, which toggles the dropdown.
		title.setOnClickListener(this);
		title.setText("定制跟单-全部");

		findViewById(R.id.center_textview_image).setVisibility(View.VISIBLE);
		title.setClickable(true);
		initTopPopView();

		rightBtn = getRightButton();
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("停止全部");
		rightBtn.setTextColor(Color.WHITE);
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops follow orders for the current filter only, or all of them when lotteryType
				// is "all".
				deleteAllFromService(lotteryType);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page on every resume.
		mListView.downRefresh();
	}

	private void initTopPopView() {
		View view = getLayoutInflater().inflate(R.layout.switch_rule_layout,
				null);
		mPlayWayView = (PlayWayView) view.findViewById(R.id.playway_view);
		mPlayWayView.setOnPlayWayChangeListener(this);
		mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background together with focusable lets the popup close on outside touches
		// and the back key without drawing anything.
		mPop.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#00000000")));
		mPop.setFocusable(true);
	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.center_textview:
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.showAsDropDown(v);
			}

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads the row through the parent instead of indexing infos directly.
		DZGDManagerInfoItem info = (DZGDManagerInfoItem) parent
				.getItemAtPosition(position);

		Intent intent = new Intent(DZGDManagerActivity.this,
				DZGDDetailInfoActivity.class);

		intent.putExtra("DZGD_SPONSORNAME",
				info.getUserName());

		intent.putExtra("DZGD_LOTTERYTYPE",
				info.getLottery());

		intent.putExtra("CUSTOM_MADE_RESULT_FLAG",
				"CUSTOM_MADE_RESULT");
		startActivity(intent);
	}

	private int orderTypeIndex = 0;

	/**
	 * Sends one page request for the current tab, filter and pageNo; the listener is told the
	 * outcome through onComplete or onError.
	 */
	public void getData(final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler th = new TransactionHandler() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public void handleMessage(int operation, int state, int status,
 Object data) {
				boolean flag = false;
				// Only status 0 carries a response body; otherwise data, if present, is shown as a
				// toast.
				if (status == 0) {
					Map parseJsonToMap = BaseJsonParser.parseJsonToMap(data
							.toString());
					// A missing success key or the string "false" counts as failure; the server
					// message is shown.
					if (parseJsonToMap.get("success") == null
							|| "false".equals(parseJsonToMap.get("success"))) {
						ToastManager.showLongToast(
								DZGDManagerActivity.this.getBaseContext(),
								(String) parseJsonToMap.get("msg"));
						if ("请重新登录".equals(parseJsonToMap.get("msg"))) {
							getApp().goToLogin(DZGDManagerActivity.this);
						}
						// Returning here skips the onComplete at the end, so the listener is told
						// only once.
						listener.onComplete(false);
						return;
					}

					DZGDManagerInfo d = BaseJsonParser
							.parseJsonToBean(data.toString(),
									DZGDManagerInfo.class);
					List<DZGDManagerInfoItem> lists = d.getResult();

					// A short page marks the end, e.g. 12 rows with persize 20 gives flag true; a
					// null result leaves flag false.
					if (lists != null && lists.size() < persize) {
						flag = true;
					}

					// 获取玩法
					initPlayWayView(d.getSequence());

					if (infos == null) {
						infos = new ArrayList<DZGDManagerInfoItem>();
					} else {
						// Page 1 replaces the rows; later pages append to them.
						if (pageNo == 1) {
							infos.clear();
						}
					}
					if (lists != null) {
						infos.addAll(lists);
					}

					// The next page is derived from the row count: 40 rows gives 40/20+1 = 3,
					// while 45 rows also gives 3 through integer division.
					pageNo = infos.size() / persize + 1;

					// Normally the adapter already exists from initAdapter; this builds one if
					// not.
					if (adapter == null) {
						adapter = new DZGDManagerMyOrderAdapter(infos,
								DZGDManagerActivity.this);
						mListView.setAdapter(adapter);
					}

					adapter.setData(infos);
					adapter.notifyDataSetChanged();

				} else {
					if (data != null) {
						ToastManager.showLongToast(
								DZGDManagerActivity.this.getBaseContext(),
								data.toString());
					}
				}
				listener.onComplete(flag);
			}

			@Override
			public void handleError(int operation, int state, int status,
 Object data) {
				// Failures are passed on with only the operation code.
				listener.onError(operation);
			}
		};
		// 0代表足彩14场 1代表足彩任选9
		String lotteryNO = "";
		// The two pool codes are sent as lottery "sfzc" with lotteryNO "0" or "1", e.g. "sfzc9"
		// becomes ("sfzc", "1"); any other code is sent as is with an empty lotteryNO.
		if (lotteryType.equals("sfzc14")) {
			lotteryNO = "0";
		} else if (lotteryType.equals("sfzc9")) {
			lotteryNO = "1";
		}

		String orderTypeStr = "";
		// Index 0 is the left tab and 1 the right one, set in onCheckedChanged.
		if (orderTypeIndex == 0) {
			// 我关注的
			orderTypeStr = "myOrder";
		} else {
			// 关注我的
			orderTypeStr = "orderMy";
		}
		getService().doGetDZGDManagerData(th,
				lotteryNO.equals("") ? lotteryType : "sfzc", orderTypeStr,
				lotteryNO, pageNo);
	}

	/**
	 * 切换
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the newly checked button drives a reload; unchecking the current tab re-checks it,
		// so exactly one tab stays checked.
		if (isChecked) {
			// Rows from the other tab are cleared before the new adapter is attached.
			infos.clear();
			if (leftToggleButton == buttonView) {

				changeToggleButtonState(rightToggleButton, false);
				orderTypeIndex = 0;
				// Stop-all is offered only on the left tab.
				rightBtn.setVisibility(View.VISIBLE);
			} else {
				changeToggleButtonState(leftToggleButton, false);
				orderTypeIndex = 1;
				rightBtn.setVisibility(View.GONE);
			}

			// A new adapter is built so it picks up the new orderTypeIndex.
			initAdapter();
			mListView.setAdapter(adapter);
			pageNo = 1;
			mListView.downRefresh();

		} else {
			// Tapping the checked tab again just re-checks it, without another reload.
			changeToggleButtonState(buttonView, true);
		}
	}

	private void changeToggleButtonState(CompoundButton buttonView,
			boolean isChecked) {

		// Detaching the listener stops setChecked from calling back into onCheckedChanged.
		buttonView.setOnCheckedChangeListener(null);
		buttonView.setChecked(isChecked);
		buttonView.setOnCheckedChangeListener(this);

	}

	// adapter
	private void initAdapter() {
		// The adapter shares infos, so later changes to the list appear after
		// notifyDataSetChanged.
		adapter = new DZGDManagerMyOrderAdapter(infos, this);
		adapter.setOrderType(orderTypeIndex);
		adapter.setSlideShowCallBack(this);
	}

	@Override
	public void setShowSlideView(SlideView slideView) {
		// Remembers the open row so scrolling or a stop response can close it.
		mLastSlideViewWithStatusOn = slideView;
	}

	@Override
	public void startScroll() {
		// While a stop request is running the row stays open until the response resets it.
		if ((mLastSlideViewWithStatusOn != null) && (!deleteItem)) {
			mLastSlideViewWithStatusOn.shrink();
			mLastSlideViewWithStatusOn = null;
		}
	}

	@Override
	public void startDeleteAnim(int position) {
		// Stays true until the stop request's handler clears it.
		deleteItem = true;
		DZGDManagerInfoItem item = (DZGDManagerInfoItem) adapter
				.getItem(position);
		deleteItemFromService(item, position);
	}

	// 顶部标题切换
	@Override
	public void playWayChange(boolean refresh, int playWayIndex, String playWayName) {

		// playWayIndex indexes the arrays from the last initPlayWayView; e.g. index 0 sets the
		// title to the all name and lotteryType to "all".
		this.playWayIndex = playWayIndex;
		mCentertTitleTextView.setText("定制跟单-" + playWayNames[this.playWayIndex]);

		mPop.dismiss();

		// Old rows are removed at once so the previous filter's entries are not shown during the
		// refresh.
		infos.clear();
		adapter.notifyDataSetChanged();
		lotteryType = playWays[this.playWayIndex];
		pageNo = 1;
		mListView.downRefresh();
	}

	String[] playWays;

	private void initPlayWayView(String[] playWay) {

		// Arrays are one longer than the server list, with slot 0 for the all entry; two codes
		// give length 3, with the codes at 1 and 2 and ids 0 to 2.
		playWays = new String[playWay.length + 1];
		playWays[0] = "all";
		playWayNames = new String[playWay.length + 1];
		playWayIds = new int[playWay.length + 1];

		playWayNames[0] = "全部";
		playWayIds[0] = 0;

		int i = 1;
		for (String code : playWay) {

			playWays[i] = playWay[i - 1];
			playWayIds[i] = i;
			// Display names come from ComTools.LotteryTypeStringIdMap, keyed by the upper-cased
			// code.
			playWayNames[i] = getResources().getString(
					ComTools.LotteryTypeStringIdMap.get(code.toUpperCase()));
			i++;
		}

		mPlayWayView.removeAllViews();
		mPlayWayView.initView(0, playWayNames.length, playWayNames, playWayIds);
		// Reselects the current filter after the view is rebuilt.
		mPlayWayView.setSelect(playWayIndex);

	}

	private void deleteItemFromService(DZGDManagerInfoItem item,
			final int position) {
		TransactionHandler th = new TransactionHandler() {
			@SuppressWarnings("rawtypes")
			@Override
			public void handleMessage(int operation, int state, int status,
 Object data) {
				// Only status 0 reports a result; any other status just clears the tracking state
				// below.
				if (status == 0) {
					Map parseJsonToMap = BaseJsonParser.parseJsonToMap(data
							.toString());
					if ("true".equals(parseJsonToMap.get("success"))) {
						ToastManager.showLongToast(getBaseContext(), "操作成功");
						// The row is marked stopped in place rather than reloaded, so it stays in
						// the list.
						infos.get(position).setState("STOPED");
						mLastSlideViewWithStatusOn.resetScrollPosition();
						adapter.notifyDataSetChanged();
					} else {
						ToastManager.showLongToast(getBaseContext(), "操作失败");
						mLastSlideViewWithStatusOn.resetScrollPosition();
					}
				}
				// Cleared on every path so startScroll can close rows again.
				mLastSlideViewWithStatusOn = null;
				deleteItem = false;
			}

			@Override
			public void handleError(int operation, int state, int status,
 Object data) {
				ToastManager.showLongToast(getBaseContext(), "操作失败");

				// 操作失败 回滚
				mLastSlideViewWithStatusOn.resetScrollPosition();
				mLastSlideViewWithStatusOn = null;
				deleteItem = false;
			}
		};

		// A single stop sends type "order" with the row's order id.
		getService().doDZGDManagerDelete(th, "", "order", "", "",
				item.getOrderId());
	}

	private void deleteAllFromService(String lottery) {
		TransactionHandler th = new TransactionHandler() {
			@Override
			public void handleMessage(int operation, int state, int status,
 Object data) {
				// A non-zero status or a success value other than "true" counts as failure; the
				// status check comes first, so the body is parsed only for status 0.
				if (status != 0 || !"true".equals(BaseJsonParser.parseJsonToMap(data.toString()).get("success"))) {
					ToastManager.showLongToast(getBaseContext(), "操作失败");
					return;
				}
				ToastManager.showLongToast(getBaseContext(), "操作成功");

				// Every loaded row is marked stopped; infos holds only the current filter's rows,
				// matching the scope of the request.
				int size = infos.size();
				for (int i = 0; i < size; i++) {
					infos.get(i).setState("STOPED");
				}

				adapter.notifyDataSetChanged();
			}

			@Override
			public void handleError(int operation, int state, int status,
 Object data) {
				ToastManager.showLongToast(getBaseContext(), "操作失败");
			}
		};

		// "all" sends delete type "all"; any other filter sends type "lottery" with that code.
		String deleteTypeString = "lottery";
		if (lottery.equals("all")) {
			deleteTypeString = "all";
		}

		getService().doDZGDManagerDelete(th, deleteTypeString, lottery, "", "",
				"");

	}

}
