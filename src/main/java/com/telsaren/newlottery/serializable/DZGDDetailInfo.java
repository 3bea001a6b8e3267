/*
 * Holds a reply with a success string, a message, user info and an ArrayList of
 * DZGDDetailLotteryInfo results.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.ArrayList;

public class DZGDDetailInfo implements Serializable {
	/**
	 * success is a String, not a boolean, so callers compare its text.
	 */
	private String success;
	public String getSuccess() { return success; }
	private ArrayList<DZGDDetailLotteryInfo> result;
	public ArrayList<DZGDDetailLotteryInfo> getResult() { return result; }
	private String msg;
	public String getMsg() { return msg; }
	private DZGDDetailUserInfo userInfo;
	public DZGDDetailUserInfo getUserInfo() { return userInfo; }
}
