/*
 * Renders each JinCaiInfo match as one list row: match number, shortened team names, handicap, and
 * either odds-labelled toggle buttons or a plain text list of the saved picks. The constructor
 * reads the lottery and play-way codes once from the activity's intent, and these two ints choose
 * both the layout inflated in getView and which binding helper fills it. initAdapter and
 * initAdapterHt put odds text on the buttons and then call initTogBtn, which checks each button
 * whose title appears in the match's saved selection vector. Listeners are detached around every
 * programmatic setChecked and attached again afterwards, and each button's id and tag identify the
 * option and its match.
 */
package com.telsaren.lottery.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.ZCBetOkActivity;
import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.tools.CPBTools;
import com.telsaren.newlottery.tools.TelsaRenMath;
import com.telsaren.newlottery.util.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ZcBetOkAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
	List<JinCaiInfo> mList;
	ZCBetOkActivity zCBetOkActivity;
	/**
	 * Both codes come from intent extras and default to -1 when absent, which falls through to the
	 * generic bet_ok_sports layout and the text-list display.
	 */
	int lotteryType;
	int playWayType;
	/**
	 * Ids 1–3 for the three-way buttons and 4–5 for the two-way buttons are assigned as view ids
	 * in initAdapter.
	 */
	private final int JCZQ_SPF_S = 1;
	private final int JCZQ_SPF_P = 2;
	private final int JCZQ_SPF_F = 3;
	private final int JCZQ_SPF[] = new int[]{JCZQ_SPF_S, JCZQ_SPF_P, JCZQ_SPF_F};
	private String strJclqDxf[] = new String[] {"大", "小"};
	private final int JCLQ_SPF_S = 4;
	private final int JCLQ_SPF_F = 5;
	private final int JCLQ_SF[] = new int[] {JCLQ_SPF_S, JCLQ_SPF_F};
	/**
	 * The two-way labels are in opposite orders: sfStr puts the home loss first and dcsfStr the
	 * home win first, so for lottery type 29 the left button means the opposite of the other
	 * two-way layouts.
	 */
	private String sfStr[] = new String[] {"主负", "主胜"};
	private String dcsfStr[] = new String[] {"主胜", "主负"};
	
	private String spfStr[] = new String[] { "胜", "平", "负", };
	
	private String[] htStr = new String[] { "0", "1", "2", "3", "4", "5", "6", "7+", };
	/**
	 * Fixed view id given to every row's dan toggle.
	 */
	private final int DAN_INDEX = 6;
	/**
	 * The six handicap-result buttons get ids 100 to 105 in initAdapterHt.
	 */
	private final int JCZQ_HT_0 = 100;

	public ZcBetOkAdapter(ZCBetOkActivity zCBetOkActivity, List<JinCaiInfo> list) {
		this.mList = list;
		this.zCBetOkActivity = zCBetOkActivity;
		this.lotteryType = zCBetOkActivity.getIntent().getIntExtra("lottery_type", -1);
		this.playWayType = zCBetOkActivity.getIntent().getIntExtra("playway_type", -1);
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
		BetNumberHolder holder = null;
		if (contentView == null) {
			holder = new BetNumberHolder();
			LinearLayout convertView = null;
			switch (lotteryType) {
				case 12:
				case 50:
					switch (playWayType) {
						case 51:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports_ht, parent, false);
							break;
						case 13:
						case 52:
						case 53:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports_spf, parent, false);
							break;
						default:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports, parent, false);
							break;
					}
					break;
				case 13:
					switch (playWayType) {
						case 14:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports_lqsf, parent, false);
							// Only the layouts inflated in this switch get tvRangfen; initAdapter
							// reads it only for play ways 15 and 17, which inflate it here.
							holder.tvRangfen = (TextView) convertView.findViewById(R.id.tv_rangfen);
							holder.tvRangfen.setVisibility(View.GONE);
							break;
						case 15:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports_lqsf, parent, false);
							holder.tvRangfen = (TextView) convertView.findViewById(R.id.tv_rangfen);
							break;
						case 17:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports_lqdxf, parent, false);
							holder.tvRangfen = (TextView) convertView.findViewById(R.id.tv_rangfen);
							break;
						default:
							convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
									R.layout.bet_ok_sports, parent, false);
							break;
					}
					break;
				case 29:
					convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
							R.layout.bet_ok_sports_lqsf, parent, false);
					holder.tvRangfen = (TextView) convertView.findViewById(R.id.tv_rangfen);
					holder.tvRangfen.setVisibility(View.GONE);
					break;
				default:
					convertView = (LinearLayout) LayoutInflater.from(zCBetOkActivity).inflate(
							R.layout.bet_ok_sports, parent, false);
					break;
			}

			holder.marchNoTv = (TextView) convertView.findViewById(R.id.match_no);
			holder.hostTv = (TextView) convertView.findViewById(R.id.home_team_name);
			holder.vsTv = (TextView) convertView.findViewById(R.id.concede_point);
			holder.guestTv = (TextView) convertView.findViewById(R.id.road_team_name);
			holder.numTv = (TextView) convertView.findViewById(R.id.numbers);
			holder.spf_layout = (LinearLayout) convertView.findViewById(R.id.spf_layout);
			holder.sf_layout = (LinearLayout) convertView.findViewById(R.id.sf_layout);
			holder.other_layout = (RelativeLayout) convertView.findViewById(R.id.other_layout);
			
			holder.togBtns_spf[0] = ((ToggleButton) convertView.findViewById(R.id.left));
			holder.togBtns_spf[1] = ((ToggleButton) convertView.findViewById(R.id.middle));
			holder.togBtns_spf[2] = ((ToggleButton) convertView.findViewById(R.id.right));
			
			holder.togBtns_sf[0] = ((ToggleButton) convertView.findViewById(R.id.left_sf));
			holder.togBtns_sf[1] = ((ToggleButton) convertView.findViewById(R.id.right_sf));
			
			holder.danTogBtn = ((ToggleButton) convertView.findViewById(R.id.dan));
			// The three-way row is shown for 50 with 52/53 and for 12 with 13. Type 29, and type
			// 13 except play ways 16 and 18, keep the layout's own visibility. Every other case
			// either looks up the six handicap buttons (play way 51) or shows the text area.
			if (lotteryType == 50 && (playWayType == 53 || playWayType == 52)) {
				holder.spf_layout.setVisibility(View.VISIBLE);
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);
			} else if (lotteryType == 12 && playWayType == 13) {
				holder.spf_layout.setVisibility(View.VISIBLE);
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);
			} else if ((lotteryType != 13 || playWayType == 16 || playWayType == 18) && lotteryType != 29) {
				if (playWayType == 51) {
					holder.togBtns_ht[0] = (ToggleButton) convertView.findViewById(R.id.tb_ht_0);
					holder.togBtns_ht[1] = (ToggleButton) convertView.findViewById(R.id.tb_ht_1);
					holder.togBtns_ht[2] = (ToggleButton) convertView.findViewById(R.id.tb_ht_2);
					holder.togBtns_ht[3] = (ToggleButton) convertView.findViewById(R.id.tb_ht_3);
					holder.togBtns_ht[4] = (ToggleButton) convertView.findViewById(R.id.tb_ht_4);
					holder.togBtns_ht[5] = (ToggleButton) convertView.findViewById(R.id.tb_ht_5);
					holder.tvHtRangqiushu = (TextView) convertView.findViewById(R.id.tv_ht_rangqiushu);
					holder.tv_ht_weikaishou[0] = (TextView) convertView.findViewById(R.id.tv_ht_weikaishou_0);
					holder.tv_ht_weikaishou[1] = (TextView) convertView.findViewById(R.id.tv_ht_weikaishou_1);
				} else {
					holder.spf_layout.setVisibility(View.GONE);
					holder.other_layout.setVisibility(View.VISIBLE);
					holder.sf_layout.setVisibility(View.GONE);
				}
			}
			convertView.setTag(holder);
			contentView = convertView;
		} else {
			holder = (BetNumberHolder) contentView.getTag();
		}
		
		int len;
		JinCaiInfo info = mList.get(position);
		String matchKey = info.getMatchKey();
		// For these types the row number is the key's last three characters, e.g. "7001005" gives
		// "005", so the key must have at least three characters. Other keys are parsed as ints and
		// incremented, e.g. "5" passes 6 to get3bitNumber.
		if (lotteryType == 13 || lotteryType == 29 || lotteryType == 50) {
			len = matchKey.length();
			matchKey = matchKey.substring(len - 3, len);
		}
		else {
			matchKey = Constants.get3bitNumber(Integer.parseInt(matchKey) + 1);
		}
		/** 设置比赛编号 */
		holder.marchNoTv.setText(matchKey);
		String hostStr = info.getHostName();
		// Team names longer than four characters are cut to their first four. Null names are
		// passed through unchanged.
		if(hostStr != null && hostStr.length() > 4) {
			hostStr = hostStr.substring(0, 4);
		}
		holder.hostTv.setText(hostStr);
		String guestStr = info.getGuestName();
		if(guestStr != null && guestStr.length() > 4) {
			guestStr = guestStr.substring(0, 4);
		}
		holder.guestTv.setText(guestStr);
		

		Vector<String> saveMatchVec;
		Object[] object;
		StringBuffer sb;
		// Chooses the row content: button rows through initAdapter or initAdapterHt, otherwise the
		// saved picks sorted and joined into one string, each followed by the separator.
		if ((lotteryType == 50 && (playWayType == 53 || playWayType == 52))
				|| (lotteryType == 12 && playWayType == 13)) {
			initAdapter(holder, holder.togBtns_spf, info, spfStr, JCZQ_SPF);
		} else if (lotteryType == 29) {
			initAdapter(holder, holder.togBtns_sf, info, dcsfStr, JCLQ_SF);
		} else if (lotteryType == 13) {
			if (playWayType != 16 && playWayType != 18) {
				initAdapter(holder, holder.togBtns_sf, info, sfStr, JCLQ_SF);
			} else {
				saveMatchVec = info.getSaveMatchVec();
				sb = new StringBuffer();
				if (saveMatchVec != null) {
					object = saveMatchVec.toArray();
					Arrays.sort(object);
					String divide ="  "; 
					if (playWayType == 54) {
						divide ="   ";
					}
					for (int i = 0; i < object.length; i++) {
						sb.append(object[i]).append(divide);
					}
				}
				holder.numTv.setText(sb.toString());
			}
		} else {
			if(playWayType == 51){
				initAdapterHt(holder, holder.togBtns_ht, info, htStr, JCZQ_SPF);
			}else{
				saveMatchVec = info.getSaveMatchVec();
				sb = new StringBuffer();
				if (saveMatchVec != null) {
					object = saveMatchVec.toArray();
					Arrays.sort(object);
					String divide ="  "; 
					if (playWayType == 54) {
						divide ="   ";
					}
					for (int i = 0; i < object.length; i++) {
						sb.append(object[i]).append(divide);
					}
				}
				holder.numTv.setText(sb.toString());
			}
		}
		
		// The dan button is rebound on every call because recycled views keep the previous match's
		// state.
		if(info.getDanVisible()) {
			holder.danTogBtn.setVisibility(View.VISIBLE);
		} else {
			holder.danTogBtn.setVisibility(View.GONE);
		}
		// Removing the listener first keeps setChecked from reporting the restored state as a user
		// toggle. The tag then links the button to this row's match.
		holder.danTogBtn.setOnCheckedChangeListener(null);
		holder.danTogBtn.setChecked(Boolean.valueOf(info.getDan()));
		holder.danTogBtn.setId(DAN_INDEX);
		holder.danTogBtn.setTag(info);
		holder.danTogBtn.setOnCheckedChangeListener(this);
		Constants.setToggleBtnShadow(holder.danTogBtn);
		return contentView;
	}

	/**
	 * Fills two- or three-way buttons. Labels come from showTitle, which play way 17 replaces with
	 * the over/under labels, while the checked state is still matched against title, so the saved
	 * vector must hold the title strings.
	 */
	private void initAdapter(BetNumberHolder holder, ToggleButton[] togBtns, JinCaiInfo info, String[] title, int[] code) {
		Vector<String> saveMatchvec = null;
		// labels shown on the buttons; the checked state is still matched against title
		String[] showTitle = title;

		/** 竞彩让球设置 */
		if (lotteryType == 13) {
			switch (playWayType) {
				case 15:
					// For play way 15 the third odds entry holds the handicap. A leading '-' is
					// shown in red, anything else gets a '+' and green, e.g. "3.5" becomes "+3.5".
					String rfsp = info.getSpVec().get(2);
					if(rfsp.charAt(0) == '-') {
						holder.tvRangfen.setTextColor(0xFFCC0000);
					}
					else {
						rfsp = "+" + rfsp;
						holder.tvRangfen.setTextColor(0xFF009900);
					}
					holder.tvRangfen.setText(rfsp);
					break;
				case 17:
					showTitle = strJclqDxf;
					String dxfStr = info.getSpVec().get(2);
					holder.tvRangfen.setTextColor(0xFFCC0000);
					holder.tvRangfen.setText(dxfStr);
					break;
				default:
					break;
			}
		}

		double handicap = info.getHandicapDoubleValue();
		SpannableStringBuilder ssb;
		if (handicap > 0) {
			// The colour span stops three characters before the end so " VS" stays uncoloured. For
			// handicap "1", "+1 VS" has length 5 and the span covers indices 0–2, the "+1".
			ssb = new SpannableStringBuilder("+" + info.getHandicap() + " VS");
			ssb.setSpan(Constants.colorSpanGreen, 0, ssb.length()-3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else if (handicap < 0) {
			ssb = new SpannableStringBuilder(info.getHandicap() + " VS");
			ssb.setSpan(Constants.colorSpanRed, 0, ssb.length()-3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		} else {
			ssb = new SpannableStringBuilder("   VS");
		}
		holder.vsTv.setText(ssb);

		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setTag(info);
		}

		Vector<String> spVec = info.getSpVec();
		// Each label is the option name, a newline and its odds, with only the odds coloured: for
		// "胜\n1.85" the span starts at index 2. spVec must then hold at least as many entries as
		// there are buttons. Without odds every button shows "0.0".
		if(spVec != null && spVec.size() > 0) {	
			for (int i = 0; i < togBtns.length; i++) {
				
				ssb = new SpannableStringBuilder(showTitle[i]+"\n"+spVec.get(i));
				ssb.setSpan(Constants.colorSpanYellow, showTitle[i].length()+1, ssb.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtns[i], ssb.toString(),ssb);
			}
		}
		else {
			for (int i = 0; i < togBtns.length; i++) {
				
				ssb = new SpannableStringBuilder(showTitle[i]+"\n0.0");
				setToggleBtnText(togBtns[i], ssb.toString(),ssb);
			}
		}
		saveMatchvec = info.getSaveMatchVec();
		initTogBtn(togBtns, saveMatchvec, title);

		// Listeners are attached only after initTogBtn, so restoring the saved state does not
		// reach onCheckedChanged.
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(this);
			togBtns[i].setId(code[i]);
			togBtns[i].setTag(info);
		}
	}
	
	/**
	 * The handicap-result row has two groups of three buttons, each shown only when
	 * CPBTools.isOpen reports its flag position open (5 for the first group, 0 for the second). A
	 * closed group is hidden and its matching not-open label is shown.
	 */
	private void initAdapterHt(BetNumberHolder holder, ToggleButton[] togBtns, JinCaiInfo info, String[] title, int[] code) {
		Vector<String> saveMatchvec = null;
		double handicap = TelsaRenMath.getDouble(info.getHandicap());
		// Zero and negative handicaps both take the red branch. Only positive values get a '+' and
		// green.
		if (handicap > 0) {
			holder.tvHtRangqiushu.setTextColor(0xFF009900);
			holder.tvHtRangqiushu.setText("+" + handicap);
		} else {
			holder.tvHtRangqiushu.setTextColor(0xFFCC0000);
			holder.tvHtRangqiushu.setText("" +handicap);
		}
		// offset is where the second group's odds start in spVec. It becomes 3 when the first
		// group is open, or when it is closed but spVec still has six or more entries, and stays 0
		// otherwise. A closed first group with three entries therefore makes the second group read
		// indices 0–2.
		int offset = 0;
		Vector<String> spVec = info.getSpVec();
		// first three buttons
		if(CPBTools.isOpen(info.getOpenFlag(), 5, BetItem.isDanGuanType(playWayType))) {
			holder.tv_ht_weikaishou[0].setVisibility(View.GONE);
			for (int i = 0; i < spfStr.length; i++) {
				togBtns[i].setVisibility(View.VISIBLE);
				SpannableStringBuilder ssb = new SpannableStringBuilder(spfStr[i]+"\n"+ spVec.get(i));
				ssb.setSpan(Constants.colorSpanYellow, spfStr[i].length()+1, ssb.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtns[i], ssb.toString(),ssb);
			}
			offset = spfStr.length;
		} else {
			holder.tv_ht_weikaishou[0].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				togBtns[i].setVisibility(View.GONE);
			}
			if(spVec.size() >=6) {
				offset = 3;
			}
		}
		
		// last three buttons
		if(CPBTools.isOpen(info.getOpenFlag(), 0, BetItem.isDanGuanType(playWayType))) {
			holder.tv_ht_weikaishou[1].setVisibility(View.GONE);
			for (int i = 0; i < spfStr.length; i++) {
				togBtns[i+3].setVisibility(View.VISIBLE);
				SpannableStringBuilder ssb = new SpannableStringBuilder(spfStr[i]+"\n"+spVec.get(i+offset));
				ssb.setSpan(Constants.colorSpanYellow, spfStr[i].length()+1, ssb.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				setToggleBtnText(togBtns[i+3], ssb.toString(),ssb);
			}
		} else {
			holder.tv_ht_weikaishou[1].setVisibility(View.VISIBLE);
			for (int i = 0; i < spfStr.length; i++) {
				togBtns[i+3].setVisibility(View.GONE);
			}
		}
				
		saveMatchvec = info.getSaveMatchVec();
		// Checked state is matched against htStr's "0" to "5" for the six buttons. The same call
		// runs for hidden groups too.
		initTogBtn(togBtns, saveMatchvec, title);

		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(this);
			togBtns[i].setId(JCZQ_HT_0+i);
			togBtns[i].setTag(info);
		}
	}

	/**
	 * When checked, the button shows the plain textOn string. Unchecked and initial text keep the
	 * coloured odds span.
	 */
	private void setToggleBtnText(ToggleButton togBtn, String text, SpannableStringBuilder ssb) {
		togBtn.setText(ssb);
		togBtn.setTextOff(ssb);
		togBtn.setTextOn(text);
	}

	/**
	 * Resets every button from the saved selections: checked exactly when vec contains the
	 * button's title. vec must not be null. Each listener is cleared here, and callers attach it
	 * again afterwards.
	 */
	private void initTogBtn(ToggleButton[] togBtns, Vector<String> vec, String[] title) {
		for (int i = 0; i < togBtns.length; i++) {
			togBtns[i].setOnCheckedChangeListener(null);
			if (vec.contains(title[i])) {
				togBtns[i].setChecked(true);
			} else {
				togBtns[i].setChecked(false);
			}
		}
	}

	/**
	 * Receives toggles from every row button; the view id gives the option (1–5, 6 for dan,
	 * 100–105) and the tag gives the match.
	 */
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {

	}

	/**
	 * Caches one row's views. Fields a layout does not contain, or that the current play way never
	 * looks up, stay null, such as the handicap-result buttons outside play way 51.
	 */
	class BetNumberHolder {
		TextView marchNoTv;
		TextView hostTv;
		TextView vsTv;
		TextView guestTv;
		TextView numTv;
		LinearLayout spf_layout;
		LinearLayout sf_layout;
		RelativeLayout other_layout;
		
		ToggleButton[] togBtns_spf = new ToggleButton[3];
		ToggleButton[] togBtns_sf = new ToggleButton[2];
		ToggleButton[] togBtns_ht = new ToggleButton[6];
		/**
		 * The two not-open labels for the first and second handicap-result groups.
		 */
		TextView[] tv_ht_weikaishou = new TextView[2];
		
		TextView tvHtRangqiushu;
		TextView tvRangfen;
		ToggleButton danTogBtn;
	}
}
