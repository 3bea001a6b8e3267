/*
 * Shows a password-change form with fields for the old password, the new one and its repeat,
 * checks the input locally and, when it passes, asks the service to change the password. The
 * service reports back through handlerListener, which closes the progress dialog. On a parsed
 * successful reply it shows a toast and finishes the activity; otherwise it shows any error text
 * the server sent.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.newlottery.tools.ToastManager;

import java.util.HashMap;

public class ModifyPwdActivity extends BaseActivity {
	private EditText user_password ; 
	private EditText new_password ; 
	private EditText user_password_again ; 
	private Button btn_ok ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The service is fetched before init() wires the button, so onClick can reach it.
		mCaipiaoService = ((LotteryApplication)getApplication()).getCaipiaoService();
		setContentView(R.layout.modify_pwd_activity);
		setCenterTitle("修改密码");
		setTitleLeftButtonVisibility(true);
		init();
	}
	  private void init() {
		user_password = (EditText) findViewById(R.id.user_password);
		new_password = (EditText) findViewById(R.id.new_password);
 		user_password_again = (EditText) findViewById(R.id.user_password_again);
		btn_ok = (Button) findViewById(R.id.btn_ok);
			// The activity itself is the listener; onClick below filters by view id.
			btn_ok.setOnClickListener(this);
	}
	  
	  @Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.btn_ok) {
			String oldPwd = user_password.getText().toString();
			String userPwd = new_password.getText().toString();
			String userPwdAgain = user_password_again.getText().toString();
			if (checkInput(oldPwd,userPwd,userPwdAgain)) {
				// Note the argument order: the new password is passed before the old one.
				mCaipiaoService.doModifyPwd(handlerListener, userPwd, oldPwd);
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast appears; e.g. an empty
	 * old password with mismatched new fields reports only the empty old password. Whitespace-only
	 * text is not empty to TextUtils.isEmpty and passes.
	 */
	private boolean checkInput(String oldPwd,String userPwd,String userPwdAgain) {
		if (TextUtils.isEmpty(oldPwd)) {
			ToastManager.showShortToast(ModifyPwdActivity.this, "用户密码不能为空");
			return false;
		} else if (TextUtils.isEmpty(userPwd)) {
			ToastManager.showShortToast(ModifyPwdActivity.this, "新密码不能为空");
			return false;
		} else if (TextUtils.isEmpty(userPwdAgain)) {
			ToastManager.showShortToast(ModifyPwdActivity.this, "确认密码不能为空");
			return false;
		} else if (!userPwd.equals(userPwdAgain)) {
			ToastManager.showShortToast(ModifyPwdActivity.this, "两次密码不一致");
			return false;
		}
		return true;
	}

	TransactionHandler handlerListener = new TransactionHandler() {
        
		@Override
		public void handleError(int requestId, int code, int arg2, Object response) {
			dismissProgressDialog();
		}

		@Override
		public void handleMessage(int requestId, int code, int arg2, Object response) {
			dismissProgressDialog();
			// Only arg2 == 0 responses are parsed; any other value just closes the progress dialog.
			if (arg2 == 0) {
				HashMap<String, Object> jsonMap = BaseJsonParser.parseJsonToMap(response.toString());
				switch (code) {
				case 134:
					// Only response code 134 is acted on; the reply's success flag decides between
					// closing the screen and showing actionErrors.
					boolean isSuccess = (Boolean) jsonMap.get("success");
					if (isSuccess) {
						ToastManager.showShortToast(ModifyPwdActivity.this, "修改密码成功");
						ModifyPwdActivity.this.finish();
					} else {
						Object actionErrors = jsonMap.get("actionErrors");
						if (actionErrors != null) {
							ToastManager.showShortToast(ModifyPwdActivity.this, actionErrors.toString() + "");
						}
					}
					break;
				default:
					break;
				}
			}
		}
	};
}
