/*
 * Builds an authorization URL from the "tel", "name" and "appkey" extras and loads it in a WebView
 * with JavaScript enabled. Links to the configured host stay inside the WebView, and any other
 * link goes to the system. The page calls back through the bridge: onGotoClick stores the cookie
 * and user name, marks the user as logged in and opens SplashActivity, while onNegativeClick
 * closes the screen. initData uses the view found in findView, so findView must run first.
 */
package com.telsaren.lottery.auth;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.SplashActivity;
import com.telsaren.lottery.activity.SubBaseActivity;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.tools.CookieManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.system.SysTools;

/**
 * Shows the authorization page in a WebView. The page reports the result back through the
 * "TelsaRenAndroid" JavaScript bridge.
 */
public class AuthMainActivity extends SubBaseActivity {
    /**
     * findView assigns this view, and initData uses it.
     */
    private WebView webView;

    @Override
    protected void loadViewLayout() {
        super.setTitleLeftButtonVisibility(true);
        super.getCenterTextView().setText("授权");
        setContentView(R.layout.web_view);
    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void findView() {
        webView = (WebView) findViewById(R.id.wv_help);
    }

    @Override
    protected void initData() {
        String appkey = "";
        String mblNo = "";
        String userName = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra becomes "", so the query always carries all three keys, for example
            // "?key=&mobile=&userName=" when the Bundle is null.
            mblNo = (bundle.get("tel") != null) ? bundle.get("tel").toString() : "";
            userName = (bundle.get("name") != null) ? bundle.get("name").toString() : "";
            appkey = (bundle.get("appkey") != null) ? bundle.get("appkey").toString() : "";
        }

        // Each value is URL-encoded before it is concatenated.
        String style = "?key=" + Uri.encode(appkey) + "&mobile=" + Uri.encode(mblNo) + "&userName=" + Uri.encode(userName);
        String fileUrl = SysTools.getHostUrl() + "/mobile/thirdSanPalm_phone.jsp" + style;
        PalLog.d("url", fileUrl);
        webView.loadUrl(fileUrl);

        WebSettings websetting = webView.getSettings();
        websetting.setJavaScriptEnabled(true);
        websetting.setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // This fires for every page that finishes loading, including host links that are
                // reloaded below.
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
                // Both branches return true, so the WebView never navigates by itself; host pages
                // are reloaded here explicitly.
                if (isHostPage(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this URL, so the link is logged and dropped.
                        PalLog.e("url", "No activity for " + url);
                    }
                }
                return true;
            }
        });
        /**
         * 交互
         */
        webView.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
    }

    private boolean isHostPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // If the configured URL has no host, this returns false, so every link is sent outside the
        // app.
        String baseHost = Uri.parse(SysTools.getHostUrl()).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost());
    }

    /**
     * 跳去主界面
     */
    private void goToIndexPage() {
        Intent intent = new Intent(AuthMainActivity.this, SplashActivity.class);
        startActivity(intent);
    }


    /**
     * Methods annotated with JavascriptInterface are called on a WebView thread, not on the UI
     * thread.
     */
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context c) {
            this.mContext = c;
        }

        /**
         * 授权
         */
        @JavascriptInterface//此注解必须要加!
        public void onGotoClick(String cookie, String user_name, String pwd) {
            // The login data is stored before navigation, so SplashActivity starts with the cookie
            // already set and the logged-in flag on.
            clearAndSaveUserData(cookie, user_name, pwd);
            goToIndexPage();
        }

        @JavascriptInterface
        public void onNegativeClick() {
            finish();
        }
    }


    /**
     * Removes the saved cookie, clears the cookie manager, and removes the stored mobile and
     * password keys. It then turns on autologin and stores user_name as the last login mobile.
     * Finally the application receives the new cookie and is flagged as logged in.
     */
    public void clearAndSaveUserData(String cookie, String user_name, String pwd) {
        PreferencesSaver.removeStringAttr(this, "zclogin_cookie");
        CookieManager.getCookieManager().clean();
        PreferencesSaver.removeStringAttr(this, "last_login_mblno");
        PreferencesSaver.removeStringAttr(this, "last_login_pswd");
        PreferencesSaver.setBooleanAttr(this, "autologin", true);
        PreferencesSaver.setStringAttr(this, "last_login_mblno", user_name);
        getApp().setCookie(cookie);
        getApp().setHasLogin(true);
        PalLog.d("clearAndSaveUserData", "user_name=" + user_name);
    }


    @Override
    protected void onClickEvent(View v) {

    }
}
