/*
 * Mutable record of one lottery in a listing: its id, numeric lotteryType, string type, name, play
 * way, bet count, period and countdown seconds, and flags. setType keeps the string key and
 * lotteryType in step through ComTools.LotteryTypeMap. getRemianTimeStr2 turns endTimeSecond into
 * text, and getDrawableResId hands a numeric type to GCHallNewGridAdapter. Both setlotteryType and
 * setType can write lotteryType, so the call made last wins.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.lottery.adapter.GCHallNewGridAdapter;
import com.telsaren.newlottery.util.ComTools;
import java.io.Serializable;

public class LotteryInfo implements Serializable {
	private int id;
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	private int lotteryType;
	public int getlotteryType() { return lotteryType; }
	public void setlotteryType(int lotteryType) { this.lotteryType = lotteryType; }
	private String lotteryNo;
	public String getlotteryNo() { return lotteryNo; }
	public void setlotteryNo(String lotteryNo) { this.lotteryNo = lotteryNo; }
	private String type;
	public String getType() { return type; }
	private String lotteryName;
	public String getLotteryName() { return lotteryName; }
	public void setLotteryName(String lotteryName) { this.lotteryName = lotteryName; }
	private String playWayName;
	public String getPlayWayName() { return playWayName; }
	public void setPlayWayName(String playWayName) { this.playWayName = playWayName; }
	private int playWayType;
	public int getPlayWayType() { return playWayType; }
	public void setPlayWayType(int playWayType) { this.playWayType = playWayType; }
	private int betCount;
	public int getBetCount() { return betCount; }
	public void setBetCount(int betCount) { this.betCount = betCount; }
	private String saveNo;
	public String getSaveNo() { return saveNo; }
	public void setSaveNo(String saveNo) { this.saveNo = saveNo; }
	private String playType;
	public String getPlayType() { return playType; }
	public void setPlayType(String playType) { this.playType = playType; }
	private String hot;
	public String getHot() { return hot; }
	public void setHot(String hot) { this.hot = hot; }
	private String nowName;
	public void setNowName(String nowName) { this.nowName = nowName; }
	private String periodNumber;
	public String getPeriodNumber() { return periodNumber; }
	public void setPeriodNumber(String periodNumber) { this.periodNumber = periodNumber; }
	private String prizeTime;
	public void setPrizeTime(String prizeTime) { this.prizeTime = prizeTime; }
	private int beforetime;
	public int getBeforetime() { return beforetime; }
	public void setBeforetime(int beforetime) { this.beforetime = beforetime; }
	private int periodId;
	public int getPeriodId() { return periodId; }
	public void setPeriodId(int periodId) { this.periodId = periodId; }
	private String lottery_support;
	public void setLottery_support(String lottery_support) { this.lottery_support = lottery_support; }
	private String des;
	public String getDes() { return des; }
	public void setDes(String des) { this.des = des; }
	private String endTimeSecond;
	public String getEndTimeSecond() { return endTimeSecond; }
	public void setEndTimeSecond(String endTimeSecond) { this.endTimeSecond = endTimeSecond; }
	private String nextEndTimeSecond;
	public void setNextEndTimeSecond(String nextEndTimeSecond) { this.nextEndTimeSecond = nextEndTimeSecond; }
	private String nextPeriodNumber;
	public void setNextPeriodNumber(String nextPeriodNumber) { this.nextPeriodNumber = nextPeriodNumber; }
	private String category;
	public String getCategory() { return category; }
	public void setCategory(String category) { this.category = category; }
	private String flag;
	public String getFlag() { return flag; }
	public void setFlag(String flag) { this.flag = flag; }
	private String flagMsg;
	public String getFlagMsg() { return flagMsg; }
	public void setFlagMsg(String flagMsg) { this.flagMsg = flagMsg; }
	private int kj;
	public int getKj() { return kj; }
	public void setKj(int kj) { this.kj = kj; }
	/** Also takes the lottery type number that ComTools.LotteryTypeMap gives for this key, when it has one. */
	public void setType(String type) {
		this.type = type;
		// The key is lower-cased before lookup, so keys that differ only in letter case find the
		// same entry. A null or unmapped type leaves lotteryType as it was, so after
		// setlotteryType(5) an unmapped key keeps 5.
		Integer t = type == null ? null : ComTools.LotteryTypeMap.get(type.toLowerCase());
		if (t != null) lotteryType = t;
	}
	/** Time left as "mm:ss" from endTimeSecond; null while endTimeSecond is unset. */
	public String getRemianTimeStr2() {
		if (endTimeSecond == null) return null;
		// Throws NumberFormatException when endTimeSecond is not a whole number.
		long s = Long.parseLong(endTimeSecond);
		// Minutes are taken modulo 60, so hours drop out: 65 seconds gives "01:05" and 3725
		// seconds gives "02:05".
		return String.format("%02d:%02d", s / 60 % 60, s % 60);
	}
	/**
	 * Static, so a caller can get the image id for any type without an instance. It only forwards
	 * the number to the adapter.
	 */
	public static int getDrawableResId(int lotteryType) { return GCHallNewGridAdapter.getDrawableResId(lotteryType); }
}
