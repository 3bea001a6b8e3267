/*
 * Shows a full-width popup where the user types an SMS verification code and confirms it, handing
 * the code to the OnClickSendListener the caller registered. Construction inflates the layout,
 * schedules the soft keyboard and starts a 60-second countdown right away, keeping the resend
 * button hidden until the countdown ends. Resend calls sendSMS through the application's
 * CaipiaoService and restarts the same countdown. showAtLocation dims the host activity's window;
 * dismiss cancels the timer and restores full brightness. The popup also owns a progress dialog
 * that callers show and hide around their own requests.
 */
package com.telsaren.lottery.sendredpacket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BaseActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;

public class SecurityCodePopupWindow extends PopupWindow implements View.OnClickListener {

    private InputMethodManager imm;
    private Context           context;
    private Button            btn_get_securitycode;
    private TextView          tv_timer;
    private MyCountDownTimer  myCountDownTimer;
    private OnClickSendListener listener;
    private EditText          et_code;
    private AlertDialog       dialog;
    public CaipiaoService     mCaipiaoService;

    public interface OnClickSendListener {
        public void click(String code);
    }

    public void setOnClickSendListener(OnClickSendListener listener) {
        this.listener = listener;
    }

    /**
     * mContext must be an Activity that is also a BaseActivity, and its application context must
     * be a LotteryApplication; the casts here, in initView and in the dimming methods throw
     * ClassCastException otherwise.
     */
    public SecurityCodePopupWindow(Context mContext) {
        context = mContext;
        mCaipiaoService = ((LotteryApplication)mContext.getApplicationContext()).getCaipiaoService();
        init();
    }

    private void init() {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.popup_rp_send_message, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable lets the EditText inside take keyboard input, and outside-touchable makes
        // touches beyond the popup reach the interceptor below.
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_OUTSIDE and calling the overridden dismiss closes the popup,
                // stops the countdown and undims the activity in one step.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        et_code = (EditText)view.findViewById(R.id.et_code);
        // The keyboard request runs 200 ms later, after the constructor has returned.
        showSoftInput();
        initView(view);
    }

    private void initView(View view) {
        TextView tv_des = (TextView)view.findViewById(R.id.tv_des);
        ImageView iv_close = (ImageView)view.findViewById(R.id.iv_close);
        btn_get_securitycode = (Button)view.findViewById(R.id.btn_get_securitycode);
        Button btn_ok = (Button)view.findViewById(R.id.btn_rp_ok);
        tv_timer = (TextView)view.findViewById(R.id.tv_timer);
        btn_get_securitycode.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The label names the phone number from the logged-in user's info, telling the user a code
        // has already been sent to it.
        tv_des.setText("验证码已下发到您绑定" + ((BaseActivity)context).getApp().getUserInfo().getPhoneNumber() + "的手机号");
        // 60,000 ms total with a tick every 1,000 ms, so the label counts down once per second.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        btn_get_securitycode.setVisibility(View.GONE);
        tv_timer.setVisibility(View.VISIBLE);
        // Because the countdown starts at construction, resend stays unavailable for the first
        // minute the popup exists.
        myCountDownTimer.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        lightoff();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check covers a dismiss that happens before initView has created the timer.
        if(myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        lighton();
    }

    private void showSoftInput() {
        et_code.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_code.setFocusableInTouchMode(true);
                et_code.requestFocus();
                imm.showSoftInput(et_code, 0);
            }
        }, 200);
    }

    /**
     * Alpha 0.3 applies to the whole activity window behind the popup; lighton sets it back to 1.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_get_securitycode:
                // Hiding the button before sending allows only one request per countdown; onFinish
                // shows it again.
                btn_get_securitycode.setVisibility(View.GONE);
                tv_timer.setVisibility(View.VISIBLE);
                sendSMS();
                myCountDownTimer.start();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_rp_ok:
                String code = et_code.getText().toString().trim();
                // The trimmed text must be exactly six characters: " 123456 " passes as "123456",
                // while "12345" or an empty field shows an error toast.
                if(!TextUtils.isEmpty(code) && code.length() == 6) {
                    listener.click(code);
                } else {
                    ToastManager.showShortToast(context, "验证码错误");
                }

                break;
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59,980 ms left shows as 59s.
            tv_timer.setText("倒计时(" + (millisUntilFinished / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the resend button comes back and the timer label is hidden.
            btn_get_securitycode.setVisibility(View.VISIBLE);
            tv_timer.setVisibility(View.GONE);
        }
    }

    public void showProgressDialog(String titile) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Custom_Progress);
        View view = View.inflate(context, R.layout.progress_custom, null);
        ImageView spinnerImageView = (ImageView)view.findViewById(R.id.spinnerImageView);
        TextView message = (TextView)view.findViewById(R.id.message);
        message.setText(titile);
        AnimationDrawable spinner = (AnimationDrawable)spinnerImageView.getBackground();
        // A dialog left from an earlier call is reused; dismissProgressDialog clears the field, so
        // the next call builds a new one.
        if(dialog == null) {
            dialog = builder.create();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        spinner.start();
        // The custom view is set after show(), so it replaces the content the dialog installs when
        // it is first shown.
        dialog.getWindow().setContentView(view);
    }

    public void dismissProgressDialog() {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void sendSMS() {
        TransactionHandler handler = new TransactionHandler() {
            @Override
            public void handleError(int what, int arg1, int errorCode, Object error) {
                ToastManager.showErrorToast(context, what);
            }

            @Override
            public void handleMessage(int what, int arg1, int errorCode, Object jsonString) {
                // Only transport code 0 produces the confirmation toast; other codes cause no
                // action here.
                switch(errorCode) {
                    case 0:
                        ToastManager.showShortToast(context, "验证码已发送到您的手机，请注意查收!");
                        break;
                }
            }
        };
        mCaipiaoService.doGetVerifyCode(handler);
    }
}
