/*
 * Binds each JinCaiInfo of a match list into a row view. The layout and its visible sections are
 * chosen from lotteryType and playWayType when a row is first inflated. Play 13 binds its three
 * toggle buttons through the inherited initAdapter, while other plays show the sorted saved
 * selections as text. On every call the row number, shortened team names and dan toggle are
 * refilled from the item, and the dan toggle reports to this adapter. Widgets are cached in a
 * BetNumberHolder kept as the view tag, so recycled views skip the lookups.
 */
package com.soldaro.pay.adapter.zcbetok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.ZCBetOkActivityNew;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ZqdcMatchListAdapter extends MatchListBaseAdapter{

	public ZqdcMatchListAdapter(ZCBetOkActivityNew context,
			List<JinCaiInfo> mList, int lotteryType, int playWayType) {
		super(context, mList, lotteryType, playWayType);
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
		BetNumberHolder viewHoder = null;
		View v = null;
		if(convertView == null){
			viewHoder = new BetNumberHolder();
			// Only play 13 inflates the spf layout. Every other play, including 51, 52 and 53,
			// uses bet_ok_sports, whose sections are shown or hidden below.
			if(playWayType != 13){
				v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
			}else{
				v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
			}
			viewHoder.marchNoTv =  (TextView) v.findViewById(com.telsaren.lottery.R.id.match_no);
			viewHoder.hostTv = (TextView) v.findViewById(com.telsaren.lottery.R.id.home_team_name);
			viewHoder.vsTv = (TextView) v.findViewById(com.telsaren.lottery.R.id.concede_point);
			viewHoder.guestTv = (TextView) v.findViewById(com.telsaren.lottery.R.id.road_team_name);
			viewHoder.numTv = (TextView) v.findViewById(com.telsaren.lottery.R.id.numbers);
			viewHoder.spf_layout = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.spf_layout);
			viewHoder.sf_layout = (LinearLayout) v.findViewById(com.telsaren.lottery.R.id.sf_layout);
			viewHoder.other_layout = (RelativeLayout) v.findViewById(com.telsaren.lottery.R.id.other_layout);
			viewHoder.togBtns_spf[0] = (ToggleButton) v.findViewById(qiu.niorgai.R.id.left);
			viewHoder.togBtns_spf[1] = (ToggleButton) v.findViewById(qiu.niorgai.R.id.middle);
			viewHoder.togBtns_spf[2] = (ToggleButton) v.findViewById(qiu.niorgai.R.id.right);
			viewHoder.togBtns_sf[0] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.left_sf);
			viewHoder.togBtns_sf[1] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.right_sf);
			viewHoder.danTogBtn = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.dan);
			// The spf section is shown for lottery 50 with play 52 or 53, and for lottery 12 with
			// play 13. For example, lottery 50 with play 52 shows spf inside bet_ok_sports.
			if((lotteryType == 50
					&& (playWayType == 53 ||
							playWayType == 52))
							|| (lotteryType == 12 
								&& playWayType == 13)){
				viewHoder.spf_layout.setVisibility(View.VISIBLE);
				viewHoder.other_layout.setVisibility(View.GONE);
				viewHoder.sf_layout.setVisibility(View.GONE);
			}else if((lotteryType != 13 || 
						playWayType == 16 
							|| playWayType == 18) &&
							lotteryType != 29){
				// other lottery types keep the layout's default visibility
				if(playWayType == 51){
					viewHoder.togBtns_ht[0] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.tb_ht_0);
					viewHoder.togBtns_ht[1] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.tb_ht_1);
					viewHoder.togBtns_ht[2] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.tb_ht_2);
					viewHoder.togBtns_ht[3] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.tb_ht_3);
					viewHoder.togBtns_ht[4] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.tb_ht_4);
					viewHoder.togBtns_ht[5] = (ToggleButton) v.findViewById(com.telsaren.lottery.R.id.tb_ht_5);
					viewHoder.tvHtRangqiushu = (TextView) v.findViewById(com.telsaren.lottery.R.id.tv_ht_rangqiushu);
					viewHoder.tv_ht_weikaishou[0] = (TextView) v.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_0);
					viewHoder.tv_ht_weikaishou[1] = (TextView) v.findViewById(com.telsaren.lottery.R.id.tv_ht_weikaishou_1);
				}else{
					viewHoder.spf_layout.setVisibility(View.GONE);
					viewHoder.other_layout.setVisibility(View.VISIBLE);
					viewHoder.sf_layout.setVisibility(View.GONE);
				}
			}
			v.setTag(viewHoder);
		}else{
			viewHoder = (BetNumberHolder)convertView.getTag();
			v = convertView;
		}
		
		JinCaiInfo jinCaiInfo = mList.get(position);
		
		// The match key is parsed as an integer and shown one higher, so key "0" is displayed as
		// number 1 formatted by get3bitNumber. A key that is not a plain integer makes parseInt
		// throw NumberFormatException.
		String string = Constants.get3bitNumber(Integer.parseInt(jinCaiInfo.getMatchKey())+1);
		viewHoder.marchNoTv.setText(string);
		string = jinCaiInfo.getHostName();
		// Team names are cut to four characters. A null name is passed to setText unchanged.
		if(string != null && string.length() > 4){
			string = string.substring(0, 4);
		}
		viewHoder.hostTv.setText(string);
		string = jinCaiInfo.getGuestName();
		if(string != null && string.length() > 4){
			string = string.substring(0, 4);
		}
		viewHoder.guestTv.setText(string);
		
		// Play 13 binds the selection buttons. Every other play joins its saved selections into
		// numTv, which is cleared when there are none.
		if(playWayType == 13){
			initAdapter(viewHoder, viewHoder.togBtns_spf, jinCaiInfo, spfStr, JCZQ_SPF);
		}else{
			Vector<String> saveMatchVec = jinCaiInfo.getSaveMatchVec();
			StringBuffer betStringBuffer = new StringBuffer();
			if(saveMatchVec != null){
				// Selections are sorted in natural String order and each is followed by the
				// separator, leaving a trailing gap. Play 54 uses three spaces instead of two.
				Object s[] = saveMatchVec.toArray();
				Arrays.sort(s);
				int len = s.length;
				String splist = "  ";
				if(playWayType == 54){
					splist = "   ";
				}
				for(int i = 0; i < len; i++){
					betStringBuffer.append(s[i]);
					betStringBuffer.append(splist);
				}
				viewHoder.numTv.setText(betStringBuffer.toString());
			}else{
				viewHoder.numTv.setText("");
			}
		}
		// Dan visibility is reset on every bind, because a recycled row may still show the
		// previous item's state.
		if(jinCaiInfo.getDanVisible()){
			viewHoder.danTogBtn.setVisibility(View.VISIBLE);
		}else{
			viewHoder.danTogBtn.setVisibility(View.GONE);
		}
		
		// Removing the listener before setChecked stops the restored dan state from firing
		// onCheckedChanged. The id 6 and the JinCaiInfo tag are then set on the button before this
		// adapter is reattached as its listener.
		viewHoder.danTogBtn.setOnCheckedChangeListener(null);
		viewHoder.danTogBtn.setChecked(Boolean.valueOf(jinCaiInfo.getDan()));
		viewHoder.danTogBtn.setId(6);
		viewHoder.danTogBtn.setTag(jinCaiInfo);
		viewHoder.danTogBtn.setOnCheckedChangeListener(this);
		Constants.setToggleBtnShadow(viewHoder.danTogBtn);
		return v;
	}

}
