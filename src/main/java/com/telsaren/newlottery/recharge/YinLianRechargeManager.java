/*
 * Runs a UnionPay recharge. getTn asks the service for a transaction number (tn), and doPay passes
 * it to UPPayAssistEx.startPay. Later, doResultBack turns the control's pay_result extra into a
 * toast. If startPay reports that the control is missing, a dialog offers to install it. The class
 * keeps no instance state; each call works only through its context argument.
 */
package com.telsaren.newlottery.recharge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.RechargeManager;
import com.telsaren.newlottery.tools.ToastManager;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银联支付
 */
public class YinLianRechargeManager extends RechargeManager {
	
	@Override
	public void getDataFromServer(BaseActivity context, String datas, boolean IsWechat) {
		getTn(context, datas, IsWechat);
	}

	@Override
	public void doResultBack(BaseActivity context, int requestCode, int resultCode, Intent data) {
		// A null Intent returns with no toast. A pay_result outside the three known values shows a
		// toast with an empty message.
		if (null == data) {
			return;
		}

		String msg = "";
		/*
		 * 支付控件返回字符串:success、fail、cancel
		 * 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "支付取消";
		}
		ToastManager.showLongToast(context, msg);
	}
	private void getTn(final BaseActivity context, String datas, boolean IsWechat) {
		final TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int messageId, int requestId, int dataSource, Object result) {
				// The dialog is closed before parsing, so every reply path ends it. A non-zero
				// dataSource closes it without any toast.
				context.dismissProgressDialog();
				if (dataSource == 0) {
					try {
						JSONObject jsonObject = new JSONObject(result.toString());
						Boolean success = jsonObject.getBoolean("success");
						// When success is false, a failure toast is shown.
						if(success){
							// A reply with success true but no tn throws and shows the same
							// failure toast.
							String tn = jsonObject.getString("tn");
							doPay(context, tn);
						} else {
							ToastManager.showLongToast(context, "获取支付信息失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showLongToast(context, "获取支付信息失败");
					}
				}

			}

			@Override
			public void handleError(int messageId, int requestId, int dataSource, Object result) {
				// Errors only close the dialog; no message is shown.
				context.dismissProgressDialog();
			}

		};
		context.showProgressDialog();
		context.getService().doGetYinLianPayData(handler, datas, IsWechat);

	}
	@Override
	protected void doPay(final BaseActivity context, Object... obj) {
		String tn = obj[0].toString();
		doYinLianPay(context, tn);
	}
	
	private void doYinLianPay(final BaseActivity context, String tn) {
		String serverMode = "00";
		int ret = UPPayAssistEx.startPay(context, null, null, tn, serverMode);
		// -1 表示未安装银联支付控件
		if (ret == -1) {
			// The roles are swapped from the usual button meaning: the negative button, labelled
			// 确定 (confirm), installs the control, and the positive button, labelled 取消 (cancel),
			// only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					UPPayAssistEx.installUPPayPlugin(context);
				}
			});

			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

}
