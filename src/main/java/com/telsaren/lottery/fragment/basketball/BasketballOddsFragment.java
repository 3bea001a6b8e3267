/*
 * Shows basketball handicap or total-points odds for one match, chosen by a style number stored
 * with the match id in the arguments. Style 0 uses the first label set, adapter style 0 and the
 * asia endpoint. Style 1 uses the second label set, adapter style 1 and the ball endpoint.
 * initView sets the labels and adapter, initData picks the endpoint, and the reply fills the
 * parent and child lists in place before the adapter is refreshed. onRefresh reruns initData, so a
 * refresh always hits the endpoint that matches the style.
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
import com.telsaren.newlottery.serializable.OddsHandicapBean;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本面-赔率-让分/总分
 */
public class BasketballOddsFragment extends OddsBaseFragment implements RefreshInterface {
    private static final String KEY_MID = "mid_key";
    private static final String KEY_STYLE = "key_style";
    private String uri_handicap = "/info/jclq/asia.jsp?";
    private String uri_dx = "/info/jclq/ball.jsp?";
    private String[] title = {"客", "让分", "主"};
    private String[] title2 = {"大", "总分", "小"};
    /**
     * Either 0 or 1. Bundle.getInt returns 0 when the key is absent, and the field keeps 0 when
     * there are no arguments, so in both cases the first style is shown.
     */
    private int style = 0;
    private OddsExpandableListViewAdapter adapter;
    private List<OddsHandicapBean> parentList;
    /**
     * Index-aligned with parentList: child list i holds the history of parent i.
     */
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private String mid;


    /**
     * style picks the kind of odds and must be 0 or 1 for initView and initData to build an
     * adapter and send a request.
     */
    public static BasketballOddsFragment newInstance(int style, String mid) {
        BasketballOddsFragment fragment = new BasketballOddsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        args.putInt(KEY_STYLE, style);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle args = getArguments();
        if (args != null) {
            style = args.getInt(KEY_STYLE);
            String mid = args.getString(KEY_MID);
            this.mid = mid != null ? mid : "";
        }

        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        // Any style other than 0 or 1 creates no adapter and sets no labels, and initData then
        // sends no request.
        if (style == 0) {

            tv_host_win.setText(title[0]);

            tv_equal.setText(title[1]);

            tv_guest_win.setText(title[2]);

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

    private void getData(String uri) {
        // Only what == 0 is parsed, but the dialog and the host's refresh state are reset for
        // every reply. The cast requires the host to be a BaFangBasketballInfoActivity.
        LotteryApplication.getInstace().getCaipiaoService().getBallOdds(new TransactionHandler() {
            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                if (what == 0) {
                    try {
                        JSONObject rootJson = new JSONObject(obj.toString());
                        // Only the errCode string "10000" replaces the rows; any other code toasts
                        // errString and leaves the old rows in place.
                        if ("10000".equals(rootJson.get("errCode").toString())) {
                            parentList.clear();
                            childList.clear();
                            JSONArray dataJsonArray = rootJson.getJSONArray("data");
                            for (int i=0; i<dataJsonArray.length(); i++) {
                                OddsHandicapBean bean = BaseJsonParser.parseJsonToBean(dataJsonArray.getString(i), OddsHandicapBean.class);
                                parentList.add(bean);
                                // Adding the history right after its bean keeps the two lists
                                // index-aligned for the expandable list.
                                childList.add(bean.getHistory());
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
                        // A parse error is only printed. The adapter is still notified, so rows
                        // parsed before the bad entry stay visible.
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                // On a network error, the lists are untouched and the toast text is chosen by
                // what.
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
        // Going through initData rather than a fixed URI keeps the endpoint tied to style.
        initData();
    }
}
