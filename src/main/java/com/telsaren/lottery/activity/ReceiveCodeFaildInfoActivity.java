/*
 * Shows the receive-failure screen with a back button and a single call_cs button, which dials
 * customer service through ComTools.callCsPhone.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.util.ComTools;

public class ReceiveCodeFaildInfoActivity extends BaseActivity implements android.view.View.OnClickListener {

	private Button call_cs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_code_faild_info_activity);
		setCenterTitle(getString(R.string.receive_faild));
		setTitleLeftButtonVisibility(true);

		initView();
	}

	private void initView() {
		call_cs = (Button) findViewById(R.id.call_cs);
		call_cs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each click goes to BaseActivity's handler first, and after that only call_cs starts the
		// phone call.
		super.onClick(v);
		if (v.getId() == R.id.call_cs) {
			
			ComTools.callCsPhone(this);
		}
	}
}
