/*
 * Holds poker-style period data. Gson fills the base fields from JSON, then the Ylle JSON string
 * is split into comma lists, one per option. parse builds and returns a new instance rather than
 * filling the receiver. The five BaoXuan strings are also gathered into the BaoXuan array so they
 * can be reached by index.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.GaoPinPeriodInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class PokerPeriodInfo extends GaoPinPeriodInfo {
	/**
	 * These fixed lengths last only until parseYiLou replaces the arrays with split results, whose
	 * lengths follow the data.
	 */
	public String[] DuiZiDanXuan = new String[27];
	public String DuiZiBaoXuan = new String();
	public String[] RenXuan = new String[13];
	public String TongHuaBaoXuan = new String();
	public String[] ths = new String[6];
	public String[] TongHuaShunDanXuan = new String[4];
	public String TongHuaShunBaoXuan = new String();
	public String[] ShunZiDanXuan = new String[15];
	public String ShunZiBaoXuan = new String();
	public String[] BaoZiDanXuan = new String[13];
	public String BaoZiBaoXuan = new String();
	public String[] TongHuaDanXuan = new String[4];
	public String[] BaoXuan = new String[5];

	@Override
	public String getCurrentPeriodShowNumber() {
		// Requires at least two characters: "1234567" shows as "67", and a shorter string throws
		// StringIndexOutOfBoundsException.
		String num = getCurrentPeriodRealNumber();
		return num.substring(num.length() - 2, num.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		String num = getLastPeriodNumber();
		return num.substring(num.length() - 2, num.length());
	}

	@Override
	public PokerPeriodInfo parse(String jsonStr) {
		Gson gson = new Gson();
		PokerPeriodInfo info = gson.fromJson(jsonStr, PokerPeriodInfo.class);
		if (info != null) {
			parseYiLou(info);
		}
		return info;
	}

	private void parseYiLou(PokerPeriodInfo info) {
		// A null or empty Ylle leaves every field at its default.
		if (info.getYlle() == null || info.getYlle().length() == 0)
			return;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(info.getYlle());
			info.DuiZiDanXuan = jsonObject.getString("DuiZiDanXuan")
					.split(",");
			info.DuiZiBaoXuan = jsonObject.getString("DuiZiBaoXuan");
			info.RenXuan = jsonObject.getString("RenXuan").split(",");
			info.ths = jsonObject.getString("ths").split(",");
			info.TongHuaShunDanXuan = jsonObject.getString("TongHuaShunDanXuan")
					.split(",");
			info.ShunZiDanXuan = jsonObject.getString("ShunZiDanXuan").split(
					",");
			info.ShunZiBaoXuan = jsonObject.getString("ShunZiBaoXuan");
			info.BaoZiDanXuan = jsonObject.getString("BaoZiDanXuan").split(",");
			info.BaoZiBaoXuan = jsonObject.getString("BaoZiBaoXuan");
			info.TongHuaShunBaoXuan = jsonObject.getString("TongHuaShunBaoXuan");
			info.TongHuaDanXuan = jsonObject.getString("TongHuaDanXuan").split(
					",");
			info.TongHuaBaoXuan = jsonObject.getString("TongHuaBaoXuan");

			// Fixed order: 0 DuiZi, 1 BaoZi, 2 TongHua, 3 ShunZi, 4 TongHuaShun. This is reached
			// only if every key above was found.
			info.BaoXuan[0] = info.DuiZiBaoXuan;
			info.BaoXuan[1] = info.BaoZiBaoXuan;
			info.BaoXuan[2] = info.TongHuaBaoXuan;
			info.BaoXuan[3] = info.ShunZiBaoXuan;
			info.BaoXuan[4] = info.TongHuaShunBaoXuan;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
