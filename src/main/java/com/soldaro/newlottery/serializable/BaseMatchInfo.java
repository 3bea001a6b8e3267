/*
 * Parses a JSON array response into one flat object of match figures. It reads the first element's
 * baseinfo, euroAvg, asia and war objects, in that order.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMatchInfo implements Serializable {

	private static final String TAG = "BaseMatchInfo";
	private static final long serialVersionUID = -629726979237289423L;
	/**
	 * 主队历史战绩
	 */
	public int win, draw, lose;
	/**
	 * 欧赔平均水赔
	 */
	public  String s, c, m;
	public String mid;
	/*
	 * 亚盘比赛盘口
	 */
	public  String yapanBet, yapanAb, yapanBe;
	public String hpm, apm;


	/**
	 * Always returns an instance. A JSONException from malformed text, an empty array or a missing
	 * key is caught and printed, so fields read before the failure keep their values and the later
	 * ones stay null or 0.
	 */
	public static BaseMatchInfo getBaseMatchInfo(String json) { // 处理Json
		BaseMatchInfo baseMatchInfo  = new BaseMatchInfo();
		try {
			JSONArray array = new JSONArray(json);
			// The first element is parsed again from its string form into a separate JSONObject
			// before any field is read.
			JSONObject object = new JSONObject(array.getJSONObject(0).toString());
			JSONObject baseinfo = object.getJSONObject("baseinfo");
			baseMatchInfo.hpm = baseinfo.getString("hpm");
			baseMatchInfo.apm = baseinfo.getString("apm");
			baseMatchInfo.mid = baseinfo.getString("mid");

			JSONObject euroAvg = object.getJSONObject("euroAvg"); // 欧赔平均水赔
			baseMatchInfo.s = euroAvg.getString("s");
			baseMatchInfo.c = euroAvg.getString("c");
			baseMatchInfo.m = euroAvg.getString("m");

			JSONObject asia = object.getJSONObject("asia"); // 亚盘比赛盘口
			baseMatchInfo.yapanBet = asia.getString("bet");
			baseMatchInfo.yapanAb  = asia.getString("ab" );
			baseMatchInfo.yapanBe  = asia.getString("be" );

			JSONObject war = object.getJSONObject("war"); // 主队历史战绩
			baseMatchInfo.win  = war.getInt("3"); // 胜
			baseMatchInfo.draw = war.getInt("1"); // 平
			baseMatchInfo.lose = war.getInt("0"); // 负
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseMatchInfo;
	}
}
