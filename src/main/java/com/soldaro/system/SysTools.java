package com.soldaro.system;

import android.net.Uri;

public class SysTools {
    public static int COUNT=0;
    public static String HOST_TELSAREN_URL = "https://cp.lottery.example";
    public static String HOST_NEWS_URL = "https://news.lottery.example";
	public final static String HOST_URL_BF = "https://bf.lottery.example";
	
	public static String HOST_URL_LOTTERY_OFFICIAL = "https://cp.lottery.example";	// 正式环境
	public static String HOST_URL_LOTTERY_OFFICIAL2 = "https://news.lottery.example";	// 正式环境2
	public static String HOST_URL_LOTTERY_OFFICIAL_0 = "https://cp.lottery.example";	// 正式环境
	public static String HOST_URL_LOTTERY_TEST = "http://203.0.113.10:8083";	// 测试环境
	public static String HOST_URL_LOTTERY_TEST2 = "http://203.0.113.11:8083";	// 测试环境1
	public static boolean IS_USE_TEST_HOST_URL_LOTTERY = false;					// true：使用测试环境地址；false：使用正式环境地址
	
	public final static int SIZE = 10;
	
	/**
	 * A test host overrides everything. Otherwise a non-null SystemControl host wins, then the
	 * COUNT choice. OFFICIAL_0 is used when COUNT is a multiple of 10 but not of 20: 30 uses it,
	 * 40 does not.
	 */
	public static String getHostUrl() {
		String url = HOST_URL_LOTTERY_OFFICIAL;
		if(COUNT!=0){
			if(COUNT%20!=0 && COUNT%10==0){
				url = HOST_URL_LOTTERY_OFFICIAL_0;
			}
			// The reset runs after the check, so COUNT 1010 still uses OFFICIAL_0.
			if(COUNT>=1000){
				COUNT=0;
			}
		}
		if(IS_USE_TEST_HOST_URL_LOTTERY) {
			url = HOST_URL_LOTTERY_TEST;
		} else {
			if(SystemControl.getInstance().getHostUrl() != null) {
				url = SystemControl.getInstance().getHostUrl();
			}
		}
		return url;
	}

	/**
	 * Whether the link is on the app's own host, the only one that gets the session cookie. A URL
	 * without a parseable host, such as a relative path, never counts as the own host.
	 */
	public static boolean isOwnHostUrl(String url) {
		String host = Uri.parse(url).getHost();
		String ownHost = Uri.parse(getHostUrl()).getHost();
		return host != null && ownHost != null && host.equalsIgnoreCase(ownHost);
	}
}
