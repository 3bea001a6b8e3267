/*
 * Binds a list of dated rows, and each row holds its own vertical nested list of schedule entries
 * fed through MyScduleAdapter. When consecutive rows share a date, only the first of them shows
 * the date header, and that choice is written back into each model. The adapter keeps the caller's
 * list itself rather than a copy, so edits to that list show up after the usual notify calls.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.bean.AgainstBean;
import com.telsaren.lottery.bean.RecyclerXunModel;

import java.util.List;

public class RecyclerXunAdapter extends RecyclerView.Adapter<RecyclerXunAdapter.myViewHolder> {
    private Context mContext;
    private List<RecyclerXunModel> list_data;
    private LayoutInflater inflater;

    public RecyclerXunAdapter(Context context, List<RecyclerXunModel> list_data) {
        this.mContext = context;
        this.list_data = list_data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_xun_item, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(myViewHolder myholder, int position) {

        List<AgainstBean.DataBean.ScduleBean> scduleBeans = list_data.get(position).getScdule();

        myholder.txt_tdate.setText(list_data.get(position).getmDate());
        // The header shows on the first row and wherever the date differs from the row above, so
        // dates A, A, B give visible, hidden, visible. The check uses getLayoutPosition, but the
        // models are indexed by the bind position.
        if (myholder.getLayoutPosition() >= 1) {
            RecyclerXunModel model = list_data.get(position);
            RecyclerXunModel model2 = list_data.get(position - 1);
            if (model.getmDate().equals(model2.getmDate())) {
                myholder.Rela_title.setVisibility(View.GONE);
                list_data.get(position).setVisibleTitle(false);
            } else {
                myholder.Rela_title.setVisibility(View.VISIBLE);
                list_data.get(position).setVisibleTitle(true);
            }
        } else {
            myholder.Rela_title.setVisibility(View.VISIBLE);
            list_data.get(position).setVisibleTitle(true);
        }

        // A new layout manager and schedule adapter are created on every bind, so a recycled
        // holder never keeps the nested list of the row it showed before.
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(mContext);
        myholder.rv_list.setLayoutManager(linearLayoutManagers);
        linearLayoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        MyScduleAdapter scduleAdapter = new MyScduleAdapter(scduleBeans);
        myholder.rv_list.setAdapter(scduleAdapter);
        scduleAdapter.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Only the header, date, money and nested list views are looked up here, so the other fields
     * stay null.
     */
    class myViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_device;
        TextView tv_time;
        TextView txt_cdate;
        TextView txt_tdate;
        TextView txt_cmoney;
        TextView txt_tmoney;
        RecyclerView rv_list;
        RelativeLayout Rela_title;

        public myViewHolder(View itemView) {
            super(itemView);
            Rela_title = (RelativeLayout) itemView.findViewById(R.id.Rela_title);
            txt_tdate = (TextView) itemView.findViewById(R.id.txt_tdate);
            txt_tmoney = (TextView) itemView.findViewById(R.id.txt_tmoney);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);

        }
    }
}
