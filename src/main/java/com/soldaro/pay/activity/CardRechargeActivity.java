/*
 * Bank-card top-up screen driven by an SMS verification code; all server replies arrive in one
 * handler, mHandlercode, which switches on arg1. onCreate reads the pay method from the "json"
 * extra and requests its URL. The handler's case 111 parses the SmsPayBean reply: it stores payUrl
 * and, when a default card is named, fills bankId, usable and the min/max limits. The user may
 * pick another card through SmsBankCardActivity. The get-code button validates those fields and
 * requests an SMS code; case 1103 stores ipsorderId, other and isPwd. Submit then requires
 * ipsorderId and sends the confirmation, and case 1106 shows the result in a dialog.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.CodeBean;
import com.soldaro.pay.bean.PrestoreBean;
import com.soldaro.pay.bean.SmsPayBean;
import com.soldaro.pay.bean.TopUpResult;
import com.soldaro.pay.util.CountDownTimeUtil;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CardRechargeActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Pay method read from the "json" extra. initTittle takes the screen title from it, initData
     * requests its URL, and it is forwarded to the card picker.
     */
    private PrestoreBean.DataBean.PayBean mResult;
    /**
     * 编辑框
     */
    private EditText edt_money, edt_code;
    /**
     * lin_selectcard
     * 选择银行卡  rl_card银行卡的内容
     */
    LinearLayout lin_selectcard;
    // 验证码布局
    LinearLayout lin_layout;
    private RelativeLayout rl_bankcardselecter, rl_card;
    private TextView tv_bankname, tv_tailnumber, tv_text, tv_quota;
    // 图片
    CircleImageView ivJifenTitle;
    // 获取验证码的按钮
    private Button mBtncode, btn_submit;

    private SmsPayBean smsPayBean;
    private List<SmsPayBean.DataBean.DefaultBean> banks;
    private CountDownTimeUtil countDownTimeUtil;
    /**
     * A value of 0 means no card is selected yet, and both buttons refuse to proceed while it is
     * 0. It is set from the default card in case 111 or from the picker result.
     */
    private int bankId;
    /**
     * Server-supplied strings. ipsorderId stays null until a successful code reply and is cleared
     * again when a different card is picked. usable must equal "1" for either button to proceed.
     */
    private String maxmoney, minmoney, payUrl, usable, ipsorderId, other, isPwd;

    /**
     * Masks everything but the last four characters, for example "6222001234567890" becomes "****
     * 7890". The argument must have at least four characters, otherwise substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String BankCard(String number) {
        return "**** " + number.substring(number.length() - 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in a fixed order. The service is fetched before initData uses it, and
        // initTittle sets mResult before initData reads it. initView must run before initData,
        // because initData attaches listeners to those views. The progress dialog shown here is
        // dismissed when the first handler callback arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        showProgressDialog();
        initTittle();
        initView();
        initData();
        EditTextUtils.setPricePoint(edt_money);
    }

    public void initView() {
        mBtncode = findViewById(com.telsaren.lottery.R.id.btn_getcode);
        tv_text = findViewById(com.telsaren.lottery.R.id.tv_text);
        rl_bankcardselecter = findViewById(com.telsaren.lottery.R.id.rl_bankcardselecter);
        rl_card = findViewById(com.telsaren.lottery.R.id.rl_card);
        tv_bankname = findViewById(com.telsaren.lottery.R.id.tv_bankname);
        tv_tailnumber = findViewById(com.telsaren.lottery.R.id.tv_tailnumber);
        tv_quota = findViewById(com.telsaren.lottery.R.id.tv_quota);
        ivJifenTitle = findViewById(com.telsaren.lottery.R.id.ivJifenTitle);
        lin_selectcard = findViewById(com.telsaren.lottery.R.id.lin_selectcard);
        edt_money = findViewById(com.telsaren.lottery.R.id.edt_money);
        lin_layout = findViewById(com.telsaren.lottery.R.id.lin_layout);
        edt_code = findViewById(com.telsaren.lottery.R.id.edt_code);
        btn_submit = findViewById(com.telsaren.lottery.R.id.btn_submit);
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
        int id = v.getId();
        if (id == com.telsaren.lottery.R.id.btn_getcode) {
            // 获取验证码
            // 获取银行id 金额 payUrl
            if (bankId == 0) {
                showToast("请选择银行卡");
                return;
            }
            if (edt_money.getText().toString().equals("")) {
                showToast("请输入金额");
                return;
            }
            // The amount and the limits are compared as decimal numbers; minmoney and maxmoney come
            // from the card that set bankId.
            double money = Double.parseDouble(edt_money.getText().toString());
            double min = Double.parseDouble(minmoney);
            double max = Double.parseDouble(maxmoney);
            // For example, with limits "10" and "5000" an amount of "5" is refused here, while
            // "5000" passes both checks.
            if (money < min) {
                showToast("您输入的金额不能小于最小金额");
                return;
            }
            if (money > max) {
                showToast("您输入的金额不能大于最大金额");
                return;
            }
            // Only the exact string "1" counts as usable.
            if (!usable.equals("1")) {
                showToast("此银行卡不支持充值");
                return;
            }
            // Moves input focus to the code field so the user can type the SMS code next.
            edt_code.setFocusable(true);
            edt_code.setFocusableInTouchMode(true);
            edt_code.requestFocus();
            edt_code.findFocus();
            // When payUrl was never set by a case 111 reply, no code is requested and no countdown
            // starts.
            if (payUrl != null) {
                // The countdown starts before the server answers, so the button stays locked for
                // the full 60 seconds whether or not the code request succeeds.
                sendCode();
                showProgressDialog();
                mCaipiaoService.sendSMSTopupCode(mHandlercode, payUrl, bankId + "", edt_money.getText().toString());
            }

        } else if (id == com.telsaren.lottery.R.id.rl_bankcardselecter) {
            Intent intent = new Intent(CardRechargeActivity.this, SmsBankCardActivity.class);
            intent.putExtra("json", mResult);
            // Request code 12 is matched in onActivityResult, together with result code 3 from the
            // picker.
            startActivityForResult(intent, 12);
        } else if (id == com.telsaren.lottery.R.id.btn_submit) {
            // 提交
            if (bankId == 0) {
                showToast("请选择银行卡");
                return;
            }

            if (edt_money.getText().toString().equals("")) {
                showToast("请输入金额");
                return;
            }

            // ipsorderId is only set by a successful case 1103 reply, so submitting requires a
            // code request for the current card.
            if (ipsorderId == null) {
                showToast("请获取验证码");
                return;
            }
            if (!usable.equals("1")) {
                showToast("此银行卡不支持充值");
                return;
            }
            showProgressDialog();
            String other1 = null;
            try {
                // The other value from the code reply is URL-encoded as UTF-8 before being sent
                // with the confirmation. If encoding throws, no request is made.
                other1 = URLEncoder.encode(other, "utf-8");
                mCaipiaoService.senConfirmrecharge(mHandlercode, payUrl, "" + bankId, ipsorderId, edt_code.getText().toString(), "" + isPwd, other1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Reached for any clicked id, including ones matched by no branch, unless a validation
        // return fired first.
        super.onClick(v);
    }

    /**
     * Disables the code button for a 60000 ms countdown with 1000 ms ticks. Each tick writes the
     * remaining seconds into the sms_is_sent format string, and finish restores the button's text,
     * background and enabled state.
     */
    public void sendCode() {
        mBtncode.setSelected(true);
        mBtncode.setEnabled(false);
        countDownTimeUtil = new CountDownTimeUtil(60000, 1000,
                new CountDownTimeUtil.CountDownFinishListener() {

                    @Override
                    public void onTickTimeString(String day, String hour,
                                                 String minute, String second) {
                    }

                    @Override
                    public void onTickTimeInt(int day, int hour, int minute,
                                              int second) {
                        // 显示剩余秒数
                        mBtncode.setBackgroundResource(R.drawable.bg_btcode);
                        mBtncode.setText(String.format(getResources()
                                .getString(R.string.sms_is_sent), second));
                    }

                    @Override
                    public void finish() {
                        //倒计时结束后显示文字
                        mBtncode.setSelected(false);
                        mBtncode.setEnabled(true);
                        mBtncode.setText("获取验证码");
                        mBtncode.setBackgroundResource(R.drawable.bg_getcode);
                    }
                }, false);
        countDownTimeUtil.start();
    }

    private void initTittle() {
        // A missing extra leaves mResult null. The title is then not set and initData sends no
        // pay-method request.
        mResult = (PrestoreBean.DataBean.PayBean) getIntent().getSerializableExtra("json");
        if (mResult != null) {
            setCenterTitle(mResult.getT());
        }
        setTitleLeftButtonVisibility(true);
        // The title bar's left button closes the screen directly.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void initData() {
        if (mResult != null) {
            mCaipiaoService.sendWxZhifu(mHandlercode, mResult.getUrl());
        }

        mBtncode.setOnClickListener(this);
        rl_bankcardselecter.setOnClickListener(this);
        edt_money.setOnClickListener(this);
        lin_layout.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        String text = tv_text.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(
                Color.parseColor("#4d8ade"));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                Color.parseColor("#B62520"));
        // Colours the characters from index 30 up to, but not including, 42 red. The layout text
        // must be at least 42 characters long, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(redSpan, 30, 42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(builder);
    }

    /*
     * 处理支付方式、验证码和充值确认的返回
     */
    TransactionHandler mHandlercode = new TransactionHandler() {
        @Override
        public void handleError(int arg0, int arg1, int arg2, Object arg3) {
            dismissProgressDialog();
            showToast("登录出错，请重试...");
        }

        @Override
        public void handleMessage(int arg0, int arg1, int arg2, Object data) {
            // The dialog is dismissed first, so every reply clears it whichever case follows.
            dismissProgressDialog();
            switch (arg1) {
                case 111:
                    String result = data.toString();
                    Log.e("========GSON=====", new Gson().toJson(result));
                    try {
                        smsPayBean = new Gson().fromJson(result, SmsPayBean.class);
                        payUrl = smsPayBean.getData().getPayUrl();
                        banks = smsPayBean.getData().getBanks();
                        // A default card with a null name counts as no default card, so the
                        // select-card prompt is shown instead of the card row.
                        if (smsPayBean.getData().getDefaultX().getName() == null) {
                            lin_selectcard.setVisibility(View.VISIBLE);
                            rl_card.setVisibility(View.GONE);
                        } else {
                            lin_selectcard.setVisibility(View.GONE);
                            rl_card.setVisibility(View.VISIBLE);
                            // Fills the same selection state that a card chosen in
                            // onActivityResult would fill. This lets the user request a code
                            // without opening the picker.
                            SmsPayBean.DataBean.DefaultBean defaultX = smsPayBean.getData().getDefaultX();
                            lin_selectcard.setVisibility(View.GONE);
                            rl_card.setVisibility(View.VISIBLE);
                            Glide.with(CardRechargeActivity.this).load(SysTools.getHostUrl() + defaultX.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                            tv_bankname.setText(defaultX.getName());
                            String card = defaultX.getCard();
                            bankId = defaultX.getBankId();
                            usable = defaultX.getUsable();
                            minmoney = defaultX.getMin();
                            maxmoney = defaultX.getMax();
                            tv_quota.setText("单笔金额限额" + minmoney + "元~" + maxmoney + "元");
                            if (card != null)
                                tv_tailnumber.setText(BankCard(card));
                        }
                    } catch (JsonSyntaxException e) {
                        Log.e("Error: ", "" + e.getMessage());
                        lin_selectcard.setVisibility(View.VISIBLE);
                        rl_card.setVisibility(View.GONE);
                    } catch (NullPointerException e) {
                        Log.e("Error: ", "" + e.getMessage());
                        lin_selectcard.setVisibility(View.VISIBLE);
                        rl_card.setVisibility(View.GONE);
                    }
                    break;
                case 1103:
                    String sms = data.toString();
                    Log.e("========GSONRESULT=====", new Gson().toJson(data.toString()));
                    CodeBean codeBean = new Gson().fromJson(sms, CodeBean.class);
                    // Only a successful reply stores the order id, other and isPwd used by submit.
                    // A failed reply leaves any earlier values in place.
                    if (codeBean.isSuccess()) {
                        showToast(codeBean.getMsg());
                        ipsorderId = codeBean.getData().getIpsorderId();
                        other = codeBean.getData().getOther();
                        isPwd = codeBean.getData().isIsPwd();
                    } else {
                        showToast(codeBean.getMsg());
                    }

                    codeBean.getData();
                    break;
                case 1106:
                    dismissProgressDialog();
                    String msg = data.toString();
                    TopUpResult topUpResult = new Gson().fromJson(msg, TopUpResult.class);
                    // On success, acknowledging the dialog also finishes the activity. On failure,
                    // the dialog only closes and the screen stays for another attempt.
                    if (topUpResult.isSuccess()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CardRechargeActivity.this);
                        builder.setMessage(topUpResult.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CardRechargeActivity.this);
                        builder.setMessage(topUpResult.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.show();
                    }
                    break;

            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the card picker, request 12 with result code 3, is handled here.
        if (requestCode == 12 && resultCode == 3) {
            SmsPayBean.DataBean.DefaultBean jsonBean = (SmsPayBean.DataBean.DefaultBean) data.getSerializableExtra("result");
            Log.i("===我的银行卡===", jsonBean == null ? "null" : "" + jsonBean.getName());
            if (jsonBean != null) {
                rl_card.setVisibility(View.VISIBLE);
                lin_selectcard.setVisibility(View.GONE);
                if (jsonBean.getLogo() != null) {
                    Glide.with(this).load(SysTools.getHostUrl() + jsonBean.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                }
                tv_bankname.setText(jsonBean.getName());
                String card = jsonBean.getCard();
                // Picking a different card clears the order id, so a new code must be requested
                // before submit. Picking the same card again keeps it.
                if (jsonBean.getBankId() != bankId) {
                    ipsorderId = null;
                }
                bankId = jsonBean.getBankId();
                usable = jsonBean.getUsable();
                minmoney = jsonBean.getMin();
                maxmoney = jsonBean.getMax();
                tv_quota.setText("单笔金额限额" + minmoney + "元~" + maxmoney + "元");
                // The masked number is shown only for cards of at least four characters, which
                // keeps BankCard in range.
                tv_tailnumber.setText(card != null && card.length() >= 4 ? BankCard(card) : "");
            } else {
                // A null result shows the select-card prompt again, but bankId and the limits keep
                // their previous values.
                rl_card.setVisibility(View.GONE);
                lin_selectcard.setVisibility(View.VISIBLE);
            }

        }
    }
}
