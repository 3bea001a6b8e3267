/*
 * Submits a phone card recharge to the server and tells the user whether the submission was
 * accepted. doPay takes five String params in a fixed order and passes them to doPhoneCardPay
 * behind a progress dialog. On a "success" state it shows a dialog asking the user to check the
 * balance later, and it finishes the activity once the user confirms. Any other state, or a
 * malformed reply, shows a retry toast instead.
 */
package com.soldaro.newlottery.recharge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import com.soldaro.newlottery.serializable.RechargeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.TransactionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCardRechargeManager extends RechargeManager {
	public static int caiJinCardRechagerRequestCode = 7000;
	public static String caiJinCardRechagerManager = "rechargeManager";

	@Override
	public void doPay(BaseActivity activity, Object... params) {
		final BaseActivity act = activity;
		// params must hold five Strings in the order account_type, sn_code, deno, account_num and
		// sessionCode; fewer elements throw ArrayIndexOutOfBoundsException, and a non-String value
		// throws ClassCastException.
		String account_type = (String) params[0];
		String sn_code = (String) params[1];
		String deno = (String) params[2];
		String account_num = (String) params[3];
		String sessionCode = (String) params[4];
		final TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int what, int total, int counts, Object object) {
				act.dismissProgressDialog();
				if (counts == 0) {
					try {
						JSONObject jo = new JSONObject(object.toString());
						String state = jo.getString("state");
						if ("success".equals(state)) {
							AlertDialog.Builder dialog = new AlertDialog.Builder(act);
							dialog.setIcon(android.R.drawable.ic_dialog_alert);
							dialog.setTitle("您的充值信息已提交");
							dialog.setMessage(Html
									.fromHtml("请等待第三方处理完成。<br/><font color='#fc0506'>请5分钟后请查询帐户余额，如未到账请重新操作。</font>"));
							dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The activity closes only when the user confirms the dialog,
									// not when the reply arrives.
									act.finish();
								}

							});
							dialog.create().show();
						} else {
							ToastManager.showShortToast(act, "提交失败，请重试！" + state);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that is not JSON or has no "state" still gets a retry toast,
						// whereas a network error only closes the progress dialog.
						ToastManager.showShortToast(act, "提交失败，请重试！");
					}
				}
			}

			@Override
			public void handleError(int what, int total, int counts, Object object) {
				act.dismissProgressDialog();
			}
		};
		act.showProgressDialog();
		activity.getService().doPhoneCardPay(handler, account_type, sn_code, deno, account_num,
				sessionCode);
	}

	@Override
	public void doResultBack(BaseActivity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void getDataFromServer(BaseActivity activity, String money, boolean isActivity) {
	}

}
