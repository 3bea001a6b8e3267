/*
 * Opens an SMS compose screen addressed to one number with the body text filled in.
 */
package com.telsaren.newlottery.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the SMS app with a prepared message. */
public class SmsUtil {

	public static void sendSmsWithBody(Context context, String number, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", body);
		// Needed because the context may not be an Activity, for example the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
