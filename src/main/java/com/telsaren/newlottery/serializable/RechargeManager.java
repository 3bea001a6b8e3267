/*
 * Abstract, serializable contract for a recharge flow: subclasses fetch server data for a phone
 * type and payment choice, pay through doPay, and handle the activity result.
 */
package com.telsaren.newlottery.serializable;

import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;

import java.io.Serializable;

public abstract class RechargeManager implements Serializable{
	public abstract void getDataFromServer(BaseActivity baseActivity, String phoneType, boolean isAlipay);

	public abstract void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data);

	protected abstract void doPay(BaseActivity baseActivity, Object ...args);
}
