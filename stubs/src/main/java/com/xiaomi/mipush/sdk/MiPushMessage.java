// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi, not served here): a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String content;
    private String topic;
    private String alias;
    private String title;

    public MiPushMessage(String content, String topic, String alias, String title) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.title = title;
    }

    public String getContent() { return content; }
    public String getTopic() { return topic; }
    public String getAlias() { return alias; }
    public String getTitle() { return title; }
}
