// Stand-in for Baidu's StatService (com.baidu.mobstat, not served here): no analytics service; the channel
// and the screens resumed and paused are only recorded.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static String appChannel;
    public static int resumes;
    public static int pauses;

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
        appChannel = channel;
    }

    public static void onResume(Context context) {
        resumes++;
    }

    public static void onPause(Context context) {
        pauses++;
    }
}
