// Stand-in for Umeng push's UMessage (com.umeng, not served here): a pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public Map<String, String> extra;
}
