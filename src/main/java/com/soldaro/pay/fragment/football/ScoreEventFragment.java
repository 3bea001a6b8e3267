/*
 * Shows a football match's event timeline in a list. The five identifiers given to newInstance are
 * read back in initdata and sent as request parameters to /info/jczq/event.jsp on each loadData or
 * delayed onRefresh. The reply's data array is parsed by Gson into mDataList, which MyAdapter
 * draws. mDataList is shared by reference between the fragment and the adapter, so setData changes
 * it in place and then calls notifyDataSetChanged. The hosting activity must be a
 * BaFangFootballInfoActivity, because both response callbacks cast mActivity to it to stop its
 * refresh indicator.
 */
package com.soldaro.pay.fragment.football;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.serializable.ScoreEventItem;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事
 */
public class ScoreEventFragment extends BaseFragment implements RefreshInterface {

    private FlsdListView lvScoreEvent;
    /**
     * Owned by the fragment and handed to MyAdapter by reference. setData clears and refills this
     * same instance rather than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<ScoreEventItem> mDataList = new ArrayList<ScoreEventItem>();
    private MyAdapter adapter;
    private String mid;
    private String lottid;
    private String expect;
    private String xid;
    private String matchKey;
    private NestedScrollView nsNoData;

    /**
     * Packs the five request values into the fragment arguments. The literal keys here must match
     * the spelling that initdata reads back.
     */
    public static ScoreEventFragment newInstance(String mid, String lottid,String expect, String xid, String matchKey) {
        ScoreEventFragment fragment = new ScoreEventFragment();
        //将要传递的参数放入bundle中
        Bundle bundle = new Bundle();
        bundle.putString(MID, mid);
        bundle.putString(LOTTID, lottid);
        bundle.putString("expect", expect);
        bundle.putString("xid", xid);
        bundle.putString("matchKey", matchKey);
        fragment.setArguments(bundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.score_event_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lvScoreEvent = (FlsdListView) getViewFromView(view,R.id.lvScoreEvent);
        nsNoData = (NestedScrollView) getViewFromView(view,R.id.nsNoData);
        // Must run after both views are found, because initdata attaches the adapter to
        // lvScoreEvent.
        initdata();
    }

    private void initdata() {
        // getArguments() returns null for a fragment created without arguments, so these reads
        // depend on the fragment being built through newInstance.
        mid = getArguments().getString(MID);
        lottid = getArguments().getString(LOTTID);
        expect = getArguments().getString("expect");
        xid = getArguments().getString("xid");
        matchKey = getArguments().getString("matchKey");


        adapter = new MyAdapter(getHoldingActivity(), mDataList,com.soldaro.pay.R.layout.score_event_layout_item);
        lvScoreEvent.setAdapter(adapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        getData();
    }

    /**
     * Builds a fresh TransactionHandler for each call, shows the progress dialog, then issues the
     * request. Both callbacks dismiss the dialog and stop the activity's refresh indicator before
     * handling the reply.
     */
    public void getData() {
        TransactionHandler scoreEventHandler = new TransactionHandler() {
            @Override
            public void handleError(int errCode, int taskId, int extra, Object obj) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                System.out.println("" + errCode);
                // A transport error is shown like an empty reply: the list is cleared and the
                // no-data view appears.
                setData("");
            }

            @Override
            public void handleMessage(int msgCode, int taskId, int extra, Object obj) {
                dismissProgressDialog();
                ((BaFangFootballInfoActivity) mActivity).setRefreshing(false);
                JSONObject jsonObject;
                try {
                    // A null reply shows as no data instead of being parsed.
                    if (obj == null) {
                        setData("");
                        return;
                    }
                    jsonObject = new JSONObject(obj.toString());
                    // Only errCode "10000" passes the data string on. Any other code clears the
                    // list and toasts the reply's errString. If a key read with getString is
                    // absent, JSONException is thrown and caught below, and the list is left
                    // unchanged.
                    if ("10000".equals(jsonObject.getString("errCode"))) {
                        String data = jsonObject.getString("data");
                        setData(data);
                    } else {
                        setData("");
                        ToastManager.showShortToast(getActivity(), jsonObject.getString("errString"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }




        };
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mid", mid);
        map.put("lottid", lottid);
        map.put("expect", expect);
        map.put("xid", xid);
        map.put("matchKey", matchKey);

        showProgressDialog();
        LotteryApplication.getInstace().getCaipiaoService().getUrlData(scoreEventHandler, 10, "/info/jczq/event.jsp?", map);
    }

    /**
     * @Title: setData
     * @Description: 设置数据
     */
    private void setData(String data) {

        // Anything under three characters counts as no data. For example, "[]" is two characters,
        // so an empty JSON array shows nsNoData without being parsed. Rows already in mDataList
        // are cleared.
        if(TextUtils.isEmpty(data) || data.length()<3){
            mDataList.clear();
            adapter.notifyDataSetChanged();
            nsNoData.setVisibility(View.VISIBLE);
            return;
        }else {
            // The no-data view is hidden before parsing. If the text is not a JSON array,
            // JSONException leaves mDataList as it was and the view stays hidden.
            nsNoData.setVisibility(View.GONE);
        }

        JSONArray jsonArray = null;
        try {
            // The JSONArray parse checks that the text is an array. Gson then reads the array's
            // text back and maps each element to a ScoreEventItem through the TypeToken's generic
            // list type.
            jsonArray = new JSONArray(data);
            Type listType = new TypeToken<ArrayList<ScoreEventItem>>() {
            }.getType();
            List<ScoreEventItem> scoreList = new Gson().fromJson(jsonArray.toString(), listType);
            // Clearing and refilling the shared list, instead of assigning a new one, keeps
            // MyAdapter's reference valid.
            mDataList.clear();
            mDataList.addAll(scoreList);
            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        // Waits one second on a Handler bound to the calling thread's Looper before reloading.
        // Each onRefresh call schedules its own request.
        new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           getData();
                       }
                   },
                1000);
    }

    /**
     * Binds one ScoreEventItem per row. The unused half is made INVISIBLE rather than GONE, so it
     * keeps its space in the row layout.
     */
    public class MyAdapter extends BaseCommonAdapter<ScoreEventItem> {

        public MyAdapter(Context context, List<ScoreEventItem> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(BaseCommonViewHolder holder, ScoreEventItem item, int position) {
            String tvTime;
            String tvTeam;
            String team;
            String imgType;
            RelativeLayout rlLeft = ((RelativeLayout) holder.getView(R.id.rlLeft));
            RelativeLayout rlRight = ((RelativeLayout) holder.getView(R.id.rlRight));
            TextView tvLine = (TextView) holder.getView(R.id.tvLine);
            tvTime = item.getTime();
            tvTeam = item.getS();
            team = item.getTeam();
            imgType = item.getImg();
            // 主队事件显示在左侧，客队事件显示在右侧
            TextView tvEvent = null;
            ImageView ivEvent = null;
            // Visibility is set on every bind because list rows are recycled. Without this, a row
            // last used for the other team would keep its old half showing.
            if ("h".equals(team)) {
                rlLeft.setVisibility(View.VISIBLE);
                rlRight.setVisibility(View.INVISIBLE);
                tvEvent = (TextView) holder.getView(R.id.tvLeft);
                ivEvent = (ImageView) holder.getView(R.id.ivLeft);
            }
            if ("g".equals(team)) {
                rlLeft.setVisibility(View.INVISIBLE);
                rlRight.setVisibility(View.VISIBLE);
                tvEvent = (TextView) holder.getView(R.id.tvRight);
                ivEvent = (ImageView) holder.getView(R.id.ivRight);
            }

            holder.setText(R.id.tvTime, tvTime);
            // The divider line is hidden only under the last row. For three items, position 2
            // hides it and positions 0 and 1 show it. The else branch resets rows that are reused.
            if(mDataList.size()-1 == position){
                tvLine.setVisibility(View.GONE);
            }
            else{
                tvLine.setVisibility(View.VISIBLE);
            }
            // A team other than "h" or "g" shows on neither side.
            if (tvEvent == null) {
                rlLeft.setVisibility(View.INVISIBLE);
                rlRight.setVisibility(View.INVISIBLE);
                return;
            }
            tvEvent.setText(tvTeam);
            // Clearing the background first stops a recycled row from keeping an old icon when
            // imgType is empty or outside 1 to 5.
            ivEvent.setBackgroundResource(0);
            if(!TextUtils.isEmpty(imgType))
            switch (Integer.parseInt(imgType)) {
                case 1:
                    ivEvent.setBackgroundResource(com.soldaro.pay.R.drawable.ball_1);
                    break;
                case 2:
                    ivEvent.setBackgroundResource(com.soldaro.pay.R.drawable.ball_2);
                    break;
                case 3:
                    ivEvent.setBackgroundResource(com.soldaro.pay.R.drawable.ball_3);
                    break;
                case 4:
                    ivEvent.setBackgroundResource(com.soldaro.pay.R.drawable.card_yellow);
                    break;
                case 5:
                    ivEvent.setBackgroundResource(com.soldaro.pay.R.drawable.card_red);
                    break;
            }
        }
    }
 }
