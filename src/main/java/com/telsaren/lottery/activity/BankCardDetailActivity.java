/*
 * Shows one bound bank card passed in through the launching intent, lets the user copy its number,
 * and sends an unbind request after the user confirms. onCreate reads the card into the result
 * field before initView runs, because every view and click listener reads that field. The unbind
 * request is handed mHandler, whose action 111 branch parses the JSON reply, shows its msg as a
 * toast and closes the screen when success is true.
 */
package com.telsaren.lottery.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telsaren.lottery.R;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.bean.BankListBean;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardDetailActivity extends BaseActivity {

    /**
     * Card shown on this screen, read from the "result" extra in onCreate and not reassigned
     * afterwards, so both click listeners see the same card.
     */
    private BankListBean.DataBean.BanksBean result;

    TransactionHandler mHandler = new TransactionHandler() {
        @Override
        public void handleMessage(int what, int action, int arg2, Object obj) {
            // The progress dialog is dismissed for every message before the arg2 check, so a reply
            // with a nonzero arg2 still clears it.
            dismissProgressDialog();
            if (arg2 == 0) {
                switch (action) {
                    // 解绑银行卡
                    case 111:
                        // This local String shadows the result field; the card held in the field
                        // is not touched here.
                        String result = obj.toString();
                        Gson gson = new Gson();
                        Log.e("====我是解绑===", gson.toJson(result));
                        try {
                            // The reply must be a JSON object with a boolean success and a string
                            // msg; a missing key or malformed JSON lands in the catch, so no toast
                            // is shown and the screen stays open.
                            JSONObject json = new JSONObject(obj.toString());
                            boolean success = json.getBoolean("success");
                            showToast(json.getString("msg"));
                            if (success) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }

        @Override
        public void handleError(int what, int arg1, int arg2, Object obj) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcarddetail);
        initTittle();

        // Must run before initView, which reads result straight away, so the launching intent has
        // to carry this extra.
        result = (BankListBean.DataBean.BanksBean) getIntent().getSerializableExtra("result");

        initView();

        // The service is first used only when the unbind is confirmed, so fetching it after
        // initView is early enough.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
    }

    public void initView() {
        TextView tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        TextView tv_number = (TextView) findViewById(R.id.tv_number);

        CircleImageView img = (CircleImageView) findViewById(R.id.ivJifenTitle);

        RelativeLayout rl_integrity = (RelativeLayout) findViewById(R.id.rl_integrity);
        RelativeLayout rl_relieve = (RelativeLayout) findViewById(R.id.rl_relieve);

        tv_bankname.setText(result.getName());
        // The label shows the number as formatted by AddBankCardActivity.BankCard, while the
        // dialog and clipboard below use the raw card string.
        tv_number.setText(AddBankCardActivity.BankCard(result.getCard()));

        // Without a logo path the image view keeps its layout default; with one, the path is
        // appended to the host URL and the error drawable is shown if loading fails.
        if (result.getLogo() != null){
            Glide.with(this)
                    .load(SysTools.getHostUrl() + result.getLogo())
                    .error(R.drawable.error)
                    .into(img);
        }

        rl_integrity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BankCardDetailActivity.this);
                // The dialog shows the full card number; the negative button copies it, and the
                // positive button only dismisses.
                builder.setMessage(result.getCard()).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("复制卡号", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(result.getCard());
                        showToast("复制成功");
                    }
                });
                builder.show();
            }
        });


        rl_relieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.i("==========",result.getBankId() + "");

                // The request is sent only from the confirm callback.
                DialogUtil.showButtonDouble(BankCardDetailActivity.this,
                        "",
                        "确认要解绑银行卡吗？",
                        false,
                        "#3ca4fb",
                        "#3ca4fb",
                        new DialogUtil.onClickListenerOk() {
                            @Override
                            public void onClick() {
                                // The bank id is sent to the service as a string, and the reply
                                // comes back through mHandler.
                                mCaipiaoService.RelieveBank(mHandler, "" + result.getBankId());
                            }
                        }
                );
            }
        });

    }

    private void initTittle() {
        // 返回
        setCenterTitle(R.string.bankcard);
        setTitleLeftButtonVisibility(true);
        // Set after setTitleLeftButtonVisibility(true), which installs the base class listener;
        // this call replaces it, so swapping the two lines would lose this listener.
        mLeftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }
}
