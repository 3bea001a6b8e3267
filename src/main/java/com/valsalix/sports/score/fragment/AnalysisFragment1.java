/*
 * Builds a scrollable pre-match analysis page for one match id. It wraps an inflated layout in a
 * NestedScrollView and wires seven collapsible section headers. It then fetches the match's JSON
 * and fills every section from it. onViewCreated sets up the cached views, adapters and backing
 * lists before getData runs, because the response handler writes into all of them. On success code
 * "10000" one DataBean is passed to the trend charts, the three record lists with their headers,
 * the points table, the recommendation card, the web view and the future-events view. onRefresh
 * repeats the same fetch, and the section expand/collapse state lives in the bits of a single int
 * that onClick toggles.
 */
package com.valsalix.sports.score.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valsalix.sports.R;
import com.telsaren.newlottery.serializable.BaFangInfoAnalysisBean;
import com.valsalix.sports.activity.score.bean.RecordBean;
import com.valsalix.sports.score.adapter.HistoricalConfrontationAdapter;
import com.valsalix.sports.score.fragment.interfaces.RefreshInterface;
import com.valsalix.sports.score.view.BaFangInfoAnalysisFutureView;
import com.valsalix.sports.score.view.ChartLinearLayout1;
import com.valsalix.sports.score.view.SimpleListView;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.NetworkUtil;
import com.valsalix.sports.util.PicassoUtils;
import com.valsalix.sports.util.ToastManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that acts as its own click listener for the section headers and as a RefreshInterface,
 * so an outside refresh simply calls getData again.
 */
public class AnalysisFragment1 extends BaseFragment implements View.OnClickListener,RefreshInterface {

    /**
     * Selector values 0, 1 and 2 that setHeaderView uses to pick which DataBean fields fill a list
     * header.
     */
    public static final int CONFRONTAT_TYPE = 0; //头部显示类型为近期交锋
    public static final int HOST_RECORD_TYPE = 1;//头部显示类型位主队近期战绩
    public static final int GUEST_RECORD_TYPE = 2;//头部显示类型位客队近期战绩
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String KEY_TITLE = "title_key";
    private static final String KEY_MID = "mid_key";
    /**
     * Match id that getData appends to the request query; onCreate turns a missing value into an
     * empty string.
     */
    private String mid;

    /**
     * Expanded state of the seven sections, one bit each: bit 0 confrontation list, 1 recent
     * record, 2 ranking, 3 future events, 4 record chart, 5 recommendation, 6 intelligence
     * content. 0xFF starts with every bit set, so the first click on any header collapses its
     * section.
     */
    private int mCollaspingStatus = 0xFF; //折叠状态的标记为
    private String mTitle;
    private ImageView iv_historical_confrontation_arrow; //历史交锋箭头指示
    private ImageView iv_historical_record_arrow; //历史战绩箭头指示
    private ImageView iv_historical_ranking_arrow; //历史排名箭头指示
    private ImageView iv_future_events_arrow; //未来事件箭头指示
    private ImageView iv_record_chart_arrow; //八方战绩图箭头指示
    private ImageView iv_recommendation_arrow; //新水推荐箭头指示
    private ImageView iv_eight_party_intelligence_agency_arrow; //八方情报社箭头指示
    private TextView iv_update_time; //更新时间显示

    private HistoricalConfrontationAdapter confrontationAdapter;
    private HistoricalConfrontationAdapter hostAdapter; //主队近期战绩适配器
    private HistoricalConfrontationAdapter guestAdapter; //客队近期战绩适配器

    /**
     * These three lists are handed by reference to the adapters in initHistorical, and setHisData
     * refills them in place; assigning new lists here would leave the adapters showing the old
     * ones.
     */
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> boothList; //近期交锋数据
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostList; //主队近期战绩数据
    private List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestList; //客队近期战绩数据
    private TextView hostTv;
    private TextView guestTv;

    private ImageView hostImg;
    private ImageView guestImg;

    private ChartLinearLayout1 hostRecordChart;
    private ChartLinearLayout1 guestRecordChart;

    /**
     * Each holder caches the TextViews of one list header; bindHeder and initHistorical fill them,
     * and setHeaderView writes to them.
     */
    private HeaderHolder confrontatHolder; //近期交锋头部
    private HeaderHolder hostRecordHolder; //主队近期战绩头部
    private HeaderHolder guestRecordHolder;//客队近期战绩头部

