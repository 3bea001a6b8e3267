package com.soldaro.pay.fragment.gendan;

/**
 *
 * 用于回调刷新数据
 */
public interface SegmentRefreshListener {
    /**
     * 刷新
     */
    void onRefresh();
}
