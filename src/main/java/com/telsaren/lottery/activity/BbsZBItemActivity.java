/*
 * Shows a pull-to-refresh list of broadcast entries built from one service response: an optional
 * special entry first, then live items, then program items. Both initData and onItemSelected make
 * sure the list and adapter exist, then call downRefresh. The refresh listener set in setListener
 * calls getData, whose handler refills onLineData in place and records specialSize and liveSize.
 * onItemClick uses those two sizes to decide whether a tapped row can play and which screen opens
 * it.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBSOnlineAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.client.OnActivityItemSelectedListener;
import com.telsaren.newlottery.serializable.BBSOnlineData;
import com.telsaren.newlottery.serializable.BBSOnlineDataSub;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;

public class BbsZBItemActivity extends SubBaseActivity implements
		AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	
	private FlsdListView mListView;
	
	/**
	 * The same list instance is handed to the adapter, so getData clears and refills it instead of
	 * replacing it.
	 */
	private ArrayList<BBSOnlineDataSub> onLineData;
	
	private BBSOnlineAdapter mAdapter;
	
	/**
	 * Either 0 or 1, depending on whether getData added the special entry.
	 */
	private int specialSize;
	
	/**
	 * Number of live items that follow the special entry. Together with specialSize it marks where
	 * program rows begin.
	 */
	private int liveSize;
	
	private String liveTime;
	
	private FlsdListView.OnDownRefreshListener refreshListener;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setCenterTitle("赛事直播");
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView)findViewById(R.id.listview);
		mListView.setDivider(getResources().getDrawable(R.drawable.setting_line));
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		if(onLineData == null)
			onLineData = new ArrayList<BBSOnlineDataSub>();
		if(mAdapter == null) {
			mAdapter = new BBSOnlineAdapter(onLineData,this);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				// Passes the refresh listener itself, so getData reports completion or errors back
				// to the list view.
				getData(this);
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		BBSOnlineDataSub mDataSub = (BBSOnlineDataSub)adapterView.getItemAtPosition(position);
		// With specialSize 1 and liveSize 2, positions up to 3 pass this first check whatever
		// their URLs are. Later positions need a non-empty and_url. The second check passes
		// positions 2 and 3 outright, while any other position needs a non-empty url.
		if(!(specialSize >= position || liveSize+specialSize >= position
				|| (mDataSub.getAnd_url() != null && !"".equals(mDataSub.getAnd_url())))) {
			ToastManager.showShortToast(this, "节目暂未播放，请稍后关注！");
			return;
		} else if(!((specialSize < position && liveSize + specialSize >= position)
				|| (mDataSub.getUrl() != null && !mDataSub.getUrl().equals("")))){
			ToastManager.showShortToast(this, "节目暂未播放，请稍后关注！");
			return;
		}
		
		String liveRUL = mDataSub.getAnd_url();
		// and_url is preferred and falls back to url when null or empty.
		if(liveRUL == null || "".equals(liveRUL)) {
			liveRUL = mDataSub.getUrl();
		}
		// Rows inside the special and live range open the detail screen with description, picture
		// and title. Program rows go straight to the player.
		if(position <= liveSize + specialSize) {
			Intent in = new Intent(this,BBSZBDetailActivity.class);
			in.putExtra(VideoPlayerActivity.VIDEO_PATH, liveRUL);
			in.putExtra("zb_description", mDataSub.getDescription());
			in.putExtra("zb_pic", mDataSub.getPic());
			in.putExtra("zb_title", mDataSub.getTitle());
			startActivity(in);
		} else {
			Intent in = new Intent(this, VideoPlayerActivity.class);
			in.putExtra(VideoPlayerActivity.VIDEO_PATH, liveRUL);
			startActivity(in);
		}
		
	}

	@Override
	public void onItemSelected(int position) {
		if(onLineData == null)
			onLineData = new ArrayList<BBSOnlineDataSub>();
		if(mAdapter == null) {
			mAdapter = new BBSOnlineAdapter(onLineData,this);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
	
	}
	
	//加载直播数据并刷新列表
	private void getData(final FlsdListView.OnLoadDataListener listener) {
		TransactionHandler mHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int id, int resID, Object objs) {
				if(resID == 0) {
					try {
						BBSOnlineData mData = BaseJsonParser.parseJsonToBean(objs.toString(), BBSOnlineData.class);
						// Both counts are reset before rebuilding, so a section missing from the
						// response leaves its size at zero.
						onLineData.clear();
						specialSize = 0;
						liveSize = 0;
						
						//特别栏目
						BBSOnlineDataSub mSpecial = mData.getSpecial();
						if (mSpecial != null) {
							// The special entry is added only when both its picture and url are
							// non-null.
							if (mSpecial.getPic() != null && mSpecial.getUrl() != null){
								onLineData.add(mSpecial);
								specialSize = 1;
							}
						}
						//正在直播
						ArrayList<BBSOnlineDataSub> mLive = mData.getLive();
						if (mLive != null && mLive.size() > 0) {
							onLineData.addAll(mLive);
							liveSize = mLive.size();
						}
						
						//节目
						ArrayList<BBSOnlineDataSub> mProgram = mData.getProgram();
						if(mProgram != null && mProgram.size() > 0)
							onLineData.addAll(mProgram);
						
						liveTime = mData.getLiveTime();
						// The adapter receives both sizes and liveTime so it can tell the three
						// sections apart.
						mAdapter.setData(onLineData,liveSize,specialSize,liveTime);
						mAdapter.notifyDataSetChanged();;
					
					} catch (Exception e) {
						e.printStackTrace();
						listener.onError(1);
					}
				}
				// Runs for every response that reaches handleMessage, whatever its resID.
				listener.onComplete(true);
			}

			@Override
			public void handleError(int what, int id, int resID, Object objs) {
				listener.onError(what);
			}
		};
		// Starts the request. Its result or error is delivered to mHandler.
		getService().doGetOnLineData(mHandler);

	}

}
