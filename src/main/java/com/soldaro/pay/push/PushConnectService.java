/*
 * Polls a push server over HTTP on a timer and posts a notification for each new item.
 * onStartCommand schedules the first check after one second. Each timer tick resets the retry
 * count and runs connectWeb on a new thread. The server's "nexttime" value sets the delay before
 * the next one-shot check. A notification is shown only when the tag is not among the stored
 * recent tags and "needpush" is "1". Failed requests are retried up to three attempts in all,
 * after which the next check waits 900000 ms. mTimerLock serialises timer changes made from the
 * main, timer and worker threads.
 */
package com.soldaro.pay.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PushConnectService extends Service {
	private static final String PUSH_TAGS_LAST_FIVE = "push_tags_last_five";
	private static final String PUSH_PERIOD_FROM_SERVICE = "push_period_from_service";
	/**
	 * Total attempts per tick. See the catch in connectWeb.
	 */
	private static final int PUSH_TIMES_MAX = 3;
	private Context context;
	/**
	 * 900000 ms is 15 minutes. It is used after repeated failures and is otherwise replaced by the
	 * server's "nexttime".
	 */
	private int pushDelay = 900000;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private int reTimes;
	/**
	 * Guards mTimer, mTimerTask and mDestroyed.
	 */
	private final Object mTimerLock = new Object();
	private boolean mDestroyed;

	@Override
	public void onCreate() {
		super.onCreate();
		this.context = this.getBaseContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (mTimerLock) {
			mDestroyed = false;
			startTimer(1000);
		}
		return 1;
	}

	@Override
	public void onDestroy() {
		synchronized (mTimerLock) {
			mDestroyed = true;
			stopTimer();
		}
		super.onDestroy();
	}

	private void connectWithThread() {
		new Thread(new Runnable() {
			public void run() {
				connectWeb();
			}
		}).start();
	}

	private void connectWeb() {
		InputStream is = null;
		ByteArrayOutputStream bo = null;
		try {
			Vector<String> lastFiveTags = getLastFiveTags();
			URL url = new URL(CaipiaoProtocal.PUSH_URL + getUrlParam(lastFiveTags));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// 获取到服务器返回的输入流
			is = connection.getInputStream();
			bo = new ByteArrayOutputStream();
			byte[] bb = new byte[1024];
			int len;
			while ((len = is.read(bb)) != -1) {
				bo.write(bb, 0, len);
			}
			byte[] b = bo.toByteArray();
			showNotification(new String(b, "utf-8"), lastFiveTags);
		} catch (Exception e) {
			e.printStackTrace();
			// Counts failures since the last tick. For example, the first two failures retry
			// immediately on the same thread, and the third reaches 3 and reschedules after 15
			// minutes.
			reTimes++;
			if (reTimes >= PUSH_TIMES_MAX) {
				pushDelay = 900000;
				onceTimer(pushDelay);
			} else {
				connectWeb();
			}
		} finally {
			try {
				if (is != null)
					is.close();
				if (bo != null)
					bo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * For example, a stored login " 138 " with tags "a|b" gives "?name=138&tag=b". With no tags it
	 * gives "?name=138&tag=", and with no stored login "?name=&tag=".
	 */
	private String getUrlParam(Vector<String> lastFiveTags) throws Exception {
		String url = "&tag=";
		String nickName = PreferencesSaver.getStringAttr(context, "last_login_mblno");
		if (nickName != null) {
			String nameCoder = URLEncoder.encode(nickName.trim(),"UTF-8");
			if (lastFiveTags.size() > 0) {
				// The last element is the newest tag, because putLastFiveTags appends to the end.
				url = "?name="+nameCoder + "&tag=" + lastFiveTags.elementAt(lastFiveTags.size() - 1);
			} else {
				url = "?name="+nameCoder + (url);
			}

		} else {
			url = "?name=&tag=";
		}
		return url;
	}

	private void showNotification(String str, Vector<String> lastFiveTags) throws Exception {
		// All six keys must be present as strings, or getString throws JSONException. That
		// exception reaches the catch in connectWeb and counts as a failed attempt.
		JSONObject root = (JSONObject) new JSONTokener(str).nextValue();
		String tag = root.getString("tag");
		String title = root.getString("title");
		String des = root.getString("des");
		String url = root.getString("url");
		String needPush = root.getString("needpush");
		pushDelay = Integer.parseInt(root.getString("nexttime"));
		// The next check is scheduled before deciding whether to notify, so the server's delay
		// applies even when nothing is shown.
		onceTimer(pushDelay);
		if (tag != null && !lastFiveTags.contains(tag) && needPush != null && needPush.equals("1")) {
			PushNotification.push(context, url, title, des);
			putLastFiveTags(lastFiveTags, tag);
		}
	}

	private void putLastFiveTags(Vector<String> lastFiveTags, String newTag) {
		StringBuilder sb = new StringBuilder();
		// Keeps at most five tags, oldest first. For example, stored [a, b, c, d, e] plus f is
		// saved as "b|c|d|e|f".
		int i = lastFiveTags.size() > 4 ? 1 : 0;
		for (; i < lastFiveTags.size(); i++) {
			sb.append(lastFiveTags.elementAt(i) + "|");
		}
		String result = sb.append(newTag).toString();
		PreferencesSaver.setStringAttr(context, PUSH_TAGS_LAST_FIVE, result);
	}

	private Vector<String> getLastFiveTags() {
		String lastTags = PreferencesSaver.getStringAttr(context, PUSH_TAGS_LAST_FIVE);
		return StringUtil.SplitString(lastTags, "|");
	}

	private void onceTimer(final int lPeriod) {
		synchronized (mTimerLock) {
			// A worker thread can finish after onDestroy. This check stops it from creating a new
			// timer then.
			if (mDestroyed) {
				return;
			}
			// A cancelled Timer cannot schedule again, so a fresh Timer and TimerTask replace the
			// old ones.
			stopTimer();
			startTimer(lPeriod);
		}
	}

	private void startTimer(int lPeriod) {
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				public void run() {
					// Polling runs only while this preference is true, and true is the default
					// when it is unset.
					boolean pushStop = PreferencesSaver.getBooleanAttrDefaultTrue(context, "key_push_stop_flag");
					if (pushStop) {
						reTimes = 0;
						connectWithThread();
					}
				}
			};
		}
		if (mTimer != null && mTimerTask != null) {
			try {
				mTimer.schedule(mTimerTask, lPeriod);
			} catch (Exception e) {
				e.printStackTrace();
				stopTimer();
				startTimer(lPeriod);
			}
		}
	}

	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
