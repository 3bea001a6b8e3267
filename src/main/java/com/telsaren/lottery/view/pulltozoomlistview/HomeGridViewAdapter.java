/*
 * Shows one page of a shared lottery list in a grid. Page mIndex covers up to mPargerSize items
 * starting at mIndex*mPargerSize, and every position is offset by that base before the list is
 * read. Cells are inflated from grid_view_item and keep their looked-up child views in a
 * ViewHolder tag, so reused cells skip the lookups.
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

public class HomeGridViewAdapter extends BaseAdapter {
	private Context context;
	/** 存放所有彩种数据的列表 **/
	private List<LotteryListItem> lists ;
	/**当前是第几页 **/
	private int mIndex;
	/**每页最多显示的数量 **/
	private int mPargerSize;

	public HomeGridViewAdapter(Context context,List<LotteryListItem> lists ,int mIndex, int mPargerSize){
		super();
		this.context = context;
		this.lists = lists;
		this.mIndex = mIndex;
		this.mPargerSize = mPargerSize;
	}
	@Override
	public int getCount() {
		// Reports a full page unless the list ends within this page. With 23 items and a page size
		// of 10, pages 0 and 1 report 10, while page 2 sees 23 <= 30 and reports 23 - 20 = 3.
		return lists.size() <= (mIndex+1) * mPargerSize ? lists.size() - (mIndex*mPargerSize) : mPargerSize;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.grid_view_item, null);
			holder.tv_gride_item = (TextView) convertView.findViewById(R.id.tv_gride_item);
			holder.iv_gride_item = (ImageView) convertView.findViewById(R.id.iv_gride_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Index into the whole list: position 4 on page 2 with a page size of 10 reads item 24.
		int data = position + mIndex * mPargerSize;
		holder.tv_gride_item.setText("" + lists.get(data).getLotteryName());
		// As in GrideViewAdapter, "0" means the bundled drawable for the lot type, and anything
		// else means a Picasso load with a placeholder.
		if("0".equals(lists.get(data).getPic())) {
			holder.iv_gride_item.setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(lists.get(data).getLot()));
		} else {
			Picasso.with(context).load(lists.get(data).getPic())
			.placeholder(R.drawable.bbs_default_user_photo).into(holder.iv_gride_item);
		}
		return convertView;
	}

	static class ViewHolder{
		private TextView tv_gride_item;
		private ImageView iv_gride_item;
	}

}
