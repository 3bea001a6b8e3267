/*
 * Lets the user pick a preset recharge amount from a grid and submit a payment request for it,
 * then opens the returned payment address according to the payment way. initTittle reads the
 * payment option from the intent, which supplies the amounts, title, request address and payment
 * way. initView binds the widgets, and initData wires the grid and the submit button and colours
 * part of the notice text. The chosen amount is kept in the money field, which the grid callback
 * and the submit button share. The reply arrives in mHandler, which either sends the user to the
 * browser or shows a code dialog.
 */
package com.telsaren.lottery.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.WxRechargeRvItem;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PrestoreBean;
import com.telsaren.lottery.bean.ZFPayBean;
import com.telsaren.lottery.view.ShowCodeDialog;
import com.google.gson.Gson;

import java.util.List;

/**
 * 充值
 */
public class WechatrechargeActivity extends BaseActivity {

    private RecyclerView rv_wxmoney;
    Button btn_cz;
    TextView edt_money;
    /**
     * Holds the last amount picked in the grid as text. "0" means nothing has been picked yet, and
     * the submit button then does nothing.
     */
    private String money = "0";
    private List<Integer> listmoney;
    private String title, url, payway;
    private TextView tv_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechatrecharge);
        mCaipiaoService = ((LotteryApplication) getApplication())
                .getCaipiaoService();
        initTittle();
        initView();
        // The order matters: initData needs listmoney from initTittle and the views from initView,
        // and would hit null references without them.
        initData();

    }

    private void initData() {
        WxRechargeRvItem item = new WxRechargeRvItem(listmoney, 0);
        rv_wxmoney.setAdapter(item);
        // Four columns, so the amounts fill rows of four.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        rv_wxmoney.setLayoutManager(mLayoutManager);
        item.setOnItemClickListener(new WxRechargeRvItem.OnItemClickListener() {
            @Override
            public void onItemClick(String money) {
               WechatrechargeActivity.this.money=money;
                edt_money.setText(money);
            }
        });
        btn_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares strings, so a click is ignored until a grid item has been
                // tapped.
                if (!money.equals("0")) {
                    showProgressDialog();
                    // The amount is appended with "&", so the configured url must already carry a
                    // query string. For example, a url ending in "?a=1" with amount "50" gives
                    // "...?a=1&amount=50".
                    String uri = url + "&amount=" + WechatrechargeActivity.this.money;
                    mCaipiaoService.sendWxZhifu(mHandler, uri);
                }
            }
        });
        String text = tv_text.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        // Colours characters 30 to 41 of the notice text (end index 42 is exclusive). The layout's
        // text must be at least 42 characters long, or setSpan throws IndexOutOfBoundsException.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#B62520")), 30, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_text.setText(style);
    }

    public void initView() {

        rv_wxmoney = (RecyclerView) findViewById(R.id.rv_wxmoney);
        btn_cz = (Button) findViewById(R.id.btn_cz);
        edt_money = (TextView) findViewById(R.id.edt_money);
        tv_text=(TextView)findViewById(R.id.tv_text);

    }

    private void initTittle() {
        // The intent must carry a PayBean under "json"; without it payBean is null and the next
        // line throws.
        PrestoreBean.DataBean.PayBean payBean = (PrestoreBean.DataBean.PayBean) getIntent().getSerializableExtra("json");
        listmoney = payBean.getMoney();
        title = payBean.getT();
        url = payBean.getUrl();
        payway = payBean.getPayway();
        setCenterTitle(title);
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int type, int code, int status, Object data) {
            // Only a reply with status 0 and code 111 is handled. Its data is the JSON text of a
            // ZFPayBean, from which the payment address is taken.
            if (status == 0) {
                if (code == 111) {
                    String json = data.toString();
                    // Gson.toJson on a String writes it as a quoted, escaped JSON string literal,
                    // so this logs the raw reply in escaped form.
                    Log.e("========GSON=====", new Gson().toJson(json));
                    Gson gson = new Gson();
                    ZFPayBean zfBean = gson.fromJson(json, ZFPayBean.class);
                    String payUrl = zfBean.getData().getPayUrl();

                    // "h5pay" opens the address in the device browser after 500 ms and closes this
                    // screen. "qrPay" shows the address in a code dialog and keeps the screen
                    // open. Any other way only dismisses the progress dialog.
                    if (payway.equals("h5pay")) {
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                Log.i("========",payUrl+"?");
                                WorldClubWebView.jumpToWebViewOutDefaultBrowser(WechatrechargeActivity.this,payUrl);
                                WechatrechargeActivity.this.finish();
                            }
                        }, 500);

                    }
                    else if (payway.equals("qrPay")) {
                        Log.i("=====11111===",payUrl+"?");
                       new ShowCodeDialog(WechatrechargeActivity.this,payUrl,WechatrechargeActivity.this).
                               show();

                    }
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void handleError(int type, int code, int status, Object data) {
            // Errors only hide the progress dialog; the chosen amount is kept, so the user can
            // submit again.
            dismissProgressDialog();
        }
    };
}
