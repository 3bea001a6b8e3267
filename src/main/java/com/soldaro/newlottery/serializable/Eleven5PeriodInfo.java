/*
 * Period info for the 11-ball game. parse builds a new instance from JSON with Gson and then
 * splits its omission text (ylle) into per-position string arrays. getBetItemYiLouListByPlayType
 * picks which of those arrays apply to a play type and falls back to "-" placeholders when parsing
 * failed. The two-character display numbers build on the period parsing inherited from
 * GaoPinPeriodInfo.
 */
package com.soldaro.newlottery.serializable;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 11选5 期次信息。
 * 
 */
public class Eleven5PeriodInfo extends GaoPinPeriodInfo {
	/**
	 * Each position array starts with 11 slots. The three direct-pick arrays keep that length
	 * because parseYiLou copies exactly 11 values into each.
	 */
	private String[] zhiXuanStrs1 = new String[11];// 1=01 2=02...11=11
	private String[] zhiXuanStrs2 = new String[11];
	private String[] zhiXuanStrs3 = new String[11];
	/**
	 * The last three arrays are replaced outright by split results, so their length is whatever
	 * the server sent, not necessarily 11.
	 */
	private String[] renXuanStrs = new String[11];
	private String[] zuXuan2Strs = new String[11];
	private String[] zuXuan3Strs = new String[11];

	@Override
	public Eleven5PeriodInfo parse(String jsonStr) {
		// Fills a new object rather than this one. Gson returns null for null or empty input, and
		// the check below passes that null straight back.
		Gson gson = new Gson();
		Eleven5PeriodInfo periodInfo = gson.fromJson(jsonStr,
				Eleven5PeriodInfo.class);
		if (periodInfo != null) {
			periodInfo.parseYiLou(periodInfo.getYlle());
		}
		return periodInfo;
	}

