/*
 * Lists the bet lines of a group-buy super-lotto scheme, one row per BetInfoItem, showing its play
 * type and its HTML-formatted content. Rows are produced only while the inherited mVisiable flag
 * is on, and the last row shows an extra bottom view.
 */
package com.telsaren.newlottery.atwice;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.adapter.GroupBuyDetailListAdapter;
import com.telsaren.newlottery.data.BetInfoItem;
import com.telsaren.newlottery.parcelable.SchemeDLTInfo;
import com.telsaren.newlottery.parcelable.SchemeInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class GroupBuyDLTDetailAdapter extends GroupBuyDetailListAdapter{
	private static final String TAG = "GroupBuySFCDetailAdapter";
	protected boolean mExpand = true; 
	private SchemeDLTInfo mDLTInfo;
	
	public GroupBuyDLTDetailAdapter(Context context, int gameId, ArrayList dataList, SchemeInfo info){
		super(context, gameId, dataList, info);
		mDataList = dataList;
		// info has to be a SchemeDLTInfo, or this cast throws ClassCastException.
		mDLTInfo = (SchemeDLTInfo) info;
	}
	
	@Override
	public int getCount() {
		// Returning zero when hidden or without data empties the list without clearing mDataList.
		if(mVisiable && mDataList != null)
			return mDataList.size();
		else 
			return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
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
		// Rows are recycled, so the bottom view is set both ways on every bind. With 3 rows, only
		// position 2 shows it.
		if(position == getCount() - 1)
			holder.bottomView.setVisibility(View.VISIBLE);
		else
			holder.bottomView.setVisibility(View.GONE);
		
		setView(position, holder);
		return convertView;
	}
	
	private void setView(int position, ViewHolder holder) {
		BetInfoItem over = mDataList.get(position);
		holder.numberDesc.setText(over.playType);
		
		// The content is parsed as HTML, so any markup in it is rendered rather than shown as
		// plain text.
		holder.numberDetail.setText(Html.fromHtml(over.content));
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	class ViewHolder {
		TextView numberDesc;
		TextView numberDetail;
		View bottomView;
	}
	
}
