/*
 * Shows a match's live statistics and a timeline of events for one mid. onCreate makes the
 * NetworkUtil and an empty params map. onCreateView inflates the layout, finds upperView and the
 * list, attaches MyAdapter over mDataList and builds url from mid. getData is called only when the
 * fragment becomes visible through onHiddenChanged(false), or when mHandler receives a TIMER
 * message. A response with errCode "10000" fills upperView from "statis" and refills mDataList
 * from "data". setTimer runs a background loop that posts TIMER every 10 seconds while the static
 * flag is true, and stopTimer clears that flag.
 */
package com.valsalix.sports.score.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.ScoreEventDataBean;
import com.valsalix.sports.activity.score.bean.ScoreEventItem;
import com.valsalix.sports.score.adapter.BaseCommonAdapter;
import com.valsalix.sports.score.adapter.BaseCommonViewHolder;
import com.valsalix.sports.score.view.EventUpperView;
import com.valsalix.sports.util.BaseJsonParser;
import com.valsalix.sports.util.LogUtil;
import com.valsalix.sports.util.NetworkUtil;
import com.valsalix.sports.util.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreEventFragment extends BaseFragment {

    /**
     * The root view is kept so that initView can look up its children after onCreateView inflates
     * it.
     */
    private View view;
    private ListView lv_event_record;
    private MyAdapter myAdapter;
    private List<ScoreEventItem> mDataList = new ArrayList<>();
    /**
     * Sent, empty, with every request. Nothing in this class adds entries to it.
     */
    private HashMap<String, String> params;
    private String url;
    private NetworkUtil networkUtil;
    private static final String TAG = ScoreEventFragment.class.getSimpleName();
    /**
     * This field is static, so every instance of the class reads and writes the same flag.
     * Clearing it in one instance also stops a polling loop started by another.
     */
    private static boolean flag = false;
    /**
     * The message code that setTimer's thread sends and handleMessage checks for.
     */
    private static final int TIMER = 999;
    private EventUpperView upperView;
    private String mid;
    private static final String KEY_MID = "mid_key";

    public static ScoreEventFragment getInstance(String mid) {
        ScoreEventFragment mScoreEventFragment = new ScoreEventFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MID, mid);
        mScoreEventFragment.setArguments(bundle);
        return mScoreEventFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkUtil = new NetworkUtil(mContext, TAG);
        params = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.event_fragment_layout, container, false);
        // initView must run before initData, which calls setAdapter on the list view that initView
        // finds.
        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {

    }

    private void initView() {
        upperView = (EventUpperView) view.findViewById(R.id.upperView);
        lv_event_record = (ListView) view.findViewById(R.id.lv_event_record);
    }

    private void initData() {
        myAdapter = new MyAdapter(mContext, mDataList, R.layout.score_event_layout_item);
        lv_event_record.setAdapter(myAdapter);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mid = arguments.getString(KEY_MID);
            if (mid == null) {
                mid = "";
            }
        }
        // The address is fixed here once. getData always uses this value.
        url = "http://odds.example/info/jczq/leisuEvent.jsp?mid=" + mid;
    }

    private void getData() {
        networkUtil.getStringForGet(url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // get throws JSONException when errCode is absent; the exception is caught
                    // below and the list is left as it was. Comparing toString lets both the
                    // number 10000 and the string "10000" pass.
                    Object errCode = jsonObject.get("errCode");
                    if ("10000".equals(errCode.toString())) {
                        LogUtil.e(TAG, response);
                        JSONObject statis = jsonObject.optJSONObject("statis");
                        if (statis != null) {
                            // A missing "statis" object leaves upperView showing its previous
                            // data.
                            ScoreEventDataBean scoreEventDataBean = loadStatisBean(statis);
                            upperView.setData(scoreEventDataBean);
                        }
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        // The list is cleared before the loop so it holds only this response's
                        // rows. With no "data" array the loop never runs and the list ends empty.
                        mDataList.clear();
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            // Each element is read back as a string and parsed on its own into one
                            // ScoreEventItem.
                            ScoreEventItem scoreEventItem = BaseJsonParser.parseJsonToBean(jsonArray.getString(i), ScoreEventItem.class);
                            mDataList.add(scoreEventItem);
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures only log and show a toast. mDataList and upperView keep their previous
                // contents.
                LogUtil.e(TAG, error.getMessage());
                ToastManager.showShortToast(getActivity(), error.getMessage());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment clears the polling flag; becoming visible fetches once.
        if (hidden) {
            stopTimer();
        } else {
            getData();
        }
    }

    private void startTimer() {
        flag = true;
    }

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment. So getData triggered by TIMER runs on that thread, not on setTimer's background
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMER) {
                getData();
            }
        }
    };

    /**
     * Every statis field is one "host:guest" string. Each key is therefore read twice and split:
     * the host setters take the left part and the guest setters take the right part.
     */
    private ScoreEventDataBean loadStatisBean(JSONObject jsonObject) {
        ScoreEventDataBean mScoreEventDataBean = new ScoreEventDataBean();
        mScoreEventDataBean.setHostTeamName(getStatisValue(jsonObject.optString("teamName"), true));
        mScoreEventDataBean.setHostAttack(getStatisValue(jsonObject.optString("attack"), true));
        mScoreEventDataBean.setHostDangerous(getStatisValue(jsonObject.optString("dangerous"), true));
        mScoreEventDataBean.setHostPossession(getStatisValue(jsonObject.optString("possession"), true));
        mScoreEventDataBean.setHostCorner(getStatisValue(jsonObject.optString("corner"), true));
        mScoreEventDataBean.setHostRed(getStatisValue(jsonObject.optString("red"), true));
        mScoreEventDataBean.setHostYellow(getStatisValue(jsonObject.optString("yellow"), true));
        mScoreEventDataBean.setHostShot_on(getStatisValue(jsonObject.optString("shot_on"), true));
        mScoreEventDataBean.setHostShot_off(getStatisValue(jsonObject.optString("shot_off"), true));


        mScoreEventDataBean.setGuestTeamName(getStatisValue(jsonObject.optString("teamName"), false));
        mScoreEventDataBean.setGuestAttack(getStatisValue(jsonObject.optString("attack"), false));
        mScoreEventDataBean.setGuestDangerous(getStatisValue(jsonObject.optString("dangerous"), false));
        mScoreEventDataBean.setGuestPossession(getStatisValue(jsonObject.optString("possession"), false));
        mScoreEventDataBean.setGuestCorner(getStatisValue(jsonObject.optString("corner"), false));
        mScoreEventDataBean.setGuestRed(getStatisValue(jsonObject.optString("red"), false));
        mScoreEventDataBean.setGuestYellow(getStatisValue(jsonObject.optString("yellow"), false));
        mScoreEventDataBean.setGuestShot_on(getStatisValue(jsonObject.optString("shot_on"), false));
        mScoreEventDataBean.setGuestShot_off(getStatisValue(jsonObject.optString("shot_off"), false));
        return mScoreEventDataBean;
    }

    /**
     * Example: "55:45" gives "55" for the host and "45" for the guest, while "" or a value without
     * ":" gives "" for both. optString returns "" for a missing key, so absent fields also end up
     * "".
     */
    private String getStatisValue(String key, boolean isHost) {
        if (!key.isEmpty() && key.contains(":")) {
            String values[] = key.split(":");
            if (isHost) {
                return values[0];
            } else {
                return values[1];
            }
        } else {
            return "";
        }
    }

    /**
     * Polls the event data every 10 seconds until stopTimer() clears the flag.
     */
    private void setTimer() {
        flag = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // flag is checked only between sleeps. After stopTimer, the loop can still send
                // one more TIMER message when its current 10-second sleep ends.
                while (flag) {
                    try {
                        Thread.sleep(10000L);
                        mHandler.sendEmptyMessage(TIMER);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public class MyAdapter extends BaseCommonAdapter<ScoreEventItem> {

        public MyAdapter(Context context, List<ScoreEventItem> mDatas, int itemLayoutId) {
            super(context, mDatas, itemLayoutId);
        }

        /**
         * Returning false makes every row non-selectable and non-clickable, so the timeline is
         * display-only.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public void convert(BaseCommonViewHolder holder, ScoreEventItem item, int position) {
            RelativeLayout rlLeft = (RelativeLayout) holder.getView(R.id.rlLeft);
            RelativeLayout rlRight = (RelativeLayout) holder.getView(R.id.rlRight);
            TextView tvLine = (TextView) holder.getView(R.id.tvLine);
            String time = item.getTime();
            String s = item.getS();
            String team = item.getTeam();
            String img = item.getImg();

            TextView tvContent = null;
            ImageView ivContent = null;
            // "h" puts the event on the left and "g" on the right. With any other value, tvContent
            // stays null and the row shows neither side.
            if ("h".equals(team)) {
                rlLeft.setVisibility(View.VISIBLE);
                rlRight.setVisibility(View.INVISIBLE);
                tvContent = (TextView) holder.getView(R.id.tvLeft);
                ivContent = (ImageView) holder.getView(R.id.ivLeft);
            }
            if ("g".equals(team)) {
                rlLeft.setVisibility(View.INVISIBLE);
                rlRight.setVisibility(View.VISIBLE);
                tvContent = (TextView) holder.getView(R.id.tvRight);
                ivContent = (ImageView) holder.getView(R.id.ivRight);
            }

            // The time and the divider are set before the early return, so a row with an unknown
            // team still shows them.
            holder.setText(R.id.tvTime, time);
            // Only the last row hides its divider. With five rows, position 4 hides it and
            // positions 0 to 3 show it.
            if (mDataList.size() - 1 == position) {
                tvLine.setVisibility(View.INVISIBLE);
            } else {
                tvLine.setVisibility(View.VISIBLE);
            }
            if (tvContent == null) {
                rlLeft.setVisibility(View.INVISIBLE);
                rlRight.setVisibility(View.INVISIBLE);
                return;
            }
            tvContent.setText(s);

            // The icon is cleared first because the switch below only ever sets one. Without this,
            // a code outside 1 to 5 would keep whatever background the view already had.
            ivContent.setBackgroundResource(0);
            // An empty img is 0. Any other non-numeric img throws NumberFormatException here.
            int i = TextUtils.isEmpty(img) ? 0 : Integer.parseInt(img);
            // Codes 1 to 5 pick a drawable. Any other number sets no icon.
            switch (i) {
                case 1:
                    ivContent.setBackgroundResource(R.drawable.ball_1);
                    break;
                case 2:
                    ivContent.setBackgroundResource(R.drawable.ball_2);
                    break;
                case 3:
                    ivContent.setBackgroundResource(R.drawable.ball_3);
                    break;
                case 4:
                    ivContent.setBackgroundResource(R.drawable.yellow_card);
                    break;
                case 5:
                    ivContent.setBackgroundResource(R.drawable.red_card);
                    break;
            }

        }
    }

    private void stopTimer() {
        flag = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the flag without interrupting the thread, so polling stops within one more
        // sleep.
        stopTimer();
    }
}
