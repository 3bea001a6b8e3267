/*
 * Feeds a ListView with score records, one row per entry of the held list. getView inflates
 * item_mylottery365_jifen for each new row, caches its three TextViews in a ViewHolder stored as
 * the view tag, and setView fills them from the record at that position. Records whose mode is IN
 * get the income color, all others the expense color.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.data.ItemMylottery365JiFen;

import java.util.ArrayList;

public class Mylottery365JiFenAdapter extends BaseAdapter {
    private ArrayList<ItemMylottery365JiFen> info;


    private Context mContext;

    public Mylottery365JiFenAdapter(Context context, ArrayList<ItemMylottery365JiFen> info) {
        this.mContext = context;
        this.info = info;
    }

    /**
     * Swaps the backing list, turning null into an empty list so getCount returns 0; the view is
     * not notified here, so a redraw is up to the caller.
     */
    public void setData(ArrayList<ItemMylottery365JiFen> data) {
        if (data == null) {
            this.info = new ArrayList<ItemMylottery365JiFen>();
        } else {
            this.info = data;
        }
    }

    @Override
    public int getCount() {

        return info.size();
    }

    @Override
    public Object getItem(int position) {
        return info.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot, not the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_mylottery365_jifen, null);
            holder.tv_jifen_money = (TextView) convertView.findViewById(R.id.tv_jifen_score);
            holder.tv_jifen_resultmoney = (TextView) convertView.findViewById(R.id.tv_jifen_resultmoney);
            holder.tv_jifen_time = (TextView) convertView.findViewById(R.id.tv_jifen_time);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above, so findViewById
            // runs once per inflated view.
            holder = (ViewHolder) convertView.getTag();
        }
        setView(holder, position);
        return convertView;
    }

    class ViewHolder {
        TextView tv_jifen_money, tv_jifen_resultmoney, tv_jifen_time;
    }

    private void setView(ViewHolder holder, int position) {
        ItemMylottery365JiFen m = info.get(position);
        //设置颜色
        if (m.getMode().equalsIgnoreCase("IN")) {//收入
            holder.tv_jifen_money.setTextColor(mContext.getResources().getColor(R.color.group_buy_info_font));
        } else {//支出
            holder.tv_jifen_money.setTextColor(mContext.getResources().getColor(R.color.progress_rengou));
        }
        holder.tv_jifen_money.setText(m.getScore());
        holder.tv_jifen_resultmoney.setText(m.getRemainScore());
        //设置时间
        holder.tv_jifen_time.setText(m.getCreateTime());
    }
}
