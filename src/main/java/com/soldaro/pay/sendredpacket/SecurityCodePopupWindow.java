/*
 * A focusable popup window that collects a six-character verification code. When it is built it
 * dims nothing yet: it inflates its layout, schedules the soft keyboard for the code field and
 * starts a 60-second countdown that hides the resend button until it ends. Showing it dims the
 * host activity. The resend button asks mCaipiaoService for a new code and restarts the countdown,
 * and OK hands a code of exactly six characters to the OnClickSendListener. It also owns a
 * reusable progress dialog that callers show and hide around their own requests. Dismissing it, by
 * the close icon or a touch outside, cancels the timer and restores the activity's brightness.
 */
package com.soldaro.pay.sendredpacket;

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

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BaseActivity;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;

public class SecurityCodePopupWindow extends PopupWindow implements View.OnClickListener {
	private OnClickSendListener listener;
	private Context context;
	public CaipiaoService mCaipiaoService;
	private MyCountDownTimer myCountDownTimer;
	private Button btn_get_securitycode;
	private TextView tv_timer;
	private InputMethodManager imm;
	private EditText et_code;
	/**
	 * Held across calls so showProgressDialog can reuse one dialog; dismissProgressDialog sets it
	 * back to null, so the next show builds a fresh one.
	 */
	private AlertDialog dialog;

	public interface OnClickSendListener {
		public void click(String str);
	}

	/**
	 * Must be called before the user can press OK, because onClick calls the listener without a
	 * null check.
	 */
	public void setOnClickSendListener(OnClickSendListener listener) {
		this.listener = listener;
	}

	/**
	 * The context must be an Activity that is a BaseActivity, and its application must be a
	 * LotteryApplication. The casts here, in initView and in lightoff/lighton all depend on that.
	 */
	public SecurityCodePopupWindow(Context context) {
		this.context = context;
		mCaipiaoService = ((LotteryApplication) context.getApplicationContext()).getCaipiaoService();
		init();
	}

