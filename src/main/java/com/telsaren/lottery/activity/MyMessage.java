/*
 * Displays a user's third-party login details, passed in as the string array extra userMessage.
 * Name, platform, token and id sit at indexes 1 to 4, the gender code at 5 and the token lifetime
 * in seconds at 6.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class MyMessage extends Activity {
    private TextView name, platform, token, tokentime, id, gender;
    private String genderStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        name = (TextView) findViewById(R.id.tx_username);
        platform = (TextView) findViewById(R.id.tx_platform);
        token = (TextView) findViewById(R.id.tx_token);
        tokentime = (TextView) findViewById(R.id.tx_tokentime);
        id = (TextView) findViewById(R.id.tx_id);
        gender = (TextView) findViewById(R.id.tx_gender);
        String[] str = getIntent().getStringArrayExtra("userMessage");
        name.setText("姓名：" + str[1]);
        platform.setText("平台：" + str[2]);
        token.setText("在此平台上的token：" + str[3]);
        id.setText("在此平台上的id：" + str[4]);

        // str[6] must parse as a long. The token time is shown in whole days, with each division
        // truncating: 200000 seconds gives 3333 minutes, then 55 hours, then 2 days.
        long seconds = Long.parseLong(str[6]);
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        tokentime.setText("在此平台上的token时长:" + days + "天");

        // A missing gender leaves the label empty; "m" shows male and any other value shows
        // female.
        if (str[5] != null) {

            if (str[5].equals("m")) {
                genderStr = "男";
            } else {
                genderStr = "女";
            }
        }

        gender.setText("性别：" + genderStr);

    }
}
