/*
 * Lets the user change their password. The confirm button reads the current password, the new
 * password and the repeated new password, and checks them on the device. Only if they pass does it
 * ask the shared service for the change, passing the handler that receives the reply. A success
 * closes the screen. A failure keeps the screen open and shows the server's error text if one came
 * back.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;

import java.util.HashMap;

/**
 * @use 修改密码
 */
public class ModifyPwdActivity extends BaseActivity {

    private EditText user_password;
    private EditText new_password;
    private EditText user_password_again;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service comes from the application object and is the one onClick later uses to send
        // the change request.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        setContentView(R.layout.modify_pwd_activity);
        setCenterTitle("修改密码");
        setTitleLeftButtonVisibility(true);
        init();
    }

    private void init() {
        user_password = (EditText) findViewById(com.telsaren.lottery.R.id.user_password);
        new_password = (EditText) findViewById(com.telsaren.lottery.R.id.new_password);
        user_password_again = (EditText) findViewById(com.telsaren.lottery.R.id.user_password_again);
        btn_ok = (Button) findViewById(com.telsaren.lottery.R.id.btn_ok);
        // The activity itself listens for clicks; onClick first hands every click to the base
        // class and then reacts only to the confirm button's id.
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == com.telsaren.lottery.R.id.btn_ok) {
            String password = user_password.getText().toString();
            String newPwd = new_password.getText().toString();
            String confirmPwd = user_password_again.getText().toString();
            if (checkInput(password, newPwd, confirmPwd)) {
                // Note the argument order: the new password is passed first, then the current one.
                mCaipiaoService.doModifyPwd(handlerListener, newPwd, password);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears; e.g. an empty
     * current password is reported even if the new fields also differ. Returns true only when all
     * three fields are non-empty and the two new entries match exactly, with case counting and no
     * trimming, so "abc " and "abc" fail.
     */
    private boolean checkInput(String password, String newPwd, String confirmPwd) {
        boolean isCanLogin = false;
        if (TextUtils.isEmpty(password)) {
            ToastManager.showShortToast(ModifyPwdActivity.this, "用户密码不能为空");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastManager.showShortToast(ModifyPwdActivity.this, "新密码不能为空");
        } else if (TextUtils.isEmpty(confirmPwd)) {
            ToastManager.showShortToast(ModifyPwdActivity.this, "确认密码不能为空");
        } else {
            if (newPwd.equals(confirmPwd)) {
                isCanLogin = true;
            } else {
                ToastManager.showShortToast(ModifyPwdActivity.this, "两次密码不一致");
            }
        }
        return isCanLogin;
    }

    TransactionHandler handlerListener = new TransactionHandler() {

        @Override
        public void handleError(int cmd, int module, int errMsg, Object errorMsg) {
            // On an error callback only the progress dialog is dismissed; no message is shown and
            // the screen stays open.
            dismissProgressDialog();
        }

        @Override
        public void handleMessage(int cmd, int module, int err_no, Object object) {
            dismissProgressDialog();
            if (err_no == 0) {
                // A non-zero err_no is ignored without a message; only a zero code has its
                // response text parsed into a key/value map.
                HashMap<String, Object> resultMap = BaseJsonParser.parseJsonToMap(object.toString());
                switch (module) {
                    // Module 134 is the only reply handled; any other module value passes through
                    // the switch with no effect.
                    case 134:
                        boolean success = (Boolean) resultMap.get("success");
                        if (success) {
                            ToastManager.showShortToast(ModifyPwdActivity.this, "修改密码成功");
                            finish();
                        } else {
                            // The server's actionErrors value is shown through toString as it
                            // stands; if the key is absent, nothing is shown.
                            Object msg = resultMap.get("actionErrors");
                            if (msg != null) {
                                ToastManager.showShortToast(ModifyPwdActivity.this, "" + msg.toString());
                            }
                        }
                        break;
                }
            }
        }
    };
}
