// Stand-in for SwiftPass's MainApplication constants (com.switfpass.pay, not served here): trade types.
package com.switfpass.pay;

public class MainApplication {
    public static final String WX_APP_TYPE = "pay.weixin.app";
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
