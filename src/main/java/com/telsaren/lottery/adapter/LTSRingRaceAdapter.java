/*
 * Feeds a RecyclerView with one fixed header view at position 0 followed by one grid cell per
 * winner entry. isHeader marks position 0, getItemViewType reports it as the header type,
 * onCreateViewHolder returns the supplied header for it and onBindViewHolder skips it, so every
 * item position is one more than its list index. Each cell shows nickname, profit, avatar and a
 * rank marker, and a tap opens the chosen user's page using period and user data read from the
 * hosting activity. setData replaces the list and refreshes the whole view.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LTSRingRaceActivity;
import com.telsaren.lottery.activity.SomeonesDaLeiActivity;
import com.telsaren.newlottery.serializable.LTSRingRaceBean;
import com.telsaren.newlottery.util.PicassoUtil;

import java.util.List;

public class LTSRingRaceAdapter extends RecyclerView.Adapter<LTSRingRaceAdapter.ItemViewHolder> {

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private List<LTSRingRaceBean.WinnerBean> list;
    private View header;
    private Context context;

    /**
     * Rejects a null header because onCreateViewHolder hands it out for position 0; the data list
     * must be non-null since getItemCount reads its size.
     */
    public LTSRingRaceAdapter(Context context, View header, List<LTSRingRaceBean.WinnerBean> data) {
        if (header == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.context = context;
        this.header = header;
        this.list = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            return new ItemViewHolder(header);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ring_race_grid_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        /*
         * 当getItemViewType返回ITEM_VIEW_TYPE_ITEM时，position-1才是item的position
         */
        final LTSRingRaceBean.WinnerBean bean = list.get(position - 1);
        holder.tv_challenger_name.setText(bean.getNick());
        holder.tv_item_profit.setText(bean.getProfit());

        //设置头像
        PicassoUtil.load(context, bean.getImgUrl(), holder.iv_winner_head, R.drawable.challenger_head_small);

        // Both rank widgets are reset first because holders are recycled; the branches below then
        // hide one of them.
        holder.tv_winner_ranking.setVisibility(View.GONE);
        holder.iv_winner_ranking.setVisibility(View.VISIBLE);;
        // Position 1 (list index 0) gets the second-place trophy and position 2 the third-place
        // one; from position 3 on the rank is text, e.g. position 3 prints 4.
        if (position == 1) {
            holder.iv_winner_ranking.setImageResource(R.drawable.trophy_second);
        }else if (position == 2) {
            holder.iv_winner_ranking.setImageResource(R.drawable.trophy_third);
        }else {
            holder.iv_winner_ranking.setVisibility(View.GONE);
            holder.tv_winner_ranking.setVisibility(View.VISIBLE);
            holder.tv_winner_ranking.setText(position + 1 + "");
        }

        holder.ll_grid_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nicknames of six asterisks are not clickable. The context must be an
                // LTSRingRaceActivity, since it is cast to read the period and a user id; the last
                // argument tells whether the tapped user has that id.
                if (bean != null && !"******".equals(bean.getNick())) {
                    SomeonesDaLeiActivity.actionStart(context, bean.getUserID(),
                            ((LTSRingRaceActivity) context).getPeriod(), bean.getUserID().equals(
                                    ((LTSRingRaceActivity) context).getUserId_2()));
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return ITEM_VIEW_TYPE_HEADER;
        }
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header at position 0.
        return list.size() + 1;
    }

    public void setData(List<LTSRingRaceBean.WinnerBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    public boolean isHeader(int position){
        return position == 0;
    }

    /**
     * Also wraps the header view, whose fields are never read because binding returns early for
     * position 0.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_challenger_name;
        public TextView tv_item_profit;
        public LinearLayout ll_grid_item;
        public ImageView iv_winner_head;
        public ImageView iv_winner_ranking;
        public TextView tv_winner_ranking;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_grid_item = (LinearLayout) itemView.findViewById(R.id.ll_grid_item);
            tv_challenger_name = (TextView) itemView.findViewById(R.id.tv_challenger_name);
            tv_item_profit = (TextView) itemView.findViewById(R.id.tv_item_profit);

            iv_winner_head = (ImageView) itemView.findViewById(R.id.iv_winner_head);
            iv_winner_ranking = (ImageView) itemView.findViewById(R.id.iv_winner_ranking);
            tv_winner_ranking = (TextView) itemView.findViewById(R.id.tv_winner_ranking);
        }
    }

}
