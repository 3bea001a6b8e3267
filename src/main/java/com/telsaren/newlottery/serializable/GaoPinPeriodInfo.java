/*
 * Abstract serializable base for period data: period strings, timing values, the results list and
 * the winners list. Subclasses supply parse and the show-number formatting. isNeedToGetPrizeData
 * combines newMinute, lastPrizeSecond and the first entry of resultList to decide whether prize
 * data must be fetched again. getWinPeopleList and get11SscPeopleList turn wonList into colored
 * HTML lines.
 */
package com.telsaren.newlottery.serializable;

import android.text.Html;

import com.telsaren.newlottery.tools.CPBCharSequenceTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class GaoPinPeriodInfo implements Serializable {
	
	protected ArrayList<K3PrizeResultBean> resultList;


	protected String beforeTime;
	protected String newDate;
	protected long newMinute;
	protected String nowPeriod; // 当前期
	protected String lastPeriodNumber;	// 上一期期号
	protected long lastPrizeSecond; 	//大于0的时候，是离下一次开奖的时间，当等于0的时候是已经开奖完成
	protected String zxNumber;
	protected String currentPeriodRealNumber;		//当前期号,只具有显示功能, 真实数据由nowPeriod得到
	/**
	 * Raw string that subclasses parse further; Eleven5PeriodInfo reads it as JSON.
	 */
	protected String ylle;
	protected String alarm = "";
	
	
	protected ArrayList<HashMap<String, String>> wonList;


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
		if(nowPeriod != null){
			// Takes the text between the first 第 and the next 期, e.g. "第1234期" gives "1234", and
			// caches it in the field. nowPeriod must contain 第, and when nowPeriod is null the
			// previously cached value, possibly null, is returned.
			currentPeriodRealNumber = nowPeriod.split("第")[1].split("期")[0];
		}
		return currentPeriodRealNumber;
	}

	public abstract String getCurrentPeriodShowNumber();
	
	public abstract String getLastPeriodShowNumber();

	public ArrayList<K3PrizeResultBean> getResultList() {	
		return resultList;
	}

	public void setResultList(ArrayList<K3PrizeResultBean> resultList) {
		this.resultList = resultList;
	}
	
	
	public boolean checkIsLastPeriodAwarded() {
		
		// Only the first entry of resultList is compared, so lastPeriodNumber must be non-null and
		// resultList non-empty.
		if (lastPeriodNumber.equals(resultList.get(0).periodNumber)) {
			return true;
		}
		
		return false;
	}
	
	
	
	/**
	 * @param curReceivedServerTime 获取到数据时最新的服务器时间
	 * @return true 需要再次获取最新的奖项结果
	 *         false 不需要再次获取
	 */
	public boolean isNeedToGetPrizeData(long curReceivedServerTime) {
		
		if(lastPrizeSecond <= 0){
			return false;   //小于0的时候表示数据有问题，所以无需再次获取
		}
		
		// newMinute is taken in the same unit as lastPrizeSecond and the difference is scaled by
		// 1000, e.g. newMinute 1000 and lastPrizeSecond 60 give 940000.
		long prizBeginTime = (newMinute - lastPrizeSecond) * 1000;
		// Both must hold: the server time has not passed that point and the last period's result
		// is not yet first in resultList.
		if (curReceivedServerTime <= prizBeginTime && !checkIsLastPeriodAwarded()) {
			return true;
		}
		
		return false;
	}
	
	
	public  ArrayList<HashMap<String, String>> getWonList() {
		return wonList;
	}


	public  void setWonList(ArrayList<HashMap<String, String>> wonList) {
		this.wonList = wonList;
	}

	
	public  ArrayList<CharSequence> getWinPeopleList(){
		
		ArrayList<CharSequence> data = new ArrayList<CharSequence>();
		
		if(wonList != null){
			for(int i = 0 ; i< wonList.size(); i++){
				// Each map may hold several account-to-amount entries and each becomes one line;
				// order within a map follows HashMap iteration, which is unspecified.
				for (Map.Entry<String,String> subMap : wonList.get(i).entrySet()) {
					String accountName = subMap.getKey();
					String winName = subMap.getValue();
					// Concatenates four colored spans (account, phrase, amount, unit) before
					// Html.fromHtml parses them; winName+"" turns a null amount into the text
					// "null".
					CharSequence winSaying = Html.fromHtml( CPBCharSequenceTool.getHtmlStrByColor("#ffc600", accountName) + 
															CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "  喜中   ") + 
															CPBCharSequenceTool.getHtmlStrByColor("#fc7f00", winName+"") +
															CPBCharSequenceTool.getHtmlStrByColor("#ffffff", "元"));
					data.add(winSaying);
				}
			}
		}
		
		return data;
	}
	
	/**
	 * Builds the same lines as getWinPeopleList with different colors; a null wonList gives an
	 * empty list, never null.
	 */
	public  ArrayList<CharSequence> get11SscPeopleList(){
		
		ArrayList<CharSequence> data = new ArrayList<CharSequence>();
		
		if(wonList != null){
			for(int i = 0 ; i< wonList.size(); i++){
				for (Map.Entry<String,String> subMap : wonList.get(i).entrySet()) {
					String accountName = subMap.getKey();
					String winName = subMap.getValue();
					CharSequence winSaying = Html.fromHtml( CPBCharSequenceTool.getHtmlStrByColor("#ffc600", accountName) + 
															CPBCharSequenceTool.getHtmlStrByColor("#000000", "  喜中  ") + 
															CPBCharSequenceTool.getHtmlStrByColor("#bb0000", winName+"") +
															CPBCharSequenceTool.getHtmlStrByColor("#000000", "元"));
					data.add(winSaying);
				}
			}
		}
		
		return data;
	}
	

	/**
	 * Eleven5PeriodInfo's implementation returns a new object built by Gson rather than filling
	 * this one.
	 */
	public abstract  GaoPinPeriodInfo parse(String response);
	
}
