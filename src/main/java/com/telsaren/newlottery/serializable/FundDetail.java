package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class FundDetail implements Serializable {
	private String time;
	public String getTime() { return time; }
	private String des;
	public String getDes() { return des; }
	private String money;
	public String getMoney() { return money; }
	private String order;
	public String getOrder() { return order; }
	private String mark;
	public String getMark() { return mark; }
	private String mode;
	public String getMode() { return mode; }
}
