/*
 * Collects a bank name and card number, sends them through the service's sendAddBankCard, and
 * closes the screen when the server reports success. onCreate reads the intent extras, binds views
 * and listeners, then restores the card number and bank name from saved state if present. The bank
 * name can also be picked in CardselectionActivity, whose result overwrites the text view.
 * onSaveInstanceState writes both texts back under the keys onCreate reads.
 */
package com.telsaren.lottery.activity;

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

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PrestoreBean;
import com.telsaren.lottery.bean.SortBean;
import com.telsaren.newlottery.serializable.UserInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */

public class NewAddBankActivity extends BaseActivity {
    /**
     * Read from the "type" extra with default 0 and tested in the success path of mHandler.
     */
    private int type;
    private RelativeLayout rl_selebank;
    EditText edt_card;
    TextView tv_banknames;
    Button btn_confirm;
    TextView tv_name;

    /**
     * Handles the add-card response, processing only arg2 == 0 with arg1 == 111. The body's msg is
     * toasted whether or not success is true, and a true success closes the screen. A parse
     * failure only prints the stack trace.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            dismissProgressDialog();
            if (arg2 == 0) {
                if (arg1 == 111) {
                    // Gson serializes the string itself, so the log shows the response as a quoted
                    // JSON string.
                    Log.e("====添加成功===",new Gson().toJson(obj.toString()));
                    try {
                        JSONObject request = new JSONObject(obj.toString());
                        boolean s = request.getBoolean("success");
                        String msg = request.getString("msg");
                        showToast(msg);
                        if(s){
                        	if(type==0){
                        		 finish();
                        	}else{
                        		Intent intent = new Intent(NewAddBankActivity.this,CardRechargeActivity.class);
                        		finish();
                        	}
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void handleError(int what, int arg1, int arg2, Object obj) {

        }
    };
    private PrestoreBean.DataBean.PayBean result;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddbank);
        LotteryApplication lotteryApplication = (LotteryApplication) this.getApplication();
        UserInfo userInfo = lotteryApplication.getUserInfo();
        initTittle();
        initView();
        initData();
        // The service is fetched after initData, but it is read only inside the confirm click,
        // which cannot run before onCreate returns.
        mCaipiaoService = ((LotteryApplication) this.getApplication()).getCaipiaoService();
        // After recreation the card number comes back from "data_key"; on a fresh start the field
        // keeps its layout text.
        if (savedInstanceState != null) {
            String data_key = savedInstanceState.getString("data_key");
            edt_card.setText(data_key);

        }
        // The bank name is restored from the instance state after recreation; otherwise it comes
        // from the intent extra.
        String stringExtra = savedInstanceState != null ? savedInstanceState.getString("bank_key") : getIntent().getStringExtra("bankname");
        tv_banknames.setText(stringExtra);
        // Shows the real name from the application's UserInfo.
        tv_name.setText(userInfo.getRealName());

    }

    public void initData() {
        rl_selebank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewAddBankActivity.this, CardselectionActivity.class);
                startActivityForResult(intent, 11);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank name is checked before the card number, so a screen missing both shows
                // only "请选择银行". No format check is made on the card number.
                if (TextUtils.isEmpty(tv_banknames.getText().toString())) {
                    showToast("请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(edt_card.getText().toString())) {
                    showToast("请输入银行卡号");
                    return;
                }
                mCaipiaoService
                        .sendAddBankCard(mHandler, tv_banknames.getText().toString(), edt_card.getText().toString());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 matches the picker started in initData, and result code 3 is the one
        // carrying a SortBean under "data". Any other result leaves the bank name unchanged.
        if (requestCode == 11 && resultCode == 3) {
            SortBean o = (SortBean) data.getSerializableExtra("data");
            tv_banknames.setText(o.getName());

        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onsaveInstanceState");
        // These keys must match those read in onCreate: "data_key" for the card and "bank_key" for
        // the bank name.
        outState.putString("data_key", edt_card.getText().toString());
        outState.putString("bank_key", tv_banknames.getText().toString());
    }

    public void initView() {
        rl_selebank = (RelativeLayout) findViewById(R.id.rl_selebank);
        edt_card = (EditText) findViewById(R.id.edt_card);
        tv_banknames = (TextView) findViewById(R.id.tv_banknames);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // 设置动态EditText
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
        result = (PrestoreBean.DataBean.PayBean)getIntent().getSerializableExtra("json");
        type=getIntent().getIntExtra("type", 0);
        setCenterTitle(R.string.addbankcard);
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	 finish();
            }
        });
    }
}
