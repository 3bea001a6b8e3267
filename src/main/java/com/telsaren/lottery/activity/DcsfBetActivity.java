/*
 * Shows matches grouped under headings for betting, lets the user filter them by league, handicap
 * and odds, and saves the picks before moving on to the order screen. onCreate builds the sliding
 * layout and the filter dialog, then asks the service for data. jcHandler parses the reply into
 * contentMap, groupMap and matchMap, builds the league toggles and hands a filtered copy,
 * selConentMap, to BetMatchAdapter2. Filter edits stay pending until the dialog's OK button
 * commits them and syncMapKey rebuilds selConentMap, while Cancel rolls the league toggles back.
 * The buy button writes each match that has picks into CaipiaoDao, then opens ZCBetOkActivity or
 * returns RESULT_OK.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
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
import android.widget.AdapterView;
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

/**
 * The activity is itself the click handler for the buttons, the checked-change listener for the
 * league toggles in the grids, the play-way popup callback and the list's scroll listener for the
 * floating group header.
 */
public class DcsfBetActivity extends BettingBaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, PlayWayView.IPlayWayChangeCallBack, AbsListView.OnScrollListener {
	private static final String TAG = "DcsfBetActivity";
	private COSlidingMenu coSlidingMenu;
	private PlayWayView mPlayWayView;
	private TextView mTitleTv;
	private ImageView mTriangleTv;
	// ui
	private ExpandableListView mListView;
	private BetMatchAdapter2 betAdapter;
	private PopupWindow mPop;
	private TextView totalPriceTv;

	private Button buyBtn;
	private ImageView clearBtn;
	private LinearLayout ll_no_match_alert;// 暂无比赛弹出提示框
	private boolean isCanBet = false;

	private Context mContext;

	private String lotteryName;
	private int periodId;
	private int[] playWayIds;
	private String[] playWayNames;
	private int playWayIndex;
	private int playSplitIndex;
	private BetItem mBetItem;

	private GridView[] march_gridview = new GridView[3];

	private Button btn_grid_ok, btn_grid_cancle;
	private BaseAdapter gridAdapter;

	CompoundButton.OnCheckedChangeListener listenerShaixuanSp;

	/**
	 * Handicap filter choice: ALL keeps every match, TRUE keeps only matches with a nonzero
	 * handicap, and FALSE keeps only those whose handicap is zero.
	 */
	enum RangQiu {
		RANGQIU_ALL, RANGQIU_TRUE, RANGQIU_FALSE
	}

	/**
	 * Unlike the odds choice, this takes effect as soon as a radio button changes, because the
	 * RadioGroup listener writes it directly rather than through a temp field.
	 */
	private RangQiu mRangqiu = RangQiu.RANGQIU_ALL;

	private RadioGroup mRadioGroup;
	private RadioButton[] rbShaixuanSp = new RadioButton[4];
	/**
	 * The current fields hold the committed choice as view ids, and the temp fields hold what the
	 * open dialog shows. R.id.ok copies temp into current.
	 */
	private int shaixuanCurrentPeilv;
	private int shaixuanCurrentRangqiu;
	private int shaixuanTempPeilv;
	private int shaixuanTempRangqiu;
	Dialog alertDialog;
	private View dialog;
	private int groupPosition = 0;
	private int childPosition = 0;
	/**
	 * When true, buying ends with setResult(RESULT_OK) instead of starting ZCBetOkActivity.
	 * playWayChange resets it to false.
	 */
	private boolean isFinish = false;
	/**
	 * Starts true and becomes false in the buy handler once any match has at least one pick in
	 * calMatchVec.
	 */
	private boolean emptySelect = true;

