/*
 * Fetches a backup host address from the server and stores it. Each start schedules the next start
 * 30 minutes later through AlarmReceiver, and getUrl builds the encrypted request parameters and
 * their signature. A one-second Timer then posts to mHandler, which sends the request until a
 * reply succeeds. A successful reply cancels the timer and clears isAgain. checkJson then decrypts
 * the data and checks its signature, and when the server asks for it, saves the dns value as the
 * host URL.
 */
package com.telsaren.lottery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.util.AndroidDes3Util;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.system.SysTools;
import com.telsaren.system.SystemControl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取备用地址的服务
 *
 */
public class UrlService extends Service {
	
	public static boolean isDns = false;//备用地址是否已存入共享区
	Timer timer = null;
	
	private String[] urls = new String[]{SysTools.HOST_URL_LOTTERY_OFFICIAL_0,SysTools.HOST_URL_LOTTERY_OFFICIAL_0};
	
	/**
	 * Static count of failed replies; it picks which entry of urls the next request uses and
	 * outlives a single service instance.
	 */
	private static int count = 0;
	
	/**参数的密文字串**/
	private String encodedParams;
	
	/***二次参数的签名*/
	private String signature;
	
	/**
	 * True while no request has succeeded; the handler stops sending once it is false.
	 */
	private boolean isAgain = true;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		  //30分钟，发送一次广播  
        try {
        	AlarmManager manger = ((AlarmManager) getSystemService(Context.ALARM_SERVICE));  
        	// 30 minutes from now in elapsed time since boot, which also counts time asleep; the
        	// WAKEUP type wakes the device for it.
        	long triggerAtTime = SystemClock.elapsedRealtime() + 30*60*1000;  
        	Intent i = new Intent(this, AlarmReceiver.class);  
        	// Request code 0 and no flags, so each start gets the same PendingIntent and set
        	// replaces any earlier pending alarm for it.
        	PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);  
        	manger.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,triggerAtTime, pi);
        	
        	// Reset before polling so that a restart after an earlier success fetches again.
        	isAgain = true;
        	getUrl();
    		// Cancelling the old timer keeps one polling task per service, even when starts
    		// overlap.
    		if(timer != null) {
    			timer.cancel();
    		}
    		timer = new Timer();
    		// First tick after 1 s, then one every second; each tick only posts message 0, so the
    		// request is built on the thread that created mHandler.
    		timer.schedule(new MyTask(), 1000,1000);
        }catch(Exception e) {  
            e.printStackTrace();  
        }
        return super.onStartCommand(intent, flags, startId);
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0) {
				// Ticks keep coming until the timer is cancelled, so a new request goes out each
				// second while isAgain holds, even if the previous one has not answered yet.
				if(isAgain) {
					getRequestStr(encodedParams, signature);
				}
			}
		};
	};
	
	class MyTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);
		}
		
	}
	
	private void getRequestStr(String encodedParams,String signature) {
		/***从服务器获取请求的字符串*/
		TransactionHandler transactionHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int cmdId, int uniqueId, int ret,
					Object params) {
				// ret 0 means success: polling stops and the reply is checked.
				if(ret == 0){
					/**获取字串*/
					if(timer != null) {
						timer.cancel();
					}
					
					isAgain = false;
					
					String json = params.toString();
					checkJson(json);
				} else {
					// Any failure, whether reported here or through handleError, bumps count so
					// that the next tick uses the other urls entry.
					count++;
				}
			}

			@Override
			public void handleError(int type, int extra, int rsp, Object data) {
				count++;
			}
		};
		// Keeps the index at 0 or 1: after three failures count is 3, becomes 1, and urls[1] is
		// used.
		count = count%2;
		String url =  urls[count];
		
		LotteryApplication.getInstace().getCaipiaoService().doGetUrl(transactionHandler, encodedParams,signature,url);
	}
	
	public void getUrl() throws PackageManager.NameNotFoundException {
		
		// A NameNotFoundException from this lookup goes out to the catch in onStartCommand.
		String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		String cookie = LotteryApplication.getInstace().getCookieSecondTime();
		String t = ComTools.getCurrentDate2();
		// Plain parameter string of platform, app version, session cookie and timestamp; it is
		// encrypted for the request and also hashed for the signature.
		String keyStr = "p=android&v="+version+"&cookie="+cookie+"&t="+t;
		
		try{
			encodedParams = AndroidDes3Util.encode(keyStr);
		}catch(Exception e){
			e.printStackTrace();
		}
		// The last character of t is parsed as a number for encode20; if it is not a digit,
		// parsing throws and signature keeps its previous value.
		String lastChar = t.substring(t.length() - 1, t.length());
		String signature1 = AndroidDes3Util.toMD5(keyStr);
		try{
			signature = AndroidDes3Util.encode20(signature1, Integer.parseInt(lastChar));
			System.out.println(signature);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * The reply holds data, the encrypted JSON, and value, its signature. The signature is
	 * computed as in getUrl, but from the decrypted text and the t inside it.
	 */
	private void checkJson(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String encodeJson = obj.getString("data");
			String sign = obj.getString("value");
			String t3 = AndroidDes3Util.decode(encodeJson);
			JSONObject obj2 = new JSONObject(t3);
			String t2 = obj2.getString("t");
			String lastChar2 = t2.substring(t2.length() - 1, t2.length());
			String signature2 = AndroidDes3Util.encode20(AndroidDes3Util.toMD5(t3), Integer.parseInt(lastChar2));
			// A reply whose signature does not match changes nothing, and polling has already
			// stopped, so no retry happens before the next start.
			if(signature2.equals(sign)) {
				String newObj = obj2.getString("need");
				// Only need equal to "1" lets the reply change anything; a dns value, if present,
				// is then stored through SystemControl.
				if("1".equals(newObj)) {
					boolean hasDns = obj2.has("dns");
					if(hasDns) {
						String dns = obj2.getString("dns");
						/**将备用地址放入SharedPreference*/
						SystemControl.getInstance().setHostUrl(dns);
					}
					boolean hasBbs = obj2.has("bbs_android");
					if(hasBbs) {
						obj2.getString("bbs_android");
					}
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
