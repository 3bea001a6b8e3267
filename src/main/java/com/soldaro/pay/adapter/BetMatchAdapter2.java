/*
 * Binds groups of betting matches into an ExpandableListView. Each group row shows its name from
 * groupMap and its match count, and each child row shows one JinCaiInfo with two toggle buttons
 * whose labels and odds depend on lotteryType (29 or 39). Toggling a button writes a string code
 * into the match's saveMatchVec and an integer key into its calMatchVec. getMatchSize then counts
 * matches with both vectors non-empty and writes that count into totalPrizeTv, while isExceedMatch
 * refuses a new match once 15 already carry selections. Tapping a row header can fetch extra match
 * statistics through CaipiaoService, which MyTransactionListener writes into the row if it still
 * shows that match.
 */
package com.soldaro.pay.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BaseMatchInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.serializable.MarchInfo;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BafangyuceActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Also serves as the click listener for the detail dialog's ok and cancel buttons and as the
 * checked-change listener for every toggle it binds; it tells buttons apart by view id.
 */
public class BetMatchAdapter2 extends BaseExpandableListAdapter implements
		OnClickListener, OnCheckedChangeListener {
	/** 半场全场对阵小组 */
	private MyGridView[] score_gridview = new MyGridView[3];
	/**
	 * 保存view和状态的对象
	 * */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	/** <前缀, 状态> 状态: 1->展开 0关闭 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();

	private Context mContext;
	private static final String TAG = "BetMatchAdapter";
	private LayoutInflater mInflater;
	/** 从上级传来数据中为<前缀,数据>数据 ---界定小组名称及小组内容 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap;
	/** 小组名称 排序够了的 */
	private HashMap<Integer, String> groupMap;
	/** 数据数组列表 */
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
	/** 详情布局 */
	private View dialog;
	/** 选中存储main2数据的SaveMtchVec */
	private Vector<String> cacheSaveMatchVec = new Vector<String>();
	/** 选中存储main2数据的CalMatchVec */
	private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();

	private ExpandableListView mListView;

	private int playWayType;
	private int lotteryType;
	private Dialog alertDialog;
	private Button btn_ok, btn_cancle;
	private ToggleButton tbStatusBfAndBqc;
	private TextView hostTv, guestTv;
	/**
	 * JCLQ_SF_S and JCLQ_SF_F become the two toggle buttons' view ids; subtracting JCLQ_SF_S turns
	 * an id back into button index 0 or 1.
	 */
	private final int JCLQ_SF_S = 12;
	private final int JCLQ_SF_F = 13;
	private final int[] JCLQ_SF = {JCLQ_SF_S, JCLQ_SF_F};
	/**
	 * In the lotteryType 39 path onCheckedChanged replaces this array with the selection codes, so
	 * from then on it holds codes, not labels.
	 */
	String[] sfStr = {"主胜", "主负"};
	/**
	 * initAdapterCJJC reads index i*2 or i*2+1 for button i, so the left button uses entry 0 or 1
	 * and the right button entry 2 or 3.
	 */
	String[] cjjcStr = {"主胜", "主不败", "客不败", "客胜"};
	/**
	 * Recomputed from scratch by every isExceedMatch call as the number of matches whose
	 * calMatchVec is non-empty.
	 */
	int selMatchCount = 0;
	/**
	 * Integer keys stored in calMatchVec for buttons 0 and 1; only the lotteryType 39 path
	 * reassigns them, to {0,5} or {3,2}, so other lottery types keep {0,1}.
	 */
	private int[] keys = {0, 1};
	CaipiaoService caiPiaoService;

	public BetMatchAdapter2(Context context, ExpandableListView listView,
			HashMap<Integer, List<JinCaiInfo>> contentMap,
			HashMap<Integer, String> groupMap, int lotteryType,
			int playWayType, TextView totalPrizeTv) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = listView;
		this.playWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = groupMap;
		this.contentMap = contentMap;
		this.totalPrizeTv = totalPrizeTv;
		// totalPrizeTv is assigned just above because setMatchCountWithColor writes into it; a
		// zero count shows before any row is bound.
		setMatchCountWithColor(0);
		mListView.setGroupIndicator(null);
		caiPiaoService = ((LotteryApplication) mContext.getApplicationContext())
				.getCaipiaoService();
	}

	public String getStr(int redId) {
		return mContext.getString(redId);
	}

	/**
	 * Drops the pending dialog selections without touching any JinCaiInfo.
	 */
	private void clearCacheMatch() {
		cacheSaveMatchVec.clear();
		cacheCalMatchVec.clear();
	}

	/**
	 * Requires the dialog's tag to hold the JinCaiInfo being edited. Vector.clone gives the match
	 * its own shallow copies, so the clearCacheMatch call that follows empties only the caches,
	 * not the match's vectors.
	 */
	public void conformCacheMatch() {
		JinCaiInfo info = (JinCaiInfo) dialog.getTag();
		info.setSaveMtchVec((Vector<String>) cacheSaveMatchVec.clone());
		info.setCalMatchVec((Vector<Integer>) cacheCalMatchVec.clone());
		clearCacheMatch();
	}

	@Override
	public int getGroupCount() {
		// Group positions 0 to size-1 are used as keys into both groupMap and contentMap.
		return groupMap.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no entry in contentMap reports zero children instead of failing.
		if (contentMap.get(groupPosition) == null) {
			return 0;
		}
		return contentMap.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return contentMap.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return contentMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only the position inside a group, so they repeat across groups, and
		// hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public void setPlayWayType(int playWayType) {
		this.playWayType = playWayType;
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		/** 显示日期所属父对象的布局 */
		GroupViewHolder groupHolder = new GroupViewHolder();
		// A new GroupViewHolder is made on each call but kept only for a freshly inflated row;
		// recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item,
					null);
			groupHolder.matchDateText = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.award_match_group_date);
			groupHolder.isExpandState = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.award_match_group_state);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		groupHolder.matchDateText.setText(getGroupName(
				(String) groupMap.get(Integer.valueOf(groupPosition)),
				groupPosition));
		// The arrow icon follows isExpanded, and the same state plus the indicator view are
		// recorded per position in the two maps.
		if (!isExpanded) {
			groupHolder.isExpandState.setImageResource(R.drawable.icon_right);
			groupStatusMap.put(groupPosition, 0);
		} else {
			groupHolder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}
		mGroupIndicators.put(groupPosition, groupHolder.isExpandState);
		return convertView;
	}

	/**
	 * The 14sp span starts at the fixed index 11, not after dateTime, so it shrinks everything
	 * past the eleventh character; with a ten-character dateTime that is the count and suffix,
	 * leaving the date at default size. The text must reach index 11 or setSpan throws.
	 */
	public SpannableStringBuilder getGroupName(String dateTime, int position) {
		String sss = dateTime + " " + getChildrenCount(position) + "场比赛可以投";
		SpannableStringBuilder ssb = new SpannableStringBuilder(sss);
		int size1 = PixelUtil.sp2px(mContext, 14);// 小字的内存,分组显示的日期.
		AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(size1);
		ssb.setSpan(ass3, 11, sss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	/**
	 * Inflates a fresh two-button layout on each call and stores its left and right ToggleButtons
	 * in the holder as buttons 0 and 1; the playWayType argument does not change the result.
	 */
	private View getViewByPlayType(ChildViewHolder holder, int playWayType) {
		View view = mInflater.inflate(R.layout.bet_lqsf_layout, null);
		holder.togBtn_sf[0] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.left);
		holder.togBtn_sf[1] = (ToggleButton) view.findViewById(qiu.niorgai.R.id.right);
		return view;
	}

	/**
	 * Runs once per newly inflated row. Any view at index 1 of the bet panel is removed first, so
	 * the panel ends with one button layout after its first child; the vs area is hidden and
	 * padding cleared.
	 */
	private void doLayout(ChildViewHolder holder) {
		View view = getViewByPlayType(holder, playWayType);
		if (holder.match_bet_Layout.getChildCount() > 1)
			holder.match_bet_Layout.removeViewAt(1);
		holder.match_vs_layout.setVisibility(View.GONE);
		holder.match_bet_Layout.setPadding(0, 0, 0, 0);
		holder.match_bet_Layout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Only lotteryType 29 and 39 get their buttons labelled and wired here; for any other type the
	 * buttons are left as they were.
	 */
	private void doData(ChildViewHolder holder, JinCaiInfo jinCaiInfo,
			int playWayType) {
		if (lotteryType == 29)
			initAdapter(holder, holder.togBtn_sf, jinCaiInfo, sfStr, JCLQ_SF,
					playWayType);// 设置 让分胜负的列表
		if (lotteryType == 39)
			initAdapterCJJC(holder, holder.togBtn_sf, jinCaiInfo, sfStr, JCLQ_SF,
					playWayType);// 设置 让分胜负的列表

	}

	/**
	 * Labels each button as "team name [handicap]" over "label  odds" and restores its checked
	 * state from the match's saveMatchVec.
	 */
	private void initAdapter(ChildViewHolder holder, ToggleButton[] togBtn,
			JinCaiInfo jinCaiInfo, String[] str, int[] viewIds, int playWayType) {
		// The tag lets onCheckedChanged find the match behind the pressed button.
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setTag(jinCaiInfo);
		}
		Vector<String> sp = jinCaiInfo.getSpVec();
		// A missing odds vector is replaced with one "0.0" per button and saved back on the match,
		// so later binds reuse it; the else branch below runs only for a non-null empty vector.
		if (sp == null) {
			sp = new Vector<String>();
			for (int i = 0; i < togBtn.length; i++) {
				sp.add("0.0");
			}
			jinCaiInfo.setSpVec(sp);
		}
		if (sp != null && sp.size() > 0) {
			String hostname = jinCaiInfo.getHostName();
			String guestname = jinCaiInfo.getGuestName();
			// Team names longer than four characters are cut to their first four.
			if (hostname != null && hostname.length() > 4)
				hostname = hostname.substring(0, 4);
			if (guestname != null && guestname.length() > 4)
				guestname = guestname.substring(0, 4);
			Double rqD = TelsaRenMath.getDouble(jinCaiInfo.rqValueStr);
			// A missing or unparseable handicap (null from getDouble) counts as 0, which shows the
			// names without a handicap suffix.
			rqD = rqD == null ? 0 : rqD;
			String[] hostNameStr;
			if (rqD == 0)
				hostNameStr = new String[] {hostname, guestname};
			else {
				// Positive handicaps keep the original text with a leading "+", negatives use the
				// Double's own text; e.g. rqValueStr "3.5" gives "+3.5" plus rqTypeStr, appended
				// to the host name after a space.
				String rqS = rqD > 0 ? "+" + jinCaiInfo.rqValueStr + jinCaiInfo.rqTypeStr : rqD + jinCaiInfo.rqTypeStr;
				hostNameStr = new String[] {hostname + " " + rqS, guestname};
			}
			AbsoluteSizeSpan abs = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12));
			for (int i = 0; i < togBtn.length; i++) {
				// The odds index is getChooseSpIndex(playWayType) + i, which is just i, so sp
				// needs at least two entries.
				String s = hostNameStr[i] + "\n" + str[i] + "  " + sp.get(getChooseSpIndex(playWayType) + i);
				SpannableStringBuilder ssb = new SpannableStringBuilder(s); // 正常
				SpannableStringBuilder ssb2 = new SpannableStringBuilder(s);// 选中
				// Unchecked text: everything after the name line is 12sp and green.
				ssb.setSpan(abs, hostNameStr[i].length(), s.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.setSpan(Constants.fontColorGreen, hostNameStr[i].length(), s.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				if (i == 0) {
					// The handicap part, from just after the truncated host name and its space to
					// the end of the first line, is tinted green when positive and red when
					// negative; for host "ABCD" that span starts at index 5.
					if (rqD > 0)
						ssb.setSpan(Constants.colorSpanGreen, hostname.length() + 1, hostNameStr[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					else if (rqD < 0)
						ssb.setSpan(Constants.colorSpanRed, hostname.length() + 1, hostNameStr[0].length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				// Checked text: the whole string white, second line still 12sp.
				ssb2.setSpan(Constants.fontColorWhite, 0, s.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb2.setSpan(abs, hostNameStr[i].length(), s.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtn[i], ssb, ssb2);
			}
		} else {
			for (int i = 0; i < togBtn.length; i++) {
				setToggleBtnText(togBtn[i], str[i] + "  " + "0.0");
			}
		}
		// Listeners are detached while initTogBtn restores checked state; otherwise each
		// setChecked would fire onCheckedChanged and add or remove selections on the match being
		// bound.
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(null);
		}
		initTogBtn(togBtn, jinCaiInfo.getSaveMatchVec(), str);
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(this);
			// Ids 12 and 13 tell onCheckedChanged which of the two buttons changed.
			togBtn[i].setId(viewIds[i]);
		}
		// Recounts after every bind, so totalPrizeTv is refreshed each time a row is shown.
		getMatchSize();
	}

	/**
	 * Variant for lotteryType 39: names carry no handicap text, and each button's label and odds
	 * index depend on the sign of the handicap.
	 */
	private void initAdapterCJJC(ChildViewHolder holder, ToggleButton[] togBtn,
			JinCaiInfo jinCaiInfo, String[] str, int[] viewIds, int playWayType) {
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setTag(jinCaiInfo);
		}
		Vector<String> sp = jinCaiInfo.getSpVec();
		if (sp == null) {
			sp = new Vector<String>();
			// Entries up to index 5 are read below.
			for (int i = 0; i < 6; i++) {
				sp.add("0.0");
			}
			jinCaiInfo.setSpVec(sp);
		}
		if (sp != null && sp.size() > 0) {
			String hostname = jinCaiInfo.getHostName();
			String guestname = jinCaiInfo.getGuestName();
			if (hostname != null && hostname.length() > 4)
				hostname = hostname.substring(0, 4);
			if (guestname != null && guestname.length() > 4)
				guestname = guestname.substring(0, 4);
			Double rqD = TelsaRenMath.getDouble(jinCaiInfo.rqValueStr);
			rqD = rqD == null ? 0 : rqD;
			String[] hostNameStr = {hostname, guestname};
			AbsoluteSizeSpan abs = new AbsoluteSizeSpan(PixelUtil.sp2px(mContext, 12));
			for (int i = 0; i < togBtn.length; i++) {
				String s;
				// Negative handicap: button 0 shows cjjcStr[0] with sp.get(0), button 1 cjjcStr[2]
				// with sp.get(5). Otherwise button 0 shows cjjcStr[1] with sp.get(3), button 1
				// cjjcStr[3] with sp.get(2).
				if (rqD < 0)
					s = hostNameStr[i] + "\n" + cjjcStr[i*2] + "  " + sp.get(i*5);
				else
					s = hostNameStr[i] + "\n" + cjjcStr[i*2+1] + "  " + sp.get(3 - i);
				SpannableStringBuilder ssb = new SpannableStringBuilder(s);
				SpannableStringBuilder ssb2 = new SpannableStringBuilder(s);
				ssb.setSpan(abs, hostNameStr[i].length(), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.setSpan(Constants.fontColorGreen, hostNameStr[i].length(), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb2.setSpan(Constants.fontColorWhite, 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb2.setSpan(abs, hostNameStr[i].length(), s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtn[i], ssb, ssb2);
			}
		} else {
			for (int i = 0; i < togBtn.length; i++) {
				setToggleBtnText(togBtn[i], str[i] + "  " + "0.0");
			}
		}
		String[] ss;
		// getHandicap must hold an integer string or parseInt throws. These codes match those
		// onCheckedChanged stores for this type, so a stored "0"/"5" or "3"/"2" rechecks the right
		// button.
		if (Integer.parseInt(jinCaiInfo.getHandicap()) < 0)
			ss = new String[] {"0", "5"};
		else
			ss = new String[] {"3", "2"};
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(null);
		}
		initTogBtn(togBtn, jinCaiInfo.getSaveMatchVec(), ss);
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(this);
			togBtn[i].setId(viewIds[i]);
		}
		getMatchSize();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// As in getGroupView, the holder is filled only for a freshly inflated row and otherwise
		// read from the recycled row's tag.
		ChildViewHolder holder = new ChildViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bet_item_sports, null);
			// For lotteryType 29 and 39 the enter arrow is hidden once, when the row is inflated.
			if (lotteryType == 29 || lotteryType == 39)
				convertView.findViewById(com.telsaren.lottery.R.id.img_enter).setVisibility(View.GONE);
			holder.timeLayout = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.match_name_time_layout);
			holder.match_bet_Layout = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.match_bet_panel);
			holder.match_vs_layout = convertView.findViewById(com.telsaren.lottery.R.id.match_vs_layout_id);
			holder.infoLayout = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.stub_info_panel);
			holder.ll_goto_livescore = (FrameLayout) convertView.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore);
			holder.hostTv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.home_team_name);
			holder.guestTv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.road_team_name);
			holder.nameTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.league_name);
			holder.timeTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_time);
			holder.marchNoTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_no);
			// mTv slots 0 to 10 hold, in order, the two ranks, the win/draw/lose history, three
			// odds and three yapan fields; getChildView and MyTransactionListener fill them in the
			// same order.
			holder.mTv[0] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_host_rank);
			holder.mTv[1] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_visit_rank);
			holder.mTv[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history3);
			holder.mTv[3] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history1);
			holder.mTv[4] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_history0);
			holder.mTv[5] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds3);
			holder.mTv[6] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds1);
			holder.mTv[7] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_odds0);
			holder.mTv[8] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_ab);
			holder.mTv[9] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_bet);
			holder.mTv[10] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_yanpan_be);
			doLayout(holder);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		final JinCaiInfo info = (JinCaiInfo) contentMap.get(groupPosition)
				.get(childPosition);
		// The info panel's visibility comes from the match's own expend flag, since a recycled row
		// may have shown another match.
		holder.infoLayout.setVisibility(info.isExpend() ? View.VISIBLE : View.GONE);
		if (info.getBaseMatchInfo() != null) {
			BaseMatchInfo mInfo = info.getBaseMatchInfo();
			holder.mTv[0].setText(mInfo.hpm);
			holder.mTv[1].setText(mInfo.apm);
			holder.mTv[2].setText(mInfo.win + "胜");
			holder.mTv[3].setText(mInfo.draw + "平");
			holder.mTv[4].setText(mInfo.lose + "负");
			holder.mTv[5].setText(mInfo.s);
			holder.mTv[6].setText(mInfo.c);
			holder.mTv[7].setText(mInfo.m);
			holder.mTv[8].setText(mInfo.yapanAb);
			holder.mTv[9].setText(mInfo.yapanBet);
			holder.mTv[10].setText(mInfo.yapanBe);
		} else {
			// Without base info all eleven fields are cleared, so a recycled row shows no stale
			// statistics.
			for (int i = 0; i < holder.mTv.length; i++) {
				holder.mTv[i].setText("");
			}
		}
		holder.hostTv.setText(info.getHostName());
		holder.guestTv.setText(info.getGuestName());
		holder.timeTv.setText(info.getShortTime());
		String nameStr = info.getGameName();
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the league name is drawn at 10sp.
		holder.nameTv.setTextSize(2, 10);
		holder.nameTv.setText(nameStr + "");
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
		doData(holder, info, playWayType);
		
		// The tag marks which match this row currently shows; the click handler reads it and
		// MyTransactionListener compares against it.
		holder.ll_goto_livescore.setTag(info);
		holder.ll_goto_livescore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				JinCaiInfo tag = (JinCaiInfo) v.getTag();
				// Without base info or its mid the statistics page cannot open, so a toast asks
				// the user to wait.
				if (tag.getBaseMatchInfo()==null || tag.getBaseMatchInfo().mid==null) {
					Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent it = new Intent(mContext, BafangyuceActivity.class);
				// Sent as one String array extra under "mid": mid, host name, guest name, in that
				// order.
				String[] mids = {tag.getBaseMatchInfo().mid, tag.getHostName(), tag.getGuestName()};
				it.putExtra("mid", mids);
				mContext.startActivity(it);
			}
		});

		final ChildViewHolder finalHolder = holder;
		holder.timeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A visible panel collapses. A hidden one stays hidden for types 29, 13 and 39;
				// for other types it expands and, only when base info is not yet loaded, a request
				// is sent.
				if (finalHolder.infoLayout.getVisibility() == View.VISIBLE) {
					finalHolder.infoLayout.setVisibility(View.GONE);
					info.setExpend(false);
				} else {
					if (lotteryType == 29 || lotteryType == 13 || lotteryType == 39)
						return;
					finalHolder.infoLayout.setVisibility(View.VISIBLE);
					info.setExpend(true);
					String endTime = null;
					String lineId = null;
					int type = 5;
					// Loaded info was already written into the row by getChildView, so no request
					// is needed.
					if (info.getBaseMatchInfo() != null) {
						return;
					}
					// For type 50 the match key is split on "-": e.g. "AB123-4" gives endTime
					// "AB123" and lineId "123" + "4" = "1234"; a key without "-" uses the whole
					// key for both.
					if (lotteryType == 50) {
						String[] splitStr = info.getMatchKey().split("-");
						type = 6;
						endTime = splitStr[0];
						lineId = splitStr[0];
						if (splitStr.length > 1) {
							lineId = splitStr[0].substring(2);
							lineId = lineId + splitStr[1];
						}
					} else if (lotteryType == 12) {
						// lotteryType 12 sends its period number and getLineId()+1; any other type
						// sends type 5 with null endTime and lineId.
						endTime = info.getPeriodNumber();
						lineId = String.valueOf(info.getLineId() + 1);
					}
					// The response goes to MyTransactionListener together with this row's holder
					// and match.
					caiPiaoService.doGetBaseMatchInfo(new MyTransactionListener(finalHolder, info), type, endTime, lineId);
				}
			}
		});
		return convertView;
	}

	/**
	 * Receives the selected-match count text; set once in the constructor.
	 */
	private TextView totalPrizeTv;

	// 详情界面监听
	@Override
	public void onClick(View v) {
		JinCaiInfo info = (JinCaiInfo) v.getTag();
		ChildViewHolder holder = new ChildViewHolder();
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.cancel) {
			clearCacheMatch();
		} else if (id == com.telsaren.lottery.R.id.ok) {
			conformCacheMatch();
			notifyDataSetChanged();
			getMatchSize();
		}
	}

	/**
	 * True when at least 15 matches already have calMatchVec entries and info has none, i.e. info
	 * would be a 16th match; adding choices to an already selected match is never refused. Looping
	 * i from 0 requires contentMap keys 0 to size-1 with non-null lists.
	 */
	private boolean isExceedMatch(JinCaiInfo info) {
		selMatchCount = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			PalLog.d(TAG, "infoList：" + infoList.size());
			for (int j = 0; j < infoList.size(); j++) {
				if (infoList.get(j).getCalMatchVec().size() > 0)
					selMatchCount++;
			}
		}
		if (selMatchCount >= 15 && info.getCalMatchVec().size() == 0) {
			return true;
		} else
			return false;
	}

	/**
	 * Counts matches whose saveMatchVec and calMatchVec are both non-empty, shows the count (plain
	 * text for lotteryType 12, styled otherwise) and returns it.
	 */
	public int getMatchSize() {
		int matchCount = 0;
		JinCaiInfo info;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> infoList = contentMap.get(i);
			for (int j = 0; j < infoList.size(); j++) {
				info = infoList.get(j);
				if (info.getSaveMatchVec().size() > 0) {
					if (info.getCalMatchVec().size() > 0) {
						matchCount++;
					}
				}
			}
		}
		if (lotteryType == 12) {
			totalPrizeTv.setText(String.format(
					mContext.getString(R.string.dcsf_match_size), matchCount));
		} else {
			setMatchCountWithColor(matchCount);
		}
		return matchCount;
	}

	/**
	 * lotteryType 39 formats match_size, others dcsf_match_size. The opaque color, bold and size
	 * spans cover fixed indices 18 to length-4, so editing either resource moves what gets styled,
	 * and the text needs at least 22 characters or setSpan throws.
	 */
	private void setMatchCountWithColor(int matchCount) {
		String tempStr;
		if (lotteryType == 39) {
			tempStr = String.format(mContext.getString(R.string.match_size),
					matchCount);
		} else {
			tempStr = String.format(
					mContext.getString(R.string.dcsf_match_size), matchCount);
		}
		SpannableStringBuilder ssb = new SpannableStringBuilder(tempStr);
		ForegroundColorSpan fcs1 = new ForegroundColorSpan(0xFFFF8000);
		ssb.setSpan(fcs1, 18, tempStr.length() - 4,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		StyleSpan ss = new StyleSpan(android.graphics.Typeface.BOLD); // 字体
		ssb.setSpan(ss, 18, tempStr.length() - 4,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		int size2 = PixelUtil.dip2px(mContext, 13);
		AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(size2);
		ssb.setSpan(ass2, 18, tempStr.length() - 4,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		totalPrizeTv.setText(ssb);
	}

	/**
	 * Reacts only to ids 12 and 13, and marks the match's play way as "RFSF" before any check.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case JCLQ_SF_S:
		case JCLQ_SF_F:
			JinCaiInfo info = (JinCaiInfo) buttonView.getTag();
			info.setPlayWayName("RFSF");
			// Over the limit the button is unchecked again and a toast shown; that
			// setChecked(false) re-enters this method with isChecked false.
			if (!isExceedMatch(info)) {
				if (lotteryType == 39) {
					String[] ss;
					// The handicap sign picks codes and keys together: negative gives "0"/"5" with
					// keys 0/5, otherwise "3"/"2" with 3/2. E.g. the right button (id 13) with
					// handicap -1 stores "5" and 5.
					if (Integer.parseInt(info.getHandicap()) < 0) {
						ss = new String[] {"0", "5"};
						keys = new int[] {0, 5};
					} else {
						ss = new String[] {"3", "2"};
						keys = new int[] {3, 2};
					}
					sfStr = ss;
					if (isChecked) {
						PalLog.d(TAG, "check:"+(buttonView.getId()-JCLQ_SF_S));
						// A key already in calMatchVec is not added again to either vector.
						if (!info.getCalMatchVec().contains(keys[buttonView.getId() - JCLQ_SF_S])) {
							info.getSaveMatchVec().add(
									sfStr[buttonView.getId() - JCLQ_SF_S]);
							info.getCalMatchVec().add(keys[buttonView.getId()- JCLQ_SF_S]);
						}
					}
					else {
						// Vector.remove(Object) drops the first equal entry; Integer.valueOf picks
						// the object overload rather than remove(int index).
						info.getSaveMatchVec().remove(
								sfStr[buttonView.getId() - JCLQ_SF_S]);
						info.getCalMatchVec().remove(Integer.valueOf(keys[buttonView.getId()- JCLQ_SF_S]));
					}
				} else {
					if (isChecked) {
					PalLog.d(TAG, "check:"+(buttonView.getId()-JCLQ_SF_S));
						// The guard checks index 0 or 1, which equals keys[index] because keys
						// stays {0,1} outside type 39; saveMatchVec gets the label from sfStr.
						if (!info.getCalMatchVec().contains(buttonView.getId() - JCLQ_SF_S)) {
							info.getSaveMatchVec().add(sfStr[buttonView.getId() - JCLQ_SF_S]);
							info.getCalMatchVec().add(keys[buttonView.getId() - JCLQ_SF_S]);
						}
                    } else {
						info.getSaveMatchVec().remove(sfStr[buttonView.getId() - JCLQ_SF_S]);
						info.getCalMatchVec().remove(Integer.valueOf(keys[buttonView.getId() - JCLQ_SF_S]));
                    }
				}
				// Recount after each accepted change.
				getMatchSize();
			} else {
				buttonView.setChecked(false);
				Toast.makeText(mContext, "选择的比赛不能超过15场", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The off text is the normal styling and the on text the white checked styling; setText shows
	 * the normal one until a checked state is applied.
	 */
	public void setToggleBtnText(ToggleButton tb, SpannableStringBuilder ssb,
			SpannableStringBuilder ssb2) {
		tb.setText(ssb);
		tb.setTextOff(ssb);
		tb.setTextOn(ssb2);
	}

	/**
	 * Plain-text form: the same text in every state.
	 */
	public void setToggleBtnText(ToggleButton tb, String str) {
		tb.setText(str);
		tb.setTextOn(str);
		tb.setTextOff(str);
	}

	/**
	 * Button i is checked exactly when vv contains str[i]; str needs at least as many entries as
	 * tb.
	 */
	public void initTogBtn(ToggleButton[] tb, Vector<String> vv, String[] str) {
		for (int i = 0; i < tb.length; i++) {
			if (vv.contains(str[i])) {
				tb[i].setChecked(true);
			} else {
				tb[i].setChecked(false);
			}
		}
	}

	/**
	 * Always 0, so initAdapter reads odds from index 0 whatever the play way.
	 */
	private int getChooseSpIndex(int playWayType) {
		return 0;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; taps are handled by the row's own buttons and layouts.
		return false;
	}

	class Holder {
		ToggleButton togBtn;
	}

	private class GroupViewHolder {
		ImageView isExpandState;// 展开状态
		TextView matchDateText;// 日期名称
	}

	private class ChildViewHolder {
		LinearLayout timeLayout;
		LinearLayout match_bet_Layout;
		View match_vs_layout;
		LinearLayout infoLayout;
		FrameLayout ll_goto_livescore;
		TextView[] mTv = new TextView[11];
		TextView hostTv;
		TextView guestTv;
		TextView nameTv;
		TextView timeTv;
		TextView marchNoTv;
		ToggleButton[] togBtn_sf = new ToggleButton[2];
	}

	/**
	 * Callback for one doGetBaseMatchInfo request, bound to one row holder and one match.
	 */
	private class MyTransactionListener extends TransactionHandler {

		ChildViewHolder holder;
		JinCaiInfo jinCaiInfo;
		
		public MyTransactionListener(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
			this.holder = holder;
			this.jinCaiInfo = jinCaiInfo;
		}

		@Override
		public void handleMessage(int transactionId, int transactionState,
				int i, Object responseObj) {
			// The parsed info is stored on the match even if the row has moved on, so the next
			// bind of that match shows it through getChildView.
			BaseMatchInfo mInfo = BaseMatchInfo.getBaseMatchInfo(responseObj.toString());
			jinCaiInfo.setBaseMatchInfo(mInfo);
			// Identity check on the row's tag: if the recycled row now shows another match, its
			// views are left untouched.
			if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
				return;
			}
			holder.mTv[0].setText(mInfo.hpm);
			holder.mTv[1].setText(mInfo.apm);
			holder.mTv[2].setText(mInfo.win + "胜");
			holder.mTv[3].setText(mInfo.draw + "平");
			holder.mTv[4].setText(mInfo.lose + "负");
			holder.mTv[5].setText(mInfo.s);
			holder.mTv[6].setText(mInfo.c);
			holder.mTv[7].setText(mInfo.m);
			holder.mTv[8].setText(mInfo.yapanAb);
			holder.mTv[9].setText(mInfo.yapanBet);
			holder.mTv[10].setText(mInfo.yapanBe);
		}

		@Override
		public void handleError(int event, int id, int code, Object obj) {
		}
		
	}

}
