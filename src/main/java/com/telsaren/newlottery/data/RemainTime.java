package com.telsaren.newlottery.data;

/**
 * 倒计时信息
 */
public class RemainTime {
	/**开售时间的描述字符串*/
	public String time = "";
	/**是否当天开售*/
	public boolean currentDay = false;	
	/**距离开售的时间差(毫秒级)*/
	public long timediff = 0;
}
