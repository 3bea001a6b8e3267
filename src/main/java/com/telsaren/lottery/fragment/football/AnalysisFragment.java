/*
 * Shows a football match analysis page. After the view is created, it binds the section views,
 * wires each section header to a collapse toggle, builds three lists with headers, and then
 * requests the analysis for the match id taken from the arguments. The response callback parses
 * the JSON into BaFangInfoAnalysisBean and fills the sections in a fixed order: trend charts,
 * head-to-head and per-team records, league-table rows, tip panel, embedded web report and future
 * fixtures. It then stops the host activity's refresh indicator. onRefresh repeats the same
 * request, so each fill step clears or refills the content it wrote before, and a bit mask tracks
 * which sections are expanded.
 */
package com.telsaren.lottery.fragment.football;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.adapter.HistoricalConfrontationAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.BaFangInfoAnalysisFutureView;
import com.valsalix.sports.score.view.SimpleListView;
import com.telsaren.lottery.view.chart.ChartLinearLayout;
import com.telsaren.lottery.view.widget.BaFangCircularIamge;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;
import com.telsaren.newlottery.serializable.RecordBean;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PicassoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnalysisFragment extends Fragment implements View.OnClickListener,RefreshInterface{
	private static final String KEY_TITLE = "title_key";
	private static final String KEY_MID="mid_key";
	/**
	 * Bit n (0 to 6) set means section n is expanded, and 0xFF starts all seven open. For example,
	 * clicking the head-to-head header once gives 0xFF ^ 1 = 0xFE, so bit 0 is clear and that
	 * section is collapsed.
	 */
	private int mCollaspingStatus = 0xFF;//默认全部展开
	/**
	 * This is the inflated layout itself; onCreateView returns it inside a NestedScrollView, so
	 * lookups on either mView or the wrapper reach the same children.
	 */
	private View mView;
	private String mTitle;
   private String mid;
	private HistoricalConfrontationAdapter confrontationAdapter;
	private HistoricalConfrontationAdapter hostAdapter;
	private HistoricalConfrontationAdapter guestAdapter;
	private HeaderHolder confrontatHolder;
	private HeaderHolder hostRecordHolder;
	private HeaderHolder guestRecordHolder;
	/**
	 * Caches the text views of one list header so setHeaderView can rewrite them on every refresh.
	 * Only the head-to-head header sets tv_recently_confrontation, and only the two record headers
	 * set tv_goal and tv_fumble; the unused fields stay null.
	 */
	class HeaderHolder{
		private TextView tv_recently_confrontation,tv_host_title,tv_guest_title,
		tv_win,tv_plat,tv_lose,tv_goal,tv_fumble;
	}
	/**
	 * These lists are handed to the adapters by reference in initHistorical. setHisData therefore
	 * clears and refills them in place, and notifyDataSetChanged makes the adapters show the new
	 * rows.
	 */
	private List<BaFangInfoAnalysisBean.DataBean.ValueBean> boothList;
	private List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostList;
	private List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestList;
	private SimpleListView list_historical_confrontat,list_host_record,list_guest_record;
	//近期走势图
	private BaFangCircularIamge hostImg;
	private BaFangCircularIamge guestImg;
	private TextView hostTv;
	private TextView guestTv;
	private ChartLinearLayout hostRecordChart;
	private ChartLinearLayout guestRecordChart;

	private ImageView iv_historical_confrontation_arrow;//历史交战	箭头
	private ImageView iv_historical_record_arrow;//历史战绩	箭头
	private ImageView iv_historical_ranking_arrow;//历史排名	箭头
	private ImageView iv_future_events_arrow;//未来赛事	箭头
	private ImageView iv_record_chart_arrow;//近期战绩statistical_results走势图	箭头
	private ImageView iv_recommendation_arrow;//心水推荐	箭头
	private ImageView iv_eight_party_intelligence_agency_arrow;//八方情报局	箭头
	private TextView iv_update_time;/// 更新时间
	/**
	 * These constants choose which branch of setHeaderView fills a header and which data strings
	 * it reads.
	 */
	public static final int CONFRONTAT_TYPE=0;
	public static final int HOST_RECORD_TYPE=1;
	public static final int GUEST_RECORD_TYPE=2;

	/**
	 * Puts the title and match id into the arguments bundle so they are still there when the
	 * fragment is recreated; onCreate reads them back.
	 */
	public static AnalysisFragment newInstance(String title,String mid) {
		AnalysisFragment fragment = new AnalysisFragment();
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(KEY_MID, mid);
		fragment.setArguments(args);
		return fragment;
	}
	
	public AnalysisFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mTitle = args.getString(KEY_TITLE);
			// A missing or empty value becomes ""; mid is later passed as-is to the request in
			// getData.
			if (mTitle == null || mTitle.equals("")) {
				mTitle = "";
			}
			mid = args.getString(KEY_MID);
			if (mid == null || mid.equals("")) {
				mid = "";
			}
		}
	}
	/**
	 * Holds the view received in onViewCreated, which is the scroll wrapper. The fill methods
	 * called from getData search it for their containers.
	 */
	private View contentView =null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Inflating with a null parent discards the layout root's params, so the wrapper
			// supplies match_parent itself. setFillViewport stretches short content to the scroll
			// view's full height.
			mView = inflater.inflate(R.layout.fragment_analysis, null);
		    NestedScrollView lvContent = new NestedScrollView(getActivity());
		  	lvContent.setFillViewport(true);
		    lvContent.setLayoutParams(
		                      new ViewPager.LayoutParams());
		    lvContent.addView(mView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		      return lvContent;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		contentView = view;
		// Order matters here. initHistorical must create the lists and adapters, and
		// initRecordChart must cache the chart views, before getData's callback calls setHisData
		// and setRecordChartData.
		initView();
		setListener();
		initRecordChart(view);
		initHistorical(view);
		getData();
	}
	private Activity mActivity;
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The context must be an Activity or this cast throws. mActivity is used later for toasts
		// and is cast to BaFangFootballInfoActivity to stop refreshing.
		this.mActivity = (Activity) activity;
	}

	private void initView() {
		iv_historical_confrontation_arrow=(ImageView)mView.findViewById(R.id.iv_historical_confrontation_arrow);
		iv_historical_record_arrow=(ImageView)mView.findViewById(R.id.iv_historical_record_arrow);
		iv_historical_ranking_arrow=(ImageView)mView.findViewById(R.id.iv_historical_ranking_arrow);
		iv_future_events_arrow=(ImageView)mView.findViewById(R.id.iv_future_events_arrow);
		iv_record_chart_arrow=(ImageView)mView.findViewById(R.id.iv_record_chart_arrow);
		iv_recommendation_arrow=(ImageView)mView.findViewById(R.id.iv_recommendation_arrow);
		iv_eight_party_intelligence_agency_arrow=(ImageView)mView.findViewById(R.id.iv_eight_party_intelligence_agency_arrow);
		iv_update_time=(TextView)mView.findViewById(R.id.iv_update_time);
		// This is looked up early so onClick can collapse the ranking section even before any data
		// has arrived.
		llJiFenRank=(LinearLayout)mView.findViewById(R.id.llJiFenRank);
	}
	
	/**
	 * Every section header sends its clicks to onClick, which picks the section by view id.
	 */
	private void setListener() {
		mView.findViewById(R.id.ll_historical_confrontation)//历史交战
		.setOnClickListener(this);
		mView.findViewById(R.id.ll_historical_record)//历史战绩
		.setOnClickListener(this);
		mView.findViewById(R.id.ll_historical_ranking)//历史排名
		.setOnClickListener(this);
		mView.findViewById(R.id.ll_future_events)//未来赛事
		.setOnClickListener(this);
		mView.findViewById(R.id.ll_record_chart)//近期战绩
		.setOnClickListener(this);
		mView.findViewById(R.id.ll_recommendation)//心水推荐
		.setOnClickListener(this);
		mView.findViewById(R.id.ll_eight_party_intelligence_agency)//八方情报局
		.setOnClickListener(this);
	}


