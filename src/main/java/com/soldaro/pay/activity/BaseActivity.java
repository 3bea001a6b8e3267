/*
 * Base screen for the app. Every subclass's layout is placed in a shared frame that holds a title
 * bar and a body container, with an animated background. onCreate inflates that frame, registers
 * the activity with LocalActivityMgr and binds the title views. A subclass must therefore call
 * super.onCreate before its own setContentView, since both overrides put content into the body
 * container. The class also provides title bar setup, a single toast shared by all screens, alert
 * and progress dialogs, "new function" overlays whose shown state is stored in preferences, and
 * helpers for bitmap backgrounds. finish and onDestroy unregister the activity, and startActivity
 * and finish add the slide transitions.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SkinTools;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.CustomLoadingProgressDialog;
import com.soldaro.pay.view.CustomProgressDialog;
import com.soldaro.pay.view.SegmentControl;

public class BaseActivity extends FragmentActivity implements OnClickListener,
		DialogInterface.OnCancelListener {
	/**
	 * Starts as BASE_TAG and is replaced in onCreate by the full name of the runtime class;
	 * BASE_TAG is a compile-time constant, so it may be used here before its declaration.
	 */
	protected String TAG = BASE_TAG;
	private static final String BASE_TAG = "BaseActivity";
	/**
	 * Type selectors for setButton: BUTTON_TEXT sets the button's text and BUTTON_ICON sets its
	 * background.
	 */
	public final static byte BUTTON_TEXT = 0;
	public final static byte BUTTON_ICON = 1;

	/**
	 * Type selectors for setCenterTitle: with CENTERTITLE_BUTTON the title also shows its image
	 * and takes a click listener.
	 */
	public final static byte CENTERTITLE_TEXTVIEW = 0;
	public final static byte CENTERTITLE_BUTTON = 1;

	public LayoutInflater mLayoutInflater;

	// 加载框
	public CustomProgressDialog mProgressDialog;
	public CustomLoadingProgressDialog loadingProgressDialog;
	public AlertDialog alertDialog;
	/**
	 * Static, so one toast instance is reused across all screens; see showToast.
	 */
	private static Toast mToast;

	// 公共View
	public Button mLeftButton;
	public Button mCenterButton;
	public Button mRightButton;
	public TextView mCentertTitleTextView;
	private SegmentControl title_center_segment_control;
	public LinearLayout mCenterTitleLayout;
	public ImageView mCenterTitleTextViewImage;
	private ImageButton mImgRightBtn;// 有两个按钮 图片做按钮
	public ImageButton mImgSecRightBtn;
	private SegmentControl mRight_segment_control;// 有两个Tab
	public TextView mRight_tv;
	public ImageView no_data_alert_panel;// 无数据的提示

	public ImageView mLeftDivider;
	public ImageView mCenterDivider;
	public ImageView mRightDivider;
	public ImageView mRightSecDivider;
	private ImageView new_function_alert_iv;

	/**
	 * This class never assigns it; subclasses do. getService instead fetches the service from the
	 * application on every call.
	 */
	public CaipiaoService mCaipiaoService;

	private LinearLayout mBodyView;
	private RelativeLayout mTitleView;
	private AnimationDrawable anim = null;
	/**
	 * Read by setContentView(View) to decide whether the body gets top padding for the title bar,
	 * so setTitleViewVisibility must run before setContentView for it to take effect.
	 */
	boolean isShowTitle = true;

	/** 返回 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// Android requires window features to be requested before any content is added, so this
		// call has to come before the frame layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Calls super directly so that the frame, not a subclass layout, becomes the window
		// content; the overrides below later fill its body.
		super.setContentView(R.layout.base_activity);
		TAG = this.getClass().getName();
		Log.d(BASE_TAG, this.getClass().getName());
		// Registers this activity so getTopActivity and findActivity in other screens can see it;
		// finish and onDestroy remove it again.
		LocalActivityMgr.getInstance().pushActivity(this);
		initView();
	}

	private void initView() {
		mTitleView = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.title_view);
		mBodyView = (LinearLayout) findViewById(com.telsaren.lottery.R.id.base_main_layout);
		// The body's background must be an AnimationDrawable or absent; a null background leaves
		// anim null, and the animation calls then do nothing.
		anim = (AnimationDrawable) mBodyView.getBackground();

		mLeftButton = (Button) findViewById(com.telsaren.lottery.R.id.left_button);
		mCenterButton = (Button) findViewById(com.telsaren.lottery.R.id.center_button);
		mRightButton = (Button) findViewById(com.telsaren.lottery.R.id.right_button);
		mImgRightBtn = (ImageButton) findViewById(com.telsaren.lottery.R.id.right_imgbtn);
		mRight_tv = (TextView) findViewById(com.telsaren.lottery.R.id.right_tv);
		mRight_segment_control = (SegmentControl) findViewById(com.telsaren.lottery.R.id.segment_control_secrect);
		title_center_segment_control = (SegmentControl) findViewById(com.telsaren.lottery.R.id.title_center_segment_control);
		mImgSecRightBtn = (ImageButton) findViewById(com.telsaren.lottery.R.id.right_sec_imgbtn);

		mLeftDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.left_divider);
		mCenterDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.center_divider);
		mRightDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.right_divider);
		mRightSecDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.right_sec_divider);

		mCenterTitleLayout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.center_layout);
		mCentertTitleTextView = (TextView) findViewById(com.telsaren.lottery.R.id.center_textview);
		mCenterTitleTextViewImage = (ImageView) findViewById(com.telsaren.lottery.R.id.center_textview_image);
		no_data_alert_panel = (ImageView) findViewById(com.telsaren.lottery.R.id.no_data_alert_panel);
		new_function_alert_iv = (ImageView) findViewById(com.telsaren.lottery.R.id.jczq_ht_online_first);
		// 点击新功能提示
		new_function_alert_iv
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissNewFunctionAlert();
					}
				});
		// The title bar background is looked up through SkinTools, so it follows the current skin.
		mTitleView
				.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));
	}

	/** 关闭新功能提示 */
	public void dismissNewFunctionAlert() {
		new_function_alert_iv.setVisibility(View.GONE);
	}

	public boolean isHasGuidedNewFunctionAlert() {
		// Reads the stored flag, which showNewFunctionAlert sets; callers can check it so the
		// overlay is shown only once.
		return PreferencesSaver.getBooleanAttr(this, "isGuidedNewFunction");
	}

	/** 显示正常的浮层提示 */
	public void showNewFunctionAlert() {
		new_function_alert_iv.setVisibility(View.VISIBLE);
		// The flag is written when the overlay is shown, not when it is dismissed.
		PreferencesSaver.setBooleanAttr(this, "isGuidedNewFunction", true);
	}
	public boolean isHasBFZBNewFunctionAlert(){
		return PreferencesSaver.getBooleanAttr(this, "isBiFenZBNewFunction");
	}
	/** 显示正常的浮层提示 */
	public void showNewFunctionAlertForBFZB(){
		new_function_alert_iv.setVisibility(View.VISIBLE);
		new_function_alert_iv.setImageResource(R.drawable.biftcdiv1);
		// setAlpha(int) takes 0 to 255, so 180 leaves the overlay about 70 percent opaque.
		new_function_alert_iv.setAlpha(180);
		PreferencesSaver.setBooleanAttr(this, "isBiFenZBNewFunction",true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		startAnim();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (anim != null) {
			anim.stop();
		}
	}

	/** 开启动画 */
	private void startAnim() {
		// post queues the start on the body view's message queue, so it runs after onResume has
		// returned rather than inside it.
		mBodyView.post(new Runnable() {

			@Override
			public void run() {
				if (anim != null) {
					// Stopping a running animation before start makes it restart from its first
					// frame each time the screen resumes.
					if (anim.isRunning()) {
						anim.stop();
					}
					anim.start();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// finish does the same; this covers an activity destroyed by the system without finish
		// being called.
		LocalActivityMgr.getInstance().removeActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mLayoutInflater == null) {
			mLayoutInflater = LayoutInflater.from(this);
		}
		// Inflating with a null parent drops the layout parameters of the XML root; the View
		// overload then gives the view MATCH_PARENT in both directions.
		setContentView(mLayoutInflater.inflate(layoutResID, null));
	}

	/** 得到应用资源类 */
	public LotteryApplication getApp() {
		return (LotteryApplication) this.getApplication();
	}

	/** 得到服务资源类 */
	public CaipiaoService getService() {
		return this.getApp().getCaipiaoService();
	}

	@Override
	public void setContentView(View view) {
		// Clearing first makes a second setContentView call replace the body content rather than
		// add to it.
		if (mBodyView != null) {
			mBodyView.removeAllViews();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Top padding is the title height minus two one-dip units; with a title height of 96 px
		// and a one-dip size of 2 px, that is 96 - 4 = 92 px, so the body slightly overlaps the
		// title bar. When the title is hidden, the padding is left as it was.
		if (isShowTitle) {
			int title_height = getResources().getDimensionPixelSize(
                    R.dimen.base_title_height);
			int onedip = getResources().getDimensionPixelOffset(
                    R.dimen.onedip_height);
			mBodyView.setPadding(0, title_height - onedip * 2, 0, 0);
		}
		mBodyView.addView(view, lp);
	}

	public Button getLeftButton() {
		return mLeftButton;
	}

	public Button getRightButton() {
		return mRightButton;
	}

	public ImageButton getSecRightImageBtn() {
		return this.mImgSecRightBtn;
	}

	public ImageButton getRightImageBtn() {
		return this.mImgRightBtn;
	}

	/**
	 * Both icons are set, but only the second button is made visible while the first stays hidden;
	 * both get the same listener, so the listener has to tell them apart by view.
	 */
	public void setSecondRightImageBtn(int lefIcon, int rightIcon,
			OnClickListener listener) {
		mImgSecRightBtn.setImageResource(lefIcon);
		mImgRightBtn.setImageResource(rightIcon);
		mImgSecRightBtn.setVisibility(View.VISIBLE);
		mImgRightBtn.setVisibility(View.GONE);
		mRightDivider.setVisibility(View.VISIBLE);
		mRightSecDivider.setVisibility(View.VISIBLE);
		mImgRightBtn.setOnClickListener(listener);
		mImgSecRightBtn.setOnClickListener(listener);
	}

	/**
	 * Unlike setSecondRightImageBtn, this shows both buttons.
	 */
	public void setSecondRightImageBtn2(int lefIcon, int rightIcon,
			OnClickListener listener) {
		mImgSecRightBtn.setImageResource(lefIcon);
		mImgRightBtn.setImageResource(rightIcon);
		mImgSecRightBtn.setVisibility(View.VISIBLE);
		mImgRightBtn.setVisibility(View.VISIBLE);
		mRightDivider.setVisibility(View.VISIBLE);
		mRightSecDivider.setVisibility(View.VISIBLE);
		mImgRightBtn.setOnClickListener(listener);
		mImgSecRightBtn.setOnClickListener(listener);
	}

	public LinearLayout getCenterTitleLayout() {
		return mCenterTitleLayout;
	}

	public Button getCenterButton() {
		return mCenterButton;
	}

	public TextView getCenterTextView() {
		return mCentertTitleTextView;
	}

	public TextView getRightTextView() {
		return this.mRight_tv;
	}

	public RelativeLayout getTitleView() {
		return mTitleView;
	}

	public ImageView getCenterTitleTextViewImage() {
		return mCenterTitleTextViewImage;
	}

	public void setTitleViewVisibility(boolean isShow) {
		isShowTitle = isShow;
		if (isShow) {
			mTitleView.setVisibility(View.VISIBLE);
		} else {
			mTitleView.setVisibility(View.GONE);
		}
	}

	public void setTitleLeftButtonVisibility(boolean isShow) {
		if (isShow) {
			// The left button then routes through onClick to onLeftButtonClick, which finishes the
			// screen; a subclass that sets its own listener afterwards replaces this one.
			mLeftButton.setOnClickListener(this);
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftDivider.setVisibility(View.GONE);
		} else {
			mLeftButton.setVisibility(View.GONE);
			mLeftDivider.setVisibility(View.GONE);
		}
	}

	public void setTitleCenterButton(byte centerType, int centerButtonResId,
			View.OnClickListener mClickListener) {
		// centerType selects text or background for the resource id, as described for setButton.
		setButton(centerType, centerButtonResId, mCenterButton);
		mCenterButton.setOnClickListener(mClickListener);
		mCenterButton.setVisibility(View.VISIBLE);
		this.mCenterDivider.setVisibility(View.VISIBLE);
	}

	public void setTitleCenterButton(byte centerType, String centerButtonResName,
			View.OnClickListener mClickListener) {
		// This overload always sets text and ignores centerType.
		mCenterButton.setText(centerButtonResName);

		mCenterButton.setOnClickListener(mClickListener);
		mCenterButton.setVisibility(View.VISIBLE);
		this.mCenterDivider.setVisibility(View.VISIBLE);
	}

	public void setTitleRightButton(byte rightType, int rightBtnResId,
			OnClickListener tvClick) {
		setButton(rightType, rightBtnResId, mRightButton);
		mRightButton.setOnClickListener(tvClick);
		mRightButton.setVisibility(View.VISIBLE);
		mRightDivider.setVisibility(View.VISIBLE);
	}

	public SegmentControl getTitleRightSegmentControlShow() {
		return this.mRight_segment_control;
	}

	public SegmentControl getTitleCenterSegmentControlShow() {
		return this.title_center_segment_control;
	}

	/**
	 * Returns the same control as getTitleCenterSegmentControlShow.
	 */
	public SegmentControl getTitleCenterSegmentControl() {
		return this.title_center_segment_control;
	}

	/**
	 * @param centerTitleType
	 *            : 标题类型 TextView 或 Button
	 * @param centerTitleResId
	 *            : 文字
	 * @param tvClick
	 *            : onClick
	 */
	public void setCenterTitle(byte centerTitleType, int centerTitleResId,
			OnClickListener tvClick) {
		// The text type hides the image but does not clear a listener set by an earlier
		// button-type call; any other type value changes nothing.
		switch (centerTitleType) {
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(getResources().getString(
					centerTitleResId));
			mCenterTitleTextViewImage.setVisibility(View.GONE);

			break;
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(getResources().getString(
					centerTitleResId));
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCenterTitleLayout.setOnClickListener(tvClick);
			break;

		default:
			break;
		}
	}
	public void setCenterTitle(byte centerTitleType, String centerTitleResType,
							   OnClickListener tvClick) {
		switch (centerTitleType) {
			case CENTERTITLE_TEXTVIEW:
				mCentertTitleTextView.setText(centerTitleResType);
				mCenterTitleTextViewImage.setVisibility(View.GONE);

				break;
			case CENTERTITLE_BUTTON:
				mCentertTitleTextView.setText(centerTitleResType);
				mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
				mCenterTitleLayout.setOnClickListener(tvClick);
				break;

			default:
				break;
		}
	}
	public void setCenterTitle(String centerTitle) {
		mCentertTitleTextView.setText(centerTitle);
	}
	public void setCenterTitle(int centerTitle) {
		// The int is used as a string resource id, not as a number to display.
		mCentertTitleTextView.setText(centerTitle);
	}

	/**
	 * A type other than BUTTON_TEXT or BUTTON_ICON leaves the button unchanged.
	 */
	private void setButton(int type, int resId, Button btn) {
		switch (type) {
		case BUTTON_TEXT:
			btn.setText(resId);
			break;
		case BUTTON_ICON:
			btn.setBackgroundResource(resId);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; any other view that uses this activity as its listener
		// is ignored.
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.left_button:
			onLeftButtonClick();
			break;
		}

	}

	/**
	 * Subclasses can override this to change what the title's back button does.
	 */
	protected void onLeftButtonClick() {
		finish();
	}

	/** Toast短时间显示. */
	public void showToast(String txt) {
        // mToast is static, so all screens share one toast, created with the application context.
        // Later calls only swap the text, so rapid calls update one toast instead of
        // queuing several.
        if (mToast != null) {
            mToast.setText(txt);
        } else {
            mToast = Toast.makeText(getApplicationContext(), txt, Toast.LENGTH_SHORT);
        }
        mToast.show();
		
	}
	
	public void showToast(int id) {
		showToast(getString(id));
	}

	public void showAlertDialog(String title, String content) {
		// The dialog is built on the top activity in LocalActivityMgr, which may be a different
		// screen from this one.
		Activity ac = LocalActivityMgr.getInstance().getTopActivity();

		// A dialog that is showing only gets new text; otherwise a new dialog is built.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.setTitle(title);
			alertDialog.setMessage(content);
		} else {

			// Both buttons only dismiss the dialog, through dismissAlertDialog, which also clears
			// the field.
			alertDialog = DialogUtil.createDialog(ac, -1, title, content, "确定",
					"取消", new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					}, new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					});
			alertDialog.show();
		}
	}

	public void showAlertDialog1(String title, String content) {
		Activity ac = LocalActivityMgr.getInstance().getTopActivity();

		// Unlike showAlertDialog, a dialog that still exists but is hidden is neither shown nor
		// replaced here; a new one is built only when the field is null.
		if (alertDialog != null) {
			if (alertDialog.isShowing()) {
				alertDialog.setTitle(title);
				alertDialog.setMessage(content);
			}
		} else {

			alertDialog = DialogUtil.createDialog(ac, -1, title, content, "复制卡号",
					"取消", new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					}, new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					});
			alertDialog.show();
		}
	}

	public void dismissAlertDialog() {
		// The field is cleared only when the dialog was showing, so later show calls build a fresh
		// dialog.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	public void showProgressDialog() {
		// Reuses the existing dialog when there is one; any exception from showing it, for
		// instance when the activity's window is gone, is only printed.
		try {
			if (loadingProgressDialog != null) {
				if (!loadingProgressDialog.isShowing()) {
					loadingProgressDialog.show();
				}
			} else {
				loadingProgressDialog = CustomLoadingProgressDialog
						.createDialog(this);
				loadingProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showProgressDialog(String str) {
		// This variant has no try block; it sets the message and calls show even when the dialog
		// is already visible.
		if (loadingProgressDialog == null) {
			loadingProgressDialog = CustomLoadingProgressDialog
					.createDialog(this);
		}
		loadingProgressDialog.setMessage(str);
		loadingProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {

			// Dropping the reference after dismiss makes the next show call create a new dialog.
			loadingProgressDialog.dismiss();
			loadingProgressDialog = null;
		}
	}

	public void showNoDataAlert() {
		no_data_alert_panel.setVisibility(View.VISIBLE);
	}

	public void dismissNoDataAlert() {
		no_data_alert_panel.setVisibility(View.GONE);
	}

	/**
	 * 检查用户是否已经登陆 ，如果没有，跳转到登陆界面
	 */
	public boolean checkToLogin() {
		// Returns false and opens the login flow when the app reports no login, so callers should
		// stop what they were doing on false.
		boolean isLogin = getApp().getHasLogin();
		if (!isLogin) {// 未登录
			getApp().goToLogin(this);
			return false;
		}
		return true;
	}

	/**
	 * 打开过MainActivity会有这个页面
	 */
	public MainActivity getMainHostActivity() {
		// Looks the activity up by class name in LocalActivityMgr; the result is null unless a
		// MainActivity instance is still registered.
		Activity ac = LocalActivityMgr.getInstance().findActivity(
				MainActivity.class.getName());
		if (ac != null && ac instanceof MainActivity) {
			return (MainActivity) ac;
		} else {
			return null;
		}
	}

	/** 取屏幕宽度 */
	public int getScreenWidth() {
		// Both getters return pixel sizes of the default display.
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/** 取屏幕高度 */
	public int getScreenHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The new screen slides in from the right while the current one stays in place.
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_stay_orig);
	}

	@Override
	public void finish() {
		super.finish();
		// Closing also dismisses any progress dialog and unregisters the activity before the
		// slide-out transition runs.
		dismissProgressDialog();
		LocalActivityMgr.getInstance().removeActivity(this);
		overridePendingTransition(R.anim.base_stay_orig,
				R.anim.base_slide_right_out);

	}

	/**
	 * Required by DialogInterface.OnCancelListener; cancelling a dialog triggers no action here.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * 设置view背景图片
	 * 
	 * @param view
	 *            view
	 * @param resId
	 *            background resource id
	 */
	@SuppressWarnings("deprecation")
	protected void setViewBitmapBg(View view, int resId) {

		if (view == null) {
			return;
		}

		Resources res = this.getResources();
		// 获得density 取得原始资源打开句柄
		TypedValue value = new TypedValue();
		// The raw stream is opened only so that value.density is filled with the density of the
		// folder the resource lives in; it is closed straight away.
		InputStream rawStream = res.openRawResource(resId, value);
		try {
			rawStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 设置BitmapFactory.Options
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Setting the target density to the resource's own density keeps the decoded bitmap at its
		// stored pixel size; for example, a 320-dpi resource on a 480-dpi screen is not scaled up
		// by 1.5.
		opts.inTargetDensity = value.density;

		// 根据源资源及其density得到bitmap，并获得原始密度（bitmap.getDensity()）
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId, opts);

		// 根据设置好的targetDensity及bitmap得到image
		if (bitmap == null) {
			return;
		}

		BitmapDrawable bitmapDrawable = new BitmapDrawable(res, bitmap);
		view.setBackgroundDrawable(bitmapDrawable);
	}

	/**
	 * 回收图片内存
	 * 
	 * @param views
	 *            views
	 */
	protected void releaseViewBitmap(View... views) {
		for (View view : views) {
			if (view == null) {
				continue;
			}

			// Only BitmapDrawable backgrounds are released; other views are skipped.
			if (view.getBackground() instanceof BitmapDrawable == false) {
				continue;
			}

			BitmapDrawable bd = (BitmapDrawable) view.getBackground();

			// The background is detached and the callback cleared before recycling, so the view no
			// longer draws the bitmap once its pixels are freed.
			view.setBackgroundResource(0);

			if (bd != null) {
				bd.setCallback(null);
				bd.getBitmap().recycle();
			}
		}
	}

	

	// ////////////兼容方法////////////////////////////////////////////

	public static void jumpToWebViewIn(String content, Activity activity) {

		// The intent is started on the given activity, so the slide transition from this class
		// applies only when that activity is a BaseActivity.
		Intent i = WorldClubWebView.getIntentToWorldClubWebView(activity,
				content);

		activity.startActivity(i);

	}

	@SuppressWarnings("unchecked")
	public <A extends View> A getViewId(int id) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException where the
		// result is assigned, not here.
		return (A) findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <A extends View> A getViewIdFromView(View v, int id) {
		return (A) v.findViewById(id);
	}

	/**
	 * The found view must be a TextView, or the cast throws.
	 */
	public void setViewIdFromView(View v, int id, String text) {
		((TextView) v.findViewById(id)).setText(text);
	}
	// ////////////兼容方法////////////////////////////////////////////
}
