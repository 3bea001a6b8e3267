/*
 * Keeps a remaining cost, progress rate and position in static fields that every caller shares.
 */
package com.telsaren.newlottery.data.detail;

public class HeMaiItemInfoHolder {

	/**
	 * 剩余金额
	 */
	public static String remainingCost = "";

	/**
	 * 进度
	 */
	public static double progressRate = 0;

	/**
	 * 位置
	 */
	public static int position = 0;

}
