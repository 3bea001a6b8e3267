/*
 * Lists the participants of a group buy with their name, share and join time. The logged-in user's
 * name is drawn blue. When the scheme state is "1" the times are drawn red; otherwise they get
 * back the colours the layout gave them. loginUserName stays null until setDatas is called, so an
 * adapter built only through the constructor highlights no one.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.GroupBuyDetailPersonInfo;

import java.util.ArrayList;

public class GroupBuyDetailPersonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GroupBuyDetailPersonInfo> infos;
    private String loginUserName, state;

    public GroupBuyDetailPersonAdapter(ArrayList<GroupBuyDetailPersonInfo> infos, Context context, String state) {
        super();
        this.infos = infos;
        this.context = context;
        this.state = state;
    }

    /**
     * Swaps all three values without notifying, so the caller has to refresh the list.
     */
    public void setDatas(ArrayList<GroupBuyDetailPersonInfo> infos, String loginUserName, String state) {
        this.infos = infos;
        this.loginUserName = loginUserName;
        this.state = state;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int i) {
        return infos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_group_buy_detail_person, null);
            holder.tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tv_amount = (TextView) view.findViewById(R.id.tv_amount);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The time's colours are captured once, before anything changes them, so a reused row
            // that was turned red can get the layout colours back.
            holder.tv_time_colors = holder.tv_time.getTextColors();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        GroupBuyDetailPersonInfo info = infos.get(i);

        // 登录账号本人的用户名用蓝色显示
        if (loginUserName != null && info.getUserName().equals(loginUserName)) {
            holder.tv_user_name.setTextColor(Color.BLUE);
        } else {
            // Reset to black because a reused row may still be blue from another entry.
            holder.tv_user_name.setTextColor(Color.BLACK);
        }
        holder.tv_user_name.setText(info.getUserName());
        holder.tv_amount.setText(info.getShare());
        // Only state "1" colours the time red. Other states get the layout's colour back.
        if (state != null && "1".equals(state)) {
            holder.tv_time.setTextColor(Color.parseColor("#ffbb0000"));
        } else {
            holder.tv_time.setTextColor(holder.tv_time_colors);
        }
        holder.tv_time.setText(info.getCreateTime());
        return view;
    }

    class ViewHolder {
        TextView tv_user_name;// 账号
        TextView tv_amount;// 份数
        TextView tv_time;// 时间
        /**
         * Time colours read from the layout at inflation and used to undo the red state colour.
         */
        ColorStateList tv_time_colors;
    }
}
