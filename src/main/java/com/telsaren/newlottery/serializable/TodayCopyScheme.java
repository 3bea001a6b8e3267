/*
 * Plain holder for one of today's copy-bet schemes on a user page, holding the scheme id, lottery
 * name, start time, self-buy, commission, copy-buy amount and copier count. Values are kept as
 * strings exactly as set, and UserIndexPage keeps a list of these.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * There is no logic beyond getters and setters, so any numeric use of selfBuy, brokerage or the
 * copy counts needs parsing by the caller.
 */
public class TodayCopyScheme implements Serializable
{
	private String schemeID;         // 方案ID
	private String schemeLottery;    // 彩种名
	private String schemeTime;       // 开始时间
	private String selfBuy;          // 自购
	private String brokerage;        // 佣金
	private String strCopyBuy;       // 跟购
	private String strCopyPeople;     //跟单人数
	
	public String getSchemeID()
	{
		return schemeID;
	}
	public void setSchemeID(String schemeID)
	{
		this.schemeID = schemeID;
	}
	public String getSchemeLottery()
	{
		return schemeLottery;
	}
	public void setSchemeLottery(String schemeLottery)
	{
		this.schemeLottery = schemeLottery;
	}
	public String getSchemeTime()
	{
		return schemeTime;
	}
	public void setSchemeTime(String schemeTime)
	{
		this.schemeTime = schemeTime;
	}
	public String getSelfBuy()
	{
		return selfBuy;
	}
	public void setSelfBuy(String selfBuy)
	{
		this.selfBuy = selfBuy;
	}
	public String getBrokerage()
	{
		return brokerage;
	}
	public void setBrokerage(String brokerage)
	{
		this.brokerage = brokerage;
	}
	public String getStrCopyBuy()
	{
		return strCopyBuy;
	}
	public void setStrCopyBuy(String strCopyBuy)
	{
		this.strCopyBuy = strCopyBuy;
	}
	public String getStrCopyPeople()
	{
		return strCopyPeople;
	}
	public void setStrCopyPeople(String strCopyPeople)
	{
		this.strCopyPeople = strCopyPeople;
	}	
	
}
