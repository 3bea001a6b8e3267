package com.telsaren.lottery.fragment.interfaces;

/**
 * 功能: 刷新接口
 */
public interface RefreshInterface {
    //刷新
    void onRefresh();

}
