/*
 * Opens the server's tk-plan.jsp page in a WebView without a title bar and passes the login cookie
 * value as a query parameter. The application's cookie string is cut at its first ';' and stripped
 * of the ZCLOGIN= prefix. It is then URL-encoded before being appended. Page loads show a progress
 * dialog, and the page can close the screen through the TelsaRenAndroid bridge.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TiXianWebView extends SubBaseActivity {

	private WebView webView;
	
	private boolean isPause;
	
	private static final int PAGE_LOAD_START = 0;  
	private static final int PAGE_LOAD_FINISH = 1;  

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			
			switch(what) {
			case PAGE_LOAD_START:
				if(!isPause) {
					showProgressDialog();
				}
				break;
			case PAGE_LOAD_FINISH:
				if(!isPause) {
					dismissProgressDialog();
					title_view.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	private RelativeLayout title_view;

	@Override
	protected void loadViewLayout() {
		this.setTitleViewVisibility(false);
		setContentView(R.layout.web_view);
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(R.id.wv_help);
		title_view = (RelativeLayout) findViewById(R.id.title_view);
		// Hides the layout's web_load view. This screen shows progress through dialogs from the
		// WebViewClient below.
		findViewById(R.id.web_load).setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void initData() {
		String cookies = LotteryApplication.getInstace().getCookie();
		if (cookies != null) {
			// Keeps only the text before the first ';'. For example, "ZCLOGIN=abc; path=/" becomes
			// "ZCLOGIN=abc", and then "abc" once the prefix is removed.
			cookies = cookies.split(";")[0];
			if (cookies.contains("ZCLOGIN=")) {
				cookies = cookies.replace("ZCLOGIN=", "");
				try {
					// Encoding happens only when the ZCLOGIN= prefix was found. Other cookie
					// values go into the query unchanged.
					cookies = URLEncoder.encode(cookies, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		String tiXianUrl = SysTools.getHostUrl() + "/mobile/tk-plan.jsp?cookie="+ cookies +"&type=android";
		// The logged URL leaves out the query string, so the cookie value does not reach the log.
		PalLog.d("url", "" + SysTools.getHostUrl() + "/mobile/tk-plan.jsp");
		webView.loadUrl(tiXianUrl);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);//禁止缩放
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());

		// Keeps links inside this WebView and shows the progress dialog from each page start until
		// that page finishes.
		webView.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 支持用get的方法传递url
				view.loadUrl(url);
				return true;
			}
		});

		webView.addJavascriptInterface(new WebAppInterface(this), "TelsaRenAndroid");
	}
	
	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		/** 页面传回"4"时关闭当前页面 */
		@JavascriptInterface
		public void showIntent(String isback) {
			PalLog.d("LHF", "value=" + isback);
			// Any other value is only logged, and the screen stays open.
			if ("4".equals(isback)) {
				finish();
			}
		}

	}
	
	@Override
	protected void onClickEvent(View v) {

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
