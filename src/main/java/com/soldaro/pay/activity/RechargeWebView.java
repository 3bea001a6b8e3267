/*
 * Shows the payment page whose address arrives in the "url" extra, with JavaScript on and zoom
 * off. Every followed link loads inside the same WebView. Each page load shows a progress dialog
 * that closes when the page finishes or the screen is destroyed. Addresses are logged only after
 * withoutQuery trims them.
 */
package com.soldaro.pay.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;

/**
 * 充值的WebView
 * */
public class RechargeWebView extends SubBaseActivity {
	/** 定义WebView变量 */
	private WebView webView;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.web_view);
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
	}

	@Override
	protected void initData() {
		// 获取intent中的url
		String url = getIntent().getStringExtra("url");
		PalLog.e("url", ""+withoutQuery(url));
		webView.loadUrl(url);
		// 获取WebSettings对象
		WebSettings webSettings = webView.getSettings();
		// 支持js
		webSettings.setJavaScriptEnabled(true);
		// 不支持缩放
		webSettings.setSupportZoom(false);
		// 取消水平滚动条
		webView.setHorizontalScrollBarEnabled(false);
		// 显示垂直滚动条
		webView.setVerticalScrollBarEnabled(true);
		// 设置WebChromeClient对象
		webView.setWebChromeClient(new WebChromeClient());
		// 设置WebViewClient对象，页面加载时弹出进度条
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading here and returning true keeps navigation inside this WebView instead of
				// handing the link to another app.
				view.loadUrl(url);
				PalLog.e("hu", "url = "+withoutQuery(url));
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The dialog shown here is closed in onPageFinished, and onDestroy closes it as
				// well if the screen goes away mid-load.
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
		});

	}

	// 去掉url中的参数（含cookie），避免写入日志
	private static String withoutQuery(String url) {
		if (url == null) {
			return null;
		}
		int index = url.indexOf('?');
		// E.g. "a/pay.jsp?amount=5" becomes "a/pay.jsp". An address without '?' comes back
		// unchanged.
		return index < 0 ? url : url.substring(0, index);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {
	}

	@Override
	protected void onDestroy() {
		// 关闭进度条
		dismissProgressDialog();
		super.onDestroy();
	}

}
