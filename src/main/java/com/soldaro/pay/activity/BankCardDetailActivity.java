/*
 * Shows one bank card that arrives in the launching Intent under the key "result", with its name,
 * a formatted card number and a logo, inside the frame that BaseActivity supplies. One row opens a
 * dialog with the full card number, and that dialog can copy the number to the clipboard. Another
 * row asks for confirmation and then sends an unbind request through the application's service,
 * passing mHandler as the callback. mHandler parses the JSON reply, shows its "msg" text and
 * closes the screen when "success" is true.
 */
package com.soldaro.pay.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.bean.BankListBean;
import com.soldaro.system.SysTools;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：银行卡详情
 */
public class BankCardDetailActivity extends BaseActivity {
    /**
     * The card shown on this screen, taken from the Intent in onCreate; initView and every click
     * listener read it.
     */
    private BankListBean.DataBean.BanksBean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcarddetail);
        initTittle();
        // This must run before initView, because initView reads the card's fields at once.
        result = (BankListBean.DataBean.BanksBean) getIntent().getSerializableExtra("result");
        initView();
        // The service is assigned after initView; that order works because the service is only
        // used inside the confirm callback, which runs on a later click.
        mCaipiaoService = ((LotteryApplication) getApplication()).getCaipiaoService();
    }

    public void initView() {
        TextView tvBankName = (TextView) findViewById(com.telsaren.lottery.R.id.tv_bankname);
        TextView tvNumber = (TextView) findViewById(com.telsaren.lottery.R.id.tv_number);
        CircleImageView ivLogo = (CircleImageView) findViewById(com.telsaren.lottery.R.id.ivJifenTitle);
        RelativeLayout rlIntegrity = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_integrity);
        RelativeLayout rlRelieve = (RelativeLayout) findViewById(com.telsaren.lottery.R.id.rl_relieve);


        tvBankName.setText(result.getName());
        // The number row shows the text formatted by AddBankCardActivity.BankCard, while the
        // dialog below shows the raw card string.
        tvNumber.setText(AddBankCardActivity.BankCard(result.getCard()));
        // Glide is skipped when the card has no logo path; when it loads, the URL is the host URL
        // with the logo path appended, and a failed load shows the error drawable.
        if (result.getLogo()!=null){
            Glide.with(BankCardDetailActivity.this).load(SysTools.getHostUrl()+result.getLogo())
                    .error(R.drawable.error)
                    .into(ivLogo);
        }

        //复制完整卡号
        rlIntegrity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BankCardDetailActivity.this);
                builder.setMessage(result.getCard())
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("复制卡号", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; setText
                                // puts the unformatted card number on the clipboard.
                                ClipboardManager cmb = (ClipboardManager) getSystemService("clipboard");
                                cmb.setText(result.getCard());
                                showToast("复制成功");
                            }
                        });
                builder.show();
            }
        });
        //解绑
        rlRelieve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("==========", "" + result.getBankId());
                DialogUtil.showButtonDouble(BankCardDetailActivity.this, "", "确认要解绑银行卡吗？", false, "#3ca4fb", "#3ca4fb", new DialogUtil.onClickListenerOk() {
                    @Override
                    public void onClick() {
                        // The bank id becomes a string by concatenation with ""; the server reply
                        // arrives later in mHandler.handleMessage.
                        mCaipiaoService.RelieveBank(mHandler, result.getBankId() + "");
                    }
                });
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initTittle() {
        setCenterTitle(R.string.bankcard);
        setTitleLeftButtonVisibility(true);
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Receives the unbind reply on the handler that was passed to RelieveBank.
     */
    TransactionHandler mHandler = new TransactionHandler() {

        @Override
        public void handleMessage(final int method, final int stateCode, int what, Object data) {
            // The progress dialog is dismissed for every message, before the reply is checked.
            dismissProgressDialog();
            // Only a message with what 0 and state code 111 is treated as the unbind reply; any
            // other message is dropped after the dialog closes.
            if (what == 0 && stateCode == 111) {
                String s = data.toString();
                Log.e("====我是解绑===", new Gson().toJson(s));
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // If "success" or "msg" is absent or of the wrong type, JSONObject throws, the
                    // catch only prints the trace, and the screen stays open with no toast.
                    boolean success = jsonObject.getBoolean("success");
                    showToast(jsonObject.getString("msg"));
                    if (success) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Error callbacks do nothing here.
        @Override
        public void handleError(int arg0, int arg1, int arg2, Object arg3) {
        }
    };
}
