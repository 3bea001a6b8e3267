/*
 * Shows a list of matches, grouped and expandable, that the user picks from to build a bet, plus a
 * filter dialog that narrows which matches are listed. onCreate builds the views, then asks the
 * service for match data; jcHandler parses the reply into contentMap, groupMap and matchMap, and
 * builds the league grid. A filtered copy, selConentMap, is what BetMatchAdapter2 displays;
 * pressing OK in the dialog runs syncMapKey to rebuild that copy from the league, handicap and SP
 * choices. The buy button writes every entry in contentMap that has a selection into the
 * CaipiaoDao table, then either opens ZCBetOkActivity or returns RESULT_OK. A floating group
 * header over the list is driven by onScroll.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetMatchAdapter2;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.PlayWayView;
import com.soldaro.pay.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.soldaro.pay.view.widget.slidingmenu.COSlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

/**
 * The activity is its own listener in four roles: onClick dispatches on view id for the title bar,
 * the dialog buttons, and the buy and clear buttons; onCheckedChanged serves the league toggle
 * buttons; playWayChange serves the play-way popup; onScroll drives the floating header.
 */
public class DcsfBetActivity extends BettingBaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,
		PlayWayView.IPlayWayChangeCallBack, AbsListView.OnScrollListener {

	private static final String TAG = "DcsfBetActivity";

	private LinearLayout ranLayout;
	private RadioGroup mRadioGroup;
	private LinearLayout ll_no_match_alert;
	private View dialog;

	/**
	 * Handicap filter state. In syncMapKey, RANGQIU_TRUE keeps only entries whose handicap value
	 * is nonzero, and RANGQIU_FALSE keeps only those equal to zero. This check runs only for
	 * lotteryType 12, or for lotteryType 50 with play way 53.
	 */
	enum RangQiu {
		RANGQIU_ALL, RANGQIU_TRUE, RANGQIU_FALSE
	}

	private ExpandableListView mListView;// 赛事
	private TextView mTitleTv;
	private ImageView mTriangleTv;
	private PlayWayView mPlayWayView;
	private PopupWindow mPop;
	private TextView totalPriceTv;
	private Button buyBtn;
	private ImageView ball;
	private ImageView clearBtn;

	private Context mContext;

	private BetMatchAdapter2 betAdapter;

	/**
	 * All three grids get the same gridAdapter, so each one shows the same gridList entries.
	 */
	private GridView march_gridview[] = new GridView[3];
	private BaseAdapter gridAdapter;
	private Button btn_grid_ok, btn_grid_cancle;
	private ImageView tubiao;
	private COSlidingMenu coSlidingMenu;
	private BetItem mBetItem;
	private int playWayIndex;
	private String lotteryName;// 彩票名称
	private int[] playWayIds;
	private String[] playWayNames;
	private int playSplitIndex;
	private int matchSelectedCount;
	private int periodId;// 期次id
	/**
	 * groupPosition and childPosition come from the intent and are used to restore the list
	 * selection once the adapter is created.
	 */
	private int groupPosition = 0;// expandableListView 记住最后一次操作的位置
	private int childPosition = 0;
	/**
	 * Decides what a successful buy does: false starts ZCBetOkActivity, true returns RESULT_OK to
	 * the caller. Both paths finish this activity.
	 */
	private boolean isFinish = false;// 是否是进入过比赛单界面
	/**
	 * Starts true and is set false in the buy loop as soon as any entry has a non-empty calc
	 * vector.
	 */
	private boolean emptySelect = true; // 是否没选择任何的比赛
	/**
	 * contentMap holds the full parsed match lists keyed by group. selConentMap holds the filtered
	 * lists shown by the adapter; it is the same map object passed to BetMatchAdapter2, and
	 * syncMapKey clears and refills it in place.
	 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap = new HashMap<Integer, List<JinCaiInfo>>();
	private HashMap<Integer, List<JinCaiInfo>> selConentMap = new HashMap<Integer, List<JinCaiInfo>>();
	/**
	 * Maps group key to group name text; used to expand every group and to label the floating
	 * header.
	 */
	private HashMap<Integer, String> groupMap = new HashMap<Integer, String>();
	/**
	 * gridList has one MarchInfo per league name. preCheckVec snapshots their checked flags when
	 * the dialog opens so Cancel can restore them. curCheckVec lists the league names that
	 * syncMapKey keeps.
	 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
	private Vector<Boolean> preCheckVec = new Vector<Boolean>();
	private Vector<String> curCheckVec = new Vector<String>();

	/**
	 * League name to id, filled by JinCaiInfo.getDcsfInfoList on each reply and read by
	 * copyMapKeytoList.
	 */
	private Map<String, Integer> matchMap = new HashMap<String, Integer>();

	private boolean isCanBet = false;
	private RangQiu mRangqiu = RangQiu.RANGQIU_ALL;
	private String from = "";
    
	public DcsfBetActivity() {
	}

	
	/**
	 * Receives the service replies for every data request in this activity, both the first load
	 * and each play-way change. Both callbacks dismiss the progress dialog shown before the
	 * request.
	 */
	private TransactionHandler jcHandler = new TransactionHandler() {
		@Override
		public void handleError(int obj, int code, int sequence, Object data) {
			dismissProgressDialog();
			PalLog.d(TAG, "onTransactionError");
			Toast.makeText(DcsfBetActivity.this, data.toString(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void handleMessage(int obj, int code, int sequence, Object data) {
			PalLog.d(TAG, "onTransactionMessage：" + lotteryType + "|"
					+ playWayType);
			PalLog.d("LHF", "DcsfBetActivity：" + data.toString());
			dismissProgressDialog();
			
			try {
				// matchMap is cleared before parsing so leagues from an earlier reply do not carry
				// into the grid.
				matchMap.clear();
				// The parse fills contentMap, groupMap and matchMap and returns the period id,
				// which the buy handler later passes on to ZCBetOkActivity.
				periodId = JinCaiInfo.getDcsfInfoList(DcsfBetActivity.this,
						(String) data, contentMap, groupMap, matchMap,
						lotteryType, playWayType);
				// Rebuilds the league grid with every league checked. This resets any league
				// filter left from a previous reply.
				copyMapKeytoList();
				// HashMap.clone is shallow, so both maps hold the same list objects at first. Even
				// after syncMapKey copies the lists, the copies hold the same JinCaiInfo objects,
				// so a selection stored on an entry shown by the adapter is seen when the buy
				// handler walks contentMap.
				selConentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap
						.clone();
				// A new adapter is built on every reply; it receives totalPriceTv so it can update
				// the total itself.
				betAdapter = new BetMatchAdapter2(DcsfBetActivity.this,mListView,
						selConentMap, groupMap, lotteryType, playWayType,totalPriceTv);
				mListView.setAdapter(betAdapter);
				mListView.setSelectedChild(groupPosition, childPosition, false);

				// Expands group positions 0 through groupMap.size() - 1. Each expansion also fires
				// onGroupExpand, which fills ids and count_expand for the floating header.
				for (int i = 0; i < groupMap.size(); i++) {
					mListView.expandGroup(i);
				}
				
				
				// Rerun here because playWayChange may have changed playWayType since initDailog
				// first set the handicap row.
				setRanLayout();

				if(selConentMap.size() == 0){
					DialogUtil.createDialog(DcsfBetActivity.this,
							getString(R.string.warm_warning),
							getString(R.string.no_match_alert),
							getString(R.string.know));
				}
				// getStringExtra can return null; TextUtils.isEmpty covers both null and "". When
				// the caller is GCHallActivity, every selection is wiped after each load.
				if (!TextUtils.isEmpty(from)) {
					if (from.equals("GCHallActivity")) {
						clearMatchData();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(DcsfBetActivity.this, e.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Sets which filter rows appear. For lotteryType 13 both the handicap row and the SP range row
	 * are hidden. For 50 or 12 the handicap row shows only when playWayType is 13. Any other type
	 * leaves visibility unchanged. Both rows are found in initDailog, so that must run first.
	 */
	private void setRanLayout() {
		switch (lotteryType) {
		case 13:
			  ranLayout.setVisibility(View.GONE);
			  llZhishuqujianxuanze.setVisibility(View.GONE);
			break;
		case 50:
		case 12:
			if (playWayType == 13) {
				ranLayout.setVisibility(View.VISIBLE);
			} else {
				ranLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
	
	/**
	 * The order matters: initData sets lotteryName, the play-way arrays and the intent values,
	 * which initView and initDailog read. The progress dialog is shown just before the request,
	 * and jcHandler dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.slidingmenu_home);

		// The sliding menu comes from the root layout; the center and right panels are inflated on
		// their own and handed to it.
		coSlidingMenu = (COSlidingMenu) findViewById(com.telsaren.lottery.R.id.slidingMenu);

		LayoutInflater xx = getLayoutInflater();
		ViewGroup rightView = (ViewGroup) xx.inflate(
				R.layout.slidingmenu_right_v, null);
		ViewGroup centerView = (ViewGroup) xx.inflate(
				R.layout.bet_match_activity, null);
		// 注册“中、右”视图
		coSlidingMenu.setCenterView(centerView);
		getResources().getDimension(R.dimen.rightViewWidth);
		coSlidingMenu.setRightView(rightView, 0);

		// 侧滑菜单和listview左右滑动冲突问题
		COFixListViewBugLinearLayout coCgl = (COFixListViewBugLinearLayout) centerView
				.findViewById(com.telsaren.lottery.R.id.cofixlist);
		// Hands the list's wrapping layout to the menu, so horizontal swipes on the list and menu
		// sliding are told apart.
		coSlidingMenu.setCofixlist(coCgl);

		mContext = this;

		initData();
		initView();
		initDailog();
		showProgressDialog();

		PalLog.d(TAG, "playWayType:" + playWayType);
		getService().doDCSF(jcHandler);
	}

	private void initData() {

		setTitleLeftButtonVisibility(true);
		setSecondRightImageBtn(R.drawable.icon_filter,
				R.drawable.bet_title_right_btn, this);
		// Defaults to -1 when the caller passes no type; the BetItem lookups below then run with
		// that value.
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		playWayType = getIntent().getIntExtra("playway_type", -1);
		matchSelectedCount = getIntent().getIntExtra("matchSelectedCount", 0);
		groupPosition = getIntent().getIntExtra("GROUP_POSITION", 0);
		childPosition = getIntent().getIntExtra("CHILD_POSITION", 0);
		isFinish = getIntent().getBooleanExtra("FINISH", false);

		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		playWayIds = BetItem.getPlayWayIdByType(lotteryType);
		playWayNames = BetItem.getPlayWayNameByType(lotteryType);
		playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);

		// The play way in use is always the first id configured for this lottery type; it replaces
		// the intent extra read above. This line needs playWayIds to have at least one element.
		playWayType = playWayIds[0];

		mBetItem = new BetItem(this, lotteryType, playWayType);
		playWayIndex = BetItem.getLocationByPlayType(playWayType,
				playWayIds);
		// May be null; handleMessage checks it with TextUtils.isEmpty.
		from = getIntent().getStringExtra("from");
	}

	public TabHost mTabHost = null; // 声明TabHost组件

	private String mSubTabTagArray[] = { "0", "1", "2" };

	private TabHost.TabSpec buddySpec = null;
	private TabHost.TabSpec sessionListSpec = null;
	private TabHost.TabSpec addrListSpec = null;

	CompoundButton.OnCheckedChangeListener listenerShaixuanSp;

	// 筛选
	private TextView[] tvNameShaixuan = new TextView[3];

	/**
	 * Adds three tabs built from the same layout. Each indicator's view id is set to its tab index
	 * (0, 1, 2), and the click listener below reads that id back as the index. Both branches set
	 * the same backgrounds and differ only in the third label.
	 */
	private void initTabWidge() {
		LayoutInflater xx = LayoutInflater.from(this);
		View ssView1 = xx.inflate(R.layout.layout_nav_iteminfo, null);
		ssView1.setId(0);
		buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
				.setIndicator(ssView1).setContent(com.telsaren.lottery.R.id.informationlist1);
		mTabHost.addTab(buddySpec);

		xx = LayoutInflater.from(this);
		View ssView2 = xx.inflate(R.layout.layout_nav_iteminfo, null);
		ssView2.setId(1);
		sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
				.setIndicator(ssView2).setContent(com.telsaren.lottery.R.id.informationlist2);
		mTabHost.addTab(sessionListSpec);

		xx = LayoutInflater.from(this);
		View ssView3 = xx.inflate(R.layout.layout_nav_iteminfo, null);
		ssView3.setId(2);
		addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
				.setIndicator(ssView3).setContent(com.telsaren.lottery.R.id.informationlist3);
		mTabHost.addTab(addrListSpec);

		if (lotteryType != 13) {
			ssView1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			ssView2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			ssView3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

			tvNameShaixuan[0] = (TextView) ssView1
					.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
			tvNameShaixuan[1] = (TextView) ssView2
					.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
			tvNameShaixuan[2] = (TextView) ssView3
					.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);

			String[] sss = new String[] { "全选", "反选", "仅五大联赛" };
			for (int i = 0; i < tvNameShaixuan.length; i++) {
				tvNameShaixuan[i].setText(sss[i]);
			}
		} else {
			ssView1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			ssView2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			ssView3.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

			tvNameShaixuan[0] = (TextView) ssView1
					.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
			tvNameShaixuan[1] = (TextView) ssView2
					.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);
			tvNameShaixuan[2] = (TextView) ssView3
					.findViewById(com.telsaren.lottery.R.id.layout_nav_icon_title);

			String[] sss = new String[] { "全选", "反选", "全清" };
			for (int i = 0; i < tvNameShaixuan.length; i++) {
				tvNameShaixuan[i].setText(sss[i]);
			}
		}

		/* Tabhost的触控事件 */

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int id = v.getId();
				mTabHost.setCurrentTab(id);
				onTabChanged(id);
			}
		};

		mTabHost.getTabWidget().getChildAt(0).setOnClickListener(listener);
		mTabHost.getTabWidget().getChildAt(1).setOnClickListener(listener);
		mTabHost.getTabWidget().getChildAt(2).setOnClickListener(listener);

	}

	/**
	 * Sets both the pending and the applied handicap and SP choices back to the first button, and
	 * shows tab 0. The radio widgets themselves are updated the next time the dialog opens, when
	 * setShaixuanStatus checks the applied ids.
	 */
	private void resetStatusShaixuan() {
		shaixuanTempRangqiu = com.telsaren.lottery.R.id.radiobtn1;
		shaixuanCurrentRangqiu = com.telsaren.lottery.R.id.radiobtn1;
		shaixuanTempPeilv = com.telsaren.lottery.R.id.rb_shaixuan_sp_0;
		shaixuanCurrentPeilv = com.telsaren.lottery.R.id.rb_shaixuan_sp_0;

		mTabHost.setCurrentTab(0);
	}

	/**
	 * Each filter has two values. Current is the applied choice, read by syncMapKey and
	 * shaixuanSp. Temp is the choice pending in the open dialog; OK copies it into current.
	 */
	private int shaixuanCurrentRangqiu;
	private int shaixuanTempRangqiu;
	private int shaixuanCurrentPeilv;
	private int shaixuanTempPeilv;

	/**
	 * Sets the dialog widgets back to the applied filters before it is shown, so a change dropped
	 * with Cancel does not reappear. Checking the radio group fires its listener whenever the
	 * checked id changes, which also brings shaixuanTempRangqiu and mRangqiu back in line.
	 */
	private void setShaixuanStatus() {
		mRadioGroup.check(shaixuanCurrentRangqiu);
		shaixuanTempPeilv = shaixuanCurrentPeilv;
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			rbShaixuanSp[i].setOnCheckedChangeListener(null);
			// The listener is detached while restoring, so listenerShaixuanSp cannot fire and
			// reset the other buttons. All four are reattached only after every state is set.
			rbShaixuanSp[i].setChecked((rbShaixuanSp[i].getId() == shaixuanCurrentPeilv) ? true
					: false);
		}
		// The SP buttons first receive listenerShaixuanSp here; initDailog does not attach it.
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			rbShaixuanSp[i].setOnCheckedChangeListener(listenerShaixuanSp);
		}
	}

	/**
	 * Row holding the SP range buttons; setRanLayout hides it for lotteryType 13.
	 */
	private LinearLayout llZhishuqujianxuanze;
	// 设置赔率区间
	private RadioButton[] rbShaixuanSp = new RadioButton[4];


	/**
	 * Inflates the filter view once. createChooseDialog's dialog reuses that view on every show,
	 * so widget state such as the grid and the tabs persists between openings.
	 */
	private void initDailog() {

		LayoutInflater inflater = LayoutInflater.from(this);

		dialog = inflater.inflate(
				R.layout.popup_selector_layout, null);

		ranLayout = (LinearLayout) dialog.findViewById(com.telsaren.lottery.R.id.ran_qiu_layout);
		mRadioGroup = (RadioGroup) dialog.findViewById(com.telsaren.lottery.R.id.radiogroup);// 让球选择器
		// Checked before the listener is attached, so this first check fires no callback.
		mRadioGroup.check(com.telsaren.lottery.R.id.radiobtn1);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The pending handicap id goes to temp, but mRangqiu changes at once. It
						// has an effect only when syncMapKey runs after OK.
						shaixuanTempRangqiu = checkedId;
						switch (checkedId) {
						case com.telsaren.lottery.R.id.radiobtn1:
							mRangqiu = RangQiu.RANGQIU_ALL;
							break;
						case com.telsaren.lottery.R.id.radiobtn2:
							mRangqiu = RangQiu.RANGQIU_TRUE;
							break;
						case com.telsaren.lottery.R.id.radiobtn3:
							mRangqiu = RangQiu.RANGQIU_FALSE;
							break;
						}
					}
				});

		llZhishuqujianxuanze = (LinearLayout) dialog
				.findViewById(com.telsaren.lottery.R.id.ll_zhishuqujianxuanze);
		rbShaixuanSp[0] = (RadioButton) dialog
				.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_0);
		rbShaixuanSp[1] = (RadioButton) dialog
				.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_1);
		rbShaixuanSp[2] = (RadioButton) dialog
				.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_2);
		rbShaixuanSp[3] = (RadioButton) dialog
				.findViewById(com.telsaren.lottery.R.id.rb_shaixuan_sp_3);

		// Makes the four SP buttons act as a single choice by hand. Each is unchecked with its
		// listener removed so those calls do not re-enter; then the tapped button is checked and
		// the listeners are put back. Events with isChecked false are ignored.
		listenerShaixuanSp = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {

					for (int i = 0; i < rbShaixuanSp.length; i++) {
						rbShaixuanSp[i].setOnCheckedChangeListener(null);
						rbShaixuanSp[i].setChecked(false);
					}
					buttonView.setChecked(true);
					for (int i = 0; i < rbShaixuanSp.length; i++) {
						rbShaixuanSp[i].setOnCheckedChangeListener(this);
					}

					shaixuanTempPeilv = buttonView.getId();
				}
			}
		};

		// A TabHost found by id must have setup() called before tabs are added.
		mTabHost = (TabHost) dialog.findViewById(com.telsaren.lottery.R.id.tab_host);
		mTabHost.setup();
		initTabWidge();

		march_gridview[0] = (GridView) dialog
				.findViewById(com.telsaren.lottery.R.id.march_gridview_w);

		march_gridview[1] = (GridView) dialog
				.findViewById(com.telsaren.lottery.R.id.march_gridview_d);
		march_gridview[2] = (GridView) dialog
				.findViewById(com.telsaren.lottery.R.id.march_gridview_l);
		// gridAdapter is null on the first call. copyMapKeytoList clears and refills gridList in
		// place, so later refreshes only need notifyDataSetChanged.
		if (gridAdapter == null) {
			gridAdapter = new MyAdapter(this, gridList);
			march_gridview[0].setAdapter(gridAdapter);
			march_gridview[1].setAdapter(gridAdapter);
			march_gridview[2].setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		btn_grid_ok = (Button) dialog.findViewById(com.telsaren.lottery.R.id.ok);
		btn_grid_cancle = (Button) dialog.findViewById(com.telsaren.lottery.R.id.cancel);

		btn_grid_ok.setOnClickListener(this);
		btn_grid_cancle.setOnClickListener(this);

		createChooseDialog();

		// This runs before any data arrives, so it uses lotteryType from the intent and the first
		// play way chosen in initData.
		setRanLayout();
		
		resetStatusShaixuan();
	}

	/**
	 * Needs the fields set in initData. With exactly one play way, no popup is built and the title
	 * is not clickable, so mPop stays null. The center_textview branch in onClick relies on the
	 * title not firing in that case.
	 */
	private void initView() {

		mTitleTv = getCenterTextView();
		mTriangleTv = (ImageView) findViewById(com.telsaren.lottery.R.id.center_textview_image);
		mListView = (ExpandableListView) findViewById(com.telsaren.lottery.R.id.award_match_list);
		totalPriceTv = (TextView) findViewById(com.telsaren.lottery.R.id.total_price);
		buyBtn = (Button) findViewById(com.telsaren.lottery.R.id.buy_it);
		clearBtn = (ImageView) findViewById(com.telsaren.lottery.R.id.clear);
		buyBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		mTitleTv.setOnClickListener(this);
		mTitleTv.setText(lotteryName);
		// The selected-match count from the intent is passed through the dcsf_match_size format
		// string.
		totalPriceTv.setText(String.format(getString(R.string.dcsf_match_size), matchSelectedCount));

		if (playWayNames.length == 1) {
			mTriangleTv.setVisibility(View.GONE);
			mTitleTv.setClickable(false);
		} else {
			mTriangleTv.setVisibility(View.VISIBLE);
			mTitleTv.setClickable(true);

			View view = getLayoutInflater().inflate(
					R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) view.findViewById(com.telsaren.lottery.R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length,
					playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		setTopTipsView();
		initExpandableListViewClick();
	}

	/**
	 * 复制map的键值（数据匹配）
	 */
	private void copyMapKeytoList() {
		// Gets one MarchInfo per matchMap key, all checked, and resets curCheckVec to every league
		// name. The grid follows HashMap iteration order, which is not defined.
		gridList.clear();
		Iterator<String> it = (Iterator<String>) matchMap.keySet().iterator();
		MarchInfo marchInfo;
		curCheckVec.clear();
		while (it.hasNext()) {
			marchInfo = new MarchInfo();
			String marchName = it.next();
			marchInfo.setChecked(true);
			marchInfo.setMarchName(marchName);
			marchInfo.setMarchId(matchMap.get(marchName));
			gridList.add(marchInfo);
			curCheckVec.add(marchName);
		}
	}

	/**
	 * 同步所有的map的key
	 */
	private void syncMapKey() {
		// The order of steps is: empty the adapter's map, walk a clone of contentMap, copy each
		// group's list, drop entries that fail the filters, store the copy under the same key. The
		// copy lets contentMap keep every entry. Each list is walked from the end, so remove(i),
		// here or inside shaixuanSp, never moves an index still to be visited.
		selConentMap.clear();
		HashMap<Integer, List<JinCaiInfo>> copent = (HashMap<Integer, List<JinCaiInfo>>) contentMap
				.clone();
		Iterator<Integer> it = copent.keySet().iterator();
		PalLog.d(TAG, "syncMapKey has next:" + it.hasNext());
		while (it.hasNext()) {
			int key = it.next();
			List<JinCaiInfo> li = copent.get(key);
			ArrayList<JinCaiInfo> nli = new ArrayList<JinCaiInfo>(li);//复制一份
			PalLog.d(TAG, " list size:" + li.size());
			for (int i = nli.size() - 1; i >= 0; i--) {
				JinCaiInfo cai = nli.get(i);
				PalLog.d(TAG, "game name:" + cai.getGameName() + " Handicap:"
						+ cai.getHandicap());
				// Only these cases also apply the handicap filter. For example, with RANGQIU_TRUE
				// an entry with handicap 0 is dropped, while one with -1 moves on to the SP check.
				if ((lotteryType == 50 && mBetItem
						.getPlayWayType() == 53)
						|| lotteryType == 12) {
					if (!curCheckVec.contains(cai.getGameName())
							|| ((mRangqiu == RangQiu.RANGQIU_TRUE) && (cai
									.getHandicapDoubleValue() == 0))
							|| ((mRangqiu == RangQiu.RANGQIU_FALSE) && (cai
									.getHandicapDoubleValue() != 0))) {
						nli.remove(i);
					} else {
						shaixuanSp(nli, i, cai.getSpVec());
					}
				} else {
					if (!curCheckVec.contains(cai.getGameName())) {
						nli.remove(i);
					} else {
						shaixuanSp(nli, i, cai.getSpVec());
					}
				}
			}
			selConentMap.put(key, nli);
			PalLog.d(TAG, "key:" + key + " list size:" + li.size());
		}
		copent.clear();

		if (betAdapter != null) {
			betAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Removes entry i when the lowest SP of its vector, from Constants.getMinSp, falls outside the
	 * applied range. sp_0 keeps everything; sp_1 keeps values under 1.5; sp_2 keeps values
	 * strictly between 1.5 and 2.0; sp_3 keeps values above 2.0. So a lowest SP of exactly 1.5 or
	 * 2.0 survives only sp_0.
	 */
	private void shaixuanSp(ArrayList<JinCaiInfo> nli, int i,
			Vector<String> spVec) {
		switch (shaixuanCurrentPeilv) {
		case com.telsaren.lottery.R.id.rb_shaixuan_sp_0:
			break;
		case com.telsaren.lottery.R.id.rb_shaixuan_sp_1:
			if (Constants.getMinSp(spVec) >= 1.5) {
				nli.remove(i);
			}
			break;
		case com.telsaren.lottery.R.id.rb_shaixuan_sp_2:
			double spMin = Constants.getMinSp(spVec);
			if ((spMin <= 1.5)
					|| (spMin >= 2.0)) {
				nli.remove(i);
			}
			break;
		case com.telsaren.lottery.R.id.rb_shaixuan_sp_3:
			if (Constants.getMinSp(spVec) <= 2.0) {
				nli.remove(i);
			}
			break;
		}
	}

	private Dialog alertDialog;

	/**
	 * An empty AlertDialog that outside taps cannot dismiss; its content view is put in place each
	 * time showChooseDialog runs.
	 */
	private void createChooseDialog() {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);
	}

	private void showChooseDialog() {
		// The isShowing check stops a second show on top of the open dialog.
		if ((alertDialog != null) && !alertDialog.isShowing()) {

			setShaixuanStatus();

			alertDialog.show();
			// Set after show(), once the dialog has built its window, so the filter view replaces
			// the default content; the width then goes to full screen.
			alertDialog.getWindow().setContentView(dialog);
			alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (mTabHost != null) {
				mTabHost.setCurrentTab(0);
			}

			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
			
		}
	}

	private void dismissChooseDialog() {
		if ((alertDialog != null) && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own title bar buttons first; every id is then also checked
		// here.
		super.onClick(view);
		switch (view.getId()) {
		case com.telsaren.lottery.R.id.right_sec_imgbtn:
			// Records each league's checked flag before the dialog opens, so Cancel can restore it
			// by index.
			preCheckVec.clear();
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info = gridList.get(i);
				preCheckVec.add(info.isChecked());
				curCheckVec.add(info.getMarchName());
			}
			showChooseDialog();
			break;
		case com.telsaren.lottery.R.id.ok:
			// Applied values are updated before syncMapKey, because shaixuanSp reads the current
			// SP choice, not the pending one.
			shaixuanCurrentPeilv = shaixuanTempPeilv;
			shaixuanCurrentRangqiu = shaixuanTempRangqiu;
			dismissChooseDialog();

			// curCheckVec is rebuilt from scratch with only the checked leagues, and syncMapKey
			// filters by it.
			preCheckVec.clear();
			curCheckVec.clear();
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info = gridList.get(i);
				preCheckVec.add(info.isChecked());
				if (info.isChecked()) {
					curCheckVec.add(info.getMarchName());
					PalLog.d(TAG,
							"curCheckVec　size:" + curCheckVec.size());
				}
			}
			syncMapKey();
			break;
		case com.telsaren.lottery.R.id.cancel:
			// Restores flags by position, so gridList must keep the size it had when the dialog
			// opened.
			for (int i = 0; i < gridList.size(); i++) {
				gridList.get(i).setChecked(preCheckVec.get(i));
			}

			dismissChooseDialog();

			break;
		case com.telsaren.lottery.R.id.buy_it:
			PalLog.d(TAG, "buy_it");
			// Fewer than 3 matches reported by the adapter, or no adapter because no reply has
			// arrived yet, keeps the user here.
			if (betAdapter == null || betAdapter.getMatchSize() < 3) {
				Toast toast = Toast.makeText(this, "请至少选择3场比赛进行投注", Toast.LENGTH_SHORT);

				toast.show();
				return;
			} else {
				// 先把数据库里面的所有选择清空
				CaipiaoDao.getInstance().deleteAllBettingMatch(DcsfBetActivity.this);

				PalLog.d(TAG, "contentMap：" + contentMap.size());
				// Reads groups by integer key from 0 up to the map size, so group keys must run
				// contiguously from 0. It walks contentMap, not the filtered map, so selections
				// hidden by the current filter are still saved.
				for (int j = 0; j < contentMap.size(); j++) {
					List<JinCaiInfo> infoList = contentMap.get(j);

					PalLog.d(TAG, "infoList：" + infoList.size());
					// 遍历每一个比赛项目
					for (int i = 0; i < infoList.size(); i++) {
						JinCaiInfo info = infoList.get(i);
						Vector<String> items = info.getSaveMatchVec();
						Vector<Integer> cals = info.getCalMatchVec();

						StringBuffer sb = new StringBuffer();
						StringBuffer cb = new StringBuffer();
						// Joins the paired vectors with "|". For example, saved items x, y with
						// calc values 3, 0 give "x|y" and "3|0". An entry with an empty calc
						// vector yields empty strings and is skipped below.
						for(int k=0;k<cals.size();k++){
							// 设置未选择比赛过关的变量为false
							emptySelect = false;
							sb.append(items.get(k));
							cb.append(cals.get(k));
							if (k != items.size() - 1) {
								sb.append("|");
								cb.append("|");
							}
						}
						// 如果过关比赛为空，则跳过该项目
						if ((sb.length() == 0) || (cb.length() == 0)) {
							continue;
						}

						StringBuffer spSb = new StringBuffer();
						// A null SP vector gives an empty SP string instead of failing.
						if (info.getSpVec() != null) {
							for (int k = 0; k < info.getSpVec().size(); k++) {
								spSb.append(info.getSpVec().get(k));
								if (k != (info.getSpVec().size() - 1)) {
									spSb.append("|");
								}
							}
						}

						PalLog.d(TAG,
								"sp: " + spSb.toString());
						PalLog.d(TAG,
								"sb: " + sb.toString());
						PalLog.d(TAG,
								"sb: " + cb.toString());
						PalLog.d(
								TAG,
								"sp: positon:" + info.getGroupPositon()
										+ "|position:" + info.getChildPositon());
						String matchKey = info.getMatchKey();
						// 将选择的比赛插入BettingMatch表（数据库）
						CaipiaoDao.getInstance().insertBettingMatch(DcsfBetActivity.this, mBetItem.getPlayWayType(),
										mBetItem.getPlayWayName(),
										info.getPalyWayName(), lotteryType,
										lotteryName, info.getGameName(),
										info.getHostName(),
										info.getGuestName(),
										info.getOpenFlag(), sb.toString(),
										cb.toString(), info.getHandicap(),
										spSb.toString(), matchKey,
										info.getDan(), info.getGroupPositon(),
										info.getChildPositon());
					}
				}

				PalLog.d(TAG, "emptySelect:" + emptySelect);
				// 如果没有选择任何比赛，则页面仍然停留在比赛选择界面
				if (emptySelect) {
					Toast toast = Toast.makeText(getApplicationContext(),
							mContext.getString(R.string.match_bet_prompt_continue),
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// Started from elsewhere, the activity hands the new selection to
					// ZCBetOkActivity. When it was opened to edit an existing bet, it returns
					// RESULT_OK instead. It finishes in both cases.
					if (!isFinish) {
						Intent intent = new Intent(this,
								ZCBetOkActivity.class);
						intent.putExtra("lottery_type", lotteryType);
						intent.putExtra("periodId", periodId);
						intent.putExtra("playway_type", mBetItem.getPlayWayType());
						startActivity(intent);
					} else {
						PalLog.d(TAG, "setResult RESULT_OK");
						Intent i = new Intent();
						setResult(RESULT_OK, i);
					}
					finish();
				}
			}
			break;
		case com.telsaren.lottery.R.id.center_textview:
			// Tapping the title a second time closes the popup. When the popup opens, its
			// highlight is first moved to the current play way.
			if (mPop.isShowing()) {
				mPop.dismiss();
				return;
			}
			if (gridAdapter != null) {
				mPlayWayView.setSelect(BetItem.getLocationByPlayType(playWayType,playWayIds));
				gridAdapter.notifyDataSetChanged();
			}
			mPop.showAsDropDown(view);
			break;
		case com.telsaren.lottery.R.id.clear:
			clearMatchData();
			break;
		default:
			break;
		}
	}

	@Override
	public void playWayChange(boolean isSame, int playWayType, String name) {
		// lotteryType 13 with play way 18 only shows a notice, and nothing changes. In any other
		// case a new play way clears the ZCBetOkActivity instance, resets the filters, and
		// requests fresh data through the same jcHandler.
		mPop.dismiss();
		if(lotteryType == 13 && playWayType == 18){
		  Toast.makeText(this, "努力建设中，敬请期待！", Toast.LENGTH_SHORT).show();
		}else{
            if (!isSame) {
            	ZCBetOkActivity.clearInstance();
                isFinish = false;
                this.playWayType = playWayType;
                
                resetStatusShaixuan();
                
                showProgressDialog();
                isCanBet = false;// 初始不可以投注
                PalLog.d(TAG, "playWay:" + playWayType);

                mBetItem.setPlayWay(playWayType);
                mTitleTv.setText(name);
                totalPriceTv.setText("0注\n共0元");
                PalLog.d(TAG, "playWayType:" + playWayType);
                // Only types 50, 13 and 12 send a request; the reply replaces the list and the
                // adapter.
                if(lotteryType == 50){
                	getService().doJCZQ(jcHandler, playWayType);
                }else if(lotteryType == 13){
                	getService().doJCLQ(jcHandler, playWayType);
                }else if(lotteryType == 12){
                	getService().doZQDC(jcHandler, playWayType);
                }
                // Saved under a key built from the lottery type; for example type 50 gives
                // "50_playway_type".
                PreferencesSaver.setIntAttr(this, lotteryType + "_playway_type", playWayType);
            }
		}
	}

	private void clearMatchData() {
		// Empties the saved and calc vectors of every entry, reading groups by key from 0 as the
		// buy handler does. The filtered lists share these entry objects, so the adapter refresh
		// shows them cleared.
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infos = contentMap.get(i);
			for (int j = 0; j < infos.size(); j++) {
				JinCaiInfo info = infos.get(j);
				info.getSaveMatchVec().clear();
				info.getCalMatchVec().clear();
			}
		}
		if (betAdapter != null) {
			betAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Each toggle's tag is the MarchInfo it shows, set in getView. Only the flag changes here;
		// curCheckVec is rebuilt from these flags when OK is pressed.
		MarchInfo info = (MarchInfo) buttonView.getTag();
		info.setChecked(isChecked);
	}

	/**
	 * 筛选页签：0 全选，1 反选，2 仅五大联赛（lotteryType 为 13 时全清）
	 */
	public void onTabChanged(int index) {
		switch (index) {
		case 0:
			for (MarchInfo info : gridList) {
				info.setChecked(true);
				curCheckVec.add(info.getMarchName());
			}
			gridAdapter.notifyDataSetChanged();
			break;
		case 1:
			for (MarchInfo info : gridList) {
				info.setChecked(!info.isChecked());
				curCheckVec.remove(info.getMarchName());
			}
			gridAdapter.notifyDataSetChanged();
			break;
		case 2:
			// The league names are used as a set: an entry stays checked only if its name matches
			// one of them exactly, and all others are unchecked.
			if (lotteryType != 13) {
				String[] leagues = new String[] { "意大利甲", "英格兰超",
						"西班牙甲", "德国甲", "法国甲", "意甲",
						"英超", "西甲", "德甲", "法甲" };
				HashMap<String, String> leagueMap = new HashMap<String, String>();
				for (int i = 0; i < 10; i++) {
					leagueMap.put(leagues[i], "1");
				}
				for (MarchInfo info : gridList) {
					info.setChecked("1".equals(leagueMap.get(info.getMarchName())));
				}
			} else {
				for (MarchInfo info : gridList) {
					info.setChecked(false);
					curCheckVec.remove(info.getMarchName());
				}
			}
			gridAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Caches the toggle button found in a grid cell, so recycled cells skip findViewById.
	 */
	class Holder {
		ToggleButton togBtn;
	}

	/**
	 * Holds the same gridList object as the activity, so clearing and refilling that list shows up
	 * after notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<MarchInfo> mList;

		private Context mContext;

		public MyAdapter(Context mContext, List<MarchInfo> mList) {
			this.mList = mList;
			this.mContext = mContext;
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup viewGroup) {
			Holder localHolder;

			if (view == null) {
				localHolder = new Holder();
				view = LayoutInflater.from(this.mContext).inflate(
						R.layout.grid_item, null);
				localHolder.togBtn = ((ToggleButton) view
						.findViewById(com.telsaren.lottery.R.id.march_view));
				view.setTag(localHolder);
			} else {
				localHolder = (Holder) view.getTag();
			}
			// The tag and the checked state are rebound on every call, because a recycled cell may
			// have shown a different league.
			MarchInfo info = mList.get(position);
			localHolder.togBtn.setText(info.getMarchName());
			localHolder.togBtn.setTextOff(info.getMarchName());
			localHolder.togBtn.setTextOn(info.getMarchName());
			localHolder.togBtn.setTag(info);
			// 因为ToggleButton的位置是复用的，为防止监听到不是自己点击的ToggleButton
			localHolder.togBtn.setOnCheckedChangeListener(null);
			localHolder.togBtn.setChecked(info.isChecked());
			localHolder.togBtn.setOnCheckedChangeListener(DcsfBetActivity.this);
			
			return view;
		}
	}


	//用于判断expandableListView是第几个 以及当前的位置
	private int the_group_expand_position = -1;
	/**
	 * ids is used as a set of expanded group positions; count_expand is its size.
	 * the_group_expand_position is the group the floating header belongs to, and -1 means none
	 * yet, which makes onScroll skip the offset step.
	 */
	private int count_expand = 0;
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();
	
	/**
	 * Sets the column header for this screen: one title shown, two hidden, and the remaining
	 * column 84dp wide with weight 1.
	 */
	private void setTopTipsView () {
		findViewById(com.telsaren.lottery.R.id.bet_zc_match_title).setVisibility(View.VISIBLE);
		findViewById(com.telsaren.lottery.R.id.bet_zc_match_title_ping).setVisibility(View.GONE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelUtil.dip2px(this, 84),LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1.0f;
		findViewById(com.telsaren.lottery.R.id.bet_zc_match_title_sheng).setLayoutParams(layoutParams);
		findViewById(com.telsaren.lottery.R.id.bet_match_activity_zctitle_2).setVisibility(View.GONE);
	}
	
	/**
	 * The expand and collapse listeners keep ids current. A collapse also scrolls to that group's
	 * header. Tapping the floating header hides it, collapses its group and jumps to that group.
	 */
	private void initExpandableListViewClick(){
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				the_group_expand_position = groupPosition;
				ids.put(groupPosition, groupPosition);
				count_expand = ids.size();

			}
		});

		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				ids.remove(groupPosition);
				mListView.setSelectedGroup(groupPosition);
				count_expand = ids.size();
			}
		});
		
		view_flotage = (LinearLayout) findViewById(com.telsaren.lottery.R.id.topGroup);
		view_flotage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				view_flotage.setVisibility(View.GONE);
				mListView.collapseGroup(the_group_expand_position);
				mListView.setSelectedGroup(the_group_expand_position);
			}
		});
		
		group_content = (TextView) findViewById(com.telsaren.lottery.R.id.award_match_group_date);
		tubiao = (ImageView) findViewById(com.telsaren.lottery.R.id.award_match_group_state);
		tubiao.setBackgroundResource(R.drawable.icon_down);
		mListView.setOnScrollListener(this);
	}
	
	
	// 以下是实现悬浮头部的变量
	private LinearLayout view_flotage = null;
	/**
	 * Height of the last group row measured at the top of the list. It stays 0 until one is
	 * measured, and onScroll returns early until then.
	 */
	private int group_height = 0;
	private TextView group_content = null;
	
	  @Override
	    public void onScrollStateChanged(AbsListView listView, int scrollState){

	    }

	    /**
	     * Finds the row at the top of the list. A group row there gives its height. The child
	     * index is the flat position minus the first visible position, because getChildAt counts
	     * only visible rows.
	     */
	    @Override
	    public void onScroll(AbsListView listView, int firstVisiableItem, int visibleCount, int totalCount) {
	        if(firstVisiableItem == 0){
	            view_flotage.setVisibility(View.GONE);
	        }
	        int firstPosition =listView.pointToPosition(0,0);

	        if(firstPosition !=AbsListView.INVALID_POSITION)
	        {
	            long pos =mListView.getExpandableListPosition(firstPosition);
	            int packedPosition = ExpandableListView.getPackedPositionChild(pos);
	            int packedGroupPosition = ExpandableListView.getPackedPositionGroup(pos);

	            if(packedPosition ==ExpandableListView.INVALID_POSITION)
	            {
	                //从FlatPosition转化成ListPosition，重点是第2个参数
	                View firsView =mListView.getChildAt(firstPosition -mListView.getFirstVisiblePosition() );
	              
	                group_height = firsView.getHeight();
	            }
	            if(group_height ==0){
	                return;
	            }
	            // While any group is expanded, the header shows the top row's group name and is
	            // visible only if that group is expanded.
	            if(count_expand >0){
	                the_group_expand_position = packedGroupPosition;
	                group_content.setText(betAdapter.getGroupName(groupMap.get(packedGroupPosition),
	                		the_group_expand_position));
	                if (the_group_expand_position == packedGroupPosition
	                    && mListView.isGroupExpanded(packedGroupPosition)) {
	                    view_flotage.setVisibility(View.VISIBLE);
	                } else {
	                    view_flotage.setVisibility(View.GONE);
	                }
	            }
	            if(count_expand ==0){
	                view_flotage.setVisibility(View.GONE);
	            }
	        }

	        if(the_group_expand_position ==-1) {
	            return;
	        }

	        // Pushes the floating header up by the overlap of the next group row. For example,
	        // with group_height 60 and the next group's top at 40, the margin becomes -(60 - 40) =
	        // -20. When getHeight returns 60 the margin is 0.
	        int recede = getHeight();

	        ViewGroup.MarginLayoutParams layoutParams =(ViewGroup.MarginLayoutParams)view_flotage.getLayoutParams();
	        layoutParams.topMargin =-(group_height-recede);
	        view_flotage.setLayoutParams(layoutParams);

	    }


	    /**
	     * 目的是如果出现两个头，则把上头顶出去的高度计算出来
	     * @return
	     */
	    private int getHeight(){

	        // Looks at the row just below the floating header's height. If it belongs to another
	        // group, that row's top is returned so the header can be pushed up; otherwise the full
	        // group height is returned.
	        int firstPosition =group_height;

	        int group =mListView.pointToPosition(0,firstPosition);

	        if(group != AbsListView.INVALID_POSITION){

	            long pos =mListView.getExpandableListPosition(group);
	            int groupPosition = ExpandableListView.getPackedPositionGroup(pos);

	            if(groupPosition != the_group_expand_position){
	                View view =mListView.getChildAt(group -mListView.getFirstVisiblePosition() );
	                return view.getTop();
	            }
	        }

	        return firstPosition;
	    }

}
