package com.telsaren.newlottery.msgcenter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telsaren.newlottery.util.PreferencesSaver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLite store of the message centre's unread messages, one row per message: its icon type
 * (100 prize, 101 system, 102 reply, 103 tribe, 104 followed group buy, 105 friend, 106 league,
 * 107 game), its key, the time the server gave it and the user it was fetched for. The game flag
 * is kept as one type-107 row, the newest message time seen as one type-0 row, which reading a
 * message leaves.
 */
public class MsgDBMS {

	private static final String TAG = "MsgDBMS";
	private static final String TABLE = "msg";
	private static final int TYPE_PRIZE = 100;
	private static final int TYPE_GAME = 107;
	private static final int TYPE_SEEN = 0;

	private final Context context;
	private final SQLiteOpenHelper helper;

	public MsgDBMS(Context context) {
		this.context = context.getApplicationContext();
		helper = new SQLiteOpenHelper(this.context, "msgcenter.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, msg_key TEXT, time TEXT, user TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	/**
	 * Stores the messages of a detail reply: {"msgs":[{"type":102,"key":"123","time":"..."}, ...]}.
	 * A message already stored (same type and key) is not stored twice: it takes the newer time.
	 */
	public void parser(String json) {
		try {
			JSONArray msgs = new JSONObject(json).optJSONArray("msgs");
			if (msgs == null) {
				return;
			}
			String user = PreferencesSaver.getStringAttr(context, "last_login_mblno");
			String newest = getNowTime();
			for (int i = 0; i < msgs.length(); i++) {
				JSONObject msg = msgs.getJSONObject(i);
				int type = msg.getInt("type");
				String key = msg.optString("key");
				String time = msg.optString("time");
				ContentValues cv = new ContentValues();
				cv.put("time", time);
				if (!needHighlightDisplayIcon(type, key)) {
					cv.put("type", type);
					cv.put("msg_key", key);
					cv.put("user", user);
					db().insert(TABLE, null, cv);
				} else {
					db().update(TABLE, cv, "type = ? AND msg_key = ? AND time < ?", new String[] { String.valueOf(type), key, time });
				}
				if (time.compareTo(newest) > 0) {
					newest = time;
				}
			}
			db().delete(TABLE, "type = ?", new String[] { String.valueOf(TYPE_SEEN) });
			ContentValues seen = new ContentValues();
			seen.put("type", TYPE_SEEN);
			seen.put("msg_key", "");
			seen.put("time", newest);
			seen.put("user", user);
			db().insert(TABLE, null, seen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The newest message time seen, sent as lastTime with the next poll; "" when there is none. */
	public String getNowTime() {
		Cursor c = db().rawQuery("SELECT MAX(time) FROM " + TABLE, null);
		try {
			return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	/** The user the stored messages were fetched for, or null when none are stored. */
	public String getDbUserName() {
		Cursor c = db().query(TABLE, new String[] { "user" }, "user IS NOT NULL", null, null, null, "_id DESC", "1");
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void saveGameFlag(String flag) {
		if ("1".equals(flag)) {
			if (getMsgIconNum(TYPE_GAME) == 0) {
				ContentValues cv = new ContentValues();
				cv.put("type", TYPE_GAME);
				cv.put("msg_key", "");
				db().insert(TABLE, null, cv);
			}
		} else {
			db().delete(TABLE, "type = ?", new String[] { String.valueOf(TYPE_GAME) });
		}
	}

	public int getMsgIconNum(int type) {
		Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + TABLE + " WHERE type = ?", new String[] { String.valueOf(type) });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public boolean needHighlightDisplayIcon(int type, String key) {
		Cursor c = db().query(TABLE, new String[] { "_id" }, "type = ? AND msg_key = ?",
				new String[] { String.valueOf(type), key }, null, null, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** Removes the message with key, or every message of the type when key is empty; true if any went. */
	public boolean removeMsg(int type, String key) {
		if (key == null || key.length() == 0) {
			return db().delete(TABLE, "type = ?", new String[] { String.valueOf(type) }) > 0;
		}
		return db().delete(TABLE, "type = ? AND msg_key = ?", new String[] { String.valueOf(type), key }) > 0;
	}

	public void clearAll() {
		db().delete(TABLE, null, null);
	}

	public void clearPrizeMsg() {
		removeMsg(TYPE_PRIZE, "");
	}

	/** Logs the count of each message type. */
	public void test() {
		for (int type = TYPE_PRIZE; type <= TYPE_GAME; type++) {
			Log.d(TAG, type + ": " + getMsgIconNum(type));
		}
	}
}