	/**
	 * "NormalOne" must hold at least 33 comma-separated values. Indexes 0-10 go to ball one, 11-21
	 * to ball two and 22-32 to ball three. Null or malformed JSON, a missing key, or too few
	 * values all end in the catch below. In that case the first position array is cleared, so
	 * callers fall back to placeholder values.
	 */
	public void parseYiLou(String yiLouStr) {
		try {
			JSONObject jsonObject = new JSONObject(yiLouStr);

			// 直选第一个球的遗漏、第二个球的遗漏、第三个球的遗漏
			String normalOne = jsonObject.getString("NormalOne");
			String norOneArr[] = normalOne.split(",");
			System.arraycopy(norOneArr, 0, zhiXuanStrs1, 0, 11);
			// Worked offsets: with 33 values, value 14 lands in zhiXuanStrs2[3] (14 - 11) and
			// value 30 lands in zhiXuanStrs3[8] (30 - 22).
			System.arraycopy(norOneArr, 11, zhiXuanStrs2, 0, 11);
			System.arraycopy(norOneArr,
					11 * 2, zhiXuanStrs3, 0, 11);
			// 任选遗漏
			renXuanStrs = jsonObject.getString("Random").split(",");

			// 组选遗漏
			zuXuan2Strs = jsonObject.getString("ForeTwoGroup").split(",");
			zuXuan3Strs = jsonObject.getString("ForeThreeGroup").split(",");
		} catch (Exception e) {
			e.printStackTrace();
			// A failure on "Random" or a group key also lands here, after the three position
			// arrays were filled, and this array is still nulled. The other arrays keep whatever
			// they held.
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
	 * 根据玩法类型获取投注项指定的遗漏值的列表
	 * 
	 * @param playType
	 *            玩法类型
	 */
	public static ArrayList<String[]> getBetItemYiLouListByPlayType(
			int playType, Eleven5PeriodInfo eleven5PeriodInfo) {
		PalLog.d("getBetItemYiLouListByPlayType", "" + playType);
		ArrayList<String[]> yiLouList = new ArrayList<String[]>();

		// All six setters below receive this one shared array of 11 dashes, so every array of the
		// fallback instance is the same object.
		String str[] = { "-", "-", "-", "-", "-", "-", "-", "-", "-", "-", "-" };

		// Both branches build a new fallback instance, so the caller's object is never modified. A
		// non-null zhiXuanStrs1 is used as is, even when the other arrays are null.
		if (eleven5PeriodInfo == null) {
			eleven5PeriodInfo = new Eleven5PeriodInfo();
			eleven5PeriodInfo.setZhiXuanStrs1(str);
			eleven5PeriodInfo.setZhiXuanStrs2(str);
			eleven5PeriodInfo.setZhiXuanStrs3(str);
			eleven5PeriodInfo.setRenXuanStrs(str);
			eleven5PeriodInfo.setZuXuan2Strs(str);
			eleven5PeriodInfo.setZuXuan3Strs(str);
		} else if (eleven5PeriodInfo.getZhiXuanStrs1() == null) {
			eleven5PeriodInfo = new Eleven5PeriodInfo();
			eleven5PeriodInfo.setZhiXuanStrs1(str);
			eleven5PeriodInfo.setZhiXuanStrs2(str);
			eleven5PeriodInfo.setZhiXuanStrs3(str);
			eleven5PeriodInfo.setRenXuanStrs(str);
			eleven5PeriodInfo.setZuXuan2Strs(str);
			eleven5PeriodInfo.setZuXuan3Strs(str);
		}
		// The result holds one array for 8, 9-15, 17 and 19, two arrays for 16 and 20-27, and
		// three for 18. Any other value, for example 7 or 28, gives an empty list.
		switch (playType) {
		case 8:// 任选一 任
			yiLouList.add(eleven5PeriodInfo.getZhiXuanStrs1());
			break;
		case 9:// 任选二 任
		case 10:// 任选三 任
		case 11:// 任选四 任
		case 12:// 任选五 任
		case 13:// 任选六 任
		case 14:// 任选七 任
		case 15:// 任选八 任
			yiLouList.add(eleven5PeriodInfo.getRenXuanStrs());
			break;
		case 16:// 前二直选 投
			yiLouList.add(eleven5PeriodInfo.getZhiXuanStrs1());
			yiLouList.add(eleven5PeriodInfo.getZhiXuanStrs2());
			break;
		case 17:// 前二组选 投
			yiLouList.add(eleven5PeriodInfo.getZuXuan2Strs());
			break;
		case 18:// 前三直选 投
			yiLouList.add(eleven5PeriodInfo.getZhiXuanStrs1());
			yiLouList.add(eleven5PeriodInfo.getZhiXuanStrs2());
			yiLouList.add(eleven5PeriodInfo.getZhiXuanStrs3());
			break;
		case 19:// 前三组选 投
			yiLouList.add(eleven5PeriodInfo.getZuXuan3Strs());
			break;
		case 20:// 任选二 投
		case 21:// 任选三 投
		case 22:// 任选四 投
		case 23:// 任选五 投
		case 24:// 任选六 投
		case 25:// 任选七 投
			yiLouList.add(eleven5PeriodInfo.getRenXuanStrs());
			yiLouList.add(eleven5PeriodInfo.getRenXuanStrs());
			break;
		case 26: // 前二组选 投
			yiLouList.add(eleven5PeriodInfo.getZuXuan2Strs());
			yiLouList.add(eleven5PeriodInfo.getZuXuan2Strs());
			break;
		case 27: // 前三组选 投
			yiLouList.add(eleven5PeriodInfo.getZuXuan3Strs());
			yiLouList.add(eleven5PeriodInfo.getZuXuan3Strs());
			break;
		}
		return yiLouList;
	}

	@Override
	public String getCurrentPeriodShowNumber() {
		// Shows the last two characters of the real period number, so "12345678" gives "78". A
		// null or one-character number throws.
		String currPerReal = getCurrentPeriodRealNumber();
		return currPerReal.substring(currPerReal.length() - 2,
				currPerReal.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		// Same two-character cut applied to lastPeriodNumber, which must be non-null and at least
		// two characters long.
		String lastPerReal = getLastPeriodNumber();
		return lastPerReal.substring(lastPerReal.length() - 2,
				lastPerReal.length());
	}

}
