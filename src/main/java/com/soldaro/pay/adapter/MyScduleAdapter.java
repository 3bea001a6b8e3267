/*
 * Fills each row of a match schedule list with the start time, state, team names, both scores and
 * both team logos, and opens the live score detail screen when the row is tapped. BaseQuickAdapter
 * keeps the list and calls convert once for each row it shows, passing that row's bean. Rows are
 * recycled, so every view is set on every path through convert.
 */
package com.soldaro.pay.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valsalix.sports.score.activity.LiveScoreDetailActivity;
import com.soldaro.pay.R;
import com.soldaro.pay.bean.AgainstBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Binds one schedule row from layout_against. View ids come from com.telsaren.lottery.R, while the
 * layout comes from com.soldaro.pay.R.
 */
public class MyScduleAdapter extends BaseQuickAdapter<AgainstBean.DataBean.ScduleBean ,BaseViewHolder> {


    public MyScduleAdapter( List<AgainstBean.DataBean.ScduleBean > data) {
        // Every row uses this single layout, and the list passed in becomes the base adapter's
        // data source.
        super(R.layout.layout_against, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AgainstBean.DataBean.ScduleBean scduleBean) {

        // Concatenating with "" turns the time into a string, so a null time object shows as the
        // text "null" instead of throwing.
        helper.setText(com.telsaren.lottery.R.id.tv_time,  scduleBean.getTime()+"");
        // The state must not be null, because the branch below calls equals on it.
        helper.setText(com.telsaren.lottery.R.id.tv_result, scduleBean.getState());

        CircleImageView ivJifenTitle = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle);
        CircleImageView ivJifenTitle2 = helper.getView(com.telsaren.lottery.R.id.ivJifenTitle2);

        helper.setText(com.telsaren.lottery.R.id.tv_away,  scduleBean.getAway());
        helper.setText(com.telsaren.lottery.R.id.tv_host,  scduleBean.getHost());
        helper.setText(com.telsaren.lottery.R.id.tv_time1,  scduleBean.getHs()+"");

        final TextView tv_time1=helper.getView(com.telsaren.lottery.R.id.tv_time1);
        final TextView tv_time2=helper.getView(com.telsaren.lottery.R.id.tv_time2);

        // Both arguments to actionStart are the match id as a string. The listener captures the
        // final bean, so each row opens its own match.
        helper.setOnClickListener(com.telsaren.lottery.R.id.lin_again, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveScoreDetailActivity.actionStart(mContext,""+scduleBean.getMid(),""+scduleBean.getMid());
            }
        });
        // A state equal to "待赛" has no result yet, so both score fields show "-" in the first
        // color. Any other state shows the away and host scores in the second color. Both branches
        // set text and color, so a recycled row never keeps the previous match's scores.
        if(scduleBean.getState().equals("待赛")){
            tv_time1.setText("-");
            tv_time2.setText("-");

            tv_time2.setTextColor(Color.parseColor("#8B8F96"));
            tv_time1.setTextColor(Color.parseColor("#8B8F96"));
        }else{
            tv_time2.setText(""+scduleBean.getAs());
            tv_time1.setText(""+scduleBean.getHs());
            tv_time2.setTextColor(Color.parseColor("#E94444"));
            tv_time1.setTextColor(Color.parseColor("#E94444"));
        }

        // A null logo loads nothing, so the view shows the error image instead of the last one.
        if (scduleBean.gethLogo() != null) {
            Glide.with(mContext)
                    .load(scduleBean.gethLogo())
                    .error(R.drawable.error)
                    .into(ivJifenTitle);
        } else {
            Glide.with(mContext)
                    .load((String) null)
                    .error(R.drawable.error)
                    .into(ivJifenTitle);
        }
        // The away logo goes through the same two branches, into the second image view.
        if (scduleBean.getaLogo() != null) {
            Glide.with(mContext)
                    .load(scduleBean.getaLogo())
                    .error(R.drawable.error)
                    .into(ivJifenTitle2);
        } else {
            Glide.with(mContext)
                    .load((String) null)
                    .error(R.drawable.error)
                    .into(ivJifenTitle2);
        }
    }

}
