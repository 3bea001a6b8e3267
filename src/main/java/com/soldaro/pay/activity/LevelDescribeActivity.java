/*
 * Shows the level description, an HTML page returned by the service, in a WebView. onResume and
 * the refresh button both call getData, which shows a progress dialog and sends the request. An
 * errorCode of 0 loads the HTML into the WebView; a network error or any other code shows a toast
 * and makes the refresh button visible. The progress dialog is dismissed on both paths.
 */
package com.soldaro.pay.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

public class LevelDescribeActivity extends BaseActivity{
	private WebView webView;
	private ImageButton rightImageButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		// The service is fetched here because onResume, which runs after onCreate, uses it right
		// away in getData.
		mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();
    	setContentView(R.layout.level_describe_layout);
    	initView();
    }
    
    private void initView(){
    	webView = (WebView)findViewById(com.telsaren.lottery.R.id.webview);
    	
    	setTitleLeftButtonVisibility(true);
    	
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.refresh_icon);
		rightImageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();			
			}
		});
    }
    
    protected void onResume() {
    	super.onResume();
    	
    	getData();
    }

	private void getData() {
		TransactionHandler mHandler = new TransactionHandler() {
			
			@Override
			public void handleError(int reqCode, int returnCode, int errorCode, Object result) {
				Toast.makeText(LevelDescribeActivity.this, "网络访问出错，请稍后重试", Toast.LENGTH_LONG).show();
				dismissProgressDialog();
				rightImageButton.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void handleMessage(int reqCode, int returnCode, int errorCode, Object result) {
				// Only errorCode 0 counts as success; the result is then used as the page's HTML.
				if(errorCode == 0) {
					setWebViewContent(result.toString());
				}else {
					Toast.makeText(LevelDescribeActivity.this, "服务器返回数据错误，请稍后重试", Toast.LENGTH_LONG).show();
					rightImageButton.setVisibility(View.VISIBLE);
				}
			
				// Dismissed on both branches so the dialog never stays open after a reply.
				dismissProgressDialog();
			}
		};
		
		showProgressDialog();
		
		mCaipiaoService.doGetLevelDescribe(mHandler);
		
	}

	public void setWebViewContent(String htmlString){
		// 设定编码
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The string is loaded as a UTF-8 HTML document with an empty base URL and an empty
		// history URL.
		webView.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");   
		webView.setWebViewClient(new WebViewClient(){


		    //网页开始加载的时候调用
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        super.onPageStarted(view, url, favicon);
		    }

		    //网页加载结束的时候调用
		    @Override
		    public void onPageFinished(WebView view, String url) {
		        super.onPageFinished(view, url);
		    }
		    
		    @Override
		    public void onLoadResource(WebView view, String url) {
		    }
		});  
	}
    
}
