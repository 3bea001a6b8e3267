/*
 * Builds the first style of the registration form: it hides the second layout, prefills the phone
 * number from the host intent, and labels the login button from the app's ButtonMsg. Login and
 * send-code taps go to the host, which must be a RegisterActivityNew. sendCode starts a 60-second
 * countdown on the code button, and every resume may fill the invite field from clipboard text.
 */
package com.soldaro.pay.activity.jklottery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.soldaro.pay.activity.RegisterActivityNew;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.util.CountDownTimeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册页面 fragment 第一种样式
 */

public class RegisterNew1Fragment   extends CPBaseFragment {
    private LinearLayout ll_style2;
    private LinearLayout ll_style1;
    private TextView tv_desc;
    private ClearEditText et_tel;
    private ClearEditText et_code;
    private TextView tv_code;
    private ClearEditText et_yqm;
    private TextView tv_login;
    private MyCountDownTimer myCountDownTimer;
    private ImageView login;
    CountDownTimeUtil countDownTimeUtil;
    @Override
    protected int getLayoutId() {
        return com.soldaro.pay.R.layout.fragment_register_new_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ll_style2 = (LinearLayout) view.findViewById(R.id.ll_style2);
        ll_style1 = (LinearLayout) view.findViewById(R.id.ll_style1);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        et_tel = (ClearEditText) view.findViewById(R.id.et_tel);
        et_code = (ClearEditText) view.findViewById(R.id.et_code);
        tv_code = (TextView) view.findViewById(R.id.tv_code);
        et_yqm = (ClearEditText) view.findViewById(R.id.et_yqm);
        login = (ImageView) view.findViewById(R.id.login);
        tv_login = (TextView) view.findViewById(R.id.tv_login);
        // Only the style1 block is shown in this fragment.
        ll_style2.setVisibility(View.GONE);
        ll_style1.setVisibility(View.VISIBLE);
        setListeners();
        //自动填充传入的手机号
        String tel = mActivity.getIntent().getStringExtra("phone");
        // When a phone number is prefilled, focus moves to the code field.
        if (!TextUtils.isEmpty(tel)) {
            et_tel.setText(tel);
            et_code.requestFocus();
        }
        initLoginButtonData();
    }
    private void initLoginButtonData() {

        HomePageNewEntity.ButtonMsg msg = LotteryApplication.getInstace().getButtonMsg();

        // The default label is used when there is no ButtonMsg or its regBtnMsg is empty.
        if (msg!= null && !TextUtils.isEmpty(msg.regBtnMsg)) {
            tv_login.setText(msg.regBtnMsg);
        }else{
            tv_login.setText("登陆/注册");
        }

    }

    private void setListeners() {
        // Casts mContext to RegisterActivityNew, so any other host throws a ClassCastException.
        // All three fields are trimmed before being passed on.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisterActivityNew)mContext).submitLogin(et_tel.getText().toString().trim(),
                                et_code.getText().toString().trim(),
                        et_yqm.getText().toString().trim());
            }
        });
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisterActivityNew)mActivity).sendVerificationCode(et_tel.getText().toString().trim());
            }
        });
    }
    /**
     * Disables and selects the code button for 60000 ms, with a tick every 1000 ms. Calling it
     * again replaces the reference to the running timer.
     */
    public void sendCode(){
        tv_code.setSelected(true);
        tv_code.setEnabled(false);
        countDownTimeUtil = new CountDownTimeUtil(60000, 1000, new CountDownTimeUtil.CountDownFinishListener() {
            @Override
            public void onTickTimeString(String day, String hour, String min, String sec) {

            }

            @Override
            public void onTickTimeInt(int day, int hour, int min, int sec) {
                // Only the seconds value is formatted into the sms_is_sent string; the day, hour
                // and minute values are ignored.
                tv_code.setText(String.format(getResources().getString(com.soldaro.pay.R.string.sms_is_sent),sec));
            }

            @Override
            public void finish() {
                // Restores the button so a new code can be requested.
                tv_code.setSelected(false);
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
            }
        }, false);

        countDownTimeUtil.start();
    }

    /**
     * 设置描述文字
     *
     * @param desc
     */
    public void setTv_desc(String desc) {
        tv_desc.setText(TextUtils.isEmpty(desc) ? "" : desc);
    }

   @Override
   public void onDestroy() {
       super.onDestroy();
       // Stops the countdown so that its ticks no longer write to tv_code after the fragment is
       // gone.
       if (countDownTimeUtil!=null) {
           countDownTimeUtil.stopCountDown();
       }
   }

    @Override
    public void onResume() {
        super.onResume();
        String copy = getCopy(mContext);
        // Runs on every resume, and only when the clipboard text contains both marker phrases. If
        // it contains no suitable digit run, the invite field is set to "".
        if(!TextUtils.isEmpty(copy)&&copy.contains("彩店多")&&copy.contains("邀请码")){
            et_yqm.setText(getPattern(copy));
        }
    }
    private String getPattern(String str){
        // Returns the last run of 5 to 10 digits, or "" if there is none. For example, "ab 12345
        // cd 678901" gives "678901", and "123456789012" gives "1234567890", because the remaining
        // "12" is too short to match.
        String regex="[0-9]{5,10}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        String str1="";
        while (matcher.find()) {
            str1 = matcher.group();
        }
        return str1;
    }
    /*** 获取剪贴板内容 return 剪贴板文本 */
    private String getCopy(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 获取剪贴数据
        ClipData clipData = clipboard.getPrimaryClip();
        // Only the first clip item is read, and null is returned when the clip is empty or that
        // item holds no text.
        if (clipData != null && clipData.getItemCount() > 0){
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            return text == null ? null : text.toString();
        }
        return null;
    }
}
