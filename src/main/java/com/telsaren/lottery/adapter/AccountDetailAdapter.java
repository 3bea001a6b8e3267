/*
 * Feeds account detail rows into a list view: getView inflates or reuses a row and caches its
 * three text views in a ViewHolder tag, then setView fills them from the item at that position.
 * Rows alternate background by position, and the operation and amount text take one color when the
 * item's mode is "IN" and another otherwise.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.AccountDetailItem;

import java.util.ArrayList;

/**
 * 账户明细适配器
 *
 */
public class AccountDetailAdapter extends BaseAdapter{
	
	private LayoutInflater infater;
    private ArrayList<AccountDetailItem> mDataList;
    private  Context context;
	public AccountDetailAdapter(Context context,ArrayList<AccountDetailItem> list) {

		this.infater = LayoutInflater.from(context);
		this.context=context;
		this.mDataList=list;
		
	}

	public int getCount() {
		return mDataList.size();
	}

	public Object getItem(int position) {
		   return mDataList.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		  if (convertView == null) {
			  holder = new ViewHolder();
			  // Inflating with a null parent means the row root's layout parameters from XML are
			  // not resolved against the list.
			  convertView=infater.inflate(R.layout.account_detail_item, null);
			  holder.rootView=convertView;
			  holder.time_tv=(TextView) convertView.findViewById(R.id.time);
			  holder.operation_tv=(TextView) convertView.findViewById(R.id.operation);
			  holder.money_tv=(TextView) convertView.findViewById(R.id.money);
			  convertView.setTag(holder);
		  } else {
			  holder = (ViewHolder) convertView.getTag();
		  }
		  setView(position, holder);
        return convertView;
	}
	
	private void setView(int position,ViewHolder holder){
		//斑马条纹
		if(position %2==0){
			// Both branches set a background because rows are recycled; a row reused at position 1
			// after showing position 0 would otherwise keep the stripe.
			holder.rootView.setBackgroundColor(0xFFF4F4F6);
		}else{
			holder.rootView.setBackgroundColor(Color.TRANSPARENT);
		}
		  if(mDataList!=null&&mDataList.size()>0){
			  AccountDetailItem item=mDataList.get(position);
			  if(item!=null){
				  String time=item.getCreateTimeStr();
				  String operation=item.getType();
				  String money=item.getMoney();
				  // Concatenating with "" turns a null field into the text "null" rather than
				  // throwing.
				  holder.time_tv.setText(""+time);
				// getMode() must not be null here; any other value, including lowercase "in",
				// takes the second color, and both branches run so a recycled row never keeps its
				// old color.
				if (item.getMode().equals("IN")){//入账的变红色
					holder.operation_tv.setTextColor(0xFFBB0000);
					holder.money_tv.setTextColor(0xFFBB0000);
				}else{
					holder.operation_tv.setTextColor(0xFF21AB3B);
					holder.money_tv.setTextColor(0xFF21AB3B);
				}
				  holder.operation_tv.setText(""+operation);
				  holder.money_tv.setText(""+money);
			  }
			  
		  }		  
	}
	
	  class ViewHolder {
		  View rootView;
		  TextView time_tv;
		  TextView operation_tv;
		  TextView money_tv;
      }

	/**
	 * The id is just the position, so ids do not follow an item when the data changes.
	 */
	public long getItemId(int position) {
		return position;
	}
}
