/*
 * Posts a notification whose tap opens PushWebViewActivity1 with the given URL and title. The
 * title also serves as the ticker text.
 */
package com.soldaro.pay.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.soldaro.pay.R;
import com.soldaro.pay.activity.PushWebViewActivity1;

public class PushNotification {
	private static NotificationManager manager;
	private static PendingIntent pendingIntent;

	public static void push(final Context context, String url, String tickerText, String contentText) {
		// The fixed id 0 makes each new notification replace the previous one.
		int id = 0;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, PushWebViewActivity1.class);
		intent.putExtra("title", tickerText);
		intent.putExtra("url", url);
		// With request code 0 and FLAG_UPDATE_CURRENT there is one PendingIntent. Its extras are
		// overwritten with the latest URL and title.
		pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notify = new Notification.Builder(context).setContentTitle(tickerText).setContentText(contentText).build();
		notify.defaults = Notification.DEFAULT_ALL;
		notify.when = System.currentTimeMillis();
		notify.icon = R.drawable.ic_launcher;
		notify.tickerText = tickerText;
		notify.contentIntent = pendingIntent;
		// Auto-cancel removes the notification once it is tapped.
		notify.flags |= Notification.FLAG_AUTO_CANCEL;
		manager.notify(id, notify);
	}
}
