/*
 * Binds RedGetBean list entries into layout_reditem rows via BaseQuickAdapter: user, time, money
 * with the unit character appended, and a head picture that Glide loads from the value as given.
 */
package com.soldaro.pay.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.RedGetBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyRedAdapter extends BaseQuickAdapter<RedGetBean.DataBean.ListBean,BaseViewHolder> {
    public MyRedAdapter(List<RedGetBean.DataBean.ListBean> data) {
        super(R.layout.layout_reditem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedGetBean.DataBean.ListBean item) {
        helper.setText(com.telsaren.lottery.R.id.tv_reditem,item.getUser())
                .setText(com.telsaren.lottery.R.id.tv_data,item.getTime())
                .setText(com.telsaren.lottery.R.id.tv_money,item.getMoney()+"元");
        CircleImageView circleImageView = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle);
        // A null head picture skips the request; a failed load shows R.drawable.error.
        if (item.getHeadPic() != null){
            Glide.with(mContext).load(item.getHeadPic()).error(R.drawable.error).into(circleImageView);
        }

    }

}
