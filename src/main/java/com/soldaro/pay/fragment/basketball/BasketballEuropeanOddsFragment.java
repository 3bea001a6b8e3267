/*
 * Shows basketball European odds for one match in an expandable list, where each group is an odds
 * entry and its children are that entry's history rows. newInstance stores the match id in the
 * arguments; initView reads it back, sets two column headers, hides the middle one and attaches
 * the adapter to parentList and childList. Both initData and onRefresh request the same endpoint,
 * and the response handler replaces both lists, shows or hides the no-data image and redraws the
 * adapter. Every reply or error dismisses the progress dialog and stops the refresh indicator of
 * the host BaFangBasketballInfoActivity.
 */
package com.soldaro.pay.fragment.basketball;

import android.os.Bundle;
import android.view.View;

import com.soldaro.newlottery.http.PalLog;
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
 * 篮球欧赔
 */
public class BasketballEuropeanOddsFragment extends OddsBaseFragment implements RefreshInterface {
    private static final String TAG = BasketballEuropeanOddsFragment.class.getSimpleName();
    private static final String KEY_MID = "mid_key";

    /**
     * Relative endpoint sent to getBallOdds together with mid.
     */
    private String uri = "/info/jclq/euro.jsp?";

    /**
     * Match id; it becomes "" when the arguments hold no id, and stays null when there are no
     * arguments at all.
     */
    private String mid;

    private OddsExpandableListViewAdapter adapter;

    /**
     * parentList and childList stay index-aligned: childList.get(i) holds the history of
     * parentList.get(i), which the adapter relies on when expanding group i.
     */
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    /**
     * title[0] goes to the tv_host_win header and title[1] to tv_guest_win.
     */
    private String[] title = {"客胜", "主胜"};

    /**
     * @param mid 赛事id
     * @return Fragment实例
     */
    public static BasketballEuropeanOddsFragment newInstance(String mid) {
        BasketballEuropeanOddsFragment fragment = new BasketballEuropeanOddsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle arg = getArguments();
        if (arg != null) {
            String mid = arg.getString(KEY_MID);
            this.mid = mid != null ? mid : "";
        }

        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        tv_host_win.setText(title[0]);
        // Only two outcomes are shown, so the middle column header is hidden.
        tv_equal.setVisibility(View.GONE);
        tv_guest_win.setText(title[1]);

        // Mode 3 is passed to the shared adapter; the handicap/total odds fragment passes 0 or 1
        // instead.
        adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, 3);
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData(uri);
    }


    /**
     * 获取 数据
     */
    private void getData(String uri) {
        TransactionHandler myHandler = new TransactionHandler() {

            @Override
            public void handleMessage(int msgType, int staus, int transactionID, Object ret) {
                // Only msgType 0 is parsed; any other type goes straight to the cleanup below.
                if (msgType == 0) {
                    try {
                        JSONObject responJson = new JSONObject(ret.toString());
                        // errCode "10000" means success; any other code toasts the server's
                        // errString and leaves the current rows in place.
                        if ("10000".equals(responJson.get("errCode").toString())) {
                            // The lists are cleared only on success, so a failed refresh keeps the
                            // rows already shown.
                            parentList.clear();
                            childList.clear();

                            JSONArray responData = responJson.getJSONArray("data");
                            for (int i = 0; i < responData.length(); i++) {
                                OddsHandicapBean entity = BaseJsonParser.parseJsonToBean(responData.getString(i),
                                        OddsHandicapBean.class);
                                parentList.add(entity);
                                childList.add(entity.getHistory());

                                PalLog.i(TAG, entity.toString());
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

                    // Runs even after a JSONException, so the adapter redraws with whatever
                    // entries were added before parsing stopped.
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
        // The request is sent first and the progress dialog shown after; both callbacks dismiss
        // it.
        LotteryApplication.getInstace().getCaipiaoService().getBallOdds(myHandler, mid, uri);
        showProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh resends the same request and replaces the lists on success.
        getData(uri);
    }
}
