/*
 * Shows each BetInfoItem of the inherited mDataList as one row, with the play type as plain text
 * and the content drawn in red, using the shared number-list layout. getView reuses recycled rows
 * through a ViewHolder tag, shows the bottom view only on the last row, then calls setView to fill
 * in the text. getCount returns zero while the inherited mVisiable flag is false.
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

public class GroupBuyPLDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyPLDetailAdapter";

	public GroupBuyPLDetailAdapter(Context context, int year,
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
		// The else branch resets the view, because a recycled row may have been the last one
		// before. With 5 items, position 4 shows bottomView and positions 0 to 3 hide it.
		if(position == getCount() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		}else {
			holder.bottomView.setVisibility(View.GONE);
		}
		setView(position, holder);
		return convertView;
	}

	private void setView( int position, ViewHolder holder) {
		// Every element of mDataList has to be a BetInfoItem, or this cast throws
		// ClassCastException.
		BetInfoItem dto  = (BetInfoItem)mDataList.get(position);
		// Wrapping content in a font tag and passing it through Html.fromHtml colours it red; any
		// markup already inside content is parsed as well.
		String format = "<font color=\"" + "red" + "\">" + dto.content
		        + "</font>";
		holder.numberDesc.setText(dto.playType);
		holder.numberDetail.setText(Html.fromHtml(format));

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
