/*
 * Runs a first-launch guide: pages scroll in MyScrollLayout, and one indicator image per page in
 * pointLLayout marks the current page by being disabled. The SubBaseActivity hooks build the
 * screen; initData needs the views that findView looks up. The last page's button stores a flag
 * keyed to the app version, then opens either shop selection or the main screen.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.MyScrollLayout;
import com.telsaren.newlottery.client.OnViewChangeListener;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;

/**
 * 应用程序指南
 */
public class GuiderActivity extends SubBaseActivity implements OnViewChangeListener {
	private MyScrollLayout mScrollLayout;
	private ImageView[] imgs;

	// 最后一页的按钮
	private ImageView btn_last_page;

	/**指引页面所在的相对布局**/
	private RelativeLayout rl_guide_Layout;

	/**
	 * The number of pages in the scroll layout; the indicator array is sized to match.
	 */
	private int count;
	private int currentItem;

	/**本应用版本的标识，用来表示执行过操作一次**/
	private String ltsFlag = "addlts";
	/**共有页数**/
	private final int pageCount = 3;

	// 小线条布局
	private LinearLayout pointLLayout;

	private SharedPreferences sp;

	@Override
	public void OnViewChange(int position) {
		setcurrentPoint(position);
	}

	/**
	 * 设置当前点
	 */
	private void setcurrentPoint(int position) {

		// Ignores out-of-range positions and repeats of the current page.
		if (position < 0 || position > count - 1 || currentItem == position) {
			return;
		}

		imgs[currentItem].setEnabled(true);
		imgs[position].setEnabled(false);

		currentItem = position;
	}

	@Override
	protected void loadViewLayout() {
		setTitleViewVisibility(false);
		setContentView(R.layout.act_guide);
		
		try {
			String nowVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			ltsFlag += nowVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void findView() {
		rl_guide_Layout = (RelativeLayout) findViewById(R.id.rl_guide_Layout);
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		pointLLayout = (LinearLayout) findViewById(R.id.llayout);
		btn_last_page = (ImageView) findViewById(R.id.btn_last_page);
	}

	@Override
	protected void initData() {

		count = mScrollLayout.getChildCount();
		imgs = new ImageView[count];
		for (int i = 0; i < imgs.length; i++) {
			// pointLLayout needs at least count children, each an ImageView, in page order.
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
				// Marks the guide as seen for this app version, on both branches.
				PreferencesSaver.setBooleanAttr(GuiderActivity.this,
						ltsFlag, true);
				String caidianId = LotteryApplication.getInstace().getCaidianId();
				/**caidianId为空时，进入“分销商选择”页面**/
				if (TextUtils.isEmpty(caidianId)) {
					startActivity(new Intent(GuiderActivity.this,
							SelectLotteryShopActivity.class));
				} else {
					/**正常流程，跳转到首页**/
					goToIndex();
				}
			}
		});
	}

	/**
	 * 跳转到首页
	 */
	private void goToIndex() {
		startActivity(new Intent(GuiderActivity.this, MainActivity.class));
		// "guideConfig" is set only on this path; the shop-selection branch leaves this activity
		// running.
		PreferencesSaver.setBooleanAttr(GuiderActivity.this, "guideConfig", true);
		finish();
	}

	@Override
	protected void onClickEvent(View view) {

	}

	// 记录用户首次点击返回键的时间
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press shows a toast and is consumed. A second press within 2000 ms
			// finishes the activity. For example, presses at 0 ms and 1500 ms exit, while presses
			// at 0 ms and 2500 ms only show the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastManager.showShortToast(getApplicationContext(), "再按一次后退键退出程序");
				exitTime = System.currentTimeMillis();
				return true;
			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void slipToLast() {

	}

	@Override
	protected void onDestroy() {
		// Releases the guide layout's bitmaps before the base class tears down.
		releaseViewBitmap(rl_guide_Layout);
		super.onDestroy();
	}

}
