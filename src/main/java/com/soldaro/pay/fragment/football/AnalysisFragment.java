/*
 * A football match analysis screen: it fetches one analysis record for the match id passed in its
 * arguments and fills several collapsible sections with it. The sections are head-to-head and
 * per-team history lists, a points-ranking table, future fixtures, recent-form charts, a
 * recommendation card and an embedded web page. onViewCreated binds the views, header holders and
 * empty adapter lists before getData runs, because the service callback writes straight into those
 * fields. Every refresh, through onRefresh, calls getData again and redraws each section from the
 * new record. An int bit mask kept across clicks records which sections are expanded.
 */
package com.soldaro.pay.fragment.football;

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

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.BaFangInfoAnalysisBean;
import com.soldaro.newlottery.serializable.RecordBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PicassoUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.adapter.HistoricalConfrontationAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.view.BaFangInfoAnalysisFutureView;
import com.soldaro.pay.view.SimpleListView;
import com.soldaro.pay.view.chart.ChartLinearLayout;
import com.soldaro.pay.view.widget.BaFangCircularIamge;

import java.util.ArrayList;
import java.util.List;

/**
 * File descripription:足球
 */

public class AnalysisFragment extends Fragment implements View.OnClickListener, RefreshInterface {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_TITLE = "title_key";
    private String mTitle;
    private static final String KEY_MID = "mid_key";
    /**
     * Match id sent to the analysis service in getData; onCreate sets it to an empty string when
     * the argument is absent.
     */
    private String mid;
    /**
     * mView is the inflated layout itself; contentView is the NestedScrollView wrapper that
     * onViewCreated receives, and lookups on either reach the same child views.
     */
    private View mView, contentView;
    /**
     * Set in onAttach and later cast to BaFangFootballInfoActivity to stop the refresh indicator,
     * so the host activity must be of that type.
     */
    private Activity mActivity;

    private ImageView iv_historical_confrontation_arrow;//历史交锋
    private ImageView iv_historical_record_arrow;//历史战绩
    private ImageView iv_historical_ranking_arrow;//积分排名
    private ImageView iv_future_events_arrow;//未来事件
    private ImageView iv_record_chart_arrow;//近期战绩
    private ImageView iv_recommendation_arrow;//新水推荐
    private ImageView iv_eight_party_intelligence_agency_arrow;//八方情报站
    /**
     * 记录折叠状态
     */
    private int mCollaspingStatus = 0b11111111;

    /**
     * Selectors passed to setHeaderView to choose which fields of the data bean fill a header.
     */
    public static final int CONFRONTAT_TYPE=0;//交锋
    public static final int HOST_RECORD_TYPE=1;//主队战绩
    public static final int GUEST_RECORD_TYPE=2;//客队战绩
    //交锋
    private SimpleListView list_historical_confrontat;
    private HistoricalConfrontationAdapter confrontationAdapter;
    /**
     * This list instance is handed to confrontationAdapter in initHistorical, so setHisData
     * refills it in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> boothList;
    //主队战绩
    private SimpleListView list_host_record;
    private HistoricalConfrontationAdapter hostAdapter;
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostList;
    //客队战绩
    private SimpleListView list_guest_record;
    private HistoricalConfrontationAdapter guestAdapter;
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestList;
    /**
     * Each holder caches the TextViews of one list header, bound once in initHistorical and
     * rewritten by setHeaderView on every load.
     */
    private HeaderHolder confrontatHolder;
    private HeaderHolder hostRecordHolder;
    private HeaderHolder guestRecordHolder;
    private LinearLayout llJiFenRank;
    private ChartLinearLayout hostRecordChart;
    private ChartLinearLayout guestRecordChart;
    private BaFangCircularIamge hostImg;
    private BaFangCircularIamge guestImg;
    private TextView hostTv;
    private TextView guestTv;
    private LinearLayout llXinShuiTuiJian;
    private TextView iv_update_time;
    /**
     * JavaScript bridge object, recreated each time setBafangWebView runs, and the WebView that
     * receives it.
     */
    private Mobile mobile;
    private WebView webViewBaFang;

