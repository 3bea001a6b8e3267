/*
 * Feeds a list of winners: each row shows a name followed by "喜中" and an amount. getCount reports
 * Integer.MAX_VALUE for any non-empty list and every position is reduced modulo the list size, so
 * scrolling wraps around the same entries without end.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.BangDanItemInfo;

import java.util.ArrayList;

public class BangDanAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BangDanItemInfo> infos = null;

    public BangDanAdapter(Context context, ArrayList<BangDanItemInfo> infos) {
        super();
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        // 假的‘无限’循环滚动
        if (infos != null && infos.size() > 0) {

            // With 3 entries, position 7 shows entry 1 (7 % 3). The huge count lets a scrolling
            // list keep advancing.
            return Integer.MAX_VALUE;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position % infos.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are reused through a ViewHolder stored in the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_bandan_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setView(position, holder, convertView);
        return convertView;
    }

    private void setView(int position, ViewHolder holder, View convertView) {

        // Uses the same modulo mapping as getItem, so a row and its item agree.
        BangDanItemInfo info = infos.get(position % infos.size());

        String name = info.getName();

        String middleMesg = info.getMiddleMessage();

        String mony = info.getMoney();

        holder.name.setText(name + "喜中");
        holder.money.setText("" + mony);
    }

    class ViewHolder {
        TextView name;
        TextView money;
    }

}
