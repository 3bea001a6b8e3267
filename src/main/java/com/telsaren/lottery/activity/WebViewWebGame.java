/*
 * Shows a web page, given by the launching intent's "url" extra, in an embedded WebView, and first
 * copies the app's stored cookie onto that address so the page opens with the app's session.
 * onCreate sets up the view and its client, then synCookies decides when the load happens. On
 * Lollipop and later the load runs inside the cookie-removal callback; on older versions onCreate
 * loads the page itself right after the cookie sync. A progress dialog is shown on each page start
 * and dismissed on each page finish, and a bridge object is registered for page JavaScript under
 * the name "TelsaRenAndroid".
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

import java.net.URLDecoder;

public class WebViewWebGame extends BaseActivity {
    private WebView wv;
    private WebSettings ws;

    private boolean mLoginSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);
        setContentView(R.layout.web_view);
        // 启动时传入的地址
        String url = getIntent().getStringExtra("url");
        wv = (WebView) findViewById(R.id.wv_help);
        // Passing false clears only the in-memory cache and keeps the disk cache files.
        wv.clearCache(false);
        ws = wv.getSettings();
        ws.setSupportZoom(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        wv.setHorizontalScrollBarEnabled(false);// 水平不显示
        wv.setVerticalScrollBarEnabled(true); // 垂直显示
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                // URLDecoder.decode throws IllegalArgumentException on a malformed percent escape
                // such as a trailing "%", and in that case the raw address is logged instead.
                try {
                    PalLog.i("LHF","WebViewWebGame:"+URLDecoder.decode(url));
                } catch (IllegalArgumentException e) {
                    PalLog.i("LHF","WebViewWebGame:"+url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // This must run after the client is installed, because on Lollipop and later synCookies
        // itself starts the load, and the page-start callback shows the progress dialog.
        synCookies(WebViewWebGame.this, url);
        // On newer versions the load is started from the callback inside synCookies, so only older
        // versions load here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            wv.loadUrl(url);
        }

        // 启用本地DOM storage API功能
        ws.setDomStorageEnabled(true);
        //启用数据库
        ws.setDatabaseEnabled(true);
        // Mode 0 is Context.MODE_PRIVATE, and getDir creates the app-private "databases" directory
        // if it does not exist yet.
        String cacheDirPath = this.wv.getContext().getDir("databases", 0)
                .getPath();
        // 设置数据库缓存路径
        PalLog.i("LHF", "WebViewWebGame.databasePath:" + cacheDirPath);
        ws.setDatabasePath(cacheDirPath);

        PalLog.i("LHF", "WebViewWebGame.AppCache:" + getApplicationContext().getCacheDir()
                .getAbsolutePath());

        ws.setAllowFileAccess(true);// 允许访问文件

        initData();

    }

    private void initData() {

        wv.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid"); // 初始化一个接口

    }

    public class WebAppInterface {

        Context mContext;

        public WebAppInterface(Context c) {
            mContext = c;
        }

    }

    /**
     * Replaces the session cookies with the app's cookie for the given address. On Lollipop and
     * later, removal is asynchronous, so the new cookie is set, flushed to storage and the page
     * loaded only inside the completion callback; loading earlier could send cookies before the
     * removal finishes. The return keeps the legacy branch below from running as well.
     */
    public void synCookies(Context context, final String url) {
        CookieSyncManager.createInstance(context);
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String cookie = getApp().getCookie();
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    cookieManager.setCookie(url, cookie);
                    cookieManager.flush();
                    wv.loadUrl(url);
                }
            });
            return;
        }
        // Legacy path. It depends on CookieSyncManager.createInstance above, because getInstance
        // throws IllegalStateException if no instance has been created.
        cookieManager.removeSessionCookie();// 移除
        cookieManager.setCookie(url, getApp().getCookie());
        CookieSyncManager.getInstance().sync();
    }

    public String parseJSON(String input) {
        return null;
    }

}
