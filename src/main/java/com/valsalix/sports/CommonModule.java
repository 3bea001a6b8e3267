package com.valsalix.sports;

import android.content.Context;

import com.valsalix.sports.network.requestproxy.ProxyFactory;
import com.valsalix.sports.util.Constants;
import com.valsalix.sports.util.GloableParams;
import com.valsalix.sports.util.UrlUtils;

/**
 * Started by LotteryApplication.onCreate: keeps the app context for the module and points the
 * module's requests at the server address setting.
 */
public class CommonModule {

    public static void init(Context context) {
        GloableParams.context = context.getApplicationContext();
        Constants.SCREEN_WIDTH = context.getResources().getDisplayMetrics().widthPixels;
        ProxyFactory.getProxyFactory().url = UrlUtils.toServer(Constants.YPAN_LINK_URL);
    }
}
