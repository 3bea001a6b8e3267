/*
 * Shows one points record, reading its create time, detail and score from intent extras. The
 * extras are keyed by this class's public constants, which the list screen uses when it opens this
 * one.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.soldaro.pay.R;

/**
 * 积分记录
 * 
 */
public class MyLottery365JiFenDetailsActivity extends BaseActivity {
    /**
     * The key constants are shared with the list screen's item click, so renaming one side breaks
     * the handoff.
     */
    public static final String JIFEN_CREATETIME = "createtime";
    public static final String JIFEN_DETAIL = "detail";
    public static final String JIFEN_SCORE = "score";

    private TextView tv_jifen_createtime;
    private TextView tv_jifen_detail;
    private TextView tv_jifen_score;
    private TextView tv_jifen_status;
    private TextView tv_jifen_beizhu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylottery365_jifen_details_activity);
        setCenterTitle("积分记录");
        initView();
        initData();
    }

    protected void initView() {
        setTitleLeftButtonVisibility(true);
        tv_jifen_createtime = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen_createtime);
        tv_jifen_detail = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen_detail);
        tv_jifen_score = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen_score);
        tv_jifen_status = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen_status);
        tv_jifen_beizhu = (TextView) findViewById(com.telsaren.lottery.R.id.tv_jifen_beizhu);
    }

    /**
     * Needs initView to have run first, since it writes into the views that initView looks up.
     * Each extra is read as a String.
     */
    private void initData() {
        Intent intent = getIntent();
        tv_jifen_createtime.setText(intent.getStringExtra(JIFEN_CREATETIME));
        tv_jifen_detail.setText(intent.getStringExtra(JIFEN_DETAIL));
        tv_jifen_score.setText(intent.getStringExtra(JIFEN_SCORE));
    }
}
