/*
 * Holds one list row of six strings, including money, bonus and rebate amounts kept as text; parse
 * them before any arithmetic, since string comparison puts "100" before "20".
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class CopyLotteryListBean implements Serializable {
	private String num;
	public String getNum() { return num; }
	private String name;
	public String getName() { return name; }
	private String money;
	public String getMoney() { return money; }
	private String bonus;
	public String getBonus() { return bonus; }
	private String rebate;
	public String getRebate() { return rebate; }
	private String color;
	public String getColor() { return color; }
}
