/*
 * Builds a BaseMatchInfo from JSON text through one static factory that reads a fixed set of keys
 * from the first element of a JSON array. Fields are public and filled directly, and the class has
 * no other behaviour.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMatchInfo implements Serializable {
	private static final long serialVersionUID = -629726979237289423L;

	private static final String TAG = "BaseMatchInfo";

	public String hpm; // 主队
	public String apm; // 客队
	public String mid; // 比赛id

	public String c;
	public String m;
	public String s;

	public int win;
	public int draw;
	public int lose;

	public String yapanBet;// 亚盘中的盘口
	public String yapanAb;// 亚盘中的主队盘口
	public String yapanBe;// 亚盘中的客队盘口

    /**
     * Expects an array whose first element has baseinfo, euroAvg, asia and war objects; only
     * element 0 is read. Any JSONException, including an empty array or a missing key, is printed
     * and swallowed, and the partly filled object is returned. For example, if asia is missing,
     * hpm through m are set, the yapan fields stay null, and win, draw and lose stay 0.
     */
    public static BaseMatchInfo getBaseMatchInfo(String baseMatchInfo) {
        BaseMatchInfo matchInfo = new BaseMatchInfo();
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(baseMatchInfo);
            // Rebuilds element 0 from its text, giving a separate JSONObject to read from.
            JSONObject object = new JSONObject(jsonArray.getJSONObject(0).toString());

            JSONObject baseinfo = object.getJSONObject("baseinfo");
            matchInfo.hpm = baseinfo.getString("hpm");
            matchInfo.apm = baseinfo.getString("apm");
            matchInfo.mid = baseinfo.getString("mid");
                JSONObject euroavg = object.getJSONObject("euroAvg");
                matchInfo.s = euroavg.getString("s");
                matchInfo.c = euroavg.getString("c");
                matchInfo.m = euroavg.getString("m");
            JSONObject asia = object.getJSONObject("asia");
            matchInfo.yapanBet = asia.getString("bet");
            matchInfo.yapanAb = asia.getString("ab");
            matchInfo.yapanBe = asia.getString("be");
            JSONObject war = object.getJSONObject("war");
            // The war counts are stored under the keys 3, 1 and 0 and map to win, draw and lose.
            // getInt also throws on a non-numeric value, which stops the remaining reads.
            matchInfo.win = war.getInt("3");
            matchInfo.draw = war.getInt("1");
            matchInfo.lose = war.getInt("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return matchInfo;
    }

}
