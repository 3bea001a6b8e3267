/*
 * Binds lottery draw results to list rows: setData stores the list, getCount reports its size, and
 * getView inflates or reuses a row and hands it to setView. setView splits each draw's result
 * array into five numbers. The constructor's type decides how that array is read: five entries as
 * they are, or ten digits taken in pairs. The hosting Context decides the row layout, width,
 * period label and ball backgrounds. setData must run before rows are requested, and it does not
 * call notifyDataSetChanged itself, so the caller has to trigger the refresh.
 */
package com.soldaro.newlottery.atwice;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.GaoPinBettingBaseActivity;
import com.soldaro.pay.adapter.GaoPinAwardBaseAdapter;

import java.util.ArrayList;

public class Eleven5AwardAdapter extends GaoPinAwardBaseAdapter {

    private Context context;
    private ArrayList<K3PrizeResultBean> resultList;
    /**
     * Selects the parsing branch in setView; only BetAwardType (0) and LastAwardType (1) fill the
     * numbers, and any other value leaves all five as empty strings.
     */
    private int type = 0;

    public static final int BetAwardType = 0;
    public static final int LastAwardType = 1;

    public Eleven5AwardAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // resultList is null until setData runs, so an adapter with no data reports zero rows
        // instead of failing.
        if(resultList != null) {
            return resultList.size();
        } else{
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Throws if called before setData, since resultList is still null then.
        return resultList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // The layout choice depends only on the context, which is fixed for the adapter's
        // lifetime, so a recycled view always has the same layout and holder shape as a fresh one.
        if(view == null){
            holder = new ViewHolder();
            if(context instanceof GaoPinBettingBaseActivity){
                view = View.inflate(context, R.layout.eleven5_award_item_layout_leftmenu, null);
                holder.layout_gaopin_ssc_history_item = view.findViewById(com.telsaren.lottery.R.id.layout_gaopin_ssc_history_item);
                // In the betting activity each row takes the activity's leftMenuHistoryWidth and
                // the full height. The history container is only looked up in this branch, so it
                // stays null in the holder otherwise.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((GaoPinBettingBaseActivity) context).leftMenuHistoryWidth,ViewGroup.LayoutParams.MATCH_PARENT);
                holder.layout_gaopin_ssc_history_item.setLayoutParams(layoutParams);

                holder.layout_gaopin_ssc_history_item.setGravity(Gravity.CENTER);
            }else{
                view = View.inflate(context,R.layout.eleven5_award_item_layout, null);
            }
            holder.period_num_tv = view.findViewById(com.telsaren.lottery.R.id.period_num_tv);
            holder.number_tv1 = view.findViewById(com.telsaren.lottery.R.id.number_tv1);
            holder.number_tv2 = view.findViewById(com.telsaren.lottery.R.id.number_tv2);
            holder.number_tv3 = view.findViewById(com.telsaren.lottery.R.id.number_tv3);
            holder.number_tv4 = view.findViewById(com.telsaren.lottery.R.id.number_tv4);
            holder.number_tv5 = view.findViewById(com.telsaren.lottery.R.id.number_tv5);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        setView(holder,position);
        return view;
    }

    private void setView(ViewHolder holder, int position){
        K3PrizeResultBean item = resultList.get(position);
        String period_num = item.getPeriodShowNumber();
        ArrayList<String> result = item.getRsultArr();
        String num1 = "";
        String num2 = "";
        String num3 = "";
        String num4 = "";
        String num5 = "";
        if(type == LastAwardType){
            // 前补"0"至10位，每两位组成一个号码
            while(result.size()< 10){
                result.add(0,"0");
            }
            num1 = result.get(0) + result.get(1);
            num2 = result.get(2) + result.get(3);
            num3 = result.get(4) + result.get(5);
            num4 = result.get(6) + result.get(7);
            num5 = result.get(8) + result.get(9);
        }else if(type == BetAwardType){
            // Needs at least five entries in the result list, otherwise get throws.
            num1 = result.get(0);
            num2 = result.get(1);
            num3 = result.get(2);
            num4 = result.get(3);
            num5 = result.get(4);
        }

        // Set on every bind, so a reused row shows all five balls whatever state it carried.
        holder.number_tv1.setVisibility(View.VISIBLE);
        holder.number_tv2.setVisibility(View.VISIBLE);
        holder.number_tv3.setVisibility(View.VISIBLE);
        holder.number_tv4.setVisibility(View.VISIBLE);
        holder.number_tv5.setVisibility(View.VISIBLE);
        // The betting activity shows the bare period and keeps the layout's own ball backgrounds.
        // Other hosts wrap the period as 第…期 and give every ball the red background.
        if(context instanceof GaoPinBettingBaseActivity){
            holder.period_num_tv.setText(period_num);
        }else{
            holder.period_num_tv.setText("第"+period_num+"期");
            holder.number_tv1.setBackgroundResource(R.drawable.eleven5_award_red_ball);
            holder.number_tv2.setBackgroundResource(R.drawable.eleven5_award_red_ball);
            holder.number_tv3.setBackgroundResource(R.drawable.eleven5_award_red_ball);
            holder.number_tv4.setBackgroundResource(R.drawable.eleven5_award_red_ball);
            holder.number_tv5.setBackgroundResource(R.drawable.eleven5_award_red_ball);
        }
        holder.number_tv1.setText(num1);
        holder.number_tv2.setText(num2);
        holder.number_tv3.setText(num3);
        holder.number_tv4.setText(num4);
        holder.number_tv5.setText(num5);
    }

    @Override
    public void setData(ArrayList<K3PrizeResultBean> dataList){
        // Keeps the caller's list by reference, so later changes to it appear after the next
        // refresh.
        this.resultList = dataList;
    }
    
    public ArrayList<K3PrizeResultBean> getDefaultDataList() {
        // Returns a new empty list on each call.
        ArrayList<K3PrizeResultBean> listArrayList = new ArrayList<K3PrizeResultBean>();
        return listArrayList;
    }
    
    class ViewHolder{
        LinearLayout layout_gaopin_ssc_history_item;
        TextView period_num_tv;
        TextView number_tv1;
        TextView number_tv2;
        TextView number_tv3;
        TextView number_tv4;
        TextView number_tv5;
    }
}
