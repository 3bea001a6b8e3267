/*
 * Shows the list of open matches for a lottery type and play way and lets the user pick outcomes,
 * filter the list and save the picks for betting. The launch intent sets the lottery type and
 * entry state, then a service request returns match data through jcHandler. That handler fills
 * contentMap, groupMap and matchMap and binds a BetMatchAdapter2 over a filtered view of them. The
 * filter dialog edits temporary league, handicap and odds-band choices that only take effect on
 * OK, when syncMapKey rebuilds selConentMap. The buy button writes every picked match from
 * contentMap through CaipiaoDao, then either opens the confirmation screen or returns RESULT_OK to
 * the caller.
 */
package com.telsaren.lottery.activity;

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
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BetMatchAdapter2;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.lottery.view.widget.slidingmenu.COFixListViewBugLinearLayout;
import com.telsaren.lottery.view.widget.slidingmenu.COSlidingMenu;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.data.detail.CaipiaoDao;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.MarchInfo;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PixelUtil;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;

public class DcsfBetActivity2X1 extends BettingBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PlayWayView.IPlayWayChangeCallBack, AbsListView.OnScrollListener {

	/**
	 * Log tag for every PalLog call in this activity.
	 */
	private static final String TAG = "DcsfBetActivity22222";
	private COSlidingMenu coSlidingMenu;
	private PopupWindow mPop;
	private PlayWayView mPlayWayView;
	private TextView mTitleTv;
	private ImageView mTriangleTv;
	private ImageView ball;
	private ImageView tubiao;
	private ExpandableListView mListView;
	/** 总注数 **/
	private TextView totalPriceTv;
	private Button buyBtn;
	private ImageView clearBtn;
	private BetMatchAdapter2 betAdapter;
	private BaseAdapter gridAdapter;
	/**
	 * Three grids in the filter dialog; all of them are bound to the same gridAdapter.
	 */
	private GridView[] march_gridview = new GridView[3];
	private RadioGroup mRadioGroup;
	/**
	 * Odds-band radio buttons; initDailog fills them in the order of the ids rb_shaixuan_sp_0 to
	 * rb_shaixuan_sp_3.
	 */
	private RadioButton[] rbShaixuanSp = new RadioButton[4];
	private Button btn_grid_ok, btn_grid_cancle;
	private View dialog;

	CompoundButton.OnCheckedChangeListener listenerShaixuanSp;
	private LinearLayout llZhishuqujianxuanze;
	/** 让球 **/
	private LinearLayout ranLayout;
	private LinearLayout ll_no_match_alert;
	private BetItem mBetItem;
	/**
	 * Row to select when the list is first bound, taken from the GROUP_POSITION and CHILD_POSITION
	 * extras.
	 */
	private int groupPosition = 0;
	private int childPosition = 0;
	/**
	 * Period id returned by JinCaiInfo.getCJJCInfoList; it is passed on to the confirmation
	 * screen.
	 */
	private int periodId;

	private boolean isFinish = false;
	/**
	 * Cleared by the buy handler as soon as any match has at least one calculated pick; while it
	 * stays true, buying shows a prompt instead of leaving.
	 */
	private boolean emptySelect = true;

	/**
	 * 选号中的全部比赛
	 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap = new HashMap<Integer, List<JinCaiInfo>>();
	/**
	 * 经过筛选的比赛
	 */
	private HashMap<Integer, List<JinCaiInfo>> selConentMap = new HashMap<Integer, List<JinCaiInfo>>();

	/**
	 * Group index to group name; the adapter and the floating header both read group names from
	 * here.
	 */
	private HashMap<Integer, String> groupMap = new HashMap<Integer, String>();
	/**
	 * One entry per league name in matchMap, backing the league grids in the filter dialog.
	 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
	/** 记录弹出框前的选中的比赛 **/
	private Vector<Boolean> preCheckVec = new Vector<Boolean>();
	/**
	 * League names allowed through by syncMapKey; the OK branch rebuilds it from the checked grid
	 * entries.
	 */
	private Vector<String> curCheckVec = new Vector<String>();
	/**
	 * League name to id, filled by the response parser and turned into gridList by
	 * copyMapKeytoList.
	 */
	private Map<String, Integer> matchMap = new HashMap<String, Integer>();
	/** 是否可以投注 **/
	private boolean isCanBet = false;

	/**
	 * Handicap filter read by syncMapKey; the radio group changes it at once, not only on OK.
	 */
	private RangQiu mRangqiu = RangQiu.RANGQIU_ALL;

	enum RangQiu {
		RANGQIU_ALL, RANGQIU_TRUE, RANGQIU_FALSE
	}

	/**
	 * Built once by createChooseDialog and reused each time the filter dialog opens.
	 */
	Dialog alertDialog;

	/**
	 * Receives the match-list responses of every service request this activity makes, both on
	 * first load and after a play-way change.
	 */
	private TransactionHandler jcHandler = new TransactionHandler() {

		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
			dismissProgressDialog();
			PalLog.d(TAG, "onTransactionError");
			Toast.makeText(DcsfBetActivity2X1.this, obj.toString(), Toast.LENGTH_SHORT).show();
		}

