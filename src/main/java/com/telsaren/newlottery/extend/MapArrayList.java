package com.telsaren.newlottery.extend;

import java.util.ArrayList;

/**
 * A list keyed by equals: adding an element equal to one already in the list replaces that one
 * in place instead of adding a second entry.
 */
public class MapArrayList<E> extends ArrayList<E> {

	@Override
	public boolean add(E e) {
		int index = indexOf(e);
		if (index >= 0) {
			set(index, e);
			return true;
		}
		return super.add(e);
	}
}
