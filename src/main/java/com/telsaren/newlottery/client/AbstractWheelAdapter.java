package com.telsaren.newlottery.client;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/** Adapter of a WheelView: item count, item views, and observers told when the data change. */
public abstract class AbstractWheelAdapter {

	private List<DataSetObserver> observers;

	public abstract int getItemsCount();

	public abstract View getItem(int index, View convertView, ViewGroup parent);

	/** The view shown where there is no item; none by default. */
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (observers == null) {
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observers != null) {
			observers.remove(observer);
		}
	}

	protected void notifyDataChangedEvent() {
		if (observers != null) {
			for (DataSetObserver observer : observers) {
				observer.onChanged();
			}
		}
	}
}
