/*
 * Runs a bank-card top-up screen with two SMS-verified flows: a first-binding flow, where a code
 * confirms the card, and an amount flow, where the user enters a sum, gets a code and confirms the
 * recharge. Card details arrive from the payment-info response handled under action 111 or from
 * the card picker through onActivityResult. Both write the shared bankId, usable, minmoney and
 * maxmoney fields and pick a layout with setType1 or setType2. Clicks check that state, then send
 * requests through mCaipiaoService with mHandlercode as the callback. The code responses store
 * ipsorderId, other and isPwd, which both submit buttons need before they send anything.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

public class BankBindingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lin_selectcard;
    private RelativeLayout rl_bankcardselecter;
    private RelativeLayout rl_card;
    private LinearLayout lin_type2;
    private LinearLayout lin_firstbind;
    private Button btn_submit;
    private Button btn_submit_type2;
    TextView tv_bankname;
    TextView tv_quota;
    TextView tv_tailnumber;
    private Button btn_getcode;
    private EditText edt_code;
    private Button btn_getcode_type2;
    private EditText edt_code_type2;
    private EditText edt_money_type2;
    TextView tv_text_type2;
    TextView tv_text_type1;
    CircleImageView ivJifenTitle;
    /**
     * Filled only by the action 111 response. Until then the get-code buttons start their
     * countdown but send no request.
     */
    private String payUrl;
    /**
     * Payment configuration read from the launching intent's "json" extra. Its URL starts the
     * first request, and the same object is forwarded to the card picker.
     */
    private PrestoreBean.DataBean.PayBean mResult;
    /**
     * Per-card flag copied from the selected card; every button other than the picker needs it to
     * equal "1".
     */
    private String usable;
    /**
     * Limits are kept as the server's strings and parsed with Integer.parseInt only when an amount
     * is checked, so they must hold whole numbers by then.
     */
    private String minmoney;
    private String maxmoney;
    /**
     * Zero means no card is selected yet; each button guards on it.
     */
    private int bankId;
    /**
     * Stays null until a code request succeeds, and both submit buttons refuse to send while it is
     * null.
     */
    private String ipsorderId;
    /**
     * Extra value from the code response; the amount flow URL-encodes it before sending.
     */
    private String other;
    /**
     * Copied from the code response; under action 1103 a value of "1" switches the screen to the
     * amount flow.
     */
    private String isPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_binding);
        // initTittle must run first because initData reads mResult, which initTittle loads from
        // the intent.
        initTittle();
        // Views must be bound before initData attaches click listeners to them.
        initView();
        initData();
    }

    public void initView() {
        lin_selectcard = (LinearLayout) findViewById(com.telsaren.lottery.R.id.lin_selectcard);
        rl_bankcardselecter = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_bankcardselecter);

        rl_card = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_card);
        lin_firstbind = (LinearLayout) findViewById(com.telsaren.lottery.R.id.lin_firstbind);
        tv_bankname = (TextView) findViewById(com.telsaren.lottery.R.id.tv_bankname);
        tv_quota = (TextView) findViewById(com.telsaren.lottery.R.id.tv_quota);
        tv_tailnumber = (TextView) findViewById(com.telsaren.lottery.R.id.tv_tailnumber);
        ivJifenTitle = (CircleImageView) findViewById(com.telsaren.lottery.R.id.ivJifenTitle);

        lin_type2 = (LinearLayout) findViewById(com.telsaren.lottery.R.id.lin_type2);


        btn_submit = (Button) findViewById(com.telsaren.lottery.R.id.btn_submit);
        btn_submit_type2 = (Button) findViewById(com.telsaren.lottery.R.id.btn_submit_type2);
        btn_getcode = (Button) findViewById(com.telsaren.lottery.R.id.btn_getcode);
        edt_code = (EditText) findViewById(com.telsaren.lottery.R.id.edt_code);

        btn_getcode_type2 = (Button) findViewById(com.telsaren.lottery.R.id.btn_getcode_type2);
        edt_code_type2 = (EditText) findViewById(com.telsaren.lottery.R.id.edt_code_type2);
        edt_money_type2 = (EditText) findViewById(com.telsaren.lottery.R.id.edt_money_type2);
        tv_text_type2 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_text_type2);
        tv_text_type1 = (TextView) findViewById(com.telsaren.lottery.R.id.tv_text_type1);


    }

    public void initData() {
        // The service object is fetched from the Application, so every screen shares it.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        // Only an existing payment config triggers the initial payment-info request; its reply
        // lands in mHandlercode.
        if (mResult != null) {
            showProgressDialog();
            mCaipiaoService.sendWxZhifu(mHandlercode, mResult.getUrl());
        }
        lin_selectcard.setOnClickListener(this);
        rl_bankcardselecter.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btn_submit_type2.setOnClickListener(this);
        btn_getcode_type2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each failed check returns straight away, which also skips the super.onClick call at the
        // end of the method.
        switch (v.getId()) {
//            点击选择银行卡
            case com.telsaren.lottery.R.id.rl_bankcardselecter:
                // Request code 12 must match the check in onActivityResult, or the picked card is
                // ignored.
                intent = new Intent(this, SmsBankCardActivity.class);
                intent.putExtra("json", mResult);
                startActivityForResult(intent, 12);
                break;
            //            银行卡一次性绑定的获取验证码
            case com.telsaren.lottery.R.id.btn_getcode:
                if (bankId == 0) {//判断是否选择了银行卡
                    showToast("请选择银行卡");
                    return;
                }
                if (usable.equals("1")) {

                    // The countdown starts and the code field takes focus before the request goes
                    // out, and this happens even when payUrl is still null.
                    sendCode(btn_getcode);
                    edt_code.setFocusable(true);
                    edt_code.setFocusableInTouchMode(true);
                    edt_code.requestFocus();
                    edt_code.findFocus();
                    if (payUrl != null) {
                        showProgressDialog();
                        // bankId is sent as its decimal string, e.g. 42 becomes "42". The reply is
                        // stored by the handler into ipsorderId, other and isPwd.
                        mCaipiaoService.sendFirstCode(mHandlercode, payUrl, bankId + "");
                    }
                } else {
                    showToast("此银行卡不支持充值");
                    return;
                }

                break;
            //               银行卡一次性绑定的提交验证码
            case com.telsaren.lottery.R.id.btn_submit:
                if (bankId == 0) {//判断是否选择了银行卡
                    showToast("请选择银行卡");
                    return;
                }
                // ipsorderId is set only by a successful code response, so this forces the user to
                // request a code before confirming.
                if (ipsorderId == null) {//判断ipsorderId是否为空
                    showToast("请获取验证码");
                    return;
                }
                if (usable.equals("1")) {//用来判断银行卡是否支持
                    showProgressDialog();
                    try {
                        URLEncoder.encode(other, "utf-8");
                        // The typed code and isPwd are sent together. String concatenation turns a
                        // null isPwd into the text "null".
                        mCaipiaoService.senConfirmverify(mHandlercode, payUrl, bankId + "", ipsorderId, edt_code.getText().toString(), isPwd + "");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast("此银行卡不支持充值");
                    return;
                }

                break;
//             填写充值金额，点击获取验证码
            case com.telsaren.lottery.R.id.btn_getcode_type2:
                if (bankId == 0) {//判断是否选择了银行卡
                    showToast("请选择银行卡");
                    return;
                }
                // Catches an empty field before parsing. Text that is not a number is caught by
                // the NumberFormatException handler below.
                if (edt_money_type2.getText().toString().equals("")) {//判断填写了金额
                    showToast("请输入金额");
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(edt_money_type2.getText().toString());//判断输入的金额在最大最小之间
                } catch (NumberFormatException e) {
                    showToast("请输入金额");
                    return;
                }
                // Worked example: with min "10" and max "5000", an entry of 9.5 fails the lower
                // check, 5000 passes and 5000.01 fails the upper check. Both bounds are inclusive.
                int minMoney = Integer.parseInt(minmoney);
                int maxMoney = Integer.parseInt(maxmoney);
                if (money < minMoney) {
                    showToast("您输入的金额不能小于最小金额");
                    return;

                }
                if (money > maxMoney) {
                    showToast("您输入的金额不能大于最大金额");
                    return;
                }
                if (usable.equals("1")) {

                    sendCode(btn_getcode_type2);
                    edt_code_type2.setFocusable(true);
                    edt_code_type2.setFocusableInTouchMode(true);
                    edt_code_type2.requestFocus();
                    edt_code_type2.findFocus();
                    if (payUrl != null) {
                        showProgressDialog();
                        // The amount goes to the server as the raw text the user typed, not the
                        // parsed double.
                        mCaipiaoService.sendSMSTopupCodeSecond(mHandlercode, payUrl, bankId + "", edt_money_type2.getText().toString());
                    }
                } else {
                    showToast("此银行卡不支持充值");
                    return;
                }
                break;
//            填写充值金额后，提交绑定银行卡
            case com.telsaren.lottery.R.id.btn_submit_type2:
                if (bankId == 0) {//判断是否选择了银行卡
                    showToast("请选择银行卡");
                    return;
                }
                if (edt_money_type2.getText().toString().equals("")) {//判断填写了金额
                    showToast("请输入金额");
                    return;
                }

                if (ipsorderId == null) {//判断ipsorderId是否为空
                    showToast("请获取验证码");
                    return;
                }
                if (usable.equals("1")) {
                    showProgressDialog();
                    try {
                        // other is URL-encoded as UTF-8 before it is sent; for example, a space
                        // becomes "+".
                        String encode = URLEncoder.encode(other, "utf-8");
                        mCaipiaoService.senConfirmrechargeSecond(mHandlercode, payUrl, bankId + "", ipsorderId, edt_code_type2.getText().toString(), isPwd + "", encode);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast("此银行卡不支持充值");
                    return;
                }

                break;
        }
        // Clicks on any other view, and clicks that get through all their checks, are passed on to
        // the base class.
        super.onClick(v);
    }

    private void initTittle() {
        // The extra must hold a serialized PayBean, and its title field is shown in the header.
        mResult = (PrestoreBean.DataBean.PayBean) getIntent().getSerializableExtra("json");
        Log.i(TAG, new Gson().toJson(mResult));
        setCenterTitle(mResult.getT());
        setTitleLeftButtonVisibility(true);
        // The left title button simply closes the screen.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * One handler serves every request on this screen, and the action code picks the branch.
     * Requests go out from onClick and initData.
     */
    TransactionHandler mHandlercode = new TransactionHandler() {

        @Override
        public void handleMessage(int testId, int action, int errId, Object obj) {
            // The progress dialog is closed for every action before branching, so the per-case
            // dismiss calls repeat it.
            dismissProgressDialog();
            switch (action) {
//                银行卡一次性绑定的获取验证码接口的回调
                case 1107:
                    dismissProgressDialog();

                    String result = obj.toString();
                    Log.e(TAG, new Gson().toJson(result));
                    // Parses the code response; on success its ids are kept for the later submit
                    // call.
                    CodeBean bean = new Gson().fromJson(result, CodeBean.class);
                    if (bean.isSuccess()) {
                        showToast(bean.getMsg());
                        ipsorderId = bean.getData().getIpsorderId();
                        other = bean.getData().getOther();
                        // isPwd keeps whatever string the server sent, and that value is later
                        // appended to the submit request.
                        isPwd = bean.getData().isIsPwd();

                    } else {
                        showToast(bean.getMsg());

                    }

                    bean.getData();

                    break;
//                    银行卡一次性绑定的提交验证码接口的回调
                case 1109:
                    dismissProgressDialog();
                    result = obj.toString();
                    // Result of the first-binding confirmation. On success the dialog's button
                    // closes the screen, and on failure the user stays to retry.
                    TopUpResult resultBean = new Gson().fromJson(result, TopUpResult.class);

                    Log.e(TAG, new Gson().toJson(resultBean));
                    if (resultBean.isSuccess()) {
                        
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(resultBean.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                BankBindingActivity.this.finish();

                            }
                        });
                        builder.show();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(resultBean.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                        builder.show();

                    }
                    break;
//                    加载支付信息和默认银行卡的回调
                case 111:
                    // Payment-info response: it provides payUrl and the default card, if there is
                    // one.
                    result = obj.toString();
                    Log.e(TAG, new Gson().toJson(result));
                    try {
                        SmsPayBean smsPayBean = new Gson().fromJson(result, SmsPayBean.class);
                        payUrl = smsPayBean.getData().getPayUrl();
                        smsPayBean.getData().getBanks();
                        SmsPayBean.DataBean.DefaultBean aDefault = smsPayBean.getData().getDefaultX();
                        // A default card with a name counts as a bound card. Without one, the
                        // screen falls back to the "select a card" prompt through setError.
                        if (aDefault.getName() != null) {
                            rl_card.setVisibility(View.VISIBLE);
                            SmsPayBean.DataBean.DefaultBean zhiFuDefault = smsPayBean.getData().getDefaultX();

                            lin_selectcard.setVisibility(View.GONE);
                            rl_card.setVisibility(View.VISIBLE);
                            // Skips the image load once the activity is finishing.
                            if (!isFinishing())
                                Glide.with(BankBindingActivity.this).load(SysTools.getHostUrl() + zhiFuDefault.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                            tv_bankname.setText(zhiFuDefault.getName());
                            String s1 = zhiFuDefault.getCard();
                            bankId = zhiFuDefault.getBankId();
                            usable = zhiFuDefault.getUsable();

                            minmoney = zhiFuDefault.getMin();
                            maxmoney = zhiFuDefault.getMax();
                            // For min "10" and max "5000" this produces the limit text
                            // "单笔金额限额10元~5000元".
                            String quota = "单笔金额限额" + minmoney + "元~" + maxmoney + "元";
                            tv_quota.setText(quota);
                            if (s1 != null) {
                                tv_tailnumber.setText(BankCard(s1));
                            }
                            // A verify value of "0" means no SMS binding step is needed, so the
                            // amount flow is shown. Any other value shows the first-binding flow.
                            if (aDefault.getVerify().equals("0")) {
                                setType2();
                            } else {
                                setType1();
                            }
                        } else {
                            setError();

                        }
                    } catch (JsonSyntaxException E) {
                        Log.e("Error: ", E.getMessage() + "");
                        setError();

                    } catch (NullPointerException E) {
                        Log.e("Error: ", E.getMessage() + "");
                        setError();

                    }
                    break;
                //                    银行卡一次性绑定的获取验证码接口的2回调
                case 1103:
                    dismissProgressDialog();
                    result = obj.toString();
                    Log.e(TAG, new Gson().toJson(result));
                    // Code response for the second request. Besides storing the ids, it decides
                    // which flow to show next.
                    bean = new Gson().fromJson(result, CodeBean.class);
                    if (bean.isSuccess()) {
                        showToast(bean.getMsg());
                        ipsorderId = bean.getData().getIpsorderId();
                        other = bean.getData().getOther();
                        isPwd = bean.getData().isIsPwd();
                        // An isPwd of "1" means verification is already done: the first-binding
                        // countdown is stopped and the amount flow is shown.
                        if (bean.getData().isIsPwd().equals("1")) {
                            Dialog("已经验证成功，请继续操作");
                            // Stops only the most recent countdown, because sendCode replaces the
                            // field on each call.
                            countDownTimeUtil.stopCountDown();
                            btn_getcode.setBackgroundResource(R.drawable.bg_getcode);
                            setType2();
                        } else {
                            setType1();
                        }
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(bean.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // On failure the first-binding code button is reset once the
                                // dialog is dismissed, so the user can ask again without waiting
                                // for the timer.
                                btn_getcode.setSelected(false);
                                btn_getcode.setEnabled(true);
                                btn_getcode.setText("获取验证码");
                                btn_getcode.setBackgroundResource(R.drawable.bg_getcode);

                            }
                        });
                        builder.show();

                    }
                    bean.getData();

                    break;
//                    银行卡一次性绑定的提交验证码2回调
                case 1106:

                    dismissProgressDialog();
                    result = obj.toString();
                    // Result of the amount-flow confirmation. Success shows a dialog that finishes
                    // the screen, and failure returns to the first-binding layout.
                    resultBean = new Gson().fromJson(result, TopUpResult.class);

                    if (resultBean.isSuccess()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(resultBean.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                BankBindingActivity.this.finish();

                            }
                        });
                        builder.show();
                        setType2();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(resultBean.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        });
                        builder.show();

                        setType1();

                    }
                    break;

            }
        }

        // Any transport error for any action just closes the progress dialog and shows a generic
        // retry toast.
        @Override
        public void handleError(int testId, int action, int errId, Object obj) {
            dismissProgressDialog();
            showToast("登录出错，请重试...");

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the picker started with request code 12 and ending with result code 3
        // are applied. data must be non-null in that case.
        if (requestCode == 12 && resultCode == 3) {
            SmsPayBean.DataBean.DefaultBean result = (SmsPayBean.DataBean.DefaultBean) data.getSerializableExtra("result");
            Log.i(TAG, new Gson().toJson(result));
            if (result != null) {//判断是否返回了银行卡
                rl_card.setVisibility(View.VISIBLE);
                lin_selectcard.setVisibility(View.GONE);
//                初始化
                if (result.getLogo() != null)
                    if (!isFinishing())
                        Glide.with(BankBindingActivity.this).load(SysTools.getHostUrl() + result.getLogo()).error(R.drawable.error).into(ivJifenTitle);
                tv_bankname.setText(result.getName());
                String s1 = result.getCard();
                // The picked card overwrites the same fields the 111 response fills, so later
                // clicks use the new card.
                bankId = result.getBankId();
                usable = result.getUsable();
                minmoney = result.getMin();
                maxmoney = result.getMax();
                String quota = "单笔金额限额" + minmoney + "元~" + maxmoney + "元";
                tv_quota.setText(quota);
                if (s1 != null) {
                    tv_tailnumber.setText(BankCard(s1));
                }
                // The same rule as for the default card applies: "0" selects the amount flow.
                // Either way the first-binding code button is set back to its idle look.
                if (result.getVerify().equals("0")) {
                    setType2();
                    btn_getcode.setSelected(false);
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                    btn_getcode.setBackgroundResource(R.drawable.bg_getcode);
                } else {
                    setType1();
                    btn_getcode.setSelected(false);
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                    btn_getcode.setBackgroundResource(R.drawable.bg_getcode);

                }
            } else {
//                    没有返回银行卡
                setError();

            }
        }
    }

    //    发送验证码的方法
    private CountDownTimeUtil countDownTimeUtil;

    /**
     * Used by both code buttons. The parameter hides the field of the same name, so the tick and
     * finish callbacks update whichever button was passed in.
     */
    public void sendCode(final Button btn_getcode) {
        btn_getcode.setSelected(true);
        btn_getcode.setEnabled(false);
        // A 60-second countdown with 1-second ticks. The button stays disabled and selected until
        // finish runs or the countdown is stopped.
        countDownTimeUtil = new CountDownTimeUtil(60000L, 1000L, new CountDownTimeUtil.CountDownFinishListener() {
            @Override
            public void onTickTimeInt(int hour, int minute, int second, int totalSecond) {
                btn_getcode.setBackgroundResource(R.drawable.bg_btcode);
                // totalSecond is placed into the sms_is_sent string resource, e.g. a remaining 45
                // is shown through that format.
                btn_getcode.setText(String.format(BankBindingActivity.this.getResources().getString(R.string.sms_is_sent), totalSecond));
            }

            @Override
            public void onTickTimeString(String hour, String minute, String second, String totalSecond) {

            }

            @Override
            public void finish() {
                // When the countdown ends, the button goes back to its enabled "get code" state.
                btn_getcode.setSelected(false);
                btn_getcode.setEnabled(true);
                btn_getcode.setText("获取验证码");
                btn_getcode.setBackgroundResource(R.drawable.bg_getcode);

            }
        }, false);
        countDownTimeUtil.start();
    }

    //处理银行卡
    public static String BankCard(String cord) {

        // Masks a card number down to its last four characters, e.g. "6222021234567890" (length
        // 16) gives substring(12) = "7890" and returns "**** 7890". The input must have at least
        // four characters, or substring throws.
        String upadtecord = "";
        int length = cord.length();
        int lentgth_great = length - 4;

        upadtecord = cord.substring(lentgth_great);

        return "****" + " " + upadtecord;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps ticks from touching the views of a destroyed activity.
        if (countDownTimeUtil != null) {
            countDownTimeUtil.stopCountDown();
        }
        super.onDestroy();
    }

    /**
     * Shows a one-button message whose button only closes the dialog.
     */
    public void Dialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
        builder.setMessage(msg).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        builder.show();

    }

    /**
     * Amount-flow layout: it shows the amount block and its submit button, and hides the
     * first-binding block and its submit button.
     */
    public void setType2() {
        lin_type2.setVisibility(View.VISIBLE);
        btn_submit_type2.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.GONE);
        lin_firstbind.setVisibility(View.GONE);
        tv_text_type2.setVisibility(View.VISIBLE);
        tv_text_type1.setVisibility(View.GONE);
    }

    /**
     * First-binding layout: the exact inverse of setType2 for the same six views.
     */
    public void setType1() {
        lin_type2.setVisibility(View.GONE);
        lin_firstbind.setVisibility(View.VISIBLE);
        btn_submit_type2.setVisibility(View.GONE);
        btn_submit.setVisibility(View.VISIBLE);
        tv_text_type2.setVisibility(View.GONE);
        tv_text_type1.setVisibility(View.VISIBLE);
    }

    /**
     * No usable card: only the card-selection prompt stays visible, and both flows and the card
     * row are hidden.
     */
    public void setError() {
        lin_selectcard.setVisibility(View.VISIBLE);
        rl_card.setVisibility(View.GONE);
        lin_type2.setVisibility(View.GONE);
        btn_submit_type2.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
        lin_firstbind.setVisibility(View.GONE);
        tv_text_type2.setVisibility(View.GONE);
        tv_text_type1.setVisibility(View.GONE);

    }


}
