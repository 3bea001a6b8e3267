/*
 * Shows two fragment tabs in one container and switches between them when the two text labels are
 * tapped, also offering a help dialog and a customer-service entry. The isBjdc flag records which
 * tab is active. Tap handlers skip a tab that is already selected, and otherwise restyle both
 * labels and swap the visible fragment. Fragments are first recovered by tag from the fragment
 * manager and only created when absent, so each tab has at most one instance.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.fragment.gendan.GenDanFragment;
import com.soldaro.pay.fragment.gendan.GenDanFragment2;
import com.soldaro.pay.view.HomeCustomerServiceView;

import java.util.ArrayList;

/**
 * 跟单大厅活动
 *
 */
public class GenDanHallActivityNew extends SubBaseActivity {

	private ArrayList<Fragment> mFragments = new ArrayList<>();
	private GenDanFragment genDanFragment;
	private GenDanFragment2 genDanFragment2;

	private HomeCustomerServiceView cus_server;// 客户服务

	private TextView tvFootBall;
	private TextView tvBjdc;
	private boolean isBjdc;

	/**
	 * White at alpha 0xb3 (179 of 255, about 70% opacity), used for the unselected label;
	 * selectColor is fully opaque white.
	 */
	private final int defaultColor = 0xb3ffffff;
	private final int selectColor = 0xffffffff;

	@Override
	protected void loadViewLayout() {
		this.setTitleViewVisibility(false);
		this.setContentView(R.layout.activity_gen_dan_hall2);
	}

	@Override
	protected void findView() {
		// Only the value 1 shows the back button; a missing extra defaults to 0 and leaves it
		// hidden.
		int selectIndex = getIntent().getIntExtra("selectIndex", 0);
		tvFootBall = (TextView) findViewById(com.telsaren.lottery.R.id.tv_football);
		tvBjdc = (TextView) findViewById(com.telsaren.lottery.R.id.tv_bjdc);

		if (selectIndex == 1) {
			Button back = (Button) findViewById(com.telsaren.lottery.R.id.left_button);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		// 默认选中第一个标签
		initTab(0);

		cus_server = (HomeCustomerServiceView) findViewById(com.telsaren.lottery.R.id.cus_server);

		cus_server.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user is read and the KeFuWebView screen opened only when checkToLogin
				// returns true.
				if (checkToLogin()) {
					UserInfo user = ((LotteryApplication) getApplication())
							.getUserInfo();
					Intent intent = new Intent(GenDanHallActivityNew.this,
							KeFuWebView.class);
					intent.putExtra("userName", user.getUserName());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Makes tab index visible: it hides every known fragment, then shows the one for index or
	 * creates and adds it under its tag. For example, the first call with 1 hides genDanFragment
	 * and adds a new genDanFragment2. Any index other than 0 or 1 only hides.
	 */
	private void initTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		// After the activity is recreated, the fragment manager may already hold fragments under
		// these tags; looking them up stops a second copy from being added over the restored one.
		if (genDanFragment == null) {
			genDanFragment = (GenDanFragment) fm.findFragmentByTag("genDanFragment");
		}
		if (genDanFragment2 == null) {
			genDanFragment2 = (GenDanFragment2) fm.findFragmentByTag("genDanFragment2");
		}
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding both first means only the fragment shown or added below stays visible.
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (genDanFragment == null) {
				genDanFragment = new GenDanFragment();
				transaction.add(com.telsaren.lottery.R.id.frameLayouts, genDanFragment, "genDanFragment");
			} else {
				transaction.show(genDanFragment);
			}
			break;
		case 1:
			if (genDanFragment2 == null) {
				genDanFragment2 = new GenDanFragment2();
				transaction.add(com.telsaren.lottery.R.id.frameLayouts, genDanFragment2, "genDanFragment2");
			} else {
				transaction.show(genDanFragment2);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (genDanFragment != null) {
			transaction.hide(genDanFragment);
		}
		if (genDanFragment2 != null) {
			transaction.hide(genDanFragment2);
		}
	}

	@Override
	protected void setListener() {
		findViewById(com.telsaren.lottery.R.id.right_imgbtn).setOnClickListener(this);
		tvFootBall.setOnClickListener(this);
		tvBjdc.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	private void initFragments() {

	}

	public void onSegmentControlClick(int index) {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.right_imgbtn:
			showHelpDialog();
			break;
		case com.telsaren.lottery.R.id.tv_football:
			// A tap on the label that is already active does nothing, so no transaction runs and
			// the styling is not reapplied.
			if (isBjdc) {
				isBjdc = false;
				setTabAttr(false);
				initTab(0);
			}
			break;
		case com.telsaren.lottery.R.id.tv_bjdc:
			if (!isBjdc) {
				isBjdc = true;
				setTabAttr(true);
				initTab(1);
			}
			break;
		default:
			break;
		}
	}

	private void showHelpDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_gen_dan_hall_help_layout, null);
		final Dialog dialog = new AlertDialog.Builder(this).setView(view)
				.create();
		// A tap anywhere on the inflated help layout closes the dialog.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * When b is true the second label is styled as selected and the first as unselected; when
	 * false the reverse. The selected label gets the triangle drawable under it, a bold face and
	 * opaque white, and the other gets the icon_space drawable, a normal face and defaultColor.
	 */
	private void setTabAttr(boolean b) {
		Drawable selectDrawable = ContextCompat.getDrawable(this,
				R.drawable.icon_white_triangle);
		Drawable unSelectDrawable = ContextCompat.getDrawable(this,
				R.drawable.icon_space);
		// setCompoundDrawables draws with the bounds already set on each drawable, so without
		// these calls the drawables would have empty bounds.
		selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(),
				selectDrawable.getMinimumHeight());
		unSelectDrawable.setBounds(0, 0, unSelectDrawable.getMinimumWidth(),
				unSelectDrawable.getMinimumHeight());
		if (b) {
			tvBjdc.setCompoundDrawables(null, null, null, selectDrawable);
			tvFootBall.setCompoundDrawables(null, null, null, unSelectDrawable);
			tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tvBjdc.setTextColor(selectColor);
			tvFootBall.setTextColor(defaultColor);
		} else {
			tvBjdc.setCompoundDrawables(null, null, null, unSelectDrawable);
			tvFootBall.setCompoundDrawables(null, null, null, selectDrawable);
			tvFootBall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tvBjdc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tvFootBall.setTextColor(selectColor);
			tvBjdc.setTextColor(defaultColor);
		}
	}

}
