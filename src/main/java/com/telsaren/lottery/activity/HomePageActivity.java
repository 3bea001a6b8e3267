/*
 * Shows the lottery home screen and keeps it current. After the base class's setup hooks run,
 * initData renders any cached home data from storage, then starts RefreshManage, which calls
 * getData at once and every ten minutes. getData asks the service for fresh data, caches the reply
 * and renders it with its server-only parts: the draw panel, shared global objects and a pop-up
 * dialog. setView, onResume and newDataToShowPopDialog share popDialog, hasShowPopDialog and
 * isStop to decide when the pop-up may appear. The image carousel and rolling list are paused in
 * onPause, resumed in onResume, and stopped by onStop and by each render.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BangDanAdapter;
import com.telsaren.lottery.adapter.HomePageImageAdapter;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.KjPanel;
import com.telsaren.lottery.view.LunBoViewPager;
import com.telsaren.lottery.view.ScrollLayout;
import com.telsaren.lottery.view.widget.MyAutoCycleRollingListView;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.BangDanItemInfo;
import com.telsaren.newlottery.serializable.Financial;
import com.telsaren.newlottery.serializable.HomePagePopDialog;
import com.telsaren.newlottery.serializable.IndexInfo;
import com.telsaren.newlottery.serializable.KjItem;
import com.telsaren.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.telsaren.newlottery.serializable.Leitaisai;
import com.telsaren.newlottery.serializable.LunBoItemInfo;
import com.telsaren.newlottery.serializable.WorldClub;
import com.telsaren.newlottery.tools.GlobleAlertDialogTool;
import com.telsaren.newlottery.tools.KuaiJieFeatureManager;
import com.telsaren.newlottery.util.FileUtil;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 首页
 */
public class HomePageActivity extends SubBaseActivity {
    private static final String TAG = "HomePageActivity";
    public static final String WORLDCLUB = "worldclub";
    public static final String FINANCIAL = "financial";
    public static final String LEITAISAI = "leitaisai";
    /**
     * 刷新管理器
     */
    private RefreshManage refreshManager;
    /**
     *广告图片数据适配器
     */
    private HomePageImageAdapter mImageAdapter;
    
    /**
     * Built once in initLubBoPic and reused on later renders, wrapping the same mImageAdapter.
     */
    private LunBoViewPager.ImagesPageAdapter pageAdapter;
    /**帮单信息列表**/
    private ArrayList<BangDanItemInfo> bangDanInfo;
    private ImageView new_message_icon_iv;
    /**
     *广告图片
     */
    private LunBoViewPager imageViewPager;
    /**轮播指示点容器 */
    private LinearLayout ll_desc;

    /**
     * Last carousel page reported by the pager's screen-change callback; it drives which indicator
     * dot is enabled.
     */
    private int currentImageIndex;
    /**
     * 帮单滚动列表
     */
    private MyAutoCycleRollingListView roll_listView;
    private BangDanAdapter bangDanAdapter;
    
    private ViewGroup ssq_kj_panel;
    private KjPanel ssqkjPanel;
    
    private LinearLayout kuaiJieItem_ll;
    public KuaiJieFeatureManager kuaiJieFeatureManager;
    
