/*
 * Binds MyDataBean items to recycle_item rows through BaseQuickAdapter, which calls convert for
 * each row. Each row gets fixed text in its three text views, and only the first row shows
 * item_suspend_tv.
 */
package com.soldaro.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.MyDataBean;

import java.util.ArrayList;
import java.util.List;

public class RecycleDataAdapter extends BaseQuickAdapter<MyDataBean, BaseViewHolder> {

       /**
        * This is the same list object that is passed to the superclass, so indexing it matches the
        * adapter's data.
        */
       List<MyDataBean> list = new ArrayList<>();
    public RecycleDataAdapter(List<MyDataBean> data) {
        super(R.layout.recycle_item, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDataBean item) {
        // The position comes from the holder and is used directly as an index into list.
        int position = helper.getPosition();
        MyDataBean myDataBean = list.get(position);

        helper.setText(com.telsaren.lottery.R.id.item_suspend_tv, "2022-11-20");
        helper.setText(com.telsaren.lottery.R.id.item_time_tv, "123456");
        helper.setText(com.telsaren.lottery.R.id.item_count_tv, "123456");


        // The view is hidden first so a recycled row does not keep it visible; position 0 then
        // turns it back on.
        helper.setVisible(com.telsaren.lottery.R.id.item_suspend_tv,false);
        if(position == 0){
            helper.setVisible(com.telsaren.lottery.R.id.item_suspend_tv,true);
        }else {
            if (position > 0 && position < getItemCount() - 1) {
                MyDataBean temp = list.get(position - 1);
            }
        }

    }
}
