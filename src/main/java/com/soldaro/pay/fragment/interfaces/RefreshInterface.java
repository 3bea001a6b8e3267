package com.soldaro.pay.fragment.interfaces;

/**
 * <pre>
 *     desc   : 刷新界面
 * </pre>
 */
public interface RefreshInterface {

    /**
     * Called when the screen should reload its data.
     */
    void onRefresh();
}
