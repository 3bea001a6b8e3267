/*
 * Turns a list of JinCaiInfo matches into the rows of ZCBetOkActivity's bet confirmation list,
 * picking each row's layout from the lottery and play-way codes read from the launching Intent.
 * getView inflates a row once, caches its views in a BetNumberHolder, and fills in the match
 * number and shortened team names. It then hands off to initAdapter for two- or three-button rows,
 * to initAdapterHt for play way 51, or else writes the saved picks as plain text. Both init
 * methods put labels and odds on toggle buttons and restore checked state from the match's saved
 * picks through initTogBtn. They also tag each button with its match and a numeric id, and set
 * this adapter as the change listener.
 */
package com.soldaro.pay.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.ZCBetOkActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Also serves as the OnCheckedChangeListener for every toggle it binds, so one listener gets all
 * the buttons and tells them apart by view id and tag.
 */
public class ZcBetOkAdapter extends BaseAdapter implements
		CompoundButton.OnCheckedChangeListener  {
	
	/**
	 * Host activity; used both as the inflater context and as the source of the Intent extras read
	 * in the constructor.
	 */
	ZCBetOkActivity zCBetOkActivity;
	/**
	 * Backing list, read by position but never changed here; getCount and getItem depend on it
	 * being non-null.
	 */
	List<JinCaiInfo> mList;
	/**
	 * Labels shown in place of sfStr for play way 17; selection matching still uses sfStr.
	 */
	private String[] strJclqDxf = new String[] { "大", "小" };
	private String[] sfStr = { "主负", "主胜" };// 篮球让分胜负
	private String[] dcsfStr = { "主胜", "主负" };// 单场让分胜负的显示顺序是主胜；主负；
	private String[] spfStr = new String[]{"胜","平","负"};
	/**
	 * View ids given to the three-option buttons, so the listener can tell which option changed.
	 */
	private final int JCZQ_SPF_S = 1, JCZQ_SPF_P = 2, JCZQ_SPF_F = 3;
	private final int[] JCZQ_SPF = new int[] { JCZQ_SPF_S, JCZQ_SPF_P,
			JCZQ_SPF_F };
	/**
	 * View ids for the two-option buttons; kept apart from 1-3 and from DAN_INDEX.
	 */
	private final int JCLQ_SPF_S = 4, JCLQ_SPF_F = 5;
	private final int[] JCLQ_SF = new int[] { JCLQ_SPF_S, JCLQ_SPF_F };
	/**
	 * Both codes are fixed for the life of the adapter, which is why layout choice and visibility
	 * are settled only when a row is first inflated.
	 */
	int lotteryType;
	int playWayType;
	
	/**
	 * Passed as the match keys for play way 51; initTogBtn only reads the first six entries, one
	 * per button in togBtns_ht.
	 */
	private String [] htStr = new String[]{"0","1","2","3","4","5","6","7+"};

	public ZcBetOkAdapter(ZCBetOkActivity cBetOkActivity,
			List<JinCaiInfo> mlist) {
		super();
		this.mList = mlist;
		this.zCBetOkActivity = cBetOkActivity;
		// Missing extras default to -1, which falls through to the default bet_ok_sports layout.
		this.lotteryType = cBetOkActivity.getIntent().getIntExtra("lottery_type", -1);
		this.playWayType = cBetOkActivity.getIntent().getIntExtra("playway_type", -1);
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
	public View getView(int position, View contentView, ViewGroup parent) {
		// The inflated or recycled view that is returned; the parameter name and this local are
		// swapped against the usual convertView naming.
		View convertView = null;
		BetNumberHolder betNumberHolder;
		// A new row is built only when there is no recycled view; the holder is stored as the
		// view's tag and read back on reuse.
		if (contentView == null) {
			betNumberHolder = new BetNumberHolder();
			switch (lotteryType) {
			case 12:
			case 50:// 竞彩足球
				switch (playWayType) {
				case 13:
				case 52:
				case 53:// 胜平负
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports_spf,
							parent, false);
					break;
				case 51: // 半全场
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports_ht,
							parent, false);
					break;
				default:
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports,
							parent, false);
					break;
				}
				break;
			// Codes 14 and 17 share the rangfen view with 15; 14 hides it because there is no
			// handicap to show.
			case 13:// 竞彩篮球
				switch (playWayType) {
				case 15: // 让分胜负
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports_lqsf,
							parent, false);
					betNumberHolder.tvRangfen = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					break;
				case 14:// 胜负
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports_lqsf,
							parent, false);
					betNumberHolder.tvRangfen = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					betNumberHolder.tvRangfen.setVisibility(View.GONE);
					break;
				case 17:// 大小分
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity)
							.inflate(R.layout.bet_ok_sports_lqdxf,
									parent, false);
					betNumberHolder.tvRangfen = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					break;
				default:
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports,
							parent, false);
					break;
				}
				break;
				// Despite the indentation, this case belongs to the outer lotteryType switch, not
				// the nested playWayType one.
				case 29:// 单场
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports_lqsf,
							parent, false);
					betNumberHolder.tvRangfen = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_rangfen);
					betNumberHolder.tvRangfen.setVisibility(View.GONE);
					break;
				default:
					convertView = (LinearLayout) LayoutInflater.from(
							zCBetOkActivity).inflate(R.layout.bet_ok_sports,
							parent, false);
					break;
			}

			betNumberHolder.marchNoTv = ((TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.match_no));// 场次
			betNumberHolder.hostTv = ((TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.home_team_name));// 主队
			betNumberHolder.vsTv = ((TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.concede_point));// vs让分
			betNumberHolder.guestTv = ((TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.road_team_name));// 客队
			betNumberHolder.numTv = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.numbers);// 号码
			betNumberHolder.spf_layout = ((LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.spf_layout));// 胜平负
			betNumberHolder.sf_layout = ((LinearLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.sf_layout));// 胜负
			betNumberHolder.other_layout = ((RelativeLayout) convertView
					.findViewById(com.telsaren.lottery.R.id.other_layout));// 其他
			// These lookups may return null when the inflated layout lacks an id; later code only
			// touches the arrays that the matching binding branch uses.
			betNumberHolder.togBtns_spf[0] = ((ToggleButton) convertView
					.findViewById(qiu.niorgai.R.id.left));
			betNumberHolder.togBtns_spf[1] = ((ToggleButton) convertView
					.findViewById(qiu.niorgai.R.id.middle));
			betNumberHolder.togBtns_spf[2] = ((ToggleButton) convertView
					.findViewById(qiu.niorgai.R.id.right));
			betNumberHolder.togBtns_sf[0] = ((ToggleButton) convertView
					.findViewById(com.telsaren.lottery.R.id.left_sf));
			betNumberHolder.togBtns_sf[1] = ((ToggleButton) convertView
					.findViewById(com.telsaren.lottery.R.id.right_sf));
			betNumberHolder.danTogBtn = ((ToggleButton) convertView
					.findViewById(com.telsaren.lottery.R.id.dan));
			// Same test as the binding branch further down. The two must stay in step, or a row
			// gets buttons it never shows or shows buttons it never fills.
			if( (lotteryType == 50 && (playWayType == 53 || playWayType == 52)) ||
					(lotteryType == 12 && playWayType == 13) )
			{
				betNumberHolder.spf_layout.setVisibility(View.VISIBLE);
				betNumberHolder.other_layout.setVisibility(View.GONE);
				betNumberHolder.sf_layout.setVisibility(View.GONE);
			}else if( (lotteryType != 13 || playWayType == 16 || playWayType == 18)
					&& lotteryType != 29 )
			{
				// Play way 51 keeps its inflated layout as is and only collects the six option
				// buttons and the two text views that mark each half as not on sale.
				if(playWayType == 51)
				{
					betNumberHolder.togBtns_ht[0] = ((ToggleButton) convertView
							.findViewById(com.telsaren.lottery.R.id.tb_ht_0));
					betNumberHolder.togBtns_ht[1] = ((ToggleButton) convertView
							.findViewById(com.telsaren.lottery.R.id.tb_ht_1));
					betNumberHolder.togBtns_ht[2] = ((ToggleButton) convertView
							.findViewById(com.telsaren.lottery.R.id.tb_ht_2));
					betNumberHolder.togBtns_ht[3] = ((ToggleButton) convertView
							.findViewById(com.telsaren.lottery.R.id.tb_ht_3));
					betNumberHolder.togBtns_ht[4] = ((ToggleButton) convertView
							.findViewById(com.telsaren.lottery.R.id.tb_ht_4));
					betNumberHolder.togBtns_ht[5] = ((ToggleButton) convertView
							.findViewById(com.telsaren.lottery.R.id.tb_ht_5));
					betNumberHolder.tvHtRangqiushu = ((TextView) convertView
							.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu));
					betNumberHolder.tv_ht_weikaishou[0] = ((TextView) convertView
							.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0));
					betNumberHolder.tv_ht_weikaishou[1] = ((TextView) convertView
							.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1));
				}else
				{
					betNumberHolder.spf_layout.setVisibility(View.GONE);
					betNumberHolder.other_layout.setVisibility(View.VISIBLE);
					betNumberHolder.sf_layout.setVisibility(View.GONE);
				}
			}
			
			convertView.setTag(betNumberHolder);
		} else {
			convertView = contentView;
			betNumberHolder = (BetNumberHolder) contentView.getTag();
		}
		JinCaiInfo jinCaiInfo = mList.get(position);
		String len = jinCaiInfo.getMatchKey();

		String str;
		// For these three codes the shown number is the last three characters of the match key,
		// e.g. key "X12007" shows "007". Other codes parse the key as an integer and pass key+1 to
		// get3bitNumber, so key "4" passes 5.
		if (lotteryType == 13 || lotteryType == 29 || lotteryType == 50) {
			str = len.substring(len.length() - 3, len.length());
		} else {
			str = Constants
					.get3bitNumber(Integer.parseInt(len) + 1);
		}
		betNumberHolder.marchNoTv.setText(str);
		String hostTeam = jinCaiInfo.getHostName();
		if (hostTeam != null) {
			// Names longer than four characters are cut to the first four, e.g. a six-character
			// name keeps its first four; null is passed to setText unchanged.
			if (hostTeam.length() > 4) {
				hostTeam = hostTeam.substring(0, 4);
			}
		}
		betNumberHolder.hostTv.setText(hostTeam);
		String guestTeam = jinCaiInfo.getGuestName();
		if (guestTeam != null) {
			if (guestTeam.length() > 4) {
				guestTeam = guestTeam.substring(0, 4);
			}
		}
		betNumberHolder.guestTv.setText(guestTeam);
		// Branch order matters. The three-option test comes first, then code 29, then code 13
		// without 16/18, then play way 51 for codes other than 13. Everything else falls through
		// to the plain-text list.
		if( (lotteryType == 50 && (playWayType == 53 || playWayType == 52)) ||
				(lotteryType == 12 && playWayType == 13) )
		{
			initAdapter(betNumberHolder, betNumberHolder.togBtns_spf, jinCaiInfo,
					spfStr, JCZQ_SPF);
		}else if(lotteryType == 29)
		{
			initAdapter(betNumberHolder, betNumberHolder.togBtns_sf, jinCaiInfo,
					dcsfStr, JCLQ_SF);
		}else if(lotteryType == 13 && playWayType != 16 && playWayType != 18)
		{
			initAdapter(betNumberHolder, betNumberHolder.togBtns_sf, jinCaiInfo,
					sfStr, JCLQ_SF);
		}else if(lotteryType != 13 && playWayType == 51)
		{
			initAdapterHt(betNumberHolder, betNumberHolder.togBtns_ht, jinCaiInfo,
					htStr, JCZQ_SPF);
		}else
		{
			// Saved picks are sorted in natural String order and joined with two spaces (three for
			// play way 54), leaving a trailing separator. For example {"3","1"} gives "1  3  ". A
			// null vector leaves the text empty.
			Vector<String> sumVec = jinCaiInfo.getSaveMatchVec();
			StringBuffer allStr = new StringBuffer();
			if (null != sumVec) {
				Object[] strArr = sumVec.toArray();
				Arrays.sort(strArr);
				int len1 = strArr.length;
				String temp = "  ";
				if (playWayType == 54) {
					temp = "   ";
				}
				for (int i = 0; i < len1; i++) {
					allStr.append(strArr[i]);
					allStr.append(temp);
				}
			}
			betNumberHolder.numTv.setText(allStr.toString());
		}

		if (jinCaiInfo.getDanVisible() == true) {
			betNumberHolder.danTogBtn.setVisibility(View.VISIBLE);
		} else {
			betNumberHolder.danTogBtn.setVisibility(View.GONE);
		}
		// The listener is removed before setChecked so that restoring a recycled row's state does
		// not fire onCheckedChanged for the previous match.
		betNumberHolder.danTogBtn.setOnCheckedChangeListener(null);
		betNumberHolder.danTogBtn.setChecked(Boolean.valueOf(jinCaiInfo
				.getDan()));
		// Id 6 keeps the dan button apart from option ids 1-5 and 100-105 inside the shared
		// listener.
		betNumberHolder.danTogBtn.setId(DAN_INDEX);
		betNumberHolder.danTogBtn.setTag(jinCaiInfo);
		betNumberHolder.danTogBtn
				.setOnCheckedChangeListener(this);
		Constants.setToggleBtnShadow(betNumberHolder.danTogBtn);

		return convertView;
	}

	/**
	 * View id for the dan toggle; see the id ranges in JCZQ_SPF, JCLQ_SF and JCZQ_HT_0.
	 */
	private final int DAN_INDEX = 6;
	/**
	 * Base id for play way 51 buttons, which get 100 through 105 by index.
	 */
	private final int JCZQ_HT_0 = 100;

	/**
	 * strs is what saved picks are matched against and jclq gives each button's view id. Both, and
	 * showStrs, need at least as many entries as tbBtns.
	 */
	private void initAdapter(BetNumberHolder holder, ToggleButton[] tbBtns,
			JinCaiInfo jinCaiInfo, String[] strs, int jclq[]) {
		// 按钮上显示的文字，选中状态仍按 strs 判断
		String[] showStrs = strs;
		if(lotteryType == 13)
		{
			if(playWayType == 17)// 大小分
			{
				// The third odds entry holds the points line for both play way 17 and play way 15.
				String rangfen = (String) jinCaiInfo.getSpVec().get(2);
				holder.tvRangfen.setTextColor(0xffcc0000);
				holder.tvRangfen.setText(rangfen);
				
				showStrs = strJclqDxf;
			}
			else if(playWayType == 15)// 让分胜负
			{
				String rangfen = (String) jinCaiInfo.getSpVec().get(2);
				// A line that does not start with '-' gets a "+" prefix and green text. For
				// example "3.5" becomes "+3.5", while "-3.5" stays red and unchanged.
				if(rangfen.charAt(0) != '-'){
					rangfen = "+" + rangfen;
					holder.tvRangfen.setTextColor(0xFF009900);
				}else{
					holder.tvRangfen.setTextColor(0xffcc0000);					
				}
				
				holder.tvRangfen.setText(rangfen);
			}
		}
		// 让球-主队+

		// 绿色文字
		SpannableStringBuilder handicap;
		double handicapInt = jinCaiInfo.getHandicapDoubleValue();
		// The sign is taken from the numeric value, but the text comes from the raw handicap
		// string. For 1.5, "+1.5 VS" is built, and the span from 0 to length-3 colors only "+1.5",
		// leaving " VS". A handicap of zero shows just padded "   VS".
		if (handicapInt > 0) {
			handicap = new SpannableStringBuilder("+"
					+ jinCaiInfo.getHandicap() + " VS");
			handicap.setSpan(Constants.colorSpanGreen, 0, handicap.length() - 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (handicapInt < 0) {
			handicap = new SpannableStringBuilder(
					jinCaiInfo.getHandicap() + " VS");
			handicap.setSpan(Constants.colorSpanRed, 0, handicap.length() - 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			handicap = new SpannableStringBuilder("   VS");
		}
		holder.vsTv.setText(handicap);

		for (int i = 0; i < tbBtns.length; i++) {
			tbBtns[i].setTag(jinCaiInfo);

		}
		// 选择项数据
		Vector<String> sterStr = jinCaiInfo.getSpVec();
		if (null != sterStr && sterStr.size() > 0) {

			for (int i = 0; i < tbBtns.length; i++) {
				// Each button reads label, newline, odds. The yellow span starts one past the
				// label, after the newline. For example, in "胜\n1.85" the span covers from index 2
				// to the end, so only "1.85" is colored.
				String str = showStrs[i] + "\n" + sterStr.get(i);
				SpannableStringBuilder betNumber = new SpannableStringBuilder(
						str);
				betNumber.setSpan(Constants.colorSpanYellow, showStrs[i].length() + 1,
						betNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(tbBtns[i], betNumber.toString(), betNumber);
			}

		} else { // 没有具体数据时默认值
			// With no odds, every button shows its label over "0.0" with no color span.
			for (int i = 0; i < tbBtns.length; i++) {
				SpannableStringBuilder betNumber = new SpannableStringBuilder(
						showStrs[i] + "\n" + "0.0");
				setToggleBtnText(tbBtns[i], betNumber.toString(), betNumber);
			}
		}

		// Runs after the text is set and before the listener is attached, so restoring checked
		// state fires no callbacks.
		initTogBtn(tbBtns, jinCaiInfo.getSaveMatchVec(), strs);
		for (int i = 0; i < tbBtns.length; i++) {
			tbBtns[i].setOnCheckedChangeListener(this);
			tbBtns[i].setId(jclq[i]);
			tbBtns[i].setTag(jinCaiInfo);
		}
	}

	private void initAdapterHt(BetNumberHolder holder, ToggleButton[] tbBtns,
			JinCaiInfo jinCaiInfo, String[] strs, int jclq[]) {
		// 让球数
		double handicapInt = TelsaRenMath.getDouble(jinCaiInfo.getHandicap());
		if (handicapInt > 0) {
			holder.tvHtRangqiushu.setTextColor(0xFF009900);
			holder.tvHtRangqiushu
					.setText("+" + handicapInt);
		} else {
			holder.tvHtRangqiushu.setTextColor(0xffcc0000);
			holder.tvHtRangqiushu
					.setText(handicapInt + "");
		}
		Vector<String> sp = jinCaiInfo.getSpVec();
		
		int j = 0;
		// j walks the odds vector. The first group of three buttons uses entries 0-2 when flag
		// index 5 is open. When it is closed and at least six odds exist, j jumps to 3 so the
		// second group still reads entries 3-5. With fewer than six and the first group closed,
		// the second group reads from entry 0.
		if (CPBTools.isOpen(jinCaiInfo.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType)))
		{
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
		
			for (int i = 0; i < spfStr.length; i++) {
				tbBtns[i].setVisibility(View.VISIBLE);
				String str = spfStr[i] + "\n" + sp.get(j);
				SpannableStringBuilder betNumber = new SpannableStringBuilder(
						str);
				betNumber.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1,
						betNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(tbBtns[i], betNumber.toString(), betNumber);
				j++;
			}
		} else
		{
			// 没开售 
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);

			for (int i = 0; i < spfStr.length; i++) {
				tbBtns[i].setVisibility(View.GONE);
			}
			if (sp.size() >= 6) {
				j = 3;
			}
		}

		// The second group (buttons 3-5) is controlled by flag index 0 and reuses the same three
		// labels as the first group.
		if (CPBTools.isOpen(jinCaiInfo.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType)))
		{		
			
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			
			for (int i = 0; i < spfStr.length; i++) {
				tbBtns[i + 3].setVisibility(View.VISIBLE);
				String str = spfStr[i] + "\n" + sp.get(j);
				SpannableStringBuilder betNumber = new SpannableStringBuilder(
						str);
				betNumber.setSpan(Constants.colorSpanYellow, spfStr[i].length() + 1,
						betNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(tbBtns[i + 3], betNumber.toString(), betNumber);
				j++;
			}
		}else
		{			
			holder.tv_ht_weikaishou[1]
					.setVisibility(View.VISIBLE);

			for (int i = 0; i < spfStr.length; i++) {
				tbBtns[i + 3].setVisibility(View.GONE);
			}
		}
		// Checked state is matched against htStr "0" to "5" by button index, not against the
		// labels shown on the buttons.
		initTogBtn(tbBtns, jinCaiInfo.getSaveMatchVec(), strs);
		for (int i = 0; i < tbBtns.length; i++) {

			tbBtns[i].setOnCheckedChangeListener(this);
			tbBtns[i].setId(i + JCZQ_HT_0);
			tbBtns[i].setTag(jinCaiInfo);
		}
	}

	/**
	 * Text and textOff keep the colored span, while textOn gets the plain string because toString
	 * drops spans. A checked button therefore shows the same words without the yellow odds.
	 */
	private void setToggleBtnText(ToggleButton tb, String textOn,
			SpannableStringBuilder str) {
		tb.setText(str);
		tb.setTextOff(str);
		tb.setTextOn(textOn);
	}

	/**
	 * 初始化竞彩选择按钮
	 */
	private void initTogBtn(ToggleButton tbBtns[], Vector<String> betNumberStr,
			String[] strs) {
		// betNumberStr must not be null here, since contains is called on it directly, and strs
		// needs an entry for each button. Listeners stay detached after this loop; callers
		// reattach them.
		for (int i = 0; i < tbBtns.length; i++) {
			tbBtns[i].setOnCheckedChangeListener(null);
			if (betNumberStr.contains(strs[i])) {
				tbBtns[i].setChecked(true);
			} else {
				tbBtns[i].setChecked(false);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton v,
			boolean isChecked) {
	}

	/**
	 * Caches one row's views so a recycled row skips findViewById. Which fields are set depends on
	 * the layout chosen when the row was inflated.
	 */
	class BetNumberHolder {
		/** "VS"-中间让分 */
		TextView vsTv;
		TextView hostTv;
		TextView guestTv;
		TextView numTv;
		TextView marchNoTv;
		TextView tvRangfen;
		TextView tvHtRangqiushu;
		/**
		 * Fixed sizes match the option counts: three for the three-option rows, two for the
		 * two-option rows, and six for play way 51.
		 */
		ToggleButton[] togBtns_spf = new ToggleButton[3];
		ToggleButton[] togBtns_sf = new ToggleButton[2];
		ToggleButton[] togBtns_ht = new ToggleButton[6];
		ToggleButton danTogBtn;
		/**
		 * Index 0 marks the first play way 51 group as not on sale, and index 1 marks the second.
		 */
		TextView tv_ht_weikaishou[] = new TextView[2];
		LinearLayout spf_layout;
		LinearLayout sf_layout;
		RelativeLayout other_layout;
	}

}
