/*
 * Shows one match's detail screen: onCreate reads a mid and two labels from the intent, asks the
 * service for match data through handlerBafangyuce, and loads the first of five page URLs for that
 * mid into a WebView. The service reply sets the time text and starts a worker thread that
 * downloads two logos, handing each to its own LogoHandler so the ImageViews are set on the UI
 * thread. The five toggle buttons act as tabs, each choosing one URL prefix, and every page load
 * shows a progress dialog from start to finish.
 */
package com.soldaro.pay.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.system.SysTools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class BafangyuceActivity extends BaseActivity {
	/**
	 * Appended to every urlsPre entry; set in initData before any tab click can load a page.
	 */
	private String mid;
	/**
	 * Button i loads urlsPre[i], so this array's order must match urlsPre.
	 */
	private ToggleButton[] toggleButtons = new ToggleButton[5];
	private TextView tvZhudui, tvKedui, tvKaisaishijian;
	private ImageView logoZhudui, logoKedui;
	private WebView webView;

	// 初始化Handler获取数据
	private TransactionHandler handlerBafangyuce = new TransactionHandler() {

		@Override
		public void handleError(int requestCode, int arg1, int arg2, Object obj) {
			PalLog.d(BafangyuceActivity.this.TAG, "onTransactionError");
			// A duration of 0 equals Toast.LENGTH_SHORT.
			Toast.makeText(BafangyuceActivity.this, obj.toString(), 0).show();
		}

		@Override
		public void handleMessage(int requestCode, int arg1, int arg2,
				Object obj) {
			try {
				// getString throws JSONException if hostLogo, guestLogo or matchTime is missing,
				// which skips both the time text and the logo download.
				JSONObject jsonobject = new JSONObject((String) obj);
				final String logoUrlHost = jsonobject.getString("hostLogo");
				final String logoUrlGuest = jsonobject.getString("guestLogo");
				// Drops the first five characters, so a ten-character value keeps only its last
				// five.
				String matchTime = jsonobject.getString("matchTime").substring(
						5);
				tvKaisaishijian.setText(matchTime);

				// Each logo has its own handler, so the guest logo cannot replace the host one
				// before the UI thread has applied it.
				new Thread() {
					@Override
					public void run() {
						// getHttpBitmap blocks on the network, so it runs off the UI thread; a
						// null result on failure is still posted and clears the image.
						Bitmap bitmap = getHttpBitmap(logoUrlHost);
						logoHander.setSource(logoZhudui, bitmap);
						logoHander.sendEmptyMessage(0);
						// The guest fetch starts only after the host message is sent, so the two
						// downloads run one after the other.
						bitmap = getHttpBitmap(logoUrlGuest);
						guestLogoHander.setSource(logoKedui, bitmap);
						guestLogoHander.sendEmptyMessage(0);
					}
				}.start();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Holds a target view and bitmap set from the worker thread and applies them in handleMessage
	 * on the thread that created the handler, here the activity's UI thread.
	 */
	class LogoHandler extends Handler {
		public void setSource(ImageView iv, Bitmap bitmap) {
			this.iv = iv;
			this.bitmap = bitmap;
		}

		private ImageView iv;
		private Bitmap bitmap;

		@Override
		public void handleMessage(Message msg) {
			iv.setImageBitmap(bitmap);
		}
	}

	LogoHandler logoHander = new LogoHandler();
	LogoHandler guestLogoHander = new LogoHandler();
	/**
	 * Entry 0 is loaded first in initData; the order must match the toggle ids in initView.
	 */
	private String[] urlsPre = {
			SysTools.HOST_NEWS_URL + "/jsp/mobileyuce.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobileEuro.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobileAsia.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobileBall.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobilebifa.jsp?mid=" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bafangyuce_activity);
		super.setTitleLeftButtonVisibility(true);
		super.getCenterTextView().setText("八方情报站");
		initView();
		initData();
	}

	private void initData() {
		// The string array holds the mid at [0] and the texts for tvZhudui and tvKedui at [1] and
		// [2].
		String[] maizhu = getIntent().getStringArrayExtra("mid");
		mid = maizhu[0];
		tvZhudui.setText(maizhu[1]);
		tvKedui.setText(maizhu[2]);
		// Asynchronous; the reply arrives in handlerBafangyuce.
		getService().doBafangyuce(handlerBafangyuce, mid);
		webView.loadUrl(urlsPre[0] + mid);
	}

	private void initView() {
		tvZhudui = (TextView) findViewById(com.telsaren.lottery.R.id.tv_zhudui);
		tvKedui = (TextView) findViewById(com.telsaren.lottery.R.id.tv_kedui);
		tvKaisaishijian = (TextView) findViewById(com.telsaren.lottery.R.id.tv_kaisaishijian);

		int[] ids = { com.telsaren.lottery.R.id.tb_bafangyuce_1, com.telsaren.lottery.R.id.tb_bafangyuce_2,
				com.telsaren.lottery.R.id.tb_bafangyuce_3, com.telsaren.lottery.R.id.tb_bafangyuce_4,
				com.telsaren.lottery.R.id.tb_bafangyuce_5 };
		for (int i = 0; i < ids.length; i++) {
			toggleButtons[i] = (ToggleButton) findViewById(ids[i]);
			toggleButtons[i].setOnClickListener(this);
			// Only the first button starts checked, matching urlsPre[0] loaded in initData.
			if (i == 0)
				toggleButtons[i].setChecked(true);
			else
				toggleButtons[i].setChecked(false);
		}

		logoZhudui = (ImageView) findViewById(com.telsaren.lottery.R.id.logo_zhudui);
		logoKedui = (ImageView) findViewById(com.telsaren.lottery.R.id.logo_kedui);
		// webView is assigned here, so initView must run before initData uses it.
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(com.telsaren.lottery.R.id.wv_bafangyuce);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false); // 水平不显示滚动条
		webView.setVerticalScrollBarEnabled(true);// 垂直显示滚动条
		webView.setWebViewClient(new WebViewClient() {

			// Returning true after loading in the same view keeps link navigation inside this
			// WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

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
		});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case com.telsaren.lottery.R.id.tb_bafangyuce_1:
		case com.telsaren.lottery.R.id.tb_bafangyuce_2:
		case com.telsaren.lottery.R.id.tb_bafangyuce_3:
		case com.telsaren.lottery.R.id.tb_bafangyuce_4:
		case com.telsaren.lottery.R.id.tb_bafangyuce_5:
			// Checks only the clicked button, so the buttons act as radio tabs and clicking the
			// checked one keeps it checked; clicking tb_bafangyuce_3 gives index 2 and loads
			// urlsPre[2] + mid.
			int index = 0;
			for (int i = 0; i < toggleButtons.length; i++) {
				boolean selected = (toggleButtons[i] == view);
				toggleButtons[i].setChecked(selected);
				if (selected)
					index = i;
			}
			webView.loadUrl(urlsPre[index] + mid);
			break;
		}
	}

	/**
	 * Opens a connection with a 6-second connect timeout and no cache and decodes the stream; any
	 * exception is printed and null returned, and decodeStream also gives null for non-image data.
	 * Does network I/O, so callers must stay off the UI thread.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
