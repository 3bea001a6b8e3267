/*
 * Holds one match row for a betting list: team names, keys, odds strings, selections and
 * per-play-way option holders, plus static helpers that build these rows from a server JSON reply
 * and turn chosen rows back into request data. Each parser reads "matchMap" (group key to match
 * array) and an odds object, builds a key-to-odds lookup first, then walks the group keys in
 * sorted order so each row gets its group and child index and its odds. Caller-supplied group maps
 * are cleared and refilled in place, while mLineids only gains entries. Callers then fill
 * calNumVec, dan and dhtBetDataMap on the rows. The post-data and optimize builders read those
 * fields to produce a JSON body or a query string.
 */
package com.soldaro.newlottery.serializable;

import android.content.Context;

import com.soldaro.newlottery.data.detail.CaipiaoDao;
import com.soldaro.newlottery.data.jclqbet.JclqPlayWayBetItemInfo;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.tools.TelsaRenMath;
import com.soldaro.newlottery.util.ComTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JinCaiInfo implements Serializable {

	private static final long serialVersionUID = -629726979237289423L;
	private static final String		TAG							= "JinCaiInfo";

	//数据库主键
	private int _id;
	/**
	 * Numeric id from the match JSON; for gameType 12 it also becomes matchKey, and it is what
	 * each parser stores in mLineids for the first match seen under a given gameName.
	 */
	private int lineId;
	/**
	 * Joins a row to its odds vector in rateData and is written into every request item, under the
	 * name "matchKey" or, for gameType 12, "lineId".
	 */
	private String matchKey; // 竞彩编码
	/**
	 * Index of this row's group after the group keys of matchMap are sorted as strings, so it
	 * matches the key the parser stores in the group-name map.
	 */
	private int groupPositon; // 所在第几组
	/**
	 * Index of this row inside its group's JSON array, in the array's own order.
	 */
	private int childPosition; // 组内第几球队
	/**
	 * For gameType 13 in some parsers, and in getJclqSingleJinCaiInfoList in every case, this is
	 * filled from guestTeamName, so it holds the team listed first rather than the JSON home
	 * field.
	 */
	private String hostName; // 主队名称

	private HashMap<String, String> itemMap;
	private String mMatchInfoJCLQ;
	/**
	 * Parsers that do not read a handicap field leave the default "0" in place, so
	 * getHandicapDoubleValue yields 0 for those rows.
	 */
	private String handicap = "0"; // 让球数量
	private String singleHandicap;
	private String singleTotalScore;
	/**
	 * Filled from a different JSON field per parser: singleHandicap in getDcsfInfoList, handicap
	 * in getCJJCInfoList, singleTotalScore in getJCLQHunTouJinCaiInfoList; other parsers keep the
	 * empty default.
	 */
	public String rqValueStr ="";   //让球数值
	/**
	 * Filled from guestTeamGuangdongName in getDcsfInfoList and getCJJCInfoList; it stays null in
	 * the other parsers.
	 */
	public String rqTypeStr;
	private String guestName; // 客队名称
	private String gameName; // 赛事名称
	private String time; // 比赛时间
	/**
	 * Kept as text and read with Boolean.valueOf, so only "true" in any letter case counts as a
	 * dan; null or any other text reads as false.
	 */
	private String dan = "false"; // 单个比赛的胆
	private boolean isDanVisible = true; // 是否允许胆
	/**
	 * Read from the JSON only by the mixed-play parsers (those that also set the handicap from
	 * "handicap" or "singleHandicap" before the key).
	 */
	private int openFlag;

	private String periodNumber; // 期号信息
	private String matchKeyText;
	/**
	 * Odds strings in the order of the field list used while parsing, e.g. for the combined
	 * parsers three FSPF values followed by three SPF values; null when rateData had no entry for
	 * this row's key.
	 */
	private Vector<String> spVec; // sp值
	/**
	 * Backed by setSaveMtchVec and getSaveMatchVec; nothing in this class reads it beyond those
	 * accessors and toString.
	 */
	private Vector<String> saveNumVec = new Vector<String>();
	private Vector<String> saveSpVec = new Vector<String>();
	/**
	 * Indices of the chosen options; a non-empty vector is what makes the post-data builders
	 * include this row, and getValueByCalVec turns it into a bitmask.
	 */
	private Vector<Integer> calNumVec = new Vector<Integer>();
	private BaseMatchInfo baseInfo = null;
	private boolean isExpend = false;
	private Vector<Double> spCount = new Vector<Double>();
	/**
	 * Default play-way name until setPlayWayName replaces it; read back through getPalyWayName.
	 */
	private String playWayName = "SF";
	// 显示时间
	private String shortTime;
	//混投各玩法的选项
	private PlayWayBetItemInfo spfItemInfo;
	private PlayWayBetItemInfo fspfItemInfo;
	private PlayWayBetItemInfo bqcItemInfo;
	private PlayWayBetItemInfo cbfItemInfo;
	private PlayWayBetItemInfo zjqItemInfo;
	private String dhtBetOkShowStr = "";
	/**
	 * Maps a play-type name to the chosen buttons; getDHtBetMapJson sums each list's betKeyNumber
	 * into one value per name for the request.
	 */
	private HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap;
	//竞彩篮球混投各玩法的选项
	private JclqPlayWayBetItemInfo sfItemInfo;
	private JclqPlayWayBetItemInfo rfsfItemInfo;
	private JclqPlayWayBetItemInfo sfcItemInfo;
	private JclqPlayWayBetItemInfo dxfItemInfo;

	public HashMap<String, String> getItemMap() {
		return itemMap;
	}

	public void setItemMap(HashMap<String, String> itemMap) {
		this.itemMap = itemMap;
	}

	public String getMatchInfoJCLQ() {
		return mMatchInfoJCLQ;
	}

	public void setMatchInfoJCLQ(String mMatchInfoJCLQ) {
		this.mMatchInfoJCLQ = mMatchInfoJCLQ;
	}

	public String getSingleHandicap() {
		return singleHandicap;
	}

	public void setSingleHandicap(String singleHandicap) {
		this.singleHandicap = singleHandicap;
	}

	public String getSingleTotalScore() {
		return singleTotalScore;
	}

	public void setSingleTotalScore(String singleTotalScore) {
		this.singleTotalScore = singleTotalScore;
	}

	public int getOpenFlag() {
		return openFlag;
	}

	public void setOpenFlag(int openFlag) {
		this.openFlag = openFlag;
	}

	/**
	 * Computed once from time and cached; a later setMarchTime does not refresh it unless
	 * setShortTime(null) clears the cache first.
	 */
	public String getShortTime() {
		if (shortTime == null) {
			shortTime = ComTools.getMatchTime(time);
		}
		return shortTime;
	}

	public void setShortTime(String shortTime) {
		this.shortTime = shortTime;
	}

	public void setId(int id) {
		_id = id;
	}

	public int getId() {
		return _id;
	}

	public void setGroupPositon(int pos) {
		this.groupPositon = pos;
	}

	public void setChildPositon(int pos) {
		this.childPosition = pos;
	}

	public int getGroupPositon() {
		return groupPositon;
	}

	public int getChildPositon() {
		return childPosition;
	}

	/**
	 * Any text is accepted here; the numeric reading happens later in getHandicapDoubleValue.
	 */
	public void setHandicap(String handicap) {
		this.handicap = handicap;

	}

	public String getHandicap() {
		return handicap;
	}

	public double getHandicapDoubleValue() {
		Double doubleValue = TelsaRenMath.getDouble(handicap);
		// Falls back to 0 whenever TelsaRenMath.getDouble yields null for the handicap string.
		return doubleValue == null ? 0 : doubleValue;
	}

	public void setLineId(int id) {
		this.lineId = id;
	}

	public int getLineId() {
		return lineId;
	}

	public void setBaseMatchInfo(BaseMatchInfo info) {
		this.baseInfo = info;
	}

	public BaseMatchInfo getBaseMatchInfo() {
		return baseInfo;
	}

	public boolean isExpend() {
		return isExpend;
	}

	public void setExpend(boolean isExpend) {
		this.isExpend = isExpend;
	}

	/**
	 * Expects the text "true" or "false"; the post-data builders parse it with Boolean.valueOf and
	 * count true rows into danMit.
	 */
	public void setDan(String dan) {
		this.dan = dan;
	}

	public String getDan() {
		return dan;
	}

	public void setMatchKey(String key) {
		this.matchKey = key;
	}

	public String getMatchKey() {
		return matchKey;
	}

	public void setMatchKeyText(String key) {
		this.matchKeyText = key;
	}

	public String getMatchKeyText() {
		return matchKeyText;
	}

	public void setHostName(String name) {
		this.hostName = name;
	}

	public String getHostName() {
		return hostName;
	}

	public void setGameName(String name) {
		this.gameName = name;
	}

	public String getGameName() {
		return gameName;
	}

	public void setPlayWayName(String name) {
		this.playWayName = name;
	}

	public String getPalyWayName() {
		return playWayName;
	}

	public void setMarchTime(String time) {
		this.time = time;
	}

	public String getMarchTime() {
		return time;
	}

	public void setPeriodNumber(String number) {
		this.periodNumber = number;
	}

	public String getPeriodNumber() {
		return periodNumber;
	}

	public Vector<Double> getSpCount() {
		return this.spCount;
	}

	public void setSpCount(Vector<Double> count) {
		this.spCount = count;
	}

	public void setGuestName(String name) {
		this.guestName = name;
	}

	public String getGuestName() {
		return guestName;
	}

	/**
	 * Stores the given reference; parsers pass the result of a map lookup, which is null when the
	 * odds object had no entry for the key.
	 */
	public void setSpVec(Vector<String> sp) {
		this.spVec = sp;
	}

	public Vector<String> getSpVec() {
		return spVec;
	}

	/**
	 * Writes the saveNumVec field that getSaveMatchVec returns.
	 */
	public void setSaveMtchVec(Vector<String> v) {
		this.saveNumVec = v;
	}

	public Vector<String> getSaveMatchVec() {
		return this.saveNumVec;
	}

	/**
	 * Keep this non-null: every post-data and optimize builder calls size() on the result of
	 * getCalMatchVec.
	 */
	public void setCalMatchVec(Vector<Integer> v) {
		this.calNumVec = v;
	}

	public Vector<Integer> getCalMatchVec() {
		return this.calNumVec;
	}

	public Vector<String> getSaveSpVec() {
		return this.saveSpVec;
	}

	public void setSaveSpVec(Vector<String> v) {
		this.saveSpVec = v;
	}

	public boolean getDanVisible() {
		return this.isDanVisible;
	}

	public void setDanVisible(boolean visible) {
		this.isDanVisible = visible;
	}

	/**
	 * @describe 解析竞彩赛事列表
	 */
	public static int getJinCaiInfoList(Context context, String result, HashMap<Integer, List<JinCaiInfo>> groupMap,
			HashMap<Integer, String> groupName, int gameType, int gameSubType, Map<String, Integer> mLineids)
			throws JSONException {
		// When groupMap is given it is cleared and refilled in place, which is how the caller
		// receives the groups; with null, a private map is filled and dropped on return, and only
		// periodId and mLineids reach the caller.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		// Same in-place rule for the names: entry i holds the sorted group key whose matches sit
		// in group map entry i.
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		// Odds vectors keyed by the odds object's member name; it is built completely before any
		// match is read so each match can find its vector by key.
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		// Malformed text or any missing required member makes the org.json calls throw
		// JSONException, which leaves the method with the caller's maps already cleared.
		JSONObject object = new JSONObject(result);
		//获取字段matchMap的内容
		JSONObject jsonObject = object.getJSONObject("matchMap");
		//获取titleName的内容
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject rateData = null;
		// gameType 12 reads odds from "infoMap"; for gameType 50 with subtype 53 they sit one
		// level down under rateData.SPF; every other case uses rateData itself.
		if (gameType == 12) {
			rateData = object.getJSONObject("infoMap");
		} else {
			if (gameType == 50 && gameSubType == 53) {
				rateData = object.getJSONObject("rateData").getJSONObject("SPF");
			} else {
				rateData = object.getJSONObject("rateData");
			}
		}
		// names() returns null for an empty object, so the whole odds loop is skipped and every
		// row later gets a null spVec.
		JSONArray mNames = rateData.names();
		if (mNames != null) {
			for (int i = 0; i < mNames.length(); i++) {
				Vector<String> vec = new Vector<String>();
				String key = mNames.getString(i);
				JSONObject object2 = rateData.getJSONObject(key);
				String[] tmpStrings = null;
				// For gameType 50 the subtype must be one of 52 to 56, since only those pick a
				// field list before the loop reads its length.
				if (gameType == 50) {
					if (gameSubType == 52) {
						tmpStrings = new String[] { "FWIN", "FDRAW", "FLOSE" };
					} else if (gameSubType == 53) {
						tmpStrings = new String[] { "WIN", "DRAW", "LOSE" };
					} else if (gameSubType == 54) {
						tmpStrings = new String[] { "S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7" };
					} else if (gameSubType == 55) {
						tmpStrings = new String[] { "WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32", "WIN40",
								"WIN41", "WIN42", "WIN50", "WIN51", "WIN52", "WIN_OTHER", "DRAW00", "DRAW11",
								"DRAW22", "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12", "LOSE03", "LOSE13",
								"LOSE23", "LOSE04", "LOSE14", "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER" };
					} else if (gameSubType == 56) {
						tmpStrings = new String[] { "WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
								"DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE" };
					}

					// The field list's order fixes each odds string's index in spVec; each field
					// is an object whose "value" member is read as a double.
					for (int j = 0; j < tmpStrings.length; j++) {
						String spString = String.valueOf(object2.getJSONObject(tmpStrings[j]).getDouble("value"));
						// Pads one-decimal values to two places: 1.5 prints as "1.5" (length 3)
						// and becomes "1.50", while 2.35 or 10.5 are left as printed.
						if (spString.length() == 3) {
							spString = spString + "0";
						}
						vec.add(spString);
					}
				} else if (gameType == 12) {
					// gameType 12 keeps the odds as plain numbers inside a "content" object, so
					// getDouble is called on the field name directly rather than on a nested
					// "value".
					JSONObject objectTemp = object2.getJSONObject("content");
					// Subtypes outside 13 to 17 leave the field list unset before the loop below
					// reads its length.
					switch (gameSubType) {
					case 13:
						tmpStrings = new String[] { "WIN", "DRAW", "LOSE" };
						break;
					case 14:
						tmpStrings = new String[] { "UP_ODD", "UP_EVEN", "DOWN_ODD", "DOWN_EVEN" };
						break;
					case 15:
						tmpStrings = new String[] { "S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7" };
						break;
					case 16:
						tmpStrings = new String[] { "WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
								"DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE" };
						break;
					case 17:
						tmpStrings = new String[] { "WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32", "WIN40",
								"WIN41", "WIN42", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22", "DRAW33", "DRAW_OTHER",
								"LOSE01", "LOSE02", "LOSE12", "LOSE03", "LOSE13", "LOSE23", "LOSE04", "LOSE14",
								"LOSE24", "LOSE_OTHER" };
						break;
					}
					for (int k = 0; k < tmpStrings.length; k++) {
						String tmpString = String.valueOf(objectTemp.getDouble(tmpStrings[k]));
						if (tmpString.length() == 3) {
							tmpString = tmpString + "0";
						}
						vec.add(tmpString);
					}
				} else if (gameType == 13) {
					// Subtypes 15, 16 and 17 pick their own fields; any other subtype falls back
					// to the two-entry LOSE/WIN list.
					if (gameSubType == 15) {
						tmpStrings = new String[] { "SF_LOSE", "SF_WIN", "REDUCED_VALUE" };
					} else if (gameSubType == 16) {
						tmpStrings = new String[] { "GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20",
								"GUEST21_25", "GUEST26", "HOME1_5", "HOME6_10", "HOME11_15", "HOME16_20",
								"HOME21_25", "HOME26" };
					} else if (gameSubType == 17) {
						tmpStrings = new String[] { "LARGE", "LITTLE", "REDUCED_VALUE" };
					} else {
						tmpStrings = new String[] { "LOSE", "WIN" };
					}

					for (int m = 0; m < tmpStrings.length; m++) {
						String spString = String.valueOf(object2.getJSONObject(tmpStrings[m]).getDouble("value"));
						if (spString.length() == 3) {
							spString = spString + "0";
						}
						vec.add(spString);
					}
				}
				// For a gameType other than 50, 12 or 13 no branch runs and an empty vector is
				// stored for the key.
				mSpMap.put(key, vec);
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			// Sorting makes group order independent of JSON member order; keys "B" and "A" give
			// group 0 for "A" and group 1 for "B".
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					// Name fields are read through this two-slot array so one swap can reverse
					// which JSON field feeds host and guest.
					String[] matchTableFields = new String[] { "homeTeamName", "guestTeamName" };
					// 篮球主客队互换
					if (gameType == 13) {
						matchTableFields[0] = "guestTeamName";
						matchTableFields[1] = "homeTeamName";
					}
					info.setHostName(matchObject.getString(matchTableFields[0]));
					info.setGuestName(matchObject.getString(matchTableFields[1]));
					info.setGameName(matchObject.getString("gameName"));
					info.setPeriodNumber(matchObject.getString("periodNumber"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					// mLineids is never cleared here, so a gameName already present from this or
					// an earlier call keeps its first lineId.
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					// For gameType 12 the numeric lineId serves as the key both for the row and
					// for the odds lookup, and no matchKeyText is read.
					if(gameType == 12 ){
						info.setMatchKey( String.valueOf( matchObject.getInt("lineId") ) );
						info.setSpVec(mSpMap.get(String.valueOf(info.getLineId())));
					}else{
						info.setMatchKey(matchObject.getString("matchKey"));
						info.setMatchKeyText(matchObject.getString("matchKeyText"));
						info.setSpVec(mSpMap.get(info.getMatchKey()));
					}

					// && binds tighter than ||, so the handicap is read for gameType 50 with
					// subtype 53, or for any gameType 12 row.
					if (gameType == 50 && gameSubType == 53 || gameType == 12) {
						info.setHandicap(matchObject.getString("handicap")); // 让球数量
					}
					CaipiaoDao dao = CaipiaoDao.getInstance();
					// The DAO lookup uses the same key the odds map used: the lineId text for
					// gameType 12, matchKey otherwise.
					String lineId = "";
					if(gameType == 12 ){
						lineId = String.valueOf( info.getLineId() );
					}else{
						lineId = info.getMatchKey();
					}
					// Called after every parsed field is set, so the DAO receives a fully filled
					// row with its key.
					dao.getJinCaiInfoFromDB(context, info, gameType, gameSubType, lineId);
					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		// periodId is read last; if it is missing the exception comes after the group maps were
		// already filled.
		return object.getInt("periodId");
	}

	/**
	 * @describe 单关足球赛事列表
	 */
	public static int getJinCaiSingleInfoList(Context context, String result,
			HashMap<Integer, List<JinCaiInfo>> groupMap, HashMap<Integer, String> groupName,
			int gameType, int gameSubType, Map<String, Integer> mLineids) throws JSONException {
		// Same flow as getJinCaiInfoList, but the odds field list depends only on gameSubType, 59
		// to 63, and the key is always matchKey.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject object2 = null;
		// Subtype 60 under gameType 50 finds its odds one level down in rateData.SPF.
		if (gameType == 50 && gameSubType == 60) {
			object2 = object.getJSONObject("rateData").getJSONObject("SPF");
		} else {
			object2 = object.getJSONObject("rateData");
		}
		JSONArray mNames = object2.names();
		if (mNames != null) {
			for (int i = 0; i < mNames.length(); i++) {
				Vector<String> vec = new Vector<String>();
				String key = mNames.getString(i);
				JSONObject object3 = object2.getJSONObject(key);
				String[] tmpStrings = null;
				// gameSubType must be 59 to 63; any other value leaves the field list unset for
				// the loop below.
				switch (gameSubType) {
				case 59:
					tmpStrings = new String[] { "FWIN", "FDRAW", "FLOSE" };
					break;
				case 60:
					tmpStrings = new String[] { "WIN", "DRAW", "LOSE" };
					break;
				case 61:
					tmpStrings = new String[] { "S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7" };
					break;
				case 62:
					tmpStrings = new String[] { "WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32", "WIN40",
							"WIN41", "WIN42", "WIN50", "WIN51", "WIN52", "WIN_OTHER", "DRAW00", "DRAW11", "DRAW22",
							"DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12", "LOSE03", "LOSE13", "LOSE23",
							"LOSE04", "LOSE14", "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER" };
					break;
				case 63:
					tmpStrings = new String[] { "WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN", "DRAW_DRAW",
							"DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE" };
					break;
				}

				for (int j = 0; j < tmpStrings.length; j++) {
					String tmpString = String.valueOf(object3.getJSONObject(tmpStrings[j]).getDouble("value"));
					if (tmpString.length() == 3) {
						tmpString = tmpString + "0";
					}
					vec.add(tmpString);
				}
				mSpMap.put(key, vec);
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					String[] matchTableFields = new String[] { "homeTeamName", "guestTeamName" };
					if (gameType == 13) {
						matchTableFields[0] = "guestTeamName";
						matchTableFields[1] = "homeTeamName";
					}
					info.setHostName(matchObject.getString(matchTableFields[0]));
					info.setGuestName(matchObject.getString(matchTableFields[1]));
					info.setGameName(matchObject.getString("gameName"));
					info.setPeriodNumber(matchObject.getString("periodNumber"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					info.setMatchKey(matchObject.getString("matchKey"));
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					info.setSpVec(mSpMap.get(info.getMatchKey()));

					// Only subtype 60 reads "handicap"; other rows keep the default "0".
					if (gameSubType == 60) {
						info.setHandicap(matchObject.getString("handicap")); // 让球数量
					}
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());
					list.add(info);
				}

				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}

		}
		return object.getInt("periodId");
	}

	/**
	 * @describe 单场胜负赛事列表
	 */
	public static int getDcsfInfoList(Context context, String result, HashMap<Integer, List<JinCaiInfo>> groupMap,
			HashMap<Integer, String> groupName, Map<String, Integer> mLineids, int gameType, int gameSubType)
			throws JSONException {
		// Unlike most parsers here, mLineids comes before gameType and gameSubType in the
		// parameter list, so argument order must follow this signature.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject object2 = object.getJSONObject("rateData");
		JSONArray mNames = object2.names();
		if (mNames != null) {
			for (int i = 0; i < mNames.length(); i++) {
				Vector<String> vec = new Vector<String>();
				String key = mNames.getString(i);
				JSONObject object3 = object2.getJSONObject(key);
				// Every row gets exactly two odds, SF_WIN at index 0 and SF_LOSE at index 1,
				// whatever the subtype.
				String[] tmpStrings = new String[] { "SF_WIN", "SF_LOSE" };
				for (int j = 0; j < 2; j++) {
					String tmpString = String.valueOf(object3.getJSONObject(tmpStrings[j]).getDouble("value"));
					if (tmpString.length() == 3) {
						tmpString = tmpString + "0";
					}
					vec.add(tmpString);
				}
				mSpMap.put(key, vec);
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					// No swap for gameType 13 in this parser; host and guest always follow the
					// JSON home and guest fields.
					String[] matchTableFields = new String[] { "homeTeamName", "guestTeamName" };
					info.setHostName(matchObject.getString(matchTableFields[0]));
					info.setGuestName(matchObject.getString(matchTableFields[1]));
					info.setGameName(matchObject.getString("gameName"));
					info.setPeriodNumber(matchObject.getString("periodNumber"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					info.setMatchKey(matchObject.getString("matchKey"));
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					info.setSpVec(mSpMap.get(info.getMatchKey()));
					// singleHandicap feeds both handicap and rqValueStr, so both hold the same
					// text.
					info.setHandicap(matchObject.getString("singleHandicap"));
					info.rqValueStr = matchObject.getString("singleHandicap");
					info.rqTypeStr = matchObject.getString("guestTeamGuangdongName");
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());
					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		return object.getInt("periodId");
	}

	/**
	 * @describe 胜平负/让球胜平负赛事列表, 两种玩法的sp依次保存
	 */
	public static int getCJJCInfoList(Context context, String result, HashMap<Integer, List<JinCaiInfo>> groupMap,
			HashMap<Integer, String> groupName, Map<String, Integer> mLineids, int gameType, int gameSubType)
			throws JSONException {
		// Merges two play ways into one odds vector per key, FSPF first and SPF second; like
		// getDcsfInfoList it takes mLineids before gameType.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject rateData = object.getJSONObject("rateData");
		// typeStrings and jcId are paired by index: pass 0 reads rateData.FSPF with three
		// F-fields, pass 1 reads rateData.SPF with three plain fields.
		String[] typeStrings = { "FSPF", "SPF" };
		int[] jcId = { 52, 53 };
		for (int k = 0; k < 2; k++) {
			JSONObject object2 = rateData.getJSONObject(typeStrings[k]);
			JSONArray mNames = object2.names();
			if (mNames != null) {
				for (int h = 0; h < mNames.length(); h++) {
					String key = mNames.getString(h);
					JSONObject object3 = object2.getJSONObject(key);
					// Reusing the vector from the FSPF pass lets the SPF odds land at indices 3 to
					// 5; a key present only under SPF gets a three-entry vector.
					Vector<String> vec = mSpMap.get(key);
					if (vec == null) {
						vec = new Vector<String>();
					}
					String[] matchTableFieldArray = null;
					if (jcId[k] == 52) {
						matchTableFieldArray = new String[] { "FWIN", "FDRAW", "FLOSE" };
					} else if (jcId[k] == 53) {
						matchTableFieldArray = new String[] { "WIN", "DRAW", "LOSE" };
					}
					for (int j = 0; j < matchTableFieldArray.length; j++) {
						String tmpString = String.valueOf(object3.getJSONObject(matchTableFieldArray[j]).getDouble(
								"value"));
						if (tmpString.length() == 3) {
							tmpString = tmpString + "0";
						}
						vec.add(tmpString);
					}
					// A vector reused from the first pass was changed in place, so only newly
					// created vectors need storing.
					if (mSpMap.get(key) == null) {
						mSpMap.put(key, vec);
					}
				}
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					String[] matchTableFields = new String[] { "homeTeamName", "guestTeamName" };
					info.setHostName(matchObject.getString(matchTableFields[0]));
					info.setGuestName(matchObject.getString(matchTableFields[1]));
					info.setGameName(matchObject.getString("gameName"));
					info.setPeriodNumber(matchObject.getString("periodNumber"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					info.setMatchKey(matchObject.getString("matchKey"));
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					info.setSpVec(mSpMap.get(info.getMatchKey()));
					// Handicap and rqValueStr both come from "handicap" here, unlike
					// getDcsfInfoList, which uses "singleHandicap".
					info.setHandicap(matchObject.getString("handicap"));
					info.rqValueStr = matchObject.getString("handicap");
					info.rqTypeStr = matchObject.getString("guestTeamGuangdongName");
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());
					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		return object.getInt("periodId");
	}

	/**
	 * @describe 混投赛事列表, 胜平负/让球胜平负的sp依次保存
	 */
	public static int getHunTouJinCaiInfoList(Context context, String result,
			HashMap<Integer, List<JinCaiInfo>> groupMap, HashMap<Integer, String> groupName, int gameType,
			int gameSubType, Map<String, Integer> mLineids) throws JSONException {
		// Same two-pass FSPF-then-SPF odds merge as getCJJCInfoList, but rows also get openFlag
		// and the handicap, and the parameter order puts gameType before mLineids.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject rateData = object.getJSONObject("rateData");
		String[] typeStrings = { "FSPF", "SPF" };
		int[] jcId = { 52, 53 };
		// jcId only holds 52 and 53, so of the switch below only the first two cases are taken.
		for (int k = 0; k < 2; k++) {
			JSONObject object2 = rateData.getJSONObject(typeStrings[k]);
			JSONArray mNames = object2.names();
			if (mNames != null) {
				for (int h = 0; h < mNames.length(); h++) {
					String key = mNames.getString(h);
					JSONObject object3 = object2.getJSONObject(key);
					// A shared vector per key gives FSPF odds at indices 0 to 2 and SPF at 3 to 5,
					// the layout getJsonHtJiangjinyouhua expects.
					Vector<String> vec = mSpMap.get(key);
					if (vec == null) {
						vec = new Vector<String>();
					}
					String[] matchTableFieldArray = null;
					switch (jcId[k]) {
					case 52:
						matchTableFieldArray = new String[] { "FWIN", "FDRAW", "FLOSE" };
						break;
					case 53:
						matchTableFieldArray = new String[] { "WIN", "DRAW", "LOSE" };
						break;
					case 54:
						matchTableFieldArray = new String[] { "S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7" };
						break;
					case 55:
						matchTableFieldArray = new String[] { "WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32",
								"WIN40", "WIN41", "WIN42", "WIN50", "WIN51", "WIN52", "WIN_OTHER", "DRAW00", "DRAW11",
								"DRAW22", "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12", "LOSE03", "LOSE13",
								"LOSE23", "LOSE04", "LOSE14", "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER" };
						break;
					case 56:
						matchTableFieldArray = new String[] { "WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN",
								"DRAW_DRAW", "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE" };
						break;
					}
					for (int j = 0; j < matchTableFieldArray.length; j++) {
						String tmpString = String.valueOf(object3.getJSONObject(matchTableFieldArray[j]).getDouble(
								"value"));
						if (tmpString.length() == 3) {
							tmpString = tmpString + "0";
						}
						vec.add(tmpString);
					}
					if (mSpMap.get(key) == null) {
						mSpMap.put(key, vec);
					}
				}
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					// This parser reads host and guest straight from the home and guest fields,
					// with no gameType swap.
					info.setHostName(matchObject.getString("homeTeamName"));
					info.setGuestName(matchObject.getString("guestTeamName"));
					info.setGameName(matchObject.getString("gameName"));
					info.setOpenFlag(matchObject.getInt("openFlag"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					info.setHandicap(matchObject.getString("handicap"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					info.setMatchKey(matchObject.getString("matchKey"));
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					info.setSpVec(mSpMap.get(info.getMatchKey()));
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());
					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		return object.getInt("periodId");
	}

	/**
	 * @describe 单关混投赛事列表, 胜平负/让球胜平负的sp依次保存
	 */
	public static int getHunTouSingleJinCaiInfoList(Context context, String result,
			HashMap<Integer, List<JinCaiInfo>> groupMap, HashMap<Integer, String> groupName, int gameType,
			int gameSubType, Map<String, Integer> mLineids) throws JSONException {
		// Same as getHunTouJinCaiInfoList except that the two passes are tagged 59 and 60 instead
		// of 52 and 53; the fields read and the odds layout are identical.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject rateData = object.getJSONObject("rateData");
		String[] typeStrings = { "FSPF", "SPF" };
		int[] jcId = { 59, 60 };
		for (int k = 0; k < 2; k++) {
			JSONObject object2 = rateData.getJSONObject(typeStrings[k]);
			JSONArray mNames = object2.names();
			if (mNames != null) {
				for (int h = 0; h < mNames.length(); h++) {
					String key = mNames.getString(h);
					JSONObject object3 = object2.getJSONObject(key);
					Vector<String> vec = mSpMap.get(key);
					if (vec == null) {
						vec = new Vector<String>();
					}
					String[] matchTableFieldArray = null;
					// Tags 59 and 60 pick the same field lists that 52 and 53 pick in the
					// mixed-play parser.
					if (jcId[k] == 59) {
						matchTableFieldArray = new String[] { "FWIN", "FDRAW", "FLOSE" };
					} else if (jcId[k] == 60) {
						matchTableFieldArray = new String[] { "WIN", "DRAW", "LOSE" };
					}
					for (int j = 0; j < matchTableFieldArray.length; j++) {
						String tmpString = String.valueOf(object3.getJSONObject(matchTableFieldArray[j]).getDouble(
								"value"));
						if (tmpString.length() == 3) {
							tmpString = tmpString + "0";
						}
						vec.add(tmpString);
					}
					if (mSpMap.get(key) == null) {
						mSpMap.put(key, vec);
					}
				}
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					info.setHostName(matchObject.getString("homeTeamName"));
					info.setGuestName(matchObject.getString("guestTeamName"));
					info.setGameName(matchObject.getString("gameName"));
					info.setOpenFlag(matchObject.getInt("openFlag"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					info.setHandicap(matchObject.getString("handicap"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					info.setMatchKey(matchObject.getString("matchKey"));
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					info.setSpVec(mSpMap.get(info.getMatchKey()));
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());
					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		return object.getInt("periodId");
	}

	// 选中项下标按位组合: 每个下标n累加2的n次方
	private static int getValueByCalVec(Vector<Integer> calMatchVec) {
		// Adds 2 to the power of each index: indices {0, 2} give 1 + 4 = 5, and an empty vector
		// gives 0. A repeated index is added twice, so {1, 1} gives 4.
		int value = 0;
		for (int i = 0; i < calMatchVec.size(); i++) {
			int index = calMatchVec.get(i).intValue();
			value = (int) (value + Math.pow(2.0, index));
		}
		return value;
	}

	/**
	 * @describe 获取投注上传数据, 按是否单关分别处理
	 */
	public static String getJinCaiPostData(List<JinCaiInfo> infoList, Vector<String[]> passInfoVec, int units,
			int multiple, int periodId, String shareScale, String playType, int gameType,
			int gameSubType) {
		// Rows and pass choices go unchanged to one of two builders; only isDanGuan decides
		// whether schemeType becomes SINGLE or MULTIPLE_PASS.
		if(isDanGuan(gameType, gameSubType)){
			return getJinCaiSinglePostData(infoList, passInfoVec, units, multiple, periodId,
					shareScale, playType,  gameType, gameSubType);
		}else{
			return getJinCaiFeiDanGuanPostData(infoList, passInfoVec, units, multiple, periodId,
					shareScale, playType, gameType, gameSubType);
		}
	}

	/**
	 * @describe 计算是否为单关
	 */
	public static boolean isDanGuan(int gameType,  int gameSubType){
		// Only gameType 50 and 13 can be single-pass; any other type, including 12 and 39, returns
		// false and uses the multi-pass builder.
		switch(gameType){
		case 50:
			return isDanGuanZQ(gameSubType);
		case 13:
			return isDanGuanLQ(gameSubType);
		}
		return false;
	}

	/**
	 * @describe 单关上传投注数据
	 */
	public static String getJinCaiSinglePostData(List<JinCaiInfo> infoList, Vector<String[]> passInfoVec, int units,
			int multiple, int periodId, String shareScale, String playType, int gameType,
			int gameSubType) {
		// Builds the JSON body for a single-pass scheme: fixed form fields, one item per chosen
		// row, the checked pass types, then top-level playType and request fields.
		JSONObject params = new JSONObject();
		JSONObject createForm = new JSONObject();
		try {
			createForm.put("multiple", multiple);
			createForm.put("shareType", shareScale);
			createForm.put("secretType", "FULL_PUBLIC");
			// Only gameType 12 adds a passMode field.
			if(gameType == 12){
				createForm.put("passMode", "MULTIPLE");
			}
			createForm.put("mode", "COMPOUND");
			createForm.put("periodId", periodId);
			createForm.put("units", units);
			// Cost is 2 per unit per multiple: 3 units at multiple 5 give 3 * 2 * 5 = 30.
			createForm.put("schemeCost", units * 2 * multiple);
			createForm.put("schemeType", "SINGLE");
			JSONArray infoArray = new JSONArray();
			JSONArray passContentArray = new JSONArray();
			int danCount = 0;
			String matchKey = "matchKey";
			// gameType 12 rows keep their lineId in matchKey, so the item field is named "lineId"
			// for them.
			if(gameType == 12){
				matchKey ="lineId";
			}
			// Subtype 58 sends the per-play selection split in itemMap and a placeholder value of
			// -1 instead of a bitmask.
			if (gameSubType == 58) {
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					// A row is skipped only when it has no chosen indices and also no non-empty
					// dhtBetDataMap.
					if(info.getCalMatchVec().size() == 0 && !(info.getDhtBetDataMap() != null && info.getDhtBetDataMap().size() > 0 )){
						continue;
					}
					JSONObject object = new JSONObject();
					object.put(matchKey, info.getMatchKey());
					object.put("value", -1);
					object.put("itemMap", getJsonHtJiangjinyouhua(info.getCalMatchVec()));
					boolean isDan = Boolean.valueOf(info.getDan());
					if (isDan) {
						danCount++;
					}
					object.put("dan", isDan);
					infoArray.put(object);
				}

			} else {
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					if(info.getCalMatchVec().size() == 0 ){
						continue;
					}
					JSONObject object = new JSONObject();
					object.put(matchKey, info.getMatchKey());
					// Other subtypes send the chosen indices as one bitmask, e.g. indices {0, 1}
					// become value 3.
					object.put("value", getValueByCalVec(info.getCalMatchVec()));
					boolean isDan = Boolean.valueOf(info.getDan());
					if (isDan) {
						danCount++;
					}
					object.put("dan", isDan);
					infoArray.put(object);
				}
			}
			// Each pass entry is a string array whose element 3 is a boolean flag and element 4
			// the pass-type text; only flagged entries are sent, so every entry needs at least
			// five elements.
			for (int i = 0; i < passInfoVec.size(); i++) {
				String[] s = passInfoVec.get(i);
				if (Boolean.valueOf(s[3])) {
					passContentArray.put(s[4]);
				}

			}
			// danMit is the number of rows sent with dan true.
			createForm.put("danMit", danCount);
			createForm.put("items", infoArray);
			createForm.put("passTypes", passContentArray);
			// For gameType 50, JQS, BQQ and BF pass through as the buy play type and every other
			// play type, including HT, is sent as SPF.
			if((gameType == 50)){
				if ("JQS".equals(playType) || "BQQ".equals(playType) || "BF".equals(playType)) {
					createForm.put("buyPlayType", playType);
				}else{
					createForm.put("buyPlayType", "SPF");
				}
			}

			params.putOpt("createForm", createForm);
			// playType must be non-null; "HT" becomes "SF" for gameType 13, stays "HT" for
			// gameType 50, and adds no playType field for any other type.
			if(playType.equals("HT")){
				if (gameType == 13) {
					params.putOpt("playType", "SF");
				}else if(gameType == 50){
					params.putOpt("playType", "HT");
				}
			}else{
				params.putOpt("playType", playType);
			}
			// The token is the current time in milliseconds as text, so two calls in the same
			// millisecond get the same token.
			params.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
			params.putOpt("ajax", "true");
			params.putOpt("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();

	}

	/**
	 * @describe 竞彩非单关上传投注数据
	 */
	public static String getJinCaiFeiDanGuanPostData(List<JinCaiInfo> infoList, Vector<String[]> passInfoVec, int units,
			int multiple, int periodId, String shareScale, String playType, int gameType,
			int gameSubType) {
		// Builds the JSON body for a multi-pass scheme; the layout matches getJinCaiSinglePostData
		// apart from schemeType, the wider set of mixed-play cases and the gameType 39 rules.
		JSONObject params = new JSONObject();
		JSONObject createForm = new JSONObject();
		try {
			createForm.put("multiple", multiple);
			createForm.put("shareType", shareScale);
			createForm.put("secretType", "FULL_PUBLIC");
			if(gameType == 12){
				createForm.put("passMode", "MULTIPLE");
			}
			createForm.put("mode", "COMPOUND");
			createForm.put("periodId", periodId);
			createForm.put("units", units);
			createForm.put("schemeCost", units * 2 * multiple);
			createForm.put("schemeType", "MULTIPLE_PASS");
			JSONArray infoArray = new JSONArray();
			JSONArray passContentArray = new JSONArray();
			int danCount = 0;
			String matchKey = "matchKey";
			if(gameType == 12){
				matchKey ="lineId";
			}
			// These four type and subtype pairs send per-play selections in itemMap with value -1;
			// every other pair sends a bitmask value.
			if ( (gameType == 50 && (gameSubType == 51 || gameSubType == 57)) ||
					(gameType == 13 && gameSubType == 18) ||
					( gameType == 39 && gameSubType == 40)
			) {
				//混投每场比赛的value无意义, 选项放在itemMap中
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					if(info.getCalMatchVec().size() == 0 && !(info.getDhtBetDataMap() != null && info.getDhtBetDataMap().size() > 0 )){
						continue;
					}
					JSONObject object = new JSONObject();
					object.put(matchKey, info.getMatchKey());
					object.put("value", -1);
					// (50, 51) splits calNumVec into FSPF and SPF bits, (39, 40) uses the
					// positional two-slot mapping, and (50, 57) or (13, 18) sums the chosen
					// buttons from dhtBetDataMap.
					if(gameType == 50 && gameSubType == 51){
						object.put("itemMap", getJsonHtJiangjinyouhua(info.getCalMatchVec()));
					}else if (gameType == 39 && gameSubType == 40){
						object.put("itemMap", getJsonHtJiangjinyouhuaCJCJ(info.getCalMatchVec()));
					}else if((gameType == 50 && gameSubType == 57) || (gameType == 13 && gameSubType == 18)) {
						object.put("itemMap", getDHtBetMapJson(info.getDhtBetDataMap()));
					}
					boolean isDan = Boolean.valueOf(info.getDan());
					if (isDan) {
						danCount++;
					}
					object.put("dan", isDan);
					infoArray.put(object);
				}
			} else {
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					// In the bitmask path a row without chosen indices is left out even if it has
					// dhtBetDataMap entries.
					if(info.getCalMatchVec().size() == 0 ){
						continue;
					}
					JSONObject object = new JSONObject();
					object.put(matchKey, info.getMatchKey());
					object.put("value", getValueByCalVec(info.getCalMatchVec()));
					boolean isDan = Boolean.valueOf(info.getDan());
					if (isDan) {
						danCount++;
					}
					object.put("dan", isDan);
					infoArray.put(object);
				}
			}
			for (int i = 0; i < passInfoVec.size(); i++) {
				String[] s = passInfoVec.get(i);
				if (Boolean.valueOf(s[3])) {
					passContentArray.put(s[4]);
				}

			}
			createForm.put("danMit", danCount);
			createForm.put("items", infoArray);
			createForm.put("passTypes", passContentArray);
			if((gameType == 50)){
				if ("JQS".equals(playType) || "BQQ".equals(playType) || "BF".equals(playType)) {
					createForm.put("buyPlayType", playType);
				}else{
					createForm.put("buyPlayType", "SPF");
				}
			}
			// This runs after the gameType 50 check and sets TWOXONE for gameType 39.
			if (gameType == 39) {
				createForm.put("buyPlayType", "TWOXONE");
			}

			params.putOpt("createForm", createForm);
			// playType must be non-null; "HT" is sent as "HT" only for gameType 13 or 50, gameType
			// 39 always sends "HT", and any other play type is sent as given.
			if(playType.equals("HT")){
				if ( gameType == 13) {
					params.putOpt("playType", "HT");
				} else if(gameType == 50){
					params.putOpt("playType", "HT");
				}
			}else if(gameType == 39){
				params.putOpt("playType", "HT");
			}else{
				params.putOpt("playType", playType);
			}

			params.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
			params.putOpt("ajax", "true");
			params.putOpt("phoneType", "android");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();

	}

	/**
	 * @describe 将各玩法选中的按钮转为json, 每个玩法的选项值相加
	 */
	private static JSONObject getDHtBetMapJson(
			HashMap<String, Vector<BetBtnInfo>> map) {
		// Sums betKeyNumber over each play's buttons and writes the sum as text under the play
		// name, e.g. buttons 1 and 4 under "SPF" give "SPF":"5"; an empty map gives an empty
		// object.
		try {
			JSONObject jsonObject = new JSONObject();
			for (Map.Entry<String, Vector<BetBtnInfo>> entry : map.entrySet()) {
				String key = entry.getKey();
				Vector<BetBtnInfo> betVect = entry.getValue();
				long value = 0;
				for ( BetBtnInfo info : betVect) {
					value += info.betKeyNumber;
				}
				jsonObject.put( key , value + "");
			}
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException, so callers can receive null as the itemMap value.
		return null;
	}

	/**
	 * @describe 返回竞彩奖金优化的请求接口
	 */
	public static String getJinCaiJiangjinyouhuaData(List<JinCaiInfo> infoList, Vector<String[]> passInfoVec, int units,
			int multiple, int periodId, String shareScale,  String playType , int gameType,
			int gameSubType , boolean isJclq ) {
		// Builds a relative query string rather than a JSON body; isJclq chooses the path prefix,
		// and the parameters follow in a fixed order.
		StringBuilder sb = new StringBuilder("/jczq/scheme!optimize.action?");
		if (isJclq) {
			sb = new StringBuilder("/jclq/scheme!optimize.action?");
		}
		sb.append("createForm.multiple=" + multiple);
		sb.append("&createForm.periodId=" + periodId);
		sb.append("&createForm.units=" + units);
		sb.append("&" + "a" + "=1");
		// The pass types go in as a JSON array text built from the flagged entries, with the same
		// element 3 and 4 rule as the post-data builders.
		sb.append("&createForm.passContent=");
		JSONArray passContentArray = new JSONArray();
		for (int i = 0; i < passInfoVec.size(); i++) { //过关
			String[] s = passInfoVec.get(i);
			if (Boolean.valueOf(s[3])) {
				passContentArray.put(s[4]);
			}

		}
		sb.append(passContentArray.toString());
		// playType is always "HT" in this query, whatever the playType argument; that argument is
		// used only as the itemMap key in the last branch.
		sb.append("&" + "playType" + "=" + "HT");
		sb.append("&createForm.itemsContent=");

		JSONArray infoArray = new JSONArray();
		String matchKey = "matchKey";
		if(gameType == 12){
			matchKey = "lineId";
		}
		try {
			// (50, 51) and (50, 58) split calNumVec into FSPF and SPF bits; all other cases use
			// value -1 too but build itemMap differently below.
			if (gameType == 50 && (gameSubType == 51 || gameSubType == 58)) {
				JSONObject object = null;
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					if (info.getCalMatchVec().size() != 0) {
						object = new JSONObject();
						object.put("value", -1);
						object.put(matchKey, info.getMatchKey());
						object.put("itemMap", getJsonHtJiangjinyouhua(info.getCalMatchVec()));
						object.put("dan", Boolean.valueOf(info.getDan()));
						infoArray.put(object);
					}
				}
			} else if( (gameType == 50 && gameSubType == 57) || gameSubType == 18 ){
				JSONObject object = null;
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					// Rows count as chosen here if they have indices or a non-empty dhtBetDataMap,
					// yet itemMap is built only from dhtBetDataMap.
					if (info.getCalMatchVec().size() != 0
							|| ( info.getDhtBetDataMap() != null && info.getDhtBetDataMap().size() > 0 )
						)
					{//选中比赛
						object = new JSONObject();
						object.put("value", -1 );
						object.put("itemMap", getDHtBetMapJson(info.getDhtBetDataMap()));
						object.put(matchKey, info.getMatchKey());
						object.put("dan", Boolean.valueOf(info.getDan()));
						infoArray.put(object);
					}
				}
			}else {
				JSONObject object = null;
				for (int i = 0; i < infoList.size(); i++) {
					JinCaiInfo info = infoList.get(i);
					if (info.getCalMatchVec().size() != 0) {
						object = new JSONObject();
						object.put("value", -1);
						JSONObject jsonObject = new JSONObject();
						try {
							// The whole bitmask goes under the playType key as text, e.g. playType
							// "JQS" with indices {0, 3} gives {"JQS":"9"}.
							String array = "" + getValueByCalVec(info.getCalMatchVec());
							jsonObject.put(playType, array);
						} catch (Exception e) {
							e.printStackTrace();
						}
						object.put("itemMap", jsonObject);
						object.put(matchKey, info.getMatchKey());
						object.put("dan", Boolean.valueOf(info.getDan()));
						infoArray.put(object);

					}
				}
			}
			// If building any item throws, the items text is skipped and the query still gains the
			// cost and title.
			sb.append(infoArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Same cost rule as the post-data builders: units * 2 * multiple.
		sb.append("&createForm.schemeCost=" + units * 2 * multiple);
		sb.append("&createForm.title=wap");
		return sb.toString();
	}

	/**
	 * Variant of the optimize query that sends the bitmask both as value and under the playType
	 * key in itemMap, sends no dan flag, and ends with title=1 instead of title=wap.
	 */
	public static String getJinCaiJiangjinyouhuaData2(List<JinCaiInfo> infoList, Vector<String[]> passInfoVec, int units,
			int multiple, int periodId, String shareScale,  String playType , int gameType, boolean isJclq ) {
		StringBuilder sb = new StringBuilder("/jczq/scheme!optimize.action?");
		if (isJclq) {
			sb = new StringBuilder("/jclq/scheme!optimize.action?");
		}
		sb.append("createForm.multiple=" + multiple);
		sb.append("&createForm.periodId=" + periodId);
		sb.append("&createForm.units=" + units);
		sb.append("&" + "a" + "=1");
		sb.append("&createForm.passContent=");
		JSONArray passContentArray = new JSONArray();
		for (int i = 0; i < passInfoVec.size(); i++) { //过关
			String[] s = passInfoVec.get(i);
			if (Boolean.valueOf(s[3])) {
				passContentArray.put(s[4]);
			}

		}
		sb.append(passContentArray.toString());
		sb.append("&" + "playType" + "=" + "HT");
		sb.append("&createForm.itemsContent=");

		JSONArray infoArray = new JSONArray();
		String matchKey = "matchKey";
		if(gameType == 12){
			matchKey = "lineId";
		}
		try {
			JSONObject object = null;
			for (int i = 0; i < infoList.size(); i++) {
				JinCaiInfo info = infoList.get(i);
				if (info.getCalMatchVec().size() != 0) {
					object = new JSONObject();
					object.put("value", getValueByCalVec(info.getCalMatchVec()));
					object.put(matchKey, info.getMatchKey());
					object.put("itemMap", getJsonHtJiangjinyouhua2( playType , getValueByCalVec(info.getCalMatchVec())) );
					infoArray.put(object);
				}
			}
			sb.append(infoArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		sb.append("&createForm.schemeCost=" + units * 2 * multiple);
		sb.append("&createForm.title=1");
		return sb.toString();
	}

	/**
	 * Maps each of up to two chosen indices by position: 0 and 2 give FSPF with 1 and 4, 3 and 5
	 * give SPF with 1 and 4, e.g. {0, 5} gives {"FSPF":"1","SPF":"4"}. Other indices leave their
	 * slot empty, and if both slots name the same key the second put wins, so {0, 2} gives
	 * {"FSPF":"4"}.
	 */
	public static JSONObject getJsonHtJiangjinyouhuaCJCJ(
			Vector<Integer> calMatchVec) {
		String[] jsonArray = new String[2];
		int array[] = new int[2];
		// The slot arrays hold two entries, so this expects no more than two chosen indices that
		// match a case.
		for (int i = 0; i < calMatchVec.size(); i++) {
			int integerValue = calMatchVec.get(i);
			switch (integerValue) {
			case 0:
				jsonArray[i] = "FSPF";
				array[i] = 1;
				break;
			case 5:
				jsonArray[i] = "SPF";
				array[i] = 4;
				break;
			case 2:
				jsonArray[i] = "FSPF";
				array[i] = 4;
				break;
			case 3:
				jsonArray[i] = "SPF";
				array[i] = 1;
				break;
			}
		}
		JSONObject jsonObject = new JSONObject();
		try {
			for (int i = 0; i < 2; i++) {
				int num = array[i];
				if (num > 0) {
					String s = "" + num;
					jsonObject.put(jsonArray[i], s);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Wraps one value as text under the given play name, e.g. ("SPF", 5) gives {"SPF":"5"}.
	 */
	public static JSONObject getJsonHtJiangjinyouhua2( String playTypeName , int jsonArray) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put( playTypeName , ""+jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	// 选项0-2属于让球胜平负, 3-5属于胜平负, 按位累加
	public static JSONObject getJsonHtJiangjinyouhua(Vector<Integer> calMatchVec) {
		// Example: indices {1, 3, 5} set FSPF to 2 and SPF to 1 + 4 = 5, giving
		// {"FSPF":"2","SPF":"5"}; indices outside 0 to 5 are ignored and a play with no bits is
		// left out.
		String[] jsonArray = { "FSPF", "SPF" };
		int array[] = { 0, 0 };
		for (int i = 0; i < calMatchVec.size(); i++) {
			int integerValue = calMatchVec.get(i);
			switch (integerValue) {
			case 0:
				array[0]++;
				break;
			case 1:
				array[0] += 2;
				break;
			case 2:
				array[0] += 4;
				break;
			case 3:
				array[1]++;
				break;
			case 4:
				array[1] += 2;
				break;
			case 5:
				array[1] += 4;
				break;
			}
		}
		// An empty calMatchVec yields an empty object rather than null.
		JSONObject jsonObject = new JSONObject();
		try {
			for (int i = 0; i < 2; i++) {
				int num = array[i];
				if (num > 0) {
					String s = "" + num;
					jsonObject.put(jsonArray[i], s);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}


	/**
	 * @describe 解析混投赛事列表, 各玩法的sp按matchKey分别保存
	 */
	public static int getDHTJinCaiInfoList(Context context, String result, HashMap<Integer, List<JinCaiInfo>> groupMap,
			HashMap<Integer, String> groupName, int gameType, int gameSubType, Map<String, Integer> mLineids)
			throws JSONException {
		// Reads five play ways into a two-level odds map (play name, then matchKey) and gives
		// every row one PlayWayBetItemInfo per play plus a combined FSPF-then-SPF spVec.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, HashMap<String, Vector<String>>> mSpMap = new HashMap<String, HashMap<String, Vector<String>>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject rateData = object.getJSONObject("rateData");

		String[] tmpStrings = new String[5];
		tmpStrings[0] = "FSPF";
		tmpStrings[1] = "SPF";
		tmpStrings[2] = "JQS";
		tmpStrings[3] = "BF";
		tmpStrings[4] = "BQQ";

		int[] jcId = { 52, 53, 54, 55, 56 };
		// Each play must be present in rateData, or getJSONObject throws before any row is built.
		for (int k = 0; k < 5; k++) {
			String typeStr = tmpStrings[k];
			JSONObject object2 = rateData.getJSONObject(typeStr);
			JSONArray mNames = object2.names();
			HashMap<String, Vector<String>> hashMap = new HashMap<String, Vector<String>>();
			if (mNames != null) {
				for (int h = 0; h < mNames.length(); h++) {
					String key = mNames.getString(h);
					JSONObject object3 = object2.getJSONObject(key);
					Vector<String> vec = new Vector<String>();
					String[] matchTableFieldArray = null;
					switch (jcId[k]) {
					case 52:
						matchTableFieldArray = new String[] { "FWIN", "FDRAW", "FLOSE" };
						break;
					case 53:
						matchTableFieldArray = new String[] { "WIN", "DRAW", "LOSE" };
						break;
					case 54:
						matchTableFieldArray = new String[] { "S0", "S1", "S2", "S3", "S4", "S5", "S6", "S7" };
						break;
					case 55:
						matchTableFieldArray = new String[] { "WIN10", "WIN20", "WIN21", "WIN30", "WIN31", "WIN32",
								"WIN40", "WIN41", "WIN42", "WIN50", "WIN51", "WIN52", "WIN_OTHER", "DRAW00", "DRAW11",
								"DRAW22", "DRAW33", "DRAW_OTHER", "LOSE01", "LOSE02", "LOSE12", "LOSE03", "LOSE13",
								"LOSE23", "LOSE04", "LOSE14", "LOSE24", "LOSE05", "LOSE15", "LOSE25", "LOSE_OTHER" };
						break;
					case 56:
						matchTableFieldArray = new String[] { "WIN_WIN", "WIN_DRAW", "WIN_LOSE", "DRAW_WIN",
								"DRAW_DRAW", "DRAW_LOSE", "LOSE_WIN", "LOSE_DRAW", "LOSE_LOSE" };
						break;
					}
					for (int j = 0; j < matchTableFieldArray.length; j++) {
						String tmpString = String.valueOf(object3.getJSONObject(matchTableFieldArray[j]).getDouble(
								"value"));
						if (tmpString.length() == 3) {
							tmpString = tmpString + "0";
						}
						vec.add(tmpString);
					}
					hashMap.put(key, vec);
				}
			}
			// Stored under the rateData member name, so later lookups through
			// PlayWayBetItemInfo.SPF and the others rely on those constants equal to these names.
			mSpMap.put(typeStr, hashMap);

		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					info.setHostName(matchObject.getString("homeTeamName"));
					info.setGuestName(matchObject.getString("guestTeamName"));
					info.setGameName(matchObject.getString("gameName"));
					info.setOpenFlag(matchObject.getInt("openFlag"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					info.setHandicap(matchObject.getString("handicap"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					String id = matchObject.getString("matchKey");
					info.setMatchKey(id);
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					// Every row needs entries under both SPF and FSPF, because both vectors are
					// appended into spVec below.
					Vector<String> default_sp = mSpMap.get(PlayWayBetItemInfo.SPF).get(id);

					PlayWayBetItemInfo spfItemInfo = new PlayWayBetItemInfo(53,
							default_sp, true); // SPF数据
					info.setSpfItemInfo(spfItemInfo);

					Vector<String> spf_wid = mSpMap.get(PlayWayBetItemInfo.FSPF).get(id);

					PlayWayBetItemInfo fspfItemInfo = new PlayWayBetItemInfo(52,
							spf_wid, true); // FSPF数据
					info.setFspfItemInfo(fspfItemInfo);
					/**
					 * 设置 sp 值 顺序 为让球胜平负排在胜平负前面
					 */
					Vector<String> spVec = new Vector<String>();
					// Adding FSPF first puts its three odds at indices 0 to 2 and SPF at 3 to 5,
					// the split getJsonHtJiangjinyouhua uses for calNumVec.
					spVec.addAll(spf_wid);
					spVec.addAll(default_sp);
					info.setSpVec(spVec);

					Vector<String> bqcSpWid = mSpMap.get(PlayWayBetItemInfo.BQQ).get(id);
					PlayWayBetItemInfo bqcItemInfo = new PlayWayBetItemInfo(56,
							bqcSpWid, true); // BQQ数据
					info.setBqcItemInfo(bqcItemInfo);

					Vector<String> bfSpWid = mSpMap.get(PlayWayBetItemInfo.BF).get(id);
					PlayWayBetItemInfo bfItemInfo = new PlayWayBetItemInfo(55,
							bfSpWid, true); // BF数据
					info.setCbfItemInfo(bfItemInfo);

					Vector<String> zjqSpWid = mSpMap.get(PlayWayBetItemInfo.JQS).get(id);
					PlayWayBetItemInfo zjqItemInfo = new PlayWayBetItemInfo(54,
							zjqSpWid, true); // JQS数据
					info.setZjqItemInfo(zjqItemInfo);
					// The DAO runs after all five holders are set, so it receives a row with every
					// play filled.
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());

					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		return object.getInt("periodId");
	}

	/**
	 * These setters are private, so in the shown code the five holders are filled only through
	 * getDHTJinCaiInfoList.
	 */
	private void setZjqItemInfo(PlayWayBetItemInfo zjqItemInfo) {
		this.zjqItemInfo = zjqItemInfo;
	}

	private void setCbfItemInfo(PlayWayBetItemInfo bfItemInfo) {
		this.cbfItemInfo = bfItemInfo;
	}

	private void setBqcItemInfo(PlayWayBetItemInfo bqcItemInfo) {
		this.bqcItemInfo = bqcItemInfo;
	}

	private void setFspfItemInfo(PlayWayBetItemInfo fspfItemInfo) {
		this.fspfItemInfo = fspfItemInfo;
	}

	private void setSpfItemInfo(PlayWayBetItemInfo spfItemInfo) {
		this.spfItemInfo = spfItemInfo;
	}

	/**
	 * Codes 52 to 56 return the holders built with the same codes in getDHTJinCaiInfoList; any
	 * other code returns null.
	 */
	public PlayWayBetItemInfo getPlayBetItemInfoByPlayType(int playType) {
		switch (playType) {
		case 56:
			return bqcItemInfo;
		case 55:
			return cbfItemInfo;
		case 52:
			return fspfItemInfo;
		case 54:
			return zjqItemInfo;
		case 53:
			return spfItemInfo;

		}
		return null;
	}

	/**
	 * Needs all five holders set; true when the summed selection count across them is above zero.
	 */
	public boolean isHasSelected() {
		//是否选择了至少一个
		return spfItemInfo.getSelBtnBetItemSize() + fspfItemInfo.getSelBtnBetItemSize()
		+ bqcItemInfo.getSelBtnBetItemSize() + cbfItemInfo.getSelBtnBetItemSize()
		+ zjqItemInfo.getSelBtnBetItemSize() > 0;
	}

	/**
	 * Returns the same total as getHasSelectedSize, the sum of selections over the five holders.
	 */
	public int getWanfaSelected() {
		//获取选中玩法的数量
		return spfItemInfo.getSelBtnBetItemSize() + fspfItemInfo.getSelBtnBetItemSize()
		+ bqcItemInfo.getSelBtnBetItemSize() + cbfItemInfo.getSelBtnBetItemSize()
		+ zjqItemInfo.getSelBtnBetItemSize();
	}


	/**
	 * @describe 获取混投各玩法选中的数量之和
	 */
	public int getHasSelectedSize() {
		// Sum of selections across the five holders; each must be non-null, which holds for rows
		// built by getDHTJinCaiInfoList.
		return spfItemInfo.getSelBtnBetItemSize() + fspfItemInfo.getSelBtnBetItemSize()
		+ bqcItemInfo.getSelBtnBetItemSize() + cbfItemInfo.getSelBtnBetItemSize()
		+ zjqItemInfo.getSelBtnBetItemSize();
	}


	public String getDhtBetOkShowStr() {
		return dhtBetOkShowStr;
	}

	public void setDhtBetOkShowStr(String dhtBetOkShowStr) {
		this.dhtBetOkShowStr = dhtBetOkShowStr;
	}

	public HashMap<String, Vector<BetBtnInfo>> getDhtBetDataMap() {
		return dhtBetDataMap;
	}

	public void setDhtBetDataMap(HashMap<String, Vector<BetBtnInfo>> dhtBetDataMap) {
		this.dhtBetDataMap = dhtBetDataMap;
	}

	/**
	 * @describe 解析竞彩篮球混投赛事列表
	 */
	public static int getJCLQHunTouJinCaiInfoList(Context context, String result,
			HashMap<Integer, List<JinCaiInfo>> groupMap, HashMap<Integer, String> groupName, int gameType,
			int gameSubType, Map<String, Integer> mLineids) throws JSONException {
		// Reads four play ways into a two-level odds map and hands it to initJclqBetItmeInfo for
		// each row; also sets handicap from singleHandicap and rqValueStr from singleTotalScore.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, HashMap<String, Vector<String>>> mSpMap = new HashMap<String, HashMap<String, Vector<String>>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject rateData = object.getJSONObject("rateData");

		String[] tmpStrings = { "SF", "RFSF", "SFC", "DXF" };

		// Code 14 has no case of its own in the switch below, so SF falls to the default LOSE/WIN
		// list.
		int[] jcId = { 14, 15, 16, 17 };
		for (int k = 0; k < 4; k++) {
			String typeStr = tmpStrings[k];
			JSONObject object2 = rateData.getJSONObject(typeStr);
			JSONArray mNames = object2.names();
			HashMap<String, Vector<String>> hashMap = new HashMap<String, Vector<String>>();
			if (mNames != null) {
				for (int h = 0; h < mNames.length(); h++) {
					String key = mNames.getString(h);
					JSONObject object3 = object2.getJSONObject(key);
					Vector<String> vec = new Vector<String>();
					String[] matchTableFieldArray = null;
					switch (jcId[k]) {
					case 15:
						matchTableFieldArray = new String[] { "SF_LOSE", "SF_WIN" };
						break;
					case 16:
						matchTableFieldArray = new String[] { "GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20",
								"GUEST21_25", "GUEST26", "HOME1_5", "HOME6_10", "HOME11_15", "HOME16_20",
								"HOME21_25", "HOME26" };
						break;
					case 17:
						// Only two fields are read for code 17 here, while getJinCaiInfoList also
						// reads REDUCED_VALUE for its subtype 17.
						matchTableFieldArray = new String[] { "LARGE", "LITTLE" };
						break;
					default:
						matchTableFieldArray = new String[] { "LOSE", "WIN" };
						break;
					}
					for (int j = 0; j < matchTableFieldArray.length; j++) {
						String tmpString = String.valueOf(object3.getJSONObject(matchTableFieldArray[j]).getDouble(
								"value"));
						if (tmpString.length() == 3) {
							tmpString = tmpString + "0";
						}
						vec.add(tmpString);
					}
					hashMap.put(key, vec);
				}
			}
			mSpMap.put(typeStr, hashMap);

		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					info.setHostName(matchObject.getString("homeTeamName"));
					info.setGuestName(matchObject.getString("guestTeamName"));
					info.setGameName(matchObject.getString("gameName"));
					info.setOpenFlag(matchObject.getInt("openFlag"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					info.setHandicap(matchObject.getString("singleHandicap"));
					info.rqValueStr = matchObject.getString("singleTotalScore");

					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					String id = matchObject.getString("matchKey");
					info.setMatchKey(id);
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					// A missing play or key stops the holder setup and is only printed; holders
					// set before the failure stay, later ones remain null, and the row is still
					// added.
					try {
						initJclqBetItmeInfo(mSpMap, id, info);
					} catch (Exception e) {
						e.printStackTrace();
					}
					CaipiaoDao.getInstance().getJinCaiInfoFromDB(context, info, gameType, gameSubType,
							info.getMatchKey());

					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}
		}
		return object.getInt("periodId");
	}


	/**
	 * Private setters: in the shown code only initJclqBetItmeInfo fills these four holders.
	 */
	private void setSFItemInfo(JclqPlayWayBetItemInfo jcItemInfo) {
		this.sfItemInfo = jcItemInfo;
	}

	private void setRFSFItemInfo(JclqPlayWayBetItemInfo bfItemInfo) {
		this.rfsfItemInfo = bfItemInfo;
	}

	private void setSFCItemInfo(JclqPlayWayBetItemInfo bqcItemInfo) {
		this.sfcItemInfo = bqcItemInfo;
	}

	private void setDXFItemInfo(JclqPlayWayBetItemInfo fspfItemInfo) {
		this.dxfItemInfo = fspfItemInfo;
	}

	/**
	 * Codes 14 to 17 return the holders built with the same codes; any other code returns null.
	 */
	public JclqPlayWayBetItemInfo getJclqBetItemInfoByPlayType(int playType) {
		switch (playType) {
		case 16:
			return sfcItemInfo;
		case 17:
			return dxfItemInfo;
		case 15:
			return rfsfItemInfo;
		case 14:
			return sfItemInfo;

		}
		return null;
	}

	/**
	 * Needs every play in mSpMap and an entry for id in each, since each get result is read at
	 * once; it relies on JclqPlayWayBetItemInfo.SF and the others equal to the rateData member
	 * names.
	 */
	private static void initJclqBetItmeInfo(HashMap<String, HashMap<String, Vector<String>>> mSpMap, String id,
			JinCaiInfo info) {
		Vector<String> sfSpVec = mSpMap.get(JclqPlayWayBetItemInfo.SF).get(id);
		JclqPlayWayBetItemInfo spfItemInfo = new JclqPlayWayBetItemInfo(14,
				sfSpVec, true); // SF数据
		info.setSFItemInfo(spfItemInfo);
		Vector<String> rfsfSpVec = mSpMap.get(JclqPlayWayBetItemInfo.RFSF).get(id);

		JclqPlayWayBetItemInfo fspfItemInfo = new JclqPlayWayBetItemInfo(15,
				rfsfSpVec, true); // RFSF数据
		info.setRFSFItemInfo(fspfItemInfo);

		Vector<String> sfcSpwid = mSpMap.get(JclqPlayWayBetItemInfo.SFC).get(id);
		JclqPlayWayBetItemInfo bqcItemInfo = new JclqPlayWayBetItemInfo(16,
				sfcSpwid, true); // SFC数据
		info.setSFCItemInfo(bqcItemInfo);

		Vector<String> dxfSpWid = mSpMap.get(JclqPlayWayBetItemInfo.DXF).get(id);
		JclqPlayWayBetItemInfo bfItemInfo = new JclqPlayWayBetItemInfo(17,
				dxfSpWid, true); // DXF数据
		info.setDXFItemInfo(bfItemInfo);


	}

	/**
	 * @describe 获取竞彩篮球 是否选中了号码  主要判断胜负 让分胜负 大小分 分差
	 */
	public boolean isHasSelectedJCLQ() {
		// Needs all four holders set; true when their selection counts sum above zero.
		return sfItemInfo.getSelBtnBetItemSize() + rfsfItemInfo.getSelBtnBetItemSize()
				+ sfcItemInfo.getSelBtnBetItemSize() + dxfItemInfo.getSelBtnBetItemSize() > 0;
	}

	/**
	 * @describe 篮球单关赛事列表
	 */
	public static int getJclqSingleJinCaiInfoList(Context context, String result,
			HashMap<Integer, List<JinCaiInfo>> groupMap, HashMap<Integer, String> groupName, int gameType,
			int gameSubType, Map<String, Integer> mLineids) throws JSONException {
		// Same flow as the other single-list parsers with field lists picked by gameSubType 19 to
		// 22; no handicap is read, singleHandicap and singleTotalScore are kept instead.
		HashMap<Integer, List<JinCaiInfo>> mGroupMap;
		if (groupMap == null) {
			mGroupMap = new HashMap<Integer, List<JinCaiInfo>>();
		} else {
			mGroupMap = groupMap;
			mGroupMap.clear();
		}
		HashMap<Integer, String> mGroupName;
		if (groupName == null) {
			mGroupName = new HashMap<Integer, String>();
		} else {
			mGroupName = groupName;
			mGroupName.clear();
		}
		HashMap<String, Vector<String>> mSpMap = new HashMap<String, Vector<String>>();
		JSONObject object = new JSONObject(result);
		JSONObject jsonObject = object.getJSONObject("matchMap");
		JSONArray titleNameJsArry = jsonObject.names();
		JSONObject object2 = object.getJSONObject("rateData");

		JSONArray mNames = object2.names();
		if (mNames != null) {
			for (int i = 0; i < mNames.length(); i++) {
				Vector<String> vec = new Vector<String>();
				String key = mNames.getString(i);
				JSONObject object3 = object2.getJSONObject(key);
				String[] tmpStrings = null;
				// gameSubType must be 19 to 22, since any other value leaves the field list unset
				// before the loop reads its length.
				switch (gameSubType) {
				case 19:
					tmpStrings = new String[] { "LOSE", "WIN" };
					break;
				case 20:
					tmpStrings = new String[] { "SF_LOSE", "SF_WIN" };
					break;
				case 21:
					tmpStrings = new String[] { "GUEST1_5", "GUEST6_10", "GUEST11_15", "GUEST16_20", "GUEST21_25",
							"GUEST26", "HOME1_5", "HOME6_10", "HOME11_15", "HOME16_20", "HOME21_25", "HOME26" };
					break;
				case 22:
					tmpStrings = new String[] { "LARGE", "LITTLE" };
					break;
				}

				for (int j = 0; j < tmpStrings.length; j++) {
					String tmpString = String.valueOf(object3.getJSONObject(tmpStrings[j]).getDouble("value"));
					if (tmpString.length() == 3) {
						tmpString = tmpString + "0";
					}
					vec.add(tmpString);
				}
				mSpMap.put(key, vec);
			}
		}
		if (titleNameJsArry != null) {
			int len = titleNameJsArry.length();
			String[] sArray = new String[len];
			for (int i = 0; i < len; i++) {
				sArray[i] = titleNameJsArry.getString(i);
			}
			Arrays.sort(sArray);
			for (int i = 0; i < len; i++) {
				List<JinCaiInfo> list = new ArrayList<JinCaiInfo>();
				String key = sArray[i];
				JSONArray matchArray = jsonObject.getJSONArray(key);
				for (int j = 0; j < matchArray.length(); j++) {
					JinCaiInfo info = new JinCaiInfo();
					info.setGroupPositon(i);
					info.setChildPositon(j);
					JSONObject matchObject = matchArray.getJSONObject(j);
					// Host and guest are swapped for every row here, with no gameType check.
					String[] matchTableFields = new String[] { "guestTeamName", "homeTeamName" };
					info.setHostName(matchObject.getString(matchTableFields[0]));
					info.setGuestName(matchObject.getString(matchTableFields[1]));
					info.setGameName(matchObject.getString("gameName"));
					info.setPeriodNumber(matchObject.getString("periodNumber"));
					info.setMarchTime(matchObject.getString("webOfficialEndTime"));
					info.setLineId(matchObject.getInt("lineId"));
					if (!mLineids.containsKey(info.getGameName())) {
						mLineids.put(info.getGameName(), info.getLineId());
					}
					info.setMatchKey(matchObject.getString("matchKey"));
					info.setMatchKeyText(matchObject.getString("matchKeyText"));
					info.setSpVec(mSpMap.get(info.getMatchKey()));
					info.setSingleHandicap(matchObject.getString("singleHandicap"));
					info.setSingleTotalScore(matchObject.getString("singleTotalScore"));
					CaipiaoDao dao = CaipiaoDao.getInstance();
					dao.getJinCaiInfoFromDB(context, info, gameType, gameSubType, info.getMatchKey());
					list.add(info);
				}
				mGroupMap.put(i, list);
				mGroupName.put(i, key);
			}

		}
		return object.getInt("periodId");
	}



	/**
	 * Prints every field, including nested holders and vectors, so the output depends on their own
	 * toString methods.
	 */
	@Override
	public String toString() {
		return "JinCaiInfo [_id=" + _id + ", groupPositon=" + groupPositon + ", childPosition=" + childPosition
				+ ", handicap=" + handicap + ", rqValueStr=" + rqValueStr + ", rqTypeStr=" + rqTypeStr + ", hostName="
				+ hostName + ", guestName=" + guestName + ", gameName=" + gameName + ", time=" + time + ", dan=" + dan
				+ ", lineId=" + lineId + ", matchKey=" + matchKey + ", itemMap=" + itemMap + ", periodNumber="
				+ periodNumber + ", matchKeyText=" + matchKeyText + ", isDanVisible=" + isDanVisible + ", spVec="
				+ spVec + ", saveNumVec=" + saveNumVec + ", saveSpVec=" + saveSpVec + ", calNumVec=" + calNumVec
				+ ", baseInfo=" + baseInfo + ", isExpend=" + isExpend + ", spCount=" + spCount + ", playWayName="
				+ playWayName + ", shortTime=" + shortTime + ", singleHandicap=" + singleHandicap
				+ ", singleTotalScore=" + singleTotalScore + ", openFlag=" + openFlag + ", spfItemInfo=" + spfItemInfo
				+ ", fspfItemInfo=" + fspfItemInfo + ", bqcItemInfo=" + bqcItemInfo + ", cbfItemInfo=" + cbfItemInfo
				+ ", zjqItemInfo=" + zjqItemInfo + ", dhtBetOkShowStr=" + dhtBetOkShowStr + ", dhtBetDataMap="
				+ dhtBetDataMap + ", sfItemInfo=" + sfItemInfo + ", rfsfItemInfo=" + rfsfItemInfo + ", sfcItemInfo="
				+ sfcItemInfo + ", dxfItemInfo=" + dxfItemInfo + "]";
	}

	/**
	 * Subtypes 19 to 22 are single-pass for gameType 13 and match the subtypes
	 * getJclqSingleJinCaiInfoList reads.
	 */
	public static boolean isDanGuanLQ(int gameSubType){
		switch(gameSubType){
		case 19:
		case 20:
		case 21:
		case 22:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Subtypes 58 to 63 are single-pass for gameType 50; 59 to 63 match getJinCaiSingleInfoList,
	 * and 58 gets the itemMap path in getJinCaiSinglePostData.
	 */
	public static boolean isDanGuanZQ(int gameSubType){
		switch(gameSubType){
		case 58:
		case 59:
		case 60:
		case 61:
		case 62:
		case 63:
			return true;
		default:
			return false;
		}
	}




}
