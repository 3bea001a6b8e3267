/*
 * Feeds a ListView with account transaction rows, each showing a time, an operation label and an
 * amount taken from an AccountDetailItem. getView inflates a row the first time, caches its three
 * TextViews in a ViewHolder stored as the view's tag, and reuses that holder when the row is
 * recycled; setView then fills it. Row backgrounds alternate by position, and the operation and
 * amount turn one color for mode "IN" and another for any other mode.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.AccountDetailItem;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class AccountDetailAdapter extends BaseAdapter{
	private LayoutInflater infater;
	private ArrayList<AccountDetailItem> mDataList;
	private Context context;
	public AccountDetailAdapter(Context context,ArrayList<AccountDetailItem> mDataList){
		infater = LayoutInflater.from(context);
		this.context = context;
		this.mDataList = mDataList;
	}
	@Override
	public int getCount() {
		// No null check here, unlike setView, so the list passed to the constructor must not be
		// null.
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView time_tv;
		TextView operation_tv;
		TextView money_tv;
		View rootView;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = infater.inflate(R.layout.account_detail_item, null);
			holder.rootView = convertView;

			holder.time_tv = (TextView) convertView.findViewById(R.id.time);
			holder.operation_tv = (TextView) convertView
					.findViewById(R.id.operation);
			holder.money_tv = (TextView) convertView
					.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		// Even positions (0, 2, 4 …) get an opaque light grey and odd ones a fully transparent
		// color; both branches are needed because a recycled row keeps the background of the
		// position it last showed.
		if (position % 2 == 0) {
			holder.rootView.setBackgroundColor(0xfff4f4f6);
		} else {
			holder.rootView.setBackgroundColor(0x00000000);
		}
		if (mDataList != null && mDataList.size() > 0) {

			AccountDetailItem accountDetailItem = mDataList.get(position);
			if (accountDetailItem != null) {
				String time = accountDetailItem.getCreateTimeStr() ;
				String operation = accountDetailItem.getType(); 
				String money = accountDetailItem.getMoney(); // 交易金额
				
				
				
				// Concatenating with "" turns a null time into the text "null" instead of passing
				// null to setText.
				holder.time_tv.setText("" + time);
				// equals is called on the returned mode, so getMode must not return null; only the
				// exact string "IN" takes the first color.
				if(accountDetailItem.getMode().equals("IN")){
					holder.operation_tv.setTextColor(0xffbb0000);
					holder.money_tv.setTextColor(0xffbb0000);
				}else {
					holder.operation_tv.setTextColor(0xff21ab3b);
					holder.money_tv.setTextColor(0xff21ab3b);
				}
				holder.operation_tv.setText("" + operation);
				holder.money_tv.setText(""+money);
			}
		}
	}

}
