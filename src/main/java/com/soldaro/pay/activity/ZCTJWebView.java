/*
 * Shows the plan-recommendation web page from the app's host URL in a WebView, passing the login
 * cookie value, Android version and platform in the query string. The page can call jctjTouZhu
 * through the TelsaRenAndroid bridge to open BetMatchActivity with its JSON and close this screen.
 * Back navigation steps through web history first; with no history, the title's left button
 * reopens BetMatchActivity with the lottery and play-way extras that loadViewLayout stored.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.InfoShouji;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ZCTJWebView extends SubBaseActivity {

 
	private WebView web;
	private int lotteryType;
	private int playWayType;
	
	private String prefix = "caipiao-jctj://";
	
	/**
	 * Written by onPageStarted on the UI thread and read by the bridge on the WebView's JavaScript
	 * thread, hence volatile.
	 */
	private volatile String currentPageUrl;
	
	@Override
	protected void loadViewLayout() {
		setContentView(com.soldaro.pay.R.layout.web_view);
		Intent intent = getIntent();
		lotteryType = intent.getIntExtra("lottery_type", -1);
		playWayType = intent.getIntExtra("playway_type", -1);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}
	
	@Override
	protected void findView() {
		init();
	}

	@Override
	protected void onLeftButtonClick() {
		goBack();
	}

	@Override
	protected void onClickEvent(View v) {
	}
	
	private void init(){
		setTitleLeftButtonVisibility(true);
		getCenterTextView().setText("方案推荐");
		String cookie = LotteryApplication.getInstace().getCookie();
		if(cookie!=null){
			// Keeps the text before the first ";" and, when it holds ZCLOGIN=, strips that prefix
			// and URL-encodes the rest: "ZCLOGIN=a b;Path=/" gives "a+b". Other cookies go in
			// unencoded, and a null cookie appends the text "null" through string concatenation.
			cookie = cookie.split(";")[0];
			if(cookie.contains("ZCLOGIN=")){
				cookie = cookie.replace("ZCLOGIN=","");
				try {
					cookie = URLEncoder.encode(cookie,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		String url = SysTools.getHostUrl() + "/mobile/gctj.jsp?cookie="+cookie+"&osVersion="+InfoShouji.getAndroidVersion()+"&pt=android";
		web = (WebView) this.findViewById(R.id.wv_help);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		web.setWebViewClient(wvc);
		web.setWebChromeClient(wcc);
		web.setOnTouchListener(touchListener);
		web.loadUrl(url);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);//开启数据库的支持
		String dbPath = web.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
		PalLog.i("LHF","ZCTJWebView.databasePath:"+dbPath);
		webSettings.setDatabasePath(dbPath);//设置数据库存在地方
		PalLog.i("LHF","ZCTJWebView.AppCache:"+getApplicationContext().getCacheDir().getAbsolutePath());
		webSettings.setAllowFileAccess(true);
		// The bridge is exposed to every page this WebView loads; jctjTouZhu itself checks that
		// the current page is on the host.
		web.addJavascriptInterface(new WebAppInterface(ZCTJWebView.this), "TelsaRenAndroid");
	}
	
	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recorded as each load starts, so isHostPage judges bridge calls by the page now
			// loading.
			currentPageUrl = url;
			showProgressDialog();
			super.onPageStarted(view, url, favicon);
		}
	};
	
	WebChromeClient wcc = new WebChromeClient(){
		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
			view.requestFocus();
		}
	};
	
	
	/**
	 * Used by the left title button. The hardware back key instead falls through to the default
	 * handling when there is no web history, without reopening BetMatchActivity.
	 */
	private void goBack(){
		if(web.canGoBack()){
			web.goBack();
		}else{
			Intent intent = new Intent(ZCTJWebView.this,BetMatchActivity.class);
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("playway_type", playWayType);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) { // 表示按返回键
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false lets the WebView still handle the touch itself; this listener only
			// gives it focus first.
			switch (v.getId()) {
				case R.id.wv_help:
					web.requestFocus();
					break;
			}
			return false;
		}
	};

	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch(which){
			// The positive button closes the screen through the overridden finish; any other
			// button just cancels the dialog.
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;
			default:
				dialog.cancel();
				break;
			}
		}
	};
	
	public void finish() {
		// Clears the WebView cache, disk files included, on every path that calls finish.
		if (web != null)
			web.clearCache(true);
		super.finish();
	}
	
	private boolean isHostPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		// Scheme and host match case-insensitively and ports must be equal; Uri.getPort gives -1
		// when no port is written, so a URL with an explicit default port does not match one
		// without it.
		Uri page = Uri.parse(pageUrl);
		Uri host = Uri.parse(SysTools.getHostUrl());
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(host.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(host.getHost())
				&& page.getPort() == host.getPort();
	}
	
	
	
	public class WebAppInterface {
	    Context mContext;

	    public WebAppInterface(Context c) {
	        mContext = c;
	    }

	    /** 网页调用，跳转到投注页面 */
	    @JavascriptInterface
	    public void jctjTouZhu(String jsonStr) {
	    	if (!isHostPage(currentPageUrl)) {
	    		return;
	    	}
	    	PalLog.e("hu", "WebAppInterface.jsonStr = " + jsonStr );
	    	Intent intent = new Intent(ZCTJWebView.this,BetMatchActivity.class);
			// These extras are fixed values, not the ones received in loadViewLayout.
			intent.putExtra("lottery_type", 50);
			intent.putExtra("playway_type", 51);
			intent.putExtra("JCTJjsonStr", jsonStr);
			startActivity(intent);
			// Called on the WebView's background thread; finish clears the WebView's cache, which
			// only the UI thread may do.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
	    }
	}
}
