/*
 * Abstract contract for an online payment flow. getDataFromServer fetches from url, doPay starts
 * the payment with free-form params, and doResultBack takes Android's activity-result request
 * code, result code and Intent.
 */
package com.soldaro.newlottery.serializable;

import android.content.Intent;

import com.soldaro.pay.activity.BaseActivity;

import java.io.Serializable;

/**
 * 在线支付管理器：负责支付的调取，并处理每次调用时的请求与返回结果。
 */

public abstract class RechargeManager implements Serializable {

    public abstract void getDataFromServer(BaseActivity mContext, String url,
                                           boolean isShowWaitPlay);

    protected abstract void doPay(BaseActivity mContext, Object... params);

    // 得到返回数据
    public abstract void doResultBack(BaseActivity mContext, int requestCode,
                                      int resultCode, Intent data);

}
