/*
 * Shows the list of basketball match results for one date. Pulling the list down runs getData,
 * which asks the service for the selected date's results. For type 13 the JSON reply is parsed
 * into the adapter, and the first successful reply also builds the date picker popup. Picking a
 * date in that popup stores it and triggers another pull-down refresh. mDateMap links the
 * dash-free display dates to the match dates sent with each request.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BasketBallResult;
import com.soldaro.newlottery.tools.PopUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BasketballAwardListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketballAwardActivity extends SubBaseActivity {

	private FlsdListView listView;
	private BasketballAwardListAdapter mAdapter;
	private List<BasketBallResult.MatchListBean> mMatchListBean = new ArrayList<BasketBallResult.MatchListBean>();
	private String mCurrentPeriodNumber;
	private PopupWindow mPeriodNumberPop;
	private List<String> periodNumberList = new ArrayList<>();
	private int mLotteryType;
	/**
	 * Keys are display dates with dashes removed, values are the matching match dates. getData
	 * looks the current date up here to build the request.
	 */
	private Map<String, String> mDateMap = new HashMap<>();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.match_award_activity);
	}

	@Override
	protected void findView() {
		listView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		listView.setHeaderDividersEnabled(false);
	}

	@Override
	protected void setListener() {
		FlsdListView.OnDownRefreshListener flsdDownRefreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// The refresh listener itself is handed to getData, so the request handler reports
				// completion or error back to the list.
				getData(this);
			}
		};

		listView.setOnDownRefreshListener(flsdDownRefreshListener);
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String lastMatchDate = intent.getStringExtra("periodNumber");
		// Defaults to 2 when absent. getData only parses replies for type 13.
		mLotteryType = intent.getIntExtra("type", 2);
		PalLog.d(TAG, "lastMatchDate:" + lastMatchDate + ",mLotteryType:"
				+ mLotteryType);
		// Dashes are stripped so the value matches the mDateMap keys, for example "12-34" becomes
		// "1234".
		mCurrentPeriodNumber = lastMatchDate.replace("-", "");
		setTitleLeftButtonVisibility(true);
		ImageButton imageButton = super.getRightImageBtn();
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setImageResource(R.drawable.icon_date);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 日期列表在首次加载数据后才创建
				if (mPeriodNumberPop != null && !mPeriodNumberPop.isShowing()) {
					mPeriodNumberPop.showAsDropDown(view, 0, 0);
				}
			}
		});
		setCenterTitle("竞彩篮球");
		mAdapter = new BasketballAwardListAdapter(this, mMatchListBean);
		listView.setAdapter(mAdapter);
		// Starts the first load. mDateMap is still empty then, so that request goes out with a
		// null date, and its reply fills the date list.
		listView.downRefresh();
	}

	private void initPeriodNumberPop(List<String> subject) {
		mPeriodNumberPop = PopUtil.getPopSelectView(this,
				subject.toArray(new String[subject.size()]),
				new PlayWayView.IPlayWayChangeCallBack() {

					@Override
					public void playWayChange(boolean ishide, int position,
							String desc) {
						PalLog.d(TAG, "playWayChange:" + ishide + "-"
								+ position + "-" + desc);
						mPeriodNumberPop.dismiss();
						// ishide true means the popup is only being closed, so no date is chosen.
						if (ishide)// 如果隐藏则调用回调后不处理后续操作
							return;
						// The chosen display date, stripped of dashes, becomes the key getData
						// uses to find the match date to request.
						mCurrentPeriodNumber = desc.replace("-", "");
						listView.downRefresh();
					}
				});
	}

	/**
	 * 获取数据并初始化列表
	 */
	private void getData(final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			@Override
			public void handleError(int type, int err, int resultCode,
					Object obj) {
				dismissProgressDialog();
				listener.onError(type);
			}

			@Override
			public void handleMessage(int type, int err, int resultCode,
					Object obj) {
				dismissProgressDialog();
				listener.onComplete(true);
				// Only resultCode 0 is parsed. Other codes just end the refresh.
				if (resultCode == 0) {
					dismissProgressDialog();
					if (obj == null)
						return;
					Gson gson;
					switch (mLotteryType) {
					case 13:
						gson = new Gson();
						BasketBallResult basketBallResult = gson.fromJson(
								obj.toString(), BasketBallResult.class);
						if (basketBallResult.getErrorCode() == 10000) {
							// The date list and map are filled once, from the first successful
							// reply, so the popup is built only once.
							if (periodNumberList.isEmpty()) {
								for (BasketBallResult.DateListBean dateListBean : basketBallResult
										.getDateList()) {
									periodNumberList
											.add(dateListBean.getShowDate());
									mDateMap.put(dateListBean.getShowDate().replace("-", ""),
											dateListBean.getMatchDate());
								}
								initPeriodNumberPop(periodNumberList);
							}
							// Match rows are replaced only when the parsed errorCode is 10000.
							mAdapter.setList(basketBallResult.getMatchList());
						}
						break;
					}

					// Runs for any lottery type with resultCode 0, even when no new list was set.
					mAdapter.notifyDataSetChanged();
				}
			}
		};

		showProgressDialog();
		// Looks up the match date for the current display date. A key not in the map gives null.
		String mDate = mDateMap.get(mCurrentPeriodNumber);
		getService().createGetMatchAwardHistoryListTask(transactionHandler,
				mLotteryType, mDate);
	}

}
