/*
 * Binds MyRedDetail list entries into item_recordred rows via BaseQuickAdapter, showing user, time
 * and money.
 */
package com.soldaro.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.MyRedDetail;

import java.util.List;

public class MyRecordAdapter extends BaseQuickAdapter<MyRedDetail.DataBean.ListBean,BaseViewHolder> {
    public MyRecordAdapter(List<MyRedDetail.DataBean.ListBean> data) {
        super(R.layout.item_recordred, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRedDetail.DataBean.ListBean item) {
        // The money value gets the unit character appended, so 8.5 displays as 8.5元.
        helper.setText(com.telsaren.lottery.R.id.tv_reditem,item.getUser())
                .setText(com.telsaren.lottery.R.id.tv_data,item.getTime())
                .setText(com.telsaren.lottery.R.id.tv_money,item.getMoney()+"元");

    }

}
