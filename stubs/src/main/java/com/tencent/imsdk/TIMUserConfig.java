// Stand-in for the Tencent IM SDK's TIMUserConfig (com.tencent.imsdk, not served here): the listeners for
// the user's session. The stand-in's session never drops, is never forced offline and has no group
// tips, so they are kept and not called.
package com.tencent.imsdk;

public class TIMUserConfig {
    public TIMUserStatusListener userStatusListener;
    public TIMConnListener connectionListener;
    public TIMGroupEventListener groupEventListener;
    public TIMRefreshListener refreshListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener l) { userStatusListener = l; return this; }
    public TIMUserConfig setConnectionListener(TIMConnListener l) { connectionListener = l; return this; }
    public TIMUserConfig setGroupEventListener(TIMGroupEventListener l) { groupEventListener = l; return this; }
    public TIMUserConfig setRefreshListener(TIMRefreshListener l) { refreshListener = l; return this; }
}
