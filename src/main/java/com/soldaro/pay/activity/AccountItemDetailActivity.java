/*
 * Shows one account entry passed in the intent: its time, description, amount, order id and remark
 * each go into a text view, and the status text is fixed.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.FundDetail;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;

/**
 * 账户明细详情
 */
public class AccountItemDetailActivity extends BaseActivity {
    protected static final String TAG = "AccountItemDetailActivity";

    private TextView time;
    private TextView order_id;
    private TextView operation;
    private TextView order_status;
    private TextView money;
    private TextView remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the inherited service field from the application before any layout work.
        mCaipiaoService = ((LotteryApplication) getApplication())
                .getCaipiaoService();
        setContentView(R.layout.account_item_detail_activity);
        setCenterTitle("详情");
        setTitleLeftButtonVisibility(true);
        init();
    }

    private void init() {
        findViewById();
        setOnClickListener();
    }

    /**
     * 查找视图
     */
    private void findViewById() {
        time = (TextView) findViewById(qiu.niorgai.R.id.time);
        operation = (TextView) findViewById(com.telsaren.lottery.R.id.operation);
        money = (TextView) findViewById(com.telsaren.lottery.R.id.money);
        order_id = (TextView) findViewById(com.telsaren.lottery.R.id.order_id);
        order_status = (TextView) findViewById(com.telsaren.lottery.R.id.order_status);
        remark = (TextView) findViewById(com.telsaren.lottery.R.id.remark);

        String tome = null;
        String operate= null;
        String smoney= null;
        String sorder= null;
        String sremark= null;
        // The extra is read under the key "accountDetailItem" and cast to FundDetail; with no
        // extra, every field stays null.
        FundDetail accountDetailItem = (FundDetail) getIntent().getSerializableExtra("accountDetailItem");
        if (accountDetailItem != null) {
            tome = accountDetailItem.getTime();
            operate = accountDetailItem.getDes();
            smoney = accountDetailItem.getMoney();
             sorder = accountDetailItem.getOrder();
            sremark = accountDetailItem.getMark();
        }
        // Prefixing with "" turns a null field into the text "null". The amount and order id below
        // are passed as they are, and a null there leaves the view empty.
        time.setText("" + tome);
        operation.setText("" + operate);
        money.setText(smoney);
        order_id.setText(sorder);
        // The status shown is always "成功", whatever the entry holds.
        order_status.setText("成功");
        remark.setText("" + sremark);
    }

    private void setOnClickListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
