/*
 * Binds an expandable list where each group is a labelled set of matches and each child row lets
 * the user pick up to two outcomes for one match with toggle buttons. Group labels come from
 * groupMap and rows come from contentMap, both keyed by group position. Each row's JinCaiInfo also
 * holds the picks: display strings in its save vector and numeric codes in its calc vector.
 * getChildView inflates or reuses a row and fills its text, then doData labels the buttons and
 * restores their checked state. Toggling a button runs onCheckedChanged, which enforces a 15-match
 * limit, edits both vectors and refreshes the selected-match count in totalPrizeTv.
 */
package com.telsaren.lottery.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BafangyuceActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.MyGridView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BaseMatchInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.MarchInfo;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BetMatchAdapter2 extends BaseExpandableListAdapter implements
		OnClickListener, OnCheckedChangeListener {
	private static final String TAG = "BetMatchAdapter";
	private LayoutInflater mInflater;
	/**
	 * Group position to the group's label text; getGroupCount is its size.
	 */
	private HashMap<Integer, String> groupMap;
	/**
	 * Group position to that group's matches. isExceedMatch and getMatchSize walk keys 0 to
	 * size-1, so keys must run contiguously from 0 with no null lists.
	 */
	private HashMap<Integer, List<JinCaiInfo>> contentMap;
	/**
	 * Indicator image and expand state (1 expanded, 0 collapsed) recorded per group position in
	 * getGroupView.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	private Dialog alertDialog;
	private View dialog;
	private MyGridView score_gridview[] = new MyGridView[3];
	private List<MarchInfo> gridList = new ArrayList<MarchInfo>();
	/**
	 * Pending picks held while a dialog is open; conformCacheMatch copies them into the dialog's
	 * match and clearCacheMatch drops them.
	 */
	private Vector<String> cacheSaveMatchVec = new Vector<String>();
	private Vector<Integer> cacheCalMatchVec = new Vector<Integer>();
	private ToggleButton tbStatusBfAndBqc;
	private TextView hostTv;
	private TextView guestTv;
	private TextView totalPrizeTv;
	private Button btn_ok;
	private Button btn_cancle;
	private Context mContext;
	private int lotteryType;
	private int playWayType;

	/**
	 * Used as the two toggle ids; onCheckedChanged subtracts 12 to get button index 0 or 1 into
	 * sfStr and keys.
	 */
	private final int JCLQ_SF_S = 12;// 胜
	private final int JCLQ_SF_F = 13;// 负
	private final int JCLQ_SF[] = { JCLQ_SF_S, JCLQ_SF_F };
	/**
	 * Button labels, and for type 29 also the strings initTogBtn looks for in a match's save
	 * vector; onCheckedChanged replaces them with code strings for type 39.
	 */
	String sfStr[] = { "主胜", "主负" };
	/**
	 * Outcome labels for type 39, taken in pairs by handicap sign in initAdapterCJJC.
	 */
	String[] cjjcStr = { "主胜", "主不败", "客不败", "客胜" };
	/**
	 * Count left by the last isExceedMatch call.
	 */
	int selMatchCount = 0;
	CaipiaoService caiPiaoService;

	public String getStr(int resId) {
		return mContext.getString(resId);
	}

	public BetMatchAdapter2(Context context, ExpandableListView pinnedListView,
			HashMap<Integer, List<JinCaiInfo>> contentMap,
			HashMap<Integer, String> groupMap, int lotteryType, int playWayType,
			TextView totalPrizeTv) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mListView = pinnedListView;
		this.playWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = groupMap;
		this.contentMap = contentMap;
		this.totalPrizeTv = totalPrizeTv;
		// Shows a zero count before any row is bound, so the summary text is present from the
		// start.
		setMatchCountWithColor(0);
		// Group rows draw their own arrow in getGroupView, so the list's default indicator is
		// removed.
		mListView.setGroupIndicator(null);
		LotteryApplication ltApplication = (LotteryApplication) mContext
				.getApplicationContext();
		caiPiaoService = ltApplication.getCaipiaoService();
	}

	private ExpandableListView mListView;

	private class ChildViewHolder {
		LinearLayout timeLayout, match_bet_Layout, infoLayout;
		View match_vs_layout;
		FrameLayout ll_goto_livescore;
		TextView hostTv, guestTv, nameTv, timeTv, marchNoTv;
		TextView[] mTv = new TextView[11];
		ToggleButton togBtn_sf[] = new ToggleButton[2];
	}

	private class GroupViewHolder {
		TextView matchDateText;
		ImageView isExpandState;
	}

	private void clearCacheMatch() {
		cacheSaveMatchVec.clear();
		cacheCalMatchVec.clear();
	}

	/**
	 * Commits the pending picks to the match stored as the dialog view's tag, so dialog must
	 * already carry a JinCaiInfo tag. Clones are stored because the cache vectors are cleared
	 * straight after and reused.
	 */
	public void conformCacheMatch() {
		JinCaiInfo jinCaiInfo = (JinCaiInfo) dialog.getTag();
		jinCaiInfo.setSaveMtchVec((Vector<String>) cacheSaveMatchVec.clone());
		jinCaiInfo.setCalMatchVec((Vector<Integer>) cacheCalMatchVec.clone());
		clearCacheMatch();
	}

	@Override
	public int getGroupCount() {
		return groupMap.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (contentMap.get(groupPosition) != null)
			return contentMap.get(groupPosition).size();
		else
			return 0;
	}

	/**
	 * Returns the group's list of matches from contentMap, not its label from groupMap.
	 */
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
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Redraws every row; the value reaches doData as its index argument.
	 */
	public void setPlayWayType(int playWayType) {
		this.playWayType = playWayType;
		notifyDataSetChanged();
	}

	/**
	 * Rows react only through listeners on their own buttons and layouts, not through list item
	 * clicks.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item,
					null);
			holder.matchDateText = (TextView) convertView
					.findViewById(R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView
					.findViewById(R.id.award_match_group_state);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.matchDateText.setText(getGroupName(
				groupMap.get(Integer.valueOf(groupPosition)), groupPosition));
		// Arrow icon and stored state follow the expanded flag the list passes in on each redraw.
		if (!isExpanded) {
			holder.isExpandState.setImageResource(R.drawable.icon_right);
			groupStatusMap.put(groupPosition, 0);
		} else {
			holder.isExpandState.setImageResource(R.drawable.icon_down);
			groupStatusMap.put(groupPosition, 1);
		}
		mGroupIndicators.put(groupPosition, holder.isExpandState);
		return convertView;
	}

	/**
	 * Label plus the group's child count; the size span runs from character 11 to the end, so the
	 * text must be at least 11 characters long or setSpan throws.
	 */
	public SpannableStringBuilder getGroupName(String group, int position) {
		String sss = group + " " + getChildrenCount(position) + "场比赛可以投";
		SpannableStringBuilder style = new SpannableStringBuilder(sss);
		int value = PixelUtil.sp2px(mContext, 14);
		style.setSpan(new AbsoluteSizeSpan(value), 11, sss.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return style;
	}

	/**
	 * Inflates the same two-button layout whatever playWayType is, keeping both buttons in
	 * holder.togBtn_sf.
	 */
	private View getViewByPlayType(ChildViewHolder holder, int playWayType) {
		View view = null;
		view = mInflater.inflate(R.layout.bet_lqsf_layout, null);
		holder.togBtn_sf[0] = (ToggleButton) view.findViewById(R.id.left);
		holder.togBtn_sf[1] = (ToggleButton) view.findViewById(R.id.right);

		return view;
	}

	/**
	 * Removes any view at index 1 of the bet panel before adding the button layout, so the panel
	 * holds only its first child plus this layout.
	 */
	private void doLayout(ChildViewHolder holder) {
		View view = getViewByPlayType(holder, playWayType);
		if (holder.match_bet_Layout.getChildCount() > 1)
			holder.match_bet_Layout.removeViewAt(1);
		holder.match_vs_layout.setVisibility(View.GONE);
		holder.match_bet_Layout.setPadding(0, 0, 0, 0);
		holder.match_bet_Layout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Type 29 gets win/lose labels with the handicap on the host name; type 39 gets handicap-based
	 * outcome pairs; other types leave the buttons as inflated.
	 */
	private void doData(final ChildViewHolder holder, JinCaiInfo jinCaiInfo,
			int index) {
		if (lotteryType == 29)
			initAdapter(holder, holder.togBtn_sf, jinCaiInfo, sfStr, JCLQ_SF,
					index);
		if (lotteryType == 39)
			initAdapterCJJC(holder, holder.togBtn_sf, jinCaiInfo, sfStr,
					JCLQ_SF, index);
	}

	/**
	 * Ignores its argument and returns 0, so initAdapter reads odds from positions 0 and 1 for any
	 * play way.
	 */
	private int getChooseSpIndex(int index) {
		index = 0;
		return index;
	}

	/**
	 * A ToggleButton shows textOff while unchecked and textOn while checked; setText sets the
	 * current display straight away.
	 */
	public void setToggleBtnText(ToggleButton togBtn, SpannableStringBuilder ss,
			SpannableStringBuilder checkedss) {
		togBtn.setText(ss);
		togBtn.setTextOff(ss);
		togBtn.setTextOn(checkedss);
	}

	public void setToggleBtnText(ToggleButton togBtn, String ss) {
		togBtn.setText(ss);
		togBtn.setTextOn(ss);
		togBtn.setTextOff(ss);
	}

	/**
	 * Checks button i when the save vector holds type[i]; type needs at least as many entries as
	 * togBtn.
	 */
	public void initTogBtn(ToggleButton[] togBtn, Vector<String> saveMatchVec,
			String type[]) {
		for (int i = 0; i < togBtn.length; i++) {
			if (saveMatchVec.contains(type[i])) {
				togBtn[i].setChecked(true);
			} else {
				togBtn[i].setChecked(false);
			}
		}
	}

	/**
	 * Tags each button with its match so onCheckedChanged can find which match was tapped.
	 */
	private void initAdapterCJJC(ChildViewHolder holder, ToggleButton[] togBtn,
			JinCaiInfo jinCaiInfo, String str[], int key[], int index) {
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setTag(jinCaiInfo);
		}
		Vector<String> SpVec = jinCaiInfo.getSpVec();
		if (SpVec == null) {
			SpVec = new Vector<String>();
			// Entries up to index 5 are read below.
			for (int i = 0; i < 6; i++) {
				SpVec.add("0.0");
			}
			jinCaiInfo.setSpVec(SpVec);
		}
		if (SpVec != null && SpVec.size() > 0) {
			String hostName = jinCaiInfo.getHostName();
			String guestName = jinCaiInfo.getGuestName();
			// Names are cut to 4 characters so the two-line label fits; null names are left as
			// they are.
			if (hostName != null && hostName.length() > 4) {
				hostName = hostName.substring(0, 4);
			}
			if (guestName != null && guestName.length() > 4) {
				guestName = guestName.substring(0, 4);
			}
			// Missing or unparsable handicap text counts as 0 and takes the non-negative branch.
			Double rqValue = TelsaRenMath.getDouble(jinCaiInfo.rqValueStr);
			if (rqValue == null) {
				rqValue = 0.0;
			}
			String[] hostNameStr = { hostName, guestName };

			AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(
					PixelUtil.sp2px(mContext, 12));
			for (int i = 0; i < togBtn.length; i++) {
				String string = "";
				// Negative handicap: button 0 shows cjjcStr[0] with SpVec[0], button 1 shows
				// cjjcStr[2] with SpVec[5]. Otherwise button 0 shows cjjcStr[1] with SpVec[3],
				// button 1 shows cjjcStr[3] with SpVec[2]. These positions match the key strings
				// chosen below.
				if (rqValue < 0) {
					string = hostNameStr[i] + "\n" + cjjcStr[i * 2] + "  "
							+ SpVec.get(0 + i * 5);
				} else {
					string = hostNameStr[i] + "\n" + cjjcStr[i * 2 + 1] + "  "
							+ SpVec.get(3 - i);
				}
				SpannableStringBuilder styleText = new SpannableStringBuilder(
						string);
				SpannableStringBuilder checkedText = new SpannableStringBuilder(
						string);
				// Spans start after the team name so the name keeps default style; unchecked text
				// has a green 12sp odds line, checked text is all white with the same size.
				styleText.setSpan(Constants.fontColorGreen,
						hostNameStr[i].length(), string.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				styleText.setSpan(textSizeSpan, hostNameStr[i].length(),
						string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				checkedText.setSpan(Constants.fontColorWhite, 0, string
						.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				checkedText.setSpan(textSizeSpan, hostNameStr[i].length(),
						string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtn[i], styleText, checkedText);
			}
		} else {
			for (int i = 0; i < togBtn.length; i++) {
				setToggleBtnText(togBtn[i], str[i] + "  0.0");
			}
		}

		// Key strings saved per button, chosen by the sign of getHandicap, which must parse as an
		// integer or parseInt throws NumberFormatException.
		String[] key_1 = {};
		if (Integer.parseInt(jinCaiInfo.getHandicap()) < 0) {
			key_1 = new String[] { "0", "5" };
		} else {
			key_1 = new String[] { "3", "2" };
		}

		// Listeners are detached so setChecked inside initTogBtn does not run onCheckedChanged and
		// edit the vectors while a row is only being redrawn.
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(null);
		}
		initTogBtn(togBtn, jinCaiInfo.getSaveMatchVec(), key_1);

		// Reattached once state is restored; ids 12 and 13 let onCheckedChanged index sfStr and
		// keys.
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(this);
			togBtn[i].setId(key[i]);
		}

		// Recounts picks across all matches on every bind, keeping the summary current.
		getMatchSize();

	}

	private void initAdapter(ChildViewHolder holder, ToggleButton[] togBtn,
			JinCaiInfo jinCaiInfo, String str[], int key[], int index) {
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setTag(jinCaiInfo);
		}
		Vector<String> SpVec = jinCaiInfo.getSpVec();
		if (SpVec == null) {
			SpVec = new Vector<String>();
			// One zero odds value per button, covering positions 0 and 1 read below.
			for (int i = 0; i < togBtn.length; i++) {
				SpVec.add("0.0");
			}
			jinCaiInfo.setSpVec(SpVec);
		}
		if (SpVec != null && SpVec.size() > 0) {
			String hostName = jinCaiInfo.getHostName();
			String guestName = jinCaiInfo.getGuestName();
			if (hostName != null && hostName.length() > 4) {
				hostName = hostName.substring(0, 4);
			}
			if (guestName != null && guestName.length() > 4) {
				guestName = guestName.substring(0, 4);
			}
			Double rqValue = TelsaRenMath.getDouble(jinCaiInfo.rqValueStr);
			if (rqValue == null) {
				rqValue = 0.0;
			}
			String hostNameStr[] = null;
			// Nonzero handicap is appended to the host name: rqValueStr "2.5" gives host + " +2.5"
			// + rqTypeStr, and a parsed -2.5 gives host + " -2.5" + rqTypeStr.
			if (rqValue == 0) {
				hostNameStr = new String[] { hostName, guestName };
			} else {
				hostNameStr = new String[] {
						hostName
								+ " "
								+ (rqValue > 0 ? ("+" + jinCaiInfo.rqValueStr + jinCaiInfo.rqTypeStr)
										: (rqValue + jinCaiInfo.rqTypeStr)),
						guestName };
			}
			AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(
					PixelUtil.sp2px(mContext, 12));

			for (int i = 0; i < togBtn.length; i++) {
				String string = hostNameStr[i] + "\n" + str[i] + "  "
						+ SpVec.get(0 + i + getChooseSpIndex(index));
				SpannableStringBuilder styleText = new SpannableStringBuilder(
						string);
				SpannableStringBuilder checkedText = new SpannableStringBuilder(
						string);
				styleText.setSpan(Constants.fontColorGreen,
						hostNameStr[i].length(), string.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				styleText.setSpan(textSizeSpan, hostNameStr[i].length(),
						string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// Only the host button colours the handicap text, from after the space to the end
				// of its label: green when positive, red when negative.
				if (i == 0) {
					if (rqValue > 0)
						styleText.setSpan(Constants.colorSpanGreen,
								hostName.length() + 1, hostNameStr[0].length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					else if (rqValue < 0)
						styleText.setSpan(Constants.colorSpanRed,
								hostName.length() + 1, hostNameStr[0].length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				checkedText.setSpan(Constants.fontColorWhite, 0, string
						.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				checkedText.setSpan(textSizeSpan, hostNameStr[i].length(),
						string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtn[i], styleText, checkedText);
			}
		} else {
			for (int i = 0; i < togBtn.length; i++) {
				setToggleBtnText(togBtn[i], str[i] + "  0.0");
			}
		}
		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(null);
		}
		// Type 29 saves the button labels themselves, so str also serves as the key list here.
		initTogBtn(togBtn, jinCaiInfo.getSaveMatchVec(), str);

		for (int i = 0; i < togBtn.length; i++) {
			togBtn[i].setOnCheckedChangeListener(this);
			togBtn[i].setId(key[i]);
		}

		getMatchSize();

	}

	class Holder {
		ToggleButton togBtn;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = new ChildViewHolder();
		// A fresh view binds its child views and builds the button layout once; a recycled view
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bet_item_sports, null);
			if (lotteryType == 29||lotteryType==39)
				convertView.findViewById(R.id.img_enter).setVisibility(View.GONE);
			holder.timeLayout = (LinearLayout) convertView
					.findViewById(R.id.match_name_time_layout);
			holder.match_bet_Layout = (LinearLayout) convertView
					.findViewById(R.id.match_bet_panel);
			holder.match_vs_layout = convertView
					.findViewById(R.id.match_vs_layout_id);
			holder.infoLayout = (LinearLayout) convertView
					.findViewById(R.id.stub_info_panel);
			holder.ll_goto_livescore = (FrameLayout) convertView
					.findViewById(R.id.ll_goto_livescore);
			holder.hostTv = (TextView) convertView
					.findViewById(R.id.home_team_name);
			holder.guestTv = (TextView) convertView
					.findViewById(R.id.road_team_name);
			holder.nameTv = (TextView) convertView
					.findViewById(R.id.league_name);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.match_time);
			holder.marchNoTv = (TextView) convertView
					.findViewById(R.id.match_no);

			holder.mTv[0] = (TextView) convertView
					.findViewById(R.id.tv_host_rank);
			holder.mTv[1] = (TextView) convertView
					.findViewById(R.id.tv_visit_rank);
			holder.mTv[2] = (TextView) convertView
					.findViewById(R.id.tv_history3);
			holder.mTv[3] = (TextView) convertView
					.findViewById(R.id.tv_history1);
			holder.mTv[4] = (TextView) convertView
					.findViewById(R.id.tv_history0);
			holder.mTv[5] = (TextView) convertView.findViewById(R.id.tv_odds3);
			holder.mTv[6] = (TextView) convertView.findViewById(R.id.tv_odds1);
			holder.mTv[7] = (TextView) convertView.findViewById(R.id.tv_odds0);
			holder.mTv[8] = (TextView) convertView
					.findViewById(R.id.tv_yanpan_ab);
			holder.mTv[9] = (TextView) convertView
					.findViewById(R.id.tv_yanpan_bet);
			holder.mTv[10] = (TextView) convertView
					.findViewById(R.id.tv_yanpan_be);
			doLayout(holder);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final JinCaiInfo jinCaiInfo = contentMap.get(groupPosition).get(
				childPosition);
		// Detail panel visibility comes from the match's flag, because a recycled view may last
		// have shown another match.
		holder.infoLayout.setVisibility(jinCaiInfo.isExpend() ? View.VISIBLE : View.GONE);
		if (jinCaiInfo.getBaseMatchInfo() != null) {
			BaseMatchInfo baseInfo = jinCaiInfo.getBaseMatchInfo();
			holder.mTv[0].setText(baseInfo.hpm);
			holder.mTv[1].setText(baseInfo.apm);
			holder.mTv[2].setText(baseInfo.win + "胜");
			holder.mTv[3].setText(baseInfo.draw + "平");
			holder.mTv[4].setText(baseInfo.lose + "负");
			holder.mTv[5].setText(baseInfo.s);
			holder.mTv[6].setText(baseInfo.c);
			holder.mTv[7].setText(baseInfo.m);
			holder.mTv[8].setText(baseInfo.yapanAb);
			holder.mTv[9].setText(baseInfo.yapanBet);
			holder.mTv[10].setText(baseInfo.yapanBe);
		} else {
			// Clears text a recycled view may still show from another match.
			for (int i = 0; i < holder.mTv.length; i++) {
				holder.mTv[i].setText("");
			}
		}

		holder.hostTv.setText(jinCaiInfo.getHostName());
		holder.guestTv.setText(jinCaiInfo.getGuestName());

		holder.timeTv.setText(jinCaiInfo.getShortTime());
		String gameName = jinCaiInfo.getGameName();
		holder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		holder.nameTv.setText("" + gameName);
		holder.marchNoTv.setText(Constants.get3bitNumber(jinCaiInfo.getLineId()));

		doData(holder, jinCaiInfo, playWayType);
		// The tag is reset to the current match on each bind; the click handler reads it and
		// MyTransactionListener compares against it to detect a recycled row.
		holder.ll_goto_livescore.setTag(jinCaiInfo);
		holder.ll_goto_livescore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				JinCaiInfo jcInfo = (JinCaiInfo) v.getTag();
				// Opens the prediction screen with {mid, host, guest} under "mid"; until mid is
				// loaded a wait toast is shown instead.
				if (jcInfo.getBaseMatchInfo() != null
						&& jcInfo.getBaseMatchInfo().mid != null) {
					String str[] = new String[3];
					str[0] = jcInfo.getBaseMatchInfo().mid;
					str[1] = jcInfo.getHostName();
					str[2] = jcInfo.getGuestName();
					Intent mIntent = new Intent(mContext,
							BafangyuceActivity.class);
					mIntent.putExtra("mid", str);
					mContext.startActivity(mIntent);
				} else {
					Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		final ChildViewHolder holder_ = holder;
		holder.timeLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Collapsing works for all types; expanding happens only for types other than 29,
				// 13 and 39.
				if (holder_.infoLayout.getVisibility() == View.VISIBLE) {
					holder_.infoLayout.setVisibility(View.GONE);
					jinCaiInfo.setExpend(false);
				} else {
					if (lotteryType != 29 && lotteryType != 13&& lotteryType!=39) {
						holder_.infoLayout.setVisibility(View.VISIBLE);
						jinCaiInfo.setExpend(true);
						// Details already loaded were bound above, so no request is sent.
						if (jinCaiInfo.getBaseMatchInfo() != null) {
							return;
						}
						int LotteryAction = 5;
						String param1 = null;
						String param2 = null;
						// Type 50 uses action 6: key "ab12-34" gives param1 "ab12" and param2 "12"
						// + "34" = "1234"; with no dash both are the whole key. Type 12 sends the
						// period and lineId + 1; other types send action 5 with null params.
						if (lotteryType == 50) {
							String matchKey[] = jinCaiInfo.getMatchKey().split(
									"-");
							LotteryAction = 6;
							param1 = matchKey[0];
							if (matchKey.length > 1) {
								param2 = matchKey[0].substring(2) + matchKey[1];
							} else {
								param2 = matchKey[0];
							}
						} else if (lotteryType == 12) {
							param1 = jinCaiInfo.getPeriodNumber();
							param2 = (jinCaiInfo.getLineId() + 1) + "";
						}
						// Runs asynchronously; the reply goes to a listener bound to this holder
						// and match.
						caiPiaoService.doGetBaseMatchInfo(
								new MyTransactionListener(holder_, jinCaiInfo),
								LotteryAction, param1, param2);
					}
				}
			}
		});

		return convertView;
	}

	/**
	 * OK commits the cached picks, redraws rows and recounts; cancel drops the cache.
	 */
	@Override
	public void onClick(View v) {
		JinCaiInfo mCaiInfo = (JinCaiInfo) v.getTag();
		ChildViewHolder holder = new ChildViewHolder();
		switch (v.getId()) {
		case R.id.cancel:
			clearCacheMatch();
			break;
		case R.id.ok:
			conformCacheMatch();
			notifyDataSetChanged();
			getMatchSize();
			break;
		default:
			break;
		}
	}

	/* 竟彩超过15场 */
	private boolean isExceedMatch(JinCaiInfo jinCaiInfo) {
		// Counts each match with any numeric pick. The limit trips only when 15 or more are picked
		// and this match has none, so with 15 picked, tapping a 16th returns true while adding a
		// second outcome to one of the 15 returns false.
		selMatchCount = 0;

		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> JinCaiInfo_1 = contentMap.get(i);
			PalLog.d(TAG, "infoList：" + JinCaiInfo_1.size());
			for (int j = 0; j < JinCaiInfo_1.size(); j++) {
				if (JinCaiInfo_1.get(j).getCalMatchVec().size() > 0) {
					selMatchCount++;
				}
			}
		}

		if ((selMatchCount >= 15) && (jinCaiInfo.getCalMatchVec().size() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Counts matches whose save and calc vectors are both non-empty; the local count shadows the
	 * field. Type 12 shows plain text, others the coloured form.
	 */
	public int getMatchSize() {
		int selMatchCount = 0;

		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> JinCaiInfo_1 = contentMap.get(i);
			for (int j = 0; j < JinCaiInfo_1.size(); j++) {
				JinCaiInfo info = JinCaiInfo_1.get(j);
				if (info.getSaveMatchVec().size() > 0
						&& info.getCalMatchVec().size() > 0) {
					selMatchCount++;
				}
			}
		}

		if (lotteryType == 12)
			totalPrizeTv.setText(String.format(mContext
					.getString(R.string.dcsf_match_size), selMatchCount));
		else
			setMatchCountWithColor(selMatchCount);
		return selMatchCount;
	}

	/**
	 * Type 39 uses the match_size string, others dcsf_match_size.
	 */
	private void setMatchCountWithColor(int selMatchCount) {
		String phrase;

		if (lotteryType == 39)
			phrase = String
					.format(mContext.getString(R.string.match_size), selMatchCount);
		else
			phrase = String.format(mContext
					.getString(R.string.dcsf_match_size), selMatchCount);

		// 加上彩色
		SpannableStringBuilder ss_title2 = new SpannableStringBuilder(phrase);
		// Orange, bold and 13dp apply from character 18 to four before the end, so the formatted
		// phrase must be at least 22 characters long.
		ss_title2.setSpan(new ForegroundColorSpan(0xFFFF8000), 18,
				phrase.length() - 4,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss_title2.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 18,
				phrase.length() - 4,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss_title2
				.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 13)),
						18, phrase.length() - 4,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		totalPrizeTv.setText(ss_title2);
	}

	/**
	 * Callback for one detail request, holding the row and match as they were when it was sent.
	 */
	private class MyTransactionListener extends TransactionHandler {
		JinCaiInfo jinCaiInfo;
		ChildViewHolder holder;

		public MyTransactionListener(ChildViewHolder holder,
				JinCaiInfo jinCaiInfo) {
			this.holder = holder;
			this.jinCaiInfo = jinCaiInfo;
		}

		@Override
		public void handleMessage(int action, int type, int id, Object result) {
			// Stored on the match first, so later binds show the details even if this row has
			// moved on.
			BaseMatchInfo baseInfo = BaseMatchInfo.getBaseMatchInfo(result
					.toString());
			jinCaiInfo.setBaseMatchInfo(baseInfo);
			// The row now shows another match, so its views are left alone.
			if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
				return;
			}

			holder.mTv[0].setText(baseInfo.hpm);
			holder.mTv[1].setText(baseInfo.apm);
			holder.mTv[2].setText(baseInfo.win + "胜");
			holder.mTv[3].setText(baseInfo.draw + "平");
			holder.mTv[4].setText(baseInfo.lose + "负");
			holder.mTv[5].setText(baseInfo.s);
			holder.mTv[6].setText(baseInfo.c);
			holder.mTv[7].setText(baseInfo.m);
			holder.mTv[8].setText(baseInfo.yapanAb);
			holder.mTv[9].setText(baseInfo.yapanBet);
			holder.mTv[10].setText(baseInfo.yapanBe);
		}

		@Override
		public void handleError(int action, int type, int id, Object result) {

		}
	}

	/**
	 * Reacts only to ids 12 and 13; marks the match's play way "RFSF" before the limit check.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// winOrLose
		if (id == JCLQ_SF_S || id == JCLQ_SF_F) {
			JinCaiInfo jcInfo = (JinCaiInfo) buttonView.getTag();
			jcInfo.setPlayWayName("RFSF");

			if (isExceedMatch(jcInfo)) {
				// Undoes the tap; no vectors were changed for this match.
				buttonView.setChecked(false);
				Toast.makeText(mContext, "选择的比赛不能超过15场",
						Toast.LENGTH_SHORT).show();
			} else {

				// Type 39 codes follow the handicap sign: negative gives "0"/0 and "5"/5,
				// otherwise "3"/3 and "2"/2, the same strings initAdapterCJJC looks for. This
				// overwrites the shared sfStr and keys fields.
				if (lotteryType==39) {
					if (Integer.parseInt(jcInfo.getHandicap()) < 0) {
						sfStr = new String[] { "0", "5" };
						keys = new int[] { 0, 5 };
					} else {
						sfStr = new String[] { "3", "2" };
						keys = new int[] { 3, 2 };
					}
					if (isChecked) {
						PalLog.d(TAG, "check:" + (buttonView.getId() - 12));

						// The contains check keeps each code at most once if a check event
						// repeats.
						if (!jcInfo.getCalMatchVec().contains(
								keys[buttonView.getId() - 12])) {
							jcInfo.getSaveMatchVec().add(
									sfStr[buttonView.getId() - 12]);
							jcInfo.getCalMatchVec().add(
									keys[buttonView.getId() - 12]);
						}
					} else {
						// Integer.valueOf selects Vector.remove(Object); a bare int would call
						// remove(int) and delete by position.
						jcInfo.getSaveMatchVec().remove(
								sfStr[buttonView.getId() - 12]);
						jcInfo.getCalMatchVec().remove(
								Integer.valueOf(keys[buttonView.getId() - 12]));
					}
				} else {
					// Here keys stays {0, 1}, so the button index equals its code and the contains
					// check on the index matches the stored code.
					if (isChecked) {
						PalLog.d(TAG, "check:" + (buttonView.getId() - 12));

						if (!jcInfo.getCalMatchVec().contains(
								buttonView.getId() - 12)) {
							jcInfo.getSaveMatchVec().add(
									sfStr[buttonView.getId() - 12]);
							jcInfo.getCalMatchVec().add(
									keys[buttonView.getId() - 12]);
						}
					} else {
						jcInfo.getSaveMatchVec().remove(
								sfStr[buttonView.getId() - 12]);
						jcInfo.getCalMatchVec().remove(
								Integer.valueOf(keys[buttonView.getId() - 12]));
					}
				}

				// Recounts after each change so the summary follows every tap.
				getMatchSize();

			}
		}
	}

	/**
	 * Numeric code per button index; {0, 1} unless the type 39 branch replaced it.
	 */
	int keys[] = new int[] { 0, 1 };

}// end the class