private LinearLayout llJiFenRank;

/**
 * 设置积分排名
 */
private void setJiFenRank(View v,BaFangInfoAnalysisBean.DataBean data){
	llJiFenRank=(LinearLayout)v.findViewById(R.id.llJiFenRank);
	llJiFenRank.removeAllViews();
	 // These are parallel arrays indexed by the loop counter, with host at 0 and guest at 1.
	 String[] urls ={data.getHostUrl(),data.getGuestUrl()};
	 String[] names ={data.getHost(),data.getGuest()};
	 int[] types ={ R.drawable.ic_host_corner_text,R.drawable.ic_guest_corner_text};
	 String[] colors = {"#ff7600","#06156d"};
	List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostjifens = data.getHostIntegral();
	List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestjifens= data.getGuestIntegral();
	final List<List<BaFangInfoAnalysisBean.DataBean.ValueBean>> lists = new ArrayList<>();
	lists.add(hostjifens);
	lists.add(guestjifens);

	 for (int i = 0; i <2 ; i++) {
		 View rankTitle = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank1, null);
		 setJiFenRankTitel(rankTitle, urls[i], names[i], types[i], colors[i]);
		 llJiFenRank.addView(rankTitle);

		 for (int k = 0; k <3 ; k++) {
			 View rankException = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank_item, null);
			 // split takes a regex, so the pipe must be escaped; a bare "|" would split between
			 // every character. Trailing empty fields are dropped, which can leave fewer than ten
			 // entries.
			 String[] hostItems = lists.get(i).get(k).getValue().split("\\|");
			 setJiFenRankContent(rankException,hostItems);
			 llJiFenRank.addView(rankException);
		 }
	 }
}

