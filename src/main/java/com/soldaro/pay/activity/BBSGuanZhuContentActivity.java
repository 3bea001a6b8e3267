/*
 * Shows either the MY_GUANZHU or the MY_FANS list, picked by the TYPE intent extra, in a paging
 * FlsdListView backed by BBSGuanZhuAdapter. initData creates the list and adapter and calls
 * upLoadData. The listener registered in setListener then calls getGuanZhuData with the number of
 * items already loaded, and the callback appends each parsed page to the list the adapter shares.
 * onActivityResult patches that list when a person screen opened from a row returns.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;

import com.soldaro.newlottery.data.MyFellowInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

public class BBSGuanZhuContentActivity extends SubBaseActivity {
	public static final String MY_GUANZHU = "guanzhu";
	public static final String MY_FANS = "fans";
	public static final String TYPE = "type";
	/**
	 * 115 is the request code the adapter uses to open a person screen. A return of 116 clears
	 * that user's new counts, and 117 removes the row.
	 */
	public static final int GUANZHU_ITEM_REQUESTCODE = 115;
	public static final int GUANZHU_ITEM_RESULTCODE = 116;
	public static final int GUANZHU_ITEM_RESULTCODE_DELETE = 117;

	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private BBSGuanZhuAdapter adapter;
	private List<MyFellowInfo> dataList;
	private FlsdListView mListView;
	/**
	 * Requested page size. A shorter page ends paging.
	 */
	private int perSize = 20;
	private int index = 1;

	private String type;

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.bbs_news_list_activity);
		// type is read here and is used unchecked by every later load and result, so it must be
		// set before them.
		type = getIntent().getStringExtra(TYPE);
		if (MY_GUANZHU.equals(type)) {
			setCenterTitle("我的关注");
		} else {
			setCenterTitle("我的粉丝");
		}
	}

	@Override
	protected void findView() {
		setTitleLeftButtonVisibility(true);
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		dataList = new ArrayList<MyFellowInfo>();
		adapter = new BBSGuanZhuAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setFootViewAlertMessage("已加载所有关注", "暂无关注");
		mListView.upLoadData();
	}

	@Override
	protected void setListener() {
		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// The offset is the count already held. For example, after two full pages of 20 it
				// is 40.
				getGuanZhuData(this, dataList.size());
			}
		};
		mListView.setOnUpLoadDataListener(upLoadDataListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the MY_GUANZHU list reacts to returns. A null Intent carries no user name, so it is
		// ignored.
		if (requestCode == GUANZHU_ITEM_REQUESTCODE && type.equals(MY_GUANZHU)) {
			if (data == null) {
				return;
			}
			final String hostUsername = data.getStringExtra("userName");
			changeListFromActivityResult(hostUsername, resultCode);
			adapter.notifyDataSetChanged();
		}

	}

	private void changeListFromActivityResult(String hostUsername,
			int resultCode) {
		for (int i = 0; i < dataList.size(); i++) {
			final MyFellowInfo info = dataList.get(i);
			// Rows are matched to the returned user case-insensitively by follow user name.
			if (info.getFollowUserName().equalsIgnoreCase(hostUsername)) {
				switch (resultCode) {
				case GUANZHU_ITEM_RESULTCODE:
					info.setNewArticle("0");
					info.setNewSch("0");
					break;
				case GUANZHU_ITEM_RESULTCODE_DELETE:
					dataList.remove(i);
					adapter.setContentData(dataList, type);
					break;
				default:
					break;
				}
			}
		}
	}

	public void getGuanZhuData(final FlsdListView.OnLoadDataListener listener, int sort) {

		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int transactionCode, int bizCode,
					int stateCode, Object result) {
				listener.onError(transactionCode);
			}

			@Override
			public void handleMessage(int transactionCode, int bizCode,
					int stateCode, Object result) {
				boolean over = false;
				if (stateCode == 0) {
					ArrayList<MyFellowInfo> list = BbsContentParser
							.parseFollowJson(result.toString());
					// A null parse ends paging and leaves the list as is.
					if (list == null) {
						listener.onComplete(true);
						return;
					}
					// a page shorter than perSize means everything is loaded
					over = list.size() < perSize;
					if (dataList == null) {
						dataList = new ArrayList<MyFellowInfo>();
					}
					dataList.addAll(list);
					if (adapter == null) {
						adapter = new BBSGuanZhuAdapter(
								BBSGuanZhuContentActivity.this);
						mListView.setAdapter(adapter);
					}

					adapter.setContentData(dataList, type);
					adapter.notifyDataSetChanged();
				}
				// A non-zero stateCode reports over as false, so the list view may ask again.
				listener.onComplete(over);
			}
		};
		// The user whose list is fetched comes from the "userName" extra.
		String username = getIntent().getStringExtra("userName");
		if (type.equals(MY_GUANZHU)) {
			getService()
					.createGetMyGuanZhuListTask(handler, username, sort, perSize);
		} else {
			getService().createGetMyFansListTask(handler, username, sort, perSize);
		}
		// Rebinds the current list as soon as the request is sent, so the adapter shares the
		// object the callback appends to.
		adapter.setContentData(dataList, type);
		adapter.notifyDataSetChanged();
	}

}
