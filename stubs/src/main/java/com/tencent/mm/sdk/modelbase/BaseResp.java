// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk, not served here): WeChat's answer; errCode 0
// is success.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
