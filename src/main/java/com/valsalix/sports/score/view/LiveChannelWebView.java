/*
 * Opens a screen that plays a live stream by loading its URL in an embedded WebView. actionStart
 * passes the URL as the LIVE_URL extra, and processLogic reads it back and loads it. When the
 * extra is missing or empty, it loads a fixed default page instead. Links followed inside the page
 * load in the same WebView.
 */
package com.valsalix.sports.score.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valsalix.sports.R;
import com.valsalix.sports.score.BaseActivity;

/**
 * 播放直播视频
 */
public class LiveChannelWebView extends BaseActivity {
    public static final String LIVE_URL = "live_url";
    private WebView webView;
    private String mUrl;

    /**
     * Callers need only a context and the URL, which travels under the LIVE_URL key that
     * getIntentData reads.
     */
    public static void actionStart(Context context, String live_url) {
        Intent intent = new Intent(context, LiveChannelWebView.class);
        intent.putExtra(LIVE_URL, live_url);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.live_channel_webview);
    }

    @Override
    protected void findViewById() {
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void processLogic() {
        getIntentData();
        webView.loadUrl(mUrl);
    }

    @Override
    protected void setListener() {
        webView.getSettings().setJavaScriptEnabled(true);//允许js代码
        webView.setWebViewClient(new WebViewClient() {
            // 重写以下方法使得打开网页时不用打开系统浏览器，而是在本WebView中显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true after loading the URL here stops the WebView from handling the
                // same navigation a second time.
                return true;
            }
        });
    }

    /**
     * Empty bodies: this screen has no reload or click handling of its own.
     */
    @Override
    protected void getDataAgain() {

    }

    @Override
    public void onClick(View v) {

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(LIVE_URL);
            // A null extra and the empty string both count as no URL.
            if (url == null || url.equals("")) {
                mUrl = "http://www.baidu.com";
            } else {
                mUrl = url;
            }
        }
    }
}
