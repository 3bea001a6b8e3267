/*
 * Holds the outcome of one pool draw, meaning per-match results, prize units and amounts, sales,
 * prize pool and per-site or per-user lists, and builds it from a JSON response. ParseInfo picks
 * one of two parsers by ranking; both read the same figures from the data object, choosing the _14
 * or _9 key suffix by lot, and both turn the match list into one result string through
 * getMatchResult. The rank-1 path also fills the item list and prize date, the rank-0 path the
 * user list and optional site win totals. isShowPrizeItem then reads the stored strings back to
 * decide its answer.
 */
package com.telsaren.newlottery.serializable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GuoGuanInfo implements Serializable{

	
	/**
	 * result is the match result string built by getMatchResult, not a list, and
	 * checkIsAllMatchPrized scans it for "-".
	 */
	private String result;
	/**
	 * Only parseOtherInfo fills items, from the top-level resultData array.
	 */
	private ArrayList<GuoGuanItemInfo> items;
	private ArrayList<GuoGuanMatchInfo> matchInfoItems;
	/**
	 * Only parseBenZhanInfo fills this, from the top-level list array.
	 */
	private ArrayList<GuoGuanUserInfo> guoGuanUserItems;
	private String totalSales;
	private String prizePool;
	private String  secondPrizeMoney;
	private String secondPrizeNumber;
	private String firstPrizeNumber;
	/**
	 * Set only by parseBenZhanInfo when otherSiteTotalWinCount is present; otherwise null.
	 */
	private String totalFirstWinCount;
	/**
	 * Only the sfzc lot sets this, so for ren9 it stays null.
	 */
	private String totalSecondWinCount;
	/**
	 * Set only by parseOtherInfo; parseBenZhanInfo leaves it null.
	 */
	private String prizeDate;
	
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

	private String firstPrizeMoney;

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
	 * ranking 0 uses parseBenZhanInfo, 1 uses parseOtherInfo, and any other value returns null. A
	 * JSONException from parseOtherInfo is printed and becomes null, while parseBenZhanInfo
	 * already turns its own failures into null. On a successful response a null lot makes
	 * parseOtherInfo throw NullPointerException past this catch, but makes parseBenZhanInfo return
	 * null.
	 */
	public static GuoGuanInfo ParseInfo(String jsonString,int ranking,String lot)
	{
		try {
			if(ranking == 0)
			{
				return parseBenZhanInfo(jsonString,lot);
			}else if (ranking == 1) {
				return parseOtherInfo(jsonString,lot);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		
		return null;
	}
	
	
	/**
	 * Returns null when success is false, and throws JSONException when success, data, zcMatchs,
	 * resultData or any figure key required for the lot is missing, since getString and getBoolean
	 * do not default.
	 */
	private static GuoGuanInfo parseOtherInfo(
			String jsonString,String lot) throws JSONException {

		
		String resultMatchString = "";
		String resultFirstUnits = "";
		String resultFirstPrizeMoney = "";
		String resultSecondUnits = "";
		String resultSecondPrizeMoney = "";
		String resultPrizePool = "";
		String resultTotalSales = "";
		
		GuoGuanInfo guoGuanInfo = null;
		JSONObject jsonObject = new JSONObject(jsonString);    
	
		boolean isSuccess = jsonObject.getBoolean("success");

		if(isSuccess)
		{
			
			guoGuanInfo = new GuoGuanInfo();
		
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			
				
				// sfzc reads the _14 keys including the second prize; ren9 reads the _9 keys and
				// has no second prize, so those two stay empty strings. Any other lot leaves every
				// figure empty but still parses matches and items.
				if(lot.equals("sfzc"))
				{
					resultFirstUnits = dataJsonObject.getString("firstWinUnits_14");
					resultFirstPrizeMoney = dataJsonObject.getString("firstPrize_14");
					resultSecondUnits = dataJsonObject.getString("secondWinUnits_14");
					resultSecondPrizeMoney = dataJsonObject.getString("secondPrize_14");
					resultTotalSales = dataJsonObject.getString("totalSales_14");
					resultPrizePool = dataJsonObject.getString("prizePool_14");
				}else if(lot.equals("ren9"))
				{
					resultFirstUnits = dataJsonObject.getString("firstWinUnits_9");
					resultFirstPrizeMoney = dataJsonObject.getString("firstPrize_9");
					resultTotalSales = dataJsonObject.getString("totalSales_9");	
					resultPrizePool = dataJsonObject.getString("prizePool_9");
				}
				
				String matchArrayString = dataJsonObject.getString("zcMatchs");
				
				Gson gson = new Gson();
				ArrayList<GuoGuanMatchInfo> guoGuanMatchInfos = gson.fromJson(matchArrayString, 
						new TypeToken<ArrayList<GuoGuanMatchInfo>>(){}.getType());
				
				String resultResultArrrayString = jsonObject.getString("resultData");
				ArrayList<GuoGuanItemInfo> guoGuanItemInfos = gson.fromJson(resultResultArrrayString, 
						new TypeToken<ArrayList<GuoGuanItemInfo>>(){}.getType());
				// The prize date comes from the first item's getPrizeTime, which returns "----"
				// for an empty value; with a null or empty item list it stays "----".
				String date_prize = "----";
				if(guoGuanItemInfos != null && guoGuanItemInfos.size() > 0)
				{
					date_prize = guoGuanItemInfos.get(0).getPrizeTime();
				}
		
				resultMatchString = getMatchResult(guoGuanMatchInfos);
				
				{
					guoGuanInfo.setTotalSales(resultTotalSales);
					guoGuanInfo.setPrizePool(resultPrizePool);
					guoGuanInfo.setResult(resultMatchString);
					guoGuanInfo.setFirstPrizeNumber(resultFirstUnits);
					guoGuanInfo.setFirstPrizeMoney(resultFirstPrizeMoney);
					guoGuanInfo.setSecondPrizeNumber(resultSecondUnits);
					guoGuanInfo.setSecondPrizeMoney(resultSecondPrizeMoney);
					guoGuanInfo.setMatchInfoItems(guoGuanMatchInfos);
					guoGuanInfo.setItems(guoGuanItemInfos);
					guoGuanInfo.setPrizeDate(date_prize);
				}
		
		}

		
		return guoGuanInfo;
	}

	/**
	 * Reads the same figures as parseOtherInfo, but takes the user list from list instead of items
	 * from resultData and sets no prize date. Any exception, including a missing key or a null
	 * lot, is printed and returns null, and success false also returns null.
	 */
	private static GuoGuanInfo parseBenZhanInfo(String jsonString,String lot) {
		String resultMatchString = "";
		String resultFirstUnits = "";
		String resultFirstPrizeMoney = "";
		String resultSecondUnits = "";
		String resultSecondPrizeMoney = "";
		String resultPrizePool = "";
		String resultTotalSales = "";
		
		GuoGuanInfo guoGuanInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
	
			
			boolean isSuccess =jsonObject.getBoolean("success");
			
			if(isSuccess)
			{
				guoGuanInfo = new GuoGuanInfo();
			
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			
			// Site win totals are optional: without otherSiteTotalWinCount both stay null, and for
			// lots other than sfzc and ren9 they stay null even when it is present.
			if(jsonObject.has("otherSiteTotalWinCount"))
					{
					JSONObject siteJsonObject = jsonObject.getJSONObject("otherSiteTotalWinCount");
					if(lot.equals("sfzc"))
					{
						guoGuanInfo.setTotalFirstWinCount(siteJsonObject.getString("totalFirstWinCount_14"));
						guoGuanInfo.setTotalSecondWinCount(siteJsonObject.getString("totalSecondWinCount_14"));
					}else if(lot.equals("ren9"))
					{
						guoGuanInfo.setTotalFirstWinCount(siteJsonObject.getString("totalFirstWinCount_9"));
					}
			}
			
				if(lot.equals("sfzc"))
				{
					resultFirstUnits = dataJsonObject.getString("firstWinUnits_14");
					resultFirstPrizeMoney = dataJsonObject.getString("firstPrize_14");
					resultSecondUnits = dataJsonObject.getString("secondWinUnits_14");
					resultSecondPrizeMoney = dataJsonObject.getString("secondPrize_14");
					resultTotalSales = dataJsonObject.getString("totalSales_14");
					resultPrizePool = dataJsonObject.getString("prizePool_14");
				}else if(lot.equals("ren9"))
				{
					resultFirstUnits = dataJsonObject.getString("firstWinUnits_9");
					resultFirstPrizeMoney = dataJsonObject.getString("firstPrize_9");
					resultTotalSales = dataJsonObject.getString("totalSales_9");	
					resultPrizePool = dataJsonObject.getString("prizePool_9");
				}
				String matchArrayString = dataJsonObject.getString("zcMatchs");
				
				Gson gson = new Gson();
				ArrayList<GuoGuanMatchInfo> guoGuanMatchInfos = gson.fromJson(matchArrayString, 
						new TypeToken<ArrayList<GuoGuanMatchInfo>>(){}.getType());
				
				String resultResultArrrayString = jsonObject.getString("list");
				ArrayList<GuoGuanUserInfo> guoGuanUserInfos = gson.fromJson(resultResultArrrayString, 
						new TypeToken<ArrayList<GuoGuanUserInfo>>(){}.getType());
			
		
				resultMatchString = getMatchResult(guoGuanMatchInfos);
				
				{
					guoGuanInfo.setTotalSales(resultTotalSales);
					guoGuanInfo.setPrizePool(resultPrizePool);
					guoGuanInfo.setResult(resultMatchString);
					guoGuanInfo.setFirstPrizeNumber(resultFirstUnits);
					guoGuanInfo.setFirstPrizeMoney(resultFirstPrizeMoney);
					guoGuanInfo.setSecondPrizeNumber(resultSecondUnits);
					guoGuanInfo.setSecondPrizeMoney(resultSecondPrizeMoney);
					guoGuanInfo.setMatchInfoItems(guoGuanMatchInfos);
					guoGuanInfo.setGuoGuanUserItems(guoGuanUserInfos);
				}
			}
		}catch (Exception e) {
			System.out.println("abc"+e.toString());
			e.printStackTrace();
			return null;
		}
		
		
		return guoGuanInfo;
	}

	/**
	 * Joins every match's result, each prefixed by two spaces, with null or empty results shown as
	 * "-". Results "3", null and "1" give "  3  -  1", and a null or empty list gives "".
	 */
	private static String getMatchResult(ArrayList<GuoGuanMatchInfo> guoGuanMatchInfos) {
		String result = "";
		if(guoGuanMatchInfos != null )
		{
			for(int k=0;k<guoGuanMatchInfos.size();k++)
			{
				String match = guoGuanMatchInfos.get(k).getResult();
				if(TextUtils.isEmpty(match))
				{
					match = "-";
				}
				result += "  "+match;
			}
		}
		
		return result;
	}

	public ArrayList<GuoGuanUserInfo> getGuoGuanUserItems() {
		return guoGuanUserItems;
	}

	public void setGuoGuanUserItems(
			ArrayList<GuoGuanUserInfo> guoGuanUserItems) {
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
	 * Returns true when every match has a result or either prize amount is above zero.
	 * firstPrizeMoney must parse as a number: an empty value, as left for an unmatched lot, throws
	 * NumberFormatException, and null throws NullPointerException. An empty second prize, as for
	 * ren9, counts as 0, but a null one throws. Example: result "  3  -  1", first "0", second ""
	 * fails all three tests and gives false.
	 */
	public boolean isShowPrizeItem(){
		double tempFirst = Double.valueOf(this.getFirstPrizeMoney());
		double temSec = Double.valueOf((this.getSecondPrizeMoney().equals("")?"0":this.getSecondPrizeMoney()));
		if(checkIsAllMatchPrized(result) ||  tempFirst>0   || temSec>0)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns false for null or when any character is "-", otherwise true, so an empty string from
	 * a match-less draw counts as all prized; "  3  1  0" gives true and "  3  -  1" gives false.
	 */
	private boolean checkIsAllMatchPrized(String match)
	{
		if((match != null) )
		{
			for(int i = 0 ; i<match.length(); i++)
			{
				if(match.substring(i, i+1).equals("-"))
				{
					return false;
				}
			}
			return true;
		}
		return false;

	}
}
