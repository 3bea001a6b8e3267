/*
 * Shows match result history for one lottery type and lets the user switch the period through a
 * popup. initData reads the period and the type from the intent, sets the title and the date
 * button, attaches the adapter and starts a down-refresh, whose listener calls getData. getData
 * picks the request date and, on success, hands the match list to the adapter, building the period
 * popup once from the first usable response. Picking a period in the popup updates
 * mCurrentPeriodNumber and refreshes again.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MatchAwardListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.JCZQResult;
import com.telsaren.newlottery.tools.PopUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchAwardActivity extends SubBaseActivity {

    private PopupWindow mPeriodNumberPop;
    /**
     * Filled only once, from the first successful response, and then turned into the popup's
     * options.
     */
    private List<String> periodNumberList = new ArrayList<String>();
    private String mCurrentPeriodNumber;
    private FlsdListView listView;
    private MatchAwardListAdapter mAdapter;
    private List<JCZQResult.MatchListBean> mMatchListBean = new ArrayList<JCZQResult.MatchListBean>();
    /**
     * Maps a display date with its dashes removed to the server's matchDate. Only type 50 uses it.
     */
    private Map<String, String> mDateMap = new HashMap<>();
    /**
     * Defaults to 2 when the intent has no "type" extra. Titles are set only for 50 and 12.
     */
    private int mLotteryType;

    @Override
    protected void onClickEvent(View v) {
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.match_award_activity);
    }

    @Override
    protected void findView() {
        listView = (FlsdListView) findViewById(R.id.listview);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    protected void setListener() {
        FlsdListView.OnDownRefreshListener listener = new FlsdListView.OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // Passes the listener itself, so getData can report completion or an error back to
                // the list.
                getData(this);
            }
        };
        listView.setOnDownRefreshListener(listener);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String lastMatchDate = intent.getStringExtra("periodNumber");
        mLotteryType = intent.getIntExtra("type", 2);
        PalLog.d(TAG, "lastMatchDate:" + lastMatchDate + ",mLotteryType:" + mLotteryType);
        // The "periodNumber" extra is required, since replace on null throws NullPointerException.
        // Dashes are stripped so the value matches mDateMap keys.
        mCurrentPeriodNumber = lastMatchDate.replace("-", "");

        setTitleLeftButtonVisibility(true);

        ImageButton mIbRight = super.getRightImageBtn();
        mIbRight.setVisibility(View.VISIBLE);
        mIbRight.setImageResource(R.drawable.icon_date);
        mIbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 期号弹窗在数据加载后才创建
                if (mPeriodNumberPop != null && !mPeriodNumberPop.isShowing()) {
                    mPeriodNumberPop.showAsDropDown(v, 0, 0);
                }
            }
        });

        if (50 == mLotteryType) {
            setCenterTitle("竞彩足球");
        } else if (12 == mLotteryType) {
            setCenterTitle("北京单场");
        }

        mAdapter = new MatchAwardListAdapter(this, mMatchListBean);
        listView.setAdapter(mAdapter);
        listView.downRefresh();
    }

    private void initPeriodNumberPop(List<String> periodNumberList) {
        // The popup is built from an array copy of the list. Its callback always closes the popup,
        // and only a real pick (isClose false) stores the dash-free period and reloads.
        mPeriodNumberPop = PopUtil.getPopSelectView(this, periodNumberList
                        .toArray(new String[periodNumberList.size()]),
                new PlayWayView.IPlayWayChangeCallBack() {
                    @Override
                    public void playWayChange(boolean isClose, int position, String periodNumber) {
                        PalLog.d(TAG, "playWayChange:" + isClose + "-" + position + "-" + periodNumber);
                        mPeriodNumberPop.dismiss();
                        if (isClose) {
                            return;
                        }
                        mCurrentPeriodNumber = periodNumber.replace("-", "");
                        listView.downRefresh();
                    }
                });
    }

    private void getData(final FlsdListView.OnLoadDataListener listener) {
        TransactionHandler trans = new TransactionHandler() {
            @Override
            public void handleError(int requestId, int errCode, int resultCode,
                                    Object resp) {
                dismissProgressDialog();
                listener.onError(requestId);
            }

            @Override
            public void handleMessage(int requestId, int reqHashCode,
                                      int resultCode, Object resp) {
                dismissProgressDialog();
                listener.onComplete(true);
                // A nonzero resultCode only ends the refresh and leaves the adapter untouched.
                if (resultCode == 0) {
                    dismissProgressDialog();
                    if (resp != null) {
                        JCZQResult result;
                        // Only types 12 and 50 are parsed. Type 12 takes its periods from
                        // getPeriods, and type 50 builds them from dateList while filling
                        // mDateMap.
                        if (12 == mLotteryType || 50 == mLotteryType) {
                            result = new Gson().fromJson(resp.toString(), JCZQResult.class);
                            if (result.getErrorCode() == 10000) {
                                if (mLotteryType == 12) {
                                    // Because of this check, later refreshes keep the first popup.
                                    // An empty periods list would leave it to be built on a later
                                    // load.
                                    if (periodNumberList.isEmpty()) {
                                        periodNumberList = result.getPeriods();
                                        initPeriodNumberPop(periodNumberList);
                                    }
                                } else {
                                    if (periodNumberList.isEmpty()) {
                                        List<JCZQResult.DateListBean> dateList = result.getDateList();
                                        JCZQResult.DateListBean dateListBean;
                                        for (int i = 0; i < dateList.size(); i++) {
                                            dateListBean = dateList.get(i);
                                            periodNumberList.add(dateListBean.getShowDate());
                                            mDateMap.put(dateListBean.getShowDate().replace("-", ""), dateListBean.getMatchDate());
                                        }
                                        initPeriodNumberPop(periodNumberList);
                                    }
                                }
                                // Replaces the adapter's data with the new match list.
                                mAdapter.setList(result.getMatchList());
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        showProgressDialog();
        String date;
        // Before the first type-50 response fills mDateMap, this lookup returns null, so that
        // first request is sent with a null date.
        if (50 == mLotteryType) {
            date = mDateMap.get(mCurrentPeriodNumber);
        } else {
            date = mCurrentPeriodNumber;
        }
        getService().createGetMatchAwardHistoryListTask(trans, mLotteryType,date);
    }
}
