/*
 * setHeaderView and setAdapter each rebuild the children through fill, and the registered observer
 * calls fill again whenever the adapter reports a change or invalidation. The view thus mirrors
 * the header plus every row. Rows are requested without a convertView, so each rebuild makes new
 * row views and its cost grows with the row count.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that does not scroll (it sits inside a scroll view): the header view and then every
 * adapter row laid out one under another, rebuilt when the adapter's data changes.
 */
public class SimpleListView extends LinearLayout {
    private View headerView;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public SimpleListView(Context context) {
        this(context, null);
    }

    public SimpleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        fill();
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter first stops its later changes from rebuilding this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        // Every child, header included, is removed and added again, so the header ends up on top
        // whether it was set before or after the adapter.
        removeAllViews();
        if (headerView != null) {
            addView(headerView);
        }
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView means row views are never reused between rebuilds.
                addView(adapter.getView(i, null, this));
            }
        }
    }
}
