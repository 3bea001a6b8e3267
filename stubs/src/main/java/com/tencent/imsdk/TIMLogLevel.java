// Stand-in for the Tencent IM SDK's TIMLogLevel (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, DEBUG
}
