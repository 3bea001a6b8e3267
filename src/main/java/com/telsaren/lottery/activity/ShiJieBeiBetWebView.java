package com.telsaren.lottery.activity;

import android.content.ActivityNotFoundException;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a page from the host with the login cookie in the query string and exposes the
 * TelsaRenAndroid bridge for bet actions.
 */
public class ShiJieBeiBetWebView extends SubBaseActivity {
	private WebView web;
	/**
	 * Gives the WebView focus on touch so text fields in the page can take input. It returns false
	 * so the WebView still handles the touch itself.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			int id = view.getId();
			if (id == R.id.wv_help) {
				web.requestFocus();
			}
			return false;
		}
	};
	WebViewClient wvc = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A spinner covers each page load from start until onPageFinished dismisses it.
			showProgressDialog();
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true in every case, so the WebView never navigates on its own. Host pages
			// are reloaded here, and anything else goes to ACTION_VIEW; if no app can open it, the
			// exception is only printed.
			if (isHostPage(url)) {
				view.loadUrl(url);
			} else {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	};

	private boolean isHostPage(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(SysTools.getHostUrl());
		String scheme = target.getScheme();
		String host = target.getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host != null && host.equalsIgnoreCase(base.getHost());
	}
	WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
			view.requestFocus();
		}
	};
	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The positive button closes the screen; any other button only cancels the dialog.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				finish();
			} else {
				dialog.cancel();
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.web_view);
	}

	@Override
	protected void findView() {
		init();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void onLeftButtonClick() {
		goBack();
	}

	private void init() {
		setTitleLeftButtonVisibility(true);

		getCenterTextView().setText("猜冠军");
		String url;
		String cookie = LotteryApplication.getInstace().getCookie();
		// Keeps the part before the first ";", strips "ZCLOGIN=" and URL-encodes the rest. For
		// example, "ZCLOGIN=a b; Path=/" becomes "a+b". A cookie without that marker is used
		// unencoded, and a null cookie becomes the text "null" in the URL.
		if (cookie != null) {
			String[] cookiesplit = cookie.split(";");
			cookie = cookiesplit[0];
			String ZCLOGIN = "ZCLOGIN=";
			if (cookie.contains(ZCLOGIN)) {
				cookie = cookie.replace(ZCLOGIN, "");
				try {
					cookie = URLEncoder.encode(cookie, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		url = SysTools.getHostUrl() + "/mobile/jczq/match-sjb.jsp?cookie=" +
				cookie + "&osVersion=" + InfoShouji.getAndroidVersion() + "&pt=android";

		web = findViewById(R.id.wv_help);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setDomStorageEnabled(true);//dom存储功能

		//web 设置大小自适应
		webSettings.setBuiltInZoomControls(false);//不显示放大缩小的按钮
		webSettings.setLoadWithOverviewMode(true);

		web.setWebViewClient(wvc);
		web.setWebChromeClient(wcc);
		web.setOnTouchListener(touchListener);
		web.loadUrl(url);

		//添加js接口
		web.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
	}

	private void goBack() {
		// The title button walks back through page history and closes the screen only when there
		// is none left.
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors goBack for the hardware back key; with no history, the base class handles the
		// key.
		if ( keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		if (web != null) {
			// clearCache(true) also removes the WebView's disk cache, so each visit reloads the
			// page.
			web.clearCache(true);
		}
		super.finish();
	}

	/**
	 * 供JS调用，跳转合买或自购页面
	 */
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the mContext */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void toDo(String js,String js2,String js3) {
			PalLog.d("toDo",js+"=="+js2+js3);
			///判断是否登陆
			if (!checkToLogin())
					return;
			if("goToHeMai".equals(js)) {
				goToHeMai(js2,js3);
			}else{
				if("goToZiGou".equals(js)) {
					goToZiGou(js2,js3);
				}else {
					if("goToBack".equals(js)) {

					}
				}
			}
		}

	}

	/**
	 * 跳转去合买页面
	 */
	public void goToHeMai(String js,String js2) {
		// Opens the proxy page with the bet string and post flags. It matches goToZiGou except for
		// BET_TYPE, which is BET_BY_FQHM here and BET_BY_SELF there.
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(
				this, SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp");
		intent.putExtra("BET_POSTSTR", js);
		intent.putExtra("lottery_type",24);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_FQHM");
		startActivity(intent);
	}

	public void goToZiGou(String js,String js2) {
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(
				this, SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp");
		intent.putExtra("BET_POSTSTR", js);
		intent.putExtra("lottery_type",24);
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_SELF");
		startActivity(intent);
	}

	/**
	 * Reads createForm.schemeCost from the JSON. A parse error or a missing key is caught, and
	 * 0.00 is returned.
	 */
	private double parseSchemeCost(String js2) {
		JSONObject jsonObject;
		double schemeCost = 0.00;

		try {
			jsonObject =  new JSONObject(js2);
			schemeCost = jsonObject.getJSONObject("createForm")
					.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return schemeCost;
	}
}
