package com.soldaro.pay.activity;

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
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.InfoShouji;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a betting page in a WebView. The page calls back into the app through the "TelsaRenAndroid"
 * bridge object to start a group or self bet.
 */
public class ShiJieBeiBetWebView extends SubBaseActivity {

	private WebView web;

	@Override
	protected void loadViewLayout() {
		setContentView(com.soldaro.pay.R.layout.web_view);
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
	protected void onClickEvent(View v) {

	}

	@Override
	protected void onLeftButtonClick() {
		goBack();
	}

	/**
	 * Gives the WebView focus on each touch of the wv_help view; returning false leaves the event
	 * for the WebView to handle as usual.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.wv_help:
				web.requestFocus();
				break;
			}
			return false;
		}
	};

	/**
	 * Returns true for every URL, so the WebView never navigates on its own. Same-host pages are
	 * loaded explicitly, and anything else goes to whatever app handles ACTION_VIEW; if no app
	 * does, the exception is only printed.
	 */
	WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

		@Override
		public void onPageFinished(WebView view, String url) {
			// Closes the progress dialog that onPageStarted opened, once per page load.
			dismissProgressDialog();
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgressDialog();
			super.onPageStarted(view, url, favicon);
		}
	};

	/**
	 * Accepts only http or https URLs whose host matches, ignoring case, the host of
	 * SysTools.getHostUrl(). For example, a mailto: link or another domain gives false. If the
	 * host URL has no host, every URL gives false.
	 */
	private boolean isHostPage(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String host = Uri.parse(SysTools.getHostUrl()).getHost();
		return host != null && host.equalsIgnoreCase(target.getHost());
	}

	/**
	 * When the page asks for focus, the WebView requests it as well.
	 */
	WebChromeClient wcc = new WebChromeClient() {
		@Override
		public void onRequestFocus(WebView view) {
			super.onRequestFocus(view);
			view.requestFocus();
		}
	};

	private void init() {
		setTitleLeftButtonVisibility(true);
		getCenterTextView().setText("猜冠军");
		String cookieStr = LotteryApplication.getInstace().getCookie();
		if (cookieStr != null) {
			// Keeps only the first name=value pair of the cookie. If that is the ZCLOGIN pair, the
			// name is stripped and the value URL-encoded, e.g. "ZCLOGIN=a b; Path=/" becomes
			// "a+b". Any other first pair goes into the URL unchanged, and a null cookie is
			// concatenated as the text "null".
			cookieStr = cookieStr.split(";")[0];
			if(cookieStr.contains("ZCLOGIN=")){
				cookieStr = cookieStr.replace("ZCLOGIN=","");
				try {
					cookieStr  = URLEncoder.encode(cookieStr,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		String url = SysTools.getHostUrl()+"/mobile/jczq/match-sjb.jsp?cookie="+cookieStr+"&osVersion="+InfoShouji.getAndroidVersion()+"&pt=android";
		web = (WebView) findViewById(R.id.wv_help);
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		web.setWebViewClient(wvc);
		web.setWebChromeClient(wcc);
		web.setOnTouchListener(touchListener);
		web.loadUrl(url);
		// "TelsaRenAndroid" is the object name the page's script uses to reach WebAppInterface.
		web.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
	}

	/**
	 * Steps back in page history while there is any; on the first page it closes the activity.
	 */
	private void goBack() {
		if (web.canGoBack()) {
			web.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back only while the WebView has history; otherwise the default handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {

		// web is still null if finish runs before findView has called init.
		if (web != null) {
			web.clearCache(true);
		}
		super.finish();
	}

	/** 定义一个DialogInterface.OnClickListener的接口监听,点击时会触发 */
	DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The positive button closes the activity; any other button only cancels the dialog.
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


	//点击合买按钮
	public void goToHeMai(String betPostStr,String selectStr)
	{
		// Opens proxy_cdd.jsp on the host with the page's bet string to be posted, lottery type 24
		// and bet type BET_BY_FQHM; selectStr is not passed on.
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this,SysTools.getHostUrl()+"/mobile/proxy_cdd.jsp");
		intent.putExtra("BET_POSTSTR",betPostStr);
		intent.putExtra("lottery_type",24);
		intent.putExtra("BET_TYPE_GET_POST","bet_type_post");
		intent.putExtra("BET_TYPE","BET_BY_FQHM");
		startActivity(intent);
	}

	//点击自购按钮
	public void goToZiGou(String betPostStr,String selectStr)
	{
		// Same request as goToHeMai except that the bet type is BET_BY_SELF.
		Intent intent = WorldClubWebView.getIntentToWorldClubWebViewNew(this,SysTools.getHostUrl()+"/mobile/proxy_cdd.jsp");
		intent.putExtra("BET_POSTSTR",betPostStr);
		intent.putExtra("lottery_type",24);
		intent.putExtra("BET_TYPE_GET_POST","bet_type_post");
		intent.putExtra("BET_TYPE","BET_BY_SELF");
		startActivity(intent);
	}

	/**
	 * Reads createForm.schemeCost from the JSON, e.g. {"createForm":{"schemeCost":12}} gives 12.0.
	 * Invalid JSON or a missing key gives 0.
	 */
	private double parseSchemeCost(String jsonStr) {
		double schemeCost = 0;
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject jsonForm = json.getJSONObject("createForm");
			schemeCost = jsonForm.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schemeCost;
	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		/**
		 * 根据method跳转到合买或自购
		 */
		@JavascriptInterface
		public void toDo(String method, String betPostStr,String selectStr ) {
			PalLog.d("toDo", method + "==" + betPostStr+selectStr);
			// Nothing happens unless checkToLogin returns true. After that, method picks the bet
			// screen, and any other name, goToBack included, does nothing.
			if(checkToLogin()){
				if ("goToHeMai".equals(method)) {
					goToHeMai(betPostStr,selectStr);
				} else if ("goToZiGou".equals(method)){
					goToZiGou(betPostStr,selectStr);
				} else if ("goToBack".equals(method)){

				}
			}
		}

	}

}
