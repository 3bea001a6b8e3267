/*
 * Runs a withdrawal screen: it loads the user's balance from the server, lets the user pick a bank
 * card in a separate screen, and takes an amount through a custom keyboard. The balance arrives
 * through the login-check callback and is stored in rmbStr, which every later amount check reads;
 * until it arrives, a withdrawal is refused as an insufficient balance. A chosen card fills bankId
 * and shows the card row. The OK key and the confirm button both run the same checks, ask for
 * confirmation and send the request. The response either closes the screen or reopens the
 * keyboard.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draravan.customkeyboard.KeyboardIP;
import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.UserInfo;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.BankListBean;
import com.soldaro.pay.util.KeyboardUtil;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareAccountActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_balance;//当前余额
    TextView tv_all;
    CircleImageView ivJifenTitle;//银行logo
    TextView tv_bankname;//银行名称
    TextView tv_tailnumber;//银行卡后四位
    RelativeLayout rl_record, rl_cjwt;
    EditText edt_money;//输入金额
    private String rmbStr;
    private String card;//选择的银行卡
    private Button btn_config;
    RelativeLayout rl_card;//选中某个银行卡
    LinearLayout lin_selectcard;//选择银行卡
    RelativeLayout rl_money;//金额layout

    private KeyboardIP keyboardIP;
    private KeyboardUtil keyboardUtil;
    private int bankId;
    RelativeLayout rl_bankcardselecter;//银行卡选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData registers listeners on the views it
        // finds. keyboardUtil is only created inside initData, so the attachTo call here has to
        // come after it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squareaccount);
        initTittle();
        initView();
        initData();
        EditTextUtils.setPricePoint(edt_money);
        keyboardUtil.attachTo(edt_money);
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the views that initData and setViewData register with this activity as their
        // click listener; any other id falls through to the base class call at the end.
        switch (v.getId()) {
            case com.telsaren.lottery.R.id.edt_money://输入金额
                keyboardUtil.attachTo(edt_money);
                break;
            case com.telsaren.lottery.R.id.rl_cjwt://常见问题
                // The FAQ page is the server host from SysTools plus a fixed path, opened in
                // HelpWebViewActivity through the "title" and "url" extras.
                String url = SysTools.getHostUrl() + "/mobile/h5/faq.jsp";
                Intent intent = new Intent();
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", url);
                intent.setClass(this, HelpWebViewActivity.class);
                startActivity(intent);
                break;
            case com.telsaren.lottery.R.id.tv_all://全提
                // tv_all only gets this listener in setViewData, after rmbStr has been set from
                // the server balance. A balance above zero is copied into the field whole, with
                // the cursor moved to its end.
                if (Double.parseDouble(rmbStr) > 0) {
                    edt_money.setText(rmbStr);
                    edt_money.setSelection(edt_money.getText().toString().length());
                } else {
                    showToast("当前账户余额不足");
                }
                break;
            case com.telsaren.lottery.R.id.rl_record://提取记录
                Intent intent2 = new Intent(SquareAccountActivity.this, SquareRecordsActivity.class);
                startActivity(intent2);
                break;
        }
        // Passes every click on to BaseActivity as well, after this switch has handled it.
        super.onClick(v);
    }

    public void initView() {
        rl_bankcardselecter = findViewById(com.telsaren.lottery.R.id.rl_bankcardselecter);//银行卡选择
        lin_selectcard = findViewById(com.telsaren.lottery.R.id.lin_selectcard);//选择银行卡
        rl_card = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_card);//选中某个银行卡
        ivJifenTitle = (CircleImageView) findViewById(com.telsaren.lottery.R.id.ivJifenTitle);//银行logo
        tv_bankname = (TextView) findViewById(com.telsaren.lottery.R.id.tv_bankname);//银行名称
        tv_tailnumber = (TextView) findViewById(com.telsaren.lottery.R.id.tv_tailnumber);//银行卡后四位
        rl_record = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_record);
        edt_money = (EditText) findViewById(com.telsaren.lottery.R.id.edt_money);
        tv_balance = (TextView) findViewById(com.telsaren.lottery.R.id.tv_balance);
        tv_all = (TextView) findViewById(com.telsaren.lottery.R.id.tv_all);
        // The service object is taken from the application here because the withdrawal request and
        // the bank-card flow use it later.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        rl_cjwt = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_cjwt);
        btn_config = findViewById(com.telsaren.lottery.R.id.btn_config);
    }

    /**
     * Returns v1 minus v2 as text with exactly two decimals, or null if either value cannot be
     * parsed (a null argument also ends in the catch). Commas are stripped first, so grouped
     * amounts parse. For example, "1,234.50" and "34.5" give 1234.5 − 34.5 = 1200.0, which is
     * formatted as "1200.00".
     */
    private String calculate(String v1, String v2) {

        try {
            final String AA = v1.replace(",", "");
            final String BB = v2.replace(",", "");

            final BigDecimal AE = new BigDecimal(AA);
            final BigDecimal BE = new BigDecimal(BB);

            // The BigDecimal values are turned into doubles before subtracting, so the result
            // carries double rounding until the format step rounds it to two places.
            final double AL = AE.doubleValue();
            final double BL = BE.doubleValue();

            double CL = AL - BL;

            String aa = "" + new DecimalFormat("#0.00").format(CL);
            return aa;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initData() {
        // Created first because the text watcher, the OK handler and the button below all call
        // into it.
        keyboardUtil = new KeyboardUtil(this, false);
        rl_record.setOnClickListener(this);
        rl_cjwt.setOnClickListener(this);
        edt_money.setOnClickListener(this);
        LotteryApplication.CheckLoginCallBack mCheckLoginCallBack = new LotteryApplication.CheckLoginCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onBack(UserInfo userInfo) {
                // A null user leaves rmbStr null, so the balance label and the withdraw-all link
                // stay unset, and every later amount check treats the balance as insufficient.
                if (userInfo != null) {
                    setViewData(userInfo);
                }
            }
        };
        getApp().checkLoginFromServer(mCheckLoginCallBack);
        //设置imeOptions属性为actionDone
        edt_money.setImeOptions(EditorInfo.IME_ACTION_DONE);
        //设置为单行文本
        edt_money.setSingleLine();
        //设置游标不可见，注意此时必须获取光标才能输入文字
        edt_money.setCursorVisible(false);
        //给输入框设置触摸事件
        edt_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //只监听其Down事件
                    edt_money.setCursorVisible(true); //显示光标
                }
                return false;
            }
        });
        // A large font is used while the field holds an amount and a small one for the empty hint.
        // The same rule is applied again on every text change below.
        if (edt_money.getText().toString().length() > 0) {
            edt_money.setTextSize(35);
        } else {
            edt_money.setTextSize(18);
        }
        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so the flag it sets
                // reflects the old content. afterTextChanged then sets it again from the new text.
                if (edt_money.getText().toString().length() > 0) {
                    edt_money.setTextSize(35);
                    keyboardUtil.setOkok(1);
                } else {
                    keyboardUtil.setOkok(0);
                    edt_money.setTextSize(18);
                }
                keyboardUtil.attachTo(edt_money);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    edt_money.setTextSize(35);
                    // The flag is 0 when the balance is not yet known, the amount exceeds the
                    // balance or the field is empty, and 1 otherwise.
                    if (rmbStr == null || Double.parseDouble(edt_money.getText().toString()) > Double.parseDouble(rmbStr)) {
                        keyboardUtil.setOkok(0);
                        keyboardUtil.attachTo(edt_money);
                    } else {
                        keyboardUtil.setOkok(1);
                        keyboardUtil.attachTo(edt_money);
                    }
                } else {
                    edt_money.setTextSize(18);
                    keyboardUtil.setOkok(0);
                }
                keyboardUtil.attachTo(edt_money);
            }
        });
        // Opens the card picker with request code 12, which onActivityResult matches together with
        // result code 3.
        rl_bankcardselecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(SquareAccountActivity.this, AddBankCardActivity.class);
                startActivityForResult(intent2, 12);
            }
        });
        // Sets the initial flag from whatever the field holds before the user types.
        if (edt_money.getText().toString().length() > 0) {
            keyboardUtil.setOkok(1);
        } else {
            keyboardUtil.setOkok(0);
        }

        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // Checks run in this order: a card is shown, the text is neither empty nor the
                // literal "0", the balance is known, the parsed amount is non-zero, and the amount
                // is within the balance. For example, "0.00" passes the text check but parses to
                // 0, and "150" against a balance of "100.00" hits the insufficient-balance toast.
                if (rl_card.getVisibility() == View.GONE) {
                    showToast("请选择您要提现的银行卡");
                } else if (edt_money.getText().toString().equals("")||edt_money.getText().toString().equals("0")) {
                    showToast("请输入您要提现的金额");
                } else {
                    double money = Double.parseDouble(edt_money.getText().toString());
                    if (rmbStr == null) {
                        showToast("当前账户余额不足");
                        return;
                    }
                    double money2 = Double.parseDouble(rmbStr);
                    if (money == 0) {
                        showToast("请输入您要提现的金额");
                    } else if (money > money2) {
                        showToast("当前账户余额不足");
                    } else if (money <= money2 && bankId != 0) {
                        Log.i("===我的银行卡===", bankId + "");
                        DialogUtil.showButtonDouble(SquareAccountActivity.this, "", "确认要提现到该银行卡吗？",
                                false, "#3ca4fb", "#3ca4fb", new DialogUtil.onClickListenerOk() {
                                    @Override
                                    public void onClick() {
                                        // The amount is sent as the double's string form, so an
                                        // input of "50" goes out as "50.0". The reply comes back
                                        // through mHandler.
                                        mCaipiaoService.sendWithdraw(mHandler, "" + bankId, String.valueOf(money));
                                    }
                                });
                    }
                }
            }
        });
        edt_money.setCursorVisible(true);
        // This listener replaces any touch listener set earlier on the field. It forwards the
        // event to the EditText itself so it still places the cursor, and returning true consumes
        // the event.
        edt_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edt_money.getInputType();
                edt_money.setCursorVisible(true);
                edt_money.onTouchEvent(motionEvent);
                edt_money.getText().toString().length();
                return true; // consume touch event
            }
        });
        // Performs the same checks as the keyboard's OK key, but each failure also reopens the
        // custom keyboard so the user can correct the input at once.
        btn_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rl_card.getVisibility() == View.GONE) {
                    showToast("请选择您要提现的银行卡");
                    keyboardUtil.showKeyboard();
                } else if (edt_money.getText().toString().equals("")||edt_money.getText().toString().equals("0")) {
                    showToast("请输入您要提现的金额");
                    keyboardUtil.showKeyboard();
                } else {
                    double money = Double.parseDouble(edt_money.getText().toString());
                    if (rmbStr == null) {
                        showToast("当前账户余额不足");
                        keyboardUtil.showKeyboard();
                        return;
                    }
                    double money2 = Double.parseDouble(rmbStr);
                    if (money == 0) {
                        showToast("请输入您要提现的金额");
                        keyboardUtil.showKeyboard();
                    } else if (money > money2) {
                        showToast("当前账户余额不足");
                        keyboardUtil.showKeyboard();
                    } else if (money <= money2 && bankId != 0) {
                        Log.i("===我的银行卡===", bankId + "");
                        DialogUtil.showButtonDouble(SquareAccountActivity.this, "", "确认要提现到该银行卡吗？",
                                false, "#3ca4fb", "#3ca4fb", new DialogUtil.onClickListenerOk() {
                                    @Override
                                    public void onClick() {
                                        mCaipiaoService.sendWithdraw(mHandler, "" + bankId, String.valueOf(money));
                                    }
                                });
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches and shows the custom keyboard each time the screen comes back to the
        // foreground, for example after returning from the card picker or the FAQ page.
        keyboardUtil.attachTo(edt_money);
        keyboardUtil.showKeyboard();
    }

    private void setViewData(UserInfo userInfo) {
        // The amount that can be withdrawn is the account balance minus the red-bag amount, as
        // computed by calculate.
        rmbStr = calculate(userInfo.getDefaultAccountRemainMoney(), userInfo.getRedBag());
        tv_balance.setText("当前账户余额" + rmbStr + "元");
        tv_all.setOnClickListener(this);
    }

    private void initTittle() {
        setCenterTitle("清账");
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the card picker's result is handled, and only when it returns code 3.
        if (requestCode == 12 && resultCode == 3) {
            BankListBean.DataBean.BanksBean dataBean = (BankListBean.DataBean.BanksBean) data.getSerializableExtra("result");
            Log.i("===我的银行卡===", new Gson().toJson(dataBean));
            // A missing card object hides the card row and shows the select-card prompt again.
            // That also makes both submit paths stop at the "choose a card" check.
            if (dataBean != null) {
                rl_card.setVisibility(View.VISIBLE);
                lin_selectcard.setVisibility(View.GONE);
                if (dataBean.getLogo() != null) {
                    // The logo value is a path appended to the server host. If loading fails, the
                    // error drawable is shown.
                    Glide.with(this).load(SysTools.getHostUrl() + dataBean.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                }
                tv_bankname.setText(dataBean.getName());//银行名称
                card = dataBean.getCard();
                bankId = dataBean.getBankId();
                // Shows the last four characters of the card, so "6222020012345678" becomes
                // "5678". The card string must have at least four characters.
                tv_tailnumber.setText("尾号 :" + card.substring(card.length() - 4));
            } else {
                rl_card.setVisibility(View.GONE);
                lin_selectcard.setVisibility(View.VISIBLE);
            }
        }

    }


    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int tag, int requestType, int respCode, Object data) {
            dismissProgressDialog();
            // Only a zero response code with request type 111 is handled; the body is JSON with a
            // boolean "success" and a "msg" text.
            if (0 == respCode) {
                if (requestType == 111) {
                    String result = data.toString();
                    Gson gson = new Gson();
                    Log.e("====我是提现===", gson.toJson(result));
                    JSONObject jsonObject = null;
                    try {
                        // The server message is always shown. Success closes the screen, while
                        // failure keeps it open and reopens the keyboard for another try. A body
                        // that is not valid JSON is only printed.
                        jsonObject = new JSONObject(data.toString());
                        boolean state = jsonObject.getBoolean("success");
                        showToast(jsonObject.getString("msg"));
                        if (state) {//提现成功
                            finish();
                        } else {
                            keyboardUtil.showKeyboard();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void handleError(int tag, int requestType, int respCode, Object data) {

        }
    };
}
