/*
 * Shows a paged list of forum posts from a fixed board, titled from the data_name extra. Pull-down
 * refresh and load-more both call getForumPostData with an offset: 0 for refresh and the current
 * list size for load-more, so each page continues after the rows already loaded. The handler
 * parses the reply, clears info only for offset 0, appends the page, and tells the list listener
 * whether paging has ended. Clicking a row opens BBSItemInfoDetailActivity with the post's tid and
 * data_type 0.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBSNewsContentListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

/**
 * 新闻列表二级页面
 */
public class NewsItemActivity extends SubBaseActivity implements AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	private FlsdListView mListView;

	private ArrayList<ForumPostInfo> info;
	private BBSNewsContentListAdapter mAdapter;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;

	/**
	 * Page size for each request; a reply with fewer items than this ends paging.
	 */
	private int perSize = 20;

	private String typetagTemp = "";

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
	}

	@Override
	protected void initData() {
		info = new ArrayList<ForumPostInfo>();
		// The adapter shares the info list that the reply handler clears and appends to.
		mAdapter = new BBSNewsContentListAdapter(getApplicationContext(), info);
		mListView.setAdapter(mAdapter);
		setTitleLeftButtonVisibility(true);
		mListView.downRefresh();
		setCenterTitle(getIntent().getStringExtra("data_name"));
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				getForumPostData(this,0,perSize);
			}
		};

		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// The offset is the number of rows already loaded; after two full pages it is 40.
				getForumPostData(this,info.size(),perSize);
			}
		};

		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnUpLoadDataListener(upLoadDataListener);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ForumPostInfo itemInfo = (ForumPostInfo)adapterView.getItemAtPosition(position);
		Intent intent = new Intent(this, BBSItemInfoDetailActivity.class);
		intent.putExtra("tid", "" + itemInfo.getTid());
		intent.putExtra("data_type", 0);
		startActivity(intent);
	}

	@Override
	public void onItemSelected(int position) {
		// Loads only when nothing has been loaded yet, so selecting the tab again keeps the
		// current rows.
		if (info.size() == 0) {
			mListView.downRefresh();
		}
	}

	public void getForumPostData(final FlsdListView.OnLoadDataListener listener,final int from,int perSize) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int arg1, int arg2, Object data) {
				boolean isEnd = false;
				if (arg2 == 0) {
					ArrayList<ForumPostInfo> temp = BbsContentParser.parseForumPosts(data.toString());
					// This compares against the field, not the perSize argument; both are 20 here,
					// so a page of 19 items ends paging.
					if (temp != null && temp.size() < NewsItemActivity.this.perSize) {
						isEnd = true;
					}

					// Rows are cleared only for a refresh whose parse returned a list, so a null
					// parse keeps the old rows.
					if (from == 0 && temp != null) {
						info.clear();
					}
					if (temp != null) {
						info.addAll(temp);
					}
					mAdapter.setData(info);
					mAdapter.notifyDataSetChanged();
				}
				// onComplete is called even when arg2 is non-zero, with isEnd false and the list
				// unchanged.
				listener.onComplete(isEnd);
			}

			@Override
			public void handleError(int what, int arg1, int arg2, Object data) {
				listener.onError(what);
			}
		};

		// The board "80" and the empty second argument are fixed, and from and perSize set the
		// paging window.
		getService().doGeBBSShuoShuoItemNewData(handler, "80", "", from, perSize);
	}
	
}
