/*
 * Binds one row per received item: the user, the time, the money with a currency suffix and the
 * head picture, loaded with Glide.
 */
package com.telsaren.lottery.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.RedGetBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyRedAdapter extends BaseQuickAdapter<RedGetBean.DataBean.ListBean, BaseViewHolder> {
    public MyRedAdapter(List<RedGetBean.DataBean.ListBean> data) {
        super(R.layout.layout_reditem, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RedGetBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_reditem, item.getUser());
        helper.setText(R.id.tv_data, item.getTime());
        helper.setText(R.id.tv_money, item.getMoney() + "元");
        CircleImageView imageView = helper.getView(R.id.ivJifenTitle);
        // The head picture is loaded from its value as given, with the error drawable on failure;
        // a null value skips the load.
        if (item.getHeadPic() != null) {
            Glide.with(mContext).load(item.getHeadPic()).error(R.drawable.error).into(imageView);
        }
    }
}
