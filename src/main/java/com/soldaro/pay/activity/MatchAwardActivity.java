/*
 * Shows the award results list for one lottery type with a pull-to-refresh list and a date picker
 * in the title bar. initData reads the starting period and type from the intent, sets the title
 * for type 50 or 12, and starts a refresh. The refresh listener calls getData, which turns
 * mCurrentPeriodNumber into the request period and fills the adapter on success. The first
 * successful response also builds the date popup; picking another date updates
 * mCurrentPeriodNumber and refreshes again.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JCZQResult;
import com.soldaro.newlottery.tools.PopUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MatchAwardListAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.PlayWayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchAwardActivity extends SubBaseActivity {
    private FlsdListView listView;
    private MatchAwardListAdapter mAdapter;
    private List<JCZQResult.MatchListBean> mMatchListBean = new ArrayList<>();
    /**
     * Period with hyphens removed; for type 50 it is a key into mDateMap, for other types it is
     * sent as is.
     */
    private String mCurrentPeriodNumber;
    private List<String> periodNumberList = new ArrayList<>();
    private PopupWindow mPeriodNumberPop;
    /**
     * Filled only for type 50 on the first successful response: maps a show date without hyphens
     * to that entry's matchDate, for example show date "x-y" is stored under "xy".
     */
    private Map<String, String> mDateMap = new HashMap<>();
    /**
     * Defaults to 2 when the intent carries no type extra.
     */
    private int mLotteryType;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.match_award_activity);
    }

    @Override
    protected void findView() {
        listView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    protected void setListener() {
        FlsdListView.OnDownRefreshListener listener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                getData(this);
            }
        };
        this.listView.setOnDownRefreshListener(listener);
    }

    @Override
    protected void initData() {
        Intent intent = this.getIntent();
        String lastMatchDate = intent.getStringExtra("periodNumber");
        mLotteryType = intent.getIntExtra("type", 2);
        PalLog.d(TAG, "lastMatchDate:" + lastMatchDate + ",mLotteryType:" + mLotteryType);
        // Expects the periodNumber extra to be present; removing hyphens puts it in the same form
        // as the mDateMap keys.
        mCurrentPeriodNumber = lastMatchDate.replace("-", "");
        this.setTitleLeftButtonVisibility(true);
        ImageButton rightImageBtn = super.getRightImageBtn();
        rightImageBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setImageResource(R.drawable.icon_date);
        rightImageBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // the date list is only built once the first response has arrived
                if (mPeriodNumberPop != null && !mPeriodNumberPop.isShowing()) {
                    mPeriodNumberPop.showAsDropDown(v, 0, 0);
                }
            }
        });
        if (50 == mLotteryType) {
            this.setCenterTitle("竞彩足球");
        } else if (12 == mLotteryType) {
            this.setCenterTitle("北京单场");
        }
        mAdapter = new MatchAwardListAdapter(this, mMatchListBean);
        this.listView.setAdapter(mAdapter);
        this.listView.downRefresh();

    }

    private void initPeriodNumberPop(List<String> periodNumberList) {
        // Builds the popup once from the labels. Choosing the entry flagged as the current date
        // only closes it; any other entry stores the new period and triggers a refresh.
        mPeriodNumberPop = PopUtil.getPopSelectView(this, periodNumberList.toArray(new String[periodNumberList.size()]), new PlayWayView.IPlayWayChangeCallBack() {
            @Override
            public void playWayChange(boolean isCurDate, int position, String periodNumber) {
                PalLog.d(TAG, "playWayChange:" + isCurDate + "-" + position + "-" + periodNumber);
                mPeriodNumberPop.dismiss();
                if(isCurDate){
                    return;
                }
                // Hyphens are removed so the value matches the mDateMap keys used in getData.
                mCurrentPeriodNumber = periodNumber.replace("-", "");
                listView.downRefresh();
            }
        });

    }

    /**
     * The listener is told about completion or error so the list's refresh header stops in both
     * cases.
     */
    private void getData(FlsdListView.OnLoadDataListener listener) {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int requestCode, int statusCode, int requestType, Object response) {
                dismissProgressDialog();
                listener.onError(requestCode);
            }

            @Override
            public void handleMessage(int requestCode, int resultCode, int number, Object response) {
                dismissProgressDialog();
                listener.onComplete(true);
                // Only a number of 0 is processed; any other value just ends the refresh without
                // touching the list.
                if (number == 0) {
                    dismissProgressDialog();
                    if (response == null) {
                        return;
                    }
                    // Only types 12 and 50 are parsed, and only errorCode 10000 updates the data.
                    if (12 == mLotteryType || 50 == mLotteryType) {
                        Gson gson = new Gson();
                        JCZQResult jczqResult = gson.fromJson(response.toString(), JCZQResult.class);
                        if (jczqResult.getErrorCode() == 10000) {
                            if (mLotteryType == 12) {
                                // Type 12 takes the periods list directly as labels. Type 50
                                // builds labels from dateList and fills mDateMap. Both happen only
                                // while the label list is still empty, so the popup is built once.
                                if (periodNumberList.isEmpty()) {
                                    periodNumberList = jczqResult.getPeriods();
                                    initPeriodNumberPop(periodNumberList);
                                }
                            } else {
                                if (periodNumberList.isEmpty()) {
                                    for (JCZQResult.DateListBean dateListBean : jczqResult.getDateList()) {
                                        periodNumberList.add(dateListBean.getShowDate());
                                        mDateMap.put(dateListBean.getShowDate().replace("-", ""), dateListBean.getMatchDate());
                                    }
                                    initPeriodNumberPop(periodNumberList);
                                }
                            }
                            mAdapter.setList(jczqResult.getMatchList());
                        }
                    }
                    // Notifies even when nothing was replaced, so the list redraws after every
                    // processed response.
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        showProgressDialog();
        // Type 50 sends the matchDate looked up for the current show date; other types send the
        // period as is.
        String period = 50 == mLotteryType ? mDateMap.get(mCurrentPeriodNumber) : mCurrentPeriodNumber;
        getService().createGetMatchAwardHistoryListTask(handler, mLotteryType, period);

    }

    @Override
    protected void onClickEvent(View v) {

    }
}
