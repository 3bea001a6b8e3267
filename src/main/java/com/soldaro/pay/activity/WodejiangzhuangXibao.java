/*
 * Shows one paged list inside the host pager. The list type comes from the intent. Entries are
 * fetched through getService on pull-down refresh or load-more, and are paired two per row before
 * the WodejiangzhuangListAdapter shows them. The host's onItemSelected starts the first refresh,
 * but only while the list is empty. The info list is both the adapter's data and the basis for the
 * load-more offset.
 */
package com.soldaro.pay.activity;

import android.view.KeyEvent;
import android.view.View;

import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.WodejiangzhuangListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WodejiangzhuangXibao extends SubBaseActivity implements
		OnActivityItemSelectedListener {

	/**
	 * Read from "NAME_WODEJIANGZHUANG", defaulting to 1; it is sent to the adapter and used in the
	 * request parameter.
	 */
	private int typeJiangzhuang;
	/**
	 * Defaults to -1 when the extra is absent, which picks the default branch when the request
	 * parameter is built.
	 */
	private int typeJiangzhuangqiang;
	
	private static boolean isInit;
	
	private FlsdListView mListView;
	private FlsdListView.OnDownRefreshListener refreshListener;
	
	private ArrayList<WodejiangzhuangInfo> info;
	/**
	 * Page size for every request; the response handler also uses it to decide whether all entries
	 * are loaded.
	 */
	private int perSize = 20;
	private int pageNumber = 0;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	public WodejiangzhuangListAdapter mAdapter;
	
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.wodejiangzhuang_list_activity);

	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		typeJiangzhuang = getIntent().getIntExtra("NAME_WODEJIANGZHUANG", 1);
		typeJiangzhuangqiang = getIntent().getIntExtra("NAME_JIANGZHUANGQIANG", -1);
		
		info = new ArrayList<WodejiangzhuangInfo>();

		mAdapter = new WodejiangzhuangListAdapter(this,info);
		mAdapter.setTypeJiangzhuang(typeJiangzhuang);
		mListView.setAdapter(mAdapter);
		
	}
	
	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// Offset 0 marks a refresh: when the response arrives, the handler clears info
				// before adding the new rows.
				getWodejiangzhuangPostData(this, 0,
						perSize);
			
			}
		};
		// Example: with 10 rows loaded, the next request starts at offset 20.
		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				// 每行两项，偏移量按条目数的两倍计算
				getWodejiangzhuangPostData(this, info.size() * 2, perSize);
						}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnUpLoadDataListener(upLoadDataListener);
	}
		

	@Override
	protected void onClickEvent(View v) {
		
		
	}


	@Override
	public void onItemSelected(int pageIndex) {
		// Only an empty list triggers a load, so switching back to a page already loaded does not
		// fetch again.
		if (info.size() == 0) {
			pageNumber = pageIndex;
			mListView.downRefresh();
		}
	}
	
	
	public void getWodejiangzhuangPostData(final FlsdListView.OnLoadDataListener listener,
			final int from, int perSize) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object obj) {
				int count = 0;
				boolean isAll = false;
				// arg2 0 means success. On any other value the list is left alone; count stays 0,
				// so isAll becomes true and the no-data alert shows.
				if (arg2 == 0) {
					ArrayList<WodejiangzhuangInfo> newInfo = new ArrayList<WodejiangzhuangInfo>();
					try {

						JSONObject json = new JSONObject(obj.toString());
						JSONArray result = json.getJSONArray("result");
						count = json.getInt("totalCount");

						int length = result.length();
						WodejiangzhuangInfo[] objectInfos = new WodejiangzhuangInfo[length];
						for (int i = 0; i < length; i++) {
							JSONObject object = result.getJSONObject(i);
							WodejiangzhuangInfo data = WodejiangzhuangInfo
									.parseJSON(object);
							objectInfos[i] = data;
						}
						// 两项合并为一行
						for (int i = 0; i < length; i += 2) {
							// Example with five parsed entries: the rows are 0 with 1, 2 with 3,
							// and 4 alone, giving three rows. An entry at an odd index appears
							// only as the rightOne of the entry before it. The local info here
							// shadows the field.
							WodejiangzhuangInfo info = objectInfos[i];
							if (i + 1 < length) {
								if (info != null) {
									info.rightOne = objectInfos[i + 1];
								}
							}
							if (info != null) {
								newInfo.add(info);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure reports the error to the list view and returns before
						// the list or the adapter is touched.
						listener.onError(what);
						return;
					}

					// 判斷是否下拉刷新
					if (from == 0) {
						info.clear();
					}
					info.addAll(newInfo);
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();

				}
				// Example with perSize 20 and totalCount 35: from 0 gives 20, which is below 35,
				// so more can load; from 20 gives 40, which is at least 35, so isAll is true.
				if (from + WodejiangzhuangXibao.this.perSize >= count) {
					isAll = true;
				}
				listener.onComplete(isAll);
				if (count == 0) {
					showNoDataAlert();
				} else {
					dismissNoDataAlert();
				}
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				listener.onError(what);
			}

		};
		String parm = "";
		// typeJiangzhuangqiang picks the first query argument: 0 gives "2", 1 gives "3", 2 gives
		// the list type. Any other value, including the default -1, gives the list type followed
		// by "&userName=" and the current user's name.
		switch (typeJiangzhuangqiang) {
		case 0:
			parm =  "2";
	
			break;
		case 1:
			parm =  "3";
	
			break;
		case 2:
			parm =  ""+typeJiangzhuang;
	
			break;
		default:
			parm = typeJiangzhuang + "&userName=" + getApp().getUserInfo().getUserName();
	
			break;
		}
	
			
		getService().doGetWodejiangzhuangPostData(handler, parm + "",
				"0", from, perSize);

	}
	public WodejiangzhuangListAdapter getmAdapter() {
		return mAdapter;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key finishes this embedded activity directly and consumes the event.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
