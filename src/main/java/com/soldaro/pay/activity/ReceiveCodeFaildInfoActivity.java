/*
 * Failure-info screen with a title and a back button. Its only action is the call button: the
 * click goes to the base handler first, and when the id matches, ComTools dials customer service.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.soldaro.newlottery.util.ComTools;
import com.soldaro.pay.R;

public class ReceiveCodeFaildInfoActivity extends BaseActivity implements View.OnClickListener{
	
	private Button call_cs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_code_faild_info_activity);

		setCenterTitle(getString(R.string.receive_faild));
		setTitleLeftButtonVisibility(true);
		initView();
	}
	
	private void initView(){
		call_cs=(Button)findViewById(com.telsaren.lottery.R.id.call_cs);
		call_cs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == com.telsaren.lottery.R.id.call_cs) {
			ComTools.callCsPhone(this);
		}
	}

}
