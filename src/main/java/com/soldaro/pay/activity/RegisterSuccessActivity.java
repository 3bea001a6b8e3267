/*
 * Shows a registration-success screen. The overridden hooks load the layout, look up the views,
 * attach this activity as the click listener, and fill the user name and an HTML detail message
 * from intent extras. onClickEvent then routes the two buttons: one opens the profile screen and
 * the other returns toward the main screen, and both close this screen.
 */
package com.soldaro.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.system.AppController;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends SubBaseActivity {
	private TextView userName_tv;
	private TextView tvDetail;
	private Button getCaiJin_bt;
	private Button go_to_see_bt;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.register_success);
	}

	@Override
	protected void findView() {

		userName_tv = (TextView) findViewById(com.telsaren.lottery.R.id.userName_tv);
		tvDetail = (TextView) findViewById(com.telsaren.lottery.R.id.tvDetail);
		getCaiJin_bt = (Button) findViewById(com.telsaren.lottery.R.id.getCaiJin_bt);
		go_to_see_bt = (Button) findViewById(com.telsaren.lottery.R.id.go_to_see_bt);

	}

	@Override
	protected void setListener() {
		getCaiJin_bt.setOnClickListener(this);
		go_to_see_bt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent mIntent = getIntent();
		String userName = mIntent.getStringExtra("userName");
		String activityMsg = mIntent.getStringExtra("activityMsgV2");
		// Appending "" turns a missing extra into the text "null" rather than passing null.
		userName_tv.setText(userName + "");
		setCenterTitle("注册成功");

		// The activityMsgV2 extra is rendered as HTML, so its tags style the detail text.
		tvDetail.setText(Html.fromHtml(activityMsg));
	}

	@Override
	protected void onClickEvent(View v) {
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.getCaiJin_bt:
		    mIntent.setClass(this, UserInfoActivity.class);
			startActivity(mIntent);
			finish();
			break;
		case com.telsaren.lottery.R.id.go_to_see_bt:
			// The home tab is selected only when the controller flag is not "1"; the screen
			// finishes in both cases.
			if(!"1".equals(AppController.getInstance().getFlag())){
				getMainHostActivity().setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
			}
			finish();
			break;
		default:
			break;
		}
	}
	public void showAlert() {
		// The positive button opens the profile screen and closes this one; cancel passes a null
		// listener.
		DialogUtil.createDialog(this, -1, "提示","领取五元彩金，需完善身份资料。完善后彩金将于10分钟内到帐。如逾时未到帐，请联系客服4000000000","领取","取消",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent mIntent = new Intent();
			    mIntent.setClass(RegisterSuccessActivity.this, UserInfoActivity.class);
				startActivity(mIntent);
				finish();
			}
		}, null);

	}

}
