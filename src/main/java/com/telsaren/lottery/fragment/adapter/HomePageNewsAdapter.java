/*
 * Shows rows of news images in a RecyclerView, with up to six pictures in each row. setNewData
 * replaces the rows. onBindViewHolder loads each row's pictures with Picasso into six fixed
 * ImageViews, in order. It also wires each view to click, which passes the matching bean's flag
 * and url, plus the lottery list from setLotteryList, to AppForwardUtil.forward. Slots past the
 * end of a row's list get no picture URL and ignore taps.
 */
package com.telsaren.lottery.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.util.AppForwardUtil;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomePageNewsAdapter extends RecyclerView.Adapter<HomePageNewsAdapter.MviewHolder> {
    private Context context;
    /**
     * There is one outer entry per row, and each inner list feeds the six image slots by index 0
     * to 5.
     */
    List<List<HomePageNewEntity.NewsFlashPicBean>> newsList = new ArrayList<List<HomePageNewEntity.NewsFlashPicBean>>();
    /**
     * Stays null until setLotteryList is called, and is passed on as is to AppForwardUtil.forward
     * on every tap.
     */
    private List<LotteryInfo> list;

    public HomePageNewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given rows into newsList instead of keeping the caller's list, then redraws
     * everything. data must not be null: the old rows are cleared first, so addAll would then
     * throw and leave the adapter empty.
     */
    public void setNewData(List<List<HomePageNewEntity.NewsFlashPicBean>> data) {
        newsList.clear();
        newsList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Holds the six image views, looked up once for each inflated item, so binding needs no
     * findViewById calls.
     */
    public class MviewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_one;
        private ImageView iv_two;
        private ImageView iv_three;
        private ImageView iv_four;
        private ImageView iv_five;
        private ImageView iv_six;

        public MviewHolder(View itemView){
            super(itemView);

            iv_one = (ImageView) itemView.findViewById(R.id.iv_one);
            iv_two = (ImageView) itemView.findViewById(R.id.iv_two);
            iv_three = (ImageView) itemView.findViewById(R.id.iv_three);
            iv_four = (ImageView) itemView.findViewById(R.id.iv_four);
            iv_five = (ImageView) itemView.findViewById(R.id.iv_five);
            iv_six = (ImageView) itemView.findViewById(R.id.iv_six);

        }


    }
    @Override
    public MviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_news,parent,false);
        return new MviewHolder(view);

    }

    @Override
    public void onBindViewHolder(MviewHolder holder, int position) {
        // Final so the click listeners below can capture it. The listeners are set again on each
        // bind, so a recycled holder always taps through to the row it now shows. For a row of
        // four pics, slots five and six get a null URL from resultPic, and their guards (size > 4,
        // size > 5) fail, so taps there do nothing.
        final List<HomePageNewEntity.NewsFlashPicBean> pics = newsList.get(position);
        Picasso.with(context).load(resultPic(pics,0)).
                into(holder.iv_one);
        Picasso.with(context).load(resultPic(pics,1)).

                into(holder.iv_two);
        Picasso.with(context).load(resultPic(pics,2)).

                into(holder.iv_three);
        Picasso.with(context).load(resultPic(pics,3)).

                into(holder.iv_four);
        Picasso.with(context).load(resultPic(pics,4)).

                into(holder.iv_five);
        Picasso.with(context).load(resultPic(pics,5)).
                into(holder.iv_six);
        holder.iv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (pics.size() > 0) click(pics.get(0));
            }
        });
        holder.iv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pics.size() > 1) click(pics.get(1));
            }
        });
        holder.iv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pics.size() > 2) click(pics.get(2));
            }
        });
        holder.iv_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pics.size() > 3) click(pics.get(3));
            }
        });
        holder.iv_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pics.size() > 4) click(pics.get(4));
            }
        });
        holder.iv_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pics.size() > 5) click(pics.get(5));
            }
        });
    }

    /**
     * Opens the target for one picture, using the bean's flag and url and the current lottery
     * list, which may still be null.
     */
    public void click(HomePageNewEntity.NewsFlashPicBean bean) {
         AppForwardUtil.forward(context, bean.getFlag(), bean.getUrl(), list);
    }

    /**
     * Returns the pic URL at index, or null when the index is past the end or pics is null. The
     * exception is caught and printed rather than thrown, so binding a short row carries on.
     */
    private String resultPic(List<HomePageNewEntity.NewsFlashPicBean> pics, int index) {
        String result = null;
        try{
            result = pics.get(index).getPic();
        }catch (Exception e){
            e.printStackTrace();
        }
        return  result;
    }

    public void setLotteryList(List<LotteryInfo> lotteryList) {
        this.list = lotteryList;
    }
    @Override
    public int getItemCount() {
        return newsList == null? 0: newsList.size();
    }
}
