/*
 * Supplies rows for a group-buy match list. It inflates group_buy_match_jqs_item and keeps its
 * seven child views in a ViewHolder set as the row's tag, so recycled rows are bound without new
 * lookups. A visibility flag declared here, changed through setVisiable, makes getCount return
 * either the data list's size or zero. Each change refreshes the list.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;

import java.util.ArrayList;

public class GroupBuyMatchJQSAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyMatchListAdapter";
	/**
	 * Defaults to true, so rows appear as soon as the adapter is attached.
	 */
	boolean mVisiable = true;

	public GroupBuyMatchJQSAdapter(Context context, int schemeInfoType,ArrayList dataList) {
		super(context, schemeInfoType,dataList);
	}

	@Override
	public int getCount() {
		// This reads mDataList without a null check, so the list must be non-null whenever the
		// adapter is visible.
		if (mVisiable) {
			return mDataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void setVisiable(boolean visiable) {
		mVisiable = visiable;
		// Refreshing right away makes the list pick up the new count of zero or the full size.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and given a holder; a reused row gets its holder back from
		// the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_buy_match_jqs_item,
					null);

			holder = new ViewHolder();
			holder.dan = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.dan);
			holder.homeTeamName = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.home_team_name);
			holder.guestTeamName = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.road_team_name);
			holder.result = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_result);
			holder.matchOrder = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.match_order);
			holder.jqsContent = (TextView) convertView
					.findViewById(com.telsaren.lottery.R.id.content);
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
