/*
 * Pages in the followed users or the fans of the user named by the userName intent extra, choosing
 * between them by the TYPE extra, and shows them through BBSGuanZhuAdapter. initData attaches an
 * adapter and asks the list for data. Each load-more call fetches perSize items starting at the
 * current list size and appends them to dataList, which the adapter shares by reference. On return
 * from a person screen in MY_GUANZHU mode, that user's counts are cleared or the user is removed.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.MyFellowInfo;

import java.util.ArrayList;
import java.util.List;

public class BBSGuanZhuContentActivity extends SubBaseActivity {

	private FlsdListView mListView;

	private List<MyFellowInfo> dataList;

	private BBSGuanZhuAdapter adapter;

	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;

	/**
	 * perSize is both the page size requested and the size below which a page counts as the last
	 * one.
	 */
	private int perSize = 20;
	private int index = 1;

	public static final int GUANZHU_ITEM_REQUESTCODE = 115;
	public static final int GUANZHU_ITEM_RESULTCODE = 116;
	public static final int GUANZHU_ITEM_RESULTCODE_DELETE = 117;
	public static final String TYPE = "type";
	public static final String MY_GUANZHU = "guanzhu";
	public static final String MY_FANS = "fans";

	private String type;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.bbs_news_list_activity);
		Intent intent = getIntent();
		type = intent.getStringExtra(TYPE);
		if (MY_GUANZHU.equals(type)) {
			setCenterTitle("我的关注");
		} else {
			setCenterTitle("我的粉丝");
		}
	}

	@Override
	protected void findView() {
		setTitleLeftButtonVisibility(true);
		mListView = (FlsdListView) findViewById(R.id.listview);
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
				// The offset is the number of rows already loaded: after one full page of 20, the
				// next call starts from 20.
				getGuanZhuData(this, dataList.size());
			}
		};

		mListView.setOnUpLoadDataListener(upLoadDataListener);

	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the followed-users mode updates on return, and a null data intent leaves the list
		// unchanged.
		if (requestCode == GUANZHU_ITEM_REQUESTCODE
				&& type.equals(MY_GUANZHU)) {
			if(data == null) {
				return ;
			}
			String userName = data.getStringExtra("userName");
			changeListFromActivityResult(userName, resultCode);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void changeListFromActivityResult(String userName, int resultCode) {
		for(int i = 0; i < dataList.size(); i++) {
			MyFellowInfo bean = dataList.get(i);
			// Matches by followUserName, ignoring case. GUANZHU_ITEM_RESULTCODE zeroes both
			// counts, so the row's new icon hides on the redraw; GUANZHU_ITEM_RESULTCODE_DELETE
			// removes the row.
			if(bean.getFollowUserName().equalsIgnoreCase(userName)) {
				switch(resultCode) {
				case GUANZHU_ITEM_RESULTCODE:
					bean.setNewArticle("0");
					bean.setNewSch("0");
					break;
				case GUANZHU_ITEM_RESULTCODE_DELETE:
					dataList.remove(i);
					adapter.setContentData(dataList, type);
					break;
				}
			}
		}
	}


	public void getGuanZhuData(final FlsdListView.OnLoadDataListener listener, int index) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int error, Object obj) {
				boolean complete = false;
				if (error == 0) {
					ArrayList<MyFellowInfo> mSubDataList = BbsContentParser
							.parseFollowJson(obj.toString());
					if(mSubDataList == null) {
						listener.onComplete(true);
						return;
					}
					// A page shorter than perSize marks the end; for example, 7 items after a full
					// page of 20 tell the list nothing more is left. A null parse result also ends
					// loading, while a nonzero error code reports onComplete(false) so loading can
					// continue.
					if (mSubDataList.size() < perSize) {
						complete = true;
					}
					if (dataList == null) {
						dataList = new ArrayList<MyFellowInfo>();
					}
					dataList.addAll(mSubDataList);
					if (adapter == null) {
						adapter = new BBSGuanZhuAdapter(
								BBSGuanZhuContentActivity.this);
						mListView.setAdapter(adapter);
					}
					adapter.setContentData(dataList, type);
					adapter.notifyDataSetChanged();
				}
				listener.onComplete(complete);
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object obj) {
				listener.onError(what);
			}

		};
		String userNameOut = getIntent()
				.getStringExtra("userName");

		if (type.equals(MY_GUANZHU)) {
			getService().createGetMyGuanZhuListTask(handler, userNameOut, index,
					perSize);
		} else {
			getService().createGetMyFansListTask(handler, userNameOut, index,
					perSize);
		}
		// Runs right after the request is sent, before any reply, so the adapter holds this
		// activity's dataList from the first load on.
		adapter.setContentData(dataList, type);
		adapter.notifyDataSetChanged();
	}
}
