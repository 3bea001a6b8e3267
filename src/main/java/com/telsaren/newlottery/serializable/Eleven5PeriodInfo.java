/*
 * Period data for an eleven-number game, built from a JSON response. parse lets Gson create a new
 * instance, then splits its ylle JSON into per-position and per-group string arrays via
 * parseYiLou. The static getBetItemYiLouListByPlayType picks which of those arrays each play type
 * shows and substitutes "-" placeholders when there is no data or parsing failed. The display
 * numbers are the last two characters of the period numbers.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.newlottery.http.PalLog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class Eleven5PeriodInfo extends GaoPinPeriodInfo {
 
	/**
	 * Each array starts with 11 null slots; parseYiLou fills the three position arrays by copying
	 * into them and replaces the other three with whatever length their split yields.
	 */
	private String zhiXuanStrs1[] = new String[11]; //第一位
    private String zhiXuanStrs2[] = new String[11]; //第二位
    private String zhiXuanStrs3[] = new String[11]; //第三位
    private String renXuanStrs[] = new String[11]; //任选
    private String zuXuan2Strs[] = new String[11]; //二组选
    private String zuXuan3Strs[] = new String[11]; //三组选
    
  

	@Override
	public Eleven5PeriodInfo parse(String response) {
		// Builds a new object from the JSON; the receiver is left unchanged, so callers must use
		// the returned instance.
		Gson gson = new Gson();
		Eleven5PeriodInfo data =  gson.fromJson(response, Eleven5PeriodInfo.class);
		// Gson returns null for a null or empty response, in which case parsing of ylle is skipped
		// and null is returned.
		if (data != null) {
			String ylStr = data.getYlle();
			data.parseYiLou(ylStr);
		}
		return data;
	}
	
	 /**
	  * Reads the JSON keys NormalOne, Random, ForeTwoGroup and ForeThreeGroup, each a
	  * comma-separated list. Any failure is caught and printed, and the first position array is
	  * cleared so that callers fall back to placeholder values.
	  */
	 public void parseYiLou(String str){
	        try {
	            JSONObject jsonObject = new JSONObject(str);
	            // NormalOne must hold at least 33 comma-separated values: entries 0 to 10 go to
	            // the first position, 11 to 21 to the second and 22 to 32 to the third. Fewer
	            // values make arraycopy throw, which lands in the catch below.
	            String zhixuanStr = jsonObject.getString("NormalOne");
	            String []zhixuanStrArray = zhixuanStr.split(",");
	            System.arraycopy(zhixuanStrArray, 0, zhiXuanStrs1, 0, 11);
	            System.arraycopy(zhixuanStrArray, 11, zhiXuanStrs2, 0, 11);
	            System.arraycopy(zhixuanStrArray, 22, zhiXuanStrs3, 0, 11);
	            
	            //任选
	            zhixuanStr = jsonObject.getString("Random");
	            String renXuanArray[] = zhixuanStr.split(",");
	            // These keep the split array itself, so their lengths follow the data rather than
	            // the initial 11 slots.
	            renXuanStrs = renXuanArray;
	           
	            //二组选
	            zhixuanStr = jsonObject.getString("ForeTwoGroup");
	            String []zuXuan2Array = zhixuanStr.split(",");
	            zuXuan2Strs = zuXuan2Array;
	            
	            //三组选
	            zhixuanStr = jsonObject.getString("ForeThreeGroup");
	            String zuXuan3Array[] = zhixuanStr.split(",");
	            zuXuan3Strs = zuXuan3Array;

	        } catch (Exception e) {
	            e.printStackTrace();
	            // Arrays filled before the exception keep their values, but once the first array
	            // is null the static lookup ignores this object entirely and uses placeholders.
	            zhiXuanStrs1 = null;
	        }

	    }

	public String[] getZhiXuanStrs1() {
		return zhiXuanStrs1;
	}

	public void setZhiXuanStrs1(String[] zhiXuanStrs1) {
		this.zhiXuanStrs1 = zhiXuanStrs1;
	}

	public String[] getZhiXuanStrs2() {
		return zhiXuanStrs2;
	}

	public void setZhiXuanStrs2(String[] zhiXuanStrs2) {
		this.zhiXuanStrs2 = zhiXuanStrs2;
	}

	public String[] getZhiXuanStrs3() {
		return zhiXuanStrs3;
	}

	public void setZhiXuanStrs3(String[] zhiXuanStrs3) {
		this.zhiXuanStrs3 = zhiXuanStrs3;
	}

	public String[] getRenXuanStrs() {
		return renXuanStrs;
	}

	public void setRenXuanStrs(String[] renXuanStrs) {
		this.renXuanStrs = renXuanStrs;
	}

	public String[] getZuXuan2Strs() {
		return zuXuan2Strs;
	}

	public void setZuXuan2Strs(String[] zuXuan2Strs) {
		this.zuXuan2Strs = zuXuan2Strs;
	}

	public String[] getZuXuan3Strs() {
		return zuXuan3Strs;
	}

	public void setZuXuan3Strs(String[] zuXuan3Strs) {
		this.zuXuan3Strs = zuXuan3Strs;
	}

	/**
	 * Returns one array per row the play type displays; a play type not listed in the switch
	 * yields an empty list, never null.
	 */
	public static  ArrayList<String[]> getBetItemYiLouListByPlayType(int playType, Eleven5PeriodInfo data) {
		PalLog.d("getBetItemYiLouListByPlayType", ""+playType);
		ArrayList<String []> strLists = new ArrayList<String []>();
        // All six placeholder arrays are this single instance, so changing one entry through any
        // getter changes it everywhere.
        String str[] = {"-","-","-","-","-","-","-","-","-","-","-"};
        if (data == null) {
        	data = new Eleven5PeriodInfo();
            data.setZhiXuanStrs1(str);
            data.setZhiXuanStrs2(str);
            data.setZhiXuanStrs3(str);
            data.setRenXuanStrs(str);
            data.setZuXuan2Strs(str);
            data.setZuXuan3Strs(str);
        } else if (data.getZhiXuanStrs1() == null) {
        	data = new Eleven5PeriodInfo();
            data.setZhiXuanStrs1(str);
            data.setZhiXuanStrs2(str);
            data.setZhiXuanStrs3(str);
            data.setRenXuanStrs(str);
            data.setZuXuan2Strs(str);
            data.setZuXuan3Strs(str);
        }

		// Case 18 gives three position rows, 16 two and 8 one; 17 and 19 give one group row; 9 to
		// 15 give one renXuan row. Cases 20 to 27 add the same array twice, so their two rows
		// share one array instance.
		switch (playType) {
		// 前三直选
		case 18:
			strLists.add(data.getZhiXuanStrs1());
			strLists.add(data.getZhiXuanStrs2());
			strLists.add(data.getZhiXuanStrs3());
			break;

		// 前三组选
		case 19:
			strLists.add(data.getZuXuan3Strs());
			break;

		// 前二直选
		case 16:
			strLists.add(data.getZhiXuanStrs1());
			strLists.add(data.getZhiXuanStrs2());
			break;

		// 前二组选
		case 17:
			strLists.add(data.getZuXuan2Strs());
			break;

		// 任选一中一
		case 8:
			strLists.add(data.getZhiXuanStrs1());
			break;
			
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			strLists.add(data.getRenXuanStrs());
			break;

		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
			strLists.add(data.getRenXuanStrs());
			strLists.add(data.getRenXuanStrs());
			break;

		case 26:
			strLists.add(data.getZuXuan2Strs());
			strLists.add(data.getZuXuan2Strs());
			break;

		case 27:
			strLists.add(data.getZuXuan3Strs());
			strLists.add(data.getZuXuan3Strs());
			break;

		default:
			break;
		}

		return strLists;
    }

	@Override
	public String getCurrentPeriodShowNumber() {
		
		String realNumber = getCurrentPeriodRealNumber();
		
		// Requires at least two characters; e.g. a real number "1234567" is shown as "67".
		return realNumber.substring(realNumber.length()-2, realNumber.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		// Uses the stored lastPeriodNumber directly, without the extraction between 第 and 期 that
		// the current period goes through.
		String realNumber = getLastPeriodNumber();
		return realNumber.substring(realNumber.length()-2, realNumber.length());
	}

}
