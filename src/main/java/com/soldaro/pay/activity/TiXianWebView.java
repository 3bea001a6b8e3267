/*
 * Opens a server page in a WebView and puts the login cookie's value and a client type in the
 * query string. The cookie is cut at its first ';', stripped of its name prefix and URL-encoded
 * before the URL is built. All navigation stays in the WebView with a progress dialog around each
 * load, and the page can close the activity through the JavaScript bridge. A Handler shows or
 * hides the dialog and title bar on start/finish messages unless the activity is paused.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 提现的界面
 */
public class TiXianWebView extends SubBaseActivity {

	private WebView webView;
	private RelativeLayout title_view;
		
	private static final int PAGE_LOAD_START = 0;
	private static final int PAGE_LOAD_FINISH = 1;
	
	/**
	 * Set in onPause and cleared in onResume. While it is true, the handler leaves the dialog and
	 * title bar alone.
	 */
	private boolean isPause;
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_LOAD_START:
				if (!isPause) {
					showProgressDialog();
				}
				break;
			case PAGE_LOAD_FINISH:
				if (!isPause) {
					dismissProgressDialog();
					title_view.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void loadViewLayout() {
		
		setTitleViewVisibility(false);
		setContentView(R.layout.web_view);
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		title_view = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.title_view);
		findViewById(com.telsaren.lottery.R.id.web_load).setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void initData() {
		String cookie = LotteryApplication.getInstace().getCookie();
        if(cookie != null){
        	// Keeps only the text before the first ';'. For example, "ZCLOGIN=a b; path=/" becomes
        	// "ZCLOGIN=a b", then "a b" after the prefix is removed, then "a+b" after UTF-8 URL
        	// encoding.
        	cookie = cookie.split(";")[0];
        	if(cookie.contains("ZCLOGIN=")){
        		cookie = cookie.replace("ZCLOGIN=", "");
        		try {
					cookie = URLEncoder.encode(cookie,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
        	}
        }
        
        // type参数标明客户端类型
		String url = SysTools.getHostUrl() + "/mobile/tk-plan.jsp?cookie=" + cookie + "&type=android";
		PalLog.d("url", "" + SysTools.getHostUrl() + "/mobile/tk-plan.jsp");
		webView.loadUrl(url);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
		webView.addJavascriptInterface(new WebAppInterface(this),
				"TelsaRenAndroid");
	}

	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void showIntent(String id) {
			PalLog.d("LHF", "value=" + id);

			// Only id "4" closes the page; every other value is just logged.
			if ("4".equals(id)) {
				finish();
			}
		}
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
	}
}
