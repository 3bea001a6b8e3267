/*
 * Shows each bet item as two TextViews: the play type, and the content rendered from HTML. A
 * bottom view is shown only on the last row. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.pay.R;

public class SchemeInfoNumberCaiDetailAdaper extends SchemeInfoDetailBaseAdapter {

	public SchemeInfoNumberCaiDetailAdaper(Context context, SchemeInfo info) {
		super(context, info);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row;
		ViewHolder holder;
		if (convertView == null) {
			row = mInflater.inflate(R.layout.group_buy_number_list_item, null);
			holder = new ViewHolder();

			holder.numberDesc = (TextView) row.findViewById(com.telsaren.lottery.R.id.number_desc);
			holder.numberDetail = (TextView) row
					.findViewById(com.telsaren.lottery.R.id.number_detail);
			holder.bottomView = row.findViewById(com.telsaren.lottery.R.id.bottom_view);

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (ViewHolder) row.getTag();
		}
		
		// Both branches set visibility because recycled rows keep their old state. For example,
		// with 3 items only position 2 shows the bottom view. When the list is hidden, getCount is
		// 0 and no rows are asked for.
		if(position == getCount() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
		}

		setView(position, holder);

		return row;
	}

	/**
	 * 设置一条数据
	 * 
	 * @param position
	 * @param holder
	 */
	private void setView(int position, ViewHolder holder) {
		BetInfoItem data = mDataList.get(position);

		holder.numberDesc.setText(data.playType);
		// Html.fromHtml turns markup in content into styled text, so tags are not shown literally.
		holder.numberDetail.setText(Html.fromHtml(data.content));
	}

	class ViewHolder {

		View bottomView;
		TextView numberDesc;
		TextView numberDetail;
	}



}
