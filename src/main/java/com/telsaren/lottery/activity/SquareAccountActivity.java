/*
 * Lets a signed-in user withdraw their account balance to a bank card they pick. On create, the
 * screen asks the application to re-check the login with the server, and a returned UserInfo sets
 * rmbStr, the withdrawable balance, to remain money minus red bag. AddBankCardActivity returns the
 * card (request 12, result 3), which fills bankId, card and the card row. The amount typed in
 * edt_money is checked against rmbStr by both the custom keyboard's OK key and btn_config. After a
 * confirm dialog, the withdraw request goes to the service with mHandler, whose type 111 reply
 * either closes the screen or reopens the keyboard.
 */
package com.telsaren.lottery.activity;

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
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.BankListBean;
import com.telsaren.lottery.util.KeyboardUtil;
import com.telsaren.newlottery.serializable.UserInfo;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.system.SysTools;
import com.draravan.customkeyboard.KeyboardIP;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人清账：提取个人账户余额
 */
public class SquareAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Card picker row; a tap opens AddBankCardActivity under request code 12, which
     * onActivityResult matches.
     */
    RelativeLayout rl_bankcardselecter;
    /**
     * Shown while no card is chosen; rl_card takes its place once one is. Both withdraw checks
     * treat rl_card being GONE as "no card chosen".
     */
    LinearLayout lin_selectcard;
    RelativeLayout rl_card;
    CircleImageView ivJifenTitle;
    TextView tv_bankname;
    TextView tv_tailnumber;
    RelativeLayout rl_money;
    RelativeLayout rl_record;
    private KeyboardUtil keyboardUtil;//数字键盘
    EditText edt_money;
    TextView tv_balance;
    TextView tv_all;
    RelativeLayout rl_cjwt;
    private KeyboardIP keyboardIP;
    /**
     * Withdrawable balance as "#0.00" text. It is null until the login check returns a UserInfo,
     * or if calculate fails, and both withdraw checks refuse while it is null.
     */
    private String rmbStr;
    private Button btn_config;//确认

    /**
     * initView must run before initData, which registers listeners on those views. keyboardUtil
     * only exists once initData has run, so attachTo comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squareaccount);
        initTittle();
        initView();
        initData();
        EditTextUtils.setPricePoint(edt_money);
        keyboardUtil.attachTo(edt_money);
    }


    /**
     * Handles edt_money, rl_record and rl_cjwt, registered in initData, and tv_all, registered
     * only in setViewData once a balance is known. Every click then also goes to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_money:
                keyboardUtil.attachTo(edt_money);
                break;
            case R.id.tv_all:
                // A balance of zero or less, such as "0.00", only shows a toast. Otherwise the
                // whole balance is filled into the amount field and the cursor is moved to its
                // end.
                if (Double.parseDouble(rmbStr) <= 0) {
                    showToast("当前账户余额不足");
                } else {
                    edt_money.setText(rmbStr);
                    edt_money.setSelection(edt_money.getText().toString().length());
                }
                break;
            case R.id.rl_record:
                startActivity(new Intent(SquareAccountActivity.this, SquareRecordsActivity.class));
                break;
            case R.id.rl_cjwt:
                // The FAQ page opens in HelpWebViewActivity, which receives the title and url as
                // extras.
                String url = SysTools.getHostUrl() + "/mobile/h5/faq.jsp";
                Intent intent = new Intent();
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", url);
                intent.setClass(SquareAccountActivity.this, HelpWebViewActivity.class);
                startActivity(intent);
                break;

        }
        super.onClick(v);
    }

    /**
     * Full number of the chosen card; only its last four characters are shown.
     */
    private String card;

    public void initView() {

        rl_bankcardselecter = (RelativeLayout) findViewById(R.id.rl_bankcardselecter);
        lin_selectcard = (LinearLayout) findViewById(R.id.lin_selectcard);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        ivJifenTitle = (CircleImageView) findViewById(R.id.ivJifenTitle);
        tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        tv_tailnumber = (TextView) findViewById(R.id.tv_tailnumber);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        edt_money = (EditText) findViewById(R.id.edt_money);
        tv_balance = findViewById(R.id.tv_balance);
        tv_all = findViewById(R.id.tv_all);
        // Service held in the base-class field; both withdraw paths send their request through it.
        mCaipiaoService = ((LotteryApplication) getApplication()).
                getCaipiaoService();
        rl_cjwt = findViewById(R.id.rl_cjwt);
        btn_config = findViewById(R.id.btn_config);
    }

    /**
     * Strips commas from both amounts, parses them as BigDecimal, subtracts them as doubles and
     * formats to two decimals. For example, "1,234.50" and "34.5" give 1234.5 - 34.5 = 1200.0,
     * which returns "1200.00". A null or unparsable argument throws inside the try, so the method
     * prints the trace and returns null.
     */
    private String calculate(String addMoney, String reduceMoney) {
        try {
            //创建两个BigDecimal大数用于计算
            BigDecimal t1 = new BigDecimal(addMoney.replace(",", ""));
            BigDecimal t2 = new BigDecimal(reduceMoney.replace(",", ""));
            //利用doubleValue函数获得减运算结果
            double t3 = t1.doubleValue() - t2.doubleValue();
            DecimalFormat f = new DecimalFormat("#0.00");
            return "" + f.format(t3);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public void initData() {
        // Created first because the text watcher, the OK-key handler and onResume all use it.
        keyboardUtil = new KeyboardUtil(this, false);
        rl_record.setOnClickListener(this);
        rl_cjwt.setOnClickListener(this);
        edt_money.setOnClickListener(this);
        LotteryApplication.CheckLoginCallBack checkLoginCallBack = new LotteryApplication.CheckLoginCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onBack(UserInfo result) {
                if (null != result) {
                    setViewData(result);
                }
            }
        };
        // The reply comes back through the callback. Only a non-null UserInfo reaches setViewData,
        // so otherwise rmbStr stays null and tv_all stays unwired.
        getApp().checkLoginFromServer(checkLoginCallBack);

        // Single-line field with a Done action. Its cursor stays hidden until the first touch.
        edt_money.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edt_money.setSingleLine();
        edt_money.setCursorVisible(false);
        edt_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    edt_money.setCursorVisible(true);
                }
                return false;
            }
        });


        // Text size 35 once there is an amount, 18 while the field is empty.
        if (edt_money.getText().toString().length() > 0) {
            edt_money.setTextSize(35);
        } else {
            edt_money.setTextSize(18);
        }

        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Runs before the edit is applied, so it sees the old text. afterTextChanged then
                // sets the final size and OK state from the new text.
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
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setOkok(1) only for a non-empty amount not above the balance. Above the balance,
                // empty, or a balance not yet known gives 0.
                if (editable.length() > 0) {
                    edt_money.setTextSize(35);
                    // Example with a balance of "100.00": typing "150" gives 150 > 100, so
                    // setOkok(0); typing "80" gives setOkok(1).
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
        rl_bankcardselecter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SquareAccountActivity.this, AddBankCardActivity.class);
                startActivityForResult(intent, 12);
            }
        });
        // Sets the starting OK-key state from whatever text the field holds at this point.
        if (edt_money.getText().toString().length() > 0) {
            keyboardUtil.setOkok(1);
        } else {
            keyboardUtil.setOkok(0);
        }
        // Checks run in this order: a card is chosen; the text is neither "" nor "0"; the balance
        // is known; the parsed amount is not zero, which catches text like "0.00"; the amount does
        // not exceed the balance. The dialog also needs bankId != 0; without it nothing happens.
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {

                if (rl_card.getVisibility() == View.GONE) {
                    showToast("请选择您要提现的银行卡");
                    return;
                }
                if (edt_money.getText().toString().equals("") || edt_money.getText().toString().equals("0")) {
                    showToast("请输入您要提现的金额");
                    return;
                } else {

                    double edtMoney = Double.parseDouble(edt_money.getText().toString());
                    if (rmbStr == null) {
                        showToast("当前账户余额不足");
                        return;
                    }
                    double moenyMax = Double.parseDouble(rmbStr);
                    if (edtMoney == 0) {
                        showToast("请输入您要提现的金额");
                        return;
                    } else if (edtMoney > moenyMax) {
                        showToast("当前账户余额不足");
                        return;
                    }
                    if (edtMoney <= moenyMax && bankId != 0) {
                        Log.i("===我的银行卡===", bankId + "");
                        DialogUtil.showButtonDouble(SquareAccountActivity.this, "", "确认要提现到该银行卡吗？", false, "#3ca4fb", "#3ca4fb",
                                new DialogUtil.onClickListenerOk() {
                                    @Override
                                    public void onClick() {
                                        // The amount is sent as String.valueOf(double), so a typed
                                        // "50" goes out as "50.0". The reply arrives in mHandler
                                        // as type 111.
                                        mCaipiaoService.sendWithdraw(mHandler, bankId + "", String.valueOf(edtMoney));
                                    }
                                });

                    }


                }
            }
        });


        edt_money.setCursorVisible(true);
        // A view keeps one touch listener, so this one takes over from the one set above. It shows
        // the cursor and passes the event to the EditText's own onTouchEvent so cursor placement
        // still works. Returning true consumes the touch.
        edt_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edt_money.getInputType();
                edt_money.setCursorVisible(true);
                edt_money.onTouchEvent(event);//调用原始的onTouchEvent函数，显示光标
                edt_money.getText().toString().length();
                return true;
            }
        });
        // Same checks and order as the keyboard OK key, but each refusal also reopens the
        // keyboard.
        btn_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rl_card.getVisibility() == View.GONE) {
                    showToast("请选择您要提现的银行卡");
                    keyboardUtil.showKeyboard();
                    return;
                }
                if (edt_money.getText().toString().equals("") || edt_money.getText().toString().equals("0")) {
                    showToast("请输入您要提现的金额");
                    keyboardUtil.showKeyboard();
                    return;
                } else {
                    double edtMoney = Double.parseDouble(edt_money.getText().toString());
                    if (rmbStr == null) {
                        showToast("当前账户余额不足");
                        keyboardUtil.showKeyboard();
                        return;
                    }
                    double moenyMax = Double.parseDouble(rmbStr);
                    if (edtMoney == 0) {
                        showToast("请输入您要提现的金额");
                        keyboardUtil.showKeyboard();
                        return;
                    } else if (edtMoney > moenyMax) {
                        showToast("当前账户余额不足");
                        keyboardUtil.showKeyboard();
                        return;
                    }
                    if (edtMoney <= moenyMax && bankId != 0) {
                        Log.i("===我的银行卡===", bankId + "");
                        DialogUtil.showButtonDouble(SquareAccountActivity.this, "", "确认要提现到该银行卡吗？", false, "#3ca4fb", "#3ca4fb",
                                new DialogUtil.onClickListenerOk() {
                                    @Override
                                    public void onClick() {
                                        mCaipiaoService.sendWithdraw(mHandler, bankId + "", String.valueOf(edtMoney));
                                    }
                                });

                    }
                }
            }
        });
    }

    /**
     * Reattaches and shows the custom keyboard on every return to the screen, including back from
     * the card picker or the records page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        keyboardUtil.attachTo(edt_money);
        keyboardUtil.showKeyboard();
    }

    /**
     * Balance shown is remain money minus red bag, via calculate. tv_all is wired only here, so
     * "all" does nothing before a balance is known.
     */
    private void setViewData(UserInfo result) {

        rmbStr = calculate(result.getDefaultAccountRemainMoney(), result.getRedBag());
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
        // Result code 3 is the card picker's "card chosen" reply, with the card under the "result"
        // extra. A null card resets the screen to the picker row.
        if (requestCode == 12 && resultCode == 3) {

            BankListBean.DataBean.BanksBean banksBean = (BankListBean.DataBean.BanksBean) data.getSerializableExtra("result");

            Log.i("===我的银行卡===", new Gson().toJson(banksBean));
            if (banksBean != null) {
                rl_card.setVisibility(View.VISIBLE);
                lin_selectcard.setVisibility(View.GONE);
                if (banksBean.getLogo() != null) {
                    // The logo path is appended to the host URL, and a failed load shows
                    // R.drawable.error.
                    Glide.with(SquareAccountActivity.this)
                            .load(SysTools.getHostUrl() + banksBean.getLogo())
                            .error(R.drawable.error)
                            .into(ivJifenTitle);
                }
                tv_bankname.setText(banksBean.getName());
                card = banksBean.getCard();
                bankId = banksBean.getBankId();
                // Shows the last four characters, e.g. "6222020000001234" gives "尾号 :1234".
                tv_tailnumber.setText("尾号 :" + card.substring(card.length() - 4));

            } else {
                rl_card.setVisibility(View.GONE);
                lin_selectcard.setVisibility(View.VISIBLE);

            }


        }
    }

    /**
     * Id of the chosen card. It stays 0 until a card is picked, and 0 keeps both withdraw paths
     * from showing the confirm dialog.
     */
    private int bankId;

    /**
     * Receives the withdraw reply. Only result code 0 with type 111 is handled: the JSON's msg is
     * shown, success closes the screen and failure reopens the keyboard. Other codes only dismiss
     * the progress dialog, and handleError does nothing.
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int msg, int type, int resultCode, Object result) {
            dismissProgressDialog();
            if (resultCode == 0) {

                switch (type) {

                    // 提现结果
                    case 111:
                        String resultData = result.toString();
                        Log.e("====我是提现===", new Gson().toJson(resultData));
                        try {
                            // A reply that is not valid JSON, or lacks success or msg, is only
                            // printed; the screen stays as it is.
                            JSONObject data = new JSONObject(result.toString());
                            boolean flag = data.getBoolean("success");
                            showToast(data.getString("msg"));
                            if (flag) {
                                finish();
                            } else {
                                keyboardUtil.showKeyboard();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        @Override
        public void handleError(int msg, int type, int resultCode, Object result) {

        }
    };
}