/**
 * The unchecked cast lets the caller assign the result to any View subtype; if the real type does
 * not match, a ClassCastException is thrown at the assignment.
 */
protected <A extends View> A getViewFromView(View view, int id) {
	return (A) view.findViewById(id);
}
protected void setTextView(View view,int id,String text){
	((TextView)view.findViewById(id)).setText(text);
}

/**
 * Copies fields 0 to 9 of one split ranking record into ten columns, in order; a shorter array
 * throws ArrayIndexOutOfBoundsException.
 */
private void setJiFenRankContent(View v, String[] jiFenPaiMingBeang ){
	setTextView(v,R.id.tvType,jiFenPaiMingBeang[0]);
	setTextView(v,R.id.tvRank,jiFenPaiMingBeang[1]);
	setTextView(v,R.id.tvJiFen,jiFenPaiMingBeang[2]);
	setTextView(v,R.id.tvSai,jiFenPaiMingBeang[3]);
	setTextView(v,R.id.tvS,jiFenPaiMingBeang[4]);
	setTextView(v,R.id.tvP,jiFenPaiMingBeang[5]);
	setTextView(v,R.id.tvF,jiFenPaiMingBeang[6]);
	setTextView(v,R.id.tvJin,jiFenPaiMingBeang[7]);
	setTextView(v,R.id.tvShi,jiFenPaiMingBeang[8]);
	setTextView(v,R.id.tvJing,jiFenPaiMingBeang[9]);
}

/**
 * Loads the team logo and shows the name in the given team color. Color.parseColor throws
 * IllegalArgumentException on a malformed color string.
 */
public void setJiFenRankTitel(View v,String url,String name,int type,String color){
	BaFangCircularIamge  iv = getViewFromView(v, R.id.ivJifenTitle);
	TextView tvName  = (TextView) v.findViewById(R.id.tvJifenTitle);
	loadImage(url,iv);
	tvName.setText(name);
	tvName.setTextColor(Color.parseColor(color));
	((ImageView)getViewFromView(v, R.id.ivType)).setImageResource(type);
}
 private LinearLayout llXinShuiTuiJian;
/**
 * Rebuilds the tip panel. It clears the container and inflates one panel, then fills the team
 * names and tip texts, picks the recommendation icon, draws the heart rating and writes the
 * head-to-head summary.
 */
