/*
 * Recharges from a bank card in three requests, all answered through mHandlercode. On create, a
 * pay-info request to the URL in the launching PayBean fills payUrl. When that reply names a
 * default card, it also fills the card row with its bankId, usable flag and amount limits. The
 * user can instead pick a card in SmsBankCardActivity, and the picked card replaces those fields.
 * The get-code button checks the amount against the card's limits and requests an SMS code; a
 * successful reply stores ipsorderId, other and isPwd. The submit button sends those with the
 * typed code, and acknowledging a successful confirmation closes the screen.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.CodeBean;
import com.telsaren.lottery.bean.PrestoreBean;
import com.telsaren.lottery.bean.SmsPayBean;
import com.telsaren.lottery.bean.TopUpResult;
import com.telsaren.lottery.util.CountDownTimeUtil;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CardRechargeActivity extends BaseActivity implements View.OnClickListener {

    private Button mBtncode;
    private CountDownTimeUtil countDownTimeUtil;
    private TextView tv_text;
    private RelativeLayout rl_bankcardselecter;
    private EditText edt_money;
    private EditText edt_code;
    private Button btn_submit;
    /**
     * PayBean from the launching intent's "json" extra. Its URL drives the pay-info request, and
     * it is forwarded unchanged to the card picker.
     */
    private PrestoreBean.DataBean.PayBean mResult;
    /**
     * Zero means no card has been chosen yet. Both buttons refuse to proceed until the pay-info
     * reply or the card picker sets a non-zero id.
     */
    private int bankId;
    LinearLayout lin_layout;
    /**
     * Upper and lower amount limits of the current card, kept as strings. They are parsed with
     * Double.parseDouble on every code request, so they must be numeric once a card is set.
     */
    private String maxmoney;
    private String minmoney;
    /**
     * Set from the current card. Only "1" lets either button send a request; any other value shows
     * the not-supported toast.
     */
    private String usable;
    private TextView tv_bankname, tv_tailnumber, tv_quota;
    private RelativeLayout rl_card;
    LinearLayout lin_selectcard;
    CircleImageView ivJifenTitle;
    private SmsPayBean smsPayBean;
    /**
     * Filled by the pay-info reply. The code request is skipped while it is null, and the
     * confirmation is sent to the same URL.
     */
    private String payUrl;
    private List<SmsPayBean.DataBean.DefaultBean> banks;
    /**
     * Null until a 1103 reply succeeds for the current card; submit refuses to proceed while it is null.
     */
    private String ipsorderId;
    /**
     * Both come from a successful code reply and are sent with the confirmation; other is
     * URL-encoded as UTF-8 first.
     */
    private String other;
    private String isPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        // The service must be set before initData sends the pay-info request. initTittle runs
        // before initData because initData reads the mResult that initTittle loads from the
        // intent. The progress dialog stays up until handleMessage or handleError dismisses it.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        showProgressDialog();
        initTittle();
        initView();
        initData();
        EditTextUtils.setPricePoint(edt_money);
    }

    public void initView() {
        mBtncode = (Button) findViewById(R.id.btn_getcode);
        tv_text = (TextView) findViewById(R.id.tv_text);
        rl_bankcardselecter = (RelativeLayout) findViewById(R.id.rl_bankcardselecter);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        tv_tailnumber = (TextView) findViewById(R.id.tv_tailnumber);
        tv_quota = (TextView) findViewById(R.id.tv_quota);
        ivJifenTitle = (CircleImageView) findViewById(R.id.ivJifenTitle);
        lin_selectcard = (LinearLayout) findViewById(R.id.lin_selectcard);
        edt_money = (EditText) findViewById(R.id.edt_money);
        lin_layout = (LinearLayout) findViewById(R.id.lin_layout);
        edt_code = (EditText) findViewById(R.id.edt_code);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                if (bankId == 0) {

                    showToast("请选择银行卡");
                } else {

                    if (edt_money.getText().toString().equals("")) {
                        showToast("请输入金额");
                        return;
                    }
                    // Both bounds are inclusive: with min "10" and max "5000", 10 and 5000 pass but
                    // 9.99 is rejected. The amount may have two decimals (setPricePoint).
                    double amount = Double.parseDouble(edt_money.getText().toString());
                    double strmin = Double.parseDouble(minmoney);
                    double strmax = Double.parseDouble(maxmoney);
                    if (amount < strmin) {
                        showToast("您输入的金额不能小于最小金额");
                        return;
                    }
                    if (amount > strmax) {
                        showToast("您输入的金额不能大于最大金额");
                        return;
                    }
                    // usable is checked only after the amount passes, so an unsupported card still
                    // gets the amount toasts first.
                    if (usable.equals("1")) {
                        // The countdown starts and the button is disabled before the request goes
                        // out. All three happen only once payUrl has been filled from the
                        // pay-info reply.
                        edt_code.setFocusable(true);
                        edt_code.setFocusableInTouchMode(true);
                        edt_code.requestFocus();
                        edt_code.findFocus();
                        if (payUrl != null) {
                            sendCode();
                            showProgressDialog();
                            //获取验证码
                            mCaipiaoService.sendSMSTopupCode(mHandlercode,
                                    payUrl, "" + bankId, edt_money.getText().toString());
                        }
                    } else {
                        showToast("此银行卡不支持充值");
                    }
                }
                break;
            case R.id.rl_bankcardselecter:
                // Uses request code 12 and passes the PayBean as "json". onActivityResult accepts
                // the picked card only when the picker answers with result code 3.
                Intent rl = new Intent(this, SmsBankCardActivity.class);
                rl.putExtra("json", mResult);
                startActivityForResult(rl, 12);

                break;
            case R.id.btn_submit:
                //提交按钮

                if (bankId == 0) {
                    showToast("请选择银行卡");
                } else if (edt_money.getText().toString().equals("")) {
                    showToast("请输入金额");

                } else {
                    // A code reply for the current card must have arrived. Switching to another
                    // card in the picker resets this to null.
                    if (ipsorderId == null) {
                        showToast("请获取验证码");
                        return;
                    }

                    if (usable.equals("1")) {
                        showProgressDialog();
                        try {
                            // Example: an other value of "a b&c" is sent as "a+b%26c".
                            String o = URLEncoder.encode(other, "utf-8");
                            mCaipiaoService.senConfirmrecharge(mHandlercode, payUrl,
                                    bankId + "", ipsorderId, edt_code.getText().toString(), isPwd + "", o);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("此银行卡不支持充值");
                    }
                }
                break;
        }
        // Clicks that did not return early are also passed to BaseActivity's onClick.
        super.onClick(v);
    }

    //发送验证码
    public void sendCode() {
        // Disables the button and starts a 60-second countdown that ticks once a second. The code
        // cannot be requested again until finish restores the label, background and enabled state.
        mBtncode.setSelected(true);
        mBtncode.setEnabled(false);
        countDownTimeUtil = new CountDownTimeUtil(60 * 1000, 1 * 1000, new CountDownTimeUtil.CountDownFinishListener() {
            @Override
            public void onTickTimeString(String d, String h, String m, String s) {

            }

            // Each tick formats sms_is_sent with the remaining seconds s. Days, hours and minutes
            // are not shown, which is enough for a 60-second span.
            @Override
            public void onTickTimeInt(int d, int h, int m, int s) {
                mBtncode.setBackgroundResource(R.drawable.bg_btcode);
                mBtncode.setText(String.format(getResources().
                        getString(R.string.sms_is_sent), s));
            }

            @Override
            public void finish() {
                mBtncode.setSelected(false);
                mBtncode.setEnabled(true);
                mBtncode.setText("获取验证码");
                mBtncode.setBackgroundResource(R.drawable.bg_getcode);
            }
        }, false);
        countDownTimeUtil.start();
    }

    /**
     * Reads the PayBean before anything else uses it. Without it the title stays unset and
     * initData sends no pay-info request. The left title button finishes the activity.
     */
    private void initTittle() {
        Intent intent = getIntent();
        mResult = (PrestoreBean.DataBean.PayBean) intent.getSerializableExtra("json");
        if (mResult != null) {
            setCenterTitle(mResult.getT());
        }

        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        if (mResult != null) {
            // Only sent when the intent carried a PayBean; the reply is handled by mHandlercode.
            mCaipiaoService.sendWxZhifu(mHandlercode, mResult.getUrl());
        }
        mBtncode.setOnClickListener(this);
        rl_bankcardselecter.setOnClickListener(this);
        edt_money.setOnClickListener(this);
        lin_layout.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        String text = tv_text.getText().toString();
        SpannableStringBuilder formations = new SpannableStringBuilder(text);
        ForegroundColorSpan bl = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        // Recolours characters 30 through 41 of the label's text; the end index 42 is exclusive.
        formations.setSpan(new ForegroundColorSpan(Color.parseColor("#B62520")), 30, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(formations);
    }

    /**
     * Receives the replies of all three requests issued with it. handleError shows the same retry
     * toast whichever request failed.
     */
    TransactionHandler mHandlercode = new TransactionHandler() {
        @Override
        public void handleError(int funcId, int reqId, int arg2, Object obj) {
            dismissProgressDialog();
            showToast("登录出错，请重试...");

        }

        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Dismissed for every reply before dispatching on arg1, which tells the reply kinds
            // apart.
            dismissProgressDialog();
            switch (arg1) {


                case 1103://获取验证码
                    dismissProgressDialog();

                    String jsonString = obj.toString();
                    Log.e("========GSONRESULT=====", new Gson().toJson(obj.toString()));
                    CodeBean codeBean = new Gson().fromJson(jsonString, CodeBean.class);

                    // Only a successful reply replaces ipsorderId, other and isPwd. A failure
                    // leaves any earlier order id in place, so submit can still use it.
                    if (codeBean.isSuccess()) {
                        showToast(codeBean.getMsg());
                        ipsorderId = codeBean.getData().getIpsorderId();
                        other = codeBean.getData().getOther();
                        isPwd = codeBean.getData().isIsPwd();
                    } else {
                        showToast(codeBean.getMsg());
                    }
                    CodeBean.DataBean data = codeBean.getData();


                    break;

                case 111:
                    String jsonString2 = obj.toString();


                    Log.e("========GSON=====", new Gson().toJson(jsonString2));
                    try {
                        // payUrl and banks are stored before the default card is read, so they
                        // survive a failure while reading it. A JsonSyntaxException or
                        // NullPointerException, such as one from a missing data or default object,
                        // falls back to showing the card selector.
                        smsPayBean = new Gson().fromJson(jsonString2, SmsPayBean.class);
                        payUrl = smsPayBean.getData().getPayUrl();
                        banks = smsPayBean.getData().getBanks();
                        String name = smsPayBean.getData().getDefaultX().getName();
                        // A named default card is shown, and its id, usable flag and limits become
                        // current. For example, min "10" and max "5000" give the text
                        // 单笔金额限额10元~5000元.
                        if (name != null) {
                            lin_selectcard.setVisibility(View.GONE);
                            rl_card.setVisibility(View.VISIBLE);
                            SmsPayBean.DataBean.DefaultBean aDefault = smsPayBean.getData().getDefaultX();
                            lin_selectcard.setVisibility(View.GONE);
                            rl_card.setVisibility(View.VISIBLE);
                            Glide.with(CardRechargeActivity.this).load(SysTools.getHostUrl() + aDefault.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                            tv_bankname.setText(aDefault.getName());
                            String card = aDefault.getCard();
                            bankId = aDefault.getBankId();
                            usable = aDefault.getUsable();
                            minmoney = aDefault.getMin();
                            maxmoney = aDefault.getMax();
                            String s = "单笔金额限额" + minmoney + "元~" + maxmoney + "元";
                            tv_quota.setText(s);

                            if (card != null) {
                                tv_tailnumber.setText(BankCard(card));
                            }

                        } else {
                            lin_selectcard.setVisibility(View.VISIBLE);
                            rl_card.setVisibility(View.GONE);

                        }
                    } catch (JsonSyntaxException e) {
                        Log.e("Error: ", e.getMessage() + "");
                        lin_selectcard.setVisibility(View.VISIBLE);
                        rl_card.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        Log.e("Error: ", e.getMessage() + "");
                        lin_selectcard.setVisibility(View.VISIBLE);
                        rl_card.setVisibility(View.GONE);

                    }
                    break;
                case 1106://确认充值

                    dismissProgressDialog();

                    String jsonString1 = obj.toString();
                    TopUpResult payTransResult = new Gson().fromJson(jsonString1, TopUpResult.class);

                    // On success, the dialog's button also finishes the activity. On failure it
                    // only dismisses the dialog, leaving the form filled so the user can retry.
                    if (payTransResult.isSuccess()) {

                        AlertDialog.Builder logoutDialog = new AlertDialog.Builder(CardRechargeActivity.this);
                        logoutDialog.setMessage(payTransResult.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();

                                finish();
                            }
                        });

                        logoutDialog.show();


                    } else {

                        AlertDialog.Builder logoutDialog = new AlertDialog.Builder(CardRechargeActivity.this);
                        logoutDialog.setMessage(payTransResult.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();


                            }
                        });

                        logoutDialog.show();
                    }


                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 from picker request 12 is handled; other results keep the current
        // card.
        if (requestCode == 12 && resultCode == 3) {
            SmsPayBean.DataBean.DefaultBean result = (SmsPayBean.DataBean.DefaultBean) data.getSerializableExtra("result");
            Log.i("===我的银行卡===", result == null ? "null" : "" + result.getName());
            //获取数据之后显示
            if (result != null) {
                rl_card.setVisibility(View.VISIBLE);
                lin_selectcard.setVisibility(View.GONE);
                if (result.getLogo() != null) {

                    Glide.with(this).load(SysTools.getHostUrl() + result.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                }


                tv_bankname.setText(result.getName());
                String card = result.getCard();
                // An order id belongs to the card it was requested for, so choosing a different
                // card forces a new code request. Reselecting the same card keeps it.
                if (result.getBankId() != bankId) {
                    ipsorderId = null;
                }
                bankId = result.getBankId();
                usable = result.getUsable();
                minmoney = result.getMin();
                maxmoney = result.getMax();
                String s = "单笔金额限额" + minmoney + "元~" + maxmoney + "元";
                tv_quota.setText(s);
                // The length check keeps BankCard from being handed fewer than four characters.
                tv_tailnumber.setText(card != null && card.length() >= 4 ? BankCard(card) : "");
            } else {
                rl_card.setVisibility(View.GONE);
                lin_selectcard.setVisibility(View.VISIBLE);
            }

        }
    }


    //卡号只显示后四位
    public static String BankCard(String carids) {
        // Masks all but the last four characters, so "6222021234567890" becomes "**** 7890". The
        // input must be non-null and have at least four characters, or substring throws.
        carids = "**** " + carids.substring(carids.length() - 4);
        return carids;
    }
}
