package com.telsaren.newlottery.data.detail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaren.newlottery.data.zcbet.BetBtnInfo;
import com.telsaren.newlottery.serializable.JinCaiInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Local SQLite store of the picks not yet bought: number-game bets (table betting_num) and
 * chosen matches of the match games (table betting_match). Match selections, their indexes
 * and odds are stored "|"-joined, as the betting screens build them; a mixed play's (竞彩足球 混投,
 * 竞彩篮球 混合过关) picked buttons as a JSON map of play key to the JSON array of its buttons.
 */
public class CaipiaoDao {

	private static final String DB_NAME = "caipiao.db";
	private static final String NUM = "betting_num";
	private static final String MATCH = "betting_match";

	private static CaipiaoDao instance;
	private SQLiteOpenHelper helper;

	public static synchronized CaipiaoDao getInstance() {
		if (instance == null) {
			instance = new CaipiaoDao();
		}
		return instance;
	}

	private synchronized SQLiteDatabase db(Context context) {
		if (helper == null) {
			helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + NUM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, playway_type INTEGER,"
							+ " playway_name TEXT, lottery_type INTEGER, lottery_name TEXT, show_number TEXT,"
							+ " save_number TEXT, bet_count INTEGER)");
					db.execSQL("CREATE TABLE " + MATCH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, playway_type INTEGER,"
							+ " playway_name TEXT, match_playway_name TEXT, lottery_type INTEGER, lottery_name TEXT,"
							+ " game_name TEXT, host_name TEXT, guest_name TEXT, open_flag INTEGER, save_match TEXT,"
							+ " cal_match TEXT, handicap TEXT, sp TEXT, match_key TEXT, dan TEXT,"
							+ " group_position INTEGER, child_position INTEGER)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	private static ContentValues numValues(int playWayType, String playWayName, int lotteryType, String lotteryName,
			String showNumber, String saveNumber, int betCount) {
		ContentValues cv = new ContentValues();
		cv.put("playway_type", playWayType);
		cv.put("playway_name", playWayName);
		cv.put("lottery_type", lotteryType);
		cv.put("lottery_name", lotteryName);
		cv.put("show_number", showNumber);
		cv.put("save_number", saveNumber);
		cv.put("bet_count", betCount);
		return cv;
	}

	public void insertBettingNum(Context context, int playWayType, String playWayName, int lotteryType,
			String lotteryName, String showNumber, String saveNumber, int betCount) {
		db(context).insert(NUM, null,
				numValues(playWayType, playWayName, lotteryType, lotteryName, showNumber, saveNumber, betCount));
	}

	public void updateBettingNum(Context context, int playWayType, String playWayName, int lotteryType,
			String lotteryName, String showNumber, String saveNumber, int betCount, int id) {
		db(context).update(NUM, numValues(playWayType, playWayName, lotteryType, lotteryName, showNumber, saveNumber,
				betCount), "_id = ?", new String[] { String.valueOf(id) });
	}

	/** The bets of one game in the order they were added; the cursor stays open for a CursorAdapter. */
	public Cursor queryCursorByType(Context context, int lotteryType) {
		return db(context).query(NUM, null, "lottery_type = ?", new String[] { String.valueOf(lotteryType) }, null,
				null, "_id");
	}

	/**
	 * The bet at the cursor's row. A cursor not yet moved is moved to its first row; null when
	 * there is no row.
	 */
	public LotteryInfo getBettingNum(Cursor cursor) {
		if (cursor.isBeforeFirst() && !cursor.moveToFirst()) {
			return null;
		}
		if (cursor.isAfterLast()) {
			return null;
		}
		LotteryInfo info = new LotteryInfo();
		info.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
		info.setPlayWayType(cursor.getInt(cursor.getColumnIndexOrThrow("playway_type")));
		info.setPlayWayName(cursor.getString(cursor.getColumnIndexOrThrow("playway_name")));
		info.setlotteryType(cursor.getInt(cursor.getColumnIndexOrThrow("lottery_type")));
		info.setLotteryName(cursor.getString(cursor.getColumnIndexOrThrow("lottery_name")));
		info.setlotteryNo(cursor.getString(cursor.getColumnIndexOrThrow("show_number")));
		info.setSaveNo(cursor.getString(cursor.getColumnIndexOrThrow("save_number")));
		info.setBetCount(cursor.getInt(cursor.getColumnIndexOrThrow("bet_count")));
		return info;
	}

	public List<LotteryInfo> getBettingNumList(Context context, int lotteryType) {
		List<LotteryInfo> list = new Vector<LotteryInfo>();
		Cursor cursor = queryCursorByType(context, lotteryType);
		try {
			while (cursor.moveToNext()) {
				list.add(getBettingNum(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteBettingNumByType(Context context, int lotteryType) {
		db(context).delete(NUM, "lottery_type = ?", new String[] { String.valueOf(lotteryType) });
	}

	public void deleteSingleBettingNum(Context context, int id) {
		db(context).delete(NUM, "_id = ?", new String[] { String.valueOf(id) });
	}

	public void insertBettingMatch(Context context, int playWayType, String playWayName, String matchPlayWayName,
			int lotteryType, String lotteryName, String gameName, String hostName, String guestName, int openFlag,
			String saveMatch, String calMatch, String handicap, String sp, String matchKey, String dan,
			int groupPosition, int childPosition) {
		ContentValues cv = new ContentValues();
		cv.put("playway_type", playWayType);
		cv.put("playway_name", playWayName);
		cv.put("match_playway_name", matchPlayWayName);
		cv.put("lottery_type", lotteryType);
		cv.put("lottery_name", lotteryName);
		cv.put("game_name", gameName);
		cv.put("host_name", hostName);
		cv.put("guest_name", guestName);
		cv.put("open_flag", openFlag);
		cv.put("save_match", saveMatch);
		cv.put("cal_match", calMatch);
		cv.put("handicap", handicap);
		cv.put("sp", sp);
		cv.put("match_key", matchKey);
		cv.put("dan", dan);
		cv.put("group_position", groupPosition);
		cv.put("child_position", childPosition);
		db(context).insert(MATCH, null, cv);
	}

	/** Replaces the selections (and their indexes) and the dan flag of one stored match. */
	public void updateBettingMatch(Context context, String saveMatch, String calMatch, int id, String dan) {
		ContentValues cv = new ContentValues();
		cv.put("save_match", saveMatch);
		cv.put("cal_match", calMatch);
		cv.put("dan", dan);
		db(context).update(MATCH, cv, "_id = ?", new String[] { String.valueOf(id) });
	}

	/** Refills list with the stored matches of one game and play way, in the order they were added. */
	public void getBettingMatchList(Context context, List<JinCaiInfo> list, int lotteryType, int playWayType) {
		list.clear();
		Cursor c = db(context).query(MATCH, null, "lottery_type = ? AND playway_type = ?",
				new String[] { String.valueOf(lotteryType), String.valueOf(playWayType) }, null, null, "_id");
		try {
			while (c.moveToNext()) {
				JinCaiInfo info = new JinCaiInfo();
				info.setPlayWayName(c.getString(c.getColumnIndexOrThrow("match_playway_name")));
				info.setGameName(c.getString(c.getColumnIndexOrThrow("game_name")));
				info.setHostName(c.getString(c.getColumnIndexOrThrow("host_name")));
				info.setGuestName(c.getString(c.getColumnIndexOrThrow("guest_name")));
				info.setOpenFlag(c.getInt(c.getColumnIndexOrThrow("open_flag")));
				info.setHandicap(c.getString(c.getColumnIndexOrThrow("handicap")));
				info.setMatchKey(c.getString(c.getColumnIndexOrThrow("match_key")));
				info.setGroupPositon(c.getInt(c.getColumnIndexOrThrow("group_position")));
				info.setChildPositon(c.getInt(c.getColumnIndexOrThrow("child_position")));
				info.setSpVec(split(c.getString(c.getColumnIndexOrThrow("sp"))));
				setSelection(info, c);
				if (lotteryType == 50 && (playWayType == 51 || playWayType == 58) || lotteryType == 39) {
					setHtItemMap(info);
				}
				list.add(info);
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Puts the stored selection of a freshly parsed match (same game, play way and match key) back
	 * on it: record id, dan, selections, their indexes and, from the match's current odds, the odds
	 * of the selections. Nothing changes when nothing is stored.
	 */
	public void getJinCaiInfoFromDB(Context context, JinCaiInfo info, int lotteryType, int playWayType,
			String matchKey) {
		Cursor c = db(context).query(MATCH, null, "lottery_type = ? AND playway_type = ? AND match_key = ?",
				new String[] { String.valueOf(lotteryType), String.valueOf(playWayType), matchKey }, null, null, "_id");
		try {
			if (c.moveToFirst()) {
				if (info.getSpVec() == null) {
					info.setSpVec(split(c.getString(c.getColumnIndexOrThrow("sp"))));
				}
				setSelection(info, c);
			}
		} finally {
			c.close();
		}
	}

	/**
	 * The mixed play's and 2选1's bet screens count and price from the item map: "FSPF" / "SPF" each hold
	 * ",<code>_<odds>" per selection (buttons 0-2 and 3-5, codes 1, 2, 4), as the confirmation
	 * adapters write it when a button is touched.
	 */
	private static void setHtItemMap(JinCaiInfo info) {
		StringBuilder[] sb = { new StringBuilder(), new StringBuilder() };
		for (int index : info.getCalMatchVec()) {
			if (index >= 0 && index <= 5 && info.getSpVec() != null && index < info.getSpVec().size()) {
				sb[index / 3].append("," + (index % 3 == 2 ? 4 : index % 3 + 1) + "_" + info.getSpVec().get(index));
			}
		}
		info.getItemMap().put("FSPF", sb[0].length() == 0 ? null : sb[0].toString());
		info.getItemMap().put("SPF", sb[1].length() == 0 ? null : sb[1].toString());
	}

	private static void setSelection(JinCaiInfo info, Cursor c) {
		info.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
		info.setDan(c.getString(c.getColumnIndexOrThrow("dan")));
		String calMatch = c.getString(c.getColumnIndexOrThrow("cal_match"));
		if (calMatch.startsWith("{")) { // a mixed play's buttons by play key; save_match is their text
			Gson gson = new Gson();
			HashMap<String, String> plays = gson.fromJson(calMatch, new TypeToken<HashMap<String, String>>() { }.getType());
			HashMap<String, Vector<BetBtnInfo>> buttons = new HashMap<String, Vector<BetBtnInfo>>();
			for (Map.Entry<String, String> play : plays.entrySet()) {
				buttons.put(play.getKey(), gson.<Vector<BetBtnInfo>>fromJson(play.getValue(), new TypeToken<Vector<BetBtnInfo>>() { }.getType()));
			}
			info.setDhtBetDataMap(buttons);
			info.setDhtBetOkShowStr(c.getString(c.getColumnIndexOrThrow("save_match")));
			calMatch = "";
		}
		Vector<String> saveVec = split(c.getString(c.getColumnIndexOrThrow("save_match")));
		Vector<Integer> calVec = new Vector<Integer>();
		Vector<String> saveSpVec = new Vector<String>();
		Vector<Double> spCount = new Vector<Double>();
		Vector<String> spVec = info.getSpVec();
		for (String s : split(calMatch)) {
			int index = Integer.parseInt(s.trim());
			calVec.add(index);
			if (spVec != null && index >= 0 && index < spVec.size()) {
				saveSpVec.add(spVec.get(index));
				try {
					spCount.add(Double.valueOf(spVec.get(index)));
				} catch (NumberFormatException e) {
					// odds not known yet ("--"): not counted
				}
			}
		}
		info.setSaveMtchVec(saveVec);
		info.setCalMatchVec(calVec);
		info.setSaveSpVec(saveSpVec);
		info.setSpCount(spCount);
	}

	private static Vector<String> split(String s) {
		Vector<String> v = new Vector<String>();
		if (s != null && s.length() > 0) {
			for (String part : s.split("\\|", -1)) {
				v.add(part);
			}
		}
		return v;
	}

	public void deleteBettingMatchByType(Context context, int lotteryType, int playWayType) {
		db(context).delete(MATCH, "lottery_type = ? AND playway_type = ?",
				new String[] { String.valueOf(lotteryType), String.valueOf(playWayType) });
	}

	public void deleteSingleBettingMatch(Context context, int id) {
		db(context).delete(MATCH, "_id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteAllBettingMatch(Context context) {
		db(context).delete(MATCH, null, null);
	}
}
