package com.telsaren.lottery.util;

import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.activity.MyLottery365MoreActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.util.CaipiaoService;

/**
 * Version check on start, and the app's service for callers that have no screen of their own.
 */
public class UpdateUtil {
    /** Asks the server for a newer version; a dialog appears only when there is one. */
    public static void checkUpdate(BaseActivity activity) {
        MyLottery365MoreActivity.checkVersion(activity, false);
    }

    public static CaipiaoService getService() {
        return LotteryApplication.getInstace().getCaipiaoService();
    }
}
