/*
 * Shows the ticket details of one scheme in a WebView. initData reads the "schemeID" and "cookie"
 * extras, appends them as query parameters to a page URL on the host from SysTools, and loads it.
 * Links are kept inside the same WebView, and a progress dialog covers each page load.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.system.SysTools;

/**
 * 方案明细 查看明细
 */
public class ChaKanMingXiActivity extends SubBaseActivity {

    private WebView webView;

    /**
     * The base URL ends in "?", so initData appends the parameters directly.
     */
    private final String URL = SysTools.getHostUrl() + "/m/schemeTicket.jsp?";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.jinqiu_event_layout);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findView() {
        webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.cha_kan_ming_xi);
        Intent intent = getIntent();
        String schemeID = intent.getStringExtra("schemeID");
        // Missing extras become empty values, so the URL always carries both keys, as in
        // "schemeTicket.jsp?schemeID=&cookie=".
        if (TextUtils.isEmpty(schemeID))
            schemeID = "";
        String cookie = intent.getStringExtra("cookie");
        if (TextUtils.isEmpty(cookie))
            cookie = "";
        String url = URL + "schemeID=" + schemeID + "&cookie=" + cookie;
        // 日志中不输出cookie
        PalLog.d("url", URL + "schemeID=" + schemeID);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is shown at each page start and dismissed in onPageFinished.
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                super.onPageFinished(view, url);
            }
        });

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
