/*
 * Binds football match lists, grouped by integer position, into an ExpandableListView: groupMap
 * gives each group's header text and contentMap its JinCaiInfo matches. Each match row shows
 * teams, league and number, a collapsible panel of base figures fetched once through
 * CaipiaoService and cached on the match, and five toggle buttons, one per play type code in
 * JCZQ_HT. Tapping a toggle never changes it directly: the shared listener reverts the tap,
 * enforces the 15-match cap and the open-sale check, then hands the button to DhtBetDialogManager.
 * The checked look is rebuilt from each match's selections on the next bind, and getMatchSize
 * recounts selected matches into totalPrizeTv.
 */
package com.telsaren.lottery.adapter.zcbet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BafangyuceActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.serializable.BaseMatchInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.DialogUtil;

import java.util.HashMap;
import java.util.List;

public class ZcMatchHtBetAdapter extends BetMatchBaseAdapter {

	private static final String TAG = "ZcMatchHtBetAdapter";
	private ExpandableListView mListView;
	private LayoutInflater mInflater;
	/**
	 * Filled by getGroupView with the arrow image last bound for each group position.
	 */
	private HashMap<Integer, ImageView> mGroupIndicators = new HashMap<Integer, ImageView>();
	/**
	 * Group position maps to 0 when last drawn collapsed and 1 when expanded, written on every
	 * group bind.
	 */
	private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
	private Context mContext;
	private int playWayType;
	private int lotteryType;
	private HashMap<Integer, String> groupMap; // 组名
	private HashMap<Integer, List<JinCaiInfo>> contentMap; // 内容
	private TextView totalPrizeTv;

	private final int JCZQ_HT_SPF = 53;// 让球胜平负
	private final int JCZQ_HT_FSPF = 52;// 胜平负
	private final int JCZQ_HT_ZJQ = 54; // 总进球
	private final int JCZQ_HT_CBF = 55; // 猜比分
	private final int JCZQ_HT_BQC = 56;// 半全场
	/**
	 * Play type codes in button order; initAdapter gives toggle i the id JCZQ_HT[i], and
	 * getDHTButtonViewIndex maps those ids back to sale-flag indexes.
	 */
	private final int[] JCZQ_HT = { JCZQ_HT_SPF, JCZQ_HT_FSPF, JCZQ_HT_ZJQ, JCZQ_HT_CBF, JCZQ_HT_BQC };

	CaipiaoService caiPiaoService;

	private DhtBetDialogManager betDialogManager;// 对话框管理类

	public ZcMatchHtBetAdapter(Context context, ExpandableListView exListView,
			HashMap<Integer, List<JinCaiInfo>> mContentList, HashMap<Integer, String> mGroupList, int lotteryType,
			int playWayType,TextView totalPrizeTv) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mListView = exListView;
		this.playWayType = playWayType;
		this.lotteryType = lotteryType;
		this.groupMap = mGroupList;
		this.contentMap = mContentList;
		this.totalPrizeTv = totalPrizeTv;
		// Starts the selected-match label at 0 before any bind has counted selections.
		setMatchCountWithColor(mContext, 0,totalPrizeTv, R.string.match_size);
		// 设置二级列表样式自定义，不需要showIndicator方法
		mListView.setGroupIndicator(null);
		// 获取彩票服务实例
		caiPiaoService = ((LotteryApplication) mContext.getApplicationContext()).getCaipiaoService();

