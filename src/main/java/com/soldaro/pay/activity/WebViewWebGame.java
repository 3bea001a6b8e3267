/*
 * Shows a web page in an embedded WebView, taking the URL from the launching intent's "url" extra,
 * after copying the app's stored cookie into the WebView cookie store for that URL. onCreate
 * configures the view and installs a client that keeps every navigation inside this WebView and
 * shows a progress dialog from page start to page finish. It then calls synCookies. On API 21 and
 * later the first load happens inside synCookies' callback, after session cookies are removed; on
 * older versions onCreate loads the page right after the synchronous sync. Either way the cookie
 * is set before the page is requested.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

import java.net.URLDecoder;

/**
 * 内嵌网页浏览器
 */
public class WebViewWebGame extends BaseActivity {

	/**
	 * Read by the asynchronous cookie callback as well as onCreate, so it must be assigned before
	 * synCookies runs.
	 */
	private WebView wv;
	private WebSettings ws;
	private boolean mLoginSuccess;
	private URLDecoder decoder = new URLDecoder();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleViewVisibility(false);
		setContentView(R.layout.web_view);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		wv  = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		
        // clear the in-memory cache
        wv.clearCache(false);
        
        ws = wv.getSettings();
        ws.setSupportZoom(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true); // 启用内置缩放
        wv.setHorizontalScrollBarEnabled(false); //水平方向滚动条
        wv.setVerticalScrollBarEnabled(true);		//垂直方向滚动条
        wv.setWebChromeClient(new WebChromeClient());
        
        
		// Loading the URL here and returning true keeps link navigation inside this WebView rather
		// than handing it to another app.
		wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	dismissProgressDialog();
            	try {
            		// Decoding only makes the log line readable; a malformed percent escape throws
            		// IllegalArgumentException, and the raw URL is logged instead.
            		PalLog.i("LHF", "WebViewWebGame:" + decoder.decode(url));
            	} catch (IllegalArgumentException e) {
            		PalLog.i("LHF", "WebViewWebGame:" + url);
            	}
                super.onPageFinished(view, url);
            }
            
            @Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		showProgressDialog();
        		super.onPageStarted(view, url, favicon);
        	}
        });

        synCookies(WebViewWebGame.this, url);
    	
        // Below API 21 the cookie was synced synchronously just above, so the page can load now;
        // on newer versions the callback in synCookies performs the load.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            wv.loadUrl(url);
        }
        
       
        

         ws.setDomStorageEnabled(true);// 开启 DOM storage API 功能
         ws.setDatabaseEnabled(true);//开启 database storage API 功能
         String cacheDirPath=wv.getContext().getDir("databases", 
                 Context.MODE_PRIVATE).getPath();//获取数据库缓存路径
         
         PalLog.i("LHF", "WebViewWebGame.databasePath:" + cacheDirPath);

         // 设置数据库缓存路径
         ws.setDatabasePath(cacheDirPath);
         
		PalLog.i("LHF", "WebViewWebGame.AppCache:" + getApplicationContext().getCacheDir().getAbsolutePath());
         
        ws.setAllowFileAccess(true);
		initData();
	}

	private void initData(){
		
		// Exposes a WebAppInterface to page scripts under the name "TelsaRenAndroid"; the shown
		// class holds only the context passed to its constructor.
		wv.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
		 
	}
	
	public class WebAppInterface {
		 Context mContext;
	
		 /** Instantiate the interface and set the context */
		 public WebAppInterface(Context c) {
		     mContext = c;
		 }
   }
	
	/**
	 * Removes session cookies, then stores getApp().getCookie() for the given URL. On API 21 and
	 * later removal is asynchronous, so setting the cookie, flushing and loading the page all wait
	 * for the callback; otherwise the removal could wipe the fresh cookie. The early return skips
	 * the legacy path, which uses the synchronous removeSessionCookie and CookieSyncManager.sync.
	 */
	public void synCookies(Context context, final String url) { 
		 
      	// createInstance must run before CookieSyncManager.getInstance() is called on the legacy
      	// path below.
      	CookieSyncManager.createInstance(context);
      	final CookieManager cookieManager = CookieManager.getInstance();
      	cookieManager.setAcceptCookie(true);
      	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      		final String cookie = getApp().getCookie();
      		cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
      			@Override
      			public void onReceiveValue(Boolean value) {
      				cookieManager.setCookie(url, cookie);
      				cookieManager.flush();
      				wv.loadUrl(url);
      			}
      		});
      		return;
      	}
      	cookieManager.removeSessionCookie();
      	cookieManager.setCookie(url, getApp().getCookie());
      	CookieSyncManager.getInstance().sync();
   }

	/**
	 * Always returns null.
	 */
	public String parseJSON(String jsonStr) {
		return null;
	}

}
