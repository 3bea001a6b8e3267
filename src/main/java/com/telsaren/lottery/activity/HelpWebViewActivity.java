/*
 * Shows the web page whose URL and title arrive in the launching intent, inside this activity's
 * WebView, after copying the app's stored cookie into the WebView's cookie store. On API 21 and
 * above the page is loaded only from the cookie callback in synCookies, once the old session
 * cookies are gone and the new one is set. On older versions the cookie is set synchronously and
 * onCreate loads the page itself. A progress dialog is shown while each page loads, and a
 * certificate error stops the load.
 */
package com.telsaren.lottery.activity;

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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

public class HelpWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		super.setTitleLeftButtonVisibility(true);
		findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		super.getCenterTextView().setText(title);
		final WebView webView = (WebView) findViewById(R.id.wv_help);
		// Passing false clears only the in-memory cache and keeps cached files on disk.
		webView.clearCache(false);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);// 支持JS
		webSetting.setSupportZoom(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setBuiltInZoomControls(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		
		webView.setWebChromeClient(new WebChromeClient());// 也可以 还有一些方法调试的时候可以用 不然webView出现问题不好调试
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling refuses the load, so a page with an invalid certificate is never
				// shown.
				handler.cancel(); // 证书无效时不加载
			}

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
				// Links open in this same view rather than an external browser, and each one shows
				// the progress dialog again through onPageStarted.
				view.loadUrl(url);
				return true;// 在当前 webView 中打开链接
			}
		});
		// With this mode an HTTPS page cannot pull in plain HTTP resources.
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		synCookies(this, url, webView);
		Log.i("====我是方案详情的url====",url);
		// On API 21 and above synCookies already loads the URL from its callback, so only older
		// versions load it here.
		if (Build.VERSION.SDK_INT < 21) {
			webView.loadUrl(url);
		}
		PalLog.d(TAG, url);
	}

	/* 把应用保存的 cookie 同步到 WebView */
	public void synCookies(Context context, final String url, final WebView webView) {

		CookieSyncManager.createInstance(context);
		final CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// removeSessionCookies runs asynchronously, so the cookie is set, flushed and the page
		// loaded only inside its callback. Doing this after the call returns could load the page
		// before the removal had finished. The return skips the legacy path below.
		if (Build.VERSION.SDK_INT >= 21) {
			final String cookie = getApp().getCookie();
			cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean value) {
					cookieManager.setCookie(url, cookie);
					cookieManager.flush();
					webView.loadUrl(url);
				}
			});
			return;
		}
		// The legacy path runs synchronously: remove the session cookies, set the app cookie, then
		// sync. onCreate loads the page after this returns.
		cookieManager.removeSessionCookie();// 移除
		
		cookieManager.setCookie(url, getApp().getCookie());
		CookieSyncManager.getInstance().sync();
	}

}
