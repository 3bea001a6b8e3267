/*
 * Fills a group-buy scheme's bet list, one row per BetInfoItem, with the play type as plain text
 * and the content shown in red. getCount returns the inherited list size only while mVisiable is
 * set, so the rows can be hidden without clearing the data. getView inflates a row or reuses one
 * tagged with a ViewHolder, sets the bottom view, then calls setView.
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

public class GroupBuyPLDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyPLDetailAdapter";
	
	
	public GroupBuyPLDetailAdapter(Context context, int lotteryId, ArrayList list) {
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
		
		// Recycled rows keep their old visibility, so both branches must set it. With 3 rows, only
		// position 2 shows the bottom view.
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
		
		// Only the content is wrapped in a red font tag and parsed by Html.fromHtml, so markup
		// inside bi.content is also interpreted.
		String contentStr = "<font color=\"red\">"+bi.content+"</font>";
		
		holder.numberDesc.setText(bi.playType);
		holder.numberDetail.setText(Html.fromHtml(contentStr));
	}
	
	class ViewHolder {
		TextView numberDesc;
		TextView numberDetail;
		View bottomView;
	}
}
