/*
 * Lets the user change their nickname. The confirm button is enabled only while the field holds
 * text. Confirming sends the new name through CaipiaoService.changeNickName, and mHandler reads
 * the JSON reply. It shows the reply's message and closes the screen only when "success" is true.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoService;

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
        etUserName = (EditText) findViewById(R.id.et_user_name);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The button starts disabled and dimmed to 0.4 alpha, and afterTextChanged switches it
        // between this state and fully enabled.
        btnConfirm.setEnabled(false);
        btnConfirm.setAlpha(0.4f);
        mCaipiaoService = new CaipiaoService(this);
    }

    private void setListener() {
        leftButton.setOnClickListener(v -> finish());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void afterTextChanged(Editable editable) {
                // Only an empty field disables the button, so a name of only spaces still enables
                // it and is sent as typed.
                if (TextUtils.isEmpty(editable)) {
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
        // changeUserName repeats the empty check before sending.
        if (TextUtils.isEmpty(etUserName.getText())) {
            return;
        }
        mCaipiaoService.changeNickName(mHandler, etUserName.getText().toString());
    }

    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int what, int type, int code, Object obj) {
            // A non-zero code is dropped without any toast, leaving the screen as it was.
            if (code != 0) {
                return;
            } else {
                String msg = obj.toString();
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // A missing "message" or "success" key throws JSONException, which is caught
                    // below, so the user sees nothing and the screen stays open.
                    String message = jsonObject.getString("message");
                    Boolean success = jsonObject.getBoolean("success");
                    if (!TextUtils.isEmpty(message)) {
                        ToastManager.showLongToast(ChangeNameActivity.this, message);
                    }
                    // When success is false, the screen stays open with the server message shown,
                    // so the user can edit the name and retry.
                    if (success) finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void handleError(int what, int type, int code, Object obj) {
            Log.d("tag", what + "");
            // Every transport error gets the same network-failure toast whatever the value of what
            // is.
            ToastManager.showLongToast(ChangeNameActivity.this, "修改昵称失败，请检查网络后重试");
        }
    };
}
