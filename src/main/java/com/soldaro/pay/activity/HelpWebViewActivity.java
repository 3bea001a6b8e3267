/*
 * Shows a web page whose title and URL arrive as intent extras, in a WebView that runs JavaScript,
 * allows zoom and keeps every followed link inside itself. Before the page loads, the app's stored
 * cookie is written for that URL. A progress dialog is shown when each page load starts and closed
 * when it finishes, and loads that hit a certificate error are cancelled.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

public class HelpWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		super.setTitleLeftButtonVisibility(true);
		findViewById(com.telsaren.lottery.R.id.left_divider).setVisibility(View.VISIBLE);	

		final Intent intent = getIntent();
		// 标题
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		
		super.getCenterTextView().setText(title);
		final WebView winfo = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		// Passing false clears only the in-memory cache and keeps cached files on disk.
		winfo.clearCache(false);
		WebSettings settings = winfo.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		winfo.setHorizontalScrollBarEnabled(false);
		winfo.setVerticalScrollBarEnabled(true);

		winfo.setWebChromeClient(new WebChromeClient());
		winfo.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书无效时不继续加载
				handler.cancel();

			}
			// Closes the dialog opened in onPageStarted, so each started load gets one matching
			// dismissal.
			@Override
			public void onPageFinished(WebView view, String url) {
				// 取消对话框
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 显示对话框
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
			// Loading the URL into this same view and returning true keeps navigation here instead
			// of passing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// The mixed-content setting exists only from API 21, so older devices skip it; it blocks
		// plain http resources inside https pages.
		if (Build.VERSION.SDK_INT >= 21) {
			winfo.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// Cookies are written before loadUrl so the very first request already carries the session
		// cookie.
		synCookies(this, url);
		Log.i("====我是方案详情的url====",url);
		winfo.loadUrl(url);
		PalLog.d(TAG, url);

	}
	
	/**
	 * Clears session cookies, then stores the cookie from getApp() for this URL, and sync() pushes
	 * the cookie store to persistent storage on platforms that still use CookieSyncManager.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();// 移除
		cookieManager.setCookie(url, getApp().getCookie());
		CookieSyncManager.getInstance().sync();
	}
}
