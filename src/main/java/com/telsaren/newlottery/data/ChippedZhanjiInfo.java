/*
 * One record as read by ChippedZhanji.parse, with every value kept as a string in the order the
 * fields are declared.
 */
package com.telsaren.newlottery.data;

/**
 * 合买-查询战绩详情
 */
public class ChippedZhanjiInfo {
	public String nickName;
	public String userName;
	public String issue;
	public String lotteryType;
	public String reserveId;
	public String investAmount;
	public String totalAmount;
	public String state;
	public String method;
	public String type;
	public String playWay;
	public String result;
	public String time;
}
