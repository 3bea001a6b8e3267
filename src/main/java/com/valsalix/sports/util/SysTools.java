/*
 * Chooses the base server address. If the test flag is on, the test host is used. Otherwise a
 * runtime override from SystemControl is used, falling back to the first production host. The
 * fields are public and not final, so any code can reassign them.
 */
package com.valsalix.sports.util;

/**
 * 获取系统常量通用类
 */
public class SysTools {
    /*主机地址*/
    public static String HOST_URL_LOTTERY_OFFICIAL = "http://www.lottery-main.example";//正式服1 域名
		public static String HOST_URL_LOTTERY_OFFICIAL2 = "http://data.lottery-data.example";//正式服2 域名
	public static String HOST_URL_LOTTERY_OFFICIAL_FIRST_INDEX = "http://m.lottery-mobile.example";
    public static String HOST_URL_LOTTERY_TEST2 = "http://203.0.113.10:8083";//测试服 域名
    /*使用测试主机还是正式主机*/
    public static boolean IS_USE_TEST_HOST_URL_LOTTERY = false;

    /**
     * 获取url
     *
     * @return 当前使用的主机地址
     */
    public static String getHostUrl() {
        String hosturl = null;
        if (IS_USE_TEST_HOST_URL_LOTTERY) {
            hosturl = HOST_URL_LOTTERY_TEST2;
        } else {
            hosturl = HOST_URL_LOTTERY_OFFICIAL;
            SystemControl systemControl = SystemControl.getInstance();
            // With the flag false and no override, the result is HOST_URL_LOTTERY_OFFICIAL; once
            // setHostUrl stores another address, that address is returned instead.
            if (systemControl.getHostUrl()!=null){
                hosturl=systemControl.getHostUrl();
            }
        }
        return hosturl;
    }
}
