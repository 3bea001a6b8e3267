/*
 * Static fields, so a single value of each is shared by all code that uses the class.
 */
package com.telsaren.newlottery.data;

/**
 * 全局变量
 */
public class CommonRequest {

	public static String username;
	public static String userId;
	public static String pwd;
	public static String push_username;
}
