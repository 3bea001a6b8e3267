/*
 * Shows a page in a WebView without the title bar, taking the address from the url intent extra.
 * JavaScript is enabled and zoom is off, every link loads back into the same WebView, and a
 * progress dialog stays up from each page start until that page finishes.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

public class RechargeWebView extends SubBaseActivity {
	
	private WebView webView;
	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.web_view);
		
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(R.id.wv_help);
	}

	@Override
	protected void initData() {
		Intent i= getIntent();
		String url = i.getStringExtra("url");
		
		// 地址参数中带有登录 cookie，日志只记录不含参数的部分
		String logUrl = url == null ? null : url.split("\\?")[0];
		PalLog.e("url", ""+logUrl);
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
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
				// Loading the link here and returning true keeps all navigation inside this
				// WebView, and each such load shows the progress dialog again.
				view.loadUrl(url);
				PalLog.e("hu", "url = " + url);
				return true;
			}
		});
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing here keeps an open progress dialog from outliving the activity's window.
		dismissProgressDialog();
		super.onDestroy();
	}

}
