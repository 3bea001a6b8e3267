/*
 * Hosts a WebView under BaseActivity's title bar. Static factories build the launching Intent with
 * a url and a show-title flag. onCreate reads these back, sets the app's cookie for the url, and
 * then either posts a form body or loads the url with a plain GET. Links clicked in the page load
 * in this same WebView, and the page's title replaces the bar's centre text. Back walks the
 * WebView history before closing the screen.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;

/**
 * In-app web page. The page's own title is shown in the title bar, unless the page was opened
 * without a title bar.
 */
public class WorldClubWebView extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE = "showTitle";
    private WebView webView;

    /**
     * Every factory goes through here; only getIntentToWorldClubWebViewNewNoTitle passes false,
     * and the other four build identical intents.
     */
    private static Intent intentFor(Context context, String url, boolean showTitle) {
        Intent intent = new Intent(context, WorldClubWebView.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        return intent;
    }

    public static Intent getIntentToWorldClubWebView(Context context, String url) {
        return intentFor(context, url, true);
    }

    public static Intent getIntentToWorldClubWebView2(Context context, String url) {
        return intentFor(context, url, true);
    }

    public static Intent getIntentToWorldClubWebViewNew(Context context, String url) {
        return intentFor(context, url, true);
    }

    /** The new share page. */
    public static Intent getIntentToWorldClubWebViewNew2(Context context, String url) {
        return intentFor(context, url, true);
    }

    public static Intent getIntentToWorldClubWebViewNewNoTitle(Context context, String url) {
        return intentFor(context, url, false);
    }

    /** Opens the url in the phone's default browser. */
    public static void jumpToWebViewOutDefaultBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed when the context is not an activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true, so intents built without the factories show the bar.
        setTitleViewVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true));
        setContentView(R.layout.web_view);
        setTitleLeftButtonVisibility(true);
        webView = (WebView) findViewById(R.id.wv_help);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                getCenterTextView().setText(title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the url here and returning true keeps every clicked link inside this
                // WebView instead of handing it to another app.
                return true;
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An optional ready-made form body; when it is absent, the body is built from the extras
        // below.
        String post = getIntent().getStringExtra("BET_POSTSTR");
        // the page knows the user by the app's session cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Set before the load below so the first request already carries the app's cookie.
        cookieManager.setCookie(url, getApp().getCookie());
        // a bet page gets the bet as its form body; without one, the caller's extras are its form fields
        if ("bet_type_post".equals(getIntent().getStringExtra("BET_TYPE_GET_POST"))) {
            Uri.Builder form = new Uri.Builder();
            // Every extra becomes a form field, including url, showTitle and the BET_ keys
            // themselves. For example, extras url=u and showTitle=true encode as
            // url=u&showTitle=true, in no guaranteed order.
            for (String key : getIntent().getExtras().keySet()) form.appendQueryParameter(key, String.valueOf(getIntent().getExtras().get(key)));
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            webView.postUrl(url, (post != null ? post : form.build().getEncodedQuery()).getBytes());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left button closes the screen; other clicks routed here are
        // ignored.
        if (v.getId() == R.id.left_button) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first; only when there is no history left does Back
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
