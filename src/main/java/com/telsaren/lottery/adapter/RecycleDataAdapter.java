/*
 * Binds MyDataBean rows for a BaseQuickAdapter list. Each row gets the same fixed strings in three
 * text fields, and item_suspend_tv is shown only on the first row.
 */
package com.telsaren.lottery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.MyDataBean;

import java.util.ArrayList;
import java.util.List;

public class RecycleDataAdapter extends BaseQuickAdapter<MyDataBean,BaseViewHolder> {
    List<MyDataBean> list = new ArrayList<>();


    public RecycleDataAdapter( List<MyDataBean> data) {
        super(R.layout.recycle_item, data);
        // Keeps the same list passed to super, so the indexes in convert match the adapter's data.
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDataBean item) {
        int position = helper.getPosition();
        MyDataBean myDataBean = list.get(helper.getPosition());
        helper.setText(R.id.item_suspend_tv, "2022-11-20");
        helper.setText(R.id.item_time_tv, "123456");
        helper.setText(R.id.item_count_tv,"123456");

        // Hidden first and shown again only for position 0, so a recycled row never keeps it
        // visible.
        helper.setVisible(R.id.item_suspend_tv, false);

        if (position == 0){
            helper.setVisible(R.id.item_suspend_tv, true);
        } else if (position>0&&position<getItemCount()-1){
            MyDataBean preData = list.get(position-1);
        }
    }
}
