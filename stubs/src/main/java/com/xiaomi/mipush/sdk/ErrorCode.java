// Stand-in for Xiaomi push's ErrorCode (com.xiaomi, not served here).
package com.xiaomi.mipush.sdk;

public class ErrorCode {
    public static final long SUCCESS = 0;
}
