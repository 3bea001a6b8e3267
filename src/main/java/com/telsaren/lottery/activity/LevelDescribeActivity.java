/*
 * Shows a level description as HTML in a WebView. The page is fetched from the service on every
 * resume and whenever the refresh button in the title bar is tapped. getData opens a progress
 * dialog, and both the error and success callbacks close it. A network error or a nonzero arg2
 * shows a toast and makes the refresh button visible.
 */
package com.telsaren.lottery.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;

public class LevelDescribeActivity extends BaseActivity {
	private WebView webView;
	private ImageButton ib;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is set in onCreate, which runs before onResume, so getData always finds it.
		mCaipiaoService = ((LotteryApplication) getApplication())
				.getCaipiaoService();
		setContentView(R.layout.level_describe_layout);
		initView();
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.webview);
		this.setTitleLeftButtonVisibility(true);
		ib = this.getRightImageBtn();
		ib.setImageResource(R.drawable.refresh_icon);
		ib.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		ib.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	private void getData() {
		TransactionHandler th = new TransactionHandler() {

			@Override
			public void handleError(int flag, int resultCode, int arg2, Object obj) {
				Toast.makeText(LevelDescribeActivity.this,
						"网络访问出错，请稍后重试", Toast.LENGTH_LONG).show();
				dismissProgressDialog();
				ib.setVisibility(View.VISIBLE);
			}

			@Override
			public void handleMessage(int flag, int resultCode, int arg2,
					Object obj) {
				// arg2 of zero means the server returned content, which is loaded as HTML; any
				// other value counts as a server data error.
				if (arg2 == 0) {
					setWebViewContent(obj.toString());
				} else {
					Toast.makeText(LevelDescribeActivity.this, "服务器返回数据错误，请稍后重试",
							Toast.LENGTH_LONG).show();
					ib.setVisibility(View.VISIBLE);
				}
				dismissProgressDialog();
			}
		};
		showProgressDialog();
		mCaipiaoService.doGetLevelDescribe(th);
	}

	public void setWebViewContent(String content) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("UTF-8");
		// The content is loaded from the string as text/html in UTF-8, with empty base and history
		// URLs.
		webView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
		// The client is set after the load call. Its overrides only call super or do nothing.
		webView.setWebViewClient(new WebViewClient() {
			public void onLoadResource(WebView view, String url) {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

		});
	}

}
