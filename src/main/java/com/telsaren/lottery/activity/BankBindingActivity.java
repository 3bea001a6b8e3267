package com.telsaren.lottery.activity;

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

/**
 * Screen for topping up through a bound bank card using SMS verification codes. It loads the
 * default card from the server, or lets the user pick one. It then switches between two flows. The
 * first kind of card needs a code and then a confirmation. The second kind needs an amount, a code
 * and a recharge confirmation. Every server reply comes back through mHandlercode.
 */
public class BankBindingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds only the countdown started by the latest sendCode call, so onDestroy and the 1103
     * reply stop that one.
     */
    private CountDownTimeUtil countDownTimeUtil;
    private LinearLayout lin_selectcard, lin_firstbind;
    private RelativeLayout rl_bankcardselecter, rl_card;//选择银行卡
    TextView tv_bankname;//银行名称
    TextView tv_quota;//银行限额金额
    TextView tv_tailnumber;//尾号
    CircleImageView ivJifenTitle;//银行图标

    private LinearLayout lin_type2;//金额布局
    private Button btn_submit, btn_submit_type2, btn_getcode, btn_getcode_type2;//提交与获取验证码按钮
    private EditText edt_code, edt_code_type2;//验证码
    private EditText edt_money_type2;//输入金额

    /**
     * Set from the reply handled under action 111. Both get-code branches send a request only when
     * it is non-null.
     */
    private String payUrl;//充值url
    /**
     * Stays null until a successful 1107 or 1103 reply, and both submit branches refuse to run
     * until then.
     */
    private String ipsorderId;//获取到要提交的ordrID

    /**
     * Kept as the text returned by the server; the 1103 reply compares it with "1" to decide the
     * next layout.
     */
    private String isPwd;//first是否存在pwd
    /**
     * Taken from the same code reply as ipsorderId; the second-kind submit URL-encodes it in UTF-8
     * before sending.
     */
    private String other;//first存在参数
    /**
     * Payment channel passed in by the launching screen under the extra "json"; initTittle reads
     * it and initData uses its URL.
     */
    private PrestoreBean.DataBean.PayBean mResult;
    /**
     * Zero means no card has been chosen yet, and every button branch in onClick stops with a
     * toast in that case.
     */
    private int bankId;
    /**
     * Kept as strings from the card data and parsed with Integer.parseInt only when a second-kind
     * code is requested.
     */
    private String minmoney;//最小金额
    private String maxmoney;//最大金额
    /**
     * Only the value "1" lets any code or submit request proceed.
     */
    private String usable;//是否支持充值
    private TextView tv_text_type2, tv_text_type1;

    /**
     * The order matters: initTittle fills mResult from the intent before initData reads it, and
     * initView binds the views that initData attaches listeners to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_binding);
        initTittle();
        initView();
        initData();
    }

    public void initView() {
        lin_selectcard = (LinearLayout) findViewById(R.id.lin_selectcard);//一开始进入选择
        rl_bankcardselecter = (RelativeLayout) findViewById(R.id.rl_bankcardselecter);///选择银行卡
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);//显示选择银行卡
        lin_firstbind = (LinearLayout) findViewById(R.id.lin_firstbind);
        tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        tv_quota = (TextView) findViewById(R.id.tv_quota);
        tv_tailnumber = (TextView) findViewById(R.id.tv_tailnumber);
        ivJifenTitle = (CircleImageView) findViewById(R.id.ivJifenTitle);
        lin_type2 = (LinearLayout) findViewById(R.id.lin_type2);
        btn_submit = (Button) findViewById(R.id.btn_submit);//一类提交按钮
        btn_submit_type2 = (Button) findViewById(R.id.btn_submit_type2);//二类提交按钮
        btn_getcode = (Button) findViewById(R.id.btn_getcode);//一类获取验证码
        edt_code = (EditText) findViewById(R.id.edt_code);//验证码
        btn_getcode_type2 = (Button) findViewById(R.id.btn_getcode_type2);//二类 获取验证码
        edt_code_type2 = (EditText) findViewById(R.id.edt_code_type2);
        edt_money_type2 = (EditText) findViewById(R.id.edt_money_type2);//充值金额
        tv_text_type2 = (TextView) findViewById(R.id.tv_text_type2);//二类文字
        tv_text_type1 = (TextView) findViewById(R.id.tv_text_type1);//一类文字
    }

    public void initData() {
        // mCaipiaoService is the application-wide service; each request below takes mHandlercode
        // so that replies land in this screen.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        // Requests the card list and default card for this channel; the reply is expected to fill
        // payUrl and the card views.
        if (mResult != null) {
            showProgressDialog();
            mCaipiaoService.sendWxZhifu(mHandlercode, mResult.getUrl());
        }
        lin_selectcard.setOnClickListener(this);//选择银行卡
        rl_bankcardselecter.setOnClickListener(this);//选择银行卡
        btn_getcode.setOnClickListener(this);//一类获取验证码
        btn_submit.setOnClickListener(this);//一类提交点击事件
        btn_submit_type2.setOnClickListener(this);//二类提交验证码
        btn_getcode_type2.setOnClickListener(this);//二类获取验证码
    }

    /**
     * Only the branches that reach break fall through to super.onClick; the validation branches
     * return early and skip it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the card picker with the current channel; onActivityResult handles request
            // code 12.
            case R.id.rl_bankcardselecter://选择银行卡
                Intent intent1 = new Intent(this, SmsBankCardActivity.class);
                intent1.putExtra("json", mResult);
                startActivityForResult(intent1, 12);
                break;
            case R.id.btn_getcode://一类获取验证码
                // Check order: a card must be chosen, then the card must allow top-up, and only
                // then does the countdown start and the request go out.
                if (bankId == 0) {
                    showToast("请选择银行卡");
                    return;
                }
                if (!usable.equals("1")) {
                    showToast("此银行卡不支持充值");
                    return;
                }
                // The countdown starts before the request is sent, so the button is locked even
                // when payUrl is null and nothing is sent.
                sendCode(btn_getcode);
                edt_code.setFocusable(true);//设置输入框可聚集
                edt_code.setFocusableInTouchMode(true);//设置触摸聚焦
                edt_code.requestFocus();//请求焦点
                edt_code.findFocus();//获取焦点

                if (payUrl != null) {
                    showProgressDialog();
                    mCaipiaoService.sendFirstCode(mHandlercode, payUrl, bankId + "");
                }

                break;
            // The first-kind confirmation needs a code reply first, because ipsorderId and isPwd
            // come only from that reply.
            case R.id.btn_submit://一类提交验证码
                if (bankId == 0) {
                    showToast("请选择银行卡");
                    return;
                }
                if (ipsorderId == null) {
                    showToast("请获取验证码");
                    return;
                }
                if (!usable.equals("1")) {
                    showToast("此银行卡不支持充值");
                    return;
                }
                showProgressDialog();
                try {
                    URLEncoder.encode(other, "utf-8");
                    mCaipiaoService.senConfirmverify(mHandlercode, payUrl, bankId + "", ipsorderId, edt_code.getText().toString(), isPwd + "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // The second-kind code request checks the amount before the card flag. With min "100"
            // and max "5000", typing 50.5 is rejected as too small and 6000 as too large; 100 and
            // 5000 pass.
            case R.id.btn_getcode_type2://二类获取验证码
                if (bankId == 0) {
                    showToast("请选择银行卡");
                    return;
                }
                // An empty field and text that Double.parseDouble cannot read both end at the same
                // "enter an amount" toast.
                if (edt_money_type2.getText().toString().equals("")) {
                    showToast("请输入金额");
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(edt_money_type2.getText().toString());
                } catch (NumberFormatException e) {
                    showToast("请输入金额");
                    return;
                }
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
                if (!usable.equals("1")) {
                    showToast("此银行卡不支持充值");
                    return;
                }
                sendCode(btn_getcode_type2);
                edt_code_type2.setFocusable(true);//设置输入框可聚集
                edt_code_type2.setFocusableInTouchMode(true);//设置触摸聚焦
                edt_code_type2.requestFocus();//请求焦点
                edt_code_type2.findFocus();//获取焦点
                if (payUrl != null) {
                    showProgressDialog();
                    mCaipiaoService.sendSMSTopupCodeSecond(mHandlercode, payUrl, bankId + "", edt_money_type2.getText().toString());
                }
                break;
            // Same checks as the first-kind submit, plus a non-empty amount. The typed amount
            // itself is not sent here, only the identifiers, the code, isPwd and the encoded
            // other.
            case R.id.btn_submit_type2:
                if (bankId == 0) {
                    showToast("请选择银行卡");
                    return;
                }
                if (edt_money_type2.getText().toString().equals("")) {
                    showToast("请输入金额");
                    return;
                }
                if (ipsorderId == null) {
                    showToast("请获取验证码");
                    return;
                }
                if (!usable.equals("1")) {
                    showToast("此银行卡不支持充值");
                    return;
                }
                showProgressDialog();
                try {
                    String obj = URLEncoder.encode(other, "utf-8");
                    mCaipiaoService.senConfirmrechargeSecond(mHandlercode, payUrl, bankId + "", ipsorderId, edt_code_type2.getText().toString(), isPwd + "", obj);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
        }
        super.onClick(v);
    }

    /**
     * Precondition: the intent must carry a PrestoreBean.DataBean.PayBean under "json". Its getT()
     * becomes the title, and the left title button closes the screen.
     */
    private void initTittle() {//头文件设置
        mResult = (PrestoreBean.DataBean.PayBean) getIntent().getSerializableExtra("json");
        Log.i(TAG, new Gson().toJson(mResult));
        setCenterTitle(mResult.getT());
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only request code 12 with result code 3 is handled. For example, a picker that returns
     * result code 3 with a "result" card fills in the card details. Any other pair leaves the
     * screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == 3) {
            SmsPayBean.DataBean.DefaultBean selectBankCard = (SmsPayBean.DataBean.DefaultBean) data.getSerializableExtra("result");
            Log.i(TAG, new Gson().toJson(selectBankCard));
            // A null card falls back to setError, which shows only the "choose a card" entry.
            if (selectBankCard != null) {
                rl_card.setVisibility(View.VISIBLE);
                lin_selectcard.setVisibility(View.GONE);
                // The logo path is appended to SysTools.getHostUrl(). Loading is skipped while the
                // activity is finishing, and the error drawable is shown if the load fails.
                if (selectBankCard.getLogo() != null && !isFinishing()) {
                    Glide.with(this).load(SysTools.getHostUrl() + selectBankCard.getLogo())
                            .error(R.drawable.error)
                            .into(ivJifenTitle);
                }

                tv_bankname.setText(selectBankCard.getName());
                String cardNumber = selectBankCard.getCard();
                // These fields replace whatever the previous card set, so later validation always
                // uses the latest selection.
                bankId = selectBankCard.getBankId();
                usable = selectBankCard.getUsable();
                minmoney = selectBankCard.getMin();
                maxmoney = selectBankCard.getMax();
                String money = "单笔金额限额" + minmoney + "元~" + maxmoney + "元";
                tv_quota.setText(money);
                if (cardNumber != null) {
                    tv_tailnumber.setText(BankCard(cardNumber));//尾号
                }
                // A verify value of "0" picks the second-kind layout, and anything else picks the
                // first kind. Both branches reset the first-kind code button to its idle look.
                if (selectBankCard.getVerify().equals("0")) {//二类卡
                    setType2();
                    btn_getcode.setSelected(false);
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                    btn_getcode.setBackgroundResource(R.drawable.bg_getcode);
                } else {//一类卡
                    setType1();
                    btn_getcode.setSelected(false);
                    btn_getcode.setEnabled(true);
                    btn_getcode.setText("获取验证码");
                    btn_getcode.setBackgroundResource(R.drawable.bg_getcode);
                }
            } else {
                //一开始默认显示选择
                setError();
            }
        }
    }

    /**
     * Receives every reply for this screen. Each handleMessage call first dismisses the progress
     * dialog and then branches on the action code. Errors only dismiss the dialog and show a fixed
     * toast.
     */
    TransactionHandler mHandlercode = new TransactionHandler() {
        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
            dismissProgressDialog();
            showToast("登录出错，请重试...");
        }

        @Override
        public void handleMessage(int what, int action, int arg2, Object obj) {
            dismissProgressDialog();
            switch (action) {
                // Card-list reply: it stores payUrl, then shows the default card the same way
                // onActivityResult does. A missing default name, malformed JSON or a null along
                // the chain all fall back to setError.
                case 111:
                    String string = obj.toString();
                    Log.e(TAG, new Gson().toJson(string));
                    try {
                        SmsPayBean sms = new Gson().fromJson(string, SmsPayBean.class);
                        payUrl = sms.getData().getPayUrl();
                        sms.getData().getBanks();
                        SmsPayBean.DataBean.DefaultBean defaultBean = sms.getData().getDefaultX();
                        // A null getName() means no default card, and the user must pick one by
                        // hand.
                        if (defaultBean.getName() != null) {
                            rl_card.setVisibility(View.VISIBLE);
                            SmsPayBean.DataBean.DefaultBean selectBankCard = sms.getData().getDefaultX();
                            lin_selectcard.setVisibility(View.GONE);
                            rl_card.setVisibility(View.VISIBLE);
                            if (!BankBindingActivity.this.isFinishing()) {
                                Glide.with(BankBindingActivity.this).load(SysTools.getHostUrl() + selectBankCard.getLogo())
                                        .error(R.drawable.error)
                                        .into(ivJifenTitle);
                            }

                            tv_bankname.setText(selectBankCard.getName());
                            String cardNumber = selectBankCard.getCard();
                            bankId = selectBankCard.getBankId();
                            usable = selectBankCard.getUsable();
                            minmoney = selectBankCard.getMin();
                            maxmoney = selectBankCard.getMax();
                            String money = "单笔金额限额" + minmoney + "元~" + maxmoney + "元";
                            tv_quota.setText(money);
                            if (cardNumber != null) {
                                tv_tailnumber.setText(BankCard(cardNumber));//尾号

                            }
                            // Sets the layout from the default card's verify value: "0" gives the
                            // second kind, and anything else gives the first kind.
                            if (defaultBean.getVerify().equals("0")) {//二类卡
                                setType2();
                            } else {//一类卡
                                setType1();
                            }
                        } else {
                            //一开始默认显示选择，首个数据为空，默认显示选择卡片
                            setError();
                        }
                    } catch (JsonSyntaxException e) {
                        Log.e("Error: ", "" + e.getMessage());
                        setError();
                    } catch (NullPointerException e) {
                        Log.e("Error: ", "" + e.getMessage());
                        setError();
                    }

                    break;
                // Code reply on the first step. On success it records ipsorderId, other and isPwd
                // for the later submit, and in both outcomes the server message is shown as a
                // toast.
                case 1107://第一步返回ipsDroderID
                    dismissProgressDialog();
                    Log.e(TAG, new Gson().toJson(obj.toString()));
                    CodeBean codeBean = new Gson().fromJson(obj.toString(), CodeBean.class);
                    if (codeBean.isSuccess()) {
                        showToast(codeBean.getMsg());
                        ipsorderId = codeBean.getData().getIpsorderId();//订单Id
                        other = codeBean.getData().getOther();
                        isPwd = codeBean.getData().isIsPwd();//是否存在pwd
                    } else {
                        showToast(codeBean.getMsg());
                    }
                    codeBean.getData();
                    break;
                // Top-up result. On success the dialog button closes the whole screen. On failure
                // it only closes the dialog, so the user can retry.
                case 1109:
                    dismissProgressDialog();
                    TopUpResult topupresult = new Gson().fromJson(obj.toString(), TopUpResult.class);
                    Log.e(TAG, new Gson().toJson(topupresult));
                    if (topupresult.isSuccess()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(topupresult.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BankBindingActivity.this.finish();

                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(topupresult.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }

                    break;
                // Top-up result. On success it shows the second-kind layout behind a dialog that
                // finishes the screen. On failure it switches to the first-kind layout.
                case 1106:

                    dismissProgressDialog();
                    TopUpResult topupresultType2 = new Gson().fromJson(obj.toString(), TopUpResult.class);
                    if (topupresultType2.isSuccess()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(topupresultType2.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BankBindingActivity.this.finish();
                            }
                        });
                        builder.show();
                        setType2();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(topupresultType2.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                        setType1();
                    }
                    break;
                // Code reply. On success it stores the same three values as action 1107. If isPwd
                // is "1", it stops the countdown and moves to the second-kind layout; otherwise it
                // shows the first kind. On failure the dialog button returns the first-kind code
                // button to its idle state.
                case 1103:

                    dismissProgressDialog();
                    String string2 = obj.toString();
                    Log.e(TAG, new Gson().toJson(string2));

                    CodeBean codeBean2 = new Gson().fromJson(string2, CodeBean.class);
                    if (codeBean2.isSuccess()) {
                        showToast(codeBean2.getMsg());
                        ipsorderId = codeBean2.getData().getIpsorderId();//订单Id
                        other = codeBean2.getData().getOther();
                        isPwd = codeBean2.getData().isIsPwd();
                        if (codeBean2.getData().isIsPwd().equals("1")) {//已经验证成功行为操作
                            Dialog("已经验证成功，请继续操作");
                            countDownTimeUtil.stopCountDown();//停止倒计时
                            btn_getcode.setBackgroundResource(R.drawable.bg_getcode);
                            setType2();
                        } else {//未验证成功
                            setType1();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
                        builder.setMessage(codeBean2.getMsg()).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                btn_getcode.setSelected(false);
                                btn_getcode.setEnabled(true);
                                btn_getcode.setText("获取验证码");
                                btn_getcode.setBackgroundResource(R.drawable.bg_getcode);
                            }
                        });
                        builder.show();
                    }
                    codeBean2.getData();
                    break;
            }
        }
    };

    /**
     * Locks the given button and shows a 60-second countdown with one tick per 1000 ms. Each tick
     * formats the remaining seconds into R.string.sms_is_sent. When the countdown ends, the button
     * is enabled again with its original text and background.
     */
    public void sendCode(final Button getcodeButton) {
        getcodeButton.setSelected(true);
        getcodeButton.setEnabled(false);
        // A new timer replaces the field on each call, so only the newest countdown can be stopped
        // later.
        countDownTimeUtil = new CountDownTimeUtil(60 * 1000, 1000, new CountDownTimeUtil.CountDownFinishListener() {
            @Override
            public void onTickTimeString(String day, String hour, String min, String sec) {
            }

            @Override
            public void onTickTimeInt(int day, int hour, int min, int seconds) {
                getcodeButton.setBackgroundResource(R.drawable.bg_btcode);
                getcodeButton.setText(String.format(getResources().getString(R.string.sms_is_sent), seconds));
            }

            @Override
            public void finish() {
                getcodeButton.setSelected(false);
                getcodeButton.setEnabled(true);
                getcodeButton.setText("获取验证码");
                getcodeButton.setBackgroundResource(R.drawable.bg_getcode);
            }
        }, false);
        countDownTimeUtil.start();
    }

    /**
     * Masks a card number down to its last four characters, so "6222021234567890" becomes "****
     * 7890". The input must have at least four characters, or substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String BankCard(String cardNumber) {
        String tailNumber = cardNumber.substring(cardNumber.length() - 4);
        return "**** " + tailNumber;
    }

    /**
     * Stops any running countdown so its callbacks no longer touch this screen's buttons after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        if (countDownTimeUtil != null) {
            countDownTimeUtil.stopCountDown();
        }
        super.onDestroy();
    }

    /**
     * Shows a message with a single button that only dismisses the dialog; the screen stays open.
     */
    public void Dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BankBindingActivity.this);
        builder.setMessage(message).setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * setType2, setType1 and setError each set every flow-specific view, so calling one fully
     * replaces the layout left by another.
     */
    public void setType2() {
        lin_type2.setVisibility(View.VISIBLE);//显示金额布局
        btn_submit_type2.setVisibility(View.VISIBLE);//显示二类按钮
        btn_submit.setVisibility(View.GONE);//一类提交按钮不显示
        lin_firstbind.setVisibility(View.GONE);//隐藏一类按钮
        tv_text_type2.setVisibility(View.VISIBLE);//显示二类文字
        tv_text_type1.setVisibility(View.GONE);//隐藏一类文字
    }

    public void setType1() {
        lin_type2.setVisibility(View.GONE);//隐藏金额布局
        lin_firstbind.setVisibility(View.VISIBLE);//显示一类布局
        btn_submit_type2.setVisibility(View.GONE);//隐藏二类按钮
        btn_submit.setVisibility(View.VISIBLE);//显示一类按钮
        tv_text_type2.setVisibility(View.GONE);//隐藏二类文字
        tv_text_type1.setVisibility(View.VISIBLE);//显示一类文字
    }

    /**
     * Shows only the card-choice entry and hides both flows and the card row, leaving no submit
     * button visible.
     */
    public void setError() {//只显示选择银行卡布局
        lin_selectcard.setVisibility(View.VISIBLE);
        rl_card.setVisibility(View.GONE);
        lin_type2.setVisibility(View.GONE);//隐藏金额布局
        btn_submit_type2.setVisibility(View.GONE);//隐藏二类按钮
        btn_submit.setVisibility(View.GONE);//一类提交按钮不显示
        lin_firstbind.setVisibility(View.GONE);//隐藏一类按钮
        tv_text_type2.setVisibility(View.GONE);//隐藏二类文字
        tv_text_type1.setVisibility(View.GONE);//隐藏一类文字
    }
}