    /**
     * True until the first getData call, so the progress dialog appears only for the first server
     * request and not on timer refreshes.
     */
    private boolean isFirstAskServer = true;
    private Button bt_gc, bt_bfzb, bt_shuoshuo;
    /**
     * Loads the saved shortcut list from preferences and hands it with its container to a
     * KuaiJieFeatureManager, which the activity later refreshes in place.
     */
    private void initViewKuaijiecaizhong(){
        KuaiJieFeatureManager.initImageMap();

        ArrayList<KuaiJieCaiZhongInfo> list = PreferencesSaver.readKuaiJieItemSetting(this);
        kuaiJieItem_ll = (LinearLayout) findViewById(R.id.kuaiJieItem_ll);
        kuaiJieFeatureManager = new KuaiJieFeatureManager(this, kuaiJieItem_ll, list);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 8 rereads the saved shortcut settings and pushes them into the
        // existing manager instead of building a new one.
        if(requestCode == 8){
            ArrayList<KuaiJieCaiZhongInfo> list = PreferencesSaver.readKuaiJieItemSetting(this);
            kuaiJieFeatureManager.setData(list);
            kuaiJieFeatureManager.notifyDataSetChanged();
        }
    }
    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        setContentView(R.layout.home_page_activity);
    }

    @Override
    protected void findView() {
        ssq_kj_panel = (ViewGroup) findViewById(R.id.ssq_kj_panel);
        ssqkjPanel = new KjPanel(this, ssq_kj_panel);

        bt_gc = (Button) findViewById(R.id.bt_gc);
        bt_bfzb = (Button) findViewById(R.id.bt_bfzb);
        bt_shuoshuo = (Button) findViewById(R.id.bt_shuoshuo);
        new_message_icon_iv = (ImageView)findViewById(R.id.new_message_icon_iv);
        findViewById(R.id.ll_item_bangdan).setOnClickListener(this);
        findViewById(R.id.ll_hp_bottom_item2).setOnClickListener(this);
        
        imageViewPager = (LunBoViewPager) findViewById(R.id.imagePager);
        // The pager's height may not be final on the first layout pass, so the value is recomputed
        // on each pass.
        imageViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        	int count = 0;
			
			@Override
			public void onGlobalLayout() {
				// Adds 6 to the measured pager height, e.g. 300 becomes 306, and stores it in a
				// static field on ScrollLayout.
				ScrollLayout.Y_UN_SCROLL = imageViewPager.getMeasuredHeight() + 3 * 2;
				++count;
				// count is 7 on the seventh pass, so the listener handles seven layouts and then
				// removes itself.
				if(count > 6){
					imageViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
        ll_desc = (LinearLayout) findViewById(R.id.ll_desc);
        roll_listView = (MyAutoCycleRollingListView) findViewById(R.id.roll_listView);
        initViewKuaijiecaizhong();
    }

    @Override
    protected void setListener() {
        bt_gc.setOnClickListener(this);
        bt_bfzb.setOnClickListener(this);
        bt_shuoshuo.setOnClickListener(this);
    }
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the unread badge reflects counts that changed while another
		// screen was shown.
		setShuohuoBackground();
		if(imageViewPager!=null){
			imageViewPager.reStartLoop();
		}
		if(roll_listView!=null){
			roll_listView.restartRoll();
		}
		// Cleared here so a server reply arriving while visible may show the pop-up; onStop sets
		// it again.
		isStop = false;
		
		// Catches a pop-up that newDataToShowPopDialog skipped while the screen was stopped or
		// another tab was selected. It is skipped when the saved pop-up id equals this dialog's
		// task id.
		if(!hasShowPopDialog && popDialog!=null && popDialog.getFlag()!=null && popDialog.getFlag().equals("1")){
			String str = PreferencesSaver.getStringAttr(this, "KEY_HOMEPAGE_POPDIALOG_ID");
			if(str!=null && str.equals(popDialog.getTaskId())){
				return;
			}
			GlobleAlertDialogTool.getInstance().homePageActivityPopDialog(this, popDialog);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 // 暂停自动轮询
        if (imageViewPager != null && imageViewPager.isLooping()) {
        	imageViewPager.pauseLoop();
        }
        if(roll_listView!=null && roll_listView.isScrolling()){
        	// 暂停滚动
     		roll_listView.pauseRoll();
        }
	}
	
	
	/**
	 * Adds the unread counts of five message-center categories; any positive total shows the
	 * badge, e.g. 0 + 2 + 0 + 0 + 0 = 2 makes it visible, and a total of 0 hides it.
	 */
	public void setShuohuoBackground() {
		MsgCenterMgr mgr = MsgCenterMgr.getMsgCenterMgr();
		int kBloteryNum = mgr.getMsgIconNum(102);
		int kFriendNum = mgr.getMsgIconNum(105);
		int kLeagueNum = mgr.getMsgIconNum(106);
		int kTribeNum = mgr.getMsgIconNum(103);
		int kOtherNum = mgr.getMsgIconNum(101);
		if (kBloteryNum + kFriendNum + kLeagueNum + kTribeNum + kOtherNum > 0) {
			setShuohuoBackground(true);
		} else {
			setShuohuoBackground(false);
		}
	}

	private void setShuohuoBackground(boolean show) {
		if (show) {
			new_message_icon_iv.setVisibility(View.VISIBLE);
		} else {
			new_message_icon_iv.setVisibility(View.GONE);
		}
	}
    @Override
    protected void initData() {
    	// Cached data renders first so the screen has content before the network reply;
    	// readCacheData's callback then starts the refresh timer.
    	MyLottery365MoreActivity.checkVersion(this,false);//检查更新
    	readCacheData();
    	GlobleAlertDialogTool.getInstance().showFangChenMiAlertDialog();
    }
    private void readCacheData(){
    	TransactionHandler listener = new TransactionHandler() {
			
			@Override
			public void handleMessage(int what, int insId, int flag, Object data) {
				// A parse failure is only logged; control still falls through so polling starts.
				try {
					IndexInfo indexInfo = new IndexInfo().parse(data.toString());
					setView(indexInfo,false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				refreshManager = new RefreshManage();
		    	refreshManager.startRefresh();
			}
			
			@Override
			public void handleError(int what, int insId, int flag, Object data) {
				// The timer starts even when no cache could be read, so the first server request
				// is never skipped.
				refreshManager = new RefreshManage();
		    	refreshManager.startRefresh();
			}
		};
		FileUtil.readHpCacheDataFromSdCard(listener);
    }
    private void getData() {
    	TransactionHandler listener = new TransactionHandler() {
			
			@Override
			public void handleMessage(int what, int insId, int flag, Object data) {
				dismissProgressDialog();
				// Any non-zero flag ends the request after the progress dialog is dismissed:
				// nothing is cached or rendered.
				if(flag != 0){
					return;
				}
				// The raw reply is cached before parsing, so text that fails to parse is still
				// written and will be read back on the next start.
				FileUtil.writeHpCacheDataToSdCard(data.toString());
				try {
					IndexInfo indexInfo = new IndexInfo().parse(data.toString());
					setView(indexInfo,true);
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			
			@Override
			public void handleError(int what, int insId, int flag, Object data) {
				dismissProgressDialog();
			}
		};
		if(isFirstAskServer){
			showProgressDialog();
		}
		isFirstAskServer = false;
		
		
		// With no pop-up known yet, an empty task id and timestamp and flag "0" are sent. Flag
		// becomes "1" only when the saved pop-up id matches the current dialog's task id.
		String flag = "0";
		String taskId = "";
		String timestamp = "";
		if(popDialog != null){
			String str = PreferencesSaver.getStringAttr(this, "KEY_HOMEPAGE_POPDIALOG_ID");
			if(str!=null && str.equals(popDialog.getTaskId())){
				flag = "1";
			}
			taskId = popDialog.getTaskId();
			timestamp = popDialog.getTimestamp();
		}
    	getService().doGetHomePageInfo(listener, taskId, timestamp, flag);
    }
    protected void setView(IndexInfo indexInfo, boolean isFromServer) {
    	// Each render re-arms the pop-up check so the dialog may show again for new data.
    	hasShowPopDialog = false;
    	clean();
        ArrayList<LunBoItemInfo> lubbo_data = indexInfo.getLunBoItemInfoList();
        // The dots must be rebuilt before initLubBoPic, which selects dot 0 on the new
        // LunBoPoints.
        lunBoPoints = new LunBoPoints(lubbo_data.size());
        initLubBoPic(lubbo_data);
        
        popDialog = indexInfo.getPopDialog();
        // Cached data refreshes only the carousel and rolling list; the draw panel, global objects
        // and pop-up come only from a server reply.
        if(isFromServer){
        	ArrayList<KjItem> kjItemInfoList = indexInfo.getKjItemInfo();
        	ssqkjPanel.setData(kjItemInfoList);
        	
        	newDataToShow(indexInfo);
        	
        	newDataToShowPopDialog();
        }
        
        bangDanInfo = indexInfo.getBangDanItemInfo();
        // A new adapter is built on each render and the list's rolling is restarted, since clean()
        // stopped it.
        bangDanAdapter = new BangDanAdapter(this, bangDanInfo);
        roll_listView.setAdapter(bangDanAdapter);
        roll_listView.startRoll();
    }
    
    /**
     * Holds the pop-up from the last render; getData reads it to build its request parameters, and
     * onResume reads it to show a pending dialog.
     */
    HomePagePopDialog popDialog;
    private boolean hasShowPopDialog;
	private boolean isStop;
    
    private void newDataToShowPopDialog(){
    	// hasShowPopDialog stays false here, so onResume can show the dialog when the user
    	// returns.
    	if(MainActivity.oldSelectedTab != 0 || isStop){
			hasShowPopDialog = false;
			return;
    	}
    	
    	if(popDialog!=null && popDialog.getFlag()!=null && popDialog.getFlag().equals("1")){
			String str = PreferencesSaver.getStringAttr(this, "KEY_HOMEPAGE_POPDIALOG_ID");
			if(str!=null && str.equals(popDialog.getTaskId())){
				return;
			}
			// Set before showing so onResume does not show the same dialog a second time.
			hasShowPopDialog = true;
			GlobleAlertDialogTool.getInstance().homePageActivityPopDialog(this, popDialog);
		}
    }
    
    private void newDataToShow(IndexInfo indexInfo){
    	// The three objects are stored in GlobalContainer under the public keys above.
    	// getFinancial is expected to return non-null, since needDisplay is called on it.
    	WorldClub worldClub = indexInfo.getWorldClub();//数据是从服务器来的
		GlobalContainer.getInstance().putParam(WORLDCLUB, worldClub);
		
		Financial financial = indexInfo.getFinancial();
		GlobalContainer.getInstance().putParam(FINANCIAL, financial);
		if(financial.needDisplay()){
			// A broadcast with this action goes out only when the financial data asks to be
			// displayed.
			Intent intent = new Intent("IVYINGJING_CHANGE_BROADCAST");
			sendBroadcast(intent);
		}
		
		
		Leitaisai leitaisai = indexInfo.getLeitaisai();
		GlobalContainer.getInstance().putParam(LEITAISAI, leitaisai);
    }
    
    private void initLubBoPic(ArrayList<LunBoItemInfo> lubbo_data) {
    	// The adapters are created once and then reused, with setData swapping in the new list.
    	if(mImageAdapter == null){
    		 mImageAdapter = new HomePageImageAdapter(this, lubbo_data);
    	}
    	mImageAdapter.setData(lubbo_data);
    	
    	if(pageAdapter == null){
    		pageAdapter = imageViewPager.new ImagesPageAdapter(mImageAdapter);
    	}
    	
    	// Old child views are removed before the adapter is set so pages from an earlier render do
    	// not remain.
    	imageViewPager.removeAllViews();
    	imageViewPager.setAdapter(pageAdapter);
        imageViewPager.startLoop();
        imageViewPager.setOnScreenChangeListener(new LunBoViewPager.OnScreenChangeListener() {
			@Override
			public void onScreenChange(int currentIndex) {
				currentImageIndex = currentIndex;
				lunBoPoints.setItemSelected(currentImageIndex);
			}
		});
        // The first page starts selected, since no screen-change event has fired yet.
        lunBoPoints.setItemSelected(0);
    }

    @Override
    protected void onClickEvent(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.bt_gc:
                intent.setClass(this, GCHallActivityNew.class);
                startActivity(intent);
                break;
            case R.id.bt_bfzb:
                intent.setClass(this, BFZBActivity.class);
                startActivity(intent);
                break;
            // This destination opens only when checkToLogin passes.
            case R.id.bt_profit_warning:
                if (checkToLogin()) {
                    intent.setClass(this, YingJingActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_hp_bottom_item2:
                intent.setClass(this, YLC11To5ListActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_shuoshuo:
                intent.setClass(this, BBSActivityNew.class);
                startActivity(intent);
                break;
            case R.id.ll_item_bangdan:
            	intent.setClass(this, JiangzhuangqiangActivity.class);
            	startActivity(intent);
            	break;
        }
    }
    
    @Override
    protected void onDestroy() {
    	// The timer is cancelled before the base teardown so no further getData calls reach a
    	// destroyed activity.
    	if (refreshManager != null) {
    		refreshManager.stopRefresh();
    	}
    	super.onDestroy();
    }

    @Override
    protected void onStop() {
    	// Loops are stopped rather than paused here; onResume restarts them with reStartLoop and
    	// restartRoll.
    	clean();
    	isStop = true;
    	super.onStop();
    }
    
    private void clean(){
    	// Each stop call is guarded by isLooping or isScrolling, so clean() can run on every
    	// render and on onStop without checking state first.
    	if (imageViewPager != null && imageViewPager.isLooping()) {
    		imageViewPager.stopLoop();
        }
    	if(roll_listView!=null && roll_listView.isScrolling()){
    		roll_listView.stopRoll();
        }
    }
	
	/**
     * 轮播图指示点
     */
    class LunBoPoints {
        /**
         * Always non-null after construction, so setItemSelected can loop over it even when no
         * dots were built.
         */
        ArrayList<View> points = null;

        public LunBoPoints(int count) {
            points = new ArrayList<View>();
            // With zero or one item no points are built.
            // setItemSelected then has nothing to change.
            ll_desc.removeAllViews();
            if (count <= 1) {
                return;
            }
            points = new ArrayList<View>();

            // Size and margins are raw pixels.
            for (int i = 0; i < count; i++) {
                // Example: a count of 3 gives three 8 by 8 dots, the second and third each with a
                // left margin of 7.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
                params.weight = 1;
                ImageView iv_point = new ImageView(HomePageActivity.this);
                if (i != 0) {
                    // 不是第一个点
                    params.setMargins(7, 0, 0, 0);
                }
                iv_point.setLayoutParams(params);
                iv_point.setBackgroundResource(R.drawable.point_bg);
                points.add(iv_point);
                ll_desc.addView(iv_point);
            }
        }

        public void setItemSelected(int index) {
            // Enables only the dot at index and disables the rest; an index outside 0 to size
            // minus 1 disables every dot.
            for (int i = 0; i < points.size(); i++) {
                if (i == index) {
                    points.get(i).setEnabled(true);
                } else {
                    points.get(i).setEnabled(false);
                }
            }
        }
    }
    private LunBoPoints lunBoPoints;

    /**
     * Polls the server on a Timer; each tick is routed through a Handler, so getData runs on the
     * looper of the thread that built this object rather than on the Timer thread.
     */
    class RefreshManage {
        Timer timer;
        TimerTask task;
        boolean isCancle;

        public RefreshManage() {
        }

        /**
         * The message content is ignored; any message triggers a refresh.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                doRefresh();
            }
        };

        private void doRefresh() {
            getData();
        }

        public void startRefresh() {
            timer = new Timer();
            // The task posts a message only while isCancle is false.
            task = new TimerTask() {

                @Override
                public void run() {
                    if (!isCancle) {
                        handler.sendEmptyMessage(0);
                    }
                }
            };
            // 每10分钟刷新一次
            timer.schedule(task, 1000 * 0, 10 * 60 * 1000);
        }

        /**
         * Cancels both the Timer and its task and clears the fields, so a second call finds nulls
         * and does nothing.
         */
        public void stopRefresh() {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        public boolean isStop() {
            // True before startRefresh and after stopRefresh, since both leave task null.
            return task == null;
        }
    }
}
