// Stand-in for SwiftPass's PayPlugin (com.switfpass.pay, not served here): the payment is not made; each
// request is recorded in `requests` and nothing is paid.
package com.switfpass.pay.activity;

import android.app.Activity;

import com.switfpass.pay.bean.RequestMsg;

import java.util.ArrayList;
import java.util.List;

public class PayPlugin {
    public static final List<RequestMsg> requests = new ArrayList<>();

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        requests.add(msg);
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        requests.add(msg);
    }
}
