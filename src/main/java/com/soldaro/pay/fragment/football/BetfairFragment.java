/*
 * Loads trading data for one match and fills a fixed grid of TextViews with win, plat and lose
 * rows. onCreateView wraps the inflated layout in a NestedScrollView, and onViewCreated reads the
 * match id and binds every view in initView. initData runs on each onResume and on every
 * pull-to-refresh. It calls getBetfair, and on success setView splits the pipe-delimited price,
 * index and trend strings into the grid. The fragment manages its own progress dialog. It records
 * its visibility hint so error toasts appear only while the page is visible. The host activity
 * must be BaFangFootballInfoActivity, because the callbacks cast to it to stop its refresh
 * indicator.
 */
package com.soldaro.pay.fragment.football;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.BetfairBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.CustomLoadingProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 必发数据
 */
public class BetfairFragment extends Fragment implements RefreshInterface {
    /**
     * Set in onAttach; the callbacks use it to reach the host activity's refresh indicator.
     */
    private Activity mActivity;
    /**
     * A single dialog is reused while it exists. dismissProgressDialog nulls it, so the next show
     * creates a new one.
     */
    private CustomLoadingProgressDialog loadingProgressDialog;
    //当前fragment显示标志
    private boolean isVisibleToUser;
    private static final String KEY_MID = "mid_key";
    private String mid;
    private static final String TAG = BetfairFragment.class.getSimpleName();

    /**
     * An empty public constructor lets the framework recreate the fragment; the match id travels
     * in the arguments instead.
     */
    public BetfairFragment() {
    }

