/*
 * Activity screen where the user types a card code into a text field and submits it through a
 * recharge manager passed in the launching intent. initData moves focus to the field and opens the
 * soft keyboard after a 400 ms delay, sets the title and alert message, and reads the manager from
 * the "rechargeManager" extra. A tap on the confirm button goes from onClickEvent to checkToPay,
 * which rejects empty input and requires checkToLogin to pass before handing the text to the
 * manager's doPay.
 */
package com.soldaro.pay.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soldaro.newlottery.recharge.CaiJinCardRechargeManager;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

public class CaiJinCardPayActivity extends SubBaseActivity {

    private EditText et_input;
    private TextView message_tv;
    private Button queren;
    private CaiJinCardRechargeManager rechagerManager;
    private InputMethodManager imm;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.caijincardrecharge);
    }

    @Override
    protected void findView() {
        et_input = (EditText) findViewById(com.telsaren.lottery.R.id.et_input);
        queren = (Button) findViewById(com.telsaren.lottery.R.id.queren);
        message_tv = (TextView) findViewById(com.telsaren.lottery.R.id.message_tv);
    }

    @Override
    protected void setListener() {
        queren.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The runnable is posted with a 400 ms delay, so it runs after initData has returned.
        // Focus is requested in touch mode before showSoftInput is asked to open the keyboard for
        // the field.
        et_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_input.setFocusableInTouchMode(true);
                et_input.requestFocus();
                imm.showSoftInput(et_input,0);
            }
        },400);

        setTitleLeftButtonVisibility(true);
        setCenterTitle(R.string.caijincard_recharge);
        // Stays null when the intent carries no "rechargeManager" extra. In that case checkToPay
        // silently does nothing.
        rechagerManager = (CaiJinCardRechargeManager) getIntent()
                .getSerializableExtra("rechargeManager");

        String msg = getString(R.string.caijincard_alert_message);
        message_tv.setText(msg);
    }

    @Override
    protected void onClickEvent(View v) {
        if(v.getId() == com.telsaren.lottery.R.id.queren){
            checkToPay();
        }
    }

    private void checkToPay(){
        String input = et_input.getText().toString();
        // Empty input is rejected with a toast before the login check, so no login prompt appears
        // for an empty code.
        if (TextUtils.isEmpty(input)) {
            ToastManager.showShortToast(this, "彩金卡激活码不能为空！");
            return;
        }

        if (rechagerManager != null) {
            // When checkToLogin returns false, no payment is started for this tap.
            if(!checkToLogin()){
                return;
            }
            rechagerManager.doPay(this, input);
        }
    }
}
