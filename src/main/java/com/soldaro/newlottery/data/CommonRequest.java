/*
 * Static user credentials shared process-wide through class fields, with no synchronization.
 */
package com.soldaro.newlottery.data;

public class CommonRequest {

	public static String userId;
	public static String username;
	public static String pwd;

	/** 推送用户名 */
	public static String push_username;
}
