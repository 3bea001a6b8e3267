/*
 * Shows each BetInfoItem of the inherited mDataList as a row with playType and content, both
 * parsed as HTML so that markup in the data sets their styling. getView inflates the number-list
 * row once per new view, caches its three views in a ViewHolder tag, shows the bottom view only at
 * the last position, and then fills the text in setView. getCount reports zero while the inherited
 * mVisiable flag is false.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;

import java.util.ArrayList;

public class GroupBuyQLCDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyQLCDetailAdapter";

	public GroupBuyQLCDetailAdapter(Context context, int year,
	        ArrayList dataList) {
		super(context, year, dataList);
	}

	@Override
	public int getCount() {
		if(mVisiable)
			return mDataList.size();
		else 
			return 0;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_buy_number_list_item,
			        null);
			holder = new ViewHolder();
			holder.numberDesc = (TextView) convertView
			        .findViewById(com.telsaren.lottery.R.id.number_desc);
			holder.numberDetail = (TextView) convertView
			        .findViewById(com.telsaren.lottery.R.id.number_detail);
			holder.bottomView = convertView.findViewById(com.telsaren.lottery.R.id.bottom_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is set on every bind because a recycled view keeps its previous visibility; only
		// position getCount() - 1 shows the bottom view.
		if(position == getCount() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		}else {
			holder.bottomView.setVisibility(View.GONE);
		}
		setView(position, holder);
		return convertView;
	}

	private void setView( int position, ViewHolder holder) {
		BetInfoItem dto  = (BetInfoItem)mDataList.get(position);
		// Unlike plain setText, Html.fromHtml interprets tags in playType and content, so colours
		// or line breaks come from the data itself.
		holder.numberDesc.setText(Html.fromHtml(dto.playType));
		holder.numberDetail.setText(Html.fromHtml(dto.content));


	}

	class ViewHolder {
		TextView numberDesc;
		TextView numberDetail;
		View bottomView;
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
