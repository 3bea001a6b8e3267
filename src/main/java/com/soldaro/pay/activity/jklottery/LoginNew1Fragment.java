/*
 * Phone-number login screen: it prefills the phone field from the last saved login phone, labels
 * the login button from the app-wide button message, and forwards button taps to the hosting
 * LoginActivity, which performs the verification-code and login requests. sendCode, setTv_desc and
 * showRegisterDialog are public so the host can drive a 60-second resend countdown, the
 * description line and a register prompt. On every resume it reads the clipboard for an
 * invite-code message and copies the number it finds into the invite field. On destroy it stops
 * any running countdown.
 */
package com.soldaro.pay.activity.jklottery;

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
import com.valsalix.sports.score.CPBaseFragment;
import com.valsalix.sports.util.ClearEditText;
import com.soldaro.newlottery.extend.MyCountDownTimer;
import com.soldaro.newlottery.serializable.HomePageNewEntity;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.activity.RegisterActivityNew;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.util.CountDownTimeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号登录
 */
public class LoginNew1Fragment extends CPBaseFragment {
    private ClearEditText et_tel,et_code,et_yqm;
    private TextView tv_code;
    private TextView tv_desc;
    private LinearLayout ll_style1,ll_style2;
    private ImageView login;
    private TextView tv_login;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Countdown created by sendCode; null until the first code is sent, and kept so onDestroy can
     * stop it.
     */
    CountDownTimeUtil countDownTimeUtil;
    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_login_new_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        ll_style2 = rootView.findViewById(R.id.ll_style2);
        ll_style1 = rootView.findViewById(R.id.ll_style1);
        tv_desc = rootView.findViewById(R.id.tv_desc);
        et_tel = rootView.findViewById(R.id.et_tel);
        et_code = rootView.findViewById(R.id.et_code);
        tv_code = rootView.findViewById(R.id.tv_code);
        et_yqm = rootView.findViewById(R.id.et_yqm);
        login = rootView.findViewById(R.id.login);
        tv_login = rootView.findViewById(R.id.tv_login);
        // The shared layout holds two forms; this fragment shows only the phone-and-code form in
        // ll_style1.
        ll_style2.setVisibility(View.GONE);
        ll_style1.setVisibility(View.VISIBLE);
        // Prefilled from the preference key last_login_phone, the same key the phone login is
        // expected to store.
        et_tel.setText(PreferencesSaver.getStringAttr(mContext,"last_login_phone"));
        setListeners();
        initLoginButtonData();
    }


    // 初始化登录按钮的数据
    private void initLoginButtonData()
    {
        HomePageNewEntity.ButtonMsg btn = LotteryApplication.getInstace().getButtonMsg();
        // Falls back to the fixed label when no button message is loaded or its loginBtnMsg is
        // null or empty.
        if(btn != null && !TextUtils.isEmpty(btn.loginBtnMsg)){
            tv_login.setText(btn.loginBtnMsg);
        }else{
            tv_login.setText("登陆");
        }
    }


    private void setListeners() {
        // All three inputs are trimmed before being handed over, and mContext must be a
        // LoginActivity for the cast to succeed.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) mContext).submitLogin(et_tel.getText().toString().trim(),
                        et_code.getText().toString().trim(),
                        et_yqm.getText().toString().trim());
            }
        });

        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) mContext).sendVerificationCode(et_tel.getText().toString().trim());
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        // The button is disabled before the timer starts, so it cannot be tapped again during the
        // 60 000 ms countdown that ticks every 1 000 ms.
        tv_code.setSelected(true);
        tv_code.setEnabled(false);
        countDownTimeUtil =new CountDownTimeUtil(60 * 1000, 1000, new CountDownTimeUtil.CountDownFinishListener() {
            @Override
            public void onTickTimeString(String day, String hour, String minute, String second) {
            }
            @Override
            public void finish() {
                // Restores the button's idle look, enabled state and label when the countdown
                // ends.
                tv_code.setSelected(false);
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
            }

            @Override
            public void onTickTimeInt(int day, int hour, int minute, int second) {
                // Only the seconds part is shown, formatted into sms_is_sent; with 42 seconds left
                // the label shows that text with 42.
                tv_code.setText( String.format(getResources().
                        getString(com.soldaro.pay.R.string.sms_is_sent), second));
            }
        }, false);
        countDownTimeUtil.start();
    }

    public void setTv_desc(String tv_desc) {
        // Null or empty input clears the text.
        this.tv_desc.setText(TextUtils.isEmpty(tv_desc)?"":tv_desc);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stopping the timer keeps its callbacks from touching the views of a destroyed fragment.
        if (countDownTimeUtil != null) {
            countDownTimeUtil.stopCountDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String pattern = getCopy(mContext);
        // Runs on every resume, so a message copied while the app was in the background is picked
        // up on return; text must contain both marker phrases, one being the invite-code label,
        // and a null from getCopy is covered by isEmpty.
        if (!TextUtils.isEmpty(pattern)&&pattern.contains("彩店多")&&pattern.contains("邀请码")){
            //在字符串中,直接获取号码
            et_yqm.setText ( getPattern (pattern) );
        }
    }


    private String getPattern(String string) {
        // Matches runs of 5 to 10 digits; "123456789012" first matches "1234567890", and the
        // trailing "12" is too short to match.
        Pattern p = Pattern.compile ( "[0-9]{" + 5 + ",10}" );
        Matcher m = p.matcher ( string );
        String group = "";
        // The last match wins, so "a 12345 b 9876543" yields "9876543"; with no match the result
        // is empty and the invite field is cleared.
        while (m.find ()) {
            group = m.group ();
        }
        return group;
    }

    private String getCopy(Context context) {
        // Stays null when the clipboard has no clip, no items, or a first item without text.
        String sth = null;
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService
                ( Context.CLIPBOARD_SERVICE );
        ClipData clipData = cmb.getPrimaryClip();
        if (clipData != null) {
            // Only the first clip item is read.
            if (clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt ( 0 );
                CharSequence text = item.getText ();
                if (text != null) {
                    sth = text.toString ();
                }
            }
        }
        return sth;
    }

    /**
     * 显示注册对话框
     */
    public void showRegisterDialog() {
        new AlertDialog.Builder(mContext)
                .setMessage(getString(com.soldaro.pay.R.string.not_register))
                .setPositiveButton(com.soldaro.pay.R.string.register_now, (dialog, which) -> {
                    Intent intent = new Intent(mContext, RegisterActivityNew.class);
                    //带上已输入的手机号
                    intent.putExtra("phone", et_tel.getText().toString().trim());
                    startActivity(intent);
                })
                .setNegativeButton(com.soldaro.pay.R.string.alert_dialog_cancel,(dialog, which) -> {
                    dialog.dismiss();
                })
                .setView(null)
                .show();
    }
}
