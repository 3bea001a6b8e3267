/*
 * Subclasses supply convert to fill one row. getView gets a recycled or new holder from
 * BaseCommonViewHolder.get, lets convert bind the item at that position, and returns the holder's
 * view. The item list is shared by reference and changed in place. clear and addAll do not notify
 * the ListView, so callers must call notifyDataSetChanged themselves; addAllAfterClear does it for
 * them.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of items, each shown in itemLayoutId through a
 * BaseCommonViewHolder that convert fills.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public BaseCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        // A null list becomes an empty ArrayList so getCount returns 0 instead of throwing; a list
        // that is given is kept as is, so later outside changes to it show up in the adapter.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mItemLayoutId = itemLayoutId;
    }

    public abstract void convert(BaseCommonViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCommonViewHolder holder = BaseCommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public void clear() {
        mDatas.clear();
    }

    public void addAll(List<T> list) {
        // The list is appended to without a refresh; a null list throws NullPointerException.
        mDatas.addAll(list);
    }

    /** Replaces the items and refreshes the list. */
    public void addAllAfterClear(List<T> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
}
