/*
 * Receives MiPush SDK callbacks and keeps the latest registration ID, alias, account, topic and
 * accept-time window in instance fields. Pass-through and arrival callbacks only record the
 * message's topic or alias and build a display string. A tap on a notification parses its JSON
 * content and opens either a web page or a forum thread. Command results update the matching
 * field, and a successful registration also publishes the ID through GlobalContainer. The nested
 * handler keeps a context and acts on no message.
 */
package com.telsaren.lottery.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BBSItemInfoDetailActivity;
import com.telsaren.lottery.activity.PushWebViewActivity1;
import com.telsaren.lottery.app.GlobalContainer;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DemoMessageReceiver extends PushMessageReceiver {
    
    /**
     * Last values reported by the push SDK; each callback overwrites only the field its command or
     * message concerns, so together they hold whatever arrived most recently rather than one
     * consistent state.
     */
    private String mMessage;
    private String mAlias;
    private String mAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;
    private String mReason;
    private String mCommand;
    private long mResultCode = -1;

    /**
     * Formats the current time as month-day plus 12-hour clock time with no AM/PM marker, so
     * 14:05:09 on 3 March gives "03-03 02:05:09"; a new formatter is built on every call.
     */
    public static String getSimpleDate() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        String text = context.getString(R.string.mipush_recv_passthrough_message, message.getContent());
        // A message carries a topic or an alias and the topic wins, so when both are set only
        // mTopic changes and mAlias keeps its old value.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        
        Message.obtain().obj = text;
      
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
           // The content must be JSON matching PushMessage; both mode and para must be non-empty,
           // otherwise the tap opens nothing.
           if (!TextUtils.isEmpty(message.getContent())) {
        	   String strContent  = message.getContent();
               Gson mGson = new Gson();
     	       PushMessage pushMessage = mGson.fromJson(strContent, PushMessage.class);
        	   
        	   // Mode "1" treats para as a URL shown in the web view under the notification's
        	   // title, mode "2" treats it as a forum thread id, and any other mode opens nothing.
        	   if(!TextUtils.isEmpty(pushMessage.getPara()) && !TextUtils.isEmpty(pushMessage.getMode())){
        		      if((pushMessage.getMode().equals("1"))){
        		    	  Intent mIntent=new Intent();
        		    	  
        		    	  mIntent = new Intent(context, PushWebViewActivity1.class);
        		    	  mIntent.putExtra("title", message.getTitle());
        		    	  mIntent.putExtra("url", pushMessage.getPara());
        		    	  // NEW_TASK is required because the receiver's context is not an
        		    	  // activity; CLEAR_TOP closes any activities above an existing copy of
        		    	  // the target in its task.
        		    	  mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		    	  
        		    	  
                          context.startActivity(mIntent);  
        		      }else if(pushMessage.getMode().equals("2")){
        		    	  
        		    	  Intent bbsIntent = new Intent(context, BBSItemInfoDetailActivity.class);
        		    	  bbsIntent.putExtra("tid", pushMessage.getPara());
        		    	  bbsIntent.putExtra("data_type", 1);
        		    	  bbsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		    	  context.startActivity(bbsIntent);
        		      }
        	   }
            }
      
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Same topic-over-alias rule as for pass-through messages; the arrival is otherwise only
        // formatted into text.
        String text = context.getString(R.string.mipush_arrive_notification_message, message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        
        Message.obtain().obj = text;
       
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Both arguments fall back to null when the list is missing or too short, so a register
        // result with no arguments stores a null ID.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch changes state only when the result code equals ErrorCode.SUCCESS; on failure
        // the previous value stays and only a message carrying the SDK's reason is formatted.
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // Only this path publishes the ID to GlobalContainer; onReceiveRegisterResult
                // records it in mRegId alone.
                mRegId = cmdArg1;
                //记录到全局变量中
                GlobalContainer.getInstance().putParam("android_device_regid", mRegId);
                context.getString(R.string.mipush_register_success);
            } else {
                context.getString(R.string.mipush_register_fail);
            }
        } else if (MiPushClient.COMMAND_SET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAlias = cmdArg1;
                context.getString(R.string.mipush_set_alias_success, mAlias);
            } else {
                context.getString(R.string.mipush_set_alias_fail, message.getReason());
            }
        } else if (MiPushClient.COMMAND_UNSET_ALIAS.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // Unsetting stores the first argument too, so after success mAlias holds the alias
                // that was just removed.
                mAlias = cmdArg1;
                context.getString(R.string.mipush_unset_alias_success, mAlias);
            } else {
                context.getString(R.string.mipush_unset_alias_fail, message.getReason());
            }
        } else if (MiPushClient.COMMAND_SET_ACCOUNT.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAccount = cmdArg1;
                context.getString(R.string.mipush_set_account_success, mAccount);
            } else {
                context.getString(R.string.mipush_set_account_fail, message.getReason());
            }
        } else if (MiPushClient.COMMAND_UNSET_ACCOUNT.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mAccount = cmdArg1;
                context.getString(R.string.mipush_unset_account_success, mAccount);
            } else {
                context.getString(R.string.mipush_unset_account_fail, message.getReason());
            }
        } else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mTopic = cmdArg1;
                context.getString(R.string.mipush_subscribe_topic_success, mTopic);
            } else {
                context.getString(R.string.mipush_subscribe_topic_fail, message.getReason());
            }
        } else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // mTopic is not changed on unsubscribe; the formatted text uses whatever value it
                // already holds.
                context.getString(R.string.mipush_unsubscribe_topic_success, mTopic);
            } else {
                context.getString(R.string.mipush_unsubscribe_topic_fail, message.getReason());
            }
        } else if (MiPushClient.COMMAND_SET_ACCEPT_TIME.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                // The first argument becomes mStartTime and the second mEndTime; a result with one
                // argument leaves mEndTime null.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                context.getString(R.string.mipush_set_accept_time_success, mStartTime, mEndTime);
            } else {
                context.getString(R.string.mipush_set_accept_time_fail, message.getReason());
            }
        } else {
            // Any other command is not treated as an error; only its reason is read.
            message.getReason();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only the register command changes state here; for any other command the text is the
        // SDK's reason.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String text;
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
                text = context.getString(R.string.mipush_register_success);
            } else {
                text = context.getString(R.string.register_fail);
            }
        } else {
            text = message.getReason();
        }

        Message.obtain().obj = text;
    }
    
    /**
     * Keeps the context it is given and ignores every message it receives.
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
