/*
 * Turns a football-lottery prize statistics response into one object. ParseInfo picks one of two
 * parsers by type, and both read the draw figures from "data" with the _14 keys for "sfzc" or the
 * _9 keys for "ren9". Both parsers also decode "zcMatchs" into match entries and join the match
 * results into the result string. The type 1 path also decodes per-site items from "resultData"
 * and takes the prize date from the first item. The type 0 path instead decodes users from "list"
 * and optional win counts. isShowPrizeItem later reads the result string and the prize money
 * strings to decide whether the prize row is shown.
 */
package com.soldaro.newlottery.serializable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞彩足球、老足彩
 * 过关统计信息
 */
public class GuoGuanInfo implements Serializable {
	/**竞彩/老足彩期号或开奖日期**/
	private String prizeDate;
	/**一等奖数**/
	private String firstPrizeNumber;
	/**
	 * Prize money text for the first prize. isShowPrizeItem parses it as a double and treats "" as
	 * 0.
	 */
	private String firstPrizeMoney;
	/**二等奖数**/
	private String secondPrizeNumber;
	/**二等奖元**/
	private String secondPrizeMoney;
	/**开奖结果**/
	private String result;

	private String totalSales;//销售额
	private String prizePool;//奖池
	/**
	 * Set only by parseBenZhanInfo, only for "sfzc", and only when the response has
	 * "otherSiteTotalWinCount"; otherwise it stays null.
	 */
	private String totalSecondWinCount;//二等奖注数
	/**
	 * Set only by parseBenZhanInfo, for "sfzc" or "ren9", when "otherSiteTotalWinCount" is
	 * present.
	 */
	private String totalFirstWinCount; //一等奖注数

	public String getTotalFirstWinCount() {
		return totalFirstWinCount;
	}
	public void setTotalFirstWinCount(String totalFirstWinCount) {
		this.totalFirstWinCount = totalFirstWinCount;
	}
	public String getTotalSecondWinCount() {
		return totalSecondWinCount;
	}
	public void setTotalSecondWinCount(String totalSecondWinCount) {
		this.totalSecondWinCount = totalSecondWinCount;
	}
	public String getPrizePool() {
		return prizePool;
	}
	public void setPrizePool(String prizePool) {
		this.prizePool = prizePool;
	}
	public String getTotalSales() {
		return totalSales;
	}
	public void setTotalSales(String totalSales) {
		this.totalSales = totalSales;
	}
	/**开奖信息list**/
	private ArrayList<GuoGuanItemInfo> items;
	/**赛事信息list**/
	private ArrayList<GuoGuanMatchInfo> matchInfoItems;

