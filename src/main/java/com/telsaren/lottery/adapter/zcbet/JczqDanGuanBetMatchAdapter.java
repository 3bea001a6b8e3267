/*
 * Binds an expandable list of football matches, grouped by position keys shared by groupMap and
 * contentMap, to bet toggle buttons whose row layout depends on the current play-way code. Each
 * match's picks go into its JinCaiInfo's parallel save vector (labels) and calc vector (indices).
 * Win-draw-loss, total-goals and mixed buttons write picks directly in onCheckedChanged. Score
 * (62) and half/full (63) rows open a modal grid dialog that edits a cached copy, committed on OK
 * and dropped on Cancel. After a pick is written, selected matches are recounted into the total
 * text view; a 16th match can't be added. Tapping a row's time area expands an info panel and
 * fetches base match info once through CaipiaoService.
 */
package com.telsaren.lottery.adapter.zcbet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BaseMatchInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.MarchInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The adapter is its own listener for the dialog's OK/Cancel clicks and for every bet toggle's
 * checked changes; the button id set on each toggle (MARCH_ITEM, JCZQ_BIFEN, JCZQ_SPF_*,
 * JCZQ_ZJQ*) picks the branch in onCheckedChanged.
 */
public class JczqDanGuanBetMatchAdapter extends BetMatchBaseAdapter implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "BetMatchAdapter";

	/* 比分投注类 */
	private MyGridView[] score_gridview = new MyGridView[3];
	/**
	 * Score/half-full row toggle that opened the dialog; kept so its checked state can be resynced
	 * once the dialog closes, then cleared.
	 */
	private ToggleButton tbStatusBfAndBqc;
	private TextView hostTv, guestTv;
	private Button btn_ok, btn_cancle;
	private Dialog alertDialog;
	private View dialog;
	/**
	 * Expand indicator image of each group, keyed by group position and refreshed on every
	 * getGroupView.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	/**
	 * Expand state per group position, 1 when expanded and 0 when collapsed, written by
	 * getGroupView.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

	LinearLayout content_layout;
	/**
	 * Dialog grid items shared by every BifenAdapter; each grid shows a slice of these same
	 * objects, so checking a cell changes the item showChooseDialog later resets.
	 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
	/**
	 * 31 score labels in win, draw, loss order: indices 0-12 are home wins (12 scores plus the
	 * 'other' cell), 13-17 draws, 18-30 home losses; BifenAdapter slices on exactly these bounds.
	 */
	public String[] bifenCaseList_zc = { "1:0", "2:0", "2:1", "3:0", "3:1",
			"3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他", "0:0",
			"1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3", "1:3",
			"2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };

	public String[] bifenCaseList_bd = { "1:0", "2:0", "2:1", "3:0", "3:1",
			"3:2", "4:0", "4:1", "4:2", "胜其他", "0:0", "1:1", "2:2", "3:3", "平其他",
			"0:1", "0:2", "1:2", "0:3", "1:3", "2:3", "0:4", "1:4", "2:4",
			"负其他" };
	public TabHost mTabHost = null;
	private TabHost.TabSpec buddySpec = null;
	private TabHost.TabSpec sessionListSpec = null;
	private TabHost.TabSpec addrListSpec = null;
	private String[] mSubTabTagArray = { "a", "b", "c" };
	/**
	 * Working copy of the dialog's picks, kept in step with each other: names in
	 * cacheSaveMatchVec, grid indices in cacheCalMatchVec at the same positions.
	 */
	private Vector<String> cacheSaveMatchVec = new Vector<String>();
	private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();

	private TextView totalPrizeTv;

	/** 竞彩足球投注项 */
	private final int JCZQ_BIFEN = 0; // 比分按钮
	/**
	 * Button ids 1-3 for win, draw, loss; onCheckedChanged subtracts 1 to get the spfStr and
	 * calc-vector index.
	 */
	private final int JCZQ_SPF_S = 1; // 胜
	private final int JCZQ_SPF_P = 2; // 平
	private final int JCZQ_SPF_F = 3; // 负
	private final int[] JCZQ_SPF = { JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F };
	/**
	 * Button ids 4-11 for total goals 0 to 7+; onCheckedChanged subtracts 4 to get the zjqStr and
	 * calc-vector index.
	 */
	private final int JCZQ_ZJQ1 = 4; // 0
	private final int JCZQ_ZJQ2 = 5; // 1
	private final int JCZQ_ZJQ3 = 6; // 2
	private final int JCZQ_ZJQ4 = 7; // 3
	private final int JCZQ_ZJQ5 = 8; // 4
	private final int JCZQ_ZJQ6 = 9; // 5
	private final int JCZQ_ZJQ7 = 10; // 6
	private final int JCZQ_ZJQ8 = 11; // 7+
	/**
	 * Also used as the id list for the six mixed-play buttons, so those get ids 4-9 and their
	 * checks go through the total-goals branch.
	 */
	private final int[] JCZQ_ZJQ = { JCZQ_ZJQ1, JCZQ_ZJQ2, JCZQ_ZJQ3,
			JCZQ_ZJQ4, JCZQ_ZJQ5, JCZQ_ZJQ6, JCZQ_ZJQ7, JCZQ_ZJQ8 };

	/** {@link MarchInfo} 按钮的id */
	private final int MARCH_ITEM = -1;

	/* 竞彩玩法选择List字符串 */
	String[] bqcStr = { "胜胜", "胜平", "胜负", "平胜", "平平", "平负", "负胜", "负平", "负负" };

	String[] spfStr = { "胜", "平", "负" };

	String[] sxdsStr = { "上单", "上双", "下单", "下双" };

	String[] zjqStr = { "0", "1", "2", "3", "4", "5", "6", "7+" };

	String[] sfStr = { "主负", "主胜" };
	String[] rfsfStr = { "主负", "主胜" };
	String[] dxStr = { "大", "小" };

	String[] jczq_htStr = { "胜平负", "总进球", "猜比分", "半全场" };
	String[] jclq_htStr = { "胜负", "让分胜负", "胜分差", "大小分" };
	/**
	 * Labels passed for the six mixed-play buttons; initSpHt writes spfStr labels on them instead.
	 */
	String[] htStr = { "0", "1", "2", "3", "4", "5" };
	/**
	 * Count of matches with at least one pick, recomputed by each isExceedMatch call.
	 */
	int selMatchCount = 0;

	private Context mContext;
	private ExpandableListView mListView;
	private LayoutInflater mInflater;
	private int playWayType;
	private int lotteryType;
	/**
	 * Group header text keyed by group position 0..n-1; its size sets the group count.
	 */
	private HashMap<Integer, String> groupMap;
	/**
	 * Matches of each group keyed by group position; loops here walk keys 0..size-1, so keys must
	 * be consecutive from 0.
	 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap;

	public JczqDanGuanBetMatchAdapter(Context context,
			ExpandableListView listView,
			HashMap<Integer, List<JinCaiInfo>> contentMap,
			HashMap<Integer, String> groupMap, int lotteryType,
			int playWayType, TextView tv) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mListView = listView;
		this.playWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = groupMap;
		this.contentMap = contentMap;

		this.totalPrizeTv = tv;
		// Shows a count of 0 before any row is bound; getMatchSize replaces it later.
		setMatchCountWithColor(mContext, 0, totalPrizeTv, R.string.match_size_1);

		// Removes the list's built-in group arrow; getGroupView draws its own indicator.
		mListView.setGroupIndicator(null);

		// Builds the pick dialog once, for the play way given now; a later setPlayWayType does not
		// rebuild it.
		chooseDialog(context);
		// The application context must be a LotteryApplication or this cast fails.
		caiPiaoService = ((LotteryApplication) mContext
				.getApplicationContext()).getCaipiaoService();
	}

	/**
	 * Only play ways 62, 63 and 58 build a dialog; for any other value dialog and alertDialog stay
	 * null and showChooseDialog does nothing.
	 */
	private void chooseDialog(Context context) {
		switch (playWayType) {
		case 62: // 比分
			initDailog(context);
			break;

		case 63: // 半全场
			initDialogBqc(context);
			break;
		case 58: // 混投
			initHunTouDailog(context);
			break;
		}

	}

	/**
	 * Mixed-play dialog view: wires team names and OK/Cancel but does not fill gridList, so its
	 * grid items come only from a later initDailogView call.
	 */
	private void initHunTouDailog(Context context) {
		LayoutInflater from = LayoutInflater.from(context);

		dialog = from.inflate(R.layout.popup_ht_layout, null);
		content_layout = (LinearLayout) dialog.findViewById(R.id.content_view);
		hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(R.id.ok);
		btn_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		createChooseDialog(context);
	}

	/**
	 * Rebuilds gridList from scratch and hands each grid found in the view an adapter over it;
	 * half/full (63) fills 9 items into the first grid only, any other play fills 31 score items
	 * split over three grids.
	 */
	private void initDailogView(View view) {
		gridList.clear();
		score_gridview[0] = (MyGridView) view
				.findViewById(R.id.march_gridview_w);
		score_gridview[1] = (MyGridView) view
				.findViewById(R.id.march_gridview_d);
		score_gridview[2] = (MyGridView) view
				.findViewById(R.id.march_gridview_l);

		// Half/full items are all typed TYPE_S because BifenAdapter takes the first 9 items
		// regardless of type in this mode.
		if (playWayType == 63) {
			for (int i = 0; i < bqcStr.length; i++) {
				MarchInfo info = new MarchInfo();
				info.setChecked(false);
				info.setMarchId(i);
				info.setMarchName(bqcStr[i]);
				info.setType(MarchInfo.TYPE_S);
				gridList.add(info);
			}
			score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
					MarchInfo.TYPE_S));
		} else {
			for (int i = 0; i < bifenCaseList_zc.length; i++) {
				MarchInfo info = new MarchInfo();
				info.setChecked(false);
				info.setMarchId(i);
				info.setMarchName(bifenCaseList_zc[i]);
				// Type follows the score bounds: index 5 ('3:2') is a win, 15 ('1:1') a draw, 20
				// ('1:2') a loss.
				if (i < 13)
					info.setType(MarchInfo.TYPE_S);
				else if (i > 17)
					info.setType(MarchInfo.TYPE_F);
				else
					info.setType(MarchInfo.TYPE_P);
				gridList.add(info);
			}
			// All three grids share the same list; each BifenAdapter keeps only the slice for its
			// type.
			score_gridview[0].setAdapter(new BifenAdapter(mContext, gridList,
					MarchInfo.TYPE_S));
			score_gridview[1].setAdapter(new BifenAdapter(mContext, gridList,
					MarchInfo.TYPE_P));
			score_gridview[2].setAdapter(new BifenAdapter(mContext, gridList,
					MarchInfo.TYPE_F));
		}
	}

	/**
	 * Adds three tabs tagged a, b, c over informationlist1..3, titled home-win, draw and home-loss
	 * scores, matching the three grids.
	 */
	private void initTabWidgeDefault() {
		View layoutItem0 = mInflater.inflate(R.layout.layout_nav_iteminfo,
				null);
		layoutItem0.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		buddySpec = mTabHost.newTabSpec(mSubTabTagArray[0])
				.setIndicator(layoutItem0).setContent(R.id.informationlist1);
		mTabHost.addTab(buddySpec);

		View layoutItem1 = mInflater.inflate(R.layout.layout_nav_iteminfo,
				null);
		layoutItem1.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		sessionListSpec = mTabHost.newTabSpec(mSubTabTagArray[1])
				.setIndicator(layoutItem1).setContent(R.id.informationlist2);
		mTabHost.addTab(sessionListSpec);

		View layoutItem2 = mInflater.inflate(R.layout.layout_nav_iteminfo,
				null);
		layoutItem2.setBackgroundResource(R.drawable.tab_selector_shaixuan_);
		addrListSpec = mTabHost.newTabSpec(mSubTabTagArray[2])
				.setIndicator(layoutItem2).setContent(R.id.informationlist3);
		mTabHost.addTab(addrListSpec);

		TextView tv0 = (TextView) layoutItem0
				.findViewById(R.id.layout_nav_icon_title);
		tv0.setText("主胜比分");
		TextView tv1 = (TextView) layoutItem1
				.findViewById(R.id.layout_nav_icon_title);
		tv1.setText("平比分");
		TextView tv2 = (TextView) layoutItem2
				.findViewById(R.id.layout_nav_icon_title);
		tv2.setText("主负比分");

	}

	private void initDailog(Context context) {

		LayoutInflater from = LayoutInflater.from(context);
		dialog = from.inflate(R.layout.popup_bifen_layout, null);
		mTabHost = (TabHost) dialog.findViewById(R.id.tab_host);
		// TabHost.setup() must run before tabs are added when the host isn't inside a TabActivity.
		mTabHost.setup();
		initTabWidgeDefault();
		mTabHost.setCurrentTab(0);

		// Grids are filled after the tabs exist so each grid sits in its tab's content view.
		initDailogView(dialog);
		hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(R.id.ok);
		btn_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		createChooseDialog(context);
	}

	/**
	 * Half/full dialog: a single grid of the nine half/full outcomes.
	 */
	private void initDialogBqc(Context context) {
		LayoutInflater from = LayoutInflater.from(context);

		dialog = from.inflate(R.layout.popup_bqc_layout, null);
		initDailogView(dialog);
		hostTv = (TextView) dialog.findViewById(R.id.home_team_name);
		guestTv = (TextView) dialog.findViewById(R.id.road_team_name);
		btn_ok = (Button) dialog.findViewById(R.id.ok);
		btn_cancle = (Button) dialog.findViewById(R.id.cancel);
		btn_ok.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
		createChooseDialog(context);
	}

	/**
	 * The dialog is only shown by showChooseDialog, which sets its content then.
	 */
	private void createChooseDialog(Context context) {
		alertDialog = new AlertDialog.Builder(context).create();
		// Not cancelable by touch or back, so only OK or Cancel closes it and the cache is always
		// either committed or cleared.
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
	}

	/**
	 * Drops the dialog's uncommitted picks; called on Cancel and after a commit.
	 */
	private void clearCacheMatch() {
		cacheSaveMatchVec.clear();
		cacheCalMatchVec.clear();
	}

	/**
	 * Copies the cached picks onto the match the dialog was opened for (its tag, set in
	 * showChooseDialog), then clears the cache; clones keep the match's vectors apart from later
	 * cache edits.
	 */
	@SuppressWarnings("unchecked")
	public void conformCacheMatch() {
		JinCaiInfo caiInfo = (JinCaiInfo) dialog.getTag();
		caiInfo.setSaveMtchVec((Vector<String>) cacheSaveMatchVec.clone());
		caiInfo.setCalMatchVec((Vector<Integer>) cacheCalMatchVec.clone());

		clearCacheMatch();
	}

	/**
	 * 修改比分和半全场ToggleButton的状态。
	 */
	public void setTbStatusBifenAndBqc() {
		// Null unless a score/half-full row toggle opened the dialog, so the resync runs once per
		// opening.
		if (tbStatusBfAndBqc != null) {
			// 取消响应
			tbStatusBfAndBqc.setOnCheckedChangeListener(null);

			// Checked exactly when the match now holds picks: after OK with nothing chosen, or
			// after Cancel on an unpicked match, the toggle goes back off.
			JinCaiInfo caiInfo = (JinCaiInfo) dialog.getTag();
			if (caiInfo.getSaveMatchVec() != null
					&& caiInfo.getSaveMatchVec().size() != 0) {
				tbStatusBfAndBqc.setChecked(true);
			} else {
				tbStatusBfAndBqc.setChecked(false);
			}

			// 重新响应
			tbStatusBfAndBqc.setOnCheckedChangeListener(this);
			setToggleBtnShadow(tbStatusBfAndBqc);

			// Forgetting the toggle stops a later OK/Cancel from touching a recycled row.
			tbStatusBfAndBqc = null;
		}

	}

	/**
	 * Fills the shared grid items with this match's SP values and saved picks, loads the cache
	 * from the match so Cancel can drop edits, tags the dialog with the match and shows it; does
	 * nothing while already showing.
	 */
	@SuppressWarnings("unchecked")
	private void showChooseDialog(JinCaiInfo info) {
		if (null != alertDialog && !alertDialog.isShowing()) {
			for (int i = 0; i < gridList.size(); i++) {
				MarchInfo info2 = gridList.get(i);
				if (info.getSpVec() != null) {
					// SP value i goes to grid item i, so the match's SP vector must have at least
					// as many entries as gridList (31 scores or 9 half/full).
					info2.setSp(info.getSpVec().get(i));
				}
				info2.setChecked(false);
			}
			// Picks are restored through the calc indices; a calc entry of 20 checks grid item 20,
			// the '1:2' score.
			if (info.getSaveMatchVec() != null
					&& info.getSaveMatchVec().size() != 0) {
				cacheSaveMatchVec = (Vector<String>) info.getSaveMatchVec()
						.clone();
				cacheCalMatchVec = (Vector<Integer>) info.getCalMatchVec()
						.clone();
				for (int i = 0; i < info.getSaveMatchVec().size(); i++) {
					int matchIndex = info.getCalMatchVec().get(i);
					gridList.get(matchIndex).setChecked(true);
				}
			}
			hostTv.setText(info.getHostName());
			guestTv.setText(info.getGuestName());
			// The tag tells conformCacheMatch and onCheckedChanged which match the dialog edits.
			dialog.setTag(info);

			if (null != mTabHost)
				mTabHost.setCurrentTab(0);
			int horizontalResolution = 480;
			int verticalResolution = 800;
			int realScreenWidth = 466;
			LotteryApplication app = LotteryApplication.getInstace();
			DisplayMetrics displayMetrics = app.getResources()
					.getDisplayMetrics();
			int widthPixels = displayMetrics.widthPixels;
			int heightPixels = displayMetrics.heightPixels;
			int popWindowHeight = realScreenWidth * widthPixels
					/ horizontalResolution * heightPixels / verticalResolution;

			// The content view is set after show() so it replaces the content the dialog installs
			// when shown; -1/-2 mean match-parent width and wrap-content height.
			alertDialog.show();
			alertDialog.getWindow().setContentView(dialog);
			if (playWayType != 63) {
				// Set the width of the pop-up window
				alertDialog.getWindow().setLayout(-1, -2);
			} else {
				alertDialog.getWindow().setLayout(-1, -2);
			}
			// 手动刷新GridView
			for (int i = 0; i < score_gridview.length; i++) {
				// Grid items were changed in place, so each grid is told to redraw its SP text and
				// checked state.
				if (null != score_gridview[i]) {
					final BifenAdapter adapter = (BifenAdapter) score_gridview[i]
							.getAdapter();
					if (null != adapter)
						adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void dismissChooseDialog() {
		if (null != alertDialog && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

	}

	@Override
	public int getGroupCount() {
		// One group per entry in groupMap.
		return groupMap.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no list in contentMap has no children.
		if (null != contentMap.get(groupPosition)) {
			return contentMap.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return contentMap.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Throws if the group has no list; callers only ask for positions getChildrenCount
		// allowed.
		return contentMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Child ids are positions within a group, so they aren't stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Changing the play way redraws the list; getChildView rebuilds any row built for another play
	 * way.
	 */
	public void setPlayWayType(int playWayType) {
		this.playWayType = playWayType;
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh holder is replaced by the stored one when the view is recycled.
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item,
					null);
			holder.matchDateText = (TextView) convertView
					.findViewById(R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView
					.findViewById(R.id.award_match_group_state);
			holder.corner_mark = (ImageView) convertView
					.findViewById(R.id.corner_mark);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// 过关和单关的标签
		if (lotteryType != 12) {
			// For lottery types other than 12 the corner shows either the single-match or the
			// parlay mark, as JinCaiInfo.isDanGuan decides for the current lottery and play way.
			if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
			}
			// 过 关
			else {
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
			}
		} else {
			// Lottery type 12 shows no corner mark.
			holder.corner_mark.setVisibility(View.GONE);
		}

		holder.matchDateText.setText(getGroupName(groupMap.get(groupPosition),
				groupPosition));
		// Arrow icon and groupStatusMap follow isExpanded on each bind.
		if (!isExpanded) {
			holder.isExpandState.setImageResource(R.drawable.icon_right);
			groupStatusMap.put(groupPosition, 0);
		} else {
			holder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}
		// Stores the image view currently showing this group, which changes as views are recycled.
		mGroupIndicators.put(groupPosition, holder.isExpandState);

		return convertView;
	}

	/**
	 * Delegates to the base adapter's getGroupName2 with this adapter's context.
	 */
	@Override
	public SpannableStringBuilder getGroupName(String originStr,
			int groupPosition) {
		return getGroupName2(originStr, groupPosition, mContext);
	}

	/**
	 * 
	 * @param holder
	 *            ViewHolder对象
	 * @param type
	 *            玩法类型
	 * @return 对应类型的View
	 */
	private View getViewByPlayType(ChildViewHolder holder, int type) {
		// Returns null for play codes not listed; doLayout would then add null to the row.
		View view = null;
		switch (type) {
		case 62: { // 比分
			// Lottery 50 in mixed play inlines the score grid in the row; otherwise a single
			// toggle opens the dialog.
			if ((lotteryType == 50) && (this.playWayType == 58)) {
				view = mInflater.inflate(R.layout.bet_bifen_layout, null);
				initDailogView(view);
			} else {
				view = mInflater.inflate(R.layout.bet_cbf_layout, null);
				// The score/half-full row uses one toggle (ball_0) whose text lists the picks.
				holder.togBtn_bifen = (ToggleButton) view.findViewById(R.id.ball_0);
			}
			break;
		}
		case 63: { // 半全场
			if ((lotteryType == 50) && (this.playWayType == 58)) {
				view = mInflater.inflate(R.layout.bet_bifen_layout, null);
				initDailogView(view);
			} else {
				view = mInflater.inflate(R.layout.bet_cbf_layout, null);
				holder.togBtn_bifen = (ToggleButton) view.findViewById(R.id.ball_0);
			}
			break;
		}

		// Play codes 59 and 60 share the three-button win-draw-loss layout.
		case 59: // 胜平负
		case 60: {
			view = mInflater.inflate(R.layout.bet_spf_layout, null);
			holder.togBtn_spf[0] = (ToggleButton) view.findViewById(R.id.left);
			holder.togBtn_spf[1] = (ToggleButton) view
					.findViewById(R.id.middle);
			holder.togBtn_spf[2] = (ToggleButton) view.findViewById(R.id.right);
			break;
		}

		case 61: { // 总进球
			view = mInflater.inflate(R.layout.bet_zjq_layout, null);
			holder.togBtn_zong[0] = (ToggleButton) view
					.findViewById(R.id.ball_0);
			holder.togBtn_zong[1] = (ToggleButton) view
					.findViewById(R.id.ball_1);
			holder.togBtn_zong[2] = (ToggleButton) view
					.findViewById(R.id.ball_2);
			holder.togBtn_zong[3] = (ToggleButton) view
					.findViewById(R.id.ball_3);
			holder.togBtn_zong[4] = (ToggleButton) view
					.findViewById(R.id.ball_4);
			holder.togBtn_zong[5] = (ToggleButton) view
					.findViewById(R.id.ball_5);
			holder.togBtn_zong[6] = (ToggleButton) view
					.findViewById(R.id.ball_6);
			holder.togBtn_zong[7] = (ToggleButton) view
					.findViewById(R.id.ball_7);
			break;
		}

		// Mixed play: buttons 0-2 are win-draw-loss, 3-5 handicap win-draw-loss, each half with
		// its own not-on-sale label.
		case 58: { // 混投
			view = mInflater.inflate(R.layout.bet_ht2_layout, null);

			holder.togBtn_ht[0] = (ToggleButton) view.findViewById(R.id.ball_0);
			holder.togBtn_ht[1] = (ToggleButton) view.findViewById(R.id.ball_1);
			holder.togBtn_ht[2] = (ToggleButton) view.findViewById(R.id.ball_2);
			holder.togBtn_ht[3] = (ToggleButton) view.findViewById(R.id.ball_3);
			holder.togBtn_ht[4] = (ToggleButton) view.findViewById(R.id.ball_4);
			holder.togBtn_ht[5] = (ToggleButton) view.findViewById(R.id.ball_5);

			holder.tv_ht_weikaishou[0] = (TextView) view
					.findViewById(R.id.tv_ht_weikaishou_0);
			holder.tv_ht_weikaishou[1] = (TextView) view
					.findViewById(R.id.tv_ht_weikaishou_1);
			holder.tv_ht_rangqiushu = (TextView) view
					.findViewById(R.id.tv_ht_rangqiushu);

			break;
		}
		}
		return view;
	}

	/**
	 * 根据playWayType值的不同加载不同的View
	 * 
	 * @param holder
	 *            新建的子项的Holder，用来存放需要控件对象
	 */
	private void doLayout(ChildViewHolder holder) {
		// Builds the play view and puts it into the bet panel, filling the holder's button fields
		// along the way.
		View mView = getViewByPlayType(holder, playWayType);

		// Keeps the panel's first child and drops any play view added earlier, so at most one play
		// view follows it.
		if (holder.match_bet_Layout.getChildCount() > 1) {
			holder.match_bet_Layout.removeViewAt(1);
		}

		// 胜平负的card不显示分割线
		if (playWayType == 59
				|| playWayType == 60) {
			// Win-draw-loss rows hide the vs strip and drop the panel padding because their
			// buttons already show team names.
			holder.match_vs_layout.setVisibility(View.GONE);
			holder.match_bet_Layout.setPadding(0, 0, 0, 0);
		}
		holder.match_bet_Layout.addView(mView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * 返回所保存的SP值List中,相应的SP值对应的List索引
	 * 
	 * @param playWayType
	 *            玩法类型
	 * @return 起始索引,混投以外为0
	 */
	private int getChooseSpIndex(int playWayType) {
		// Offset of a sub-play's first SP value inside a mixed-play SP vector: when the adapter's
		// play way is 58, total goals (61) starts at 3, scores (62) at 11, half/full (63) at 42;
		// in any other case 0.
		int index = 0;
		// Switches on the field, not the parameter: the parameter only chooses the offset inside
		// the mixed-play case.
		switch (this.playWayType) {
		case 58:
			switch (playWayType) {
			case 61:
				index = 3;
				break;
			case 62:
				index = 11;
				break;
			case 63:
				index = 42;
				break;
			}
			break;
		}
		return index;
	}

	/**
	 * 根据不同的玩法适配按钮
	 * 
	 * @param holder
	 *            ViewHolder对象
	 * @param btns
	 *            需要加Adapter的按钮数组
	 * @param info
	 *            JinCaiInfo对象(对应这个子项的)
	 * @param leftStr
	 *            局部String[]数组
	 * @param ids
	 *            按钮的id
	 * @param playWay
	 *            玩法类型
	 */
	private void initAdapter(final ChildViewHolder holder,
			final ToggleButton[] btns, final JinCaiInfo info,
			String[] leftStr, int[] ids,
			int playWay) {
		// 给按钮加Tag
		for (int i = 0; i < btns.length; i++) {
			// Each button carries its match so onCheckedChanged knows which JinCaiInfo to change.
			btns[i].setTag(info);
		}

		// With SP values present each button shows label plus value; otherwise a "0.0" placeholder
		// vector is created and stored on the match.
		Vector<String> spVector = info.getSpVec();
		if (spVector != null && spVector.size() > 0) {
			switch (playWay) {
			// Play 14 reads SP values from the play's offset; outside mixed play that offset is 0,
			// so button i shows value i.
			case 14:
				for (int i = 0; i < btns.length; i++) {
					setToggleBtnText(btns[i], leftStr[i] + " "
							+ spVector.get(getChooseSpIndex(playWay) + i));
				}
				break;
			case 15:
			// Play 15 and total goals (61) read SP value i directly, with the SP value styled by
			// setToggleButtonSpannable.
			case 61: {
				for (int i = 0; i < btns.length; i++) {
					setToggleButtonSpannable(btns[i], leftStr[i],
							spVector.elementAt(i));
				}
				break;
			}
			default: {
				// Win-draw-loss buttons get two lines: team name or VS above, outcome and SP value
				// below.
				if (playWay == 13 || playWay == 59 || playWay == 60) {
					String hostSimpleName = info.getHostName();
					String guestSimpleName = info.getGuestName();
					// Names are cut to 5 characters to fit the button; null names are left as they
					// are.
					if (hostSimpleName != null && hostSimpleName.length() > 5) {
						hostSimpleName = hostSimpleName.substring(0, 5);
					}
					if (guestSimpleName != null && guestSimpleName.length() > 5) {
						guestSimpleName = guestSimpleName.substring(0, 5);
					}
					// 标记让球数
					Double init = info.getHandicapDoubleValue();
					String[] leftStr_sp = null;
					// A zero handicap shows plain host name; otherwise the host label gets the
					// handicap, with '+' added when positive: host 'ABCDEFG', handicap '1' gives
					// 'ABCDE +1'.
					if (init.doubleValue() == 0) {
						leftStr_sp = new String[] { hostSimpleName, "VS",
								guestSimpleName };
					} else {
						// 加入让球数
						leftStr_sp = new String[] {
								hostSimpleName
										+ " "
										+ (init.doubleValue() > 0 ? ("+" + info
												.getHandicap())
												: ("" + info.getHandicap())),
								"VS", guestSimpleName };
					}
					// 拼接字符串
					AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(
							PixelUtil.sp2px(mContext, 12f));
					// For 'ABCDE +1' the on-state colour span covers characters 6-8, the '+1',
					// from the host name length plus the space to the label end.
					for (int i = 0; i < btns.length; i++) {
						String str = leftStr_sp[i] + "\n" + leftStr[i] + "  "
								+ spVector.get(getChooseSpIndex(playWay) + i);

						SpannableStringBuilder spanOn = new SpannableStringBuilder(
								str);
						SpannableStringBuilder spanOff = new SpannableStringBuilder(
								str);
						// On-state styling starts after the top-line label, so only the outcome
						// and SP value are green and resized.
						spanOn.setSpan(Constants.fontColorGreen,
								leftStr_sp[i].length(), str.length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						spanOn.setSpan(sizeSpan, leftStr_sp[i].length(),
								str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						// 单独设置让球数
						if (i == 0) {
							if (init > 0) {
								spanOn.setSpan(Constants.colorSpanGreen,
										hostSimpleName.length() + 1,
										leftStr_sp[0].length(),
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							} else if (init < 0) {
								spanOn.setSpan(Constants.colorSpanRed,
										hostSimpleName.length() + 1,
										leftStr_sp[0].length(),
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
						}
						// Off state is all white, with only the lower line resized.
						spanOff.setSpan(Constants.fontColorWhite, 0,
								str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						spanOff.setSpan(sizeSpan, leftStr_sp[i].length(),
								str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						setToggleBtnText(btns[i], spanOn, spanOff);
					}
				} else if (playWay == 58) { // 混投
					// Mixed play lays out both halves itself from the full SP vector.
					initSpHt(info, holder, btns, leftStr, playWay, spVector);

				} else {
					for (int i = 0; i < btns.length; i++) {
						setToggleBtnText(btns[i], leftStr[i]
								+ "  "
								+ spVector.get(getChooseSpIndex(playWay) + i));
					}
				}
				break;
			}
			}
		} else {
			// No SP values yet: each button shows "0.0" and a placeholder vector of that many
			// "0.0" entries is stored on the match.
			switch (playWay) {
			case 15:
			case 61: {
				Vector<String> tempVector = new Vector<String>();
				for (int i = 0; i < btns.length; i++) {
					tempVector.add("0.0");
					SpannableStringBuilder spanOn = new SpannableStringBuilder(
							leftStr[i] + "  " + "0.0");
					// Raw 15 px here, where the SP branch uses setToggleButtonSpannable.
					spanOn.setSpan(new AbsoluteSizeSpan(15), leftStr[i].length(), spanOn.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					setToggleBtnTextSmallSp(btns[i], spanOn);
				}
				// The stored placeholder has one entry per button, which later SP lookups by
				// button index rely on.
				info.setSpVec(tempVector);
				break;
			}

			case 13:
			case 59:
			case 60: {
				String hostSimpleName = info.getHostName();
				String guestSimpleName = info.getGuestName();

				if (hostSimpleName != null && hostSimpleName.length() > 5) {
					hostSimpleName = hostSimpleName.substring(0, 5);
				}
				if (guestSimpleName != null && guestSimpleName.length() > 5) {
					guestSimpleName = guestSimpleName.substring(0, 5);
				}
				// 标记让球数
				Double init = TelsaRenMath.getDouble(info.getHandicap());
				// Here the handicap is parsed from its string; an unparsable value counts as 0 and
				// shows no handicap.
				if (init == null)
					init = 0.0;
				String[] leftStr_sp = null;
				if (init.doubleValue() == 0) {
					leftStr_sp = new String[] { hostSimpleName, "VS",
							guestSimpleName };
				} else {
					// 加入让球数
					leftStr_sp = new String[] {
							hostSimpleName
									+ " "
									+ (init.doubleValue() > 0 ? ("+" + info
											.getHandicap()) : (""
											+ info.getHandicap())), "VS",
							guestSimpleName };
				}
				// 拼接字符串
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18);
				// Same two-line layout as the SP branch, but with a fixed 18 px size for the lower
				// line.
				Vector<String> tempVector = new Vector<String>();
				for (int i = 0; i < btns.length; i++) {
					// 向临时Vector中添加0.0,用于判断此SP是否被更新
					tempVector.add("0.0");
					String str = leftStr_sp[i] + "\n" + leftStr[i] + "  "
							+ "0.0";
					SpannableStringBuilder spanOn = new SpannableStringBuilder(
							str);
					SpannableStringBuilder spanOff = new SpannableStringBuilder(
							str);
					spanOn.setSpan(Constants.fontColorGreen,
							leftStr_sp[i].length(), str.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spanOn.setSpan(sizeSpan, leftStr_sp[i].length(),
							str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					// 单独设置让球数
					if (i == 0) {
						if (init > 0) {
							spanOn.setSpan(Constants.colorSpanGreen,
									hostSimpleName.length() + 1,
									leftStr_sp[0].length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						} else if (init < 0) {
							spanOn.setSpan(Constants.colorSpanRed,
									hostSimpleName.length() + 1,
									leftStr_sp[0].length(),
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}
					spanOff.setSpan(Constants.fontColorWhite, 0, str.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					spanOff.setSpan(sizeSpan, leftStr_sp[i].length(),
							str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					setToggleBtnText(btns[i], spanOn, spanOff);
				}
				info.setSpVec(tempVector);
				break;
			}

			/** 混投 */
			case 58: {
				// Six "0.0" entries, one per mixed-play button, so initSpHt can read indices 0-5.
				Vector<String> htSpVector = new Vector<String>();
				for (int i = 0; i < btns.length; i++) {
					htSpVector.add("0.0");
				}

				info.setSpVec(htSpVector);

				initSpHt(info, holder, btns, leftStr, playWay, htSpVector);
				break;
			}
			default: {
				Vector<String> tempVector = new Vector<String>();
				for (int i = 0; i < btns.length; i++) {
					// 向临时Vector中添加0.0,用于判断此SP是否被更新
					tempVector.add("0.0");
					setToggleBtnText(btns[i], leftStr[i] + "  " + "0.0");
				}
				info.setSpVec(tempVector);
				break;
			}
			}
		}
		// Applies the match's saved picks to the buttons; when initTogBtn returns true the base
		// adapter's initCount goes up.
		if (initTogBtn(btns, info.getSaveMatchVec(), leftStr)) {
			initCount++;
		}

		// 更新投注注数
		getMatchSize();

		// Listeners are attached only after text and checked state are set, so binding does not
		// count as user picks; the ids route later checks.
		for (int i = 0; i < btns.length; i++) {
			btns[i].setOnCheckedChangeListener(null);
			btns[i].setOnCheckedChangeListener(this);
			btns[i].setId(ids[i]);
		}
	}

	/**
	 * 设置ToggleButton显示的文字
	 * 
	 * @param button
	 *            ToggleButton对象
	 * @param leftStr
	 *            左侧提示性文字,如"主","负"
	 * @param sp
	 *            赔率
	 */
	private void setToggleButtonSpannable(ToggleButton button, String leftStr,
			String sp) {
		// Label, two spaces, SP value; the on state enlarges and colours the SP part yellow, the
		// off state only enlarges it.
		SpannableStringBuilder spanOn = new SpannableStringBuilder(leftStr
				+ "  " + sp);
		spanOn.setSpan(Constants.spSizeSpan, leftStr.length(), spanOn.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spanOn.setSpan(Constants.colorSpanYellow, leftStr.length(),
				spanOn.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		SpannableStringBuilder spanOff = new SpannableStringBuilder(leftStr
				+ "  " + sp);
		spanOff.setSpan(Constants.spSizeSpan, leftStr.length(), spanOn.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		setToggleBtnText(button, spanOn, spanOff);
	}

	/**
	 * 设置竞彩足球混合过关的样式
	 * 
	 * @param spVector
	 *            SP容器, 前三个为胜平负, 后三个为让球胜平负
	 */
	private void initSpHt(JinCaiInfo info, final ChildViewHolder holder,
			final ToggleButton[] btns, String[] leftStr, int playWay,
			Vector<String> spVector) {
		// Index of the next SP value to read from spVector.
		int start = 0;
		// Positive handicaps show green with '+', zero or negative red as given.
		if (Double.valueOf(info.getHandicapDoubleValue()) > 0) {
			holder.tv_ht_rangqiushu.setTextColor(0xFF009900);
			holder.tv_ht_rangqiushu.setText("+" + info.getHandicap());
		} else {
			holder.tv_ht_rangqiushu.setTextColor(0xFFCC0000);
			holder.tv_ht_rangqiushu.setText("" + info.getHandicap());
		}

		// 胜负平
		if (CPBTools.isOpen(info.getOpenFlag(), 5, BetItem
				.isDanGuanType(playWay))) {
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			// 显示数据
			for (int i = 0; i < spfStr.length; i++) {
				btns[i].setVisibility(View.VISIBLE);
				// 显示字符串
				setToggleButtonSpannable(btns[i], spfStr[i], spVector
						.get(start++));
			}

		} else {
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				btns[i].setVisibility(View.GONE);
			}

			// With the win-draw-loss half closed, a vector of 6 or more still holds that half
			// first, so reading skips to index 3; a shorter vector holds only handicap values,
			// read from 0.
			if (spVector.size() >= 6) {
				start = 3;
			} else {
				start = 0;
			}
		}

		// 让球
		if (CPBTools.isOpen(info.getOpenFlag(), 0, BetItem
				.isDanGuanType(playWay))) {
			// When the win-draw-loss half is open it has used indices 0-2, so the handicap half
			// reads 3-5.
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			// 显示数据
			for (int i = 0; i < spfStr.length; i++) {
				btns[i + 3].setVisibility(View.VISIBLE);
				// 显示字符串
				setToggleButtonSpannable(btns[i + 3], spfStr[i], spVector
						.get(start++));

			}
		} else {
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				btns[i + 3].setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Fills the inline score grid from a mixed-play SP vector, starting at the sub-play's offset:
	 * with play 62 in mixed play, grid item 0 reads SP index 11.
	 */
	private void doHTdata(JinCaiInfo info, int playWay) {
		for (int i = 0; i < gridList.size(); i++) {
			MarchInfo info2 = gridList.get(i);
			if (info.getSpVec() != null) {
				final int chooseSpIndex = getChooseSpIndex(playWay);
				info2.setSp(info.getSpVec().get(chooseSpIndex + i));
			}
			info2.setChecked(false);
		}
		// Re-checks grid items by saved calc index, as showChooseDialog does.
		if (info.getSaveMatchVec() != null
				&& info.getSaveMatchVec().size() != 0) {
			for (int i = 0; i < info.getSaveMatchVec().size(); i++) {
				int matchIndex = info.getCalMatchVec().get(i);
				gridList.get(matchIndex).setChecked(true);
			}
		}
	}

	/**
	 * 
	 * @param holder
	 *            ViewHolder
	 * @param info
	 *            JinCaiInfo对象
	 * @param playWay
	 *            玩法类型
	 */
	private void doData(final ChildViewHolder holder, final JinCaiInfo info,
			int playWay) {
		// Fills the row's buttons from the match for the given play code, then refreshes the
		// total.
		switch (playWay) {
		case 62: {
			// Lottery 50 in mixed play fills the inline grid; otherwise the single toggle lists
			// the picks.
			if ((lotteryType == 50)
					&& (this.playWayType == 58)) {
				doHTdata(info, playWay);
			} else {
				String bifen = getBifenString(info);
				boolean isCheck = true;
				// No picks: the toggle shows the play's prompt text and stays off.
				if (bifen == null || bifen.equals("")) {
					isCheck = false;// 没有比分，按钮不被选中
					bifen = getToggleButtonName();
				}
				setToggleBtnText(holder.togBtn_bifen, bifen);
				// The listener is detached while checking so binding does not open the dialog.
				holder.togBtn_bifen.setOnCheckedChangeListener(null);
				holder.togBtn_bifen.setTag(info);
				holder.togBtn_bifen.setChecked(isCheck);
				holder.togBtn_bifen.setOnCheckedChangeListener(this);
				// JCZQ_BIFEN routes this toggle to the dialog branch of onCheckedChanged.
				holder.togBtn_bifen.setId(JCZQ_BIFEN);
				setToggleBtnShadow(holder.togBtn_bifen);
			}
			// 更新投注注数
			getMatchSize();
			break;
		}

		case 63: {
			if ((lotteryType == 50)
					&& (this.playWayType == 58)) {
				doHTdata(info, playWay);
			} else {
				String bifen = getBifenString(info);
				boolean isCheck = true;
				if (bifen == null || bifen.equals("")) {
					isCheck = false;// 没有比分，按钮不被选中
					bifen = getToggleButtonName();
				}
				setToggleBtnText(holder.togBtn_bifen, bifen);
				holder.togBtn_bifen.setOnCheckedChangeListener(null);
				holder.togBtn_bifen.setTag(info);
				holder.togBtn_bifen.setChecked(isCheck);
				holder.togBtn_bifen.setOnCheckedChangeListener(this);
				holder.togBtn_bifen.setId(JCZQ_BIFEN);
				setToggleBtnShadow(holder.togBtn_bifen);
			}
			// 更新投注注数
			getMatchSize();
			break;
		}
		// Mixed play labels its six buttons with htStr and gives them ids from JCZQ_ZJQ.
		case 58: { // 混投
			initAdapter(holder, holder.togBtn_ht, info, htStr, JCZQ_ZJQ,
					playWay);
			break;
		}
		case 59: // 胜平负
		case 60:
		{
			// Win-draw-loss buttons get ids 1-3, total-goals buttons ids 4-11.
			initAdapter(holder, holder.togBtn_spf, info, spfStr, JCZQ_SPF,
					playWay);
			break;
		}
		case 61: { // 总进球
			initAdapter(holder, holder.togBtn_zong, info, zjqStr, JCZQ_ZJQ,
					playWay);
			break;
		}
		}
	}

	/**
	 * 根据当前的playWayType, 返回相应的Toggle按钮上的文字
	 */
	private String getToggleButtonName() {
		// Score plays (17, 62) get the score prompt; every other play gets the half/full prompt.
		if (playWayType == 17 || playWayType == 62) {
			return getStr(mContext, R.string.toggle_touzhuqu_bf);
		}
		return getStr(mContext, R.string.toggle_touzhuqu_bqc);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// 每个子项Item都要进行初次加载
		ChildViewHolder holder = new ChildViewHolder();
		// A new row is inflated when none is recycled or the recycled one was built for another
		// play way; otherwise its holder is reused.
		View view = null;

		if (convertView == null
				|| ((ChildViewHolder) convertView.getTag()).playWay != playWayType) {
			// The row layout depends on the play way. A recycled view built for another play way is
			// built anew.
			switch (playWayType) {
			case 58:
			case 15:
			case 61:
				view = mInflater.inflate(R.layout.bet_item_sports_zjq, null);
				break;

			case 14:
				view = mInflater.inflate(R.layout.bet_item_sports_sxds, null);
				break;

			case 16:
			case 17:
			case 62:
			case 63:
				view = mInflater.inflate(R.layout.bet_item_sports_bqc, null);
				break;
			default:
				view = mInflater.inflate(R.layout.bet_item_sports, null);
				break;
			}

			// Field views are looked up once per inflation and kept in the holder.
			holder.timeLayout = (LinearLayout) view
					.findViewById(R.id.match_name_time_layout);
			holder.match_bet_Layout = (LinearLayout) view
					.findViewById(R.id.match_bet_panel);
			holder.match_vs_layout = view
					.findViewById(R.id.match_vs_layout_id);
			holder.infoLayout = (LinearLayout) view
					.findViewById(R.id.stub_info_panel);
			holder.ll_goto_livescore = (FrameLayout) view
					.findViewById(R.id.ll_goto_livescore);
			holder.hostTv = (TextView) view.findViewById(R.id.home_team_name);
			holder.guestTv = (TextView) view.findViewById(R.id.road_team_name);
			holder.nameTv = (TextView) view.findViewById(R.id.league_name);
			holder.timeTv = (TextView) view.findViewById(R.id.match_time);

			holder.marchNoTv = (TextView) view.findViewById(R.id.match_no);
			
			holder.mTv[0] = (TextView) view.findViewById(R.id.tv_host_rank);
			holder.mTv[1] = (TextView) view.findViewById(R.id.tv_visit_rank);
			holder.mTv[2] = (TextView) view.findViewById(R.id.tv_history3);
			holder.mTv[3] = (TextView) view.findViewById(R.id.tv_history1);
			holder.mTv[4] = (TextView) view.findViewById(R.id.tv_history0);
			holder.mTv[5] = (TextView) view.findViewById(R.id.tv_odds3);
			holder.mTv[6] = (TextView) view.findViewById(R.id.tv_odds1);
			holder.mTv[7] = (TextView) view.findViewById(R.id.tv_odds0);
			holder.mTv[8] = (TextView) view.findViewById(R.id.tv_yanpan_ab);
			holder.mTv[9] = (TextView) view.findViewById(R.id.tv_yanpan_bet);
			holder.mTv[10] = (TextView) view.findViewById(R.id.tv_yanpan_be);

			// Adds the play view under the row's bet panel.
			doLayout(holder);
			// Records the play way the row was built for, checked on reuse.
			holder.playWay = playWayType;

			view.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
			view = convertView;
		}

		// The row's JinCaiInfo; it is also tagged on the live-score area, which lets async results
		// find the row.
		final JinCaiInfo info = contentMap.get(groupPosition).get(childPosition);

		// The fields are filled from the match's fetched info; until it is fetched they are
		// cleared.
		if (null != info.getBaseMatchInfo()) {
			// Fields from the cached base match info: ranks, head-to-head record, odds and
			// handicap data.
			BaseMatchInfo bim = info.getBaseMatchInfo();

			holder.mTv[0].setText(bim.hpm);
			holder.mTv[1].setText(bim.apm);
			holder.mTv[2].setText(bim.win + "胜");
			holder.mTv[3].setText(bim.draw + "平");
			holder.mTv[4].setText(bim.lose + "负");
			holder.mTv[5].setText(bim.s);
			holder.mTv[6].setText(bim.c);
			holder.mTv[7].setText(bim.m);
			holder.mTv[8].setText(bim.yapanAb);
			holder.mTv[9].setText(bim.yapanBet);
			holder.mTv[10].setText(bim.yapanBe);
		} else {
			// Clears text left over from a recycled row.
			for (int i = 0; i < holder.mTv.length; i++) {
				holder.mTv[i].setText("");
			}
		}
		// The info panel's visibility follows the match's own expanded flag, so it survives
		// recycling.
		if( info.isExpend()){
			holder.infoLayout.setVisibility(View.VISIBLE);
		}else{
			holder.infoLayout.setVisibility(View.GONE);
		}
		holder.hostTv.setText(info.getHostName());
		holder.guestTv.setText(info.getGuestName());

		holder.timeTv.setText(info.getShortTime());

		String gameNameStr = info.getGameName();
		// League name is cut to 4 characters; null or shorter names are used as given.
		String gameName = (null != gameNameStr && gameNameStr.length() > 4) ? gameNameStr
				.substring(0, 4) : gameNameStr;
		holder.nameTv.setText(gameName);
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));

		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));

		doData(holder, info, playWayType);

		// The tag links the area to the match for the click handler and the async listener's row
		// check.
		holder.ll_goto_livescore.setTag(info);
		holder.ll_goto_livescore
				.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						JinCaiInfo jInfo = (JinCaiInfo) v.getTag();
						// The analysis screen needs the match id from base match info; until it is
						// fetched only a wait message shows.
						if( jInfo.getBaseMatchInfo() == null || jInfo.getBaseMatchInfo().mid == null){
							Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// Opens the analysis tab with the match id, line number and match key.
						Intent intentInfo = new Intent(mContext,
							BaFangFootballInfoActivity.class);
					intentInfo.putExtra("default_select_tab", "分析");
					intentInfo.putExtra("mid", jInfo.getBaseMatchInfo().mid);
					intentInfo.putExtra("xid", String.valueOf(jInfo.getLineId()));

					intentInfo.putExtra("expect", jInfo.getMatchKey());
					intentInfo.putExtra("lottid", "2");
					intentInfo.putExtra("matchKey", jInfo.getMatchKey());

					mContext.startActivity(intentInfo);
						
					}
				});
		
		// Final copy for use inside the click listener.
		final ChildViewHolder finalHolder = holder;
		holder.timeLayout
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						// Collapsing only hides the panel; expanding shows it and fetches base
						// match info unless it is already cached.
						if( finalHolder.infoLayout.getVisibility() == View.VISIBLE ){
							finalHolder.infoLayout.setVisibility(View.GONE);
							info.setExpend(false);
						}else{
							finalHolder.infoLayout.setVisibility(View.VISIBLE);
							info.setExpend(true);
							if( null != info.getBaseMatchInfo() ){
								return;
							}
							
							// Builds the two request keys from the match key: 'XY01-002' gives
							// num1 'XY01' and num2 '01002' (first part minus two characters, plus
							// the second part).
							String matchKey = info.getMatchKey();
							String[] matchInfo =  matchKey.split("-") ;
							String num1 = matchInfo[0] ;
							String num2 = matchInfo[0];
							if ( matchInfo.length > 1 ){
								num2 = matchInfo[0].substring(2) + matchInfo[1] ;
							}
							
							// The listener keeps this holder and match so the reply can fill the
							// row if it still shows that match.
							MyTransactionListener listener = new MyTransactionListener( finalHolder , info) ;
							caiPiaoService.doGetBaseMatchInfo( listener , 6, num1 , num2);
							
						}
					  
					}
				});
		
		
		return view;

	}

	/**
	 * Receives fetched base match info for one row and match.
	 */
	private class MyTransactionListener extends TransactionHandler{
		ChildViewHolder holder ;
		JinCaiInfo jinCaiInfo ;
		
		
		public MyTransactionListener( ChildViewHolder h , JinCaiInfo ajinCaiInfo){
			this.holder = h;
			this.jinCaiInfo = ajinCaiInfo;
		}

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			 // The reply object's string is parsed into BaseMatchInfo.
			 BaseMatchInfo bim = BaseMatchInfo.getBaseMatchInfo(obj
					.toString()) ;
			// Storing the result first lets the next getChildView fill the row from the cache. A
			// row that shows another match by now is left alone.
			jinCaiInfo.setBaseMatchInfo(bim);
			// Identity check: the recycled row's tag must still be the same JinCaiInfo object.
			if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
				return;
			}
			
			holder.mTv[0].setText(bim.hpm);
			holder.mTv[1].setText(bim.apm);
			holder.mTv[2].setText(bim.win + "胜");
			holder.mTv[3].setText(bim.draw + "平");
			holder.mTv[4].setText(bim.lose + "负");
			holder.mTv[5].setText(bim.s);
			holder.mTv[6].setText(bim.c);
			holder.mTv[7].setText(bim.m);
			
			
			holder.mTv[8].setText( bim.yapanAb );
			holder.mTv[9].setText( bim.yapanBet);
			holder.mTv[10].setText( bim.yapanBe );
			
		}

		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {
		}
		
	}
	
	/**
	 * Joins saved picks with ';': ['1:0', '2:1'] gives '1:0;2:1'; null for a null match or no
	 * picks.
	 */
	private String getBifenString(JinCaiInfo info) {
		if (null != info) {
			Vector<String> saveMatchVec = info.getSaveMatchVec();
			if (saveMatchVec != null && saveMatchVec.size() != 0) {
				StringBuffer scoreOnBtnSb = new StringBuffer();
				for (int i = 0; i < saveMatchVec.size(); i++) {
					scoreOnBtnSb.append(saveMatchVec.get(i));
					if (i != saveMatchVec.size() - 1)
						scoreOnBtnSb.append(";");
				}
				return scoreOnBtnSb.toString();
			}
		}
		return null;
	}

	/**
	 * 子项对应的ViewHolder
	 * 
	 */
	private class ChildViewHolder {
		LinearLayout timeLayout;
		LinearLayout match_bet_Layout;
		View match_vs_layout;
		LinearLayout infoLayout;
		FrameLayout ll_goto_livescore;
		TextView hostTv, guestTv;
		TextView nameTv, timeTv;
		TextView marchNoTv;

		ToggleButton togBtn_bifen;
		ToggleButton[] togBtn_spf = new ToggleButton[3];
		ToggleButton[] togBtn_zong = new ToggleButton[8];
		ToggleButton[] togBtn_ht = new ToggleButton[6]; // 混投专用

		TextView[] tv_ht_weikaishou = new TextView[2]; // 混投未开售标识
		TextView[] mTv = new TextView[11];
		TextView tv_ht_rangqiushu;
		/**
		 * Play way the row was built for; getChildView rebuilds the row when it differs.
		 */
		int playWay;
	}

	/**
	 * Cancel drops the cached picks; OK writes them to the match, redraws the list and recounts.
	 * Both close the dialog and resync the toggle.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			clearCacheMatch();
			dismissChooseDialog();

			setTbStatusBifenAndBqc();
			break;
		case R.id.ok:
			// Commit runs first, while the dialog's tag still names the edited match.
			conformCacheMatch();
			dismissChooseDialog();
			notifyDataSetChanged();

			getMatchSize();
			setTbStatusBifenAndBqc();
			break;

		}
	}

	/**
	 * 判断比赛场次是否超出规定的场次
	 * 
	 * @param info
	 *            JinCaiInfo对象
	 * @return 超出则返回true, 否则返回false
	 */
	private boolean isExceedMatch(JinCaiInfo info) {
		// Counts matches with any calc pick; true only when 15 or more already have picks and this
		// match has none, so picks on already selected matches stay allowed.
		selMatchCount = 0;
		boolean unSelectMatch = false;
		// Walks group keys 0..size-1; each match must have a non-null calc vector.
		for (int j = 0; j < contentMap.size(); j++) {
			List infoList = contentMap.get(j);
			PalLog.d(TAG, "infoList：" + infoList.size());
			for (int l = 0; l < infoList.size(); l++) {
				JinCaiInfo jinCaiInfo = (JinCaiInfo) infoList.get(l);
				if (jinCaiInfo.getCalMatchVec().size() > 0) {
					selMatchCount++;
				}
			}
		}

		if (selMatchCount >= 15 && info.getCalMatchVec().size() == 0) {
			unSelectMatch = true;
		}
		return unSelectMatch;
	}

	@Override
	public int getMatchSize() {
		// Counts matches whose save and calc vectors both hold picks, shows the count and returns
		// it; both vectors must be non-null.
		int count = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> list = contentMap.get(i);
			for (int j = 0; j < list.size(); j++) {
				JinCaiInfo caiInfo = list.get(j);
				if (caiInfo.getSaveMatchVec().size() > 0
						&& caiInfo.getCalMatchVec().size() > 0) {
					count++;
				}
			}
		}
		setMatchCountWithColor(mContext, count, totalPrizeTv,
				R.string.match_size_1);
		return count;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id given at bind time chooses the branch.
		switch (buttonView.getId()) {
		case MARCH_ITEM: { // 弹窗中的比分/半全场选项
			// Dialog grid cell: updates the shared grid item and the cache only; the match changes
			// on OK.
			MarchInfo tag = (MarchInfo) buttonView.getTag();
			tag.setChecked(isChecked);
			JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
			if (isChecked) {
				// Skips an index already cached, so repeated checks add no duplicate pair.
				if (!cacheCalMatchVec.contains(tag.getMarchId())) {
					cacheSaveMatchVec.add(tag.getMarchName());
					cacheCalMatchVec.add(tag.getMarchId());
					// Play name is SFC for lottery 13, otherwise BF.
					if (lotteryType == 13) {
						jinCaiInfo.setPlayWayName("SFC");
					} else {
						jinCaiInfo.setPlayWayName("BF");
					}
				}
			} else {

				cacheSaveMatchVec.remove(tag.getMarchName());
				// Integer.valueOf makes Vector.remove take the value, not an index: index 20
				// removes the entry 20.
				cacheCalMatchVec.remove(Integer.valueOf(tag.getMarchId()));
			}
			setToggleBtnShadow((ToggleButton) buttonView);
			break;
		}

		case JCZQ_BIFEN: {// 用来设置比分按钮的
			JinCaiInfo tag = (JinCaiInfo) buttonView.getTag();
			// Either check state opens the dialog if the limit allows; a blocked toggle is turned
			// back off with a message.
			if (!JczqDanGuanBetMatchAdapter.this.isExceedMatch(tag)) {// 没有超出规定的场次
				// Remembered so setTbStatusBifenAndBqc can resync it after OK or Cancel.
				tbStatusBfAndBqc = (ToggleButton) buttonView;
				showChooseDialog(tag);
			} else {
				((ToggleButton) buttonView).setChecked(false);
				Toast.makeText(mContext,
						R.string.select_match_notmore_than_fifteen,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case JCZQ_SPF_S:
		case JCZQ_SPF_P:
		case JCZQ_SPF_F: {// 用来设置胜平负按钮的
			// 设置至JinCaiInfo
			JinCaiInfo tag = (JinCaiInfo) buttonView.getTag();
			if (!JczqDanGuanBetMatchAdapter.this.isExceedMatch(tag)) {// 没有超出规定的场次
				if (isChecked) {
					// Id 2 (draw) maps to index 1 and label "平"; an index already present is not
					// added again.
					if (!tag.getCalMatchVec().contains(buttonView.getId() - 1)) {
						tag.getSaveMatchVec().add(spfStr[buttonView.getId() - 1]);
						tag.getCalMatchVec().add(buttonView.getId() - 1);
						tag.setPlayWayName("SPF");
					}
				} else {
					tag.getSaveMatchVec().remove(spfStr[buttonView.getId() - 1]);
					// Removed by value so the index is not read as a position.
					tag.getCalMatchVec().remove(
							Integer.valueOf(buttonView.getId() - 1));
				}
				// 更新总注数
				getMatchSize();
			} else {
				((ToggleButton) buttonView).setChecked(false);
				Toast.makeText(mContext,
						R.string.select_match_notmore_than_fifteen,
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

		case JCZQ_ZJQ1:
		case JCZQ_ZJQ2:
		case JCZQ_ZJQ3:
		case JCZQ_ZJQ4:
		case JCZQ_ZJQ5:
		case JCZQ_ZJQ6:
		case JCZQ_ZJQ7:
		case JCZQ_ZJQ8: {// 用来设置竞彩总进球中的0 1 2 3 4 5 6 7+八个按钮的
			// 设置至JinCaiInfo
			JinCaiInfo tag = (JinCaiInfo) buttonView.getTag();
			if (!JczqDanGuanBetMatchAdapter.this.isExceedMatch(tag)) {// 没有超出规定的场次
				int id = buttonView.getId();
				// Ids 4-11 become indices 0-7: id 7 gives index 3 and label "3".
				if (id > 3) {
					id = id - 4; // zjq: 0,1,2,3,4,5,6,7+
				}
				if (isChecked) {
					if (!tag.getCalMatchVec().contains(id)) {
						tag.getSaveMatchVec().add(
								zjqStr[buttonView.getId() - 4]);
						tag.getCalMatchVec().add(id);
						tag.setPlayWayName("JQS");
					}
				} else {
					tag.getSaveMatchVec().remove(
							zjqStr[buttonView.getId() - 4]);
					// Removed by value, as in the other branches.
					tag.getCalMatchVec().remove(Integer.valueOf(id));
				}
				// 更新总注数
				getMatchSize();
			} else {
				((ToggleButton) buttonView).setChecked(false);
				Toast.makeText(mContext,
						R.string.select_match_notmore_than_fifteen,
						Toast.LENGTH_SHORT).show();
			}
			setToggleBtnShadow((ToggleButton) buttonView);
			break;
		}
		}
	}

	/**
	 * Row holder for the dialog grid cells.
	 */
	class Holder {
		ToggleButton togBtn;
	}

	/**
	 * Grid adapter over one slice of the shared dialog items, chosen by outcome type.
	 */
	private class BifenAdapter extends BaseAdapter {
		private List<MarchInfo> mList = new ArrayList<MarchInfo>();
		private Context mContext;
		private int type;

		private AbsoluteSizeSpan fontSize21 = new AbsoluteSizeSpan(21);
		private AbsoluteSizeSpan fontSize19 = new AbsoluteSizeSpan(19);

		public BifenAdapter(Context context, List<MarchInfo> list, int flag) {
			this.type = flag;
			this.mContext = context;
			initList(list);
		}

		/**
		 * Half/full takes items 0-8; score grids take 0-12 (wins), 13-17 (draws) or 18-30
		 * (losses), so the list needs at least 9 or 31 entries.
		 */
		private void initList(List<MarchInfo> list) {
			mList.clear();
			if (playWayType == 63) {
				for (int i = 0; i < 9; i++) {
					MarchInfo getList = list.get(i);
					mList.add(getList);
				}
			} else {
				if (type == MarchInfo.TYPE_S) {
					for (int i = 0; i < 13; i++) {
						MarchInfo getList = list.get(i);
						mList.add(getList);
					}
				} else if (type == MarchInfo.TYPE_P) {
					for (int i = 13; i < 18; i++) {
						MarchInfo getList = list.get(i);
						mList.add(getList);
					}
				} else if (type == MarchInfo.TYPE_F) {
					for (int i = 18; i < 31; i++) {
						MarchInfo getList = list.get(i);
						mList.add(getList);
					}
				}
			}
		}

		public List<MarchInfo> getList() {
			return mList;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				int layout;
				// Plays 16 and 63 use two-line cells; others one line.
				if (playWayType == 16
						|| playWayType == 63) {
					layout = R.layout.grid_item_2line;
				} else {
					layout = R.layout.grid_item;
				}
				convertView = LayoutInflater.from(mContext).inflate(layout, null);

				holder.togBtn = (ToggleButton) convertView
						.findViewById(R.id.march_view);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			MarchInfo info = mList.get(position);
			/* Sp为空时，显示0.00 */
			String sp = "0.00";
			// A null or empty SP value shows as "0.00".
			if (info.getSp() != null && !info.getSp().equals("")) {
				sp = info.getSp();
			}

			// 两行显示
			if (playWayType == 16
					|| playWayType == 63) {
				// The size span starts after the name and newline, so only the SP value is
				// enlarged.
				SpannableStringBuilder str = new SpannableStringBuilder(
						info.getMarchName() + "\n" + sp);
				str.setSpan(fontSize21, info.getMarchName().length() + 1,
						str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnTextSmallSp(holder.togBtn, str);
			} else {
				// 其余玩法统一风格
				SpannableStringBuilder str = new SpannableStringBuilder(
						info.getMarchName() + "  " + sp);
				// The span starts after the name and two spaces, covering just the SP value.
				str.setSpan(fontSize19, info.getMarchName().length() + 2,
						str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnTextSmallSp(holder.togBtn, str);
			}
			// MARCH_ITEM sends this cell's check to the dialog branch of onCheckedChanged.
			holder.togBtn.setId(MARCH_ITEM);
			holder.togBtn.setTag(info);

			// The listener is detached while restoring the checked state so redraws do not change
			// the cache.
			holder.togBtn.setOnCheckedChangeListener(null);
			holder.togBtn.setChecked(info.isChecked());
			holder.togBtn.setOnCheckedChangeListener(JczqDanGuanBetMatchAdapter.this);

			setToggleBtnShadow(holder.togBtn);
			return convertView;
		}

	}

	/**
	 * Holder for group header views.
	 */
	private class GroupViewHolder {
		ImageView isExpandState;
		TextView matchDateText;
		public ImageView corner_mark; // 右上角标记,如"过关","单关"
	}
	
	/**
	 * Taken from the application in the constructor; used to fetch base match info when a row is
	 * expanded.
	 */
	CaipiaoService caiPiaoService;
	

}
