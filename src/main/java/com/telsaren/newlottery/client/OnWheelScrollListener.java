package com.telsaren.newlottery.client;

import com.telsaren.lottery.view.WheelView;

/** Told when a wheel starts and stops scrolling. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
