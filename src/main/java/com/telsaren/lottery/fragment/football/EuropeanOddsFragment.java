/*
 * Shows one match's odds in an expandable list, as either a home/draw/away table (style 0) or an
 * over/under table (style 1). newInstance puts the style and mid into the arguments. The base
 * class calls initView once the views exist; it reads those arguments, sets the three header
 * labels and binds an adapter to parentList and childList. The base onResume and onRefresh call
 * initData, which requests the feed for the current style. Each successful reply refills both
 * lists, one row and its history per item, and the adapter is then notified.
 */
package com.telsaren.lottery.fragment.football;

import android.os.Bundle;
import android.view.View;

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

public class EuropeanOddsFragment extends OddsBaseFragment implements RefreshInterface {
    /**
     * Log tag used when each parsed bean is printed.
     */
    private static final String TAG = EuropeanOddsFragment.class.getSimpleName();
    private static final String KEY_STYLE = "key_style";
    private static final String KEY_MID = "mid_key";
    /**
     * Header labels for style 0, in left, middle, right column order.
     */
    private String[] title = {"主胜", "和局", "客胜"};
    /**
     * Header labels for style 1, in the same column order.
     */
    private String[] title2 = {"大球", "即时盘口", "小球"};
    /**
     * Stays 0 when the fragment has no arguments, so the home/draw/away view is the default.
     */
    private int style = 0;
    /**
     * Match id sent with every odds request; it stays null if there are no arguments.
     */
    private String mid;
    private List<OddsHandicapBean> parentList;
    private List<List<OddsHandicapBean.HandicapHistoryBean>> childList;
    private OddsExpandableListViewAdapter adapter;

    public EuropeanOddsFragment() {

    }

    /**
     * Use this instead of the empty constructor so that style and mid survive fragment re-creation
     * through the arguments bundle.
     */
    public static EuropeanOddsFragment newInstance(int style, String mid) {
        EuropeanOddsFragment f = new EuropeanOddsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STYLE, style);
        args.putString(KEY_MID, mid);
        f.setArguments(args);
        return f;
    }

    /**
     * Runs from the base onViewCreated, after the header TextViews and the list have been found,
     * so they are not null here.
     */
    @Override protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            style = arguments.getInt(KEY_STYLE);
            mid = arguments.getString(KEY_MID);
            // A missing id becomes an empty string, so the request is sent with a non-null mid.
            if (mid == null) {
                mid = "";
            }
        }
        // Both lists are created once, and the adapter keeps these same instances. Later loads
        // must clear and refill them rather than assign new lists, or the adapter would go on
        // showing the old ones.
        parentList = new ArrayList<>();
        childList = new ArrayList<>();

        // Only styles 0 and 1 are handled. With any other value no adapter is built, setAdapter
        // gets null, and initData sends no request.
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

    /**
     * The same style check as initView, so the request type always matches the adapter style
     * chosen there.
     */
    @Override protected void initData() {
        if (style == 0) {
            getEuropeanOdds();
        } else if (style == 1) {
            getLargeSmallOdds();
        }
    }

    /**
     * Sends the over/under request for mid, then opens the progress dialog. Both callbacks close
     * the dialog and stop the activity's refresh indicator.
     */
    private void getLargeSmallOdds() {
        LotteryApplication.getInstace().getCaipiaoService().getLargeSmallOdds(new TransactionHandler() {
            @Override public void handleMessage(int what, int arg1, int arg2, Object value) {
                // what 0 is the only case that parses value. Other values reach only the cleanup
                // below.
                if (what == 0) {
                    try {

                        JSONObject jsonObject = new JSONObject(value.toString());
                        String errCode = jsonObject.get("errCode").toString();
                        // Rows are replaced only when errCode is "10000". Any other code shows
                        // errString, and the previous rows stay as they were.
                        if ("10000".equals(errCode)) {

                            // Both lists are cleared together so that index i of childList is
                            // always the history of parentList's row i.
                            parentList.clear();
                            childList.clear();

                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                // Each element of data is read as a JSON string and mapped to a
                                // bean by BaseJsonParser.
                                OddsHandicapBean euBean = BaseJsonParser.parseJsonToBean(array.getString(i), OddsHandicapBean.class);
                                PalLog.i(TAG, euBean.toString());
                                parentList.add(euBean);
                                childList.add(euBean.getHistory());
                            }
                            // An empty data array shows the empty-state view; any rows hide it.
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
                    // Runs whether errCode was "10000" or not, so the list redraws after every
                    // what-0 reply.
                    adapter.notifyDataSetChanged();
                }
                // The dialog and refresh indicator stop for every what, not only 0. mActivity must
                // be a BaFangFootballInfoActivity, or this cast throws.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }

            // Called when the request fails; what is passed to ToastManager to pick the error
            // message.
            @Override public void handleError(int what, int arg1, int arg2, Object value) {
                ToastManager.showErrorToast(getActivity(), what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }
        }, mid);

        // The dialog opens only after the request has been handed to the service.
        showProgressDialog();
    }

    /**
     * Same flow as getLargeSmallOdds, but calls the home/draw/away endpoint. Its rows go into the
     * adapter that initView built with EUROPEANODDS_STYLE.
     */
    private void getEuropeanOdds() {
        LotteryApplication.getInstace().getCaipiaoService().getEuropeanOdds(new TransactionHandler() {
            @Override public void handleMessage(int what, int arg1, int arg2, Object value) {
                if (what == 0) {
                    try {

                        JSONObject jsonObject = new JSONObject(value.toString());
                        String errCode = jsonObject.get("errCode").toString();
                        if ("10000".equals(errCode)) {

                            parentList.clear();
                            childList.clear();

                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                OddsHandicapBean euBean = BaseJsonParser.parseJsonToBean(array.getString(i), OddsHandicapBean.class);
                                PalLog.i(TAG, euBean.toString());
                                parentList.add(euBean);
                                childList.add(euBean.getHistory());
                            }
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
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
            }

            @Override public void handleError(int what, int arg1, int arg2, Object value) {
                ToastManager.showErrorToast(getActivity(), what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);

            }
        }, mid);
        showProgressDialog();
    }

    /**
     * Pull-to-refresh reloads the same style as the first load.
     */
    @Override public void onRefresh() {
        initData();
    }
}
