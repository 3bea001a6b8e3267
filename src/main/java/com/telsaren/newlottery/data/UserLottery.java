/*
 * Plain record of one user's bet, held in public fields with no logic. The creation time is kept
 * as text, as separate year, month and day strings, and as a Date, and nothing here keeps them
 * consistent.
 */
package com.telsaren.newlottery.data;

import java.util.Date;

/*************************************************************************
 * UserLottery
 * 用户投注信息bean封装 **
 *************************************************************************/
public class UserLottery {
	/** 用户ID */
	public String userId;
	public String userName;
	/** 状态 */
	public String state;
	public String way;
	public String createTime;
	/** 彩种 */
	public String lotteryType;
	/**中奖金额*/
	public int bonus;
	public int cost;
	public int mLotteryType;
	/**方案ID*/
	public int schemeId;
	/**预付款*/
	public int prepaymentId;
	public String year;
	public String month;
	public String day;
	public boolean bonusSended;
	public Date date;
	
}
