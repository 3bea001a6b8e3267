package com.soldaro.newlottery.data;

/**
 * One record read by ChippedZhanji.parse. totalAmount is text, but the parser sums it as a double,
 * so it must hold a number.
 */
public class ChippedZhanjiInfo {

	/** 子方案标识 **/
	public String reserveId;
	/** 发起人nickname **/
	public String nickName;
	/** 期号 **/
	public String issue;
	/** 彩种 **/
	public String lotteryType;
	/** 投入金额 **/
	public String investAmount;
	/** 获奖金额 **/
	public String totalAmount;
	/** 用户名 **/
	public String userName;
	/** 状态 **/
	public String state;
	/** 认购方式 **/
	public String method;
	/** 方案类型 **/
	public String type;
	/** 玩法 **/
	public String playWay;
	/** 开奖结果 **/
	public String result;
	/** 截止时间 **/
	public String time;

}
