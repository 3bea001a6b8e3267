/*
 * Binds a list of JinCaiInfo matches to rows, choosing one of three row layouts by playWayType:
 * 51, then 52 or 53, then any other type. Each row shows the last three characters of the match
 * key, team names cut to four characters, and either three toggle buttons filled by the base
 * class's initAdapter (52, 53) or the sorted saved selections as text. A dan toggle is restored
 * from the match with this adapter as its change listener.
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

/**
 * 竞彩投注页面赛事列表适配器
 */
public class JczqMatchListBaseAdapter extends MatchListBaseAdapter{
	public JczqMatchListBaseAdapter(ZCBetOkActivityNew zcBetOkActivityNew, List<JinCaiInfo> list, int lotteryType, int playWayType) {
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
		// Layout choice and view lookups happen only when no row is recycled; a reused row keeps
		// the layout it was inflated with and its holder comes from the tag.
		if (null == convertView) {
			holder = new BetNumberHolder();
			if (playWayType == 51) {
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_ht, parent, false);
			} else if (playWayType == 52 || playWayType == 53) {
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports_spf, parent, false);
			} else {
				view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bet_ok_sports, parent, false);
			}
			holder.marchNoTv = (TextView) view.findViewById(R.id.match_no);
			holder.hostTv = (TextView) view.findViewById(R.id.home_team_name);
			holder.vsTv = (TextView) view.findViewById(R.id.concede_point);
			holder.guestTv = (TextView) view.findViewById(R.id.road_team_name);
			holder.numTv = (TextView) view.findViewById(R.id.numbers);
			holder.spf_layout = (LinearLayout) view.findViewById(R.id.spf_layout);
			holder.sf_layout = (LinearLayout) view.findViewById(R.id.sf_layout);
			holder.other_layout = (RelativeLayout) view.findViewById(R.id.other_layout);
			holder.togBtns_spf[0] = (ToggleButton) view.findViewById(R.id.left);
			holder.togBtns_spf[1] = (ToggleButton) view.findViewById(R.id.middle);
			holder.togBtns_spf[2] = (ToggleButton) view.findViewById(R.id.right);
			holder.togBtns_sf[0] = (ToggleButton) view.findViewById(R.id.left_sf);
			holder.togBtns_sf[1] = (ToggleButton) view.findViewById(R.id.right_sf);
			holder.danTogBtn = (ToggleButton) view.findViewById(R.id.dan);
			// For 52 and 53 only the three-way buttons show; for 51 the six tb_ht buttons and
			// their text views are cached and visibility is left as the layout sets it; every
			// other type shows other_layout.
			if (playWayType == 52 || playWayType == 53) {
				holder.spf_layout.setVisibility(View.VISIBLE);
				holder.other_layout.setVisibility(View.GONE);
				holder.sf_layout.setVisibility(View.GONE);
			} else if (playWayType == 51) {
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
			view.setTag(holder);
		} else {
			holder = (BetNumberHolder) convertView.getTag();
			view = convertView;
		}
			JinCaiInfo info = mList.get(position);
			String matchKey = info.getMatchKey();
			// Keeps the last three characters, so a key ending in "001" shows "001"; the key must
			// be non-null with at least three characters or substring throws.
			matchKey = matchKey.substring(matchKey.length() - 3, matchKey.length());//001
			holder.marchNoTv.setText(matchKey);
			String hostTeam = info.getHostName();//主队
			// Names longer than four characters are cut, so "ABCDEFG" becomes "ABCD"; null and
			// shorter names pass through unchanged.
			if(hostTeam!=null&&hostTeam.length()>4)
			hostTeam=hostTeam.substring(0, 4);
			holder.hostTv.setText(hostTeam);
			String guestTeam = info.getGuestName();//客队
			if(guestTeam!=null&&guestTeam.length()>4)
			guestTeam=guestTeam.substring(0, 4);
			holder.guestTv.setText(guestTeam);
			
			// Types 52 and 53 fill the three toggle buttons through the base class's initAdapter;
			// every other type, 51 included, shows selections as text.
			if (playWayType == 52 || playWayType == 53){
				initAdapter(holder, holder.togBtns_spf, info, spfStr, JCZQ_SPF);
			} else {
				Vector<String> saveMatchVec = info.getSaveMatchVec();
				StringBuffer sb = new StringBuffer();
				// When there is no saved selection, numTv is cleared.
				if (saveMatchVec != null) {
					Object[] objs = saveMatchVec.toArray();
					// The elements are Strings, so they sort in natural string order, not by
					// number: {"3","10","1"} becomes "1  10  3  ", with the separator also
					// trailing the last entry.
					Arrays.sort(objs);
					String str = "  ";
					// Type 54 uses three spaces between entries instead of two.
					if(playWayType == 54) {
						str = "   ";
					}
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
			// Detaching this adapter first keeps setChecked from reporting the restored dan state
			// as a user change.
			holder.danTogBtn.setOnCheckedChangeListener(null);
			holder.danTogBtn.setChecked(Boolean.valueOf(info.getDan()));
			// Every dan toggle gets id DAN_INDEX and its JinCaiInfo as tag, so a change on any row
			// reaches this adapter with a button that identifies its match; after this the button
			// is reached only through the holder, not by R.id.dan.
			holder.danTogBtn.setId(DAN_INDEX);
			holder.danTogBtn.setTag(info);
			holder.danTogBtn.setOnCheckedChangeListener(this);
			Constants.setToggleBtnShadow(holder.danTogBtn);
		return view;
	}
}
