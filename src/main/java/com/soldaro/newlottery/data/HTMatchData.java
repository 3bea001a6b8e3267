/*
 * Plain holder whose matchMode defaults to -1 and sp to an empty string.
 */
package com.soldaro.newlottery.data;

public class HTMatchData {

	// 盘口
	public int matchMode = -1;
	// 让球
	public String sp = "";

	public HTMatchData() {

	}

}
