// Stand-in for Xiaomi push's LoggerInterface (com.xiaomi, not served here).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
