/*
 * Shows one match, given by a string array in the launching intent: the first item is sent with a
 * service request and appended to each page URL, and the next two go into two text views. The
 * service reply reaches handlerBafangyuce as JSON; its time field is shown, and two logo URLs are
 * fetched on a worker thread and passed to two LogoHandler instances that set the images. Five
 * toggle buttons act as tabs: a click checks only the pressed one and loads the matching URL
 * prefix plus mid into the WebView, which shows a progress dialog while each page loads.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.system.SysTools;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class BafangyuceActivity extends BaseActivity{
	private TextView tvZhudui;
	private TextView tvKedui;
	private TextView tvKaisaishijian;
	/**
	 * Index i matches urlsPre[i], so the checked button's position picks the page.
	 */
	private ToggleButton[] toggleButtons = new ToggleButton[5];
	private ImageView logoZhudui;
	private ImageView logoKedui;
	private WebView webView;
	private String mid;
	private TransactionHandler handlerBafangyuce = new TransactionHandler() {
		@Override
		public void handleMessage(int transactionId, int what, int arg2, Object obj) {
			try {
				// Any JSONException, from parsing or a missing key, is only printed, leaving the
				// time and both logos unset.
				JSONObject json = new JSONObject((String) obj);
				final String logoUrlHost = json.getString("hostLogo");
				final String logoUrlGuest = json.getString("guestLogo");
				// Drops the first five characters of the time string before showing it.
				final String date = json.getString("matchTime").substring(5);
				tvKaisaishijian.setText(date);
				// The downloads run off the main thread because Android rejects network I/O there;
				// the host logo is fetched and posted before the guest fetch starts.
				new Thread(){
					public void run() {
						Bitmap hostBitmap = getHttpBitmap(logoUrlHost);
						// Each logo has its own LogoHandler, so the guest logo cannot replace the
						// host one before the main thread has shown it.
						logoHander.setSource(logoZhudui,hostBitmap);
						logoHander.sendEmptyMessage(0);
						Bitmap guestBitmap = getHttpBitmap(logoUrlGuest);
						guestLogoHander.setSource(logoKedui,guestBitmap);
						guestLogoHander.sendEmptyMessage(0);
					}
				}.start();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void handleError(int transactionId, int what, int error, Object obj) {
			PalLog.d(TAG, "onTransactionError");
			Toast.makeText(BafangyuceActivity.this, obj.toString(), Toast.LENGTH_SHORT).show();
		}
	};
	LogoHandler logoHander = new LogoHandler();
	LogoHandler guestLogoHander = new LogoHandler();
	
	/**
	 * Holds one target view and bitmap set from the worker thread, then applies them in
	 * handleMessage. Both handlers are created with the activity, so messages are handled on the
	 * main thread. A null bitmap from a failed fetch clears the image.
	 */
	class LogoHandler extends Handler{
		private ImageView imageView;
		private Bitmap bitmap;
		public void setSource(ImageView imageView, Bitmap bitmap){
			this.imageView = imageView;
			this.bitmap = bitmap;
		}

		@Override
		public void handleMessage(Message msg) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Page prefixes in tab order; mid is appended to form the full URL.
	 */
	private String[] urlsPre = new String[]{
			SysTools.HOST_NEWS_URL + "/jsp/mobileyuce.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobileEuro.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobileAsia.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobileBall.jsp?mid=",
			SysTools.HOST_NEWS_URL + "/jsp/mobilebifa.jsp?mid="
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bafangyuce_activity);
		super.setTitleLeftButtonVisibility(true);
		super.getCenterTextView().setText("八方情报站");
		// initView must run first because initData writes to the views and the WebView it looks
		// up.
		initView();
		initData();
	}

	private void initData(){
		// Expects at least three items: mid, then the two texts for tvZhudui and tvKedui.
		String[] values = this.getIntent().getStringArrayExtra("mid");
		mid = values[0];
		tvZhudui.setText(values[1]);
		tvKedui.setText(values[2]);
		getService().doBafangyuce(handlerBafangyuce, mid);
		// Loads index 0 because initView checks only the first tab.
		webView.loadUrl(urlsPre[0] + mid);
	}
	private void initView(){
		tvZhudui = (TextView)findViewById(R.id.tv_zhudui);
		tvKedui = (TextView)findViewById(R.id.tv_kedui);
		tvKaisaishijian = (TextView) findViewById(R.id.tv_kaisaishijian);
		int[] ids = new int[]{R.id.tb_bafangyuce_1,R.id.tb_bafangyuce_2,R.id.tb_bafangyuce_3,R.id.tb_bafangyuce_4,R.id.tb_bafangyuce_5};
		for(int i=0;i<ids.length;i++){
			toggleButtons[i] = (ToggleButton)findViewById(ids[i]);
			toggleButtons[i].setOnClickListener(this);
			toggleButtons[i].setChecked(i==0?true:false);
		}
		logoZhudui = (ImageView)findViewById(R.id.logo_zhudui);
		logoKedui = (ImageView)findViewById(R.id.logo_kedui);
		initWebView();
	}
	
	/**
	 * 初始化webView
	 */
	private void initWebView(){
		webView = (WebView)findViewById(R.id.wv_bafangyuce);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);			//设置使用够执行JS脚本
		webSettings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(true);
		//设置WebViewClient
		webView.setWebViewClient(new WebViewClient(){
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边  
			public boolean shouldOverrideUrlLoading(WebView view, String url)  {  
				// Loading the URL here and returning true keeps link clicks inside this WebView.
				view.loadUrl(url);  
				return true;  
			}
			// 开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgressDialog();
				super.onPageStarted(view, url, favicon);
			}
			// 在页面加载结束时调用
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}
		});
	}
	
	

	public void onClick(View v) {
		// The base class handles its own clicks first; only the five tab ids are handled below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tb_bafangyuce_1:
		case R.id.tb_bafangyuce_2:
		case R.id.tb_bafangyuce_3:
		case R.id.tb_bafangyuce_4:
		case R.id.tb_bafangyuce_5:
			// Example: tapping tb_bafangyuce_3 checks only index 2 and loads urlsPre[2] + mid.
			// Tapping the current tab re-checks it after ToggleButton toggled it off, then reloads
			// the same page.
			int position = 0;
			for(int i=0;i<toggleButtons.length;i++){
				boolean isCurrent = toggleButtons[i] == v;
				toggleButtons[i].setChecked(isCurrent);
				if(isCurrent){
					position = i;
				}
			}
			webView.loadUrl(urlsPre[position] + mid);
			break;
		default:break;
		}
	}
	
	/*根据URL获取网络上图片的Bitmap对象*/
	public static Bitmap getHttpBitmap(String url) {
		// Returns null if the URL, connection or decode fails; the connect timeout is 6000 ms.
		URL imgUrl = null;
		Bitmap bitmap = null;
		try {
			imgUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imgUrl  
		      .openConnection();
		   conn.setConnectTimeout(6 * 1000);// 设置超时
		   conn.setDoInput(true);  
		   conn.setUseCaches(false);// 不缓存本地  
		   InputStream is = conn.getInputStream();
					
		   bitmap = BitmapFactory.decodeStream(is);
		   is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