		// Built once per adapter and reused for every toggle tap that passes the checks in
		// betItemBtnCheckedListener.
		betDialogManager = new DhtBetDialogManager(mContext, ZcMatchHtBetAdapter.this);
	}

	/**
	 * 请求赛事的具体内容
	 */
	private class MyTransactionListener extends TransactionHandler {
		ChildViewHolder holder;
		JinCaiInfo jinCaiInfo;

		public MyTransactionListener(ChildViewHolder holder, JinCaiInfo jinCaiInfo) {
			this.holder = holder;
			this.jinCaiInfo = jinCaiInfo;
		}

		/**
		 * The reply is cached on the match first, so later binds can show it without another
		 * request. The holder written is the one captured at the tap, while it still shows this
		 * match.
		 */
		@Override
		public void handleMessage(int id, int resultCode, int serialNumber, Object transactionParams) {
			BaseMatchInfo baseMatchInfo = BaseMatchInfo.getBaseMatchInfo(transactionParams.toString());// 获取基本面具体信息
			jinCaiInfo.setBaseMatchInfo(baseMatchInfo);
			// The tag is rewritten on each bind, so a different match here means the row was
			// recycled; the cached figures then wait for this match's next bind.
			if (holder.ll_goto_livescore.getTag() != jinCaiInfo) {
				return;
			}
			// Slot order matches getChildView: ranks in 0-1, head-to-head in 2-4, odds in 5-7,
			// yapan values in 8-10.
			holder.mTv[0].setText(baseMatchInfo.hpm);
			holder.mTv[1].setText(baseMatchInfo.apm);
			holder.mTv[2].setText(baseMatchInfo.win + "胜");
			holder.mTv[3].setText(baseMatchInfo.draw + "平");
			holder.mTv[4].setText(baseMatchInfo.lose + "负");
			holder.mTv[5].setText(baseMatchInfo.s);
			holder.mTv[6].setText(baseMatchInfo.c);
			holder.mTv[7].setText(baseMatchInfo.m);
			holder.mTv[8].setText(baseMatchInfo.yapanAb);
			holder.mTv[9].setText(baseMatchInfo.yapanBet);
			holder.mTv[10].setText(baseMatchInfo.yapanBe);
		}

		/**
		 * Errors leave the panel blank and nothing cached, so the next expand of a still-uncached
		 * match requests again.
		 */
		@Override
		public void handleError(int what, int arg1, int arg2, Object obj) {

		}
	}

	/**
	 * 获取本地文字资源，国际化
	 * 
	 * @param resid
	 *            本地文字对应的id
	 */
	public String getStr(int resid) {
		return mContext.getString(resid);
	}

	/**
	 * 父元素个数
	 */
	@Override
	public int getGroupCount() {
		return groupMap.size();
	}

	/**
	 * 子元素个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// A group key with no list counts as empty rather than failing.
		if(contentMap.get(groupPosition)!= null){
			return contentMap.get(groupPosition).size();
		}else{
			return 0;
		}
	}

	/**
	 * 返回对应赛事
	 */
	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's match list, not its header text.
		return contentMap.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return contentMap.get(groupPosition).get(childPosition);
	}

	/** 赛次 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}

	/** 赛事 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * 展示赛事
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = new GroupViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.award_match_group_item, null);
			holder.matchDateText = (TextView) convertView.findViewById(R.id.award_match_group_date);
			holder.isExpandState = (ImageView) convertView.findViewById(R.id.award_match_group_state);
			holder.corner_mark = (ImageView) convertView.findViewById(R.id.corner_mark);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// Header text comes from groupMap through the base class's getGroupName2.
		holder.matchDateText.setText(getGroupName(groupMap.get(groupPosition), groupPosition));
		// lotteryType 12 hides the corner image; other types show the danguan or guoguan image
		// according to JinCaiInfo.isDanGuan.
		if (lotteryType != 12) {
			if (JinCaiInfo.isDanGuan(lotteryType, playWayType)) {
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.danguan_corner_mark);
			} else {
				holder.corner_mark.setVisibility(View.VISIBLE);
				holder.corner_mark.setImageResource(R.drawable.guoguan_corner_mark);
			}
		} else {
			holder.corner_mark.setVisibility(View.GONE);
		}
		// Records which arrow was drawn, so groupStatusMap and mGroupIndicators follow the list's
		// own expand state.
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
	 * Labels are indexed like JCZQ_HT, so label i sits on the button given play type JCZQ_HT[i].
	 */
	String[] strOff = { "让球\r\n胜平负", "胜平负", "总进球", "猜比分", "半全场" };
	String[] strOn = { "已选", "已选", "已选", "已选", "已选" };


	/***
	 * 展示具体赛事
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
			View convertView, ViewGroup parent) {
		// 当前竞彩信息
		final JinCaiInfo info;
		ChildViewHolder holder = new ChildViewHolder();
		View view;
		if (convertView == null) {
			// Views are looked up once per inflated row and kept in the holder stored as the
			// view's tag.
			view = mInflater.inflate(R.layout.bet_item_sports_dht, null);
			// 基本面相关
			holder.timeLayout = (LinearLayout) view.findViewById(R.id.match_name_time_layout);
			holder.infoLayout = (LinearLayout) view.findViewById(R.id.stub_info_panel);

			holder.ll_goto_livescore = (FrameLayout) view.findViewById(R.id.ll_goto_livescore);
			holder.hostTv = (TextView) view.findViewById(R.id.home_team_name);
			holder.guestTv = (TextView) view.findViewById(R.id.road_team_name);
			holder.nameTv = (TextView) view.findViewById(R.id.league_name);
			holder.timeTv = (TextView) view.findViewById(R.id.match_time);
			holder.marchNoTv = (TextView) view.findViewById(R.id.match_no);

			// 对阵指数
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

			holder.togBtn_dht[0] = (ToggleButton) view.findViewById(R.id.ht_rqSpf);
			holder.togBtn_dht[1] = (ToggleButton) view.findViewById(R.id.ht_frqSpf);
			holder.togBtn_dht[2] = (ToggleButton) view.findViewById(R.id.ht_bf);
			holder.togBtn_dht[3] = (ToggleButton) view.findViewById(R.id.ht_bqc);
			holder.togBtn_dht[4] = (ToggleButton) view.findViewById(R.id.ht_zjq);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChildViewHolder) convertView.getTag();
		}

		// 获取该场比赛信息
		info = contentMap.get(groupPosition).get(childPosition);
		// 已有基本面信息时直接显示
		if (info.getBaseMatchInfo() != null) {
			BaseMatchInfo baseMatchInfo = info.getBaseMatchInfo();// 获取基本面具体信息
			holder.mTv[0].setText(baseMatchInfo.hpm);
			holder.mTv[1].setText(baseMatchInfo.apm);
			holder.mTv[2].setText(baseMatchInfo.win + "胜");
			holder.mTv[3].setText(baseMatchInfo.draw + "平");
			holder.mTv[4].setText(baseMatchInfo.lose + "负");
			holder.mTv[5].setText(baseMatchInfo.s);
			holder.mTv[6].setText(baseMatchInfo.c);
			holder.mTv[7].setText(baseMatchInfo.m);
			holder.mTv[8].setText(baseMatchInfo.yapanAb);
			holder.mTv[9].setText(baseMatchInfo.yapanBet);
			holder.mTv[10].setText(baseMatchInfo.yapanBe);
		} else {
			// Cleared so a recycled row never shows the figures of the match it held before.
			for (TextView tv : holder.mTv)
				tv.setText("");
		}

		// Panel visibility is restored from the match, which the timeLayout click keeps in step.
		if (info.isExpend()) {
			holder.infoLayout.setVisibility(View.VISIBLE);
		} else {
			holder.infoLayout.setVisibility(View.GONE);
		}

		// 显示比赛基本信息
		holder.hostTv.setText(info.getHostName());
		holder.guestTv.setText(info.getGuestName());
		holder.timeTv.setText(info.getShortTime());

		String league = info.getGameName();
		// Names longer than four characters are cut, e.g. a six-character league shows only its
		// first four.
		if (league != null && league.length() > 4)
			league = league.substring(0, 4);
		holder.nameTv.setText(league);
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));
		holder.marchNoTv.setText(Constants.get3bitNumber(info.getLineId()));

		// Must run on every bind, since toggles are recycled with the row and their tag, labels,
		// id and checked state all belong to the previous match.
		initAdapter(holder, holder.togBtn_dht, info, JCZQ_HT);

		// This tag is read back both by the click below and by MyTransactionListener to tell
		// whether the row still shows this match.
		holder.ll_goto_livescore.setTag(info);
		holder.ll_goto_livescore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The match is read from the view's tag rather than captured, so a recycled row
				// opens the match it shows now.
				JinCaiInfo localInfo = (JinCaiInfo) v.getTag();
				// Opening needs the mid from the fetched base info; until that arrives only a wait
				// toast appears.
				if (localInfo.getBaseMatchInfo() != null && localInfo.getBaseMatchInfo().mid != null) {
					Intent intent = new Intent(mContext, BafangyuceActivity.class);
					// The extra is a three-element array: mid, host name, guest name.
					intent.putExtra("mid",
							new String[] { localInfo.getBaseMatchInfo().mid, localInfo.getHostName(), localInfo.getGuestName() });
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext, "参数获取中，请稍等！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// A final copy so the click below can reach this row's panel and hand the holder to the
		// request.
		final ChildViewHolder viewHolder = holder;
		// 展开关闭赛事基本面信息
		holder.timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewHolder.infoLayout.getVisibility() == View.VISIBLE) {
					viewHolder.infoLayout.setVisibility(View.GONE);
					// Expanded state is kept on the match so later binds restore the panel.
					info.setExpend(false);
				} else {
					viewHolder.infoLayout.setVisibility(View.VISIBLE);
					info.setExpend(true);

					// 本地已经获取数据
					if (info.getBaseMatchInfo() != null)
						return;

					// The match key is split on '-'; with two or more parts the second argument
					// drops the first two characters of part one and appends part two, e.g.
					// "123456-789" gives "3456789". A key with no '-' sends part one as both
					// arguments.
					String[] key = info.getMatchKey().split("-");
					String data = key[0];
					if (key.length > 1) {
						data = key[0].substring(2) + key[1];
					}

					// The listener captures this holder and match; its reply caches the figures
					// even if the row has since been recycled.
					caiPiaoService.doGetBaseMatchInfo(new MyTransactionListener(viewHolder, info),
							6, key[0], data);
				}
			}
		});

		return view;
	}

	/** 子选项都不可点击 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows handle taps through their own views, so child selection is never used.
		return false;
	}

	/**
	 * 处理组信息中赛事和期号
	 * 
	 * @param value
	 *            期号/联赛名称
	 */
	@Override
	public SpannableStringBuilder getGroupName(String value, int groupPosition) {
		return getGroupName2(value, groupPosition, mContext);
	}

	/**
	 * 弹框提示没有开售的玩法
	 */
	private void showNoOpen(String message) {
		// Empty listener: the dialog only informs, showing the play name followed by a fixed
		// not-on-sale suffix.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		};
		DialogUtil.createDialog(mContext, mContext.getString(R.string.warm_warning),
				message + "玩法官方暂未开售", mContext.getString(R.string.know), listener);
	}

	private class ChildViewHolder {
		LinearLayout timeLayout, infoLayout;
		FrameLayout ll_goto_livescore;
		TextView hostTv, guestTv, timeTv, nameTv, marchNoTv;
		/**
		 * Five toggles, one per entry of JCZQ_HT, strOff and strOn.
		 */
		ToggleButton[] togBtn_dht = new ToggleButton[5];

		/**
		 * Eleven base-figure slots, filled in the same order by getChildView and
		 * MyTransactionListener.
		 */
		TextView[] mTv = new TextView[11];

	}

	private class GroupViewHolder {
		TextView matchDateText;
		/** 展开状态 */
		ImageView isExpandState;
		public ImageView corner_mark;
	}

	/**
	 * 为按钮绑定监听器
	 */
	public CompoundButton.OnCheckedChangeListener betItemBtnCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Locks on the listener itself; every toggle of every row shares this one instance.
			synchronized (betItemBtnCheckedListener) {
				buttonView.setOnCheckedChangeListener(null);
				// The tap is undone with the listener detached so the revert does not call back
				// in; the checked look changes only when initAdapter rebinds from the match's
				// selections.
				buttonView.setChecked(!isChecked);

				buttonView.setOnCheckedChangeListener(this);

				// 选择的比赛场次是否超过15场
				if (isChecked && !((JinCaiInfo) buttonView.getTag()).isHasSelected()
						&& getMatchSize() >= 15) {
					// Only a tap that would add a new match is blocked: with 15 matches selected,
					// a toggle on a 16th match toasts, while a toggle on one of the 15 passes.
					Toast.makeText(mContext, "选择的比赛不能超过15场", Toast.LENGTH_SHORT).show();
					return;
				}
				JinCaiInfo ji = (JinCaiInfo) buttonView.getTag();
				// 该比赛是否开售
				boolean isOpen = CPBTools.isOpen(ji.getOpenFlag(),
						getDHTButtonViewIndex(buttonView.getId()), BetItem.isDanGuanType(playWayType));
				// Sale is checked per play type through getDHTButtonViewIndex and whether
				// playWayType is a danguan type; a closed play type is named, looked up from
				// BetItem by the button id, in showNoOpen.
				if (!isOpen) {
					showNoOpen(BetItem.getPlayWayNameByType(50)[BetItem
							.getLocationByPlayType(buttonView.getId(),
									BetItem.getPlayWayIdByType(50))]);
					return;
				}
				// Checks passed, the selection dialog opens for this play type's button.
				betDialogManager.showDialog((ToggleButton) buttonView);

			}

		}

	};

	/**
	 * 初始化界面及设置监听
	 * 
	 * @param info
	 *            赛事信息
	 * @param playTypes
	 *            玩法类型
	 */
	private void initAdapter(ChildViewHolder holder, ToggleButton[] toggleBtn, JinCaiInfo info, int[] playTypes) {
		// Set when any play type of this match already has selections.
		boolean isCheck = false;
		// 设置自定义参数
		for (int i = 0; i < toggleBtn.length; i++) {
			// The tag carries the match to betItemBtnCheckedListener.
			toggleBtn[i].setTag(info);
			toggleBtn[i].setTextOff(strOff[i]);
			toggleBtn[i].setTextOn(strOn[i]);

			// 先置空
			toggleBtn[i].setOnCheckedChangeListener(null);
			int playType = playTypes[i];
			// The listener was detached just before, so setting the checked state here does not
			// open the bet dialog.
			if (info.getPlayBetItemInfoByPlayType(playType).getSelBtnBetItemSize() > 0) {
				toggleBtn[i].setChecked(true);
				isCheck = true;
			} else {
				toggleBtn[i].setChecked(false);
			}

			// 设置监听器监听开售
			toggleBtn[i].setOnCheckedChangeListener(betItemBtnCheckedListener);
			// The id becomes the play type code, which the listener turns into a sale-flag index
			// and a name lookup.
			toggleBtn[i].setId(playType);

		}

		// initCount belongs to the base class and grows once per bind of a match with any
		// selection.
		if (isCheck)
			initCount++;
		// Called for its side effect of refreshing totalPrizeTv.
		getMatchSize();
	}

	/**
	 * 获取彩票选择的场次
	 */
	@Override
	public int getMatchSize() {
		int size = 0;
		// Walks keys 0 to size-1, so each of those keys must map to a list.
		for (int i = 0; i < contentMap.size(); i++) {
			List<JinCaiInfo> jc = contentMap.get(i);
			for (int j = 0; j < jc.size(); j++) {
				// A match counts once however many play types carry selections.
				if (jc.get(j).isHasSelected()) {
					size++;
				}
			}
		}

		setMatchCountWithColor(mContext, size,totalPrizeTv,R.string.match_size);

		return size;
	}

	// 返回不同玩法按钮的下标
	private int getDHTButtonViewIndex(int buttonId) {
		// Maps a play type id to its sale-flag index: 54 gives 1, 55 gives 2, 56 gives 3, 52 gives
		// 5; 53 and any other id fall to 0.
		int index = 0;
		switch (buttonId) {
		case JCZQ_HT_ZJQ:
			index = 1;
			break; // 总进球下标1
		case JCZQ_HT_CBF:
			index = 2;
			break; // 猜比分下标2
		case JCZQ_HT_BQC:
			index = 3;
			break; // 半全场下标3
		case JCZQ_HT_FSPF:
			index = 5;
			break; // 胜平负下标5
		}
		return index;
	}
}
