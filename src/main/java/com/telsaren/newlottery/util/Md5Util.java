package com.telsaren.newlottery.util;

/** MD5 as 32 upper-case hex digits (callers lower-case it where they need to). */
public class Md5Util {

	public static String Md51(String s) {
		return MD5.md5(s).toUpperCase();
	}
}
