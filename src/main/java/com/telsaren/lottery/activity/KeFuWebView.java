/*
 * Opens the customer-service web page in a WebView. init builds the URL from the host, the
 * URL-encoded "userName" extra, the platform and the CaipiaoProtocal version values, then
 * configures the settings and loads the page. The WebViewClient posts load-start and load-finish
 * messages to handler, which shows or dismisses the progress dialog. isPause and pendingDismiss,
 * updated in onPause and onResume, hold back a dismiss until the activity is visible again. Links
 * open inside the same WebView, and finish clears its cache.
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
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.system.SysTools;

import java.net.URLEncoder;

public class KeFuWebView extends SubBaseActivity {
	private WebView web;
	private static final int PAGE_LOAD_START    = 0;
	private static final int PAGE_LOAD_FINISH   = 1;	
	/**
	 * Set in onPause and cleared in onResume; handler checks it before touching the dialog.
	 */
	private boolean isPause = false; 
	/**
	 * Set when a page finishes while paused; onResume dismisses the dialog and clears it.
	 */
	private boolean pendingDismiss;
	@Override
	protected void onLeftButtonClick() {
		goBack();
	}
	
	@Override
	protected void findView() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.web_view);		
	}

	@Override
	protected void initData() {
		init();
	}
	
	private void init() {
		setTitleLeftButtonVisibility(true);
		this.getCenterTextView().setText("彩店多客服");
		Intent it = getIntent();
		String userName = it.getStringExtra("userName");
		// Kept as the client value when encode throws, since the catch covers any Exception.
		String username = "sss";
		try {
			username = URLEncoder.encode(userName,"utf-8"); // URLEncoder是对URL的处理，使得URL有效识别中文
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The encoded name goes into the query string; for example "a b" becomes "a+b".
		String url = SysTools.getHostUrl() + "/touch/cptq.jsp?client=" + username + "&plat=android&version="
				+ CaipiaoProtocal.VERS+"&ob="+CaipiaoProtocal.OB_VERSION;
		web = (WebView) findViewById(R.id.wv_help);
		WebSettings s = web.getSettings();
		s.setJavaScriptEnabled(true); // 启用js脚本
		s.setJavaScriptCanOpenWindowsAutomatically(true);// 允许弹出窗口
		// Neither form input nor passwords are saved by the WebView.
		s.setSaveFormData(false);
		s.setSavePassword(false);
		s.setBuiltInZoomControls(false);// 关闭内置缩放控件
		s.setLoadWithOverviewMode(true);
		web.setWebViewClient(webViewClient);
		web.setWebChromeClient(webChromeClient);
		web.setOnTouchListener(touchListener);
		web.loadUrl(url);
	}
	
	
	private void goBack(){
		finish();
	}
	
	/**
	 * Created on the main thread, so the WebViewClient messages are handled there, in the order
	 * they were sent.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_LOAD_START:
				// While paused, a load start does not show the progress dialog; a finish while paused
				// dismisses it on resume.
				if (!isPause) {
					showProgressDialog();
				}
				break;

			case PAGE_LOAD_FINISH:
				if (!isPause) {
					dismissProgressDialog();
				} else {
					pendingDismiss = true;
				}
				break;
			}
		}
	};
	
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(v.getId()==R.id.wv_help){
				web.requestFocus();
			}
			// Returning false leaves the touch to the WebView, so scrolling and taps still work
			// after focus is requested.
			return false;
		}
	};

	WebViewClient webViewClient = new WebViewClient(){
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
			// Loading the URL here and returning true keeps navigation inside this WebView.
			view.loadUrl(url);
			return true;
		}

	};
	/** 处理网页请求焦点 */
	WebChromeClient webChromeClient = new WebChromeClient(){
		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
			view.requestFocus();
		}
	};
	
	@Override
	public void finish() {
		if(web!=null){
		// true also removes disk-cached files; the null check covers finish before init has run.
		web.clearCache(true);
		}
		super.finish();
	}
	
	/** 确认对话框按钮的监听 */
	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// The positive button ends the activity without cancelling the dialog; any other
			// button only cancels it.
			case DialogInterface.BUTTON_POSITIVE:
				finish();
				return;
			}
			dialog.cancel();
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
		if (pendingDismiss) {
			pendingDismiss = false;
			dismissProgressDialog();
		}
	}	
}
