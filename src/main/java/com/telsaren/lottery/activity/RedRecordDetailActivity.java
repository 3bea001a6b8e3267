/*
 * Shows the account's red envelope record: two totals above a RecyclerView of entries, on a screen
 * with its title bar hidden and closed through lin_exit. The overrides set it up in steps;
 * findView relies on the layout set in loadViewLayout, and initData uses the views found there.
 * initData configures the list, sends one getMyRedDetail request to mHandler and attaches the
 * adapter over newlist. When the reply arrives, mHandler parses it with Gson, writes the totals
 * and appends the entries to newlist before notifying the adapter.
 */
package com.telsaren.lottery.activity;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyRecordAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.MyRedDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包的记录
 */

public class RedRecordDetailActivity extends SubBaseActivity {
    /**
     * Tapping it closes the screen; its listener is set in initData.
     */
    private LinearLayout lin_exit;
    private TextView tv_myAllMoney;
    private TextView tv_myAllCount;


    /**
     * Backing list for adapter; replies append to it, so it starts empty and only grows.
     */
    List<MyRedDetail.DataBean.ListBean> newlist = new ArrayList<>();
    RecyclerView rv_recordlist;
    private MyRecordAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setTitleViewVisibility(false);
        // Every view that findView looks up comes from this layout.
        setContentView(R.layout.activity_redrecord_detail);
    }

    @Override
    protected void findView() {
        rv_recordlist=findViewById(R.id.rv_recordlist);
        tv_myAllMoney=findViewById(R.id.tv_myAllMoney);
        tv_myAllCount=findViewById(R.id.tv_myAllCount);
        lin_exit=findViewById(R.id.lin_exit);
    }

    /**
     * Left empty; the only listener, on lin_exit, is set in initData.
     */
    @Override
    protected void setListener() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected void initData() {
        // Takes the service from the application object and stores it in the inherited
        // mCaipiaoService field before the request below.
        mCaipiaoService = ((LotteryApplication)this.getApplication()).getCaipiaoService();
        LinearLayoutManager lLManager=new LinearLayoutManager(this);//创建线性布局
        rv_recordlist.setLayoutManager(lLManager);
        lLManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration= new DividerItemDecoration(this,DividerItemDecoration.HORIZONTAL);
        rv_recordlist.setHasFixedSize(true);
        rv_recordlist.setNestedScrollingEnabled(false);
        // Draws a divider between the vertically stacked rows.
        rv_recordlist.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The only request here; its reply or error arrives at mHandler below.
        mCaipiaoService.getMyRedDetail(mHandler);
        // The adapter wraps newlist, so rows added to newlist show once the adapter is notified.
        adapter=new MyRecordAdapter(newlist);
        rv_recordlist.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lin_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int msgCode, int taskId, int status,
                                  Object obj) {
            dismissProgressDialog();
            // dismissProgressDialog runs for every reply. Only status 0 with taskId 133 updates
            // the screen; anything else is ignored, and handleError shows a short notice.
            if(status == 0){//正常
                String res = obj.toString();
                switch(taskId){
                    case 133://获取账号红包详情
                        Gson gson = new Gson();
                        MyRedDetail myRedDetail = gson.fromJson(res, MyRedDetail.class);
                        List<MyRedDetail.DataBean.ListBean>  list = myRedDetail.getData().getList();
                        Log.e("====我的红包===", gson.toJson(list));
                        // Appending "" turns whatever type each getter returns into a String
                        // before it is set as text.
                        tv_myAllMoney.setText(myRedDetail.getData().getRegInfo().getMyAllMoney()+"");
                        tv_myAllCount.setText(myRedDetail.getData().getRegInfo().getMyAllCount()+"");
                        // Entries are appended, not replaced, so a second reply would add its rows
                        // after the first.
                        newlist.addAll(list);
                        rv_recordlist.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        break;

                }
            }
        }

        @Override
        public void handleError(int errCode, int taskId, int status, Object obj) {
            Toast.makeText(RedRecordDetailActivity.this, "获取红包记录失败", Toast.LENGTH_SHORT).show();
        }

    };
}
