// Stand-in for Umpay's UmpayActivity (com.umpay.quickpay, not served here): the payment screen records
// the trade it was opened for in `lastTradeNo` and at once returns result code 88888 with umpResultCode
// `resultCode`, which is "1001" (cancelled, not paid) unless a test sets it.
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmpayActivity extends Activity {
    public static String resultCode = "1001";
    public static String lastTradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastTradeNo = getIntent().getStringExtra("tradeNo");
        setResult(88888, new Intent().putExtra("umpResultCode", resultCode)
                .putExtra("umpResultMessage", "1001".equals(resultCode) ? "支付取消" : ""));
        finish();
    }
}
