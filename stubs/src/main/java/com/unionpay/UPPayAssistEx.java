// Stand-in for UnionPay's UPPayAssistEx (com.unionpay, not served here). The UnionPay plugin is not on this
// device: startPay records the transaction number in `lastTn` and answers -1 (plugin missing, nothing
// paid) unless a test sets `startPayResult`; installUPPayPlugin only counts the request.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static int startPayResult = -1;
    public static String lastTn;
    public static int installRequests;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        return startPayResult;
    }

    public static void installUPPayPlugin(Context context) {
        installRequests++;
    }
}
