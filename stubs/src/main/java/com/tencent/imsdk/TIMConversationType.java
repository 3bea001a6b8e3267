// Stand-in for the Tencent IM SDK's TIMConversationType (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