public void setXinShuiTuiJian(View v,BaFangInfoAnalysisBean.DataBean dataBean){
	llXinShuiTuiJian = (LinearLayout)v.findViewById(R.id.llXinShuiTuiJian);
	llXinShuiTuiJian.removeAllViews();
	//xin_shui_tui_jian
	View nsj = LayoutInflater.from(getActivity()).inflate(R.layout.xin_shui_tui_jian, null);
	BaFangInfoAnalysisBean.DataBean.LikeBean like = dataBean.getLike();
	setTextView(nsj,R.id.tvHostName,dataBean.getHost());
	setTextView(nsj,R.id.tvHostJinKuang,like.getHostBattle());
	setTextView(nsj,R.id.tvHostPanLu,like.getHostTrendline());
	setTextView(nsj,R.id.tvGuestName,dataBean.getGuest());
	setTextView(nsj,R.id.tvGuestJinKuang,like.getGuestBattle());
	setTextView(nsj,R.id.tvGuestPanLu,like.getGuestTrendline());
	//设置推荐
	  ImageView  iv = getViewFromView(nsj, R.id.ivTuiJian);
	  TextView tv = getViewFromView(nsj, R.id.tvTuiJian);
	// Recommend values "h", "g" and "p" choose the host, guest or draw icon and text. Any other
	// value, including null, leaves the layout's defaults, because equals is called on the
	// literal.
	if("h".equals(like.getRecommend())){
		iv.setImageResource(R.drawable.ic_host_corner_text);
		tv.setText(dataBean.getHost());
	}else if("g".equals(like.getRecommend())){
		iv.setImageResource(R.drawable.ic_guest_corner_text);
		tv.setText(dataBean.getGuest());
	}else if("p".equals(like.getRecommend())){
		iv.setImageResource(R.drawable.ic_he_corner_text);
		tv.setText("和局");
	}
	//设置爱心
	String index = like.getIndex();
	LinearLayout llHeart = getViewFromView(nsj, R.id.llHeart);
	// An index of "-" draws no hearts. Otherwise five hearts are drawn, with the first index of
	// them red: "3" gives red, red, red, black, black. Values above 5 give all red, 0 or less
	// gives all black, and non-numeric text throws NumberFormatException.
	if("-".equals(index)){
	}else {
		for (int i = 1; i < 6; i++) {
			ImageView iamgeView = new ImageView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30);
			params.setMargins(2, 0, 2, 0);
			iamgeView.setLayoutParams(params);
			if(i <= Integer.parseInt(index)){
				iamgeView.setImageResource(R.drawable.heart_red);
				llHeart.addView(iamgeView);
			}else {
				iamgeView.setImageResource(R.drawable.heart_black);
				llHeart.addView(iamgeView);
			}
		}
	}
	// bothClash holds three pipe-separated counts shown as one colored HTML line. For example,
	// "2|1|3" becomes 2胜 in red, 1平 in green and 3负 in blue, and fewer than three fields throws.
	String[] battles = like.getBothClash().split("\\|");
	String contenStr="<font color=\"#FF0400\">"+battles[0] +"胜</font>" +
			"<font color=\"#00B000\">"+battles[1]+"平</font>" +
			"<font color=\"#29B5FE\">"+battles[2]+"负</font>";
	((TextView) getViewFromView(nsj,R.id.tvBattle)).setText(Html.fromHtml(contenStr));
	setTextView(nsj,R.id.tvDes,like.getDes());
	
	llXinShuiTuiJian.addView(nsj);

}
private WebView webViewBaFang;
private Mobile mobile;

/**
 * This bridge is exposed to page JavaScript under the name "mobile" and is also called directly
 * from onPageFinished. JavascriptInterface calls arrive on a background thread, so the measuring
 * is posted to the WebView's thread.
 */
private class Mobile{
	@JavascriptInterface
	public void onGetWebContentHeight() {
		webViewBaFang.post(new Runnable() {
			@Override
			public void run() {
				// (1 << 30) - 1 is the largest size a MeasureSpec's 30-bit size field can hold.
				// Measuring the height as AT_MOST that value lets the WebView report its full
				// content height instead of the parent's.
				int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.EXACTLY);
				int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
				// 重新测量
				webViewBaFang.measure(w, h);
				// 获取webview最新的高度
				int webViewHeight = webViewBaFang.getMeasuredHeight();
				// The measured height travels in arg1, with what == 1, to the handler that applies
				// it.
				Message message = new Message();
				message.arg1 = webViewHeight;
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}
}

/**
 * A Handler built without a Looper binds to the thread that creates the fragment. Messages other
 * than what == 1 are ignored, and the cast requires the WebView's parent to be a LinearLayout.
 */
private Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int h = msg.arg1;
			// Setting the layout height to the measured content height lets the outer scroll view
			// show the whole page, instead of the WebView scrolling inside it.
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) webViewBaFang.getLayoutParams(); // 取webview当前的布局参数
			linearParams.height = h;// 高度设为测量得到的内容高度
			webViewBaFang.setLayoutParams(linearParams); // 使设置好的布局参数应用到webview
		}
	}
};
/**
 * Sets the team names, registers the JavaScript bridge, loads the bureau URL and applies the
 * WebView settings. It runs on every refresh, so the bridge is registered again under the same
 * name each time.
 */
