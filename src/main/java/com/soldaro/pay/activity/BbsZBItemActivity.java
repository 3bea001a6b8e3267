/*
 * Shows a pull-to-refresh list of live broadcast entries built from one optional special entry, a
 * block of live entries and a block of program entries, all in one shared list. initData and
 * onItemSelected create that list and its adapter once, then call downRefresh; the refresh
 * listener calls getData, whose handler rebuilds the list and records the special and live counts.
 * onItemClick uses those counts with the clicked position to choose a URL and open either a detail
 * screen or a video player.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soldaro.newlottery.client.OnActivityItemSelectedListener;
import com.soldaro.newlottery.serializable.BBSOnlineData;
import com.soldaro.newlottery.serializable.BBSOnlineDataSub;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBSOnlineAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

public class BbsZBItemActivity extends SubBaseActivity implements AdapterView.OnItemClickListener, OnActivityItemSelectedListener {
	
	private FlsdListView mListView;
	private BBSOnlineAdapter mAdapter;
	private FlsdListView.OnDownRefreshListener refreshListener;
	private ArrayList<BBSOnlineDataSub> onLineData;
	/**
	 * Number of live entries stored right after the special entry in the last parsed response;
	 * with specialSize it marks where program entries begin.
	 */
	private int liveSize;
	/**
	 * Either 0 or 1, set to 1 only when the special entry had both a picture and a URL.
	 */
	private int specialSize;
	private String liveTime;
	
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(true);
		setCenterTitle("赛事直播");
		setContentView(R.layout.bbs_news_list_activity);
	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) this.findViewById(com.telsaren.lottery.R.id.listview);
		mListView.setDivider(getResources().getDrawable(R.drawable.setting_line));
	}

	@Override
	protected void onClickEvent(View widget) {
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		if(onLineData == null){
			onLineData = new ArrayList<BBSOnlineDataSub>();
		}
		if(mAdapter == null){
			mAdapter = new BBSOnlineAdapter(onLineData, BbsZBItemActivity.this);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();

	}

	@Override
	protected void setListener() {
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// Passes the refresh listener itself, so getData can report completion or errors
				// back to it.
				getData(this);
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BBSOnlineDataSub data =(BBSOnlineDataSub)parent.getItemAtPosition(position);
		// With specialSize 1 and liveSize 3, positions above 4 need a non-empty and_url here, and
		// the next check also requires a non-empty url for every position outside 2 to 4.
		if(!(specialSize >= position || (liveSize + specialSize) >= position 
				) && (data.getAnd_url()==null || "".equals(data.getAnd_url()))){
			ToastManager.showShortToast(BbsZBItemActivity.this, "节目暂未播放，请稍后关注！");
			return;
		}
		
		if (!(specialSize<position && (liveSize+specialSize)>=position)
				&& ((data.getUrl() == null || data.getUrl().equals("")))) {
			ToastManager.showShortToast(BbsZBItemActivity.this, "节目暂未播放，请稍后关注！");
			return;
		}
		
		String path =data.getAnd_url();
		
		// This falls back to url when and_url is null or empty.
		if(path==null || "".equals(path)){
			path =data.getUrl();
		}
		
		//直播播放
		if(position<=(liveSize+specialSize)){
			
			// Positions up to liveSize + specialSize open the detail screen with description,
			// picture and title; later positions go straight to the player with only the path.
			Intent intent = new Intent(this,BBSZBDetailActivity.class);
			
			intent.putExtra(VideoPlayerActivity.VIDEO_PATH, path);
			
			intent.putExtra("zb_description",data.getDescription());
			
			intent.putExtra("zb_pic",data.getPic());
			
			intent.putExtra("zb_title",data.getTitle());
			
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,VideoPlayerActivity.class);
			intent.putExtra(VideoPlayerActivity.VIDEO_PATH, path);
			startActivity(intent);
		}

	}

	@Override
	public void onItemSelected(int position) {
		// Mirrors initData's lazy creation, so whichever of the two runs first builds the list and
		// adapter, and the other reuses them.
		if(onLineData == null){
			onLineData = new ArrayList<BBSOnlineDataSub>();
		}
		if(mAdapter == null){
			mAdapter = new BBSOnlineAdapter(onLineData, BbsZBItemActivity.this);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
	}
	
	
    private void getData(final FlsdListView.OnLoadDataListener listener){
    	TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int transactionId, int responseCode, int msg, Object obj) {
				if(msg == 0){
					try {
						BBSOnlineData bbsOnlineData = (BBSOnlineData)BaseJsonParser.parseJsonToBean(obj.toString(), BBSOnlineData.class);
						// Clearing and zeroing the counts makes a refresh replace the old content,
						// so a section missing from the new response does not keep its stale size.
						onLineData.clear();
						
						specialSize = 0;
						liveSize =0;
						//特殊推荐
						BBSOnlineDataSub d =bbsOnlineData.getSpecial();
						
						if(d!=null){
							if(d.getPic()!=null&&d.getUrl()!=null){
								onLineData.add(d);
								specialSize =1;
							}
						}
						
						//在线直播
						ArrayList<BBSOnlineDataSub> live = bbsOnlineData.getLive();
						if(live!=null&&live.size()>0){
							onLineData.addAll(live);
							liveSize =live.size();
						}
						
						//历史回放
						ArrayList<BBSOnlineDataSub> programs = bbsOnlineData.getProgram();
						if(programs!=null && programs.size() > 0){
							onLineData.addAll(programs);
						}
						liveTime = bbsOnlineData.getLiveTime();
						// The adapter gets the counts to tell special, live and program rows
						// apart.
						mAdapter.setData(onLineData,liveSize,specialSize,liveTime);
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
						// After a parse failure onError(1) is reported, yet onComplete(true) below
						// still runs.
						listener.onError(1);
					}
				}
				// Runs for any msg value; when msg is not 0 the list keeps its previous data.
				listener.onComplete(true);
			}
			@Override
			public void handleError(int transactionId, int responseCode, int code, Object obj) {
				// The transaction id, not the error code, is passed on as the error value.
				listener.onError(transactionId);
			}
    	};
		getService().doGetOnLineData(handler);
    }
    

}
