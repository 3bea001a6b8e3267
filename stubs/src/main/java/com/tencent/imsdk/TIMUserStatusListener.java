// Stand-in for the Tencent IM SDK's TIMUserStatusListener (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
