/*
 * Lets the user change their nickname. The confirm button starts disabled at 0.4 alpha and is
 * enabled whenever the text field is non-empty. Pressing it sends the text through
 * mCaipiaoService.changeNickName, and the reply goes to mHandler. mHandler shows the server's
 * message and closes the screen only when the server reports success; a request error shows a
 * fixed network-failure toast.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNameActivity extends BaseActivity {

    private Button leftButton;

    private EditText etUserName;

    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initViews();
        setListener();
    }

    private void initViews() {
        setCenterTitle("修改昵称");
        leftButton = getLeftButton();
        leftButton.setVisibility(View.VISIBLE);

        etUserName = (EditText) findViewById(com.telsaren.lottery.R.id.et_user_name);
        btnConfirm = (Button) findViewById(com.telsaren.lottery.R.id.btn_confirm);
        btnConfirm.setEnabled(false);
        btnConfirm.setAlpha(0.4f);

        // The service is created here, before setListener runs, so it exists by the time the
        // confirm button can be pressed.
        mCaipiaoService = new CaipiaoService(this);
    }

    private void setListener() {
        leftButton.setOnClickListener(view -> finish());

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeUserName();
            }
        });

        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is false for whitespace, so text like "  " also enables the
                // button and is sent as typed.
                if (TextUtils.isEmpty(s)) {
                    btnConfirm.setEnabled(false);
                    btnConfirm.setAlpha(0.4f);
                } else {
                    btnConfirm.setEnabled(true);
                    btnConfirm.setAlpha(1f);
                }
            }
        });
    }

    private void changeUserName() {
        // Guards the request again, independently of the button state.
        if (TextUtils.isEmpty(etUserName.getText())) {
            return;
        }
        mCaipiaoService.changeNickName(mHandler, etUserName.getText().toString());
    }

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int messageID, int key, int code, Object object) {
            // Only code 0 is parsed. Other codes are ignored without feedback.
            if (code == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // getString and getBoolean throw JSONException when their key is missing. If
                    // "success" is absent, no toast is shown and the screen stays open.
                    String message = jsonObject.getString("message");
                    Boolean success = jsonObject.getBoolean("success");
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showLongToast(ChangeNameActivity.this, message);
                    }
                    // On failure the screen stays open with the entered text, so the user can edit
                    // it and retry.
                    if(success)
                        finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleError(int messageID, int key, int value2, Object object) {
            Log.d("tag",messageID+"");
            ToastManager.showLongToast(ChangeNameActivity.this, "修改昵称失败，请检查网络后重试");
        }
    };
}
