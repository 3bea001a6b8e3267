/*
 * Opens the customer service page in a WebView. init builds the page URL from the host, the
 * URL-encoded user name from the "userName" extra and protocol version values, then loads it with
 * JavaScript enabled. Page start and finish callbacks post to a Handler that shows and hides the
 * progress dialog. A finish that arrives while the activity is paused is held until onResume.
 * Every finish clears the WebView cache.
 */
package com.soldaro.pay.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.system.SysTools;

import java.net.URLEncoder;

public class KeFuWebView extends SubBaseActivity {

    /**
     * True between onPause and onResume; the handler reads it to decide whether to touch the
     * dialog.
     */
    private boolean isPause;

    /**
     * Set when a page finishes loading while paused; onResume clears it and dismisses the dialog.
     */
    private boolean pendingDismiss;

    private WebView web;

    private static final int PAGE_LOAD_START = 0;
    private static final int PAGE_LOAD_FINISH = 1;

    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.wv_help:
                    web.requestFocus();
                    break;
            }
            return false;
        }
    };

    WebViewClient wvc = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Both load callbacks go through the handler, so the dialog logic always checks
            // isPause.
            handler.sendEmptyMessage(PAGE_LOAD_FINISH);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            handler.sendEmptyMessage(PAGE_LOAD_START);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads inside this same WebView; returning true tells the WebView the URL
            // has been dealt with here.
            view.loadUrl(url);
            return true;
        }
    };

    WebChromeClient wcc = new WebChromeClient() {
        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
            view.requestFocus();
        }

    };

    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        // The positive button finishes the activity; any other button only cancels the dialog.
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;
                default:
                    dialog.cancel();
                    break;
            }
        }
    };

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadViewLayout() {
        setContentView(com.soldaro.pay.R.layout.web_view);
    }

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void onLeftButtonClick() {
        goBack();
    }

    @Override
    protected void initData() {
        init();
    }


    private void init() {
        setTitleLeftButtonVisibility(true);
        getCenterTextView().setText("彩店多客服");
        // If the extra is missing, URLEncoder.encode throws NullPointerException and the catch
        // keeps "sss" as the client value. A name such as "a b" is sent as "a+b".
        String name = getIntent().getStringExtra("userName");
        String userName = "sss";
        try {

            userName = URLEncoder.encode(name, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String requestUrl = SysTools.getHostUrl() + "/touch/cptq.jsp?client=" + userName + "&plat=android&version=" + CaipiaoProtocal.VERS + "&ob=" + CaipiaoProtocal.OB_VERSION;

        web = (WebView) findViewById(R.id.wv_help);
        WebSettings wSet = web.getSettings();

        // JavaScript is enabled and may open windows by itself; form data and passwords are not
        // saved.
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setSaveFormData(false);
        wSet.setSavePassword(false);
        wSet.setBuiltInZoomControls(false);
        wSet.setLoadWithOverviewMode(true);

        web.setWebViewClient(wvc);
        web.setWebChromeClient(wcc);
        web.setOnTouchListener(touchListener);
        web.loadUrl(requestUrl);
    }

    private void goBack() {
        finish();
    }

    @Override
    public void finish() {
        // clearCache(true) also deletes the cache files on disk. It runs on every finish path,
        // including the left title button through goBack, and the null check covers a finish
        // before init has set web.
        if (web != null) {
            web.clearCache(true);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        if (pendingDismiss) {
            pendingDismiss = false;
            dismissProgressDialog();
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAGE_LOAD_START:
                    // While paused, load events do not show the progress dialog; a finish while paused dismisses it on resume.
                    if (!isPause)
                        showProgressDialog();
                    break;
                case PAGE_LOAD_FINISH:
                    if (!isPause)
                        dismissProgressDialog();
                    else
                        pendingDismiss = true;
                    break;
            }
        }
    };
}
