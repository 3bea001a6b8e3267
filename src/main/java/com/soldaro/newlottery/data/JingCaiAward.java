/*
 * Parses an award JSON response into this object. parseJczqJson first reads the spMap object into
 * WIN/DRAW/LOSE odds for each match, then reads the matchList array into match records, attaching
 * odds to each record whose matchKey equals an spMap key. The odds must be parsed first because
 * parseMatchList reads the spMap field. The nested Sp class ranks one outcome's odds among the
 * three to pick a background colour. Equality between awards rests on the key field alone.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.serializable.AwardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 京彩开奖类 此类用于保存 赛果的信息
 * 
 */

public class JingCaiAward extends AwardItem {

	/**
	 * Identity used by equals; no parser in this class assigns it, so callers must set it.
	 */
	public String key;
	private static final String TAG = "JingCaiAward";
	/**
	 * Odds per match, keyed by the spMap JSON keys; a key must equal a match's matchKey for its
	 * odds to attach. Null when the response's spMap object had no entries.
	 */
	public HashMap<String, Sp> spMap;
	public ArrayList<JingCaiAwardMatchItemInfo> matchItems;

	/**
	 * 解析 竞彩足球 开奖
	 */
	public JingCaiAward parseJczqJson(String result) {
		// Null or empty input returns null without touching any field. Any exception also returns
		// null, but fields parsed before the failure stay set.
		if (result != null && result.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("spMap")) {
					String spMapStr = jsonObject.getString("spMap");
					// Parsed before matchList because parseMatchList reads this field. If the
					// response has no spMap, a value from an earlier call is kept and used.
					spMap = parseSpMap(spMapStr);
				}
				if (jsonObject.has("matchList")) {
					String matchListStr = jsonObject.getString("matchList");
					matchItems = parseMatchList(matchListStr);
				}
				return this;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * The map is created lazily, so an empty spMap object yields null, not an empty map. Every
	 * entry must hold WIN, DRAW and LOSE, or the JSONException aborts the whole parse.
	 */
	private HashMap parseSpMap(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		Iterator<?> it = jsonObject.keys();
		HashMap map = null;
		if (it != null) {
			while (it.hasNext()) {
				if (map == null) {
					map = new HashMap<String, Sp>();
				}
				String idStr = (String) it.next();
				JSONObject valueObject = jsonObject.getJSONObject(idStr);
				Sp sp = new Sp();
				sp.WIN = valueObject.getString("WIN");
				sp.DRAW = valueObject.getString("DRAW");
				sp.LOSE = valueObject.getString("LOSE");
				map.put(idStr, sp);
			}
		}
		return map;
	}

	/**
	 * A missing field in any element drops the whole list: the JSONException is caught here and
	 * null is returned, while parseJczqJson still returns this.
	 */
	private ArrayList<JingCaiAwardMatchItemInfo> parseMatchList(String json) {
		try {
			ArrayList<JingCaiAwardMatchItemInfo> mList = new ArrayList<JingCaiAwardMatchItemInfo>();
			JSONArray jsonArr = new JSONArray(json);
			for (int i = 0; i < jsonArr.length(); i++) {
				JingCaiAwardMatchItemInfo jingCaiAwardItem = parseJingCaiAward(jsonArr
						.getJSONObject(i));
				if (spMap != null) {
					// A match with no entry in spMap gets a null sp.
					jingCaiAwardItem.sp = spMap.get(jingCaiAwardItem.matchKey);
				}
				mList.add(jingCaiAwardItem);
			}
			return mList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Every key is required. Values read with getDouble are narrowed to float, but fspfResultSp
	 * stays a string.
	 */
	private JingCaiAwardMatchItemInfo parseJingCaiAward(JSONObject jsonObject)
			throws JSONException {
		JingCaiAwardMatchItemInfo item = new JingCaiAwardMatchItemInfo();
		item.bfResult = jsonObject.getString("bfResult");
		item.bfResultSp = (float) jsonObject.getDouble("bfResultSp");
		item.bqqResult = jsonObject.getString("bqqResult");
		item.bqqResultSp = (float) jsonObject.getDouble("bqqResultSp");
		item.cancel = jsonObject.getBoolean("cancel");
		item.createTime = jsonObject.getString("createTime");
		item.ended = jsonObject.getBoolean("ended");
		item.fspfResult = jsonObject.getString("fspfResult");
		item.fspfResultSp = jsonObject.getString("fspfResultSp");
		item.fullGuestScore = jsonObject.getInt("fullGuestScore");
		item.fullHomeScore = jsonObject.getInt("fullHomeScore");
		item.gameColor = jsonObject.getString("gameColor");
		item.gameName = jsonObject.getString("gameName");
		item.guestTeamGuangdongName = jsonObject
				.getString("guestTeamGuangdongName");
		item.guestTeamName = jsonObject.getString("guestTeamName");
		item.halfGuestScore = jsonObject.getInt("halfGuestScore");
		item.halfHomeScore = jsonObject.getInt("halfHomeScore");
		item.handicap = jsonObject.getInt("handicap");
		item.homeTeamGuangdongName = jsonObject
				.getString("homeTeamGuangdongName");
		item.homeTeamName = jsonObject.getString("homeTeamName");
		item.id = jsonObject.getInt("id");
		item.jqsResult = jsonObject.getString("jqsResult");
		item.jqsResultSp = (float) jsonObject.getDouble("jqsResultSp");
		item.lastModifyTime = jsonObject.getString("lastModifyTime");
		item.lineId = jsonObject.getInt("lineId");
		item.matchDate = jsonObject.getInt("matchDate");
		item.matchEndDate = jsonObject.getString("matchEndDate");
		item.matchKey = jsonObject.getString("matchKey");
		item.matchKeyText = jsonObject.getString("matchKeyText");
		item.matchTime = jsonObject.getString("matchTime");
		item.openFlag = jsonObject.getInt("openFlag");
		item.spfResult = jsonObject.getString("spfResult");
		item.spfResultSp = (float) jsonObject.getDouble("spfResultSp");
		item.stop = jsonObject.getBoolean("stop");
		item.ticketOfficialEndTime = jsonObject
				.getString("ticketOfficialEndTime");
		item.version = jsonObject.getInt("version");
		item.webOfficialEndTime = jsonObject.getString("webOfficialEndTime");
		return item;
	}

	public class JingCaiAwardMatchItemInfo {
		public String bfResult;
		public float bfResultSp;
		public String bqqResult;
		public float bqqResultSp;
		public boolean cancel;
		public String createTime;
		public boolean ended;
		public String fspfResult;
		public String fspfResultSp;
		public int fullGuestScore;
		public int fullHomeScore;
		public String gameColor;
		public String gameName;
		public String guestTeamGuangdongName;
		public String guestTeamName;
		public int halfGuestScore;
		public int halfHomeScore;
		public int handicap;
		public String homeTeamGuangdongName;
		public String homeTeamName;
		public int id;
		public String jqsResult;
		public float jqsResultSp;
		public String lastModifyTime;
		public int lineId;
		public int matchDate;
		public String matchEndDate;
		public String matchKey;
		public String matchKeyText;
		public String matchTime;
		public int openFlag;
		public String spfResult;
		public float spfResultSp;
		public boolean stop;
		public String ticketOfficialEndTime;
		public int version;
		public String webOfficialEndTime;
		public Sp sp;
	}

	public class Sp {
		public String DRAW;
		public String LOSE;
		public String WIN;
		private final String RED = "#ffcb5055";
		private final String GREEN = "#ff7c9551";
		private final String BLUE = "#ff4878cc";

		/**
		 * Rank 0 (lowest odds) gives the first colour, rank 1 the second, and rank 2 the third.
		 */
		public String getBgColor(String s) {
			int i = getPeiLvType(s);
			if (i == 0)
				return "#ffcb5055";
			if (i == 1)
				return "#ff7c9551";
			return "#ff4878cc";
		}

		/**
		 * Returns the rank of the chosen outcome's odds among the three odds sorted in ascending
		 * order. Example: WIN "1.5", DRAW "3.2" and LOSE "5" sort to 1.5, 3.2, 5.0, so s "0" picks
		 * LOSE and returns 2. Codes other than 3, 1 and 0 return 0. Tied odds return the lower
		 * rank because the loop breaks at the first match. All three odds must parse as numbers,
		 * or Double.valueOf throws.
		 */
		public int getPeiLvType(String s) {
			String t;
			if ("3".equals(s))
				t = WIN;
			else if ("1".equals(s))
				t = DRAW;
			else if ("0".equals(s))
				t = LOSE;
			else
				t = null;
			ArrayList list = new ArrayList();
			list.add(Double.valueOf(WIN));
			list.add(Double.valueOf(DRAW));
			list.add(Double.valueOf(LOSE));
			Collections.sort(list);
			int i = 0;
			for (int j = 0; j < 3; j++) {
				// The sorted Double is compared by value with the stored odds, so "5" matches 5.0.
				// When no value matches, the result stays 0.
				if (t != null && ((Double) list.get(j)).doubleValue() == Double.parseDouble(t)) {
					i = j;
					break;
				}
			}
			return i;
		}
	}

	@Override
	public boolean equals(Object o) {
		// Equality depends only on key; an object of any other type is never equal.
		if (o instanceof JingCaiAward) {
			String key = ((JingCaiAward) o).key;
			if (this.key.equals(key))
				return true;
		}
		return false;
	}

}
