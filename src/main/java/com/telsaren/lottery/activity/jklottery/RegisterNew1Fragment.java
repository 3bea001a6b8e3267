/*
 * Phone-and-code sign-in fragment hosted by `RegisterActivityNew`. It shows the first layout
 * style, prefills the phone number from the host intent, and casts the host to hand it the login
 * and send-code taps. The host then calls `sendCode` to run a 60-second countdown on the code
 * button and `setTv_desc` to set the description. On every resume it reads the clipboard, and when
 * the text mentions both 彩店多 and 邀请码 it fills the invite field with the last run of 5 to 10 digits
 * found there.
 */
package com.telsaren.lottery.activity.jklottery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.RegisterActivityNew;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.util.CountDownTimeUtil;
import com.telsaren.newlottery.extend.MyCountDownTimer;
import com.telsaren.newlottery.serializable.HomePageNewEntity;
import com.valsalix.sports.score.CPBaseFragment;
import com.valsalix.sports.util.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterNew1Fragment extends CPBaseFragment {

    private ImageView login;
    private LinearLayout ll_style2;
    private LinearLayout ll_style1;

    /**
     * Created anew by each `sendCode` call; the one referenced last is stopped in `onDestroy`.
     */
    CountDownTimeUtil countDownTimeUtil;
    private MyCountDownTimer myCountDownTimer;
    private ClearEditText et_yqm;
    private TextView tv_code;
    private ClearEditText et_tel;
    private ClearEditText et_code;
    private TextView tv_login;
    private TextView tv_desc;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_new_layout;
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
        // Only the first style block is visible in this fragment.
        ll_style2.setVisibility(View.GONE);
        ll_style1.setVisibility(View.VISIBLE);
        setListeners();
        Intent intent = mActivity.getIntent();
        String phone = intent.getStringExtra("phone");
        // With a phone number supplied, focus moves straight to the code field.
        if(!TextUtils.isEmpty(phone)){
            et_tel.setText(phone);
            et_code.requestFocus();
        }
        initLoginButtonData();
    }

    private void initLoginButtonData() {
        HomePageNewEntity.ButtonMsg buttonMsg = LotteryApplication.getInstace().getButtonMsg();

        // Uses the server-provided button text when present, otherwise the fixed default label.
        if(buttonMsg!=null&&!TextUtils.isEmpty(buttonMsg.regBtnMsg)) {
            tv_login.setText(buttonMsg.regBtnMsg);
        }else {
            tv_login.setText("登陆/注册");
        }
    }

    private void setListeners() {

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegisterActivityNew) mContext).submitLogin(et_tel.getText().toString().trim(), et_code.getText().toString().trim(), et_yqm.getText().toString().trim());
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
     * The button stays selected and disabled for 60000 ms, ticking every 1000 ms. Only seconds are
     * shown, which is enough for a one-minute span, and `finish` restores the button and its
     * label.
     */
    public void sendCode() {
        tv_code.setSelected(true);
        tv_code.setEnabled(false);
        countDownTimeUtil = new CountDownTimeUtil(60000, 1000, new CountDownTimeUtil
                .CountDownFinishListener() {

            @Override
            public void finish() {
                tv_code.setSelected(false);
                tv_code.setEnabled(true);
                tv_code.setText("获取验证码");
            }

            @Override
            public void onTickTimeInt(int day, int hour, int min, int sec) {
                // `sms_is_sent` is formatted with the seconds left, for example 59 on the first
                // tick.
                tv_code.setText(String.format(getResources().getString(R.string.sms_is_sent),
                        sec));
            }

            @Override
            public void onTickTimeString(String day, String hour, String min, String sec) {

            }
        }, false);
        countDownTimeUtil.start();
    }

    public void setTv_desc(String str){
        // Null or empty input clears the description rather than showing "null".
        tv_desc.setText(TextUtils.isEmpty(str)?"":str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates `tv_code` once the fragment is destroyed.
        if (countDownTimeUtil != null) {
            countDownTimeUtil.stopCountDown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String copy = getCopy(mContext);
        // Runs on every resume and overwrites whatever is in the invite field when the clipboard
        // matches.
        if(!TextUtils.isEmpty(copy)&&copy.contains("彩店多")&&copy.contains("邀请码")){

            et_yqm.setText(getPattern(copy));

        }

    }

    private String getPattern(String copy) {
        // The last match wins. For example, "邀请码 12345 又 678901" yields `678901`, and no 5-digit
        // run yields an empty string.
        Pattern pattern = Pattern.compile("[0-9]{5,10}");
        Matcher matcher = pattern.matcher(copy);
        String str = "";
        while (matcher.find()){
            str = matcher.group();
        }
        return str;
    }

    /**
     * 获得剪贴板的内容
     */
    private String getCopy(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理服务

        ClipData clip = clipboard.getPrimaryClip(); // 获取剪贴板的剪贴数据集
        // Returns null for an empty clipboard or a first item with no text; `onResume` treats null
        // as empty.
        if (clip != null && clip.getItemCount() > 0) {
            CharSequence text = clip.getItemAt(0).getText(); // 从数据集中获取（粘贴）第一条文本数据
            return text == null ? null : text.toString();
        }
        return null;
    }
}
