/*
 * Read-only reply with an error code and text plus a list of AwardLotteryBean entries. It has no
 * setters, so only deserialization fills it.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class KaiJiangGongGao implements Serializable {
	private int errorCode;
	public int getErrorCode() { return errorCode; }
	private String errorString;
	public String getErrorString() { return errorString; }
	private List<AwardLotteryBean> lottery;
	public List<AwardLotteryBean> getLottery() { return lottery; }
}
