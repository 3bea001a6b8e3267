/*
 * Builds and posts one status-bar notification per call, creating its channel first on API 26 and
 * later. Tapping the notification starts intent in a new task and then dismisses the notification.
 */
package com.telsaren.newlottery.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Posts a status-bar notification that opens intent when tapped. */
public class Notifier {

	private static final String CHANNEL_ID = "notice";
	private final Context context;

	public Notifier(Context context) {
		this.context = context;
	}

	public void notify(String notificationId, String apiKey, String title, String message, String uri, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Registering an existing channel id again only updates it, so the channel takes the
			// latest title as its name.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Required because a non-activity context starts the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Current time in ms, cut to int, serves as both the request code and the notification id,
		// so each call adds a separate notification instead of replacing the previous one.
		int id = (int) System.currentTimeMillis();
		PendingIntent pi = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(message)
				.setContentIntent(pi).setAutoCancel(true);
		nm.notify(id, builder.build());
	}
}
