/*
 * Shows a pull-to-refresh list of 11-choose-5 lottery entries, each counting down its own end
 * time. freshData asks the service for the list, parses the JSON reply into YLC11To5Lottery, hands
 * the new list to the adapter and starts a ticker Runnable on a background thread if none is
 * running. Every second the ticker sends REFRESH_TIMER to handler, which decrements each entry's
 * endTime on the handler's thread and redraws. When an entry reaches zero, another fetch is
 * scheduled unless one is already in flight. onPause stops the ticker, and onResume fetches again.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.YLC11To5ListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.YLC11To5ListInfo;
import com.telsaren.newlottery.serializable.YLC11To5Lottery;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.NetWorkUtil;

import java.util.ArrayList;

/**
 * 11选5 列表
 */
public class YLC11To5ListActivity  extends SubBaseActivity implements AdapterView.OnItemClickListener{
	private FlsdListView mListView;
    private YLC11To5ListAdapter mAdapter;
	private ArrayList<YLC11To5ListInfo> lotteryData;
	/**
	 * The ticker that currently owns the countdown. A ticker keeps looping only while this field
	 * still points to it, so clearing or replacing the field ends the old loop within one sleep.
	 */
	private volatile mTimerThread mmTimerThread = null;
	/**
	 * Set by onPause and onDestroy, cleared by onResume; every ticker checks it before and after
	 * each sleep.
	 */
	private volatile boolean isShouldStop= false;

	private ImageView iv_back;
	private ImageView iv_right_xqlist;
	
    @Override
    protected void loadViewLayout() {
    	setTitleViewVisibility(false);
        setContentView(R.layout.ylc_11to5_list_activity);
    }
    protected void findView() {
    	mListView = (FlsdListView)findViewById(R.id.ylc_listview);
    	iv_back=(ImageView) this.findViewById(R.id.iv_back);
    	iv_right_xqlist=(ImageView) this.findViewById(R.id.iv_right_xqlist);    	
    }