	private void init() {
		// 获取弹出窗口布局
		View view = LayoutInflater.from(context).inflate(R.layout.popup_rp_send_message, null);

		setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Focusable so the code field can take keyboard input; outside-touchable so touches beyond
		// the window arrive as ACTION_OUTSIDE for the interceptor below.
		setFocusable(true);
		setOutsideTouchable(true);

		// Outside touches are consumed by calling the overridden dismiss, so they also cancel the
		// countdown and restore the activity's brightness.
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {// 触摸点在弹出窗口外时,关闭弹出窗口
					dismiss();
					return true;
				}
				return false;
			}
		});
		// 设置半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		setSoftInputMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		et_code = ((EditText) view.findViewById(com.telsaren.lottery.R.id.et_code));
		// Runs after et_code is looked up, because the delayed runnable uses that field.
		showSoftInput();
		initView(view);

	}

	private void initView(View view) {
		TextView tv_des = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_des);
		ImageView iv_close = (ImageView) view.findViewById(com.telsaren.lottery.R.id.iv_close);
		btn_get_securitycode = (Button) view.findViewById(com.telsaren.lottery.R.id.btn_get_securitycode);
		Button btn_rp_ok = (Button) view.findViewById(com.telsaren.lottery.R.id.btn_rp_ok);
		tv_timer = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_timer);

		btn_get_securitycode.setOnClickListener(this);
		btn_rp_ok.setOnClickListener(this);
		iv_close.setOnClickListener(this);

		String phoneNumber = ((BaseActivity) context).getApp().getUserInfo().getPhoneNumber();
		tv_des.setText("验证码已下发到您绑定" + phoneNumber + "的手机号");
		// 60,000 ms with a tick every 1,000 ms. The countdown starts at once and the resend button
		// is hidden, as if a code has already been sent, although sendSMS is not called on
		// creation.
		myCountDownTimer = new MyCountDownTimer(60000, 1000);
		btn_get_securitycode.setVisibility(View.GONE);
		tv_timer.setVisibility(View.VISIBLE);
		myCountDownTimer.start();
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// 当弹出Popupwindow时，背景变半透明
		lightoff();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cancelling stops later onTick/onFinish calls from changing the views of a closed window.
		if (myCountDownTimer != null) {
			myCountDownTimer.cancel();
		}
		// 关闭Popupwindow时，背景变回不透明
		lighton();
	}

	private void showSoftInput() {
		// Focus and the keyboard are requested 200 ms later rather than inside the constructor,
		// which runs before the window is shown.
		et_code.postDelayed(new Runnable() {

			@Override
			public void run() {
				et_code.setFocusableInTouchMode(true);
				et_code.requestFocus();
				imm.showSoftInput(et_code, 0);

			}
		}, 200);
	}

	private void lightoff() {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		// Alpha applies to the whole host activity window; lighton puts it back to 1, fully
		// opaque.
		lp.alpha = 0.3f;
		((Activity) context).getWindow().setAttributes(lp);
	}

	private void lighton() {
		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
		lp.alpha = 1f;
		((Activity) context).getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.telsaren.lottery.R.id.btn_get_securitycode) {
			// The button is hidden before the request is sent, so it cannot be tapped again until
			// the restarted 60-second countdown calls onFinish.
			btn_get_securitycode.setVisibility(View.GONE);
			tv_timer.setVisibility(View.VISIBLE);
			sendSMS();
			myCountDownTimer.start();
		} else if (id == com.telsaren.lottery.R.id.iv_close) {
			dismiss();
		} else if (id == com.telsaren.lottery.R.id.btn_rp_ok) {
			String code = et_code.getText().toString().trim();
			// The code is trimmed and must be exactly six characters. For example, " 12345 " trims
			// to five characters, shows the toast and never reaches the listener.
			if (TextUtils.isEmpty(code) || code.length() != 6) {
				ToastManager.showShortToast(context, "验证码错误");
				return;
			}
			// The popup stays open here, and the listener decides whether to dismiss it.
			listener.click(code);
		}
	}

	private class MyCountDownTimer extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive {@link #onTick(long)}
		 *            callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 45,300 ms remaining shows as 45.
			tv_timer.setText("倒计时(" + millisUntilFinished / 1000 + "s)");
		}

		@Override
		public void onFinish() {
			// Swaps the views back so the user can request another code.
			btn_get_securitycode.setVisibility(View.VISIBLE);
			tv_timer.setVisibility(View.GONE);
		}

	}

	public void showProgressDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Custom_Progress);
		View view = View.inflate(context, R.layout.progress_custom, null);
		ImageView spinnerImageView = (ImageView) view.findViewById(com.telsaren.lottery.R.id.spinnerImageView);
		TextView tv = (TextView) view.findViewById(com.telsaren.lottery.R.id.message);
		tv.setText(message);
		AnimationDrawable spinner = (AnimationDrawable) spinnerImageView.getBackground();
		// An existing dialog is reused, but a new content view is inflated and set on every call.
		if (dialog == null)
			dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		spinner.start();
		// The content view is replaced only after show(), so the dialog's window exists and the
		// custom layout takes over its default one.
		dialog.getWindow().setContentView(view);
	}

	public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// Cleared so the next showProgressDialog builds a new dialog instead of reusing a
			// dismissed one.
			dialog = null;
		}
	}

	public void sendSMS() {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleError(int transactionID, int context, int statusCode, Object statusDescription) {
				// The callback's int parameter is named context and hides the field, so the
				// popup's Context has to be qualified with SecurityCodePopupWindow.this.
				ToastManager.showErrorToast(SecurityCodePopupWindow.this.context, transactionID);
			}

			@Override
			public void handleMessage(int transactionID, int context, int statusCode, Object statusDescription) {
				// 操作成功
				if (statusCode == 0) {
					ToastManager.showShortToast(SecurityCodePopupWindow.this.context, "验证码已发送到您的手机，请注意查收!");
				}
			}
		};
		mCaipiaoService.doGetVerifyCode(handler);
	}
}
