/*
 * Shows a page from the app host in a WebView, at /m/schemeTicket.jsp with the scheme ID and
 * cookie from the starting intent as query parameters. The WebViewClient shows the progress dialog
 * whenever a page starts loading and dismisses it when the page finishes. It also keeps link
 * navigation inside the same WebView.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;
import com.soldaro.system.SysTools;

public class ChaKanMingXiActivity extends SubBaseActivity {
    private WebView webView;
    /**
     * The trailing "?" lets initData append the query parameters directly.
     */
    private final String URL = SysTools.getHostUrl() + "/m/schemeTicket.jsp?";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.jinqiu_event_layout);
    }

    @Override
    protected void findView() {
        webView = (WebView) findViewById(com.telsaren.lottery.R.id.webview);
    }

    @Override
    protected void initData() {
        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.cha_kan_ming_xi);

        Intent intent = getIntent();
        String schemeID = intent.getStringExtra("schemeID");
        String cookie = intent.getStringExtra("cookie");
        // A missing or empty extra becomes "". The URL then reads "schemeID=&cookie=" instead of
        // containing "null". Values are concatenated without URL encoding.
        if (TextUtils.isEmpty(schemeID)) {
            schemeID = "";
        }
        if (TextUtils.isEmpty(cookie)) {
            cookie = "";
        }
        String url = URL + "schemeID=" + schemeID + "&" + "cookie=" + cookie;
        // the session cookie is kept out of the log
        PalLog.d("url", URL + "schemeID=" + schemeID);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            // Loads the link in this same WebView and returns true, so navigation is not handed to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

}
