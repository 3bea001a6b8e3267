package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * public class for the aword number list item, 开奖号码,列表项
 * 
 * 
 */
public class AwardItem implements Serializable {
	private static final long serialVersionUID = 7203524437413958234L;
	public int id;
	public String lotteryName;// 彩种名称
	public String periodNumber;// 期号
	public String result;// 开奖号码
	/**
	 * AwardNumberItemDetail declares long totalSales and prizePool that hide these. Through an
	 * AwardItem reference, these int/long fields are read instead.
	 */
	public int totalSales;// 总销量
	public long prizePool;// 奖金池
	public int periodId;
	public String prizeTime;// 开奖时间
	public String lotteryType;// 彩种类型
	public int localType;
	public String homeTeamName;
	public String guestTeamName;
	public String homeScore;
	public String guestScore;

	// 辅助变量
	public ArrayList<String> rsultArr;
	public String testResult;
	public ArrayList<String> testRsultArr;
}
