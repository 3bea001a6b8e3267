/*
 * Posts a single auto-cancelling notification that opens the push web view with the given title
 * and URL.
 */
package com.telsaren.lottery.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.PushWebViewActivity1;

/**
 * 推送通知
 *   
 */
public class PushNotification {

	/**
	 * Hold only the most recent manager and pending intent; each call overwrites them.
	 */
	private static NotificationManager manager;
	private static PendingIntent pendingIntent;

	public static void push(
			Context context, 
			String url, 
			String title, 
			String des) {
		
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mIntent = new Intent(context, PushWebViewActivity1.class);
		mIntent.putExtra("title", title);
		mIntent.putExtra("url", url);
		// FLAG_UPDATE_CURRENT puts this notice's extras into the matching PendingIntent, so a tap
		// opens this notice's item (with no flags the first notice's extras were kept).
		pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(context).setContentTitle(title).setContentText(des).build();
		notification.defaults = Notification.DEFAULT_ALL;
		notification.when = System.currentTimeMillis();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = title;
		notification.contentIntent = pendingIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// The fixed id 0 makes each new notice replace the previous one rather than add another;
		// with request code 0 every notice shares one PendingIntent.
		manager.notify(0, notification);
	}
}
