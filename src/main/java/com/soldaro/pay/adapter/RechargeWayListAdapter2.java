/*
 * Uses the same row layout and view reuse as RechargeWayListAdapter, but the list starts empty and
 * is filled through setData. Each icon is loaded from its iconUrl with Picasso instead of from a
 * resource ID.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.RechargeWayItemInfo;
import com.soldaro.pay.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 充值方式列表适配器
 *
 */
public class RechargeWayListAdapter2 extends BaseAdapter {

	/**
	 * The list stays empty until setData is called, so getCount is 0 at first.
	 */
	private ArrayList<RechargeWayItemInfo> itemList = new ArrayList<RechargeWayItemInfo>();
	private Context context;
	
	
	
	public RechargeWayListAdapter2(Context context) {
		super();
		this.context = context;
	}
	
	
	
	
	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.recharge_way_item, null);
			holder = new ViewHolder();
			holder.icon_iv = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.bank_icon);
			holder.top_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.top_tv);
			holder.bottom_tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.bottom_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RechargeWayItemInfo itemInfo = itemList.get(position);

		// recharge_default shows while the image loads and if the load fails; Picasso cancels any
		// earlier request into the same recycled ImageView.
		Picasso.with(context).load(itemInfo.iconUrl)
				.placeholder(R.drawable.recharge_default)
				.error(R.drawable.recharge_default)
				.into(holder.icon_iv);	
		holder.top_tv.setText(itemInfo.topStr);
		holder.bottom_tv.setText(itemInfo.bottomStr);
		return convertView;
	}
	
	
	
	
	
	


	/**
	 * Keeps the caller's list itself, without copying or notifying, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setData(ArrayList<RechargeWayItemInfo> data) {
		this.itemList = data;
		
	}




	class ViewHolder{
		ImageView icon_iv;	
		TextView top_tv;
		TextView bottom_tv;
		
	}

}
