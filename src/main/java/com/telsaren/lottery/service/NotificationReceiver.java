/*
 * Turns a SHOW_NOTIFICATION broadcast into a status-bar notification. It logs the extras carried
 * by the intent. It then builds an intent for BBSItemInfoDetailActivity that carries the URI extra
 * as the post id, and hands the title, message and that intent to Notifier.
 */
package com.telsaren.lottery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.newlottery.client.LogUtil;
import com.telsaren.newlottery.client.Notifier;
import com.telsaren.newlottery.http.PalLog;

/**
 * This class is to receive notification.
 * 
 */
public final class NotificationReceiver extends BroadcastReceiver {

	private static final String LOGTAG = LogUtil
			.makeLogTag(NotificationReceiver.class);


	public NotificationReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PalLog.d(LOGTAG, "NotificationReceiver.onReceive()...");

		String action = intent.getAction();
		PalLog.d(LOGTAG, "action=" + action);

		// The constant comes first, so a null action just fails the test; any other action is
		// logged and ignored.
		if ("org.androidpn.client.SHOW_NOTIFICATION".equals(action)) {

			String notificationId = intent
					.getStringExtra("NOTIFICATION_ID");
			String notificationApiKey = intent
					.getStringExtra("NOTIFICATION_API_KEY");
			String notificationTitle = intent
					.getStringExtra("NOTIFICATION_TITLE");
			String notificationMessage = intent
					.getStringExtra("NOTIFICATION_MESSAGE");
			String notificationUri = intent
					.getStringExtra("NOTIFICATION_URI");

			PalLog.d(LOGTAG, "notificationId=" + notificationId);
			PalLog.d(LOGTAG, "notificationApiKey=" + notificationApiKey);
			PalLog.d(LOGTAG, "notificationTitle=" + notificationTitle);
			PalLog.d(LOGTAG, "notificationMessage=" + notificationMessage);
			PalLog.d(LOGTAG, "notificationUri=" + notificationUri);

			// Failures while building or posting the notification are printed and swallowed, so
			// onReceive itself does not throw.
			try{
				Notifier notifier = new Notifier(context);
				Intent newIntent = new Intent(context,BBSItemInfoDetailActivity.class);
				// The URI extra is passed on as the post id; if the sender left it out, this extra
				// is null.
				newIntent.putExtra("tid", notificationUri);
				newIntent.putExtra("data_type", 3);   //跳到一个通知里跳转到互动贴子的type
				// Records this class name as the source of the launch.
				newIntent.putExtra("from", NotificationReceiver.class.getName());
				notifier.notify("", "", notificationTitle,notificationMessage, "", newIntent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
