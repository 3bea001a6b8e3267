/*
 * Parses one period's match list from a JSON response into one SfRen9Info per match, and builds
 * the JSON body for a bet on it. getSfRen9InfoList fills the per-match objects and also overwrites
 * the static period state: periodId, qihao, the filtered period arrays, isKetouzhu and
 * jiezhishijanOriginal. Every caller and instance shares that state. setJujiezhi reads
 * jiezhishijanOriginal, so it only works after a list has been parsed. getSfRen9PostData does not
 * touch that state; it turns the stored selection strings of LotteryInfo entries into item objects
 * and a total cost.
 */
package com.soldaro.newlottery.serializable;

import com.soldaro.newlottery.http.PalLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SfRen9Info implements Serializable {

	/**
	 * 任选9中9内容
	 */
	private static final long serialVersionUID = -629726979237289423L;

	/**
	 * Selection token in a saveNo string that getSfRen9PostData turns into the shedan flag of an
	 * item.
	 */
	public static final String DAN = "dan";
	
	private static final String TAG = "SfRen9Info";

	private String mid;
	private String lineId;// 线路ID
	private String periodNumber;// 玩法期号
	private String hostName;
	private String guestName;
	private String youximingcheng;
	private boolean isClickAble = true;
	private boolean isDan = false;
	private int _id;// 唯一标识
	/**
	 * Odds in win, draw, lost order as parsed, with blank values already replaced by 0.0.
	 */
	private Vector<String> spVec;// sp值
	private String riqi;//比赛的日期
	private String shijian;//比赛的时间
	/**
	 * Sorted period numbers left after the leading ended periods are dropped; index i pairs with
	 * qihaoLeixing[i].
	 */
	public static String[] qihaoShuzu;//期号数组
	public static String[] qihaoLeixing;//是否可投注
	public static int periodId;//刷新期号id
	public static String qihao;//刷新期号number
	public static boolean isKetouzhu;//数组中与该期号对应的期号类型是否可投注
	public static String jiezhishijan;//截止时间
	public static String jiezhishijanOriginal;//服务器返回的原始时间
	/**
	 * Read and written only through getSaveMatchVec and setSaveMatchVec; nothing else in this
	 * class uses it.
	 */
	private Vector<String> saveNumVec;
	
	public Vector<String> getSaveMatchVec() {
		return saveNumVec;
	}
	public void setSaveMatchVec(Vector<String> saveNumVec) {
		this.saveNumVec = saveNumVec;
	}
	public Vector<String> getSpVec() {
		return spVec;
	}

	public void setSpVec(Vector<String> spVec) {
		this.spVec = spVec;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}
	
	public String getRiqi() {
		return riqi;
	}
	
	public void setShijian(String shijian) {
		this.shijian = shijian;
	}
	
	public String getShijian() {
		return shijian;
	}
	
	public void setYouximingcheng(String youximingcheng) {
		this.youximingcheng = youximingcheng;
	}

	public String getYouximingcheng() {
		return youximingcheng;
	}

	public void setId(int mId) {
		this._id = mId;
	}

	public int getId() {
		return this._id;
	}

	public void setHostName(String mHostName) {
		this.hostName = mHostName;
	}

	public String getHostName() {
		return this.hostName;
	}

	public void setGuestName(String mGuestName) {
		this.guestName = mGuestName;
	}

	public String getGuestName() {
		return this.guestName;
	}

	public boolean getClickAble() {
		return isClickAble;
	}

	public void setClickAble(boolean m) {
		this.isClickAble = m;
	}

	public boolean isDan() {
		return isDan;
	}

	public void setDan(boolean mDan) {
		this.isDan = mDan;
	}

	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getPeriodNumber() {
		return periodNumber;
	}

	public void setPeriodNumber(String periodNumber) {
		this.periodNumber = periodNumber;
	}


	/**
	 * 设置截止时间的显示方式
	 * @param jujiezhi true 就是截止日期，false 就是倒计时
	 */
	public static void setJujiezhi(boolean jujiezhi) {
		// The true branch shows the first ten characters of the raw deadline, which is the date
		// part when the value has the yyyy-MM-dd HH:mm:ss form that the else branch parses.
		if (jujiezhi) {
			jiezhishijan = "截止日期:"+jiezhishijanOriginal.substring(0, 10);
		} else {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date endTime = format.parse(jiezhishijanOriginal);
				// Remaining whole minutes, truncated toward zero. For 1570 minutes: minute is 10,
				// hour is 26, day is 1, then hour becomes 2, giving 距截止:1天2小时.
				long leaftime = (endTime.getTime()-System.currentTimeMillis())/(1000*60);
				long minute = leaftime%60;
				long hour = leaftime/60;
				long day  = hour/24;
				hour = hour%24;
				StringBuilder leaftimeSbd = new StringBuilder();
				leaftimeSbd.append("距截止:");
				// Once at least one day remains, the minutes are dropped and only days and hours
				// are shown.
				if (day > 0) {
					leaftimeSbd.append(day+ "天");
					leaftimeSbd.append(hour + "小时");
				}
				else{
					leaftimeSbd.append(hour + "小时");
					leaftimeSbd.append(minute + "分");
				}
				jiezhishijan = leaftimeSbd.toString();
			} catch (Exception e) {
				e.printStackTrace();
				jiezhishijan = "E:"+e.getLocalizedMessage();
			}
			
		}
	}

	/**
	 * 获取任选9场内容
	 *
	 * @param response
	 * @return
	 * @throws JSONException
	 */
	public static List<SfRen9Info> getSfRen9InfoList(String response, int lotteryType) throws JSONException {

		List<SfRen9Info> listSfRen9Info = new ArrayList<SfRen9Info>();

		// A missing key among matchs, periodId, periodNumber, compoundPeriodSales, periods and
		// pjop throws JSONException to the caller.
		JSONObject jsonObjectSfRen9 = new JSONObject(response);
		JSONArray jsonArraySfRen9 = jsonObjectSfRen9.getJSONArray("matchs");
		periodId = jsonObjectSfRen9.getInt("periodId");
		qihao = jsonObjectSfRen9.getString("periodNumber");
		jiezhishijanOriginal = jsonObjectSfRen9.getString("compoundPeriodSales");

		JSONObject jsonObjectPeriods = jsonObjectSfRen9.getJSONObject("periods");
		qihaoShuzu = new String[jsonObjectPeriods.length()];
		qihaoLeixing = new String[jsonObjectPeriods.length()];
		// The keys iterator is read exactly length() times, so each period key lands in qihaoShuzu
		// before sorting.
		Iterator<String> it = jsonObjectPeriods.keys();
		for(int i=0;i<qihaoShuzu.length;i++){
			qihaoShuzu[i] = (String) it.next();
		}
		// The sort is lexicographic on the strings, and qihaoLeixing is filled only after it so
		// the two arrays stay index-aligned.
		Arrays.sort(qihaoShuzu);
		for(int i=0;i<qihaoLeixing.length;i++){
			qihaoLeixing[i] = jsonObjectPeriods.getString(qihaoShuzu[i]);
		}
		// 只跳过开头连续的已结束期号
		int index=0;
		// For sorted types end, end, true, end the count stops at 2, which keeps the last two
		// periods, including the trailing end.
		for(int i=0;i<qihaoLeixing.length;i++){
			if (!"end".equals(qihaoLeixing[i])) {
				break;
			}
			++index;
		}

		// Copies the tail starting at index into fresh arrays; if every period is end, both arrays
		// become empty.
		String[] qihaoShuzuTemp = new String[qihaoShuzu.length - index];
		String[] qihaoLeixingTemp = new String[qihaoLeixing.length - index];
		for (int i = 0; i < qihaoShuzuTemp.length; i++) {
			qihaoShuzuTemp[i] = qihaoShuzu[index+i];
			qihaoLeixingTemp[i] = qihaoLeixing[index+i];
		}
		qihaoShuzu = qihaoShuzuTemp;
		qihaoLeixing = qihaoLeixingTemp;
		// If qihao is not among the remaining periods, isKetouzhu is false.
		SfRen9Info.isKetouzhu = false;
		for(int i=0;i<qihaoShuzu.length;i++) {
			if (qihao.equals(qihaoShuzu[i])) {
				// Only the exact string true marks the current period as open for betting; any
				// other type gives false.
				SfRen9Info.isKetouzhu = "true".equals(qihaoLeixing[i]);
				break;
			}
		}
		JSONObject  pjopObject = jsonObjectSfRen9.getJSONObject("pjop");
		// The order in which odds are read for each match, which fixes the order of spVec.
		String[] keystring = {"win","draw","lost"};
		for (int i = 0; i < jsonArraySfRen9.length(); i++) {
			SfRen9Info stSfRen9Info = new SfRen9Info();
			JSONObject jsonObjectJingCaiMatch = jsonArraySfRen9.getJSONObject(i);
			stSfRen9Info.setHostName(jsonObjectJingCaiMatch.getString("homeTeamName"));
			stSfRen9Info.setGuestName(jsonObjectJingCaiMatch.getString("guestTeamName"));
			stSfRen9Info.setYouximingcheng(jsonObjectJingCaiMatch.getString("gameName"));
			stSfRen9Info.setLineId(jsonObjectJingCaiMatch.getString("lineId"));
			stSfRen9Info.setPeriodNumber(jsonObjectJingCaiMatch.getString("periodNumber"));
			String matchTime = jsonObjectJingCaiMatch.getString("matchTime");
			int temp = matchTime.length();
			// For a 19-character yyyy-MM-dd HH:mm:ss value, riqi takes characters 5 to 9 (MM-dd)
			// and shijian takes characters 11 to 15 (HH:mm); a string under 14 characters makes
			// substring throw.
			stSfRen9Info.setRiqi(matchTime.substring(5, temp-9));
			stSfRen9Info.setShijian(matchTime.substring(temp-8, temp-3));
			Vector<String> spVector = new Vector<String>();
			// Odds are keyed by the match's 1-based position in matchs, so pjop key 1 belongs to
			// the first match; a missing key throws JSONException.
			JSONObject rjobject = pjopObject.getJSONObject("" + (i + 1));
			for(int j = 0;j<keystring.length;j++){
				String sp = rjobject.getString(keystring[j]);
				if (sp == null || sp.trim().equals("")) {// 赔率为空时用0.0代替
					sp = "0.0";
				}
				spVector.add(sp);
			}

			stSfRen9Info.setSpVec(spVector);
			// mid is taken from the odds entry, not from the match object.
			stSfRen9Info.setMid(rjobject.getString("mid"));
			listSfRen9Info.add(stSfRen9Info);
		}

		return listSfRen9Info;
	}

	public static String getSfRen9PostData(List<LotteryInfo> past, int beishu,
			int periodId, String shareType, String playType, int danMinHit) {
		// js is the outer request; js1 becomes its createForm object.
		JSONObject js = new JSONObject();
		JSONObject js1 = new JSONObject();
		String str = null;
		try {
			js1.put("multiple", beishu);
			js1.put("shareType", shareType);
			js1.put("secretType", "FULL_PUBLIC");
			js1.put("mode", "COMPOUND");
			js1.put("periodId", periodId);
			js1.put("playType", playType);
			js.put("playType", playType);

			JSONArray jsonArray = new JSONArray();
			int units = 0;
			for (int i = 0; i < past.size(); i++) {
				LotteryInfo mInfo = past.get(i);
				String saveNum = mInfo.getSaveNo();
				PalLog.d(TAG, "saveNum:"+saveNum);
				// saveNo holds one segment per match separated by +, and each segment's tokens are
				// separated by |. For example, 3|1+0+dan|3 yields three items: homeWin and draw,
				// then guestWin, then shedan and homeWin. An unknown token adds nothing, which can
				// leave an empty item.
				String[] saveMatchStr = saveNum.split("\\+");
				for (int p = 0; p < saveMatchStr.length; p++) {
					String[] saveTypeStr = saveMatchStr[p].split("\\|");
					JSONObject jsonObject = new JSONObject();
					for (int k = 0; k < saveTypeStr.length; k++) {
						String saveStr = saveTypeStr[k];
						if (saveStr.equals("0")) {
							jsonObject.put("guestWin", true);
						} else if (saveStr.equals("1")) {
							jsonObject.put("draw", true);
						} else if (saveStr.equals("3")) {
							jsonObject.put("homeWin", true);
						} else if (saveStr.equals(SfRen9Info.DAN)) {
							jsonObject.put("shedan", true);
						}
					}
					jsonArray.put(jsonObject);
				}
				// Bet counts are summed across all entries, while items from every entry go into
				// one flat array.
				units += mInfo.getBetCount();
			}
			PalLog.d(TAG, "units:"+units);
			js1.put("units", units);
			// Cost is 2 per unit times the multiple; 6 units at multiple 3 gives 36.
			js1.put("schemeCost", 2*units*beishu);
			js1.put("danMinHit", danMinHit);
			js1.put("items", jsonArray);
			js.putOpt("createForm", js1);
			js.putOpt("playType", playType);
			js.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
			js.putOpt("ajax", "true");
			js.putOpt("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		str = js.toString();
		PalLog.d(TAG, str);
		return str;
	}
}
