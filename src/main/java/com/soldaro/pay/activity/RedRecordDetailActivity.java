/*
 * Shows the user's red envelope record: a total amount and count in the header and one
 * RecyclerView row per record. The SubBaseActivity hooks set the layout and find the views. In
 * initData, the code configures the list, attaches MyRecordAdapter over newlist and sends the
 * getMyRedDetail request. mHandler receives the reply, fills the two totals, appends the records
 * to newlist and refreshes the adapter.
 */
package com.soldaro.pay.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyRecordAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.MyRedDetail;

import java.util.ArrayList;
import java.util.List;

public class RedRecordDetailActivity extends SubBaseActivity {
    RecyclerView rv_recordlist;
    /**
     * Shared with the adapter: the handler appends to this list, and the adapter built over it
     * shows the rows after notifyDataSetChanged.
     */
    List<MyRedDetail.DataBean.ListBean> newlist = new ArrayList<>();
    private TextView tv_myAllMoney;
    private TextView tv_myAllCount;
    private MyRecordAdapter adapter;
    private LinearLayout lin_exit;



    @Override
    protected void loadViewLayout() {
        // The base title bar is hidden; the layout supplies its own exit control, lin_exit.
        setTitleViewVisibility(false);
        setContentView(R.layout.activity_redrecord_detail);
    }

    @Override
    protected void findView() {
        // The views found here are used by initData and mHandler, so this lookup has to happen
        // before them.
        rv_recordlist = (RecyclerView) findViewById(com.telsaren.lottery.R.id.rv_recordlist);
        tv_myAllMoney = (TextView) findViewById(com.telsaren.lottery.R.id.tv_myAllMoney);
        tv_myAllCount = (TextView) findViewById(com.telsaren.lottery.R.id.tv_myAllCount);
        lin_exit = (LinearLayout) findViewById(com.telsaren.lottery.R.id.lin_exit);

    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void initData() {
        // The service comes from the application object and is stored in the inherited field.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        rv_recordlist.setLayoutManager(lm);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_recordlist.setHasFixedSize(true);
        rv_recordlist.setNestedScrollingEnabled(false);
        rv_recordlist.addItemDecoration(new DividerItemDecoration(RedRecordDetailActivity.this, DividerItemDecoration.VERTICAL));
        // Sends the request with mHandler as the callback for both the reply and the error.
        mCaipiaoService.getMyRedDetail(mHandler);
        adapter = new MyRecordAdapter(newlist);
        rv_recordlist.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        lin_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * Built as a field initializer, so it already exists when initData passes it to the service.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int msgCode, int taskId,
                                  int state, Object obj) {
            // The progress dialog is dismissed for every reply, before the state check.
            dismissProgressDialog();
            // Only state 0 is processed; other states leave the screen unchanged and show no
            // message.
            if (state == 0) {
                String jsonStr = obj.toString();
                // Only task 133 is handled; replies for any other task id are ignored.
                switch (taskId) {
                    // 我的红包详情
                    case 133:
                        Gson gson = new Gson();
                        MyRedDetail myredDetail = gson.fromJson(jsonStr, MyRedDetail.class);
                        // getData() and getList() are used without null checks, so the reply must
                        // contain both.
                        List<MyRedDetail.DataBean.ListBean> mylist = myredDetail.getData().getList();
                        Log.e("====我的红包===", gson.toJson(mylist));
                        // Appending "" turns each total into a string before setText.
                        tv_myAllMoney.setText(myredDetail.getData().getRegInfo().getMyAllMoney() + "");
                        tv_myAllCount.setText(myredDetail.getData().getRegInfo().getMyAllCount() + "");
                        // Records are appended to the existing rows rather than replacing them.
                        newlist.addAll(mylist);
                        rv_recordlist.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }

        @Override
        public void handleError(int msgCode, int taskId, int state, Object obj) {
            // Any request error only shows a short toast, and the list and totals stay as they
            // were.
            Toast.makeText(RedRecordDetailActivity.this, "获取红包记录失败", Toast.LENGTH_SHORT).show();
        }

    };
}
