/*
 * Shows a help page from the server in a WebView and passes along the app's session cookie, so the
 * page loads under the same session. findView does all the setup: it configures zoom and layout,
 * ties page start and finish to the progress dialog, copies the cookie and then loads the page.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.soldaro.pay.R;
import com.soldaro.system.SysTools;

public class YLC11To5ListXqActivity extends SubBaseActivity {
	private ImageView iv_back;
	Context context;

	public  void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		// Session cookies are removed first, so only the cookie from getApp() is set for this URL.
		// sync then writes it out before the page loads.
		cm.removeSessionCookie();
		cm.setCookie(url, getApp().getCookie());
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setCenterTitle("玩法攻略");
		setContentView(R.layout.ylc_11to5_list_xq);
	}

	@Override
	protected void findView() {
		String url = SysTools.getHostUrl()+ "/mobile/yxdtExplain.jsp";
		WebView wv_help=(WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		iv_back=(ImageView) findViewById(com.telsaren.lottery.R.id.iv_back);
		wv_help.clearCache(false);
		WebSettings settings = wv_help.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

		settings.setUseWideViewPort(true);

		settings.setLoadWithOverviewMode(true);

		// The page starts at 150 percent. The wide view port and overview mode let the page fit
		// the screen width.
		wv_help.setInitialScale(150);
		settings.setDefaultZoom(zoomDensity);
		wv_help.setHorizontalScrollBarEnabled(false);
		wv_help.setVerticalScrollBarEnabled(true);
		wv_help.setWebChromeClient(new WebChromeClient());
		wv_help.setWebViewClient(new WebViewClient() {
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
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView rather than an outside browser, so the
				// progress dialog callbacks also cover followed links.
				view.loadUrl(url);
				return true;
			}
		});
		// Cookies are set before loadUrl so that the first request carries them.
		synCookies(this, url);
		wv_help.loadUrl(url);
	}

	@Override
	protected void setListener() {
		iv_back.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
		if (view.getId() == com.telsaren.lottery.R.id.iv_back) {
			finish();
		}
	}

	@Override
	protected void initData() {

	}

}
