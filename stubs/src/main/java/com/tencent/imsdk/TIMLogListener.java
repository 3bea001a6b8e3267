// Stand-in for the Tencent IM SDK's TIMLogListener (com.tencent.imsdk, not served here).
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String module, String message);
}
