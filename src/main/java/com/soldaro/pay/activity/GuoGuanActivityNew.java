/*
 * Shows a paged ranking for a chosen lottery and period, with a pop-up to switch between two
 * lottery types and a wheel to pick the period. Each switch or period click first fetches the
 * period list through mHandler; setPeriod then keeps or replaces mCurrentPeriod. A list pull-down
 * resets mCurrentPage to 1 and fetches page one; pull-up fetches the next page. Both go through
 * getBenZhanGuoGuanInfo, whose results setView writes into the shared mList and adapter.
 * mPeriodClickLoad decides whether a fresh period list also triggers a list reload.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.client.ListWheelAdapter;
import com.soldaro.newlottery.data.MatchParser;
import com.soldaro.newlottery.serializable.GuoGuanInfo;
import com.soldaro.newlottery.serializable.GuoGuanItemInfo;
import com.soldaro.newlottery.serializable.GuoGuanUserInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GuoGuanListAdapterNew;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.wheelview.WheelView;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;

/**
 * 过关统计 - 新版
 */
public class GuoGuanActivityNew extends SubBaseActivity
{
	/**
	 * Values double as indexes into TAGS and as the type passed to GuoGuanInfo.ParseInfo and the
	 * adapter.
	 */
	public static final int TAG_BENZHAN = 0x00;
	public static final int TAG_OTHER   = 0x01;

	private FlsdListView listView;
	private GuoGuanInfo info = null;
	/**
	 * Raw list shared with the adapter; it holds GuoGuanUserInfo or GuoGuanItemInfo rows depending
	 * on which request filled it.
	 */
	private ArrayList mList = null;
	private GuoGuanListAdapterNew mAdapter;
	private String mCurrentPeriod = "";
	private ArrayList<String> mPeriodsList;

	private LinearLayout ll_lottery_name;
	private TextView lottery_name_tv;
	private TextView period_tv;
	private PopupWindow mLotteryTypesPop;
	/**
	 * True when a period-list response should also reload the ranking; false when the period wheel
	 * was opened by hand, so only the wheel's data is refreshed.
	 */
	private boolean mPeriodClickLoad;

