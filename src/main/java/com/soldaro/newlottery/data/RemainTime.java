/*
 * Holds a remaining-time result: display text, a same-day flag and a time difference.
 */
package com.soldaro.newlottery.data;

/**
 * 封装剩余时间
 */
public class RemainTime {

	public String time = "";
	// 是否在当天内
	public boolean currentDay = false;
	public long timediff = 0;

}
