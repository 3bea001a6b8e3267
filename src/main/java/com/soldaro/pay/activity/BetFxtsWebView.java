/*
 * Shows one web page in an in-app WebView, reading its URL and title from the shared parameter
 * container in initData, where each is removed as it is read. The WebViewClient posts page-start
 * and page-finish events to a Handler, which shows or hides the progress dialog. isPause and
 * finishPending let a page finish that arrives while the activity is in the background still close
 * the dialog once it returns. Finishing the activity clears the WebView cache.
 */
package com.soldaro.pay.activity;

import android.content.DialogInterface;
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
import com.soldaro.pay.app.GlobalContainer;
import com.soldaro.pay.app.ParamKeys;
import com.soldaro.system.SysTools;

import java.net.URLEncoder;

/**
 * 浏览器窗口
 *
 */
public class BetFxtsWebView extends SubBaseActivity {
	private static final int   PAGE_LOAD_START		= 0;
	private static final int   PAGE_LOAD_FINISH		= 1;
	private String 			   url					= SysTools.getHostUrl();
	private String 			   title				= "示例应用";
	private boolean 		   isPause;
	private boolean 		   finishPending;
	private WebView 	webv;
	
	/**
	 * Gives the WebView focus on every touch of wv_help; returning false leaves the touch
	 * unconsumed, so the WebView still scrolls and clicks as usual.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.wv_help:
				webv.requestFocus();
				break;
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

		// Loads every link in this same WebView and returns true, so navigation stays inside the
		// activity instead of opening another app.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
	
	/**
	 * The positive button closes the activity; any other button only cancels the dialog.
	 */
	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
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
	
	/**
	 * Dialog changes are skipped while the activity is paused, and a skipped finish is replayed in
	 * onResume; isPause is set in onPause and cleared in onResume.
	 */
	Handler handler = new Handler() {

		// Page events go through this Handler rather than straight to the dialog, so the dialog
		// calls run on the thread that created the Handler.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_LOAD_START:
				if (!isPause) {
					showProgressDialog();
				}
				break;
			case PAGE_LOAD_FINISH:
				if (!isPause) {
					dismissProgressDialog();
				} else {
					finishPending = true;
				}
				break;
			default:
				break;
			}
		};

	};

	@Override
	protected void findView() {

	}

	@Override
	protected void initData() {
		// getParamAndRemove consumes the values, so they must be put into the container before
		// each launch; these reads replace the field defaults.
		url = GlobalContainer.getInstance().getParamAndRemove(ParamKeys.URL, String.class);
		title = GlobalContainer.getInstance().getParamAndRemove(ParamKeys.Title, String.class);
		init();
	}
	
	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void setListener() {

	}

	@SuppressWarnings("deprecation")
	private void init() {
		
		setTitleLeftButtonVisibility(true);
		getCenterTextView().setText(title);
		String userName = getIntent().getStringExtra("userName");
		try {
			userName = URLEncoder.encode(userName, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Settings are applied and the clients attached before loadUrl, so the first page load
		// already reports start and finish through wvc.
		webv = (WebView) findViewById(R.id.wv_help);
		final WebSettings webSettings = webv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webv.setWebViewClient(wvc);
		webv.setWebChromeClient(wcc);
		webv.setOnTouchListener(touchListener);
		webv.loadUrl(url);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(com.soldaro.pay.R.layout.web_view);
	}
	
	@Override
	protected void onLeftButtonClick() {
		goBack();
	}

	private void goBack() {
		finish();
	}

	public void finish() {
		// webv stays null until init has run, so finishing earlier skips the cache clear;
		// clearCache(true) also removes cached files on disk.
		if (null != webv) {
			webv.clearCache(true);
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
		if (finishPending) {
			finishPending = false;
			dismissProgressDialog();
		}
	}

}
