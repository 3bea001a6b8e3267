/*
 * Lets the user pick from the logged-in user's MY_GUANZHU list and returns the chosen follow user
 * names to the caller. Tapping a row toggles its flag in BBSPersonAttaAdapter.selectedState, which
 * is kept index-aligned with dataList. "完成" returns the names whose flags are true under "atta".
 * "取消" and the back key return no names. Every exit sets result code 4. The list is fetched by a
 * single request with the user name read from preferences, and each response reports completion so
 * no further page is asked for.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.soldaro.newlottery.data.MyFellowInfo;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

public class BBSPersonAttaActivity extends SubBaseActivity {

	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private BBSPersonAttaAdapter adapter;
	private List<MyFellowInfo> dataList;
	private FlsdListView mListView;

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setCenterTitle("@TA");
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {

		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		// The left button becomes a text-only cancel button once its drawables are cleared.
		Button leftButton = getLeftButton();
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setCompoundDrawables(null, null, null, null);
		leftButton.setText("取消");
		leftButton.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backClose(null);
			}
		});
		TextView text = getRightTextView();
		text.setVisibility(View.VISIBLE);
		text.setText("完成");
		text.setTextColor(Color.WHITE);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// collect the names of all selected users
				ArrayList<CharSequence> list = null;
				for (int i = 0; i < adapter.selectedState.size(); i++) {
					boolean temp = adapter.selectedState.elementAt(i);
					if (temp) {
						if (list == null)
							list = new ArrayList<CharSequence>();
						// Index i is valid in dataList because setContentData grows selectedState
						// to exactly the list's size.
						list.add(dataList.get(i).getFollowUserName());
					}
				}
				backClose(list);

			}
		});
		dataList = new ArrayList<MyFellowInfo>();
		adapter = new BBSPersonAttaAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setFootViewAlertMessage("已加载所有关注", "暂无关注");
		mListView.upLoadData();
	}

	@Override
	protected void setListener() {
		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				getGuanZhuData(this, dataList.size());
			}
		};
		mListView.setOnUpLoadDataListener(upLoadDataListener);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row view carries the ViewHolder tag, so only that row is redrawn,
				// with no full refresh.
				adapter.changeState(view, position);

			}
		});
	}

	public void getGuanZhuData(final FlsdListView.OnLoadDataListener listener, int sort) {

		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int transactionCode, int bizCode,
					int stateCode, Object result) {
				listener.onError(transactionCode);
				dismissProgressDialog();
			}

			@Override
			public void handleMessage(int transactionCode, int bizCode,
					int stateCode, Object result) {
				if (stateCode == 0) {
					ArrayList<MyFellowInfo> list = BbsContentParser
							.parseFollowJson(result.toString());
					if (dataList == null) {
						dataList = new ArrayList<MyFellowInfo>();
					}
					if (list != null) {
						dataList.addAll(list);
					}
					if (adapter == null) {
						adapter = new BBSPersonAttaAdapter(
								BBSPersonAttaActivity.this);
						mListView.setAdapter(adapter);
					}

					adapter.setContentData(dataList);
					adapter.notifyDataSetChanged();
				}
				// Completion is reported as true after every response, including a non-zero
				// stateCode, so the list view stops asking for more.
				listener.onComplete(true);
				dismissProgressDialog();
			}
		};
		// The acting user comes from the "last_login_mblno" preference, not from an intent extra.
		String username = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");
		showProgressDialog();
		getService().createGetMyGuanZhuListTask(handler, username, sort, -1);
		// Binds the shared list immediately, so the callback's later addAll updates the object the
		// adapter already holds.
		adapter.setContentData(dataList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the screen without a selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backClose(null);
		}
		// After backClose calls finish, the key event still goes on to the base handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Code 4 is set whether or not names were chosen. The extra is added to the same Intent object
	 * given to setResult, before finish delivers it.
	 */
	private void backClose(ArrayList<CharSequence> user) {
		Intent intent = new Intent();
		setResult(4, intent);
		if (user != null) {
			intent.putExtra("atta", user);
		}
		finish();
	}
}
