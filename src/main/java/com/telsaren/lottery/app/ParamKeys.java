/*
 * Static key names for intent extras; URL carries the push web page address.
 */
package com.telsaren.lottery.app;

public class ParamKeys {
	public static int count;

	public static String Title = "title";
	public static String URL = "url";
}
