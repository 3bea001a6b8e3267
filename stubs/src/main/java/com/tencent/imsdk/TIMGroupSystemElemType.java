// Stand-in for the Tencent IM SDK's TIMGroupSystemElemType (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
