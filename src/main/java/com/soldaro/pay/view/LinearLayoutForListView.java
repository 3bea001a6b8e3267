/*
 * Lays out every item of a BaseAdapter as stacked children of a vertical LinearLayout, without
 * recycling, and reports item clicks with the item's position. setAdapter builds the children at
 * once. notifyDataSetChange removes them and rebuilds from the adapter's current data. The views
 * vector mirrors the children in order and supplies the click position.
 */
package com.soldaro.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.Vector;

public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private android.view.View.OnClickListener onClickListener = null;
    private Vector<View> views = new Vector<View>();
    private int tem_index = 0;
    private int dividerLineResId = 0;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinearLayoutForListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Each item view is created with a null convertView and parent. Its listener finds its
     * position by indexOf in views, so positions stay correct after a rebuild. Nothing is removed
     * first, so a second setAdapter call appends to the existing children.
     */
    private void bindLinearLayout() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i, null, null);
            tem_index = i;
            views.add(v);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(LinearLayoutForListView.this, v, views.indexOf(v));
                }
            });

            addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        }
    }

    private void init(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    public BaseAdapter getAdpater() {
        return adapter;
    }

    /**
     * Binding happens immediately, so the adapter must already hold its data; later changes need
     * notifyDataSetChange.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        bindLinearLayout();
    }

    public android.view.View.OnClickListener getOnclickListner() {
        return onClickListener;
    }

    public void setOnclickLinstener(
            android.view.View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Requires setAdapter to have been called first.
     */
    public Object getItemAtPosition(int position) {
        return adapter.getItem(position);
    }

    public void notifyDataSetChange() {
        this.removeAllViews();
        views.clear();
        bindLinearLayout();
    }

    public interface OnItemClickListener {
        public void onItemClick(LinearLayoutForListView parent, View v,
                                int position);
    }

    /**
     * Returns the live vector rather than a copy, so changes made through it affect the click
     * positions.
     */
    public Vector<View> getViews() {
        return views;
    }

}
