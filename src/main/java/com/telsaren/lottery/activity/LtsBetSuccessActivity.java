/*
 * Shows a screen with two buttons, and each first removes any tracked LtsMatchListActivity through
 * LocalActivityMgr and then finishes. One button opens SomeonesDaLeiActivity for the current user
 * id, and the other starts a new LtsMatchListActivity.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;

public class LtsBetSuccessActivity extends BaseActivity {

    private Button btnLooK;
    private Button btnNextGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lts_bet_success);
        setCenterTitle("2串1");
        // Overrides the title bar colour, and the left button is made transparent so it shows this
        // background.
        this.getTitleView().setBackgroundColor(Color.parseColor("#22252a"));
        setTitleLeftButtonVisibility(true);
        this.getLeftButton().setBackgroundColor(Color.TRANSPARENT);
        btnLooK = (Button)findViewById(R.id.btnLooK);
        btnNextGo = (Button)findViewById(R.id.btnNextGo);

        btnLooK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the match list first prevents a stale list from remaining underneath
                // the next screen.
                LocalActivityMgr.getInstance()
                        .cleanActivity(LtsMatchListActivity.class.getName());
                String uid = LotteryApplication.getInstace()
                        .getUserId_2();
                // Passes an empty string and true as the last two arguments, together with the
                // current user id from getUserId_2.
                SomeonesDaLeiActivity.actionStart(LtsBetSuccessActivity.this, uid,
                        "", true);
                finish();
            }
        });

        btnNextGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalActivityMgr.getInstance()
                        .cleanActivity(LtsMatchListActivity.class.getName());
                // A fresh match list is started only after the old instance has been cleared
                // above.
                Intent intent = new Intent(LtsBetSuccessActivity.this, LtsMatchListActivity.class);
                startActivity(intent);
                LtsBetSuccessActivity.this.finish();
            }
        });
    }
}
