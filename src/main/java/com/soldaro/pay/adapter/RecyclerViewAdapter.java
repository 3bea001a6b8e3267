/*
 * Shows Bean items as single text rows in a RecyclerView. It also exposes each item's groupName,
 * so a caller can tell where a new group begins by comparing it with the previous item's.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldaro.pay.Bean;
import com.soldaro.pay.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<Bean> mList;

    public RecyclerViewAdapter(Context context, List<Bean> mList){
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot set to false keeps the row's layout params,
        // and RecyclerView attaches the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_text, parent,false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String item = mList.get(position).getText();
        holder.mTextView.setText(item);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;

        public ViewHolder(View itemView){
            super(itemView);
            mTextView = (TextView)itemView.findViewById(com.telsaren.lottery.R.id.tv_item_text);
        }
    }

    //此方法用于判断当前Item是否需要悬浮
    public boolean isItemHeader(int position) {
        // A row starts a group when it is the first row or when its groupName differs from the
        // previous row's. Example: groups A, A, B give true for positions 0 and 2 and false for 1.
        // Each group must be contiguous in mList to get exactly one header, and groupName must be
        // non-null.
        if (position == 0) {
            return true;
        }else {
            return !mList.get(position - 1).getGroupName().equals(mList.get(position).getGroupName());
        }
    }


    public String getGroupName(int position) {
        // Returns the group label of the item at that position.
        return mList.get(position).getGroupName();
    }

}
