/*
 * Hosts a third-party login page in a WebView and loads the intent's "url" extra after copying the
 * app's stored cookie onto it. The page reports back through a script object named
 * TelsaRenAndroid. The two-argument cpbaoback carries a cookie and a URL-encoded JSON result,
 * which parseJSON turns into the app's UserInfo and the mLoginSuccess flag. On success the cookie
 * and login state go into the application, and the activity finishes with result 1. A failed login
 * clears saved login preferences, while a parse error or the no-argument cpbaoback finishes with
 * result 0.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登陆 1、登陆成功后非清楚界面，进入首页。且在登陆成功后将userinfo存储 2、在界面反回时，需检测用户是否登陆成功,如果为登陆成功则清除手机号与密码
 * 
 */
public class ThridLoginWebViewActivity extends BaseActivity {
	private WebView wv;
	private WebSettings ws;
	/**
	 * Set by parseJSON and read right after it in cpbaoback. It is false after any parse exception
	 * or when no user can be built.
	 */
	private boolean mLoginSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleViewVisibility(false);
		setContentView(R.layout.web_view);

		// This start URL is read again later by isStartHost as the reference host.
		String url = getIntent().getStringExtra("url");
		PalLog.i("LHF", "TL.url:" + url);
		
		wv = (WebView) findViewById(R.id.wv_help);
		wv.clearCache(false);
		// WebSettings
		ws = wv.getSettings();
		ws.setSupportZoom(true); // 支持缩放
		ws.setJavaScriptEnabled(true); // 设置可以支持Javascript
		ws.setBuiltInZoomControls(true);
		wv.setHorizontalScrollBarEnabled(false);
		wv.setVerticalScrollBarEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		wv.setWebViewClient(new WebViewClient() {
			// Loads every navigated link in this same WebView and returns true so the system does
			// not hand it elsewhere.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 支持用get的方法传递url
				view.loadUrl(url);

				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}

			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}
		});
		// 设置cookies
		synCookies(this, url);
		wv.loadUrl(url);
		initData();
	}

	// 解析userinfo
	public String parseJSON(String jsonObjecttest) {
		String msg = "";

		try {
			JSONObject jsonObject = new JSONObject(jsonObjecttest);
			// getBoolean throws when "success" is absent. The catch then marks the login as
			// failed, and an empty message is returned.
			mLoginSuccess = jsonObject.getBoolean("success");
			if (mLoginSuccess) {
				msg = jsonObject.getString("errMsg");
				String UserInfo = jsonObject.getString("info");
				UserInfo userInfo = BaseJsonParser.parseUserInfo(UserInfo);
				// A success reply whose "info" cannot be parsed into a user still counts as a
				// failed login.
				mLoginSuccess = userInfo != null;
				if (userInfo != null) {
					((LotteryApplication) getApplication())
							.setUserInfo(userInfo);
				}
			} else {
				msg = jsonObject.getString("errMsg");
			}
		} catch (Exception e) {
			mLoginSuccess = false;
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Compares hosts ignoring case, so two URLs with the same host but different paths match. A
	 * null URL on either side, or a start URL without a host, gives false.
	 */
	private boolean isStartHost(String pageUrl) {
		String startUrl = getIntent().getStringExtra("url");
		if (startUrl == null || pageUrl == null) {
			return false;
		}
		String host = Uri.parse(startUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
	}

	private void initData() {
		// Exposes WebAppInterface to page scripts as TelsaRenAndroid. On newer Android versions,
		// scripts can call only the methods marked @JavascriptInterface.
		wv.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		String databasePath = wv.getContext().getDir("databases",
				Context.MODE_PRIVATE).getPath();
		PalLog.i("LHF", "WorldClubWebView.databasePath:" + databasePath);
		ws.setDatabasePath(databasePath);
		PalLog.i("LHF",
				"WorldClubWebView.AppCache:"
						+ getApplicationContext().getCacheDir()
								.getAbsolutePath());
		ws.setAllowFileAccess(true);
	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void update(final String cookie, final String info) {
			// Closes the screen without setting a result. Only the info text is logged.
			PalLog.i("LHFCallBack", "cpbaoback:[hidden],info:" + info);
			finish();
		}

		// 登录结果回调：保存cookie与用户信息
		@JavascriptInterface
		public void cpbaoback(final String cookie, final String info) {
			// Bridge calls arrive off the UI thread, so this work, which reads the WebView's URL
			// and finishes the activity, is posted to the UI thread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Calls made while the WebView shows a page on a different host than the start
					// URL are ignored, and no result is set.
					if (!isStartHost(wv.getUrl())) {
						return;
					}
					String cookies = cookie;
					// The one-argument decode uses the platform's default charset.
					String infos = URLDecoder.decode(info);
					PalLog.i("LHFCallBack", "cpbaoback:[hidden],info:"
							+ infos);
					try {
						JSONObject jsonObject = new JSONObject(infos);
						int errCode = jsonObject.getInt("errCode");
						// Only errCode 0 goes on to parseJSON. Any other code just shows errMsg
						// and keeps the page open.
						if (errCode == 0) {
							// parseJSON runs inside this toast call and sets mLoginSuccess, so it
							// must run before the check below.
							ToastManager.showShortToast(
									ThridLoginWebViewActivity.this,
									parseJSON(infos));
							if (mLoginSuccess) {
								// Wraps the raw value as a ZCLOGIN cookie with path /.
								// TiXianWebView later cuts it at the first ';' and strips the
								// prefix again.
								cookies = "ZCLOGIN="
										+ cookies
										+ "; path=/";
								LotteryApplication.getInstace()
										.setCookie(cookies);

								((LotteryApplication) getApplication())
										.setHasLogin(true);

								// Saves the user name from the UserInfo that parseJSON just
								// stored, under the last-login key.
								PreferencesSaver.setStringAttr(mContext,
										"last_login_mblno",
										getApp().getUserInfo().getUserName());

								// Result 1 tells the caller the login succeeded. The parse-error
								// path and the no-argument callback return 0.
								setResult(1);
								finish();
							} else {
								// 登录失败，清除保存的登录信息
								PreferencesSaver.removeStringAttr(mContext,
										"zclogin_cookie");
								PreferencesSaver.removeStringAttr(mContext,
										"last_login_mblno");
								PreferencesSaver.removeStringAttr(mContext,
										"last_login_pswd");
							}
						} else {
							showToast("" + jsonObject.getString("errMsg").toString());
						}
					} catch (JSONException e) {
						// Malformed info JSON or a missing errCode closes the page with result 0.
						e.printStackTrace();
						setResult(0);
						finish();
					}
				}
			});
		}

		@JavascriptInterface
		public void cpbaoback() {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					setResult(0);
					finish();
				}
			});
		}

		public void showSource(String html) {
		}
	}

	/**
	 * 设置cookies
	 * 
	 * @param context
	 * @param url
	 */
	public void synCookies(Context context, String url) {
		// Creates the sync manager before using CookieManager and drops session cookies. It then
		// sets the app's stored cookie for this URL and flushes it.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url, getApp().getCookie());// 指定要修改的cookies
		CookieSyncManager.getInstance().sync();
	}

}
