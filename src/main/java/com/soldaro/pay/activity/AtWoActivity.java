/*
 * Lists comments that mention the user named by the "userName" extra, in a list with
 * pull-to-refresh and load-more, and lets the user clear them all. A down-refresh requests items
 * from offset 0 and replaces the list; load-more requests from the current size and appends. Both
 * go through getAtWoData, whose handler reports the outcome back to the list widget's listener.
 * The delete button sends a clear request and empties the local list only on success. Tapping a
 * row opens the detail screen for that comment's tid.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.soldaro.newlottery.serializable.CommentInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBAtWoContentListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

public class AtWoActivity extends SubBaseActivity implements AdapterView.OnItemClickListener {

	private FlsdListView mListView;

	private ArrayList<CommentInfo> info;

	private BBAtWoContentListAdapter mAdapter;

	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;

	/**
	 * Used both as the page size sent to the server and as the threshold for the flag passed to
	 * onComplete.
	 */
	private int perSize = 20;
	private String userName;
	
	/**
	 * Passed to the adapter and, as "data_type", to the detail screen.
	 */
	int type = 1;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		
		userName = getIntent().getStringExtra("userName");
		this.setTitleLeftButtonVisibility(true);
		this.setCenterTitle("@我的");
		
		ImageButton rightImgBtn = this.getRightImageBtn();
		rightImgBtn.setImageResource(R.drawable.btn_delete);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setOnClickListener(this);
		
		// The null guards keep an existing list and adapter if initData runs again.
		if (info == null)
			info = new ArrayList<CommentInfo>();

		if (mAdapter == null) {
			mAdapter = new BBAtWoContentListAdapter(getApplicationContext(),
					info, type);
			mListView.setAdapter(mAdapter);

		}
		// Starts the first load through the widget's down-refresh path.
		mListView.downRefresh();
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// Passes the listener itself, so the handler can call onComplete or onError on the
				// widget's callback.
				getAtWoData(this, 0, perSize);
			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// The offset is the number of items already held. For example, after two full
				// pages of 20, info.size() is 40, so the next request starts at 40.
				getAtWoData(this, info.size(), perSize);
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnUpLoadDataListener(upLoadDataListener);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		case com.telsaren.lottery.R.id.right_imgbtn:
			deleteAllAtWoData();
			break;
		default:
			break;
		}
	}

	public void deleteAllAtWoData(){
		TransactionHandler mHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int arg2, Object response) {
				// what == 0 counts as success; any other value shows the failure toast and keeps
				// the list.
				if(what==0){
					info.clear();
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
					mListView.onUpLoadDataComplete(true);
				}
				else
					ToastManager.showShortToast(AtWoActivity.this, "清空操作失败，请稍后重试");
				dismissProgressDialog();
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object response) {
				ToastManager.showShortToast(AtWoActivity.this, "清空操作失败，请稍后重试");
				dismissProgressDialog();
			}
		};
		this.showProgressDialog();
		getService().doDeleteAtWoData(mHandler, userName);
	}
	public void getAtWoData(final FlsdListView.OnLoadDataListener listener,
			final int from, final int size) {
		TransactionHandler mHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2,
					Object response) {
				boolean hasMore = false;
				// Only arg2 == 0 is treated as data; any other value skips parsing and reports
				// onComplete(false).
				if(arg2==0){
					// A literal "[]" reply ends the load early without touching info, so an empty
					// refresh keeps the rows already shown.
					if(response.equals("[]")){
						listener.onComplete(true);
						dismissProgressDialog();
						return;
					}
					ArrayList<CommentInfo> infos =  BbsContentParser.parseForumPostComments(response.toString());
					
					// hasMore is true only when a parsed page has fewer than perSize items; for
					// example, 15 items gives true and 20 gives false.
					if(infos!=null && infos.size()<perSize)
						hasMore = true;
					if (info == null)
						info = new ArrayList<CommentInfo>();
					
					// A request from offset 0 replaces the current items instead of appending to
					// them.
					if(from==0)
						info.clear();
					if(infos!=null)
						info.addAll(infos);
					
					// Creates the adapter if none exists yet.
					if (mAdapter == null) {
						mAdapter = new BBAtWoContentListAdapter(
								getApplicationContext(), info, type);
						mListView.setAdapter(mAdapter);
					}
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
				}
				listener.onComplete(hasMore);
			}
			@Override
			public void handleError(int what, int arg1, int arg2,
					Object response) {
				// Forwards only the error code to the list's listener.
				listener.onError(what);
			}
		};
		getService().doGetAtWoData(mHandler,userName,from,size);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list's own adapter, and its tid is sent as a string.
		CommentInfo commentInfo = (CommentInfo) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);
		intent.putExtra("tid", commentInfo.getTid() + "");
		intent.putExtra("data_type", type);
		startActivity(intent);
	}
}
