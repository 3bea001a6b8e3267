/*
 * Shows a fixed set of four LtDaoJuItem entries, built by initItems in the constructor from
 * parallel arrays. Each row shows the item's name and description in fixed colors on the grid_bg
 * background. The items also carry amounts, codes and a Utils.VacMode, which the row does not show
 * but which callers can read through getItem.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LtDaoJuItem;
import com.soldaro.pay.R;
import com.unicom.dcLoader.Utils;

import java.util.ArrayList;

public class LianTongRechargeAdapter extends BaseAdapter {

    /**
     * Filled only by initItems in the constructor and never changed afterwards, so getCount
     * returns 4.
     */
    private ArrayList<LtDaoJuItem> items = new ArrayList<LtDaoJuItem>();
    private Context context;

    public LianTongRechargeAdapter(Context context) {
        this.context = context;
        initItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.lian_tong_recharge_item, null);
            holder = new ViewHolder();
            holder.rootView = (ViewGroup) convertView;
            holder.tv_value = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_value);
            holder.tv_des = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_des);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LtDaoJuItem item = items.get(position);
        // Colors and the background are set on every bind, so each recycled row looks the same.
        holder.tv_value.setTextColor(Color.parseColor("#ffff6d00"));
        holder.tv_des.setTextColor(Color.parseColor("#ffbc913c"));

        holder.rootView.setBackgroundResource(R.drawable.grid_bg);

        holder.tv_value.setText(item.name);
        holder.tv_des.setText(item.des);

        return convertView;
    }

    class ViewHolder {

        ViewGroup rootView;
        TextView tv_value;
        TextView tv_des;
    }

    /**
     * The arrays are parallel: index i of each one forms item i, and the loop bound is
     * names.length. For example, index 2 pairs "10元彩金" with money "20" and caiJinMoney "10".
     */
    private void initItems() {

        String[] names = {"2元彩金", "5元彩金", "10元彩金", "15元彩金"};
        String[] des = {"扣话费4元", "扣话费10元", "扣话费20元", "扣话费30元"};
        String[] moneys = {"4", "10", "20", "30",};
        String[] caiJinMoneys = {"2", "5", "10", "15"};

        String[] vacCodes = {"YOUR_VAC_CODE_1", "YOUR_VAC_CODE_2", "YOUR_VAC_CODE_3", "YOUR_VAC_CODE_4"};
        String[] customCodes = {"YOUR_CUSTOM_CODE_1",
                "YOUR_CUSTOM_CODE_2",
                "YOUR_CUSTOM_CODE_3",
                "YOUR_CUSTOM_CODE_4",
        };

        // All four items use VacMode.single.
        Utils.VacMode[] vacmodes = {Utils.VacMode.single, Utils.VacMode.single,Utils.VacMode.single,Utils.VacMode.single};

        for (int i = 0; i < names.length; i++) {
            LtDaoJuItem item = new LtDaoJuItem();
            item.name = names[i];
            item.des = des[i];
            item.caiJinMoney = caiJinMoneys[i];
            item.vacCode = vacCodes[i];
            item.customCode = customCodes[i];
            item.money = moneys[i];
            item.vac_mode = vacmodes[i];

            items.add(item);
        }
    }
}
