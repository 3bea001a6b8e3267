// Stand-in for Umeng push's PushAgent (com.umeng, not served here). There is no push service: register
// answers onFailure at once, and the settings are only kept.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    public String resourcePackageName;
    public UmengNotificationClickHandler notificationClickHandler;
    public int appStarts;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "push service not available");
    }

    public void onAppStart() {
        appStarts++;
    }
}
