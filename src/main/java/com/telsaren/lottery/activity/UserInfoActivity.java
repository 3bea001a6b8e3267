/*
 * Shows the logged-in user's profile and lets the user complete a missing real name, ID number and
 * phone number, bind the phone by SMS code or by sending an SMS, change the password and change
 * the photo. onCreate wires the views, and initData fills them from the application's UserInfo and
 * asks the service for profile data. Button taps validate the input and call either getRandomCode
 * or askToEditUserInfo. Every service reply comes back to mHandlerListener, which branches on the
 * request code. The phoneFlag saved from the 167 reply decides whether a 133 reply starts a
 * countdown or opens the bangDingShouJiHaoDialog prompt. The request* fields, code, msgNum/msgCode
 * and the several boolean flags are shared by all these paths.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.InfoShouji;
import com.telsaren.newlottery.tools.SmsUtil;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.MD5;
import com.telsaren.newlottery.util.RegularExpression;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Acts as the click listener for the OK button, the get-code text, the password link and the photo
 * area; BaseActivity's onClick runs first for every click.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the photo picker; onActivityResult ignores
     * results that carry any other code.
     */
    private final int m2sCode = 100;
    private TextView modify_password;
    private EditText user_account, user_real_name, user_ID_number,
            user_phone_number, et_auth_code;
    private Button btn_ok;
    private TextView get_code;
    private TextView zscjAlertMessage;
    private ImageView user_photo_iv, img_close1, img_close2, img_close3, img_close4;
    private Bitmap photo;
    private String code;
    /**
     * Set to true just before a code request goes out and reset only when a 133 request fails. On
     * an OK tap it chooses between requesting a code and submitting the profile.
     */
    boolean hasGetRandomCode;
    private LinearLayout get_code_panel;
    private TextView getCodeMessage;
    // 验证码框中显示出来的手机号码
    private String phoneNumber;
    private String userName;
    private Dialog alertDialogSingle;
    /**
     * Number and body parsed from the 133 reply's msg; used both in the dialog text and by the
     * "现在发送" button to send the SMS.
     */
    private String msgNum;
    private String msgCode;
    /**
     * Cleared at the start of every click and set only on the OK path, so a later 133 reply knows
     * which dialog wording to use.
     */
    private boolean isClickBtnOk;
    /**
     * Starts true and becomes false in askToEditUserInfo once phoneFlag is "2"; nothing in this
     * class sets it back.
     */
    private boolean isBindPhone = true;
    /**
     * Replaced by the "phoneFlag" entry of a 167 reply. In the 133 branch "1" starts the
     * countdown, and any other value goes through msg parsing and the dialog logic.
     */
    private String phoneFlag = "0";
    private MyCountDownTimer countDownTimer;
    /**
     * Indexed by each digit of the SMS code in getMD5MobileEnc, so the ten entries cover the
     * digits 0 to 9.
     */
    public static String[] EncKeyArr = {"KEY_0", "KEY_1", "KEY_2", "KEY_3", "KEY_4",
            "KEY_5", "KEY_6", "KEY_7", "KEY_8", "KEY_9"};
    private UserInfo userInfo;
    /**
     * Single callback for every service call made here. Both methods dismiss the progress dialog
     * first, so no spinner stays up whatever the outcome.
     */
    TransactionHandler mHandlerListener = new TransactionHandler() {
        @Override
        public void handleError(int status, int requestCode, int errorType,
                                Object result) {
            dismissProgressDialog();
            get_code.setClickable(true);
            // Only a failed 133 request clears the flag, so the next OK tap asks for a new code
            // instead of submitting without one.
            if (requestCode == 133) {
                hasGetRandomCode = false;
            }
            showToast("请求出错，请重试...");
        }

        @Override
        public void handleMessage(int status, int requestCode, int errorType,
                                  Object result) {
            dismissProgressDialog();
            if (errorType == 0) {
                HashMap<String, Object> map = null;
                // The reply is parsed to a map; "success" is cast to Boolean and unboxed by the if
                // below.
                map = BaseJsonParser.parseJsonToMap(result.toString());
                Boolean success = (Boolean) map.get("success");
                Log.e("hu", "UserInfo.parseJsonToMap = " + result.toString());
                if (success) {
                    switch (requestCode) {
                        case 167:
                            // A 167 reply only records phoneFlag; the fields shown on screen come
                            // from the application's UserInfo.
                            HashMap<String, String> hashMap = (HashMap<String, String>) map
                                    .get("info");
                            phoneFlag = hashMap.get("phoneFlag");
                            break;
                        case 136:
                            Log.i("========我是个人信息====", new Gson().toJson(result));
                            ToastManager.showShortToast(UserInfoActivity.this, "提交成功");
                            // On a successful 136 reply, only the values the stored UserInfo still
                            // lacks are copied into the application's UserInfo. The main screen is
                            // then switched to the mine tab and this activity closes.
                            String requestRealName = user_real_name.getText().toString();
                            String requestIdCard = user_ID_number.getText().toString();
                            phoneNumber = user_phone_number.getText().toString();
                            if (!userInfo.isWanIdCard()) {
                                getApp().getUserInfo().setIdCard(requestIdCard);
                            }
                            if (!userInfo.isWanRealName()) {
                                getApp().getUserInfo().setRealName(requestRealName);
                            }
                            if (!userInfo.isWanShanPhone()) {
                                getApp().getUserInfo().setPhoneNumber(user_phone_number.getText().toString());
                            }
                            getMainHostActivity().setCurrentMenuItem(MainActivity.MENU_ITEM_MINE);
                            finish();
                            break;

                        case 133:
                            // For example, a msg of "12345-BD9" splits at the first '-' into
                            // msgNum "12345" and msgCode "BD9"; the code part keeps any later
                            // dashes.
                            String msg = (String) map.get("msg");
                            if (phoneFlag.equals("1")) {
                                // 验证码已下发，开始倒计时
                                countDownTimer = new MyCountDownTimer(60 * 1000, 1000,
                                        get_code);
                                countDownTimer.start();
                                ToastManager.showLongToast(UserInfoActivity.this, "验证码已发送到你的手机，请注意查收!");
                                get_code_panel.setVisibility(View.VISIBLE);
                            } else {
                                // msg 格式为 "短信号码-短信内容"
                                if (!msg.contains("-")) {
                                    // A msg without a dash gives nothing to show, so the reply is
                                    // dropped without a dialog.
                                    return;
                                }
                                msgNum = msg.substring(0, msg.indexOf('-'));
                                msgCode = msg.substring(msg.indexOf('-') + 1);
                                // An OK tap gets the confirm-style dialog, whose button goes on to
                                // submit or recheck. A get-code tap gets the "稍后发送" variant, but
                                // only when phoneFlag is "2".
                                if (isClickBtnOk) {
                                    bangDingShouJiHaoDialog(UserInfoActivity.this, "未绑定手机", "稍后绑定", getContent2(requestPhoneNumber), true);
                                } else {
                                    if (phoneFlag.equals("2"))// 发短信绑定
                                        bangDingShouJiHaoDialog(UserInfoActivity.this, "绑定手机", "稍后发送", getContent(phoneNumber), false);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                } else {
                    // 不成功的字符串结果消息
                    try {
                        // Any non-success reply re-enables get_code and shows the server's msg.
                        // That exact bound-already text closes the screen, and a msg that can't be
                        // read as a String falls to the catch.
                        get_code.setClickable(true);
                        String msg = (String) map.get("msg");
                        ToastManager.showLongToast(UserInfoActivity.this, msg);
                        //已经绑定过手机号了就直接finish
                        if ("您已经绑定过手机号了".equals(msg)) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastManager.showLongToast(UserInfoActivity.this, "解析数据失败");
                    }
                }
            } else {
                ToastManager.showLongToast(UserInfoActivity.this, "获取数据失败");
            }
        }
    };
    boolean hasClickOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service must be fetched before init, because initData issues its request at once.
        mCaipiaoService = ((LotteryApplication) this.getApplication())
                .getCaipiaoService();
        setContentView(R.layout.user_info_activity);
        setCenterTitle(getString(R.string.my_info));
        setTitleLeftButtonVisibility(true);
        init();
    }

    /**
     * The order matters: views must be looked up before listeners are attached and before initData
     * writes into them.
     */
    private void init() {
        findViewById();
        setOnClickListener();
        initData();
    }

    private void findViewById() {
        findViewById(R.id.upload_photo).setOnClickListener(this);// 将头像作为按钮按下去
        modify_password = (TextView) findViewById(R.id.modify_password);
        Resources res = getResources();
        ColorStateList csl = res.getColorStateList(R.drawable.color_state_list_forget_pwd);
        modify_password.setTextColor(csl);
        modify_password.setOnClickListener(this);

        user_photo_iv = (ImageView) findViewById(R.id.user_photo_iv);
        user_account = (EditText) findViewById(R.id.user_account);
        user_real_name = (EditText) findViewById(R.id.user_real_name);
        user_ID_number = (EditText) findViewById(R.id.user_ID_number);
        user_phone_number = (EditText) findViewById(R.id.user_phone_number);
        get_code_panel = (LinearLayout) findViewById(R.id.get_code_panel);
        et_auth_code = (EditText) findViewById(R.id.et_auth_code);
        get_code = (TextView) findViewById(R.id.get_code);
        getCodeMessage = (TextView) findViewById(R.id.getCodeMessage);
        zscjAlertMessage = (TextView) findViewById(R.id.alertMessage);
        btn_ok = (Button) findViewById(R.id.btn_ok);
    }

    private void initData() {

        // The request runs asynchronously and its reply is handled in mHandlerListener. The fields
        // below are filled immediately from the cached UserInfo.
        mCaipiaoService.doShowUserInfo(mHandlerListener);
        userInfo = ((LotteryApplication) this.getApplication()).getUserInfo();
        if (userInfo != null) {
            String userName = userInfo.getUserName();
            String photoPath = userInfo.getPhotoPath();
            // 通过头像路径加载
            if (photoPath != null && !photoPath.equals("")) {
                ImageFetcher imageFetcher = new ImageFetcher(this,
                        user_photo_iv.getWidth(), user_photo_iv.getHeight());
                imageFetcher.loadImage(photoPath, user_photo_iv);
            }

            // Each field shows the masked "Show" value. A non-empty value makes the field
            // read-only, and an empty one leaves it editable.
            setViewEditable(user_account, userName);
            setViewEditable(user_ID_number, userInfo.getShowIdCard());
            setViewEditable(user_phone_number, userInfo.getShowPhoneNumber());
            setViewEditable(user_real_name, userInfo.getShowRealName());

            // The OK button is hidden only when every item is already complete. The alert text is
            // visible exactly when the identity part is still incomplete.
            if (userInfo.isAllWanShan()) {
                btn_ok.setVisibility(View.GONE);
            }
            if (userInfo.isWanShanShenFen()) {
                zscjAlertMessage.setVisibility(View.GONE);
            } else {
                zscjAlertMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 给EditView是否设置为可编辑，为空时设置为可编辑，不为空时显示内容并设置为不可编辑
     *
     * @param editText
     * @param s
     */
    private void setViewEditable(EditText editText, String s) {
        // The code panel is hidden for the phone field in both branches. Only a known phone number
        // also hides the get-code link, which leaves a missing number still able to request a
        // code.
        if (s == null || s.equals("")) {
            editText.setClickable(true);
            editText.setFocusable(true);
            if (editText.getId() == R.id.user_phone_number) {
                get_code_panel.setVisibility(View.GONE);
            }
        } else {
            editText.setText(s);
            editText.setClickable(false);
            editText.setFocusable(false);
            if (editText.getId() == R.id.user_phone_number) {
                get_code.setVisibility(View.GONE);
                get_code_panel.setVisibility(View.GONE);
            }
        }
    }

    private void setOnClickListener() {
        btn_ok.setOnClickListener(this);
        get_code.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reset here so that only the OK path below sees true.
        isClickBtnOk = false;
        switch (v.getId()) {
            case R.id.btn_ok:
                isClickBtnOk = true;
                userName = user_account.getText().toString();
                requestRealName = user_real_name.getText().toString();
                requestIdCard = user_ID_number.getText().toString();
                phoneNumber = user_phone_number.getText().toString();
                boolean result = false;
                // If the phone is already complete, only the name and ID are checked and submitted
                // at once with empty phone and authorization. result stays false, so the code and
                // binding logic below is skipped.
                if (userInfo.isWanShanPhone()) {
                    if (checkRealNameInput(requestRealName) && checkIdInput(requestIdCard)) {
                        showProgressDialog(getString(R.string.logining));
                        mCaipiaoService.doEditUserInfo(mHandlerListener, requestRealName, requestIdCard, true, "", code, "");
                    }
                } else {
                    // 判断输入框内容的合法性
                    if (get_code_panel.getVisibility() == View.VISIBLE) {
                        code = et_auth_code.getText().toString();
                        result = checkInput(requestRealName, requestIdCard,
                                phoneNumber, code);
                    } else {
                        if (checkRealNameInput(requestRealName) && checkIdInput(requestIdCard)) {
                            result = true;
                        }
                    }
                }

                if (result) {
                    // 输入框通过了合法性检测
                    requestPhoneNumber = phoneNumber;
                    if (userInfo.isWanRealName()) {
                        requestRealName = userInfo.getRealName();
                    }

                    if (userInfo.isWanIdCard()) {
                        requestIdCard = userInfo.getIdCard();
                    }
                    if (userInfo.isWanShanPhone()) {
                        requestPhoneNumber = userInfo.getPhoneNumber();
                    }

                    // These flags are set by the dialog's buttons after a code request. "Later"
                    // shows the unbound reminder again, and "send now" shows a waiting notice,
                    // both without contacting the server.
                    if (phoneFlag != null && phoneFlag.equals("2") && isShaoHouFaSongClicked) {
                        bangDingShouJiHaoDialog(UserInfoActivity.this, "未绑定手机", "稍后绑定", getContent2(requestPhoneNumber), true);
                        return;
                    }
                    if (phoneFlag != null && phoneFlag.equals("2") && isXianZaiFaSongClicked) {
                        bangDingShouJiHaoDialog(UserInfoActivity.this, "提示", "知道了", "如果您已确认发送短信，短信接收可能花费一些时间，如未及时绑定，请耐心等待", true);
                        return;
                    }
                    // The first valid OK tap requests a code. Once a request has been made, the
                    // tap submits through askToEditUserInfo.
                    if (!hasGetRandomCode) {
                        getRandomCode(phoneNumber, requestIdCard, requestRealName);
                    } else {
                        askToEditUserInfo();
                    }
                }
                break;

            case R.id.get_code:
                // 获取短信验证码
                phoneNumber = user_phone_number.getText().toString();
                // An empty number is caught here with its own toast. checkPhoneNumber then handles
                // malformed numbers, and its return value only stops the click.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastManager.showShortToast(this, "手机号不能为空");
                    return;
                }

                boolean isCorrect = RegularExpression.checkPhoneNumber(this,
                        phoneNumber);
                if (!isCorrect) {
                    return;
                }
                requestRealName = user_real_name.getText().toString();
                requestIdCard = user_ID_number.getText().toString();
                getRandomCode(phoneNumber, requestIdCard, requestRealName);

                getCodeMessage.setText(this.getResources().getString(
                        R.string.userinfo_getcode_des));
                getCodeMessage.setVisibility(View.VISIBLE);
                // Stays disabled until the countdown finishes, a dialog button is pressed, or the
                // request fails.
                get_code.setClickable(false);
                break;

            case R.id.modify_password:
                // 跳转到修改密码界面
                Intent intent = new Intent();
                intent.setClass(this, ModifyPwdActivity.class);
                this.startActivity(intent);
                break;

            case R.id.upload_photo:
                // 头像按钮的事件
                Intent intent_sysphoto = new Intent(this, SelectPicPopupWindow.class);
                startActivityForResult(intent_sysphoto, m2sCode);
                break;
            default:
                break;
        }
    }

    /**
     * 检测真实姓名、身份证号、手机号码、验证码的合法性
     *
     * @return
     */
    private boolean checkInput(String requestRealName, String requestIdCard,
                               String requestPhoneNumber, String requestSMSCode) {
        // The checks short-circuit, so only the first failing check shows its toast.
        return checkRealNameInput(requestRealName) && checkIdInput(requestIdCard) && RegularExpression
                .checkPhoneNumber(this, requestPhoneNumber) && checkCodeInput(requestSMSCode);
    }

    private boolean checkRealNameInput(String realName) {
        if (TextUtils.isEmpty(realName)) {
            ToastManager.showShortToast(this,
                    getResources().getString(R.string.register_real_name_empty));
            return false;
        }
        return true;
    }

    private boolean checkIdInput(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastManager.showShortToast(this, getResources().getString(
                    R.string.register_personal_id_empty));
            return false;
        }
        return true;
    }

    /**
     * The number checked here is the phoneNumber field set in onClick, not a parameter.
     */
    private boolean checkCodeInput(String requestSMSCode) {

        // 判断手机号码的合法性
        if (!RegularExpression.checkPhoneNumber(this, phoneNumber)) {
            return false;
        }

        // 判断验证码的合法性
        if (TextUtils.isEmpty(requestSMSCode)) {
            ToastManager.showShortToast(this, "验证码不能为空！");
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any data carrying a "uri" extra is decoded from that URI's
        // path. The bitmap is uploaded, shown and broadcast, with the display and broadcast
        // skipped when decoding returns null.
        if (requestCode == m2sCode && data != null) {
            Bundle extras = data.getExtras(); //获得Intent中扩展数据，返回Bundle类型
            if (extras != null) {
                photo = BitmapFactory.decodeFile(Uri.parse(extras.getString("uri")).getPath());
                MyLottery365Activity2.uploadPhoto2server(photo, this);
                setPicToView(photo); //将图片显示给ImageView
                // 广播通知头像已更改
                if (photo != null) {
                    Intent intent = new Intent("IVTOUXIANG_CHANGE_BROADCAST");
                    intent.putExtra("bitmap", photo);
                    sendBroadcast(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from writing into get_code after the activity is
        // gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    private void setPicToView(Bitmap photo) {
        if (photo != null) {
            user_photo_iv.setImageBitmap(photo); // 显示图片
        }
    }

    /**
     * Shared between the OK and get-code paths, askToEditUserInfo and the 133 dialog text, so each
     * path overwrites them before use.
     */
    String requestRealName = "";
    String requestIdCard = "";
    String requestPhoneNumber = "";

    private void getRandomCode(String phoneNumber, String idCard,
                               String realName) {
        // A new request starts fresh, so earlier dialog choices stop blocking the OK path.
        isShaoHouFaSongClicked = false;
        isXianZaiFaSongClicked = false;
        boolean isCorrect = RegularExpression.checkPhoneNumber(this, phoneNumber);
        if (isCorrect) {
            showProgressDialog();
            // The flag is set before any reply arrives. An invalid number sends nothing and leaves
            // the flag and the progress dialog untouched.
            hasGetRandomCode = true;
            mCaipiaoService.doGetRandomCode(mHandlerListener, phoneNumber,
                    idCard, realName);
        }
    }

    boolean isShaoHouFaSongClicked;
    boolean isXianZaiFaSongClicked;

    /**
     * Builds the dialog on LocalActivityMgr's top activity and dismisses any previous one first,
     * so only one is visible at a time. The first button either proceeds (isQuedingBtn) or records
     * a "later" choice. A second "现在发送" button, added unless btnTitle is "知道了", opens an SMS to
     * msgNum with msgCode as its body.
     */
    public void bangDingShouJiHaoDialog(final Activity context, String title,
                                        String btnTitle, String content, final boolean isQuedingBtn) {
        /* 创建提示对话框 */
        AlertDialog.Builder builder = new AlertDialog.Builder(LocalActivityMgr.getInstance().getTopActivity());
        if (alertDialogSingle != null && alertDialogSingle.isShowing()) {
            alertDialogSingle.dismiss();
            alertDialogSingle = null;
        }
        alertDialogSingle = builder.create();
        alertDialogSingle.setCancelable(false);
        alertDialogSingle.setCanceledOnTouchOutside(false);

        /* 显示对话框 */
        if ((alertDialogSingle != null && !alertDialogSingle.isShowing())) {
            alertDialogSingle.show();
        }
        LayoutInflater inflater = LayoutInflater
                .from(LocalActivityMgr.getInstance().getTopActivity());
        View popviews = inflater.inflate(R.layout.dialog_homepage_pop, null);
        TextView title_tv = (TextView) popviews.findViewById(R.id.tv_title);
        title_tv.setText(title);

        TextView content_tv = (TextView) popviews.findViewById(R.id.tv_content);
        content_tv.setText(Html.fromHtml(content));// 内容
        popviews.findViewById(R.id.remove_iv).setVisibility(View.GONE);
        popviews.findViewById(R.id.View01).setVisibility(View.VISIBLE);
        TextView btntitle = (TextView) popviews.findViewById(R.id.tv_btntitle);
        btntitle.setText(btnTitle);
        btntitle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {// 确认按钮
                alertDialogSingle.dismiss();
                // When the identity part is already complete, checkData refreshes from the server
                // and closes the screen; otherwise the pending profile edit is submitted.
                if (isQuedingBtn) {
                    if (userInfo.isWanShanShenFen()) {
                        checkData();
                    } else {
                        askToEditUserInfo();
                    }
                } else {
                    isShaoHouFaSongClicked = true;
                    get_code.setClickable(true);
                }
            }
        });

        if (!btnTitle.equals("知道了")) {
            TextView btntitle2 = (TextView) popviews.findViewById(R.id.tv_btntitle2);
            btntitle2.setVisibility(View.VISIBLE);
            btntitle2.setText("现在发送");
            btntitle2.setClickable(true);
            btntitle2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {// 现在发送按钮
                    alertDialogSingle.dismiss();
                    get_code.setClickable(true);
                    SmsUtil.sendSmsWithBody(context, msgNum, msgCode);
                    // The "sent" mark is only recorded after a code request, which makes the next
                    // OK tap show the waiting notice.
                    if (hasGetRandomCode) {
                        isXianZaiFaSongClicked = true;
                    }
                }
            });
        }

        // The dialog takes 80% of the screen width; for example, a 1080 px wide display gives 864
        // px.
        int width = context.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        alertDialogSingle.getWindow().setContentView(popviews);
        alertDialogSingle.getWindow().setLayout((int) (width * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 再次请求数据
     */
    private void checkData() {
        // Reloads the login state from the server, showing the progress dialog while it runs, and
        // closes the screen when the user info comes back.
        LotteryApplication.CheckLoginCallBack callback = new LotteryApplication.CheckLoginCallBack() {
            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onBack(UserInfo userInfo) {
                dismissProgressDialog();
                finish();
            }
        };
        getApp().checkLoginFromServer(callback);
    }

    /**
     * The message is HTML for Html.fromHtml, with msgCode and msgNum set in red; only those two
     * fields appear in the text.
     */
    private String getContent(String phoneNumber) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("\t请编辑短信内容“");
        buffer.append("<FONT COLOR=RED>" + msgCode + "</FONT>");
        buffer.append("”发送到：");
        buffer.append("<FONT COLOR=RED>" + msgNum + "</FONT>");
        buffer.append("，即可完成手机绑定操作！");
        return buffer.toString();
    }

    /**
     * Same parts as getContent, with an extra first line saying the phone is not bound yet.
     */
    private String getContent2(String phoneNumber) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("  您还未绑定手机<br/>  ");
        buffer.append("可编辑短信内容“<FONT COLOR=RED>" + msgCode + "</FONT>”发送到：");
        buffer.append("<FONT COLOR=RED>" + msgNum + "</FONT>");
        buffer.append("，即可完成手机绑定操作！");
        return buffer.toString();
    }

    /**
     * Returns an empty string when the device's number matches; otherwise it returns a red line
     * asking the user to send from the number being bound.
     */
    private String ifIsSamePhoneNum(String phone) {
        StringBuffer buffer = new StringBuffer();
        if (isSamePhoneNum(phone)) {
            buffer.append("");
        } else {
            buffer.append("<FONT COLOR=RED>请使用需要绑定的手机号发送短信！</FONT>");
            buffer.append("<br/>");
        }
        return buffer.toString();
    }

    private boolean isSamePhoneNum(String phone) {
        // The device number comes from InfoShouji and is compared by equals with the given phone.
        String shouJiHao = InfoShouji.getPhoneNumber(this);
        return shouJiHao.equals(phone);
    }

    /**
     * 根据手机号和验证码逐位迭代计算MD5签名
     *
     * @param mobile
     * @param activateCode
     * @return
     */
    public static String getMD5MobileEnc(String mobile, String activateCode) {
        // Each digit of activateCode picks a key from EncKeyArr, and the hash is chained: for "12"
        // it computes H0 = md5(mobile), then H1 = md5(H0 + EncKeyArr[1]), then H2 = md5(H1 +
        // EncKeyArr[2]). The empty-string check skips the leading empty piece that split("") can
        // produce. Any character other than 0 to 9 fails in Integer.valueOf or the array index,
        // and an empty code returns "".
        String code = "";
        String[] ztArr = activateCode.split("");
        int ztArr2InexInt;
        for (String ztArr2Inex : ztArr) {
            if (!ztArr2Inex.equals("")) {
                ztArr2InexInt = Integer.valueOf(ztArr2Inex);
                if (code.equals("")) {
                    code = MD5.md5(mobile);
                }
                code = MD5.md5(code + EncKeyArr[ztArr2InexInt]);
            }
        }
        return code;
    }

    private void askToEditUserInfo() {
        showProgressDialog(getString(R.string.logining));   // 显示正在载入对话框
        String authorization = "";
        // code is set only when the code panel was used on an OK tap, so without it the
        // authorization stays empty.
        if (code != null) {
            authorization = getMD5MobileEnc(requestPhoneNumber, code);
        }
        // Under phoneFlag "2", binding happens by the user's SMS, so the edit is sent without the
        // bind flag.
        if (phoneFlag.equals("2")) {
            isBindPhone = false;
        }
        mCaipiaoService.doEditUserInfo(mHandlerListener, requestRealName,
                requestIdCard, isBindPhone, requestPhoneNumber, code, authorization);
    }

    /**
     * Drives the get-code label: each tick shows the whole seconds left (for example, 42500 ms
     * left shows "42s重新获取"), and the finish restores the label and makes it tappable again.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView tv;

        public MyCountDownTimer(long millisInFuture,
                                long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            this.tv = tv;
        }

        @Override
        public void onFinish() {
            tv.setText("获取验证码");
            tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv.setText(millisUntilFinished / 1000 + "s重新获取");
        }

    }
}
