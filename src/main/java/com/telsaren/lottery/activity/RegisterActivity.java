/*
 * Registers a new account and then logs in with the same credentials. The account name, password,
 * repeated password and an optional invitation code are checked with RegularExpression and sent
 * through CaipiaoService. When the field mHandler gets code "1", it stores the account name,
 * removes any stored password, finishes any open LoginActivity and calls doLogin. doLogin handles
 * the login reply with its own local handler, then goes to MainActivity.registerSelectedTab or to
 * RegisterSuccessActivity depending on the popup field of the registration reply. The bean field
 * carries that reply between the two steps, so doLogin must only run after a registration reply
 * has set it.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.RegisterBean;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.RegularExpression;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements TextView.OnEditorActionListener {

    private static final String TAG = "RegisterActivity";

    /**
     * Set to this in onCreate. The validators and PreferencesSaver calls use it, so they need
     * onCreate to have run.
     */
    Context mContext;

    EditText edit_user_acount;
    EditText edit_user_pwd;
    EditText edit_user_pwdag;
    EditText invitation_code;
    Button button_register;
    /**
     * mUserAcount, mPwd and mPwdAg are captured by checkInput. Later, doLogin and the success
     * screen read these captured values, not the live fields.
     */
    String mUserAcount;
    String mPwd;
    String mPwdAg;
    private CheckBox cbAgree;
    /**
     * Raw text of the invitation code field, sent as-is. It may be empty.
     */
    private String outSystemUserID;
    /**
     * Overwritten by each registration reply. doLogin reads its popup field when the login
     * succeeds.
     */
    private RegisterBean bean;
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int action, int type, int arg2, Object result) {
            dismissProgressDialog();
            PalLog.e(TAG, result.toString());
            try {
                // Any exception here, including a missing field, is caught below and shown as the
                // generic failure toast. The "1".equals check also copes with a null code.
                bean = new Gson().fromJson(result.toString(), RegisterBean.class);
                String code = bean.getCode();
                String msg = bean.getErrorMsg();
                if ("1".equals(code)) {
                    ToastManager.showLongToast(RegisterActivity.this, msg);
                    ((LotteryApplication) getApplication()).setHasLogin(false);
                    //保存登录信息
                    PreferencesSaver.setStringAttr(mContext, "last_login_mblno", mUserAcount);
                    // Only the account name is kept. doLogin takes the password from mPwd instead
                    // of from preferences.
                    PreferencesSaver.removeStringAttr(mContext, "last_login_pswd");
                    // 销毁登录界面
                    Activity loginAct = LocalActivityMgr.getInstance().findActivity(LoginActivity.class.getName());
                    // Finishing the login screen means Back will not return to it after
                    // registration.
                    if (null != loginAct)
                        loginAct.finish();
                    doLogin();
                } else {
                    showToast(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("注册失败，请重试...");
            }
        }

        @Override
        public void handleError(int action, int type, int arg2, Object msg) {
            dismissProgressDialog();
            showToast("注册失败，请重试...");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is set before any request can be sent from this screen.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        setContentView(R.layout.register_activity_new);
        setCenterTitle("注册");
        setTitleLeftButtonVisibility(true);

        mContext = this;
        initView();
        initEditName();
    }

    private void initView() {
        edit_user_acount = (EditText) findViewById(R.id.user_account);
        edit_user_pwd = (EditText) findViewById(R.id.user_password);
        edit_user_pwdag = (EditText) findViewById(R.id.user_password_again);
        invitation_code = (EditText) findViewById(R.id.invitation_code);
        button_register = (Button) findViewById(R.id.register);
        cbAgree = (CheckBox) findViewById(R.id.cbAgree);
        // The register button is routed to the overridden onClick below.
        button_register.setOnClickListener(this);
        TextView goucaixieyiTv = (TextView) findViewById(R.id.goucaixieyi);
        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.register_i_read_and_agree_commission));
        // Colours the text orange (ARGB 0xFFFF8000) from character 10 to the end. The string
        // resource must have at least 10 characters, or setSpan throws.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF8000), 10, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        goucaixieyiTv.setText(ssb);
        goucaixieyiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHelp();
            }
        });
    }

    @Override
    protected void onResume() {
        // On every resume the clipboard is checked. If the text contains both marker phrases
        // tested here, the extracted number overwrites whatever is in the invitation code field.
        super.onResume();
        String copy = getCopy(this);
        if (!TextUtils.isEmpty(copy) && copy.contains("彩店多") && copy.contains("邀请码")) {
            String pattern = getPattern(copy);
            invitation_code.setText(pattern);
        }
    }

    /**
     * Returns the last run of 5 to 10 digits, or "" if there is none. For example, "a 12345 b
     * 9876543" gives "9876543". A 12-digit run "123456789012" first matches "1234567890"; the
     * remaining "12" is too short to match, so the result is "1234567890".
     */
    private String getPattern(String pastestr) {
        //1、把正则表达式编译成Pattern对象
        Pattern p = Pattern.compile("[0-9]{5,10}");
        //2、通过Pattern对象获取Matcher
        Matcher m = p.matcher(pastestr);
        String Regstr = "";
        while (m.find()) {
            //3、查找str中符合Pattern的子串
            Regstr = m.group();
        }
        return Regstr;
    }

    /**
     * Returns the text of the first clip item. It returns null when there is no clip, the clip is
     * empty, or the item has no text.
     */
    private String getCopy(Context mContext) {
        String copiedText = null;
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Activity.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            CharSequence text = clip.getItemAt(0).getText();
            if (text != null) {
                copiedText = text.toString();
            }
        }
        return copiedText;
    }

    public void gotoHelp() {
        // HelpActivity.sData[0] is only logged. The page actually opened is the host URL plus a
        // fixed path.
        PalLog.d(TAG, "gotoHelp url:" + HelpActivity.sData[0]);
        String title = getString(R.string.commission);
        String url = SysTools.getHostUrl() + "/m/noticeHyc.jsp";
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.setClass(this, HelpWebViewActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Cancel clears all four fields, and Register is blocked
        // until the agreement box is checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel:
                edit_user_acount.setText("");
                edit_user_pwd.setText("");
                edit_user_pwdag.setText("");
                invitation_code.setText("");
                break;
            case R.id.register:
                //点击注册
                if (!cbAgree.isChecked()) {
                    ToastManager.showLongToast(RegisterActivity.this, "请先勾选服务协议");
                    return;
                }
                doRegister();
                break;

            default:
                break;
        }
    }

    /**
     * 校验输入
     */
    public boolean checkInput() {
        // Captures all four inputs, then validates the nickname, the password and the repeated
        // password in that order. It stops at the first check that fails.
        mUserAcount = edit_user_acount.getText().toString();
        mPwd = edit_user_pwd.getText().toString();
        mPwdAg = edit_user_pwdag.getText().toString();
        outSystemUserID = invitation_code.getText().toString();
        //校验 昵称的有效性
        if (!RegularExpression.checkNickName(mContext, mUserAcount)) {
            return false;
        }
        // 校验密码的有效性
        if (!RegularExpression.checkPassword(mContext, mPwd)) {
            return false;
        }
        // 校验重复密码
        if (!RegularExpression.checkRepeatPassword(mContext, mPwd, mPwdAg)) {
            return false;
        }
        return true;
    }

    /**
     * 自动登录
     */
    private void doLogin() {
        //获取登录信息
        String mblno = PreferencesSaver.getStringAttr(mContext, "last_login_mblno");
        String pswd = mPwd;

        // This local handler shadows the registration handler field, so login replies never reach
        // the registration handler.
        TransactionHandler mHandler = new TransactionHandler() {
            @Override
            public void handleMessage(int action, int type, int arg2, Object result) {
                // Only arg2 0 is parsed. finish() runs after the switch for every arg2, so this
                // screen closes whatever the login outcome.
                switch (arg2) {
                    case 0:
                        Map<String, Object> map = BaseJsonParser.parseJsonToMap(result.toString());
                        // A null map skips straight to finish().
                        if (null == map)
                            break;

                        // This requires a "success" key holding a Boolean.
                        if ((Boolean) map.get("success")) {
                            //登录成功
                            ((LotteryApplication) getApplication()).setHasLogin(true);
                            String activityMsgV2 = "";
                            //保存用户资料
                            String userInfoJson = "";
                            // getString throws if "info" or "activityMsgV2" is missing. In that
                            // case the user info is not stored, but navigation still goes ahead.
                            try {
                                JSONObject sobj = new JSONObject(result.toString());
                                userInfoJson = sobj.getString("info");
                                String notice = sobj.optString("activityMsg");//公告
                                activityMsgV2 = sobj.getString("activityMsgV2");//公告
                                UserInfo mUserInfo = BaseJsonParser.parseUserInfo(userInfoJson);

                                //保存用户信息
                                if (null != mUserInfo) {
                                    ((LotteryApplication) getApplication()).setUserInfo(mUserInfo);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            // With a popup value of "1", navigation is handed to a live
                            // MainActivity. If none is found, nothing opens and the screen still
                            // finishes.
                            if ("1".equals(bean.getIsPopup())) {
                                Activity activity = LocalActivityMgr.getInstance().findActivity(MainActivity.class.getName());
                                if (activity instanceof MainActivity) {
                                    MainActivity mainActivity = (MainActivity) activity;
                                    mainActivity.registerSelectedTab(bean);
                                }
                            } else {
                                //跳转注册成功界面
                                Intent intent = new Intent();
                                intent.setClass(RegisterActivity.this, RegisterSuccessActivity.class);
                                intent.putExtra("userName", mUserAcount);
                                intent.putExtra("activityMsgV2", activityMsgV2);
                                startActivity(intent);
                            }


                        } else {
                            //登录失败,显示错误消息
                            if (map.containsKey("actionErrors")) {
                                // A failure message is shown only when the reply has an
                                // actionErrors key.
                                String errorMsg = map.get("actionErrors").toString();
                                ToastManager.showShortToast(RegisterActivity.this, errorMsg);
                            }
                        }
                        break;
                }
                finish();
            }

            @Override
            public void handleError(int action, int type, int arg2, Object msg) {
                showToast("登录失败，请重试...");
                finish();
            }
        };
        // The flag is set as soon as the request is sent, without waiting for the login reply.
        mCaipiaoService.doLogin(mHandler, mblno, pswd);
        PreferencesSaver.setBooleanAttr(
                mContext, "KEY_IS_NORMALPLATFORM", true);
    }

    private void initEditName() {
        Intent intent = this.getIntent();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done action submits the same way the register button does, but without the agreement
        // check. Returning false lets the default editor handling continue.
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                doRegister();
                break;
        }
        return false;
    }

    /**
     * 提交注册
     */
    private void doRegister() {
        //校验输入
        if (!checkInput()) {
            return;
        }
        // The progress dialog stays up until the registration handler's message or error callback
        // dismisses it.
        showProgressDialog("正在提交个人信息....");
        mCaipiaoService.doRegister(mHandler, mUserAcount, mPwd, outSystemUserID, mPwdAg);
    }
}
