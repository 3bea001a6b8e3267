// Stand-in for the Tencent IM SDK's TIMSdkConfig (com.tencent.imsdk, not served here): the SDK settings;
// the stand-in needs none of them beyond the app id.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() { return sdkAppId; }
    public TIMSdkConfig setAccoutType(String accountType) { return this; }
    public TIMSdkConfig setLogLevel(TIMLogLevel logLevel) { return this; }
    public TIMSdkConfig setLogListener(TIMLogListener logListener) { return this; }
    public TIMSdkConfig enableCrashReport(boolean enable) { return this; }
    public TIMSdkConfig enableLogPrint(boolean enable) { return this; }
    public TIMSdkConfig setLogPath(String logPath) { return this; }
}
