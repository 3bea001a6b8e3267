/*
 * Binds points-table rows from InteGralBean.DataBean into layout_integral via BaseQuickAdapter:
 * team name, position, goals and against, played, won, drawn, lost, pts and a logo loaded by
 * Glide.
 */
package com.soldaro.pay.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.InteGralBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：积分榜
 */
public class MyIntegralAdapter extends BaseQuickAdapter<InteGralBean.DataBean, BaseViewHolder> {
    public MyIntegralAdapter(List<InteGralBean.DataBean> data) {
        super(R.layout.layout_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteGralBean.DataBean item) {
        // Appending "" turns each value into a String, so setText receives text rather than a
        // number.
        helper.setText(com.telsaren.lottery.R.id.tv_inte_name,item.getTeamName())
                .setText(com.telsaren.lottery.R.id.tv_number,item.getPosition()+"")
                .setText(com.telsaren.lottery.R.id.tv_goals,item.getGoals()+"/"+item.getAgainst())
                .setText(com.telsaren.lottery.R.id.tv_played,item.getPlayed()+"")
                .setText(com.telsaren.lottery.R.id.tv_won,item.getWon()+"")
                .setText(com.telsaren.lottery.R.id.tv_drawn,item.getDrawn()+"")
                .setText(com.telsaren.lottery.R.id.tv_lost,item.getLost()+"")
                .setText(com.telsaren.lottery.R.id.tv_pts,item.getPts()+"");
        CircleImageView circleImageView = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle);
        // The logo is loaded from the value as given, without the host-URL prefix used in the bank
        // card and withdrawal adapters; a failed load shows R.drawable.error.
        if (item.getLogo() != null){
            Glide.with(mContext).load(item.getLogo()).error(R.drawable.error).into(circleImageView);
        }
    }

}
