/*
 * Polls a push endpoint on a one-shot Timer and shows a notification for each new message
 * returned. The timer task runs the request on a fresh thread, and the reply's nexttime value sets
 * the delay before the next one-shot run, while three failures in a row fall back to fifteen
 * minutes. Tags of the last five shown messages are kept in preferences, the newest one is sent
 * with each request, and a reply whose tag is already stored is not shown. mTimerLock and
 * mDestroyed keep a late reply from rescheduling after the service is destroyed.
 */
package com.telsaren.lottery.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.StringUtil;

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

/**
 * 定时拉取推送消息的服务
 * 
 */
public class PushConnectService extends Service {

	private Context context;
	private TimerTask mTimerTask;
	private Timer mTimer;
	private int pushDelay = 15 * 60 * 1000;// 默认
	/**
	 * Counts failed attempts of the current poll; the timer task resets it to zero before each
	 * poll.
	 */
	private int reTimes = 0;
	private final Object mTimerLock = new Object();
	private boolean mDestroyed;

	private static final String PUSH_TAGS_LAST_FIVE = "push_tags_last_five"; // 存储最近5个推送标识
	private static final String PUSH_PERIOD_FROM_SERVICE = "push_period_from_service"; // 存储推送间隔值
	private static final int PUSH_TIMES_MAX = 3;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getBaseContext();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized (mTimerLock) {
			mDestroyed = false;
			// Schedules a poll one second out; on a later start the existing task has already been
			// scheduled, so Timer.schedule throws IllegalStateException and startTimer's catch
			// rebuilds timer and task and schedules again.
			startTimer(1 * 1000);
		}
		return START_STICKY;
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
			@Override
			public void run() {
				connectWeb();
			}
		}).start();
	}

	private void connectWeb() {
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			Vector<String> tags = getLastFiveTags();
			String params = getUrlParam(tags);
			URL url = new URL(CaipiaoProtocal.PUSH_URL + params);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);

			inputStream = conn.getInputStream();
			outputStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

			byte[] result = outputStream.toByteArray();
			showNotification(new String(result, "utf-8"), tags);
		} catch (Exception e) {
			e.printStackTrace();

			// With PUSH_TIMES_MAX at 3 a poll makes at most three attempts: failures raise reTimes
			// to 1 and 2 and retry at once on the same thread, and the third failure reaches 3 and
			// schedules the next poll in fifteen minutes.
			if (++reTimes < PUSH_TIMES_MAX) {
				connectWeb();
			} else {
				pushDelay = 15 * 60 * 1000;
				onceTimer(pushDelay);
			}

		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String getUrlParam(Vector<String> tags) throws Exception {
		String name = "";
		String tag = "";

		String info = PreferencesSaver.getStringAttr(context,
				"last_login_mblno");

		String param;
		// With no stored login value both name and tag are empty; otherwise name is the
		// URL-encoded trimmed value and tag is the last element of the list, the most recently
		// stored tag.
		if (info != null) {
			info = info.trim();
			name = URLEncoder.encode(info, "UTF-8");

			if (tags.size() > 0) {
				tag = tags.elementAt(tags.size() - 1);
				param = "?name=" + name + "&tag=" + tag;
			} else {
				param = "?name=" + name + "&tag=";
			}
		} else {
			param = "?name=" + name + "&tag=";
		}
		return param;
	}

	private void showNotification(String result, Vector<String> tags)
			throws Exception {

		JSONObject jObj = (JSONObject) new JSONTokener(result).nextValue();
		String tag = jObj.getString("tag");
		String title = jObj.getString("title");
		String des = jObj.getString("des");
		String url = jObj.getString("url");
		String needPush = jObj.getString("needpush");

		// nexttime is read as milliseconds for Timer.schedule, and the next poll is set before
		// deciding whether to notify, so a reply with nothing new still reschedules; a missing key
		// or non-numeric value throws into the retry path.
		pushDelay = Integer.parseInt(jObj.getString("nexttime"));
		onceTimer(pushDelay);

		if (tag != null && !tags.contains(tag) && needPush != null
				&& needPush.equals("1")) {
			PushNotification.push(context, url, title, des);
			putLastFiveTags(tags, tag);
		}
	}

	private void putLastFiveTags(Vector<String> tags, String t) {
		StringBuilder sb = new StringBuilder();
		int start = 0;
		// Keeps at most five tags: when five are stored the oldest is dropped before the new one
		// is appended, so "a|b|c|d|e" plus f becomes "b|c|d|e|f".
		if (tags.size() > 4) {
			start = 1;
		}
		for (int i = start; i < tags.size(); i++) {
			sb.append(tags.elementAt(i) + "|");
		}
		sb.append(t);

		String last_five = sb.toString();
		PreferencesSaver.setStringAttr(context, PUSH_TAGS_LAST_FIVE, last_five);
	}

	private Vector<String> getLastFiveTags() {
		String tags = PreferencesSaver.getStringAttr(context,
				"push_tags_last_five");
		Vector<String> lastFiveTags = StringUtil.SplitString(tags, "|");
		return lastFiveTags;
	}

	private void onceTimer(int ms) {
		synchronized (mTimerLock) {
			// A reply handled on the worker thread after onDestroy must not build a new Timer.
			if (mDestroyed) {
				return;
			}
			stopTimer();
			startTimer(ms);
		}
	}

	/**
	 * Schedules the task to run once after ms; when it runs, it polls only while
	 * key_push_stop_flag is true or unset.
	 */
	private void startTimer(int ms) {
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					boolean connectFlag = PreferencesSaver
							.getBooleanAttrDefaultTrue(context,"key_push_stop_flag");
					if (connectFlag) {
						reTimes = 0;
						connectWithThread();
					}
				}
			};
		}

		if (mTimer != null && mTimerTask != null) {
			try {
				mTimer.schedule(mTimerTask, ms);
			} catch (Exception e) {
				e.printStackTrace();
				stopTimer();
				startTimer(ms);
			}
		}
	}

	/**
	 * Both objects are dropped because a cancelled Timer cannot schedule again and a TimerTask can
	 * be scheduled only once.
	 */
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

}
