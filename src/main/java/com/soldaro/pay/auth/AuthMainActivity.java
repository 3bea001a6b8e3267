/*
 * Entry screen for outside callers: it reads "tel", "name" and "appkey" from the intent,
 * URL-encodes them into an authorization page on the configured host and loads it in a WebView.
 * Links to pages on that same host stay in the WebView, and other links go to the system through
 * ACTION_VIEW. The page answers through WebAppInterface: accepting stores the given cookie and
 * user name, marks the app logged in and opens SplashActivity, while declining just finishes.
 * findView must bind webView before initData uses it.
 */
package com.soldaro.pay.auth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.tools.CookieManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.SplashActivity;
import com.soldaro.pay.activity.SubBaseActivity;
import com.soldaro.system.SysTools;

/**
 * 对外访问入口
 */
public class AuthMainActivity extends SubBaseActivity {
	private WebView webView;

	@Override
	protected void loadViewLayout() {
		super.setTitleLeftButtonVisibility(true);
		super.getCenterTextView().setText("授权");
		super.setContentView(R.layout.web_view);
		
	}

	@Override
	protected void findView() {
		webView  = (WebView)findViewById(com.telsaren.lottery.R.id.wv_help);

	}

	@Override
	protected void setListener() {
	}


	@Override
	protected void onClickEvent(View click) {
	}

	@Override
	protected void initData() {

        Bundle extras = getIntent().getExtras();
        // Empty defaults make missing extras produce empty query values rather than the text
        // "null".
        String appKey = "", userName = "", tel = "";
        if(extras!=null){
        	// toString lets a non-String extra, such as a number, be used as text.
        	tel = extras.get("tel") != null ? extras.get("tel").toString() : "";
            userName = extras.get("name") != null ? extras.get("name").toString() : "";
            appKey = extras.get("appkey") != null ? extras.get("appkey").toString() : "";
        }
		/*
        参数说明：
        mobile：登录用户的手机号
        userName：登录用户的用户名
        */
		String url = SysTools.getHostUrl()+
                "/mobile/thirdSanPalm_phone.jsp?key="+Uri.encode(appKey)+"&mobile="+Uri.encode(tel)+"&userName="+Uri.encode(userName);

        // Example: appKey "a b", tel "123" and no name give "?key=a%20b&mobile=123&userName="
        // after the host path.
        PalLog.d("url",url);
        webView.loadUrl(url);
		//  启用支持JavaScript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        //  WebViewClient帮助WebView去处理一些页面控制和请求通知
        webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				// Pairs with showProgressDialog in onPageStarted, so every page load, including
				// links kept in the WebView, shows and then hides the dialog.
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
				// Always returning true stops the WebView from loading the URL by itself;
				// same-host pages are loaded explicitly here instead.
				if (isHostPage(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						// When no app can open the link, it is only logged and the current page
						// stays.
						PalLog.d("url", "no activity for " + url);
					}
				}
				return true;
			}
        });
        // Only methods marked @JavascriptInterface on this object can be called by the page's
        // script, under the name given here.
        webView.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
	}


    /** Interface exposed to the page's JavaScript */
    public class WebAppInterface {
        Context mContext;

        // Instantiate the interface and set the context
        public WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * 立即前往按钮
         * @param cookie  用户登录凭证
         * @param userName   用户名
         * @param pwd   登录密码
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void onGotoClick(String cookie, String userName, String pwd) {
            // The login data is stored before SplashActivity starts, so that screen already sees
            // the new cookie and login flag.
            clearAndSaveUserData(cookie,userName,pwd);
            goToIndexPage();
        }

        /**
         * 暂不需要按钮
         */
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void onNegativeClick() {
        	// Closes the screen without touching any stored login data.
        	finish();
        }
    }


    /**
     * Only the host is compared, ignoring case, and only for http or https targets; scheme, port
     * and path of the configured URL are ignored. For a host H, "HTTPS" links on H match, while
     * links on another host, mailto or tel links, relative URLs with no host, and null all give
     * false.
     */
    private static boolean isHostPage(String url) {
        if (url == null) {
            return false;
        }
        Uri base = Uri.parse(SysTools.getHostUrl());
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        return web && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
    }

    private void goToIndexPage(){
        //  跳转到首页
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }

    /**
     * Clears the old session first (stored cookie, cookie manager, saved account and password
     * entries), then sets auto-login, saves user_name as the last account and puts the new cookie
     * and login flag on the application. The removal has to come first or the new account entry
     * would be erased.
     */
    public void clearAndSaveUserData(String fetch_cookie, String user_name, String pwd) {
		//手动登录，干掉之前的
		PreferencesSaver.removeStringAttr(this, "zclogin_cookie");

		CookieManager.getCookieManager().clean();
		PreferencesSaver.removeStringAttr(this, "last_login_mblno");
		PreferencesSaver.removeStringAttr(this, "last_login_pswd");

		PreferencesSaver.setBooleanAttr(this, "autologin", true);
		PreferencesSaver.setStringAttr(this, "last_login_mblno", user_name);
		getApp().setCookie(fetch_cookie);
		getApp().setHasLogin(true);
		
		PalLog.d("clearAndSaveUserData", "user_name="+user_name);
	}


}
