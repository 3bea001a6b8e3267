/*
 * Base activity for betting screens: it reads the lottery and play-way types from the launching
 * Intent, sets up the title bar's right button and supplies a drop-down menu plus shared
 * navigation helpers. showRightPop picks one of two PopView subclasses by lotteryType, reuses the
 * cached popup when its class already matches, and shows it under rightBtn. Each menu item
 * dismisses the popup and then calls a helper such as gotoHelp, gotoGoucaijilu or goToMyGuanZhu,
 * several of which require login. gotoGoucaijilu and goHeimaidating finish activities from the
 * local stack until a hub screen is on top, then call a method on the registered MainActivity.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.telsaren.newlottery.data.BetItem;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.lottery.R;

/**
 * 投注页面基类，含标题栏右侧弹出菜单
 */
public class BettingBaseActivity extends BaseActivity {

	private static final String TAG = "BettingBaseActivity";
	/**
	 * Overwritten in initTitle; becomes -1 when the Intent has no lottery_type extra.
	 */
	public int lotteryType = 0;
	int playWayType = 0;
	private PopView popView;
	private ImageButton rightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
	}

	private void initTitle() {
		lotteryType = getIntent().getIntExtra("lottery_type", -1);
		playWayType = getIntent().getIntExtra("playway_type", -1);

		rightBtn = super.getRightImageBtn();
		// The button starts hidden, although its image and click listener are already set.
		rightBtn.setVisibility(View.GONE);
		rightBtn.setImageResource(R.drawable.bet_title_right_btn);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title's left button is handled here, by closing the screen.
		if (v.getId() == com.telsaren.lottery.R.id.left_button) {
			finish();
		}
	}

	private void showRightPop() {
		// These six types use the PopViewZLC menu, and every other type uses PopView2. An existing
		// popup is reused only when it is already of the needed class, so switching types builds a
		// new one.
		if (lotteryType == 29
				|| lotteryType == 50
				|| lotteryType == 12
				|| lotteryType == 13
				|| lotteryType == 14
				|| lotteryType == 15) {// 足彩的足彩右上角界面
			if (popView == null || !(popView instanceof PopViewZLC)) {
				popView = new PopViewZLC();
				popView.initView();
			}
			popView.show();
		} else {
			if (popView == null || !(popView instanceof PopView2)) {
				popView = new PopView2();
				popView.initView();
				popView.show();
				return;
			}
			popView.show();
		}
	}

	/**
	 * The constructor calls the abstract initView, so a subclass's initView runs before that
	 * subclass's own field initializers.
	 */
	abstract class PopView {
		public View view;
		public PopupWindow title_rightPop;

		public PopView() {
			initView();
		}

		public abstract void initView();

		protected void show() {
			// A new PopupWindow is built around the same view on each show, so dismiss only
			// affects the most recent one. The transparent background together with focusable lets
			// an outside touch close it.
			title_rightPop = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			title_rightPop.setBackgroundDrawable(
					new PaintDrawable(Color.parseColor("#00000000")));
			title_rightPop.setFocusable(true);
			title_rightPop.showAsDropDown(rightBtn);
		}

		protected void dismiss() {
			// The null and isShowing checks make this a no-op before the first show or after the
			// popup has already closed.
			if (title_rightPop != null && title_rightPop.isShowing()) {
				title_rightPop.dismiss();
			}
		}
	}

	class PopView2 extends PopView implements View.OnClickListener {

		@Override
		public void initView() {
			view = View.inflate(BettingBaseActivity.this,
					R.layout.right_title_view, null);
			view.findViewById(com.telsaren.lottery.R.id.textView1).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView2).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView3).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView4).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView5).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView6).setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The menu closes first, so the screen it launches is not covered by it.
			dismiss();
			switch (v.getId()) {
			case com.telsaren.lottery.R.id.textView1:
				// 开奖信息
				if (BetItem.isGaoPinType(lotteryType)) {
					// Types accepted by BetItem.isGaoPinType open the recent-draws screen for this
					// lotteryType; every other type only gets a toast.
					Intent intent = new Intent(BettingBaseActivity.this,
							K3LastPeriodsAwardActivity.class);
					intent.putExtra("lottery_type", lotteryType);
					startActivity(intent);
				} else {
					ToastManager.showShortToast(BettingBaseActivity.this,
							"建设中....");
				}
				break;
			case com.telsaren.lottery.R.id.textView2:
				// 我的关注
				goToMyGuanZhu();
				break;
			case com.telsaren.lottery.R.id.textView3:
				// 购彩记录
				gotoGoucaijilu();
				break;
			case com.telsaren.lottery.R.id.textView4:
				gotoYingjingshezhi();
				break;
			case com.telsaren.lottery.R.id.textView5:
				// 帮助中心
				gotoHelp();
				break;
			case com.telsaren.lottery.R.id.textView6:
				// 在线客服
				ComTools.callQT(BettingBaseActivity.this);
				break;
			}
		}
	}

	public void gotoHelp() {
		String url = "";
		String title = "";
		PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
		int helpIndex = 0;
		// 根据彩种选择帮助条目下标
		switch (lotteryType) {
		case 0:
			helpIndex = 14;
			break;
		case 1:
			helpIndex = 15;
			break;
		case 2:
			helpIndex = 25;
			break;
		case 3:
			helpIndex = 26;
			break;
		case 4:
			helpIndex = 23;
			break;
		case 5:
			helpIndex = 24;
			break;
		case 6:
			helpIndex = 22;
			break;
		case 7:
		case 32:
		case 33:
		case 34:
		case 36:
		case 37:
			helpIndex = 16;
			break;
		case 8:
			helpIndex = 21;
			break;
		case 9:
			helpIndex = 27;
			break;
		case 12:
			helpIndex = 17;
			break;
		case 13:
			helpIndex = 29;
			break;
		case 14:
			helpIndex = 20;
			break;
		case 15:
			helpIndex = 19;
			break;
		case 21:
			helpIndex = 32;
			break;
		case 22:
			helpIndex = 31;
			break;
		case 29:
			helpIndex = 33;
			break;
		case 31:
			helpIndex = 34;
			break;
		case 50:
			helpIndex = 18;
			break;
		default:
			if (BetItem.isGaoPinK3(lotteryType)) {
				helpIndex = 30;
			}
		}
		// Every mapped index is 14 or higher, so this test means "a type matched". Otherwise the
		// title and url stay empty strings and the help screen is still launched.
		if (helpIndex >= 14) {
			title = getResources().getTextArray(R.array.help_items)[helpIndex]
					.toString();
			url = "file:///android_asset/help/" + HelpActivity.sData[helpIndex];
		}
		Intent intent = new Intent();
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setClass(this, HelpWebViewActivity.class);
		startActivity(intent);
	}

	public void gotoGoucaijilu() {
		// After the login check, activities are finished from the top of LocalActivityMgr until
		// one of the five hub classes is on top. The loop then looks MainActivity up by class name
		// and calls showGoucaijilu, and it stops early if the stack count reaches zero.
		if (!checkToLogin()) {
			return;
		}
		ZCBetOkActivity.clearInstance();
		Activity topActivity = LocalActivityMgr.getInstance().getTopActivity();
		while (LocalActivityMgr.getInstance().getActivityCount() > 0) {
			if ((topActivity instanceof MainActivity
					|| topActivity instanceof HMHallActivity
					|| topActivity instanceof HomePageActivityNew
					|| topActivity instanceof GuoGuanActivity2
					|| topActivity instanceof MyLottery365Activity2)) {
				((MainActivity) LocalActivityMgr.getInstance()
						.findActivity(MainActivity.class.getName()))
								.showGoucaijilu();
				return;

			} else {
				topActivity.finish();
				topActivity = LocalActivityMgr.getInstance().getTopActivity();
				continue;
			}
		}
	}

	class PopViewZLC extends PopView implements View.OnClickListener {

		@Override
		public void initView() {
			view = View.inflate(BettingBaseActivity.this,
					R.layout.right_title_view_zlc, null);
			view.findViewById(com.telsaren.lottery.R.id.textView1).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView2).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView3).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView4).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView5).setOnClickListener(this);
			view.findViewById(com.telsaren.lottery.R.id.textView6).setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			dismiss();
			switch (v.getId()) {
			case com.telsaren.lottery.R.id.textView1:
				goBifenzhibo();
				break;
			case com.telsaren.lottery.R.id.textView2:
				Intent intent = new Intent(BettingBaseActivity.this,
						HMHallActivity.class);
				startActivity(intent);
				break;
			case com.telsaren.lottery.R.id.textView3:
				// 购彩记录
				gotoGoucaijilu();
				break;
			case com.telsaren.lottery.R.id.textView4:
				// 我的关注
				goToMyGuanZhu();
				break;
			case com.telsaren.lottery.R.id.textView5:
				// 帮助中心
				gotoHelp();
				break;
			case com.telsaren.lottery.R.id.textView6:
				// 在线客服
				ComTools.callQT(BettingBaseActivity.this);
				break;
			}
		}

	}

	public void goToMyGuanZhu() {
		// After the followed-content screen starts, message-center entries 105 and 106 are
		// removed.
		if (checkToLogin()) {
			String userName = getApp().getUserInfo().getUserName();
			Intent i = new Intent(BettingBaseActivity.this,
					BBSGuanZhuContentActivity.class);
			// 用户名
			i.putExtra("userName", userName);
			i.putExtra("type", "guanzhu");
			startActivity(i);
			MsgCenterMgr manager = MsgCenterMgr.getMsgCenterMgr();
			manager.removeMsg(106, null);
			manager.removeMsg(105, null);
		}
	}

	public void gotoYingjingshezhi() {
		if (!checkToLogin()) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, YingJingActivity.class);
		startActivity(intent);
	}

	/**
	 * Uses the same stack unwinding as gotoGoucaijilu without a login check, and also clears the
	 * BetOkSfRen9Activity instance before calling showHemaidating.
	 */
	public void goHeimaidating() {
		ZCBetOkActivity.clearInstance();
		BetOkSfRen9Activity.clearInstance();

		Activity topActivity = LocalActivityMgr.getInstance().getTopActivity();
		while (LocalActivityMgr.getInstance().getActivityCount() > 0) {
			if ((topActivity instanceof MainActivity
					|| topActivity instanceof HMHallActivity
					|| topActivity instanceof HomePageActivityNew
					|| topActivity instanceof GuoGuanActivity2
					|| topActivity instanceof MyLottery365Activity2)) {
				((MainActivity) LocalActivityMgr.getInstance()
						.findActivity(MainActivity.class.getName()))
								.showHemaidating();
				break;
			} else {
				topActivity.finish();
				topActivity = LocalActivityMgr.getInstance().getTopActivity();
				continue;
			}
		}
	}

	public void goBifenzhibo() {
		// Passes the same "2" argument that the home screen's live-score shortcut uses.
		ScoreOfLiveActivity.actionStart(this, "2");
	}
	
	
	/**
	 * 跳转至足彩统计页
	 */
	public void gotoZCTJ(int lotteryType, int playWayType) {
		// The parameters shadow the fields of the same names, so the caller's values are sent, not
		// the ones initTitle read.
		Intent intent =new Intent(this, ZCTJWebView.class);
		intent.putExtra("lottery_type", lotteryType);
		intent.putExtra("playway_type", playWayType);
		startActivity(intent);
		// Finishing right after the start takes this betting screen off the back stack.
		this.finish();
	}
	
	

}
