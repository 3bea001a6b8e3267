/*
 * Offers a fixed menu of four recharge options. initItems, run once from the constructor, builds
 * each LtDaoJuItem from the same index of parallel arrays holding label, description, amounts,
 * codes and payment mode. getView shows only the label and description, with fixed text colours
 * and background.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.LtDaoJuItem;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;

public class LianTongRechargeAdapter extends BaseAdapter {

	/**
	 * Filled only by initItems and never changed afterwards, so getCount stays at four.
	 */
	private ArrayList<LtDaoJuItem> items = new ArrayList<LtDaoJuItem>();
	private Context context;

	public LianTongRechargeAdapter(Context context) {
		this.context = context;
		initItems();

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.lian_tong_recharge_item, null);
			holder = new ViewHolder();
			holder.rootView = (ViewGroup) convertView;
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LtDaoJuItem ltDaoJuItem = items.get(position);
		// Colours and background are set on every bind, not only at inflation.
		holder.tv_value.setTextColor(Color.parseColor("#ffff6d00"));
		holder.tv_des.setTextColor(Color.parseColor("#ffbc913c"));
		holder.rootView.setBackgroundResource(R.drawable.grid_bg);
		
		holder.tv_value.setText(ltDaoJuItem.name);
		holder.tv_des.setText(ltDaoJuItem.des);
		
		
		return convertView;
	}

	class ViewHolder {
		ViewGroup rootView;
		TextView tv_value;
		TextView tv_des;
		
	}

	/**
	 * 初始化金额
	 */
	private void initItems() {
		String[] names = { "2元彩金", "5元彩金", "10元彩金", "15元彩金" };
		String[] des = { "扣话费4元", "扣话费10元", "扣话费20元", "扣话费30元" };
		// All arrays are read at a shared index while the loop runs over names.length, so each
		// needs at least as many entries as names; adding an option means appending to every
		// array.
		String[] vacCode = {"140526037242","140526037243","140526037244","140526037245"};
		String[] customCode = {"9018760030320140526175913527000001","9018760030320140526175913527000002",
				"9018760030320140526175913527000003","9018760030320140526175913527000004"};
		String[] money = { "4", "10", "20", "30" };
		String[] caiJinMoney = { "2", "5", "10", "15" };
		Utils.VacMode[] vacModes = new Utils.VacMode[]{Utils.VacMode.single, 
				Utils.VacMode.single,Utils.VacMode.single, Utils.VacMode.single};

		// Index i ties the arrays together, e.g. i = 1 pairs label "5元彩金" with money "10" and
		// caiJinMoney "5".
		for (int i = 0; i < names.length; i++) {
			LtDaoJuItem item = new LtDaoJuItem();
			item.name = names[i];
			item.des = des[i];
			item.caiJinMoney = caiJinMoney[i];
			item.vacCode = vacCode[i];
			item.customCode = customCode[i];
			item.money = money[i];
			item.vac_mode = vacModes[i];
			items.add(item);
		}

	}

}
