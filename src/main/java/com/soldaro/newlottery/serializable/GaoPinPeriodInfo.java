/*
 * Abstract serializable base for period data. Subclasses fill the fields from server JSON in parse
 * and supply the short period numbers that are shown. The base derives the real period number from
 * nowPeriod and uses the timing fields and resultList to decide whether prize data should be
 * fetched again. It also turns wonList into coloured HTML lines.
 */
package com.soldaro.newlottery.serializable;

import android.text.Html;

import com.soldaro.newlottery.tools.CPBCharSequenceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 高频彩种期次信息的基类：期号、服务器时间、开奖结果、中奖用户列表与遗漏值。
 * 
 */
public abstract class GaoPinPeriodInfo implements Serializable {
	protected String alarm = "";
	protected String beforeTime;
	protected String newDate;
	protected long newMinute;
	protected String nowPeriod;
	protected String lastPeriodNumber;// 最新一期中奖
	protected String currentPeriodRealNumber;// 当前期号
	protected long lastPrizeSecond;// 最新的中奖时间
	/**
	 * checkIsLastPeriodAwarded compares lastPeriodNumber against element 0 of this list only.
	 */
	protected ArrayList<K3PrizeResultBean> resultList;

	protected String zxNumber;
	protected ArrayList<HashMap<String, String>> wonList;
	protected String ylle;// 遗漏

	public String getYlle() {
		return ylle;
	}

	public String getAlarm() {
		return alarm;
	}

	public void setAlarm(String alarm) {
		this.alarm = alarm;
	}

	public void setYlle(String ylle) {
		this.ylle = ylle;
	}

	public String getBeforeTime() {
		return beforeTime;
	}

	public void setBeforeTime(String beforeTime) {
		this.beforeTime = beforeTime;
	}

	public String getNewDate() {
		return newDate;
	}

	public void setNewDate(String newDate) {
		this.newDate = newDate;
	}

	public long getNewMinute() {
		return newMinute;
	}

	public void setNewMinute(long newMinute) {
		this.newMinute = newMinute;
	}

	public String getNowPeriod() {
		return nowPeriod;
	}

	public void setNowPeriod(String nowPeriod) {
		this.nowPeriod = nowPeriod;
	}

	public String getLastPeriodNumber() {
		return lastPeriodNumber;
	}

	public void setLastPeriodNumber(String lastPeriodNumber) {
		this.lastPeriodNumber = lastPeriodNumber;
	}

	public long getLastPrizeSecond() {
		return lastPrizeSecond;
	}

	public void setLastPrizeSecond(long lastPrizeSecond) {
		this.lastPrizeSecond = lastPrizeSecond;
	}

	public String getZxNumber() {
		return zxNumber;
	}

	public void setZxNumber(String zxNumber) {
		this.zxNumber = zxNumber;
	}

	public String getCurrentPeriodRealNumber() {
		if (nowPeriod != null) {
			// Takes the text between "第" and "期": "第12345期" splits into ["", "12345期"] and then
			// gives "12345", which is cached in currentPeriodRealNumber. A nowPeriod without "第"
			// makes index 1 throw, and a null nowPeriod returns the last cached value.
			String nowPeriodTemp = nowPeriod.split("第")[1];
			if (nowPeriodTemp != null) {
				String nowPeriodTemp2 = nowPeriodTemp.split("期")[0];
				if (nowPeriodTemp2 != null) {
					currentPeriodRealNumber = nowPeriodTemp2;
				}
			}
		}
		return currentPeriodRealNumber;
	}

	public ArrayList<K3PrizeResultBean> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<K3PrizeResultBean> resultList) {
		this.resultList = resultList;
	}

	/**
	 * 判断上期是否已经开奖。
	 */
	public boolean checkIsLastPeriodAwarded() {
		// Needs a non-null lastPeriodNumber and a non-empty resultList, otherwise this line
		// throws.
		if (lastPeriodNumber.equals(resultList.get(0).periodNumber)) {
			return true;
		}
		return false;
	}

	/**
	 * 已有上次开奖时间、距上次开奖已过指定时间且上期尚未开奖时，需要重新获取开奖数据。
	 * 
	 * @param mustWaitSec 需要等待的时间
	 * @return 是否能从服务器取获奖数据
	 */
	public boolean isNeedToGetPrizeData(long mustWaitSec) {

		// The order of the tests matters: when lastPrizeSecond is not positive, the awarded check
		// is skipped, so resultList may be null in that case. Example: newMinute 1000 and
		// lastPrizeSecond 940 give 60 * 1000 = 60000, so mustWaitSec 30000 passes. A fetch is then
		// needed only if the first result is not yet the last period.
		return lastPrizeSecond > 0
				&& mustWaitSec <= (newMinute - lastPrizeSecond) * 1000
				&&!checkIsLastPeriodAwarded();
	}

	public ArrayList<HashMap<String, String>> getWonList() {
		return wonList;
	}

	public void setWonList(ArrayList<HashMap<String, String>> wonList) {
		this.wonList = wonList;
	}

	public ArrayList<CharSequence> getWinPeopleList() {
		ArrayList<CharSequence> strList = new ArrayList<CharSequence>();
		if (wonList == null) {
			return strList;
		}
		for (int i = 0; i < wonList.size(); i++) {
			// Each map entry becomes its own line, so one map can add several lines. Order within
			// a map follows the map's iteration order, and a null value prints as "null".
			for (Map.Entry<String, String> entry : wonList.get(i).entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				CharSequence charSequence = Html.fromHtml(CPBCharSequenceTool
						.getHtmlStrByColor("#ffc600", key)
						+ CPBCharSequenceTool
								.getHtmlStrByColor("#ffffff", "  喜中   ")
						+ CPBCharSequenceTool.getHtmlStrByColor("#fc7f00",
								value + "")
						+ CPBCharSequenceTool
								.getHtmlStrByColor("#ffffff", "元"));

				strList.add(charSequence);
			}
		}
		return strList;
	}

	/**
	 * 用于11选5
	 */
	public ArrayList<CharSequence> get11SscPeopleList() {
		// Builds the same lines as getWinPeopleList; only the colours of the fixed text and of the
		// amount differ.
		ArrayList<CharSequence> strList = new ArrayList<CharSequence>();
		if (wonList == null) {
			return strList;
		}
		for (int i = 0; i < wonList.size(); i++) {
			for (Map.Entry<String, String> entry : wonList.get(i).entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				CharSequence charSequence = Html.fromHtml(CPBCharSequenceTool
						.getHtmlStrByColor("#ffc600", key)
						+ CPBCharSequenceTool
								.getHtmlStrByColor("#000000", "  喜中  ")
						+ CPBCharSequenceTool.getHtmlStrByColor("#bb0000",
								value + "")
						+ CPBCharSequenceTool
								.getHtmlStrByColor("#000000", "元"));

				strList.add(charSequence);
			}
		}
		return strList;
	}

	/**
	 * 子类解析服务器返回的期次数据
	 * 
	 * @param periodInfoStr
	 * @return Parsed Instance
	 */
	public abstract GaoPinPeriodInfo parse(String periodInfoStr);
	
	/**
	 * Eleven5PeriodInfo implements this as the last two characters of the real period number.
	 */
	public abstract String getCurrentPeriodShowNumber();
	
	public abstract String getLastPeriodShowNumber();

}
