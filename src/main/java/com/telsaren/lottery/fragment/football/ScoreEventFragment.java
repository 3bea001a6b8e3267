/*
 * Shows a football match's event timeline as a list fetched from the "/info/jczq/event.jsp?"
 * endpoint. newInstance packs five strings into the arguments. initView finds the views and calls
 * initdata, which reads those strings back and binds MyAdapter to mDataList. loadData then calls
 * getData, whose handler passes the "data" string, or "" on a null result, an errCode other than
 * "10000" or a request error, to setData; setData refills mDataList and toggles the no-data view.
 * onRefresh repeats getData after one second, and each response casts mActivity to
 * BaFangFootballInfoActivity to stop its refresh indicator.
 */
package com.telsaren.lottery.fragment.football;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaFangFootballInfoActivity;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.fragment.BaseFragment;
import com.telsaren.lottery.fragment.interfaces.RefreshInterface;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.ScoreEventItem;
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

/**
 * 赛事
 */
public class ScoreEventFragment extends BaseFragment implements RefreshInterface {

    /**
     * setData clears and refills this same list object, and convert compares row positions against
     * its size to find the last row.
     */
    private List<ScoreEventItem> mDataList = new ArrayList<ScoreEventItem>();
    private MyAdapter adapter ;
    private FlsdListView lvScoreEvent;
    /**
     * The five request values, filled by initdata from the arguments and sent unchanged as
     * parameters of the same names in getData.
     */
    private String mid;
    private String lottid;
    private String expect;
    private String xid;
    private String matchKey;
    private NestedScrollView nsNoData;

    /**
     * Stores the values under MID, LOTTID and three literal keys, which initdata reads back with
     * the same keys.
     */
    public static ScoreEventFragment newInstance(String mid, String lottid, String expect, String xid, String matchKey) {
        ScoreEventFragment fragment = new ScoreEventFragment();

        Bundle args = new Bundle();
        args.putString(MID, mid);
        args.putString(LOTTID, lottid);
        args.putString("expect", expect);
        args.putString("xid", xid);
        args.putString("matchKey", matchKey);

        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lvScoreEvent = getViewFromView(view,R.id.lvScoreEvent);
        nsNoData = getViewFromView(view,R.id.nsNoData);
        // initdata calls lvScoreEvent.setAdapter, so it has to run after the list view has been
        // looked up.
        initdata();
    }

    private void initdata() {
        mid = getArguments().getString(MID);
        lottid = getArguments().getString(LOTTID);
        expect = getArguments().getString("expect");
        xid = getArguments().getString("xid");
        matchKey = getArguments().getString("matchKey");
        adapter = new MyAdapter(getHoldingActivity(), mDataList, R.layout.score_event_layout_item);
        lvScoreEvent.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The first request is made here rather than in initView.
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_event_layout;
    }


