/*
 * Serializable pair of a lottery name and type held in public String fields, with a fixed
 * serialVersionUID of 1.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class LotteryType implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * 彩种名字
	 */
	public String mName;
	
	/**
	 * 彩种类型
	 */
	public String mType;
}
