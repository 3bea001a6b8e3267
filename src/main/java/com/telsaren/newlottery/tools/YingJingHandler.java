/*
 * Handles the server's reply to a bet request. On success it calls onBetSuccess. On a failure
 * message, it picks a dialog or a toast by searching the error text. Subclasses supply
 * continueToBet, onBetSuccess and onError. Call setCostStr before a reply may arrive, because the
 * low-balance dialog shows that value.
 */
package com.telsaren.newlottery.tools;

import android.content.DialogInterface;
import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.SelectRechargeWayActivity2;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.util.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YingJingHandler extends TransactionHandler {
	private BaseActivity context;
	private boolean isReachYingJing;
	private String betCost;

	public YingJingHandler(BaseActivity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(int what, int arg1, int arg2, Object obj) {
		context.dismissProgressDialog();
		switch (arg2) {
		case 0:
			try {
				JSONObject response = new JSONObject(obj.toString());
				if (response.getBoolean("success")) {
					onBetSuccess();
				} else {
					// The substring checks run in order and the first match wins. A message
					// containing both phrases shows the warning-line dialog.
					String msg = response.getString("actionErrors");
					if(msg.contains("盈警提示")){
						isReachYingJing = true;
						showAlert();
					}else if(msg.contains("账户余额不足")||msg.contains("完成此次交易共需要")){
						showAlertNotMuchBetCost();
					}else{
						ToastManager.showLongToast(context, msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				onError();
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * "继续购买" calls continueToBet so that the subclass can resend the bet, and "取消" only closes the
	 * dialog.
	 */
	private void showAlert(){
		DialogUtil.createDialog(context, android.R.drawable.ic_dialog_alert, "盈警提示", "已达到盈警线", "继续购买", "取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				continueToBet();
			}
		}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}
	
	private void showAlertNotMuchBetCost(){
		// betCost is joined into the text as it stands. If setCostStr was never called, the text
		// shows "null".
		DialogUtil.createDialog(context, android.R.drawable.ic_dialog_alert, "余额不足提示",
				"您当前的账户余额为："+betCost+"元，"+" 不够此次交易，请充值后继续购买!", 
				"去充值", "取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens the recharge screen only when checkToLogin returns true.
						if (context.checkToLogin()) {
							Intent intent =new Intent(context,SelectRechargeWayActivity2.class);
							context.startActivity(intent);
				        }
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}
	
	@Override
	public void handleError(int what, int arg1, int arg2, Object obj) {
		onError();
	}
	
	public void setCostStr(String betCost) {
		this.betCost = betCost;
	}
	
	public abstract void continueToBet();
	
	public abstract void onBetSuccess();
	
	public abstract void onError();
}
