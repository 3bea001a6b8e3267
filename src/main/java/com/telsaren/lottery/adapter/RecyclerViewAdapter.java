/*
 * Shows a RecyclerView of Bean items, one line of text each. It also lets a caller ask whether a
 * position starts a new group, by comparing that item's group name with the previous item's.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaren.lottery.Bean;
import com.telsaren.lottery.R;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    private List<Bean> mList;

    public RecyclerViewAdapter(Context context, List<Bean> list) {
        mContext=context;
        mList=list;
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView itself
        // attaches the row.
        View view=LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_text, parent,false );
        ViewHolder holder =new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {
         String title=mList.get(position).getText();
         holder.mTextView.setText(title);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return  mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_item_text);
        }
    }


    /**
     * Example: for group names ["A","A","B"], positions 0 and 2 are headers and position 1 is not.
     */
    public boolean isItemHeader(int position) {
        if (position==0){
            return true;
        }

        // equals is called on the previous item's group name, so that name must not be null.
        return !mList.get(position-1).getGroupName().equals(mList.get(position).getGroupName());
    }


    public String getGroupName(int position) {
        return  mList.get(position).getGroupName();
    }
}
