/*
 * Abstract base fragment that wraps each subclass layout in a shared frame with a configurable
 * title bar, an animated body background, and helpers for toasts, dialogs, guide overlays and
 * bitmap backgrounds. onCreateView inflates the base layout, adds the layout from getLayoutId()
 * into its content frame, and registers the host activity with LocalActivityMgr. It then binds the
 * title bar widgets in the private initView(View) before calling the subclass's initView(), so
 * subclasses can use those fields there. The lifecycle callbacks start and stop the background
 * animation and unregister the activity. Alert and progress dialogs are kept in fields and nulled
 * after dismissal, while one static toast is shared by every instance.
 */
package com.telsaren.lottery.fragment;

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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LocalActivityMgr;
import com.telsaren.lottery.activity.MainActivity;
import com.telsaren.lottery.activity.WorldClubWebView;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.lottery.view.CustomProgressDialog;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SkinTools;

/**
 * Implements OnClickListener so the title's left button can route to onLeftButtonClick; the
 * OnCancelListener callback has an empty body here.
 */
public abstract class BaseNewFragment extends Fragment implements View.OnClickListener,
		DialogInterface.OnCancelListener {
	/**
	 * Type codes for setCenterTitle: 0 shows plain text with the title image hidden, 1 shows the
	 * image and makes the whole center layout clickable. Any other value leaves the title
	 * unchanged.
	 */
	public static final byte CENTERTITLE_TEXTVIEW = 0;
	public static final byte CENTERTITLE_BUTTON = 1;
	/**
	 * Replaced with the concrete subclass's class name in onCreateView, so subclass logs carry
	 * their own name.
	 */
	protected String TAG = "BaseActivity";
	
	private static final String BASE_TAG = "BaseActivity";
	
	/**
	 * Type codes for setButton: BUTTON_TEXT treats the resource id as a string, BUTTON_ICON treats
	 * it as a background drawable.
	 */
	public static final byte BUTTON_TEXT = 0;
	public static final byte BUTTON_ICON = 1;
	public LayoutInflater mLayoutInflater;
	public CustomProgressDialog mProgressDialog;
	public CustomLoadingProgressDialog loadingProgressDialog;
	public AlertDialog alertDialog;
	private LinearLayout mBodyView;
	private RelativeLayout mTitleView;
	public Button mLeftButton;
	public Button mRightButton;
	public TextView mRight_tv;
	private ImageButton mImgRightBtn;
	public ImageButton mImgSecRightBtn;
	public ImageView mLeftDivider;
	public ImageView mCenterDivider;
	public ImageView mRightDivider;
	public ImageView mRightSecDivider;
	public LinearLayout mCenterTitleLayout;
	public TextView mCentertTitleTextView;
	public ImageView mCenterTitleTextViewImage;
	public Button mCenterButton;
	public CaipiaoService mCaipiaoService;
	/**
	 * Static, so one toast instance is reused across every fragment built on this class.
	 */
	private static Toast mToast;
	public ImageView no_data_alert_panel;
	private SegmentControl mRight_segment_control;
	private SegmentControl title_center_segment_control;
	private ImageView new_function_alert_iv;
	/**
	 * Taken from the body layout's background in initView(View); it is started on resume and
	 * stopped on pause.
	 */
	private AnimationDrawable anim = null;
	private View rootView;
	/**
	 * Ready-made listener that finishes the host activity, the same thing the default
	 * onLeftButtonClick does.
	 */
	public View.OnClickListener mGoBack = new View.OnClickListener() {
		public void onClick(View v) {
			getActivity().finish();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.base_activity, container, false);
		ViewGroup mFrameLayout = (ViewGroup) rootView
				.findViewById(R.id.fl_content);
		// Inflated without a parent, so addView gives it the frame's default layout parameters.
		View it = getLayoutInflater().inflate(getLayoutId(), null);
		mFrameLayout.addView(it);
		TAG = this.getClass().getName();
		Log.d("BaseActivity", this.getClass().getName());
		// Each fragment pushes its host activity here; onDestroyView and onDestroy both remove it
		// again.
		LocalActivityMgr.getInstance().pushActivity(getActivity());

		// The base widgets must be bound first, because subclass initView() implementations read
		// fields such as mCentertTitleTextView.
		initView(rootView);
		initView();

		return rootView;
	}

	protected abstract void initView();

	/**
	 * Looks up every title bar widget, the body layout and the overlay images in the base layout
	 * and keeps them in fields for the setters below.
	 */
	private void initView(View rootView) {
		mTitleView = (RelativeLayout) rootView.findViewById(R.id.title_view);
		mBodyView = (LinearLayout) rootView
				.findViewById(R.id.base_main_layout);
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
		mRightSecDivider = (ImageView) rootView
				.findViewById(R.id.right_sec_divider);
		mCenterTitleLayout = (LinearLayout) rootView
				.findViewById(R.id.center_layout);
		mCentertTitleTextView = (TextView) rootView
				.findViewById(R.id.center_textview);
		mCenterTitleTextViewImage = (ImageView) rootView
				.findViewById(R.id.center_textview_image);
		no_data_alert_panel = (ImageView) rootView
				.findViewById(R.id.no_data_alert_panel);
		
		// Full-screen guide image; tapping it hides it again.
		new_function_alert_iv = (ImageView) rootView.findViewById(R.id.jczq_ht_online_first);
		new_function_alert_iv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismissNewFunctionAlert();
			}
		});
		//title背景
		mTitleView.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));
		
	}
	
	
    public void dismissNewFunctionAlert(){
    	new_function_alert_iv.setVisibility(View.GONE);
    }
    
    /**
     * Returns the stored flag that showNewFunctionAlert sets, so callers can show the guide only
     * once.
     */
    public boolean isHasGuidedNewFunctionAlert(){
    	return PreferencesSaver.getBooleanAttr(getActivity(), "isGuidedNewFunction");
    }
    
    /**
     * Shows the overlay and records it as shown at once, so the guide is not offered again even if
     * it is dismissed right away.
     */
    public void showNewFunctionAlert(){
    	new_function_alert_iv.setVisibility(View.VISIBLE);
    	PreferencesSaver.setBooleanAttr(getActivity(), "isGuidedNewFunction",true);
    }
    
    
    public boolean isHasBFZBNewFunctionAlert(){
    	return PreferencesSaver.getBooleanAttr(getActivity(), "isBiFenZBNewFunction");
    }
    
    /**
     * Swaps in a different guide image at alpha 180 of 255, about 70% opaque, and records its own
     * separate flag.
     */
    public void showNewFunctionAlertForBFZB(){
    	new_function_alert_iv.setVisibility(View.VISIBLE);
    	new_function_alert_iv.setImageResource(R.drawable.biftcdiv1);
    	new_function_alert_iv.setAlpha(180);
    	PreferencesSaver.setBooleanAttr(getActivity(), "isBiFenZBNewFunction",true);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the background animation every time the fragment becomes visible again.
		startAnim();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (anim != null)
			anim.stop();
	}

	/**
	 * 启动动画
	 */
	private void startAnim() {

		// Posted to the body view so the animation starts after the view is attached. A running
		// animation is stopped first so start() replays it from the first frame.
		mBodyView.post(new Runnable() {
			@Override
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
		// Only a hint to the runtime to collect garbage; it does not force a collection.
		System.gc();

		LocalActivityMgr.getInstance().removeActivity(getActivity());

	}

	/**
	 * Lazily creates the inflater from the host activity, then replaces the body's content with
	 * the inflated layout.
	 */
	public void setContentView(int resId) {
		if (mLayoutInflater == null)
			mLayoutInflater = LayoutInflater.from(getActivity());
		setContentView(mLayoutInflater.inflate(resId, null));
	}
	
	public LotteryApplication getApp() {
		return (LotteryApplication) getActivity().getApplication();
	}
	public CaipiaoService getService() {
		return getApp().getCaipiaoService();
	}
	/**
	 * Clears the body and adds the view at full width and height. When the title is shown, the top
	 * padding is the title height minus two one-dip units; for example, a 96px title with a 2px
	 * unit gives 92px. isShowTitle is read at call time, so setTitleViewVisibility must run first
	 * to affect padding, and hiding the title later does not reset it.
	 */
	public void setContentView(View view) {
		if (mBodyView != null)
			mBodyView.removeAllViews();
		int height = LinearLayout.LayoutParams.MATCH_PARENT;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		if (this.isShowTitle) {
			int titleHeight = getResources().getDimensionPixelSize(
					R.dimen.base_title_height);
			int stateHeight = getResources().getDimensionPixelOffset(
					R.dimen.onedip_height);
			mBodyView.setPadding(0, titleHeight - (stateHeight) * 2, 0, 0);
		}
		
		mBodyView.addView(view, layoutParams);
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
	 * Sets both images but shows only the second button, hiding the first. One listener is
	 * attached to both buttons.
	 */
	public void setSecondRightImageBtn(int second_resid, int first_resid,
			View.OnClickListener listener) {
		mImgSecRightBtn.setImageResource(second_resid);
		mImgRightBtn.setImageResource(first_resid);
		mImgSecRightBtn.setVisibility(View.VISIBLE);
		mImgRightBtn.setVisibility(View.GONE);
		mRightDivider.setVisibility(View.VISIBLE);
		mRightSecDivider.setVisibility(View.VISIBLE);
		mImgRightBtn.setOnClickListener(listener);
		mImgSecRightBtn.setOnClickListener(listener);
	}

	/**
	 * Shows both buttons. The same listener goes to both, so it must tell them apart by view id.
	 */
	public void setSecondRightImageBtn2(int second_resid, int first_resid,
			View.OnClickListener listener) {
		mImgSecRightBtn.setImageResource(second_resid);
		mImgRightBtn.setImageResource(first_resid);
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
	 * Defaults to true; read by setContentView(View) to decide whether to pad the body below the
	 * title.
	 */
	boolean isShowTitle = true;

	public void setTitleViewVisibility(boolean show) {
		isShowTitle = show;
		if (show) {
			mTitleView.setVisibility(View.VISIBLE);
		} else {
			mTitleView.setVisibility(View.GONE);
		}

	}

	/**
	 * When shown, clicks go to this fragment's onClick, which dispatches to onLeftButtonClick. The
	 * divider is hidden in both branches.
	 */
	public void setTitleLeftButtonVisibility(boolean showBtn) {

		if (showBtn) {
			mLeftButton.setOnClickListener(this);
			mLeftButton.setVisibility(View.VISIBLE);
			mLeftDivider.setVisibility(View.GONE);
		} else {
			mLeftButton.setVisibility(View.GONE);
			mLeftDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the resource through setButton according to type, then shows the button and its
	 * divider.
	 */
	public void setTitleCenterButton(byte type, int resid,
			View.OnClickListener listener) {
		setButton(type, resid, mCenterButton);
		mCenterButton.setOnClickListener(listener);
		mCenterButton.setVisibility(View.VISIBLE);
		mCenterDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * The type argument is ignored; the text is always set as the button label.
	 */
	public void setTitleCenterButton(byte type, String text,
			View.OnClickListener listener) {
		mCenterButton.setText(text);
		mCenterButton.setOnClickListener(listener);
		mCenterButton.setVisibility(View.VISIBLE);
		mCenterDivider.setVisibility(View.VISIBLE);
	}

	public void setTitleRightButton(byte type, int resid,
			View.OnClickListener listener) {
		setButton(type, resid, mRightButton);
		mRightButton.setOnClickListener(listener);
		mRightButton.setVisibility(View.VISIBLE);
		mRightDivider.setVisibility(View.VISIBLE);
	}

	public SegmentControl getTitleRightSegmentControlShow() {
		return mRight_segment_control;
	}

	/**
	 * Returns the same control as getTitleCenterSegmentControl.
	 */
	public SegmentControl getTitleCenterSegmentControlShow() {
		return title_center_segment_control;
	}

	public SegmentControl getTitleCenterSegmentControl() {
		return title_center_segment_control;
	}

	/**
	 * Looks up the string resource by id. In the button case the listener goes on the whole center
	 * layout, not the text view. The text case does not remove a listener set earlier.
	 */
	public void setCenterTitle(byte type, int id,
			View.OnClickListener listener) {
		switch (type) {
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(getResources().getString(id));
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			break;
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(getResources().getString(id));
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCenterTitleLayout.setOnClickListener(listener);
			break;
		}
	}

	/**
	 * Same as the resource version, but takes the title text directly.
	 */
	public void setCenterTitle(byte type, String id,
			View.OnClickListener listener) {
		switch (type) {
		case CENTERTITLE_TEXTVIEW:
			mCentertTitleTextView.setText(id);
			mCenterTitleTextViewImage.setVisibility(View.GONE);
			break;
		case CENTERTITLE_BUTTON:
			mCentertTitleTextView.setText(id);
			mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
			mCenterTitleLayout.setOnClickListener(listener);
			break;
		}
	}

	public void setCenterTitle(String text) {
		mCentertTitleTextView.setText(text);
	}

	public void setCenterTitle(int resid) {
		mCentertTitleTextView.setText(resid);
	}

	/**
	 * Any type other than the two constants leaves the button untouched.
	 */
	private void setButton(byte type, int resid, Button button) {
		switch (type) {
		case BUTTON_TEXT:
			button.setText(resid);
			break;
		case BUTTON_ICON:
			button.setBackgroundResource(resid);
			break;
		}
	}

	/**
	 * Only the left title button is handled; subclasses overriding this should call super to keep
	 * back navigation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			onLeftButtonClick();
			break;
		}
	}

	/**
	 * Default back behavior finishes the host activity; subclasses override it to intercept the
	 * left button.
	 */
	protected void onLeftButtonClick() {
		getActivity().finish();
	}

	public void showToast(String message) {
		// The toast is static and shared by all fragments, so a new message replaces the shown
		// text instead of queuing. It is made with the application context, not an activity.
		if (mToast != null) {
			mToast.setText(message);
		} else {
			mToast = Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void showToast(int message) {
		showToast(this.getString(message));
	}

	/**
	 * Uses the activity at the top of LocalActivityMgr as the dialog's context instead of
	 * getActivity(). A dialog that is already showing has its title and message updated in place
	 * instead of a second one being created. Both buttons just dismiss the dialog.
	 */
	public void showAlertDialog(String title, String message) {
		Activity activity = LocalActivityMgr.getInstance().getTopActivity();
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.setTitle(title);
			alertDialog.setMessage(message);
		} else {
			alertDialog = DialogUtil.createDialog(activity, -1, title, message,
					"确定", "取消", new AlertDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					}, new AlertDialog.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dismissAlertDialog();
						}
					});
			alertDialog.show();

		}
	}

	/**
	 * The reference is cleared only when the dialog was showing, so the next showAlertDialog
	 * builds a fresh dialog.
	 */
	public void dismissAlertDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * Reuses the existing dialog and calls show only when it is hidden. Any exception, such as
	 * showing after the activity is gone, is printed and swallowed.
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
	 * Unlike the no-argument version, this updates the message and calls show even when the dialog
	 * is already visible, without catching exceptions.
	 */
	public void showProgressDialog(String message) {
		if (loadingProgressDialog == null) {
			loadingProgressDialog = CustomLoadingProgressDialog
					.createDialog(getActivity());
		}
		loadingProgressDialog.setMessage(message);
		loadingProgressDialog.show();

	}

	/**
	 * Nulling the field makes the next show create a new dialog bound to the current activity.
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
	 * Both size getters use the default display's deprecated width and height getters and return
	 * pixels.
	 */
	public int getScreenWidth() {
		return getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
	}

	public int getScreenHeight() {
		return getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	/**
	 * Adds a slide-in-from-right transition to every activity started from this fragment; the
	 * fragment must be attached for getActivity() to work.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_stay_orig);
	}

	/**
	 * Closes any progress dialog so it does not outlive the view, and plays the matching slide-out
	 * transition.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		dismissProgressDialog();
		LocalActivityMgr.getInstance().removeActivity(getActivity());
		getActivity().overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_right_out);
	}

   @Override
    public void onCancel(DialogInterface dialog) {
    }
    /**
     * Decodes the given drawable resource at its own density and sets it as the view's background.
     *
     * @param view the view whose background is set
     * @param imgResId the drawable resource to decode
     */
    protected void setViewBitmapBg(View view, int imgResId) {

        if (view == null) {
            return;
        }
        Resources res = getResources();

        TypedValue value = new TypedValue();
        res.getValue(imgResId, value, true);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        Bitmap bmp = BitmapFactory.decodeResource(res, imgResId, opts);
        // A resource that cannot be decoded leaves the current background unchanged.
        if (bmp == null) {
            return;
        }
        BitmapDrawable bd = new BitmapDrawable(res, bmp);
        view.setBackgroundDrawable(bd);
    }


    /**
     * Detaches each bitmap background and recycles its bitmap to free memory at once. Null views
     * are skipped.
     */
    protected void releaseViewBitmap(View... views) {

        for (View v : views) {
            if (v == null) {
                continue;
            }
            // A view whose background is not a BitmapDrawable is skipped.
            if (!(v.getBackground() instanceof BitmapDrawable)) {
                continue;
            }

            BitmapDrawable bd = (BitmapDrawable) v.getBackground();
            // The background is cleared before recycling so the view never draws a recycled
            // bitmap; clearing the callback detaches the drawable from the view.
            v.setBackgroundResource(0);
            if (bd != null) {
                bd.setCallback(null);
                bd.getBitmap().recycle();
            }
        }
    }
    
    /**
     * Looks up the activity by MainActivity's class name in LocalActivityMgr; returns null when
     * none is registered or the found one is not a MainActivity.
     */
    public MainActivity getMainHostActivity()
    {
    	Activity ma = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
    	
		if (ma != null && ma instanceof MainActivity) {
			return (MainActivity)ma;
		} else {
			return null;
		}

    }
    
    protected abstract int getLayoutId();
    
    /**
     * Returns true when logged in. Otherwise it starts the login flow from the host activity and
     * returns false, so callers should stop their action.
     */
    public boolean checkToLogin()
	{
    	
		if (!this.getApp().getHasLogin()) {
			this.getApp().goToLogin(this.getActivity());
			return false;
		}else {
			return true;
		}
		
		
	}
    
    /**
     * Static and uses the passed activity, so no slide-in transition from the overridden
     * startActivity is applied.
     */
    public static void jumpToWebViewIn(String url,Activity activity)
	{

		Intent intent = WorldClubWebView.getIntentToWorldClubWebView(activity,url);
		
		activity.startActivity(intent);

	}
    
    /**
     * 实际上调用的依然是View.findViewById()
     * 但它封装了Cast功能，这样就不需要使用者在手动将结果Cast到相应的类型了
     *
     * @param id
     * @return
     */

    @SuppressWarnings("unchecked")
    public <A extends View> A getViewId(int id) {
        // Searches only under the base root view, so it works only after onCreateView. A wrong
        // target type fails with ClassCastException where the result is assigned.
        return (A)rootView.findViewById(id);
    }

    /**
     * 实际上调用的依然是View.findViewById()
     * 但它封装了Cast功能，这样就不需要使用者在手动将结果Cast到相应的类型了
     *
     * @param parent
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public <A extends View> A getViewIdFromView(View parent, int id) {
        return (A)parent.findViewById(id);

    }

    /**
     * Assumes the found view is a TextView; any other view type throws ClassCastException.
     */
    public void setViewIdFromView(View parent, int id,String value) {
        TextView textView= (TextView) parent.findViewById(id);
        textView.setText(value);
    }
}
