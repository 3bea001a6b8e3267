/*
 * Binds CopyLotteryListBean items into rows through BaseCommonAdapter, which supplies the row
 * holder and calls convert for each position. Each row shows five text fields and colors the bonus
 * and rebate columns from the item's color flag.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.serializable.CopyLotteryListBean;

import java.util.List;

public class CopyLotteryListAdapter extends BaseCommonAdapter<CopyLotteryListBean> {

    public CopyLotteryListAdapter(Context context, List<CopyLotteryListBean> mDatas, int itemLayoutResId) {
        super(context, mDatas, itemLayoutResId);
    }

    @Override
    public void convert(BaseCommonViewHolder helper, CopyLotteryListBean item, int position) {

        helper.getTextView(R.id.tv_num).setText(item.getNum());
        helper.getTextView(R.id.tv_name).setText(item.getName());
        helper.getTextView(R.id.tv_money).setText(item.getMoney());
        helper.getTextView(R.id.tv_bonus).setText(item.getBonus());
        helper.getTextView(R.id.tv_rebate).setText(item.getRebate());

        // A flag of "1" paints bonus and rebate with #ff2600 and "0" with #313131; any other
        // value, null included, leaves both views with whatever color they already have.
        if ("1".equals(item.getColor())){
            helper.getTextView(R.id.tv_bonus).setTextColor(Color.parseColor("#ff2600"));
            helper.getTextView(R.id.tv_rebate).setTextColor(Color.parseColor("#ff2600"));
        }else if ("0".equals(item.getColor())){
            helper.getTextView(R.id.tv_bonus).setTextColor(Color.parseColor("#313131"));
            helper.getTextView(R.id.tv_rebate).setTextColor(Color.parseColor("#313131"));
        }

    }
}
