// Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng, not served here): called when a
// pushed notification with a custom action is tapped (no push arrives on this device).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
