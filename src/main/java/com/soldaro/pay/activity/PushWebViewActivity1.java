/*
 * Opens the URL and title given in the intent in a WebView with JavaScript and zoom enabled. A
 * progress dialog shows while each page loads. The left button and the back key both call
 * finishPushActivity, which first starts MainActivity when it is not running and then closes this
 * screen.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

/**
 * 推送中的链接展示界面
 */
public class PushWebViewActivity1 extends BaseActivity {
	/**
	 * Extra set to true on the MainActivity intent when this screen has to launch it.
	 */
	public static final String START_FROM_PUSH = "startFromPush";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		super.setTitleLeftButtonVisibility(true);
		findViewById(com.telsaren.lottery.R.id.left_divider).setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String url = intent.getStringExtra("url");
		super.getCenterTextView().setText(title);

		WebView web = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		// Passing false clears the WebView's cache without deleting its disk files.
		web.clearCache(false);
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		web.setHorizontalScrollBarEnabled(false);
		web.setVerticalScrollBarEnabled(true);
		web.setWebChromeClient(new WebChromeClient());
		web.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap facicon) {
				showProgressDialog();
				super.onPageStarted(view, url, facicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link opens inside this WebView rather than another app, and returning true
				// marks the load as handled here.
				view.loadUrl(url);
				return true;
			}
		});
		web.loadUrl(url);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.left_button) {
			finishPushActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击后退按钮的callback,将不会调用onClick，统一在onKeyDown中处理
			finishPushActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishPushActivity() {
		// MainActivity未运行时先启动它，再结束自己
		PalLog.e("hu", "finishPushActivity();");
		// A null result from the activity manager means MainActivity is not running, so it is
		// started with START_FROM_PUSH before this screen finishes.
		if (LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName()) == null) {
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra(START_FROM_PUSH, true);
			startActivity(i);
		}
		finish();
	}
}
