/*
 * Shows a list of date cards, each with a header and a nested vertical list of schedule entries
 * taken from the card's getScdule. onBindViewHolder compares each card's date with the date of the
 * card just before it, so only the first card in a run of equal dates shows its header. It also
 * writes that choice back into the model through setVisibleTitle. Every bind creates a new
 * LinearLayoutManager and MyScduleAdapter for the nested RecyclerView.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.pay.R;
import com.soldaro.pay.bean.AgainstBean;
import com.soldaro.pay.bean.RecyclerXunModel;

import java.util.List;

public class RecyclerXunAdapter extends RecyclerView.Adapter<RecyclerXunAdapter.myViewHolder> {
    private List<RecyclerXunModel> list_data;
    private Context mContext;
    private LayoutInflater inflater;

    public RecyclerXunAdapter(Context mContext, List<RecyclerXunModel> list_data) {
        this.mContext = mContext;
        this.list_data = list_data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public myViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View viewSchedule = inflater.inflate(R.layout.activity_xun_item, parent,false);
        return new myViewHolder(viewSchedule);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int position) {
        // This card's schedule entries, which feed the nested list built below.
        List<AgainstBean.DataBean.ScduleBean> sbean=list_data.get(position).getScdule();
        holder.txt_tdate.setText(list_data.get(position).getmDate());   //让不是第一个卡片的各项表头隐藏
        if(holder.getLayoutPosition()>=1){
            // getmDate must not be null here because equals is called on it. For dates A, A, B,
            // the card at position 1 hides its header and the card at position 2 shows it.
            if(list_data.get(position).getmDate().equals(list_data.get(position - 1).getmDate())){
                holder.Rela_title.setVisibility(View.GONE);
                list_data.get(position).setVisibleTitle(false);             //将此卡片的各项表头进行标记隐藏
            }else{
                holder.Rela_title.setVisibility(View.VISIBLE);
                list_data.get(position).setVisibleTitle(true);              //此卡片的日期不同时，显示出来
            }
        }else{
            holder.Rela_title.setVisibility(View.VISIBLE);
            list_data.get(position).setVisibleTitle(true);
        }
        // A new layout manager and adapter are built on every bind, so a recycled holder always
        // shows the schedule of the card now bound to it.
        LinearLayoutManager mLayoutManager0 = new LinearLayoutManager(mContext);
        holder.rv_list.setLayoutManager(mLayoutManager0);
        mLayoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
        MyScduleAdapter sl=new MyScduleAdapter(sbean);
        holder.rv_list.setAdapter(sl);
        sl.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // list_data must not be null.
        return list_data.size() ;
    }


    class myViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout Rela_title;
        TextView txt_tdate,txt_tmoney,tv_time,txt_cdate,txt_cmoney;
        LinearLayout ll_device;
        RecyclerView rv_list;

        /**
         * Looks up the title, date, money and nested list views once, when the card is inflated.
         */
        public myViewHolder(View view) {
            super(view);
            Rela_title = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.Rela_title);
            txt_tdate = (TextView) view.findViewById(com.telsaren.lottery.R.id.txt_tdate);
            txt_tmoney = (TextView) view.findViewById(com.telsaren.lottery.R.id.txt_tmoney);

            rv_list=(RecyclerView)view.findViewById(com.telsaren.lottery.R.id.rv_list);
        }
    }
}
