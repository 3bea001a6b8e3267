/*
 * Adds a bank card: the user picks a bank, either from the intent extra or from
 * CardselectionActivity, and types a card number. Confirm checks that both are filled in and
 * passes them to sendAddBankCard with mHandler as the callback. The handler reads success and msg
 * from the reply, shows msg, and finishes the screen on success. The typed card number and bank
 * name are saved in onSaveInstanceState and restored in onCreate.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PrestoreBean;
import com.soldaro.pay.bean.SortBean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddBankActivity extends BaseActivity {

    private RelativeLayout rl_selebank;
    EditText edt_card;
    TextView tv_banknames;
    Button btn_confirm;

    TextView tv_name;
    /**
     * Read from the json extra in initTittle.
     */
    private PrestoreBean.DataBean.PayBean result;
    /**
     * Read from the type extra, default 0; per the handler comments 0 is the add flow and other
     * values the recharge flow.
     */
    private int type;

    /**
     * Only replies with arg1 == 111 are handled. On success, both type branches close this screen.
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object data) {
            dismissProgressDialog();
            // Replies with non-zero arg2 only dismiss the dialog and leave the screen open.
            if (arg2 == 0) {
                if (arg1 == 111) {
                    String data3 = data.toString();
                    // Gson wraps the raw reply as a JSON string literal for the log.
                    Log.e("====添加成功===", new Gson().toJson(data3));
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // A missing success or msg field throws and is caught, so no toast appears
                        // and the screen stays open.
                        boolean success = jsonObject.getBoolean("success");
                        showToast(jsonObject.getString("msg"));
                        if (success) {
                            if (type == 0) {
                                //添加
                                finish();
                            } else {
                                //充值
                                Intent intent = new Intent(NewAddBankActivity.this, CardRechargeActivity.class);
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object data) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddbank);

        // Read before the views exist and used at the end of onCreate to show the real name.
        UserInfo userInfo = ((LotteryApplication) getApplication()).getUserInfo();

        // initTittle reads the intent extras, initView looks up the views, and initData attaches
        // listeners to those views, so initView must run before initData.
        initTittle();
        initView();
        initData();

        // The service is assigned after the listeners are created, but it is used only when
        // confirm is clicked.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();

        // Restores the card number typed before recreation.
        if (savedInstanceState != null) {
            String data = savedInstanceState.getString("data_key");
            edt_card.setText(data);
        }

        // The bank name is restored from the instance state after recreation, so a bank picked
        // through onActivityResult is kept; otherwise it comes from the intent extra.
        String bankname = savedInstanceState != null ? savedInstanceState.getString("bank_key") : getIntent().getStringExtra("bankname");

        tv_banknames.setText(bankname);

        tv_name.setText(userInfo.getRealName());

    }


    public void initData() {
        rl_selebank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewAddBankActivity.this, CardselectionActivity.class);
                // Request code 11 pairs with onActivityResult, which accepts only result code 3
                // carrying a SortBean under data.
                startActivityForResult(intent, 11);

            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank name is checked before the card number, and only the first empty field
                // gets a toast.
                if (TextUtils.isEmpty(tv_banknames.getText().toString())) {
                    showToast("请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(edt_card.getText().toString())) {
                    showToast("请输入银行卡号");
                    return;
                }

                mCaipiaoService.sendAddBankCard(mHandler, tv_banknames.getText().toString(), edt_card.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 3) {
            SortBean result = (SortBean) data.getSerializableExtra("data");
            tv_banknames.setText(result.getName());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onsaveInstanceState");
        // These keys must match the ones read in onCreate.
        outState.putString("data_key", edt_card.getText().toString());
        outState.putString("bank_key", tv_banknames.getText().toString());
    }

    public void initView() {
        rl_selebank = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_selebank);
        edt_card = (EditText) findViewById(com.telsaren.lottery.R.id.edt_card);
        tv_banknames = (TextView) findViewById(com.telsaren.lottery.R.id.tv_banknames);
        btn_confirm = (Button) findViewById(com.telsaren.lottery.R.id.btn_confirm);
        tv_name = (TextView) findViewById(com.telsaren.lottery.R.id.tv_name);

        // The cursor stays hidden until the first touch-down, and returning false lets the
        // EditText still handle the touch normally.
        edt_card.setCursorVisible(false);
        edt_card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edt_card.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    private void initTittle() {
        result = (PrestoreBean.DataBean.PayBean) getIntent().getSerializableExtra("json");
        type = getIntent().getIntExtra("type", 0);
        setCenterTitle(R.string.addbankcard);
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without sending anything.
                finish();
            }
        });
    }
}
