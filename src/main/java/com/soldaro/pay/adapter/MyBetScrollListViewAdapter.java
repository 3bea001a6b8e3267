/*
 * Shows a caller-supplied list of ready-made Views, returning each one as is from getView, so
 * convertView is ignored and nothing is recycled. A null list reports 0 rows.
 */
package com.soldaro.pay.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MyBetScrollListViewAdapter  extends BaseAdapter {

    private ArrayList<View>  views;

    @Override
    public int getCount() {
        if(views!=null){
            return views.size();
        }
        return 0;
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
        if(views!=null){
            return views.get(position);
        }
        return null;
    }

    public ArrayList<View> getViews() {
        return views;
    }

    public void setViews(ArrayList<View> views) {
        // Only replaces the list; the caller must call notifyDataSetChanged afterward for the
        // change to show.
        this.views = views;
    }

}
