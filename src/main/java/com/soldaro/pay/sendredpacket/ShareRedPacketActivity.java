/*
 * Hosts two pages in a ViewPager, a NormalShareFragment and a RedPacketShareFragment, and opens on
 * the second. The tab buttons' highlighting follows both taps and swipes. initData reads the
 * launch intent's flags as a mode and stores either a WodejiangzhuangInfo or scheme identifiers in
 * redPacketBean; both are exposed through getters. The two public share methods send a request
 * with the last logged-in mobile number and show a loading dialog. If the JSON reply has an
 * errorCode of 0, they toast success and finish. A tap outside a focused EditText hides the
 * keyboard.
 */
package com.soldaro.pay.sendredpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.HelpWebViewActivity;
import com.soldaro.pay.activity.SubBaseActivity;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.system.SysTools;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareRedPacketActivity extends SubBaseActivity {

	public static final String uri = "/shareapiV2.jsp?type=prize";
	public static final String lts_uri = "/shareapiV2.jsp?type=arena";

	private ViewPager mViewpager;
	private ArrayList<Fragment> fragments;

	private Button btn_normal;
	private Button btn_redp;
	private RedPacketShareFragment rp;
	/**
	 * The launch intent's flags value, used here as a mode: 0 or 3 carry a serialized info, 1 a
	 * scheme number, and 2 a scheme number plus copSchemeId.
	 */
	private int flags;
	private RedPacketBean redPacketBean;
	private WodejiangzhuangInfo info;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.send_redpacket_activity);
		setCenterTitle("分享说说");
		setTitleLeftButtonVisibility(true);
		ImageButton right_imgbtn = getRightImageBtn();
		right_imgbtn.setImageResource(R.drawable.rp_help);
		right_imgbtn.setVisibility(View.GONE);
		right_imgbtn.setOnClickListener(this);
	}

	@Override
	protected void findView() {
		// initData writes into this bean, so it has to exist before initData runs.
		redPacketBean = new RedPacketBean();
		mViewpager = (ViewPager) findViewById(com.telsaren.lottery.R.id.viewpager);
		btn_normal = (Button) findViewById(com.telsaren.lottery.R.id.btn_normal);
		btn_redp = (Button) findViewById(com.telsaren.lottery.R.id.btn_redp);
		fragments = new ArrayList<Fragment>();
		NormalShareFragment normal = new NormalShareFragment();
		// Kept as a field because the loading-progress methods ask it for its popup window.
		rp = new RedPacketShareFragment();
		fragments.add(normal);
		fragments.add(rp);
		rp.setMode(2);

	}

	@Override
	protected void setListener() {
		btn_normal.setOnClickListener(this);
		btn_redp.setOnClickListener(this);

		mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					// normal
					setTabState(true);
				} else {
					setTabState(false);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewpager.setAdapter(adapter);
		// Page 1 and the matching highlight are set directly, so the first screen shows the red
		// packet tab selected without relying on the page listener.
		mViewpager.setCurrentItem(1);
		setTabState(false);
	}

	protected void setTabState(boolean first) {
		int pressedColor = Color.parseColor("#e75c00");
		int normalColor = Color.parseColor("#d2d2d2");

		// true highlights the normal tab and false the red packet tab; the two buttons always get
		// opposite backgrounds and text colors.
		if (first) {
			btn_normal.setBackgroundResource(R.drawable.btn_rp_pressed);
			btn_redp.setBackgroundResource(R.drawable.btn_rp_normal);
			btn_normal.setTextColor(pressedColor);
			btn_redp.setTextColor(normalColor);
		} else {
			btn_normal.setBackgroundResource(R.drawable.btn_rp_normal);
			btn_redp.setBackgroundResource(R.drawable.btn_rp_pressed);
			btn_normal.setTextColor(normalColor);
			btn_redp.setTextColor(pressedColor);
		}
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		flags = intent.getFlags();
		// Any other flags value leaves info null and redPacketBean without scheme values.
		if (flags == 0 || flags == 3) {
			info = (WodejiangzhuangInfo) intent.getSerializableExtra("info");
		} else if (flags == 1) {
			String schemeNumber = intent.getStringExtra("info");
			redPacketBean.setSchemeNumber(schemeNumber);
		} else if (flags == 2) {
			String schemeNumber = intent.getStringExtra("schemeNumber");
			String copSchemeId = intent.getStringExtra("copSchemeId");
			redPacketBean.setSchemeNumber(schemeNumber);
			redPacketBean.setCopSchemeId(copSchemeId);
		}
	}

	/**
	 * Sends info and topic through the service and shows the loading dialog after the request is
	 * issued. The handler hides that dialog again on error, on a reply with a nonzero errorCode,
	 * and on success, where it also finishes the activity.
	 */
	public void shareJZtoShuoShuo(WodejiangzhuangInfo info, String topic) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int transactionID, int context, int statusCode, Object statusDescription) {
				ToastManager.showErrorToast(ShareRedPacketActivity.this, transactionID);
				dismissLoadingProgress();
			}

			@Override
			public void handleMessage(int transactionID, int context, int statusCode, Object statusDescription) {
				// 操作成功
				if (statusCode == 0) {
					try {
						// statusDescription is expected to be a JSON string with an int errorCode;
						// a nonzero value comes with a readable errorString that is shown to the
						// user.
						JSONObject tt = new JSONObject(statusDescription.toString());
						int errorCode = tt.getInt("errorCode");
						if (errorCode == 0) {
							showSucceedToast();
							dismissLoadingProgress();
							finish();
						} else {
							// 出错后
							String errorStr = tt.getString("errorString");
							showErrorToast(errorStr);
							dismissLoadingProgress();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showErrorToast(ShareRedPacketActivity.this, transactionID);
						dismissLoadingProgress();
					}
				}
			}
		};
		// The mobile number comes from the "last_login_mblno" preference.
		String mobile = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		getService().doShareWodejiangzhuangTask(handler, mobile, info, topic);
		showLoadingProgress();
	}

	/**
	 * Uses the same reply handling as shareJZtoShuoShuo, but sends bean through
	 * createShareHeMaiItemDetailTask.
	 */
	public void shareFAtoShuoShuo(RedPacketBean bean) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleError(int transactionID, int context, int statusCode, Object statusDescription) {
				ToastManager.showErrorToast(ShareRedPacketActivity.this, transactionID);
				dismissLoadingProgress();
			}

			@Override
			public void handleMessage(int transactionID, int context, int statusCode, Object statusDescription) {
				// 操作成功
				if (statusCode == 0) {
					try {
						JSONObject tt = new JSONObject(statusDescription.toString());
						int errorCode = tt.getInt("errorCode");
						if (errorCode == 0) {
							showSucceedToast();
							dismissLoadingProgress();
							finish();
						} else {
							// 出错后
							String errorStr = tt.getString("errorString");
							showErrorToast(errorStr);
							dismissLoadingProgress();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastManager.showErrorToast(ShareRedPacketActivity.this, transactionID);
						dismissLoadingProgress();
					}
				}
			}
		};
		String mobile = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		getService().createShareHeMaiItemDetailTask(handler, mobile, bean);
		showLoadingProgress();
	}

	private void dismissLoadingProgress() {
		// 弹出窗口存在时使用其进度框
		if (rp.getPopupWindow() != null) {
			rp.getPopupWindow().dismissProgressDialog();
		} else {
			dismissProgressDialog();
		}
	}

	private void showLoadingProgress() {
		// 弹出窗口存在时使用其进度框
		if (rp.getPopupWindow() != null) {
			rp.getPopupWindow().showProgressDialog("加载中......");
		} else {
			showProgressDialog();
		}
	}

	protected void showErrorToast(String errorStr) {
		ToastManager.showShortToast(this, errorStr);
	}

	protected void showSucceedToast() {
		ToastManager.showShortToast(this, "分享成功");
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments;

		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Only this constructor supplies the list that getItem and getCount read.
		 */
		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// The default returns POSITION_UNCHANGED, so existing pages keep their places when the
			// adapter is notified of changes.
			return super.getItemPosition(object);
		}
	}

	public int getFlags() {
		return flags;
	}

	public WodejiangzhuangInfo getInfo() {
		return info;
	}

	@Override
	protected void onClickEvent(View view) {
		int id = view.getId();
		if (id == com.telsaren.lottery.R.id.btn_normal) {
			setTabState(true);
			mViewpager.setCurrentItem(0);
		} else if (id == com.telsaren.lottery.R.id.btn_redp) {
			setTabState(false);
			mViewpager.setCurrentItem(1);
		} else if (id == com.telsaren.lottery.R.id.right_imgbtn) {
			redPacketExplain();
		}
	}

	private void redPacketExplain() {
		String url = SysTools.HOST_TELSAREN_URL + "/wap/single/description-hongbao.jsp";
		Intent intent = new Intent(this, HelpWebViewActivity.class);// 打开网页
		intent.putExtra("title", "红包说明");
		intent.putExtra("url", url);
		startActivity(intent);
	}

	public RedPacketBean getRedPacketBean() {
		return redPacketBean;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each ACTION_DOWN the keyboard is hidden when an EditText has focus and the touch
		// falls outside it; the event is then dispatched as usual.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(event);
		}
		// 其余事件先交给窗口分发，未处理时再由onTouchEvent处理
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds are strict. For an EditText at (40,300) sized 200×50, a touch at
			// (100,320) keeps the keyboard, while (100,400) or exactly x=40 hides it. A focused
			// view that is null or not an EditText never hides it.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
