/*
 * Lists bank cards by name and card number, recycling row views through a ViewHolder kept in each
 * row's tag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BankItemInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class KuaiJieBankListAdapter extends BaseAdapter{
	private ArrayList<BankItemInfo>bank_list;
	private Context context;
	public KuaiJieBankListAdapter(Context context, ArrayList<BankItemInfo> bank_list) {
		this.bank_list = bank_list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list shows nothing rather than failing.
		if(null != bank_list){
			return bank_list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(null != bank_list){
			return bank_list.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and its two TextViews are looked up only for a new row; a
		// recycled row reuses the holder stored in its tag.
		if(null == convertView){
			convertView = View.inflate(context, R.layout.kuaijie_bank_item, null);
			holder = new ViewHolder();
			holder.bank_name_tv = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.bank_name_tv);
			holder.bank_num_tv = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.bank_num_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}
	/**
	 * Reads bank_list without a null check, relying on getCount having reported a positive size.
	 */
	private void setView(int position,ViewHolder holder){
		 BankItemInfo bankItemInfo = bank_list.get(position);
		 holder.bank_name_tv.setText(bankItemInfo.bank_name);
		 holder.bank_num_tv.setText(bankItemInfo.card_no);
	}
	class ViewHolder{
		TextView bank_name_tv;
		TextView bank_num_tv;
	}
}
