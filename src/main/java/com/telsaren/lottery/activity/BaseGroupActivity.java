/*
 * Wraps every subclass screen in one shared shell: a skinned title bar with left, center and right
 * controls, and a body container whose background is an AnimationDrawable. onCreate picks the
 * shell layout by SDK level, registers the instance with LocalActivityMgr and looks up all title
 * views. The setContentView overrides then place the subclass layout inside the body, pushed below
 * the title bar while it is shown. The body animation restarts on every resume and stops on pause.
 * finish and onDestroy both remove the instance from LocalActivityMgr; finish also closes any
 * progress dialog and plays a slide-out transition.
 */
package com.telsaren.lottery.activity;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.CustomProgressDialog;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.util.BuildVersionControl;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.SkinTools;

public class BaseGroupActivity extends ActivityGroup implements OnClickListener,
        DialogInterface.OnCancelListener {
    private static final String TAG = "BaseActivity";
    /**
     * BUTTON_TEXT and BUTTON_ICON are the modes read by setButton, and the CENTERTITLE_ pair are
     * the modes read by setCenterTitle; the two pairs share the values 0 and 1, so either pair
     * works with either method.
     */
    public static final byte BUTTON_TEXT = 0;
    public static final byte BUTTON_ICON = 1;
    public static final byte CENTERTITLE_TEXTVIEW = 0;

    public static final byte CENTERTITLE_BUTTON = 1;
    public Button mLeftButton;
    public Button mCenterButton;
    /**
     * Holds at most one dialog at a time, because each showProgressDialog call replaces it after
     * dismissing a showing one.
     */
    public CustomProgressDialog mProgressDialog;
    public Button mRightButton;
    private RelativeLayout mTitleView;
    private LinearLayout mBodyView;
    public ImageButton right_sec_imgbtn;
    public ImageButton mImgRightBtn;
    public TextView title_rightTv;
    private ImageView right_sec_divider;
    public ImageView mLeftDivider;
    public ImageView mCenterDivider;
    public ImageView mRightDivider;
    public CaipiaoService mCaipiaoService;
    public LinearLayout mCenterTitleLayout;
    public TextView mCentertTitleTextView;
    public ImageView mCenterTitleTextViewImage;
    // 获取系统自带的布局加载类对象
    public LayoutInflater mLayoutInflater;
    /**
     * Taken from the body background in initView; a null background leaves it null, and startAnim
     * and onPause both check for that.
     */
    private AnimationDrawable anim = null;
    /**
     * requestWindowFeature has to come before any content is set. super.setContentView is used
     * here because the overrides below add views into mBodyView, which is still null at this
     * point. initView needs the shell layout to be in place first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        PalLog.d(TAG, this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (android.os.Build.VERSION.SDK_INT >= BuildVersionControl.dividingVersionControl){
            super.setContentView(R.layout.base_activity);
        } else {
            super.setContentView(R.layout.base_activity_low_version);
        }
        LocalActivityMgr.getInstance().pushActivity(this);
        initView();
    }

    /**
     * Read only by setContentView(View) to decide on top padding, so setTitleViewVisibility(false)
     * has to be called before the content is set for the padding to be left off.
     */
    boolean isShowTitle = true;

    /**
     * Every title-bar field used by the setters below is filled here; calling those setters before
     * onCreate has run would hit null fields.
     */
    private void initView() {
        mTitleView = (RelativeLayout) findViewById(R.id.title_view);
        mBodyView = (LinearLayout) findViewById(R.id.base_main_layout);
        anim = (AnimationDrawable) mBodyView.getBackground();
        mLeftButton = (Button) findViewById(R.id.left_button);
        mCenterButton = (Button) findViewById(R.id.center_button);
        mRightButton = (Button) findViewById(R.id.right_button);
        right_sec_imgbtn = (ImageButton) findViewById(R.id.right_sec_imgbtn);
        mImgRightBtn = (ImageButton) findViewById(R.id.right_imgbtn);
        title_rightTv = (TextView) findViewById(R.id.right_tv);

        right_sec_divider = (ImageView) findViewById(R.id.right_sec_divider);

        mLeftDivider = (ImageView) findViewById(R.id.left_divider);
        mCenterDivider = (ImageView) findViewById(R.id.center_divider);
        mRightDivider = (ImageView) findViewById(R.id.right_divider);
        mCenterTitleLayout = (LinearLayout) findViewById(R.id.center_layout);
        mCentertTitleTextView = (TextView) findViewById(R.id.center_textview);
        mCenterTitleTextViewImage = (ImageView) findViewById(R.id.center_textview_image);
        mTitleView.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));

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
        if (anim != null) {
            anim.stop();
        }
    }

    private void startAnim() {
        // The restart is posted to the body view so it runs later on the UI thread, not inside
        // onResume itself.
        mBodyView.post(new Runnable() {
            @Override
            public void run() {
                PalLog.d(TAG, "run Anim");
                if (anim != null) {
                    // Stopping a running animation first makes start() play it again from the
                    // beginning.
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

    /**
     * The layout is inflated with no parent, so the root's own layout params are dropped and
     * replaced with the FILL_PARENT params in setContentView(View).
     */
    @Override
    public void setContentView(int layoutResID) {
        if (this.mLayoutInflater == null) {
            this.mLayoutInflater = LayoutInflater.from(this);
        }
        View contentView = this.mLayoutInflater.inflate(layoutResID, null);
        setContentView(contentView);
    }

    public LotteryApplication getApp() {
        return (LotteryApplication) getApplication();
    }

    public CaipiaoService getService() {
        return this.getApp().getCaipiaoService();
    }

    /**
     * Any earlier content is removed, so each call replaces the body instead of adding to it.
     */
    @Override
    public void setContentView(View view) {
        if (this.mBodyView != null) {
            this.mBodyView.removeAllViews();
        }
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        if (isShowTitle) {
            int basePaddingTop = getResources().getDimensionPixelSize(R.dimen.base_title_height);
            // The title height overwrites the view's own top padding rather than adding to it. For
            // example, a view with 10px top padding and a 48px title height ends up with 48px, not
            // 58px.
            view.setPadding(view.getPaddingLeft(), basePaddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
        this.mBodyView.addView(view, mLayoutParams);
    }

    // 返回left_button实例
    public Button getLeftButton() {
        return this.mLeftButton;
    }

    // 返回right_button实例
    public Button getRightButton() {
        return this.mRightButton;
    }

    public Button getCenterButton() {
        return this.mCenterButton;
    }

    public TextView getCenterTextView() {
        return this.mCentertTitleTextView;
    }

    public TextView getTitleRightTextView() {
        return this.title_rightTv;
    }

    public ImageButton getRightImageBtn() {
        return this.mImgRightBtn;
    }

    public ImageView getRight_sec_divider() {
        return this.right_sec_divider;
    }

    /**
     * Only later setContentView calls see the new flag; content that is already in the body keeps
     * its current padding.
     */
    public void setTitleViewVisibility(boolean visibility) {
        isShowTitle = visibility;
        if (visibility) {
            this.mTitleView.setVisibility(View.VISIBLE);
        } else {
            this.mTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the button routes its clicks to this activity's onClick and from there to
     * onLeftButtonClick. Hiding it leaves the listener in place.
     */
    public void setTitleLeftButtonVisibility(boolean visibility) {

        if (visibility) {
            this.mLeftButton.setOnClickListener(this);
            this.mLeftButton.setVisibility(View.VISIBLE);
            this.mLeftDivider.setVisibility(View.VISIBLE);
        } else {
            this.mLeftButton.setVisibility(View.GONE);
            this.mLeftDivider.setVisibility(View.GONE);
        }
    }

    /**
     * setButton either sets text or a background, depending on the mode; an unknown mode leaves
     * the button's look unchanged, but it is still made visible.
     */
    public void setTitleCenterButton(byte to, int resId,
                                        OnClickListener onClickListener) {
        setButton(to, resId, this.mCenterButton);
        this.mCenterButton.setOnClickListener(onClickListener);
        this.mCenterButton.setVisibility(View.VISIBLE);
        this.mCenterDivider.setVisibility(View.VISIBLE);
    }

    public void setTitleCenterButton(byte buttonText, String str,
                                        OnClickListener onClickListener) {
        this.mCenterButton.setText(str);
        this.mCenterButton.setOnClickListener(onClickListener);
        this.mCenterButton.setVisibility(View.VISIBLE);
        this.mCenterDivider.setVisibility(View.VISIBLE);
    }

    public void setTitleRightButton(byte to, int resId,
                                       OnClickListener onClickListener) {
        setButton(to, resId, this.mRightButton);
        this.mRightButton.setOnClickListener(onClickListener);
        this.mRightButton.setVisibility(View.VISIBLE);
        this.mRightDivider.setVisibility(View.VISIBLE);
    }


    /**
     * The first listener belongs to right_sec_imgbtn and the second to mImgRightBtn; both image
     * buttons and both dividers are made visible.
     */
    public void setTitleTwoRightButtonShow(int resSec, int resId,
                                              OnClickListener onClickListener, OnClickListener onClickListener2) {
        this.right_sec_imgbtn.setVisibility(View.VISIBLE);
        this.mImgRightBtn.setVisibility(View.VISIBLE);
        this.right_sec_divider.setVisibility(View.VISIBLE);
        this.mRightDivider.setVisibility(View.VISIBLE);
        this.right_sec_imgbtn.setImageResource(resSec);
        this.mImgRightBtn.setImageResource(resId);
        this.right_sec_imgbtn.setOnClickListener(onClickListener);
        this.mImgRightBtn.setOnClickListener(onClickListener2);
    }

    /**
     * In button mode the indicator image is shown and the whole center layout becomes clickable.
     * Text mode hides the image but keeps any listener set earlier, and any other mode value
     * changes nothing.
     */
    public void setCenterTitle(byte to, int title,
                                  OnClickListener onClickListener) {
        switch (to) {
            case CENTERTITLE_TEXTVIEW:
                mCentertTitleTextView.setText(getResources().getString(title));
                mCenterTitleTextViewImage.setVisibility(View.GONE);
                break;
            case CENTERTITLE_BUTTON:
                mCentertTitleTextView.setText(getResources().getString(title));
                mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
                mCenterTitleLayout.setOnClickListener(onClickListener);
                break;
            default:
                break;
        }
    }

    public void setCenterTitle(byte to, String str,
                                  OnClickListener onClickListener) {
        switch (to) {
            case CENTERTITLE_TEXTVIEW:
                mCentertTitleTextView.setText(str);
                mCenterTitleTextViewImage.setVisibility(View.GONE);
                break;
            case CENTERTITLE_BUTTON:
                mCentertTitleTextView.setText(str);
                mCenterTitleTextViewImage.setVisibility(View.VISIBLE);
                mCenterTitleLayout.setOnClickListener(onClickListener);
                break;
            default:
                break;
        }
    }

    public void setCenterTitle(String str) {
        this.mCentertTitleTextView.setText(str);
    }

    public void setCenterTitle(int title) {
        this.mCentertTitleTextView.setText(title);
    }

    /**
     * BUTTON_TEXT treats resId as a string resource and BUTTON_ICON treats it as a drawable; any
     * other value is ignored.
     */
    private void setButton(byte to, int resId, Button button) {
        switch (to) {
            case BUTTON_TEXT:
                button.setText(resId);
                break;
            case BUTTON_ICON:
                button.setBackgroundResource(resId);
                break;
            default:
                break;
        }
    }

    /**
     * Only left_button is handled; any other view that is given this listener gets no action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                onLeftButtonClick();
                break;

            default:
                break;
        }
    }

    /**
     * By default the back button closes this screen through the overridden finish; subclasses
     * override this to change that.
     */
    protected void onLeftButtonClick() {
        this.finish();
    }

    /**
     * 默认为文字，可继承
     */
    public void showToast(String msg) {
        // The toast's default view is kept and only its background is replaced with toast_bg.
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.toast_bg);
        toast.setView(toastView);
        toast.show();
    }

    public void showToast(int msg) {
        Toast toast = Toast.makeText(this, getString(msg),
                Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        toastView.setBackgroundResource(R.drawable.toast_bg);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Both showProgressDialog variants register this as the cancel listener, so by default
     * cancelling only closes the dialog; subclasses override it to react.
     */
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * A dialog that is still showing is dismissed first so only one is visible. The dialog is
     * cancelable, so the back key closes it and calls onCancel.
     */
    public void showProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        this.mProgressDialog = new CustomProgressDialog(this, "正在连接网络...");
        this.mProgressDialog.setOnCancelListener(this);
        this.mProgressDialog.setCancelable(true);
        this.mProgressDialog.show();
    }

    /**
     * Here the cancel listener and cancelable flag are set after show() has been called.
     */
    public void showProgressDialog(String msg) {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        this.mProgressDialog = new CustomProgressDialog(this, msg);
        this.mProgressDialog.show();
        this.mProgressDialog.setOnCancelListener(this);
        this.mProgressDialog.setCancelable(true);
    }

    protected void dismissProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * desc:判断是否需要登录，如果未登录返回false并调用登录页面，如果已经登录返回true
     *
     * @return can
     *
     */
    public boolean checkToLogin() {
        // When not logged in, this starts the application's login flow and returns false, so
        // callers can stop their action; it returns true only when already logged in.
        boolean can = false;
        if (!((LotteryApplication) getApplication()).getHasLogin()) {
            // 未登录
            ((LotteryApplication) getApplication()).goToLogin(this);
        } else {
            can = true;
        }
        return can;
    }



    @Override
    public void finish() {
        super.finish();
        // The dialog is dismissed as the screen finishes, so it does not outlive its window. The
        // removal repeats the one in onDestroy.
        dismissProgressDialog();
        LocalActivityMgr.getInstance().removeActivity(this);
        // Called right after finish, this sets the exit transition for this screen.
        overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_right_out);
    }

    /**
     * A listener subclasses can attach to any view; it goes through the overridden finish, so the
     * cleanup and transition above still happen.
     */
    public OnClickListener mGoBack = new OnClickListener() {

        @Override
        public void onClick(View v) {
            BaseGroupActivity.this.finish();
        }
    };

}
