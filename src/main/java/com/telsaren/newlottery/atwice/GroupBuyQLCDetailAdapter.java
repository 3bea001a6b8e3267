/*
 * Fills a group-buy scheme's bet list, one row per BetInfoItem, showing its play type and content.
 * getCount returns the inherited list size only while mVisiable is set. getView inflates a row or
 * reuses one tagged with a ViewHolder, sets the bottom view, then calls setView, which parses both
 * fields as HTML.
 */
package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.adapter.GroupBuyDetailListAdapter;
import com.telsaren.newlottery.data.BetInfoItem;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class GroupBuyQLCDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyQLCDetailAdapter";
	
	public GroupBuyQLCDetailAdapter(Context context, int lotteryId, ArrayList list) {
		super(context, lotteryId, list);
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
	public int getCount() {
		// A false mVisiable reports 0 rows while mDataList keeps its items.
		if( mVisiable ) {
			return mDataList.size();
		}
		else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.group_buy_number_list_item, null);
			holder = new ViewHolder();
			holder.numberDesc = (TextView )convertView.findViewById(com.telsaren.lottery.R.id.number_desc);
			holder.numberDetail = (TextView )convertView.findViewById(com.telsaren.lottery.R.id.number_detail);
			holder.bottomView = convertView.findViewById(com.telsaren.lottery.R.id.bottom_view);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Recycled rows keep their old visibility, so both branches must set it. With 4 rows, only
		// position 3 shows the bottom view.
		if(position == getCount()-1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		}
		else {
			holder.bottomView.setVisibility(View.GONE);
		}
		
		setView(position, holder);
		
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		BetInfoItem bi = mDataList.get(position);
		
		// Both fields go through Html.fromHtml, so any tags they contain are rendered as styled
		// text rather than shown literally.
		holder.numberDesc.setText(Html.fromHtml(bi.playType));
		holder.numberDetail.setText(Html.fromHtml(bi.content));
	}
	
	class ViewHolder {
		TextView numberDesc;
		TextView numberDetail;
		View bottomView;
	}
}
