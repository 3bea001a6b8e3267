// Stand-in for the Tencent IM SDK's TIMGroupEventListener (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
