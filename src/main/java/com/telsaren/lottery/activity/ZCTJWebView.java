/*
 * Shows a recommendation page from the host in a WebView and lets that page pass a chosen plan to
 * the betting screen. init builds the page URL from the login cookie, configures the WebView and
 * registers WebAppInterface as TelsaRenAndroid. onPageStarted records each page URL, and the
 * bridge acts only while that URL has the host's scheme and host name. The back key walks the
 * WebView history. The title's left button does the same, and once history is empty it reopens
 * BetMatchActivity with the incoming types.
 */
package com.telsaren.lottery.activity;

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
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.InfoShouji;
import com.telsaren.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ZCTJWebView extends SubBaseActivity {
	private WebView web;
	private String prefix = "caipiao-jctj://";
	private int lotteryType;
	private int playWayType;
	/**
	 * Written on the UI thread in onPageStarted and read on the bridge thread in jctjTouZhu.
	 */
	private volatile String currentPageUrl;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.web_view);
		Intent intent = getIntent();
		// Both types are -1 when the extra is absent and are handed back unchanged in goBack.
		lotteryType = intent.getIntExtra("lottery_type",
				-1);
		playWayType = intent.getIntExtra("playway_type",
				-1);
	}

	@Override
	protected void findView() {
		init();
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onLeftButtonClick() {
		goBack();
	}

	private void init() {
		setTitleLeftButtonVisibility(true);
		getCenterTextView().setText("方案推荐");
		String cookie = LotteryApplication.getInstace().getCookie();
		String zcLogin = null;
		// Only the first ";" segment is used; if it contains "ZCLOGIN=", that prefix is stripped
		// and the rest is URL-encoded as UTF-8. A null cookie puts the text "null" into the query.
		if (cookie != null) {
			zcLogin = cookie.split(";")[0];
			if (zcLogin.contains("ZCLOGIN=")) {
				zcLogin = zcLogin.replace("ZCLOGIN=", "");
				try {
					zcLogin = URLEncoder.encode(zcLogin, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}

		}
		String url = SysTools.getHostUrl() + "/mobile/gctj.jsp?cookie="
				+ zcLogin + "&osVersion=" + InfoShouji.getAndroidVersion()
                + "&pt=android";
		web = (WebView) findViewById(R.id.wv_help);
		WebSettings ws = web.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSaveFormData(false);
		ws.setSavePassword(false);
		ws.setBuiltInZoomControls(false);
		ws.setLoadWithOverviewMode(true);
		web.setWebViewClient(wvc);
		web.setWebChromeClient(wcc);
		web.setOnTouchListener(touchListener);
		web.loadUrl(url);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);// 开启本地DB
		// An app-private "databases" directory is used for WebView database storage.
		String databasePath = web.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
			PalLog.i("LHF", "ZCTJWebView.databasePath:" + databasePath);
		ws.setDatabasePath(databasePath);
		PalLog.i("LHF", "ZCTJWebView.AppCache:" + this.getApplicationContext().getCacheDir().getAbsolutePath());
		ws.setAllowFileAccess(true);// 启用WebView访问文件数据

		// Page JavaScript reaches jctjTouZhu through the object named TelsaRenAndroid.
		web.addJavascriptInterface(new WebAppInterface(ZCTJWebView.this), "TelsaRenAndroid");
	}

	/**
	 * Returns true only when scheme and host match the host URL, ignoring case; port and path are
	 * not compared. For example, an http page against an https host gives false.
	 */
	private boolean isHostPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri host = Uri.parse(SysTools.getHostUrl());
		return host.getHost() != null && host.getScheme() != null
				&& host.getHost().equalsIgnoreCase(page.getHost())
				&& host.getScheme().equalsIgnoreCase(page.getScheme());
	}

	public class WebAppInterface {
		Context mContext;

		public WebAppInterface(Context c) {
			mContext = c;
		}

		/** 跳转到投注页投注推荐方案 **/
		@JavascriptInterface
		public void jctjTouZhu(String jsonStr) {
			if (!isHostPage(currentPageUrl)) {
				return;
			}
			PalLog.e("hu", "WebAppInterface.jsonStr = " + jsonStr);
			Intent intent = new Intent(ZCTJWebView.this,
					BetMatchActivity.class);
			// Fixed types 50 and 51 are sent here, not the incoming ones; the page's JSON goes
			// under JCTJjsonStr as received.
			intent.putExtra("lottery_type",
					50);
			intent.putExtra("playway_type",
					51);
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

	// 触屏
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.wv_help:
				web.requestFocus();
				break;
			}
			// Returning false lets the WebView still handle the touch itself.
			return false;
		}
	};

	// WebViewClient
	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			currentPageUrl = url;
			// A progress dialog is shown at each page start and dismissed in onPageFinished.
			showProgressDialog();
			super.onPageStarted(view, url, favicon);
		}

	};

	// WebChromeClient
	WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
			view.requestFocus();
		}
	};

	@Override
	protected void initData() {

	}

	@Override
	protected void onClickEvent(View v) {

	}

	private void goBack() {
		// History is walked first; with no history left, BetMatchActivity is started again with
		// the incoming types and this screen closes.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			Intent intent = new Intent(this, BetMatchActivity.class);
			intent.putExtra("lottery_type", lotteryType);
			intent.putExtra("playway_type", playWayType);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		if (keyCoder == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCoder, event);
	}

	@Override
	public void finish() {
		// The null check covers a finish before init has created the WebView.
		if (null != web) {
			web.clearCache(true);
		}
		super.finish();
	}

	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The positive button closes the screen; any other button only cancels the dialog.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				break;

			default:
				dialog.cancel();
				break;
			}
		}
	};
}
