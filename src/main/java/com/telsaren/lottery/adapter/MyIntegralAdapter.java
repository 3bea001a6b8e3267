/*
 * Fills league standings rows through BaseQuickAdapter. Each row shows the team name, its
 * position, its logo, goals for and against, and the played, won, drawn, lost and points counts.
 */
package com.telsaren.lottery.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.InteGralBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyIntegralAdapter extends BaseQuickAdapter<InteGralBean.DataBean, BaseViewHolder> {
    public MyIntegralAdapter(List<InteGralBean.DataBean> data) {
        super(R.layout.layout_integral, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteGralBean.DataBean item) {
        helper.setText(R.id.tv_inte_name, item.getTeamName());
        // Appending an empty string turns each number into text for setText.
        helper.setText(R.id.tv_number, item.getPosition() + "");
        CircleImageView imageView = helper.getView(R.id.ivJifenTitle);
        if (item.getLogo() != null) {
            // The logo value is loaded as given, with no host prefix, and the error drawable is
            // shown if loading fails.
            Glide.with(mContext).load(item.getLogo()).error(R.drawable.error).into(imageView);
        }
        // Shown as goals/against, for example 12/5.
        helper.setText(R.id.tv_goals, item.getGoals() + "/" + item.getAgainst());
        helper.setText(R.id.tv_played, item.getPlayed() + "");
        helper.setText(R.id.tv_won, item.getWon() + "");
        helper.setText(R.id.tv_drawn, item.getDrawn() + "");
        helper.setText(R.id.tv_lost, item.getLost() + "");
        helper.setText(R.id.tv_pts, item.getPts() + "");
    }
}
