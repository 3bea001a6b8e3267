package com.telsaren.newlottery.data;

/**
 * Every value is kept as the server's string. MatchParser sets score only on the all bucket.
 */
public class MatchTeamDetailInfo {
	/** 场数 */
	public String aenum;
	/** 胜 */
	public String win;
	/** 平 */
	public String draw;
	/** 负 */
	public String lose;
	/** 积分 */
	public String score;
	/** 进球 */
	public String goal;
	/** 失球 */
	public String lossgoal;
}
