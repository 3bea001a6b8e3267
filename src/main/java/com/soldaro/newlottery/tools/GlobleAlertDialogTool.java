/*
 * Shows the app's global popup dialogs over the activity that LocalActivityMgr reports on top,
 * through one lazily created shared instance. Two dialog fields are shared state: alertDialog
 * holds an award certificate or a level-up dialog, and alertDialogSingle holds the anti-addiction
 * notice or the home page popup. Every entry point except showJiangzhuangDialog dismisses a dialog
 * already showing in its field before creating a new one. Award data from setDataJiangzhuang is
 * queued in infoData; showing an award removes the queue head, and dismissing it shows the next
 * queued entry. The anti-addiction dialog closes itself through the CountDownTimeManager held in
 * manager, which the home page popup stops and clears when it takes over alertDialogSingle.
 */
package com.soldaro.newlottery.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.HomePagePopDialog;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.serializable.UserRankInfo;
import com.soldaro.newlottery.serializable.WodejiangzhuangInfo;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.activity.BetSchemeDetailActivity;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.adapter.HomePageImageAdapter;
import com.soldaro.pay.app.LotteryApplication;

import java.util.Vector;

import org.json.JSONObject;

public class GlobleAlertDialogTool {
	private static GlobleAlertDialogTool instance;

	/**
	 * Pending award entries, head first; setDataJiangzhuang adds at most up to two, and the award
	 * dialog's show and dismiss listeners consume them.
	 */
	private Vector<WodejiangzhuangInfo> infoData = new Vector<WodejiangzhuangInfo>();

	/**
	 * Shared by the award and level-up dialogs; dismissChooseDialog closes whichever it holds.
	 */
	private Dialog alertDialog;
	/**
	 * Shared by the anti-addiction and home page dialogs.
	 */
	private Dialog alertDialogSingle;

	private GlobleAlertDialogTool() {

	}

	/**
	 * The second null check inside the class lock keeps two threads that both passed the first
	 * check from each constructing an instance.
	 */
	public static GlobleAlertDialogTool getInstance() {
		if (instance == null) {
			synchronized (GlobleAlertDialogTool.class) {
				if (instance == null) {
					instance = new GlobleAlertDialogTool();

				}
			}
		}
		return instance;
	}

	// 跳转到方案详情
	private void jumpToSchemeDetail(WodejiangzhuangInfo info, Context activity) {

		// The lottery key is lowercased before lookup; a null result means the map has no type for
		// it.
		Integer lotteryTYpe = ComTools.LotteryTypeMap.get(info.getLotteryKey().toLowerCase());
		// A sid of "0" or an unmapped lottery type leads to the toast instead of opening the
		// detail screen.
		if (info != null && !info.getSid().equals("0") && lotteryTYpe != null) {
			Intent intent = new Intent();
			intent.setClass(activity, BetSchemeDetailActivity.class);
			intent.putExtra("scheme_id", info.getSid());
			intent.putExtra("lottery_type", lotteryTYpe);
			activity.startActivity(intent);
		} else {
			ToastManager.showShortToast(activity, "该方案暂不支持查看");
		}

	}

	public void setDataJiangzhuang(JSONObject json) {
		// With two entries already queued, the new one is not queued but is still shown below.
		if (infoData.size() < 2) {
			infoData.add(WodejiangzhuangInfo.parseJSON(json));
		}
		// The old dialog's dismiss listener is cleared first, so only the call below shows the new
		// entry.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.setOnDismissListener(null);
			alertDialog.dismiss();
		}
		// Parsed a second time, so the displayed object is separate from the one queued above.
		WodejiangzhuangInfo info = WodejiangzhuangInfo.parseJSON(json);
		
