/*
 * Serializable holder of two public strings, the lottery name and code, accessed directly.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class LotteryType implements Serializable {

	private static final long serialVersionUID = 1L;

	// 彩种名
	public String mName;

	// 彩种代码
	public String mType;

}
