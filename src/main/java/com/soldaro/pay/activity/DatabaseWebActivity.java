/*
 * Shows a fixed home page in a full-screen WebView with JavaScript enabled, opening every link
 * inside the same view. A progress dialog spans each page load, and the back image appears only on
 * the home page. The back key walks through the web history until the home page is reached.
 */
package com.soldaro.pay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.soldaro.pay.R;

public class DatabaseWebActivity extends BaseActivity {
    /**
     * Compared with the current URL to decide whether the back image is shown and how the back key
     * behaves.
     */
    private static final String URL = "https://data.app.example/info";

    private WebView webView;
    private ImageView iv_zlk_back;
    private ImageView iv_go_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);
        setContentView(R.layout.activity_database_web);
        webView = (WebView) findViewById(R.id.webview_database);
        iv_zlk_back = (ImageView) findViewById(R.id.iv_zlk_back);
        iv_go_top = (ImageView) findViewById(R.id.iv_go_top);

        WebSettings settings = webView.getSettings();
        // Passing false clears only the in-memory cache and leaves the disk files in place.
        webView.clearCache(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(URL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this view, and returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (URL.equals(url)) {
                    iv_zlk_back.setVisibility(View.VISIBLE);
                } else {
                    iv_zlk_back.setVisibility(View.GONE);
                }
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the dialog, and onPageFinished dismisses it.
                showProgressDialog();
            }
        });
        iv_zlk_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_go_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the home page.
                webView.loadUrl(URL);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Away from the home page, and with history available, the key steps back; otherwise
            // the activity finishes.
            if(!URL.equals(webView.getUrl()) && webView.canGoBack()){
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
