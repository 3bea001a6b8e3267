/*
 * Base screen that places a subclass's content inside a shared layout with a configurable title
 * bar, a body area, a no-data image and a one-time feature hint. onCreate inflates the base
 * layout, looks up its views in initView and registers the activity with LocalActivityMgr;
 * subclasses call super.onCreate before setContentView, whose overrides put their layout into the
 * body area below the title bar. Shared helpers cover one app-wide toast, alert and loading
 * dialogs held in fields, title bar setup, a login check and bitmap backgrounds. finish and
 * onDestroy both remove the activity from LocalActivityMgr, and startActivity and finish add slide
 * transitions.
 */
package com.telsaren.lottery.activity;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.view.CustomLoadingProgressDialog;
import com.telsaren.lottery.view.CustomProgressDialog;
import com.telsaren.lottery.view.SegmentControl;
import com.telsaren.newlottery.util.CaipiaoService;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SkinTools;

/**
 * 需要进行绑定对象的基类
 *
 */
@SuppressLint("Registered")
public class BaseActivity extends FragmentActivity implements OnClickListener,
        DialogInterface.OnCancelListener {
    /**
     * Starts as the base tag and is replaced in onCreate by the runtime class name of the
     * subclass.
     */
    protected String TAG = BASE_TAG;
    private static final String BASE_TAG = "BaseActivity";

    /**
     * Values for setButton's buttonType: text sets the button label from a string resource, icon
     * sets its background.
     */
    public static final byte BUTTON_TEXT = 0;
    public static final byte BUTTON_ICON = 1;

    /**
     * Values for setCenterTitle's type: the text view type hides the dropdown image, the button
     * type shows it and makes the title layout clickable.
     */
    public static final byte CENTERTITLE_TEXTVIEW = 0;
    public static final byte CENTERTITLE_BUTTON = 1;

    /**
     * One slot shared by showAlertDialog and showAlertDialog1; dismissAlertDialog clears it.
     */
    public AlertDialog alertDialog;
    public  CustomLoadingProgressDialog loadingProgressDialog;
    public CustomProgressDialog mProgressDialog;
    /**
     * This class does not assign it; subclasses do, as BankCardDetailActivity does in onCreate,
     * while getService reads the application instead.
     */
    public CaipiaoService mCaipiaoService;
    /**
     * Static, so one Toast is shared by every activity. It is created with the application
     * context.
     */
    private static Toast mToast;
    /**
     * 布局填充器
     **/
    public LayoutInflater mLayoutInflater;
    /**
     * 标题栏
     **/
    private RelativeLayout mTitleView;

    /**
     * 左侧按钮
     **/
    public Button mLeftButton;

    /**
     * 中间按钮
     **/
    public Button mCenterButton;

    /**
     * 右侧按钮
     **/
    public Button mRightButton;
    /**
     * 右侧按钮
     **/
    private ImageButton mImgRightBtn;
    /**
     * 右侧文字按钮
     **/
    public TextView mRight_tv;

    /**
     * 右侧分组按钮
     **/
    private SegmentControl mRight_segment_control;

    /**
     * 中间文字按钮
     */
    private SegmentControl title_center_segment_control;

    /**
     * 右侧按钮
     **/
    public ImageButton mImgSecRightBtn;

    /**
     * 左侧间隔线
     **/
    public ImageView mLeftDivider;

    /**
     * 中间间隔线
     **/
    public ImageView mCenterDivider;

    /**
     * 右侧间隔线
     **/
    public ImageView mRightDivider;

    /**
     * 右侧第二个间隔线
     **/
    public ImageView mRightSecDivider;

    /**
     * 中间标题栏:文字
     **/
    public TextView mCentertTitleTextView;

    /**
     * 中间标题栏:布局
     **/
    public LinearLayout mCenterTitleLayout;

    /**
     * 中间标题栏:文字后面的下拉小图标
     **/
    public ImageView mCenterTitleTextViewImage;

    /**
     * 主体布局
     **/
    private LinearLayout mBodyView;

    /**
     * 有降落动画的activity
     **/
    private AnimationDrawable anim = null;

    /**
     * 是否显示标题
     **/
    boolean isShowTitle = true;

    /**
     * 关闭当前页面
     **/
    public OnClickListener mGoBack = new OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * 页面数据拉不到时候,提示用户是否要刷新,比如网络不成功等,
     **/
    public ImageView no_data_alert_panel;

    /**
     * 只针对新加功能**/
    private ImageView new_function_alert_iv;

    /**
     * 取消new_function_alert_iv
     **/
    public void dismissNewFunctionAlert() {
        new_function_alert_iv.setVisibility(View.GONE);
    }

    /**
     * 是否有引导过刚的功能的alert信息**/
    public boolean isHasGuidedNewFunctionAlert() {
        // Reads the flag that showNewFunctionAlert sets to true; it is stored through
        // PreferencesSaver, so it survives restarts.
        return PreferencesSaver.getBooleanAttr(this, "isGuidedNewFunction");
    }

    /**
     * 现在引导过新的功能的alert信息
     **/
    public void showNewFunctionAlert() {
        new_function_alert_iv.setVisibility(View.VISIBLE);
        // The flag is stored as soon as the hint appears, before the user taps it away.
        PreferencesSaver.setBooleanAttr(this, "isGuidedNewFunction", true);
    }

    /**
     * 二分zv 是否有引导过刚的功能的alert信息**/
    public boolean isHasBFZBNewFunctionAlert() {
        return PreferencesSaver.getBooleanAttr(this, "isBiFenZBNewFunction");
    }

    /**
     * 二分zv 现在引导过新的功能的alert信息
     **/
    public void showNewFunctionAlertForBFZB() {
        new_function_alert_iv.setVisibility(View.VISIBLE);
        new_function_alert_iv.setImageResource(R.drawable.biftcdiv1);
        // ImageView.setAlpha(int) takes 0 to 255, so 180 leaves the overlay about 70% opaque.
        new_function_alert_iv.setAlpha(180);
        // A separate key, so this hint and the one from showNewFunctionAlert are tracked
        // independently.
        PreferencesSaver.setBooleanAttr(this, "isBiFenZBNewFunction", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content is set, because Android rejects window feature requests
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls the Activity version, not this class's override, so the base layout becomes the
        // window content and its body area can later receive the subclass layout.
        super.setContentView(R.layout.base_activity);

        TAG = getClass().getName();

        Log.d("BaseActivity", getClass().getName());
        // Registering here lets getTopActivity and findActivity in LocalActivityMgr see this
        // screen; finish and onDestroy remove it again.
        LocalActivityMgr.getInstance().pushActivity(this);
        // Must follow the base layout inflation, because initView looks up views inside it.
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTitleView = (RelativeLayout) findViewById(R.id.title_view);
        // The body's background is taken as the animation; a body with no background leaves anim
        // null, which startAnim and onPause check for.
        anim = (AnimationDrawable) (mBodyView = (LinearLayout) findViewById(R.id.base_main_layout))
                .getBackground();

        mLeftButton = (Button) findViewById(R.id.left_button);
        mCenterButton = (Button) findViewById(R.id.center_button);
        mRightButton = (Button) findViewById(R.id.right_button);
        mImgRightBtn = (ImageButton) findViewById(R.id.right_imgbtn);
        mRight_tv = (TextView) findViewById(R.id.right_tv);
        mRight_segment_control = (SegmentControl) findViewById(R.id.segment_control_secrect);
        title_center_segment_control = (SegmentControl) findViewById(R.id.title_center_segment_control);
        mImgSecRightBtn = (ImageButton) findViewById(R.id.right_sec_imgbtn);

        mLeftDivider = (ImageView) findViewById(R.id.left_divider);
        mCenterDivider = (ImageView) findViewById(R.id.center_divider);
        mRightDivider = (ImageView) findViewById(R.id.right_divider);
        mRightSecDivider = (ImageView) findViewById(R.id.right_sec_divider);

        mCenterTitleLayout = (LinearLayout) findViewById(R.id.center_layout);
        mCentertTitleTextView = (TextView) findViewById(R.id.center_textview);
        mCenterTitleTextViewImage = (ImageView) findViewById(R.id.center_textview_image);

        no_data_alert_panel = (ImageView) findViewById(R.id.no_data_alert_panel);

        new_function_alert_iv = (ImageView) findViewById(R.id.jczq_ht_online_first);
        // Tapping the hint image hides it again.
        new_function_alert_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissNewFunctionAlert();
            }
        });
        // The title background is looked up by name through SkinTools, so it follows the current
        // skin.
        mTitleView.setBackgroundResource(SkinTools.getTitleDrawableId("title_bar_bg"));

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

    /**
     * 启动降落动画
     ***/
    private void startAnim() {
        // Posted to the body view's queue so the start runs once the view is attached; a running
        // animation is stopped first so it restarts from its first frame.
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
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // finish also removes the activity, so this covers screens destroyed without finish being
        // called.
        LocalActivityMgr.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int resId) {
        // The inflater is created on first use and reused for later calls.
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(this);

        // Inflating with a null parent drops the layout root's own layout params;
        // setContentView(View) replaces them with MATCH_PARENT.
        setContentView(mLayoutInflater.inflate(resId, null));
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
            // 主体内容区域中已经存在其他控件, 先移除再添加新控件
            mBodyView.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // isShowTitle is read only here, so setTitleViewVisibility(false) must come before
        // setContentView to skip the padding; calling it later hides the bar but keeps the
        // padding.
        if (isShowTitle) {
            int height = getResources().getDimensionPixelSize(R.dimen.base_title_height);
            int wth = getResources().getDimensionPixelOffset(R.dimen.onedip_height);
            // Top padding is the title height minus two one-dip units: a 96 px title and 2 px
            // units give 92 px above the content.
            mBodyView.setPadding(0, height - (2 * wth), 0, 0);// 视图预留出标题栏,避免内容被遮挡
        }
        // 将用户页面加入主体内容区域
        mBodyView.addView(view, params);
    }

    /**
     * 获取左侧按钮,进行事件设置或修改样式
     **/
    public Button getLeftButton() {
        return mLeftButton;
    }

    /**
     * 获取右侧按钮,进行事件设置或修改样式
     **/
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
     * 设置右侧两个Image按钮
     **/
    public void setSecondRightImageBtn(int firstImageBtnRes, int secImageBtnRes,
                                       final android.view.View.OnClickListener listener) {
        // The first resource goes on the second-right button and the second on the right button;
        // only the second-right button is made visible, though both get the listener.
        mImgSecRightBtn.setImageResource(firstImageBtnRes);
        mImgRightBtn.setImageResource(secImageBtnRes);

        mImgSecRightBtn.setVisibility(View.VISIBLE);
        mImgRightBtn.setVisibility(View.GONE);
        mRightDivider.setVisibility(View.VISIBLE);
        mRightSecDivider.setVisibility(View.VISIBLE);

        mImgRightBtn.setOnClickListener(listener);
        mImgSecRightBtn.setOnClickListener(listener);
    }

    /**
     * 设置右侧两个Image按钮
     **/
    public void setSecondRightImageBtn2(int firstImageBtnRes,
                                        int secImageBtnRes,
                                        final android.view.View.OnClickListener listener) {
        // Unlike setSecondRightImageBtn, this shows both buttons.
        mImgSecRightBtn.setImageResource(firstImageBtnRes);
        mImgRightBtn.setImageResource(secImageBtnRes);

        mImgSecRightBtn.setVisibility(View.VISIBLE);
        mImgRightBtn.setVisibility(View.VISIBLE);
        mRightDivider.setVisibility(View.VISIBLE);
        mRightSecDivider.setVisibility(View.VISIBLE);

        // Both buttons share one listener, so it has to tell them apart by view id.
        mImgRightBtn.setOnClickListener(listener);
        mImgSecRightBtn.setOnClickListener(listener);
    }

    /**
     * 获取用于扩展的Layout
     ***/
    public LinearLayout getCenterTitleLayout() {
        return mCenterTitleLayout;
    }

    /**
     * 获取中间按钮,进行事件设置或修改样式
     **/
    public Button getCenterButton() {
        return mCenterButton;
    }

    /**
     * 获取中间TextView,进行事件设置或修改样式
     **/
    public TextView getCenterTextView() {
        return mCentertTitleTextView;
    }

    /**
     * 获取右侧按钮,进行事件设置或修改样式
     **/
    public TextView getRightTextView() {
        return mRight_tv;
    }

    /**
     * 获取title view对象,进行样式修改
     **/
    public RelativeLayout getTitleView() {
        return mTitleView;

    }

    /**
     * 获取中间文字按钮后面的下拉图片
     **/
    public ImageView getCenterTitleTextViewImage() {
        return mCenterTitleTextViewImage;
    }

    /**
     * 设置是否显示标题,默认是显示
     * isShowTitle=true;显示
     * isShowTitle=false;隐藏
     **/
    public void setTitleViewVisibility(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        if (isShowTitle) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左侧按钮是否显示
     **/
    public void setTitleLeftButtonVisibility(boolean showStatus) {
        if (showStatus) {
            // Routes clicks through this class's onClick to onLeftButtonClick, which finishes by
            // default; a listener set after this call replaces that routing.
            mLeftButton.setOnClickListener(this);
            mLeftButton.setVisibility(View.VISIBLE);
            // The divider is hidden in both branches.
            mLeftDivider.setVisibility(View.GONE);
        } else {
            mLeftButton.setVisibility(View.GONE);
            mLeftDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 显示中间按钮,同时设置点击事件侦听器
     ***/
    public void setTitleCenterButton(byte buttonType, int resId,
                                     OnClickListener listener) {
        // A buttonType other than BUTTON_TEXT or BUTTON_ICON leaves the label and background
        // unchanged but still shows the button.
        setButton(buttonType, resId, mCenterButton);
        mCenterButton.setOnClickListener(listener);
        mCenterButton.setVisibility(View.VISIBLE);
        mCenterDivider.setVisibility(View.VISIBLE);

    }

    /**
     * 显示中间按钮,同时设置点击事件侦听器
     ***/
    public void setTitleCenterButton(byte buttonType, String msg,
                                     OnClickListener listener) {
        // buttonType is not used in this overload; the text is set directly.
        mCenterButton.setText(msg);
        mCenterButton.setOnClickListener(listener);
        mCenterButton.setVisibility(View.VISIBLE);
        mCenterDivider.setVisibility(View.VISIBLE);

    }

    /**
     * 显示右侧按钮,同时设置点击事件侦听器
     ***/
    public void setTitleRightButton(byte buttonType, int resId,
                                    OnClickListener listener) {
        setButton(buttonType, resId, mRightButton);
        mRightButton.setOnClickListener(listener);
        mRightButton.setVisibility(View.VISIBLE);
        mRightDivider.setVisibility(View.VISIBLE);

    }

    /**
     * 获取右侧segment control
     **/
    public SegmentControl getTitleRightSegmentControlShow() {
        return mRight_segment_control;
    }

    /**
     * 获取中间segment control
     **/
    public SegmentControl getTitleCenterSegmentControlShow() {
        return title_center_segment_control;
    }

    /**
     * 获取中间segment control
     **/
    public SegmentControl getTitleCenterSegmentControl() {
        return title_center_segment_control;
    }

    /**
     * 设置中间常规View(TextView控件),同时设置点击事件侦听器,
     **/
    public void setCenterTitle(byte centerTitleTextViewType, int TitleResId,
                               OnClickListener listener) {
        // For CENTERTITLE_TEXTVIEW the listener is ignored and a listener set earlier on the
        // layout stays; any other type value changes nothing.
        switch (centerTitleTextViewType) {
            case CENTERTITLE_TEXTVIEW:
                mCentertTitleTextView.setText(getResources().getString(
                        TitleResId));
                mCenterTitleTextViewImage.setVisibility(View.GONE);
                break;
            case CENTERTITLE_BUTTON:
                mCentertTitleTextView.setText(getResources().getString(
                        TitleResId));
                mCenterTitleTextViewImage.setVisibility(View.VISIBLE);// 显示标题下拉Image
                mCenterTitleLayout.setOnClickListener(listener);
                break;
            default:
                break;
        }
    }

    /**
     * 设置中间常规View(TextView控件),同时设置点击事件侦听器,
     **/
    public void setCenterTitle(byte centerTitleTextViewType, String text,
                               OnClickListener listener) {
        // Same rules as the resource overload, with the text used as given.
        switch (centerTitleTextViewType) {
            case CENTERTITLE_TEXTVIEW:
                mCentertTitleTextView.setText(text);
                mCenterTitleTextViewImage.setVisibility(View.GONE);
                break;
            case CENTERTITLE_BUTTON:
                mCentertTitleTextView.setText(text);
                mCenterTitleTextViewImage.setVisibility(View.VISIBLE);// 显示标题下拉Image
                mCenterTitleLayout.setOnClickListener(listener);
                break;
            default:
                break;
        }
    }

    /**
     * 直接设置了中间TextView显示的内容
     **/
    public void setCenterTitle(String text) {
        // Only the text changes; the dropdown image and the layout listener keep their state.
        mCentertTitleTextView.setText(text);
    }

    public void setCenterTitle(int resId) {
        mCentertTitleTextView.setText(resId);
    }

    private void setButton(byte buttonType, int resId, Button button) {
        switch (buttonType) {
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the left button id is acted on; other views routed here are ignored.
        switch (viewId) {
            case R.id.left_button:
                onLeftButtonClick();
                break;
            default:
                break;
        }
    }

    /**
     * Subclasses can override this to change what the left button does once
     * setTitleLeftButtonVisibility(true) has routed it here.
     */
    protected void onLeftButtonClick() {
        finish();
    }

    /**
     * 显示短时长Toast
     **/
    public void showToast(String message) {
        // Because the toast is reused, a new message replaces the one on screen instead of queuing
        // behind it.
        if (mToast != null) {
            mToast.setText(message);
        } else {
            mToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    /**
     * 显示Toast
     **/
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * alert对话框处理
     */
    public void showAlertDialog(String title, String content) {
        // The dialog is built on the top activity in LocalActivityMgr, which may not be this one.
        // If the field holds a dialog that is not showing, a new dialog replaces it.
        Activity acti = LocalActivityMgr.getInstance().getTopActivity();
        // If a dialog is already showing, only its title and message change; both buttons call
        // dismissAlertDialog, which clears the field.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setTitle(title);
            alertDialog.setMessage(content);
        } else {
            alertDialog = DialogUtil.createDialog(acti,-1,
                    title, content,
                    "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dismissAlertDialog();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dismissAlertDialog();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * alert对话框处理
     */
    public void showAlertDialog1(String title, String content) {
        Activity acti = LocalActivityMgr.getInstance().getTopActivity();
        // Unlike showAlertDialog, a stored dialog that is not showing stops a new one from being
        // created, so nothing appears until the field is cleared; both buttons only dismiss.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.setTitle(title);
                alertDialog.setMessage(content);
            }
        } else {
            alertDialog = DialogUtil.createDialog(acti,-1,
                    title, content,
                    "复制卡号", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dismissAlertDialog();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dismissAlertDialog();
                        }
                    });
            alertDialog.show();
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            // The field is cleared only when the dialog was showing, so a stored dialog closed
            // some other way stays in the field.
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * 进度条处理
     */
    public void showProgressDialog() {
        try{
            // Reuses the stored dialog and shows it only if it is hidden; any exception from
            // creating or showing it is printed and not rethrown.
            if (loadingProgressDialog != null) {
                if (!loadingProgressDialog.isShowing()) {
                    loadingProgressDialog.show();
                }
            } else {
                loadingProgressDialog = CustomLoadingProgressDialog.createDialog(this);
                loadingProgressDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 进度条处理
     */
    public void showProgressDialog(String message) {
        // The message is applied to a new or an existing dialog.
        if (loadingProgressDialog == null) {
            // There is no try here, unlike the no-argument version, and show is called even when
            // the dialog is already showing.
            loadingProgressDialog = CustomLoadingProgressDialog.createDialog(this);
        }
        loadingProgressDialog.setMessage(message);
        loadingProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Clearing the field means the next show creates a fresh dialog.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
            loadingProgressDialog = null;
        }
    }

    /**
     * 显示 加载数据失败界面
     */
    public void showNoDataAlert() {
        // no_data_alert_panel is looked up in initView, so this and dismissNoDataAlert work only
        // after onCreate.
        no_data_alert_panel.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭 加载数据失败界面
     */
    public void dismissNoDataAlert() {
        no_data_alert_panel.setVisibility(View.GONE);
    }

    /**
     * 判断用户是否登录
     *
     * @return 是否登录信息
     */
    public boolean checkToLogin() {
        // When the user is not logged in, the app's login flow is started from this activity and
        // false tells the caller to stop.
        if (!getApp().getHasLogin()) {
            getApp().goToLogin(this);
            return false;
        }
        return true;
    }

    /**
     * 获取主框架Activity
     **/
    public MainActivity getMainHostActivity() {
        // Looks the host up by class name in LocalActivityMgr and returns null when no
        // MainActivity is registered.
        Activity maniActi = LocalActivityMgr.getInstance().findActivity(
                MainActivity.class.getName());
        if (maniActi != null && maniActi instanceof MainActivity) {
            return (MainActivity) maniActi;
        } else {
            return null;
        }

    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Display.getWidth and getHeight give the default display's size in pixels.
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts made through this method slide the new screen in from the right while this one
        // stays in place.
        super.startActivity(intent);
        // 装进右边(包括finish)
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_stay_orig);
    }

    @Override
    public void finish() {
        // Besides closing, the progress dialog is dismissed and the activity leaves
        // LocalActivityMgr right away, before onDestroy runs.
        super.finish();
        dismissProgressDialog();
        LocalActivityMgr.getInstance().removeActivity(BaseActivity.this);
        // 移除右边
        overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_right_out);
    }

    protected void setViewBitmapBg(View view, int resourceID) {
        if (view == null) {
            return;
        }
        Resources resources = getResources();
        TypedValue value = new TypedValue();
        // The raw stream is opened only to fill value with the resource's density, then closed.
        InputStream rawStream = resources.openRawResource(resourceID, value);
        try {
            rawStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With the target density equal to the resource's own density, the bitmap is decoded
        // without density scaling.
        options.inTargetDensity = value.density;
        Bitmap bmp = BitmapFactory.decodeResource(resources, resourceID,
                options);
        // A failed decode leaves the view's background unchanged.
        if (bmp == null) {
            return;
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(resources, bmp));
        }
    }

    /**
     * 移除图片
     */
    protected void releaseViewBitmap(View... views) {
        // A recycled bitmap can no longer be drawn, so it must not be shared with other views.
        for (View view : views) {
            if (view != null) {
                if (view.getBackground() instanceof BitmapDrawable) {
                    BitmapDrawable tmp = (BitmapDrawable) view.getBackground();
                    // The view drops the drawable before its bitmap is recycled, so the view no
                    // longer tries to draw it.
                    view.setBackgroundResource(0);
                    if (tmp != null) {
                        tmp.setCallback(null);
                        tmp.getBitmap().recycle();
                    }
                }
            }
        }
    }

    /**
     * 跳到世界俱乐部的帖子详情
     */
    public static void jumpToWebViewIn(String url, Activity acti) {
        // Being static, it starts the intent from the given activity, not from this one.
        acti.startActivity(WorldClubWebView.getIntentToWorldClubWebView(acti, url));
    }

    // ***************************************
    // ************快速初始化控件**************
    // ***************************************

    /**
     * 获取到View控件
     */
    @SuppressWarnings("unchecked")
    public <A extends View> A getViewId(int viewId) {
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is assigned; an unknown id gives null.
        return (A) findViewById(viewId);
    }

    /**
     * 获取到View控件
     */
    @SuppressWarnings("unchecked")
    public <A extends View> A getViewIdFromView(View view, int viewId) {
        return (A) view.findViewById(viewId);
    }

    /**
     * 获取到控件的setText
     */
    public void setViewIdFromView(View view, int viewId, String content) {
        ((TextView) view.findViewById(viewId)).setText(content);
    }
}
