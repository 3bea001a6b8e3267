/*
 * Supplies rows for a match list: getView inflates a row holding match order, team names, result,
 * a dan label, three toggle buttons and a detail button, caches those views in a ViewHolder stored
 * as the row's tag, and passes that holder with its position to setView. The row count follows
 * mDataList but drops to zero while mVisiable is false, and setVisiable changes that flag and
 * calls notifyDataSetChanged so the list collapses or reappears at once.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;

import java.util.ArrayList;

public class GroupBuyMatchSPFAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyMatchListAdapter";
	/**
	 * Starts true so rows appear on first display; while false, getCount reports zero whatever
	 * mDataList holds.
	 */
	boolean mVisiable = true;
	public GroupBuyMatchSPFAdapter(Context context, int year,
	        ArrayList dataList) {
		super(context, year, dataList);
	}

	@Override
	public int getCount() {
		// A null list or a hidden adapter each give zero rows, so the list never asks getView for
		// a position in either case.
		if (mVisiable && mDataList != null) {
			return mDataList.size();
		} else
			return 0;
	}
	
	@Override
	public void setVisiable(boolean visiable) {
		mVisiable = visiable;
		// Without this call the list would keep showing its old row count until some other
		// refresh.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated; otherwise the
		// ViewHolder tag set below is read back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_buy_match_spf_item,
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
			
			holder.left = (ToggleButton)convertView.findViewById(qiu.niorgai.R.id.left);
			holder.middle = (ToggleButton) convertView
			        .findViewById(qiu.niorgai.R.id.middle);
			holder.right = (ToggleButton) convertView.findViewById(qiu.niorgai.R.id.right);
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
		TextView matchOrder;
		TextView homeTeamName;
		TextView guestTeamName;
		TextView result;

		TextView dan;
		Button detail;

		ToggleButton left;
		ToggleButton middle;
		ToggleButton right;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
