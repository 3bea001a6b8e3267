/*
 * Hosts a web login page. It copies the app's stored cookie onto the "url" extra, loads that URL
 * in a WebView, and exposes a JavaScript bridge that the page calls when login ends. The
 * two-argument cpbaoback first checks that the current page shares the start URL's host, then
 * URL-decodes info and reads it as JSON. On errCode 0, parseJSON records the user and sets
 * mLoginSuccess. Only when that flag is true does the activity store the login cookie, mark the
 * application as logged in, set result 1 and finish; otherwise the saved login preferences are
 * removed.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.json.BaseJsonParser;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ThridLoginWebViewActivity extends BaseActivity {
	private WebView wv;
	private WebSettings ws;
	private URLDecoder decoder = new URLDecoder();
	/**
	 * Written by parseJSON and read straight after it in cpbaoback. It is true only when "success"
	 * is true and "info" parses into a non-null UserInfo.
	 */
	private boolean mLoginSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(false);
		this.setContentView(R.layout.web_view);
		
		Intent it = getIntent();
		String url = it.getStringExtra("url");		
		PalLog.i("LHF", "TL.url:" + url);
		
		wv = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		wv.clearCache(false);
		ws = wv.getSettings();
		ws.setSupportZoom(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		wv.setHorizontalScrollBarEnabled(false);// 取消水平滚动条
		wv.setVerticalScrollBarEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		
		// Every link opens inside this WebView, and each page load is bracketed by showing and
		// dismissing the progress dialog.
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		// The app cookie is set for the URL before loadUrl, so the first request already carries
		// it.
		synCookies(this, url);

		wv.loadUrl(url);
		initData();
	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		/** Close the page when called from the web page */
		@JavascriptInterface
		public void update(String cookie, String info) {
			PalLog.i("LHFCallBack", "cpbaoback,info:" + info);
			finish();			
		}

		@JavascriptInterface
		public void cpbaoback(final String cookie, final String info) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Drops the callback when the displayed page's host differs from the start
					// URL's host, or when either URL is null.
					if (!isStartHost(wv.getUrl())) {
						return;
					}
					String decodedInfo = URLDecoder.decode(info);
					PalLog.i("LHFCallBack",	"cpbaoback,info:" + decodedInfo);
					
					try {
						JSONObject smsObject = new JSONObject(decodedInfo);
						int statusCode = smsObject.getInt("errCode");
						
						if (statusCode == 0) {
							// parseJSON must run before the mLoginSuccess check because it sets
							// that flag. Its return value, the errMsg text, becomes the toast.
							ToastManager.showShortToast(ThridLoginWebViewActivity.this, parseJSON(decodedInfo));
				
							if (mLoginSuccess) {
								// Stored in cookie-header form; for example, a cookie value "abc"
								// becomes "ZCLOGIN=abc; path=/".
								String tmpCookie="ZCLOGIN=" + cookie +"; path=/";
								LotteryApplication.getInstace().setCookie(tmpCookie);
								
								((LotteryApplication) getApplication()).setHasLogin(true);
								PreferencesSaver.setStringAttr(mContext, "last_login_mblno", getApp().getUserInfo().getUserName());
								setResult(1);
								finish();
							} else {
								PreferencesSaver.removeStringAttr( mContext,"zclogin_cookie");
								PreferencesSaver.removeStringAttr( mContext,"last_login_mblno");
								PreferencesSaver.removeStringAttr( mContext,"last_login_pswd");
							}
						
						} else {							
							showToast(smsObject.getString("errMsg") + "");
							return;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						// Unparseable info, or info without an integer errCode, ends the activity
						// as cancelled.
						setResult(RESULT_CANCELED);
						finish();
					}
				}
			});
		}
		
		@JavascriptInterface
		public void cpbaoback() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setResult(RESULT_CANCELED);
					finish();
				}
			});
		}

		public void showSource(String html) {
		}
	}

	/**
	 * Returns errMsg, or an empty string if any step throws, in which case mLoginSuccess becomes
	 * false. On success the parsed UserInfo is stored on the application.
	 */
	public String parseJSON(String str) {//解析json，
		String result = "";
		try {
			JSONObject obj = new JSONObject(str);
			mLoginSuccess = obj.getBoolean("success");
			if(mLoginSuccess){
				//1.获取返回信息
				result = obj.getString("errMsg");

				//2.获取用户的uid,userName
				String userData = obj.getString("info");
				UserInfo tmpUserInfo = BaseJsonParser.parseUserInfo(userData);
				mLoginSuccess = tmpUserInfo != null;
				if(tmpUserInfo!=null)
					((LotteryApplication) getApplication()).setUserInfo(tmpUserInfo);
				
			}else
				result = obj.getString("errMsg");
		} catch (Exception e) {
			mLoginSuccess = false;
			e.printStackTrace();
		}
		return result;
	}
	
	private boolean isStartHost(String pageUrl) {
		String startUrl = getIntent().getStringExtra("url");
		if (startUrl == null || pageUrl == null) {
			return false;
		}
		String host = Uri.parse(startUrl).getHost();
		// The host comparison ignores case, and a start URL without a host never matches.
		return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
	}

	private void initData() {
		wv.addJavascriptInterface(new WebAppInterface(this),	"TelsaRenAndroid");
		ws.setDomStorageEnabled(true);

		ws.setDatabaseEnabled(true);
		final String databasePath = wv.getContext()	.getDir("databases", Context.MODE_PRIVATE).getPath();
		PalLog.i("LHF", "WorldClubWebView.databasePath:" + databasePath);
		ws.setDatabasePath(databasePath);
		PalLog.i("LHF",	"WorldClubWebView.AppCache:"
						+ getApplicationContext().getCacheDir().getAbsolutePath());
		ws.setAllowFileAccess(true);		
	}

	/**
     * 为CookieManager注入Cookie，添加后调用CookieSyncManager.getInstance().sync()同步
     * 
     * @param c
     * @param url
     */
    public void synCookies(Context c, String url) {
    	// createInstance must come before CookieSyncManager.getInstance. Session cookies are
    	// cleared before the app cookie is set for the URL and synced.
    	CookieSyncManager.createInstance(c);
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        
        String cpbCookie = getApp().getCookie();
        cookieManager.setCookie(url, cpbCookie);
        CookieSyncManager.getInstance().sync();
    }
}
