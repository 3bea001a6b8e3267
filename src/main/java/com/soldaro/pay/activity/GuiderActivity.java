/*
 * Runs the first-launch guide. It pages through the children of MyScrollLayout and keeps one
 * indicator dot per page, which OnViewChange updates. The last-page button saves a per-version
 * preference flag, then opens shop selection when no caidian id is set, or the main screen
 * otherwise. Back must be pressed twice within two seconds to exit.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soldaro.newlottery.client.OnViewChangeListener;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.MyScrollLayout;

public class GuiderActivity extends SubBaseActivity implements
		OnViewChangeListener {

	private MyScrollLayout mScrollLayout;
	private ImageView[] imgs;
	private LinearLayout pointLLayout;
	private int count;
	private int currentItem;
	private ImageView btn_last_page;
	private RelativeLayout rl_guide_Layout;

	/**
	 * loadViewLayout appends the app's versionName to this key, so the "guide seen" flag is stored
	 * separately for each app version.
	 */
	private String ltsFlag = "addlts";
	private SharedPreferences sp;
	private final int pageCount = 3;

	@Override
	public void OnViewChange(int view) {
		setcurrentPoint(view);

	}

	/**
	 * 设置当前的引导页
	 * 
	 * @param position
	 */
	private void setcurrentPoint(int position) {
		// Out-of-range positions and the page already shown are ignored, so the dots stay in sync.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;

		}
		// Dots for other pages stay enabled. Only the current page's dot is disabled, which gives
		// it its distinct look.
		imgs[currentItem].setEnabled(true);

		imgs[position].setEnabled(false);
		currentItem = position;
	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.act_guide);
		try {
			String pkresversionw = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			ltsFlag += pkresversionw;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void findView() {
		rl_guide_Layout = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_guide_Layout);
		mScrollLayout = (MyScrollLayout) findViewById(com.telsaren.lottery.R.id.ScrollLayout);
		pointLLayout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.llayout);
		btn_last_page = (ImageView) findViewById(com.telsaren.lottery.R.id.btn_last_page);
	}

	@Override
	protected void onClickEvent(View v) {

	}

	@Override
	protected void initData() {
		// There is one dot per page child, so pointLLayout needs at least as many ImageView
		// children as the scroll layout has pages.
		count = mScrollLayout.getChildCount();
		imgs = new ImageView[count];
		for (int i = 0; i < imgs.length; i++) {
			imgs[i] = (ImageView) pointLLayout.getChildAt(i);
			imgs[i].setEnabled(true);
			imgs[i].setTag(i);
		}
		currentItem = 0;
		imgs[currentItem].setEnabled(false);
		mScrollLayout.SetOnViewChangeListener(this);
	}

	@Override
	protected void setListener() {
		btn_last_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is saved before either branch runs. The shop-selection branch neither
				// finishes this activity nor sets "guideConfig".
				PreferencesSaver.setBooleanAttr(GuiderActivity.this, ltsFlag,
						true);
				if (TextUtils.isEmpty(LotteryApplication.getInstace()
						.getCaidianId())) {
					startActivity(new Intent(GuiderActivity.this,
							SelectLotteryShopActivity.class));
				} else {
					goToIndex();
				}
			}
		});
	}

	private void goToIndex() {
		// 进入首页
		startActivity(new Intent(GuiderActivity.this, MainActivity.class));
		
		// "guideConfig" is written only on this path, to the main screen.
		PreferencesSaver.setBooleanAttr(this, "guideConfig", true);
		finish();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// exitTime starts at 0, so the first press always shows the toast and consumes the
				// key. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
				// show the toast again.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ToastManager.showShortToast(getApplicationContext(),
							"再按一次后退键退出程序");
					exitTime = System.currentTimeMillis();
					return true;
				}
				finish();
				break;

			default:
				break;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The guide bitmaps are released before the base class tears down the activity.
		releaseViewBitmap(rl_guide_Layout);
		super.onDestroy();

	}

	@Override
	public void slipToLast() {
	}

}
