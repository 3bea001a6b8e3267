/*
 * Period data for the poker draw. Gson maps the period JSON, then the nested ylle JSON string is
 * expanded into per-category arrays of comma-separated values. The five single-value *BaoXuan
 * entries are also gathered into BaoXuan in a fixed order. Display numbers are the last two
 * characters of the period numbers.
 */
package com.soldaro.newlottery.data;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.GaoPinPeriodInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PokerPeriodInfo extends GaoPinPeriodInfo {
	
	/**
	 * These array sizes are only defaults; parseYiLou replaces each array with the split result,
	 * whose length follows the data.
	 */
	public String[] DuiZiDanXuan=new String[27];
	public String  DuiZiBaoXuan=new String();
	
	public String[]  RenXuan=new String[13];
	public String  TongHuaBaoXuan=new String();
	public String[]  ths=new String[6];
	
	public String[]  TongHuaShunDanXuan=new String[4];
	public String  TongHuaShunBaoXuan=new String();
	public String[]  ShunZiDanXuan=new String[15];
	public String  ShunZiBaoXuan=new String();
	
	public String[]  BaoZiDanXuan=new String[13];
	public String  BaoZiBaoXuan=new String();
	
	public String[]  TongHuaDanXuan=new String[4];
	public String[] BaoXuan=new String[5];
	
	@Override
	public String getCurrentPeriodShowNumber() {
		String num=getCurrentPeriodRealNumber();
		// Requires at least two characters; for example "1234567" yields "67".
		return num.substring(num.length()-2, num.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		String num=getLastPeriodNumber();
		return num.substring(num.length()-2, num.length());
	}

	@Override
	public PokerPeriodInfo parse(String jsonStr) {
		Gson gson=new Gson();
		PokerPeriodInfo info=gson.fromJson(jsonStr, PokerPeriodInfo.class);
		if(info!=null)
			parseYiLou(info);
		return info;
	}

	private  void parseYiLou(PokerPeriodInfo info) 
	{
		// Empty or missing ylle leaves every field at its default.
		if(info.getYlle()==null ||info.getYlle().length()==0)
			return;

		try {
		    JSONObject jsonObj = new JSONObject(info.getYlle());
		    // getString throws JSONException on a missing key. Fields assigned before that point
		    // keep their new values, and the rest keep their defaults.
		    info.DuiZiDanXuan=jsonObj.getString("DuiZiDanXuan").split(",");
		    info.DuiZiBaoXuan=jsonObj.getString("DuiZiBaoXuan");
		    info.RenXuan=jsonObj.getString("RenXuan").split(",");
		    info.ths=jsonObj.getString("ths").split(",");
		    info.TongHuaShunDanXuan=jsonObj.getString("TongHuaShunDanXuan").split(",");
		    info.ShunZiDanXuan=jsonObj.getString("ShunZiDanXuan").split(",");
		    info.ShunZiBaoXuan=jsonObj.getString("ShunZiBaoXuan");
		    info.BaoZiDanXuan=jsonObj.getString("BaoZiDanXuan").split(",");
		    info.BaoZiBaoXuan=jsonObj.getString("BaoZiBaoXuan");
		    info.TongHuaShunBaoXuan=jsonObj.getString("TongHuaShunBaoXuan");
		    info.TongHuaDanXuan=jsonObj.getString("TongHuaDanXuan").split(",");
		    info.TongHuaBaoXuan=jsonObj.getString("TongHuaBaoXuan");
		    // BaoXuan order differs from the read order: 0 DuiZi, 1 BaoZi, 2 TongHua, 3 ShunZi, 4
		    // TongHuaShun.
		    info.BaoXuan[0]=info.DuiZiBaoXuan;
		    info.BaoXuan[1]=info.BaoZiBaoXuan;
		    info.BaoXuan[2]=info.TongHuaBaoXuan;
		    info.BaoXuan[3]=info.ShunZiBaoXuan;
		    info.BaoXuan[4]=info.TongHuaShunBaoXuan;
			
		
		} catch (JSONException e) {
		    e.printStackTrace();
		}

	}


}
