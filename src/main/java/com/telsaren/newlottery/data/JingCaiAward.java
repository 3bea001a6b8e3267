/*
 * Turns a JSON payload into one JingCaiAward. parseJczqJson first reads spMap into Sp odds keyed
 * by match key. It then reads matchList into JingCaiAwardMatchItemInfo records and links each
 * record to its Sp through matchKey. Sp ranks its own WIN, DRAW and LOSE odds and turns that rank
 * into one of three background colours. Two instances are equal when their key matches.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.serializable.AwardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JingCaiAward extends AwardItem {
	
	private static final String TAG = "JingCaiAward";
	
	/**
	 * Only equals reads key, and nothing in this class sets it, so callers must assign it before
	 * comparing.
	 */
	public String key;
	/**
	 * Filled before matchItems is parsed. It is null when the JSON has no spMap or when spMap has
	 * no keys.
	 */
	public HashMap<String, Sp> spMap;
	/**
	 * Null when matchList is absent or when any entry fails to parse.
	 */
	public ArrayList<JingCaiAwardMatchItemInfo> matchItems; 
	
	/**
	 * Returns this on success. Returns null for null or empty input, or when any exception is
	 * thrown out of the parsing. spMap is read before matchList whatever the key order in the
	 * JSON, because parseMatchList reads spMap to attach odds.
	 */
	public JingCaiAward parseJczqJson(String json) {
		if(json != null && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if(jsonObject.has("spMap")) {
					// The nested value is read as text and parsed again by parseSpMap. A
					// JSONException there, such as an entry without WIN, makes the whole call
					// return null.
					this.spMap = parseSpMap(jsonObject.getString("spMap"));
				}
				if(jsonObject.has("matchList")) {
					this.matchItems = parseMatchList(jsonObject.getString("matchList"));
				}
				return this;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The map is created only on the first key, so an empty object yields null rather than an
	 * empty map. Each value must be an object holding WIN, DRAW and LOSE, which are kept as raw
	 * strings.
	 */
	private HashMap parseSpMap(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		Iterator<String> iterator = jsonObject.keys();
		HashMap hashMap = null;
		if(iterator != null){
			while(iterator.hasNext()){
				if(hashMap == null) {
					hashMap = new HashMap();
				}
				String key = iterator.next();
				JSONObject spJson = jsonObject.getJSONObject(key);
				Sp sp = new Sp();
				sp.WIN = spJson.getString("WIN");
				sp.DRAW = spJson.getString("DRAW");
				sp.LOSE = spJson.getString("LOSE");
				hashMap.put(key, sp);
			}
		}
		return hashMap;
	}
	
	/**
	 * One entry that fails parseJingCaiAward drops the whole list and returns null, while
	 * parseJczqJson still returns this.
	 */
	private ArrayList<JingCaiAwardMatchItemInfo> parseMatchList(String json) {
		JSONArray jsonArray;
		try {
			ArrayList<JingCaiAwardMatchItemInfo> arrayList = new ArrayList<JingCaiAwardMatchItemInfo>();
			jsonArray = new JSONArray(json);
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JingCaiAwardMatchItemInfo item = parseJingCaiAward(jsonObject);
				// A matchKey with no entry in spMap leaves sp null, and so does a missing spMap.
				if(spMap != null){
					item.sp = spMap.get(item.matchKey);
				}
				arrayList.add(item);
			}
			return arrayList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Every key is required. A missing key or a value of the wrong type throws JSONException,
	 * which parseMatchList turns into a null list.
	 */
	private JingCaiAwardMatchItemInfo parseJingCaiAward(JSONObject jsonObject) throws JSONException {
		JingCaiAwardMatchItemInfo item = new JingCaiAwardMatchItemInfo();
		item.bfResult = jsonObject.getString("bfResult");
		// Odds arrive as doubles and are narrowed to float, except fspfResultSp, which stays a
		// string.
		item.bfResultSp = (float) jsonObject.getDouble("bfResultSp");
		item.bqqResult = jsonObject.getString("bqqResult");
		item.bqqResultSp= (float) jsonObject.getDouble("bqqResultSp");
		item.cancel = jsonObject.getBoolean("cancel");
		item.createTime = jsonObject.getString("createTime");
		item.ended = jsonObject.getBoolean("ended");
		item.fspfResult = jsonObject.getString("fspfResult");
		item.fspfResultSp = jsonObject.getString("fspfResultSp");
		item.fullGuestScore = jsonObject.getInt("fullGuestScore");
		item.fullHomeScore = jsonObject.getInt("fullHomeScore");
		item.gameColor = jsonObject.getString("gameColor");
		item.gameName = jsonObject.getString("gameName");
		item.guestTeamGuangdongName = jsonObject.getString("guestTeamGuangdongName");
		item.guestTeamName = jsonObject.getString("guestTeamName");
		item.halfGuestScore = jsonObject.getInt("halfGuestScore");
		item.halfHomeScore = jsonObject.getInt("halfHomeScore");
		item.handicap = jsonObject.getInt("handicap");
		item.homeTeamGuangdongName = jsonObject.getString("homeTeamGuangdongName");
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
		item.ticketOfficialEndTime = jsonObject.getString("ticketOfficialEndTime");
		item.version = jsonObject.getInt("version");
		item.webOfficialEndTime = jsonObject.getString("webOfficialEndTime");
		return item;
	}
	
	public class JingCaiAwardMatchItemInfo {
		/**
		 * 比分结果
		 */
		public String bfResult;
		/**
		 * 比分赔率
		 */
		public float bfResultSp;
		/**
		 * 半全场结果
		 */
		public String bqqResult;
		/**
		 * 半全场赔率
		 */
		public float bqqResultSp;
		/**
		 * 是否赛程取消
		 */
		public boolean cancel;
		/**
		 * 数据创建时间
		 */
		public String createTime;
		/**
		 * 是否已结束
		 */
		public boolean ended;
		/**
		 * 让球胜平负结果
		 */
		public String fspfResult;
		/**
		 * 让球胜平负赔率
		 */
		public String fspfResultSp;
		/**
		 * 全场客队得分
		 */
		public int fullGuestScore;
		/**
		 * 全场主队得分
		 */
		public int fullHomeScore;
		/**
		 * 联赛名字颜色
		 */
		public String gameColor;
		/**
		 * 联赛名字
		 */
		public String gameName;
		/**
		 * 客队名字（南方版）
		 */
		public String guestTeamGuangdongName;
		/**
		 * 	客队名字（直连）
		 */
		public String guestTeamName;
		/**
		 * 半场客队得分
		 */
		public int halfGuestScore;
		/**
		 * 半场主队得分
		 */
		public int halfHomeScore;
		/**
		 * 让球数
		 */
		public int handicap;
		/**
		 * 主队名字（南方版）
		 */
		public String homeTeamGuangdongName;
		/**
		 * 主队名字（直连）
		 */
		public String homeTeamName;
		/**
		 * 编号
		 */
		public int id;
		/**
		 * 进球结果
		 */
		public String jqsResult;
		/**
		 * 进球赔率
		 */
		public float jqsResultSp;
		/**
		 * 最后一次修改时间
		 */
		public String lastModifyTime;
		/**
		 * 场次号
		 */
		public int lineId;
		/**
		 * 比赛日期
		 */
		public int matchDate;
		/**
		 * 押注结束时间
		 */
		public String matchEndDate;
		/**
		 * 比赛场号
		 */
		public String matchKey;
		/**
		 * 	显示号码
		 */
		public String matchKeyText;
		/**
		 * 比赛时间
		 */
		public String matchTime;
		/**
		 * 开启标志
		 */
		public int openFlag;
		/**
		 * 胜平负结果
		 */
		public String spfResult;
		/**
		 * 胜平负赔率
		 */
		public float spfResultSp;
		/**
		 * 是否暂停
		 */
		public boolean stop;
		/**
		 * 彩票截止时间
		 */
		public String ticketOfficialEndTime;
		/**
		 * 版本号
		 */
		public int version;
		/**
		 * web端 官方截止时间
		 */
		public String webOfficialEndTime;
		/**
		 * Set by parseMatchList from the shared spMap, not from the match JSON itself, and may be
		 * null.
		 */
		public Sp sp;
	}
	
	/**
	 * Holds three odds as strings. The ranking methods parse them on every call, so all three must
	 * be numeric text or parseDouble throws.
	 */
	public class Sp {
		
		private final String RED = "#ffcb5055";
		private final String GREEN = "#ff7c9551";
		private final String BLUE = "#ff4878cc";
		
		public String DRAW;
		public String LOSE;
		public String WIN;
		
		/**
		 * Rank 0 maps to RED, 1 to GREEN and 2 to BLUE, so the lowest odds get RED. With WIN
		 * "1.5", DRAW "3.2" and LOSE "5.0", type "3" selects 1.5, which sorts to index 0 and gives
		 * RED.
		 */
		public String getBgColor(String type) {
			int color = getPeiLvType(type);
			if(color == 0){
				return RED;
			}else if(color == 1){
				return GREEN;
			}else {
				return BLUE;
			}
		}
		
		// Rank (0..2) of the selected odds among the three sorted odds
		public int getPeiLvType(String type) {
			String sp = null;
			// "3" selects WIN, "1" DRAW and "0" LOSE. Any other code leaves sp null, the loop
			// never matches, and the rank is 0.
			if("3".equals(type)){
				sp = WIN;
			}else if("1".equals(type)){
				sp = DRAW;
			}else if("0".equals(type)){
				sp = LOSE;
			}
			ArrayList<Double> peiLvList = new ArrayList<Double>();
			peiLvList.add(Double.parseDouble(WIN));
			peiLvList.add(Double.parseDouble(DRAW));
			peiLvList.add(Double.parseDouble(LOSE));
			// The sort is ascending, so index 0 holds the smallest odds. With equal odds the loop
			// stops at the first equal position, so tied selections share the lower rank.
			Collections.sort(peiLvList);
			int index = 0;
			for(int i = 0; i < peiLvList.size(); i++){
				// Matched by numeric value against the parsed odds. For WIN "1.5", DRAW "3.2" and
				// LOSE "5.0", type "1" gives 1; a stored "5" equals 5.0 and gives 2.
				if(sp != null && peiLvList.get(i) == Double.parseDouble(sp)){
					index = i;
					break;
				}
			}
			return index;
		}
	}
	
	/**
	 * The receiver's key must be non-null. A null key on the other object simply gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof JingCaiAward){
			String key = ((JingCaiAward)o).key; 
			if(this.key.equals(key)){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
}
