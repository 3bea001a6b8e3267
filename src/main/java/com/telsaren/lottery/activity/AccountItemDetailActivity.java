/*
 * Shows one account transaction, received as the accountDetailItem serializable extra. Six text
 * views show its time, description, amount, order number, a fixed status and its remark. The
 * layout is set before init, so the lookups in findViewById can find their views.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.serializable.AccountDetailItem;

public class AccountItemDetailActivity extends BaseActivity {

    protected static final String TAG = "AccountItemDetailActivity";
    private TextView time;
    private TextView operation;
    private TextView money;
    private TextView order_id;
    private TextView order_status;
    private TextView remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        setContentView(R.layout.account_item_detail_activity);
        setCenterTitle("详情");
        setTitleLeftButtonVisibility(true);
        init();
    }

    private void init() {
        findViewById();
        setOnClickListener();
    }

    private void findViewById() {
        time = (TextView) findViewById(R.id.time);
        operation = (TextView) findViewById(R.id.operation);
        money = (TextView) findViewById(R.id.money);
        order_id = (TextView) findViewById(R.id.order_id);
        order_status = (TextView) findViewById(R.id.order_status);
        remark = (TextView) findViewById(R.id.remark);

        // If the extra is missing, every local value below stays null.
        AccountDetailItem accountDetailItem = (AccountDetailItem) getIntent().getSerializableExtra("accountDetailItem");
        String time = null;
        String operation = null;
        String money = null;
        String order = null;
        String remark = null;

        if (accountDetailItem != null) {
            time = accountDetailItem.getTime();
            operation = accountDetailItem.getDes();
            money = accountDetailItem.getMoney();
            order = accountDetailItem.getOrder();
            remark = accountDetailItem.getMark();
        }

        // Adding an empty string turns a null value into the text null. money and order are passed
        // as they are, without that step.
        this.time.setText("" + time);
        this.operation.setText("" + operation);
        this.money.setText(money);
        this.order_id.setText(order);
        // The status always reads 成功 and is never taken from the item.
        this.order_status.setText( "成功" + "");
        this.remark.setText("" + remark);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void setOnClickListener() {

    }
}