    private View mView;
    private LinearLayout llJiFenRank;
    private LinearLayout llXinShuiTuiJian;

    /**
     * Creates the fragment with title and match id stored as arguments, so they survive the
     * fragment being recreated by the framework.
     */
    public static AnalysisFragment1 newInstance(String title , String mid){
        AnalysisFragment1 fragment = new AnalysisFragment1();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_MID,mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was created without newInstance there is no bundle, and mTitle and mid
        // keep their defaults.
        Bundle bundle = getArguments();
        if (null != bundle){
            mTitle = bundle.getString(KEY_TITLE);
            // A null or empty title both end up as the empty string.
            if (mTitle == null|| mTitle.equals("")) {
                mTitle = "";
            }
            mid = bundle.getString(KEY_MID);
            if (mid == null){
                mid = "";
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root params are not applied; the
        // match-parent FrameLayout params given to addView below size it inside the scroll view.
        mView = inflater.inflate(R.layout.fragment_analysis_lib,null);
        // The whole analysis page scrolls as one unit, and fillViewport stretches short content to
        // at least the viewport height.
        NestedScrollView scrollView = new NestedScrollView(getActivity());
        scrollView.setFillViewport(true);
        // The scroll view is the fragment's root, so it gets ViewPager.LayoutParams, the type a
        // ViewPager gives its children.
        ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
        scrollView.setLayoutParams(lp);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(mView,layoutParams);
        return scrollView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is the NestedScrollView returned by onCreateView, not mView. The later lookups
        // through contentView still find mView's children, because findViewById searches the whole
        // subtree.
        contentView = view;
        // Order matters: the views, listeners, chart references, adapters and lists must all exist
        // before getData's response handler writes into them.
        initView();
        setListener();
        initRecordChart(view);
        initHistorical(view);
        getData();
    }
    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to a context
     * that is not an Activity.
     */
    private Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity)context;
    }


    /**
     * Caches the seven header arrows, the update-time label and the ranking container so onClick
     * and getData can reach them without repeated lookups.
     */
    private void initView() {
        iv_historical_confrontation_arrow = (ImageView)mView.findViewById(R.id.iv_historical_confrontation_arrow);
        iv_historical_record_arrow = (ImageView)mView.findViewById(R.id.iv_historical_record_arrow);
        iv_historical_ranking_arrow = (ImageView)mView.findViewById(R.id.iv_historical_ranking_arrow);
        iv_future_events_arrow = (ImageView)mView.findViewById(R.id.iv_future_events_arrow);
        iv_record_chart_arrow = (ImageView)mView.findViewById(R.id.iv_record_chart_arrow);
        iv_recommendation_arrow = (ImageView)mView.findViewById(R.id.iv_recommendation_arrow);
        iv_eight_party_intelligence_agency_arrow = (ImageView)mView.findViewById(R.id.iv_eight_party_intelligence_agency_arrow);
        iv_update_time = (TextView) mView.findViewById(R.id.iv_update_time);
        llJiFenRank = (LinearLayout) mView.findViewById(R.id.llJiFenRank);
    }

    /**
     * All seven header rows share one listener; onClick tells them apart by view id.
     */
    private void setListener(){
        mView.findViewById(R.id.ll_historical_confrontation).setOnClickListener(this);
        mView.findViewById(R.id.ll_historical_record).setOnClickListener(this);
        mView.findViewById(R.id.ll_historical_ranking).setOnClickListener(this);
        mView.findViewById(R.id.ll_future_events).setOnClickListener(this);
        mView.findViewById(R.id.ll_record_chart).setOnClickListener(this);
        mView.findViewById(R.id.ll_recommendation).setOnClickListener(this);
        mView.findViewById(R.id.ll_eight_party_intelligence_agency).setOnClickListener(this);
    }

