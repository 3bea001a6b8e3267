/*
 * Opens a page from the "url" extra in a WebView, with the "title" extra in the title bar. A
 * progress dialog is shown while each page loads, and every link is followed inside the same
 * WebView. Leaving the screen by the back key or the left button goes through finishPushActivity.
 * That method first starts MainActivity, flagged with START_FROM_PUSH, whenever LocalActivityMgr
 * has no MainActivity instance, and then finishes this screen.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

public class PushWebViewActivity1 extends BaseActivity {

	/**
	 * Extra key set to true on the MainActivity intent started from finishPushActivity.
	 */
	public static final String START_FROM_PUSH = "startFromPush";
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		super.setTitleLeftButtonVisibility(true);
findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
		Intent i = getIntent();

		String title = i.getStringExtra("title");
		String url = i.getStringExtra("url");
		super.getCenterTextView().setText(title);
		WebView wvHelp = (WebView) findViewById(R.id.wv_help);
		// Passing false clears the RAM cache only, leaving files on disk.
		wvHelp.clearCache(false);
		WebSettings wset = wvHelp.getSettings();
		wset.setJavaScriptEnabled(true);
		wset.setSupportZoom(true);
		wset.setJavaScriptEnabled(true);
		wvHelp.getSettings().setBuiltInZoomControls(true);
		wvHelp.setHorizontalScrollBarEnabled(false);
		wvHelp.setVerticalScrollBarEnabled(true);
		wvHelp.setWebChromeClient(new WebChromeClient());
		// onPageStarted and onPageFinished pair showProgressDialog with dismissProgressDialog for
		// every page load.
		wvHelp.setWebViewClient(new WebViewClient() {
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
				// Each link is loaded in this WebView, and returning true stops the system from
				// handling the URL itself.
				view.loadUrl(url);
				return true;
			}
		});
		wvHelp.loadUrl(url);
	}

	@Override
	public void onClick(View v) {

		// super.onClick is not called, so only the left button is handled here.
		switch (v.getId()) {
		case R.id.left_button:
			finishPushActivity();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs finishPushActivity, and the event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPushActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishPushActivity() {
		PalLog.e("hu", "finishPushActivity();");
		// If no MainActivity is registered, one is started with START_FROM_PUSH set, so closing
		// this screen leads to the main screen.
		if (LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName()) == null) {
			Intent intent = new Intent(PushWebViewActivity1.this, MainActivity.class);
			intent.putExtra(START_FROM_PUSH, true);
			startActivity(intent);
		}
		finish();
	}
}
