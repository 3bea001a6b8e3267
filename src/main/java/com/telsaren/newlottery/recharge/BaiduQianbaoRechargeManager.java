/*
 * A RechargeManager whose doPay, getDataFromServer and doResultBack all have empty bodies, so
 * calling any of them has no effect.
 */
package com.telsaren.newlottery.recharge;

import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.newlottery.serializable.RechargeManager;

public class BaiduQianbaoRechargeManager extends RechargeManager {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doPay(BaseActivity baseActivity, Object... params) {
	
	}
	

	@Override
	public void getDataFromServer(BaseActivity activity, String amount, boolean isJoinActivity){

	} 

	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {
		
	}
}
