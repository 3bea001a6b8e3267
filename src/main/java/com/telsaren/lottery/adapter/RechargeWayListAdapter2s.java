/*
 * Shows payment options from PrestoreBean pay entries. Each row shows a logo loaded from a URL, a
 * title from getT, a subtitle from getTx, and an rl_show block that is shown or hidden for each
 * item. The list starts empty and is replaced by setData, which keeps the caller's list by
 * reference, so notifyDataSetChanged must follow.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.PrestoreBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RechargeWayListAdapter2s extends BaseAdapter {

    private Context context;
    /**
     * Empty until setData is called, so getCount returns 0 before that.
     */
    private List<PrestoreBean.DataBean.PayBean> itemList = new ArrayList<PrestoreBean.DataBean.PayBean>();

    public RechargeWayListAdapter2s(Context context) {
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
            holder.rl_show = (RelativeLayout) convertView.findViewById(R.id.rl_show);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrestoreBean.DataBean.PayBean item = itemList.get(position);
        // Logs the logo URL on every bind.
        Log.i("==========", item.getLogo());
        // Only the exact string "1" shows the block. A null from getAndroid throws a
        // NullPointerException.
        if (item.getAndroid().equals("1")) {
            holder.rl_show.setVisibility(View.VISIBLE);
        } else {
            // Both branches set the visibility, because a recycled row otherwise keeps the
            // previous item's state.
            holder.rl_show.setVisibility(View.GONE);

        }
        // recharge_default is used both as the placeholder and as the image on failure.
        Picasso.with(context).load(item.getLogo()).placeholder(R.drawable.recharge_default).error(R.drawable.recharge_default).into(holder.icon_iv);


        holder.top_tv.setText(item.getT());
        holder.bottom_tv.setText(item.getTx());
        return convertView;
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView top_tv;
        TextView bottom_tv;
        RelativeLayout rl_show;

    }

    /**
     * Replaces the reference without copying, so later edits to the given list show on the next
     * redraw.
     */
    public void setData(List<PrestoreBean.DataBean.PayBean> list) {
        this.itemList = list;
    }
}