    protected void setListener() {
    	iv_back.setOnClickListener(this);
    	iv_right_xqlist.setOnClickListener(this);    	
    	refreshListener=new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				freshData();
			}
		};
		mListView.setOnDownRefreshListener(refreshListener);
		mListView.setOnItemClickListener(this);
    }
    
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		YLC11To5ListInfo info=(YLC11To5ListInfo)parent.getItemAtPosition(position);
		String lotteryType=info.getKey();
    	String flag=info.getFlag();//0或1,0状态时,弹框提示。
    	String flagMsg=info.getFlagMsg();//flag=0时,提示消息msg
    	// Any flag other than "0" opens YLC11to5BetActivity with the entry's key and display name,
    	// but only if NetWorkUtil.checkNetworkState returns true; otherwise the tap does nothing.
    	if(flag.equals("0")){
    		DialogUtil.createOnlyShowMessageDialog(this, "温馨提示", "" + (TextUtils.isEmpty(flagMsg) ? "" : flagMsg),
            	 	"知道了").show();
    	}else{
    		Intent intent=new Intent(YLC11To5ListActivity.this,YLC11to5BetActivity.class);
    		intent.putExtra("lottery_type", lotteryType);
    		intent.putExtra("lottery_name", info.getShowName());
    		if( NetWorkUtil.checkNetworkState(this) ){
    			startActivity(intent);
    		}
    	}
    }
    private FlsdListView.OnDownRefreshListener refreshListener;
    
    protected void initData() {
		setTitleLeftButtonVisibility(true);
		if(lotteryData==null){
			lotteryData = new ArrayList<YLC11To5ListInfo>();
		}
		if(mAdapter==null){
			mAdapter= new YLC11To5ListAdapter(this,lotteryData);
			mListView.setAdapter(mAdapter);
		}
		mListView.downRefresh();
    }
    
    protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_right_xqlist:
				Intent intent=new Intent();
				intent.setClass(this, YLC11To5ListXqActivity.class);
				startActivity(intent);
				break;
		}
	}
    
    /**
     * 请求数据
     */
    private boolean isRefreshIng = false ;
    /**
     * isRefreshIng is true from the request until either callback runs, so setRemainTimeSecond
     * does not queue fetches while one is pending.
     */
    private void freshData() {
		TransactionHandler handler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int transactionId, int eventId, int status,
					Object extra) {
				isRefreshIng = false ;
				if (status == 0) {
					try {
						YLC11To5Lottery serlist = BaseJsonParser
								.parseJsonToBean(extra.toString(),
										YLC11To5Lottery.class);
						// Replaces the list reference, so the countdown in setRemainTimeSecond
						// walks the same new list the adapter was just given.
						lotteryData = serlist.getLottery();
						mAdapter.setData(lotteryData);
						mAdapter.notifyDataSetChanged();
						// Only one ticker is started; a new one is created only after onPause has
						// cleared mmTimerThread.
						if(mmTimerThread==null){
							mmTimerThread = new mTimerThread();
							new Thread(mmTimerThread).start();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A parse failure is reported as error 1, yet onComplete below still runs.
						// A non-zero status skips parsing and only completes the refresh.
						refreshListener.onError(1);
					}
				} 
				refreshListener.onComplete(true);
			}

			@Override
			public void handleError(int transactionId, int requestHashCode,
					int errorStatus, Object extra) {
				refreshListener.onError(errorStatus);
				isRefreshIng = false ;
			}
		};
		isRefreshIng = true ;
		getService().doGetYLC11To5(handler);
	}

    /**
     * 时时刷新剩余时间
     */
    private final int REFRESH_TIMER = 1 ;
    final Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REFRESH_TIMER: 
            	setRemainTimeSecond();
            	notifyDataSetChanged();
                break;
            
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 更新时间方法
     */
   public   void   setRemainTimeSecond(){
		// endTime is a decimal string decremented once per tick, so with one-second ticks "3"
		// becomes "2", then "1", then "0".
		for(int i=0;i<lotteryData.size();i++){
			YLC11To5ListInfo info=lotteryData.get(i);
			String endTime=info.getEndTime();
			long times=Long.parseLong(endTime);
			//如果times等于0了，就停止此Item项更新
			if(times<=0){
				if(!isRefreshIng){
					Thread mmrunnable = new Thread(){
						@Override
						public void run() {
							// Checked again because an earlier delayed check may have started a
							// fetch during the wait.
							if(!isRefreshIng){
								freshData();
							}
						}
					};
					// The Thread object is only used as a Runnable here; postDelayed runs it on
					// handler's thread and never starts it.
					handler.postDelayed(mmrunnable, 60*200) ;
				}
			}else{
				//如果times大于0，就--
				times--;
				info.setEndTime(times+"");
			}
		}
	}
    
    /**
     * mothod中只做一件事情，为防止多线程多次调
     * 用mAdapter.notifyDataSetChanged();做同步处理；
     */
    private void notifyDataSetChanged() {
        // Locks on the activity, so notifications from different callers do not overlap.
        synchronized (this) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    
    
    public  class mTimerThread  implements Runnable
    {
        @Override
        public void run() {
            while (!isShouldStop && mmTimerThread == this){
                 try {
                    Thread.sleep(1000);
                    // Checked again after the sleep, so a ticker stopped during its sleep posts no
                    // further tick.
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
    
  /*** 释放数据，清空内存。 */
	protected void onDestroy() {
		isShouldStop = true ;
		// Drops queued ticks and pending delayed fetch checks before the activity is torn down.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		if(mAdapter!=null){
			mAdapter.freeHoldList();
		}
	};
	
  /*** 释放线程。 */
	private void stopTimerThreadRunnable(){
		isShouldStop=true;
		// Clearing the field ends the old loop and lets the next successful fetch start a fresh
		// ticker.
		mmTimerThread = null ;
	}
    
   protected void onPause() {
	   super.onPause();
	   stopTimerThreadRunnable();
   };
	
	 protected void onResume() {
		 super.onResume();
		 freshData();
		 // Resetting the flag allows the ticker created in the fetch callback to keep running.
		 isShouldStop=false;
	 };
}
