package com.telsaren.newlottery.client;

/** A child screen of a tab host told that its tab was selected. */
public interface OnActivityItemSelectedListener {
	void onItemSelected(int itemId);
}
