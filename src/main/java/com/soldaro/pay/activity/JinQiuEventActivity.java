/*
 * Shows a web page in a WebView: either the score page built from LQ_URL and the LQZB_XID extra,
 * or whatever the URL extra holds. JavaScript is enabled, and a progress dialog stays up from each
 * page start until that page finishes.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BfzbItemInfo;
import com.soldaro.pay.R;
import com.soldaro.system.SysTools;

public class JinQiuEventActivity extends SubBaseActivity {
	private BfzbItemInfo info = null;
	private WebView webView;
	private String requestUrl;
	private final String LQ_URL = SysTools.HOST_NEWS_URL+"/lanqiu/score.jsp?xid=";

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.jinqiu_event_layout);
	}

	@Override
	protected void findView() {
		webView = (WebView)findViewById(com.telsaren.lottery.R.id.webview);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.jinqiu_event);
		Intent intent = getIntent();
		
		boolean isLQEvent = intent.getBooleanExtra(
				"ISLQ_JINQIU_EVENT", false);
		String url;
		// A missing LQZB_XID extra is appended as the text null, because string concatenation
		// turns a null reference into "null".
		if (isLQEvent) {
			String xid = intent
					.getStringExtra("LQZB_XID");
			url = LQ_URL + xid;
		} else {
			url = intent.getStringExtra("URL");
		}
		PalLog.d("url",url);
		requestUrl = url;
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);/*设置webview支持js脚本;*/
		webSettings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The dialog is shown on every page start, including links followed inside the view, and
        // dismissed on each finish.
        webView.setWebViewClient(new WebViewClient() {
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
		});
		webView.loadUrl(url);
	}
	
	@Override
	protected void onClickEvent(View v) {		
	}

	@Override
	protected void setListener() {
	}
}
