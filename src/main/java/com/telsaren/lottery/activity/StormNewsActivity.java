/*
 * Shows a paged list of storm news items in a pull-to-refresh list. Pulling down resets the page
 * to 1, and pulling up advances it. Both then call getData, which sends the page number to the
 * lottery service. The reply handler parses a JSON array into beans and either replaces or appends
 * the adapter's contents. The shared flag isDownRefresh, set before each request, decides which of
 * the two happens and how the page number is rolled back on failure.
 */
package com.telsaren.lottery.activity;

import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.StormNewsAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.runnable.StormNewsBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 风暴爆料
 * 
 */
public class StormNewsActivity extends SubBaseActivity {

	private FlsdListView mListView;
	/**
	 * The 1-based page number sent with each request. It is advanced before a load-more and rolled
	 * back when that load fails.
	 */
	private int mCurrentPageNo = 1;
	/**
	 * True while the latest request came from a pull-down, so its reply replaces the list instead
	 * of appending. Each new gesture overwrites it, so a reply is read against the most recent
	 * gesture, not the one that sent it.
	 */
	private boolean isDownRefresh;
	private StormNewsAdapter mStormNewsAdapter;

	@Override
	protected void loadViewLayout() {
		this.setTitleViewVisibility(true);
		this.setTitleLeftButtonVisibility(true);
		setCenterTitle("风暴爆料");
		setContentView(R.layout.activity_storm_news);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.listView);
	}

	@Override
	protected void onClickEvent(View v) {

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

		mStormNewsAdapter = new StormNewsAdapter(this,
				new ArrayList<StormNewsBean>());
		mListView.setAdapter(mStormNewsAdapter);
		// Runs after setListener in SubBaseActivity's init order, so the refresh listener is
		// already registered when this first load is requested.
		mListView.downRefresh();
	}

	private void getData() {
		LotteryApplication.getInstace().getCaipiaoService()
				.getStormNewsData(new TransactionHandler() {

					// An error reply also reaches handleMessage first, so the page is set, not
					// decremented.
					private final int pageNo = mCurrentPageNo;

					public void handleError(int msg, int flag, int arg2,
							Object error) {
						if (!isDownRefresh) {
							// Restores the page to one before the failed request's number. If page
							// 3 failed, mCurrentPageNo becomes 2 even if it was advanced again
							// meanwhile.
							mCurrentPageNo = pageNo - 1;
						}
						mListView.getOnDownRefreshListener().onComplete(true);
						mListView.getOnUpLoadDataListener().onComplete(true);
						ToastManager.showShortToast(StormNewsActivity.this,
								error.toString());
					}

					public void handleMessage(int msg, int flag, int arg2,
							Object obj) {
						boolean isLastPage = false;
						List<StormNewsBean> list;
						// An arg2 of 0 means obj holds a JSON array of items. Any other value is
						// handled as a failure whose obj text is shown.
						switch (arg2) {
						case 0:
							try {
								list = new ArrayList<StormNewsBean>();
								list.clear();
								JSONArray jsonArray = new JSONArray(obj
										.toString());
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										StormNewsBean bean = new Gson().fromJson(
												jsonArray.getJSONObject(i)
														.toString(),
												StormNewsBean.class);
										list.add(bean);
									}
								}
								if (list != null) {
									if (isDownRefresh) {
										mStormNewsAdapter.clear();
										mStormNewsAdapter.addAll(list);
										// After a refresh, the last-page flag is set only when the
										// first page came back empty.
										isLastPage = mStormNewsAdapter.getList()
												.isEmpty();
										mListView
												.setAdapter(mStormNewsAdapter);
									} else {
										// An empty page during load-more marks the end of the
										// data. The page number is not rolled back here.
										if (list.size() <= 0) {
											isLastPage = true;
										} else {
											mStormNewsAdapter.addAll(list);
										}
									}
								}
								mStormNewsAdapter.notifyDataSetChanged();
								// Both listeners are completed whichever gesture started the
								// request, and each is told whether no more data is expected.
								mListView.getOnDownRefreshListener()
										.onComplete(isLastPage);
								mListView.getOnUpLoadDataListener()
										.onComplete(isLastPage);
							} catch (JSONException e) {
								e.printStackTrace();
								mListView.getOnDownRefreshListener().onComplete(true);
								mListView.getOnUpLoadDataListener().onComplete(true);
							}
							break;
						default:
							// Only a load-more on a page above 1 steps back. A failed page 2
							// returns the counter to 1, and a failed refresh leaves it at 1.
							if (!isDownRefresh && mCurrentPageNo > 1) {
								mCurrentPageNo--;
							}
							mListView.getOnDownRefreshListener().onComplete(true);
							mListView.getOnUpLoadDataListener().onComplete(true);
							ToastManager.showLongToast(
									StormNewsActivity.this, obj.toString());
							break;
						}
					}
				}, mCurrentPageNo);
	}
}
