/*
 * Fills a grid with expert entries from HomePageNewEntity: avatar via Picasso, name, description,
 * and a badge shown only when hasBill is "1". loadData swaps in the list and refreshes; until then
 * getCount is 0. Row views come from BaseCommonViewHolder.get, and a tap on any row opens
 * CopyOrderUserIndexActivity with that entry's expert id.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.CopyOrderUserIndexActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeGridViewNew1Adapter extends BaseAdapter {

    private Context mContext;
    private List<HomePageNewEntity.HomeDakaBean> dakaList;

    public HomeGridViewNew1Adapter(Context mContext){
        this.mContext=mContext;
    }

    public void loadData(List<HomePageNewEntity.HomeDakaBean> dakaList) {
        this.dakaList=dakaList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can draw before loadData.
        return dakaList==null?0:dakaList.size();
    }

    @Override
    public Object getItem(int position) {
        return dakaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Gets the row view from BaseCommonViewHolder.get, given convertView and the item layout.
        BaseCommonViewHolder holder=BaseCommonViewHolder.get(mContext,convertView,parent,R.layout.item_home_new1_daka_gvitem,position);

        final HomePageNewEntity.HomeDakaBean homeDaka=dakaList.get(position);
        Picasso.with(mContext).load(homeDaka.getImgUrl()).into(holder.getImageView(com.telsaren.lottery.R.id.iv_daka_head));
        holder.setText(com.telsaren.lottery.R.id.tv_daka_name,homeDaka.getName());
        holder.setText(com.telsaren.lottery.R.id.tv_daka_des,homeDaka.getDes());
        // Comparing from the literal side gives false rather than an exception when hasBill is
        // null; any value other than "1" hides the badge.
        if("1".equals(homeDaka.getHasBill())){
            holder.getView(com.telsaren.lottery.R.id.iv_has_bill).setVisibility(View.VISIBLE);
        }else{
            holder.getView(com.telsaren.lottery.R.id.iv_has_bill).setVisibility(View.GONE);
        }

        View view = holder.getConvertView();
        // The listener is set again on each bind, so a recycled row opens the entry it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(mContext, CopyOrderUserIndexActivity.class);
                // The expert id is sent under the extra key "nick".
                in.putExtra("nick",homeDaka.getExpertId());
                mContext.startActivity(in);
            }
        });
        return view;
    }

    class ViewHolder {
        public ImageView iv_daka_head;
        public ImageView iv_has_bill;
        public TextView tv_daka_name;
        public TextView tv_daka_des;
        public ImageView iv_daka_bill;

    }

}
