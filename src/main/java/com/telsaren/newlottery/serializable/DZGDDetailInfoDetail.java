/*
 * Same reply shape as DZGDDetailInfo, but its result list holds DZGDDetailLotteryInfoDetail
 * entries and is typed as List rather than ArrayList.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class DZGDDetailInfoDetail implements Serializable {
	private String success;
	public String getSuccess() { return success; }
	private List<DZGDDetailLotteryInfoDetail> result;
	public List<DZGDDetailLotteryInfoDetail> getResult() { return result; }
	private String msg;
	public String getMsg() { return msg; }
	private DZGDDetailUserInfo userInfo;
	public DZGDDetailUserInfo getUserInfo() { return userInfo; }
}
