/*
 * Shows a live-score list for six selectable modes in one FlsdListView: three football lottery
 * kinds, football favorites, IsLQZB basketball and its favorites. The title popup and the tab
 * toggles switch panels, adapters and requests. Football loading calls sendRequest for the period
 * list, and its reply in mHandler triggers a pull-down refresh that calls sendPeriodRequest or
 * getShouCangData; basketball goes straight to GetJCLQMatchInfo. Three pollers share the screen:
 * JQEventManager checks goal events, MainDataRefreshManager reloads the football list every
 * minute, and LQBFEventManager reloads basketball scores and highlights changes. Every loader
 * pauses all pollers before its request, and finish stops them all.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BFZBListAdapter;
import com.telsaren.lottery.adapter.LQBFZBListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.wheelview.WheelView;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.client.ListWheelAdapter;
import com.telsaren.newlottery.data.BfzbInfo;
import com.telsaren.newlottery.data.LQBfzbInfo;
import com.telsaren.newlottery.data.LQBfzbItemInfo;
import com.telsaren.newlottery.data.MatchParser;
import com.telsaren.newlottery.data.ShouCangMatchsInfo;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BFMatchEventInfo;
import com.telsaren.newlottery.serializable.BfzbItemInfo;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SoundManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Serves as the checked-change listener for the four state tabs and as the play-way callback for
 * the title popup. Both rely on fields that findView and initData set up.
 */
public class BFZBActivity extends SubBaseActivity implements CompoundButton.OnCheckedChangeListener,PlayWayView.IPlayWayChangeCallBack{
	/**
	 * Intent extra key for the starting mode. initData reads it as an index from 0 to 5 into
	 * names, with 0 as the default.
	 */
	public static String DEFAULT_SELECT_POSITION = "defaultSelectPosition";
	private FlsdListView listView;
	private BFZBListAdapter mAdapter;
	private LQBFZBListAdapter lqAdapter;
	private ArrayList<BfzbItemInfo>list;
	private LinearLayout head_menu_panel1;
	private LinearLayout head_menu_panel2;
	private PlayWayView mPlayWayView;
	private PopupWindow mPop;
	/**
	 * Index of the last mode chosen in the popup. playWayChange uses it to reset the selector and
	 * title when a favorites mode needs a login that checkToLogin refuses.
	 */
	private int SelectIndex;
	private TextView period_tv;
	/**
	 * Lottery key sent with the period request and passed to MatchParser. It is one of jczq, sfzc
	 * or dczc.
	 */
	private String mSelLottery = "jczq";
	/**
	 * Lottery id sent with the football match request. A value of "1" also makes the loaders fill
	 * the sfzc result panel. It stays null when the screen opens in modes 3 to 5.
	 */
	private String mCurLottery;
	/**
	 * Periods shown by the wheel. Both the football period reply in mHandler and the basketball
	 * reply in GetJCLQMatchInfo fill it, so the wheel lists whichever reply arrived last.
	 */
	private ArrayList<String> mPeriodsList;
	private FlsdListView.OnDownRefreshListener downRefreshListener;
	private RelativeLayout rl_bfzb_sszb;
	private RelativeLayout rl_bfzb_sszb2;
	private ImageView iv_bfzb_sszb;
	private ImageView iv_bfzb_sszb2;
	private ShouCangHeadMenuView shouCangHeadMenuView;
	private LinearLayout secret_panel;
	private LinearLayout sfzc_panel;
	private SFZCTitleResultPanel sfzcResultPanel;
	
