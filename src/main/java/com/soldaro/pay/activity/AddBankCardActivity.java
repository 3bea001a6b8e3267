/*
 * Lists the user's bank cards from the server. Depending on the "source" extra, tapping a card
 * either opens its detail screen or returns it to the caller as a result. onCreate builds the list
 * and the add button, shows a progress dialog and requests the cards. onResume requests them
 * again, so a first start sends two requests, and each reply replaces the list content. The
 * handler parses the reply into bank entries, copies them into the list shared with the adapter
 * and refreshes it.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MyBankCardAadpter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.BankListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡界面
 */
public class AddBankCardActivity extends BaseActivity {


    private MyBankCardAadpter bankCardAadpter;
    private RecyclerView rv_bankcard;//列表
    private RelativeLayout rl_add;//添加

    private CaipiaoService mCaipiaoService;
    /**
     * 0 新增银行卡 1 银行卡管理界面
     */
    private int source;//判断从哪里跳过来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        source = getIntent().getIntExtra("source", 0);
        initTittle();
        initView();
        initData();
        showProgressDialog();
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        mCaipiaoService.sendGetBankName(mHandler);
    }

    /**
     * Handles replies for this screen. Every reply first dismisses the progress dialog, and only
     * request code 111 with status 0 changes the list.
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(int arg0, int arg1, int arg2, Object arg3) {
            dismissProgressDialog();
            switch (arg1) {
                case 111://获取绑定的银行卡
                    if (arg2 == 0) {
                        String result = arg3.toString();
                        Log.e("====我是获取银行卡===", new Gson().toJson(result));
                        // Parsing needs the reply to carry both data and banks.
                        List<BankListBean.DataBean.BanksBean> data = new Gson().fromJson(result, BankListBean.class).getData().getBanks();

                        // Clearing and refilling the same list object keeps the adapter, which
                        // holds that reference, in step with the data.
                        list.clear();
                        list.addAll(data);

                        bankCardAadpter.notifyDataSetChanged();
                        rv_bankcard.setAdapter(bankCardAadpter);
                    }
                    break;
            }
        }

        @Override
        public void handleError(int arg0, int arg1, int arg2, Object arg3) {
            dismissProgressDialog();
        }

    };


    public void initView() {

        // The list must exist before the first reply, since the handler fills it; initView runs
        // before onCreate sends the request.
        list = new ArrayList<>();

        rl_add = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_add);
        rv_bankcard = (RecyclerView) findViewById(com.telsaren.lottery.R.id.rv_bankcard);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);

        rv_bankcard.setLayoutManager(mLinearLayoutManager);

        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bankCardAadpter = new MyBankCardAadpter(list);
        new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_bankcard.setHasFixedSize(true);
        rv_bankcard.setNestedScrollingEnabled(false);

        bankCardAadpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankListBean.DataBean.BanksBean data = list.get(position);
                if (source == 1) {
                    //银行卡管理界面
                    Intent intent = new Intent(AddBankCardActivity.this, BankCardDetailActivity.class);
                    intent.putExtra("result", data);
                    startActivity(intent);
                } else {
                    //新增银行卡
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("result", data);
                    // Result code 3 carries the chosen card back to the caller under "result", and
                    // then the screen closes.
                    setResult(3, resultIntent);
                    finish();
                }

            }
        });

    }


    List<BankListBean.DataBean.BanksBean> list;

    /**
     * Masks a card number, keeping only its last four characters; for example, "1234567812345678"
     * becomes "****  ****  **** 5678". The input needs at least four characters, since otherwise
     * substring gets a negative start.
     */
    public static String BankCard(String str) {

        StringBuilder sb = new StringBuilder();
        sb.append("****").append("  ");
        sb.append("****").append("  ");
        sb.append("****").append(" ");
        sb.append(str.substring(str.length() - 4));
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCaipiaoService.sendGetBankName(mHandler);
    }

    public void initData() {


        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddBankCardActivity.this, NewAddBankActivity.class);
                // rl_add is found in initView, so initView must run before this; the add screen is
                // opened with type 0.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    private void initTittle() {
        setCenterTitle(R.string.bankcard);
        setTitleLeftButtonVisibility(true);
        // Replaces the left button's action with a plain finish.
        mLeftButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns the flag read from the application's user info.
     */
    private boolean checkUserInfo() {
        return LotteryApplication.getInstace().getUserInfo().isWanShanShenFen();
    }
}
