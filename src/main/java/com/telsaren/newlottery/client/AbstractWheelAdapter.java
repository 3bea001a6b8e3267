package com.telsaren.newlottery.client;

import android.view.View;
import android.view.ViewGroup;

/** Adapter of a WheelView: how many items there are and the view of each. */
public abstract class AbstractWheelAdapter {

	public abstract int getItemsCount();

	public abstract View getItem(int index, View convertView, ViewGroup parent);
}
