/*
 * Phone-and-SMS-code login screen for a LoginActivity host. Its click handlers cast mContext to
 * LoginActivity and pass the trimmed phone, code and invitation code to it. The activity then
 * calls back sendCode to start the resend countdown, setTv_desc to show a message, or
 * showRegisterDialog to offer sign-up. On every resume it reads the clipboard, and if the text
 * matches it fills the invitation field with the last 5 to 10 digit run. The countdown field is
 * shared by sendCode, which replaces it, and onDestroy, which stops it.
 */
package com.telsaren.lottery.activity.jklottery;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.RegisterActivityNew;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.util.CountDownTimeUtil;
import com.telsaren.newlottery.extend.MyCountDownTimer;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.valsalix.sports.score.CPBaseFragment;
import com.valsalix.sports.util.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录注册模块
 */
public class LoginNew1Fragment extends CPBaseFragment {
    private LinearLayout ll_style2;
    private LinearLayout ll_style1;
    private TextView tv_desc;
    private ImageView login;
    private TextView tv_login;
    private ClearEditText et_tel;
    private ClearEditText et_code;
    private TextView tv_code;
    private ClearEditText et_yqm;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Holds the resend countdown currently running, so onDestroy can stop it; each sendCode call
     * replaces it.
     */
    CountDownTimeUtil countDownTimeUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_new_layout;
    }


    @Override
    protected void initView(View v, Bundle savedInstance) {
        ll_style2 = v.findViewById(R.id.ll_style2);
        ll_style1 = v.findViewById(R.id.ll_style1);
        tv_desc = v.findViewById(R.id.tv_desc);
        et_tel = v.findViewById(R.id.et_tel);
        et_code = v.findViewById(R.id.et_code);
        tv_code = v.findViewById(R.id.tv_code);
        et_yqm = v.findViewById(R.id.et_yqm);
        login = v.findViewById(R.id.login);
        tv_login = v.findViewById(R.id.tv_login);
        // Both fragments inflate the same layout, so this one shows the phone-code block and hides
        // the username/password block.
        ll_style2.setVisibility(View.GONE);
        ll_style1.setVisibility(View.VISIBLE);
        // Pre-fills the phone number saved under the "last_login_phone" preference key.
        et_tel.setText(PreferencesSaver.getStringAttr(mContext, "last_login_phone"));
        setListeners();
        initLoginButtonData();
    }

    private void initLoginButtonData() {
        HomePageNewEntity.ButtonMsg buttonMsg = LotteryApplication.getInstace().getButtonMsg();
        // Uses the default label when no button message is set or its login text is empty.
        if (buttonMsg != null && !TextUtils.isEmpty(buttonMsg.loginBtnMsg)) {
            tv_login.setText(buttonMsg.loginBtnMsg);
        } else {
            tv_login.setText("登陆");
        }
    }

    private void setListeners() {
        // Only forwards the fields; the cast needs the host to be a LoginActivity, otherwise a
        // ClassCastException is thrown on click.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LoginActivity) mContext).submitLogin(et_tel.getText().toString().trim(), et_code.getText().toString().trim(), et_yqm.getText().toString().trim());
            }
        });
        // Only asks the activity to send a code; the button is disabled and the countdown started
        // only when sendCode is called.
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) mContext).sendVerificationCode(et_tel.getText().toString().trim());
            }
        });
    }

    /**
     * Disables the button for 60,000 ms with 1,000 ms ticks; selected marks it as waiting.
     */
    public void sendCode() {
        tv_code.setSelected(true);
        tv_code.setEnabled(false);
        countDownTimeUtil = new CountDownTimeUtil(60 * 1000l, 1000l, new CountDownTimeUtil.CountDownFinishListener() {

            @Override
            public void onTickTimeInt(int day, int hour, int minute, int second) {
                // Only the seconds part is shown, e.g. with 45 s left the sms_is_sent format
                // string receives 45.
                tv_code.setText(String.format(getResources().getString(R.string.sms_is_sent), second));
            }

            @Override
            public void onTickTimeString(String day, String hour, String minute, String second) {

            }

            @Override
            public void finish() {
                tv_code.setSelected(false);
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
            }
        }, false);
        countDownTimeUtil.start();
    }

    public void setTv_desc(String msg) {
        // A null or empty message clears the text instead of showing "null".
        tv_desc.setText(TextUtils.isEmpty(msg) ? "" : msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update this fragment's views after it is
        // destroyed.
        if (countDownTimeUtil != null) {
            countDownTimeUtil.stopCountDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so text copied in another app is seen on return; the field is
        // overwritten only when both marker substrings are present.
        String copyContent = getCopy(mContext);
        if (!TextUtils.isEmpty(copyContent) && copyContent.contains("彩店多") && copyContent.contains("邀请码")) {
            et_yqm.setText(getPattern(copyContent));
        }
    }

    /**
     * 获取指定字符串中最后一段5到10位的数字
     */
    private String getPattern(String str) {
        // Scans all matches and keeps the last; "abc 123456 x 98765" gives "98765". A 12-digit run
        // "123456789012" yields "1234567890", since the leftover "12" is too short. No match
        // returns "".
        String regEx = "[0-9]{5,10}";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String word = "";
        while (m.find()) {
            word = m.group();
        }
        return word;
    }

    /**
     * 得到剪贴板中的内容
     */
    private String getCopy(Context context) {
        // Reads only the first clip item; returns null when the clipboard is empty or that item
        // has no text.
        String copyResult = null;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            copyResult = text == null ? null : text.toString();
        }
        return copyResult;
    }

    /**
     * The positive button opens registration with the typed phone as the "phone" extra; cancel
     * just dismisses.
     */
    public void showRegisterDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage(getString(R.string.not_register))
                .setPositiveButton(R.string.register_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(mContext, RegisterActivityNew.class);
                        intent.putExtra("phone", et_tel.getText().toString().trim());
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setView(null).show();
    }
}
