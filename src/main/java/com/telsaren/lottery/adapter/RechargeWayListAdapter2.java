/*
 * Builds the same payment-channel rows as RechargeWayListAdapter, but the list starts empty and
 * each icon is loaded from the item's iconUrl through Picasso. A caller fills the list with
 * setData, which keeps it by reference, and then needs notifyDataSetChanged to redraw.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.RechargeWayItemInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RechargeWayListAdapter2 extends BaseAdapter {

    private Context context;
    /**
     * Empty until setData is called, so getCount returns 0 before that.
     */
    private ArrayList<RechargeWayItemInfo> itemList = new ArrayList<>();

    public RechargeWayListAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.recharge_way_item, null);
            holder = new ViewHolder();
            holder.icon_iv = (ImageView) convertView.findViewById(R.id.bank_icon);
            holder.top_tv = (TextView) convertView.findViewById(R.id.top_tv);
            holder.bottom_tv = (TextView) convertView.findViewById(R.id.bottom_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeWayItemInfo item = itemList.get(position);
        // recharge_default is shown while the image loads and stays if the load fails. Picasso
        // cancels an earlier load aimed at the same recycled ImageView, so a stale icon does not
        // land in a reused row.
        Picasso.with(context).load(item.iconUrl).placeholder(R.drawable.recharge_default).error(R.drawable.recharge_default).into(holder.icon_iv);
        holder.top_tv.setText(item.topStr);
        holder.bottom_tv.setText(item.bottomStr);
        return convertView;
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView top_tv;
        TextView bottom_tv;
    }

    public void setData(ArrayList<RechargeWayItemInfo> list) {
        this.itemList = list;
    }
}