    /**
     * Stores title and match id in the argument bundle so they survive fragment recreation;
     * onCreate reads them back.
     */
    public static AnalysisFragment newInstance(String title, String mid) {
        AnalysisFragment fragment = new AnalysisFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is stored when there are no arguments; otherwise a null or empty title becomes ""
     * and a null mid becomes "".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(KEY_TITLE);
            mTitle = title == null || title.equals("") ? "" : title;
            String mid1 = bundle.getString(KEY_MID);
            mid = mid1 == null ? "" : mid1;
        }
    }

    /**
     * The layout is inflated without a parent and wrapped in a NestedScrollView with fillViewport,
     * so the whole analysis page scrolls vertically as one block.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_analysis, null);
        //返回可以上下滑动的布局
        NestedScrollView nestedScrollView = new NestedScrollView(getActivity());
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setLayoutParams(new ViewPager.LayoutParams());
        nestedScrollView.addView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return nestedScrollView;
    }

    /**
     * Order matters: views, click listeners, chart views and list adapters must all exist before
     * getData, whose callback fills them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView=view;
        initView();
        setListener();
        initRecordChart(view);
        initHistorical(view);
        getData();
    }

    /**
     * Caches the context as an Activity; a non-Activity context would throw ClassCastException
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    //找控件
    private void initView() {
        // Binds the arrow icons onClick swaps, the update-time label and the ranking container.
        iv_historical_confrontation_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_historical_confrontation_arrow);
        iv_historical_record_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_historical_record_arrow);
        iv_historical_ranking_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_historical_ranking_arrow);
        iv_future_events_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_future_events_arrow);
        iv_record_chart_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_record_chart_arrow);
        iv_recommendation_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_recommendation_arrow);
        iv_eight_party_intelligence_agency_arrow = (ImageView) mView.findViewById(com.telsaren.lottery.R.id.iv_eight_party_intelligence_agency_arrow);
        iv_update_time= (TextView) mView.findViewById(com.telsaren.lottery.R.id.iv_update_time);
        llJiFenRank = (LinearLayout) mView.findViewById(com.telsaren.lottery.R.id.llJiFenRank);
    }

    //设置监听
    private void setListener() {
        mView.findViewById(com.telsaren.lottery.R.id.ll_historical_confrontation).setOnClickListener(this);//历史交锋
        mView.findViewById(com.telsaren.lottery.R.id.ll_historical_record).setOnClickListener(this);//历史战绩
        mView.findViewById(com.telsaren.lottery.R.id.ll_historical_ranking).setOnClickListener(this);//积分排名
        mView.findViewById(com.telsaren.lottery.R.id.ll_future_events).setOnClickListener(this);//未来事件
        mView.findViewById(com.telsaren.lottery.R.id.ll_record_chart).setOnClickListener(this);//近期战绩
        mView.findViewById(com.telsaren.lottery.R.id.ll_recommendation).setOnClickListener(this);//新水推荐
        mView.findViewById(com.telsaren.lottery.R.id.ll_eight_party_intelligence_agency).setOnClickListener(this);//八方情报站

    }


    //积分排名
    private void setJiFenRank(View view, BaFangInfoAnalysisBean.DataBean dataBean) {
        // The container is looked up again and cleared, so a refresh replaces the ranking rows
        // instead of appending to them.
        llJiFenRank = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.llJiFenRank);
        llJiFenRank.removeAllViews();
       String hostUrl= dataBean.getHostUrl();
       String guestUrl= dataBean.getGuestUrl();
        String []names={dataBean.getHost(),dataBean.getGuest()};
        String []urls={hostUrl,guestUrl};
        int []ibs={R.drawable.ic_host_corner_text,R.drawable.ic_guest_corner_text};
        String []bgs={"#ff7600","#06156d"};
        List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostIntegral = dataBean.getHostIntegral();
        List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestIntegral = dataBean.getGuestIntegral();
        List<List<BaFangInfoAnalysisBean.DataBean.ValueBean>> jiFen=new ArrayList<>();
        jiFen.add(hostIntegral);
        jiFen.add(guestIntegral);
        // Index 0 is the host and 1 the guest across names, urls, icons, colours and jiFen, so the
        // four arrays must stay in the same order.
        for (int i = 0; i < 2; i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank1, null);
            setJiFenRankTitel(v,urls[i],names[i],ibs[i],bgs[i]);
            llJiFenRank.addView(v);
            // Each team gets a title row followed by exactly three rows from its integral list, so
            // a list with fewer than three entries throws; getData's catch then stops the
            // remaining sections.
            for (int j = 0; j < 3; j++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank_item, null);
                List<BaFangInfoAnalysisBean.DataBean.ValueBean> integralList = jiFen.get(i);
                String value = integralList.get(j).getValue();
                // The value is split on a literal pipe; for example "a|b|c|d|e|f|g|h|i|j" gives
                // ten fields, and setJiFenRankContent needs at least that many.
                String[] split = value.split("\\|");
                setJiFenRankContent(itemView,split);
                llJiFenRank.addView(itemView);
            }
        }


    }

    /**
     * Unchecked cast to whatever type the caller assigns; a wrong id or type shows up as
     * ClassCastException at the call site.
     */
    protected <A extends View> A getViewFromView(View view, int id) {
        return (A) view.findViewById(id);
    }

    protected void setTextView(View view, int id, String value) {
        // Throws NullPointerException if the id is not found in the given view.
        TextView textView = getViewFromView(view, id);
        textView.setText(value);
    }

    /**
     * Writes split fields 0 through 9 to tvType, tvRank, tvJiFen, tvSai, tvS, tvP, tvF, tvJin,
     * tvShi and tvJing in that order.
     */
    private void setJiFenRankContent(View view,String []split){
        setTextView(view,com.telsaren.lottery.R.id.tvType,split[0]);
        setTextView(view,com.telsaren.lottery.R.id.tvRank,split[1]);
        setTextView(view,com.telsaren.lottery.R.id.tvJiFen,split[2]);
        setTextView(view,com.telsaren.lottery.R.id.tvSai,split[3]);
        setTextView(view,com.telsaren.lottery.R.id.tvS,split[4]);
        setTextView(view,com.telsaren.lottery.R.id.tvP,split[5]);
        setTextView(view,com.telsaren.lottery.R.id.tvF,split[6]);
        setTextView(view,com.telsaren.lottery.R.id.tvJin,split[7]);
        setTextView(view,com.telsaren.lottery.R.id.tvShi,split[8]);
        setTextView(view,com.telsaren.lottery.R.id.tvJing,split[9]);
    }

    /**
     * Fills one team title row: the badge image loaded from the URL, the name in the given hex
     * colour (Color.parseColor throws on a bad string), and the corner icon resource.
     */
    public void setJiFenRankTitel(View view,String iv_host_corner_mark,String name, int bgCornerTxt,String color) {
        BaFangCircularIamge baFangCircularIamge=(BaFangCircularIamge)view.findViewById(com.telsaren.lottery.R.id.ivJifenTitle);
        TextView tvName=(TextView)view.findViewById(com.telsaren.lottery.R.id.tvJifenTitle);
        ImageView ivCollectRank=(ImageView)view.findViewById(com.telsaren.lottery.R.id.ivType);
        loadImage(iv_host_corner_mark, baFangCircularIamge);
        tvName.setText(name);
        tvName.setTextColor(Color.parseColor(color));
        ivCollectRank.setImageResource(bgCornerTxt);
    }

    public void setXinShuiTuiJian(View view,BaFangInfoAnalysisBean.DataBean dataBean) {
        // The container is cleared and one freshly inflated card added, so repeated loads show
        // only the latest recommendation.
        llXinShuiTuiJian = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.llXinShuiTuiJian);
        llXinShuiTuiJian.removeAllViews();
        View view1= LayoutInflater.from(getActivity()).inflate(R.layout.xin_shui_tui_jian,null);
        BaFangInfoAnalysisBean.DataBean.LikeBean like = dataBean.getLike();
        setTextView(view1,com.telsaren.lottery.R.id.tvHostName,dataBean.getHost());
        setTextView(view1,com.telsaren.lottery.R.id.tvHostJinKuang,like.getHostBattle());
        setTextView(view1,com.telsaren.lottery.R.id.tvHostPanLu,like.getHostTrendline());
        setTextView(view1,com.telsaren.lottery.R.id.tvGuestName,dataBean.getGuest());
        setTextView(view1,com.telsaren.lottery.R.id.tvGuestJinKuang,like.getGuestBattle());
        setTextView(view1,com.telsaren.lottery.R.id.tvGuestPanLu,like.getGuestTrendline());
        ImageView ivTuiJian=getViewFromView(view1,com.telsaren.lottery.R.id.ivTuiJian);
        TextView tvTuiJian=getViewFromView(view1,com.telsaren.lottery.R.id.tvTuiJian);
        String recommend = like.getRecommend();
        // "h" picks the host icon and name, "g" the guest, "p" the draw icon with the text 和局; any
        // other value leaves the layout's default image and text.
        if("h".equals(recommend)){
            ivTuiJian.setImageResource(R.drawable.ic_host_corner_text);
            tvTuiJian.setText(dataBean.getHost());
        }else if("g".equals(recommend)){
            ivTuiJian.setImageResource(R.drawable.ic_guest_corner_text);
            tvTuiJian.setText(dataBean.getGuest());
        }else if("p".equals(recommend)){
            ivTuiJian.setImageResource(R.drawable.ic_he_corner_text);
            tvTuiJian.setText("和局");
        }
        String index = like.getIndex();
        LinearLayout llHeart=getViewFromView(view1,com.telsaren.lottery.R.id.llHeart);
        // An index of "-" shows no hearts; otherwise five hearts are added with the first index
        // ones red, so "3" gives three red and two black. A non-numeric index throws
        // NumberFormatException.
        if(!"-".equals(index)){
            for(int i=1;i<6;i++){
                ImageView iv=new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
                layoutParams.setMargins(2, 0, 2, 0);
                iv.setLayoutParams(layoutParams);
                if(i<=Integer.parseInt(index)){
                    iv.setImageResource(R.drawable.heart_red);
                    llHeart.addView(iv);
                }else {
                    iv.setImageResource(R.drawable.heart_black);
                    llHeart.addView(iv);
                }
            }
        }

        String bothClash = like.getBothClash();
       // bothClash must have at least three pipe-separated parts; for example "4|1|2" renders as
       // red 4胜, green 1平 and blue 2负 through Html.fromHtml.
       String []string= bothClash.split("\\|");
        String text = "<font color=\"#FF0400\">" + string[0] + "胜</font><font color=\"#00B000\">" + string[1] + "平</font><font color=\"#29B5FE\">" + string[2] + "负</font>";
        TextView tvBattle = getViewFromView(view1,com.telsaren.lottery.R.id.tvBattle);
        tvBattle.setText(Html.fromHtml(text));
        setTextView(view1,com.telsaren.lottery.R.id.tvDes,like.getDes());
        llXinShuiTuiJian.addView(view1);
    }


    /**
     * Shows the two team names above the WebView and loads the bureau URL from the data bean into
     * it.
     */
    public void setBafangWebView(View view,BaFangInfoAnalysisBean.DataBean dataBean) {
        webViewBaFang=getViewFromView(view,com.telsaren.lottery.R.id.wbBaFang);
        TextView tvHostBF=getViewFromView(view,com.telsaren.lottery.R.id.tvHostBF);
        TextView tvGuestBF=getViewFromView(view,com.telsaren.lottery.R.id.tvGuestBF);
        tvHostBF.setText(dataBean.getHost());
        tvGuestBF.setText(dataBean.getGuest());
        WebSettings settings = webViewBaFang.getSettings();
        mobile=new Mobile();
        // The page's JavaScript can call onGetWebContentHeight on the name mobile; the same method
        // also runs from onPageFinished.
        webViewBaFang.addJavascriptInterface(mobile, "mobile");
        // Mixed content mode exists only from Lollipop on, hence the version check; compatibility
        // mode lets an HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webViewBaFang.loadUrl(dataBean.getBureau().getUrl());
        settings.setJavaScriptEnabled(true);
        //调整到适合webview的大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //不支持缩放
        settings.setSupportZoom(false);
        //不使用内置缩放工具
        settings.setBuiltInZoomControls(false);
        //不显示webview缩放按钮
        settings.setDisplayZoomControls(false);
        //缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Cached content is used when present, even if expired, before the network; local file
        // access is turned off.
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The client keeps navigation inside this WebView and resizes the view after each page
        // load.
        webViewBaFang.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here means every link opens in this WebView
                // rather than another app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling makes a page with a certificate error stop loading instead of
                // continuing.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Triggers the height measurement once the page has loaded so the WebView grows to
                // fit its content inside the outer scroll view.
                mobile.onGetWebContentHeight();

            }
        });
    }

    /**
     * Bridge exposed to the page's JavaScript; its method runs on a WebView background thread when
     * called from script, so it posts its work to the UI thread.
     */
    private class Mobile{
        @JavascriptInterface
        public void onGetWebContentHeight(){
            // post moves the measurement onto the UI thread, where view measuring is allowed.
            webViewBaFang.post(new Runnable() {
                @Override
                public void run() {
                    // 按照内容实际大小设置webView大小
                    int widthSpec = View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.EXACTLY);
                    // (1<<30)-1 is the largest size a MeasureSpec can encode; exact width and
                    // at-most height let the WebView report the full height of its content.
                    int heightSpec = View.MeasureSpec.makeMeasureSpec((1<<30)-1, View.MeasureSpec.AT_MOST);
                    webViewBaFang.measure(widthSpec, heightSpec);
                    int height = webViewBaFang.getMeasuredHeight();
                    // The height is sent to the fragment's handler as arg1 with what set to 1; the
                    // handler applies it as the layout height.
                    Message msg=new Message();
                    msg.arg1=height;
                    msg.what=1;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Created on the UI thread with the fragment, so handleMessage runs there and may change
     * layout params.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                int height=(int)msg.arg1;
                // The cast assumes the WebView's parent is a LinearLayout; another parent type
                // would throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)webViewBaFang.getLayoutParams();
                layoutParams.height=height ;
                webViewBaFang.setLayoutParams(layoutParams);
            }

        }
    };

    /**
     * Asks the service for the analysis of mid; each callback path ends by turning off the host
     * activity's refresh indicator.
     */
    private void getData() {
        LotteryApplication.getInstace().getCaipiaoService().getBaFangInfoAnalysis(new TransactionHandler() {
            @Override
            public void handleMessage(int requestCode, int isSuccess, int state, Object obj) {
                try {
                    Gson gson = new Gson();
                    // The response object's string form is parsed as JSON into the bean; a null
                    // obj or malformed JSON throws and lands in the catch below.
                    BaFangInfoAnalysisBean baFangInfoAnalysisBean = gson.fromJson(obj.toString(), BaFangInfoAnalysisBean.class);
                    // Only errCode 10000 renders; any other code shows the server's errString as a
                    // toast. The sections are filled in this order, so an exception in one stops
                    // all later sections and the update time.
                    if ("10000".equals(baFangInfoAnalysisBean.getErrCode())) {
                        setRecordChartData(baFangInfoAnalysisBean);
                        BaFangInfoAnalysisBean.DataBean dataBean = baFangInfoAnalysisBean.getData();
                        setHisData(dataBean);
                        setJiFenRank(contentView,baFangInfoAnalysisBean.getData());
                        setXinShuiTuiJian(contentView,baFangInfoAnalysisBean.getData());
                        setBafangWebView(contentView,baFangInfoAnalysisBean.getData());
                        setFutureEventsData(baFangInfoAnalysisBean.getData());
                        // Shows the bureau time in brackets after 更新时间.
                        iv_update_time.setText("[更新时间 "+dataBean.getBureau().getTime()+"]");
                    } else {
                        ToastManager.showShortToast(getActivity(), baFangInfoAnalysisBean.getErrString());
                    }
                } catch (Exception e) {
                    // Any parsing or rendering failure is only printed; the finally block still
                    // stops the refresh indicator.
                    e.printStackTrace();
                } finally {
                    ((BaFangFootballInfoActivity)mActivity).setRefreshing(false);

                }
            }

            // On a transport error the indicator is stopped and a generic 加载失败 toast is shown.
            @Override
            public void handleError(int requestCode, int isSuccess, int state, Object obj) {
                ((BaFangFootballInfoActivity)mActivity).setRefreshing(false);
                ToastManager.showShortToast(getActivity(), "加载失败");
            }

        }, mid);
    }

    /**
     * Passes each team's badge URL, name, colour and future fixture list to the custom
     * future-events view.
     */
    private void setFutureEventsData(BaFangInfoAnalysisBean.DataBean dataBean){
        BaFangInfoAnalysisFutureView viewById= (BaFangInfoAnalysisFutureView)mView.findViewById(com.telsaren.lottery.R.id.ll_future_events_content);
        viewById.setHostHeader(dataBean.getHostUrl(),dataBean.getHost(),"#ff7600");
        viewById.setGuestHeader(dataBean.getGuestUrl(),dataBean.getGuest(),"#06156d");
        viewById.setHostContent(dataBean.getHostFuture());
        viewById.setGuestContent(dataBean.getGuestFuture());
    }

    /**
     * Binds the team badges, names and the two chart containers that setRecordChartData fills.
     */
    private void initRecordChart(View view) {
        hostImg = (BaFangCircularIamge) view.findViewById(com.telsaren.lottery.R.id.iv_host);
        guestImg = (BaFangCircularIamge) view.findViewById(com.telsaren.lottery.R.id.iv_guest);
        hostTv = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_host_name);
        guestTv = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_guest_name);
        hostRecordChart = (ChartLinearLayout) view.findViewById(com.telsaren.lottery.R.id.bafang_record_chart_host);
        guestRecordChart = (ChartLinearLayout) view.findViewById(com.telsaren.lottery.R.id.bafang_record_chart_guest);
    }

    /**
     * Sets both names and badges, then rebuilds the host and guest form charts from their trend
     * lists.
     */
    private void setRecordChartData(BaFangInfoAnalysisBean baFangInfoAnalysisBean) {
        hostTv.setText(baFangInfoAnalysisBean.getData().getHost());
        guestTv.setText(baFangInfoAnalysisBean.getData().getGuest());
        loadImage(baFangInfoAnalysisBean.getData().getHostUrl(), hostImg);
        loadImage(baFangInfoAnalysisBean.getData().getGuestUrl(), guestImg);
        refreshRecordChart(baFangInfoAnalysisBean.getData().getHostTrend(), hostRecordChart);
        refreshRecordChart(baFangInfoAnalysisBean.getData().getGuestTrend(), guestRecordChart);
    }

    /**
     * Each trend value must split into at least three pipe-separated fields, mapped to turn,
     * result and isHost; for example "1|w|1" gives turn "1", result "w", isHost "1". The whole
     * list then replaces the chart data.
     */
    private void refreshRecordChart(List<BaFangInfoAnalysisBean.DataBean.ValueBean> data, ChartLinearLayout recordChart) {
        List<RecordBean> recordBeanList = new ArrayList<>();
        for (BaFangInfoAnalysisBean.DataBean.ValueBean valueBean : data) {
            String[] split = valueBean.getValue().split("\\|");
            RecordBean recordBean1 = new RecordBean();
            recordBean1.setTurn(split[0]);
            recordBean1.setResult(split[1]);
            recordBean1.setIsHost(split[2]);
            recordBeanList.add(recordBean1);
        }
        recordChart.getRecordChartView().refreshData(recordBeanList);
    }

    /**
     * Image loading is delegated to PicassoUtil with the fragment's activity as context.
     */
    private void loadImage(String url, ImageView imageView) {
        PicassoUtil.load(getActivity(), url, imageView);
    }

    /**
     * Each header toggles one content view and its arrow, using bit 0 for head-to-head through bit
     * 6 for the intelligence section; a set bit means expanded, so the first click on any section
     * collapses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.ll_historical_confrontation://历史交锋
                // Bit 0 set means the list is shown, so this click hides it and shows the unexpand
                // arrow.
                if (((mCollaspingStatus & 1) == 1)) {
                    mView.findViewById(com.telsaren.lottery.R.id.list_historical_confrontat).setVisibility(View.GONE);
                    iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.list_historical_confrontat).setVisibility(View.VISIBLE);
                    iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                // Clears bit 0 and ORs in its flipped value; starting from 0b11111111 this gives
                // 0b11111110, and the next click restores 0b11111111.
                mCollaspingStatus = (mCollaspingStatus & ~1) | ((mCollaspingStatus & 1) ^ 1);
                break;
            case com.telsaren.lottery.R.id.ll_historical_record://历史战绩
                // Same scheme on bit 1 for the history content.
                if (((mCollaspingStatus >>> 1 & 1) == 1)) {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_historical_record_content).setVisibility(View.GONE);
                    iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_historical_record_content).setVisibility(View.VISIBLE);
                    iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                // Flips only bit 1: (status & ~2) keeps the other bits and ((status >>> 1 & 1) ^
                // 1) << 1 puts the inverted bit back, so 0xFF becomes 0xFD.
                mCollaspingStatus = (mCollaspingStatus & ~(1 << 1)) | ((mCollaspingStatus >>> 1 & 1) ^ 1) << 1;

                break;
            case com.telsaren.lottery.R.id.ll_historical_ranking://积分排名
                // Bit 2 tracks the ranking container, which setJiFenRank refills without changing
                // its visibility.
                if ((mCollaspingStatus >>> 2 & 1) == 1) {
                    llJiFenRank.setVisibility(View.GONE);
                    iv_historical_ranking_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    llJiFenRank.setVisibility(View.VISIBLE);
                    iv_historical_ranking_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                // For example 0xFF becomes 0xFB after collapsing, and 0xFB becomes 0xFF after
                // expanding again.
                mCollaspingStatus = (mCollaspingStatus & ~(1 << 2)) | ((mCollaspingStatus >>> 2 & 1) ^ 1) << 2;
                break;
            case com.telsaren.lottery.R.id.ll_future_events://未来事件
                // Bit 3 tracks the future-events view.
                if ((mCollaspingStatus >>> 3 & 1) == 1) {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_future_events_content).setVisibility(View.GONE);
                    iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_future_events_content).setVisibility(View.VISIBLE);
                    iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus = (mCollaspingStatus & ~(1 << 3)) | ((mCollaspingStatus >>> 3 & 1) ^ 1) << 3;
                break;
            case com.telsaren.lottery.R.id.ll_record_chart://近期战绩
                // Bit 4 tracks the recent-form chart block.
                if ((mCollaspingStatus >>> 4 & 1) == 1) {
                    mView.findViewById(com.telsaren.lottery.R.id.layout_bafang_record).setVisibility(View.GONE);
                    iv_record_chart_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.layout_bafang_record).setVisibility(View.VISIBLE);
                    iv_record_chart_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus = (mCollaspingStatus & ~(1 << 4)) | ((mCollaspingStatus >>> 4 & 1) ^ 1) << 4;


                break;
            case com.telsaren.lottery.R.id.ll_recommendation://新水推荐
                // Bit 5 tracks the recommendation container.
                if ((mCollaspingStatus >>> 5 & 1) == 1) {
                    mView.findViewById(com.telsaren.lottery.R.id.llXinShuiTuiJian).setVisibility(View.GONE);
                    iv_recommendation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.llXinShuiTuiJian).setVisibility(View.VISIBLE);
                    iv_recommendation_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus = (mCollaspingStatus & ~(1 << 5)) | ((mCollaspingStatus >>> 5 & 1) ^ 1) << 5;


                break;
            case com.telsaren.lottery.R.id.ll_eight_party_intelligence_agency://八方情报站
                // Bit 6 tracks the intelligence content that holds the WebView.
                if ((mCollaspingStatus >>> 6 & 1) == 1) {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_eight_party_intelligence_agency_content).setVisibility(View.GONE);
                    iv_eight_party_intelligence_agency_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
                } else {
                    mView.findViewById(com.telsaren.lottery.R.id.ll_eight_party_intelligence_agency_content).setVisibility(View.VISIBLE);
                    iv_eight_party_intelligence_agency_arrow.setImageResource(R.drawable.ic_arrow_expand);
                }
                mCollaspingStatus = (mCollaspingStatus & ~(1 << 6)) | ((mCollaspingStatus >>> 6 & 1) ^ 1) << 6;
                break;
        }
    }


    private void initHistorical(View view) {
        // The three lists start empty and are given to the adapters below; setHisData later
        // refills these same instances.
        boothList = new ArrayList<>();
        hostList = new ArrayList<>();
        guestList = new ArrayList<>();
        confrontatHolder = new HeaderHolder();
        hostRecordHolder = new HeaderHolder();
        guestRecordHolder = new HeaderHolder();
        //历史交锋
        list_historical_confrontat = (SimpleListView) view.findViewById(com.telsaren.lottery.R.id.list_historical_confrontat);
        View inflate = View.inflate(getActivity(), R.layout.historical_confrontation_header, null);
        confrontatHolder.tv_host_title = (TextView) inflate.findViewById(com.telsaren.lottery.R.id.tv_host_title);
        confrontatHolder.tv_recently_confrontation = (TextView) inflate.findViewById(com.telsaren.lottery.R.id.tv_recently_confrontation);
        confrontatHolder.tv_guest_title = (TextView) inflate.findViewById(com.telsaren.lottery.R.id.tv_guest_title);
        confrontatHolder.tv_win = (TextView) inflate.findViewById(com.telsaren.lottery.R.id.tv_win);
        confrontatHolder.tv_plat = (TextView) inflate.findViewById(com.telsaren.lottery.R.id.tv_plat);
        confrontatHolder.tv_lose = (TextView) inflate.findViewById(com.telsaren.lottery.R.id.tv_lose);
        // The head-to-head header has the recently-played label and uses its own bindings; the two
        // record headers share one layout and bindHeder.
        list_historical_confrontat.setHeaderView(inflate);
        confrontationAdapter = new HistoricalConfrontationAdapter(getActivity(), boothList, R.layout.historical_confrontation_item);
        list_historical_confrontat.setAdapter(confrontationAdapter);
        //主队战绩
        list_host_record = (SimpleListView) view.findViewById(com.telsaren.lottery.R.id.list_host_record);
        View inflate1 = View.inflate(getActivity(), R.layout.historical_record_header, null);
        // The host and guest record headers are separate inflations of the same layout, each with
        // its own holder.
        bindHeder(hostRecordHolder, inflate1);
        list_host_record.setHeaderView(inflate1);
        hostAdapter = new HistoricalConfrontationAdapter(getActivity(), hostList, R.layout.historical_confrontation_item);
        list_host_record.setAdapter(hostAdapter);
        //客队战绩
        list_guest_record = (SimpleListView) view.findViewById(com.telsaren.lottery.R.id.list_guest_record);
        View inflate2 = View.inflate(getActivity(), R.layout.historical_record_header, null);
        bindHeder(guestRecordHolder, inflate2);
        list_guest_record.setHeaderView(inflate2);
        guestAdapter = new HistoricalConfrontationAdapter(getActivity(), guestList, R.layout.historical_confrontation_item);
        list_guest_record.setAdapter(guestAdapter);
    }

    /**
     * Binds the record-header views; tv_recently_confrontation stays null here, and setHeaderView
     * only uses it for the head-to-head type.
     */
    private void bindHeder(HeaderHolder recordHolder, View inflate1) {
        recordHolder.tv_host_title = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_host_title);
        recordHolder.tv_guest_title = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_guest_title);
        recordHolder.tv_win = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_win);
        recordHolder.tv_plat = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_plat);
        recordHolder.tv_lose = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_lose);
        recordHolder.tv_goal = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_goal);
        recordHolder.tv_fumble = (TextView) inflate1.findViewById(com.telsaren.lottery.R.id.tv_fumble);
    }


    /**
     * Plain view cache for one list header; which fields are bound depends on whether
     * initHistorical or bindHeder filled it.
     */
    class HeaderHolder {
        private TextView tv_host_title;
        private TextView tv_recently_confrontation;
        private TextView tv_guest_title;
        private TextView tv_win;
        private TextView tv_plat;
        private TextView tv_lose;
        private TextView tv_goal;
        private TextView tv_fumble;

    }

    /**
     * Pull-to-refresh simply reloads everything; each section clears or rewrites its own views.
     */
    @Override
    public void onRefresh() {
        getData();

    }

    /**
     * type picks the source fields: CONFRONTAT_TYPE uses bothClash, HOST_RECORD_TYPE hostClash and
     * hostGoal, GUEST_RECORD_TYPE guestClash and guestGoal. Any other value leaves str null and
     * the lines after the branches throw.
     */
    private void setHeaderView(HeaderHolder holder, BaFangInfoAnalysisBean.DataBean dataBean, int type) {
        String[] str = null;
        if (type == CONFRONTAT_TYPE) {
            holder.tv_host_title.setText(dataBean.getHost());
            holder.tv_guest_title.setText(dataBean.getGuest());
            // The clash string gives three counts in win, draw, loss order; for example "3|1|2"
            // becomes 3胜, 1平 and 2负.
            str = dataBean.getBothClash().split("\\|");
            // The number of matches shown comes from the size of the head-to-head list, not from
            // the clash counts.
            holder.tv_recently_confrontation.setText("最近" + dataBean.getBothArr().size() + "场交锋");
        } else if (type == HOST_RECORD_TYPE) {
            holder.tv_host_title.setText(dataBean.getHost());
            str = dataBean.getHostClash().split("\\|");
            // Goals are "scored|conceded"; for example "8|5" shows 进8球 and 失5球.
            String[] goal = dataBean.getHostGoal().split("\\|");
            holder.tv_goal.setText("进" + goal[0] + "球");
            holder.tv_fumble.setText("失" + goal[1] + "球");
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_host);
            // setCompoundDrawables needs explicit bounds, here the drawable's own minimum size, or
            // the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables(drawable, null, null, null);
        } else if(type == GUEST_RECORD_TYPE) {
            // The guest header reuses the tv_host_title slot for the guest's name and icon.
            holder.tv_host_title.setText(dataBean.getGuest());
            str = dataBean.getGuestClash().split("\\|");
            String[] goal = dataBean.getGuestGoal().split("\\|");
            holder.tv_goal.setText("进" + goal[0] + "球");
            holder.tv_fumble.setText("失" + goal[1] + "球");
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_guest);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables(drawable, null, null, null);
        }

        // Counts drive both the labels and, through setTvWeight, the relative widths of the three
        // bars.
        holder.tv_win.setText(str[0] + "胜");
        holder.tv_plat.setText(str[1] + "平");
        holder.tv_lose.setText(str[2] + "负");
        setTvWeight(holder.tv_win, str[0]);
        setTvWeight(holder.tv_plat, str[1]);
        setTvWeight(holder.tv_lose, str[2]);
    }

    /**
     * Lists are cleared and refilled in place before each adapter is notified, so repeated loads
     * replace rather than duplicate rows.
     */
    private void setHisData(BaFangInfoAnalysisBean.DataBean dataBean) {
        //历史交锋、主队战绩、客队战绩
        boothList.clear();
        hostList.clear();
        guestList.clear();
        boothList.addAll(dataBean.getBothArr());
        hostList.addAll(dataBean.getHostArr());
        guestList.addAll(dataBean.getGuestArr());
        confrontationAdapter.setHostName(dataBean.getHost());
        hostAdapter.setHostName(dataBean.getHost());
        // The guest adapter receives the guest's name as its host name, so its rows are judged
        // from the guest team's side.
        guestAdapter.setHostName(dataBean.getGuest());
        confrontationAdapter.notifyDataSetChanged();
        hostAdapter.notifyDataSetChanged();
        guestAdapter.notifyDataSetChanged();
        setHeaderView(confrontatHolder, dataBean, CONFRONTAT_TYPE);
        setHeaderView(hostRecordHolder, dataBean, HOST_RECORD_TYPE);
        setHeaderView(guestRecordHolder, dataBean, GUEST_RECORD_TYPE);
    }

    /**
     * Uses the count as the layout weight, so "5", "2" and "3" split the row's free space 5:2:3;
     * the parent must be a LinearLayout and the count an integer, or this throws.
     */
    private void setTvWeight(TextView tv_win, String s) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_win.getLayoutParams();
        layoutParams.weight = Integer.parseInt(s);
        tv_win.setLayoutParams(layoutParams);
        // A zero count hides the bar so no empty segment or "0胜" label is shown; a non-zero count
        // shows it again after an earlier zero.
        if ("0".equals(s)) {
            tv_win.setVisibility(View.GONE);
        } else {
            tv_win.setVisibility(View.VISIBLE);
        }
    }
}
