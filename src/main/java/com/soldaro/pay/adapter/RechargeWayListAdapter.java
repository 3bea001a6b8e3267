/*
 * Lists recharge methods, with each row showing an icon and two lines of text taken from a
 * RechargeWayItemInfo. The constructor fills the list with eight fixed types whose fields come
 * from initDataByType. getView then binds them with the usual convertView and ViewHolder reuse,
 * and setData can swap in a different list.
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

import java.util.ArrayList;

/**
 * 充值方式列表适配器
 *
 */
public class RechargeWayListAdapter extends BaseAdapter {

	/**
	 * Row order is the order in which initListData adds the items.
	 */
	private ArrayList<RechargeWayItemInfo> itemList = new ArrayList<RechargeWayItemInfo>();
	private Context context;
	
	
	
	public RechargeWayListAdapter(Context context) {
		super();
		this.context = context;
		// This runs in the constructor after context is assigned, because initDataByType needs the
		// context.
		initListData();
	}
	
	
	/**
	 * 构造列表数据
	 */
	private void initListData(){
		RechargeWayItemInfo pay1 = new RechargeWayItemInfo();
		pay1.initDataByType(context, RechargeWayItemInfo.LIAN_LIAN_PAY);
		
		RechargeWayItemInfo pay2 = new RechargeWayItemInfo();
		pay2.initDataByType(context, RechargeWayItemInfo.YIN_LIAN_PAY);
		
		RechargeWayItemInfo pay3 = new RechargeWayItemInfo();
		pay3.initDataByType(context, RechargeWayItemInfo.ALI_PAY);
		
		RechargeWayItemInfo pay4= new RechargeWayItemInfo();
		pay4.initDataByType(context, RechargeWayItemInfo.VISA_PAY);
		
		RechargeWayItemInfo pay5= new RechargeWayItemInfo();
		pay5.initDataByType(context, RechargeWayItemInfo.PHONE_CARD_PAY);
		
		RechargeWayItemInfo pay6= new RechargeWayItemInfo();
		pay6.initDataByType(context, RechargeWayItemInfo.CAI_JIN_PAY);

        RechargeWayItemInfo pay7= new RechargeWayItemInfo();
        pay7.initDataByType(context, RechargeWayItemInfo.WX_ENTRY_PAY);

        RechargeWayItemInfo pay8 = new RechargeWayItemInfo();
        pay8.initDataByType(context, RechargeWayItemInfo.BAIDU_QIANBAO_PAY);
		
		
		// The add order sets the row order, from LIAN_LIAN_PAY first to BAIDU_QIANBAO_PAY last.
		itemList.add(pay1);
		itemList.add(pay2);
		itemList.add(pay3);
		itemList.add(pay4);
		itemList.add(pay5);
		itemList.add(pay6);
        itemList.add(pay7);
        itemList.add(pay8);
		
		
		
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
		// A new row is inflated and its child views are looked up once; recycled rows reuse the
		// holder stored in the view's tag.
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
		holder.icon_iv.setImageResource(itemInfo.iconResId);
		holder.top_tv.setText(itemInfo.topStr);
		holder.bottom_tv.setText(itemInfo.bottomStr);
		
		return convertView;
	}
	
	
	
	
	
	
	/**
	 * Replaces the list reference without notifying the view, so the caller must call
	 * notifyDataSetChanged for the rows to redraw. A null list makes getCount throw.
	 */
	public void setData(ArrayList<RechargeWayItemInfo> data) {
		this.itemList = data;
	}




	/**
	 * Caches the three child views of a row so that findViewById runs only when the row is
	 * inflated.
	 */
	class ViewHolder{
		ImageView icon_iv;	
		TextView top_tv;
		TextView bottom_tv;
		
	}

}
