package com.soldaro.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Draw result for one lottery period. The result comes both as one string and as a list, and each
 * has a separate copy kept for comparison.
 */
public class AwardItem implements Serializable {

	/**
	 * Keep this value fixed so instances stored with it still deserialize.
	 */
	private static final long serialVersionUID = 7203524437413958234L;
	
	/**
	 * id int false id
	 */
	public int id;

	/**
	 * result String false 开奖号码
	 */
	public String result;

	/**
	 * lotteryType String false 彩种（大写）
	 */
	public String lotteryType;

	/**
	 * periodNumber String false 期号
	 */
	public String periodNumber;

	/**
	 * prizeTime String false 开奖时间
	 */
	public String prizeTime;
	
	/**
	 * lotteryName String false 彩种名 
	 */
	public String lotteryName;

	/**
	 * periodId int false period id
	 */
	public int periodId;

	/**
	 * prizePool long false 奖金池 
	 */
	public long prizePool;

	/**
	 * totalSales int false 当前销售额
	 */
	public int totalSales;

	public int localType; // 对应的彩种本地标识 

	/**
	 * String false 开奖结果数组
	 */
	public ArrayList<String> rsultArr;
	
	/**
	 * String false 供对比的开奖结果
	 */
	public String testResult;

	/**
	 * String false 供对比的开奖结果数组
	 */
	public ArrayList<String> testRsultArr;
	
	/**
	 * 足球专用  主队分数
	 */
	public String homeScore;
	
	/**
	 * 足球专用 客队分数
	 */
	public String guestScore;
	
	/**
	 * 足球专用 主队名称
	 */
	public String homeTeamName;
	
	/**
	 * 足球专用 客队名称
	 */
	public String guestTeamName;
}
