/*
 * Shows one expert's recommendation page from the app's server in a WebView and lets that page's
 * JavaScript call back into the app to order the expert, open a match bet, start a group buy or
 * pay for a scheme. findView reads the expert passed in the intent into id, name, recent and
 * isChase. initData builds the page URL from these fields and wires up the WebView, and the
 * JavaScript bridge later uses the same fields. Page start and finish events travel through the
 * handler to show or hide the progress dialog, and isPause, set in onPause and cleared in
 * onResume, stops the dialog from appearing while the screen is paused.
 */
package com.soldaro.pay.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.CustomizationProfesserInfo;
import com.soldaro.newlottery.serializable.MatchSuggestModel;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.system.SysTools;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制专家详情界面
 */
public class CustomizationProfesserDetailActivity extends SubBaseActivity {

	/** 专家的信息对象KEY */
	public static final String PROFESSER_INFO = "professerInfo";

	/** 专家ID的KEY */
	public static final String PROFESSER_ID = "professerId";

	/** 专家名字的KEY */
	public static final String PROFESSER_NAME = "professerName";

	/** 专家最近收到跟单的期号KEY */
	public static final String PROFESSER_RECENT = "professerRecent";

	/**
	 * Message codes the WebViewClient posts to handler; handler shows the dialog for the first and
	 * dismisses it for the second.
	 */
	private static final int PAGE_LOAD_START = 0;
	private static final int PAGE_LOAD_FINISH = 1;

