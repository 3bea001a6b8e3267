/*
 * Shows a basketball standings table for one match, split into east and west lists that a segment
 * control switches between. getData requests rank data by mid. On success it keeps the raw data
 * array in tempData and passes it to setData with the selected segment. Segment taps reparse
 * tempData without a new request. setData either shows the no-data view and hides the segment
 * control, or fills rankItems from the first array element's east or west list and refreshes the
 * adapter. onRefresh fetches again after a one-second delay.
 */
package com.telsaren.lottery.fragment.basketball;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangBasketballInfoActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.RankBasketballItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasketballRankFragment extends BaseFragment implements RefreshInterface {
    private LinearLayout llContainer;
    private SegmentControl segmentControlEastWest;
    /**
     * The adapter's backing list; setData clears and refills it in place, so the adapter keeps
     * seeing the same object.
     */
    private List<RankBasketballItem> rankItems = new ArrayList<>();
    private FlsdListView lvRank;
    private MyAdapter adapter;
    private NestedScrollView nsNoData;
    private String mid;
    /**
     * The raw data array from the last successful reply. It is null before one arrives, and
     * setData treats that as no data.
     */
    private String tempData;
    /**
     * The segment last tapped: 0 means east and any other value means west. Error replies do not
     * change it; only initView resets it to 0.
     */
    private int selectedIndex;

    public static BasketballRankFragment newInstance(String mid) {
        BasketballRankFragment fragment = new BasketballRankFragment();
        Bundle args = new Bundle();
        args.putString(MID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        segmentControlEastWest = getViewFromView(view, R.id.segmentControlEastWest);
        selectedIndex = 0;
        lvRank = getViewFromView(view, R.id.lvRank);
        adapter = new MyAdapter(getActivity(), rankItems);
        lvRank.setAdapter(adapter);
        nsNoData = getViewFromView(view, R.id.nsNoData);
        // Switching segments reuses tempData, so a tap shows nothing new until a reply has been
        // stored.
        segmentControlEastWest.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                selectedIndex = index;
                setData(tempData,index);
            }
        });
        // getArguments must be non-null here, so the fragment has to be built through newInstance
        // or be given arguments in the same way.
        mid = getArguments().getString(MID);
    }

    public class MyAdapter extends BaseCommonAdapter<RankBasketballItem> {
        public MyAdapter(Context mContext, List<RankBasketballItem> mDatas) {
            super(mContext, mDatas, R.layout.rank_fragment_basket_item);
        }

        /**
         * An empty color leaves the row white. Otherwise the value must be in a form
         * Color.parseColor accepts, such as #RRGGBB, or it throws.
         */
        @Override
        public void convert(BaseCommonViewHolder holder, RankBasketballItem item, int position) {
            holder.setText(R.id.tvRank, item.getXuhao());
            holder.setText(R.id.tvName, item.getName());
            holder.setText(R.id.tvWin, item.getWin());
            holder.setText(R.id.tvFail, item.getLose());
            holder.setText(R.id.tvGoal, item.getWrate());
            LinearLayout convertView = holder.getView(R.id.llItem);
            String color = item.getColor();
            if (TextUtils.isEmpty(color)){
                convertView.setBackgroundColor(Color.WHITE);
            } else {
                convertView.setBackgroundColor(Color.parseColor(color));
            }

        }
    }

    /**
     * Every load goes through getData, which shows the progress dialog before sending the request.
     */
    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    String abc = "";
    public void getData(){
        // Every reply path dismisses the dialog and resets the host's refresh state. Each
        // unsuccessful path calls setData with an empty string, which shows the no-data view.
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                System.out.println(""+ what);
                setData("",0);
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                System.out.println(""+ what);
                dismissProgressDialog();
                ((BaFangBasketballInfoActivity) mActivity).setRefreshing(false);
                try {
                    if (obj == null){
                        setData("",0);
                    }else {
                        JSONObject rootJson = new JSONObject(obj.toString());

                        // Only the errCode string "10000" counts as success; any other code shows
                        // no data and toasts errString.
                        if ("10000".equals(rootJson.getString("errCode"))) {
                            String dataStr = rootJson.getString("data");
                            // The selected conference's list is shown, and tempData keeps the
                            // raw array for later switches.
                            setData(dataStr,selectedIndex);
                            tempData = rootJson.getString("data");

                        } else {
                            setData("",0);
                            ToastManager.showShortToast(getContext(),rootJson.getString("errString"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    setData("",0);
                }
            }
        };
        // mid is the only parameter sent with the rank path.
        HashMap<String, String> params = new HashMap<>();
        params.put("mid",mid);

        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(transactionHandler, 13, "/info/jclq/rank.jsp?", params);

    }

    /**
     * Strings shorter than ten characters count as empty. A reply of "[]" (length 2) shows the
     * no-data view, hides the segment control and returns before rankItems is touched, so the old
     * rows stay in the list.
     */
    public void setData(String data,int whichType){
        if (TextUtils.isEmpty(data)||(data.length()<10)){
            nsNoData.setVisibility(View.VISIBLE);
            segmentControlEastWest.setVisibility(View.GONE);
            return;
        }
        segmentControlEastWest.setVisibility(View.VISIBLE);
        nsNoData.setVisibility(View.GONE);
        Type listType = new TypeToken<ArrayList<RankBasketballItem>>() {
        }.getType();
        JSONArray jArray;
        String genderList = null;
        try {
            jArray = new JSONArray(data);
            // Only the first array element is read, and it must be an object holding east and west
            // arrays. whichType 0 takes east; any other value takes west.
            Object json = jArray.get(0);
            JSONObject json2 = (JSONObject) json;
            if (whichType == 0){
                genderList = json2.get("east").toString();
            }else {
                genderList = json2.get("west").toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If parsing above failed, genderList is still null, and Gson returns null for it. The
        // list is then emptied, but the no-data view stays hidden.
        Gson gson = new Gson();
        List<RankBasketballItem> items = gson.fromJson(genderList, listType);
        rankItems.clear();
        if (items != null) {
            rankItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_fragment_basket;
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's looper, so getData runs on that thread 1000
        // ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        },1000);
    }
}
