/*
 * Binds a list of picture groups to a RecyclerView, one row per group, where each row shows up to
 * six images loaded with Picasso from the group's first six entries. setNewData replaces the
 * backing rows and redraws. Tapping an image sends that entry's flag and url, together with the
 * lottery list given to setLotteryList, to AppForwardUtil.forward. A row whose group has fewer
 * than six entries gets null pictures for the missing slots, and taps on those slots do nothing.
 */
package com.soldaro.pay.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.util.AppForwardUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 */
public class HomePageNewsAdapter extends RecyclerView.Adapter<HomePageNewsAdapter.MviewHolder> {


    /**
     * Lottery list handed unchanged to every forward call; it stays null until setLotteryList is
     * called.
     */
    private List<LotteryInfo> list;
    private Context context;
    /**
     * One inner list per row; entry i of a row feeds image slot i, so only indexes 0 to 5 are ever
     * shown.
     */
    List<List<HomePageNewEntity.NewsFlashPicBean>> newsList = new ArrayList<>();

    public HomePageNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not seen until the next call; an ArrayList throws NullPointerException if data is null.
     */
    public void setNewData(List<List<HomePageNewEntity.NewsFlashPicBean>> data) {
        newsList.clear();
        newsList.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_news, parent, false);
        return new MviewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // This local list hides the lottery-list field; the click listeners below capture this
        // row's group.
        List<HomePageNewEntity.NewsFlashPicBean> list = newsList.get(position);
        // Slots beyond the group's size get null from resultPic; for a group of four, slots five
        // and six are loaded with null.
        Picasso.with(context).load(resultPic(list, 0)).into(holder.iv_one);
        Picasso.with(context).load(resultPic(list, 1)).into(holder.iv_two);
        Picasso.with(context).load(resultPic(list, 2)).into(holder.iv_three);
        Picasso.with(context).load(resultPic(list, 3)).into(holder.iv_four);
        Picasso.with(context).load(resultPic(list, 4)).into(holder.iv_five);
        Picasso.with(context).load(resultPic(list, 5)).into(holder.iv_six);


        holder.iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each size check matches its slot index, so with three entries only the first
                // three images respond to taps.
                if (list.size() > 0) click(list.get(0));
            }
        });

        holder.iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 1) click(list.get(1));
            }
        });
        holder.iv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 2) click(list.get(2));
            }
        });
        holder.iv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 3) click(list.get(3));
            }
        });
        holder.iv_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 4) click(list.get(4));
            }
        });
        holder.iv_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.size() > 5) click(list.get(5));
            }
        });
    }


    /**
     * The parameter is a single entry of a row, not a list.
     */
    public void click(HomePageNewEntity.NewsFlashPicBean list) {
        AppForwardUtil.forward(context, list.getFlag(), list.getUrl(), this.list);
    }

    /**
     * Returns entry pos's picture, or null when pos is past the end or the list is null, because
     * the thrown exception is caught and printed.
     */
    private String resultPic(List<HomePageNewEntity.NewsFlashPicBean> list, int pos) {
        String pic = null;
        try {
            pic = list.get(pos).getPic();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pic;
    }

    public void setLotteryList(List<LotteryInfo> list) {
        this.list = list;
    }


    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }


    public class MviewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_one;
        private ImageView iv_two;
        private ImageView iv_three;
        private ImageView iv_four;
        private ImageView iv_five;
        private ImageView iv_six;

        public MviewHolder(View itemView) {
            super(itemView);
            iv_one = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_one);
            iv_two = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_two);
            iv_three = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_three);
            iv_four = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_four);
            iv_five = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_five);
            iv_six = (ImageView) itemView.findViewById(com.telsaren.lottery.R.id.iv_six);
        }
    }
}
