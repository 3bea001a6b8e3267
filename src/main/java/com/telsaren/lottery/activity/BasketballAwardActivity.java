/*
 * Shows basketball match results for one selected date. initData reads the date and lottery type
 * from the intent, sets up the title and a date-picker button, attaches the adapter and starts a
 * pull-down refresh; the refresh listener calls getData, which asks CaipiaoService for match award
 * history on the date that mDateMap gives for mCurrentPeriodNumber. The first successful type-13
 * response fills the date list and map and builds the date popup. Picking a date in that popup
 * stores it and triggers the refresh again.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BasketballAwardListAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.FlsdListView.OnDownRefreshListener;
import com.telsaren.lottery.view.widget.FlsdListView.OnLoadDataListener;
import com.telsaren.lottery.view.widget.PlayWayView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.BasketBallResult;
import com.telsaren.newlottery.tools.PopUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 篮球开奖公告
 *
 */

public class BasketballAwardActivity extends SubBaseActivity{
    private List<BasketBallResult.MatchListBean> mMatchListBean = new ArrayList<BasketBallResult.MatchListBean>();
    private FlsdListView listView;
    private BasketballAwardListAdapter mAdapter;
    private PopupWindow mPeriodNumberPop;
    /**
     * The dates as shown in the popup, filled once from the first successful response.
     */
    private List<String> periodNumberList = new ArrayList<String>();
    /**
     * Always stored with dashes removed, so that it matches the keys of mDateMap.
     */
    private String mCurrentPeriodNumber;
    private int mLotteryType;
    /**
     * Maps a shown date with dashes removed to the match date that is sent to the service.
     */
    private Map<String, String> mDateMap = new HashMap<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.match_award_activity);
    }

    @Override
    protected void findView() {
        listView = (FlsdListView) this.findViewById(R.id.listview);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    protected void setListener() {
        OnDownRefreshListener onDownRefreshListener = new OnDownRefreshListener() {
            @Override
            public void onDownRefresh() {
                // The refresh listener passes itself to getData as the load listener, so it is
                // told when each request completes or fails.
                getData(this);
            }
        };
        listView.setOnDownRefreshListener(onDownRefreshListener);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String lastMatchDate = intent.getStringExtra("periodNumber");
        mLotteryType = intent.getIntExtra("type", 2);
        PalLog.d(TAG, "lastMatchDate:" +lastMatchDate+",mLotteryType:"+mLotteryType);
        // The intent must carry "periodNumber", because replace on a null value throws. Dashes are
        // stripped so the value can be used as an mDateMap key.
        mCurrentPeriodNumber = lastMatchDate.replace("-","");
        setTitleLeftButtonVisibility(true);
        ImageButton rightImgBtn = super.getRightImageBtn();
        rightImgBtn.setVisibility(View.VISIBLE);
        rightImgBtn.setImageResource(R.drawable.icon_date);
        rightImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日期列表在首次加载数据后才创建
                if (mPeriodNumberPop != null && !mPeriodNumberPop.isShowing()) {
                    mPeriodNumberPop.showAsDropDown(v, 0, 0);
                }
            }
        });
        setCenterTitle("竞彩篮球");
        mAdapter = new BasketballAwardListAdapter(this, mMatchListBean);
        listView.setAdapter(mAdapter);
        // The first load goes through the list's refresh rather than a direct getData call, the
        // same path used after a date is picked.
        listView.downRefresh();
    }

    private void initPeriodNumberPop(List<String> periodNumber){

        mPeriodNumberPop = PopUtil.getPopSelectView(this,
                periodNumber.toArray(new String[periodNumber.size()]),new PlayWayView.IPlayWayChangeCallBack() {

					@Override
					public void playWayChange(boolean zoomOut, int playWay, String playWayName) {
                        PalLog.d(TAG,"playWayChange:"+zoomOut+"-"+playWay+"-"+playWayName);
						mPeriodNumberPop.dismiss();
						if (zoomOut) {
							return;
						}
						mCurrentPeriodNumber = playWayName.replace("-","");
                        listView.downRefresh();


					}
				});
    }

    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * On the first call mDateMap is still empty, so the date passed to the service is null.
     */
    private void getData(final OnLoadDataListener listener) {
        TransactionHandler transactionHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int transaction, int statusCode, int style,
                                      Object result) {
                dismissProgressDialog();
                listener.onComplete(true);
                // Style 0 is handled as success here; failures arrive in handleError, which also
                // closes the dialog.
                if (style == 0) {
                    dismissProgressDialog();
                    if(result==null){
                        return;
                    }
                    // Only lottery type 13 parses the response; for other types the adapter is
                    // only refreshed with its current list.
                    if(13 == mLotteryType){
                        BasketBallResult bg = new Gson().fromJson(result.toString(), BasketBallResult.class);
                        if(bg.getErrorCode()==10000){
                            // The date list and popup are built only once; later responses replace
                            // the match list only.
                            if(periodNumberList.isEmpty()){
                                for(BasketBallResult.DateListBean bean : bg.getDateList()){
                                    periodNumberList.add(bean.getShowDate());
                                    mDateMap.put(bean.getShowDate().replace("-",""), bean.getMatchDate());
                                }
                                initPeriodNumberPop(periodNumberList);
                            }
                            mAdapter.setList(bg.getMatchList());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleError(int transaction, int statusCode, int style,
                                    Object result) {
                dismissProgressDialog();
                listener.onError(transaction);
            }
        };
        // The dialog shown here is closed in both handlers, whether the request succeeds or fails.
        showProgressDialog();

        String currentPeriodNumber = mDateMap.get(mCurrentPeriodNumber);
        getService().createGetMatchAwardHistoryListTask(transactionHandler, mLotteryType, currentPeriodNumber);
    }

}
