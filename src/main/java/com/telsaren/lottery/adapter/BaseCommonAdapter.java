/*
 * Generic BaseAdapter whose getView gets its row from BaseCommonViewHolder and leaves binding to
 * the subclass's convert. The list helpers edit mList in place and call notifyDataSetChanged so
 * the attached view redraws.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的ListView/GridView适配器: rows are inflated from one layout through BaseCommonViewHolder and
 * filled by convert.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected int mLayoutId;

    public BaseCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        // A null list becomes an empty ArrayList so getCount and the add methods work; a list that
        // is passed in is kept and shared with the caller.
        this.mList = datas == null ? new ArrayList<T>() : datas;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder comes from the recycled view, parent and layout id; convert fills it and its
        // root view is returned as the row.
        BaseCommonViewHolder holder = BaseCommonViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(BaseCommonViewHolder holder, T item, int position);

    public List<T> getList() {
        return mList;
    }

    public void setList(List<T> list) {
        // Keeps the caller's list object itself, so later edits the caller makes to it show after
        // the next notify.
        mList = list;
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mList.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        mList.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears and adds under a single notify, so the view redraws once instead of twice as with
     * clear followed by addAll.
     */
    public void addAllAfterClear(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
