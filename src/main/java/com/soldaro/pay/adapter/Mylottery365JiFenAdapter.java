/*
 * Shows a list of points records, one row each with the score, remaining score and time, using the
 * ListView BaseAdapter pattern. getView inflates a row only when no recycled view is given and
 * keeps its three text views in a ViewHolder stored as the view tag. setView then fills that
 * holder from the record at the position. setData replaces the list without calling
 * notifyDataSetChanged, so the caller must call it to redraw.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.data.ItemMylottery365JiFen;
import com.soldaro.pay.R;

import java.util.ArrayList;

public class Mylottery365JiFenAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ItemMylottery365JiFen> info;

	public Mylottery365JiFenAdapter(Context mContext,
			ArrayList<ItemMylottery365JiFen> info) {
		this.mContext = mContext;
		// The list must not be null, because getCount calls size on it unless setData replaces it
		// first.
		this.info = info;
	}

	public void setData(ArrayList<ItemMylottery365JiFen> info) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (info == null) {
			this.info = new ArrayList<ItemMylottery365JiFen>();
		} else {
			this.info = info;
		}
	}

	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow a record when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_mylottery365_jifen, null);
			// The tv_jifen_score view is stored in the tv_jifen_money field, and setView writes
			// the score there.
			holder.tv_jifen_money = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_jifen_score);
			holder.tv_jifen_resultmoney = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_jifen_resultmoney);
			holder.tv_jifen_time = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_jifen_time);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as tag, so the findViewById lookups are
			// not repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		setView(holder, position);

		return convertView;
	}

	private void setView(ViewHolder holder, int position) {
		ItemMylottery365JiFen jifenItem = info.get(position);
		// Mode "IN", in any case, gives one color for the score and every other mode gives the
		// other. getMode must be non-null. Both branches set a color, so a recycled row never
		// keeps the old one.
		if(jifenItem.getMode().equalsIgnoreCase("IN")){
			holder.tv_jifen_money.setTextColor(mContext.getResources().getColor(R.color.group_buy_info_font));
		}
		else{
			holder.tv_jifen_money.setTextColor(mContext.getResources().getColor(R.color.progress_rengou));
		}
		holder.tv_jifen_money.setText(jifenItem.getScore());
		holder.tv_jifen_resultmoney.setText(jifenItem.getRemainScore());
		holder.tv_jifen_time.setText(jifenItem.getCreateTime());
	}

	class ViewHolder {
		TextView tv_jifen_money;//积分
		TextView tv_jifen_resultmoney;//剩余积分
		TextView tv_jifen_time;//时间
	}
}
