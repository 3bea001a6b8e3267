/*
 * Binds StormNewsBean items to news rows showing title, creation time, reading count, a label and
 * a picture. The label is hidden when the item's zhuanti value is "0". Picasso loads the picture
 * URL into the row's image. Tapping a row calls AppForwardUtil.forward with a news-detail URL
 * built from the host URL and the item's newsId.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soldaro.newlottery.runnable.StormNewsBean;
import com.soldaro.pay.R;
import com.soldaro.pay.util.AppForwardUtil;
import com.soldaro.system.SysTools;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 布暴新闻适配器
 *
 */

public class StormNewsAdapter extends BaseCommonAdapter<StormNewsBean> {
    public StormNewsAdapter(Context context, List<StormNewsBean> list) {
        // The row layout is given to BaseCommonAdapter, which supplies the holder used in convert.
        super(context, list, R.layout.item_storm_news);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, StormNewsBean item, int position) {
        holder.getTextView(com.telsaren.lottery.R.id.tv_title).setText(item.getTitle());
        holder.getTextView(com.telsaren.lottery.R.id.tv_time).setText(item.getCreateTime());
        holder.getTextView(com.telsaren.lottery.R.id.tv_reading).setText("阅读" + item.getReadNumber());
        TextView tvLabel = holder.getTextView(com.telsaren.lottery.R.id.tv_label);
        // Both branches set the visibility, so a reused row never keeps the label state of an
        // earlier item.
        if(item.getZhuanti().equals("0")) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
        }

        Picasso.with(mContext)
                .load(item.getPic())
                .into(holder.getImageView(com.telsaren.lottery.R.id.iv_news));

        // The lambda captures this row's item, so the URL carries the newsId of the bound row,
        // e.g. newsId=42 gives ".../newsDetail.jsp?newsId=42" after the host URL.
        holder.getConvertView().setOnClickListener((View v) ->{
            AppForwardUtil.forward(mContext, "111", SysTools.getHostUrl() + "/mobile/api/newsDetail.jsp?" +
                    "newsId=" + item.getNewsId(), null);
        });
    }
}