    private View contentView = null;
    /**
     * Rebuilds the points-ranking block as two groups, host first and then guest. Each group is
     * one title row followed by three rows taken from the first three entries of getHostIntegral
     * or getGuestIntegral. So each of those lists needs at least three entries, and each entry's
     * value needs at least ten pipe-separated fields.
     */
    private void setJiFenRank(View view, BaFangInfoAnalysisBean.DataBean bean) {
        llJiFenRank = (LinearLayout) view.findViewById(R.id.llJiFenRank);
        // Clearing first keeps a refresh from stacking a second copy of the rows under the first.
        llJiFenRank.removeAllViews();
        String hostUrl = bean.getHostUrl();
        String guestUrl = bean.getGuestUrl();
        // Parallel arrays: index 0 holds the host's logo URL, name, corner badge and orange
        // colour; index 1 holds the guest's.
        String[] urls = {hostUrl, guestUrl};
        String[] titles = {bean.getHost(), bean.getGuest()};
        int[] resIds = {R.drawable.ic_host_corner_text, R.drawable.ic_guest_corner_text};
        String[] colorStr = {"#ff7600", "#06156d"};

        List<BaFangInfoAnalysisBean.DataBean.ValueBean> hostIntegral = bean.getHostIntegral();
        List<BaFangInfoAnalysisBean.DataBean.ValueBean> guestIntegral = bean.getGuestIntegral();
        List<List<BaFangInfoAnalysisBean.DataBean.ValueBean>> lists = new ArrayList<>();
        lists.add(hostIntegral);
        lists.add(guestIntegral);

        for (int i = 0; i < 2; i++) {
            View hTitle = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank1, null);
            setJiFenRankTitel(hTitle, urls[i], titles[i], resIds[i], colorStr[i]);
            llJiFenRank.addView(hTitle);

            for (int j = 0; j < 3; j++) {
                View hContent = LayoutInflater.from(getActivity()).inflate(R.layout.jifen_rank_item, null);
                BaFangInfoAnalysisBean.DataBean.ValueBean valueBean = lists.get(i).get(j);
                // split takes a regex, so the pipe must be escaped. For example
                // "A|3|40|20|12|4|4|35|18|17" yields ten fields in that order.
                String[] split = valueBean.getValue().split("\\|");
                setJiFenRankContent(hContent, split);
                llJiFenRank.addView(hContent);
            }
        }

    }

    /**
     * Unchecked generic cast: the target type is inferred from the assignment, so an id whose view
     * has another type fails with ClassCastException where the result is used.
     */
    protected <A extends View> A getViewFromView(View parent, int id) {
        return (A) parent.findViewById(id);
    }
    protected void setTextView(View parent, int id, String str) {
        TextView textView = getViewFromView(parent, id);
        textView.setText(str);
    }
    /**
     * Copies fields 0 through 9 by position into ten TextViews; an array shorter than ten elements
     * throws ArrayIndexOutOfBoundsException.
     */
    private void setJiFenRankContent(View view, String[] split) {
        setTextView(view, R.id.tvType, split[0]);
        setTextView(view, R.id.tvRank, split[1]);
        setTextView(view, R.id.tvJiFen, split[2]);
        setTextView(view, R.id.tvSai, split[3]);
        setTextView(view, R.id.tvS, split[4]);
        setTextView(view, R.id.tvP, split[5]);
        setTextView(view, R.id.tvF, split[6]);
        setTextView(view, R.id.tvJin, split[7]);
        setTextView(view, R.id.tvShi, split[8]);
        setTextView(view, R.id.tvJing,split[9]);
    }


    /**
     * Fills one team title row: logo through loadImage, name tinted with the given hex colour
     * (Color.parseColor throws on a malformed string), and the host or guest corner badge.
     */
    public void setJiFenRankTitel(View view, String url, String text, int resId, String color) {
        CircleImageView headImage = getViewFromView(view, R.id.ivJifenTitle);
        TextView textView = getViewFromView(view, R.id.tvJifenTitle);
        loadImage(url, headImage);
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));

        ImageView imageView = getViewFromView(view, R.id.ivType);
        imageView.setImageResource(resId);
    }

    /**
     * Rebuilds the recommendation card inside llXinShuiTuiJian. It clears the container, inflates
     * one fresh card, fills names, recent form, trend line, the recommended side, a confidence
     * heart row, a colour-coded win/draw/loss line and a description, and then adds it.
     */
    public void setXinShuiTuiJian(View view, BaFangInfoAnalysisBean.DataBean bean) {
        llXinShuiTuiJian = (LinearLayout) view.findViewById(R.id.llXinShuiTuiJian);
        llXinShuiTuiJian.removeAllViews();

        View hContent = LayoutInflater.from(getActivity()).inflate(R.layout.xin_shui_tui_jian, null);
        BaFangInfoAnalysisBean.DataBean.LikeBean like = bean.getLike();
        setTextView(hContent, R.id.tvHostName,bean.getHost());
        setTextView(hContent, R.id.tvHostJinKuang, like.getHostBattle());
        setTextView(hContent, R.id.tvHostPanLu, like.getHostTrendline());
        setTextView(hContent, R.id.tvGuestName, bean.getGuest());
        setTextView(hContent, R.id.tvGuestJinKuang, like.getGuestBattle());
        setTextView(hContent, R.id.tvGuestPanLu, like.getGuestTrendline());

        ImageView ivTuiJian = getViewFromView(hContent, R.id.ivTuiJian);
        TextView tvTuiJian = getViewFromView(hContent, R.id.tvTuiJian);
        String recommend = like.getRecommend();
        // "h" picks the host, "g" the guest and "p" a draw; any other value leaves the layout's
        // default icon and text.
        if ("h".equals(recommend)) {
            ivTuiJian.setImageResource(R.drawable.ic_host_corner_text);
            tvTuiJian.setText(bean.getHost());
        } else if ("g".equals(recommend)) {
            ivTuiJian.setImageResource(R.drawable.ic_guest_corner_text);
            tvTuiJian.setText(bean.getGuest());
        } else if ("p".equals(recommend)) {
            ivTuiJian.setImageResource(R.drawable.ic_he_corner_text);
            tvTuiJian.setText("和局");
        }

        String index = like.getIndex();
        LinearLayout llHeart = getViewFromView(hContent, R.id.llHeart);

        // "-" means no confidence value, so no hearts are drawn. Otherwise the index is parsed as
        // an int and sets how many of five hearts are red: "3" gives red for i = 1, 2, 3 and black
        // for 4 and 5, and any value of 5 or more makes all five red.
        if (!"-".equals(index)) {
            for (int i = 1; i < 6; i++) {
                ImageView ivHeart = new ImageView(getActivity());
                // Sizes and margins are raw pixels, not dp, so the hearts look smaller on denser
                // screens.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(30, 30);
                lp.setMargins(2, 0, 2, 0);
                ivHeart.setLayoutParams(lp);

                if (i <= Integer.parseInt(index)) {
                    ivHeart.setImageResource(R.drawable.heart_red);
                    llHeart.addView(ivHeart);
                } else {
                    ivHeart.setImageResource(R.drawable.heart_black);
                    llHeart.addView(ivHeart);
                }
            }
        }

        String bothClash = like.getBothClash();
        // bothClash holds wins, draws and losses separated by pipes. For example "3|1|2" renders
        // as red "3胜", green "1平" and blue "2负" through Html.fromHtml.
        String[] split = bothClash.split("\\|");

        TextView tvBattle = getViewFromView(hContent, R.id.tvBattle);
        String str = "<font color=\"#FF0400\">" + split[0] + "胜</font>"
                + "<font color=\"#00B000\">" + split[1] + "平</font>"
                + "<font color=\"#29B5FE\">" + split[2] + "负</font>";
        tvBattle.setText(Html.fromHtml(str));

        setTextView(hContent, R.id.tvDes, like.getDes());

        llXinShuiTuiJian.addView(hContent);
    }

    /**
     * Labels both team names above the web view and loads the page URL taken from the bureau
     * section of the data.
     */
    public void setBafangWebView(View view, BaFangInfoAnalysisBean.DataBean bean) {
        WebView wbBaFang = getViewFromView(view, R.id.wbBaFang);
        TextView tvHostBF = getViewFromView(view, R.id.tvHostBF);
        TextView tvGuestBF = getViewFromView(view, R.id.tvGuestBF);

        tvHostBF.setText(bean.getHost());
        tvGuestBF.setText(bean.getGuest());

        WebSettings settings = wbBaFang.getSettings();

        BaFangInfoAnalysisBean.DataBean.BureauBean bureau = bean.getBureau();
        wbBaFang.loadUrl(bureau.getUrl());

        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSupportZoom(true); //支持缩放
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存，没有缓存时从网络加载
        settings.setAllowFileAccess(false); //不允许访问本地文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        // Loads every link the page navigates to inside this same WebView and returns true, so
        // navigation never hands off to an external browser.
        wbBaFang.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Issues a GET for the current mid with an empty parameter map; both callbacks are delivered
     * by Volley, and the success path updates views directly.
     */
    private void getData() {
        String url = "http://api.sports-feed.example/info/jczq/analysis.jsp?mid=" + mid;
        NetworkUtil networkUtil = new NetworkUtil(getContext());
        LogUtil.d(getClass().getSimpleName(), getClass().getSimpleName()+ ":" + url);
        networkUtil.getStringForGet(url, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    BaFangInfoAnalysisBean analysisBean = new Gson().fromJson(response, BaFangInfoAnalysisBean.class);
                    String errCode = analysisBean.getErrCode();
                    // "10000" is the success code. Any other code shows the server's error string
                    // and leaves every section as it was.
                    if ("10000".equals(errCode)) {
                        // A parse error or any exception while filling one section jumps to the
                        // catch block; sections filled before that point keep their new content,
                        // and those after keep their old.
                        setRecordChartData(analysisBean);
                        BaFangInfoAnalysisBean.DataBean dataBean = analysisBean.getData();
                        setHisData(dataBean);
                        setJiFenRank(contentView, analysisBean.getData());
                        setXinShuiTuiJian(contentView, analysisBean.getData());
                        setBafangWebView(contentView, analysisBean.getData());
                        setFutureEventsData(analysisBean.getData());
                        // The update time comes from the same bureau object whose URL feeds the
                        // web view.
                        iv_update_time.setText("[更新时间 " + dataBean.getBureau().getTime() + "]");
                    } else {
                        ToastManager.showShortToast(getActivity(), analysisBean.getErrString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // One generic "load failed" toast covers malformed JSON, a missing field and a
                    // bad pipe-split alike; the stack trace only goes to the log.
                    ToastManager.showShortToast(getActivity(), "数据加载失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport or HTTP failures reported by Volley only show a toast; no retry is
                // made and the views are not touched.
                ToastManager.showShortToast(getActivity(), "网络请求失败");
            }
        });
    }

    /**
     * Passes both team headers, coloured like the ranking titles, and both future fixture lists to
     * the custom future-events view, which does the rendering.
     */
    private void setFutureEventsData(BaFangInfoAnalysisBean.DataBean dataBean) {
        BaFangInfoAnalysisFutureView ll_future_events_content = (BaFangInfoAnalysisFutureView) mView.findViewById(R.id.ll_future_events_content);
        String hostUrl = dataBean.getHostUrl();
        String guestUrl = dataBean.getGuestUrl();
        ll_future_events_content.setHostHeader(hostUrl, dataBean.getHost(), "#ff7600");
        ll_future_events_content.setGuestHeader(guestUrl, dataBean.getGuest(), "#06156d");
        ll_future_events_content.setHostContent(dataBean.getHostFuture());
        ll_future_events_content.setGuestContent(dataBean.getGuestFuture());
    }

    /**
     * Caches the team logos, names and the two trend charts that setRecordChartData fills after
     * each response.
     */
    private void initRecordChart(View view){
        hostImg = (ImageView)view.findViewById(R.id.iv_host);
        guestImg = (ImageView)view.findViewById(R.id.iv_guest);
        hostTv =(TextView) view.findViewById(R.id.tv_host_name);
        guestTv = (TextView) view.findViewById(R.id.tv_guest_name);
        hostRecordChart = (ChartLinearLayout1) view.findViewById(R.id.bafang_record_chart_host_lib);
        guestRecordChart = (ChartLinearLayout1) view.findViewById(R.id.bafang_record_chart_guest_lib);
    }

    /**
     * Sets both team names and logos, then redraws the host and guest trend charts from
     * getHostTrend and getGuestTrend.
     */
    private void setRecordChartData(BaFangInfoAnalysisBean dataBean){
        hostTv.setText(dataBean.getData().getHost());
        guestTv.setText(dataBean.getData().getGuest());
        loadImage(dataBean.getData().getHostUrl(), hostImg);
        loadImage(dataBean.getData().getGuestUrl(), guestImg);
        refreshRecordChart(dataBean.getData().getHostTrend(), hostRecordChart);
        refreshRecordChart(dataBean.getData().getGuestTrend(), guestRecordChart);
    }

    /**
     * Turns each "turn|result|isHost" value into a RecordBean, keeping fields 0, 1 and 2 in that
     * order, and passes the whole list to the chart view in one refreshData call. An entry with
     * fewer than three fields throws, and an empty list reaches the chart empty.
     */
    private void refreshRecordChart(List<BaFangInfoAnalysisBean.DataBean.ValueBean> dataBeanList, ChartLinearLayout1 chartLinearLayout){
        List<RecordBean> list = new ArrayList<>();
        for (BaFangInfoAnalysisBean.DataBean.ValueBean dataBean : dataBeanList) {
            String[] resultArr = dataBean.getValue().split("\\|");
            RecordBean recordBean = new RecordBean();
            recordBean.setTurn(resultArr[0]);
            recordBean.setResult(resultArr[1]);
            recordBean.setIsHost(resultArr[2]);
            list.add(recordBean);
        }
        chartLinearLayout.getRecordChartView().refreshData(list);
    }

    /**
     * All team logos go through here with the default head drawable as the fallback image.
     */
    private void loadImage(String urlStr, ImageView img){
        PicassoUtils.loadImage(getActivity(), urlStr, img, R.drawable.default_user_head);
    }

    /**
     * Each branch reads its section's bit with (status >>> n) & 1. A 1 means the section is
     * expanded, so it is hidden and the arrow switches to the collapsed icon; a 0 shows it again.
     * The XOR then flips only that bit. Example: from 0xFF, clicking ranking (bit 2) hides
     * llJiFenRank and leaves 0xFB, and the next click sees 0, shows it and restores 0xFF.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_historical_confrontation) {
            if (((mCollaspingStatus >>> 0) & 1) == 1) {
                mView.findViewById(R.id.list_historical_confrontat).setVisibility(View.GONE);
                iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                mView.findViewById(R.id.list_historical_confrontat).setVisibility(View.VISIBLE);
                iv_historical_confrontation_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 0);
        } else if (id == R.id.ll_historical_record) {
            if (((mCollaspingStatus >>> 1) & 1) == 1) {
                mView.findViewById(R.id.ll_historical_record_content).setVisibility(View.GONE);
                iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                mView.findViewById(R.id.ll_historical_record_content).setVisibility(View.VISIBLE);
                iv_historical_record_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 1);
        } else if (id == R.id.ll_historical_ranking) {
            if (((mCollaspingStatus >>> 2) & 1) == 1) {
                llJiFenRank.setVisibility(View.GONE);
                iv_historical_ranking_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                llJiFenRank.setVisibility(View.VISIBLE);
                iv_historical_ranking_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 2);
        } else if (id == R.id.ll_future_events) {
            if (((mCollaspingStatus >>> 3) & 1) == 1) {
                mView.findViewById(R.id.ll_future_events_content).setVisibility(View.GONE);
                iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                mView.findViewById(R.id.ll_future_events_content).setVisibility(View.VISIBLE);
                iv_future_events_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 3);
        } else if (id == R.id.ll_record_chart) {
            if (((mCollaspingStatus >>> 4) & 1) == 1) {
                mView.findViewById(R.id.layout_bafang_record).setVisibility(View.GONE);
                iv_record_chart_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                mView.findViewById(R.id.layout_bafang_record).setVisibility(View.VISIBLE);
                iv_record_chart_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 4);
        } else if (id == R.id.ll_recommendation) {
            if (((mCollaspingStatus >>> 5) & 1) == 1) {
                mView.findViewById(R.id.llXinShuiTuiJian).setVisibility(View.GONE);
                iv_recommendation_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                mView.findViewById(R.id.llXinShuiTuiJian).setVisibility(View.VISIBLE);
                iv_recommendation_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 5);
        } else if (id == R.id.ll_eight_party_intelligence_agency) {
            if (((mCollaspingStatus >>> 6) & 1) == 1) {
                mView.findViewById(R.id.ll_eight_party_intelligence_agency_content).setVisibility(View.GONE);
                iv_eight_party_intelligence_agency_arrow.setImageResource(R.drawable.ic_arrow_unexpand);
            } else {
                mView.findViewById(R.id.ll_eight_party_intelligence_agency_content).setVisibility(View.VISIBLE);
                iv_eight_party_intelligence_agency_arrow.setImageResource(R.drawable.ic_arrow_expand);
            }
            mCollaspingStatus = mCollaspingStatus ^ (1 << 6);
        }

    }

    /**
     * Sets up the three history lists, head-to-head plus host and guest recent record. Each gets
     * an inflated header held by a HeaderHolder and an adapter over one of the shared, initially
     * empty lists, so they show nothing until setHisData fills them.
     */
    private void initHistorical(View view){
        //初始化数据
        boothList = new ArrayList<>();
        hostList = new ArrayList<>();
        guestList = new ArrayList<>();
        //头部
        confrontatHolder = new HeaderHolder();
        hostRecordHolder = new HeaderHolder();
        guestRecordHolder = new HeaderHolder();

        list_historical_confrontat = (SimpleListView) view.findViewById(R.id.list_historical_confrontat);
        // The head-to-head header uses its own layout with a count label and binds its views
        // directly; it has no goal views, so confrontatHolder's tv_goal and tv_fumble stay null.
        View confrontatView = View.inflate(getActivity(), R.layout.historical_confrontation_header, null);
        confrontatHolder.tv_host_title = (TextView) confrontatView.findViewById(R.id.tv_host_title);
        confrontatHolder.tv_recently_confrontation = (TextView) confrontatView.findViewById(R.id.tv_recently_confrontation);
        confrontatHolder.tv_guest_title = (TextView) confrontatView.findViewById(R.id.tv_guest_title);
        confrontatHolder.tv_win = (TextView) confrontatView.findViewById(R.id.tv_win);
        confrontatHolder.tv_plat = (TextView) confrontatView.findViewById(R.id.tv_plat);
        confrontatHolder.tv_lose = (TextView) confrontatView.findViewById(R.id.tv_lose);
        list_historical_confrontat.setHeaderView(confrontatView);
        confrontationAdapter = new HistoricalConfrontationAdapter(getActivity(), boothList, R.layout.historical_confrontation_item);
        list_historical_confrontat.setAdapter(confrontationAdapter);

        list_host_record = (SimpleListView) view.findViewById(R.id.list_host_record);
        View hostRecordView = View.inflate(getActivity(), R.layout.historical_record_header, null);
        bindHeder(hostRecordHolder, hostRecordView);
        list_host_record.setHeaderView(hostRecordView);
        hostAdapter = new HistoricalConfrontationAdapter(getActivity(), hostList, R.layout.historical_confrontation_item);
        list_host_record.setAdapter(hostAdapter);

        list_guest_record = (SimpleListView) view.findViewById(R.id.list_guest_record);
        View guestRecordView = View.inflate(getActivity(), R.layout.historical_record_header, null);
        bindHeder(guestRecordHolder, guestRecordView);
        list_guest_record.setHeaderView(guestRecordView);
        guestAdapter = new HistoricalConfrontationAdapter(getActivity(), guestList, R.layout.historical_confrontation_item);
        list_guest_record.setAdapter(guestAdapter);
    }

    /**
     * Binds the recent-record header layout; tv_recently_confrontation stays null in holders
     * filled here.
     */
    private void bindHeder(HeaderHolder holder, View view){
        holder.tv_host_title = (TextView) view.findViewById(R.id.tv_host_title);
        holder.tv_guest_title = (TextView) view.findViewById(R.id.tv_guest_title);
        holder.tv_win = (TextView) view.findViewById(R.id.tv_win);
        holder.tv_plat = (TextView) view.findViewById(R.id.tv_plat);
        holder.tv_lose = (TextView) view.findViewById(R.id.tv_lose);
        holder.tv_goal = (TextView) view.findViewById(R.id.tv_goal);
        holder.tv_fumble = (TextView) view.findViewById(R.id.tv_fumble);
    }

    private SimpleListView list_historical_confrontat;
    private SimpleListView list_host_record;
    private SimpleListView list_guest_record;

    /**
     * Re-runs the full fetch; the section setters clear or replace their old content, so repeated
     * refreshes do not duplicate rows.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    /**
     * Fills one list header according to type, which must be one of the three constants, because
     * only they assign bothClash. Win, draw and loss counts come from a "W|D|L" string and goals
     * from a "for|against" string: "12|7" shows "进12球" and "失7球". Both record headers put their
     * team's name into tv_host_title, so the guest header shows the guest there.
     */
    private void setHeaderView (HeaderHolder holder, BaFangInfoAnalysisBean.DataBean dataBean, int type){
        String[] bothClash = null;
        if (type == CONFRONTAT_TYPE) {//近期交锋
            holder.tv_host_title.setText(dataBean.getHost());
            holder.tv_guest_title.setText(dataBean.getGuest());
            bothClash = dataBean.getBothClash().split("\\|");
            // The count shown is the size of the head-to-head list, not a value from the clash
            // string.
            holder.tv_recently_confrontation.setText("最近" + dataBean.getBothArr().size() + "场交锋");
        } else if (type == HOST_RECORD_TYPE){//主队近期战绩
            holder.tv_host_title.setText(dataBean.getHost());
            bothClash = dataBean.getHostClash().split("\\|");
            String[] goal = dataBean.getHostGoal().split("\\|");
            holder.tv_goal.setText("进" + goal[0] + "球");
            holder.tv_fumble.setText("失" + goal[1] + "球");
            //添加图片
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_host);
            // setCompoundDrawables uses the drawable's existing bounds, so they must be set first
            // or the icon would not appear.
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables( drawable, null, null, null);
        }else if (type == GUEST_RECORD_TYPE){//客队近期战绩
            holder.tv_host_title.setText(dataBean.getGuest());
            bothClash = dataBean.getGuestClash().split("\\|");
            String[] goal = dataBean.getGuestGoal().split("\\|");
            holder.tv_goal.setText("进" + goal[0] + "球");
            holder.tv_fumble.setText("失" + goal[1] + "球");
            //添加图片
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_guest);
            drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_host_title.setCompoundDrawables( drawable, null, null, null);
        }
        holder.tv_win.setText((bothClash[0] + "胜"));
        holder.tv_plat.setText((bothClash[1] + "平"));
        holder.tv_lose.setText((bothClash[2] + "负"));

        //显示weight
        setTvWeight(holder.tv_win, bothClash[0]);
        setTvWeight(holder.tv_plat, bothClash[1]);
        setTvWeight(holder.tv_lose, bothClash[2]);
    }

    /**
     * Copies the three match lists into the shared lists in place, sets each adapter's reference
     * team, and notifies them before the headers are written. The guest record adapter is given
     * the guest's name, because its rows are seen from the guest's side.
     */
    private void setHisData(final BaFangInfoAnalysisBean.DataBean dataBean) {
        boothList.clear();
        hostList.clear();
        guestList.clear();

        boothList.addAll(dataBean.getBothArr());
        hostList.addAll(dataBean.getHostArr());
        guestList.addAll(dataBean.getGuestArr());

        confrontationAdapter.setHostName(dataBean.getHost());
        hostAdapter.setHostName(dataBean.getHost());
        guestAdapter.setHostName(dataBean.getGuest());

        confrontationAdapter.notifyDataSetChanged();
        hostAdapter.notifyDataSetChanged();
        guestAdapter.notifyDataSetChanged();

        setHeaderView(confrontatHolder, dataBean, CONFRONTAT_TYPE);
        setHeaderView(hostRecordHolder, dataBean, HOST_RECORD_TYPE);
        setHeaderView(guestRecordHolder, dataBean, GUEST_RECORD_TYPE);
    }

    /**
     * 根据字符串设置TextView的权重并显示或隐藏
     */
    private void setTvWeight(TextView tv, String str) {
        // The cast requires the TextView's parent to be a LinearLayout, and a non-numeric count
        // throws NumberFormatException. A count of "0" gets weight 0 and is also hidden, so an
        // empty segment takes no space and shows no "0" label.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
        params.weight = Integer.parseInt(str);
        tv.setLayoutParams(params);
        if ("0".equals(str)){
            tv.setVisibility(View.GONE);
        }else {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain view cache for one list header; which fields are bound depends on the header layout,
     * as noted in initHistorical and bindHeder.
     */
    class HeaderHolder{
        private TextView tv_host_title;
        private TextView tv_recently_confrontation;
        private TextView tv_guest_title;
        private TextView tv_win;
        private TextView tv_plat;
        private TextView tv_lose;
        private TextView tv_goal;
        private TextView tv_fumble;
    }

}
