/*
 * Fills each row of a BaseCommonAdapter list from a CopyLotteryListBean. Five text fields come
 * from the bean's getters, and the bonus and rebate texts are then colored by the bean's color
 * flag.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.graphics.Color;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.CopyLotteryListBean;

import java.util.List;

public class CopyLotteryListAdapter extends
		BaseCommonAdapter<CopyLotteryListBean> {

	public CopyLotteryListAdapter(Context context,
			List<CopyLotteryListBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(BaseCommonViewHolder holder, CopyLotteryListBean item,
			int pos) {
		holder.getTextView(R.id.tv_num).setText(item.getNum());
		holder.getTextView(R.id.tv_name).setText(item.getName());
		holder.getTextView(R.id.tv_money).setText(item.getMoney());
		holder.getTextView(R.id.tv_bonus).setText(item.getBonus());
		holder.getTextView(R.id.tv_rebate).setText(item.getRebate());
		// A flag of "1" paints bonus and rebate red, and "0" paints them dark gray. Any other
		// value, null included, leaves both colors as they were, which on a recycled row is the
		// previous item's color.
		if("1".equals(item.getColor())){
			holder.getTextView(R.id.tv_bonus).setTextColor(
					Color.parseColor("#ff2600"));
			holder.getTextView(R.id.tv_rebate).setTextColor(
					Color.parseColor("#ff2600"));
		}else if("0".equals(item.getColor())){
			
			holder.getTextView(R.id.tv_bonus).setTextColor(
					Color.parseColor("#313131"));
			holder.getTextView(R.id.tv_rebate).setTextColor(
					Color.parseColor("#313131"));
		}
	}

}
