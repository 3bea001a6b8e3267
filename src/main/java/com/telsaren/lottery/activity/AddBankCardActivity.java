/*
 * Lists the user's bank cards fetched from the service, and lets the user pick one or go add a new
 * one. onCreate reads the source extra, builds the list, shows a progress dialog and sends
 * sendGetBankName. onResume, which also runs right after onCreate, sends it again, so the list
 * reloads on return from the add screen. mHandler parses action 111 replies into BankListBean and
 * replaces the contents of list. A tap on a card opens BankCardDetailActivity when source is 1;
 * otherwise it returns the card to the caller with result code 3.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.MyBankCardAadpter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.BankListBean;
import com.telsaren.newlottery.util.CaipiaoService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseActivity {


    /**
     * Assigned in onCreate before the first request, so it is set before onResume first uses it.
     */
    private CaipiaoService mCaipiaoService;
    private RecyclerView rv_bankcard;
    private MyBankCardAadpter bankCardAadpter;
    private RelativeLayout rl_add;
    /**
     * Passed to bankCardAadpter, which is built on it. The handler replaces its contents in place,
     * and item clicks read from it by position.
     */
    List<BankListBean.DataBean.BanksBean> list;
    /**
     * When it is 1, a tap opens the card detail screen. Any other value, including the default 0,
     * returns the card as a result.
     */
    private int source;//来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);

        source = this.getIntent().getIntExtra("source",0);

        initTittle();
        initView();
        initData();
        showProgressDialog();
        // The service is fetched just before the request, since sendGetBankName needs it. The
        // dialog shown above is closed by either handler callback.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        mCaipiaoService.sendGetBankName(mHandler);
    }

    public void initView() {
        list = new ArrayList<>();
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rv_bankcard = (RecyclerView) findViewById(R.id.rv_bankcard);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_bankcard.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bankCardAadpter = new MyBankCardAadpter(list);
        new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_bankcard.setHasFixedSize(true);
        rv_bankcard.setNestedScrollingEnabled(false);
        bankCardAadpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the card from list at the tapped position.
                BankListBean.DataBean.BanksBean bean = list.get(position);

                if (source == 1) {
                    Intent intent = new Intent(AddBankCardActivity.this,BankCardDetailActivity.class);
                    intent.putExtra("result",bean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result", bean);
                    // Hands the card back under the key result with result code 3, then closes
                    // this screen.
                    setResult(3, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Masks a card number down to its last four characters. For example, 6222000012345678 gives
     * ****  ****  **** 5678. Input shorter than four characters makes substring throw.
     */
    public static String BankCard(String card) {
        card = "****  ****  **** " + card.substring(card.length() - 4);
        return card;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the list each time the screen comes back, for example after a card is added in
        // NewAddBankActivity.
        mCaipiaoService.sendGetBankName(mHandler);

    }

    public void initData() {

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddBankCardActivity.this,NewAddBankActivity.class);
                // Opens the add screen with the type extra set to 0.
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

    }

    private void initTittle() {
        setCenterTitle(R.string.bankcard);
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
        public void handleMessage(int what, int action, int resultCode, Object message) {
            dismissProgressDialog();
            // Only a resultCode of 0 is handled, and within it only action 111. Any other reply
            // just closes the dialog.
            if (resultCode == 0) {
                switch (action) {
                    case 111:
                        String strList = message.toString();
                        Gson gson = new Gson();
                        Log.e("====我是获取银行卡===",gson.toJson(strList));
                        // The reply must contain data with a banks list. If getData() returns
                        // null, the next call throws.
                        BankListBean bankListBean = gson.fromJson(strList, BankListBean.class);
                        List<BankListBean.DataBean.BanksBean> banks = bankListBean.getData().getBanks();
                        list.clear();
                        list.addAll(banks);
                        bankCardAadpter.notifyDataSetChanged();
                        // The adapter is attached only once the first reply arrives, so the list
                        // shows nothing until then. Later replies set the same adapter again.
                        rv_bankcard.setAdapter(bankCardAadpter);
                        break;
                    default:
                        break;
                }

            }
        }

        @Override
        public void handleError(int what, int action, int resultCode, Object message) {
            // An error only closes the dialog and keeps the list shown before it.
            dismissProgressDialog();
        }
    };

    /**
     * Returns the isWanShanShenFen flag of the application's current user info.
     */
    private boolean checkUserInfo() {
        return (LotteryApplication.getInstace().getUserInfo().isWanShanShenFen());
    }
}
