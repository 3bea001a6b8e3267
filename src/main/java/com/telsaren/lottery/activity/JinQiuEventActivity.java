/*
 * Shows a match event page in a WebView, taking the URL from the launching Intent and showing a
 * progress dialog while each page loads.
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
import com.telsaren.newlottery.serializable.BfzbItemInfo;
import com.telsaren.system.SysTools;

/**
 * 进球事件
 */
public class JinQiuEventActivity extends SubBaseActivity{
	private BfzbItemInfo info=null;
	private WebView webView;

	/**
	 * Base address used when ISLQ_JINQIU_EVENT is true; the xid is appended to it directly.
	 */
	private final String LQ_URL=SysTools.HOST_NEWS_URL + "/lanqiu/score.jsp?xid=";
	private String requestUrl;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.jinqiu_event_layout);
	}

	@Override
	protected void findView() {
		webView=(WebView)findViewById(R.id.webview);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.jinqiu_event);

		Intent intent=getIntent();
		String url="";
		boolean isLQ=intent.getBooleanExtra("ISLQ_JINQIU_EVENT", false);
		// With ISLQ_JINQIU_EVENT set, the URL is LQ_URL plus the LQZB_XID extra; otherwise the URL
		// extra is used as it is. A missing xid appends the text null.
		if(isLQ)//是篮球的
		{
			String xid=intent.getStringExtra("LQZB_XID");
			url=LQ_URL+xid;
		}
		else
		{
			url=intent.getStringExtra("URL");
		}
		PalLog.d("url", url);
		requestUrl=url;
		WebSettings settings=webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The progress dialog is shown at each page start and dismissed when that page finishes.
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
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

}
