// Stand-in for China Unicom's payment SDK Utils (com.unicom.dcLoader, not served here). No payment is
// made: init and setBaseInfo are recorded, and pay records its transaction in `lastTransId` and answers
// the listener at once with `payState`, which is 3 (cancelled, not paid) unless a test sets it.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

    public enum VacMode { single }

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String error);
    }

    private static final Utils INSTANCE = new Utils();
    public static int payState = 3;
    public static String appId;
    public static String callBackUrl;
    public static String lastTransId;

    public static Utils getInstances() {
        return INSTANCE;
    }

    public void init(Context context, String appid, String cpCode, String cpId, String company, String phone, String game, UnipayPayResultListener listener) {
        appId = appid;
    }

    public void setBaseInfo(Context context, boolean otherPays, boolean isOnline, String url) {
        callBackUrl = url;
    }

    public void pay(Context context, String vacCode, String customCode, String props, String money, String transId, String extInfo, VacMode mode, UnipayPayResultListener listener) {
        lastTransId = transId;
        listener.PayResult(customCode, payState, 0, "");
    }
}
