/*
 * Shows the home screen: a swipe-to-refresh layout, a cycling banner and a row of shortcut icons.
 * On creation and on each pull-to-refresh, getData asks the app's lottery service for banner
 * entries. The JSON reply, parsed with Gson, replaces the banner list, and tapping a slide routes
 * by its type string to one of the jump methods. Icon taps go through onClick, where several
 * destinations first pass checkToLogin. Every service reply, whether it succeeds or fails, ends
 * the refresh spinner.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.CJCPbaoBannerView;
import com.telsaren.lottery.view.CycleViewPager;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.LunBoData;
import com.telsaren.newlottery.serializable.MatchSuggestModel;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class CJCPBaoHomePageActivity extends AppCompatActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	public static final String TAG = CJCPBaoHomePageActivity.class.getSimpleName();
	private SwipeRefreshLayout mRefreshLayout;
	private CJCPbaoBannerView mBannerView;
	/**
	 * Holds the latest banner entries. It starts empty and is replaced only when a reply carries a
	 * non-null picture list, so a failed or empty reply keeps the old slides.
	 */
	private List<LunBoData.LunBoItem> mLunBoItems = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cjcpbao_home_page);
		// Views must be bound before initListener attaches handlers and before getData, whose
		// callbacks use mRefreshLayout and mBannerView.
		initView();
		initListener();
		getData();
	}

	private void initView() {
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		mBannerView = (CJCPbaoBannerView) findViewById(R.id.banner_view);
		mBannerView.setIndicators(R.drawable.point_focused, R.drawable.point_unfocused);
		mBannerView.setDelay(2000);
	}

	private void initListener() {
		mRefreshLayout.setOnRefreshListener(this);
		findViewById(R.id.iv_ge_ren_zhong_xin).setOnClickListener(this);
		findViewById(R.id.iv_zai_xian_ke_fu).setOnClickListener(this);
		findViewById(R.id.iv_zu_qiu_zi_xun).setOnClickListener(this);
		findViewById(R.id.iv_ji_shi_bi_fen).setOnClickListener(this);
		findViewById(R.id.iv_ti_yu_shang_cheng).setOnClickListener(this);
		findViewById(R.id.iv_lei_tai_sai).setOnClickListener(this);
		findViewById(R.id.iv_xi_tong_xiao_xi).setOnClickListener(this);
		findViewById(R.id.iv_kai_jiang_xin_xi).setOnClickListener(this);
	}
	// -----------------------------------------------------------
	// 数据访问
	// ------------------------------------------------
	private void getData() {
		// The request is asynchronous and either callback below runs later, which is why the
		// spinner is cleared inside them rather than here.
		LotteryApplication.getInstace().getCaipiaoService().getLotteryLunBo(new TransactionHandler() {

			@Override
			public void handleError(int reqId, int transactionID, int errorCode, Object errorMessage) {
				// The error code goes to ToastManager to pick the message, and the current banner
				// is left as it is.
				ToastManager.showErrorToast(CJCPBaoHomePageActivity.this, errorCode);
				mRefreshLayout.setRefreshing(false);
			}

			@Override
			public void handleMessage(int reqId, int transactionID, int responseCode, Object message) {
				try {
					LunBoData lunBoData = new Gson().fromJson(message.toString(), LunBoData.class);
					// A reply without a lun_pic list leaves the banner untouched.
					if (lunBoData != null && lunBoData.getLun_pic() != null) {
						mLunBoItems = lunBoData.getLun_pic();
						// The listener forwards each slide tap to onLunBoClick with its item; the
						// position and view are not used.
						mBannerView.setData(mLunBoItems, new CycleViewPager.ImageCycleViewListener<LunBoData.LunBoItem>() {
							@Override
							public void onImageClick(LunBoData.LunBoItem info, int position, View imageView) {
								onLunBoClick(info);
							}
						});
					}
				} catch (JsonSyntaxException e) {
					// Malformed JSON is only logged, and the spinner is still stopped below.
					e.printStackTrace();
				}
				mRefreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * Matches the item's type with exact, case-sensitive comparisons, so a null or unknown type
	 * matches no branch and the tap does nothing. The xinwen, waibu and neibu branches pass the
	 * raw val on as a post id or URL, while huodong and copScheme ignore val.
	 */
	private void onLunBoClick(LunBoData.LunBoItem lunBoItem) {
		String type = lunBoItem.getType();
		if ("xinwen".equals(type)) {
			jumpToXinWen(lunBoItem.getVal(), this);
		} else if ("touzhu".equals(type)) {
			jumpToTouZhu(lunBoItem);
		} else if ("fangan".equals(type)) {
			jumpToSchemeDetail(lunBoItem);
		} else if ("laohuji".equals(type)) {// 老虎机
			jumpToLoHuJi(lunBoItem);
		} else if ("chongzhi".equals(type)) {// 充值
			jumpToRecharge(lunBoItem);
		} else if ("kaijiang".equals(type)) {// 开奖页
			jumpToKj(lunBoItem);
		} else if ("waibu".equals(type)) {// 外部链接
			jumpToWebViewOut(lunBoItem.getVal(), this);
		} else if ("neibu".equals(type)) {// 内部链接
			jumpToWebViewIn(lunBoItem.getVal(), this);
		} else if ("huodong".equals(type)) {
			jumpToZhuanqu(this);
		} else if ("jczq".equals(type)) {
			jumpToJCZQ(lunBoItem);
		} else if ("copScheme".equals(type)) {
			jumpToGenDanHall();
		}
	}

	/**
	 * Opens the URL in the app's own WebView activity without adding any parameters.
	 */
	public static void jumpToWebViewIn(String url, Activity activity) {
		activity.startActivity(WorldClubWebView.getIntentToWorldClubWebView(activity, url));
	}

	/**
	 * Hands the URL to an outside viewer through ACTION_VIEW after appending platform and version
	 * query parameters. For URLs that SysTools recognises as the app's own host, a cookie
	 * parameter is placed in front of them.
	 */
	public static void jumpToWebViewOut(String url, Activity activity) {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		String params = "pt=android&v=" + CaipiaoProtocal.VERS;
		if (SysTools.isOwnHostUrl(url)) {
			String secondCookieString = LotteryApplication.getInstace().getCookieSecondTime();
			params = "cookie=" + secondCookieString + "&" + params;
		}
		if (url.contains("?")) {
			url += "&" + params;
		} else {
			url += "?" + params;
		}
		it.setData(Uri.parse(url));
		activity.startActivity(it);
	}

	/**
	 * 跳转到充值页面
	 */
	private void jumpToRecharge(LunBoData.LunBoItem lunBoItem) {
		// The recharge page opens only for a signed-in user; otherwise checkToLogin has already
		// started login. The banner item is not used.
		if (checkToLogin()) {
			Intent intent = new Intent();
			intent.setClass(this, SelectRechargeWayActivity2.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到老虎机页面
	 */
	private void jumpToLoHuJi(LunBoData.LunBoItem lunBoItem) {
		Intent intent = new Intent();
		intent.setClass(this, MyLottery365GameZoneActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到查看方案
	 * 
	 */
	private void jumpToSchemeDetail(LunBoData.LunBoItem lunBoItem) {
		String val = lunBoItem.getVal();
		if (val != null) {
			String[] valContent = val.split(";");
			// The value must be "type;number" with exactly one separator, for example "abc;1001".
			// Anything else, or a type the lottery map lacks, is ignored and nothing opens.
			if (valContent.length == 2) {
				String scheme_number = valContent[1];
				// Type keys are lower-cased before lookup, so "ABC;1001" and "abc;1001" resolve
				// the same way. The scheme number is passed on unchanged.
				if (!ComTools.LotteryTypeMap.containsKey(valContent[0].toLowerCase()))
					return;
				int lotteryType = ComTools.LotteryTypeMap.get(valContent[0].toLowerCase());
				// 跳转到查看方案页
				Intent intentScheme = new Intent();
				intentScheme.setClass(this, BetSchemeDetailActivity.class);
				intentScheme.putExtra("scheme_number", scheme_number);
				intentScheme.putExtra("lottery_type", lotteryType);
				startActivity(intentScheme);
			}
		}
	}

	/**
	 * 跳转到投注页面
	 */
	protected void jumpToTouZhu(LunBoData.LunBoItem lunBoItem) {
		String flag = lunBoItem.getVal();
		// val is a lottery key matched through the lower-cased lookup; an empty, null or unknown
		// key opens nothing.
		if (flag != null && flag.length() > 0) {
			LotteryInfo mainActivityInfo = new LotteryInfo();
			String dageStringKey = flag.toLowerCase();
			int lotteryNumber = 0;
			if (ComTools.LotteryTypeMap.containsKey(dageStringKey)) {
				lotteryNumber = ComTools.LotteryTypeMap.get(dageStringKey);
				mainActivityInfo.setlotteryType(lotteryNumber);
				// Only the lottery type is set on the LotteryInfo handed to the bet panel.
				GCHallActivity.jumpToBetPanel(this, mainActivityInfo);
			}
		}
	}

	private void jumpToJCZQ(LunBoData.LunBoItem lunBoItem) {
		String flag = lunBoItem.getVal();
		if (flag != null && flag.length() > 0) {
			Intent intentjczq = new Intent();
			// Any failure in decoding, parsing or reading the play type lands in the empty catch
			// below, so the tap opens nothing.
			try {
				// val carries Base64-encoded JSON for a match suggestion. It is decoded with the
				// platform default charset and then parsed into MatchSuggestModel.
				String dandata = new String(Base64.decode(flag, Base64.DEFAULT));// 获取数据
				MatchSuggestModel spfqInfo = new Gson().fromJson(dandata, new TypeToken<MatchSuggestModel>() {
				}.getType());
				intentjczq.putExtra("matchSuggestModel", spfqInfo);
				// 投注玩法
				intentjczq.putExtra("lottery_type", 50);
				// -------------------------------------------------------------------------
				// 单关相关
				if (spfqInfo.getPlayType().equals("dg_spfq")) {
					// Play type "dg_spfq" selects the single-match extras, and any other value
					// falls back to the regular ones.
					intentjczq.putExtra("use_to_danguan_type", "jczq_dg");
					intentjczq.putExtra("playType", "DG_SPFQ");
				} else {
					intentjczq.putExtra("use_to_danguan_type", "jczq");
					intentjczq.putExtra("playType", "SPFQ");
				}
				// 跳转到投注界面
				intentjczq.setClass(this, BetMatchActivity.class);
				startActivity(intentjczq);
			} catch (Exception e) {
				// 解析对象失败
			}
		}
	}

	protected void jumpToKj(LunBoData.LunBoItem lunBoItem) {
	}

	protected void jumpToGenDanHall() {
		// 链接跟单大厅
		Intent intenttods = new Intent(this, GenDanHallActivity.class);
		startActivity(intenttods);
	}

	public void jumpToXinWen(String tid, Activity activity) {
		Intent itPosts = new Intent(activity, BBSItemInfoDetailActivity.class);
		itPosts.putExtra("tid", tid); // 帖子的id
		itPosts.putExtra("data_type", 0);
		startActivity(itPosts);
	}

	public void jumpToZhuanqu(Activity activity) {
		startActivity(new Intent(activity, MyLottery365ZhuanquActivity.class));
	}

	@Override
	public void onClick(View v) {
		// Each case matches one icon registered in initListener. The personal centre, customer
		// service, sports mall and ring contest cases require login first.
		switch (v.getId()) {
			case R.id.iv_ge_ren_zhong_xin:
				// 个人中心
				if (checkToLogin()) {
					startActivity(new Intent(CJCPBaoHomePageActivity.this, MyLottery365ActivitySuper.class));
				}
				break;
			case R.id.iv_zai_xian_ke_fu:
				// 在线客服
				if (checkToLogin()) {
					Intent intent = new Intent(this, KeFuWebView.class);
					// This runs only after checkToLogin has returned true, and it reads the name
					// from the application's user info.
					String userName = LotteryApplication.getInstace().getUserInfo().getUserName();
					intent.putExtra("userName", userName);
					startActivity(intent);
				}
				break;
			case R.id.iv_zu_qiu_zi_xun:
				// 足球资讯
				Intent zuQiuZiXun = new Intent(this, NewsItemActivity.class); // 足球资讯
				zuQiuZiXun.putExtra("data_name", "足球资讯");
				startActivity(zuQiuZiXun);
				break;
			case R.id.iv_ji_shi_bi_fen:
				// 即时比分
				ScoreOfLiveActivity.actionStart(this, "2");
				break;
			case R.id.iv_ti_yu_shang_cheng:
				// 体育商城
				if (checkToLogin()) {
					// The mall page URL is the host URL plus a fixed path, opened in the no-title
					// WebView variant.
					String url = SysTools.getHostUrl() + "/webView/emall/index.jsp";
					startActivity(WorldClubWebView.getIntentToWorldClubWebViewNewNoTitle(this, url));
				}
				break;
			case R.id.iv_lei_tai_sai:
				// 擂台赛
				if (checkToLogin()) {
					LTSRingRaceActivity.actionStart(this, "");
				}
				break;
			case R.id.iv_xi_tong_xiao_xi:
				Intent intent = new Intent(this, ShuoShuoItemActivity2.class); // 系统消息
				intent.putExtra("data_type", 3);
				intent.putExtra("data_name", "系统消息");
				intent.putExtra("data_index", 87);
				startActivity(intent);
				break;
			case R.id.iv_kai_jiang_xin_xi:
				startActivity(new Intent(this, KJHallActivity.class));
				break;
		}
	}

	/**
	 * Returns true when a user is signed in. Otherwise it starts the login flow from this activity
	 * and returns false, so callers simply skip their navigation.
	 */
	public boolean checkToLogin() {
		if (!LotteryApplication.getInstace().getHasLogin()) {
			LotteryApplication.getInstace().goToLogin(this);
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onRefresh() {
		// A pull reruns the same request, and the spinner stays until handleError or handleMessage
		// clears it.
		getData();
	}
}
