/*
 * Plain serializable carrier of draw-period strings in public fields, read and written directly
 * with no accessors or checks.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class Period implements Serializable{

	public String id;
	/**
	 * 7 = 七乐彩 51 = 双色球
	 */
	public String lotteryType;
	public String periodNumber;
	// 已经生成结果，但是没结奖
	public String endedTime;
	/**
	 *  7乐彩一个数组， 双色球二个数组
	 */
	public String resultArrayJsonStr;
}
