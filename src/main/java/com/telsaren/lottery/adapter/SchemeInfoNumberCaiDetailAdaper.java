/*
 * Shows each bet entry of a number-lottery scheme as a row with its play type and its HTML content
 * rendered as text. Only the last row shows a divider underneath.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.parcelable.SchemeInfo;

/**
 * 数字彩来单投注方案详情适配器
 */
public class SchemeInfoNumberCaiDetailAdaper extends SchemeInfoDetailBaseAdapter {

	public SchemeInfoNumberCaiDetailAdaper(Context context,SchemeInfo info) {
		super(context,info);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is stored as the tag so that recycled rows reuse the views already looked up.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.group_buy_number_list_item, null);

			holder = new ViewHolder();

			holder.numberDesc = (TextView) convertView.findViewById(R.id.number_desc);
			holder.numberDetail = (TextView) convertView.findViewById(R.id.number_detail);
			holder.bottomView = convertView.findViewById(R.id.bottom_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches must set the visibility because rows are recycled; with getCount() of 3,
		// only position 2 shows the divider.
		if (position == getCount() - 1) {
			//显示最底部分割线
			holder.bottomView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		BetInfoItem item = mDataList.get(position);

		holder.numberDesc.setText(item.playType);
		// Html.fromHtml turns the content's markup into styled text for the TextView.
		holder.numberDetail.setText(Html.fromHtml(item.content));
	}

	class ViewHolder {
		TextView numberDesc;
		TextView numberDetail;
		View bottomView;
	}

}
