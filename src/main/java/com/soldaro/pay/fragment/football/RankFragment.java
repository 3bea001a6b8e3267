/*
 * Shows the league standings for one match. It extends BaseFragment, whose initView and loadData
 * hooks set up the list and start the first fetch. getData sends the match id, and the response is
 * reduced to a data string handed to setData. setData either shows the no-data view or parses the
 * string with Gson into the list the adapter holds. onRefresh waits one second before fetching
 * again.
 */
package com.soldaro.pay.fragment.football;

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
import com.soldaro.newlottery.serializable.RankItem;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.activity.BaFangFootballInfoActivity;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.fragment.BaseFragment;
import com.soldaro.pay.fragment.interfaces.RefreshInterface;
import com.soldaro.pay.view.widget.FlsdListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 : 积分榜
 */
public class RankFragment extends BaseFragment implements RefreshInterface {
    private LinearLayout llContainer;

    private FlsdListView lvRank;
    private MyAdapter adapter;
    private NestedScrollView nsNoData;
    private String mid;

    /**
     * The same list object is passed to MyAdapter. setData clears and refills it in place.
     */
    private List<RankItem> rankItems = new ArrayList<>();


    public static RankFragment newInstance(String mid) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        // The MID key is inherited; initView reads the id back from it.
        bundle.putString(MID, mid);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lvRank = getViewFromView(view, R.id.lvRank);
        adapter = new MyAdapter(getActivity(), rankItems);
        lvRank.setAdapter(adapter);
        nsNoData = getViewFromView(view, R.id.nsNoData);
        // Reads the id stored by newInstance, which getData sends as the request parameter.
        mid = getArguments().getString(MID);
    }

    String abc = "";

    @Override
    protected void loadData() {
        super.loadData();
        // Fetches after the base loadData has run.
        getData();
    }

    public void getData() {
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                // Error path: setData("") shows the no-data view but does not clear rankItems, so
                // any earlier rows stay in the adapter.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                System.out.println("" + what);
                setData("");
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                System.out.println("" + what);
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                try {
                    // A null response is treated like empty data.
                    if (obj == null) {
                        setData("");
                    } else {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        // errCode "10000" is success. getString returns the data value as JSON
                        // text even when it is an array, which setData then parses.
                        if ("10000".equals(jsonObject.getString("errCode"))) {
                            setData(jsonObject.getString("data"));
                        } else {
                            setData("");
                            ToastManager.showShortToast(getActivity(), jsonObject.getString("errString"));
                        }
                    }
                } catch (JSONException e) {
                    // The dialog and refresh indicator were already turned off above, so a parse
                    // failure does not leave them on.
                    e.printStackTrace();
                }
            }
        };

        // The match id is sent under the "mid" parameter.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        // Here the dialog is shown before the request is sent.
        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(transactionHandler, 13, "/info/jczq/rank.jsp?", map);
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.rank_fragment;
    }


    public void setData(String result) {
        // Strings shorter than 3 characters count as no data. For example, "[]" has length 2 and
        // shows the no-data view without parsing, as do the "" calls from the error paths.
        if (TextUtils.isEmpty(result) || result.length() < 3) {
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }
        nsNoData.setVisibility(View.GONE);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds RankItem
        // elements.
        Type type = new TypeToken<ArrayList<RankItem>>() {
        }.getType();
        List<RankItem> list = gson.fromJson(result, type);
        // Replaced in place because the adapter holds this list.
        rankItems.clear();
        rankItems.addAll(list);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // new Handler() binds to the calling thread's Looper. getData runs there after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getData();
            }

        }, 1000);

    }

    /**
     * Binds one RankItem to a row of rank_fragment_item, one field per text view.
     */
    public class MyAdapter extends BaseCommonAdapter<RankItem> {


        public MyAdapter(Context context, List<RankItem> list) {
            super(context, list, com.soldaro.pay.R.layout.rank_fragment_item);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, RankItem item, int position) {
            holder.setText(R.id.tvRank, item.getRanking());
            holder.setText(R.id.tvName, item.getTeam());
            holder.setText(R.id.tvNum, item.getCount());
            holder.setText(R.id.tvWin, item.getWin());
            holder.setText(R.id.tvPing, item.getPlat());
            holder.setText(R.id.tvFail, item.getLose());
            holder.setText(R.id.tvScore, item.getGoal());
            holder.setText(R.id.tvLost, item.getFumble());
            holder.setText(R.id.tvGoal, item.getScore());
            LinearLayout llItem = holder.getView(R.id.llItem);
            String colorStr = item.getColor();
            // A null or empty color gives a white row. Other values go to Color.parseColor, which
            // accepts forms such as "#RRGGBB".
            if (TextUtils.isEmpty(colorStr)) {
                llItem.setBackgroundColor(Color.WHITE);
            } else {
                int color = Color.parseColor(colorStr);
                llItem.setBackgroundColor(color);
            }
        }
    }
}
