/*
 * Shows the bet lines of a group-buy scheme as a list. Each row puts an item's play type beside
 * its HTML-formatted content, and the last row also shows a bottom view. The row count comes from
 * the data list passed in, gated by the inherited mVisiable flag. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.newlottery.data.BetInfoItem;
import com.soldaro.newlottery.parcelable.SchemeDLTInfo;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.GroupBuyDetailListAdapter;

import java.util.ArrayList;

public class GroupBuyDLTDetailAdapter extends GroupBuyDetailListAdapter {
	private static final String TAG = "GroupBuySFCDetailAdapter";
	private SchemeDLTInfo mDLTInfo;
	protected boolean mExpand = true;

	public GroupBuyDLTDetailAdapter(Context context, int schemeInfoType,ArrayList dataList, SchemeInfo schemeInfo) {
		super(context, schemeInfoType,dataList, schemeInfo);
		mDataList = dataList;
		// The cast requires the scheme passed in to be a SchemeDLTInfo; any other SchemeInfo
		// subtype throws ClassCastException here.
		mDLTInfo = (SchemeDLTInfo) schemeInfo;
	}

	@Override
	public int getCount() {
		// A hidden list and a missing list both give zero rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_buy_number_list_item, null);
			holder = new ViewHolder();
			holder.numberDesc = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.number_desc);
			holder.numberDetail = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.number_detail);
			holder.bottomView = convertView.findViewById(com.telsaren.lottery.R.id.bottom_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// Both branches set the visibility because a recycled row may have been the last row
		// before.
		if (position == getCount() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomView.setVisibility(View.GONE);
		}

		setView(position, holder);


		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		BetInfoItem item = mDataList.get(position);

		holder.numberDesc.setText(item.playType);
		// Content is parsed as HTML, so markup in it is rendered rather than shown as text.
		holder.numberDetail.setText(Html.fromHtml(item.content));
	}

	class ViewHolder {
		View bottomView;
		TextView numberDesc;
		TextView numberDetail;
	}
}