public void setBafangWebView(View v,BaFangInfoAnalysisBean.DataBean dataBean){
	 webViewBaFang =  getViewFromView(v, R.id.wbBaFang);
	//设置队名
	TextView host = getViewFromView(v, R.id.tvHostBF);
	TextView guest = getViewFromView(v, R.id.tvGuestBF);
	host.setText(dataBean.getHost());
	guest.setText(dataBean.getGuest());
	WebSettings settings = webViewBaFang.getSettings();
	mobile = new Mobile();
	webViewBaFang.addJavascriptInterface(mobile, "mobile");
	// setMixedContentMode exists only from API 21 (LOLLIPOP). Compatibility mode lets some http
	// subresources load inside an https page.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
	}
	webViewBaFang.loadUrl(dataBean.getBureau().getUrl());
	//使能Javascript
	settings.setJavaScriptEnabled(true);
	settings.setUseWideViewPort(true);
	//设置WebView是否使用预览模式加载界面
	settings.setLoadWithOverviewMode(true);
	//设置是否支持缩放，默认为true
	settings.setSupportZoom(false);
	//设置WebView使用内置缩放机制，即可以通过手势缩放
	settings.setBuiltInZoomControls(false);
	//设置WebView使用内置的缩放机制时，是否显示放大缩小的按钮，默认值为true
	settings.setDisplayZoomControls(false);
	//设置是否使用缓存
	settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	//设置在js中能否开启新窗口
	settings.setJavaScriptCanOpenWindowsAutomatically(true);
	//设置是否允许访问文件
	settings.setAllowFileAccess(true);
	//加载时图片显示model
	settings.setLoadsImagesAutomatically(true);
	//设置编码方式
	settings.setDefaultTextEncodingName("utf-8");
	// Each link is loaded in this same WebView and true is returned, so navigation stays in the
	// page. A certificate error cancels the load. Every finished page triggers a new height
	// measurement, so the view resizes after navigation too.
	webViewBaFang.setWebViewClient(new WebViewClient() {
		// 	覆 盖 默 认 处 理 WebViewClient 的 shouldOverrideUrlLoading(WebView view, String url)方法
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		//证书错误时取消加载
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		@Override
		public void onPageFinished(WebView webview, String s) {
			mobile.onGetWebContentHeight();
		}
	});
}
private void getData(){
	// Requests the analysis for mid. The callback parses the text of transResult with Gson and
	// fills the sections in sequence. Any exception stops the remaining fills and shows "加载失败",
	// and the finally block stops the refresh indicator in every case.
	LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoAnalysis(new TransactionHandler() {
		@Override
		public void handleMessage(int what, int arg1, int arg2, Object transResult) {
			try {
				Gson gson = new Gson();
				BaFangInfoAnalysisBean bean = gson.fromJson(transResult.toString(),BaFangInfoAnalysisBean.class);
				// Sections are filled only when errCode equals "10000"; any other code shows the
				// server's error string, and the old content stays on screen.
				if("10000".equals(bean.getErrCode())){
					//首先刷新近期战绩走势图的数据
					setRecordChartData(bean);
					//刷新历史交战/积分排名等数据
					BaFangInfoAnalysisBean.DataBean mData = bean.getData();
					setHisData(mData);
					setJiFenRank(contentView, bean.getData());
					setXinShuiTuiJian(contentView,bean.getData());
					setBafangWebView(contentView, bean.getData());
					//刷新未来赛事
					setFutureEventsData(bean.getData());
					// The update time comes from the bureau object and is shown inside brackets
					// after a label.
					iv_update_time.setText("["+"更新时间 "+mData.getBureau().getTime()+"]");
				}else{
					ToastManager.showShortToast(getActivity(),bean.getErrString());
				}
				
			} catch(Exception e){
				e.printStackTrace();
				ToastManager.showShortToast(mActivity, "加载失败");
			}finally {
				((BaFangFootballInfoActivity)mActivity).setRefreshing(false);
			}
			
		}
		
		// On a transport error, it stops refreshing and shows the failure toast; the views keep
		// whatever they showed before.
		@Override
		public void handleError(int what, int arg1, int arg2, Object transResult) {
			((BaFangFootballInfoActivity)mActivity).setRefreshing(false);
			ToastManager.showShortToast(getActivity(), "加载失败");
		}
	},mid);
}

	/**
	 * The header colors match the ranking title rows, so host and guest are drawn in the same
	 * colors across sections.
	 */
	private void setFutureEventsData(BaFangInfoAnalysisBean.DataBean mData) {
		BaFangInfoAnalysisFutureView futureView = (BaFangInfoAnalysisFutureView) mView.findViewById(R.id.ll_future_events_content);
		futureView.setHostHeader(mData.getHostUrl(),mData.getHost(),"#ff7600");
		futureView.setGuestHeader(mData.getGuestUrl(),mData.getGuest(),"#06156d");
		futureView.setHostContent(mData.getHostFuture());
		futureView.setGuestContent(mData.getGuestFuture());
	}

