/*
 * Binds news items into the item_storm_news layout with a title, creation time, read count, a
 * label and an image loaded by Picasso. Tapping a row builds a news detail URL from the host URL
 * and the item's news id and opens it through AppForwardUtil.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.util.AppForwardUtil;
import com.telsaren.newlottery.runnable.StormNewsBean;
import com.telsaren.system.SysTools;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StormNewsAdapter extends BaseCommonAdapter<StormNewsBean> {


    public StormNewsAdapter(Context context, List<StormNewsBean> mData) {
        super(context, mData, R.layout.item_storm_news);
    }

    @Override
    public void convert(BaseCommonViewHolder holder, StormNewsBean item, int position) {
        holder.getTextView(R.id.tv_title).setText(item.getTitle());
        holder.getTextView(R.id.tv_time).setText(item.getCreateTime());
        holder.getTextView(R.id.tv_reading).setText("阅读" + item.getReadNumber());
        TextView tvLabel = holder.getTextView(R.id.tv_label);
        // The label hides only when getZhuanti() is exactly "0". Any other value shows it.
        if (item.getZhuanti().equals("0")) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
        }
        Picasso.with(mContext).load(item.getPic()).into(holder.getImageView(R.id.iv_news));
        holder.getConvertView().setOnClickListener(v -> {
            // The URL is built at tap time, so it uses the host URL that is current then.
            String newsUrl = SysTools.getHostUrl() + "/mobile/api/newsDetail.jsp?newsId=" + item.getNewsId();
            AppForwardUtil.forward(mContext,"111",newsUrl,null);
        });
    }

}
