/*
 * Serves a list of prebuilt views and returns each stored view as the row itself, instead of
 * inflating a row or reusing convertView. With no list set, it reports zero rows.
 */
package com.telsaren.lottery.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MyBetScrollListViewAdapter extends BaseAdapter {

    private ArrayList<View> views;

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (views != null) {
            return views.get(position);
        } else {
            return null;
        }
    }

    public ArrayList<View> getViews() {
        return views;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the list view to pick up
     * the change.
     */
    public void setViews(ArrayList<View> views) {
        this.views = views;

    }
}
