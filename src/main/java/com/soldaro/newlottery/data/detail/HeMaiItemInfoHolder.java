package com.soldaro.newlottery.data.detail;

/**
 * 控制合买详情投注号码显示问题的全局信息类
 */
public class HeMaiItemInfoHolder {

	/** 页面的进度条进度  */
	public static double progressRate = 0;

	/** 页面的注数内容  */
	public static int position = 0;

	/** 订单剩余可供用户购买的份数  */
	public static String remainingCost = "";

}