	private String[] names;
	private ToggleButton[] select_togBtns = new ToggleButton[4];
	/**
	 * When true, a period reply reloads the list. A tap on period_tv sets it to false so that the
	 * reply opens the wheel instead. Only the football branch of playWayChange sets it back to
	 * true.
	 */
	private boolean mPeriodClickLoad=true;
	private JQEventManager eventManager;
	private MainDataRefreshManager mainDataRefreshManager;
	private SoundManager soundManager; 
	/**
	 * True means goal sounds are muted. initSoundControl reads it from the bfzb_has_voice
	 * preference and writes it back there.
	 */
	private boolean hasNoVoice;
	private TextView mConfirmBtn;
	private TextView mCancelBtn;
	private RelativeLayout wheelLayout;
	private WheelView wheelview;
	private ImageButton rightImageButton;
	/**
	 * Created with the activity, so it posts to the thread that built the activity. It is used to
	 * clear basketball score highlights after a delay, and runnable holds the pending clear task
	 * so checkLQMatchEvent can cancel it before posting a new one.
	 */
	private Handler handler = new Handler();
	private Runnable runnable;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.match_live_activity);
	}

	@Override
	protected void findView() {
		// Overwrites the tab buttons' view ids with 0 to 3 (see initTogBtns). onCheckedChanged
		// relies on this to map a button straight to a TAG_ constant.
		initSelectTogPanel();
		period_tv = (TextView) findViewById(R.id.period_tv);
		period_tv.setOnClickListener(this);
		
		head_menu_panel1 = (LinearLayout) findViewById(R.id.head_menu_panel1);
		head_menu_panel2 = (LinearLayout) findViewById(R.id.head_menu_panel2);
		rl_bfzb_sszb=(RelativeLayout)findViewById(R.id.rl_bfzb_sszb);
		rl_bfzb_sszb2=(RelativeLayout)findViewById(R.id.rl_bfzb_sszb2);
		iv_bfzb_sszb=(ImageView)findViewById(R.id.iv_bfzb_sszb);
		iv_bfzb_sszb2=(ImageView)findViewById(R.id.iv_bfzb_sszb2);
		
		// Finds and wires the three favorites header toggles at construction. initData and
		// playWayChange hide or show the header later.
		shouCangHeadMenuView = new ShouCangHeadMenuView(head_menu_panel2);
		
		secret_panel = (LinearLayout) findViewById(R.id.secret_panel);
		
		sfzc_panel = (LinearLayout) findViewById(R.id.sfzc_panel);
		sfzcResultPanel=new SFZCTitleResultPanel(sfzc_panel,BFZBActivity.this);
		
		listView = (FlsdListView) findViewById(R.id.listview);
		
		mConfirmBtn = (TextView) findViewById(R.id.match_confirm);
		mCancelBtn = (TextView) findViewById(R.id.match_cancel);
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		iv_bfzb_sszb.setOnClickListener(this);
		iv_bfzb_sszb2.setOnClickListener(this);
		
		wheelLayout = (RelativeLayout) findViewById(R.id.wheelview_layout);
		wheelview = (WheelView) findViewById(R.id.wheelview_view);
		
		
		// rl_bfzb_sszb starts hidden and is made visible only when mode 3 is chosen, either in
		// initData or in playWayChange.
		rl_bfzb_sszb.setVisibility(View.GONE);
		// On a down event, sets the bar and button backgrounds to their pressed drawables, and on
		// an up event sets them back. Returning false leaves the event unconsumed, so the click
		// listener registered above still fires and opens BbsZBItemActivity.
		iv_bfzb_sszb.setOnTouchListener(new View.OnTouchListener() {
	          
	          @Override
	          public boolean onTouch(View v, MotionEvent event) {
	           switch(event.getAction())
	           {
	            case MotionEvent.ACTION_DOWN:
	            	rl_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_rl_pressed);
	            	iv_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_bt_pressed);	                
	             break;
	            case MotionEvent.ACTION_UP:
	            	rl_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_rl_normal);
	            	iv_bfzb_sszb.setBackgroundResource(R.drawable.bfzb_sszb_bt_normal);
	             break;        
	           }
	          return false;
	          }
	         });
		
		// Applies the same pressed-state handling to the second bar, which the football modes
		// show.
		iv_bfzb_sszb2.setOnTouchListener(new View.OnTouchListener() {
	          
	          @Override
	          public boolean onTouch(View v, MotionEvent event) {
	           switch(event.getAction())
	           {
	            case MotionEvent.ACTION_DOWN:
	            	rl_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_rl_pressed);
	            	iv_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_bt_pressed);	                
	             break;
	            case MotionEvent.ACTION_UP:
	            	rl_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_rl_normal);
	            	iv_bfzb_sszb2.setBackgroundResource(R.drawable.bfzb_sszb_bt_normal);
	             break;        
	           }
	          return false;
	          }
	         });
		
	}
	
	@Override
	protected void setListener() {
		// Handles pull-down on the list; the other methods reload through listView.downRefresh().
		// It empties the shown rows of both adapters and then calls the loader for the current
		// mode.
		downRefreshListener = new FlsdListView.OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {

				String number="";
				
				// Strips dashes from the period for the football request, so "ab-cd" becomes
				// "abcd". The IsLQZB branch sends mCurrentPeriod unchanged.
				number = mCurrentPeriod.replace("-", "");
				lqAdapter.ClearAdapter();
				// If the All tab was active, currentAdapterDataList is this same list object,
				// because getDataFromListByTag(TAG_ALL) returns list itself.
				if(list!=null)
				{
					list.clear();
					mAdapter.notifyDataSetChanged();
				}
					
				// IsLQShouCang selects the favorites request, which sends no period. Otherwise the
				// chosen date in mCurrentPeriod is sent.
				if(IsLQZB)
				{
					if(IsLQShouCang)//篮球收藏
						GetJCLQMatchInfo(this, "", true);
					else//篮球赛事直播
						GetJCLQMatchInfo(this, mCurrentPeriod, false);
				}
				else	
				{
					// A visible favorites header marks football favorites mode, and its selected
					// key decides which lottery's favorites are fetched.
					if (shouCangHeadMenuView.isShowing()) {
						getShouCangData(this, shouCangHeadMenuView.selectedLotterykey);
					} else {
					 	sendPeriodRequest(this, mCurLottery, number);
					}
				}
				
			}
		};
		listView.setOnDownRefreshListener(downRefreshListener);
        // Load-more does nothing, because the list is only ever reloaded whole.
        listView.setOnUpLoadDataListener(new FlsdListView.OnUpLoadDataListener() {
			
			@Override
			public void onUpLoadMore() {
				
			}
		});
        
        // Opens JinQiuEventActivity for the tapped row. A football row is first given the current
        // period and lottery id, then passed whole under bfzb_info. A basketball row passes only
        // its JcLongId under LQZB_XID. ISLQ_JINQIU_EVENT tells the target which form it received.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent=new Intent();
				if(!IsLQZB)//足球
				{
					// The cast assumes the mode flag matches the row type of the installed
					// adapter: BfzbItemInfo for football, LQBfzbItemInfo for IsLQZB.
					BfzbItemInfo info=(BfzbItemInfo)parent.getItemAtPosition(position);
					info.setPeriodNumber(mCurrentPeriod);
					info.setLotteryLiveId(mCurLottery);
											
					intent.setClass(getBaseContext(), JinQiuEventActivity.class);
					intent.putExtra("bfzb_info", info);
					intent.putExtra("ISLQ_JINQIU_EVENT", false);
				}			
				else//篮球
				{
					LQBfzbItemInfo info=(LQBfzbItemInfo)parent.getItemAtPosition(position);		
										
					intent.setClass(getBaseContext(), JinQiuEventActivity.class);
					intent.putExtra("LQZB_XID", info.getJcLongId());
					intent.putExtra("ISLQ_JINQIU_EVENT", true);
				}
				
				
				startActivity(intent);
			}
		});
       
	}

	@Override
	protected void initData() {
		if(!isHasBFZBNewFunctionAlert())
		{
			showNewFunctionAlertForBFZB();
		}
		else
		{
			dismissNewFunctionAlert();
		}
		
		
		int index = 0;
		// The extra uses the same numbering as names and the popup: 0 to 2 for the football kinds,
		// 3 for football favorites, 4 for IsLQZB, 5 for IsLQZB favorites. Each branch below
		// mirrors the matching branch of playWayChange.
		index = getIntent().getIntExtra(DEFAULT_SELECT_POSITION, 0);
		if (index == 0)// 竞彩
		{
			mSelLottery = "jczq";
			mCurLottery = "6";
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			// The third tab (TAG_DAISAI) is hidden in the football modes and shown only in mode 4.
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB=false;
		} else if (index == 1)// 胜负彩
		{
			mSelLottery = "sfzc";
			mCurLottery = "1";
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			
			sfzc_panel.setVisibility(View.VISIBLE);
			secret_panel.setVisibility(View.GONE);
			
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB=false;
		}
		else  if(index==2) //单场
		{
			mSelLottery="dczc";
			mCurLottery="5";
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB=false;
		}else if (index == 3)// 收藏
		{
			// Football favorites shows both bars and hides the lottery header. Whether favorites
			// load depends on whether the favorites header is showing when the list refreshes.
			rl_bfzb_sszb.setVisibility(View.VISIBLE);
			rl_bfzb_sszb2.setVisibility(View.VISIBLE);
			head_menu_panel1.setVisibility(View.GONE);
			
			select_togBtns[2].setVisibility(View.GONE);
			IsLQZB=false;
		}
		else if(index==4) //篮球
		{
			shouCangHeadMenuView.dismiss();
			head_menu_panel1.setVisibility(View.VISIBLE);
			
			sfzc_panel.setVisibility(View.GONE);
			secret_panel.setVisibility(View.VISIBLE);
			
			rl_bfzb_sszb2.setVisibility(View.GONE);
			select_togBtns[2].setVisibility(View.VISIBLE);
			IsLQZB=true;
		}else if(index==5) //篮球收藏
		{
			// IsLQZB favorites hides every header panel. It resets the filter tag to All without
			// changing the buttons.
			shouCangHeadMenuView.dismiss();
			
			rl_bfzb_sszb.setVisibility(View.GONE);
			head_menu_panel1.setVisibility(View.GONE);
			rl_bfzb_sszb2.setVisibility(View.GONE);
			
			secret_panel.setVisibility(View.GONE);
			sfzc_panel.setVisibility(View.GONE);
			
			IsLQZB=true;
			IsLQShouCang=true;
			currentTag=0;
		}
		
		// Builds the mode chooser that drops down under the title. The order of names matches the
		// mode indexes used by initData and playWayChange.
		LayoutInflater lay = getLayoutInflater();
		View vv = lay.inflate(R.layout.switch_rule_layout, null);
		mPlayWayView = (PlayWayView) vv.findViewById(R.id.playway_view);
		names=new String[]{"竞彩足球", "胜负彩", "单场竞猜", "关注的足球","竞彩篮球","关注的篮球"};
		
		mPlayWayView.initView2(4, names.length,names,new int[]{0,1,2,3,4,5},"足球","篮球");
		mPlayWayView.setOnPlayWayChangeListener(this);
		mPlayWayView.setSelect(index);
		SelectIndex = index;
		// Creates a focusable popup. The title click listener resets its background and its
		// outside-touch flag each time it opens the popup.
		mPop = new PopupWindow(vv, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        mPop.setFocusable(true);
        
        setCenterTitle((byte)1, names[index],mTitleClickListener);
		setTitleLeftButtonVisibility(true);
		
		// Both adapters are created whatever the mode, because onDownRefresh clears lqAdapter and
		// refreshes mAdapter in every mode. lqAdapter is attached last and stays until a loader
		// installs a new adapter.
		list=new ArrayList<BfzbItemInfo>();
		mAdapter = new BFZBListAdapter(BFZBActivity.this, list);
		listView.setAdapter(mAdapter);
		
		lqbfiteminfo=new ArrayList<LQBfzbItemInfo>();
		lqAdapter=new LQBFZBListAdapter(BFZBActivity.this, lqbfiteminfo);
		listView.setAdapter(lqAdapter);
		
		// Starts on the All tab without firing a refresh, because the first load below is started
		// explicitly.
		setTheAllItemSelected();
		
		// Goal polling starts here by fetching the latest event marker. Its five-second timer is
		// scheduled only after a non-empty marker comes back.
		eventManager = new JQEventManager();
		eventManager.startMonitor();
		
		// Starts the football reload that runs once a minute, with its first tick two seconds out.
		// The loaders pause it around each request.
		mainDataRefreshManager=new MainDataRefreshManager();
		mainDataRefreshManager.startTimerRefresh();
		
		// For football the periods reply then triggers downRefresh, which loads the matches;
		// basketball loads them directly, which pauses the football pollers.
		if(IsLQZB)
			listView.downRefresh();
		else
			sendRequest(mSelLottery);
		
		soundManager=SoundManager.getInstance(this, 1);
		initSoundControl();
	}
	
	/**
	 * Checks the All tab and unchecks the others with their listeners detached, so no refresh
	 * runs. It also sets currentTag to TAG_ALL.
	 */
	private void setTheAllItemSelected() {
		currentTag=0;
		select_togBtns[0].setOnCheckedChangeListener(null);
		select_togBtns[0].setChecked(true);
		setChooseTogBtn(select_togBtns,0);
	}

	@Override
	protected void onClickEvent(View view) {
		switch (view.getId()) {
		// In football modes, asks the server for the period list again; because mPeriodClickLoad
		// is now false, the reply opens the wheel. In IsLQZB mode the periods from the last reply
		// are already held, so the wheel opens at once.
		case R.id.period_tv:
			if(!IsLQZB)
			{
				mPeriodClickLoad=false;
				sendRequest(mSelLottery);
			}
			else//篮球
				showWheelView();
			break;
		case R.id.match_confirm:

			// Uses the wheel's selected row as an index into mPeriodsList, stores that period as
			// mCurrentPeriod and reloads. If no periods have loaded, the wheel is only hidden.
			wheelLayout.setVisibility(View.GONE);
			int index = wheelview.getCurrentItem();
			if (mPeriodsList != null) {
				mCurrentPeriod = mPeriodsList.get(index);
				period_tv.setText(mCurrentPeriod);
				listView.downRefresh();
			}
			
			break;

		case R.id.match_cancel:

			dismissWheelView();
			break;
		// Both bar buttons open the same BbsZBItemActivity.
		case R.id.iv_bfzb_sszb:
			toBbsZBItemActivity();
			break;
			
		case R.id.iv_bfzb_sszb2:
			toBbsZBItemActivity();
			break;
			
		default:
			break;
		}
		
	}
	
	private void toBbsZBItemActivity(){
		Intent intent = new Intent(BFZBActivity.this,BbsZBItemActivity.class);
		startActivity(intent);
	}
	
	private void initSelectTogPanel() {
		initTogBtns(select_togBtns, new int[] { R.id.button1, R.id.button2,R.id.button3,R.id.button4 });
	}

	/**
	 * Finds each button and then overwrites its view id with its array index, so getId() in
	 * onCheckedChanged returns 0 to n-1 directly. After this, the layout ids no longer find these
	 * buttons.
	 */
	private void initTogBtns(ToggleButton[] tableBtn, int[] toggleBtnsIds) {
		// 初始化分组栏的toggleButton
		for (int i = 0; i < tableBtn.length; i++) {
			tableBtn[i] = (ToggleButton) findViewById(toggleBtnsIds[i]);
			tableBtn[i].setId(i);
			tableBtn[i].setOnCheckedChangeListener(this);
		}
	}
	
	/**
	 * Makes the toggles behave like radio buttons. Checking one applies its tab. Unchecking the
	 * active one checks it again with the listener detached, so no second callback or refresh
	 * happens.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		if (isChecked) {
			doItemChecked(id);
		} else {
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(true);
			buttonView.setOnCheckedChangeListener(this);
		}

	}
	
	/**
	 * Active tab filter, one of the TAG_ constants. Both the football and the basketball list
	 * filters read it.
	 */
	private int currentTag=0;
	/**
	 * Rows that mAdapter currently shows, possibly a filtered subset of list. Goal events look up
	 * rows here by index, and each loader builds mAdapter from this same list, so the indexes
	 * agree.
	 */
	private ArrayList<BfzbItemInfo>currentAdapterDataList;
	/**
	 * The tag values equal the reassigned ids 0 to 3 of the tab buttons.
	 */
	private final int TAG_ALL=0;
	private final int TAG_SAIZHONG=1;
	private final int TAG_DAISAI=2;
	private final int TAG_WANSAI=3;
	/**
	 * Unchecks the other tabs, records the tag and reloads, so the loader applies the new filter
	 * to fresh data.
	 */
	private void doItemChecked(int chooseIndex){
		setChooseTogBtn(select_togBtns,chooseIndex);
		currentTag=chooseIndex;
		listView.downRefresh();
	}

		/**
	 * 修改所点击大分类的背景
	 * 
	 * @param btn
	 * @param position
	 */
	private void setChooseTogBtn(ToggleButton[] btn, int position) {
		
		// Listeners are detached around setChecked(false); otherwise onCheckedChanged would see
		// the uncheck and check the button again.
		for (int i = 0; i < btn.length; i++) {

			if (i != position) {

				btn[i].setOnCheckedChangeListener(null);
				btn[i].setChecked(false);
				btn[i].setOnCheckedChangeListener(this);
			}
		}
	}
	
	/**
	 * For a tag other than All, returns a new list of the rows whose progress state text equals
	 * the tab's word; for example, TAG_WANSAI keeps rows reporting 完赛. For TAG_ALL it returns list
	 * itself, so clearing list later also empties the result.
	 */
	private ArrayList<BfzbItemInfo>getDataFromListByTag(int tag){
		ArrayList<BfzbItemInfo>temp=new ArrayList<BfzbItemInfo>();
		String wantStr="";
		
		
		if(tag!=TAG_ALL){
						
			switch(tag){
				case TAG_SAIZHONG:
					wantStr="赛中";
					break;
				case TAG_DAISAI:
					wantStr="待赛";
					break;
				case TAG_WANSAI:
					wantStr="完赛";
					break;
			}
			
			
			for(int i=0;i<list.size();i++){
				
				BfzbItemInfo info=list.get(i);
														
				if(wantStr.equals(info.getProgressState()))
				{
					temp.add(info);
				}
			}				
			return temp;
		}
		else{
			return list;
		}
	} 
	
	/**
	 * Applies a mode picked in the popup. If cancel is set, nothing changes and the popup stays
	 * open. The favorites modes need checkToLogin to pass; otherwise the selector and title go
	 * back to the mode in SelectIndex. The football kinds reload through sendRequest and the
	 * period reply, while modes 3 to 5 reload directly with downRefresh.
	 */
	@Override
	public void playWayChange(boolean cancel, int index,String name) {
		
		if(cancel)
			return;
		
		setCenterTitle((byte)1, names[index],mTitleClickListener);
		
		if (index == 3)// 收藏
		{
			//query user status
			if(checkToLogin()){
				
				// Showing the header selects its jczq item, so football favorites always start
				// from that lottery.
				shouCangHeadMenuView.show();
				
				rl_bfzb_sszb.setVisibility(View.VISIBLE);
				head_menu_panel1.setVisibility(View.GONE);
				rl_bfzb_sszb2.setVisibility(View.VISIBLE);
				rightImageButton.setVisibility(View.VISIBLE);
				
				IsLQZB=false;
				if(listView!=null)
					listView.downRefresh();
			}
			else{
				mPlayWayView.setSelect(SelectIndex);
				setCenterTitle((byte)1, names[SelectIndex],mTitleClickListener);
			}
		} else {
			
			if(index==4)//篮球
			{
				shouCangHeadMenuView.dismiss();
								
				head_menu_panel1.setVisibility(View.VISIBLE);
				rl_bfzb_sszb.setVisibility(View.GONE);
				
				sfzc_panel.setVisibility(View.GONE);
				secret_panel.setVisibility(View.VISIBLE);
				
				rl_bfzb_sszb2.setVisibility(View.GONE);
				select_togBtns[2].setVisibility(View.VISIBLE);
				
								
				rightImageButton.setVisibility(View.GONE);
				
				// Clearing the period lets the CurrentDate in the basketball reply become the
				// selection in GetJCLQMatchInfo.
				mCurrentPeriod="";
				
				IsLQZB=true;
				IsLQShouCang=false;
				setTheAllItemSelected();
				if(listView!=null)
					listView.downRefresh();
				
			}
			else if(index==5)//篮球收藏
			{
				if(checkToLogin()){
					
					shouCangHeadMenuView.dismiss();
					
					rl_bfzb_sszb2.setVisibility(View.GONE);
					
					rl_bfzb_sszb.setVisibility(View.GONE);
					sfzc_panel.setVisibility(View.GONE);
					secret_panel.setVisibility(View.GONE);
					
					head_menu_panel1.setVisibility(View.GONE);
					rightImageButton.setVisibility(View.GONE);
					
					
					IsLQZB=true;
					IsLQShouCang=true;
					currentTag=0;
					
					if(listView!=null)
						listView.downRefresh();
				}
				else{
					mPlayWayView.setSelect(SelectIndex);
					setCenterTitle((byte)1, names[SelectIndex],mTitleClickListener);
				}
				
			}
			else{
				shouCangHeadMenuView.dismiss();
				
				rl_bfzb_sszb.setVisibility(View.GONE);
				head_menu_panel1.setVisibility(View.VISIBLE);
				rightImageButton.setVisibility(View.VISIBLE);
				IsLQZB=false;
				// With the period empty, setPeriod falls back to the first entry of the coming
				// list. Setting mPeriodClickLoad to true makes that reply reload the list.
				mCurrentPeriod="";
				mPeriodClickLoad=true;
				String lotteryKey = "jczq";
				switch (index) {
				case 0:
					mCurLottery = "6";
					lotteryKey = "jczq";
					
					sfzc_panel.setVisibility(View.GONE);
					secret_panel.setVisibility(View.VISIBLE);
					
					rl_bfzb_sszb2.setVisibility(View.VISIBLE);
					select_togBtns[2].setVisibility(View.GONE);
					break;
				case 1:
					mCurLottery = "1";
					lotteryKey = "sfzc";
					
					sfzc_panel.setVisibility(View.VISIBLE);
					secret_panel.setVisibility(View.GONE);
					
					rl_bfzb_sszb2.setVisibility(View.VISIBLE);
					select_togBtns[2].setVisibility(View.GONE);
					break;
				case 2:
					mCurLottery="5";
					lotteryKey = "dczc";
					
					sfzc_panel.setVisibility(View.GONE);
					secret_panel.setVisibility(View.VISIBLE);
					
					rl_bfzb_sszb2.setVisibility(View.VISIBLE);
					select_togBtns[2].setVisibility(View.GONE);
					break;					
				}
				// Empties any basketball rows left from an earlier IsLQZB mode.
				lqAdapter.ClearAdapter();
				mSelLottery = lotteryKey;
				
				setTheAllItemSelected();
				sendRequest(mSelLottery);
			}
			
		}
		SelectIndex = index;
		mPop.dismiss();
	}

	/**
	 * Title taps open or close the mode popup below the title view. Outside touches are switched
	 * off before the popup is shown.
	 */
	View.OnClickListener mTitleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPop.isShowing())
				mPop.dismiss();
			else {
				mPop.setBackgroundDrawable(new ColorDrawable(0));
				mPop.setOutsideTouchable(false);
				mPop.showAsDropDown(v, 0, 0);
			}

		}
	};
	
	/**
	 * Requests the period list for a lottery key. The reply goes to mHandler, which sets the
	 * period and then reloads the list or opens the wheel.
	 */
	private void sendRequest(String lotteryId) {
		getService().doLivePeriods(mHandler, lotteryId);
	}

	/**
	 * Keeps the current period if the new list contains it; otherwise selects the first entry. For
	 * example, a current "B" with the list ["A","B"] stays "B", and a current "" becomes "A". A
	 * null list keeps the current value and only redisplays it.
	 */
	protected void setPeriod(ArrayList<String>p) 
	{
		if(p!=null
				&&!p.contains(mCurrentPeriod))
		{
			mCurrentPeriod=p.get(0);
		}
		period_tv.setText(""+mCurrentPeriod);
	}
	
	private String mCurrentPeriod="";
	/**
	 * Receives every sendRequest reply. When mPeriodClickLoad is true, a parsed period list
	 * triggers a list reload; otherwise it opens the wheel for picking a period.
	 */
	TransactionHandler mHandler = new TransactionHandler() {

		@Override
		public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
			PalLog.e(TAG,"msgCode:"+msgCode+" "+data.toString());
			// resultCode of 0 means success with the body in data; otherwise data is the message shown.
			if(resultCode==0){
				// mPeriodsList is replaced even when parsing yields null. Only a non-null list
				// goes on to setPeriod.
				mPeriodsList = MatchParser.parseLivePeriods(data.toString());
				if(mPeriodsList!=null)
				{
					setPeriod(mPeriodsList);
					if(mPeriodClickLoad){
						listView.downRefresh();
					}
					else{
						showWheelView();
					}
				}
				
			}
			else{
				showToast(data.toString());
			}
		}

		@Override
		public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			showToast("资讯获取出错，请重试...");
		}

	};
	/**
	 * Header of three favorites toggles mapped to jczq, sfzc and dczc. selectedLotterykey is what
	 * onDownRefresh and the minute refresh send to getShouCangData. The header's visibility is
	 * what marks football favorites mode.
	 */
	class ShouCangHeadMenuView implements  CompoundButton.OnCheckedChangeListener {
	    
		ToggleButton[] shouCangHeadMenutogBtns=new ToggleButton[3];
		
		ViewGroup rootView;
		
		String selectedLotterykey="jczq";
		
		public ShouCangHeadMenuView(ViewGroup rootView){
			this.rootView=rootView;
			initView();
		}
		
		private void initView() {
			initSelectTogPanel();
		}
		
		public void dismiss(){
			if(rootView!=null){
				rootView.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Showing the header resets the choice to jczq every time.
		 */
		public void show(){
			rootView.setVisibility(View.VISIBLE);
			setJczqItemSelected();
		}

		public boolean isShowing() {
			return 	rootView.getVisibility()==View.VISIBLE;
		}
	
		private void initSelectTogPanel() {
			initTogBtns(shouCangHeadMenutogBtns, new int[] { R.id.head_menu1, R.id.head_menu2,R.id.head_menu3});
		}

		private void initTogBtns(ToggleButton[] tableBtn, int[] toggleBtnsIds) {
			// 初始化分组栏的toggleButton
			for (int i = 0; i < tableBtn.length; i++) {
				// Rewrites the ids in the same way as the outer initTogBtns, giving these buttons
				// ids 0 to 2. The buttons are found through the activity, not through rootView.
				tableBtn[i] = (ToggleButton) findViewById(toggleBtnsIds[i]);
				tableBtn[i].setId(i);
				tableBtn[i].setOnCheckedChangeListener(this);
			}
		}
		
		/**
		 * Uses the same radio-style handling as the outer onCheckedChanged, but a check changes
		 * the favorites lottery instead of the tab filter.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int id = buttonView.getId();
			if (isChecked) {
				doMenuItemChecked(id);
			} else {
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(true);
				buttonView.setOnCheckedChangeListener(this);
			}

		}
		
		/**
		 * Maps the button index to a lottery key; an index above 2 keeps the old key. It then
		 * unchecks the other buttons and reloads favorites for that key.
		 */
		private void doMenuItemChecked(int currentTag) {
			switch (currentTag) {
			case 0:
				selectedLotterykey="jczq";
				break;
			case 1:
				selectedLotterykey="sfzc";
				break;
			case 2:
				selectedLotterykey="dczc";
				break;
			default:
				break;
			}
				
			setChooseTogBtn(shouCangHeadMenutogBtns,currentTag);
			listView.downRefresh();
		}

			/**
		 * 修改所点击大分类的背景
		 * 
		 * @param btn
		 * @param position
		 */
		private void setChooseTogBtn(ToggleButton[] btn, int position) {
			
			for (int i = 0; i < btn.length; i++) {

				if (i != position) {

					btn[i].setOnCheckedChangeListener(null);
					btn[i].setChecked(false);
					btn[i].setOnCheckedChangeListener(this);
				}
			}
		}
		
		/**
		 * Checks the first button with its listener detached so no reload fires, then unchecks the
		 * others.
		 */
		private void setJczqItemSelected() {
			selectedLotterykey="jczq";
			shouCangHeadMenutogBtns[0].setOnCheckedChangeListener(null);
			shouCangHeadMenutogBtns[0].setChecked(true);
			setChooseTogBtn(shouCangHeadMenutogBtns,0);
		}
	}
	
	
	/**
	 * Summary strip for sfzc mode that counts finished matches by caiGuoType and peiLvType. The
	 * list loaders fill it when mCurLottery is "1".
	 */
	class SFZCTitleResultPanel
	{
		LinearLayout rootView;
		Context context;
		
		public SFZCTitleResultPanel(LinearLayout rootView,Context context)
		{
			this.rootView=rootView;
			this.context=context;
			
			sheng_matches_tv=(TextView)rootView.findViewById(R.id.sheng_matches_tv);
			ping_matches_tv=(TextView)rootView.findViewById(R.id.ping_matches_tv);
			fu_matches_tv=(TextView)rootView.findViewById(R.id.fu_matches_tv);
			
			
			pl_shou_matches_tv=(TextView)rootView.findViewById(R.id.pl_shou_matches_tv);
			pl_ci_matches_tv=(TextView)rootView.findViewById(R.id.pl_ci_matches_tv);
			pl_mo_matches_tv=(TextView)rootView.findViewById(R.id.pl_mo_matches_tv);	
		}
		
		TextView sheng_matches_tv;
		TextView ping_matches_tv;
		TextView fu_matches_tv;
		
		TextView pl_shou_matches_tv;
		TextView pl_ci_matches_tv;
		TextView pl_mo_matches_tv;
	
		/**
		 * list1 only decides whether anything is counted; the counts come from the activity's list
		 * filtered to TAG_WANSAI. A null or empty list1 shows zero in all six fields.
		 */
		public void setData(ArrayList<BfzbItemInfo>list1){
			int sheng=0;
			int ping=0;
			int fu=0;
			
			int pl_shou=0;
			int pl_ci=0;
			int pl_mo=0;
			
			
			String cStr=context.getResources().getString(R.string.chang_str);
			
			if(list1!=null
					&&list1.size()>0)
			{
				ArrayList<BfzbItemInfo>currentAdapterDataList1=BFZBActivity.this.getDataFromListByTag(TAG_WANSAI);
				if(currentAdapterDataList1!=null
						&&currentAdapterDataList1.size()>0)
				{
					for(int i=0;i<currentAdapterDataList1.size();i++)
					{
						BfzbItemInfo info=(BfzbItemInfo)currentAdapterDataList1.get(i);												
						int type=info.getCaiGuoType();
						int pltype=info.getPeiLvType();
						
						// caiGuoType 3, 1 and 0 add to sheng, ping and fu; other values are not
						// counted. For example, finished rows with types 3, 3 and 0 show 2, 0 and
						// 1.
						switch(type)
						{
						case 0:
							fu++;
							break;
						case 1:
							ping++;
							break;
						case 3:
							sheng++;
							break;
						}
						
						// peiLvType 0, 1 and 2 add to pl_shou, pl_ci and pl_mo; any other value is
						// skipped.
						switch(pltype)
						{
						case 0:
							pl_shou++;
							break;
						case 1:
							pl_ci++;
							break;
						case 2:
							pl_mo++;
							break;
						}
						
					}				
				}
				
			}
			
			// Each count is shown followed by the chang_str resource text.
			sheng_matches_tv.setText(sheng+cStr);
			ping_matches_tv.setText(ping+cStr);
			fu_matches_tv.setText(fu+cStr);
			
			pl_shou_matches_tv.setText(pl_shou+cStr);
			pl_ci_matches_tv.setText(pl_ci+cStr);
			pl_mo_matches_tv.setText(pl_mo+cStr);
			
		}
		
		public void show(){
			if(rootView!=null){
				rootView.setVisibility(View.VISIBLE);
			}
		}
		
		public void dismiss(){
			if(rootView!=null){
				rootView.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Rebuilds the wheel from mPeriodsList each time it opens, so it shows the periods from the
	 * latest reply.
	 */
	private void showWheelView() {
		
		isWheelViewShowing = true;
		wheelLayout.setVisibility(View.VISIBLE);
		ListWheelAdapter adapter = new ListWheelAdapter(mPeriodsList);
		wheelview.setAdapter(adapter);
	}

	private void dismissWheelView() {
		wheelLayout.setVisibility(View.GONE);
		isWheelViewShowing = false;
	}
	
	private boolean isWheelViewShowing = false;

	/**
	 * Stops the three pollers once the activity finishes and drops their references, so the
	 * loaders' null checks skip them from then on. Each Timer runs its own thread and would
	 * otherwise keep ticking.
	 */
	@Override
	public void finish() {
		super.finish();
		
		if(eventManager!=null)
		{
		  eventManager.stopMonitor();
		  eventManager=null;
		}
		
		if(mainDataRefreshManager!=null){
			mainDataRefreshManager.stopTimerRefresh();
			mainDataRefreshManager=null;
		}
		
		if(lqEventManager!=null)
			{
			lqEventManager.stopMonitor();
			lqEventManager=null;
			}
	}

	/**
	 * Football goal poller. startMonitor asks for the latest event marker (fn). The first
	 * non-empty reply schedules monitorJqEventTask, which runs every five seconds and, while
	 * runnable is true, asks for the events after the stored marker. Each events reply stores the
	 * new marker and checks its events against currentAdapterDataList, passing goals to
	 * handleGoalEvent. pauseMonitor and reStartMonitor only flip runnable; the timer keeps
	 * ticking.
	 */
	class JQEventManager {
	    private String lastJqFn="";
		long delay=3000;
		long period=5000;
		boolean isRunning=false;
		boolean runnable = false;
		
		TimerTask monitorJqEventTask=null;
		TransactionHandler getLastJqEventInfoHandler=	new TransactionHandler() {
			
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
							
				if(resultCode==0){
					BFMatchEventInfo info=BFMatchEventInfo.parseLast(data.toString());
		
					if(info!=null){
						
						lastJqFn=info.fn;
				
						// isRunning stops a second reply from scheduling the same task again. If
						// no reply ever brings a non-empty marker, nothing is scheduled.
						if(lastJqFn!=null
								&&!lastJqFn.equals("")
								&&!isRunning){
							monitor();
						}
					}
				}
			}
			
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			}
		}	;
		TransactionHandler getJqEventInfoByFnHandler=	new TransactionHandler() {
			
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				
				if(resultCode==0){
					
					BFMatchEventInfo info=BFMatchEventInfo.parseEvents(data.toString());
					if(info!=null){
						lastJqFn=info.fn;
						// Events are matched against the rows mAdapter is showing, whichever
						// loader set them.
						checkMatchEvent(currentAdapterDataList,info);
					}
				}
			}
			
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			}
		}	;
		
		private Timer timer=new Timer();
		
		public JQEventManager()
		{
			// The task runs on the Timer's thread, so the event request is started from there, not
			// from the main thread.
			monitorJqEventTask=new TimerTask() {
				
				@Override
				public void run() {
					if(runnable){
						getJqEventInfoByFn(lastJqFn);	
					}
				
				}
			};
		}
		
		public void startMonitor() 
		{
			this.runnable=true;
			getLastJqEventInfo();
		}
		public void pauseMonitor() 
		{
			this.runnable=false;
		}
		public void reStartMonitor() 
		{
			this.runnable=true;
		}
		/**
		 * Cancels the timer and clears it. monitor would create a new Timer if it were called
		 * again.
		 */
		public void stopMonitor() 
		{
			 timer.cancel();
			 isRunning=false;
			 runnable=false;
			 timer=null;
		}	
		
		private void monitor(){
			
			if(timer==null)
			{
				timer=new Timer();

			}
							
			// The first tick comes one second after scheduling, then one every period ms (5000).
			timer.schedule(monitorJqEventTask,1000, period);
			 
			this.runnable = true;
			this.isRunning=true;
		}
		public boolean isPause()
		{
			return !runnable;
		}
		public boolean isRunning()
		{
			return isRunning;
		}		
		
		
		private void getLastJqEventInfo() 
		{
			getService().doGetLastJqEventInfo(getLastJqEventInfoHandler);
		}

		private void getJqEventInfoByFn(String fn) {
			
			getService().doGetLastJqEventInfoByFn(getJqEventInfoByFnHandler,fn);
		}
		
	}
	
	/**
	 * Reloads the football list on a schedule. The Timer thread ticks after delay (2 s) and then
	 * every period (60 s). While runnable is true, each tick posts a message to this manager's own
	 * handler, which was created with the manager in initData and handles the message on that
	 * thread. Completion is reported to downRefreshListener, as for a pull-down.
	 */
	class MainDataRefreshManager {
		long delay = 2000;
		long period = 1000 * 60;
		boolean isRunning = false;
		boolean runnable = false;

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// Uses the same football routing as onDownRefresh but does not clear the shown
				// rows, so the list changes only when the reply arrives.
				if (shouCangHeadMenuView.isShowing()) {
					getShouCangData(downRefreshListener,shouCangHeadMenuView.selectedLotterykey);
				} else {
					String number = mCurrentPeriod.replace("-", "");
					sendPeriodRequest(downRefreshListener, mCurLottery, number);
				}
			}
		};
		Timer timer=new Timer();
		
		/**
		 * Runs on the Timer thread and only posts a message, so the requests start from the
		 * handler's thread.
		 */
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (runnable) {
					Message message = Message.obtain();
					handler.sendMessage(message);
				}
			}
		};

		public MainDataRefreshManager() {

		}

		/**
		 * isRunning prevents the task from being scheduled twice; a second call only sets runnable
		 * again.
		 */
		public void startTimerRefresh() {

			if (!isRunning) {
				timer.schedule(task, delay, period);
			}
			runnable = true;
			isRunning = true;
		}

		/**
		 * finish is the only caller, and it drops the manager right afterwards, since timer is
		 * null from here on.
		 */
		public void stopTimerRefresh() {
			this.isRunning = false;
			this.runnable = false;
			timer.cancel();
			timer = null;
		}

		public void pauseTimerRefresh() {
			this.runnable = false;
		}

		public void reStartTimerRefresh() {
			this.runnable = true;
		}

		public boolean isPause() {
			return !runnable;
		}
		public boolean isRunning()
		{
			return isRunning;
		}		
	}
	
	
	/**
	 * Loads the football match list for a lottery id and a dash-free period. All three pollers are
	 * paused first, so their ticks don't run while this request is pending. On success, the parsed
	 * matches replace list, the sfzc panel is filled for lottery "1", the tab filter produces
	 * currentAdapterDataList, and a new BFZBListAdapter is installed. The goal and minute pollers
	 * then resume, while the basketball poller stays paused.
	 */
	private void sendPeriodRequest(final FlsdListView.OnLoadDataListener listener,
			String lotteryId, final String number) {
		
		if(eventManager!=null)
			eventManager.pauseMonitor();
		if(mainDataRefreshManager!=null)
			mainDataRefreshManager.pauseTimerRefresh();
		
		if(lqEventManager!=null)
			lqEventManager.pauseMonitor();

		
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
				if (resultCode == 0) {

					downRefreshListener.onComplete(true);
					
					try {
						BfzbInfo info=MatchParser.parseBFZBInfo(mSelLottery, number,data.toString());
											
						// A null parse keeps the previous list, and the tab filter is applied to
						// it again.
						if(info!=null)
							list=info.matchs;
						
						if("1".equals(mCurLottery))//胜负彩
						{
							sfzcResultPanel.setData(list);
						}
												
						currentAdapterDataList=BFZBActivity.this.getDataFromListByTag(currentTag);
						
						mAdapter = new BFZBListAdapter(BFZBActivity.this, currentAdapterDataList);
						listView.setAdapter(mAdapter);
						
						
					} catch (JSONException e) {						
						// A JSONException skips the list update, but the pollers below still
						// resume.
						e.printStackTrace();
					}
										
					if(eventManager!=null
							&&eventManager.isPause()){
						
						eventManager.reStartMonitor();
					}
					 
					if(mainDataRefreshManager!=null)
					{
						if(mainDataRefreshManager.isPause()){
							mainDataRefreshManager.reStartTimerRefresh();
						}
					}
					
					
					// Keeps the basketball poller paused in football modes.
					if(lqEventManager!=null)
						lqEventManager.pauseMonitor();
					
				} else {
					// A non-zero result code carries message text in data, which is shown. The
					// football pollers resume just as they do on success.
					showToast(data.toString());
					if(eventManager!=null&&eventManager.isPause())
						eventManager.reStartMonitor();
					if(mainDataRefreshManager!=null&&mainDataRefreshManager.isPause())
						mainDataRefreshManager.reStartTimerRefresh();
				}
				// Every caller passes downRefreshListener, so this call and the earlier onComplete
				// reach the same listener.
				listener.onComplete(true);
			}

			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
				listener.onError(msgCode);
				showToast("资讯获取出错，请重试...");
				
				if(eventManager!=null
						&&eventManager.isPause()){
					
					eventManager.reStartMonitor();
				}
				 
				if(mainDataRefreshManager!=null)
				{
					if(mainDataRefreshManager.isPause()){
						mainDataRefreshManager.reStartTimerRefresh();
					}
				}
			}

		};
		
		// The user name is sent only when logged in with user info available; otherwise an empty
		// name is sent.
		String userName="";
		if(getApp().getHasLogin()){
		     if(getApp().getUserInfo()!=null){
		    	 userName=getApp().getUserInfo().getUserName();
			 }
		}
		getService().doMatchZQLivePeriods(handler, lotteryId, number,userName);
	}

	/**
	 * For each event, finds the shown row whose getMid() equals the event's bh and passes it to
	 * chcek. Events for rows not on screen are ignored.
	 */
	private void checkMatchEvent(ArrayList<BfzbItemInfo>currentAdapterDataList1,BFMatchEventInfo bfmei){
				
		if(bfmei.events!=null)
		{
			for(int i=0;i<bfmei.events.size();i++){
				BFMatchEventInfo.MatchEventInfo info=bfmei.events.get(i);
				
				int index=getLocalItemByBH(currentAdapterDataList1,info.bh);
				
				if(index>=0){
					
					chcek(info,index);
				}
			}					
		}
			
	
	} 
	
	
	
	
	/**
	 * Detects goals by comparing the event's scores with the scores stored in the row. When the
	 * row's exflag is "1", the event's hf and af are swapped in place first. Each side is checked
	 * separately, so an old 1:0 and a new 2:1 give one host call and one guest call. All four
	 * strings must parse as integers, and the row's stored scores are not written here.
	 */
	private void chcek(BFMatchEventInfo.MatchEventInfo info,int index){
				
		BfzbItemInfo tempinfo=currentAdapterDataList.get(index);
		
		String exflag=tempinfo.getExflag();
		
		String oldHScoreStr=tempinfo.gethScore();
        String oldAScoreStr=tempinfo.getaScore();
                
        if("1".equals(exflag)){//hf af 交换
        	String t=info.hf;
        	info.hf=info.af;
        	info.af=t;
        }
        
        String newHScoreStr=info.hf;
        String newAScoreStr=info.af;
        
        
        int newHScore=Integer.valueOf(newHScoreStr);
        int newAScore=Integer.valueOf(newAScoreStr);
        
        
        
        int oldHScore=Integer.valueOf(oldHScoreStr);
        int oldAScore=Integer.valueOf(oldAScoreStr);
        
        
        if(newHScore>oldHScore){ //主队进球
        	handleGoalEvent(index,BFZBActivity.TYPE_HOST,info);
        }
        
        if(newAScore>oldAScore){ //客队进球
        	handleGoalEvent(index,BFZBActivity.TYPE_GUEST,info);
        }
	}
	
	
	
	/**
	 * Linear search that returns the first index whose getMid() equals bh, or -1 when nothing
	 * matches or the list is null.
	 */
	private int getLocalItemByBH(ArrayList<BfzbItemInfo>cList,String bh){
		if(cList==null)
			return -1;
		for(int i=0;i<cList.size();i++){
			BfzbItemInfo temp=cList.get(i);
			
			if(temp.getMid().equals(bh)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Side markers passed to mAdapter.handlerGoalEvent.
	 */
	public static final String TYPE_HOST="HOST";
	public static final String TYPE_GUEST="GUEST";
	
	/**
	 * Plays sound 1 unless muted, then has the adapter mark the goal on row index. index is valid
	 * for mAdapter because both come from currentAdapterDataList.
	 */
	private void handleGoalEvent(int index,String hostOrGuess,BFMatchEventInfo.MatchEventInfo info){
			
		if(!hasNoVoice){
			soundManager.playSound(getApplicationContext(),1,0);
		}
	
		mAdapter.handlerGoalEvent(index,hostOrGuess,info);
	}

	/**
	 * Loads football favorites for lottery key lKey and pauses the pollers the same way
	 * sendPeriodRequest does. The reply's favorites become currentAdapterDataList directly,
	 * without the tab filter, and get a new BFZBListAdapter. If checkToLogin fails, no request is
	 * sent; only the goal poller resumes and the refresh completes, which leaves the minute poller
	 * paused.
	 */
	private void getShouCangData(final FlsdListView.OnLoadDataListener listener,String lKey){
		
		if(eventManager!=null)
			eventManager.pauseMonitor();
		if(mainDataRefreshManager!=null)
			mainDataRefreshManager.pauseTimerRefresh();
				
			if(lqEventManager!=null)
				lqEventManager.pauseMonitor();

		
		
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
				if (resultCode == 0) {

					downRefreshListener.onComplete(true);
					
					try {
						ShouCangMatchsInfo info=MatchParser.parseShouCangInfo(mSelLottery, data.toString());
						
						if(info!=null)
							currentAdapterDataList=info.shouchangMatchs;
						
						if("1".equals(mCurLottery))//胜负彩
						{
							sfzcResultPanel.setData(list);
						}
												
							mAdapter = new BFZBListAdapter(BFZBActivity.this, currentAdapterDataList);
							listView.setAdapter(mAdapter);
						
						
					} catch (JSONException e) {						
						e.printStackTrace();
					}
					
					if(eventManager!=null
							&&eventManager.isPause()){
						
						eventManager.reStartMonitor();
					}					 
					if(mainDataRefreshManager!=null)
					{
						if(mainDataRefreshManager.isPause()){
							mainDataRefreshManager.reStartTimerRefresh();
						}
					}
			

					if(lqEventManager!=null)
						lqEventManager.pauseMonitor();
					
				} else {
					showToast(data.toString());
					if(eventManager!=null&&eventManager.isPause())
						eventManager.reStartMonitor();
					if(mainDataRefreshManager!=null&&mainDataRefreshManager.isPause())
						mainDataRefreshManager.reStartTimerRefresh();
				}
				listener.onComplete(true);
			}

			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
				listener.onError(msgCode);
				showToast("资讯获取出错，请重试...");
							
				if(eventManager!=null
						&&eventManager.isPause()){
					
					eventManager.reStartMonitor();
				}
				 
				if(mainDataRefreshManager!=null)
				{
					if(mainDataRefreshManager.isPause()){
						mainDataRefreshManager.reStartTimerRefresh();
					}
				}
			}

		};
		
		if (checkToLogin()) {
			// Sends the logged-in user's name and the favorites lottery key as request parameters.
			String userName = getApp().getUserInfo().getUserName();
			
			HashMap<String,String>param=new HashMap<String,String>();
			param.put("userName", userName);
			param.put("lkey", lKey);
			
			getService().doGetShouCangMatchsData(handler,param);
		} else {
			if(eventManager!=null)
				eventManager.reStartMonitor();
			listener.onComplete(true);
		}
		
	}

	/**
	 * Reads the preference into hasNoVoice and writes it back on each tap of the right image
	 * button, so the mute choice persists between visits.
	 */
	private void initSoundControl() {
		hasNoVoice=PreferencesSaver.getBooleanAttr(getBaseContext(), "bfzb_has_voice");
		rightImageButton=getRightImageBtn();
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

	/**
	 * Shows the sound-on icon when not muted and the sound-off icon when muted.
	 */
	private void setSoundImage() {
		if(!hasNoVoice){
			rightImageButton.setImageResource(R.drawable.bfzb_sound_on);
		}
		else{
			rightImageButton.setImageResource(R.drawable.bfzb_sound_off);
		}
	}
	
	
	//篮球模块
	private boolean IsLQZB=false;
    /**
     * IsLQZB selects the IsLQZB branch in the loaders and click handlers. IsLQShouCang is only
     * read on IsLQZB paths, where it chooses the favorites request in GetJCLQMatchInfo and in the
     * LQ poller.
     */
    private boolean IsLQShouCang=false;
	/**
	 * Loads IsLQZB matches and the period list together from one reply. It pauses all pollers. On
	 * success it stores the periods and rows, takes the reply's CurrentDate if no period is
	 * chosen, filters by tab into lqcurrentAdapterDataList and installs a new LQBFZBListAdapter.
	 * The football pollers are not resumed here, so their ticks are skipped while in IsLQZB modes.
	 * numbers is not sent for favorites.
	 */
	private void GetJCLQMatchInfo(final FlsdListView.OnLoadDataListener listener,String numbers,boolean IsLQShouCang)
	{
		if(eventManager!=null)//竞彩定时刷新
			eventManager.pauseMonitor();
		if(mainDataRefreshManager!=null)
			mainDataRefreshManager.pauseTimerRefresh();
		
		if(lqEventManager!=null)
			lqEventManager.pauseMonitor();
		
		
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
				PalLog.e(TAG, "msgCode:" + msgCode + " " + data.toString());
				if (resultCode == 0) {

					downRefreshListener.onComplete(true);
					
					try {
						LQBfzbInfo info=MatchParser.parseLQBFZBInfo(data.toString());
						
						if(info!=null){
							mPeriodsList=info.PeriodList;
							lqbfiteminfo=info.matchinfo;
							// An empty period means none has been chosen yet, as in initData or
							// after switching to mode 4, so the server's CurrentDate is used.
							// setPeriod then keeps it if the period list contains it.
							if(mCurrentPeriod.equals(""))
								mCurrentPeriod=info.CurrentDate;
							
							setPeriod(info.PeriodList);
						}								
						
						lqcurrentAdapterDataList=new ArrayList<LQBfzbItemInfo>();
						lqcurrentAdapterDataList=getLQDataFromListByTag(currentTag,lqbfiteminfo);
						
						lqAdapter = new LQBFZBListAdapter(BFZBActivity.this, lqcurrentAdapterDataList);
						listView.setAdapter(lqAdapter);
						
						// The poller was paused on entry, so an existing one reports isPause() as
						// true. A reply with IsRefresh "1" therefore replaces it with a new
						// LQBFEventManager, cancelling the old timer first if it had been
						// scheduled. With any other value, the old poller stays paused.
						if (info != null && info.IsRefresh.equals("1")) {
							if(lqEventManager == null || lqEventManager.isPause())
							{
								if(lqEventManager!=null&&lqEventManager.isRunning())
									lqEventManager.stopMonitor();
								lqEventManager=new LQBFEventManager();
							    lqEventManager.startMonitor();
							}		
						}
												    															
					} catch (JSONException e) {						
						e.printStackTrace();
					}					
					
				} else {
					showToast(data.toString());
				}
				listener.onComplete(true);
			}

			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
				// On a transport error all pollers stay paused, and a paused basketball poller is
				// stopped outright.
				listener.onError(msgCode);
				showToast("资讯获取出错，请重试...");				
				
				if(eventManager!=null)
					eventManager.pauseMonitor();
				 
				if(mainDataRefreshManager!=null)
					mainDataRefreshManager.pauseTimerRefresh();
				
				if(lqEventManager!=null)
				{
					if(lqEventManager.isPause())
					{
						lqEventManager.stopMonitor();
					}
				}
			}

		};
		// The user id comes from the login cookie when logged in; otherwise an empty id is sent.
		String userID="";
		if(getApp().getHasLogin()&&getApp().getCookie()!=null)
		{
			userID=GetUserId(getApp().getCookie());
		}
		if(IsLQShouCang)
		{
			//篮球直播收藏列表
			getService().doMatchLQLiveforShouCang(handler,userID);
		}
		else
		    getService().doMatchLQLiveInfo(handler,numbers,userID);
	}
	
	/**
	 * Takes the first ;-separated part of the cookie and, if it contains ZCLOGIN=, removes that
	 * prefix and returns the text before the first |. For example, "ZCLOGIN=42|x;y=1" gives "42".
	 * An empty cookie, no prefix, or no | gives "", since the exception from substring is
	 * swallowed.
	 */
	private String GetUserId(String cookie)
	{
		String id="";
		try
		{
			if(cookie.length()>0)
			{
				String[] cok=cookie.split(";");
				if(cok[0].contains("ZCLOGIN="))
				{
					String s=cok[0].replace("ZCLOGIN=", "");
					id=s.substring(0, s.indexOf("|"));
				}
			}
		}
		catch (Exception e) {
		}
		return id;
	}
	
	/**
	 * Latest basketball rows from GetJCLQMatchInfo, before tab filtering.
	 */
	ArrayList<LQBfzbItemInfo>lqbfiteminfo=new ArrayList<LQBfzbItemInfo>();
	/**
	 * Filters basketball rows by getMatchState code: TAG_SAIZHONG keeps "1", TAG_DAISAI keeps "0"
	 * and TAG_WANSAI keeps "2". Unlike the football filter, it always returns a new list and
	 * copies every row for TAG_ALL.
	 */
	private ArrayList<LQBfzbItemInfo> getLQDataFromListByTag(int tag,ArrayList<LQBfzbItemInfo>lqfilist){
		ArrayList<LQBfzbItemInfo>temp=new ArrayList<LQBfzbItemInfo>();
		String wantStr="";
		
		if(tag!=TAG_ALL){
						
			switch(tag){
				case TAG_SAIZHONG:
					wantStr="1";//赛中
					break;
				case TAG_DAISAI:
					wantStr="0";//待赛
					break;
				case TAG_WANSAI:
					wantStr="2";//完赛
					break;
			}
			
			
			for(int i=0;i<lqfilist.size();i++){
				
				LQBfzbItemInfo info=lqfilist.get(i);
													
				if(wantStr.equals(info.getMatchState()))
				{
					temp.add(info);
				}
			}				
			return temp;
		}
		else{
			 temp.addAll(lqfilist);
			return temp;
		}
	} 
	
	
	/**
	 * Null until a reply with IsRefresh "1" creates it. finish stops it and sets it back to null.
	 */
	private LQBFEventManager lqEventManager;
	/**
	 * Basketball score poller. startMonitor schedules monitorJqEventTask one second out and then
	 * every 15 s. While runnable is true, each tick requests the same data GetJCLQMatchInfo
	 * loaded, either favorites or mCurrentPeriod, and passes the reply to checkLQMatchEvent.
	 * Inside this class, runnable is the boolean flag, not the activity's Runnable of the same
	 * name.
	 */
	class LQBFEventManager {
	
		long period=1000 * 15;
		boolean isRunning=false;
		boolean runnable = false;
		
		TimerTask monitorJqEventTask=null;
		TransactionHandler getNewLQEventInfoHandler=	new TransactionHandler() {
			
			@Override
			public void handleMessage(int msgCode, int arg1, int resultCode, Object data) {
							
				if(resultCode==0){
					
					try {
						LQBfzbInfo info=MatchParser.parseLQBFZBInfo(data.toString());
						
						if(info!=null)
						{
							// The comparison has to run before the replacement below, because it
							// reads the old scores from lqcurrentAdapterDataList.
							checkLQMatchEvent(lqcurrentAdapterDataList,info.matchinfo);
							// The new, unfiltered rows become the comparison base for the next
							// tick. A null list is left as it is.
							if(lqcurrentAdapterDataList!=null)
							{
								lqcurrentAdapterDataList.clear();
								lqcurrentAdapterDataList=info.matchinfo;
							}
						}
						
					} catch (JSONException e) {
						
					}
				}
			}
			
			@Override
			public void handleError(int msgCode, int arg1, int resultCode, Object data) {
			}
		}	;

		private  Timer timer=new Timer();
		
		public LQBFEventManager()
		{
			monitorJqEventTask=new TimerTask() {
				
				@Override
				public void run() {
					if(runnable){
						getNewLQEventInfo();
					}
				}
			};
		}
		
		/**
		 * In this document it is called only right after construction, so each instance schedules
		 * its task once.
		 */
		public void startMonitor() 
		{
			this.runnable=true;
			monitor();
		}
		public void pauseMonitor() 
		{
			this.runnable=false;
		}
		public void reStartMonitor() 
		{
			this.runnable=true;
		}
		/**
		 * Handles a timer that is already null, as after an earlier stop.
		 */
		public void stopMonitor() 
		{
			 if(timer!=null)
				 timer.cancel();
			 isRunning=false;
			 runnable=false;
			 timer=null;
		}	
		
		private void monitor(){
			
			if(timer==null)
			{
				timer=new Timer();

			}
							
			timer.schedule(monitorJqEventTask,1000, period);
			 
			this.runnable = true;
			this.isRunning=true;
		}
		public boolean isPause()
		{
			return !runnable;
		}
		public boolean isRunning()
		{
			return isRunning;
		}		
		
		private void getNewLQEventInfo() 
		{
			String userID="";
			if(getApp().getHasLogin()&&getApp().getCookie()!=null)
			{
				userID=GetUserId(getApp().getCookie());
			}
			// Reads the favorites flag and mCurrentPeriod at each tick, so later period choices
			// are followed.
			if(IsLQShouCang)
			{
				//篮球直播收藏列表
				getService().doMatchLQLiveforShouCang(getNewLQEventInfoHandler,userID);
			}
			else
			    getService().doMatchLQLiveInfo(getNewLQEventInfoHandler,mCurrentPeriod,userID);
		}
		
	}
	
	
	private ArrayList<LQBfzbItemInfo>lqcurrentAdapterDataList;
	/**
	 * Marks score increases. Each new row is compared with any old row that has the same getJcId,
	 * and setAbg or setHbg is set when getAqScore or getHqScore grew; for example, old "80" and
	 * new "82" sets Abg true. New rows without an old match keep their parsed flags. All new rows,
	 * filtered by the current tab, become the adapter's data, and any pending highlight clear is
	 * replaced by a new one.
	 */
	private void checkLQMatchEvent(ArrayList<LQBfzbItemInfo>currentAdapterDataList,ArrayList<LQBfzbItemInfo>NewinfoList)
	{
		ArrayList<LQBfzbItemInfo>infolist=new ArrayList<LQBfzbItemInfo>();
		
		for(int i=0;i<NewinfoList.size();i++)
		{			
			for(int j=0;j<currentAdapterDataList.size();j++)
			{
				// The nested scan makes new-row count times old-row count comparisons per tick.
				if(NewinfoList.get(i).getJcId().equals(currentAdapterDataList.get(j).getJcId()))
				{
					if(Integer.valueOf(NewinfoList.get(i).getAqScore())>Integer.valueOf(currentAdapterDataList.get(j).getAqScore()))
						NewinfoList.get(i).setAbg(true);
					else
						NewinfoList.get(i).setAbg(false);
					
					if(Integer.valueOf(NewinfoList.get(i).getHqScore())>Integer.valueOf(currentAdapterDataList.get(j).getHqScore()))
						NewinfoList.get(i).setHbg(true);
					else
						NewinfoList.get(i).setHbg(false);	
				}
			}
			// Each new row is added whether or not an old match was found.
			infolist.add(NewinfoList.get(i));
		}
		
		ArrayList<LQBfzbItemInfo>lqdatalist=getLQDataFromListByTag(currentTag, infolist);
		
		lqAdapter.setData(lqdatalist);		
		lqAdapter.notifyDataSetChanged();
		
		// Here, runnable is the activity's Runnable field: the clear task posted last time.
		if (handler != null)
			handler.removeCallbacks(runnable);
		
		RefreshBiFenBG(lqdatalist);
	}

	// 5秒后清除比分变化的高亮背景
	private void RefreshBiFenBG(final ArrayList<LQBfzbItemInfo>lastlist) 
	{
		// Clears both highlight flags on every row of the list shown at posting time, then pushes
		// that list to the adapter again.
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
		// The clear task runs 5000 ms later on the thread of the activity's handler.
		handler.postDelayed(runnable, 5000);
	}
}
