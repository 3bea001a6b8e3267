/*
 * Shows handicap odds for one match. It uses the same parent and history lists as the European
 * odds tab, with the adapter in plate style and fixed header labels. The base fragment calls
 * initView after the views are found. The inherited onResume calls initData, and onRefresh calls
 * getPlateOdds directly. The response handler refills both lists, toggles the no-data view and
 * hides the dialog and refresh indicator.
 */
package com.soldaro.pay.fragment.football;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
 * 描述 : 盘口
 */
public class PlateFragment extends OddsBaseFragment implements RefreshInterface {

    private static final String TAG = PlateFragment.class.getSimpleName();
    private static final String KEY_MID = "mid_key";

    private String mid;
    /**
     * Parallel to childList: entry i of childList holds the history of entry i here. The adapter
     * holds both lists, so they are refilled in place.
     */
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private OddsExpandableListViewAdapter adapter;

    private String[] title = {"主胜", "盘口", "客胜"};

    /**
     * Only the match id is stored; this tab has a single mode.
     */
    public static PlateFragment newInstance(String mid) {
        PlateFragment fragment = new PlateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MID, mid);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mid = bundle.getString(KEY_MID);
            // A null id becomes the empty string, so the request always receives a non-null value.
            if (mid == null) {
                mid = "";
            }
        }
        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        // A weight of 1.6 gives the middle handicap column more room than the side columns. The
        // cast requires the label's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_equal.getLayoutParams();
        params.weight = 1.6f;
        tv_equal.setLayoutParams(params);

        tv_host_win.setText(title[0]);
        tv_equal.setText(title[1]);
        tv_guest_win.setText(title[2]);
        adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.PLATE_STYLE);

        expandableListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Runs on every resume through the base onResume.
        getPlateOdds();
    }

    private void getPlateOdds() {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                ToastManager.showErrorToast(getActivity(), what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // Only what == 0 is parsed. Other codes skip to the cleanup at the end.
                if (what == 0) {
                    JSONObject result;
                    try {
                        result = new JSONObject(obj.toString());
                        // errCode "10000" is success. Otherwise errString is shown and the
                        // previous rows stay.
                        if ("10000".equals(result.get("errCode").toString())) {
                            // Cleared as a pair so refreshes replace rows and the indexes stay
                            // aligned.
                            parentList.clear();
                            childList.clear();
                            JSONArray all = result.getJSONArray("data");
                            for (int i = 0; i < all.length(); i++) {
                                // Each element is parsed from its JSON string, and its history is
                                // added at the same index in childList.
                                OddsHandicapBean bean = BaseJsonParser.parseJsonToBean(all.getString(i), OddsHandicapBean.class);
                                PalLog.i(TAG, bean.toString());
                                parentList.add(bean);
                                childList.add(bean.getHistory());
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
                        // Only printed. Rows added before the failure remain and are still shown.
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs for every response code, so the dialog and refresh indicator are always
                // turned off.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        };
        // The request is sent first and the dialog is shown right after; the handlers dismiss it.
        LotteryApplication.getInstace().getCaipiaoService().getPlateOdds(handler, mid);
        showProgressDialog();
    }

    @Override
    public void onRefresh() {
        getPlateOdds();
    }

    /**
     * Only calls super, so the base onResume still fetches on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
