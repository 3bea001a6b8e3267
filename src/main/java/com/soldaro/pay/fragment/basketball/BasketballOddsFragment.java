/*
 * Shows one of two basketball odds tables for a match, handicap or total points, chosen by the
 * style argument. newInstance stores the style and match id; initView picks the header labels and
 * the adapter mode from the style, and initData picks the matching endpoint. onRefresh goes
 * through initData, so a refresh always asks for the same table. On a successful reply both lists
 * are rebuilt, the no-data image is shown or hidden and the adapter redraws; every reply or error
 * stops the progress dialog and the host activity's refresh indicator.
 */
package com.soldaro.pay.fragment.basketball;

import android.os.Bundle;
import android.view.View;

import com.soldaro.newlottery.serializable.OddsHandicapBean;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.OddsExpandableListViewAdapter;
import com.soldaro.pay.fragment.football.OddsBaseFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 篮球 让分,大小赔率
 */
public class BasketballOddsFragment extends OddsBaseFragment implements RefreshInterface {
    private static final String KEY_MID = "mid_key";
    private static final String KEY_STYLE = "key_style";

    /**
     * Only 0 and 1 are handled; any other value builds no adapter in initView and sends no request
     * in initData.
     */
    private int style = 0; // 0: 让分胜负  1.大小球

    /**
     * uri_handicap serves style 0 and uri_dx serves style 1.
     */
    private String uri_handicap = "/info/jclq/asia.jsp?";
    private String uri_dx = "/info/jclq/ball.jsp?";

    private String mid;

    private OddsExpandableListViewAdapter adapter;

    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    /**
     * Each label set fills three headers: index 0 to tv_host_win, 1 to the middle tv_equal, 2 to
     * tv_guest_win; title2 is used for style 1.
     */
    private String[] title = {"客", "让分", "主"};
    private String[] title2 = {"大", "总分", "小"};

    /**
     * @param mid 赛事id
     * @return Fragment实例
     */
    public static BasketballOddsFragment newInstance(int style, String mid) {
        // style 0 asks for handicap odds and 1 for totals; initView reads it back from the
        // arguments.
        BasketballOddsFragment fragment = new BasketballOddsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        args.putInt(KEY_STYLE, style);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle arg = getArguments();
        if (arg != null) {
            // Bundle.getInt returns 0 for a missing key, so the fragment falls back to the
            // handicap table.
            style = arg.getInt(KEY_STYLE);
            String mid = arg.getString(KEY_MID);
            this.mid = mid != null ? mid : "";
        }
        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        if (style == 0) {
            tv_host_win.setText(title[0]);
            tv_equal.setText(title[1]);
            tv_guest_win.setText(title[2]);

            // The adapter mode equals the style, so the table layout matches the headers.
            adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, 0);
        } else if (style == 1) {
            tv_host_win.setText(title2[0]);
            tv_equal.setText(title2[1]);
            tv_guest_win.setText(title2[2]);
            adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, 1);
        }
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (style == 0) {
            getData(uri_handicap);
        } else if (style == 1) {
            getData(uri_dx);
        }
    }

    /**
     * 获取 数据
     */
    private void getData(String style) {
        TransactionHandler myHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int msgType, int staus, int transactionID, Object ret) {
                // Only msgType 0 is parsed; other types skip straight to dismissing the dialog.
                if (msgType == 0) {
                    try {
                        JSONObject responJson = new JSONObject(ret.toString());
                        // errCode "10000" means success; otherwise the server's errString is
                        // toasted and the current rows stay.
                        if ("10000".equals(responJson.get("errCode").toString())) {
                            parentList.clear();
                            // Cleared only on success so that a failed refresh keeps what is
                            // shown; the two lists stay index-aligned for the adapter.
                            childList.clear();

                            JSONArray responData = responJson.getJSONArray("data");
                            for (int i = 0; i < responData.length(); i++) {
                                OddsHandicapBean entity = BaseJsonParser.parseJsonToBean(responData.getString(i), OddsHandicapBean.class);
                                parentList.add(entity);
                                childList.add(entity.getHistory());
                            }

                            // An empty result shows the no-data image; any rows hide it.
                            if (responData.length() > 0) {
                                no_data_img.setVisibility(View.GONE);
                            } else {
                                no_data_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastManager.showShortToast(getActivity(), responJson.get("errString").toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Called even after a JSONException, so the list redraws with any entries
                    // added before parsing stopped.
                    adapter.notifyDataSetChanged();

                }
                // Runs for every message type; the cast requires the host activity to be a
                // BaFangBasketballInfoActivity.
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleError(int msgType, int errType, int errCode, Object errDesc) {
                ToastManager.showErrorToast(getActivity(), msgType);
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);

                dismissProgressDialog();
            }
        };
        // mid is "" when the arguments held no id, and null when there were no arguments.
        LotteryApplication.getInstace().getCaipiaoService().getBallOdds(myHandler, mid, style);
        showProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Going through initData keeps the refresh on the endpoint that matches the style.
        initData();
    }
}
