package com.telsaren.newlottery.client;

/** Told by a paging view which page shows, and when the user swipes past the last one. */
public interface OnViewChangeListener {
	void OnViewChange(int position);

	void slipToLast();
}
