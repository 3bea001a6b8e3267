/*
 * Shows pass statistics for one of two lottery games and one draw period, in pages, with an
 * optional name search. Loading runs in two steps: sendRequest asks the service for the period
 * list, and mHandler picks a period and, when mPeriodClickLoad is set, calls
 * listView.downRefresh(). The onDownRefresh listener registered in setListener then goes back to
 * page 1 and fetches rows through getBenZhanGuoGuanInfo or getOtherGuoGuanInfo, whose replies
 * setView merges into the adapter. The fields lottery, mCurrentPeriod, userName and mCurrentPage
 * are shared and read when each request is built, so they must be set before a reload is
 * triggered. A wheel overlay picks the period, a popup picks the game, and the inner SearchPanel
 * takes the name.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.client.ListWheelAdapter;
import com.soldaro.newlottery.data.MatchParser;
import com.soldaro.newlottery.serializable.GuoGuanInfo;
import com.soldaro.newlottery.serializable.GuoGuanItemInfo;
import com.soldaro.newlottery.serializable.GuoGuanUserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GuoGuanListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.wheelview.WheelView;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;

/**
 * 过关统计
 * 
 */
public class GuoGuanActivity2 extends SubBaseActivity {

	/**
	 * Mode values for mCurrentTag: TAG_BENZHAN requests pages filtered by user name, while
	 * TAG_OTHER makes a single request with no page and refuses name search.
	 */
	public static final int TAG_BENZHAN = 0;
	public static final int TAG_OTHER = 1;

	private SearchPanel searchPanel;
	private LinearLayout search_panel;
	private TextView tv_all;
	private ImageView iv_personal;

	private FrameLayout search_fl;
	private FlsdListView listView;
	private GuoGuanListAdapter mAdapter;
	/**
	 * Last parsed response; each successful fetch replaces it, and it goes to the adapter together
	 * with mList, including when a refresh empties the list.
	 */
	private GuoGuanInfo info = null;
	/**
	 * Raw list of the rows the adapter shows; it holds GuoGuanUserInfo items in TAG_BENZHAN mode
	 * and GuoGuanItemInfo items in TAG_OTHER mode, which is why setView also tells the adapter the
	 * type through setCurrentType.
	 */
	private ArrayList mList = null;

	/**
	 * Values stored as the tag of search_fl: PERSON means the person icon shows and the search
	 * panel is hidden; ALL means the "all" text shows with the panel open.
	 */
	private final int rightBtnType_ALL = 1;
	private final int rightBtnType_PERSON = 2;

	private LinearLayout ll_lottery_name;
	private TextView lottery_name_tv;

	private TextView period_tv;
	/**
	 * Period sent with every row request; it starts empty and is filled either by setPeriod from
	 * the period list or by confirming the wheel.
	 */
	private String mCurrentPeriod = "";
	private ArrayList<String> mPeriodsList;

	private LinearLayout prize_time_ll;
	private TextView prize_time_tv;
	private RelativeLayout wheelLayout;
	private TextView mConfirmBtn;
	private TextView mCancelBtn;
	private WheelView wheelview;
	private InputMethodManager imm;

	/**
	 * Guards the period click so a second tap does not rebuild the wheel adapter while the wheel
	 * is already open.
	 */
	private boolean isWheelViewShowing = false;

	private String lottery = "sfzc";// 默认胜负彩

	/**
	 * A page that comes back with fewer rows than this is passed to onComplete as true; a full
	 * page of 20 rows is passed as false.
	 */
	private final int pageSize = 20;
	/**
	 * Indexed by the popup selection minus one: selection 1 gives sfzc and selection 2 gives ren9.
	 */
	private final String[] lotterys = { "sfzc", "ren9" };

	private final int[] TAGS = { TAG_BENZHAN, TAG_OTHER };

	private int mCurrentTag = TAGS[0];

	/**
	 * Name filter for TAG_BENZHAN requests, where empty means no filter; a search sets it and
	 * switching the button back to all results clears it.
	 */
	private String userName = "";

