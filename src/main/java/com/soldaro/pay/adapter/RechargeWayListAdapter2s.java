/*
 * Lists recharge methods from PrestoreBean pay entries supplied through setData, in the same
 * recharge_way_item rows with holder reuse. Each row loads its logo with Picasso, shows getT and
 * getTx as its two text lines, and shows or hides the rl_show part according to the entry's
 * Android flag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.pay.R;
import com.soldaro.pay.bean.PrestoreBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值方式列表适配器
 *
 */
public class RechargeWayListAdapter2s extends BaseAdapter {

	/**
	 * The list stays empty until setData, which stores the caller's list without copying it.
	 */
	private List<PrestoreBean.DataBean.PayBean> itemList = new ArrayList<PrestoreBean.DataBean.PayBean>();
	private Context context;
	
	
	
	public RechargeWayListAdapter2s(Context context) {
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
			// rl_show is looked up once at inflation so its visibility can be switched for each
			// item.
			holder.rl_show = (RelativeLayout) convertView.findViewById(com.telsaren.lottery.R.id.rl_show);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		PrestoreBean.DataBean.PayBean itemInfo = itemList.get(position);
		Log.i("==========",itemInfo.getLogo() );

        // Only the exact string "1" makes rl_show visible, and any other value hides it. Both
        // branches set visibility because a recycled row may still carry the previous item's
        // state. getAndroid must not return null here.
        if (itemInfo.getAndroid().equals("1")){
            holder.rl_show.setVisibility(View.VISIBLE);
        }else{
            holder.rl_show.setVisibility(View.GONE);
        }

		// recharge_default serves as both the placeholder and the error image.
		Picasso.with(context).load(itemInfo.getLogo())
				.placeholder(R.drawable.recharge_default)
				.error(R.drawable.recharge_default)
				.into(holder.icon_iv);	
		holder.top_tv.setText(itemInfo.getT());
		holder.bottom_tv.setText(itemInfo.getTx());
		return convertView;
	}
	
	
	
	
	
	


	/**
	 * Replaces the list without notifying the view, so the caller must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setData(List<PrestoreBean.DataBean.PayBean> data) {
		this.itemList = data;
		
	}




	class ViewHolder{
		ImageView icon_iv;	
		TextView top_tv;
		TextView bottom_tv;
        RelativeLayout rl_show;
	}

}
