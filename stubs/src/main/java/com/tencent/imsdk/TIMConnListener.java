// Stand-in for the Tencent IM SDK's TIMConnListener (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
