/*
 * Adapts a list of LotteryListItem to grid cells, each inflated from grid_view_item with an icon
 * and the lottery name. The list is held by reference, so count and content follow whatever the
 * caller's list holds, and getItemId is just the position. getView reuses a recycled convertView
 * when one is given, but it looks up both child views again on every call.
 */
package com.telsaren.lottery.view.pulltozoomlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.LotteryListItem;
import com.telsaren.newlottery.util.LotteryTypeConvertUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GrideViewAdapter extends BaseAdapter {
	List<LotteryListItem> listgrid;
	private Context context;
	public GrideViewAdapter(Context context,List<LotteryListItem> listgrid) {
		super();
		this.listgrid = listgrid;
		this.context=context;
	}
	@Override
	public int getCount() {
		return listgrid.size();
	}
	@Override
	public Object getItem(int position) {
		return listgrid.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = View.inflate(context, R.layout.grid_view_item, null);
		}
		TextView tv_gride_item = (TextView) convertView.findViewById(R.id.tv_gride_item);
		ImageView iv_gride_item = (ImageView) convertView.findViewById(R.id.iv_gride_item);
		LotteryListItem listItem = listgrid.get(position);
		// A pic value of exactly "0" selects a bundled drawable chosen by the item's lot type. Any
		// other value is treated as an image location and loaded asynchronously by Picasso, which
		// shows the placeholder until the image arrives.
		if("0".equals(listItem.getPic())) {
			iv_gride_item.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(listItem.getLot()));
		} else {
			Picasso.with(context).load(listItem.getPic())
			.placeholder(R.drawable.bbs_default_user_photo).into(iv_gride_item);
		}

		tv_gride_item.setText(listItem.getLotteryName());		
		return convertView;
	}

}
