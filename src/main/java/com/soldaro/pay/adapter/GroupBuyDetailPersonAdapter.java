/*
 * Lists the participants of a group buy, one row each with name, share and creation time. The row
 * whose name matches the login user set through setDatas is drawn in blue and every other name in
 * black. When state is "1" every time is drawn dark red. Otherwise the time uses the layout's own
 * colours, captured when its view was inflated.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.GroupBuyDetailPersonInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class GroupBuyDetailPersonAdapter extends BaseAdapter {

	private ArrayList<GroupBuyDetailPersonInfo> infos;
	private Context context;

	private String state ;
	/**
	 * Null until setDatas supplies it; while null, no row is highlighted.
	 */
	private String loginUserName;

	public GroupBuyDetailPersonAdapter(ArrayList<GroupBuyDetailPersonInfo> infos,Context context,String state){
		this.infos=infos;
		this.context=context;
		this.state = state;
	}
	
	/**
	 * Replaces all three values without notifying, so the caller must call notifyDataSetChanged.
	 */
	public void setDatas(ArrayList<GroupBuyDetailPersonInfo> infos , String loginUserName, String state)
	{
		this.infos = infos;
		this.loginUserName = loginUserName;
		this.state = state;
	}
	
	@Override
	public int getCount() {
		
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
		if(convertView==null)
		{
			holder=new ViewHolder();
			
			convertView=View.inflate(context, R.layout.item_group_buy_detail_person, null);
			
			holder.tv_user_name=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_user_name);
			holder.tv_amount=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_amount);
			holder.tv_time=(TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_time);
			// Captures the layout's default time colours before any row changes them, so a
			// recycled view can be restored when state is not "1".
			holder.tv_time_colors=holder.tv_time.getTextColors();
			
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		
		GroupBuyDetailPersonInfo info=infos.get(position);
		
		// Both branches set a colour, so a recycled view never keeps the previous row's highlight;
		// getUserName must not return null once loginUserName is set.
		if(this.loginUserName!=null && info.getUserName().equals(this.loginUserName))
		{

			holder.tv_user_name.setTextColor(Color.BLUE);
		}
		else
		{
			holder.tv_user_name.setTextColor(Color.BLACK);
		}
		
		holder.tv_user_name.setText(info.getUserName());
		holder.tv_amount.setText(info.getShare());

		// The state applies to all rows alike, so every time shares the same colour.
		if(this.state!=null&&"1".equals(state))
		{
			holder.tv_time.setTextColor(Color.parseColor("#ffbb0000"));
		}
		else
		{
			holder.tv_time.setTextColor(holder.tv_time_colors);
		}
		holder.tv_time.setText(info.getCreateTime());
		
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_user_name;
		TextView tv_amount;
		TextView tv_time;
		ColorStateList tv_time_colors;
	}

}
