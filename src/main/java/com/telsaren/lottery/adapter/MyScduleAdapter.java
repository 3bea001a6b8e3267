/*
 * Binds each schedule entry to a match row built from layout_against: kickoff time, state, both
 * team names, both scores and both team logos. Scores show as grey dashes while the state is the
 * pending value "待赛" and as red numbers for any other state. Tapping the row opens
 * LiveScoreDetailActivity for that match.
 */
package com.telsaren.lottery.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.AgainstBean;
import com.valsalix.sports.score.activity.LiveScoreDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyScduleAdapter extends BaseQuickAdapter<AgainstBean.DataBean.ScduleBean, BaseViewHolder> {

    public MyScduleAdapter(List<AgainstBean.DataBean.ScduleBean> data) {
        super(R.layout.layout_against, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,   final AgainstBean.DataBean.ScduleBean item) {
        helper.setText(R.id.tv_time, item.getTime() + "");
        helper.setText(R.id.tv_result, item.getState());
        CircleImageView ivJifenTitle = (CircleImageView) helper.getView(R.id.ivJifenTitle);
        CircleImageView iv = (CircleImageView) helper.getView(R.id.ivJifenTitle2);
        helper.setText(R.id.tv_away, item.getAway());
        helper.setText(R.id.tv_host, item.getHost());
        helper.setText(R.id.tv_time1, item.getHs() + "");
        TextView hostScoreTv = helper.getView(R.id.tv_time1);
        TextView awayScoreTv = helper.getView(R.id.tv_time2);

        helper.setOnClickListener(R.id.lin_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match id is turned into a string and passed as both arguments.
                LiveScoreDetailActivity.actionStart(mContext, item.getMid() + "", item.getMid() + "");
            }
        });

        // getState() must be non-null here; any state other than the exact pending string takes
        // the score branch.
        if (item.getState().equals("待赛")) {
            hostScoreTv.setText("-");
            awayScoreTv.setText("-");
            awayScoreTv.setTextColor(Color.parseColor("#8B8F96"));
            hostScoreTv.setTextColor(Color.parseColor("#8B8F96"));
        } else {
            awayScoreTv.setText(item.getAs() + "");
            hostScoreTv.setText(item.getHs() + "");

            awayScoreTv.setTextColor(Color.parseColor("#E94444"));
            hostScoreTv.setTextColor(Color.parseColor("#E94444"));
        }
        if (item.gethLogo() != null) {
            //Glide 加载图片简单用法
            Glide.with(mContext).load(item.gethLogo()).error(R.drawable.error).into(ivJifenTitle);
        } else {
            // Loading a null model still replaces whatever logo a recycled row held and shows the
            // error drawable; the cast picks the String overload of load.
            Glide.with(mContext).load((String) null).error(R.drawable.error).into(ivJifenTitle);
        }
        if (item.getaLogo() != null) {
            //Glide 加载图片简单用法
            Glide.with(mContext).load(item.getaLogo()).error(R.drawable.error).into(iv);
        } else {
            Glide.with(mContext).load((String) null).error(R.drawable.error).into(iv);
        }
    }
}
