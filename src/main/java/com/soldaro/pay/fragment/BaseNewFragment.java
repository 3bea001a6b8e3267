/*
 * Builds a shared screen shell for fragments: onCreateView inflates a base layout with a title bar
 * and a content frame, inserts the subclass layout from getLayoutId, binds the title-bar widgets
 * and then calls the subclass initView. The title, dialog, toast and content helpers all rely on
 * those bound fields, so they can only be used after onCreateView. The host activity is registered
 * with LocalActivityMgr on view creation and removed again when the view and the fragment are
 * destroyed. The body background animation is restarted in onResume and stopped in onPause.
 */
package com.soldaro.pay.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SkinTools;
import com.soldaro.pay.activity.LocalActivityMgr;
import com.soldaro.pay.activity.MainActivity;
import com.soldaro.pay.activity.WorldClubWebView;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.view.CustomLoadingProgressDialog;
import com.soldaro.pay.view.CustomProgressDialog;
import com.soldaro.pay.view.SegmentControl;

public abstract class BaseNewFragment extends Fragment implements
		OnClickListener, OnCancelListener {

	/**
	 * Starts as the base tag; onCreateView replaces it with the concrete subclass's class name.
	 */
	protected String TAG = BASE_TAG;

	private static final String BASE_TAG = "BaseActivity";
	/**
	 * BUTTON_TEXT and BUTTON_ICON are read by setButton, and the CENTERTITLE values by
	 * setCenterTitle. Both pairs use the values 0 and 1, so a constant from the wrong pair still
	 * matches a case.
	 */
	public static final byte BUTTON_TEXT = 0;
	public static final byte BUTTON_ICON = 1;
	public static final byte CENTERTITLE_TEXTVIEW = 0;
	public static final byte CENTERTITLE_BUTTON = 1;
	/**
	 * The body layout's background, cast in initView(View); it is null when the body has no
	 * background, and then startAnim and onPause skip it.
	 */
	private AnimationDrawable anim = null;
	private LinearLayout mBodyView;
	public Button mLeftButton;
	public Button mCenterButton;
	public LinearLayout mCenterTitleLayout;
	public ImageButton mImgSecRightBtn;
	private ImageButton mImgRightBtn;
	public ImageView mLeftDivider;
	public ImageView mCenterDivider;
	public ImageView mRightDivider;
	public ImageView mRightSecDivider;
	public TextView mCentertTitleTextView;
	public ImageView mCenterTitleTextViewImage;
	public Button mRightButton;
	public TextView mRight_tv;
	private SegmentControl mRight_segment_control;
	private RelativeLayout mTitleView;
	public CustomProgressDialog mProgressDialog;
	public CaipiaoService mCaipiaoService;
	public AlertDialog alertDialog;

	/**
	 * Read by setContentView to decide whether the body is padded below the title bar, so
	 * setTitleViewVisibility must run before setContentView to affect that padding.
	 */
	boolean isShowTitle = true;

	private ImageView new_function_alert_iv;

	public LayoutInflater mLayoutInflater;

	/**
	 * 加载标示
	 */
	public CustomLoadingProgressDialog loadingProgressDialog;
	public ImageView no_data_alert_panel;

	private SegmentControl title_center_segment_control;

	private View rootView;
	private static Toast mToast;

	/**
	 * Finishes the host activity; nothing here attaches it, so a subclass sets it on a view of its
	 * choice.
	 */
	public OnClickListener mGoBack = new OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(com.soldaro.pay.R.layout.base_activity, container, false);

		ViewGroup mContentLayout = (ViewGroup) rootView.findViewById(R.id.fl_content);
		// Inflated with a null parent, so the layout_ attributes on the subclass layout's root are
		// dropped and the frame's default layout params apply.
		mContentLayout.addView(getLayoutInflater().inflate(getLayoutId(), null));

		TAG = getClass().getName();
		Log.d(BASE_TAG, getClass().getName());
		LocalActivityMgr.getInstance().pushActivity(getActivity());

		// The private overload must run first so that the subclass initView already finds every
		// title field bound.
		initView(rootView);
		initView();

		return rootView;
	}

	protected abstract int getLayoutId();

	protected abstract void initView();

	/**
	 * Binds each title-bar widget by id. The body background cast throws ClassCastException if the
	 * layout gives the body any drawable other than an animation.
	 */
	private void initView(View rootView) {
		mTitleView = (RelativeLayout) rootView.findViewById(R.id.title_view);
		mBodyView = (LinearLayout) rootView.findViewById(R.id.base_main_layout);
		anim = (AnimationDrawable) mBodyView.getBackground();
		mLeftButton = (Button) rootView.findViewById(R.id.left_button);
		mCenterButton = (Button) rootView.findViewById(R.id.center_button);
		mRightButton = (Button) rootView.findViewById(R.id.right_button);
		mImgRightBtn = (ImageButton) rootView.findViewById(R.id.right_imgbtn);
		mRight_tv = (TextView) rootView.findViewById(R.id.right_tv);
		mRight_segment_control = (SegmentControl) rootView
				.findViewById(R.id.segment_control_secrect);
		title_center_segment_control = (SegmentControl) rootView
				.findViewById(R.id.title_center_segment_control);
		mImgSecRightBtn = (ImageButton) rootView
				.findViewById(R.id.right_sec_imgbtn);
		mLeftDivider = (ImageView) rootView.findViewById(R.id.left_divider);
		mCenterDivider = (ImageView) rootView.findViewById(R.id.center_divider);
		mRightDivider = (ImageView) rootView.findViewById(R.id.right_divider);
		mRightSecDivider = (ImageView) rootView.findViewById(R.id.right_sec_divider);
		mCenterTitleLayout = (LinearLayout) rootView.findViewById(R.id.center_layout);
		mCentertTitleTextView = (TextView) rootView.findViewById(R.id.center_textview);
		mCenterTitleTextViewImage = (ImageView) rootView.findViewById(R.id.center_textview_image);
		no_data_alert_panel = (ImageView) rootView.findViewById(R.id.no_data_alert_panel);

		new_function_alert_iv = (ImageView) rootView.findViewById(R.id.jczq_ht_online_first);
		// Tapping the overlay image hides it again.
		new_function_alert_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissNewFunctionAlert();
			}
		});
		// 设置title
		mTitleView.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));
	}

	public void dismissNewFunctionAlert() {
		new_function_alert_iv.setVisibility(View.GONE);
	}

	public boolean isHasGuidedNewFunctionAlert() {
		return PreferencesSaver.getBooleanAttr(getActivity(), "isGuidedNewFunction");
	}

	/**
	 * The preference flag is set at the moment the overlay is shown, so
	 * isHasGuidedNewFunctionAlert returns true afterwards; a caller that shows it only while the
	 * flag is false shows it once.
	 */
	public void showNewFunctionAlert() {
		new_function_alert_iv.setVisibility(View.VISIBLE);
		PreferencesSaver.setBooleanAttr(getActivity(), "isGuidedNewFunction", true);
	}

	/**
	 * 是否有首次引导,比分直播推出
	 * 
	 * @return
	 */
	public boolean isHasBFZBNewFunctionAlert() {
		// Uses its own preference key, so this guide and the one above are tracked independently.
		return PreferencesSaver.getBooleanAttr(getActivity(), "isBiFenZBNewFunction");
	}

	/**
	 * 功能：显示新功能图片,比分直播推出
	 */
	public void showNewFunctionAlertForBFZB() {
		new_function_alert_iv.setVisibility(View.VISIBLE);
		new_function_alert_iv.setImageResource(com.soldaro.pay.R.drawable.biftcdiv1);
		// ImageView alpha runs 0 to 255, so 180 leaves the image about 71% opaque.
		new_function_alert_iv.setAlpha(180);
		PreferencesSaver.setBooleanAttr(getActivity(), "isBiFenZBNewFunction", true);
	}

	@Override
	public void onResume() {
		super.onResume();
		startAnim();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (anim != null) {
			anim.stop();
		}
	}

	private void startAnim() {
		// Posted to the body view's queue so the animation starts after the view is attached;
		// stopping first makes a running animation restart from its first frame.
		mBodyView.post(new Runnable() {
			public void run() {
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
	public void onDestroy() {
		super.onDestroy();
		
		System.gc();

		// The host activity is also removed in onDestroyView, so the manager receives two removals
		// for one fragment.
		LocalActivityMgr.getInstance().removeActivity(getActivity());
	}

	/**
	 * Creates the inflater lazily from the host activity; the layout is inflated with no parent
	 * and handed to setContentView(View).
	 */
	public void setContentView(int viewId) {
		if (mLayoutInflater == null) {
			mLayoutInflater = LayoutInflater.from(getActivity());
		}
		setContentView(mLayoutInflater.inflate(viewId, null));
	}

	public LotteryApplication getApp() {
		return (LotteryApplication) getActivity().getApplication();
	}

	public CaipiaoService getService() {
		return getApp().getCaipiaoService();
	}
	
	
	
	/**
	 * Replaces the body's children with the given view. With the title shown, the top padding is
	 * the title height minus two onedip units: for a 48 px title and 1 px onedip the padding is 46
	 * px, so content slides 2 px under the bar. When the title is hidden the padding is left as it
	 * was.
	 */
	public void setContentView(View v) {
		if (mBodyView != null) {
			mBodyView.removeAllViews();
		}
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		if (isShowTitle) {
			int height = getResources().getDimensionPixelSize(com.soldaro.pay.R.dimen.base_title_height);
			int align_offset = getResources().getDimensionPixelOffset(com.soldaro.pay.R.dimen.onedip_height)
					* 2;
			mBodyView.setPadding(0, height - align_offset, 0, 0);
		}
		mBodyView.addView(v, layoutParams);
	}

	public Button getLeftButton() {

		return mLeftButton;
	}

	public Button getRightButton() {

		return mRightButton;
	}

	public ImageButton getSecRightImageBtn() {
		return mImgSecRightBtn;
	}

	public ImageButton getRightImageBtn() {
		return mImgRightBtn;
	}

	/**
	 * Both image buttons get an image and the same listener, but only the second is shown; the
	 * listener must tell them apart by view id.
	 */
	public void setSecondRightImageBtn(int sec_r_img, int first_r_img,
			OnClickListener listener) {
		mImgSecRightBtn.setImageResource(sec_r_img);
		mImgRightBtn.setImageResource(first_r_img);
		mImgSecRightBtn.setVisibility(View.VISIBLE);
		mImgRightBtn.setVisibility(View.GONE);
		mRightDivider.setVisibility(View.VISIBLE);
		mRightSecDivider.setVisibility(View.VISIBLE);
		mImgRightBtn.setOnClickListener(listener);
		mImgSecRightBtn.setOnClickListener(listener);
	}
	
	/**
	 * Same as setSecondRightImageBtn except that both image buttons are made visible.
	 */
	public void setSecondRightImageBtn2(int sec_r_img, int first_r_img, OnClickListener listener) {
		mImgSecRightBtn.setImageResource(sec_r_img);
		mImgRightBtn.setImageResource(first_r_img);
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
		return mRight_tv;
	}

	public RelativeLayout getTitleView() {
		return mTitleView;
	}

	public ImageView getCenterTitleTextViewImage() {
		return mCenterTitleTextViewImage;
	}

	/**
	 * Stores the flag that setContentView reads for the body padding.
	 */
	public void setTitleViewVisibility(boolean isShowTitle) {
		this.isShowTitle = isShowTitle;
		if (this.isShowTitle) {
			mTitleView.setVisibility(View.VISIBLE);
		} else {
			mTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clicks on the left button go to this fragment's onClick and then onLeftButtonClick; the
	 * divider is hidden in both branches.
	 */
	public void setTitleLeftButtonVisibility(boolean isShow) {
		if (isShow) {
			mLeftButton.setOnClickListener(this);
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftDivider.setVisibility(View.GONE);
		} else {
			mLeftButton.setVisibility(View.GONE);
			mLeftDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * type chooses between an icon background and text through setButton.
	 */
	public void setTitleCenterButton(byte type, int res,
			OnClickListener listener) {
		setButton(type, res, mCenterButton);
		mCenterButton.setOnClickListener(listener);
		mCenterButton.setVisibility(View.VISIBLE);
		mCenterDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * type is ignored here; the string is always set as button text.
	 */
	public void setTitleCenterButton(byte type, String res,
			OnClickListener listener) {
		mCenterButton.setText(res);
		mCenterButton.setOnClickListener(listener);
		mCenterButton.setVisibility(View.VISIBLE);
		mCenterDivider.setVisibility(View.VISIBLE);
	}

	public void setTitleRightButton(byte type, int res, OnClickListener listener) {
		setButton(type, res, mRightButton);
		mRightButton.setOnClickListener(listener);
		mRightButton.setVisibility(View.VISIBLE);
		mRightDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * This and the next two getters return only two controls; both center getters return the same
	 * one.
	 */
	public SegmentControl getTitleRightSegmentControlShow() {
		return mRight_segment_control;
	}

	public SegmentControl getTitleCenterSegmentControlShow() {
		return title_center_segment_control;
	}

	public SegmentControl getTitleCenterSegmentControl() {
		return title_center_segment_control;
	}

	/**
	 * CENTERTITLE_BUTTON shows the image beside the title and makes the whole center layout
	 * clickable. CENTERTITLE_TEXTVIEW hides the image but keeps any listener set earlier and
	 * ignores the listener argument. Other type values change nothing.
	 */
	public void setCenterTitle(byte type, int resid, OnClickListener listener) {
		switch (type) {
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(getResources().getString(resid));
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCenterTitleLayout.setOnClickListener(listener);
			break;
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(getResources().getString(resid));
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			break;
		}
	}

	public void setCenterTitle(byte type, String title_text,
			OnClickListener listener) {
		switch (type) {
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(title_text);
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCenterTitleLayout.setOnClickListener(listener);
			break;
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(title_text);
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Changes only the text; the image and any layout listener keep their earlier state.
	 */
	public void setCenterTitle(String title_text) {
		mCentertTitleTextView.setText(title_text);
	}

	public void setCenterTitle(int resId) {
		mCentertTitleTextView.setText(resId);
	}

	/**
	 * A type other than the two button constants leaves the button unchanged.
	 */
	private void setButton(byte type, int res, Button button) {
		switch (type) {
		case BUTTON_ICON:
			button.setBackgroundResource(res);
			break;
		case BUTTON_TEXT:
			button.setText(res);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; a subclass that registers this fragment on other views
		// must override onClick.
		if (v.getId() == R.id.left_button) {
			onLeftButtonClick();
		}
	}

	/**
	 * Default back action finishes the host activity; override it to change what the left button
	 * does.
	 */
	protected void onLeftButtonClick() {
		getActivity().finish();
	}

	/**
	 * The toast is static and shared by every fragment. Repeated calls replace its text instead of
	 * queueing new toasts. It keeps the application context.
	 */
	public void showToast(String toast) {
		if (mToast != null) {
			mToast.setText(toast);
		} else {
			mToast = Toast.makeText(getActivity().getApplicationContext(), toast, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Resolves the resource to a string and reuses the shared toast.
	 */
	public void showToast(int toaStringRes) {
		showToast(getString(toaStringRes));
	}

	/**
	 * Empty cancel hook; subclasses that pass this fragment as a cancel listener can override it.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {

	}

	public void showAlertDialog(String title, String message) {
		// The dialog is built on the manager's top activity, which need not be this fragment's
		// host.
		Activity activity = LocalActivityMgr.getInstance().getTopActivity();

		// A dialog that is already showing gets its title and message replaced instead of a second
		// dialog being stacked.
		if (this.alertDialog != null && this.alertDialog.isShowing()) {
			this.alertDialog.setTitle(title);
			this.alertDialog.setMessage(message);
		} else {
			this.alertDialog = DialogUtil.createDialog(activity,
					-1, title, message, "确定", "取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					});
			this.alertDialog.show();
		}
	}

	/**
	 * The reference is cleared only while the dialog is showing; a dialog closed some other way
	 * stays referenced, and showAlertDialog then creates a new one because isShowing is false.
	 */
	public void dismissAlertDialog() {
		if (this.alertDialog != null && this.alertDialog.isShowing()) {
			this.alertDialog.dismiss();
			this.alertDialog = null;
		}
	}

	/**
	 * Reuses the existing dialog when there is one; any exception from creating or showing it is
	 * printed and swallowed.
	 */
	public void showProgressDialog() {
		try {
			if (loadingProgressDialog != null) {
				if (!loadingProgressDialog.isShowing()) {
					loadingProgressDialog.show();
				}
			} else {
				loadingProgressDialog = CustomLoadingProgressDialog
						.createDialog(getActivity());
				loadingProgressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the no-argument version, this one has no exception handling and calls show even when
	 * the dialog is already showing.
	 */
	public void showProgressDialog(String msg) {
		if (loadingProgressDialog == null) {
			loadingProgressDialog = CustomLoadingProgressDialog
					.createDialog(getActivity());
		}
		loadingProgressDialog.setMessage(msg);
		loadingProgressDialog.show();
	}

	/**
	 * Dropping the reference makes the next show create a fresh dialog on the current host
	 * activity.
	 */
	public void dismissProgressDialog() {
		if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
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
	 * Returns the login state; when it is false the login flow has already been started, so the
	 * caller can simply stop.
	 */
	public boolean checkToLogin() {
		boolean isLogin = getApp().getHasLogin();
		if (!isLogin) {
			getApp().goToLogin(getActivity());
		}
		return isLogin;
	}

	/**
	 * Looks the activity up by class name in the manager; returns null when none is registered.
	 */
	public MainActivity getMainHostActivity() {
		Activity activity = LocalActivityMgr.getInstance().findActivity(
				MainActivity.class.getName());
		if (activity != null && activity instanceof MainActivity) {
			return (MainActivity) activity;
		}
		return null;
	}

	/**
	 * Width and height come from the default display in pixels.
	 */
	public int getScreenWidth() {
		return getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}

	public int getScreenHeight() {
		return getActivity().getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * Every activity started from the fragment slides in from the right while the current screen
	 * stays in place.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(com.soldaro.pay.R.anim.base_slide_right_in,
				com.soldaro.pay.R.anim.base_stay_orig);
	}

	/**
	 * Closes the loading dialog, unregisters the host activity and sets the exit transition to a
	 * slide out to the right.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dismissProgressDialog();
		LocalActivityMgr.getInstance().removeActivity(getActivity());
		getActivity().overridePendingTransition(com.soldaro.pay.R.anim.base_stay_orig,
				com.soldaro.pay.R.anim.base_slide_right_out);
	}

	/**
	 * Decodes at the density of the resource's own folder, so the bitmap is not scaled to the
	 * screen: a file from a 320 dpi folder decodes with target density 320 and keeps its pixel
	 * size. Returns without change if the view is null or decoding fails.
	 */
	protected void setViewBitmapBg(View view, int bgId) {
		if (view == null) {
			return;
		}
		Resources resources = getResources();
		TypedValue value = new TypedValue();
		resources.getValue(bgId, value, true);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inTargetDensity = value.density;
		Bitmap bm = BitmapFactory.decodeResource(resources, bgId, opts);
		if (bm == null) {
			return;
		}
		BitmapDrawable bd = new BitmapDrawable(resources, bm);
		view.setBackgroundDrawable(bd);
	}

	/**
	 * For each view with a bitmap background, detaches the background, clears its callback and
	 * recycles the bitmap; other views are skipped. A recycled bitmap can no longer be drawn, so
	 * it must not be shared with any other drawable.
	 */
	protected void releaseViewBitmap(View... views) {
		for (View view : views) {
			if (view == null) {
				continue;
			}
			Drawable drawable = view.getBackground();
			if (!(drawable instanceof BitmapDrawable)) {
				continue;
			}
			BitmapDrawable bmd = (BitmapDrawable) drawable;
			view.setBackgroundResource(0);
			if (bmd == null) {
				break;
			}
			bmd.setCallback(null);
			bmd.getBitmap().recycle();
		}
	}

	/**
	 * Opens the web view activity for the uri from the given activity, without the slide
	 * transition used by startActivity.
	 */
	public static void jumpToWebViewIn(String uri, Activity contextA ) {

		contextA.startActivity(WorldClubWebView.getIntentToWorldClubWebView(contextA, uri));
	}

	/**
	 * Unchecked cast to the caller's target type; a mismatch throws ClassCastException at the
	 * assignment. rootView is null until onCreateView has run.
	 */
	public <A extends View> A getViewId(int nResId)
	{
		return (A) rootView.findViewById(nResId);
	}

	public <A extends View> A getViewIdFromView(View pDecorView,int nResId)
	{
		return (A) pDecorView.findViewById(nResId);
	}

	/**
	 * Expects the id to exist under the given view and to be a TextView.
	 */
	public void setViewIdFromView(View pDecorView,int nResId,String pText){
		TextView tvTextView = (TextView) pDecorView.findViewById(nResId);
		tvTextView.setText(pText);
	}

}
