/*
 * List adapter for recent draw results, showing a period number and five result numbers per row.
 * getView inflates one of two row layouts, chosen by whether the Context is a
 * GaoPinBettingBaseActivity. In that case the row is sized to the activity's leftMenuHistoryWidth.
 * A ViewHolder stored in the view's tag keeps the period view and the five result views, so a
 * recycled row skips the lookups. setData swaps in the list of results, and setView fills a holder
 * from one entry. Result lists shorter than five are padded with leading zeros first.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.K3PrizeResultBean;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.GaoPinBettingBaseActivity;

import java.util.ArrayList;

public class SscAwardAdapter extends GaoPinAwardBaseAdapter {
    private Context context;
    private ArrayList<K3PrizeResultBean> resultList;

    public SscAwardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        int count = 0;
        // getCount returns 0 until setData has supplied a list, so the list is empty before data
        // arrives.
        if (null != resultList) {
            count = resultList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        return resultList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means no row can be reused, so a new one is inflated and its holder is
        // cached with setTag. Otherwise the cached holder is read back.
        if (null == view) {
            viewHolder = new ViewHolder();
            /**
             * 主要用于左侧菜单中的历史开奖
             */
            if(context instanceof GaoPinBettingBaseActivity) {
                view = View.inflate(context, R.layout.eleven5_award_item_layout_leftmenu, null);
                viewHolder.layout_gaopin_ssc_history_item = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.layout_gaopin_ssc_history_item);
                //动态设置左侧菜单的宽度给它
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((GaoPinBettingBaseActivity) context).leftMenuHistoryWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                viewHolder.layout_gaopin_ssc_history_item.setLayoutParams(layoutParams);
                viewHolder.layout_gaopin_ssc_history_item.setGravity(Gravity.CENTER);
            }else{
                view = View.inflate(context, R.layout.eleven5_award_item_layout, null);
            }
            // results[0..4] are filled in order from number_tv1 to number_tv5, matching result
            // indices 0 to 4 in setView.
            viewHolder.period_num_tv= (TextView) view.findViewById(com.telsaren.lottery.R.id.period_num_tv);
            viewHolder.results[0] = (TextView) view.findViewById(com.telsaren.lottery.R.id.number_tv1);
            viewHolder.results[1] = (TextView) view.findViewById(com.telsaren.lottery.R.id.number_tv2);
            viewHolder.results[2] = (TextView) view.findViewById(com.telsaren.lottery.R.id.number_tv3);
            viewHolder.results[3] = (TextView) view.findViewById(com.telsaren.lottery.R.id.number_tv4);
            viewHolder.results[4] = (TextView) view.findViewById(com.telsaren.lottery.R.id.number_tv5);

            view.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) view.getTag();
        }
        setView(viewHolder,position);
        return view;
    }

    /**
     * A holder is made once per inflated row and then reused for each position that row displays.
     */
    class ViewHolder{
        TextView period_num_tv;
        TextView number_tv1;
        TextView number_tv2;
        TextView number_tv3;
        TextView number_tv4;
        TextView number_tv5;

        /**
         * 主要用于适配中奖号码的各种
         */
        TextView results[]=new TextView[5];


        LinearLayout layout_gaopin_ssc_history_item;
    }

    /**
     * 设置相应的视图界面数据的呈现
     */
    private void setView(ViewHolder viewHolder, int position) {
        K3PrizeResultBean prizeResult = resultList.get(position);
        String period_num = prizeResult.getPeriodNumber();
        ArrayList<String> rsultArr = prizeResult.getRsultArr();
        /**
         * 不足5位时在前面补0
         */
        while(rsultArr.size()<5){
            // Each insert goes at index 0, so the existing values move right, e.g. ["3","7"]
            // becomes ["0","0","0","3","7"].
            rsultArr.add(0,"0");
        }

        // The instanceof check matches the one in getView, so each layout is filled by the branch
        // written for it.
        if(context instanceof GaoPinBettingBaseActivity) {
            for (int i = 0; i < rsultArr.size(); i++) {
                viewHolder.results[i].setVisibility(View.VISIBLE);
                viewHolder.results[i].setText("" + prizeResult.getRsultArr().get(i));
            }
            viewHolder.period_num_tv.setText(period_num);
        }else {
            // Keeps only the last three characters of the period, e.g. "12345" gives "345" and the
            // label "第345期". The period must have at least three characters.
            String period_numStr = period_num.substring(period_num.length() - 3, period_num.length());
            for (int i = 0; i < rsultArr.size(); i++) {
                viewHolder.results[i].setVisibility(View.VISIBLE);
                // Only this branch sets the red ball background; the left-menu branch keeps the
                // layout's own background.
                viewHolder.results[i].setBackgroundResource(R.drawable.eleven5_award_red_ball);
                viewHolder.results[i].setText("" + prizeResult.getRsultArr().get(i));
            }
            viewHolder.period_num_tv.setText("第" + period_numStr + "期");
        }

    }

    @Override
    public void setData(ArrayList<K3PrizeResultBean> data) {
        // This only stores the reference; it does not refresh the list, so the caller must do
        // that.
        this.resultList=data;
    }

    public ArrayList<K3PrizeResultBean> getDefaultDataList() {
        return new ArrayList<K3PrizeResultBean>();
    }
}
