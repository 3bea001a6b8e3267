/*
 * Holds one bet-record row: nine text fields and an int resource id for a logo, all read-only
 * through getters.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BetRecordItemNew implements Serializable {
	private String key;
	public String getKey() { return key; }
	private String yyPiao;
	public String getYyPiao() { return yyPiao; }
	private String cid;
	public String getCid() { return cid; }
	private String zhuihaoId;
	public String getZhuihaoId() { return zhuihaoId; }
	private String name;
	public String getName() { return name; }
	/**
	 * A primitive int, so an unset value reads as 0, which Android treats as no resource.
	 */
	private int lotteryLogoResId;
	public int getLotteryLogoResId() { return lotteryLogoResId; }
	private String time;
	public String getTime() { return time; }
	private String des;
	public String getDes() { return des; }
	private String color;
	public String getColor() { return color; }
	private String mode;
	public String getMode() { return mode; }
}
