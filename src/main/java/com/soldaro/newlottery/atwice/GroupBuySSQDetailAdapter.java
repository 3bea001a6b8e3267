/*
 * Renders each BetInfoItem of the inherited mDataList as a row whose play type and content are
 * both parsed as HTML. getView inflates the shared number-list layout only when no view is
 * recycled, keeps its views in a ViewHolder tag, makes the bottom view visible only on the final
 * row and then binds the text through setView. getCount reports zero whenever the inherited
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

public class GroupBuySSQDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuyNumberListAdapter";

	public GroupBuySSQDetailAdapter(Context context, int year,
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
		// Both branches are needed because recycled rows carry the old visibility; with 3 items
		// only position 2 shows bottomView.
		if(position == getCount() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		}else {
			holder.bottomView.setVisibility(View.GONE);
		}
		setView(position, holder);
		return convertView;
	}

	private void setView( int position, ViewHolder holder) {
		// Each element must be a BetInfoItem for this cast to succeed.
		BetInfoItem dto  = (BetInfoItem)mDataList.get(position);
		// Html.fromHtml turns tags in the data into styled text, so formatting is decided by the
		// strings themselves.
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
