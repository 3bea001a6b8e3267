/*
 * Shows exchange trading data for one match: three outcome rows of price data, index values,
 * buy/sell trend and total turnover. initData runs on every onResume and onRefresh, requests the
 * data for the stored match id, and on success converts the "data" object into a BetfairBean.
 * setView splits the bean's '|'-delimited strings and writes the parts into fixed TextView groups
 * through setPrice, setIndex and setTrend. onCreateView wraps the inflated layout in a
 * NestedScrollView, and initView binds the views inside it before any data can arrive. A single
 * lazily created progress dialog is shown for each request and cleared by the callbacks, which
 * also stop the refresh indicator of the host BaFangFootballInfoActivity.
 */
package com.telsaren.lottery.fragment.football;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BetfairBean;
import com.telsaren.newlottery.tools.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 必发
 */
public class BetfairFragment extends Fragment implements RefreshInterface {
    /**
     * Kept in step with setUserVisibleHint. It is used only to suppress the error toast while this
     * page is not the visible one.
     */
    private boolean isVisibleToUser;
    /**
     * Argument key written by newInstance and read in onViewCreated.
     */
    private static final String KEY_MID = "mid_key";
    private static final String TAG = BetfairFragment.class.getSimpleName();
    private String mid;
    /**
     * Set in onAttach. The request callbacks cast it to BaFangFootballInfoActivity to stop its
     * refresh indicator.
     */
    private Activity mActivity;
    //交易额
    private TextView tv_turnover;
    //价格主————————————————行
    private TextView tv_win_price;
    /**
     * For each outcome (win, plat, lose) there are four views: price, volume, percent and profit.
     * They are filled from one five-field string whose last field colours the profit view.
     */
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

    //指数主-----------行
    private TextView tv_indexWin_market;
    /**
     * Index views per outcome: market value, and a caloric value whose colour comes from a flag in
     * the same string.
     */
    private TextView tv_indexPlat_market;
    private TextView tv_indexLose_market;
    private TextView tv_indexWin_caloric;
    private TextView tv_indexPlat_caloric;
    private TextView tv_indexLose_caloric;


    //趋势主------------行
    private TextView tv_trendWin_buy;
    /**
     * Trend views per outcome: buy here, with sell below, both filled by setTrend.
     */
    private TextView tv_trendPlat_buy;
    private TextView tv_trendLose_buy;

    private TextView tv_trendWin_sell;
    private TextView tv_trendPlat_sell;
    private TextView tv_trendLose_sell;

    /**
     * Hidden by setView as soon as a bean is rendered.
     */
    private LinearLayout ll_no_data;

    /**
     * The match id travels in the arguments under KEY_MID, so it survives fragment recreation.
     */
    public static BetfairFragment newInstance(String mid) {
        BetfairFragment fragment = new BetfairFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MID, mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化ScrollView
        NestedScrollView scrollView = new NestedScrollView(getActivity());
        // Lets the content stretch to the viewport height when it is shorter than the screen.
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new ViewPager.LayoutParams());

        // 将布局文件加载
        View contentView = View.inflate(getActivity(), R.layout.betfair_fragment, null);
        // NestedScrollView is a FrameLayout, so its child takes FrameLayout parameters. The
        // content fills the width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(contentView, params);

        // This scroll view is the view handed to onViewCreated, so initView's findViewById calls
        // search the inflated layout inside it.
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A missing id inside the arguments becomes "". With no arguments at all, mid stays null.
        if (bundle != null) {
            mid = bundle.getString(KEY_MID);
            if (mid == null) mid = "";
        }
        initView(view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the host to be an Activity. The later cast to BaFangFootballInfoActivity
        // requires that specific class.
        mActivity = (Activity) context;
    }

