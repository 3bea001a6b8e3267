/*
 * Confirmation screen shown after a bet, with a dark title bar and a transparent back button. Each
 * button first closes any open LtsMatchListActivity through LocalActivityMgr and then closes this
 * screen. One button opens SomeonesDaLeiActivity for the current user; the other starts a new
 * match list.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;

public class LtsBetSuccessActivity extends BaseActivity {
    private Button btnLooK;
    private Button btnNextGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lts_bet_success);
        setCenterTitle("2串1");
        getTitleView().setBackgroundColor(Color.parseColor("#22252a"));
        setTitleLeftButtonVisibility(true);
        getLeftButton().setBackgroundColor(Color.TRANSPARENT);
        btnLooK = (Button) findViewById(com.telsaren.lottery.R.id.btnLooK);
        btnNextGo = (Button) findViewById(com.telsaren.lottery.R.id.btnNextGo);
        btnLooK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the next screen starts, in both handlers, and finish() then removes
                // this confirmation screen too.
                LocalActivityMgr.getInstance().cleanActivity(LtsMatchListActivity.class.getName());
                // The user id from getUserId_2 is passed on with an empty string and true, exactly
                // as given.
                String tmpUserId = LotteryApplication.getInstace().getUserId_2();
                SomeonesDaLeiActivity.actionStart(LtsBetSuccessActivity.this, tmpUserId, "", true);
                finish();
            }
        });
        btnNextGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalActivityMgr.getInstance().cleanActivity(LtsMatchListActivity.class.getName());
                // A new list instance is started after the old one has been closed.
                Intent ltsMatchList = new Intent(LtsBetSuccessActivity.this, LtsMatchListActivity.class);
                startActivity(ltsMatchList);
                finish();
            }
        });
    }
}
