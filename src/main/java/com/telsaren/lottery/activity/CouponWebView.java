/*
 * Hosts a web page in a WebView. The URL comes from an intent extra, gets the session cookie,
 * platform and version appended, and is POSTed. Navigation stays inside the view, and a progress
 * dialog covers each page load. Page scripts can close the screen through WebAppInterface,
 * optionally with result code 1001. Two SMS helpers either open the messaging app or send directly
 * with sent and delivered toasts. initData relies on findView having set webView first.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.util.List;

public class CouponWebView extends SubBaseActivity {
	 
	   private String shareType; 
	   private WebView webView;
	   /**
	    * Intent extra key for the page URL, which initData extends with query parameters.
	    */
	   public final static String KEY_URL = "COUPON_WEB_VIEW";
	   private String tempTag = ""; 
	   Context context = this;

	    @Override
	    protected void loadViewLayout() { 
	        setTitleViewVisibility(false);
	        setContentView(R.layout.web_view);
	    }

	    @Override
	    protected void findView() {
	    	webView = (WebView)findViewById(R.id.wv_help);
	    }

	    @Override
	    protected void setListener() {
	    }
	    
	    private static final int PAGE_LOAD_FINISH  = 1;
		private static final int PAGE_LOAD_START = 0;

	    @Override
	    protected void initData() {
	    	String baseUrl = getIntent().getStringExtra(KEY_URL);
	    	// For example, "page?id=3" becomes "page?id=3&cookie=<session
	    	// cookie>&pt=android&v=<VERS>". The base URL needs an existing query because '&' is
	    	// appended.
	    	String url = baseUrl+"&cookie="+LotteryApplication.getInstace().getCookieSecondTime()+"&pt=android&v="+CaipiaoProtocal.VERS;
	    	PalLog.e("url",""+baseUrl);
	    	PalLog.e("LHF","CouponWebView(注意cookie):"+baseUrl);
	    	// POSTed with an empty body, so the parameters travel only in the URL.
	    	webView.postUrl(url, "".getBytes());
	    	
	    	WebSettings webSettings = this.webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(false);
			this.webView.setHorizontalScrollBarEnabled(false);
			this.webView.setVerticalScrollBarEnabled(true);
 			
 			this.webView.setWebChromeClient(new WebChromeClient());
 			this.webView.setWebViewClient(new WebViewClient() {
 				
 				// The dialog shows at each page start and hides at each finish, so redirects show
 				// and hide it again.
 				@Override
 				public void onPageFinished(WebView view, String url) {
 					super.onPageFinished(view, url);
 					dismissProgressDialog();
 				}

 				@Override
 				public void onPageStarted(WebView view, String url,
 						Bitmap favicon) {
 					showProgressDialog();
 					super.onPageStarted(view, url, favicon);
 				}

 				@Override
 				public boolean shouldOverrideUrlLoading(WebView view, String url) {
 					// Followed links load as GET requests in the same view.
 					view.loadUrl(url);
 					return true;//防止跳转到系统浏览器
 				}
 			});
 			
 			// Page scripts reach WebAppInterface under this name, which works because JavaScript
 			// is enabled above.
 			this.webView.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
 			 
	        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
	    }

	    @Override
	    protected void onClickEvent(View v) {
	      
	    }

	    
	    /**
	     * 发送短信
	     * @param sms
	     * @param body
	     */
	    public void doSendSMSTo(String sms, String body){

	    	// Numbers failing isGlobalPhoneNumber are dropped without feedback.
	    	if(PhoneNumberUtils.isGlobalPhoneNumber(sms)
	    			){
	    		// Opens the messaging app with the recipient and prefilled body, and the user
	    		// sends it there.
	    		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+sms));
	    		intent.putExtra("sms_body", body);
	    		startActivity(intent);
	    	}
	    } 
	    
	  
	    /**
	     * 发短信
	     * @param strPhone 电话号码
	     * @param strMsg 短信内容
	     */
	    public void sendSMS(final String strPhone, final String strMsg)
	    { 

	        String SENT_SMS_ACTION = "SENT_SMS_ACTION";
			Intent sentIntent = new Intent(SENT_SMS_ACTION);
	        // Request code 0 and flags 0; the receiver below listens for this action.
	        PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
	                sentIntent, 0); 
	        // register the Broadcast Receivers
	        context.registerReceiver(new BroadcastReceiver()
	                {
	                    @Override
	                    public void onReceive(Context _context, Intent _intent)
	                    {
	                        // Only RESULT_OK shows a toast; other result codes show nothing.
	                        switch (getResultCode())
	                        {
	                        case Activity.RESULT_OK:
	                             Toast.makeText(context, "短信发送成功", 
	                                      Toast.LENGTH_SHORT).show();
	                             break; 
	                        }
	                    }
	                }, new IntentFilter(SENT_SMS_ACTION)); 


	        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
	        // create the deilverIntent parameter
	        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
	        PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0,
	                deliverIntent, 0);
	         // This receiver toasts for every broadcast on the delivery action, whatever its
	         // result.
	         context.registerReceiver(new BroadcastReceiver()
	                {
	                    @Override
	                    public void onReceive(Context _context, Intent _intent)
	                    {
	                         Toast.makeText(context, "收信人已经成功接收", 
	                              Toast.LENGTH_SHORT).show();
	                    }
	                }, new IntentFilter(DELIVERED_SMS_ACTION));


	         SmsManager smsManager = SmsManager.getDefault();
	         // divideMessage splits text too long for one SMS. Each part carries the same two
	         // PendingIntents, so the toasts can appear once per part.
	         List<String> divideContents = smsManager.divideMessage(strMsg); 
	         for (String text : divideContents) { 
	             smsManager.sendTextMessage(strPhone, null, text, sentPI, deliverPI);
	         } 
	    }
	    
	    /**
	     * Its methods act on the enclosing activity rather than on mContext.
	     */
	    public class WebAppInterface {
		    Context mContext;

		    /** Instantiate the interface and set the context */
		    public WebAppInterface(Context c) {
		        mContext = c;
		    }

		    @JavascriptInterface
		    public void cpbaoback() {
		    	// The result code is set before finishing so the caller receives 1001; back()
		    	// finishes without setting one.
		    	CouponWebView.this.setResult(1001);
		    	CouponWebView.this.finish();
		    }
		    @JavascriptInterface
		    public void back() {
		    	CouponWebView.this.finish();
		    }
		}
	    
	    
	    @Override
	    protected void onDestroy() {
	    	// Dismissed here so the dialog does not outlive the activity while a page is still
	    	// loading.
	    	dismissProgressDialog();
	    	super.onDestroy();
	    }
  
	    /**
	     * Builds a launch intent whose URL carries the same cookie, platform and version
	     * parameters that initData appends.
	     */
	    public static Intent getIntentToWorldClubWebView(Context context,String url){  
	    	String resultUrl = url + "&cookie="+LotteryApplication.getInstace().getCookieSecondTime()+"&pt=android&v="+CaipiaoProtocal.VERS;
	    	
	    	Intent intent = new Intent(context, CouponWebView.class);
	    	intent.putExtra(KEY_URL, resultUrl);
	    	return intent;
	    }
}
