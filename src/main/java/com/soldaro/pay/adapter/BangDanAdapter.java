/*
 * Feeds a scrolling winners list that seems endless. Any non-empty list reports Integer.MAX_VALUE
 * rows, and each position wraps back into the real list by modulo, so with 3 items position 7
 * shows item 1. Each row shows the name with "喜中" appended, plus the amount.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.BangDanItemInfo;
import com.soldaro.pay.R;

import java.util.ArrayList;

/**
 * 滚动列表适配器
 */
public class BangDanAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BangDanItemInfo> infos = null;

	public BangDanAdapter(Context context, ArrayList<BangDanItemInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so the modulo in getItem and setView never divides
		// by zero.
		if (infos == null || infos.size() <= 0) {
			return 0;
		}
		return Integer.MAX_VALUE;// 循环滚动
	}

	@Override
	public Object getItem(int position) {
		// Wraps by modulo like setView; it relies on getCount being zero for a null or empty list,
		// since it would throw then.
		return infos.get(position % infos.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_bandan_list, null);
			holder.name = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.name);
			holder.money = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(position, holder);
		return convertView;
	}

	private void setView(int position, ViewHolder holder) {
		BangDanItemInfo info = infos.get(position % infos.size());

		String name = info.getName();
		info.getMiddleMessage();
		String money = info.getMoney();

		holder.name.setText(name + "喜中");
		holder.money.setText(money + "");

	}

	class ViewHolder {
		TextView name;// 名字
		TextView money;// 金额
	}
}
