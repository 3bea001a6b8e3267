/*
 * Lists the user's bank cards for an SMS-payment top-up and lets one be picked. onCreate reads a
 * PayBean from the intent and asks CaipiaoService for the card list at that bean's URL. The reply
 * arrives in mHandlercode, which parses it with Gson into SmsPayBean and refills the list shared
 * with the adapter. Tapping a usable card hands it back to the caller, and the add row opens
 * NewAddBankActivity. initView must create the list and adapter before a reply is handled, since
 * the handler writes into both.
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
import com.telsaren.lottery.adapter.MySmsCardAadpter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.PrestoreBean;
import com.telsaren.lottery.bean.SmsPayBean;
import com.telsaren.newlottery.util.CaipiaoService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class SmsBankCardActivity extends BaseActivity {

    private RelativeLayout rl_add;
    private RecyclerView rv_bankcard;
    private MySmsCardAadpter bankCardAadpter;
    /**
     * Shared by the adapter and the click listener, so a click position indexes straight into it;
     * the handler changes it only through clear and addAll followed by a notify.
     */
    List<SmsPayBean.DataBean.DefaultBean> list;
    private PrestoreBean.DataBean.PayBean result;
    private CaipiaoService mCaipiaoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        showProgressDialog();
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
        Intent intent = getIntent();
        // The caller must put a PayBean under the key json; its URL is the one fetched here and
        // again in onResume.
        result = (PrestoreBean.DataBean.PayBean) intent.getSerializableExtra("json");
        mCaipiaoService.sendWxZhifu(mHandlercode, result.getUrl());
        initTittle();
        initView();
        initData();
    }

    public void initView() {
        list = new ArrayList<>();
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rv_bankcard = (RecyclerView) findViewById(R.id.rv_bankcard);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_bankcard.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter wraps this same list instance, so the clear and addAll in the handler change
        // what it shows without a new adapter.
        bankCardAadpter = new MySmsCardAadpter(list);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_bankcard.setHasFixedSize(true);
        rv_bankcard.setNestedScrollingEnabled(false);
        bankCardAadpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmsPayBean.DataBean.DefaultBean bean = list.get(position);
                // Only a card whose usable field is the string "1" can be chosen; any other value
                // keeps the screen open and shows a toast.
                if (bean.getUsable().equals("1")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", bean);
                    // The caller gets the chosen card under the key result, with result code 3, in
                    // its onActivityResult.
                    setResult(3, intent);
                    finish();
                } else {
                    showToast("此银行卡不支持充值");
                }
            }
        });

    }


    /**
     * Keeps only the last four characters behind a fixed mask, for example "12345678" gives "****
     * ****  **** 5678"; input shorter than four characters makes substring throw.
     */
    public static String BankCard(String bankCard) {
        return "****  ****  **** "+bankCard.substring(bankCard.length()-4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and the return from
        // NewAddBankActivity, so a newly added card is fetched on the way back.
        mCaipiaoService.sendWxZhifu(mHandlercode, result.getUrl());
    }

    public void initData() {
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SmsBankCardActivity.this, NewAddBankActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });

    }

    private void initTittle() {
        setCenterTitle(R.string.bankcard);
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Receives both outcomes of sendWxZhifu; each path closes the progress dialog opened in
     * onCreate.
     */
    TransactionHandler mHandlercode = new TransactionHandler() {
        @Override
        public void handleError(int service, int task, int httpErrorCode, Object errorObject) {
            dismissProgressDialog();
            showToast("登录出错，请重试...");
        }

        @Override
        public void handleMessage(int service, int task, int result, Object userData) {
            dismissProgressDialog();
            // Only replies for task 111 are parsed; any other task just closes the dialog.
            if (task == 111) {
                String json = userData.toString();
                Log.i("=====索引====", new Gson().toJson(json));
                try {
                    SmsPayBean bean = new Gson().fromJson(json, SmsPayBean.class);
                    // When the reply has no banks entry, the list keeps whatever it held before.
                    if (bean.getData().getBanks()!=null){
                        List<SmsPayBean.DataBean.DefaultBean> defaultBeans = bean.getData().getBanks();
                        list.clear();
                        list.addAll(defaultBeans);
                    }
                    bankCardAadpter.notifyDataSetChanged();
                    // The adapter is attached only here, so the RecyclerView shows nothing until
                    // the first reply that parses; later replies rebind the same adapter.
                    rv_bankcard.setAdapter(bankCardAadpter);
                } catch (JsonSyntaxException e) {
                    // On malformed JSON the list and the adapter are left unchanged.
                    Log.e("Error: ", "" + e.getMessage());
                }
            }
        }
    };
}
