/*
 * Adapts group-buy match rows for the BF play, inflating the match row layout and caching its
 * views in a ViewHolder. Visibility is kept in a field of this class, so setVisiable and getCount
 * work together to show or hide all rows at once.
 */
package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.lottery.adapter.GroupBuyDetailListAdapter;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class GroupBuyMatchBFAdapter extends GroupBuyDetailListAdapter {

	private static final String TAG = "GroupBuyMatchBFAdapter";
	
	/**
	 * This field hides the inherited mVisiable, and setVisiable is overridden so that toggling
	 * reaches this copy, which getCount reads.
	 */
	boolean mVisiable = true;

	public GroupBuyMatchBFAdapter(Context context, int gameId, ArrayList dataList) {
		super(context, gameId, dataList);
	}

	@Override
	public int getCount() {
		// A hidden adapter or a null list gives zero rows.
		if (mVisiable && mDataList != null) {
			return mDataList.size();
		}
		else 
			return 0;
	}
	
	@Override
	public void setVisiable(boolean visiable) {
		this.mVisiable = visiable;
		// Notifying makes the list call getCount again, so the rows vanish or reappear at once.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			// Uses the same row layout as the JQS adapter.
			convertView = mInflater.inflate(R.layout.group_buy_match_jqs_item, null);
			holder = new ViewHolder();
			holder.dan = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.dan);
			holder.homeTeamName = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.home_team_name);
			holder.guestTeamName = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.road_team_name);
			holder.result = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_result);
			holder.matchOrder = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.match_order);
			holder.jqsContent = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.content);
			holder.detail = (Button) convertView.findViewById(com.telsaren.lottery.R.id.live);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		setView(position, holder);
		return convertView;
	}

	
	private void setView(int position, ViewHolder holder) {
		
	}

	
	@Override
	public Object getItem(int position) {
		// No item objects or ids are exposed: getItem gives null and every id is 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	class ViewHolder {
		TextView dan;
		TextView homeTeamName;
		TextView guestTeamName;
		TextView result;
		TextView matchOrder;
		TextView jqsContent;
		Button detail;
	}

}
