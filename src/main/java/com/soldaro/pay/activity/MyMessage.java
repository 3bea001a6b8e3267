/*
 * Displays a user's third-party login details, passed in the "userMessage" string-array extra.
 * Indices 1 to 6 hold name, platform, token, id, gender code and token lifetime in seconds; index
 * 0 is not read.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.soldaro.pay.R;

public class MyMessage extends Activity {
	private TextView platform, token, tokentime, id, name, gender;
	private String genderStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		name = (TextView) findViewById(com.telsaren.lottery.R.id.tx_username);
		platform = (TextView) findViewById(com.telsaren.lottery.R.id.tx_platform);
		token = (TextView) findViewById(com.telsaren.lottery.R.id.tx_token);
		tokentime = (TextView) findViewById(com.telsaren.lottery.R.id.tx_tokentime);
		id = (TextView) findViewById(com.telsaren.lottery.R.id.tx_id);
		gender = (TextView) findViewById(com.telsaren.lottery.R.id.tx_gender);
		// The extra must be present with at least seven entries, and index 6 must parse as a long.
		String[] userMessage = getIntent().getStringArrayExtra("userMessage");
		name.setText("姓名：" + userMessage[1]);
		platform.setText("平台：" + userMessage[2]);
		token.setText("在此平台上的token：" + userMessage[3]);
		id.setText("在此平台上的id：" + userMessage[4]);
		// seconds to days
		long time = Long.parseLong(userMessage[6]);
		// Integer division truncates, so 2592000 seconds shows as 30 days and 100000 seconds as 1
		// day.
		time = time / 60 / 60 / 24;
		tokentime.setText("在此平台上的token时长:" + time + "天");
		// A null gender leaves the label empty; "m" selects one label and any other value selects
		// the other.
		if (userMessage[5] != null) {
			if (userMessage[5].equals("m")) {
				genderStr = "男";
			} else {
				genderStr = "女";
			}
		}
		gender.setText("性别：" + genderStr);
	}

}
