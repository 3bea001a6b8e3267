/*
 * Shows a paged list of news items fetched from the lottery service. Pulling down reloads page
 * one, and scrolling to the bottom loads the next page. Each listener sets mCurrentPageNo and
 * isDownRefresh before getData requests that page. The async reply is parsed from a JSON array
 * into beans with Gson, and those beans either replace or extend the adapter's rows. After each
 * reply both list listeners are completed with an end-of-data flag, and a failed next-page request
 * rolls the page counter back.
 */
package com.soldaro.pay.activity;

import android.view.View;

import com.google.gson.Gson;
import com.soldaro.newlottery.runnable.StormNewsBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.StormNewsAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StormNewsActivity extends SubBaseActivity {

	private FlsdListView mListView;
	private StormNewsAdapter mStormNewsAdapter;

	/**
	 * Page number sent with the next request; starts at 1 and is reset to 1 on each pull-down
	 * refresh.
	 */
	private int mCurrentPageNo = 1;

	/**
	 * True when the pending request came from a pull-down refresh. The reply handler reads it to
	 * choose between replacing and appending rows, so it must be set before getData runs.
	 */
	private boolean isDownRefresh;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setTitleLeftButtonVisibility(true);
		setCenterTitle("风暴爆料");
		setContentView(R.layout.activity_storm_news);

	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listView);
	}

	@Override
	protected void setListener() {
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				mCurrentPageNo = 1;
				isDownRefresh = true;
				getData();
			}
		});

		mListView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				mCurrentPageNo++;
				isDownRefresh = false;
				getData();
			}
		});
	}

	@Override
	protected void initData() {
		mStormNewsAdapter = new StormNewsAdapter(this, new ArrayList<StormNewsBean>());
		mListView.setAdapter(mStormNewsAdapter);
		// The adapter is attached first because the reply handler writes into mStormNewsAdapter
		// and calls notifyDataSetChanged on it.
		mListView.downRefresh();
	}

	private void getData() {
		LotteryApplication.getInstace().getCaipiaoService()
				.getStormNewsData(new TransactionHandler() {
					
					// An error reply also reaches handleMessage first, so the page is set, not
					// decremented.
					private final int pageNo = mCurrentPageNo;

					@Override
					public void handleMessage(int actionId, int key, int code, Object obj) {
						// Code 0 means obj holds a JSON array of news objects. Any other code
						// shows obj's text as a long toast.
						if (code == 0) {

							try {
								boolean reachEnd = false;
								List<StormNewsBean> list = new ArrayList<>();
								list.clear();
								JSONArray ja = new JSONArray(obj.toString());
								if (ja.length() > 0) {//解析拿到的json
									for (int i = 0; i < ja.length(); i++) {
										Gson gson = new Gson();
										StormNewsBean bean = gson.fromJson(ja.getJSONObject(i).toString(), StormNewsBean.class);
										list.add(bean);
									}

								}
								{
									// A refresh replaces every row, and an empty result marks the
									// end. Paging appends rows, and an empty page marks the end
									// without touching existing rows. For example, page 3
									// returning [] sets reachEnd to true and keeps pages 1 and 2
									// on screen.
									if (isDownRefresh) {
										mStormNewsAdapter.clear();
										mStormNewsAdapter.addAll(list);
										reachEnd = mStormNewsAdapter.getList().isEmpty();
										mListView.setAdapter(mStormNewsAdapter);
									} else {
										if (list.size() > 0) {
											mStormNewsAdapter.addAll(list);
										} else {
											reachEnd = true;
										}
									}
								}
								mStormNewsAdapter.notifyDataSetChanged();

								// Both listeners are completed whichever one started the request,
								// so neither loading indicator stays active.
								mListView.getOnDownRefreshListener().onComplete(reachEnd);
								mListView.getOnUpLoadDataListener().onComplete(reachEnd);

							} catch (JSONException e) {
								e.printStackTrace();
								// A reply that is not a valid JSON array is treated as end of data
								// so loading stops.
								mListView.getOnDownRefreshListener().onComplete(true);
								mListView.getOnUpLoadDataListener().onComplete(true);
							}

						} else {
							// Undoes the increment made by onUpLoadMore. For example, a failed
							// page-3 request puts the counter back to 2, so the next scroll asks
							// for page 3 again.
							if (!isDownRefresh && mCurrentPageNo > 1) {
								mCurrentPageNo--;
							}
							mListView.getOnDownRefreshListener().onComplete(true);
							mListView.getOnUpLoadDataListener().onComplete(true);
							ToastManager.showLongToast(StormNewsActivity.this, obj.toString());
						}
					}
					
					@Override
					public void handleError(int action,int key, int code, Object obj) {
						if (!isDownRefresh) {
							// Uses the page captured when the request was built. A failed page-4
							// request sets the counter to 3 even if the counter moved meanwhile.
							mCurrentPageNo = pageNo - 1;
						}
						mListView.getOnDownRefreshListener().onComplete(true);
						mListView.getOnUpLoadDataListener().onComplete(true);
						ToastManager.showShortToast(StormNewsActivity.this, obj.toString());
					}
				}, 
				mCurrentPageNo);
	}
	
	@Override
	protected void onClickEvent(View v) {
	}
}