    public static BetfairFragment newInstance(String mid) {
        BetfairFragment fragment = new BetfairFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    //判断当前BetfairFragment是否可见
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        NestedScrollView nestedScrollView = new NestedScrollView(getActivity());
        // fillViewport makes short content stretch to the full height of the scroll view.
        nestedScrollView.setFillViewport(true);
        nestedScrollView.setLayoutParams(new ViewPager.LayoutParams());
        View content = View.inflate(getActivity(), R.layout.betfair_fragment, null);
        nestedScrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return nestedScrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments at all, mid stays null. Arguments without the key produce "".
        Bundle args = this.getArguments();
        if (args != null) {
            mid = args.getString(KEY_MID);
            if (mid == null) {
                mid = "";
            }
        }
        // Binding here comes before onResume in the lifecycle, so the fields are set before the
        // first initData response reaches setView.
        initView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    /**
     * Grid fields are bound in initView and written by setView; setView assumes every lookup
     * succeeded.
     */
    private LinearLayout ll_no_data;
    private TextView tv_turnover;
    private TextView tv_win_price;
    private TextView tv_plat_price;
    private TextView tv_lose_price;
    private TextView tv_win_volume;
    private TextView tv_plat_volume;
    private TextView tv_lose_volume;
    private TextView tv_win_percent;
    private TextView tv_plat_percent;
    private TextView tv_lose_percent;
    private TextView tv_win_profit;
    private TextView tv_plat_profit;
    private TextView tv_lose_profit;
    private TextView tv_indexWin_market;
    private TextView tv_indexPlat_market;
    private TextView tv_indexLose_market;
    private TextView tv_indexWin_caloric;
    private TextView tv_indexPlat_caloric;
    private TextView tv_indexLose_caloric;
    private TextView tv_trendWin_buy;
    private TextView tv_trendPlat_buy;
    private TextView tv_trendLose_buy;
    private TextView tv_trendWin_sell;
    private TextView tv_trendPlat_sell;
    private TextView tv_trendLose_sell;

    /**
     * 加载数据
     */
    private void initData() {
        LotteryApplication.getInstace().getCaipiaoService().getBetfair(new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object param) {
                // Only what == 0 is processed. Other values leave the dialog showing and the
                // refresh indicator running.
                if (what == 0) {
                    try {
                        JSONObject object = new JSONObject(param.toString());
                        // get(...).toString() accepts errCode as either a JSON number or a string,
                        // so both 10000 and "10000" match.
                        if ("10000".equals(object.get("errCode").toString())) {
                            // The "data" object is re-serialised to text for the bean parser. A
                            // null bean skips setView and leaves the no-data view as it was.
                            BetfairBean betfair = (BetfairBean) BaseJsonParser.parseJsonToBean(object.getJSONObject("data").toString(), BetfairBean.class);
                            if (betfair != null) {
                                PalLog.e(TAG, betfair.toString());
                                setView(betfair);
                            }
                        } else {
                            if (isVisibleToUser) {
                                ToastManager.showShortToast(getActivity(), object.get("errString").toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Dismissal runs after the try block, so it still happens when a JSONException
                    // was caught.
                    dismissProgressDialog();
                    ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object param) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        }, mid);
        // The dialog is shown after the request call returns; the callbacks above dismiss it.
        showProgressDialog();

    }

    private void setView(BetfairBean betfair) {
        // Any successful bean hides the no-data view before the fields are filled.
        ll_no_data.setVisibility(View.GONE);
        String priceWin = betfair.getPriceWin(); //以｜分隔：
        // 1、价格
        // 2、交易量
        // 3、百分比
        // 4、获利
        // 5、颜色 g：绿色：r：红色：i：蓝color为常规，#222
        String pricePlat = betfair.getPricePlat();
        String priceLose = betfair.getPriceLose();
        // The array order matches the split positions: 0 price, 1 volume, 2 percent, 3 profit.
        // Position 4 holds the colour code read by setPrice.
        TextView[] winTvs = {tv_win_price, tv_win_volume, tv_win_percent, tv_win_profit};
        TextView[] platTvs = {tv_plat_price, tv_plat_volume, tv_plat_percent, tv_plat_profit};
        TextView[] loseTvs = {tv_lose_price, tv_lose_volume, tv_lose_percent, tv_lose_profit};
        // split takes a regex, so the pipe is escaped. A limit of -1 keeps trailing empty fields:
        // "1.95|12000|45%|300|" yields five elements, the last one empty.
        String[] winPriceSplit = priceWin.split("\\|", -1);
        setPrice(winTvs, winPriceSplit);
        String[] platPriceSplit = pricePlat.split("\\|", -1);
        setPrice(platTvs, platPriceSplit);
        String[] losePriceSplit = priceLose.split("\\|", -1);
        setPrice(loseTvs, losePriceSplit);

        String indexWin = betfair.getIndexWin();
        String indexPlat = betfair.getIndexPlat();
        String indexLose = betfair.getIndexLose();
        // Index strings hold market, then caloric, then a colour code at position 2 for setIndex.
        String[] winIndexSplit = indexWin.split("\\|", -1);
        String[] platIndexSplit = indexPlat.split("\\|", -1);
        String[] loseIndexSplit = indexLose.split("\\|", -1);
        TextView[] winIndexTvs = {tv_indexWin_market, tv_indexWin_caloric};
        TextView[] platIndexTvs = {tv_indexPlat_market, tv_indexPlat_caloric};
        TextView[] loseIndexTvs = {tv_indexLose_market, tv_indexLose_caloric};
        setIndex(winIndexTvs, winIndexSplit);
        setIndex(platIndexTvs, platIndexSplit);
        setIndex(loseIndexTvs, loseIndexSplit);

        String trendWin = betfair.getTrendWin();
        String trendPlat = betfair.getTrendPlat();
        String trendLose = betfair.getTrendLose();
        // These splits use no limit, so trailing empty fields are dropped. For example, "a|b|"
        // yields two elements, and setTrend reads only positions 0 and 1.
        String[] winTrendSplit = trendWin.split("\\|");
        String[] platTrendSplit = trendPlat.split("\\|");
        String[] loseTrendSplit = trendLose.split("\\|");
        TextView[] winTrendTvs = {tv_trendWin_buy, tv_trendWin_sell};
        TextView[] platTrendTvs = {tv_trendPlat_buy, tv_trendPlat_sell};
        TextView[] loseTrendTvs = {tv_trendLose_buy, tv_trendLose_sell};
        setTrend(winTrendTvs, winTrendSplit);
        setTrend(platTrendTvs, platTrendSplit);
        setTrend(loseTrendTvs, loseTrendSplit);

        // Turnover is followed by a grey "元" unit, rendered from inline HTML.
        tv_turnover.setText(Html.fromHtml(betfair.getTurnover() + "<font color='#828282'> " + "元" + "</font>"));

    }


    private void setTrend(TextView[] tvs, String[] split) {
        // The first view gets the buy value and the second gets the sell value.
        tvs[0].setText(split[0]);
        tvs[1].setText(split[1]);

    }

    private void setIndex(TextView[] tvs, String[] split) {
        tvs[0].setText(split[0]);
        tvs[1].setText(split[1]);
        // Colour codes map as g → #43b429, r → #ff2600, i → #47b0fd, and anything else → #222222.
        // Only the caloric view is recoloured.
        if ("g".equals(split[2])) {//g：绿色：r：红色：i：蓝color为常规，#222
            tvs[1].setTextColor(Color.parseColor("#43b429"));
        } else if ("r".equals(split[2])) {
            tvs[1].setTextColor(Color.parseColor("#ff2600"));
        } else if ("i".equals(split[2])) {
            tvs[1].setTextColor(Color.parseColor("#47b0fd"));
        } else {
            tvs[1].setTextColor(Color.parseColor("#222222"));
        }

    }

    private void setPrice(TextView[] tvs, String[] split) {
        tvs[0].setText(split[0]);
        tvs[1].setText(split[1]);
        tvs[2].setText(split[2]);
        tvs[3].setText(split[3]);
        // The same colour mapping as setIndex applies, read from the fifth field, and only the
        // profit view is recoloured.
        if ("g".equals(split[4])) {//g：绿色：r：红色：i：蓝color为常规，#222
            tvs[3].setTextColor(Color.parseColor("#43b429"));
        } else if ("r".equals(split[4])) {
            tvs[3].setTextColor(Color.parseColor("#ff2600"));
        } else if ("i".equals(split[4])) {
            tvs[3].setTextColor(Color.parseColor("#47b0fd"));
        } else {
            tvs[3].setTextColor(Color.parseColor("#222222"));
        }

    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // Views are looked up in the inflated content inside the scroll wrapper, using ids from
        // the lottery R class.
        ll_no_data = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.ll_no_data);
        tv_turnover = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_turnover);
        tv_win_price = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_win_price);
        tv_plat_price = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_plat_price);
        tv_lose_price = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_lose_price);
        tv_win_volume = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_win_volume);
        tv_plat_volume = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_plat_volume);
        tv_lose_volume = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_lose_volume);
        tv_win_percent = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_win_percent);
        tv_plat_percent = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_plat_percent);
        tv_lose_percent = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_lose_percent);
        tv_win_profit = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_win_profit);
        tv_plat_profit = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_plat_profit);
        tv_lose_profit = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_lose_profit);

        tv_indexWin_market = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_indexWin_market);
        tv_indexPlat_market = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_indexPlat_market);
        tv_indexLose_market = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_indexLose_market);
        tv_indexWin_caloric = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_indexWin_caloric);
        tv_indexPlat_caloric = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_indexPlat_caloric);
        tv_indexLose_caloric = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_indexLose_caloric);
        tv_trendWin_buy = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_trendWin_buy);
        tv_trendPlat_buy = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_trendPlat_buy);
        tv_trendLose_buy = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_trendLose_buy);
        tv_trendWin_sell = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_trendWin_sell);
        tv_trendPlat_sell = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_trendPlat_sell);
        tv_trendLose_sell = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_trendLose_sell);
    }

    @Override
    public void onRefresh() {
        // Unlike the sibling fragment, this refresh requests immediately with no delay.
        initData();
    }

    //显示进度条对话框
    public void showProgressDialog() {
        try {
            // An existing dialog is reshown only if hidden. Any exception from creating or showing
            // it is printed and ignored.
            if (loadingProgressDialog != null) {
                if (!loadingProgressDialog.isShowing()) loadingProgressDialog.show();
            } else {
                loadingProgressDialog = CustomLoadingProgressDialog.createDialog(getActivity());
                loadingProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, including on first display after onViewCreated.
        initData();
    }

    //隐藏进度条对话框
    public void dismissProgressDialog() {
        // Nulling after dismiss means a later showProgressDialog builds a fresh dialog for the
        // current activity.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

}