    private void initData() {
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int what, int type, int arg2, Object object) {
                // Only what == 0 is processed. For any other value this callback does nothing, and
                // that includes the dismissal and refresh reset below.
                if (what == 0) {
                    try {

                        JSONObject json = new JSONObject(object.toString());
                        // Comparing through toString() matches the code whether the JSON holds it
                        // as a string or as a number.
                        if ("10000".equals(json.get("errCode").toString())) {
                            JSONObject data = json.getJSONObject("data");
                            // The "data" object is serialised back to a string for the bean
                            // parser. A null bean skips setView, so the previous values remain.
                            BetfairBean betfairBean = BaseJsonParser.parseJsonToBean(data.toString(), BetfairBean.class);
                            PalLog.e(TAG, String.valueOf(betfairBean));
                            if (betfairBean != null)
                                setView(betfairBean);
                        } else {
                            // Errors are toasted only while this page is visible to the user.
                            if(isVisibleToUser)
                                ToastManager.showShortToast(getActivity(), json.get("errString").toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Placed after the try/catch so it also runs when parsing throws.
                    dismissProgressDialog();
                    ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                }
            }

            @Override
            public void handleError(int what, int type, int arg2, Object object) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        };

        // The dialog is shown after the request has been dispatched. Both callbacks dismiss it.
        LotteryApplication.getInstace().getCaipiaoService().getBetfair(transactionHandler, mid);
        showProgressDialog();
    }




    /*
    必发view
     */
    private void setView(BetfairBean betfairBean) {
        ll_no_data.setVisibility(View.GONE);
        // A limit of -1 keeps trailing empty fields. For example, "2.1|300|40%|12|" yields five
        // entries with an empty fifth flag, so the profit view gets #222222.
        String[] win_price = betfairBean.getPriceWin().split("\\|", -1);
        String[] plat_price = betfairBean.getPricePlat().split("\\|", -1);
        String[] lose_price = betfairBean.getPriceLose().split("\\|", -1);

        // The array order must match setPrice's indices: price, volume, percent, then profit.
        TextView[] tv_three_line_price = new TextView[]{
                tv_win_price, tv_win_volume, tv_win_percent, tv_win_profit
        };
        setPrice(tv_three_line_price, win_price);
        tv_three_line_price = new TextView[]{
                tv_plat_price, tv_plat_volume, tv_plat_percent, tv_plat_profit
        };
        setPrice(tv_three_line_price, plat_price);
        tv_three_line_price = new TextView[]{
                tv_lose_price, tv_lose_volume, tv_lose_percent, tv_lose_profit
        };
        setPrice(tv_three_line_price, lose_price);


        // Each index string needs three fields: market, caloric and a colour flag, as setIndex
        // reads them.
        String[] win_index = betfairBean.getIndexWin().split("\\|", -1);
        String[] plat_index = betfairBean.getIndexPlat().split("\\|", -1);
        String[] lose_index = betfairBean.getIndexLose().split("\\|", -1);
        TextView[] tv_two_line_index = new TextView[]{
                tv_indexWin_market, tv_indexWin_caloric
        };
        setIndex(tv_two_line_index, win_index);
        tv_two_line_index = new TextView[]{
                tv_indexPlat_market, tv_indexPlat_caloric
        };
        setIndex(tv_two_line_index, plat_index);
        tv_two_line_index = new TextView[]{
                tv_indexLose_market, tv_indexLose_caloric
        };
        setIndex(tv_two_line_index, lose_index);


        // These are split with the default limit, so trailing empty fields are dropped. setTrend
        // reads entries 0 and 1 as buy and sell.
        String[] win_trend = betfairBean.getTrendWin().split("\\|");
        String[] plat_trend = betfairBean.getTrendPlat().split("\\|");
        String[] lose_trend = betfairBean.getTrendLose().split("\\|");

        TextView[] tv_two_line_trend = new TextView[]{
                tv_trendWin_buy, tv_trendWin_sell
        };
        setTrend(tv_two_line_trend, win_trend);
        tv_two_line_trend = new TextView[]{
                tv_trendPlat_buy, tv_trendPlat_sell
        };
        setTrend(tv_two_line_trend, plat_trend);
        tv_two_line_trend = new TextView[]{
                tv_trendLose_buy, tv_trendLose_sell
        };

        setTrend(tv_two_line_trend, lose_trend);

        // Appends a grey 元 unit after the turnover, rendered as HTML.
        String turnover = betfairBean.getTurnover() + "<font color='#828282'> 元</font>";
        tv_turnover.setText(Html.fromHtml(turnover));

    }

    /**
     * Requires at least two entries: index 0 goes to the buy view and index 1 to the sell view.
     */
    private void setTrend(TextView[] tv_two_line_trend, String[] win) {
        tv_two_line_trend[0].setText(win[0]);
        tv_two_line_trend[1].setText(win[1]);
    }

    /**
     * The array needs three fields. The split keeps trailing empty strings, so "1.2|3|" yields an
     * empty flag, which takes the default colour.
     */
    private void setIndex(TextView[] tv_two_line_index, String[] win) {
        tv_two_line_index[0].setText(win[0]);
        tv_two_line_index[1].setText(win[1]);
        // The flags "g", "r" and "i" select three fixed colours. Any other value, including an
        // empty string, resets to #222222 so a reused view never keeps an old colour.
        if ("g".equals(win[2])) {
            tv_two_line_index[1].setTextColor(Color.parseColor("#43b429"));
        } else if ("r".equals(win[2])) {
            tv_two_line_index[1].setTextColor(Color.parseColor("#ff2600"));
        }else if("i".equals(win[2])){
            tv_two_line_index[1].setTextColor(Color.parseColor("#47b0fd"));
        } else {
            tv_two_line_index[1].setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * Requires at least five entries. Fields 0 to 3 are the text, and field 4 is the colour flag
     * for the profit view, checked the same way as in setIndex.
     */
    private void setPrice(TextView[] tv_three_line, String[] price) {
        tv_three_line[0].setText(price[0]);
        tv_three_line[1].setText(price[1]);
        tv_three_line[2].setText(price[2]);
        tv_three_line[3].setText(price[3]);
        if ("g".equals(price[4])) {
            tv_three_line[3].setTextColor(Color.parseColor("#43b429"));
        } else if ("r".equals(price[4])) {
            tv_three_line[3].setTextColor(Color.parseColor("#ff2600"));
        }else if("i".equals(price[4])){
            tv_three_line[3].setTextColor(Color.parseColor("#47b0fd"));
        } else {
            tv_three_line[3].setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * Must run before setView, which writes into every field bound here. onViewCreated calls it,
     * and loading begins in onResume, which comes later.
     */
    private void initView(View view) {

        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        tv_turnover = (TextView) view.findViewById(R.id.tv_turnover);
        //价格主————————————————行
        tv_win_price = (TextView) view.findViewById(R.id.tv_win_price);
        tv_plat_price = (TextView) view.findViewById(R.id.tv_plat_price);
        tv_lose_price = (TextView) view.findViewById(R.id.tv_lose_price);
        tv_win_volume = (TextView) view.findViewById(R.id.tv_win_volume);
        tv_plat_volume = (TextView) view.findViewById(R.id.tv_plat_volume);
        tv_lose_volume = (TextView) view.findViewById(R.id.tv_lose_volume);
        tv_win_percent = (TextView) view.findViewById(R.id.tv_win_percent);
        tv_plat_percent = (TextView) view.findViewById(R.id.tv_plat_percent);
        tv_lose_percent = (TextView) view.findViewById(R.id.tv_lose_percent);
        tv_win_profit = (TextView) view.findViewById(R.id.tv_win_profit);
        tv_plat_profit = (TextView) view.findViewById(R.id.tv_plat_profit);
        tv_lose_profit = (TextView) view.findViewById(R.id.tv_lose_profit);

        //指数主-----------行
        tv_indexWin_market = (TextView) view.findViewById(R.id.tv_indexWin_market);
        tv_indexPlat_market = (TextView) view.findViewById(R.id.tv_indexPlat_market);
        tv_indexLose_market = (TextView) view.findViewById(R.id.tv_indexLose_market);
        tv_indexWin_caloric = (TextView) view.findViewById(R.id.tv_indexWin_caloric);
        tv_indexPlat_caloric = (TextView) view.findViewById(R.id.tv_indexPlat_caloric);
        tv_indexLose_caloric = (TextView) view.findViewById(R.id.tv_indexLose_caloric);


        //趋势主------------行
        tv_trendWin_buy = (TextView) view.findViewById(R.id.tv_trendWin_buy);
        tv_trendPlat_buy = (TextView) view.findViewById(R.id.tv_trendPlat_buy);
        tv_trendLose_buy = (TextView) view.findViewById(R.id.tv_trendLose_buy);

        tv_trendWin_sell = (TextView) view.findViewById(R.id.tv_trendWin_sell);
        tv_trendPlat_sell = (TextView) view.findViewById(R.id.tv_trendPlat_sell);
        tv_trendLose_sell = (TextView) view.findViewById(R.id.tv_trendLose_sell);

    }

    @Override
    public void onRefresh() {
        // Reloads at once, showing the dialog again.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is re-fetched every time the fragment resumes, not only the first time it is shown.
        initData();
    }

    /**
     * One dialog per fragment, created on demand and dropped after dismissal.
     */
    private CustomLoadingProgressDialog loadingProgressDialog;

    public void showProgressDialog() {
        try {
            // An existing dialog is reused and shown only if hidden, so overlapping requests do
            // not stack dialogs.
            if (loadingProgressDialog != null) {
                if (!loadingProgressDialog.isShowing()) {
                    loadingProgressDialog.show();
                }
                return;
            }

            // Any exception while creating or showing the dialog is printed and swallowed.
            loadingProgressDialog = CustomLoadingProgressDialog.createDialog(getActivity());
            loadingProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog create a new dialog. A
            // dialog that is not showing keeps its reference.
            loadingProgressDialog = null;
        }
    }

}