    /**
     * Each call builds a new handler, shows the progress dialog and sends the request; the
     * response or error arrives in that handler.
     */
    public void getData(){
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int msgCode, int taskId, int ext, Object obj) {

                // Both callbacks dismiss the dialog and stop the refresh indicator before any
                // parsing, so the indicator stops even when the body is unreadable.
                dismissProgressDialog();
                ((BaFangFootballInfoActivity)mActivity).setRefreshing(false);
                try {
                    // A null result is treated as no events: setData("") clears the list and shows
                    // the no-data view.
                    if (obj == null) {
                        setData("");
                    } else {
                        JSONObject json = new JSONObject(obj.toString());
                        // A missing "errCode" or "data" key throws JSONException, which is caught
                        // below without calling setData, so the rows already shown stay.
                        if ("10000".equals(json.getString("errCode"))) {

                            setData(json.getString("data"));


                        } else {//请求失败
                            setData("");
                            // The message shown to the user comes from the response's "errString"
                            // field.
                            ToastManager.showShortToast(getActivity(), json.getString("errString"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void handleError(int errCode, int taskId, int ext, Object obj) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                System.out.println(errCode+"");
                // A failed request also clears the rows and shows the no-data view.
                setData("");
            }


        };

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mid", mid);
        paramMap.put("lottid", lottid);
        paramMap.put("expect", expect);
        paramMap.put("xid", xid);
        paramMap.put("matchKey", matchKey);


        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService()
                .getUrlData(handler, 10, "/info/jczq/event.jsp?", paramMap);

    }

    /**
     * Replaces the list contents from a JSON array string and switches between the list and the
     * no-data view.
     */
    private void setData(String data) {
        // Data shorter than 3 characters counts as no events. For example, "[]" (length 2) shows
        // the no-data view. The rows already in mDataList are cleared.
        if (TextUtils.isEmpty(data)||data.length()<3) {
            mDataList.clear();
            adapter.notifyDataSetChanged();
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }
        nsNoData.setVisibility(View.GONE);
        try {
            // The string is parsed as a JSONArray first; a non-array string throws JSONException
            // and the previous rows are kept.
            JSONArray json = new JSONArray(data);
            Type type = new TypeToken<ArrayList<ScoreEventItem>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson reads the array into ArrayList<ScoreEventItem>; the TypeToken subclass keeps
            // the generic element type that a plain class literal would lose.
            List<ScoreEventItem> list = gson.fromJson(json.toString(), type);
            mDataList.clear();
            mDataList.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the calling thread's looper and runs getData after a 1000 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 1000);
    }

    /**
     * Draws one event per row: a team of "h" uses the left block, "g" the right block, and the
     * time is always shown.
     */
    public class MyAdapter extends BaseCommonAdapter<ScoreEventItem>{

        public MyAdapter(Context context, List<ScoreEventItem> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, ScoreEventItem item, int position) {
            RelativeLayout rlLeft = holder.getView(R.id.rlLeft);
            RelativeLayout rlRight = holder.getView(R.id.rlRight);

            TextView tvLine = holder.getView(R.id.tvLine);

            // Both stay null unless team is exactly "h" or "g"; the null check below depends on
            // this.
            TextView textView = null;
            ImageView imageView = null;
            String time = item.getTime();
            String s = item.getS();
            String team = item.getTeam();

            String img = item.getImg();

            if ("h".equals(team)) {
                rlLeft.setVisibility(View.VISIBLE);
                rlRight.setVisibility(View.INVISIBLE);
                textView = holder.getView(R.id.tvLeft);
                imageView = holder.getView(R.id.ivLeft);
            }
            if ("g".equals(team)) {
                rlLeft.setVisibility(View.INVISIBLE);
                rlRight.setVisibility(View.VISIBLE);
                textView = holder.getView(R.id.tvRight);
                imageView = holder.getView(R.id.ivRight);
            }

            holder.setText(R.id.tvTime,time);
            // The divider is hidden only under the last row; with 4 events, position 3 hides it
            // and positions 0 to 2 show it.
            if (mDataList.size()-1==position) {
                tvLine.setVisibility(View.GONE);
            }else {
                tvLine.setVisibility(View.VISIBLE);
            }
            // A team other than "h" or "g" shows on neither side.
            if (textView == null) {
                rlLeft.setVisibility(View.INVISIBLE);
                rlRight.setVisibility(View.INVISIBLE);
                return;
            }
            textView.setText(s);

            // Clears any icon left on a recycled row before a new one is chosen.
            imageView.setBackgroundResource(0);
            // An empty img (为空不显示任何图标) or a value outside 1 to 5 sets no icon. Any other img must
            // parse as a decimal integer.
            switch (TextUtils.isEmpty(img) ? 0 : Integer.parseInt(img)) { //1-3 进球图标 4 黄牌 5 红牌
                case 1:
                    imageView.setBackgroundResource(R.drawable.ball_1);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.ball_2);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.ball_3);
                    break;
                case 4:
                    imageView.setBackgroundResource(R.drawable.card_yellow);
                    break;
                case 5:
                    imageView.setBackgroundResource(R.drawable.card_red);
                    break;
            }

        }
    }

}
