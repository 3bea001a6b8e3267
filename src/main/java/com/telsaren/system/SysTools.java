package com.telsaren.system;

import android.net.Uri;

/**  
 * 类名称：SysTools  
 * 类描述：本地配置基础参数
 */
public class SysTools {
	
	public static String HOST_TELSAREN_URL = "https://cp.lottery.example";
	public static String HOST_NEWS_URL = "https://news.lottery.example";
	public static String HOST_URL_LOTTERY_OFFICIAL = "https://cp.lottery.example";
	public static String HOST_URL_LOTTERY_OFFICIAL2 = "https://news.lottery.example";
	
	public static String HOST_URL_LOTTERY_OFFICIAL_0 = "https://cp.lottery.example";
	public static final String HOST_URL_BF = "https://bf.lottery.example"; //比分url
	public static String HOST_URL_LOTTERY_TEST = "http://203.0.113.10:8083"; //测试
	public static String HOST_URL_LOTTERY_TEST2 = "http://203.0.113.11:8083"; //测试
	
	public static final int SIZE = 10;
	public static int COUNT = 0; 
	
	public static boolean IS_USE_TEST_HOST_URL_LOTTERY = false;  //是否使用测试URL
	
	/**
	 * 动态获取域名
	 */
	public static String getHostUrl(){
		String hostUrl = HOST_URL_LOTTERY_OFFICIAL;
		if(COUNT==0){
			hostUrl = HOST_URL_LOTTERY_OFFICIAL;
		}else{
			// COUNT 40 picks HOST_URL_LOTTERY_OFFICIAL, 30 picks HOST_URL_LOTTERY_OFFICIAL_0, and
			// 35 keeps the default. COUNT is never incremented here.
			if(COUNT%20==0){
				hostUrl = HOST_URL_LOTTERY_OFFICIAL;
			}else if(COUNT%10==0){
				hostUrl = HOST_URL_LOTTERY_OFFICIAL_0;
			}
			
			// Reset applies only from the next call; this call still uses the URL picked above.
			if(COUNT>=1000){
				COUNT = 0;
			}
		}
		
		if(IS_USE_TEST_HOST_URL_LOTTERY){
			hostUrl = HOST_URL_LOTTERY_TEST;
		}else{
			SystemControl control = SystemControl.getInstance();
			if(control.getHostUrl() != null){
				hostUrl = control.getHostUrl();
			}
		}
		
		return hostUrl;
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
