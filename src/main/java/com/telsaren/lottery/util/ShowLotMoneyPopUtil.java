package com.telsaren.lottery.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.telsaren.lottery.activity.SelectRechargeWayActivity2;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.DialogUtil;

/**
 * Before a bet is paid: when the account balance is known and is less than the bet's cost, shows
 * the "not enough balance" pop-up with a way to recharge, and answers true (the bet stops there).
 */
public class ShowLotMoneyPopUtil {
    public static boolean showLotMoneyPop(final Activity activity, int lotteryType, double money) {
        UserInfo userInfo = LotteryApplication.getInstace().getUserInfo();
        String remain = userInfo == null ? null : userInfo.getDefaultAccountRemainMoney();
        double balance;
        try {
            balance = TextUtils.isEmpty(remain) ? Double.MAX_VALUE : Double.parseDouble(remain);
        } catch (NumberFormatException e) {
            return false;
        }
        if (balance >= money) {
            return false;
        }
        DialogUtil.createDialog(activity, android.R.drawable.ic_dialog_alert, "余额不足提示",
                "您当前的账户余额为：" + remain + "元， 不够此次交易，请充值后继续购买!", "去充值", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, SelectRechargeWayActivity2.class));
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return true;
    }
}
