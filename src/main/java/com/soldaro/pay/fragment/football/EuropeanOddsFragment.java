/*
 * Shows one match's odds table in one of two modes chosen by the style argument: 0 loads European
 * odds and 1 loads over/under odds, each with its own header labels and adapter style. The base
 * fragment calls initView once the view exists, and initView reads the arguments and binds an
 * adapter to two lists. initData runs from onResume and onRefresh and sends the request for the
 * current mode. The response handler refills both lists together, one parent bean and its history
 * list per array entry, then notifies the adapter. Both handler callbacks hide the progress dialog
 * and call setRefreshing(false) on the host activity.
 */
package com.soldaro.pay.fragment.football;

import android.os.Bundle;
import android.view.View;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.OddsHandicapBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.OddsExpandableListViewAdapter;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 欧赔
 */
public class EuropeanOddsFragment extends OddsBaseFragment implements RefreshInterface {

    private static final String TAG = EuropeanOddsFragment.class.getSimpleName();
    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them back.
     */
    private static final String KEY_MID = "mid_key";
    // 0 欧赔, 1 大小球
    private static final String KEY_STYLE = "key_style";


    private String mid;
    /**
     * parentList and childList run in parallel: entry i of childList is the history of entry i of
     * parentList. The adapter holds these same list objects, so they are cleared and refilled in
     * place rather than replaced.
     */
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private OddsExpandableListViewAdapter adapter;

    private String[] title = {"主胜", "和局", "客胜"};
    private String[] title2 = {"大球", "即时盘口", "小球"};
    /**
     * Mode read from the arguments in initView; it stays 0, European odds, when there is no
     * arguments bundle.
     */
    private int style = 0;

    /**
     * Stores the mode and match id as arguments, so initView can read them back when the fragment
     * is recreated.
     */
    public static EuropeanOddsFragment newInstance(int style, String mid) {
        EuropeanOddsFragment fragment = new EuropeanOddsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STYLE, style);
        bundle.putString(KEY_MID, mid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            style = bundle.getInt(KEY_STYLE);
            mid = bundle.getString(KEY_MID);
            // A null id becomes the empty string, so the request always receives a non-null value.
            if (mid == null) {
                mid = "";
            }
        }
        parentList = new ArrayList<>();
        childList = new ArrayList<>();
        // The mode sets both the header labels and the adapter's row style, so the header columns
        // match the row columns.
        if (style == 0) {
            tv_host_win.setText(title[0]);
            tv_equal.setText(title[1]);
            tv_guest_win.setText(title[2]);
            adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.EUROPEANODDS_STYLE);
        } else if (style == 1) {
            tv_host_win.setText(title2[0]);
            tv_equal.setText(title2[1]);
            tv_guest_win.setText(title2[2]);
            adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.LARGE_SMALL_STYLE);
        }

        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Called from onResume and onRefresh, so each resume and each pull-to-refresh sends a new
        // request.
        if (style == 0) {
            getEuropeanOdds();
        } else if (style == 1) {
            getLargeSmallOdds();
        }
    }

    private void getLargeSmallOdds() {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showErrorToast(getActivity(), what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // Only what == 0 is parsed. Any other code skips parsing and the adapter refresh,
                // but still reaches the dialog and refresh cleanup below.
                if (what == 0) {
                    JSONObject result;
                    try {
                        result = new JSONObject(obj.toString());
                        // "10000" in errCode means success. Any other code shows errString as a
                        // toast and leaves the rows from the previous load in place.
                        if ("10000".equals(result.get("errCode").toString())) {
                            // Both lists are cleared together before refilling, so a refresh
                            // replaces rows instead of appending them and the indexes stay
                            // aligned.
                            parentList.clear();
                            childList.clear();
                            JSONArray all = result.getJSONArray("data");
                            for (int i = 0; i < all.length(); i++) {
                                // Each array element is taken as a JSON string and parsed into a
                                // bean. Its history list goes into childList at the same index.
                                OddsHandicapBean oddsHandicapBean = BaseJsonParser.parseJsonToBean(all.getString(i), OddsHandicapBean.class);
                                PalLog.i(TAG, oddsHandicapBean.toString());

                                parentList.add(oddsHandicapBean);
                                childList.add(oddsHandicapBean.getHistory());
                            }
                            // An empty array shows the no-data view; any rows hide it.
                            if (all.length() > 0) {
                                no_data_img.setVisibility(View.GONE);
                            } else {
                                no_data_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastManager.showShortToast(getActivity(), result.get("errString").toString());
                        }
                    } catch (JSONException e) {
                        // The exception is only printed. If it happens partway through the loop,
                        // the rows added so far stay and are still shown by the notify below.
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs for every what value, so the dialog and the refresh indicator are turned
                // off after any response.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        };
        LotteryApplication.getInstace().getCaipiaoService().getLargeSmallOdds(handler, mid);
        showProgressDialog();
    }

    /**
     * Same flow as getLargeSmallOdds, but it calls the European odds service method instead.
     */
    private void getEuropeanOdds() {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showErrorToast(getActivity(), what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                if (what == 0) {
                    JSONObject result;
                    try {
                        result = new JSONObject(obj.toString());
                        // Same success rule: only errCode "10000" replaces the rows; other codes
                        // toast errString.
                        if ("10000".equals(result.get("errCode").toString())) {
                            // Cleared as a pair so each parent keeps its history at the same
                            // index.
                            parentList.clear();
                            childList.clear();
                            JSONArray all = result.getJSONArray("data");
                            for (int i = 0; i < all.length(); i++) {
                                OddsHandicapBean oddsHandicapBean = BaseJsonParser.parseJsonToBean(all.getString(i), OddsHandicapBean.class);
                                PalLog.i(TAG, oddsHandicapBean.toString());

                                parentList.add(oddsHandicapBean);
                                childList.add(oddsHandicapBean.getHistory());
                            }
                            // An empty array shows the no-data view and any rows hide it, as in
                            // the over/under handler.
                            if (all.length() > 0) {
                                no_data_img.setVisibility(View.GONE);
                            } else {
                                no_data_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastManager.showShortToast(getActivity(), result.get("errString").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Cleanup for every response code, matching handleError.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        };
        LotteryApplication.getInstace().getCaipiaoService().getEuropeanOdds(handler, mid);
        showProgressDialog();
    }

    /**
     * A refresh re-runs whichever request the current style selects.
     */
    @Override
    public void onRefresh() {
        initData();

    }
}
