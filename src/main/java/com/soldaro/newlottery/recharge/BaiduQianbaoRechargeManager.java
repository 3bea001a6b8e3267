/*
 * A RechargeManager subtype whose fetch, pay and result hooks all have empty bodies, so each call
 * returns without doing anything; serialVersionUID fixes its serialized form.
 */
package com.soldaro.newlottery.recharge;

import android.content.Intent;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.pay.activity.BaseActivity;

public class BaiduQianbaoRechargeManager extends RechargeManager {
	private static final long serialVersionUID = 1L;

	@Override
	protected void doPay(BaseActivity activity, Object... params) {
		
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode,
			int resultCode, Intent data) {
		
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String money,
			boolean isActivity) {
		
	}
	
}
