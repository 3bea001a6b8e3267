/*
 * Shows European basketball odds for one match in an expandable list with two outcome columns.
 * newInstance stores the match id in the arguments. initView reads it back, sets the two column
 * labels, hides the middle column and builds the adapter over two lists. initData and onRefresh
 * both fetch the same endpoint. The reply fills the lists in place, one parent bean per array
 * entry with its history as that parent's children, then refreshes the adapter and stops the host
 * activity's refresh indicator.
 */
package com.telsaren.lottery.fragment.basketball;

import android.os.Bundle;
import android.view.View;

import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.OddsExpandableListViewAdapter;
import com.telsaren.lottery.fragment.football.OddsBaseFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.OddsHandicapBean;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本面-赔率-欧赔
 */
public class BasketballEuropeanOddsFragment extends OddsBaseFragment implements RefreshInterface {
    private static final String TAG = BasketballEuropeanOddsFragment.class.getSimpleName();
    private static final String KEY_MID = "mid_key";
    /**
     * Passed with mid to getBallOdds; the same path serves the first load and every refresh.
     */
    private String uri = "/info/jclq/euro.jsp?";
    private OddsExpandableListViewAdapter adapter;
    private List<OddsHandicapBean> parentList;
    /**
     * Kept parallel to parentList: the entry at index i is the history of the parent at index i,
     * because both are appended together.
     */
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private String mid;
    private String[] title = {"客胜", "主胜"};
    public static BasketballEuropeanOddsFragment newInstance(String mid) {
        BasketballEuropeanOddsFragment fragment = new BasketballEuropeanOddsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // A missing mid argument becomes an empty string, but with no arguments at all, mid stays
        // null.
        Bundle args = getArguments();
        if (args != null) {
            String mid = args.getString(KEY_MID);
            this.mid = mid != null ? mid : "";
        }

        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        tv_host_win.setText(title[0]);

        // Only two outcomes are shown, so the middle column is hidden and its text is left alone.
        tv_equal.setVisibility(View.GONE);

        tv_guest_win.setText(title[1]);

        // The adapter is given the same list objects that getData later clears and refills, so
        // initView must run before any reply is handled.
        adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.BASKETBALL_EUROPEANODDS_STYLE);
        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getData(uri);
    }
    private void getData(String uri) {
        // The reply is parsed only when what is 0. Other codes skip parsing but still dismiss the
        // dialog and stop refreshing. The cast requires the host to be a
        // BaFangBasketballInfoActivity.
        LotteryApplication.getInstace().getCaipiaoService().getBallOdds(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                if (what == 0) {
                    try {
                        JSONObject rootJson = new JSONObject(obj.toString());
                        // Only an errCode equal to the string "10000" replaces the lists. Any
                        // other code shows errString and keeps the previous rows on screen.
                        if ("10000".equals(rootJson.get("errCode").toString())) {
                            parentList.clear();
                            childList.clear();
                            JSONArray dataJsonArray = rootJson.getJSONArray("data");
                            for (int i=0; i<dataJsonArray.length(); i++) {
                                OddsHandicapBean bean = BaseJsonParser.parseJsonToBean(dataJsonArray.getString(i), OddsHandicapBean.class);
                                parentList.add(bean);
                                childList.add(bean.getHistory());
                                PalLog.i(TAG, bean.toString());
                            }
                            // An empty array shows the no-data image; any rows hide it.
                            if (dataJsonArray.length() > 0) {
                                no_data_img.setVisibility(View.GONE);
                            } else {
                                no_data_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastManager.showShortToast(getActivity(), rootJson.get("errString").toString());
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed. notifyDataSetChanged still runs, so any
                        // rows added before the bad entry are shown.
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                // Network errors leave the lists as they were and show a toast chosen by what.
                ToastManager.showErrorToast(getActivity(), what);
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                dismissProgressDialog();
            }
        }, mid, uri);
        showProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getData(uri);
    }
}
