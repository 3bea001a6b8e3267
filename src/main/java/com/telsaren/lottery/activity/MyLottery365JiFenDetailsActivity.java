/*
 * Shows one points record, taking its creation time, detail and score as string extras from the
 * starting Intent. initView must run before initData, because initData writes into the text views
 * that initView looks up.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class MyLottery365JiFenDetailsActivity extends BaseActivity {

    /**
     * Extra keys shared with the list activity, which puts values under these same strings.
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
        tv_jifen_createtime = (TextView) findViewById(R.id.tv_jifen_createtime);
        tv_jifen_detail = (TextView) findViewById(R.id.tv_jifen_detail);
        tv_jifen_score = (TextView) findViewById(R.id.tv_jifen_score);
        tv_jifen_status = (TextView) findViewById(R.id.tv_jifen_status);
        tv_jifen_beizhu = (TextView) findViewById(R.id.tv_jifen_beizhu);
    }

    private void initData() {
        Intent intent = getIntent();
        // An absent extra gives null from getStringExtra, and that null is passed straight to
        // setText.
        tv_jifen_createtime.setText(intent.getStringExtra(JIFEN_CREATETIME));
        tv_jifen_detail.setText(intent.getStringExtra(JIFEN_DETAIL));
        tv_jifen_score.setText(intent.getStringExtra(JIFEN_SCORE));
    }

}
