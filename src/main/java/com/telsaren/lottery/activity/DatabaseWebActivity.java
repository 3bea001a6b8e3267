/*
 * Shows a fixed start page in a full-screen WebView, keeping every link inside the view and
 * showing a progress dialog from the start to the end of each page load. The back image appears
 * only on the start page and closes the screen, the top image reloads the start page, and the back
 * key walks the browsing history except on the start page, where it closes the screen.
 */
package com.telsaren.lottery.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.telsaren.lottery.R;

/**
 * 数据库
 **/
public class DatabaseWebActivity extends BaseActivity {

    /**
     * Compared with the loaded URL to tell whether the start page is showing.
     */
    private static final String URL = "https://data.example/info";
    private WebView webView;
    private ImageView iv_zlk_back;
    private ImageView iv_go_top;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleViewVisibility(false);

        setContentView(R.layout.activity_database_web);
        webView = (WebView) findViewById(R.id.webview_database);
        iv_zlk_back = (ImageView) findViewById(R.id.iv_zlk_back);
        iv_go_top = (ImageView) findViewById(R.id.iv_go_top);
        WebSettings settings = webView.getSettings();
        // false keeps disk files and clears only the in-memory cache.
        webView.clearCache(false);
        settings.setJavaScriptEnabled(true); // 设置js可以直行
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);

        webView.loadUrl(URL);

        // Loading is asynchronous, so a client set right after loadUrl still gets the first page's
        // callbacks.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links in this view rather than an
                // outside browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // An exact string match, so any other form of the start address counts as a
                // different page and hides the back image.
                if (URL.equals(url)) {
                    iv_zlk_back.setVisibility(View.VISIBLE);
                } else {
                    iv_zlk_back.setVisibility(View.GONE);
                }
                // Pairs with showProgressDialog in onPageStarted.
                dismissProgressDialog();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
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
                // Returns to the start page by loading it again rather than scrolling.
                webView.loadUrl(URL);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 不在首页且可后退时返回上一页，否则关闭当前页面
            if (!URL.equals(webView.getUrl()) && webView.canGoBack()) {
                webView.goBack(); // 返回上一页面
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
