package com.telsaren.lottery.util;

import android.app.Activity;

import com.telsaren.lottery.activity.MyLottery365MoreActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.util.CaipiaoService;

import org.json.JSONObject;

/**
 * Version check on start, and the app's service for callers that have no screen of their own.
 */
public class UpdateUtil {
    /** Asks the server for a newer version; the update dialog appears only when there is one. */
    public static void checkUpdate(final Activity activity) {
        getService().doCheckVersion(new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                try {
                    JSONObject jsonObject = new JSONObject((String) obj);
                    if (jsonObject.getString("A").equals("1")) {
                        MyLottery365MoreActivity.showDiaogGengxin(activity, jsonObject.getString("C"), jsonObject.getString("D"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static CaipiaoService getService() {
        return LotteryApplication.getInstace().getCaipiaoService();
    }
}
