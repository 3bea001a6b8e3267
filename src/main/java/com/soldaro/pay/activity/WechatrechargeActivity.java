/*
 * Lets the user pick a preset amount, requests a payment link for it, then opens that link in an
 * outside browser or shows it in a code dialog. initTittle reads a serializable PayBean from the
 * "json" intent extra, supplying the amounts, title, base URL and payway. initView binds the views
 * and initData wires the amount grid and the button. Tapping an amount stores it in money; the
 * button appends it to the base URL and sends it through mCaipiaoService with mHandler. That
 * handler's callback parses the response as ZFPayBean and branches on payway. initTittle must run
 * before initData, because the adapter is built from listmoney.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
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

import com.google.gson.Gson;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.WxRechargeRvItem;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PrestoreBean;
import com.soldaro.pay.bean.ZFPayBean;
import com.soldaro.pay.view.ShowCodeDialog;

import java.util.List;

public class WechatrechargeActivity extends BaseActivity {

    /**
     * Preset amounts from the pay bean, filled by initTittle and handed to the grid adapter.
     */
    private List<Integer> listmoney;
    /**
     * Selected amount as text; "0" means nothing is chosen yet, and the button ignores clicks
     * while it holds that value.
     */
    private   String  money="0";
    private String url ;
    private String payway ;
    private   RecyclerView rv_wxmoney;
    Button btn_cz;
    TextView edt_money;
    private TextView tv_text;
    private  String title;
    /**
     * handleMessage acts only when status is 0 and code is 111; for any other combination it does
     * nothing. handleError just closes the progress dialog.
     */
    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int type, int code, int status, Object obj) {
            if (status == 0) {
                if (code == 111) {
                    final String payUrl;
                    String s = obj.toString();
                    Log.e("========GSON=====", new Gson().toJson(s));

                    Gson gson = new Gson();
                    // The response string must hold a data object with a payUrl; payway then
                    // decides how that URL is presented.
                    ZFPayBean zfBean = gson.fromJson(s, ZFPayBean.class);
                    ZFPayBean.DataBean data = zfBean.getData();
                    payUrl = data.getPayUrl();

                    if (payway.equals("h5pay")) {
                        // Opening the browser and finishing are delayed by 500 ms. finish closes
                        // this screen, so returning from the browser does not land back here.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Log.i("========",payUrl+"?");
                                WorldClubWebView.jumpToWebViewOutDefaultBrowser(WechatrechargeActivity.this, payUrl);
                                finish();
                            }
                        }, 500);

                    } else if (payway.equals("qrPay")) {
                        Log.i("=====11111===", payUrl + "?" );
                        // The dialog receives payUrl to display; this screen stays open underneath
                        // it.
                        ShowCodeDialog showCodeDialog = new ShowCodeDialog(WechatrechargeActivity.this, payUrl, WechatrechargeActivity.this);
                        showCodeDialog.show();


                    }
                    // Runs for either payway branch, and also for a payway that matches neither.
                    dismissProgressDialog();
                }
            }
        }

        @Override
        public void handleError(int type, int code, int status, Object obj) {
            dismissProgressDialog();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechatrecharge);
        LotteryApplication app = (LotteryApplication) getApplication();
        mCaipiaoService = app.getCaipiaoService();
        initTittle();
        initView();
        initData();

    }

    private void initData() {
        WxRechargeRvItem adapter = new WxRechargeRvItem(listmoney, 0);
        rv_wxmoney.setAdapter(adapter);
        // Lays the amount buttons out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rv_wxmoney.setLayoutManager(manager);
        adapter.setOnItemClickListener(new WxRechargeRvItem.OnItemClickListener() {
            @Override
            public void onItemClick(String s) {
                money = s;

                edt_money.setText(money);
            }
        });
        btn_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tap, money stays "0" and nothing is sent. After tapping "100" the
                // request goes to url + "&amount=100". Because "&" is appended, the base URL must
                // already carry a query string.
                if (!money.equals("0")) {
                    showProgressDialog();
                    String payRequestUrl = url + "&amount=" + money;
                    mCaipiaoService.sendWxZhifu(mHandler, payRequestUrl);
                }
            }
        });
        String aa = tv_text.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(aa);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#4d8ade"));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#B62520"));

        // Colours characters 30 through 41 of tv_text red. The text must be at least 42 characters
        // long, or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(redSpan, 30, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_text.setText(builder);
    }

    public void initView() {
        rv_wxmoney = (RecyclerView) findViewById(com.telsaren.lottery.R.id.rv_wxmoney);
        btn_cz = (Button) findViewById(com.telsaren.lottery.R.id.btn_cz);
        edt_money = (TextView) findViewById(com.telsaren.lottery.R.id.edt_money);
        tv_text = (TextView) findViewById(com.telsaren.lottery.R.id.tv_text);
    }

    private void initTittle() {
        Intent intent = getIntent();
        // The "json" extra must be present, because json is dereferenced straight away.
        PrestoreBean.DataBean.PayBean json = (PrestoreBean.DataBean.PayBean) intent.getSerializableExtra("json");
        listmoney = json.getMoney();
        title = json.getT();
        url = json.getUrl();
        payway = json.getPayway();
        setCenterTitle(title);
        setTitleLeftButtonVisibility(true);
        // The left title button closes this screen.
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
