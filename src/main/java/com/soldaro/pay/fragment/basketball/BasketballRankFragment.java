/*
 * Shows basketball standings for a match, split into east and west lists that a segment control
 * switches between. getData asks for the rank data of mid; on success setData shows the selected
 * conference and the raw data string is cached in tempData, so a segment click re-parses the cache
 * without another request. Every failure path, meaning a network error, a null reply, a
 * non-success errCode or bad JSON, calls setData("", 0), which shows the no-data view and hides
 * the segment control. onRefresh waits one second and then calls getData again.
 */
package com.soldaro.pay.fragment.basketball;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.RankBasketballItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaFangBasketballInfoActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.view.SegmentControl;
import com.soldaro.pay.view.widget.FlsdListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketballRankFragment extends BaseFragment implements RefreshInterface {

    private SegmentControl segmentControlEastWest;
    private FlsdListView lvRank;
    /**
     * Shared with the adapter; setData clears and refills this same list in place so the adapter
     * sees the change.
     */
    private List<RankBasketballItem> rankItems = new ArrayList<>();
    private MyAdapter adapter;

    private NestedScrollView nsNoData;
    private LinearLayout llContainer;
    private String mid;
    /**
     * Last successful data payload; null until the first success, so a segment click before that
     * goes to setData's no-data branch.
     */
    private String tempData;
    /**
     * Conference currently chosen; a new reply is shown for this index, so a refresh keeps the
     * user's east or west choice.
     */
    private int selectedIndex;

    public static BasketballRankFragment newInstance(String mid) {
        BasketballRankFragment rankFragment = new BasketballRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MID, mid);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.rank_fragment_basket;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        segmentControlEastWest = (SegmentControl) getViewFromView(view, R.id.segmentControlEastWest);
        // Each new view starts on the east conference.
        selectedIndex = 0;
        lvRank = (FlsdListView) getViewFromView(view, R.id.lvRank);
        adapter = new MyAdapter(getActivity(), rankItems);
        lvRank.setAdapter(adapter);
        nsNoData = (NestedScrollView) getViewFromView(view, R.id.nsNoData);
        segmentControlEastWest.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex = index;
                setData(tempData, index);
            }
        });
        Bundle arg = getArguments();
        // The arguments are assumed to be present, which holds when the fragment is built through
        // newInstance.
        mid = arg.getString(MID);
    }

    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }


    String abc = "";

    public void getData() {
        TransactionHandler myHandler = new TransactionHandler() {

            @Override
            public void handleError(int msgType, int errType, int errCode, Object errDesc) {
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                System.out.println("" + msgType);

                // A request error is shown the same way as an empty result.
                setData("", 0);
            }

            @Override
            public void handleMessage(int msgType, int staus, int transactionID, Object ret) {
                System.out.println("" + msgType);
                // The dialog and refresh indicator are stopped before parsing, so they stop even
                // if parsing fails.
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                try {
                    if (ret == null) {
                        setData("", 0);
                    } else {
                        JSONObject jsonObject = new JSONObject(ret.toString());
                        String errCode = jsonObject.getString("errCode");
                        if ("10000".equals(errCode)) {
                            // The selected conference's list is shown first. The payload is saved afterwards so the
                            // segment control can switch conferences without another request.
                            setData(jsonObject.getString("data"), selectedIndex);
                            tempData = jsonObject.getString("data");
                        } else {
                            // On a non-success code tempData keeps any earlier payload, but the
                            // segment control is hidden until a later success shows it again.
                            setData("", 0);
                            ToastManager.showShortToast(getContext(), jsonObject.getString("errString"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setData("", 0);
                }

            }
        };
        // The only request parameter is the match id.
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", mid);
        showProgressDialog();
        // The progress dialog is already showing; both callbacks dismiss it.
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(myHandler, 13, "/info/jclq/rank.jsp?", map);
    }

    public void setData(String data, int index) {
        // Anything under 10 characters counts as no data; for example "[]" (2) or "[{}]" (4) both
        // show the no-data view.
        if (TextUtils.isEmpty(data) || data.length() < 10) {
            nsNoData.setVisibility(View.VISIBLE);
            segmentControlEastWest.setVisibility(View.GONE);
        } else {
            segmentControlEastWest.setVisibility(View.VISIBLE);
            nsNoData.setVisibility(View.GONE);
            // Anonymous TypeToken subclass keeps the generic list type so Gson can build
            // RankBasketballItem objects.
            Type listType = new TypeToken<ArrayList<RankBasketballItem>>() {
            }.getType();
            // index 0 selects the east conference, otherwise the west
            String data1 = null;
            try {
                JSONArray jsonArr = new JSONArray(data);
                // Only the first array element is read; it is expected to be an object holding
                // "east" and "west" arrays.
                JSONObject object = (JSONObject) jsonArr.get(0);
                if (index == 0) {
                    data1 = object.get("east").toString();
                } else {
                    data1 = object.get("west").toString();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If parsing failed, data1 is still null and Gson returns null for null input, which
            // the null check below handles.
            List<RankBasketballItem> items = new Gson().fromJson(data1, listType);
            // Cleared before the null check, so a bad payload leaves an empty list rather than the
            // previous conference's rows.
            rankItems.clear();
            if (items != null) {
                rankItems.addAll(items);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // The Handler posts to the calling thread's looper, so getData runs there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                getData();
            }
        }, 1 * 1000);
    }

    public class MyAdapter extends BaseCommonAdapter<RankBasketballItem> {
        public MyAdapter(Context context, List<RankBasketballItem> datas) {
            super(context, datas, com.soldaro.pay.R.layout.rank_fragment_basket_item);
        }

        /**
         * Fills one standing row; the rank, name, wins, losses and rate are set as returned, with
         * no formatting.
         */
        @Override
        public void convert(BaseCommonViewHolder helper, RankBasketballItem item, int pos) {
            helper.setText(R.id.tvRank, item.getXuhao());
            helper.setText(R.id.tvName, item.getName());
            helper.setText(R.id.tvWin, item.getWin());
            helper.setText(R.id.tvFail, item.getLose());
            helper.setText(R.id.tvGoal, item.getWrate());

            LinearLayout linearLayout = ((LinearLayout) helper.getView(R.id.llItem));
            String color = item.getColor();
            // No color gives a white row; otherwise the string must be in a form Color.parseColor
            // accepts, such as "#RRGGBB".
            if (TextUtils.isEmpty(color)) {
                linearLayout.setBackgroundColor(Color.WHITE);
            } else {
                linearLayout.setBackgroundColor(Color.parseColor(color));
            }

        }
    }
}
