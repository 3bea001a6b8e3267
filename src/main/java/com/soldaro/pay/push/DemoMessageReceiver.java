/*
 * Handles callbacks from the Xiaomi MiPush SDK. Pass-through and arrived-notification callbacks
 * record the message's topic or alias in instance fields and format a log string from a string
 * resource. A notification click parses the message content as JSON into PushMessage and uses its
 * mode to open either a web page or a detail screen. Command results update the matching field
 * only when the result code is 0. A successful registration in onCommandResult also publishes the
 * registration id through GlobalContainer under "android_device_regid".
 */
package com.soldaro.pay.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BBSItemInfoDetailActivity;
import com.soldaro.pay.activity.PushWebViewActivity1;
import com.soldaro.pay.app.GlobalContainer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DemoMessageReceiver extends PushMessageReceiver {
	private String mRegId;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mMessage;
	private String mTopic;
	private String mAlias;
	private String mStartTime;
	private String mEndTime;
	private String mAccount;

	/**
	 * Formats the current time in the default locale and time zone. "hh" is the 12-hour clock and
	 * the pattern has no AM/PM marker, so 3:05:09 PM on 14 March gives "03-14 03:05:09".
	 */
	public static String getSimpleDate() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
		return format.format(new Date());
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		String log = context.getString(R.string.mipush_recv_passthrough_message, message.getContent());

		// The topic takes precedence over the alias. If both are empty, neither field changes.
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Message msg = Message.obtain();
		msg.obj = log;

	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// The content must be JSON that maps onto PushMessage. If para or mode is empty, the click
		// opens nothing.
		if (!TextUtils.isEmpty(message.getContent())) {
			String info = message.getContent();
			Gson gson = new Gson();
			PushMessage pushMessage = gson.fromJson(info, PushMessage.class);
			if (!TextUtils.isEmpty(pushMessage.getPara()) && !TextUtils.isEmpty(pushMessage.getMode())) {
				// Mode "1" treats para as a URL and shows it in the web view under the
				// notification title. Mode "2" passes para as "tid" with data_type 1 to the detail
				// screen. Any other mode opens nothing.
				if (pushMessage.getMode().equals("1")) { // 1打开连接
					new Intent();
					Intent intent = new Intent(context, PushWebViewActivity1.class);
					intent.putExtra("title", message.getTitle());
					intent.putExtra("url", pushMessage.getPara());
					// A receiver's context is not an Activity, and Android requires
					// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context. CLEAR_TOP
					// reuses an existing instance and clears the activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (pushMessage.getMode().equals("2")) { // 2打开资讯详情
					Intent intent = new Intent(context, BBSItemInfoDetailActivity.class);
					intent.putExtra("tid", pushMessage.getPara());
					intent.putExtra("data_type", 1);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		String log = context.getString(R.string.mipush_arrive_notification_message, message.getContent());
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
		Message msg = Message.obtain();
		msg.obj = log;
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing arguments become null. For example, "accept-time" with ["08:00", "22:00"] gives
		// the start and end of the accept window.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		String log;
		if ("register".equals(command)) {
			// A result code of 0 means success, and only then is a field updated. Each failure
			// branch formats getReason() instead of the argument.
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				// Makes the registration id available to other code through the shared
				// GlobalContainer.
				GlobalContainer.getInstance().putParam("android_device_regid", mRegId);
				log = context.getString(R.string.mipush_register_success);
			} else {
				log = context.getString(R.string.mipush_register_fail);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.mipush_set_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.mipush_set_alias_fail, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				log = context.getString(R.string.mipush_unset_alias_success, cmdArg1);
			} else {
				log = context.getString(R.string.mipush_unset_alias_fail, message.getReason());
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.mipush_set_account_success, cmdArg1);
			} else {
				log = context.getString(R.string.mipush_set_account_fail, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				log = context.getString(R.string.mipush_unset_account_success, cmdArg1);
			} else {
				log = context.getString(R.string.mipush_unset_account_fail, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				log = context.getString(R.string.mipush_subscribe_topic_success, cmdArg1);
			} else {
				log = context.getString(R.string.mipush_subscribe_topic_fail, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				// The success text names the topic last stored in mTopic, not the command
				// argument.
				log = context.getString(R.string.mipush_unsubscribe_topic_success, mTopic);
			} else {
				log = context.getString(R.string.mipush_unsubscribe_topic_fail, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				log = context.getString(R.string.mipush_set_accept_time_success, cmdArg1, cmdArg2);
			} else {
				log = context.getString(R.string.mipush_set_accept_time_fail, message.getReason());
			}
		} else {
			// Any unrecognised command just takes the SDK's reason text as its log.
			log = message.getReason();
		}
	}

	/**
	 * Handles only the "register" command. On success it sets mRegId but does not put it into
	 * GlobalContainer. Failure uses the register_fail resource rather than mipush_register_fail.
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String log;
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				log = context.getString(R.string.mipush_register_success);
			} else {
				log = context.getString(R.string.register_fail);
			}
		} else {
			log = message.getReason();
		}
		Message msg = Message.obtain();
		msg.obj = log;
	}

	/**
	 * Keeps the Context it is given. handleMessage ignores every message.
	 */
	public static class DemoHandler extends Handler {
		private Context context;

		public DemoHandler(Context context) {
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
		}
	}
}
