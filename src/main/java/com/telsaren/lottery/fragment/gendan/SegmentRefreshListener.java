package com.telsaren.lottery.fragment.gendan;

/**
 * Child fragments implement this to reload when their segment is clicked; it runs after the
 * switch.
 */
public interface SegmentRefreshListener {

    /**
     * segment 点击时 fragment 刷新
     */
    void onRefresh();
}
