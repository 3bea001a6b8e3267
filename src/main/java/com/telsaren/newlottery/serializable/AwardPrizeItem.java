package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * 奖金 奖级 中奖注数 弹出对话框， 显示详情 的 列表项
 * 
 * 
 */
public class AwardPrizeItem implements Serializable {
	/**
	 * Keep this value fixed so stored items still deserialize.
	 */
	private static final long serialVersionUID = -5143567443924198708L;
	public int units;
	public String itemName;
	public int prize;
}