/**
 * 初始化近期战绩走势图控件
 */
private void initRecordChart(View v){
	// These views are cached once here; setRecordChartData writes to them on each refresh and
	// depends on this having run first.
	hostImg =  (BaFangCircularIamge) v.findViewById(R.id.iv_host);
	guestImg =  (BaFangCircularIamge) v.findViewById(R.id.iv_guest);
	hostTv=(TextView) v.findViewById(R.id.tv_host_name);
	guestTv=(TextView) v.findViewById(R.id.tv_guest_name);
	hostRecordChart = (ChartLinearLayout)v.findViewById(R.id.bafang_record_chart_host);
	guestRecordChart = (ChartLinearLayout)v.findViewById(R.id.bafang_record_chart_guest);

}
/**
 *给近期走势图页面设置数据
 */
private void setRecordChartData(BaFangInfoAnalysisBean bean){
	//刷新队伍名称
	hostTv.setText(bean.getData().getHost());
	guestTv.setText(bean.getData().getGuest());
	//刷新队伍logo
	loadImage(bean.getData().getHostUrl(),hostImg);
	loadImage(bean.getData().getGuestUrl(),guestImg);
	//刷新近期走势图
	refreshRecordChart(bean.getData().getHostTrend(),hostRecordChart);
	refreshRecordChart(bean.getData().getGuestTrend(),guestRecordChart);

}
/**
 * Each trend entry is a pipe-separated "turn|result|isHost" string turned into a RecordBean. The
 * whole list then replaces the chart's data; an empty input passes an empty list, and an entry
 * with fewer than three fields throws.
 */
private void refreshRecordChart(List<BaFangInfoAnalysisBean.DataBean.ValueBean> recordChartData,ChartLinearLayout recordChart){
	//构造bean对象
	List<RecordBean> result = new ArrayList<>();
	for (BaFangInfoAnalysisBean.DataBean.ValueBean valueBean : recordChartData){
		String [] value = valueBean.getValue().split("\\|");
		RecordBean bean = new RecordBean();
		bean.setTurn(value[0]);
		bean.setResult(value[1]);
		bean.setIsHost(value[2]);
		result.add(bean);
	}
	//调用公共方法，刷新数据
	recordChart.getRecordChartView().refreshData(result);
}

	/**
	 * All logos go through PicassoUtil with the activity as context.
	 */
	private void loadImage(String url,ImageView imageView){
		PicassoUtil.load(getActivity(),url,imageView);
	}

