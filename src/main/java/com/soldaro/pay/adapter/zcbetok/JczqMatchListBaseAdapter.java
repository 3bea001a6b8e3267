/*
 * Binds each JinCaiInfo of a match list into a row whose layout depends on playWayType. Plays 52
 * and 53 use the spf layout with three toggle buttons, play 51 the ht layout, and every other play
 * shows the saved selections as one line of text. getView looks up the widgets and caches them in
 * a BetNumberHolder only when no view is recycled. On every call it refills the match number, team
 * names, selections and dan toggle from the item. The dan toggle reports its changes to this
 * adapter, which is its listener.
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

/**竞彩足球适配器
 */
public class JczqMatchListBaseAdapter extends MatchListBaseAdapter{

	public JczqMatchListBaseAdapter(ZCBetOkActivityNew context,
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
			// The layout is fixed at inflation from playWayType, so a recycled view always matches
			// the play this adapter was built with.
			switch(playWayType){
			case 52:
			case 53:
				v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
				break;
			case 51:
				v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_ht, parent, false);
				break;
			default:
				v = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
				break;
			}
			// All holder fields are looked up whichever layout was inflated; findViewById returns
			// null for an id the layout lacks.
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
			// Section visibility is set once, on creation. Play 51 keeps the layout's own
			// visibility and instead caches its six ht buttons and two texts.
			if(playWayType == 53 || playWayType == 52){
				viewHoder.spf_layout.setVisibility(View.VISIBLE);
				viewHoder.other_layout.setVisibility(View.GONE);
				viewHoder.sf_layout.setVisibility(View.GONE);
			}else if(playWayType == 51){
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
			v.setTag(viewHoder);
		}else{
			viewHoder = (BetNumberHolder)convertView.getTag();
			v = convertView;
		}
		
		JinCaiInfo jinCaiInfo = mList.get(position);
		String string = jinCaiInfo.getMatchKey();
		// Only the last three characters of the match key are shown, so a key ending in "007"
		// shows "007". A key shorter than three characters makes substring throw.
		string = string.substring(string.length()-3, string.length());
		viewHoder.marchNoTv.setText(string);
		string = jinCaiInfo.getHostName();
		// Team names are cut to four characters, so "Barcelona" becomes "Barc". A null name is
		// passed to setText unchanged.
		if(string != null && string.length() > 4){
			string = string.substring(0, 4);
		}
		viewHoder.hostTv.setText(string);
		string = jinCaiInfo.getGuestName();
		if(string != null && string.length() > 4){
			string = string.substring(0, 4);
		}
		viewHoder.guestTv.setText(string);
		
		if(playWayType == 53
				|| playWayType == 52){
			//胜平负选项
			initAdapter(viewHoder, viewHoder.togBtns_spf, jinCaiInfo, spfStr, JCZQ_SPF);
		}else{
			// Play types other than 52/53 show the saved selections as one line of text. If there
			// are none (null), numTv is cleared.
			Vector<String> saveMatchVec = jinCaiInfo.getSaveMatchVec();
			StringBuffer betStringBuffer = new StringBuffer();
			if(saveMatchVec != null){
				// Selections are sorted in natural String order and each is followed by the
				// separator. For example, {"3","0","1"} shows "0", "1" and "3", each with two
				// trailing spaces; play 54 uses three.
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
		// Dan visibility is reset on every bind, because a recycled row may carry the previous
		// item's state.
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