		// Rebuilds all match state from the JSON string in obj; a JSONException leaves the
		// previous adapter in place and shows the error as a toast.
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			PalLog.d(TAG, "onTransactionMessage：" + lotteryType + "|" + playWayType);
			PalLog.d("LHF", "DcsfBetActivity22222：" + obj.toString());
			dismissProgressDialog();
			try {
				// The parser adds to matchMap, so it is emptied first to avoid leagues from an
				// earlier play way.
				matchMap.clear();
				periodId = JinCaiInfo.getCJJCInfoList(DcsfBetActivity2X1.this, (String) obj, contentMap, groupMap, matchMap, lotteryType, playWayType);
				copyMapKeytoList();
				// HashMap.clone is shallow, so both maps share the same lists and JinCaiInfo
				// objects; picks made through the adapter are therefore visible when the buy
				// handler walks contentMap.
				selConentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap.clone();
				betAdapter = new BetMatchAdapter2(DcsfBetActivity2X1.this, mListView, selConentMap, groupMap, lotteryType, playWayType, totalPriceTv);
				mListView.setAdapter(betAdapter);
				// Restores the row position from the launch intent, then expands groups 0 to
				// groupMap.size() - 1.
				mListView.setSelectedChild(groupPosition, childPosition, false);
				for (int i = 0; i < groupMap.size(); i++) {
					mListView.expandGroup(i);
				}
				setRanLayout();
				// An empty result still binds the empty adapter and only adds a notice dialog.
				if (selConentMap.size() == 0) {
					DialogUtil.createDialog(DcsfBetActivity2X1.this, getString(R.string.warm_warning), getString(R.string.no_match_alert), getString(R.string.know));
				}
				// When opened from the entry named GCHallActivity, any picks held in the fresh
				// JinCaiInfo objects are cleared.
				if (!TextUtils.isEmpty(from) && from.equals("GCHallActivity")) {
					clearMatchData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(DcsfBetActivity2X1.this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Origin screen from the "from" extra; it stays null when the extra is missing, which the
	 * TextUtils.isEmpty check allows for.
	 */
	private String from = "";

	public TabHost mTabHost = null;
	private String[] mSubTabTagArray = new String[] { "0", "1", "2" };
	private TabHost.TabSpec buddySpec = null;
	private TabHost.TabSpec sessionListSpec = null;
	private TabHost.TabSpec addrListSpec = null;
	/**
	 * Odds-band and handicap filters are held in pairs of resource ids: the Temp value follows the
	 * dialog while it is open, the Current value is what syncMapKey and shaixuanSp use, and OK
	 * copies Temp into Current.
	 */
	private int shaixuanTempPeilv;
	private int shaixuanCurrentPeilv;
	private int shaixuanTempRangqiu;
	private int shaixuanCurrentRangqiu;
	private int[] playWayIds;
	private String lotteryName;
	private String[] playWayNames;
	private int playSplitIndex;
	private int playWayIndex;
	/**
	 * Labels of the three filter tabs, set in initTabWidge.
	 */
	private TextView[] tvNameShaixuan = new TextView[3];
	/** 选中比赛总数 **/
	private int matchSelectedCount;

	/**
	 * Sets up the sliding menu, then initData must run before initView and initDailog because both
	 * read lotteryType and the play-way arrays it loads. The loading dialog opened here is closed
	 * by jcHandler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jczqx1_bet_activity);
		coSlidingMenu = (COSlidingMenu) findViewById(R.id.slidingMenu);
		ViewGroup rightView = (ViewGroup) getLayoutInflater().inflate(R.layout.slidingmenu_right_v, null);
		ViewGroup centerView = (ViewGroup) getLayoutInflater().inflate(R.layout.bet_match_activity, null);
		coSlidingMenu.setCenterView(centerView);
		getResources().getDimension(R.dimen.rightViewWidth);
		coSlidingMenu.setRightView(rightView, 0);
		coSlidingMenu.setCofixlist((COFixListViewBugLinearLayout) centerView.findViewById(R.id.cofixlist));
		mContext = this;
		/* 初始化数据值的数据成员 */
		initData();

		/*** 初始化主布局的视图 */
		initView();
		initDailog();
		// 显示加载窗口
		showProgressDialog();
		PalLog.d(TAG, "playWayType:" + playWayType);

		// Starts the first load; the result arrives in jcHandler.
		getService().doCJJC(jcHandler);
	}

	private Context mContext;

	/**
	 * For lottery types 12 and 50 the handicap row shows only with play way 13; type 13 hides both
	 * the handicap row and the odds-band section; other types leave the views as they are. It runs
	 * both when the dialog is built and after each load.
	 */
	private void setRanLayout() {
		switch (lotteryType) {
		case 12:
		case 50:
			if (playWayType == 13) {
				ranLayout.setVisibility(View.VISIBLE);
			} else {
				ranLayout.setVisibility(View.GONE);
			}
			break;
		case 13:
			ranLayout.setVisibility(View.GONE);
			llZhishuqujianxuanze.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Reads the launch extras and the play-way tables for the lottery type. A missing lottery_type
	 * gives -1, which is then passed to the BetItem lookups.
	 */
	private void initData() {
		setTitleLeftButtonVisibility(true);
		setSecondRightImageBtn(R.drawable.icon_filter, R.drawable.bet_title_right_btn, null);
		getSecRightImageBtn().setOnClickListener(this);
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		playWayType = getIntent().getIntExtra("playway_type", -1);
		matchSelectedCount = getIntent().getIntExtra("matchSelectedCount", 0);

		/* 获取添加比赛启动从那一行开始 */
		groupPosition = getIntent().getIntExtra("GROUP_POSITION", 0);
		childPosition = getIntent().getIntExtra("CHILD_POSITION", 0);
		isFinish = getIntent().getBooleanExtra("FINISH", false);
		lotteryName = BetItem.getLotteryNameByType(lotteryType);
		playWayIds = BetItem.getPlayWayIdByType(lotteryType);
		playWayNames = BetItem.getPlayWayNameByType(lotteryType);
		playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
		// The playway_type extra is overwritten here, so the screen always starts on the first
		// play way of the lottery type.
		playWayType = playWayIds[0];
		mBetItem = new BetItem(this, lotteryType, playWayType);
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		from = getIntent().getStringExtra("from");
	}

	/**
	 * Changes only the MarchInfo checked flags shown in the grid; the list is filtered from them
	 * later, when OK rebuilds curCheckVec from the flags.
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
			// Inverts each entry's flag, so with leagues A checked and B unchecked, A becomes
			// unchecked and B checked.
			for (MarchInfo info : gridList) {
				info.setChecked(!info.isChecked());
				curCheckVec.remove(info.getMarchName());
			}
			gridAdapter.notifyDataSetChanged();
			break;
		case 2:
			// Lottery type 13 labels this tab as clear-all; other types check only the leagues
			// whose names appear in the fixed list below and uncheck the rest.
			if (lotteryType == 13) {
				for (MarchInfo info : gridList) {
					info.setChecked(false);
					curCheckVec.remove(info.getMarchName());
				}

			} else {
				String[] arrays = new String[] { "意大利甲", "英格兰超", "西班牙甲", "德国甲", "法国甲", "意甲", "英超", "西甲", "德甲", "法甲" };
				HashMap<String, String> map = new HashMap<String, String>();
				for (String str : arrays) {
					map.put(str, "1");
				}
				for (MarchInfo info : gridList) {
					info.setChecked("1".equals(map.get(info.getMarchName())) ? true : false);
				}
			}
			gridAdapter.notifyDataSetChanged();
			break;
		}
	}

	/***
	 * TabWidget初始化
	 */
	private void initTabWidge() {
		LayoutInflater mInflater = LayoutInflater.from(this);
		View indicator0 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		// The indicator view ids 0, 1 and 2 double as tab indexes, which tabClickListener reads
		// back through getId.
		indicator0.setId(0);
		buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0]).setIndicator(indicator0).setContent(R.id.informationlist1);
		mTabHost.addTab(buddySpec);

		View indicator1 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		indicator1.setId(1);
		sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1]).setIndicator(indicator1).setContent(R.id.informationlist2);
		mTabHost.addTab(sessionListSpec);

		View indicator2 = mInflater.inflate(R.layout.layout_nav_iteminfo, null);
		indicator2.setId(2);
		addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2]).setIndicator(indicator2).setContent(R.id.informationlist3);
		mTabHost.addTab(addrListSpec);

		// Both branches use the same backgrounds and differ only in the label of the third tab.
		if (lotteryType != 13) {
			indicator0.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			indicator1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			indicator2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			tvNameShaixuan[0] = (TextView) indicator0.findViewById(R.id.layout_nav_icon_title);

			tvNameShaixuan[1] = (TextView) indicator1.findViewById(R.id.layout_nav_icon_title);
			tvNameShaixuan[2] = (TextView) indicator2.findViewById(R.id.layout_nav_icon_title);
			String[] tabTexts = new String[] { "全选", "反选", "仅五大联赛" };
			for (int i = 0; i < tvNameShaixuan.length; i++) {
				tvNameShaixuan[i].setText(tabTexts[i]);
			}
		} else {
			indicator0.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			indicator1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			indicator2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

			tvNameShaixuan[0] = (TextView) indicator0.findViewById(R.id.layout_nav_icon_title);

			tvNameShaixuan[1] = (TextView) indicator1.findViewById(R.id.layout_nav_icon_title);
			tvNameShaixuan[2] = (TextView) indicator2.findViewById(R.id.layout_nav_icon_title);
			String[] tabTextJclq = new String[] { "全选", "反选", "全清" };
			for (int i = 0; i < tvNameShaixuan.length; i++) {
				tvNameShaixuan[i].setText(tabTextJclq[i]);
			}
		}

		// Replaces the default tab switching so that every click, even on the tab already shown,
		// also applies onTabChanged.
		View.OnClickListener tabClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int index = v.getId();
				// 切换指定Tab项
				mTabHost.setCurrentTab(index);
				onTabChanged(index);
			}
		};

		TabWidget tabWidget = mTabHost.getTabWidget();
		tabWidget.getChildAt(0).setOnClickListener(tabClickListener);
		tabWidget.getChildAt(1).setOnClickListener(tabClickListener);
		tabWidget.getChildAt(2).setOnClickListener(tabClickListener);
	}

	/**
	 * Puts both filter pairs back to the first option (all handicaps, first odds band) and shows
	 * the first tab; it is run when the dialog is built and on each play-way change.
	 */
	private void resetStatusShaixuan() {
		shaixuanTempRangqiu = R.id.radiobtn1;
		shaixuanCurrentRangqiu = R.id.radiobtn1;
		shaixuanTempPeilv = R.id.rb_shaixuan_sp_0;
		shaixuanCurrentPeilv = R.id.rb_shaixuan_sp_0;
		mTabHost.setCurrentTab(0);

	}

	/**
	 * 现设置筛选的状态，保持上次筛选的状态显示
	 * 
	 */
	private void setShaixuanStatus() {
		mRadioGroup.check(shaixuanCurrentRangqiu);
		shaixuanTempPeilv = shaixuanCurrentPeilv;
		// Listeners are detached while the buttons are set so that restoring the state does not
		// run listenerShaixuanSp, which would uncheck the others and rewrite shaixuanTempPeilv.
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			rbShaixuanSp[i].setOnCheckedChangeListener(null);
			rbShaixuanSp[i].setChecked(rbShaixuanSp[i].getId() == shaixuanCurrentPeilv);
		}
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			rbShaixuanSp[i].setOnCheckedChangeListener(listenerShaixuanSp);
		}
	}

	/**
	 * Builds the filter dialog content once; mTabHost.setup must come before initTabWidge, and
	 * resetStatusShaixuan needs mTabHost to exist, so it runs last.
	 */
	private void initDailog() {

		dialog = LayoutInflater.from(this).inflate(R.layout.popup_selector_layout, null);
		// 让球选择所有视图
		ranLayout = (LinearLayout) dialog.findViewById(R.id.ran_qiu_layout);
		mRadioGroup = (RadioGroup) dialog.findViewById(R.id.radiogroup);
		mRadioGroup.check(R.id.radiobtn1);
		// Records the checked id as the pending handicap choice and maps the three buttons to
		// RANGQIU_ALL, RANGQIU_TRUE and RANGQIU_FALSE.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				shaixuanTempRangqiu = checkedId;
				switch (checkedId) {
				case R.id.radiobtn1:
					mRangqiu = RangQiu.RANGQIU_ALL;
					break;
				case R.id.radiobtn2:
					mRangqiu = RangQiu.RANGQIU_TRUE;
					break;
				case R.id.radiobtn3:
					mRangqiu = RangQiu.RANGQIU_FALSE;
					break;
				}
			}
		});
		llZhishuqujianxuanze = (LinearLayout) dialog.findViewById(R.id.ll_zhishuqujianxuanze);
		rbShaixuanSp[0] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_0);
		rbShaixuanSp[1] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_1);
		rbShaixuanSp[2] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_2);
		rbShaixuanSp[3] = (RadioButton) dialog.findViewById(R.id.rb_shaixuan_sp_3);

		// 指数筛选赔率
		listenerShaixuanSp = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keeps the four buttons mutually exclusive by hand: it unchecks all of them with
				// listeners removed, rechecks the one clicked, reattaches this listener and stores
				// that button's id as the pending band.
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

		// The tab host lives inside the inflated dialog view, so setup is called on it here rather
		// than through the activity.
		mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);
		mTabHost.setup();
		initTabWidge();

		march_gridview[0] = (GridView) dialog.findViewById(R.id.march_gridview_w);
		march_gridview[1] = (GridView) dialog.findViewById(R.id.march_gridview_d);
		march_gridview[2] = (GridView) dialog.findViewById(R.id.march_gridview_l);
		// Only one adapter is created; the three grids show the same gridList.
		if (gridAdapter == null) {
			gridAdapter = new MyAdapter(this, gridList);
			march_gridview[0].setAdapter(gridAdapter);
			march_gridview[1].setAdapter(gridAdapter);
			march_gridview[2].setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}

		btn_grid_ok = (Button) dialog.findViewById(R.id.ok);
		btn_grid_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_grid_ok.setOnClickListener(this);
		btn_grid_cancle.setOnClickListener(this);

		// The dialog window is created here but gets its content view only in showChooseDialog.
		createChooseDialog();
		setRanLayout();
		resetStatusShaixuan();
	}

	/**
	 * Binds the bottom bar and title. The play-way popup and mPop are created only when the
	 * lottery type has more than one play way; otherwise the title is made unclickable so the
	 * popup is never opened.
	 */
	private void initView() {

		mTitleTv = getCenterTextView();
		mTriangleTv = (ImageView) findViewById(R.id.center_textview_image);
		mListView = (ExpandableListView) findViewById(R.id.award_match_list);
		totalPriceTv = (TextView) findViewById(R.id.total_price);
		buyBtn = (Button) findViewById(R.id.buy_it);
		clearBtn = (ImageView) findViewById(R.id.clear);
		buyBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);
		mTitleTv.setOnClickListener(this);
		mTitleTv.setText(lotteryName);

		if (lotteryType == 39) {
			totalPriceTv.setText(String.format(getString(R.string.match_size), matchSelectedCount));
		} else {
			totalPriceTv.setText(String.format(getString(R.string.dcsf_match_size), matchSelectedCount));
		}
		if (playWayNames.length == 1) {
			mTriangleTv.setVisibility(View.GONE);
			mTitleTv.setClickable(false);
		} else {
			mTriangleTv.setVisibility(View.VISIBLE);
			mTitleTv.setClickable(true);
			View layout = getLayoutInflater().inflate(R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) layout.findViewById(R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length, playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);
			mPop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setTopTipsView();
		initExpandableListViewClick();
	}

	/**
	 * Makes one checked MarchInfo per league and puts every league into curCheckVec, so a new load
	 * starts with no league filtered out. The grid order follows matchMap's HashMap iteration
	 * order.
	 */
	private void copyMapKeytoList() {
		gridList.clear();
		Iterator<String> iter = matchMap.keySet().iterator();
		curCheckVec.clear();
		while (iter.hasNext()) {
			MarchInfo marchInfo = new MarchInfo();
			String key = iter.next();
			marchInfo.setChecked(true);
			marchInfo.setMarchName(key);
			marchInfo.setMarchId(matchMap.get(key));
			gridList.add(marchInfo);
			curCheckVec.add(key);
		}
	}

	/**
	 * Rebuilds selConentMap from contentMap by applying the league, handicap and odds-band filters
	 * to copies of each group's list; the JinCaiInfo objects stay shared.
	 */
	private void syncMapKey() {
		selConentMap.clear();
		HashMap<Integer, List<JinCaiInfo>> tempMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap.clone();
		Iterator<Integer> iter = tempMap.keySet().iterator();
		PalLog.d(TAG, "syncMapKey has next:" + iter.hasNext());
		while (iter.hasNext()) {
			int key = iter.next();
			List<JinCaiInfo> list = tempMap.get(key);
			ArrayList<JinCaiInfo> newList = new ArrayList<JinCaiInfo>(list);
			PalLog.d(TAG, " list size:" + list.size());
			// Walks each list backwards so that removing index i, here or in shaixuanSp, never
			// shifts an entry that has not been checked yet.
			for (int i = newList.size() - 1; i >= 0; i--) {
				JinCaiInfo info = newList.get(i);
				PalLog.d(TAG, "game name:" + info.getGameName() + " Handicap:" + info.getHandicap());
				// && binds tighter than ||, so the handicap filter applies to lottery type 12 and
				// to type 50 only with play way 53. RANGQIU_TRUE drops matches with a handicap of
				// 0 and RANGQIU_FALSE drops the others.
				if (lotteryType == 50 && mBetItem.getPlayWayType() == 53 || lotteryType == 12) {
					if (!curCheckVec.contains(info.getGameName()) || (mRangqiu == RangQiu.RANGQIU_TRUE && info.getHandicapDoubleValue() == 0) || (mRangqiu == RangQiu.RANGQIU_FALSE && info.getHandicapDoubleValue() != 0)) {
						newList.remove(i);
					} else {
						shaixuanSp(newList, i, info.getSpVec());
					}
				} else {
					if (!curCheckVec.contains(info.getGameName())) {
						newList.remove(i);
					} else {
						shaixuanSp(newList, i, info.getSpVec());
					}
				}
			}
			// Every key is put back, so a group can end up with an empty list.
			selConentMap.put(key, newList);
			PalLog.d(TAG, "key:" + key + " list size:" + list.size());
		}
		tempMap.clear();
		if (betAdapter != null) {
			betAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Removes the entry at index when the value from Constants.getMinSp falls outside the band of
	 * shaixuanCurrentPeilv: band 1 keeps values below 1.5, band 2 keeps values strictly between
	 * 1.5 and 2.0, band 3 keeps values above 2.0. A value of exactly 1.5 or 2.0 is therefore
	 * removed by all three and kept only by band 0.
	 */
	private void shaixuanSp(ArrayList<JinCaiInfo> newList, int index, Vector<String> spVec) {
		switch (shaixuanCurrentPeilv) {
		case R.id.rb_shaixuan_sp_0:
			break;
		case R.id.rb_shaixuan_sp_1:
			double spMax = Constants.getMinSp(spVec);
			if (spMax >= 1.5) {
				newList.remove(index);
			}
			break;
		case R.id.rb_shaixuan_sp_2:
			double spMax2 = Constants.getMinSp(spVec);
			if (spMax2 <= 1.5 || spMax2 >= 2.0) {
				newList.remove(index);
			}
			break;
		case R.id.rb_shaixuan_sp_3:
			double spMax3 = Constants.getMinSp(spVec);
			if (spMax3 <= 2.0) {
				newList.remove(index);
			}
			break;
		}
	}

	private void createChooseDialog() {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * Shows the dialog only if it is not already open, restoring the committed filter state first.
	 * setContentView is called after show, so the custom view replaces the AlertDialog's own
	 * content.
	 */
	private void showChooseDialog() {

		if (alertDialog != null && !alertDialog.isShowing()) {
			setShaixuanStatus();
			alertDialog.show();
			alertDialog.getWindow().setContentView(dialog);
			alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (mTabHost != null) {
				mTabHost.setCurrentTab(0);
			}
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * Handles the filter button, buy, clear, the dialog's OK and cancel buttons, and the title.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right_sec_imgbtn:
			// Snapshots each grid entry's checked flag by index so cancel can restore it; gridList
			// must keep its size while the dialog is open.
			preCheckVec.clear();
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo marchInfo = gridList.get(i);
				preCheckVec.add(marchInfo.isChecked());
				curCheckVec.add(marchInfo.getMarchName());
			}
			showChooseDialog();
			break;
		case R.id.buy_it:
			PalLog.d(TAG, "buy_it");
			// Lottery type 39 needs at least 2 matches and all other types at least 3, as counted
			// by betAdapter.getMatchSize.
			if (lotteryType == 39) {
				if (betAdapter == null || betAdapter.getMatchSize() < 2) {

					Toast.makeText(this, "请至少选择2场比赛进行投注", Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (betAdapter == null || betAdapter.getMatchSize() < 3) {

				Toast.makeText(this, "请至少选择3场比赛进行投注", Toast.LENGTH_SHORT).show();
				return;
			}

			// The saved bet table is emptied and refilled from scratch on each buy.
			CaipiaoDao.getInstance().deleteAllBettingMatch(this);

			PalLog.d(TAG, "contentMap：" + contentMap.size());
			// Walks the unfiltered contentMap, so picks in matches hidden by the current filter
			// are saved too. It reads keys 0 to size - 1, so group keys must be dense from 0.
			for (int groupIndex = 0; groupIndex < contentMap.size(); groupIndex++) {
				List<JinCaiInfo> infoList = contentMap.get(groupIndex);
				PalLog.d(TAG, "infoList：" + infoList.size());
				for (int childIndex = 0; childIndex < infoList.size(); childIndex++) {
					JinCaiInfo info = infoList.get(childIndex);
					Vector<String> vecStr = info.getSaveMatchVec();
					Vector<Integer> vecInt = info.getCalMatchVec();
					// Joins the saved and calculated picks with "|", for example saved picks "3"
					// and "1" give "3|1".
					StringBuffer checksb = new StringBuffer();
					StringBuffer resultsb = new StringBuffer();
					for (int i = 0; i < vecInt.size(); i++) {
						emptySelect = false;
						checksb.append(vecStr.get(i));
						resultsb.append(vecInt.get(i));
						if (i != vecStr.size() - 1) {
							checksb.append("|");
							resultsb.append("|");
						}
					}

					// Matches with no picks are skipped; only picked matches are stored.
					if (checksb.length() == 0 || resultsb.length() == 0) {
						continue;
					} else {
						StringBuffer sb = new StringBuffer();
						if (info.getSpVec() != null) {
							for (int i = 0; i < info.getSpVec().size(); i++) {
								sb.append(info.getSpVec().get(i));
								if (i != info.getSpVec().size() - 1) {
									sb.append("|");
								}
							}
						}
						PalLog.d(TAG, "sp: " + sb.toString());
						PalLog.d(TAG, "sb: " + checksb.toString());
						PalLog.d(TAG, "sb: " + resultsb.toString());
						PalLog.d(TAG, "sp: positon:" + info.getGroupPositon() + "|position:" + info.getChildPositon());
						String matchKey = info.getMatchKey();

						// The group and child positions are stored with the match so the screen
						// that reads the table can refer back to the row.
						CaipiaoDao.getInstance().insertBettingMatch(this, mBetItem.getPlayWayType(), mBetItem.getPlayWayName(), info.getPalyWayName(), lotteryType, lotteryName, info.getGameName(), info.getHostName(), info.getGuestName(), info.getOpenFlag(), checksb.toString(), resultsb.toString(), info.getHandicap(), sb.toString(), matchKey, info.getDan(), info.getGroupPositon(), info.getChildPositon());

					}
				}
			}
			PalLog.d(TAG, "emptySelect:" + emptySelect);
			if (emptySelect) {
				Toast toast = Toast.makeText(getApplicationContext(), mContext.getString(R.string.match_bet_prompt_continue), Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				// With the FINISH extra the caller receives RESULT_OK and reads the saved matches
				// itself; otherwise the confirmation screen is started. Both paths close this
				// screen.
				if (!isFinish) {
					Intent intent = new Intent(this, ZCBetOkActivityNew.class);
					intent.putExtra("lottery_type", lotteryType);
					intent.putExtra("periodId", periodId);
					intent.putExtra("playway_type", mBetItem.getPlayWayType());
					startActivity(intent);
				} else {
					PalLog.d(TAG, "setResult RESULT_OK");
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
				}
				finish();
			}

			break;
		case R.id.clear:
			clearMatchData();
			break;
		case R.id.ok:
			// Commits the pending filter choices, rebuilds curCheckVec from the checked leagues
			// and refilters the list.
			shaixuanCurrentPeilv = shaixuanTempPeilv;
			shaixuanCurrentRangqiu = shaixuanTempRangqiu;
			dismissChooseDialog();
			preCheckVec.clear();
			curCheckVec.clear();
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo marchInfo = gridList.get(i);
				preCheckVec.add(marchInfo.isChecked());
				if (marchInfo.isChecked()) {
					curCheckVec.add(marchInfo.getMarchName());
					PalLog.d(TAG, "curCheckVec　size:" + curCheckVec.size());
				}
			}
			syncMapKey();
			break;
		case R.id.cancel:
			// Restores the flags snapshotted when the dialog opened; the filter state for the list
			// is left unchanged.
			for (int i = 0; i < gridList.size(); i++) {
				gridList.get(i).setChecked(preCheckVec.get(i));
			}
			dismissChooseDialog();
			break;
		case R.id.center_textview:
			// mPop is reached only when the title is clickable, which initView allows only when a
			// popup was built.
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				if (gridAdapter != null) {
					mPlayWayView.setSelect(BetItem.getLocationByPlayType(playWayType, playWayIds));
					gridAdapter.notifyDataSetChanged();
				}
				mPop.showAsDropDown(v);
			}
			break;
		}
	}

	/**
	 * Called by PlayWayView when a play way is chosen. Choosing the current play way only closes
	 * the popup.
	 */
	@Override
	public void playWayChange(boolean isSameWay, int playWayType, String playWayName) {
		mPop.dismiss();
		// Play way 18 of lottery type 13 is blocked with a notice and no reload.
		if (lotteryType == 13) {
			if (playWayType == 18) {
				Toast.makeText(this, "努力建设中，敬请期待！", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (!isSameWay) {
			ZCBetOkActivity.clearInstance();
			isFinish = false;
			this.playWayType = playWayType;
			// Filter choices, the bet total and the return-to-caller mode are reset because the
			// reload brings a different match list.
			resetStatusShaixuan();
			showProgressDialog();
			isCanBet = false;
			PalLog.d(TAG, "playWay:" + playWayType);
			mBetItem.setPlayWay(playWayType);
			mTitleTv.setText(playWayName);
			totalPriceTv.setText("0注\n共0元");
			PalLog.d(TAG, "playWayType:" + playWayType);

			// Lottery types 50, 13 and 12 each use their own request; for any other type no
			// request is sent, so the loading dialog opened above is never closed by jcHandler.
			if (lotteryType == 50) {
				getService().doJCZQ(jcHandler, playWayType);
			} else if (lotteryType == 13) {
				getService().doJCLQ(jcHandler, playWayType);
			} else if (lotteryType == 12) {
				getService().doZQDC(jcHandler, playWayType);
			}
			// Stores the chosen play way under a key built from the lottery type, for example
			// "50_playway_type".
			PreferencesSaver.setIntAttr(this, lotteryType + "_playway_type", playWayType);
		}
	}

	/***
	 * 清除选项
	 */
	private void clearMatchData() {
		// Clears the picks on every match in contentMap; since selConentMap holds the same
		// objects, the refreshed list shows no picks either.
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			for (int k = 0; k < infoList.size(); k++) {
				JinCaiInfo info = infoList.get(k);
				info.getSaveMatchVec().clear();
				info.getCalMatchVec().clear();
			}
		}
		if (betAdapter != null) {
			betAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Grid toggle buttons carry their MarchInfo as the tag, so a toggle writes straight into
	 * gridList.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		((MarchInfo) buttonView.getTag()).setChecked(isChecked);
	}

	class Holder {
		ToggleButton togBtn;
	}

	/**
	 * League grid adapter over gridList; each cell is a ToggleButton showing the league name in
	 * every state.
	 */
	private class MyAdapter extends BaseAdapter {

		private List<MarchInfo> mList;
		private Context mContext;

		public MyAdapter(Context context, List<MarchInfo> list) {
			mList = list;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are plain positions, since gridList entries have no stable id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
				holder.togBtn = (ToggleButton) convertView.findViewById(R.id.march_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			MarchInfo marchInfo = mList.get(position);
			holder.togBtn.setText(marchInfo.getMarchName());
			holder.togBtn.setTextOff(marchInfo.getMarchName());
			holder.togBtn.setTextOn(marchInfo.getMarchName());

			holder.togBtn.setTag(marchInfo);
			// The listener is removed while binding so that setting the recycled button's state
			// does not count as a user toggle.
			holder.togBtn.setOnCheckedChangeListener(null);
			holder.togBtn.setChecked(marchInfo.isChecked());
			holder.togBtn.setOnCheckedChangeListener(DcsfBetActivity2X1.this);
			return convertView;
		}

	}

	/**
	 * 设置顶部提示栏
	 */
	private void setTopTipsView() {
		findViewById(R.id.bet_zc_match_title).setVisibility(View.VISIBLE);
		findViewById(R.id.bet_zc_match_title_ping).setVisibility(View.GONE);
		// Gives the sheng column a base width of 84dp converted to pixels, plus weight 1 to share
		// any leftover width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PixelUtil.dip2px(this, 84.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		findViewById(R.id.bet_zc_match_title_sheng).setLayoutParams(params);
		findViewById(R.id.bet_match_activity_zctitle_2).setVisibility(View.GONE);
	}

	/** 分组头部的高度 **/
	private int indicatorGroupHeight;
	/** 浮动头部列的父容器 **/
	private LinearLayout view_flotage = null;
	/**
	 * Group shown in the floating header; -1 until a group has been expanded or scrolled under the
	 * top.
	 */
	private int the_group_expand_position = -1;
	/**
	 * Number of groups currently expanded, kept equal to ids.size() by the expand and collapse
	 * listeners.
	 */
	private int count_expand = 0;
	/** 浮动头部列显示组别 **/
	private TextView group_content = null;

	/**
	 * 已展开的分组
	 */
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();

	/**
	 * Wires the floating group header: expand and collapse keep the expanded set, tapping the
	 * header collapses its group, and onScroll positions it.
	 */
	private void initExpandableListViewClick() {
		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// ids is used as a set of expanded group positions, so expanding the same group
				// twice counts once.
				the_group_expand_position = groupPosition;
				ids.put(groupPosition, groupPosition);
				count_expand = ids.size();
			}
		});

		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// 删除这组的对应标志.
				ids.remove(groupPosition);
				// 折叠后定位到该组
				mListView.setSelectedGroup(groupPosition);
				count_expand = ids.size();
			}
		});

		view_flotage = (LinearLayout) findViewById(R.id.topGroup);
		// Tapping the floating header hides it and collapses the group it showed, then scrolls to
		// that group's row.
		view_flotage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view_flotage.setVisibility(View.GONE);
				mListView.collapseGroup(the_group_expand_position);
				// 折叠后定位到该组
				mListView.setSelectedGroup(the_group_expand_position);
			}
		});
		group_content = (TextView) findViewById(R.id.award_match_group_date);
		tubiao = (ImageView) findViewById(R.id.award_match_group_state);
		tubiao.setBackgroundResource(R.drawable.icon_down);
		/** onScroll事件处理类，单独放出来 **/
		mListView.setOnScrollListener(this);

	}

	/**
	 * Keeps a copy of the top group's header pinned above the list while that group's rows scroll
	 * under it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (firstVisibleItem == 0) {
			view_flotage.setVisibility(View.GONE);
		}
		// indicatorGroupHeight为分组的高度

		// 列表顶部第一个可见项的位置
		int groupPos = view.pointToPosition(0, 0);
		long packedPos;
		int titleGroupID;
		int childPosition;
		// pointToPosition(0, 0) gives the flat row under the list's top edge; it is converted to a
		// packed position to get its group and child.
		if (groupPos != AbsListView.INVALID_POSITION) {
			int pos;
			packedPos = mListView.getExpandableListPosition(groupPos);
			childPosition = ExpandableListView.getPackedPositionChild(packedPos);
			titleGroupID = ExpandableListView.getPackedPositionGroup(packedPos);

			// 顶部为分组项时记录分组高度
			if (childPosition == AbsListView.INVALID_POSITION) {
				// A child of -1 means the top row is a group header, so its height is taken as the
				// header height.
				pos = groupPos - mListView.getFirstVisiblePosition();
				indicatorGroupHeight = mListView.getChildAt(pos).getHeight();
			}
			// Nothing can be laid out until one group header has been measured.
			if (indicatorGroupHeight == 0) {
				return;
			}
			// Since the_group_expand_position has just been set to titleGroupID, the header shows
			// exactly when that group is expanded.
			if (count_expand > 0) {

				the_group_expand_position = titleGroupID;
				group_content.setText(betAdapter.getGroupName(groupMap.get(titleGroupID), the_group_expand_position));

				if (the_group_expand_position == titleGroupID && mListView.isGroupExpanded(titleGroupID)) {
					view_flotage.setVisibility(View.VISIBLE);
				} else {
					view_flotage.setVisibility(View.GONE);
				}

			}
			if (count_expand == 0) {
				view_flotage.setVisibility(View.GONE);
			}
		}
		// Skips positioning when no group has ever been tracked.
		if (the_group_expand_position == -1) {
			return;
		}
		// 实现时刻在悬浮框看到组名和展开、收起.

		int height = getHeight();
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view_flotage.getLayoutParams();
		// Shifts the header up by the part of it the next group's row has already covered; with a
		// 60 px header and the next group's row at top 40, topMargin is -20. With no next group in
		// the way, height is 60 and the margin is 0.
		mlp.topMargin = -(indicatorGroupHeight - height);
		view_flotage.setLayoutParams(mlp);

	}

	/**
	 * Returns the header height, or the top of the row just under it when that row belongs to
	 * another group, so the incoming group pushes the floating header up.
	 */
	private int getHeight() {
		int height = indicatorGroupHeight;
		int secondPos = mListView.pointToPosition(0, indicatorGroupHeight);
		if (secondPos != AbsListView.INVALID_POSITION) {
			long pos = mListView.getExpandableListPosition(secondPos);
			int group = ExpandableListView.getPackedPositionGroup(pos);
			// 下一项属于其他分组时取其顶部位置
			if (group != the_group_expand_position) {
				View viewNext = mListView.getChildAt(secondPos - mListView.getFirstVisiblePosition());
				height = viewNext.getTop();
			}
		}
		return height;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
