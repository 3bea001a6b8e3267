/*
 * Fetches a UnionPay transaction number (tn) from the app's server and starts the UnionPay plugin
 * with it. If the plugin is missing, a dialog offers to install it. The plugin's result comes back
 * through doResultBack, which maps the "pay_result" extra to a toast.
 */
package com.soldaro.newlottery.recharge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class YinLianRechargeManager extends RechargeManager {

	@Override
	public void getDataFromServer(BaseActivity activity, String sUrl,
			boolean isteststr) {
		getTn(activity, sUrl, isteststr);
	}

	@Override
	public void doResultBack(BaseActivity activity,int requestCode,int resultCode,Intent data) {
		// A null Intent returns without a toast.
		if (data == null) {
			return;
		}
		String str = data.getExtras().getString("pay_result");
		StringBuilder sb = new StringBuilder();
		// A value other than success, fail or cancel leaves the builder empty, so an empty toast
		// is shown.
		if (str.equalsIgnoreCase("success")) {
			sb.append("支付成功！");
		} else if (str.equalsIgnoreCase("fail")) {
			sb.append("支付失败！");
		} else if (str.equalsIgnoreCase("cancel")) {
			sb.append("支付取消");
		}
		ToastManager.showLongToast(activity, sb.toString());
	}
	private void getTn(final BaseActivity activity,String sUrl, boolean isteststr) {
		TransactionHandler handler = new TransactionHandler() {
			public void handleMessage(int messageId, int requestId, int retcode, Object obj) {
				// Dismissed first, so every reply closes the dialog. Only success true with a tn
				// leads to payment, and every failure shows a toast.
				activity.dismissProgressDialog();
				// A nonzero transport retcode ends here silently; the dialog has already been
				// closed above.
				if (retcode == 0) {
					try {
						JSONObject jsonObj = new JSONObject(obj.toString());
						// A missing "success" key throws JSONException and shows the same failure
						// toast as a false value.
						Boolean state = jsonObj.getBoolean("success");
						if(state){
							String tn = jsonObj.getString("tn");
							doPay(activity,tn);
						} else {
							ToastManager.showLongToast(activity, "获取支付信息失败");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showLongToast(activity, "获取支付信息失败");
					}
				}
			}
			// Transport errors close the dialog but show no message.
			public void handleError(int messageId, int requestId, int retcode, Object obj) {
				activity.dismissProgressDialog();
			}
		};
		activity.showProgressDialog();
		activity.getService().doGetYinLianPayData(handler, sUrl, isteststr);
	}

	@Override
	protected void doPay(BaseActivity context,Object... args) {
		// args[0] is the tn string from getTn; toString keeps any non-null argument usable.
		doYinLianPay(context, args[0].toString());
	}

	/**
	 * 通过tn编号进行银联支付
	 */
	private void doYinLianPay(final BaseActivity context, String response) {
		// Only PLUGIN_NOT_FOUND is handled; any other return value means the plugin took over and
		// reports back through doResultBack.
		int ret = UPPayAssistEx.startPay(context, null, null, response, "00");
		if (ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			// The negative button carries the confirm label and starts plugin installation, while
			// the positive one only dismisses.
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							UPPayAssistEx.installUPPayPlugin(context);
						}
					});
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

}
