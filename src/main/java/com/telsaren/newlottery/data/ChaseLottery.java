/*
 * Plain mutable holder for one chase record's user fields, state, costs, sizes and stop flag, with
 * no checks.
 */
package com.telsaren.newlottery.data;

public class ChaseLottery{
	public String userId;
	public String userName;
	public String state;
	public int totalCost;
	public int chasedCost;
	public int transactionId;
	public int prepaymentId;
	public String lotteryType;
	public String mode;
	public String createTime;
	public int chaseTotalSize;
	public int chasedSize;
	public boolean canStop;
}
