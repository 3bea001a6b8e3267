/*
 * Shows a web page inside the app. initData reads the URL and the title from GlobalContainer, and
 * init then sets up the WebView and loads the page. Page start and finish events go from the
 * WebViewClient to the handler, which shows or hides the progress dialog. isPause and
 * finishPending hold back a finish that arrives while the screen is paused until onResume, and
 * finishing the activity clears the WebView cache.
 */
package com.telsaren.lottery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.GlobalContainer;
import com.telsaren.lottery.app.ParamKeys;
import com.telsaren.system.SysTools;

import java.net.URLEncoder;

/**
 * 帮助界面
 */
public class BetFxtsWebView extends SubBaseActivity {
	/**
	 * Starting values only: initData overwrites both with values from GlobalContainer before init
	 * reads them.
	 */
	private String url = SysTools.getHostUrl();
	private String title = "彩店多";
	private WebView web;
	private boolean isPause;
	/**
	 * Set when a page finish arrives while paused, so that onResume can dismiss the progress
	 * dialog that could not be dismissed then.
	 */
	private boolean finishPending;
	
	private static final int PAGE_LOAD_START	= 0;
	private static final int PAGE_LOAD_FINISH	= 1;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.web_view);
	}

	@Override
	protected void findView() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void onLeftButtonClick() {
		this.goBack();
	}
	
	@Override
	protected void initData() {
		// Must run before init, which reads url and title to set the header text and the first
		// page to load.
		this.url = GlobalContainer.getInstance().getParamAndRemove(
				ParamKeys.URL, String.class);
		this.title = GlobalContainer.getInstance().getParamAndRemove(
				ParamKeys.Title, String.class);
		this.init();
	}

	@Override
	protected void onClickEvent(View v) {
		
	}
	
	private void init(){
		this.setTitleLeftButtonVisibility(true); 
		this.getCenterTextView().setText(title);
		Intent intent = this.getIntent();
		String userName = intent.getStringExtra("userName");
		try{
			URLEncoder.encode(userName,"utf-8");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		web = (WebView) findViewById(R.id.wv_help);
		WebSettings ws = web.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSaveFormData(false);
		ws.setSavePassword(false);
		ws.setBuiltInZoomControls(false);
		ws.setLoadWithOverviewMode(true); // 设置整个网页可以点过屏缩放到屏幕大小
		// The client forwards page start and finish to the handler and keeps link navigation
		// inside this view.
		web.setWebViewClient(wvc);
		web.setWebChromeClient(wcc);
		web.setOnTouchListener(touchListener);
		web.loadUrl(url);
	}
	
	private void goBack(){
		this.finish();
	}
	
	@Override
	public void finish() {
		// web is assigned only in init, so it is still null if finish runs before initData.
		// clearCache(true) also removes the cached files on disk.
		if (web != null)
			web.clearCache(true);
		super.finish();
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the WebView as usual; the focus request only
			// happens before that.
			if (v.getId() == R.id.wv_help) {
				web.requestFocus();
			}
			return false;
		}

	};
	
	WebViewClient wvc = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			handler.sendEmptyMessage(PAGE_LOAD_FINISH);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			handler.sendEmptyMessage(PAGE_LOAD_START);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every clicked link in this WebView,
			// instead of passing it to the system to open elsewhere.
			view.loadUrl(url);
			return true;
		}
	};

	WebChromeClient wcc = new WebChromeClient() {

		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
			view.requestFocus();
		}
	};
	
	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {

		// The positive button closes the screen through goBack; any other button only cancels the
		// dialog.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				goBack();
				break;
			default:
				dialog.cancel();
				break;
			}
		}
	};
	
	protected void onPause() {
		super.onPause();
		isPause = true;
	};

	protected void onResume() {
		super.onResume();
		isPause = false;
		// Replays a load finish that came in while paused, so the progress dialog shown at load
		// start does not stay open after resume.
		if (finishPending) {
			finishPending = false;
			dismissProgressDialog();
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_LOAD_START: {
				// While paused the dialog is not shown, and a finish is replayed in onResume.
				if(isPause == false){
					showProgressDialog();
				}
				break;
			}
			case PAGE_LOAD_FINISH: {
				if(isPause == false){
					dismissProgressDialog();
				} else {
					finishPending = true;
				}
				break;
			}
			}
		}
	};
	
}
