/*
 * Feeds a grid of cards, one per HomeDakaBean. Each card loads the image URL with Picasso, shows
 * the name and description, and shows the bill badge only when hasBill is "1". Data arrives
 * through loadData, which replaces the list and redraws; until then the grid is empty. Tapping a
 * card opens CopyOrderUserIndexActivity with the expert id in the "nick" extra.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.CopyOrderUserIndexActivity;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeGridViewNew1Adapter extends BaseAdapter {

    private Context mContext;

    private List<HomePageNewEntity.HomeDakaBean> dakaList;

    public HomeGridViewNew1Adapter(Context context) {
        this.mContext = context;
    }

    public void loadData(List<HomePageNewEntity.HomeDakaBean> dakaList) {
        this.dakaList = dakaList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before loadData runs, the list is null and the grid has no items.
        return dakaList == null ? 0 : dakaList.size();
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
       // The row view and its lookups come from BaseCommonViewHolder.get, which receives
       // convertView, the parent and the card layout.
       BaseCommonViewHolder holder = BaseCommonViewHolder.get(mContext,convertView,parent,R.layout.item_home_new1_daka_gvitem,position);
        final HomePageNewEntity.HomeDakaBean homeDaka = dakaList.get(position);
        Picasso.with(mContext).load(homeDaka.getImgUrl()).into(holder.getImageView(R.id.iv_daka_head));
        holder.setText(R.id.tv_daka_name,homeDaka.getName());
        holder.setText(R.id.tv_daka_des,homeDaka.getDes());
        // With the constant first, a null flag takes the hidden branch; both branches set
        // visibility, so a reused card does not keep an old badge.
        if ("1".equals(homeDaka.getHasBill())) {
            holder.getView(R.id.iv_has_bill).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_has_bill).setVisibility(View.GONE);
        }
        View view = holder.getConvertView();
        // The listener is set on every bind and captures this position's entry, so a reused card
        // opens the right user page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
                intent.putExtra("nick", homeDaka.getExpertId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        public ImageView iv_daka_head;
        public TextView tv_daka_name;
        public TextView tv_daka_des;
        public ImageView iv_has_bill;

        public ImageView iv_daka_bill;
    }
}