	/**
	 * One-based page being loaded; refresh resets it to 1, load-more raises it, and a failed
	 * load-more lowers it again. setView treats 1 as a replace rather than an append.
	 */
	private int mCurrentPage = 1;

	// 点击周期是否加载数据
	private boolean mPeriodClickLoad;

	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.guoguan_activity2);
	}

	public GuoGuanActivity2() {
	}

	@Override
	protected void findView() {
		setCenterTitle("过关统计");
		ll_lottery_name = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_lottery_name);
		lottery_name_tv = (TextView) findViewById(com.telsaren.lottery.R.id.lottery_name_tv);
		period_tv = (TextView) findViewById(com.telsaren.lottery.R.id.period_tv);
		search_fl = (FrameLayout) findViewById(com.telsaren.lottery.R.id.search_fl);
		prize_time_ll = (LinearLayout) findViewById(com.telsaren.lottery.R.id.prize_time_ll);
		prize_time_tv = (TextView) findViewById(com.telsaren.lottery.R.id.prize_time_tv);
		tv_all = (TextView) findViewById(com.telsaren.lottery.R.id.tv_all);
		iv_personal = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_personal);

		search_panel = (LinearLayout) findViewById(com.telsaren.lottery.R.id.search_panel);
		searchPanel = new SearchPanel(search_panel);

		listView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		mConfirmBtn = (TextView) findViewById(com.telsaren.lottery.R.id.match_confirm);
		mCancelBtn = (TextView) findViewById(com.telsaren.lottery.R.id.match_cancel);
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		wheelLayout = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.wheelview_layout);
		wheelview = (WheelView) findViewById(com.telsaren.lottery.R.id.wheelview_view);
	}

	@Override
	protected void setListener() {
		ll_lottery_name.setOnClickListener(this);
		period_tv.setOnClickListener(this);
		search_fl.setOnClickListener(this);
		// Pull-down refresh: go back to page 1 and empty the visible list first so stale rows are
		// not shown while the request is pending, then fetch with the current lottery, period and
		// user name. The listener itself is passed on so the reply can report completion or error.
		listView
				.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

					@Override
					public void onDownRefresh() {
						mCurrentPage = 1;
						if (mList != null && mAdapter != null) {
							mList.clear();
							mAdapter.setData(mList, info);
							mAdapter.notifyDataSetChanged();
						}
						if (mCurrentTag == TAG_BENZHAN) {
							getBenZhanGuoGuanInfo(lottery, mCurrentPeriod, userName,
									mCurrentPage, this);
						} else if (mCurrentTag == TAG_OTHER) {
							getOtherGuoGuanInfo(lottery, mCurrentPeriod, mCurrentPage,
									this);
						}
					}
				});

		// Load-more: TAG_BENZHAN advances to the next page before requesting it, while TAG_OTHER
		// has no further pages and completes at once with true.
		listView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				if (mCurrentTag == TAG_BENZHAN) {
					mCurrentPage = mCurrentPage + 1;
					getBenZhanGuoGuanInfo(lottery, mCurrentPeriod, userName,
							mCurrentPage, this);
				} else if (mCurrentTag == TAG_OTHER) {
					this.onComplete(true);
				}
			}
		});

	}

	/**
	 * Builds the popup, puts the search button into its PERSON state, sets up an empty adapter and
	 * requests the period list; mPeriodClickLoad is true here so the period reply starts the first
	 * row load.
	 */
	@Override
	protected void initData() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setTitleLeftButtonVisibility(false);
		mLotteryTypesPop = getLotteryTypesPop();
		initselectPanel();
		resetView(mCurrentTag, lottery);
		mList = new ArrayList();
		mAdapter = new GuoGuanListAdapter(this, mList);
		listView.setAdapter(mAdapter);
		mPeriodClickLoad = true;
		sendRequest(lottery);
	}

	/**
	 * Game picker, built once in initData and toggled from ll_lottery_name.
	 */
	private PopupWindow mLotteryTypesPop;

	/**
	 * Builds the two-entry game popup. A choice dismisses it, stores the game and its label, and
	 * requests that game's periods with mPeriodClickLoad set, so rows reload once the new periods
	 * arrive.
	 */
	private PopupWindow getLotteryTypesPop() {
		final String[] names = { "胜负彩", "任九" };
		final PlayWayView.IPlayWayChangeCallBack callBack = new PlayWayView.IPlayWayChangeCallBack() {
			@Override
			public void playWayChange(boolean haveTitle, int select, String pw_name) {
				mLotteryTypesPop.dismiss();
				if (haveTitle) {
					return;
				}
				mPeriodClickLoad = true;
				// select is one-based: picking 任九 (select 2) reads lotterys[1], which is "ren9",
				// and names[1].
				lottery = lotterys[select - 1];
				lottery_name_tv.setText(names[select - 1]);
				resetView(mCurrentTag, lottery);
				if (lottery != null) {
					sendRequest(lottery);
				}
			}
		};
		View pop_layout = getLayoutInflater()
				.inflate(R.layout.switch_rule_layout, null);
		PlayWayView lotteryTypesView = (PlayWayView) pop_layout
				.findViewById(com.telsaren.lottery.R.id.playway_view);
		lotteryTypesView.initView(0, names.length, names, new int[] { 1, 2 });
		lotteryTypesView.setOnPlayWayChangeListener(callBack);
		PopupWindow pop = new PopupWindow(pop_layout, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.guoguan_lottery_name_pop_bg));
		// 设置外部可点击
		pop.setFocusable(true);
		// 设置默认选中“胜负彩”
		lotteryTypesView.setSelect(0);
		return pop;
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.ll_lottery_name:
			if (mLotteryTypesPop.isShowing()) {
				mLotteryTypesPop.dismiss();
			} else {
				mLotteryTypesPop.showAsDropDown(v);
			}
			break;
		case com.telsaren.lottery.R.id.caiguo_fl:
			Intent intent = new Intent(this, BFZBActivity.class);
			intent.putExtra(BFZBActivity.DEFAULT_SELECT_POSITION, 1);
			startActivity(intent);
			break;
		// Tapping the period opens the wheel with the periods already held and also re-requests
		// the list. mPeriodClickLoad is cleared first so that this reply only updates the period
		// text and does not reload rows.
		case com.telsaren.lottery.R.id.period_tv:
			mPeriodClickLoad = false;
			if (!isWheelViewShowing) {
				showWheelView();
			}
			sendRequest(lottery);
			break;
		// Confirm uses the wheel position as an index into mPeriodsList. While the search panel is
		// open, rows are not reloaded here, and the new period takes effect on the next search.
		case com.telsaren.lottery.R.id.match_confirm:
			dismissWheelView();
			int index = wheelview.getCurrentItem();
			if (mPeriodsList != null) {
				mCurrentPeriod = mPeriodsList.get(index);// 获取周期ID
				period_tv.setText(mCurrentPeriod);
				if (!searchPanel.isShowing()) {
					listView.downRefresh();
				}
			}
			break;
		case com.telsaren.lottery.R.id.match_cancel:
			dismissWheelView();
			break;

		default:
			break;
		}
	}

	protected void setPeriod(ArrayList<String> periods) {
		// Keeps the current period while the new list still contains it, otherwise falls back to
		// the first one. An empty list keeps the current period.
		if (periods != null && !periods.isEmpty() && !periods.contains(mCurrentPeriod)) {
			mCurrentPeriod = periods.get(0);
		}
		period_tv.setText("" + mCurrentPeriod);
	}

	/**
	 * Requests the period list for a game; every reply goes to mHandler.
	 */
	private void sendRequest(String m_lottery2) {
		getService().doGetGuoGuanPeriods(mHandler, m_lottery2);
	}

	/**
	 * Fetches one page of TAG_BENZHAN rows. The parameters are captured, so the reply is parsed
	 * for the game that was asked for, while the view is reset using whatever game is current when
	 * the reply arrives.
	 */
	private void getBenZhanGuoGuanInfo(final String lottery, final String period,
			final String name, final int page, final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object message) {
				// An arg2 of 0 takes the success path; any other value is a failure, and its
				// message is shown as a toast.
				if (arg2 == 0) {
					info = GuoGuanInfo.ParseInfo(message.toString(), TAG_BENZHAN, lottery);
					resetView(mCurrentTag, GuoGuanActivity2.this.lottery);
					ArrayList<GuoGuanUserInfo> items = null;
					boolean moreData = false;
					if (info != null) {
						items = info.getGuoGuanUserItems();
						if (items != null) {
							// Example: 13 rows gives true and 20 rows gives false; a null info or
							// a null item list leaves it false.
							moreData = items.size() < pageSize;
						}
					}
					listener.onComplete(moreData);
					setView(info, items, TAG_BENZHAN, GuoGuanActivity2.this.lottery);
				} else {
					// A failed load-more gives its page back: if page 3 fails, mCurrentPage
					// returns to 2 and the next load-more asks for page 3 again. The equality
					// check skips this when a refresh has already reset the page in the meantime.
					if (page > 1 && mCurrentPage == page) {
						mCurrentPage = page - 1;
					}
					listener.onError(what);
					showToast(message.toString());
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object message) {
				if (page > 1 && mCurrentPage == page) {
					mCurrentPage = page - 1;
				}
				listener.onError(what);
				showToast("资讯获取出错，请重试...");
			}
		};
		getService().doGetBenZhanGuoGuanInfo(handler, lottery, period, name,
				"" + page);
	}

	/**
	 * Fetches TAG_OTHER rows in a single request with no page argument. Unlike the TAG_BENZHAN
	 * path, a reply whose info parses to null leaves the list untouched but still completes the
	 * listener.
	 */
	private void getOtherGuoGuanInfo(final String lottery, String period,
			final int page, final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object message) {
				dismissProgressDialog();
				if (arg2 == 0) {
					boolean moreData = false;
					resetView(mCurrentTag, GuoGuanActivity2.this.lottery);
					info = GuoGuanInfo.ParseInfo(message.toString(), TAG_OTHER, lottery);
					if (info != null) {
						ArrayList<GuoGuanItemInfo> items = info.getItems();
						if (items != null) {
							moreData = items.size() < pageSize;
						}
						setView(info, items, TAG_OTHER, GuoGuanActivity2.this.lottery);
					}
					listener.onComplete(moreData);
				} else {
					listener.onError(what);
					showToast(message.toString());
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object message) {
				listener.onError(what);
				showToast("资讯获取出错，请重试...");
			}
		};
		getService().doGetOtherGuoGuanInfo(handler, lottery, period);
	}

	/**
	 * Receives the period list. A null parse result changes nothing; otherwise setPeriod picks the
	 * period and, if mPeriodClickLoad is set, the rows are reloaded for it.
	 */
	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object message) {
			dismissProgressDialog();
			if (arg2 == 0) {
				mPeriodsList = MatchParser.parseGuoGuanPeriods(message.toString());
				if (mPeriodsList != null) {
					setPeriod(mPeriodsList);
					if (mPeriodClickLoad) {
						listView.downRefresh();
					}
				}
			} else {
				showToast(message.toString());
			}
		}

		@Override
		public void handleError(int what, int arg1, int arg2, Object message) {
			dismissProgressDialog();
			showToast("资讯获取出错，请重试...");
		}

	};

	/**
	 * reset panel status
	 */
	private void resetView(int type, String lottery) {
		// Only TAG_BENZHAN changes visibility here; the prize-time text goes back to "---" in both
		// modes, on every row reply.
		if (type == TAG_BENZHAN) {
			search_fl.setVisibility(View.VISIBLE);
			prize_time_ll.setVisibility(View.GONE);
		}
		prize_time_tv.setText("---");
	}

	/**
	 * Merges a reply into mList: page 1 replaces the contents and scrolls to the top, and later
	 * pages append. Example: after page 1 with 20 rows, page 2 with 7 rows leaves 27 rows.
	 */
	protected void setView(GuoGuanInfo info, ArrayList items, int type, String game) {
		if (mCurrentPage == 1) {
			if (mList != null) {
				mList.clear();
			} else {
				mList = new ArrayList();
			}
		}
		if (items != null) {
			mList.addAll(items);
		}
		mAdapter.setData(mList, info);
		mAdapter.setCurrentType(type, game);
		mAdapter.notifyDataSetChanged();
		if (mCurrentPage == 1) {
			listView.setSelection(0);
		}
	}

	/**
	 * Starts in the PERSON state and installs the button's own click listener; a View keeps only
	 * one click listener, so this replaces any listener set earlier on search_fl.
	 */
	private void initselectPanel() {
		search_fl.setTag(rightBtnType_PERSON);
		showViewByType(rightBtnType_PERSON);

		search_fl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From ALL: close the panel, drop the name filter and reload all rows. From
				// PERSON: open the panel, except in TAG_OTHER mode, where it only shows a toast.
				int type = (Integer) v.getTag();
				if (type == rightBtnType_ALL) {

					showViewByType(rightBtnType_PERSON);
					search_fl.setTag(rightBtnType_PERSON);
					userName = "";
					listView.downRefresh();
				} else {
					if (mCurrentTag == TAG_OTHER) {
						ToastManager.showShortToast(GuoGuanActivity2.this,
								"其它网站暂不支持搜索");
						return;
					}
					showViewByType(rightBtnType_ALL);
					search_fl.setTag(rightBtnType_ALL);
				}
			}
		});
	}

	/**
	 * Keeps the button face and the panel in step, so the "all" text is visible only while the
	 * panel is open.
	 */
	private void showViewByType(int type) {
		switch (type) {
		case rightBtnType_ALL:
			tv_all.setVisibility(View.VISIBLE);
			iv_personal.setVisibility(View.GONE);
			searchPanel.show();
			break;
		case rightBtnType_PERSON:
			tv_all.setVisibility(View.GONE);
			iv_personal.setVisibility(View.VISIBLE);
			searchPanel.dismiss();
			break;
		}
	}

	/**
	 * Does nothing until a period list has arrived; otherwise it hides the host's bottom menu and
	 * rebuilds the wheel adapter from the current list.
	 */
	private void showWheelView() {
		if (mPeriodsList != null) {
			getMainHostActivity().dismissBottomMenu();
			isWheelViewShowing = true;
			wheelLayout.setVisibility(View.VISIBLE);
			ListWheelAdapter adapter = new ListWheelAdapter(mPeriodsList);
			wheelview.setAdapter(adapter);
		}
	}

	/**
	 * Always restores the host's bottom menu, even when showWheelView did not hide it.
	 */
	private void dismissWheelView() {
		getMainHostActivity().showBottomMenu();
		wheelLayout.setVisibility(View.GONE);
		isWheelViewShowing = false;
	}

	/**
	 * Name search box inside search_panel; its visibility also serves as the state that the
	 * wheel's confirm checks before a period change reloads rows.
	 */
	class SearchPanel implements View.OnClickListener {
		Button bt_search;
		EditText et_content;
		LinearLayout rootView;

		public SearchPanel(LinearLayout rootView) {
			this.rootView = rootView;

			// @+id/et_content
			et_content = (EditText) rootView.findViewById(com.telsaren.lottery.R.id.et_content);
			// @+id/bt_search
			bt_search = (Button) rootView.findViewById(com.telsaren.lottery.R.id.bt_search);
			bt_search.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			switch (viewId) {
			case com.telsaren.lottery.R.id.bt_search:
				doSearch(view);
				break;

			default:
				break;
			}
		}

		/**
		 * An empty name shows a toast and sends nothing; otherwise it closes the keyboard, stores
		 * the name and reloads from page 1.
		 */
		private void doSearch(View view) {
			String content = et_content.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastManager.showShortToast(GuoGuanActivity2.this, "姓名不能为空");
				return;
			} else {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			userName = content;
			listView.downRefresh();
		}

		public void show() {
			rootView.setVisibility(View.VISIBLE);
		}

		public void dismiss() {
			rootView.setVisibility(View.GONE);
		}

		public boolean isShowing() {
			return rootView.getVisibility() == View.VISIBLE;
		}
	}

}
