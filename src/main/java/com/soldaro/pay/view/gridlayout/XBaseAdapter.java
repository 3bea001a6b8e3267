/*
 * Defines the base contract for a grid adapter: subclasses supply the item count and a view per
 * position, and observers registered here are told of data changes through an Android
 * DataSetObservable.
 */
package com.soldaro.pay.view.gridlayout;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：基础的adapter，用于收集外部数据并展示
 */

public abstract class XBaseAdapter {

    private DataSetObservable mObservable = new DataSetObservable();

    public abstract View getView(int position, ViewGroup parent);

    public abstract int getCount();

    /**
     * Any failure from the observable is swallowed, so registering the same observer twice or
     * passing null has no effect and raises nothing.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        try {
            mObservable.registerObserver(observer);
        } catch (Throwable e) {
        }
    }

    /**
     * Unregistering an observer that was never registered is silently ignored for the same reason.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        try {
            mObservable.unregisterObserver(observer);
        } catch (Throwable e) {

        }
    }

    public void notifyDataSetChanged() {
        mObservable.notifyChanged();
    }
}
