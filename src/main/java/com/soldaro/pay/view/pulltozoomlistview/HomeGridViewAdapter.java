/*
 * Adapts one page of a shared LotteryListItem list: page mIndex shows items from
 * mIndex*mPargerSize up to the next page's start. Every position method adds that offset to reach
 * the whole list. Cells reuse their child views through a ViewHolder stored as the view's tag.
 */
package com.soldaro.pay.view.pulltozoomlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LotteryListItem;
import com.soldaro.newlottery.util.LotteryTypeConvertUtil;
import com.soldaro.pay.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<LotteryListItem> lists;
	private int mIndex;
	private int mPargerSize;

	public HomeGridViewAdapter(Context context, List<LotteryListItem> lists,
			int mIndex, int mPargerSize) {
		this.context = context;
		this.lists = lists;
		this.mIndex = mIndex;
		this.mPargerSize = mPargerSize;
	}

	@Override
	public int getCount() { 
		// Pages before the last are full and the last holds the remainder. With 23 items and a
		// size of 10, page 0 counts 10 and page 2 counts 23 - 20 = 3.
		return lists.size() <= (mIndex + 1) * mPargerSize ? (lists.size() - mIndex
				* mPargerSize) : mPargerSize;
	}

	@Override
	public LotteryListItem getItem(int position) {
		return lists.get(position + mIndex * mPargerSize);
	}

	@Override
	public long getItemId(int position) {
		return position + mIndex * mPargerSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		View view = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context, R.layout.grid_view_item, null);
			viewHolder.tv_gride_item = (TextView) view
					.findViewById(com.telsaren.lottery.R.id.tv_gride_item);
			viewHolder.iv_gride_item = (ImageView) view
					.findViewById(com.telsaren.lottery.R.id.iv_gride_item);
			// The tag lets a recycled view skip findViewById on later calls.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		int val = position + mIndex * mPargerSize;
		viewHolder.tv_gride_item.setText(""
				+ lists.get(val).getLotteryName());
		
		// A picture value of "0" uses the local drawable for the lottery type; any other value is
		// loaded by Picasso with a placeholder.
		if ("0".equals(lists.get(val).getPic())) {
			viewHolder.iv_gride_item.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(lists.get(val).getLot())); 
		} else {
			Picasso.with(context).load(lists.get(val).getPic())
					.placeholder(R.drawable.bbs_default_user_photo)
					.into(viewHolder.iv_gride_item);
		}
		return view;
	}

	static class ViewHolder { // 使用静态内部类
		private TextView tv_gride_item;
		private ImageView iv_gride_item;
	}
}
