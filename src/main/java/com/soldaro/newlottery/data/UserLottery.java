/*
 * Record with only public fields and no methods. The date is held both as separate year, month and
 * day strings and as a Date.
 */
package com.soldaro.newlottery.data;

import java.util.Date;

public class UserLottery {
	public String year;
	public String month;
	public String day;
	public  String userName;
	public  String way;
	public int cost;
	public int bonus;
	public  String state;
	public String createTime;
	public int  schemeId;
	public boolean bonusSended;
	public int prepaymentId;
	public  String userId;
	public int mLotteryType;
	public String lotteryType;
	public Date date;
}