		showJiangzhuangDialog(LocalActivityMgr.getInstance().getTopActivity(), info);

	}

	/**
	 * 我的奖状
	 * 
	 * @param context
	 * @param info
	 */
	public void showJiangzhuangDialog(final Context context, WodejiangzhuangInfo info) {

		// Overwrites the field without dismissing what it held; setDataJiangzhuang does that
		// dismissal before calling here.
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(true);
		alertDialog.setCanceledOnTouchOutside(true);
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Removes the queue head, which is not necessarily the entry this dialog displays.
				if (infoData.size() > 0) {
					infoData.remove(0);
				}

			}
		});
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Chains to the next queued award with the same context, so the queue empties one
				// dialog after another.
				if (infoData.size() > 0) {
					showJiangzhuangDialog(context, infoData.get(0));
				}
			}
		});
		// Always true here, since the dialog was created just above.
		if (alertDialog != null && !alertDialog.isShowing()) {
			// Shown before its window content is set, because AlertDialog installs its own layout
			// when first shown and would replace content set earlier.
			alertDialog.show();
			View contentView = null;

			// Type picks the layout: 2 shows the return rate with "%", 3 has no extra field, 4
			// shows consecutive wins, and 1 or any unknown value falls to the default layout.
			switch (info.getTypeJiangzhuang()) {
			case 2:
				contentView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_zuigaohuibao, null);
				TextView tvDialogHuibaolv2 = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
				tvDialogHuibaolv2.setText(info.getHuibaolv() + "%");
				break;
			case 3:
				contentView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_zuigaojiangjin, null);
				break;
			case 4:
				contentView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_lianxuzhongjiang, null);
				TextView tvDialogLXZJ = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_number_lxzj);
				// For type 4, getHuibaolv is used as the win count in the message and set
				// unformatted in the rate field.
				tvDialogLXZJ.setText("恭喜您，连续中奖" + info.getHuibaolv() + "次");
				TextView tvDialogHuibaolv5 = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
				tvDialogHuibaolv5.setText(info.getHuibaolv());
				break;
			case 1:
			default:
				contentView = LayoutInflater.from(context).inflate(R.layout.wodejiangzhuang_dialog_xibao, null);
				LinearLayout llHuibaolv = (LinearLayout) contentView.findViewById(com.telsaren.lottery.R.id.ll_dialog_huibaolv);

				if ("0".equals(info.getHuibaolv())) // 洗宝要判断
				{
					// INVISIBLE rather than GONE, so the hidden rate row still occupies its space.
					llHuibaolv.setVisibility(View.INVISIBLE);
				} else {
					llHuibaolv.setVisibility(View.VISIBLE);
					TextView tvDialogHuibaolv = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_huibaolv);
					tvDialogHuibaolv.setText(info.getHuibaolv() + "%");
				}
				break;
			}

			// The certificate area that ShareTools receives for sharing.
			final LinearLayout llJiangzhuangJietu = (LinearLayout) contentView.findViewById(com.telsaren.lottery.R.id.ll_jiangzhuang_jietu);

			TextView tvDialogUsername = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_username);
			tvDialogUsername.setText(info.getUserName());

			TextView tvDialogCaizhong = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_caizhong);
			tvDialogCaizhong.setText("恭喜您，您" + info.getStStr() + "的" + info.getCaizhong() + "喜中");

			TextView tvDialogZhongjiangjine = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_zhongjiangjine);
			tvDialogZhongjiangjine.setText(info.getZhongjiangjine());

			TextView tvDialogZhongjiangriqi = (TextView) contentView.findViewById(com.telsaren.lottery.R.id.tv_dialog_zhongjiangriqi);
			tvDialogZhongjiangriqi.setText(info.getZhongjiangriqi());

			final Button btFenxiangFenxiang = (Button) contentView.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_fenxiang);
			// The award rides on the button's tag so the listener reads it from the clicked view.
			btFenxiangFenxiang.setTag(info);
			// Hidden, so this share listener only runs if the button is made visible elsewhere.
			btFenxiangFenxiang.setVisibility(View.GONE);
			btFenxiangFenxiang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Casts context to Activity; a non-Activity context throws, and the catch
						// below shows a failure toast and closes the dialog.
						if (((LotteryApplication) ((Activity) context).getApplication()).getHasLogin()) {
							// 直接分享
							ShareTools.setActivityToShare((Activity) context, (WodejiangzhuangInfo) v.getTag(), llJiangzhuangJietu, true);
							dismissChooseDialog();
						} else {
							((LotteryApplication) ((Activity) context).getApplication()).goToLogin(context);
						}
					} catch (Exception e) {
						// Any share failure lands here, and the dialog is closed either way.
						e.printStackTrace();
						ToastManager.showLongToast(context, "分享失败！");
						dismissChooseDialog();
					}

				}
			});

			Button btFenxiangGuanbi = (Button) contentView.findViewById(com.telsaren.lottery.R.id.bt_fenxiang_guanbi);
			btFenxiangGuanbi.setTag(info);
			btFenxiangGuanbi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					WodejiangzhuangInfo info = (WodejiangzhuangInfo) v.getTag();
					// This button opens the scheme detail screen and then dismisses, which
					// triggers the dismiss listener and any queued award.
					jumpToSchemeDetail(info, context);

					dismissChooseDialog();

				}
			});

			Window win = alertDialog.getWindow();
			// Sets the content after show(), as explained above.
			win.setContentView(contentView);
			// 自适应大小
			win.setLayout(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 升级
	 * 
	 * @param ranknumber
	 */
	public void showMySelfShengJiAlertDialog(int ranknumber) {

		// Shows nothing unless the top activity is a BaseActivity, the user is logged in and user
		// info exists.
		Activity activity = LocalActivityMgr.getInstance().getTopActivity();
		if (activity instanceof BaseActivity) {
			BaseActivity baseActivity = (BaseActivity) activity;
			if (baseActivity.getApp().getHasLogin()) {
				UserInfo userInfo = baseActivity.getApp().getUserInfo();
				if (userInfo != null) {
					showShengJiAlertDialog(userInfo.getUserName(), ranknumber);
				}
			}
		}
	}

	/**
	 * 升级
	 * 
	 * @param userName
	 * @param ranknumber
	 */
	public void showShengJiAlertDialog(String userName, int ranknumber) {
		// Rank info is resolved for this user name and level number; a null result means no dialog
		// is shown.
		UserRankInfo userRankInfo = UserRankTool.getRankInfoByLvNumber(LocalActivityMgr.getInstance().getTopActivity(), userName, ranknumber);

		if (userRankInfo != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
			if (alertDialog != null && alertDialog.isShowing()) {
				// Dismissing an award dialog here still runs its dismiss listener, which can show
				// the next queued award.
				alertDialog.dismiss();
				alertDialog = null;
			}
			alertDialog = builder.create();
			// Neither back nor outside touches close it; only the remove image does.
			alertDialog.setCancelable(false);
			alertDialog.setCanceledOnTouchOutside(false);
			if (alertDialog != null && !alertDialog.isShowing()) {
				alertDialog.show();
			}
			LayoutInflater inflater = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity());
			View view = inflater.inflate(R.layout.shengji_alertdialog, null);
			RelativeLayout rankLogoLayout = (RelativeLayout) view.findViewById(com.telsaren.lottery.R.id.rank_logo_bg_rl);
			ImageView rankLogoImageView = (ImageView) view.findViewById(com.telsaren.lottery.R.id.rank_logo_iv);
			ImageView removeImageView = (ImageView) view.findViewById(com.telsaren.lottery.R.id.remove_iv);
			TextView desTextView = (TextView) view.findViewById(com.telsaren.lottery.R.id.des_tv);
			rankLogoImageView.setImageResource(userRankInfo.getRankLogoId());
			desTextView.setText(userRankInfo.getDes());
			// Captured locally so the close click dismisses this dialog even after alertDialog is
			// reassigned.
			final Dialog shengJiDialog = alertDialog;
			removeImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shengJiDialog.dismiss();

				}
			});

			Window win = alertDialog.getWindow();
			win.setContentView(view);

			// Fills the whole window.
			win.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// 帧动画部分
			AnimationDrawable mAnimation = (AnimationDrawable) rankLogoLayout.getBackground();

			mAnimation.start();
			final AnimationDrawable animationDrawable = mAnimation;
			alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					animationDrawable.stop();

				}
			});
		}
	}

	/**
	 * 防沉迷
	 */
	public Dialog showFangChenMiAlertDialog() {
		// Any showing dialog in alertDialogSingle is dismissed before the replacement is created.
		AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
		if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
			alertDialogSingle.dismiss();
			alertDialogSingle = null;
		}
		alertDialogSingle = builder.create();
		// Cannot be cancelled by the user; only ll_close or the countdown closes it.
		alertDialogSingle.setCancelable(false);
		alertDialogSingle.setCanceledOnTouchOutside(false);
		if (alertDialogSingle != null && !alertDialogSingle.isShowing()) {
			alertDialogSingle.show();
		}
		LayoutInflater inflater = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity());
		View view = inflater.inflate(R.layout.fangchenmi_alertdialog, null);

		ImageView removeImageView = (ImageView) view.findViewById(com.telsaren.lottery.R.id.remove_iv);

		final LinearLayout llClose = (LinearLayout) view.findViewById(com.telsaren.lottery.R.id.ll_close);

		// Stored in the field so the dismiss methods and the home popup can stop this countdown
		// later.
		manager = CountDownTimeManager.getInstance();

		// Replaces the listener on the shared manager each call; onTick is empty, so only the
		// finish matters.
		manager.setCountDownListener(new CountDownTimeManager.CountDownListener() {

			@Override
			public void onFinish() {
				// Closes the dialog only if it is still showing when the countdown ends.
				if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
					alertDialogSingle.dismiss();
					manager.stopCountDown();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {
			}
		});

		llClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops the countdown too, so a later finish does not close another dialog in
				// alertDialogSingle.
				alertDialogSingle.dismiss();
				if (manager != null) {
					manager.stopCountDown();
				}
			}
		});

		Window win = alertDialogSingle.getWindow();
		win.setContentView(view);

		win.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// 30秒后自动关闭
		manager.startCountDown(30 * 1000L, 1000L);

		// Returned so the caller can hold or dismiss the dialog directly.
		return alertDialogSingle;
	}

	/**
	 * Also stops the countdown, so its onFinish cannot close a dialog shown later in
	 * alertDialogSingle.
	 */
	public void dismissFangChenMiAlertDialog() {
		if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
			alertDialogSingle.dismiss();

		}
		// manager is null until an anti-addiction dialog has run, and again after the home popup
		// cleared it.
		if (manager != null) {
			manager.stopCountDown();
		}
	}

	/**
	 * 首页弹窗
	 * 
	 * @param activity
	 * @param pageDialog
	 */
	public void homePageActivityPopDialog(final Activity activity, final HomePagePopDialog pageDialog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
		if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
			alertDialogSingle.dismiss();
			alertDialogSingle = null;
			// Stopping and clearing the countdown keeps its onFinish from closing the popup
			// created next in the same field.
			if (manager != null) {
				manager.stopCountDown();
				manager = null;
			}

		}
		alertDialogSingle = builder.create();
		alertDialogSingle.setCancelable(false);
		// Not cancellable; it closes only through the remove or action buttons.
		alertDialogSingle.setCanceledOnTouchOutside(false);
		if (alertDialogSingle != null && !alertDialogSingle.isShowing()) {
			alertDialogSingle.show();
		}
		LayoutInflater inflater = LayoutInflater.from(LocalActivityMgr.getInstance().getTopActivity());
		View view = inflater.inflate(R.layout.dialog_homepage_pop, null);

		TextView tvTitle = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_title);
		tvTitle.setText(pageDialog.getTitle());
		TextView tvContent = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_content);
		tvContent.setText(pageDialog.getDes());
		// remove_iv is a Button in this layout, unlike the ImageView of the same id elsewhere.
		Button removeButton = (Button) view.findViewById(com.telsaren.lottery.R.id.remove_iv);
		removeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialogSingle.dismiss();
			}
		});


		TextView tvBtnTitle = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_btntitle);
		tvBtnTitle.setText(pageDialog.getBtnTitle());

		tvBtnTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				alertDialogSingle.dismiss();
				// Records the task id in preferences before navigating.
				PreferencesSaver.setStringAttr(activity, "KEY_HOMEPAGE_POPDIALOG_ID", pageDialog.getTaskId());
				
				// Routes on type to news, an external page, an internal page or the earning
				// section; any other type only dismisses.
				String type = pageDialog.getType();
				if ("xinwen".equals(type)) {
					// 跳转到新闻页面
					HomePageImageAdapter.jumpToXinWen(pageDialog.getVal(), activity);
				} else if ("waibu".equals(type)) {
					// 跳转到外部h5页面
					HomePageImageAdapter.jumpToWebViewOut(pageDialog.getVal(), activity);
				} else if ("neibu".equals(type)) {
					// 跳转到内部h5页面
					HomePageImageAdapter.jumpToWebViewIn(pageDialog.getVal(), activity);
				} else if ("huodong".equals(type)) {
					// 跳转到赚区页面
					HomePageImageAdapter.jumpToZhuanqu(activity);
				}
			}
		});

		Window win = alertDialogSingle.getWindow();
		// The popup is sized from the passed activity's display width, not the top activity's;
		// e.g. a 1080 px display gives (int)(1080 * 0.8) = 864 px.
		double width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		win.setContentView(view);
		win.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Countdown shared by the two alertDialogSingle dialogs.
	 */
	CountDownTimeManager manager;

	/**
	 * 关闭分享弹框
	 */
	private void dismissChooseDialog() {
		// Dismissing the award dialog runs its dismiss listener, which shows the next queued award
		// if any.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}
}
