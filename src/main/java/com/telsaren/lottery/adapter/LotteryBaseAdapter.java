/*
 * Abstract list adapter holding the items, a context and a LayoutInflater made from that context.
 * It answers count, item and id, and leaves getView to subclasses.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over objectList; subclasses inflate their rows with mLayoutInflater in getView.
 */
public abstract class LotteryBaseAdapter<T> extends BaseAdapter {
    protected List<T> objectList;
    protected LayoutInflater mLayoutInflater;
    protected Context mContext;

    public LotteryBaseAdapter(List<T> list, Context context) {
        this.objectList = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before data arrives.
        return objectList == null ? 0 : objectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns Object; subclasses cast the item to T themselves.
        return objectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
