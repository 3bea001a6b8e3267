package com.telsaren.newlottery.client;

import com.telsaren.lottery.view.WheelView;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
