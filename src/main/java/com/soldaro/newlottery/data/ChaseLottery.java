/*
 * Plain field holder with no parsing; each field keeps its Java default (0, false or null) until
 * another class assigns it.
 */
package com.soldaro.newlottery.data;

/**
 * 追号后的返回结果
 */
public class ChaseLottery {

	public int transactionId;
	public String createTime;
	public String userId;
	public String userName;
	public String lotteryType;
	public int prepaymentId;
	public String state;
	public int totalCost;
	/** 追期奖停单 */
	public boolean canStop;
	public String mode;
	public int chaseTotalSize;
	public int chasedSize;
	public int chasedCost;

}
