/*
 * Shows a list of lottery draws fetched from the service, each with a countdown that updates once
 * a second. Pull-down refresh, onResume and expired countdowns all go through freshData, and its
 * callback replaces the list data and starts the timer runnable on the first success. The runnable
 * posts REFRESH_TIMER to handler, which runs on the main thread and counts down each item's end
 * time before redrawing. isShouldStop and the mmTimerThread reference are shared between threads,
 * and together they end the runnable on pause or destroy.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.soldaro.newlottery.serializable.YLC11To5ListInfo;
import com.soldaro.newlottery.serializable.YLC11To5Lottery;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.NetWorkUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.YLC11To5ListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;

public class YLC11To5ListActivity extends SubBaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Volatile because the background loop compares itself with this reference to know whether it
	 * is still the active runnable.
	 */
	private volatile mTimerThread mmTimerThread=null;  //定义线程
	private volatile boolean isShouldStop=false;   //用来控制线程是否停止
	private final int REFRESH_TIMER=1;   //定时刷新消息
	/**
	 * True while a doGetYLC11To5 request is in flight. It is read before an expiry refresh is
	 * scheduled, so a second request is not started.
	 */
	private boolean isRefreshIng=false;
	private ImageView iv_back,iv_right_xqlist;
	private FlsdListView mListView;
	private YLC11To5ListAdapter mAdapter;
	private ArrayList<YLC11To5ListInfo> lotteryData;
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.ylc_11to5_list_activity);
	}

	@Override
	protected void findView() {
		mListView=(FlsdListView) findViewById(com.telsaren.lottery.R.id.ylc_listview);
		iv_back=(ImageView) findViewById(com.telsaren.lottery.R.id.iv_back);
		iv_right_xqlist=(ImageView) findViewById(com.telsaren.lottery.R.id.iv_right_xqlist);
	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
		iv_right_xqlist.setOnClickListener(this);
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				freshData();
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		YLC11To5ListInfo info=(YLC11To5ListInfo) adapter.getItemAtPosition(position);
		String key=info.getKey();
		String flag=info.getFlag();
		String flagMsg=info.getFlagMsg();
		// Flag "0" marks a draw that cannot be opened. Only flagMsg is shown, or an empty message
		// when it is empty, and no bet screen starts.
		if(flag.equals("0")){
			DialogUtil.createOnlyShowMessageDialog(this, "温馨提示", ""+(TextUtils.isEmpty(flagMsg)?"":flagMsg), "知道了").show();
		}else{
			Intent intent=new Intent(this,YLC11to5BetActivity.class);
			intent.putExtra("lottery_type", key);
			intent.putExtra("lottery_name", info.getShowName());
			// The bet screen starts only when the network check passes; otherwise the tap does
			// nothing here.
			if (NetWorkUtil.checkNetworkState(this)) {
				startActivity(intent);			
			}
		}
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		// The list and adapter are created once and reused on later calls. downRefresh then fires
		// onDownRefresh, which calls freshData.
		if(lotteryData==null)lotteryData=new ArrayList<YLC11To5ListInfo>();
		if(mAdapter==null){
			mAdapter=new YLC11To5ListAdapter(this, lotteryData);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
	}

	@Override
	protected void onClickEvent(View view) {
		int id = view.getId();
		if (id == com.telsaren.lottery.R.id.iv_back) {
			finish();
		} else if (id == com.telsaren.lottery.R.id.iv_right_xqlist) {
			Intent i=new Intent();
			i.setClass(this, YLC11To5ListXqActivity.class);
			startActivity(i);
		}
	}
	private FlsdListView.OnDownRefreshListener refreshListener;
	private void freshData() {
		TransactionHandler hander = new TransactionHandler() {
			@Override
			public void handleError(int transId, int ret, int status, Object obj) {
				refreshListener.onError(transId);
				isRefreshIng=false;
			}

			@Override
			public void handleMessage(int transId, int ret, int status, Object obj) {
				// The flag is cleared before parsing, so an expiry refresh can be scheduled again
				// even when parsing fails.
				isRefreshIng=false;
				if (status == 0) {
					try {
						YLC11To5Lottery data=BaseJsonParser.parseJsonToBean(obj.toString(), YLC11To5Lottery.class);
						lotteryData=data.getLottery();
						mAdapter.setData(lotteryData);
						mAdapter.notifyDataSetChanged();
						// One runnable per active period. stopTimerThreadRunnable nulls this
						// reference, so the first successful refresh after a pause starts a new
						// one.
						if(mmTimerThread==null){
							mmTimerThread=new mTimerThread();  //创建线程实例
							new Thread(mmTimerThread).start();  //用多线程启动
						}
					} catch (Exception e) {
						e.printStackTrace();
						refreshListener.onError(1);
					}
				}
				// Runs after a parse failure too, so the pull-down header is always closed.
				refreshListener.onComplete(true);
			}
		};
		isRefreshIng=true;
		getService().doGetYLC11To5(hander);
	}
	
	public void setRemainTimeSecond() {
			// Runs on the main thread once a second. Each end time is a decimal string of seconds,
			// so "5" becomes "4". An item at zero or below stays there and, when no refresh is
			// running, schedules freshData 12000 ms later. The flag is checked again when that
			// refresh fires.
			for(int arg=0;arg<lotteryData.size();arg++){
				YLC11To5ListInfo info = lotteryData.get(arg);
				long endTime=0;
				endTime=Long.parseLong(info.getEndTime());
				if(endTime<=0){
					//已到期，延时12秒后重新获取数据
					if(!isRefreshIng){
						Thread thread = new Thread() {
							      @Override
							      public void run() {
								    if(!isRefreshIng){
								    	freshData();
								    }
							      }
						     };
						 handler.postDelayed(thread, 12000);
					}
				}else{
					info.setEndTime(""+(endTime-1));
				}
			}
	}	
	
	// 通知adapter数据改变
		private void notifyDataSetChanged() {
			synchronized (this) {
				if (mAdapter != null)
					mAdapter.notifyDataSetChanged();
			}
		}

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case REFRESH_TIMER:
					// 设置剩余秒数
					setRemainTimeSecond();
					// 重画
					notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}

		};
		@Override
		protected void onDestroy() {
			isShouldStop = true;
			// Drops queued ticks and any delayed refresh, so none of them run after the screen is
			// gone.
			handler.removeCallbacksAndMessages(null);
			super.onDestroy();
			if (mAdapter != null)
				mAdapter.freeHoldList();
		}

@Override
protected void onPause() {
	super.onPause();
	stopTimerThreadRunnable();
}

private void stopTimerThreadRunnable() {
		// Nulling the reference also ends the running loop, because the loop checks mmTimerThread
		// == this.
		isShouldStop = true;
		mmTimerThread = null;
	}
@Override
protected void onResume() {
	super.onResume();
	freshData();
	isShouldStop = false;
}
	public class mTimerThread implements Runnable {
			@Override
			public void run() {
				// The condition is checked again right after the sleep, so no tick is posted once
				// the activity has paused or another runnable has replaced this one.
				while (!isShouldStop && mmTimerThread == this) {
					try {
						Thread.sleep(1000); //睡眠1秒
						if (isShouldStop || mmTimerThread != this) break;
						Message msg = new Message();
						msg.what = REFRESH_TIMER;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		}
	}
}
