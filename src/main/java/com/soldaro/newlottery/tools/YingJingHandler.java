/*
 * Reacts to the server reply for a bet, using the activity that placed it for dialogs, toasts and
 * the progress dialog. handleMessage parses the reply as JSON, and a true "success" goes to
 * onBetSuccess. Otherwise the text of "actionErrors" picks one of three reactions: a 盈警 dialog
 * whose confirm button calls continueToBet, a recharge prompt for low balance, or a plain toast.
 * Subclasses supply the three abstract callbacks. setCostStr should be called before the reply
 * arrives, since its value is shown in the low-balance dialog.
 */
package com.soldaro.newlottery.tools;

import android.content.DialogInterface;
import android.content.Intent;

import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.SelectRechargeWayActivity2;
import com.soldaro.pay.app.TransactionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class YingJingHandler extends TransactionHandler{
    private BaseActivity context;
    private String betCost;
    
    /**是否已经达到盈警线*/
    private boolean isReachYingJing;
    
    @Override
    public void handleMessage(int MessageType, int eventCode, int errCode,
            Object key) {
        // The progress dialog is closed first, for every reply; a nonzero errCode then ends the
        // call without any callback.
        context.dismissProgressDialog();
        if (errCode == 0) {
            try {
                JSONObject json = new JSONObject(key.toString());
                if (json.getBoolean("success")) {
                    onBetSuccess();
                } else {
                    String actionErrStr = json.getString("actionErrors");
                    // This is checked first, so an error text that also mentions the balance still
                    // gets the 盈警 dialog.
                    if (actionErrStr.contains("盈警提示")) {
                        isReachYingJing = true;
                        showAlert();
                    } else if(actionErrStr.contains("账户余额不足") || actionErrStr.contains("完成此次交易共需要")){
                        showAlertNotMuchBetCost();
                    } else {
                        ToastManager.showLongToast(context, actionErrStr);
                    }
                }
            } catch (JSONException e) {
                // A malformed body or a missing "success" or "actionErrors" key ends up here. It
                // is logged and reported through onError.
                e.printStackTrace();
                onError();
            }
        }
    }

    @Override
    public void handleError(int eventCode, int errCode, int progress, Object key) {
        // Transport-level failures skip parsing and go straight to the subclass through onError.
        onError();

    }
    
    public YingJingHandler(BaseActivity context) {
        super();
        this.context = context;
    }

    /**
     * 余额不足时提示充值
     */
    private void showAlertNotMuchBetCost() {
        // The message embeds the string last passed to setCostStr.
        DialogUtil.createDialog(context, android.R.drawable.ic_dialog_alert,
                "余额不足提示", 
                "您当前的账户余额为：" + betCost + "元， 不够此次交易，请充值后继续购买!", 
                "去充值", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The recharge screen opens only when checkToLogin returns true.
                        if (context.checkToLogin()) {
                            Intent intent = new Intent(context, SelectRechargeWayActivity2.class);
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

    /**
     * 提示盈警提示，是否继续投注
     */
    private void showAlert() {
        DialogUtil.createDialog(context,
                android.R.drawable.ic_dialog_alert, "盈警提示",
                "已达到盈警线",
                "继续购买", "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming hands the retry to the subclass through continueToBet; the
                        // dialog itself sends nothing.
                        continueToBet();
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                    }
                });

    }
    
    /**
     * 投注结果回调
     */
    public abstract void onBetSuccess();
    public abstract void onError();
    public abstract void continueToBet();
    
    /**
     * Stores the amount text used only by the low-balance message.
     */
    public void setCostStr(String costStr) {
        this.betCost = costStr;
    }
}
