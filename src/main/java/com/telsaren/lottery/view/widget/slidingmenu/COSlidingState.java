package com.telsaren.lottery.view.widget.slidingmenu;

/**
 * What a COSlidingMenu shows: the centre view alone, or the right view slid in.
 */
public enum COSlidingState {
    SHOWCENTER, SHOWRIGHT
}
