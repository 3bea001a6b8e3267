/*
 * Binds one record row per list item: the user, the time and the money amount followed by a
 * currency suffix.
 */
package com.telsaren.lottery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.MyRedDetail;

import java.util.List;

public class MyRecordAdapter extends BaseQuickAdapter<MyRedDetail.DataBean.ListBean, BaseViewHolder> {
    public MyRecordAdapter(List<MyRedDetail.DataBean.ListBean> data) {
        super(R.layout.item_recordred, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRedDetail.DataBean.ListBean item) {
        helper.setText(R.id.tv_reditem, item.getUser());
        helper.setText(R.id.tv_data, item.getTime());
        // Concatenation turns the amount into text and adds the unit, so 5 shows as 5 followed by
        // the suffix.
        helper.setText(R.id.tv_money,item.getMoney()+"元");
    }
}
