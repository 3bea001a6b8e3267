/*
 * Shows the league standings for a match as a list of colored rows. newInstance stores mid,
 * initView binds the list and adapter and reads mid, and loadData calls getData. getData sends the
 * request, and both callbacks stop the progress dialog and refresh indicator. They then pass the
 * reply's data text, or an empty string, to setData. setData either shows the no-data view or
 * parses the text with Gson into rankItems, the list the adapter holds. onRefresh runs getData
 * after a one-second delay.
 */
package com.telsaren.lottery.fragment.football;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.RankItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankFragment extends BaseFragment implements RefreshInterface {
    private FlsdListView lvRank;
    private MyAdapter adapter;
    /**
     * The list the adapter was built with; setData refills it in place.
     */
    private List<RankItem> rankItems = new ArrayList<>();
    private NestedScrollView nsNoData;
    private String mid;
    String abc = "";
    private LinearLayout llContainer;

    public static RankFragment newInstance(String mid) {
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        // MID is a key not declared in this class; initView reads mid back with the same key.
        bundle.putString(MID, mid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected void initView(View convertView, Bundle savedInstanceState) {
        lvRank = getViewFromView(convertView, R.id.lvRank);
        adapter = new MyAdapter(getActivity(), rankItems);
        lvRank.setAdapter(adapter);
        nsNoData = getViewFromView(convertView, R.id.nsNoData);

        // Reads the id stored by newInstance; it is later sent as the "mid" entry of the request
        // map.
        mid = getArguments().getString(MID);
    }

    @Override protected int getLayoutId() {
        return R.layout.rank_fragment;
    }

    @Override protected void loadData() {
        super.loadData();
        getData();
    }

    public void getData() {
        TransactionHandler handler = new TransactionHandler() {
            // On failure the indicators stop and setData("") switches to the no-data view.
            @Override public void handleError(int what, int arg1, int arg2, Object value) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                System.out.println("" + what);
                setData("");
            }

            @Override public void handleMessage(int what, int arg1, int arg2, Object value) {
                System.out.println("" + what);
                // The indicators stop before parsing, so they close even if the JSON below throws.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                try {
                    // A null reply is treated like an empty one and shows the no-data view.
                    if (value == null) {
                        setData("");
                    } else {
                        JSONObject obj = new JSONObject(value.toString());
                        // On errCode "10000" the data field's raw JSON text goes to setData, which
                        // parses it itself.
                        if ("10000".equals(obj.getString("errCode"))) {
                            setData(obj.getString("data"));
                        } else {
                            setData("");
                            ToastManager.showShortToast(getActivity(), obj.getString("errString"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("mid", mid);
        // Here the dialog opens before the request is sent.
        showProgressDialog();
        // Sends the request through the generic getUrlData call, with the path and a map that
        // holds only mid.
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(handler, 13, "/info/jczq/rank.jsp?", map);
    }

    public class MyAdapter extends BaseCommonAdapter<RankItem> {

        public MyAdapter(Context context, List<RankItem> data) {
            super(context, data, R.layout.rank_fragment_item);
        }

        /**
         * Fills one standings row from its RankItem; each column's TextView gets one getter's
         * value.
         */
        @Override public void convert(BaseCommonViewHolder holder, RankItem item, int position) {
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
            String strColor = item.getColor();
            // An empty color gives a white row. Otherwise the string must be in a form
            // Color.parseColor accepts, such as "#RRGGBB".
            if (TextUtils.isEmpty(strColor)) {
                llItem.setBackgroundColor(Color.WHITE);
            } else {
                int color = Color.parseColor(strColor);
                llItem.setBackgroundColor(color);
            }

        }
    }

    /**
     * Takes the raw JSON array text for the rows.
     */
    public void setData(String str) {
        // Text shorter than three characters counts as empty. "[]" has length 2 and shows the
        // no-data view, while "[{}]" goes on to parsing. On this path rankItems keeps its earlier
        // rows.
        if (TextUtils.isEmpty(str) || str.length() < 3) {
            nsNoData.setVisibility(View.VISIBLE);
            return;
        } else {
            nsNoData.setVisibility(View.GONE);
        }

        // The TypeToken keeps the generic type ArrayList<RankItem>, so Gson builds RankItem
        // objects and not untyped maps.
        Type listType = new TypeToken<ArrayList<RankItem>>() {}.getType();
        Gson gson = new Gson();
        List<RankItem> items = gson.fromJson(str, listType);

        // Clearing and adding keeps the same list instance the adapter holds, so
        // notifyDataSetChanged shows the new rows.
        rankItems.clear();
        rankItems.addAll(items);
        adapter.notifyDataSetChanged();

    }

    @Override public void onRefresh() {
        // Waits 1000 ms on the current thread's looper before requesting again.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                getData();
            }
        }, 1000);
    }
}