	/** 用户信息list **/
	private ArrayList<GuoGuanUserInfo> guoGuanUserItems;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public ArrayList<GuoGuanItemInfo> getItems() {
		return items;
	}
	public void setItems(ArrayList<GuoGuanItemInfo> items) {
		this.items = items;
	}
	public ArrayList<GuoGuanMatchInfo> getMatchInfoItems() {
		return matchInfoItems;
	}
	public void setMatchInfoItems(ArrayList<GuoGuanMatchInfo> matchInfoItems) {
		this.matchInfoItems = matchInfoItems;
	}
	/**
	 * 构造过关统计主体对象
	 * @param jsonObjectResult
	 * @param type 0 本站, 1 站外
	 * @param lotteryid
	 */
	public static GuoGuanInfo ParseInfo(String jsonObjectResult, int type, String lotteryid){
		// A type other than 0 or 1 returns null without parsing anything.
		try {
			if(type == 0){
				return parseBenZhanInfo(jsonObjectResult, lotteryid);
			}else if(type == 1){
				return parseOtherInfo(jsonObjectResult, lotteryid);
			}
			return null;
		} catch (JSONException e) {
			// A JSONException from parseOtherInfo ends up here and the method returns null.
			// parseBenZhanInfo catches its own exceptions, so it never reaches this handler.
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * 站外过关
	 */
	private static GuoGuanInfo parseOtherInfo(String jsonObjectResult, String lotteryid) throws JSONException{
		// Malformed JSON, or a missing "success" or "data" key, throws a JSONException that goes
		// up to ParseInfo.
		JSONObject resultJo = new JSONObject(jsonObjectResult);
		boolean isSuccess = resultJo.getBoolean("success");
		GuoGuanInfo guoguanInfo = null;
		// When "success" is false, no object is built and null is returned.
		if (isSuccess) {
			guoguanInfo = new GuoGuanInfo();
			JSONObject datajo = resultJo.getJSONObject("data");
			// The defaults are "", so any lottery id other than "sfzc" or "ren9" gives empty
			// figures, and "ren9" keeps the second-prize values at "".
			String indexOne = "";
			String indexTwo = "";
			String bonusOne = "";
			String bonusTwo = "";
			String totalSales = "";
			String prizePool = "";
			if (lotteryid.equals("sfzc")) {
				indexOne = datajo.getString("firstWinUnits_14");
				bonusOne = datajo.getString("firstPrize_14");
				indexTwo = datajo.getString("secondWinUnits_14");
				bonusTwo = datajo.getString("secondPrize_14");
				totalSales = datajo.getString("totalSales_14");
				prizePool = datajo.getString("prizePool_14");
			} else if (lotteryid.equals("ren9")) {
				indexOne = datajo.getString("firstWinUnits_9");
				bonusOne = datajo.getString("firstPrize_9");
				totalSales = datajo.getString("totalSales_9");
				prizePool = datajo.getString("prizePool_9");
			}
			// getString hands back the JSON text of the array. Gson then decodes it into a typed
			// list, and the anonymous TypeToken subclass keeps the element type that erasure would
			// otherwise lose.
			String matchListStr = datajo.getString("zcMatchs");
			Gson gson = new Gson();
			// 解析比赛信息
			ArrayList<GuoGuanMatchInfo> matchList 
					= gson.<ArrayList<GuoGuanMatchInfo>>fromJson(matchListStr,new TypeToken< ArrayList<GuoGuanMatchInfo> >(){}.getType());
			// "resultData" is read from the top-level object, not from "data".
			String itemListStr = resultJo.getString("resultData");
			// 解析开奖信息
			ArrayList<GuoGuanItemInfo> itemList 
					= gson.<ArrayList<GuoGuanItemInfo>>fromJson(itemListStr,new TypeToken< ArrayList<GuoGuanItemInfo> >(){}.getType());
			// The "----" placeholder is used when there are no items; otherwise the first item's
			// getPrizeTime supplies the value, and that getter applies its own trimming.
			String prizeDate = "----";
			if (itemList !=null && itemList.size()>0) {
				prizeDate = itemList.get(0).getPrizeTime();
			}
			guoguanInfo.setPrizeDate(prizeDate);
			// 开奖结果拼接
			String result = getMatchResult(matchList);
			guoguanInfo.setTotalSales(totalSales);
			guoguanInfo.setPrizePool(prizePool);
			guoguanInfo.setResult(result);
			guoguanInfo.setFirstPrizeNumber(indexOne);
			guoguanInfo.setFirstPrizeMoney(bonusOne);
			guoguanInfo.setSecondPrizeNumber(indexTwo);
			guoguanInfo.setSecondPrizeMoney(bonusTwo);
			guoguanInfo.setMatchInfoItems(matchList);
			guoguanInfo.setItems(itemList);
		}
		return guoguanInfo;
	}

	/**
	 * Unlike parseOtherInfo, this parser catches every exception, prints it and returns null, so a
	 * failed parse and a "success": false response look the same to the caller.
	 */
	private static GuoGuanInfo parseBenZhanInfo(String jsonObjectResult, String lotteryid) {
		try {
			JSONObject resultJo = new JSONObject(jsonObjectResult);
			boolean isSuccess = resultJo.getBoolean("success");
			GuoGuanInfo guoguanInfo = null;
			if (isSuccess) {
				guoguanInfo = new GuoGuanInfo();
				JSONObject datajo1 = resultJo.getJSONObject("data");
				// Without this key both win-count fields stay null.
				if (resultJo.has("otherSiteTotalWinCount")) {
					JSONObject count = resultJo.getJSONObject("otherSiteTotalWinCount");
					if (lotteryid.equals("sfzc")) {
						guoguanInfo.setTotalFirstWinCount(count.getString("totalFirstWinCount_14"));
						guoguanInfo.setTotalSecondWinCount(count.getString("totalSecondWinCount_14"));
					}else if (lotteryid.equals("ren9")) {
						guoguanInfo.setTotalFirstWinCount(count.getString("totalFirstWinCount_9"));
					}
				}
				String indexOne1 = "";
				String indexTwo1 = "";
				String bonusOne1 = "";
				String bonusTwo1 = "";
				String totalSales1 = "";
				String prizePool1 = "";
				if (lotteryid.equals("sfzc")) {
					indexOne1 = datajo1.getString("firstWinUnits_14");
					bonusOne1 = datajo1.getString("firstPrize_14");
					indexTwo1 = datajo1.getString("secondWinUnits_14");
					bonusTwo1 = datajo1.getString("secondPrize_14");
					totalSales1 = datajo1.getString("totalSales_14");
					prizePool1 = datajo1.getString("prizePool_14");
				} else if (lotteryid.equals("ren9")) {
					indexOne1 = datajo1.getString("firstWinUnits_9");
					bonusOne1 = datajo1.getString("firstPrize_9");
					totalSales1 = datajo1.getString("totalSales_9");
					prizePool1 = datajo1.getString("prizePool_9");
				}
				String matchListStr = datajo1.getString("zcMatchs");
				Gson gson = new Gson();
				// 解析比赛信息
				ArrayList<GuoGuanMatchInfo> matchList = gson.<ArrayList<GuoGuanMatchInfo>>fromJson(matchListStr,new TypeToken< ArrayList<GuoGuanMatchInfo> >(){}.getType());
				// On this path "list" holds user entries, so items and prizeDate are never set and
				// stay null.
				String itemListStr = resultJo.getString("list");
				// 解析用户信息
				ArrayList<GuoGuanUserInfo> userList = gson.<ArrayList<GuoGuanUserInfo>>fromJson(itemListStr,new TypeToken< ArrayList<GuoGuanUserInfo> >(){}.getType());
				// 开奖结果拼接
				String result = getMatchResult(matchList);
				guoguanInfo.setTotalSales(totalSales1);
				guoguanInfo.setPrizePool(prizePool1);
				guoguanInfo.setResult(result);
				guoguanInfo.setFirstPrizeNumber(indexOne1);
				guoguanInfo.setFirstPrizeMoney(bonusOne1);
				guoguanInfo.setSecondPrizeNumber(indexTwo1);
				guoguanInfo.setSecondPrizeMoney(bonusTwo1);

				//开奖赛事信息
				guoguanInfo.setMatchInfoItems(matchList);
				guoguanInfo.setGuoGuanUserItems(userList);
			}

			return guoguanInfo;
		} catch (Exception e) {
			System.out.println("abc"+e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Joins the match results, each one preceded by two spaces. A null or empty result becomes
	 * "-", so the results "3", "" and "1" give "  3  -  1". A null list gives "".
	 */
	private static String getMatchResult(ArrayList<GuoGuanMatchInfo> matchList) {
		String result = "";
		if (matchList != null) {
			for (int j = 0; j < matchList.size(); j++) {
				String matchResult = matchList.get(j).getResult();
				if (TextUtils.isEmpty(matchResult)) {
					matchResult = "-";
				}
				result = result + "  " + matchResult;
			}
		}
		return result;
	}
	public ArrayList<GuoGuanUserInfo> getGuoGuanUserItems() {
		return guoGuanUserItems;
	}
	public void setGuoGuanUserItems(ArrayList<GuoGuanUserInfo> guoGuanUserItems) {
		this.guoGuanUserItems = guoGuanUserItems;
	}
	
	public String getPrizeDate() {
		return prizeDate;
	}
	public void setPrizeDate(String prizeDate) {
		this.prizeDate = prizeDate;
	}
	public String getFirstPrizeNumber() {
		return firstPrizeNumber;
	}
	public void setFirstPrizeNumber(String firstPrizeNumber) {
		this.firstPrizeNumber = firstPrizeNumber;
	}
	public String getFirstPrizeMoney() {
		return firstPrizeMoney;
	}
	public void setFirstPrizeMoney(String firstPrizeMoney) {
		this.firstPrizeMoney = firstPrizeMoney;
	}
	public String getSecondPrizeNumber() {
		return secondPrizeNumber;
	}
	public void setSecondPrizeNumber(String secondPrizeNumber) {
		this.secondPrizeNumber = secondPrizeNumber;
	}
	public String getSecondPrizeMoney() {
		return secondPrizeMoney;
	}
	public void setSecondPrizeMoney(String secondPrizeMoney) {
		this.secondPrizeMoney = secondPrizeMoney;
	}
	
	/**
	 * Both prize money getters must be non-null here, which holds after either parse path because
	 * they start at "". Text that is not numeric makes Double.valueOf throw NumberFormatException.
	 * With the result "  3  -  1", a first prize of "1200" still returns true, while "0" and ""
	 * together return false.
	 */
	public boolean isShowPrizeItem(){
		double firstMoney = Double.valueOf(getFirstPrizeMoney().equals("") ? "0" : getFirstPrizeMoney());
		double secondMoney = Double.valueOf(getSecondPrizeMoney().equals("") ? "0" :  getSecondPrizeMoney());
		return checkIsAllMatchPrized(result) || firstMoney > 0 || secondMoney > 0;
	}
	/**
	 * Returns false on the first "-" character found anywhere, which includes a "-" inside an
	 * actual match result and not only the placeholder. A null result gives false, and the empty
	 * string gives true because the loop never runs.
	 */
	private boolean checkIsAllMatchPrized(String result) {
		if (result != null) {
			for (int i = 0; i < result.length(); i++) {
				if (result.substring(i, i + 1).equals("-"))
					return false;
			}
			return true;
		}
		return false;
	}
}
