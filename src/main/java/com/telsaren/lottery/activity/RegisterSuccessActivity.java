/*
 * Shows the registration result. initData fills in the username and renders the activityMsgV2
 * extra as HTML, and each button leaves the screen. The bonus button opens UserInfoActivity. The
 * other button finishes, first switching the main activity to the home tab unless AppController's
 * flag is "1". showAlert offers a confirm dialog whose positive button also opens
 * UserInfoActivity.
 */
package com.telsaren.lottery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.system.AppController;

public class RegisterSuccessActivity extends SubBaseActivity {

	private TextView userName_tv;
	private Button getCaiJin_bt, go_to_see_bt;

	private TextView tvDetail;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.register_success);
	}

	@Override
	protected void findView() {
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		tvDetail = (TextView) findViewById(R.id.tvDetail);
		getCaiJin_bt = (Button) findViewById(R.id.getCaiJin_bt);
		go_to_see_bt = (Button) findViewById(R.id.go_to_see_bt);
	}

	@Override
	protected void setListener() {
		getCaiJin_bt.setOnClickListener(this);
		go_to_see_bt.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent in = this.getIntent();
		String userName = in.getStringExtra("userName");
		String activityMsg = in.getStringExtra("activityMsgV2");

		// A missing userName extra shows as the text null, because concatenation turns it into
		// that string.
		userName_tv.setText(userName + "");
		setCenterTitle("注册成功");

		tvDetail.setText(Html.fromHtml(activityMsg));
	}

	@Override
	protected void onClickEvent(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.getCaiJin_bt:
				/**
				 * 直接跳转到个人中心页面
				 */
				intent.setClass(this, UserInfoActivity.class);
				startActivity(intent);
				// Finishing after the start means back from the profile page does not return here.
				finish();
				break;
			case R.id.go_to_see_bt:
				if (!"1".equals(AppController.getInstance().getFlag())){
					getMainHostActivity().setCurrentMenuItem(MainActivity.MENU_ITEM_HP);
				}
				finish();
				break;

			default:
				break;
		}
	}

	public void showAlert() {
		DialogUtil
				.createDialog(
						RegisterSuccessActivity.this,
						-1,
						"提示",
						"领取五元彩金，需完善身份资料。完善后彩金将于10分钟内到帐。如逾时未到帐，请联系客服4000000000",
						"领取", "取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								/**
								 * 跳转到个人资料页面(UserInfoActivity)
								 */
								Intent intent = new Intent();
								intent.setClass(
										RegisterSuccessActivity.this,
										com.telsaren.lottery.activity.UserInfoActivity.class);
								startActivity(intent);
								// Closing this screen after opening the profile keeps it out of
								// the back stack.
								finish();
							}
						}, null);
	}

}
