// Stand-in for the Tencent IM SDK's TIMElemType (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Custom, GroupTips, GroupSystem
}
