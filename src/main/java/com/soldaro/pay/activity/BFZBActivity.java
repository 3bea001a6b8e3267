/*
 * Shows live scores for three football lottery types and for basketball, each in a normal mode and
 * a followed-matches mode. The intent extra or the title popup picks the mode by setting the flags
 * IsLQZB and IsLQShouCang, the lottery key and code, and which header panels are visible. Every
 * list load goes through the list's pull-down listener, which picks one of three loaders from
 * those flags. Each loader pauses the background pollers, replaces the adapter with freshly parsed
 * data, and resumes the pollers in its callback. The pollers then compare new scores against the
 * displayed list, so goals and score changes can be marked, with an optional sound.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.client.ListWheelAdapter;
import com.soldaro.newlottery.data.BfzbInfo;
import com.soldaro.newlottery.data.LQBfzbInfo;
import com.soldaro.newlottery.data.LQBfzbItemInfo;
import com.soldaro.newlottery.data.MatchParser;
import com.soldaro.newlottery.data.ShouCangMatchsInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BFMatchEventInfo;
import com.soldaro.newlottery.serializable.BfzbItemInfo;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SoundManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BFZBListAdapter;
import com.soldaro.pay.adapter.LQBFZBListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.wheelview.WheelView;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class BFZBActivity extends SubBaseActivity implements CompoundButton.OnCheckedChangeListener,
PlayWayView.IPlayWayChangeCallBack{
	
	/**
	 * Intent extra key read in initData. Its int value, 0 when absent, is both the starting mode
	 * and an index into names, so it must stay within 0 to 5.
	 */
	static public  String DEFAULT_SELECT_POSITION = "defaultSelectPosition";
	
	/**
	 * Side label that chcek passes through handleGoalEvent to the adapter, telling it which team's
	 * score rose.
	 */
	public static final String TYPE_HOST = "HOST";
	public static final String TYPE_GUEST = "GUEST";
	private PopupWindow mPop;
	private String[] names;//保存下拉框的名称
	private SoundManager soundManager;
	private JQEventManager eventManager;
	private MainDataRefreshManager mainDataRefreshManager;
	/**
	 * When true, handleGoalEvent plays no sound. It is loaded from and saved to the preference key
	 * in initSoundControl, and the stored boolean is this same flag.
	 */
	private boolean hasNoVoice;//是否有声音
	
	/**
	 * Period picker. It is filled from mPeriodsList in showWheelView and read by the confirm
	 * button.
	 */
	private WheelView wheelview;
	private TextView mConfirmBtn;
	private TextView mCancelBtn;
	private RelativeLayout wheelLayout;
	/**
	 * Lottery code sent with football score requests. initData and playWayChange pair it with
	 * mSelLottery as "6"/jczq, "1"/sfzc and "5"/dczc. Starting at positions 3, 4 or 5 leaves it at
	 * its initial null.
	 */
	private String mCurLottery;// 6 -JCZQ 1 - SFZC 5-DCZC
	private String mSelLottery = "jczq";
	/**
	 * Period strings offered in the wheel. mHandler fills it for football, and GetJCLQMatchInfo
	 * fills it for basketball.
	 */
	private ArrayList<String> mPeriodsList;
	private TextView period_tv;
	/**
	 * The four filter toggles. initTogBtns rewrites their view ids to 0..3, so a toggle's id
	 * equals the matching TAG_ constant. Index 2 is made visible only in basketball mode.
	 */
	private ToggleButton[] select_togBtns = new ToggleButton[4];
	private LinearLayout head_menu_panel1;
	private LinearLayout head_menu_panel2;
	private RelativeLayout rl_bfzb_sszb; //实时直播
	private RelativeLayout rl_bfzb_sszb2; //实时直播
	private ImageView iv_bfzb_sszb; //实时直播
	private ImageView iv_bfzb_sszb2; //实时直播
	
	/**
	 * Decides what mHandler does with a new period list: true loads the matches via downRefresh,
	 * false opens the wheel. A period_tv click sets it false, and the football branch of
	 * playWayChange sets it back to true.
	 */
	private boolean mPeriodClickLoad = true;
	private ImageButton rightImageButton;
	private ShouCangHeadMenuView shouCangHeadMenuView;
	private PlayWayView mPlayWayView;
	private LinearLayout secret_panel;
	private LinearLayout sfzc_panel;
	private SFZCTitleResultPanel sfzcResultPanel;
	
	private FlsdListView listView; //比分列表
	/**
	 * Complete football match list from the last sendPeriodRequest. Each response replaces the
	 * whole list, and getDataFromListByTag filters it for display.
	 */
	private ArrayList<BfzbItemInfo> list; //足彩数据列表
	private LQBFZBListAdapter lqAdapter;//篮球适配器
	private BFZBListAdapter mAdapter;//足彩适配器
	
	//篮球数据
	private ArrayList<LQBfzbItemInfo> lqcurrentAdapterDataList;//篮球数据列表当前的数据
	/**
	 * Football rows currently handed to mAdapter. Goal events are located by index in this list
	 * and the same index is passed to the adapter, so both must refer to the same list.
	 */
	private ArrayList<BfzbItemInfo> currentAdapterDataList;//足彩数据列表当前的数据
	/**
	 * These values double as the filter toggle ids, so onCheckedChanged can store a toggle id
	 * directly as currentTag.
	 */
	private final int TAG_ALL = 0;
	private final int TAG_SAIZHONG =1;
	private final int TAG_DAISAI = 2;
	private final int TAG_WANSAI = 3;
	private int currentTag = TAG_ALL;
	/**
	 * Period as displayed, which may contain dashes. Dashes are removed before football requests.
	 * An empty value means none has been chosen yet: setPeriod then takes the first offered
	 * period, and GetJCLQMatchInfo takes the server's CurrentDate.
	 */
	private String mCurrentPeriod = "";
	private FlsdListView.OnDownRefreshListener downRefreshListener;
	private boolean isWheelViewShowing = false;
	//篮球数据
	ArrayList<LQBfzbItemInfo> lqbfiteminfo = new ArrayList<LQBfzbItemInfo>(); // 篮球列表
	/**
	 * Last chooser position applied. playWayChange restores the selector and title to it when the
	 * login check for position 3 or 5 fails.
	 */
	private int SelectIndex;
	private boolean IsLQZB = false;//是否显示的是篮球直播
	private boolean IsLQShouCang = false; //是否是篮球直播的收藏
	private LQBFEventManager lqEventManager;
	/**
	 * Pending task that clears basketball score highlights. It is kept so checkLQMatchEvent can
	 * cancel an older task before RefreshBiFenBG schedules a new one. Both run on handler, which
	 * is created on the activity's thread.
	 */
	private Runnable runnable;
	private Handler handler = new Handler();
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.match_live_activity);
	}

	@Override
	protected void findView() {
		// The toggles are fetched first. Their ids are overwritten with 0..3, so later code must
		// not look them up by their resource ids.
		initSelectTogPanel();
		
		period_tv = (TextView) findViewById(com.telsaren.lottery.R.id.period_tv);
		period_tv.setOnClickListener(this);
		//外层的线性布局
		head_menu_panel1 = (LinearLayout)findViewById(com.telsaren.lottery.R.id.head_menu_panel1);
		head_menu_panel2 = (LinearLayout)findViewById(com.telsaren.lottery.R.id.head_menu_panel2);
		
		rl_bfzb_sszb = (RelativeLayout)findViewById(com.telsaren.lottery.R.id.rl_bfzb_sszb);
		rl_bfzb_sszb2 = (RelativeLayout)findViewById(com.telsaren.lottery.R.id.rl_bfzb_sszb2);
		iv_bfzb_sszb = (ImageView)findViewById(com.telsaren.lottery.R.id.iv_bfzb_sszb);
		iv_bfzb_sszb2 = (ImageView)findViewById(com.telsaren.lottery.R.id.iv_bfzb_sszb2);
		
		// The constructor looks up the three followed-lottery toggles in the activity layout and
		// rewrites their ids to 0..2.
		shouCangHeadMenuView = new ShouCangHeadMenuView(head_menu_panel2);
		//竞彩的秘密面板
		secret_panel = (LinearLayout)findViewById(com.telsaren.lottery.R.id.secret_panel);
		//胜负彩的结果面板
		sfzc_panel = (LinearLayout)findViewById(com.telsaren.lottery.R.id.sfzc_panel);
		// Panel that counts results of finished matches. It is updated only when the lottery code
		// is "1".
		sfzcResultPanel = new SFZCTitleResultPanel(sfzc_panel,this);
		
		listView = (FlsdListView)findViewById(com.telsaren.lottery.R.id.listview);
		mConfirmBtn = (TextView)findViewById(com.telsaren.lottery.R.id.match_confirm);
		mCancelBtn = (TextView)findViewById(com.telsaren.lottery.R.id.match_cancel);
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		iv_bfzb_sszb.setOnClickListener(this);
		iv_bfzb_sszb2.setOnClickListener(this);
		
		wheelLayout = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.wheelview_layout);
		wheelview = (WheelView) findViewById(com.telsaren.lottery.R.id.wheelview_view);
		
		// The first live-broadcast entry starts hidden. initData position 3 and playWayChange
		// position 3 make it visible.
		rl_bfzb_sszb.setVisibility(View.GONE);
		
		// Swaps pressed and normal backgrounds on the button and its container. Returning false
		// leaves the event unconsumed, so the normal click still reaches onClickEvent and opens
		// BbsZBItemActivity.
		iv_bfzb_sszb.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					rl_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_rl_pressed); // 设置点击样式
					iv_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_bt_pressed); // 设置点击样式
					break;
				}
				case MotionEvent.ACTION_UP: {
					rl_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_rl_normal); // 设置恢复按钮样式
					iv_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_bt_normal); // 设置恢复样式
					break;
				}
				}
				return false;
			}
		});
		
		// Same pressed and normal styling for the second live-broadcast entry and its container.
		iv_bfzb_sszb2.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					rl_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_rl_pressed); // 设置点击样式
					iv_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_bt_pressed); // 设置点击样式
					break;
				}
				case MotionEvent.ACTION_UP: {
					rl_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_rl_normal); // 设置恢复按钮样式
					iv_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_bt_normal); // 设置恢复样式
					break;
				}
				}
				return false;
			}
		});
		
	}

	@Override
	protected void setListener() {
		
		// Every listView.downRefresh() in this class ends here. Both adapters are emptied first,
		// then one loader is chosen. Basketball is tested first, then the followed-football header
		// (checked by its visibility), and otherwise a regular football load with dashes removed
		// from the period, so "a-b-c" is sent as "abc".
		downRefreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				String periodNumber = mCurrentPeriod.replace("-", "");
				lqAdapter.ClearAdapter();
				if(list != null){
					list.clear();
					mAdapter.notifyDataSetChanged();
				}
				if(IsLQZB){
					if(IsLQShouCang){
						// Followed basketball passes an empty period and true, so GetJCLQMatchInfo
						// uses the followed-matches request, which takes no period.
						GetJCLQMatchInfo(this,"",true);
					}else{
						GetJCLQMatchInfo(this,mCurrentPeriod,false);
					}
					
				}
				else if (shouCangHeadMenuView.isShowing()) {
					getShouCangData(this, shouCangHeadMenuView.selectedLotterykey);
				} else {
					sendPeriodRequest(this, mCurLottery, periodNumber);
				}
			}
        };
		listView.setOnDownRefreshListener(downRefreshListener);
		
		// Load-more does nothing; all data arrives through pull-down refresh.
		listView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
			}
		});
		
		// The cast depends on IsLQZB, so the flag must agree with the adapter currently set on the
		// list. A football row has the current period and lottery code attached before it is put
		// into the intent.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				if(IsLQZB){
					LQBfzbItemInfo bfziteminfo = (LQBfzbItemInfo) parent.getItemAtPosition(position);
					intent.setClass(getBaseContext(), JinQiuEventActivity.class);
					intent.putExtra("LQZB_XID", bfziteminfo.getJcLongId());
					intent.putExtra("ISLQ_JINQIU_EVENT", true);
				}
				else
				{
					BfzbItemInfo matchInfo = (BfzbItemInfo)parent.getItemAtPosition(position);
					matchInfo.setPeriodNumber(mCurrentPeriod);
					matchInfo.setLotteryLiveId(mCurLottery);
					intent.setClass(getBaseContext(), JinQiuEventActivity.class);
					intent.putExtra("bfzb_info", matchInfo);
					intent.putExtra("ISLQ_JINQIU_EVENT", false);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		if (!isHasBFZBNewFunctionAlert()) {
			showNewFunctionAlertForBFZB();
		}else{
			 dismissNewFunctionAlert();
		}
		
		
		// Sets up the starting mode from the extra. Positions 0 to 2 are football with a lottery
		// key and code. Position 3 shows the live entries and hides the filter bar, keeping the
		// default key "jczq". Position 4 is basketball with the third filter shown. Position 5 is
		// followed basketball with every header hidden.
		int defaultSelectPosition = getIntent().getIntExtra(DEFAULT_SELECT_POSITION, 0);
		if (0 == defaultSelectPosition) {
			mSelLottery = "jczq";
			mCurLottery = "6";
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB = false;
		}else if (1 == defaultSelectPosition) {
			mSelLottery = "sfzc";
			mCurLottery = "1";
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			sfzc_panel.setVisibility(View.VISIBLE);
			secret_panel.setVisibility(View.GONE);
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB = false;
		}else if (2 == defaultSelectPosition) {
			mSelLottery = "dczc";
			mCurLottery = "5";
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB = false;
		}else if (3 == defaultSelectPosition) {
			rl_bfzb_sszb.setVisibility(View.VISIBLE);
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			head_menu_panel1.setVisibility(View.GONE);
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB = false;
		}else if (4 == defaultSelectPosition) {
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			rl_bfzb_sszb2.setVisibility(View.GONE);
			select_togBtns[2].setVisibility(View.VISIBLE);
			IsLQZB = true;
		}else if (5 == defaultSelectPosition) {
			shouCangHeadMenuView.dismiss();
			rl_bfzb_sszb.setVisibility(View.GONE);
			head_menu_panel1.setVisibility(View.GONE);
			rl_bfzb_sszb2.setVisibility(View.GONE);
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.GONE);
			IsLQZB = true;
			IsLQShouCang = true;
			currentTag = TAG_ALL;
		}
				
		// Builds the title popup around a PlayWayView listing the six names at positions 0..5
		// under a football and a basketball heading. Choices come back through playWayChange.
		View view = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) view.findViewById(com.telsaren.lottery.R.id.playway_view);
		names = new String[] { "竞彩足球", "胜负彩", "单场竞猜", "关注的足球", "竞彩篮球", "关注的篮球" };
		mPlayWayView.initView2(4, names.length, names,
				new int[] { 0, 1, 2, 3, 4, 5 }, "足球","篮球");
		mPlayWayView.setOnPlayWayChangeListener(this);
		mPlayWayView.setSelect(defaultSelectPosition);
		SelectIndex = defaultSelectPosition;
		mPop = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A fully transparent background, so only the inflated chooser is visible. Together with
		// setFocusable, the popup takes touch and key focus while shown.
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		mPop.setFocusable(true);
		
		// The title shows the current mode name. Tapping it toggles the popup through
		// mTitleClickListener.
		setCenterTitle((byte) 1, names[defaultSelectPosition], mTitleClickListener);
		setTitleLeftButtonVisibility(true);
		// Both adapters are created, but the basketball adapter is set last. It is what the list
		// shows until the first load installs a fresh adapter.
		list = new ArrayList<BfzbItemInfo>();
		mAdapter = new BFZBListAdapter(this, list);
		listView.setAdapter(mAdapter);
		
		//篮球数据初始化
		lqbfiteminfo = new ArrayList<LQBfzbItemInfo>();
		lqAdapter = new LQBFZBListAdapter(this, lqbfiteminfo);
		listView.setAdapter(lqAdapter);
		
		// Puts the filter on "all" without firing doItemChecked, so setup does not trigger an
		// extra refresh.
		setTheAllItemSelected();
		
		// The pollers start before the first load. Every loader pauses them, and the football
		// loaders resume them in their callbacks.
		eventManager = new JQEventManager();
		eventManager.startMonitor();
		
		mainDataRefreshManager = new MainDataRefreshManager();
		mainDataRefreshManager.startTimerRefresh();
		
		//篮球直接加载，足球先取期号
		if (IsLQZB) {
			listView.downRefresh();
		} else {
			sendRequest(mSelLottery);
		}

		// initSoundControl also assigns rightImageButton, which playWayChange uses. It therefore
		// has to run before the first popup choice.
		soundManager = SoundManager.getInstance(BFZBActivity.this, 1);
		initSoundControl();
		
	}
	
	/**
	 * The listener on toggle 0 is removed so setChecked does not reach doItemChecked.
	 * setChooseTogBtn skips index 0, so this method does not restore that listener.
	 */
	private void setTheAllItemSelected(){
		currentTag = TAG_ALL;
		select_togBtns[0].setOnCheckedChangeListener(null);
		select_togBtns[0].setChecked(true);
		setChooseTogBtn(select_togBtns, 0);
	}
	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		// The basketball wheel reuses the period list from the last load. Football sets
		// mPeriodClickLoad to false and asks for periods, so mHandler opens the wheel instead of
		// loading.
		case com.telsaren.lottery.R.id.period_tv: // 切换期次时，篮球直接显示滚轮，足彩先请求期次列表
			if(IsLQZB){
				showWheelView();
			}else{
				mPeriodClickLoad = false;
				sendRequest(mSelLottery);
			}
			break;
		// The wheel index selects the period string. If no period list exists, nothing is loaded.
		// Otherwise the new period is shown and a full reload follows.
		case com.telsaren.lottery.R.id.match_confirm:
			wheelLayout.setVisibility(View.GONE);
			int i = wheelview.getCurrentItem();
			if(mPeriodsList != null){
				mCurrentPeriod = mPeriodsList.get(i);
				period_tv.setText(mCurrentPeriod);
				listView.downRefresh();
			}
			break;
		case com.telsaren.lottery.R.id.match_cancel:
			dismissWheelView();
			break;
		case com.telsaren.lottery.R.id.iv_bfzb_sszb:
			toBbsZBItemActivity();
			break;
		case com.telsaren.lottery.R.id.iv_bfzb_sszb2:
			toBbsZBItemActivity();
			break;
		}
	}
	
	private void toBbsZBItemActivity(){
		Intent intent = new Intent(BFZBActivity.this,BbsZBItemActivity.class);
		startActivity(intent);
	}
	
	private void initSelectTogPanel(){
		initTogBtns(select_togBtns, new int[]{com.telsaren.lottery.R.id.button1,
				com.telsaren.lottery.R.id.button2,com.telsaren.lottery.R.id.button3,com.telsaren.lottery.R.id.button4});
	}
	
	/**
	 * Each id is replaced by the array index, so onCheckedChanged can read the position straight
	 * from getId().
	 */
	private void initTogBtns(ToggleButton[] selectTogBtns,int[] togBtnsIds){
		for(int i=0;i<selectTogBtns.length;i++){
			selectTogBtns[i] = (ToggleButton)findViewById(togBtnsIds[i]);
			selectTogBtns[i].setId(i);
			selectTogBtns[i].setOnCheckedChangeListener(this);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int cureentID = buttonView.getId();
		if(isChecked){
			doItemChecked(cureentID);
		}else{
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(true);
			buttonView.setOnCheckedChangeListener(BFZBActivity.this);
		}
	}

	
	/**
	 * Changing the filter reloads from the server instead of re-filtering the local list. The
	 * loader callback filters the result by the new currentTag.
	 */
	private void doItemChecked(int currentId){
		setChooseTogBtn(select_togBtns,currentId);
		currentTag = currentId;
		listView.downRefresh();
	}
	
	/**
	 * Listeners are detached while unchecking, so setChecked(false) cannot re-enter
	 * onCheckedChanged and force the button back on.
	 */
	private void setChooseTogBtn(ToggleButton[] selectTogBtns,int currentId){
		for(int i=0;i<selectTogBtns.length;i++){
			if(i != currentId){
				selectTogBtns[i].setOnCheckedChangeListener(null);
				selectTogBtns[i].setChecked(false);
				selectTogBtns[i].setOnCheckedChangeListener(BFZBActivity.this);
			}
		}
	}
	
	/**
	 * 根据标识从数据源中获取对应的数据
	 */
	private ArrayList<BfzbItemInfo> getDataFromListByTag(int currentId){
		ArrayList<BfzbItemInfo> targetList = new ArrayList<BfzbItemInfo>();
		switch (currentId) {
		case TAG_ALL:
			return list;
		case TAG_SAIZHONG:
			for (int i = 0; i < list.size(); i++) {
				BfzbItemInfo mlInfo = list.get(i);
				String pg = "赛中";
				if (pg.equals(mlInfo.getProgressState())) {
					targetList.add(mlInfo);
				}
			}
			break;
		case TAG_DAISAI:
			for (int i = 0; i < list.size(); i++) {
				BfzbItemInfo mlInfo = list.get(i);
				String pg = "待赛";
				if (pg.equals(mlInfo.getProgressState())) {
					targetList.add(mlInfo);
				}
			}
			break;
		case TAG_WANSAI:
			for (int i = 0; i < list.size(); i++) {
				BfzbItemInfo mlInfo = list.get(i);
				String pg = "完赛";
				if (pg.equals(mlInfo.getProgressState())) {
					targetList.add(mlInfo);
				}
			}
			break;
		}
		return targetList;
	}
	
	/**
	 * Toggles the mode popup and anchors it directly below the tapped title.
	 */
	View.OnClickListener mTitleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mPop.isShowing()) {
				mPop.dismiss();
			} else {
				mPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
				mPop.setOutsideTouchable(false);
				mPop.showAsDropDown(v, 0, 0);
			}
		}
	};

	/**
	 * 标题栏Popwindow的事件监听
	 * 竞彩足球/胜负彩/单场竞猜/关注的足球/竞彩篮球/关注的篮球
	 */
	@Override
	public void playWayChange(boolean isCancel, int position, String playWay) {
		
		// A cancelled choice changes nothing and leaves the popup as it is.
		if (isCancel) { return; }
		
		setCenterTitle((byte) 1, names[position], mTitleClickListener);
		// Followed football needs a login. On failure, the selector and title go back to the
		// previous SelectIndex. On success, the followed header is shown, its show() resets the
		// key to jczq, and a reload follows.
		if(position ==3){
			if(checkToLogin()){
				shouCangHeadMenuView.show();
				rl_bfzb_sszb.setVisibility(View.VISIBLE);
				head_menu_panel1.setVisibility(View.GONE);
				rl_bfzb_sszb2.setVisibility(View.VISIBLE);
				rightImageButton.setVisibility(View.VISIBLE);
				IsLQZB = false;
				if(listView!= null){
					listView.downRefresh();
				}
			}
			else{
				mPlayWayView.setSelect(SelectIndex);
				setCenterTitle((byte) 1, names[SelectIndex], mTitleClickListener);
			}
		}
		else if(position == 4){
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			rl_bfzb_sszb.setVisibility(View.GONE);
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			rl_bfzb_sszb2.setVisibility(View.GONE);
			select_togBtns[2].setVisibility(View.VISIBLE);
			rightImageButton.setVisibility(View.GONE);
			this.mCurrentPeriod ="";
			IsLQZB = true;
			IsLQShouCang = false;
			setTheAllItemSelected();
			if(listView!= null){
				listView.downRefresh();
			}
		}
		else if(position == 5){
			if(checkToLogin()){
				shouCangHeadMenuView.dismiss();
				rl_bfzb_sszb2.setVisibility(View.GONE);
				rl_bfzb_sszb.setVisibility(View.GONE);
				sfzc_panel.setVisibility(View.GONE);
				secret_panel.setVisibility(View.GONE);
				head_menu_panel1.setVisibility(View.GONE);
				rightImageButton.setVisibility(View.GONE);
				IsLQZB = true;
				IsLQShouCang = true;
				currentTag = TAG_ALL;
				if(listView!= null){
					listView.downRefresh();
				}
			}
			else{
				mPlayWayView.setSelect(SelectIndex);
				setCenterTitle((byte) 1, names[SelectIndex], mTitleClickListener);
			}
		}
		else{
			shouCangHeadMenuView.dismiss();
			rl_bfzb_sszb.setVisibility(View.GONE);
			head_menu_panel1.setVisibility(View.VISIBLE);
			rightImageButton.setVisibility(View.VISIBLE);
			IsLQZB = false;
			mCurrentPeriod ="";
			mPeriodClickLoad = true;
			String defaultSelLottery = "jczq";
			switch(position){
			case 0:
				mCurLottery = "6";
				sfzc_panel.setVisibility(View.GONE);
				secret_panel.setVisibility(View.VISIBLE);
				rl_bfzb_sszb2.setVisibility(View.VISIBLE);
				select_togBtns[2].setVisibility(View.GONE);
				defaultSelLottery = "jczq";
				break;
			case 1:
				mCurLottery = "1";
				sfzc_panel.setVisibility(View.VISIBLE);
				secret_panel.setVisibility(View.GONE);
				rl_bfzb_sszb2.setVisibility(View.VISIBLE);
				select_togBtns[2].setVisibility(View.GONE);
				defaultSelLottery = "sfzc";
				break;
			case 2:
				mCurLottery = "5";
				sfzc_panel.setVisibility(View.GONE);
				secret_panel.setVisibility(View.VISIBLE);
				rl_bfzb_sszb2.setVisibility(View.VISIBLE);
				select_togBtns[2].setVisibility(View.GONE);
				defaultSelLottery = "dczc";
				break;
			}
			
			// Old basketball rows are cleared before the football period request, which does not
			// refresh the list itself.
			lqAdapter.ClearAdapter();
			mSelLottery = defaultSelLottery;
			
			setTheAllItemSelected();
			sendRequest(mSelLottery);
		}
		
		SelectIndex = position;
		mPop.dismiss();
		
	}
	
	/**
	 * Asks for the period list of the given lottery key. The reply goes to mHandler.
	 */
	private void sendRequest(String selLottery) {
		getService().doLivePeriods(mHandler, selLottery);
	}
	
	/**
	 * Handles period-list replies. A zero result is parsed, and a null parse leaves the screen
	 * unchanged. A non-zero result shows the returned data as a toast.
	 */
	TransactionHandler mHandler = new TransactionHandler() {
		
		@Override
		public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
			PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
			if (resultCode == 0) {
				
				mPeriodsList = MatchParser.parseLivePeriods(data.toString());
				
				if (mPeriodsList != null) {
					setPeriod(mPeriodsList);  //设置当前期
					if (mPeriodClickLoad) {
						listView.downRefresh();//开始请求数据
					} else {
						showWheelView();//显示滚轮
					}
				}
			}
			else {
				showToast(data.toString());
			}
		}
		
		@Override
		public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			showToast("资讯获取出错，请重试...");
		}
	};
	/**
	 * Keeps the current period if it is still offered and otherwise takes the first entry. For
	 * example, "" with ["p1","p2"] becomes "p1", and "p2" stays "p2".
	 */
	protected void setPeriod(ArrayList<String> periodList) {
		if (periodList != null && !periodList.contains(mCurrentPeriod)) {
			
			mCurrentPeriod = periodList.get(0);
		}
		period_tv.setText(mCurrentPeriod + "");
	}

	/**
	 * Loads football matches for one period. All three pollers are paused first, so no event is
	 * checked against a list that is about to be replaced. An empty username is sent when nobody
	 * is logged in.
	 */
	private void sendPeriodRequest(final FlsdListView.OnLoadDataListener listener, String lotteryType, final String ptid) {
		//暂停监听前一个
		if (eventManager != null) eventManager.pauseMonitor();
		if(mainDataRefreshManager != null) mainDataRefreshManager.pauseTimerRefresh();
		
		if(lqEventManager != null) lqEventManager.pauseMonitor();//篮球直播暂停监听
		
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
				if(resultCode == 0){
					// Both callers shown pass downRefreshListener as listener, so in that case
					// onComplete is called twice on success.
					downRefreshListener.onComplete(true);
					try {
						
						// A null parse result keeps the previous list, which is then filtered and
						// shown again.
						BfzbInfo bfzbInfoData = MatchParser.parseBFZBInfo(mSelLottery, ptid, data.toString());
						if(bfzbInfoData != null){
							list = bfzbInfoData.matchs;
						}
						if(mCurLottery == "1"){
							sfzcResultPanel.setData(list);
						}
						// A new adapter is built over the freshly filtered list. This keeps
						// currentAdapterDataList, used for goal-event positions, identical to the
						// adapter's rows.
						currentAdapterDataList = getDataFromListByTag(currentTag);
						mAdapter = new BFZBListAdapter(BFZBActivity.this, currentAdapterDataList);//通知适配器刷新
						listView.setAdapter(mAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					//恢复后台获取比赛事件
					if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
					if (mainDataRefreshManager != null && mainDataRefreshManager.isPause()){
						mainDataRefreshManager.reStartTimerRefresh();
						
					}
					// Keeps the basketball poller paused while football data is shown.
					if(lqEventManager != null) lqEventManager.pauseMonitor();
				}else{
					showToast(data.toString());
					if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
					if (mainDataRefreshManager != null && mainDataRefreshManager.isPause()) mainDataRefreshManager.reStartTimerRefresh();
				}
				listener.onComplete(true);
			}
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
				listener.onError(msgCode);
				showToast("资讯获取出错，请重试...");
				//恢复后台获取比赛事件
				if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
				if (mainDataRefreshManager != null && mainDataRefreshManager.isPause()) mainDataRefreshManager.reStartTimerRefresh();
				
			}
		};
		String username = "";
		if(getApp().getHasLogin() && getApp().getUserInfo() != null){
			username = getApp().getUserInfo().getUserName();
		}
		
		getService().doMatchZQLivePeriods(handler, lotteryType, ptid,username);
		
		
	}
	
	/**
	 * Builds a new wheel adapter over the current mPeriodsList each time, so the wheel always
	 * reflects the last loaded periods.
	 */
	private void showWheelView() {
		isWheelViewShowing = true;
		wheelLayout.setVisibility(View.VISIBLE);
		ListWheelAdapter adapter = new ListWheelAdapter<String>(mPeriodsList);
		wheelview.setAdapter(adapter);
	}
	
	private void dismissWheelView() {
		wheelLayout.setVisibility(View.GONE);
		isWheelViewShowing = false;
	}

	@Override
	public void finish() {
		super.finish();
		if(eventManager != null){
			eventManager.stopMonitor();
			eventManager = null;
		}
		if(mainDataRefreshManager != null){
			mainDataRefreshManager.stopTimerRefresh();
			mainDataRefreshManager = null;
		}
		if(lqEventManager != null){
			lqEventManager.stopMonitor();
			lqEventManager = null;
		}
	}
	
	/**
	 * 检查比赛事件，处理对应比赛的事件动画显示
	 * @param currentAdapterDataList
	 * @param matchEventInfo
	 */
	private void checkMatchEvent(ArrayList<BfzbItemInfo> currentAdapterDataList ,BFMatchEventInfo matchEventInfo){
		//判断数据是否为空
		if(matchEventInfo.events != null){
			for (int i = 0; i < matchEventInfo.events.size(); i++) {
				//条目
				BFMatchEventInfo.MatchEventInfo event = matchEventInfo.events.get(i);
				//从本地数据列表中，通过编号查找条目的位置
				int position = getLocalItemByBH(currentAdapterDataList, event.bh);
				//检测
				if(position >= 0){
					chcek(event,position);
				}
				
			}
		}
		
		
	}
	
	/**
	 * Compares a row's stored scores with the event's scores; both sides can score in one event.
	 * For example, stored 1-0 and an event of 2-0 marks a host goal. Any non-numeric score makes
	 * Integer.valueOf throw.
	 */
	private void chcek(BFMatchEventInfo.MatchEventInfo event,int position){
		//获取足彩数据
		BfzbItemInfo item = currentAdapterDataList.get(position);
		String exflag = item.getExflag();
		int oldHScore = Integer.valueOf(item.gethScore());
		int oldAScore = Integer.valueOf(item.getaScore());
			
		//主客队互换时，事件中的比分也互换
		if("1".equals(exflag)){
			String hf = event.hf;
			event.hf = event.af;
			event.af = hf;
		}
		//最新比分
		String newHScoreStr = event.hf;
		String newAScoreStr = event.af;
			
		int newHScore = Integer.valueOf(newHScoreStr);
		int newAScore = Integer.valueOf(newAScoreStr);
			
		if(newHScore > oldHScore){
			handleGoalEvent(position, TYPE_HOST,event);
		}
			
		if(newAScore > oldAScore){
			handleGoalEvent(position, TYPE_GUEST,event);
		}
	}
	
	/**
	 * 通过遍历本地数据列表，按编号查找比赛的位置，找不到返回-1
	 * @param bfzbList
	 * @param bh
	 * @return
	 */
	private int getLocalItemByBH(ArrayList<BfzbItemInfo> bfzbList ,String bh){
		if(bfzbList == null){
			return -1;
		}
		for (int i = 0; i < bfzbList.size(); i++) {
			BfzbItemInfo item = bfzbList.get(i);
			if(item.getMid().equals(bh)){
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * 进球时需要做的事情包含：角标的消息展示、音频的播放
	 */
	private void handleGoalEvent(int position,String bgLeft,BFMatchEventInfo.MatchEventInfo event){
		if(!hasNoVoice)soundManager.playSound(getApplicationContext(), 1, 0);
		mAdapter.handlerGoalEvent(position, bgLeft,event);
	}
	
	/**
	 * 获取收藏的足彩数据
	 * @param listener
	 * @param lkey
	 */
	private void getShouCangData(final FlsdListView.OnLoadDataListener listener,String lkey){
		//暂停监听前一个
		if (eventManager != null) {
			eventManager.pauseMonitor();
		}
		if(mainDataRefreshManager != null){
			mainDataRefreshManager.pauseTimerRefresh();
		}
		if(lqEventManager != null){
			lqEventManager.pauseMonitor();//篮球直播暂停监听
		}
		
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
				if(resultCode == 0){
					downRefreshListener.onComplete(true);
					try {
						ShouCangMatchsInfo shouCangMatchsInfo = MatchParser.parseShouCangInfo(mSelLottery, data.toString());
						if(shouCangMatchsInfo != null){
							currentAdapterDataList = shouCangMatchsInfo.shouchangMatchs;
						}
						if(mCurLottery == "1"){
							sfzcResultPanel.setData(list);
						}
						mAdapter = new BFZBListAdapter(BFZBActivity.this, currentAdapterDataList);//通知适配器刷新
						listView.setAdapter(mAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					//恢复后台获取比赛事件
					if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
					if (mainDataRefreshManager != null && mainDataRefreshManager.isPause()){
						mainDataRefreshManager.reStartTimerRefresh();
						
					}
					
					if(lqEventManager != null) lqEventManager.pauseMonitor();
				}else{
					showToast(data.toString());
					if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
					if (mainDataRefreshManager != null && mainDataRefreshManager.isPause()) mainDataRefreshManager.reStartTimerRefresh();
				}
				listener.onComplete(true);
			}
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
				listener.onError(msgCode);
				showToast("资讯获取出错，请重试...");
				//恢复后台获取比赛事件
				if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
				if (mainDataRefreshManager != null && mainDataRefreshManager.isPause()) mainDataRefreshManager.reStartTimerRefresh();
			}
		};
		// Only a logged-in user is queried. Otherwise the event poller is resumed and the listener
		// is completed without a request, leaving the main refresh timer paused.
		if(checkToLogin()){
			String userName = getApp().getUserInfo().getUserName();  
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userName", userName);
			map.put("lkey", lkey);
			getService().doGetShouCangMatchsData(handler,map);
		}else{
			if (eventManager != null && eventManager.isPause()) eventManager.reStartMonitor();
			listener.onComplete(true);
		}
	}
	
	/**
	 * app右边图标声音控制
	 */
	private void initSoundControl(){
		hasNoVoice = PreferencesSaver.getBooleanAttr(this.getBaseContext(), "bfzb_has_voice");
		rightImageButton = getRightImageBtn();
		rightImageButton.setVisibility(View.VISIBLE);
		setSoundImage();
		rightImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hasNoVoice = !hasNoVoice;
				setSoundImage();
				PreferencesSaver.setBooleanAttr(getBaseContext(), "bfzb_has_voice", hasNoVoice);
			}
		});
		
	}
	
	private void setSoundImage(){
		if(!hasNoVoice){
			rightImageButton.setImageResource(R.drawable.bfzb_sound_on);
		}else{
			rightImageButton.setImageResource(R.drawable.bfzb_sound_off);
		}
	}
	
	/**
	 * 获取篮球的直播信息
	 */
	private void GetJCLQMatchInfo(final FlsdListView.OnLoadDataListener listener,final String mPeriodNumber,boolean mShouCang){
		//暂停监听前一个
		if (eventManager != null) {
			eventManager.pauseMonitor();
		}
		if(mainDataRefreshManager != null){
			mainDataRefreshManager.pauseTimerRefresh();//主数据
		}
		if(lqEventManager != null){
			lqEventManager.pauseMonitor();//篮球直播暂停监听
		}
		
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
				if(resultCode == 0){
					downRefreshListener.onComplete(true);
					try {
						LQBfzbInfo LQbfzbinfo = MatchParser.parseLQBFZBInfo(data.toString());
						if (LQbfzbinfo != null) {
							mPeriodsList = LQbfzbinfo.PeriodList;
							lqbfiteminfo = LQbfzbinfo.matchinfo;
							// The server's date is taken only when no period has been chosen, so a
							// period picked on the wheel survives reloads.
							if(mCurrentPeriod.equals(""))mCurrentPeriod = LQbfzbinfo.CurrentDate;
							setPeriod(LQbfzbinfo.PeriodList);
						}
						// The first assignment is replaced at once by the filtered list on the
						// next line.
						lqcurrentAdapterDataList = new ArrayList<LQBfzbItemInfo>();
						lqcurrentAdapterDataList = getLQDataFromListByTag(currentTag,lqbfiteminfo);
						lqAdapter = new LQBFZBListAdapter(BFZBActivity.this, lqcurrentAdapterDataList);
						listView.setAdapter(lqAdapter);
						// When the response asks for refresh, a new basketball poller is started
						// if there is none or the current one is paused. The old one is stopped
						// first, because its TimerTask cannot be scheduled a second time.
						if(LQbfzbinfo != null && LQbfzbinfo.IsRefresh.equals("1")){
							if (lqEventManager == null || lqEventManager.isPause()){
								if (lqEventManager != null) lqEventManager.stopMonitor();
								lqEventManager = new LQBFEventManager();
								lqEventManager.startMonitor();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else{
					showToast(data.toString());
				}
				listener.onComplete(true);
			}
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
				listener.onError(msgCode);
				showToast("资讯获取出错，请重试...");
				if (eventManager != null) eventManager.pauseMonitor();
				if (mainDataRefreshManager != null) mainDataRefreshManager.pauseTimerRefresh();
				if (lqEventManager != null && lqEventManager.isPause()) lqEventManager.stopMonitor();
			}
		};

		// The user id is read from the login cookie and sent only when logged in; otherwise it is
		// empty.
		String uid = "";
		if(getApp().getHasLogin() && getApp().getCookie() != null ){
			uid = GetUserId(getApp().getCookie());
		}
		if(mShouCang){
			getService().doMatchLQLiveforShouCang(handler, uid);
		}
		else{
			getService().doMatchLQLiveInfo(handler,mPeriodNumber,uid);
		}
			
		
	}
	/**
	 * 获得用户ID
	 * @param Cookie
	 * @return
	 */
	private String GetUserId(String Cookie){
		String zclogin = "";
		String UserId = "";
		try {
			if(Cookie.length() > 0){
			String[] darr = Cookie.split(";");
			zclogin = darr[0].toString();
			if(zclogin.contains("ZCLOGIN=")){
				zclogin = zclogin.replace("ZCLOGIN=", "");
				zclogin = zclogin.substring(0, zclogin.indexOf("|"));
				UserId = zclogin;
			}
			}
		} catch (Exception e) {
			
		}
		return UserId;
	}
	/**
	 * 通过数据类型获得数据---篮球对象
	 * @param currentId
	 * @param initData
	 * @return
	 */
	private ArrayList<LQBfzbItemInfo> getLQDataFromListByTag(int currentId,ArrayList<LQBfzbItemInfo> initData){
		ArrayList<LQBfzbItemInfo> targetList = new ArrayList<LQBfzbItemInfo>();
		String pg = "0";
		switch (currentId) {
		case TAG_ALL:
			targetList.addAll(initData);
			break;
		case TAG_SAIZHONG:
			pg = "1";
			for (int i = 0; i < initData.size(); i++) {
				LQBfzbItemInfo mlInfo = initData.get(i);
				if (pg.equals(mlInfo.getMatchState())) {
					targetList.add(mlInfo);
				}
			}
			break;
		case TAG_DAISAI:
			pg = "0";
			for (int i = 0; i < initData.size(); i++) {
				LQBfzbItemInfo mlInfo = initData.get(i);
				if (pg.equals(mlInfo.getMatchState())) {
					targetList.add(mlInfo);
				}
			}
			break;
		case TAG_WANSAI:
			pg = "2";
			for (int i = 0; i < initData.size(); i++) {
				LQBfzbItemInfo mlInfo = initData.get(i);
				if (pg.equals(mlInfo.getMatchState())) {
					targetList.add(mlInfo);
				}
			}
			break;
		}
		return targetList;
	}
	/**
	 * 检测比分变化，标记得分的一方
	 * @param initData
	 */
	private void checkLQMatchEvent(ArrayList<LQBfzbItemInfo> initData,ArrayList<LQBfzbItemInfo> nowData){
		//将初始数据和当前最新数据对比,针对指定的赛程的全部信息的变动
		ArrayList<LQBfzbItemInfo> newlqbfiteminfo =new  ArrayList<LQBfzbItemInfo>();//最新数据
		int aqscore = 0;
		int hqscore = 0;
		for (int i = 0; i < nowData.size(); i++) { //最新数据
			for (int j = 0; j < initData.size(); j++) {
				if(nowData.get(i).getJcId().equals(initData.get(j).getJcId())){//判断是否是同一场
					aqscore = Integer.valueOf(nowData.get(i).getAqScore());
					int initaqscore = Integer.valueOf(initData.get(j).getAqScore());//初始客队得分
					if(aqscore > initaqscore){//判断是否有分变化
						nowData.get(i).setAbg(true);
					}
					else
					{
						nowData.get(i).setAbg(false);
					}
					hqscore = Integer.valueOf(nowData.get(i).getHqScore());
					int inithqscore =Integer.valueOf(initData.get(j).getHqScore());
					if(hqscore > inithqscore){
						nowData.get(i).setHbg(true);
					}
					else
					{
						nowData.get(i).setHbg(false);
					}
				}
			}
			newlqbfiteminfo.add(nowData.get(i));
		}
		// The filtered rows replace the adapter data. Any pending highlight reset is cancelled and
		// a new one is scheduled for this list.
		ArrayList<LQBfzbItemInfo> lqDataFromListByTag = getLQDataFromListByTag(currentTag,newlqbfiteminfo);
		lqAdapter.setData(lqDataFromListByTag);
		lqAdapter.notifyDataSetChanged();
		if(handler != null){//在没有结束定时刷新前，再次调用同一个定时器，就先清除上一个还没执行的定时器
			handler.removeCallbacks(runnable);
		}
		RefreshBiFenBG(lqDataFromListByTag);
	}
	/**
	 * 5s后刷新比分背景为默认背景色
	 */
	private void RefreshBiFenBG(final ArrayList<LQBfzbItemInfo> lastlist){
		runnable = new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < lastlist.size(); i++) {
					lastlist.get(i).setAbg(false);
					lastlist.get(i).setHbg(false);
				}
				lqAdapter.setData(lastlist);
				lqAdapter.notifyDataSetChanged();
			}
		};
		handler.postDelayed(runnable, 5000);
	}
	
	/**
	 * 篮球直播后台获取事件信息
	 */
	class LQBFEventManager{
		long period = 15000 ;//定时器间隔执行时间  ms
		boolean isRunning = false;
		boolean runnable = false;
		TimerTask monitorJqEventTask = null;
		
		TransactionHandler getNewLQEventInfoHandler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				if (resultCode == 0) {
					try {
						LQBfzbInfo LQbfzbinfo = MatchParser.parseLQBFZBInfo(data.toString());
						if (LQbfzbinfo != null) {
							checkLQMatchEvent(lqcurrentAdapterDataList,LQbfzbinfo.matchinfo);
							if(lqcurrentAdapterDataList != null){
								lqcurrentAdapterDataList.clear();
								lqcurrentAdapterDataList = LQbfzbinfo.matchinfo;
							}
						}
					} catch (JSONException e) {
					}
				}
			}
			
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			}
		};
		
		/**
		 * One TimerTask is made per manager. java.util.Timer refuses to schedule a task twice, so
		 * startMonitor can run only once per instance, and callers create a new manager instead.
		 */
		public LQBFEventManager(){
			monitorJqEventTask = new TimerTask() {
				@Override
				public void run() {
					if(runnable){//判断是否执行任务
						getNewLQEventInfo();
					}
				}
			};
		}
		
		/**
		 * 启动监控
		 */
		public void startMonitor(){
			runnable = true;
			monitor();
		}
		/**
		 * 暂停监控
		 */
		public void pauseMonitor(){
			runnable = false;
		}
		/**
		 * 重启监控
		 */
		public void reStartMonitor(){
			runnable = true;
		}
		/**
		 * 关闭并销毁监控
		 */
		public void stopMonitor(){
			if(timer != null){
				timer.cancel();
			}
			isRunning = false;
			runnable = false;
			timer = null;
		}
		private Timer timer = new Timer();
		/**
		 * Uses the same task on a fresh Timer when the old one was cleared. That only works if the
		 * task has never been scheduled.
		 */
		private void monitor(){
			if(timer == null){
				timer = new Timer();
			}
			timer.schedule(monitorJqEventTask, 1 * 1000, period);
			runnable = true;
			isRunning = true;
		}
		
		public boolean isPause(){
			return !runnable;
		}
		
		public boolean isRunning(){
			return isRunning;
		}
		
		/**
		 * 获得最新赛况直播信息
		 */
		private void getNewLQEventInfo(){
			String uid = "";
			if(getApp().getHasLogin() && getApp().getCookie() != null ){
				uid = GetUserId(getApp().getCookie());
			}
			if(IsLQShouCang)
			{
				getService().doMatchLQLiveforShouCang(getNewLQEventInfoHandler, uid);
			}else
			{
				getService().doMatchLQLiveInfo(getNewLQEventInfoHandler, mCurrentPeriod, uid);
			}
			
			
		}
		
	}
	
	
	/**
	 * 后台获取事件信息
	 */
	class JQEventManager{
		
		private String lastJqFn = "";
		
		long delay = 3000;//延迟3s （单位/ms）
		
		long period = 5000 ;//定时器间隔执行时间  ms
		
		boolean isRunning = false;
		boolean runnable = false;
		TimerTask monitorJqEventTask = null;
		
		TransactionHandler getLastJqEventInfoHandler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				if (resultCode == 0) {
					BFMatchEventInfo matchInfo = BFMatchEventInfo.parseLast(data.toString());
					if (matchInfo != null) {
						lastJqFn = matchInfo.fn;
						if(lastJqFn != null && !lastJqFn.equals("") && !isRunning){
							monitor();
						}
					}
				}
			}
			
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			}
		};
		
		TransactionHandler getJqEventInfoByFnHandler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				if (resultCode == 0) {
					// Each reply stores the new marker for the next request, so polls continue
					// from the last event, and checks the events against the displayed football
					// rows.
					BFMatchEventInfo matchEventInfo = BFMatchEventInfo.parseEvents(data.toString());
					if (matchEventInfo != null) {
						lastJqFn = matchEventInfo.fn;
						//处理该matchEventInfo获取的比赛事件，对照currentAdapterDataList检查进球
						checkMatchEvent(currentAdapterDataList,matchEventInfo);
					}
				}
			}
			
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			}
		};
		
		
		
		public JQEventManager(){
			monitorJqEventTask = new TimerTask() {
				@Override
				public void run() {
					if(runnable){//判断是否执行任务
						getJqEventInfoByFn(lastJqFn);
					}
				}
			};
		}
		
		/**
		 * 启动监控
		 */
		public void startMonitor(){
			runnable = true;
			getLastJqEventInfo();
		}
		/**
		 * 暂停监控
		 */
		public void pauseMonitor(){
			runnable = false;
		}
		/**
		 * 重启监控
		 */
		public void reStartMonitor(){
			runnable = true;
		}
		/**
		 * 关闭并销毁监控
		 */
		public void stopMonitor(){
			if(timer != null){
				timer.cancel();
			}
			isRunning = false;
			runnable = false;
			timer = null;
		}
		private Timer timer = new Timer();
		private void monitor(){
			if(timer == null){
				timer = new Timer();
			}
			timer.schedule(monitorJqEventTask, 1 * 1000, period);
			runnable = true;
			isRunning = true;
		}
		
		public boolean isPause(){
			return !runnable;
		}
		
		public boolean isRunning(){
			return isRunning;
		}
		
		private void getLastJqEventInfo(){
			
			getService().doGetLastJqEventInfo(getLastJqEventInfoHandler);
			
		}
		
		private void getJqEventInfoByFn(String fn){
			getService().doGetLastJqEventInfoByFn(getJqEventInfoByFnHandler, fn);
		}
	}
	
	/**
	 * 主数据刷新管理器，定时重新请求主数据
	 */
	class MainDataRefreshManager{
		long delay = 2000;//延迟2s （单位/ms）
		
		long period = 1000*60L; //定时器间隔执行时间  ms，一分钟一次
		
		boolean isRunning = false;
		boolean runnable = false;
		
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Followed football reloads through getShouCangData and regular football through
				// the period request. Both pass downRefreshListener, which receives the
				// completion.
				if (shouCangHeadMenuView.isShowing()) {
					getShouCangData(downRefreshListener, shouCangHeadMenuView.selectedLotterykey);
				} else {
					String periodNumber = mCurrentPeriod.replace("-", "");
					sendPeriodRequest(downRefreshListener, mCurLottery, periodNumber);
				}
			}
		};
		
		Timer timer = new Timer();
		
		TimerTask task  = new TimerTask(){
			@Override
			public void run() {
				if(runnable){//判断是否执行任务
					Message msg = Message.obtain();
					handler.sendMessage(msg);
				}
			}
		};
		
		public MainDataRefreshManager(){
		}
		/**
		 * 启动
		 */
		public void startTimerRefresh(){
			
			// The isRunning guard keeps the one task from being scheduled twice, which Timer would
			// reject.
			if (!isRunning) timer.schedule(task, delay, period);
			
			runnable = true;
			isRunning = true;
		}
		/**
		 * 关闭并销毁监控
		 */
		public void stopTimerRefresh(){
			isRunning = false;
			runnable = false;
			if(timer != null){
				timer.cancel();
			}
			timer = null;
		}
		/**
		 * 暂停监控
		 */
		public void pauseTimerRefresh(){
			runnable = false;
		}
		/**
		 * 重启监控
		 */
		public void reStartTimerRefresh(){
			runnable = true;
		}
		
		public boolean isPause(){
			return !runnable;
		}
		public boolean isRunning(){
			return isRunning;
		}
	}
	
	/**
	 * 胜负彩的标题结果面板
	 */
	 class SFZCTitleResultPanel{
		 public SFZCTitleResultPanel(LinearLayout panel,Context context){
			 this.rootView = panel;
			 this.context = context;
			 sheng_matches_tv = (TextView)rootView.findViewById(com.telsaren.lottery.R.id.sheng_matches_tv);
			 ping_matches_tv = (TextView)rootView.findViewById(com.telsaren.lottery.R.id.ping_matches_tv);
			 fu_matches_tv = (TextView)rootView.findViewById(com.telsaren.lottery.R.id.fu_matches_tv);
			 pl_shou_matches_tv = (TextView)rootView.findViewById(com.telsaren.lottery.R.id.pl_shou_matches_tv);
			 pl_ci_matches_tv = (TextView)rootView.findViewById(com.telsaren.lottery.R.id.pl_ci_matches_tv);
			 pl_mo_matches_tv = (TextView)rootView.findViewById(com.telsaren.lottery.R.id.pl_mo_matches_tv);
		 }
		 
		 /**
		  * items is only tested for being non-empty. The counts come from the finished rows of
		  * list through getDataFromListByTag. caiGuoType 0, 1 and 3 feed the fu, ping and sheng
		  * counts, and peiLvType 0, 1 and 2 feed the shou, ci and mo counts; any other value is
		  * ignored.
		  */
		 public void setData(ArrayList<BfzbItemInfo> items){
			 int shengCount = 0;
			 int pingCount = 0;
			 int fuCount =0;
			 int plShouCount = 0;
			 int plCiCount = 0;
			 int plMoCount = 0;
			 String suffix = context.getResources().getString(R.string.chang_str); 
			 
			 if(items != null && items.size()>0){
				 ArrayList<BfzbItemInfo> completeMatches = getDataFromListByTag(TAG_WANSAI);
				 if(completeMatches != null && completeMatches.size()>0){
					 for(int index=0;index<completeMatches.size();index++){
						 BfzbItemInfo item = completeMatches.get(index);
						 int caiGuoType = item.getCaiGuoType();
						 int peiLvType = item.getPeiLvType();
						 
						 switch (caiGuoType) {
						case 0:
							fuCount++;
							break;
						case 1:
							pingCount++;
							break;
						case 3:
							shengCount++;
							break;
						default:
							break;
						}
						 
						 switch (peiLvType) {
						case 0:
							plShouCount++;
							break;
						case 1:
							plCiCount++;
							break;
						case 2:
							plMoCount++;
							break;
						default:
							break;
						}
					 }
					 
				 }
			 }
			 //赋值
			sheng_matches_tv.setText(shengCount+suffix);
			 ping_matches_tv.setText(pingCount+suffix);
			 fu_matches_tv.setText(fuCount+suffix);
			 pl_shou_matches_tv.setText(plShouCount+suffix);
			 pl_ci_matches_tv.setText(plCiCount+suffix);
			 pl_mo_matches_tv.setText(plMoCount+suffix);
		 }
		 
		 LinearLayout rootView;
		 Context context;
		 TextView sheng_matches_tv;
		 TextView ping_matches_tv;
		 TextView fu_matches_tv;
		 TextView pl_shou_matches_tv;
		 TextView pl_ci_matches_tv;
		 TextView pl_mo_matches_tv;
		 
		 public void show(){
			 if(rootView != null){
				 rootView.setVisibility(View.VISIBLE);
			 }
		 }
		 
		 public void dismiss(){
			 if(rootView != null){
				 rootView.setVisibility(View.GONE);
			 }
		 }
	}

	 //足彩收藏后的view
	 class ShouCangHeadMenuView implements CompoundButton.OnCheckedChangeListener{
		 ViewGroup rootView;
		 ToggleButton[] shouCangHeadMenutogBtns = new ToggleButton[3];
		 String selectedLotterykey = "jczq";
		 
		 public ShouCangHeadMenuView(ViewGroup rootView){
			 this.rootView = rootView;
			 initView();
		 }
		 
		 private void initView(){
			 initSelectTogPanel();
		 }
		 
		 public void dismiss(){
			 if(rootView != null){
				 rootView.setVisibility(View.GONE);
			 }
		 }
		 
		 public void show(){
			 rootView.setVisibility(View.VISIBLE);
			 setJczqItemSelected();
		 }
		 
		public boolean isShowing() {
			return rootView.getVisibility() == View.VISIBLE;
		}
		 
		private void initSelectTogPanel(){
			initTogBtns(shouCangHeadMenutogBtns, new int[]{com.telsaren.lottery.R.id.head_menu1,
					com.telsaren.lottery.R.id.head_menu2,com.telsaren.lottery.R.id.head_menu3});
		}
		
		/**
		 * Reuses the activity's findViewById and rewrites the three toggle ids to 0..2, so
		 * doMenuItemChecked can switch on the id.
		 */
		private void initTogBtns(ToggleButton[] selectTogBtns,int[] togBtnsIds){
			for(int i=0;i<selectTogBtns.length;i++){
				selectTogBtns[i] = (ToggleButton)findViewById(togBtnsIds[i]);
				selectTogBtns[i].setId(i);
				selectTogBtns[i].setOnCheckedChangeListener(this);
			}
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int cureentID = buttonView.getId();
			if(isChecked){
				doMenuItemChecked(cureentID);
			}else{
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(true);
				buttonView.setOnCheckedChangeListener(this);
			}
		}

		/**
		 * Stores the key for the chosen item, then reloads. onDownRefresh sends this key because
		 * the header is showing.
		 */
		private void doMenuItemChecked(int currentId){
			switch (currentId) {
			case 0:
				selectedLotterykey = "jczq";
				break;
			case 1:
				selectedLotterykey = "sfzc";
				break;
			case 2:
				selectedLotterykey = "dczc";
				break;

			}
			setChooseTogBtn(shouCangHeadMenutogBtns,currentId);
			listView.downRefresh();
		}
		
		private void setChooseTogBtn(ToggleButton[] selectTogBtns,int currentId){
			for(int i=0;i<selectTogBtns.length;i++){
				if(i != currentId){
					selectTogBtns[i].setOnCheckedChangeListener(null);
					selectTogBtns[i].setChecked(false);
					selectTogBtns[i].setOnCheckedChangeListener(this);
				}
			}
		}
		
		/**
		 * Resets the key to jczq and checks the first toggle with its listener detached, so show()
		 * does not trigger a reload of its own.
		 */
		private void setJczqItemSelected(){
			selectedLotterykey = "jczq";
			shouCangHeadMenutogBtns[0].setOnCheckedChangeListener(null);
			shouCangHeadMenutogBtns[0].setChecked(true);
			setChooseTogBtn(shouCangHeadMenutogBtns, 0);
		} 
	 }

	 
}