@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_historical_confrontation://历史交战
			// >>> binds tighter than &, so this tests bit n. With 0xFF, bit 0 is set, so the
			// section hides; the XOR below flips the bit. A second click finds it clear, shows the
			// section again and restores the bit.
			if ((mCollaspingStatus >>> 0 & 1) == 1) {
				mView.findViewById(R.id.list_historical_confrontat).setVisibility(View.GONE);
				iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				mView.findViewById(R.id.list_historical_confrontat).setVisibility(View.VISIBLE);
				iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			mCollaspingStatus ^= (1 << 0);
			break;
		case R.id.ll_historical_record://历史战绩
			if ((mCollaspingStatus >>> 1 & 1) == 1) {
				mView.findViewById(R.id.ll_historical_record_content).setVisibility(View.GONE);
				iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				mView.findViewById(R.id.ll_historical_record_content).setVisibility(View.VISIBLE);
				iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			mCollaspingStatus ^= (1 << 1);
			break;
		case R.id.ll_historical_ranking://历史排名
			if ((mCollaspingStatus >>> 2 & 1) == 1) {
				// This case uses the cached ranking container instead of looking it up with
				// findViewById.
				llJiFenRank.setVisibility(View.GONE);
				iv_historical_ranking_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				llJiFenRank.setVisibility(View.VISIBLE);
				iv_historical_ranking_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			mCollaspingStatus ^= (1 << 2);
			break;
		case R.id.ll_future_events://未来赛事
			if ((mCollaspingStatus >>> 3 & 1) == 1) {
				mView.findViewById(R.id.ll_future_events_content).setVisibility(View.GONE);
				iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				mView.findViewById(R.id.ll_future_events_content).setVisibility(View.VISIBLE);
				iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			mCollaspingStatus ^= (1 << 3);
			break;
		case R.id.ll_record_chart://近期战绩statistical_results走势图
			//根据当前状态判断是否展开，取反就是展开或关闭
			if ((mCollaspingStatus >>> 4 & 1) == 1) {
				mView.findViewById(R.id.layout_bafang_record).setVisibility(View.GONE);
				iv_record_chart_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				mView.findViewById(R.id.layout_bafang_record).setVisibility(View.VISIBLE);
				iv_record_chart_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			//调用异或改变mCollaspingStatus状态
			mCollaspingStatus ^= (1 << 4);
			break;
		case R.id.ll_recommendation://心水推荐
			if ((mCollaspingStatus >>> 5 & 1) == 1) {
				mView.findViewById(R.id.llXinShuiTuiJian).setVisibility(View.GONE);
				iv_recommendation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				mView.findViewById(R.id.llXinShuiTuiJian).setVisibility(View.VISIBLE);
				iv_recommendation_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			mCollaspingStatus ^= (1 << 5);
			break;
		case R.id.ll_eight_party_intelligence_agency://八方情报局
			if ((mCollaspingStatus >>> 6 & 1) == 1) {
				mView.findViewById(R.id.ll_eight_party_intelligence_agency_content).setVisibility(View.GONE);
				iv_eight_party_intelligence_agency_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
			} else {
				mView.findViewById(R.id.ll_eight_party_intelligence_agency_content).setVisibility(View.VISIBLE);
				iv_eight_party_intelligence_agency_arrow.setImageResource(R.drawable.ic_arrow_expand);
			}
			mCollaspingStatus ^= (1 << 6);
			break;
		}
	}


	/**
	 * Creates three header-topped lists, each with an adapter over its own backing list. The
	 * head-to-head header is bound inline because it has the match-count view and no goal views;
	 * the two record headers share bindHeder.
	 */
	private void  initHistorical(View layout){
		boothList =new ArrayList<>();
		hostList =new ArrayList<>();
		guestList =new ArrayList<>();
		confrontatHolder=new HeaderHolder();
		hostRecordHolder=new HeaderHolder();
		guestRecordHolder=new HeaderHolder();
		list_historical_confrontat =(SimpleListView)layout.findViewById(R.id.list_historical_confrontat);
		View header0= View.inflate(getActivity(),R.layout.historical_confrontation_header,null);
		confrontatHolder.tv_host_title=(TextView) header0.findViewById(R.id.tv_host_title);
		confrontatHolder.tv_recently_confrontation=(TextView) header0.findViewById(R.id.tv_recently_confrontation);
		confrontatHolder.tv_guest_title=(TextView) header0.findViewById(R.id.tv_guest_title);
		confrontatHolder.tv_win=(TextView) header0.findViewById(R.id.tv_win);
		confrontatHolder.tv_plat=(TextView) header0.findViewById(R.id.tv_plat);
		confrontatHolder.tv_lose=(TextView) header0.findViewById(R.id.tv_lose);
		list_historical_confrontat.setHeaderView(header0);
		confrontationAdapter=new HistoricalConfrontationAdapter(getActivity(),boothList,R.layout.historical_confrontation_item);
		list_historical_confrontat.setAdapter(confrontationAdapter);

		list_host_record =(SimpleListView)layout.findViewById(R.id.list_host_record);
		View HostRecordHeader= View.inflate(getActivity(),R.layout.historical_record_header,null);
		bindHeder(hostRecordHolder,HostRecordHeader);
		list_host_record.setHeaderView(HostRecordHeader);
		hostAdapter=new HistoricalConfrontationAdapter(getActivity(),hostList,R.layout.historical_confrontation_item);
		list_host_record.setAdapter(hostAdapter);

		list_guest_record =(SimpleListView)layout.findViewById(R.id.list_guest_record);
		View GuestRecordHeader= View.inflate(getActivity(),R.layout.historical_record_header,null);
		bindHeder(guestRecordHolder,GuestRecordHeader);
		list_guest_record.setHeaderView(GuestRecordHeader);
		guestAdapter=new HistoricalConfrontationAdapter(getActivity(),guestList,R.layout.historical_confrontation_item);
		list_guest_record.setAdapter(guestAdapter);
	}
	/**
	 * Binds a record header. tv_recently_confrontation stays null here, which is fine because only
	 * the CONFRONTAT_TYPE branch reads it.
	 */
	private void bindHeder(HeaderHolder holder,View view){
		holder.tv_host_title=(TextView) view.findViewById(R.id.tv_host_title);
		holder.tv_guest_title=(TextView) view.findViewById(R.id.tv_guest_title);
		holder.tv_win=(TextView) view.findViewById(R.id.tv_win);
		holder.tv_plat=(TextView) view.findViewById(R.id.tv_plat);
		holder.tv_lose=(TextView) view.findViewById(R.id.tv_lose);
		holder.tv_goal=(TextView) view.findViewById(R.id.tv_goal);
		holder.tv_fumble=(TextView) view.findViewById(R.id.tv_fumble);
	}

	/**
	 * Only the request is repeated; the views and adapters created in onViewCreated are reused.
	 */
	@Override
	public void onRefresh() {
		getData();

	}
	
	/**
	 * Each type reads a pipe-separated win|draw|loss string, and type must be one of the three
	 * constants or array stays null. The counts become labels and also layout weights, so "5|2|3"
	 * splits the row into half, a fifth and three tenths.
	 */
	private void setHeaderView(HeaderHolder holder,BaFangInfoAnalysisBean.DataBean data,int type){
		String[] array =null;
	    if(type==CONFRONTAT_TYPE){
	    	holder.tv_host_title.setText(data.getHost());
	    	holder.tv_guest_title.setText(data.getGuest());
	    	array=data.getBothClash().split("\\|");
	    	// The match count comes from the size of bothArr, not from the sum of the clash
	    	// counts.
	    	holder.tv_recently_confrontation.setText("最近"+data.getBothArr().size()+"场交锋");
		}else if(type==HOST_RECORD_TYPE){
			holder.tv_host_title.setText(data.getHost());
			array=data.getHostClash().split("\\|");
			// The goal string is read as "scored|conceded"; fewer than two fields throws.
			String[] goalArray=data.getHostGoal().split("\\|");
			holder.tv_goal.setText("进"+goalArray[0]+"球");
			holder.tv_fumble.setText("失"+goalArray[1]+"球");
			Drawable drawable= getActivity().getResources().getDrawable(R.drawable.icon_host);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
			// to its minimum size first.
			drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.tv_host_title.setCompoundDrawables(drawable, null, null, null);
		}else if (type==GUEST_RECORD_TYPE){
			// The guest header reuses the tv_host_title slot for the guest name and the guest
			// icon.
			holder.tv_host_title.setText(data.getGuest());
			array=data.getGuestClash().split("\\|");
			String[] goalArray=data.getGuestGoal().split("\\|");
			holder.tv_goal.setText("进"+goalArray[0]+"球");
			holder.tv_fumble.setText("失"+goalArray[1]+"球");
			Drawable drawable= getActivity().getResources().getDrawable(R.drawable.icon_guest);
			drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.tv_host_title.setCompoundDrawables(drawable, null, null, null);
		}
		holder.tv_win.setText(array[0]+"胜");
		holder.tv_plat.setText(array[1]+"平");
		holder.tv_lose.setText(array[2]+"负");
		setTvWeight(holder.tv_win, array[0]);
		setTvWeight(holder.tv_plat, array[1]);
		setTvWeight(holder.tv_lose, array[2]);
	}
	
	/**
	 * Refills the three backing lists in place and gives each adapter a team name through
	 * setHostName, using the guest's name for the guest adapter. It then notifies the adapters and
	 * rewrites all three headers.
	 */
	private void setHisData(BaFangInfoAnalysisBean.DataBean data){
		boothList.clear();
		hostList.clear();
		guestList.clear();
		boothList.addAll(data.getBothArr());
		hostList.addAll(data.getHostArr());
		guestList.addAll(data.getGuestArr());
		confrontationAdapter.setHostName(data.getHost());
		hostAdapter.setHostName(data.getHost());
		guestAdapter.setHostName(data.getGuest());
		confrontationAdapter.notifyDataSetChanged();
		hostAdapter.notifyDataSetChanged();
		guestAdapter.notifyDataSetChanged();
		setHeaderView(confrontatHolder, data, CONFRONTAT_TYPE);
		setHeaderView(hostRecordHolder, data, HOST_RECORD_TYPE);
		setHeaderView(guestRecordHolder, data, GUEST_RECORD_TYPE);
	}
	/**
	 * The count string becomes the view's layout weight. "0" hides the view so it takes no space,
	 * and non-numeric text throws NumberFormatException, which getData's handler catches.
	 */
	private void setTvWeight(TextView view,String string) {
		LinearLayout.LayoutParams params =(LinearLayout.LayoutParams)view.getLayoutParams();
	    params.weight = Integer.parseInt(string);
	    view.setLayoutParams(params);
	    if ("0".equals(string)) {
	    	view.setVisibility(View.GONE);
		}else{
			view.setVisibility(View.VISIBLE);
		}
	}

}