	/**
	 * contentMap holds every parsed match keyed by group index. selConentMap is the filtered map
	 * the list adapter shows. groupMap maps the same group index to the value passed to
	 * getGroupName.
	 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap = new HashMap<Integer, List<JinCaiInfo>>();
	private HashMap<Integer, List<JinCaiInfo>> selConentMap = new HashMap<Integer, List<JinCaiInfo>>();
	private HashMap<Integer, String> groupMap = new HashMap<Integer, String>();
	/**
	 * gridList backs all three league grids. preCheckVec is the snapshot of its checked flags that
	 * Cancel restores. curCheckVec holds the league names that syncMapKey lets through.
	 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
	private Vector<Boolean> preCheckVec = new Vector<Boolean>();
	private Vector<String> curCheckVec = new Vector<String>();
	private int matchSelectedCount; // 单关保存的比赛数量
	private Map<String, Integer> matchMap = new HashMap<String, Integer>(); // 比赛名称队列和id

	private LinearLayout llZhishuqujianxuanze;

	private LinearLayout ranLayout;

	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initData fills lotteryName and playWayNames, which initView reads,
		// and initDailog needs both to be set. The service request is sent last so that jcHandler
		// finds the views ready.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.slidingmenu_home);
		coSlidingMenu = (COSlidingMenu) findViewById(R.id.slidingMenu);
		ViewGroup leftLayout = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.slidingmenu_right_v, null);
		ViewGroup centerLayout = (ViewGroup) this.getLayoutInflater().inflate(
				R.layout.bet_match_activity, null);
		coSlidingMenu.setCenterView(centerLayout);
		this.getResources().getDimension(R.dimen.rightViewWidth);
		coSlidingMenu.setRightView(leftLayout, 0);

		coSlidingMenu.setCofixlist((COFixListViewBugLinearLayout) centerLayout
				.findViewById(R.id.cofixlist));

		mContext = this;
		initData();
		initView();
		initDailog();
		// http请求比赛列表

		showProgressDialog();
		PalLog.d(TAG, "playWayType:" + this.playWayType);

		getService().doDCSF(jcHandler);

	}

	/**
	 * For lottery types 12 and 50, the handicap row shows only when playWayType is 13. For type
	 * 13, both the handicap row and the odds-range row are hidden. Any other type leaves both rows
	 * as they are.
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

	private void initData() {
		setTitleLeftButtonVisibility(true);

		setSecondRightImageBtn(R.drawable.icon_filter,
				R.drawable.bet_title_right_btn, this);
		Intent intent = getIntent();

		// The playway_type extra is read here but replaced by playWayIds[0] a few lines down, so
		// mBetItem always starts on the first play way of the lottery.
		this.lotteryType = intent.getIntExtra("lottery_type", -1);
		playWayType = intent.getIntExtra("playway_type", -1);

		matchSelectedCount = intent.getIntExtra("matchSelectedCount", 0);
		groupPosition = intent.getIntExtra("GROUP_POSITION", 0);
		childPosition = intent.getIntExtra("CHILD_POSITION", 0);
		isFinish = intent.getBooleanExtra("FINISH", false);
		lotteryName = BetItem.getLotteryNameByType(lotteryType);

		playWayIds = BetItem.getPlayWayIdByType(lotteryType);
		playWayNames = BetItem.getPlayWayNameByType(lotteryType);
		playSplitIndex = BetItem.getPlayWaySplitIndexByType(lotteryType);
		playWayType = playWayIds[0];
		mBetItem = new BetItem(this, lotteryType, playWayType);

		// playWayIndex is the position of playWayType inside playWayIds, and initView uses it to
		// preselect an entry in PlayWayView.
		playWayIndex = BetItem.getLocationByPlayType(playWayType, playWayIds);
		from = intent.getStringExtra("from");
	}

	/**
	 * Three tabs are created and used as action buttons rather than pages. Each indicator gets an
	 * id of 0, 1 or 2, and that id is both the tab index and the action passed to onTabChanged.
	 * Both branches set the same backgrounds and differ only in the third label.
	 */
	private void initTabWidge() {
		LayoutInflater lTabLayout = LayoutInflater.from(this);

		View nav_buddy = lTabLayout.inflate(R.layout.layout_nav_iteminfo, null);

		nav_buddy.setId(0);
		buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
				.setIndicator(nav_buddy).setContent(R.id.informationlist1);
		mTabHost.addTab(buddySpec);
		View nav_session = lTabLayout.inflate(R.layout.layout_nav_iteminfo,
				null);
		nav_session.setId(1);
		sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
				.setIndicator(nav_session).setContent(R.id.informationlist2);
		mTabHost.addTab(sessionListSpec);

		View nav_addr = lTabLayout.inflate(R.layout.layout_nav_iteminfo, null);
		nav_addr.setId(2);
		addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
				.setIndicator(nav_addr).setContent(R.id.informationlist3);
		mTabHost.addTab(addrListSpec);

		if (lotteryType != 13) {
			nav_buddy
					.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			nav_session
					.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			nav_addr.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

			tvNameShaixuan[0] = (TextView) nav_buddy
					.findViewById(R.id.layout_nav_icon_title);
			tvNameShaixuan[1] = (TextView) nav_session
					.findViewById(R.id.layout_nav_icon_title);
			tvNameShaixuan[2] = (TextView) nav_addr
					.findViewById(R.id.layout_nav_icon_title);

			String[] names = { "全选", "反选", "仅五大联赛" };
			for (int i = 0; i < tvNameShaixuan.length; i++) {
				tvNameShaixuan[i].setText(names[i]);

			}
		} else {
			nav_buddy
					.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			nav_session
					.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
			nav_addr.setBackgroundResource(R.drawable.tab_selector_shaixuan_);

			tvNameShaixuan[0] = (TextView) nav_buddy
					.findViewById(R.id.layout_nav_icon_title);
			tvNameShaixuan[1] = (TextView) nav_session
					.findViewById(R.id.layout_nav_icon_title);
			tvNameShaixuan[2] = (TextView) nav_addr
					.findViewById(R.id.layout_nav_icon_title);
			String[] names = { "全选", "反选", "全清" };
			for (int i = 0; i < tvNameShaixuan.length; i++) {
				tvNameShaixuan[i].setText(names[i]);
			}
		}

		// A click selects the tab whose index equals the indicator's id and then runs the matching
		// action.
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
	 * Puts both committed and pending filters back to their first options (all handicaps, no odds
	 * limit) and selects the first tab. It runs when the dialog is built and on every play-way
	 * change.
	 */
	private void resetStatusShaixuan() {
		shaixuanTempRangqiu = R.id.radiobtn1;
		shaixuanCurrentRangqiu = R.id.radiobtn1;
		shaixuanTempPeilv = R.id.rb_shaixuan_sp_0;
		shaixuanCurrentPeilv = R.id.rb_shaixuan_sp_0;
		mTabHost.setCurrentTab(0);
	}

	/**
	 * Restores the committed filter state when the dialog opens, the temp pick included. Listeners
	 * are detached while the buttons are set.
	 */
	private void setShaixuanStatus() {
		// If the selection changes, checking the group fires its listener, which also sets
		// shaixuanTempRangqiu and mRangqiu from the committed id.
		mRadioGroup.check(shaixuanCurrentRangqiu);
		shaixuanTempPeilv = shaixuanCurrentPeilv;
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			// Without detaching, each setChecked call would reach listenerShaixuanSp and overwrite
			// shaixuanTempPeilv.
			rbShaixuanSp[i].setOnCheckedChangeListener(null);
		}
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			boolean checked = rbShaixuanSp[i].getId() == shaixuanCurrentPeilv ? true
					: false;
			rbShaixuanSp[i].setChecked(checked);
		}
		for (int i = 0; i < rbShaixuanSp.length; i++) {
			rbShaixuanSp[i].setOnCheckedChangeListener(listenerShaixuanSp);
		}
	}

	/**
	 * Builds the filter dialog's view once. The same inflated view is placed into alertDialog each
	 * time it opens, so the state of its widgets carries over between openings.
	 */
	private void initDailog() {
		dialog = LayoutInflater.from(this).inflate(
				R.layout.popup_selector_layout, null);

		ranLayout = (LinearLayout) dialog.findViewById(R.id.ran_qiu_layout);
		mRadioGroup = (RadioGroup) dialog.findViewById(R.id.radiogroup);
		mRadioGroup.check(R.id.radiobtn1);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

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
						default:
							break;
						}

					}
				});

		llZhishuqujianxuanze = (LinearLayout) dialog
				.findViewById(R.id.ll_zhishuqujianxuanze);

		rbShaixuanSp[0] = (RadioButton) dialog
				.findViewById(R.id.rb_shaixuan_sp_0);
		rbShaixuanSp[1] = (RadioButton) dialog
				.findViewById(R.id.rb_shaixuan_sp_1);
		rbShaixuanSp[2] = (RadioButton) dialog
				.findViewById(R.id.rb_shaixuan_sp_2);
		rbShaixuanSp[3] = (RadioButton) dialog
				.findViewById(R.id.rb_shaixuan_sp_3);

		// Keeps exactly one of the four odds buttons checked by hand: it clears all four with
		// listeners detached, rechecks the clicked one and then reattaches. An uncheck event
		// (isChecked false) is ignored, so shaixuanTempPeilv always names the last button that was
		// turned on.
		listenerShaixuanSp = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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

		mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);
		mTabHost.setup();
		initTabWidge();

		march_gridview[0] = (GridView) dialog
				.findViewById(R.id.march_gridview_w);
		march_gridview[1] = (GridView) dialog
				.findViewById(R.id.march_gridview_d);
		march_gridview[2] = (GridView) dialog
				.findViewById(R.id.march_gridview_l);

		// One adapter serves all three grids, so each grid shows the same gridList items, and a
		// toggle in one grid changes the shared MarchInfo.
		if (gridAdapter == null) {
			MyAdapter adapter = new MyAdapter(this, gridList);
			gridAdapter = adapter;
			march_gridview[0].setAdapter(adapter);
			march_gridview[1].setAdapter(gridAdapter);
			march_gridview[2].setAdapter(gridAdapter);
		} else {
			gridAdapter.notifyDataSetChanged();
		}
		btn_grid_ok = (Button) dialog.findViewById(R.id.ok);
		btn_grid_cancle = (Button) dialog.findViewById(R.id.cancel);

		btn_grid_ok.setOnClickListener(this);
		btn_grid_cancle.setOnClickListener(this);
		// The dialog object must exist before showChooseDialog. setRanLayout needs ranLayout and
		// llZhishuqujianxuanze, which are found above, and resetStatusShaixuan needs mTabHost.
		createChooseDialog();
		setRanLayout();
		resetStatusShaixuan();
	}

	private void initView() {
		mTitleTv = getCenterTextView();
		mTriangleTv = (ImageView) (findViewById(R.id.center_textview_image));
		mListView = (ExpandableListView) findViewById(R.id.award_match_list);

		totalPriceTv = (TextView) findViewById(R.id.total_price);

		buyBtn = (Button) findViewById(R.id.buy_it);
		clearBtn = (ImageView) findViewById(R.id.clear);
		buyBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);

		mTitleTv.setOnClickListener(this);
		mTitleTv.setText(lotteryName);
		totalPriceTv.setText(String.format(
				getString(R.string.dcsf_match_size), matchSelectedCount));

		// With a single play way there is no popup, so mPop stays null. The title is made
		// unclickable so the center_textview case in onClick is never reached with a null mPop.
		if (playWayNames.length == 1) {
			mTriangleTv.setVisibility(View.GONE);
			mTitleTv.setClickable(false);

		} else {
			mTriangleTv.setVisibility(View.VISIBLE);
			mTitleTv.setClickable(true);

			View swtichLayout = this.getLayoutInflater().inflate(
					R.layout.switch_rule_layout, null);
			mPlayWayView = (PlayWayView) swtichLayout
					.findViewById(R.id.playway_view);
			mPlayWayView.initView(playSplitIndex, playWayNames.length,
					playWayNames, playWayIds);
			mPlayWayView.setSelect(playWayIndex);
			mPlayWayView.setOnPlayWayChangeListener(this);

			mPop = new PopupWindow(swtichLayout,
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

		}

		setTopTipsView();
		initExpandableListViewClick();
	}

	/**
	 * Rebuilds the league list from matchMap with every league checked and every name in
	 * curCheckVec. The grid order follows HashMap key order, not the order of the reply.
	 */
	private void copyMapKeytoList() {
		gridList.clear();
		Iterator<String> iterator = matchMap.keySet().iterator();
		curCheckVec.clear();
		while (iterator.hasNext()) {
			MarchInfo info = new MarchInfo();
			String key = iterator.next();
			info.setChecked(true);
			info.setMarchName(key);
			info.setMarchId(matchMap.get(key));
			gridList.add(info);
			curCheckVec.add(key);
		}

	}

	/**
	 * Rebuilds selConentMap from contentMap under the current filters. selConentMap is cleared and
	 * refilled in place rather than replaced, so the instance passed to BetMatchAdapter2 in
	 * handleMessage is the one that changes. Each group list is a new ArrayList that holds the
	 * same JinCaiInfo objects as contentMap.
	 */
	private void syncMapKey() {
		selConentMap.clear();

		HashMap<Integer, List<JinCaiInfo>> copyMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap
				.clone();
		Iterator<Integer> iterator = copyMap.keySet().iterator();
		PalLog.d(TAG, "syncMapKey has next:" + iterator.hasNext());
		while (iterator.hasNext()) {
			int key = iterator.next();
			List<JinCaiInfo> infoList = copyMap.get(key);
			ArrayList<JinCaiInfo> seList = new ArrayList<JinCaiInfo>(infoList);
			PalLog.d(TAG, " list size:" + infoList.size());
			// Walking backwards lets seList.remove(i), here and inside shaixuanSp, drop an item
			// without shifting the items not yet visited.
			for (int i = seList.size() - 1; i >= 0; i--) {

				JinCaiInfo info = seList.get(i);

				PalLog.d(TAG, "game name:" + info.getGameName()+" Handicap:"+info.getHandicap());
				// && binds tighter than ||, so the handicap test applies to every match of lottery
				// type 12, and to type 50 only when the play way is 53.
				if (lotteryType == 50 && mBetItem.getPlayWayType() == 53
						|| lotteryType == 12) { // 让球投注
					if (curCheckVec.contains(info.getGameName())) {
						// Example: a match with handicap 0.0 is dropped under RANGQIU_TRUE and
						// kept under RANGQIU_FALSE. A match with handicap -1.0 is the reverse.
						if (mRangqiu == RangQiu.RANGQIU_TRUE
								&& info.getHandicapDoubleValue() == 0.0) {
							seList.remove(i);
							continue;
						} else if (mRangqiu == RangQiu.RANGQIU_FALSE
								&& info.getHandicapDoubleValue() != 0.0) {
							seList.remove(i);
							continue;
						}

						Vector<String> spVec = info.getSpVec();
						// Matches that pass the league and handicap tests are then checked against
						// the odds range, which may also remove item i.
						shaixuanSp(seList, i, spVec);

					} else
						seList.remove(i);
				} else {
					if (curCheckVec.contains(info.getGameName())) {
						Vector<String> spVec = info.getSpVec();

						shaixuanSp(seList, i, spVec);
					} else
						seList.remove(i);
				}

			}
			selConentMap.put(key, seList);
			PalLog.d(TAG, "key:" + key + " list size:" + infoList.size());
		}
		copyMap.clear();
		if (betAdapter != null)
			betAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes seList item i unless its minimum SP falls inside the committed range. sp_1 keeps
	 * values under 1.5, sp_2 keeps values strictly between 1.5 and 2, and sp_3 keeps values over
	 * 2. A minimum of exactly 1.5 or 2.0 survives only sp_0, which keeps everything. For example,
	 * 1.8 stays under sp_2 but is removed under sp_1 and sp_3.
	 */
	private void shaixuanSp(ArrayList<JinCaiInfo> seList, int i,
							Vector<String> spVec) {
		double tempSp;
		switch (shaixuanCurrentPeilv) {
		case R.id.rb_shaixuan_sp_0:
			break;
		case R.id.rb_shaixuan_sp_1:
			tempSp = Constants.getMinSp(spVec);
			if (tempSp >= 1.5)
				seList.remove(i);
			break;
		case R.id.rb_shaixuan_sp_2:
			tempSp = Constants.getMinSp(spVec);
			if (tempSp <= 1.5 || tempSp >= 2) {
				seList.remove(i);
			}
			break;
		case R.id.rb_shaixuan_sp_3:
			tempSp = Constants.getMinSp(spVec);
			if (tempSp <= 2) {
				seList.remove(i);
			}
			break;
		}
	}

	private void createChooseDialog() {
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setCanceledOnTouchOutside(false);

	}

	/**
	 * The filter buttons are synced to the committed state before showing. The content view is set
	 * after show() because the dialog is created empty. The grid is refreshed so toggles reflect
	 * gridList.
	 */
	private void showChooseDialog() {
		if (alertDialog != null && !alertDialog.isShowing()) {
			setShaixuanStatus();
			alertDialog.show();
			alertDialog.getWindow().setContentView(dialog);
			alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (mTabHost != null) {
				mTabHost.setCurrentTab(0);
			}

			if (gridAdapter != null)
				gridAdapter.notifyDataSetChanged();
		}
	}

	private void dismissChooseDialog() {
		if (alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.buy_it:
			PalLog.d(TAG, "buy_it");
			// Fewer than 3 matches counted by the adapter (or no adapter yet) shows a toast and
			// stops before anything is written.
			int matchSize = betAdapter == null ? 0 : betAdapter.getMatchSize();

			if (matchSize < 3) {
				Toast.makeText(this, "请至少选择3场比赛进行投注", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Earlier saved picks are deleted first, so the store afterwards holds only this
			// screen's picks.
			CaipiaoDao.getInstance().deleteAllBettingMatch(this);
			PalLog.d(TAG, "contentMap：" + contentMap.size());
			// Groups are read by index 0 to size-1, so contentMap keys are expected to run
			// contiguously from zero. Picks are taken from contentMap, not the filtered map, so
			// matches hidden by a filter are still saved.
			for (int posittion = 0; posittion < contentMap.size(); posittion++) {
				List<JinCaiInfo> infoList = contentMap.get(posittion);
				PalLog.d(TAG, "infoList：" + infoList.size());
				for (int a = 0; a < infoList.size(); a++) {
					JinCaiInfo info = infoList.get(a);
					Vector<String> saveMatchVec = info.getSaveMatchVec();
					Vector<Integer> calMatchVec = info.getCalMatchVec();
					StringBuffer sb = new StringBuffer();
					StringBuffer sb1 = new StringBuffer();
					// Joins the picks with "|", so saved values a and b give "a|b". A match with
					// no picks yields empty buffers and is skipped by the check below.
					for (int b = 0; b < calMatchVec.size(); b++) {
						emptySelect = false;
						sb.append(saveMatchVec.get(b));
						sb1.append(calMatchVec.get(b));
						if (b != saveMatchVec.size() - 1) {
							sb.append("|");
							sb1.append("|");
						}
					}
					if (sb.length() == 0 || sb1.length() == 0)
						continue;
					StringBuffer spSb = new StringBuffer();
					if (info.getSpVec() != null) {
						for (int c = 0; c < info.getSpVec().size(); c++) {
							spSb.append(info.getSpVec().get(c));
							if (c != info.getSpVec().size() - 1) {
								spSb.append("|");
							}
						}
					}

					PalLog.d(TAG, "sp: " + spSb.toString());

					PalLog.d(TAG, "sb: " + sb.toString());
					PalLog.d(TAG, "sb: " + sb1.toString());
					PalLog.d(TAG, "sp: " + "positon:"
							+ info.getGroupPositon() + "|position:"
							+ info.getChildPositon());
					String team = info.getMatchKey();
					CaipiaoDao.getInstance().insertBettingMatch(this,
							mBetItem.getPlayWayType(),
							mBetItem.getPlayWayName(),
							info.getPalyWayName(), lotteryType, lotteryName,
							info.getGameName(), info.getHostName(),
							info.getGuestName(), info.getOpenFlag(),
							sb.toString(), sb1.toString(), info.getHandicap(),
							spSb.toString(), team, info.getDan(),
							info.getGroupPositon(), info.getChildPositon());
				}
			}

			PalLog.d(TAG, "emptySelect:" + emptySelect);
			// If no match had a pick, a toast is shown and the screen stays open. Otherwise the
			// next screen opens, or a result is returned, and this activity finishes.
			if (emptySelect) {
				Toast toast = Toast.makeText(getApplicationContext(),
						mContext.getString(R.string.match_bet_prompt_continue),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (!isFinish) {
					Intent intent = new Intent(this, ZCBetOkActivity.class);
					intent.putExtra("lottery_type", lotteryType);
					intent.putExtra("periodId", periodId);
					intent.putExtra("playway_type",
							mBetItem.getPlayWayType());
					this.startActivity(intent);
				} else {
					PalLog.d(TAG, "setResult RESULT_OK");
					setResult(Activity.RESULT_OK, new Intent());// 设置resultCode为RESULT_OK
				}
				finish();

			}
			break;
		case R.id.center_textview:

			// mPop exists here because the title is clickable only when there is more than one
			// play way.
			if (mPop.isShowing()) {
				mPop.dismiss();
			} else {
				if (gridAdapter != null) {
					int index = BetItem.getLocationByPlayType(playWayType,
							playWayIds);
					mPlayWayView.setSelect(index);
					gridAdapter.notifyDataSetChanged();
				}
				mPop.showAsDropDown(v);
			}

			break;
		case R.id.right_sec_imgbtn:

			// The checked flags are snapshotted as the dialog opens so that Cancel can restore
			// them.
			preCheckVec.clear();
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info = gridList.get(i);
				preCheckVec.add(info.isChecked());

				curCheckVec.add(info.getMarchName());
			}

			showChooseDialog();
			break;
		case R.id.ok:
			// Commits the pending odds and handicap choices, rebuilds the snapshot and curCheckVec
			// from the checked flags, then refilters. curCheckVec is rebuilt only from the flags,
			// so any edits onTabChanged made to it are replaced here.
			shaixuanCurrentPeilv = shaixuanTempPeilv;
			shaixuanCurrentRangqiu = shaixuanTempRangqiu;
			dismissChooseDialog();
			preCheckVec.clear();

			curCheckVec.clear();
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info = gridList.get(i);
				preCheckVec.add(info.isChecked());
				if (info.isChecked()) {
					curCheckVec.add(info.getMarchName());
					PalLog.d(TAG, "curCheckVec　size:" + curCheckVec.size());
				}
			}

			syncMapKey();
			break;
		case R.id.cancel:
			// Each toggle writes straight into its MarchInfo through onCheckedChanged, so Cancel
			// undoes those writes from the snapshot. preCheckVec must hold one entry per gridList
			// item.
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info = gridList.get(i);
				info.setChecked(preCheckVec.get(i));
			}
			dismissChooseDialog();

			break;

		case R.id.clear:
			clearMatchData();
			break;
		default:
			break;
		}
	}

	@Override
	public void playWayChange(boolean isCancel, int playWay, String name) {
		mPop.dismiss();
		if (this.lotteryType == 13 && playWay == 18) {// 该玩法暂未开放
			Toast.makeText(this, "努力建设中，敬请期待！",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (isCancel == false) {
			ZCBetOkActivity.clearInstance();
			isFinish = false;
			this.playWayType = playWay;
			// Filters are reset and betting is blocked before the new match list is requested. The
			// reply arrives in jcHandler, which rebuilds everything.
			resetStatusShaixuan();
			showProgressDialog();
			isCanBet = false;
			PalLog.d(TAG, "playWay:" + playWay);
			mBetItem.setPlayWay(playWay);
			mTitleTv.setText(name);
			totalPriceTv.setText("0注\n共0元");
			PalLog.d(TAG, "playWayType:" + playWayType);

			if (lotteryType == 50) {
				getService().doJCZQ(jcHandler, playWay);
			} else if (this.lotteryType == 13) {
				getService().doJCLQ(jcHandler, playWay);
			} else if (lotteryType == 12) {
				getService().doZQDC(jcHandler, playWay);
			}

			// Saves the chosen play way under the key "<lotteryType>_playway_type".
			PreferencesSaver.setIntAttr(this, lotteryType + "_playway_type",
					playWay);

		}
	}

	/**
	 * Empties both pick vectors of every match in contentMap. selConentMap's lists hold the same
	 * JinCaiInfo objects, so the refreshed list shows the cleared picks.
	 */
	private void clearMatchData() {
		for (int posittion = 0; posittion < contentMap.size(); posittion++) {
			List<JinCaiInfo> infoList = contentMap.get(posittion);
			for (int a = 0; a < infoList.size(); a++) {
				JinCaiInfo info = infoList.get(a);
				Vector<String> saveMatchVec = info.getSaveMatchVec();
				Vector<Integer> calMatchVec = info.getCalMatchVec();
				saveMatchVec.clear();
				calMatchVec.clear();
			}
		}
		if (betAdapter != null)
			betAdapter.notifyDataSetChanged();
	}

	/**
	 * Receives the reply to any of the doDCSF, doJCZQ, doJCLQ or doZQDC requests. Each success
	 * rebuilds every data structure and a new adapter.
	 */
	private TransactionHandler jcHandler = new TransactionHandler() {

		@Override
		public void handleError(int first, int second, int third, Object result) {
			dismissProgressDialog();
			PalLog.d(TAG, "onTransactionError");
			// The error text comes from result.toString(), so result must not be null here.
			Toast.makeText(DcsfBetActivity.this, result.toString(),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void handleMessage(int first, int second, int third, Object result) {
			PalLog.d(TAG, "onTransactionMessage：" + lotteryType + "|"
					+ playWayType);
			PalLog.d("QRT", "DcsfBetActivity：" + result.toString());
			dismissProgressDialog();
			try {
				
				matchMap.clear();
				// Parsing fills contentMap, groupMap and matchMap and returns the period id, which
				// is later passed to ZCBetOkActivity.
				periodId = JinCaiInfo.getDcsfInfoList(DcsfBetActivity.this,
						(String) result, contentMap, groupMap, matchMap,
						lotteryType, playWayType);
				copyMapKeytoList();
				// This is a shallow clone: the new map shares the same group lists as contentMap
				// until syncMapKey replaces them with filtered copies.
				selConentMap = (HashMap<Integer, List<JinCaiInfo>>) contentMap
						.clone();

				betAdapter = new BetMatchAdapter2(DcsfBetActivity.this,mListView,
						selConentMap, groupMap, lotteryType, playWayType,
						totalPriceTv);
				mListView.setAdapter(betAdapter);
				// Restores the position passed in through GROUP_POSITION and CHILD_POSITION, then
				// expands groups 0 to groupMap.size()-1.
				mListView.setSelectedChild(groupPosition, childPosition, false);

				for (int i = 0; i < groupMap.size(); i++) {
					mListView.expandGroup(i);// 展开组和子元素
				}
				setRanLayout();
				
				if (selConentMap.size() == 0) {

					DialogUtil.createDialog(DcsfBetActivity.this,
							getString(R.string.warm_warning),
							getString(R.string.no_match_alert),
							getString(R.string.know));

				}
				
				// When the caller is GCHallActivity, any picks carried in the parsed data are
				// cleared.
				if(!TextUtils.isEmpty(from)&&from.equals("GCHallActivity")){
					clearMatchData();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(DcsfBetActivity.this, e.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}

	};
	public TabHost mTabHost = null;
	private String mSubTabTagArray[] = { "0", "1", "2" };
	private TabHost.TabSpec buddySpec = null;
	private TabHost.TabSpec sessionListSpec = null;
	private TabHost.TabSpec addrListSpec = null;

	private TextView[] tvNameShaixuan = new TextView[3];

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the MarchInfo that getView attaches, so a league toggle updates gridList
		// directly.
		MarchInfo info = (MarchInfo) buttonView.getTag();
		info.setChecked(isChecked);
	}

	class Holder {
		ToggleButton togBtn;
	}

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
			return position;
		}

		/**
		 * Recycled rows keep a Holder in their tag. The listener is detached before setChecked, so
		 * binding a row to another MarchInfo does not write the old state into it.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.grid_item, null);

				holder.togBtn = (ToggleButton) convertView
						.findViewById(R.id.march_view);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			MarchInfo info = mList.get(position);
			holder.togBtn.setText(info.getMarchName());
			holder.togBtn.setTextOff(info.getMarchName());
			holder.togBtn.setTextOn(info.getMarchName());
			holder.togBtn.setTag(info);
			holder.togBtn.setOnCheckedChangeListener(null);
			holder.togBtn.setChecked(info.isChecked());
			holder.togBtn.setOnCheckedChangeListener(DcsfBetActivity.this);
			return convertView;
		}

	}

	/**
	 * Index 0 checks every league, and index 1 inverts each flag. Index 2 either checks only the
	 * names in a fixed list of ten leagues and unchecks the rest, or, for lottery type 13,
	 * unchecks every league. Only the flags matter once OK is pressed.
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
			if (lotteryType != 13) {
				String[] names = { "意大利甲", "英格兰超", "西班牙甲", "德国甲",
						"法国甲", "意甲", "英超", "西甲", "德甲", "法甲" };
				HashMap<String, String> hashMap = new HashMap<String, String>();
				for (int i = 0; i < 10; i++) {
					hashMap.put(names[i], "1");
				}
				for (MarchInfo info : gridList) {
					info.setChecked("1".equals(hashMap.get(info.getMarchName())));
				}
			} else {
				for (MarchInfo info : gridList) {
					info.setChecked(false);
					curCheckVec.remove(info.getMarchName());
				}

			}
			gridAdapter.notifyDataSetChanged();
			break;

		}

	}

	private void setTopTipsView() {
		findViewById(R.id.bet_zc_match_title).setVisibility(View.VISIBLE);
		findViewById(R.id.bet_zc_match_title_ping).setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				PixelUtil.dip2px(this, 84.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		findViewById(R.id.bet_zc_match_title_sheng).setLayoutParams(params);
		findViewById(R.id.bet_match_activity_zctitle_2).setVisibility(View.GONE);
	}

	/**
	 * the_group_expand_position is the group the floating header currently shows, or -1 before any
	 * expand. ids holds the expanded group indexes, so count_expand is the number of groups open.
	 */
	private int the_group_expand_position = -1;
	private int count_expand = 0;
	private Map<Integer, Integer> ids = new HashMap<Integer, Integer>();

	private void initExpandableListViewClick() {

		// 记录已展开的组，用于控制悬浮头部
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

				// After collapsing, the list scrolls to the collapsed group's header so it stays
				// in view.
				ids.remove(groupPosition);
				mListView.setSelectedGroup(groupPosition);
				count_expand = ids.size();

			}
		});

		// 悬浮头部点击事件，当头部点击时，合起二级列表，隐藏悬浮
		view_flotage = (LinearLayout) findViewById(R.id.topGroup);
		// Tapping the floating header hides it, collapses the group it stands for and scrolls to
		// that group's row.
		view_flotage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				view_flotage.setVisibility(View.GONE);
				mListView.collapseGroup(the_group_expand_position);
				mListView.setSelectedGroup(the_group_expand_position);
			}
		});
		group_content = (TextView) findViewById(R.id.award_match_group_date);
		tubiao = (ImageView) findViewById(R.id.award_match_group_state);
		tubiao.setBackgroundResource(R.drawable.icon_down);
		mListView.setOnScrollListener(this);
	}

	private LinearLayout view_flotage = null;
	private TextView group_content = null;
	private ImageView tubiao = null;
	private int indicatorGroupHeight;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Drives the floating header: it shows the group of the row at the top of the list while
		// that group is expanded, and shifts up as the next group's row arrives.
		if (firstVisibleItem == 0) {
			view_flotage.setVisibility(View.GONE);
		}

		int pos = view.pointToPosition(0, 0); // 第一个可见位置

		if (pos != AdapterView.INVALID_POSITION) {
			long pVal = mListView.getExpandableListPosition(pos);
			// Despite its name, groupPos holds the child index. -1 means the top row is a group
			// row, whose height is recorded as the header height.
			int groupPos = ExpandableListView.getPackedPositionChild(pVal);

			int the_group = ExpandableListView.getPackedPositionGroup(pVal);
			if (groupPos == -1) {
				View viewTop = mListView.getChildAt(pos
						- mListView.getFirstVisiblePosition());
				indicatorGroupHeight = viewTop.getHeight(); // 获得顶部高度
			}

			// Nothing is drawn until a group row has been measured once, since the push-up maths
			// needs its height.
			if (indicatorGroupHeight == 0) {
				return;
			}

			if (count_expand > 0) {
				the_group_expand_position = the_group;
				group_content.setText(betAdapter.getGroupName(
						groupMap.get(the_group), the_group_expand_position));
				if (the_group_expand_position == the_group
						&& mListView.isGroupExpanded(the_group)) {
					view_flotage.setVisibility(View.VISIBLE);
				} else {
					view_flotage.setVisibility(View.GONE);
				}
			}
			if (count_expand == 0) {
				view_flotage.setVisibility(View.GONE);
			}

		}

		if (the_group_expand_position == -1) {
			return;
		}

		// Example: a header 60px tall, with the next group's row top at 40px, gives delta 20 and
		// topMargin -20, so the header slides up 20px. With no other group at y=60, getHeight
		// returns 60, delta is 0 and the header sits at the top.
		int delta = indicatorGroupHeight - getHeight(); // 悬浮头部被下一组顶上去的距离

		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view_flotage
				.getLayoutParams();
		lp.topMargin = -delta;
		view_flotage.setLayoutParams(lp);

	}

	/**
	 * Looks at the row just under the header's bottom edge. If it belongs to a different group,
	 * that row's top is returned, otherwise the header height.
	 */
	private int getHeight() {
		int height = indicatorGroupHeight;
		int pos = mListView.pointToPosition(0, height);
		if (pos != AdapterView.INVALID_POSITION) {
			long pVal = mListView.getExpandableListPosition(pos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pVal);
			if (groupPos != the_group_expand_position) {
				View viewNext = mListView.getChildAt(pos
						- mListView.getFirstVisiblePosition());

				height = viewNext.getTop(); // 获取底部偏顶部高度

			}
		}

		return height;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
