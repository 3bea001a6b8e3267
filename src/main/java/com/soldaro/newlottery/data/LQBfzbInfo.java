package com.soldaro.newlottery.data;

import java.util.ArrayList;

/**
 * 篮球比分直播栏的信息 封装类
 */
public class LQBfzbInfo {

	/** 用于显示的时间 */
	public String CurrentDate;

	/** 彩期列表 */
	public ArrayList<String> PeriodList;
	/** IsRefresh,代表刷新 */
	public String IsRefresh;
	/** 赛事信息 */
	public ArrayList<LQBfzbItemInfo> matchinfo;

}
