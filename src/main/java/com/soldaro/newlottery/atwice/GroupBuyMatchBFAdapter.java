/*
 * Supplies rows for a group-buy match list. It inflates the group_buy_match_jqs_item layout and
 * caches its seven child views in a ViewHolder tagged on the row, so recycled rows skip
 * findViewById. A visibility flag declared in this class, switched through setVisiable, decides
 * whether getCount reports the data list's size or zero. Each switch triggers a refresh of the
 * list.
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

public class GroupBuyMatchBFAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyMatchBFAdapter";
	/**
	 * Starts true, so rows show until setVisiable(false) is called.
	 */
	boolean mVisiable = true;

	public GroupBuyMatchBFAdapter(Context context, int schemeInfoType,
			ArrayList dataList) {
		super(context, schemeInfoType, dataList);
	}

	@Override
	public int getCount() {
		// Returns zero while hidden or while the list is null, which empties the list view without
		// touching the data.
		if (mVisiable && mDataList != null) {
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
		// Without this call the list would keep its old row count until something else refreshed
		// it.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is built once.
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
