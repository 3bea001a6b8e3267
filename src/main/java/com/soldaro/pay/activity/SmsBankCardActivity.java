/*
 * Lists the bank cards that a payment URL returns and lets the user pick one to hand back to the
 * calling page. onCreate reads a PrestoreBean.DataBean.PayBean from the "json" extra and sends its
 * URL through CaipiaoService. onResume sends the same request again, so the list is fetched again
 * whenever the page comes back to the front, for example after the add-card page closes. Replies
 * arrive at mHandlercode, which refills the list that the adapter shows. Picking a usable card
 * finishes the page with result code 3 and the card in the "result" extra.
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
import com.google.gson.JsonSyntaxException;
import com.soldaro.newlottery.util.CaipiaoService;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.MySmsCardAadpter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.PrestoreBean;
import com.soldaro.pay.bean.SmsPayBean;

import java.util.ArrayList;
import java.util.List;

public class SmsBankCardActivity extends BaseActivity {

    private RelativeLayout rl_add;
    private RecyclerView rv_bankcard;
    private MySmsCardAadpter bankCardAadpter;
    /**
     * The adapter, the reply handler and the click listener all use this one list, which initView
     * creates. The handler swaps its contents in place, so the adapter keeps the same list object.
     */
    List<SmsPayBean.DataBean.DefaultBean> list;
    private CaipiaoService mCaipiaoService;
    /**
     * The payment entry passed in by the caller. Its URL is sent with every card request.
     */
    private PrestoreBean.DataBean.PayBean result;

    TransactionHandler mHandlercode = new TransactionHandler() {


        @Override
        public void handleError(int whatCallBack, int actionCategory, int errorCode, Object errorMsg) {
            dismissProgressDialog();
            showToast("登录出错，请重试...");
        }

        @Override
        public void handleMessage(int whatCallBack, int actionCategory, int errorCode, Object data) {
            dismissProgressDialog();
            // The progress dialog is dismissed for any reply, but only action category 111 is
            // parsed as the card list.
            if (actionCategory == 111)
            {
                String string = data.toString();
                Log.i("=====索引====", new Gson().toJson(string));
                try {

                    SmsPayBean smsPayBean = new Gson().fromJson(string, SmsPayBean.class);
                    if (smsPayBean.getData().getBanks() != null) {
                        List<SmsPayBean.DataBean.DefaultBean> defaultBeanList = smsPayBean.getData().getBanks();
                        // The list is cleared before the new cards are added, so repeated replies
                        // from onCreate and from each onResume replace the rows instead of
                        // duplicating them. A reply with no banks leaves the old rows in place.
                        list.clear();
                        list.addAll(defaultBeanList);
                    }
                    bankCardAadpter.notifyDataSetChanged();
                    rv_bankcard.setAdapter(bankCardAadpter);
                } catch (JsonSyntaxException e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        showProgressDialog();
        this.mCaipiaoService = ((LotteryApplication)this.getApplication()).getCaipiaoService();
        this.result = (PrestoreBean.DataBean.PayBean) this.getIntent().getSerializableExtra("json");
        mCaipiaoService.sendWxZhifu(mHandlercode,result.getUrl());
        initTittle();
        initView();
        initData();
    }

    /**
     * Masks everything except the last four characters. For example, "6222020200112233" gives
     * "****  ****  **** 2233". A string shorter than four characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static String BankCard(String Cardnumber) {
        String banknumber = "****  ****  **** " + Cardnumber.substring(Cardnumber.length() - 4);
        return banknumber;
    }

    public void initView() {
        list = new ArrayList<>();
        rl_add = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_add);
        rv_bankcard = (RecyclerView) findViewById(com.telsaren.lottery.R.id.rv_bankcard);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_bankcard.setLayoutManager(manager);/*布局管理器*/
        manager.setOrientation(LinearLayoutManager.VERTICAL);/*设置为纵向排列，默认即是纵向*/
        bankCardAadpter = new MySmsCardAadpter(list);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        rv_bankcard.setHasFixedSize(true);
        rv_bankcard.setNestedScrollingEnabled(false);

        bankCardAadpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SmsPayBean.DataBean.DefaultBean smsPayBankcardBean = SmsBankCardActivity.this.list.get(position);
                // getUsable must not be null here. Only the exact string "1" lets the card be
                // chosen.
                if (smsPayBankcardBean.getUsable().equals("1")){
                    Intent intent = new Intent();
                    intent.putExtra("result", smsPayBankcardBean);
                    // setResult passes result code 3 and the card to the page that started this
                    // one for a result.
                    setResult(3,intent);
                    finish();
                }else {
                    showToast("此银行卡不支持充值");
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first showing sends the request twice, and
        // each later return to the front fetches the list again.
        mCaipiaoService.sendWxZhifu(mHandlercode, result.getUrl());
    }

    public void initData() {
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SmsBankCardActivity.this, NewAddBankActivity.class);
                // The add-card page is started without a result, so any new card appears only
                // through the refetch in onResume.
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
            public void onClick(View v) {
                finish();
            }
        });
    }
}