	/**
	 * isPause is set in onPause and cleared in onResume. While it is set, handler does not show
	 * the progress dialog.
	 */
	private boolean isPause;
	private WebView webView;
	private TextView center_textview;

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.web_view_hastitle);
	}

	/**
	 * 初始化控件
	 */
	@Override
	protected void findView() {
		webView = (WebView) findViewById(com.telsaren.lottery.R.id.wv_help);
		center_textview = (TextView) findViewById(com.telsaren.lottery.R.id.center_textview);
		findViewById(com.telsaren.lottery.R.id.left_button).setOnClickListener(this);
		
		Intent intent = getIntent();
		// The intent must carry a CustomizationProfesserInfo under PROFESSER_INFO, as the list
		// screen provides; every field below is read straight from it.
		CustomizationProfesserInfo professerInfo = (CustomizationProfesserInfo) intent.getSerializableExtra(PROFESSER_INFO);
		
		name = professerInfo.getName();
		recent = professerInfo.getRecent();
		
		center_textview.setText(name + "推荐详情");
		
		id = professerInfo.getZid();
		isChase =  professerInfo.getIsChase();
	}

	/**
	 * These fields are filled in findView and read later by initData, doStartSchemeActivity and
	 * the JavaScript bridge, so findView has to run before any of them.
	 */
	private String id;
	private String name;
	private String recent;
	private String isChase;

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
			String cookie = LotteryApplication.getInstace().getCookie();
			if (cookie != null) {
				String[] split = cookie.split(";");
				if (split[0].contains("ZCLOGIN=")) {
					String replace = split[0].replace("ZCLOGIN=", "");
					try {
						replace = URLEncoder.encode(replace, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			// String.valueOf turns a null name into the text "null" instead of throwing; encoding
			// keeps Chinese characters and spaces valid in the query, for example "Li Wei" becomes
			// "Li+Wei".
			String encodedName = String.valueOf(name);
			try {
				encodedName = URLEncoder.encode(encodedName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// For example, with id 12, isChase "true" and name "Li Wei", the URL ends in
			// expert.jsp?pt=android&id=12&isChase=true&name=Li+Wei.
			String url = SysTools.getHostUrl() + "/m/jctj/expert.jsp?pt=android&id="+ id + "&isChase="+ isChase + "&name=" + encodedName ;
			webView.loadUrl(url);
			WebSettings settings = webView.getSettings();
			// JavaScript must be enabled for the page to call the bridge object registered at the
			// end of this method.
			settings.setJavaScriptEnabled(true); // Enable JavaScript
			settings.setSupportZoom(false);
			webView.setHorizontalScrollBarEnabled(false);// 水平滚动条
			webView.setVerticalScrollBarEnabled(true);// 垂直滚动条
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Same-host http or https links load inside this WebView, and any other link
					// goes to an external app through ACTION_VIEW. If no app can handle it, the
					// exception is only printed. Returning true in both branches means the WebView
					// never navigates on its own.
					if (isHostUrl(url)) {
						view.loadUrl(url);
					} else {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Dismissal waits about 200 ms on a background thread before posting
					// PAGE_LOAD_FINISH, and handler then processes it on its own thread.
					new Thread() {

						@Override
						public void run() {
							try {
								sleep(200);
								handler.sendEmptyMessage( PAGE_LOAD_FINISH);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}.start();
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// Showing the dialog is left to handler, which skips it while isPause is set.
					handler.sendEmptyMessage(PAGE_LOAD_START);
					super.onPageStarted(view, url, favicon);
				}

			});
			// Page JavaScript reaches this object as TelsaRenAndroid. Only the methods marked
			// @JavascriptInterface are callable.
			webView.addJavascriptInterface(new WebAppInterface(this),
					"TelsaRenAndroid");
	}

	/**
	 * 判断地址是否属于应用自身的服务器
	 */
	private boolean isHostUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri base = Uri.parse(SysTools.getHostUrl());
		String scheme = target.getScheme();
		String host = target.getHost();
		if (scheme == null || host == null || base.getHost() == null) {
			return false;
		}
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& host.equalsIgnoreCase(base.getHost());
	}

	/**
	 * 供页面 JS 调用的接口
	 */
	public class WebAppInterface {
		/**
		 * Used as the starting context of the BetMatchActivity intent in caipiao_jctj.
		 */
		Context mContext;

		/**
		 * Instantiate the interface and set the context
		 */
		public WebAppInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void orderExpert(String webData) {
			// The webData argument is not read. When isChase is "false" the scheme screen opens
			// directly; any other value first shows the already-customized dialog.
			if(isChase.equals("false")){
				doStartSchemeActivity(id, name);
			}else{
				hasChase(id, name);
			}
		}

		@JavascriptInterface
		public void caipiao_jctj(String data) {
			try {
				Intent intent = new Intent();
				Gson gson = new Gson();
				// The TypeToken gives Gson the target Type for turning the page's JSON into a
				// MatchSuggestModel.
				Type type = new TypeToken<MatchSuggestModel>() {
				}.getType();
				MatchSuggestModel matchSuggestModel = gson.fromJson(data, type);
				intent.putExtra("matchSuggestModel", matchSuggestModel);
				// lottery_type is fixed at 50 on this path, whatever the JSON contains.
				intent.putExtra("lottery_type", 50);
				// Play type "dg_spfq" selects the jczq_dg / DG_SPFQ pair; every other value,
				// including null, selects jczq / SPFQ.
				if ("dg_spfq".equals(matchSuggestModel.getPlayType())) {
					intent.putExtra("use_to_danguan_type", "jczq_dg");
					intent.putExtra("playType", "DG_SPFQ");
				} else {
					intent.putExtra("use_to_danguan_type", "jczq");
					intent.putExtra("playType", "SPFQ");
				}
				intent.setClass(mContext, BetMatchActivity.class);
				startActivity(intent);
			} catch (Exception e) {
			}
		}

		@JavascriptInterface
		public void onJjyhBack(String actionType, String postStr, String lotteryName, String PeriodNumber) {
			// Nothing runs unless checkToLogin returns true.
			if (!checkToLogin()) {
				return;
			}
			// "goToHeMai" opens a group buy, "goToZiGou" opens self-payment, and "goToBack" or any
			// unknown action does nothing.
			if ("goToHeMai".equals(actionType)) {
				goToHeMai(postStr, lotteryName, PeriodNumber);
			} else if ("goToZiGou".equals(actionType)) {
				goToPay(postStr, lotteryName, PeriodNumber);
			} else if ("goToBack".equals(actionType)) {
				// 返回操作无需处理
			}

		}
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the thread that builds the
	 * activity and handles the load messages there.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAGE_LOAD_START:
				if (!isPause)
					showProgressDialog();
				break;
			case PAGE_LOAD_FINISH:
				dismissProgressDialog();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 到合买
	 */
	public void goToHeMai(String teamStr, String lotteryName, String PeriodNumber) {
		PalLog.d("hemaiStr", teamStr);
		Intent intentBuy = new Intent(
				CustomizationProfesserDetailActivity.this,
				CreateGroupBuyActivity.class);
		intentBuy.putExtra("TOGETHER", teamStr);
		// The lookup key is the lower-cased lottery name, so "ABC" and "abc" give the same type.
		Integer lotteryType=ComTools.LotteryTypeMap.get(lotteryName.toLowerCase());
		intentBuy.putExtra("PeriodNumber", PeriodNumber);
		intentBuy.putExtra("lottery_type", lotteryType.intValue());
		startActivity(intentBuy);

	}

	/**
	 * 到支付
	 */
	public void goToPay(String teamStr, String lotteryName, String PeriodNumber) {
		// Self-purchase opens the proxy_cdd.jsp page on the app host, with the scheme string sent
		// as BET_POSTSTR and the request marked as a post.
		Intent intent = WorldClubWebView
				.getIntentToWorldClubWebViewNew(
						CustomizationProfesserDetailActivity.this,
						SysTools.getHostUrl() + "/mobile/proxy_cdd.jsp");
		intent.putExtra("BET_POSTSTR", teamStr);
		intent.putExtra("lottery_type", ComTools.LotteryTypeMap.get(lotteryName.toLowerCase()).intValue());
		intent.putExtra("BET_TYPE_GET_POST", "bet_type_post");
		intent.putExtra("BET_TYPE", "BET_BY_SELF");
		startActivity(intent);
	}

	private double parseSchemeCost(String postString) {
		double danZhuMoney = 00.00;
		JSONObject json;
		try {
			json = new JSONObject(postString);
			JSONObject jsonObjectCreateForm = json
					.getJSONObject("createForm");
			danZhuMoney = jsonObjectCreateForm.getDouble("schemeCost");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return danZhuMoney;
	}
	
	
	/**
	 * The first button starts a new customization; the second opens the user's customization list
	 * and closes this screen.
	 */
	private void hasChase(final String id, final String name) {
		DialogUtil.createDialog(CustomizationProfesserDetailActivity.this, qiu.niorgai.R.id.icon, 
				"提示", "您已定制过"+name+"专家，如需再次定制，请点击继续定制，如需查看，请点击定制详情", "继续定制", "定制详情", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doStartSchemeActivity(id, name);
					}
				}, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(new Intent(CustomizationProfesserDetailActivity.this, CustomizationProfesserMyActivity.class));
						CustomizationProfesserDetailActivity.this.finish();
					}
				});
	}
	
	
	/**
	 * Passes the name and id along with the recent period read in findView, then finishes so Back
	 * does not return to this detail page.
	 */
	private void doStartSchemeActivity(String id,String name){
		Intent intent = new Intent(CustomizationProfesserDetailActivity.this, CustomizationProfesserSchemeActivity.class);
		intent.putExtra(PROFESSER_NAME, name);
		intent.putExtra(PROFESSER_ID, id);
		intent.putExtra(PROFESSER_RECENT, recent);
		startActivity(intent);
		finish();
	}


	@Override
	protected void setListener() {
	}

	/**
	 * 事件处理
	 */
	@Override
	protected void onClickEvent(View view) {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// isPause is only read by handler, when it decides whether to show the progress dialog.
		isPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
	}
}
