/*
 * Feeds an ExpandableListView of basketball matches grouped by day. contentMap holds each group's
 * JinCaiInfo matches and groupMap holds the group titles, both keyed by group index from 0. Each
 * match row has five toggle buttons whose ids are set to play types 14 to 18. Their checked state
 * mirrors the selections stored in the match, and tapping one opens a JclqDhtBetDialogManager
 * dialog instead of toggling it. Tapping the time area expands an info panel, which is filled by
 * TransactionListenerJCLQ from a cached or freshly requested JSON response. Every bind and every
 * tap recounts the matches that have selections and writes that count, styled, into totalPrizeTv.
 */
package com.soldaro.pay.adapter.jclqbet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PixelUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.adapter.zcbet.BetMatchBaseAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JclqMatchHtBetAdapter extends BetMatchBaseAdapter {
	private static final String TAG = "JclqMatchHtBetAdapter";
	/**
	 * Both maps are keyed by group position and refreshed in getGroupView. groupStatusMap stores 0
	 * for collapsed and 1 for expanded.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	private ExpandableListView mListView;
	private LayoutInflater mInflater;
	private Context mContext;
	private HashMap<Integer, List<JinCaiInfo>> contentMap;// 场次内容
	private HashMap<Integer, String> groupMap;// 周几xx月月 中文
	private TextView totalPrizeTv;
	CaipiaoService caiPiaoService;

	/**
	 * Built with this adapter, so the dialog can work back against the adapter's matches.
	 */
	private JclqDhtBetDialogManager betDialogManager;
	
	// play types of the five toggle buttons
	private final int[] JCLQ_HT = {14, 15, 16, 17, 18};

	public String getStr(int resId) {
		return mContext.getString(resId);
	}

	/**
	 * The count text starts at zero before any row is bound. The application context must be a
	 * LotteryApplication for the service lookup to succeed.
	 */
	public JclqMatchHtBetAdapter(Context mContext, ExpandableListView listview,
			HashMap<Integer, List<JinCaiInfo>> contentMap,
			HashMap<Integer, String> groupMap, int dgSchemeId,
			int singleFlag, TextView totalPrizeTv) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);// 布局加载
		this.mListView = listview;// 赛事列表
		this.groupMap = groupMap;// 分组赛事
		this.contentMap = contentMap;// 赛事
		this.totalPrizeTv = totalPrizeTv;
		setMatchCountWithColor(0);
		// The default indicator is removed because getGroupView draws its own arrow image.
		this.mListView.setGroupIndicator(null);// 自定义指示器
		caiPiaoService = ((LotteryApplication) mContext
				.getApplicationContext()).getCaipiaoService();
		betDialogManager = new JclqDhtBetDialogManager(mContext,this);
	}
	

	@Override
	public int getGroupCount() {
		return groupMap.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (contentMap.get(groupPosition) != null) {
			return contentMap.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {

		// Returns the group's list of matches, not its title.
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
		// Ids are plain positions, so they are not stable across data changes.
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
					.findViewById(com.telsaren.lottery.R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.award_match_group_state);
			holder.corner_mark = (ImageView) convertView
					.findViewById(com.telsaren.lottery.R.id.corner_mark);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.corner_mark.setVisibility(View.VISIBLE);
		holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
		holder.matchDateText.setText(getGroupName(
				groupMap.get(groupPosition), groupPosition));

		// The arrow image and groupStatusMap are both updated from the list view's current
		// expanded state for this group.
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

	private class GroupViewHolder {
		ImageView isExpandState;
		TextView matchDateText;
		public ImageView corner_mark;

	}

	public CompoundButton.OnCheckedChangeListener betItemBtnCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView,
				boolean isChecked) {
			// The lock is this listener object, because the code runs inside the anonymous class.
			synchronized (this) {
				// revert the toggle; the dialog decides the real selection
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				buttonView.setOnCheckedChangeListener(this);
				// The 15-match limit applies only to matches that have no selection yet. With 15
				// matches selected, a button on a new match is refused, while one of those 15 can
				// still be edited. The toggle has already been reverted above, so a refused tap
				// leaves nothing checked.
				if (isChecked && getMatchSize() >= 15
						&& !((JinCaiInfo) buttonView.getTag()).isHasSelectedJCLQ()) {
					Toast.makeText(mContext, "选择的比赛不能超过15场",
							Toast.LENGTH_SHORT).show();
					return;
				}

				JinCaiInfo cloneJinCaiInfo = (JinCaiInfo) buttonView.getTag();
				// Button ids are play types 14 to 18, so subtracting 14 gives an index from 0 to
				// 4. For example, id 16 checks position 2 of the match's open flag.
				if (CPBTools.isBasketBallOpen(cloneJinCaiInfo.getOpenFlag(), buttonView.getId()-14)) {
					betDialogManager.showDialog((ToggleButton) buttonView, cloneJinCaiInfo);
				} else {
					// When the play type is closed, its display name is looked up among the
					// play-way names for type 13, at the position of this button's play type.
					showNoOpen(BetItem.getPlayWayNameByType(13)[BetItem
							.getLocationByPlayType(buttonView.getId(),
									BetItem.getPlayWayIdByType(13))]);
				}
			}

		}
	};

	/**
	 * Shows a warning whose message is the play-way name with a not-on-sale note added. Its button
	 * listener has an empty body.
	 */
	private void showNoOpen(String string) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};

		DialogUtil.createDialog(mContext, mContext.getString(R.string.warm_warning),
				string + "玩法官方暂未开售",
				mContext.getString(R.string.know), listener);
	}

	private class ChildViewHolder {
		TextView hostTv, guestTv, nameTv, timeTv, marchNoTv;
		ImageView img_enter;
		LinearLayout timeLayout;
		LinearLayout infoLayout_jclq;
		/**
		 * getChildView fills only indexes 0 to 6. The other slots stay null, which is why the
		 * clearing loop in getChildView checks for null.
		 */
		TextView[] mTvJCLQ = new TextView[11];
		ToggleButton[] togBtn_dht = new ToggleButton[5];
		FrameLayout ll_goto_livescore_jclq;
	}

	/**
	 * Indexed in step with JCLQ_HT: strOff holds each button's label when unchecked, and strOn
	 * holds the shared "selected" label.
	 */
	String[] strOff = {"胜负","让分胜负","胜分差","大小分","展开全部"};
	String[] strOn = {"已选","已选","已选","已选","已选"};

	/**
	 * Restores all five buttons of a row from the match's stored selections. Each button is tagged
	 * with the match and given its play type as its view id, so the checked listener can find
	 * both.
	 */
	private void initAdapter(final ChildViewHolder childViewHolder,
			ToggleButton[] togBtn_dht, JinCaiInfo info,
			int[] mPlayTypeValue) {

		boolean allColorOn = false;

		for (int i = 0; i < togBtn_dht.length; i++) {
			togBtn_dht[i].setTag(info);
			togBtn_dht[i].setTextOff(strOff[i]);
			togBtn_dht[i].setTextOn(strOn[i]);

			// The listener is removed first so that setChecked during binding does not open a
			// dialog.
			togBtn_dht[i].setOnCheckedChangeListener(null);

			int playType = mPlayTypeValue[i];

			JclqPlayWayBetItemInfo jclqPlayWayBetItemInfo = info
					.getJclqBetItemInfoByPlayType(playType);

			if (jclqPlayWayBetItemInfo != null
					&& jclqPlayWayBetItemInfo.getSelBtnBetItemSize() > 0 && i < mPlayTypeValue.length - 1) {
				togBtn_dht[i].setChecked(true);
				allColorOn = true;
			} else {
				togBtn_dht[i].setChecked(false);
			}

			togBtn_dht[i].setOnCheckedChangeListener(betItemBtnCheckedListener);
			togBtn_dht[i].setId(playType);

		}

		// Raises the inherited initCount once per bound row that shows at least one selection.
		if (allColorOn) {
			initCount++;
		}
		// Called for its side effect of refreshing the count text.
		getMatchSize();
	}

	/**
	 * 获得已选比赛的场数
	 */
	@Override
	public int getMatchSize() {
		// Walks contentMap indexes from 0 upward and calls get on every list, so a missing index
		// or a null list would throw here.
		int count = 0;
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> list = contentMap.get(i);

			for (int j = 0; j < list.size(); j++) {
				JinCaiInfo jinCaiInfo = list.get(j);
				if (jinCaiInfo.isHasSelectedJCLQ()) {
					count++;
				}
			}
		}
		setMatchCountWithColor(count);
		return count;
	}

	private void setMatchCountWithColor(int count) {
		String s = String.format(mContext.getString(R.string.match_size), count);
		SpannableStringBuilder builder = new SpannableStringBuilder(s);
		// The colour, bold and size spans all cover the range from offset 18 to four characters
		// before the end of the formatted match_size text. That text must be long enough for this
		// range to be valid.
		builder.setSpan(new ForegroundColorSpan(0xFFFF8000), 18, s.length() - 4,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new StyleSpan(Typeface.BOLD), 18, s.length() - 4,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		builder.setSpan(new AbsoluteSizeSpan(PixelUtil.dip2px(mContext, 12)),
				18, s.length() - 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		totalPrizeTv.setText(builder);
	}

	@Override
	public SpannableStringBuilder getGroupName(String groupName, int groupPosition) {
		return getGroupName2(groupName, groupPosition, mContext);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder h = new ChildViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.bet_item_sports_dht, null);
			h.hostTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.home_team_name);
			h.guestTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.road_team_name);
			h.nameTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.league_name);
			h.timeTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_time);
			h.marchNoTv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_no);
			h.img_enter = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.img_enter);

			h.togBtn_dht[0] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.ht_rqSpf);
			h.togBtn_dht[1] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.ht_frqSpf);
			h.togBtn_dht[2] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.ht_bf);
			h.togBtn_dht[3] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.ht_bqc);
			h.togBtn_dht[4] = (ToggleButton) convertView.findViewById(com.telsaren.lottery.R.id.ht_zjq);

			h.timeLayout = (LinearLayout) convertView.findViewById(com.telsaren.lottery.R.id.match_name_time_layout);

			h.infoLayout_jclq = (LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.stub_info_panel_jclq);

			h.mTvJCLQ[0] = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_visit_rank_jclq);
			h.mTvJCLQ[1] = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_host_rank_jclq);
			h.mTvJCLQ[2] = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_battle);
			h.mTvJCLQ[3] = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_visit__zhanji);
			h.mTvJCLQ[4] = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_host_zhanji);
			h.mTvJCLQ[5] = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_visit_peilu);
			h.mTvJCLQ[6] = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.tv_host_peilu);

			h.ll_goto_livescore_jclq = (FrameLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.ll_goto_livescore_jclq);

			convertView.setTag(h);
		} else {
			h = (ChildViewHolder) convertView.getTag();
		}

		// The match is looked up fresh on each bind, because the row view may be recycled from
		// another match.
		final JinCaiInfo info = contentMap.get(groupPosition).get(childPosition);

		final ChildViewHolder s = h;
		// The panel follows this match: its expanded state, and its stored info or none. The tag
		// tells a late response which match the row shows.
		h.infoLayout_jclq.setVisibility(info.isExpend() ? View.VISIBLE : View.GONE);
		h.infoLayout_jclq.setTag(info);
		// Clearing the info text and the live-score click keeps the previous match's data out of a
		// recycled row before this match's cached response, if any, is applied.
		for (TextView tv : h.mTvJCLQ) {
			if (tv != null) tv.setText("");
		}
		h.ll_goto_livescore_jclq.setOnClickListener(null);
		if (!TextUtils.isEmpty(info.getMatchInfoJCLQ())) {
			// A cached response is rendered at once, synchronously, by calling the handler
			// directly.
			new TransactionListenerJCLQ(h, info).handleMessage(0, 0, 0, info.getMatchInfoJCLQ());
		}
		h.timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel's visibility and the match's expanded flag are toggled together, so a
				// later bind restores the same state.
				if (s.infoLayout_jclq.getVisibility() == View.VISIBLE) {
					s.infoLayout_jclq.setVisibility(View.GONE);
					info.setExpend(false);
				} else {
					s.infoLayout_jclq.setVisibility(View.VISIBLE);
					info.setExpend(true);
					// If a response is already cached, it was rendered during binding, so no
					// request is needed.
					if (!TextUtils.isEmpty(info.getMatchInfoJCLQ()))
						return;
					HashMap<String, String> paramMap = new HashMap<String, String>();
					paramMap.put("matchKey", info.getMatchKey());

					// The handler gets the holder and the match. If the row shows another match by
					// the time the response arrives, the handler only caches the response.
					caiPiaoService.getUrlData(new TransactionListenerJCLQ(s,
							info), 100, "/info/jclq/jclq.jsp?", paramMap);
				}

			}
		});

		h.hostTv.setText(info.getGuestName());
		h.guestTv.setText(info.getHostName());
		h.timeTv.setText(info.getShortTime());

		String labelStr = info.getGameName();
		// Game names longer than four characters are cut to the first four; a null name is passed
		// through unchanged.
		if (labelStr != null && labelStr.length() > 4) {
			labelStr = labelStr.substring(0, 4);
		}

		h.nameTv.setText(labelStr);
		h.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
		
		// JCLQ_HT supplies play types 14 to 18 in the same order as the holder's buttons.
		initAdapter(h, h.togBtn_dht, info,JCLQ_HT);

		return convertView;
	}

	/**
	 * Used in two ways: as the network callback for the panel request, and called directly with a
	 * cached string during binding.
	 */
	public class TransactionListenerJCLQ extends TransactionHandler {
		ChildViewHolder holder;
		JinCaiInfo jinCaiInfo;

		public TransactionListenerJCLQ(ChildViewHolder h, JinCaiInfo info) {
			super();
			this.holder = h;
			this.jinCaiInfo = info;
		}

		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {

		}

		@Override
		public void handleMessage(int what, int arg1, int arg2, Object obj) {
			try {
				// The raw response is stored only after it has been parsed, so a response that
				// fails to parse is requested again later. A row that shows another match by now is
				// left alone, and the response is kept for this match's next bind.
				if (holder.infoLayout_jclq.getTag() != jinCaiInfo) {
					jinCaiInfo.setMatchInfoJCLQ(obj.toString());
					return;
				}
				JSONObject jsonObject = new JSONObject(obj.toString());
				String rank = jsonObject.get("rank").toString();
				// Each of rank, recent and euro holds two values split by "|". For example, rank
				// "3|7" puts "3" in slot 0 and "7" in slot 1.
				String[] rankInfo = rank.split("\\|");
				holder.mTvJCLQ[0].setText(rankInfo[0]);
				holder.mTvJCLQ[1].setText(rankInfo[1]);
				String history = jsonObject.get("history").toString();
				holder.mTvJCLQ[2].setText(history);
				String recent = jsonObject.get("recent").toString();
				String[] recentVisitHostZhanJi = recent.split("\\|");
				holder.mTvJCLQ[3].setText(recentVisitHostZhanJi[0]);
				holder.mTvJCLQ[4].setText(recentVisitHostZhanJi[1]);
				String euro = jsonObject.get("euro").toString();

				String[] visitHostPeiLv = euro.split("\\|");
				holder.mTvJCLQ[5].setText(visitHostPeiLv[0]);
				holder.mTvJCLQ[6].setText(visitHostPeiLv[1]);

				// mid comes from the response, and the other extras come from the match itself.
				final String mid = jsonObject.get("mid").toString();
				final String expect = jinCaiInfo.getPeriodNumber();
				final String xid = jinCaiInfo.getLineId() + "";
				final String matchKey = jinCaiInfo.getMatchKey() + "";
				
				holder.ll_goto_livescore_jclq.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty mid shows a please-wait toast and does not open the detail
						// screen.
						if (TextUtils.isEmpty(mid)) {
							Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(mContext,
								BaFangBasketballInfoActivity.class);
						intent.putExtra("mid", mid);
						intent.putExtra("xid", xid);
						intent.putExtra("expect", expect);
						intent.putExtra("lottid", "1");
						intent.putExtra("matchKey", matchKey);
						intent.putExtra("default_select_tab", "分析");
						mContext.startActivity(intent);
						
						
					}
				});
				jinCaiInfo.setMatchInfoJCLQ(obj.toString());

			} catch (JSONException e) {
				// Resetting the cache to an empty string lets the next expand of this match
				// request the data again.
				jinCaiInfo.setMatchInfoJCLQ("");
				e.printStackTrace();
			}

		}

	}

}
