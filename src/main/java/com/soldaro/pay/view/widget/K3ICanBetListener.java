package com.soldaro.pay.view.widget;

/**
* @desc   自定义控件-投注限制接口
*/
public interface K3ICanBetListener {
    /**
     * 检测当前控件是否可玩
     */
    void checkCanBet();
}
