/*
 * Shows one match's handicap odds in the shared expandable list, loading them the same way
 * EuropeanOddsFragment does, with a single style. newInstance stores mid. initView reads it, sets
 * the three header labels, widens the middle column and binds the adapter to two lists. The base
 * onResume calls initData, and initData and onRefresh both call getPlateOdds. Each successful
 * reply replaces parentList with one bean per row and childList with each bean's history at the
 * same index.
 */
package com.telsaren.lottery.fragment.football;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.OddsExpandableListViewAdapter;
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

public class PlateFragment extends OddsBaseFragment implements RefreshInterface {
    private static final String TAG = PlateFragment.class.getSimpleName();
    private static final String KEY_MID = "mid_key";
    /**
     * Header labels in left, middle, right column order.
     */
    private String[] title = {"主胜", "盘口", "客胜"};
    /**
     * Match id sent with each request; it stays null if the fragment has no arguments.
     */
    private String mid;
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private OddsExpandableListViewAdapter adapter;

    public PlateFragment() {

    }

    /**
     * Keeps mid in the arguments so it survives fragment re-creation.
     */
    public static PlateFragment newInstance(String mid) {
        PlateFragment f = new PlateFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MID, mid);
        f.setArguments(args);
        return f;
    }

    @Override protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mid = arguments.getString(KEY_MID);
            if (mid == null) {
                mid = "";
            }
        }

        // The adapter keeps these list instances, so they are cleared and refilled later, never
        // replaced.
        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        // The cast requires the header row to be a LinearLayout. A weight of 1.6 gives the middle
        // column a larger share of the spare width than a sibling with weight 1.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_equal.getLayoutParams();
        lp.weight = 1.6f;
        tv_equal.setLayoutParams(lp);

        tv_host_win.setText(title[0]);
        tv_equal.setText(title[1]);
        tv_guest_win.setText(title[2]);

        // PLATE_STYLE tells the shared adapter which row format to use for this data.
        adapter = new OddsExpandableListViewAdapter(getActivity(), parentList, childList, OddsExpandableListViewAdapter.PLATE_STYLE);
        expandableListView.setAdapter(adapter);
    }

    @Override protected void initData() {
        getPlateOdds();
    }

    /**
     * Sends the handicap request for mid, then shows the progress dialog. Both callbacks close it
     * again.
     */
    private void getPlateOdds() {

        LotteryApplication.getInstace().getCaipiaoService().getPlateOdds(new TransactionHandler() {
            @Override public void handleMessage(int what, int arg1, int arg2, Object value) {
                // Only what 0 is parsed; any other value skips straight to the cleanup below.
                if (what == 0) {

                    try {
                        JSONObject jsonObject = new JSONObject(value.toString());
                        String errCode = jsonObject.get("errCode").toString();
                        // Rows are replaced only for errCode "10000". Otherwise errString is shown
                        // and the old rows stay.
                        if ("10000".equals(errCode)) {
                            // Both lists are cleared together so childList index i always holds
                            // parentList row i's history.
                            parentList.clear();
                            childList.clear();

                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                OddsHandicapBean odd = BaseJsonParser.parseJsonToBean(array.getString(i), OddsHandicapBean.class);
                                PalLog.i(TAG, odd.toString());
                                parentList.add(odd);
                                childList.add(odd.getHistory());
                            }
                            // An empty array shows the empty-state view; any rows hide it.
                            if (array.length() > 0) {
                                no_data_img.setVisibility(View.GONE);
                            } else {
                                no_data_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            String errString = jsonObject.get("errString").toString();
                            ToastManager.showShortToast(getActivity(), errString);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Stops both indicators for any what value. mActivity must be a
                // BaFangFootballInfoActivity.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }

            // The failure code what picks the toast text shown by ToastManager.
            @Override public void handleError(int what, int arg1, int arg2, Object value) {
                ToastManager.showErrorToast(getActivity(), what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        }, mid);
        showProgressDialog();
    }

    /**
     * Still calls the base onResume, so initData runs and the odds reload on every resume.
     */
    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Calls getPlateOdds directly; this is the same request initData sends.
     */
    @Override public void onRefresh() {
        getPlateOdds();
    }
}
