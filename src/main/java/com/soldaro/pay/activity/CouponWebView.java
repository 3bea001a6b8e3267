/*
 * Shows a coupon page in a WebView, fetched by POST from the URL in the KEY_URL extra, with the
 * login cookie, platform and protocol version appended as query parameters. A progress dialog is
 * shown at each page start and closed when the page finishes. Page scripts can close the screen
 * through the "TelsaRenAndroid" bridge, optionally setting result 1001 first. It also has helpers
 * to send an SMS through the messaging app or directly through SmsManager.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public class CouponWebView extends SubBaseActivity  {

	private static final int PAGE_LOAD_START = 0,PAGE_LOAD_FINISH = 1;
	private WebView webView;
	private String tempTag = "";
	public static final String KEY_URL = "COUPON_WEB_VIEW";
	Context context = this;
	private String shareType;//分享类型

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.web_view);
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
	}

	@Override
	protected void setListener() {}

	@Override
	protected void initData() {
		String baseUrl = getIntent().getStringExtra(KEY_URL);
		// The extra must already hold a query string, since parameters are joined with "&". For
		// example, "list?a=1" becomes "list?a=1&cookie=…&pt=android&v=…".
		String newUrl = baseUrl+"&cookie="+LotteryApplication.getInstace().getCookieSecondTime()+"&pt=android&v="+ CaipiaoProtocal.VERS;
		// the cookie is kept out of the log
		PalLog.e("url", "" + baseUrl);
		PalLog.e("LHF","CouponWebView(注意cookie):"+baseUrl);
		// An empty body makes this a POST with no form data; the parameters travel only in the
		// URL.
		webView.postUrl(newUrl, "".getBytes());
		WebSettings webseting = webView.getSettings();
		webseting.setJavaScriptEnabled(true);
		webseting.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is opened in this same WebView, and returning true tells WebView the
				// navigation is already handled.
				view.loadUrl(url);
				return true;
			}

		});

		// Scripts reach the bridge as window.TelsaRenAndroid; only methods marked
		// @JavascriptInterface are callable from the page.
		webView.addJavascriptInterface( new WebAppInterface(this), "TelsaRenAndroid");
		mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();
	}

	public class WebAppInterface {
		Context mContext;
		/** Instantiate the interface and set the context */
		public WebAppInterface(Context c) {
			mContext = c;
		}
		@JavascriptInterface
		public void cpbaoback() {
			// Result code 1001 lets the calling screen tell this exit apart from a plain back.
			setResult(1001);
			finish();
		}
		@JavascriptInterface
		public void back() {
			finish();
		}
	}


	@Override
	protected void onClickEvent(View v) {
	}


	public void doSendSMSTo(String phoneNumber,String message ){
		// Opens the messaging app with the text filled in only when PhoneNumberUtils accepts the
		// number; otherwise nothing happens.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ phoneNumber));  
			intent.putExtra("sms_body", message);  
			startActivity(intent);  
		}
	}

	public void sendSMS(String phoneNumber,String message) {
		String SENT = "SENT_SMS_ACTION";
		String DELIVERED = "DELIVERED_SMS_ACTION";

		// Both PendingIntents use request code 0 and no flags, and each fires a broadcast that one
		// of the receivers below listens for.
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,new Intent(SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,new Intent(DELIVERED), 0);

		//---when the SMS has been sent---
		context.registerReceiver(new BroadcastReceiver(){
			@Override
			public void onReceive(Context receiverContext, Intent intent) {
				// Only a RESULT_OK send report shows a toast; other result codes show nothing.
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					Toast.makeText(context, "短信发送成功",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}, new IntentFilter(SENT));

		//---when the SMS has been delivered---
		context.registerReceiver(new BroadcastReceiver(){
			@Override
			public void onReceive(Context receiverContext, Intent intent) {

				Toast.makeText(context, "收信人已经成功接收",
						Toast.LENGTH_SHORT).show();
			}
		}, new IntentFilter(DELIVERED));        

		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits long text into parts that each fit one SMS. Every part carries the
		// same PendingIntents, so a three-part message can show each toast up to three times.
		ArrayList<String> textsList = smsManager.divideMessage(message); //分割短信
		for(String text : textsList) {
			smsManager.sendTextMessage(phoneNumber, null, text, sentPI, deliveredPI);
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog before the window goes away, in case the screen ends while a page is
		// still loading.
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * Builds the launch intent for this screen, with the cookie, platform and version already
	 * added to the URL stored under KEY_URL.
	 */
	public static Intent getIntentToWorldClubWebView(Context context,String url){
		String newUrl = url + "&cookie="+LotteryApplication.getInstace().getCookieSecondTime()+"&pt=android&v="+ CaipiaoProtocal.VERS;
		Intent intent = new Intent(context, CouponWebView.class);
		intent.putExtra(KEY_URL, newUrl);
		return intent;
	}
}
