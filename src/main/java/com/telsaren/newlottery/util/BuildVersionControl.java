package com.telsaren.newlottery.util;

import android.os.Build;

/** Devices from this SDK level on get the full layouts and animations; older ones the low-version ones. */
public class BuildVersionControl {

	public static final int dividingVersionControl = Build.VERSION_CODES.HONEYCOMB;
}
