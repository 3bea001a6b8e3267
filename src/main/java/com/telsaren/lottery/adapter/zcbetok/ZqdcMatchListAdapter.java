/*
 * Binds JinCaiInfo matches to list rows like the other match-list adapter, but the row number
 * comes from adding one to the numeric match key. Layout and visibility rules depend on both
 * lotteryType and playWayType. Play type 13 uses the three-way layout and fills its buttons
 * through the base class's initAdapter; other types show the sorted saved selections as text. Each
 * row ends with the dan toggle restored from the match and wired back to this adapter.
 */
package com.telsaren.lottery.adapter.zcbetok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.ZCBetOkActivityNew;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.util.Constants;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ZqdcMatchListAdapter extends MatchListBaseAdapter {

	public ZqdcMatchListAdapter(ZCBetOkActivityNew zcBetOkActivityNew, List<JinCaiInfo> list, int lotteryType, int playWayType) {
		super(zcBetOkActivityNew, list, lotteryType, playWayType);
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
		View view = null;
		BetNumberHolder holder;
		if (null == convertView) {
			holder = new BetNumberHolder();
			// Only playWayType 13 gets the three-way layout; every other type, 52 and 53 included,
			// inflates bet_ok_sports.
			if (playWayType != 13)
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
			else
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
			holder.marchNoTv = (TextView) view.findViewById(R.id.match_no);
			holder.hostTv = (TextView) view.findViewById(R.id.home_team_name);
			holder.vsTv = (TextView) view.findViewById(R.id.concede_point);
			holder.guestTv = (TextView) view.findViewById(R.id.road_team_name);
			holder.numTv = (TextView) view.findViewById(R.id.numbers);
			holder.spf_layout = (LinearLayout) view.findViewById(R.id.spf_layout);//layout_spf
			holder.sf_layout = (LinearLayout) view.findViewById(R.id.sf_layout);//竞彩胜负投注layout_sf
			holder.other_layout = (RelativeLayout) view.findViewById(R.id.other_layout);
			holder.togBtns_spf[0] = (ToggleButton) view.findViewById(R.id.left);
			holder.togBtns_spf[1] = (ToggleButton) view.findViewById(R.id.middle);
			holder.togBtns_spf[2] = (ToggleButton) view.findViewById(R.id.right);
			holder.togBtns_sf[0] = (ToggleButton) view.findViewById(R.id.left_sf);
			holder.togBtns_sf[1] = (ToggleButton) view.findViewById(R.id.right_sf);
			holder.danTogBtn = (ToggleButton) view.findViewById(R.id.dan);
			// Three-way buttons show for lottery 50 with play 52 or 53, and for lottery 12 with
			// play 13. Lottery 13 with play 13 fails both tests, since lotteryType is 13 and play
			// is neither 16 nor 18, so it keeps the layout's own visibility.
			if ((lotteryType == 50 && (playWayType == 53 || playWayType == 52))
					|| (lotteryType == 12 && playWayType == 13)) {
				holder.spf_layout.setVisibility(View.VISIBLE);
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);
			} else if ((lotteryType != 13 || playWayType == 16 || playWayType == 18) && lotteryType != 29) {
				// Play 51 only caches the tb_ht views, looked up in the bet_ok_sports layout since
				// play is not 13; other plays show other_layout.
				if (playWayType == 51) {
					holder.togBtns_ht[0] = (ToggleButton) view.findViewById(R.id.tb_ht_0);
					holder.togBtns_ht[1] = (ToggleButton) view.findViewById(R.id.tb_ht_1);
					holder.togBtns_ht[2] = (ToggleButton) view.findViewById(R.id.tb_ht_2);
					holder.togBtns_ht[3] = (ToggleButton) view.findViewById(R.id.tb_ht_3);
					holder.togBtns_ht[4] = (ToggleButton) view.findViewById(R.id.tb_ht_4);
					holder.togBtns_ht[5] = (ToggleButton) view.findViewById(R.id.tb_ht_5);
					holder.tvHtRangqiushu = (TextView) view.findViewById(R.id.tv_ht_rangqiushu);
					holder.tv_ht_weikaishou[0] = (TextView) view.findViewById(R.id.tv_ht_weikaishou_0);
					holder.tv_ht_weikaishou[1] = (TextView) view.findViewById(R.id.tv_ht_weikaishou_1);
				} else {
					holder.spf_layout.setVisibility(View.GONE);
					holder.other_layout.setVisibility(View.VISIBLE);
					holder.sf_layout.setVisibility(View.GONE);
				}
			}
			view.setTag(holder);
		} else {
			// A recycled row keeps its earlier layout and visibility, and its holder comes from
			// the tag.
			holder = (BetNumberHolder) convertView.getTag();
			view = convertView;
		}
		JinCaiInfo info = mList.get(position);
		String match;
		String matchKey = info.getMatchKey();
		// The key must parse as an int and is shifted by one before formatting, so "0" becomes 1
		// and "41" becomes 42; a non-numeric key throws NumberFormatException.
		int key = Integer.parseInt(matchKey) + 1;
		match = Constants.get3bitNumber(key);
		holder.marchNoTv.setText(match);
		String hostTeam = info.getHostName();//主队
		// Names longer than four characters are cut, so "ABCDEFG" becomes "ABCD"; null and shorter
		// names are left as they are.
		if(hostTeam!=null&&hostTeam.length()>4)
		hostTeam=hostTeam.substring(0, 4);
		holder.hostTv.setText(hostTeam);
		String guestTeam = info.getGuestName();//客队
		if(guestTeam!=null&&guestTeam.length()>4)
		guestTeam=guestTeam.substring(0, 4);
		holder.guestTv.setText(guestTeam);
		// This test uses playWayType alone, so play 13 fills its buttons via initAdapter whatever
		// the lotteryType.
		if (playWayType == 13)
			initAdapter(holder, holder.togBtns_spf, info, spfStr, JCZQ_SPF);
		else {
			Vector<String> saveMatchVec = info.getSaveMatchVec();
			StringBuffer sb = new StringBuffer();
			if (saveMatchVec != null) {
				Object[] objs = saveMatchVec.toArray();
				// Selections are sorted as strings and joined with two spaces, or three for type
				// 54. When saveMatchVec is null, the text is cleared.
				Arrays.sort(objs);
				String str = "  ";
				if(playWayType == 54)
					str = "   ";
				for (int i = 0; i < objs.length; i++) {
					sb.append(objs[i]).append(str);
				}
				holder.numTv.setText(sb.toString());
			} else {
				holder.numTv.setText("");
			}
		}
		if (info.getDanVisible()) 
			holder.danTogBtn.setVisibility(View.VISIBLE);
		else
			holder.danTogBtn.setVisibility(View.GONE);
		// The listener is detached while the dan state is restored and reattached afterwards.
		holder.danTogBtn.setOnCheckedChangeListener(null);
		holder.danTogBtn.setChecked(Boolean.valueOf(info.getDan()));
		// Every dan toggle gets id DAN_INDEX and its match as tag, so the change reaching this
		// adapter identifies the row; the holder keeps the button since R.id.dan no longer finds
		// it.
		holder.danTogBtn.setId(DAN_INDEX);
		holder.danTogBtn.setTag(info);
		holder.danTogBtn.setOnCheckedChangeListener(this);
		Constants.setToggleBtnShadow(holder.danTogBtn);
		return view;
	}
}
