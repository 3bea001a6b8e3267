/*
 * A RecyclerView adapter whose position 0 is a caller-supplied header view and whose later
 * positions show WinnerBean entries shifted by one. getItemViewType marks position 0 as the
 * header. onCreateViewHolder wraps the header view for it and inflates ring_race_grid_item for the
 * others, and onBindViewHolder leaves the header untouched. Each entry row shows a nick, a profit,
 * an avatar loaded through PicassoUtil, and a rank as a trophy image or a number. Clicking a row
 * opens SomeonesDaLeiActivity, which needs the context to be an LTSRingRaceActivity.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LTSRingRaceBean;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.LTSRingRaceActivity;
import com.soldaro.pay.activity.SomeonesDaLeiActivity;

import java.util.List;

public class LTSRingRaceAdapter extends RecyclerView.Adapter<LTSRingRaceAdapter.ItemViewHolder> {


    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;

    private View header;

    private List<LTSRingRaceBean.WinnerBean> list;

    private Context context;


    /**
     * Throws when the header is null. The list must be non-null, since getItemCount calls size on
     * it.
     */
    public LTSRingRaceAdapter(Context context, View mHeaderView, List<LTSRingRaceBean.WinnerBean> list) {
        if (mHeaderView == null) {
            throw new IllegalArgumentException("header may not be null");
        }
        this.context = context;
        this.header = mHeaderView;
        this.list = list;
    }


    @Override
    public LTSRingRaceAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            // Wraps the same header View instance; onBindViewHolder returns before touching this
            // holder's fields.
            return new ItemViewHolder(header);
        }
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.ring_race_grid_item, parent, false);

        return new ItemViewHolder(layout);


    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        if (isHeader(position)) {
            return;
        }

        // Position 0 is the header, so list items are shifted by one
        final LTSRingRaceBean.WinnerBean bean = list.get(position - 1);
        holder.tv_challenger_name.setText(bean.getNick());

        holder.tv_item_profit.setText(bean.getProfit());
        PicassoUtil.load(context, bean.getImgUrl(), holder.iv_winner_head, R.drawable.challenger_head_small);
        // Both rank views are reset on every bind because holders are recycled between ranks.
        holder.tv_winner_ranking.setVisibility(View.GONE);
        holder.iv_winner_ranking.setVisibility(View.VISIBLE);

        // Position 1, the first list entry, gets the second-place trophy and position 2 the third;
        // any later position shows position + 1 as text, so position 5 shows "6".
        if (position == 1) {
            holder.iv_winner_ranking.setImageResource(R.drawable.trophy_second);
        } else if (position == 2) {
            holder.iv_winner_ranking.setImageResource(R.drawable.trophy_third);
        } else {
            holder.iv_winner_ranking.setVisibility(View.GONE);
            holder.tv_winner_ranking.setVisibility(View.VISIBLE);
            holder.tv_winner_ranking.setText((position + 1) + "");
        }

        // Entries whose nick is exactly "******" do nothing on click. Otherwise the activity's
        // period is passed, along with whether this entry's user id equals getUserId_2().
        holder.ll_grid_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != bean && !"******".equals(bean.getNick())) {
                    SomeonesDaLeiActivity.actionStart(context, bean.getUserID(), ((LTSRingRaceActivity) context).getPeriod(), bean.getUserID().equals(((LTSRingRaceActivity)context).getUserId_2()));
                }
            }
        });

    }


    @Override
    public int getItemViewType(int position) {


        return !isHeader(position) ? ITEM_VIEW_TYPE_ITEM : ITEM_VIEW_TYPE_HEADER;
    }

    /**
     * One extra slot for the header, so an empty list still gives a count of 1.
     */
    @Override
    public int getItemCount() {
        return list.size() + 1;
    }


    /**
     * Looks up the entry row's views once per holder; for the header holder these fields are
     * looked up but never used.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_grid_item;
        public ImageView iv_winner_ranking;
        public TextView tv_winner_ranking;
        public TextView tv_challenger_name;
        public TextView tv_item_profit;
        public ImageView iv_winner_head;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ll_grid_item = (LinearLayout) itemView.findViewById(com.telsaren.lottery.R.id.ll_grid_item);
            tv_challenger_name = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_challenger_name);
            tv_item_profit = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_item_profit);
            iv_winner_head = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_winner_head);
            iv_winner_ranking = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_winner_ranking);
            tv_winner_ranking = (TextView) itemView.findViewById(com.telsaren.lottery.R.id.tv_winner_ranking);

        }
    }

    /**
     * Replaces the reference and redraws every position, the header included.
     */
    public void setData(List<LTSRingRaceBean.WinnerBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }


    public boolean isHeader(int position) {
        return position == 0;
    }

}
