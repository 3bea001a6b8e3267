/*
 * Lets the user pick people they follow and returns the chosen user names to the calling screen.
 * The list view pages data in through getGuanZhuData, which asks the service for the follow list
 * and, in its TransactionHandler callback, parses the reply, appends it to dataList and hands that
 * list to the adapter. Selection flags live in the adapter's selectedState and line up with
 * dataList by index. Both the cancel button and the back key end the screen through backClose with
 * no selection. The done button reads the flags and passes the matching names to backClose.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BbsContentParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.data.MyFellowInfo;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.List;

public class BBSPersonAttaActivity extends SubBaseActivity {
	private FlsdListView mListView;
	private List<MyFellowInfo> dataList;
	private BBSPersonAttaAdapter adapter;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setCenterTitle("@TA");
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.listview);
	}

	@Override
	protected void initData() {
		// The left button loses its icon and becomes a text "cancel" action that closes the screen
		// without a selection.
		Button button = getLeftButton();
		button.setVisibility(View.VISIBLE);
		button.setCompoundDrawables(null, null, null, null);
		button.setText("取消");
		button.setTextColor(Color.WHITE);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backClose(null);
			}
		});

		TextView tv_right = getRightTextView();
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		tv_right.setTextColor(Color.WHITE);
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Walks selectedState by index and takes the name at the same index in dataList,
				// so both must stay aligned; with flags [false, true, true] the names of items 1
				// and 2 are returned. If nothing is selected, atta stays null and no extra is
				// attached.
				ArrayList<CharSequence> atta = null;
				for (int i = 0; i < adapter.selectedState.size(); i++) {
					if (adapter.selectedState.elementAt(i)) {
						if (atta == null)
							atta = new ArrayList<CharSequence>();
						atta.add(dataList.get(i).getFollowUserName());
					}
				}
				backClose(atta);
			}
		});

		dataList = new ArrayList<MyFellowInfo>();
		// The adapter starts with its own empty list and only shares dataList once setContentData
		// is called in getGuanZhuData.
		adapter = new BBSPersonAttaAdapter(this);

		mListView.setAdapter(adapter);
		mListView.setFootViewAlertMessage("已加载所有关注", "暂无关注");
		mListView.upLoadData();
	}

	@Override
	protected void setListener() {
		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			public void onUpLoadMore() {
				// The current item count is sent as the page argument; with 20 items loaded, the
				// next request passes 20. The listener passes itself as the completion callback.
				getGuanZhuData(this, dataList.size());
			}
		};
		// 加载下一页数据
		mListView.setOnUpLoadDataListener(upLoadDataListener);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Flips the row's flag and redraws only its icon; the row view must carry the
				// adapter's ViewHolder tag.
				adapter.changeState(view, position);
			}

		});
	}

	public void getGuanZhuData(final FlsdListView.OnLoadDataListener listener, int pageId) {
		TransactionHandler th = new TransactionHandler() {

			@Override
			public void handleError(int transactionType, int retCode,
					int subRetCode, Object dataObject) {
				listener.onError(transactionType);
				dismissProgressDialog();
			}

			@Override
			public void handleMessage(int transactionType, int retCode,
					int subRetCode, Object dataObject) {
				// Only a zero subRetCode appends parsed rows; otherwise the list is left unchanged
				// but the listener is still completed.
				if (subRetCode == 0) {
					ArrayList<MyFellowInfo> data = BbsContentParser
							.parseFollowJson(dataObject.toString());
					if (dataList == null) {
						dataList = new ArrayList<MyFellowInfo>();
					}
					dataList.addAll(data);
					if (adapter == null) {
						adapter = new BBSPersonAttaAdapter(
								BBSPersonAttaActivity.this);
						mListView.setAdapter(adapter);
					}
					adapter.setContentData(dataList);
					adapter.notifyDataSetChanged();
				}
				listener.onComplete(true);
				dismissProgressDialog();
			}
		};
		String userName = PreferencesSaver.getStringAttr(
				BBSPersonAttaActivity.this,
				"last_login_mblno");
		showProgressDialog();
		getService().createGetMyGuanZhuListTask(th, userName, pageId, -1);

		// Rebinds the rows already loaded right after the request is queued, before any reply
		// comes back.
		adapter.setContentData(dataList);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onClickEvent(View view) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the screen with no selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClose(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Result code 4 is set in every case, and the "atta" extra is present only when at least one
	 * name was selected.
	 */
	private void backClose(ArrayList<CharSequence> atta) {
		Intent intent = new Intent();
		setResult(4, intent);
		if (atta != null) {
			intent.putExtra("atta", atta);
		}
		finish();
	}
}
