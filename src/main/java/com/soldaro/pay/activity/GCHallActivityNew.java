/*
 * Shows the lottery purchase hall as either a full list or a category-filtered grid, and remembers
 * the chosen layout and category in preferences. Each resume sends a hall-data request; its
 * callback parses the entries into mAllShowList, rebuilds the grid subset, starts a one-second
 * countdown in list mode and reloads the current adapter. Countdown ticks go through the
 * main-thread handler, which lowers each entry's remaining seconds and schedules a new request
 * once an entry reaches zero. Tapping an entry goes through jumpToBetPanel, which picks the
 * betting screen from the lottery type.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.LotteryItemParser;
import com.soldaro.newlottery.data.LotteryRefreshInfo;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GCHallAdapter;
import com.soldaro.pay.adapter.GCHallNewGridAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BbsContentParser;
import com.soldaro.pay.view.SegmentControl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GCHallActivityNew extends BaseActivity implements SegmentControl.OnSegmentControlClickListener {

	/**
	 * Null until the first successful request replaces it with the parsed list.
	 */
	private List<LotteryInfo> mAllShowList;  //所有列表数据
	/**
	 * Holds the subset of mAllShowList picked by lastShowBtnIndex; the same list object is cleared
	 * and refilled in place.
	 */
	private List<LotteryInfo> mGridShowList; //网格展示的数据
	private ListView mListView;
	private Button btn_list,btn_grid;
	private SegmentControl segment_control;
	private LinearLayout zx_btns_layout;
	private GridView mGridView;
	/**
	 * Holds a GCHallAdapter in list mode or a GCHallNewGridAdapter in grid mode; the casts
	 * elsewhere depend on isListShow matching the adapter built last.
	 */
	private BaseAdapter mAdapter;
	private static final String TAG = "GCHallActivity";
	private final int REFRESH_TIMER = 1;
	/**
	 * Built on the main thread with the activity, so its tick messages and delayed refetches run
	 * on the UI thread.
	 */
	final Handler handler = new mHandler();
	private boolean isShouldStop = false;
	/**
	 * Volatile so the background loop sees it set to null or replaced; together with isShouldStop
	 * it ends the countdown loop.
	 */
	private volatile mTimerThread mmTimerThread = null;
	/**
	 * True while a hall request is in flight; the countdown checks it so refetches do not overlap.
	 */
	private boolean isRefreshIng = false;
	
	private static final String SHOW_LISTorGRID = "showListOrGrid";
	private boolean isListShow ;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		PalLog.d(TAG, "onCreate");
		setContentView(R.layout.gc_activity_new);
		initView();
	}

	/**
	 * Views must be looked up before initItemBottom runs, because initContentView uses btn_list,
	 * btn_grid, mListView, mGridView and zx_btns_layout.
	 */
	private void initView(){
		setCenterTitle("购彩大厅");
		((TextView)findViewById(com.telsaren.lottery.R.id.center_textview)).setText(R.string.hall_shop);
		((Button)findViewById(com.telsaren.lottery.R.id.left_button)).setOnClickListener(this);
		btn_list =(Button)findViewById(com.telsaren.lottery.R.id.btn_list);
		btn_list.setOnClickListener(this);
		btn_grid =(Button)findViewById(com.telsaren.lottery.R.id.btn_grid);
		btn_grid.setOnClickListener(this);
		mListView = (ListView) findViewById(com.telsaren.lottery.R.id.listview);
		mGridView = (GridView) findViewById(com.telsaren.lottery.R.id.gridview);
		zx_btns_layout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.zx_btns_layout);
		mGridShowList = new ArrayList<LotteryInfo>();
		ImageView iv_close = (ImageView) findViewById(com.telsaren.lottery.R.id.iv_close);
		iv_close.setOnClickListener(this);
		segment_control = (SegmentControl) findViewById(com.telsaren.lottery.R.id.segment_control);
		segment_control.setOnSegmentControlClickListener(this);
		initItemBottom();
	}

	/**
	 * Builds the intent from the lottery type, adding the period id for most types, and starts it
	 * from the given context.
	 */
	public static void jumpToBetPanel(Context context, LotteryInfo info){
		Intent intent = new Intent();
		final int type = info.getlotteryType();
		intent.putExtra("lottery_type", type);
		switch(type){
		case 8:
		case 9:
			intent.setClass(context, SscBettingActivity.class);
			intent.putExtra("periodId", info.getPeriodId());
			break;
		case 24:
			intent.setClass(context, ShiJieBeiBetWebView.class);
			break;
		case 29:
			intent.setClass(context, DcsfBetActivity.class);
			intent.putExtra("from", "GCHallActivity");
			break;
		case 31:
			intent.setClass(context, PokerBettingActivity.class);
			intent.putExtra("periodId", info.getPeriodId());
			break;
		case 35:
			intent.setClass(context, YLC11To5ListActivity.class);
			break;
		case 13:
		case 50:
			if(!TextUtils.isEmpty(info.getPlayType())){
				intent.putExtra("playType", info.getPlayType());
				intent.putExtra("use_to_danguan_type", info.getType());
			}
			// 继续执行，同样进入 BetMatchActivity
		case 12:
			intent.setClass(context, BetMatchActivity.class);
			break;
		case 38:
			// Case 38 replaces the intent, so the lottery_type extra set above is not carried;
			// users who are not logged in go to the login screen.
			if(((LotteryApplication)context.getApplicationContext()).getHasLogin()) {
				intent = new Intent(context, CustomizationProfesserActivity.class);
			}else{
				intent = new Intent(context, LoginActivity.class);
				intent.putExtra("fromTag", "mine_item_click");
			}
			break;
		case 39:
			intent.setClass(context, DcsfBetActivity2X1.class);
			intent.putExtra("from", "GCHallActivity");
			break;
		case 14:
		case 15:
			intent.setClass(context, BetMatchTwoActivity.class);
			intent.putExtra("periodId", info.getPeriodId());
			break;
		default :
			// Looks up a stored bet for this lottery type; if one exists, the user returns to
			// BetOkActivity with its play way.
			LotteryInfo item = CaipiaoDao.getInstance().getBettingNum(CaipiaoDao.getInstance().queryCursorByType(context, info.getlotteryType()));
			if(item != null){
				intent.setClass(context, BetOkActivity.class);
				int choice = item.getPlayWayType();
				// Merges play ways: 25 or 26 become 18, and 27 or 28 become 21. For example, 26
				// becomes 18 and then passes the second line unchanged, while 19 passes both
				// unchanged.
				choice = choice == 25 || choice == 26 ? 18 : choice;
				choice = choice == 27 || choice == 28 ? 21 : choice;
				intent.putExtra("playway_type", choice);
				//表示投注未完成或对注单修改过。
				intent.putExtra("to_bet", true);
			}else{
				// With no stored bet, the type checks choose the 11-to-5 screen, the K3 screen or
				// the general betting screen.
				if(BetItem.isGaoPinEl11to5(type))
					intent.setClass(context, Eleven5BettingActivity.class);
				else if(BetItem.isGaoPinK3(type))
					intent.setClass(context, K3BettingActivity.class);
				else 
					intent.setClass(context, BettingActivity.class);
			}

			intent.putExtra("periodId", info.getPeriodId());
			break;
		}
		context.startActivity(intent);

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PalLog.d(TAG, "onPause");
		// The countdown restarts only when a later successful request in list mode finds
		// mmTimerThread null.
		stopTimerThreadRunnable();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		PalLog.d(TAG, "onResume");
		// The request is async, so the adapter below is first built from the current mAllShowList,
		// which is null on the first resume; the callback fills it later through reloadAdapter.
		getData();
		isShouldStop = false;
		if (isListShow) initListViewAdapter();
		else{
			initGridViewAdapter();
		}
	}

	private void freshData(){
		TransactionHandler handler = new TransactionHandler(){
			@Override
			public void handleMessage(int reqType, int state, int type, Object data) {
				// Cleared on every response so countdown refetches can be scheduled again.
				isRefreshIng = false;
				// Only type 0 is handled as data; a JSON error while reading the worldclub banner
				// is logged and list parsing still goes ahead.
				if(type==0){
					try {
						JSONObject object=new JSONObject(data.toString());
						WorldClub clib=BbsContentParser.parseWorldClub(object.getString("worldclub"));
						initWorldClub(clib);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					LotteryRefreshInfo infoTemp = LotteryItemParser.parseLotteryItem3(data.toString(), GCHallActivityNew.this);
					if (infoTemp != null) {
						mAllShowList = infoTemp.infoList;
						if (!isListShow) {
							getShowListData();
						}
						// The countdown starts only in list mode and only when none is running.
						if (isListShow && mmTimerThread == null) {
							mmTimerThread = new mTimerThread();
							new Thread(mmTimerThread).start();
						}
						reloadAdapter();
					}
				}
				// The progress dialog is dismissed for every response type, including ones that
				// carry no data.
				dismissProgressDialog();
			}

			@Override
			public void handleError(int reqType, int state, int type, Object data) {
				dismissProgressDialog();
				isRefreshIng = false;
			}	} ;
		// Set before the request so the countdown does not schedule a second one meanwhile.
		isRefreshIng = true;
		getService().doGetGcHallData(handler);
	}

	private void getData() {
		showProgressDialog();
		freshData();

	}

	@Override
	protected void onDestroy() {
		isShouldStop = true;
		// Drops pending ticks and any delayed refetches posted by setRemainTimeSecond.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		// Picks the cast from isListShow, which matches the adapter built by the last mode switch
		// or resume.
		if (mAdapter != null) {
			if (isListShow){
				((GCHallAdapter)mAdapter).freeHoldList();
			}else{
				((GCHallNewGridAdapter)mAdapter).freeHoldList();
			}
		}
	}


	/**
	 * Sleeps one second, then sends a REFRESH_TIMER message; the loop ends once isShouldStop is
	 * set or mmTimerThread no longer points to this instance.
	 */
	public class mTimerThread implements Runnable{
		public void run(){
			while(!isShouldStop && mmTimerThread == this){
				try{
					Thread.sleep(1000);
					Message message = new Message();
					message.what = REFRESH_TIMER;
					handler.sendMessage(message);	
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}
	}
	class mHandler extends Handler{

		public mHandler(){
			super();
		}

		/**
		 * Each tick counts every entry down by one second, then redraws the current adapter.
		 */
		public void handleMessage(Message msg){
			if (msg.what ==REFRESH_TIMER){
				setRemainTimeSecond();
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Competitive sports types jclq, jczq and jcgj are skipped. Remaining time is stored as a
	 * string of seconds, so "3" becomes "2" on the next tick. At zero or below, a refetch is
	 * posted for 5000 ms later, or 300000 ms for dczc and dcsf; the value is in milliseconds, as
	 * postDelayed expects.
	 */
	public void setRemainTimeSecond(){
		for (int i =0; i < mAllShowList.size(); ++i){
			LotteryInfo info = mAllShowList.get(i);
			if ((info.getType().equals("jclq")) || (info.getType().equals("jczq")) || (info.getType().equals("jcgj"))){
				continue;
			}
			long remainSecond = Long.parseLong(info.getEndTimeSecond());
			if (remainSecond <=0){
				long updateDurationSecond = 5000;
				//dczc、dcsf 延后 300 秒再刷新
				if(info.getType().equals("dczc") || info.getType().equals("dcsf")){
					updateDurationSecond = 300000;
				}
				if (!isRefreshIng){
					// The Thread object only serves as a Runnable here; postDelayed runs it on the
					// handler's main thread, and the inner isRefreshIng check skips runs that fire
					// while a request is in flight.
					handler.postDelayed(new Thread(){

						public void run(){
							if (!isRefreshIng){
								freshData();
							}
						}
					}, updateDurationSecond );
				}
			}else {
				info.setEndTimeSecond(""+(remainSecond -1));
			}
		}
	}




	private void notifyDataSetChanged(){
		synchronized (this){
			if (mAdapter != null){
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	private void initWorldClub(final WorldClub worldClub){
        ImageView imgView = (ImageView) findViewById(com.telsaren.lottery.R.id.imgView);
      // The banner shows only when the flag is "1"; the image fetcher is sized from the view's
      // current width and height.
      if(worldClub!=null&&worldClub.getFlag().equals("1")){
          ImageFetcher mImageWorker = new ImageFetcher(this, imgView.getWidth(), imgView.getHeight());
          imgView.setBackgroundResource(R.drawable.my365_zhuanqu_item);
          mImageWorker.loadImage(worldClub.getPic(), imgView);
          imgView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  worldClub.doWhileClickedWorldClub(GCHallActivityNew.this);
              }
          });
          findViewById(com.telsaren.lottery.R.id.ll_title).setVisibility(View.VISIBLE);
     }else{
          ((RelativeLayout)findViewById(com.telsaren.lottery.R.id.ll_title)).setVisibility(View.GONE);
      }
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()){
		case com.telsaren.lottery.R.id.left_button:
			MainActivity ma = getMainHostActivity();
			if(ma != null){
				ma.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
			}
			onLeftButtonClick();
			break;
		// The four category buttons map to indices 0 to 3, which getShowListData reads as all, G,
		// J and S.
		case com.telsaren.lottery.R.id.zx_one_btn:
			lastShowBtnIndex = 0;
			setSelectBtn();
			break;
		case com.telsaren.lottery.R.id.zx_two_btn:
			lastShowBtnIndex = 1;
			setSelectBtn();
			break;
		case com.telsaren.lottery.R.id.zx_thr_btn:
			lastShowBtnIndex = 2;
			setSelectBtn();
			break;
		case com.telsaren.lottery.R.id.zx_four_btn:
			lastShowBtnIndex = 3;
			setSelectBtn();
			break;
		case com.telsaren.lottery.R.id.btn_list:
			// Tapping the layout that is already showing does nothing.
			if (isListShow) return;
			clickListChangeView();
			break;
		case com.telsaren.lottery.R.id.btn_grid:
			if(!isListShow) return;
			clickGridChangeView();
			break;
		case com.telsaren.lottery.R.id.iv_close:
			findViewById(com.telsaren.lottery.R.id.ll_title).setVisibility(View.GONE);
			break;
		default:
			super.onClick(view);
			break;
		}
	}
	//返回键与左上角返回按钮处理一致
	  @Override
	  public void onBackPressed() {
	      super.onBackPressed();
	      MainActivity ma = getMainHostActivity();
		  if(ma != null){
			  ma.setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
		  }
		  onLeftButtonClick();
	  }
	
	//list样式选择处理
	private void clickListChangeView(){
		// Switching to list mode fetches again so the callback can start the countdown, since
		// isShouldStop has just been cleared.
		isListShow = true;
		isShouldStop = false;
		PreferencesSaver.setBooleanAttr(this, SHOW_LISTorGRID, true);
		btn_grid.setBackgroundResource(R.drawable.gc_new_grid_nor);
		btn_list.setBackgroundResource(R.drawable.gc_new_list_pre);
		mListView.setVisibility(View.VISIBLE);
		mGridView.setVisibility(View.GONE);
		zx_btns_layout.setVisibility(View.GONE);
		initListViewAdapter();
		//切换到list布局后重新刷新数据
		getData();
	}

	//grid样式选择处理
	private void clickGridChangeView(){
		isListShow  = false;
		// The countdown runs only in list mode, so it is stopped before the grid is shown.
		stopTimerThreadRunnable();
		PreferencesSaver.setBooleanAttr(this, SHOW_LISTorGRID, isListShow);
		btn_grid.setBackgroundResource(R.drawable.gc_new_grid_pre);
		btn_list.setBackgroundResource(R.drawable.gc_new_list_nor);
		mListView.setVisibility(View.GONE);
		mGridView.setVisibility(View.VISIBLE);
		zx_btns_layout.setVisibility(View.VISIBLE);
		initGridViewAdapter();
	}


	/**
	 * The loop sees these flags only after its current one-second sleep, so one more tick can
	 * still arrive.
	 */
	private void stopTimerThreadRunnable(){
		isShouldStop = true;
		mmTimerThread = null;
	}

	/**
	 * Items whose flag is "0" show their flagMsg in a dialog instead of opening a bet screen.
	 */
	private void initListViewAdapter() {
		mAdapter = new GCHallAdapter(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int pos,
					long id) {
				LotteryInfo info = (LotteryInfo) adapter.getAdapter().getItem(pos);
				String flag = info.getFlag();
				String flagMsg = info.getFlagMsg();
				if(flag.equals("0")){
					DialogUtil.createOnlyShowMessageDialog(GCHallActivityNew.this, "温馨提示", flagMsg+"", "知道了").show();
				}else{
					jumpToBetPanel(GCHallActivityNew.this, info);
				}

			}
		});
		((GCHallAdapter)mAdapter).setData(mAllShowList);
		mListView.setAdapter(mAdapter);
		
	}

	private void initGridViewAdapter() {
		mAdapter = new GCHallNewGridAdapter(this);
		// Rebuilds the grid subset from the current category before the adapter gets it.
		getShowListData(); 
		((GCHallNewGridAdapter)mAdapter).setData(mGridShowList);
		mGridView.setAdapter(mAdapter);

	}

	private void reloadAdapter() {
		if (isListShow)
			((GCHallAdapter)mAdapter).setData(mAllShowList);
		else
			((GCHallNewGridAdapter)mAdapter).setData(mGridShowList);
		notifyDataSetChanged();
	}

	private List<ImageButton> itemBottomList;
	private int lastShowBtnIndex; 
	private ImageButton mLastBtn;
	private static final String SHOW_ITEM_BOTTOM = "showItemBottom" ;

	/**
	 * 按照当前选中的分类过滤网格展示数据
	 */
	private void getShowListData(){
		// Filters by category, ignoring case: index 0 copies everything, 1 keeps "G", 2 keeps "J"
		// and 3 keeps "S". Any other index leaves the grid list as it was.
		if(mAllShowList == null)return;
		switch (lastShowBtnIndex){
		case 3:
			mGridShowList.clear();
			for (int i =0; i < mAllShowList.size(); ++i){
				LotteryInfo info = mAllShowList.get(i);
				if (info.getCategory().equalsIgnoreCase("S")){
					mGridShowList.add(info);
				}
			}
			break;
		case 2:
			mGridShowList.clear();
			for (int i =0; i < mAllShowList.size(); ++i){
				LotteryInfo info = mAllShowList.get(i);
				if (info.getCategory().equalsIgnoreCase("J")){
					mGridShowList.add(info);
				}
			}
			break;
		case 1: 
			mGridShowList.clear();
			for (int i =0; i < mAllShowList.size(); ++i){
				LotteryInfo info = mAllShowList.get(i);
				if (info.getCategory().equalsIgnoreCase("G")){
					mGridShowList.add(info);
				}
			}
			break;
			
		case 0:
			mGridShowList.clear();
			mGridShowList.addAll(mAllShowList);
			break;
		}
	}
	//按钮处理 
	private void setSelectBtn(){
		// The index is saved even when the same button is tapped again; the early return only
		// skips the redraw.
		PreferencesSaver.setIntAttr(this, SHOW_ITEM_BOTTOM, lastShowBtnIndex);

		View view = itemBottomList.get(lastShowBtnIndex);
		if(view.equals(mLastBtn)) return;

		// Gives the old button the unselected color and the new one the selected color, then
		// refreshes whichever adapter is active.
		resetBtns(mLastBtn);
		ImageButton tempBtn = (ImageButton)view;
		tempBtn.setBackgroundColor(0xffff5908);
		mLastBtn = tempBtn;
		if (isListShow)
		((GCHallAdapter)mAdapter).setData(mAllShowList);
		else {
         getShowListData();
		 ((GCHallNewGridAdapter)mAdapter).setData(mGridShowList);
		}
		notifyDataSetChanged();

	}

	private void resetBtns(ImageButton view){
		view.setBackgroundColor(0xcc000000);
	}
	//按钮一些属性
	private void initItemBottom(){
		// Reads the saved category and layout, and a negative saved index is clamped to 0 before
		// it selects a button from itemBottomList.
		lastShowBtnIndex =  PreferencesSaver.getIntAttr(this, SHOW_ITEM_BOTTOM);
		isListShow =  PreferencesSaver.getBooleanAttr(this, SHOW_LISTorGRID);
		initContentView();
		lastShowBtnIndex = (lastShowBtnIndex < 0) ?0: lastShowBtnIndex;
		itemBottomList = new ArrayList<ImageButton>();
		initImageButton(com.telsaren.lottery.R.id.zx_one_btn);
		initImageButton(com.telsaren.lottery.R.id.zx_two_btn);
		initImageButton(com.telsaren.lottery.R.id.zx_thr_btn);
		initImageButton(com.telsaren.lottery.R.id.zx_four_btn);
		mLastBtn = itemBottomList.get(lastShowBtnIndex);
		mLastBtn.setBackgroundColor(0xffff5908);
	}

	/**
	 * The order of the calls above sets each button's index in itemBottomList, which must match
	 * the click cases and getShowListData.
	 */
	private void initImageButton(int btnId){
		ImageButton zxBtn = (ImageButton)findViewById(btnId);
		zxBtn.setOnClickListener(this);
		itemBottomList.add(zxBtn);
		resetBtns(zxBtn);
	}

	/**
	 * Only the button for the active layout gets its selected background here; the other keeps the
	 * drawable it has in the layout.
	 */
	private void initContentView() {

		if (isListShow){
			btn_list.setBackgroundResource(R.drawable.gc_new_list_pre);
			mListView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
			zx_btns_layout.setVisibility(View.GONE);
		}else if (!isListShow){
			btn_grid.setBackgroundResource(R.drawable.gc_new_grid_pre);
			mListView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
			zx_btns_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSegmentControlClick(int index) {
		lastShowBtnIndex = index;
		getShowListData();
		((GCHallNewGridAdapter)mAdapter).setData(mGridShowList);
		notifyDataSetChanged();
	}

}
