/*
 * Base screen for activity groups. It wraps each subclass layout in a shared frame: a skinned
 * title bar sits above an animated body area. onCreate installs the frame and looks up the title
 * widgets. The overridden setContentView methods then place the subclass view inside the body,
 * padded below the title bar. Subclasses set up the title through the setTitle and setCenterTitle
 * helpers, and use the shared toast, progress dialog and login check. Each instance is registered
 * with LocalActivityMgr when created and removed again in finish and onDestroy.
 */
package com.soldaro.pay.activity;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.util.BuildVersionControl;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.SkinTools;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.CustomProgressDialog;

public class BaseGroupActivity extends ActivityGroup implements
		View.OnClickListener, DialogInterface.OnCancelListener {
	/**
	 * Values for the type argument of setTitleCenterButton and setTitleRightButton. setButton
	 * reads them: text sets a string resource, icon sets a background drawable.
	 */
	public static final byte BUTTON_TEXT = 0;
	public static final byte BUTTON_ICON = 1;

	/**
	 * 中间标题类型
	 */
	public static final byte CENTERTITLE_TEXTVIEW = 0;
	public static final byte CENTERTITLE_BUTTON = 1;

	/**
	 * Holds at most one dialog. showProgressDialog dismisses a showing one before it creates the
	 * next.
	 */
	public CustomProgressDialog mProgressDialog;

	public CaipiaoService mCaipiaoService;
	private static final String TAG = "BaseActivity";
	public LayoutInflater mLayoutInflater;
	// 最上层标题
	private RelativeLayout mTitleView;

	// 页面主体内容区域
	private LinearLayout mBodyView;

	// 左边按钮
	public Button mLeftButton;

	// 中间按钮
	public Button mCenterButton;
	// 中间的Layout
	public LinearLayout mCenterTitleLayout;
	// 中间标题
	public TextView mCentertTitleTextView;
	// 中间标题后的按钮图片
	public ImageView mCenterTitleTextViewImage;

	// 右边主标题
	public Button mRightButton;
	// 右边图标按钮
	public ImageButton mImgRightBtn;
	// 右标题栏右边第二个按钮
	public ImageButton right_sec_imgbtn;

	public TextView title_rightTv;

	public ImageView mLeftDivider, mCenterDivider, mRightDivider;

	private ImageView right_sec_divider;

	/**
	 * Taken from the body background in initView. It is started in onResume and stopped in
	 * onPause, so it only runs while the screen is in front.
	 */
	private AnimationDrawable anim = null;

	/**
	 * Read by setContentView(View) when the view is added. Call setTitleViewVisibility before
	 * setContentView, or the body view keeps or misses the title-bar top padding.
	 */
	boolean isShowTitle = true;

	/**
	 * 返回
	 * 
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ready-made back listener that subclasses can attach to any view to close the screen.
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		PalLog.d(TAG, this.getClass().getSimpleName());
		super.onCreate(savedInstanceState);
		// Must run before any content is set on the window, which is why it comes before
		// super.setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl) {
			// Calls super directly because this class's own setContentView puts views into the
			// body area, and that area only exists once the frame layout is inflated.
			super.setContentView(R.layout.base_activity);
		} else {
			super.setContentView(R.layout.base_activity_low_version);
		}
		// Registration is undone in finish and again in onDestroy.
		LocalActivityMgr.getInstance().pushActivity(this);
		initView();
	}

	private void initView() {
		mTitleView = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.title_view);
		mBodyView = (LinearLayout) findViewById(com.telsaren.lottery.R.id.base_main_layout);
		// The body's background drawable in the frame layout is cast as an AnimationDrawable. anim
		// holds it so the lifecycle methods can start and stop it.
		anim = (AnimationDrawable) mBodyView.getBackground();

		mLeftButton = (Button) findViewById(com.telsaren.lottery.R.id.left_button);
		mCenterButton = (Button) findViewById(com.telsaren.lottery.R.id.center_button);
		mRightButton = (Button) findViewById(com.telsaren.lottery.R.id.right_button);
		right_sec_imgbtn = (ImageButton) findViewById(com.telsaren.lottery.R.id.right_sec_imgbtn);
		mImgRightBtn = (ImageButton) findViewById(com.telsaren.lottery.R.id.right_imgbtn);
		title_rightTv = (TextView) findViewById(com.telsaren.lottery.R.id.right_tv);

		right_sec_divider = (ImageView) findViewById(com.telsaren.lottery.R.id.right_sec_divider);
		mLeftDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.left_divider);
		mCenterDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.center_divider);
		mRightDivider = (ImageView) findViewById(com.telsaren.lottery.R.id.right_divider);

		mCenterTitleLayout = (LinearLayout) findViewById(com.telsaren.lottery.R.id.center_layout);
		mCentertTitleTextView = (TextView) findViewById(com.telsaren.lottery.R.id.center_textview);
		mCenterTitleTextViewImage = (ImageView) findViewById(com.telsaren.lottery.R.id.center_textview_image);

		// The title background comes from SkinTools at runtime rather than from the layout, so the
		// current skin applies to every subclass.
		mTitleView.setBackgroundResource(SkinTools
				.getTitleDrawableId("title_bar_bg"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		PalLog.d(TAG, "onResume------------startAnim");
		startAnim();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PalLog.d(TAG, "onPause------------endAnim");
		if (anim != null)
			anim.stop();
	}

	private void startAnim() {
		// Posted to the body view so the start runs on the UI thread after pending layout.
		// Stopping a running animation first makes start() restart it from the first frame instead
		// of doing nothing.
		mBodyView.post(new Runnable() {

			@Override
			public void run() {
				PalLog.d(TAG, "run Anim");
				if (anim != null) {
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
		LocalActivityMgr.getInstance().removeActivity(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (mLayoutInflater == null) {
			mLayoutInflater = LayoutInflater.from(this);
		}
		// Inflating with a null parent drops the root layout params from the XML.
		// setContentView(View) replaces them with MATCH_PARENT.
		setContentView(mLayoutInflater.inflate(layoutResID, null));
	}

	public LotteryApplication getApp() {
		return (LotteryApplication) getApplication();
	}

	public CaipiaoService getService() {
		return getApp().getCaipiaoService();
	}

	@Override
	public void setContentView(View view) {
		if (mBodyView != null) {
			// Clearing first keeps the body at exactly one content view, even if a subclass sets
			// content more than once.
			mBodyView.removeAllViews();
		}
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if (isShowTitle) {
			int height = getResources().getDimensionPixelSize(
					R.dimen.base_title_height);
			// Sets the absolute top padding to the title height, for example base_title_height in
			// pixels, so the content starts below the bar. Any top padding the layout declared is
			// replaced, not added to.
			view.setPadding(view.getPaddingLeft(), height,
					view.getPaddingRight(), view.getPaddingBottom());
		}
		mBodyView.addView(view, params);
	}

	/**
	 * @功能描述：获取左边按钮
	 * @return
	 */
	public Button getLeftButton() {
		return mLeftButton;
	}

	/**
	 * @功能描述：获取右边按钮
	 * @return
	 */
	public Button getRightButton() {
		return mRightButton;
	}

	/**
	 * @功能描述：获取中间按钮
	 * @return
	 */
	public Button getCenterButton() {
		return mCenterButton;
	}

	/**
	 * 
	 * @功能描述：获取中间标题TextView
	 * @return
	 */
	public TextView getCenterTextView() {
		return mCentertTitleTextView;
	}

	/**
	 * 获取右边标题
	 * 
	 * @return
	 */
	public TextView getTitleRightTextView() {
		return title_rightTv;
	}

	/**
	 * 获取右边图片按钮
	 * 
	 * @return
	 */
	public ImageButton getRightImageBtn() {
		return mImgRightBtn;
	}

	/**
	 * 获取右边第二个分隔线
	 * 
	 * @return
	 */
	public ImageView getRight_sec_divider() {
		return right_sec_divider;
	}

	/**
	 * @功能描述：判断是否显示标题栏
	 * @param isShowTitle
	 */
	public void setTitleViewVisibility(boolean isShowTitle) {
		// Only affects bar visibility immediately. The padding choice made in setContentView is
		// not revisited for a view already added.
		this.isShowTitle = isShowTitle;
		if (isShowTitle) {
			mTitleView.setVisibility(View.VISIBLE);
		} else {
			mTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * @功能描述：显示或隐藏标题栏左侧按钮及分隔符
	 * @param isVisibility
	 */
	public void setTitleLeftButtonVisibility(boolean isVisibility) {
		if (isVisibility) {
			// Routes clicks to this class's onClick, which calls onLeftButtonClick. That method
			// finishes by default and subclasses can override it.
			mLeftButton.setOnClickListener(this);
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftDivider.setVisibility(View.VISIBLE);
		} else {
			mLeftButton.setVisibility(View.GONE);
			mLeftDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * @param resourceId
	 *            资源ID
	 * @param listener
	 *            点击事件
	 */
	public void setTitleCenterButton(byte type, int resourceId,
			View.OnClickListener listener) {
		// How resourceId is read depends on type. An unknown type changes neither text nor icon,
		// but the button and divider are still shown.
		setButton(type, resourceId, mCenterButton);
		mCenterButton.setOnClickListener(listener);
		mCenterButton.setVisibility(View.VISIBLE);
		mCenterDivider.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 界面中间的Title Button
	 * @param text 按钮文字
	 * @param listener  点击事件
	 */
	public void setTitleCenterButton(byte type, String text,
			View.OnClickListener listener) {
		// The type argument is not read here; the string is always set as text.
		mCenterButton.setText(text);
		mCenterButton.setOnClickListener(listener);
		mCenterButton.setVisibility(View.VISIBLE);
		mCenterDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * @功能描述：标题栏右侧按钮的显示与请求
	 * @param resourceId
	 *            资源ID
	 * @param listener
	 *            点击事件
	 */
	public void setTitleRightButton(byte type, int resourceId,
			View.OnClickListener listener) {
		// Same as the centre variant: setButton decides text or icon, and the button plus its
		// divider are made visible in every case.
		setButton(type, resourceId, mRightButton);
		mRightButton.setOnClickListener(listener);
		mRightButton.setVisibility(View.VISIBLE);
		mRightDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * 右边第二个按钮设置为图片和右边第一个按钮设置为图片
	 * 
	 * @param resid1
	 * @param resid2
	 * @param listener1
	 * @param listener2
	 */
	public void setTitleTwoRightButtonShow(int resid1, int resid2,
			View.OnClickListener listener1, View.OnClickListener listener2) {
		right_sec_imgbtn.setVisibility(View.VISIBLE);
		mImgRightBtn.setVisibility(View.VISIBLE);
		right_sec_divider.setVisibility(View.VISIBLE);
		mRightDivider.setVisibility(View.VISIBLE);
		// resid1 and listener1 go to the second button from the right; resid2 and listener2 go to
		// the rightmost one.
		right_sec_imgbtn.setImageResource(resid1);
		mImgRightBtn.setImageResource(resid2);
		right_sec_imgbtn.setOnClickListener(listener1);
		mImgRightBtn.setOnClickListener(listener2);
	}

	/**
	 * 
	 * @功能描述：标题栏中间标题的显示与请求
	 * @param type 设置类型
	 *            （文本或按键） 0 代表文本 1 代表按键
	 * @param resourceId
	 * @param listener
	 */
	public void setCenterTitle(byte type, int resourceId,
			View.OnClickListener listener) {
		switch (type) {
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(getResources().getString(resourceId));
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			break;
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(getResources().getString(resourceId));
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			// In button mode the whole centre layout, text and arrow image, takes the click. Text
			// mode hides the image and leaves any listener set earlier on the layout in place.
			mCenterTitleLayout.setOnClickListener(listener);
			break;
		default:
			break;
		}
	}

	public void setCenterTitle(byte type, String title,
			View.OnClickListener listener) {
		switch (type) {
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(title);
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			break;
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(title);
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCenterTitleLayout.setOnClickListener(listener);
			break;
		default:
			break;
		}
	}

	/**
	 * @功能描述：没有按钮时，设置标题栏中间标题
	 * @param title
	 */
	public void setCenterTitle(String title) {
		mCentertTitleTextView.setText(title);
	}

	public void setCenterTitle(int title) {
		mCentertTitleTextView.setText(title);
	}

	/**
	 * 
	 * @功能描述：设标题栏按钮显示类型
	 * @param type
	 * @param resourceId
	 * @param targetButton
	 */
	private void setButton(byte type, int resourceId, Button targetButton) {
		switch (type) {
		case BUTTON_TEXT:
			// resourceId is taken as a string resource here and as a drawable in the icon case.
			targetButton.setText(resourceId);
			break;
		case BUTTON_ICON:
			targetButton.setBackgroundResource(resourceId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button is dispatched. Clicks from other views registered with this
		// listener fall through with no effect.
		switch (v.getId()) {
		case com.telsaren.lottery.R.id.left_button:
			onLeftButtonClick();
			break;
		}
	}

	/**
	 * 功能描述：标题栏左侧按钮点击事件的重载
	 */
	protected void onLeftButtonClick() {
		finish();
	}

	public void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		// Reuses the platform toast view and only swaps its background for the app's toast_bg
		// drawable.
		View localView = toast.getView();
		localView.setBackgroundResource(R.drawable.toast_bg);
		toast.setView(localView);
		toast.show();
	}

	public void showToast(int resid) {
		Toast toast = Toast.makeText(this, getString(resid), Toast.LENGTH_SHORT);
		View localView = toast.getView();
		localView.setBackgroundResource(R.drawable.toast_bg);
		toast.setView(localView);
		toast.show();
	}

	public void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new CustomProgressDialog(this, "正在连接网络...");
		// Cancelable, so the back key cancels the dialog and reaches onCancel.
		mProgressDialog.setOnCancelListener(this);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	public void showProgressDialog(String title) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new CustomProgressDialog(this, title);
		mProgressDialog.show();
		mProgressDialog.setOnCancelListener(this);
		mProgressDialog.setCancelable(true);
	}

	protected void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Empty by default; subclasses override to react when the user cancels the progress dialog.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {

	}

	/**
	 * 判断是否登录
	 */
	public boolean checkToLogin() {
		// When not logged in, the app's login flow is started and false tells the caller to stop
		// its own action.
		if (!((LotteryApplication) getApplication()).getHasLogin()) {
			((LotteryApplication) getApplication()).goToLogin(this);
			return false;
		}
		return true;
	}

	/**
	 * 关闭界面
	 */
	@Override
	public void finish() {

		super.finish();
		// Dismissing here keeps a showing dialog from outliving the closed screen.
		dismissProgressDialog();
		LocalActivityMgr.getInstance().removeActivity(this);
		// Called right after finish so the platform uses this slide-right exit instead of the
		// default transition.
		overridePendingTransition(R.anim.base_stay_orig,
				R.anim.base_slide_right_out);
	}
}