	private boolean isWheelViewShowing = false;
	private RelativeLayout wheelLayout;
	private WheelView wheelview;
	private TextView mConfirmBtn;
	private TextView mCancelBtn;
	/**
	 * Current lottery code, always one of the lotterys entries; starts as the first one.
	 */
	private String lottery = "sfzc";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.guoguan_activity_new);
	}

	@Override
	protected void findView() {

		setCenterTitle("过关统计");

		ll_lottery_name = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_lottery_name);
		lottery_name_tv = (TextView) findViewById(com.telsaren.lottery.R.id.lottery_name_tv);
		period_tv = (TextView) findViewById(com.telsaren.lottery.R.id.period_tv);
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
		listView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// Resets paging before the request so setView treats the response as page one and
				// clears old rows.
				mCurrentPage = 1;
				if (null != mList && null != mAdapter)
				{
					mList.clear();
					mAdapter.setData(mList, info);
					mAdapter.notifyDataSetChanged();
				}

				if(mCurrentTag == TAGS[TAG_BENZHAN])
				{
					showProgressDialog();
					// Passes this listener itself as the load-result callback, so the list is told
					// when the request finishes or fails.
					getBenZhanGuoGuanInfo(lottery,mCurrentPeriod, userName, mCurrentPage, this);	//本站
				}
			}
		});

		listView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener()
		{
			@Override
			public void onUpLoadMore()
			{
				if(mCurrentTag == TAGS[TAG_BENZHAN])
				{
					showProgressDialog();
					// Incremented before the request; the response handler rolls it back on
					// failure.
					++mCurrentPage;
					getBenZhanGuoGuanInfo(lottery,mCurrentPeriod, userName, mCurrentPage, this);
				}
			}
		});
	}

	@Override
	protected void initData() {

		setTitleLeftButtonVisibility(false);
		// Built once here; the click handler reuses the same PopupWindow to show or hide it.
		mLotteryTypesPop = getLotteryTypesPop();

		mList = new ArrayList();
		mAdapter = new GuoGuanListAdapterNew(this, mList);
		listView.setAdapter(mAdapter);

		mPeriodClickLoad = true;

		// Fetches periods first; with mPeriodClickLoad set, the response then triggers the first
		// list load.
		sendRequest(lottery);
	}

	/**
	 * Compared against the returned row count to set the flag passed to onComplete.
	 */
	private final int pageSize = 20;
	/**
	 * Index-aligned with lotteryNames; the pop-up's positions 1 and 2 map to index 0 and 1.
	 */
	private final String[] lotterys = new String[]{"sfzc", "ren9"};
	private final String[] lotteryNames = new String[]{"胜负彩", "任九"};
	private PopupWindow getLotteryTypesPop() {
		PlayWayView.IPlayWayChangeCallBack callBack = new PlayWayView.IPlayWayChangeCallBack() {

			@Override
			public void playWayChange(boolean flag, int currentPosition,
									  String currentName) {
				mLotteryTypesPop.dismiss();
				// When flag is set, the pop-up only closes and nothing is reloaded.
				if(flag) {
					return;
				}
				mPeriodClickLoad = true;

				// Positions are one-based (initView gets {1, 2}): position 2 gives lotterys[1],
				// "ren9", and the label "任九".
				lottery = lotterys[currentPosition - 1];
				lottery_name_tv.setText(lotteryNames[currentPosition - 1]);

				if(lottery != null) {
					sendRequest(lottery);
				}
			}
		};

		View view = getLayoutInflater().inflate(
				R.layout.switch_rule_layout, null);

		PlayWayView playWayView = (PlayWayView) view
				.findViewById(com.telsaren.lottery.R.id.playway_view);
		playWayView.initView(0,  2, lotteryNames, new int[]{1, 2});
		playWayView.setOnPlayWayChangeListener(callBack);

		PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.guoguan_lottery_name_pop_bg));
		pop.setFocusable(true);

		// Selects the first entry so the pop-up starts on the default lottery.
		playWayView.setSelect(0);
		return pop;
	}

	@Override
	protected void onClickEvent(View v)
	{
		Intent intent;
		switch (v.getId()) {
            case com.telsaren.lottery.R.id.caiguo_fl:
                intent = new Intent(this
                        , BFZBActivity.class);
                intent.putExtra(BFZBActivity.DEFAULT_SELECT_POSITION, 1);
                startActivity(intent);
                break;
            case com.telsaren.lottery.R.id.ll_lottery_name:
                if(mLotteryTypesPop.isShowing()) {
                    mLotteryTypesPop.dismiss();
                } else {
                    mLotteryTypesPop.showAsDropDown(v);
                }
                break;
            case com.telsaren.lottery.R.id.period_tv:
                // Opening the wheel should not reload the list; only confirming a period does.
                mPeriodClickLoad = false;
                if(!isWheelViewShowing) {
                    showWheelView();
                }
                // Refreshes the period list even while the wheel shows its current contents.
                sendRequest(lottery);
                break;
            case com.telsaren.lottery.R.id.match_confirm:
                dismissWheelView();
                // The wheel index selects the period from mPeriodsList, the same list the wheel
                // adapter was built from.
                int pos = wheelview.getCurrentItem();
                if(mPeriodsList != null) {
                    mCurrentPeriod = mPeriodsList.get(pos);
                    period_tv.setText(mCurrentPeriod);
                    // Triggers the pull-down path, which resets to page one for the new period.
                    listView.downRefresh();
                }
                break;
            case com.telsaren.lottery.R.id.match_cancel:
                dismissWheelView();
                break;
            default:
                break;
        }
	}

	/**
	 * If the current period is absent from the new list, the first entry is used; e.g. at start
	 * mCurrentPeriod is "", so period.get(0) is chosen. A null or empty list leaves the current
	 * period unchanged.
	 */
	protected void setPeriod(ArrayList<String> period){
		if(period != null && !period.isEmpty())
		{
			if(!period.contains(mCurrentPeriod))
			{
				mCurrentPeriod = period.get(0);
			}
		}
		period_tv.setText(""+mCurrentPeriod);
	}


	private void sendRequest(String lottery) {
		showProgressDialog();
		getService().doGetGuoGuanPeriods(mHandler, lottery);//请求过关期号
	}

	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleError(int action_id, int FuncId, int ErrorCode, Object obj) {
			dismissProgressDialog();
			showToast("资讯获取出错，请重试...");
		}

		@Override
		public void handleMessage(int action_id, int FuncId, int SessionId, Object obj) {
			dismissProgressDialog();
			// A SessionId of 0 marks success; any other value carries a message in obj that is
			// shown as a toast.
			if (SessionId == 0)	//请求期号
			{
				mPeriodsList = MatchParser.parseGuoGuanPeriods(obj.toString());
				if(mPeriodsList != null)
				{
					setPeriod(mPeriodsList);	//当前期号不在列表中时默认取第一个
					if(mPeriodClickLoad) {
						listView.downRefresh();
					}
				}
			}
			else
				showToast(obj.toString());
		}
	};

	/**
	 * 获取过关统计本站
	 * @param lotteryType  彩种类型
	 * @param period 期号
	 * @param loginName 查询指定用户
	 * @param page 页码
	 * @param onDownRefreshListener 加载结果回调
	 */
	private void getBenZhanGuoGuanInfo(final String lotteryType,String period,String loginName,final int page ,final FlsdListView.OnLoadDataListener onDownRefreshListener)
	{
		TransactionHandler handler = new TransactionHandler()
		{
			public void handleError(int action_id, int FuncId, int ErrorCode, Object obj) {
				dismissProgressDialog();
				// Rolls the page counter back so the next pull-up retries the same page: a failed
				// page 3 returns mCurrentPage to 2. The equality check skips the rollback if a
				// pull-down has already reset paging.
				if (page > 1 && mCurrentPage == page)
				{
					--mCurrentPage;
				}
				onDownRefreshListener.onError(action_id);
				showToast("资讯获取出错，请重试...");
			}

			public void handleMessage(int action_id, int FuncId, int SessionId, Object obj)
			{
				dismissProgressDialog();
				if (SessionId == 0)	//本站
				{
					// Replaces the shared info object, which setView also hands to the adapter.
					info = GuoGuanInfo.ParseInfo(obj.toString(), TAG_BENZHAN, lotteryType);

					ArrayList<GuoGuanUserInfo> list = null;
					boolean loadMore = false;

					if (info != null)
					{
						list = info.getGuoGuanUserItems();
						// onComplete gets true when the page has fewer than 20 rows, e.g. 12; a
						// full page of 20 or a null list gives false.
						if (null !=list && list.size() < pageSize)
						{
							loadMore = true;
						}
					}
					onDownRefreshListener.onComplete(loadMore);

					// Called even when info is null; on page one this still clears the list.
					setView(info,list, TAG_BENZHAN, lottery);
				}
				else
				{
					if (page > 1 && mCurrentPage == page)
					{
						--mCurrentPage;
					}
					onDownRefreshListener.onError(action_id);
					showToast(obj.toString());
				}
			}
		};

		getService().doGetBenZhanGuoGuanInfo(handler, lotteryType, period, loginName, ""+page);
	}

	/**
	 * 获取过关统计其他
	 * @param lotteryType  彩种类型
	 * @param period 期号
	 * @param page 页码
	 * @param onDownRefreshListener 加载结果回调
	 */
	private void getOtherGuoGuanInfo(final String lotteryType,String period,int page ,final FlsdListView.OnLoadDataListener onDownRefreshListener)
	{
		TransactionHandler testResultHandler = new TransactionHandler()
		{
			public void handleError(int action_id, int FuncId, int ErrorCode, Object obj)
			{
				onDownRefreshListener.onError(action_id);
				showToast("资讯获取出错，请重试...");
			}

			public void handleMessage(int action_id, int FuncId, int SessionId, Object obj)
			{
				dismissProgressDialog();
				if (SessionId == 0)	//其他
				{
					info = GuoGuanInfo.ParseInfo(obj.toString(), TAG_OTHER,lotteryType);

					ArrayList<GuoGuanItemInfo> list = null;
					boolean loadMore = false;

					if (info != null)
					{
						list = info.getItems();

						if (null !=list && list.size() < pageSize)
						{
							loadMore = true;
						}
						setView(info, list, TAG_OTHER, lottery);
					}
					onDownRefreshListener.onComplete(loadMore);
				}
				else
					showToast(obj.toString());
			}
		};
		getService().doGetOtherGuoGuanInfo(testResultHandler, lotteryType, period);
	}

	protected void setView(GuoGuanInfo info, ArrayList list, int type, String lottery)
	{
		// Page one replaces the rows, later pages append, so the adapter shows all loaded pages in
		// order.
		if(mCurrentPage == 1)	//第一页时重置列表
		{
			if(mList !=null)
			{
				mList.clear();
			}
			else
				mList = new ArrayList();
		}

		if(list != null)
			mList.addAll(list);

		mAdapter.setData(mList, info);
		mAdapter.setCurrentType(type, lottery);
		mAdapter.notifyDataSetChanged();

		// Scrolls back to the top only after a reset, leaving the position alone when more rows
		// are appended.
		if(mCurrentPage == 1)
			listView.setSelection(0);
	}

	private void showWheelView() {
		// With no period list loaded, the wheel is not shown and isWheelViewShowing stays false.
		if(mPeriodsList != null) {
			// Hides the host's bottom menu while the wheel is visible; dismissWheelView shows it
			// again.
			getMainHostActivity().dismissBottomMenu();
			isWheelViewShowing = true;
			wheelLayout.setVisibility(View.VISIBLE);
			ListWheelAdapter adapter = new ListWheelAdapter(mPeriodsList);
			wheelview.setAdapter(adapter);
		}
	}

	private void dismissWheelView() {
		getMainHostActivity().showBottomMenu();
		wheelLayout.setVisibility(View.GONE);
		isWheelViewShowing = false;
	}


	private final int[] TAGS = {TAG_BENZHAN ,TAG_OTHER};
	/**
	 * Selects which request the refresh and load-more listeners send; they only act when it equals
	 * TAGS[TAG_BENZHAN].
	 */
	private int mCurrentTag = TAGS[TAG_BENZHAN];	//默认本站
	/**
	 * Passed as the login name filter to the ranking request.
	 */
	private String userName = "";
	/**
	 * One-based page counter shared by both list listeners, the response handler and setView.
	 */
	private int mCurrentPage = 1;

}
