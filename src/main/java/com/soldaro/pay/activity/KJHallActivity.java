/*
 * Shows the draw-announcement list with pull-down refresh and an entry to customer service chat.
 * onCreate builds the views, binds the adapter to mDataList and starts a refresh; refreshListener
 * asks the service for the award list with mGetListHandler as the callback. That handler parses
 * the JSON reply with Gson. On code 10000 it swaps the adapter's list, and on any other code it
 * shows the server's error text; either way it then tells the list view the refresh has ended.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardLotteryBean;
import com.soldaro.newlottery.serializable.KaiJiangGongGao;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.KaiJiangGongGaoAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.view.HomeCustomerServiceView;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.system.AppController;

import java.util.ArrayList;
import java.util.List;

public class KJHallActivity extends BaseActivity {

    private FlsdListView mListView;
    private KaiJiangGongGaoAdapter mAdapter;
    private List<AwardLotteryBean> mDataList = new ArrayList<AwardLotteryBean>();
    private Context mContext;
    private HomeCustomerServiceView cus_server;
    private FlsdListView.OnDownRefreshListener refreshListener;

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bet_record_activity);
        mContext = this;
        initView();

        mAdapter = new KaiJiangGongGaoAdapter(mContext, mDataList);
        mListView.setAdapter(mAdapter);
        // Starts the first load; initView has already registered refreshListener, and the adapter
        // is attached just above.
        mListView.downRefresh();
    }

    private void initView() {
        mListView = (FlsdListView) this.findViewById(com.telsaren.lottery.R.id.listview);
        this.setCenterTitle("开奖公示");
        cus_server = (HomeCustomerServiceView) findViewById(com.telsaren.lottery.R.id.cus_server);
        cus_server.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Chat opens only when checkToLogin returns true; the user name goes to
                // KeFuWebView, which puts it into its page URL.
                if (checkToLogin()) {
                    UserInfo userInfo = ((LotteryApplication) getApplication()).getUserInfo();
                    Intent mIntent = new Intent(KJHallActivity.this, KeFuWebView.class);
                    mIntent.putExtra("userName", userInfo.getUserName());
                    startActivity(mIntent);
                }
            }
        });
        // The back button is shown only when the controller flag is "1".
        if ("1".equals(AppController.getInstance().getFlag())) {
            setTitleLeftButtonVisibility(true);
        }
        refreshListener = new FlsdListView.OnDownRefreshListener() {

            @Override
            public void onDownRefresh() {
                getService().createGetAwardListTask(mGetListHandler);
            }
        };
        mListView.setOnDownRefreshListener(refreshListener);
    }

    TransactionHandler mGetListHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int tradeType, int errorCode, int reqType, Object retmsg) {
            // Only replies with reqType 0 are handled; for any other reqType the list stays
            // unchanged and onComplete is not called.
            if (reqType == 0) {
                try {
                    KaiJiangGongGao responseBean = new Gson().fromJson(retmsg.toString(), KaiJiangGongGao.class);
                    if (responseBean.getErrorCode() == 10000) {
                        // The reply's list replaces mDataList and is handed to the adapter, so the
                        // screen shows exactly the latest reply instead of appending to the old
                        // one.
                        mDataList = responseBean.getLottery();
                        mAdapter.setList(mDataList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastManager.showShortToast(mContext, responseBean.getErrorString());
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    PalLog.d(TAG, "JSON 解析失败");
                }
                // onComplete(true) runs after success, after a server error code and after a JSON
                // parse failure alike; only handleError reports onError, passing tradeType.
                refreshListener.onComplete(true);
            }
        }

        @Override
        public void handleError(int tradeType, int errorCode, int reqType, Object retmsg) {
            refreshListener.onError(tradeType);
        }
    };

}
