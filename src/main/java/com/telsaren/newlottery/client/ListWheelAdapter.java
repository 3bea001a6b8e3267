package com.telsaren.newlottery.client;

import java.util.List;

/** Text wheel adapter over a list: each item shows as its toString(). */
public class ListWheelAdapter<T> {

	private final List<T> items;

	public ListWheelAdapter(List<T> items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.size();
	}

	/** The item's text, or null outside the list. */
	public String getItem(int index) {
		return index >= 0 && index < items.size() ? String.valueOf(items.get(index)) : null;
	}
}
