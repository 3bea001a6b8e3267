package com.telsaren.lottery.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.telsaren.lottery.R;
import com.telsaren.system.SysTools;

public class YLC11To5ListXqActivity extends SubBaseActivity{
	Context context;
	private ImageView iv_back;
	
	public void synCookies(Context context, final String url, final WebView webView) {
	    CookieSyncManager.createInstance(context);
	    final CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    // Session cookies are dropped before the app's cookie is set for this url, so the page
	    // carries only the app session. From Android 5 the removal runs asynchronously, so the
	    // cookie is set and the page loaded only once it has finished.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        final String cookie = getApp().getCookie();
	        cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
	            @Override
	            public void onReceiveValue(Boolean value) {
	                cookieManager.setCookie(url, cookie);
	                cookieManager.flush();
	                webView.loadUrl(url);
	            }
	        });
	        return;
	    }
	    cookieManager.removeSessionCookie();// 移除
	    cookieManager.setCookie(url, getApp().getCookie());
	    CookieSyncManager.getInstance().sync();
	}

	protected void loadViewLayout() {
    	setTitleViewVisibility(false);
        setCenterTitle("玩法攻略");
        setContentView(R.layout.ylc_11to5_list_xq);
    }
    protected void findView() {
    	String url = SysTools.getHostUrl()+"/mobile/yxdtExplain.jsp";
        final WebView wv_help = (WebView)findViewById(R.id.wv_help);
        iv_back=(ImageView) this.findViewById(R.id.iv_back);
        // false clears only the in-memory cache and keeps the files on disk.
        wv_help.clearCache(false);
        WebSettings websettings = wv_help.getSettings();
        websettings.setSupportZoom(true);
        websettings.setBuiltInZoomControls(true);
        websettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//默认缩放模式
        //百分比缩放  放大
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        // 150 sets the initial scale to 150%.
        wv_help.setInitialScale(150);
        wv_help.setHorizontalScrollBarEnabled(false);//水平不显示滚动光标
		wv_help.setVerticalScrollBarEnabled(true);//垂直显示滚动光标
        wv_help.setWebChromeClient(new WebChromeClient());
        wv_help.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress dialog shown here is dismissed in onPageFinished.
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links load inside this WebView instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}
        });
      //同步cookie
    	synCookies(this, url, wv_help);
    	// Before Android 5 the cookies were synced just above, so this first request carries them.
    	// From Android 5 synCookies loads the page once they are set.
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
    		wv_help.loadUrl(url);
    	}
    }
    protected void setListener() {
    	iv_back.setOnClickListener(this);
    }
    protected void initData() {
    }
    protected void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
